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
import COM.ralvarex.gwt.gtpanel.components.CheckBoxGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

/**
 * The wizard to create policy/workflow action
 * 
 */
public class PolicyActionWizard implements GtActionListener
{

    /**
     * Wizard page for a clone action: source and destination storage nodes, destination pool,
     * retention, delete source, the DD retention lock, and an optional clone filter.
     */
    public class CloneActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;
        /**
         * Gates filter validation, the filter review lines and the filter attributes sent in
         * getActionAttributes.
         */
        boolean showFilter = false;

        public CloneActionSpecificPage() {
            super();
        }

        public boolean isPageValid() {

            if (showFilter) {
                return isFilterValid("clonefilter");
            }
            return true;
        }

        public void preProcessPage(GtActionEvent e) {
            String drivenBy = 
                wizard.getPanel().getStringValue("actionDrivenBy");

            // Before NW 19.4, or for a vProxy snapshot, the browse period is hidden and the
            // checkbox covers retention only.
            if (!NetWorkerUtil.isNW194(node.getServiceProvider()) || isVProxySnapshot()) {
                wizard.getPanel().setFlagForAttrInPanel("acBrowsePeriod", "invisible", true);
                wizard.getPanel().setFlagForAttrInPanel("acBrowsePeriodComment", "invisible", true);
                // relabel the checkbox as "keep retention same as backup"
                GtAttr attr = new GtAttr("display_name",new GtValue(NetWorkerConstants.GTA_CLONE_RET_SAMEAS_BKP_STR));
            
                GtAttrList al = null;
                al = new GtAttrList(attr);

                wizard.getPanel().updateMeta(new GtAttr("acRetSameAsBkp", new GtValue(al)));

            }

            // This one-time setup runs only on the first entry to the page, so going back and
            // forth keeps what the user entered.
            if (!initialized) {
                // The destination pool choices are limited to pools whose type is "Backup Clone".
                GtAttr poolTypeAttr = new GtAttr("pool type");
                GtValueList poolTypeValueList = new GtValueList();
                poolTypeValueList.add(new GtValue("Backup Clone"));
                poolTypeAttr.addValueList(poolTypeValueList);
                GtAttrList filter = new GtAttrList();
                filter.addAttr(poolTypeAttr);
                
                GtAttr domain =
                    NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                GtAttr attr = new GtAttr("acDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);

                if (!isCreateOrInsert())
                    populateExistingValue("acDestinationPool");
                else {
                    // A new action starts with an empty destination pool and storage node instead
                    // of whatever the panel held before.
                    wizard.getPanel().setAttr("acDestinationPool", new GtAttr("acDestinationPool", new GtValue("")));
                    wizard.getPanel().setValueForAttrInPanel("acDestinationStorageNode", new GtValue(""));
                }
                // Add source storage node support.
                al = new GtAttrList();
                al.addAttr(storageNodes.makeCopy());
                al.addAttr(storageNodesDisplay.makeCopy());
                attr = new GtAttr("acSourceStorageNode", new GtValue(
                        al));
                wizard.getPanel().updateMeta(attr);

                if (!isCreateOrInsert())
                    populateExistingValue("acSourceStorageNode");
                else 
                    wizard.getPanel().setValueForAttrInPanel("acSourceStorageNode", new GtValue(""));

                // On create or insert, the clone's retention and browse period are seeded from the
                // action named in actionDrivenBy.
                if (drivenBy != null && isCreateOrInsert()) {
                    DataProtectionPolicy.PolicyActionIterator actions = policy.actionIterator(actionSequenceName);
                    while (actions.hasNext()) {
                        GtAttrList action = actions.next();

                        String actionName = action.getSingleValueForAttr("actionName").getStringValue();

                        if (actionName.equals(drivenBy)) {
                            GtValueList values = null;
                            GtValueList browseTimevalues = null;
                            String actionType = action.getSingleValueForAttr("actionType").getStringValue();

                            // The source attribute name depends on the driving action's type.
                            // Backup uses abRetentionPeriod, server backup uses
                            // asbRetentionPeriod, and any other type, such as another clone, uses
                            // acRetentionPeriod.
                            if (actionType.equals("backup")) {
                                values = action.getValueListForAttr("abRetentionPeriod");
                                if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                                    browseTimevalues = action.getValueListForAttr("abtBrowsePeriod");
                                }
                            } else if (actionType.equals("server backup")) {
                                values = action.getValueListForAttr("asbRetentionPeriod");
                            } else {
                                values = action.getValueListForAttr("acRetentionPeriod");
                                if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                                    browseTimevalues = action.getValueListForAttr("acBrowsePeriod");
                                }
                            }

                            // A non-empty list is read at entries 0 and 1, so it must hold at
                            // least two values. The same holds for the browse period list below.
                            if (values != null && !values.isEmpty()) {
                                GtAttr retention = new GtAttr("acRetentionPeriod", (GtValue) values.get(0));
                                retention.addValue((GtValue) values.get(1));
                                wizard.getPanel().setAttr("acRetentionPeriod", retention);
                                if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                                    if (browseTimevalues != null && !browseTimevalues.isEmpty()) {
                                        GtAttr browsePeriod = new GtAttr("acBrowsePeriod", (GtValue) browseTimevalues.get(0));
                                        browsePeriod.addValue((GtValue) browseTimevalues.get(1));
                                        wizard.getPanel().setAttr("acBrowsePeriod", browsePeriod);
                                    }
                                }
                                // The loop stops at the first action with a matching name that has
                                // retention values. A match with no values keeps scanning the rest
                                // of the sequence.
                                break;
                            }
                        }
                    }
                    
                    // A clone driven by a VMware backup gets no clone filter card. showFilter
                    // stays false, so the filter is neither validated, reviewed nor sent.
                    boolean drivenByVMWareBacupAction = isDrivenByVMWareBackup(drivenBy);

                    if(!drivenByVMWareBacupAction){
                        wizard.getPanel().showCard("clone filter card panel",
                                "clone filter card");
                        showFilter = true;
                    
                        if (isCreateOrInsert()) {
                            String asName = wizard.getPanel().getStringValue(
                                    "workflowName");
                            // On create, the filter clients are prefilled from the current
                            // workflow name.
                            GtAttr cf = getFilterClientAttr(null, asName);
                            
                            al = new GtAttrList();
                            al.addAttr(cf);
                            wizard.getPanel().setAttr(
                                    "clonefilter.filter clients",
                                    new GtAttr("clonefilter",
                                            new GtValue(al)));
                        }
                    }
                    hideDataDomainRetentionLockComponents("data domain retention lock panel");
                } else if (drivenBy != null && isProperties()) {
                    boolean drivenByVMWareBacupAction = isDrivenByVMWareBackup(drivenBy);

                    if(!drivenByVMWareBacupAction){
                        wizard.getPanel().showCard("clone filter card panel",
                                "clone filter card");
                        showFilter = true;
                    }
                    hideDataDomainRetentionLockComponents("data domain retention lock panel");
                }
                initialized = true;
            }
            if (NetWorkerUtil.isNW92(node.getServiceProvider()))
            {
                enableDisableDDRetentionLockComponents("acEnableDDRetentionLock", "acDDRetentionLockTime");
            }
            // This runs on every entry so that the checkbox's state and read-only flag always
            // match the current DD lock setting.
            toggleKeepRetnCheckboxBasedOnDDRL();
            super.preProcessPage(e);
        }

        public boolean processPage(GtActionEvent e) {

            if (e.isCommand("cln new pool")) {
                GtActionListener l = new GtActionListener() {
                    public void gtActionPerformed(GtActionEvent e) {
                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup Clone")));

                        GtAttr domain =
                            NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("acDestinationPool", new GtValue(al));
                        wizard.getPanel().updateMeta(attr);

                        GtObject obj = (GtObject) e.getData();
                        GtValue val = obj.getAttrList().getSingleValueForAttr("name");

                        attr = new GtAttr("acDestinationPool", val);
                        wizard.getPanel().setAttr("acDestinationPool", attr);
                    }
                };
                createPool(l, false);
            }else if( e.getName().equalsIgnoreCase("acRetSameAsBkp")){
                // Focus on the checkbox is taken as a sign that the user clicked it. Only then is
                // the remembered state updated, so programmatic changes made by the DD lock toggle
                // do not overwrite it.
                toggleCloneRetnPeriodBasedOnKeepRetnCheckbox(((CheckBoxGtAttrDisplay)e.getSource()).hasFocus());

            }
            // This is a separate if rather than an else-if, so the DD lock event is handled even
            // after the branches above ran.
            if( e.getName().equalsIgnoreCase("acEnableDDRetentionLock")){
                enableDisableDDRetentionLockComponents("acEnableDDRetentionLock", "acDDRetentionLockTime");
                toggleKeepRetnCheckboxBasedOnDDRL();
            }

            return true;
        }

        /**
         * Captures the outer flag when this page object is built, so later changes to that flag do
         * not reach it. It remembers the user's own choice for the keep-retention checkbox so that
         * clearing the DD retention lock can restore it.
         */
        private boolean retnSameAsBkpStateBeforeDDRLAction = isCloneRetnSameAsBkpInitially;

        private void toggleCloneRetnPeriodBasedOnKeepRetnCheckbox(boolean userClicked){
            GtAttr attr = wizard.getPanel().getAttr("acRetSameAsBkp");
            if (attr != null && attr.getValueList() != null){
                boolean isRetnSameAsBkp = attr.getValueList().getFirstValue().getBooleanValue();

                if ( userClicked ) 
                    retnSameAsBkpStateBeforeDDRLAction = isRetnSameAsBkp;

                // While retention is kept the same as the backup, the clone's own retention fields
                // are read-only.
                wizard.getPanel().setReadOnlyState(Boolean.valueOf(isRetnSameAsBkp),"acRetentionPeriod");
                if( NetWorkerUtil.isNW194(node.getServiceProvider()) )
                    wizard.getPanel().setReadOnlyState(Boolean.valueOf(isRetnSameAsBkp),"acBrowsePeriod");
            }
        }

        private void toggleKeepRetnCheckboxBasedOnDDRL(){
            GtAttr attr = wizard.getPanel().getAttr("acEnableDDRetentionLock");
            if (attr != null && attr.getValueList() != null){

                boolean ddLock = attr.getValueList().getFirstValue().getBooleanValue();

                // The DD retention lock and "keep retention same as backup" are mutually
                // exclusive. Turning the lock on forces the checkbox off and makes it read-only,
                // and turning it off restores the remembered choice.
                if (ddLock) {
                    if ( isRetentionSameAsBackup() )
                        new Thread() {
                            public void run() {
                                GwtDialog.warningDialog(node.getServiceProvider(), 
                                        I18N.JI18N(181606,"Either 'DD Retention Lock' or 'Keep Retention same as Backup' can be applied at a time but not both together."));
                            }
                        }.start();

                    wizard.getPanel().setValueForAttrInPanel("acRetSameAsBkp", new GtValue(false));
                } else {
                    if ( retnSameAsBkpStateBeforeDDRLAction ) 
                        wizard.getPanel().setValueForAttrInPanel("acRetSameAsBkp", new GtValue(true));
                }
                wizard.getPanel().setReadOnlyState(ddLock, "acRetSameAsBkp");
            }
        }

        /**
         * The lock time is checked against the retention period only when the lock is applied on
         * NW 9.2 or later. The browse time check is skipped for vProxy snapshots.
         */
        public boolean postProcessPage(GtActionEvent e) {
            if (NetWorkerUtil.isNW92(node.getServiceProvider()))
            {
                GtValue cloneRetentionLockApply = wizard.getPanel().getValue("acEnableDDRetentionLock");
                if (cloneRetentionLockApply != null)
                {
                    boolean applyRL = cloneRetentionLockApply.getBooleanValue();
                    if (applyRL)
                    {
                        validateDDRetentionLockTime(e, "acDDRetentionLockTime", "acRetentionPeriod");
                    }
                }
            }
            if ( !isVProxySnapshot() )
                validateBrowseTime(e, "acBrowsePeriod", "acRetentionPeriod", false);
            return true;
        }

        public String getReviewContents() {
            StringBuilder results = new StringBuilder();

            GtAttr attr = getStorageNodeAttr(null, "acSourceStorageNode");
            GtValue val = GtAttr.firstValue(attr);
            addReviewItem(results, NetWorkerConstants.GTA_SOURCE_STORAGE_NODE_STR, (val == null) ? null : val.getStringValue());

            attr = getStorageNodeAttr(null, "acDestinationStorageNode");
            val = GtAttr.firstValue(attr);
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, (val == null) ? null : val.getStringValue());
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR,
                    getReviewItemValue("acDestinationPool"));

            // When retention follows the backup, both periods show as "Same as Backup" instead of
            // their field values.
            if (isRetentionSameAsBackup()) {
                if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                    addReviewItem(results, NetWorkerConstants.GTA_BROWSE_PERIOD_STR, I18N.JI18N(181019,"Same as Backup"));
                }
                addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, I18N.JI18N(181019,"Same as Backup"));
                
            } else {
                if (NetWorkerUtil.isNW194(node.getServiceProvider()) && !isVProxySnapshot()) {
                    addReviewItem(results, NetWorkerConstants.GTA_BROWSE_PERIOD_STR,
                            getReviewItemValue("acBrowsePeriod"));
                }
                addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR,
                        getReviewItemValue("acRetentionPeriod"));
            }
            if(NetWorkerUtil.isNW92(node.getServiceProvider())){
                String isApplyDDRetentionLock = getReviewItemValue("acEnableDDRetentionLock");
                if (isApplyDDRetentionLock != null) {
                    addReviewItem(results, NetWorkerConstants.GTA_POLICY_ENABLE_RETENTION_LOCK_STR, isApplyDDRetentionLock);
                    if (Boolean.valueOf(isApplyDDRetentionLock))
                        addReviewItem(results, NetWorkerConstants.GTA_POLICY_RETENTION_LOCK_TIME_STR,
                                getReviewItemValue("acDDRetentionLockTime"));
                 }
             }  
             addReviewItem(results, NetWorkerConstants.GTA_CLONE_DELETE_SOURCE_STR,
                    getReviewItemValue("acDeleteSource"));
            if (showFilter) {
                getFilterReviewContents("clonefilter", this,
                        results);
            }
            return results.toString();
        }

        /**
         * Unset storage nodes and an unset pool are sent as an empty string rather than left out,
         * so they are written explicitly as empty.
         */
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();

            GtAttr attr = getStorageNodeAttr(null, "acSourceStorageNode");
            if( attr.getValueList() != null && attr.getValueList().getFirstValue() != null )
                al.addAttr(attr);
            else
                al.addAttr(new GtAttr("acSourceStorageNode", new GtValue("")));
            
            attr = getStorageNodeAttr(null, "acDestinationStorageNode");
            if( attr.getValueList() != null && attr.getValueList().getFirstValue() != null)
                al.addAttr(attr);
            else
                al.addAttr(new GtAttr("acDestinationStorageNode", new GtValue("")));

            attr = wizardContent.getAttrList().getAttr("acDestinationPool");
            if( attr.getValueList() != null && attr.getValueList().getFirstValue() != null)
                al.addAttr(attr);
            else
                al.addAttr(new GtAttr("acDestinationPool", new GtValue("")));

            // Retention and browse periods are sent only when they do not follow the backup.
            if (!isRetentionSameAsBackup()) {
        
                al.addAttr(wizardContent.getAttrList().getAttr("acRetentionPeriod"));
        
                if (NetWorkerUtil.isNW194(node.getServiceProvider()) && !isVProxySnapshot()) {
                    al.addAttr(wizardContent.getAttrList().getAttr("acBrowsePeriod"));
                } 
            }
            attr = wizardContent.getAttrList().getAttr("acDeleteSource");
            // Only the first value of delete source is carried over, turned into a boolean.
            if( attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null )
            {
                GtAttr attr2 =
                    new GtAttr("acDeleteSource", 5);
                attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
                
                al.addAttr(attr2);
            }
            if (NetWorkerUtil.isNW92(node.getServiceProvider()))
            {
                GtAttr applyLockAttr = wizardContent.getAttrList().getAttr("acEnableDDRetentionLock");
                if (applyLockAttr != null) {
                    al.addAttr(applyLockAttr);
                    GtValueList lockAttrValList = applyLockAttr.getValueList();
                    // The lock time is sent only while the lock is on; otherwise an empty string
                    // clears it. A non-null value list is expected to hold a first value.
                    if (lockAttrValList != null && lockAttrValList.valueAt(0).getBooleanValue()) {
                        al.addAttr(wizardContent.getAttrList().getAttr("acDDRetentionLockTime"));
                    } else {
                        al.addAttr(new GtAttr("acDDRetentionLockTime", new GtValue("")));
                    }
                }
            }
            if (showFilter)
                al.addAttr(extractPolicyFilterFromUI("clonefilter"));

            return al;
        }
    }


    DataProtectionPolicy policy;
    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    private String actionSequenceName;
    private GtAttr storageNodes;
    private GtAttr storageNodesDisplay;

    /**
     * Seeds the page's remembered keep-retention state when the page is constructed.
     */
    private boolean isCloneRetnSameAsBkpInitially = false;
}
