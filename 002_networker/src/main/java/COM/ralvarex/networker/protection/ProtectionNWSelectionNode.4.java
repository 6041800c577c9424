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
     * Matched against the backup subtype or, if there is none, against the action type.
     */
    static final List<String> CLIENT_TYPE_ACTIONS = Arrays.asList(new String[] { "probe", "check connectivity", "traditional", "snapshot", "server backup", "VBA checkpoint discover"});
    
    static final List<String> NAS_TYPE_ACTIONS = Arrays.asList(new String[] { "NAS snapshot" });
    static final List<String> VMWARE_VMDK_TYPE_ACTIONS = Arrays.asList(new String[] { "vmware"});
    static final List<String> VMWARE_VM_TYPE_ACTIONS = Arrays.asList(new String[] { "vmware"});
    static final List<String> SAVESET_TYPE_ACTIONS = Arrays.asList(new String[] { "clone" });
    /**
     * Saveset and query selections only accept clone actions.
     */
    static final List<String> QUERY_TYPE_ACTIONS = Arrays.asList(new String[] { "clone" });
    
    static final List<String> SERVER_BACKUP_TYPE_ACTIONS = Arrays.asList(new String[] { "server backup" });
	
	private SelectionCallback currentListener;
	private GtAttr policyActionSeqAttr;
	private GtValue selectionName; 
	private GtAttr backupPolicyAtionSeqValue = null;
	

	/**
	 * Returns "policy/workflow" names of workflows that may be assigned to a selection of this
	 * type, from every data protection policy on the server. Errors from loading the policies
	 * propagate to the caller.
	 */
	protected GtValueList getValidActionSequnces(String selectionType, String selectionSubType, String selectionName) throws Exception {
    	
		GtValueList validActionSequenceList = new GtValueList();
		List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(), null);
		if (dpPolicies != null) {
			for (int i = 0; i < dpPolicies.size(); i++) {
				DataProtectionPolicy dpPolicy = dpPolicies.get(i);
				String policyName = dpPolicy.getPolicyName();
				GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
				if (actionSeqsAttr != null) {
					GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
					if (actionSeqsValueList != null) {
						for (int j = 0; j < actionSeqsValueList.size(); j++) {
							GtAttrList eachActionSeq = ((GtValue) actionSeqsValueList.get(j)).getAttrListValue();
							String actionSeqName = eachActionSeq.getSingleValueForAttr("workflowName").getStringValue();
							GtValue actionSeqSelectionsValue = eachActionSeq.getSingleValueForAttr("workflowGroups");
							// A workflow qualifies if its group equals selectionName, or it has no
							// group and either has no action list or one of its actions matches
							// the selection type. Once set, add stays true for the remaining
							// actions.
							boolean add = false;
							if (actionSeqSelectionsValue == null) {
								GtValueList actionsValueList = eachActionSeq.getValueListForAttr("workflowActions");
								if (actionsValueList != null) {
									for (int k = 0; k < actionsValueList.size(); k++) {
										GtValue eachAction = (GtValue) actionsValueList.get(k);
										GtAttrList eachActionAttrList = eachAction.getAttrListValue();
										GtValue eachActionType = eachActionAttrList.getSingleValueForAttr("actionType");
										String eachActionTypeString = eachActionType.getStringValue();
										GtValue drivenByAction = eachActionAttrList.getSingleValueForAttr("actionDrivenBy");
										// only actions not driven by another action are considered
										if (drivenByAction == null) {
											// For clients the backup subtype is tried before the
											// action type, e.g. a "backup" action with subtype
											// "traditional" qualifies.
											if (selectionType.equals("client")) {
												GtValue actionType = eachActionAttrList.getSingleValueForAttr("actionType");
												GtValue actionSubType = eachActionAttrList.getSingleValueForAttr("abBackupSubtype");
												if (actionSubType != null) {
													String actionSubTypeString = actionSubType.getStringValue();
													if (CLIENT_TYPE_ACTIONS.contains(actionSubTypeString) || CLIENT_TYPE_ACTIONS.contains(eachActionTypeString)) {
														add = true;
													}												
												} else {
													String actionTypeString = actionType.getStringValue();
													if (CLIENT_TYPE_ACTIONS.contains(actionTypeString) || CLIENT_TYPE_ACTIONS.contains(actionTypeString)) {
														add = true;
													}
												}
											} else if (selectionType.equals("dynamic client")) {
												if (SERVER_BACKUP_TYPE_ACTIONS.contains(eachActionTypeString)) {
													add = true;
												}
											} else if (selectionType.equals("saveset-id")) {
												if (SAVESET_TYPE_ACTIONS.contains(eachActionTypeString)) {
													add = true;
												}
											} else if (selectionType.equals("query")) {
												if (QUERY_TYPE_ACTIONS.contains(eachActionTypeString)) {
													add = true;
												}
											} else if (selectionType.equals("nasdevice")) {
												if (NAS_TYPE_ACTIONS.contains(eachActionTypeString)) {
													add = true;
												} else if (eachActionTypeString.equals("discover")) {
													GtValue actionDiscoverType = eachActionAttrList.getSingleValueForAttr("adDiscoverType");
													if (actionDiscoverType != null && NAS_TYPE_ACTIONS.contains(actionDiscoverType.getStringValue())) {
														add = true;
													}												
												}
											} else if (selectionType.equals("vmware")) {
												GtValue actionType = eachActionAttrList.getSingleValueForAttr("actionType");
												GtValue actionSubType = eachActionAttrList.getSingleValueForAttr("abBackupSubtype");
												// Every backup action reaching this point must carry
												// abBackupSubtype. A vProxy backup is offered only
												// when the subtype filter is "All".
												if (actionType.getStringValue().equals("backup")) {
													if (actionSubType.getStringValue().equals("vmware-vproxy")) {
														add = selectionSubType.equals("All") ? true : false;
													} else {
														GtValue vbaSaveType = eachActionAttrList.getSingleValueForAttr("abvVbaSaveType");
														// Other VMware backups need abvVbaSaveType set to
														// "VMDK" or "VirtualMachine" with subtype "vmware";
														// without a save type they never qualify.
														if (vbaSaveType != null) {
															String vbaSaveTypeString = vbaSaveType.getStringValue();
															if (vbaSaveTypeString.equals("VMDK")) {
																String actionSubTypeString = eachActionAttrList.getSingleValueForAttr("abBackupSubtype").getStringValue();
																if (VMWARE_VMDK_TYPE_ACTIONS.contains(actionSubTypeString) ) {
																	add = true;
																}												
															} else if (vbaSaveTypeString.equals("VirtualMachine")) {
																String actionSubTypeString = eachActionAttrList.getSingleValueForAttr("abBackupSubtype").getStringValue();
																if (VMWARE_VM_TYPE_ACTIONS.contains(actionSubTypeString) ) {
																	add = true;
																}												
															}
														}
													}
												}
											}
										}
									}
								} else {
									add = true;
								}
							} else if (selectionName != null && selectionName.equals(actionSeqSelectionsValue.getStringValue())) {
								add = true;
							}
							if (add) {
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
    	NavigationNode [] children = null;
    	// Meta info is loaded first if missing; a failure is shown in a dialog and the details are
    	// still read.
    	if (this.getResourceMeta() == null) {
			try {
				getDetailsMetaInfo();
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
    	}
    	GtObject instanceData = getDetailsInstanceObject();
    	// Returns null, not an empty array, when there is no instance data or no "table_display"
    	// list.
    	if (instanceData != null && instanceData.getAttrList() != null) {
    		GtValueList selectionsList = instanceData.getAttrList().getValueListForAttr("table_display");
	    	if (selectionsList != null) {
	    		int selectionCount = selectionsList.size();
	    		ArrayList<NavigationNode> childrenList = new ArrayList<NavigationNode>();
	    		for (int i = 0; i < selectionCount; i++) {
	    			GtValue selection = selectionsList.valueAt(i);
	    			GtAttrList attrl = selection.getAttrListValue();
	    			String selectionName = attrl.getSingleValueForAttr("name").getStringValue();
	    			String selectionState = attrl.getSingleValueForAttr("state").getStringValue();
	    			// Every group_type reported by the server needs an entry in workItemsToName.
	    			// Mapped names outside the six handled types get no child node.
	    			String selectionType =  workItemsToName.get(attrl.getSingleValueForAttr("group_type").getStringValue());
	    			if (selectionType.equals("client")) {
	    				childrenList.add(new ProtectionNWSelectionClientLeaf(this.getServer(), selectionName, this.getRootNode(), this.getServiceProvider(), selectionState));
	    			} else if (selectionType.equals("dynamic client")) {
	    				childrenList.add(new ProtectionNWSelectionDynamicClientLeaf(this.getServer(), selectionName, this.getRootNode(), this.getServiceProvider(), selectionState));
	    			} else if (selectionType.equals("query")) {
	    				childrenList.add(new ProtectionNWSelectionQueryLeaf(this.getServer(), selectionName, this.getRootNode(), this.getServiceProvider(), selectionState));
	    			} else if (selectionType.equals("saveset-id")) {
	    				childrenList.add(new ProtectionNWSelectionSavesetLeaf(this.getServer(), selectionName, this.getRootNode(), this.getServiceProvider(), selectionState));
	    			} else if (selectionType.equals("vmware")) {
	    				childrenList.add(new ProtectionNWSelectionVmwareLeaf(this.getServer(), selectionName, this.getRootNode(), this.getServiceProvider(), selectionState));
	    			} else if (selectionType.equals("nasdevice")) {
	    				childrenList.add(new ProtectionNWSelectionNasDeviceLeaf(this.getServer(), selectionName, this.getRootNode(), this.getServiceProvider(), selectionState));
	    			}
	    		}
	    		children = new NavigationNode[childrenList.size()];
	    		children = (NavigationNode [])childrenList.toArray(children);
	    	}
			return children;
    	}
    	return children;
    }

	protected void processAction(GtObject resource, int op) throws Exception {
		GtAttr policyAtionsListAttr = resource.getAttrList().findAttr("policy_workflow");
		// Without "policy_workflow" on the resource, a non-empty saved workflow list is used
		// instead.
		if (policyAtionsListAttr == null && backupPolicyAtionSeqValue != null && backupPolicyAtionSeqValue.getValueList() != null && backupPolicyAtionSeqValue.getValueList().size() > 0) {
			policyAtionsListAttr = backupPolicyAtionSeqValue;
		}
		if (policyAtionsListAttr != null) {
			try {
				GtValueList policyAtionsList = policyAtionsListAttr.getValueList();
				// policyActionSeqAttr holds the workflows assigned before the edit and
				// policyAtionsList those wanted now. Example: before [A, B], now [B, C]; B is
				// dropped from both, A is removed and then C is added.
				if (policyActionSeqAttr != null && policyAtionsList != null) {
					GtValueList policyAtionsOrigList = policyActionSeqAttr.getValueList();
					
					// drop entries present in both lists; what remains is removed resp. added
					Iterator<GtValue> policyAtionsIter = policyAtionsList.iterator(); 
					while (policyAtionsIter.hasNext()) {
						GtValue policyAtionSeqValue = policyAtionsIter.next();
						if (policyAtionsOrigList.contains(policyAtionSeqValue)) {
							policyAtionsOrigList.remove(policyAtionSeqValue);
							policyAtionsIter.remove();
						}
					}
					// Removals run before additions.
					for (int i = 0; i < policyAtionsOrigList.size(); i++) {
						String policyAtionSeqValue = ((GtValue) policyAtionsOrigList.get(i)).getStringValue();
						updateActionSeq(policyAtionSeqValue, false);
					}
					for (int i = 0; i < policyAtionsList.size(); i++) {
						String policyAtionSeqValue = ((GtValue) policyAtionsList.get(i)).getStringValue();
						updateActionSeq(policyAtionSeqValue, true);
					}
				} else if (policyActionSeqAttr != null && policyAtionsList == null) {
					GtValueList policyAtionsOrigList = policyActionSeqAttr.getValueList();
					for (int i = 0; i < policyAtionsOrigList.size(); i++) {
						String policyAtionSeqValue = ((GtValue) policyAtionsOrigList.get(i)).getStringValue();
						updateActionSeq(policyAtionSeqValue, false);
					}
				} else if (policyActionSeqAttr == null && policyAtionsList != null) {
					for (int i = 0; i < policyAtionsList.size(); i++) {
						String policyAtionSeqValue =  ((GtValue) policyAtionsList.get(i)).getStringValue();
						updateActionSeq(policyAtionSeqValue, true);
					}
				}
			} catch (Exception e) {
				// on create, send message 6 for the new resource and rethrow
				if (op == 4) {
					GtObject query = new GtObject();
					query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
					query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
					query.addAttr(resource.getAttrList().getAttr("resource identifier"));
					getServiceProvider().sendMessage(getMessage(6), query);
					throw e;
				}
			}
		}
		// Client changes run after the workflow updates and need currentListener to be set.
		// Removals come before additions, both against the same vCenter.
		if (op != 6) {
			GtValueList clientsToBeRemoved = currentListener.clientsToBeRemoved;
			String vCenterString = currentListener.vCenterString;
			GtValueList clientsToBeAdded = currentListener.clientsToBeAdded;
			if (clientsToBeRemoved != null && clientsToBeRemoved.size() > 0) {
				removeClients(clientsToBeRemoved, vCenterString, selectionName);
			}
			
			if (clientsToBeAdded != null && clientsToBeAdded.size() > 0) {
				addSelection(clientsToBeAdded, vCenterString);
			}
		}
	}
	
    /**
     * Deletes the chosen selections and, for VMware selections, also removes their clients from
     * each vCenter named in their work items.
     */
    public static class RapResourceDeleteSelectionAction extends RapResourceDeleteAction {
        @Override
        public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
        	RapResourceNode node = (RapResourceNode)this.getSelection();
        	if (node != null) {
	            if (node.identifySelectedResource()) {
		            	// A VMware leaf always deletes the one object shown in its panel; other
		            	// nodes use every selected resource.
		            	GtAttrList [] selections = null;
		            	if (node instanceof ProtectionNWSelectionVmwareLeaf) {
		            		selections = new GtAttrList[]{node.getPanel().getObject().getAttrList()};
		            	} else {
		            		selections = node.getSelectedResourceAttributes();
		            	}
	                boolean delete = delete(node);
	                // Clients are only removed once the delete has gone through.
	                if (delete) {
	                	for (int i = 0; i < selections.length; i++) {
	                		GtAttrList eachSelection = selections[i];
	        				String selectionType = eachSelection.getSingleValueForAttr("group_type").getStringValue();
	        				GtValue selectionNameValue = eachSelection.getSingleValueForAttr("name"); 
	        				if (selectionType.equals("vmware")) {
	        					GtAttr workItemsAttr = eachSelection.getAttr("work items");
	        					if (workItemsAttr != null && workItemsAttr.getValueList() != null) {
	        						GtValueList workItemList = workItemsAttr.getValueList();
	        						for (int j = 0; j < workItemList.size(); j++) {
	        							String workItemValue = ((GtValue) workItemList.get(j)).getStringValue();
										// Each work item is a JSON string. Its "vcenter_name" is
										// read whenever it has a "clients" list.
										GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
	        							GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
	        							GtValueList clientsValueList = workItem.getAttrList().getValueListForAttr("clients");
	        							if (clientsValueList != null) {
	        								((ProtectionNWSelectionNode)node).removeClients(clientsValueList, vCenterValue.getStringValue(), selectionNameValue);
	        							}
	        						}
	        					}
	        				}
	                	}
	                	// The node is refreshed once, after all selections are handled.
	                	node.refresh();
	                }
	            }
        	}
        }
    }
    
    /**
     * Type map used when parsing VMware work item JSON. Nothing is put into it here.
     */
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
    
    /**
     * Maps group_type values to the selection type names tested in buildChildren. It must be
     * filled before children are built.
     */
    public static HashMap<String, String> workItemsToName; 
}
