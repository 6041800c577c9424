/*
 * Builds and launches a wizard that creates, inserts, copies or edits one action in a sequence of
 * a data protection policy. The constructor stores the node, policy, mode, sequence, previous
 * action name, existing properties and callback. It then gathers the sequence's taken action names
 * and the storage node choices, and registers one page object per WizardPages slot under three
 * keys: its ordinal, a page name and a sidebar label. Only after all of this does it call
 * launchWizard. The static getInsertableActionTypes uses ProtectionUtil.drivenByMap to work out
 * which action types may go directly in front of an existing action.
 */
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

public class PolicyActionWizard implements GtActionListener {
	/**
	 * Page for discover actions: it has no checks or processing of its own and contributes only
	 * the adDiscoverType attribute.
	 */
	public class DiscoverActionSpecificPage extends ActionWizardPage {
		boolean initialized = false; 
		
		public DiscoverActionSpecificPage() {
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
			StringBuffer results = new StringBuffer();
			// The review line takes its value from the adDiscoverType item, shown under the
			// discover type label.
			addReviewItem(results, NetWorkerConstants.GTA_DISCOVER_TYPE_STR, getReviewItemValue("adDiscoverType"));
			return results.toString();
		}
		
		@Override
		public GtAttrList getActionAttributes(GtObject wizardContent) {
			GtAttrList al = new GtAttrList();
			// Copies the existing adDiscoverType attribute out of the wizard's content object, so
			// the returned list holds only that one attribute.
			al.addAttr(wizardContent.getAttrList().getAttr("adDiscoverType"));
			return al;
		}
	}
	
	/**
	 * Final page slot; it always reports itself valid and returns null for both its review text
	 * and its action attributes, so it adds nothing to either.
	 */
	public class CheckResultsPage extends ActionWizardPage{

		public CheckResultsPage() {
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
			return null;
		}
		
		@Override
		public GtAttrList getActionAttributes(GtObject wizardContent) {
			return null;
		}
	}
	
	/**
	 * Lets the owner learn when the wizard closes, with a name passed along, and decide whether
	 * the action sequence may be changed.
	 */
	public interface PolicyActionWizardCallback {
		public void wizardClosed(String name);
		public boolean allowChangeActionSequence();
	}
	
	public static String NSRJSONPROP_ACTION_BACKUP_VMWARE_USE_VBA_INTERNAL_STORAGE = "abvUseVbaInternalStorage";
	
	private static final String UNDERSCORE = "_";
	
	/**
	 * Chooses how the constructor treats actionProperties: COPY and PROPERTIES read an existing
	 * destination storage node from them, and only PROPERTIES also records and frees the current
	 * action name.
	 */
	public static enum WIZARD_TYPE {
		CREATE,
		INSERT,
		COPY,
		PROPERTIES
	}
	
	private static final GtValue DEFAULT_VALUE = new GtValue("Default");
	
	DataProtectionPolicy policy;
	PolicyActionWizardCallback callback;
	private NetWorkerResourceNode node;
	private GwtWizard wizard;
	private WIZARD_TYPE wizardType;
	private String actionSequenceName;
	private String previousActionName;
	/**
	 * Stays null unless the wizard runs in PROPERTIES mode, where it holds the edited action's
	 * name as it was before any change.
	 */
	private String originalActionName = null;
	
	private GtAttrList actionProperties;
	
	private RemoteAgentWizard.WizardActionFactory actionFactory;
	private HashMap<Integer, ActionWizardPage> pageIndexToPage;
	private HashMap<String, ActionWizardPage> pageNameToPage;
	private HashMap<String, ActionWizardPage> pageSidebarToPage;
	
	private PolicyLevelsUtil helper;

	/**
	 * Action names already used in the chosen sequence; in PROPERTIES mode the edited action's own
	 * name is taken out.
	 */
	private GtValueList existingActionNames;

	private GtAttr storageNodes;

	private GtAttr storageNodesDisplay;

	/**
	 * Copy of the server storage node found by setupStorageNodes; it stays null when that lookup
	 * leaves no string value.
	 */
	private GtValue serverStorageNode;
	
	private boolean initialized;
	
	private boolean defaultPoolRemoved = true;
	
	/**
	 * One constant per wizard page, 14 in all; each constant's ordinal is the key under which the
	 * constructor registers its page, and the index into every page map array below.
	 */
	private static enum WizardPages {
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
		ADVANCED_OPTIONS,
		SUMMARY,
		CHECK_RESULTS
	}
	
