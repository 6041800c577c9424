/*
 * Turns user choices in protection group selection screens into query data and keeps policy
 * workflows in step with the selection. getMorefId walks a selected tree recursively and, for VMDK
 * selections, uses getChildrenForAttrList to pull a leaf's children from the browsed vCenter tree.
 * The add*ToQueryWorkItems and addRelativeDate helpers each append one "name=..." string to a
 * shared work item list, while setRelativeDate parses a relative date string into separate
 * interval and unit attributes. The resource list methods call clientNode or nasDeviceNode
 * depending on the type string, and updateActionSeq writes the selectionName field into a
 * workflow's group list. Errors in the two resource list methods are shown in a dialog, and
 * whatever rows were gathered so far are returned.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.util.Debug;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode
{
  /**
   * Used only when the type is "NSR client"; it is not set in this class and must be assigned
   * before those calls, or they throw a NullPointerException.
   */
  protected ConfigNWClientNode clientNode;
  /**
   * Used only when the type is "NSR NAS Device"; like clientNode, it must be set before those
   * calls.
   */
  protected DevicesNWNASDeviceFolder nasDeviceNode;
  /**
   * The group name that updateActionSeq adds to or removes from "workflowGroups"; matching there
   * uses GtValue equality through contains and remove.
   */
  private GtValue selectionName;


  /**
   * Walks the selected tree values and collects the moref-id entries of the
   * leaf objects into the given list.
   */
  public void getMorefId(GtAttr attr, GtValueList list, String subType) {
    // Each value is a tree node held as an attr list; a node with a "children" attr is treated as
    // an inner node.
    GtValueList selectedValueList = attr.getValueList();
    for (int i = 0; i < selectedValueList.size(); i++) {
      GtValue value = (GtValue) selectedValueList.get(i);
      GtAttrList attrList = value.getAttrListValue();
      GtAttr childrenAttr = attrList.getAttr("children");
      // Only nodes with no children of their own can get children from the browsed vCenter tree,
      // and only for VMDK selections that carry a moref-id.
      if (childrenAttr == null) {
        GtAttr morefIdAttr = attrList.getAttr("moref-id");
        if (subType.equals("VMDK") && morefIdAttr != null) {
          //Look up the children of this object in the browsed vCenter tree
          GtValue vCenterValue = attrList.getSingleValueForAttr("virtualcenter");
          // The node's "virtualcenter" string is the key into the vCenter map, which gives the
          // attr list of that vCenter's browsed tree.
          GtAttrList vCenterAttrList = getvCenterMap().get(vCenterValue.getStringValue());
          GtAttrList returnList = new GtAttrList();
          // Wrapping the vCenter root in a one-value attr lets getChildrenForAttrList scan it the
          // same way it scans any "children" attr.
          GtAttr vCenterAttr = new GtAttr("vcenter");
          vCenterAttr.addValue(new GtValue(vCenterAttrList));
          getChildrenForAttrList(vCenterAttr, ((GtValue) morefIdAttr.getValueList().get(0)).getStringValue(),
              returnList);
          // Only the first entry is used; it is null when the matched node has no "children", and
          // in that case, or when nothing matched, the node stays a leaf.
          if (returnList.size() > 0 && returnList.get(0) != null) {
            childrenAttr = (GtAttr) returnList.get(0);
          }
        }
      }
      GtValue typeValue = attrList.getSingleValueForAttr("type");
      // Nodes typed "VMDisk" are never descended into, even if they have children, so they are
      // reported as leaves.
      if (childrenAttr != null && (typeValue == null || !typeValue.getStringValue().equals("VMDisk"))) {
        getMorefId(childrenAttr, list, subType);
      } else {
        // Example for a non-VMDK selection: a folder whose children are a VM with moref-id "vm-1"
        // and a disk node with a subtype, a filename and vm-morefid "vm-2" yields {moref-id vm-1,
        // type} and {filename, moref-id vm-2, type}.
        GtAttrList addAttrList = new GtAttrList();
        GtAttr morefIdAttr = attrList.getAttr("moref-id");
        GtValue subtypeValue = attrList.getSingleValueForAttr("node_object_subtype");
        // A node without "node_object_subtype" reports its own moref-id.
        if (subtypeValue == null && morefIdAttr != null) {
          addAttrList.add(morefIdAttr);
        } else if (attrList.getAttr("vm-morefid") != null) {
          //Disk entries are reported with the moref-id of their virtual machine
          GtAttr fileNameAttr = attrList.getAttr("filename");
          addAttrList.add(fileNameAttr);
          GtAttr vmMorefIdAttr = attrList.getAttr("vm-morefid");
          // Only the first vm-morefid value is kept, and it is stored under the name "moref-id".
          addAttrList.add(new GtAttr("moref-id", (GtValue) vmMorefIdAttr.getValueList().get(0)));
        }
        // A leaf that matched neither case adds nothing to the list.
        if (addAttrList.size() > 0) {
          GtAttr typeAttr = attrList.getAttr("type");
          addAttrList.add(typeAttr);
          list.add(new GtValue(addAttrList));
        }
      }
    }
  }


  /**
   * Searches the tree recursively for the object with the given moref-id and
   * adds its children attribute to returnList.
   */
  private void getChildrenForAttrList(GtAttr browseVCenterAttr, String morefId, GtAttrList returnList) {
    GtValueList valueList = browseVCenterAttr.getValueList();
    for (int i = 0; i < valueList.size(); i++) {
      GtValue value = (GtValue) valueList.get(i);
      GtAttrList attrList = value.getAttrListValue();
      GtAttr morefIdAttr = attrList.getAttr("moref-id");
      // Only the first moref-id value of each node is compared.
      if (morefIdAttr != null && ((GtValue) morefIdAttr.getValueList().get(0)).getStringValue().equals(morefId)) {
        returnList.add(attrList.getAttr("children"));
        // This return leaves only the current level; callers higher up keep scanning their
        // remaining siblings, so a moref-id that appears again elsewhere adds another entry.
        return;
      }
      GtAttr children = attrList.getAttr("children");
      // Depth-first: a node's subtree is searched before its next sibling.
      if (children != null) {
        getChildrenForAttrList(children, morefId, returnList);
      }
    }
  }


  /**
   * Adds a "name=value1,value2,..." work item built from the values of attr.
   * Type 6 values are taken as strings, others as integers.
   */
  private void addWorkItemToQueryWorkItems(GtValueList workItemsValueList, GtAttr attr, int type, String attrName) {
    if (attr != null) {
      String name = attr.getName();
      StringBuffer sb = null;
      GtValueList valueList = attr.getValueList();
      // A null value list adds nothing. An empty list also adds nothing, because sb stays null.
      if (valueList == null) {
        return;
      }
      for (int i = 0; i < valueList.size(); i++) {
        // Example: attr "level" holding the ints 1 and 3, a type other than 6 and a null attrName
        // gives "level=1,3".
        String valueStr = type == 6 ? ((GtValue) valueList.get(i)).getStringValue()
            : String.valueOf(((GtValue) valueList.get(i)).getIntValue());
        if (sb == null) {
          sb = new StringBuffer();
          // attrName replaces the attr's own name only when that name is non-empty; an unnamed
          // attr gives a bare "a,b" with no prefix.
          if (name != null && !name.isEmpty()) {
            sb.append((attrName == null ? name : attrName) + "=");
          }
          sb.append(valueStr);
        } else {
          sb.append(",");
          sb.append(valueStr);
        }
      }
      if (sb != null) {
        workItemsValueList.add(new GtValue(sb.toString()));
      }
    }
  }


  /**
   * Adds a "name=resource1,resource2,..." work item built from the selected
   * rows of the resource table in attr.
   */
  private void addResourceToQueryWorkItems(GtValueList workItemsValueList, GtAttr attr, String resourceSelected,
      String resourceName) {
    if (attr != null) {
      String name = attr.getName();
      StringBuffer sb = null;
      GtValueList valueList = attr.getValueList();
      if (valueList == null) {
        return;
      }
      for (int i = 0; i < valueList.size(); i++) {
        GtValue value = (GtValue) valueList.get(i);
        // Each row must hold a boolean under resourceSelected and a string under resourceName; the
        // values found are used without a null check.
        boolean selected = value.getAttrListValue().findSingleValueForAttr(resourceSelected).getBooleanValue();
        if (selected) {
          String resource = value.getAttrListValue().findSingleValueForAttr(resourceName).getStringValue();
          if (sb == null) {
            sb = new StringBuffer();
            // Unlike addWorkItemToQueryWorkItems, the prefix is always the attr's own name.
            // Example: rows (true, "c1"), (false, "c2"), (true, "c3") in attr "clients" give
            // "clients=c1,c3".
            sb.append(name + "=");
            sb.append(resource);
          } else {
            sb.append(",");
            sb.append(resource);
          }
        }
      }
      // If no row is selected, no work item is added.
      if (sb != null) {
        workItemsValueList.add(new GtValue(sb.toString()));
      }
    }
  }


  /**
   * Adds this selection to, or removes it from, the groups of the given
   * policy workflow.
   */
  private void updateActionSeq(String policyAtionSeqValue, boolean add) throws Exception {
    // The argument is a combined policy/workflow name, split into its two parts by NetWorkerUtil.
    String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(policyAtionSeqValue);
    String actionSeqName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(policyAtionSeqValue);
    DataProtectionPolicy dpPolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
    GtAttrList actionSeq = dpPolicy.getActionSequence(actionSeqName);
    // If the policy has no workflow by that name, nothing is changed.
    if (actionSeq != null) {
      GtAttr actionSeqSelectionsAttr = actionSeq.findAttr("workflowGroups");
      if (!add) {
        if (actionSeqSelectionsAttr != null) {
          GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
          // The policy is only saved when the selection was actually listed, so removing an absent
          // group makes no server call.
          if (actionSeqSelectionsValueList != null && actionSeqSelectionsValueList.contains(selectionName)) {
            actionSeqSelectionsValueList.remove(selectionName);
            dpPolicy.updateActionSequence(getServiceProvider(), actionSeqName, actionSeq);
          }
        }
      } else {
        // A workflow with no group list yet gets a new, empty "workflowGroups" attr before the
        // name is added.
        if (actionSeqSelectionsAttr == null) {
          actionSeqSelectionsAttr = new GtAttr("workflowGroups", 6);
          actionSeq.add(actionSeqSelectionsAttr);
        }
        // The name is appended with no contains check, so adding twice lists it twice.
        actionSeqSelectionsAttr.addValue(selectionName);
        dpPolicy.updateActionSequence(getServiceProvider(), actionSeqName, actionSeq);
      }
    }
  }


  /**
   * Adds to resource a new attr named key, with the same type code used for the other name attrs
   * in this class and an empty value list.
   */
  private void createAddAttrToResource(GtObject resource, String key) {
    GtAttr attr = new GtAttr(key);
    attr.setType(6);
    GtValueList valueList = new GtValueList();
    attr.addValueList(valueList);
    resource.addAttr(attr);
  }


  /**
   * Queries the given resources and returns their attribute lists, with the
   * selection info of the client or NAS device node added.
   */
  protected GtValueList getResourceListForSelection(GtValueList resourceList, String type,
      GtAttrList resourceShowList, String queryAttrName, Map<String, GtAttrList> selectionPolicy) {
    GtValueList detailsValueList = new GtValueList();
    GtAttrList queryAttributes = new GtAttrList();
    // All resource names go into one query attr, so a single query returns every matching object.
    GtAttr queryAttr = new GtAttr(queryAttrName, 6);
    queryAttr.addValueList(resourceList);
    queryAttributes.addAttr(queryAttr);
    try {
      GtObjectList objectList = performRapQuery(type, queryAttributes, getMessage(1), resourceShowList);
      if (objectList != null && objectList.size() > 0) {
        // Resource numbers are generated over the whole result before the rows are processed.
        super.generateResnum(objectList);
        for (int i = 0; i < objectList.size(); i++) {
          GtAttrList objectAttrList = ((GtObject) objectList.get(i)).getAttrList();
          // Objects of any other type get no selection info but are still returned.
          if (type.equals("NSR client")) {
            clientNode.addSelectionInfo(selectionPolicy, objectAttrList);
          } else if (type.equals("NSR NAS Device")) {
            nasDeviceNode.addSelectionInfo(selectionPolicy, objectAttrList);
          }
          detailsValueList.add(new GtValue(objectAttrList));
        }
      }
    } catch (Exception e) {
      // After the dialog, the rows gathered before the failure are returned, or an empty list if
      // none were.
      Exception e1 = processException(e);
      GwtDialog.exceptionDialog(getServiceProvider(), e1);
    }
    return detailsValueList;
  }


  /** Returns the resource identifier without the part starting at "(".
   */
  private String getResIdString(GtValue value) {
    // Only the text before the first "(" is kept, so "abc(2)" becomes "abc"; a string with no "("
    // is returned whole.
    String s = value.getStringValue();
    int index = s.indexOf("(");
    if (index != -1) {
      s = s.substring(0, index);
    }
    return s;
  }


  /**
   * Returns the rows of the client or NAS device table, each with a leading
   * "select" attribute telling whether the row is in resourceList.
   */
  protected GtValueList getSelectedResourceListForSelection(GtValueList resourceList, String type) {
    GtValueList detailsValueList = new GtValueList();
    try {
      GtObject object = null;
      GtValueList list = null;
      // Client identifiers are cut with getResIdString on both sides, so text in parentheses does
      // not block a match; NAS device names are compared as given.
      if (type.equals("NSR client")) {
        object = clientNode.getDetailsInstanceObject();
        if (resourceList != null) {
          list = new GtValueList();
          for (int i = 0; i < resourceList.size(); i++) {
            String s = getResIdString((GtValue) resourceList.get(i));
            list.add(new GtValue(s));
          }
        }
      } else if (type.equals("NSR NAS Device")) {
        object = nasDeviceNode.getDetailsInstanceObject();
        list = resourceList;
      }
      GtAttr tableDisplayAttr = null;
      // An unrecognised type leaves object null, so an empty list is returned.
      if (object != null) {
        tableDisplayAttr = object.getAttrList().findAttr("table_display");
      }
      if (tableDisplayAttr != null) {
        GtValueList resourceValueList = tableDisplayAttr.getValueList();
        if (resourceValueList != null) {
          for (int i = 0; i < resourceValueList.size(); i++) {
            GtAttrList resourceAttrList = ((GtValue) resourceValueList.get(i)).getAttrListValue();
            boolean selected = false;
            if (type.equals("NSR client")) {
              GtValue resIdValue = resourceAttrList.getSingleValueForAttr("resource identifier");
              String s = getResIdString(resIdValue);
              resIdValue = new GtValue(s);
              if (list != null && list.contains(resIdValue)) {
                selected = true;
              }
            } else if (type.equals("NSR NAS Device")) {
              GtValue resIdValue = resourceAttrList.getSingleValueForAttr("name");
              if (list != null && list.contains(resIdValue)) {
                selected = true;
              }
            }
            // Inserting at index 0 makes "select" the first column of each row; a null
            // resourceList leaves every row unselected.
            resourceAttrList.add(0, new GtAttr("select", new GtValue(selected)));
            detailsValueList.add(new GtValue(resourceAttrList));
          }
        }
      }
    } catch (Exception e) {
      Exception e1 = processException(e);
      GwtDialog.exceptionDialog(getServiceProvider(), e1);
    }
    return detailsValueList;
  }


  /**
   * Collects the policy/workflow display names and the distinct policy,
   * workflow and action names of all data protection policies.
   */
  protected Map<String, GtValueList> getAllActionSeqPolicies() throws Exception {
    // The four lists are put into the map before they are filled and are then filled through these
    // local references; callers such as resetQueryTables read them by these exact keys.
    Map<String, GtValueList> map = new HashMap<>();
    GtValueList actionSeqPoliciesList = new GtValueList();
    GtValueList queryPoliciesList = new GtValueList();
    GtValueList queryActionSeqList = new GtValueList();
    GtValueList queryActionList = new GtValueList();
    map.put("actionSeqPoliciesList", actionSeqPoliciesList);
    map.put("queryPoliciesList", queryPoliciesList);
    map.put("queryActionSeqList", queryActionSeqList);
    map.put("queryActionList", queryActionList);
    List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(),
        null);
    if (dpPolicies != null) {
      for (int i = 0; i < dpPolicies.size(); i++) {
        DataProtectionPolicy dpPolicy = dpPolicies.get(i);
        String policyName = dpPolicy.getPolicyName();
        // Policy names are added once per policy, with no duplicate check.
        queryPoliciesList.add(new GtValue(policyName));
        GtValueList actionsList = dpPolicy.getActionNames(null);
        if (actionsList != null) {
          for (GtValue actionValue : actionsList) {
            // Action and workflow names are deduplicated across policies, since the same name can
            // occur in several policies; actionSeqPoliciesList keeps one display name per policy
            // and workflow pair.
            if (!queryActionList.contains(actionValue)) {
              queryActionList.add(actionValue);
            }
          }
        }
        GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
        if (actionSeqsAttr != null) {
          GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
          if (actionSeqsValueList != null) {
            for (int j = 0; j < actionSeqsValueList.size(); j++) {
              GtAttrList eachActionSeq = ((GtValue) actionSeqsValueList.get(j)).getAttrListValue();
              // Each workflow entry is expected to hold "workflowName"; its value is used without
              // a null check.
              GtValue actionSeqValue = eachActionSeq.findSingleValueForAttr("workflowName");
              String actionSeqName = actionSeqValue.getStringValue();
              GtValue actionSeqPolicyValue = new GtValue(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSeqName,
                  policyName));
              actionSeqPoliciesList.add(actionSeqPolicyValue);
              if (!queryActionSeqList.contains(actionSeqValue)) {
                queryActionSeqList.add(actionSeqValue);
              }
            }
          }
        }
      }
    }
    return map;
  }


  /** Adds a "name=interval unit" work item, with " ago" appended for the start time.
   */
  private void addRelativeDate(GtValueList workItemsValueList, String name, GtAttr datePrev, GtAttr dateUnit,
      boolean isStartTime) {
    // Only the first value of each attr is used, and if either attr is missing nothing is added.
    // Example: name "start", interval 3, unit "days" and isStartTime true give "start=3 days ago".
    if (datePrev != null && dateUnit != null) {
      int interval = datePrev.getValueList().getFirstValue().getIntValue();
      String unit = dateUnit.getValueList().getFirstValue().getStringValue();
      String valueString = name + "=" + interval + " " + unit;
      workItemsValueList.add(new GtValue(isStartTime ? valueString + " ago" : valueString));
      return;
    }
  }


  public boolean doSortChildren() {
    return true;
  }


  /**
   * Parses a relative date such as "3 days" and adds its interval and unit
   * attributes to the instance object.
   */
  protected void setRelativeDate(GtObject insObj, GtValue dateVal, String dateAttrName, String unitAttrName,
      boolean addAgo) {
    if (dateVal == null) {
      return;
    }
    String date = dateVal.getStringValue();
    // Tokens are split on spaces; any tokens after the second are ignored.
    StringTokenizer st = new StringTokenizer(date, " ", false);
    if (!st.hasMoreTokens()) {
      Debug.println(0, "ProtectionNWSelectionNode.setRelativeDate() does not have inverval date=" + date);
      return;
    }
    int interval = 0;
    try {
      // A first token that is not an integer logs the error and returns, so nothing is added.
      interval = Integer.valueOf(st.nextToken());
    } catch (NumberFormatException e) {
      Debug.println(e);
      return;
    }
    if (!st.hasMoreTokens()) {
      Debug.println(0, "ProtectionNWSelectionNode.setRelativeDate() does not have units date=" + date);
      return;
    }
    String unit = null;
    String val = st.nextToken();
    // Singular and plural forms are accepted in any case and stored in plural. Example: "3 Day"
    // with addAgo true stores interval 3 and unit "days ago".
    if (val.equalsIgnoreCase("hour") || val.equalsIgnoreCase("hours")) {
      unit = addAgo ? "hours ago" : "hours";
    } else if (val.equalsIgnoreCase("day") || val.equalsIgnoreCase("days")) {
      unit = addAgo ? "days ago" : "days";
    } else if (val.equalsIgnoreCase("week") || val.equalsIgnoreCase("weeks")) {
      unit = addAgo ? "weeks ago" : "weeks";
    } else if (val.equalsIgnoreCase("month") || val.equalsIgnoreCase("months")) {
      unit = addAgo ? "months ago" : "months";
    } else if (val.equalsIgnoreCase("year") || val.equalsIgnoreCase("years")) {
      unit = addAgo ? "years ago" : "years";
    } else {
      Debug.println(0,
          "ProtectionNWSelectionNode.setRelativeDate() has unrecognized units date=" + date);
      return;
    }
    // Both attrs are added only after both parts parse, so the instance object gets either the
    // pair or neither.
    insObj.addAttr(new GtAttr(dateAttrName, new GtValue(interval)));
    insObj.addAttr(new GtAttr(unitAttrName, new GtValue(unit)));
  }


  /** Rebuilds the group, pool, client, policy, workflow and action query tables.
   */
  private void resetQueryTables(GtObject reInstance, Map<String, GtValueList> policyActionSeqMap,
      Map<String, List<GtValue>> map) {
    // Groups, pools and clients take their row names from NetWorkerUtil domains. Policies,
    // workflows and actions take theirs from policyActionSeqMap, which must hold those three keys,
    // because getQueryAttr loops over the list and a null list throws. A null map leaves every row
    // unchecked.
    GtAttr selectionsAttr = getQueryAttr("groups",
        NetWorkerUtil.getDomainForResourceType(this, "NSR Protection Group", null), "group_name",
        "group_selected", map == null ? null : map.get("groups"));
    reInstance.addAttr(selectionsAttr);
    GtAttr poolAttr = getQueryAttr("source pools", NetWorkerUtil.getDomainForResourceType(this, "NSR pool", null),
        "pool_name", "pool_selected", map == null ? null : map.get("source pools"));
    reInstance.addAttr(poolAttr);
    GtAttr clientAttr = getQueryAttr("clients", NetWorkerUtil.getDomainForResourceType(this, "NSR client", null),
        "client_name", "client_selected", map == null ? null : map.get("clients"));
    reInstance.addAttr(clientAttr);
    GtValueList queryPoliciesList = policyActionSeqMap.get("queryPoliciesList");
    GtAttr policyAttr = getQueryAttr("policies", queryPoliciesList, "policy_name", "policy_selected",
        map == null ? null : map.get("policies"));
    reInstance.addAttr(policyAttr);
    GtValueList queryActionSeqList = policyActionSeqMap.get("queryActionSeqList");
    GtAttr actionSeqPolicyAttr = getQueryAttr("workflows", queryActionSeqList, "workflow_name", "workflow_selected",
        map == null ? null : map.get("workflows"));
    reInstance.addAttr(actionSeqPolicyAttr);
    GtValueList queryActionList = policyActionSeqMap.get("queryActionList");
    GtAttr actionAttr = getQueryAttr("actions", queryActionList, "action_name", "action_selected",
        map == null ? null : map.get("actions"));
    reInstance.addAttr(actionAttr);
  }


  /**
   * Builds a table attribute with one row per value, each row holding a
   * selection checkbox and the name.
   */
  private GtAttr getQueryAttr(String resourceAttrName, GtValueList valueList, String nameColumn, String selectColumn,
      List<GtValue> resourceList) {
    // Rows follow the order of valueList. Example: values [p1, p2] with resourceList [p2] give
    // rows (false, p1) and (true, p2), matched by GtValue equality.
    GtAttr returnAttr = new GtAttr(resourceAttrName, 9);
    for (GtValue val : valueList) {
      GtAttrList al = new GtAttrList();
      GtAttr attr = new GtAttr(selectColumn,
          new GtValue(resourceList != null ? resourceList.contains(val) : false));
      al.addAttr(attr);
      attr = new GtAttr(nameColumn, 6);
      attr.addValue(val);
      al.addAttr(attr);
      returnAttr.addValue(new GtValue(al));
    }
    return returnAttr;
  }


  /**
   * Loads the client or NAS device work items panel meta and adds the
   * resource table meta to its components.
   */
  private GtAttr getResourceWorkItemsPanel(RapResourceNode node, String tableName) throws Exception {
    GtObject workItemsPanelMeta = null;
    // Any table name other than "addclient_client_table" loads the NAS device panel.
    if (tableName.equals("addclient_client_table")) {
      workItemsPanelMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta",
          "create_client_group_work_items_panel");
    } else {
      workItemsPanelMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta",
          "create_nasdevice_group_work_items_panel");
    }
    GtAttr workItemsPanelAttr = workItemsPanelMeta.getAttrList().findAttr("work_items_panel");
    // The loaded meta must have a "components" attr in the panel's first value. The resource table
    // meta is appended to the attr list of the first component value.
    GtAttr workItemsPanelCompAttr = ((GtValue) workItemsPanelAttr.getValueList().get(0)).getAttrListValue()
        .findAttr("components");
    ((GtValue) workItemsPanelCompAttr.getValueList().get(0)).getAttrListValue()
        .add(getResourceTableMeta(node, tableName));
    // The panel attr is returned with the resource table added to its components.
    return workItemsPanelAttr;
  }
}
