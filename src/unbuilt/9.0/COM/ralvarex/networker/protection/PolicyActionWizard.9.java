/*
 * Defines the step pages of a wizard that adds or edits a policy action: one page class per action
 * type (probe, VMware backup, index generation, connectivity test, server backup, VBA checkpoint
 * backup) plus a summary page. Every page is a non-static inner class, so all pages share the
 * outer instance's node, wizard panel, policy, actionProperties, actionFactory and
 * defaultPoolRemoved. A page fills its pick lists in preProcessPage and reacts to panel events in
 * processPage. It can keep the wizard on the page by returning false from postProcessPage. It then
 * supplies summary text through getReviewContents and the attribute list for the action through
 * getActionAttributes. The summary page gathers all of this through actionFactory and renames the
 * Next button to Configure.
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
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

/**
 * Action Wizard manages wizard step to walk thru admin for adding an action
 *
 */
public class PolicyActionWizard implements GtActionListener {

    /**
     * Compared with equals against the action's stored destination pool and appended to the VMware
     * pool domain, so 'Default' is offered only when the edited action already uses it.
     */
    private static final GtValue DEFAULT_VALUE = new GtValue("Default");
    /**
     * Read by updateVBAList to look up the action sequence of the chosen workflow, so it must be
     * set before the VMware page is first shown.
     */
    DataProtectionPolicy policy;
    /**
     * Source of the service provider for dialogs and the anchor for every resource-domain query
     * these pages make.
     */
    private NetWorkerResourceNode node;
    private GwtWizard wizard; // the wizard this action wizard is embedded to
    private String actionSequenceName; // the wizard will need an action
                                       // sequence to attach this action
    private GtAttrList actionProperties; //specify action's properties for insert/modify

    /**
     * Used only by SummaryPage, which clears it, adds one wizard action and asks it for the review
     * text; it must be assigned before the summary page is shown.
     */
    private RemoteAgentWizard.WizardActionFactory actionFactory;
    /**
     * Starts true and becomes false only when the VMware page appends 'Default' to the pool
     * domain. The first non-empty VBA selection then re-queries the pools without 'Default' and
     * sets it back to true. Example: editing an action whose pool is 'Default' sets it false;
     * choosing VBA 'vba1' rebuilds the pool list and sets it true; later VBA changes do nothing.
     */
    private boolean defaultPoolRemoved = true;

