/*
 * Prepares the resource editor for a protection group node and sends refresh and post-commit work
 * to the node currently in use. After the base editor opens, launchResourceEditor reads the edited
 * instance's group type, shows the matching card and sets read-only states and field metadata. For
 * vmware groups it parses JSON work items into moref ids, picks a check-box pattern per tree node
 * type, and asks the virtualization top node for selection paths, which getTreeAttr turns into a
 * nested name/children tree. The fields policyActionSeqAttr and vCenterDomainList keep state
 * between launches of the editor.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Resource node whose editor setup depends on the group type stored in the edited instance, with
 * two fields that carry state from one editor launch to the next.
 */
public class ProtectionNWSelectionNode extends NetWorkerResourceNode {

    /**
     * Shown in the editor when a query group is copied and its end offset, in hours, is greater
     * than its start offset.
     */
    protected static final String DATE_EXCEPTION = I18N.JI18N(152779, "Start Date should be lesser than End Date");

    // Per node type of the vCenter browse tree: whether its check box is enabled.
    private static final List<Boolean> VMDISK_PROTECTION_GROUPS = Arrays.asList(new Boolean[]{false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false, true});
    /**
     * Default check-box pattern for vmware groups, used unless work items are disabled or the
     * domain is VMDK; indices 0 to 10 and 13 to 14 are true and 11, 12, 15 and 16 are false. All
     * three lists hold 17 entries in the same node-type order, copied one by one into "is cb
     * enabled".
     */
    private static final List<Boolean> VM_PROTECTION_GROUPS = Arrays.asList(new Boolean[]{true, true, true, true, true,
            true, true, true, true, true, true, false, false, true, true, false, false});
    /**
     * Chosen when the instance's "work items disabled" value is "Yes", so no node in the vCenter
     * tree can be checked.
     */
    private static final List<Boolean> NO_PROTECTION_GROUPS = Arrays.asList(new Boolean[]{false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false});

    /** Jsonobject to GtObject map. */
    public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<>();

    /**
     * Set from the instance's policy_workflow attribute at every editor launch, or null when it is
     * absent, so a workflow from an earlier group is never reused; read by the vmware branch and
     * by the disabled-group message.
     */
    private GtAttr policyActionSeqAttr;
    /**
     * Null until a copy launch of a vmware group with no vcenter value fetches the vCenter list;
     * from then on every launch refreshes the vCenter view with it.
     */
    private GtValueList vCenterDomainList;

