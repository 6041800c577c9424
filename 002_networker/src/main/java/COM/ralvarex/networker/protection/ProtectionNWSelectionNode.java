package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.networker.devices.DevicesNWNASDeviceFolder;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
    private static final GtValue SUBTYPE_VIRTUALMACHINE = new GtValue("VirtualMachine");
    private static final GtValue SUBTYPE_VMDISK = new GtValue("VMDK");
    private static final GtValue SUBTYPE_ALL = new GtValue("All");
    private static final GtValue SUBTYPE_NONE = new GtValue("None");
    private static final String ADD_VCENTER = "addVCenter";
    protected static final String ATTRIBUTE_DISPLAY_PATH = "/display_desc/attribute_display/";
    /**
     * Resolves to "/display_desc/attribute_display/components/General/components".
     */
    protected static final String GENERAL_COMPS_PATH = ATTRIBUTE_DISPLAY_PATH + "components/General/components";
    private static final String RDZ_COMPS_PATH = ATTRIBUTE_DISPLAY_PATH + "components/restricted_data_zones/components";
    protected static final String DATE_EXCEPTION = I18N.JI18N(152779,"Start Date should be lesser than End Date");
    protected static final String WORK_ITEM_DESC = "work item desc";
    protected static final String STATIC = "static";
    protected static final String DYNAMIC = "dynamic";
    protected static final String VMWARE_DEFAULT = "VMware Default-";
    /**
     * Table action for this node that always answers the drag inquiry with true, then passes every
     * command, that one included, on to the default handling.
     */
    private class SelectionNodeTableGtAction extends NavigationNode.DefaultTableGtAction
    {
        public SelectionNodeTableGtAction() {
            super(ProtectionNWSelectionNode.this, null);
        }

        public void gtActionPerformed(GtActionEvent e) 
        {
            if (e.isCommand("inquiry_allow_drag")) {
                   e.respond(new Boolean(true));
                }
                // Runs for all commands, so the default handling still sees the drag inquiry after
                // it has been answered here.
                super.gtActionPerformed(e);
        }
    };

    /**
     * Tells the JSON parser how to read each field: "clients" as an array of objects, and the
     * dotted key "clients.disks" as a plain array inside each client.
     */
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
    static {
        JSON_TYPES_MAP.put("clients", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY);
        JSON_TYPES_MAP.put("clients.disks", JSONtoGtObjectParser.JSON_TYPES.ARRAY);
    } 

    /**
     * Action types allowed for each kind of work item. The VM and VMDK lists have the same
     * contents, as do the saveset and query lists, but each kind keeps its own list.
     */
    static final List<String> CLIENT_TYPE_ACTIONS = Arrays.asList(new String[]{"probe", 
    		"check connectivity",
    		"traditional",
    		"snapshot",
    		"server backup",
    		"VBA checkpoint discover"});
    static final List<String> NAS_TYPE_ACTIONS = Arrays.asList(new String[]{"NAS snapshot"});
    static final List<String> VMWARE_VMDK_TYPE_ACTIONS = Arrays.asList(new String[]{"vmware"});
    static final List<String> VMWARE_VM_TYPE_ACTIONS = Arrays.asList(new String[]{"vmware"});
    static final List<String> SAVESET_TYPE_ACTIONS = Arrays.asList(new String[]{"clone"});
    static final List<String> QUERY_TYPE_ACTIONS = Arrays.asList(new String[]{"clone"});
    static final List<String> SERVER_BACKUP_TYPE_ACTIONS = Arrays.asList(new String[]{"server backup"});

    /**
     * Each flag list holds 17 entries, read by position, so all four must stay the same length and
     * order. The VM list matches this one except that its first entry is true and its last is
     * false. The VMDK list has only its last entry true.
     */
    private static final List<Boolean> ALL_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{false,true,true,true,true,true,true,true,true,true,true,false,false,true,true,false,true});
    private static final List<Boolean> VMDISK_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true});
    private static final List<Boolean> VM_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{true,true,true,true,true,true,true,true,true,true,true,false,false,true,true,false,false});
    private static final List<Boolean> NO_PROTECTION_GROUPS = Arrays.asList(
            new Boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false});
    protected static final String ACTIONSEQ_POLICIES_LIST = "actionSeqPoliciesList"; 
    protected static final String QUERY_POLICIES_LIST = "queryPoliciesList";
    protected static final String QUERY_ACTIONSEQ_LIST = "queryActionSeqList";
    protected static final String QUERY_ACTION_LIST = "queryActionList";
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
    /**
     * Lines up by index with the unit lists below and counts hours: 24 per day, 168 per week
     * (7*24), 720 per month (30*24), 8760 per year (365*24). For example, 3 weeks is 3*168 = 504.
     */
    private static final List<Integer> DAYS = Arrays.asList(new Integer[]{1, 24, 168, 720, 8760});
    /**
     * These three lists share one order (hours, days, weeks, months, years), so a unit found in
     * one list has the same index in the others.
     */
    private static final List<GtValue> TIME_UNITS_DOMAIN = Arrays.asList(new GtValue[]{HOURS_DOMAIN_AGO,DAYS_DOMAIN_AGO,
    	WEEKS_DOMAIN_AGO,MONTHS_DOMAIN_AGO,YEARS_DOMAIN_AGO});
    private static final List<GtValue> TIME_UNITS_DOMAIN_WO_AGO = Arrays.asList(new GtValue[]{HOURS_DOMAIN,DAYS_DOMAIN,
    	WEEKS_DOMAIN,MONTHS_DOMAIN,YEARS_DOMAIN});
    private static final List<GtValue> TIME_UNITS_DISPLAY_DOMAIN = Arrays.asList(new GtValue[]{new GtValue(I18N.JI18N(3019, "Hours")),
    	new GtValue(I18N.JI18N(3020, "Days")),
    	new GtValue(I18N.JI18N(3021, "Weeks")), new GtValue(I18N.JI18N(3022, "Months")), 
    	new GtValue(I18N.JI18N(3023, "Years"))});

     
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

    public Map<String, String> getRuleResIdMap() {
		return ruleResIdMap;
	}

	private Map<String, String> ruleResIdMap =  new HashMap<String, String>();  

    private SelectionCallback currentListener;
    protected ConfigNWClientNode clientNode;
    private ConfigNWVirtualizationTopNode virtualizationNode;
    protected DevicesNWNASDeviceFolder nasDeviceNode;
    protected static String PROTECTION_GROUP_BRAND = I18N.JI18N(16697, "Group");
    private GtAttr policyActionSeqAttr;



    private GtValue selectionName;
    private GtObject instance_local;
    private GtValueList vCenterDomainList;
    /**
     * Static, so one value is shared by every node of this class.
     */
    private static GtObject excludedObject = null;
    private GtAttr backupPolicyAtionSeqValue = null;

    
    public ProtectionNWSelectionNode() {
   		
    }

    public ProtectionNWSelectionNode(String serverName,
                              RootNavigationNode rootNode,
                              ServiceProvider provider) {
        super(serverName, "NSR Protection Group", NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL, "i_tree_selection_16",
                rootNode, provider);
       // Installs the table action that allows dragging rows out of this node's table.
       gtActions = new BasicGtAction[]
                  { new SelectionNodeTableGtAction() };
    }
    
    public ConfigNWVirtualizationTopNode getVirtualizationTopNode() {
    	intializeVirtualizationTopNode(); 
    	return virtualizationNode;
    }
    /**
     * Looks the node up only once, by server plus the localized folder name. If the lookup returns
     * null, the field stays null and the next call tries again.
     */
    private void intializeVirtualizationTopNode() {
        if (virtualizationNode == null)
        {
        	String path[] = new String[]{getServer(),I18N.JI18N(103377, "VMware View")};
        	virtualizationNode =  (ConfigNWVirtualizationTopNode)(ConfigNWVirtualizationTopNode)(getServiceProvider().getNode(
                    NetWorkerConstants.GTV_TASK_PROTECTION,null,path,false));
        }
    	
    }
    
    /**
     * Rebuilds the choices for the "vcenter" field from the hypervisor resources. It does nothing
     * unless the editor dialog and its panel are open.
     */
    public void updateVCenterList() {
        if (getResourceEditorDialog() != null && 
        		getResourceEditorDialog().getPanel() != null) {
	    		try{
                    GtAttrList wantedList = new GtAttrList();
                    wantedList.addAttr(new GtAttr("environment", new GtValue("string")));
                    wantedList.addAttr(new GtAttr("name", new GtValue("string")));
	    			GtObjectList res = ConfigNWVirtualizationTopNode.queryHypervisorResources(this, null,  wantedList);
	    			// The list is cleared only after the query returns. If the query throws, the
	    			// old names stay and are applied again below. If the query returns null or
	    			// nothing, the list ends up empty.
	    			vCenterDomainList.removeAllElements();
	    			if(res != null && res.size() > 0) {
	    				for(int i = 0; i < res.size() ; i++) {
	    					vCenterDomainList.add(((GtObject) res.get(i)).getAttrList().getSingleValueForAttr("name"));
	    				}	    				
	    			}
	    		}catch(Exception err) {
	               	GwtDialog.exceptionDialog(this.getServiceProvider(),err);
	    		}
	    		GtAttrList al = new GtAttrList();
	    		// The same names are used both as stored values and as display labels.
	    		GtAttr domainAttr = new GtAttr("domain", 9);
	    		domainAttr.addValueList(vCenterDomainList);
	    		GtAttr displayDomainAttr = new GtAttr("display_domain", 9);
	    		displayDomainAttr.addValueList(vCenterDomainList);
	    		al.addAttr(domainAttr);
	    		al.addAttr(displayDomainAttr);
	    		// The current value is read before updateMeta and written back after it, so the
	    		// user's choice remains selected under the new domain.
	    		GtAttr vCenterAttr = getResourceEditorDialog().getPanel().getAttr("vcenter");
	    		getResourceEditorDialog().getPanel().updateMeta(new GtAttr("vcenter", new GtValue(al)));
	    		getResourceEditorDialog().getPanel().setAttr("vcenter", vCenterAttr);
        }

	}
    
    public ConfigNWClientNode getClientNode() {
    	intializeClientNode(); 
    	return clientNode;
    }
    protected void intializeClientNode() {
        if (clientNode == null)
        {
        	String path[] = new String[]{getServer(),I18N.JI18N(2591, "Clients")};
        	clientNode =  (ConfigNWClientNode)(ConfigNWClientNode)(getServiceProvider().getNode(
                    NetWorkerConstants.GTV_TASK_PROTECTION,null,path,false));
        }
    	
    }
    private void intializeNASDeviceNode() {
        if (nasDeviceNode == null)
        {
        	String path[] = new String[]{getServer(),I18N.JI18N(104136, "NAS Devices")};
        	nasDeviceNode =  (DevicesNWNASDeviceFolder)(DevicesNWNASDeviceFolder)(getServiceProvider().getNode(
                    NetWorkerConstants.GTV_TASK_DEVICES,null,path,false));
        }
    	
    }
    public DevicesNWNASDeviceFolder getNASDeviceNode() {
    	intializeNASDeviceNode(); 
    	return nasDeviceNode;
    }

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
     * Finds this node under the current server. The cast fails if a node of another type is
     * registered at that path.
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
     * Removes the three column actions, swaps the generic copy and delete actions for the
     * selection versions in the same position, and adds the two wizard actions at the end.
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
        	ProtectionNWSelectionNode node = (ProtectionNWSelectionNode)getSelection();
        	// Must run before getNameSelected so that the names reflect the current selection.
        	node.identifySelectedResource();
        	GtAttr[] ns = node.getNameSelected();
        	// Uses the first value of the first selected name as the starting group. It stays null
        	// when nothing is selected.
        	String initialGroup = null;
            if(ns != null && ns.length > 0) {
        		initialGroup = ns[0].getValueList().valueAt(0).getStringValue();
            }
        	ClientConfigWizard configWizard = new ClientConfigWizard(node.clientNode,initialGroup,null,true,false);
            configWizard.show();
            
        }
    }
    
	/**
	 * Behaves the same as the single-client action, except that the last wizard argument is true.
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
        	configWizard = new ClientConfigWizard(node.clientNode,initialGroup,null,true,true);
            configWizard.show();
            
        }
    }

    public GtObject getDetailsInstanceObject()
    {
        // Same as calling the overload with false.
        return this.getDetailsInstanceObject(false);
    }

}