	private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");
	/**
	 * Each array holds 14 entries, one per WizardPages constant in declaration order. Read as
	 * ordinals, the non-negative values in backupPageMap chain from slot 0: slot 0 holds 1
	 * (BACKUP_ACTION_SPECIFIC), slot 1 holds 11 (ADVANCED_OPTIONS), slot 11 holds 12, slot 12
	 * holds 13 and slot 13 holds -1. The other arrays differ mainly in slot 0 and in the one slot
	 * that holds 11.
	 */
	private static int[] backupPageMap = {1, 11, -2, -2, -2, -2, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] clonePageMap = {2, -2, 11, -2, -2, -2, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] snapshotPageMap = {3, -2, -2, 11, -2, -2, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] discoverPageMap = {4, -2, -2, -2, 11, -2, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] probePageMap = {5, -2, -2, -2, -2, 11, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] vmwarePageMap = {6, -2, -2, -2, -2, -2, 11, -2, -2, -2, -2, 12, 13, -1};
	private static int[] generateIdxPageMap = {7, -2, -2, -2, -2, -2, -2, 11, -2, -2, -2, 12, 13, -1};
	private static int[] testConnectivityPageMap = {8, -2, -2, -2, -2, -2, -2, -2, 11, -2, -2, 12, 13, -1};
	private static int[] serverBackupPageMap = {9, -2, -2, -2, -2, -2, -2, -2, -2, 11, -2, 12, 13, -1};
	/**
	 * expirationBackupPageMap and vbaCheckpointDiscoverPageMap hold identical values: slot 0 goes
	 * straight to 11 and no type-specific slot is used.
	 */
	private static int[] expirationBackupPageMap = {11, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] vbaCheckpointDiscoverPageMap = {11, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 12, 13, -1};
	private static int[] vbaCheckpointBackupPageMap = {10, -2, -2, -2, -2, -2, -2, -2, -2, -2, 11, 12, 13, -1};
	
	/**
	 * Maps work-item filter attribute keys to their display strings, covering both the include and
	 * the exclude forms of each filter.
	 */
	public static HashMap<String, String> filtersToDisplayName;
	
	static {
		filtersToDisplayName = new HashMap<String, String>();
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
	
	/**
	 * Maps stored action type values and backup subtype values such as traditional, snapshot and
	 * vmware to display strings, both in one shared table.
	 */
	public static HashMap<String, String> actionToDisplayName;
	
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
	}
	
	private static final SimpleDateFormat DateFormatter = new SimpleDateFormat("MM/dd/yyyy");
	
	private int parallelism = 0;

