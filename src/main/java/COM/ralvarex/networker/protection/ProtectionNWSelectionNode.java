/*
 * Backs the navigation node for protection group resources: it derives table columns and leaf
 * children from each group's work item type, source, items and query, builds the editor dialog
 * from a stored meta template, and turns edited dialog values back into work items and query
 * strings before saving. getResourceEditorMetaAndInstance and launchResourceEditor prepare the
 * dialog, SelectionCallback reacts to its events, processResult rewrites the edited resource and
 * processAction then updates workflow membership and the virtualization tree. These steps share
 * node fields and the static excludedObject, and processResult, processAction and processEvent all
 * dereference currentListener, which updateRapResourceCallback creates.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtAttrListPanel;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.CheckBoxPanelGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.CommentGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.EditableListGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.IntegerGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.RadioButtonGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesCnfNWStorageNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.networker.protection.ProtectionUtil.StartWithAdhocClientsAction.CHILD_TYPE;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * One node serves every group of the server and also owns the editor flow, so a single instance
 * carries editor state (selectionName, policyActionSeqAttr, vCenterDomainList, currentListener)
 * from one dialog to the next. The client, NAS device and virtualization nodes are looked up by
 * path the first time a method needs them and are then cached in fields.
 */
public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
    /**
     * Values offered in the work item subtype field. SUBTYPE_NONE is the only domain entry for
     * non-vmware types and is shown with a blank label. SUBTYPE_ALL is the starting subtype of
     * every SelectionCallback. The other two are matched as the strings VMDK and VirtualMachine
     * when a check-box flag list is chosen.
     */
    private static final GtValue SUBTYPE_VIRTUALMACHINE = new GtValue("VirtualMachine");
    private static final GtValue SUBTYPE_VMDISK = new GtValue("VMDK");
    private static final GtValue SUBTYPE_ALL = new GtValue("All");
    private static final GtValue SUBTYPE_NONE = new GtValue("None");
    private static final String ADD_VCENTER = "addVCenter";
    protected static final String ATTRIBUTE_DISPLAY_PATH = "/display_desc/attribute_display/";
    protected static final String GENERAL_COMPS_PATH = ATTRIBUTE_DISPLAY_PATH + "components/General/components";
    private static final String RDZ_COMPS_PATH = ATTRIBUTE_DISPLAY_PATH + "components/restricted_data_zones/components";
    /**
     * Shown when getHours puts the end of a query period further back than its start. Example: a
     * start of 2 days ago gives 48 and an end of 3 days ago gives 72; since 72 > 48 this message
     * appears. The same check runs in getResourceEditorMetaAndInstance, launchResourceEditor and
     * validateStartEndDate.
     */
    protected static final String DATE_EXCEPTION = I18N.JI18N(152779,"Start Date should be lesser than End Date");
    protected static final String WORK_ITEM_DESC = "work item desc";
    /**
     * Work item source values. Together with the work item type they decide the group_type: type
     * client with source static is a plain client group, and with source dynamic it is a dynamic
     * client group.
     */
    protected static final String STATIC = "static";
    protected static final String DYNAMIC = "dynamic";
    protected static final String VMWARE_DEFAULT = "VMware Default-";
    /**
     * Table handler installed by the server constructor. It answers the drag inquiry with true and
     * leaves every other command to the default table behaviour.
     */
    private class SelectionNodeTableGtAction extends NavigationNode.DefaultTableGtAction
    {
        public SelectionNodeTableGtAction() {
            super(ProtectionNWSelectionNode.this, null);
        }

        public void gtActionPerformed(GtActionEvent e) 
        {
            // The inquiry is answered here and is still forwarded to the default handler, like
            // every other command.
            if (e.isCommand("inquiry_allow_drag")) {
                   e.respond(new Boolean(true));
                }
                super.gtActionPerformed(e);
        }
    };

	/** Map is used to parse the json to GtObject */
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
    static {
        // Keys name JSON paths. The code below reads each entry of clients as an attribute list
        // (moref-id, uuid, type, filename) and each entry of a client's disks as a plain string. A
        // vmware work item therefore parses to vcenter_name plus a clients list, and
        // gtObjectToJSON writes the same shape back.
        JSON_TYPES_MAP.put("clients", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY);
        JSON_TYPES_MAP.put("clients.disks", JSONtoGtObjectParser.JSON_TYPES.ARRAY);
    } 

    /**
     * Action types allowed for each kind of work item. The VM and VMDK lists have the same
     * contents, as do the saveset and query lists, but each kind keeps its own list.
     * Matched against the backup subtype or, if there is none, against the action type.
     */
    static final List<String> CLIENT_TYPE_ACTIONS = Arrays.asList(new String[]{"probe", 
    		"check connectivity",
    		"traditional",
    		"snapshot",
    		"server backup",
    		"VBA checkpoint discover"});
    /**
     * Besides plain action types, nasdevice groups also accept a discover action whose
     * adDiscoverType is in this list; see getValidActionSequnces.
     */
    static final List<String> NAS_TYPE_ACTIONS = Arrays.asList(new String[]{"NAS snapshot"});
    static final List<String> VMWARE_VMDK_TYPE_ACTIONS = Arrays.asList(new String[]{"vmware"});
    static final List<String> VMWARE_VM_TYPE_ACTIONS = Arrays.asList(new String[]{"vmware"});
    static final List<String> SAVESET_TYPE_ACTIONS = Arrays.asList(new String[]{"clone"});
    static final List<String> QUERY_TYPE_ACTIONS = Arrays.asList(new String[]{"clone"});
    /**
     * Used for dynamic client groups, which are offered only workflows with a top-level action of
     * this type. Its one entry is also in CLIENT_TYPE_ACTIONS, so client groups accept such
     * workflows too.
     */
    static final List<String> SERVER_BACKUP_TYPE_ACTIONS = Arrays.asList(new String[]{"server backup"});

    /**
     * Each flag list holds 17 entries, read by position, so all four must stay the same length and
     * order. The VM list matches this one except that its first entry is true and its last is
     * false. The VMDK list has only its last entry true.
	 * Each of these lists has 17 entries, and the order matters. They are passed position by
	 * position as the values of "is cb enabled" in the browse_vcenter meta. The list is chosen by
	 * currentSubType.
	 */
    private static final List<Boolean> ALL_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{false,true,true,true,true,true,true,true,true,true,true,false,false,true,true,false,true});
    private static final List<Boolean> VMDISK_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true});
    private static final List<Boolean> VM_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{true,true,true,true,true,true,true,true,true,true,true,false,false,true,true,false,false});
    /**
     * All 17 entries are false. launchResourceEditor uses this list when a vmware group's work
     * items disabled value is Yes, so no tree node type gets an enabled check box.
     */
    private static final List<Boolean> NO_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false});
    /**
     * Keys of the map returned by getAllActionSeqPolicies, which spells them out as literals.
     * resetQueryTables reads the three query lists under the same names, so a rename must touch
     * both places.
     */
    protected static final String ACTIONSEQ_POLICIES_LIST = "actionSeqPoliciesList"; 
    protected static final String QUERY_POLICIES_LIST = "queryPoliciesList";
    protected static final String QUERY_ACTIONSEQ_LIST = "queryActionSeqList";
    protected static final String QUERY_ACTION_LIST = "queryActionList";
    /**
     * Attribute names that make up a query group's definition. A change event from any component
     * with one of these names calls setQueryIsModified, which marks all 17 names modified, so
     * editing one field makes the whole query count as changed.
     */
    private static final List<String> QUERY_RESOURCES = Arrays.asList(new String[]{"clients",
    		"NAS device", "policies", "workflows", "actions", "groups", "source pools", 
    			"levels", "maximum instances", "start time", "date_previous_interval", "date_previous_units", "end time", 
    			"date_end_interval", "date_end_units", "period", "query_savesets"});
    private static final GtValue HOURS_DOMAIN = new GtValue("hours");
    private static final GtValue DAYS_DOMAIN = new GtValue("days");
    private static final GtValue WEEKS_DOMAIN = new GtValue("weeks");
    private static final GtValue MONTHS_DOMAIN = new GtValue("months");
    private static final GtValue YEARS_DOMAIN = new GtValue("years");
    private static final GtValue HOURS_DOMAIN_AGO = new GtValue("hours ago");
    private static final GtValue DAYS_DOMAIN_AGO = new GtValue("days ago");
    private static final GtValue WEEKS_DOMAIN_AGO = new GtValue("weeks ago");
    private static final GtValue MONTHS_DOMAIN_AGO = new GtValue("months ago");
    private static final GtValue YEARS_DOMAIN_AGO = new GtValue("years ago");
    private static final List<Integer> DAYS = Arrays.asList(new Integer[]{1, 24, 168, 720, 8760});
    private static final List<GtValue> TIME_UNITS_DOMAIN = Arrays.asList(new GtValue[]{HOURS_DOMAIN_AGO,DAYS_DOMAIN_AGO,
    	WEEKS_DOMAIN_AGO,MONTHS_DOMAIN_AGO,YEARS_DOMAIN_AGO});
    /**
     * TIME_UNITS_DOMAIN, TIME_UNITS_DOMAIN_WO_AGO and TIME_UNITS_DISPLAY_DOMAIN share one order:
     * hours, days, weeks, months, years. setPeriod walks the last two with the same index, so
     * index 1 pairs the value days with the localized Days label.
     */
    private static final List<GtValue> TIME_UNITS_DOMAIN_WO_AGO = Arrays.asList(new GtValue[]{HOURS_DOMAIN,DAYS_DOMAIN,
    	WEEKS_DOMAIN,MONTHS_DOMAIN,YEARS_DOMAIN});
    private static final List<GtValue> TIME_UNITS_DISPLAY_DOMAIN = Arrays.asList(new GtValue[]{new GtValue(I18N.JI18N(3019, "Hours")),
    	new GtValue(I18N.JI18N(3020, "Days")),
    	new GtValue(I18N.JI18N(3021, "Weeks")), new GtValue(I18N.JI18N(3022, "Months")), 
    	new GtValue(I18N.JI18N(3023, "Years"))});

     
    /**
     * Maps internal group type names to the localized strings written into each table row's
     * group_type by getDetailsInstanceObject. buildChildren maps them back through
     * workItemsToName, so both maps must stay exact inverses.
     */
    public static HashMap<String, String> workItemsToDisplayName = new HashMap<String, String>();
    static {

        //work items
        workItemsToDisplayName.put("client", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_CLIENTNAME_STR);
        workItemsToDisplayName.put("dynamic client", NetWorkerConstants.NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME_STR);
        workItemsToDisplayName.put("saveset-id", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_SAVESETID_STR);
        workItemsToDisplayName.put("query", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_QUERY_STR);
        workItemsToDisplayName.put("vmware", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_VMWARE_STR);
        workItemsToDisplayName.put("nasdevice", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_NASDEVICE_STR);
    }
    /**
     * Exact inverse of workItemsToDisplayName. Add any new work item type to both maps.
     * Maps group_type values to the selection type names tested in buildChildren. It must be
     * filled before children are built.
     */
    public static HashMap<String, String> workItemsToName = new HashMap<String, String>();
    static {

        //work items
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_CLIENTNAME_STR,"client");
        workItemsToName.put(NetWorkerConstants.NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME_STR,"dynamic client");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_SAVESETID_STR, "saveset-id");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_QUERY_STR,"query");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_VMWARE_STR,"vmware");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_NASDEVICE_STR, "nasdevice");
    }


    /**
     * A set, so a name added twice is kept once.
	 * Names of the attributes kept in the selection resource. It must be filled before
	 * processResult runs.
	 */
    private static HashSet<String> attrNames = new HashSet<String>();
    static {

        attrNames.add("type");
        attrNames.add("name");
        attrNames.add("comment");
        attrNames.add("work item source");
        attrNames.add("work item type");
        attrNames.add("work item subtype");
        attrNames.add("backup optimization");
        attrNames.add("work items disabled");
        attrNames.add("work items");
        attrNames.add("work item query");
        attrNames.add("protection group list");
        attrNames.add("restricted data zone");
        attrNames.add("policy_workflow");
        attrNames.add("vproxy group auto update");
        attrNames.add("vproxy group exclude items");
        attrNames.add("vproxy group rule");
    }

    /**
     * Returns the live map, not a copy. Changes made by callers are seen by updateRuleList,
     * getRuleName and the rule conversions in processResult, which all rely on it.
     */
    public Map<String, String> getRuleResIdMap() {
		return ruleResIdMap;
	}

    /**
     * Maps the rule name shown in the panel to the rule's resource id.
     */
  // Map to hold relationship between Rule name and Rule id.
    private Map<String, String> ruleResIdMap =  new HashMap<String, String>();  

    /**
     * Created by updateRapResourceCallback for each editor session. processResult reads
     * isNewResource from it and stores pending tree changes in it, processAction applies those
     * changes, and processEvent reads isNewResource on reset.
     */
    private SelectionCallback currentListener;
    /**
     * Looked up on first use by intializeClientNode and reused afterwards. It supplies the client
     * tables, the client names for descriptions and the group-to-policy map.
     */
    protected ConfigNWClientNode clientNode;
    private ConfigNWVirtualizationTopNode virtualizationNode;
    protected DevicesNWNASDeviceFolder nasDeviceNode;
    /**
     * Inserted into the localized Edit {0} pattern to form the edit dialog title.
     */
    protected static String PROTECTION_GROUP_BRAND = I18N.JI18N(16697, "Group");
    /**
     * Copy of the group's policy_workflow value, taken when the editor opens. processAction
     * compares the saved value against it to decide which workflows the group joins and which it
     * leaves.
     */
    private GtAttr policyActionSeqAttr;



    /**
     * Name of the group being edited. getResourceEditorMetaAndInstance overwrites it for each
     * instance it prepares, and processResult fills it only while it is null. updateActionSeq,
     * addSelection and getValidActionSequnces read it.
     */
    private GtValue selectionName;
    /**
     * Last full details instance built by getDetailsInstanceObject(false). getSelections reuses it
     * unless it is told to reload.
     */
    private GtObject instance_local;
    /**
     * Names offered in the vcenter field. Set when a create or copy editor is prepared and
     * refilled in place by updateVCenterList. launchResourceEditor refreshes the virtualization
     * view only once this is non-null.
     */
    private GtValueList vCenterDomainList;
    /**
     * Static, so one value is shared by every node of this class.
	 * Static, so it is shared by every node. It is filled at most once while null and reset after
	 * being written into the resource.
	 */
    private static GtObject excludedObject = null;
    /**
     * On create, processResult moves policy_workflow here before filtering the resource.
     * processAction falls back to it when the saved resource no longer carries policy_workflow.
     */
    private GtAttr backupPolicyAtionSeqValue = null;

    
    /**
     * No-argument form that sets nothing itself, leaving every field at its default.
     */
    public ProtectionNWSelectionNode() {
   		
    }

    /**
     * Registers under the plural group type name with the group icon. It replaces the table
     * actions with SelectionNodeTableGtAction so that rows can be dragged.
     */
    public ProtectionNWSelectionNode(String serverName,
                              RootNavigationNode rootNode,
                              ServiceProvider provider) {
        super(serverName, "NSR Protection Group", NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL, "i_tree_selection_16",
                rootNode, provider);
       gtActions = new BasicGtAction[]
                  { new SelectionNodeTableGtAction() };
    }
    
    public ConfigNWVirtualizationTopNode getVirtualizationTopNode() {
    	intializeVirtualizationTopNode(); 
    	return virtualizationNode;
    }
    /**
     * Looks the node up once, by the path of server name and localized view label; later calls
     * return the cached field.
     */
    private void intializeVirtualizationTopNode() {
        if (virtualizationNode == null)
        {
        	String path[] = new String[]{getServer(),I18N.JI18N(103377, "VMware View")};
        	virtualizationNode =  (ConfigNWVirtualizationTopNode)(getServiceProvider().getNode(
                    NetWorkerConstants.GTV_TASK_PROTECTION,null,path,false));
        }
    	
    }
    
    /**
     * Re-reads the hypervisor resources and rebuilds the vcenter choices of an open editor; does
     * nothing when no editor panel exists. The same list serves as domain and display_domain, so
     * each name is both the stored value and its label.
     */
    public void updateVCenterList() {
        if (getResourceEditorDialog() != null && 
        		getResourceEditorDialog().getPanel() != null) {
	    		try{
                    GtAttrList wantedList = new GtAttrList();
                    wantedList.addAttr(new GtAttr("environment", new GtValue("string")));
                    wantedList.addAttr(new GtAttr("name", new GtValue("string")));
	    			// Only environment and name are requested; the loop below keeps each
	    			// resource's name, in query order.
	    			GtObjectList res = ConfigNWVirtualizationTopNode.queryHypervisorResources(this, null,  wantedList);
	    			// Cleared only after the query has returned, so a query that throws leaves the
	    			// previous names in place.
	    			vCenterDomainList.removeAllElements();
	    			if(res != null && res.size() > 0) {
	    				for(int i = 0; i < res.size() ; i++) {
	    					vCenterDomainList.add(res.get(i).getAttrList().getSingleValueForAttr("name"));
	    				}	    				
	    			}
	    		}catch(Exception err) {
	               	// Errors are shown and the method continues, pushing whatever names the list
	               	// holds.
	               	GwtDialog.exceptionDialog(this.getServiceProvider(),err);
	    		}
	    		GtAttrList al = new GtAttrList();
	    		GtAttr domainAttr = new GtAttr("domain", GtValue.GT_ATTRLIST);
	    		domainAttr.addValueList(vCenterDomainList);
	    		GtAttr displayDomainAttr = new GtAttr("display_domain", GtValue.GT_ATTRLIST);
	    		displayDomainAttr.addValueList(vCenterDomainList);
	    		al.addAttr(domainAttr);
	    		al.addAttr(displayDomainAttr);
	    		// The current vcenter value is read before updateMeta and set back afterwards, so
	    		// the user's choice is restored once the domain has been replaced.
	    		GtAttr vCenterAttr = getResourceEditorDialog().getPanel().getAttr("vcenter");
	    		getResourceEditorDialog().getPanel().updateMeta(new GtAttr("vcenter", new GtValue(al)));
	    		getResourceEditorDialog().getPanel().setAttr("vcenter", vCenterAttr);
        }

	}
    
    public ConfigNWClientNode getClientNode() {
    	intializeClientNode(); 
    	return clientNode;
    }
    /**
     * Same lazy lookup as the other intialize methods, by the path of server and localized clients
     * label. It is protected so that SelectionCallback can force the lookup before using
     * clientNode directly.
     */
    protected void intializeClientNode() {
        if (clientNode == null)
        {
        	String path[] = new String[]{getServer(),I18N.JI18N(2591, "Clients")};
        	clientNode =  (ConfigNWClientNode)(getServiceProvider().getNode(
                    NetWorkerConstants.GTV_TASK_PROTECTION,null,path,false));
        }
    	
    }
    /**
     * Looked up under the devices task, not the protection task, with the localized NAS devices
     * label.
     */
    private void intializeNASDeviceNode() {
        if (nasDeviceNode == null)
        {
        	String path[] = new String[]{getServer(),I18N.JI18N(104136, "NAS Devices")};
        	nasDeviceNode =  (DevicesNWNASDeviceFolder)(getServiceProvider().getNode(
                    NetWorkerConstants.GTV_TASK_DEVICES,null,path,false));
        }
    	
    }
    public DevicesNWNASDeviceFolder getNASDeviceNode() {
    	intializeNASDeviceNode(); 
    	return nasDeviceNode;
    }

    /**
     * Lets a caller choose the resource type, name and icon. These constructors leave gtActions as
     * the superclass set it.
     */
    public ProtectionNWSelectionNode(String serverName,
            String resourceType, String policyName, RootNavigationNode rootNode,
            ServiceProvider provider) {
        super(serverName, resourceType, policyName, "i_tree_selection_16",rootNode,provider);
    }
    public ProtectionNWSelectionNode(String serverName,
            String resourceType, String policyName, RootNavigationNode rootNode,
            ServiceProvider provider, String iconName) {
        super(serverName, resourceType, policyName, iconName,rootNode,provider);
    }
   
    /**
     * Finds the registered group node of the provider's current server by path. processPostCommit
     * and refresh fall back to it when no selection manager is available.
     */
    public static ProtectionNWSelectionNode getNode(ServiceProvider provider)
    {
    	String []path = new String[2];
    	path[0] = provider.getCurrentServer();
    	path[1] = NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL;
    	ProtectionNWSelectionNode node = (ProtectionNWSelectionNode)provider.getNode(
    			NetWorkerConstants.GTV_TASK_PROTECTION,null,path,false);
        return node;
    }
    
    public BasicAction [] nodeActionsToEnable() {
        return  super.nodeActionsToEnable(); 
    }
    /**
     * Starts from the inherited detail actions. The three column edit actions are dropped, copy
     * and delete are swapped for ConfigSelectionCopyAction and RapResourceDeleteSelectionAction in
     * the same position, every other class is kept in order, and the two wizard actions are
     * appended at the end.
     */
    public Class [] getDetailsActionClasses() {
        Class []classes  = super.getDetailsActionClasses();
        ArrayList<Class> list = new ArrayList<Class>();
		for(int i = 0; i < classes.length; i++) {
       		if(classes[i].equals(RapResourceNode.RapResourceEditColumnAction.class) ||
       				classes[i].equals(RapResourceNode.RapResourceAppendColumnAction.class) ||
       				classes[i].equals(RapResourceNode.RapResourceRemoveColumnAction.class)) {
       			continue;
       		}
       		else if(classes[i].equals(RapResourceCopyAction.class)) {
       			list.add(ConfigSelectionCopyAction.class);
       		}
       		else if(classes[i].equals(RapResourceDeleteAction.class)) {
       			list.add( RapResourceDeleteSelectionAction.class);
       		}
       		else {
       			list.add(classes[i]);
       		}
       	}
        
        list.add(SelectionClientConfigWizardAction.class);
        list.add(SelectionConfigureNewMultiClientWizardAction.class);
        classes = new Class[list.size()];
        return list.toArray(classes);
     }
    
    /**
     * Menu action that opens the client wizard with the first selected group as its initial group.
     */
    public static class SelectionClientConfigWizardAction extends BasicAction
    {
        public SelectionClientConfigWizardAction()
        {
            super(I18N.JI18N(100362, "New Client Wizard"),
                    "i_tool_new_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,10,10,null), null,
                    new MenuLocation(1,0,null));
            
        }
        public void performAction(ActionEvent event)
        {
        	// identifySelectedResource must run before getNameSelected so that the names reflect
        	// the current selection.
        	ProtectionNWSelectionNode node = (ProtectionNWSelectionNode)getSelection();
        	node.identifySelectedResource();
        	GtAttr[] ns = node.getNameSelected();
        	String initialGroup = null;
            // Only the first selected group is passed on; with nothing selected the wizard starts
            // without a group.
            if(ns != null && ns.length > 0) {
        		initialGroup = ns[0].getValueList().valueAt(0).getStringValue();
            }
        	// Built the same way as in the multi-client action, except that the last argument is
        	// false.
        	ClientConfigWizard configWizard = new ClientConfigWizard(node.getClientNode(),initialGroup,null,true,false);
            configWizard.show();
            
        }
    }
    
	/**
	 * Same flow as SelectionClientConfigWizardAction, but the wizard is kept in the inherited
	 * configWizard field.
	 */
	public static class SelectionConfigureNewMultiClientWizardAction extends ConfigNWClientNode.ConfigureNewMultiClientWizardAction
    {
	    public void performAction(ActionEvent event)
        {
        	ProtectionNWSelectionNode node = (ProtectionNWSelectionNode)getSelection();
        	node.identifySelectedResource();
        	GtAttr[] ns = node.getNameSelected();
        	String initialGroup = null;
            if(ns != null && ns.length > 0) {
        		initialGroup = ns[0].getValueList().valueAt(0).getStringValue();
            }
        	// Differs from the single-client action only in its last argument, which is true.
        	configWizard = new ClientConfigWizard(node.getClientNode(),initialGroup,null,true,true);
            configWizard.show();
            
        }
    }

    /**
     * The no-argument form returns the enriched rows with derived columns, not the raw instance.
     */
    public GtObject getDetailsInstanceObject()
    {
        return this.getDetailsInstanceObject(false);
    }

	/**
	 * Fetches all groups and, unless onlyInstance is set, adds derived columns to each row:
	 * group_type, work item desc, policy, workflow and state, plus backup_optimization,
	 * dynamic_association and rule depending on isNW91, isNW9050 and isNW93. The show list first
	 * gains the version-dependent attributes so the query returns them. The enriched result is
	 * cached in instance_local.
	 */
	@SuppressWarnings({ "deprecation", "static-access" })
    public GtObject getDetailsInstanceObject(boolean onlyInstance) {
		if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
			GtAttrList showlist = getShowList();
			// The presence checks stop repeated calls from adding the same attribute to the shared
			// show list twice.
			if(showlist != null && showlist.getAttr("backup optimization") == null){
				showlist.add(new GtAttr("backup optimization",GtValue.GT_STRING));
			}
		}
		if (NetWorkerUtil.isNW93(this.getServiceProvider())) {
			GtAttrList showlist = getShowList();
			if (showlist != null) {
				if (showlist.getAttr("vproxy group auto update") == null) {
					showlist.add(new GtAttr("vproxy group auto update", GtValue.GT_BOOLEAN));
				}
				if (showlist.getAttr("vproxy group rule") == null) {
					showlist.add(new GtAttr("vproxy group rule",GtValue.GT_STRING));
				}
			}
		}
        // The superclass query runs with the show list extended above, so the version-dependent
        // attributes come back in each row.
        GtObject instance = super.getDetailsInstanceObject();
        // With onlyInstance the raw rows are returned before any derived column is added, and
        // instance_local is left untouched.
        if (instance != null && !onlyInstance) {
            // If loading the group-to-policy map fails, the error is shown and map stays null.
            // Every row then ends up with empty policy and workflow columns and state Unprotected.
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
            // Each value is one group row, enriched in place. name, work item type and work item
            // source must all be present.
            GtValueList valuelist = attr.getValueList();
            intializeVirtualizationTopNode();
            Map<String, GtAttr> workItemDescs = new HashMap<String, GtAttr>();
            Map<String, GtValueList> workItems = new HashMap<String, GtValueList>();
            GtValueList clientGroupList = new GtValueList();
            for (int i = 0; i < valuelist.size(); i++) {
                GtAttrList attrlist = valuelist.get(i).getAttrListValue();
                String selection = attrlist.getSingleValueForAttr("name").getStringValue();
                String groupType = attrlist.getSingleValueForAttr("work item type").getStringValue();
                String options = attrlist.findSingleValueForAttr("work item source").getStringValue();
                // Maps type and source to the displayed group type. Example: type client with
                // source dynamic shows the dynamic client label, and groupType becomes dynamic
                // client for the branches below. A saveset-id row with source dynamic shows the
                // query label but keeps groupType saveset-id, so its description comes from the
                // saveset-id branch, which also copies the work item query.
                if (groupType.equals("client") && options.equals("static")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("client"))));
                } else if (groupType.equals("client") && options.equals("dynamic")) {
                	attrlist.addAttr(new GtAttr("group_type",new GtValue(workItemsToDisplayName.get("dynamic client"))));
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
                // Any value equal to Performance, ignoring case, shows as Performance; any other
                // value shows as Capacity; a missing value becomes an empty string. Every row
                // therefore has the column.
                if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
                	GtValue val = attrlist.getSingleValueForAttr("backup optimization");
                	if(val != null)
                	{
                		if(val.getStringValue().equalsIgnoreCase("Performance")){
                			attrlist.addAttr(new GtAttr("backup_optimization",new GtValue("Performance")));
                		}else{
                			attrlist.addAttr(new GtAttr("backup_optimization",new GtValue("Capacity")));
                		}
                	}else{
                			attrlist.addAttr(new GtAttr("backup_optimization",new GtValue("")));
                		}
                }
                // Only a value of Yes, in any case, becomes true. Any other present value becomes
                // false, and a missing value adds nothing.
                if (NetWorkerUtil.isNW93(this.getServiceProvider())) {
					GtValue val = attrlist.findSingleValueForAttr("vproxy group auto update");
					if (val != null) {
						if (val.getStringValue().equalsIgnoreCase("Yes")) {
							attrlist.addAttr(new GtAttr("dynamic_association", new GtValue(true)));
						} else {
							attrlist.addAttr(new GtAttr("dynamic_association", new GtValue(false)));
						}
					}

					val = attrlist.findSingleValueForAttr("vproxy group rule");
					String ruleName = null;
					if (val != null) {
						// The rule map is filled by the first row that carries a rule and reused
						// by later rows. getRuleName then turns the stored rule id back into its
						// name. An id with no match adds no rule column.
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
                // Every row first gets an empty description attribute. The branches below fill it
                // according to group type, and client rows are filled after the loop.
                GtAttr workItemDesc = new GtAttr("work item desc",GtValue.GT_STRING);
                attrlist.add(workItemDesc);
                
                GtValueList workItemList = attrlist.getValueListForAttr("work items");
                GtValueList workItemQueries = attrlist.getValueListForAttr("work item query");
                // Client rows hold resource ids, so their description attribute and ids are
                // remembered per group name and resolved to names in one pass after the loop.
                if (groupType.equals("client")) {
                	if(workItemList != null){
                		workItemDescs.put(selection, workItemDesc);
                		workItems.put(selection, workItemList);
                		clientGroupList.addAll(workItemList);
                	}
                } else if (groupType.equals("nasdevice")) {
                	
                	// NAS device names are shown as stored; query-based rows show their query
                	// strings.
                	if(workItemList != null){
                		workItemDesc.addValueList(workItemList);
                	}         
                } else if (groupType.equals("query")) {
                	if (workItemQueries != null) {
                		workItemDesc.addValueList(workItemQueries);
                	}
                } else if (groupType.equals("vmware")) {
                	if(workItemList != null)	{
                		// Only the first work item is parsed. The description is a fixed label
                		// with the vcenter_name, then ", Clients:" followed by comma-separated
                		// names; two clients whose ids resolve to a and b end in "Clients:a, b".
                		// The vcenter part is left out when vcenter_name is missing.
                		GtObject vCenterObj = JSONtoGtObjectParser.jsonToGtObject(workItemList.get(0).getStringValue(), JSON_TYPES_MAP);
                		GtValue vCenterNameVal = vCenterObj.getAttrList().getSingleValueForAttr("vcenter_name");
                		StringBuilder workItemDescVal = new StringBuilder();
                		String vCenterName = null;
                		if( vCenterNameVal != null)	{
                			workItemDescVal.append("vCenter:")
	                			.append(vCenterNameVal.getStringValue());
                			vCenterName = vCenterNameVal.getStringValue();
                		}
                		GtValueList clients = vCenterObj.getAttrList().getValueListForAttr("clients");
                		workItemDescVal.append(", Clients:");
                		if(clients != null){
                			int workitemCount = 0;
                			// Entries of any type other than VMDisk are named through
                			// getNameForMorefId by moref-id, falling back to uuid. Entries whose
                			// name cannot be resolved are skipped.
                			for(int j=0;j<clients.size();j++){
                				String type = clients.get(j).getAttrListValue().getSingleValueForAttr("type").getStringValue();
                				if(type != null){
	                				if(!type.equals("VMDisk")){
	                					vCenterNameVal = clients.get(j).getAttrListValue().getSingleValueForAttr("moref-id");
	                					if(vCenterNameVal != null) {
	                						String HostName = virtualizationNode.getNameForMorefId(vCenterName,vCenterNameVal.getStringValue());
	                						if(HostName == null)	{
	                							vCenterNameVal = clients.get(j).getAttrListValue().getSingleValueForAttr("uuid");
	                    						if(vCenterNameVal != null) {
	                    							HostName = virtualizationNode.getNameForMorefId(vCenterName,vCenterNameVal.getStringValue());
	                            				}
	                    					}
	                    					if( HostName != null){
	    	                					// A comma is written only once a name is already
	    	                					// present (workitemCount), so skipped leading
	    	                					// entries leave no stray separator.
	    	                					if(j != 0 && workitemCount != 0)	{
	    	                						workItemDescVal.append(", ");
	    	                					}
	    	                					workitemCount++;
	    	                					workItemDescVal.append(HostName);
	                					  	}
		                				}
	                				}else {
	                					// VMDisk entries appear as file(vmname). A single file is
	                					// looked up with the key filename + vm-morefid + VM
	                					// moref-id. Otherwise each listed disk is tried with the
	                					// same composite key first and then with its bare id; disk
	                					// d1 of machine m1 is looked up as d1vm-morefidm1 first,
	                					// then as d1.
	                					vCenterNameVal = clients.get(j).getAttrListValue().getSingleValueForAttr("filename");
	                					GtValue MorefIdVal = clients.get(j).getAttrListValue().getSingleValueForAttr("moref-id");
	                					GtValueList diskList = clients.get(j).getAttrListValue().getValueListForAttr("disks");
	                					String vmNameVal=virtualizationNode.getNameForMorefId(vCenterName,MorefIdVal.getStringValue());
	                					if(vCenterNameVal != null) {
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
                		// Added even when clients is missing, so the row still shows the vcenter
                		// part of the description.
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
                // policy and workflow are filled from the map built by getSelectionsPoliciesMap. A
                // workflow name appears once for each policy entry that lists it, and a row with
                // no map entry keeps both attributes empty.
                GtAttr policies = new GtAttr("policy",GtValue.GT_STRING);
                GtAttr actionSequences = new GtAttr("workflow",GtValue.GT_STRING);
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
                                actionSequences.addValue(new GtValue(actionSequenceList.get(j)));
                            }
                        }
                    }
                }
                attrlist.add(policies);
                attrlist.add(actionSequences);
                // A group is Protected as soon as one workflow is attached; otherwise it is
                // Unprotected and gets a tooltip for the name column. state is inserted at
                // position 0 of the row.
                GtValueList actionSequenceList = attrlist.getValueListForAttr("workflow");
                if (actionSequenceList == null || (actionSequenceList != null && actionSequenceList.size() == 0)) {
                	attrlist.add(0,new GtAttr("state",new GtValue("Unprotected")));
                	attrlist.addAttr(new GtAttr("tooltip", new GtValue(GtConstants.GTA_UNPROTECTED_GROUP_NAME_COLUMN_TOOLTIP)));
                } else {
                	attrlist.add(0,new GtAttr("state",new GtValue("Protected")));
                }
            }
            // clientNode.getNamesForResId is called first with the ids of every client group
            // together, then once per group, and each group's names are appended to its
            // description. With no client ids at all, the lookups are skipped.
            if(!clientGroupList.isEmpty()){
            	clientNode.getNamesForResId(clientGroupList);
            	for(Iterator iterator = workItems.entrySet().iterator(); iterator.hasNext();){
            		Map.Entry entry = (Map.Entry)iterator.next();	
            		String selectionKey = (String)entry.getKey();
            		GtValueList workItemList = (GtValueList)entry.getValue();
            		GtAttr workItemDescAttr = workItemDescs.get(selectionKey);
            		GtValueList value = clientNode.getNamesForResId(workItemList);
            		workItemDescAttr.addValueList(value);

                }
            }
            // Only the full form is cached, for getSelections.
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
        // Builds the details meta from the inherited one. Show filters are added, the raw work
        // item attributes are removed from the General components, the derived columns filled by
        // getDetailsInstanceObject are added there, and the table's column list is replaced with a
        // fixed order.
        GtObject metaInfo = super.getDetailsMetaInfo();
        metaInfo = NetWorkerUtil.addShowFiltersAttribute(metaInfo); 
        DevicesCnfNWStorageNode.addExtendedMappingFlagToMeta(meta);
        GtPath gtPath = GtPath.newInstance();
        GtAttr multiComp = gtPath.selectFirstAttr(metaInfo,"/display_desc/attribute_display/components/General/components");     
        // Only the first entry of the General components is edited. The removed attributes are
        // replaced by the derived columns added next.
        multiComp.getValueList().get(0).getAttrListValue().removeAttr("work item source");
        multiComp.getValueList().get(0).getAttrListValue().removeAttr("work item type");
        multiComp.getValueList().get(0).getAttrListValue().removeAttr("work items");
        multiComp.getValueList().get(0).getAttrListValue().removeAttr("work item query");
        multiComp.getValueList().get(0).getAttrListValue().removeAttr("protection group list");
        GtAttr column = createColumn("group_type",0,0,I18N.JI18N(133066,"Group Type"),"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("work item desc",0,0,I18N.JI18N(138282,"Work Items"),"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("policy",0,0,NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        column = createColumn("workflow",0,0,NetWorkerConstants.GTV_TAB_ACTION_SEQUENCES_NAME,"SingleText","string","single");
        multiComp.getValueList().add(new GtValue(column));
        // state is created read-only (ro) and handed to ProtectionUtil.addStateInfo with one icon
        // for protected and one for unprotected groups, matching the Protected and Unprotected
        // values written for each row.
        column = createColumn("state",0,0,I18N.JI18N(7718,"State"),"SingleText","string","ro");
        ProtectionUtil.addStateInfo(metaInfo, column, "i_tree_selection_16", "i_tree_selectionnotprotected_16");
        multiComp.getValueList().add(new GtValue(column));
        // Backup optimization gets a column only when isNW91 holds and isNW9050 does not, the same
        // test that adds the value to each row.
        if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
        	column = createColumn("backup_optimization",0,0,I18N.JI18N(160944,"Backup Optimization"),"SingleText","string","single");
        	multiComp.getValueList().add(new GtValue(column));
        }
        
        // modify table display
        GtAttr tableDisplay = gtPath.selectFirstAttr(metaInfo,"/display_desc/attribute_display/table_display");

        // The previous columns are discarded. The new order is name, comment, group_type, work
        // item desc, policy, workflow, then backup_optimization under the same version test as
        // above. state is not listed here.
        GtAttr columns = tableDisplay.getValueList().get(0).getAttrListValue().getAttr("columns");
        GtValueList columnsList = columns.getValueList();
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
     * Reverse lookup in ruleResIdMap: returns the first rule name whose id equals the given value.
     * Example: with ruleA mapped to id7, a value of id7 gives ruleA; an unknown id or a null value
     * gives null.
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
    	ConfigNWVirtualizationTopNode virtualizationNode =this.getVirtualizationTopNode();
    	Map<String, GtAttrList> vCenterInfoMap = virtualizationNode.getvCenterMap();
    	return vCenterInfoMap;
    }
    /**
     * Fill the Re-Instance for param
     */
    private void fillReinstance(String action, GtObjectList reinstance)
            throws Exception {
    	// Creating fills reinstance with resource meta through retrieveResourceMeta. Any other
    	// operation refreshes the meta field through getDetailsMetaInfo. It then fetches the
    	// instance with the show list plus work items disabled, and backup optimization when
    	// isNW91 holds and isNW9050 does not. The instance is added only when the fetch returns
    	// one.
    	GtObjectList objList = new GtObjectList();
        if (action.equals("create_resource")) {
            // Retrieves the meta data
            retrieveResourceMeta(true, getResourceType(),
                    MSG_GET_RESOURCE_INFO, reinstance);
            
        } else {
        	meta = getDetailsMetaInfo();
        	GtObject detailsMetaEx = meta.makeCopy();
        	Util.removeTableDisplayFromMeta(detailsMetaEx);
        	GtAttrList listEx = getShowList().makeCopy();
        	listEx.add(new GtAttr("work items disabled",GtValue.GT_STRING));
        	if(NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())){
        		listEx.add(new GtAttr("backup optimization",GtValue.GT_STRING));
        	}
        	GtObject detailsInstanceEx =  getResourceInstanceObject(getResourceType(),listEx);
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
        // Adds nothing for a null or empty array, so optional meta keys stay absent. Example:
        // entities {a, b} with key domain add domain = [a, b].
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
        // Builds one component meta entry: an attribute whose single value is an attribute list
        // starting with cell_constraints. Every other key is added only when supplied. num_columns
        // -1 means none, range and size need exactly two numbers, and the label goes under text
        // when an ornament is given, otherwise under display_name. The addVCenter button uses
        // ornament Button, so its label is stored as text.
        GtValue valcell = new GtValue(new GtAttr("cell_constraints",
                new GtValue(celld)));
        GtAttr newattr = new GtAttr(name, valcell);
        GtAttrList list = newattr.getValueList().get(0).getAttrListValue();
        if (labelcell != null) {
            list.add(new GtAttr("label_cell_constraints",
                    new GtValue(labelcell)));
        }

        if (text != null) {
            list.add(new GtAttr(ornament == null ? "display_name" : "text",
                    new GtValue(text)));
        }

        // An empty help string is treated like null.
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
        // size is stored as one attribute holding both numbers, in the given order.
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

    /**
     * Builds the editor dialog meta and fills reInstance for the operation. Edit, also used by
     * ConfigSelectionCopyAction, reads the stored group, locks its name and titles the dialog;
     * create adds the addVCenter button and offers every vcenter. For each instance, the raw work
     * item type and source become a group_type, query strings are unpacked into separate fields,
     * client and NAS tables are built, and the workflow, restricted data zone and vcenter domains
     * are filled. The selected-client and NAS counters are written last.
     */
    @Override
    public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception {
        // fill the Reinstance according to the operation
        fillReinstance(operation, reInstance);
        // The dialog layout is loaded from the stored meta. Every path selected below must exist
        // in it, because the returned attributes are dereferenced without checks.
        GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta", "policy_create_group");
                
        GtPath gtpath = GtPath.newInstance();
        GtAttr propertiesPanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components");
        
        GtAttr clientPanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/client_panel/components");
        GtAttr nasdevicePanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/nasdevice_panel/components");
        GtAttr vmwarePanelCompsAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/vmware_panel/components");
        // The vcenter field's domain and display_domain are filled from here in both the create
        // path and the vmware branch below.
        GtAttr vCenterAttr = vmwarePanelCompsAttr.getValueList().get(0).getAttrListValue().getAttr("vcenter");
        GtAttrList vCenterAttrList = vCenterAttr.getValueList().get(0).getAttrListValue();
        GtAttr domianAttr = vCenterAttrList.getAttr("domain");
        GtAttr displayDomainAttr = vCenterAttrList.getAttr("display_domain");
        //get the virtualization node
        intializeVirtualizationTopNode();
        int clientCount = 0;
        int nasclientCount = 0;
        if (operation.equals("edit_resource")) {
            // edit the name of the selection
            GtAttr attr = reInstance.get(0).getAttrList().findAttr("name");
            GtAttr disNameAttr = dialogMeta.getAttrList().findAttr("object_display");
            GtValueList disNameValueList = disNameAttr.getValueList();
            GtAttrList disNameAttrList = disNameValueList.get(0).getAttrListValue();
            GtValue value = disNameAttrList.getSingleValueForAttr("display_name");
            String[] strs = {PROTECTION_GROUP_BRAND};
            // Title example: the localized Edit {0} with the group label, then " - " and the name,
            // giving "Edit Group - nightly".
            value.setStringValue(GstMessageFormat.format(I18N.JI18N(121835, "Edit {0}"), strs) + " - " + attr.getValueList().get(0).getStringValue());
            GtAttr nameAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/name");
            // The name of an existing group is read-only.
            nameAttr.getValueList().get(0).getAttrListValue().add(new GtAttr("flags",new GtValue("ro")));
        }else{
            //create new vcenter button in vmware panel
            vmwarePanelCompsAttr.getValueList().get(0).getAttrListValue().add(createNewAttr("addVCenter", "6, 2, 1, 1", null, I18N.JI18N(143563, "Add vCenter"),"", null, "label_skip_extend", null, null,
                    null, -1,null, "Button", null, null, null, "i_tool_new_18"));              
           //add the list vcenter name at vmware panel
            vCenterDomainList=virtualizationNode.getVCenters();
            // Create and copy start with every vcenter known to the virtualization node. The same
            // list is kept in vCenterDomainList for later updates.
            domianAttr.addValueList(vCenterDomainList);
            displayDomainAttr.addValueList(vCenterDomainList);

            //add the nullok flag if it is in create mode.
           if(operation.equals("create_resource")){
               // Only create gets nullok here. On edit, the vmware branch below adds it when a
               // work item lacks vcenter_name or when there are no work items.
               GtAttr flagsAttr= new GtAttr("flags",new GtValue("nullok"));
               vCenterAttrList.add(flagsAttr);
         
           }
        }

        // add policy workflow that have action sequences as list values
        Map<String, GtValueList> policyActionSeqMap = getAllActionSeqPolicies();
        // The workflow field's domain is filled after the loop from getValidActionSequnces, with
        // display names and stored values in parallel lists.
        GtAttr policyActionSeqDisplayDomainAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/display_domain");
        GtValueList allActionSeqPolicies = null;
        GtAttr policyActionSeqDisplayDescAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/domain");
        //add the RDZ dialog attributes
        GtValueList rdzValueList = ProtectionUtil.getRDZNames(this);
        // Restricted data zone names serve both as stored values and as labels.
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
        // Usually there is one instance. Everything the loop writes to dialogMeta is shared, so
        // with several instances the last one decides the workflow domain and the counters.
        for (int i = 0; i < reInstance.size(); i++) {
            GtObject selectionObject = reInstance.get(i);
            GtValueList actionSequencePolicyList = new GtValueList();
            GtAttrList selectionObjectAttrList = selectionObject.getAttrList();
            // find the work item type which can be client, saveset-id, vmware or nasdevice
            String workItemType = selectionObjectAttrList.findSingleValueForAttr("work item type").getStringValue();
            // find the work item source
            String workItemSource = selectionObjectAttrList.findSingleValueForAttr("work item source").getStringValue();
            // work items is dereferenced below for static client and nasdevice groups, so those
            // groups are expected to carry it.
            GtAttr workItemsAttr = selectionObjectAttrList.findAttr("work items");
            GtAttr workItemQueryAttr = selectionObjectAttrList.findAttr("work item query");
            // Stored in the field so that getValidActionSequnces, processResult and
            // updateActionSeq can identify the group by name.
            selectionName = selectionObjectAttrList.findSingleValueForAttr("name");
            //define radio button
            selectionObject.addAttr(new GtAttr("period", new GtValue("up_to_now")));
            //set the default value for the choose_clients_radio_pane
            selectionObject.addAttr(new GtAttr("choose_clients_radio_pane",new GtValue("Choose all clients")));
            //add last client_table and nasdevice_table meta to the compnents
            clientPanelCompsAttr.getValueList().get(0).getAttrListValue().add(getResourceTableMeta(clientNode, "client_table"));
            // Table meta is built from the client and NAS device nodes' own details meta, with a
            // select column added by getResourceTableMeta.
            nasdevicePanelCompsAttr.getValueList().get(0).getAttrListValue().add(getResourceTableMeta(nasDeviceNode, "nasdevice_table"));
            Map<String, List<GtValue>> queryMap = null;
            if (operation.equals("create_resource")) {
               //create nasdevice_table attribute
                GtValueList nasDeviceForSelection = getSelectedResourceListForSelection(null, "NSR NAS Device");
                // On create the NAS table lists every device unselected, because no names are
                // passed to match against.
                GtAttr nasDeviceForSelectionAttr = new GtAttr("nasdevice_table", GtValue.GT_ATTRLIST);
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
                // Type client with source static becomes group_type client. processResult maps
                // group types back to type and source when a group is created.
                if (workItemSource.equals("static")) {
                    // For work item type of client and source of static
                    // the group type is "client".
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("client")));
                    GtValueList clientsList = workItemsAttr.getValueList();
                    if (clientsList != null) {
                        // clientCount feeds the counter text written after the loop. The table
                        // marks as selected each client whose resource identifier, cut before "(",
                        // is among the work items.
                        clientCount = clientsList.size();
                    }                   
                    //create the client_table attribute so that the client table can be displayed
                    GtValueList clientsForSelection = getSelectedResourceListForSelection(clientsList,"NSR client");
                    GtAttr clientsForSelectionAttr = new GtAttr("client_table", GtValue.GT_ATTRLIST);
                    clientsForSelectionAttr.addValueList(clientsForSelection);
                    selectionObjectAttrList.add(clientsForSelectionAttr);
                } else if (workItemSource.equals("dynamic")) {
                    // For work item type of client and source of dynamic
                    // the group type is "dynamic client",
                    // the edit page allow users to assign tags or select all clients.
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("dynamic client")));
                    // Without a work item query the radio keeps the Choose all clients default set
                    // at the top of the loop.
                    if (workItemQueryAttr != null && workItemQueryAttr.getValueList() != null) {
                        GtValueList queryList = workItemQueryAttr.getValueList();
                        // if there is no tags (all clients), set the client_radio_pane to Choose all clients
                        if((queryList.size() > 0) && (queryList.get(0) != null) && (queryList.get(0).getStringValue() != null) && (queryList.get(0).getStringValue().equals("all-clients"))){
                            //set the default value for the choose_clients_radio_pane, 
                            selectionObject.addAttr(new GtAttr("choose_clients_radio_pane",new GtValue("Choose all clients")));
                        }else{
                            selectionObject.addAttr(new GtAttr("choose_clients_radio_pane",new GtValue("Choose clients with these tags")));
                        }
                        // each query entry has the form name=value1,value2,...
                        // so we need to set the corresponding attributes in selection gui object.
                        queryMap = new HashMap<String, List<GtValue>>();
                        // Each entry reads name=value1,value2. Example: "tag=web, db" maps tag to
                        // [web, db] after trimming. Entries with no "=", or with "=" as the first
                        // character (index not above 0), are skipped.
                        for (int j = 0; j < queryList.size(); j++) {
                            String queryValue = queryList.get(j).getStringValue();
                            int index = queryValue.indexOf("=");
                            if (index > 0) {
                                String resourceName = queryValue.substring(0, index);
                                List<GtValue> list = new ArrayList<GtValue>();
                                queryMap.put(resourceName, list);
                                String resources = queryValue.substring(index + 1);
                                StringTokenizer st = new StringTokenizer(resources, ",");
                                while (st.hasMoreElements()) {
                                    list.add(new GtValue(st.nextToken().trim()));
                                }
                            }
                        }
                        // Only the tag entry is used for dynamic client groups.
                        if (queryMap.get("tag") != null) {
                            List<GtValue> clientTags = queryMap.get("tag");
                            GtAttr clientTagsAttr = new GtAttr("tag", GtValue.GT_STRING);
                            for (int tagIdx = 0; tagIdx < clientTags.size(); tagIdx++) {
                                clientTagsAttr.addValue(clientTags.get(tagIdx));
                            }
                            selectionObject.addAttr(clientTagsAttr);
                        }

                    }
                }
            } else if (workItemType.equals("saveset-id")) {
                // Static saveset groups show their ids in ssids, dynamic (query) groups in
                // query_savesets. processResult writes them back the same way.
                String savestAttrName = "ssids";
                if (workItemSource.equals("static")) {
                    // For work item type of saveset-id and source of static
                    // the group type is "saveset-id".
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("saveset-id")));
                } else if (workItemSource.equals("dynamic")) {
                    // For work item type of saveset-id and source of dynamic
                    // the group type is "query"
                    selectionObject.addAttr(new GtAttr("group_type", new GtValue("query")));
                    savestAttrName = "query_savesets";

                }
                if (workItemQueryAttr != null && workItemQueryAttr.getValueList() != null) {
                    GtValueList queryList = workItemQueryAttr.getValueList();
                    queryMap = new HashMap<String, List<GtValue>>();
                    // each query entry has the form name=value1,value2,...
                    // so we need to set the corresponding attributes in selection gui object.
                    for (int j = 0; j < queryList.size(); j++) {
                        // Same name=value1,value2 format as above. Example: "levels=full, incr"
                        // becomes levels → [full, incr].
                        String queryValue = queryList.get(j).getStringValue();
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
                    // Both ssids and save sets entries land under the attribute name chosen above.
                    // processResult writes query_savesets back under the name save sets.
                    if (queryMap.get("ssids") != null) {
                        List<GtValue> savesets = queryMap.get("ssids");
                        GtAttr savesetsAttr = new GtAttr(savestAttrName, GtValue.GT_STRING);
                        for (int j = 0; j < savesets.size(); j++) {
                            savesetsAttr.addValue(savesets.get(j));
                        }
                        selectionObject.addAttr(savesetsAttr);
                    }
                    if (queryMap.get("save sets") != null) {
                        List<GtValue> savesets = queryMap.get("save sets");
                        GtAttr savesetsAttr = new GtAttr(savestAttrName, GtValue.GT_STRING);
                        for (int j = 0; j < savesets.size(); j++) {
                            savesetsAttr.addValue(savesets.get(j));
                        }
                        selectionObject.addAttr(savesetsAttr);
                    }
                    if (queryMap.get("levels") != null){
                        List<GtValue> levels = queryMap.get("levels");
                        GtAttr levelsAttr = new GtAttr("levels", GtValue.GT_STRING);
                        for (int j = 0; j < levels.size(); j++) {
                            levelsAttr.addValue(levels.get(j));
                        }
                        selectionObject.addAttr(levelsAttr);
                    }
                    if (queryMap.get("maximum instances") != null) {
                        List<GtValue> maxInstances = queryMap.get("maximum instances");
                        GtAttr maxInstanceAttr = new GtAttr("maximum instances", GtValue.GT_STRING);
                        for (int j = 0; j < maxInstances.size(); j++) {
                            maxInstanceAttr.addValue(maxInstances.get(j));
                        }
                        selectionObject.addAttr(maxInstanceAttr);
                    }
                    // a defined start or end time is converted to a relative interval and units
                    boolean hasStartTime = false;
                    boolean hasEndTime = false;
                    // Example: "start time=3 days ago" sets date_previous_interval to 3 and
                    // date_previous_units to days. setRelativeDate reads only the first two words,
                    // and addAgo false keeps the unit without " ago".
                    if (queryMap.get("start time") != null) {
                        List<GtValue> starttime = queryMap.get("start time");
                        setRelativeDate(selectionObject, starttime.get(0), "date_previous_interval", "date_previous_units", false);
                        hasStartTime = true;
                    }

                    if (queryMap.get("end time") != null) {
                        List<GtValue> endtime = queryMap.get("end time");
                        setRelativeDate(selectionObject, endtime.get(0), "date_end_interval", "date_end_units", false);
                        hasEndTime = true;
                    }
                    // With both times present the period becomes up_to and the two are compared in
                    // hours. An end further back than the start writes DATE_EXCEPTION into the
                    // query panel's exception text.
                    if (hasStartTime && hasEndTime) {
                        selectionObject.addAttr(new GtAttr("period", new GtValue("up_to")));
                        // if user specified stat time is later than end time
                        // error message will display "start day should be 
                        // lesser than end date" 
                        long start = getHours(selectionObject.getAttrList().findAttr( "date_previous_interval"), selectionObject.getAttrList().findAttr( "date_previous_units"), true); 
                        long end = getHours(selectionObject.getAttrList().findAttr( "date_end_interval"), selectionObject.getAttrList().findAttr( "date_end_units"), true);
                        // Example: start 2 days (48 hours), end 3 days (72 hours); 72 > 48
                        // triggers the message.
                        if (end > start) {
                            GtAttr exceptionAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/query_panel/components/date_end_pane/components/exception/text");
                            GtValueList exceptionAttrValue = exceptionAttr.getValueList();
                            exceptionAttrValue.removeAllElements();
                            exceptionAttr.addValue(new GtValue(DATE_EXCEPTION));
                        }
                    }else if(hasStartTime){
                        // A start time alone means up to now. With neither time, the up_to_now
                        // default set at the top of the loop stays.
                        selectionObject.addAttr(new GtAttr("period", new GtValue("up_to_now")));
                    }
                }
            } else if (workItemType.equals("vmware")) {
                // For work item type of vmware
                // the group type is "vmware"
                selectionObject.addAttr(new GtAttr("group_type", new GtValue("vmware")));
                // backup optimization only applies on NW 9.1 but not on NW 9.0.50
                if (NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())) {
                    // Same mapping as in the details table: Performance in any case stays
                    // Performance and anything else becomes Capacity; a missing value adds
                    // nothing.
                    GtValue backupOptimization = selectionObjectAttrList.findSingleValueForAttr("backup optimization");
                    if (backupOptimization != null) {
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
                    // Yes, in any case, becomes true for the dynamic association check box; any
                    // other value becomes false.
                    if(value!=null){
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
                        // The stored value is a rule id, and the rule attribute is added only when
                        // ruleResIdMap knows that id. launchResourceEditor later sets the panel's
                        // rule field to the matching name.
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
                // Each work item's vcenter_name is added to the vcenter choices. A work item
                // without one, or a group with no work items, offers every known vcenter and gets
                // the nullok flag.
                if (workItemsAttr != null && workItemsAttr.getValueList() != null) {
                    GtValueList workItemList = workItemsAttr.getValueList();
                    for (int j = 0; j < workItemList.size(); j++) {
                        String workItemValue = workItemList.get(j).getStringValue(); 
                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
                        GtValue vCenterValue=workItem.getAttrList().getSingleValueForAttr("vcenter_name");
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
                 // nasclientCount feeds the NAS counter. The table marks each device whose name is
                 // among the work items.
                 if (nasDeviceValueList != null) {
                     nasclientCount = nasDeviceValueList.size();
                 }
                 GtValueList nasDeviceForSelection = getSelectedResourceListForSelection(nasDeviceValueList, "NSR NAS Device");
                GtAttr nasDeviceForSelectionAttr = new GtAttr("nasdevice_table", GtValue.GT_ATTRLIST);
                nasDeviceForSelectionAttr.addValueList(nasDeviceForSelection);
                selectionObjectAttrList.add(nasDeviceForSelectionAttr);
           }
            // Remove the invalid attribute from the selection object
            resetQueryTables(selectionObject, policyActionSeqMap, queryMap);

            // Edit pre-selects every policy/workflow pair the group belongs to. Each pair is
            // combined by getPolicyWorkflowName so the values match the domain entries.
            if (operation.equals("edit_resource")) {
                // add those action sequence policy this selection has
                // as attribute value recognized by the GUI
                // so that the list values can be selected correctly
                String name = selectionObjectAttrList.findSingleValueForAttr("name").getStringValue();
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
                    GtAttr actionSeqPolicyAttr = new GtAttr("policy_workflow", GtValue.GT_STRING);
                    actionSeqPolicyAttr.addValueList(actionSequencePolicyList);
                    selectionObject.addAttr(actionSeqPolicyAttr);
                }
                //remove work item sub-type attribute in edit mode for non-vmware selections
                if(!workItemType.equals("vmware")){
                   // Removes the subtype field from the shared properties panel meta, so
                   // non-vmware groups are edited without it.
                   propertiesPanelCompsAttr.getValueList().get(0).getAttrListValue().removeAttr("work item subtype");
                 }
                 
            }
            GtValue selectionType = selectionObject.getAttrList().getSingleValueForAttr("group_type");
            // get valid action seqences based on work item type and selection group name
            GtValue selectionSubType = selectionObject.getAttrList().getSingleValueForAttr("work item subtype");
            // Recomputed for each instance, so only the last instance's list reaches the workflow
            // domain.
            allActionSeqPolicies = getValidActionSequnces(selectionType.getStringValue(), ((selectionSubType == null) ? null :selectionSubType.getStringValue()), ((selectionName == null) ? null : selectionName.getStringValue()));
        }
        if (allActionSeqPolicies != null && allActionSeqPolicies.size() > 0) {
            // build the display names of the policy workflows
            GtValueList displayPolicyWorkflowList = NetWorkerUtil.getDisplayPolicyWorkflowList(allActionSeqPolicies);
            // Labels come from getDisplayPolicyWorkflowList and stored values from the list
            // itself, in the same order.
            policyActionSeqDisplayDomainAttr.addValueList(displayPolicyWorkflowList);
            policyActionSeqDisplayDescAttr.addValueList(allActionSeqPolicies);
        }
        // The counters are set as text. With no static client group or NAS group they read 0.
        GtAttr numOfSelectedClientAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/client_panel/components/curr_number_of_clients/text");
        GtValueList numOfSelectedClientValueList = numOfSelectedClientAttr.getValueList();
        numOfSelectedClientValueList.removeAllElements();
        numOfSelectedClientAttr.addValue(new GtValue(clientCount + ""));
        GtAttr numOfSelectedNasclientAttr = gtpath.selectFirstAttr(dialogMeta, "/display_desc/attribute_display/components/General/components/main_panel/components/work_items_panel/components/nasdevice_panel/components/curr_number_of_nasclients/text");
        GtValueList numOfSelectedNasclientValueList = numOfSelectedNasclientAttr.getValueList();
        numOfSelectedNasclientValueList.removeAllElements();
        numOfSelectedNasclientAttr.addValue(new GtValue(nasclientCount + ""));
            
        return dialogMeta;
    }
	

	/**
	 * Returns the policy/workflow names a group of the given type may join. A workflow with
	 * workflowGroups set is offered only to the group of that name. A workflow without it is
	 * offered when its actions list is missing, or when some action not driven by another action
	 * fits the type: client by subtype or type, dynamic client by server backup, saveset-id and
	 * query by clone, nasdevice by NAS snapshot, vmware by backup subtype and save type.
	 */
	protected GtValueList getValidActionSequnces(String selectionType, String selectionSubType, String selectionName) throws Exception {
    	
		GtValueList validActionSequenceList = new GtValueList();
		// Policies are re-read from the server on every call, so the list reflects current
		// workflow membership.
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
							GtAttrList eachActionSeq = actionSeqsValueList.get(j).getAttrListValue();
							String actionSeqName = eachActionSeq.getSingleValueForAttr("workflowName").getStringValue();
							GtValue actionSeqSelectionsValue = eachActionSeq.getSingleValueForAttr("workflowGroups");
							boolean add = false;
							// Example: a workflow whose workflowGroups is nightly is offered only
							// while editing nightly, whatever its actions are.
							if (actionSeqSelectionsValue == null) {
								GtValueList actionsValueList = eachActionSeq.getValueListForAttr("workflowActions");
								if (actionsValueList != null) {
									for (int k = 0; k < actionsValueList.size(); k++) {
										GtValue eachAction = actionsValueList.get(k);
										GtAttrList eachActionAttrList = eachAction.getAttrListValue();
										GtValue eachActionType = eachActionAttrList.getSingleValueForAttr("actionType");
										String eachActionTypeString = eachActionType.getStringValue();
										GtValue drivenByAction = eachActionAttrList.getSingleValueForAttr("actionDrivenBy");
										// only actions not driven by another action are considered
										if (drivenByAction == null) {
											// Example: an action of type backup with subtype
											// traditional qualifies, as does one of type probe
											// with no subtype; a clone action does not.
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
												// Only the action type is compared for the remaining
												// group types; any backup subtype is ignored.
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
													// A discover action counts for NAS groups when its
													// discover type is NAS snapshot.
													GtValue actionDiscoverType = eachActionAttrList.getSingleValueForAttr("adDiscoverType");
													if (actionDiscoverType != null && NAS_TYPE_ACTIONS.contains(actionDiscoverType.getStringValue())) {
														add = true;
													}												
												}
											} else if (selectionType.equals("vmware")) {
												GtValue actionType = eachActionAttrList.getSingleValueForAttr("actionType");
												GtValue actionSubType = eachActionAttrList.getSingleValueForAttr("abBackupSubtype");
												// vmware: a vmware-vproxy backup qualifies only for
												// the All subtype, and that assignment overwrites
												// add, so the last such action decides. Other
												// backups qualify when abvVbaSaveType is VMDK or
												// VirtualMachine and the subtype is vmware. The
												// group's own subtype is compared only in the vproxy
												// case.
												if (actionType.getStringValue().equals("backup")) {
													if (actionSubType.getStringValue().equals("vmware-vproxy")) {
														add = selectionSubType.equals("All") ? true : false;
													} else {
														GtValue vbaSaveType = eachActionAttrList.getSingleValueForAttr("abvVbaSaveType");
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
								// Added as a combined policy/workflow name, the same form stored
								// in policy_workflow.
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
    
    /**
     * Groups can be dragged from and dropped on this node.
     */
    public boolean allowsResourceDrag() {
    	return true;
    }
    
    public boolean allowsResourceDrop() {
    	return true;
    }
    
    /**
     * Builds one leaf per table row, choosing the leaf class from the row's group_type mapped back
     * through workItemsToName. Rows with an unrecognised type get no leaf. Returns null when the
     * details have no table_display.
     */
    @Override
    public NavigationNode[] buildChildren() {
    	NavigationNode [] children = null;
    	// The meta is loaded first when it is missing. A failure is shown and the build continues.
    	if (this.getResourceMeta() == null) {
			try {
				getDetailsMetaInfo();
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
    	}
    	GtObject instanceData = getDetailsInstanceObject();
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
	    			// Example: a row whose group_type holds the query display string maps to query
	    			// and becomes a ProtectionNWSelectionQueryLeaf. Each leaf gets the row's state
	    			// so it can show protected or unprotected.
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
	    		children = childrenList.toArray(children);
	    	}
			return children;
    	}
    	return children;
    }

	/**
	 * Applies workflow membership after a save, then the pending tree changes. The new
	 * policy_workflow, or the one moved aside on create, is compared with the copy taken when the
	 * editor opened. Entries in both are dropped from both lists, the remaining old ones are
	 * detached from the group and the remaining new ones attached. Example: old [P/A, P/B] and new
	 * [P/B, P/C] detach P/A and attach P/C.
	 */
	protected void processAction(GtObject resource, int op) throws Exception {
		GtAttr policyAtionsListAttr = resource.getAttrList().findAttr("policy_workflow");
		// On create the saved resource lacks policy_workflow, because processResult removed it, so
		// the value moved aside then is used when it holds entries.
		if (policyAtionsListAttr == null && backupPolicyAtionSeqValue != null && backupPolicyAtionSeqValue.getValueList() != null && backupPolicyAtionSeqValue.getValueList().size() > 0) {
			policyAtionsListAttr = backupPolicyAtionSeqValue;
		}
		if (policyAtionsListAttr != null) {
			try {
				GtValueList policyAtionsList = policyAtionsListAttr.getValueList();
				// The comparison edits the new value list and the copy in place, so afterwards
				// each holds only the differences.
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
					// Old entries left after the comparison are detached first, then the new ones
					// are attached.
					for (int i = 0; i < policyAtionsOrigList.size(); i++) {
						String policyAtionSeqValue = policyAtionsOrigList.get(i).getStringValue();
						updateActionSeq(policyAtionSeqValue, false);
					}
					for (int i = 0; i < policyAtionsList.size(); i++) {
						String policyAtionSeqValue = policyAtionsList.get(i).getStringValue();
						updateActionSeq(policyAtionSeqValue, true);
					}
				} else if (policyActionSeqAttr != null && policyAtionsList == null) {
					// With no new value every old workflow is detached; with no old copy, every
					// new one is attached.
					GtValueList policyAtionsOrigList = policyActionSeqAttr.getValueList();
					for (int i = 0; i < policyAtionsOrigList.size(); i++) {
						String policyAtionSeqValue = policyAtionsOrigList.get(i).getStringValue();
						updateActionSeq(policyAtionSeqValue, false);
					}
				} else if (policyActionSeqAttr == null && policyAtionsList != null) {
					for (int i = 0; i < policyAtionsList.size(); i++) {
						String policyAtionSeqValue =  policyAtionsList.get(i).getStringValue();
						updateActionSeq(policyAtionSeqValue, true);
					}
				}
			} catch (Exception e) {
				// on create, send message 6 for the new resource and rethrow
				if (op == 4) {
					// When op is 4, the saved group is deleted again through
					// MSG_GET_DELETE_RESOURCE, identified by its resource identifier, before the
					// failure is rethrown. Any other op rethrows directly.
					GtObject query = new GtObject();
					query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
					query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
					query.addAttr(resource.getAttrList().getAttr("resource identifier"));
					getServiceProvider().sendMessage(getMessage(MSG_GET_DELETE_RESOURCE), query);
					throw e;
				}
				throw e;
			}
		}
		// For any op other than 6, the clients recorded by processResult are detached from or
		// attached to the group in the virtualization tree. The lists are null when the save did
		// not touch a vmware work item.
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
     * Delete that also detaches a vmware group from the virtualization tree. The selection's
     * attributes are captured before the delete. After a confirmed delete, each vmware group's
     * work items are parsed and their clients removed from the tree under the group's name.
     */
    public static class RapResourceDeleteSelectionAction extends RapResourceDeleteAction {
        @Override
        public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
        	RapResourceNode node = (RapResourceNode)this.getSelection();
        	if (node != null) {
	            if (node.identifySelectedResource()) {
		            	GtAttrList [] selections = null;
		            	// A vmware leaf reads the attributes from its panel object instead of the
		            	// table selection.
		            	if (node instanceof ProtectionNWSelectionVmwareLeaf) {
		            		selections = new GtAttrList[]{node.getPanel().getObject().getAttrList()};
		            	} else {
		            		selections = node.getSelectedResourceAttributes();
		            	}
	                boolean delete = delete(node);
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
	        							String workItemValue = workItemList.get(j).getStringValue();
										// Each work item is a JSON object with vcenter_name and
										// clients; only work items that have a clients list are
										// passed on.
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
	                	// The refresh happens once, after all groups are processed, and only when
	                	// delete returned true.
	                	node.refresh();
	                }
	            }
        	}
        }
    }

	/**
	 * Turns the edited dialog values into the stored resource. On create, the chosen group_type
	 * becomes the work item type and source. Client and NAS tables become work items, query fields
	 * become work item query entries, dynamic client choices become all-clients or tag entries,
	 * and the vmware tree becomes one JSON work item plus lists of clients to attach or detach.
	 * Attributes not in attrNames are then removed and the result is handed to the superclass.
	 */
	@Override
	public void processResult(GtObject resource, GtObject resMeta) throws Exception {

		// The pending tree changes are cleared first, so they exist again only if the vmware
		// branch below finds a vcenter.
		boolean create = currentListener.isNewResource();
		currentListener.setClientToBeAddedRemoved(null, null, null, null);

		if (resource.getAttrList() != null) {
				
			// remember the selection name for later use
			if (selectionName == null) {
				// On edit the name was already set when the editor was prepared; on create it
				// comes from the saved resource.
				selectionName = resource.getAttrList().findSingleValueForAttr("name");
			}

    		// selection type
    		String selectionType = null;

			if (create) {
				// creating a new selection resource...
				// get the selection type
				selectionType = resource.getAttrList().findSingleValueForAttr("group_type").getStringValue();

				// set the work item type based on the selection type
				GtAttr workItemTypeAttr = resource.getAttrList().findAttr("work item type");
				GtAttr workItemSourceAttr = resource.getAttrList().findAttr("work item source");
				workItemTypeAttr.getValueList().removeAllElements(); 
				workItemSourceAttr.getValueList().removeAllElements();
				// Reverse of the mapping used when the editor is prepared: query becomes
				// saveset-id/dynamic, saveset-id becomes saveset-id/static, dynamic client becomes
				// client/dynamic, and every other type (client, nasdevice, vmware) keeps its own
				// name with source static.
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

				// policy_workflow is in attrNames, so it is removed here to keep it out of the
				// created group. processAction reads it back from backupPolicyAtionSeqValue.
				resource.getAttrList().removeAttr("policy_workflow");
				
			}

			// if we're creating a new client work item list OR editing a resource and
			// the work items attribute WILL be replaced, delete client_table attribute and
			// add selected clients to work item list
			
			GtAttr clientTableAttr = resource.getAttrList().findAttr("client_table");
			// The work items are rebuilt from the table when editing any group that has a client
			// table, or when creating a client group. On create without a table, the list stays
			// empty.
			if ((!create && clientTableAttr != null) || (create && selectionType.equals("client"))) {
				createAddAttrToResource(resource, "work items");
				resource.getAttrList().removeAttr("client_table");
				
				// Selected rows are appended to the work items list fetched after the attribute is
				// added.
				GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
				if (clientTableAttr != null) {
					GtValueList clientTableList = clientTableAttr.getValueList();
					
					// parse the attr list and get the client name
					for (int i=0; i < clientTableList.size(); i++) {			
						GtValue clientValue = clientTableList.get(i);
						GtAttrList clientAttrList = clientValue.getAttrListValue();
						boolean selected = clientAttrList.getSingleValueForAttr("select").getBooleanValue();
						if (selected) {
							String client  = clientAttrList.getSingleValueForAttr("resource identifier").getStringValue();
							// Only rows with select true are kept, with the resource identifier
							// cut before "("; example "X(Y)" stores X.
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
			// Same rule for NAS devices, keeping the name of each selected row.
			if ((!create && nasDeviceTableAttr != null) || (create && selectionType.equals("nasdevice"))) {
				createAddAttrToResource(resource, "work items");
				resource.getAttrList().removeAttr("nasdevice_table");
				GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
				if (nasDeviceTableAttr != null) {
					GtValueList nasDeviceTableList = nasDeviceTableAttr.getValueList();
					
					// parse the attr list and get the nas device name
					for (int i=0; i < nasDeviceTableList.size(); i++) {			
						GtValue nasDeviceValue = nasDeviceTableList.get(i);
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

				// These are the query fields shown by resetQueryTables and the query panel. On
				// edit they are read for every group type.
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
			
				// The query entries are written only when at least one of these fields is present;
				// end interval, end units and period alone do not trigger it.
				if (clientsAttr != null || policiesAttr != null || actionSeqsAttr != null || actionsAttr != null || selectionsAttr != null || poolsAttr != null || levelsAttr != null || maxInstancesAttr != null || datePreviousAttr != null || datePreviousUnitAttr != null || savesetAttr != null) {
					GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					if (workItemsQueryValueList == null) {
						createAddAttrToResource(resource, "work item query");				
						workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					}
					
					// Each table adds one name=value,value entry built from its selected rows, or
					// nothing when no row is selected. Example: client rows a (selected), b, c
					// (selected) give "clients=a,c".
					addResourceToQueryWorkItems(workItemsQueryValueList, clientsAttr, "client_selected", "client_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, policiesAttr, "policy_selected", "policy_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, actionSeqsAttr, "workflow_selected", "workflow_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, actionsAttr, "action_selected", "action_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, selectionsAttr, "group_selected", "group_name");
					addResourceToQueryWorkItems(workItemsQueryValueList, poolsAttr, "pool_selected", "pool_name");
					addWorkItemToQueryWorkItems(workItemsQueryValueList, levelsAttr, GtValue.GT_STRING, null);
					// Plain lists are joined the same way. query_savesets is written under the
					// name save sets, and maximum instances is read as an integer, as in "maximum
					// instances=1".
					addWorkItemToQueryWorkItems(workItemsQueryValueList, savesetAttr, GtValue.GT_STRING, "save sets");
					addWorkItemToQueryWorkItems(workItemsQueryValueList, maxInstancesAttr, GtValue.GT_INT, null);
					// Example: interval 3 with units days writes "start time=3 days ago". The end
					// time, added only for period up_to, also passes true, so it too ends in "
					// ago".
					addRelativeDate(workItemsQueryValueList, "start time", datePreviousAttr, datePreviousUnitAttr, true);
					
					if (periodAttr != null) {
						GtValueList periodValueList = periodAttr.getValueList();
						if (periodValueList != null && periodValueList.size() > 0 && periodValueList.get(0).getStringValue().equals("up_to")) {
							addRelativeDate(workItemsQueryValueList, "end time", dateEndAttr, dateEndUnitAttr, true);
						}
					}
				}
			}
			
			if (!create || (create && selectionType.equals("saveset-id"))) {
								
				// Static saveset groups write their ids as one "ssids=..." entry.
				GtAttr savesetAttr = resource.getAttrList().findAttr("ssids");
				GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
								
				if (savesetAttr != null) {
					if (workItemsQueryValueList == null) {
						createAddAttrToResource(resource, "work item query");				
						workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					}
					addWorkItemToQueryWorkItems(workItemsQueryValueList, savesetAttr, GtValue.GT_STRING, null);
				}

			}

			// Runs on every edit and when creating a dynamic client group. client_table is dropped
			// here.
			if (!create || (create && selectionType.equals("dynamic client"))) {
				
				GtAttr table = resource.getAttrList().findAttr("client_table");
				if (table != null) {
					resource.getAttrList().removeAttr("client_table");
				}
				GtValueList workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");

				// check the radio value, if radio = "Choose all clients", save "all-clients" to the work item query
				GtAttr chooseClientAttr = resource.getAttrList().findAttr("choose_clients_radio_pane");
				// With no radio value the else branch runs; there the tag check fails only on
				// create, since selectionType is set only then.
				String chooseClientValue = chooseClientAttr != null ? resource.getAttrList().getSingleValueForAttr("choose_clients_radio_pane").getStringValue() : "";

				if (chooseClientValue.equals("Choose all clients")) {
					if (workItemsQueryValueList == null) {
						createAddAttrToResource(resource, "work item query");				
						workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
					}
					// The helper leaves out the name= prefix for an empty attribute name, so this
					// entry is exactly all-clients, the marker read back when the editor is
					// prepared.
					GtValueList allClientAttrVl = new GtValueList();
					allClientAttrVl.add(new GtValue("all-clients"));
					GtAttr allClientAttr = new GtAttr("");
					allClientAttr.addValueList(allClientAttrVl);
					addWorkItemToQueryWorkItems(workItemsQueryValueList, allClientAttr, GtValue.GT_STRING, null);
				} else {
					// need to throw exception, if no tag is specified
					GtAttr clientTagAttr = resource.getAttrList().getAttr("tag");
					// Creating a dynamic client group without choosing all clients needs at least
					// one tag; otherwise saving fails with a localized message.
					if (selectionType != null && selectionType.equals("dynamic client") && (clientTagAttr == null || (clientTagAttr != null && clientTagAttr.getValueList() == null))) {
						throw new Exception(I18N.JI18N(143539, "Please specify one or more tags."));
					}
					// tag is removed from the resource whether or not it was used; its values
					// survive only in the query entry.
					resource.getAttrList().removeAttr("tag");
					if (clientTagAttr != null && clientTagAttr.getValueList() != null) {
						if (workItemsQueryValueList == null) {
							createAddAttrToResource(resource, "work item query");
							workItemsQueryValueList = resource.getAttrList().getValueListForAttr("work item query");
						}
						// Tags become one "tag=web,db" entry.
						addWorkItemToQueryWorkItems(workItemsQueryValueList, clientTagAttr, GtValue.GT_STRING, null);
					}
				}
			}

			// if we're creating a new VMware work items list OR editing a resource,
			// rebuild the VMware work items from vcenter and browse_vcenter
			GtValueList clientsToBeRemoved = null;
			GtValueList clientsToBeAdded = null;
			String vCenterString = null;
			// Runs on every edit and when creating a vmware group. It copies backup optimization
			// and the version-dependent settings, rebuilds the single JSON work item from the tree
			// selection, and works out which clients were added and which removed compared with
			// the stored work items.
			if (!create || (create && selectionType.equals("vmware"))) {

				GtAttr vCenterAttr = resource.getAttrList().getAttr("vcenter");
				GtAttr browsevCenterAttr = resource.getAttrList().getAttr("browse_vcenter");
				  		
				if (NetWorkerUtil.isNW91(getServiceProvider()) && !NetWorkerUtil.isNW9050(getServiceProvider())) {
					String backupOptimization = null;
					GtValue val = resource.getAttrList().findSingleValueForAttr("backup_optimization");
					if (val != null) {
						backupOptimization = val.getStringValue();
					}
					if (backupOptimization != null) {
						// The attribute's values are replaced, not appended, so a save leaves only
						// the chosen optimization.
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
		        	// dynamic_association becomes vproxy group auto update Yes or No, and the rule
		        	// name becomes its id from ruleResIdMap.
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
					// vCenterString gates both the JSON work item and the pending tree changes;
					// without a vcenter value neither is written.
					vCenterString = vCenterValueList.getFirstValue().getStringValue();
				}	
				
				GtAttr clientsAttr = new GtAttr("clients", GtValue.GT_ATTRLIST);
				if (browsevCenterAttr != null) {
					if (browsevCenterAttr.getValueList() != null) {
						GtValueList browsevCenterValueList = browsevCenterAttr.getValueList();
						if (browsevCenterValueList.size() == 1) {
							GtValue value = browsevCenterValueList.get(0);
							GtAttrList attrList = value.getAttrListValue();
							// A single selected node with no ids and no children that is the
							// vcenter or virtualization root stands for the whole vcenter. It is
							// replaced by copies of its top-level children, taken from the vcenter
							// map, with their own children removed.
							if (attrList.getAttr("moref-id") == null && attrList.getAttr("vm-morefid") == null &&
								attrList.getSingleValueForAttr("children") == null && (attrList.getSingleValueForAttr("object_type").getStringValue().equals("virtualcenter")
								|| attrList.getSingleValueForAttr("object_type").getStringValue().equals("virtualization"))) {
								// the whole vCenter is selected: replace it by its children
								GtAttr vCenterAttrSelected = this.getResourceEditorDialog().getPanel().getAttr("vcenter");
								GtAttrList treeAttrList = getvCenterMap().get(GtAttr.firstStringValue(vCenterAttrSelected)).makeCopy();
								GtValueList children = treeAttrList.getValueListForAttr("children");
								GtValueList browseValueList = browsevCenterAttr.getValueList();
								// The browse value list itself is emptied and refilled, so
								// getMorefId below sees the top-level children.
								browseValueList.removeAllElements();

								for (int i = 0; i < children.size(); i++) {
									GtValue eachChildValue = children.get(i);
									eachChildValue.getAttrListValue().removeAttr("children");
									browseValueList.add(eachChildValue);
								}
							}
						}	
						GtObjectPanel panel = getResourceEditorDialog().getPanel();
						String subType = panel.getAttr("work item subtype").getValueList().get(0).getStringValue();		
						// getMorefId turns the selection into client entries according to the
						// subtype chosen in the panel.
						getMorefId(browsevCenterAttr, morefID, subType);
						clientsToBeRemoved = new GtValueList();
						clientsToBeAdded = new GtValueList();
						GtAttr origWorkItemsAttr = instance.getAttrList().getAttr("work items");
						// Example: stored clients {A, B} and a new selection {B, C} give removed
						// [A] and added [C]. With no stored work items, everything selected counts
						// as added. Each stored work item is compared separately, so several of
						// them can add the same client more than once.
						if (origWorkItemsAttr == null || (origWorkItemsAttr != null && origWorkItemsAttr.getValueList() == null)) {
							// there are no original work items
							clientsToBeAdded = morefID;
						} else {
							GtValueList origWorkItemList = origWorkItemsAttr.getValueList();
							for (int j = 0; j < origWorkItemList.size(); j++) {
								String origWorkItemValue = origWorkItemList.get(j).getStringValue();
								GtObject origWorkItem = JSONtoGtObjectParser.jsonToGtObject(origWorkItemValue, JSON_TYPES_MAP);
								GtValueList origClientsValueList = origWorkItem.getAttrList().getValueListForAttr("clients");
								if (origClientsValueList != null) {
									for (int i = 0; i < origClientsValueList.size(); i++) {
										GtValue eachOrigClientsValue = origClientsValueList.get(i);
										if (!morefID.contains(eachOrigClientsValue)) {
											clientsToBeRemoved.add(eachOrigClientsValue);
										}
									}
									for (int i = 0; i < morefID.size(); i++) {
										GtValue eachClientValue = morefID.get(i);
										if (!origClientsValueList.contains(eachClientValue)) {
											clientsToBeAdded.add(eachClientValue);
										}
									}
								} else {
									// An original work item without a clients list makes the whole
									// new set count as added.
									clientsToBeAdded.addAll(morefID);
								}
							}
						}	
						// The new client entries are written whether or not anything changed.
						clientsAttr.addValueList(morefID);
				 	} else { // nothing is selected: the original clients are to be removed
						GtAttr origWorkItemsAttr = instance.getAttrList().getAttr("work items");
						if (origWorkItemsAttr != null && vCenterValueList != null) {
							GtValueList origWorkItemList = origWorkItemsAttr.getValueList();
							vCenterString = vCenterValueList.getFirstValue().getStringValue();
							if (origWorkItemList != null) {
								clientsToBeRemoved = new GtValueList();
								for (int j = 0; j < origWorkItemList.size(); j++) {
									String origWorkItemValue = origWorkItemList.get(j).getStringValue();
									GtObject origWorkItem = JSONtoGtObjectParser.jsonToGtObject(origWorkItemValue, JSON_TYPES_MAP);
									GtValueList origClientsValueList = origWorkItem.getAttrList().getValueListForAttr("clients");
									if (origClientsValueList != null)
										clientsToBeRemoved.addAll(origClientsValueList);
								}
							}
						}
					}	
				}

				o.addAttr(clientsAttr);				
				// The new work item JSON has the shape {vcenter_name, clients: [...]} and is
				// written only when a vcenter is known.
				if (vCenterString != null) {
					String jsonString = JSONtoGtObjectParser.gtObjectToJSON(o, JSON_TYPES_MAP);
					createAddAttrToResource(resource, "work items");
					GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
					workItemsValueList.add(new GtValue(jsonString));
				}

				String groupType = null;
				// On edit selectionType is null, so the stored group_type decides whether the
				// preview step below applies.
				if (selectionType == null) {
					groupType = instance.getAttrList().findSingleValueForAttr("group_type").getStringValue();
				} else {
					groupType = selectionType;
				}
				// add the previewed VM list and rebuild the excluded items
				if (NetWorkerUtil.isNW93(getServiceProvider()) && "vmware".equals(groupType)) {
					String jsonString;
					// Values missing from the edited resource fall back to the stored instance.
					GtValue dynamic = resource.getAttrList().getSingleValueForAttr("dynamic_association");
					if (dynamic == null) {
						dynamic = instance.getAttrList().getSingleValueForAttr("dynamic_association");
					}
					GtValueList workItemsValueList = resource.getAttrList().getValueListForAttr("work items");
					if (workItemsValueList == null) {
						workItemsValueList = instance.getAttrList().getValueListForAttr("work items");
					}
					// getPreviewVmList returns the first work item JSON, replaced by the server's
					// merged preview when a rule is chosen.
					jsonString = getPreviewVmList(workItemsValueList);
					
					// Without dynamic association, the preview list is saved as an extra work
					// item.
					if (dynamic != null && !dynamic.getBooleanValue() &&  jsonString != null && !jsonString.isEmpty()) {
						createAddAttrToResource(resource, "work items");
						GtValueList resourceWorkItems = resource.getAttrList().getValueListForAttr("work items");
						resourceWorkItems.add(new GtValue(jsonString));
					}
					// When the preview dialog has not set excludedObject, the stored exclusions
					// are kept only for clients still present in the preview, matched by uuid.
					// Example: stored exclusions u1 and u2 with a preview of u2 and u3 keep only
					// u2.
					if ((ProtectionNWSelectionNode.excludedObject == null) && jsonString != null && !jsonString.isEmpty()) {
						GtObject previewVmObject = JSONtoGtObjectParser.jsonToGtObject(jsonString, JSON_TYPES_MAP);
						GtValueList previewClients = previewVmObject.getAttrList().getValueListForAttr("clients");
						GtValueList excludedList = instance.getAttrList().getValueListForAttr("vproxy group exclude items");
						GtValueList excludedClients = null;
						if ((excludedList != null) && (excludedList.getFirstValue() != null)) {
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
						// excludedObject is rebuilt only when a vcenter name exists. Its clients
						// list may be null when nothing was kept.
						if (vCenterName != null) {
							ProtectionNWSelectionNode.excludedObject = new GtObject();
							ProtectionNWSelectionNode.excludedObject.addAttr(vCenterName);
							GtAttr clients = new GtAttr("clients", GtValue.GT_ATTRLIST);
							clients.addValueList(excludedClients);
							ProtectionNWSelectionNode.excludedObject.addAttr(clients);
						}
					}
				}
			}
			// The exclusions, whether set by the preview dialog or rebuilt above, are written as
			// one JSON value. The static field is then reset, so the next save starts without
			// them.
			if (NetWorkerUtil.isNW93(getServiceProvider()) && ProtectionNWSelectionNode.excludedObject != null && ProtectionNWSelectionNode.excludedObject.getAttrList() != null) {
				String jsonString =  JSONtoGtObjectParser.gtObjectToJSON(ProtectionNWSelectionNode.excludedObject, JSON_TYPES_MAP);
				createAddAttrToResource(resource, "vproxy group exclude items");
				GtValueList excludedItemsValueList = resource.getAttrList().getValueListForAttr("vproxy group exclude items");
				excludedItemsValueList.add(new GtValue(jsonString));
				ProtectionNWSelectionNode.excludedObject = null;
			}
			// The pending changes are recorded only when a vcenter was found; processAction
			// applies them after the save.
			if (vCenterString != null) {
				currentListener.setClientToBeAddedRemoved(clientsToBeAdded, clientsToBeRemoved, vCenterString, selectionName);
			}	

			if (resource.getAttrList().size() > 0) {
				// remove attributes that don't belong in the selection resource
		        Iterator<GtAttr> attributes = resource.getAttrList().iterator();
		        while (attributes.hasNext()) {
		        	// check if this attribute is a valid for the selection resource
		        	GtAttr attr = attributes.next();
		        	// Every attribute not named in attrNames is dropped, including the table,
		        	// query and display helper fields used above.
		        	if (! attrNames.contains(attr.getName())) {
		        		attributes.remove();
		        	}
		        }
		        // The superclass receives only the filtered resource.
		        super.processResult(resource, resMeta);
			}
		}
	}

	
	/**
	 * Returns the first work item JSON, or null when there is none. When the panel's rule name
	 * maps to an id, the server message get_vproxy_merge_workitems merges the work items with that
	 * rule, and its clients_preview value is returned instead. A failing request becomes an
	 * exception with a localized message.
	 */
	private String getPreviewVmList(GtValueList workItems) throws Exception{
		String updatedJson = null;
		if( workItems != null && !workItems.isEmpty() 
				&& workItems.getFirstValue()!= null ){
			updatedJson = workItems.getFirstValue().getStringValue();
			GtObject query = new GtObject();
			String rule_id = null;
			GtAttr key = getResourceEditorDialog().getPanel().getAttr("rule");
			
			if(key!= null && key.getValueList()!= null && !key.getValueList().isEmpty()){
				rule_id = ruleResIdMap.get(key.getValueList().getFirstValue().getStringValue());
			}
			
			if(rule_id!= null && !rule_id.isEmpty()){
				query.addAttr(new GtAttr("server_name", new GtValue(this.getServiceProvider().getCurrentServer())));
				query.addAttr(new GtAttr("work items", new GtValue(updatedJson)));
				query.addAttr(new GtAttr("vproxy group rule", new GtValue(rule_id)));
				
				GtObjectList res = null;
				try {
					res = this.getServiceProvider().sendMessage(
					"networker/get_vproxy_merge_workitems", query, "networker/get_vproxy_merge_workitems");
				}catch(Exception ex) {
					throw new Exception(
							I18N.JI18N(180298,
							"Error while fetching the merged items"));
				}
				GtObject previewObj = null;
				if(res!= null && res.size() > 0) {
					previewObj = res.objectAt(0);
				}
				
				// Without a usable reply the unmerged work item is returned.
				if(previewObj!= null && previewObj.getAttrList()!= null && previewObj.getAttrList().size() > 0) {
					GtValue previewValue = previewObj.getAttrList().getSingleValueForAttr("clients_preview");
					updatedJson = previewValue.getStringValue();
				}
			}
		}
		return updatedJson;
	}

	/**
	 * Copies the dialog value uiComp into the resource attribute nsrComp, clearing any old values
	 * first; a boolean becomes Yes or No. Example: dynamic_association false writes vproxy group
	 * auto update No. Nothing changes when uiComp has no value.
	 */
	private void updateResourceMeta(GtObject resource, String uiComp, String nsrComp) {
		GtAttr nsrAttr;
		GtValue value = resource.getAttrList().findSingleValueForAttr(uiComp);
		if (value != null) {
			nsrAttr = resource.getAttrList().findAttr(nsrComp);
			if(nsrAttr == null){
				nsrAttr = new GtAttr(nsrComp);
				resource.getAttrList().add(nsrAttr);
			}else if(nsrAttr.getValueList()!= null){
				nsrAttr.getValueList().removeAllElements();
			}
			
			if(nsrAttr != null){
				// type 5 is a boolean value
				if (value.getType() == GtValue.GT_BOOLEAN) {
					if(value.getBooleanValue()){
						nsrAttr.addValue(new GtValue("Yes"));
					}else{
						nsrAttr.addValue(new GtValue("No"));
					}
				} else {
					nsrAttr.addValue(value);
				}
			}
		}
	}
	
	/**
	 * Writes the id of the rule named in uiComp into nsrComp, looked up in ruleResIdMap. With no
	 * rule chosen the attribute is set to an empty string, so a save clears a previous rule.
	 */
	private void updateResourceId(GtObject resource, String uiComp, String nsrComp){
		GtAttr nsrAttr;
		GtValue value = resource.getAttrList().findSingleValueForAttr(uiComp);
		if ((value != null) && (value.getStringValue()!= null)) {
			nsrAttr = resource.getAttrList().findAttr(nsrComp);
			if(nsrAttr == null){
				nsrAttr = new GtAttr(nsrComp);
				resource.getAttrList().add(nsrAttr);
			}else if(nsrAttr.getValueList()!= null){
				nsrAttr.getValueList().removeAllElements();
			}
			
			if(nsrAttr != null){
				String resId = ruleResIdMap.get(value.getStringValue());
				nsrAttr.addValue(new GtValue(resId));
			}
		}else{
			nsrAttr = resource.getAttrList().findAttr(nsrComp);
			if(nsrAttr == null){
				nsrAttr = new GtAttr(nsrComp);
				resource.getAttrList().add(nsrAttr);
			}else if(nsrAttr.getValueList()!= null){
				nsrAttr.getValueList().removeAllElements();
			}
			
			if(nsrAttr != null){
				nsrAttr.addValue(new GtValue(""));
			}
		}
	}

	/**
	 * For each client, derives the key the virtualization node uses, looks up its node id and
	 * selection path, and removes the group from that node. A disk with a filename uses filename +
	 * vm-morefid + VM moref-id, a VMDisk entry uses its disks value, and anything else its
	 * moref-id. Clients without a path are skipped.
	 */
	protected void removeClients(GtValueList clientsToBeRemoved, String vCenterString, GtValue selectionNameValue){
		List<String> morefIds = new ArrayList<String> ();
		for(int i = 0; i < clientsToBeRemoved.size(); i++){
			GtValue value = clientsToBeRemoved.get(i);
			GtValue idValue = value.getAttrListValue().getSingleValueForAttr("filename");
			if(idValue == null) {
				GtValue type = value.getAttrListValue().getSingleValueForAttr("type");
				//if the clientToBeRemoved is VMDisk then use the disks for removing it.
				if(type != null && "VMDisk".equals(type.getStringValue())) {
					idValue = value.getAttrListValue().getSingleValueForAttr("disks");
				}else {
					idValue = value.getAttrListValue().getSingleValueForAttr("moref-id");
				}
			}else {	//Disk
				// Example: filename f of a machine with moref-id m1 gives the key fvm-morefidm1.
				idValue = new GtValue(idValue.getStringValue()+"vm-morefid"+value.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
			}
			intializeVirtualizationTopNode();
			String nodeid = virtualizationNode.getNodeIdForMorefId(vCenterString, idValue.getStringValue());
			// The list is reused for each client, so each lookup asks for exactly one path.
			morefIds.clear();
			morefIds.add(idValue.getStringValue());
			GtValueList path = virtualizationNode.getSelectionPaths(vCenterString, morefIds, null);
			if(path != null && path.size() > 0){
				GtValueList nodesToBeUpdated = new GtValueList();
				List<GtAttrList> selectionsPathsToBeRemoved = new ArrayList<GtAttrList>();
				GtAttrList selectionPathsToBeRemovedAttrList = new GtAttrList();
				// The group to remove is named in a one-entry list under the attribute group.
				selectionPathsToBeRemovedAttrList.add(new GtAttr("group", selectionNameValue));
				selectionsPathsToBeRemoved.add(selectionPathsToBeRemovedAttrList);
				virtualizationNode.removeSelectionFromEnvironment(
				new GtValue(nodeid), path.get(0), selectionsPathsToBeRemoved,
				virtualizationNode.environment, nodesToBeUpdated, false);
			}
		}
	}
	
	/**
	 * Mirror of removeClients that attaches the group, named by the selectionName field rather
	 * than a parameter, to each client's node in the tree.
	 */
	protected void addSelection(GtValueList clientsToBeAdded, String vCenterString){
		List<String> morefIds = new ArrayList<String> ();
		for(int i = 0; i < clientsToBeAdded.size(); i++){
			GtValue value = clientsToBeAdded.get(i);
			GtValue idValue = value.getAttrListValue().getSingleValueForAttr("filename");
			if(idValue == null) {	//filename is only set for a Disk
				GtValue type = value.getAttrListValue().getSingleValueForAttr("type");
				//if the clientToBeAdded is VMDisk then use the disks for adding it.
				if(type != null && "VMDisk".equals(type.getStringValue())) {
					idValue = value.getAttrListValue().getSingleValueForAttr("disks");
				}else {
					idValue = value.getAttrListValue().getSingleValueForAttr("moref-id");
				}
				
			}else {	//Disk
				idValue = new GtValue(idValue.getStringValue()+"vm-morefid"+value.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue());
			}
			intializeVirtualizationTopNode();
			String nodeid = virtualizationNode.getNodeIdForMorefId(vCenterString, idValue.getStringValue());
			morefIds.clear();
			morefIds.add(idValue.getStringValue());
			GtValueList path = virtualizationNode.getSelectionPaths(vCenterString, morefIds, null);
			if(path != null && path.size() > 0){
				GtValueList nodesToBeUpdated = new GtValueList();
				GtAttr selectionAttr = new GtAttr("group", selectionName);
				virtualizationNode.addSelectionToEnvironment(
					new GtValue(nodeid), path.get(0), selectionAttr, virtualizationNode.environment, nodesToBeUpdated, false, vCenterString);
			}
		}
	}
	
	/**
	 * Walks the selected tree nodes and appends client entries to list. For All, containers are
	 * descended and each virtual machine or leaf becomes {moref-id, uuid, type}; a machine with
	 * children becomes type VMDisk, with the children's uuids as disks. For other subtypes,
	 * descent stops at VMDisk nodes, and leaves become {moref-id, type}, or {filename, VM
	 * moref-id, type} for a disk.
	 */
	public void getMorefId(GtAttr attr, GtValueList list, String subType){
		GtValueList selectedValueList = attr.getValueList();
		for(int i = 0; i < selectedValueList.size(); i++){
			GtValue value = selectedValueList.get(i);
			GtAttrList attrList = value.getAttrListValue();
			GtAttr childrenAttr = attrList.getAttr("children");
			if(childrenAttr == null){
				GtAttr morefIdAttr = attrList.getAttr("moref-id");
				// For VMDK, a leaf that carries a moref-id has its children looked up in the full
				// vcenter tree, so a machine selected without being expanded still yields its
				// disks.
				if(subType.equals("VMDK") && morefIdAttr != null) {
					GtValue vCenterValue = attrList.getSingleValueForAttr("virtualcenter");
					GtAttrList vCenterAttrList = getvCenterMap().get(vCenterValue.getStringValue());
					GtAttrList returnList = new GtAttrList();
					GtAttr vCenterAttr = new GtAttr("vcenter");
					vCenterAttr.addValue(new GtValue(vCenterAttrList));
					getChildrenForAttrList(vCenterAttr, morefIdAttr.getValueList().get(0).getStringValue(), returnList );
					if (returnList.size() > 0 && returnList.get(0) != null) {
						childrenAttr = returnList.get(0);
					}
				}
			}
			GtValue typeValue = attrList.getSingleValueForAttr("type");
			if(subType.equals("All")){
				GtAttrList addAttrList = new GtAttrList();
				GtAttr morefIdAttr = attrList.getAttr("moref-id");
				if(childrenAttr != null && (typeValue == null
						|| !typeValue.getStringValue().equals("VirtualMachine")))
					getMorefId(childrenAttr, list, subType);
				else{		
					addAttrList.add(morefIdAttr);
					GtAttr uuidAttr = attrList.getAttr("uuid");
					if(uuidAttr != null)
						addAttrList.add(uuidAttr);
					// Example: machine m1 with disks of uuid d1 and d2 gives {moref-id m1, uuid,
					// disks [d1, d2], type VMDisk}.
					if(typeValue.getStringValue().equals("VirtualMachine") && childrenAttr != null) {
						GtAttr disks = new GtAttr("disks", GtValue.GT_STRING);
						GtValueList vl = childrenAttr.getValueList();
						for(int j = 0; j < vl.size(); j++){
							disks.addValue(vl.valueAt(j).getAttrListValue().getSingleValueForAttr("uuid"));
						}
						addAttrList.add(disks);
						typeValue = new GtValue("VMDisk");
					}
					addAttrList.add(new GtAttr("type", typeValue));
					list.add(new GtValue(addAttrList));
				}
			}
			else{
				if(childrenAttr != null && (typeValue == null
						|| !typeValue.getStringValue().equals("VMDisk")))
					getMorefId(childrenAttr, list, subType);
				else{
					GtAttrList addAttrList = new GtAttrList();
					GtAttr morefIdAttr = attrList.getAttr("moref-id");
					GtValue subtypeValue = attrList.getSingleValueForAttr("node_object_subtype");
					// A node with node_object_subtype is not taken by its moref-id; it counts only
					// when it has vm-morefid, which marks a disk.
					if(subtypeValue == null && morefIdAttr != null)
						addAttrList.add(morefIdAttr);
					else if(attrList.getAttr("vm-morefid")!= null) {
						//We have a Disk selected
						GtAttr fileNameAttr = attrList.getAttr("filename");
						addAttrList.add(fileNameAttr);
						GtAttr vmMorefIdAttr = attrList.getAttr("vm-morefid");
						addAttrList.add(new GtAttr("moref-id", vmMorefIdAttr.getValueList().get(0)));
					}
					// Nodes that yield no id are skipped.
					if(addAttrList.size() > 0){
						GtAttr typeAttr = attrList.getAttr("type");
						addAttrList.add(typeAttr);
						list.add(new GtValue(addAttrList));
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first search for the node whose moref-id matches. Its children attribute, possibly
	 * null, is appended to returnList. The return ends only the current level, so callers read the
	 * first entry.
	 */
	private void getChildrenForAttrList(GtAttr browseVCenterAttr, String morefId, GtAttrList returnList){
		GtValueList valueList = browseVCenterAttr.getValueList();
		for(int i = 0; i < valueList.size(); i++){
			GtValue value = valueList.get(i);
			GtAttrList attrList = value.getAttrListValue();
			GtAttr morefIdAttr = attrList.getAttr("moref-id");
			if(morefIdAttr != null && morefIdAttr.getValueList().get(0).getStringValue().equals(morefId)){
				returnList.add(attrList.getAttr("children"));
				return;
			}
			GtAttr children = attrList.getAttr("children");
			if(children != null){
				getChildrenForAttrList(children, morefId, returnList);
			}
		}
	}

	/**
	 * Joins the values of attr into one entry, name=v1,v2. attrName replaces the name in the
	 * prefix, an empty name leaves the prefix out, and any type other than GT_STRING is read with
	 * getIntValue. Nothing is added for a null attribute, a null list or an empty list. Example:
	 * levels [full, incr] gives "levels=full,incr".
	 */
	private void addWorkItemToQueryWorkItems(GtValueList workItemsValueList, GtAttr attr, int type, String attrName){
		if(attr != null){
			String name = attr.getName();
			StringBuilder sb = null;
			GtValueList valueList = attr.getValueList();
			if(valueList == null)
				return;
			for(int i = 0; i < valueList.size(); i++){
				String valueStr = type == GtValue.GT_STRING ? 
						valueList.get(i).getStringValue() : 
							String.valueOf(valueList.get(i).getIntValue());
				if(sb == null){
					sb = new StringBuilder();
					if(name != null && !name.isEmpty())
						sb.append((attrName == null ? name : attrName) + "=");
					sb.append(valueStr);
				}
				else{
					sb.append(",");
					sb.append(valueStr);
				}
			}
			if(sb != null){
				workItemsValueList.add(new GtValue(sb.toString()));
			}
		}
	}

	/**
	 * Joins the names of the rows whose check column is true, as name=a,c. No entry is added when
	 * no row is selected.
	 */
	private void addResourceToQueryWorkItems(GtValueList workItemsValueList, GtAttr attr, 
			String resourceSelected, String resourceName){
		if(attr != null){
			String name = attr.getName();
			StringBuilder sb = null;
			GtValueList valueList = attr.getValueList();
			if(valueList == null)
				return;
			for(int i = 0; i < valueList.size(); i++){
				GtValue value = valueList.get(i);
				boolean selected = value.getAttrListValue().findSingleValueForAttr(resourceSelected).getBooleanValue();
				if(selected){
					String resource = value.getAttrListValue().findSingleValueForAttr(resourceName).getStringValue();
					if(sb == null){
						sb = new StringBuilder();
						sb.append(name + "=");
						sb.append(resource);
					}
					else{
						sb.append(",");
						sb.append(resource);
					}
				}
			}
			if(sb != null){
				workItemsValueList.add(new GtValue(sb.toString()));
			}
		}
	}

	/**
	 * Splits the combined policy/workflow name, fetches the workflow, adds or removes
	 * selectionName in its workflowGroups and then saves the workflow. Removal saves only when the
	 * name was present; adding creates workflowGroups when it is missing. A workflow that cannot
	 * be found is left alone.
	 */
	private void updateActionSeq(String policyAtionSeqValue, boolean add)throws Exception{
		String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(policyAtionSeqValue);
		String actionSeqName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(policyAtionSeqValue);
		
		DataProtectionPolicy dpPolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
		GtAttrList actionSeq = dpPolicy.getActionSequence(actionSeqName);
		if(actionSeq != null ){
			GtAttr actionSeqSelectionsAttr = actionSeq.findAttr("workflowGroups");
			if(!add){
				if (actionSeqSelectionsAttr != null) {
					GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
					if (actionSeqSelectionsValueList != null && actionSeqSelectionsValueList.contains(selectionName)) {
						actionSeqSelectionsValueList.remove(selectionName);
						dpPolicy.updateActionSequence(getServiceProvider(), actionSeqName, actionSeq);
					}
	
				}
			}
			else{
				if(actionSeqSelectionsAttr == null) {
					actionSeqSelectionsAttr = new GtAttr("workflowGroups", GtValue.GT_STRING);
					actionSeq.add(actionSeqSelectionsAttr);
				}

				actionSeqSelectionsAttr.addValue(selectionName);
				dpPolicy.updateActionSequence(getServiceProvider(), actionSeqName, actionSeq);
			}
		}
	}

	/**
	 * Adds an empty string-typed attribute with an empty value list, so callers can fetch the list
	 * and append to it.
	 */
	private void createAddAttrToResource(GtObject resource, String key){
		GtAttr attr = new GtAttr(key);
		attr.setType(GtValue.GT_STRING);
		GtValueList valueList = new GtValueList();
		attr.addValueList(valueList);
		resource.addAttr(attr);
	}
	
	/**
	 * this function returns the value list containing the AttrList corresponding to the resources in the 'resourceList'
	 * @param resourceList
	 * @param type types are "NSR client", "NSR NAS Device", 
	 * @param resourceShowList 
	 * @param queryAttrName 
	 * @param selectionPolicy 
	 * @return
	 */
	protected GtValueList getResourceListForSelection(GtValueList resourceList, String type, GtAttrList resourceShowList, String queryAttrName, Map<String, GtAttrList> selectionPolicy){
		// Queries resources of the given type whose queryAttrName is one of resourceList, numbers
		// them, and lets the client or NAS node add policy information to each. Failures are
		// shown, and whatever was collected, usually nothing, is returned.
		intializeNASDeviceNode();
		intializeClientNode();
		GtValueList detailsValueList = new GtValueList();
		GtAttrList queryAttributes = new GtAttrList();
		GtAttr queryAttr = new GtAttr(queryAttrName, GtValue.GT_STRING);
		queryAttr.addValueList(resourceList);
		queryAttributes.addAttr(queryAttr);
		try{
			GtObjectList objectList = performRapQuery(type, queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), 
					resourceShowList);
			if(objectList != null && objectList.size() > 0){
				super.generateResnum(objectList);
				for(int i = 0; i < objectList.size(); i++){
					GtAttrList objectAttrList = objectList.get(i).getAttrList();
					if(type.equals("NSR client")){
						clientNode.addSelectionInfo(selectionPolicy, objectAttrList);
					}
					else if(type.equals("NSR NAS Device")){
						nasDeviceNode.addSelectionInfo(selectionPolicy, objectAttrList);
					}
					detailsValueList.add(new GtValue(objectAttrList));
				}
			}
		}catch (Exception e){
			Exception e1 = processException(e);
			GwtDialog.exceptionDialog(getServiceProvider(), e1);
		}
		return detailsValueList;
	}
	
	/**
	 * Cuts a resource identifier before its first "("; example "X(Y)" gives X, and a value without
	 * "(" is returned whole.
	 */
	private String getResIdString(GtValue value){
		String s = value.getStringValue();
		int index = s.indexOf("(");
		if (index != -1)
			s = s.substring(0, index);
		return s;
	}
	
	/**
	 * this function returns the value list containing the AttrList corresponding to the 'select' and resource name.
	 * @param resourceList
	 * @param type types are "NSR client", "NSR NAS Device"
	 * @return
	 */
	protected GtValueList getSelectedResourceListForSelection(GtValueList resourceList, String type){
		// Returns every client or NAS device row from that node's details table, with a select
		// flag inserted first that is true when the resource is in resourceList. Clients match by
		// resource identifier cut before "(", NAS devices by name. A null list leaves every row
		// unselected. Errors are shown and an empty or partial list is returned.
		GtValueList detailsValueList = new GtValueList();
		try{
			intializeNASDeviceNode();
			intializeClientNode();
			GtObject object = null;
			GtValueList list = null;
			
			if(type.equals("NSR client")){
				object = clientNode.getDetailsInstanceObject();
				if (resourceList != null){
					list = new GtValueList();
					for(int i=0; i<resourceList.size();i++){
						// Stored ids are cut the same way as the table's identifiers, so both
						// sides compare in the same form.
						String s = getResIdString(resourceList.get(i));
						list.add(new GtValue(s));
					}
				}
			}
			else if(type.equals("NSR NAS Device")){
				object = nasDeviceNode.getDetailsInstanceObject();
				list = resourceList;
			}

			GtAttr tableDisplayAttr = null;
			if (object != null){
				tableDisplayAttr = object.getAttrList().findAttr("table_display");
			}
			if(tableDisplayAttr != null){
				GtValueList resourceValueList = tableDisplayAttr.getValueList();
				if(resourceValueList != null){
					for(int i = 0; i< resourceValueList.size(); i++){
						GtAttrList resourceAttrList = resourceValueList.get(i).getAttrListValue();
						boolean selected = false;
						if(type.equals("NSR client")){
							GtValue resIdValue = resourceAttrList.getSingleValueForAttr("resource identifier");
							String s = getResIdString(resIdValue);
							resIdValue = new GtValue(s);
							if(list != null && list.contains(resIdValue)){
								selected = true;
							}
						}
						else if(type.equals("NSR NAS Device")){
							GtValue resIdValue = resourceAttrList.getSingleValueForAttr("name");
							if(list != null && list.contains(resIdValue)){
								selected = true;
							}
						}
						// select goes in at position 0, matching the column getResourceTableMeta
						// puts first.
						resourceAttrList.add(0, new GtAttr("select", new GtValue(selected)));
						detailsValueList.add(new GtValue(resourceAttrList));
					}
				}
			}
		}catch(Exception e){
			Exception e1 = processException(e);
			GwtDialog.exceptionDialog(getServiceProvider(), e1);
		}
		return detailsValueList;
	}


    // ---------------------------------------------
    // HELPER METHODS
    // ---------------------------------------------

    protected Map<String, GtValueList> getAllActionSeqPolicies()
        throws Exception {

        // Collects, over all data protection policies, the policy names, the combined
        // policy/workflow display names and the distinct action and workflow names, under the four
        // keys named by the constants above. Example: P1 with W1 and P2 with W1 and W2 give three
        // display names but queryActionSeqList [W1, W2].
        Map<String, GtValueList> map = new HashMap<String, GtValueList>();

        GtValueList actionSeqPoliciesList = new GtValueList();
        GtValueList queryPoliciesList = new GtValueList();
        GtValueList queryActionSeqList = new GtValueList();
        GtValueList queryActionList = new GtValueList();

        map.put("actionSeqPoliciesList", actionSeqPoliciesList);
        map.put("queryPoliciesList", queryPoliciesList);
        map.put("queryActionSeqList", queryActionSeqList);
        map.put("queryActionList", queryActionList);

        // get the list of all action sequence policy names from all
        // data protection policies
        List<DataProtectionPolicy> dpPolicies =
            DataProtectionPolicy.getDataProtectionPolicies(
                                    getServiceProvider(), null);
        if (dpPolicies != null) {
            for (int i = 0; i < dpPolicies.size(); i++) {
                DataProtectionPolicy dpPolicy = dpPolicies.get(i);
                String policyName = dpPolicy.getPolicyName();
                queryPoliciesList.add(new GtValue(policyName));

                GtValueList actionsList = dpPolicy.getActionNames(null);
                if (actionsList != null) {
                    for (GtValue actionValue : actionsList) {
                        // Action names are collected once even when several policies use them.
                        if (!queryActionList.contains(actionValue)) {
                            queryActionList.add(actionValue);
                        }
                    }
                }

                // get action sequence and add to list
                GtAttr actionSeqsAttr = dpPolicy.getActionSequences(policyName);
                if (actionSeqsAttr != null) {
                    GtValueList actionSeqsValueList =
                        actionSeqsAttr.getValueList();
                    if (actionSeqsValueList != null) {
                        for (int j = 0; j < actionSeqsValueList.size(); j++) {
                            GtAttrList eachActionSeq =
                                actionSeqsValueList.get(j).
                                    getAttrListValue();
                            GtValue actionSeqValue =
                                eachActionSeq.
                                    findSingleValueForAttr("workflowName");
                            String actionSeqName =
                                actionSeqValue.getStringValue();

                            GtValue actionSeqPolicyValue =
                              new GtValue(
                                NetWorkerUtil.
                                    getPolicyWorkflowDisplayName(
                                        actionSeqName,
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

        return (map);
    }

    /**
     * Writes name=interval unit, adding " ago" when isStartTime is true. Example: 3 and days give
     * "start time=3 days ago". Nothing is written when either attribute is missing; when both are
     * present, each must have a first value.
     */
    private void addRelativeDate(GtValueList workItemsValueList,
                            String name,
                            GtAttr datePrev,
                            GtAttr dateUnit,
                            boolean isStartTime) {

        if ((datePrev == null) || (dateUnit == null)) {
            return;
        }
        int interval =
            datePrev.getValueList().getFirstValue().getIntValue();
        String unit =
            dateUnit.getValueList().getFirstValue().getStringValue();
        String valueString = name + "=" + interval + " " + unit;
        workItemsValueList.add(
            new GtValue(isStartTime ? valueString + " ago" : valueString));
    }

    public boolean doSortChildren() {
        return (true);
    }

    // -------------------------------------
    // HELPER METHODS
    // -------------------------------------

    protected void setRelativeDate(
                            GtObject insObj,
                            GtValue dateVal,
                            String dateAttrName,
                            String unitAttrName,
                            boolean addAgo) {

        // Reads "<number> <unit>" and sets the two dialog attributes. Singular or plural units
        // match in any case, and any later words are ignored. Example: "2 Weeks" with addAgo false
        // gives 2 and weeks. A missing number, a non-numeric number or an unknown unit is logged
        // and sets nothing.
        if (dateVal == null) {
            return;
        }

        String date = dateVal.getStringValue();
        StringTokenizer st = new StringTokenizer(date, " ", false);
        if (!st.hasMoreTokens()) {
            Debug.println(0,
                "ProtectionNWSelectionNode.setRelativeDate() does not have " +
                    "inverval date=" + date);
            return;
        }
        int inverval = 0;
        try {
            inverval = Integer.valueOf(st.nextToken());
        } catch (NumberFormatException e) {
            Debug.println(e);
            return;
        }

        if (!st.hasMoreTokens()) {
            Debug.println(0,
                "ProtectionNWSelectionNode.setRelativeDate() does not have " +
                    "units date=" + date);
            return;
        }
        String unit = null;
        String val = st.nextToken();
        if (val.equalsIgnoreCase("hour") ||
            val.equalsIgnoreCase("hours")) {
                if (addAgo)
                    unit = "hours ago";
                else
                    unit = "hours";
        } else if (val.equalsIgnoreCase("day") ||
            val.equalsIgnoreCase("days")) {
                if (addAgo)
                    unit = "days ago";
                else
                    unit = "days";
        } else if (val.equalsIgnoreCase("week") ||
            val.equalsIgnoreCase("weeks")) {
                if (addAgo)
                    unit = "weeks ago";
                else
                    unit = "weeks";
        } else if (val.equalsIgnoreCase("month") ||
            val.equalsIgnoreCase("months")) {
                if (addAgo)
                    unit = "months ago";
                else
                    unit = "months";
        } else if (val.equalsIgnoreCase("year") ||
            val.equalsIgnoreCase("years")) {
                if (addAgo)
                    unit = "years ago";
                else
                    unit = "years";
        } else {
            Debug.println(0,
                "ProtectionNWSelectionNode.setRelativeDate() has " +
                    "unrecognized units date=" + date);
            return;
        }
        insObj.addAttr(new GtAttr(dateAttrName, new GtValue(inverval)));
        insObj.addAttr(new GtAttr(unitAttrName, new GtValue(unit)));
    }

   /**
     * resetQueryTables
     * Adds the query selection tables (groups, pools, clients, policies,
     * workflows, actions) to the instance
     *
     * @param reInstance Instance
     * @param policyActionSeqMap Map
     * @param map Map
     */
    private void resetQueryTables(GtObject reInstance,
                               Map<String, GtValueList> policyActionSeqMap,
                               Map<String, List<GtValue>> map) {

        // Rebuilds the six query tables. Group, pool and client domains come from the server;
        // policy, workflow and action domains come from policyActionSeqMap. That map must hold the
        // keys filled by getAllActionSeqPolicies, because getQueryAttr walks each list it is
        // given.
        GtAttr selectionsAttr = getQueryAttr(
                        "groups",
                        NetWorkerUtil.getDomainForResourceType(
                                                this,
                                                "NSR Protection Group",
                                                null),
                        "group_name",
                        "group_selected",
                        ((map == null) ? null : map.get("groups")));
        reInstance.addAttr(selectionsAttr);

        GtAttr poolAttr = getQueryAttr(
                        "source pools",
                        NetWorkerUtil.getDomainForResourceType(
                                                this,
                                                "NSR pool",
                                                null),
                        "pool_name",
                        "pool_selected",
                        ((map == null) ? null : map.get("source pools")));
        reInstance.addAttr(poolAttr);

        GtAttr clientAttr = getQueryAttr(
                        "clients",
                        NetWorkerUtil.getDomainForResourceType(
                                                this,
                                                "NSR client",
                                                null),
                        "client_name",
                        "client_selected",
                        ((map == null) ? null : map.get("clients")));
        reInstance.addAttr(clientAttr);

        GtValueList queryPoliciesList =
            policyActionSeqMap.get("queryPoliciesList");
        GtAttr policyAttr = getQueryAttr(
                        "policies",
                        queryPoliciesList,
                        "policy_name",
                        "policy_selected",
                        ((map == null) ? null : map.get("policies")));
        reInstance.addAttr(policyAttr);

        GtValueList queryActionSeqList =
            policyActionSeqMap.get("queryActionSeqList");
        GtAttr actionSeqPolicyAttr = getQueryAttr(
                        "workflows",
                        queryActionSeqList,
                        "workflow_name",
                        "workflow_selected",
                        ((map == null) ? null : map.get("workflows")));
        reInstance.addAttr(actionSeqPolicyAttr);

        GtValueList queryActionList =
            policyActionSeqMap.get("queryActionList");
        GtAttr actionAttr = getQueryAttr(
                        "actions",
                        queryActionList,
                        "action_name",
                        "action_selected",
                        ((map == null) ? null : map.get("actions")));
        reInstance.addAttr(actionAttr);
    }

    private GtAttr getQueryAttr(String resourceAttrName,
                            GtValueList valueList,
                            String nameColumn,
                            String selectColumn,
                            List<GtValue> resourceList) {

        // Each domain value becomes a row {selectColumn, nameColumn}, checked when resourceList
        // contains the value. Example: domain [p1, p2] with [p2] chosen gives rows (false, p1) and
        // (true, p2). With no list, every row is unchecked.
        GtAttr returnAttr = new GtAttr(resourceAttrName, GtValue.GT_ATTRLIST);
        for (GtValue val: valueList) {
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr(selectColumn,
                        new GtValue((resourceList != null) ? resourceList.contains(val) : false));
            al.addAttr(attr);
            attr = new GtAttr(nameColumn,
                        GtValue.GT_STRING);
            attr.addValue(val);
            al.addAttr(attr);
            returnAttr.addValue(new GtValue(al));
        }
        return (returnAttr);
    }

    /**
     * getResourceWorkItemsPanel
     *
     * @param node Original Node
     * @param tableName table name in work items panel
     * @return GtAttr (work_items_panel)
     */
    private GtAttr getResourceWorkItemsPanel(RapResourceNode node, String tableName)
        throws Exception {

        // Loads the client panel layout for addclient_client_table and the NAS layout for any
        // other name, then appends the generated table to the panel's components.
        GtObject workItemsPanelMeta = null;
        if (tableName.equals("addclient_client_table")) {
            workItemsPanelMeta =
                Util.getGuiMetaObject(ProtectionNWSelectionNode.class,
                "/oily/nwadmin/meta",
                "create_client_group_work_items_panel");
        } else {
            workItemsPanelMeta =
                Util.getGuiMetaObject(ProtectionNWSelectionNode.class,
                "/oily/nwadmin/meta",
                "create_nasdevice_group_work_items_panel");
        }
        GtAttr workItemsPanelAttr =
            workItemsPanelMeta.getAttrList().findAttr("work_items_panel");
        GtAttr workItemsPanelCompAttr =
            workItemsPanelAttr.getValueList().get(0).
                getAttrListValue().findAttr("components");
        workItemsPanelCompAttr.getValueList().get(0).
            getAttrListValue().add(getResourceTableMeta(node, tableName));
        return (workItemsPanelAttr);
    }

    /**
     * getResourceTableMeta
     *
     * @param node Original Node
     * @param tableName table name in work items panel
     * @return GtAttr (table)
     */
    private GtAttr getResourceTableMeta(RapResourceNode node, String tableName)
        throws Exception {

        // Turns a resource node's details table into an editable picker. The select column goes
        // first with width 100 and is the only editable column, each tab's components become table
        // columns at position 0,0, and search is enabled. The table is returned under tableName.
        // The node's details meta must carry table_display, tab_names, columns, widths and flags.
        GtObject resourceMeta = node.getDetailsMetaInfo();
        GtAttrList resourceMetaAttrList = resourceMeta.getAttrList();
        GtAttr resourceTable = resourceMetaAttrList.findAttr("table_display");
        GtAttr resourceTabsAttr = resourceMetaAttrList.findAttr("tab_names");
        GtAttr resourceTabsMappedAttr =
            resourceMetaAttrList.findAttr("tab_mapped_names");
        GtValueList resourceTabsValueList = resourceTabsAttr.getValueList();
        GtValueList resourceTabsMappedValueList = null;
        if (resourceTabsMappedAttr != null) {
            resourceTabsMappedValueList = resourceTabsMappedAttr.getValueList();
        }

        GtAttr tableColumns = new GtAttr("components", GtValue.GT_ATTRLIST);
        GtAttrList tableCompsValueList = new GtAttrList();
        tableCompsValueList.add(
            ProtectionUtil.createColumn("select", 0, 0,
                I18N.JI18N(141886, "Selected Clients"),
                "CheckBox",
                "boolean"
            ));
        GtAttrList resourceTableAttrList =
            resourceTable.getValueList().get(0).getAttrListValue();
        GtValueList columnsValueList =
            resourceTableAttrList.getAttr("columns").getValueList();
        // columns and widths both get a new first entry, keeping the two lists aligned by index.
        columnsValueList.add(0, new GtValue("select"));
        GtValueList widthsValueList =
            resourceTableAttrList.getAttr("widths").getValueList();
        widthsValueList.add(0, new GtValue(100));
        resourceTableAttrList.add(new GtAttr("editable_columns", new GtValue("select")));
        for (int i = 0; i < resourceTabsValueList.size(); i++) {
            String eachTab = null;
            GtAttr eachTabAttr = null;
            // The mapped tab name is tried first, and the plain tab name is used when there is no
            // mapped name or it finds nothing.
            if (resourceTabsMappedValueList != null && resourceTabsMappedValueList.get(i) != null) {
                eachTab = resourceTabsMappedValueList.get(i).getStringValue();
                eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
            }
            if (eachTabAttr == null) {
                eachTab = resourceTabsValueList.get(i).getStringValue();
                eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
            }
            if (eachTabAttr != null) {
                GtValueList tabColumnsValueList =
                    eachTabAttr.getValueList().get(0).
                        getAttrListValue().findAttr("components").getValueList();
                GtAttrList eachTableColumnAttrList =
                        tabColumnsValueList.get(0).
                            getAttrListValue();
                // Every column of the tab is placed at position 0,0, since the table lays out
                // columns by its own list.
                for (int j=0; j<eachTableColumnAttrList.size(); j++) {
                    GtAttr eachColumn = eachTableColumnAttrList.get(j);
                    eachColumn.
                        getValueList().get(0).
                            getAttrListValue().
                                add(new GtAttr("yPos", new GtValue(0)));
                    eachColumn.
                        getValueList().get(0).
                            getAttrListValue().
                                add(new GtAttr("xPos", new GtValue(0)));
                }
                tableCompsValueList.addAll(eachTableColumnAttrList);
            }
        }
        tableColumns.addValue(new GtValue(tableCompsValueList));
        resourceTable.getValueList().get(0).
            getAttrListValue().addAttr(tableColumns);
        GtAttr tableCellConstraints =
            new GtAttr("cell_constraints", new GtValue("2, 4, 9, 1"));
        GtAttrList resourceTableAttr = resourceTable.getValueList().
            get(0).getAttrListValue();
        GtAttr flagAttr = resourceTableAttr.getAttr("flags");
        flagAttr.addValue(new GtValue("enable_search"));
        GtAttr returnResourceTable = new GtAttr(tableName, GtValue.GT_ATTRLIST);
        // The cell constraints go first in the table's attribute list.
        resourceTableAttr.add(0, tableCellConstraints);
        returnResourceTable.addValueList(resourceTable.getValueList());
        return (returnResourceTable);
    }

    /**
     * Copy customisation is delegated to customizeForCopy, with the instance passed before the
     * meta.
     */
    public void customizeCopyProcess(GtObject dialogMeta,
                                    GtObject instance,
                                    GtAttrList initialValues)
        throws Exception {
        customizeForCopy(instance, dialogMeta, initialValues);
    }

    /**
     * After a commit, redisplays the first selected node, or the registered group node when there
     * is no selection, unless that node is this one.
     */
    @Override
    public void processPostCommit() {
        // display the selected (or default) node unless it is this one
        RapResourceNode node = null;
        if (getSelectionManager() != null && getSelectionManager().getSelection().length > 0) {
            // Only the first selected node is used; a task not yet shown has none (the
            // Configuration task's VMware View edits the groups of the Protection task).
            node = (RapResourceNode)getSelectionManager().getSelection()[0];
        } else {
            node = getNode(getServiceProvider());
        }
        if (node != this) {
            node.displayObject();
        }
    }

    /**
     * Without a selection manager, the registered group node is refreshed in place of this one.
     */
    @Override
    public void refresh() {
        if (getSelectionManager() != null) {
            super.refresh();
        } else {
            getNode(getServiceProvider()).refresh();
        }
    }
	
	/**
	 * Opens the editor and tunes the panel. It remembers the workflow value for processAction,
	 * locks the type on edit, shows the card for the group type, sets up the vmware tree
	 * selection, check-box flags and rule list, and sets defaults on create. Period and client
	 * choice then set the read-only state of the end date and tag fields.
	 */
	@Override
	public void launchResourceEditor(BasicGtAction editorListener, String operation, GtAttrList initialValues, boolean isCopyAction)
	
	{
		super.launchResourceEditor(editorListener, operation, initialValues, isCopyAction);
		Map<String, GtAttrList> vCenterMap = getvCenterMap();
		
		// The vcenter view is refreshed only after vCenterDomainList has been set by preparing a
		// create or copy dialog.
		if(vCenterDomainList != null)
		{
			intializeVirtualizationTopNode();
			virtualizationNode.refreshvCenterView(vCenterDomainList, vCenterMap);
		}
		
		GtObject instanceObject = getResourceEditorDialog().getInstance();
		GtAttrList instanceAttrList = instanceObject.getAttrList();
		
		// Copied before any edit, so processAction can compare the saved value with the value the
		// dialog started with.
		GtAttr actionSeqAttr = instanceAttrList.getAttr("policy_workflow");
		if(actionSeqAttr != null)
			policyActionSeqAttr = actionSeqAttr.makeCopy();
		else
			policyActionSeqAttr = null;
		
		GtObjectPanel panel = getResourceEditorDialog().getPanel();
		
		// Copies arrive from ConfigSelectionCopyAction as create with isCopyAction and are treated
		// like edits here.
		if(operation.equals("edit_resource") || (operation.equals("create_resource") && isCopyAction))
		{
			if(NetWorkerUtil.isNW93(getServiceProvider()))
			{
				enableCompFor93(true);
			}
			String selectionType = instanceAttrList.getSingleValueForAttr("group_type").getStringValue();
			// An existing group keeps its type; a copy may change it.
			if(!isCopyAction)
			{
				panel.setReadOnlyState(true, "group_type");
			}
			if (selectionType.equals("dynamic client"))
			{
				
				panel.showCard("work_items_panel", "dynamic_client_panel");
			}
			else if (selectionType.equals("query"))
			{
				panel.showCard("work_items_panel", "query_panel");
				if(isCopyAction)
				{
					// A copied query group is checked at once, showing DATE_EXCEPTION when its end
					// lies further back than its start.
					long start = getHours(instanceObject.getAttrList().findAttr("date_previous_interval"), instanceObject.getAttrList().findAttr("date_previous_units"), true);
					long end = getHours(instanceObject.getAttrList().findAttr("date_end_interval"), instanceObject.getAttrList().findAttr("date_end_units"), true);
					if(end > start)
					{
						GtAttrList al = new GtAttrList();
						al.addAttr(new GtAttr("text", new GtValue(DATE_EXCEPTION)));
						panel.updateMeta(new GtAttr("exception", new GtValue(al)));
					}
				}
			}
			else if (selectionType.equals("saveset-id"))	
			{
				
				panel.showCard("work_items_panel", "saveset_panel");
			}
			else if (selectionType.equals("nasdevice"))	
			{
				
				panel.showCard("work_items_panel", "nasdevice_panel");
			}
			else if (selectionType.equals("vmware"))	
			{
				panel.showCard("work_items_panel", "vmware_panel");
				GtValue domainValue = instanceAttrList.getSingleValueForAttr("work item subtype");
				// For the All subtype, backup optimization and dynamic association become visible
				// and the rule components are shown.
				if (NetWorkerUtil.isNW91(getServiceProvider()) && !NetWorkerUtil.isNW9050(getServiceProvider()) && domainValue.getStringValue().equals("All"))
				{
					{
						panel.setFlagForAttrInPanel("backup_optimization", "invisible", false);	// visible on edit panel
					}
				}

				if (NetWorkerUtil.isNW93(getServiceProvider()) && domainValue.getStringValue().equals("All"))
				{
					panel.setFlagForAttrInPanel("dynamic_association", "invisible", false);	// visible on edit panel
					
					enableCompFor93(false);
					if(operation.equals("edit_resource") && isCopyAction)
					{
						panel.setValueForAttrInPanel("dynamic_association", new GtValue(true));
					}
				}
				// When the group's workflow has actions, editing a VirtualMachine or VMDK group
				// makes the workflow read-only, and copying drops the workflow so the copy starts
				// without one. Lookup errors are ignored.
				if(policyActionSeqAttr != null)
				{
					try {
						GtAttr policyActionSeqAttr = this.policyActionSeqAttr;
						boolean containsAction = containsAction(GtAttr.firstStringValue(this.policyActionSeqAttr));
						if(containsAction)
						{
							if(!isCopyAction)
							{
								if(!domainValue.getStringValue().equals("All"))
								{
									GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
									GtAttrList al = new GtAttrList();
									al.addAttr(flagsAttr);	// read only for non all groups
									getResourceEditorDialog().getPanel().updateMeta(new GtAttr("policy_workflow", new GtValue(al)));
								}
							}
							else
								instanceAttrList.removeAttr("policy_workflow");
						}
					} catch (Exception e) {}
				}
				// The subtype domain holds only the group's own subtype, so the subtype cannot be
				// switched in the editor.
				GtAttr displayDomainAttr = new GtAttr("display_domain", domainValue);
				GtAttr domainAttr = new GtAttr("domain", domainValue);
				GtAttrList al = new GtAttrList();
				al.addAttr(displayDomainAttr);
				al.addAttr(domainAttr);
				panel.updateMeta(new GtAttr("work item subtype", new GtValue(al)));

				al = new GtAttrList();
				GtAttr disableNodeTypesAttr = new GtAttr("is cb enabled", GtValue.GT_BOOLEAN);
				List<Boolean> disableNodeTypes = VM_PROTECTION_GROUPS;
				GtValue disableAllNodesValue = instanceAttrList.getSingleValueForAttr("work items disabled");
				// A disabled group gets no enabled check boxes and an info text naming the group,
				// the name returned by getVBAName and the workflow. Otherwise VMDK, All and
				// VirtualMachine each choose their own flag list.
				if(disableAllNodesValue != null && disableAllNodesValue.getStringValue().equalsIgnoreCase("Yes"))
				{
					disableNodeTypes = NO_PROTECTION_GROUPS;
					String groupName = instanceAttrList.getSingleValueForAttr("name").getStringValue();
					String policyActionSeqName = GtAttr.firstStringValue(policyActionSeqAttr);
					String vbaName = getVBAName(policyActionSeqName);
					String[] strs = {groupName, vbaName, policyActionSeqName};
					String s = GstMessageFormat.format(I18N.JI18N(142064, "Group {0} is disabled. Run cross sync 'nsrim -X -S -h {1}' manually" +
							" or it \n will be run when policy/workflow '{2}' is run."), strs);
					GtAttr vCenterCommentTextAttr = new GtAttr("text", new GtValue(s));
					GtAttrList vCenterCommentAl = new GtAttrList();
					vCenterCommentAl.addAttr(vCenterCommentTextAttr);
					panel.updateMeta(new GtAttr("info_vcenter_comment", new GtValue(vCenterCommentAl)));
				}
				else if(domainValue.getStringValue().equals("VMDK"))
				{
					disableNodeTypes = VMDISK_PROTECTION_GROUPS;
				}
				else if(domainValue.getStringValue().equals("All"))
				{
					disableNodeTypes = ALL_PROTECTION_GROUPS;
				}
				// The flags are passed in list order, one per position of the browse_vcenter
				// check-box setting.
				for(int i = 0 ; i < disableNodeTypes.size(); i++)
				{
					disableNodeTypesAttr.addValue(new GtValue(disableNodeTypes.get(i).booleanValue()));
				}
				al.add(disableNodeTypesAttr);
				panel.updateMeta(new GtAttr("browse_vcenter", new GtValue(al)));
				String rootNode = null;
				// A copy takes the work items from initialValues instead of the instance.
				GtValueList workItemList = instanceAttrList.getValueListForAttr("work items");
				if(initialValues != null)
					workItemList = initialValues.getValueListForAttr("work items");
				List<String> morefIds = new ArrayList<String>();
				List<String> morefIdsAndPaths = new ArrayList<String>();
				List<String> uuIds = new ArrayList<String>();
				String vCenter = null;
				if(workItemList != null)
				{
					for(int j = 0 ; j < workItemList.size(); j++)
					{
						String workItemValue = workItemList.valueAt(j).getStringValue();
						GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue, JSON_TYPES_MAP);
						GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
						if(vCenterValue != null)
							vCenter = vCenterValue.getStringValue();
						GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");
						if(clientList != null)
						{
							for(int k = 0 ; k < clientList.size(); k++)
							{
								String type = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("type").getStringValue();
								if(type != null)
								{
									// Ids for the tree selection. A VMDisk entry under All adds
									// disk + vm-morefid + VM moref-id for each disk, plus the disk
									// uuid; under other subtypes it adds the filename key and the
									// filename. A VirtualMachine adds moref-id and uuid, and any
									// other type adds its moref-id to both lists. Example: machine
									// m1 with disks u1 and u2 under All gives u1vm-morefidm1 and
									// u2vm-morefidm1.
									if(type.equals("VMDisk"))
									{
										GtValue vmMorefId = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("moref-id");
										if(domainValue.getStringValue().equals("All"))
										{
											GtValueList disks = clientList.valueAt(k).getAttrListValue().getValueListForAttr("disks");
											for(int l = 0 ; l < disks.size(); l++)
											{
												morefIds.add(disks.valueAt(l).getStringValue() + "vm-morefid" + vmMorefId.getStringValue());
												uuIds.add(disks.valueAt(l).getStringValue());
											}
										}
										else
										{
											GtValue value = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("filename");
											if(value != null)
											{
												morefIdsAndPaths.add(value.getStringValue() + "vm-morefid" + vmMorefId.getStringValue());
												morefIds.add(value.getStringValue());
											}
										}
									}
									else if(type.equals("VirtualMachine"))
									{
										GtValue value = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("moref-id");
										if(value != null)
											morefIds.add(value.getStringValue());
										value = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("uuid");
										if(value != null)
											uuIds.add(value.getStringValue());
									}
									else
									{
										GtValue moref = clientList.valueAt(k).getAttrListValue().getSingleValueForAttr("moref-id"); 
										GtValueList disks = clientList.valueAt(k).getAttrListValue().getValueListForAttr("disks");
										if(type.equals("VirtualMachine") && disks != null)
										{
											for(int l = 0 ; l < disks.size(); l++)
											{
												GtValue value = disks.valueAt(l).getAttrListValue().getSingleValueForAttr("uuid");
												if(value != null)
												{
													morefIds.add(value.getStringValue() + "vm-morefid" + moref.getStringValue());
													uuIds.add(value.getStringValue());
												}
											}
										}
										else if(moref != null)
										{
											morefIds.add(moref.getStringValue());
											uuIds.add(moref.getStringValue());
										}
									}
								}
							}
						}
					}
				}
				if(vCenterMap != null && vCenterMap.size() > 0)
				{
					// The tree is loaded from the instance's vcenter, or else from the panel
					// value, which a copy first fills from the work items after reloading every
					// vcenter as a choice. On edit the vcenter becomes read-only.
					GtValue vCenterValue = instanceObject.getAttrList().getSingleValueForAttr("vcenter");
					if(vCenterValue != null)
					{
						instanceObject.getAttrList().addAttr(new GtAttr("browse_vcenter", new GtValue(vCenterMap.get(vCenterValue.getStringValue()))));
					}
					else
					{
						GtValue keyValue = panel.getValue("vcenter");
						if(isCopyAction)
						{
							intializeVirtualizationTopNode();
							vCenterDomainList = virtualizationNode.getVCenters();
							GtAttr vCenterDomianAttr = new GtAttr("domain", GtValue.GT_ATTRLIST);
							vCenterDomianAttr.addValueList(vCenterDomainList);
							GtAttr vCenterDisplayDomainAttr = new GtAttr("display_domain", GtValue.GT_ATTRLIST);
							vCenterDisplayDomainAttr.addValueList(vCenterDomainList);
							GtAttr flagsAttr = new GtAttr("flags", new GtValue("nullok"));
							al = new GtAttrList();
							al.addAttr(vCenterDomianAttr);
							al.addAttr(vCenterDisplayDomainAttr);
							al.addAttr(flagsAttr);
							panel.updateMeta(new GtAttr("vcenter", new GtValue(al)));
							if(vCenter != null)
							{
								keyValue = new GtValue(vCenter);
								instanceObject.getAttrList().addAttr(new GtAttr("vcenter", keyValue));
								panel.setAttr("vcenter", new GtAttr("vcenter", keyValue));
							}
						}
						if(keyValue != null)
						{
							String key = keyValue.toString();
							GtAttrList treeAttrList = vCenterMap.get(key);
							if(treeAttrList != null)
							{
								rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
								panel.setAttr("browse_vcenter", new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy())));
								// Preview becomes available once the tree of an All group is
								// loaded.
								if(NetWorkerUtil.isNW93(getServiceProvider()) && domainValue.getStringValue().equals("All"))
								{
									disableComponent(panel, false, "preview_rule");
								}
							}
							if(operation.equals("edit_resource"))
							{
								getResourceEditorDialog().getPanel().setReadOnlyState(Boolean.TRUE, "vcenter");	// group vcenter cannot be changed
							}
						}
					}
				}
				intializeVirtualizationTopNode();
				// Paths are looked up by filename keys when there are any, otherwise by ids. Under
				// All, when fewer paths than ids come back and uuids exist, the lookup is repeated
				// with the uuids.
				GtValueList paths = virtualizationNode.getSelectionPaths(vCenter, morefIdsAndPaths.size() > 0 ? morefIdsAndPaths : morefIds, domainValue.getStringValue());
				if(morefIdsAndPaths.size() == 0 && paths.size() != morefIds.size() && !uuIds.isEmpty() && domainValue.getStringValue().equals("All")) // if moref ids don't resolve all paths, retry with the uuids
				{
					paths = virtualizationNode.getSelectionPaths(vCenter, uuIds, domainValue.getStringValue());
				}
				if(paths != null && paths.size() > 0)
				{
					// getTreeAttr builds the nested selection from the slash paths, and a copy of
					// it is applied to the tree.
					GtAttr setNodeSelectionAttr = getTreeAttr(paths, rootNode, "browse_vcenter", morefIds, uuIds);
					panel.setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
				}
			}
			else if (selectionType.equals("client"))
			{
				
				// make remove button read only if work items are empty
				GtValueList workItemsList = instanceAttrList.getValueListForAttr("work items");
    			// With no work items there is nothing to remove, so the remove button is
    			// read-only.
    			if(workItemsList == null || (workItemsList != null && workItemsList.size() < 1))
    				panel.setReadOnlyState(true, "removeclient_button");
			}
			
			// Rules are reloaded for every edit and copy, and the combo gets every name in
			// ruleResIdMap. The field then shows the name whose id matches the stored rule, or an
			// empty value.
			updateRuleList();
			
			GtValue ruleAttr = instanceAttrList.getSingleValueForAttr("vproxy group rule");
			updateRuleListCombo(ruleResIdMap.keySet());
			String ruleName = null;
			if(ruleAttr != null)
			{
				for(Map.Entry<String, String> entry : ruleResIdMap.entrySet())
				{
					if(entry.getValue().equals(ruleAttr.getStringValue()))
					{
						ruleName = entry.getKey();
						break;
					}
				}
			}
			if(ruleName != null)
				getResourceEditorDialog().getPanel().setValueForAttrInPanel("rule", new GtValue(ruleName));
			else
				getResourceEditorDialog().getPanel().setValueForAttrInPanel("rule", new GtValue(""));
		}
		else if (operation.equals("create_resource"))
		{
			// A new group starts with nothing to remove, maximum instances 1 and, where isNW93
			// holds, dynamic association on. enableCompFor93(true) hides the rule components until
			// a vmware type is chosen.
			panel.setReadOnlyState(true, "removeclient_button");
			panel.setValueForAttrInPanel("maximum instances", new GtValue(1));
			
			if(NetWorkerUtil.isNW93(getServiceProvider()))
				panel.setValueForAttrInPanel("dynamic_association", new GtValue(true));
			enableCompFor93(true);
		}
		
		GtValue periodValue = getResourceEditorDialog().getInstance().getAttrList().getSingleValueForAttr("period");
		if(periodValue != null)
		{
		    String period = periodValue.getStringValue();
		    // up_to_now has no end date, so the end interval and units are read-only.
		    if(period != null && period.equals("up_to_now"))
		    {
		    	panel.setReadOnlyState(true, "date_end_interval");
		    	panel.setReadOnlyState(true, "date_end_units");
		    }
		}
		
		GtValue chooseDynamicClientValue = getResourceEditorDialog().getInstance().getAttrList().getSingleValueForAttr("choose_clients_radio_pane");
		if(chooseDynamicClientValue != null)
		{
			String chooseDynamicClient = chooseDynamicClientValue.getStringValue();
		    // Choosing all clients makes the tag list read-only.
		    if(chooseDynamicClient != null && chooseDynamicClient.equals("Choose all clients"))
		    {
		    	panel.setReadOnlyState(true, "tag");
		    }
		}
		
	}

	/**
	 * Takes the text before the first "/" as the policy and the rest as the workflow, and returns
	 * the abvVbaName of the first action that has one. Example: Gold/VMs reads policy Gold and
	 * workflow VMs. Errors in the lookup give null.
	 */
	private String getVBAName(String policyActionSeqName) 
	{
		String vbaName = null;
		if(policyActionSeqName != null)
		{
			int index = policyActionSeqName.indexOf("/");
			String policyName = policyActionSeqName.substring(0, index);
			String actionSeqName = policyActionSeqName.substring(index + 1);
			try {
				DataProtectionPolicy policy = DataProtectionPolicy
						.getDataProtectionPolicy(getServiceProvider(), policyName);
				GtAttr actionsAttr = policy.getActions(actionSeqName);
				GtValueList actionsValueList = actionsAttr.getValueList();
				for (int i = 0; i < actionsValueList.size(); i++) 
				{
					GtValue eachActionValue = actionsValueList.valueAt(i);
					GtValue vbaValue = eachActionValue.getAttrListValue().getSingleValueForAttr("abvVbaName");
					if(vbaValue != null)
					{
						return vbaValue.getStringValue();
					}
				}
			}
			catch(Exception e) {}
		}
		return vbaName;
	}

	/**
	 * True when the workflow named in the combined value has at least one action.
	 */
	private boolean containsAction(String policyAtionSeqValue) throws Exception
	{
		String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(policyAtionSeqValue);
		String actionSeqName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(policyAtionSeqValue);
		DataProtectionPolicy dpPolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
		GtAttr actionsAttr = dpPolicy.getActions(actionSeqName);
		GtValueList actionsValueList = actionsAttr.getValueList();
		if(actionsValueList != null && actionsValueList.size() > 0)
			return true;
		else
			return false;
	}

    /**
     * Builds a selection tree from slash-separated paths under a root named vCenter. Example:
     * a/b/vm1 and a/b/vm2 give root → a → b → [vm1, vm2], sharing a and b. Leaves get moref-id and
     * uuid by path index, but only when the id list is as long as the path list.
     */
    public GtAttr getTreeAttr(GtValueList paths, String vCenter, String attrName, List<String> morefIds, List<String> uuIds)
    {
        GtAttr treeSelection = new GtAttr(attrName, GtValue.GT_ATTRLIST);
        GtAttrList top = new GtAttrList();
        GtAttrList al;
        GtValueList vl = null;
        GtValue vl1;

        top.addAttr(new GtAttr("name", new GtValue(vCenter)));
        if (null == paths)
        {
            return treeSelection;
        }
        GtAttr first = new GtAttr("children", GtValue.GT_ATTRLIST);
        GtAttr children;

        // Each path starts again from the root's children.
        for (int i = 0; i < paths.size(); i++)
        {
            children = first;
            StringTokenizer st = new StringTokenizer(paths.valueAt(i).getStringValue(), "/");
            while (st.hasMoreTokens() && null != children)
            {
                String tok = st.nextToken();
                vl = children.getValueList();

                if (null != vl)
                {
                    GtAttrList match = null;
                    for (int j = 0; j < vl.size(); j++)
                    {
                        vl1 = vl.valueAt(j);
                        al = vl1.getAttrListValue();
                        String name = al.getSingleValueForAttr("name").getStringValue();
                        if (name.equals(tok))
                        {
                            match = al;
                            // an existing leaf that has no ids yet gets them here
                            if (!st.hasMoreTokens() && null == al.getSingleValueForAttr("moref-id")
                                    && null == al.getSingleValueForAttr("uuid"))
                            {
                                // A leaf reached again that still lacks ids gets them from the
                                // current path's index.
                                if ((null != morefIds) && (morefIds.size() == paths.size()))
                                {
                                    al.addAttr(new GtAttr("moref-id", new GtValue(morefIds.get(i))));
                                }
                                if ((null != uuIds) && (uuIds.size() == paths.size()))
                                {
                                    al.addAttr(new GtAttr("uuid", new GtValue(uuIds.get(i))));
                                }
                            }
                            break;
                        }
                    }

                    // A matching node with children is descended into; otherwise a new node is
                    // created for the token.
                    if (null != match)
                    {
                        GtAttr ch = match.getAttr("children");
                        if (null != ch)
                        {
                            children = ch;
                            continue;
                        }
                    }
                }

                al = new GtAttrList();
                if (st.hasMoreTokens())
                {
                    al.addAttr(new GtAttr("name", new GtValue(tok)));
                    al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
                }
                else
                {
                    /*leaf node*/
                    al.addAttr(new GtAttr("name", new GtValue(tok)));
                    // When the lists differ in length, as for tag-based selections, leaves carry
                    // names only.
                    if ((null != morefIds) && (morefIds.size() == paths.size()))
                    {
                        // Here the morefIds verification is to check
                        // tag based selection
                        al.addAttr(new GtAttr("moref-id", new GtValue(morefIds.get(i))));
                    }
                    if ((null != uuIds) && (uuIds.size() == paths.size()))
                    {
                        // Here the uuIds verification is to check
                        // tag based selection
                        al.addAttr(new GtAttr("uuid", new GtValue(uuIds.get(i))));
                    }
                }

                children.addValue(new GtValue(al));

                // After a new inner node is added, descent moves into the first node of that name.
                if (st.hasMoreTokens())
                {
                    vl = children.getValueList();
                    for (int j = 0; j < children.getValueList().size(); j++)
                    {
                        vl1 = children.getValueList().valueAt(j);
                        al = vl1.getAttrListValue();
                        String name = al.getSingleValueForAttr("name").getStringValue();
                        if (name.equals(tok))
                        {
                            children = al.findAttr("children");
                            break;
                        }
                    }
                }
            }
        }
        top.addAttr(first);
        treeSelection.addValue(new GtValue(top));
        return treeSelection;
    }

    /**
     * Replaces the rows of an existing table attribute with a freshly built selected list; the
     * instance must already carry resourceTable.
     */
    private void resetTables(GtAttrList instanceAttrList, GtValueList workItemList, String resourceName, String resourceTable)
    {
        // we need to reset the clients/nasdevices table
        GtValueList resourcesForSelection = getSelectedResourceListForSelection(workItemList, resourceName);
        GtAttr resourceTableAttr = instanceAttrList.getAttr(resourceTable);
        resourceTableAttr.getValueList().removeAllElements();
        resourceTableAttr.addValueList(resourcesForSelection);
    }

    /**
     * Handles the dialog's Reset: rebuilds the query tables from the stored query, resets the
     * panel, rebuilds the client and NAS tables, makes OK and Reset read-only, cancels the event
     * and restores the tree selection. group_type here holds the internal names set when the
     * editor was prepared.
     */
    @Override
    protected void processEvent(GtActionEvent e)
    {
        int j;
        GtAttrList al;

        if (e.getCommand().equals(GwtDialog.RESET_BUTTON))
        {
            String vCenter = null;
            String rootNode = null;
            String workItemType = instance.getAttrList().getSingleValueForAttr("group_type").getStringValue();
            GtAttr workItemsAttr = instance.getAttrList().getAttr("work items");
            GtAttr workItemsQueryAttr = instance.getAttrList().getAttr("work item query");
            Map<String, List<GtValue>> resourceMap = new HashMap<String, List<GtValue>>();
            List<GtValue> list;
            String queryValue;
            GtValue value;
            GtValueList queryList = null != workItemsQueryAttr ? workItemsQueryAttr.getValueList() : null;

            // Only an existing query group is parsed, and tokens are not trimmed here. Example:
            // "policies=Gold,Silver" marks Gold and Silver.
            if (!currentListener.isNewResource() && workItemType.equals("query") && null != workItemsQueryAttr && null != workItemsQueryAttr.getValueList())
            {
                for (j = 0; j < queryList.size(); j++)
                {
                    queryValue = queryList.get(j).getStringValue();
                    int index = queryValue.indexOf("=");
                    String resourceName = queryValue.substring(0, index);
                    list = new ArrayList<GtValue>();
                    resourceMap.put(resourceName, list);
                    String resources = queryValue.substring(index + 1);
                    StringTokenizer st = new StringTokenizer(resources, ",");
                    while (st.hasMoreElements())
                    {
                        value = new GtValue(st.nextToken());
                        list.add(value);
                    }
                }
            }

            try
            {
                // we need to populate all the action/sequence policies which are not supported by client
                Map<String, GtValueList> policyActionSeqMap = getAllActionSeqPolicies();
                // A failure while reading policies is shown and the reset continues.
                resetQueryTables(instance, policyActionSeqMap, resourceMap);
            }
            catch (Exception err)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), err);
            }

            List<String> morefIds = new ArrayList<String>();
            GtAttrList instanceAttrList = instance.getAttrList();
            GtValueList workItemList = instanceAttrList.getValueListForAttr("work items");

            // Reset the clients table and nas device table
            getResourceEditorDialog().getPanel().reset();
            getResourceEditorDialog().getPanel().hasBeenModified(false, null);

            // New groups and groups without work items rebuild both tables; otherwise only the
            // table of the group's own type is rebuilt.
            if (currentListener.isNewResource() || !(null != workItemsAttr && null != workItemsAttr.getValueList()))
            {
                resetTables(instanceAttrList, workItemList, "NSR client", "client_table");
                resetTables(instanceAttrList, workItemList, "NSR NAS Device", "nasdevice_table");
            }
            else
            {
                if (workItemType.equals("client"))
                {
                    resetTables(instanceAttrList, workItemList, "NSR client", "client_table");
                }
                else if (workItemType.equals("nasdevice"))
                {
                    resetTables(instanceAttrList, workItemList, "NSR NAS Device", "nasdevice_table");
                }
            }

            // We need to make the Ok and Reset button disabled again after reset, so adding the following code
            GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
            al = new GtAttrList();
            al.addAttr(flagsAttr);
            // The same read-only flag list is applied to both buttons after the reset.
            getResourceEditorDialog().getPanel().updateMeta(new GtAttr(GwtDialog.OK_BUTTON, new GtValue(al)));
            getResourceEditorDialog().getPanel().updateMeta(new GtAttr(GwtDialog.RESET_BUTTON, new GtValue(al)));
            e.cancelEvent();

            // virtual tree related code
            // Initialize tree and reset its selection for vmware type
            if (currentListener.isNewResource() || !(workItemType.equals("vmware") && null != workItemsAttr && null != workItemsAttr.getValueList()))
            {
                // For a new group the tree is reloaded for the vcenter currently in the panel; an
                // existing non-vmware group skips the tree.
                if (currentListener.isNewResource())
                {
                    // We need to perform the following steps in the case of create mode also, so adding
                    // the following code for new rule create mode
                    Object keyValue = getResourceEditorDialog().getPanel().getValue("vcenter");
                    if (null != keyValue)
                    {
                        String key = keyValue.toString();
                        GtAttrList treeAttrList = getvCenterMap().get(key);
                        if (null != treeAttrList)
                        {
                            rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                            GtAttr browsevCenterAttr = new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy()));
                            getResourceEditorDialog().getPanel().setAttr("browse_vcenter", browsevCenterAttr);
                        }
                    }
                }
            }
            else
            {
                // we need to do this only for vmware work item type resource editing
                for (j = 0; j < workItemList.size(); j++)
                {
                    // An existing vmware group collects the ids of its stored clients, using
                    // filename keys for disks, and restores that selection in the tree.
                    value = workItemList.get(j);
                    queryValue = value.getStringValue();

                    GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(queryValue, JSON_TYPES_MAP);
                    GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                    if (null != vCenterValue)
                    {
                        if (null != vCenterValue)
                        {
                            GtAttrList treeAttrList = getvCenterMap().get(vCenterValue.getStringValue());
                            if (null != treeAttrList)
                            {
                                rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                                GtAttr browsevCenterAttr = new GtAttr("browse_vcenter", new GtValue(treeAttrList));
                                getResourceEditorDialog().getPanel().setAttr("browse_vcenter", browsevCenterAttr);
                                rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                            }
                        }

                        vCenter = vCenterValue.getStringValue();
                    }

                    GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");
                    if (null != clientList)
                    {
                        for (int k = 0; k < clientList.size(); k++)
                        {
                            String type = clientList.get(k).getAttrListValue().getSingleValueForAttr("type").getStringValue();

                            if (null != type)
                            {
                                if (!type.equals("VMDisk"))
                                {
                                    value = clientList.get(k).getAttrListValue().getSingleValueForAttr("moref-id");
                                    if (null != value)
                                    {
                                        morefIds.add(value.getStringValue());
                                    }
                                }
                                else
                                {
                                    value = clientList.get(k).getAttrListValue().getSingleValueForAttr("filename");
                                    GtValue vmMorefIdValue = clientList.get(k).getAttrListValue().getSingleValueForAttr("moref-id");
                                    if (null != value)
                                    {
                                        morefIds.add(value.getStringValue() + "vm-morefid"+vmMorefIdValue.getStringValue());
                                    }
                                }
                            }
                        }
                    }
                }

                // initialize Virtualization Top Node
                intializeVirtualizationTopNode();
                // The ids go in without uuids, so leaves receive moref-id only when each id
                // resolved to a path.
                GtValueList paths = virtualizationNode.getSelectionPaths(vCenter, morefIds, null);
                if (null != paths)
                {
                    if (paths.size() > 0)
                    {
                        GtAttr setNodeSelectionAttr = getTreeAttr(paths, rootNode, "browse_vcenter", morefIds, null);
                        getResourceEditorDialog().getPanel().setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
                    }
                }
            }
        }
    }


    /**
     * This API is used to convert all the values into hours from the input.
     * Please donot use this for any calculation unless you know its conversion
     * --- Its used only for comparision
     */
    protected long getHours(GtAttr attr, GtAttr unitAttr, boolean useAgo)
    {
        // Converts an interval into the hours between now and that moment; the result is meant for
        // comparisons only. useAgo moves the calendar back. Examples: 2 days gives 48 and 1 week
        // 168, outside daylight saving shifts; months follow calendar month lengths, and years
        // change only the year field. Returns -1 when an attribute is missing, 0 for an unknown
        // unit, and a negative millisecond value for a moment ahead of now.
        if (null == attr | null == unitAttr)
        {
            return -1;
        }
        GtValue value = GtAttr.firstValue(attr);
        int valueInt = value.getIntValue();
        GtValue unitValue = GtAttr.firstValue(unitAttr);
        Calendar domainCalObj  = Calendar.getInstance(Locale.getDefault());
        long currentTime = domainCalObj.getTimeInMillis();
        int factor = 1;
        int year = domainCalObj.get(Calendar.YEAR) + valueInt;
        if (useAgo)
        {
            factor = -1;
            year = domainCalObj.get(Calendar.YEAR) - valueInt;
        }
        if (HOURS_DOMAIN.equals(unitValue) || HOURS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.HOUR, (valueInt * factor));
        }
        else if (DAYS_DOMAIN.equals(unitValue) || DAYS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.DAY_OF_YEAR, (valueInt * factor));
        }
        else if (WEEKS_DOMAIN.equals(unitValue) || WEEKS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.DAY_OF_YEAR, (valueInt * 7 * factor));
        }
        else if (MONTHS_DOMAIN.equals(unitValue) || MONTHS_DOMAIN_AGO.equals(unitValue))
        {
            domainCalObj.add(Calendar.MONTH, (valueInt * factor));
        }
        else if (YEARS_DOMAIN.equals(unitValue) || YEARS_DOMAIN_AGO.equals(unitValue))
        {
            // Years set the year field directly, to the current year minus the interval with
            // useAgo or plus it without.
            domainCalObj.set(Calendar.YEAR, year);
        }
        long diffTime = currentTime - domainCalObj.getTimeInMillis();
        // Only positive differences are converted from milliseconds to hours.
        if (diffTime > 0)
        {
            //Converting into hours
            diffTime = diffTime / 1000 / 60 / 60;
        }
        return diffTime;
    }





	// Refreshes the subtype, action sequence and rule lists of a selection node when the type changes
	public static class SelectionCallback extends ResourceEditorListener
    {
        /**
         * Column choosers bound to the client and NAS tables the first time each table signs on.
         */
        private TableGtAttrDisplay.ChooseColumnsAction clientChooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();
        private TableGtAttrDisplay.ChooseColumnsAction nasDeviceChooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();

        /**
         * Component references captured from info_signed_on events; they stay null until then.
         * setPeriod, validateStartEndDate and the period handling use them.
         */
        private TableGtAttrDisplay clientTable;
        private TableGtAttrDisplay nasDeviceTable;
        private CommentGtOrnamentDisplay exception;
        private RadioButtonGtAttrDisplay period;

        /**
         * The tree is loaded only on the first switch to vmware.
         */
        private boolean treeInitialized = false;

        /**
         * Every callback starts with the subtype "All".
		 * Starts as All, so the first update offers the ALL_PROTECTION_GROUPS entries and the All
		 * subtype.
		 */
        private GtValue currentSubType = SUBTYPE_ALL;
        /**
         * While true, subtype selectionChanged events are ignored, which covers events raised by
         * the updateMeta calls placed between setting and clearing it.
         */
        private boolean startUpdateSubTypeAndActionSeqence = false;

        /**
         * Pending tree changes written by processResult and applied by processAction;
         * setClientToBeAddedRemoved resets all four together.
         */
        private GtValueList clientsToBeAdded;
        private GtValueList clientsToBeRemoved;
        private String vCenterString;
        private GtValue selectionName;

        /**
         * Last name proposed from a workflow. The name field is replaced only while it is empty or
         * still holds this proposal.
         */
        private String lastAutoGeneratedName;

        /**
         * Counter displays found by searching the panel when it signs on.
         */
        private CommentGtOrnamentDisplay numberOfClients;
        private CommentGtOrnamentDisplay numberOfNasClients;

        /**
         * Selected counts taken at sign-on and restored when Reset is pressed.
         */
        private int origClientCount;
        private int origNasClientCount;

        SelectionCallback(RapResourceNode node, boolean newResource)
        {
            super(node, newResource);
        }

        private void setClientToBeAddedRemoved(GtValueList clientsToBeAdded, GtValueList clientsToBeRemoved, String vCenterString, GtValue selectionName)
        {
            this.clientsToBeAdded = clientsToBeAdded;
            this.clientsToBeRemoved = clientsToBeRemoved;
            this.vCenterString = vCenterString;
            this.selectionName = selectionName;
        }

        RapResourceNode getNode()
        {
            return node;
        }

        /**
         * The button is read-only when the table has no rows at all, whether or not any row is
         * selected.
         */
        private void enableRemoveButton(ProtectionNWSelectionNode selectionNode,TableGtAttrDisplay table,String buttonName)
        {
            if (table == null || selectionNode.getResourceEditorDialog() == null)
            {
                return;
            }
            if (table.getRowCount() == 0)
            {
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, buttonName);
            }
            else
            {
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, buttonName);
            }
        }

        /**
         * Marks every query field, not just the one that changed.
         */
        private void setQueryIsModified(ProtectionNWSelectionNode selectionNode, boolean modified)
        {
            for (int i = 0; i < QUERY_RESOURCES.size(); i++)
            {
                selectionNode.getResourceEditorDialog().getPanel().hasBeenModified(modified, QUERY_RESOURCES.get(i));
            }
        }

        /**
         * up_to offers end units from hours up to the start's unit, enables the end fields and
         * validates the dates. Example: start unit days gives end units [hours, days]. A start
         * unit not found in the list leaves the end fields as they were. Any other period locks
         * the end fields and clears the message.
         */
        private void setPeriod(ProtectionNWSelectionNode selectionNode, String period)
        {
            if (period.equals("up_to"))
            {
                GtAttr prevUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr(
                        "date_previous_units");
                GtValue prevUnitValue = GtAttr.firstValue(prevUnitAttr);
                GtAttr endDateDomain = new GtAttr("domain", GtValue.GT_STRING);
                GtAttr endDateDisplayDomain = new GtAttr("display_domain", GtValue.GT_STRING);
                GtValue domainValue;
                GtValue displayDomainValue;
                for (int i = 0; i < TIME_UNITS_DOMAIN_WO_AGO.size(); i++)
                {
                    domainValue = TIME_UNITS_DOMAIN_WO_AGO.get(i);
                    displayDomainValue = TIME_UNITS_DISPLAY_DOMAIN.get(i);
                    endDateDomain.addValue(domainValue);
                    endDateDisplayDomain.addValue(displayDomainValue);
                    if (!domainValue.equals(prevUnitValue))
                    {
                        continue;
                    }
                    GtAttrList al = new GtAttrList();
                    al.addAttr(endDateDomain);
                    al.addAttr(endDateDisplayDomain);
                    selectionNode.getResourceEditorDialog().getPanel().updateMeta(
                            new GtAttr("date_end_units", new GtValue(al)));
                    selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, "date_end_interval");
                    selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(false, "date_end_units");
                    break;
                }
                validateStartEndDate(selectionNode);
            }
            else
            {
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, "date_end_interval");
                selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(true, "date_end_units");
                exception.setText(" ");
            }
        }

        /**
         * Choosing all clients locks the tag list; any other choice unlocks it.
         */
        private void setChooseDynamicClientSection(ProtectionNWSelectionNode selectionNode, String selection)
        {
            boolean setReadOnly = selection.equals("Choose all clients");
            selectionNode.getResourceEditorDialog().getPanel().setReadOnlyState(setReadOnly, "tag");
        }

        /**
         * An end further back than the start shows DATE_EXCEPTION in a dialog and resets the end
         * interval to 1; otherwise the message is cleared.
         */
        private void validateStartEndDate(ProtectionNWSelectionNode selectionNode)
        {
            GtAttr startAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_previous_interval");
            GtAttr startUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr(
                    "date_previous_units");
            long startHour = selectionNode.getHours(startAttr, startUnitAttr, true);
            GtAttr endAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr("date_end_interval");
            GtAttr endUnitAttr = selectionNode.getResourceEditorDialog().getPanel().getAttr(
                    "date_end_units");
            long endHour = selectionNode.getHours(endAttr, endUnitAttr, true);
            if (endHour > startHour)
            {
                GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), new Exception(DATE_EXCEPTION));
                getPanel().setValueForAttrInPanel("date_end_interval", new GtValue(1));
            }
            else
            {
                exception.setText(" ");
            }
        }

		/**
		 * Refreshes the subtype choices, check-box flags, workflow domain and rule combo after the
		 * group type changes. vmware offers All where isNW9050 or isNW91 holds, plus
		 * VirtualMachine and VMDK unless isNW91 holds for a new group. Other types offer a blank
		 * None and hide the vmware-only fields. The chosen workflow is kept while it is still
		 * valid.
		 */
		private void updateSubTypeAndActionSeqenceList( ProtectionNWSelectionNode selectionNode, String type )
		{ 
			GtValue previousWorkflow = selectionNode.
				getResourceEditorDialog().getPanel().getValue( "policy_workflow" );
			//build the subtype choices for the selected type
			GtAttr displayDomainAttr = new GtAttr( "display_domain" );
			GtAttr domainAttr = new GtAttr( "domain" );
			
			if (type.equals("vmware"))
            {
				if( NetWorkerUtil.isNW9050( node.getServiceProvider() ) || NetWorkerUtil.isNW91( node.getServiceProvider() ) )
				{
					//show All by default
					displayDomainAttr.addValue( SUBTYPE_ALL );
					domainAttr.addValue( SUBTYPE_ALL );
					if( NetWorkerUtil.isNW91( node.getServiceProvider() ) && !NetWorkerUtil.isNW9050( node.getServiceProvider() ) )
					{
						selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                        ( "backup_optimization", "invisible", false);
					}
					if( NetWorkerUtil.isNW93( node.getServiceProvider() ) )
					{
						selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                        ( "dynamic_association", "invisible", false);
						selectionNode.getResourceEditorDialog().getPanel().setValueForAttrInPanel
                        ( "dynamic_association", new GtValue( true ) );
						selectionNode.enableCompFor93( false );
					}
				}
				// Example: for a new group where isNW91 holds, only All is offered.
				if( !NetWorkerUtil.isNW91( node.getServiceProvider() ) || !isNewResource() )
				{
					displayDomainAttr.addValue( SUBTYPE_VIRTUALMACHINE );
					displayDomainAttr.addValue( SUBTYPE_VMDISK );
					domainAttr.addValue( SUBTYPE_VIRTUALMACHINE );
					domainAttr.addValue( SUBTYPE_VMDISK );
				}
            }
			else
			{
				displayDomainAttr.addValue( new GtValue( " " ) );
				domainAttr.addValue( SUBTYPE_NONE );
				if( NetWorkerUtil.isNW91( node.getServiceProvider() ) && !NetWorkerUtil.isNW9050( node.getServiceProvider() ) )
				{
					selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                    ( "backup_optimization", "invisible", true);
				}
				if( NetWorkerUtil.isNW93( node.getServiceProvider() ) )
				{
					selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                    ( "dynamic_association", "invisible", true);
					selectionNode.enableCompFor93( true );
				}
			}

			GtAttrList al = new GtAttrList();
			al.addAttr( displayDomainAttr );
			al.addAttr( domainAttr );
			startUpdateSubTypeAndActionSeqence = true;
			selectionNode.
			getResourceEditorDialog().getPanel().updateMeta( new GtAttr( "work item subtype", new GtValue( al ) ) );
			startUpdateSubTypeAndActionSeqence = false;

			// For vmware the subtype field is reset to currentSubType, which starts as All.
			if( type.equals("vmware") )
			{
				//keep the current subtype selected
				selectionNode.getResourceEditorDialog().getPanel().
				setAttr( "work item subtype", new GtAttr("work item subtype", currentSubType ) );
			}

			GtAttr disableNodeTypesAttr = new GtAttr( "is cb enabled", GtValue.GT_BOOLEAN );
			java.util.List<Boolean> disableNodeTypes = VM_PROTECTION_GROUPS;
			if( currentSubType != null && currentSubType.getStringValue().equals( "VMDK" ) )
			{
				disableNodeTypes = VMDISK_PROTECTION_GROUPS;
			}
			else if( currentSubType != null && currentSubType.getStringValue().equals( "All" ) ) 
			{
				disableNodeTypes = ALL_PROTECTION_GROUPS;
			}
			for (int i = 0; i < disableNodeTypes.size(); i++) 
			{
				disableNodeTypesAttr.addValue( new GtValue( ( disableNodeTypes.get( i ).booleanValue() ) ) );
			}
			al.add( disableNodeTypesAttr );

			selectionNode.getResourceEditorDialog().getPanel().
				updateMeta( new GtAttr( "browse_vcenter", new GtValue( al ) ) );

			displayDomainAttr = new GtAttr( "display_domain" );
			domainAttr = new GtAttr( "domain" );
			
			GtValueList actionSequenceValueList = new GtValueList();

			try
			{
				// currentSubType is passed for every type, but only vmware compares it.
				actionSequenceValueList = selectionNode.getValidActionSequnces( type, currentSubType.getStringValue(), selectionName == null ? null : selectionName.getStringValue() );
			} 
			catch (Exception err)
			{
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), err);
			}

			GtValueList displayPolicyWorkflowList = NetWorkerUtil.getDisplayPolicyWorkflowList(actionSequenceValueList);
			
			displayDomainAttr.addValueList( displayPolicyWorkflowList );
			domainAttr.addValueList( actionSequenceValueList );

			al = new GtAttrList();
			al.addAttr( displayDomainAttr );
			al.addAttr( domainAttr );
			
			startUpdateSubTypeAndActionSeqence = true;
			selectionNode.
			getResourceEditorDialog().getPanel().updateMeta( new GtAttr( "policy_workflow", new GtValue( al ) ) );
			startUpdateSubTypeAndActionSeqence = false;
			
			// A workflow that is not valid for the new type is replaced by a blank value.
			if( !actionSequenceValueList.contains( previousWorkflow ))
			{
				previousWorkflow = new GtValue( " " );
			}
			selectionNode.
			getResourceEditorDialog().getPanel().setAttr( "policy_workflow", new GtAttr( "policy_workflow", previousWorkflow ) );

			selectionNode.updateRuleList();
			//keep the selected rule across the combo update
			GtAttr ruleAttr = getPanel().getAttr( "rule" );
			// The chosen rule is read before the combo domain is replaced and set back afterwards.
			selectionNode.updateRuleListCombo( selectionNode.ruleResIdMap.keySet() );
			getPanel().setAttr("rule", ruleAttr);
		}


		/**
		 * Keeps the saved column preferences in step with the table meta: select is added first
		 * with width 100 when missing, then the preference is saved.
		 */
		private void addAdditionalPrefToTheTable( ProtectionNWSelectionNode node, String key, String subKey )
		{
			GtAttrList prefList = Util.getNestedUserPreference( node.getServiceProvider(), key, subKey );
			if ( prefList != null )
			{
				GtValue colValue = new GtValue("select");
				GtValueList colsValueList = prefList.getValueListForAttr( "columns" );
				if ( ( colsValueList != null ) && !colsValueList.contains( colValue ))
				{
					colsValueList.add( 0, colValue );
				}

				GtValue widthValue = new GtValue( 100 );
				GtValueList widthsValueList = prefList.getValueListForAttr( "widths" );
				if ( ( widthsValueList != null) && !widthsValueList.contains( widthValue ))
				{
					widthsValueList.add( 0, widthValue );
				}

				Util.saveNestedUserPreference( node.getServiceProvider(), key, subKey , prefList );
			}
		}

        /**
         * Dispatches dialog events by source. It captures components on sign-on, switches cards
         * and domains on type and subtype changes, keeps the query and date fields consistent,
         * counts selected table rows, and runs the add-vcenter, add-rule and preview commands.
         */
        @Override
        public void gtActionPerformed(GtActionEvent event) {
            ProtectionNWSelectionNode selectionNode
                = (ProtectionNWSelectionNode) node;
            Object source = event.getSource();
            String command = event.getCommand();
            if (!event.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON)) {
                // On OK for an existing vmware group, vcenter is made editable again before the
                // base handler runs.
                if (command.equals(GtConstants.GTV_OK_BUTTON)) {
                    GtAttr attr = getPanel().getAttr("group_type");
                    if (attr != null) {
                        String groupType = attr.getValueList().
                                getFirstValue().getStringValue();
                        if (!newResource &&
                                groupType.equalsIgnoreCase("vmware")) {
                            Debug.println(7,
                                    " Group type " + groupType);
                            getPanel().
                            setReadOnlyState(Boolean.FALSE, "vcenter");
                        }
                    }
                }

                super.gtActionPerformed(event);
            }
            if (source instanceof CommentGtOrnamentDisplay) {
                CommentGtOrnamentDisplay comment
                    = (CommentGtOrnamentDisplay) source;
                String name = comment.getName();
                if (command.equals("info_signed_on") &&
                            name.equals("exception")) {
                        exception = comment;
                }
            } else if (source instanceof TreeGtAttrDisplay) {
                // Any tree change other than sign-on or sign-off marks vcenter and browse_vcenter
                // modified.
                if (!command.equals("info_signed_on") &&
                        !command.equals("info_signed_off")) {
                    selectionNode.getResourceEditorDialog().getPanel().
                        hasBeenModified(true, "vcenter");
                    selectionNode.getResourceEditorDialog().getPanel().
                        hasBeenModified(true, "browse_vcenter");
                }
            } else if (source instanceof ComboBoxGtAttrDisplay) {
                ComboBoxGtAttrDisplay comboBox
                    = (ComboBoxGtAttrDisplay) source;
                String name = comboBox.getName();
                if (name.equals("group_type") &&
                            command.equals("selectionChanged")) {
                    Object data = event.getData();
                    if (data != null) {
                        String workItemSelected = (String) data;

                        if (workItemSelected.equals("client")) {
                            selectionNode.getResourceEditorDialog().getPanel().
                                showCard("work_items_panel", "client_panel");
                        } else if (workItemSelected.equals("dynamic client")) {
                            selectionNode.getResourceEditorDialog().getPanel().
                                showCard("work_items_panel",
                                        "dynamic_client_panel");
                        } else if (workItemSelected.equals("query")) {
                            selectionNode.getResourceEditorDialog().getPanel().
                                showCard("work_items_panel", "query_panel");
                        } else if (workItemSelected.equals("nasdevice")) {
                            selectionNode.getResourceEditorDialog().getPanel().
                                showCard("work_items_panel", "nasdevice_panel");
                        } else if (workItemSelected.equals("vmware")) {
                            selectionNode.getResourceEditorDialog().getPanel().
                                showCard("work_items_panel", "vmware_panel");
                            // The tree is loaded for the panel's vcenter on the first switch to
                            // vmware; later switches keep it.
                            if (!treeInitialized) {
                                Map<String, GtAttrList> virtualizationMap =
                                    selectionNode.getvCenterMap();
                                if (virtualizationMap != null &&
                                        virtualizationMap.size() > 0) {
                                    GtValue vCenter =
                                        selectionNode.getResourceEditorDialog().
                                        getPanel().getValue("vcenter");
                                    if (vCenter != null) {
                                        Object key =
                                            vCenter.getStringValue();
                                        selectionNode.getResourceEditorDialog().
                                        getPanel().
                                        setAttr("browse_vcenter",
                                                new GtAttr("browse_vcenter",
                                                    new GtValue(virtualizationMap.get(key).
                                                        makeCopy())));
                                    treeInitialized = true;
                                    }
                                }
                            }
                        } else if (workItemSelected.equals("saveset-id")) {
                            selectionNode.getResourceEditorDialog().getPanel().
                                showCard("work_items_panel", "saveset_panel");
                        }
                        // Runs for every type choice, after the matching card is shown.
                        updateSubTypeAndActionSeqenceList(selectionNode,
                                                            workItemSelected);
                    }
                } else if (name.equals("work item subtype") &&
                            command.equals("selectionChanged")) {
                    Object data = event.getData();
                    // Ignored while updateSubTypeAndActionSeqenceList is replacing the subtype
                    // domain.
                    if (data != null && !startUpdateSubTypeAndActionSeqence) {
                        String subTypeSelected = (String) data;

                        if (subTypeSelected.equals("VMDK")) {
                            currentSubType = SUBTYPE_VMDISK;
                        } else if (subTypeSelected.equals("VirtualMachine")) {
                            currentSubType = SUBTYPE_VIRTUALMACHINE;
                        } else if (subTypeSelected.equals("All")) {
                            currentSubType = SUBTYPE_ALL;
                        }

                        GtAttrList attrList = new GtAttrList();
                        GtAttr disableNodeTypesAttr = new GtAttr(
                                "is cb enabled", GtValue.GT_BOOLEAN);

                        List<Boolean> disableNodeTypes = VM_PROTECTION_GROUPS;
                        if (subTypeSelected.equals("VMDK")) {
                            disableNodeTypes =
                                VMDISK_PROTECTION_GROUPS;
                        } else if (subTypeSelected.equals("All")) {
                            disableNodeTypes =
                                ALL_PROTECTION_GROUPS;
                        }
                        for (int i = 0; i < disableNodeTypes.size(); i++) {
                            disableNodeTypesAttr.addValue(new GtValue(
                                        disableNodeTypes.get(i).booleanValue()));
                        }
                        attrList.add(disableNodeTypesAttr);

                        selectionNode.getResourceEditorDialog().getPanel().updateMeta(
                                new GtAttr("browse_vcenter",
                                    new GtValue(attrList)));

                        // For a new group, a subtype change also clears the tree selection;
                        // existing groups keep theirs.
                        if (newResource) {
                            GtAttr clearSelectionAttr =
                                new GtAttr("clear_selection", new GtValue(true));
                            selectionNode.getResourceEditorDialog().getPanel().
                                setSelection("browse_vcenter",
                                        clearSelectionAttr);
                        }
                    }
                } else if (QUERY_RESOURCES.contains(name) &&
                                    command.equals(
                                                "selectionChanged")) {
                    // period must have signed on before this runs, because its value is read here.
                    GtAttr selectedValue = period.getValue(true, false);
                    if (name.equals("date_previous_units")) {
                        setPeriod(selectionNode,
                                GtAttr.firstStringValue(selectedValue));
                    } else {
                        validateStartEndDate(selectionNode);
                    }
                    setQueryIsModified(selectionNode, true);
                } else if (name.equals("vcenter") && command.equals(
                            "selectionChanged")) {
                    // A vcenter change loads a copy of its tree, or an empty tree when the map has
                    // no entry. Where isNW93 holds, it enables preview_rule only for a non-blank
                    // vcenter.
                    Map<String, GtAttrList> virtualizationMap =
                                selectionNode.getvCenterMap();
                    if (virtualizationMap != null &&
                                virtualizationMap.size() > 0) {
                        Object data = event.getData();

                        if (data != null) {
                            String selectedVCenter = (String) data;
                            GtAttrList attrList = new GtAttrList();

                            GtAttrList selectedVCenterAttrList
                                = virtualizationMap.get(selectedVCenter);
                            GtAttr attr = null;
                            if (selectedVCenterAttrList != null) {
                                attr = new GtAttr(
                                        "browse_vcenter", new GtValue(
                                            virtualizationMap.get(selectedVCenter).
                                                makeCopy()));
                            } else {
                                attr = new GtAttr("browse_vcenter");
                            }
                            attrList.addAttr(new GtAttr("browse_vcenter",
                                                            new GtValue(virtualizationMap.get(selectedVCenter))));

                            selectionNode.getResourceEditorDialog().getPanel().
                                    setAttr("browse_vcenter", attr);

                            if (NetWorkerUtil.isNW93(
                                            node.getServiceProvider())) {
                                // Rule preview is only available once a vCenter is chosen.
                                if (selectedVCenter != null && !selectedVCenter.trim().isEmpty()) {
                                    selectionNode.disableComponent(selectionNode.getResourceEditorDialog().getPanel(), false, "preview_rule");
                                    }
                                else {
                                    selectionNode.disableComponent(selectionNode.getResourceEditorDialog().getPanel(), true, "preview_rule");
                                }
                            }
                        } else if (NetWorkerUtil.isNW93(
                                    node.getServiceProvider())) {
                            selectionNode.disableComponent(
                                        selectionNode.getResourceEditorDialog().getPanel(), true, "preview_rule");
                        }
                    }
                } else if (name.equals("policy_workflow") && command.equals(
                        "selectionChanged")) {

                    if (isNewResource()) {
                        String currentName = selectionNode.
                                getResourceEditorDialog().getPanel().
                                getStringValue("name");
                        // The name is proposed only while the field is empty or still holds the
                        // last proposal. Example: policy Gold and workflow VMs propose Gold_VMs;
                        // clearing the workflow clears the proposal.
                        if (currentName == null ||
                                (lastAutoGeneratedName != null &&
                                    currentName.equals(
                                            lastAutoGeneratedName))) {
                            String policyAtionSeqValue = selectionNode.
                                getResourceEditorDialog().getPanel().
                                getStringValue("policy_workflow");
                            if (policyAtionSeqValue == null) {
                                lastAutoGeneratedName = null;
                                    } else {
                                        String policyName =  NetWorkerUtil.
                                        getPolicyNameFromPolicyWorkflowName(
                                                policyAtionSeqValue);
                                        String actionSeqName =  NetWorkerUtil.
                                            getWorkflowNameFromPolicyWorkflowName(
                                                policyAtionSeqValue);
                                        lastAutoGeneratedName =
                                            policyName + "_" + actionSeqName;
                            }
                                GtAttr attr = new GtAttr("name",
                                        GtValue.GT_STRING);
                                    if (lastAutoGeneratedName != null) {
                                            attr.addValue(new GtValue(
                                                    lastAutoGeneratedName));
                            }
                                    selectionNode.getResourceEditorDialog().getPanel().
                                        setAttr("name", attr);
                                }
                            }
                        }
            } else if (source instanceof RadioButtonGtAttrDisplay) {
                 RadioButtonGtAttrDisplay radioButton
                    = (RadioButtonGtAttrDisplay) source;
                 String name = radioButton.getName();
                 // period is captured on sign-on and, when it changes, drives the end date fields
                 // and marks the query modified.
                 if (name.equals("period")) {
                     if (command.equals("info_signed_on")) {
                         period = radioButton;
                     } else if (command.equals("selectionChanged")) {
                       GtAttr selectedValue = radioButton.getValue(true, false);
                       setPeriod(selectionNode,
                             GtAttr.firstStringValue(selectedValue));
                         setQueryIsModified(selectionNode, true);
                     }
                 } else if (name.endsWith("choose_clients_radio_pane") &&
                                  command.equals(
                                        "selectionChanged")) {
                     GtAttr selectedValue = radioButton.getValue(true, false);
                     setChooseDynamicClientSection(selectionNode,
                             GtAttr.firstStringValue(selectedValue));
                    }
            } else if (source instanceof EditableListGtAttrDisplay) {
                EditableListGtAttrDisplay editableList
                    = (EditableListGtAttrDisplay) source;
                String name = editableList.getName();
                if (QUERY_RESOURCES.contains(name)
                                    && command.equals(
                                        "dataChanged")) {
                    validateStartEndDate(selectionNode);
                    setQueryIsModified(selectionNode, true);
                }
            } else if (source instanceof IntegerGtAttrDisplay) {
                IntegerGtAttrDisplay integerField
                    = (IntegerGtAttrDisplay) source;
                String name = integerField.getName();
                if (QUERY_RESOURCES.contains(name) &&
                            command.equals("dataChanged")) {
                    validateStartEndDate(selectionNode);
                    setQueryIsModified(selectionNode, true);
                }

            } else if (source instanceof CheckBoxPanelGtAttrDisplay) {
                CheckBoxPanelGtAttrDisplay checkBoxPanel
                    = (CheckBoxPanelGtAttrDisplay) source;
                String name = checkBoxPanel.getName();
                if (QUERY_RESOURCES.contains(name) &&
                        !command.equals("info_signed_on") &&
                            !command.equals("info_signed_off")) {
                    setQueryIsModified(selectionNode, true);
                }
            } else if (source instanceof TableGtAttrDisplay) {
                TableGtAttrDisplay table = (TableGtAttrDisplay) source;
                String name = table.getName();

                // The first sign-on of each table binds it to the resource node's preference key,
                // adds the select column to the saved layout, resets the table to load that layout
                // and then unsets the table name.
                if (command.equals("info_signed_on")) {
                    if ((clientTable == null) &&
                                name.equals("client_table")) {
                        selectionNode.intializeClientNode();
                        clientTable = table;

                        clientTable.setPreferencesKey(
                            selectionNode.clientNode.getPreferencesKey());
                        clientTable.setPreferenceTableName("table_display");

                        addAdditionalPrefToTheTable(selectionNode,
                                    selectionNode.clientNode.getPreferencesKey(),
                                    "table_display");

                        clientChooseColumns.setTable(table);
                        clientTable.reset();
                        clientTable.setPreferenceTableName(null);

                    } else if ((nasDeviceTable == null) &&
                            name.equals("nasdevice_table")) {
                        selectionNode.intializeNASDeviceNode();
                        nasDeviceTable = table;

                        nasDeviceTable.setPreferencesKey(
                                selectionNode.nasDeviceNode.getPreferencesKey());
                        nasDeviceTable.setPreferenceTableName("table_display");

                        addAdditionalPrefToTheTable(selectionNode,
                                    selectionNode.nasDeviceNode.getPreferencesKey(),
                                    "table_display");

                        nasDeviceChooseColumns.setTable(table);
                        nasDeviceTable.reset();
                        nasDeviceTable.setPreferenceTableName(null);
                    }
                }
                if (command.equals("dataChanged") &&
                            QUERY_RESOURCES.contains(name)) {
                    setQueryIsModified(selectionNode, true);
                }
                // Example: five client rows with two selected show 2. The count taken at sign-on
                // is kept for Reset.
                int count = 0;
                if (name.equals("client_table") ||
                        name.equals("nasdevice_table")) {
                    int rowCount = table.getRowCount();
                    for (int i = 0; i < rowCount; i++) {
                        GtAttrList tableData
                            = table.getRowData(i).getAttrListValue();
                        boolean select
                            = tableData.getSingleValueForAttr("select").
                                getBooleanValue();
                        if (select == true) {
                            count++;
                        }
                    }
                }
                if (name.equals("client_table")) {
                    if (command.equals("info_signed_on")) {
                        origClientCount = count;
                    }
                    numberOfClients.setText(String.valueOf(count));
                    enableRemoveButton(selectionNode, clientTable,
                                "removeclient_button");
                } else if (name.equals("nasdevice_table")) {
                    if (command.equals("info_signed_on")) {
                        origNasClientCount = count;
                    }
                    numberOfNasClients.setText(String.valueOf(count));
                    enableRemoveButton(selectionNode, nasDeviceTable,
                                "removenasdevice_button");
                }
            } else if (source instanceof GtAttrListPanel) {
                // The counter displays are looked up only while still null.
                if (numberOfClients == null) {
                    numberOfClients
                        = (CommentGtOrnamentDisplay) getComponent(
                                        "curr_number_of_clients",
                                        (GtAttrListPanel) source);
                }

                if (numberOfNasClients == null) {
                        numberOfNasClients
                                = (CommentGtOrnamentDisplay) getComponent(
                                        "curr_number_of_nasclients",
                                        (GtAttrListPanel) source);
                }
            } else if (command.equals("addVCenter")) {
                try {
                    selectionNode.intializeVirtualizationTopNode();
                    ConfigNWVirtualizationTopNode vNode
                        = selectionNode.virtualizationNode;
                    // Reuses the add-vcenter action registered for the virtualization node,
                    // pointed back at this node.
                    ConfigNWVirtualizationNode.AddVCenterAction addVCenterAction
                        = (ConfigNWVirtualizationNode.AddVCenterAction)
                            vNode.getRootNode().getNodeActionForNode(
                                    vNode.getClass(),
                                    ConfigNWVirtualizationNode.AddVCenterAction.class);

                    addVCenterAction.setVNode(vNode, selectionNode);
                    addVCenterAction.performAction(null);

                } catch (Exception err) {
                    GwtDialog.exceptionDialog(node.getServiceProvider(), err);
                }
            } else if (command.equals(GwtDialog.RESET_BUTTON)) {
                // Reset restores the counts captured when the tables signed on.
                numberOfClients.setText(String.valueOf(origClientCount));
                numberOfNasClients.setText(String.valueOf(origNasClientCount));
            } else if (command.equals("add_rule")) {
                // Opens a rule editor set to the datasource GTA_PROTECTION_RULE_DATASOURCE_VMWARE.
                // On commit, the new rule's name and id are added to ruleResIdMap, the combo is
                // refreshed and the new rule is selected.
                ProtectionNWRuleNode ruleNode = new
                        ProtectionNWRuleNode(node.getServer(),
                                node.getRootNode(),
                                node.getServiceProvider());
                ruleNode.setDatasourceSelection(
                        NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE);
                GtObject meta = null;
                try {
                    meta = ruleNode.getDetailsMetaInfo();
                }
                catch (Exception ex) {
                    GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
                }
                RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback callback
                    = new RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback() {
                        public void processPostCommit(GtObject obj) throws Exception {
                            if ((obj != null) && (obj.getAttrList() != null)) {
                                String name = null;
                                String resId = null;
                                GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                                if (val != null) {
                                    name = val.getStringValue();
                                }

                                val = obj.getAttrList().getSingleValueForAttr("resource identifier");
                                if (val != null) {
                                    resId = val.getStringValue();
                                }

                                // Rules without a name or an id are ignored.
                                if ((name != null) && (resId != null) && !name.isEmpty() && !resId.isEmpty()) {
                                    selectionNode.ruleResIdMap.put(name, resId);
                                    selectionNode.updateRuleListCombo(selectionNode.ruleResIdMap.keySet());
                                    SelectionCallback.this.getPanel().setValueForAttrInPanel("rule",
                                            new GtValue(name));
                                }
                            }
                        }
                    };

                RapResourceNode.ResourceEditorListener listener
                    = new RapResourceNode.ResourceEditorListener(ruleNode, true, meta, callback);

                ruleNode.launchResourceEditor(listener, "create_resource", null, false);
            }
            else if ("preview_rule".equals(event.getName())) {
                // A fresh PreviewAction is made for every preview, so its exclusion maps start
                // empty.
                PreviewAction action = new PreviewAction();
                action.actionPerformed(new ActionEvent(event.getSource(), event.getID(), "preview_rule"));
            }
        }

		/**
		 * Equality and hashing use UUID only, so a set keeps one object per uuid whatever its
		 * other fields hold.
		 */
		static class VirtualObject {
            String UUID = null;
            String parentId = null;
            String name = null;
            String vmMoref = null;
            String type = null;

            public String getVmMoref() {
                return vmMoref;
            }

            public String getType() {
                return type;
            }

            public String getUUID() {
                return UUID;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getName() {
                return name;
            }

            public VirtualObject(String UUID, String parentId, String name, String vmMoref, String type) {
                this.name = name;
                this.UUID = UUID;
                this.parentId = parentId;
                this.vmMoref = vmMoref;
                this.type = type;
            }

            @Override
            public int hashCode() {
                return UUID.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                if (obj instanceof VirtualObject) {
                    VirtualObject exl = (VirtualObject) obj;
                    return exl.getUUID().equals(this.getUUID());
                }
                return false;
            }
        }

        /*
         * Shows a dialog previewing the virtual machines and disks covered by the
         * selected rule, and records which of them the user excludes.
         */
        public class PreviewAction extends BasicAction implements GtActionListener {

            /**
             * isVMSelected carries state between recursive updatePreviewTree calls. vmVmdkMap maps
             * a machine uuid to its disks seen in the preview; vmVmdkExclMap maps a machine uuid
             * to the excluded machine or disks.
             */
            private boolean isVMSelected = false;
			private Map<String, Set<VirtualObject>> vmVmdkMap = new HashMap<String, Set<VirtualObject>>();
            private Map<String, Set<VirtualObject>> vmVmdkExclMap = new HashMap<String, Set<VirtualObject>>();
            private GwtDialog dialog = null;
            private GtAttrList vCenterInfo = null;

            /**
             * Invoked when an action occurs.
             */
            @Override
            public void gtActionPerformed(GtActionEvent e) {
                // OK turns the exclusions into the static excludedObject read by processResult:
                // vcenter_name plus one client entry per map key, with moref-id, uuid and type
                // taken from one object of the set and the uuids of excluded disks. Example: disks
                // d1 and d2 of machine u2 give {moref-id, uuid u2, type VMDisk, disks [d1, d2]}.
                if (e.isCommand("treePathChecked") && e.getData() != null) {
                    browseTreeChecked((GtAttr) e.getData());
                } else if (e.isCommand(GwtWizard.OK_BUTTON)) {
                    // first get the vcenter selected
                    GtValue vCenter = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel()
                            .getValue("vcenter");
                    if (vCenter != null && vCenter.getStringValue() != null) {
                        // Without a vcenter value, excludedObject keeps its previous state.
                        excludedObject = new GtObject();
                        GtAttr vCenterName = new GtAttr("vcenter_name", vCenter);
                        excludedObject.addAttr(vCenterName);
                    }
                    GtAttr clientsAttr = new GtAttr("clients", GtValue.GT_ATTRLIST);
                    GtValueList exclList = new GtValueList();
                    GtAttrList exclAttrList = null;
                    for (String key : vmVmdkExclMap.keySet()) {
                        Set<VirtualObject> exlu = vmVmdkExclMap.get(key);
                        exclAttrList = new GtAttrList();
                        for (Iterator iterator = exlu.iterator(); iterator.hasNext(); ) {
                            VirtualObject excludedItems = (VirtualObject) iterator.next();
                            GtAttr morefIdAttr = new GtAttr("moref-id", new GtValue(excludedItems.getVmMoref()));
                            exclAttrList.add(morefIdAttr);
                            GtAttr uuidAttr = null;
                            if (excludedItems.getType().equals("VMDisk")) {
                                uuidAttr = new GtAttr("uuid", new GtValue(excludedItems.getParentId()));
                            } else if (excludedItems.getType().equals("VirtualMachine")) {
                                uuidAttr = new GtAttr("uuid", new GtValue(excludedItems.getUUID()));
                            }
                            if (uuidAttr != null)
                                exclAttrList.add(uuidAttr);
                            GtValue typeValue = new GtValue(excludedItems.getType());
                            exclAttrList.add(new GtAttr("type", typeValue));
                            // Only one object supplies moref-id, uuid and type; HashSet iteration
                            // order decides which.
                            break;
                        }
                        GtAttr disks = new GtAttr("disks", GtValue.GT_STRING);
                        for (VirtualObject excludedItems : exlu) {
                            if (excludedItems.getType().equals("VMDisk")) {
                                disks.addValue(new GtValue(excludedItems.getUUID()));
                            }
                        }
                        if (disks.getValueList() != null && !disks.getValueList().isEmpty()) {
                            exclAttrList.add(disks);
                        }
                        if (exclAttrList != null && !exclAttrList.isEmpty()) {
                            exclList.add(new GtValue(exclAttrList));
                        }

                    }
                    if (exclList != null && !exclList.isEmpty()) {
                        clientsAttr.addValueList(exclList);
                    }
                    if (excludedObject != null) {
                        excludedObject.addAttr(clientsAttr);
                    }
                }
            }

            /*
             * Walks down to the checked leaf node and updates the exclusions from its check status
             */
            private void browseTreeChecked(GtAttr attr) {

                // The event carries the checked path; the walk follows the first child at each
                // level down to the leaf.
                GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                GtAttrList parent = null;
                while (al != null) {
                    GtValue val = al.getSingleValueForAttr("children");
                    if (val != null) {
                        parent = al;
                        al = val.getAttrListValue();
                        continue;
                    } else {
                        // leaf node
                        GtValue value = null;
                        boolean selected = false;
                        if (al.getSingleValueForAttr("is checked") != null)
                            selected = al.getSingleValueForAttr("is checked").getBooleanValue();
                        value = al.getSingleValueForAttr("type");
                        String entityType = null;
                        if (value != null) {
                            entityType = value.getStringValue();
                        }
                        // Unchecking a machine replaces its entry with just the machine; checking
                        // it clears the machine's exclusions.
                        if (entityType != null && entityType.equals("VMDisk") && parent != null) {
                            updateVmdkExclude(parent, al, entityType, selected);
                        } else if (entityType != null && entityType.equals("VirtualMachine")) {

                            //get vm name
                            String name = null;
                            value = al.getSingleValueForAttr("name");
                            if (value != null) {
                                name = value.getStringValue();
                            }

                            // Get VM uuid
                            value = al.getSingleValueForAttr("vm_uuid");
                            if (value == null)
                                value = al.getSingleValueForAttr("uuid");

                            String uuid = null;
                            if (value != null)
                                uuid = value.getStringValue();

                            String vmMoref = null;
                            value = al.getSingleValueForAttr("moref-id");
                            if (value != null) {
                                if (value.getStringValue() != null)
                                    vmMoref = value.getStringValue();
                            }
                            Set<VirtualObject> excludedObj = vmVmdkExclMap.get(uuid);
                            //if not selected then exclude
                            if (!selected) {
                                if (excludedObj != null && excludedObj.size() > 0) {
                                    excludedObj.clear();
                                    excludedObj.add(new VirtualObject(uuid, uuid, name, vmMoref, entityType));
                                } else {
                                    excludedObj = new HashSet<VirtualObject>();
                                    excludedObj.add(new VirtualObject(uuid, uuid, name, vmMoref, entityType));
                                    vmVmdkExclMap.put(uuid, excludedObj);
                                }
                            } else { //if checked then include it
                                if (excludedObj != null && excludedObj.size() > 0) {
                                    excludedObj.clear();
                                }
                            }

                        }
                        // The excluded table is redrawn after every leaf change.
                        setExcludedTableData();
                        break;
                    }//  leaf
                }
            }

            /**
             * Updates the exclusion of one disk, keyed by its machine's uuid. Unchecking: an
             * excluded machine entry is replaced by this disk alone, otherwise the disk is added.
             * Checking: the machine and the disk leave the set, and if the whole machine had been
             * excluded, its other known disks are added. Example: machine u excluded with disks a,
             * b, c known; checking a leaves {b, c}.
             */
            private void updateVmdkExclude(GtAttrList parent, GtAttrList al, String entityType, boolean selected) {
                GtValue value = null;
                String name = null;
                value = al.getSingleValueForAttr("display_name");
                if (value != null) {
                    name = value.getStringValue();
                }

                // Get VM uuid
                value = al.getSingleValueForAttr("vm_uuid");
                if (value == null)
                    value = al.getSingleValueForAttr("uuid");

                String uuid = null;
                if (value != null)
                    uuid = value.getStringValue();

                String vmMoref = null;
                String parentUUID = null;
                value = al.getSingleValueForAttr("vm-morefid");
                if (value != null) {
                    if (value.getStringValue() != null)
                        vmMoref = value.getStringValue();
                }
                value = parent.getSingleValueForAttr("vm_uuid");
                if (value == null)
                    value = parent.getSingleValueForAttr("uuid");
                if (value != null) {
                    if (value.getStringValue() != null)
                        parentUUID = value.getStringValue();
                }
                Set<VirtualObject> excludedObj = vmVmdkExclMap.get(parentUUID);


                // if not selected then exclude it
                if (!selected) {
                    if (excludedObj != null && excludedObj.size() > 0) {
                        Set<VirtualObject> set = excludedObj;
                        Iterator<VirtualObject> exlItr = set.iterator();
                        while (exlItr.hasNext()) {
                            VirtualObject excluded = exlItr.next();
                            if (excluded.getUUID().equals(parentUUID)) {
                                excludedObj.clear();
                                break;
                            }

                        }
                        VirtualObject o = new VirtualObject(uuid, parentUUID, name, vmMoref, entityType);
                        if (!excludedObj.contains(o)) {
                            excludedObj.add(o);
                        }
                    } else {
                        excludedObj = new HashSet<VirtualObject>();
                        excludedObj.add(new VirtualObject(uuid, parentUUID, name, vmMoref, entityType));
                        vmVmdkExclMap.put(parentUUID, excludedObj);
                    }
                }//not selected end
                else { // if selected then include it
                    Set<VirtualObject> orgVmdk = vmVmdkMap.get(parentUUID);
                    boolean vmPresent = false;
                    if (excludedObj != null && excludedObj.size() > 0) {
                        Set<VirtualObject> set = excludedObj;
                        Iterator<VirtualObject> exlItr = set.iterator();
                        while (exlItr.hasNext()) {
                            VirtualObject excluded = exlItr.next();
                            if (excluded.getUUID().equals(parentUUID)) {
                                exlItr.remove();
                                vmPresent = true;
                            }
                            if (excluded.getUUID().equals(uuid))
                                exlItr.remove();
                        }
                        if (vmPresent && orgVmdk != null) {
                            for (VirtualObject excludedItems : orgVmdk) {
                                if (!excludedItems.getUUID().equals(uuid)) {
                                    VirtualObject o = new VirtualObject(
                                            excludedItems.getUUID(), excludedItems.getParentId(),
                                            excludedItems.getName(), vmMoref, entityType);
                                    if (!excludedObj.contains(o))
                                        excludedObj.add(o);
                                }
                            }
                            vmVmdkExclMap.put(parentUUID, excludedObj);
                        }
                    }
                }// selected

            }

            /**
             * Shows one row per excluded object with its name and uuid; the dialog must already
             * exist.
             */
            private void setExcludedTableData() {
                Collection<Set<VirtualObject>> exludedItems = vmVmdkExclMap.values();
                GtValueList existingRows = new GtValueList();
                for (Set<VirtualObject> entry : exludedItems) {
                    for (VirtualObject excludedItems : entry) {
                        GtAttrList row = new GtAttrList();
                        row.addAttr(new GtAttr("preview_table_name",
                                new GtValue(excludedItems.getName())));
                        row.addAttr(new GtAttr("preview_table_uuid",
                                new GtValue(excludedItems.getUUID())));
                        existingRows.addValue(new GtValue(row));

                    }
                }
                dialog.getPanel().setValueListForAttrInPanel("preview_table", existingRows);
            }

            /**
             * Opens the preview. It loads the stored exclusions, asks the server which machines
             * the current selection and rule cover, prunes a tree copy to them, selects what is
             * covered and not excluded, and lists the exclusions. Without a rule a message is
             * shown instead.
             */
            @Override
            public void performAction(java.awt.event.ActionEvent e) throws RuntimeException, Error, UnsupportedSelectionException {
                //get vm_preview dialog here
                GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWSelectionNode.class, "/oily/nwadmin/meta", "policy_preview_vm");
                // get selected vCenter
                GtValue vCenter = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel().getValue("vcenter");
                Map<String, GtAttrList> virtualizationMap = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getvCenterMap();
                GtObject gtObject = null;
                GtValueList gtValue = null;
                // get vmware exclude json objects rules
                GtValueList existingExclItems = SelectionCallback.this.node.getResourceInstance().getAttrList().getValueListForAttr("vproxy group exclude items");
                // Stored VirtualMachine entries become one object per machine, named through the
                // vcenter's id lookup. Other entries become one object per disk, keyed by the
                // machine uuid.
                if (existingExclItems != null && existingExclItems.getFirstValue() != null) {
                    gtObject = JSONtoGtObjectParser.jsonToGtObject(existingExclItems.getFirstValue().getStringValue(), JSON_TYPES_MAP);
                    gtValue = gtObject.getAttrList().getValueListForAttr("clients");
                }

                List<String> inclMorefList = new ArrayList<String>();
                List<String> inclUuidList = new ArrayList<String>();
                List<String> excluMorefList = new ArrayList<String>();
                List<String> excluUuidList = new ArrayList<String>();

                if (gtValue != null) {
                    for (GtValue gtAttr : gtValue) {

                        if (gtAttr != null && !gtAttr.getAttrListValue().isEmpty() &&
                                (gtAttr.getAttrListValue().getSingleValueForAttr("type") != null)) {
                            if (gtAttr.getAttrListValue().getSingleValueForAttr("type").getStringValue().equals("VirtualMachine")) {
                                String uuidStr = gtAttr.getAttrListValue().getSingleValueForAttr("uuid").getStringValue();
                                String morefStr = gtAttr.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue();
                                excluMorefList.add(morefStr);
                                excluUuidList.add(uuidStr);
                                Set<VirtualObject> excludedItems = new HashSet<VirtualObject>();
                                String vmName = null;
                                if (vCenter != null && vCenter.getStringValue() != null) {
                                    vmName = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getVirtualizationTopNode().getNameForMorefId(vCenter.getStringValue(), morefStr);

                                }
                                if (vmName != null)
                                    excludedItems.add(new VirtualObject(uuidStr, uuidStr, vmName, morefStr, "VirtualMachine"));
                                else
                                    excludedItems.add(new VirtualObject(uuidStr, uuidStr, "VirtualMachine", morefStr, "VirtualMachine"));
                                vmVmdkExclMap.put(uuidStr, excludedItems);

                            } else {
                                String uuidStr = gtAttr.getAttrListValue().getSingleValueForAttr("uuid").getStringValue();
                                String morefStr = gtAttr.getAttrListValue().getSingleValueForAttr("moref-id").getStringValue();
                                excluMorefList.add(morefStr);
                                Set<VirtualObject> excludedItems = new HashSet<VirtualObject>();
                                GtValueList valueList = gtAttr.getAttrListValue().getValueListForAttr("disks");
                                for (GtValue gtValue2 : valueList) {
                                    excluUuidList.add(gtValue2.getStringValue());
                                    excludedItems.add(new VirtualObject(gtValue2.getStringValue(), uuidStr, "VMDisk", morefStr, "VMDisk"));
                                }
                                vmVmdkExclMap.put(uuidStr, excludedItems);
                            }
                        }
                    }
                }


                GtObject query = new GtObject();
                String rule_id = null;
                GtObjectList res = null;
                query.addAttr(new GtAttr("server_name", new GtValue(SelectionCallback.this.node.getServiceProvider().getCurrentServer())));

                String selectedVm = getSelectedClients();
                // The request is made only when a vcenter and a rule that maps to an id are
                // chosen. A failure is shown and the preview stops.
                if (selectedVm != null) {
                    query.addAttr(new GtAttr("work items", new GtValue(selectedVm)));
                    GtAttr key = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel().getAttr("rule");
                    if (key != null && key.getValueList() != null && !key.getValueList().isEmpty())
                        rule_id = ((ProtectionNWSelectionNode) SelectionCallback.this.node).ruleResIdMap.get(key.getValueList().getFirstValue().getStringValue());
                    if (rule_id != null) {
                        query.addAttr(new GtAttr("vproxy group rule", new GtValue(rule_id)));
                        try {
                            res = SelectionCallback.this.node.getServiceProvider().sendMessage("networker/get_vproxy_merge_workitems", query, "networker/get_vproxy_merge_workitems");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            GwtDialog.exceptionDialog(SelectionCallback.this.node.getServiceProvider(), ex);
                            return;
                        }
                    }
                }
                GtObject previewObj = null;
                if (res != null && res.size() > 0) {
                    previewObj = res.objectAt(0);
                }

                List<String> previewUuidList = new ArrayList<String>();
                List<String> previewVmdkUuidList = new ArrayList<String>();
                if (previewObj != null && previewObj.getAttrList() != null && previewObj.getAttrList().size() > 0) {
                    GtValue previewValue = previewObj.getAttrList().getSingleValueForAttr("clients_preview");
                    if ((previewValue != null) && (previewValue.getStringValue() != null)
                            && !previewValue.getStringValue().trim().isEmpty()) {
                        GtObject previewItems = JSONtoGtObjectParser.jsonToGtObject(previewValue.getStringValue(), JSON_TYPES_MAP);
                        // list of vm ids to be backed up
                        GtValueList clientList = previewItems.getAttrList().getValueListForAttr("clients");
                        // VirtualMachine entries add their uuid; VMDisk entries add each disk
                        // uuid.
                        for (GtValue vmObj : clientList) {
                            String vm = vmObj.getAttrListValue().getSingleValueForAttr("type").getStringValue();
                            if ("VirtualMachine".equals(vm))
                                previewUuidList.add(vmObj.getAttrListValue().getSingleValueForAttr("uuid").getStringValue());
                            else {
                                if ("VMDisk".equals(vm)) {
                                    GtValueList diskids = vmObj.getAttrListValue().getValueListForAttr("disks");
                                    for (GtValue disk : diskids) {
                                        previewVmdkUuidList.add(disk.getStringValue());
                                    }
                                }
                            }
                        }
                    }
                }

                inclUuidList.addAll(previewUuidList);
                inclUuidList.addAll(previewVmdkUuidList);

                // Exclusions are kept only for machines whose uuid is among the previewed
                // VirtualMachine uuids.
                Iterator<Map.Entry<String, Set<VirtualObject>>> it = vmVmdkExclMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Set<VirtualObject>> pair = it.next();
                    if (!previewUuidList.contains(pair.getKey())) {
                        it.remove();
                    }
                }


                if (rule_id != null) {
                    String[] buttons = {GwtDialog.OK_BUTTON, GwtDialog.CANCEL_BUTTON};
                    dialog =
                            new GwtDialog(((ProtectionNWSelectionNode) SelectionCallback.this.node).getServiceProvider(), I18N.JI18N(178259, "Preview Virtual machines"),
                                    true, null, buttons, buttons, null, GwtDialog.CANCEL_BUTTON, this,
                                    dialogMeta, null, null, null, false, true, null, null);
                    if (vCenter != null) {
                        GtAttrList vCenterOrg = virtualizationMap.get(vCenter.getStringValue());
                        if (vCenterOrg != null) {
                            vCenterInfo = vCenterOrg.makeCopy();
                            // Machines are enabled by uuid and disks by the preview disk list.
                            updatePreviewTree(null, vCenterInfo, previewUuidList, previewVmdkUuidList);
                            dialog.getPanel().setAttr("preview_vm", new GtAttr("preview_vm", new GtValue(vCenterInfo)));
                            // Included ids lose their excluded entries, and machines with
                            // exclusions are replaced by their other disks, before paths are
                            // looked up under All.
                            updateIncludedList(inclUuidList, excluUuidList);
                            GtValueList paths = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getVirtualizationTopNode().getSelectionPaths(vCenter.getStringValue(), inclUuidList, "All");
                            if (paths != null && paths.size() > 0) {
                                String rootNode = vCenterInfo.getSingleValueForAttr("name").getStringValue();
                                GtAttr setNodeSelectionAttr =
                                        ((ProtectionNWSelectionNode) SelectionCallback.this.node).getTreeAttr(paths, rootNode, "preview_vm", inclMorefList, inclUuidList);
                                dialog.getPanel().setSelection("preview_vm", setNodeSelectionAttr.makeCopy());
                            }
                            setExcludedTableData();
                        }
                    }
                    dialog.setSize(new Dimension(550,500));
                    dialog.show();
                } else
                    GwtDialog.messageDialog(SelectionCallback.this.node.getServiceProvider(), I18N.JI18N(180969, "Please select a rule and try again."));
            }

			/**
			 * Updates the given included list as per the excluded list
			 * 
			 * @param inclUuidList
			 * @param excluUuidList
			 */
			private void updateIncludedList(List<String> inclUuidList, List<String> excluUuidList)
			{
				// Removes excluded ids and replaces each machine that has exclusions by its
				// non-excluded disks. Example: included [u1] with disks a, b, c and b excluded
				// becomes [a, c], in set order. A machine with exclusions must have an entry in
				// vmVmdkMap.
				List<String> vmkdkIds = new ArrayList<String>();

				Iterator<String> iterator = inclUuidList.iterator();

				while (iterator.hasNext())
				{
					String string = iterator.next();

					// if inclusion list contains the element of exclusion list, the
					// remove
					// from inclusion list
					if (excluUuidList.contains(string))
					{
						iterator.remove();
						continue;
					}
					else
					{
						if (vmVmdkExclMap.get(string) != null && !vmVmdkExclMap.get(string).isEmpty())
						{
							iterator.remove();

							Set<VirtualObject> exclList = vmVmdkExclMap.get(string);
							Set<VirtualObject> orgList = vmVmdkMap.get(string);

							for (VirtualObject virtualObject : orgList)
							{

								// if already disk is not available on the excluded
								// list
								// add those items in the inclusion list
								if (!exclList.contains(virtualObject))
								{
									vmkdkIds.add(virtualObject.getUUID());
								}

							}

						}
					}
				}

				if (!vmkdkIds.isEmpty())
				{
					inclUuidList.addAll(vmkdkIds);
				}

			}

			/**
			 * Prunes the preview tree to the selected entries and marks every
			 * remaining node as editable or not.
			 * 
			 * @return CHILD_TYPE
			 */
			public CHILD_TYPE updatePreviewTree(GtAttrList veCenterObj, GtAttrList node, List<String> enableList,
					List<String> vmUuids)
			{
				// Prunes the tree to the previewed entries and marks the nodes that stay. Root
				// nodes count only through their children. Other nodes need an id (moref-id, or
				// uuid + vm-morefid + vm-morefid) and are kept editable when that id or their uuid
				// is enabled; disks are kept only while their machine has a previewed disk.
				// Containers keep their surviving children, are not editable themselves, and
				// report GRANDCHILD_SELECTED when some children were removed.
				GtValueList veCenterObjChildren = node.getValueListForAttr("children");

				String currentType = node.getSingleValueForAttr("object_type").getStringValue();

				// for some nodes the type field is not found, so checking for
				// null value to avoid an exception
				GtValue virtualTypeValue = node.getSingleValueForAttr("type");

				String virtualMachineType = null;

				if (virtualTypeValue != null)
				{
					virtualMachineType = virtualTypeValue.getStringValue();
				}

				// virtual center and virtualization nodes are only checked
				// through their children
				if (!currentType.equals("virtualcenter") && !currentType.equals("virtualization"))
				{

					String vmMorefId = null;
					// Each entity should not have same uuid, this will ensure the
					// uniqueness for each node, in case
					// of vm-disk it is not possible to ensure uniqueness with uuid
					// attribute alone, compose uuid attribute
					// with vm-moref-id will ensure uniqueness for each vm-disk
					// entity

					GtValue tempVmMorefId = node.getSingleValueForAttr("moref-id");

					if (tempVmMorefId != null)
					{
						vmMorefId = tempVmMorefId.getStringValue();
					}
					else
					{
						 GtValue uuidVal = node.getSingleValueForAttr("uuid");
						 GtValue vmmorefIdVal = node.getSingleValueForAttr("vm-morefid");

						if (uuidVal != null && vmmorefIdVal != null)
						{
							vmMorefId = uuidVal.getStringValue() + "vm-morefid" + vmmorefIdVal.getStringValue();
						}

					}
					// nodes without any id are left out of the preview
					if (vmMorefId == null)
					{
						return CHILD_TYPE.NO_CHILD_SELECTED;
					}


					GtValue uuidTemp = node.getSingleValueForAttr("uuid");


					 // A previewed node records its children as disks in vmVmdkMap, for
					 // updateIncludedList.
					 if (uuidTemp != null && enableList.contains(uuidTemp.getStringValue()))
					 {
						 createVmVmdkMap(node, veCenterObjChildren, virtualMachineType);
					 }


					if (enableList.contains(vmMorefId))
					{
						node.add(new GtAttr("each node is editable", new GtValue(true)));
						return CHILD_TYPE.CHILD_SELECTED;
					}

					// fall back to the uuid when the node has one
					if (uuidTemp != null)
					{
						vmMorefId = uuidTemp.getStringValue();
					}

					if (enableList.contains(vmMorefId) || vmUuids.contains(vmMorefId))
					{
						// exclude the VMDisk unless its virtual machine is selected
						if (virtualMachineType != null && virtualMachineType.equals("VMDisk") && !isVMSelected)
						{
							return CHILD_TYPE.NO_CHILD_SELECTED;
						}
						else
						{
							node.add(new GtAttr("each node is editable", new GtValue(true)));
							return CHILD_TYPE.CHILD_SELECTED;
						}
					}
					else if (virtualMachineType != null && virtualMachineType.equals("VirtualMachine"))
					{
						// Example: machine u1 is not previewed but its disk d2 is. isVMSelected
						// becomes true, d2 is kept, d1 is removed, and u1 reports
						// GRANDCHILD_SELECTED.
						if (veCenterObjChildren != null)
						{

							for (GtValue value : veCenterObjChildren)
							{
								GtAttrList eachvmDiSkList = value.getAttrListValue();
								GtValue eachVMDiskUuid = eachvmDiSkList.getSingleValueForAttr("uuid");

								if (eachVMDiskUuid != null && vmUuids.contains(eachVMDiskUuid.getStringValue()))
								{
									isVMSelected = true;
									break;
								}
								else
								{
									isVMSelected = false;
								}
							}
						}
					}

				}

				if (veCenterObjChildren != null)
				{
					int childrenNode = veCenterObjChildren.size();
					int i = 0;
					// Removing a child shifts the list, so the index advances only past kept
					// children.
					while (i < veCenterObjChildren.size())
					{
						GtAttrList childNode = veCenterObjChildren.valueAt(i).getAttrListValue();
						CHILD_TYPE chType = updatePreviewTree(node, childNode, enableList, vmUuids);

						if (chType == CHILD_TYPE.NO_CHILD_SELECTED)
						{
							veCenterObjChildren.remove(i);
						}
						else
						{
							i++;
						}
					}


					if (veCenterObjChildren.size() == 0)
					{
						return CHILD_TYPE.NO_CHILD_SELECTED;
					}

					node.add(new GtAttr("each node is editable", new GtValue(false)));

					if (childrenNode != veCenterObjChildren.size())
					{
						return CHILD_TYPE.GRANDCHILD_SELECTED;
					}
					else
					{
						return CHILD_TYPE.CHILD_SELECTED;
					}

				}
				return CHILD_TYPE.NO_CHILD_SELECTED;
			}

			/**
			 * Maps the uuid of the given node to the entries of its children
			 */
			private void createVmVmdkMap(GtAttrList parentNode, GtValueList excludeList, String entityType)
			{
				// Adds each child as a VirtualObject carrying the parent's uuid, the parent's
				// moref-id (or its vm-morefid when it has none) and the type passed in. An object
				// is added only when a uuid, a parent uuid and a moref are known.
				GtValue parentId = parentNode.getSingleValueForAttr("uuid");
				GtValue vmMoref = parentNode.getSingleValueForAttr("moref-id");

				if (vmMoref == null)
				{
					vmMoref = parentNode.getSingleValueForAttr("vm-morefid");

				}

				String parentStr = null;
				String id = null;
				String vmmorefStr = null;
				VirtualObject excludedItem = null;

				for (GtValue gtValue : excludeList)
				{

					GtAttrList attrList = gtValue.getAttrListValue();
					GtValue value = attrList.getSingleValueForAttr("uuid");


					if (value != null)
					{
						id = value.getStringValue();
					}


					if (parentId != null)
					{
						parentStr = parentId.getStringValue();
					}

					if (vmMoref != null)
					{
						vmmorefStr = vmMoref.getStringValue();
					}

					String name = attrList.getSingleValueForAttr("name").getStringValue();

					if (id != null && parentStr != null && vmmorefStr != null)
					{
						excludedItem = new VirtualObject(id, parentStr, name, vmmorefStr, entityType);

						// One set per parent uuid, so the same disk is recorded once.
						if (vmVmdkMap.get(parentStr) != null)
						{
							if (!(vmVmdkMap.get(parentStr).contains(excludedItem)))
							{
								vmVmdkMap.get(parentStr).add(excludedItem);
							}

						}
						else
						{
							Set<VirtualObject> vmdk = new HashSet<VirtualObject>();
							vmdk.add(excludedItem);
							vmVmdkMap.put(parentStr, vmdk);
						}

					}

				}

			}

			/**
			 * Builds the JSON with the vCenter name and the moref ids of the
			 * selected clients
			 * 
			 * @return the JSON, or null when no vCenter is set
			 */
			private String getSelectedClients()
			{

				// Builds the same {vcenter_name, clients} JSON that processResult saves, from the
				// panel's vcenter and tree selection. It also stores the vcenter in
				// SelectionCallback's vCenterString and returns null while that field is null.
				String jsonString = null;
				GtValueList morefID = new GtValueList();
				GtObject clientsObject = new GtObject();

				GtValueList vCenterValueList = null;
				GtObjectPanel panel = ((ProtectionNWSelectionNode) SelectionCallback.this.node).getResourceEditorDialog().getPanel();
				GtAttr vCenterAttr = panel.getAttr("vcenter");
				if (vCenterAttr != null)
				{
					vCenterValueList = vCenterAttr.getValueList();
				}
				GtAttr vCenterName = null;
				if (vCenterValueList != null)
				{
					vCenterName = new GtAttr("vcenter_name", vCenterAttr.getValueList().getFirstValue());
				}
				if (vCenterName != null)
				{
					clientsObject.addAttr(vCenterName);
				}

				if (vCenterValueList != null)
				{
					vCenterString = vCenterValueList.getFirstValue().getStringValue();
				}
				GtAttr clientsAttr = new GtAttr("clients", GtValue.GT_ATTRLIST);

				String subType = panel.getAttr("work item subtype").getValueList().get(0).getStringValue();

				GtAttr browsevCenterAttr = panel.getAttr("browse_vcenter");
				if ((browsevCenterAttr != null) && (browsevCenterAttr.getValueList() != null))
				{

					ProtectionNWSelectionNode protectionNWSelectionNode = (ProtectionNWSelectionNode) SelectionCallback.this.node;
					protectionNWSelectionNode.getMorefId(browsevCenterAttr, morefID, subType);
				}

				clientsAttr.addValueList(morefID);
				clientsObject.addAttr(clientsAttr);
				if (vCenterString != null)
				{

					jsonString = JSONtoGtObjectParser.gtObjectToJSON(clientsObject, JSON_TYPES_MAP);
				}

				return jsonString;

			}
        }

		/**
		 * Opens the properties editor for a given row of a given node.
		 */
		static class ResourcePropertiesAction extends RapResourcePropertiesAction
		{

			private GtAttr selectedRow;
			private RapResourceNode selectionResourceNode;

			ResourcePropertiesAction(ServiceProvider provider, RapResourceNode selectionResourceNode, GtAttr selectedRow)
			{
				this.selectedRow = selectedRow;
				this.selectionResourceNode = selectionResourceNode;

			}

			public void performAction(ActionEvent e) throws UnsupportedSelectionException
			{
				// The inherited node is set to the given node before the row is identified and the
				// editor launched.
				node = selectionResourceNode;
				selectionResourceNode.identifySelectedResource(selectedRow);
				launchResourceEditor();

			}

		}

		/**
		 * Depth-first search of the component tree for a button or comment display with the given
		 * name; returns null when none matches.
		 */
		private Component getComponent(String name, Component component)
		{
			Component tempComponent = null;

			if ((Object) component instanceof ButtonGtOrnamentDisplay)
			{
				ButtonGtOrnamentDisplay button = (ButtonGtOrnamentDisplay) (Object) component;
				if (button.getName() != null && button.getName().equals(name))
				{
					return component;
				}

			}
			else
			{
				if ((Object) component instanceof CommentGtOrnamentDisplay)
				{
					CommentGtOrnamentDisplay comment = (CommentGtOrnamentDisplay) (Object) component;
					if (comment.getName() != null && comment.getName().equals(name))
					{
						return component;
					}

				}
			}

			for (Component temp : ((Container) component).getComponents())
			{
				tempComponent = getComponent(name, temp);

				if (tempComponent != null)
				{
					break;
				}

			}

			return tempComponent;
		}

		
		/**
		 * Lists the resources a picker should offer: in add mode, those whose resource identifier
		 * cut before "(" is in neither table; otherwise, those found in them. Each row gets select
		 * false and, for client or NAS nodes, policy information. When editTable has rows, its own
		 * list is extended, so they come first. Example in add mode: tables holding a, a query
		 * returning a and b, add b.
		 */
		private GtObject getAllDataForResource(ProtectionNWSelectionNode selectionNode, RapResourceNode node, String type, boolean add,
				TableGtAttrDisplay table, TableGtAttrDisplay editTable, String tableName)
		{

			List<String> filterList = new ArrayList<String>();

			GtAttr filterAttr = table.getAttr();
			if (filterAttr != null)
			{
				GtValueList filterAttrValueList = filterAttr.getValueList();
				if (filterAttrValueList != null)
				{

					for (int i = 0; i < filterAttrValueList.size(); i++)
					{

						String resourceName = filterAttrValueList.get(i).getAttrListValue()
								.findSingleValueForAttr("resource identifier").getStringValue();

						int index = resourceName.indexOf("(");

						if (index != -1)
						{
							resourceName = resourceName.substring(0, index);
						}
						filterList.add(resourceName.trim());

					}

				}
			}

			GtObject returnObject = new GtObject();

			try
			{

				GtAttrList showList = node.getShowList();

				GtObjectList resourceOjectList = selectionNode.performRapQuery(type, new GtAttrList(), selectionNode.getMessage(MSG_GET_DETAILS_INSTANCE), showList);
				node.generateResnum(resourceOjectList);
				GtAttr tableAttr = new GtAttr(tableName);
				GtValueList valueList = new GtValueList();

				if(editTable != null){
					GtAttr editTableAttr = editTable.getAttr();  
					if(editTableAttr != null && editTableAttr.getValueList() != null) {

						valueList = editTableAttr.getValueList();
						for (int i = 0; i < valueList.size(); i++)
						{
							String resourceName = valueList.get(i).getAttrListValue().findSingleValueForAttr("resource identifier").getStringValue();
							int index = resourceName.indexOf("(");
							if (index != -1)
							{
								resourceName = resourceName.substring(0, index);
							}
							filterList.add(resourceName.trim());
						}
					}
				}



				Map<String, GtAttrList> selectionPolicy = null;

				if (node instanceof DevicesNWNASDeviceFolder)
				{
					selectionPolicy = ((DevicesNWNASDeviceFolder) node).getNasDeviceSelectionsPolicies();
				}
				else
				{
					if (node instanceof ConfigNWClientNode)
					{
						selectionPolicy = ((ConfigNWClientNode) node).getClientSelectionsPolicies();
					}
				}




				for (int i = 0; i < resourceOjectList.size(); i++)
				{
					GtObject object = resourceOjectList.get(i);
					GtAttrList objectAttrList = object.getAttrList();

					if(node instanceof DevicesNWNASDeviceFolder)
					{
						((DevicesNWNASDeviceFolder) node).addSelectionInfo(selectionPolicy, objectAttrList);
					}
					else
					{
						if(node instanceof ConfigNWClientNode)
						{
							((ConfigNWClientNode) node).addSelectionInfo(selectionPolicy, objectAttrList);
						}
					}



					String resNum = objectAttrList.findSingleValueForAttr("resource identifier").getStringValue();

					resNum = resNum.substring(0, resNum.indexOf("("));



					if (add)
					{

						if (!filterList.contains(resNum.trim()))
						{
							objectAttrList.add(new GtAttr("select", new GtValue(false)));
							valueList.add(new GtValue(objectAttrList));
						}


					}
					else
					{

						if (filterList.contains(resNum.trim()))
						{
							objectAttrList.add(new GtAttr("select", new GtValue(false)));
							valueList.add(new GtValue(objectAttrList));
						}
					}

				}

				if (valueList.size() > 0)
				{
					tableAttr.addValueList(valueList);
					returnObject.addAttr(tableAttr);
				}
			}
			catch (Exception exception)
			{
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), exception);
			}

			return returnObject;
		}


    }//end of inner class SelectionCallback

	/**
	 * Builds a column meta entry; a CheckBox column also gets the domain [true, false].
	 */
	public GtAttr createColumn(String name, int xPos, int yPos, String displayName, String control, String type,
			String flag)
	{

		GtAttr columnAttr = new GtAttr(name, GtValue.GT_ATTRLIST);
		GtAttrList columnAttrList = new GtAttrList();
		columnAttrList.addAttr(new GtAttr("xPos", new GtValue(xPos)));
		columnAttrList.addAttr(new GtAttr("yPos", new GtValue(yPos)));
		columnAttrList.addAttr(new GtAttr("display_name", new GtValue(displayName)));
		columnAttrList.addAttr(new GtAttr("control", new GtValue(control)));
		columnAttrList.addAttr(new GtAttr("type", new GtValue(type)));
		columnAttrList.addAttr(new GtAttr("flags", new GtValue(flag)));

		if (control.equals("CheckBox"))
		{

			GtAttr domainAttr = new GtAttr("domain", new GtValue(true));
			domainAttr.getValueList().add(new GtValue(false));
			columnAttrList.addAttr(domainAttr);

		}

		columnAttr.addValue(new GtValue(columnAttrList));

		return columnAttr;
	}

	@Override
	protected String getResourceTypeForDisplay()
	{
		return NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP;
	}
	
	/**
	 * Replaces the editor listener with a SelectionCallback carrying the same new-resource flag
	 * and keeps it in currentListener for processResult, processAction and processEvent. The
	 * listener passed in must be a ResourceEditorListener.
	 */
	protected GtActionListener updateRapResourceCallback(GtActionListener listener)
	{
		this.currentListener = new ProtectionNWSelectionNode.SelectionCallback(this,
				((RapResourceNode.ResourceEditorListener) listener).isNewResource());
		return this.currentListener;
	}
	
	/**
	 * Copy that prepares the group through the edit path and opens a create editor seeded with its
	 * attributes. vmware groups of subtype VMDK or VirtualMachine are refused with a message.
	 */
	public static class ConfigSelectionCopyAction extends RapResourceCopyAction
	{
		/**
		 * Refuses to copy VMware groups of VMDK or VirtualMachine sub-type.
		 */
		protected void launchResourceEditor()
		{
			GtObject instance = null;
			GtObject meta = null;

			try
			{
				GtObjectList objectList = new GtObjectList();
				// A failure while building the dialog is shown and nothing opens.
				meta = node.getResourceEditorMetaAndInstance("edit_resource", objectList);
				if (objectList.size() > 0)
				{
					instance = objectList.objectAt(0);
				}
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(getServiceProvider(), e);
				return;
			}

			ResourceEditorListener listener = new ResourceEditorListener(node, true, meta);

			if (instance != null)
			{
				String type = instance.getAttrList().getSingleValueForAttr("type").getStringValue();
				if (type.equals("NSR Protection Group"))
				{
					String itemType = instance.getAttrList().getSingleValueForAttr("work item type")
							.getStringValue();
					if (itemType.equalsIgnoreCase("vmware"))
					{
						String itemSubType = instance.getAttrList().getSingleValueForAttr("work item subtype")
								.getStringValue();

						if (itemSubType.equals("VMDK") || itemSubType.equals("VirtualMachine"))
						{
							GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(157669,
											"A VMware group having VMDK OR VirtualMachine sub-type cannot be copied."));
							return;
						}

					}
				}

				// The copy flag makes launchResourceEditor treat the create like an edit, except
				// that the type stays changeable.
				node.launchResourceEditor(listener, "create_resource", instance.getAttrList(), true);
			}
		}
	}
	
	/**
	 * Returns the table rows whose name is in selectionNames, in table order. It uses the cached
	 * full instance unless reload is set or nothing has been cached yet.
	 */
	public GtValueList getSelections(GtValueList selectionNames, boolean reload)
			throws Exception
	{

		GtValueList list = new GtValueList();

		GtObject instanceObject = instance_local;

		if (instance_local == null || reload)
		{
			instanceObject = getDetailsInstanceObject(false);
		}

		GtAttrList instanceList = instanceObject.getAttrList();

		GtValueList instanceValueList = instanceList.getValueListForAttr("table_display");

		for (int i = 0; i < instanceValueList.size(); i++)
		{
			GtValue eachGroup = instanceValueList.get(i);

			GtAttrList eachGroupAttrList = eachGroup.getAttrListValue();

			GtValue groupName = eachGroupAttrList.getSingleValueForAttr("name");

			if (selectionNames.contains(groupName))
			{
				list.add(new GtValue(eachGroupAttrList));
			}
		}

		return list;
	}

	public GtAttrList getSelection(GtValue selectionName) throws Exception
	{

		GtValueList selectionNames = new GtValueList();

		selectionNames.add(selectionName);

		GtValueList selections = getSelections(selectionNames, false);

		// Null when no row has that name.
		if (selections != null && selections.size() > 0)
		{
			return selections.valueAt(0).getAttrListValue();
		}

		return null;

	}


  /**
   * Adds or removes Client Resource IDs on a set of Protection Group selections.
   * 
   * @param sp service provider used for the queries and updates.
   * @param selectionResources key-> Selection name value-> Client resource IDs.
   * @param addWorkItem true if work item needs to be added, false to remove it.
   * @throws Exception if a query or update fails.
   */
 public static void addOrRemoveClientOnSelection(ServiceProvider sp,  Map<String, List<String>> selectionResources,
                                          boolean addWorkItem) throws Exception {

    // For each group, fetches its resource identifier and work items, removes every given client
    // id, re-adds it when adding, and then saves. Example: work items [c1, c2] with [c2, c3] added
    // become [c1, c2, c3]; removing [c2] gives [c1]. Groups the query does not find are skipped.
    Iterator<Map.Entry<String, List<String>>> iterator = selectionResources.entrySet().iterator();

    // List of attributes required for 'query_resources' query.
    GtAttrList showList = new GtAttrList();
    showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
    showList.addAttr(new GtAttr("work items", new GtValue("string")));

    // Iterate over selection names. Fire one resources_query for each selection to
    // populate resource ID and existing work items.
    while (iterator.hasNext()) {
      Map.Entry<String,List<String>> entry = iterator.next();
      String selectionName = entry.getKey();

      GtAttrList queryAttrs = new GtAttrList();
      queryAttrs.addAttr(new GtAttr("name", new GtValue(selectionName)));
      GtObjectList res = ProtectionNWPolicyFolder.getNode(sp).performRapQuery ("NSR Protection Group", 
                                                                      queryAttrs, "networker/query_resources", showList);
      if (res != null && res.size() > 0) {
        GtAttr selectionResIdAttr = res.get(0).getAttrList().getAttr("resource identifier");
        GtAttr workItemsAttr  = res.get(0).getAttrList().getAttr("work items");

        // A group without work items gets an empty list, so adding still works.
        GtValueList workItemsList = workItemsAttr.getValueList();
        // work items list can be missing.
        if (workItemsList == null) {
          workItemsList = new GtValueList();
          workItemsAttr.addValueList(workItemsList);
        }

        // List of Client resource ids to be added to or removed from a selection.
        List<String> clientResourceIds = entry.getValue();
        for (String clientResourceId : clientResourceIds) {
          GtValue clientResId = new GtValue(clientResourceId);
          // If client with same resource id exists in work items list, then remove it
          // else it will be duplicated.
          workItemsList.remove(clientResId);
          // Add value in work items list only if addWorkItem is true.
          // otherwise workItemsList will be removed of existing client resource Id.
          if (addWorkItem) {
            workItemsList.addValue(clientResId);
          }
        }
        // Construct Resource attribute list.
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(sp.getCurrentServer())));
        query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
        query.addAttr(selectionResIdAttr);
        query.addAttr(workItemsAttr);
        // Update the selection.
        sp.sendMessage("networker/update_resource", query, "networker/update_resource");
      }
    }
  }

  /**
   * Show or hide the 9.3 rule components:
   * Preview button, add rule button, rule list box.
   */
  private void enableCompFor93 (boolean enableComp) {
    // enableComp=true means this feature is not supported and the components are hidden.
    // !enableComp=true means this feature is supported.
    getResourceEditorDialog().getPanel().setFlagForAttrInPanel("preview_rule", "invisible", enableComp);
    // When the rule components are shown, preview_rule starts read-only; choosing a vcenter
    // enables it.
    if (!enableComp) { disableComponent(getResourceEditorDialog().getPanel(), !enableComp, "preview_rule"); }
    getResourceEditorDialog().getPanel().setFlagForAttrInPanel("add_rule", "invisible", enableComp);
    getResourceEditorDialog().getPanel().setFlagForAttrInPanel("rule", "invisible", enableComp);
  }


  /**
   * Disable Component if the parameter
   * disableCompFlag is true, else enable.
   */
  private void disableComponent (GtObjectPanel panel,  boolean disableCompFlag, String attrFullName) {

    // An empty flags list is sent when enabling and a list holding ro when disabling.
    GtAttr flagsAttr = new GtAttr("flags", GtValue.GT_STRING);

    if (disableCompFlag) {
      // Adding the read-only flag disables the component.
      flagsAttr.addValue(new GtValue("ro"));
    }

    GtAttrList alFlag = new GtAttrList();
    alFlag.addAttr(flagsAttr);
    // Update read-only flag for the attribute from panel.
    panel.updateMeta (new GtAttr(attrFullName, new GtValue(alFlag)));
  }

  /**
   * Update the rule combo box domain with the given rule names.
   * @param rulesNames Rule Names 
   */
  private void updateRuleListCombo (Set<String> rulesNames) {
    // Creating domain list for RULE DROP DOWN.
    GtValueList valueList = new GtValueList();
    // Names are added in the set's iteration order.
    for (String ruleName: rulesNames) {
      valueList.add (new GtValue (ruleName));
    }
    GtAttrList domainList = new GtAttrList();
    // Creating domain for rule list combo field.
    GtAttr domainAttr = new GtAttr("domain");
    domainAttr.addValueList(valueList);
    // Adding Domain attributes to domain list.
    domainList.addAttr(domainAttr);

    // Update RULE DROP DOWN domject.
    getResourceEditorDialog().updateMeta(new GtAttr("rule", new GtValue(domainList)));
  }

  /**
   * Call query_resources for "NSR Rule" and rebuild the map of VMware rule names to rule ids.
   */
  public void updateRuleList() {
    // Empty query attributes: fetch all rules.
    GtAttrList attrQuery = new GtAttrList();
    // Fetches all rules with name, definition and resource identifier, then rebuilds ruleResIdMap
    // from those whose definition names the datasource GTA_PROTECTION_RULE_DATASOURCE_VMWARE. A
    // failing query is shown and leaves the map empty.
    GtAttrList showList = new GtAttrList();
    showList.addAttr (new GtAttr("name", new GtValue("string")));
    showList.addAttr (new GtAttr("rule definition", new GtValue("string")));
    showList.addAttr (new GtAttr("resource identifier", new GtValue("string")));

    GtObjectList resList = null;
    try {
      resList = performRapQuery("NSR Rule", attrQuery,
                                "networker/query_resources", showList);
    } catch (Exception ex) {
      GwtDialog.exceptionDialog(getServiceProvider(), ex);
    }

    // Clear ruleResId map.
    if (!ruleResIdMap.isEmpty()) {
      ruleResIdMap.clear();
    }

    // Checking resources returned from the query.
    if (resList != null && !resList.isEmpty()) {

      for (GtObject res : resList) {
        GtValue val = res.getAttrList().getSingleValueForAttr("rule definition");
        if (val != null) {
          GtObject ruleDefinition = JSONtoGtObjectParser.jsonToGtObject(val.getStringValue(),
              ProtectionNWRuleNode.JSON_TYPES_MAP);
          // Next check if we found the rule definition.
          if (ruleDefinition != null && ruleDefinition.getAttrList() != null) {
            // Get datasource type for rule
            GtValue datasourceTypeAttrVal = ruleDefinition.getAttrList().getSingleValueForAttr(
                "ruleDataSourceType");

            // Only rules with a VMware datasource type are added to ruleResIdMap.
            if (datasourceTypeAttrVal != null && datasourceTypeAttrVal.getStringValue().equals(
                NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE)) {
              GtValue name = res.getAttrList().getSingleValueForAttr("name");
              GtValue resValue = res.getAttrList().getSingleValueForAttr("resource identifier");
              if (name != null && resValue != null) {
                // The stored id is the resource identifier as cut by NetWorkerUtil.getResIdString.
                String resId = NetWorkerUtil.getResIdString(resValue);
                ruleResIdMap.put(name.getStringValue(), resId);
              }
            }
          } // Found rule definition
        } // rule definition
      } // for loop
    } // rule list not null
  }

}
