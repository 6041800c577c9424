package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesCnfNWStorageNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
	/** Map is used to parse the json to GtObject */
	public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
	public static HashMap<String,String> workItemsToDisplayName;
	protected ConfigNWClientNode clientNode;
	private ConfigNWVirtualizationTopNode virtualizationNode;
	private GtValue selectionName;
	private GtObject instance_local;
	private Map<String,String> ruleResIdMap = new HashMap<String,String>();

	@SuppressWarnings({ "deprecation", "static-access" })
    public GtObject getDetailsInstanceObject(boolean onlyInstance) {
		// Backup optimization is handled only for servers that are NW91 but not NW9050; the same
		// test is used when building rows, columns and the edit instance, and must stay the same
		// in all of them.
		if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
			GtAttrList showlist = getShowList();
			if(showlist != null && showlist.getAttr("backup optimization") == null){
				// Adding the attribute to the show list makes the instance fetch below return it;
				// an existing entry is not added twice.
				showlist.add(new GtAttr("backup optimization",6));
			}
		}
		if (NetWorkerUtil.isNW93(this.getServiceProvider())) {
			GtAttrList showlist = getShowList();
			if (showlist != null) {
				if (showlist.getAttr("vproxy group auto update") == null) {
					showlist.add(new GtAttr("vproxy group auto update", 5));
				}
				if (showlist.getAttr("vproxy group rule") == null) {
					showlist.add(new GtAttr("vproxy group rule",6));
				}
			}
		}
        GtObject instance = super.getDetailsInstanceObject();
        // With onlyInstance set, or with no instance, the raw instance is returned without the
        // derived columns, although the show list may already have gained the extra attributes.
        if (instance != null && !onlyInstance) {
            Map map = null;
            intializeNASDeviceNode();
            try {
                intializeClientNode();
                map = clientNode.getSelectionsPoliciesMap();
            } catch (Exception ex)
			{ GwtDialog.exceptionDialog(
					getServiceProvider(), ex);
			}
            //map contains <key=SelectionName:value=(key=Policy Name:value=list of workflows)> 
            GtAttr attr = instance.getAttrList().findAttr("table_display");            
            GtValueList valuelist = attr.getValueList();
            intializeVirtualizationTopNode();
            Map<String, GtAttr> workItemDescs = new HashMap<String, GtAttr>();
            Map<String, GtValueList> workItems = new HashMap<String, GtValueList>();
            GtValueList clientGroupList = new GtValueList();
            for (int i = 0; i < valuelist.size(); i++) {
                GtAttrList attrlist = ((GtValue) valuelist.get(i)).getAttrListValue();
                String selection = attrlist.getSingleValueForAttr("name").getStringValue();
                String groupType = attrlist.getSingleValueForAttr("work item type").getStringValue();
                String options = attrlist.findSingleValueForAttr("work item source").getStringValue();
                if (groupType.equals("client") && options.equals("static")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("client"))));
                } else if (groupType.equals("client") && options.equals("dynamic")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("dynamic client"))));
                	// The type is rewritten so that the "dynamic client" branch below takes the
                	// query values, and dynamic groups stay out of the client name resolution that
                	// static groups go through.
                	groupType = "dynamic client";
                } else if (groupType.equals("saveset-id") && options.equals("dynamic")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("query"))));
                } else if (groupType.equals("vmware") ) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("vmware"))));
                } else if (groupType.equals("saveset-id") && options.equals("static")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("saveset-id"))));
                } else if (groupType.equals("nasdevice")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("nasdevice"))));
                }
                if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
                	GtValue val = attrlist.getSingleValueForAttr("backup optimization");
                	if(val != null)
                	{
                		// Any value other than "Performance", in any case, is shown as Capacity.
                		if(val.getStringValue().equalsIgnoreCase("Performance")){
                			attrlist.addAttr(new GtAttr("backup_optimization",new GtValue("Performance")));
                		}else{
                			attrlist.addAttr(new GtAttr("backup_optimization",new GtValue("Capacity")));
                		}
                	}else{
                			// A missing value still gets an empty entry, so every row has the
                			// column.
                			attrlist.addAttr(new GtAttr("backup_optimization",new GtValue("")));
                		}
                }
                if (NetWorkerUtil.isNW93(this.getServiceProvider())) {
					GtValue val = attrlist.findSingleValueForAttr("vproxy group auto update");
					if (val != null) {
						// Only "Yes", in any case, maps to true; when the attribute is absent no
						// dynamic_association is added.
						if (val.getStringValue().equalsIgnoreCase("Yes")) {
							attrlist.addAttr(new GtAttr("dynamic_association", new GtValue(true)));
						} else {
							attrlist.addAttr(new GtAttr("dynamic_association", new GtValue(false)));
						}
					}

					val = attrlist.findSingleValueForAttr("vproxy group rule");
					String ruleName = null;
					if (val != null) {
						// The rule map is loaded on the first row that has a rule and reused for
						// every later row.
						if (ruleResIdMap.isEmpty() || ruleResIdMap.size() <= 0) {
							updateRuleList();
							ruleName = getRuleName(val);
						} else {
							ruleName = getRuleName(val);
						}
					}
					if (ruleName != null) {
						attrlist.addAttr(new GtAttr("rule",new GtValue(ruleName)));
					}

				}
                GtAttr workItemDesc = new GtAttr("work item desc",6);
                attrlist.add(workItemDesc);
                
                GtValueList workItemList = attrlist.getValueListForAttr("work items");
                GtValueList workItemQueries = attrlist.getValueListForAttr("work item query");
                // Static client groups get their description later: the attribute and the resource
                // ids are kept under the selection name and filled after the loop, when the ids
                // have been turned into client names.
                if (groupType.equals("client")) {
                	if(workItemList != null){
                		workItemDescs.put(selection, workItemDesc);
                		workItems.put(selection, workItemList);
                		clientGroupList.addAll(workItemList);
                	}
                } else if (groupType.equals("nasdevice")) {
                	
                	if(workItemList != null){
                		workItemDesc.addValueList(workItemList);
                	}         
                } else if (groupType.equals("query")) {
                	if (workItemQueries != null) {
                		workItemDesc.addValueList(workItemQueries);
                	}
                } else if (groupType.equals("vmware")) {
                	if(workItemList != null)	{
                		// Only the first work item is parsed, as one JSON document holding the
                		// vCenter name and its client list.
                		GtObject vCenterObj = JSONtoGtObjectParser.jsonToGtObject(((GtValue)workItemList.get(0)).getStringValue(), JSON_TYPES_MAP);
                		GtValue vCenterNameVal = vCenterObj.getAttrList().getSingleValueForAttr("vcenter_name");
                		StringBuilder workItemDescVal = new StringBuilder();
                		String vCenterName = null;
                		if( vCenterNameVal != null)	{
                			workItemDescVal.append("vCenter:")
	                			.append(vCenterNameVal.getStringValue());
                			vCenterName = vCenterNameVal.getStringValue();
                		}
                		GtValueList clients = vCenterObj.getAttrList().getValueListForAttr("clients");
                		// The clients label is appended even when no vCenter name or client list
                		// exists; with vCenter "vc1" and hosts h1, h2 the cell reads "vCenter:vc1,
                		// Clients:h1, h2".
                		workItemDescVal.append(", Clients:");
                		if(clients != null){
                			int workitemCount = 0;
                			for(int j=0;j<clients.size();j++){
                				String type = ((GtValue)clients.get(j)).getAttrListValue().getSingleValueForAttr("type").getStringValue();
                				if(type != null){
	                				if(!type.equals("VMDisk")){
	                					vCenterNameVal = ((GtValue)clients.get(j)).getAttrListValue().getSingleValueForAttr("moref-id");
	                					if(vCenterNameVal != null) {
	                						// Names are looked up by moref-id first, and by uuid
	                						// only when that lookup returns null; a client
	                						// resolved by neither is left out of the text.
	                						String HostName = virtualizationNode.getNameForMorefId(vCenterName,vCenterNameVal.getStringValue());
	                						if(HostName == null)	{
	                							vCenterNameVal = ((GtValue)clients.get(j)).getAttrListValue().getSingleValueForAttr("uuid");
	                    						if(vCenterNameVal != null) {
	                    							HostName = virtualizationNode.getNameForMorefId(vCenterName,vCenterNameVal.getStringValue());
	                            				}
	                    					}
	                    					if( HostName != null){
	    	                					// A separator goes before a host name only once an
	    	                					// earlier name has been appended, so unresolved
	    	                					// clients leave no stray commas; clients [A
	    	                					// unresolved, B, C] give "B, C".
	    	                					if(j != 0 && workitemCount != 0)	{
	    	                						workItemDescVal.append(", ");
	    	                					}
	    	                					workitemCount++;
	    	                					workItemDescVal.append(HostName);
	                					  	}
		                				}
	                				}else {
	                					vCenterNameVal = ((GtValue)clients.get(j)).getAttrListValue().getSingleValueForAttr("filename");
	                					GtValue MorefIdVal = ((GtValue)clients.get(j)).getAttrListValue().getSingleValueForAttr("moref-id");
	                					GtValueList diskList = ((GtValue)clients.get(j)).getAttrListValue().getValueListForAttr("disks");
	                					String vmNameVal=virtualizationNode.getNameForMorefId(vCenterName,MorefIdVal.getStringValue());
	                					if(vCenterNameVal != null) {
	                						// A single-file disk is looked up by a key built as
	                						// file name + "vm-morefid" + the VM moref-id, with no
	                						// plain-name fallback here, unlike the per-disk loop
	                						// below.
	                						String _fileName= virtualizationNode.getNameForMorefId(vCenterName,vCenterNameVal.getStringValue()+ "vm-morefid" + MorefIdVal.getStringValue());
	                						if(_fileName != null) {
	                							if(j != 0 && workitemCount != 0)	{
		                							workItemDescVal.append(", ");
		                						}
	                							workitemCount++;
	                							workItemDescVal.append(_fileName+"("+vmNameVal+")");
		                					}
	                					} else if (diskList != null)	{
	                						for(int k=0; k<diskList.size(); k++)	{
	                							String _fileName= virtualizationNode.getNameForMorefId(vCenterName,diskList.valueAt(k).getStringValue()+ "vm-morefid" + MorefIdVal.getStringValue());
	       										if(_fileName == null){
	       											// When the combined disk key gives no name, the bare
	       											// disk value is tried before the disk is skipped.
	       											_fileName= virtualizationNode.getNameForMorefId(vCenterName,diskList.valueAt(k).getStringValue());
	       										}
	       										if(_fileName != null) {
	       											// several disks of one client need separators too
	                								if(workitemCount != 0)	{
	    	            								workItemDescVal.append(", ");
	    	            							}
	                								workitemCount++;
	                								workItemDescVal.append(_fileName+"("+vmNameVal+")");
		        								}
	                						}
	                					}
	                				}
                				}
                				
                			}
                		}
                		workItemDesc.addValue(new GtValue(workItemDescVal.toString()));
					}
                	
                } else if (groupType.equals("saveset-id")) {
                	if(workItemQueries != null)	{
                		workItemDesc.addValueList(workItemQueries);
                	}
                } else if (groupType.equals("dynamic client")) {
                	if(workItemQueries != null)	{
                		workItemDesc.addValueList(workItemQueries);
                	}
                }
                GtAttr policies = new GtAttr("policy",6);
                GtAttr actionSequences = new GtAttr("workflow",6);
                // The map stays null when loading the client node failed; the error dialog has
                // already been shown and rows are still built, but without policies.
                if (map != null) {
                	//Map<TargetPolicy, List<ActionSeq>>
                    Map<String, List<String>> policiesList = (Map) map.get(selection);
                    
                    if (policiesList != null) {
                        for (Iterator iterator = policiesList.entrySet().iterator(); iterator.hasNext(); ) {
                        	
                            Map.Entry entry = (Map.Entry) iterator.next();
                            String policy = (String) entry.getKey();
                            policies.addValue(new GtValue(policy));
                            List<String> actionSequenceList = (List) entry.getValue();
                            for (int j = 0; j < actionSequenceList.size(); j++) {
                                actionSequences.addValue(new GtValue((String) actionSequenceList.get(j)));
                            }
                        }
                    }
                }
                attrlist.add(policies);
                attrlist.add(actionSequences);
                // This reads back the workflow values added just above, so it is empty when the
                // map was not loaded or the selection has no policy.
                GtValueList actionSequenceList = attrlist.getValueListForAttr("workflow");
                if (actionSequenceList == null || (actionSequenceList != null && actionSequenceList.size() == 0)) {
                	// The state goes at index 0 so it comes first in the row; an unprotected row
                	// also gets a tooltip.
                	attrlist.add(0,new GtAttr("state",new GtValue("Unprotected")));
                	attrlist.addAttr(new GtAttr("tooltip", new GtValue(GtConstants.GTA_UNPROTECTED_GROUP_NAME_COLUMN_TOOLTIP)));
                } else {
                	attrlist.add(0,new GtAttr("state",new GtValue("Protected")));
                }
            }
            if(!clientGroupList.isEmpty()){
            	clientNode.getNamesForResId(clientGroupList);
            	// Each selection's description attribute gets the names resolved from its own
            	// resource ids; the keys match workItemDescs because both maps are filled
            	// together.
            	for(Iterator iterator = workItems.entrySet().iterator(); iterator.hasNext();){
            		Map.Entry entry = (Map.Entry)iterator.next();	
            		String selectionKey = (String)entry.getKey();
            		GtValueList workItemList = (GtValueList)entry.getValue();
            		GtAttr workItemDescAttr = workItemDescs.get(selectionKey);
            		GtValueList value = clientNode.getNamesForResId(workItemList);
            		workItemDescAttr.addValueList(value);

                }
            }
            // The instance is kept only when the derived columns were built.
            instance_local = instance;
            return instance;
        } 
        else {
            return instance;
        }

    }
	/**
     * Get property details meta info for this param
     *
     * @exception Exception
     *            if meta info cannot be read
     */
    @SuppressWarnings("deprecation")
	public GtObject getDetailsMetaInfo() throws Exception {
        GtObject metaInfo = super.getDetailsMetaInfo();
        metaInfo = NetWorkerUtil.addShowFiltersAttribute(metaInfo); 
        DevicesCnfNWStorageNode.addExtendedMappingFlagToMeta(meta);
        GtPath gtPath = GtPath.newInstance();
        // The raw work item attributes are removed from the General component and replaced by the
        // derived group type, work item, policy, workflow and state columns.
        GtAttr multiComp = gtPath.selectFirstAttr(metaInfo,"/display_desc/attribute_display/components/General/components");     
        ((GtValue) multiComp.getValueList().get(0)).getAttrListValue().removeAttr("work item source");
        ((GtValue) multiComp.getValueList().get(0)).getAttrListValue().removeAttr("work item type");
        ((GtValue) multiComp.getValueList().get(0)).getAttrListValue().removeAttr("work items");
        ((GtValue) multiComp.getValueList().get(0)).getAttrListValue().removeAttr("work item query");
        ((GtValue) multiComp.getValueList().get(0)).getAttrListValue().removeAttr("protection group list");
        GtAttr column = createColumn("group_type",0,0,I18N.JI18N(133066,"Group Type"),"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("work item desc",0,0,I18N.JI18N(138282,"Work Items"),"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("policy",0,0,NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("workflow",0,0,NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME,"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("state",0,0,I18N.JI18N(7718,"State"),"SingleText","string","ro");
        ProtectionUtil.addStateInfo(metaInfo, column, "i_tree_selection_16", "i_tree_selectionnotprotected_16");
        multiComp.getValueList().add(new GtValue(column));
        if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
        	column = createColumn("backup_optimization",0,0,I18N.JI18N(160944,"Backup Optimization"),"SingleText","string","single");
        	multiComp.getValueList().add(new GtValue(column));
        }
        
        // modify table display
        GtAttr tableDisplay = gtPath.selectFirstAttr(metaInfo,"/display_desc/attribute_display/table_display");

        GtAttr columns = ((GtValue) tableDisplay.getValueList().get(0)).getAttrListValue().getAttr("columns");
        GtValueList columnsList = columns.getValueList();
        // The table columns are rebuilt from scratch, so this order sets the order on screen;
        // state is added to the component but not to this list.
        columnsList.removeAllElements();
        columnsList.add(new GtValue("name"));
        columnsList.add(new GtValue("comment"));
        
        columnsList.add(new GtValue("group_type"));
        columnsList.add(new GtValue("work item desc"));
        columnsList.add(new GtValue("policy"));
        columnsList.add(new GtValue("workflow"));
        if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
        	columnsList.add(new GtValue("backup_optimization"));
        }
        return metaInfo;
    }

    /**
     * This is a reverse lookup: the map holds rule name to resource id, and the first entry whose
     * id matches gives the name. It returns null when the value is null or nothing matches.
     */
    protected String getRuleName(GtValue ruleRes) {
    	String ruleName = null;
        if (ruleRes != null) {
			Iterator ruleIterator = ruleResIdMap.entrySet().iterator();
			while (ruleIterator.hasNext()) {
				Map.Entry<String, String> ruleEntry = (Map.Entry<String, String>) ruleIterator.next();
				if(ruleEntry.getValue().equals(ruleRes.getStringValue())) {
					ruleName = ruleEntry.getKey();
					break;
				}
			}
		}
		return ruleName;
	}
    
    @SuppressWarnings({ "deprecation", "static-access" })
    public Map<String, GtAttrList> getvCenterMap() {
    	// This local hides the field of the same name; it comes from getVirtualizationTopNode on
    	// every call.
    	ConfigNWVirtualizationTopNode virtualizationNode =this.getVirtualizationTopNode();
    	Map<String, GtAttrList> vCenterInfoMap = virtualizationNode.getvCenterMap();
    	return vCenterInfoMap;
    }
    /**
     * Fill the Re-Instance for param
     */
    private void fillReinstance(String action, GtObjectList reinstance)
            throws Exception {
    	GtObjectList objList = new GtObjectList();
        // Creating a resource needs only the resource meta; any other action adds the details
        // instance as well.
        if (action.equals("create_resource")) {
            // Retrieves the meta data
            retrieveResourceMeta(true, getResourceType(),
                    3, reinstance);
            
        } else {
        	meta = getDetailsMetaInfo();
        	// The table display is removed from a copy so that the stored meta keeps it.
        	GtObject detailsMetaEx = meta.makeCopy();
        	Util.removeTableDisplayFromMeta(detailsMetaEx);
        	// The show list is copied so that the extra edit-only attributes do not stay in the
        	// list used for the table.
        	GtAttrList listEx = getShowList().makeCopy();
        	listEx.add(new GtAttr("work items disabled",6));
        	if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
        		listEx.add(new GtAttr("backup optimization",6));
        	}
        	GtObject detailsInstanceEx =  getResourceInstanceObject(getResourceType(),listEx);
        	// Nothing is added when the instance cannot be read.
        	if(detailsInstanceEx != null){
        		reinstance.addElement(detailsInstanceEx);
        	}
        }
        reinstance.addAll(objList);
    }
    
    /**
     * Utility method to add enum or tag list to display info.
     * @param attrList
     * @param entities
     * @param key
     */
    private void addAttr(GtAttrList attrList, String[] entities, String key){
        // A null or empty array adds nothing, so no attribute without values is created.
        if(entities != null && entities.length > 0){
            GtAttr attr = new GtAttr(key);
            for(String each: entities){
                attr.addValue(new GtValue(each));
            }
            attrList.add(attr);
        }
    }

    /**
     * The following method create a new GtAttr with the specified attributes.
     * @param name name attribute
     * @param celld cell_contraints attribute
     * @param labelcell label_cell_constraints attribute
     * @param text effective attribute text is display_name
     * @param domain
     * @param displayDomain
     * @param num_columns for textarea
     * @param date_format for date field
     * @param flags specify flags for this attr
     * @param range match in numeric attr.  It should only contain two elements.
     */
    private GtAttr createNewAttr(String name,
            String celld,
            String labelcell,
            String text,
            String help,
            String type,
            String labeltype,
            String control,
            String[] domain,
            String[] displayDomain,
            int num_columns,
            String date_format,
            String ornament,
            int[] range,
            String[] flags,
            int[] size,
            String rsrcIconName
            ) {
        GtValue valcell = new GtValue(new GtAttr("cell_constraints",
                new GtValue(celld)));
        // Every property is stored in the attribute list of the first value, next to
        // cell_constraints.
        GtAttr newattr = new GtAttr(name, valcell);
        GtAttrList list = ((GtValue) newattr.getValueList().get(0)).getAttrListValue();
        if (labelcell != null) {
            list.add(new GtAttr("label_cell_constraints",
                    new GtValue(labelcell)));
        }

        if (text != null) {
            // With an ornament the label is stored as "text", otherwise as "display_name".
            list.add(new GtAttr(ornament == null ? "display_name" : "text",
                    new GtValue(text)));
        }

        // An empty help string is treated the same as null and left out.
        if (help != null && !help.equals("")) {
            list.add(new GtAttr("help", new GtValue(help)));
        }
        if (type != null) {
            list.add(new GtAttr("type", new GtValue(type)));
        }
        if (labeltype != null) {
            list.add(new GtAttr("label_type", new GtValue(labeltype)));
        }
        if (control != null) {
            list.add(new GtAttr("control", new GtValue(control)));
        }

        addAttr(list, domain, "domain");
        addAttr(list, displayDomain, "display_domain");

        // -1 means no column count is set.
        if (num_columns != -1) {
            list.add(new GtAttr("num_columns", new GtValue(num_columns)));
        }
        if (date_format != null) {
            list.add(new GtAttr("date_format", new GtValue(date_format)));
        }
        if (ornament != null) {
            list.add(new GtAttr("ornament", new GtValue(ornament)));
        }

        // range
        if (range != null && range.length == 2) {
            list.add(new GtAttr("range_min", new GtValue(range[0])));
            list.add(new GtAttr("range_max", new GtValue(range[1])));
        }

        // flags
        addAttr(list, flags, "flags");
        // The size is stored as one attribute with two values, width and height in the order
        // given, and only when exactly two are passed.
        if (size != null && size.length == 2) {
            GtAttr attr = new GtAttr("size", new GtValue(size[0]));
            attr.addValue(new GtValue(size[1]));
            list.add(attr);
        }
        if(rsrcIconName != null) {
    		list.add(new GtAttr("icon_name", new GtValue(rsrcIconName)));
    	}
        return newattr;
    }
}
