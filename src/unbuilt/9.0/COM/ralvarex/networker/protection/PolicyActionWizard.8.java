/*
 * Builds the type-specific pages of a wizard that defines one action of a data protection policy:
 * backup, clone, snapshot and discover. The first three pages fill their pool choice lists once,
 * on first display, by querying NSR pool resources of one pool type through the shared node. When
 * editing they then load the existing action's values; when creating or inserting they load
 * defaults. A "new pool" command opens pool creation, and its callback reloads the pool list and
 * selects the returned pool. Every page reads the shared wizard panel to build review text and the
 * attribute list stored for the action.
 */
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
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the state that the inner page classes share. Every page reads and writes the same wizard
 * panel and queries resources through the same node.
 */
public class PolicyActionWizard implements GtActionListener {
    /**
     * Policy whose action sequence the clone page walks to find the action that drives it.
     */
    DataProtectionPolicy    policy;
    private NetWorkerResourceNode    node;
    private GwtWizard wizard;
    /**
     * Sequence name passed to policy.actionIterator, so the clone page searches only the actions
     * of this sequence.
     */
    private String   actionSequenceName;
    /**
     * Attributes of the action being edited. The backup page reads its stored destination pool
     * from here when the wizard is not creating or inserting.
     */
    private GtAttrList actionProperties;
    /**
     * Copied with makeCopy, together with storageNodesDisplay, into the choice metadata of the
     * clone page's source storage node field.
     */
    private GtAttr       storageNodes;
    private GtAttr       storageNodesDisplay;

    /**
     * Backup page: chooses the destination storage node, pool and retention for the "traditional"
     * subtype, plus the success threshold and client overrides behavior.
     */
    public class BackupActionSpecificPage extends ActionWizardPage
    {
        /**
         * Makes the setup in preProcessPage run only the first time the page is shown, so going
         * back and forth keeps the user's edits instead of resetting them to defaults.
         */
        boolean initialized = false;
        public BackupActionSpecificPage()
        {
            super();
        }

        public boolean isPageValid() { 
            return true; 
        }
        public void preProcessPage(GtActionEvent e)
        {
            if (!initialized)
            {
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                // Domain of NSR pool resources whose pool type is Backup. It is wrapped in an
                // attribute list and becomes the choice metadata of abtDestinationPool.
                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                GtAttr attr = new GtAttr("abtDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                
                // When editing, the stored pool is used if it has at least one value; an absent or
                // empty stored value falls back to "Default", the same pool a new action gets.
                if(!isCreateOrInsert())
                {
                    attr = actionProperties.getAttr("abtDestinationPool");
                    if (attr != null &&  attr.getValueList() != null && attr.getValueList().size() > 0)
                        wizard.getPanel().setAttr("abtDestinationPool", attr);
                    else
                        wizard.getPanel().setAttr("abtDestinationPool", new GtAttr("abtDestinationPool", new GtValue("Default")));
                }
                else
                {
                    //set default pool name
                    wizard.getPanel().setAttr("abtDestinationPool", new GtAttr("abtDestinationPool", new GtValue("Default")));
                }
                initialized = true;
            }

            // The base page processing runs on every display, after the one-time setup.
            super.preProcessPage(e);
        }

        public boolean processPage(GtActionEvent e) {
            // Only the "bkup new pool" command does anything; every other command returns true
            // with no effect.
            if(e.isCommand("bkup new pool"))
            {
                GtActionListener l = new GtActionListener()
                {

                    public void gtActionPerformed(GtActionEvent e)
                    {
                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                        // The pool list is reloaded before selecting, so the pool just created is
                        // among the choices when its name is set.
                        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("abtDestinationPool", new GtValue(al));
                        wizard.getPanel().updateMeta(attr);
                        // pickup the returned pool and set it as default
                        GtObject obj = (GtObject)e.getData();
                        GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                        attr = new GtAttr("abtDestinationPool", val);
                        wizard.getPanel().setAttr("abtDestinationPool", attr);
                    }

                };
                // The backup page passes true as the second argument, while the clone and snapshot
                // pages pass false.
                createPool(l, true);
            }
            return true; 
        }

        public boolean postProcessPage(GtActionEvent e) { 
            return true; 
        }

        public String getReviewContents()
        {
            StringBuffer results = new StringBuffer();
            String backupSubtype = wizard.getPanel().getStringValue("abBackupSubtype");
            // Storage node, pool and retention appear in the review only for the "traditional"
            // subtype; other subtypes show only the threshold and overrides behavior.
            if (backupSubtype.equals("traditional"))
            {
                GtAttr attr = getStorageNodeAttr(null, "abDestinationStorageNode"); 
                // formatValueLists renders every value list of the storage node attribute. The
                // clone page, by contrast, shows only the first value.
                addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(attr.getValueList()));
                addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("abtDestinationPool"));
                addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("abRetentionPeriod"));        
            }

