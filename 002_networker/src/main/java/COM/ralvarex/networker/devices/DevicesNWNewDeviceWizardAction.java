package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.KeyStroke;

/**
 * Devices panel action class that opens the device configuration wizard.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements
		GtActionListener {

	/**
	 * Server version flags
	 */
	private boolean isNW80 = false;
	private boolean isNW81 = false;
	private boolean isNW82 = false;
	private boolean isNW90 = false;
	private boolean isNW901 = false;
	private boolean isNW91 = false;
	private boolean isNW92 = false;

	private TreeGtAttrDisplay browseDDTree; // Tree to browse Data Domain device
	// storage pool
	private TreeGtAttrDisplay browseAFTDTree; // Tree to browse AFTD dev s.pool
	private TreeGtAttrDisplay browseCloudBoostTree; // Tree to browse
	// CloudBoost device
	private TreeGtAttrDisplay browseCloudTierTree; // Tree to Browse
	// CloudTierDevice
	// storage pool

	private GwtWizard wizard;
	private GtObject meta;

	private int[] pageMap;

	private int currentID;
	private int deviceID;

	private int currentStorageUnitID;

	private int trapdPort;

	private boolean selectingInTable;
	private boolean updatingField;

	private boolean loadedDataDomainTree;
	private boolean retentionLockConfigured;
	private boolean loadedSNDomain;
	private boolean loadedCloudTierSNDomain;
	private boolean loadedSNMPPage;
	private boolean loadedAFTDTree;
	private boolean loadedCloudBoostTree;
	private boolean loadedCloudTierTree;
	private boolean loadedAFTDSNDomain;

	private boolean storageUnitExists;
	private boolean cloudtierStorageUnitExists;
	private boolean createdStorageUnit;
	private boolean createdStorageUnitForCloudTier;
	/**
	 * Always true; it cannot be switched at run time.
	 */
	private static final boolean USE_STORAGE_UNIT = true;

	private String fcHostName;
	private String fcHostNameForCloudTier;
	private boolean fcSupportChecked = false;
	private boolean disableFC = false;
	private GtValue communityString = null;

	private boolean noLablingNeeded; // this just says that volume is already labeled. we do not need to relabel it.
	private boolean isNFS = false; // whether the mounted volume is NFS
	private boolean useDDRetentionLockFeature = true; // Enable/Disable DD
	// Retention lock.
	private boolean isComplianceSupported = false; // Determine DD supports
	// Compliance feature.

	private boolean existingRetentionLockStatus = false; // Retention lock
	// status of an
	// existing device.
	private boolean prevRetentionLockStatusRetrieved = false;
	private boolean isOldCBBehavior = true;

	private GtObjectList pools;
	/**
	 * Hash sets of GtAttr, so duplicate detection relies on GtAttr's equals and hashCode.
	 */
	private HashSet<GtAttr> vDiskDisplayNames = new HashSet<GtAttr>();
	private HashSet<GtAttr> ddBoostDisplayNames = new HashSet<GtAttr>();
	private HashMap<String, String> snRDZ = new HashMap<String, String>();
	private HashMap<String, HashMap<String, HashMap<String, String>>> ddRetentionLockInfo = new HashMap<String, HashMap<String, HashMap<String, String>>>();
	private HashMap<String, HashMap<String, String>> dataDomainRapAttributes = new HashMap<String, HashMap<String, String>>();

	private GtAttr deviceResultsTableMeta;
	private GtAttr devicePoolsTableMeta;
	private GtAttr deviceStorageNodesTableMeta;
	private GtAttr poolChoiceMeta;
	private GtAttr aftdPoolChoiceMeta;
	private GtAttr cloudBoostPoolChoiceMeta;
	private GtAttr cloudTierPoolChoiceMeta;

	private GtValueList storageNodes; // The list of saved storage nodes
	private GtValueList existingDDDevices; // List of DD backends/frontends
	private GtValueList existingCBDevices; // List of CloudBoost backends/frontends
	private GtValueList existingCTDevices; // List of CloudTier devices
	private GtValueList existingAFTDDevices; // List of AFTD devices
	private GtValueList existingOtherDevices; // List of all other existing devices

	private TreeSet<String> existingPPPools; // PowerProtect target and cloud pools
	private TreeSet<String> existingDDCTPools; // DD cloudtier pools
	private TreeSet<String> dedicatedStorageNodes; // Dedicated storage node
	// list
	private TreeSet<String> existingDDManagedHosts; // Existing DD managed host
	// list
	private TreeSet<String> existingCBResources;

	private TreeSet<String> existingDDRapResources; // Existing RAP resources
	// attached to DD host list

	private DeviceDataModel currentDeviceList; // Validating with the current
	// list of DD devices
	private AFTDDataModel currentAFTDList; // for AFTD resources
	private CloudBoostDataModel currentCloudBoostList;
	private CloudTierDataModel currentCloudTierDeviceList; // cloudtier

	private RemoteAgentWizard.WizardActionFactory actionFactory; // Action
	// factory
	// of the
	// wizard

	private GtObject existingManagedApp;
	private RemoteCommunicationApiImpl remoteCommApi;
	private String filesystem;
	private String storageUnitName;
	private String cloudtierStorageUnitName;
	private String storageUnitNameDefault;
	private String cloudtierStorageUnitNameDefault;
	private String datazoneID;

	/**
	 * Equals the number of page IDs defined below, 0 through 24.
	 */
	private static int DATA_DOMAIN_PAGES = 25;

	private static final int WIZARD_PICK_DEV_TYPE_PAGE = 0;

	// DDOMAIN pages.
	private static final int DDOMAIN_CHECKLIST_PAGE = 1;
	private static final int DDOMAIN_HOST_PAGE = 2;
	private static final int DDOMAIN_BROWSE_PAGE = 3;
	private static final int DDOMAIN_MANUAL_PAGE = 4;
	private static final int DDOMAIN_POOLS_PAGE = 5;
	private static final int DDOMAIN_STORAGE_NODES_PAGE = 6;
	private static final int DDOMAIN_SNMP_PAGE = 7;

	// AFTD pages.
	private static final int AFTD_ST_NODE_PAGE = 8;
	private static final int AFTD_BROWSE_PAGE = 9;
	private static final int AFTD_CONFIG_PAGE = 10;
	private static final int AFTD_POOLS_PAGE = 11;

	// Cloudboost pages
	private static final int CLOUDBOOST_CHECKLIST_PAGE = 12;
	private static final int CLOUDBOOST_CONFIGURATION_PAGE = 13;
	private static final int CLOUDBOOST_BROWSE_PAGE = 14;
	private static final int CLOUDBOOST_MANUAL_PAGE = 15;
	private static final int CLOUDBOOST_POOLS_PAGE = 16;

	// Cloud Tier pages.
	private static final int CLOUDTIER_CONFIGURATION_PAGE = 17;
	private static final int CLOUDTIER_MANUAL_PAGE = 18;
	private static final int CLOUDTIER_BROWSE_PAGE = 19;
	private static final int CLOUDTIER_POOLS_PAGE = 20;
	private static final int CLOUDTIER_STORAGE_NODES_PAGE = 21;
	private static final int CLOUDTIER_MGMNT_POLICY_SETTINGS_PAGE = 22;

	// Common stuff - Review and Finish
	private static final int WIZARD_REVIEW_PAGE = 23;
	private static final int WIZARD_FINISH_PAGE = 24;

	private static final String HIDDEN_ID = "hidden_id";
	private static final String HIDDEN_STORAGEUNIT_ID = "hidden_storageunit_id";
	private static final String NEW_POOL = "new pool";
	private static final String NEW_STNODE = "new stnode";

	private static final String CONFIGURE_BUTTON = I18N.JI18N(16425,
			"Configure");
	private static final String CONFIGURE_MANUALLY_BUTTON = I18N.JI18N(78756,
			"Configure Manually");
	private static final String SKIP_BUTTON = I18N.JI18N(14700, "Skip");

	private enum VERIFY {
		LABEL, SKIP, MOUNT
	};

	private static final String QUESTION_RELABEL = I18N
			.JI18N(
					89660,
					"You are about to relabel volume {0}.\nWould you like to continue?");

	// GST error code: media database unavailable.
	private static final int GT_ERR_MMD_UNAVAILABLE = 180;

	private static final String DEFAULT_DEVICE_NAME = I18N.JI18N(91653,
			"<Enter a device name>");

	private static final String RD_PREFIX = "rd=";
	private static final String COLON = ":";

	// To check if label Template has invalid characters
	private static final String INVALID_LABEL_TEMPLATE_NAME_REGEX = "[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s";

	private static final String INVALID_PATH = "INVALID_DEVICE_PATH";
	private static final String CB_BASE_FOLDER = "base/";
	private static final String CLOUDBOOST_MOUNT_PATH_91 = "/mnt/magfs";
	/**
	 * Same as the 9.1 path with the CB_BASE_FOLDER name appended.
	 */
	private static final String CLOUDBOOST_MOUNT_PATH_92 = "/mnt/magfs/base";
	private static final String QUESTION_ENABLE_POOL = I18N
			.JI18N(
					101734,
					"Pool {0} is disabled. Do you wish to enable it so that it can be used for labeling?");
	private static final String DUMMY_COL_NAME = "dummy_col";
	private static final String CLONE = "Clone";
	/**
	 * Trailing slash included, so a name can be appended directly.
	 */
	private static final String MTREE_BASE = "/data/col1/";
	/**
	 * The retention lock defaults are one range expressed in several units. The minimum is 12
	 * hours, which is 12 × 60 = 720 minutes. The maximum is 70 years, which is 70 × 12 = 840
	 * months, 70 × 365 × 24 = 613200 hours and 613200 × 60 = 36792000 minutes.
	 */
	public static final int DD_RETENTION_LOCK_DEFAULT_MIN_PERIOD_HOURS = 12;
	public static final int DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_YEARS = 70;
	public static final int DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_MONTHS = 840;
	public static final int DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_WEEKS = 3661;
	public static final int DD_RETENTION_LOCK_DEFAULT_MIN_PERIOD_MINUTES = 720;
	public static final int DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_MINUTES = 36792000;
	public static final int DD_RETENTION_LOCK_DEFAULT_MAX_PERIOD_HOURS = 613200;
	public static final String TIME_UNIT_HOUR = "hour";
	public static final String TIME_UNIT_DAY = "day";
	public static final String TIME_UNIT_WEEK = "week";
	public static final String TIME_UNIT_MONTH = "month";
	public static final String TIME_UNIT_YEAR = "year";
	public static final String TIME_UNIT_MINUTE = "minute";
	/**
	 * Matches a value wrapped in square brackets, such as "[::1]", and captures the part inside
	 * the brackets as group 1.
	 */
	public static final String IPV6_REGEX_WITH_BRACES = "^\\[(.+)\\]$";
	public static final String OPENING_BRACKET = "[";
	public static final String CLOSING_BRACKET = "]";
	public static final String UNDERSCORE = "_";

	private Set<String> poolsToBeEnabled =  new HashSet<String>();

	public DevicesNWNewDeviceWizardAction() {
		super(
				I18N.JI18N(95059, "New Device Wizard"),
				null,
				new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 9L),
				null, new MenuLocation(10L, 9L));
	}

	/**
	 * Ctrl+W opens the wizard.
	 */
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK);
	}

	@Override
	public void performAction(ActionEvent e)
			throws BasicAction.UnsupportedSelectionException {
		NavigationNode node = getSelection();

		// The assignments inside the conditions run in order until one succeeds, so all seven
		// flags are rewritten on every launch. Flags newer than the detected release end up false,
		// and each release also sets every older flag true. For example, a 9.1 server gets isNW80
		// through isNW91 true and isNW92 false.
		if (isNW92 = NetWorkerUtil.isNW92(getServiceProvider())) {
			isNW80 = true;
			isNW81 = true;
			isNW82 = true;
			isNW90 = true;
			isNW901 = true;
			isNW91 = true;
		} else if (isNW91 = NetWorkerUtil.isNW91(getServiceProvider())) {
			isNW80 = true;
			isNW81 = true;
			isNW82 = true;
			isNW90 = true;
			isNW901 = true;
		} else if (isNW901 = NetWorkerUtil.isNW901(getServiceProvider())) {
			isNW80 = true;
			isNW81 = true;
			isNW82 = true;
			isNW90 = true;
		} else if (isNW90 = NetWorkerUtil.isNW90(getServiceProvider())) {
			isNW80 = true;
			isNW81 = true;
			isNW82 = true;
		} else if (isNW82 = NetWorkerUtil.isNW82(getServiceProvider())) {
			isNW80 = true;
			isNW81 = true;
		} else if (isNW81 = NetWorkerUtil.isNW81(getServiceProvider())) {
			isNW80 = true;
		} else {
			isNW80 = NetWorkerUtil.isNW80(getServiceProvider());
		}

		// Collections, names and flags are reset in this method on every launch so nothing from an
		// earlier run of the wizard carries over.
		dedicatedStorageNodes = new TreeSet<String>();

		pools = getPoolList();
		// The field is created once per action object, so it must be emptied here or pools queued
		// in a previous run would be enabled again.
		poolsToBeEnabled.clear();
		existingDDManagedHosts = NMCConfigWizardAction
				.getHostsForManagedAppType(
						node.getServiceProvider(),
						"DataDomain");
		existingCBResources = retrieveExistingCBAppliances();

		storageNodes = getStorageNodeList();

		GtObject meta = getWizardMeta(node);
		GtObject instance = getWizardInstance();

		// The wizard has to exist before the action factory and getPanel() are used below, since
		// both depend on it.
		wizard = new GwtWizard(node.getServiceProvider(),
				I18N.JI18N(96740, "Device Configuration Wizard"), false, this,
				meta, instance, false);

		trapdPort = getCurrentTrapdPort();

		currentDeviceList = new DeviceDataModel();
		currentAFTDList = new AFTDDataModel();
		currentCloudBoostList = new CloudBoostDataModel();
		currentCloudTierDeviceList = new CloudTierDataModel();

		getExistingDeviceList();
		patchPoolMediaType();

		// These are cleared before setStorageUnitName runs so no storage unit name from a previous
		// run survives into this one.
		storageUnitName = "";
		cloudtierStorageUnitName = "";
		storageUnitNameDefault = "";
		cloudtierStorageUnitNameDefault="";
		setStorageUnitName();

		currentID = 0;
		currentStorageUnitID = 0;
		deviceID = 1;

		selectingInTable = false;
		updatingField = false;

		loadedDataDomainTree = false;
		retentionLockConfigured = false;
		loadedSNDomain = false;
		loadedCloudTierSNDomain = false;
		loadedSNMPPage = false;
		loadedAFTDTree = false;
		loadedCloudBoostTree = false;
		loadedCloudTierTree = false;
		loadedAFTDSNDomain = false;

		noLablingNeeded = false;
		filesystem = null;

		actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);

		createdStorageUnit = false;
		createdStorageUnitForCloudTier =false;
		storageUnitExists = false;
		fcHostName = null;
		fcHostNameForCloudTier =null;
		fcSupportChecked = false;
		disableFC = false;

		// When the wizard is opened from the CloudBoost node, the CloudBoost device type is
		// preselected on the first page.
		if (node.getNodeName().equals(NetWorkerConstants.GTV_NSRTYPE_CLOUDBOOST_PL)) {
			getPanel().selectRadioInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST);
		}

		setWizardPageMap();
		datazoneID = null;
		// Shown only after the page map and all per-run state are in place.
		wizard.show();
	}

	/**
	 * Returns the names of the NSR CloudBoost resources, sorted and with duplicates collapsed.
	 * Results without a name are skipped. Any failure in the query or the loop is printed, and the
	 * names gathered so far are returned, possibly none.
	 */
	private TreeSet<String> retrieveExistingCBAppliances() {
		TreeSet<String> cbaList = new TreeSet<String>();
		GtObjectList res = null;
		
		GtAttrList showList = new GtAttrList();
		// The cast is outside the try, so a selection that is not a NetWorkerResourceNode throws
		// ClassCastException to the caller instead of yielding an empty set.
		NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
		// Only the name attribute is requested, which is all the loop reads.
		showList.addAttr(new GtAttr("name", new GtValue("string")));
		try {
			res = node.performRapQuery("NSR CloudBoost", null,
					"networker/query_resources", showList);
			for (int i = 0; i < res.size(); i++) {
				GtObject obj = res.objectAt(i);
				GtValue name = obj.getAttrList().getSingleValueForAttr("name");
				if (name != null) {
					cbaList.add(name.getStringValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cbaList;
	}

	/**
	 * Valid only after performAction has built the wizard; before that, wizard is null.
	 */
	private GtObjectPanel getPanel() {
		return wizard.getPanel();
	}
}
