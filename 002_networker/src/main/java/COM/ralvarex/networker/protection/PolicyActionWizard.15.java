package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.util.HashMap;
import java.util.Map;

/**
 * Action wizard for a data protection policy. Each inner page supplies its own review text and the
 * attributes it adds to the action.
 */
public class PolicyActionWizard implements GtActionListener {

    private static final GtValue DEFAULT_VALUE = new GtValue("Default");
    DataProtectionPolicy policy;
    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    private String actionSequenceName;
    private GtAttrList actionProperties;
    /**
     * True means the pool list no longer holds the Default pool. It becomes false only when an
     * existing action already uses Default, and processPage sets it back to true after reloading
     * the list once.
     */
    private boolean defaultPoolRemoved = true;

    /**
     * Builds the review text and action attributes for the app consistent quiesce options. What it
     * sends depends on whether applications are quiesced along with VM backups or in separate app
     * backups.
     */
    public class VProxy93AppConsistentOptionsPage extends ActionWizardPage {

        private Map<String, String> ruleResIdMap = new HashMap<String, String>(); // exclusion rule display name -> rule resource id

        @Override
        public String getReviewContents() {

            StringBuilder results = new StringBuilder();

            // App Consistent
            String tlogVal = getReviewItemValue("abvProxyTransactionLogBackup");
            addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_TRANSACTION_LOG_STR, tlogVal);

            addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_UNAME_STR,
                    getReviewItemValue("abvProxySysAdminUserName"));
            // The password is never shown; the review always prints a fixed mask.
            addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_PASSWD_STR, "*******");

            String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
            // Only separate app backups show app admin and SQL settings. Every other type shows
            // the quiesce timeout instead.
            if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
                addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_APPADMIN_UNAME_STR,
                        getReviewItemValue("abvProxyTierAppAdminUserName"));
                addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_APPADMIN_PASSWD_STR, "*******");

                addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_PROMOTE_FULL_BACKUPS_STR,
                        getReviewItemValue("app consistent promote full backups"));
                addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_DETECT_AAG_CFI_STR,
                        getReviewItemValue("app consistent detect aag cfi"));
                addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_EXCLUSION_RULE_STR,
                        getReviewItemValue("app consistent exclusion rule"));

                String clientOverride = getReviewItemValue("app consistent client overrides behavior");
                // If no override behaviour is set, no review row is added. Any value other than
                // clientCanNotOverride is shown as can-override.
                if (clientOverride != null) {
                    if (clientOverride.equals("clientCanNotOverride")) {
                        addReviewItem(results, NetWorkerConstants.NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP,
                                NetWorkerConstants.NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE_DISP);
                    } else {
                        addReviewItem(results, NetWorkerConstants.NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP,
                                NetWorkerConstants.NSRJSONVAL_CLIENTS_CAN_OVERRIDE_DISP);
                    }
                }
            } else {
                addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR,
                        getReviewItemValue("abvProxyQuiesceTimeout") + " minutes");
            }

            return results.toString();
        }

        @Override
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();

            GtAttr attr = null;

            attr = wizardContent.getAttrList().getAttr("abvProxyTransactionLogBackup");
            al.addAttr(attr);

            // Assumes the transaction log attribute exists and has a first value. A missing
            // attribute fails here.
            boolean tlogVal = ((GtValue) attr.getValueList().get(0)).getBooleanValue();
            if (tlogVal) {
                // Any radio choice other than the interval one is sent as end-of-backup.
                String tlogRadioOption = wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio tlog");
                if (tlogRadioOption.equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_TLOG_INTERVAL)) {
                    tlogRadioOption = "abvProxyRunTlogInterval";
                } else {
                    tlogRadioOption = "abvProxyRunTlogEndOfBackup";
                }
                attr = new GtAttr("abvProxyRunTlogOption", new GtValue(tlogRadioOption));
                al.addAttr(attr);
            }

            // The sysadmin credentials are kept here so they can stand in
            // for empty app admin credentials below.
            String sysAdminUser = null;
            attr = wizardContent.getAttrList().getAttr("abvProxySysAdminUserName");
            if (attr != null && attr.getValueList() != null) {
                al.addAttr(attr);
                sysAdminUser = attr.getValueList().getFirstValue().getStringValue();
            }

            String sysAdminPassword = null;
            attr = wizardContent.getAttrList().getAttr("abvProxySysAdminPassword");
            if (attr != null && attr.getValueList() != null) {
                al.addAttr(attr);
                sysAdminPassword = attr.getValueList().getFirstValue().getStringValue();
            }

            GtAttr appProtectionType = wizardContent.getAttrList().getAttr("vProxy quiesce application protection type");
            
            if (appProtectionType != null) {
                String protectionTypeAttr = ((GtValue) appProtectionType.getValueList().get(0)).getStringValue();

                // Only the timeout is sent for this type. A protection type that matches neither
                // branch adds nothing after the sysadmin credentials.
                if (protectionTypeAttr.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
                    attr = wizardContent.getAttrList().getAttr("abvProxyQuiesceTimeout");
                    if (attr != null && attr.getValueList() != null) {
                        // The timeout is rebuilt as an int value, so a different value type in the
                        // form is converted.
                        int timeout = attr.getValueList().getFirstValue().getIntValue();
                        attr = new GtAttr("abvProxyQuiesceTimeout", new GtValue(timeout));
                        al.addAttr(attr);
                    }
                } else if (protectionTypeAttr.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
                    // Empty app admin credentials fall back to the sysadmin
                    // ones when the credentials option is set.
                    attr = wizardContent.getAttrList().getAttr("abvProxyTierAppAdminUserName");
                    // This is read from the panel, not from wizardContent. When it is false, an
                    // empty app admin field adds no attribute at all.
                    final boolean appAdminCredsOption = wizard.getPanel()
                            .getValue("app consistent app admin credentials option").getBooleanValue();
                    // A missing attribute and an empty string are handled the same way. Either one
                    // falls back to the sysadmin value, provided the option is set and a sysadmin
                    // value was found.
                    if (attr != null && attr.getValueList() != null
                            && !attr.getValueList().getFirstValue().getStringValue().isEmpty()) {
                        al.addAttr(attr);
                    } else if (appAdminCredsOption && sysAdminUser != null) {
                        al.add(new GtAttr("abvProxyTierAppAdminUserName",
                                new GtValue(sysAdminUser)));
                    }
                    attr = wizardContent.getAttrList().getAttr("abvProxyTierAppAdminPassword");
                    if (attr != null && attr.getValueList() != null
                            && !attr.getValueList().getFirstValue().getStringValue().isEmpty()) {
                        al.addAttr(attr);
                    } else if (appAdminCredsOption && sysAdminPassword != null) {
                        al.add(new GtAttr("abvProxyTierAppAdminPassword",
                                new GtValue(sysAdminPassword)));
                    }

                    // Every SQL tier-2 setting is nested in this one attribute, as a single
                    // GtValue holding sqlAttrs.
                    attr = new GtAttr("abvProxySQLTier2Props");

                    GtAttrList sqlAttrs = new GtAttrList();

                    GtAttr sqlAttr = wizardContent.getAttrList().getAttr("app consistent promote full backups");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        boolean promoteFullBackups = ((GtValue) sqlAttr.getValueList().get(0)).getBooleanValue();
                        sqlAttrs.add(new GtAttr("abvProxySqlPromoteToFull", new GtValue(promoteFullBackups)));
                    }

                    sqlAttr = wizardContent.getAttrList().getAttr("app consistent detect aag cfi");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        boolean detectAagCfi = ((GtValue) sqlAttr.getValueList().get(0)).getBooleanValue();
                        sqlAttrs.add(new GtAttr("abvProxySQLDetectAAGFCI", new GtValue(detectAagCfi)));
                    }

                    // SQL exclusion rule properties ( resource Id of Rule )
                    sqlAttr = wizardContent.getAttrList().getAttr("app consistent exclusion rule");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        String exclusionVal = ((GtValue) sqlAttr.getValueList().get(0)).getStringValue();
                        // The display name is turned into a rule resource id. A name that is not
                        // in the map gives a null id.
                        sqlAttrs.add(new GtAttr("abvProxySQLExcludeRuleId", new GtValue(ruleResIdMap.get(exclusionVal))));
                    }

                    // Client override properties
                    sqlAttr = wizardContent.getAttrList().getAttr("app consistent client overrides behavior");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        String overrideVal = ((GtValue) sqlAttr.getValueList().get(0)).getStringValue();
                        sqlAttrs.add(new GtAttr("abvProxySQLClientOverridesBehavior", new GtValue(overrideVal)));
                    }

                    // schedule period and activity pattern
                    String levelOption = wizard.getPanel().getRadioSelectedInPanel("app consistent level radio");
                    // Any option other than weekly by day is sent as a monthly period.
                    if (levelOption.equals(NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY)) {
                        sqlAttrs.addAttr(new GtAttr("abvProxySQLactionSchedulePeriod", new GtValue("week")));
                    } else {
                        sqlAttrs.addAttr(new GtAttr("abvProxySQLactionSchedulePeriod", new GtValue("month")));
                    }

                    // Copied so that renaming it does not rename the activity pattern held by the
                    // panel's schedule attribute.
                    sqlAttr = ((GtValue) wizard.getPanel().getAttr("app consistent schedule pattern").getValueList()
                            .firstElement()).getAttrListValue().getAttr("activities_pattern").makeCopy();
                    sqlAttr.setName("abvProxySQLactionScheduleActivity");
                    sqlAttrs.add(sqlAttr);

                    attr.addValue(new GtValue(sqlAttrs));
                    al.addAttr(attr);
                }
            }
            return al;
        }
    }

    /**
     * Page for a VMware backup action. It limits the VBA list to the workflow group's vCenter and
     * the pool list to Data Domain backup pools.
     */
    public class VMwareActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;

        public VMwareActionSpecificPage() {
            super();
        }

        @Override
        public boolean isPageValid() {
            return true;
        }

        @Override
        public void preProcessPage(GtActionEvent e) {
            if (!initialized) {

                // The VBA list is rebuilt before the pool list. Both need updateMeta to run before
                // populateExistingValue can select saved values in them.
                updateVBAList();

                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));

                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                if (actionProperties != null) {
                    GtValue poolValue = actionProperties
                            .getSingleValueForAttr("abvDestinationPool");
                    // if the existing action uses the Default pool,
                    // add it back to the pool list.
                    if (poolValue != null) {
                        if (poolValue.equals(DEFAULT_VALUE)) {
                            // The Backup/Data Domain filter can leave out the Default pool. It is
                            // added here so an action that already uses Default can still show its
                            // current value.
                            domain.getValueList().add(DEFAULT_VALUE);
                            defaultPoolRemoved = false;
                        }
                    }
                }

                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                GtAttr attr = new GtAttr("abvDestinationPool",
                        new GtValue(al));
                wizard.getPanel().updateMeta(attr);

                // Saved values are only restored when editing. Create and insert start blank.
                if (!isCreateOrInsert()) {
                    populateExistingValue("abvVbaName");
                    populateExistingValue("abvDestinationPool");
                }
                // The lists are built once per wizard run, so going back to this page keeps the
                // user's choices.
                initialized = true;
            }
            super.preProcessPage(e);
        }

        private void updateVBAList() {
            // limit the VBA list to the vCenter of the workflow's group
            String actionSequenceName = wizard.getPanel().getStringValue("workflowName");
            GtAttrList actionSequence = policy.getActionSequence(actionSequenceName);
            GtValue groupValue = actionSequence.getSingleValueForAttr("workflowGroups");
            GtAttrList filterList = null;
            // With no workflow group, filterList stays null and every VBA server is listed.
            if (groupValue != null) {
                ProtectionNWSelectionNode selectionNode = ProtectionNWSelectionNode
                        .getNode(node.getServiceProvider());
                try {
                    GtValueList workItemList = new GtValueList();
                    GtAttrList selectionAttrList = selectionNode.getSelection(groupValue);
                    if (selectionAttrList != null) {
                        workItemList = selectionAttrList.getValueListForAttr("work items");
                    }

                    // Only the first work item's vCenter is used. Work items in other vCenters do
                    // not widen the list.
                    if (workItemList != null && workItemList.size() > 0) {
                        // use the vCenter of the first work item.
                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(
                                ((GtValue) workItemList.get(0)).getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
                        GtValue vCenterValue = workItem.getAttrList()
                                .getSingleValueForAttr("vcenter_name");

                        if (vCenterValue != null) {
                            GtAttr vCenterAttr = new GtAttr("vCenter Host", vCenterValue);
                            if (filterList == null) {
                                filterList = new GtAttrList();
                            }
                            filterList.add(vCenterAttr);
                        }
                    }
                } catch (Exception err) {
                    GwtDialog.exceptionDialog(node.getServiceProvider(), err);
                }

            }

            GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR VBA Server", filterList);
            GtAttrList al = new GtAttrList();
            al.addAttr(domain);
            GtAttr attr = new GtAttr("abvVbaName", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
        }

        @Override
        public boolean processPage(GtActionEvent e) {
            String name = e.getName();
            String command = e.getCommand();
            // This only runs while the Default pool is still offered. After one reload the flag is
            // true, so later VBA changes don't query the pools again.
            if (!defaultPoolRemoved && command.equals("selectionChanged")
                    && name.equals("abvVbaName")) {

                Object dataObj = e.getData();
                if (dataObj != null) {
                    String data = (String) dataObj;
                    // An empty selection leaves the Default pool in the list. Only a real VBA
                    // choice drops it.
                    if (!data.equals("")) {
                        // once a VBA is chosen, reload the pool list
                        // without the Default pool.

                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                        filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));

                        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("abvDestinationPool",
                                new GtValue(al));
                        wizard.getPanel().updateMeta(attr);
                        // Set only after updateMeta, so the list shown and the flag agree.
                        defaultPoolRemoved = true;
                    }
                }
            }
            return true;
        }

        @Override
        public boolean postProcessPage(GtActionEvent e) {
            // The group check only runs on create or copy, when moving forward, with a VBA chosen,
            // and for a backup/vmware action.
            if (isCreate() || isCopy()) {
                if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
                    if (wizard.getPanel().getStringValue("abvVbaName") != null) {
                        GtValue type = wizard.getPanel().getValue("actionType");
                        GtValue subtype = wizard.getPanel().getValue("abBackupSubtype");
                        if (type.getStringValue().equals("backup") && subtype.getStringValue().equals("vmware")) {

                            // Single-element arrays act as out parameters for the group's work
                            // item type and subtype.
                            String[] wiType = new String[1];
                            String[] wiSubType = new String[1];
                            // the workflow's group must hold VMware work items.
                            getCurrentGroupsWorkItemType(wiType, wiSubType);
                            // A group with no work item type is also rejected.
                            if (wiType[0] == null || !wiType[0].equals("vmware")) {
                                GwtDialog.exceptionDialog(node.getServiceProvider(),
                                        I18N.JI18N(141818,
                                                "Before adding a Backup VMware action with an assigned VBA you must choose a Workflow with an assigned VMware Group."));

                                // Returning false keeps the wizard on this page.
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder();
            // The same storage node lookup feeds getActionAttributes, so the review matches what
            // is saved.
            GtAttr attr = getStorageNodeAttr("abDestinationStorageNode", "vmware storage node");
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR,
                    GtAttr.firstValue(attr).getStringValue());
            addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR,
                    getReviewItemValue("vmware retention period"));
            addReviewItem(results, NetWorkerConstants.GTA_VMWARE_VBA_NAME_STR,
                    getReviewItemValue("abvVbaName"));
            addReviewItem(results, NetWorkerConstants.GTA_VMWARE_VBA_SAVE_TYPE_STR,
                    getReviewItemValue("abvVbaSaveType"));
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR,
                    getReviewItemValue("abvDestinationPool"));

            return results.toString();
        }

        @Override
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();

            GtAttr attr = null;

            // storage node
            attr = getStorageNodeAttr("abDestinationStorageNode", "vmware storage node");
            al.addAttr(attr);

            // retention period
            attr = wizardContent.getAttrList().getAttr("vmware retention period").makeCopy();
            attr.setName("abRetentionPeriod");
            al.addAttr(attr);

            // vba name
            attr = wizardContent.getAttrList().getAttr("abvVbaName");
            // This mutates the wizard content attribute. An unset VBA name is sent as an empty
            // string instead of having no value.
            if (attr.getValueList() == null) {
                attr.addValue(new GtValue(""));
            }
            al.addAttr(attr);

            // vba save type
            al.addAttr(wizardContent.getAttrList().getAttr("abvVbaSaveType"));

            // destination pool
            attr = wizardContent.getAttrList().getAttr("abvDestinationPool");
            al.addAttr(attr);

            return al;
        }
    }

    /**
     * Page for an index generation action. It holds the index type and a client filter.
     */
    public class GenerateIdxActionSpecificPage extends ActionWizardPage {

        boolean initialized = false;

        public GenerateIdxActionSpecificPage() {
            super();
        }

        @Override
        public boolean isPageValid() {
            // The page can only move on once the index filter is valid.
            return isFilterValid("indexfilter");
        }

        @Override
        public void preProcessPage(GtActionEvent e) {
            if (!initialized) {
                // Only a new action starts with a filter over all clients. Editing keeps the saved
                // filter.
                if (isCreateOrInsert()) {
                    // start off with a filter over all clients.
                    GtValueList allClients = NetWorkerUtil.getDomainForResourceType(node, "NSR client", null);
                    GtAttr cf = populateClientFilter(null, allClients);
                    GtAttrList al = new GtAttrList();
                    al.addAttr(cf);
                    // The path names the client list inside the indexfilter group, so only that
                    // part of the filter is replaced.
                    wizard.getPanel().setAttr("indexfilter.filter clients", new GtAttr("indexfilter", new GtValue(al)));
                }
            }
            super.preProcessPage(e);
        }

        @Override
        public boolean processPage(GtActionEvent e) {
            return true;
        }

        @Override
        public boolean postProcessPage(GtActionEvent e) {
            return true;
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder();
            addReviewItem(results, NetWorkerConstants.GTA_GENERATE_IDX_TYPE_STR,
                    getReviewItemValue("agGenerateIndexType"));
            getFilterReviewContents("indexfilter", this, results);
            return results.toString();
        }

        @Override
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();
            al.addAttr(wizardContent.getAttrList().getAttr("agGenerateIndexType"));
            al.addAttr(extractPolicyFilterFromUI("indexfilter"));
            return al;
        }

    }

    /**
     * Page for a test connectivity action. Its only setting is whether every client must succeed.
     */
    public class TestConnectivityActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;

        public TestConnectivityActionSpecificPage() {
            super();
        }

        @Override
        public boolean isPageValid() {
            return true;
        }

        @Override
        public boolean processPage(GtActionEvent e) {
            return true;
        }

        @Override
        public boolean postProcessPage(GtActionEvent e) {
            return true;
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder();

            addReviewItem(results, NetWorkerConstants.GTA_TEST_CONNECTIVITY_SECCESS_CIRTERIA_STR,
                    getReviewItemValue("acAllClientsMustSucceed"));

            return results.toString();
        }

        @Override
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();

            boolean allClientsMustSucceed;

            GtAttr attr = null;
            // acAllClientsMustSucceed
            attr = wizardContent.getAttrList().getAttr("acAllClientsMustSucceed");

            // The success flag is only sent when it has a first value.
            if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
                GtAttr attr2 = new GtAttr("acAllClientsMustSucceed", 5);
                // The value is copied into a new attribute rather than passing the wizard content
                // attribute itself.
                allClientsMustSucceed = attr.getValueList().valueAt(0).getBooleanValue();
                attr2.addValue(new GtValue(allClientsMustSucceed));
                al.addAttr(attr2);
            }

            return al;
        }
    }

}
