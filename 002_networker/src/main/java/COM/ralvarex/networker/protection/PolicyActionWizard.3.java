package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Listens to wizard panel actions and builds the add, insert, copy or properties wizard for one
 * action of a protection policy.
 */
public class PolicyActionWizard implements GtActionListener
{
    public enum WIZARD_TYPE {CREATE,INSERT,COPY,PROPERTIES};


	DataProtectionPolicy policy;
    PolicyActionWizardCallback callback;
    private NetWorkerResourceNode node;


	private GwtWizard wizard;

    private WIZARD_TYPE wizardType;
    private String actionSequenceName;
	private GtAttrList actionProperties;
    private PolicyLevelsUtil helper;
    private GtAttr storageNodes;
    private GtAttr   storageNodesDisplay;
    private GtValue  serverStorageNode;
    private static HashMap<String, String> actionToDisplayName;

    /**
     * Returns the panel's storage node attribute. If the saved properties hold a value that
     * isServerStorageNode accepts, the "nsrserverhost" entry is replaced in place by a copy of the
     * real server node.
     */
    private GtAttr getStorageNodeAttr(String defaultName, String attrName) {
	    GtAttr currentSNAttr = wizard.getPanel().getAttr(attrName);
	    if (actionProperties != null) {

	        GtAttr savedSNAttr = actionProperties.getAttr(defaultName==null?attrName:defaultName);
	        if (savedSNAttr != null && savedSNAttr.getValueList() != null) {
	        	for (GtValue savedSNVal : savedSNAttr.getValueList()) {
	        		if (isServerStorageNode(savedSNVal)) {
	                    GtValueList currentSNVl = currentSNAttr.getValueList();
	                    GtValue   serverVal  = new GtValue("nsrserverhost");
	                    if (currentSNVl != null && currentSNVl.contains(serverVal)) {
	                        int index = currentSNVl.indexOf(serverVal);
	                        currentSNVl.setElementAt(serverStorageNode.makeCopy(), index);
	                    }

	                }
	            }
	        }
	    }
	    // With a default name, a renamed copy is returned so the panel's own attribute keeps its
	    // name. Without one, the panel attribute itself is returned.
	    if (defaultName != null) {
	        currentSNAttr = currentSNAttr.makeCopy();
	        currentSNAttr.setName(defaultName);

	    }
	    return currentSNAttr;
	}