    /**
     * Builds a table attribute named tableName from the node's details metadata: a "select"
     * check-box column comes first, followed by the column definitions of every tab, and search is
     * enabled. The lists reached through getDetailsMetaInfo are edited in place, since no copy is
     * made here.
     */
    private GtAttr getResourceTableMeta(RapResourceNode node, final String tableName) throws Exception {
        GtObject resourceMeta = node.getDetailsMetaInfo();
        GtAttrList resourceMetaAttrList = resourceMeta.getAttrList();
        GtAttr resourceTable = resourceMetaAttrList.findAttr("table_display");
        GtAttr resourceTabsAttr = resourceMetaAttrList.findAttr("tab_names");
        GtValueList resourceTabsValueList = resourceTabsAttr.getValueList();

        GtAttr tableColumns = new GtAttr("components", 9);
        GtAttrList tableCompsValueList = new GtAttrList();
        tableCompsValueList.add(ProtectionUtil.createColumn("select", 0, 0,
                I18N.JI18N(141886, "Selected Clients"), "CheckBox", "boolean"));
        GtAttrList resourceTableAttrList = ((GtValue) resourceTable.getValueList().get(0)).getAttrListValue();

        GtValueList columnsValueList = resourceTableAttrList.getAttr("columns").getValueList();
        // Inserting "select" at index 0 of the columns, with width 100 at index 0 of the widths,
        // keeps the two lists aligned by position.
        columnsValueList.add(0, new GtValue("select"));
        GtValueList widthsValueList = resourceTableAttrList.getAttr("widths").getValueList();
        widthsValueList.add(0, new GtValue(100));

        resourceTableAttrList.add(new GtAttr("editable_columns", new GtValue("select")));
        // Each name in tab_names is looked up as its own attribute, and only the first entry of
        // that tab's components list is taken as its column list.
        for (int i = 0; i < resourceTabsValueList.size(); i++) {
            String eachTab = ((GtValue) resourceTabsValueList.get(i)).getStringValue();
            GtAttr eachTabAttr = resourceMetaAttrList.findAttr(eachTab);

            GtValueList tabColumnsValueList = ((GtValue) eachTabAttr.getValueList().get(0)).getAttrListValue()
                    .findAttr("components").getValueList();
            GtAttrList eachTableColumnAttrList = ((GtValue) tabColumnsValueList.get(0)).getAttrListValue();

            // Every column of the tab is given xPos 0 and yPos 0 before being merged into the
            // combined list.
            for (int j = 0; j < eachTableColumnAttrList.size(); j++) {
                GtAttr eachColumn = (GtAttr) eachTableColumnAttrList.get(j);
                ((GtValue) eachColumn.getValueList().get(0)).getAttrListValue()
                        .add(new GtAttr("yPos", new GtValue(0)));
                ((GtValue) eachColumn.getValueList().get(0)).getAttrListValue()
                        .add(new GtAttr("xPos", new GtValue(0)));
            }
            // Columns are appended in tab order after the check-box column, so the result reads
            // select, then tab 1's columns, then tab 2's, and so on.
            tableCompsValueList.addAll(eachTableColumnAttrList);
        }
        tableColumns.addValue(new GtValue(tableCompsValueList));
        ((GtValue) resourceTable.getValueList().get(0)).getAttrListValue().add(tableColumns);
        GtAttr tableCellConstraints = new GtAttr("cell_constraints",
                new GtValue("2, 4, 9, 1"));

        GtAttrList resourceTableAttr = ((GtValue) resourceTable.getValueList().get(0)).getAttrListValue();
        GtAttr flagAttr = resourceTableAttr.getAttr("flags");
        flagAttr.addValue(new GtValue("enable_search"));
        GtAttr returnResourceTable = new GtAttr(tableName, 9);
        // The cell constraints go in at index 0, after components and flags have been added to the
        // same list.
        resourceTableAttr.add(0, tableCellConstraints);
        returnResourceTable.addValueList(resourceTable.getValueList());
        return returnResourceTable;
    }

    /**
     * Delegates to customizeForCopy, passing the instance before the dialog metadata.
     */
    public void customizeCopyProcess(GtObject dialogMeta, GtObject instance, GtAttrList initialValues)
            throws Exception {
        customizeForCopy(instance, dialogMeta, initialValues);
    }

    /**
     * Called after the resource is updated. Perform any additional actions
     * (update, repaint, refresh, etc.) that are necessary.
     */
    @Override
    public void processPostCommit() {
        // With a selection manager, the first selected item is used, so at least one item must be
        // selected; without one, the node is found through the service provider.
        RapResourceNode node = null;
        if (getSelectionManager() != null) {
            node = (RapResourceNode) getSelectionManager().getSelection()[0];
        } else {
            node = getNode(getServiceProvider());
        }
        // displayObject is skipped when the target is this node itself.
        if (node != this) {
            node.displayObject();
        }
    }

    @Override
    public void refresh() {
        // Same redirection as processPostCommit: refresh this node under a selection manager,
        // otherwise refresh the node found through the service provider.
        if (getSelectionManager() != null) {
            super.refresh();
        } else {
            getNode(getServiceProvider()).refresh();
        }
    }