    /**
     * Localized label that SummaryPage puts on the Next button.
     */
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    /**
     * Page for a probe action: it has no validation and no event handling, and only carries
     * whether all probes must succeed.
     */
    public class ProbeActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;
        public ProbeActionSpecificPage(){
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

        public String getReviewContents() {
            StringBuffer results = new StringBuffer();
            // The summary shows the panel's current value for apAllProbesMustSucceed under the
            // probe success-criteria label.
            addReviewItem(results, NetWorkerConstants.GTA_PROBE_SECCESS_CIRTERIA_STR, getReviewItemValue("apAllProbesMustSucceed"));
            return results.toString();
        }

        public GtAttrList getActionAttributes(GtObject wizardContent) {
            /**
             * NOTE: Only the needed attribute is copied into a new attr
             *       instead of passing back the wizard content's own.
             */
            GtAttrList al = new GtAttrList();
            // A new attribute is built only when the panel attribute exists and has a first value;
            // otherwise the returned list is empty and no success-criteria setting goes into the
            // action.
            GtAttr attr = wizardContent.getAttrList().getAttr("apAllProbesMustSucceed");
            if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
                GtAttr attr2 = new GtAttr("apAllProbesMustSucceed", 5);
                // Only the first value is carried over, converted to a boolean GtValue.
                attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
                al.addAttr(attr2);
            }

            return al;
        }
    }


    /**
     * Page for a VMware backup action: it offers VBA servers matched to the workflow's vCenter and
     * Data Domain backup pools, and blocks Next when the workflow has no VMware group.
     */
    public class VMwareActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;
        public VMwareActionSpecificPage(){
            super();
        }

        public boolean isPageValid() {
           return true;
        }

        public void preProcessPage(GtActionEvent e) {
            // The lists are built only on the first visit, so returning to this page keeps the
            // user's selections instead of resetting the choices.
            if (!initialized) {
                /*
                 * Refresh the VBA list, then the pool list. 'Default' is only
                 * offered when the action being edited already uses it.
                 */
                updateVBAList();

                /**
                 * Filter down domain to only display VMware destination pools
                 */
                GtAttrList filter = new GtAttrList();
                // Both filter entries narrow the pool domain: pool type must be Backup and the
                // required media type must be Data Domain.
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                
                // Only an action with existing properties can put 'Default' back into the list;
                // for a new action the domain stays exactly as queried.
                if(actionProperties != null)
                {
                    GtValue poolValue = actionProperties.getSingleValueForAttr("abvDestinationPool");
                    // The null check comes first because the action may have no destination pool
                    // at all.
                    if (poolValue != null && poolValue.equals(DEFAULT_VALUE))
                    {
                        // 'Default' is appended to the queried domain before it is wrapped, and
                        // the flag is cleared so the first VBA selection strips it again.
                        domain.getValueList().add(DEFAULT_VALUE);
                        defaultPoolRemoved = false;
                    }
                }

                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                // The domain is nested inside a value of an attribute named after the panel field,
                // so updateMeta replaces that field's choices.
                GtAttr attr = new GtAttr("abvDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);

                /**
                 * Set pre-existing values on panel from job
                 */
                if (!isCreateOrInsert()) {
                    // Stored values are applied only when editing, and only after both fields have
                    // had their choice lists set.
                    populateExistingValue("abvVbaName");
                    populateExistingValue("abvDestinationPool");
                }

                // Set only after the lists and existing values are in place.
                initialized = true;
            }

            super.preProcessPage(e);
        }

        /**
         * Finds the workflow named on the panel, reads its workflowGroups value and fetches that
         * group's selection. It parses the first work item from JSON and takes its vcenter_name.
         * That name becomes a 'vCenter Host' filter for the VBA server domain. Without a group,
         * work items or vCenter name, the filter stays null and the VBA domain is queried without
         * a filter.
         */
        private void updateVBAList() {
            String actionSequenceName = wizard.getPanel().getStringValue("workflowName");
            GtAttrList actionSequence = policy.getActionSequence(actionSequenceName);
            GtValue groupValue = actionSequence.getSingleValueForAttr("workflowGroups");

            // find the corresponding VBA to the selected work item
            GtAttrList filterList = null;
            if (groupValue != null) {
                ProtectionNWSelectionNode selectionNode = ProtectionNWSelectionNode.getNode(node.getServiceProvider());
                try
                {
                    // Starts as an empty list so that a null selection skips the work-item branch
                    // instead of reading a null list.
                    GtValueList workItemList = new GtValueList();
                    GtAttrList selectionAttrList = selectionNode.getSelection(groupValue);
                    if (selectionAttrList != null)
                    {
                        // This can return null, which is why the next check tests for null as well
                        // as size.
                        workItemList = selectionAttrList.getValueListForAttr("work items");
                    }
                    if (workItemList != null && workItemList.size() > 0) {
                        // we only care about the vcenter for the first work
                        // item selected
                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(((GtValue) workItemList.get(0)).getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
        
                        // Only the first work item is used; a group whose later items point at
                        // other vCenters still filters on the first one.
                        GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr("vcenter_name");
                        if (vCenterValue != null) {
                            GtAttr vCenterAttr = new GtAttr("vCenter Host", vCenterValue);
                            // Created lazily so that, when no vCenter is found, null reaches the
                            // domain query rather than an empty list.
                            if (filterList == null) {
                                filterList = new GtAttrList();
                            }
                            filterList.add(vCenterAttr);
                        }
                    }
                }
                catch (Exception err)
                {
                    // Any exception during lookup or JSON parsing is shown to the user and the
                    // method carries on. The filter is added only in the last step of the try
                    // block, so filterList is still null here and the VBA list comes back
                    // unfiltered.
                    GwtDialog.exceptionDialog(node.getServiceProvider(), err);
                }
            }

            /**
             * Give this filter to the server to look for this attribute within
             * attributes of each entry for "NSR VBA Server". The VBA entry name
             * whose vCenter Host matches will be returned.
             */
            GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR VBA Server", filterList);

            // Same wrapping as for the pool list: the domain goes inside an abvVbaName attribute
            // so updateMeta swaps that field's choices.
            GtAttrList al = new GtAttrList();
            al.addAttr(domain);
            GtAttr attr = new GtAttr("abvVbaName", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
        }

        public boolean processPage(GtActionEvent e) {
            String name = e.getName();
            String command = e.getCommand();

            // Nothing here runs unless 'Default' is currently in the pool list, so every other
            // panel event passes straight through.
            if(!defaultPoolRemoved)
                if (command.equals("selectionChanged"))
                {
                    if(name.equals("abvVbaName"))
                    {
                        Object dataObj = e.getData();
                        if(dataObj != null)
                        {
                            String data = (String)dataObj;
                            // An empty selection, such as a cleared VBA field, leaves the list
                            // with 'Default' in place.
                            if(!data.equals(""))
                            {
                                GtAttrList filter = new GtAttrList();
                                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                                filter.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
                                // Same query as in preProcessPage, but 'Default' is not appended,
                                // so replacing the pool metadata removes it from the choices.
                                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                                GtAttrList al = new GtAttrList();
                                al.addAttr(domain);
                                GtAttr attr = new GtAttr("abvDestinationPool", new GtValue(al));
                                wizard.getPanel().updateMeta(attr);
                                // Ensures this refresh happens only once per time 'Default' was
                                // added.
                                defaultPoolRemoved = true;
                            }
                        }
                    }
                }
            
            return true;
        }

        public boolean postProcessPage(GtActionEvent e) {
            // The check runs only for create or copy and only when Next is pressed; Back and other
            // buttons, and edits of existing actions, are never blocked here.
            if ((isCreate() || isCopy()) && e.isCommand(GwtWizard.NEXT_BUTTON)) {
                String vbaName = wizard.getPanel().getStringValue("abvVbaName");
                // With no VBA chosen, the workflow check is skipped entirely.
                if (vbaName != null) {
                    GtValue type = wizard.getPanel().getValue("actionType");
                    GtValue subtype = wizard.getPanel().getValue("abBackupSubtype");
                    if (type.getStringValue().equals("backup") && subtype.getStringValue().equals("vmware")) {
                        String[] wiType = new String[1];
                        String[] wiSubType = new String[1];
                        // The one-element arrays act as out-parameters filled by the call; only
                        // the type is inspected here.
                        getCurrentGroupsWorkItemType(wiType, wiSubType);
                        // A missing work-item type counts the same as a non-VMware one.
                        if (wiType[0] == null || !wiType[0].equals("vmware")) {
                            GwtDialog.exceptionDialog(node.getServiceProvider(),  I18N.JI18N(141818,
                               "Before adding a Backup VMware action with an assigned VBA you must choose a Workflow with an assigned VMware Group."));
                            // Returning false keeps the wizard on this page after the error
                            // dialog.
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /**
         * Return a string enumerating the values of the selections on this page.  This is used
         * on the summary page before action items are added to a workflow.
         * @return String value of summary for this page.
         */
        public String getReviewContents() {
            StringBuffer results = new StringBuffer();
            GtAttr attr;

            // Destination Storage Node
            attr = getStorageNodeAttr("abDestinationStorageNode", "vmware storage node");
            // The storage node comes from the same helper and arguments used in
            // getActionAttributes, so the summary matches what is sent; only its first value is
            // shown.
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, GtAttr.firstValue(attr).getStringValue());
        
            // Retention Period
            addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("vmware retention period"));

            // VBA name
            addReviewItem(results, NetWorkerConstants.GTA_VMWARE_VBA_NAME_STR, getReviewItemValue("abvVbaName"));
            
            // VBA save type
            addReviewItem(results, NetWorkerConstants.GTA_VMWARE_VBA_SAVE_TYPE_STR, getReviewItemValue("abvVbaSaveType"));

            // Destination pool
            addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("abvDestinationPool"));

            return results.toString();
        }

        /**
         * Extracts the action specific attributes out from the wizard's
         * content into a GtAttrList.
         *
         */
        public GtAttrList getActionAttributes(GtObject wizardContent) {

            GtAttr attr;
            GtAttrList al = new GtAttrList();

            // Destination Storage Node
            al.addAttr(getStorageNodeAttr("abDestinationStorageNode", "vmware storage node"));

            //vm Retention period
            attr = wizardContent.getAttrList().getAttr("vmware retention period").makeCopy();
            // The retention attribute is copied before renaming, so the panel's own 'vmware
            // retention period' attribute keeps its name while the action receives
            // abRetentionPeriod.
            attr.setName("abRetentionPeriod");
            al.addAttr(attr);
           
            // VBA name
            attr =  wizardContent.getAttrList().getAttr("abvVbaName");
            // A VBA name with no values gets an empty string value so the attribute always carries
            // a value. Unlike retention, it is not copied, so the value is added to the attribute
            // as returned from the wizard content.
            if(attr.getValueList() == null) attr.addValue(new GtValue(""));
            al.addAttr(attr);            
            
          // VBA save type
            attr =  wizardContent.getAttrList().getAttr("abvVbaSaveType");
            // Save type and destination pool are passed on as returned from the wizard content,
            // without copying or conversion.
            al.addAttr(attr);            

            // Destination pool
            attr = wizardContent.getAttrList().getAttr("abvDestinationPool");
            al.addAttr(attr);

            return al;
        }
    }

  
    /**
     * Page for an index-generation action: it takes an index type and a client filter, and is
     * valid only when the filter check on 'indexfilter' passes.
     */
    public class GenerateIdxActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;
        public GenerateIdxActionSpecificPage(){
            super();
        }

        public boolean isPageValid() {
           return isFilterValid("indexfilter");
        }

        public void preProcessPage(GtActionEvent e) {
            if (!initialized) {           
                // The client list is seeded only when creating or inserting; on edit the filter
                // field is left as the base page set it.
                if (isCreateOrInsert()) {
                    // set up the client list
                    GtValueList allClients = NetWorkerUtil.getDomainForResourceType(node, "NSR client", null);
                    // All clients known to the node are offered to the filter. The result is
                    // wrapped in an 'indexfilter' attribute and set under the nested
                    // 'indexfilter.filter clients' path.
                    GtAttr cf = populateClientFilter(null, allClients);
                    GtAttrList al = new GtAttrList();
                    al.addAttr(cf);
                    wizard.getPanel().setAttr("indexfilter.filter clients", new GtAttr("indexfilter", new GtValue(al)));
                }
                // Set outside the create check, so an edit visit also marks the page as
                // initialized and never seeds the list later.
                initialized = true;
            }

            super.preProcessPage(e);
        }

        public boolean processPage(GtActionEvent e) {
            return true;
        }

        public boolean postProcessPage(GtActionEvent e) {   
            return true;
        }

        public String getReviewContents() {
            StringBuffer results = new StringBuffer();

            // General Options
            addReviewItem(results, NetWorkerConstants.GTA_GENERATE_IDX_TYPE_STR, getReviewItemValue("agGenerateIndexType"));

            // Target Filter
            getFilterReviewContents("indexfilter", this, results);
            // The summary holds the index type line followed by the filter entries appended by the
            // shared filter helper.
            return results.toString();
        }

        /**
         * Extracts the action specific attributes out from the wizard's
         * content into a GtAttrList.
         *
         */
        public GtAttrList getActionAttributes(GtObject wizardContent) {

            GtAttr attr;
            GtAttrList al = new GtAttrList();

            //index type
            attr = wizardContent.getAttrList().getAttr("agGenerateIndexType");
            // The index type is passed on as returned from the wizard content; the filter is
            // rebuilt from the panel by the helper.
            al.addAttr(attr);

            // extract filters
            al.addAttr(extractPolicyFilterFromUI("indexfilter"));

            return al;
        }       
    }


    /**
     * Page for a connectivity-test action: like the probe page, it only carries whether all
     * clients must succeed.
     */
    public class TestConnectivityActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;

        public TestConnectivityActionSpecificPage(){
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

        public String getReviewContents() {
            StringBuffer results = new StringBuffer();
            addReviewItem(results, NetWorkerConstants.GTA_TEST_CONNECTIVITY_SECCESS_CIRTERIA_STR, getReviewItemValue("acAllClientsMustSucceed"));
            return results.toString();
        }

        public GtAttrList getActionAttributes(GtObject wizardContent) {
            /**
             * NOTE: Only the needed attribute is copied into a new attr
             *       instead of passing back the wizard content's own.
             */
            GtAttrList al = new GtAttrList();
            GtAttr attr = wizardContent.getAttrList().getAttr("acAllClientsMustSucceed");
            
            // The same guard as on the probe page: with no first value, the returned list is empty
            // and the setting is left out of the action.
            if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
                GtAttr attr2 = new GtAttr("acAllClientsMustSucceed", 5);
                attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
                al.addAttr(attr2);
            }

            return al;
        }
    }


    /**
     * Page for a server backup action: it offers backup pools and a way to create a new pool that
     * becomes the selection.
     */
    public class ServerBackupActionSpecificPage extends ActionWizardPage {
       boolean initialized = false;
   
       public ServerBackupActionSpecificPage(){
           super();
       }

       public boolean isPageValid() {
          return true;
        }
     
        public void preProcessPage(GtActionEvent e) {
            if (!initialized) {           
                // set up the pool list
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                // Unlike the VMware page, pools are filtered by Backup type only, with no
                // media-type condition.
                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                GtAttr attr = new GtAttr("asbDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                
                /**
                 * Set pre-existing values on panel from job
                 */
                if (!isCreateOrInsert()) {
                    // Stored pool is restored only when editing, after the pool choices are set.
                    populateExistingValue("asbDestinationPool");
                }
                initialized = true;
            }
    
            super.preProcessPage(e);
        }

       public boolean processPage(GtActionEvent e) {
           // Only the new-pool command is handled; every other event is accepted unchanged.
           if (e.isCommand("server bkup new pool"))
           {
               // Callback run with the created pool. It re-queries the pool domain so the new pool
               // is listed, then selects it by the 'name' attribute of the GtObject in the event
               // data. The choices are updated before the value is set, so the selection is among
               // the offered choices.
               GtActionListener l = new GtActionListener() {
                   public void gtActionPerformed(GtActionEvent e)
                   {
                       // set up the pool list
                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("asbDestinationPool", new GtValue(al));
                        wizard.getPanel().updateMeta(attr);
                        GtObject obj = (GtObject)e.getData();
                        GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                        attr = new GtAttr("asbDestinationPool",val);
                        wizard.getPanel().setAttr("asbDestinationPool", attr);
                   }
               };
               // The callback is handed over and the page returns true at once; the pool list
               // changes only when the callback runs.
               createPool(l, false);
           }
           return true;
       }

       public boolean postProcessPage(GtActionEvent e) {
           return true;
       }

       public String getReviewContents() {
           StringBuffer results = new StringBuffer();
           GtAttr attr;

           // Destination Storage Node
           attr = getStorageNodeAttr(null, "asbDestinationStorageNode");
           // The storage node here comes from the helper called with a null first name, matching
           // getActionAttributes; the summary shows its first value as a string.
           addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, GtAttr.firstValue(attr).getStringValue());

           // Destination pool
           addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("asbDestinationPool"));
           
           // Retention Period
           addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("asbRetentionPeriod"));

           // Perform CFI
           addReviewItem(results, NetWorkerConstants.GTA_SERVER_BACKUP_PERFORM_CFI, getReviewItemValue("asbPerformCFI"));           

           // Perform bootstrap 
           addReviewItem(results, NetWorkerConstants.GTA_SERVER_BACKUP_PERFORM_BOOTSTRAP, getReviewItemValue("asbPerformBootstrap"));  

           return results.toString();
       }
    
  
       /**
        * Storage node, pool and retention are passed on as returned. The two boolean options are
        * rebuilt from their first values and are dropped when they have no value.
        */
       public GtAttrList getActionAttributes(GtObject wizardContent) {

           GtAttr attr;
           GtAttrList al = new GtAttrList();

           // Destination Storage Node
           al.addAttr(getStorageNodeAttr(null, "asbDestinationStorageNode"));

           // Destination pool
           al.addAttr(wizardContent.getAttrList().getAttr("asbDestinationPool"));
           
           // Retention Period
           al.addAttr(wizardContent.getAttrList().getAttr("asbRetentionPeriod"));

           // Perform CFI
           attr = wizardContent.getAttrList().getAttr("asbPerformCFI");
           // As on the probe page, CFI is sent only when the panel attribute has a first value,
           // converted to a boolean.
           if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
               GtAttr attr2 = new GtAttr("asbPerformCFI", 5);
               attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
               al.addAttr(attr2);
           }

           // Perform Bootstrap
           attr = wizardContent.getAttrList().getAttr("asbPerformBootstrap");
           // Bootstrap follows the same rule as CFI: it is left out of the list when it has no
           // value.
           if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
               GtAttr attr2 = new GtAttr("asbPerformBootstrap", 5);
               attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
               al.addAttr(attr2);
           }

           return al;
       }
   }
   
   /**
    * Page for a VBA checkpoint backup action: it uses the same backup-pool list and new-pool flow
    * as the server backup page, under its own field names and with no storage node.
    */
   public class VBACheckpoingBackupActionSpecificPage extends ActionWizardPage {
       boolean initialized = false;
   
       public VBACheckpoingBackupActionSpecificPage(){
           super();
       }

       public boolean isPageValid() {
          return true;
        }
     
        public void preProcessPage(GtActionEvent e) {
            if (!initialized) {           
                // set up the pool list
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                GtAttrList al = new GtAttrList();
                al.addAttr(domain);
                GtAttr attr = new GtAttr("vbaCheckPointBackupDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                
                /**
                 * Set pre-existing values on panel from job
                 */
                if (!isCreateOrInsert()) {
                    // Restores the stored checkpoint pool only when editing, after its choices are
                    // set.
                    populateExistingValue("vbaCheckPointBackupDestinationPool");
                }

                initialized = true;
            }
    
            super.preProcessPage(e);
        }

       public boolean processPage(GtActionEvent e) {
           // Reacts only to this page's own new-pool command; the server backup page listens for a
           // different command string.
           if (e.isCommand("vba checkpoint bkup new pool"))
           {
               // Refreshes the pool choices first, then selects the newly created pool by its
               // 'name' attribute, so the selection is always among the listed pools.
               GtActionListener l = new GtActionListener() {
                   public void gtActionPerformed(GtActionEvent e)
                   {
                       // set up the pool list
                        GtAttrList filter = new GtAttrList();
                        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
                        GtAttrList al = new GtAttrList();
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("vbaCheckPointBackupDestinationPool", new GtValue(al));
                        wizard.getPanel().updateMeta(attr);
                        GtObject obj = (GtObject)e.getData();
                        GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                        attr = new GtAttr("vbaCheckPointBackupDestinationPool",val);
                        wizard.getPanel().setAttr("vbaCheckPointBackupDestinationPool", attr);
                   }
               };
               // The selection changes only when the callback runs; this method itself always
               // accepts the event.
               createPool(l, false);
           }
           return true;
       }

       public boolean postProcessPage(GtActionEvent e) {
           return true;
       }

       public String getReviewContents() {
           StringBuffer results = new StringBuffer();

           // Destination pool
           addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("vbaCheckPointBackupDestinationPool"));
           
           // Retention Period
           addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("vbaCheckPointBackupRetentionPeriod"));

           // The summary lists only pool and retention, the same two attributes that
           // getActionAttributes returns.
           return results.toString();
       }
   
       /**
        * Both attributes are passed on as returned from the wizard content; no copying or value
        * checks are done.
        */
       public GtAttrList getActionAttributes(GtObject wizardContent) {
           GtAttrList al = new GtAttrList();

           // Destination pool
           al.addAttr(wizardContent.getAttrList().getAttr("vbaCheckPointBackupDestinationPool"));
           
           // Retention Period
           al.addAttr(wizardContent.getAttrList().getAttr("vbaCheckPointBackupRetentionPeriod"));

           return al;
       }
   }
   
   
   /**
    * Summary Page
    */
   public class SummaryPage extends ActionWizardPage {
       /**
        * Final page: it shows the combined review text and turns Next into a Configure step.
        */
       public SummaryPage(){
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

        public String getReviewContents() {
           // Null review contents and attributes mean this page adds nothing of its own to the
           // summary or the action.
           return null;
        }

        public GtAttrList getActionAttributes(GtObject wizardContent) {
            return null;
        }

        public void preProcessPage(GtActionEvent e) {
            // The factory is cleared first, so showing this page again leaves exactly one wizard
            // action rather than adding another each visit.
            actionFactory.clearWizardActions();
            actionFactory.addWizardAction(new PolicyActionWizardAction());
            // The review text is produced by the factory from the action just added and placed in
            // the panel's review_contents field.
            String results = actionFactory.buildReviewContents();
            GtAttr attr = new GtAttr("review_contents", new GtValue(results));
            wizard.getPanel().setAttr("review_contents", attr);
            super.preProcessPage(e);
            // The button is relabeled after the base page's preprocessing has run.
            wizard.setNextButtonName(CONFIGURE_BUTTON);
        }
   }


}