    /**
     * Fills storageNodeDomain and storageNodesDisplay as parallel lists of the same length and
     * order. It also sets serverStorageNode when the server's own node is found. An empty domain
     * leaves all three untouched.
     */
    public static void setupStorageNodes(NetWorkerResourceNode node, GtAttr storageNodeDomain, GtAttr storageNodesDisplay, GtValue serverStorageNode, GtAttr instance)
    {
		GtValueList valueList = NetWorkerUtil.getDomainForResourceType(node, "NSR Storage Node", null);
		storageNodeDomain.addValueList(valueList);
		if(storageNodeDomain.getValueList() != null && storageNodeDomain.getValueList().size()>0) {
			GtValue val = NetWorkerUtil.findServerStorageNode(node, storageNodeDomain.getValueList());
			if(val != null) {
				serverStorageNode.setStringValue(val.getStringValue());
			}
			GtValueList vl = storageNodeDomain.getValueList();
			for(int i=0; i <vl.size(); ++i) {
				GtValue cur = vl.valueAt(i);

				// The comparison must come before the rename below. After it, the domain holds
				// "nsrserverhost" while the display keeps the real host name with
				// "(nsrserverhost)" appended.
				if (serverStorageNode.equals(cur)) {
					storageNodesDisplay.addValue(new GtValue(serverStorageNode.getStringValue() + " (" + "nsrserverhost" + ")"));
					cur.setStringValue("nsrserverhost");
				} else {
					storageNodesDisplay.addValue(cur.makeCopy());
				}
			}
			if (instance != null && instance.getValueList() != null) {
				GtValueList newSNsList = storageNodeDomain.getValueList();
				GtValueList newSNsDisplayList = storageNodesDisplay.getValueList();
				GtValueList savedSNsList = instance.getValueList();
				// Walking the saved list backwards and moving each hit to the front leaves the
				// saved values first, in saved order. For example, saved [a,b] and domain [x,a,b]
				// give [b,x,a] and then [a,b,x].
				for (int i = savedSNsList.size()-1; i>=0; --i) {
					int index = newSNsList.indexOf(savedSNsList.valueAt(i));
					// Index -1 (not offered) and 0 (already first) are skipped. The display list
					// gets the same move so both lists stay aligned by index.
					if (index>0) {
						newSNsList.removeElementAt(index);
						newSNsList.insertElementAt(savedSNsList.valueAt(i), 0);
						GtValue newSNDisplay = newSNsDisplayList.valueAt(index);
						newSNsDisplayList.removeElementAt(index);
						newSNsDisplayList.insertElementAt(newSNDisplay,0);
					}
				}
			}
		}


	}
    /**
     * Unknown keys give null. The key must not be null, because equals is called on it. For
     * "vmware" on NW9050 or NW91 servers, a different label replaces the mapped one.
     */
    public static String getActionsDisplayName(RapResourceNode node,
    		String actionTypeOrSubtype)
    {
    	String display = actionToDisplayName.get(actionTypeOrSubtype);
		if (actionTypeOrSubtype.equals("vmware") &&
			(NetWorkerUtil.isNW9050(node.getServiceProvider()) || (NetWorkerUtil.isNW91((node.getServiceProvider())))))
		{
			display = NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_NEW_VMWARE_STR;
		}
    	return display;
    }
private boolean isCreate() {

	return wizardType == WIZARD_TYPE.CREATE;
}
private boolean isInsert() {
	return wizardType == WIZARD_TYPE.INSERT;
}
private boolean isCreateOrInsert() {
	return wizardType == WIZARD_TYPE.CREATE || wizardType == WIZARD_TYPE.INSERT;
}
private boolean isCopy() {
	return wizardType == WIZARD_TYPE.COPY;
}
private boolean isProperties() {
	return wizardType == WIZARD_TYPE.PROPERTIES;
}
	// Returns the name of a workflow the given action can be copied into, or null if there is none
	public static String findAWorkflowToCopyTo(GtAttrList actionToCopy, DataProtectionPolicy policy, String keepInThisSequence) {
		String actionType = actionToCopy.getSingleValueForAttr("actionType").getStringValue();
		String fullActionType = actionType;
		GtValue val = actionToCopy.getSingleValueForAttr("abBackupSubtype");
		if (val != null) {
			// Type and subtype are joined with no separator, so "backup" with "traditional" gives
			// "backuptraditional". The drivenByMap and insertable-type sets use that form.
			fullActionType = actionType + val.getStringValue();
		}
		HashSet<String> driven = ProtectionUtil.drivenByMap.get(fullActionType);

		GtValueList asNames = null;
		// A given sequence name limits the search to that one workflow. Otherwise every workflow
		// of the policy is tried, and the first match in list order wins.
		if (keepInThisSequence != null) {
			asNames = new GtValueList();
			asNames.addValue(new GtValue(keepInThisSequence));
		}
		else {
			asNames = policy.getActionSequenceNames("attr").getValueList();
		}
		if (asNames != null) {
			for (int i = 0; i < asNames.size(); ++i) {
				String asName = asNames.valueAt(i).getStringValue();
				GtAttrList al = policy.getActionSequence(asName);
				GtValueList actions = al.getValueListForAttr("workflowActions");
				// A workflow with no actions can take only a primary action type.
				if (actions == null) {
					if (ProtectionUtil.primaryActions.contains(actionType)) {
						return asName;
					}
					continue;
				}
					// An action driven by other types fits a workflow whose tail actions include
					// one of those types. If none does, the per-action insertable check below
					// still applies.
					if (driven != null) {
						GtValueList tails = policy.getTailActions(asName);
						if (tails != null) {
							for (int j = 0; j < tails.size(); ++j) {
								al = tails.valueAt(j).getAttrListValue();
								String tailActionType = al.getSingleValueForAttr("actionType").getStringValue();
								String tailFullActionType = tailActionType;
								GtValue valTailType = al.getSingleValueForAttr("abBackupSubtype");
								if (valTailType != null) {
									tailFullActionType = tailActionType + valTailType.getStringValue();
								}

								if (driven.contains(tailFullActionType)) {
									return asName;
								}
							}
						}
					}
					for (int j = 0; j < actions.size(); ++j) {
						al = actions.valueAt(j).getAttrListValue();
						HashSet<String> insert = getInsertableActionTypes(policy, asName, al);
						if (insert != null && insert.contains(fullActionType)) {
							return asName;
						}
					}
			}
		}
		return null;
	}


