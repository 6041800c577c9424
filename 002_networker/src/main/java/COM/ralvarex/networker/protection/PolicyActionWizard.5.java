package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;

/* 
    This class is the driver for the wizard construction
*/
public class PolicyActionWizard implements GtActionListener {
    public static String NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE = "abvUseVbaInternalStorage";
    DataProtectionPolicy policy;
    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    private String actionSequenceName;
    private String originalActionName = null;
    private GtAttrList actionProperties;
    private HashMap<String, ActionWizardPage> pageNameToPage;
    public static HashMap<String, String> filtersToDisplayName = new HashMap<>();

    // true when the workflow's backup action is a vmware, vproxy or snapshot backup
    private boolean isVProxySnapshot() {
        String workFlowName = wizard.getPanel().getStringValue("workflowName");
        GtAttr backupAction = policy.getAction(workFlowName, "backup", "attr");
        if (backupAction.getValueList() != null) {
            GtAttrList preActionAl = GtAttr.firstValue(backupAction).getAttrListValue();
            String actionType = preActionAl.getSingleValueForAttr("actionType").getStringValue();
            GtValue actionSubTypeVal = preActionAl.getSingleValueForAttr("abBackupSubtype");
            if (actionType.equalsIgnoreCase("backup") && actionSubTypeVal != null && (actionSubTypeVal.getStringValue()
                    .equalsIgnoreCase("vmware") || actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware-vproxy")
                    || actionSubTypeVal.getStringValue().equalsIgnoreCase("snapshot"))) {
                return true;
            }
        }
        return false;
    }
    
    public class PolicyActionWizardAction extends RemoteAgentWizardInteractionApi.WizardAction {
        public String getName() {
            return "policy action wizard";
        }
        public String getActionTitle() {
            if(isProperties()) {
                return I18N.JI18N(127516, "Modifying Action");
            }
            else
                return I18N.JI18N(127515, "Creating new Action");
        }
        public int getPriority() {
            return 1;
        }

        /**
         * Each mapped page adds its rows in wizard page order inside one table; a page missing
         * from pageNameToPage or returning null adds nothing.
         */
        public String getReviewContents() {
            final StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            for (int i = wizard.getFirstPage(); i != -1; i = wizard.getPageAfter(i)) {
                ActionWizardPage page = pageNameToPage.get(wizard.getPageName(i));
                if (page != null) {
                    final String pageRev = page.getReviewContents();
                    if (pageRev != null)
                        results.append(pageRev);
                }
            }
            results.append("</table>");
            return results.toString();
        }

