/*
 * Builds the dialog metadata used to create or edit a protection group selection, and fills in the
 * selection objects that the dialog will edit. The method first fills reInstance, then loads the
 * "policy_create_group" GUI metadata and, for edits, sets the title and makes the name read-only;
 * otherwise it adds an Add vCenter button. It then fills the vCenter, restricted data zone and
 * policy workflow lists. Next it walks each selection object, adding UI attributes such as
 * group_type, resource tables, tags, save sets and date fields based on its work item type and
 * source. Finally it writes the client and NAS device counts into the panel text.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Resource node whose editor dialog is assembled from GUI metadata plus values taken from the
 * selection objects being created or edited.
 */
public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
	
	/**
	 * Localized message written into the query panel's exception text when the computed end hours
	 * exceed the computed start hours.
	 */
	protected static final String DATE_EXCEPTION = I18N.JI18N(152779, "Start Date should be lesser than End Date");
	
	/**
	 * Type hints passed to JSONtoGtObjectParser when each vmware work item string is parsed into a
	 * GtObject.
	 */
	public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
	
	/**
	 * Client and NAS device nodes are looked up lazily on the first editor request and then reused
	 * by later calls on the same instance.
	 */
	protected ConfigNWClientNode clientNode;
	protected DevicesNWNASDeviceFolder nasDeviceNode;
	
	/**
	 * Brand text substituted into the "Edit {0}" dialog title; it is static, so it is shared by
	 * all instances.
	 */
	protected static String PROTECTION_GROUP_BRAND;
	/**
	 * Holds the "name" value of the selection most recently processed in the loop; it is passed to
	 * getValidActionSequnces for that same selection.
	 */
	private GtValue selectionName = null;
	
	/**
	 * Set only for operations other than edit, to the vCenters offered in the vCenter field's
	 * domain lists.
	 */
	private GtValueList vCenterDomainList = null;
	
	/**
	 * Returns the dialog metadata with its domain lists, title, flags and counts adjusted. Each
	 * selection object in reInstance is changed in place to carry the attributes the dialog fields
	 * read. operation is compared with "edit_resource" and "create_resource"; any other value
	 * follows the non-edit path but skips the create-only steps.
	 */
	@Override
	public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
		
		// Runs before any reads so that reInstance holds the selection objects that the loop below
		// inspects.
		fillReinstance( operation, reInstance);
		
		// Get metadata ...
		GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta", "policy_create_group");	
		
		// One GtPath instance serves every path lookup below; each path walks from display_desc
		// into a named panel's components.
		GtPath gtpath = GtPath.newInstance();
		
		GtAttr propertiesPanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components");
		GtAttr clientPanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/client_panel/components");
		GtAttr nasdevicePanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/nasdevice_panel/components");
		GtAttr vmwarePanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/vmware_panel/components");
		// The vmware panel's first component value holds a "vcenter" entry, and that entry's first
		// value holds the "domain" and "display_domain" lists. The same values are added to both,
		// so the stored value matches the one shown.
		GtAttr vCenterAttr = ((GtValue) vmwarePanelCompsAttr.getValueList().get(0)).getAttrListValue().getAttr("vcenter");
		GtAttrList vCenterAttrList = ((GtValue) vCenterAttr.getValueList().get(0)).getAttrListValue();
		GtAttr domianAttr = vCenterAttrList.getAttr("domain");
		GtAttr displayDomainAttr = vCenterAttrList.getAttr("display_domain");
		ConfigNWVirtualizationTopNode virtualizationNode = this.getVirtualizationTopNode();
		// These counts end up holding the size of the last static client list or NAS device list
		// seen in the loop; they stay 0 when no such selection exists.
		int clientCount = 0;
		int nasclientCount = 0;			
		// Only edits change the title and lock the name. Every other operation gets the Add
		// vCenter button and the full vCenter list instead.
		if(operation.equals("edit_resource")){
			GtAttr attr = ((GtObject) reInstance.get(0)).getAttrList().findAttr("name");	
			//Setting the title
			GtAttr disNameAttr = dialogMeta.getAttrList().findAttr("object_display");
			GtValueList disNameValueList = disNameAttr.getValueList();
			GtAttrList disNameAttrList = ((GtValue) disNameValueList.get(0)).getAttrListValue();					
			GtValue value = disNameAttrList.getSingleValueForAttr("display_name");
			String[] strs={PROTECTION_GROUP_BRAND};
			// Builds the title by substitution. For example, with brand "Protection Group" and
			// selection name "Gold", the title becomes "Edit Protection Group - Gold". The name
			// comes from the first selection object only.
			value.setStringValue(GstMessageFormat.format(I18N.JI18N(121835, "Edit {0}"), strs)+" - "+((GtValue) attr.getValueList().get(0)).getStringValue());	
			//Making the protection group name read only
			GtAttr nameAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/name");
			((GtValue) nameAttr.getValueList().get(0)).getAttrListValue().add(new GtAttr("flags", new GtValue("ro")));
		}else{   //Adding the Add Button and it's action
			((GtValue) vmwarePanelCompsAttr.getValueList().get(0)).getAttrListValue().add(createNewAttr("addVCenter", "6, 2, 1, 1", null,  I18N.JI18N(143563, "Add vCenter"), "", null, "label_skip_extend", null, null, null, -1, null, "Button", null, null, null, "i_tool_new_18"));
			// The same vCenter list fills both the domain and display_domain lists, so each choice
			// is shown exactly as it is stored.
			vCenterDomainList = virtualizationNode.getVCenters();
			domianAttr.addValueList(vCenterDomainList);
			displayDomainAttr.addValueList(vCenterDomainList);
			// On create, a "nullok" flag is added to the vCenter field's attributes.
			if(operation.equals("create_resource")){
				GtAttr flagsAttr = new GtAttr("flags", new GtValue("nullok"));
				vCenterAttrList.add(flagsAttr);
			}
		}
		
		// Map of all action sequence policies. It is handed to resetQueryTables for every
		// selection so the query tables can be reset against it.
		Map<String, GtValueList> policyActionSeqMap = this.getAllActionSeqPolicies();
		
		GtAttr policyActionSeqDisplayDomainAttr =  gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/display_domain");
		GtValueList allActionSeqPolicies = null;
		GtAttr policyActionSeqDisplayDescAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/domain");
				
		//Populate the rdz list
		GtValueList rdzValueList = ProtectionUtil.getRDZNames(this);
		// The same restricted data zone names fill both display_domain and domain, so stored and
		// shown values match.
		GtAttr rdzDisplayDomainAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/restricted_data_zones/components/restricted data zone/display_domain");
		rdzDisplayDomainAttr.addValueList(rdzValueList);					
		GtAttr rdzDomainAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/restricted_data_zones/components/restricted data zone/domain");
		rdzDomainAttr.addValueList(rdzValueList);
		
		if (nasDeviceNode == null) {
			nasDeviceNode = this.getNASDeviceNode();
		}
		if (clientNode == null) {
			clientNode = getClientNode();
		} 
		
		// Map from selection name to a map from policy name to its action sequence names. It is
		// read only on edit, to preselect the policy workflows.
		Map<String, Map<String, List<String>>> map = clientNode.getSelectionsPoliciesMap();
		// Each selection object gets the same default attributes first, then branch-specific ones
		// chosen by its work item type and source.
		for(int i = 0; i < reInstance.size(); i++){
			//Setting up the Query Panel Tab		
			GtObject selectionObject = (GtObject) reInstance.get(i);	
			GtValueList actionSequencePolicyList = new GtValueList();
			GtAttrList selectionObjectAttrList = selectionObject.getAttrList();
			String workItemType = selectionObjectAttrList.findSingleValueForAttr("work item type").getStringValue();
			String workItemSource = selectionObjectAttrList.findSingleValueForAttr("work item source").getStringValue();
			GtAttr workItemsAttr = selectionObjectAttrList.findAttr("work items");
			GtAttr workItemQueryAttr = selectionObjectAttrList.findAttr("work item query");
			selectionName = selectionObjectAttrList.findSingleValueForAttr("name");						
							
			// Defaults: period "up_to_now" and "Choose all clients". The dynamic client and
			// saveset-id query branches add their own values for these later.
			selectionObject.addAttr(new GtAttr("period", new GtValue("up_to_now")));
			selectionObject.addAttr(new GtAttr("choose_clients_radio_pane", new GtValue("Choose all clients")));
			
			((GtValue) clientPanelCompsAttr.getValueList().get(0)).getAttrListValue().add(this.getResourceTableMeta(clientNode, "client_table"));					
			((GtValue) nasdevicePanelCompsAttr.getValueList().get(0)).getAttrListValue().add(this.getResourceTableMeta(nasDeviceNode, "nasdevice_table"));
			
			// queryMap stays null unless a dynamic client or saveset-id selection has a work item
			// query. It is passed to resetQueryTables either way.
			Map<String, List<GtValue>> queryMap = null;
			
			// On create, the NAS device table is built with no current devices (null list), so
			// every device is offered without a preselection.
			if(operation.equals("create_resource")){
				GtValueList nasDeviceForSelection = this.getSelectedResourceListForSelection(null, "NSR NAS Device");
				GtAttr nasDeviceForSelectionAttr = new GtAttr("nasdevice_table", 9);
				nasDeviceForSelectionAttr.addValueList(nasDeviceForSelection);
				selectionObjectAttrList.add(nasDeviceForSelectionAttr);
			}
			
			// Static client selections map to group_type "client" and a client table built from
			// the listed clients. Dynamic ones map to "dynamic client" with tags parsed from the
			// query.
			if(workItemType.equals("client")){			
				if(workItemSource.equals("static")){
					selectionObject.addAttr(new GtAttr("group_type", new GtValue("client")));
					GtValueList clientsList = workItemsAttr.getValueList();
					if(clientsList != null){
						clientCount = clientsList.size();
					}					
					GtValueList clientsForSelection = this.getSelectedResourceListForSelection(clientsList, "NSR client");
					GtAttr clientsForSelectionAttr = new GtAttr("client_table", 9);
					clientsForSelectionAttr.addValueList(clientsForSelection);
					selectionObjectAttrList.add(clientsForSelectionAttr);	
				}else if (workItemSource.equals("dynamic")){
					selectionObject.addAttr(new GtAttr("group_type", new GtValue("dynamic client")));						
					// The radio choice depends only on the first query entry. "all-clients"
					// selects all clients; any other first value selects tag filtering.
					if(workItemQueryAttr != null && workItemQueryAttr.getValueList() != null) {							
						GtValueList queryList = workItemQueryAttr.getValueList();
						if(queryList.size()>0 && queryList.get(0)!= null && ((GtValue) queryList.get(0)).getStringValue()!= null && ((GtValue) queryList.get(0)).getStringValue().equals("all-clients")){
							selectionObject.addAttr(new GtAttr("choose_clients_radio_pane", new GtValue("Choose all clients")));													
						}else{							
							selectionObject.addAttr(new GtAttr("choose_clients_radio_pane", new GtValue("Choose clients with these tags")));	
						}
						// Each query entry of the form key=value1,value2 becomes a map entry. For
						// example, "tag=web, db" gives key "tag" with values "web" and "db",
						// because each token is trimmed. A repeated key replaces the earlier list.
						queryMap = new HashMap<String, List<GtValue>>();
						for(int j = 0; j < queryList.size(); j++){
							String queryValue = ((GtValue) queryList.get(j)).getStringValue();
							int index = queryValue.indexOf("=");
							// Entries with no "=" or with "=" as the first character are skipped,
							// so an empty key never reaches the map.
							if(index > 0){
								String resourceName = queryValue.substring(0, index);
								List<GtValue> list = new ArrayList<GtValue>();
								queryMap.put(resourceName, list);
								
								String resources = queryValue.substring(index+1);
								StringTokenizer st = new StringTokenizer(resources, ",");
								while(st.hasMoreElements()){
									list.add(new GtValue(st.nextToken().trim()));
								}
							}
						}
						// Only the "tag" key is turned into a selection attribute here; other
						// parsed keys reach the dialog only through queryMap and resetQueryTables.
						if(queryMap.get("tag") != null){
							List<GtValue> clientTags = queryMap.get("tag");
							GtAttr clientTagsAttr = new GtAttr("tag", 6);
							for(int tagIdx=0; tagIdx<clientTags.size(); tagIdx++){
								clientTagsAttr.addValue(clientTags.get(tagIdx));
							}												
							selectionObject.addAttr(clientTagsAttr);
						}
					}
				}							
			}else if(workItemType.equals("saveset-id")){
				// Static saveset-id selections write their save sets to "ssids". Dynamic ones
				// become group_type "query" and write to "query_savesets". The parsed keys below
				// are the same in both cases.
				String savestAttrName = "ssids";
				if(workItemSource.equals("static")){
					selectionObject.addAttr(new GtAttr("group_type", new GtValue("saveset-id")));						
				}else if (workItemSource.equals("dynamic")){
					selectionObject.addAttr(new GtAttr("group_type", new GtValue("query")));
					savestAttrName = "query_savesets";				
				}
				if(workItemQueryAttr != null && workItemQueryAttr.getValueList() != null) {							
					GtValueList queryList = workItemQueryAttr.getValueList();
					queryMap = new HashMap<String, List<GtValue>>();
					for(int j = 0; j < queryList.size(); j++){
						String queryValue = ((GtValue) queryList.get(j)).getStringValue();
						// Uses the same key=value,value parsing as the dynamic client branch.
						int index = queryValue.indexOf("=");
						String resourceName = queryValue.substring(0, index);
						List<GtValue> list = new ArrayList<GtValue>();
						queryMap.put(resourceName, list);	
						
						String resources = queryValue.substring(index+1);
						StringTokenizer st = new StringTokenizer(resources, ",");
						while(st.hasMoreElements()){
							list.add(new GtValue(st.nextToken().trim()));
						}
					}							
					// Both the "ssids" and "save sets" query keys are written to the same
					// attribute name, savestAttrName.
					if(queryMap.get("ssids") != null){
						List<GtValue> savesets = queryMap.get("ssids");
						GtAttr savesetsAttr = new GtAttr(savestAttrName, 6);
						for(int j = 0; j < savesets.size(); j++){
							savesetsAttr.addValue(savesets.get(j));
						}	
						selectionObject.addAttr(savesetsAttr);
					}
					if(queryMap.get("save sets") != null){
						List<GtValue> savesets = queryMap.get("save sets");
						GtAttr savesetsAttr = new GtAttr(savestAttrName, 6);
						for(int j = 0; j < savesets.size(); j++){
							savesetsAttr.addValue(savesets.get(j));
						}	
						selectionObject.addAttr(savesetsAttr);
					}
					if(queryMap.get("levels") !=null){
						List<GtValue> levels = queryMap.get("levels");
						GtAttr levelsAttr = new GtAttr("levels", 6);
						for(int j = 0; j < levels.size(); j++){
							levelsAttr.addValue(levels.get(j));
						}	
						selectionObject.addAttr(levelsAttr);
					}
					if(queryMap.get("maximum instances") !=null){
						List<GtValue> maxInstances = queryMap.get("maximum instances");
						GtAttr maxInstanceAttr = new GtAttr("maximum instances", 6);
						for(int j = 0; j < maxInstances.size(); j++){
							maxInstanceAttr.addValue(maxInstances.get(j));
						}	
						selectionObject.addAttr(maxInstanceAttr);
					}
					// The relative start and end dates are written into the interval and units
					// attributes by setRelativeDate. Together they decide which period mode is
					// used.
					boolean hasStartTime = false, hasEndTime = false;
					if(queryMap.get("start time") !=null){
						List<GtValue> starttime = queryMap.get("start time");
						setRelativeDate(selectionObject, starttime.get(0), "date_previous_interval", "date_previous_units",false);
						hasStartTime = true;
					}
					if(queryMap.get("end time") !=null){
						List<GtValue> endtime = queryMap.get("end time");
						setRelativeDate(selectionObject, endtime.get(0), "date_end_interval", "date_end_units", false);
						hasEndTime = true;
					}
					// Only when both dates are present is the period switched to "up_to" and the
					// two dates converted to hours via getHours for comparison.
					if(hasStartTime && hasEndTime){
						selectionObject.addAttr(new GtAttr("period", new GtValue("up_to")));
						long start = this.getHours(selectionObject.getAttrList().findAttr("date_previous_interval"), selectionObject.getAttrList().findAttr("date_previous_units"), true);
						long end = this.getHours(selectionObject.getAttrList().findAttr("date_end_interval"), selectionObject.getAttrList().findAttr("date_end_units"), true);
						// For example, if the start converts to 24 hours and the end to 48, then
						// end > start and the date exception text is replaced with DATE_EXCEPTION.
						// The text is cleared first so only one message remains.
						if(end > start){
							GtAttr exceptionAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/query_panel/components/date_end_pane/components/exception/text");
							exceptionAttr.getValueList().removeAllElements();
							exceptionAttr.addValue(new GtValue(DATE_EXCEPTION));
						}
					} else if(hasStartTime){
						// Start time without end time keeps the open-ended "up_to_now" period.
						selectionObject.addAttr(new GtAttr("period", new GtValue("up_to_now")));
					}
				}
			}else if(workItemType.equals("vmware")){
				// vmware selections never set the count fields. Instead they add the vCenter
				// choices to the shared vcenter field in dialogMeta.
				selectionObject.addAttr(new GtAttr("group_type", new GtValue("vmware")));
				if(workItemsAttr != null && workItemsAttr.getValueList() != null){	
					GtValueList workItemList = workItemsAttr.getValueList();
					for(int j = 0; j < workItemList.size(); j++){
						String workItemValue = ((GtValue) workItemList.get(j)).getStringValue();
						// Each work item is a JSON string. When it names a vcenter_name, only that
						// vCenter is added as a choice. When it does not, the full vCenter list is
						// added along with the "nullok" flag.
						GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
						GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
						if (vCenterValue != null) {
							domianAttr.addValue(vCenterValue);
							displayDomainAttr.addValue(vCenterValue);
						} else {
							GtValueList vCenters = virtualizationNode.getVCenters();
							domianAttr.addValueList(vCenters);
							displayDomainAttr.addValueList(vCenters);
							GtAttr flagsAttr = new GtAttr("flags", new GtValue("nullok"));
							vCenterAttrList.add(flagsAttr);
						}
					}
				} else {
					// With no work items, the full vCenter list and the "nullok" flag are added,
					// as for an item without a vCenter name.
					GtValueList vCenters = virtualizationNode.getVCenters();
					domianAttr.addValueList(vCenters);
					displayDomainAttr.addValueList(vCenters);
					GtAttr flagsAttr = new GtAttr("flags", new GtValue("nullok"));
					vCenterAttrList.add(flagsAttr);
				}
			}else if(workItemType.equals("nasdevice")){
				// NAS device selections build a NAS device table from the listed devices and
				// record their count.
				selectionObject.addAttr(new GtAttr("group_type", new GtValue("nasdevice")));
				GtValueList nasDeviceValueList = workItemsAttr.getValueList();
				if(nasDeviceValueList != null){
					nasclientCount = nasDeviceValueList.size();
				}			
				// For create_resource this adds a second nasdevice_table attribute after the one
				// added earlier for create.
				GtValueList nasDeviceForSelection = this.getSelectedResourceListForSelection(nasDeviceValueList, "NSR NAS Device");
				GtAttr nasDeviceForSelectionAttr = new GtAttr("nasdevice_table", 9);
				nasDeviceForSelectionAttr.addValueList(nasDeviceForSelection);
				selectionObjectAttrList.add(nasDeviceForSelectionAttr);
			}
				
			//Setting query panels
			this.resetQueryTables(selectionObject, policyActionSeqMap, queryMap);
			
			//Setting action seq policies
			if(operation.equals("edit_resource")){
				// On edit, every policy/action sequence pair for this selection name becomes one
				// policy workflow value via getPolicyWorkflowName. No attribute is added when the
				// name has no entry in the map.
				String name = selectionObjectAttrList.findSingleValueForAttr("name").getStringValue();
				Map<String, List<String>> policyMap = map.get(name);
				if(policyMap != null){
					Object[] policyKeys = policyMap.keySet().toArray();
					for(int j=0;j<policyKeys.length;j++){
						String policy = (String)policyKeys[j];
						List<String> actionSeqs = policyMap.get(policy);
						for(int k = 0; k<actionSeqs.size(); k++){
							String actionSeq = actionSeqs.get(k);
							actionSequencePolicyList.add(new GtValue(NetWorkerUtil.getPolicyWorkflowName(actionSeq, policy)));
						}
					}
					GtAttr actionSeqPolicyAttr = new GtAttr("policy_workflow", 6);
					actionSeqPolicyAttr.addValueList(actionSequencePolicyList);
					selectionObject.addAttr(actionSeqPolicyAttr);
				}
				// The "work item subtype" field is dropped from the properties panel unless the
				// edited selection is vmware.
				if(!workItemType.equals("vmware")){
					((GtValue) propertiesPanelCompsAttr.getValueList().get(0)).getAttrListValue().removeAttr("work item subtype");
				}
			}
			
			// group_type is read back from the attributes set by the branches above, and it
			// decides which action sequences are valid.
			GtValue selectionType = selectionObject.getAttrList().getSingleValueForAttr("group_type");
			// This is overwritten on every iteration, so only the last selection's valid action
			// sequences reach the workflow lists below.
			allActionSeqPolicies = getValidActionSequnces(selectionType.getStringValue(), selectionName == null ? null : selectionName.getStringValue());
		}
		
		// The policy workflow lists are filled only when at least one valid action sequence was
		// found. The display list is derived from the same values that fill the domain.
		if(allActionSeqPolicies != null && allActionSeqPolicies.size() > 0) {
			GtValueList displayPolicyWorkflowList = NetWorkerUtil.getDisplayPolicyWorkflowList(allActionSeqPolicies);
			policyActionSeqDisplayDomainAttr.addValueList(displayPolicyWorkflowList);
			policyActionSeqDisplayDescAttr.addValueList(allActionSeqPolicies);
		}
		
		//Setting the number of clients
		GtAttr numOfSelectedClientAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/client_panel/components/curr_number_of_clients/text");
		GtValueList numOfSelectedClientValueList = numOfSelectedClientAttr.getValueList();
		numOfSelectedClientValueList.removeAllElements();
		numOfSelectedClientAttr.addValue(new GtValue(String.valueOf(clientCount)));
		
		//Setting the number of nas devices
		GtAttr numOfSelectedNasclientAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/nasdevice_panel/components/curr_number_of_nasclients/text");
		GtValueList numOfSelectedNasclientValueList = numOfSelectedNasclientAttr.getValueList();
		numOfSelectedNasclientValueList.removeAllElements();
		numOfSelectedNasclientAttr.addValue(new GtValue(String.valueOf(nasclientCount)));				
				
		// The caller receives the adjusted metadata. The selection objects in reInstance have been
		// changed in place and now carry the attributes the dialog fields read.
		return dialogMeta;
	}

}