	/**
	 * Picks the level tables by action kind. Non-server backups use the traditional levels, server
	 * backups use the SB levels with a monthly default, and anything else uses clone levels.
	 */
	private GtAttr getCalendarAttributes(String attrName, boolean backup,
			boolean isServerBackup, GtValueList pattern) {

		GtValueList domainList = null;
        GtValueList displayList = null;
        GtValueList iconList = null;
        GtValueList weeklyLevels = null;
		if (backup) {
			if (!isServerBackup) {
		        domainList = helper.asValueList(helper.traditionalLevels);
		        displayList = helper.asValueList(helper.traditionalLevelsDisplay);
		        iconList = helper.asValueList(helper.traditionalLevelsIcons);
		        weeklyLevels = helper.getDefaultTraditionalWeeklyLevels();
	        }
	        else {
		        domainList = helper.asValueList(helper.traditionalSBLevels);
		        displayList = helper.asValueList(helper.traditionalSBLevelsDisplay);
		        iconList = helper.asValueList(helper.traditionalSBLevelsIcons);
		        weeklyLevels = helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels);
	        }
		}
        else {
	        domainList = helper.asValueList(helper.cloneLevels);
	        displayList = helper.asValueList(helper.cloneLevelsDisplay);
	        iconList = helper.asValueList(helper.cloneLevelsIcons);
	        weeklyLevels = helper.getDefaultCloneWeeklyLevels();
        }

        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(domainList);
        GtAttr displayAttr = new GtAttr("display_domain");
        displayAttr.addValueList(displayList);
        GtAttr iconAttr = new GtAttr("icon_name");
        iconAttr.addValueList(iconList);

        GtAttr patternAttr = new GtAttr("activities_pattern");

        // A given pattern replaces the default levels of the chosen kind.
        if( pattern != null) {
        	patternAttr.addValueList(pattern);
        }
        else {
        	patternAttr.addValueList(weeklyLevels);
        }

        GtAttrList al = new GtAttrList();
        al.addAttr(domainAttr);
        al.addAttr(displayAttr);
        al.addAttr(iconAttr);
        al.addAttr(patternAttr);

        GtAttr calendarAttr = new GtAttr(attrName, 9);
        calendarAttr.addValue(new GtValue(al));

