/*
 * Serves as the navigation node for protection group resources on a server, and is also reused by
 * subclasses through the wider constructors. It builds the group's details-menu actions, finds
 * related nodes (clients, NAS devices, the virtualization view) by asking the service provider for
 * a server-plus-label path, and rebuilds the vcenter choice list in an open resource editor. A
 * static initializer fills constant tables once: action-name lists, query resource names with
 * matching flag lists, time unit domains, and a pair of work-item maps that translate in opposite
 * directions. Nested actions copy a group through the resource editor, let table rows be dragged,
 * and open client configuration wizards preset with the selected group's name.
 */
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
import java.util.List;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {
    private static final GtValue SUBTYPE_VIRTUALMACHINE;
    private static final GtValue SUBTYPE_VMDISK;
    private static final GtValue SUBTYPE_NONE;
    private static final String ADD_VCENTER = "addVCenter";
    /**
     * GENERAL_COMPS_PATH and RDZ_COMPS_PATH both extend ATTRIBUTE_DISPLAY_PATH with a
     * components/<section>/components suffix.
     */
    protected static final String ATTRIBUTE_DISPLAY_PATH = "/display_desc/attribute_display/";
    protected static final String GENERAL_COMPS_PATH = "/display_desc/attribute_display/components/General/components";
    private static final String RDZ_COMPS_PATH = "/display_desc/attribute_display/components/restricted_data_zones/components";
    protected static final String DATE_EXCEPTION;
    protected static final String WORK_ITEM_DESC = "work item desc";
    protected static final String STATIC = "static";
    protected static final String DYNAMIC = "dynamic";
    protected static final String VMWARE_DEFAULT = "VMware Default-";
    /**
     * Action-type names grouped by the kind of work item they act on; CLIENT_TYPE_ACTIONS has six
     * names, while SAVESET and QUERY both hold only clone and both VMware lists hold only vmware.
     */
    static final List<String> CLIENT_TYPE_ACTIONS;
    static final List<String> NAS_TYPE_ACTIONS;
    static final List<String> VMWARE_VMDK_TYPE_ACTIONS;
    static final List<String> VMWARE_VM_TYPE_ACTIONS;
    static final List<String> SAVESET_TYPE_ACTIONS;
    static final List<String> QUERY_TYPE_ACTIONS;
    static final List<String> SERVER_BACKUP_TYPE_ACTIONS;
    /**
     * Each of these three lists holds 17 flags, the same count as QUERY_RESOURCES; VMDISK sets
     * only the last flag, NO sets none, and VM sets the first eleven plus the fourteenth and
     * fifteenth.
     */
    private static final List<Boolean> VMDISK_PROTECTION_GROUPS;
    private static final List<Boolean> VM_PROTECTION_GROUPS;
    private static final List<Boolean> NO_PROTECTION_GROUPS;
    protected static final String ACTIONSEQ_POLICIES_LIST = "actionSeqPoliciesList";
    protected static final String QUERY_POLICIES_LIST = "queryPoliciesList";
    protected static final String QUERY_ACTIONSEQ_LIST = "queryActionSeqList";
    protected static final String QUERY_ACTION_LIST = "queryActionList";
    private static final List<String> QUERY_RESOURCES;
    private static final GtValue HOURS_DOMAIN;
    private static final GtValue DAYS_DOMAIN;
    private static final GtValue WEEKS_DOMAIN;
    private static final GtValue MONTHS_DOMAIN;
    private static final GtValue YEARS_DOMAIN;
    private static final GtValue HOURS_DOMAIN_AGO;
    private static final GtValue DAYS_DOMAIN_AGO;
    private static final GtValue WEEKS_DOMAIN_AGO;
    private static final GtValue MONTHS_DOMAIN_AGO;
    private static final GtValue YEARS_DOMAIN_AGO;
    /**
     * Five entries in the same order as the unit lists below, read as hour counts: 24 for a day,
     * 168 = 7 × 24 for a week, 720 = 30 × 24 for a month, 8760 = 365 × 24 for a year.
     */
    private static final List<Integer> DAYS;
    /**
     * All three lists run hours, days, weeks, months, years, so one index picks the same unit in
     * each: the " ago" values, the bare values, and the localized labels.
     */
    private static final List<GtValue> TIME_UNITS_DOMAIN;
    private static final List<GtValue> TIME_UNITS_DOMAIN_WO_AGO;
    private static final List<GtValue> TIME_UNITS_DISPLAY_DOMAIN;
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP;
    /**
     * workItemsToName holds the exact reverse of workItemsToDisplayName, six pairs each, so a
     * work-item name can go to its display constant and back.
     */
    public static HashMap<String, String> workItemsToDisplayName;
    public static HashMap<String, String> workItemsToName;
    private SelectionCallback currentListener;
    protected ConfigNWClientNode clientNode;
    protected DevicesNWNASDeviceFolder nasDeviceNode;
    protected static String PROTECTION_GROUP_BRAND;
    private GtAttr policyActionSeqAttr;
    private GtValue selectionName;
    private GtObject instance_local;
    /**
     * Holds the vcenter choices; updateVCenterList clears and refills it and hands it to the panel
     * as both the domain and the display domain.
     */
    private GtValueList vCenterDomainList;

    public ProtectionNWSelectionNode() {}

    /**
     * Only this constructor installs a table action, replacing gtActions with a single
     * SelectionNodeTableGtAction so table rows can be dragged.
     */
    public ProtectionNWSelectionNode(String serverName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, "NSR Protection Group", NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL,
                "i_tree_selection_16", rootNode, provider);
        gtActions = new BasicGtAction[1];
        gtActions[0] = new SelectionNodeTableGtAction();
    }

    /**
     * Lets the caller supply the resource type and name while keeping the selection icon; the next
     * constructor also takes the icon.
     */
    public ProtectionNWSelectionNode(String serverName, String resourceType, String policyName,
            RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, policyName, "i_tree_selection_16", rootNode, provider);
    }

    public ProtectionNWSelectionNode(String serverName, String resourceType, String policyName,
            RootNavigationNode rootNode, ServiceProvider provider, String iconName) {
        super(serverName, resourceType, policyName, iconName, rootNode, provider);
    }

    /**
     * Finds the node under the protection task by the path [server, localized label]; a null
     * result passes through the cast, while a node of another type makes the cast throw.
     */
    public ConfigNWVirtualizationTopNode getVirtualizationTopNode() {
        String[] path = {getServer(), I18N.JI18N(103377, "VMware View")};
        return (ConfigNWVirtualizationTopNode) getServiceProvider()
                .getNode(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
    }

    /**
     * Does nothing unless a resource editor dialog with a panel is open, so it is safe to call
     * when no editor is showing.
     */
    public void updateVCenterList() {
        if (getResourceEditorDialog() != null && getResourceEditorDialog().getPanel() != null) {
            try {
                GtAttrList wantedList = new GtAttrList();
                wantedList.addAttr(new GtAttr("environment", new GtValue("string")));
                wantedList.addAttr(new GtAttr("name", new GtValue("string")));
                // Only the environment and name attributes are asked for, and only name is read
                // back.
                GtObjectList res = ConfigNWVirtualizationTopNode.queryHypervisorResources(this, null, wantedList);
                // The list is cleared only after the query returns, so if the query throws, the
                // previous choices survive and are still pushed to the panel below.
                vCenterDomainList.removeAllElements();
                // A null or empty result leaves the list cleared, so the editor ends up offering
                // no vcenter choices.
                if (res != null && res.size() > 0) {
                    new ArrayList<>();
                    for (int i = 0; i < res.size(); i++) {
                        vCenterDomainList.add(((GtObject) res.get(i)).getAttrList().getSingleValueForAttr("name"));
                    }
                }
            } catch (Exception err) {
                // Errors are shown rather than rethrown, and the meta rebuild below still runs.
                GwtDialog.exceptionDialog(getServiceProvider(), err);
            }
            // The meta update carries the same list as both domain and display_domain, so each
            // shown name equals its stored value.
            GtAttrList al = new GtAttrList();
            GtAttr domainAttr = new GtAttr("domain", 9);
            domainAttr.addValueList(vCenterDomainList);
            GtAttr displayDomainAttr = new GtAttr("display_domain", 9);
            displayDomainAttr.addValueList(vCenterDomainList);
            al.addAttr(domainAttr);
            al.addAttr(displayDomainAttr);
            // keep the current vcenter value across the meta update
            GtAttr vCenterAttr = getResourceEditorDialog().getPanel().getAttr("vcenter");
            getResourceEditorDialog().getPanel().updateMeta(new GtAttr("vcenter", new GtValue(al)));
            // Without this the vcenter value read just above would not be restored onto the panel
            // after updateMeta replaces that attribute's meta.
            getResourceEditorDialog().getPanel().setAttr("vcenter", vCenterAttr);
        }
    }

    public ConfigNWClientNode getClientNode() {
        String[] path = {getServer(), I18N.JI18N(2591, "Clients")};
        return (ConfigNWClientNode) getServiceProvider()
                .getNode(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
    }

    /**
     * Same lookup pattern as getClientNode, but under the devices task instead of the protection
     * task.
     */
    public DevicesNWNASDeviceFolder getNASDeviceNode() {
        String[] path = {getServer(), I18N.JI18N(104136, "NAS Devices")};
        return (DevicesNWNASDeviceFolder) getServiceProvider()
                .getNode(NetWorkerConstants.GTV_TASK_DEVICES, null, path);
    }

    /**
     * Builds the path from the provider's current server and the plural type constant, the same
     * constant the three-argument constructor hands to its superclass.
     */
    public static ProtectionNWSelectionNode getNode(ServiceProvider provider) {
        String[] path = new String[2];
        path[0] = provider.getCurrentServer();
        path[1] = NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL;
        ProtectionNWSelectionNode node = (ProtectionNWSelectionNode) provider.getNode(NetWorkerConstants.GTV_TASK_PROTECTION,
                null, path);
        return node;
    }

    @Override
    public BasicAction[] nodeActionsToEnable() {
        return super.nodeActionsToEnable();
    }

    /**
     * Starts from the inherited details actions, drops the three column actions, and puts
     * group-specific subclasses in the places of copy and delete. For example, [Copy, EditColumn,
     * Delete, X] becomes [ConfigSelectionCopyAction, RapResourceDeleteSelectionAction, X,
     * SelectionClientConfigWizardAction, SelectionConfigureNewMultiClientWizardAction]. The match
     * uses equals on Class, so subclasses of these actions are kept as they are.
     */
    @Override
    public Class[] getDetailsActionClasses() {
        Class[] classes = super.getDetailsActionClasses();
        ArrayList<Class> list = new ArrayList<Class>();
        for (int i = 0; i < classes.length; ++i) {
            if (classes[i].equals(RapResourceEditColumnAction.class)) continue;
            if (classes[i].equals(RapResourceAppendColumnAction.class)) continue;
            if (classes[i].equals(RapResourceRemoveColumnAction.class)) continue;
            if (classes[i].equals(RapResourceCopyAction.class)) {
                list.add(ConfigSelectionCopyAction.class);
                continue;
            }
            if (classes[i].equals(RapResourceDeleteAction.class)) {
                list.add(RapResourceDeleteSelectionAction.class);
                continue;
            }
            list.add(classes[i]);
        }
        // The two wizard actions are always appended after all inherited entries.
        list.add(SelectionClientConfigWizardAction.class);
        list.add(SelectionConfigureNewMultiClientWizardAction.class);
        // An array of exactly the list's size is filled in place and returned by toArray.
        classes = new Class[list.size()];
        return list.toArray(classes);
    }

    static {
        SUBTYPE_VIRTUALMACHINE = new GtValue("VirtualMachine");
        SUBTYPE_VMDISK = new GtValue("VMDK");
        SUBTYPE_NONE = new GtValue("None");
        // A localized message kept for reporting a start date that is not before the end date.
        DATE_EXCEPTION = I18N.JI18N(152779, "Start Date should be lesser than End Date");
        CLIENT_TYPE_ACTIONS = Arrays.asList("probe", "check connectivity", "traditional", "snapshot", "server backup", "VBA checkpoint discover");
        NAS_TYPE_ACTIONS = Arrays.asList("NAS snapshot");
        VMWARE_VMDK_TYPE_ACTIONS = Arrays.asList("vmware");
        VMWARE_VM_TYPE_ACTIONS = Arrays.asList("vmware");
        SAVESET_TYPE_ACTIONS = Arrays.asList("clone");
        QUERY_TYPE_ACTIONS = Arrays.asList("clone");
        SERVER_BACKUP_TYPE_ACTIONS = Arrays.asList("server backup");
        // Index 16, the last position, is the only true flag here and lines up with query_savesets
        // in QUERY_RESOURCES.
        VMDISK_PROTECTION_GROUPS = Arrays.asList(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true);
        VM_PROTECTION_GROUPS = Arrays.asList(true, true, true, true, true, true, true, true, true, true, true, false, false, true, true, false, false);
        NO_PROTECTION_GROUPS = Arrays.asList(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
        QUERY_RESOURCES = Arrays.asList("clients", "NAS device", "policies", "workflows", "actions", "groups", "source pools", "levels", "maximum instances", "start time", "date_previous_interval", "date_previous_units", "end time", "date_end_interval", "date_end_units", "period", "query_savesets");
        HOURS_DOMAIN = new GtValue("hours");
        DAYS_DOMAIN = new GtValue("days");
        WEEKS_DOMAIN = new GtValue("weeks");
        MONTHS_DOMAIN = new GtValue("months");
        YEARS_DOMAIN = new GtValue("years");
        HOURS_DOMAIN_AGO = new GtValue("hours ago");
        DAYS_DOMAIN_AGO = new GtValue("days ago");
        WEEKS_DOMAIN_AGO = new GtValue("weeks ago");
        MONTHS_DOMAIN_AGO = new GtValue("months ago");
        YEARS_DOMAIN_AGO = new GtValue("years ago");
        // Kept in step with the unit lists below, so index 2 pairs 168 hours with weeks.
        DAYS = Arrays.asList(1, 24, 168, 720, 8760);
        TIME_UNITS_DOMAIN = Arrays.asList(HOURS_DOMAIN_AGO, DAYS_DOMAIN_AGO, WEEKS_DOMAIN_AGO, MONTHS_DOMAIN_AGO, YEARS_DOMAIN_AGO);
        TIME_UNITS_DOMAIN_WO_AGO = Arrays.asList(HOURS_DOMAIN, DAYS_DOMAIN, WEEKS_DOMAIN, MONTHS_DOMAIN, YEARS_DOMAIN);
        TIME_UNITS_DISPLAY_DOMAIN = Arrays.asList(new GtValue(I18N.JI18N(3019, "Hours")), new GtValue(I18N.JI18N(3020, "Days")), new GtValue(I18N.JI18N(3021, "Weeks")), new GtValue(I18N.JI18N(3022, "Months")), new GtValue(I18N.JI18N(3023, "Years")));
        // Only clients is registered, as an object array, for the JSON parser.
        JSON_TYPES_MAP = new HashMap();
        JSON_TYPES_MAP.put("clients", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY);
        workItemsToDisplayName = new HashMap();
        workItemsToDisplayName.put("client", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_CLIENTNAME_STR);
        workItemsToDisplayName.put("dynamic client", NetWorkerConstants.NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME_STR);
        workItemsToDisplayName.put("saveset-id", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_SAVESETID_STR);
        workItemsToDisplayName.put("query", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_QUERY_STR);
        workItemsToDisplayName.put("vmware", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_VMWARE_STR);
        workItemsToDisplayName.put("nasdevice", NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_NASDEVICE_STR);
        workItemsToName = new HashMap();
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_CLIENTNAME_STR, "client");
        workItemsToName.put(NetWorkerConstants.NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME_STR, "dynamic client");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_SAVESETID_STR, "saveset-id");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_QUERY_STR, "query");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_VMWARE_STR, "vmware");
        workItemsToName.put(NetWorkerConstants.NSRVAL_WORK_ITEM_TYPE_NASDEVICE_STR, "nasdevice");
        // Localized brand label shared by every instance through a static field.
        PROTECTION_GROUP_BRAND = I18N.JI18N(16697, "Group");
    }

    /**
     * Copies a group by loading the existing group's edit meta and instance, then opening the
     * editor in create mode seeded with that instance's attributes. If loading throws, an error
     * dialog is shown and nothing opens. If no instance comes back, the method returns without
     * opening anything.
     */
    public static class ConfigSelectionCopyAction extends RapResourceCopyAction {
        @Override
        protected void launchResourceEditor() {
            GtObject meta;
            GtObject instance = null;
            try {
                GtObjectList ol = new GtObjectList();
                meta = node.getResourceEditorMetaAndInstance("edit_resource", ol);
                if (ol.size() > 0) {
                    instance = ol.objectAt(0);
                }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(this.getServiceProvider(), e);
                return;
            }
            ResourceEditorListener listener = new ResourceEditorListener(node, true, meta);
            if (instance != null) {
                node.launchResourceEditor(listener, "create_resource", instance.getAttrList(), true);
            }
        }
    }

    /**
     * Answers the drag inquiry with true, then passes every event, including that inquiry, on to
     * the default table handler.
     */
    private class SelectionNodeTableGtAction
    extends NavigationNode.DefaultTableGtAction {
        public SelectionNodeTableGtAction() {
            super(ProtectionNWSelectionNode.this, null);
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            if (e.isCommand("inquiry_allow_drag")) {
                e.respond(new Boolean(true));
            }
            super.gtActionPerformed(e);
        }
    }

    /**
     * Opens the single-client wizard on the clients node, preset with the selected group if there
     * is one.
     */
    public static class SelectionClientConfigWizardAction extends BasicAction {
        public SelectionClientConfigWizardAction() {
            super(I18N.JI18N(100362, "New Client Wizard"), "i_tool_new_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 10L, null), null,
                    new MenuLocation(1L, 0L, null));
        }

        @Override
        public void performAction(ActionEvent event) {
            ProtectionNWSelectionNode node = (ProtectionNWSelectionNode) getSelection();
            node.identifySelectedResource();
            GtAttr[] ns = node.getNameSelected();
            String initialGroup = null;
            if (ns != null && ns.length > 0) {
                // Only the first value of the first selected name attribute is used; with no
                // selection, initialGroup stays null and null is passed on.
                initialGroup = ns[0].getValueList().valueAt(0).getStringValue();
            }
            // Built with a final flag of false, whereas the multi-client action below passes true
            // to the same constructor.
            ClientConfigWizard configWizard = new ClientConfigWizard(node.getClientNode(), initialGroup, null, true, false);
            configWizard.show();
        }
    }

    /**
     * Reuses the client node's multi-client wizard action, but presets the selected group and
     * stores the wizard in the inherited configWizard field.
     */
    public static class SelectionConfigureNewMultiClientWizardAction
            extends ConfigNWClientNode.ConfigureNewMultiClientWizardAction {
        @Override
        public void performAction(ActionEvent event) {
            ProtectionNWSelectionNode node = (ProtectionNWSelectionNode) getSelection();
            // Follows the same steps as the single-client action: identify the selection, then
            // read its first name value as the initial group.
            node.identifySelectedResource();
            GtAttr[] ns = node.getNameSelected();
            String initialGroup = null;
            if (ns != null && ns.length > 0) {
                initialGroup = ns[0].getValueList().valueAt(0).getStringValue();
            }
            configWizard = new ClientConfigWizard(node.getClientNode(), initialGroup, null, true, true);
            configWizard.show();
        }
    }
}
