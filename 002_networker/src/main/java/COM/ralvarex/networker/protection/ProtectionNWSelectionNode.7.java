package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode {


    // ---------------------------------------------
    // HELPER METHODS
    // ---------------------------------------------

    protected Map<String, GtValueList> getAllActionSeqPolicies()
        throws Exception {

        // Callers look up the four lists by these exact keys, so renaming one here also means
        // changing resetQueryTables. Every key is present even when no policy is found, and its
        // list is then empty.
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
        // A null policy list leaves all four lists empty.
        if (dpPolicies != null) {
            for (int i = 0; i < dpPolicies.size(); i++) {
                DataProtectionPolicy dpPolicy = dpPolicies.get(i);
                String policyName = dpPolicy.getPolicyName();
                queryPoliciesList.add(new GtValue(policyName));

                GtValueList actionsList = dpPolicy.getActionNames(null);
                if (actionsList != null) {
                    for (GtValue actionValue : actionsList) {
                        // Action names shared by several policies are added once, and first-seen
                        // order is kept. The check is a linear scan using GtValue equality.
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
                                ((GtValue)actionSeqsValueList.get(j)).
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
                            // The same workflow name can occur under several policies.
                            // actionSeqPoliciesList keeps one display entry per policy and
                            // workflow pair, while the query list holds each workflow name only
                            // once.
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

    private void addRelativeDate(GtValueList workItemsValueList,
                            String name,
                            GtAttr datePrev,
                            GtAttr dateUnit,
                            boolean isStartTime) {

        // If either attribute is absent, no work item is added.
        if ((datePrev == null) || (dateUnit == null)) {
            return;
        }
        // Only the first value of each attribute is used. For example, name "start", interval 3
        // and unit "days" with isStartTime true gives "start=3 days ago".
        int interval =
            datePrev.getValueList().getFirstValue().getIntValue();
        String unit =
            dateUnit.getValueList().getFirstValue().getStringValue();
        String valueString = name + "=" + interval + " " + unit;
        workItemsValueList.add(
            new GtValue(isStartTime ? valueString + " ago" : valueString));
    }

    public boolean doSortChildren() {
        // Children of this node are always sorted.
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

        // A null date leaves insObj unchanged.
        if (dateVal == null) {
            return;
        }

        String date = dateVal.getStringValue();
        // StringTokenizer skips empty tokens, so "3  days" with two spaces parses the same as "3
        // days". Any tokens after the unit are ignored.
        StringTokenizer st = new StringTokenizer(date, " ", false);
        if (!st.hasMoreTokens()) {
            Debug.println(0,
                "ProtectionNWSelectionNode.setRelativeDate() does not have " +
                    "inverval date=" + date);
            return;
        }
        int inverval = 0;
        try {
            // A non-integer such as "1.5" throws here. The method then returns without adding
            // either attribute.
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
        // Units match case-insensitively in singular or plural form, but the stored unit is always
        // plural. For example, "2 Week" with addAgo true stores interval 2 and unit "weeks ago".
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
        // Both attributes are added together, and only after the number and the unit have both
        // parsed, so the object never gets an interval without a unit.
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

        GtAttr returnAttr = new GtAttr(resourceAttrName, 9);
        // valueList must not be null. Each row lists the select column first and the name column
        // second.
        for (GtValue val: valueList) {
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr(selectColumn,
                        new GtValue((resourceList != null) ? resourceList.contains(val) : false));
            al.addAttr(attr);
            attr = new GtAttr(nameColumn,
                        6);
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

        GtObject workItemsPanelMeta = null;
        // Any table name other than "addclient_client_table" gets the NAS device panel. tableName
        // must not be null.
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
            ((GtValue)workItemsPanelAttr.getValueList().get(0)).
                getAttrListValue().findAttr("components");
        ((GtValue)workItemsPanelCompAttr.getValueList().get(0)).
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

        GtAttr tableColumns = new GtAttr("components", 9);
        GtAttrList tableCompsValueList = new GtAttrList();
        // The checkbox column is added before any tab columns, so it stays first in the table's
        // components.
        tableCompsValueList.add(
            ProtectionUtil.createColumn("select", 0, 0,
                I18N.JI18N(141886, "Selected Clients"),
                "CheckBox",
                "boolean"
            ));
        GtAttrList resourceTableAttrList =
            ((GtValue)resourceTable.getValueList().get(0)).getAttrListValue();
        GtValueList columnsValueList =
            resourceTableAttrList.getAttr("columns").getValueList();
        // "select" goes in at index 0 of both columns and widths, which keeps each width aligned
        // with its column. The select column gets a width of 100.
        columnsValueList.add(0, new GtValue("select"));
        GtValueList widthsValueList =
            resourceTableAttrList.getAttr("widths").getValueList();
        widthsValueList.add(0, new GtValue(100));
        resourceTableAttrList.add(new GtAttr("editable_columns", new GtValue("select")));
        for (int i = 0; i < resourceTabsValueList.size(); i++) {
            String eachTab = null;
            GtAttr eachTabAttr = null;
            // A mapped tab name is preferred, and the plain tab name at the same index is the
            // fallback. The mapped list is read by index, so when it is present it needs an entry
            // for every tab.
            if (resourceTabsMappedValueList != null && resourceTabsMappedValueList.get(i) != null) {
                eachTab = ((GtValue)resourceTabsMappedValueList.get(i)).getStringValue();
                eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
            }
            if (eachTabAttr == null) {
                eachTab = ((GtValue)resourceTabsValueList.get(i)).getStringValue();
                eachTabAttr = resourceMetaAttrList.findAttr(eachTab);
            }
            if (eachTabAttr != null) {
                GtValueList tabColumnsValueList =
                    ((GtValue)eachTabAttr.getValueList().get(0)).
                        getAttrListValue().findAttr("components").getValueList();
                GtAttrList eachTableColumnAttrList =
                        ((GtValue)tabColumnsValueList.get(0)).
                            getAttrListValue();
                // Every tab's columns get xPos and yPos set to 0, so columns taken from separate
                // tabs can sit together in a single table.
                for (int j=0; j<eachTableColumnAttrList.size(); j++) {
                    GtAttr eachColumn = (GtAttr)eachTableColumnAttrList.get(j);
                    ((GtValue)eachColumn.
                        getValueList().get(0)).
                            getAttrListValue().
                                add(new GtAttr("yPos", new GtValue(0)));
                    ((GtValue)eachColumn.
                        getValueList().get(0)).
                            getAttrListValue().
                                add(new GtAttr("xPos", new GtValue(0)));
                }
                tableCompsValueList.addAll(eachTableColumnAttrList);
            }
        }
        tableColumns.addValue(new GtValue(tableCompsValueList));
        ((GtValue)resourceTable.getValueList().get(0)).
            getAttrListValue().add(tableColumns);
        GtAttr tableCellConstraints =
            new GtAttr("cell_constraints", new GtValue("2, 4, 9, 1"));
        GtAttrList resourceTableAttr = ((GtValue)resourceTable.getValueList().
            get(0)).getAttrListValue();
        GtAttr flagAttr = resourceTableAttr.getAttr("flags");
        // The "flags" attribute must already exist in the table meta, because only a value is
        // appended to it here.
        flagAttr.addValue(new GtValue("enable_search"));
        GtAttr returnResourceTable = new GtAttr(tableName, 9);
        // The cell constraints are inserted at the front of the table's attribute list, ahead of
        // the entries already there.
        resourceTableAttr.add(0, tableCellConstraints);
        returnResourceTable.addValueList(resourceTable.getValueList());
        return (returnResourceTable);
    }

    public void customizeCopyProcess(GtObject dialogMeta,
                                    GtObject instance,
                                    GtAttrList initialValues)
        throws Exception {
        // customizeForCopy takes the instance before the dialog meta, which is the reverse of this
        // method's parameter order.
        customizeForCopy(instance, dialogMeta, initialValues);
    }

    @Override
    public void processPostCommit() {
        // display the selected (or default) node unless it is this one
        RapResourceNode node = null;
        if (getSelectionManager() != null) {
            // Only the first selected node is used, so the selection must not be empty.
            node = (RapResourceNode)getSelectionManager().getSelection()[0];
        } else {
            node = getNode(getServiceProvider());
        }
        // Redisplay is skipped when the chosen node is this one.
        if (node != this) {
            node.displayObject();
        }
    }

    @Override
    public void refresh() {
        if (getSelectionManager() != null) {
            super.refresh();
        } else {
            // With no selection manager, the node returned by getNode is refreshed instead of this
            // one.
            getNode(getServiceProvider()).refresh();
        }
    }
}