        /**
         * Builds the action from every wizard page, then writes it and any sibling or
         * parent-reference changes between beginTransaction and endTransaction.
         */
        public String invokeAction() throws Exception {
            GtAttrList action = null;

            // Create and insert start from an empty list; every other mode starts from makeCopy()
            // of actionProperties, so attributes no page sets keep their stored values.
            if (isCreateOrInsert()) {
                action = new GtAttrList();
            } else {
                action = actionProperties.makeCopy();
            }

            // One snapshot of the panel is handed to every page, so all pages read the same
            // content.
            final GtObject wizardContent = wizard.getPanel().getObject(null, false, true);

            for (int i = wizard.getFirstPage(); i != -1; i = wizard.getPageAfter(i)) {
                ActionWizardPage page = pageNameToPage.get(wizard.getPageName(i));
                if (page == null) {
                    continue;
                }
                final GtAttrList al = page.getActionAttributes(wizardContent);
                if (al != null) {
                    // When the VMware page supplies a destination pool, an earlier true
                    // abvUseVbaInternalStorage is replaced by false. The old attribute is removed
                    // before the new one is added, so only one value remains.
                    if (page instanceof VMwareActionSpecificPage) {
                        if(al.getSingleValueForAttr("abvDestinationPool") != null) {
                            GtValue useInternalStorageValue = action.getSingleValueForAttr(NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE);
                            if(useInternalStorageValue != null && useInternalStorageValue.getBooleanValue()) {
                                action.removeAttr(NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE);
                                action.add(new GtAttr(NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE, 
                                                                                          new GtValue(false)));
                            }
                        }
                    }
                    // With "Select", the page's period becomes "reference" and its activity takes
                    // the chosen combo box value. Otherwise the three schedule-selection
                    // attributes are cleared from the action, but only when the combo box
                    // attribute is present.
                    if(NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                        if(wizard.getPanel().getValue("actionScheduleSelection") != null
                                && wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")) {
                            if(al.getAttr("actionSchedulePeriod") != null) {
                                al.removeAttr("actionSchedulePeriod");
                                al.add(new GtAttr("actionSchedulePeriod", new GtValue("reference")));
                            }
                            if(al.getAttr("actionScheduleActivity") != null) {
                                al.removeAttr("actionScheduleActivity");            
                                al.add(new GtAttr("actionScheduleActivity", wizard.getPanel().getValue("actionScheduleSelectionComboBox")));
                                al.removeAttr("actionScheduleSelectionComboBox");
                                al.add(new GtAttr("actionScheduleSelectionComboBox",wizard.getPanel().getValue("actionScheduleSelectionComboBox")));
                            }
                        }
                        else {
                            if(action.getAttr("actionScheduleSelectionComboBox") != null) {
                                action.removeAttr("actionScheduleSelectionComboBox");
                                action.removeAttr("actionSchedulePeriod");
                                action.removeAttr("actionScheduleActivity");
                            }
                        }
                    }
                    // acBrowsePeriod is removed from the action before the page attributes are
                    // merged in, so only a value from a page can survive.
                    if(NetWorkerUtil.isNW194(node.getServiceProvider())) {
                        if(isVProxySnapshot()) {
                            action.removeAttr("acBrowsePeriod");
                        }
                    }
                    GtObject.mergeAttrLists(action, al);
                }
            }
            // Runs after all pages are merged, so an empty value from any page is dropped before
            // the write.
            removeEmptyValueAttr(action);
            policy.beginTransaction();
            final String asName = wizard.getPanel().getStringValue("workflowName");
            // When the workflow was renamed, the actions named in the new attributes are deleted
            // from the old sequence before the update under the new name.
            if (isProperties() && !asName.equals(actionSequenceName)) {
                GtValueList vl = action.getValueListForAttr("actionName");
                policy.deleteActions(node.getServiceProvider(), actionSequenceName, vl);
            }
            policy.updateAction(node.getServiceProvider(), asName, originalActionName, action);
            //handle drivenBy
            if (isInsert() || isCopy()) {
                GtValue myName = action.getSingleValueForAttr("actionName");
                GtValue drivenValue = action.getSingleValueForAttr("actionDrivenBy");
                GtAttr attr = policy.getActionsForActionSequence(asName, "attr");
                if (attr != null && attr.getValueList() != null) {
                    GtValueList vl = attr.getValueList();
                    for (int i=0;i<vl.size();i++) {
                        GtAttrList al = vl.valueAt(i).getAttrListValue();
                        // The new action is already in the sequence after updateAction, so it is
                        // skipped here.
                        if (myName.equals(al.getSingleValueForAttr("actionName")))
                            continue;
                        //drivenBy the same value; if a match, check the drivenByMap
                        GtValue curDriven = al.getSingleValueForAttr("actionDrivenBy");
                        if (!((curDriven == null) && (drivenValue == null) ||
                                ((curDriven != null) && (drivenValue != null) && 
                                curDriven.equals(drivenValue))))
                            continue;
                        // The key is actionType followed by abBackupSubtype when one is set, e.g.
                        // "backup" + "vmware" gives "backupvmware".
                        String actionType = al.getSingleValueForAttr("actionType").getStringValue();
                        String fullActionType = actionType;
                        GtValue val = al.getSingleValueForAttr("abBackupSubtype");
                        if (val != null) {
                            fullActionType = actionType + val.getStringValue();
                        }
                        HashSet<String> driven = ProtectionUtil.drivenByMap.get(fullActionType);
                        // The same key is built for the new action and looked up in the sibling's
                        // driven set.
                        actionType = action.getSingleValueForAttr("actionType").getStringValue();
                        fullActionType = actionType;
                        val = action.getSingleValueForAttr("abBackupSubtype");
                        if (val != null) {
                            fullActionType = actionType + val.getStringValue();
                        }
                        if (driven != null && driven.contains(fullActionType)) {
                            attr = new GtAttr("actionDrivenBy", action.getSingleValueForAttr("actionName"));
                            al.addAttr(attr);
                            policy.updateAction(node.getServiceProvider(), asName, al.getSingleValueForAttr("actionName").getStringValue(),al);
                            // Only the first matching sibling is rewired.
                            break;
                        }
                    }
                }
            }
            
            // When retention is same as backup, remove the acRetentionPeriod & acBrowsePeriod atts
            // from the retention parent reference
            for (int i = wizard.getFirstPage(); i != -1; i = wizard.getPageAfter(i)) {
                ActionWizardPage page = pageNameToPage.get(wizard.getPageName(i));
                if (page == null)
                     continue;
                if (page instanceof CloneActionSpecificPage) {
                    // Only the first clone page counts, and only when a retention parent reference
                    // exists.
                    if (isRetentionSameAsBackup()) {
                        if (getRetnParentRefFromJson() != null) {
                            getRetnParentRefFromJson().removeAttr("acRetentionPeriod");
                            if(NetWorkerUtil.isNW194(node.getServiceProvider())) {
                                    getRetnParentRefFromJson().removeAttr("acBrowsePeriod");
                            }
                            break;
                        }
                    }
                }
             }
            policy.endTransaction(node.getServiceProvider());
            if(isProperties())
                return I18N.JI18N(127518, "Succesfully updated Action");

            return I18N.JI18N(127517, "Succesfully created Action");
        }