	/**
	 * Registration order matters: every page map must be filled before launchWizard runs at the
	 * end, since the wizard is started from inside this constructor.
	 */
	public PolicyActionWizard(NetWorkerResourceNode node, DataProtectionPolicy policy, WIZARD_TYPE wizardType, String actionSequenceName, String previousActionName, GtAttrList actionProperties, PolicyActionWizardCallback callback) {
		this.wizardType = wizardType;
		this.node = node;
		this.policy = policy;
		this.callback = callback;
		this.actionSequenceName = actionSequenceName;
		this.previousActionName = previousActionName;
		this.actionProperties = actionProperties;
		
		helper = PolicyLevelsUtil.getInstance();
		
		// Read before the PROPERTIES branch below, which then removes the edited action's own name
		// from this list.
		existingActionNames = policy.getActionNames(actionSequenceName);
		
		// The visible choices and their display labels are kept in two parallel attributes, both
		// filled by the same setupStorageNodes call.
		storageNodes = new GtAttr("domain", 6);
		storageNodesDisplay = new GtAttr("display_domain", 6);
		
		GtValue serverSN = new GtValue();
		GtAttr snInst = null;
		
		// Only COPY and PROPERTIES have an existing destination storage node to preselect; for
		// CREATE and INSERT snInst stays null.
		if (isCreateOrInsert() == false) {
			snInst = actionProperties.findAttr("abDestinationStorageNode");
		}
		
		// serverSN is passed in empty and filled by this call; it is copied below only if the call
		// gave it a string value.
		setupStorageNodes(node, storageNodes, storageNodesDisplay, serverSN, snInst);
		if (serverSN.getStringValue() != null) {
			serverStorageNode = serverSN.makeCopy();
		}
		
		// Removing the current name stops the edited action from counting against itself, so an
		// unchanged name is not reported as a duplicate of its own.
		if (isProperties()) {
			GtValue originalActionValue = actionProperties.getSingleValueForAttr("actionName");
			originalActionName = originalActionValue.getStringValue();
			existingActionNames.remove(originalActionValue);
		}
		
		// setup wizard pages
		pageIndexToPage = new HashMap<Integer, ActionWizardPage>();
		// Each page is created once; the name and sidebar maps below point to these same
		// instances, so state a page holds is the same whichever map finds it.
		pageIndexToPage.put(WizardPages.CHOOSE_ACTION_TYPE.ordinal(), new ChooseActionTypePage());
		pageIndexToPage.put(WizardPages.BACKUP_ACTION_SPECIFIC.ordinal(), new BackupActionSpecificPage());
		pageIndexToPage.put(WizardPages.CLONE_ACTION_SPECIFIC.ordinal(), new CloneActionSpecificPage());
		pageIndexToPage.put(WizardPages.SNAPSHOT_ACTION_SPECIFIC.ordinal(), new SnapshotActionSpecificPage());
		pageIndexToPage.put(WizardPages.DISCOVER_ACTION_SPECIFIC.ordinal(), new DiscoverActionSpecificPage());
		pageIndexToPage.put(WizardPages.PROBE_ACTION_SPECIFIC.ordinal(), new ProbeActionSpecificPage());
		pageIndexToPage.put(WizardPages.VMWARE_ACTION_SPECIFIC.ordinal(), new VMwareActionSpecificPage());
		pageIndexToPage.put(WizardPages.GENERATE_IDX_ACTION_SPECIFIC.ordinal(), new GenerateIdxActionSpecificPage());
		pageIndexToPage.put(WizardPages.TEST_CONNECTIVITY_ACTION_SPECIFIC.ordinal(), new TestConnectivityActionSpecificPage());
		pageIndexToPage.put(WizardPages.SERVER_BACKUP_ACTION_SPECIFIC.ordinal(), new ServerBackupActionSpecificPage());
		pageIndexToPage.put(WizardPages.VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC.ordinal(), new VBACheckpoingBackupActionSpecificPage());
		pageIndexToPage.put(WizardPages.ADVANCED_OPTIONS.ordinal(), new AdvancedOptionsPage());
		pageIndexToPage.put(WizardPages.SUMMARY.ordinal(), new SummaryPage());
		pageIndexToPage.put(WizardPages.CHECK_RESULTS.ordinal(), new CheckResultsPage());
		
		// Keys are page names; each value is the page object already registered under the matching
		// ordinal.
		pageNameToPage = new HashMap<String, ActionWizardPage>();
		pageNameToPage.put("awpage_choose_action_type", pageIndexToPage.get(WizardPages.CHOOSE_ACTION_TYPE.ordinal()));
		pageNameToPage.put("awpage_backup_options", pageIndexToPage.get(WizardPages.BACKUP_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_clone_options", pageIndexToPage.get(WizardPages.CLONE_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_snapshot_options", pageIndexToPage.get(WizardPages.SNAPSHOT_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_discover_options", pageIndexToPage.get(WizardPages.DISCOVER_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_probe_options", pageIndexToPage.get(WizardPages.PROBE_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_vmware_options", pageIndexToPage.get(WizardPages.VMWARE_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_generate_idx_options", pageIndexToPage.get(WizardPages.GENERATE_IDX_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_test_connectivity_options", pageIndexToPage.get(WizardPages.TEST_CONNECTIVITY_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_server_backup_options", pageIndexToPage.get(WizardPages.SERVER_BACKUP_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_vba_checkpoint_backup_options", pageIndexToPage.get(WizardPages.VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC.ordinal()));
		pageNameToPage.put("awpage_advanced_options", pageIndexToPage.get(WizardPages.ADVANCED_OPTIONS.ordinal()));
		pageNameToPage.put("awpage_summary", pageIndexToPage.get(WizardPages.SUMMARY.ordinal()));
		pageNameToPage.put("awpage_check_results", pageIndexToPage.get(WizardPages.CHECK_RESULTS.ordinal()));

		// Same pages again, keyed by the sidebar label constants, so a sidebar selection resolves
		// to the same page object.
		pageSidebarToPage = new HashMap<String, ActionWizardPage>();
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_CHOOSE_ACTION_TYPE_SIDEBAR, pageIndexToPage.get(WizardPages.CHOOSE_ACTION_TYPE.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_BACKUP_OPTIONS_SIDEBAR, pageIndexToPage.get(WizardPages.BACKUP_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_CLONE_OPTIONS_SIDEBAR, pageIndexToPage.get(WizardPages.CLONE_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_SNAPSHOT_SIDEBAR, pageIndexToPage.get(WizardPages.SNAPSHOT_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_DISCOVER_SIDEBAR, pageIndexToPage.get(WizardPages.DISCOVER_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_PROBE_SIDEBAR, pageIndexToPage.get(WizardPages.PROBE_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VMWARE_SIDEBAR, pageIndexToPage.get(WizardPages.VMWARE_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_GENERATE_IDX_SIDEBAR, pageIndexToPage.get(WizardPages.GENERATE_IDX_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_TEST_CONNECTIVITY_SIDEBAR, pageIndexToPage.get(WizardPages.TEST_CONNECTIVITY_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_SERVER_BACKUP_SIDEBAR, pageIndexToPage.get(WizardPages.SERVER_BACKUP_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_SIDEBAR, pageIndexToPage.get(WizardPages.VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_ADVANCED_OPTIONS_SIDEBAR, pageIndexToPage.get(WizardPages.ADVANCED_OPTIONS.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_SUMMARY_SIDEBAR, pageIndexToPage.get(WizardPages.SUMMARY.ordinal()));
		pageSidebarToPage.put(NetWorkerConstants.GTA_AW_PAGE_CHECK_RESULTS_SIDEBAR, pageIndexToPage.get(WizardPages.CHECK_RESULTS.ordinal()));
		
		launchWizard();
		
	}
	
	/**
	 * Returns the action types that drivenByMap allows in front of the given action and that,
	 * where the action already has a driver, that driver could drive in turn. It returns null when
	 * the action's key has no map entry or when the filtering leaves nothing.
	 */
	public static HashSet<String> getInsertableActionTypes(DataProtectionPolicy policy, String asName, GtAttrList action) {
		// Get the possible driven by actions from this action
		String actionType = action.getSingleValueForAttr("actionType").getStringValue();
		// The subtype is optional; when present it is appended with no separator, so type "backup"
		// with subtype "traditional" gives the key "backuptraditional".
		GtValue actionSubType = action.getSingleValueForAttr("abBackupSubtype");

		if (actionSubType != null) {
			actionType += actionSubType.getStringValue();
		}
		
		// A null result means the type has no map entry, so nothing can be inserted before it.
		HashSet<String> driven = ProtectionUtil.drivenByMap.get(actionType);
		if (driven == null) {
			return null;
		}
		
		// Make a copy
		@SuppressWarnings("unchecked")
		HashSet<String> myDriven = (HashSet<String>)driven.clone();

		// Actions with no DrivenBy can pretty much be added in front of anything
		GtValue myDrivers = action.getSingleValueForAttr("actionDrivenBy");
		if (myDrivers == null) {
			return myDriven;
		} 

		// Check to see if any of the possible drivers are valid
		GtAttr beforeAction = policy.getAction(asName, myDrivers.getStringValue(), "attr");
		// Uses the first value of the driver's "attr" attribute as the driver's property list, and
		// from it builds the driver's key the same way as above.
		GtAttrList al = GtAttr.firstValue(beforeAction).getAttrListValue();

		actionType = al.getSingleValueForAttr("actionType").getStringValue();
		actionSubType = al.getSingleValueForAttr("abBackupSubtype");

		if (actionSubType != null) {
			actionType += actionSubType.getStringValue();
		}
		
		// Keeps a candidate only if its own drivenByMap set contains the driver's key. For
		// example, if the driver's key is "backuptraditional", any candidate whose set lacks that
		// key, or that has no entry at all, is removed.
		Iterator<String> it = myDriven.iterator();
		while (it.hasNext()) {
			String cur = it.next();
			HashSet<String> test = ProtectionUtil.drivenByMap.get(cur);
			if (test == null || test.contains(actionType) == false) {
				it.remove();
			}
		}
		
		// An emptied set comes back as null, the same result as the no-entry case above, so
		// callers only need a null check.
		return (myDriven.size() == 0) ? null : myDriven;		
	}
	
}
