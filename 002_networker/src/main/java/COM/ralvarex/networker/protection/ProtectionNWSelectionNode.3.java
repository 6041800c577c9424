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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
    protected static final String DATE_EXCEPTION = I18N.JI18N(152779, "Start Date should be lesser than End Date");
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
    
    protected ConfigNWClientNode clientNode;
    private ConfigNWVirtualizationTopNode virtualizationNode;
    protected DevicesNWNASDeviceFolder  nasDeviceNode;
    protected static String PROTECTION_GROUP_BRAND;
    private GtValue selectionName;
    private GtValueList vCenterDomainList; 
    private Map<String,String> ruleResIdMap = new HashMap<String,String>();

    @Override
    public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
        // fill the Reinstance according to the operation
        fillReinstance(operation, reInstance);
        // The dialog meta from "policy_create_group" serves both create and edit. Edits below
        // change this returned object, not a per-selection copy.
        GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta", "policy_create_group");
                
        GtPath gtpath = GtPath.newInstance();
        GtAttr propertiesPanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components");
        
        GtAttr clientPanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/client_panel/components");
        GtAttr nasdevicePanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/nasdevice_panel/components");
        GtAttr vmwarePanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/vmware_panel/components");
        // The vmware panel's first value must hold a "vcenter" attribute, whose first value holds
        // the domain and display_domain lists filled below.
        GtAttr vCenterAttr = ((GtValue) vmwarePanelCompsAttr.getValueList().get(0)).getAttrListValue().getAttr("vcenter");
        GtAttrList vCenterAttrList = ((GtValue) vCenterAttr.getValueList().get(0)).getAttrListValue();
        GtAttr domianAttr = vCenterAttrList.getAttr("domain");
        GtAttr displayDomainAttr = vCenterAttrList.getAttr("display_domain");
        //get the virtualization node
        intializeVirtualizationTopNode();
        int clientCount = 0;
        int nasclientCount = 0;
        // In edit mode the title becomes "Edit <brand> - <selection name>", and the name field is
        // made read-only.
        if (operation.equals("edit_resource")) {
            // edit the name of the selection
            GtAttr attr = ((GtObject) reInstance.get(0)).getAttrList().findAttr("name");
            GtAttr disNameAttr = dialogMeta.getAttrList().findAttr("object_display");
            GtValueList disNameValueList = disNameAttr.getValueList();
            GtAttrList disNameAttrList = ((GtValue) disNameValueList.get(0)).getAttrListValue();
            GtValue value = disNameAttrList.getSingleValueForAttr("display_name");
            String[] strs = {PROTECTION_GROUP_BRAND};
            value.setStringValue(GstMessageFormat.format(I18N.JI18N(121835, "Edit {0}"), strs) + " - " + ((GtValue) attr.getValueList().get(0)).getStringValue());
            GtAttr nameAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/name");
            ((GtValue) nameAttr.getValueList().get(0)).getAttrListValue().add(new GtAttr("flags",new GtValue("ro")));
        }else{
            //create new vcenter button in vmware panel
            ((GtValue) vmwarePanelCompsAttr.getValueList().get(0)).getAttrListValue().add(createNewAttr("addVCenter", "6, 2, 1, 1", null, I18N.JI18N(143563, "Add vCenter"),"", null, "label_skip_extend", null, null,
                    null, -1,null, "Button", null, null, null, "i_tool_new_18"));              
           //add the list vcenter name at vmware panel
            vCenterDomainList=virtualizationNode.getVCenters();
            // Outside edit mode, the vCenter field offers every known vCenter. In edit mode it is
            // filled per vmware selection further down.
            domianAttr.addValueList(vCenterDomainList);
            displayDomainAttr.addValueList(vCenterDomainList);

            //add the nullok flag if it is in create mode.
           if(operation.equals("create_resource")){
               GtAttr flagsAttr= new GtAttr("flags",new GtValue("nullok"));
               vCenterAttrList.add(flagsAttr);
         
           }
        }

        // add policy workflow that have action sequences as list values
        Map<String, GtValueList> policyActionSeqMap = getAllActionSeqPolicies();
        GtAttr policyActionSeqDisplayDomainAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/display_domain");
        GtValueList allActionSeqPolicies = null;
        GtAttr policyActionSeqDisplayDescAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/domain");
        //add the RDZ dialog attributes
        GtValueList rdzValueList = ProtectionUtil.getRDZNames(this);
        GtAttr rdzDisplayDomainAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/restricted_data_zones/components/restricted data zone/display_domain");
        rdzDisplayDomainAttr.addValueList(rdzValueList);
        GtAttr rdzDomainAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/restricted_data_zones/components/restricted data zone/domain");
        rdzDomainAttr.addValueList(rdzValueList);
        //get the NAS Device node
        intializeNASDeviceNode();
        //get the client node
        intializeClientNode();
        
        //create the map that maps selection to action sequences policy
        Map<String, Map<String, List<String>>> map = clientNode.getSelectionsPoliciesMap();
        for (int i = 0; i < reInstance.size(); i++) {
            GtObject selectionObject = (GtObject) reInstance.get(i);
            GtValueList actionSequencePolicyList = new GtValueList();
            GtAttrList selectionObjectAttrList = selectionObject.getAttrList();
            // find the work item type which can be client, saveset-id, vmware or nasdevice
            String workItemType = selectionObjectAttrList.findSingleValueForAttr("work item type").getStringValue();
            // find the work item source
            String workItemSource = selectionObjectAttrList.findSingleValueForAttr("work item source").getStringValue();
            GtAttr workItemsAttr = selectionObjectAttrList.findAttr("work items");
            GtAttr workItemQueryAttr = selectionObjectAttrList.findAttr("work item query");
            selectionName = selectionObjectAttrList.findSingleValueForAttr("name");
            //define radio button
            selectionObject.addAttr(new GtAttr("period", new GtValue("up_to_now")));
            //set the default value for the choose_clients_radio_pane
            selectionObject.addAttr(new GtAttr("choose_clients_radio_pane",new GtValue("Choose all clients")));
            //add last client_table and nasdevice_table meta to the compnents
            ((GtValue) clientPanelCompsAttr.getValueList().get(0)).getAttrListValue().add(getResourceTableMeta(clientNode, "client_table"));
            ((GtValue) nasdevicePanelCompsAttr.getValueList().get(0)).getAttrListValue().add(getResourceTableMeta(nasDeviceNode, "nasdevice_table"));
            Map<String, List<GtValue>> queryMap = null;
            if (operation.equals("create_resource")) {
               //create nasdevice_table attribute
                GtValueList nasDeviceForSelection = getSelectedResourceListForSelection(null, "NSR NAS Device");
                GtAttr nasDeviceForSelectionAttr = new GtAttr("nasdevice_table", 9);
                nasDeviceForSelectionAttr.addValueList(nasDeviceForSelection);
                selectionObjectAttrList.add(nasDeviceForSelectionAttr);
                // backup optimization attribute is on NW 9.1 but not on NW 9.0.50
                if (NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())) {
                    selectionObjectAttrList.add(new GtAttr("backup_optimization"));
                }
            }
            // According to the work item type, we need to map 
            // schedular work item to Protection Group work item
            if (workItemType.equals("client")) {
                if (workItemSource.equals("static")) {
                    // For work item type of client and source of static
                    // the group type is "client".
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("client")));
                    GtValueList clientsList = workItemsAttr.getValueList();
                    if (clientsList != null) {
                        // clientCount is overwritten, not summed. With several static client
                        // selections, the label shows only the size of the last one's work item
                        // list.
                        clientCount = clientsList.size();
                    }                   
                    //create the client_table attribute so that the client table can be displayed
                    GtValueList clientsForSelection = getSelectedResourceListForSelection(clientsList,"NSR client");
                    GtAttr clientsForSelectionAttr = new GtAttr("client_table", 9);
                    clientsForSelectionAttr.addValueList(clientsForSelection);
                    selectionObjectAttrList.add(clientsForSelectionAttr);
                } else if (workItemSource.equals("dynamic")) {
                    // For work item type of client and source of dynamic
                    // the group type is "dynamic client",
                    // the edit page allow users to assign tags or select all clients.
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("dynamic client")));
                    if (workItemQueryAttr != null && workItemQueryAttr.getValueList() != null) {
                        GtValueList queryList = workItemQueryAttr.getValueList();
                        // if there is no tags (all clients), set the client_radio_pane to Choose all clients
                        if((queryList.size() > 0) && (queryList.get(0) != null) && (((GtValue) queryList.get(0)).getStringValue() != null) && (((GtValue) queryList.get(0)).getStringValue().equals("all-clients"))){
                            //set the default value for the choose_clients_radio_pane, 
                            selectionObject.addAttr(new GtAttr("choose_clients_radio_pane",new GtValue("Choose all clients")));
                        }else{
                            selectionObject.addAttr(new GtAttr("choose_clients_radio_pane",new GtValue("Choose clients with these tags")));
                        }
                        // each query entry has the form name=value1,value2,...
                        // so we need to set the corresponding attributes in selection gui object.
                        queryMap = new HashMap<String, List<GtValue>>();
                        for (int j = 0; j < queryList.size(); j++) {
                            String queryValue = ((GtValue) queryList.get(j)).getStringValue();
                            int index = queryValue.indexOf("=");
                            // Entries with no "=" or an empty name (index 0 or -1) are skipped.
                            // For example, "tag=gold, silver" gives the key "tag" with the values
                            // "gold" and "silver", each trimmed.
                            if (index > 0) {
                                String resourceName = queryValue.substring(0, index);
                                List<GtValue> list = new ArrayList<GtValue>();
                                // A name that appears twice replaces the earlier list, so the
                                // later query entry wins.
                                queryMap.put(resourceName, list);
                                String resources = queryValue.substring(index + 1);
                                StringTokenizer st = new StringTokenizer(resources, ",");
                                // StringTokenizer drops empty tokens, so "a,,b" yields only "a"
                                // and "b".
                                while (st.hasMoreElements()) {
                                    list.add(new GtValue(st.nextToken().trim()));
                                }
                            }
                        }
                        // Only the "tag" key is carried into the dynamic client form. Other keys
                        // stay in queryMap for resetQueryTables.
                        if (queryMap.get("tag") != null) {
                            List<GtValue> clientTags = queryMap.get("tag");
                            GtAttr clientTagsAttr = new GtAttr("tag", 6);
                            for (int tagIdx = 0; tagIdx < clientTags.size(); tagIdx++) {
                                clientTagsAttr.addValue(clientTags.get(tagIdx));
                            }
                            selectionObject.addAttr(clientTagsAttr);
                        }

                    }
                }
            } else if (workItemType.equals("saveset-id")) {
                String savestAttrName = "ssids";
                if (workItemSource.equals("static")) {
                    // For work item type of saveset-id and source of static
                    // the group type is "saveset-id".
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("saveset-id")));
                } else if (workItemSource.equals("dynamic")) {
                    // For work item type of saveset-id and source of dynamic
                    // the group type is "query"
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("query")));
                    // A dynamic saveset selection writes its savesets into "query_savesets"
                    // instead of "ssids". Both the "ssids" and the "save sets" entries below use
                    // this one name.
                    savestAttrName = "query_savesets";

                }
                if (workItemQueryAttr != null && workItemQueryAttr.getValueList() != null) {
                    GtValueList queryList = workItemQueryAttr.getValueList();
                    queryMap = new HashMap<String, List<GtValue>>();
                    // each query entry has the form name=value1,value2,...
                    // so we need to set the corresponding attributes in selection gui object.
                    for (int j = 0; j < queryList.size(); j++) {
                        String queryValue = ((GtValue) queryList.get(j)).getStringValue();
                        // For example, "ssids=123,456" gives the key "ssids" with the values "123"
                        // and "456".
                        int index = queryValue.indexOf("=");
                        String resourceName = queryValue.substring(0, index);
                        List<GtValue> list = new ArrayList<GtValue>();
                        queryMap.put(resourceName, list);
                        String resources = queryValue.substring(index + 1);
                        StringTokenizer st = new StringTokenizer(resources, ",");
                        while (st.hasMoreElements()) {
                            list.add(new GtValue(st.nextToken().trim()));
                        }
                    }
                    if (queryMap.get("ssids") != null) {
                        List<GtValue> savesets = queryMap.get("ssids");
                        GtAttr savesetsAttr = new GtAttr(savestAttrName, 6);
                        for (int j = 0; j < savesets.size(); j++) {
                            savesetsAttr.addValue(savesets.get(j));
                        }
                        selectionObject.addAttr(savesetsAttr);
                    }
                    if (queryMap.get("save sets") != null) {
                        List<GtValue> savesets = queryMap.get("save sets");
                        GtAttr savesetsAttr = new GtAttr(savestAttrName, 6);
                        for (int j = 0; j < savesets.size(); j++) {
                            savesetsAttr.addValue(savesets.get(j));
                        }
                        selectionObject.addAttr(savesetsAttr);
                    }
                    if (queryMap.get("levels") != null){
                        List<GtValue> levels = queryMap.get("levels");
                        GtAttr levelsAttr = new GtAttr("levels", 6);
                        for (int j = 0; j < levels.size(); j++) {
                            levelsAttr.addValue(levels.get(j));
                        }
                        selectionObject.addAttr(levelsAttr);
                    }
                    if (queryMap.get("maximum instances") != null) {
                        List<GtValue> maxInstances = queryMap.get("maximum instances");
                        GtAttr maxInstanceAttr = new GtAttr("maximum instances", 6);
                        for (int j = 0; j < maxInstances.size(); j++) {
                            maxInstanceAttr.addValue(maxInstances.get(j));
                        }
                        selectionObject.addAttr(maxInstanceAttr);
                    }
                    // a defined start or end time is converted to a relative interval and units
                    boolean hasStartTime = false;
                    boolean hasEndTime = false;
                    if (queryMap.get("start time") != null) {
                        List<GtValue> starttime = queryMap.get("start time");
                        // Only the first value of a multi-valued start time is used. The end time
                        // below works the same way.
                        setRelativeDate(selectionObject, starttime.get(0), "date_previous_interval", "date_previous_units", false);
                        hasStartTime = true;
                    }

                    if (queryMap.get("end time") != null) {
                        List<GtValue> endtime = queryMap.get("end time");
                        setRelativeDate(selectionObject, endtime.get(0), "date_end_interval", "date_end_units", false);
                        hasEndTime = true;
                    }
                    // When both bounds are set, the period becomes "up_to". When only a start is
                    // set, it is "up_to_now". When only an end is set, the default added at the
                    // top of the loop stays.
                    if (hasStartTime && hasEndTime) {
                        selectionObject.addAttr(new GtAttr("period", new GtValue("up_to")));
                        // if user specified stat time is later than end time
                        // error message will display "start day should be 
                        // lesser than end date" 
                        long start = getHours(selectionObject.getAttrList().findAttr( "date_previous_interval"), selectionObject.getAttrList().findAttr( "date_previous_units"), true); 
                        long end = getHours(selectionObject.getAttrList().findAttr( "date_end_interval"), selectionObject.getAttrList().findAttr( "date_end_units"), true);
                        // A larger end value than start value is taken as the start date falling
                        // after the end date. The exception text in the shared dialog meta is then
                        // replaced with DATE_EXCEPTION.
                        if (end > start) {
                            GtAttr exceptionAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/main_panel/components/work_items_panel/components/query_panel/components/date_end_pane/components/exception/text");
                            GtValueList exceptionAttrValue = exceptionAttr.getValueList();
                            exceptionAttrValue.removeAllElements();
                            exceptionAttr.addValue(new GtValue(DATE_EXCEPTION));
                        }
                    }else if(hasStartTime){
                        selectionObject.addAttr(new GtAttr("period", new GtValue("up_to_now")));
                    }
                }
            } else if (workItemType.equals("vmware")) {
                // For work item type of vmware
                // the group type is "vmware"
                selectionObject.addAttr(new GtAttr("group_type", new GtValue("vmware")));
                // backup optimization only applies on NW 9.1 but not on NW 9.0.50
                if (NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())) {
                    GtValue backupOptimization = selectionObjectAttrList.findSingleValueForAttr("backup optimization");
                    if (backupOptimization != null) {
                        // The match is case-insensitive, and any value other than "Performance"
                        // maps to "Capacity". When the attribute is absent, nothing is added.
                        if (backupOptimization.getStringValue().equalsIgnoreCase("Performance")) {
                            selectionObject.addAttr(new GtAttr("backup_optimization", new GtValue("Performance")));
                        } else {
                            selectionObject.addAttr(new GtAttr("backup_optimization", new GtValue("Capacity")));
                        }
                    }
                }
                // 9.3 attributes for vproxy 
                if (NetWorkerUtil.isNW93(this.getServiceProvider())) {
                    // dynamic association (vproxy group auto update) attribute
                    GtValue value = selectionObjectAttrList.findSingleValueForAttr("vproxy group auto update");
                    if(value!=null){
                        // "Yes" in any case gives true, and any other value gives false. When the
                        // attribute is absent, dynamic_association is not added.
                        if(value.getStringValue().equalsIgnoreCase("Yes")) {
                            selectionObject.addAttr(new GtAttr("dynamic_association",new GtValue(true)));
                        }else{
                            selectionObject.addAttr(new GtAttr("dynamic_association",new GtValue(false)));
                        }
                    }
                    // vproxy group rule, added only if it matches a known rule
                    value = selectionObjectAttrList.findSingleValueForAttr("vproxy group rule");
                    String ruleName = null;
                    if (value != null) {
                        // The rule is matched against the map's values, not its keys. The key only
                        // marks that a match was found, and the attribute added keeps the
                        // selection's own value.
                        for (Map.Entry<String,String> entry : ruleResIdMap.entrySet()) {    
                            if(entry.getValue().equals(value.getStringValue())) {
                                ruleName = entry.getKey();
                                break;
                            }                     
                        } 
                    }
                    if (ruleName != null) {
                       selectionObject.addAttr(new GtAttr("rule",value));
                    }
                }  
                if (workItemsAttr != null && workItemsAttr.getValueList() != null) {
                    GtValueList workItemList = workItemsAttr.getValueList();
                    for (int j = 0; j < workItemList.size(); j++) {
                        String workItemValue = ((GtValue) workItemList.get(j)).getStringValue(); 
                        // Each vmware work item is a JSON string, parsed with JSON_TYPES_MAP into
                        // an object that may carry "vcenter_name".
                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
                        GtValue vCenterValue=workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                        // A work item naming a vCenter adds just that name to the choices. An item
                        // without one adds the full vCenter list and the nullok flag, once for
                        // each such item.
                        if(vCenterValue!=null){
                            //add the vcenter name to domain and display_domain
                        domianAttr.addValue(vCenterValue);
                        displayDomainAttr.addValue(vCenterValue);
                        }else{
                            //no vcenter name in the work item, offer all vcenters
                           GtValueList vCenters=virtualizationNode.getVCenters();
                           domianAttr.addValueList(vCenters);
                           displayDomainAttr.addValueList(vCenters);
                       //nullok flag with vcenter list attribute
                        GtAttr flagsAttr= new GtAttr("flags",new GtValue("nullok"));
                       vCenterAttrList.add(flagsAttr);
                        
                        }
                    }
                }else{
                        // A vmware selection with no work items offers every vCenter and allows
                        // the field to stay empty.
                        GtValueList vCenters=virtualizationNode.getVCenters();
                        domianAttr.addValueList(vCenters);
                        displayDomainAttr.addValueList(vCenters);
                        //nullok flag with vcenter list attribute
                        GtAttr flagsAttr= new GtAttr("flags",new GtValue("nullok"));
                        vCenterAttrList.add(flagsAttr);
                
                }
            }else  if (workItemType.equals("nasdevice")) {
                // For work item type of nasdevice
                // the group type is "nasdevice"
                selectionObject.addAttr(new GtAttr("group_type", new GtValue("nasdevice")));
                //create the nasdevice_table attribute so that the NASDevice table can be displayed
                GtValueList nasDeviceValueList = workItemsAttr.getValueList();
                 if (nasDeviceValueList != null) {
                     // nasclientCount is overwritten in the same way, so the last nasdevice
                     // selection sets the count shown.
                     nasclientCount = nasDeviceValueList.size();
                 }
                 GtValueList nasDeviceForSelection = getSelectedResourceListForSelection(nasDeviceValueList, "NSR NAS Device");
                GtAttr nasDeviceForSelectionAttr = new GtAttr("nasdevice_table", 9);
                nasDeviceForSelectionAttr.addValueList(nasDeviceForSelection);
                selectionObjectAttrList.add(nasDeviceForSelectionAttr);
           }
            // Remove the invalid attribute from the selection object
            resetQueryTables(selectionObject, policyActionSeqMap, queryMap);

            if (operation.equals("edit_resource")) {
                // add those action sequence policy this selection has
                // as attribute value recognized by the GUI
                // so that the list values can be selected correctly
                String name = selectionObjectAttrList.findSingleValueForAttr("name").getStringValue();
                // The map is keyed by selection name, then by policy, then lists action sequences.
                // Each policy and action sequence pair becomes one preselected workflow name.
                Map<String, List<String>> policyMap = map.get(name);
                if (policyMap != null) {
                    Iterator<Map.Entry<String, List<String>>> iterator = policyMap.entrySet().iterator();                               
                    while(iterator.hasNext()){
                       Map.Entry<String, List<String>> entry = iterator.next();  
                       String policy = entry.getKey(); //get the key
                       List<String> actionSeqs = entry.getValue(); //get the policy's action sequences
                       for(int k = 0; k < actionSeqs.size(); k++){
                           String actionSeq = actionSeqs.get(k);
                          actionSequencePolicyList.add(new GtValue(NetWorkerUtil.getPolicyWorkflowName(actionSeq, policy)));
                       }     
                    }
                    GtAttr actionSeqPolicyAttr = new GtAttr("policy_workflow", 6);
                    actionSeqPolicyAttr.addValueList(actionSequencePolicyList);
                    selectionObject.addAttr(actionSeqPolicyAttr);
                }
                //remove work item sub-type attribute in edit mode for non-vmware selections
                if(!workItemType.equals("vmware")){
                   ((GtValue) propertiesPanelCompsAttr.getValueList().get(0)).getAttrListValue().removeAttr("work item subtype");
                 }
                 
            }
            // Every supported work item type and source must reach a branch above that adds
            // group_type, because selectionType is dereferenced without a null check on the next
            // call.
            GtValue selectionType = selectionObject.getAttrList().getSingleValueForAttr("group_type");
            // get valid action seqences based on work item type and selection group name
            GtValue selectionSubType = selectionObject.getAttrList().getSingleValueForAttr("work item subtype");
            // allActionSeqPolicies is reassigned on every pass, so only the last selection object
            // decides which policy workflows the dialog lists after the loop. The group_type and
            // name read here come from that same last object. selectionName is a field that is
            // overwritten at each pass.
            allActionSeqPolicies = getValidActionSequnces(selectionType.getStringValue(), ((selectionSubType == null) ? null :selectionSubType.getStringValue()), ((selectionName == null) ? null : selectionName.getStringValue()));
        }
        // The workflow lists stay empty when no valid action sequences are returned, or when
        // reInstance is empty.
        if (allActionSeqPolicies != null && allActionSeqPolicies.size() > 0) {
            // build the display names of the policy workflows
            GtValueList displayPolicyWorkflowList = NetWorkerUtil.getDisplayPolicyWorkflowList(allActionSeqPolicies);
            policyActionSeqDisplayDomainAttr.addValueList(displayPolicyWorkflowList);
            policyActionSeqDisplayDescAttr.addValueList(allActionSeqPolicies);
        }
        GtAttr numOfSelectedClientAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/client_panel/components/curr_number_of_clients/text");
        GtValueList numOfSelectedClientValueList = numOfSelectedClientAttr.getValueList();
        numOfSelectedClientValueList.removeAllElements();
        // The count replaces the label text as a string, for example 3 becomes "3". It shows 0
        // when no static client selection was read.
        numOfSelectedClientAttr.addValue(new GtValue(clientCount + ""));
        GtAttr numOfSelectedNasclientAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/nasdevice_panel/components/curr_number_of_nasclients/text");
        GtValueList numOfSelectedNasclientValueList = numOfSelectedNasclientAttr.getValueList();
        numOfSelectedNasclientValueList.removeAllElements();
        // This count shows 0 when no nasdevice selection was read.
        numOfSelectedNasclientAttr.addValue(new GtValue(nasclientCount + ""));
            
        return dialogMeta;
    }
}
