package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
    private static final String SLECTION_NODE_ID_PREFIX = "Selection>>";
    private static final String VM = "VM";
    private static String CLIENTS = "clients";
    public static String viewType = "map_view";
    private static Pattern nameMatch = Pattern.compile("[a-zA-Z_\\.\\-0-9]+");
    private static GtAttr showNodeTypesAttr = null;
    protected boolean resourceEditorMeta = false;
    protected GtObject originalMeta = null;
    public GtAttrList environment;
    public ConfigNWVirtualizationTopNode topNode;
    public GtObject realMeta;
    public boolean needsReset;
    private MappingFilterAction filterAction = new MappingFilterAction();
    private HashMap<String, Integer> vmCountMap = new HashMap<>();
    private HashMap selectionMap = new HashMap<>();
    private Map<String, Map<String, List<String>>> selectionsPoliciesMap;
    private int currLevel = 1;
    private int allVMs = 0;
    private int protectedVMs = 0;
    private int unprotectedVMs = 0;
    private int overProtectedVMs = 0;
    private int cannotProtectVMs = 0;
    private boolean clickAction = false;
    /**
     * NODE_OBJECT_TYPES, NODE_OBJECT_TYPES_DISPLAY and NODE_OBJECT_TYPES_ICONS are parallel lists
     * of 17 entries. The same index gives the type key, its label and its icon, so all three must
     * change together.
     */
    final static List<String> NODE_OBJECT_TYPES = Arrays.asList(new String[]{"virtualcenter", "datacenter", "host", "cluster", "resource-pool", "folder", "virtual-app", "vm", "policy", "group", "virt_host", "vc", "vba", "virtual-disk", "vm-template", "proxy", "virt_proxy"});
    final static List<String> NODE_OBJECT_TYPES_DISPLAY = Arrays.asList(new String[]{I18N.JI18N(67634, "Virtual Center"), I18N.JI18N(67635, "Data Center"), I18N.JI18N(103396, "ESX"), I18N.JI18N(67636, "Cluster"), I18N.JI18N(103397, "Resource-pool"), I18N.JI18N(16971, "Folder"), I18N.JI18N(103398, "Virtual App"), I18N.JI18N(67638, "VM"), I18N.JI18N(16706, "Policy"), I18N.JI18N(16697, "Group"), I18N.JI18N(103400, "Virtual Host"), I18N.JI18N(106032, "VCenter"), I18N.JI18N(98102, "VBA"), I18N.JI18N(106033, "Virtual-Disk"), I18N.JI18N(106030, "VM-Template"), I18N.JI18N(100752, "Proxy"), I18N.JI18N(106031, "External Proxy")});
    final static List<String> NODE_OBJECT_TYPES_ICONS = Arrays.asList(new String[]{"i_tree_virtualcenter_16", "virt_datacenter", "virt_host", "virt_cluster", "virt_resourcepool", "virt_folder", "virt_vapp", "virt_vm", "virt_dpppolicy", "i_tree_selection_16", "virt_host", "i_tree_virtualcenter_16", "dpp_vba", "virt_disc", "virt_template", "virt_proxy", "virt_extproxy"});
    /**
     * DISPLAY_INFO and DISPLAY_INFO_STR are parallel lists of 29 entries, pairing an attribute key
     * with its label by index.
     */
    final static List<String> DISPLAY_INFO = Arrays.asList(new String[]{"name", "host-name", "uuid", "type", "node_object_subtype", "os-name", "path", "last backup", "power-state", "state", "status", "connection-state", "moref-id", "host-moref-id", "vm-morefid", "version", "policy", "workflow", "group", "protected_containers", "cluster-host", "virtualcenter", "change-version", "drs-config-enabled", "vcenter", "annotation", "ip-address", "primary", "esxi-name"});
    final static List<String> DISPLAY_INFO_STR = Arrays.asList(new String[]{I18N.JI18N(16495, "Name"), I18N.JI18N(16501, "Host Name"), I18N.JI18N(106034, "UUID"), I18N.JI18N(16494, "Type"), I18N.JI18N(106035, "Sub-type"), I18N.JI18N(33110, "OS"), I18N.JI18N(28377, "Path"), I18N.JI18N(106036, "Last Backup"), I18N.JI18N(68632, "Power State"), I18N.JI18N(7718, "State"), I18N.JI18N(3128, "Status"), I18N.JI18N(108224, "Connection State"), I18N.JI18N(106038, "Moref-id"), I18N.JI18N(152350, "Host Moref-id"), I18N.JI18N(108252, "VM Moref-id"), I18N.JI18N(2623, "Version"), I18N.JI18N(16706, "Policy"), I18N.JI18N(130454, "Workflow"), I18N.JI18N(2600, "Groups"), I18N.JI18N(103379, "Protected Containers"), I18N.JI18N(106307, "Cluster Host"), I18N.JI18N(67634, "Virtual Center"), I18N.JI18N(152140, "Change-Version"), I18N.JI18N(152371, "DRS Enabled"), I18N.JI18N(145949, "Vcenter"), I18N.JI18N(16432, "Annotation"), I18N.JI18N(68631, "IP Address"), I18N.JI18N(164569, "Primary FT"), I18N.JI18N(152688, "ESX Name")});

    public ConfigNWVirtualizationNode() {
    }

    public ConfigNWVirtualizationNode(String serverName, RootNavigationNode rootNode, ServiceProvider provider, GtAttrList environment, ConfigNWVirtualizationTopNode topNode) {
        super(serverName, "NSR client", NetWorkerConstants.GTV_NSRTYPE_HYPERVISOR_PL, "i_tree_virtualization_16", rootNode, provider);
        this.environment = environment;
        this.topNode = topNode;
    }

    public void resetNodeInformation(NavigationNode newNode) {
        super.resetNodeInformation(newNode);
        // newNode must be a ConfigNWVirtualizationNode or the cast throws.
        this.environment = ((ConfigNWVirtualizationNode)newNode).environment;
        this.topNode = ((ConfigNWVirtualizationNode)newNode).topNode;
    }

    public boolean allowsChildren() {
        return true;
    }

    public boolean doSortChildren() {
        return true;
    }

    public void nodeDestroyed() {
        super.nodeDestroyed();
        this.closeViewDialog();
    }

    public void nodeDeselected(NavigationNode selectingNode) {
        super.nodeDeselected(selectingNode);
        // The view dialog stays open when the selection moves to another virtualization node, and
        // closes for any other node or a null selection.
        if (selectingNode == null || !(selectingNode instanceof ConfigNWVirtualizationNode)) {
            this.closeViewDialog();
        }

    }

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

                // VMs, templates and groups are not turned into tree nodes. Each child entry must
                // carry node_object_type or, failing that, object_type.
                if (!typeValue.getStringValue().equals("vm") && !typeValue.getStringValue().equals("vm-template") && !typeValue.getStringValue().equals("group")) {
                    children.add(new ConfigNWVirtualizationNode(this.getServer(), this.getRootNode(), this.getServiceProvider(), al, this.topNode));
                }
            }

            if (children.size() > 0) {
                ConfigNWVirtualizationNode[] nodes = children.toArray(new ConfigNWVirtualizationNode[children.size()]);
                return nodes;
            }
        }

        // Returns null both when there is no "children" attribute and when every child was
        // skipped.
        return null;
    }

    public List<String> getMoreDetailTitleInfo() {
        // Returns null until getDetailsMetaInfo has loaded realMeta.
        if (this.realMeta == null) {
            return null;
        } else {
            GtAttr detailsMoreInfo = this.realMeta.getAttrList().findAttr("more_details_title_info");
            GtValueList valueList = detailsMoreInfo.getValueList();
            List<String> list = new ArrayList<>();

            for(int i = 0; i < valueList.size(); ++i) {
                String str = ((GtValue)valueList.get(i)).getStringValue();
                // Counts are looked up by the exact title string, e.g. "VM (12)". A title with no
                // count shows "(NA)".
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

    public GtObject getDetailsMetaInfo(boolean[] resetMeta) throws Exception {
        // The reset flag is handed out once and then cleared, so the next call reports false
        // unless needsReset is set again.
        resetMeta[0] = this.needsReset;
        this.needsReset = false;
        return this.getDetailsMetaInfo();
    }

    public GtObject getDetailsMetaInfo() throws Exception {
        // Reloads the meta object on every call and appends a new overview to its map_display
        // entry.
        this.realMeta = Util.getGuiMetaObject(ConfigNWVirtualizationTopNode.class, "/oily/nwadmin/meta", "dpp_virtualization_view");
        GtAttr mappDisplayAttr = GtPath.newInstance().selectFirstAttr(this.realMeta, "/display_desc/attribute_display/components/map_card/components/map_display");
        mappDisplayAttr.getValueList().getFirstValue().getAttrListValue().addAll(this.getMappingOverviewMeta());
        return this.realMeta;
    }

    public boolean drawOnExpand() {
        return false;
    }

    protected SelectionManager getSelectionManager() {
        return super.getSelectionManager();
    }

    private GtAttrList getMappingOverviewMeta() {
        // The group choices for the overview filter come from getSelectionList with no
        // restrictions.
        GtValueList selectionList = this.getSelectionList(null, null, null, true);
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("overview", new GtValue(true)));
        GtAttr filter2 = new GtAttr("Group");
        filter2.addValueList(selectionList);
        GtAttr filterAttr = new GtAttr("display_filter");
        filterAttr.setType(9);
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
        GtAttr combineAttr = new GtAttr("combine", 9);
        combineAttr.addValue(new GtValue(combineList));
        filterRulesList.add(combineAttr);
        filterRulesAttr.addValue(new GtValue(filterRulesList));
        filterList.add(filterRulesAttr);
        filterList.add(filter2);
        filterAttr.addValue(new GtValue(filterList));
        al.addAttr(filterAttr);
        // The checklist is static and built only on the first call, so every instance and later
        // call shares the same GtAttr, "Select All" entry included.
        if (showNodeTypesAttr == null) {
            showNodeTypesAttr = new GtAttr("showNodeTypes");

            // Builds the filter checklist from the first 10 of the 17 parallel type entries (17 -
            // 7), "virtualcenter" through "group". Reordering or inserting entries in
            // NODE_OBJECT_TYPES or NODE_OBJECT_TYPES_DISPLAY changes which types appear here.
            for(int i = 0; i < NODE_OBJECT_TYPES_DISPLAY.size() - 7; ++i) {
                GtAttrList list = new GtAttrList();
                list.add(new GtAttr("name", new GtValue(NODE_OBJECT_TYPES.get(i))));
                list.add(new GtAttr("display_name", new GtValue(NODE_OBJECT_TYPES_DISPLAY.get(i))));
                list.add(new GtAttr("selected", new GtValue(Boolean.TRUE.booleanValue())));
                // Index 9 (17 - 8) is "group" and index 8 (17 - 9) is "policy". These two are
                // listed but start excluded, and every other type starts included.
                if (i != NODE_OBJECT_TYPES_DISPLAY.size() - 8 && i != NODE_OBJECT_TYPES_DISPLAY.size() - 9) {
                    list.add(new GtAttr("exclude", new GtValue(Boolean.FALSE.booleanValue())));
                } else {
                    list.add(new GtAttr("exclude", new GtValue(Boolean.TRUE.booleanValue())));
                }

                showNodeTypesAttr.addValue(new GtValue(list));
            }

            // "Select All" is appended after the type entries, so it is always the last choice.
            GtAttrList list = new GtAttrList();
            list.add(new GtAttr("name", new GtValue("selectAll")));
            list.add(new GtAttr("display_name", new GtValue(I18N.JI18N(16624, "Select All"))));
            list.add(new GtAttr("selected", new GtValue(Boolean.TRUE.booleanValue())));
            list.add(new GtAttr("exclude", new GtValue(Boolean.FALSE.booleanValue())));
            showNodeTypesAttr.addValue(new GtValue(list));
        }

        al.addAttr(showNodeTypesAttr);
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
        legendLabelAttr.setType(9);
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
     * Pairs attributes.get(i) with displayAttributes.get(i), so displayAttributes must be at least
     * as long as attributes.
     */
    public static GtAttrList getMoreInfo(GtAttrList valueAttr, List<String> attributes, List<String> displayAttributes) {
        GtAttrList list = new GtAttrList();

        for(int i = 0; i < attributes.size(); ++i) {
            addMoreInfoValue(valueAttr, list, displayAttributes.get(i), attributes.get(i));
        }

        return list;
    }

    /**
     * Looks up the source by key and stores the result under the display label. A missing key adds
     * nothing.
     */
    private static void addMoreInfoValue(GtAttrList valueAttr, GtAttrList list, String attribute, String key) {
        GtValueList valueList = valueAttr.getValueListForAttr(key);
        if (valueList != null) {
            // A single value is kept only when its type is 1 (read as an int) or 6 (read as a
            // string); other single types are dropped. Lists of any other size, including empty
            // ones, are added whole.
            if (valueList.size() == 1) {
                GtValue value = (GtValue)valueList.get(0);
                int valueType = value.getType();
                if (valueType == 1) {
                    list.add(new GtAttr(attribute, new GtValue(value.getIntValue())));
                } else if (valueType == 6) {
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
     * Walks the tree depth first and fills nodeList and edgeList for the map. It also adds to the
     * VM counters and objectCount, which are never reset here, so repeated walks keep adding to
     * them. A parent is always visited before its children.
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
        // A VM keeps the source attribute list itself as its map node, so the attributes added
        // below also appear in the caller's tree.
        if (type.equals("vm")) {
            GtValue idValue = current.getSingleValueForAttr("node_id");
            id = idValue.getStringValue();
            nodeAttrList = current;
            nodeAttrList.addAttr(new GtAttr("name", new GtValue(name)));
            // Tags each node with its depth, e.g. "a3" for a node at level 3.
            nodeAttrList.addAttr(new GtAttr("object_type", new GtValue("a" + level)));
            GtAttr selectionsAttr = nodeAttrList.getAttr("group");
            subTypeAttr = nodeAttrList.getAttr("node_object_subtype");
            // A VM with a subtype counts as cannot-protect. Without a subtype, a "group" attribute
            // makes it protected, and it is also over-protected when held by more than one group;
            // otherwise it is unprotected. Each VM lands in exactly one of the first three counts.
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
            nodeList.add(val);
            GtAttrList al = new GtAttrList();
            // The VM edge is always added and uses the parent id as given, which is null for a
            // root-level VM.
            al.addAttr(new GtAttr("source_node", new GtValue(parent)));
            al.addAttr(new GtAttr("target_node", new GtValue(id)));
            edgeList.add(new GtValue(al));
            // allVMs counts every VM, while objectCount counts only VMs that pass the filter. A
            // null filter lets every VM through.
            ++this.allVMs;
            if (filter == null || this.addFilteredRow(filter, current)) {
                ++this.objectCount;
            }
        } else if (!type.equals("virtual-disk")) {
            GtValue nodeIdValue = current.getSingleValueForAttr("node_id");
            // Non-VM objects without a node_id produce no node or edge, but their children are
            // still walked with a null parent id.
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

                if (children != null) {
                    nodeAttrList.addAttr(current.getAttr("children"));
                }

                // Policy and group objects never go into nodeList. Groups are collected by name in
                // selectionMap, so several groups sharing a name end up in one list. VBA objects
                // are also left out of nodeList.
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
                    addNotNullAttr(current, nodeAttrList, "policyvba_protected_by");
                    addNotNullAttr(current, nodeAttrList, "protected_containers");
                    addNotNullAttr(current, nodeAttrList, "group");
                    addNotNullAttr(current, nodeAttrList, "warning");
                    addNotNullAttr(current, nodeAttrList, "more_info");
                    addNotNullAttr(current, nodeAttrList, "virtualcenter");
                    boolean isCollapsed = false;
                    // Nodes with more than 100 children start collapsed; exactly 100 stays
                    // expanded.
                    if (children != null && children.size() > 100) {
                        isCollapsed = true;
                    }

                    nodeAttrList.addAttr(new GtAttr("collapse", new GtValue(isCollapsed)));
                    GtValue val = new GtValue(nodeAttrList);
                    nodeList.add(val);
                }

                GtAttrList al = new GtAttrList();
                String cluster = parent;
                if (cluster != null && !type.equals("policy") && !type.equals("vba") && !type.equals("group")) {
                    // An edge is drawn only if the parent id is already in nodeList. This depends
                    // on the parent-first walk, and on policy, VBA and group parents never being
                    // added, so their children get no edge from here.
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
            // Virtual disks are never mapped. Only disks in an independent mode are marked
            // non-editable.
            if (diskModeValue != null && (diskModeValue.equals(new GtValue("independent_nonpersistent")) || diskModeValue.equals(new GtValue("independent_persistent")))) {
                current.addAttr(new GtAttr("each node is editable", new GtValue(false)));
            }
        }

        if (children != null) {
            for(int i = 0; i < children.size(); ++i) {
                int level1 = level + 1;
                if (level > this.currLevel) {
                    this.currLevel = level1;
                }

                GtAttrList child = children.valueAt(i).getAttrListValue();
                // Every child of a VM that has a subtype is marked non-editable as well.
                if (subTypeAttr != null) {
                    child.addAttr(new GtAttr("each node is editable", new GtValue(false)));
                }

                // A virtual disk's id is always null, so its children get a null parent.
                this.buildMapInstanceInfo(nodeList, edgeList, child, level1, id, filter);
            }
        }

    }

    /**
     * Attributes absent from the source are skipped, so the target gets no empty entry for them.
     */
    protected static void addNotNullAttr(GtAttrList fromAttr, GtAttrList toAttr, String attrName) {
        GtAttr attr = fromAttr.getAttr(attrName);
        if (attr != null) {
            toAttr.addAttr(attr);
        }

    }
}
