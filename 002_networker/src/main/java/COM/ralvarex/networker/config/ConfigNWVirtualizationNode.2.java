package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds node and edge lists for the virtualization map: VMs, clients as application nodes,
 * protection groups, policies, NSR groups and proxy hosts.
 */
public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
    /**
     * The key "All" holds the number of vm nodes from the last fillInClientInfoForMapData call.
     */
    private HashMap<String, Integer> vmCountMap = new HashMap<String, Integer>();
    /**
     * Selection name to a list of GtAttrList entries, each giving a "parent" node id to link the
     * selection to.
     */
    private HashMap selectionMap = new HashMap();
    /**
     * Selection name to policy name to action sequence names, in the shape returned by
     * getSelectionsPoliciesMap.
     */
    private Map<String, Map<String, List<String>>> selectionsPoliciesMap;
    /**
     * Selection and policy nodes are placed one level below this.
     */
    private int currLevel = 1;
    private int allVMs = 0;

    /**
     * Returns null when the query fails, after the error dialog is shown.
     */
    public GtObjectList getClientList() {
        GtObjectList res = null;
        try {
            res = performRapQuery("NSR client", null, "networker/query_resources", getShowList());
            generateResnum(res);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }

    /**
     * Returns null when the query fails, after the error dialog is shown.
     */
    public GtObjectList getGroupList() {
        GtObjectList res = null;
        try {
            ConfigNWGroupNode group = getGroupNode();
            // Meta info is loaded only while the show list is still null, before that list is
            // passed to the query.
            if (group.getShowList() == null) {
                group.getDetailsMetaInfo();
            }
            res = group.performRapQuery("NSR group", null, "networker/query_resources", group.getShowList());
            generateResnum(res);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }

    /**
     * The name and each alias are compared without regard to case. With no aliases only the name
     * counts, and the client must have a name.
     */
    public boolean matchClientToVM(GtObject client, String vmName) {
        if (client.getAttrList().getSingleValueForAttr("name").getStringValue().equalsIgnoreCase(vmName)) {
            return true;
        }
        GtValueList aliases = client.getAttrList().getValueListForAttr("aliases");
        if (aliases != null) {
            for (int k = 0; k < aliases.size(); k++) {
                if (aliases.valueAt(k).getStringValue().equalsIgnoreCase(vmName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the names of vmware protection groups. If an error occurs partway, the names
     * collected so far are returned after the dialog.
     */
    public GtValueList getSelectionList(GtValue vCenter, GtValue subType, GtValueList alSelectionValueList,
            boolean associatedToVCenter) {
        GtValueList valueList = new GtValueList();
        try {
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("work item type", new GtValue("vmware")));
            GtAttr subTypeAttr = new GtAttr("work item subtype");
            // The subtype filter matches the given subtype or "All"; "All" is not added twice.
            // With a null subType the attribute goes out with no values.
            if (subType != null) {
                subTypeAttr.addValue(subType);
                if (!subType.getStringValue().equals("All")) {
                    subTypeAttr.addValue(new GtValue("All"));
                }
            }
            queryAttributes.addAttr(subTypeAttr);
            GtObjectList res = performRapQuery("NSR Protection Group", queryAttributes, getMessage(1), null);
            if (res != null && res.size() > 0) {
                for (int i = 0; i < res.size(); i++) {
                    GtObject eachSelection = (GtObject) res.get(i);
                    GtAttrList eachSelectionAttrList = eachSelection.getAttrList();
                    GtValueList workItemValueList = eachSelectionAttrList.getValueListForAttr("work items");
                    GtValue selectionNameValue = eachSelection.getAttrList().getSingleValueForAttr("name");
                    if (workItemValueList != null) {
                        for (int j = 0; j < workItemValueList.size(); j++) {
                            GtValue workItemValue = (GtValue) workItemValueList.get(j);
                            String workItemString = workItemValue.getStringValue();
                            GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemString,
                                    ProtectionNWSelectionNode.JSON_TYPES_MAP);
                            GtValue vCenterValue = workItem.getAttrList()
                                    .getSingleValueForAttr("vcenter_name");
                            // When vCenter is null, equals(null) is false, so the else branch adds
                            // the name for every work item and alSelectionValueList is ignored. A
                            // name is added once per matching work item, so it can appear more
                            // than once in the result.
                            if (vCenterValue != null && vCenterValue.equals(vCenter)
                                    && ((alSelectionValueList == null) || ((alSelectionValueList != null)
                                            && !alSelectionValueList.contains(selectionNameValue, false)))) {
                                valueList.add(selectionNameValue);
                            } else if (vCenter == null) {
                                valueList.add(selectionNameValue);
                            }
                        }
                    } else {
                        // Groups with no work items are added only when not tied to a vCenter and
                        // an exclusion list is given. With a null alSelectionValueList they are
                        // never added.
                        if (!associatedToVCenter) {
                            if (alSelectionValueList != null) {
                                if (!alSelectionValueList.contains(selectionNameValue, false)) {
                                    valueList.add(selectionNameValue);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return valueList;
    }

    /**
     * Maps selection name to policy name to action sequence names. Example: policy P with workflow
     * W1 on groups G1 and G2, and W2 on G1, gives G1 → {P: [W1, W2]} and G2 → {P: [W1]}. A
     * workflow listing a group twice adds its name twice.
     */
    protected Map<String, Map<String, List<String>>> getSelectionsPoliciesMap() throws Exception {
        Map<String, Map<String, List<String>>> selectionsPoliciesMap = new HashMap<String, Map<String, List<String>>>();
        Map<String, List<String>> policyMap = null;
        String actionSeqSelection = null;
        List<String> actionSeqList = null;
        String policyName = null;
        String actionSeqName = null;
        List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(),
                null);
        for (int i = 0; i < dpPolicies.size(); i++) {
            DataProtectionPolicy dpPolicy = dpPolicies.get(i);
            policyName = dpPolicy.getPolicyName();
            GtAttr actionSeqsAttr = dpPolicy
                    .getActionSequences(policyName);
            if (actionSeqsAttr != null) {
                GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
                if (actionSeqsValueList != null) {
                    for (int j = 0; j < actionSeqsValueList.size(); j++) {
                        GtAttrList eachActionSeq = ((GtValue) actionSeqsValueList.get(j)).getAttrListValue();
                        // Every action sequence must carry workflowName; it is read before the
                        // groups are examined.
                        actionSeqName = eachActionSeq.findSingleValueForAttr("workflowName").getStringValue();
                        // start of Selections
                        GtAttr actionSeqSelectionsAttr = eachActionSeq.findAttr("workflowGroups");
                        if (actionSeqSelectionsAttr != null) {
                            GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
                            if (actionSeqSelectionsValueList != null && actionSeqSelectionsValueList.size() > 0) {
                                for (int k = 0; k < actionSeqSelectionsValueList.size(); k++) {
                                    GtValue actionSeqSelectionValue = (GtValue) actionSeqSelectionsValueList.get(k);
                                    actionSeqSelection = actionSeqSelectionValue.getStringValue(); // Selection name
                                    policyMap = selectionsPoliciesMap.get(actionSeqSelection);
                                    // Reset so each selection gets the list for the current policy
                                    // and never one left from the previous iteration.
                                    actionSeqList = null;
                                    if (policyMap == null) {
                                        policyMap = new HashMap<String, List<String>>();
                                        actionSeqList = new ArrayList<String>();
                                        policyMap.put(policyName, actionSeqList);
                                        selectionsPoliciesMap.put(actionSeqSelection, policyMap);
                                    } else {
                                        actionSeqList = policyMap.get(policyName);
                                        if (actionSeqList == null) {
                                            actionSeqList = new ArrayList<String>();
                                            policyMap.put(policyName, actionSeqList);
                                        }
                                    }
                                    actionSeqList.add(actionSeqName);
                                }
                            }
                        }
                        // end of Selections
                    }
                }
            }
        }
        return selectionsPoliciesMap;
    }

    /**
     * Builds policy and selection nodes plus a dashed edge from each selection to every "parent"
     * listed for it in selectionMap. A selection node is created once per name, so only the first
     * policy seen for it holds it as a child and supplies its "policy" and "workflow" values.
     * Edges, however, are added again for each policy, so the same edge can repeat.
     */
    public void fillInPolicyASSelectionInfoForMapData(GtValueList nodeList, GtValueList edgeList) {
        HashMap<String, GtAttrList> map = new HashMap<String, GtAttrList>();
        HashMap<String, GtAttrList> policyMap = new HashMap<String, GtAttrList>();
        Object[] selectionsLisFromXml = selectionMap.keySet().toArray();
        int level = currLevel + 1;
        for (int i = 0; i < selectionsLisFromXml.length; i++) {
            String selectionName = (String) selectionsLisFromXml[i];
            List selectionList = (List) selectionMap.get(selectionName);
            Map<String, List<String>> policyASMap = selectionsPoliciesMap.get(selectionName);
            if (policyASMap != null) {
                Object[] keys = policyASMap.keySet().toArray();
                for (int j = 0; j < keys.length; j++) {
                    String policyName = (String) keys[j];
                    List<String> actionSequence = policyASMap.get(policyName);
                    GtAttrList policyAttrList = null;
                    GtValue policyNameValue = new GtValue(policyName);
                    GtAttr childrenAttr = null;
                    if (policyMap.get(policyName) == null) {
                        policyAttrList = new GtAttrList();
                        policyAttrList.addAttr(new GtAttr("name", policyNameValue));
                        policyAttrList.addAttr(new GtAttr("node_object_type", new GtValue("policy")));
                        policyAttrList.add(new GtAttr("node_id", policyNameValue));
                        policyAttrList.addAttr(new GtAttr("node_renderer",
                                new GtValue("COM.ralvarex.networker.config.MappingGroupFolderRenderer")));
                        // With currLevel 1 this is "a2". Selections under a policy get object_type
                        // "group", while selections without a policy get "a" + level, as at line
                        // 254.
                        policyAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
                        policyAttrList.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
                        policyAttrList.addAttr(new GtAttr("more_info", new GtValue(
                                getMoreInfo(policyAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
                        childrenAttr = new GtAttr("children", 9);
                        policyAttrList.add(childrenAttr);
                        policyMap.put(policyName, policyAttrList);
                    } else {
                        policyAttrList = policyMap.get(policyName);
                    }
                    // Read back from the attribute list so new and reused policy nodes go through
                    // the same path.
                    childrenAttr = policyAttrList.getAttr("children");
                    for (int k = 0; k < selectionList.size(); k++) {
                        GtValue selectionNameValue = new GtValue(selectionName);
                        // For a selection named Gold this gives "Selection>>Gold". The same id is
                        // the edge source below, so the two must stay in step.
                        GtValue nodeIdValue = new GtValue("Selection>>" + selectionNameValue.getStringValue());
                        GtAttrList selectionAttrList = null;
                        if (map.get(selectionName) == null) {
                            selectionAttrList = new GtAttrList();
                            selectionAttrList.addAttr(new GtAttr("name", selectionNameValue));
                            selectionAttrList.addAttr(new GtAttr("node_object_type", new GtValue("group")));
                            selectionAttrList.addAttr(new GtAttr("object_type", new GtValue("group")));
                            selectionAttrList.addAttr(new GtAttr("display_name", selectionNameValue));
                            selectionAttrList.add(new GtAttr("node_id", nodeIdValue));
                            selectionAttrList.add(new GtAttr("policy", policyNameValue));
                            // Takes the first action sequence of this policy. The list is never
                            // empty, because getSelectionsPoliciesMap adds a name right after
                            // creating it.
                            selectionAttrList.add(new GtAttr("workflow", new GtValue(actionSequence.get(0))));//action sequence
                            selectionAttrList.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                            selectionAttrList.addAttr(new GtAttr("more_info", new GtValue(
                                    getMoreInfo(selectionAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
                            map.put(selectionName, selectionAttrList);
                            childrenAttr.addValue(new GtValue(selectionAttrList));
                        } else {
                            selectionAttrList = map.get(selectionName);
                        }
                        GtAttrList selectionFromList = (GtAttrList) selectionList.get(k);
                        GtValue target = selectionFromList.getSingleValueForAttr("parent");
                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("source_node", nodeIdValue));
                        al.addAttr(new GtAttr("target_node", target));
                        al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
                        GtValue edgeValue = new GtValue(al);
                        edgeList.add(edgeValue);
                    }
                }
            } else {
                for (int k = 0; k < selectionList.size(); k++) {
                    GtValue selectionNameValue = new GtValue(selectionName);
                    GtValue nodeIdValue = new GtValue("Selection>>" + selectionNameValue.getStringValue());
                    GtAttrList selectionAttrList = null;
                    if (map.get(selectionName) == null) {
                        selectionAttrList = new GtAttrList();
                        selectionAttrList.addAttr(new GtAttr("name", selectionNameValue));
                        selectionAttrList.addAttr(new GtAttr("node_object_type", new GtValue("group")));
                        selectionAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
                        selectionAttrList.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                        selectionAttrList.addAttr(new GtAttr("display_name", selectionNameValue));
                        selectionAttrList.add(new GtAttr("node_id", nodeIdValue));
                        selectionAttrList.addAttr(new GtAttr("more_info", new GtValue(
                                getMoreInfo(selectionAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
                        map.put(selectionName, selectionAttrList);
                    } else {
                        selectionAttrList = map.get(selectionName);
                    }
                    GtAttrList selectionFromList = (GtAttrList) selectionList.get(k);
                    GtValue target = selectionFromList.getSingleValueForAttr("parent");
                    GtAttrList al = new GtAttrList();
                    al.addAttr(new GtAttr("source_node", nodeIdValue));
                    al.addAttr(new GtAttr("target_node", target));
                    al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
                    GtValue edgeValue = new GtValue(al);
                    edgeList.add(edgeValue);
                }
            }
        }
        // Nodes are appended only after all edges: selections first, then policies. Within each
        // group the order follows HashMap iteration and is not fixed.
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            nodeList.add(new GtValue((GtAttrList) values[i]));
        }
        values = policyMap.values().toArray();
        for (int i = 0; i < values.length; i++) {
            nodeList.add(new GtValue((GtAttrList) values[i]));
        }
    }

    public void fillInClientInfoForMapData(GtValueList nodeList, GtValueList edgeList) {
        GtObjectList res = getClientList();
        // Both counters restart on every call, so repeated calls do not accumulate.
        objectCount = 0;
        allVMs = 0;
        Map<String, String> groupList = new HashMap<String, String>();
        Set<String> proxyHosts = new HashSet<String>(); // List of ProxyBackup Hosts
        // nodeList.size() is read on every pass, so application nodes appended below are also
        // visited. They carry only object_type "application" and are skipped. Every node must have
        // node_object_type or object_type, otherwise objType is null here.
        for (int i = 0; i < nodeList.size(); i++) {
            GtAttrList nl = nodeList.valueAt(i).getAttrListValue();
            GtValue objType = nl.getSingleValueForAttr("node_object_type");
            if (objType == null) {
                objType = nl.getSingleValueForAttr("object_type");
            }
            if (objType.getStringValue().equals("vm")) {
                allVMs++;
                objectCount++;
                String clientName = nl.getSingleValueForAttr("name").getStringValue();
                String id = nl.getSingleValueForAttr("node_id").getStringValue();

                for (int j = 0; j < res.size(); j++) {
                    GtObject obj = res.objectAt(j);
                    if (matchClientToVM(obj, clientName)) {
                        GtValueList groupVl = obj.getAttrList().getValueListForAttr("group");
                        // A client with no group gets one empty value, so it still yields one
                        // application node and its vm edge.
                        if (groupVl == null) {
                            groupVl = new GtValueList();
                            groupVl.addValue(new GtValue());
                        }
                        for (GtValue grpVal : groupVl) {
                            String applicationName = obj.getAttrList().getSingleValueForAttr("resnum").getStringValue();
                            String groupName = grpVal.toString();
                            boolean scheduled = obj.getAttrList().getSingleValueForAttr("scheduled backup")
                                    .getBooleanValue();
                            // For resnum "12" in group "Default" this gives
                            // "12:application:Default". One application node is made per client
                            // per group.
                            String appId = applicationName + ":" + "application" + ":" + groupName;
                            GtAttrList al = new GtAttrList();
                            al.addAttr(new GtAttr("object_type", new GtValue("application")));
                            al.addAttr(new GtAttr("name", new GtValue(applicationName)));
                            al.addAttr(new GtAttr("node_id", new GtValue(appId)));
                            al.addAttr(new GtAttr("display_name",
                                    new GtValue(obj.getAttrList().getSingleValueForAttr("name").getStringValue())));
                            // Each of these attributes is expected on every client the query
                            // returns.
                            al.addAttr((obj.getAttrList().getAttr("comment")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("backup type")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("group")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("save set")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("aliases")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("Proxy backup type")).makeCopy());

                            // The backup type appears on the node twice, under "backup type" and
                            // under "app_type".
                            GtAttr atype = (obj.getAttrList().getAttr("backup type")).makeCopy();
                            atype.setName("app_type");// rename to app_type
                            al.addAttr(atype);

                            nodeList.add(new GtValue(al));

                            // The application becomes a child of the vm node; the children
                            // attribute is created on first use.
                            GtAttr children = nl.getAttr("children");
                            if (children != null) {
                                children.addValue(new GtValue(al));
                            } else {
                                nl.addAttr(new GtAttr("children", new GtValue(al)));
                            }

                            al = new GtAttrList();
                            al.addAttr(new GtAttr("source_node", new GtValue(id)));
                            al.addAttr(new GtAttr("target_node", new GtValue(appId)));
                            // unscheduled clients get a dashed edge
                            if (!scheduled) {
                                al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
                            }
                            edgeList.add(new GtValue(al));

                            if (groupName != null) {
                                // Only the keys are used later, so a group shared by several
                                // clients produces one group node.
                                groupList.put(groupName, clientName);
                                al = new GtAttrList();
                                al.addAttr(new GtAttr("source_node", new GtValue(appId)));
                                al.addAttr(new GtAttr("target_node",
                                        new GtValue(grpVal.getStringValue() + ":" + "group")));
                                edgeList.add(new GtValue(al));
                            }

                            GtValue proxyVal = obj.getAttrList().getSingleValueForAttr("Proxy backup host");
                            String proxyHost = null;
                            if (proxyVal != null) {
                                proxyHost = proxyVal.getStringValue();
                            }
                            // Empty host names are skipped. The set keeps one proxy_host node per
                            // host even when many applications use it.
                            if (proxyHost != null && proxyHost.length() > 0) {
                                proxyHosts.add(proxyHost);
                                al = new GtAttrList();
                                al.addAttr(new GtAttr("source_node", new GtValue(appId)));
                                al.addAttr(new GtAttr("target_node",
                                        new GtValue((proxyHost + ":" + "proxy_host"))));
                                edgeList.add(new GtValue(al));
                            }
                        }
                    }
                }
            }
        }
        // Counts vm nodes in nodeList, whether or not a client matched them.
        vmCountMap.put("All", objectCount);

        // add the group nodes
        Iterator<String> groupNames = groupList.keySet().iterator();
        res = getGroupList();
        while (groupNames.hasNext()) {
            GtAttrList al = new GtAttrList();
            String name = groupNames.next();
            al.addAttr(new GtAttr("object_type", new GtValue("group")));
            al.addAttr(new GtAttr("node_id", new GtValue(name + ":" + "group")));
            // Group attributes are copied from the first group with that name. A group not found
            // in the query gets a node with only object_type and node_id.
            for (int i = 0; i < res.size(); i++) {
                GtAttrList gal = res.objectAt(i).getAttrList();
                if (!name.equals(gal.getSingleValueForAttr("name").getStringValue()))
                    continue;
                al.addAttr(gal.getAttr("name"));
                al.addAttr(gal.getAttr("comment"));
                al.addAttr(gal.getAttr("autostart"));
                al.addAttr(gal.getAttr("start time"));
                break;
            }
            nodeList.add(new GtValue(al));
        }

        for (String proxyHost : proxyHosts) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("object_type", new GtValue("proxy_host")));
            al.addAttr(new GtAttr("node_id", new GtValue(proxyHost + ":" + "proxy_host")));
            al.addAttr(new GtAttr("name", new GtValue(proxyHost)));
            nodeList.add(new GtValue(al));
        }

    }

}