        return calendarAttr;

	}
	public GtObject getWizardMeta() throws Exception

	{
		GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
		GtPath path = GtPath.newInstance();
		// On NW194 servers, the first choice of acRetSameAsBkp gets a different display name.
		if(NetWorkerUtil.isNW194(node.getServiceProvider())) {
			// change the display name of the acRetSameAsBkp choice
			String NWK_DISP_NAME = "display_name";
			GtAttr disNameAttr = meta.getAttrList().findAttr("acRetSameAsBkp");
			GtValueList disNameValueList = disNameAttr.getValueList();
			GtAttrList disNameAttrList = ((GtValue) disNameValueList.get(0)).getAttrListValue();
			GtValue value = disNameAttrList.getSingleValueForAttr(NWK_DISP_NAME);
			value.setStringValue(NetWorkerConstants.GTA_CLONE_RET_BROWSE_SAMEAS_BKP_STR);

		}
       //strip the components of the vProxy option pages that don't apply to this server
		GtAttr attr = path.selectFirstAttr(meta,
                "/display_desc/attribute_display/components");
		if (attr != null){
			GtValueList vals = attr.getValueList();
			Iterator<GtValue> iter = vals.iterator();
			while (iter.hasNext()){
				boolean isRemove = false;
				GtValue value = (GtValue)iter.next();
				if (value.getAttrListValue() == null){
					continue;
				}
				GtAttr name = (GtAttr)value.getAttrListValue().get(0);
				String pageName = null;
				if (name != null){
					pageName = name.getName();
					// For the 93 pages, and for "awpage_vproxy_options" on NW92 servers, only the
					// page's "components" entry is dropped. The page entry itself stays in the
					// list.
					if (pageName.equals("awpage_vproxy_93_options") || pageName.equals("awpage_vproxy_93_app_consistent_options"))
					{
						isRemove = true;
					}
					else if (!pageName.equals("awpage_vproxy_92_options") && pageName.equals("awpage_vproxy_options"))
					{
						if (NetWorkerUtil.isNW92(node.getServiceProvider()))
						{
							isRemove = true;
						}
					}
				}
				if (isRemove && name.getValueList() != null){
					GtAttrList pageAttrs = ((GtValue)name.getValueList().get(0)).getAttrListValue();
					if (pageAttrs != null){
						pageAttrs.removeAttr("components");
					}
				}
			}
		}

		 GtValue val =  path.selectFirstValue(meta,  "/display_desc/attribute_display/components/awpage_choose_action_type/components/workflowName");
		 val.getAttrListValue().addAttr(policy.getActionSequenceNames("domain"));
		 // Inserting always fixes the target workflow. The callback can also forbid moving the
		 // action to another workflow.
		 if (!callback.allowChangeActionSequence() || isInsert()) {
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
		 }
		 if (isInsert()) {
			 val = path.selectFirstValue(meta,     	                "/display_desc/attribute_display/components/awpage_choose_action_type/components/actionDrivenBy");
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
		 }


		 val = path.selectFirstValue( meta,
    	                      "/display_desc/attribute_display/components/awpage_backup_options/components/abDestinationStorageNode");
		 // Each storage node field gets its own copies, so the pages never share one mutable
		 // attribute.
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());

		 val = path.selectFirstValue( meta,
    	                      "/display_desc/attribute_display/components/awpage_clone_options/components/acDestinationStorageNode");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());


		 val = path.selectFirstValue( meta,
	                "/display_desc/attribute_display/components/awpage_snapshot_options/components/snapshot storage node");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());


		 val = path.selectFirstValue( meta,
                "/display_desc/attribute_display/components/awpage_vmware_options/components/vmware storage node");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());



		 // NW92 servers use their own vProxy options page, so the storage node list goes to that
		 // page instead.
		 if (NetWorkerUtil.isNW92(node.getServiceProvider())){
			 val = path.selectFirstValue( meta,
		                "/display_desc/attribute_display/components/awpage_vproxy_92_options/components/vProxy storage node");
		 }
		 else{
			 val = path.selectFirstValue( meta,
		                "/display_desc/attribute_display/components/awpage_vproxy_options/components/vProxy storage node");
		 }

		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());



		 val = path.selectFirstValue( meta,
	                "/display_desc/attribute_display/components/awpage_server_backup_options/components/asbDestinationStorageNode");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());

       // Copy and properties edit an existing action, so its type and backup subtype are fixed.
       if(!isCreateOrInsert()) {//disable attributes that shouldn't be edited

			 val = path.selectFirstValue( meta,
					 "/display_desc/attribute_display/components/awpage_choose_action_type/components/actionType");
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
			 val = path.selectFirstValue( meta,
	                 "/display_desc/attribute_display/components/awpage_choose_action_type/components/abBackupSubtype");
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));

       }

		return meta;
	}
        private GtAttrList getRetnParentRefFromJson() {
		try {
			String actionName = null;
			// While creating, the action name comes from the panel. In every other mode it comes
			// from the saved properties.
			if(isCreate()) {
				actionName = GtAttr.firstStringValue(wizard.getPanel().getAttr("actionName"));
			}else {
				actionName = actionProperties.getSingleValueForAttr("actionName").getStringValue();
			}
			GtValueList wfs = policy.getJsonAsGtObject().getAttrList().getAttr("policyWorkflows").getValueList();
			for(int k=0; k<wfs.size(); ++k) {
				GtValue wf = (GtValue)wfs.get(k);
				// When actionSequenceName is null, the node name stands in as the workflow name.
				if((actionSequenceName != null?actionSequenceName:node.getNodeName()).equals(wf.getAttrListValue().findSingleValueForAttr("workflowName").getStringValue())){
					GtValueList valList = wf.getAttrListValue().getAttr("workflowActions").getValueList();
					for(int i=0; i<valList.size(); ++i) {
						if(((GtValue)valList.get(i)).getAttrListValue().getSingleValueForAttr("actionName")
								.getStringValue().equals(actionName)){
							return (GtAttrList)((GtValue)valList.get(i)).getAttrListValue();
						}
					}
					// Only the first workflow with a matching name is searched. An action missing
					// from it gives null without trying later workflows.
					return null;
				}
			}
		}catch(Exception e) {
			//ignore
		}
		// Any failure while reading the policy JSON also ends here, so callers see null rather
		// than an exception.
		return null;
	}
	/**
	 * Public and mutable. It maps work item filter attribute names to their labels.
	 */
	public static HashMap<String, String> filtersToDisplayName = new HashMap<String, String>();
	static {
	filtersToDisplayName.put("actionWorkItemFilterClient", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_STR);
	filtersToDisplayName.put("actionWorkItemFilterLevel", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_STR);
	filtersToDisplayName.put("actionWorkItemFilterSavesetType", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_STR);
	filtersToDisplayName.put("actionWorkItemFilterTimeRangeStart", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_START_STR);
	filtersToDisplayName.put("actionWorkItemFilterTimeRangeEnd", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_END_STR);

	filtersToDisplayName.put("actionWorkItemFilterClientExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_EXCLUDE_STR);
	filtersToDisplayName.put("actionWorkItemFilterLevelExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_EXCLUDE_STR);
	filtersToDisplayName.put("actionWorkItemFilterTimeRangeExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_EXCLUDE_STR);
	filtersToDisplayName.put("actionWorkItemFilterSavesetTypeExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_EXCLUDE_STR);

	}
    static {
    	actionToDisplayName = new HashMap<String, String>();
    	actionToDisplayName.put("backup", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_BACKUP_STR);
    	actionToDisplayName.put("clone", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CLONE_STR);
    	actionToDisplayName.put("probe", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_PROBE_STR);
    	actionToDisplayName.put("discover", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_DISCOVER_STR);
    	actionToDisplayName.put("generate index", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX_STR);
    	actionToDisplayName.put("server backup", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR);
    	actionToDisplayName.put("check connectivity", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY_STR);
    	actionToDisplayName.put("expire", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_EXPIRE_STR);
    	actionToDisplayName.put("VBA checkpoint discover", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER_STR);
    	actionToDisplayName.put("VBA checkpoint backup", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP_STR);
    	actionToDisplayName.put("traditional", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_TRADITIONAL_STR);
    	actionToDisplayName.put("snapshot", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_SNAPSHOT_STR);
    	actionToDisplayName.put("vmware", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE_STR);
    	actionToDisplayName.put("vmware-vproxy", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY_STR);
    }

    /**
     * These sets group vProxy quiesce attribute names into common, tier 2 and tier 3.
     */
    private static Set<String> quiesceCommonAttrs;
    private static Set<String> quiesceTier2Attrs;
    private static Set<String> quiesceTier3Attrs;
    static {
    	quiesceCommonAttrs = new HashSet<String>();
    	quiesceCommonAttrs.add("abvProxyTransactionLogBackup");
    	quiesceCommonAttrs.add("abvProxySysAdminUserName");
    	quiesceCommonAttrs.add("abvProxySysAdminPassword");
    	quiesceCommonAttrs.add("abvProxyRunTlogOption");
    	quiesceTier2Attrs = new HashSet<String>();
    	quiesceTier2Attrs.add("abvProxySQLTier2Props");
    	quiesceTier2Attrs.add("abvProxyTierAppAdminUserName");
    	quiesceTier2Attrs.add("abvProxyTierAppAdminPassword");
    	quiesceTier3Attrs = new HashSet<String>();
    	quiesceTier3Attrs.add("abvProxyQuiesceTimeout");
    }

    private static final SimpleDateFormat DateFormatter = new SimpleDateFormat(
			"MM/dd/yyyy", Locale.getDefault());
    private boolean isCloneRetnSameAsBkpInitially = false;
}