        public String undo() throws Exception {
            return null;
        }
        /**
         * Blank storage-node, pool, proxy and VBA names are dropped rather than written as empty
         * strings. A work item filter attribute with no value list is dropped too.
         */
        private void removeEmptyValueAttr(GtAttrList list) {
            removeEmptyStringValueAttr(list, "abvVbaName");
            removeEmptyStringValueAttr(list, "abvProxyName");
            removeEmptyStringValueAttr(list, "acSourceStorageNode");
            removeEmptyStringValueAttr(list, "acDestinationStorageNode");
            removeEmptyStringValueAttr(list, "acDestinationPool");
            GtAttr attr = list.getAttr("actionWorkItemFilter");
            if (attr != null && attr.getValueList() == null) {
                list.removeAttr("actionWorkItemFilter");
            }
        }

        private void removeEmptyStringValueAttr(GtAttrList list, String attrName) {
            GtAttr attr = list.getAttr(attrName);
            // Only the first value is checked, and it must give a non-null string.
            if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null && attr.getValueList().valueAt(0).getStringValue().equals("")) {
                list.removeAttr(attrName);
            }
        }
    }

    /**
     * Each of the four controls (time, clients, levels, save set type) adds its values plus an
     * Exclude flag, unless it is set to no filter. The flag is true only for the reject filter.
     */
    public GtAttr extractPolicyFilterFromUI(String attrName) {
        GtAttrList filters = new GtAttrList();
        GtObject obj = wizard.getPanel().getObject();
        GtAttrList al = obj.getAttrList().getSingleValueForAttr(attrName).getAttrListValue();
        String cal = al.getSingleValueForAttr("time control").getStringValue();
        if (!cal.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            // Start and end times are copied from the panel and renamed, so the panel attributes
            // are not changed.
            GtAttr attr = al.getAttr("filter start time").makeCopy();
            attr.setName("actionWorkItemFilterTimeRangeStart");
            filters.addAttr(attr);
            attr = al.getAttr("filter end time").makeCopy();
            attr.setName("actionWorkItemFilterTimeRangeEnd");
            filters.addAttr(attr);
            filters.addAttr(new GtAttr("actionWorkItemFilterTimeRangeExclude",
                    new GtValue(cal.equals(NetWorkerConstants.GTA_FILTER_REJECT_FILTER))));
        }
        cal = al.getSingleValueForAttr("clients control").getStringValue();
        if (!cal.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            // Only clients whose row checkbox is set are added. If no rows are checked, the
            // attribute is still added with no values.
            GtAttr clients = new GtAttr("actionWorkItemFilterClient", 6);
            GtValueList vl = al.getValueListForAttr("filter clients");
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList row = vl.valueAt(i).getAttrListValue();
                if (row.getSingleValueForAttr("filter checkbox").getBooleanValue()) {
                    clients.addValue(row.getSingleValueForAttr("name").makeCopy());
                }
            }
            filters.addAttr(clients);
            filters.addAttr(new GtAttr("actionWorkItemFilterClientExclude",
                    new GtValue(cal.equals(NetWorkerConstants.GTA_FILTER_REJECT_FILTER))));
        }
        cal = al.getSingleValueForAttr("levels control").getStringValue();
        if (!cal.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            GtAttr attr = new GtAttr("actionWorkItemFilterLevel", 6);
            if (al.getSingleValueForAttr("filter levels full").getBooleanValue()) {
                attr.addValue(new GtValue("full"));
            }
            if (al.getSingleValueForAttr("filter levels incr").getBooleanValue()) {
                attr.addValue(new GtValue("incr"));
            }
            if (al.getSingleValueForAttr("filter levels cincr").getBooleanValue()) {
                // The cumulative incremental checkbox maps to level "1".
                attr.addValue(new GtValue("1"));
            }
            if (al.getSingleValueForAttr("filter levels logs").getBooleanValue()) {
                attr.addValue(new GtValue("txnlog"));
            }
            filters.addAttr(attr);
            filters.addAttr(new GtAttr("actionWorkItemFilterLevelExclude",
                    new GtValue(cal.equals(NetWorkerConstants.GTA_FILTER_REJECT_FILTER))));
        }
        cal = al.getSingleValueForAttr("saveset control").getStringValue();
        if (!cal.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER)) {
            GtAttr attr = new GtAttr("actionWorkItemFilterSavesetType", 6);
            if (al.getSingleValueForAttr("filter savset protectp").getBooleanValue()) {
                attr.addValue(new GtValue("protectpoint"));
            }
            if (al.getSingleValueForAttr("filter savset snapshot").getBooleanValue()) {
                attr.addValue(new GtValue("snapshot"));
            }
            filters.addAttr(attr);
            filters.addAttr(new GtAttr("actionWorkItemFilterSavesetTypeExclude",
                    new GtValue(cal.equals(NetWorkerConstants.GTA_FILTER_REJECT_FILTER))));
        }
        // When all four controls are set to no filter, the attribute is built without a GtValue.
        if (filters.size() == 0) {
            return new GtAttr("actionWorkItemFilter", 9);
        }
        return new GtAttr("actionWorkItemFilter", new GtValue(filters));
    }

    /**
     * Lists each filter sub-attribute. The two time bounds are shown as time only, Exclude flags
     * as reject or accept, and the rest as their value lists. The label is null for names missing
     * from filtersToDisplayName.
     */
    public void getFilterReviewContents(String filterName, ActionWizardPage page, StringBuilder results) {
        GtAttr filter = extractPolicyFilterFromUI(filterName);
        if (filter != null && filter.getValueList() != null) {
            GtAttrList al = filter.getValueList().valueAt(0).getAttrListValue();
            for (int i = 0; i < al.size(); i++) {
                GtAttr attr = (GtAttr) al.elementAt(i);
                String disp = filtersToDisplayName.get(attr.getName());
                String value = null;
                if (!attr.getName().equals("actionWorkItemFilterTimeRangeStart")
                        && !attr.getName().equals("actionWorkItemFilterTimeRangeEnd")) {
                    if (attr.getName().contains("Exclude")) {
                        value = attr.getValueList().valueAt(0).getBooleanValue()
                                ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER;
                    } else if (attr.getValueList() != null) {
                        value = attr.getValueList().valueListToString();
                    }
                } else {
                    StringBuffer buf = new StringBuffer();
                    value = GtUtils.timeOnlyFormatter.formatDate(attr.getValueList().valueAt(0), buf,
                            new FieldPosition(0)).toString();
                }
                page.addReviewItem(results, disp, value);
            }
        }
    }

    /**
     * One row per client in clientsToShow. A row is checked only when filteredClients holds that
     * client; a null filteredClients leaves every row unchecked.
     */
    public GtAttr populateClientFilter(GtValueList filteredClients, GtValueList clientsToShow) {
        GtAttr clients = new GtAttr("filter clients", 9);
        for (GtValue val : clientsToShow) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("name", val));
            al.addAttr(new GtAttr("filter checkbox",
                    new GtValue(filteredClients == null ? false : filteredClients.contains(val))));
            clients.addValue(new GtValue(al));
        }
        return clients;
    }

    /**
     * If the workflow's group has clients, only those are offered. Filtered clients outside the
     * group are removed from filterClients in place, after a message naming them. Otherwise all
     * "NSR client" resources are offered.
     */
    private GtAttr getFilterClientAttr(GtValueList filterClients, String asName) {
        GtAttr filterClientAttr = null;
        GtValueList clientsInSelection = null;
        GtAttrList workFlow = policy.getActionSequence(asName);
        GtValue group = workFlow.getSingleValueForAttr("workflowGroups");
        if (group != null) {
            clientsInSelection = getClients(group);
        }
        if (clientsInSelection != null && clientsInSelection.size() != 0) {
            // filtered clients that are not in the group are dropped, and the user is told so
            GtValueList clientsDiff = getFilteredClientsToRemove(clientsInSelection, filterClients);
            if (clientsDiff != null && clientsDiff.size() > 0) {
                // The plural message is used for two or more clients. In both cases {0} receives
                // the whole list as one argument.
                if (clientsDiff.size() > 1) {
                    GwtDialog.messageDialog(node.getServiceProvider(),
                            MessageFormat.format(I18N.JI18N(139046,
                            "{0} are removed from Filters\\Clients section, since they are not in the associated group."),
                            clientsDiff));
                } else {
                    GwtDialog.messageDialog(node.getServiceProvider(),
                            MessageFormat.format(I18N.JI18N(139047,
                            "{0} is removed from Filters\\Clients section, since it is not in the associated group."),
                            clientsDiff));
                }
                for (int i = 0; i < clientsDiff.size(); i++) {
                    if (filterClients != null && filterClients.contains(clientsDiff.get(i))) {
                        filterClients.remove(clientsDiff.get(i));
                    }
                }
            }
            filterClientAttr = populateClientFilter(filterClients, clientsInSelection);
        } else {
            GtValueList allClients = NetWorkerUtil.getDomainForResourceType(node, "NSR client", null);
            filterClientAttr = populateClientFilter(filterClients, allClients);
        }
        return filterClientAttr;
    }

    // returns the filtered clients that are not among the clients to show
    private GtValueList getFilteredClientsToRemove(GtValueList clientsToShow, GtValueList filteredClients) {
        GtValueList clientsDiff = new GtValueList();
        if (filteredClients != null && filteredClients.size() > 0 && clientsToShow != null && clientsToShow.size() > 0) {
            for (int i = 0; i < filteredClients.size(); i++) {
                GtValue client = (GtValue) filteredClients.get(i);
                if (!clientsToShow.contains(client)) {
                    clientsDiff.add(client);
                }
            }
        }
        return clientsDiff;
    }

    /**
     * Returns an empty list for a null group. If the lookup throws, including a failed cast of the
     * node, a dialog is shown and the empty list is returned.
     */
    private GtValueList getClients(GtValue group) {
        GtValueList clients = new GtValueList();
        if (group != null) {
            try {
                String[] path = {node.getServer(), NetWorkerConstants.GTV_NSRTYPE_PROTECTION_GROUP_PL};
                ProtectionNWSelectionNode selectionNode = (ProtectionNWSelectionNode) node.getServiceProvider()
                        .getNode(NetWorkerConstants.GTV_TASK_PROTECTION, null, path, false);
                GtAttrList scn = selectionNode.getSelection(group);
                if (scn != null) {
                    clients = scn.getValueListForAttr("work item desc");
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            }
        }
        return clients;
    }
}