            addReviewItem(results, NetWorkerConstants.GTA_SUCCESS_THRESHOLD_STR, getReviewItemValue("abSuccessThreshold"));
            addReviewItem(results, NetWorkerConstants.NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP, getReviewItemValue("abClientOverridesBehavior")); 

            return results.toString();
        }
        
        /**
         * Uses the same subtype condition as getReviewContents, so the stored attributes match
         * what the review showed.
         */
        public GtAttrList getActionAttributes(GtObject wizardContent)
        {
            GtAttrList al = new GtAttrList();
            String backupSubtype = wizard.getPanel().getStringValue("abBackupSubtype");
            if (backupSubtype.equals("traditional"))
            {
                al.addAttr(getStorageNodeAttr(null, "abDestinationStorageNode"));
                al.addAttr(wizardContent.getAttrList().getAttr("abtDestinationPool"));
                al.addAttr(wizardContent.getAttrList().getAttr("abRetentionPeriod"));
            }
            al.addAttr(wizardContent.getAttrList().getAttr("abSuccessThreshold"));
            al.addAttr(wizardContent.getAttrList().getAttr("abClientOverridesBehavior")); 
            // New actions get both override flags set to false explicitly. When editing, these
            // flags are left out of the returned list.
            if(isCreateOrInsert())
            {
                al.addAttr(new GtAttr("abOverrideBackupSchedule", new GtValue(false)));
                al.addAttr(new GtAttr("abOverrideRetentionPeriod", new GtValue(false)));
            }
            return al;
        }

    }//end BackupActionSpecificPage


    /**
     * Clone page: chooses the source and destination storage nodes, destination pool, retention
     * and delete-source option. When the driving action is not a VMware backup, it also sets a
     * client filter.
     */
    public class CloneActionSpecificPage extends ActionWizardPage
    {
        boolean initialized = false;
        
        /**
         * Set once the filter card is shown. It gates filter validation, the filter review text
         * and the filter attribute in getActionAttributes.
         */
        boolean showFilter = false; 
        public CloneActionSpecificPage()
        {
            super();
        }
        
        public boolean isPageValid()
        { 
            if(showFilter)
            {
                return isFilterValid("clonefilter");
            } else 
            {
                return true; 
            }
        }
        
        public void preProcessPage(GtActionEvent e)
        {
            // The driving action's name is read on every display but used only during the one-time
            // setup.
            String drivenBy = wizard.getPanel().getStringValue("actionDrivenBy");
            if (!initialized)
            {
                // Builds the pool type filter from an explicit value list holding "Backup Clone",
                // so only clone pools are offered.
                GtAttr poolTypeAttr = new GtAttr("pool type");
                GtValueList poolTypeValueList = new GtValueList();
                poolTypeValueList.add(new GtValue("Backup Clone"));
                poolTypeAttr.addValueList(poolTypeValueList);
                GtAttrList filter = new GtAttrList();
                filter.addAttr(poolTypeAttr);
                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                GtAttr attr = new GtAttr("acDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                // When editing, the stored pool is loaded. When creating, both the pool and the
                // destination storage node start blank, with no default pool.
                if(!isCreateOrInsert())
                {
                    populateExistingValue("acDestinationPool");
                }
                else
                {
                    wizard.getPanel().setAttr("acDestinationPool", new GtAttr("acDestinationPool", new GtValue("")));
                    wizard.getPanel().setValueForAttrInPanel("acDestinationStorageNode", new GtValue(""));
                }
                // Source storage node choices come from copies of the outer storageNodes and
                // storageNodesDisplay attributes.
                al = new GtAttrList();
                al.addAttr(storageNodes.makeCopy());
                al.addAttr(storageNodesDisplay.makeCopy());
                attr = new GtAttr("acSourceStorageNode", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                if(!isCreateOrInsert())
                {
                    populateExistingValue("acSourceStorageNode");
                }
                else
                {
                    wizard.getPanel().setValueForAttrInPanel("acSourceStorageNode", new GtValue(""));
                }
                // For a new clone driven by another action, the page finds that action by name in
                // the sequence and uses its retention period as the initial clone retention.
                if(drivenBy != null && isCreateOrInsert())
                {
                    for(DataProtectionPolicy.PolicyActionIterator actions = policy.actionIterator(actionSequenceName); actions.hasNext();) 
                    {
                        GtAttrList action = actions.next();
                        String actionName = action.getSingleValueForAttr("actionName").getStringValue();
                        if(!actionName.equals(drivenBy))
                            continue;
                        GtValueList values = null;
                        // The retention attribute name depends on the driving action's type:
                        // backup reads abRetentionPeriod, server backup reads asbRetentionPeriod,
                        // and any other type reads acRetentionPeriod.
                        String actionType = action.getSingleValueForAttr("actionType").getStringValue();
                        if(actionType.equals("backup"))
                        {
                            values = action.getValueListForAttr("abRetentionPeriod");
                        } else if(actionType.equals("server backup"))
                        {
                            values = action.getValueListForAttr("asbRetentionPeriod");
                        } else
                        {
                            values = action.getValueListForAttr("acRetentionPeriod");
                        }
                        if(values != null && !values.isEmpty())
                        {
                            // The first two values are copied, in order, into acRetentionPeriod.
                            GtAttr retention = new GtAttr("acRetentionPeriod", (GtValue)values.get(0));
                            retention.addValue((GtValue)values.get(1));
                            wizard.getPanel().setAttr("acRetentionPeriod", retention);
                            // The search stops at the first matching action with a non-empty
                            // retention. A match with no retention leaves the loop running through
                            // the remaining actions.
                            break;
                        }
                    }
                    // The filter card is shown only when isDrivenByVMWareBackup reports false for
                    // the driving action.
                    boolean drivenByVMWareBacupAction = isDrivenByVMWareBackup(drivenBy);
                    if(!drivenByVMWareBacupAction)
                    {
                        wizard.getPanel().showCard("clone filter card panel", "clone filter card");
                        showFilter = true;
                        if(isCreateOrInsert())
                        {
                            // The workflow name is passed to getFilterClientAttr, and the result
                            // is wrapped and set as the filter's client list, so a new filter
                            // starts with clients already chosen.
                            String asName = wizard.getPanel().getStringValue("workflowName");
                            GtAttr cf = getFilterClientAttr(null, asName);
                            al = new GtAttrList();
                            al.addAttr(cf);
                            wizard.getPanel().setAttr("clonefilter.filter clients", new GtAttr("clonefilter", new GtValue(al)));
                        }
                    }
                } else if(drivenBy != null && isProperties())
                {
                    boolean drivenByVMWareBacupAction = isDrivenByVMWareBackup(drivenBy);
                    if(!drivenByVMWareBacupAction)
                    {
                        wizard.getPanel().showCard("clone filter card panel", "clone filter card");
                        showFilter = true;
                    }
                }
                initialized = true;
            }
            
            super.preProcessPage(e);
        }

        public boolean processPage(GtActionEvent e) {
            // Same callback pattern as the backup page, but with Backup Clone pools and the
            // acDestinationPool field.
            if(e.isCommand("cln new pool"))
            {
                GtActionListener l = new GtActionListener()
                {

                    public void gtActionPerformed(GtActionEvent e)
                    {
                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup Clone")));
                        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("acDestinationPool", new GtValue(al));
                        wizard.getPanel().updateMeta(attr);
                        // pickup the returned pool and set it as default
                        GtObject obj = (GtObject)e.getData();
                        GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                        attr = new GtAttr("acDestinationPool", val);
                        wizard.getPanel().setAttr("acDestinationPool", attr);
                    }

                };
                createPool(l, false);
            }
            return true; 
        }

        public boolean postProcessPage(GtActionEvent e) {
            return true; 
        }   
        
        public String getReviewContents()
        {
            StringBuffer results = new StringBuffer();

            // Only the first value of each storage node is shown. When there is none, null is
            // passed to addReviewItem.
            GtAttr attr = getStorageNodeAttr(null, "acSourceStorageNode"); 
            GtValue val = GtAttr.firstValue(attr);
            addReviewItem(results, NetWorkerConstants.GTA_SOURCE_STORAGE_NODE_STR, val == null ? null : val.getStringValue());

            attr = getStorageNodeAttr(null, "acDestinationStorageNode"); 
            val = GtAttr.firstValue(attr);
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, val == null ? null : val.getStringValue());


            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("acDestinationPool")); 
            addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("acRetentionPeriod")); 
            addReviewItem(results, NetWorkerConstants.GTA_CLONE_DELETE_SOURCE_STR, getReviewItemValue("acDeleteSource")); 
            if (showFilter)
                getFilterReviewContents("clonefilter", this, results);

            return results.toString();
        }

        public GtAttrList getActionAttributes(GtObject wizardContent)
        {
            GtAttrList al = new GtAttrList();
            // A storage node or pool with no first value is replaced by an empty-string attribute,
            // so all three names are always present in the result.
            GtAttr attr = getStorageNodeAttr(null, "acSourceStorageNode");
            if (attr.getValueList() != null && attr.getValueList().getFirstValue() != null)
                al.addAttr(attr);
            else
                al.addAttr(new GtAttr("acSourceStorageNode", new GtValue("")));

            attr = getStorageNodeAttr(null, "acDestinationStorageNode");
            if (attr.getValueList() != null && attr.getValueList().getFirstValue() != null)
                al.addAttr(attr);
            else
                al.addAttr(new GtAttr("acDestinationStorageNode", new GtValue("")));

            attr = wizardContent.getAttrList().getAttr("acDestinationPool");
            if (attr.getValueList() != null && attr.getValueList().getFirstValue() != null)
                al.addAttr(attr);
            else
                al.addAttr(new GtAttr("acDestinationPool", new GtValue("")));

            al.addAttr(wizardContent.getAttrList().getAttr("acRetentionPeriod"));

            attr = wizardContent.getAttrList().getAttr("acDeleteSource");
            // acDeleteSource is rebuilt as a new attribute holding only the boolean of its first
            // value. It is omitted when absent or empty.
            if(attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null)
            {
                GtAttr attr2 = new GtAttr("acDeleteSource", 5);
                attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
                al.addAttr(attr2);
            }
            // The filter is extracted from the panel only when the filter card was shown.
            if(showFilter)
            {
                al.addAttr(extractPolicyFilterFromUI("clonefilter"));
            }
            return al;
        }
        
    }//end CloneActionSpecificPage

    
    /**
     * Snapshot page: chooses the snapshot storage node, destination pool, retention, minimum
     * retention and client overrides behavior. It refuses to move on if retention is below the
     * minimum.
     */
    public class SnapshotActionSpecificPage extends ActionWizardPage
    {
        boolean initialized = false;

        public SnapshotActionSpecificPage()
        {
            super();
        }

        public boolean isPageValid() { 
            return true; 
        }

        public void preProcessPage(GtActionEvent e)
        {
            if(!initialized)
            {
                GtAttrList filter = new GtAttrList();
                GtAttr attr = new GtAttr("pool type");
                GtValueList vl = new GtValueList();
                vl.add(new GtValue("Backup"));
                attr.addValueList(vl);
                filter.addAttr(attr);
                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                attr = new GtAttr("absDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);

                // When creating, no default pool is set, unlike the backup page's "Default".
                if(!isCreateOrInsert())
                {
                    populateExistingValue("absDestinationPool");
                }
                initialized = true;
            }
            super.preProcessPage(e);
        }
        public boolean processPage(GtActionEvent e) 
        { 
            // Same new-pool callback pattern as the other pages, here with Backup pools and the
            // absDestinationPool field.
            if(e.isCommand("snap new pool"))
            {
                GtActionListener l = new GtActionListener()
                {

                    public void gtActionPerformed(GtActionEvent e)
                    {
                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("absDestinationPool", new GtValue(al));
                        wizard.getPanel().updateMeta(attr);
                        GtObject obj = (GtObject) e.getData();
                        GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                        attr = new GtAttr("absDestinationPool", val);
                        wizard.getPanel().setAttr("absDestinationPool", attr);
                    }

                };
                createPool(l, false);
            }
            return true; 
        }  
        /**
         * Reports an error dialog and returns false when retention is shorter than the minimum;
         * otherwise returns true.
         */
        public boolean postProcessPage(GtActionEvent e) 
        { 
            boolean result = true;
            if(!isValidRetentionTime()) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), I18N.JI18N(136400, "Retention period must be greater or equal to Minimum retention time"));
                result = false;
            }
            return result; 
        }
        
        /**
         * Both calendars start at the same current instant, and each is advanced by its period
         * before the two are compared. For example, 1 Weeks against 5 Days gives now+7 days
         * against now+5 days, which is valid. A missing attribute or value list leaves its
         * calendar at now, so with no minimum set, any non-negative retention passes. Months and
         * years are added by calendar rules, so "1 Months" against "30 Days" can compare
         * differently depending on the current date.
         */
        private boolean isValidRetentionTime() {
            Calendar cal1 = Calendar.getInstance(Locale.getDefault());
            Calendar cal2 = (Calendar) cal1.clone();

            GtAttr retentionPeriod = wizard.getPanel().getAttr("snapshot retention period");
            if(retentionPeriod != null)
            {
                if(retentionPeriod.getValueList() != null)
                {
                    updateCalendar(cal1, (GtValue)retentionPeriod.getValueList().elementAt(0),(GtValue)retentionPeriod.getValueList().elementAt(1));
                }
            }

            GtAttr retentionPeriodMin = wizard.getPanel().getAttr("absMinimumRetentionPeriod");
            if(retentionPeriodMin != null)
            {
                if(retentionPeriodMin.getValueList() != null)
                {
                    updateCalendar(cal2, (GtValue)retentionPeriodMin.getValueList().elementAt(0),(GtValue)retentionPeriodMin.getValueList().elementAt(1));
                }
            }

            return (cal1.getTimeInMillis() >= cal2.getTimeInMillis());
        }
        
        /**
         * The value is parsed as an integer, so non-numeric text throws NumberFormatException. A
         * unit outside the six listed leaves the calendar unchanged.
         */
        private void updateCalendar(Calendar cal, GtValue value, GtValue period) {
            String periodStr = period.getStringValue();
            Integer val = new Integer(value.getStringValue());
            if (periodStr.equals("Minutes"))
                cal.add(java.util.Calendar.MINUTE, val);
            else if (periodStr.equals("Hours"))
                cal.add(java.util.Calendar.HOUR_OF_DAY, val);
            else if (periodStr.equals("Days"))
                cal.add(java.util.Calendar.DAY_OF_YEAR, val);
            else if (periodStr.equals("Weeks"))
                cal.add(java.util.Calendar.WEEK_OF_YEAR, val);
            else if (periodStr.equals("Months"))
                cal.add(java.util.Calendar.MONTH, val);
            else if (periodStr.equals("Years"))
                cal.add(java.util.Calendar.YEAR, val);
        }
        
        
        public String getReviewContents()
        {
            StringBuffer results = new StringBuffer();

            // Reads the storage node through the "snapshot storage node" field, with
            // "abDestinationStorageNode" as the first argument.
            GtAttr attr = getStorageNodeAttr("abDestinationStorageNode", "snapshot storage node"); 
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(attr.getValueList()));

            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR,             getReviewItemValue("absDestinationPool"));
            addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR,             getReviewItemValue("snapshot retention period"));        
            addReviewItem(results, NetWorkerConstants.GTA_SNAPSHOT_MIN_RETENTION_STR,       getReviewItemValue("absMinimumRetentionPeriod"));
            addReviewItem(results, NetWorkerConstants.GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR_STR, getReviewItemValue("snapshot client overrides behavior"));                

            return results.toString();
        }

        public GtAttrList getActionAttributes(GtObject wizardContent)
        {
            GtAttrList al = new GtAttrList();
            al.addAttr(getStorageNodeAttr("abDestinationStorageNode", "snapshot storage node"));    

            al.addAttr(wizardContent.getAttrList().getAttr("absDestinationPool"));
            // The panel's "snapshot retention period" is stored under the name abRetentionPeriod.
            // The rename is applied to the result of makeCopy, not to the attribute in
            // wizardContent.
            GtAttr attr = wizardContent.getAttrList().getAttr("snapshot retention period").makeCopy();
            attr.setName("abRetentionPeriod");
            al.addAttr(attr);

            al.addAttr(wizardContent.getAttrList().getAttr("absMinimumRetentionPeriod"));
            // The overrides behavior is stored under abClientOverridesBehavior, the same name the
            // backup page uses.
            attr = wizardContent.getAttrList().getAttr("snapshot client overrides behavior").makeCopy();

            if (attr != null)
            { 
                attr.setName("abClientOverridesBehavior");
                al.addAttr(attr);
            }
            return al;
        }
    }

    /**
     * Discover page: a single discover type value. It has no one-time setup and never blocks
     * navigation.
     */
    public class DiscoverActionSpecificPage extends ActionWizardPage
    {
        boolean initialized = false;
        public DiscoverActionSpecificPage()
        {
            super();
        }

        public boolean isPageValid() { 
            return true; 
        }
        public boolean processPage(GtActionEvent e) { 
            return true; 
        }
        public boolean postProcessPage(GtActionEvent e) { 
            return true; 
        }

        public String getReviewContents()
        {
            StringBuffer results = new StringBuffer();
            addReviewItem(results, NetWorkerConstants.GTA_DISCOVER_TYPE_STR, getReviewItemValue("adDiscoverType"));
            return results.toString();
        }

        /**
         * Returns only adDiscoverType, the same single item the review shows.
         */
        public GtAttrList getActionAttributes(GtObject wizardContent)
        {
            GtAttrList al = new GtAttrList();
            al.addAttr(wizardContent.getAttrList().getAttr("adDiscoverType"));
            return al;
        }
    }
}
