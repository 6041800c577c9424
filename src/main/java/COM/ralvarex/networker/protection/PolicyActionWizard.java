package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.CheckBoxGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.devices.DevicesNWNewDeviceWizardAction;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.HTMLEncoder;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /**
     * Paired with a "Months" value wherever it is used, giving a one month lock time. The same
     * instance is shared by every attribute built from it.
     */
    private static final GtValue DEFAULT_DD_RETENTION_LOCK_TIME = new GtValue("1");

    /**
     * The policy whose actions are being edited.
     */
;

    DataProtectionPolicy policy;
    PolicyActionWizardCallback callback;

    private NetWorkerResourceNode node;  ///< Server node
    private GwtWizard wizard;
    private WIZARD_TYPE wizardType;
    private String actionSequenceName;
    private String previousActionName;
    private String originalActionName = null;
   /**
    * These are the properties of the action being edited. When they are null, the pages fill in
    * default values.
    */
   private GtAttrList actionProperties;
    private RemoteAgentWizard.WizardActionFactory actionFactory;
    /**
     * These are three lookups into the same pages: by wizard index, by page name and by sidebar
     * label.
     */
    private HashMap<Integer, ActionWizardPage> pageIndexToPage;
    private HashMap<String, ActionWizardPage> pageNameToPage;
    private HashMap<String, ActionWizardPage> pageSidebarToPage;
    private PolicyLevelsUtil helper;
    private GtValueList existingActionNames;
    private GtAttr storageNodes;
    private GtAttr storageNodesDisplay;
    private GtValue serverStorageNode;
    private boolean initialized;

  /**
   * True while the destination pool domain does not contain "Default". It is cleared only when an
   * existing action already uses "Default", and set again once a vProxy name is picked.
     * True means the pool list no longer holds the Default pool. It becomes false only when an
     * existing action already uses Default, and processPage sets it back to true after reloading
     * the list once.
     */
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
    /**
     * The localized label also serves as the command string compared in gtActionPerformed, so the
     * button must be created with this same text.
     */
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

    private static int[] vbaCheckpointDiscoverPageMap = new int[] {15, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 16, 17,
            -1};

    private static int[] vbaCheckpointBackupPageMap = new int[] {10, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, -2, 16,
            17, -1};

    private static int[] vproxypageMap = new int[] {11, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, -2, 16, 17, -1};

    private static int[] vproxy92pageMap = new int[] {12, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, -2, 16, 17, -1};

	// New Image(vProxy) page map for NW 9.3
	private static int[] vproxy93pageMap = new int[] {13, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 15, -2, 16, 17, -1};


    /**
     * Unlike the other maps, this one has entries other than -2 at both the VPROXY_93 and the
     * app-consistent options ordinals.
     */
	// New Image(vProxy) page map for app consistent quiesce(NW 9.3)
    private static int[] vproxy93AppConsistentOptionspageMap = new int[] {13, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 14,
            15, 16, 17, -1};


    /**
     * map of action filters to display names
	 * Public and mutable. It maps work item filter attribute names to their labels.
	 */
    public static HashMap<String, String> filtersToDisplayName = new HashMap<String, String>();
    /**
     * map of action types to display names
     */
    private static HashMap<String, String> actionToDisplayName;

    /**
     * These sets group vProxy quiesce attribute names into common, tier 2 and tier 3.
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
    private static final SimpleDateFormat DateFormatter = new SimpleDateFormat(
			"MM/dd/yyyy", Locale.getDefault());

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
        storageNodes = new GtAttr("domain", GtValue.GT_STRING);
        storageNodesDisplay = new GtAttr("display_domain", GtValue.GT_STRING);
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

    /*
     * Builds the attribute set that the policy action wizard edits. It supplies defaults when creating
     * or inserting an action, and converts the stored action attributes into the wizard's form when
     * editing or copying one.
     */

    /**
     * Returns the Wizard's properties. Fills in defaults for a create/insert operation,
     * otherwise converts the attributes from actionProperties, and then sets the common
     * "policyName" and "workflowName" attributes
     */
    public GtObject getWizardInstance() throws Exception {
        GtObject instanceData = new GtObject();

        // Create and insert start from fixed defaults for every action type and subtype. This lets
        // the user switch types in the wizard without losing values.
        if (isCreateOrInsert()) {
            instanceData.addAttr(new GtAttr("actionType", new GtValue("backup")));
            instanceData.addAttr(new GtAttr("abBackupSubtype", new GtValue("traditional")));
            // The forced backup level default is only added for servers reported as NW91.
            if (NetWorkerUtil.isNW91(node.getServiceProvider())) {
                instanceData.addAttr(new GtAttr("abForceBackupLevel",
                        new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR)));
            }
            instanceData.addAttr(new GtAttr("actionRetries", new GtValue(1)));
            instanceData.addAttr(new GtAttr("actionRetryDelay", new GtValue(1)));
            instanceData.addAttr(new GtAttr("actionEnabled", new GtValue(true)));
            instanceData.addAttr(new GtAttr("actionInactivityTimeout", new GtValue(30)));
            instanceData.addAttr(new GtAttr("actionFailureImpact", new GtValue("continue")));
            instanceData.addAttr(new GtAttr("actionSoftLimit", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("actionHardLimit", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("actionStarttime", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("policyCompletionNotificationExecuteOn",
                    new GtValue("ignore")));
            instanceData.addAttr(new GtAttr("actionScheduleOverride", GtValue.GT_STRING));

            if (actionSequenceName != null) {
                instanceData.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
            }

            instanceData.addAttr(new GtAttr("actionSchedulePeriod", new GtValue("week")));
            // A pattern is built for each kind of schedule, with no existing activity. The flags
            // follow the call below: backup first, then server backup.
            instanceData.addAttr(getCalendarAttributes("schedule_pattern", true, false, null));
            instanceData.addAttr(getCalendarAttributes("schedule_serverbackup_pattern", true, true, null));
            instanceData.addAttr(getCalendarAttributes("clone_pattern", false, false, null));
            // Periods hold two values, an amount then a unit; here that is 1 Months.
            GtAttr ret = new GtAttr("abRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            // "nsrserverhost" stands for the server's own storage node. Edit mode maps the actual
            // server node back to this name.
            ret = new GtAttr("abDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);

            // Browse periods are only offered to servers reported as NW194.
            if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                ret = new GtAttr("abtBrowsePeriod", new GtValue("1"));
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }

            ret = new GtAttr("acRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);

            if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                ret = new GtAttr("acBrowsePeriod", new GtValue("1"));
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }

            // On NW92 servers the retention lock starts disabled, with a lock time of
            // DEFAULT_DD_RETENTION_LOCK_TIME plus "Months", which is one month.
            if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                ret = new GtAttr("acEnableDDRetentionLock", new GtValue(
                        false));
                instanceData.addAttr(ret);
                ret = new GtAttr("acDDRetentionLockTime", DEFAULT_DD_RETENTION_LOCK_TIME);
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }

            ret = new GtAttr("acDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("snapshot retention period", new GtValue("24"));
            ret.addValue(new GtValue("Hours"));
            instanceData.addAttr(ret);
            ret = new GtAttr("absMinimumRetentionPeriod", new GtValue("12"));
            ret.addValue(new GtValue("Hours"));
            instanceData.addAttr(ret);
            ret = new GtAttr("snapshot storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("adDiscoverType", new GtValue("NAS snapshot")));
            instanceData.addAttr(new GtAttr("apAllProbesMustSucceed", new GtValue(
                    true)));
            ret = new GtAttr("vmware retention period", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vmware storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vProxy retention period", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vProxy storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("agGenerateIndexType", new GtValue(
                    "NAS snapshot")));
            instanceData.addAttr(new GtAttr("acAllClientsMustSucceed", new GtValue(
                    true)));
            ret = new GtAttr("asbRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("asbPerformCFI", new GtValue(true)));
            instanceData.addAttr(new GtAttr("asbPerformBootstrap", new GtValue(true)));
            ret = new GtAttr("asbDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vbaCheckPointBackupRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                ret = new GtAttr("abtEnableDDRetentionLock", new GtValue(
                        false));
                instanceData.addAttr(ret);
                ret = new GtAttr("abtDDRetentionLockTime", DEFAULT_DD_RETENTION_LOCK_TIME);
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);

                ret = new GtAttr("abvProxyZEnableDDRetentionLock", new GtValue(
                        false));
                instanceData.addAttr(ret);
                ret = new GtAttr("abvProxyZDDRetentionLockTime", DEFAULT_DD_RETENTION_LOCK_TIME);
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }
        } else {
            GtAttrList al = actionProperties.makeCopy();
            // handle "actionStarttime" attribute so that it conforms to the one used by GUI
            GtAttr action_start_time_attr = al.getAttr("actionStarttime");
            if (action_start_time_attr != null) {
                // The raw attribute is removed so that only the converted GtValueTime (seconds of
                // the day) is added to al and passed on.
                al.removeAttr("actionStarttime");

                // get the value of this attr
                GtValue action_start_time_value = action_start_time_attr.getValueList()
                        .getFirstValue();
                String action_start_time_string = null;
                action_start_time_string = action_start_time_value.getStringValue();

                // if the string is set, split it into the start time and the start time option
                if (action_start_time_string != null && action_start_time_string.length() > 0) {

                    // A '+' marks a start time relative to the workflow start. substring(1)
                    // assumes the '+' is the first character: "+02:30" becomes "02:30" with the
                    // relative option, while "14:05" keeps the absolute option.
                    if (action_start_time_string.contains("+")) {
                        action_start_time_string = action_start_time_string.substring(1);
                        instanceData.addAttr(new GtAttr("actionStartTimeOptions", new GtValue(
                                NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR)));
                    } else {
                        instanceData.addAttr(new GtAttr("actionStartTimeOptions", new GtValue(
                                NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_ABSOLUTE_STR)));
                    }

                    // set the new actionStarttime value (just the start time as a GtValueTime)
                    DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // Parsing in UTC makes the epoch offset equal the time of day. "02:30" gives
                    // 2*3600+30*60 = 9000 s and "14:05" gives 50700 s. The default zone would
                    // shift these by the local offset. Text that is not HH:mm throws
                    // ParseException out of this method.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    action_start_time_attr = new GtAttr("actionStarttime",
                            GtValue.createGtValueTime(dateFormat.parse(action_start_time_string)
                                    .getTime() / 1000L));
                    al.add(action_start_time_attr);
                } else {
                    instanceData.addAttr(new GtAttr("actionStartTimeOptions", new GtValue(
                            NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR)));
                }
            }

            // This must follow the start time conversion so the wizard gets the converted
            // actionStarttime rather than the stored string.
            instanceData.addAttrList(al);
            // Assumes the stored action always carries actionType. A missing one fails here.
            String actionType = al.getSingleValueForAttr("actionType").getStringValue();
            String actionSubType = null;
            String forceBackupLevel = null;
            boolean backup = false;
            boolean isServerBackup = false;
            GtAttr ddrlAttr = null;
            if (actionType.equals("backup") || actionType.equals("server backup")) {
                actionSubType = al.getSingleValueForAttr("abBackupSubtype") == null ? ""
                        : al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                backup = true;
                if (actionType.equals("backup")
                        && (actionSubType.equals("snapshot") || actionSubType.equals("traditional"))) {
                    // A missing level becomes "", so snapshot and traditional backups always get
                    // an abForceBackupLevel attribute.
                    forceBackupLevel = al.getSingleValueForAttr("abForceBackupLevel") == null ? ""
                            : al.getSingleValueForAttr("abForceBackupLevel").getStringValue();
                    instanceData.addAttr(new GtAttr("abForceBackupLevel",
                            new GtValue(forceBackupLevel)));
                }
                if (actionType.equals("server backup")) {
                    isServerBackup = true;
                }
            }
            // Read from actionProperties, which differs from al only in actionStarttime. The
            // schedule list must be present, because convertToLowerCase walks it without a null
            // check.
            GtValueList vl = actionProperties.getValueListForAttr("actionScheduleActivity");
            // the schedule list is passed on in lower case
            vl = convertToLowerCase(vl, true);
            // The pattern name follows the action type: server backup uses
            // schedule_serverbackup_pattern, any other backup uses schedule_pattern, and every
            // other type uses clone_pattern.
            instanceData.addAttr(getCalendarAttributes(backup ? (isServerBackup ? "schedule_serverbackup_pattern"
                    : "schedule_pattern")
                    : "clone_pattern", backup, isServerBackup, vl));

            // for a copy operation, the action name becomes
            // "<Copy of original action name>" when the original name is set
            if (isCopy()) {
                // Assumes actionName is present. The value is renamed in place, so "Daily" becomes
                // "<Copy of Daily>" using the localized prefix and suffix. A null name stays null.
                GtValue val = instanceData.getAttrList().getSingleValueForAttr("actionName");
                // This local hides the field of the same name; the field is not changed here.
                String originalActionName = val.getStringValue();
                String copiedActionName = null;
                if (originalActionName != null) {
                    copiedActionName = COM.ralvarex.util.I18N.JI18N(146587, "<Copy of ")
                            + originalActionName + COM.ralvarex.util.I18N.JI18N(-1, ">");
                }

                val.setStringValue(copiedActionName);
            }

            // For a clone action driven by other actions, or a generate index action,
            // translate the gst work item filter into the filter attributes of the console.
            if ((actionType.equals("clone") && actionProperties
                    .getSingleValueForAttr("actionDrivenBy") != null)
                    || actionType.equals("generate index")) {
                // With no work item filter, only the client attribute below is added, with no
                // clients.
                GtValue val = actionProperties.getSingleValueForAttr("actionWorkItemFilter");
                GtAttrList fAttrs = new GtAttrList();

                // client
                GtValueList filterClients = null;
                if (val != null) {
                    GtAttrList filter = val.getAttrListValue();
                    GtAttr clients = filter.getAttr("actionWorkItemFilterClient");
                    GtAttr levels = filter.getAttr("actionWorkItemFilterLevel");
                    GtAttr savesets = filter.getAttr("actionWorkItemFilterSavesetType");
                    GtAttr start = filter.getAttr("actionWorkItemFilterTimeRangeStart");
                    GtAttr end = filter.getAttr("actionWorkItemFilterTimeRangeEnd");

                    // clients
                    if (clients != null && clients.getValueList() != null) {
                        filterClients = clients.getValueList().makeCopy(clients);
                        // When clients are given, the client exclude flag is assumed present. True
                        // maps to the reject filter, false to accept.
                        fAttrs.addAttr(new GtAttr("clients control",
                                new GtValue(filter.getSingleValueForAttr(
                                        "actionWorkItemFilterClientExclude").getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }

                    // levels
                    if (levels != null) {
                        // Each level becomes a boolean: "full", "incr", "1" (shown as cincr) and
                        // "txnlog" (shown as logs). The exclude flag is assumed present.
                        fAttrs.addAttr(new GtAttr("filter levels full", new GtValue(levels
                                .getValueList().contains(new GtValue("full")))));
                        fAttrs.addAttr(new GtAttr("filter levels incr", new GtValue(levels
                                .getValueList().contains(new GtValue("incr")))));
                        fAttrs.addAttr(new GtAttr("filter levels cincr", new GtValue(levels
                                .getValueList().contains(new GtValue("1")))));
                        fAttrs.addAttr(new GtAttr("filter levels logs", new GtValue(levels
                                .getValueList().contains(new GtValue("txnlog")))));

                        fAttrs
                                .addAttr(new GtAttr(
                                        "levels control",
                                        new GtValue(
                                                filter
                                                        .getSingleValueForAttr(
                                                                "actionWorkItemFilterLevelExclude")
                                                        .getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }

                    // savesets
                    if (savesets != null) {
                        fAttrs.addAttr(new GtAttr("filter savset protectp", new GtValue(savesets
                                .getValueList().contains(new GtValue("protectpoint")))));
                        fAttrs.addAttr(new GtAttr("filter savset snapshot", new GtValue(savesets
                                .getValueList().contains(new GtValue("snapshot")))));

                        fAttrs
                                .addAttr(new GtAttr(
                                        "saveset control",
                                        new GtValue(
                                                filter
                                                        .getSingleValueForAttr(
                                                                "actionWorkItemFilterSavesetTypeExclude")
                                                        .getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }

                    // time range: "filter start time" and "filter end time" of type
                    // GtValueTime, plus "time control" as accept or reject
                    if (start != null || end != null) {
                        // A missing bound defaults to 60*60*24 = 86400 s. The stored bounds are
                        // copied and renamed so the filter value keeps its own names.
                        if (start != null) {
                            start = start.makeCopy();
                            start.setName("filter start time");
                            fAttrs.addAttr(start);
                        } else {
                            fAttrs.addAttr(new GtAttr("filter start time",
                                    GtValue.createGtValueTime(60L * 60 * 24)));
                        }
                        if (end != null) {
                            end = end.makeCopy();
                            end.setName("filter end time");
                            fAttrs.addAttr(end);
                        } else {
                            fAttrs.addAttr(new GtAttr("filter end time",
                                    GtValue.createGtValueTime(60L * 60 * 24)));
                        }

                        boolean excludeTimeRange = false;

                        GtValue excludeTimeRangeVal = filter
                                .findSingleValueForAttr("actionWorkItemFilterTimeRangeExclude");

                        // A missing time range exclude flag counts as accept.
                        excludeTimeRange = excludeTimeRangeVal == null ? false
                                : excludeTimeRangeVal.getBooleanValue();

                        fAttrs.addAttr(new GtAttr("time control",
                                new GtValue(excludeTimeRange ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }
                }

                // Always added, even when filterClients is null.
                GtAttr filterClientAttr = getFilterClientAttr(filterClients, actionSequenceName);
                fAttrs.addAttr(filterClientAttr);

                // The filter goes under clonefilter for clone actions and under indexfilter for
                // generate index actions.
                instanceData.addAttr(new GtAttr(actionType.equals("clone") ? "clonefilter"
                        : "indexfilter", new GtValue(fAttrs)));
            }

            // map storage node, retention and retention lock attributes by action type
            if (actionType.equals("backup")) {
                // actionSubType is non-null here, because the backup branch above always sets it.
                if (actionSubType.equals("snapshot")) {
                    // Each backup subtype exposes the shared ab* storage node and retention under
                    // its own key, matching the create defaults for snapshot, vmware and vProxy.
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null) {
                        addStorageNode(instanceData, attr, "snapshot storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null) {
                        attr.setName("snapshot retention period");
                        instanceData.addAttr(attr);
                    }
                    attr = al.getAttr("abClientOverridesBehavior");
                    if (attr != null) {
                        attr.setName("snapshot client overrides behavior");
                        instanceData.addAttr(attr);
                    }
                } else if (actionSubType.equals("vmware")) {
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null) {
                        addStorageNode(instanceData, attr, "vmware storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null) {
                        attr.setName("vmware retention period");
                        instanceData.addAttr(attr);
                    }
                } else if (actionSubType.equals("vmware-vproxy")) {
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null) {
                        addStorageNode(instanceData, attr, "vProxy storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null) {
                        attr.setName("vProxy retention period");
                        instanceData.addAttr(attr);
                    }
                    // When the retention lock is off, its time is reset to the one month default,
                    // so enabling it in the wizard starts from that value. When it is on, the
                    // stored time is kept.
                    if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                        GtValue backupRetentionLockApply = al
                                .findSingleValueForAttr("abvProxyZEnableDDRetentionLock");
                        if (backupRetentionLockApply != null) {
                            boolean applyRL = backupRetentionLockApply.getBooleanValue();
                            if (!applyRL) {
                                ddrlAttr = new GtAttr("abvProxyZDDRetentionLockTime",
                                        DEFAULT_DD_RETENTION_LOCK_TIME);
                                ddrlAttr.addValue(new GtValue("Months"));
                                instanceData.addAttr(ddrlAttr);
                            }
                        }
                    }
                } else if (actionSubType.equals("traditional")) {
                    if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                        GtValue backupRetentionLockApply = al
                                .findSingleValueForAttr("abtEnableDDRetentionLock");
                        if (backupRetentionLockApply != null) {
                            boolean applyRL = backupRetentionLockApply.getBooleanValue();
                            if (!applyRL) {
                                ddrlAttr = new GtAttr("abtDDRetentionLockTime",
                                        DEFAULT_DD_RETENTION_LOCK_TIME);
                                ddrlAttr.addValue(new GtValue("Months"));
                                instanceData.addAttr(ddrlAttr);
                            }
                        }
                    }
                } else {
                    // Other subtypes keep abDestinationStorageNode. Every value equal to the
                    // server's storage node is shown as "nsrserverhost", not just the first one.
                    GtAttr attr = instanceData.getAttrList().getAttr("abDestinationStorageNode");
                    if (attr != null && attr.getValueList() != null) {
                        for (int i = 0; i < attr.getValueList().size(); i++) {
                            GtValue value = attr.getValueList().valueAt(i);
                            if (isServerStorageNode(value)) {
                                value.setStringValue("nsrserverhost");
                            }
                        }
                    }
                }
            } else if (actionType.equals("server backup")) {
                GtAttr attr = instanceData.getAttrList().getAttr("asbDestinationStorageNode");
                if (attr != null && attr.getValueList() != null) {
                    // Only the first destination value is checked.
                    GtValue val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val)) {
                        val.setStringValue("nsrserverhost");
                    }
                }
            } else if (actionType.equals("clone")) {
                // For clones, both the source and destination nodes map the server's own node to
                // "nsrserverhost".
                GtAttr attr = instanceData.getAttrList().getAttr("acSourceStorageNode");
                if (attr != null && attr.getValueList() != null) {
                    GtValue val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val)) {
                        val.setStringValue("nsrserverhost");
                    }
                }
                attr = instanceData.getAttrList().getAttr("acDestinationStorageNode");
                if (attr != null && attr.getValueList() != null) {
                    GtValue val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val)) {
                        val.setStringValue("nsrserverhost");
                    }
                }
                if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                    GtValue cloneRetentionLockApply = al
                            .findSingleValueForAttr("acEnableDDRetentionLock");
                    if (cloneRetentionLockApply != null) {
                        boolean applyRL = cloneRetentionLockApply.getBooleanValue();
                        if (!applyRL) {
                            ddrlAttr = new GtAttr("acDDRetentionLockTime",
                                    DEFAULT_DD_RETENTION_LOCK_TIME);
                            ddrlAttr.addValue(new GtValue("Months"));
                            instanceData.addAttr(ddrlAttr);
                        }
                    }
                }
            }
        }
        // Applies to both branches. policy must be set before this is called.
        instanceData.addAttr(new GtAttr("policyName", new GtValue(policy.getPolicyName())));
        if (actionSequenceName != null) {
            instanceData.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
        }
        return instanceData;
    }

    /**
     * Returns a new list with each string lowered, or raised to upper case when lowerCase is
     * false. Every element must hold a non-null string.
     */
    private GtValueList convertToLowerCase(GtValueList vl, boolean lowerCase) {
        GtValueList list = new GtValueList();
        for (int i = 0; i < vl.size(); i++) {
            if (lowerCase) {
                list.add(new GtValue(vl.get(i).getStringValue().toLowerCase()));
            } else {
                list.add(new GtValue(vl.get(i).getStringValue().toUpperCase()));
            }
        }
        return list;
    }

    /**
     * Renames snAttr in place before adding it. Only its first value is mapped to "nsrserverhost".
     */
    private void addStorageNode(GtObject obj, GtAttr snAttr, String name) {
        snAttr.setName(name);
        if (snAttr.getValueList() != null) {
            GtValue val = GtAttr.firstValue(snAttr);
            if (isServerStorageNode(val)) {
                val.setStringValue("nsrserverhost");
            }
        }
        obj.addAttr(snAttr);
    }

    private boolean isServerStorageNode(GtValue sn) {
        // Without a known server storage node nothing matches, so no value is replaced.
        if (sn == null || serverStorageNode == null) {
            return false;
        }
        return serverStorageNode.equals(sn);
    }

    /*
     * Listens to wizard panel actions and builds the add, insert, copy or properties wizard for one
     * action of a protection policy.
     */

    /**
     * Returns the panel's storage node attribute. If the saved properties hold a value that
     * isServerStorageNode accepts, the "nsrserverhost" entry is replaced in place by a copy of the
     * real server node.
     */
    private GtAttr getStorageNodeAttr(String defaultName, String attrName) {
	    GtAttr currentSNAttr = wizard.getPanel().getAttr(attrName);
	    if (actionProperties != null) {

	        GtAttr savedSNAttr = actionProperties.getAttr(defaultName==null?attrName:defaultName);
	        if (savedSNAttr != null && savedSNAttr.getValueList() != null) {
	        	for (GtValue savedSNVal : savedSNAttr.getValueList()) {
	        		if (isServerStorageNode(savedSNVal)) {
	                    GtValueList currentSNVl = currentSNAttr.getValueList();
	                    GtValue   serverVal  = new GtValue("nsrserverhost");
	                    if (currentSNVl != null && currentSNVl.contains(serverVal)) {
	                        int index = currentSNVl.indexOf(serverVal);
	                        currentSNVl.setElementAt(serverStorageNode.makeCopy(), index);
	                    }

	                }
	            }
	        }
	    }
	    // With a default name, a renamed copy is returned so the panel's own attribute keeps its
	    // name. Without one, the panel attribute itself is returned.
	    if (defaultName != null) {
	        currentSNAttr = currentSNAttr.makeCopy();
	        currentSNAttr.setName(defaultName);

	    }
	    return currentSNAttr;
	}

    /**
     * Fills storageNodeDomain and storageNodesDisplay as parallel lists of the same length and
     * order. It also sets serverStorageNode when the server's own node is found. An empty domain
     * leaves all three untouched.
     */
    public static void setupStorageNodes(NetWorkerResourceNode node, GtAttr storageNodeDomain, GtAttr storageNodesDisplay, GtValue serverStorageNode, GtAttr instance)
    {
		GtValueList valueList = NetWorkerUtil.getDomainForResourceType(node, "NSR Storage Node", null);
		storageNodeDomain.addValueList(valueList);
		if(storageNodeDomain.getValueList() != null && storageNodeDomain.getValueList().size()>0) {
			GtValue val = NetWorkerUtil.findServerStorageNode(node, storageNodeDomain.getValueList());
			if(val != null) {
				serverStorageNode.setStringValue(val.getStringValue());
			}
			GtValueList vl = storageNodeDomain.getValueList();
			for(int i=0; i <vl.size(); ++i) {
				GtValue cur = vl.valueAt(i);

				// The comparison must come before the rename below. After it, the domain holds
				// "nsrserverhost" while the display keeps the real host name with
				// "(nsrserverhost)" appended.
				if (serverStorageNode.equals(cur)) {
					storageNodesDisplay.addValue(new GtValue(serverStorageNode.getStringValue() + " (" + "nsrserverhost" + ")"));
					cur.setStringValue("nsrserverhost");
				} else {
					storageNodesDisplay.addValue(cur.makeCopy());
				}
			}
			if (instance != null && instance.getValueList() != null) {
				GtValueList newSNsList = storageNodeDomain.getValueList();
				GtValueList newSNsDisplayList = storageNodesDisplay.getValueList();
				GtValueList savedSNsList = instance.getValueList();
				// Walking the saved list backwards and moving each hit to the front leaves the
				// saved values first, in saved order. For example, saved [a,b] and domain [x,a,b]
				// give [b,x,a] and then [a,b,x].
				for (int i = savedSNsList.size()-1; i>=0; --i) {
					int index = newSNsList.indexOf(savedSNsList.valueAt(i));
					// Index -1 (not offered) and 0 (already first) are skipped. The display list
					// gets the same move so both lists stay aligned by index.
					if (index>0) {
						newSNsList.removeElementAt(index);
						newSNsList.insertElementAt(savedSNsList.valueAt(i), 0);
						GtValue newSNDisplay = newSNsDisplayList.valueAt(index);
						newSNsDisplayList.removeElementAt(index);
						newSNsDisplayList.insertElementAt(newSNDisplay,0);
					}
				}
			}
		}


	}
    /**
     * Unknown keys give null. The key must not be null, because equals is called on it. For
     * "vmware" on NW9050 or NW91 servers, a different label replaces the mapped one.
     */
    public static String getActionsDisplayName(RapResourceNode node,
    		String actionTypeOrSubtype)
    {
    	String display = actionToDisplayName.get(actionTypeOrSubtype);
		if (actionTypeOrSubtype.equals("vmware") &&
			(NetWorkerUtil.isNW9050(node.getServiceProvider()) || (NetWorkerUtil.isNW91((node.getServiceProvider())))))
		{
			display = NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_NEW_VMWARE_STR;
		}
    	return display;
    }
private boolean isCreate() {

	return wizardType == WIZARD_TYPE.CREATE;
}
private boolean isInsert() {
	return wizardType == WIZARD_TYPE.INSERT;
}
private boolean isCreateOrInsert() {
	return wizardType == WIZARD_TYPE.CREATE || wizardType == WIZARD_TYPE.INSERT;
}
private boolean isCopy() {
	return wizardType == WIZARD_TYPE.COPY;
}
private boolean isProperties() {
	return wizardType == WIZARD_TYPE.PROPERTIES;
}
	// Returns the name of a workflow the given action can be copied into, or null if there is none
	public static String findAWorkflowToCopyTo(GtAttrList actionToCopy, DataProtectionPolicy policy, String keepInThisSequence) {
		String actionType = actionToCopy.getSingleValueForAttr("actionType").getStringValue();
		String fullActionType = actionType;
		GtValue val = actionToCopy.getSingleValueForAttr("abBackupSubtype");
		if (val != null) {
			// Type and subtype are joined with no separator, so "backup" with "traditional" gives
			// "backuptraditional". The drivenByMap and insertable-type sets use that form.
			fullActionType = actionType + val.getStringValue();
		}
		HashSet<String> driven = ProtectionUtil.drivenByMap.get(fullActionType);

		GtValueList asNames = null;
		// A given sequence name limits the search to that one workflow. Otherwise every workflow
		// of the policy is tried, and the first match in list order wins.
		if (keepInThisSequence != null) {
			asNames = new GtValueList();
			asNames.addValue(new GtValue(keepInThisSequence));
		}
		else {
			asNames = policy.getActionSequenceNames("attr").getValueList();
		}
		if (asNames != null) {
			for (int i = 0; i < asNames.size(); ++i) {
				String asName = asNames.valueAt(i).getStringValue();
				GtAttrList al = policy.getActionSequence(asName);
				GtValueList actions = al.getValueListForAttr("workflowActions");
				// A workflow with no actions can take only a primary action type.
				if (actions == null) {
					if (ProtectionUtil.primaryActions.contains(actionType)) {
						return asName;
					}
					continue;
				}
					// An action driven by other types fits a workflow whose tail actions include
					// one of those types. If none does, the per-action insertable check below
					// still applies.
					if (driven != null) {
						GtValueList tails = policy.getTailActions(asName);
						if (tails != null) {
							for (int j = 0; j < tails.size(); ++j) {
								al = tails.valueAt(j).getAttrListValue();
								String tailActionType = al.getSingleValueForAttr("actionType").getStringValue();
								String tailFullActionType = tailActionType;
								GtValue valTailType = al.getSingleValueForAttr("abBackupSubtype");
								if (valTailType != null) {
									tailFullActionType = tailActionType + valTailType.getStringValue();
								}

								if (driven.contains(tailFullActionType)) {
									return asName;
								}
							}
						}
					}
					for (int j = 0; j < actions.size(); ++j) {
						al = actions.valueAt(j).getAttrListValue();
						HashSet<String> insert = getInsertableActionTypes(policy, asName, al);
						if (insert != null && insert.contains(fullActionType)) {
							return asName;
						}
					}
			}
		}
		return null;
	}


	/**
	 * Picks the level tables by action kind. Non-server backups use the traditional levels, server
	 * backups use the SB levels with a monthly default, and anything else uses clone levels.
	 */
	private GtAttr getCalendarAttributes(String attrName, boolean backup,
			boolean isServerBackup, GtValueList pattern) {

		GtValueList domainList = null;
        GtValueList displayList = null;
        GtValueList iconList = null;
        GtValueList weeklyLevels = null;
		if (backup) {
			if (!isServerBackup) {
		        domainList = helper.asValueList(helper.traditionalLevels);
		        displayList = helper.asValueList(helper.traditionalLevelsDisplay);
		        iconList = helper.asValueList(helper.traditionalLevelsIcons);
		        weeklyLevels = helper.getDefaultTraditionalWeeklyLevels();
	        }
	        else {
		        domainList = helper.asValueList(helper.traditionalSBLevels);
		        displayList = helper.asValueList(helper.traditionalSBLevelsDisplay);
		        iconList = helper.asValueList(helper.traditionalSBLevelsIcons);
		        weeklyLevels = helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels);
	        }
		}
        else {
	        domainList = helper.asValueList(helper.cloneLevels);
	        displayList = helper.asValueList(helper.cloneLevelsDisplay);
	        iconList = helper.asValueList(helper.cloneLevelsIcons);
	        weeklyLevels = helper.getDefaultCloneWeeklyLevels();
        }

        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(domainList);
        GtAttr displayAttr = new GtAttr("display_domain");
        displayAttr.addValueList(displayList);
        GtAttr iconAttr = new GtAttr("icon_name");
        iconAttr.addValueList(iconList);

        GtAttr patternAttr = new GtAttr("activities_pattern");

        // A given pattern replaces the default levels of the chosen kind.
        if( pattern != null) {
        	patternAttr.addValueList(pattern);
        }
        else {
        	patternAttr.addValueList(weeklyLevels);
        }

        GtAttrList al = new GtAttrList();
        al.addAttr(domainAttr);
        al.addAttr(displayAttr);
        al.addAttr(iconAttr);
        al.addAttr(patternAttr);

        GtAttr calendarAttr = new GtAttr(attrName, GtValue.GT_ATTRLIST);
        calendarAttr.addValue(new GtValue(al));

        return calendarAttr;

	}
	public GtObject getWizardMeta() throws Exception

	{
		GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
		GtPath path = GtPath.newInstance();
		// On NW194 servers, the first choice of acRetSameAsBkp gets a different display name.
		if(NetWorkerUtil.isNW194(node.getServiceProvider())) {
			// change the display name of the acRetSameAsBkp choice
			String NWK_DISP_NAME = "display_name";
			GtAttr disNameAttr = meta.getAttrList().findAttr("acRetSameAsBkp");
			GtValueList disNameValueList = disNameAttr.getValueList();
			GtAttrList disNameAttrList = disNameValueList.get(0).getAttrListValue();
			GtValue value = disNameAttrList.getSingleValueForAttr(NWK_DISP_NAME);
			value.setStringValue(NetWorkerConstants.GTA_CLONE_RET_BROWSE_SAMEAS_BKP_STR);

		}
       //strip the components of the vProxy option pages that don't apply to this server
		GtAttr attr = path.selectFirstAttr(meta,
                "/display_desc/attribute_display/components");
		if (attr != null){
			GtValueList vals = attr.getValueList();
			Iterator<GtValue> iter = vals.iterator();
			while (iter.hasNext()){
				boolean isRemove = false;
				GtValue value = iter.next();
				if (value.getAttrListValue() == null){
					continue;
				}
				GtAttr name = value.getAttrListValue().get(0);
				String pageName = null;
				if (name != null){
					pageName = name.getName();
					// For the 93 pages, and for "awpage_vproxy_options" on NW92 servers, only the
					// page's "components" entry is dropped. The page entry itself stays in the
					// list.
					if (pageName.equals("awpage_vproxy_93_options") || pageName.equals("awpage_vproxy_93_app_consistent_options"))
					{
						isRemove = true;
					}
					else if (!pageName.equals("awpage_vproxy_92_options") && pageName.equals("awpage_vproxy_options"))
					{
						if (NetWorkerUtil.isNW92(node.getServiceProvider()))
						{
							isRemove = true;
						}
					}
				}
				if (isRemove && name.getValueList() != null){
					GtAttrList pageAttrs = name.getValueList().get(0).getAttrListValue();
					if (pageAttrs != null){
						pageAttrs.removeAttr("components");
					}
				}
			}
		}

		 GtValue val =  path.selectFirstValue(meta,  "/display_desc/attribute_display/components/awpage_choose_action_type/components/workflowName");
		 val.getAttrListValue().addAttr(policy.getActionSequenceNames("domain"));
		 // Inserting always fixes the target workflow. The callback can also forbid moving the
		 // action to another workflow.
		 if (!callback.allowChangeActionSequence() || isInsert()) {
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
		 }
		 if (isInsert()) {
			 val = path.selectFirstValue(meta,     	                "/display_desc/attribute_display/components/awpage_choose_action_type/components/actionDrivenBy");
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
		 }


		 val = path.selectFirstValue( meta,
    	                      "/display_desc/attribute_display/components/awpage_backup_options/components/abDestinationStorageNode");
		 // Each storage node field gets its own copies, so the pages never share one mutable
		 // attribute.
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());

		 val = path.selectFirstValue( meta,
    	                      "/display_desc/attribute_display/components/awpage_clone_options/components/acDestinationStorageNode");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());


		 val = path.selectFirstValue( meta,
	                "/display_desc/attribute_display/components/awpage_snapshot_options/components/snapshot storage node");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());


		 val = path.selectFirstValue( meta,
                "/display_desc/attribute_display/components/awpage_vmware_options/components/vmware storage node");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());



		 // NW92 servers use their own vProxy options page, so the storage node list goes to that
		 // page instead.
		 if (NetWorkerUtil.isNW92(node.getServiceProvider())){
			 val = path.selectFirstValue( meta,
		                "/display_desc/attribute_display/components/awpage_vproxy_92_options/components/vProxy storage node");
		 }
		 else{
			 val = path.selectFirstValue( meta,
		                "/display_desc/attribute_display/components/awpage_vproxy_options/components/vProxy storage node");
		 }

		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());



		 val = path.selectFirstValue( meta,
	                "/display_desc/attribute_display/components/awpage_server_backup_options/components/asbDestinationStorageNode");
		 val.getAttrListValue().addAttr(this.storageNodes.makeCopy());
		 val.getAttrListValue().addAttr(this.storageNodesDisplay.makeCopy());

       // Copy and properties edit an existing action, so its type and backup subtype are fixed.
       if(!isCreateOrInsert()) {//disable attributes that shouldn't be edited

			 val = path.selectFirstValue( meta,
					 "/display_desc/attribute_display/components/awpage_choose_action_type/components/actionType");
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
			 val = path.selectFirstValue( meta,
	                 "/display_desc/attribute_display/components/awpage_choose_action_type/components/abBackupSubtype");
			 val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));

       }

		return meta;
	}
        private GtAttrList getRetnParentRefFromJson() {
		try {
			String actionName = null;
			// While creating, the action name comes from the panel. In every other mode it comes
			// from the saved properties.
			if(isCreate()) {
				actionName = GtAttr.firstStringValue(wizard.getPanel().getAttr("actionName"));
			}else {
				actionName = actionProperties.getSingleValueForAttr("actionName").getStringValue();
			}
			GtValueList wfs = policy.getJsonAsGtObject().getAttrList().getAttr("policyWorkflows").getValueList();
			for(int k=0; k<wfs.size(); ++k) {
				GtValue wf = wfs.get(k);
				// When actionSequenceName is null, the node name stands in as the workflow name.
				if((actionSequenceName != null?actionSequenceName:node.getNodeName()).equals(wf.getAttrListValue().findSingleValueForAttr("workflowName").getStringValue())){
					GtValueList valList = wf.getAttrListValue().getAttr("workflowActions").getValueList();
					for(int i=0; i<valList.size(); ++i) {
						if(valList.get(i).getAttrListValue().getSingleValueForAttr("actionName")
								.getStringValue().equals(actionName)){
							return valList.get(i).getAttrListValue();
						}
					}
					// Only the first workflow with a matching name is searched. An action missing
					// from it gives null without trying later workflows.
					return null;
				}
			}
		}catch(Exception e) {
			//ignore
		}
		// Any failure while reading the policy JSON also ends here, so callers see null rather
		// than an exception.
		return null;
	}
	static {
	filtersToDisplayName.put("actionWorkItemFilterClient", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_STR);
	filtersToDisplayName.put("actionWorkItemFilterLevel", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_STR);
	filtersToDisplayName.put("actionWorkItemFilterSavesetType", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_STR);
	filtersToDisplayName.put("actionWorkItemFilterTimeRangeStart", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_START_STR);
	filtersToDisplayName.put("actionWorkItemFilterTimeRangeEnd", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_END_STR);

	filtersToDisplayName.put("actionWorkItemFilterClientExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_EXCLUDE_STR);
	filtersToDisplayName.put("actionWorkItemFilterLevelExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_EXCLUDE_STR);
	filtersToDisplayName.put("actionWorkItemFilterTimeRangeExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_EXCLUDE_STR);
	filtersToDisplayName.put("actionWorkItemFilterSavesetTypeExclude", NetWorkerConstants.NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_EXCLUDE_STR);

	}
    static {
    	actionToDisplayName = new HashMap<String, String>();
    	actionToDisplayName.put("backup", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_BACKUP_STR);
    	actionToDisplayName.put("clone", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CLONE_STR);
    	actionToDisplayName.put("probe", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_PROBE_STR);
    	actionToDisplayName.put("discover", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_DISCOVER_STR);
    	actionToDisplayName.put("generate index", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX_STR);
    	actionToDisplayName.put("server backup", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR);
    	actionToDisplayName.put("check connectivity", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY_STR);
    	actionToDisplayName.put("expire", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_EXPIRE_STR);
    	actionToDisplayName.put("VBA checkpoint discover", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER_STR);
    	actionToDisplayName.put("VBA checkpoint backup", NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP_STR);
    	actionToDisplayName.put("traditional", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_TRADITIONAL_STR);
    	actionToDisplayName.put("snapshot", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_SNAPSHOT_STR);
    	actionToDisplayName.put("vmware", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE_STR);
    	actionToDisplayName.put("vmware-vproxy", NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY_STR);
    }
    static {
    	quiesceCommonAttrs = new HashSet<String>();
    	quiesceCommonAttrs.add("abvProxyTransactionLogBackup");
    	quiesceCommonAttrs.add("abvProxySysAdminUserName");
    	quiesceCommonAttrs.add("abvProxySysAdminPassword");
    	quiesceCommonAttrs.add("abvProxyRunTlogOption");
    	quiesceTier2Attrs = new HashSet<String>();
    	quiesceTier2Attrs.add("abvProxySQLTier2Props");
    	quiesceTier2Attrs.add("abvProxyTierAppAdminUserName");
    	quiesceTier2Attrs.add("abvProxyTierAppAdminPassword");
    	quiesceTier3Attrs = new HashSet<String>();
    	quiesceTier3Attrs.add("abvProxyQuiesceTimeout");
    }
    /**
     * Seeds the page's remembered keep-retention state when the page is constructed.
     */
    private boolean isCloneRetnSameAsBkpInitially = false;
    /**
     * When editing an action whose original retention period (taken from the retention parent)
     * is undefined, sets isCloneRetnSameAsBkpInitially to true.
     * @param policy
     */
    private void disableCloneRetnIfApplicable(DataProtectionPolicy policy)
    {
        // A new action has no original retention to inspect.
        if(isCreate())
          return;
        GtAttrList parent=getRetnParentRefFromJson();
        if(parent == null)
          return;
        
        GtAttr orgRetPeriodFromJson = parent.getAttr("acRetentionPeriod");
        // A missing attribute, a null or empty value list, or a null first value all count as
        // undefined.
        if((orgRetPeriodFromJson == null) || (orgRetPeriodFromJson.getValueList() == null) ||
           (orgRetPeriodFromJson.getValueList().isEmpty()) ||
           (orgRetPeriodFromJson.getValueList().get(0) == null))
        {
          isCloneRetnSameAsBkpInitially =true;
        }
    }
    private void setCloneRetnSameAsBkpChkBoxIfApplicable()
    {
      if(isCreate())
          return;
      // Nothing happens unless the original retention was found undefined. In that case retention
      // is forced to 1 Months, the same-as-backup box is checked and retention is made read-only.
      if(isCloneRetnSameAsBkpInitially)
      {
          String retnSameAsBkpAttrName="acRetSameAsBkp";
          String retnPeriodAttrName="acRetentionPeriod";
          // A period is stored as two values, a count followed by a unit.
          GtAttr ret = new GtAttr("acRetentionPeriod", new GtValue("1"));
          ret.addValue(new GtValue("Months"));
          wizard.getPanel().setAttr(retnPeriodAttrName, ret);
          wizard.getPanel().setAttr(retnSameAsBkpAttrName, new GtAttr(retnSameAsBkpAttrName, new GtValue(true)));
          wizard.getPanel().setReadOnlyState(true, retnPeriodAttrName);
          // The browse period is forced the same way, but only where isNW194 holds.
          if(NetWorkerUtil.isNW194(node.getServiceProvider())) {
              String cloneBrowsePeriodAttrName="acBrowsePeriod";
              GtAttr ret2 = new GtAttr("acBrowsePeriod", new GtValue("1"));
              ret2.addValue(new GtValue("Months"));
              wizard.getPanel().setAttr(cloneBrowsePeriodAttrName, ret2);
              wizard.getPanel().setReadOnlyState(true, cloneBrowsePeriodAttrName);
          }
      }
    }
    
    public void launchWizard()
    {
        try {
            // While this is false, gtActionPerformed still passes events to processPage but skips
            // validatePage. Events fired while the pages are filled in below therefore do not
            // trigger validation.
            initialized = false;
            if(NetWorkerUtil.isNW1911(node.getServiceProvider()))
               populateScheduleMaps(); 
            
            wizard = new GwtWizard(node.getServiceProvider(),I18N.JI18N(127514, "Policy Action Wizard"),false,this, getWizardMeta(), getWizardInstance(), false);
            // This must follow construction because it writes to the wizard panel.
            setCloneRetnSameAsBkpChkBoxIfApplicable();
            if(!NetWorkerUtil.isNW91(node.getServiceProvider())) {
                // hide these attributes for versions older than 9.1
                wizard.getPanel().setFlagForAttrInPanel("abForceBackupLevel", "invisible", true);
                wizard.getPanel().setFlagForAttrInPanel("actionStarttime", "invisible", true);
                wizard.getPanel().setFlagForAttrInPanel("actionStartTimeOptions", "invisible", true);
            }
            actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);
            String clientsOvveridesBehavior = null;
            if(actionProperties != null ) {
                GtAttr clientsOvveridesBehaviorAttr = actionProperties.getAttr("abClientOverridesBehavior");
                clientsOvveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);
            }
            
            // Every value other than "legacyBackupRules", including no value at all, offers the
            // two override choices. The legacy value instead shows explanatory comment text.
            if( ((clientsOvveridesBehavior != null ) && !clientsOvveridesBehavior.equals("legacyBackupRules")) ||
                ( clientsOvveridesBehavior == null )){
                
                GtValueList domainValueList = new GtValueList();
                domainValueList.add(new GtValue("clientCanOverride"));
                domainValueList.add(new GtValue("clientCanNotOverride"));

                GtValueList displayDomainValueList = new GtValueList();
                displayDomainValueList.add(new GtValue(NetWorkerConstants.NSRJSONVAL_CLIENTS_CAN_OVERRIDE_DISP));
                displayDomainValueList.add(new GtValue(NetWorkerConstants.NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE_DISP));
                
                GtAttr displayDomainAttr = new GtAttr("display_domain", GtValue.GT_ATTRLIST);
                displayDomainAttr.addValueList(displayDomainValueList);          
                
                GtAttr domainAttr = new GtAttr("domain", GtValue.GT_ATTRLIST);
                domainAttr.addValueList(domainValueList);
                
                GtAttrList al = new GtAttrList();
                al.addAttr(displayDomainAttr);
                al.addAttr(domainAttr);
                wizard.getPanel().updateMeta(new GtAttr("abClientOverridesBehavior",
                    new GtValue(al)));
            }
            else {
              
                GtAttr legacyBackUpCommentText = new GtAttr("text",
                                                          new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT_DISP));
                GtAttrList al = new GtAttrList();
                al.addAttr(legacyBackUpCommentText);
                wizard.getPanel().updateMeta(new GtAttr("actionLegacyBackupComment", new GtValue(al)));

                GtAttr scheduleOverridesCommentText = new GtAttr("text",new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP));
                al = new GtAttrList();
                al.addAttr(scheduleOverridesCommentText);
                wizard.getPanel().updateMeta(new GtAttr("overridesScheduleComment", new GtValue(al)));

                GtAttr scheduleBackupOverridesCommentText = new GtAttr("text",new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT_DISP));
                al = new GtAttrList();
                al.addAttr(scheduleBackupOverridesCommentText);
                wizard.getPanel().updateMeta(new GtAttr("overridesScheduleServerBackupComment", new GtValue(al)));   
            }

            // when editing an existing action
            if(clientsOvveridesBehavior != null )
                wizard.getPanel().setAttr("abClientOverridesBehavior",
                        new GtAttr("abClientOverridesBehavior", new GtValue(clientsOvveridesBehavior)));
            
            wizard.show();
            // When editing, every page through the summary is marked as reached, so the user can
            // jump there from the sidebar.
            if (!isCreateOrInsert()) {
                wizard.setFurthestPage(WizardPages.SUMMARY.ordinal());
            }
            // Create and insert stop pre-processing at the choose-type page, while editing
            // pre-processes through the summary.
            final int lastPage = isCreateOrInsert()
                ? WizardPages.CHOOSE_ACTION_TYPE.ordinal()
                : WizardPages.SUMMARY.ordinal()
            ;
            
            // The loop has no exit test of its own. It ends only at the break on lastPage, and it
            // runs preProcessPage on every page from the first one up to lastPage, so each page
            // fills its fields before the user sees it. lastPage must therefore be reachable
            // through getPageAfter.
            for (
                int i=wizard.getFirstPage();
                true;
                i = wizard.getPageAfter(i)
            ) {
                ActionWizardPage page = pageIndexToPage.get(i);
                page.preProcessPage(new GtActionEvent(wizard, "focusGained", null, null));
                
                if (i == lastPage) {
                    // Enable wizard button only for valid action name
                    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
                    // Both branches break. The only difference is whether Next stays enabled,
                    // which happens only for a valid name of at most 64 characters.
                    if ((isValidActionName()) && (checkNumberOfCharacters())) {
                      break;
                    } else {
                      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                      break;
                    }
                } 
            }
        } catch (Exception e) {
            // Any setup failure is reported and the wizard is disposed rather than left half
            // built.
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            if (wizard != null) {
                wizard.dispose();
            }
        }
        // This is set even after a failure, so later events reach validatePage.
        initialized = true;
    }
    
    private void populateScheduleMaps() {
      if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
        return;
      actionTypeToScheduleTypeMap = new HashMap<String, String>();
      scheduleTypeListsMap = new HashMap<String, List<String>>();
      scheduleMap = new HashMap<String, Map<String, String>>();
      // Keys are action types, or "backup/" followed by a backup subtype. Values are schedule
      // activity types and are also the keys of scheduleTypeListsMap. Both spellings of server
      // backup are mapped.
      actionTypeToScheduleTypeMap.put("check connectivity", "execute");
      actionTypeToScheduleTypeMap.put("clone", "execute");
      actionTypeToScheduleTypeMap.put("discover", "execute");
      actionTypeToScheduleTypeMap.put("expire", "execute");
      actionTypeToScheduleTypeMap.put("generate index", "execute");
      actionTypeToScheduleTypeMap.put("probe", "execute");
      actionTypeToScheduleTypeMap.put("server backup", "server-backup");
      actionTypeToScheduleTypeMap.put("server-backup", "server-backup");
      actionTypeToScheduleTypeMap.put("backup", "backup");
      actionTypeToScheduleTypeMap.put("backup/vmware", "vmware");
      actionTypeToScheduleTypeMap.put("backup/" + NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY_STR, "vmware");
      
      //get all schedules from the server;
      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("name", new GtValue("string")));
      showList.addAttr(new GtAttr("override", new GtValue("string")));
      showList.addAttr(new GtAttr("period", new GtValue("string")));
      showList.addAttr(new GtAttr("action", new GtValue("string")));
      showList.addAttr(new GtAttr("activity type", new GtValue("string")));
      showList.addAttr(new GtAttr("type", new GtValue("string")));
      GtObjectList resList = null;
      // On failure the error is shown and resList stays null, which leaves every list empty.
      try {    
       resList = node.performRapQuery("NSR schedule", null, "networker/query_resources", showList);
      } catch(Exception ex) {
         GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
      }
      List<String> backupTypeList = new ArrayList<String>();
      List<String> serverBackupTypeList =  new ArrayList<String>();
      List<String> vmwareTypeList =  new ArrayList<String>();
      List<String> executeTypeList =  new ArrayList<String>();
    
      if(resList != null) {
        for(int j=0;j<resList.size();j++)
        {
            GtObject obj = resList.objectAt(j);
            if(obj.getAttrList() != null) {
              String activityTypeValue = null;
              String periodValue = null;
              String actionValue = null;
              
              GtAttr nameAttr =  obj.getAttrList().getAttr("name"); 
              String scheduleName = nameAttr.getValueList().valueAt(0).getStringValue();
              Map<String, String> eachScheduleDetails = null;
              GtAttr overrideAttr = null;
              GtAttr periodAttr = null;
              GtAttr activityTypeAttr = null;
              GtAttr actionAttr = null;
              
              // A repeated schedule name reuses its earlier details map, so later values overwrite
              // earlier ones key by key.
              if(scheduleMap.get(scheduleName) != null) {
                eachScheduleDetails = scheduleMap.get(scheduleName);
              } else {
                eachScheduleDetails = new HashMap<String, String>();
              }
              
              overrideAttr = obj.getAttrList().getAttr("override");
              periodAttr = obj.getAttrList().getAttr("period");
              activityTypeAttr = obj.getAttrList().getAttr("activity type");
              actionAttr = obj.getAttrList().getAttr("action");
              
              if(activityTypeAttr != null && activityTypeAttr.getValueList() != null){
                activityTypeValue = activityTypeAttr.getValueList().valueAt(0).getStringValue();
                // Rewriting to "server-backup" puts both spellings into one list and matches the
                // schedule type in actionTypeToScheduleTypeMap. The case-insensitive "server
                // backup" test below still catches other capitalisations.
                if(activityTypeValue.equals("server backup"))
                  activityTypeValue = "server-backup";
                eachScheduleDetails.put("activity type", activityTypeValue);
                if(activityTypeValue.equalsIgnoreCase("backup")) {
                 backupTypeList.add(scheduleName);
                } else if(activityTypeValue.equalsIgnoreCase("server-backup") ||
                          activityTypeValue.equalsIgnoreCase("server backup")) {
                  serverBackupTypeList.add(scheduleName);
                } else if(activityTypeValue.equalsIgnoreCase("vmware")) {
                  vmwareTypeList.add(scheduleName);
                } else if(activityTypeValue.equalsIgnoreCase("execute")) {
                  executeTypeList.add(scheduleName);
                }
              }
              
              if(periodAttr != null && periodAttr.getValueList() != null) {
                periodValue = periodAttr.getValueList().valueAt(0).getStringValue();
                eachScheduleDetails.put("period", periodValue);
              }
             
              if(actionAttr != null && actionAttr.getValueList() != null) {
                actionValue = actionAttr.getValueList().valueAt(0).getStringValue();
                // The action value is passed through convertActions before it is stored.
                actionValue = NetWorkerUtil.convertActions(actionValue);
                eachScheduleDetails.put("action", actionValue);
              }
              // Override values are joined with commas and no spaces, so ["a","b"] gives "a,b". An
              // empty value list gives "" and a missing attribute stores null.
              StringBuffer overrideValue = null;
              if(overrideAttr!= null && overrideAttr.getValueList() != null) {
                overrideValue = new StringBuffer("");
                for(int k=0;k<overrideAttr.getValueList().size();k++){
                 GtValue val = overrideAttr.getValueList().valueAt(k);
                 if(k == overrideAttr.getValueList().size()-1)
                   overrideValue.append(val.getStringValue());
                 else
                   overrideValue.append(val.getStringValue()+",");
                }
              }
              eachScheduleDetails.put("override", (overrideValue != null ? overrideValue.toString()
                        : null));
              scheduleMap.put(scheduleName, eachScheduleDetails);
            }// schedule attr list validation end here
       }
      }
      // All four lists are always stored, even when empty because the query failed or returned
      // nothing. After this method runs, a lookup by schedule type never yields null.
      scheduleTypeListsMap.put("backup", backupTypeList);
      scheduleTypeListsMap.put("server-backup", serverBackupTypeList);
      scheduleTypeListsMap.put("vmware", vmwareTypeList);
      scheduleTypeListsMap.put("execute", executeTypeList);
    }
    
    @Override
    public void gtActionPerformed(
        GtActionEvent e
    ) {
        // Next runs in this order: the current page may veto through postProcessPage, the action
        // name is checked on the choose-type page, and the next page is prepared with
        // preProcessPage before the wizard moves to it.
        if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (!page.postProcessPage(e)) {
                    e.cancelEvent();
                    return;
                }
            }
           
            if (page instanceof ChooseActionTypePage) {
                // if action name is not valid, cancel event
                if (!isValidActionName()) {
                  GwtDialog.exceptionDialog(
                            node.getServiceProvider(),
                            "Action name may not contain the following characters  '!*?[];()$^`~>'<&|{}\"/\\'");
                  wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                  // If the user had already gone past this page, the sidebar is cleared so later
                  // pages cannot be reached from it while the name is invalid.
                  if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
                    wizard.clearSidebar();
                  }
                  e.cancelEvent();
                  return;
                }
               
                // if action name is longer than 64 characters, cancel event
                if (!checkNumberOfCharacters()) {
                  GwtDialog.exceptionDialog(
                          node.getServiceProvider(),
                          I18N.JI18N(153348, "Action name cannot have length exceeding 64 characters."));
                  wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                  if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
                    wizard.clearSidebar();
                  }
                  e.cancelEvent();
                  return;
                }
            } 
            
            // if the page is the choose action, and the action name already exists, cancel event
            if (
              (page instanceof ChooseActionTypePage) &&
              (existingActionNames != null)
            ) {
                String name = wizard.getPanel().getStringValue("actionName");
                // The duplicate check is an exact GtValue match on the typed name. A null
                // existingActionNames turns the check off.
                if (
                    (name != null) &&
                    (existingActionNames.contains(new GtValue(name)))
                ) {
                  
                    GwtDialog.messageDialog(
                        node.getServiceProvider(),
                        MessageFormat.format(
                            I18N.JI18N(136742, "{0} already exists."),
                            name
                        )
                    );
                    e.cancelEvent();
                    return;
                }
            }

          	String pageName = wizard.getNextPageName();
          	page = pageNameToPage.get(pageName);
            if (page != null) {
                page.preProcessPage(e);
            }
        } else if (e.isCommand(GwtWizard.BACK_BUTTON)) {
            
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (!page.postProcessPage(e)) {
                    e.cancelEvent();
                    return;
                }
            }
            
            page = pageNameToPage.get(wizard.getPreviousPageName());
            if (page != null) {
                page.preProcessPage(e);
            }
            
        } else if (e.isCommand("click") && e.isName("Sidebar")) {
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (!page.postProcessPage(e)) {
                    e.cancelEvent();
                    return;
                }
            }
            page = pageSidebarToPage.get(e.getData());
            
            
            if (page != null) {
                page.preProcessPage(e);
            }            
        } else if (e.isCommand(GwtDialog.CANCEL_BUTTON)) {
            callback.wizardClosed(e.getCommand());
        }else if(e.isCommand(CONFIGURE_BUTTON)){
            processWizardActions(e);
        }
        else if (e.isCommand(GwtWizard.FINISH_BUTTON)) {
            callback.wizardClosed(e.getCommand());
        } else if(!e.isCommand("info_signed_on")) {
          // Only names longer than 64 characters are rejected here. The event is cancelled but
          // still passed to the page below.
          if(e.isCommand("dataChanged") && e.isName("actionName")
             && (e.getData()!=null) && !(e.getData().equals("")) && (e.getData().toString().length() > 64))
          {
            GwtDialog.exceptionDialog(
                    node.getServiceProvider(),
                    I18N.JI18N(153348, "Action name cannot have length exceeding 64 characters."));
           e.cancelEvent();
          }
          // The wizard field stays null until the GwtWizard constructor returns, but that
          // constructor already receives this listener, so events can arrive before the
          // assignment.
          if (wizard != null) {
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (page.processPage(e)) {
                    if(initialized)
                       page.validatePage();
                }
            }
          }
        }
    }
    
    public void processWizardActions(GtActionEvent e){
        boolean success[] = new boolean[1];
        // success is a one-element out parameter filled in by invokeWizardActions.
        String results = actionFactory.invokeWizardActions(success);
        GtAttr attr = new GtAttr("results", new GtValue(results));
        wizard.getPanel().setAttr("results", attr);
        // On success the caller is told the wizard finished, and the event is cancelled so nothing
        // else handles it after disposal.
        if(success[0] == true){
         callback.wizardClosed(GwtWizard.FINISH_BUTTON);
         wizard.dispose();
         e.cancelEvent();
        }
        else{
            // After a failure, Next is disabled only when the Configure button triggered the call.
            if( e.getCommand().equals(CONFIGURE_BUTTON))
                  wizard.setButtonEnabled(GwtWizard.NEXT_BUTTON, false);
        }
    }
    
    private void populateExistingValue(
        String field
    ) {
        GtValue val = actionProperties.getSingleValueForAttr(field);
        // When the action has no value for the field, an attribute with no values is still set on
        // the panel.
        GtAttr attr = new GtAttr(field, GtValue.GT_STRING);
        if(val != null)
            attr.addValue(val);
        wizard.getPanel().setAttr(field, attr);
    }
    
    public void getCurrentGroupsWorkItemType(
        String[] wiType,
        String[] wiSubType
    ) {
        String asName = wizard.getPanel().getStringValue("workflowName");
        GtValue val = null;
        GtAttrList al = policy.getActionSequence(asName);
        if(al != null)
            val = al.getSingleValueForAttr("workflowGroups");
        // The outputs are reset first, so they stay null when the workflow has no group or the
        // query fails. Each array needs at least one element.
        wiType[0] = null;
        wiSubType[0] = null;
        if(val != null) {
           
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name", val));
            GtAttrList sList = new GtAttrList();
            sList.add(new GtAttr("name", new GtValue("string")));
            sList.add(new GtAttr("work item type", new GtValue("string")));
            sList.add(new GtAttr("work item subtype", new GtValue("string")));
            try {
              GtObjectList res = node.performRapQuery("NSR Protection Group", query, "networker/query_resources",sList);
                      
              if(res != null) {
                // Only the first returned group is read. The work item subtype is optional, while
                // the type is read without a null check.
                wiType[0] = res.objectAt(0).getAttrList()
                              .getSingleValueForAttr("work item type").getStringValue();
                val = res.objectAt(0).getAttrList().getSingleValueForAttr("work item subtype");
                if(val != null)
                  wiSubType[0] = val.getStringValue();
              }
            } catch(Exception e) {
              GwtDialog.exceptionDialog(node.getServiceProvider(), e);         
            }
        }
    }
    
    /**
     * This is true for "backup" and for "server backup" spelled with a space. "server-backup" does
     * not match.
     */
    private boolean isBackupCalendar(){
      return (wizard.getPanel().getStringValue("actionType").equals("backup") || 
              wizard.getPanel().getStringValue("actionType").equals("server backup"));
    }
    
    /**
     * This is true only when the action named drivenBy in the current workflow is a backup whose
     * subtype is vmware or vmware-vproxy, compared ignoring case.
     */
    private boolean isDrivenByVMWareBackup(String drivenBy)
    {
      boolean isVMWareBackupAction=false;
      
      String workFlowName = wizard.getPanel().getStringValue("workflowName");
      GtAttr beforeAction = policy.getAction(workFlowName, drivenBy, "attr");
      GtAttrList preActionAl = GtAttr.firstValue(beforeAction).getAttrListValue();
      String actionType = preActionAl.getSingleValueForAttr("actionType").getStringValue();
      GtValue actionSubTypeVal = preActionAl.getSingleValueForAttr("abBackupSubtype");
      if (actionType.equalsIgnoreCase("backup")
          && actionSubTypeVal != null
          && (actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware") ||
              actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware-vproxy") )         
          )
      {
        isVMWareBackupAction =true;
      }
      return isVMWareBackupAction;
    }

    /* 
        This class is the driver for the wizard construction
    */

    // true when the workflow's backup action is a vmware, vproxy or snapshot backup
    private boolean isVProxySnapshot() {
        String workFlowName = wizard.getPanel().getStringValue("workflowName");
        GtAttr actions = policy.getActionsForActionSequence(workFlowName, "attr");
        if (actions != null && actions.getValueList() != null) {
            GtValueList vl = actions.getValueList();
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList preActionAl = vl.valueAt(i).getAttrListValue();
                if (preActionAl == null || preActionAl.getSingleValueForAttr("actionType") == null) {
                    continue;
                }
                String actionType = preActionAl.getSingleValueForAttr("actionType").getStringValue();
                if (!actionType.equalsIgnoreCase("backup")) {
                    continue;
                }
                GtValue actionSubTypeVal = preActionAl.getSingleValueForAttr("abBackupSubtype");
                return actionSubTypeVal != null && (actionSubTypeVal.getStringValue()
                        .equalsIgnoreCase("vmware") || actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware-vproxy")
                        || actionSubTypeVal.getStringValue().equalsIgnoreCase("snapshot"));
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
            // When the workflow was changed, the action under its original name is deleted
            // from the old sequence before the update under the new name.
            if (isProperties() && !asName.equals(actionSequenceName)) {
                GtValueList vl = new GtValueList();
                vl.addValue(new GtValue(originalActionName));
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
            GtAttr clients = new GtAttr("actionWorkItemFilterClient", GtValue.GT_STRING);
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
            GtAttr attr = new GtAttr("actionWorkItemFilterLevel", GtValue.GT_STRING);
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
            GtAttr attr = new GtAttr("actionWorkItemFilterSavesetType", GtValue.GT_STRING);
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
            return new GtAttr("actionWorkItemFilter", GtValue.GT_ATTRLIST);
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
                GtAttr attr = al.elementAt(i);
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
        GtAttr clients = new GtAttr("filter clients", GtValue.GT_ATTRLIST);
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
                GtValue client = filteredClients.get(i);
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

    /**
     * A filter is valid only if every section not set to "no filter" has something chosen. That
     * means at least one level, at least one save set type, a usable time range and at least one
     * checked client.
     */
    public boolean isFilterValid(String panelName)
    {
        boolean isValid = false;

        //if filter levels is equal to Specify check to see if any
        //of the filter levels are checked.
        if (!wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "levels control", "levels control").equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            if (!wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels full", "filter levels full").getBooleanValue() &&
                    !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels incr", "filter levels incr").getBooleanValue() &&
                    !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels cincr", "filter levels cincr").getBooleanValue() &&
                    !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels logs", "filter levels logs").getBooleanValue())
                return false;
        }

        //if saveset is equal to Specify check to see if any
        //of the saveset options are checked.
        if (!wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "saveset control", "saveset control").equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            if (!wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter savset protectp",
                        "filter savset protectp").getBooleanValue() &&
                !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter savset snapshot",
                        "filter savset snapshot").getBooleanValue())
                return false;
        }

        //if time is equal to Specify, make sure that start and
        //end time are valid.
        String tre = wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "time control", "time control");
        if (!tre.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            long start = wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter start time", "filter start time").getTimeValue();
            long end   = wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter end time", "filter end time").getTimeValue();

            // On NW192 servers any two distinct times pass, so the end may be earlier than the
            // start. Other servers require a start strictly before the end.
            if(!NetWorkerUtil.isNW192(node.getServiceProvider()))
                isValid = start < end;
            else
            	isValid = start != end;

            if (!isValid) return false;
        }

        //if client is equal to Specify, check to see that
        //any client is selected
        if (!wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "clients control", "clients control").equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            // Reset because the time check above may already have set it to true.
            isValid = false;

            GtValueList vl = wizard.getPanel().getValueListForAttrInPanel(panelName + "." + "filter clients",
                    "filter clients");
            // An empty client list leaves isValid false, so a "Specify" clients filter with no
            // clients fails.
            for(int i=0; i<vl.size(); i++)
            {
                if (vl.valueAt(i).getAttrListValue().getSingleValueForAttr("filter checkbox").getBooleanValue())
                {
                    isValid = true;
                    break;
                }
            }
            if (!isValid)
                return false;
        }

        return true;
    }

    /**
     * Page for picking the action type, its subtype and the schedule. Each schedule method returns
     * at once unless the server passes isNW1911, so on other servers these controls are never
     * touched.
     */
    public class ChooseActionTypePage extends ActionWizardPage
    {
        boolean initialized = false;

        private String lastGeneratedName;

        //flag determins whether schedule is manually changed
        private boolean isScheduleManuallyChanged;

        //flag determinds whether the schedule list is empty
        private boolean isScheduleListEmpty = false;

        public boolean isPageValid()
        {
            String name = wizard.getPanel().getStringValue("actionName");

            // The page needs a non-null name and a non-empty schedule list.
            return ( name != null && !isScheduleListEmpty);
        }

        /**
         * Only acts in create or insert mode; copy and properties keep their given names.
         */
        private void autoGenerateActionName()
        {
            if(!isCreateOrInsert())
                return;

            //if user modifies name just don't touch it any more
            String currentActionName = wizard.getPanel().getStringValue("actionName");
            // A name that differs from the last generated one was typed by the user and is kept.
            // When no name has been generated yet, one is always generated.
            if(lastGeneratedName != null && !lastGeneratedName.equals(currentActionName))
                return;

            /* get new name based on action type and verify its unique*/
            String actionType = wizard.getPanel().getValue("actionType").getStringValue();
            String actionName = actionType;

            if(existingActionNames != null)
            {
                int i = 1;
                // Rescans the whole list after every rename, because a new candidate may collide
                // with a name already passed. Names compare case-insensitively and the suffix
                // starts at 2. With existing "backup" and "Backup_2", type "backup" yields
                // "backup_3".
                for(boolean finding = true; finding;  )
                {
                    finding = false;
                    for(GtValue name: existingActionNames)
                    {
                        if(name.getStringValue().equalsIgnoreCase(actionName))
                        {
                            actionName = actionType + "_" + (++i);
                            finding = true;
                            break;
                        }
                        else
                            finding = false;
                    }
                }
            }

            //save the newly generated name for later change detection
            lastGeneratedName = actionName;
            wizard.getPanel().setValueForAttrInPanel("actionName", new GtValue(actionName));
            validatePage();
        }

        public void enableDisableAttribute(String attrName, boolean enable)
        {
            if(null == attrName)
            {
                return ;
            }

            GtAttrList al = new GtAttrList();
            // Enabling sends "flags" with no value, which clears the read-only flag set by the
            // other branch.
            if(true == enable)
            {
                al.addAttr(new GtAttr("flags"));
            }
            else
            {
                al.addAttr(new GtAttr("flags", new GtValue("ro")));
            }

            wizard.getPanel().updateMeta(new GtAttr(attrName, new GtValue(al)));
        }

        public void preProcessPage(GtActionEvent e)
        {
            /*
             * When this page is first displayed
             *   enable/disable the pattern control based on type (workflow/clone)
             *   setup drive by dropdown, disable
             *   for copy and properties show appropriate selections
             */
            if(!initialized)
            {
                //refresh for the selected workflow
                if (isCreate())
                    handleActionSequenceChanged();

                //update panel with current action type
                handleActionTypeChanged(false);

                // On servers that are not NW1911, pattern and override editing is enabled. The
                // predefined schedule selection is disabled and hidden there.
                if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
                {
                    //enable the pattern and override controls, disable and hide the schedule selection
                    enableDisableAttribute("schedule_pattern_card_levels_combobox", true);
                    enableDisableAttribute("schedule_serverbackup_pattern_card_levels_combobox", true);
                    enableDisableAttribute("clone_pattern_card_levels_combobox", true);
                    enableDisableAttribute("actionScheduleOverride", true);
                    enableDisableAttribute("schedule_overrides_panel_day_combobox", true);
                    enableDisableAttribute("schedule_overrides_panel_dayofweek_combobox", true);
                    enableDisableAttribute("schedule_overrides_panel_add_button", true);
                    enableDisableAttribute("actionScheduleOverride", true);

                    enableDisableAttribute("actionScheduleSelectionComboBox", false);
                    enableDisableAttribute("actionScheduleSelection", false);
                    hideUnhidePanel("actionScheduleSelectionPanel", true);
                }

                if (isCreate() && previousActionName != null)
                {
                    String type = wizard.getPanel().getValue("actionType").getStringValue();
                    GtValue val = wizard.getPanel().getValue("abBackupSubtype");
                    if(type.equals("backup") && val != null)
                        type += val.getStringValue();

                    // drivenByMap maps a type to the set of types allowed to drive it. Backup keys
                    // carry the subtype appended, e.g. "backup" plus subtype "X" gives "backupX";
                    // the same key is built for each walked action.
                    HashSet<String> driven = ProtectionUtil.drivenByMap.get(type);

                    /*
                     * 2 Cases to drive after a previous action, first case is, we can drive after the previous
                     * action, second case is, we can drive after prev.prev.action
                     */
                    DataProtectionPolicy.PolicyActionIterator it = policy.actionIterator(actionSequenceName);
                    // Walks the workflow from the previous action onward and picks the first
                    // action that may drive the new type. The new action is placed right after it,
                    // so the action that now follows that driver must also accept the new type as
                    // its driver. The only exceptions are when the driver is the last action or
                    // the new type is clone.
                    for(boolean foundSelection = false; it.hasNext(); )
                    {
                        GtAttrList al = it.next();

                        //if currently selected action is current processing action
                        if(!foundSelection && al.getSingleValueForAttr("actionName").getStringValue().equals(previousActionName))
                            foundSelection = true;

                        //we only check the possibility for current processing action

                        if(foundSelection)
                        {
                            String curType = al.getSingleValueForAttr("actionType").getStringValue();
                            GtValue val2 = al.getSingleValueForAttr("abBackupSubtype");
                            if(val2 != null)
                                curType += val2.getStringValue();

                            // A candidate that cannot drive the new type is skipped. The walk then
                            // moves on to later actions, because foundSelection stays true once
                            // set.
                            if(driven != null && driven.contains(curType))
                            {
                                GtAttrList peek = it.peekNext();
                                if(peek == null || type.equals("clone"))  //clone action cannot drive any action
                                {
                                    GtValue name = al.getSingleValueForAttr("actionName");
                                    wizard.getPanel().setAttr("actionDrivenBy",
                                            new GtAttr("actionDrivenBy", name));
                                    break;
                                }

                                //we determined that after previous action, the action is not chained,  need to check the case where
                                //the previous action can be chained after it.prev action
                                curType = peek.getSingleValueForAttr("actionType").getStringValue();
                                val2 = peek.getSingleValueForAttr("abBackupSubtype");
                                if(val2 != null)
                                    curType += val2.getStringValue();

                                HashSet<String> afterDriven = ProtectionUtil.drivenByMap.get(curType);

                                //if the peek - not the next action can be driven by previous action, we are also good
                                if(afterDriven != null && afterDriven.contains(type))
                                {
                                    GtValue name = al.getSingleValueForAttr("actionName");
                                    wizard.getPanel().setAttr("actionDrivenBy",
                                            new GtAttr("actionDrivenBy", name));
                                    break;
                                }
                            }
                        }
                    }
                }
                else if (isInsert())
                {
                    GtAttr attr = policy.getAction(actionSequenceName, previousActionName, "insert");
                    GtAttrList action = attr.getValueList().valueAt(0).getAttrListValue();
                    HashSet<String> insertableActions = getInsertableActionTypes(policy, actionSequenceName, action);

                    GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
                    GtAttr subDomain = new GtAttr("domain", GtValue.GT_STRING);
                    boolean addedBackup = false;
                    // Folds every "backup..." type into a single "backup" entry in the type list.
                    // The remainder after "backup" goes into the subtype list, so "backupX" adds
                    // "X".
                    for (String insertableAction : insertableActions)
                        if (insertableAction.startsWith("backup"))
                        {
                            subDomain.addValue(new GtValue(insertableAction.substring("backup".length())));
                            if (!addedBackup)
                            {
                                domain.addValue(new GtValue("backup"));
                                addedBackup = true;
                            }
                        }
                        else
                            domain.addValue(new GtValue(insertableAction));

                    // Preselects the first insertable type. The subtype is null when no backup
                    // type is insertable and the subtype list therefore stays null.
                    setActionType(domain, subDomain, domain.getValueList().valueAt(0),
                                  (subDomain.getValueList() != null) ? subDomain.getValueList().valueAt(0) : null);

                    // The inserted action takes over the driver of the action it is inserted
                    // relative to.
                    GtAttr driven = action.getAttr("actionDrivenBy");
                    wizard.getPanel().setAttr("actionDrivenBy", driven);
                }
                else if(isProperties())
                {
                    //drive by one
                    wizard.getPanel().setAttr("actionDrivenBy", actionProperties.getAttr("actionDrivenBy"));
                }

                // Runs after every mode has set actionDrivenBy, so dependent controls match the
                // chosen driver.
                handleDriveByChanged();

                // Copy and properties cannot change the type, so the lists hold only the current
                // type and subtype.
                if(isProperties() || isCopy())
                {
                    GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
                    GtAttr subDomain = new GtAttr("domain", GtValue.GT_STRING);
                    GtValue type = wizard.getPanel().getValue("actionType");
                    GtValue subtype = wizard.getPanel().getValue("abBackupSubtype");

                    domain.addValue(type);
                    if (subtype != null)
                        subDomain.addValue(subtype);

                    setActionType(domain, subDomain, type, subtype);
                }

                if(NetWorkerUtil.isNW1911(node.getServiceProvider()))
                {
                    // A saved predefined schedule selects "Select" and shows that schedule's
                    // pattern with the period locked. Otherwise "Define" is selected and the
                    // pattern is rebuilt from the stored period and activity string.
                    if ( isProperties() )
                    {
                        if( null != actionProperties.getAttr( "actionScheduleSelectionComboBox" ) )
                        {
                            wizard.getPanel().selectRadioInPanel( "actionScheduleSelection", "Select" );
                            GtAttr attr = new GtAttr( "actionScheduleSelectionComboBox", GtValue.GT_STRING );
                            attr.addValue( actionProperties.getSingleValueForAttr( "actionScheduleSelectionComboBox" ) );
                            wizard.getPanel().setAttr( "actionScheduleSelectionComboBox", attr );
                
                            togglePredefinedComboBox( true );
                            enableDisablePeriod( false );
                
                            updateScheduleCalender( null );
                        }
                        else
                        {
                            wizard.getPanel().selectRadioInPanel( "actionScheduleSelection", "Define" );
                
                            String actionType = actionProperties.getSingleValueForAttr( "actionType" ).getStringValue();
                            String period = actionProperties.getSingleValueForAttr( "actionSchedulePeriod" ).getStringValue();
                            String action = actionProperties.getAttr( "actionScheduleActivity" ).getValueList().valueListToString();
                            // Commas are stripped because convertActionToGtValueList splits on
                            // single spaces and expects bare level tokens.
                            action = action.replace( ",", "" );

                            GtValueList actionGtValueList = convertActionToGtValueList( period, action );
                
                            updateActivityPattern( actionType, actionGtValueList );
                        }

                        if( null != actionProperties.getAttr( "actionScheduleOverride" ) )
                        {
                            wizard.getPanel().setAttr( "actionScheduleOverride",
                                                       actionProperties.getAttr( "actionScheduleOverride" ) );
                        }
                    }
                }
                // Set only after all setup, so later displays skip it.
                initialized = true;
            }
            super.preProcessPage(e);
        }

        public boolean processPage(GtActionEvent e)
        {
            if(e.isCommand("selectionChanged"))
            {
                if (e.getName().equals("actionType") || e.getName().equals("abBackupSubtype"))
                {
                    handleActionTypeChanged(true);
                    //handle the schedule when the action type changes
                    if(NetWorkerUtil.isNW1911(node.getServiceProvider()))
                        handlePredefinedSchedule(false);
                }
                else if (e.getName().equals("actionSchedulePeriod"))
                {
                    handlePeriodChanged();
                    isScheduleManuallyChanged = true;
                }
                else if (e.getName().equals("actionDrivenBy"))
                {
                    handleDriveByChanged();
                }

                //handle the schedule when the selected radio button changes
                else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.getName().equals("actionScheduleSelection"))
                {
                    // "Select" switches to a predefined schedule; any other value switches to the
                    // inline schedule.
                    if(  ((String)e.getData()).equals("Select") )
                    {
                        handlePredefinedSchedule(true);
                    }
                    else
                    {
                        handleInlineSchedule();
                    }
                }
                else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.getName().equals("actionScheduleSelectionComboBox"))
                {
                    updateScheduleCalender(wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue());
                }

            }
            else if (e.isCommand("dataChanged"))
            {
                if (e.getName().equals("workflowName"))
                {
                    // A failed refresh for a newly chosen workflow shows the error and closes the
                    // whole wizard.
                    try
                    {
                        //refresh action type enablement
                        //e.g. when the AS had an open action and the enablment of
                        //some action type can be changed
                        handleActionSequenceChanged();
                        handleActionTypeChanged(false);
                    }
                    catch (Exception ex)
                    {
                        GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
                        wizard.dispose();
                    }

                } else if(e.isNameIn(new String[]{"schedule_pattern", "clone_pattern", "schedule_serverbackup_pattern"}) ) {
                    // Pattern edits count as manual unless the NW1911 predefined "Select" mode is
                    // active.
                    if( NetWorkerUtil.isNW1911(node.getServiceProvider()) && null != wizard.getPanel().getValue("actionScheduleSelection") && wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select") )
                    {
                        isScheduleManuallyChanged = false;
                    }
                    else
                    {
                        isScheduleManuallyChanged = true;
                    }
                }
            }
            else if(e.getSource() instanceof ButtonGtOrnamentDisplay) {
                if(e.isNameIn( new String[]{"schedule_pattern_card_makeall_button", "clone_pattern_card_makeall_button", "schedule_serverbackup_pattern_card_makeall_button"} ) )
                {
                    handleMakeAllButton(e.getName());
                    isScheduleManuallyChanged = true;
                }
            }
            //handle the change of the selected radio button
            else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.isCommand("Select") ) {
                handlePredefinedSchedule(false);
            }
            else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.isCommand("Define") ) {
                handleInlineSchedule();
            }

            // Always true, so no event here blocks page navigation.
            return true;
        }

        // Sets the details of the selected schedule to activities patterns in dialog to display
        private void updateScheduleCalender(String newScheduleFromCombox)
        {
            if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
            {
                return;
            }

            String selectedSchedule = null;
            // An explicit name from the combo box takes priority; without one, properties mode
            // reads the saved action and create mode reads the combo box.
            if(null != newScheduleFromCombox)
            {
                /*
                 * Used during initial entry of schedule change from combo box
                 */
                selectedSchedule = newScheduleFromCombox; 
            }
            else if(isProperties())
            {
                /*
                 * used during Property page is retrieved, during which current schedule selected set 
                 * to pre-defined schedule is diplayed
                 */
                String asName = wizard.getPanel().getStringValue("workflowName");
                String actionName = wizard.getPanel().getStringValue("actionName");

                GtAttr actionList = policy.getActionsForActionSequence(asName, "workflowActions");

                // If the saved action has no predefined schedule, returns without touching the
                // pattern. Otherwise the last action with a matching name wins.
                for(int j=0; j< actionList.getValueList().size(); j++)
                {
                    GtAttrList al = actionList.getValueList().valueAt(j).getAttrListValue();

                    if(!actionName.equals(al.getSingleValueForAttr("actionName").getStringValue()))
                        continue;

                    if( null != al.getAttr("actionScheduleSelectionComboBox") )
                    {
                        selectedSchedule = al.getSingleValueForAttr("actionScheduleSelectionComboBox").getStringValue();
                    }
                    else
                        return;
                }
            }
            else if(isCreate())
            {
                /*
                 * After the Wizard is launched during create action mode
                 */
                selectedSchedule = wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue();    
            }

            // scheduleMap maps a schedule name to its "period" and "action" strings. It must be
            // filled before this point, since it starts out null.
            Map<String, String> scheduleDetailsMap = scheduleMap.get(selectedSchedule);
            String period = scheduleDetailsMap.get("period");
            String action = scheduleDetailsMap.get("action");

            String actionType = wizard.getPanel().getStringValue("actionType");
            GtValueList actionGtValueList = convertActionToGtValueList(period, action);

            updateActivityPattern(actionType, actionGtValueList );
        }

        private GtValueList convertActionToGtValueList(String period, String action)
        {
            GtValueList actionGtValueList = new GtValueList();
            // The action string needs at least 7 tokens for "Week" or 31 for any other period;
            // tokens beyond that count are ignored. Two adjacent spaces yield an empty token,
            // which still counts as one day.
            String[] levels = action.split(" ");

            boolean weekly = false;

            if(period.equalsIgnoreCase("Week"))
            {
                weekly = true;
            }

            // Example: period "Week" with "full incr incr incr incr incr incr" gives 7 values, one
            // per day.
            for(int i = 0; i < (weekly?7:31); i++)
            {
                if(levels[i].contains("\n"))
                    levels[i] = levels[i].replace("\n", "");

                actionGtValueList.addValue(new GtValue(levels[i].trim()));
            } 

            return actionGtValueList;
        }

        private void updateActivityPattern(String actionType, GtValueList action)
        {
            // Has no effect on servers that are not NW1911.
            if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
            {
                return;
            }

            GtAttr activitiesPattern = new GtAttr("activities_pattern", GtValue.GT_STRING);
            activitiesPattern.addValueList(action);

            GtAttrList al = new GtAttrList();
            al.addAttr(activitiesPattern);

            //add it to schdule or clone pattern depending upon backup/clone type
            if(actionType.equals("backup"))
            {
                activitiesPattern = new GtAttr("schedule_pattern" , new GtValue(al) );
                wizard.getPanel().setAttr("schedule_pattern", activitiesPattern);
            }else if(actionType.equals("server backup"))
            {
                activitiesPattern = new GtAttr("schedule_serverbackup_pattern" , new GtValue(al) );
                wizard.getPanel().setAttr("schedule_serverbackup_pattern", activitiesPattern);
            }
            else
            {
                activitiesPattern = new GtAttr("clone_pattern" , new GtValue(al) );
                wizard.getPanel().setAttr("clone_pattern", activitiesPattern);
            }
        }

        /*
         * Wizard listener for creating, inserting or editing an action in a workflow. originalActionName
         * is the edited action's own name, which is dropped from existingActionNames so it can be kept.
         */

        // switch the schedule controls to an inline (user defined) schedule with default levels
        private void handleInlineSchedule() {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            // The inline schedule does not use the predefined list, so a stale empty-list flag
            // from an earlier predefined choice is cleared here.
            isScheduleListEmpty = false;
            togglePredefinedComboBox(false);
            enableDisablePeriod(true);
            enableDisableAttribute("schedule_overrides_panel_day_combobox", true);
            enableDisableAttribute("schedule_overrides_panel_dayofweek_combobox", true);
            enableDisableAttribute("schedule_overrides_panel_add_button", true);
            enableDisableAttribute("actionScheduleOverride", true);
            String actionType = wizard.getPanel().getStringValue("actionType");
            // Any period other than "week" is treated as monthly.
            boolean isWeekly = wizard.getPanel().getRadioSelectedInPanel("actionSchedulePeriod")
                    .equals("week");
            if (actionType.equals("backup")) {
                if (isWeekly) {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultBackupWeeklyLevels));
                } else {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultBackupMonthlyLevels));
                }
            } else if (actionType.equals("server backup")) {
                if (isWeekly) {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultServerBackupWeeklyLevels));
                } else {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels));
                }
            } else {
                // Action types other than the two backup kinds get no default level table. Their
                // levels are set through the clone pattern's make-all button.
                handleMakeAllButton("clone_pattern_card_makeall_button");
            }
            // clear any schedule overrides
            GtAttr override = new GtAttr("actionScheduleOverride");
            GtValueList overrideGtValueList = new GtValueList();
            override.addValueList(overrideGtValueList);
            wizard.getPanel().setAttr("actionScheduleOverride", override);
        }

        // switch the schedule controls to a predefined schedule chosen from the combo box
        private void handlePredefinedSchedule(boolean isScheduleSelectionChange) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            // When editing, an action stored without actionScheduleSelectionComboBox already has
            // an inline schedule, so its controls are left as they are. On a selection change this
            // applies only when the user picked "Define".
            if (isProperties()) {
                String asName = wizard.getPanel().getStringValue("workflowName");
                String actionName = wizard.getPanel().getStringValue("actionName");
                String scheduleSelection = wizard.getPanel()
                        .getStringValue("actionScheduleSelection");
                GtAttr actionList = policy.getActionsForActionSequence(asName,
                        "workflowActions");
                // keep an existing inline schedule of the edited action untouched
                for (int j = 0; j < actionList.getValueList().size(); j++) {
                    GtAttrList al = actionList.getValueList().valueAt(j).getAttrListValue();
                    if (isScheduleSelectionChange) {
                        if (scheduleSelection.equalsIgnoreCase("Define")
                                && actionName.equals(al.getSingleValueForAttr("actionName").getStringValue())
                                && al.getAttr("actionScheduleSelectionComboBox") == null) {
                            return;
                        }
                    } else if (actionName.equals(al.getSingleValueForAttr("actionName").getStringValue())
                            && al.getAttr("actionScheduleSelectionComboBox") == null) {
                        return;
                    }
                }
            }
            // On create, an unset selection defaults to "Select". "Define" only unlocks the period
            // controls and skips the predefined setup below.
            if (isCreate()) {
                if (wizard.getPanel().getValue("actionScheduleSelection") == null) {
                    wizard.getPanel().selectRadioInPanel("actionScheduleSelection", "Select");
                } else if (wizard.getPanel().getValue("actionScheduleSelection")
                        .getStringValue().equalsIgnoreCase("Define")) {
                    enableDisablePeriod(true);
                    return;
                }
            }
            togglePredefinedComboBox(true);
            processPredefinedSchedulesList();
            enableDisablePeriod(false);
            // The calendar is refreshed only when the combo box got at least one schedule.
            if (!isScheduleListEmpty) {
                updateScheduleCalender(null);
            }
            enableDisableAttribute("schedule_overrides_panel_day_combobox", false);
            enableDisableAttribute("schedule_overrides_panel_dayofweek_combobox", false);
            enableDisableAttribute("schedule_overrides_panel_add_button", false);
            enableDisableAttribute("actionScheduleOverride", false);
        }

        private void togglePredefinedComboBox(boolean isPredefined) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            if (isPredefined) {
                enableDisableAttribute("actionScheduleSelectionComboBox", true);
            } else {
                enableDisableAttribute("actionScheduleSelectionComboBox", false);
            }
        }

        // fill the predefined schedule combo box with the schedules matching the action type
        private void processPredefinedSchedulesList() {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            String type = wizard.getPanel().getValue("actionType").getStringValue();
            if (type == null) {
                return;
            }
            // The schedule-type map uses the hyphenated key, so "server backup" becomes
            // "server-backup" before the lookup.
            if (type.equals("server backup")) {
                type = "server-backup";
            }
            String subtype = wizard.getPanel().getValue("abBackupSubtype").getStringValue();
            String currentActionType = actionTypeToScheduleTypeMap.get(type);
            if (currentActionType.equals("backup")) {
                // Both VMware subtypes share the "vmware" schedule list.
                if (subtype != null && (subtype.equals("vmware") || subtype.equals("vmware-vproxy"))) {
                    populateScheduleListComboxBox(scheduleTypeListsMap.get("vmware"));
                } else {
                    populateScheduleListComboxBox(scheduleTypeListsMap.get("backup"));
                }
            } else if (!currentActionType.equals("server backup") && !currentActionType.equals("server-backup")) {
                if (currentActionType.equals("execute")) {
                    populateScheduleListComboxBox(scheduleTypeListsMap.get("execute"));
                }
            } else {
                populateScheduleListComboxBox(scheduleTypeListsMap.get("server-backup"));
            }
        }

        private void populateScheduleListComboxBox(List<String> schedulelist) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            // The flag is recomputed on every fill. handlePredefinedSchedule reads it to decide
            // whether to refresh the calendar.
            isScheduleListEmpty = false;
            if (schedulelist.isEmpty()) {
                isScheduleListEmpty = true;
            }
            GtAttrList al = new GtAttrList();
            // Stored values and display values are the same schedule names, in the same order.
            GtAttr predefinedSchedulesAttr = new GtAttr("domain", GtValue.GT_STRING);
            GtAttr predefinedSchedulesDisplayAttr = new GtAttr("display_domain", GtValue.GT_STRING);
            for (String scheduleName : schedulelist) {
                predefinedSchedulesAttr.addValue(new GtValue(scheduleName));
                predefinedSchedulesDisplayAttr.addValue(new GtValue(scheduleName));
            }
            al.addAttr(predefinedSchedulesAttr);
            al.addAttr(predefinedSchedulesDisplayAttr);
            wizard.getPanel()
                    .updateMeta(new GtAttr("actionScheduleSelectionComboBox", new GtValue(al)));
        }

        private void enableDisablePeriod(boolean isEnable) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            enableDisableAttribute("actionSchedulePeriod", isEnable);
            enableDisableAttribute("clone_pattern_card_makeall_button", isEnable);
            enableDisableAttribute("clone_pattern_card_levels_combobox", isEnable);
            enableDisableAttribute("clone_pattern", isEnable);
            enableDisableAttribute("schedule_serverbackup_pattern_card_makeall_button", isEnable);
            enableDisableAttribute("schedule_serverbackup_pattern_card_levels_combobox", isEnable);
            enableDisableAttribute("schedule_serverbackup_pattern", isEnable);
            enableDisableAttribute("schedule_pattern_card_makeall_button", isEnable);
            enableDisableAttribute("schedule_pattern_card_levels_combobox", isEnable);
            enableDisableAttribute("schedule_pattern", isEnable);
        }

        @Override
        public boolean postProcessPage(GtActionEvent e) {
            // Returning false keeps the wizard on this page. Only a create on an NW91 server with
            // a backup action of subtype "vmware" is rejected.
            if (isCreate() && NetWorkerUtil.isNW91(node.getServiceProvider())) {
                GtValue type = wizard.getPanel().getValue("actionType");
                if (type.getStringValue().equals("backup")) {
                    GtValue subtype = wizard.getPanel().getValue("abBackupSubtype");
                    if (subtype.getStringValue().equals("vmware")) {
                        GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception(I18N.JI18N(157666, "Cannot create a backup action inside a " +
                                "workflow associated with a VMware group having VMDK OR VirtualMachine sub-type.")));
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Works out which action types (domain) and backup subtypes (subDomain) the selected
         * workflow allows. It uses the workflow's tail action, or the group's work item type when
         * the workflow has no actions yet.
         */
        private void handleActionSequenceChanged() {
            // initialize "action type" based on the selected workflow
            GtValue type = wizard.getPanel().getValue("actionType");
            // Subtype defaults to "traditional" and takes the panel value only for backup actions.
            GtValue subtype = new GtValue("traditional");

            if (type.getStringValue().equals("backup")) {
                subtype = wizard.getPanel().getValue("abBackupSubtype");
            }
            String asName = wizard.getPanel().getStringValue("workflowName");
            GtValueList tailActions = policy.getTailActions(asName);
            GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
            GtAttr subDomain = new GtAttr("domain", GtValue.GT_STRING);

            // this part of code is to get the list of disabled actions names
            // since action name is now required for each action and has to
            // be unique in a workflow, need to disable the ones which are
            // used already to avoid duplicate action name.
            existingActionNames = policy.getActionNames(asName);
            // When editing within the action's own workflow, its original name must stay
            // selectable. The return also leaves the action type lists untouched.
            if (isProperties() && actionSequenceName != null &&
                    actionSequenceName.equals(asName)) {
                existingActionNames.remove(new GtValue(originalActionName));
                return;
            }

            if (tailActions != null) { //set up the action domain based on current last action
                // Only the first tail action decides the allowed follow-up types.
                String actionType = tailActions.valueAt(0).getAttrListValue().
                        getSingleValueForAttr("actionType").getStringValue();
                GtValue actionSubType =
                        tailActions.valueAt(0).getAttrListValue().
                                getSingleValueForAttr("abBackupSubtype");
                boolean useContext = false;

                // if create new action, and insert before, need to get the
                //  "context" of the action right after the insert, to
                // decide wether to allow create clone or generate index action
                // there is no problem for other action types.
                if (isCreate() && !initialized && previousActionName != null) {
                    GtAttr attr = policy.getAction(asName, previousActionName,
                            "current");
                    if (attr != null && attr.getValueList() != null) {
                        GtAttrList al = attr.getValueList().valueAt(0).
                                getAttrListValue();
                        if (!al.getSingleValueForAttr("actionName").getStringValue().
                                equals(tailActions.valueAt(0).getAttrListValue().
                                        getSingleValueForAttr("actionName").getStringValue())) {
                            String tmpType = al.getSingleValueForAttr("actionType").getStringValue();
                            if (tmpType.equals("backup")) {
                                // Backup types are keyed together with their subtype, e.g.
                                // "backup" + "snapshot" gives "backupsnapshot", when looked up in
                                // drivenByMap.
                                tmpType += al.getSingleValueForAttr("abBackupSubtype").
                                        getStringValue();
                            }
                            HashSet<String> map = ProtectionUtil.drivenByMap.get("clone");
                            if (map.contains(tmpType))
                                domain.addValue(new GtValue("clone"));
                            map = ProtectionUtil.drivenByMap.get("generate index");
                            if (map.contains(tmpType)) {
                                domain.addValue(new GtValue("generate index"));
                            }
                            // The insert context is used only if it allowed clone or generate
                            // index. Otherwise the tail-action rules below apply.
                            useContext = (domain.getValueList() != null);
                        }
                    }
                }
                // if not before-insert case, need to follow the tail-action logic
                if (!useContext) {
                    if (actionType.equals("backup")) {
                        domain.addValue(new GtValue("clone"));
                        if (actionSubType.getStringValue().equals("snapshot")) {
                            domain.addValue(new GtValue("generate index"));
                        }
                    } else if (actionType.equals("clone")) {
                        domain.addValue(new GtValue("clone"));
                    } else if (actionType.equals("discover")) {
                        domain.addValue(new GtValue("backup"));
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("generate index"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (actionType.equals("probe")) {
                        domain.addValue(new GtValue("backup"));
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (actionType.equals("generate index")) {
                        domain.addValue(new GtValue("clone"));
                    } else if (actionType.equals("check connectivity")) {
                        domain.addValue(new GtValue("backup"));
                        domain.addValue(new GtValue("probe"));
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (actionType.equals("VBA checkpoint discover")) {
                        domain.addValue(new GtValue("VBA checkpoint backup"));
                    } else if (actionType.equals("VBA checkpoint backup")) {
                        domain.addValue(new GtValue("clone"));
                    } else if (actionType.equals("server backup")) {
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("expire"));
                    } else if (actionType.equals("expire")) {
                        // Expire must be last in a workflow. The exception aborts this handler
                        // before any domain is applied.
                        throw new RuntimeException(I18N.JI18N(141476, "No Actions can be added after an Expire Action in a Workflow."));
                    }
                }
            } else { // no actions in this action sequence yet
                // based on the group workitem type and subtype to setup domain
                String[] wiType = new String[1];
                String[] wiSubType = new String[1];
                getCurrentGroupsWorkItemType(wiType, wiSubType);

                // VBA checkpoint is disabled when creating an action
                boolean isDisableVBAOnCreate = NetWorkerUtil.isNW91(node.getServiceProvider()) &&
                        isCreate();

                if (wiType[0] != null) {
                    if (wiType[0].equals("client")) {
                        if (isDisableVBAOnCreate) {
                            domain.addValue(new GtValue("backup"));
                            domain.addValue(new GtValue("probe"));
                            domain.addValue(new GtValue("server backup"));
                            domain.addValue(new GtValue("check connectivity"));
                        } else {
                            domain.addValue(new GtValue("backup"));
                            domain.addValue(new GtValue("probe"));
                            domain.addValue(new GtValue("server backup"));
                            domain.addValue(new GtValue("check connectivity"));
                            domain.addValue(new GtValue("VBA checkpoint discover"));
                        }
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (wiType[0].equals("saveset-id")
                            || wiType[0].equals("query")) {
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("generate index"));
                    } else if (wiType[0].equals("nasdevice")) {
                        domain.addValue(new GtValue("discover"));
                    } else if (wiType[0].equals("vmware")) {
                        domain.addValue(new GtValue("backup"));
                        // A VMware group whose subtype is "All" gets only the vProxy subtype. Any
                        // other subtype gets only "vmware".
                        if ("All".equals(wiSubType[0])) {
                            subDomain.addValue(new GtValue("vmware-vproxy"));
                        } else {
                            subDomain.addValue(new GtValue("vmware"));
                        }
                    }
                } else { // no group work item type known, offer every action type
                    // With no known work item type, the selection is reset to backup/traditional
                    // and every action type is offered.
                    type = new GtValue("backup");
                    subtype = new GtValue("traditional");

                    domain.addValue(new GtValue("backup"));
                    domain.addValue(new GtValue("clone"));
                    domain.addValue(new GtValue("probe"));
                    domain.addValue(new GtValue("discover"));
                    domain.addValue(new GtValue("generate index"));
                    domain.addValue(new GtValue("server backup"));
                    domain.addValue(new GtValue("check connectivity"));
                    domain.addValue(new GtValue("expire"));

                    if (!isDisableVBAOnCreate) {
                        domain.addValue(new GtValue("VBA checkpoint discover"));
                        domain.addValue(new GtValue("VBA checkpoint backup"));
                    }
                    //in probes and backup traditional and snapshot are valid
                    //traditional is default.
                    subDomain.addValue(new GtValue("traditional"));
                    subDomain.addValue(new GtValue("snapshot"));

                    // The vProxy subtype is offered only on NW9050 or NW91 servers.
                    if (NetWorkerUtil.isNW9050(node.getServiceProvider()) ||
                            NetWorkerUtil.isNW91(node.getServiceProvider())) {
                        subDomain.addValue(new GtValue("vmware-vproxy"));
                    }

                    // vmware sub-type is not offered while VBA checkpoint is disabled
                    if (!isDisableVBAOnCreate) {
                        subDomain.addValue(new GtValue("vmware"));
                    }
                }
            }

            // fall back to backup when the current type is not in the domain
            if (domain.getValueList() != null &&
                    !domain.getValueList().contains(type)) {
                GtValue val = new GtValue("backup");
                if (domain.getValueList().contains(val)) {
                    type = val;
                }
            }

            // if not CREATE or CREATE AFTER, check original action type
            // still be in list of valid action type, if not show warning to inform
            // user the the action is no longer valid in this workflow
            if (!isCreateOrInsert()) {
                String originalAt = actionProperties.getSingleValueForAttr("actionType").getStringValue();
                boolean found = false;
                for (int i = 0; domain.getValueList() != null && i < domain.getValueList().size(); i++) {
                    if (domain.getValueList().valueAt(i).getStringValue().
                            equals(originalAt)) {
                        found = true; break;
                    }
                }
                if (!found) {
                    String name = wizard.getPanel().getStringValue("actionName");
                    Object[] arguments = {asName, name};
                    GwtDialog.exceptionDialog(node.getServiceProvider(),
                            MessageFormat.format(I18N.JI18N(130458, "Workflow {0} cannot accept Action {1}"),
                            arguments));
                    wizard.getPanel().setAttr("workflowName",
                            new GtAttr("workflowName", new GtValue(actionSequenceName)));
                }
                return;
            }
            setActionType(domain, subDomain, type, subtype);
        }

        /**
         * Replaces the option lists for actionType and abBackupSubtype. A value is selected only
         * if it is in the new list. An empty subDomain leaves the previous subtype options in
         * place.
         */
        public void setActionType(GtAttr domain, GtAttr subDomain, GtValue type, GtValue subtype) {
            GtAttrList al;
            GtAttr attr;

            al = new GtAttrList();
            al.addAttr(domain);
            al.addAttr(getActionDisplayDomain(domain, "display_domain"));
            attr = new GtAttr("actionType", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
            if (domain.getValueList().contains(type)) {
                wizard.getPanel().setAttr("actionType", new GtAttr("actionType", type));
            }

            // abBackupSubtype
            if (subDomain.getValueList() != null) {
                al = new GtAttrList();
                al.addAttr(subDomain);
                al.addAttr(getActionDisplayDomain(subDomain, "display_domain"));
                attr = new GtAttr("abBackupSubtype", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                if (subDomain.getValueList().contains(subtype)) {
                    wizard.getPanel().setAttr("abBackupSubtype",
                            new GtAttr("abBackupSubtype", subtype));
                }
            }
        }

        /**
         * Display names are built in the same order as domain, so entry i of each list refers to
         * the same action type.
         */
        public GtAttr getActionDisplayDomain(GtAttr domain, String name) {
            GtAttr attr = new GtAttr(name, GtValue.GT_STRING);
            for (int i = 0; i < domain.getValueList().size(); i++) {
                attr.addValue(new GtValue(getActionsDisplayName(node, domain.getValueList().valueAt(i).getStringValue())));
            }
            return attr;
        }

		/**
		 * Rebuilds the wizard for the chosen action type: the driven-by choices, default
		 * parallelism and retries, the page map, the schedule period and pattern, and the calendar
		 * card shown. The sidebar is cleared only when changed is true.
		 */
		private void handleActionTypeChanged(boolean changed) {

			String actionType = wizard.getPanel().getStringValue("actionType");
			String actionSubType = null;
			boolean forceBackupLevelInvisible = false;
			if (actionType.equals("backup")) {
				actionSubType = wizard.getPanel().getStringValue("abBackupSubtype");
				if (actionSubType != null && !actionSubType.equals("traditional") && !actionSubType.equals("snapshot")) {
					forceBackupLevelInvisible = true;
				}
			}
			else {
				forceBackupLevelInvisible = true;
			}
			
			if(NetWorkerUtil.isNW91((node.getServiceProvider()))) {
				wizard.getPanel().setFlagForAttrInPanel("abForceBackupLevel", "invisible", forceBackupLevelInvisible);
			}
			wizard.getPanel().setFlagForAttrInPanel("abBackupSubtype", "invisible", (actionSubType == null));
					
			boolean allowNull;
			GtAttr names = new GtAttr("domain", GtValue.GT_STRING);
			String asName = wizard.getPanel().getStringValue("workflowName");
			GtAttr actionList = policy.getActionsForActionSequence(asName, "workflowActions");
			// An empty sequence allows "driven by nothing", since a first action has no action
			// before it.
			allowNull = actionList == null || actionList.getValueList() == null ? true : false;


			// On insert, the only choice offered is whatever drives the previous action. If that
			// action has no driver, null is allowed. With no previous action, names stays empty.
			if (isInsert()) {
				if(previousActionName != null) {
					GtAttr attr = policy.getAction(actionSequenceName, previousActionName, "attr");
					// assume single GtValue
					GtAttrList action = attr.getValueList().valueAt(0).getAttrListValue();
					GtValue val = action.getSingleValueForAttr("actionDrivenBy");
					if (val == null) {
						allowNull = true;
					}
					else {
						names.addValue(val);
					}
				}				
			}
			else {
				// The key is the type and subtype joined with no separator, e.g. "backup" +
				// "traditional" gives "backuptraditional". It must be built the same way as the
				// keys at 92-95 or no action will match.
				HashSet<String> driven = ProtectionUtil.drivenByMap.get(actionType + (actionSubType == null ? "" : actionSubType));
				
				if (driven != null && actionList != null && actionList.getValueList() != null) {
					GtValueList vl = actionList.getValueList();
					for (int i = 0; i < vl.size(); i++) {
						GtAttrList al = vl.valueAt(i).getAttrListValue();
						GtValue actionName = al.getSingleValueForAttr("actionName");
						String key = al.getSingleValueForAttr("actionType").getStringValue();
						GtValue val = al.getSingleValueForAttr("abBackupSubtype");
						if (val != null) {
							key += val.getStringValue();
						}
						if (driven.contains(key)) {
							// Leaves out the action being edited so it cannot be driven by itself.
							// In create mode originalActionName is null, so no action is left out.
							if (!(actionName.getStringValue().equals(originalActionName))) {
								names.addValue(actionName);
							}
						}
					}
				}
				// The head of the sequence may be driven by nothing, so editing it also allows
				// null.
				if (!allowNull) {
					GtAttrList first = policy.getHeadAction(asName);
					if (first.getSingleValueForAttr("actionName").getStringValue().equals(originalActionName)) {
						allowNull = true;
					}
				}
			}	
			// Read before updateMeta replaces the choice list, so a valid earlier pick can be
			// restored.
			GtValue previousDriven = wizard.getPanel().getValue("actionDrivenBy");
			GtAttr attr = new GtAttr("actionDrivenBy", GtValue.GT_ATTRLIST);
			GtAttrList al = new GtAttrList();
			al.addAttr(names);
			GtAttr flags = null;
			if (allowNull) {
				flags = new GtAttr("flags", new GtValue("nullok"));
			}
			else {
				flags = new GtAttr("flags", GtValue.GT_STRING);
			}
			al.addAttr(flags);
			attr.addValue(new GtValue(al));
			wizard.getPanel().updateMeta(attr);
			// With no earlier pick, the default is null if allowed, otherwise the last candidate.
			// An earlier pick is kept only if it is still a candidate.
			if (previousDriven == null) {
				if (allowNull) {
					wizard.getPanel().setValueForAttrInPanel("actionDrivenBy", null);
				} 
				else {
 					if (names.getValueList() != null) {
						wizard.getPanel().setValueForAttrInPanel("actionDrivenBy", names.getValueList().valueAt(names.getValueList().size() -1));
 					}
				}
			}
			else {
				if (names.getValueList() != null && names.getValueList().contains(previousDriven)) {
						wizard.getPanel().setValueForAttrInPanel("actionDrivenBy", previousDriven);
				}
			}
			
			// Base defaults for create and insert. Some types override them below: backup sets
			// 100, clone 0, check connectivity 8 with 3 retries. The parallelism field mirrors the
			// panel value.
			if (isCreateOrInsert()) {
				wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(0));
				parallelism = 0;
				wizard.getPanel().setValueForAttrInPanel("actionRetries", new GtValue(1));
			}

			if (actionType.equals("backup")) {
							
				// Traditional weekly levels are the default. The vmware and vmware-vproxy subtypes
				// replace them with the VMware defaults.
				GtAttr activitiesPattern = new GtAttr("activities_pattern", GtValue.GT_STRING);
				activitiesPattern.addValueList(helper.getDefaultTraditionalWeeklyLevels());
				
				if (actionSubType.equals("traditional")) {
					wizard.setNewPageMap(backupPageMap, -3);
				} else if (actionSubType.equals("snapshot")) {
					wizard.setNewPageMap(snapshotPageMap, -3);
				}
				else if (actionSubType.equals("vmware")) {
					wizard.setNewPageMap(vmwarePageMap, -3);
					activitiesPattern = new GtAttr("activities_pattern", GtValue.GT_STRING);
					activitiesPattern.addValueList(helper.getDefaultVMwareTraditionalWeeklyLevels());
				}
				else if (actionSubType.equals("vmware-vproxy")) {
					if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
						wizard.setNewPageMap(vproxy92pageMap, -3);
					}
					else {
						wizard.setNewPageMap(vproxypageMap, -3);
					}
					activitiesPattern = new GtAttr("activities_pattern", GtValue.GT_STRING);
					activitiesPattern.addValueList(helper.getDefaultVMwareTraditionalWeeklyLevels());
				}
				updateScheduleOverridesLevelComboValues("backup");
				if (isCreateOrInsert()) {
					// A schedule the user has edited is never overwritten with the defaults.
					if (!isScheduleManuallyChanged ) {						
						GtAttrList attrList = new GtAttrList();
						attrList.addAttr(activitiesPattern);
						GtAttr schedulePattern = new GtAttr("schedule_pattern", new GtValue(attrList));
						wizard.getPanel().setAttr("schedule_pattern", schedulePattern);
					}
					wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(100));
					parallelism = 100;
				}

			}
			else if (actionType.equals("clone")) {
				wizard.setNewPageMap(clonePageMap, -3);
				updateScheduleOverridesLevelComboValues("clone");
				if (isCreateOrInsert()) {
					wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(0));
					parallelism = 0;
				}
			}
			else {
				if (actionType.equals("discover")) {
					wizard.setNewPageMap(discoverPageMap, -3);
				}
				else if (actionType.equals("probe")) {
					wizard.setNewPageMap(probePageMap, -3);
				}
				else if (actionType.equals("generate index")){
					wizard.setNewPageMap(generateIdxPageMap, -3);
				}
				else if (actionType.equals("check connectivity")) {
					wizard.setNewPageMap(testConnectivityPageMap, -3);
					if (isCreateOrInsert()) {
						wizard.getPanel().setValueForAttrInPanel("actionParallelism", new GtValue(8));
						parallelism = 8;
						wizard.getPanel().setValueForAttrInPanel("actionRetries", new GtValue(3));
					}
				}
				else if (actionType.equals("server backup")) {
					GtAttr activitiesPattern = new GtAttr("activities_pattern", GtValue.GT_STRING);
					activitiesPattern.addValueList(helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels));
					updateScheduleOverridesLevelComboValues("server backup");
					if (isCreateOrInsert()) {
						if (!isScheduleManuallyChanged ) {							
							GtAttrList attrList = new GtAttrList();
							attrList.addAttr(activitiesPattern);
							GtAttr scheduleServerBackupPattern = new GtAttr("schedule_serverbackup_pattern", new GtValue(attrList));
							wizard.getPanel().setAttr("schedule_serverbackup_pattern", scheduleServerBackupPattern);
							// Server backup defaults to a monthly period. It is excluded at 242 so
							// this is not reset to "week".
							attr = new GtAttr("actionSchedulePeriod");
							attr.addValue(new GtValue("month"));
							wizard.getPanel().setAttr("actionSchedulePeriod", attr);
						}
						
					}
					
				
					wizard.setNewPageMap(serverBackupPageMap, -3);
				}
				else if (actionType.equals("expire")) {
					wizard.setNewPageMap(expirationBackupPageMap, -3);
				}
				else if (actionType.equals("VBA checkpoint discover")) {
					wizard.setNewPageMap(vbaCheckpointDiscoverPageMap, -3);
				}
				else if (actionType.equals("VBA checkpoint backup")) {
					wizard.setNewPageMap(vbaCheckpointBackupPageMap, -3);
				}
			}
			
			if (isCreateOrInsert() && !actionType.equals("server backup")) {
				if (!isScheduleManuallyChanged ) {
					attr = new GtAttr("actionSchedulePeriod");
					attr.addValue(new GtValue("week"));
					wizard.getPanel().setAttr("actionSchedulePeriod", attr);
				}
			}
			// After a manual edit, the user's existing pattern is reshaped to the current period
			// instead of being replaced.
			if (actionType.equals("backup")) {
				wizard.getPanel().showCard("schedule_regular_clone_card_panel", "schedule_regular_calendar_card");		
				if(isScheduleManuallyChanged ) {
					updateActivityPattern(true, false);					
				}
			} else if (actionType.equals("server backup")) {
				wizard.getPanel().showCard("schedule_regular_clone_card_panel", "schedule_serverbackup_calendar_card");		
				if(isScheduleManuallyChanged ) {
					updateActivityPattern(false, true);					
				}
			}
			else {
				wizard.getPanel().showCard("schedule_regular_clone_card_panel", "schedule_clone_calendar_card");
				if(isScheduleManuallyChanged ) {
					updateActivityPattern(false, false);					
				}
			}
			autoGenerateActionName();
			if (changed) {
				wizard.clearSidebar();
			}
			
		}
		/**
		 * Any other type leaves both the level list and the display list empty.
		 */
		private void updateScheduleOverridesLevelComboValues(String actionType) {
			GtAttrList domainList = new GtAttrList();
			GtAttr domainAttr = new GtAttr("domain");
			GtAttr displayAttr = new GtAttr("display_domain");
			if("clone".equals(actionType)) {
				domainAttr.addValueList(helper.asValueList(helper.cloneLevels));
				displayAttr.addValueList(helper.asValueList(helper.cloneLevelsDisplay));
			}
			else if("backup".equals(actionType)) {
				domainAttr.addValueList(helper.asValueList(helper.traditionalLevels));
				displayAttr.addValueList(helper.asValueList(helper.traditionalLevelsDisplay));
			}
			else if("server backup".equals(actionType)) {
				domainAttr.addValueList(helper.asValueList(helper.traditionalSBLevels));
				displayAttr.addValueList(helper.asValueList(helper.traditionalSBLevelsDisplay));
			}
			domainList.addAttr(domainAttr);
			domainList.addAttr(displayAttr);
			wizard.getPanel().updateMeta(new GtAttr("schedule_overrides_panel_levels_combobox", new GtValue(domainList)));
		}
		private void handlePeriodChanged() {			
			boolean isBackup = wizard.getPanel().getStringValue("actionType").equals("backup");
			boolean isServerBackup = wizard.getPanel().getStringValue("actionType").equals("server backup");
			updateActivityPattern(isBackup, isServerBackup);
		}
		/**
		 * 
		 * @param isBackup		Choosen action is backup ?
		 * @param isServerBackup	Choosen action is Server Backup ?
		 */
		private void updateActivityPattern(boolean isBackup, boolean isServerBackup) {
			// Any selection other than "week" is treated as monthly.
			boolean isWeekly = wizard.getPanel().getRadioSelectedInPanel("actionSchedulePeriod").equals("week");
			GtValueList backupPatternList = null;
			GtValueList serverBackupPatternList = null;
			GtValueList clonePatternList = null;

			if (isBackup) {
				GtAttr attr = wizard.getPanel().getAttr("schedule_pattern");
				backupPatternList = attr.getValueList().firstElement().getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
			} else if(isServerBackup) {
				GtAttr attr = wizard.getPanel().getAttr("schedule_serverbackup_pattern");
				serverBackupPatternList = attr.getValueList().firstElement().getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
			}
			else {
				GtAttr attr = wizard.getPanel().getAttr("clone_pattern");
				clonePatternList = attr.getValueList().firstElement().getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
			}
			if (isWeekly) {
				if (isBackup) {
					// Keeps only the first seven days, e.g. when switching back from a monthly
					// pattern.
					backupPatternList.setSize(7);
				}
				else if(isServerBackup) {
					serverBackupPatternList.setSize(7);
				}
				else {
					clonePatternList.setSize(7);				
				}
			}
			else {
				// monthly: repeat the weekly pattern four times, then the first three days
				if (isBackup) {
					// Cut to seven first so a 31-day list is not repeated whole. 4 x 7 + 3 = 31
					// entries, one per day of the longest month, and days 29-31 repeat days 1-3.
					GtValueList vl = new GtValueList();
					backupPatternList.setSize(7);
					vl.addAll(backupPatternList);
					vl.addAll(backupPatternList);
					vl.addAll(backupPatternList);
					vl.addAll(backupPatternList);
					vl.addValue(backupPatternList.valueAt(0));
					vl.addValue(backupPatternList.valueAt(1));
					vl.addValue(backupPatternList.valueAt(2));
					backupPatternList = vl;
				}else if (isServerBackup) {
					GtValueList vl = new GtValueList();
					// Monthly server backup ignores the current pattern and always restarts from
					// the default monthly levels.
					vl.addAll(helper.traditionalDefaultServerBackupMonthlyLevels);
					serverBackupPatternList = vl;
				}
				else {
					GtValueList vl = new GtValueList();
					clonePatternList.setSize(7);
					vl.addAll(clonePatternList);
					vl.addAll(clonePatternList);
					vl.addAll(clonePatternList);
					vl.addAll(clonePatternList);
					vl.addValue(clonePatternList.valueAt(0));
					vl.addValue(clonePatternList.valueAt(1));
					vl.addValue(clonePatternList.valueAt(2));
					clonePatternList = vl;
				}
			}
			GtAttr attr;
			GtAttrList al;
			GtAttr activitiesPatternAttr = new GtAttr("activities_pattern");
			if (isBackup) {
				al = new GtAttrList();
				activitiesPatternAttr.addValueList(backupPatternList);
				al.addAttr(activitiesPatternAttr);
				attr = new GtAttr("schedule_pattern", new GtValue(al));
				wizard.getPanel().setAttr("schedule_pattern", attr); 
			} else if (isServerBackup) {
				al = new GtAttrList();
				activitiesPatternAttr.addValueList(serverBackupPatternList);
				al.addAttr(activitiesPatternAttr);
				attr = new GtAttr("schedule_serverbackup_pattern", new GtValue(al));
				wizard.getPanel().setAttr("schedule_serverbackup_pattern", attr); 
			}
			else {
				al = new GtAttrList();
				activitiesPatternAttr.addValueList(clonePatternList);
				al.addAttr(activitiesPatternAttr);
				attr = new GtAttr("clone_pattern", new GtValue(al));
				wizard.getPanel().setAttr("clone_pattern", attr);					
			}
		}

		public void handleMakeAllButton(String makeAllButtonName) {
			boolean weekly = wizard.getPanel().getRadioSelectedInPanel("actionSchedulePeriod").equals("week");
			GtValue level = null;
			String name = null;
			if (makeAllButtonName.equals("schedule_pattern_card_makeall_button")) {
				level = wizard.getPanel().getValue("schedule_pattern_card_levels_combobox");
				name = "schedule_pattern";
			}
			else if (makeAllButtonName.equals("clone_pattern_card_makeall_button")) {
				level = wizard.getPanel().getValue("clone_pattern_card_levels_combobox");
				name = "clone_pattern";
			}
			else {
				level = wizard.getPanel().getValue("schedule_serverbackup_pattern_card_levels_combobox");
				name = "schedule_serverbackup_pattern";
			}
			GtAttr attr = new GtAttr("activities_pattern", GtValue.GT_STRING);
			// One entry per day: 7 for weekly, 31 for monthly. Each day gets its own copy of the
			// level.
			for (int i = 0; i < (weekly ? 7 : 31); i++)  {
				attr.addValue(level.makeCopy());
			}
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			attr = new GtAttr(name, new GtValue(al));
			wizard.getPanel().setAttr(name, attr);
		}
		/**
		 * "Concurrent" can be edited only when drivenBy has at least one value.
		 */
		public void handleDriveByChanged ()
		{
			GtAttr attr = wizard.getPanel ().getAttr ("actionDrivenBy");
			boolean disable = (attr == null || attr.getValueList () == null || attr.getValueList ().size () == 0);
			wizard.getPanel ().setReadOnlyState (disable, "actionConcurrent");
		}

		@Override
		public String getReviewContents ()
		{
			String  backupType;

			backupType = wizard.getPanel ().getStringValue ("actionType");

			StringBuilder results = new StringBuilder ();

			addReviewItem(results, NetWorkerConstants.GTA_ACTION_NAME_STR,  getReviewItemValue ("actionName"));
			addReviewItem(results, NetWorkerConstants.GTA_COMMENT_STR,  getReviewItemValue ("actionComment"));
			addReviewItem(results,NetWorkerConstants.GTA_ENABLED_STR,  getReviewItemValue ("actionEnabled"));
			addReviewItem(results,NetWorkerConstants.GTA_ACTION_SEQUENCE_STR,  getReviewItemValue ("workflowName"));
			addReviewItem(results,NetWorkerConstants.GTA_DRIVEN_BY_STR,  getReviewItemValue ("actionDrivenBy"));
			addReviewItem(results,NetWorkerConstants.GTA_CONCURRENT_STR,  getReviewItemValue ("actionConcurrent"));
			addReviewItem(results,NetWorkerConstants.GTA_ACTION_TYPE_STR,  getReviewItemValue ("actionType"));

			if (backupType.equals ("backup"))
			{
				addReviewItem(results,NetWorkerConstants.GTA_BACKUP_TYPE_STR,  getReviewItemValue ("abBackupSubtype"));

				//if nw-9.1 and action type is backup and backup sub type is traditional or snapshot.
				if(NetWorkerUtil.isNW91(node.getServiceProvider()))
				{
					// The forced backup level is listed only for traditional or snapshot subtypes
					// on NW 9.1.
					if ((getReviewItemValue ("abBackupSubtype").equals ("traditional")) || (getReviewItemValue ("abBackupSubtype").equals ("snapshot")))
					{
						addReviewItem(results,NetWorkerConstants.GTA_FORCE_BACKUP_LEVEL_STR,  getReviewItemValue ("abForceBackupLevel"));
					}
				}
			}

			// If nw-1911, then take action schedule period from Selected Schedule else show from provided entries.
			if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && (wizard.getPanel().getValue("actionScheduleSelection") != null) && (wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")))
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_PERIOD_STR,  "reference");
			}
			else
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_PERIOD_STR,  getReviewItemValue ("actionSchedulePeriod"));
			}


			if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && (wizard.getPanel().getValue("actionScheduleSelection") != null) && (wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")) && (wizard.getPanel().getValue("actionScheduleSelectionComboBox") != null))
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR,wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue());
			}
			else if (isBackupCalendar ())
			{
				GtValueList vl = null;
				if (backupType.equals ("server backup"))
				{
					vl = wizard.getPanel ().getAttr ("schedule_serverbackup_pattern").getValueList ().firstElement ().getAttrListValue ().getValueListForAttr ("activities_pattern");
				}
				else
				{
					vl = wizard.getPanel ().getAttr ("schedule_pattern").getValueList ().firstElement ().getAttrListValue ().getValueListForAttr ("activities_pattern");
				}

				// The name is rewritten only on the list returned by makeCopy; the panel's own
				// pattern is never passed to replace.
				GtValueList copy = vl.makeCopy(null);
				replace (copy,"incr_synth_full","synth_full");

				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR,copy.valueListToString ());
			}
			else
			{
				addReviewItem(results,NetWorkerConstants.GTA_SCHEDULE_ACTIONS_STR,wizard.getPanel ().getAttr ("clone_pattern").getValueList ().firstElement ().getAttrListValue ().getValueListForAttr ("activities_pattern").valueListToString ());
			}
			return results.toString ();
		}

		@Override
		public GtAttrList getActionAttributes (GtObject wizardContent)
		{
			GtAttrList  al = new GtAttrList ();
			String	  backupType = wizard.getPanel ().getStringValue ("actionType");

			al.addAttr(wizardContent.getAttrList ().getAttr ("actionName"));
			al.addAttr (wizardContent.getAttrList ().getAttr ("actionComment"));
			al.addAttr (wizardContent.getAttrList ().getAttr ("actionEnabled"));

			al.addAttr (wizardContent.getAttrList ().getAttr ("actionDrivenBy"));
			al.addAttr (wizardContent.getAttrList ().getAttr ("actionConcurrent"));

			al.addAttr(wizardContent.getAttrList ().getAttr("actionType"));

			if (backupType.equals ("backup"))
			{
				al.addAttr(wizardContent.getAttrList ().getAttr("abBackupSubtype"));

				// New backup actions start with no schedule or retention override, and clients may
				// override.
				if (isCreateOrInsert ())
				{
					al.addAttr (new GtAttr ("abOverrideBackupSchedule", new GtValue (false)));
					al.addAttr (new GtAttr ("abOverrideRetentionPeriod", new GtValue (false)));
					al.addAttr (new GtAttr ("abClientOverridesBehavior", new GtValue ("clientCanOverride")));
				}
			}
			else
			{
				// Non-backup action types still send abBackupSubtype, with this fixed value.
				al.addAttr(new GtAttr ("abBackupSubtype",GtValue.GT_STRING));
			}
			al.addAttr(wizardContent.getAttrList ().getAttr("actionSchedulePeriod"));
			if (isBackupCalendar ())
			{
				GtAttr attr=null;
				if (wizard.getPanel ().getStringValue ("actionType").equals("server backup"))
				{
					attr = wizard.getPanel ().getAttr ("schedule_serverbackup_pattern").getValueList ().firstElement ().getAttrListValue ().getAttr ("activities_pattern").makeCopy ();
				}
				else
				{
					attr = wizard.getPanel ().getAttr ("schedule_pattern").getValueList ().firstElement ().getAttrListValue ().getAttr ("activities_pattern").makeCopy ();
				}

				// The pattern is sent under the action's attribute name, whichever pattern it came
				// from.
				attr.setName("actionScheduleActivity");
				al.addAttr (attr);
			}
			else
			{
				GtAttr attr = wizard.getPanel ().getAttr ("clone_pattern").getValueList ().firstElement ().getAttrListValue ().getAttr ("activities_pattern").makeCopy ();
				attr.setName("actionScheduleActivity");
				al.addAttr (attr);
			}

			return al;
		}
    }

	/**
	 * Rewrites values in place and ignores a null list. A value changes only if one of its
	 * space-separated tokens equals target, ignoring case; String.replace then swaps every
	 * case-sensitive occurrence of target, e.g. "incr_synth_full every quarter" becomes
	 * "synth_full every quarter".
	 */
	private static void replace(GtValueList vl,String target, String replacement)
	{
		if (vl != null)
		{
			for (Iterator<GtValue> it = vl.iterator(); it.hasNext(); )
			{
				GtValue v = it.next();
				String  str = v.getStringValue();
				String[] tokens = str.split(" ");
				for (int i = 0; i < tokens.length; i++)
				{
					if (tokens[i].equalsIgnoreCase(target))
					{
						v.setStringValue(str.replace(target, replacement));
						break;
					}
				}
			}
		}
	}

	public class AdvancedOptionsPage extends ActionWizardPage
	{
		boolean initialized = false;
		private boolean stopEventCycle;

		public AdvancedOptionsPage ()
		{
			super ();
		}

		@Override
		public boolean isPageValid ()
		{
			// Any setting other than "ignore" requires a notification action.
			if ( !wizard.getPanel().getStringValue("policyCompletionNotificationExecuteOn").equals("ignore") &&
					wizard.getPanel().getStringValue("policyCompletionNotificationAction") == null)
			{
				return false;
			}
			return true;
		}

		@Override
		public void preProcessPage (GtActionEvent e)
		{
			super.preProcessPage (e);

			boolean    backup = isBackupCalendar ();
			String	   actionType = wizard.getPanel ().getStringValue ("actionType");
			boolean    isServerBackup = actionType.equals ("server backup");

			GtValueList pattern = wizard.getPanel ().getAttr (backup ? (isServerBackup ? "schedule_serverbackup_pattern" : "schedule_pattern") : "clone_pattern").getValueList ().firstElement ().getAttrListValue ().getValueListForAttr ("activities_pattern").makeCopy (null);
			GtAttr attr = getCalendarAttributes ("schedule_regular_calendar",backup,isServerBackup,pattern);

			if (isCreate ())
			{
				//get the default action parallelism
				if ((NetWorkerUtil.isNW195((node.getServiceProvider ())))|| (!actionType.equals ("clone")))
				{
					wizard.getPanel ().setAttr ("actionParallelism", new GtAttr ("actionParallelism", new GtValue (parallelism)));

					GtAttr flagsAttr =  new GtAttr ("flags", new GtValue (" "));
					GtAttrList al = new GtAttrList();
					al.addAttr(flagsAttr);

					wizard.getPanel ().updateMeta (new GtAttr("actionParallelism",new GtValue(al)));
				}
				else
				{
					wizard.getPanel ().setAttr ("actionParallelism", new GtAttr ("actionParallelism", new GtValue (0)));

					GtAttr flagsAttr =  new GtAttr ("flags", new GtValue ("ro"));
					GtAttrList al = new GtAttrList();
					al.addAttr(flagsAttr);

					wizard.getPanel ().updateMeta (new GtAttr("actionParallelism",new GtValue(al)));
				}

				// New actions start with both limits at "0 Hours".
				GtAttr attr2 = new GtAttr ("actionHardLimit");

				attr2.addValue (new GtValue ("0"));
				attr2.addValue (new GtValue ("Hours"));
				wizard.getPanel().setAttr("actionHardLimit",attr2);

				attr2 = new GtAttr ("actionSoftLimit");

				attr2.addValue (new GtValue ("0"));
				attr2.addValue (new GtValue ("Hours"));
				wizard.getPanel().setAttr ("actionSoftLimit",attr2);
			}

			// In properties mode the stored limits are time values and are converted to the
			// panel's display form.
			if (isProperties())
			{
					long softLimitVal = actionProperties.getAttr("actionSoftLimit")
							.getValueList().get(0).getTimeValue();
					long hardLimitVal = actionProperties.getAttr("actionHardLimit")
							.getValueList().get(0).getTimeValue();

					wizard.getPanel().setAttr("actionSoftLimit", NetWorkerUtil.
							convertLongTimeToString("actionSoftLimit", softLimitVal));
					wizard.getPanel().setAttr("actionHardLimit", NetWorkerUtil.
							convertLongTimeToString("actionHardLimit", hardLimitVal));
			}

			// If nw-1911 and if schedule action is select and have schedule selection combo box.
			if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && (wizard.getPanel().getValue("actionScheduleSelection") != null) && (wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select")) && (wizard.getPanel().getValue("actionScheduleSelectionComboBox") != null))
			{
				String scheduleName =  wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue();

			    // To compare global schedule's override object with action schedule override attribute.
			    if(scheduleMap.get(scheduleName) != null)
			    {
			    	String overrideListString = scheduleMap.get(scheduleName).get("override");

					// This if is check whether schedule have override or not.
					if(overrideListString != null)
					{
						// A comma-separated "override" entry from the selected schedule becomes
						// one value per item. A single entry without a comma becomes one value.
						GtAttr override = new GtAttr ("actionScheduleOverride");
						GtValueList overrideGtValueList = new GtValueList();

						if (overrideListString.contains(","))
						{
							String[] overrideListArray = overrideListString.split(",");
							for(String eachOverride :  overrideListArray)
							{
								GtValue value = new GtValue(eachOverride);
								overrideGtValueList.add(value);
							}
						}
						else
						{
							overrideGtValueList.add(new GtValue(overrideListString));
						}
						override.addValueList (overrideGtValueList);
						wizard.getPanel().setAttr("actionScheduleOverride", override);
					}
					else
					{
						// If the selected schedule has no overrides, the action's list is cleared
						// to an empty list instead of keeping old entries.
						GtAttr override = new GtAttr ("actionScheduleOverride");
						GtValueList overrideGtValueList = new GtValueList();

						override.addValueList (overrideGtValueList);
						wizard.getPanel().setAttr("actionScheduleOverride", override);
					}

				}// End of scheduleMap check.

			} //End of isNW1911 and select schedule action check.


			/* pre process any overrides that may have been set */
			GtAttr override = wizard.getPanel ().getAttr ("actionScheduleOverride");
			// The override list on the panel holds "synth_full", but the calendar copy below is
			// switched back to "incr_synth_full". The two names must stay opposite, or the
			// calendar and the list will not match.
			if (override.getValueList () != null)
			{
				replace (override.getValueList (), "incr_synth_full", "synth_full");
			}

			wizard.getPanel ().setAttr ("actionScheduleOverride",override);


			GtAttr copy = override.makeCopy ();
			copy.setName ("calendar_pattern_override");

			if (copy.getValueList () != null)
			{
				replace (copy.getValueList (), "synth_full", "incr_synth_full");
			}

			attr.getValueList ().firstElement ().getAttrListValue ().addAttr (copy);

			wizard.getPanel ().setAttr("schedule_regular_calendar",attr);


			handleNotificationCommand ();

		}

		@Override
		public boolean processPage (GtActionEvent e)
		{
			if (stopEventCycle)
			{
				return true;
			}

			if (e.isCommand ("dataChanged"))
			{
				if (e.isName ("schedule_regular_calendar") && e.getData () != null)
				{
					// The calendar sends {Date, old level, new level}, in that order.
					Object[] calendarData = (Object[]) e.getData();
					Date date = (Date) calendarData[0];

					// While this flag is set, processPage returns at once, so the setAttr calls
					// below are not handled as new page events. The old override is removed before
					// the new one is added, so a level change leaves one entry per date.
					stopEventCycle = true;
					// remove the old override
					GtValue oldLevel = new GtValue((String) calendarData[1]);
					ScheduleOverride override = createOverride(date, oldLevel);
					updateOverridesList(override.toDomainString(), true);
					// add the new override
					GtValue newLevel = new GtValue((String) calendarData[2]);
					override = createOverride(date, newLevel);
					updateOverridesList(override.toDomainString(), false);
					stopEventCycle = false;
				}
				else if (e.isName("actionScheduleOverride"))
				{
					// The calendar receives only the override list, with "synth_full" turned back
					// into "incr_synth_full", and not the pattern set in preProcessPage.
					GtAttr overrideAttr = new GtAttr ("calendar_pattern_override");
					GtValueList vl = getOverrides(false);
					replace (vl, "synth_full", "incr_synth_full");
					overrideAttr.addValueList (vl);
				    // now convert this to an attr list and add it to the overrides
					GtAttrList al = new GtAttrList();
					al.addAttr(overrideAttr);

					//and now add the attrlist as the value of the calendar attr
					GtAttr attr = new GtAttr ("schedule_regular_calendar");
					attr.addValue(new GtValue (al));
					wizard.getPanel ().setAttr ("schedule_regular_calendar", attr);
				}
				else if(e.isName("policyCompletionNotificationExecuteOn"))
				{
					handleNotificationCommand ();
				}
			}
			else if (e.getSource() instanceof ButtonGtOrnamentDisplay &&
					e.isName("schedule_overrides_panel_add_button"))
			{
				// The add button appends the override built from the controls and never removes an
				// entry.
				ScheduleOverride override = createScheduleOverrideFromControls();
				updateOverridesList(override.toDomainString(), false);
			}
			return true;
		}

		@Override
		public boolean postProcessPage (GtActionEvent e)
		{
			try
			{
				//These will validate the values to go out...
				wizard.getPanel().getAttr ("actionRetries");
				wizard.getPanel().getAttr ("actionRetryDelay");
				wizard.getPanel().getAttr ("actionInactivityTimeout");
				wizard.getPanel().getAttr ("actionParallelism");


				return true;
			}
			catch (Exception ex)
			{
				GwtDialog.exceptionDialog (node.getServiceProvider(), ex);

				return false;
			}
		}

		/**
		 * The action field is hidden exactly when notifications are set to "ignore".
		 */
		private void handleNotificationCommand ()
		{
			String exon = wizard.getPanel ().getStringValue ("policyCompletionNotificationExecuteOn");
			wizard.getPanel ().setFlagForAttrInPanel ("policyCompletionNotificationAction", "invisible", exon.equals ("ignore"));
		}

		/**
		 * The display text comes from the traditional levels for backup calendars and from the
		 * clone levels otherwise, matching getLevelDisplayName.
		 */
		private ScheduleOverride createOverride (Date d, GtValue level)
		{
			GtValue levelDisplay=null;
			if (isBackupCalendar())
			{
				levelDisplay = helper.getTraditionalLevelDisplay(level);
			}
			else
			{
				levelDisplay = helper.getCloneLevelDisplay(level);
			}

			return new ScheduleOverride(d, level, levelDisplay);
		}

		private void updateOverridesList (String override, boolean remove)
		{
			// A missing list starts out empty. The result is always stored as a new
			// actionScheduleOverride attribute.
			GtValueList vl = getOverrides (false);

			if (vl == null)
			{
				vl = new GtValueList();
			}

			if (remove)
			{
				// Removal depends on GtValue equality with the domain string built by
				// createOverride.
				vl.remove (new GtValue(override));
			}
			else
			{
				vl.addValue (new GtValue(override));
			}

			GtAttr attr = new GtAttr ("actionScheduleOverride");
			attr.addValueList (vl);
			wizard.getPanel ().setAttr ("actionScheduleOverride", attr);
		}

		/**
		 * With false, returns the panel's list as it stands, which may be null. With true, keeps
		 * only entries whose first token is a known level: "level date" where the date parses,
		 * "level every quarter", "level last day every month", or "level dayNumber dayOfWeek ..."
		 * with a known day number and day of week.
		 */
		private GtValueList getOverrides (boolean discardInvalidOverrides)
		{
			GtAttr overridesAttr = wizard.getPanel ().getAttr ("actionScheduleOverride");
			GtValueList currentOverrides = overridesAttr.getValueList ();

			if (discardInvalidOverrides == false)
			{
				return currentOverrides;
			}
			else
			{
				GtValueList validOverrides = new GtValueList();

				String[] tokens;
				GtValue levelDisplayNameValue;
				StringBuilder builder = new StringBuilder();

				if (currentOverrides != null)
				{
					for (GtValue value : currentOverrides)
					{
						if ((value.getStringValue() != null) && (value.getStringValue().isEmpty() == false))
						{
							builder.setLength(0);
							tokens = value.getStringValue().trim().split(" ");

							if (tokens.length == 2)
							{
								levelDisplayNameValue = new GtValue(tokens[0]);
								if ((getLevelDisplayName(levelDisplayNameValue) != null))
								{
									try
									{
										DateFormatter.parse(tokens[1]);
										validOverrides.add(value);
									}
									catch (ParseException e)
									{}
								}
							}
							else if (tokens.length == 3)
							{
								levelDisplayNameValue = new GtValue(tokens[0]);
								if ((getLevelDisplayName(levelDisplayNameValue) != null))
								{
									// The whole value must match exactly, so any extra spacing or
									// wording drops the entry.
									builder.append(tokens[0]).append(" ").append("every quarter");
									if (value.getStringValue().equals(builder.toString()))
									{
										validOverrides.addValue(value);
									}
								}
							}
							else if (tokens.length == 5)
							{
								levelDisplayNameValue = new GtValue(tokens[0]);
								if ((getLevelDisplayName(levelDisplayNameValue) != null))
								{
									builder.append(tokens[0]).append(" ").append("last day every month");
	   								if (value.getStringValue().equals(builder.toString()))
									{
										validOverrides.add(value);
									}
	   								else if ((helper.getDayNumberDisplay(new GtValue(tokens[1])) != null) &&
											(helper.getDayOfWeekDisplay(new GtValue(tokens[2])) != null))
	   								{
	   									builder.append(tokens[0]).append(" ").
	   									append(tokens[1]).append(" ").append(tokens[2]).append(" ").append("every month");
	   									validOverrides.add(value);
	   								}
								}
							}
						}
					}
				}
				return validOverrides;
			}
		}

		private GtValue getLevelDisplayName(GtValue levelDomain)
		{
			if (isBackupCalendar())
			{
				return helper.getTraditionalLevelDisplay(levelDomain);
			}
			else
			{
				return helper.getCloneLevelDisplay(levelDomain);
			}
		}

    /*
     * A wizard used to manage policy actions.
     */
    class ScheduleOverride
    {
      private GtValue level;
      private GtValue day;
      private GtValue dayOfWeek;

      private GtValue displayLevel;
      private GtValue displayDay;
      private GtValue displayDayOfWeek;

      private String date;

      private String domainString;
      private String toString;
      private int hashCode = -1;
      private boolean useDomainString = true;

      public ScheduleOverride(GtValue level, GtValue displayLevel,
                              GtValue day, GtValue displayDay,
                              GtValue dayOfWeek, GtValue displayDayOfWeek)
      {
        this.level = level;
        this.displayLevel = displayLevel;

        this.day = day;
        this.displayDay = displayDay;

        this.dayOfWeek = dayOfWeek;
        this.displayDayOfWeek = displayDayOfWeek;
      }

      public ScheduleOverride(GtValue level, GtValue displayLevel)
      {
        this.level = level;
        this.displayLevel = displayLevel;

        this.day = new GtValue("last");
        this.displayDay = new GtValue(GtConstants.GTV_DISPLAY_LAST);
      }

      public ScheduleOverride(Date date, GtValue level, GtValue displayLevel)
      {
        this.level = level;
        this.displayLevel = displayLevel;

        this.date = DateFormatter.format(date);
      }

      /**
       * Builds the text used for equality, hashing and saving, and caches it on first use. The
       * fields it reads are never changed after construction, so the cache cannot go stale.
       * dayOfWeek decides the form first, then date; with neither set, the override means the last
       * day of every month.
       */
      public String toDomainString()
      {
        if(domainString == null)
        {
          String levelDisplay = level.getStringValue();
          // The stored override uses "incr_synth_full", but the domain string shows "synth_full".
          // getActionAttributes swaps it back before saving, so the two mappings must stay in
          // step.
          if(level.equals(new GtValue("incr_synth_full")))
          {
            levelDisplay = "synth_full";
          }
          StringBuilder builder = new StringBuilder();
          if(dayOfWeek != null)
          {
            builder.append(levelDisplay).append(" ").append(day.getStringValue()).append(" ")
                   .append(dayOfWeek.getStringValue()).append(" ").append("every month");
          }
          else
          {
            if(date != null)
            {
              builder.append(levelDisplay).append(" ").append(date);
            }
            else
            {
              // The last-day form writes a fixed phrase rather than reading the "last" value held
              // in day.
              builder.append(levelDisplay).append(" ").append("last day every month");
            }
          }
          domainString = builder.toString();
        }
        return domainString;
      }

      public String toString()
      {
        if(useDomainString)
        {
          return toDomainString();
        }
        if(toString != null)
        {
          return toString;
        }
        StringBuilder builder = new StringBuilder();
        if(dayOfWeek != null)
        {
          builder.append(displayLevel.getStringValue()).append(" ").append(displayDay.getStringValue()).append(" ")
                 .append(displayDayOfWeek.getStringValue()).append(" ").append(I18N.JI18N(127520, "every Month"));
        }
        else
        {
          if(date != null)
          {
            builder.append(displayLevel.getStringValue()).append(" ").append(date);
          }
          else
          {
            builder.append(displayLevel.getStringValue()).append(" ").append(displayDay.getStringValue()).append(" ")
                   .append(I18N.JI18N(127521, "day of Month"));
          }
        }
        toString = builder.toString();
        return toString;
      }

      public int hashCode()
      {
        if(hashCode == -1)
        {
          // Equality and hashing both use only the domain string, so two overrides that differ
          // only in display text count as equal. -1 marks "not yet computed"; if 31 plus the
          // string hash happens to be -1, the value is just recomputed on each call. The result is
          // still correct.
          hashCode = 31 + toDomainString().hashCode();
        }
        return hashCode;
      }

      public boolean equals(Object o)
      {
        if(o instanceof ScheduleOverride)
        {
          if(toDomainString().equals(((ScheduleOverride) o).toDomainString()))
          {
            return true;
          }
        }
        return false;

      }
    }

    /**
     * With the last-day option chosen, the day and weekday choices are ignored. Otherwise all
     * three choices and their display text are kept.
     */
    private ScheduleOverride createScheduleOverrideFromControls()
    {
      GtValue level = wizard.getPanel().getValue("schedule_overrides_panel_levels_combobox");
      GtValue levelDisplay = helper.getTraditionalLevelDisplay(level);

      GtValue dayNumber = wizard.getPanel().getValue("schedule_overrides_panel_day_combobox");
      GtValue dayNumberDisplay = helper.getDayNumberDisplay(dayNumber);

      GtValue dayOfWeek = wizard.getPanel().getValue("schedule_overrides_panel_dayofweek_combobox");
      GtValue dayOfWeekDisplay = helper.getDayOfWeekDisplay(dayOfWeek);

      String overrideOption = wizard.getPanel().getRadioSelectedInPanel("schedule_overrides_panel_overrides_radiopane");
      if(NetWorkerConstants.GTA_OVERRIDES_OPTION_LASTDAY_OF_MONTH.equals(overrideOption))
      {
        return new ScheduleOverride(level, levelDisplay);
      }
      return new ScheduleOverride(level, levelDisplay, dayNumber, dayNumberDisplay, dayOfWeek, dayOfWeekDisplay);
    }

    public String getReviewContents()
    {
      StringBuilder results = new StringBuilder();
      addReviewItem(results, NetWorkerConstants.GTA_RETRIES_STR, getReviewItemValue("actionRetries"));
      addReviewItem(results, NetWorkerConstants.GTA_RETRY_DELAY_STR, getReviewItemValue("actionRetryDelay"));
      addReviewItem(results, NetWorkerConstants.GTA_INACTIVITY_TIMEOUT_STR, getReviewItemValue("actionInactivityTimeout"));
      addReviewItem(results, NetWorkerConstants.GTA_PARALLELISM_STR, getReviewItemValue("actionParallelism"));
      addReviewItem(results, NetWorkerConstants.GTA_FAILURE_IMPACT_STR, getReviewItemValue("actionFailureImpact"));
      addReviewItem(results, NetWorkerConstants.GTA_SOFT_LIMIT_STR, getTimeFromGtValue(
          NetWorkerUtil.convertStringTimeToLong(wizard.getPanel().getAttr("actionSoftLimit"))));
      addReviewItem(results, NetWorkerConstants.GTA_HARD_LIMIT_STR, getTimeFromGtValue(
          NetWorkerUtil.convertStringTimeToLong(wizard.getPanel().getAttr("actionHardLimit"))));

      // The start time is shown only when isNW91 is true and isNW9050 is false, and not when it is
      // disabled. The relative form gets a "+" here, matching the value getActionAttributes sends.
      if(NetWorkerUtil.isNW91(node.getServiceProvider()) && !NetWorkerUtil.isNW9050(node.getServiceProvider()))
      {
        String startTimeValue = getTimeFromGtValue(wizard.getPanel().getValue("actionStarttime"));
        String startTimeOptions = getReviewItemValue("actionStartTimeOptions");
        if(!NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR.equalsIgnoreCase(startTimeOptions)) {
          if(startTimeOptions.equals(NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR)) {
            startTimeValue = "+" + startTimeValue;
          }
          addReviewItem(results, NetWorkerConstants.GTA_START_TIME_STR, startTimeValue);
        }
      }

      addReviewItem(results, NetWorkerConstants.GTA_POLICY_NOTIFICATION_EXECUTE_ON_STR, getReviewItemValue(
        "policyCompletionNotificationExecuteOn"));
      // The notification action is left out of the review when notifications are set to "ignore",
      // matching the empty value that is saved.
      addReviewItem(results, NetWorkerConstants.GTA_POLICY_NOTIFICATION_ACTION_STR, wizard.getPanel().getStringValue(
        "policyCompletionNotificationExecuteOn").equals("ignore") ? null : getReviewItemValue(
        "policyCompletionNotificationAction"));
      addReviewItem(results, NetWorkerConstants.GTA_SCHEDULE_OVERRIDES_STR, getReviewItemValue("actionScheduleOverride"));
      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent)
    {
      GtAttrList al = new GtAttrList();
      al.addAttr(wizardContent.getAttrList().getAttr("policyCompletionNotificationExecuteOn"));
      GtAttr attr = wizardContent.getAttrList().getAttr("policyCompletionNotificationAction");
      // When notifications are ignored, the action is sent as an empty value so an earlier command
      // is not kept.
      if(wizardContent.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue().
        equals("ignore"))
      {
        attr = new GtAttr("policyCompletionNotificationAction", new GtValue(""));
      }
      al.addAttr(attr);
      al.addAttr(wizardContent.getAttrList().getAttr("actionRetries"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionRetryDelay"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionInactivityTimeout"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionParallelism"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionFailureImpact"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionSoftLimit"));
      al.addAttr(wizardContent.getAttrList().getAttr("actionHardLimit"));

      // abForceBackupLevel is sent only when isNW91 is true.
      if(NetWorkerUtil.isNW91(node.getServiceProvider()))
      {
        al.addAttr(wizardContent.getAttrList().getAttr("abForceBackupLevel"));
      }

      GtAttr actionStartTime = wizardContent.getAttrList().getAttr("actionStarttime");
      GtAttr actionStartTimeOptions = wizardContent.getAttrList().getAttr("actionStartTimeOptions");
      // With no value list for the options, no start time attribute is added at all. A disabled
      // start time is sent as an empty string so any earlier value is cleared.
      if (actionStartTimeOptions.getValueList() != null) {
        String startTimeOptionsString = actionStartTimeOptions.getValueList().getFirstValue().getStringValue();
        if(NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR.equalsIgnoreCase(startTimeOptionsString)) {
          actionStartTime = new GtAttr("actionStarttime", new GtValue(""));
          al.addAttr(actionStartTime);
        } else {
          // Relative start time is sent as "HH:mm" prefixed with "+"

          if(NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR.equalsIgnoreCase(startTimeOptionsString)) {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(actionStartTime.getValueList().getFirstValue().getTimeValue() * 1000L);
            String formattedTime = dateFormat.format(date);
            String relativeStartTime = "+" + formattedTime;
            actionStartTime = new GtAttr("actionStarttime", new GtValue(relativeStartTime));
            al.addAttr(actionStartTime);
          } else {
            al.addAttr(actionStartTime);
          }
        }
      }

      GtAttr override = wizardContent.getAttrList().getAttr("actionScheduleOverride");
      if(override.getValueList() != null)
      {
        // The schedule override attribute uses the level "incr_synth_full"
        // rather than "synth_full".

        replace(override.getValueList(), "synth_full", "incr_synth_full");
      }
      al.addAttr(override);
      return al;
    }

    private String getTimeFromGtValue(GtValue value)
    {
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("type", new GtValue(10)));
      // Formats the value as a time interval for the review text.
      Format formatter = GtUtils.getDateFormatter(al, "time_interval");
      return GtUtils.formatValue(value, formatter);
    }
	}

  public class BackupActionSpecificPage extends ActionWizardPage
  {
    boolean initialized = false;

    public BackupActionSpecificPage()
    {
      super();
    }

    public boolean isPageValid()
    {
      return true;
    }

    public void preProcessPage(GtActionEvent e)
    {
      // The pool list and the first pool choice are loaded only once, so coming back to this page
      // keeps whatever the user picked. The retention-lock and browse-period visibility below is
      // set again on every visit.
      if(!initialized)
      {
        GtAttrList filter = new GtAttrList();
        // Only Backup pools are offered as destinations.
        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
        GtAttrList al = new GtAttrList();
        al.addAttr(domain);
        GtAttr attr = new GtAttr("abtDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);

        // When editing, the action's current pool is kept; when it has none, and for new actions,
        // "Default" is used.
        if(!isCreateOrInsert())
        {
          attr = actionProperties.getAttr("abtDestinationPool");
          if(attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
          {
            wizard.getPanel().setAttr("abtDestinationPool", new GtAttr("abtDestinationPool", new GtValue("Default")));
          }
          else
          {
            wizard.getPanel().setAttr("abtDestinationPool", attr);
          }
        }
        else
        {
          wizard.getPanel().setAttr("abtDestinationPool", new GtAttr("abtDestinationPool", new GtValue("Default")));
        }

        initialized = true;
      }

      hideDataDomainRetentionLockComponents("data domain retention lock backup panel");
      if(NetWorkerUtil.isNW92(node.getServiceProvider()))
      {
        enableDisableDDRetentionLockComponents("abtEnableDDRetentionLock", "abtDDRetentionLockTime");
      }

      // The browse period is hidden when isNW194 is false; it is reviewed and sent only when
      // isNW194 is true.
      if(!NetWorkerUtil.isNW194(node.getServiceProvider()))
      {
        wizard.getPanel().setFlagForAttrInPanel("abtBrowsePeriod", "invisible", true);
      }
      super.preProcessPage(e);
    }

    public boolean processPage(GtActionEvent e)
    {
      if(e.isCommand("bkup new pool"))
      {
        GtActionListener l = new GtActionListener()
        {
          public void gtActionPerformed(GtActionEvent e)
          {
            // Refresh the pool domain, then select the newly created pool
            GtAttrList filter = new GtAttrList();
            filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
            GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);
            GtAttrList al = new GtAttrList();
            al.addAttr(domain);
            GtAttr attr = new GtAttr("abtDestinationPool", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
            GtObject obj = (GtObject) e.getData();
            GtValue val = obj.getAttrList().getSingleValueForAttr("name");
            attr = new GtAttr("abtDestinationPool", val);
            wizard.getPanel().setAttr("abtDestinationPool", attr);
          }
        };
        createPool(l, true);
      }

      if(e.getName().equalsIgnoreCase("abtEnableDDRetentionLock"))
      {
        enableDisableDDRetentionLockComponents("abtEnableDDRetentionLock", "abtDDRetentionLockTime");
      }

      return true;
    }

    public boolean postProcessPage(GtActionEvent e)
    {
      // Lock time is checked against the retention period only when the lock is turned on. The
      // browse period is checked every time.
      if(NetWorkerUtil.isNW92(node.getServiceProvider()))
      {
        GtValue backupRetentionLockApply = wizard.getPanel().getValue("abtEnableDDRetentionLock");
        if(backupRetentionLockApply != null)
        {
          boolean applyRL = backupRetentionLockApply.getBooleanValue();
          if(applyRL == true)
          {
            validateDDRetentionLockTime(e, "abtDDRetentionLockTime", "abRetentionPeriod");
          }
        }
      }
      validateBrowseTime(e, "abtBrowsePeriod", "abRetentionPeriod", true);
      return true;
    }

    public String getReviewContents()
    {
      StringBuilder results = new StringBuilder();
      String backupSubtype = wizard.getPanel().getStringValue("abBackupSubtype");
      // Storage node, pool, retention and lock settings apply only to the "traditional" subtype.
      if(backupSubtype.equals("traditional"))
      {
        GtAttr attr = getStorageNodeAttr(null, "abDestinationStorageNode");
        addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR,
            RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(attr.getValueList()));
        addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("abtDestinationPool"));
        if(NetWorkerUtil.isNW194(node.getServiceProvider()))
        {
          addReviewItem(results, NetWorkerConstants.GTA_BROWSE_PERIOD_STR, getReviewItemValue("abtBrowsePeriod"));
        }
        addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("abRetentionPeriod"));

        if(NetWorkerUtil.isNW92(node.getServiceProvider()))
        {
          String isApplyDDRetentionLock = getReviewItemValue("abtEnableDDRetentionLock");
          if(isApplyDDRetentionLock != null)
          {
            addReviewItem(results, NetWorkerConstants.GTA_POLICY_ENABLE_RETENTION_LOCK_STR, isApplyDDRetentionLock);
            if(Boolean.valueOf(isApplyDDRetentionLock) == true)
            {
              addReviewItem(results, NetWorkerConstants.GTA_POLICY_RETENTION_LOCK_TIME_STR,
                  getReviewItemValue("abtDDRetentionLockTime"));
            }
          }
        }
      }

      addReviewItem(results, NetWorkerConstants.GTA_SUCCESS_THRESHOLD_STR, getReviewItemValue("abSuccessThreshold"));
      addReviewItem(results, NetWorkerConstants.NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP,
          getReviewItemValue("abClientOverridesBehavior"));

      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent)
    {
      GtAttrList al = new GtAttrList();
      String backupSubtype = wizard.getPanel().getStringValue("abBackupSubtype");
      if(backupSubtype.equals("traditional"))
      {
        al.addAttr(getStorageNodeAttr(null, "abDestinationStorageNode"));
        al.addAttr(wizardContent.getAttrList().getAttr("abtDestinationPool"));
        al.addAttr(wizardContent.getAttrList().getAttr("abRetentionPeriod"));
        if(NetWorkerUtil.isNW194(node.getServiceProvider()))
        {
          al.addAttr(wizardContent.getAttrList().getAttr("abtBrowsePeriod"));
        }
        if(NetWorkerUtil.isNW92(node.getServiceProvider()))
        {
          GtAttr applyLockAttr = wizardContent.getAttrList().getAttr("abtEnableDDRetentionLock");
          if(applyLockAttr != null)
          {
            al.addAttr(applyLockAttr);
            GtValueList lockAttrValList = applyLockAttr.getValueList();
            // Lock time is sent only when the lock is on; otherwise it is sent empty so an older
            // lock time does not remain.
            if(lockAttrValList != null && (lockAttrValList.valueAt(0).getBooleanValue() == true))
            {
              al.addAttr(wizardContent.getAttrList().getAttr("abtDDRetentionLockTime"));
            }
            else
            {
              al.addAttr(new GtAttr("abtDDRetentionLockTime", new GtValue("")));
            }
          }
        }
      }

      al.addAttr(wizardContent.getAttrList().getAttr("abSuccessThreshold"));
      al.addAttr(wizardContent.getAttrList().getAttr("abClientOverridesBehavior"));
      // Edits leave both override flags as they are; only new or inserted actions set them to
      // false.
      if(isCreateOrInsert())
      {
        // New actions don't override the backup schedule or the retention period
        al.addAttr(new GtAttr("abOverrideBackupSchedule", new GtValue(false)));
        al.addAttr(new GtAttr("abOverrideRetentionPeriod", new GtValue(false)));
      }

      return al;
    }
  }

  /**
   * True only when the attribute exists and its text reads "true", in any letter case. A missing
   * attribute or any other text gives false.
   */
  private boolean isRetentionSameAsBackup()
  {
    GtAttr attr = wizard.getPanel().getAttr("acRetSameAsBkp");
    if(attr != null)
    {
      String isRetnSameAsBkp = attr.getValueList().valueListToString();
      if(isRetnSameAsBkp != null && (Boolean.valueOf(isRetnSameAsBkp) == true))
      {
        return true;
      }
    }
    return false;
  }

    /*
     * The wizard to create policy/workflow action
     * 
     */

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
                                GtAttr retention = new GtAttr("acRetentionPeriod", values.get(0));
                                retention.addValue(values.get(1));
                                wizard.getPanel().setAttr("acRetentionPeriod", retention);
                                if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                                    if (browseTimevalues != null && !browseTimevalues.isEmpty()) {
                                        GtAttr browsePeriod = new GtAttr("acBrowsePeriod", browseTimevalues.get(0));
                                        browsePeriod.addValue(browseTimevalues.get(1));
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
                    new GtAttr("acDeleteSource", GtValue.GT_BOOLEAN);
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

  /*
   * Drives the action-specific wizard pages and reads the existing action's values from
   * actionProperties.
   */


  public class SnapshotActionSpecificPage extends ActionWizardPage {

    boolean initialized = false;

    public SnapshotActionSpecificPage() {

    }

    @Override
    public boolean isPageValid() {
      return true;
    }

    @Override
    public void preProcessPage(GtActionEvent e) {

      // Runs once per page instance. Later visits skip the domain lookup and the repopulation of
      // existing values.
      if (!initialized) {

        GtAttrList filter = new GtAttrList();
        GtAttr attr = new GtAttr("pool type");
        GtValueList vl = new GtValueList();
        vl.add(new GtValue("Backup"));
        attr.addValueList(vl);
        filter.addAttr(attr);
        // Only pools of type Backup are offered.
        attr = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("absDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);

        // When editing, the stored value is filled in after its domain has been installed.
        if (!isCreateOrInsert()) {
          populateExistingValue("absDestinationPool");
        }

        initialized = true;
      }

      super.preProcessPage(e);
    }

    @Override
    public boolean processPage(GtActionEvent e) {

      if (e.isCommand("snap new pool")) {
        // Runs after a pool is created. The domain is refreshed first so the new pool is among the
        // choices when it is selected.
        GtActionListener l = new GtActionListener() {
          @Override
          public void gtActionPerformed(GtActionEvent e) {

            GtAttrList filter = new GtAttrList();
            filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
            GtAttr attr = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool",
                filter);

            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            attr = new GtAttr("absDestinationPool", new GtValue(al));
            wizard.getPanel().updateMeta(attr);

            // The event data carries the created pool object, and its name becomes the selection.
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

    @Override
    public boolean postProcessPage(GtActionEvent e) {
      boolean result = true;
      // Keeps the wizard on this page until the retention period is at least the minimum
      // retention.
      if (!isValidRetentionTime()) {
        GwtDialog
            .exceptionDialog(
                node.getServiceProvider(),
                I18N.JI18N(136400,"Retention period must be greater or equal to Minimum retention time"));
        result = false;
      }
      return result;
    }

    /**
     * Applies both durations to the same starting instant and compares the end times, so units are
     * compared by the calendar. For example, "1 Months" against a minimum of "30 Days" passes in a
     * 31-day month but fails in February, so the result depends on today's date. A missing
     * attribute adds nothing and counts as zero.
     */
    private boolean isValidRetentionTime() {
      Calendar cal1 = Calendar.getInstance(Locale.getDefault());
      // Cloned rather than built with a second getInstance() call, so both sides start from
      // exactly the same millisecond.
      Calendar cal2 = (Calendar) cal1.clone();
      GtAttr retentionPeriod = wizard.getPanel().getAttr("snapshot retention period");
      if (retentionPeriod != null && retentionPeriod.getValueList() != null) {
        updateCalendar(cal1, retentionPeriod.getValueList().elementAt(0),
            retentionPeriod.getValueList().elementAt(1));
      }
      GtAttr retentionPeriodMin = wizard.getPanel().getAttr("absMinimumRetentionPeriod");
      if (retentionPeriodMin != null && retentionPeriodMin.getValueList() != null) {
        updateCalendar(cal2, retentionPeriodMin.getValueList().elementAt(0),
            retentionPeriodMin.getValueList().elementAt(1));
      }
      // Equal periods pass.
      return (cal1.getTimeInMillis() >= cal2.getTimeInMillis());
    }

    /**
     * The amount must parse as an integer, or a NumberFormatException is thrown. An unit not in
     * this list leaves the calendar unchanged, which counts as zero. A negative amount moves the
     * calendar backwards.
     */
    private void updateCalendar(Calendar cal, GtValue value, GtValue period) {
      String periodStr = period.getStringValue();
      Integer val = new Integer(value.getStringValue());
      if (periodStr.equals("Minutes")) {
        cal.add(Calendar.MINUTE, val);
      }
      else if (periodStr.equals("Hours")) {
        cal.add(Calendar.HOUR_OF_DAY, val);
      }
      else if (periodStr.equals("Days")) {
        cal.add(Calendar.DAY_OF_YEAR, val);
      }
      else if (periodStr.equals("Weeks")) {
        cal.add(Calendar.WEEK_OF_YEAR, val);
      }
      else if (periodStr.equals("Months")) {
        cal.add(Calendar.MONTH, val);
      }
      else if (periodStr.equals("Years")) {
        cal.add(Calendar.YEAR, val);
      }

    }

    @Override
    public String getReviewContents() {

      StringBuilder results = new StringBuilder();

      GtAttr attr = getStorageNodeAttr("abDestinationStorageNode",
          "snapshot storage node");
      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR,
          RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(attr.getValueList()));

      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("absDestinationPool"));
      addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("snapshot retention period"));
      addReviewItem(results, NetWorkerConstants.GTA_SNAPSHOT_MIN_RETENTION_STR, getReviewItemValue("absMinimumRetentionPeriod"));
      addReviewItem(results, NetWorkerConstants.GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR_STR, getReviewItemValue("snapshot client overrides behavior"));

      return results.toString();
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();

      al.addAttr(getStorageNodeAttr("abDestinationStorageNode",
          "snapshot storage node"));

      al.addAttr(wizardContent.getAttrList().getAttr("absDestinationPool"));

      // Renamed on a copy so the wizard's own attribute keeps its name. The result is sent as
      // abRetentionPeriod.
      GtAttr attr = wizardContent.getAttrList().getAttr("snapshot retention period").makeCopy();

      attr.setName("abRetentionPeriod");
      al.addAttr(attr);

      al.addAttr(wizardContent.getAttrList().getAttr("absMinimumRetentionPeriod"));

      attr = wizardContent.getAttrList().getAttr("snapshot client overrides behavior")
          .makeCopy();
      if (attr != null) {
        attr.setName("abClientOverridesBehavior");
        al.addAttr(attr);
      }
      return al;
    }
  }

  public class ProbeActionSpecificPage extends ActionWizardPage {

    boolean initialized = false;

    public ProbeActionSpecificPage() {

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
      addReviewItem(results, NetWorkerConstants.GTA_PROBE_SECCESS_CIRTERIA_STR, getReviewItemValue("apAllProbesMustSucceed"));
      return results.toString();
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      GtAttr attr = wizardContent.getAttrList().getAttr("apAllProbesMustSucceed");
      // The attribute is sent only when it has a first value, which is converted to a boolean.
      if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("apAllProbesMustSucceed", GtValue.GT_BOOLEAN);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }
      return al;
    }
  }

  public class VProxyActionSpecificPage extends ActionWizardPage {

    protected boolean initialized = false;
    GtAttrList vProxyList = null;

    public VProxyActionSpecificPage() {

    }

    @Override
    public boolean isPageValid() {
      return true;
    }

    /**
     * The name field is editable only for manual mapping.
     */
    private void setProxyMappingType(boolean autoProxyMapping) {
      GtAttr attr = null;
      if (autoProxyMapping) {
        attr = new GtAttr("vProxy selection radio", new GtValue(
            NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR));
      }
      else {
        attr = new GtAttr("vProxy selection radio", new GtValue(
            NetWorkerConstants.GTA_VPROXY_SELECTION_MANUAL_STR));
      }
      wizard.getPanel().setAttr("vProxy selection radio", attr);
      enableVProxyName(!autoProxyMapping);
    }

    /**
     * Disabling marks the name field read-only and empties its domain. Enabling installs the proxy
     * list, then sends the flags attribute with an empty value list, which clears the read-only
     * flag.
     */
    protected void enableVProxyName(boolean enable) {
      GtValueList vl = new GtValueList();
      GtAttr attr = new GtAttr("flags", GtValue.GT_STRING);
      GtAttrList al = null;
      if (!enable) {
        // disable and blank out field
        vl.add(new GtValue("ro"));
        attr.addValueList(vl);
        al = new GtAttrList(attr);

        // Set the Domain attribute to an empty list.
        GtAttr tmpAttr = new GtAttr("domain", GtValue.GT_STRING);
        GtValueList tmpValueList = new GtValueList();
        tmpAttr.addValueList(tmpValueList);
        al.add(tmpAttr);

        wizard.getPanel().updateMeta(new GtAttr("abvProxyName", new GtValue(al)));
      }
      else {
        // enable and update vProxy list
        if(vProxyList == null){
          getVProxyList();
        }
        if(vProxyList != null) {
          GtAttr vProxyAttr = new GtAttr("abvProxyName", new GtValue(vProxyList));
          wizard.getPanel().updateMeta(vProxyAttr);
        }
        attr.addValueList(vl);
        al = new GtAttrList(attr);
        wizard.getPanel().updateMeta(new GtAttr("abvProxyName", new GtValue(al)));
      }
    }

    @Override
    public void preProcessPage(GtActionEvent e) {
      if (!initialized) {

        String vProxyName = null;
        if (actionProperties != null
            && actionProperties.getSingleValueForAttr("abvProxyName") != null) {
          vProxyName = actionProperties.getSingleValueForAttr("abvProxyName").getStringValue();
        }

        // No stored proxy name, as on creation, means auto mapping. A stored name means manual
        // mapping.
        if (vProxyName == null) {
          // select auto proxy mapping for creation
          setProxyMappingType(true);
        }
        else {
          // else set up for manual mapping
          setProxyMappingType(false);
        }

        GtAttrList filter = new GtAttrList();
        filter.addAttr(new GtAttr("pool type", new GtValue(
            "Backup")));
        filter.addAttr(new GtAttr("media type required", new GtValue(
            "Data Domain")));

        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        if (actionProperties != null) {
          GtValue poolValue = actionProperties.getSingleValueForAttr("abvProxyDestinationPool");
          // "Default" is offered only when the existing action already uses it, so the stored
          // value stays selectable.
          if (poolValue != null && poolValue.equals(DEFAULT_VALUE)) {
            domain.getValueList().add(DEFAULT_VALUE);
            defaultPoolRemoved = false;
          }
        }

        GtAttrList al = new GtAttrList();
        al.addAttr(domain);
        GtAttr attr = new GtAttr("abvProxyDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);

        if (!isCreateOrInsert()) {
          populateExistingValue("abvProxyName");
          populateExistingValue("abvProxyDestinationPool");
        }

        initialized = true;
      }

      super.preProcessPage(e);

    }

    /**
     * Limits the proxy domain to the vCenter named by the first work item of the workflow's group.
     * With no group, no work items or no vcenter_name, the filter stays null and the lookup is
     * unfiltered. A failure is shown in a dialog and also falls back to the unfiltered lookup.
     */
    private void getVProxyList() {
      String actionSequenceName = wizard.getPanel().getStringValue("workflowName");
      GtAttrList actionSequence = policy.getActionSequence(actionSequenceName);
      GtValue groupValue = actionSequence.getSingleValueForAttr("workflowGroups");
      GtAttrList filterList = null;
      if (groupValue != null) {
        ProtectionNWSelectionNode selectionNode = ProtectionNWSelectionNode.getNode(node.getServiceProvider());
        try {
          GtValueList workItemList = new GtValueList();
          GtAttrList selectionAttrList = selectionNode.getSelection(groupValue);
          if (selectionAttrList != null) {
            workItemList = selectionAttrList.getValueListForAttr("work items");
          }

          if (workItemList != null && workItemList.size() > 0) {
            GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItemList.get(0)
                .getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
            GtValue vCenterValue = workItem.getAttrList().getSingleValueForAttr(
              "vcenter_name");
            if (vCenterValue != null) {
              GtAttr vCenterAttr = new GtAttr("Vcenter", vCenterValue);
              if (filterList == null) {
                filterList = new GtAttrList();
              }
              filterList.add(vCenterAttr);
            }
          }

        }
        catch (Exception err) {
          GwtDialog.exceptionDialog(node.getServiceProvider(), err);
        }
      }

      GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node,
          "NSR VMware Proxy", filterList);
      vProxyList = new GtAttrList();
      vProxyList.addAttr(domain);
    }

    @Override
    public boolean processPage(GtActionEvent e) {

      String name = e.getName();
      String command = e.getCommand();
      // Only selection changes are handled. Every other event passes through unchanged.
      if (command.equals("selectionChanged")) {
        if (e.isName("vProxy selection radio")) {
          if (wizard.getPanel().getStringValue("vProxy selection radio")
              .equals(NetWorkerConstants.GTA_VPROXY_SELECTION_MANUAL_STR)) {
            enableVProxyName(true);
          }
          else if (wizard.getPanel().getStringValue("vProxy selection radio")
              .equals(NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR)) {
            enableVProxyName(false);
          }
        } else if (name.equals("abvProxyName") && !defaultPoolRemoved) {
          Object dataObj = e.getData();
          if(dataObj != null) {
            String data = (String)dataObj;
            if(!data.equals("")) {
              GtAttrList filter = new GtAttrList();
              filter.addAttr(new GtAttr("pool type", new GtValue(
                  "Backup")));
              filter.addAttr(new GtAttr("media type required", new GtValue(
                  "Data Domain")));

              GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool",
                  filter);

              GtAttrList al = new GtAttrList();
              al.addAttr(domain);
              GtAttr attr = new GtAttr("abvProxyDestinationPool", new GtValue(al));
              wizard.getPanel().updateMeta(attr);

              defaultPoolRemoved = true;
            }
          }
        }
      }

      return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    protected String buildCommonReviewContents() {
      StringBuilder results = new StringBuilder();

      GtAttr attr = getStorageNodeAttr("abDestinationStorageNode", "vProxy storage node");
      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, GtAttr.firstValue(attr).getStringValue());

      addReviewItem(results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("vProxy retention period"));
      String selection = getReviewItemValue("vProxy selection radio");
      // The proxy name is listed only for manual mapping.
      if(selection.equals(NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR)){
        addReviewItem(results, NetWorkerConstants.GTA_VPROXY_SELECTION_RADIO_STR, NetWorkerConstants.GTA_VPROXY_SELECTION_AUTO_STR);
      } else {
        addReviewItem(results, NetWorkerConstants.GTA_VPROXY_SELECTION_RADIO_STR, NetWorkerConstants.GTA_VPROXY_SELECTION_MANUAL_STR);
        addReviewItem(results, NetWorkerConstants.GTA_VPROXY_VPROXY_NAME_STR, getReviewItemValue("abvProxyName"));
      }
      addReviewItem(results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("abvProxyDestinationPool"));
      return results.toString();
    }

    @Override
    public String getReviewContents() {
      StringBuilder results = new StringBuilder();
      results.append(buildCommonReviewContents());
      addReviewItem(results, NetWorkerConstants.GTA_VPROXY_QUIESCE_APP_STR, getReviewItemValue("abvProxyQuiesceApp"));
      return results.toString();
    }

    protected GtAttrList getCommonActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      al.addAttr(getStorageNodeAttr("abDestinationStorageNode",
          "vProxy storage node"));
      // Renamed on a copy so the wizard's own attribute keeps its name. The result is sent as
      // abRetentionPeriod.
      GtAttr attr = wizardContent.getAttrList().getAttr("vProxy retention period").makeCopy();
      attr.setName("abRetentionPeriod");
      al.addAttr(attr);

      attr = wizardContent.getAttrList().getAttr("abvProxyName");
      // With auto mapping the name has no value, so an empty string is added to make sure the
      // attribute always carries a value. This changes the wizard content's attribute in place.
      if(attr.getValueList() == null) {
        attr.addValue(new GtValue(""));
      }
      al.addAttr(attr);
      
      attr = wizardContent.getAttrList().getAttr("abvProxyDestinationPool");
      al.addAttr(attr);
      return al;
    }

    @Override
    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = getCommonActionAttributes(wizardContent);

      GtAttr attr = wizardContent.getAttrList().getAttr("abvProxyQuiesceApp");
      // The attribute is sent only when it has a first value, which is converted to a boolean.
      if (attr != null && attr.getValueList() != null && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("abvProxyQuiesceApp", GtValue.GT_BOOLEAN);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }
      return al;
    }
  }

   /**
    * Builds the attribute list for a vProxy action from the wizard content. The isNW93 flag
    * switches between application protection tiers and the quiesce credential and timeout
    * attributes.
    */
   public class VProxy92ActionSpecificPage extends VProxyActionSpecificPage {

    /**
     * Always false here, so the credential check in isPageValid always runs.
     */
    private boolean isNW93 = false;

    public VProxy92ActionSpecificPage() {
      super();
      isNW93 = false;

    }

    @Override
    public boolean isPageValid() {
      // When application-consistent backup is checked, user name and password
      // must either both have values or both be empty.
      if (!isNW93) {
        String appConsistentQuiesce = getReviewItemValue("abvProxyVmAppConsistentBackup");
        if (appConsistentQuiesce != null
            && appConsistentQuiesce.equalsIgnoreCase("true")) {
          GtAttr attr = wizard.getPanel().getAttr("abvProxySysAdminUserName");
          // No user name: a password must not be given either.
          if (attr.getValueList() == null) {
            attr = wizard.getPanel().getAttr("abvProxySysAdminPassword");
            if (attr != null && attr.getValueList() != null) {
              return false;
            }
          }
          else {
            // A user name was given, so a password is required.
            attr = wizard.getPanel().getAttr("abvProxySysAdminPassword");
            if (attr == null || attr.getValueList() == null) {
              return false;
            }
          }
        }
      }
      return true;
    }

		@Override
		public boolean postProcessPage(GtActionEvent e)
		{
			boolean appConsistentQuiesce = wizard.getPanel().getValue("abvProxyVmAppConsistentBackup").getBooleanValue ();
			if (!isNW93 && appConsistentQuiesce && wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio"). equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED))
			{
				try
				{
					// The value itself is not used. The read is there so that a timeout that fails
					// to parse as a number shows an error dialog, and returning false keeps the
					// wizard on this page.
					wizard.getPanel().getValue("abvProxyQuiesceTimeout");
				}
				catch (NumberFormatException ex)
				{
					GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
					return false;
				}
			}
			
			// DD Retention lock component validation
			GtValue backupRetentionLockApply = wizard.getPanel().getValue("abvProxyZEnableDDRetentionLock");
			// The panel may not have a retention lock attribute, so a null value skips validation.
			if(backupRetentionLockApply != null){
				boolean applyRL = backupRetentionLockApply.getBooleanValue();
				if(applyRL){
					validateDDRetentionLockTime(e, "abvProxyZDDRetentionLockTime", "vProxy retention period");
				}
			}
			
			String appProtectionType = null;
			// Attributes the user's choices make irrelevant are removed, so the saved action
			// carries only the quiesce settings that apply. With protection along with VM backups
			// the tier 2 set goes. With separate app backups the tier 3 set goes. With protection
			// off, every quiesce set and the flag go.
			if (actionProperties != null) {
				if (isNW93) {
					boolean appConsistentProtection = wizard.getPanel().getValue("abvProxyUseAppProtection").getBooleanValue();
					if (appConsistentProtection) {
						appProtectionType = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
						if (appProtectionType.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
							actionProperties.removeAttrs(quiesceTier2Attrs);
						} else if (appProtectionType.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
							actionProperties.removeAttrs(quiesceTier3Attrs);
						}
					} else {
						actionProperties.removeAttr("abvProxyVmAppConsistentBackup");
						actionProperties.removeAttrs(quiesceCommonAttrs);
						actionProperties.removeAttrs(quiesceTier2Attrs);
						actionProperties.removeAttrs(quiesceTier3Attrs);
					}
				}

				if (appConsistentQuiesce) {
					// Basic quiesce keeps none of the common quiesce attributes. In the NW93 case
					// this applies only with protection along with VM backups. appProtectionType
					// stays null when protection is off or not NW93, so the null check must come
					// first.
					if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_BASIC) && 
						(!isNW93 || (appProtectionType != null && appProtectionType.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)))) {
						actionProperties.removeAttrs(quiesceCommonAttrs);
					}
				} else {
					actionProperties.removeAttr("abvProxyVmAppConsistentBackup");
					if (!isNW93) {
						actionProperties.removeAttrs(quiesceCommonAttrs);
						actionProperties.removeAttrs(quiesceTier3Attrs);
					}
				}
			}
		        return true;
		}

		@Override
		public void preProcessPage (GtActionEvent e)
		{
			// The defaults below are applied only while initialized is false. Retention lock state
			// and the superclass step run on every visit.
			if (!initialized) {
				if (actionProperties != null) {
					GtValue quiesceSet = null;
					GtValue protectionSet = actionProperties.getSingleValueForAttr("abvProxyUseAppProtection");
					quiesceSet = actionProperties.getSingleValueForAttr("abvProxyVmAppConsistentBackup");
					String appConsistentQuiesce = null;
					GtValue appProtectionType = actionProperties.getSingleValueForAttr("abvProxyTierAppOption");
					if ( quiesceSet != null)
					{
						if (isNW93) {
							// An existing NW93 action that has a quiesce setting but no app
							// protection attribute is shown as protection along with VM backups.
							// The quiesce checkbox is locked on.
							if (protectionSet == null) {
								// actionProperties does not have "abvProxyUseAppProtection"
								wizard.getPanel().setValueForAttrInPanel("abvProxyUseAppProtection", new GtValue (true));
								wizard.getPanel().setValueForAttrInPanel("vProxy quiesce application protection type", new GtValue (NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS));
								wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
								showAppConsistentProtectionPanel(true);
							}
						}
						hideUnhidePanel("app consistent quiesce radio panel", false);
						appConsistentQuiesce = getReviewItemValue("abvProxyVmAppConsistentBackup");
						// When the stored flag is not "true", quiesce is switched on with the
						// basic radio and a 15 minute timeout. Otherwise the advanced radio is
						// selected.
						if (appConsistentQuiesce == null || !appConsistentQuiesce.equalsIgnoreCase("true"))
						{
							wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue (true));
							wizard.getPanel().selectRadioInPanel("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_BASIC);
							wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
							if (isNW93 && appProtectionType != null && appProtectionType.getStringValue().equals("abvProxyAppTier2")) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
								disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, true);
							}
						}
						else
						{
							wizard.getPanel().selectRadioInPanel("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED);
							if (isNW93) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							}
						}
					}
					else
					{
						if (isNW93) {
							boolean showAppConsistentProtectionPanel = false;
							if (protectionSet != null && protectionSet.getBooleanValue()) {
								showAppConsistentProtectionPanel = true;
							}
							showAppConsistentProtectionPanel(showAppConsistentProtectionPanel);
							if (appProtectionType != null && appProtectionType.getStringValue().equals("abvProxyAppTier2")) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							}
						}
						hideUnhidePanel("app consistent quiesce radio panel", true);
						wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
					}
					// Tier 3 maps to protection along with VM backups and locks the quiesce
					// checkbox. Tier 2 maps to separate app backups.
					if (appProtectionType != null) {
						if (appProtectionType.getStringValue().equals("abvProxyAppTier3"))
						{
							wizard.getPanel().setValueForAttrInPanel("vProxy quiesce application protection type", new GtValue(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS));
							wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
						}
						else if (appProtectionType.getStringValue().equals("abvProxyAppTier2"))
						{
							wizard.getPanel().setValueForAttrInPanel("vProxy quiesce application protection type", new GtValue(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS));
						}
					}
				}
				else
				{
					if (isNW93) {
						showAppConsistentProtectionPanel(false);
					}
					hideUnhidePanel("app consistent quiesce radio panel", true);
					wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
				}
			}// initialized
			 
			// enable or disable DD retention lock components
			enableDisableDDRetentionLockComponents("abvProxyZEnableDDRetentionLock", "abvProxyZDDRetentionLockTime");
				
			// The superclass runs after this page's own defaults and visibility are set.
			super.preProcessPage(e);
		}

		private void showAppConsistentProtectionPanel(boolean show) {
			// Hiding the protection type chooser also hides the quiesce checkbox. Both take the
			// same flag.
			wizard.getPanel().setFlagForAttrInPanel("vProxy quiesce application protection type", "invisible", !show);
			wizard.getPanel().setFlagForAttrInPanel("abvProxyVmAppConsistentBackup", "invisible", !show);
		}

		/**
		 * Page map rule kept by every branch below: the app consistent options map is used when
		 * the advanced quiesce radio is selected or the protection type is separate app backups.
		 * Otherwise the plain map is used.
		 */
		@Override
		public boolean processPage(GtActionEvent e)
		{
			
			String name = e.getName();
			String command = e.getCommand();
			// Only selection changes are handled here. getData is cast to Boolean for the
			// checkboxes and to String for the radio and choice, so a different data type throws
			// ClassCastException.
			if (command.equals("selectionChanged"))
			{
				if (name.equals("abvProxyUseAppProtection")) {
					boolean isSet = ((Boolean) e.getData()).booleanValue();
					showAppConsistentProtectionPanel(isSet);
					if (isSet) {
						String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
						if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
							wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(true));
							wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
							if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							} else {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
							}
						} else {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							// Separate app backups also turn on promotion of full backups.
							wizard.getPanel().setValueForAttrInPanel("app consistent promote full backups", new GtValue(true));
						}
					} else {
						hideUnhidePanel("app consistent quiesce radio panel", true);
						wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(false));
						wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
					}
				} else if (name.equals("abvProxyVmAppConsistentBackup")) {
					boolean isSet = ((Boolean) e.getData()).booleanValue();
					hideUnhidePanel("app consistent quiesce radio panel", !isSet);
					if (isSet) {
						if (isNW93) {
							String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
							if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
								disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, true);
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							} else {
								if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
									wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
								} else {
									wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
								}
							}
						}
					} else {
						if (isNW93) {
							String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
							if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
								wizard.getPanel().selectRadioInPanel("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_BASIC);
							} else {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
							}
						}
					}
				}
				else if (name.equals("app consistent quiesce radio"))
				{
					if (isNW93) {
						String value = (String)e.getData();
						if (value.equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
						} else {
							String point = wizard.getPanel().getStringValue("vProxy quiesce application protection type");
							if (point.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
							} else {
								wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
							}
						}
					}
				}
				else if (name.equals("vProxy quiesce application protection type"))
				{
					String value = (String)e.getData();
					// Separate app backups unlock and clear the quiesce checkbox. Along with VM
					// backups forces the checkbox on and locks it, and the advanced radio's
					// enabled state is toggled to match.
					if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
						wizard.getPanel().setReadOnlyState(false, "abvProxyVmAppConsistentBackup");
						wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(false));
						disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, true);
						wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
					} else if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
						wizard.getPanel().setValueForAttrInPanel("abvProxyVmAppConsistentBackup", new GtValue(true));
						wizard.getPanel().setReadOnlyState(true, "abvProxyVmAppConsistentBackup");
						disableEnableRadio("app consistent quiesce radio", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED, false);
						if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio").equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93AppConsistentOptionspageMap, -3);
						} else {
							wizard.setNewPageMap(PolicyActionWizard.vproxy93pageMap, -3);
						}
					}
				}
			        // This check sits outside the if chain because no earlier branch handles the
			        // retention lock checkbox.
			        if (name.equalsIgnoreCase("abvProxyZEnableDDRetentionLock")) {
			        	enableDisableDDRetentionLockComponents("abvProxyZEnableDDRetentionLock", "abvProxyZDDRetentionLockTime");
			        }

			}
			// The superclass step always runs, and its result decides whether the event is
			// accepted.
			return super.processPage(e);
		}

		@Override
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder();
			results.append(buildCommonReviewContents());

			if (isNW93) {
				String appProtection = getReviewItemValue("abvProxyUseAppProtection");
				addReviewItem(results, NetWorkerConstants.GTA_VPROXY_APP_PROTECTION_STR, appProtection);

				if (appProtection != null && appProtection.equalsIgnoreCase("true")) {
					String appConsistentType = getReviewItemValue("vProxy quiesce application protection type");
					addReviewItem(results, NetWorkerConstants.GTA_QUIESCE_APPLICATION_PROTECTION_TYPE_STR, appConsistentType);
				}
			}

			String appConsistentQuiesce = getReviewItemValue("abvProxyVmAppConsistentBackup");
			addReviewItem(results, NetWorkerConstants.GTA_VPROXY_QUIESCE_APP_STR, appConsistentQuiesce);
			// Advanced quiesce details are listed only when not NW93 and quiesce is "true" in any
			// case.
			if (!isNW93) {
				if (appConsistentQuiesce != null && appConsistentQuiesce.equalsIgnoreCase("true"))
				{
					if (wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio"). equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED))
					{
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_TRANSACTION_LOG_STR, getReviewItemValue("abvProxyTransactionLogBackup"));
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_UNAME_STR, getReviewItemValue("abvProxySysAdminUserName"));
						// The password is always masked in the review and never read from the
						// panel.
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_PASSWD_STR, "*******");
						// The timeout is listed in minutes. The default of 15 set on this page
						// reads as "15 minutes".
						addReviewItem(results, NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR, getReviewItemValue("abvProxyQuiesceTimeout") + " minutes");
					}
				}
			}
			
			// Show DD retention lock review text
			String isApplyDDRetentionLock = getReviewItemValue("abvProxyZEnableDDRetentionLock");
			if(isApplyDDRetentionLock != null){	
				addReviewItem(results, NetWorkerConstants.GTA_POLICY_ENABLE_RETENTION_LOCK_STR, isApplyDDRetentionLock);
				// Boolean.valueOf is true only for "true" in any case. Any other text lists no
				// lock time.
				if (Boolean.valueOf(isApplyDDRetentionLock).booleanValue()){
					addReviewItem(results, NetWorkerConstants.GTA_POLICY_RETENTION_LOCK_TIME_STR, getReviewItemValue("abvProxyZDDRetentionLockTime"));
				}
			}
			return results.toString();
		}

       @Override
       public GtAttrList getActionAttributes(GtObject wizardContent) {
           GtAttrList al = getCommonActionAttributes(wizardContent);
           String protectionTypeAttr = null;

           if (isNW93) {
               GtAttr attr = wizardContent.getAttrList().getAttr("abvProxyUseAppProtection");

               // A null value list means the option carries no value, and nothing is added for it.
               if (attr.getValueList() != null) {
                   boolean appConsistentProtection =  attr.getValueList().get(0).getBooleanValue();

                   GtAttr appProtectionAttr = new GtAttr("abvProxyUseAppProtection", new GtValue(appConsistentProtection));
                   al.addAttr(appProtectionAttr);
                   if (appConsistentProtection) {
                        attr = wizardContent.getAttrList().getAttr("vProxy quiesce application protection type");
                        if (attr != null) {
                            protectionTypeAttr = attr.getValueList().get(0).getStringValue();
                            // Maps the protection type to a tier. Along with VM backups becomes
                            // tier 3 and separate app backups becomes tier 2, while any other
                            // string is sent unchanged.
                            if (protectionTypeAttr.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
                                protectionTypeAttr = "abvProxyAppTier3";
                            } else if (protectionTypeAttr.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
                                protectionTypeAttr = "abvProxyAppTier2";
                            }
                            al.addAttr(new GtAttr("abvProxyTierAppOption", new GtValue(protectionTypeAttr)));
                        }
                   }

               }
           }

           GtAttr attr = wizardContent.getAttrList().getAttr("abvProxyVmAppConsistentBackup");
           boolean appConsistentQuiesce = false;

           if (attr.getValueList() != null) {
               appConsistentQuiesce = attr.getValueList().get(0).getBooleanValue();
           }

           // When the quiesce box is off or has no value, no abvProxyVmAppConsistentBackup
           // attribute is added. When it is on, the attribute is true only for the advanced radio
           // choice and false otherwise.
           if (appConsistentQuiesce) {
               String quiesceAdvanced = wizard.getPanel().getRadioSelectedInPanel("app consistent quiesce radio");
               if (quiesceAdvanced.equals(NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_ADVANCED)) {
                   GtAttr quiesceAttr = new GtAttr("abvProxyVmAppConsistentBackup", new GtValue(true));
                   al.addAttr(quiesceAttr);

                   // Credentials, transaction log and timeout are sent only outside the NW93 path.
                   // Credentials and timeout are sent only when they carry a value.
                   if (!isNW93) {
                       attr = wizardContent.getAttrList().getAttr("abvProxyTransactionLogBackup");
                       al.addAttr(attr);
                       // set sysadmin credentials
                       attr = wizardContent.getAttrList().getAttr("abvProxySysAdminUserName");
                       if (attr != null && attr.getValueList() != null) {
                           al.addAttr(attr);
                       }

                       attr = wizardContent.getAttrList().getAttr("abvProxySysAdminPassword");
                       if (attr != null && attr.getValueList() != null) {
                           al.addAttr(attr);
                       }

                       attr = wizardContent.getAttrList().getAttr("abvProxyQuiesceTimeout");
                       if (attr != null && attr.getValueList() != null) {
                           int timeout = attr.getValueList().getFirstValue().getIntValue();
                           // The attribute is rebuilt so the timeout is sent as an int value.
                           attr = new GtAttr("abvProxyQuiesceTimeout", new GtValue(timeout));
                           al.addAttr(attr);
                       }

                   }
               } else {
                   GtAttr quiesceAttr = new GtAttr("abvProxyVmAppConsistentBackup", new GtValue(false));
                   al.addAttr(quiesceAttr);
               }
           }

            // Check for EnableDDRetentionLock
            GtAttr applyLockAttr = wizardContent.getAttrList().getAttr("abvProxyZEnableDDRetentionLock");
            if (applyLockAttr != null) {
                al.addAttr(applyLockAttr);

               // add DD Retention Lock time if DDRetentionLock selected
               GtValueList lockAttrValList = applyLockAttr.getValueList();
               // When the lock is off or has no value, the lock time is sent as an empty string
               // instead of the entered time.
               if ((lockAttrValList == null) || !(lockAttrValList.valueAt(0).getBooleanValue())) {
                   al.addAttr(new GtAttr("abvProxyZDDRetentionLockTime", new GtValue("")));
               } else {
                   al.addAttr(wizardContent.getAttrList().getAttr("abvProxyZDDRetentionLockTime"));
               }
            }
           
           return al;
       }
  }

   /**
    * Page for application-consistent options. It loads MSSQL rules for the exclusion choice,
    * restores saved tier 2 settings and removes blank credentials when the page is left.
     * Builds the review text and action attributes for the app consistent quiesce options. What it
     * sends depends on whether applications are quiesced along with VM backups or in separate app
     * backups.
     */
   public class VProxy93AppConsistentOptionsPage extends ActionWizardPage {
       protected boolean initialized = false;
       private Map<String, String> ruleResIdMap = new HashMap<>();

       public VProxy93AppConsistentOptionsPage() {
           super();
       }

       @Override
       public void preProcessPage(GtActionEvent e) {
           String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");

           // Separate app backups shows the tier 2 panel, and backups along with the VM shows the
           // tier 3 panel. Any other value leaves both panels as they are.
           if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
               hideUnhidePanel("vProxy app consistent tier2 panel", false);
               hideUnhidePanel("vProxy app consistent tier3 panel", true);
           } else if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS)) {
               hideUnhidePanel("vProxy app consistent tier2 panel", true);
               hideUnhidePanel("vProxy app consistent tier3 panel", false);
           }
           
           // On every entry the transaction log panel is hidden and the interval radio is selected
           // again, whatever was chosen before.
           hideUnhidePanel("app consistent quiesce radio tlog panel", true);
           wizard.getPanel().selectRadioInPanel("app consistent quiesce radio tlog", NetWorkerConstants.GTA_APP_CONSISTENT_QUIESCE_TLOG_INTERVAL);
           // The rule query and the loading of saved values run only on the first visit to this
           // page. Later visits keep the user's edits and the map built here.
           if (!initialized) {
               GtAttrList attrQuery = new GtAttrList();
               GtAttrList showList = new GtAttrList();
               showList.addAttr(new GtAttr("name", new GtValue("string")));
               showList.addAttr(new GtAttr("rule definition", new GtValue("string")));
               showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
               GtObjectList resList = null;

               try {
                   // The empty query asks for every NSR Rule resource. On failure a dialog is
                   // shown and resList stays null, so the map stays empty and the exclusion field
                   // offers no rules.
                   resList = node.performRapQuery("NSR Rule", attrQuery, "networker/query_resources", showList);
               } catch (Exception ex) {
                   GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
               }

               if (resList != null && !resList.isEmpty()) {
                   for (GtObject res : resList) {
                       GtValue val = res.getAttrList().getSingleValueForAttr("rule definition");
                       if (val != null) {
                           // parse the JSON rule definition to a GtObject
                           GtObject ruleDefinition = JSONtoGtObjectParser.jsonToGtObject(val.getStringValue(), ProtectionNWRuleNode.JSON_TYPES_MAP);

                           if (ruleDefinition != null && ruleDefinition.getAttrList() != null ) {
                               GtValue datasourceTypeAttrVal = ruleDefinition.getAttrList().getSingleValueForAttr("ruleDataSourceType");

                               // Only rules whose definition names the MSSQL data source are
                               // offered for exclusion. A later rule with the same name replaces
                               // the earlier one in the map.
                               if (datasourceTypeAttrVal != null && datasourceTypeAttrVal.getStringValue().equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL)) {
                                   GtValue name  = res.getAttrList().getSingleValueForAttr("name");
                                   GtValue resValue = res.getAttrList().getSingleValueForAttr("resource identifier");
                                   if (name != null && resValue != null) {
                                       String resId = NetWorkerUtil.getResIdString(resValue);
                                       ruleResIdMap.put(name.getStringValue(), resId);
                                   }
                               }
                           }
                       }
                   }
               }

               // This is read before updateMeta replaces the rule domain, so it can be put back
               // below whenever no saved exclusion rule is matched.
               GtAttr exclusionAttr = wizard.getPanel().getAttr("app consistent exclusion rule");
               // The choices come from a HashMap key set, so their order is not defined.
               updateExclusionRuleList(ruleResIdMap.keySet());

               // With no action properties, defaults are set below. Otherwise the saved tier 2
               // settings are loaded into the panel.
               if (PolicyActionWizard.this.actionProperties != null) {
                   GtValue tier2Properties = PolicyActionWizard.this.actionProperties.getSingleValueForAttr("abvProxySQLTier2Props");
                   if (tier2Properties != null) {
                       GtAttrList attrList = tier2Properties.getAttrListValue();
                       if (attrList != null) {
                           GtValue sqlAttrVal = attrList.getSingleValueForAttr("abvProxySqlPromoteToFull");
                           if (sqlAttrVal != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent promote full backups", sqlAttrVal);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLDetectAAGFCI");
                           if (sqlAttrVal != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent detect aag cfi", sqlAttrVal);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLExcludeRuleId");
                           String ruleName = null;
                           if (sqlAttrVal != null) {
                               // This is a reverse lookup from resource identifier to rule name,
                               // and the first matching entry wins. If the saved rule is not in
                               // the map, the attribute read earlier is set instead.
                               for (Map.Entry<String, String> entry : ruleResIdMap.entrySet()) {
                                   if (entry.getValue().equals(sqlAttrVal.getStringValue())) {
                                       ruleName = entry.getKey();
                                       break;
                                   }
                               }
                           }

                           if (ruleName != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent exclusion rule", new GtValue(ruleName));
                           } else {
                               wizard.getPanel().setAttr("app consistent exclusion rule", exclusionAttr);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLClientOverridesBehavior");
                           if (sqlAttrVal != null) {
                               wizard.getPanel().setValueForAttrInPanel("app consistent client overrides behavior", sqlAttrVal);
                           }

                           sqlAttrVal = attrList.getSingleValueForAttr("abvProxySQLactionSchedulePeriod");
                           if (sqlAttrVal != null) {
                               // Any period other than "week" selects the monthly radio.
                               if (sqlAttrVal.getStringValue().equals("week")) {
                                   wizard.getPanel().selectRadioInPanel("app consistent level radio", NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY);
                               } else {
                                   wizard.getPanel().selectRadioInPanel("app consistent level radio", NetWorkerConstants.GTA_OPTION_MONTHLY_BY_DAY);
                               }
                           }
                       }
                   } else { // no tier 2 properties
                       wizard.getPanel().setAttr("app consistent exclusion rule", exclusionAttr);
                   }
               } else {
                    // Default values for quiesce timeout and promote full backups
                   wizard.getPanel().setValueForAttrInPanel("abvProxyQuiesceTimeout", new GtValue(15));
                   wizard.getPanel().setAttr("app consistent exclusion rule", exclusionAttr);
                   wizard.getPanel().setValueForAttrInPanel("app consistent promote full backups", new GtValue(true));
               }

               initialized = true;
           }

           super.preProcessPage(e);
       }

       /**
        * Replaces the choices of the exclusion rule field with the given names. An empty set
        * leaves no choices.
        */
       private void updateExclusionRuleList(Set<String> rulesNames) {
           GtValueList valueList = new GtValueList();
           GtValue val;

           for (String ruleName : rulesNames) {
               val = new GtValue(ruleName);
               valueList.add(val);
           }

           GtAttrList domainList = new GtAttrList();
           GtAttr domainAttr = new GtAttr("domain");
           domainAttr.addValueList(valueList);
           domainList.addAttr(domainAttr);

           wizard.getPanel().updateMeta(new GtAttr("app consistent exclusion rule", new GtValue(domainList)));
       }

       @Override
       public boolean isPageValid() {
           String value = wizard.getPanel().getStringValue("vProxy quiesce application protection type");

           if (value.equals(NetWorkerConstants.GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS)) {
               // require a user name and password
               String appAdminUserName = wizard.getPanel().getStringValue("abvProxySysAdminUserName");
               String appAdminPassword = wizard.getPanel().getStringValue("abvProxySysAdminPassword");
               // Only separate app backups need credentials. A null from the panel fails the page,
               // while an empty string passes.
               if (appAdminUserName == null || appAdminPassword == null) {
                   return false;
               }
           }

           return true;
       }

       @Override
       public boolean processPage(GtActionEvent e) {
           int x;
           String name    = e.getName();
           String command = e.getCommand();

           if (command.equals("selectionChanged")) {
               if (name.equals("abvProxyTransactionLogBackup")) {
               } else if (name.equals("app consistent level radio")) {
                   String selected = wizard.getPanel().getRadioSelectedInPanel("app consistent level radio");
                   boolean isWeekly = selected.equals(NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY);
                   GtValueList backupPatternList = null;

                   GtAttr attr = wizard.getPanel().getAttr("app consistent schedule pattern");
                   // The pattern list is copied, so resizing it does not change the list held by
                   // the panel. In weekly mode setSize(7) keeps only the first seven entries of a
                   // monthly pattern.
                   backupPatternList = attr.getValueList().firstElement().getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
                   if (isWeekly) {
                       backupPatternList.setSize(7);
                   } else {
                       //get the data from backupPatternList and copy in the proper order to vl
                       GtValueList vl = new GtValueList();
                       // The monthly pattern has 31 entries built from the first 7: four full
                       // weeks, then days 0, 1 and 2 again. Day n of the month takes the level of
                       // entry n mod 7, so day 30 takes entry 2.
                       backupPatternList.setSize(7);
                       vl.addAll(backupPatternList);
                       vl.addAll(backupPatternList);
                       vl.addAll(backupPatternList);
                       vl.addAll(backupPatternList);
                       vl.addValue(backupPatternList.valueAt(0));
                       vl.addValue(backupPatternList.valueAt(1));
                       vl.addValue(backupPatternList.valueAt(2));
                       backupPatternList = vl;
                   }

                   GtAttr activitiesPatternAttr = new GtAttr("activities_pattern");
                   GtAttrList al = new GtAttrList();
                   activitiesPatternAttr.addValueList(backupPatternList);
                   al.addAttr(activitiesPatternAttr);

                   GtAttr schedulePatternAttr = new GtAttr("app consistent schedule pattern", new GtValue(al));
                   wizard.getPanel().setAttr("app consistent schedule pattern", schedulePatternAttr);
               } else if (name.equals("app consistent app admin credentials option")) {
                   // True data means the default credentials option. The fields are locked and
                   // emptied so no custom name or password stays in them.
                   if ( e.getData() != null &&  (Boolean) e.getData()) {
                       //default clicked
                       wizard.getPanel().setReadOnlyState(true, "abvProxyTierAppAdminUserName");
                       wizard.getPanel().setReadOnlyState(true, "abvProxyTierAppAdminPassword");
                       wizard.getPanel().setValueForAttrInPanel("abvProxyTierAppAdminUserName", new GtValue(""));
                       wizard.getPanel().setValueForAttrInPanel("abvProxyTierAppAdminPassword", new GtValue(""));
                   }  else {
                       //custom admin credentials clicked
                       wizard.getPanel().setReadOnlyState(false, "abvProxyTierAppAdminUserName");
                       wizard.getPanel().setReadOnlyState(false, "abvProxyTierAppAdminPassword");
                   }
               }
           } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
               if (name.equals("app consistent schedule pattern card makeall button")) {
                   boolean weekly = wizard.getPanel().getRadioSelectedInPanel("app consistent level radio").equals(NetWorkerConstants.GTA_OPTION_WEEKLY_BY_DAY);
                   GtValue level = null;
                   String patternName = null;
                   GtAttr attr;

                   level = wizard.getPanel().getValue("app consistent schedule pattern card levels combobox");

                   patternName = "app consistent schedule pattern";

                   attr = new GtAttr("activities_pattern",       GtValue.GT_STRING);

                   // One copy of the chosen level goes into each slot: 7 slots in weekly mode and
                   // 31 in monthly mode, the same lengths the level radio builds.
                   for (x=0; x<(weekly ? 7:31); x++)
                   {
                       attr.addValue( level.makeCopy() );
                   }

                   GtAttrList al = new GtAttrList();
                   al.addAttr(attr);

                   attr = new GtAttr(patternName, new GtValue(al));
                   wizard.getPanel().setAttr(patternName, attr);
               } else  if (command.equals("app consistent exclusion rule add btn")) {
                       ProtectionNWRuleNode ruleNode = new ProtectionNWRuleNode(node.getServer(), node.getRootNode(), node.getServiceProvider());
                       // The editor opens preset to the MSSQL data source, the same type the rule
                       // list is filtered to.
                       ruleNode.setDatasourceSelection(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL);
                       GtObject meta = null;

                       try {
                           // On failure the dialog is shown and meta stays null.
                           meta = ruleNode.getDetailsMetaInfo();
                       } catch (Exception ex) {
                           GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
                       }
                       // This runs after the new rule is committed. It adds the rule to the map,
                       // rebuilds the exclusion choices and selects the new rule. An object
                       // without a non-empty name and resource identifier is ignored.
                       RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback callback = new RapResourceNode.ResourceEditorListener.ResourceEditorListenerCallback() {
                       @Override
                       public void processPostCommit(GtObject obj) throws Exception {
                           if (obj != null && obj.getAttrList() != null) {
                               String name = null;
                               String resId = null;

                               GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                               if (val != null) {
                                   name = val.getStringValue();
                               }
                               val  = obj.getAttrList().getSingleValueForAttr("resource identifier");
                               if (val != null) {
                                   resId = val.getStringValue();
                               }
                               if (name != null && resId != null && !name.isEmpty() && !resId.isEmpty()) {
                                   ruleResIdMap.put(name, resId);
                                   updateExclusionRuleList(ruleResIdMap.keySet());
                                   wizard.getPanel().setValueForAttrInPanel("app consistent exclusion rule", new GtValue(name));
                               }
                           }
                       }
                   };
                   RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(ruleNode, true, meta, callback);
                   ruleNode.launchResourceEditor(listener, "create_resource", null, false);
               }
           }

           return true;
       }

       @Override
       public boolean postProcessPage(GtActionEvent e) {
           // The value is read only to surface a NumberFormatException from a timeout that is not
           // a number. Returning false reports the page as not done.
           try {
               wizard.getPanel().getValue("abvProxyQuiesceTimeout");
           } catch(NumberFormatException ex){
               GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
               return(false);
           }

           // The cleanup below runs only when action properties exist.
           if (PolicyActionWizard.this.actionProperties != null ) {
                // drop empty credentials from the action properties
               boolean appAdminCredsOption = wizard.getPanel().getValue("app consistent app admin credentials option").getBooleanValue();
               String val;
               // The tier app admin fields are removed only when custom credentials are chosen.
               // With the default option they were already emptied when that option was selected.
               if (!appAdminCredsOption) {
                   val = wizard.getPanel().getStringValue("abvProxyTierAppAdminUserName");
                   if (val == null || val.isEmpty()) {
                       actionProperties.removeAttr("abvProxyTierAppAdminUserName");
                   }
                   val = wizard.getPanel().getStringValue("abvProxyTierAppAdminPassword");
                   if (val == null || val.isEmpty()) {
                       actionProperties.removeAttr("abvProxyTierAppAdminPassword");
                   }
               }

               val = wizard.getPanel().getStringValue("abvProxySysAdminUserName");
               if (val == null || val.isEmpty()) {
                   actionProperties.removeAttr("abvProxySysAdminUserName");
               }

               val = wizard.getPanel().getStringValue("abvProxySysAdminPassword");
               if (val == null || val.isEmpty()) {
                   actionProperties.removeAttr("abvProxySysAdminPassword");
               }

               boolean isTlogSelected = wizard.getPanel().getValue("abvProxyTransactionLogBackup").getBooleanValue();
               if (!isTlogSelected) {
                   // The tlog run option is dropped whenever transaction log backup is off.
                   actionProperties.removeAttr("abvProxyRunTlogOption");
               }
           }

           return true;
       }

        /*
         * Action wizard for a data protection policy. Each inner page supplies its own review text and the
         * attributes it adds to the action.
         */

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
            boolean tlogVal = attr.getValueList().get(0).getBooleanValue();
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
                String protectionTypeAttr = appProtectionType.getValueList().get(0).getStringValue();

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
                        boolean promoteFullBackups = sqlAttr.getValueList().get(0).getBooleanValue();
                        sqlAttrs.add(new GtAttr("abvProxySqlPromoteToFull", new GtValue(promoteFullBackups)));
                    }

                    sqlAttr = wizardContent.getAttrList().getAttr("app consistent detect aag cfi");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        boolean detectAagCfi = sqlAttr.getValueList().get(0).getBooleanValue();
                        sqlAttrs.add(new GtAttr("abvProxySQLDetectAAGFCI", new GtValue(detectAagCfi)));
                    }

                    // SQL exclusion rule properties ( resource Id of Rule )
                    sqlAttr = wizardContent.getAttrList().getAttr("app consistent exclusion rule");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        String exclusionVal = sqlAttr.getValueList().get(0).getStringValue();
                        // The display name is turned into a rule resource id. A name that is not
                        // in the map gives a null id.
                        sqlAttrs.add(new GtAttr("abvProxySQLExcludeRuleId", new GtValue(ruleResIdMap.get(exclusionVal))));
                    }

                    // Client override properties
                    sqlAttr = wizardContent.getAttrList().getAttr("app consistent client overrides behavior");
                    if (sqlAttr != null && sqlAttr.getValueList() != null) {
                        String overrideVal = sqlAttr.getValueList().get(0).getStringValue();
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
                    sqlAttr = wizard.getPanel().getAttr("app consistent schedule pattern").getValueList()
                            .firstElement().getAttrListValue().getAttr("activities_pattern").makeCopy();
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
                                workItemList.get(0).getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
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
                initialized = true;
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
                GtAttr attr2 = new GtAttr("acAllClientsMustSucceed", GtValue.GT_BOOLEAN);
                // The value is copied into a new attribute rather than passing the wizard content
                // attribute itself.
                allClientsMustSucceed = attr.getValueList().valueAt(0).getBooleanValue();
                attr2.addValue(new GtValue(allClientsMustSucceed));
                al.addAttr(attr2);
            }

            return al;
        }
    }

  /*
   * Builds the policy action wizard pages. Each page reads and writes its values through the shared
   * wizard panel.
   */


  public class ServerBackupActionSpecificPage extends ActionWizardPage {
    boolean initialized = false;

    public ServerBackupActionSpecificPage() {}

    public boolean isPageValid() {
      return true;
    }

    public void preProcessPage(GtActionEvent e) {
      // Pool choices, and in edit mode the stored value, load only on the first visit. Later
      // visits keep whatever the user picked.
      if (!initialized) {
        GtAttrList filter = new GtAttrList();
        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        GtAttrList al = new GtAttrList();
        al.addAttr(domain);

        GtAttr attr = new GtAttr("asbDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);
        if (!isCreateOrInsert()) {
          populateExistingValue("asbDestinationPool");
        }
        initialized = true;
      }
      super.preProcessPage(e);
    }

    public boolean processPage(GtActionEvent e) {
      if (e.isCommand("server bkup new pool")) {
        GtActionListener l =
            new GtActionListener() {
              public void gtActionPerformed(GtActionEvent e) {
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                GtAttr domain =
                    NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

                GtAttrList al = new GtAttrList();
                al.addAttr(domain);

                GtAttr attr = new GtAttr("asbDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                // The pool list is refreshed before the new pool is set as the selection.
                GtObject obj = (GtObject) e.getData();
                GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                attr = new GtAttr("asbDestinationPool", val);
                wizard.getPanel().setAttr("asbDestinationPool", attr);
              }
            };
        createPool(l, false);
      }
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    public String getReviewContents() {
      StringBuilder results = new StringBuilder();

      GtAttr attr = getStorageNodeAttr(null, "asbDestinationStorageNode");
      addReviewItem(
          results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, GtAttr.firstValue(attr).getStringValue());

      addReviewItem(
          results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("asbDestinationPool"));
      addReviewItem(
          results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("asbRetentionPeriod"));
      addReviewItem(
          results, NetWorkerConstants.GTA_SERVER_BACKUP_PERFORM_CFI, getReviewItemValue("asbPerformCFI"));
      addReviewItem(
          results,
          NetWorkerConstants.GTA_SERVER_BACKUP_PERFORM_BOOTSTRAP,
          getReviewItemValue("asbPerformBootstrap"));

      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();

      al.addAttr(getStorageNodeAttr(null, "asbDestinationStorageNode"));
      al.addAttr(wizardContent.getAttrList().getAttr("asbDestinationPool"));
      al.addAttr(wizardContent.getAttrList().getAttr("asbRetentionPeriod"));

      GtAttr attr = wizardContent.getAttrList().getAttr("asbPerformCFI");
      // Only the first value is carried over, rebuilt as a boolean. A missing or empty attribute
      // is left out rather than added.
      if (attr != null
          && attr.getValueList() != null
          && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("asbPerformCFI", GtValue.GT_BOOLEAN);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }
      attr = wizardContent.getAttrList().getAttr("asbPerformBootstrap");
      if (attr != null
          && attr.getValueList() != null
          && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("asbPerformBootstrap", GtValue.GT_BOOLEAN);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }

      return al;
    }
  }


  public class VBACheckpoingBackupActionSpecificPage extends ActionWizardPage {
    boolean initialized = false;

    public VBACheckpoingBackupActionSpecificPage() {}

    public boolean isPageValid() {
      return true;
    }

    public void preProcessPage(GtActionEvent e) {
      if (!initialized) {
        GtAttrList filter = new GtAttrList();
        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        GtAttrList al = new GtAttrList();
        al.addAttr(domain);

        GtAttr attr = new GtAttr("vbaCheckPointBackupDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);
        if (!isCreateOrInsert()) {
          populateExistingValue("vbaCheckPointBackupDestinationPool");
        }
        initialized = true;
      }
      super.preProcessPage(e);
    }

    public boolean processPage(GtActionEvent e) {
      if (e.isCommand("vba checkpoint bkup new pool")) {
        GtActionListener l =
            new GtActionListener() {
              public void gtActionPerformed(GtActionEvent e) {
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                GtAttr domain =
                    NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

                GtAttrList al = new GtAttrList();
                al.addAttr(domain);

                GtAttr attr = new GtAttr("vbaCheckPointBackupDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                GtObject obj = (GtObject) e.getData();
                GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                attr = new GtAttr("vbaCheckPointBackupDestinationPool", val);
                wizard.getPanel().setAttr("vbaCheckPointBackupDestinationPool", attr);
              }
            };
        createPool(l, false);
      }
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    public String getReviewContents() {
      StringBuilder results = new StringBuilder();

      addReviewItem(
          results,
          NetWorkerConstants.GTA_DESTINATION_POOL_STR,
          getReviewItemValue("vbaCheckPointBackupDestinationPool"));
      addReviewItem(
          results,
          NetWorkerConstants.GTA_RETENTION_PERIOD_STR,
          getReviewItemValue("vbaCheckPointBackupRetentionPeriod"));

      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      al.addAttr(wizardContent.getAttrList().getAttr("vbaCheckPointBackupDestinationPool"));
      al.addAttr(wizardContent.getAttrList().getAttr("vbaCheckPointBackupRetentionPeriod"));

      return al;
    }
  }

  public class SummaryPage extends ActionWizardPage {
    public SummaryPage() {}

    public boolean isPageValid() {
      return true;
    }

    public boolean processPage(GtActionEvent e) {
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    /**
     * This page adds nothing to the review text or to the action attributes.
     */
    public String getReviewContents() {
      return null;
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      return null;
    }

    public void preProcessPage(GtActionEvent e) {
      // Cleared first so revisiting the summary does not add the action twice to the review.
      actionFactory.clearWizardActions();
      actionFactory.addWizardAction(new PolicyActionWizardAction());
      String results = actionFactory.buildReviewContents();

      GtAttr attr = new GtAttr("review_contents", new GtValue(results));
      wizard.getPanel().setAttr("review_contents", attr);

      // The base call may reset the Next button's name, so the Configure label is set after it.
      super.preProcessPage(e);
      wizard.setNextButtonName(CONFIGURE_BUTTON);
    }
  }

  /**
   * Base for the wizard pages. It handles Next and Back button state, review rows, and launching
   * the storage node and pool editors.
   */
  public abstract class ActionWizardPage {
    public String getReviewItemValue(String name) {
      GtAttr attr = wizard.getPanel().getAttr(name);
      if (attr != null && attr.getValueList() != null) {
        return attr.getValueList().valueListToString();
      }
      return null;
    }

    protected void addReviewItem(StringBuilder results, String name, String value) {
      results.append("\n<tr valign=top><td nowrap>");
      results.append(name);
      results.append(":</td><td width=10></td><td>");
      if (value != null && value.length() > 0) {
        // Values that are already HTML, a nested table or an error div, are inserted as they are;
        // everything else is encoded. A null or empty value still produces a row with an empty
        // cell.
        if (value.startsWith("\n<table") || value.contains("<div class=Error>")) {
          results.append(value);
        } else {
          results.append(HTMLEncoder.encode(value));
        }
      }
      results.append("</td></tr>");
    }

    public void validatePage() {
      if (isPageValid()) {
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
      } else {
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        // If the page becomes invalid after the user has already reached later pages, the sidebar
        // is cleared.
        if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
          wizard.clearSidebar();
        }
      }
    }

    /*
     * Handle the wizard buttons. Provide a context to enable or disable buttons.
     */
    public void preProcessPage(GtActionEvent e) {
      // Back always re-enables Next and restores its name, since a later page such as the summary
      // may have renamed it to Configure.
      if (e.isCommand(GwtWizard.BACK_BUTTON)) {
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
      } else if (e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click")) {
        if (e.isCommand("click")) {
          wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        }
        validatePage();
      }
    }

    public void hideUnhidePanel(String panelName, boolean hide) {
      GtAttr attr = null;
      if (hide) {
        attr = new GtAttr("visible", new GtValue(false));
      } else {
        attr = new GtAttr("visible", new GtValue(true));
      }

      GtAttrList al = new GtAttrList();
      al.addAttr(attr);

      attr = new GtAttr(panelName, new GtValue(al));
      wizard.getPanel().updateMeta(attr);
    }

    public void disableEnableRadio(String radioPanelName, String radioName, boolean disable) {
      GtAttr attr = null;
      if (disable) {
        // The radio name is listed under either the disabled or the enabled key, depending on the
        // flag.
        attr = new GtAttr("disabled", GtValue.GT_STRING);
      } else {
        attr = new GtAttr("enabled", GtValue.GT_STRING);
      }
      attr.addValue(new GtValue(radioName));

      GtAttrList list = new GtAttrList();
      list.addAttr(attr);

      wizard.getPanel().updateMeta(new GtAttr(radioPanelName, new GtValue(list)));
    }

    public abstract boolean isPageValid();

    public abstract boolean processPage(GtActionEvent e);

    public abstract boolean postProcessPage(GtActionEvent e);

    public abstract String getReviewContents();

    public abstract GtAttrList getActionAttributes(GtObject wizardContent);

    public void createStorageNode(final GtActionListener l) {
      try {
        NetWorkerResourceNode snNode =
            new NetWorkerResourceNode(
                node.getServer(),
                "NSR Storage Node",
                node.getNodeName(),
                null,
                null,
                node.getServiceProvider()) {
              // The saved resource is passed on as event data. That is how the new-pool listeners
              // read the pool's name from e.getData().
              protected void processAction(GtObject resource, int op) throws Exception {
                GtActionEvent e = new GtActionEvent(wizard.getPanel(), null, null, resource);
                l.gtActionPerformed(e);
              }
            };
        RapResourceNewAction action = new RapResourceNewAction();
        snNode.getDetailsMetaInfo();
        action.setNode(snNode);
        action.launchResourceEditor(null);
      } catch (Exception e) {
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
      }
    }

    public void createPool(final GtActionListener l, boolean isBackup) {
      try {
        NetWorkerResourceNode pNode =
            new NetWorkerResourceNode(
                node.getServer(), "NSR pool", node.getNodeName(), null, null, node.getServiceProvider()) {
              protected void processAction(GtObject resource, int op) throws Exception {
                GtActionEvent e = new GtActionEvent(wizard.getPanel(), null, null, resource);
                l.gtActionPerformed(e);
              }

              // Adds the ro flag to the pool type field, so the type preset by createPool is shown
              // but cannot be edited.
              protected void processMeta(GtObject metaObj) throws Exception {
                GtPath path = GtPath.newInstance();
                GtValue val =
                    path.selectFirstValue(
                        metaObj,
                        "/display_desc/attribute_display/components" + "/Basic/components/pool type");
                val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
              }
            };
        RapResourceNewAction action = new RapResourceNewAction();
        pNode.getDetailsMetaInfo();
        action.setNode(pNode);
        GtAttrList al = new GtAttrList();
        // true presets a Backup pool with the Default template. false presets a Backup Clone pool
        // with the Default Clone template and index entries turned off.
        al.addAttr(new GtAttr("pool type", new GtValue(isBackup ? "Backup" : "Backup Clone")));
        al.addAttr(
            new GtAttr("label template", new GtValue(isBackup ? "Default" : "Default Clone")));
        if (!isBackup) {
          al.addAttr(new GtAttr("store index entries", new GtValue(false)));
        }
        action.launchResourceEditor(al);
      } catch (Exception e) {
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
      }
    }
  }

  /**
   * Validating whether action name contains any special characters
   *
   * @return boolean
   */
  private boolean isValidActionName() {
    String currentActionName = wizard.getPanel().getStringValue("actionName");
    boolean isNameInvalid = isContainsSpecialChar(currentActionName);
    if (isNameInvalid) {
      return false;
    }
    // On success this enables Next. On failure it never disables it, so the caller must do that.
    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    return true;
  }

  /**
   * Validating number of characters in action name entered
   *
   * @return boolean
   */
  private boolean checkNumberOfCharacters() {
    // validate action name length
    String currentActionName = wizard.getPanel().getStringValue("actionName");

    // Up to 64 characters is allowed, and a null name passes.
    if (currentActionName != null && currentActionName.length() > 64) {
      return false;
    }
    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    return true;
  }

  /**
   * Checking whether Action name has any special characters
   *
   * @param toCheck
   *            String
   * @return boolean
   */
  private boolean isContainsSpecialChar(String toCheck) {
    // A single listed character anywhere is enough, because find() searches the whole string.
    final String SPECIAL_CHAR_PATTERN_STR = "[\\\\!*?\\[\\]()$^;'\"`~><&|{}/]+";
    boolean isContainsSC = false;
    // Null or empty counts as having no special characters, so an empty name passes this check.
    if (toCheck == null || toCheck.equals("")) {
      return false;
    }
    Matcher m = Pattern.compile(SPECIAL_CHAR_PATTERN_STR).matcher(toCheck);
    if (m.find()) {
      isContainsSC = true;
    }
    return isContainsSC;
  }

  /**
   * @desc Showing or hiding DD Retention Lock time period components based on DD retention
   *     Lock checkbox status provided by user
   * @param attrChoice
   *            String holds the attribute choice
   * @param attrTime
   *            String holds the attribute time
   */
  private void enableDisableDDRetentionLockComponents(String attrChoice, String attrTime) {
    // get user selected DD retention lock value
    GtAttr attr = wizard.getPanel().getAttr(attrChoice);
    if (attr != null) {
      String isApplyDDRetentionLock = attr.getValueList().valueListToString();
      // Only a value reading "true", in any case, shows the time field; anything else hides it. A
      // missing attribute leaves visibility as it is.
      if (isApplyDDRetentionLock != null && Boolean.valueOf(isApplyDDRetentionLock)) {
        wizard.getPanel().setFlagForAttrInPanel(attrTime, "invisible", false);
      } else {
        wizard.getPanel().setFlagForAttrInPanel(attrTime, "invisible", true);
      }
    }
  }

  /**
   * @desc Hiding DD Retention Lock Atributes for NW versions less than NW9.2
   * @param attrName
   *            String holds the attribute name
   */
  private void hideDataDomainRetentionLockComponents(String attrName) {
    // The components are only hidden here, never made visible again.
    if (!NetWorkerUtil.isNW92(node.getServiceProvider())) {
      GtAttr attr1 = new GtAttr("visible", new GtValue(false));

      GtAttrList al1 = new GtAttrList();
      al1.addAttr(attr1);

      attr1 = new GtAttr(attrName, new GtValue(al1));
      wizard.getPanel().updateMeta(attr1);

    }
  }

  /**
   * @desc Validates DD Retention Lock date is less than NetWorkerRetentionPeriod date
   * @param e
   *            GtActionEvent holds the action event details
   * @param gtAttrDDRRL
   *            String holds the attribute for DD Retention Lock
   * @param gtAttrNWRP
   *            String holds the attribute for NetWorker Retention Period
   * @return boolean
   */
  private boolean validateDDRetentionLockTime(GtActionEvent e, String gtAttrDDRRL, String gtAttrNWRP) {
    // Despite their names, these are numeric limits: 12 hours, 840 months and 70 years.
    final int hoursEnum = 12;
    final int monthsEnum = 840;
    final int yearsEnum = 70;
    // time componets in each date
    String[] timeComponents = new String[4];
    GtAttr attr = wizard.getPanel().getAttr(gtAttrDDRRL);
    if (attr != null && attr.getValueList() != null) {
      // Getting submitted dd retention lock date time
      GtValueList ddrlTimeComponentsList = attr.getValueList();
      // Only a value list of exactly two entries, amount then unit, is checked. Any other shape
      // skips every check and the method returns true.
      if (ddrlTimeComponentsList != null && ddrlTimeComponentsList.size() == 2) {
        // holds the retention lock number
        timeComponents[0] = ddrlTimeComponentsList.get(0).getStringValue();
        // holds retention lock enum
        String temp = ddrlTimeComponentsList.get(1).getStringValue();
        // Drops the unit's last character so it can match the singular names below, e.g. "Hours"
        // becomes "Hour" and matches "hour" ignoring case. An empty unit string makes substring
        // throw.
        timeComponents[1] = temp.substring(0, temp.length() - 1);
        // lock time below 12 hours should give alert
        int ddrlTimePeriod = 0;
        if (timeComponents[0] != null) {
          // A non-numeric amount throws NumberFormatException, which is not caught here.
          ddrlTimePeriod = Integer.valueOf(timeComponents[0]);
        }
        // && binds tighter than ||, so each unit test pairs only with its own limit. 720 minutes
        // and 12 hours are both the 12-hour minimum. Day, week, month and year have no lower limit
        // here.
        if (timeComponents[1] != null
            && ddrlTimePeriod < DevicesNWNewDeviceWizardAction.DD_RETENTION_LOCK_DEFAULT_MIN_PERIOD_MINUTES && timeComponents[1].equalsIgnoreCase("minute") || ddrlTimePeriod < hoursEnum && timeComponents[1].equalsIgnoreCase("hour")) {
          GwtDialog.exceptionDialog(
              node.getServiceProvider(),
              new Exception("DD Retention Lock Time cannot be lower than 12 hours"));
          e.cancelEvent();
          return false;
        }
        // lock time above 70 years should give alert
        if (timeComponents[1] != null
            && ddrlTimePeriod > DevicesNWNewDeviceWizardAction.DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_MINUTES
            && timeComponents[1].equalsIgnoreCase("minute")
            || ddrlTimePeriod > DevicesNWNewDeviceWizardAction.DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_HOURS && timeComponents[1].equalsIgnoreCase("hour")
            || ddrlTimePeriod > yearsEnum && timeComponents[1].equalsIgnoreCase("year")
            || ddrlTimePeriod > monthsEnum && timeComponents[1].equalsIgnoreCase("month")
            || ddrlTimePeriod > DevicesNWNewDeviceWizardAction.DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_WEEKS && timeComponents[1].equalsIgnoreCase("week")) {
          GwtDialog.exceptionDialog(
              node.getServiceProvider(),
              new Exception("DD Retention Lock Time cannot be more than 70 years"));
          e.cancelEvent();
          return false;
        }

        // When the retention period is absent or malformed, only the lock bounds above are
        // enforced.
        attr = wizard.getPanel().getAttr(gtAttrNWRP);
        if (attr != null && attr.getValueList() != null) {
          // Getting submitted nw retention period date time
          GtValueList nwrpTimeComponents = attr.getValueList();
          if (nwrpTimeComponents != null && nwrpTimeComponents.size() == 2) {
            // holds nw retention period
            timeComponents[2] = nwrpTimeComponents.get(0).getStringValue();
            // holds nw retention period enum
            temp = nwrpTimeComponents.get(1).getStringValue();
            timeComponents[3] = temp.substring(0, temp.length() - 1);

            // Each amount and unit becomes a calendar date. Equal dates pass, because only a
            // retention date strictly before the lock date is rejected.
            Calendar ddrlDate =
                NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[0]),
                    timeComponents[1]);
            Calendar nwrpDate =
                NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[2]),
                    timeComponents[3]);
            if (nwrpDate.before(ddrlDate)) {
              GwtDialog.exceptionDialog(
                  node.getServiceProvider(),
                  new Exception(
                      "DD Retention Lock Time should be less than the NetWorker Retention Period"));
              e.cancelEvent();
              return false;
            }
          }
        }
      }
    }
    return true;
  }
	
	/**
	 * Checks the browse period against the retention period and cancels the wizard event with an
	 * error dialog if they conflict. Any missing or malformed attribute skips the check and lets
	 * the event proceed.
	 */
	private void validateBrowseTime(GtActionEvent e, String browsePeriod, String retentionPeriod, boolean isBackupAction) 
	{
		// The check runs only when isNW194 holds for the server.
		if (NetWorkerUtil.isNW194(node.getServiceProvider()) == false)
			return;
		
		// Slots 0 and 1 hold the browse count and unit, and slots 2 and 3 hold the retention count
		// and unit.
		String timeComponents[] = new String[4];
		GtAttr attr = wizard.getPanel().getAttr(browsePeriod);
		if (attr != null && attr.getValueList() != null)
		{
			GtValueList browseTimeComponentsList = attr.getValueList();
			// Each period must be exactly two values, a count then a unit. A unit of "Months"
			// becomes "Month" after its last character is dropped.
			if (browseTimeComponentsList != null && browseTimeComponentsList.size() == 2) 
			{
				timeComponents[0] = browseTimeComponentsList.get(0).getStringValue();
				String temp = browseTimeComponentsList.get(1).getStringValue();
				//Remove the last 's' character
				timeComponents[1] = temp.substring(0, temp.length() -1);
			
				attr = wizard.getPanel().getAttr(retentionPeriod);
				if (attr != null && attr.getValueList() != null) 
				{
					GtValueList nwrpTimeComponents  = attr.getValueList();
					if (nwrpTimeComponents  != null && nwrpTimeComponents.size() == 2) 
					{
						timeComponents[2] = nwrpTimeComponents.get(0).getStringValue();
						temp = nwrpTimeComponents.get(1).getStringValue();
						//Remove the last 's' character
						timeComponents[3] = temp.substring(0, temp.length() -1);
						
						Calendar btDate = NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[0]), timeComponents[1]);
						Calendar nwrpDate = NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[2]), timeComponents[3]);
						
						GtAttr clientsOvveridesBehaviorAttr = wizard.getPanel().getAttr("abClientOverridesBehavior");
						String clientsOveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);
						//If clients can override abClientOverridesBehavior, then browse period should be same as retention period
						if (isBackupAction && clientsOveridesBehavior != null && clientsOveridesBehavior.equals("clientCanOverride") && (btDate.equals(nwrpDate) == false))
						{
							//Show the exception dialog
							GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception("Browse period should be set to retention period, if client can override is specified"));
							//cancel the action event
							e.cancelEvent();
						}
						else
						{
							// Equal periods pass, and only a browse date strictly after the
							// retention date is rejected.
							if (btDate.after(nwrpDate) == true)
							{						
								//Show the exception dialog
								GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception("Browse period should not exceed retention period."));
								//cancel the action event
								e.cancelEvent();
							}
						}
					}
				}	
			}
		}
	}

}
