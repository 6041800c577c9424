/*
 * Decorates the details view of protection selections: getDetailsInstanceObject walks each
 * selection row of the inherited table_display attr and adds a display group type, a readable
 * work-item description, the policies and workflows that use the selection, and a
 * Protected/Unprotected state. getDetailsMetaInfo removes the raw work-item attributes from the
 * General component, adds matching column descriptors and resets the table columns so the added
 * values are shown. The client, NAS device and virtualization nodes are looked up on demand; the
 * client node supplies both the selection-to-policy map and client names for resource ids.
 * fillReinstance fills a list with either resource meta or an editable instance, and createNewAttr
 * builds a display-descriptor attr from optional parts.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Builds the details view of a protection selection: fills in the group type,
// work item descriptions, policies, workflows and protected state of each
// selection, and adds the matching columns to the metadata and the editor.
public class ProtectionNWSelectionNode extends NetWorkerResourceNode {

    /**
     * Looked up on the first getDetailsInstanceObject call and then reused; it provides the
     * selection-to-policy map and turns client resource ids into names.
     */
    protected ConfigNWClientNode clientNode;

    /**
     * Holds the last instance returned by getDetailsInstanceObject, set only after every selection
     * row has been decorated.
     */
    private GtObject instance_local;

    /**
     * Fetched on the first getDetailsInstanceObject call when still null.
     */
    protected DevicesNWNASDeviceFolder nasDeviceNode;
    private GtValue selectionName;

    /**
     * Passed to the JSON parser when the first vmware work item is turned into a GtObject; being
     * static, it is shared by every node.
     */
    public static  final HashMap<String, JSONtoGtObjectParser.JSON_TYPES>  JSON_TYPES_MAP  = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();

    //Maps a work item type ("client", "vmware", ...) to its display name.
    public static HashMap<String,String> workItemsToDisplayName;



    /**
     * Mutates the inherited instance in place and returns it, or returns null when the parent has
     * no instance or when getting the client node or its policy map throws, after showing the
     * exception in a dialog.
     */
    @Override
    public GtObject getDetailsInstanceObject() {
        GtObject instance  = super.getDetailsInstanceObject();
        if(instance == null){
            return null;
        }
        //display user friendly work item type
        //get the client names and create a value list and a new attr 'work item desc' to add that value list
        //get the policies and and create a value list and a new attr 'policy' to add that value list
        //get the action sequences and and create a value list and a new attr 'workflow' to add that value list
        Map<String, Map<String, List<String>>> policies_map = null;
        // Done outside the try block, so a failure here is not reported through the exception
        // dialog below.
        if(nasDeviceNode == null){
        	nasDeviceNode = getNASDeviceNode();
        }
         try {
             // Inside the try so that a lookup failure aborts before any row is changed, instead
             // of returning a half-decorated instance.
             if(clientNode == null){
                 clientNode = getClientNode();
             }
             policies_map = clientNode.getSelectionsPoliciesMap();
         } catch (Exception e) {
             GwtDialog.exceptionDialog(getServiceProvider(), e);
             return null;
         }
        // Each value of table_display is an attr list describing one selection; the loop below
        // edits those lists directly.
        GtAttr table_display_attr = instance.getAttrList().findAttr("table_display");
        GtValueList selections_attr_list = table_display_attr.getValueList();
        // Fetched once before the loop; it is used only for vmware rows, to turn moref ids into
        // names.
        ConfigNWVirtualizationTopNode virtualization_node = getVirtualizationTopNode();
        for(int i = 0 ; i< selections_attr_list.size() ; i++){
            GtAttrList sel_attr_list = (GtAttrList)((GtValue)selections_attr_list.get(i)).getAttrListValue();
            String selection_name = sel_attr_list.getSingleValueForAttr("name").getStringValue();
            String work_item_type = sel_attr_list.getSingleValueForAttr("work item type").getStringValue();
            String work_item_source = sel_attr_list.findSingleValueForAttr("work item source").getStringValue();
            // Picks the group type from type and source: static client, dynamic client, dynamic
            // saveset-id ("query"), static saveset-id, vmware and nasdevice; any other combination
            // gets no group_type attr. Example: type "client", source "dynamic" gives the "dynamic
            // client" display name and a description built from the work item query.
            if(work_item_type.equals("client")
               && work_item_source.equals("static")){
                sel_attr_list.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("client"))));
            }
            else if(work_item_type.equals("client")
                       && work_item_source.equals("dynamic")){
                sel_attr_list.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("dynamic client"))));
                // Rewriting the type sends the description step below to the query branch instead
                // of the client-name lookup.
                work_item_type = "dynamic client";
            }else if (work_item_type.equals("saveset-id") && work_item_source.equals("dynamic")){
                sel_attr_list.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("query"))));
            }else if(work_item_type.equals("vmware")){
               sel_attr_list.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("vmware"))));
            }else if (work_item_type.equals("saveset-id") && work_item_source.equals("static")){
                sel_attr_list.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("saveset-id"))));
            }else if(work_item_type.equals("nasdevice")){
               sel_attr_list.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("nasdevice"))));
        	}
            // describe the work items of the selection in a readable form
            GtAttr work_item_description_attr = new GtAttr("work item desc",6);
            sel_attr_list.add(work_item_description_attr);
            GtValueList work_items = sel_attr_list.getValueListForAttr("work items");
            GtValueList work_item_query = sel_attr_list.getValueListForAttr("work item query");
            //set the client names as the description
            if(work_item_type.equals("client")){
                if(work_items != null){ //this can be null in some case
                    // Work items of a client selection hold resource ids; the client node maps
                    // them to client names.
                    GtValueList client_names = clientNode.getNamesForResId(work_items);
                    work_item_description_attr.addValueList(client_names);
                }
            }else if(work_item_type.equals("nasdevice")){
                if(work_items != null){ //this can be null in some case
                    work_item_description_attr.addValueList(work_items);
                }
            }else if (work_item_type.equals("query")){
            	if(work_item_query != null){
            		work_item_description_attr.addValueList(work_item_query);
            	}
            }else if(work_item_type.equals("vmware")){
                 if(work_items != null){ //this can be null in some case
                    // Only the first work item is parsed; it is a JSON string whose attrs include
                    // vcenter_name and a clients list.
                    GtObject vmware_server = JSONtoGtObjectParser.jsonToGtObject(((GtValue) work_items.get(0)).getStringValue(), JSON_TYPES_MAP);
                    //get the display name for  the vcenter
                    GtValue v_center_name_val = vmware_server.getAttrList().getSingleValueForAttr("vcenter_name");
                    // Builds one summary string. Example: with vCenter "vc1", a VM whose moref
                    // resolves to "web01" and a disk of that VM resolving to "disk1", the result
                    // is "vCenter:vc1, Clients:web01, disk1(web01)".
                    StringBuffer sb = new StringBuffer();
                    String v_center= null;
                    if(v_center_name_val != null){
                        sb.append("vCenter:");
                        v_center = v_center_name_val.getStringValue();
                        sb.append(v_center);
                    }
                    //get the display name for each client of the work item
                    GtValueList client_attr_list = vmware_server.getAttrList().getValueListForAttr("clients");
                    // Appended even when there is no vCenter name, so the summary can start with
                    // ", Clients:".
                    sb.append(", Clients:");
                    if(client_attr_list != null){
                        for(int k = 0; k< client_attr_list.size(); k++){
                            // The separator goes before every entry after the first, whether or
                            // not that entry adds any text.
                            if(k != 0){
                                sb.append(", ");
                            }
                            String type = ((GtValue)client_attr_list.get(k)).getAttrListValue().getSingleValueForAttr("type").getStringValue();
                            if(type != null){
                                // Entries that are not disks are named by looking up their own
                                // moref-id in the selection's vCenter.
                                if(!type.equals("VMDisk")){
                                    GtValue moref_id = ((GtValue)client_attr_list.get(k)).getAttrListValue().getSingleValueForAttr("moref-id");
                                    if(moref_id != null){
                                        sb.append(virtualization_node.getNameForMorefId(v_center, moref_id.getStringValue()));
                                    }
                                }else{
                                    // Disk entries are named through a composite key of filename,
                                    // "vm-morefid" and the VM's moref-id, and are shown as disk
                                    // name followed by the VM name in parentheses.
                                    GtValue filename     = ((GtValue)client_attr_list.get(k)).getAttrListValue().getSingleValueForAttr("filename");
                                    GtValue vm_moref_id  = ((GtValue)client_attr_list.get(k)).getAttrListValue().getSingleValueForAttr("moref-id");
                                    if(filename != null){
                                        String vm_name       = virtualization_node.getNameForMorefId(v_center, vm_moref_id.getStringValue());
                                        String name          = virtualization_node.getNameForMorefId(v_center, filename.getStringValue()+"vm-morefid"+vm_moref_id.getStringValue());
                                        sb.append(name+"("+vm_name+")");
                                    }
                                }
                            }
                        }
                    }
                    // The whole vmware summary is stored as a single value of the description
                    // attr.
                    work_item_description_attr.addValue(new GtValue(sb.toString()));
                 }
            	}else if(work_item_type.equals("saveset-id")){
            		if(work_item_query != null){
            			work_item_description_attr.addValueList(work_item_query);
            		}
            	}
            	else if(work_item_type.equals("dynamic client")){
            		if(work_item_query != null){
            			work_item_description_attr.addValueList(work_item_query);
            		}
            	}
            // Both attrs are created and added for every row, even when the selection appears in
            // no policy.
            GtAttr policies_attr = new GtAttr("policy", 6);
            GtAttr action_sequence_attr = new GtAttr("workflow", 6);
            //get the map of name of the group/selection -> map of policy->action seqs
            if(policies_map != null){
                //get the policies for this given selection name
                Map<String,List<String>> p_a_map = policies_map.get(selection_name);
                if(p_a_map != null){
                    // Policies come in the map's key-set order; the workflows of all policies are
                    // flattened into one list, so the row does not keep which workflow belongs to
                    // which policy.
                    Object[] policies = p_a_map.keySet().toArray();
                    for(int j = 0; j < policies.length; j++){
                        String policy = (String)policies[j];
                        //add the policy to 'policy' attr
                        policies_attr.addValue(new GtValue(policy));
                        //get the action seqs
                        List<String> action_sequences = p_a_map.get(policy);
                        // Each policy in the map is expected to have a non-null workflow list.
                        for(int k = 0; k < action_sequences.size(); k++ ){
                            action_sequence_attr.addValue(new GtValue(action_sequences.get(k)));
                        }
                    }
                }
            }
            sel_attr_list.add(policies_attr);
            sel_attr_list.add(action_sequence_attr);
            //check if the selection is protected or not
            //get the  action sequence list
            GtValueList action_sequence_value_list = sel_attr_list.getValueListForAttr("workflow");
            if(action_sequence_value_list == null || (action_sequence_value_list != null && action_sequence_value_list.size() == 0)){
                // Inserted at index 0 so the state is the first attr of the row.
                sel_attr_list.add(0,new GtAttr("state",new GtValue("Unprotected")));
            }else{
                sel_attr_list.add(0,new GtAttr("state",new GtValue("Protected")));
            }
        }
        // Cached only on success; the early null returns leave the previous value in place.
        instance_local = instance;
        return instance;
     }

 /**
  * Throws whatever the parent meta lookup throws; expects the General component to exist under the
  * given path, with its first value holding the column descriptors that are trimmed and extended
  * here.
  */
 @Override
 public GtObject getDetailsMetaInfo() throws Exception {
        GtObject meta_info = super.getDetailsMetaInfo();
        GtPath path = GtPath.newInstance();
        GtAttr general_attr = (GtAttr) path.selectFirstAttr(meta_info, "/display_desc/attribute_display/components/General/components");

        //remove the attrs work item source, work item type, work items, work item query and protection group list from the meta info
        ((GtAttrList) ((GtValue) general_attr.getValueList().get(0)).getAttrListValue()).removeAttr("work item source");
        ((GtAttrList) ((GtValue) general_attr.getValueList().get(0)).getAttrListValue()).removeAttr("work item type");
        ((GtAttrList) ((GtValue) general_attr.getValueList().get(0)).getAttrListValue()).removeAttr("work items");
        ((GtAttrList) ((GtValue) general_attr.getValueList().get(0)).getAttrListValue()).removeAttr("work item query");
        ((GtAttrList) ((GtValue) general_attr.getValueList().get(0)).getAttrListValue()).removeAttr("protection group list");
        //add group_type attr
        GtAttr selection_type = createColumn("group_type", 0, 0, I18N.JI18N(133066,"Group Type"), "SingleText", "string",
                                  "single");
        // Appended after the raw work-item attrs are removed, so the General component shows the
        // derived group type in their place.
        general_attr.getValueList().add(new GtValue(selection_type));

        //Create the column for work item description (When the work item is of type client, it would be the list of client names)
        GtAttr work_item_description = createColumn("work item desc", 0, 0, I18N.JI18N(138282, "Work Items"), "SingleText", "string",
                                  "single");
        general_attr.getValueList().add(new GtValue(work_item_description));
        // The policy and workflow column labels come from shared constants rather than I18N
        // lookups.
        GtAttr policies = createColumn("policy", 0, 0, NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL, "SingleText", "string",
                                  "single");
        general_attr.getValueList().add(new GtValue(policies));

        // Column keys must match the attr names getDetailsInstanceObject adds to each row
        // ("policy", "workflow"), or the values are not shown.
        GtAttr action_sequences = createColumn("workflow", 0, 0, NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME, "SingleText", "string",
                                  "single");
        general_attr.getValueList().add(new GtValue(action_sequences));
        //create an attr for marking selection as protected/unprotected
        GtAttr state = createColumn("state", 0, 0, I18N.JI18N(7718, "State"), "SingleText", "string",
                                  "ro");
        //Add the state info for selection

        ProtectionUtil.addStateInfo(meta_info, state, "i_tree_selection_16", "i_tree_selectionnotprotected_16");

        // The state column is read-only ("ro") and is appended after addStateInfo has been given
        // the two selection icon names.
        general_attr.getValueList().add(new GtValue(state));
        //Set name, comment, group_type, work item desc, policy and workflow as the columns in table_display
        GtAttr table_attr = (GtAttr) path.selectFirstAttr(meta_info, "/display_desc/attribute_display/table_display");
        // Only the first table_display entry's "columns" list is replaced.
        GtValueList table_val_list = table_attr.getValueList();
        GtAttrList first_attr_list_val = ((GtValue) table_val_list.get(0)).getAttrListValue();
        GtAttr columns_attr = (GtAttr) first_attr_list_val.getAttr("columns");
        GtValueList columns_attr_list = columns_attr.getValueList();
        //remove all the attrs and add the new ones
        columns_attr_list.removeAllElements();
        // Resulting column order is name, comment, group_type, work item desc, policy, workflow;
        // state is not one of the table columns.
        columns_attr_list.add(new GtValue("name"));
        columns_attr_list.add(new GtValue("comment"));
        columns_attr_list.add(new GtValue("group_type"));
        columns_attr_list.add(new GtValue("work item desc"));
        columns_attr_list.add(new GtValue("policy"));
        columns_attr_list.add(new GtValue("workflow"));
        return meta_info;
    }
 
    /**
     * Delegates to the virtualization node, looked up on each call.
     */
    public Map<String,GtAttrList> getvCenterMap(){
    	ConfigNWVirtualizationTopNode virtualization_node = getVirtualizationTopNode();
    	Map<String,GtAttrList> vCenter_Map = virtualization_node.getvCenterMap();
    	return vCenter_Map;
    }

    /*
    * Fills reinstance with the resource meta when creating a resource,
    * otherwise with the instance of the resource for editing.
    */
    private void fillReinstance (String operation, GtObjectList reinstance) throws Exception{
        GtObjectList return_instance = new GtObjectList();
        GtObject dialog_meta = null;
        // The create path fills the list through retrieveResourceMeta for this resource type; any
        // other operation loads the existing instance for editing.
        if(operation.equals("create_resource")){
            retrieveResourceMeta(true, getResourceType(), 3, reinstance);
        }else{
            //the work items can't be changed here, so disable the work items attr.
            meta = getDetailsMetaInfo();
            // The copy keeps removal of the table display from changing the meta just built.
            dialog_meta = meta.makeCopy();
            Util.removeTableDisplayFromMeta(dialog_meta);
            // The show list is copied so adding "work items disabled" does not change the list
            // returned by getShowList.
            GtAttrList instance_show_list = (GtAttrList)getShowList().makeCopy();
            instance_show_list.add(new GtAttr("work items disabled", 6));
            GtObject obj = getResourceInstanceObject(getResourceType(),instance_show_list);
            // When no instance is found, nothing is added for it.
            if( obj != null){
                reinstance.addElement(obj);
            }
        }
        //add the instances
        reinstance.addAll(return_instance);
    }
    /**
    * Adds an attr named key holding the given values, if there are any.
    * @param display_attr
    * @param values
    * @param key
    */
    private  void addAttr(GtAttrList display_attr, String[] values, String key) {
        // Null or empty values add no attr at all, so the key is absent rather than present with
        // no values.
        if (values != null && values.length > 0) {
            GtAttr attr = new GtAttr(key);
            for (String value : values) {
                attr.addValue(new GtValue(value));
            }
            display_attr.add(attr);
        }
    }


    /**
     * Builds an attr named attr_name whose single value is an attr list starting with
     * cell_constraints; each other part is added only when given: null strings, a num_columns of
     * -1, an empty help text and range or size arrays not of length 2 are skipped. The text goes
     * under "text" when an ornament is given, otherwise under "display_name".
     */
    private  GtAttr createNewAttr(
        String                           attr_name,
        String                           cell_constraints,
        String                           label_cell_constraints,
        String                           text,
        String                           help,
        String                           type,
        String                           label_type,
        String                           control,
        String []                        domain,
        String []                        display_domain,
        int                              num_columns,
        String                           date_format,
        String                           ornament,
        int []                           range,
        String []                        flags ,
        int []                           size,
        String                           icon_name
    )
    {
        GtAttr attr = new GtAttr(attr_name, new GtValue(new GtAttr("cell_constraints", new GtValue(cell_constraints))));
        // All later entries go into this inner attr list, not into attr itself.
        GtAttrList display_attr = (GtAttrList)(((GtValue)attr.getValueList().get(0)).getAttrListValue());
        if ((label_cell_constraints != null)) {
            display_attr.add(new GtAttr("label_cell_constraints", new GtValue(label_cell_constraints)));
        }
        if ((text != null)) {
            // Example: text "Name" with ornament null adds display_name "Name"; with any ornament
            // it adds text "Name" plus an ornament attr.
            display_attr.add(new GtAttr((ornament == null ? "display_name" : "text"), new GtValue(text)));
        }
        if (help != null && !help.equals("")) {
            display_attr.add(new GtAttr("help", new GtValue(help)));
        }
        if ((type != null)) {
            display_attr.add(new GtAttr("type", new GtValue(type)));
        }
        if ((label_type != null)) {
            display_attr.add(new GtAttr("label_type", new GtValue(label_type)));
        }
        if ((control != null)) {
            display_attr.add(new GtAttr("control", new GtValue(control)));
        }
        addAttr(display_attr, domain, "domain");
        addAttr(display_attr, display_domain, "display_domain");
        // -1 marks num_columns as not set.
        if (num_columns != -1) {
            display_attr.add(new GtAttr("num_columns", new GtValue(num_columns)));
        }
        if ((date_format != null)) {
            display_attr.add(new GtAttr("date_format", new GtValue(date_format)));
        }
        if ((ornament != null)) {
            display_attr.add(new GtAttr("ornament", new GtValue(ornament)));
        }
        // Example: range {0, 100} adds range_min 0 and range_max 100; an array of any other length
        // adds neither.
        if ((range != null) && range.length == 2) {
            display_attr.add(new GtAttr("range_min", new GtValue(range[0])));
            display_attr.add(new GtAttr("range_max", new GtValue(range[1])));
        }

        addAttr(display_attr,flags,"flags");
        if ((size != null) && size.length == 2){
            // Size is kept as one attr with two values, size[0] followed by size[1].
            GtAttr size_attr = new GtAttr("size",new GtValue( size[0]));
                    size_attr.addValue(new GtValue(size[1]));
                    display_attr.add(size_attr);
        }
        if ((icon_name != null)) {
            display_attr.add(new GtAttr("icon_name", new GtValue(icon_name)));
        }
        return attr;
    }

}
