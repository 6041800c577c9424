/*
 * Navigation node for a NetWorker protection group ("selection"). It lists the group's members as
 * typed leaf nodes and keeps workflow membership and client lists in step when the group is edited
 * or deleted. buildChildren reads the "table_display" rows of the details object and turns each
 * row into a leaf chosen by its group type. getValidActionSequnces scans every data protection
 * policy for workflows that a selection of a given type or name may join. processAction compares
 * the edited workflow list with policyActionSeqAttr, then applies the client additions and
 * removals held by currentListener.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
  
  /**
   * Action types or backup subtypes accepted for each selection type. getValidActionSequnces
   * matches action strings against these lists with exact, case-sensitive contains checks.
   */
  static final List<String> CLIENT_TYPE_ACTIONS = Arrays.asList(new String[] {"probe", "check connectivity", "traditional", "snapshot", "server backup", "VBA checkpoint discover"});
  static final List<String> NAS_TYPE_ACTIONS = Arrays.asList(new String[] {"NAS snapshot"});
  static final List<String> VMWARE_VMDK_TYPE_ACTIONS = Arrays.asList(new String []{"vmware"});
  static final List<String> VMWARE_VM_TYPE_ACTIONS = Arrays.asList(new String []{"vmware"});
  static final List<String> SAVESET_TYPE_ACTIONS = Arrays.asList(new String []{"clone"});
  static final List<String> QUERY_TYPE_ACTIONS = Arrays.asList(new String []{"clone"});
  static final List<String> SERVER_BACKUP_TYPE_ACTIONS = Arrays.asList(new String []{"server backup"});
  
  
  /**
   * Type hints handed to JSONtoGtObjectParser when the delete action decodes work item JSON
   * strings.
   */
  public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
  
  /**
   * Maps the raw "group_type" value of each table row to the selection type name ("client",
   * "vmware" and so on) that buildChildren branches on. It must hold every group type that
   * appears, or the lookup yields null and the equals call fails.
   */
  public static HashMap<String, String> workItemsToName;

  /**
   * Holds the pending client changes (clients to add, clients to remove, and the vCenter name)
   * that processAction applies for every op other than 6. It must be non-null by then.
   */
  private SelectionCallback currentListener;
  /**
   * Workflow list the group belonged to before editing; processAction diffs the submitted
   * "policy_workflow" values against it.
   */
  private GtAttr policyActionSeqAttr;
  /**
   * Group name passed to removeClients when processAction removes clients.
   */
  private GtValue selectionName;

  /**
   * A workflow qualifies in one of two ways. Either it is bound to a group whose name equals
   * selectionName, or it has no group and either has no action list or has an action without
   * "actionDrivenBy" whose type fits selectionType. Each returned value comes from
   * NetWorkerUtil.getPolicyWorkflowName(workflow, policy), in policy order and then workflow
   * order.
   */
  protected GtValueList getValidActionSequnces(String selectionType, String selectionName) throws Exception {
    GtValueList validActionSequenceList = new GtValueList();
    // A null result from the policy lookup leaves the returned list empty.
    List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(),null);
    if (dpPolicies != null) {
      for(int i=0; i< dpPolicies.size(); i++) {
        DataProtectionPolicy dpPolicy = dpPolicies.get(i);
        String policyName = dpPolicy.getPolicyName();
        GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
        
        if (actionSeqsAttr != null){
          GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
          if (actionSeqsValueList != null){
            for(int j=0; j< actionSeqsValueList.size(); j++){
              GtAttrList eachActionSeq = ((GtValue)actionSeqsValueList.get(j)).getAttrListValue();
              String actionSeqName = eachActionSeq.getSingleValueForAttr("workflowName").getStringValue();
              GtValue actionSeqSelectionsValue = eachActionSeq.getSingleValueForAttr("workflowGroups");
              // Per-workflow flag. Once any action sets it, later actions never clear it, so a
              // single matching action is enough.
              boolean add = false;
              // A workflow already tied to a group is only offered when that group is the named
              // one (the else branch below).
              if(actionSeqSelectionsValue == null){
                // get the actions
                GtValueList actionsValueList = eachActionSeq.getValueListForAttr("workflowActions");
                if (actionsValueList != null){
                  for (int k = 0; k < actionsValueList.size(); k++){
                    GtValue eachAction = (GtValue)actionsValueList.get(k);
                    GtAttrList eachActionAttrList = eachAction.getAttrListValue();
                    GtValue eachActionType= eachActionAttrList.getSingleValueForAttr("actionType");
                    String eachActionTypeString = eachActionType.getStringValue();
                    GtValue drivenByAction= eachActionAttrList.getSingleValueForAttr("actionDrivenBy");
                    // Actions carrying "actionDrivenBy" are skipped, so only actions without it
                    // decide the match.
                    if(drivenByAction == null){
                      if (selectionType.equals("client")){
                        GtValue actionType= eachActionAttrList.getSingleValueForAttr("actionType");
                        GtValue actionSubType =  eachActionAttrList.getSingleValueForAttr("abBackupSubtype");
                        // With a subtype present, either the subtype or the type may match. For
                        // example, type "backup" with subtype "traditional" qualifies because
                        // "traditional" is in CLIENT_TYPE_ACTIONS.
                        if (actionSubType!=null){
                          String actionSubTypeString = actionSubType.getStringValue();
                          if (CLIENT_TYPE_ACTIONS.contains(actionSubTypeString) ||
                              CLIENT_TYPE_ACTIONS.contains(eachActionTypeString)){
                            add = true;
                          }
                        }
                        else{
                          String actionTypeString = actionType.getStringValue();
                          if (CLIENT_TYPE_ACTIONS.contains(actionTypeString) ||
                              CLIENT_TYPE_ACTIONS.contains(actionTypeString)){
                            add = true;
                          }
                        }
                      }
                      else if (selectionType.equals("dynamic client")){
                        if (SERVER_BACKUP_TYPE_ACTIONS.contains(eachActionTypeString)){
                          add = true;
                        }
                      }
                      else if(selectionType.equals("saveset-id")){
                        if(SAVESET_TYPE_ACTIONS.contains(eachActionTypeString)){
                          add = true;
                        }
                      }
                      else if(selectionType.equals("query")){
                        if(QUERY_TYPE_ACTIONS.contains(eachActionTypeString)){
                          add = true;
                        }
                      }
                      else if(selectionType.equals("nasdevice")){
                        if(NAS_TYPE_ACTIONS.contains(eachActionTypeString)){
                          add = true;
                        }
                        else if (eachActionTypeString.equals("discover")){
                          GtValue actionDiscoverType = eachActionAttrList.getSingleValueForAttr("adDiscoverType");
                          if(actionDiscoverType != null && NAS_TYPE_ACTIONS.contains(actionDiscoverType.getStringValue())){
                            add = true;
                          }
                        }
                      }
                      else if(selectionType.equals("vmware")){
                        // VMware selections need a save type of "VMDK" or "VirtualMachine" plus
                        // the backup subtype "vmware". Actions without "abvVbaSaveType" never
                        // match.
                        GtValue vbaSaveType = eachActionAttrList.getSingleValueForAttr("abvVbaSaveType");
                        if (vbaSaveType != null){
                          String vbaSaveTypeString = vbaSaveType.getStringValue();
                          if (vbaSaveTypeString.equals("VMDK")){
                            String actionSubTypeString = eachActionAttrList.getSingleValueForAttr("abBackupSubtype").getStringValue();
                            if (VMWARE_VMDK_TYPE_ACTIONS.contains(actionSubTypeString)){
                              add = true;
                            }
                          }
                          if (vbaSaveTypeString.equals("VirtualMachine")){
                            String actionSubTypeString = eachActionAttrList.getSingleValueForAttr("abBackupSubtype").getStringValue();
                            if (VMWARE_VM_TYPE_ACTIONS.contains(actionSubTypeString)){
                              add = true;
                            }
                          }
                        }
                      }
                    }
                  }
                }
                else{
                  // A workflow with no group and no action list is offered to every selection
                  // type.
                  add= true;
                }
              }
              else{
                // Compared with String.equals, so the group name must match exactly; a null
                // selectionName never matches.
                if (selectionName != null){
                  if (selectionName.equals(actionSeqSelectionsValue.getStringValue())){
                    add = true;
                  }
                }
              }
              
              if (add){
                  validActionSequenceList.add(new GtValue(NetWorkerUtil.getPolicyWorkflowName(actionSeqName, policyName)));
              }
            }
          }
        }
      }
    }
    return validActionSequenceList;
  }

  @Override
  public boolean allowsChildren() {
    return true;
  }

  public boolean allowsResourceDrag() {
    return true;
  }

  public boolean allowsResourceDrop() {
    return true;
  }

  @Override
  public NavigationNode[] buildChildren() {
    
    NavigationNode[] children = null;
    // Loads the metadata on first build. A failure is shown in a dialog, and building continues
    // with whatever instance data is available.
    if (getResourceMeta() == null) {
      try {
        getDetailsMetaInfo();
      }
      catch (Exception e) {
        GwtDialog.exceptionDialog(getServiceProvider(), e);
      }
    }
    
    GtObject instanceData = getDetailsInstanceObject();

    // Returns null, not an empty array, when there is no instance data or no "table_display" list.
    if (instanceData != null && instanceData.getAttrList() != null) {
      GtValueList selectionsList = instanceData.getAttrList().getValueListForAttr("table_display");
      if(selectionsList != null){
      int selectionCount = selectionsList.size();
      List<NavigationNode> childrenList = new ArrayList<NavigationNode>();
        for (int i = 0; i < selectionCount; i++) {
          GtValue selection = selectionsList.valueAt(i);
          GtAttrList attrl = selection.getAttrListValue();
          String selectionName = attrl.getSingleValueForAttr("name").getStringValue();
          String selectionState = attrl.getSingleValueForAttr("state").getStringValue();
          // Each row must carry "name", "state" and "group_type"; the state is handed on to the
          // leaf.
          String selectionType = workItemsToName.get(attrl.getSingleValueForAttr("group_type").getStringValue());
          // A row whose mapped type matches none of these six branches gets no child, so the array
          // can be shorter than the row count.
          if(selectionType.equals("client")){
            childrenList.add(new ProtectionNWSelectionClientLeaf(getServer(), selectionName, getRootNode(), getServiceProvider(), selectionState));
          }
          else if(selectionType.equals("dynamic client")){
            childrenList.add(new ProtectionNWSelectionDynamicClientLeaf(getServer(), selectionName, getRootNode(), getServiceProvider(), selectionState));
          }
          else if(selectionType.equals("query")){
            childrenList.add(new ProtectionNWSelectionQueryLeaf(getServer(), selectionName, getRootNode(), getServiceProvider(), selectionState));
          }
          else if(selectionType.equals("saveset-id")){
            childrenList.add(new ProtectionNWSelectionSavesetLeaf(getServer(), selectionName, getRootNode(), getServiceProvider(), selectionState));
          }
          else if(selectionType.equals("vmware")){
            childrenList.add(new ProtectionNWSelectionVmwareLeaf(getServer(), selectionName, getRootNode(), getServiceProvider(), selectionState));
          }
          else if(selectionType.equals("nasdevice")){
            childrenList.add(new ProtectionNWSelectionNasDeviceLeaf(getServer(), selectionName, getRootNode(), getServiceProvider(), selectionState));
          }

        }
      children = new NavigationNode[childrenList.size()];
      children = childrenList.toArray(children);
      }
    }
    return children;
  }

  
  /**
   * Applies a group edit in two stages: workflow membership first, then clients. Each workflow
   * dropped from the original list gets updateActionSeq(name, false), and each newly listed one
   * gets updateActionSeq(name, true); names in both lists are left alone. Without a
   * "policy_workflow" attribute the membership stage is skipped.
   */
  protected void processAction (GtObject resource, int op) throws Exception {
    GtAttr policyAtionsListAttr = resource.getAttrList().findAttr("policy_workflow");
    if (policyAtionsListAttr != null) {
      try {
        GtValueList policyAtionsList = policyAtionsListAttr.getValueList();
        if (policyActionSeqAttr != null && policyAtionsList != null){
          GtValueList policyAtionsOrigList = policyActionSeqAttr.getValueList();
          // Removes every shared value from both lists in place. Example: original {A, B} and
          // submitted {B, C} leave {A} and {C}, so A is removed and C is added.
          Iterator<GtValue> policyAtionsIter = policyAtionsList.iterator();
          while(policyAtionsIter.hasNext())
          {
            GtValue policyAtionSeqValue = policyAtionsIter.next();
            if (policyAtionsOrigList.contains(policyAtionSeqValue)){
              policyAtionsOrigList.remove(policyAtionSeqValue);
              policyAtionsIter.remove();
            }
          }
          // Removals are sent before additions.
          for (int i =0 ; i< policyAtionsOrigList.size(); i++){
            String policyAtionSeqValue = ((GtValue)policyAtionsOrigList.get(i)).getStringValue();
            updateActionSeq(policyAtionSeqValue, false);
          }
          for (int i =0 ; i< policyAtionsList.size(); i++){
            String policyAtionSeqValue = ((GtValue)policyAtionsList.get(i)).getStringValue();
            updateActionSeq(policyAtionSeqValue, true);      
          }
        }
        else if (policyActionSeqAttr != null && policyAtionsList == null){
          GtValueList policyAtionsOrigList = policyActionSeqAttr.getValueList();
          for (int i =0 ; i< policyAtionsOrigList.size(); i++){
            String policyAtionSeqValue = ((GtValue)policyAtionsOrigList.get(i)).getStringValue();
            updateActionSeq(policyAtionSeqValue, false);      
          }
        }
        else if (policyActionSeqAttr == null && policyAtionsList != null){
          for (int i =0 ; i< policyAtionsList.size(); i++){
            String policyAtionSeqValue = ((GtValue)policyAtionsList.get(i)).getStringValue();
            updateActionSeq(policyAtionSeqValue, true);      
          }
        }
      }
      catch (Exception e) {
        // Only when op is 4 does a failure send getMessage(6) for this "NSR Protection Group".
        // The exception is rethrown for every op, so the client changes below do not run.
        if (op == 4) {
          GtObject query = new GtObject();
          query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
          query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
          query.addAttr(resource.getAttrList().getAttr("resource identifier"));
          getServiceProvider().sendMessage(getMessage(6), query);
        }
        throw e;
      }

    }
    
    // Op 6 skips client changes. For other ops, removals run before additions, each only when its
    // list is non-empty.
    if (op != 6) {
      GtValueList clientsToBeRemoved = currentListener.clientsToBeRemoved;
      String vCenterString = currentListener.vCenterString;
      GtValueList clientsToBeAdded = currentListener.clientsToBeAdded;
      if (clientsToBeRemoved != null && clientsToBeRemoved.size() > 0){
        removeClients(clientsToBeRemoved, vCenterString, selectionName);
      }
      if (clientsToBeAdded != null && clientsToBeAdded.size() > 0){
        addSelection(clientsToBeAdded, vCenterString);
      }
    }

  }

  /**
   * Deletes the selected group resources. Only when the delete succeeds does it remove the clients
   * recorded in the work items of each deleted VMware group and refresh the node.
   */
  public static class RapResourceDeleteSelectionAction extends RapResourceDeleteAction{
    @Override
    public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
      RapResourceNode node = (RapResourceNode)getSelection();
      if (node != null && node.identifySelectedResource()){
        GtAttrList[] selections = null;
        // For a VMware leaf the attributes come from the panel's object, giving a single-entry
        // array, rather than from the selected resource attributes.
        if(node instanceof ProtectionNWSelectionVmwareLeaf){
          selections = new GtAttrList[]{node.getPanel().getObject().getAttrList()};
        }
        else{
          selections = node.getSelectedResourceAttributes();
        }
        // When delete returns false nothing further happens: no client cleanup and no refresh.
        boolean delete = delete(node);
        if(delete){
          for (int i=0; i< selections.length;i++){
            GtAttrList eachSelection = selections[i];
            String selectionType = eachSelection.getSingleValueForAttr("group_type").getStringValue();
            GtValue selectionNameValue = eachSelection.getSingleValueForAttr("name");
            // Only "vmware" groups have their work items processed here; other group types get no
            // client cleanup after delete.
            if(selectionType.equals("vmware")){
              GtAttr workItemsAttr = eachSelection.getAttr("work items");
              if (workItemsAttr != null && workItemsAttr.getValueList() != null){
                GtValueList workItemList = workItemsAttr.getValueList();
                for (int j=0; j<workItemList.size(); j++){
                  String workItemValue = ((GtValue)workItemList.get(j)).getStringValue();
                  // Each work item is a JSON string decoded with JSON_TYPES_MAP. Its
                  // "vcenter_name" and "clients" are passed to removeClients together with the
                  // group name, and work items without clients are skipped.
                  GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
                  GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                  GtValueList clientsValueList = workItem.getAttrList().getValueListForAttr("clients");
                  if (clientsValueList != null){
                    ((ProtectionNWSelectionNode)node).removeClients(clientsValueList, vCenterValue.getStringValue(), selectionNameValue);
                  }
                }
              }
            }
          }
          // The refresh runs after the deletion and client cleanup, so the tree drops the deleted
          // groups.
          node.refresh();
        }
      }
      return;
    }
  }
}
