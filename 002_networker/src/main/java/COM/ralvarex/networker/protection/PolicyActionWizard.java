package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PolicyActionWizard implements GtActionListener {

    /**
     * Page for discover actions. It is always valid and does nothing on processing or
     * post-processing.
     */
    public class DiscoverActionSpecificPage extends ActionWizardPage {
        boolean initialized = false;

        public DiscoverActionSpecificPage() {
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
            StringBuilder results = new StringBuilder();

            addReviewItem(results, NetWorkerConstants.GTA_DISCOVER_TYPE_STR, getReviewItemValue("adDiscoverType"));

            return results.toString();
        }

        /**
         * Only the adDiscoverType attribute from the wizard content goes into the action's
         * attributes.
         */
        public COM.ralvarex.gst.GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();
            al.addAttr(wizardContent.getAttrList().getAttr("adDiscoverType"));
            return al;
        }

    }

    /**
     * Always valid and does no processing. It adds nothing to the review text or the action
     * attributes.
     */
    public class CheckResultsPage extends ActionWizardPage {

        public CheckResultsPage()
        {
            super();
        }

        public boolean isPageValid()
        {
            return true;
        }

        public boolean processPage (GtActionEvent e)
        {
            return true;
        }

        public boolean postProcessPage(GtActionEvent e)
        {
            return true;
        }

        public String getReviewContents()
        {
            // Callers get null here rather than an empty string.
            return null;
        }

		@Override
		public GtAttrList getActionAttributes(GtObject wizardContent) {
			// Returns null rather than an empty attribute list.
			return null;
		}
    }

    /**
     * Callback through which the wizard reports back to its caller.
     */

    public interface PolicyActionWizardCallback {
        /**
         * Receives the action sequence as XML when the wizard closes.
         */
        void wizardClosed(String actionSequenceXml);
        /**
         * Lets the caller decide whether the wizard may change the action sequence.
         */
        boolean allowChangeActionSequence();
    }

    public static String NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE = "abvUseVbaInternalStorage";
    private static final String UNDERSCORE = "_";

    public enum WIZARD_TYPE { CREATE, INSERT, COPY, PROPERTIES };

    private static final GtValue DEFAULT_VALUE = new GtValue("Default");
    private static final GtValue DEFAULT_DD_RETENTION_LOCK_TIME = new GtValue("1");

    /**
     * The policy whose actions are being edited.
     */

    DataProtectionPolicy policy;
    PolicyActionWizardCallback callback;

    private NetWorkerResourceNode node;  ///< Server node
    private GwtWizard wizard;
    private WIZARD_TYPE wizardType;
    private String actionSequenceName;
    private String previousActionName;
    private String originalActionName = null;
    private GtAttrList actionProperties;
    private RemoteAgentWizard.WizardActionFactory actionFactory;
    private HashMap<Integer, ActionWizardPage> pageIndexToPage;
    private HashMap<String, ActionWizardPage> pageNameToPage;
    private HashMap<String, ActionWizardPage> pageSidebarToPage;
    private PolicyLevelsUtil helper;
    private GtValueList existingActionNames;
    private GtAttr storageNodes;
    private GtAttr storageNodesDisplay;
    private GtValue serverStorageNode;
    private boolean initialized;

    private boolean defaultPoolRemoved = true;

    /// schedule name-info map
    private Map<String, Map<String, String>> scheduleMap = null;

    /// action-scheduleType map
    private Map<String, String> actionTypeToScheduleTypeMap = null;

    /// scheduleType-scheduleList map
    private Map<String, List<String>> scheduleTypeListsMap = null;

    /**
     * Each ordinal indexes pageIndexToPage and every page map array, so each array must keep one
     * entry per constant in this order. Adding or reordering a constant means updating all the
     * arrays as well.
     */
    private enum WizardPages
    {
        CHOOSE_ACTION_TYPE,
        BACKUP_ACTION_SPECIFIC,
        CLONE_ACTION_SPECIFIC,
        SNAPSHOT_ACTION_SPECIFIC,
        DISCOVER_ACTION_SPECIFIC,
        PROBE_ACTION_SPECIFIC,
        VMWARE_ACTION_SPECIFIC,
        GENERATE_IDX_ACTION_SPECIFIC,
        TEST_CONNECTIVITY_ACTION_SPECIFIC,
        SERVER_BACKUP_ACTION_SPECIFIC,
        VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC,
        VPROXY_ACTION_SPECIFIC,
        VPROXY_92_ACTION_SPECIFIC,
        VPROXY_93_ACTION_SPECIFIC,
        VPROXY_93_APP_CONSISTENT_OPTIONS,
        ADVANCED_OPTIONS,
        SUMMARY,
        CHECK_RESULTS,
    };

    /// Configure button
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    // Create page maps for the different types of wizards
    private static int[] backupPageMap = new int[] {1, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] clonePageMap = new int[] {2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] snapshotPageMap = new int[] {3, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};


    private static int[] discoverPageMap = new int[] {4, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] probePageMap = new int[] {5, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] vmwarePageMap = new int[] {6, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] generateIdxPageMap = new int[] {7, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] testConnectivityPageMap = new int[] {8, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, -2, 16, 17,
            -1};

    private static int[] serverBackupPageMap = new int[] {9, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, -2, 16, 17, -1};

    private static int[] expirationBackupPageMap = new int[] {15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17,
            -1};

    private static int[] vbaCheckpointDiscoverPageMap = new int[] {15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17,
            -1};

    private static int[] vbaCheckpointBackupPageMap = new int[] {10, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, 16,
            17, -1};

    private static int[] vproxypageMap = new int[] {11, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, 16, 17, -1};

    private static int[] vproxy92pageMap = new int[] {12, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, 16, 17, -1};

    private static int[] vproxy93pageMap = new int[] {13, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, 16, 17, -1};


    /**
     * Unlike the other maps, this one has entries other than -2 at both the VPROXY_93 and the
     * app-consistent options ordinals.
     */
    private static int[] vproxy93AppConsistentOptionspageMap = new int[] {13, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 14,
            15, 16, 17, -1};


    /**
     * map of action filters to display names
     */
    public static HashMap<String, String> filtersToDisplayName = new HashMap<String, String>();

    /**
     * map of action types to display names
     */
    private static HashMap<String, String> actionToDisplayName;

    /**
     * common quiesce attributes
     */
    private static Set<String> quiesceCommonAttrs;

    /**
     * tier 2 quiesce attributes
     */
    private static Set<String> quiesceTier2Attrs;

    /**
     * tier 3 quiesce attributes
     */
    private static Set<String> quiesceTier3Attrs;

    /**
     * date time format constant.
     */
    private static final SimpleDateFormat DateFormatter;

    private int parallelism = 0;

    /**
     * constructor
     */
    public PolicyActionWizard(NetWorkerResourceNode node, DataProtectionPolicy policy, WIZARD_TYPE wizardType,
            String actionSequenceName, String previousActionName, GtAttrList actionProperties, PolicyActionWizardCallback callback) {
        this.wizardType = wizardType;
        this.node = node;
        this.policy = policy;
        this.callback = callback;
        this.actionSequenceName = actionSequenceName;
        this.previousActionName = previousActionName;
        this.actionProperties = actionProperties;
        helper = PolicyLevelsUtil.getInstance();
        // Names are read per action sequence, so only actions in actionSequenceName are counted as
        // existing.
        existingActionNames = policy.getActionNames(actionSequenceName);

        disableCloneRetnIfApplicable(policy);

        // Candidate storage nodes and their display forms are collected into these two attributes.
        storageNodes = new GtAttr("domain", 6);
        storageNodesDisplay = new GtAttr("display_domain", 6);
        GtValue serverSN = new GtValue();
        GtAttr snInst = null;
        // Only when the wizard is not creating or inserting does actionProperties supply the
        // current destination storage node. In those modes actionProperties must be non-null.
        if (!isCreateOrInsert()) snInst = actionProperties.findAttr("abDestinationStorageNode");
        PolicyActionWizard.setupStorageNodes(node, storageNodes, storageNodesDisplay, serverSN, snInst);
        // serverStorageNode is set only when the call leaves a string in serverSN, and then it
        // holds a copy. Otherwise it stays null.
        if (serverSN.getStringValue() != null) serverStorageNode = serverSN.makeCopy();

        if(isProperties()) {
            GtValue originalActionValue = actionProperties.getSingleValueForAttr("actionName");
            // Properties mode needs actionProperties to hold an actionName value, because the
            // result is used without a null check.
            originalActionName = originalActionValue.getStringValue();

            // remove the name from "this policy"'s list of existing names (as we can keep it)...
            existingActionNames.remove(originalActionValue);

        }

        // Every page object is created once here. The name and sidebar maps below reuse these same
        // instances, so page state does not depend on which map was used to reach a page.
        pageIndexToPage = new HashMap<Integer, ActionWizardPage>();
        pageIndexToPage.put(WizardPages.CHOOSE_ACTION_TYPE.ordinal(), new ChooseActionTypePage());
        pageIndexToPage.put(WizardPages.BACKUP_ACTION_SPECIFIC.ordinal(), new BackupActionSpecificPage());
        pageIndexToPage.put(WizardPages.CLONE_ACTION_SPECIFIC.ordinal(), new CloneActionSpecificPage());
        pageIndexToPage.put(WizardPages.SNAPSHOT_ACTION_SPECIFIC.ordinal(), new SnapshotActionSpecificPage());
        pageIndexToPage.put(WizardPages.DISCOVER_ACTION_SPECIFIC.ordinal(), new DiscoverActionSpecificPage());
        pageIndexToPage.put(WizardPages.PROBE_ACTION_SPECIFIC.ordinal(), new ProbeActionSpecificPage());
        pageIndexToPage.put(WizardPages.VMWARE_ACTION_SPECIFIC.ordinal(), new VMwareActionSpecificPage());
        pageIndexToPage.put(WizardPages.GENERATE_IDX_ACTION_SPECIFIC.ordinal(), new GenerateIdxActionSpecificPage());
        pageIndexToPage.put(WizardPages.TEST_CONNECTIVITY_ACTION_SPECIFIC.ordinal(),
                new TestConnectivityActionSpecificPage());
        pageIndexToPage.put(WizardPages.SERVER_BACKUP_ACTION_SPECIFIC.ordinal(), new ServerBackupActionSpecificPage());
        pageIndexToPage.put(WizardPages.VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC.ordinal(), new VBACheckpoingBackupActionSpecificPage());
        pageIndexToPage.put(WizardPages.VPROXY_ACTION_SPECIFIC.ordinal(), new VProxyActionSpecificPage());
        pageIndexToPage.put(WizardPages.VPROXY_92_ACTION_SPECIFIC.ordinal(), new VProxy92ActionSpecificPage());
        // The VPROXY_93 ordinal gets its own VProxy92ActionSpecificPage instance, separate from
        // the one stored at VPROXY_92.
        pageIndexToPage.put(WizardPages.VPROXY_93_ACTION_SPECIFIC.ordinal(), new VProxy92ActionSpecificPage());
        pageIndexToPage.put(WizardPages.VPROXY_93_APP_CONSISTENT_OPTIONS.ordinal(),
                new VProxy93AppConsistentOptionsPage());
        pageIndexToPage.put(WizardPages.ADVANCED_OPTIONS.ordinal(), new AdvancedOptionsPage());
        pageIndexToPage.put(WizardPages.SUMMARY.ordinal(), new SummaryPage());
        pageIndexToPage.put(WizardPages.CHECK_RESULTS.ordinal(), new CheckResultsPage());

        /// create the map between page name and the page object
        pageNameToPage = new HashMap<String, ActionWizardPage>();
        // Must run after pageIndexToPage is filled, since every value here is read from it.
        pageNameToPage.put("awpage_choose_action_type",
                pageIndexToPage.get(WizardPages.CHOOSE_ACTION_TYPE.ordinal()));
        pageNameToPage.put("awpage_backup_options",
                pageIndexToPage.get(WizardPages.BACKUP_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_clone_options",
                pageIndexToPage.get(WizardPages.CLONE_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_snapshot_options",
                pageIndexToPage.get(WizardPages.SNAPSHOT_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_discover_options",
                pageIndexToPage.get(WizardPages.DISCOVER_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_probe_options",
                pageIndexToPage.get(WizardPages.PROBE_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_vmware_options",
                pageIndexToPage.get(WizardPages.VMWARE_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_generate_idx_options",
                pageIndexToPage.get(WizardPages.GENERATE_IDX_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_test_connectivity_options",
                pageIndexToPage.get(WizardPages.TEST_CONNECTIVITY_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_server_backup_options",
                pageIndexToPage.get(WizardPages.SERVER_BACKUP_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_vba_checkpoint_backup_options",
                pageIndexToPage.get(WizardPages.VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_vproxy_options",
                pageIndexToPage.get(WizardPages.VPROXY_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_vproxy_92_options",
                pageIndexToPage.get(WizardPages.VPROXY_92_ACTION_SPECIFIC.ordinal()));
        pageNameToPage.put("awpage_vproxy_93_options",
                pageIndexToPage.get(WizardPages.VPROXY_93_ACTION_SPECIFIC.ordinal()));
                pageNameToPage.put("awpage_vproxy_93_app_consistent_options",
                pageIndexToPage.get(WizardPages.VPROXY_93_APP_CONSISTENT_OPTIONS.ordinal()));
        pageNameToPage.put("awpage_advanced_options",
                pageIndexToPage.get(WizardPages.ADVANCED_OPTIONS.ordinal()));
        pageNameToPage.put("awpage_summary",
                pageIndexToPage.get(WizardPages.SUMMARY.ordinal()));
        pageNameToPage.put("awpage_check_results",
                pageIndexToPage.get(WizardPages.CHECK_RESULTS.ordinal()));

        // Map from sidebar page name to page object.
        pageSidebarToPage = new HashMap<String, ActionWizardPage>();
        // Keys are the sidebar name constants. Values are the same page objects as in the other
        // two maps.
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_CHOOSE_ACTION_TYPE_SIDEBAR,
                pageIndexToPage.get(WizardPages.CHOOSE_ACTION_TYPE.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_BACKUP_OPTIONS_SIDEBAR,
                pageIndexToPage.get(WizardPages.BACKUP_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_CLONE_OPTIONS_SIDEBAR,
                pageIndexToPage.get(WizardPages.CLONE_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_SNAPSHOT_SIDEBAR,
                pageIndexToPage.get(WizardPages.SNAPSHOT_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_DISCOVER_SIDEBAR,
                pageIndexToPage.get(WizardPages.DISCOVER_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_PROBE_SIDEBAR,
                pageIndexToPage.get(WizardPages.PROBE_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VMWARE_SIDEBAR,
                pageIndexToPage.get(WizardPages.VMWARE_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_GENERATE_IDX_SIDEBAR,
                pageIndexToPage.get(WizardPages.GENERATE_IDX_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_TEST_CONNECTIVITY_SIDEBAR,
                pageIndexToPage.get(WizardPages.TEST_CONNECTIVITY_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_SERVER_BACKUP_SIDEBAR,
                pageIndexToPage.get(WizardPages.SERVER_BACKUP_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_SIDEBAR,
                pageIndexToPage.get(WizardPages.VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VPROXY_SIDEBAR,
                pageIndexToPage.get(WizardPages.VPROXY_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VPROXY_92_SIDEBAR,
                pageIndexToPage.get(WizardPages.VPROXY_92_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VPROXY_93_SIDEBAR,
                pageIndexToPage.get(WizardPages.VPROXY_93_ACTION_SPECIFIC.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_APP_CONSISTENT_SIDEBAR,
                pageIndexToPage.get(WizardPages.VPROXY_93_APP_CONSISTENT_OPTIONS.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_ADVANCED_OPTIONS_SIDEBAR,
                pageIndexToPage.get(WizardPages.ADVANCED_OPTIONS.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_SUMMARY_SIDEBAR,
                pageIndexToPage.get(WizardPages.SUMMARY.ordinal()));
        pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_CHECK_RESULTS_SIDEBAR,
                pageIndexToPage.get(WizardPages.CHECK_RESULTS.ordinal()));


        // Runs only after all fields and the three page maps above are set.
        launchWizard();

    }

    /**
     * Returns the action types that may be inserted before the given action, or null if there are none.
     */
    public static HashSet<String> getInsertableActionTypes(DataProtectionPolicy policy, String asName, GtAttrList action) {
        // The action must carry an actionType value, because its string is read without a null
        // check.
        String actionType = action.getSingleValueForAttr("actionType").getStringValue();
        GtValue actionSubType = action.getSingleValueForAttr("abBackupSubtype");
        // The lookup key is the action type with the backup subtype appended when there is one:
        // type "A" with subtype "B" gives key "AB". Without a subtype the key is the plain type.
        if (actionSubType != null) actionType += actionSubType.getStringValue();
        HashSet<String> driven = ProtectionUtil.drivenByMap.get(actionType);
        if (driven == null) return null;  // actionType missing from drivenByMap
        // The sets in drivenByMap are shared and static, so filtering works on a copy. Removing
        // from the shared set would change the result of every later call.
        HashSet<String> newDriven = (HashSet<String>) driven.clone(); // Local copy to modify

        GtValue myDriven = action.getSingleValueForAttr("actionDrivenBy");
        // An action that is not driven by another action may take every type allowed for its own
        // key.
        if (myDriven == null) return newDriven;

        // The named preceding action must exist in sequence asName. Its key is then built the same
        // way as the key above, type plus optional subtype.
        GtAttr beforeAction = policy.getAction(asName, myDriven.getStringValue(), "attr");
        GtAttrList al = GtAttr.firstValue(beforeAction).getAttrListValue();
        actionType = al.getSingleValueForAttr("actionType").getStringValue();
        actionSubType = al.getSingleValueForAttr("abBackupSubtype");
        if (actionSubType != null) actionType += actionSubType.getStringValue();
        // Keep only the types that the preceding action can drive.
        for (Iterator<String> it = newDriven.iterator();  it.hasNext(); ) {
            // A candidate survives only if its own drivenBy set contains the preceding action's
            // key. Candidates with no entry in drivenByMap are dropped.
            String cur = it.next();
            HashSet<String> test = ProtectionUtil.drivenByMap.get(cur);
            if (test != null && test.contains(actionType)) continue;
            it.remove();
        }
        // An empty result becomes null, so callers test only for null and never for an empty set.
        return newDriven.size() == 0 ? null : newDriven;
    }

}
