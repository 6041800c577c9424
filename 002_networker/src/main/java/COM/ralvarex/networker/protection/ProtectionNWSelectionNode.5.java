package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {

	/**
	 * Type map passed to every JSON conversion in this class.
	 */
	public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<>();
	private SelectionCallback currentListener;
	private GtValue selectionName;
	private GtAttr backupPolicyAtionSeqValue = null;
	/**
	 * Static, so it is shared by every node. It is filled at most once while null and reset after
	 * being written into the resource.
	 */
	private static GtObject excludedObject; 

	@Override
	public void processResult(GtObject resource, GtObject resMeta) throws Exception {

		// The listener is reset on every call so add/remove lists from an earlier call never carry
		// over. It is set again only when a vCenter value is present.
		boolean create = currentListener.isNewResource();
		currentListener.setClientToBeAddedRemoved(null, null, null, null);

		if (resource.getAttrList() != null) {
				
			// remember the selection name for later use
			if (selectionName == null) {
				// Only the first name seen is kept; later calls do not overwrite it.
				selectionName = resource.getAttrList().findSingleValueForAttr("name");
			}

    		// selection type
    		String selectionType = null;

			// selectionType is only set when creating; on edit it stays null, so every later
			// "create && selectionType.equals(...)" depends on create being checked first to avoid
			// a NullPointerException.
			if (create) {
				// creating a new selection resource...
				// get the selection type
				selectionType = resource.getAttrList().findSingleValueForAttr("group_type").getStringValue();

				// set the work item type based on the selection type
				GtAttr workItemTypeAttr = resource.getAttrList().findAttr("work item type");
				GtAttr workItemSourceAttr = resource.getAttrList().findAttr("work item source");
				// Both lists are cleared so each ends up holding exactly one value. query maps to
				// saveset-id/dynamic, dynamic client maps to client/dynamic, and any other type
				// maps to itself/static.
				workItemTypeAttr.getValueList().removeAllElements(); 
				workItemSourceAttr.getValueList().removeAllElements();
				if (selectionType.equals("query")) {
					workItemTypeAttr.addValue(new GtValue("saveset-id")); workItemSourceAttr.addValue(new GtValue("dynamic"));
				} else if (selectionType.equals("saveset-id")) {
					workItemTypeAttr.addValue(new GtValue(selectionType)); workItemSourceAttr.addValue(new GtValue("static"));
				} else if (selectionType.equals("dynamic client")) {
					workItemTypeAttr.addValue(new GtValue("client")); workItemSourceAttr.addValue(new GtValue("dynamic"));
				} else  {
					workItemTypeAttr.addValue(new GtValue(selectionType)); workItemSourceAttr.addValue(new GtValue("static"));
				}
				// temporarily store the policy workflow value and remove it from the resource

				backupPolicyAtionSeqValue = resource.getAttrList().findAttr("policy_workflow");

				// The attribute stays in backupPolicyAtionSeqValue after being taken out of the
				// resource.
				resource.getAttrList().removeAttr("policy_workflow");
				
			}

			// if we're creating a new client work item list OR editing a resource and
			// the work items attribute WILL be replaced, delete client_table attribute and
			// add selected clients to work item list
			
			GtAttr clientTableAttr = resource.getAttrList().findAttr("client_table");
			// On edit, work items are rebuilt only when client_table was sent. On create of a
			// client selection they are created even if the table is absent, leaving an empty
			// list.
			if ((!create && clientTableAttr != null) || (create && selectionType.equals("client"))) {
				createAddAttrToResource(resource, "work items");
				resource.getAttrList().removeAttr("client_table");
				
				GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
				if (clientTableAttr != null) {
					GtValueList clientTableList = clientTableAttr.getValueList();
					
					// parse the attr list and get the client name
					for (int i=0; i < clientTableList.size(); i++) {			
						GtValue clientValue = (GtValue) clientTableList.get(i);
						GtAttrList clientAttrList = clientValue.getAttrListValue();
						// Each table row must carry "select" and "resource identifier" values.
						boolean selected = clientAttrList.getSingleValueForAttr("select").getBooleanValue();
						if (selected) {
							String client  = clientAttrList.getSingleValueForAttr("resource identifier").getStringValue();
							// Anything from the first "(" onward is dropped, so "web01(linux)"
							// becomes "web01".
							int index = client.indexOf("(");
							if (index != -1) {
								client = client.substring(0, index);
							}
							workItemsValueList.add(new GtValue(client));
						}
					}
				}
			}
				
			// if we're creating a new nas device work item list OR editing a resource and
			// the work items attribute WILL be replaced, delete nasdevice_table attribute and
			// add selected nas devices to work item list
			GtAttr nasDeviceTableAttr = resource.getAttrList().findAttr("nasdevice_table");
			if ((!create && nasDeviceTableAttr != null) || (create && selectionType.equals("nasdevice"))) {
				createAddAttrToResource(resource, "work items");
				resource.getAttrList().removeAttr("nasdevice_table");
				GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
				if (nasDeviceTableAttr != null) {
					GtValueList nasDeviceTableList = nasDeviceTableAttr.getValueList();
					
					// parse the attr list and get the nas device name
					for (int i=0; i < nasDeviceTableList.size(); i++) {			
						GtValue nasDeviceValue = (GtValue) nasDeviceTableList.get(i);
						GtAttrList nasAttrList = nasDeviceValue.getAttrListValue();
						boolean selected = nasAttrList.getSingleValueForAttr("select").getBooleanValue();
						if (selected) {
							String nasDevice  = nasAttrList.getSingleValueForAttr("name").getStringValue();
							workItemsValueList.add(new GtValue(nasDevice));
						}
					}
				}
			}
							
			// if we're creating a new query work items list OR editing a resource,
			// build the work item query from the query attributes

			if (!create || (create && selectionType.equals("query"))) {

				GtAttr clientsAttr = resource.getAttrList().findAttr("clients");
				GtAttr policiesAttr = resource.getAttrList().findAttr("policies");
				GtAttr actionSeqsAttr = resource.getAttrList().findAttr("workflows");
				GtAttr actionsAttr = resource.getAttrList().findAttr("actions");
				GtAttr selectionsAttr = resource.getAttrList().findAttr("groups");
				GtAttr poolsAttr = resource.getAttrList().findAttr("source pools");
				GtAttr levelsAttr = resource.getAttrList().findAttr("levels");
				GtAttr maxInstancesAttr = resource.getAttrList().findAttr("maximum instances");
				GtAttr datePreviousAttr = resource.getAttrList().findAttr("date_previous_interval");
				GtAttr datePreviousUnitAttr = resource.getAttrList().findAttr("date_previous_units");
				GtAttr dateEndAttr = resource.getAttrList().findAttr("date_end_interval");
				GtAttr dateEndUnitAttr = resource.getAttrList().findAttr("date_end_units");
				GtAttr periodAttr = resource.getAttrList().findAttr("period");
				GtAttr savesetAttr = resource.getAttrList().findAttr("query_savesets");
			
				// The end-date and period attributes alone do not trigger building the query; at
				// least one listed attribute must be present.
				if (clientsAttr != null || policiesAttr != null || actionSeqsAttr != null || actionsAttr != null || selectionsAttr != null || poolsAttr != null || levelsAttr != null || maxInstancesAttr != null || datePreviousAttr != null || datePreviousUnitAttr != null || savesetAttr != null) {
					// An existing work item query is reused, so new entries are appended to it.
					GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					if (workItemsQueryValueList == null) {
						createAddAttrToResource(resource, "work item query");				
						workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					}
					
					addResourceToQueryWorkItems(workItemsQueryValueList, clientsAttr, "client_selected", "client_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, policiesAttr, "policy_selected", "policy_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, actionSeqsAttr, "workflow_selected", "workflow_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, actionsAttr, "action_selected", "action_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, selectionsAttr, "group_selected", "group_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, poolsAttr, "pool_selected", "pool_name");
					addWorkItemToQueryWorkItems(workItemsQueryValueList, levelsAttr, 6, null);
					addWorkItemToQueryWorkItems(workItemsQueryValueList, savesetAttr, 6, "save sets");
					addWorkItemToQueryWorkItems(workItemsQueryValueList, maxInstancesAttr, 1, null);
					addRelativeDate(workItemsQueryValueList, "start time", datePreviousAttr, datePreviousUnitAttr, true);
					
					if (periodAttr != null) {
						GtValueList periodValueList = periodAttr.getValueList();
						// The end time is added only when the first period value is "up_to".
						if (periodValueList != null && periodValueList.size() > 0 && ((GtValue) periodValueList.get(0)).getStringValue().equals("up_to")) {
							addRelativeDate(workItemsQueryValueList, "end time", dateEndAttr, dateEndUnitAttr, true);
						}
					}
				}
			}
			
			// On edit, the query, saveset, dynamic-client and VMware blocks all run, and each acts
			// only on the attributes actually present.
			if (!create || (create && selectionType.equals("saveset-id"))) {
								
				GtAttr savesetAttr = resource.getAttrList().findAttr("ssids");
				GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
								
				if (savesetAttr != null) {
					if (workItemsQueryValueList == null) {
						createAddAttrToResource(resource, "work item query");				
						workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					}
					addWorkItemToQueryWorkItems(workItemsQueryValueList, savesetAttr, 6, null);
				}

			}

			if (!create || (create && selectionType.equals("dynamic client"))) {
				
				GtAttr table = resource.getAttrList().findAttr("client_table");
				if (table != null) {
					resource.getAttrList().removeAttr("client_table");
				}
				GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");

				// check the radio value, if radio = "Choose all clients", save "all-clients" to the work item query
				GtAttr chooseClientAttr = resource.getAttrList().findAttr("choose_clients_radio_pane");
				// A missing radio attribute counts as "", which leads into the tag branch.
				String chooseClientValue = chooseClientAttr != null ? resource.getAttrList().getSingleValueForAttr("choose_clients_radio_pane").getStringValue() : "";

				if (chooseClientValue.equals("Choose all clients")) {
					if (workItemsQueryValueList == null) {
						createAddAttrToResource(resource, "work item query");				
						workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					}
					GtValueList allClientAttrVl = new GtValueList();
					allClientAttrVl.add(new GtValue("all-clients"));
					// addWorkItemToQueryWorkItems takes an attribute, so "all-clients" is wrapped
					// in an unnamed one.
					GtAttr allClientAttr = new GtAttr("");
					allClientAttr.addValueList(allClientAttrVl);
					addWorkItemToQueryWorkItems(workItemsQueryValueList, allClientAttr, 6, null);
				} else {
					// need to throw exception, if no tag is specified
					GtAttr clientTagAttr = resource.getAttrList().getAttr("tag");
					// Tags are required only when creating a dynamic client selection. On edit, a
					// missing tag is just skipped.
					if (selectionType != null && selectionType.equals("dynamic client") && (clientTagAttr == null || (clientTagAttr != null && clientTagAttr.getValueList() == null))) {
						throw new Exception(I18N.JI18N(143539, "Please specify one or more tags."));
					}
					// The tag is removed from the resource before use; clientTagAttr still holds
					// its values for the query.
					resource.getAttrList().removeAttr("tag");
					if (clientTagAttr != null && clientTagAttr.getValueList() != null) {
						if (workItemsQueryValueList == null) {
							createAddAttrToResource(resource, "work item query");
							workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
						}
						addWorkItemToQueryWorkItems(workItemsQueryValueList, clientTagAttr, 6, null);
					}
				}
			}

			// if we're creating a new VMware work items list OR editing a resource,
			// rebuild the VMware work items from vcenter and browse_vcenter
			GtValueList clientsToBeRemoved = null;
			GtValueList clientsToBeAdded = null;
			String vCenterString = null;
			if (!create || (create && selectionType.equals("vmware"))) {

				GtAttr vCenterAttr = resource.getAttrList().getAttr("vcenter");
				GtAttr browsevCenterAttr = resource.getAttrList().getAttr("browse_vcenter");
				  		
				// backup_optimization is copied into "backup optimization" only when isNW91 is
				// true and isNW9050 is false. Any old value is replaced.
				if (NetWorkerUtil.isNW91(getServiceProvider()) && !NetWorkerUtil.isNW9050(getServiceProvider())) {
					String backupOptimization = null;
					GtValue val = resource.getAttrList().findSingleValueForAttr("backup_optimization");
					if (val != null) {
						backupOptimization = val.getStringValue();
					}
					if (backupOptimization != null) {
						GtAttr backupOptimizationAttr = resource.getAttrList().findAttr("backup optimization");
						if (backupOptimizationAttr == null) {
							// backup optimization does not exist in vm selection resource resource, must add it
							resource.getAttrList().add(new GtAttr("backup optimization"));
							backupOptimizationAttr = resource.getAttrList().findAttr("backup optimization");
						} else if (backupOptimizationAttr.getValueList() != null){
							// get rid of old backup optimization value if any exists
							backupOptimizationAttr.getValueList().removeAllElements();
						}
						
						if (backupOptimizationAttr != null) {		
							backupOptimizationAttr.addValue(new GtValue(backupOptimization));
						}
					}
				}
				// set vproxy group auto update value and vproxy group rule
				if (NetWorkerUtil.isNW93(getServiceProvider())) {
		        	updateResourceMeta(resource, "dynamic_association", "vproxy group auto update");
					updateResourceId(resource, "rule", "vproxy group rule");
				}
				GtValueList morefID = new GtValueList();
				GtObject o = new GtObject();
				GtValueList vCenterValueList = null;
				if (vCenterAttr != null) {
					vCenterValueList = vCenterAttr.getValueList();
				}
				GtAttr vCenterName = null;
				if (vCenterValueList != null) {
					vCenterName = new GtAttr("vcenter_name", vCenterAttr.getValueList().getFirstValue());
				}
				
				if (vCenterName != null) {
					o.addAttr(vCenterName);
				}
				if (vCenterValueList != null) {
					vCenterString = vCenterValueList.getFirstValue().getStringValue();
				}	
				
				// The clients attribute is always added to the work item object, even when it
				// holds no values.
				GtAttr clientsAttr = new GtAttr("clients", 9);
				if (browsevCenterAttr != null) {
					if (browsevCenterAttr.getValueList() != null) {
						GtValueList browsevCenterValueList = browsevCenterAttr.getValueList();
						if (browsevCenterValueList.size() == 1) {
							GtValue value = (GtValue) browsevCenterValueList.get(0);
							GtAttrList attrList = value.getAttrListValue();
							// A single selected node with no moref-id, vm-morefid or children,
							// typed virtualcenter or virtualization, stands for the whole vCenter.
							// It is replaced by the cached tree's top-level children, each
							// stripped of its own children.
							if (attrList.getAttr("moref-id") == null && attrList.getAttr("vm-morefid") == null &&
								attrList.getSingleValueForAttr("children") == null && (attrList.getSingleValueForAttr("object_type").getStringValue().equals("virtualcenter")
								|| attrList.getSingleValueForAttr("object_type").getStringValue().equals("virtualization"))) {
								// the whole vCenter is selected: replace it by its children
								GtAttr vCenterAttrSelected = this.getResourceEditorDialog().getPanel().getAttr("vcenter");
								GtAttrList treeAttrList = getvCenterMap().get(GtAttr.firstStringValue(vCenterAttrSelected)).makeCopy();
								GtValueList children = treeAttrList.getValueListForAttr("children");
								GtValueList browseValueList = browsevCenterAttr.getValueList();
								browseValueList.removeAllElements();

								for (int i = 0; i < children.size(); i++) {
									GtValue eachChildValue = (GtValue) children.get(i);
									eachChildValue.getAttrListValue().removeAttr("children");
									browseValueList.add(eachChildValue);
								}
							}
						}	
						GtObjectPanel panel = getResourceEditorDialog().getPanel();
						// The subtype is the first value of "work item subtype" in the editor
						// panel.
						String subType = ((GtValue) panel.getAttr("work item subtype").getValueList().get(0)).getStringValue();		
						getMorefId(browsevCenterAttr, morefID, subType);
						clientsToBeRemoved = new GtValueList();
						clientsToBeAdded = new GtValueList();
						// Diff the new moref list against the clients stored in each original work
						// item. For example, original [A, B] and new [B, C] give removed [A] and
						// added [C]. Results accumulate across several original work items.
						GtAttr origWorkItemsAttr = instance.getAttrList().getAttr("work items");
						if (origWorkItemsAttr == null || (origWorkItemsAttr != null && origWorkItemsAttr.getValueList() == null)) {
							// there are no original work items
							clientsToBeAdded = morefID;
						} else {
							GtValueList origWorkItemList = origWorkItemsAttr.getValueList();
							for (int j = 0; j < origWorkItemList.size(); j++) {
								String origWorkItemValue = ((GtValue) origWorkItemList.get(j)).getStringValue();
								GtObject origWorkItem = JSONtoGtObjectParser.jsonToGtObject(origWorkItemValue, JSON_TYPES_MAP);
								GtValueList origClientsValueList = origWorkItem.getAttrList().getValueListForAttr("clients");
								if (origClientsValueList != null) {
									for (int i = 0; i < origClientsValueList.size(); i++) {
										GtValue eachOrigClientsValue = (GtValue) origClientsValueList.get(i);
										if (!morefID.contains(eachOrigClientsValue)) {
											clientsToBeRemoved.add(eachOrigClientsValue);
										}
									}
									for (int i = 0; i < morefID.size(); i++) {
										GtValue eachClientValue = (GtValue) morefID.get(i);
										if (!origClientsValueList.contains(eachClientValue)) {
											clientsToBeAdded.add(eachClientValue);
										}
									}
								} else {
									// An original work item without a clients list makes the whole
									// new set count as added, replacing anything collected so far.
									clientsToBeAdded = morefID;
								}
							}
						}	
						clientsAttr.addValueList(morefID);
				 	} else { // nothing is selected: the original clients are to be removed
						GtAttr origWorkItemsAttr = instance.getAttrList().getAttr("work items");
						if (origWorkItemsAttr != null && vCenterValueList != null) {
							GtValueList origWorkItemList = origWorkItemsAttr.getValueList();
							vCenterString = vCenterValueList.getFirstValue().getStringValue();
							if (origWorkItemList != null) {
								for (int j = 0; j < origWorkItemList.size(); j++) {
									String origWorkItemValue = ((GtValue) origWorkItemList.get(j)).getStringValue();
									GtObject origWorkItem = JSONtoGtObjectParser.jsonToGtObject(origWorkItemValue, JSON_TYPES_MAP);
									clientsToBeRemoved = origWorkItem.getAttrList().getValueListForAttr("clients");
								}
							}
						}
					}	
				}

				o.addAttr(clientsAttr);				
				// The VMware work item is added only when a vcenter value exists. The same string
				// gates the listener call below.
				if (vCenterString != null) {
					String jsonString = JSONtoGtObjectParser.gtObjectToJSON(o, JSON_TYPES_MAP);
					createAddAttrToResource(resource, "work items");
					GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
					workItemsValueList.add(new GtValue(jsonString));
				}

				String groupType = null;
				// On edit, selectionType is null, so the group type comes from the stored
				// instance.
				if (selectionType == null) {
					groupType = instance.getAttrList().findSingleValueForAttr("group_type").getStringValue();
				} else {
					groupType = selectionType;
				}
				// add the previewed VM list and rebuild the excluded items
				if (NetWorkerUtil.isNW93(getServiceProvider()) && "vmware".equals(groupType)) {
					String jsonString;
					// Values missing from the submitted resource fall back to the stored instance.
					GtValue dynamic = resource.getAttrList().getSingleValueForAttr("dynamic_association");
					if (dynamic == null) {
						dynamic = instance.getAttrList().getSingleValueForAttr("dynamic_association");
					}
					GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
					if (workItemsValueList == null) {
						workItemsValueList = instance.getAttrList().getValueListForAttr("work items");
					}
					jsonString = getPreviewVmList(workItemsValueList);
					
					// The previewed VM list becomes an extra work item only when dynamic
					// association is false.
					if (dynamic != null && !dynamic.getBooleanValue() &&  jsonString != null && !jsonString.isEmpty()) {
						createAddAttrToResource(resource, "work items");
						GtValueList resourceWorkItems = resource.getAttrList().getValueListForAttr("work items");
						resourceWorkItems.add(new GtValue(jsonString));
					}
					// The exclusion list is rebuilt only when no pending excludedObject exists. It
					// keeps only excluded clients whose uuid still appears in the preview list,
					// and entries without a uuid are kept. Every preview client must carry a uuid.
					if ((ProtectionNWSelectionNode.excludedObject == null) && jsonString != null && !jsonString.isEmpty()) {
						GtObject previewVmObject = JSONtoGtObjectParser.jsonToGtObject(jsonString, JSON_TYPES_MAP);
						GtValueList previewClients = previewVmObject.getAttrList().getValueListForAttr("clients");
						GtValueList excludedList = instance.getAttrList().getValueListForAttr("vproxy group exclude items");
						GtValueList excludedClients = null;
						if ((excludedList != null) && (excludedList.getFirstValue() != null)) {
							// This local excludedObject shadows the static field of the same name.
							GtObject excludedObject = JSONtoGtObjectParser.jsonToGtObject(excludedList.getFirstValue().getStringValue(), JSON_TYPES_MAP);
							if (!excludedObject.getAttrList().isEmpty()) {
								GtValueList clients = excludedObject.getAttrList().getValueListForAttr("clients");
								if ((clients !=  null) && !clients.isEmpty()) {
									excludedClients = clients.makeCopy(null);
									// keep only the excluded clients that are still in the preview list
									for (Iterator excludedClient = excludedClients.iterator(); excludedClient.hasNext();) {
										GtValue excludedGtValue = (GtValue)excludedClient.next();
										if ((excludedGtValue != null) && !excludedGtValue.getAttrListValue().isEmpty() &&
												(excludedGtValue.getAttrListValue().getSingleValueForAttr("uuid") != null)) {
											String uuidStr = excludedGtValue.getAttrListValue().getSingleValueForAttr("uuid").getStringValue();
											boolean present = false;
											if (previewClients != null && !previewClients.isEmpty()) {
												for (Iterator iterator = previewClients.iterator(); iterator.hasNext();) {
													GtValue gtval = (GtValue)iterator.next();
													if (gtval.getAttrListValue().getSingleValueForAttr("uuid").getStringValue().equals(uuidStr)) {
														present = true;
														break;
													}
												}
											}
											if (!present) {
												excludedClient.remove();
											}
										} 
									}
								}
							}
						}
						// If no stored exclusion list exists, excludedClients is still null when
						// it is added here.
						if (vCenterName != null) {
							ProtectionNWSelectionNode.excludedObject = new GtObject();
							ProtectionNWSelectionNode.excludedObject.addAttr(vCenterName);
							GtAttr clients = new GtAttr("clients", 9);
							clients.addValueList(excludedClients);
							ProtectionNWSelectionNode.excludedObject.addAttr(clients);
						}
					}
				}
			}
			// A pending excludedObject is written as JSON into "vproxy group exclude items" and
			// then cleared, so it is written only once.
			if (NetWorkerUtil.isNW93(getServiceProvider()) && ProtectionNWSelectionNode.excludedObject != null && ProtectionNWSelectionNode.excludedObject.getAttrList() != null) {
				String jsonString =  JSONtoGtObjectParser.gtObjectToJSON(ProtectionNWSelectionNode.excludedObject, JSON_TYPES_MAP);
				createAddAttrToResource(resource, "vproxy group exclude items");
				GtValueList excludedItemsValueList = resource.getAttrList().getValueListForAttr("vproxy group exclude items");
				excludedItemsValueList.add(new GtValue(jsonString));
				ProtectionNWSelectionNode.excludedObject = null;
			}
			if (vCenterString != null) {
				currentListener.setClientToBeAddedRemoved(clientsToBeAdded, clientsToBeRemoved, vCenterString, selectionName);
			}	

			// The size is checked before filtering, so super.processResult runs even if the filter
			// then removes every attribute.
			if (resource.getAttrList().size() > 0) {
				// remove attributes that don't belong in the selection resource
		        Iterator<GtAttr> attributes = resource.getAttrList().iterator();
		        while (attributes.hasNext()) {
		        	// check if this attribute is a valid for the selection resource
		        	GtAttr attr = attributes.next();
		        	// Form-only attributes such as client_table, the query inputs and vcenter are
		        	// dropped here unless attrNames lists them.
		        	if (! attrNames.contains(attr.getName())) {
		        		attributes.remove();
		        	}
		        }
		        super.processResult(resource, resMeta);
			}
		}
	}

	/**
	 * Names of the attributes kept in the selection resource. It must be filled before
	 * processResult runs.
	 */
	private static HashSet<String> attrNames;

}
