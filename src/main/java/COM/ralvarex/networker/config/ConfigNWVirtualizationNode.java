/*
 * Shows the virtualization inventory held as nested attribute lists in environment, either as a
 * node-and-edge map or as a table of VM rows. It also drives the actions that add VMs to
 * protection groups or remove them, edit groups and VBAs, manage vCenter hypervisor resources and
 * register a vCenter plugin. getDetailsInstanceObject resets the VM counters, loads the
 * group-to-policy-to-workflow map, walks environment recursively and stores the counts in
 * vmCountMap for the title links. Group edits are sent as rewritten JSON work items, then mirrored
 * into environment so the map is patched in place. viewType is static and shared; the filter lives
 * on the top node.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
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
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.devices.VirtualizationNWVBANode;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.networker.recover.RecoverNWServerNode;
import COM.ralvarex.networker.recover.RecoverWizard91;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import COM.ralvarex.util.Rebrand;
import COM.ralvarex.util.Sort;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;
import javax.swing.KeyStroke;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
    /**
     * Prefix that turns a group name into a map node id: group Gold becomes node id
     * Selection>>Gold. The map-building and edge code below writes the same literal inline, so a
     * group node and the dashed edges that start at it only line up while both keep this exact
     * form.
     */
    private static final String SLECTION_NODE_ID_PREFIX = "Selection>>";
    private static final String VM = "VM";
    /**
     * Key of the clients array inside a protection group's work item once that JSON is parsed into
     * a GtObject; the add and remove dialogs read and rewrite that array under this key.
     */
    private static String CLIENTS = "clients";
    /**
     * Static, so it is shared by every virtualization node: switching the view on one node
     * switches it for all. The value map_view selects the map card; VisualizationModeAction stores
     * table_view for the table, and any value other than map_view counts as table.
     */
    public static String viewType = "map_view";
    /**
     * Used by getStrippedName, which keeps the first run of letters, digits, underscore, dot and
     * hyphen from a VM name; for example web01 (old) yields web01.
     */
    private static Pattern nameMatch = Pattern.compile("[a-zA-Z_\\.\\-0-9]+");
    /**
     * Static cache for the node-type checkbox list of the map overview. It is built on the first
     * getMappingOverviewMeta call, and the same attribute is then added to every later overview,
     * for any node.
     */
    private static GtAttr showNodeTypesAttr = null;
    /**
     * True only while getResourceEditorMetaAndInstance fetches the create-resource meta; it is set
     * back to false right after that call.
     */
    protected boolean resourceEditorMeta = false;
    /**
     * Copy of the details meta taken before the edit dialog's own copy has its table display
     * removed.
     */
    protected GtObject originalMeta = null;
	// environment attrlist
	public GtAttrList environment;
    public ConfigNWVirtualizationTopNode topNode;
    /**
     * Meta loaded by getDetailsMetaInfo; getMoreDetailTitleInfo returns null while it is still
     * unset.
     */
    public GtObject realMeta;
    /**
     * One-shot flag: getDetailsMetaInfo(boolean[]) reports it to the caller and clears it in the
     * same call.
     */
    public boolean needsReset;
    private MappingFilterAction filterAction = new MappingFilterAction();
    /**
     * Maps a title link label, such as the All or Protected view constants, to its VM count. It is
     * filled at the end of getDetailsInstanceObject and by updateVMCount, and read by
     * getMoreDetailTitleInfo and refreshTitleComponents; a label missing here shows NA in the
     * title info.
     */
    private HashMap<String, Integer> vmCountMap = new HashMap<>();
    /**
     * Raw map from group name to the list of group entry attribute lists that buildMapInstanceInfo
     * found in the tree, one entry per place the group appears. It is cleared before every map
     * build and read by fillInPolicyASSelectionInfoForMapData to draw the dashed group edges.
     */
    private HashMap selectionMap = new HashMap<>();
    /**
     * Group name to policy name to the workflow names that list the group, as built by
     * getSelectionsPoliciesMap. It is null until getDetailsInstanceObject first runs; the table
     * build, the add and remove dialogs and the right-click handler all read it.
     */
    private Map<String, Map<String, List<String>>> selectionsPoliciesMap;
    /**
     * Deepest tree level seen by buildMapInstanceInfo; policy and group nodes are tagged one level
     * below it so the map places them past the inventory. Nothing resets it, so it only grows
     * across rebuilds.
     */
    private int currLevel = 1;
	// Count variables for populating vmCountMap
	private int allVMs = 0;
    /**
     * protectedVMs counts VMs in at least one group, overProtectedVMs those in more than one,
     * unprotectedVMs those in none, and cannotProtectVMs those with a node_object_subtype. All
     * four are reset together with allVMs before each build and copied into vmCountMap afterwards.
     */
    private int protectedVMs = 0;
    private int unprotectedVMs = 0;
    private int overProtectedVMs = 0;
    private int cannotProtectVMs = 0;
    /**
     * Set true only while the right-click handler asks ProtectionUtil for startable workflows;
     * displayObject does nothing while it is true.
     */
    private boolean clickAction = false;
    /**
     * NODE_OBJECT_TYPES, NODE_OBJECT_TYPES_DISPLAY and NODE_OBJECT_TYPES_ICONS are parallel lists
     * of 17 entries: index i of each describes the same node type. getMappingOverviewMeta uses
     * only the first ten (virtualcenter through group), so inserting or reordering entries shifts
     * which types appear and which are excluded.
     */
    final static List<String> NODE_OBJECT_TYPES = Arrays.asList(new String[]{"virtualcenter", "datacenter", "host", "cluster", "resource-pool", "folder", "virtual-app", "vm", "policy", "group", "virt_host", "vc", "vba", "virtual-disk", "vm-template", "proxy", "virt_proxy"});
    final static List<String> NODE_OBJECT_TYPES_DISPLAY = Arrays.asList(new String[]{I18N.JI18N(67634, "Virtual Center"), I18N.JI18N(67635, "Data Center"), I18N.JI18N(103396, "ESX"), I18N.JI18N(67636, "Cluster"), I18N.JI18N(103397, "Resource-pool"), I18N.JI18N(16971, "Folder"), I18N.JI18N(103398, "Virtual App"), I18N.JI18N(67638, "VM"), I18N.JI18N(16706, "Policy"), I18N.JI18N(16697, "Group"), I18N.JI18N(103400, "Virtual Host"), I18N.JI18N(106032, "VCenter"), I18N.JI18N(98102, "VBA"), I18N.JI18N(106033, "Virtual-Disk"), I18N.JI18N(106030, "VM-Template"), I18N.JI18N(100752, "Proxy"), I18N.JI18N(106031, "External Proxy")});
    final static List<String> NODE_OBJECT_TYPES_ICONS = Arrays.asList(new String[]{"i_tree_virtualcenter_16", "virt_datacenter", "virt_host", "virt_cluster", "virt_resourcepool", "virt_folder", "virt_vapp", "virt_vm", "virt_dpppolicy", "i_tree_selection_16", "virt_host", "i_tree_virtualcenter_16", "dpp_vba", "virt_disc", "virt_template", "virt_proxy", "virt_extproxy"});
    /**
     * DISPLAY_INFO and DISPLAY_INFO_STR are parallel lists of 29 entries pairing an attribute key
     * with its display label, for example uuid with UUID and path with Path. getMoreInfo uses them
     * to build the more_info panel and getAttrFromInfo maps a key back to its label, so both lists
     * must keep the same length and order.
     */
    final static List<String> DISPLAY_INFO = Arrays.asList(new String[]{"name", "host-name", "uuid", "type", "node_object_subtype", "os-name", "path", "last backup", "power-state", "state", "status", "connection-state", "moref-id", "host-moref-id", "vm-morefid", "version", "policy", "workflow", "group", "protected_containers", "cluster-host", "virtualcenter", "change-version", "drs-config-enabled", "vcenter", "annotation", "ip-address", "primary", "esxi-name"});
    final static List<String> DISPLAY_INFO_STR = Arrays.asList(new String[]{I18N.JI18N(16495, "Name"), I18N.JI18N(16501, "Host Name"), I18N.JI18N(106034, "UUID"), I18N.JI18N(16494, "Type"), I18N.JI18N(106035, "Sub-type"), I18N.JI18N(33110, "OS"), I18N.JI18N(28377, "Path"), I18N.JI18N(106036, "Last Backup"), I18N.JI18N(68632, "Power State"), I18N.JI18N(7718, "State"), I18N.JI18N(3128, "Status"), I18N.JI18N(108224, "Connection State"), I18N.JI18N(106038, "Moref-id"), I18N.JI18N(152350, "Host Moref-id"), I18N.JI18N(108252, "VM Moref-id"), I18N.JI18N(2623, "Version"), I18N.JI18N(16706, "Policy"), I18N.JI18N(130454, "Workflow"), I18N.JI18N(2600, "Groups"), I18N.JI18N(103379, "Protected Containers"), I18N.JI18N(106307, "Cluster Host"), I18N.JI18N(67634, "Virtual Center"), I18N.JI18N(152140, "Change-Version"), I18N.JI18N(152371, "DRS Enabled"), I18N.JI18N(145949, "Vcenter"), I18N.JI18N(16432, "Annotation"), I18N.JI18N(68631, "IP Address"), I18N.JI18N(164569, "Primary FT"), I18N.JI18N(152688, "ESX Name")});

    /**
     * Leaves environment and topNode null; a node made this way needs resetNodeInformation, or
     * those fields set, before any tree or display method runs.
     */
    public ConfigNWVirtualizationNode() {
    }

    /**
     * environment is the inventory subtree this node stands for, a GtAttrList with name,
     * node_object_type or object_type and a children list; topNode is stored as given.
     */
    public ConfigNWVirtualizationNode(String serverName, RootNavigationNode rootNode, ServiceProvider provider, GtAttrList environment, ConfigNWVirtualizationTopNode topNode) {
        super(serverName, "NSR client", NetWorkerConstants.GTV_NSRTYPE_HYPERVISOR_PL, "i_tree_virtualization_16", rootNode, provider);
        this.environment = environment;
        this.topNode = topNode;
    }

    /**
     * Copies the subtree and top node from the replacement node; the casts mean newNode must also
     * be a ConfigNWVirtualizationNode.
     */
    public void resetNodeInformation(NavigationNode newNode) {
        super.resetNodeInformation(newNode);
        this.environment = ((ConfigNWVirtualizationNode)newNode).environment;
        this.topNode = ((ConfigNWVirtualizationNode)newNode).topNode;
    }

    public boolean allowsChildren() {
        return true;
    }

    public boolean doSortChildren() {
        return true;
    }

    /**
     * Closing the overview here keeps it from staying open once the node is gone.
     */
    public void nodeDestroyed() {
        super.nodeDestroyed();
        this.closeViewDialog();
    }

    /**
     * The overview stays open when the user moves to another virtualization node, and is closed
     * for any other node or a null selection.
     */
    public void nodeDeselected(NavigationNode selectingNode) {
        super.nodeDeselected(selectingNode);
        if (selectingNode == null || !(selectingNode instanceof ConfigNWVirtualizationNode)) {
            this.closeViewDialog();
        }

    }

    /**
     * Only container types become tree children; vm, vm-template and group entries are skipped
     * here and shown only in the details map or table. The type comes from node_object_type,
     * falling back to object_type, and an entry with neither throws. Returns null rather than an
     * empty array when no child qualifies or the subtree has no children attribute.
     */
    public NavigationNode[] buildChildren() {
        GtValueList vl = this.environment.getValueListForAttr("children");
        if (vl != null) {
            List<ConfigNWVirtualizationNode> children = new ArrayList<>();

            for(int i = 0; i < vl.size(); ++i) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                GtValue typeValue = al.getSingleValueForAttr("node_object_type");
                if (typeValue == null) {
                    typeValue = al.getSingleValueForAttr("object_type");
                }

                if (!typeValue.getStringValue().equals("vm") && !typeValue.getStringValue().equals("vm-template") && !typeValue.getStringValue().equals("group")) {
                    children.add(new ConfigNWVirtualizationNode(this.getServer(), this.getRootNode(), this.getServiceProvider(), al, this.topNode));
                }
            }

            if (children.size() > 0) {
                ConfigNWVirtualizationNode[] nodes = children.toArray(new ConfigNWVirtualizationNode[children.size()]);
                return nodes;
            }
        }

        return null;
    }

    /**
     * Builds the title link labels from the meta's more_details_title_info list, adding the count
     * stored in vmCountMap, for example Protected (3), or (NA) when that label has no count. The
     * meta must carry that attribute once realMeta is set.
     */
    public List<String> getMoreDetailTitleInfo() {
        if (this.realMeta == null) {
            return null;
        } else {
            GtAttr detailsMoreInfo = this.realMeta.getAttrList().findAttr("more_details_title_info");
            GtValueList valueList = detailsMoreInfo.getValueList();
            List<String> list = new ArrayList<>();

            for(int i = 0; i < valueList.size(); ++i) {
                String str = valueList.get(i).getStringValue();
                Integer count = this.vmCountMap.get(str);
                if (count != null) {
                    list.add(str + " (" + count + ")");
                } else {
                    list.add(str + " (NA)");
                }
            }

            return list;
        }
    }

    public BasicAction getDetailTitleListener() {
        return this.filterAction;
    }

    /**
     * resetMeta is an out parameter of at least one element; element 0 receives needsReset before
     * the flag is cleared, so a second call reports false.
     */
    public GtObject getDetailsMetaInfo(boolean[] resetMeta) throws Exception {
        resetMeta[0] = this.needsReset;
        this.needsReset = false;
        return this.getDetailsMetaInfo();
    }

    /**
     * Loads the view meta and appends the overview settings to the first value of the map_display
     * component found at the fixed path; that path must exist in the loaded meta or the lookup
     * fails.
     */
    public GtObject getDetailsMetaInfo() throws Exception {
        this.realMeta = Util.getGuiMetaObject(ConfigNWVirtualizationTopNode.class, "/oily/nwadmin/meta", "dpp_virtualization_view");
        GtAttr mappDisplayAttr = GtPath.newInstance().selectFirstAttr(this.realMeta, "/display_desc/attribute_display/components/map_card/components/map_display");
        mappDisplayAttr.getValueList().getFirstValue().getAttrListValue().addAll(this.getMappingOverviewMeta());
        return this.realMeta;
    }

    public boolean drawOnExpand() {
        return false;
    }

    public SelectionManager getSelectionManager() {
        return super.getSelectionManager();
    }

    /**
     * Builds the overview configuration: a group filter, a filter rule set, the node-type checkbox
     * list and the legend. The group filter lists the names getSelectionList returns with no
     * vCenter, which is one name per work item of each group that has work items. The rule set
     * targets VM nodes, expands group nodes and combines vba with policy.
     */
    private GtAttrList getMappingOverviewMeta() {
        GtValueList selectionList = this.getSelectionList(null, null, null, true);
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("overview", new GtValue(true)));
        GtAttr filter2 = new GtAttr("Group");
        filter2.addValueList(selectionList);
        GtAttr filterAttr = new GtAttr("display_filter");
        filterAttr.setType(GtValue.GT_ATTRLIST);
        GtAttrList filterList = new GtAttrList();
        GtAttr filterRulesAttr = new GtAttr("filter_rules");
        GtAttrList filterRulesList = new GtAttrList();
        GtAttr nodeObjectTypeAttr = new GtAttr("node_object_type");
        GtAttrList nodeObjectTypeList = new GtAttrList();
        nodeObjectTypeList.add(new GtAttr("name", new GtValue("vm")));
        nodeObjectTypeList.add(new GtAttr("display_name", new GtValue("VM")));
        nodeObjectTypeAttr.addValue(new GtValue(nodeObjectTypeList));
        filterRulesList.add(nodeObjectTypeAttr);
        filterRulesList.add(new GtAttr("filter_expandnode_type", new GtValue("group")));
        GtAttrList combineList = new GtAttrList();
        combineList.add(new GtAttr("vba", new GtValue("policy")));
        GtAttr combineAttr = new GtAttr("combine", GtValue.GT_ATTRLIST);
        combineAttr.addValue(new GtValue(combineList));
        filterRulesList.add(combineAttr);
        filterRulesAttr.addValue(new GtValue(filterRulesList));
        filterList.add(filterRulesAttr);
        filterList.add(filter2);
        filterAttr.addValue(new GtValue(filterList));
        al.addAttr(filterAttr);
        if (showNodeTypesAttr == null) {
            showNodeTypesAttr = new GtAttr("showNodeTypes");

            // Only the first ten node types are offered: with 17 entries the loop runs i = 0 to 9.
            // Index size-9 = 8 (policy) and index size-8 = 9 (group) get exclude true, every other
            // listed type gets exclude false, and all of them start selected.
            for(int i = 0; i < NODE_OBJECT_TYPES_DISPLAY.size() - 7; ++i) {
                GtAttrList list = new GtAttrList();
                list.add(new GtAttr("name", new GtValue(NODE_OBJECT_TYPES.get(i))));
                list.add(new GtAttr("display_name", new GtValue(NODE_OBJECT_TYPES_DISPLAY.get(i))));
                list.add(new GtAttr("selected", new GtValue(Boolean.TRUE.booleanValue())));
                if (i != NODE_OBJECT_TYPES_DISPLAY.size() - 8 && i != NODE_OBJECT_TYPES_DISPLAY.size() - 9) {
                    list.add(new GtAttr("exclude", new GtValue(Boolean.FALSE.booleanValue())));
                } else {
                    list.add(new GtAttr("exclude", new GtValue(Boolean.TRUE.booleanValue())));
                }

                showNodeTypesAttr.addValue(new GtValue(list));
            }

            // Select All is appended after the ten type entries, starts selected and is never
            // excluded.
            GtAttrList list = new GtAttrList();
            list.add(new GtAttr("name", new GtValue("selectAll")));
            list.add(new GtAttr("display_name", new GtValue(I18N.JI18N(16624, "Select All"))));
            list.add(new GtAttr("selected", new GtValue(Boolean.TRUE.booleanValue())));
            list.add(new GtAttr("exclude", new GtValue(Boolean.FALSE.booleanValue())));
            showNodeTypesAttr.addValue(new GtValue(list));
        }

        al.addAttr(showNodeTypesAttr);
        // Each legend entry is an attribute whose name is the localized label and whose value is
        // the icon key for that kind of node; the 14 entries are added below in display order.
        GtAttr legendLabel = new GtAttr(I18N.JI18N(83176, "vCenter"), new GtValue("i_tree_virtualcenter_16"));
        GtAttr legendLabel1 = new GtAttr(I18N.JI18N(112056, "Datacenter"), new GtValue("virt_datacenter"));
        GtAttr legendLabel2 = new GtAttr(I18N.JI18N(67636, "Cluster"), new GtValue("virt_cluster"));
        GtAttr legendLabel3 = new GtAttr(I18N.JI18N(113731, "Compute Resource"), new GtValue("virt_host"));
        GtAttr legendLabel4 = new GtAttr(I18N.JI18N(106039, "Resource Pool"), new GtValue("virt_resourcepool"));
        GtAttr legendLabel5 = new GtAttr(I18N.JI18N(16971, "Folder"), new GtValue("virt_folder"));
        GtAttr legendLabel6 = new GtAttr(I18N.JI18N(112057, "vApp"), new GtValue("virt_vapp"));
        GtAttr legendLabel7 = new GtAttr(I18N.JI18N(67638, "VM"), new GtValue("virt_vm"));
        GtAttr legendLabel8 = new GtAttr(I18N.JI18N(112058, "Virtual Disk"), new GtValue("virt_disc"));
        GtAttr legendLabel9 = new GtAttr(I18N.JI18N(112059, "Virtual Proxy"), new GtValue("virt_proxy"));
        GtAttr legendLabel10 = new GtAttr(I18N.JI18N(95298, "VMware Protection Policy"), new GtValue("virt_dpppolicy"));
        GtAttr legendLabel11 = new GtAttr(I18N.JI18N(16697, "Group"), new GtValue("i_tree_selection_16"));
        GtAttr legendLabel12 = new GtAttr(I18N.JI18N(98102, "VBA"), new GtValue("dpp_vba"));
        GtAttr legendLabel13 = new GtAttr(I18N.JI18N(112060, "Protected"), new GtValue("i_tree_dotted_16"));
        GtAttr legendLabelAttr = new GtAttr("display_legend");
        legendLabelAttr.setType(GtValue.GT_ATTRLIST);
        GtAttrList legendList = new GtAttrList();
        legendList.add(legendLabel);
        legendList.add(legendLabel1);
        legendList.add(legendLabel2);
        legendList.add(legendLabel3);
        legendList.add(legendLabel4);
        legendList.add(legendLabel5);
        legendList.add(legendLabel6);
        legendList.add(legendLabel7);
        legendList.add(legendLabel8);
        legendList.add(legendLabel9);
        legendList.add(legendLabel10);
        legendList.add(legendLabel11);
        legendList.add(legendLabel12);
        legendList.add(legendLabel13);
        legendLabelAttr.addValue(new GtValue(legendList));
        al.addAttr(legendLabelAttr);
        return al;
    }

    /**
     * Builds the more_info list for a node: for each index it takes the source attribute
     * attributes.get(i) and stores it under the label displayAttributes.get(i). Both lists must be
     * the same length. Missing source attributes are skipped, so the result holds only what the
     * node has.
     */
    public static GtAttrList getMoreInfo(GtAttrList valueAttr, List<String> attributes, List<String> displayAttributes) {
        GtAttrList list = new GtAttrList();

        for(int i = 0; i < attributes.size(); ++i) {
            addMoreInfoValue(valueAttr, list, displayAttributes.get(i), attributes.get(i));
        }

        return list;
    }

    /**
     * A single value is copied only when it is an int or a string; a single value of any other
     * type is dropped. Two or more values are attached as a whole list under the label, with no
     * type check.
     */
    private static void addMoreInfoValue(GtAttrList valueAttr, GtAttrList list, String attribute, String key) {
        GtValueList valueList = valueAttr.getValueListForAttr(key);
        if (valueList != null) {
            if (valueList.size() == 1) {
                GtValue value = valueList.get(0);
                int valueType = value.getType();
                if (valueType == GtValue.GT_INT) {
                    list.add(new GtAttr(attribute, new GtValue(value.getIntValue())));
                } else if (valueType == GtValue.GT_STRING) {
                    list.add(new GtAttr(attribute, new GtValue(value.getStringValue())));
                }
            } else {
                GtAttr attr = new GtAttr(attribute);
                attr.addValueList(valueList);
                list.add(attr);
            }
        }

    }

    /**
     * Recursively turns the inventory tree under current into map nodes and edges, and counts VMs.
     * level is the depth, starting at 1, and parent is the node_id of the nearest ancestor that
     * had one, or null at the root. VMs are counted and linked here, and container nodes are added
     * with an edge from their parent. Policy, group and vba entries are not added to nodeList;
     * groups are only recorded in selectionMap. filter limits only objectCount, never the node
     * list.
     */
    public void buildMapInstanceInfo(GtValueList nodeList, GtValueList edgeList, GtAttrList current, int level, String parent, String filter) {
        GtValue typeValue = current.getSingleValueForAttr("node_object_type");
        if (typeValue == null) {
            typeValue = current.getSingleValueForAttr("object_type");
        }

        String type = typeValue.getStringValue();
        String name = current.getSingleValueForAttr("name").getStringValue();
        String id = null;
        GtAttrList nodeAttrList = null;
        GtValueList children = current.getValueListForAttr("children");
        GtAttr subTypeAttr = null;
        // A VM node reuses current itself, so the attributes added here are written into the
        // environment tree and are still there at later rebuilds.
        if (type.equals("vm")) {
            GtValue idValue = current.getSingleValueForAttr("node_id");
            id = idValue.getStringValue();
            nodeAttrList = current;
            nodeAttrList.addAttr(new GtAttr("name", new GtValue(name)));
            // object_type receives a depth tag such as a3 for a node three levels down; the node's
            // kind stays readable from node_object_type.
            nodeAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
            GtAttr selectionsAttr = nodeAttrList.getAttr("group");
            subTypeAttr = nodeAttrList.getAttr("node_object_subtype");
            // Classification for the counters: no subtype and a group attribute means protected,
            // and more than one group also means over-protected. No subtype and no group means
            // unprotected. Any subtype means the VM cannot be protected, and it is marked not
            // editable. A VM with two groups therefore adds one to both protectedVMs and
            // overProtectedVMs.
            if (subTypeAttr == null) {
                if (selectionsAttr != null) {
                    GtValueList selectionsValueList = selectionsAttr.getValueList();
                    int numberofSelectionsProtecting = selectionsValueList.size();
                    ++this.protectedVMs;
                    if (numberofSelectionsProtecting > 1) {
                        ++this.overProtectedVMs;
                    }
                } else {
                    ++this.unprotectedVMs;
                }
            } else {
                nodeAttrList.addAttr(new GtAttr("each node is editable", new GtValue(false)));
                ++this.cannotProtectVMs;
            }

            GtValue val = new GtValue(nodeAttrList);
            // Every VM is added to the node list and gets an edge from its parent, whether or not
            // it passes the filter.
            nodeList.add(val);
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("source_node", new GtValue(parent)));
            al.addAttr(new GtAttr("target_node", new GtValue(id)));
            edgeList.add(new GtValue(al));
            ++this.allVMs;
            // allVMs counts every VM, while objectCount counts only those addFilteredRow accepts,
            // so the title shows the filtered number.
            if (filter == null || this.addFilteredRow(filter, current)) {
                ++this.objectCount;
            }
        } else if (!type.equals("virtual-disk")) {
            GtValue nodeIdValue = current.getSingleValueForAttr("node_id");
            // A non-VM entry without node_id gets no map node and no edge, and its children are
            // then linked with a null parent.
            if (nodeIdValue != null) {
                id = current.getSingleValueForAttr("node_id").getStringValue();
                nodeAttrList = new GtAttrList();
                nodeAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
                nodeAttrList.addAttr(new GtAttr("name", new GtValue(name)));
                nodeAttrList.addAttr(new GtAttr("node_object_type", new GtValue(type)));
                nodeAttrList.addAttr(new GtAttr("node_id", new GtValue(id)));
                GtValue morefIdValue = current.getSingleValueForAttr("moref-id");
                String morefId = null;
                if (morefIdValue != null) {
                    morefId = morefIdValue.getStringValue();
                    nodeAttrList.addAttr(new GtAttr("moref-id", new GtValue(morefId)));
                }

                // The children attribute is carried over so the map can expand or collapse the
                // container.
                if (children != null) {
                    nodeAttrList.addAttr(current.getAttr("children"));
                }

                // Policy and group entries keep their renderer and parent id but are not drawn
                // here. Group entries are queued in selectionMap under their name, so
                // fillInPolicyASSelectionInfoForMapData can later draw one group node with a
                // dashed edge to each parent.
                if (type.equals("policy")) {
                    addNotNullAttr(current, nodeAttrList, "node_renderer");
                    addNotNullAttr(current, nodeAttrList, "parent");
                } else if (type.equals("group")) {
                    addNotNullAttr(current, nodeAttrList, "node_renderer");
                    List selectionList = (List)this.selectionMap.get(name);
                    if (selectionList == null) {
                        selectionList = new ArrayList<>();
                        this.selectionMap.put(name, selectionList);
                    }

                    addNotNullAttr(current, nodeAttrList, "parent");
                    selectionList.add(nodeAttrList);
                } else if (!type.equals("vba")) {
                    // Ordinary containers copy the protection and display attributes and are added
                    // to the map; vba entries reach neither branch and add nothing.
                    addNotNullAttr(current, nodeAttrList, "policyvba_protected_by");
                    addNotNullAttr(current, nodeAttrList, "protected_containers");
                    addNotNullAttr(current, nodeAttrList, "group");
                    addNotNullAttr(current, nodeAttrList, "warning");
                    addNotNullAttr(current, nodeAttrList, "more_info");
                    addNotNullAttr(current, nodeAttrList, "virtualcenter");
                    boolean isCollapsed = false;
                    // A container with more than 100 children starts collapsed: 101 children
                    // collapses it, exactly 100 does not.
                    if (children != null && children.size() > 100) {
                        isCollapsed = true;
                    }

                    nodeAttrList.addAttr(new GtAttr("collapse", new GtValue(isCollapsed)));
                    GtValue val = new GtValue(nodeAttrList);
                    nodeList.add(val);
                }

                GtAttrList al = new GtAttrList();
                String cluster = parent;
                // An edge is drawn only for container types, and only when the parent's node is
                // already in nodeList. The search is linear over the list, so a parent that was
                // not added, such as a group entry, leaves the node with no incoming edge.
                if (cluster != null && !type.equals("policy") && !type.equals("vba") && !type.equals("group")) {
                    for(int i = 0; i < nodeList.size(); ++i) {
                        if (nodeList.valueAt(i).getAttrListValue().getSingleValueForAttr("node_id").getStringValue().equals(cluster)) {
                            al.addAttr(new GtAttr("source_node", new GtValue(cluster)));
                            al.addAttr(new GtAttr("target_node", new GtValue(id)));
                            edgeList.add(new GtValue(al));
                            break;
                        }
                    }
                }
            }
        } else if (type.equals("virtual-disk")) {
            GtValue diskModeValue = current.getSingleValueForAttr("disk-mode");
            // Disks in either independent mode are marked not editable in place; disks never
            // become separate nodes in this method.
            if (diskModeValue != null && (diskModeValue.equals(new GtValue("independent_nonpersistent")) || diskModeValue.equals(new GtValue("independent_persistent")))) {
                current.addAttr(new GtAttr("each node is editable", new GtValue(false)));
            }
        }

        if (children != null) {
            for(int i = 0; i < children.size(); ++i) {
                int level1 = level + 1;
                // currLevel moves to level + 1 only when a node with children sits deeper than it.
                // From the initial 1, a level-2 node with children sets it to 3, and a later
                // level-3 parent leaves it at 3.
                if (level > this.currLevel) {
                    this.currLevel = level1;
                }

                GtAttrList child = children.valueAt(i).getAttrListValue();
                // Children of a subtyped VM inherit the not-editable mark before they are visited.
                if (subTypeAttr != null) {
                    child.addAttr(new GtAttr("each node is editable", new GtValue(false)));
                }

                // id is this node's node_id, or null for a disk or an id-less container, and it
                // becomes the parent for the children's edges.
                this.buildMapInstanceInfo(nodeList, edgeList, child, level1, id, filter);
            }
        }

    }

    /**
     * Copies an attribute across only when the source has it, so a missing attribute stays absent
     * rather than becoming empty.
     */
    protected static void addNotNullAttr(GtAttrList fromAttr, GtAttrList toAttr, String attrName) {
        GtAttr attr = fromAttr.getAttr(attrName);
        if (attr != null) {
            toAttr.addAttr(attr);
        }

    }


    /**
     * Queries all NSR client resources with this node's show list and numbers them with
     * generateResnum. On failure the error is shown and null is returned, so callers must handle
     * null.
     */
    public GtObjectList getClientList() {
        GtObjectList res = null;
        try {
            res = performRapQuery("NSR client", null, "networker/query_resources", getShowList());
            generateResnum(res);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }

    /**
     * Uses the group node found by getGroupNode. If its show list is not ready, its meta is loaded
     * first, because the query takes that list. Errors are shown and yield null.
     */
    public GtObjectList getGroupList() {
        GtObjectList res = null;
        try {
            ConfigNWGroupNode group = getGroupNode();
            if (group.getShowList() == null) {
                group.getDetailsMetaInfo();
            }
            res = group.performRapQuery("NSR group", null, "networker/query_resources", group.getShowList());
            generateResnum(res);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }

    /**
     * True when vmName equals the client's name or any of its aliases, ignoring case; the client
     * must carry a name attribute.
     */
    public boolean matchClientToVM(GtObject client, String vmName) {
        if (client.getAttrList().getSingleValueForAttr("name").getStringValue().equalsIgnoreCase(vmName)) {
            return true;
        }
        GtValueList aliases = client.getAttrList().getValueListForAttr("aliases");
        if (aliases != null) {
            for (int k = 0; k < aliases.size(); k++) {
                if (aliases.valueAt(k).getStringValue().equalsIgnoreCase(vmName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the names of vmware protection groups that fit a vCenter. A group with work items is
     * added once per work item whose vcenter_name equals vCenter and that is not in
     * alSelectionValueList, or once per work item when vCenter is null. A group with no work items
     * is added only when associatedToVCenter is false and an exclusion list is given that does not
     * already hold it. Errors are shown, and whatever was collected so far is returned.
     */
    public GtValueList getSelectionList(GtValue vCenter, GtValue subType, GtValueList alSelectionValueList,
            boolean associatedToVCenter) {
        GtValueList valueList = new GtValueList();
        try {
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("work item type", new GtValue("vmware")));
            GtAttr subTypeAttr = new GtAttr("work item subtype");
            if (subType != null) {
                subTypeAttr.addValue(subType);
                // A subtype other than All also matches groups whose subtype is All, so a VMDK
                // search returns both VMDK and All groups.
                if (!subType.getStringValue().equals("All")) {
                    subTypeAttr.addValue(new GtValue("All"));
                }
            }
            queryAttributes.addAttr(subTypeAttr);
            GtObjectList res = performRapQuery("NSR Protection Group", queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), null);
            if (res != null && res.size() > 0) {
                for (int i = 0; i < res.size(); i++) {
                    GtObject eachSelection = res.get(i);
                    GtAttrList eachSelectionAttrList = eachSelection.getAttrList();
                    GtValueList workItemValueList = eachSelectionAttrList.getValueListForAttr("work items");
                    GtValue selectionNameValue = eachSelection.getAttrList().getSingleValueForAttr("name");
                    if (workItemValueList != null) {
                        for (int j = 0; j < workItemValueList.size(); j++) {
                            GtValue workItemValue = workItemValueList.get(j);
                            String workItemString = workItemValue.getStringValue();
                            // Each work item is a JSON string, parsed into a GtObject with the
                            // same type map that ProtectionNWSelectionNode uses.
                            GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemString,
                                    ProtectionNWSelectionNode.JSON_TYPES_MAP);
                            GtValue vCenterValue = workItem.getAttrList()
                                    .getSingleValueForAttr("vcenter_name");
                            if (vCenterValue != null && vCenterValue.equals(vCenter)
                                    && ((alSelectionValueList == null) || ((alSelectionValueList != null)
                                            && !alSelectionValueList.contains(selectionNameValue, false)))) {
                                valueList.add(selectionNameValue);
                            } else if (vCenter == null) {
                                valueList.add(selectionNameValue);
                            }
                        }
                    } else {
                        if (!associatedToVCenter) {
                            if (alSelectionValueList != null) {
                                if (!alSelectionValueList.contains(selectionNameValue, false)) {
                                    valueList.add(selectionNameValue);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return valueList;
    }

    /**
     * Builds group name to policy name to workflow names from every data protection policy: each
     * workflow's workflowGroups list names the groups it covers. For example, policy Gold whose
     * workflow Daily lists groups g1 and g2 yields g1 -> {Gold -> [Daily]} and g2 -> {Gold ->
     * [Daily]}. A workflow without workflowName throws, and the exception reaches the caller.
     */
    protected Map<String, Map<String, List<String>>> getSelectionsPoliciesMap() throws Exception {
        Map<String, Map<String, List<String>>> selectionsPoliciesMap = new HashMap<String, Map<String, List<String>>>();
        Map<String, List<String>> policyMap = null;
        String actionSeqSelection = null;
        List<String> actionSeqList = null;
        String policyName = null;
        String actionSeqName = null;
        List<DataProtectionPolicy> dpPolicies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(),
                null);
        for (int i = 0; i < dpPolicies.size(); i++) {
            DataProtectionPolicy dpPolicy = dpPolicies.get(i);
            policyName = dpPolicy.getPolicyName();
            GtAttr actionSeqsAttr = dpPolicy
                    .getActionSequences(policyName);
            if (actionSeqsAttr != null) {
                GtValueList actionSeqsValueList = actionSeqsAttr.getValueList();
                if (actionSeqsValueList != null) {
                    for (int j = 0; j < actionSeqsValueList.size(); j++) {
                        GtAttrList eachActionSeq = actionSeqsValueList.get(j).getAttrListValue();
                        actionSeqName = eachActionSeq.findSingleValueForAttr("workflowName").getStringValue();
                        // start of Selections
                        GtAttr actionSeqSelectionsAttr = eachActionSeq.findAttr("workflowGroups");
                        if (actionSeqSelectionsAttr != null) {
                            GtValueList actionSeqSelectionsValueList = actionSeqSelectionsAttr.getValueList();
                            if (actionSeqSelectionsValueList != null && actionSeqSelectionsValueList.size() > 0) {
                                for (int k = 0; k < actionSeqSelectionsValueList.size(); k++) {
                                    GtValue actionSeqSelectionValue = actionSeqSelectionsValueList.get(k);
                                    actionSeqSelection = actionSeqSelectionValue.getStringValue(); // Selection name
                                    // Creates the per-group map and the per-policy list on first
                                    // sight; a workflow that lists the same group twice adds its
                                    // name twice.
                                    policyMap = selectionsPoliciesMap.get(actionSeqSelection);
                                    actionSeqList = null;
                                    if (policyMap == null) {
                                        policyMap = new HashMap<String, List<String>>();
                                        actionSeqList = new ArrayList<String>();
                                        policyMap.put(policyName, actionSeqList);
                                        selectionsPoliciesMap.put(actionSeqSelection, policyMap);
                                    } else {
                                        actionSeqList = policyMap.get(policyName);
                                        if (actionSeqList == null) {
                                            actionSeqList = new ArrayList<String>();
                                            policyMap.put(policyName, actionSeqList);
                                        }
                                    }
                                    actionSeqList.add(actionSeqName);
                                }
                            }
                        }
                        // end of Selections
                    }
                }
            }
        }
        return selectionsPoliciesMap;
    }

    /**
     * Adds the group and policy nodes and the dashed group edges that buildMapInstanceInfo left
     * out. A group that belongs to policies gets one shared policy node per policy; its group node
     * is created once and placed in the children of the first policy met. A group with no policy
     * gets a plain group node. Each recorded occurrence adds a dashed edge from Selection>>name to
     * that occurrence's parent. Group nodes are appended to nodeList before policy nodes.
     */
    public void fillInPolicyASSelectionInfoForMapData(GtValueList nodeList, GtValueList edgeList) {
        HashMap<String, GtAttrList> map = new HashMap<String, GtAttrList>();
        HashMap<String, GtAttrList> policyMap = new HashMap<String, GtAttrList>();
        Object[] selectionsLisFromXml = selectionMap.keySet().toArray();
        // Policy and group nodes are tagged one level below the deepest inventory level, for
        // example a4 when currLevel is 3.
        int level = currLevel + 1;
        for (int i = 0; i < selectionsLisFromXml.length; i++) {
            String selectionName = (String) selectionsLisFromXml[i];
            List selectionList = (List) selectionMap.get(selectionName);
            Map<String, List<String>> policyASMap = selectionsPoliciesMap.get(selectionName);
            if (policyASMap != null) {
                Object[] keys = policyASMap.keySet().toArray();
                for (int j = 0; j < keys.length; j++) {
                    String policyName = (String) keys[j];
                    List<String> actionSequence = policyASMap.get(policyName);
                    GtAttrList policyAttrList = null;
                    GtValue policyNameValue = new GtValue(policyName);
                    GtAttr childrenAttr = null;
                    if (policyMap.get(policyName) == null) {
                        policyAttrList = new GtAttrList();
                        policyAttrList.addAttr(new GtAttr("name", policyNameValue));
                        policyAttrList.addAttr(new GtAttr("node_object_type", new GtValue("policy")));
                        policyAttrList.add(new GtAttr("node_id", policyNameValue));
                        policyAttrList.addAttr(new GtAttr("node_renderer",
                                new GtValue("COM.ralvarex.networker.config.MappingGroupFolderRenderer")));
                        policyAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
                        policyAttrList.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
                        // more_info is built from the node's own attributes, so only name and type
                        // appear for a policy, and name, type, policy and workflow for a group.
                        policyAttrList.addAttr(new GtAttr("more_info", new GtValue(
                                getMoreInfo(policyAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
                        childrenAttr = new GtAttr("children", GtValue.GT_ATTRLIST);
                        policyAttrList.add(childrenAttr);
                        policyMap.put(policyName, policyAttrList);
                    } else {
                        policyAttrList = policyMap.get(policyName);
                    }
                    childrenAttr = policyAttrList.getAttr("children");
                    for (int k = 0; k < selectionList.size(); k++) {
                        GtValue selectionNameValue = new GtValue(selectionName);
                        GtValue nodeIdValue = new GtValue("Selection>>" + selectionNameValue.getStringValue());
                        GtAttrList selectionAttrList = null;
                        if (map.get(selectionName) == null) {
                            selectionAttrList = new GtAttrList();
                            selectionAttrList.addAttr(new GtAttr("name", selectionNameValue));
                            selectionAttrList.addAttr(new GtAttr("node_object_type", new GtValue("group")));
                            selectionAttrList.addAttr(new GtAttr("object_type", new GtValue("group")));
                            selectionAttrList.addAttr(new GtAttr("display_name", selectionNameValue));
                            selectionAttrList.add(new GtAttr("node_id", nodeIdValue));
                            selectionAttrList.add(new GtAttr("policy", policyNameValue));
                            // The group shows only the first workflow in this policy's list.
                            selectionAttrList.add(new GtAttr("workflow", new GtValue(actionSequence.get(0))));//action sequence
                            selectionAttrList.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                            selectionAttrList.addAttr(new GtAttr("more_info", new GtValue(
                                    getMoreInfo(selectionAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
                            map.put(selectionName, selectionAttrList);
                            childrenAttr.addValue(new GtValue(selectionAttrList));
                        } else {
                            selectionAttrList = map.get(selectionName);
                        }
                        GtAttrList selectionFromList = (GtAttrList) selectionList.get(k);
                        // The target is the parent id stored on the group entry, that is, the
                        // container that holds the group.
                        GtValue target = selectionFromList.getSingleValueForAttr("parent");
                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("source_node", nodeIdValue));
                        al.addAttr(new GtAttr("target_node", target));
                        al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
                        GtValue edgeValue = new GtValue(al);
                        edgeList.add(edgeValue);
                    }
                }
            } else {
                for (int k = 0; k < selectionList.size(); k++) {
                    GtValue selectionNameValue = new GtValue(selectionName);
                    GtValue nodeIdValue = new GtValue("Selection>>" + selectionNameValue.getStringValue());
                    GtAttrList selectionAttrList = null;
                    if (map.get(selectionName) == null) {
                        selectionAttrList = new GtAttrList();
                        selectionAttrList.addAttr(new GtAttr("name", selectionNameValue));
                        selectionAttrList.addAttr(new GtAttr("node_object_type", new GtValue("group")));
                        selectionAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
                        selectionAttrList.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                        selectionAttrList.addAttr(new GtAttr("display_name", selectionNameValue));
                        selectionAttrList.add(new GtAttr("node_id", nodeIdValue));
                        selectionAttrList.addAttr(new GtAttr("more_info", new GtValue(
                                getMoreInfo(selectionAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
                        map.put(selectionName, selectionAttrList);
                    } else {
                        selectionAttrList = map.get(selectionName);
                    }
                    GtAttrList selectionFromList = (GtAttrList) selectionList.get(k);
                    GtValue target = selectionFromList.getSingleValueForAttr("parent");
                    GtAttrList al = new GtAttrList();
                    al.addAttr(new GtAttr("source_node", nodeIdValue));
                    al.addAttr(new GtAttr("target_node", target));
                    al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
                    GtValue edgeValue = new GtValue(al);
                    edgeList.add(edgeValue);
                }
            }
        }
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            nodeList.add(new GtValue((GtAttrList) values[i]));
        }
        values = policyMap.values().toArray();
        for (int i = 0; i < values.length; i++) {
            nodeList.add(new GtValue((GtAttrList) values[i]));
        }
    }

    /**
     * Adds NetWorker client information to an existing map. For each VM node it finds the client
     * resources matching the VM's name or alias. For each group of such a client it adds an
     * application node with id resnum:application:group and an edge from the VM, dashed when the
     * client has no scheduled backup. It also adds an edge to the group node and, when a proxy
     * host is set, an edge to that host's node. Group and proxy nodes are appended at the end, one
     * per distinct name.
     */
    public void fillInClientInfoForMapData(GtValueList nodeList, GtValueList edgeList) {
        GtObjectList res = getClientList();
        if (res == null) {
            res = new GtObjectList();
        }
        objectCount = 0;
        allVMs = 0;
        Map<String, String> groupList = new HashMap<String, String>();
        Set<String> proxyHosts = new HashSet<String>(); // List of ProxyBackup Hosts
        for (int i = 0; i < nodeList.size(); i++) {
            GtAttrList nl = nodeList.valueAt(i).getAttrListValue();
            GtValue objType = nl.getSingleValueForAttr("node_object_type");
            if (objType == null) {
                objType = nl.getSingleValueForAttr("object_type");
            }
            if (objType.getStringValue().equals("vm")) {
                allVMs++;
                objectCount++;
                String clientName = nl.getSingleValueForAttr("name").getStringValue();
                String id = nl.getSingleValueForAttr("node_id").getStringValue();

                for (int j = 0; j < res.size(); j++) {
                    GtObject obj = res.objectAt(j);
                    if (matchClientToVM(obj, clientName)) {
                        GtValueList groupVl = obj.getAttrList().getValueListForAttr("group");
                        // A client with no group still gets one application node, built from a
                        // single empty value.
                        if (groupVl == null) {
                            groupVl = new GtValueList();
                            groupVl.addValue(new GtValue());
                        }
                        for (GtValue grpVal : groupVl) {
                            String applicationName = obj.getAttrList().getSingleValueForAttr("resnum").getStringValue();
                            String groupName = grpVal.toString();
                            boolean scheduled = obj.getAttrList().getSingleValueForAttr("scheduled backup")
                                    .getBooleanValue();
                            String appId = applicationName + ":" + "application" + ":" + groupName;
                            GtAttrList al = new GtAttrList();
                            al.addAttr(new GtAttr("object_type", new GtValue("application")));
                            al.addAttr(new GtAttr("name", new GtValue(applicationName)));
                            al.addAttr(new GtAttr("node_id", new GtValue(appId)));
                            al.addAttr(new GtAttr("display_name",
                                    new GtValue(obj.getAttrList().getSingleValueForAttr("name").getStringValue())));
                            // makeCopy is called on whatever getAttr returns, so each of these six
                            // attributes must be present on the client resource.
                            al.addAttr((obj.getAttrList().getAttr("comment")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("backup type")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("group")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("save set")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("aliases")).makeCopy());
                            al.addAttr((obj.getAttrList().getAttr("Proxy backup type")).makeCopy());

                            // backup type is copied a second time under the name app_type.
                            GtAttr atype = (obj.getAttrList().getAttr("backup type")).makeCopy();
                            atype.setName("app_type");// rename to app_type
                            al.addAttr(atype);

                            nodeList.add(new GtValue(al));

                            // The application node is also hung under the VM's children, so it is
                            // part of the VM's subtree as well as a map node.
                            GtAttr children = nl.getAttr("children");
                            if (children != null) {
                                children.addValue(new GtValue(al));
                            } else {
                                nl.addAttr(new GtAttr("children", new GtValue(al)));
                            }

                            al = new GtAttrList();
                            al.addAttr(new GtAttr("source_node", new GtValue(id)));
                            al.addAttr(new GtAttr("target_node", new GtValue(appId)));
                            // unscheduled clients get a dashed edge
                            if (!scheduled) {
                                al.addAttr(new GtAttr("edge_line_type", new GtValue("dashed")));
                            }
                            edgeList.add(new GtValue(al));

                            if (groupName != null) {
                                groupList.put(groupName, clientName);
                                al = new GtAttrList();
                                al.addAttr(new GtAttr("source_node", new GtValue(appId)));
                                al.addAttr(new GtAttr("target_node",
                                        new GtValue(grpVal.getStringValue() + ":" + "group")));
                                edgeList.add(new GtValue(al));
                            }

                            GtValue proxyVal = obj.getAttrList().getSingleValueForAttr("Proxy backup host");
                            String proxyHost = null;
                            if (proxyVal != null) {
                                proxyHost = proxyVal.getStringValue();
                            }
                            if (proxyHost != null && proxyHost.length() > 0) {
                                proxyHosts.add(proxyHost);
                                al = new GtAttrList();
                                al.addAttr(new GtAttr("source_node", new GtValue(appId)));
                                al.addAttr(new GtAttr("target_node",
                                        new GtValue((proxyHost + ":" + "proxy_host"))));
                                edgeList.add(new GtValue(al));
                            }
                        }
                    }
                }
            }
        }
        vmCountMap.put("All", objectCount);

        // add the group nodes
        Iterator<String> groupNames = groupList.keySet().iterator();
        // Group details come from a separate query; a group name with no matching resource still
        // gets a node carrying just its type and id.
        res = getGroupList();
        if (res == null) {
            res = new GtObjectList();
        }
        while (groupNames.hasNext()) {
            GtAttrList al = new GtAttrList();
            String name = groupNames.next();
            al.addAttr(new GtAttr("object_type", new GtValue("group")));
            al.addAttr(new GtAttr("node_id", new GtValue(name + ":" + "group")));
            for (int i = 0; i < res.size(); i++) {
                GtAttrList gal = res.objectAt(i).getAttrList();
                if (!name.equals(gal.getSingleValueForAttr("name").getStringValue()))
                    continue;
                al.addAttr(gal.getAttr("name"));
                al.addAttr(gal.getAttr("comment"));
                al.addAttr(gal.getAttr("autostart"));
                al.addAttr(gal.getAttr("start time"));
                break;
            }
            nodeList.add(new GtValue(al));
        }

        for (String proxyHost : proxyHosts) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("object_type", new GtValue("proxy_host")));
            al.addAttr(new GtAttr("node_id", new GtValue(proxyHost + ":" + "proxy_host")));
            al.addAttr(new GtAttr("name", new GtValue(proxyHost)));
            nodeList.add(new GtValue(al));
        }

    }

	/**
	 * Recursively builds one table row per VM under current. Each container sets the matching
	 * ancestor name as it is passed down. A VM under vCenter vc1, data center DC, cluster C1 and
	 * host esx1 gets a row with virtualcenter vc1, datacenter DC, cluster C1, host esx1, and vm
	 * set to its name. Policies and workflows are derived from the VM's groups through
	 * selectionsPoliciesMap. Every VM updates the counters, while filter decides only which rows
	 * are added.
	 */
	public void buildTableInstanceInfo(GtObjectList clientData, GtValueList rowList, GtAttrList current,
			String virtualCenter, String dataCenter, String cluster, String esxServer, String filter) {
		GtValue typeValue = current.getSingleValueForAttr("node_object_type");
		if (typeValue == null) {
			typeValue = current.getSingleValueForAttr("object_type");
		}
		String type = typeValue.getStringValue();
		String name = current.getSingleValueForAttr("name").getStringValue();
		if (type.equals("virtualcenter")) {
			virtualCenter = name;
		} else if (type.equals("datacenter")) {
			dataCenter = name;
		} else if (type.equals("cluster")) {
			cluster = name;
		} else if (type.equals("host")) {
			esxServer = name;
		} else if (type.equals("vm")) {
			GtAttrList attrList = new GtAttrList();
			attrList.addAttr(new GtAttr("object_type", new GtValue(type)));
			if (virtualCenter != null)
				attrList.addAttr(new GtAttr("virtualcenter", new GtValue(virtualCenter)));
			if (dataCenter != null)
				attrList.addAttr(new GtAttr("datacenter", new GtValue(dataCenter)));
			if (cluster != null)
				attrList.addAttr(new GtAttr("cluster", new GtValue(cluster)));
			if (esxServer != null)
				attrList.addAttr(new GtAttr("host", new GtValue(esxServer)));
			attrList.addAttr(new GtAttr("vm", new GtValue(name)));
			attrList.addAttr(new GtAttr("path", new GtValue(current.getSingleValueForAttr("path").getStringValue())));

			addNotNullAttr(current, attrList, "group");
			// The policy and workflow columns are the union over the VM's groups, without
			// duplicates; a group in no policy adds nothing. Workflow values use NetWorkerUtil's
			// combined policy-workflow display name.
			GtValueList selectionValueList = attrList.getValueListForAttr("group");
			if (selectionValueList != null && selectionValueList.size() > 0) {
				GtValueList policyValueList = null;
				GtValueList actionSequenceValueList = null;
				for (int i = 0; i < selectionValueList.size(); i++) {
					GtValue eachSelection = selectionValueList.get(i);
					Map<String, List<String>> policyMap = selectionsPoliciesMap.get(eachSelection.getStringValue());
					if (policyMap != null) {
						Object[] policyKeys = policyMap.keySet().toArray();
						for (int j = 0; j < policyKeys.length; j++) {
							if (policyValueList == null) {
								policyValueList = new GtValueList();
							}
							String eachPolicy = (String) policyKeys[j];
							GtValue policyValue = new GtValue(eachPolicy);
							if (!policyValueList.contains(policyValue)) {
								policyValueList.add(policyValue);
							}

							List<String> actionSequences = policyMap.get(eachPolicy);
							if (actionSequences != null && actionSequences.size() > 0) {
								if (actionSequenceValueList == null) {
									actionSequenceValueList = new GtValueList();
								}
								for (int k = 0; k < actionSequences.size(); k++) {
									String eachActionSequence = actionSequences.get(k);
									GtValue actionSeqValue = new GtValue(NetWorkerUtil
											.getPolicyWorkflowDisplayName(eachActionSequence, eachPolicy));
									if (!actionSequenceValueList.contains(actionSeqValue)) {
										actionSequenceValueList.add(actionSeqValue);
									}
								}
							}
						}
					}
				}
				// The policy and workflow attributes are added only when at least one value was
				// found, so unprotected rows have neither.
				if (policyValueList != null && policyValueList.size() > 0) {
					GtAttr policyAttr = new GtAttr("policy");
					policyAttr.addValueList(policyValueList);
					attrList.add(policyAttr);
				}
				if (actionSequenceValueList != null && actionSequenceValueList.size() > 0) {
					GtAttr actionSequenceAttr = new GtAttr("workflow");
					actionSequenceAttr.addValueList(actionSequenceValueList);
					attrList.add(actionSequenceAttr);
				}
			}
			addNotNullAttr(current, attrList, "protected_containers");
			addNotNullAttr(current, attrList, "vmdk");
			addNotNullAttr(current, attrList, "policyvba_protected_by");
			addNotNullAttr(current, attrList, "name");
			addNotNullAttr(current, attrList, "moref-id");
			addNotNullAttr(current, attrList, "uuid");
			addNotNullAttr(current, attrList, "type");
			addNotNullAttr(current, attrList, "node_object_subtype");

			addNotNullAttr(current, attrList, "node_id");

			// For finding the number of Unprotected, Protected,
			// OverProtected and Cannot
			// be protected VMs
			GtAttr subTypeAttr = current.getAttr("node_object_subtype");
			GtAttr selectionsAttr = current.getAttr("group");

			

			// Same classification as the map build: a VM with a subtype counts only as
			// cannot-protect. One with groups counts as protected and, with two or more, also as
			// over-protected. One with none counts as unprotected.
			if (subTypeAttr == null) {
				// Normal cases
				if (selectionsAttr != null) {
					GtValueList selectionsValueList = selectionsAttr.getValueList();
					int numberofSelectionsProtecting = selectionsValueList.size();
					protectedVMs++;
					if (numberofSelectionsProtecting > 1) {
						overProtectedVMs++;
					}
				} else {
					unprotectedVMs++;
				}
			} else {
				cannotProtectVMs++;
			}

			// Rows are filtered but counters are not, so the title links always show totals for
			// every category.
			if (filter == null || addFilteredRow(filter, attrList)) {
				rowList.add(new GtValue(attrList));
			}

			// Counts every VM, used for the total count of VMs
			allVMs++;
		}
		
		// Children of every node, VMs included, are visited with the ancestor names as updated
		// above.
		GtValueList children = current.getValueListForAttr("children");
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				// children inherit the parent references
				buildTableInstanceInfo(clientData, rowList, children.valueAt(i).getAttrListValue(), virtualCenter,
						dataCenter,
						cluster,
						esxServer,
						filter);
			}
		}

	}

	/**
	 * Decides whether a VM belongs to the view chosen by filter, matched by substring against the
	 * category constants in this order: unprotected (no group, no subtype), protected (a group, no
	 * subtype), over-protected (more than one group value, no subtype), cannot-be-protected (a
	 * subtype). The first constant found in filter wins, so the order matters whenever one
	 * constant occurs inside another. A filter matching none of them accepts every row.
	 */
	private boolean addFilteredRow(String filter, GtAttrList attrList) {

		GtAttr policyAttr = attrList.getAttr("group");
		boolean returnValue = false;
		GtValue subType = attrList.getSingleValueForAttr("node_object_subtype");
		if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED) != -1) {
			if (policyAttr == null && subType == null) {
				returnValue = true;
			}
		} else if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED) != -1) {
			if (policyAttr != null && subType == null) {
				returnValue = true;
			}
		} else if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED) != -1) {
			if (policyAttr != null && subType == null) {
				GtValueList policyValueList = policyAttr.getValueList();
				if (policyValueList != null && policyValueList.size() > 1) {
					returnValue = true;
				}
			}
		} else if (filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED) != -1) {
			if (subType != null) {
				returnValue = true;
			}
		} else
			returnValue = true;

		return returnValue;
	}

	/**
	 * Builds the data for the details panel. It resets the counters and reloads
	 * selectionsPoliciesMap, falling back to an empty map and an error dialog. It then selects the
	 * card for the current view and builds either a map_display with node_list, edge_list and
	 * filters, or a table_display of VM rows. Counts go into vmCountMap and the title links are
	 * refreshed last, so they reflect this build.
	 */
	@Override
	public GtObject getDetailsInstanceObject() {
		this.allVMs = 0;
		this.objectCount = 0;
		this.protectedVMs = 0;
		this.unprotectedVMs = 0;
		this.overProtectedVMs = 0;
		this
				.cannotProtectVMs = 0;
		
		ConfigNWVirtualizationTopNode topNode = this.getTopNode(this);
		String filter = topNode.filter;
		
		try {
			selectionsPoliciesMap = this.getSelectionsPoliciesMap();
		} catch (Exception e) {
			selectionsPoliciesMap = new HashMap<String, Map<String, List<String>>>();
			GwtDialog.exceptionDialog(getServiceProvider(), e);
			
		}

		// With no panel yet, the map branch is built by default, whatever viewType holds.
		boolean inMapView = true;
		if (this.getPanel() != null) {
			this.pickCardBasedOnViewType();
			inMapView = inMapView();
		} 
		GtObject obj = new GtObject();
		if (inMapView) {
			// selectionMap is filled by buildMapInstanceInfo and read by
			// fillInPolicyASSelectionInfoForMapData, so it must be cleared first or groups from an
			// earlier build would be drawn again.
			this.selectionMap.clear();
			GtAttr attr = new GtAttr("map_display", GtValue.GT_ATTRLIST);
			GtAttrList attrList = new GtAttrList();
			GtValueList nodeList = new GtValueList();
			GtValueList edgeList = new GtValueList();
			buildMapInstanceInfo(nodeList, edgeList, environment, 1, null, filter);
			fillInPolicyASSelectionInfoForMapData(nodeList, edgeList);
			GtAttr nodeAttr = new GtAttr("node_list", GtValue.GT_ATTRLIST);
			// Empty node or edge lists are left out of the attribute list entirely.
			if (nodeList != null && nodeList.size() > 0) {
				nodeAttr.addValueList(nodeList);
				attrList.addAttr(nodeAttr);
			}

			GtAttr edgeAttr = new GtAttr("edge_list", GtValue.GT_ATTRLIST);
			if (edgeList != null && edgeList.size() > 0) {
				edgeAttr.addValueList(edgeList);
				attrList.addAttr(edgeAttr);
			} else if ((nodeList != null) && (nodeList.size() == 1)) {
				// Node List has only virtual center
				String nodeType = nodeList.valueAt(0).getAttrListValue().getSingleValueForAttr("node_object_type")
						.getStringValue();
				if (nodeType.equals("virtualcenter")) {
					// Disabling nothing to show
					attrList.removeAttr("node_list");
				}
			}

			// The active title filter is sent along so the map applies it on display;
			// getFilterAttr also sets objectCount to the matching category count.
			if (filter != null) {
				attrList.addAttr(this.getFilterAttr(filter));
			}

			// overview_filter is the last overview state reported by the map, which
			// MappingClickGtAction stored on the top node; sending it back keeps the overview as
			// the user left it.
			if (topNode.overViewFilter != null) {
				GtAttr overviewFilterAttr = new GtAttr("overview_filter");
				overviewFilterAttr.setType(GtValue.GT_ATTRLIST);
				overviewFilterAttr.addValue(new GtValue(topNode.overViewFilter));
				attrList.addAttr(overviewFilterAttr);
			}

			attr.addValue(new GtValue(attrList));
			obj.addAttr(attr);
		} else {
			GtAttr attr = new GtAttr("table_display", GtValue.GT_ATTRLIST);
			GtObjectList res = this.getClientList();
			GtValueList rowList = new GtValueList();
			String virtualCenter = null, dataCenter = null, cluster = null;
			ConfigNWVirtualizationNode parent = null;
			// Collects ancestor names for the table by climbing while parents are virtualization
			// nodes and reading each parent's object_type. If two ancestors share a type, the
			// farthest one, visited last, is kept. Host names are not collected here, so the host
			// column comes only from host entries inside the subtree.
			for (NavigationNode node = getParent(); node != null && node instanceof ConfigNWVirtualizationNode; node = node
					.getParent()) {
				parent = (ConfigNWVirtualizationNode) node;
				String type = parent.environment.getSingleValueForAttr("object_type").getStringValue();
				String name = parent.environment.getSingleValueForAttr("name").getStringValue();
				if (type.equals("virtualcenter"))
					virtualCenter = name;
				else if (type.equals("datacenter"))
					dataCenter = name;
				else if (type.equals("cluster")) {
					cluster = name;
				}
			}
			// When the client query returns null, no rows are built at all.
			if (res != null) {
				buildTableInstanceInfo(res, rowList, environment, virtualCenter, dataCenter, cluster, null, filter);
			}

			// objectCount is the number of rows after filtering.
			this.objectCount = rowList.size();
			// With a single vCenter, every row is given the top node's sel_name as its
			// virtualcenter value.
			if (!topNode.multiVirtualCenters) {
				GtValue val = topNode.environment.getSingleValueForAttr("sel_name");
				if (val != null) {
					for (GtValue row : rowList) {
						GtAttrList attrList = row.getAttrListValue();
						attrList.addAttr(new GtAttr("virtualcenter", val));
					}
				}
			}

			attr.addValueList(rowList);
			obj.addAttr(attr);
		}

		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_ALL, this.allVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED, this.protectedVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED, this.unprotectedVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED, this.overProtectedVMs);
		vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED, this.cannotProtectVMs);

		this.refreshTitleComponents();

		return obj;
	}

	/**
	 * Skipped while the right-click handler is computing startable workflows, and when no panel
	 * exists; otherwise the whole instance is rebuilt and shown.
	 */
	@Override
	public void displayObject() {
		if (this.getPanel() != null && !this.clickAction) {
			super.displayObject(this.getDetailsInstanceObject(), "table_display", "vm");
		}
	}

	/**
	 * For create_resource the meta comes from retrieveResourceMeta, with resourceEditorMeta true
	 * for its duration. Otherwise the show list is cleared so it is fetched again and the details
	 * meta is reloaded. A copy is kept in originalMeta, and another copy, with the table display
	 * removed, becomes the dialog meta. The selected resource's instance is appended to reInstance
	 * when found.
	 */
	@Override
	public GtObject getResourceEditorMetaAndInstance(String actionName, GtObjectList reInstance) throws Exception {
		GtObject dialogMeta = null;
		if (actionName.equals("create_resource")) {
			resourceEditorMeta = true;
			dialogMeta = retrieveResourceMeta(true, getResourceType(), MSG_GET_RESOURCE_INFO, reInstance);
			resourceEditorMeta = false;
		} else {
			showList = null; // refresh list;
			meta = super.getDetailsMetaInfo();
			originalMeta = meta.makeCopy();
			dialogMeta = meta.makeCopy();
			Util.removeTableDisplayFromMeta(dialogMeta);

			GtObject instanceData = getResourceInstanceObject(getResourceType(), getShowList());
			if (instanceData != null)
				reInstance.addElement(instanceData);
		}
		return dialogMeta;
	}

	/**
	 * Builds the starting attributes for a new client from the current selection: the selected
	 * name, virtual client true and physical host. In map view the host is found through
	 * edge_list: a selected VM node's direct parent, or for any other node the parent of its
	 * parent. In table view it is the host column of the first selected row; with no row selected,
	 * the list is returned without a physical host. Returns null when no name was identified.
	 */
	protected GtAttrList getIntialCreateAttrs() {
		this.identifySelectedResource();

		if (attrNameSelected != null && attrNameSelected.length > 0 && attrNameSelected[0] != null) {

			GtAttrList attrList = new GtAttrList();
			attrList.addAttr(attrNameSelected[0]);
			attrList.addAttr(new GtAttr("virtual client", new GtValue(true)));
			String physicalHost = null;
			if (this.inMapView()) {
				GtAttrList selected = this.getSelectedNode();

				GtAttrList mapData = this.getPanel().getAttr("map_display").getValueList().valueAt(0)
						.getAttrListValue();

				if (selected != null && selected.getSingleValueForAttr("object_type").getStringValue().equals("vm")) {
					String id = selected.getSingleValueForAttr("node_id").getStringValue();
					// getParentNodeId returns the source of the first edge pointing at the VM.
					// Structural edges are appended before the dashed group edges, so the
					// container parent is found first.
					String parentid = getParentNodeId(id, mapData.getValueListForAttr("edge_list"));
					GtAttrList contents = getNodeContents(parentid, mapData.getValueListForAttr("node_list"));
					if (contents != null) {
						physicalHost = contents.getSingleValueForAttr("name").getStringValue();
					}
				} else {
					String id = null;
					if (selected != null) {
						id = selected.getSingleValueForAttr("node_id").getStringValue();
					}
					String parentid = getParentNodeId(id, mapData.getValueListForAttr("edge_list"));
					// Two hops up: the node's parent, then that parent's parent; a missing edge
					// yields null ids and no host.
					parentid = getParentNodeId(parentid, mapData.getValueListForAttr("edge_list"));
					GtAttrList contents = getNodeContents(parentid, mapData.getValueListForAttr("node_list"));
					if (contents != null) {
						physicalHost = contents.getSingleValueForAttr("name").getStringValue();
					}
				}
			} else {
				GtAttr attr = this.getPanel().getSelection("table_display");
				if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
					GtAttrList selected = attr.getValueList().valueAt(0).getAttrListValue();
					physicalHost = selected.getSingleValueForAttr("host").getStringValue();
				} else
					return attrList;

			}
			attrList.addAttr(new GtAttr("physical host", new GtValue(physicalHost)));
			return attrList;
		}
		return null;
	}

	/**
	 * Linear search of node_list by node_id; every node must carry node_id or the comparison
	 * throws. Returns null when no node matches.
	 */
	public GtAttrList getNodeContents(String nodeId, GtValueList nodeList) {
		for (int i = 0; i < nodeList.size(); i++) {
			GtAttrList attrList = nodeList.valueAt(i).getAttrListValue();
			if (attrList.getSingleValueForAttr("node_id").getStringValue().equals(nodeId)) {
				return attrList;
			}
		}
		return null;
	}

	/**
	 * Returns the source of the first edge whose target is nodeId, or null; with several incoming
	 * edges, the order of edge_list decides.
	 */
	public String getParentNodeId(String nodeId, GtValueList edgeList) {
		for (int i = 0; i < edgeList.size(); i++) {
			GtAttrList attrList = edgeList.valueAt(i).getAttrListValue();
			if (attrList.getSingleValueForAttr("target_node").getStringValue().equals(nodeId)) {
				return attrList.getSingleValueForAttr("source_node").getStringValue();
			}
		}
		return null;
	}

	@Override
	public String getNodeName() {
		return environment.getSingleValueForAttr("name").getStringValue();
	}

	/**
	 * The title reads type: name (count), for example Cluster: C1 (12), with Refreshing...
	 * appended while the top node reports a refresh in progress. The count is objectCount from the
	 * last build, so it is the filtered number.
	 */
	@Override
	public String getDetailsTitle() {

		ConfigNWVirtualizationTopNode topNode = this.getTopNode(this);

		String displayType = null;
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		if (type.equals("datacenter")) {

			displayType = I18N.JI18N(67635, "Data Center");

		} else if (type.equals("cluster")) {

			displayType = I18N.JI18N(67636, "Cluster");

		} else if (type.equals("host")) {

			displayType = I18N.JI18N(16589, "Host");

		} else if (type.equals("virtualcenter")) {

			displayType = I18N.JI18N(67634, "Virtual Center");

		} else if (type.equals("folder")) {

			displayType = I18N.JI18N(16971, "Folder");

		} else if (type.equals("resource-pool")) {

			displayType = I18N.JI18N(106039, "Resource Pool");

		} else if (type.equals("virtual-app")) {

			displayType = I18N.JI18N(106040, "Virtual Application");

		} else if (type.equals("vm-template")) {

			displayType = I18N.JI18N(106041, "VM Template");

		}
		if (!topNode.refreshingInProcess) {
			return displayType + ": " + getNodeName() + " (" + this.objectCount + ")";
		} else {
			return displayType + ": " + getNodeName() + " (" + this.objectCount + ")" + " Refreshing...";
		}
	}

	@Override
	public String getPreferencesKey() {
		// One preferences key per inventory type, for example ConfigNWVirtualizationNode/cluster,
		// shared by all nodes of that type.
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		return "ConfigNWVirtualizationNode" + "/" + type;
	}

	@Override
	public String getClosedIcon() {
		// Types without a dedicated icon use the folder icon.
		String type = environment.getSingleValueForAttr("object_type").getStringValue();
		if (type.equals("datacenter"))
			return "i_tree_vdatacenter_16";
		else if (type.equals("cluster")) {
			return "i_tree_cluster_16";
		} else if (type.equals("host"))
			return "i_tree_esx_16";
		else if (type.equals("virtualcenter"))
			return getVCIcon();
		else if (type.equals("folder"))
			return "i_tree_virtfolder_16";
		else if (type.equals("resource-pool"))
			return "i_tree_virtresourcepool_16";
		else if (type.equals("virtual-app"))
			return "i_tree_vapp_16";
		else
			return "i_tree_virtfolder_16";
	}

	/**
	 * A vCenter whose last discovery did not succeed gets the failure variant of the icon.
	 */
	protected String getVCIcon() {
		if (hasAutoDiscoveryFailed(environment))
			return "i_tree_virtualcenterF_16";
		else
			return "i_tree_virtualcenter_16";
	}

	/**
	 * Discovery counts as failed only when status is idle and last message is non-blank and is
	 * neither Successful nor Skip based on schedule, ignoring case. Any status other than idle, or
	 * an empty message, counts as not failed.
	 */
	protected static boolean hasAutoDiscoveryFailed(GtAttrList attrList) {
		GtValue lastMesage = attrList.getSingleValueForAttr("last message");
		GtValue status = attrList.getSingleValueForAttr("status");
		if (status != null && status.getStringValue().equalsIgnoreCase("idle")) {
			if (lastMesage != null) {
				String message = lastMesage.getStringValue().trim();
				if (message.length() > 0 && !message.equalsIgnoreCase("Successful")
						&& !message.equalsIgnoreCase("Skip based on schedule"))
					return true;
			}
		}
		return false;
	}

	@Override
	public Class[] getNodeActionClasses() {
		// Five classes by default; the array grows to six only when isNW91 holds and isNW9050 does
		// not, and slot 5 is given the plugin installer whenever isNW91 holds.
		Class[] classes = new Class[5];
		if (NetWorkerUtil.isNW91(this.getServiceProvider()) && !NetWorkerUtil.isNW9050(this.getServiceProvider())) {
			classes = new Class[6];
		}
		classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
		classes[1] = ConfigNWVirtualizationTopNode.VRefreshAction.class;
		classes[2] = AddVCenterAction.class;
		classes[3] = ModifyVCenterAction.class;
		classes[4] = DeleteVCenterAction.class;
		if (NetWorkerUtil.isNW91(this.getServiceProvider())) {
			classes[5] = InstallVcenterPluginAction.class;
		}
		return classes;
	}

    /**
     * Opens the protection group editor for a new group. The selected virtualization node's group
     * selection node becomes the editor's node and has its meta loaded first. Errors there are
     * ignored, so the editor is launched anyway with whatever node was set.
     */
    public static class SelectionNewAction extends RapResourceNewAction
    {
        private GtAttrList al;

        public SelectionNewAction(GtAttrList al)
        {
            this.al = al;
        }
 
        public SelectionNewAction()
        {
            super(I18N.JI18N(133369, "New Group"), null,
                  null, null, new MenuLocation(10L, 10));
        }


        public void performAction(ActionEvent event)
        {
            try
            {
                ConfigNWVirtualizationNode vNode =
                    (ConfigNWVirtualizationNode)
                        getSelection();

                if( vNode != null )
                {
                    ProtectionNWSelectionNode protectionNWSelectionNode =
                        vNode.getSelectionNode();
                    node = protectionNWSelectionNode;

                    protectionNWSelectionNode.getDetailsMetaInfo();
                }
            }
            catch( Exception e ) {}

            launchResourceEditor(null);
        }

        public KeyStroke getAccelerator()
        {
            return (null);
        }

    }

    /**
     * Removes the listed VMs or containers from groups through showRemovePolicyDialog. vl is
     * filled by handleSelection or by the right-click menu. The group selection node's meta is
     * loaded first when that node exists, and any error is shown.
     */
    public static class RemoveSelectionAction extends BasicAction
    {
        private List<GtAttrList> vl;

        public RemoveSelectionAction(List<GtAttrList> vl)
        {
            super(I18N.JI18N(133373, "Remove From Group"), null,
                  null, null, new MenuLocation(10L, 20));

            this.vl = vl;
        }

        public RemoveSelectionAction()
        {
            super(I18N.JI18N(133373, "Remove From Group"), null,
                  null, null, new MenuLocation(10L, 10));
        }


        public void performAction(ActionEvent event)
        {
            try
            {
                ConfigNWVirtualizationNode vNode =
                    (ConfigNWVirtualizationNode)
                        getSelection();

                ProtectionNWSelectionNode selectionNode =
                    vNode.getSelectionNode();

                if( selectionNode != null )
                    selectionNode.getDetailsMetaInfo();

                vNode.showRemovePolicyDialog(vNode, vl);
            }
            catch( Exception e )
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }
    }

    /**
     * Every map action sends a single "map_display" meta attribute wrapping one command attribute
     * to the node's panel through updateMeta.
	 * Zoom in action for Mapping panel
	 */
    public static class MappingZoomInAction extends BasicAction
    {
        public MappingZoomInAction()
        {
            super(I18N.JI18N(67478, "Zoom In"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 30),
                  null,
                  new MenuLocation(30, 10));
        }

        /**
         * Zoom requests are sent to the map as a map_display update that carries the zoom command.
		 * Perform the action.
		 * 
		 * @param event the <code>ActionEvent</code> that caused this action
		 */
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node =
                (ConfigNWVirtualizationNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("zoom",
                                  new GtValue("zoom_in")));
            GtAttr attr = new GtAttr("map_display",
                                     new GtValue(al));

            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
           return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS,
                                        InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MappingZoomOutAction extends BasicAction
    {
        public MappingZoomOutAction()
        {
            super(I18N.JI18N(67479, "Zoom Out"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 40),
                  null,
                  new MenuLocation(30, 20));
        }

        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node =
                (ConfigNWVirtualizationNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("zoom",
                                  new GtValue("zoom_out")));
            GtAttr attr = new GtAttr("map_display",
                                     new GtValue(al));

            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
           return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,
                                        InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MappingZoomAreaAction extends BasicAction
    {
        public MappingZoomAreaAction()
        {
            super(I18N.JI18N(67480, "Zoom Area"),
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 50),
                  null,
                  new MenuLocation(30, 30));
        }

        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node =
                (ConfigNWVirtualizationNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("zoom_area",
                                  new GtValue(true)));
            GtAttr attr = new GtAttr("map_display",
                                     new GtValue(al));

            node.getPanel().updateMeta(attr);
        }
    }

    /**
     * Lists every action class this node type shows in the details view; detailsActionsToEnable,
     * handleSelection and the right-click handler fetch the shared instances by class from the
     * root node.
     */
    public Class[] getDetailsActionClasses()
    {
        Class[] classes = 
        {
            VisualizationModeAction.class,
            MappingZoomInAction.class,
            MappingZoomOutAction.class,
            MappingZoomAreaAction.class,
            MappingFitContentAction.class,
            MappingResetAction.class,
            SelectionNewAction.class,
            SelectionPropertiesAction.class,
            AddToSelectionAction.class,
            RemoveSelectionAction.class,
            VCenterStartWithAdhocClientsAction.class,
            LaunchRecoverWizardAction.class,
        };

        return classes;
    }

    /**
     * Returns the selected map node only when exactly one is selected; no panel, no selection or a
     * multi-selection all give null.
     */
    public GtAttrList getSelectedNode()
    {
        GtObjectPanel panel = getPanel();
            
        if (panel != null)
        {
            GtAttr selAttr = panel.getSelection("map_display");

            if (selAttr != null && selAttr.getValueList() != null)
            {
                if (selAttr.getValueList().size() == 1)
                {
                    GtAttrList al = 
	                    selAttr.getValueList().valueAt(0).getAttrListValue();
                    return (al);
                }
            }
        }
        return (null);
    }

    /**
     * In map view a selected group node is an NSR group resource; any other selection, no
     * selection, and table view all mean NSR client.
     */
    public String getResourceType()
    {
        if( !inMapView() )
        {
            return "NSR client";
        }

        GtAttrList selected = getSelectedNode();
        if( selected != null && 
            (selected.getSingleValueForAttr("object_type").getStringValue()).
             	equals("group"))
        {
            return "NSR group";
        }
        else
        {
            return "NSR client";
        }
    }

    /**
     * Fills attrNameSelected, attrResidSelected and resAttributes for the current selection. In
     * table view the superclass does the work and each name is replaced by the row's vm column. In
     * map view an application node is resolved through its name, which holds the client's resnum.
     * A proxy host is resolved through a client query by its name, and a VM only gets its stripped
     * name. The result is whether attrResidSelected is set; the VM branch does not touch it, so it
     * reports whatever an earlier call left.
     */
    public boolean identifySelectedResource()
    {
        GtObject obj = null;
        GtAttr attr;
        GtValueList vl;

        if( !inMapView() )
        {
            super.identifySelectedResource();

            // Use the vm column of each selected row as the resource name
            attr = getPanel().getSelection("table_display");

            if (attrNameSelected != null && attr != null)
            {
                vl = attr.getValueList();

                // Only the first attrNameSelected.length rows are used when more rows are selected
                // than the superclass prepared slots for.
                for( int i=0; i<vl.size(); i++)
                {
                    GtAttrList al = attr.getValueList().valueAt(i).
                                    getAttrListValue();
                    if (i<attrNameSelected.length)
                    {
                        attrNameSelected[i] =
                            new GtAttr("name",
                              al.getSingleValueForAttr("vm").makeCopy());
                    }
                }
            }

            return attrResidSelected != null;
        }

        GtAttrList selected = getSelectedNode();
        if( selected == null )
            return false;

        String type = selected.getSingleValueForAttr("object_type").
                      getStringValue();

        if( type.equals("application") )
        {
            attrNameSelected = new GtAttr[1];
            attrResidSelected = new GtAttr[1];
            resAttributes = new GtAttrList[1];

            // The application node's name is the client's resnum, used as a provisional resource
            // identifier for the lookup and then replaced by the real one from the instance.
            attrResidSelected[0] = new GtAttr("resource identifier",
                selected.getSingleValueForAttr("name"));
            try{
                obj = getResourceInstanceObject("NSR client",
                    getShowList());
            }
            catch(Exception e)
            {
                return false;
            }

            if( obj == null )
                return false;
            resAttributes[0] = obj.getAttrList();
            attrNameSelected[0] = resAttributes[0].getAttr("name");
            attrResidSelected[0] = resAttributes[0].
                                       getAttr("resource identifier");

        }
        else if( type.equals("proxy_host") )
        {
            attrNameSelected = new GtAttr[1];
            attrResidSelected = new GtAttr[1];
            resAttributes = new GtAttrList[1];

            GtObjectList res = null;
            try
            {
                GtAttrList gal = new GtAttrList();
                gal.addAttr(selected.getAttr("name"));
                res = performRapQuery("NSR client",
                                      gal,
                                      "networker/query_resources",
                                      getShowList());

                generateResnum(res);

                // No client with the proxy host's name means nothing can be selected.
                if( res.size() == 0 )
                    return false;

                attrResidSelected[0] = res.objectAt(0).getAttrList().
                                       getAttr("resource identifier");

                obj = getResourceInstanceObject("NSR client", 
                                                getShowList());
            }
            catch(Exception e)
            {
                Debug.println(e);
                return false;
            }

            if (obj != null)
            {
                resAttributes[0] = obj.getAttrList();
                attrNameSelected[0] = resAttributes[0].getAttr("name");
                attrResidSelected[0] = resAttributes[0].
                                           getAttr("resource identifier");
            }
           
        }
        else if ( type.equals("vm") )
        {
            attrNameSelected = new GtAttr[1];
            String name = selected.getSingleValueForAttr("name").
                          getStringValue();
            // The client name is cut to the first run of characters that nameMatch accepts.
            name = getStrippedName(name);
            attrNameSelected[0] = new GtAttr("name", new GtValue(name));
        }

        return attrResidSelected != null;
    }

    private String getStrippedName(String name)
    {
        // Returns the first run of allowed characters and logs when it differs from the input: for
        // db-01 backup the result is db-01. A name with no allowed character at all is returned
        // unchanged.
        Matcher matcher = nameMatch.matcher(name);
        try
        {
            if (matcher.find())
            {
                String tmp = matcher.group(0).toString();
                if (!tmp.equals(name))
                {
                    Debug.println(0,
                                  "Found vm named '"+name+"' which is not a"+
                                  " valid hostname, using '"+tmp+"' instead.");
                    name = tmp;
                }
            }
        }
        catch(Exception e)
        {
            Debug.println(e);
        }
        return name;
    }

    /**
     * Tells the panel's attribute_display to show map_card or table_card, according to the shared
     * viewType.
     */
    public void pickCardBasedOnViewType()
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("select",
                   new GtValue(viewType.equals("map_view")?
                               "map_card":"table_card")));
        getPanel().updateMeta(new GtAttr("attribute_display",
                                         new GtValue(al)));
    }

    public boolean inMapView()
    {
        return viewType.equals("map_view");
    }

    /**
     * Hides the map overview by sending overview false; does nothing when the panel is not built.
     */
    public void closeViewDialog()
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("overview", new GtValue(false)));
        GtAttr attr = new GtAttr("map_display", new GtValue(al));

        if(getPanel() != null)
            getPanel().updateMeta(attr);
    } 

    /**
     * Creating a resource from this node shows no default button; other operations keep the
     * superclass buttons.
     */
    public String[] getResourceModifyButtons(String operation)
    {
        if(operation!=null && operation.equals("create_resource"))
        {
            // no default button for creating resource
            return null;
        }
        else
            return super.getResourceModifyButtons(operation);

    }

    /**
     * Two-state toggle between Table and Map, starting on Map, offered in the View menu, the
     * toolbar and the popup. Every constructed instance is appended to the static actions list.
     */
    public static class VisualizationModeAction extends GroupAction
    {
        public static List actions = new ArrayList();

        private static final String[] groups =
        {
            GtConstants.GTV_TABLE_STR,
            GtConstants.GTV_MAP_STR
        };

        /**
         * Accelerators line up with groups by index: Ctrl+T for table, Ctrl+M for map.
         */
        private static final KeyStroke[] accelerators =
        {
            KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK),
            KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK)
        };

        private static final String[] icons =
        {
            "i_tool_table_18",
            "i_mapview_18"
        };

        public VisualizationModeAction()
        {
            super(groups,
                  icons,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,
                      50, 20),
                      new ToolBarLocation(150, 10),
                      new MenuLocation(30,0),
                      GtConstants.GTV_MAP_STR);

            actions.add(this);
        }

        /**
         * Stores the new view in the shared viewType, closes the overview when switching to the
         * table, rebuilds and shows the instance, and resets action enablement with an empty
         * selection. A node must be selected, or nothing changes.
         */
        public void performAction(ActionEvent event)
        {
            String newView = null;
            super.performAction(event);
            ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode)
                getSelection();

            if( node != null )
            {
               if( getSelected().equals(GtConstants.GTV_TABLE_STR) )
               {
                    newView = "table_view";
                    node.closeViewDialog();
               }
               else if( getSelected().equals(GtConstants.GTV_MAP_STR) )
               {
                    newView = "map_view";
               }
                
               viewType = newView;
               node.getPanel().displayObject(node.getDetailsInstanceObject());
               node.handleSelection(null);
            }
        }

        public KeyStroke[] getAccelerators()
        {
            return accelerators;
        }
    }

    /**
     * Three callbacks: map clicks, table selection and map tooltips.
     */
    public BasicGtAction[] getDetailsGtActions()
    {
        BasicGtAction[] gtActions =
        {
            new MappingClickGtAction(),
            new TableSelectionCallback(),
            new MappingToolTipGtAction(),
        };

        return (gtActions);
    }

    /**
     * Keeps table selection and the action enablement in step. A selectionChanged event signs the
     * table on when rows are selected and then recomputes the actions. A double click goes on to
     * the default handling only when the row has both name and resource identifier. The VM rows
     * built by buildTableInstanceInfo copy no resource identifier, so for them it stops.
     */
    public class TableSelectionCallback extends NavigationNode.DefaultTableGtAction
    {
        public TableSelectionCallback()
        {
            super(ConfigNWVirtualizationNode.this);
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            ConfigNWVirtualizationNode node = ConfigNWVirtualizationNode.this;
            String command = e.getCommand();
            if( command.equals("selectionChanged") )
            {
                TableGtAttrDisplay table = (TableGtAttrDisplay) e.getSource();
                int selCount = table.getSelectedRowCount();

                if( selCount != 0 )
                    tableSignedOn((TableGtAttrDisplay) e.getSource());

                node.handleSelection(e.getValueList());
            }
            else if(e.getCommand().equals("doubleClick"))
            {
                GtAttrList al = e.getValueList().valueAt(0).getAttrListValue();
                if( al.getAttr("name") == null ||
                    al.getAttr("resource identifier") == null )
                    return;
                else
                    super.gtActionPerformed(e);
            }
            else
            {
                super.gtActionPerformed(e);
            }
        }
    }

    /**
     * Tree actions for this node: Choose Columns always; Modify, Delete and, when isNW91 holds,
     * Install Plugin for a vCenter node. The top node gets Add vCenter and Refresh, plus Modify,
     * Delete and Install Plugin when its text is not the hypervisor plural label.
     */
    public BasicAction[] nodeActionsToEnable()
    {
        ArrayList actions = new ArrayList();

        String type = environment.getSingleValueForAttr("object_type").
                      getStringValue();
        actions.add(getRootNode().
                        getNodeActionForNode(getClass(),
                                             TableGtAttrDisplay.ChooseColumnsAction.class));


        if( type.equals("virtualcenter") )
        {
            actions.add(getRootNode().
                    getNodeActionForNode(getClass(),
                                         ModifyVCenterAction.class));
            actions.add(getRootNode().
                getNodeActionForNode(getClass(),DeleteVCenterAction.class));

            if( NetWorkerUtil.isNW91(getServiceProvider()) )
            {
                actions.add(getRootNode().
                    getNodeActionForNode(getClass(),
                                         InstallVcenterPluginAction.class));
            }
        }

        if( this instanceof ConfigNWVirtualizationTopNode )
        {
            actions.add(getRootNode().
                getNodeActionForNode(getClass(),
                                     AddVCenterAction.class));
            actions.add(getRootNode().
                getNodeActionForNode(getClass(),
                                     ConfigNWVirtualizationTopNode.VRefreshAction.class));

            String nodeName = ((ConfigNWVirtualizationTopNode)this).getText();
            if((nodeName != null) && 
               !nodeName.equals(NetWorkerConstants.GTV_NSRTYPE_HYPERVISOR_PL))
            {
                actions.add(getRootNode().
                    getNodeActionForNode(getClass(),
                                         ModifyVCenterAction.class));
                actions.add(getRootNode().
                    getNodeActionForNode(getClass(),DeleteVCenterAction.class));
                if( NetWorkerUtil.isNW91(getServiceProvider()) )
                {
                    actions.add(getRootNode().
                       getNodeActionForNode(getClass(),
                                            InstallVcenterPluginAction.class));
                }
            }
        }

        BasicAction[] ret = new BasicAction[actions.size()];

        return (BasicAction[]) actions.toArray(ret);
    }
 

    public BasicAction[] detailsActionsToEnable()
    {
        BasicAction[] mapActions = getMapActions();
        // baseLength is the six map actions in map view and five otherwise, so the array has 11 or
        // 10 slots; slots that nothing fills stay null.
        int baseLength = inMapView() ? mapActions.length : 5;
        BasicAction[] actions = new BasicAction[baseLength + 5];

        actions[0] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            SelectionNewAction.class);
        actions[1] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            SelectionPropertiesAction.class);
        actions[2] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            AddToSelectionAction.class);
        actions[3] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            RemoveSelectionAction.class);
        actions[4] =  getRootNode().getDetailsActionForNode(getClass(),
                                                            LaunchRecoverWizardAction.class);

        if (inMapView())
        {
            System.arraycopy(mapActions, 0, actions, 2, mapActions.length);
        }
        // This is written after the copy. In map view it goes to the slot just past the copied
        // map actions, so nothing the copy left is overwritten.
        actions[inMapView() ? mapActions.length + 2 : baseLength] =  
            getRootNode().getDetailsActionForNode(getClass(),
                                                  VisualizationModeAction.class);
        return actions;
    }

    /**
     * Resets, then reconfigures, the details actions for the selection. Everything is disabled and
     * the standard set re-enabled. For a non-empty selection, each row without a subtype makes Add
     * to Group and Group Properties available. A row with policyvba_protected_by makes Remove
     * available, and protected rows with workflows feed the ad hoc start map. Each action's vl is
     * replaced by the new list, or null. The recover wizard takes its vCenter and UUID from the
     * first row.
     */
    public void handleSelection(GtValueList selection)
    {
        enableDisableActionList(false,
            getDetailsActions());

        enableDisableActionList(true,
            detailsActionsToEnable());

        SelectionPropertiesAction selectionPropertiesAction =
            (SelectionPropertiesAction) getRootNode().
            getDetailsActionForNode(getClass(),
            SelectionPropertiesAction.class);

        AddToSelectionAction addToSelectionAction =
            (AddToSelectionAction) getRootNode().
            getDetailsActionForNode(getClass(),
            AddToSelectionAction.class);

        RemoveSelectionAction removePolicyAction =
            (RemoveSelectionAction) getRootNode().
            getDetailsActionForNode(getClass(),
            RemoveSelectionAction.class);

        VCenterStartWithAdhocClientsAction startWithAdhocClientsAction =
            (VCenterStartWithAdhocClientsAction) getRootNode().
            getDetailsActionForNode(getClass(),
            VCenterStartWithAdhocClientsAction.class);

        LaunchRecoverWizardAction launchRecoverWizard =
            (LaunchRecoverWizardAction) getRootNode().
            getDetailsActionForNode(getClass(),
            LaunchRecoverWizardAction.class);

        List<GtAttrList> addToSelectionList = null;
        List<GtAttrList> removePolicyList = null;
        Map<GtValue,List<GtAttrList>> startWithAdhocClientsMap = null;
        List<GtAttrList> selectionPropertiesList = null;

        if ((selection != null) && (selection.size() != 0))
        {
            launchRecoverWizard.setVCenterName(selection.valueAt(0).
                getAttrListValue().
                getSingleValueForAttr("virtualcenter").
                getStringValue());

            launchRecoverWizard.setVMUUID(selection.valueAt(0).
                getAttrListValue().
                getSingleValueForAttr("uuid").
                getStringValue());

            addToSelectionList = new ArrayList<GtAttrList>();
            removePolicyList = new ArrayList<GtAttrList>();
            startWithAdhocClientsMap = new HashMap<GtValue,List<GtAttrList>>();
            selectionPropertiesList = new ArrayList<GtAttrList>();

            for (int i = 0; i < selection.size(); i++)
            {
                GtAttrList al = selection.valueAt(i).getAttrListValue();
                GtValueList actionSequenceValueList = al.getValueListForAttr("workflow");
                GtAttr subTypeAttr = al.getAttr("node_object_subtype");

                if (subTypeAttr == null)
                {
                    addToSelectionList.add(al);

                    GtAttr protectedByAttr = al.getAttr("policyvba_protected_by");

                    selectionPropertiesList.add(al);

                    if (protectedByAttr != null)
                    {
                        removePolicyList.add(al);
                    }
                    // A protected row with no workflow attribute, or an empty one, disables ad hoc
                    // start here; the final state is still decided by the map size below.
                    if (((protectedByAttr != null) &&
                        (actionSequenceValueList == null)) ||
                        (((actionSequenceValueList != null) &&
                        (actionSequenceValueList.size() == 0))))
                    {
                        startWithAdhocClientsAction.setEnabled(false);
                    }
                    else if ((protectedByAttr != null) &&
                        (actionSequenceValueList != null) &&
                        (actionSequenceValueList.size() > 0))
                    {
                        GtValueList protectedByValueList = protectedByAttr.getValueList();

                        if ((protectedByValueList != null) &&
                            (protectedByValueList.size() > 0))
                        {
                            GtValueList actionSequenceValueListForStart = new GtValueList();
                            ProtectionNWSelectionNode protectionNWSelectionNode = getSelectionNode();

                            // fillValidStartAS fills actionSequenceValueListForStart with the
                            // startable workflows for these protected-by entries; each such
                            // workflow then maps to every row that can start it.
                            ProtectionUtil.fillValidStartAS(getServiceProvider(),
                                serverName,
                                protectedByValueList,
                                protectionNWSelectionNode,
                                actionSequenceValueListForStart);

                            for (int j = 0; j < actionSequenceValueListForStart.size(); j++)
                            {
                                GtValue actionSequencePolicy = actionSequenceValueListForStart.get(j);
                                List<GtAttrList> list = startWithAdhocClientsMap.get(actionSequencePolicy);

                                if (list == null)
                                {
                                    list = new ArrayList<GtAttrList>();

                                    startWithAdhocClientsMap.put(actionSequencePolicy,
                                        list);
                                }

                                list.add(al);
                            }
                        }
                    }
                }
            }

            if (addToSelectionList.size() > 0)
            {
                addToSelectionAction.setEnabled(true);
                addToSelectionAction.vl = addToSelectionList;
            }
            else
            {
                addToSelectionAction.setEnabled(false);
                addToSelectionAction.vl = null;
            }

            if (removePolicyList.size() > 0)
            {
                removePolicyAction.setEnabled(true);
                removePolicyAction.vl = removePolicyList;
            }
            else
            {
                removePolicyAction.setEnabled(false);
                removePolicyAction.vl = null;
            }

            if (startWithAdhocClientsMap.size() > 0)
            {
                startWithAdhocClientsAction.setEnabled(true);
                startWithAdhocClientsAction.vl = startWithAdhocClientsMap;
            }
            else
            {
                startWithAdhocClientsAction.setEnabled(false);
                startWithAdhocClientsAction.vl = null;
            }

            if (selectionPropertiesList.size() > 0)
            {
                selectionPropertiesAction.setEnabled(true);
                selectionPropertiesAction.vl = selectionPropertiesList;
            }
            else
            {
                selectionPropertiesAction.setEnabled(false);
                selectionPropertiesAction.vl = null;
            }

            // New resource and node refresh are re-enabled whenever something is selected.
            BasicAction[] actions = new BasicAction[3];

            int i=0;
            actions[i++] = getRootNode().
                getDetailsActionForNode(getClass(), RapResourceNewAction.class);
            actions[i++] = getRootNode().
                getDetailsActionForNode(getClass(), NavigationNode.NodeRefreshAction.class);

            enableDisableActionList(true, actions);
        }
        else
        {
            selectionPropertiesAction.setEnabled(false);
            addToSelectionAction.setEnabled(false);
            removePolicyAction.setEnabled(false);
            startWithAdhocClientsAction.setEnabled(false);
        }
    }

    /*
     *
     * Class to encapsulate operations on the NetWorker Virtualization
     */

    public static class MappingFitContentAction extends BasicAction
    {

        public MappingFitContentAction()
        {
            super(I18N.JI18N(67481, "Fit Content"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 60L), null, new MenuLocation(30L, 40L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            // Fit Content and Reset each send one flag inside a map_display update, in the same
            // form as the zoom actions.
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("fit_content",new GtValue(true)));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK);
        }
    }

    public static class MappingResetAction extends BasicAction
    {

        public MappingResetAction()
        {
            super(I18N.JI18N(3678, "Reset"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 65L), null, new MenuLocation(30L, 45L));
        }

        @Override
        public void performAction(ActionEvent event)
        {
            ConfigNWVirtualizationNode node=(ConfigNWVirtualizationNode)getSelection();
            GtAttrList al=new GtAttrList();
            al.addAttr(new GtAttr("reset_to_default",new GtValue(true)));
            GtAttr attr=new GtAttr("map_display",new GtValue(al));
            node.getPanel().updateMeta(attr);
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
        }
    }

    /**
     * Starts selected workflows for ad hoc clients. vl maps each startable workflow value to the
     * rows it should start for. The work item subtype comes from the group of the first key the
     * HashMap yields, which is arbitrary when several workflows are present. With no key, or no
     * matching group, All is used. Errors are shown as a message.
     */
    public static class VCenterStartWithAdhocClientsAction extends ProtectionUtil.StartWithAdhocClientsAction
    {
        private Map<GtValue, List<GtAttrList>> vl;

        @Override
        public void performAction(ActionEvent e)
        {
            ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
            try {
                ProtectionNWSelectionNode selNode = vNode.getSelectionNode();
                String subType = "All";
                // The work item subtype comes from the protection group of the first selected workflow
                if (vl != null && vl.size() > 0) {
                    // The key combines policy and workflow names; NetWorkerUtil splits it back
                    // into the two parts to look up the workflow and its group.
                    String name = vl.keySet().iterator().next().getStringValue();
                    DataProtectionPolicy dpp = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(),
                            NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(name));
                    GtAttrList al = dpp.getActionSequence(NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(name));
                    GtValue val = al.getSingleValueForAttr("workflowGroups");
                    if (val != null) {
                        GtAttrList showList = new GtAttrList();
                        showList.addAttr(new GtAttr("work item subtype", new GtValue("string")));
                        GtAttrList query = new GtAttrList();
                        query.addAttr(new GtAttr("name", val));
                        GtObjectList res = selNode.performRapQuery("NSR Protection Group", query,
                                "networker/query_resources", showList);
                        if (res != null && res.size() > 0) {
                            subType = res.objectAt(0).getAttrList().getSingleValueForAttr("work item subtype")
                                    .getStringValue();
                        }
                    }
                }
                setValuesvCenterClients("vmware", subType, selNode, vl);
                super.performAction(e);
            }
            catch (Exception err) {
                GwtDialog.messageDialog(null, err.getLocalizedMessage());
            }
        }
    }

    /**
     * Always six actions in this fixed order; detailsActionsToEnable and the right-click menu both
     * use this array.
     */
    public BasicAction[] getMapActions()
    {
        BasicAction[] actions=new BasicAction[6];
        actions[0] = getRootNode().
            getDetailsActionForNode(this.getClass(),
            ConfigNWVirtualizationNode.VisualizationModeAction.class);
        actions[1] = getRootNode().
						 getDetailsActionForNode(this.getClass(),
									 MappingZoomInAction.class);
        actions[2] = getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingZoomOutAction.class);
	actions[3] = getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingZoomAreaAction.class);
	actions[4] = getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingFitContentAction.class);
	actions[5] = getRootNode().
             getDetailsActionForNode(this.getClass(),
                                                         ConfigNWVirtualizationNode.MappingResetAction.class);
        return actions;
    }

    /**
     * Climbs past any nested virtualization nodes to the first other ancestor, then returns that
     * ancestor's first group child, or else (the Protection task) the Configuration task's group
     * node, or null. A group node not shown yet gets its meta loaded here.
     */
    public ConfigNWGroupNode getGroupNode()
    {
        // Virtualization nodes can nest, so the climb skips all of them to reach the first other
        // ancestor, whose children are searched.
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
            p = p.getParent();
        }
        NavigationNode[] children = p.getChildren();
        for(int i=0; i < children.length ; i++) {
            if(children[i] instanceof ConfigNWGroupNode) {
                withMeta((ConfigNWGroupNode)children[i]);
                return (ConfigNWGroupNode)children[i];
            }
        }
        NavigationNode g = getServiceProvider().getNode(NetWorkerConstants.GTV_TASK_CONFIGURATION, null,
            new String[] { getServer(), NetWorkerConstants.GTV_NSRTYPE_GROUP_PL }, false);
        return withMeta(g instanceof ConfigNWGroupNode ? (ConfigNWGroupNode) g : null);
    }

    /** Loads the meta of a group node that was not shown yet, as SelectionNewAction does. */
    private static ConfigNWGroupNode withMeta(ConfigNWGroupNode g)
    {
        // Errors while loading are ignored and the node is returned anyway.
        try { if (g != null && g.getResourceMeta() == null) g.getDetailsMetaInfo(); } catch( Exception e ) {}
        return g;
    }

    public ConfigNWDataProtectionPolicyNode getDPPPolicyNode()
    {
        // Same climb as getGroupNode; returns null when there is no such ancestor or it has no
        // policy child, with no fallback.
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
             p = p.getParent();
        }
        if (p!=null) {
            NavigationNode[] children = p.getChildren();
            if (children!=null) {
                for(int i=0; i < children.length ; i++) {
                    if(children[i] instanceof ConfigNWDataProtectionPolicyNode) {
                        return (ConfigNWDataProtectionPolicyNode)children[i];
                    }
                }
            }
        }
        return null;
    }

    public VirtualizationNWVBANode getVBANode()
    {
        // Same climb; returns the first VBA node child, or null.
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
            p = p.getParent();
        }
        if (p!=null) {
            NavigationNode[] children = p.getChildren();
            if (children!=null) {
                for(int i=0; i < children.length ; i++) {
                    if(children[i] instanceof VirtualizationNWVBANode) {
                        return (VirtualizationNWVBANode)children[i];
                    }
                }
            }
        }
        return null;
    }

    /** Recover wizard action for Virtualization nodes(Selection node,Group node).
    */
    public static class LaunchRecoverWizardAction extends RecoverNWServerNode.RecoverWizardAction {
        /**
         * vCenterName and vmUUID are pushed in by handleSelection or the right-click handler
         * before performAction; both start null and keep the last values set.
         */
        String vCenterName = null;
        String vmUUID = null;

        public LaunchRecoverWizardAction() {
            this(NetWorkerConstants.GTA_NEW_RECOVER_WIZARD, null,
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 1L, null),
                null,
                new MenuLocation(1L,0L,null));
        }

        public LaunchRecoverWizardAction(String name, String iconRootName,
            NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation,
            MenuLocation popupMenuLocation) {
            super(name, iconRootName, menuLocation, toolBarLocation,
                popupMenuLocation, RecoverWizard.RecoverWizardTypes.CREATE);
        }

        @Override
        public void performAction(ActionEvent event)
        {
            RapResourceNode node=(RapResourceNode)this.getSelection();
            RecoverWizard recoverWizard = null;
            // Always uses the 9.1 wizard, seeded with the stored vCenter name and VM UUID.
            recoverWizard = new RecoverWizard91(node, vCenterName, vmUUID);

            recoverWizard.show();

        }

        public void setVCenterName(String vCenterName) {
            this.vCenterName = vCenterName;
        }

        public void setVMUUID(String vmUUID) {
            this.vmUUID = vmUUID;
        }

        public KeyStroke getAccelerator() {
            return KeyStroke
                    .getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
        }

        /**
         * No resource id or client name is given, so the wizard is not bound to a particular
         * client resource.
         */
        @Override
        public GtAttr getResId() { return null; }
        @Override
        public String getClientName() { return null; }
    }

    /**
     * Edits the NSR group named by the selected map node. With no selected node the query carries
     * no name, so the first group returned is opened. A query error is shown and the editor is not
     * opened.
     */
    public static class GroupPropertiesAction extends RapResourcePropertiesAction
    {
        public void performAction(ActionEvent event)
            throws UnsupportedSelectionException
        {
            try {
                ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)this.getSelection();
                ConfigNWGroupNode group = vNode.getGroupNode();
                node = group;
                GtAttrList selected = vNode.getSelectedNode();
                GtAttrList query = new GtAttrList();
                if (selected != null) query.addAttr(selected.getAttr("name"));
                group.getDetailsMetaInfo();
                GtObjectList res = group.performRapQuery("NSR group",query, "networker/query_resources", group.getShowList());
                vNode.generateResnum(res);
                group.identifyResourceFromAttrList(res.objectAt(0).getAttrList());
            }
            catch (Exception e)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }
            launchResourceEditor();
        }
    }

    /**
     * Edits the protection group of the selection. VM entries contribute all their groups without
     * duplicates, and group nodes their name. Two or more names open a chooser, one opens the
     * editor directly, and none shows an error. vl is set by handleSelection or the right-click
     * menu.
     */
    public static class SelectionPropertiesAction extends RapResourcePropertiesAction
    {
       List<GtAttrList> vl;
       public SelectionPropertiesAction(List<GtAttrList> vl)
       {
           this.vl = vl;
       }
       public SelectionPropertiesAction()
       {
           super(I18N.JI18N(133368, "Group Properties"),null,null,null,new MenuLocation(10L, 20L));
       }

        public void performAction(ActionEvent event)
            throws UnsupportedSelectionException
        {
            ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)this.getSelection();
            GtValueList policies = new GtValueList();
            if (vl!=null && !vl.isEmpty()) {
                for (int i = 0; i < vl.size(); i++) {
                    GtAttrList al = vl.get(i);

                    GtValue objectTypeValue = al.getSingleValueForAttr("node_object_type");
                    if (objectTypeValue == null) {
                        objectTypeValue = al.getSingleValueForAttr("object_type");
                    }
                    if (objectTypeValue != null) {
                        String objectType = objectTypeValue.getStringValue();
                        if (objectType.equals("vm")) {
                            GtValueList list = al.getValueListForAttr("group");
                            if (list != null && !list.isEmpty()) {
                                for (int j = 0; j < list.size(); j++) {
                                    GtValue value = list.get(j);
                                    if (!policies.contains(value)) policies.add(value);
                                }
                            }
                        } else if (objectType.equals("group")) {
                            // Group node names are added without a duplicate check, so the same
                            // group selected twice appears twice in the chooser.
                            policies.add(al.getSingleValueForAttr("name"));
                        }
                    }
                }
            }

            if (policies.size() > 1) {
                showSelectionsDialog(vNode, policies);
            }
            else if (policies.size() == 1) {
                launchSelectionEditor(vNode, new GtAttr("name", policies.get(0)));
            }
            else {
                GwtDialog.exceptionDialog(
                    getServiceProvider(),
                    new Exception(
                        I18N.JI18N(153332, "There are no groups associated to edit the group properties.")));
            }
        }

        /**
         * Points the editor at the protection selection node, loads its meta and instance, and
         * identifies the group whose name matches. If none matches, null is passed to
         * identifyResourceFromAttrList. Any error is shown and the editor is not launched.
         */
        private void launchSelectionEditor(ConfigNWVirtualizationNode vNode, GtAttr selectionAttr) {
            try {
                String selectionName = GtAttr.firstStringValue(selectionAttr);
                ProtectionNWSelectionNode protectionNWSelectionNode = vNode.getSelectionNode();
                this.node = protectionNWSelectionNode;
                protectionNWSelectionNode.getDetailsMetaInfo();
                GtObject dppSelectionNodeInstance = protectionNWSelectionNode.getDetailsInstanceObject();
                if (dppSelectionNodeInstance != null && dppSelectionNodeInstance.getAttrList().size()>0) {
                    GtValueList selectionInstanceValueList = dppSelectionNodeInstance.getAttrList().get(0).getValueList();
                    GtAttrList policy = null;
                    for (int i = 0; i < selectionInstanceValueList.size(); i++) {
                        GtAttrList eachSelection = selectionInstanceValueList.get(i).getAttrListValue();
                        String eachSelectionName =  eachSelection.getSingleValueForAttr(
                                        "name").getStringValue();
                        if (eachSelectionName.equals(selectionName)) {
                            policy = eachSelection;
                            break;
                        }
                    }
                    protectionNWSelectionNode.identifyResourceFromAttrList(policy);
                }
            }
            catch (Exception e)
            {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                return;
            }
            launchResourceEditor();
        }

        /**
         * The combo box key is the localized Groups label, and the result is read back with the
         * same policiesStr value.
         */
        private void showSelectionsDialog(ConfigNWVirtualizationNode vNode, GtValueList selections)
        {
            GtObject dlgMeta = new GtObject();
            GtAttrList display = new GtAttrList();
            GtAttrList components = new GtAttrList();
            GtAttrList clist = new GtAttrList();
            String policiesStr = I18N.JI18N(2600, "Groups");
            GtAttrList selectionsCombo = new GtAttrList();
            selectionsCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
            selectionsCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
            selectionsCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
            GtAttr selectionsDomainAttr = new GtAttr("domain");
            selectionsDomainAttr.addValueList(selections);
            selectionsCombo.addAttr(selectionsDomainAttr);
            GtAttr selectionsInsets = new GtAttr("insets");
                GtValueList vlInsets = new GtValueList();
                vlInsets.addValue(new GtValue(12));
                vlInsets.addValue(new GtValue(10));
                vlInsets.addValue(new GtValue(10));
                vlInsets.addValue(new GtValue(10));
                selectionsInsets.addValueList(vlInsets);
            selectionsCombo.addAttr(selectionsInsets);
            clist.addAttr(new GtAttr(policiesStr, new GtValue(selectionsCombo)));
            components.addAttr(new GtAttr("components", new GtValue(clist)));
            display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
            dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
            GwtDialog dialog = new GwtDialog(
                                 vNode.getServiceProvider(),
                                 Rebrand.convert(I18N.JI18N(2600, "Groups")),
                                 null,
                                 true,
                                 null,
                                 GwtDialog.okcanButtons,
                                 GwtDialog.okcanCloseButtons,
                                 null,
                                 GwtDialog.OK_BUTTON,
                                 null,
                                 dlgMeta,
                                 null,
                                 null,
                                 null,
                                 true,
                                  false,
                                 null,
                                 null);
            dialog.show();
            if (dialog.getResult().equals(GwtDialog.OK_BUTTON)) {
                GtObject result = dialog.getObject(null);
                try {
                    launchSelectionEditor(vNode,
                        new GtAttr(
                            "name",
                            result.getAttrList().findSingleValueForAttr(policiesStr)));
                }
                catch (Exception e) {
                    GwtDialog.messageDialog(null, e.getLocalizedMessage());
                }
            }
        }
        public KeyStroke getAccelerator() { return null; }
    }

    /**
     * Same ancestor walk. Returns the first protection selection child, or else (the
     * Configuration task) the Protection task's groups node.
     */
    public ProtectionNWSelectionNode getSelectionNode()
    {
        // Same climb as getGroupNode; falls back to ProtectionNWSelectionNode.getNode when the
        // climb ends at null or no child is a selection node.
        NavigationNode p = getParent();
        while (p!=null && p instanceof ConfigNWVirtualizationNode) {
             p = p.getParent();
        }
        if (p!=null) {
            NavigationNode[] children = p.getChildren();
            for(int i=0; i < children.length ; i++) {
                if(children[i] instanceof ProtectionNWSelectionNode) {
                    return (ProtectionNWSelectionNode)children[i];
                }
            }
        }
        return ProtectionNWSelectionNode.getNode(getServiceProvider());
    }

    /**
     * Edits a VBA server. For a VM, its vba values have the form name(...) and are cut at the
     * first '('. Two or more values are reduced to distinct names and offered in a chooser; one
     * value opens the editor. For a VBA node the selected node's name is queried, errors are
     * ignored, and the editor opens on the first match if there is one.
     */
    public static class VBAPropertiesAction extends RapResourcePropertiesAction {

    private GtAttrList al;
    public VBAPropertiesAction(GtAttrList al) {
      this.al = al;
    }
    public VBAPropertiesAction() {
      super(I18N.JI18N(106044, "VBA Properties"),null,null,null,
          new MenuLocation( 10L, 20L ));
    }
    public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
      GtValue value;
      GtValue objectTypeValue = al.getSingleValueForAttr("node_object_type");
      if (objectTypeValue == null) {
        objectTypeValue = al.getSingleValueForAttr("object_type");
      }

      ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
      
      if (objectTypeValue != null) {
        String objectType = objectTypeValue.getStringValue();
        
        if (objectType.equals("vm")) {
          GtValueList list = al.getValueListForAttr("vba");
          if( list.size() > 1 ) {
            GtValueList vbas = new GtValueList();
            for( int i = 0; i < list.size(); i++ ) {
              value = list.get(i);
              String s = value.getStringValue();
              // keep only the VBA name in front of the "(...)" suffix
              s = s.substring( 0, s.indexOf('('));
              value = new GtValue(s);
              if( !vbas.contains(value))
                vbas.add(value);
            }
            showVBADialog(vNode, vbas);
          }
          else {
            value = list.get(0);
            String s = value.getStringValue();
            s = s.substring( 0, s.indexOf('('));
            value = new GtValue(s);
            launchVBAEditor(vNode, new GtAttr("name",value));
          }
          
        }
        else if (objectType.equals("vba")) {
          VirtualizationNWVBANode vbaNode = vNode.getVBANode();
          node = vbaNode;
          GtAttrList selected = vNode.getSelectedNode();
          GtAttrList query = new GtAttrList();
          if (selected != null) {
            query.addAttr(selected.getAttr("name"));
          }
          GtObjectList res = new GtObjectList();
          try {
            vbaNode.getDetailsMetaInfo();
            res = vbaNode.performRapQuery("NSR VBA Server", query, "networker/query_resources", vbaNode.getShowList());
          }
          catch(Exception e) {
            
          }
          
          vNode.generateResnum(res);
          if (res.size() != 0)
            vbaNode.identifyResourceFromAttrList(res.objectAt(0).getAttrList());
          launchResourceEditor();
        }
      }
    }
    
    /**
     * Finds the VBA by name in the VBA node's instance list and identifies it. Errors are ignored
     * and the editor is launched regardless, even when no VBA node exists.
     */
    private void launchVBAEditor(ConfigNWVirtualizationNode vNode, GtAttr vbaAttr) {
      try {
        String vbaName = GtAttr.firstStringValue(vbaAttr);
        VirtualizationNWVBANode vbaNode = vNode.getVBANode();
        node = vbaNode;        
        if (vbaNode != null) {
          vbaNode.getDetailsMetaInfo();
          GtObject vbaNodeInstance = vbaNode.getDetailsInstanceObject();
          if (vbaNodeInstance != null && vbaNodeInstance.getAttrList().size()>0) {
            GtValueList vbaInstanceValueList = vbaNodeInstance.getAttrList().get(0).getValueList();
            GtAttrList vba = null;
    
            for (int i = 0; i < vbaInstanceValueList.size(); i++) {
              GtAttrList eachVBA = vbaInstanceValueList.get(i).getAttrListValue();
              String eachVBAName = eachVBA.getSingleValueForAttr("name").getStringValue();
              if (eachVBAName.equals(vbaName)) {
                vba = eachVBA;
                break;
              }
            }
            vbaNode.identifyResourceFromAttrList(vba);
          }
        }
      }
      catch(Exception e) {
      }
      launchResourceEditor();
    }
    
    /**
     * Chooser with one combo box keyed by the localized VBAs label; on OK the chosen name goes to
     * launchVBAEditor.
     */
    private void showVBADialog(ConfigNWVirtualizationNode vNode, GtValueList vbas) {
      GtObject dlgMeta = new GtObject();
      GtAttrList display = new GtAttrList();
      GtAttrList components = new GtAttrList();
      GtAttrList clist = new GtAttrList();
      String vbasStr = I18N.JI18N(106045,"VBAs");
      GtAttrList vbasCombo = new GtAttrList();
      GtValueList vlInsets;
      vbasCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
      vbasCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
      vbasCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
      
      GtAttr policiesDomainAttr = new GtAttr("domain");
      policiesDomainAttr.addValueList(vbas);
      vbasCombo.addAttr(policiesDomainAttr);
      GtAttr policiesInsets = new GtAttr("insets");
      vlInsets = new GtValueList();
      vlInsets.addValue(new GtValue(12));
      vlInsets.addValue(new GtValue(10));
      vlInsets.addValue(new GtValue(10));
      vlInsets.addValue(new GtValue(10));
      policiesInsets.addValueList(vlInsets);
      vbasCombo.addAttr(policiesInsets);
      clist.addAttr(new GtAttr(vbasStr,new GtValue(vbasCombo)));
      components.addAttr(new GtAttr("components", new GtValue(clist)));
      display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
      dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
      
      GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(106045, "VBAs")), null, true, null,
          GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
          GwtDialog.OK_BUTTON, null, dlgMeta, null,
          null, null, true, false, null,
          null);
      dialog.show();
      if (dialog.getResult().equals(GwtDialog.OK_BUTTON)) {
        GtObject result = dialog.getObject(null);
        try {
          launchVBAEditor(vNode, new GtAttr("name",result.getAttrList().findSingleValueForAttr("VBAs")));
        }
        catch (Exception e) {
          GwtDialog.messageDialog(null, e.getLocalizedMessage());
        }
      }
    }
  }
  /**
   * Builds the dialog meta shared by add and remove: a table of group, policy and workflow columns
   * sorted by group, eight rows high, with a filler below. The remove variant adds an editable
   * checkbox column named select with a first width of 50. The add variant allows a single
   * selection and its first width is 200.
   */
  private GtObject getAddRemoveSelectionMeta(boolean addCheckBoxColumn) {
    GtObject dialogMeta = (GtObject)GwtDialog.messageDialogMeta.clone();
    GtAttr ad = dialogMeta.getAttrList().findAttr("attribute_display");
    GtAttrList compList = new GtAttrList();
    GtAttrList tableAttrList = new GtAttrList();
    tableAttrList.addAttr(new GtAttr("xPos", new GtValue(0)));
    tableAttrList.addAttr(new GtAttr("yPos", new GtValue(0)));
    tableAttrList.addAttr(new GtAttr("type", new GtValue("list")));
    tableAttrList.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
    tableAttrList.addAttr(new GtAttr("rows", new GtValue(8)));
    
    tableAttrList.addAttr(new GtAttr("sort_column", new GtValue("group")));
    tableAttrList.addAttr(new GtAttr("control", new GtValue("Table")));
    GtAttr columnAttr = new GtAttr("columns");
    
    int width = 200;
    if (addCheckBoxColumn) {
      width = 50;
      tableAttrList.addAttr(new GtAttr("editable_columns", new GtValue("select")));
      columnAttr.addValue(new GtValue("select"));      
    }
    else
      tableAttrList.addAttr(new GtAttr("flags", new GtValue("single_select")));
    columnAttr.addValue(new GtValue("group"));
    columnAttr.addValue(new GtValue("policy"));
    columnAttr.addValue(new GtValue("workflow"));
    tableAttrList.addAttr(columnAttr);
    // Three widths for the first three columns; in the remove variant, which has four columns,
    // they cover select, group and policy.
    GtAttr attr = new GtAttr("widths", GtValue.GT_INT);
    attr.addValue(new GtValue(width));
    attr.addValue(new GtValue(200));
    attr.addValue(new GtValue(200));
    
    tableAttrList.addAttr(attr);
    GtAttr componentsAttr = new GtAttr("components", GtValue.GT_ATTRLIST);
    GtAttrList columns = new GtAttrList();
    int i = 0;
    if (addCheckBoxColumn) {
      columns.add(createColumn("select", i++, 0, " ", "CheckBox", "boolean"));
    }
    columns.add(createColumn("group", i++, 0, I18N.JI18N(16697,"Group"), "SingleText", "string"));
    columns.add(createColumn("policy", i++, 0, I18N.JI18N(16706,"Policy"), "SingleText", "string"));
    columns.add(createColumn("workflow", i++, 0, I18N.JI18N(130473,"Workflows"), "SingleText", "string"));
    componentsAttr.addValue(new GtValue(columns));
    tableAttrList.add(componentsAttr);
    compList.addAttr(new GtAttr("table_display",new GtValue(tableAttrList)));
    
    GtAttrList fillerAttrList = new GtAttrList();
    fillerAttrList.add(new GtAttr("xPos", new GtValue(0)));
    fillerAttrList.add(new GtAttr("yPos", new GtValue(1)));
    fillerAttrList.add(new GtAttr("ornament", new GtValue("Filler")));
    GtAttr fillerSizeAttr = new GtAttr("size", GtValue.GT_INT);
    // The filler is 650 wide and 0 high, with weightx 0.5.
    fillerSizeAttr.addValue(new GtValue(650));
    fillerSizeAttr.addValue(new GtValue(0));
    fillerAttrList.add(fillerSizeAttr);
    fillerAttrList.addAttr(new GtAttr("weightx", new GtValue(0.5f)));
    compList.addAttr(new GtAttr("filler",new GtValue(fillerAttrList)));
    // The table and filler go into the first components entry of the cloned message dialog meta,
    // so that meta must already have one.
    GtAttr comp = ad.getValueList().valueAt(0).getAttrListValue().getAttr(
        "components");
    comp.addValue(new GtValue(compList));
    
    return dialogMeta;
  }
  /**
   * Builds one column description at the given grid position; a CheckBox column also gets the
   * boolean domain true and false.
   */
  public GtAttr createColumn(String name, int xPos, int yPos, String displayName, String control, String type) {
    GtAttr columnAttr = new GtAttr(name, GtValue.GT_ATTRLIST);
    GtAttrList columnAttrList = new GtAttrList();
    columnAttrList.addAttr(new GtAttr("xPos", new GtValue(xPos)));  
    columnAttrList.addAttr(new GtAttr("yPos", new GtValue(yPos)));
    columnAttrList.addAttr(new GtAttr("display_name", new GtValue(displayName)));
    columnAttrList.addAttr(new GtAttr("control", new GtValue(control)));
    
    columnAttrList.addAttr(new GtAttr("type", new GtValue(type)));
    columnAttrList.addAttr(new GtAttr("flags", new GtValue("single")));
    
    if (control.equals("CheckBox")) {
      GtAttr domainAttr = new GtAttr("domain",new GtValue(true));
      domainAttr.getValueList().add(new GtValue(false));
      columnAttrList.addAttr(domainAttr);
    }
    columnAttr.addValue(new GtValue(columnAttrList));
    return columnAttr;
  }
  
  /**
   * Adds the selected VMs or disks to a protection group. performAction groups them by vCenter and
   * by subtype and picks candidate groups. After a choice, showAddPolicyDialog rewrites the
   * group's work items on the server and patches the local tree and map.
   */
  public static class AddToSelectionAction extends BasicAction implements GtActionListener{
    private List<GtAttrList> vl;
    private Map<String, GtValueList> policyVBAsMap;
    /**
     * dialog is the group chooser of showAddPolicyDialog and vCenterDialog the vCenter and subtype
     * chooser; both are read by anonymous callbacks, so they are fields.
     */
    private GwtDialog dialog;
    private GwtDialog vCenterDialog;
    
    public AddToSelectionAction(List vl) {
      super(I18N.JI18N(133370,"Add to Group"),null,null,null,
          new MenuLocation( 10L, 10L ));
      this.vl = vl;
    }
    
    public AddToSelectionAction() {
      super(I18N.JI18N(133370,"Add to Group"),null,null,null,
          new MenuLocation( 10L, 10L ));
    }
    
    /**
     * Builds vCenter -> subtype -> {name, client_list, selections}. Rows of type VMDisk fall under
     * VMDK, all others under VirtualMachine. Candidate groups are fetched once per vCenter and
     * subtype pair, excluding the groups of the first row seen for that pair; later rows only add
     * their row and name. Any row without virtualcenter stops the action with a message.
     */
    public void performAction(ActionEvent event) {
      ConfigNWVirtualizationNode vNode = null;
      Map<String, Map<String, Map<String, GtValueList>>> vCenterMap = new HashMap<String, Map<String, Map<String, GtValueList>>>();
      try {
        vNode = (ConfigNWVirtualizationNode)getSelection();
        for (int i=0; i < vl.size(); i++) {
          GtAttrList al = vl.get(i);
          GtValue vCenterValue = al.getSingleValueForAttr("virtualcenter");
          if (vCenterValue == null) {
            GwtDialog.messageDialog(vNode.getServiceProvider(), I18N.JI18N(106671,"There is no vCenter specified."));
            return;
          }
          
          Map<String, Map<String, GtValueList>> eachvCenterMap = vCenterMap.get(vCenterValue.getStringValue());
          String vCenterString = vCenterValue.getStringValue();
          if (eachvCenterMap == null) {
            eachvCenterMap = new HashMap<String, Map<String, GtValueList>>();
            vCenterMap.put(vCenterString, eachvCenterMap);
          }
          GtValueList alSelectionValueList = al.getValueListForAttr("group");
          GtValue nodeObjectTypeValue = al.getSingleValueForAttr("type");
          
          String subType;
          
          
          if(nodeObjectTypeValue != null && nodeObjectTypeValue.getStringValue().equals("VMDisk")){
            subType = "VMDK";
          }
          else 
          {
        	  subType = "VirtualMachine";
          }

          Map<String, GtValueList> subTypeMap = eachvCenterMap.get(subType);
          GtValueList nameValueList = null, clientList = null;
          if (subTypeMap == null) {
            subTypeMap = new HashMap<String, GtValueList>();
            nameValueList = new GtValueList();
            GtValueList selectionsValueList = vNode.getSelectionList(vCenterValue, new GtValue(subType), alSelectionValueList, false);
            subTypeMap.put("name", nameValueList);
            clientList = new GtValueList();
            clientList.add(new GtValue(al));
            subTypeMap.put("client_list", clientList);
            subTypeMap.put("selections", selectionsValueList);
            eachvCenterMap.put(subType, subTypeMap);
          }
          else {
            nameValueList = subTypeMap.get("name");
            clientList = subTypeMap.get("client_list");
            clientList.add(new GtValue(al));
          }
          GtValue name = al.getSingleValueForAttr("name");
          if (!nameValueList.contains(name))
            nameValueList.add(name);
        }
        if (vCenterMap.size() > 0)
          showSelectvCenterDialog(vNode, vCenterMap);
      }
      catch(Exception e) {
        GwtDialog.exceptionDialog(getServiceProvider(), e);
      }
    }
    
    /**
     * Shows the vCenter and subtype chooser unless there is one vCenter with one subtype, in which
     * case its groups go straight to showAddPolicyDialog. The subtype list is taken from the first
     * vCenter key only, and the callback replaces it when another vCenter is picked.
     * subTypeMapSize stays 0 with several vCenters, so the chooser is always shown then.
     */
    private void showSelectvCenterDialog(ConfigNWVirtualizationNode vNode, Map<String, Map<String, Map<String, GtValueList>>> vCenterMap){
      Object[] vCenterKeys = vCenterMap.keySet().toArray();
      String key;
      GtValueList vCenterValueList = new GtValueList();
      GtValueList subTypeValueList = new GtValueList();
      
      int vCenterMapSize = vCenterMap.size();
      int subTypeMapSize = 0;
      
      for (int i=0; i<vCenterKeys.length; i++){
        key = (String)vCenterKeys[i];
        vCenterValueList.add(new GtValue(key));
        if(i==0) {
          Map subTypeMap = vCenterMap.get(key);
          Object[] subtypeKeys= subTypeMap.keySet().toArray();
          if (vCenterMapSize==1)
            subTypeMapSize= subTypeMap.size();
          
          for (int j=0; j<subtypeKeys.length; j++){
            String subTypeKey = (String)subtypeKeys[j];
            subTypeValueList.add(new GtValue(subTypeKey));
          }
          
        }
        
      }
      
      //If there is only 1 vCenter and only one type of subtype, do not show the dialog
      if(vCenterMapSize == 1 && subTypeMapSize ==1){
        try {
          GtValue vCenter = vCenterValueList.get(0);
          GtValue subType = subTypeValueList.get(0);
          Map eachvCenterMap = vCenterMap.get(vCenter.getStringValue());
          Map subTypeMap = (Map) eachvCenterMap.get(subType.getStringValue());
          
          GtValueList selectionList = (GtValueList) subTypeMap.get("selections");
          if ((selectionList == null) || (selectionList.size()==0))
            GwtDialog.messageDialog(vNode.getServiceProvider(), MessageFormat.format(
                I18N.JI18N(134475, "There are no {0} Groups available."), subType));
          else  
            showAddPolicyDialog(vNode, null, vl, selectionList, vCenter.getStringValue());
            
        }
        catch (Exception e) {
          GwtDialog.messageDialog(null, e.getLocalizedMessage());
        }
      }
      
      else {
        GtObject dlgMeta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        GtAttrList clist = new GtAttrList();
        String vCenterStr = "vCenter";
        GtValueList vlInsets;
        GtAttrList vCenterCombo = new GtAttrList();
        vCenterCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
        vCenterCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
        vCenterCombo.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(83176, "vCenter"))));
        vCenterCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
        
        GtAttr vCenterDomainAttr = new GtAttr("domain");
        GtAttr subTypeDomainAttr = new GtAttr("domain");
        vCenterDomainAttr.addValueList(vCenterValueList);
        subTypeDomainAttr.addValueList(subTypeValueList);
        vCenterCombo.addAttr(vCenterDomainAttr);
        GtAttr vCenterComboInsets = new GtAttr("insets");
        vlInsets = new GtValueList();
        vlInsets.addValue(new GtValue(12));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        vCenterComboInsets.addValueList(vlInsets);
        vCenterCombo.addAttr(vCenterComboInsets);
        clist.addAttr(new GtAttr(vCenterStr,new GtValue(vCenterCombo)));
        String subTypeStr = "subtype";
        GtAttrList subTypeCombo = new GtAttrList();
        subTypeCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
        subTypeCombo.addAttr(new GtAttr("yPos", new GtValue(3)));
        subTypeCombo.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(122628, "Subtype"))));
        
        subTypeCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
        subTypeCombo.addAttr(subTypeDomainAttr);
        
        GtAttr subTypeInsets = new GtAttr("insets");
        vlInsets = new GtValueList();
        vlInsets.addValue(new GtValue(12));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        subTypeInsets.addValueList(vlInsets);
        subTypeCombo.addAttr(subTypeInsets);
        clist.addAttr(new GtAttr(subTypeStr,new GtValue(subTypeCombo)));
        
        components.addAttr(new GtAttr("components", new GtValue(clist)));
        display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
        dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
        
        // refreshes the subtype choices whenever another vCenter is selected
        BasicGtAction vCenterCallBack = 
        new BasicGtAction(vCenterStr, vCenterStr) {
        // data is the chosen vCenter name; a name not in vCenterMap shows a blank choice whose
        // value is None.
        public void gtActionPerformed(GtActionEvent e) {
          String name = e.getName();
          if (name.equals("vCenter") && e.getCommand().equals("selectionChanged")) {
            Object data = e.getData();
            Map subTypeMap = (Map) vCenterMap.get(data);
            GtAttr displayDomainAttr = new GtAttr("display_domain");
            GtAttr domainAttr = new GtAttr("domain");
            if (subTypeMap != null) {
              Object[] subTypeKeys = subTypeMap.keySet().toArray();
              for (int i=0; i<subTypeKeys.length;i++) {
                GtValue subTypeValue = new GtValue((String)subTypeKeys[i]);
                displayDomainAttr.addValue(subTypeValue);
                domainAttr.addValue(subTypeValue);
                }
            }
            else {
              displayDomainAttr.addValue(new GtValue(" "));
              domainAttr.addValue(new GtValue("None"));
            }
            GtAttrList al = new GtAttrList();
            al.addAttr(displayDomainAttr);
            al.addAttr(domainAttr);
            vCenterDialog.getPanel().updateMeta(new GtAttr("subtype", new GtValue(al)));            
          }
        }
        
        }; 
        
        vCenterDialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(134476, "Add To Group")), null, true, null,
            GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
            GwtDialog.OK_BUTTON, vCenterCallBack, dlgMeta, null,
            null, null, true, false, null,
            null);
        vCenterDialog.show();
        // A vCenter or subtype not in the map makes the lookup throw, and the message dialog shows
        // the error.
        if (vCenterDialog.getResult().equals(GwtDialog.OK_BUTTON)) {
          GtObject result = vCenterDialog.getObject(null);
          try {
            GtValue vCenter = result.getAttrList().getSingleValueForAttr(vCenterStr);
            GtValue subType = result.getAttrList().getSingleValueForAttr(subTypeStr);
            Map eachvCenterMap = vCenterMap.get(vCenter.getStringValue());
            Map subTypeMap = (Map) eachvCenterMap.get(subType.getStringValue());
          
            GtValueList selectionList = (GtValueList) subTypeMap.get("selections");
            if ((selectionList == null) || (selectionList.size()==0))
              GwtDialog.messageDialog(vNode.getServiceProvider(),MessageFormat.format(
                  I18N.JI18N(134475, "There are no {0} Groups available."), subType));
             else  
              showAddPolicyDialog(vNode, null, vl, selectionList, vCenter.getStringValue());
          }
          catch (Exception e) {
          GwtDialog.messageDialog(null, e.getLocalizedMessage());
          }
        }
  }
 } 
		
		/**
		 * Lets the user pick one group and adds the VMs or disks in vl to it. Each row shows the
		 * group with the first policy, and that policy's first workflow, from
		 * selectionsPoliciesMap, or a blank when the group is in no policy; which policy comes
		 * first depends on HashMap order. On OK the group's work items are rewritten on the
		 * server. Then environment and the map are updated in place, or the table is rebuilt.
		 */
		private void showAddPolicyDialog (ConfigNWVirtualizationNode vNode, String nodeName, List<GtAttrList> vl, GtValueList selectionList, String vCenter) {
			
			GtObject dialogMeta = vNode.getAddRemoveSelectionMeta(false) ; 
			String[] buttons = new String[2];
			buttons[0] = GwtDialog.OK_BUTTON;
			buttons[1] = GwtDialog.CANCEL_BUTTON;
			
			GtValueList rows = new GtValueList (); 
			
			for (int i=0; i<selectionList.size(); i++) {
				GtAttrList row = new GtAttrList () ;
				
				Map<String, List<String>> map = vNode.selectionsPoliciesMap.get(selectionList.get(i).getStringValue()) ;
				Object[] key = null ;
				if (map != null)
					key = map.keySet().toArray() ;				
				// Each attribute is inserted at index 0, so the row ends up ordered group, policy,
				// workflow.
				row.add(0, new GtAttr ("workflow", new GtValue (map == null ? " " : map.get(key[0]).get(0)))) ;
				row.add(0, new GtAttr ("policy", new GtValue (map == null ? " " :(String) key[0]))) ;
				row.add(0,  new GtAttr ("group", selectionList.get(i))) ;
				rows.add(new GtValue (row)) ;
			}
			
			GtObject dialogInstance = new GtObject () ; 
			
			GtAttr dialogInstanceAttr = new GtAttr ("table_display") ;
			dialogInstanceAttr.addValueList(rows);
			
			if ((rows != null) && (rows.size() > 0))
				dialogInstance.addAttr(dialogInstanceAttr);
			
			// OK is enabled only while a row is selected; the callback reads the selection from
			// the panel on each change.
			BasicGtAction addToSelectionAction = new BasicGtAction("Add To Selction", "table_display") {
				
			    public void gtActionPerformed(GtActionEvent e) {
			    	Object source = e.getSource();
			        String command = e.getCommand();
			        
			        if ((source instanceof TableGtAttrDisplay) && command.equals("selectionChanged") )
			        {
						GtAttr selectedValue = getPanel().getSelection("table_display") ;
						boolean okButtonEnabled = false;
						if (selectedValue != null){
							GtValueList selectedValueValueList = selectedValue.getValueList();
							if ((selectedValueValueList != null) && (selectedValueValueList.size() > 0)) 
								okButtonEnabled = true;							
							else
								okButtonEnabled = false;
						} else			
							okButtonEnabled = false;
							
						dialog.setButtonEnabled(GwtDialog.OK_BUTTON, okButtonEnabled);
			        }
			    }
			};			

			// The title names the single client, or says Multiple Clients for several.
			if (vl.size() == 1)
				nodeName = vl.get(0).getSingleValueForAttr("name").getStringValue() ;
			else 
				nodeName = "Multiple Clients" ;
			
			dialog = new GwtDialog(getServiceProvider(), Rebrand.convert(I18N.JI18N(133372, "Add Group") + " - "
					+ nodeName), true, null, buttons, buttons,
					new String[] { GwtDialog.OK_BUTTON }, GwtDialog.CANCEL_BUTTON,
					addToSelectionAction, dialogMeta,dialogInstance);

			dialog.show();
		
			if (dialog.getResult().equals(GwtDialog.OK_BUTTON)){
				GtAttr selectedAttr = dialog.getPanel().getSelection("table_display") ;
				if (selectedAttr != null) {
					GtValueList selectedValueList = selectedAttr.getValueList() ;
					if ((selectedValueList != null) && (selectedValueList.size() > 0)) {
						// single selection
						GtValue selectedValue = selectedValueList.get(0) ;
						GtAttr selectionAttr = selectedValue.getAttrListValue().getAttr("group");
						
						GtValue selectionValue = GtAttr.firstValue(selectionAttr);
						String selectionString = selectionValue.getStringValue() ;
						
						GtAttrList queryAttributes = new GtAttrList();
						queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionString)));
						GtAttrList showList = new GtAttrList();
						showList.addAttr(new GtAttr("work items"));
						showList.addAttr(new GtAttr("resource identifier"));
						showList.addAttr(new GtAttr("work item subtype"));
						try {
							// The group is read fresh from the server, with only work items,
							// resource identifier and subtype, so the update is built on the
							// currently stored value.
							GtObjectList res = vNode.performRapQuery("NSR Protection Group", queryAttributes, vNode.getMessage(MSG_GET_DETAILS_INSTANCE), showList);
							
							List<GtAttrList> vlToBeAdded = new ArrayList<GtAttrList> () ;
							
							if(res != null)
							{
								for(int j=0; j<res.size(); j++){
				
									GtObject eachRes = res.get(j);
									GtAttrList eachSelectionAttrList = eachRes.getAttrList();
									
									GtAttr residAttr = eachSelectionAttrList.getAttr("resource identifier");
									String subTypeStr = eachSelectionAttrList.getSingleValueForAttr("work item subtype").getStringValue();
									
									GtValueList workItemList = eachSelectionAttrList.getValueListForAttr("work items");
									
									GtObject workItemObject = null ;
									
									// Only the first work item string is parsed and rewritten. A
									// group with none gets a new work item holding the chosen
									// vCenter and an empty clients list.
									if (workItemList != null){
										String workItem = workItemList.getFirstValue().getStringValue() ;
										// parse it using the json parser
										workItemObject = JSONtoGtObjectParser.jsonToGtObject(workItem, ProtectionNWSelectionNode.JSON_TYPES_MAP) ;
									} else {
										workItemObject = new GtObject () ;
										workItemObject.addAttr(new GtAttr ("vcenter_name", new GtValue (vCenter))) ;
										workItemObject.addAttr(new GtAttr (ConfigNWVirtualizationNode.CLIENTS, GtValue.GT_ATTRLIST)) ;
									}
									
									GtValueList clientValueList = workItemObject.getAttrList().getValueListForAttr(CLIENTS);
									// When parsing left no clients list, an empty one is attached
									// and read back, so later appends land inside workItemObject.
									if (clientValueList == null) {
										clientValueList = new GtValueList () ;
										
										GtAttr clientsAttr = workItemObject.getAttrList().getAttr(ConfigNWVirtualizationNode.CLIENTS) ;
										clientsAttr.addValueList(clientValueList);
										
										clientValueList = workItemObject.getAttrList().getValueListForAttr(ConfigNWVirtualizationNode.CLIENTS);
									}
									
									for (int i = 0; i < vl.size(); i ++) {
										GtAttrList al = vl.get(i) ;
										
										GtAttr  morefIdAttr = al.getAttr("moref-id") ;
										GtAttrList clientToBeAdded = new GtAttrList() ;
										boolean added = false ;

										// A disk is added only to VMDK or All groups: for VMDK as
										// its filename plus its VM's moref, for All as the VM
										// moref plus the disk uuid under disks. Disks offered to
										// groups of any other subtype are skipped. A VM is added
										// by moref and, when present, uuid.
										GtValue type = al.getSingleValueForAttr("type");
										if ((type != null) && type.getStringValue().equals("VMDisk")){
											// add moref and filename
											if (subTypeStr.equals("VMDK")) {
												GtAttr fileNameAttr = al.getAttr("filename");
												clientToBeAdded.add(fileNameAttr);
												GtAttr vmMorefIdAttr = al.getAttr("vm-morefid");
												clientToBeAdded.add(new GtAttr("moref-id", vmMorefIdAttr.getValueList().get(0)));
												added = true ;
												vlToBeAdded.add(al) ;
											} else if (subTypeStr.equals("All")) {
												GtAttr vmMorefIdAttr = al.getAttr("vm-morefid");
												clientToBeAdded.add(new GtAttr("moref-id", vmMorefIdAttr.getValueList().get(0)));
												clientToBeAdded.add(new GtAttr("disks", al.getSingleValueForAttr("uuid")));
												added = true ;
												vlToBeAdded.add(al) ;
											}
										} else {
											clientToBeAdded.add(morefIdAttr);
											// also add disks
											GtAttr uuidAttr = al.getAttr("uuid");
											if (uuidAttr != null) 
												clientToBeAdded.add(uuidAttr);
											
											added = true ;
											vlToBeAdded.add(al) ;
										}
										
										// The type shown in more_info is added to each added
										// client as well.
										GtAttr attr = vNode.getAttrFromInfo("type", al) ;
										if ((attr != null) && added)
											clientToBeAdded.add(attr);
										if (added)
											clientValueList.add(new GtValue (clientToBeAdded));
									}

									// The rewritten work item goes back as JSON under the group's
									// resource identifier through the update-resource message.
									GtAttr workItemAttrUpdate = new GtAttr("work items", GtValue.GT_STRING);
									String jsonString = JSONtoGtObjectParser.gtObjectToJSON(workItemObject, ProtectionNWSelectionNode.JSON_TYPES_MAP) ;
									workItemAttrUpdate.addValue(new GtValue(jsonString));
									
									// modify resource to include the entry
									GtObject query = new GtObject();
									if(vNode.getServer() != null){
										query.addAttr(new GtAttr("server_name", new GtValue(vNode.getServer())));
									}
		
									query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
									query.addAttr(residAttr);
									query.addAttr(workItemAttrUpdate);
									getServiceProvider().sendMessage(vNode.getMessage(MSG_GET_UPDATE_RESOURCE), query, vNode.getMessage(MSG_GET_UPDATE_RESOURCE)) ;
								}
							}
							
							// Each added item is then recorded locally: getAttrFromInfo takes its
							// path from more_info, and addSelectionToEnvironment marks the item
							// and the nodes below it.
							GtValueList nodesToBeUpdated = new GtValueList () ;
							
							for (int i = 0; i < vlToBeAdded.size(); i ++) {
								GtAttrList al = vlToBeAdded.get(i) ;
								GtAttr pathAttr = vNode.getAttrFromInfo("path", al) ;

								vNode.addSelectionToEnvironment(al.getSingleValueForAttr("node_id"), GtAttr.firstValue(pathAttr), selectionAttr, vNode.environment, nodesToBeUpdated, false, vCenter) ;
							}
							
				            // update the map
		
				            if (vNode.inMapView()) {
							
								// In map view the map is patched, not rebuilt. The add_edge update
								// carries a policy node and a group node, the group's new dashed
								// edges, the tree nodes changed locally, and the names of the
								// attributes to refresh on them.
								GtAttrList returnAL = new GtAttrList () ;
								returnAL.addAttr(new GtAttr ("update", new GtValue ("add_edge")));
								
								// Only the first policy of the group is drawn here, with its first
								// workflow.
								Map<String, List<String>> policyASMap = vNode.selectionsPoliciesMap.get(selectionValue.getStringValue()) ;
								GtValue policyValue = null ;
								GtValue actionSequenceValue = null ;
								GtAttrList policyAttrList = null ;
								
								if (policyASMap != null) {
									policyAttrList = new GtAttrList () ;
									
									String policyStr = (String) policyASMap.keySet().toArray()[0] ;
									policyValue = new GtValue(policyStr) ;
									actionSequenceValue = new GtValue (policyASMap.get(policyStr).get(0)) ;
									
									policyAttrList.addAttr(new GtAttr("name", policyValue));
									policyAttrList.addAttr((new GtAttr("node_object_type", new GtValue ("policy")))) ;
				                    policyAttrList.add(new GtAttr("node_id", policyValue)) ;
				                    policyAttrList.addAttr((new GtAttr("node_renderer", new GtValue ("COM.ralvarex.networker.config.MappingGroupFolderRenderer")))) ;
				                    // Tagged one level below the deepest inventory level, as in
				                    // the full map build.
				                    policyAttrList.addAttr((new GtAttr("object_type", new GtValue ("a" + (vNode.currLevel + 1))))) ;      
									policyAttrList.addAttr((new GtAttr("type", new GtValue ("NSR Protection Policy")))) ;
									policyAttrList.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(policyAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
								}
								
								GtAttr policyChildrenAttr = new GtAttr ("children") ;
								GtAttrList policyChildrenAttrList = new GtAttrList () ;
			
								// Same Selection>> prefix as the full build, so these edges start
								// at the same group node id.
								GtValue sourceValue = new GtValue ("Selection>>" + selectionValue.getStringValue()) ;
								policyChildrenAttrList.add(new GtAttr ("node_id", sourceValue));
								policyChildrenAttrList.add(new GtAttr("name", selectionValue));
								
								if (policyAttrList != null) {
									policyChildrenAttrList.addAttr((new GtAttr("object_type", new GtValue ("group")))) ;
									policyChildrenAttrList.add(new GtAttr("workflow", actionSequenceValue)) ;
									policyChildrenAttrList.add(new GtAttr("policy", policyValue)) ;
								} else {
									policyChildrenAttrList.addAttr((new GtAttr("object_type", new GtValue ("a" + (vNode.currLevel + 1))))) ;
								}
								
								policyChildrenAttrList.add(new GtAttr("node_object_type", new GtValue("group"))) ;
								policyChildrenAttrList.addAttr((new GtAttr("type", new GtValue ("NSR Protection Group")))) ;			
								policyChildrenAttrList.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(policyChildrenAttrList, DISPLAY_INFO, DISPLAY_INFO_STR))));
								policyChildrenAttr.addValue(new GtValue (policyChildrenAttrList));
								
								if (policyAttrList != null) {
									policyAttrList.add(policyChildrenAttr);
								}
								
								GtAttr nodeAttr = new GtAttr ("node_list", GtValue.GT_ATTRLIST);
								GtValueList nodeList = new GtValueList () ;
								
								if (policyAttrList != null)
									nodeList.add(new GtValue (policyAttrList));
								
								nodeList.add(new GtValue (policyChildrenAttrList));
								nodeAttr.addValueList(nodeList);
								returnAL.addAttr(nodeAttr);
								
			                    GtAttr policyToBeUpdatedAttr = new GtAttr ("main_source", GtValue.GT_ATTRLIST);
			                    
								// main_source names the node the update hangs off: the policy when
								// there is one, else the group itself.
								if (policyAttrList != null)
									policyToBeUpdatedAttr.addValue(new GtValue (policyAttrList));
								else
									policyToBeUpdatedAttr.addValue(new GtValue (policyChildrenAttrList));
									
			                    returnAL.addAttr(policyToBeUpdatedAttr);
			                    
								GtValueList edgeList = new GtValueList () ;
			
								for (int i = 0; i < vlToBeAdded.size(); i ++) {
									GtAttrList al = vlToBeAdded.get(i) ;
									GtAttr source = new GtAttr("source_node", sourceValue);
									GtAttr target = new GtAttr("target_node", al.getSingleValueForAttr("node_id"));
									GtAttr lineType = new GtAttr("edge_line_type", new GtValue("dashed"));								
									GtAttrList pathToBeAdded = new GtAttrList () ;
									pathToBeAdded.add(source);
									pathToBeAdded.add(target);			
									pathToBeAdded.add(lineType);
									edgeList.add(new GtValue(pathToBeAdded));
								}
			
								GtAttr edgeAttr = new GtAttr("edge_list");
								edgeAttr.addValueList(edgeList);
								returnAL.addAttr(edgeAttr);
								
								GtAttr nodesToBeUpdatedAttr = new GtAttr("nodes_to_be_updated") ;
								nodesToBeUpdatedAttr.addValueList(nodesToBeUpdated);
								returnAL.addAttr(nodesToBeUpdatedAttr);
								
								GtAttr nodeAttrsToBeUpdatedAttr = new GtAttr("node_attrs_to_be_updated") ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("group")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("policy")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("policyvba_protected_by")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("warning")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("more_info")) ;
								nodeAttrsToBeUpdatedAttr.addValue(new GtValue("protected_containers")) ;
								
								returnAL.addAttr(nodeAttrsToBeUpdatedAttr);
								
								GtAttr updateAttr = new GtAttr("map_display", new GtValue(returnAL));
								vNode.getPanel().updateMeta(updateAttr);
		
								// updatePolicyMap rebuilds the counters and selectionMap from the
								// changed tree, so the title counts match the patch.
								vNode.updatePolicyMap () ;
				            } else {
								vNode.getPanel().displayObject(vNode.getDetailsInstanceObject()) ;
				            }
						} catch (Exception e) {
							GwtDialog.exceptionDialog(getServiceProvider(), e);
						}
					}
				}
			}			
		}

		public void gtActionPerformed(GtActionEvent e) {
			Object o = e.getSource();
			String command = e.getCommand();
			if ((o instanceof ComboBoxGtAttrDisplay)
					&& command.equals("selectionChanged")) {
				ComboBoxGtAttrDisplay c = (ComboBoxGtAttrDisplay) o;
				String name = c.getName();
				if (name.equals("policy")) {
					// update VBAs
					Object data = e.getData();
					if (data instanceof String) {
						// get the vbaAttr update
				    	GtAttr vbaAttr = new GtAttr("vba", GtValue.GT_ATTRLIST) ;

				    	GtAttr vbasDomainAttr = new GtAttr("domain") ;
				    	vbasDomainAttr.addValueList(policyVBAsMap.get((String) data));
				    	
				    	GtAttrList list = new GtAttrList () ;
				    	list.add(vbasDomainAttr) ;
				    	
				    	vbaAttr.addValue(new GtValue (list)) ;
				    	dialog.getPanel().updateMeta(vbaAttr) ;        				
					}
				}
			}
		}

}

    /**
     * Walks the tree for the node whose node_id equals containerToBeAddedTo and gives it the group
     * with addSelection. Every node below it, except vba, policy and group entries and subtyped
     * nodes, gets the group and path through addPolicyVBAToChildren; the walk does not descend
     * into subtyped nodes. Changed nodes go to nodesToBeUpdated. For example, adding group G to
     * folder F with path /DC/F gives F a G child entry, and each VM under F gets G and /DC/F.
     */
    public void addSelectionToEnvironment (GtValue containerToBeAddedTo, GtValue path, GtAttr selectionAttr, GtAttrList current, GtValueList nodesToBeUpdated, boolean updateChildren, String virtualCenter) {

    	GtValue idValue = current.getSingleValueForAttr("node_id");
    	GtValue typeValue = current.getSingleValueForAttr("node_object_type") ;
    	if (typeValue == null)
    		typeValue = current.getSingleValueForAttr("object_type") ;
    	String objTypeStr = typeValue.getStringValue() ;
    	
    	GtValue subType = current.getSingleValueForAttr("node_object_subtype");
    	
    	boolean updateChildren1 = false ;
    	
    	if ((idValue != null) && idValue.equals(containerToBeAddedTo)) {    		
    		updateChildren1 = true ;
    		addSelection(containerToBeAddedTo, current, selectionAttr, virtualCenter) ;
    		nodesToBeUpdated.add(new GtValue (current)) ; 
    	} else if (updateChildren && !objTypeStr.equals("vba") && !objTypeStr.equals("policy") && !objTypeStr.equals("group") && (subType == null)) {    		
    		addPolicyVBAToChildren (containerToBeAddedTo, current, selectionAttr, path) ;
    		nodesToBeUpdated.add(new GtValue (current)) ; 
    	}
    	
    	GtValueList children = current.getValueListForAttr("children") ;
    	
    	if ((children != null) && (subType == null)) {
    		for (int i = 0; i < children.size(); i++) {    			
    			GtAttrList child = children.valueAt(i).getAttrListValue() ;     			
    			// Once the target has been passed, updateChildren stays true for its whole
    			// subtree.
    			addSelectionToEnvironment (containerToBeAddedTo, path, selectionAttr, child, nodesToBeUpdated, (updateChildren ? updateChildren : updateChildren1), virtualCenter) ;
    		}
    	}
    }
    
    /**
     * Marks al as directly in the group. A group child entry, with name and id equal to the group
     * name, the parent id, vCenter and path, is added to its children. The group is appended to
     * its group list and a {group} entry to policyvba_protected_by, then more_info is rebuilt.
     */
    private void addSelection (GtValue containerToBeAddedTo, GtAttrList al, GtAttr selectionAttr, String virtualCenter) {
    	
		GtValue selectionValue = GtAttr.firstValue(selectionAttr);
    	GtAttr children = al.getAttr("children") ;
    	GtValueList childrenValueList = null ;    	
    	
    	if (children == null) {
    		children = new GtAttr ("children", GtValue.GT_ATTRLIST) ;
    		childrenValueList = new GtValueList () ;
    		children.addValueList(childrenValueList);
    		al.add(children) ;
    	}    	
    	childrenValueList = children.getValueList() ;
    	if (childrenValueList == null) {
    		childrenValueList = new GtValueList () ;
    		children.addValueList(childrenValueList);
    	}
    	
		GtAttrList addPolicyAttrList = new GtAttrList () ;
		
		addPolicyAttrList.add(new GtAttr("name", selectionValue));
		addPolicyAttrList.add(new GtAttr("object_type", new GtValue ("group"))) ;
        addPolicyAttrList.add(new GtAttr("node_id", selectionValue)) ;
        addPolicyAttrList.add(new GtAttr("parent", al.getSingleValueForAttr("node_id"))) ;
        addPolicyAttrList.add(new GtAttr("virtualcenter", new GtValue (virtualCenter))) ;
        addPolicyAttrList.add(new GtAttr("path", al.getSingleValueForAttr("path"))) ;
    	
    	childrenValueList.add(new GtValue (addPolicyAttrList)) ;
    	
        GtValueList selectionList = al.getValueListForAttr("group") ;
        
        // A node with no groups gets a copy of the whole group attribute; otherwise only its first
        // value is appended.
        if (selectionList == null) {    	
        	al.add(selectionAttr.makeCopy()) ;    	
        } else {
        	selectionList.add(selectionValue.makeCopy()) ;
        }
		// record the group in the protected-by list: extend the existing entry or create it
        GtValueList protectedByList = al.getValueListForAttr("policyvba_protected_by") ;
		
		GtAttrList policyVBAAttrList = new GtAttrList () ;
		policyVBAAttrList.add(new GtAttr ("group", selectionValue.makeCopy())) ;
		
		// add it to the existing list or create a new one
		if (protectedByList == null) {
			GtAttr protectedByAttr = new GtAttr ("policyvba_protected_by") ;
			protectedByAttr.addValue(new GtValue (policyVBAAttrList)) ;
			al.add(protectedByAttr) ;
		} else {
			protectedByList.add(new GtValue (policyVBAAttrList)) ;
		}
		
		// update more info to show multiple protections
		al.removeAttr("more_info") ;
		al.addAttr(new GtAttr("more_info", new GtValue(getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR)))) ;
		
		GtValueList selectionsValueList = al.getValueListForAttr("group") ;
		
		// Either list holding more than one entry sets the warning; a node getting its first group
		// has a single entry in each and is not warned.
		if (((protectedByList != null) && (protectedByList.size() > 1)) || ((selectionsValueList != null) && (selectionsValueList.size() > 1))) {
			// flag multiple protections with a warning
			al.addAttr(new GtAttr ("warning", new GtValue (Boolean.TRUE.booleanValue()))) ;
		}
	}

    /**
     * Marks a node below the target as covered through the container: the group is added to its
     * group list and the container's path to protected_containers, and more_info is rebuilt. A
     * node that already had groups now has at least two, so it gets the warning if it had none.
     */
    private void addPolicyVBAToChildren(GtValue containerToBeAddedTo, GtAttrList al, GtAttr policyAttr, GtValue path) {
        GtValue policyValue = GtAttr.firstValue(policyAttr);
        GtValueList selectionList = al.getValueListForAttr("group");
        if (selectionList == null) {
            al.add(policyAttr.makeCopy());
        } else {
            selectionList.add(policyValue.makeCopy());
        }
        GtValueList protectedConytainersList = al.getValueListForAttr("protected_containers");
        if (protectedConytainersList == null) {
            GtAttr protectedContainers = new GtAttr("protected_containers", path.makeCopy());
            al.add(protectedContainers);
        } else {
            protectedConytainersList.add(path.makeCopy());
        }
        GtAttr warningAttr = al.getAttr("warning");
        if (warningAttr != null && selectionList != null && selectionList.size() <= 1) {
            al.removeAttr("warning");
        } else if (warningAttr == null && selectionList != null && selectionList.size() > 1) {
            al.add(new GtAttr("warning", new GtValue(Boolean.TRUE.booleanValue())));
        }
        if (al.getAttr("more_info") != null) {
            al.removeAttr("more_info");
        }
        al.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR))));
    }

    /**
     * Shows every distinct protected-by entry of the selected items with a ticked box; unticking
     * an entry removes the items from that group. For each unticked group the work item is
     * re-read. Clients matching an item's moref, or for VMDisk items the disk uuid, are dropped,
     * and the work item is written back. The local tree and map are then updated as for adding, or
     * the table rebuilt.
     */
    private void showRemovePolicyDialog(ConfigNWVirtualizationNode vNode, List<GtAttrList> vl) {
        GtObject dialogMeta = vNode.getAddRemoveSelectionMeta(true);
        GtValueList selectionList = new GtValueList();
        for (int i = 0; i < vl.size(); i++) {
            GtAttrList al = vl.get(i);
            GtValueList eachClientSelectionList = al.getValueListForAttr("policyvba_protected_by");
            // Every item in vl must carry policyvba_protected_by; handleSelection and the
            // right-click menu only put protected items in this list.
            for (int j = 0; j < eachClientSelectionList.size(); j++) {
                GtValue value = eachClientSelectionList.get(j);
                if (!selectionList.contains(value)) {
                    selectionList.add(value);
                }
            }
        }
        GtValueList rows = new GtValueList();
        for (int i = 0; i < selectionList.size(); i++) {
            GtAttrList row = new GtAttrList();
            GtAttrList eachSelectionList = selectionList.get(i).getAttrListValue();
            GtAttr eachSelectionAttr = eachSelectionList.getAttr("group");
            // The row shows the group's first policy and that policy's first workflow from
            // selectionsPoliciesMap, or blanks.
            Map<String, List<String>> map = vNode.selectionsPoliciesMap.get(eachSelectionAttr.getValueList().get(0).getStringValue());
            Object[] key = null;
            if (map != null) {
                key = map.keySet().toArray();
            }
            row.add(0, new GtAttr("workflow", new GtValue(map == null ? " " : map.get(key[0]).get(0))));
            row.add(0, new GtAttr("policy", new GtValue(map == null ? " " : (String) key[0])));
            row.add(0, eachSelectionAttr);
            row.add(0, new GtAttr("select", new GtValue(true)));
            rows.add(new GtValue(row));
        }
        GtObject dialogInstance = new GtObject();
        GtAttr dialogInstanceAttr = new GtAttr("table_display");
        dialogInstanceAttr.addValueList(rows);
        if (rows != null && rows.size() > 0) {
            dialogInstance.addAttr(dialogInstanceAttr);
        }
        String nodeName = null;
        if (vl.size() == 1) {
            nodeName = vl.get(0).getSingleValueForAttr("name").getStringValue();
        } else {
            nodeName = "Multiple Clients";
        }
        GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(133374, "Remove Group") + " - " + nodeName), null, true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, new String[]{GwtDialog.OK_BUTTON}, GwtDialog.OK_BUTTON, null, dialogMeta, dialogInstance, null, null, true, false, null, null);
        dialog.show();
        if (dialog.getResult().equals(GwtDialog.OK_BUTTON)) {
            try {
                boolean remove = false;
                Map<String, List<GtAttrList>> clientsToBeUpdated = new HashMap<>();
                List<GtAttrList> selectionsPathsToBeRemoved = new ArrayList<>();
                GtAttr resultAttr = dialog.getPanel().getAttr("table_display");
                GtValueList resultValueList = resultAttr.getValueList();
                // Row i of the dialog result is taken to be entry i of selectionList, so the
                // dialog must keep the rows in the order they were given.
                for (int i = 0; i < resultValueList.size(); i++) {
                    GtValue row = resultValueList.get(i);
                    GtValue selectValue = row.getAttrListValue().getSingleValueForAttr("select");
                    GtValue selectionValue = row.getAttrListValue().getSingleValueForAttr("group");
                    if (!selectValue.getBooleanValue()) {
                        remove = true;
                        GtObject query = new GtObject();
                        query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
                        GtValue selectedPolicyVba = selectionList.get(i);
                        GtAttrList selectedSelectionsList = selectedPolicyVba.getAttrListValue();
                        GtAttrList queryAttributes = new GtAttrList();
                        queryAttributes.addAttr(new GtAttr("name", new GtValue(selectionValue.getStringValue())));
                        GtAttrList showList = new GtAttrList();
                        showList.addAttr(new GtAttr("name"));
                        showList.addAttr(new GtAttr("work items"));
                        showList.addAttr(new GtAttr("resource identifier"));
                        GtObjectList res = performRapQuery("NSR Protection Group", queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), showList);
                        if (res != null) {
                            for (int j = 0; j < res.size(); j++) {
                                GtObject eachRes = res.get(j);
                                GtAttrList eachSelectionAttrList = eachRes.getAttrList();
                                GtAttr residAttr = eachSelectionAttrList.getAttr("resource identifier");
                                String eachSelectionName = eachSelectionAttrList.getSingleValueForAttr("name").getStringValue();
                                GtValueList workItemList = eachSelectionAttrList.getValueListForAttr("work items");
                                // Only the first work item is read; a group with no work items
                                // throws here, and the removal stops with an error dialog.
                                String workItem = workItemList.getFirstValue().getStringValue();
                                GtObject workItemObject = JSONtoGtObjectParser.jsonToGtObject(workItem, ProtectionNWSelectionNode.JSON_TYPES_MAP);
                                GtValueList clientValueList = workItemObject.getAttrList().getValueListForAttr(CLIENTS);
                                if (clientValueList != null) {
                                    // Removal goes through the iterator so the clients list can
                                    // shrink while it is scanned.
                                    Iterator<GtValue> clientIterator = clientValueList.iterator();
                                    while (clientIterator.hasNext()) {
                                        GtValue eachClientValue = clientIterator.next();
                                        for (int k = 0; k < vl.size(); k++) {
                                            GtAttrList al = vl.get(k);
                                            GtValue typeValueToBeRemoved = al.getSingleValueForAttr("type");
                                            if (typeValueToBeRemoved == null || !typeValueToBeRemoved.getStringValue().equals("VMDisk")) {
                                                GtValue morefIdValue = eachClientValue.getAttrListValue().getSingleValueForAttr("moref-id");
                                                GtValue morefIdValueToBeRemoved = al.getSingleValueForAttr("moref-id");
                                                if (morefIdValue != null && morefIdValue.equals(morefIdValueToBeRemoved)) {
                                                    clientIterator.remove();
                                                    List<GtAttrList> list = clientsToBeUpdated.get(eachSelectionName);
                                                    if (list == null) {
                                                        list = new ArrayList<>();
                                                        clientsToBeUpdated.put(eachSelectionName, list);
                                                    }
                                                    list.add(al);
                                                }
                                            } else {
                                                GtValue fileNameValue = eachClientValue.getAttrListValue().getSingleValueForAttr("disks");
                                                GtValue fileNameValueToBeRemoved = al.getSingleValueForAttr("uuid");
                                                if (fileNameValue != null && fileNameValue.equals(fileNameValueToBeRemoved)) {
                                                    clientIterator.remove();
                                                    List<GtAttrList> list = clientsToBeUpdated.get(eachSelectionName);
                                                    if (list == null) {
                                                        list = new ArrayList<>();
                                                        clientsToBeUpdated.put(eachSelectionName, list);
                                                    }
                                                    list.add(al);
                                                }
                                            }
                                        }
                                    }
                                }
                                GtAttr workItemAttrUpdate = new GtAttr("work items", GtValue.GT_STRING);
                                String jsonString = JSONtoGtObjectParser.gtObjectToJSON(workItemObject, ProtectionNWSelectionNode.JSON_TYPES_MAP);
                                workItemAttrUpdate.addValue(new GtValue(jsonString));
                                query = new GtObject();
                                if (vNode.getServer() != null) {
                                    query.addAttr(new GtAttr("server_name", new GtValue(vNode.getServer())));
                                }
                                query.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                                query.addAttr(residAttr);
                                query.addAttr(workItemAttrUpdate);
                                getServiceProvider().sendMessage(getMessage(MSG_GET_UPDATE_RESOURCE), query, getMessage(MSG_GET_UPDATE_RESOURCE));
                            }
                        }
                        selectionsPathsToBeRemoved.add(selectedSelectionsList);
                    }
                }
                if (remove) {
                    if (selectionsPathsToBeRemoved != null && selectionsPathsToBeRemoved.size() > 0) {
                        GtValueList nodesToBeUpdated = new GtValueList();
                        Object[] clientsToBeUpdatedKeys = clientsToBeUpdated.keySet().toArray();
                        for (int i = 0; i < clientsToBeUpdatedKeys.length; i++) {
                            List<GtAttrList> clientsToBeUpdatedList = clientsToBeUpdated.get(clientsToBeUpdatedKeys[i]);
                            for (int j = 0; j < clientsToBeUpdatedList.size(); j++) {
                                GtAttrList al = clientsToBeUpdatedList.get(j);
                                GtAttr pathAttr = getAttrFromInfo("path", al);
                                // Each removed item's path comes from more_info; the walk then
                                // strips the groups from the item and its subtree.
                                removeSelectionFromEnvironment(al.getSingleValueForAttr("node_id"), pathAttr == null ? null : GtAttr.firstValue(pathAttr), selectionsPathsToBeRemoved, this.environment, nodesToBeUpdated, false);
                            }
                        }
                        if (inMapView()) {
                            GtAttrList returnAL = new GtAttrList();
                            // The remove_edge patch uses source and target keys for each dashed
                            // edge from Selection>>group to an item that was actually removed from
                            // that group's work item.
                            returnAL.addAttr(new GtAttr("update", new GtValue("remove_edge")));
                            GtValueList edgeList = new GtValueList();
                            for (int i = 0; i < selectionsPathsToBeRemoved.size(); i++) {
                                GtAttrList selectionPathToBeRemoved = selectionsPathsToBeRemoved.get(i);
                                GtValue policyValue = selectionPathToBeRemoved.getSingleValueForAttr("group");
                                List<GtAttrList> clientsToBeUpdatedList = clientsToBeUpdated.get(policyValue.getStringValue());
                                if (clientsToBeUpdatedList == null) {
                                    continue;
                                }
                                for (int j = 0; j < clientsToBeUpdatedList.size(); j++) {
                                    GtAttrList al = clientsToBeUpdatedList.get(j);
                                    GtAttr source = new GtAttr("source", new GtValue("Selection>>" + policyValue.getStringValue()));
                                    GtAttr target = new GtAttr("target", al.getSingleValueForAttr("node_id"));
                                    GtAttrList pathToBeRemoved = new GtAttrList();
                                    pathToBeRemoved.add(source);
                                    pathToBeRemoved.add(target);
                                    edgeList.add(new GtValue(pathToBeRemoved));
                                }
                            }
                            GtAttr edgeAttr = new GtAttr("edge_list");
                            edgeAttr.addValueList(edgeList);
                            returnAL.addAttr(edgeAttr);
                            GtAttr nodesToBeUpdatedAttr = new GtAttr("nodes_to_be_updated");
                            nodesToBeUpdatedAttr.addValueList(nodesToBeUpdated);
                            returnAL.addAttr(nodesToBeUpdatedAttr);
                            GtAttr nodeAttrsToBeUpdatedAttr = new GtAttr("node_attrs_to_be_updated");
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("group"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("policyvba_protected_by"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("warning"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("more_info"));
                            nodeAttrsToBeUpdatedAttr.addValue(new GtValue("protected_containers"));
                            returnAL.addAttr(nodeAttrsToBeUpdatedAttr);
                            // Counters and selectionMap are rebuilt from the changed tree before
                            // the patch is sent.
                            updatePolicyMap();
                            GtAttr attr = new GtAttr("map_display", new GtValue(returnAL));
                            vNode.getPanel().updateMeta(attr);
                            return;
                        }
                        vNode.getPanel().displayObject(getDetailsInstanceObject());
                    }
                    return;
                }
                return;
            } catch (Exception e2) {
                GwtDialog.exceptionDialog(vNode.getServiceProvider(), e2);
                return;
            }
        }
    }

    /**
     * Rebuilds the map lists from environment only for their side effects: the counters, currLevel
     * and selectionMap are refreshed and the title counts updated, while the node and edge lists
     * are dropped.
     */
    private void updatePolicyMap() {
        this.objectCount = 0;
        this.allVMs = 0;
        this.protectedVMs = 0;
        this.unprotectedVMs = 0;
        this.overProtectedVMs = 0;
        this.cannotProtectVMs = 0;
        pickCardBasedOnViewType();
        this.selectionMap.clear();
        GtValueList nodeList = new GtValueList();
        GtValueList edgeList = new GtValueList();
        ConfigNWVirtualizationTopNode topNode = getTopNode(this);
        String filter = topNode.filter;
        buildMapInstanceInfo(nodeList, edgeList, this.environment, 1, null, filter);
        fillInPolicyASSelectionInfoForMapData(nodeList, edgeList);
        updateVMCount();
    }

    private void updateVMCount() {
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_ALL, Integer.valueOf(this.allVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED, Integer.valueOf(this.protectedVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED, Integer.valueOf(this.unprotectedVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED, Integer.valueOf(this.overProtectedVMs));
        this.vmCountMap.put(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED, Integer.valueOf(this.cannotProtectVMs));
        refreshTitleComponents();
    }

    /**
     * Rewrites each title link from its label: Protected (3) becomes Protected plus the new count.
     * Every component must be a LinkButton whose text holds a '(' and whose label is a key of
     * vmCountMap.
     */
    private void refreshTitleComponents() {
        List comps = getDetailsComponents();
        if (comps == null) {
            return;
        }
        for (int i = 0; i < comps.size(); i++) {
            ButtonGtOrnamentDisplay.LinkButton b = (ButtonGtOrnamentDisplay.LinkButton) comps.get(i);
            String text = b.getText();
            text = text.substring(0, text.indexOf("(")).trim();
            int count = this.vmCountMap.get(text).intValue();
            b.setText(text + " (" + count + ")");
        }
    }

    /**
     * Mirror of addSelectionToEnvironment. The node whose id matches loses the groups through
     * removePolicyVBA. Every node below it, except group and vba entries, loses them through
     * removePolicyVBAFromChildren; policies and subtyped nodes are included here. Changed nodes
     * are collected for the map patch.
     */
    public void removeSelectionFromEnvironment(GtValue containerToBeRemovedFrom, GtValue path, List<GtAttrList> policiesPathsToBeRemoved, GtAttrList current, GtValueList nodesToBeUpdated, boolean updateChildren) {
        GtValue idValue = current.getSingleValueForAttr("node_id");
        boolean updateChildren2 = updateChildren;
        if (idValue != null && idValue.equals(containerToBeRemovedFrom)) {
            updateChildren2 = true;
            removePolicyVBA(policiesPathsToBeRemoved, current);
            nodesToBeUpdated.add(new GtValue(current));
        } else if (updateChildren) {
            GtValue typeValue = current.getSingleValueForAttr("node_object_type");
            if (typeValue == null) {
                typeValue = current.getSingleValueForAttr("object_type");
            }
            if (typeValue != null && !typeValue.getStringValue().equals("group") && !typeValue.getStringValue().equals("vba")) {
                removePolicyVBAFromChildren(policiesPathsToBeRemoved, current, path);
                nodesToBeUpdated.add(new GtValue(current));
            }
        }
        GtValueList children = current.getValueListForAttr("children");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GtAttrList child = children.valueAt(i).getAttrListValue();
                removeSelectionFromEnvironment(containerToBeRemovedFrom, path, policiesPathsToBeRemoved, child, nodesToBeUpdated, updateChildren2);
            }
        }
    }

    /**
     * For each removed group, drops it from the node's group list and drops path from
     * protected_containers, removing either attribute once empty. The warning is cleared when at
     * most one group is left, and more_info is rebuilt once at the end.
     */
    private void removePolicyVBAFromChildren(List<GtAttrList> policiesPathsToBeRemoved, GtAttrList al, GtValue path) {
        for (int i = 0; i < policiesPathsToBeRemoved.size(); i++) {
            GtAttrList policiesPaths = policiesPathsToBeRemoved.get(i);
            GtValue selectionValue = policiesPaths.getSingleValueForAttr("group");
            GtValueList selectionList = al.getValueListForAttr("group");
            if (selectionList != null) {
                selectionList.remove(selectionValue);
                if (selectionList.size() == 0) {
                    al.removeAttr("group");
                }
            }
            GtValueList protectedConytainersList = al.getValueListForAttr("protected_containers");
            if (protectedConytainersList != null) {
                protectedConytainersList.remove(path);
                if (protectedConytainersList.size() == 0) {
                    al.removeAttr("protected_containers");
                }
            }
            GtAttr warningAttr = al.getAttr("warning");
            if (warningAttr != null && selectionList != null && selectionList.size() <= 1) {
                al.removeAttr("warning");
            }
        }
        if (al.getAttr("more_info") != null) {
            al.removeAttr("more_info");
        }
        al.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR))));
    }

    /**
     * For each removed group, deletes the matching group child entry from al and updates its group
     * list and protected-by list, removing an attribute when its last entry goes. more_info is
     * then rebuilt, and the warning is cleared when one group remains. The protected-by entry is
     * matched by value equality with the dialog's attribute list.
     */
    private void removePolicyVBA(List<GtAttrList> policiesPathsToBeRemoved, GtAttrList al) {
        for (int i = 0; i < policiesPathsToBeRemoved.size(); i++) {
            GtAttrList policiesPaths = policiesPathsToBeRemoved.get(i);
            GtValue selectionValue = policiesPaths.getSingleValueForAttr("group");
            GtAttr children = al.getAttr("children");
            if (children != null && children.getValueList() != null) {
                GtValueList childrenValueList = children.getValueList();
                Iterator<GtValue> childrenValueIterator = childrenValueList.iterator();
                while (childrenValueIterator.hasNext()) {
                    GtValue childValue = childrenValueIterator.next();
                    GtValue childTypeValue = childValue.getAttrListValue().getSingleValueForAttr("object_type");
                    if (childTypeValue.getStringValue().equals("group")) {
                        GtValue childNameValue = childValue.getAttrListValue().getSingleValueForAttr("name");
                        if (selectionValue.equals(childNameValue)) {
                            childrenValueIterator.remove();
                            GtValueList selectionList = al.getValueListForAttr("group");
                            if (selectionList.size() == 1) {
                                al.removeAttr("group");
                            } else {
                                selectionList.remove(selectionValue);
                            }
                            GtValueList protectedByList = al.getValueListForAttr("policyvba_protected_by");
                            if (protectedByList.size() == 1) {
                                al.removeAttr("policyvba_protected_by");
                            } else {
                                protectedByList.remove(new GtValue(policiesPaths));
                            }
                            al.removeAttr("more_info");
                            al.addAttr(new GtAttr("more_info", new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al, DISPLAY_INFO, DISPLAY_INFO_STR))));
                            GtAttr warningAttr = al.getAttr("warning");
                            if (warningAttr != null && selectionList != null && selectionList.size() == 1) {
                                al.removeAttr("warning");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads an attribute through the node's more_info panel: for example, path is looked up under
     * the label Path, and a new attribute with that first value is returned. With no more_info, no
     * label for the key, or a label missing from the panel, the node's own attribute is returned,
     * which may be null.
     */
    private GtAttr getAttrFromInfo(String name, GtAttrList al) {
        GtValueList moreInfo = al.getValueListForAttr("more_info");
        GtAttr attr = new GtAttr(name);
        int index = DISPLAY_INFO.indexOf(name);
        if (moreInfo != null && index != -1) {
            String key = DISPLAY_INFO_STR.get(index);
            GtAttrList attrList = moreInfo.getFirstValue().getAttrListValue();
            for (int i = 0; i < attrList.size(); i++) {
                GtAttr eachAttr = attrList.get(i);
                String eachAttrName = eachAttr.getName();
                if (eachAttrName.equals(key)) {
                    attr.addValue(GtAttr.firstValue(eachAttr));
                    return attr;
                }
            }
            return al.getAttr(name);
        }
        return al.getAttr(name);
    }

	/*
		Define the Virtualization resource node
	 */
	
	public static class LaunchVBAAction extends BasicAction
	{
		/**
		 * al holds a VM's attributes when set; without it, the selected map node's name is used as
		 * the VBA name.
		 */
		private GtAttrList al;

		public LaunchVBAAction()
		{
			super(I18N.JI18N(97661, "Launch vSphere Web Client"), null, null, null, new MenuLocation(70L, 10L));
		}
		/**
			Spawns a browser window for the vSphere web client
			@param ae not used
		 */
		public void performAction(ActionEvent ae)
		{
			ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
			if(al==null)
			{
				GtAttrList selected = vNode.getSelectedNode();
				GtAttr vbaNameAttr = null;
				if(selected != null)
					vbaNameAttr = selected.getAttr("name");
				launchvSphereClient(vNode,vbaNameAttr);
			}
			else
			{
				GtValueList list = al.getValueListForAttr("vba");
				GtValue value = list.get(0);
				String s      = value.getStringValue();
				// vba values have the form name(...); only the part before '(' is kept.
				s             = s.substring(0, s.indexOf('('));
				value         = new GtValue(s);			
				launchvSphereClient(vNode,new GtAttr("name", value));
			}
			
		}
		/**
		 * Queries the VBA server resource by name, or all of them without a name. It opens the
		 * vSphere web client on port 9443 of the first result's web client host, or of its vCenter
		 * host when no web client host is set. With neither, a message is shown. Exceptions are
		 * swallowed.
		 */
		private void launchvSphereClient(ConfigNWVirtualizationNode vNode, GtAttr vbaNameAttr)
		{
			try
			{
				VirtualizationNWVBANode vbaNode = vNode.getVBANode();
				GtAttrList query = new GtAttrList();
				if(vbaNameAttr!=null)
					query.addAttr(vbaNameAttr);		
				vbaNode.getDetailsMetaInfo();
				GtObjectList res = vbaNode.performRapQuery("NSR VBA Server", query, "networker/query_resources", vbaNode.getShowList() );
				GtAttr vCenterNameAttr = null;
				GtAttr vCenterWebClientAttr = null;
				if(res!=null)
				{
					vNode.generateResnum(res);
					vbaNode.identifyResourceFromAttrList(res.objectAt(0).getAttrList());
					GtAttrList resAttrList = res.get(0).getAttrList();
					vCenterNameAttr = resAttrList.getAttr("vCenter Host");
					vCenterWebClientAttr = resAttrList.getAttr("vCenter Web Client Host");
				}
				if(vCenterWebClientAttr != null && vCenterWebClientAttr.getValueList() != null && vCenterWebClientAttr.getValueList().size()>0) 
				{
					String vCenterWebClient = vCenterWebClientAttr.getValueList().getFirstValue().toString();
					vbaNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vCenterWebClient+":9443/vsphere-client/#");
				}
				else 
					if (vCenterNameAttr != null)
					{
						String vCenterName = vCenterNameAttr.getValueList().getFirstValue().toString();
						vbaNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vCenterName+":9443/vsphere-client/#");
					}
				else
					GwtDialog.messageDialog(vbaNode.getServiceProvider(),I18N.JI18N(97662,"vCenter Host Name is not specified."));
			}catch(Exception e)
			{
				//ignore
			}

		}
		/**
			Shows a dialog to choose one of the given VBAs and launches the vSphere web client for it
			@param vNode the virtualization node
			@param vbas the VBA names to choose from
		 */
		private void showVBADialog(ConfigNWVirtualizationNode vNode, GtValueList vbas)
		{
			GtObject dlgMeta = new GtObject();

			GtAttrList display = new GtAttrList();

			GtAttrList components = new GtAttrList();

			GtAttrList clist = new GtAttrList();

			String vbasStr = I18N.JI18N(106045, "VBAs"); 
			GtAttrList vbasCombo = new GtAttrList();
			vbasCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
			GtAttr policiesDomainAttr = new GtAttr("domain");
			policiesDomainAttr.addValueList(vbas);
			vbasCombo.addAttr(policiesDomainAttr);		
			GtAttr policiesInsets = new GtAttr("insets");
			GtValueList vlInsets = new GtValueList();
			vlInsets.addValue(new GtValue(12));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			policiesInsets.addValueList(vlInsets);
			vbasCombo.addAttr(policiesInsets);
			clist.addAttr(new GtAttr(vbasStr, new GtValue(vbasCombo)));

			components.addAttr(new GtAttr("components", new GtValue(clist)));

			display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

			dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

			GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(106045, "VBAs")), null, true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON, null, dlgMeta, null, null, null, true, false, null, null);
			dialog.show();
			if(dialog.getResult().equals(GwtDialog.OK_BUTTON))
			{
				GtObject result = dialog.getObject(null);
				try
				{
					String vbaName = result.getAttrList().findSingleValueForAttr("VBAs").toString();
					launchvSphereClient(vNode, new GtAttr("name", new GtValue(vbaName)));
				}catch(Exception e)	{
					GwtDialog.messageDialog(null, e.getLocalizedMessage());
				}
			}
		}

	}
	/**
		Action that launches the VBA Configure Utility
	 */
	public static class LaunchVBAConfigureUtilityAction extends BasicAction
	{
		/**
		 * Set by the one-argument constructor with the clicked node's attributes; performAction
		 * reads it.
		 */
		private GtAttrList al;

		public LaunchVBAConfigureUtilityAction(GtAttrList al)
		{
			super(I18N.JI18N(98598, "Launch VBA Configure Utility"), null, null, null, new MenuLocation(70L, 20L));
			this.al = al;
		}

		public LaunchVBAConfigureUtilityAction()
		{
			super(I18N.JI18N(98598, "Launch VBA Configure Utility"), null, null, null, new MenuLocation(70L, 20L));
		}

		/**
			Spawns a browser window for the VBA configure utility
			@param ae not used
		 */
		public void performAction(ActionEvent ae)
		{
			// For a VM, the VBA names are taken from its vba values cut at '('; more than one
			// distinct name opens a chooser, and one opens its configure page. For a VBA node, its
			// own name is used.
			GtValue objectTypeValue = al.getSingleValueForAttr("node_object_type");
			if (objectTypeValue == null)
				objectTypeValue = al.getSingleValueForAttr("object_type");
			ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
			if (objectTypeValue != null)
			{
				String objectType = objectTypeValue.getStringValue();
				if(objectType.equals("vm"))
				{
					GtValueList list = al.getValueListForAttr("vba");
					if (list.size()>1)
					{
						GtValueList vbas = new GtValueList();
						for(int i=0;i<list.size();i++)
						{
							GtValue value = list.get(i);
							String s      = value.getStringValue();
							s             = s.substring(0, s.indexOf('('));
							value         = new GtValue(s);
							if( !vbas.contains(value) )
								vbas.add(value);
						}
						if(vbas.size()>1)
							showVBADialog(vNode, vbas);
						else if(vbas.size()==1)
						{
							GtValue value = vbas.get(0);
							launchVBAConfigureUtility(value,vNode.getVBANode());
						}
					}
					else 
					{
						GtValue value = list.get(0);
						String s      = value.getStringValue();
						s             = s.substring(0, s.indexOf('('));
						value         = new GtValue(s);
						launchVBAConfigureUtility(value,vNode.getVBANode());
					}
				}
				else if(objectType.equals("vba"))
				{
					GtAttr vbaNameAttr = al.getAttr("name");
					VirtualizationNWVBANode vbaNode = vNode.getVBANode();
					if(vbaNameAttr!=null)
					{
						GtValue value = vbaNameAttr.getValueList().getFirstValue();
						launchVBAConfigureUtility(value,vbaNode);
					}
					else
						GwtDialog.messageDialog(vbaNode.getServiceProvider(),I18N.JI18N(98599,"VBA name is not specified."));
				}
			}
			
		}
		private void launchVBAConfigureUtility(GtValue vbaNameValue, VirtualizationNWVBANode vbaNode)
		{
			if (vbaNameValue != null) {
				String vbaName = vbaNameValue.toString();
				vbaNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vbaName+":8543/ebr-configure/");
			}
			else
				GwtDialog.messageDialog(vbaNode.getServiceProvider(),I18N.JI18N(98599,"VBA name is not specified."));
		}
		/**
			Shows a dialog to choose one of the given VBAs and launches its configure utility
			@param vNode the virtualization node
			@param vbas the VBA names to choose from
		 */
		private void showVBADialog(ConfigNWVirtualizationNode vNode, GtValueList vbas)
		{
			GtObject dlgMeta = new GtObject();

			GtAttrList display = new GtAttrList();

			GtAttrList components = new GtAttrList();

			GtAttrList clist = new GtAttrList();

			String vbasStr = I18N.JI18N(106045, "VBAs"); 
			GtAttrList vbasCombo = new GtAttrList();
			vbasCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
			GtAttr policiesDomainAttr = new GtAttr("domain");
			policiesDomainAttr.addValueList(vbas);
			vbasCombo.addAttr(policiesDomainAttr);		
			GtAttr policiesInsets = new GtAttr("insets");
			GtValueList vlInsets = new GtValueList();
			vlInsets.addValue(new GtValue(12));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			policiesInsets.addValueList(vlInsets);
			vbasCombo.addAttr(policiesInsets);
			clist.addAttr(new GtAttr(vbasStr, new GtValue(vbasCombo)));

			components.addAttr(new GtAttr("components", new GtValue(clist)));

			display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

			dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

			GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(106045, "VBAs")), null, true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON, null, dlgMeta, null, null, null, true, false, null, null);
			dialog.show();
			if(dialog.getResult().equals(GwtDialog.OK_BUTTON))
			{
				GtObject result = dialog.getObject(null);
				try
				{
					String vbaName = result.getAttrList().findSingleValueForAttr("VBAs").toString();
					vNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vbaName+":8543/ebr-configure/");
				}catch(Exception e)
				{
					GwtDialog.messageDialog(null, e.getLocalizedMessage());
				}
			}
		}
		

	}
	
	/**
	 * Copies the selected NSR group with its clients: finds the group by the selected map node's
	 * name, identifies the first match, sets the static copyWithClients flag and opens the editor.
	 * Errors are ignored and the editor opens regardless.
	 */
	public static class GroupCopyWithClientsAction extends ConfigNWGroupNode.CopyWithClientsAction{

		/**
			perform copy a group with all clients, within a Virtualization resource, 
			it creates a resource editor window for group resource already defined.
		 */
		public void performAction(ActionEvent event)
		{
			try {
				ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();	
				ConfigNWGroupNode group = vNode.getGroupNode();
				node = group;
				GtAttrList selected = vNode.getSelectedNode();
				GtAttrList query = new GtAttrList();
				if(selected!=null)	
					query.addAttr(selected.getAttr("name"));
				group.getDetailsMetaInfo();
				GtObjectList res = group.performRapQuery("NSR group", query, "networker/query_resources", group.getShowList() );
				vNode.generateResnum(res);
				group.identifyResourceFromAttrList(res.objectAt(0).getAttrList() );
				// The flag is static on ConfigNWGroupNode, so every group editor that checks it
				// sees it.
				ConfigNWGroupNode.copyWithClients = true;
			} catch (Exception e) {
				//ignore
			}
			
			launchResourceEditor();
			
		}
		
	}


   /**
    * Editor node for an NSR hypervisor resource, the vCenter entry. It builds its own add and
    * modify dialog, adds the current server as proxy on save, and refreshes the virtualization
    * view after commit.
    */
   static class HypervisorResourceNode extends NetWorkerResourceNode {
      private ConfigNWVirtualizationTopNode vNode;
      private ProtectionNWSelectionNode selectionNode;
      private boolean isCreate;
      private boolean authenticationError;

      HypervisorResourceNode(ServiceProvider provider,
                             ProtectionNWSelectionNode selectionNode,
                             boolean isCreate,
                             boolean authenticationError) {
         super(provider.getCurrentServer(), "NSR hypervisor", null, null, null, provider);
         this.selectionNode = selectionNode;
         this.isCreate = isCreate;
         this.authenticationError = authenticationError;

         // username and password are declared as encrypted attributes under client_encr before any
         // editor is built.
         GtAttrList encAttrs = new GtAttrList();
         encAttrs.add(new GtAttr("username"));
         encAttrs.add(new GtAttr("password"));
         setEncrMetaAttr(encAttrs, "client_encr");

         // The virtualization top node is looked up in the protection task under the current
         // server and the localized view label; processPostCommit refreshes through it.
         String[] path = {provider.getCurrentServer(),I18N.JI18N(103377, "VMware View")};
         vNode = (ConfigNWVirtualizationTopNode)provider.getNode(NetWorkerConstants.GTV_TASK_PROTECTION,
                 null, path, false);
      }

      protected String getResourceTypeForDisplay() {
         return "vCenter";
      }

      public void processResult(GtObject resource, GtObject resMeta) throws Exception {
         // proxy is set to the current server on every save.
         resource.getAttrList().add(new GtAttr("proxy", new GtValue(getServiceProvider().getCurrentServer())));
         super.processResult(resource, resMeta);
      }

      /**
       * After commit, the protection selection node reloads its vCenter list when one was given,
       * and the top node's refresh action runs.
       */
      protected void processPostCommit() throws Exception {
         if (selectionNode != null) {
            selectionNode.updateVCenterList();
         }
         ConfigNWVirtualizationTopNode.VRefreshAction vRefreshAction = (ConfigNWVirtualizationTopNode.VRefreshAction)
                 vNode.getRootNode().getNodeActionForNode(vNode.getClass(),
                         ConfigNWVirtualizationTopNode.VRefreshAction.class);
         vRefreshAction.setVNode(vNode);
         vRefreshAction.performAction(null);
      }

      /**
       * Builds the add or modify dialog meta: an optional authentication error line, host name,
       * user name, password, and, when isNW921 holds, a Deployed in Cloud checkbox. Help text is
       * chosen by server version and operation. The result is also stored in meta.
       */
      public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList instance) throws Exception {
         GtObject dlgMeta = new GtObject();
         GtAttrList display = new GtAttrList();
         GtAttr objDisplayAttr = new GtAttr("object_display", GtValue.GT_ATTRLIST);
         GtAttrList displayNameList = new GtAttrList();
         displayNameList.add(new GtAttr("display_name",new GtValue(isCreate ? I18N.JI18N(143563, "Add vCenter") : I18N.JI18N(155522, "Modify vCenter"))));
         objDisplayAttr.addValue(new GtValue(displayNameList));
         display.add(objDisplayAttr);

         //components
         GtAttrList components = new GtAttrList();
         GtAttrList clist = new GtAttrList();
         GtValueList vlInsets = new GtValueList();

         // error component
         if (authenticationError) {
            // The error line takes row 0, so the fields below keep their rows whether or not it is
            // shown.
            GtAttrList error = new GtAttrList();
            error.addAttr(new GtAttr("xPos", new GtValue(1)));
            error.addAttr(new GtAttr("yPos", new GtValue(0)));
            error.addAttr(new GtAttr("ornament", new GtValue("Comment")));
            error.addAttr(new GtAttr("text", new GtValue(I18N.JI18N(155523, "Authentication Failure. Re-enter Username and Password"))));
            GtAttr errorInsets = new GtAttr("insets");
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            errorInsets.addValueList(vlInsets);
            error.addAttr(errorInsets);
            clist.addAttr(new GtAttr("Error", new GtValue(error)));
         }

         // name component
         GtAttrList hostName = new GtAttrList();
         hostName.addAttr(new GtAttr("xPos", new GtValue(1)));
         hostName.addAttr(new GtAttr("yPos", new GtValue(1)));
         hostName.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16501, "Host Name"))));
         hostName.addAttr(new GtAttr("name", new GtValue("name")));
         hostName.addAttr(new GtAttr("control", new GtValue("SingleText")));
         hostName.addAttr(new GtAttr("num_columns", new GtValue(50)));
         GtAttr flags = new GtAttr("flags", new GtValue("keypress_events"));
         // When editing, the host name field is read-only.
         if (operation.equals("edit_resource")) {
            flags.addValue(new GtValue("ro"));
         }
         hostName.addAttr(flags);
         GtAttr hostNameInsets = new GtAttr("insets");
         vlInsets = new GtValueList();
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         hostNameInsets.addValueList(vlInsets);
         hostName.addAttr(hostNameInsets);
         clist.addAttr(new GtAttr("name", new GtValue(hostName)));


         // username
         GtAttrList userName = new GtAttrList();
         userName.addAttr(new GtAttr("xPos", new GtValue(1)));
         userName.addAttr(new GtAttr("yPos", new GtValue(2)));
         userName.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16505, "User Name"))));
         userName.addAttr(new GtAttr("name", new GtValue("username")));
         userName.addAttr(new GtAttr("control", new GtValue("SingleText")));
         userName.addAttr(new GtAttr("num_columns", new GtValue(50)));
         userName.addAttr(new GtAttr("flags", new GtValue("keypress_events")));
         GtAttr userNameInsets = new GtAttr("insets");
         vlInsets = new GtValueList();
         vlInsets.addValue(new GtValue(0));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         userNameInsets.addValueList(vlInsets);
         userName.addAttr(userNameInsets);
         clist.addAttr(new GtAttr("username", new GtValue(userName)));


         // password
         GtAttrList pswd = new GtAttrList();
         pswd.addAttr(new GtAttr("xPos", new GtValue(1)));
         pswd.addAttr(new GtAttr("yPos", new GtValue(3)));
         pswd.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(16506, "Password"))));
         pswd.addAttr(new GtAttr("name", new GtValue("password")));
         pswd.addAttr(new GtAttr("control", new GtValue("PasswordText")));
         pswd.addAttr(new GtAttr("num_columns", new GtValue(50)));
         pswd.addAttr(new GtAttr("flags", new GtValue("keypress_events")));
         GtAttr pswdInsets = new GtAttr("insets");
         vlInsets = new GtValueList();
         vlInsets.addValue(new GtValue(0));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         vlInsets.addValue(new GtValue(10));
         pswdInsets.addValueList(vlInsets);
         pswd.addAttr(pswdInsets);
         clist.addAttr(new GtAttr("password", new GtValue(pswd)));

         if (NetWorkerUtil.isNW921(getServiceProvider())) {
            // cloud
            GtAttrList inCloud = new GtAttrList();
            inCloud.addAttr(new GtAttr("xPos", new GtValue(1)));
            inCloud.addAttr(new GtAttr("yPos", new GtValue(4)));
            inCloud.add(new GtAttr("type", new GtValue("boolean")));
            inCloud.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(173084, "Deployed in Cloud"))));
            inCloud.addAttr(new GtAttr("name", new GtValue("cloud")));
            inCloud.addAttr(new GtAttr("control", new GtValue("CheckBox")));
            GtAttr domainAttr = new GtAttr("domain", GtValue.GT_STRING);
            domainAttr.addValue(new GtValue("Yes"));
            domainAttr.addValue(new GtValue("No"));
            inCloud.addAttr(domainAttr);
            inCloud.addAttr(new GtAttr("flags", new GtValue("keypress_events")));
            GtAttr inCloudInsets = new GtAttr("insets");
            vlInsets = new GtValueList();
            vlInsets.addValue(new GtValue(0));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(10));
            inCloudInsets.addValueList(vlInsets);
            inCloud.addAttr(inCloudInsets);
            clist.addAttr(new GtAttr("cloud", new GtValue(inCloud)));
         }

         components.addAttr(new GtAttr("components", new GtValue(clist)));
         display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

         String helpText = "";
         if (NetWorkerUtil.isNW921(getServiceProvider())) {
            if ("create_resource".equals(operation)) {
               helpText = I18N.JI18N(173085, "<html><body><p>This window allows you to add a new vCenter. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To specify the FQDN of the vCenter server.&nbsp;"
                       + " </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To specify a user account that has permissions to perform"
                       + " backups.&nbsp;"
                       + " </p>"

                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;To specify password for the account"
                       + " for the vCenter server.&nbsp;"
                       + " </p>"

                       + "<p><strong>Deployed in Cloud</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "Select this attribute if vCenter server is deployed in Cloud.&nbsp;"
                       + " </p>" + "</body></html>");
            } else if ("edit_resource".equals(operation)) {
               helpText = I18N.JI18N(180575, "<html><body><p>This window allows you to modify vCenter "
                       + "information. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To modify the FQDN of the vCenter server.&nbsp; </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To modify the user account that has permissions to perform"
                       + " backups.&nbsp; </p>"
                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "To modify password for the account for the vCenter server.&nbsp; </p>"
                       + "<p><strong>Deployed in Cloud</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "Select this attribute if vCenter server is deployed in Cloud.&nbsp; </p>"
                       + "</body></html>");
            }
         } else {
            if ("create_resource".equals(operation)) {
               helpText = I18N.JI18N(161527, "<html><body><p>This window allows you to add a new vCenter. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To specify the FQDN of the vCenter server.&nbsp;"
                       + " </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To specify a user account that has permissions to perform"
                       + " backups.&nbsp;"
                       + " </p>"

                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;To specify password for the account"
                       + " for the vCenter server.&nbsp;"
                       + " </p>"
                       + "</body></html>");
            } else if ("edit_resource".equals(operation)) {
               helpText = I18N.JI18N(161528, "<html><body><p>This window allows you to modify vCenter "
                       + "information. "
                       + "<p>It has the following elements:</p>"
                       + "<p><strong>Host Name</strong>-&nbsp;To modify the FQDN of the vCenter server.&nbsp; </p>"
                       + "<p><strong>User Name</strong>-&nbsp;To modify the user account that has permissions to perform"
                       + " backups.&nbsp; </p>"
                       + "<p><strong>Password</strong>-&nbsp;&nbsp;&nbsp;&nbsp;"
                       + "To modify password for the account for the vCenter server.&nbsp; </p>"
                       + "</body></html>");
            }
         }
         display.addAttr(new GtAttr("page_help_text", new GtValue(helpText)));
         dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
         meta = dlgMeta;

         return dlgMeta;
      }

      /**
       * Swaps in a HypervisorCallback that keeps whether the resource is new; the current listener
       * must be a ResourceEditorListener.
       */
      protected GtActionListener updateRapResourceCallback(GtActionListener currentListener) {
         currentListener = new HypervisorCallback(this, ((RapResourceNode.ResourceEditorListener) currentListener).isNewResource());
         return currentListener;
      }

      public GwtDialog getResourceEditorDialog() {
         return super.getResourceEditorDialog();
      }

      class HypervisorCallback extends RapResourceNode.ResourceEditorListener {
         HypervisorCallback(RapResourceNode node, boolean newResource) {
            super(node, newResource);
         }

         /**
          * OK goes to the normal save. Any other event except info_signed_on and info_signed_off
          * re-checks the fields: OK is enabled only when host name, user name and password all
          * have a value. For the field that raised the event, the event's data replaces the panel
          * value, and a blank typed password counts as missing.
          */
         public void gtActionPerformed(GtActionEvent e) {
            if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
               super.gtActionPerformed(e);
            }

            if (!e.getCommand().equals("info_signed_on") && !e.getCommand().equals("info_signed_off") &&
                    !e.getCommand().equals(GwtDialog.OK_BUTTON)) {

               String name = e.getName();

               GwtDialog dlg = ((HypervisorResourceNode) node).getResourceEditorDialog();
               if (dlg != null) {
                  GtObjectPanel dlgPanel = dlg.getPanel();
                  GtValue hostName = dlgPanel.getValue("name");
                  GtValue userName = dlgPanel.getValue("username");
                  GtValue pswd = dlgPanel.getValue("password");

                  if (e.getData() instanceof String) {
                     String data = (String) e.getData();

                     if (name.equals("name")) {
                        hostName = data == null ? null : new GtValue(data);
                     } else if (name.equals("username")) {
                        userName = data == null ? null : new GtValue(data);
                     } else if (name.equals("password")) {
                        pswd = (data == null || data.trim().equals("")) ? null : new GtValue(data);
                     }
                  }

                  if (hostName == null || userName == null || pswd == null) {
                     dlg.setButtonEnabled(GwtDialog.OK_BUTTON, false);
                  } else {
                     dlg.setButtonEnabled(GwtDialog.OK_BUTTON, true);
                  }
               }
            }
         }
      }

   }

   public static class AddVCenterAction extends BasicAction {
      ConfigNWVirtualizationTopNode vNode;
      ProtectionNWSelectionNode selectionNode;

      /**
       * setVNode must run before performAction for processPostCommit to refresh a selection node;
       * without it selectionNode stays null and only the view refresh runs.
       */
      public AddVCenterAction() {
         super(I18N.JI18N(143563, "Add vCenter"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 0L),
               null,
               new MenuLocation(30L, 0L));
      }

      public void setVNode(ConfigNWVirtualizationTopNode vNode, ProtectionNWSelectionNode selectionNode) {
         this.vNode = vNode;
         this.selectionNode = selectionNode;
      }

      /**
       * Opens an empty create dialog for a new hypervisor resource.
       */
      public void performAction(ActionEvent event) {
         HypervisorResourceNode hypervisorNode = new HypervisorResourceNode(getServiceProvider(), selectionNode, true, false);
         RapResourceNewAction hypervisorNewAction = new RapResourceNewAction();
         hypervisorNewAction.setNode(hypervisorNode);
         hypervisorNewAction.launchResourceEditor(null);
      }
   }

   public static class ModifyVCenterAction extends BasicAction {
      public ModifyVCenterAction() {
         super(I18N.JI18N(155522, "Modify vCenter"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 3L),
               null,
               new MenuLocation(30L, 3L));
      }

      /**
       * The vCenter name is the node's name when the top node has several vCenters, and its
       * sel_name otherwise.
       */
      public void performAction(ActionEvent event) {
         ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) getSelection();
         ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
         String name = null;
         if (topNode.multiVirtualCenters) {
            name = node.environment.getSingleValueForAttr("name").getStringValue();
         } else {
            name = node.environment.getSingleValueForAttr("sel_name").getStringValue();
         }
         modifyVCenter(name, false);
      }

      /**
       * Queries the hypervisor resource by name and opens the modify dialog on the first match.
       * After an authentication error the password is not requested in the show list; when isNW921
       * holds, the cloud attribute is requested too.
       */
      public void modifyVCenter(String name, boolean authenticationError) {
         GtAttrList al = new GtAttrList();
         al.addAttr(new GtAttr("name", new GtValue(name)));
         ConfigNWVirtualizationNode.HypervisorResourceNode hypervisorNode = new ConfigNWVirtualizationNode.HypervisorResourceNode(getServiceProvider(), null, false, authenticationError);
         try {
            GtAttrList showlist = new GtAttrList();
            showlist.addAttr(new GtAttr("name", new GtValue("string")));
            showlist.addAttr(new GtAttr("username", new GtValue("string")));
            showlist.addAttr(new GtAttr("type", new GtValue("string")));
            if (NetWorkerUtil.isNW921(getServiceProvider())) {
               GtAttr attr = new GtAttr("cloud", GtValue.GT_STRING);
               attr.addValue(new GtValue("boolean"));
               attr.addValue(new GtValue("Yes"));
               attr.addValue(new GtValue("No"));
               showlist.addAttr(attr);
            }

            if (!authenticationError) {
               showlist.addAttr(new GtAttr("password", new GtValue("string")));
            }
            GtObjectList ol = hypervisorNode.performRapQuery("NSR hypervisor", al, "networker/query_resources", showlist);
            if (ol != null && ol.size() > 0) {
               hypervisorNode.identifyResourceFromAttrList(ol.objectAt(0).getAttrList());
               RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(hypervisorNode, false);
               hypervisorNode.launchResourceEditor(listener, "edit_resource", ol.objectAt(0).getAttrList());
            }
         } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
         }
      }
   }

   public static class DeleteVCenterAction extends BasicAction {
      public DeleteVCenterAction() {
         super(I18N.JI18N(143562, "Remove vCenter"), null,
               new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 5L),
               null,
               new MenuLocation(30L, 5L));
      }

      /**
       * Asks for confirmation, deletes the hypervisor resource by the node's resource identifier,
       * and then runs the top node's refresh through invokeFromWithinCallback.
       */
      public void performAction(ActionEvent event) {
         ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) getSelection();
         final ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
         String name = null;
         if (topNode.multiVirtualCenters) {
            name = node.environment.getSingleValueForAttr("name").getStringValue();
         } else {
            name = node.environment.getSingleValueForAttr("sel_name").getStringValue();
         }
         Object[] arguments = {name};
         String message = MessageFormat.format(I18N.JI18N(155524, "Are you sure you want to delete vCenter {0}?"), arguments);
         if (!GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON)) return;

         GtObject query = new GtObject();
         GtAttr resid = node.environment.getAttr("resource identifier");
         query.addAttr(resid);
         query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
         query.addAttr(new GtAttr("type", new GtValue("NSR hypervisor")));

         try {
            // message 6 deletes the resource
            node.getServiceProvider().sendMessage(node.getMessage(MSG_GET_DELETE_RESOURCE), query);
            getServiceProvider().invokeFromWithinCallback(new Runnable() {
               public void run() {
                  try {
                     topNode.getRootNode().getNodeActionForNode(topNode.getClass(),ConfigNWVirtualizationTopNode.VRefreshAction.class).performAction(null);
                  } catch (Exception err) {
                     GwtDialog.exceptionDialog(getServiceProvider(), err);
                  }
               }
            });
         } catch (Exception e) {
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
         }
      }
   }

	/**
	 * vCenter plugin installation action.
	 * Handles the dialog for the plugin installation call.
	 */
	public static class InstallVcenterPluginAction extends BasicAction
														implements GtActionListener {

		private static final long serialVersionUID = 1L;

		GwtDialog dialog = null;
		GwtDialog progressBar = null;
        
		/**
		 * Endpoint paths: the vcui pair is used for the HTML5 plugin type and the OLD pair for the
		 * EBR type; all are posted to PORT 9090 on the current server.
		 */
		final String NW_PLUGIN_REGISTER 				= "vcui/api/system/registerPlugin";
        final String NW_PLUGIN_CONNECTION 	    		= "vcui/api/login";
        final String NW_PLUGIN_REGISTER_OLD 			= "ebr-server/networker/vcenter/registerNwPlugin";
        final String NW_PLUGIN_CONNECTION_OLD 	    	= "ebr-server/networker/session/connect";
		final int PORT = 9090;
		
		/**
		 * Tells the JSON parser to read messages and output as objects.
		 */
		static HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPE = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		static {
			JSON_TYPE.put("messages", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
			JSON_TYPE.put("output", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
		}
		
		/**
		 * Class constructor.
		 */
		public InstallVcenterPluginAction() {

			super(I18N.JI18N(162969, "Install vCenter Plugin"), // Menu name
					null, // Accelerator
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 7L), 				// Menubar location
					null, // Image
					new MenuLocation(30L, 7L)); // Policy menu location
		}

		/**
		 * Perform the action.
		 * 
		 * @param event the <code>ActionEvent</code> that caused this action
		 */
		public void performAction(ActionEvent event) {
			// Get the meta object that describes the install dialog.
			GtObject meta = Util.getGuiMetaObject(ConfigNWVirtualizationNode.class, "/oily/nwadmin/meta",
					"policy_install_vcenter_plugin");

			// Create the dialog buttons
			String []  buttonTitleArray = new String[1];
			// The dialog has only a Close button; the install is started from a component inside
			// the dialog, which reaches gtActionPerformed.
			buttonTitleArray[0] = GwtDialog.CLOSE_BUTTON;
			
			String []  closeTitleArray = new String[1];
			closeTitleArray[0] = GwtDialog.CLOSE_BUTTON;
			
			// Initialize the panel with the default plugin ports.
			GtObject obj = new GtObject();
			// Default ports 80 and 443 prefill the fields.
			obj.addAttr(new GtAttr("policy vcenter plugin http port", new GtValue("80")));
			obj.addAttr(new GtAttr("policy vcenter plugin https port", new GtValue("443")));
			
			dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(163543, "vCenter Plugin Install"), false, null,
					buttonTitleArray, // Buttons
					closeTitleArray, // CloseButton
					null, GwtDialog.CLOSE_BUTTON, this, meta, obj, null, null, false, true, null, null);

			dialog.setSize(new Dimension(380, 420));
			boolean hidePluginType = NetWorkerUtil.isNW93(getServiceProvider());

			// Show the plugin type only for 9.3 servers and hide it for 19.3 servers.
			GtAttrList changes = new GtAttrList();
			if (NetWorkerUtil.isNW193(getServiceProvider())) {
				changes.addAttr(new GtAttr("visible", new GtValue(false)));
			} else {
				changes.addAttr(new GtAttr("visible", new GtValue(hidePluginType)));
			}
			
			// Apply the visibility to the plugin type panel
			dialog.getPanel().updateMeta(new GtAttr("policy vcenter plugin type panel", new GtValue(changes)));

			dialog.show();
		}

		/**
		 * called when a component on the panel is clicked
		 */
		public void gtActionPerformed(GtActionEvent e) {
			// Ignored until performAction has built the dialog. Emptying either port field makes
			// the install button read-only, and any text in it clears the flags again; the install
			// button starts the worker thread.
			if (dialog == null) {
				return;
			}
			if (e.getName().equals("policy vcenter plugin http port")) {
				if (e.getData() != null && !e.getData().toString().isEmpty()) {
					// Enable the install button
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags"));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				} else {
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags", new GtValue("ro")));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				}
			} else if (e.getName().equals("policy vcenter plugin https port")) {
				if (e.getData() != null && !e.getData().toString().isEmpty()) {
					// Enable the install button
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags"));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				} else {
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags", new GtValue("ro")));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				}
			} else if (e.getName().equals("policy vcenter plugin install")) {
            	InstallvCenterPlugin centerPlugin = new  InstallvCenterPlugin();
                
            	// Create a new thread to invoke a web service request for plugin install.
            	// The progress dialog is created first so the worker can always close it.
				progressBar = GwtClientConnection.createProgressDialog(getServiceProvider(), 
						I18N.JI18N(172636, "Installing vCenter Plugin"),
						true);
            	// run() works off the calling thread and reports back through setResult and
            	// disposeProgressBar.
            	Thread thread = new Thread(centerPlugin);
                thread.start();
			                
                // Display a progress bar unless the install has already finished
				GwtDialog progress = progressBar;
				if (progress != null) {
					progress.show();
				}
			}
		}

		/**
		 * This class registers the vCenter plugin.
		 */
        class InstallvCenterPlugin implements Runnable
        {
                /**
                 * Chooses the plugin type: the panel value, default EBR, forced HTML5 when isNW193
                 * holds. It logs in to get a session, reads the vCenter user and password from the
                 * hypervisor resource, and registers the plugin. It then writes the outcome into
                 * the dialog and closes the progress dialog. Each failing step yields its own
                 * result message.
                 */
                public void run() {

        			String result = null;
        			String sessionId = null;
        			String pluginType = NetWorkerConstants.GTA_EBR_PLUGIN_STR;
        			
        			if (dialog.getPanel().getValue("Plugin Type") != null) {
						pluginType = dialog.getPanel().getValue("Plugin Type").getStringValue();
					}
        			
        			if (NetWorkerUtil.isNW193(getServiceProvider())) {
						pluginType = NetWorkerConstants.GTA_HTML5_PLUGIN_STR;
					}
        			
					sessionId = pluginType.equals(NetWorkerConstants.GTA_HTML5_PLUGIN_STR) ? getSessionIdFromVCUI() : getSessionId();
					
            		if (sessionId != null && !sessionId.isEmpty()) {
            			
            			// Read the vCenter name
            			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) getSelection();
                		ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
                		String name = null;
                		
            			if (topNode.multiVirtualCenters) {
            				name = node.environment.getSingleValueForAttr(
            						"name").getStringValue();
            			} else {
            				name = node.environment.getSingleValueForAttr(
            						"sel_name").getStringValue();
            			}
            			
						GtAttrList al = new GtAttrList();
						al.addAttr(new GtAttr("name", new GtValue(name)));
						
						HypervisorResourceNode hypervisorNode = new HypervisorResourceNode(getServiceProvider(), null, false, false);
						String vCenterUserName = null;
						String vCenterPassword = null;
						
						try {
							GtAttrList showlist = new GtAttrList();
							showlist.addAttr(new GtAttr("username",  new GtValue("string")));
							showlist.addAttr(new GtAttr("password",  new GtValue("string")));
							
							GtObjectList ol = hypervisorNode.performRapQuery("NSR hypervisor", al, "networker/query_resources", showlist);
							
							if (ol != null && ol.size() > 0) {
								GtAttr resourceAttr = ol.objectAt(0).getAttrList().findAttr("username");
					            if (resourceAttr != null && resourceAttr.getValueList() != null) {
					            	vCenterUserName = resourceAttr.getValueList().getFirstValue().getStringValue();
					            }
					            
					            resourceAttr = ol.objectAt(0).getAttrList().findAttr("password");
					            if (resourceAttr != null && resourceAttr.getValueList() != null) {
					            	GtValue val = resourceAttr.getValueList().getFirstValue();
									byte[] bytes = val.getStringValue().getBytes("UTF8");
									// XOR key that unmasks the stored hypervisor password
									byte[] crypt = "XOR_KEY_PLACEHOLDER".getBytes("UTF8");
									// i walks the password bytes while j cycles over the key
									// bytes, wrapping to 0 at the key length. A byte equal to its
									// key byte is left as is, so no byte becomes zero.
									int i=0, j=0;
							    	while ( i < bytes.length )
							    	{
							    		if (j >= crypt.length)
							    		{
							    			j=0;
							    		}
							    		if (bytes[i] != crypt[j])
							    		{
							    			bytes[i] ^= crypt[j];
							    		}
							    		i++;
							    		j++;
							    	}
							    	val.setStringValue(new String(bytes, "UTF8"));
									vCenterPassword = val.getStringValue();
					            }
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
							
						if (vCenterUserName != null && vCenterPassword != null) {
							boolean isSuccess = pluginType.equals(NetWorkerConstants.GTA_HTML5_PLUGIN_STR) ? registerPluginFromVCUI(sessionId, name, vCenterUserName,
									vCenterPassword) : registerPlugin(sessionId, name, vCenterUserName,
											vCenterPassword);
							if (isSuccess) {
					    		result = I18N.JI18N(172638, "Operation Successful. Successfully installed vCenter plugin.");
					    	} else {
					    		result = I18N.JI18N(172639, "Operation Failed. Failed to install vCenter plugin.");
					    	}
						} else {
							result = I18N.JI18N(172637, "Operation Failed. Failed to retrieve hypervisor resource.");
						}
            		} else {
            			result = I18N.JI18N(172639, "Operation Failed. Failed to install vCenter plugin.");
            		}
            		
            		setResult(result);
            		
            		// Close the progress bar
            		disposeProgressBar();
                }
        		
        		/**
        		 * EBR login: posts no body, with the NetWorker user and password as nw-user and
        		 * nw-pass headers, and takes the session id from output[0].sessionId. A failure
        		 * status only logs the messages. Returns null when the request or the parsing
        		 * fails.
        		 */
        		private String getSessionId() {
        			String sessionId = null;
        			// Create POST request header
					Map<String, String> headers = new HashMap<String, String>();
			        headers.put("Content-Type","application/json");
			        headers.put("Accept","application/json");
			        headers.put("nw-pass", getServiceProvider().getPassword());
			        headers.put("nw-user", getServiceProvider().getCurrentUser());
					
			        GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_CONNECTION_OLD, PORT, headers, null);
			        
	        		// Read the sessionId from the response
					if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
						GtAttr statusAttr = json.getAttr("status");

						if (statusAttr == null || statusAttr.getValueList().getFirstValue() != null && 
							statusAttr.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("Failure")) {
							
							// Get the error message
							GtAttr messagesAttr = json.getAttr("messages");
							
							if (messagesAttr != null && messagesAttr.getValueList() != null) {
								Debug.println(0, messagesAttr.getValueList().toString());
							}
						}
						
						GtAttr attr = json.getAttr("output");					     			   

						if (attr != null && attr.getValueList() != null) {
							 GtAttr sessionAttr = attr.getValueList().getFirstValue().getAttrListValue().findAttr("sessionId");
							 
							 if (sessionAttr != null && sessionAttr.getValueList() != null && 
								 sessionAttr.getValueList().getFirstValue() != null){
								 sessionId = sessionAttr.getValueList().getFirstValue().getStringValue();
							 }
						}
					}
					
					return sessionId;
        		}
        		
        		/**
        		 * vCUI login: posts the server, user, password and port 9090 as JSON and returns
        		 * the token attribute of the reply, or null.
        		 */
        		private String getSessionIdFromVCUI() {
        			String sessionId = null;
        			// Create POST request header
					Map<String, String> headers = new HashMap<String, String>();
			        headers.put("Content-Type","application/json");
			        headers.put("Accept","application/json");
					
					// create request body
					GtObject gtObject = new GtObject();
					gtObject.addAttr(new GtAttr("server", new GtValue(getServiceProvider().getCurrentServer())));
					gtObject.addAttr(new GtAttr("username", new GtValue(getServiceProvider().getCurrentUser())));
					gtObject.addAttr(new GtAttr("password", new GtValue(getServiceProvider().getPassword())));
					gtObject.addAttr(new GtAttr("port", new GtValue(9090)));
									
		    		HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		    		String reqBody = JSONtoGtObjectParser.gtObjectToJSON(gtObject, JSON_TYPES_MAP);
					
			        GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_CONNECTION, PORT, headers, reqBody);
			        
	        		// Read the sessionId from the response
					if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
											     			   
						GtAttr tokenAttr = json.getAttr("token");
							 
						 if (tokenAttr != null && tokenAttr.getValueList() != null) {
							 sessionId = tokenAttr.getValueList().getFirstValue().getStringValue();
						 }
					}
					
					return sessionId;
        		}
        		
        		/**
        		 * Registers the plugin through the EBR server API.
        		 *
        		 * @return true when the plugin was registered
        		 */
        		private boolean registerPlugin(String sessionId, String host,
        				String vCenterUserName, String vCenterPassword) {
        			
        			// Sends the vCenter host, credentials and both ports from the dialog. Success
        			// means output[0] has a registered attribute that is either valueless or true;
        			// otherwise its errorMessage is logged.
        			boolean register = false;
        			// Create POST request header
		    		Map<String, String> headers = new HashMap<String, String>();
		            headers.put("Content-Type","application/json");
		            headers.put("Accept","application/json");
		            headers.put("sessionId", sessionId);
		    		
		    		// create request body
		    		GtObject gtObject = new GtObject();
		    		gtObject.addAttr(new GtAttr("host", new GtValue(host)));
		    		gtObject.addAttr(new GtAttr("user", new GtValue(vCenterUserName)));
		    		gtObject.addAttr(new GtAttr("pw", new GtValue(vCenterPassword)));
		    		gtObject.addAttr(new GtAttr("httpsPort", dialog.getPanel().getValue("policy vcenter plugin https port")));
		    		gtObject.addAttr(new GtAttr("httpPort", dialog.getPanel().getValue("policy vcenter plugin http port")));
		    		
		    		HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		    		String reqBody = JSONtoGtObjectParser.gtObjectToJSON(gtObject, JSON_TYPES_MAP);
		    	    
		    		GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_REGISTER_OLD, PORT, headers, reqBody);
		    		
		    		// Get plugin registration status
		    		if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
						
						GtAttr statusAttr = json.getAttr("status");
						
						if (statusAttr == null || statusAttr.getValueList().getFirstValue() != null && 
								 statusAttr.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("Failure")) {
								
								// Get the error message and display it.
								GtAttr messagesAttr = json.getAttr("messages");
								
								if (messagesAttr != null && messagesAttr.getValueList() != null) {
									Debug.println(0, messagesAttr.getValueList().getFirstValue().getStringValue());
								}
						}
		    		
						GtAttr attr = json.getAttr("output");				     			   
			
						if (attr != null && attr.getValueList() != null && !attr.getValueList().isEmpty()) {
							 GtAttr registered = attr.getValueList().getFirstValue().getAttrListValue().findAttr("registered");
							 if (registered != null && (registered.getValueList() == null || registered.getValueList().getFirstValue().getBooleanValue() == true)) {
								 register = true;
							 } else {
								// Upon failure, get the error message and display it.
								 GtAttr messagesAttr = attr.getValueList().getFirstValue().getAttrListValue().findAttr("errorMessage");
								 
								 if (messagesAttr != null && messagesAttr.getValueList() != null ) {
									 Debug.println(0, messagesAttr.getValueList().getFirstValue().getStringValue());
								 }
							 }
						}
		    		}
		    		
        			return register;
        		}
        		
        		/**
        		 * Registers the plugin through the vCUI API.
        		 *
        		 * @return true when the plugin was registered
        		 */
        		private boolean registerPluginFromVCUI(String sessionId, String host, String vCenterUserName, String vCenterPassword) {
        			// Uses the vCUI token as a Bearer X-Authorization header. A missing
        			// resultCode, or Fail, means failure and responseString is logged; any other
        			// resultCode counts as success.
        			boolean register = false;
        			// Create POST request header
		    		Map<String, String> headers = new HashMap<String, String>();
		            headers.put("Content-Type","application/json");
		            headers.put("X-Authorization", "Bearer " + sessionId);
		    		
		    		// create request body
		    		GtObject gtObject = new GtObject();
		    		gtObject.addAttr(new GtAttr("host", new GtValue(host)));
		    		gtObject.addAttr(new GtAttr("user", new GtValue(vCenterUserName)));
		    		gtObject.addAttr(new GtAttr("pw", new GtValue(vCenterPassword)));
		    		gtObject.addAttr(new GtAttr("httpsPort", dialog.getPanel().getValue("policy vcenter plugin https port")));
		    		gtObject.addAttr(new GtAttr("httpPort", dialog.getPanel().getValue("policy vcenter plugin http port")));

		    		HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		    		String reqBody = JSONtoGtObjectParser.gtObjectToJSON(gtObject, JSON_TYPES_MAP);
		    		
		    		GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_REGISTER, PORT, headers, reqBody);
		    		
		    		// Get plugin registration status
		    		if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
						
						GtAttr statusAttr = json.getAttr("resultCode");
						
						if (statusAttr == null || statusAttr.getValueList().getFirstValue() != null && 
								 statusAttr.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("Fail")) {
								
								// Get the error message and display it.
								GtAttr messagesAttr = json.getAttr("responseString");
								
								if (messagesAttr != null && messagesAttr.getValueList() != null) {
									Debug.println(0, messagesAttr.getValueList().getFirstValue().getStringValue());
								}
						} else {
							GtAttr registered = json.getAttr("data");				     			   
							
							if (registered != null && registered.getValueList() != null && registered.getValueList().getFirstValue() != null) {
								// Upon success, get the success message and display it.
								Debug.println(0, registered.getValueList().getFirstValue().getStringValue());
							}
							register = true;
						}
		    		}
        			return register;
        		}

        }
        
		private void disposeProgressBar() {
			// Run on the event thread, so it cannot fall between the null check and show().
			javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() {
			if (progressBar != null) {
				progressBar.dispose();
				progressBar = null;
			}
			} });
		}
        
        /**
         * Writes the outcome text into the install result field of the dialog panel.
         */
        private void setResult(String val) {
			GtValue result = new GtValue(val);
			dialog.getPanel().setValueForAttrInPanel("policy vcenter plugin install result", result);
        }
        
        private GtObject sendPostRequest(String urlPath, int port, Map<String, String> headers,  String reqBody) {
        	GtObject jsonAsGtObject = null;
        	try {
			    // Set up a socket factory that checks the server certificate against the JVM's trusted certificates
			    final SSLContext context = SSLContext.getInstance("SSL");
			    context.init(null, null, null);
			    SSLSocketFactory socketFactory = context.getSocketFactory();

			    // Open an HTTPS connection and write the JSON object
			    URL url = new URL("https://" + getServiceProvider().getCurrentServer() +":" +port+"/"+urlPath);
			    
			    HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			    conn.setSSLSocketFactory(socketFactory);
			    try {
			    
		        // A null body sends no output at all, as the EBR login does.
		        conn.setDoOutput(true);
		        conn.setRequestMethod("POST");
		        for (String key: headers.keySet()) {
		        	conn.setRequestProperty(key, headers.get(key));
		        }
		        
		        if (reqBody != null ) {
		        	try (OutputStream os = conn.getOutputStream()) {
		        		os.write(reqBody.getBytes("UTF-8"));
		        	}
		        }
		        
			    if (conn.getResponseCode() != 200) {
			    	Debug.println(0, conn.getResponseMessage());
			    	return null;
			    }

			    StringBuilder builder = new StringBuilder();
			    // Lines are joined without separators before parsing.
			    try (BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())))) {
			    String output;

			    while ((output = br.readLine()) != null) {
			    	builder.append(output);
			    }
			    }
			    
			    jsonAsGtObject = JSONtoGtObjectParser.jsonToGtObject(builder.toString(), JSON_TYPE);
			    } finally {
			    	conn.disconnect();
			    }
			    
	    	} catch (NoSuchAlgorithmException e) {
			    e.printStackTrace();
	    	} catch (KeyManagementException e) {
			    e.printStackTrace();
	    	} catch (ProtocolException e) {
			    e.printStackTrace();
	    	} catch (IOException e) {
			    e.printStackTrace();
	    	}
        	return jsonAsGtObject;
        }
	}

	/**
	 *
	 * The implementation for the HostnameVerifier interface 
	 */
	public static class NullHostnameVerifier implements HostnameVerifier{

		/*
		 *  Accepts every host name
		 */
		@Override
		public boolean verify(String arg0, SSLSession arg1) {
			return true;
		}
		
	}

	public static class ServerTrustManager implements X509TrustManager {

		/**
		 * Client certificates are not checked.
		 */	
		public void 	checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// This method will never be called by a client
		}

		/**
		 * Checks only that the first server certificate is within its validity period.
		 */		
		public void 	checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			chain[0].checkValidity();
		}

		/**
		 * No accepted issuers are reported.
		 */				
		public X509Certificate[] 	getAcceptedIssuers() {
			return null;
		}
	}

	
	/**
	 * Handles the title links. The link text is the command: text containing All clears the
	 * filter, and any other text becomes the filter on the top node, shared by every node below
	 * it. Other links lose their visited mark. The map is filtered in place and its title
	 * recounted; the table is rebuilt with the filter.
	 */
	public class MappingFilterAction extends BasicAction
	{
		public void performAction(ActionEvent evt)
		{
			ConfigNWVirtualizationNode c = ConfigNWVirtualizationNode.this;
			String filter = evt.getActionCommand();
			ConfigNWVirtualizationTopNode clicked = c.getTopNode(c);			
            if(filter.indexOf("All") == -1)
			{
				clicked.filter = filter;
			}
            else
            {
            	clicked.filter = null;
            }
			ButtonGtOrnamentDisplay.LinkButton source = (ButtonGtOrnamentDisplay.LinkButton)evt.getSource();
			
			// Only the clicked link stays marked as visited
			List detailComps = c.getDetailsComponents();
			for(int i = 0; i < detailComps.size(); i++)
			{
				ButtonGtOrnamentDisplay.LinkButton b = (ButtonGtOrnamentDisplay.LinkButton)detailComps.get(i);
				if(b != source)
					b.setLinkVisited(false);
			}
			if(ConfigNWVirtualizationNode.this.inMapView())
			{
				GtAttrList al = new GtAttrList();
				al.addAttr(getFilterAttr(filter));
				GtAttr attr = new GtAttr("map_display", new GtValue(al));
			
				c.getPanel().updateMeta(attr);
				c.refreshDetailsTitle();
			}
			else
			{
				c.displayObject();
			}
        }
    }

	// Walks up the navigation tree to the enclosing virtualization top node
	private ConfigNWVirtualizationTopNode getTopNode(NavigationNode resourceNode)
	{
		ConfigNWVirtualizationTopNode topNode = null;

		if (resourceNode instanceof ConfigNWVirtualizationTopNode)
		{
			return (ConfigNWVirtualizationTopNode)resourceNode;
		}
		NavigationNode findNode = resourceNode.getParent();

		while (topNode == null)
		{
			if (findNode instanceof ConfigNWVirtualizationTopNode)
			{
				return (ConfigNWVirtualizationTopNode)findNode;
			}
			findNode = findNode.getParent();
		}
		return null;
	}

	// Builds the map filter for the chosen VM category and updates objectCount to match
	private GtAttr getFilterAttr(String filter)
	{
		// Builds the map filter for VM nodes and sets objectCount to the chosen category's count,
		// or to allVMs when no category matches, as for the All link. Each group category adds a
		// size rule on the group attribute: unprotected > 0, protected < 1, over-protected < 2.
		// Cannot-be-protected adds only node_object_subtype value_not_null. The checks run in the
		// same order as in addFilteredRow.
		GtAttr filterAttr = new GtAttr("filter", GtValue.GT_ATTRLIST);
		
		GtAttr nodeObjectType = new GtAttr("node_object_type", new GtValue("vm"));

		GtAttr nodeObjectSubtype = null;

		GtAttr filterByAttr = new GtAttr("filterby", GtValue.GT_ATTRLIST);
		
		objectCount = allVMs;
		
        if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED) != -1)
		{
		    GtAttr filter1Attr = new GtAttr("group", GtValue.GT_ATTRLIST);
		    GtAttrList filter1AL = new GtAttrList();			
			
		    GtAttr filter1ByAttr = new GtAttr("size", GtValue.GT_ATTRLIST);
		    GtAttrList filter1By1AL = new GtAttrList();
		    filter1By1AL.add(new GtAttr("operator", new GtValue(">")));
		    filter1By1AL.add(new GtAttr("value", new GtValue(0)));
		    filter1ByAttr.addValue(new GtValue(filter1By1AL));
		    
		    filter1AL.add(filter1ByAttr);
		    filter1Attr.addValue(new GtValue(filter1AL));
		    
			filterByAttr.addValue(new GtValue(filter1Attr));
			objectCount = unprotectedVMs;
		}
		else if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED) != -1)
		{
		    GtAttr filter1Attr = new GtAttr("group", GtValue.GT_ATTRLIST);
		    GtAttrList filter1AL = new GtAttrList();			
			
		    GtAttr filter1ByAttr = new GtAttr("size", GtValue.GT_ATTRLIST);
		    GtAttrList filter1By1AL = new GtAttrList();
		    filter1By1AL.add(new GtAttr("operator", new GtValue("<")));
		    filter1By1AL.add(new GtAttr("value", new GtValue(1)));
		    filter1ByAttr.addValue(new GtValue(filter1By1AL));
		    
		    filter1AL.add(filter1ByAttr);
		    filter1Attr.addValue(new GtValue(filter1AL));
		    
			filterByAttr.addValue(new GtValue(filter1Attr));
			objectCount = protectedVMs;
		}
		else if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED) != -1)
		{
		    GtAttr filter1Attr = new GtAttr("group", GtValue.GT_ATTRLIST);
		    GtAttrList filter1AL = new GtAttrList();			
			
		    GtAttr filter1ByAttr = new GtAttr("size", GtValue.GT_ATTRLIST);
		    GtAttrList filter1By1AL = new GtAttrList();
		    filter1By1AL.add(new GtAttr("operator", new GtValue("<")));
		    filter1By1AL.add(new GtAttr("value", new GtValue(2)));
		    filter1ByAttr.addValue(new GtValue(filter1By1AL));
		    
		    filter1AL.add(filter1ByAttr);
		    filter1Attr.addValue(new GtValue(filter1AL));
		    
			filterByAttr.addValue(new GtValue(filter1Attr));
			objectCount = overProtectedVMs;
		}
		else if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED) != -1)
			{
				nodeObjectSubtype = new GtAttr("node_object_subtype", new GtValue("value_not_null"));
				objectCount = cannotProtectVMs;
		}

		GtAttrList filterAttrList = new GtAttrList();
		filterAttrList.add(nodeObjectType);
		if(nodeObjectSubtype != null)
		{
			filterAttrList.add(nodeObjectSubtype);
		}
		filterAttrList.add(filterByAttr);
		filterAttr.addValue(new GtValue(filterAttrList));

		return filterAttr;
	}

	/**
	 * Handles the map's right-click and overview events. For a right-click it builds the popup:
	 * the map actions and the recover wizard always, then group, policy, add, remove and ad hoc
	 * start actions depending on the clicked nodes. With nothing clicked, it finds the vCenter for
	 * the recover wizard by walking up the tree.
	 */
	public class MappingClickGtAction extends BasicGtAction {
		public MappingClickGtAction() {
			super("click action", "map_display");// $JL-I18N$
		}

		public void gtActionPerformed(GtActionEvent e) {
			String command = e.getCommand();
			// right click on the mapping display
			if ("mapping_right_click".equals(command)) {
				BasicAction[] tmp = getMapActions();
				List<BasicAction> actions = new ArrayList<BasicAction>();
				for (int i = 0; i < tmp.length; i++)
					actions.add(tmp[i]);
				// data is the list of clicked map nodes.
				List<GNode> nodeList = (List<GNode>) e.getData();
				LaunchRecoverWizardAction recoverWizard = new LaunchRecoverWizardAction();
				actions.add(recoverWizard);
				if ((nodeList != null) && (nodeList.size() > 0)) {
					List<GtAttrList> addToSelectionList = null;
					List<GtAttrList> removeSelectionList = null;
					List<GtAttrList> selectionPropertiesList = null;
					List<String> startPolicyList = null;
					Map<GtValue, List<GtAttrList>> startWithAdhocClientsMap = null;
					ProtectionNWSelectionNode protectionNWSelectionNode = getSelectionNode();
					// The selected tree node, used below to fetch the shared ad hoc start action.
					ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) ConfigNWVirtualizationNode.this
							.getSelectionManager().getSelection()[0];
					for (int i = 0; i < nodeList.size(); i++) {
						GNode eachGNode = nodeList.get(i);
						GtAttrList eachAl = eachGNode.getAttrList();
						String eachType = eachAl.getSingleValueForAttr("node_object_type").getStringValue();// $JL-I18N$
						GtAttr eachSubTypeAttr = eachAl.getAttr("node_object_subtype");// $JL-I18N$
						String eachSubType = null;
						// VM Disk related
						GtValue eachDiskModeValue = eachAl.getSingleValueForAttr("disk-mode");
						GtAttr selectionAttr = eachAl.getAttr("group");
						GtValue val = eachAl.getSingleValueForAttr("virtualcenter");

						if (val != null) {
							recoverWizard.setVCenterName(val.getStringValue());
							GtAttrList moreinfo = null;
							// For a VM the UUID is read from more_info under the label UUID; for a
							// disk, uuid is read from its parent folder node.
							if (eachType.equals("vm")) {
								moreinfo = eachAl.getSingleValueForAttr("more_info").getAttrListValue();
							} else if (eachType.equals("virtual-disk")) {
								moreinfo = eachGNode.getFolderParent().getAttrList();
							}
							// more info may be missing
							if (moreinfo != null) {
								if (eachType.equals("vm")) {
									recoverWizard.setVMUUID(moreinfo.getSingleValueForAttr("UUID").getStringValue());
								} else if (eachType.equals("virtual-disk")) {
									recoverWizard.setVMUUID(moreinfo.getSingleValueForAttr("uuid").getStringValue());
								}
							}
						}
						// Group nodes only feed Group Properties and New Group. Policy nodes only
						// feed Start Policy, when any group under them has a startable workflow,
						// stopping at the first one. vba and vCenter nodes add nothing, and a
						// subtyped node goes on only when it is in a group.
						if (eachType.equals("group")) {
							if (selectionPropertiesList == null) {
								selectionPropertiesList = new ArrayList<GtAttrList>();
							}
							selectionPropertiesList.add(eachAl);
							continue;
						} else if (eachType.equals("policy")) {
							try {
								String name = eachAl.getSingleValueForAttr("name").getStringValue();
								GtAttr valForGroups = eachAl.getAttr("children");
								GtValueList valueList = valForGroups.getValueList();
								if (valueList != null && !valueList.isEmpty()) {
									Iterator iterator = valueList.iterator();
									while (iterator.hasNext()) {
										GtValue valueWorkflow = (GtValue) iterator.next();
										GtAttrList attrListWorkflow = valueWorkflow.getAttrListValue();
										GtValue workflowValue = attrListWorkflow.findSingleValueForAttr("workflow");
										DataProtectionPolicy policy = DataProtectionPolicy
												.getDataProtectionPolicy(ConfigNWVirtualizationNode.this.getServiceProvider(), name);
										String workflow = null;
										if (workflowValue != null)
											workflow = workflowValue.getStringValue();
										if (policy.isWorkflowStartable(ConfigNWVirtualizationNode.this.getServiceProvider(), workflow, true)) {
											if (startPolicyList == null) {
												startPolicyList = new ArrayList<>();
											}
											startPolicyList.add(name);
											break;
										}
									}
								}
							} catch (Exception e1) {
							}
							continue;
						} else if (eachType.equals("vba") || eachType.equals("virtualcenter")) {
							// Skip add/remove to group for root node and vba node.
							continue;
						} else if (eachSubTypeAttr != null && (selectionAttr == null)) {
							// A node with a subtype is only handled here when it is in a group
							continue;
						}

						// Skip templates, disks below a subtyped folder and independent disks
						if (eachType.equals("vm-template")) {
							continue;
                        }else if (eachType.equals("virtual-disk")
								&& eachGNode
										.getFolderParent()
										.getNodeObjectSubType() != null) {
							continue;
                        }else if (eachType.equals("virtual-disk") && eachType.equals("virtual-disk") 
										&& (eachDiskModeValue != null && 
										(eachDiskModeValue.equals(new GtValue(
												"independent_nonpersistent"))|| 
												eachDiskModeValue.equals(new GtValue(
														"independent_persistent"))))) {
							continue;
						}
						GtAttr protectedByAttr = eachAl.getAttr("policyvba_protected_by");// $JL-I18N$
						
						// eachSubType stays null, so every node reaching this point is offered Add
						// to Group.
						if (eachSubType == null) {
							if (addToSelectionList == null)
								addToSelectionList = new ArrayList<GtAttrList>();
							addToSelectionList.add(eachAl);
						}
						if (selectionAttr != null) {
							if (protectedByAttr != null) {
								if (removeSelectionList == null)
									removeSelectionList = new ArrayList<GtAttrList>();
								removeSelectionList.add(eachAl);
							}
							GtValueList actionSequenceValueList = getActionSequences(selectionAttr.getValueList());
							if (actionSequenceValueList != null && actionSequenceValueList.size() > 0
									&& protectedByAttr != null) {
								GtValueList protectedByValueList = protectedByAttr.getValueList();
								if (protectedByValueList != null && protectedByValueList.size() > 0) {
									GtValueList actionSequenceValueListForStart = new GtValueList();
									// clickAction makes displayObject do nothing while
									// fillValidStartAS runs.
									clickAction = true;
									ProtectionUtil.fillValidStartAS(ConfigNWVirtualizationNode.this.getServiceProvider(), serverName,
											protectedByValueList, protectionNWSelectionNode,
											actionSequenceValueListForStart);
									clickAction = false;
									for (int j = 0; j < actionSequenceValueListForStart.size(); j++) {
										GtValue actionSequencePolicy = actionSequenceValueListForStart
												.get(j);
										if (startWithAdhocClientsMap == null) {

											startWithAdhocClientsMap = new HashMap<>();
										}
										List<GtAttrList> list = startWithAdhocClientsMap
												.get(actionSequencePolicy);
										if (list == null) {
											list = new ArrayList<GtAttrList>();
											startWithAdhocClientsMap.put(actionSequencePolicy, list);
										}
										list.add(eachAl);
									}
								}
							}
						}
					}
					// New Group is offered together with Group Properties whenever a group node
					// was clicked.
					if (null != selectionPropertiesList) {
						actions.add(new SelectionNewAction());
						actions.add(new SelectionPropertiesAction(selectionPropertiesList));
					}
					if (null != startPolicyList) {
						ProtectionUtil.StartPolicy startPolicy = new ProtectionUtil.StartPolicy();
						startPolicy.setPolicyNameList(startPolicyList);
						actions.add(startPolicy);
					}

					if (null != addToSelectionList)
						actions.add(new AddToSelectionAction(addToSelectionList));
					if (null != removeSelectionList)
						actions.add(new RemoveSelectionAction(removeSelectionList));

					// The ad hoc start action is the shared instance; its vl is replaced or
					// cleared on every right-click.
					VCenterStartWithAdhocClientsAction startWithAdhocClientsAction = (VCenterStartWithAdhocClientsAction) node
							.getRootNode()
							.getDetailsActionForNode(node.getClass(), VCenterStartWithAdhocClientsAction.class);
					if (startWithAdhocClientsMap != null && startWithAdhocClientsMap.size() > 0) {
						startWithAdhocClientsAction.vl = startWithAdhocClientsMap;
						actions.add(startWithAdhocClientsAction);
					} else {
						startWithAdhocClientsAction.vl = null;
					}
				} else {
					ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) ConfigNWVirtualizationNode.this
							.getSelectionManager().getSelection()[0];
					// With no node clicked, climbs the tree to a virtualization or vCenter node to
					// get the recover wizard's vCenter. At the virtualization level it uses
					// sel_name, or else the first child's name.
					while (node != null) {
						String type = node.environment.getSingleValueForAttr("object_type").getStringValue();// $JL-I18N$
						if (type.equals("virtualization")) {

							GtValue val = node.environment.getSingleValueForAttr("sel_name");
							// vcenters
							if (null != val) {
								recoverWizard.setVCenterName(val.getStringValue());
							} else {
								val = node.environment.getSingleValueForAttr("children");

								// virtualcenter

								if (null != val) {
									recoverWizard.setVCenterName(
											val.getAttrListValue().getSingleValueForAttr("name").getStringValue());
								}
							}
							break;
						} else if (type.equals("virtualcenter")) {
							recoverWizard
									.setVCenterName(node.environment.getSingleValueForAttr("name").getStringValue());
							break;
						}
						node = (ConfigNWVirtualizationNode) node.getParent();
					}
				}
				// Every offered action is enabled and bound to this node's selection manager and
				// service provider before the actions are sorted into popup order.
				for (int i = 0; i < actions.size(); i++) {
					BasicAction a = actions.get(i);
					a.setEnabled(true);
					a.setSelectionManager(ConfigNWVirtualizationNode.this.getSelectionManager());
					a.setServiceProvider(ConfigNWVirtualizationNode.this.getServiceProvider());
				}
				// Sort the actions into popup menu order
				BasicAction[] a = new BasicAction[actions.size()];
				a = actions.toArray(a);
				Sort.sort(a, BasicAction.SORT_POPUPMENU);
				GActionMenu.doProxyReplacement(a, true);
				e.respond(a);

			} else if (command.equals("overview_filter")) {
				// Stores the overview filter on the top node so the next build sends it back as
				// overview_filter.
				ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) ConfigNWVirtualizationNode.this
						.getSelectionManager().getSelection()[0];
				ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
				topNode.overViewFilter = ((GtAttrList) e.getData());
			}
		}

		/**
		 * Returns the distinct combined policy-workflow display names for the given groups, or
		 * null when none of them has a workflow.
		 */
		private GtValueList getActionSequences(GtValueList selectionValueList) {
			GtValueList actionSequenceValueList = null;
			if (selectionValueList != null && selectionValueList.size() > 0) {
				GtAttr policyAttr = null;
				GtValueList policyValueList = null;
				for (int i = 0; i < selectionValueList.size(); i++) {
					GtValue eachSelection = selectionValueList.get(i);
					Map<String, List<String>> policyMap = selectionsPoliciesMap.get(eachSelection.getStringValue());
					if (policyMap != null) {
						Object[] policyKeys = policyMap.keySet().toArray();
						for (int j = 0; j < policyKeys.length; j++) {
							if (policyValueList == null) {
								policyValueList = new GtValueList();
							}
							String eachPolicy = (String) policyKeys[j];
							GtValue policyValue = new GtValue(eachPolicy);
							if (!policyValueList.contains(policyValue)) {
								policyValueList.add(policyValue);
							}
							List<String> actionSequences = policyMap.get(eachPolicy);
							if (actionSequences != null && actionSequences.size() > 0) {
								if (actionSequenceValueList == null) {
									actionSequenceValueList = new GtValueList();
								}
								for (int k = 0; k < actionSequences.size(); k++) {
									String eachActionSequence = actionSequences.get(k);
									GtValue actionSeqValue = new GtValue(NetWorkerUtil
											.getPolicyWorkflowDisplayName(eachActionSequence, eachPolicy));
									if (!actionSequenceValueList.contains(actionSeqValue)) {
										actionSequenceValueList.add(actionSeqValue);
									}
								}
							}
						}

					}
				}

				// add policy list
				if (policyValueList != null && policyValueList.size() > 0) {
					policyAttr = new GtAttr("policy");
					policyAttr.addValueList(policyValueList);
				}

				// add actionSequence list
				if (actionSequenceValueList != null && actionSequenceValueList.size() > 0) {
					GtAttr actionSequenceAttr = new GtAttr("workflow");
					actionSequenceAttr.addValueList(actionSequenceValueList);
				}
			}
			return actionSequenceValueList;
		}
	}

	/**
	 *This class is responsible for showing the tool tips for each node in the
	 * mapping view
	 */
	public class MappingToolTipGtAction extends BasicGtAction {
		public MappingToolTipGtAction() {
			super("tooltip action", "map_display"); // $JL-I18N$
		}

		public void gtActionPerformed(GtActionEvent e) {
			String command = e.getCommand();
			// A tooltip is returned only for nodes with protected containers or groups; for any
			// other node the event gets no response.
			if (command.equals("mapping_node_tooltip")) {
				Object o = e.getData();
				GNode gnode = (GNode) o;
				GtAttrList al = gnode.getAttrList();
				GtAttr protectedContainers = al.getAttr("protected_containers");
				GtAttr selections = al.getAttr("group");
				if (protectedContainers != null || selections != null)
					e.respond(getVMToolTip(al.getSingleValueForAttr("name").getStringValue(), protectedContainers,
							selections));

			}
		}
	}

	/**
	 * This function fills the tool tip to be viewed by the customer.
	 * @param name name of the object
	 * @param protectedContainers list of containers that the object is being protected
	 * @param selections list o group names the the object is in
	 * @return returns the constructed tool tip
	 */
	public String getVMToolTip(String name, GtAttr protectedContainers, GtAttr selections) {
		// Builds HTML with the name in bold, then a Protected Containers section and a Groups
		// section, each present only when its attribute is given. Each section is rendered by
		// GNodeRenderer.valueListToHtmlTable with the value 8.
		StringBuilder tip = new StringBuilder();
		tip.append("<html><b>");
		tip.append(name);
		tip.append("</b>");
		GtValueList toolTipValueList = new GtValueList();
		if (protectedContainers != null) {
			GtValueList protectedContainersValueList = protectedContainers.getValueList();
			for (int i = 0; i < protectedContainersValueList.size(); i++) {
				toolTipValueList.add(new GtValue(new GtAttr("name", protectedContainersValueList.get(i))));
			}
			tip.append("<hr><b>");
			tip.append("Protected Containers");
			tip.append("</b><br>");
			tip.append(GNodeRenderer.valueListToHtmlTable(toolTipValueList, "name", 8, false));
		}
		toolTipValueList = new GtValueList();
		if (selections != null) {
			GtValueList vbasValueList = selections.getValueList();
			for (int i = 0; i < vbasValueList.size(); i++) {
				toolTipValueList.add(new GtValue(new GtAttr("name", vbasValueList.get(i))));
			}
			tip.append("<hr><b>");
			tip.append("Groups");
			tip.append("</b><br>");
			tip.append(GNodeRenderer.valueListToHtmlTable(toolTipValueList, "name", 8, false));
		}
		tip.append("</html>");
		return tip.toString();
	}
}