    @Override
    public void launchResourceEditor(BasicGtAction editorListener, String operation, GtAttrList initialValues,
            boolean isCopyAction) {
        // The base editor must open first, because everything below reads the dialog's instance
        // and panel.
        super.launchResourceEditor(editorListener, operation, initialValues, isCopyAction);
        // Maps a vCenter name to the attribute list of its browse tree; later used both to look up
        // the tree and, through its "name", the root node.
        Map<String, GtAttrList> vCenterMap = getvCenterMap();
        // Runs only after an earlier copy launch has filled vCenterDomainList.
        if (vCenterDomainList != null) {
            getVirtualizationTopNode().refreshvCenterView(vCenterDomainList, vCenterMap);
        }

        GtObject instanceObject = getResourceEditorDialog().getInstance();
        GtAttrList instanceAttrList = instanceObject.getAttrList();
        GtAttr actionSeqAttr = instanceAttrList.getAttr("policy_workflow");

        if (actionSeqAttr != null) {
            policyActionSeqAttr = actionSeqAttr.makeCopy();
        } else {
            policyActionSeqAttr = null;
        }
        GtObjectPanel panel = getResourceEditorDialog().getPanel();

        // Edit and copy both start from an existing instance, so the group-type card and field
        // states are restored; a plain create only disables the remove-client button.
        if (operation.equals("edit_resource") || (operation.equals("create_resource") && isCopyAction)) {
            String selectionType = instanceAttrList.getSingleValueForAttr("group_type").getStringValue();

            // The group type is locked on edit but stays editable on a copy.
            if (!isCopyAction) {
                panel.setReadOnlyState(true, "group_type");
            }
            if (selectionType.equals("dynamic client")) {
                panel.showCard("work_items_panel", "dynamic_client_panel");
            } else if (selectionType.equals("query")) {
                panel.showCard("work_items_panel", "query_panel");
                if (isCopyAction) {
                    // Both offsets are converted to hours by getHours; for example, start 24 and
                    // end 48 gives end > start, so DATE_EXCEPTION is set on the panel.
                    long start = getHours(instanceObject.getAttrList().findAttr("date_previous_interval"),
                            instanceObject.getAttrList().findAttr("date_previous_units"), true);
                    long end = getHours(instanceObject.getAttrList().findAttr("date_end_interval"),
                            instanceObject.getAttrList().findAttr("date_end_units"), true);
                    if (end > start) {
                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("text", new GtValue(ProtectionNWSelectionNode.DATE_EXCEPTION)));
                        panel.updateMeta(new GtAttr("exception", new GtValue(al)));
                    }

                }
            } else if (selectionType.equals("saveset-id")) {
                panel.showCard("work_items_panel", "saveset_panel");
            } else if (selectionType.equals("nasdevice")) {
                panel.showCard("work_items_panel", "nasdevice_panel");
            } else if (selectionType.equals("vmware")) {
                panel.showCard("work_items_panel", "vmware_panel");

                if (policyActionSeqAttr != null) {
                    try {
                        GtAttr policyActionSeqAttr = this.policyActionSeqAttr;
                        // A workflow with at least one action is made read-only on edit and
                        // removed from the instance on copy. Any exception from the policy lookup
                        // is swallowed, leaving the field unchanged.
                        boolean containsAction = containsAction(GtAttr.firstStringValue(this.policyActionSeqAttr));
                        if (containsAction) {
                            if (!isCopyAction) {
                                GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
                                GtAttrList al = new GtAttrList();
                                al.addAttr(flagsAttr);
                                getResourceEditorDialog().getPanel().updateMeta(new GtAttr("policy_workflow",
                                        new GtValue(al)));
                            } else {
                                instanceAttrList.removeAttr("policy_workflow");
                            }
                        }
                    } catch (Exception e1) {
                    }
                }
                // The current subtype becomes the only domain and display-domain value, so it
                // cannot be switched. It also picks the VMDK pattern and is passed on to
                // getSelectionPaths.
                GtValue domainValue = instanceAttrList.getSingleValueForAttr("work item subtype");
                GtAttr displayDomainAttr = new GtAttr("display_domain", domainValue);
                GtAttr domainAttr = new GtAttr("domain", domainValue);
                GtAttrList al = new GtAttrList();
                al.addAttr(displayDomainAttr);
                al.addAttr(domainAttr);

                panel.updateMeta(new GtAttr("work item subtype", new GtValue(al)));
                al = new GtAttrList();
                // One boolean per browse-tree node type, filled from whichever pattern list is
                // chosen below.
                GtAttr disableNodeTypesAttr = new GtAttr("is cb enabled", 5);
                List<Boolean> disableNodeTypes = ProtectionNWSelectionNode.VM_PROTECTION_GROUPS;

                GtValue disableAllNodesValue = instanceAttrList
                        .getSingleValueForAttr("work items disabled");

                // For a disabled group, the info text names the group, the VBA found for its
                // workflow, and the workflow itself; both of the last two are null when no
                // workflow is set.
                if (disableAllNodesValue != null && disableAllNodesValue.getStringValue().equalsIgnoreCase("Yes")) {
                    disableNodeTypes = ProtectionNWSelectionNode.NO_PROTECTION_GROUPS;
                    String groupName = instanceAttrList.getSingleValueForAttr("name").getStringValue();
                    String policyActionSeqName = this.policyActionSeqAttr != null
                            ? GtAttr.firstStringValue(this.policyActionSeqAttr) : null;
                    String vbaName = getVBAName(policyActionSeqName);
                    String[] strs = { groupName, vbaName, policyActionSeqName };

                    String s = GstMessageFormat.format(I18N
                            .JI18N(142064, "Group {0} is disabled. Run cross sync 'nsrim -X -S -h {1}' manually or it \n "
                                    + "will be run when policy/workflow '{2}' is run."), strs);

                    GtAttr vCenterCommentTextAttr = new GtAttr("text", new GtValue(s));

                    GtAttrList vCenterCommentAl = new GtAttrList();
                    vCenterCommentAl.addAttr(vCenterCommentTextAttr);

                    panel.updateMeta(new GtAttr("info_vcenter_comment", new GtValue(vCenterCommentAl)));
                } else if (domainValue.getStringValue().equals("VMDK")) {
                    disableNodeTypes = ProtectionNWSelectionNode.VMDISK_PROTECTION_GROUPS;
                }
                for (int i = 0; i < disableNodeTypes.size(); i++) {
                    disableNodeTypesAttr.addValue(new GtValue(disableNodeTypes.get(i).booleanValue()));
                }
                al.add(disableNodeTypesAttr);
                panel.updateMeta(new GtAttr("browse_vcenter", new GtValue(al)));

                String rootNode = null;
                GtValueList workItemList = instanceAttrList.getValueListForAttr("work items");
                // Work items passed in as initialValues take precedence over those in the
                // instance.
                if (initialValues != null) {
                    workItemList = initialValues.getValueListForAttr("work items");
                }
                List<String> morefIds = new ArrayList<>();
                String vCenter = null;
                if (workItemList != null) {
                    // Each work item is a JSON string. When several items carry vcenter_name, the
                    // last one wins.
                    for (int j = 0; j < workItemList.size(); j++) {
                        String workItemValue = ((GtValue) workItemList.get(j)).getStringValue();
                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemValue,
                                ProtectionNWSelectionNode.JSON_TYPES_MAP);
                        GtValue vCenterValue = workItem.getAttrList()
                                .getSingleValueForAttr("vcenter_name");
                        if (vCenterValue != null) {
                            vCenter = vCenterValue.getStringValue();
                        }

                        GtValueList clientList = workItem.getAttrList().getValueListForAttr("clients");
                        if (clientList != null) {
                            for (int k = 0; k < clientList.size(); k++) {
                                String type = ((GtValue) clientList.get(k)).getAttrListValue()
                                        .getSingleValueForAttr("type").getStringValue();

                                if (type != null) {
                                    // Non-disk clients add their moref-id as is. Disk clients add
                                    // filename + "vm-morefid" + the VM's moref-id; for example,
                                    // "disk1.vmdk" and "vm-42" give "disk1.vmdkvm-morefidvm-42".
                                    if (!type.equals("VMDisk")) {
                                        GtValue value = ((GtValue) clientList.get(k)).getAttrListValue()
                                                .getSingleValueForAttr("moref-id");
                                        if (value != null) {
                                            morefIds.add(value.getStringValue());
                                        }
                                    } else {
                                        GtValue value = ((GtValue) clientList.get(k)).getAttrListValue()
                                                .getSingleValueForAttr("filename");
                                        GtValue vmMorefId = ((GtValue) clientList.get(k)).getAttrListValue()
                                                .getSingleValueForAttr("moref-id");
                                        if (value != null) {
                                            morefIds.add(value.getStringValue() + "vm-morefid"
                                                    + vmMorefId.getStringValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Tree wiring happens only when at least one vCenter tree is known. A vcenter
                // already in the instance selects the tree directly; otherwise the panel's current
                // vcenter value is the key.
                if (vCenterMap != null && vCenterMap.size() > 0) {
                    GtValue vCenterValue = instanceObject.getAttrList()
                            .getSingleValueForAttr("vcenter");
                    if (vCenterValue != null) {
                        instanceObject.getAttrList().addAttr(new GtAttr("browse_vcenter",
                                new GtValue(vCenterMap.get(vCenterValue.getStringValue()))));
                    } else {
                        GtValue keyValue = panel.getValue("vcenter");

                        // On copy, the vcenter field is offered every known vCenter and may be
                        // left empty; if a work item named a vCenter, it is written into both the
                        // instance and the panel.
                        if (isCopyAction) {
                            ConfigNWVirtualizationTopNode virtualizationNode = getVirtualizationTopNode();
                            vCenterDomainList = virtualizationNode.getVCenters();
                            GtAttr vCenterDomianAttr = new GtAttr("domain", 9);
                            vCenterDomianAttr.addValueList(vCenterDomainList);
                            GtAttr vCenterDisplayDomainAttr = new GtAttr("display_domain", 9);
                            vCenterDisplayDomainAttr.addValueList(vCenterDomainList);

                            GtAttr flagsAttr = new GtAttr("flags", new GtValue("nullok"));
                            al = new GtAttrList();
                            al.addAttr(vCenterDomianAttr);
                            al.addAttr(vCenterDisplayDomainAttr);
                            al.addAttr(flagsAttr);
                            panel.updateMeta(new GtAttr("vcenter", new GtValue(al)));

                            if (vCenter != null) {
                                keyValue = new GtValue(vCenter);
                                instanceObject.getAttrList()
                                        .addAttr(new GtAttr("vcenter", keyValue));
                                panel.setAttr("vcenter",
                                        new GtAttr("vcenter", keyValue));
                            }
                        }

                        // The key is the value's string form. A matching tree sets rootNode from
                        // its "name" and gives the panel its own copy of that tree.
                        if (keyValue != null) {
                            String key = keyValue.toString();
                            GtAttrList treeAttrList = vCenterMap.get(key);
                            if (treeAttrList != null) {
                                rootNode = treeAttrList.getSingleValueForAttr("name").getStringValue();
                                panel.setAttr("browse_vcenter",
                                        new GtAttr("browse_vcenter", new GtValue(treeAttrList.makeCopy())));
                            }
                        }
                    }
                }
                ConfigNWVirtualizationTopNode virtualizationNode = getVirtualizationTopNode();
                // Stored paths for the collected moref ids are turned into a selection tree rooted
                // at rootNode, which stays null if no tree was matched above.
                GtValueList paths = virtualizationNode.getSelectionPaths(vCenter, morefIds,
                        domainValue.getStringValue());
                if (paths != null && paths.size() > 0) {
                    GtAttr setNodeSelectionAttr = getTreeAttr(paths, rootNode, "browse_vcenter");
                    // The panel is given its own copy of the selection tree
                    panel.setSelection("browse_vcenter", setNodeSelectionAttr.makeCopy());
                }
            } else if (selectionType.equals("client")) {
                GtValueList workItemsList = instanceAttrList.getValueListForAttr("work items");
                // A client group with no work items has nothing to remove, so the remove-client
                // button is disabled.
                if (workItemsList == null || (workItemsList != null && workItemsList.size() < 1)) {
                    panel.setReadOnlyState(true, "removeclient_button");
                }
            }
        } else if (operation.equals("create_resource")) {
            panel.setReadOnlyState(true, "removeclient_button");
        }
        GtValue periodValue = getResourceEditorDialog().getInstance().getAttrList()
                .getSingleValueForAttr("period");
        if (periodValue != null) {
            String period = periodValue.getStringValue();
            // For the "up_to_now" period, both end fields are made read-only.
            if (period != null && period.equals("up_to_now")) {
                panel.setReadOnlyState(true, "date_end_interval");
                panel.setReadOnlyState(true, "date_end_units");
            }

        }
        GtValue chooseDynamicClientValue = getResourceEditorDialog().getInstance().getAttrList()
                .getSingleValueForAttr("choose_clients_radio_pane");
        if (chooseDynamicClientValue != null) {
            String chooseDynamicClient = chooseDynamicClientValue.getStringValue();
            // When all clients are chosen, the tag field is made read-only.
            if (chooseDynamicClient != null && chooseDynamicClient.equals("Choose all clients")) {
                panel.setReadOnlyState(true, "tag");
            }

        }
    }

    /**
     * Splits "policy/workflow" at the first "/"; for example, "gold/vm-daily" gives policy "gold"
     * and workflow "vm-daily". Returns the first action's abvVbaName, or null when there is no
     * name, no action has one, or the lookup throws.
     */
    private String getVBAName(final String policyActionSeqName) {
        String vbaName = null;
        if (policyActionSeqName != null) {
            int index = policyActionSeqName.indexOf("/");
            String policyName = policyActionSeqName.substring(0, index);
            String actionSeqName = policyActionSeqName.substring(index + 1);

            try {
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(),
                        policyName);
                GtAttr actionsAttr = policy.getActions(actionSeqName);
                GtValueList actionsValueList = actionsAttr.getValueList();
                for (int i = 0; i < actionsValueList.size(); i++) {
                    GtValue eachActionValue = (GtValue) actionsValueList.get(i);
                    GtValue vbaValue = eachActionValue.getAttrListValue()
                            .getSingleValueForAttr("abvVbaName");

                    if (vbaValue != null) {
                        return vbaValue.getStringValue();
                    }
                }
            } catch (Exception e) {
            }

        }
        return vbaName;
    }

    private boolean containsAction(final String policyAtionSeqValue) throws Exception {

        // The name is split by the NetWorkerUtil helpers instead of indexOf. A failed policy
        // lookup throws to the caller, which ignores it.
        String policyName = NetWorkerUtil.getPolicyNameFromPolicyWorkflowName(policyAtionSeqValue);
        String actionSeqName = NetWorkerUtil.getWorkflowNameFromPolicyWorkflowName(policyAtionSeqValue);

        DataProtectionPolicy dpPolicy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
        GtAttr actionsAttr = dpPolicy.getActions(actionSeqName);
        GtValueList actionsValueList = actionsAttr.getValueList();

        // True only when the workflow's action list is non-null and has at least one entry.
        if (actionsValueList != null && actionsValueList.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Builds a tree selection attribute rooted at the given vCenter from "/"-separated paths.
     */
    public GtAttr getTreeAttr(GtValueList paths, String vCenter, String attrName) {
        // Null paths return the attribute with no value at all, not even the root. Otherwise each
        // "/"-separated path is merged into a shared children tree, reusing nodes whose names
        // match.
        GtAttr treeSelection = new GtAttr(attrName, 9);
        GtAttrList top = new GtAttrList();
        top.addAttr(new GtAttr("name", new GtValue(vCenter)));

        if (paths == null) {
            return treeSelection;
        }

        GtAttr children = new GtAttr("children", 9);

        for (int i = 0; i < paths.size(); i++) {
            GtAttr current = children;

            // StringTokenizer skips empty tokens, so "a//b" and "/a/b" both give the tokens a and
            // b.
            StringTokenizer st = new StringTokenizer(paths.valueAt(i).getStringValue(), "/");
            while (st.hasMoreTokens() && current != null) {
                String tok = st.nextToken();
                GtValueList vl = current.getValueList();
                if (vl != null) {
                    GtAttrList match = null;
                    for (int j = 0; j < vl.size(); j++) {
                        GtAttrList al = vl.valueAt(j).getAttrListValue();
                        String name = al.getSingleValueForAttr("name").getStringValue();
                        // Only the first sibling with the token's name is taken, so paths
                        // "dc/h/vm1" and "dc/h/vm2" share dc and h and end as dc → h → [vm1, vm2].
                        if (name.equals(tok)) {
                            match = al;
                            break;
                        }
                    }
                    if (match != null) {
                        GtAttr ch = match.getAttr("children");
                        if (ch != null) {
                            current = ch;
                            continue;
                        }
                    }
                }

                // A new node gets a children attribute only if more tokens follow, so leaves have
                // none.
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(tok)));
                if (st.hasMoreTokens()) {
                    al.addAttr(new GtAttr("children", 9));
                }
                current.addValue(new GtValue(al));
                if (st.hasMoreTokens()) {
                    vl = current.getValueList();
                    // The list is searched again by name to step into the node just added, taking
                    // the first sibling with that name.
                    for (int j = 0; j < current.getValueList().size(); j++) {
                        al = current.getValueList().valueAt(j).getAttrListValue();
                        if (al.getSingleValueForAttr("name").getStringValue().equals(tok)) {
                            current = al.findAttr("children");
                            break;
                        }
                    }
                }

            }
        }
        top.addAttr(children);
        treeSelection.addValue(new GtValue(top));
        return treeSelection;
    }

    private void resetTables(GtAttrList instanceAttrList, GtValueList workItemList, String resourceName,
                             String resourceTable) {
        // Replaces every row of the instance's resourceTable attribute with the resources that
        // getSelectedResourceListForSelection returns for the work items; the attribute must
        // already exist in the instance.
        GtValueList resourcesForSelection = getSelectedResourceListForSelection(workItemList, resourceName);
        GtAttr resourceTableAttr = instanceAttrList.getAttr(resourceTable);
        resourceTableAttr.getValueList().removeAllElements();
        resourceTableAttr.addValueList(resourcesForSelection);
    }
}
