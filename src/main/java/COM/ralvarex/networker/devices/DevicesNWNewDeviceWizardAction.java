package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.ddomain.DDomainConstants;
import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.RadioButtonGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.SingleTextGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.media.MediaNWVolumeNode;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.swing.KeyStroke;

/**
 * Devices panel action class that opens the device configuration wizard.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction implements
		GtActionListener {

	/**
	 * Server version flags
     * Version flags that select which constants and steps apply. They stay false unless set
     * elsewhere.
     */
	// instance variables
	/**
	 * Selects the NetWorker 8.0 device behaviour.
	 */
	private boolean isNW80 = false;
	private boolean isNW81 = false;
	private boolean isNW82 = false;
	private boolean isNW90 = false;
	private boolean isNW901 = false;
	private boolean isNW91 = false;
	private boolean isNW92 = false;

    /**
     * Tree displays set when the matching tree signs on, and used by the add and remove folder
     * buttons.
     */
    private TreeGtAttrDisplay browseDDTree; // Tree to browse Data Domain device
	// storage pool
	private TreeGtAttrDisplay browseAFTDTree; // Tree to browse AFTD dev s.pool
	private TreeGtAttrDisplay browseCloudBoostTree; // Tree to browse
	// CloudBoost device
	private TreeGtAttrDisplay browseCloudTierTree; // Tree to Browse

	// CloudTierDevice
	// storage pool
    ///////////////////////////////////////////////////////////////////////////
    // Instance Variables
    ///////////////////////////////////////////////////////////////////////////

	private GwtWizard wizard = null;
	private GtObject meta;

	private int[] pageMap;

	// Next value for the hidden_id of a new table row.
	private int currentID;
	private int deviceID;

	private int currentStorageUnitID;

	private int trapdPort;

    /**
     * These two flags guard against each other. Selection handlers set selectingInTable while they
     * fill the fields, and field handlers ignore events while it is set. Field handlers set
     * updatingField while they refresh a table, and selection handlers ignore events while it is
     * set.
     * These two flags stop the table selection and the field edits from re-triggering each other.
     * Filling the fields from a selection fires change events, and refreshing the table after an
     * edit fires selection events.
     */
    private boolean selectingInTable = false;
    private boolean updatingField = false;

	private boolean loadedDataDomainTree;
  private boolean retentionLockConfigured = false;
	private boolean loadedSNDomain;
	private boolean loadedCloudTierSNDomain;
	private boolean loadedSNMPPage;
	private boolean loadedAFTDTree;
    private boolean loadedCloudBoostTree = false;
	private boolean loadedCloudTierTree;
	private boolean loadedAFTDSNDomain;

	private boolean storageUnitExists;
	private boolean cloudtierStorageUnitExists;
    // True if this wizard created the given storage unit.
    private boolean createdStorageUnit;
	private boolean createdStorageUnitForCloudTier;
	/**
	 * Always true; it cannot be switched at run time.
	 */
	private static final boolean USE_STORAGE_UNIT = true;

    // FC hostname
    // Fibre Channel host for DDBoost devices
    private String fcHostName;
	private String fcHostNameForCloudTier;
	private boolean fcSupportChecked = false;
	private boolean disableFC = false;
    // This point stores the community string for the event target dialog
    private GtValue communityString = null;
    /**
     * When set, every route skips its pools page and goes to storage nodes or review.
     */
    private boolean noLablingNeeded = false;
	/**
     *  Used to indicate that the listed path is an NFS share.
     */
    private boolean isNFS = false; // whether the mounted volume is NFS
    /**
     * Starts true. It is recomputed on every Next from the host page and may be cleared on the
     * storage nodes page by the user's choice.
     */
    // Information about the DD Retention Lock feature
    private boolean useDDRetentionLockFeature = true; // Enable/Disable DD
	// Retention lock.
	private boolean isComplianceSupported = false; // Determine DD supports
	// Compliance feature.

	private boolean existingRetentionLockStatus = false; // Retention lock
	// status of an
	// existing device.
    /**
     * Cleared on Next from the type page for DD Boost and ProtectPoint, so retention lock status
     * is fetched again.
     */
	private boolean prevRetentionLockStatusRetrieved = false;
    /**
     * Selects the mount point root, either /mnt/magfs or /mnt/magfs/base. It also decides whether
     * "base/" is put in front of manual paths.
     */
	// Cleared when a supported CloudBoost appliance is found and the server is NW 9.1.1.
                                                  // false means need to label device
    private boolean isOldCBBehavior = true;

	private GtObjectList pools;
	/**
	 * Hash sets of GtAttr, so duplicate detection relies on GtAttr's equals and hashCode.
	 */
  // Private data members.

  // Maintain the list of names in case the protectpoint attribute is switched,
  // so we can replace with correct sub-names.
	private HashSet<GtAttr> vDiskDisplayNames = new HashSet<GtAttr>();
  /**
   * Counterpart of vDiskDisplayNames, used when DDBoost is selected.
   */
  private HashSet<GtAttr> ddBoostDisplayNames = new HashSet<GtAttr>();
	private HashMap<String, String> snRDZ = new HashMap<String, String>();
    /**
     * Emptied on Next from the type page for DD Boost and ProtectPoint.
     */
    // Maps a DD system name to its mtrees, and each mtree to its retention lock
    // attributes
  /**
   * Keyed by Data Domain system name, then MTree path, then detail name ("dd_mtree_rl_status",
   * "dd_mtree_rl_type").
   */
    private HashMap<String, HashMap<String, HashMap<String, String>>> ddRetentionLockInfo = new HashMap<String, HashMap<String, HashMap<String, String>>>();
    /**
     * Per-host RAP attributes, keyed by DD system name. Emptied on Next from the type page for DD
     * Boost and ProtectPoint.
   * Keyed by Data Domain name; inner keys are "data domain management host", "port", "user",
   * "password" and "certificate".
   */
    private HashMap<String, HashMap<String, String>> dataDomainRapAttributes = new HashMap<String, HashMap<String, String>>();

  /**
   * These table metas are edited in place by updateDDDomainPagesMeta and pushed back to the panel
   * after each change.
   */
  private GtAttr deviceResultsTableMeta;
	private GtAttr devicePoolsTableMeta;
	private GtAttr deviceStorageNodesTableMeta;
   //Pool choice
   private GtAttr poolChoiceMeta;
   //AFTD Pools
   private GtAttr aftdPoolChoiceMeta;
   // CloudBoost pools
   private GtAttr cloudBoostPoolChoiceMeta;
   //CloudTier Pools
   private GtAttr cloudTierPoolChoiceMeta;

    /**
     * An empty list stops DD Boost, ProtectPoint and CloudTier on the type page.
     * A list of available storage nodes.
     */
    private GtValueList storageNodes = null;
  /**
   * The CloudBoost duplicate check compares the names in these lists as exact strings against the
   * "rd=" form of the new names.
     * Cached device lists read by getDevicesInPool. A null list counts as no devices.
     */
  private GtValueList existingDDDevices; // List of DD backends/frontends
	private GtValueList existingCBDevices; // List of CloudBoost backends/frontends
	private GtValueList existingCTDevices; // List of CloudTier devices
	/**
	 * Each entry needs a "name" and may carry a "path id". Both are used to match listed entries.
	 */
	private GtValueList existingAFTDDevices; // List of AFTD devices
	private GtValueList existingOtherDevices; // List of all other existing devices

	private TreeSet<String> existingPPPools; // PowerProtect target and cloud pools
	private TreeSet<String> existingDDCTPools; // DD cloudtier pools
	/**
	 * Storage nodes already dedicated, used to detect a change of the dedicated flag.
	 */
	private TreeSet<String> dedicatedStorageNodes = null;
	// list
   /**
    * Sorted sets, so names come out in ascending order and without duplicates when they are listed
    * as choices.
    */
	private TreeSet<String> existingDDManagedHosts; // Existing DD managed host
    /**
     * While this is null, no check is made for a duplicate appliance.
     */
	// list
    private TreeSet<String> existingCBResources = null;

	private TreeSet<String> existingDDRapResources; // Existing RAP resources
	// attached to DD host list
    /**
     * Current device lists for each device type, passed to the pool, tree and path handlers.
     */
	// models
	// Attributes and default pool names for the current device.
	// This allows us to manage the default/ or non-selected pool name
	// and swap it out if necessary.
    /**
     * The device list maintained by this class; used as the data domain
     * device model.
     */

	private DeviceDataModel currentDeviceList; // Validating with the current
	// list of DD devices
	private AFTDDataModel currentAFTDList; // for AFTD resources
	private CloudBoostDataModel currentCloudBoostList;
	private CloudTierDataModel currentCloudTierDeviceList; // cloudtier

	private RemoteAgentWizard.WizardActionFactory actionFactory; // Action
	// factory
	// of the
	// wizard
    // The pre-existing event target (trap destination) for this host, if any.

	private GtObject existingManagedApp;
	private RemoteCommunicationApiImpl remoteCommApi;
	// our state data
	// "unix" or "windows", once known
	private String filesystem;
  private String storageUnitName = null;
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

    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    // "Configure" label for the wizard's next button on the review page.
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425,
			"Configure");
	/**
	 * The "Configure Manually" button.
	 */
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

    /**
     * Localized placeholder. A device name equal to it disables Next.
     */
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

	/**
	 * Pools the user has agreed to enable for labeling.
	 */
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

   /*
    * Builds the metadata for the new device wizard and trims pages, fields and choices by server
    * version. Each flag left false runs its removal block.
    */

   /**
    * Loads the wizard metadata, fills the lists of existing Data Domain and CloudBoost names,
    * strips whatever the server version does not support, then rebrands the result.
    */
   public GtObject getWizardMeta(NavigationNode node) {
      meta = Util.getGuiMetaObject(DevicesNWNewDeviceWizardAction.class,
            "/oily/nwadmin/meta", "dev_config_wizard_harmony");
      // get pool choice element
      poolChoiceMeta = meta.getAttrList().findAttr("ddomain").getValueList()
            .valueAt(0).getAttrListValue().findAttr("use existing pool").makeCopy();
      poolChoiceMeta.setName("ddomain.use existing pool");
      aftdPoolChoiceMeta = meta.getAttrList().findAttr("aftd").getValueList()
            .valueAt(0).getAttrListValue().findAttr("use existing pool").makeCopy();
      aftdPoolChoiceMeta.setName("aftd.use existing pool");
      cloudBoostPoolChoiceMeta = meta.getAttrList().findAttr("cloudboost").getValueList()
            .valueAt(0).getAttrListValue().findAttr("pick pool cloudboost").makeCopy();
      cloudBoostPoolChoiceMeta.setName("cloudboost.pick pool cloudboost");
      cloudTierPoolChoiceMeta = meta.getAttrList().findAttr("cloudtier").getValueList()
            .valueAt(0).getAttrListValue().findAttr("cloudtier use existing pool").makeCopy();
      cloudTierPoolChoiceMeta.setName("cloudtier.cloudtier use existing pool");

      // update the selections for existing ddomain name and select existing ddomains
      if ((null != existingDDManagedHosts) && (existingDDManagedHosts.size() > 0)) {
         GtAttr attr = new GtAttr("domain", GtValue.GT_STRING);
         Iterator<String> it = existingDDManagedHosts.iterator();
         while (it.hasNext()) {
            attr.addValue(new GtValue(it.next()));
         }
         GtAttr exist = meta.getAttrList().findAttr("exisiting ddomain name");
         exist.getValueList().valueAt(0).getAttrListValue().addAttr(
               attr);

         exist = meta.getAttrList().findAttr("select existing dd device");
         exist.getValueList().valueAt(0).getAttrListValue().addAttr(
               attr);
      }// Default to new ddsysname
      else {
         GtAttr attr = meta.getAttrList().findAttr("attribute_display");
         attr = attr.getValueList().valueAt(0).getAttrListValue().findAttr(
               "ddsysname radio");
         attr.getValueList().valueAt(0).getAttrListValue().addAttr(
               new GtAttr("select", new GtValue(
                     NetWorkerConstants.GTA_NEW_DD_NAME_STR)));
      }

      // Only the existing CloudBoost name choice is filled. With none, the radio defaults to a new
      // name.
      if ((null != existingCBResources) && (existingCBResources.size() > 0)) {
         GtAttr attr = new GtAttr("domain", GtValue.GT_STRING);
         Iterator<String> it = existingCBResources.iterator();
         while (it.hasNext()) {
            attr.addValue(new GtValue(it.next()));
         }
         GtAttr exist = meta.getAttrList().findAttr("exisiting cloudboost name");
         exist.getValueList().valueAt(0).getAttrListValue().addAttr(
               attr);
      } // Default to new CloudBoost name
      else {
         GtAttr attr = meta.getAttrList().findAttr("attribute_display");
         attr = attr.getValueList().valueAt(0).getAttrListValue().findAttr(
               "cbappliance radio");
         attr.getValueList().valueAt(0).getAttrListValue().addAttr(
               new GtAttr("select", new GtValue(
                     NetWorkerConstants.GTA_NEW_CLOUDBOOST_NAME_STR)));
      }


      // pre-8.0 servers: adjust the AFTD and Data Domain pages
      if (false == isNW80) {
			GtPath gtpath = GtPath.newInstance();

			GtAttr attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/browse or manual/radio_names");
   			attr.getValueList().get(0).setStringValue(NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80);
   			attr.getValueList().get(1).setStringValue(NetWorkerConstants.GTV_MANUAL_AFTD_PRE_80);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/browse or manual/select");
   			// Index 0 of select is given the same value as radio name 0, so browse is the default
   			// choice.
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80), 0);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/browse or manual/help");
   			GtAttr.firstValue(attr).setStringValue(
   				I18N

   							.JI18N(88373,
   							      "<blockquote><strong>Browse storage node</strong> - Use this option to browse the filesystem on the Storage Node.</blockquote><blockquote><strong>Manually enter device paths</strong> - Use this option to enter the device paths by hand.</blockquote>"));

   			GtValue val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/layout/row_spec");
   			// The four "0dlu" rows have zero height and hide what sits there on the pre-8.0 AFTD
   			// config page.
   			val.setStringValue(
   			"8dlu,pref,8dlu,pref,8dlu,pref,8dlu,0dlu,0dlu,0dlu,0dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu");

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/components/aftd.aftd config table/columns");
   			attr.getValueList().remove(2);
   			// The first remove(2) shifts the old column 3 down to index 2, so these two calls drop
   			// the original columns 2 and 3.
   			attr.getValueList().remove(2);

			// Before 8.0, the AFTD device name is read-only.
			attr = gtpath.selectFirstAttr(meta, "/attr_desc/aftd/attr_desc/device_name/flags");
   			attr.getValueList().addValue(new GtValue("ro"));

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/components/aftd.device path");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_config/components/aftd.client direct");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);

			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/card_comments");
   			// Indices are wizard page positions. 3, 6, 8, 10 and 11 get their pre-8.0 comments.
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_COMMENT_PRE_80), 3);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_80), 6);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_ST_NODE_COMMENT_PRE_80), 8);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_CONFIG_COMMENT_PRE_80), 10);
   			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_POOLS_COMMENT_PRE_80), 11);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/ddomain.device storage nodes/help");
   			GtAttr.firstValue(attr).setStringValue(
   				I18N.JI18N(80126,
   				      "Contains a list of selectable Data Domain devices. Select one or more devices to change thier storage nodes."));

   			gtpath = GtPath.newInstance();
			attr = gtpath.selectFirstAttr(meta, "/attr_desc/ddomain/attr_desc/device device name/control");
   			attr.getValueList().get(0).setStringValue("SingleText");

			attr = gtpath.selectFirstAttr(meta, "/attr_desc/ddomain/attr_desc/manual device name/control");
   			attr.getValueList().get(0).setStringValue("SingleText");

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/layout/row_spec");
   			// Rows 6 to 9 are "0dlu", so they take no height and the rows placed there do not
   			// show.
   			val.setStringValue(
   			"8dlu,pref,8dlu,pref,8dlu,0dlu,0dlu,0dlu,0dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,8dlu,pref,3dlu,pref,8dlu,pref,3dlu,pref,8dlu");

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/layout/row_groups");
   			// These are the 1-based numbers of the "pref" rows in the row_spec above (2, 4, 10 …
   			// 26). Change both strings together.
   			val.setStringValue("{{2,4,10,12,14,16,18,20,22,24,26}}");

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/aftd.aftd storage is remote");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);


			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/aftd.aftd network path");
   			attr = val.getAttrListValue().getAttr("help");
   			val.getAttrListValue().remove(attr);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_browse/components/aftd.browse path/help");
   			GtAttr.firstValue(attr).setStringValue(
   				I18N.JI18N(80139,
   				      "Browse the Storage Node Filesystem and select one or more folders to configure as AFTDs."));

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_browse/components/ddomain.device tree/is cb enabled");
   			// Entries 1 and 2 of the device tree list are set to false. The AFTD browse list below
   			// uses entries 2 and 3.
   			attr.getValueList().setElementAt(new GtValue(false), 1);
   			attr.getValueList().setElementAt(new GtValue(false), 2);

			attr = gtpath.selectFirstAttr(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_browse/components/aftd.browse path/is cb enabled");
   			attr.getValueList().setElementAt(new GtValue(false), 2);
   			attr.getValueList().setElementAt(new GtValue(false), 3);

		}

      // Before 8.1, fibre channel options, the NFS and UID comments, and the matching table column
      // are removed.
      if(isNW81 == false){
       	 GtPath gtpath = GtPath.newInstance();
		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components");

			GtAttr attr = val.getAttrListValue().getAttr("fibre channel options");
			val.getAttrListValue().remove(attr);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/layout/row_spec");
			val.setStringValue("8dlu,pref,8dlu,pref,8dlu,pref,8dlu");


			GtValueList valList = gtpath.selectValues(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/ddomain.device storage nodes/columns");
			// Removes the sixth column of the storage nodes table.
			valList.removeElementAt(5);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/ddomain.device storage nodes/components");
			attr = val.getAttrListValue().getAttr("enable fibre channel");
			val.getAttrListValue().remove(attr);


			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/card_titles");
			// Index 6 is the storage nodes page in titles, sidebar and comments alike.
			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE_PRE_81), 6);

			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/sidebar_contents");
			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR_PRE_81), 6);

			attr = gtpath.selectFirstAttr(meta, "/display_desc/attribute_display/card_comments");
			// For a server before 8.0, this overwrites the pre-8.0 comment written at the same
			// index 6 earlier, so the pre-8.1 text wins.
			attr.getValueList().setElementAt(new GtValue(NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_81), 6);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components");
			attr = val.getAttrListValue().getAttr("aftd_nfs_comment");
			val.getAttrListValue().remove(attr);

			val = gtpath.selectFirstValue(meta,
					"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components");
			attr = val.getAttrListValue().getAttr("aftd_uid_comment");
			val.getAttrListValue().remove(attr);

			// Only an 8.0 server reaches this. Before 8.0, the "help" attr of the network path was
			// already removed, and getAttr would find nothing.
			if(isNW80 == true){
				val = gtpath.selectFirstValue(meta,
						"/display_desc/attribute_display/components/devwiz_page_aftd_st_node/components/aftd.aftd network path");
				attr = val.getAttrListValue().getAttr("help");
				attr.getValueList().getFirstValue().setStringValue(I18N.JI18N(87945,"The network path to the remote storage. For example a CIFS share path."));
			}
      }

      if(false == isNW82)
      {
    	GtPath gtpath = GtPath.newInstance();

	  GtAttrList al = meta.getAttrList().findAttr("attribute_display").
						getValueList().valueAt(0).getAttrListValue();
	  GtAttr attr = al.findAttr("dd SMT pane");

      // The pane is removed only when attribute_display lists it.
      if(attr != null)
	  {
   		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_host/components");

   		attr = val.getAttrListValue().getAttr("dd SMT pane");
   		val.getAttrListValue().remove(attr);
	  }
      }

      // remove the ProtectPoint device type choice
      if(false == isNW90)
      {
    	GtPath gtpath = GtPath.newInstance();

	  GtAttrList al = meta.getAttrList().findAttr("attribute_display").
						getValueList().valueAt(0).getAttrListValue();
	  GtAttr attr = al.findAttr("choose device type");

      if(attr != null)
	  {
   		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      	if(val.getAttrListValue().getAttr("radio_names") != null){
      		GtValueList vl = val.getAttrListValue().getAttr(
      				"radio_names").getValueList();
      		// Finds the ProtectPoint radio entry and removes it before 9.0.
      		for(int i=0 ; i < vl.size() ; i++){
      			if(vl.get(i).getStringValue().equals(
      					NetWorkerConstants.GTV_TYPE_PROTECTPOINT)){
      				vl.remove(i);

      				val = gtpath.selectFirstValue(meta,
      						"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      				if(val != null){
         			   	vl = val.getAttrListValue().getValueListForAttr(
         			   			"components");
      					// The same index i is removed from the components list, so radio_names and
      					// components must stay parallel, entry for entry.
      					vl.remove(i);
      				}
      				// Stop after the first removal, because the list has shrunk and i no longer
      				// lines up with the later entries.
      				break;
      			}
      		}
     	}
	  }
      }

      //DDBoost Management Credentials
      if(isNW91 == false){
    	 // Before 9.1, the DD Boost management credentials pane is removed. Unlike the retention
    	 // lock case, nothing checks here that it exists.
    	 GtPath gtpath = GtPath.newInstance();
	 	 GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_host/components");
		 GtAttrList al = val.getAttrListValue();
		 GtAttr attr = al.getAttr("ddboost management cred pane");
		 al.remove(attr);

      }

      //Cloud Boost and Cloud Tier
      int ver = (Integer) getServiceProvider().getProperty("version");

      // A version of 99999 skips this block, so every device type choice stays.
      if(ver != 99999)
      {
    	GtPath gtpath = GtPath.newInstance();

	  GtAttrList al = meta.getAttrList().findAttr("attribute_display").
					 getValueList().valueAt(0).getAttrListValue();
	  GtAttr attr = al.findAttr("choose device type");

      if(attr != null)
	  {
   		GtValue  val = gtpath.selectFirstValue(meta,
				"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      	if(val.getAttrListValue().getAttr("radio_names") != null){
      		GtValueList vl = val.getAttrListValue().getAttr(
      				"radio_names").getValueList();
      		for(int i=0 ; i < vl.size() ; i++){
      			// && binds tighter than ||, so this reads (ver < 9010 and CloudBoost) or (ver <
      			// 9100 and CloudTier). For example, ver 9050 keeps CloudBoost and drops CloudTier.
      			if(ver < 9010 && vl.get(i).getStringValue().equals(
						NetWorkerConstants.GTV_TYPE_CLOUDBOOST) ||
						((ver < 9100) && vl.get(i).getStringValue().equals(
						NetWorkerConstants.GTV_TYPE_CLOUDTIER))
	   			 ){
      				vl.remove(i);

      				val = gtpath.selectFirstValue(meta,
      						"/display_desc/attribute_display/components/devwiz_page_pick_type/components/choose device type");

      				if(val != null){
         			   	vl = val.getAttrListValue().getValueListForAttr(
         			   			"components");
      					// Removes the same index i from components to keep it parallel with
      					// radio_names.
      					vl.remove(i);
      				}
      				// Only the first matching device type is removed in one pass, since the list
      				// has shrunk under the loop.
      				break;
      			}
      		}
     	}
	  }
      }

      //Data Domain Retention Lock
      if(isNW92 == false){
    	 GtPath gtpath = GtPath.newInstance();
	 	 GtValue  val = gtpath.selectFirstValue(meta,
     					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components");
		 GtAttrList al = val.getAttrListValue();
		 GtAttr attr = al.getAttr("data domain retention lock pane");
		 if(attr != null){
		 	al.remove(attr);
		 }
      }
      else if(isNW92 == true && NetWorkerUtil.isNW93(getServiceProvider()) == false){
       	 GtPath gtpath = GtPath.newInstance();
	 	 GtValue  val = gtpath.selectFirstValue(meta,
	 					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/data domain retention lock pane/components/data domain retention lock card/components");
		 GtAttrList al = val.getAttrListValue();
		 GtAttr attr = al.getAttr("data domain retention lock type card");
		 if(attr != null){
			 al.remove(attr);
		 }

		// Remove the ddomain.minumum retention lock period
		attr = al.getAttr("ddomain.minumum retention lock period");
		if (null != attr) {
			al.remove(attr);
		}

		// Remove the ddomain.maximum retention lock period
		attr = al.getAttr("ddomain.maximum retention lock period");
		if (null != attr) {
			al.remove(attr);
		}

      }else{
         	 GtPath gtpath = GtPath.newInstance();
    	 	 GtValue  val = gtpath.selectFirstValue(meta,
    	 					"/display_desc/attribute_display/components/devwiz_page_storage_nodes/components/data domain retention lock pane/components/data domain retention lock card/components");
    		 GtAttrList al = val.getAttrListValue();

    		 GtAttr attr = al.getAttr("ddomain.minumum retention lock period");
    		 if (null != attr) {
    			al.remove(attr);
    		 }

    		 attr = al.getAttr("ddomain.maximum retention lock period");
    		 if (null != attr) {
    			al.remove(attr);
    		 }

    		 isComplianceSupported = true;

      }

      // The Data Domain domain pages are added only for 9.0 and later.
      if(isNW90) {
      	getDDDomainPagesMeta(meta);
      }

      // apply rebranding to the whole meta object
      Rebrand.convertObject(meta, null);

      return meta;
   }

	/**
	 * Queries the NSR Data Domain resources of the selected node and collects their names. Each
	 * call starts from a new, empty set. A failed query leaves the names gathered so far and
	 * prints the stack trace.
	 */
	private void retrieveExistingDDRapResources() {
		existingDDRapResources = new TreeSet<String>();

		GtObjectList res = null;
		GtAttrList showList = new GtAttrList();
		NetWorkerResourceNode rnode = (NetWorkerResourceNode) getSelection();
		showList.addAttr(new GtAttr("name", new GtValue("string")));
		try {
			res = rnode.performRapQuery("NSR Data Domain", null,
					"networker/query_resources", showList);

			for (int i = 0; i < res.size(); i++) {
				GtObject obj = res.objectAt(i);
				GtValue name = obj.getAttrList().getSingleValueForAttr("name");
				// Resources without a name are skipped.
				if (name != null) {
					existingDDRapResources.add(name.getStringValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
        }
   }

    /**
     * Does nothing if the metadata has no "ddboost pane". The relabeling is done on a copy, so the
     * meta passed in is never changed.
     */
    public void getDDDomainPagesMeta(GtObject meta) {

        GtPath gtpath = GtPath.newInstance();
        GtAttrList al = meta.getAttrList().findAttr("attribute_display").
                        getValueList().valueAt(0).getAttrListValue();
        if (al.findAttr("ddboost pane") == null)
            return;

        GtObject tmpMeta = meta.makeCopy();
        al = tmpMeta.getAttrList().findAttr("attribute_display").
                    getValueList().valueAt(0).getAttrListValue();
        // These are taken before relabeling, so ddBoostDisplayNames holds the DD Boost labels and
        // vDiskDisplayNames holds the vdisk labels for the same four attributes.
        ddBoostDisplayNames.add(al.findAttr("ddboost pane").makeCopy());
        ddBoostDisplayNames.add(al.findAttr("ddomain.ost username").makeCopy());
        ddBoostDisplayNames.add(al.findAttr("ddomain.ost password").makeCopy());
        ddBoostDisplayNames.add(al.findAttr("ddomain.device storage unit").makeCopy());

        GtValue val = gtpath.selectFirstValue(tmpMeta,
                "/display_desc/attribute_display/components/devwiz_page_host"
                + "/components/ddboost pane");
        // The vdisk labels and the three table metas are set only when the pane has a
        // display_name. Otherwise the table metas keep their earlier values.
        if ((val != null) && (val.getAttrListValue().getSingleValueForAttr("display_name") != null))
        {
            val.getAttrListValue().getSingleValueForAttr("display_name").setStringValue(
                    I18N.JI18N(144029, "vdisk Credentials"));

            val = gtpath.selectFirstValue(tmpMeta,
                    "/display_desc/attribute_display/components/devwiz_page_host/components/ddboost pane"
                    + "/components/ddomain.ost username/display_name");
            val.setStringValue(I18N.JI18N(144030, "vdisk User Name"));

            val = gtpath.selectFirstValue(tmpMeta,
                    "/display_desc/attribute_display/components/devwiz_page_host/components/ddboost pane"
                    + "/components/ddomain.ost password/display_name");
            val.setStringValue(I18N.JI18N(144031, "vdisk Password"));


            val = gtpath.selectFirstValue(tmpMeta,
                    "/display_desc/attribute_display/components/devwiz_page_browse"
                    + "/components/ddomain.device storage unit/display_name");
            val.setStringValue(I18N.JI18N(78482, "Disk Pool"));

            al = tmpMeta.getAttrList().findAttr("attribute_display").getValueList().
                        valueAt(0).getAttrListValue();
            vDiskDisplayNames.add(al.findAttr("ddboost pane").makeCopy());
            vDiskDisplayNames.add(al.findAttr("ddomain.ost username").makeCopy());
            vDiskDisplayNames.add(al.findAttr("ddomain.ost password").makeCopy());
            vDiskDisplayNames.add(al.findAttr("ddomain.device storage unit").makeCopy());

            // The table metas are copied after relabeling, so they carry the vdisk version of the
            // metadata.
            deviceResultsTableMeta = al.findAttr("ddomain.device results").makeCopy();
            devicePoolsTableMeta = al.findAttr("ddomain.device pools").makeCopy();
            deviceStorageNodesTableMeta = al.findAttr("ddomain.device storage nodes").makeCopy();
        }
    }

    public GtObject getWizardInstance() {

        GtObject instance = new GtObject();
        GtAttrList al = new GtAttrList();
        GtAttrList alct = new GtAttrList();

        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        // With a Data Domain node, its own name is used. With the folder, the name comes from the
        // first selected table row. With no selection, nothing is preselected.
        if (node instanceof DevicesNWDataDomainFolder ||
             node instanceof DevicesNWDataDomainNode) {
            String name=null;
            if (node instanceof DevicesNWDataDomainNode) {
                name = node.getNodeName();
            }
            else {
                GtAttr attr = node.getPanel().getSelection("table_display");
                if (attr!=null) {
                    name = attr.getValueList().valueAt(0).getAttrListValue().
                               getSingleValueForAttr("name").getStringValue();
                }
            }
            if (name!=null) {
                // Select the existing data domain in the configuration page
                // if it is selected in the tree.
                al.addAttr(new GtAttr("exisiting ddomain name", new GtValue(name)));
                alct.addAttr(new GtAttr("select existing dd device", new GtValue(name)));
            }
        }
        al.addAttr(new GtAttr("use pools", new GtValue(true)));
        al.addAttr(new GtAttr("backup or clone", new GtValue("Backup")));
        al.addAttr(new GtAttr("pools label", new GtValue(true)));
        al.addAttr(new GtAttr("gather usage", new GtValue(true)));
        al.addAttr(new GtAttr("snmp traps", new GtValue(true)));
        al.addAttr(new GtAttr("aftd storage is remote", new GtValue(false)));
        instance.addAttr(new GtAttr("ddomain", new GtValue(al)));
        GtAttrList alcb = new GtAttrList();

        alcb.addAttr(new GtAttr("configure media cloudboost", new GtValue(true)));
        alcb.addAttr(new GtAttr("select type cloudboost", new GtValue("Backup")));
        alcb.addAttr(new GtAttr("pools label", new GtValue(true)));
        alcb.addAttr(new GtAttr("mount label cloudboost", new GtValue(true)));
        instance.addAttr(new GtAttr("cloudboost", new GtValue(alcb)));

        alct.addAttr(new GtAttr("cloudtier use pools", new GtValue(true)));
        alct.addAttr(new GtAttr("pools label", new GtValue(true)));
        alct.addAttr(new GtAttr("cloudtier mount label", new GtValue(true)));
        instance.addAttr(new GtAttr("cloudtier", new GtValue(alct)));

        return instance;
    }

    public void setWizardPageMap() {

        boolean cloudtier =
                (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDTIER));
        boolean cloudBoost =
                (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST));
        boolean aftd =
                (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_AFTD));
        boolean browse =
                (getPanel().isRadioSelectedInPanel("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE));
        // The radio value for the AFTD browse choice differs with isNW80, so the flag must be set
        // before the page map is built.
        boolean browseAftd =
                (getPanel().isRadioSelectedInPanel("browse or manual",  ((isNW80 == true) ? NetWorkerConstants.GTV_BROWSE_AFTD : NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80)));

        boolean browseCloudBoost =
                (getPanel().isRadioSelectedInPanel("configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST));

        boolean browseCloudTier =
                (getPanel().isRadioSelectedInPanel("cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE));

        // Entries 0 to 23 start as i + 1, so each page is followed by the next one until a branch
        // below reroutes it. Entry 24 is set to -1 after the branches, so no branch needs to write
        // it. Entries for pages the chosen path never reaches are set to -2.
        pageMap = new int[DATA_DOMAIN_PAGES];
        for (int i = 0; i < (DATA_DOMAIN_PAGES - 1); i++) {
            pageMap[i] = i + 1;
        }

        // DD Boost and ProtectPoint are checked before the device type radio buttons, so they
        // override any AFTD, CloudBoost or Cloud Tier selection. Example: browse with labeling
        // gives 0, 1, 2, 3, 5, 6, 7, 23. Browse with noLablingNeeded skips page 5 as well.
        if (isDDBoost() || isProtectPoint())
        {
            if(browse) {
                if (noLablingNeeded) {
                    pageMap[3] = 6;
                    pageMap[5] = -2;
                }
                else {
                    pageMap[3] = 5;
                }
                pageMap[4] = -2;
            } else {
                pageMap[2] = 4;
                pageMap[3] = -2;
                if (noLablingNeeded) {
                    pageMap[4] = 6;
                    pageMap[5] = -2;
                }
                else {
                    pageMap[4] = 5;
                }
            }
            pageMap[7] = 23;
            pageMap[8] = -2;
            pageMap[9] = -2;
            pageMap[10] = -2;
            pageMap[11] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            pageMap[15] = -2;
            pageMap[16] = -2;
            pageMap[17] = -2;
            pageMap[18] = -2;
            pageMap[19] = -2;
            pageMap[20] = -2;
            pageMap[21] = -2;
            pageMap[22] = -2;
        }
        else if(aftd) {
            pageMap[0] = 8;
            if(!browseAftd) {
                pageMap[8] = 10;
                pageMap[9] = -2;
            }
            if (noLablingNeeded) {
                pageMap[10] = 23;
                pageMap[11] = -2;
            }
            else {
                pageMap[11] = 23;
            }
            pageMap[1] = -2;
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = -2;
            pageMap[7] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            pageMap[15] = -2;
            pageMap[16] = -2;
            pageMap[17] = -2;
            pageMap[18] = -2;
            pageMap[19] = -2;
            pageMap[20] = -2;
            pageMap[21] = -2;
            pageMap[22] = -2;
        }
        else if (cloudBoost){
            pageMap[0] = 12;
            pageMap[12] = 13;
            if (browseCloudBoost) {
                pageMap[13] = 14;
                pageMap[15] = -2;
                if (noLablingNeeded){
                    pageMap[14] = 23;
                    pageMap[16] = -2;
                }
                else {
                    pageMap[14] = 16;
                    pageMap[16] = 23;
                }
            }else {
                pageMap[13] = 15;
                pageMap[14] = -2;
                if (noLablingNeeded)
                {
                    pageMap[15] = 23;
                    pageMap[5] = -2;
                }else {
                    pageMap[15] = 16;
                    pageMap[16] = 23;
                }
            }
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = -2;
            pageMap[7] = -2;
            pageMap[8] = -2;
            pageMap[9] = -2;
            pageMap[10] = -2;
            pageMap[11] = -2;
            pageMap[17] = -2;
            pageMap[18] = -2;
            pageMap[19] = -2;
            pageMap[20] = -2;
            pageMap[21] = -2;
            pageMap[22] = -2;

        } else if(cloudtier) {
            pageMap[0] = 17;
            if (browseCloudTier) {
                pageMap[17] = 19;
                pageMap[18] = -2;
                if (noLablingNeeded) {
                    pageMap[19] = 21;
                    pageMap[20] = -2;
                }
                else {
                    pageMap[19] = 20;
                    pageMap[20] = 21;
                }
                 pageMap[18] = -2;
            } else {
                pageMap[17] = 18;
                pageMap[19] = -2;
                if (noLablingNeeded) {
                    pageMap[18] = 21;
                    pageMap[20] = -2;
                }
                else {
                    pageMap[18] = 20;
                    pageMap[20] = 21;
                }
            }
            pageMap[21] = 22;
            pageMap[22] = 23;
            pageMap[1] = -2;
            pageMap[2] = -2;
            pageMap[3] = -2;
            pageMap[4] = -2;
            pageMap[5] = -2;
            pageMap[6] = -2;
            pageMap[7] = -2;
            pageMap[8] = -2;
            pageMap[9] = -2;
            pageMap[10] = -2;
            pageMap[11] = -2;
            pageMap[12] = -2;
            pageMap[13] = -2;
            pageMap[14] = -2;
            pageMap[15] = -2;
            pageMap[16] = -2;


        }
        pageMap[24] = -1;
        wizard.setNewPageMap(pageMap, -3);
        // The storage node and SNMP pages are marked as not loaded because a new path may show
        // them with different inputs.
        loadedSNDomain= false;
        loadedCloudTierSNDomain= false;
        loadedSNMPPage= false;
    }

    public void clearDevicesTable(boolean configPage) {

        // updatingField is held true while the panel is rewritten. It is then restored, not
        // cleared, so a caller that already set it keeps it set.
        boolean prevUpdatingField= updatingField;
        updatingField= true;
        // This resets labeling to needed. The page map is rebuilt at the end of this method to
        // match.
        noLablingNeeded = false;
        currentDeviceList.clear();
        currentDeviceList.defaultPoolName= null;
        currentDeviceList.defaultClonePoolName= null;

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("use pools",new GtValue(true)));
        al.addAttr(new GtAttr("device device name", GtValue.GT_STRING));
        al.addAttr(new GtAttr("device storage unit", GtValue.GT_STRING));
        al.addAttr(new GtAttr("disk pool", GtValue.GT_STRING));
        al.addAttr(new GtAttr("gather usage", new GtValue(true)));
        al.addAttr(new GtAttr("snmp traps", new GtValue(true)));
        // The same attr object is written to every field below, so they all take their values from
        // this one list.
        GtAttr attr = new GtAttr("ddomain", new GtValue(al));
        getPanel().setAttr("ddomain.device device name", attr);
        getPanel().setAttr("ddomain.device storage unit", attr);
        getPanel().setAttr("ddomain.disk pool", attr);
        getPanel().setAttr("ddomain.use pools", attr);
        getPanel().setAttr("ddomain.manual device name", attr);
        getPanel().setAttr("ddomain.manual storage unit", attr);
        getPanel().setAttr("gather usage", attr);

        // Only a reset from the configuration page drops the Data Domain tree, retention lock,
        // Fibre Channel and SNMP state. Otherwise those settings and the results tables are kept.
        if (configPage) {
            preloadSNMPPage(true);

            loadedDataDomainTree = false;
            retentionLockConfigured = false;
            fcSupportChecked = false;
            disableFC= false;
            fcHostName= null;

            getPanel().setAttr("snmp traps", attr);
            getPanel().setSelection("ddomain.device tree", new GtAttr("clear_selection", new GtValue(true)));
            currentDeviceList.refreshTable(null, "ddomain.device results", "device results", true);
            currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results", true);
        }
        currentDeviceList.refreshTable(null, "ddomain.device pools", "device pools", true);
        currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes", false);
        // Pages past the current one count as unvisited again, so the user has to go through them
        // with the cleared data.
        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();

        updatingField=prevUpdatingField;
    }

    public void setStorageUnitName() {

        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        GtAttrList showList= new GtAttrList();
        GtAttrList query= new GtAttrList();

        showList.addAttr(new GtAttr("name", new GtValue("string")));
        try {
            // Only the first NSR resource is used. With no result, or on any exception, the
            // storage unit names keep their earlier values.
            GtObjectList res= node.performRapQuery("NSR", query, "networker/query_resources", showList);
            if ((res==null) || (res.size()==0))
                return;

            GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("name");
            String tmp= val.getStringValue();
            // The name is cut at the first dot and then to at most 50 characters. For example,
            // "abc.def.ghi" gives "abc".
            if (tmp.indexOf('.') >= 0) {
                tmp= tmp.substring(0, tmp.indexOf('.'));
            }
            if (tmp.length() > 50) {
                tmp= tmp.substring(0, 50);
            }

            // All four names get the same value. The defaults are what resetStorageUnitName goes
            // back to when SMT is not configured.
            storageUnitName= tmp;
            storageUnitNameDefault= tmp;
            cloudtierStorageUnitName= tmp;
            cloudtierStorageUnitNameDefault= tmp;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without change if the SMT attribute or its value is missing.
     */
    public void resetStorageUnitName() {

        GtAttr attr= getPanel().getAttr("ddomain.SMT configured");
        if (attr==null)
            return;

        GtValue val = attr.getValueList().getFirstValue().getAttrListValue().
                        getSingleValueForAttr("SMT configured");
        if (val == null)
            return;
        if (val.getBooleanValue()) {
            String selSU= getSMTConfiguredStorageUnit();
            // The device table is cleared only when the storage unit name actually changes.
            // Clearing also resets the furthest page and the page map.
            if (!storageUnitName.equals(selSU)) {
                storageUnitName= selSU;
                clearDevicesTable(true);
            }
        } else {
            if (!storageUnitName.equals(storageUnitNameDefault)) {
                storageUnitName= storageUnitNameDefault;
                clearDevicesTable(true);
            }
        }
    }

    /*
     * Wizard action for adding new NetWorker devices.
     */

    ///////////////////////////////////////////////////////////////////////////
    // Implementation
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This is the central point of control for the wizard.  We process all wizard page navigation, 1st page information retrieval,
     * and table and list manipulation
     *
     * @param   e
     *          the event received from the wizard.
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {
        // Sign-on and sign-off events are handled outside the try, so tree displays can register
        // whether or not a wizard is open. Every other event is ignored once wizard is null, which
        // Finish and Cancel set.
        if (!e.getCommand().equals("info_signed_on")
                && !e.getCommand().equals("info_signed_off")
                && wizard != null) {
            // Any exception thrown by the handling below reaches the catch at the end, which shows
            // it in a dialog and cancels the event. A throw is therefore how a step refuses a Next
            // or sidebar move with a message.
            try {
                // Next is dispatched on the name of the page being left. Each branch checks that
                // page and prepares the page that comes after it for the chosen device type.
                if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pick_type")) {
                        // The native branch covers AFTD, CloudBoost and CloudTier; DD Boost and
                        // ProtectPoint go to the else branch. If none of the three native tests
                        // matches, nothing is prepared here.
                        if (!isDDBoost() && !isProtectPoint()) {    // Native Device Selected
                            if (getPanel().isRadioSelectedInPanel(
                                    "choose device type", NetWorkerConstants.GTV_TYPE_AFTD
                            )) {
                                showAFTDStNodePage();
                                processAFTDStNodePage(false, false);
                            } else if (isCloudBoost()) {
                                processChecklistPage();
                            } else if (isCloudTier()) {
                                // CloudTier checks the DD RAP resources before the storage node
                                // count. Any exception from either check cancels the move off the
                                // type page.
                                verifyExistenceOfDDRapResources(e);

                                // With zero storage nodes, the exception is shown by the catch and
                                // the move off the type page is cancelled.
                                if (storageNodes.size() == 0) {
                                    throw new Exception(
                                            I18N.JI18N(88376, "There are no defined storage nodes on this server.")
                                    );
                                }
                                processCloudTierConfigurationPage(e);
                            }
                        } else {    // DD Boost or ProtectPoint Selected
                            // DD Boost and ProtectPoint devices need at least one storage node. An
                            // empty list stops the wizard on the type page.
                            if (storageNodes.size() == 0) {
                                throw new Exception(
                                        I18N.JI18N(88376, "There are no defined storage nodes on this server.")
                                );
                            }

                            updateDDDomainPagesMeta();

                            processChecklistPage();

                            // Forces retention lock status to be fetched again, since a new pass
                            // may target a different DD system.
                            prevRetentionLockStatusRetrieved    =   false;
                            existingRetentionLockStatus         =   false;

                            // The retention lock type radio is hidden by sending a nested meta
                            // update. The component name maps to an attribute list holding
                            // "visible" set to false.
                            if (!isComplianceSupported) {
                                GtAttr attr1    = new GtAttr(
                                        "visible", new GtValue(false)
                                );

                                GtAttrList al1  =   new GtAttrList();
                                al1.addAttr(attr1);

                                attr1   = new GtAttr(
                                        "data domain retention lock type radio", new GtValue(al1)
                                );
                                getPanel().updateMeta(attr1);
                            }

                            // Per-host caches from an earlier pass are dropped. RAP attributes and
                            // retention lock data are then looked up fresh for the system chosen
                            // on this pass.
                            dataDomainRapAttributes.clear();
                            ddRetentionLockInfo.clear();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_checklist")
                    ) {
                        processHostPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_host")
                    ) {
                        // The storage unit name is reset before the browse or manual page is built
                        // from the host page values.
                        resetStorageUnitName();

                        // Recomputed on every Next from the host page. A flag that the storage
                        // nodes page turned off is switched back on when the user returns here and
                        // picks a system that qualifies. ProtectPoint never qualifies, and DD
                        // Boost qualifies only at DD OS 6.0 or later.
                        if (isProtectPoint()
                                || (isDDBoost() && !isDDOSOfRequiredVersion(getDDSystemName(), "6.0", false))) {
                            useDDRetentionLockFeature = false;
                            // The retention lock components are hidden or shown to match the flag
                            // just set. The storage nodes page then offers the checkbox only when
                            // its checks can run.
                            hideDDRLComponents(false);
                        } else {
                            useDDRetentionLockFeature = true;
                            hideDDRLComponents(true);
                        }

                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE
                        )) {
                            processBrowsePage(e);
                        } else {
                            processManualPage(e);
                        }

                        // If building the browse or manual page cancelled the event, the host page
                        // is processed again so it matches the state the user stays on.
                        if (e.isCanceled()) {
                            processHostPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_browse")
                    ) {
                        // On NetWorker 19.1 with DD Boost, an invalid device list cancels the
                        // move. The steps below still run after the cancel, because there is no
                        // return here.
                        if (NetWorkerUtil.isNW191(getServiceProvider()) && isDDBoost()) {
                            if (!validateDDDevicesList()) {
                                e.cancelEvent();
                            }
                        }

                        // Retention lock data is prepared only when isNW92 is set. The same step
                        // is repeated for the manual route below.
                        if (isNW92) {
                            preProcessDDRetentionLockData();
                        }

                        // When no labeling is needed, the pools page is skipped and the storage
                        // nodes page follows directly. Back from storage nodes mirrors this
                        // choice.
                        if (!noLablingNeeded) {
                            showPoolsPage();
                            processPoolsPage();
                        } else {
                            showStorageNodesPage();
                            processStoragNodesPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_manual")
                    ) {
                        if (isNW92) {
                            preProcessDDRetentionLockData();
                        }

                        if (!noLablingNeeded) {
                            showPoolsPage();
                            processPoolsPage();
                        } else {
                            showStorageNodesPage();
                            processStoragNodesPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_pools")
                    ) {
                        // New pool names are checked before the labeling check. A thrown exception
                        // cancels the move through the catch.
                        validateNewPoolNames();

                        if (ensureDataDomainPoolsAreEnabledForLabeling()) {
                            showStorageNodesPage();
                            processStoragNodesPage();
                            // Applies the storage node radio state as soon as the page is shown,
                            // so its dependent fields match the current selection.
                            handleSNDataChanged("sn_radio_pane");
                        } else {
                            e.cancelEvent();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_storage_nodes")
                    ) {
                        // useDDRetentionLockFeature was decided when leaving the host page: false
                        // for ProtectPoint and for DD Boost below DD OS 6.0. Those setups skip
                        // every retention lock check here. A null checkbox value also skips them
                        // and goes straight to the storage node step.
                        if (useDDRetentionLockFeature) {
                            GtValue val =   getPanel().getValueForAttrInPanel(
                                    "ddomain.enable retention lock",
                                    "enable retention lock"
                            );

                            if (val != null) {
                                if (isComplianceSupported) {
                                    // With compliance support, unchecking the box turns the
                                    // feature off without asking. The flag stays off until the
                                    // host page is left again with Next.
                                    if (!val.getBooleanValue()) {
                                        useDDRetentionLockFeature = false;
                                    }
                                } else {
                                    // Without compliance support, an unchecked box asks the user
                                    // to confirm. Only an explicit No turns the feature off; any
                                    // other result keeps it on, and the checks below still run.
                                    if (!val.getBooleanValue()) {
                                        String[] buttons    =   new String[2];
                                        buttons[0]          =   GwtDialog.YES_BUTTON;
                                        buttons[1]          =   GwtDialog.NO_BUTTON;

                                        // The confirmation text is formatted with no arguments.
                                        Object[] arguments  =   new Object[0];
                                        String question =
                                            GstMessageFormat.format(
                                                NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_CONFIRM_CONFIG_RL,
                                                arguments
                                        );

                                        GwtDialog dialog =   new GwtDialog(
                                                getServiceProvider(),
                                                I18N.JI18N(17170, "Question"),
                                                true,
                                                question,
                                                buttons,
                                                buttons,
                                                null,
                                                GwtDialog.YES_BUTTON,
                                                null,
                                                (GtObject)GwtDialog.messageDialogMeta.clone(),
                                                null
                                        );

                                        dialog.show();

                                        // The flag is cleared only on No. A Yes leaves it true,
                                        // which is the case the condition below treats as
                                        // "unchecked but still checked against the DD system".
                                        if (dialog.getResult().equals(GwtDialog.NO_BUTTON)) {
                                            useDDRetentionLockFeature = false;
                                        }
                                    }
                                }   //@if (isComplianceSupported)

                                // Retention lock checks run only while the feature is still
                                // wanted. With compliance support, an unchecked box has already
                                // turned the feature off, so only a checked box gets here. Without
                                // it, the condition comes down to: box checked, or box unchecked
                                // and the user answered Yes to the prompt above. Answering No
                                // cleared useDDRetentionLockFeature, so that case drops out.
                                if ((isComplianceSupported && useDDRetentionLockFeature)
                                        || (!isComplianceSupported && ((useDDRetentionLockFeature && !val.getBooleanValue()) || val.getBooleanValue()))) {
                                    String hostname =   getDDSystemName();
                                    boolean isValidDDVersion    =
                                        isDDOSOfRequiredVersion(
                                                hostname, "6.0", true
                                        );

                                    // A DD system below 6.0 cancels the move and returns. The
                                    // storage node check, the duplicate check and the SNMP page
                                    // setup below are skipped, so the wizard does not advance.
                                    if (!isValidDDVersion) {
                                        e.cancelEvent();
                                        return;
                                    }

                                    // The map is filled for the current DD system and then read
                                    // back by the same host name. The lookup below depends on
                                    // populateDataDomainRapAttributesMap keying its entries by
                                    // that name.
                                    populateDataDomainRapAttributesMap(getDDSystemName());
                                    HashMap<String, String> singleDDMap   = dataDomainRapAttributes.get(hostname);
                                    // No entry for this host after populating shows the
                                    // missing-resource error, cancels the move and returns, so
                                    // nothing further on this page is processed.
                                    if (singleDDMap == null) {
                                        GwtDialog.exceptionDialog(getServiceProvider(),
                                                new Exception(NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_RESOURCE_ERROR));
                                        e.cancelEvent();
                                        return;
                                    }

                                    //TODO: remove hardcoded value.
                                    if (singleDDMap != null && singleDDMap.size() < 4) {
                                        e.cancelEvent();

                                        GwtDialog.exceptionDialog(
                                                getServiceProvider(), new Exception(
                                                        NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_ATTRIBUTES_ERROR
                                                )
                                        );

                                        e.cancelEvent();

                                        return;
                                    }
                                }
                            }
                        }

                        // Duplicate detection and SNMP page setup run only when the enabled-state
                        // check for the chosen storage nodes passes.
                        if (processStNodeEnabledStateForNonAFTD(e)) {
                            areThereDuplicateDevices();

                            preloadSNMPPage(false);
                            processSNMPPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_snmp")
                    ) {
                        processReviewPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_st_node")
                    ) {
                        // The browse/manual radio value compared here depends on isNW80, so the
                        // matching constant must be kept in step with that flag.
                        if (processStNodeEnabledStateForAFTD(e)) {
                            if (getPanel().isRadioSelectedInPanel(
                                    "browse or manual",
                                    isNW80? NetWorkerConstants.GTV_BROWSE_AFTD : NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80
                            )) {
                                processAFTDBrowsePage(e);
                            } else {
                                // Manual Entry.
                                makeManualAFTDDevices();
                                showAFTDConfigPage();
                                processAFTDConfigPage();
                            }
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_browse")
                    ) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();

                        // Session values are checked after the config page is rebuilt, so the
                        // check sees the current device rows.
                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                },
                                true
                        );
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_config")
                    ) {
                        // Without labeling, the AFTD pools page is skipped and the review page is
                        // prepared directly. Back from review follows the same rule.
                        if (!noLablingNeeded) {
                            showAFTDPoolsPage();
                            processAFTDPoolsPage();
                        } else {
                            processAFTDReviewPage();
                        }

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                },
                                true
                        );
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_aftd_pools")
                    ) {
                        if (ensureAFTDPoolsAreEnabledForLabeling()) {
                            processAFTDReviewPage();
                        } else {
                            e.cancelEvent();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloud_checklist")
                    ) {
                        handleCBApplianceNameChanged(e);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudboost_configuration")
                    ) {
                        // The page map is refreshed before the configuration page is processed, so
                        // browse or manual pages match the current radio choice.
                        setWizardPageMap();

                        processCloudBoostConfigurationPage(e, true);

                        // An unsupported CloudBoost client version is written to the debug log at
                        // level 1. The move is cancelled, and returning here skips building the
                        // browse or manual page.
                        boolean isValidCBVer =
                                getCloudBoostApplianceNWClientVersion(e);

                        if (!isValidCBVer) {
                            Debug.println(1, "The CloudBoost version is unsupported for device type \"CloudBoost\".");
                            e.cancelEvent();
                            return;
                        }

                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST
                        )) {
                            processCloudBoostBrowsePage(e);
                        } else {
                            processCloudBoostManualPage(e);
                        }

                        // If building the browse or manual page cancelled the event, the
                        // configuration page is reprocessed without the second-pass flag.
                        if (e.isCanceled()) {
                            processCloudBoostConfigurationPage(e, false);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudboost_browse")
                    ) {
                        // Duplicate devices are checked before either the pools or the review page
                        // is prepared.
                        areThereDuplicateCloudBoostDevices();

                        if (!noLablingNeeded) {
                            showCloudBoostPoolsPage();
                            processCloudBoostPoolsPage();
                        } else {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudboost_manual")
                    ) {
                        areThereDuplicateCloudBoostDevices();

                        if (!noLablingNeeded) {
                            // The manual path is validated only on the labeling route. The pools
                            // page is prepared only when the path is valid.
                            if (isCloudBoostManualPathValid(e)) {
                                showCloudBoostPoolsPage();
                                processCloudBoostPoolsPage();
                            }
                        } else {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_pools_cloud")
                    ) {
                        validateCloudBoostNewPoolNames();

                        if (ensureCloudBoostPoolsAreEnabledForLabeling()) {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        } else {
                            e.cancelEvent();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudtier_configuration_options")) {

                        // The page map is refreshed before the DD version check, so it reflects
                        // the current configuration type choice.
                        setWizardPageMap();

                        //check that DD version is 6.0 or later
                        String hostname =   getPanel().getStringValueForAttrInPanel(
                                "ddomain.exisiting ddomain name", "exisiting ddomain name"
                        );

                        // CloudTier needs a DD system at 6.0 or later. Below that the move is
                        // cancelled and returns before the storage unit name is reset.
                        boolean isValidDDVersion    =
                                isDDOSOfRequiredVersion(hostname, "6.0", true);

                        if (!isValidDDVersion) {
                            e.cancelEvent();
                            return;
                        }

                        resetCloudTierStorageUnitName();

                        if (getPanel().isRadioSelectedInPanel(
                                "cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE
                        )) {
                            processCloudTierBrowsePage(e);
                        } else {
                            processCloudTierManualPage(e);
                        }

                        // If browse or manual processing cancelled the event, the configuration
                        // options page is reprocessed so it matches the state the user stays on.
                        if (e.isCanceled()) {
                            processCloudTierConfigurationPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_browse")
                    ) {
                        if (!noLablingNeeded) {
                            // Pool data is refreshed for the current device list with no control
                            // name before the pools page is shown.
                            handleCloudTierPoolDataChanged(currentCloudTierDeviceList, null, true);
                            showCloudTierPoolsPage();
                            processCloudTierPoolsPage();
                        } else {
                            showCloudTierStorageNodesPage();
                            processCloudTierStoragNodesPage();
                        }

                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_manual")
                    ) {
                        if (!noLablingNeeded) {
                            // Both routes require a valid manual path. Only the page prepared next
                            // differs by labeling.
                            if (isCloudTierManualPathValid(e)) {
                                handleCloudTierPoolDataChanged(currentCloudTierDeviceList, null, true);
                                showCloudTierPoolsPage();
                                processCloudTierPoolsPage();
                            }
                        } else {
                            if (isCloudTierManualPathValid(e)) {
                                showCloudTierStorageNodesPage();
                                processCloudTierStoragNodesPage();
                            }
                        }

                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_pools")
                    ) {
                        validateNewPoolNamesForCloudTier();

                        if (ensureCloudTierPoolsAreEnabledForLabeling()) {
                            showCloudTierStorageNodesPage();
                            processCloudTierStoragNodesPage();
                            handleCloudTierSNDataChanged("cloudtier_sn_radio_pane");
                        } else {
                            e.cancelEvent();
                        }

                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_storage_nodes")
                    ) {
                        if (processStNodeEnabledStateForCloudTier(e)) {
                            areThereDuplicateCloudTierDevices();
                            showCloudTierMgmntPolicySettingsPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_mgmnt_policy_settings")
                    ) {
                        // The certificate warning is shown only when this page is the furthest one
                        // reached, not when the user comes back to it from a later page.
                        if (wizard.getFurthestPage() == wizard.getCurrentPage()) {
                            displayCertificateWarningDialog();
                        }
                        // Policy settings are processed before the review page is built from them.
                        processCloudTierMgmntPolicySettingsPage(e);
                        processCloudTierReviewPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_review")
                    ) {
                        processFinishPage();
                    }
                } else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_checklist")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host")) {
                        processChecklistPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_browse")) {
                        processHostPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_manual")) {
                        processHostPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pools")) {
                        // Going back from pools returns to browse or manual, whichever the
                        // configuration type radio selected on the way forward.
                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE
                        )) {
                            showBrowsePage();
                            processBrowsePage(e);
                        } else {
                            showManualPage();
                            processManualPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_storage_nodes")) {
                        // Without labeling, the pools page was skipped going forward, so Back goes
                        // to browse or manual instead.
                        if (noLablingNeeded) {
                            if (getPanel().isRadioSelectedInPanel(
                                    "configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE
                            )) {
                                showBrowsePage();
                                processBrowsePage(e);
                            } else {
                                showManualPage();
                                processManualPage(e);
                            }
                        } else {
                            showPoolsPage();
                            processPoolsPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_snmp")) {
                        showStorageNodesPage();
                        processStoragNodesPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_st_node")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_config")) {
                        // Back from the AFTD config page returns to browse only if browse was the
                        // previous page. Otherwise the manual path came from the storage node
                        // page.
                        if (wizard.getPageName(wizard.getPreviousPage()).equals("devwiz_page_aftd_browse")) {
                            processAFTDBrowsePage(e);
                        } else {
                            showAFTDStNodePage();
                            processAFTDStNodePage(false, false);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_pools")) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_review")) {
                        // Back from review depends on the device type: DD goes to SNMP and
                        // CloudTier goes to policy settings. CloudBoost goes to pools or
                        // browse/manual depending on labeling. AFTD goes to config or pools
                        // depending on labeling.
                        if (getPanel().isRadioSelectedInPanel(
                                "choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN
                        )) {
                            processSNMPPage();
                        } else if (getPanel().isRadioSelectedInPanel(
                                "choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST
                        )) {
                            if (noLablingNeeded) {
                                if (getPanel().isRadioSelectedInPanel(
                                        "configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST
                                )) {
                                    showCloudBoostBrowsePage();
                                    processCloudBoostBrowsePage(e);
                                } else {
                                    showCloudBoostManualPage();
                                    processCloudBoostManualPage(e);
                                }
                            } else {
                                showCloudBoostPoolsPage();
                                processCloudBoostPoolsPage();
                            }
                        } else if (getPanel().isRadioSelectedInPanel(
                                "choose device type", NetWorkerConstants.GTV_TYPE_CLOUDTIER
                        )) {
                            processCloudTierMgmntPolicySettingsPage(e);
                        } else if (noLablingNeeded) {
                            showAFTDConfigPage();
                            processAFTDConfigPage();
                        } else {
                            showAFTDPoolsPage();
                            processAFTDPoolsPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloud_checklist")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_configuration")) {
                        processChecklistPage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_browse")) {
                        processCloudBoostConfigurationPage(e, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_manual")) {
                        processCloudBoostConfigurationPage(e, false);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_pools_cloud")) {
                        if (getPanel().isRadioSelectedInPanel(
                                "configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST
                        )) {
                            showCloudBoostBrowsePage();
                            processCloudBoostBrowsePage(e);
                        } else {
                            showCloudBoostManualPage();
                            processCloudBoostManualPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_page_cloudtier_configuration_options")) {
                        processPickTypePage();
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_browse")) {
                        processCloudTierConfigurationPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_manual")) {
                        processCloudTierConfigurationPage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_pools")) {
                        if (getPanel().isRadioSelectedInPanel(
                                "cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE
                        )) {
                            showCloudTierBrowsePage();
                            processCloudTierBrowsePage(e);
                        } else {
                            showCloudTierManualPage();
                            processCloudTierManualPage(e);
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_storage_nodes")) {
                        // Mirrors the forward route: without labeling, the pools page was skipped,
                        // so Back returns to browse or manual.
                        if (noLablingNeeded) {
                            if (getPanel().isRadioSelectedInPanel(
                                    "cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE
                            )) {
                                showCloudTierBrowsePage();
                                processCloudTierBrowsePage(e);
                            } else {
                                showCloudTierManualPage();
                                processCloudTierManualPage(e);
                            }
                        } else {
                            showCloudTierPoolsPage();
                            processCloudTierPoolsPage();
                        }
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals(
                            "devwiz_cloudtier_page_mgmnt_policy_settings")) {
                        processCloudTierStoragNodesPage();
                    }
                } else if (e.getCommand().equals("click")
                        && e.getName().equals("Sidebar")) {
                    // A sidebar jump is refused with a message while the target page's route is
                    // invalid. The catch cancels the click.
                    if (isCurrentPathInvalid((String)e.getData())) {
                        throw new Exception(I18N.JI18N(79479, "You must complete the current page before moving."));
                    }

                    if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_PICK_TYPE_SIDEBAR)) {
                        processPickTypePage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CHECKLIST_SIDEBAR)) {
                        processChecklistPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_HOST_SIDEBAR)) {
                        processHostPage(e);

                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_SIDEBAR)) {
                        showBrowsePage();
                        processBrowsePage(e);

                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_MANUAL_SIDEBAR)) {
                        showManualPage();
                        processManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_SIDEBAR)) {
                        showPoolsPage();
                        processPoolsPage();
                    } else if (e.getData().equals(
                                isNW81
                              ? NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR
                              : NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR_PRE_81
                    )) {
                        // Jumping straight to storage nodes skips the pools page's Next, so new
                        // pool names are checked here instead.
                        validateNewPoolNames();
                        showStorageNodesPage();
                        processStoragNodesPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_SNMP_SIDEBAR)) {
                        // Jumping to SNMP skips the storage nodes Next, so duplicate devices are
                        // checked here.
                        areThereDuplicateDevices();
                        processSNMPPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_ST_NODE_SIDEBAR)) {
                        showAFTDStNodePage();
                        processAFTDStNodePage(false, false);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_SIDEBAR)) {
                        processAFTDBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_CONFIG_SIDEBAR)) {
                        showAFTDConfigPage();
                        processAFTDConfigPage();

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                }, true
                        );
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_POOLS_SIDEBAR)) {
                        showAFTDPoolsPage();
                        processAFTDPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_REVIEW_SIDEBAR)) {
                        // DD, AFTD and CloudTier are exclusive. CloudBoost is tested separately
                        // below and also gets device names built before its review.
                        if (getPanel().isRadioSelectedInPanel(
                                "choose device type",
                                NetWorkerConstants.GTV_TYPE_DDOMAIN
                        )) {
                            processReviewPage();
                        } else if (getPanel().isRadioSelectedInPanel(
                                "choose device type",
                                NetWorkerConstants.GTV_TYPE_AFTD
                        )) {
                            processAFTDReviewPage();
                        } else if (isCloudTier()) {
                            processCloudTierReviewPage(e);
                        }

                        if (getPanel().isRadioSelectedInPanel(
                                "choose device type",
                                NetWorkerConstants.GTV_TYPE_CLOUDBOOST
                        )) {
                            processCloudBoostDeviceNames();
                            processCloudBoostReviewPage();
                        }
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_FINISH_SIDEBAR)) {
                        processFinishPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST_SIDEBAR)) {
                        processChecklistPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_CONFIGURATION_SIDEBAR)) {
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE_SIDEBAR)) {
                        showCloudBoostBrowsePage();
                        processCloudBoostBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL_SIDEBAR)) {
                        showCloudBoostManualPage();
                        processCloudBoostManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_SIDEBAR)) {
                        areThereDuplicateCloudBoostDevices();
                        showCloudBoostPoolsPage();
                        processCloudBoostPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_SIDEBAR)) {
                        processCloudTierConfigurationPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_SIDEBAR)) {
                        showCloudTierBrowsePage();
                        processCloudTierBrowsePage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_SIDEBAR)) {
                        showCloudTierManualPage();
                        processCloudTierManualPage(e);
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_SIDEBAR)) {
                        showCloudTierPoolsPage();
                        processCloudTierPoolsPage();
                    } else if (e.getData().equals(NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_SIDEBAR)) {
                        // Jumping to CloudTier storage nodes skips the pools Next, so new pool
                        // names are checked here.
                        validateNewPoolNamesForCloudTier();
                        showCloudTierStorageNodesPage();
                        processCloudTierStoragNodesPage();
                    } else if (e.getData().equals(
                                    NetWorkerConstants.GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_SIDEBAR)) {
                        processCloudTierMgmntPolicySettingsPage(e);
                    }
                } else if (e.getCommand().equals("dataSet")) {
                    // A device name still equal to the placeholder is selected for editing and
                    // Next is disabled. The placeholder can therefore not be accepted as a device
                    // name.
                    if (e.getName().equals("aftd.device_name")) {
                        Object obj  = e.getSource();
                        if (obj instanceof SingleTextGtAttrDisplay) {
                            SingleTextGtAttrDisplay deviceNameField =   ((SingleTextGtAttrDisplay)obj);
                            String deviceName =                         ((String)e.getData());
                            // Compared against the localized placeholder, so the check follows the
                            // language the wizard is shown in.
                            if (DEFAULT_DEVICE_NAME.equals(deviceName)) {
                                deviceNameField.highlightText();
                                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                            } else {
                                validateTargetAndMaxSessions(
                                        new String[]{
                                                "aftd.target sessions",
                                                "aftd.max sessions"
                                        },
                                        true
                                );
                            }
                        }
                    }
                } else if (e.getCommand().equals("dataChanged")) {
                    // DD system and credential edits are acted on only while the host page is
                    // current.
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_host")
                            && e.isNameIn(
                            new String[]{
                                    "ddomain.new ddomain name",
                                    "ddomain.ost username",
                                    "ddomain.ost password",
                                    "ddomain.SMT new su",
                                    "ddomain.management username",
                                    "ddomain.management password"
                            }
                    )) {
                        handleDDSystemNameChanged();
                        processHostPage(e);
                    } else if (e.isNameIn(
                            new String[]{
                                    "ddomain.device device name",
                                    "ddomain.device protectpoint device name"
                            }
                    )) {
                        handleDeviceNameChanged();
                        processBrowsePage(e);
                    } else if (e.getName().equals("ddomain.manual device name")
                            || e.getName().equals("ddomain.manual storage unit")) {
                        handleManualDeviceChanged(e);
                        processManualPage(e);
                    } else if (e.getName().equals("ddomain.use new pool")) {
                        // Only this pool control goes through dataChanged. The other pool controls
                        // report through selectionChanged or the radio branch at the end.
                        handlePoolDataChanged(currentDeviceList, "use new pool");
                    } else if (e.getName().equals("ddomain.snode new")) {
                        handleSNDataChanged("snode new");
                    }else if (e.getName().equals("ddomain.fc hostname")) {
                        handleSNDataChanged("ddomain.fc hostname");
                    } else if (e.getName().equals("ddomain.community string")) {
                        processSNMPPage();
                    } else if (e.getName().equals("aftd.remote user")
                            || e.getName().equals("aftd.password")) {
                        // Credential, manual path and network path edits rebuild the AFTD storage
                        // node page with the same flags.
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.manual path")) {
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.aftd network path")) {
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.device_name")) {
                        handleAFTDConfigDataChanged("aftd.device_name");
                        processAFTDConfigPage();

                        // A device name edit checks both session values without the flag the other
                        // session checks pass as true.
                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions",
                                        "aftd.max sessions"
                                },
                                false
                        );
                    } else if (e.getName().equals("aftd.comment")) {
                        handleAFTDConfigDataChanged("aftd.comment");
                        processAFTDConfigPage();
                    } else if (e.getName().equals("aftd.client direct")) {
                        handleAFTDConfigDataChanged("aftd.client direct");
                        processAFTDConfigPage();
                    } else if (e.getName().equals("aftd.target sessions")) {
                        handleAFTDConfigDataChanged("aftd.target sessions");
                        processAFTDConfigPage();

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.target sessions"
                                },
                                true
                        );
                    } else if (e.getName().equals("aftd.max sessions")) {
                        handleAFTDConfigDataChanged("aftd.max sessions");
                        processAFTDConfigPage();

                        validateTargetAndMaxSessions(
                                new String[]{
                                        "aftd.max sessions"
                                },
                                true
                        );
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_configuration")
                            && (e.getName().equals("cloudboost.new cloudboost name")
                            || e.getName().equals("cloudboost.cloudboost username")
                            || e.getName().equals("cloudboost.cloudboost password")
                            || e.getName().equals("cloudboost.cloudboost host fqdn"))
                    ) {
                        handleCBApplianceNameChanged(e);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.isNameIn(
                            new String[]{
                                    "cloudboost.cloudboost embedded storage node",
                                    "cloudboost.cloudboost external storage node"
                            }
                    )) {
                        // Changing between embedded and external storage nodes empties the
                        // CloudBoost devices table.
                        clearCloudBoostDevicesTable(true);
                    } else if (e.isNameIn(
                            new String[]{
                                    "cloudboost.device device name cloudboost"
                            }
                    )) {
                        handleCloudBoostDeviceNameChanged();
                        processCloudBoostBrowsePage(e);
                    } else if (e.getName().equals("cloudboost.manual storage path cloudboost")) {
                        handleCloudBoostManualDeviceChanged(e);
                        processCloudBoostManualPage(e);
                    } else if (e.getName().equals("cloudboost.create new pool cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "create new pool cloudboost");
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudtier_configuration_options")
                            && (e.getName().equals("cloudtier.dd username")
                            || e.getName().equals("cloudtier.dd password")
                            || e.getName().equals("cloudtier.cloudtier SMT new su"))
                    ) {
                        handleCTSystemNameChanged(e);
                        processCloudTierConfigurationPage(e);
                    } else if (e.isNameIn(
                            new String[]{
                                    "cloudtier.cloudtier device type pane"
                            }
                    )) {
                        handleCloudTierDeviceNameChanged();
                        processCloudTierBrowsePage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier manual device name")
                            || e.getName().equals("cloudtier.cloudtier manual storage unit")) {
                        handleCloudTierManualDeviceChanged(e);
                        processCloudTierManualPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier use new pool")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "cloudtier use new pool", false);
                    } else if (e.getName().equals("cloudtier.cloudtier snode new")) {
                        handleCloudTierSNDataChanged("cloudtier snode new");
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_cloudtier_page_mgmnt_policy_settings")
                            && (e.getName().equals("cloudtier.data domain management host")
                            || e.getName().equals("cloudtier.data domain management user")
                            || e.getName().equals("cloudtier.data domain management password")
                            || e.getName().equals("cloudtier.data domain management port")
                            || e.getName().equals("cloudtier.data domain cloud unit"))
                    ) {
                        processCloudTierMgmntPolicySettingsPage(e);
                    }
                } else if (e.getCommand().equals("treeNodeStartEdit")) {
                    // Next is disabled while a tree node is being edited, and enabled again when
                    // editing stops.
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_browse")) {
                        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                    }
                } else if (e.getCommand().equals("treeNodeStopEdit")) {
                    // After editing stops, the browse page is reprocessed so it reflects the
                    // edited node.
                    if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_aftd_browse")) {
                        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
                        processAFTDBrowsePage(e);
                    } else if (wizard.getPageName(wizard.getCurrentPage()).equals("devwiz_page_cloudboost_browse")) {
                        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
                        processCloudBoostBrowsePage(e);
                    }
                } else if (e.getCommand().equals("dataChanging")) {
                    if (e.getName().equals("ddomain.device tree")) {
                        // The third argument is false for the DD tree and true for the AFTD tree.
                        // The same split is used for handleTreeSelected below.
                        handleTreeNodeChanging(e, currentDeviceList, false);
                    } else if (e.getName().equals("aftd.browse path")) {
                        handleTreeNodeChanging(e, currentAFTDList, true);
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        handleCloudBoostTreeNodeChanging(e, currentCloudBoostList);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreeNodeChanging(e, currentCloudTierDeviceList, false);
                    }
                } else if (e.getCommand().equals("selectionChanged")) {
                    // A device type change empties all four device tables before the type page is
                    // reprocessed, so devices from another type are not carried over.
                    if (e.getName().equals("choose device type")) {
                        // Clear tables and lists if anything was previously stored in them
                        clearDevicesTable(true);
                        clearAFTDDevices(true);
                        clearCloudBoostDevicesTable(true);
                        clearCloudTierDevicesTable(true);

                        processPickTypePage();
                    } else if (e.isNameIn(
                            new String[]{
                                    "ddomain.exisiting ddomain name",
                                    "ddsysname radio",
                                    "management radio"
                            }
                    )) {
                        handleDDSystemNameChanged();
                        processHostPage(e);
                    } else if (e.getName().equals("ddomain.device results")) {
                        handleDevResultsTableSelect();

                    } else if (e.getName().equals("ddomain.manual device results")) {
                        selectManualDeviceTable();

                    } else if (e.getName().equals("ddomain.device pools")) {
                        selectPoolTable(true);

                    } else if (e.getName().equals("ddomain.use pools")) {
                        enableDisablePools(true);
                        processPoolsPage();
                    } else if (e.getName().equals("ddomain.pools label")) {
                        handlePoolDataChanged(currentDeviceList, "pools label");
                    } else if (e.getName().equals("pools radio")) {
                        handlePoolDataChanged(currentDeviceList, "pools radio");
                    } else if (e.getName().equals("ddomain.use existing pool")) {
                        handlePoolDataChanged(currentDeviceList, "use existing pool");
                    } else if (e.getName().equals("ddomain.device storage nodes")) {
                        handleStorageNodeTableSelect();

                    } else if (e.getName().equals("ddomain.snode pick")) {
                        handleSNDataChanged("snode pick");
                    } else if (e.getName().equals("sn_radio_pane")) {
                        handleSNDataChanged("sn_radio_pane");
                    } else if (e.getName().equals("ddomain.dedicated snode")) {
                        handleSNDataChanged("ddomain.dedicated snode");
                    } else if (e.getName().equals("ddomain.enable fibre channel")) {
                        enableDisableFibreChannel();
                        handleSNDataChanged("ddomain.enable fibre channel");
                    } else if (e.getName().equals("ddomain.enable retention lock")) {
                        // The retention lock type card is shown or hidden only when compliance is
                        // supported. retentionLockConfigured follows the checkbox, and a null
                        // value counts as unchecked.
                        if (isComplianceSupported) {
                            GtValue val =   getPanel().getValueForAttrInPanel(
                                    "ddomain.enable retention lock",
                                    "enable retention lock"
                            );

                            GtAttrList al1  =   new GtAttrList();
                            GtAttr attr1    =   null;

                            if (val != null && val.getBooleanValue()) {
                                retentionLockConfigured = true;
                                attr1                   = new GtAttr(
                                        "visible", new GtValue(true)
                                );
                            } else {
                                retentionLockConfigured = false;
                                attr1                   = new GtAttr(
                                        "visible", new GtValue(false)
                                );
                            }

                            al1.addAttr(attr1);

                            attr1   = new GtAttr(
                                    "data domain retention lock type card", new GtValue(al1)
                            );
                            getPanel().updateMeta(attr1);
                        }
                    } else if (e.getName().equals("ddomain.gather usage")) {
                        enableDisableGatherUsage();
                        processSNMPPage();
                    } else if (e.getName().equals("ddomain.snmp traps")) {
                        enableDisableSNMPTraps();
                        processSNMPPage();
                    } else if (e.getName().equals("ddomain.device tree")) {
                        handleTreeSelected((GtAttr)e.getData(), false);

                    } else if (e.getName().equals("configuration type")) {
                        // Clear devices tables if anything previously stored in them
                        clearDevicesTable(true);
                        processHostPage(e);
                    } else if (e.getName().equals("aftd.storage_node")) {
                        processAFTDStNodePage(true, true);
                    } else if (e.getName().equals("aftd.aftd storage is remote")) {
                        enableDisableNetworkPath();
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("browse or manual")) {
                        // The page map is refreshed after the storage node page, so the sidebar
                        // follows the browse or manual choice.
                        processAFTDStNodePage(true, false);
                        setWizardPageMap();
                    } else if (e.getName().equals("aftd.aftd dedicated snode")) {
                        processAFTDStNodePage(true, false);
                    } else if (e.getName().equals("aftd.browse path")) {
                        handleTreeSelected((GtAttr)e.getData(), true);
                    } else if (e.getName().equals("aftd.aftd pools table")) {
                        selectPoolTable(false);

                    } else if (e.getName().equals("aftd.pools label")) {
                        handlePoolDataChanged(currentAFTDList, "pools label");
                        // The AFTD label change updates pool data first and then the pool enable
                        // state, with the AFTD flag false.
                        enableDisablePools(false);
                    } else if (e.getName().equals("aftd.use existing pool")) {
                        handlePoolDataChanged(currentAFTDList, "use existing pool");
                    } else if (e.getName().equals("aftd.aftd config table")) {
                        selectAFTDConfigTable();

                    } else if (e.getName().equals("SMT su pane")){
                        processHostPage(e);
                    } else if (e.getName().equals("cloudboost.exisiting cloudboost name")
                            || e.getName().equals("cbappliance radio")) {
                        handleCBApplianceNameChanged(e);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.getName().equals("configuration type cloudboost")) {
                        // Clear devices tables if anything previously stored in them

                        clearCloudBoostDevicesTable(true);
                        processCloudBoostConfigurationPage(e, false);
                    } else if (e.getName().equals("cbappliance storage node")) {
                        // A storage node change refills the storage node combo and reprocesses the
                        // page. It then empties the devices table, which was built for the
                        // previous node.
                        populateSNsComboInCBConfPage();
                        processCloudBoostConfigurationPage(e, false);
                        // Clear devices tables if anything previously stored in them

                        clearCloudBoostDevicesTable(true);
                    } else if (e.getName().equals("cloudboost.device results cloudboost")) {
                        handleCloudBoostDevResultsTableSelect();
                    } else if (e.getName().equals("cloudboost.manual device results cloudboost")) {
                        selectCloudBoostManualDeviceTable();
                    } else if (e.getName().equals("cloudboost.table device cloudboost")) {
                        selectCloudBoostPoolTable();
                    } else if (e.getName().equals("cloudboost.configure media cloudboost")) {
                        enableDisableCloudBoostPools();
                        processCloudBoostPoolsPage();
                    } else if (e.getName().equals("cloudboost.mount label cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "cloudboost.mount label cloudboost");
                    } else if (e.getName().equals("radio pane cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "radio pane cloudboost");
                    } else if (e.getName().equals("cloudboost.pick pool cloudboost")) {
                        handleCloudBoostPoolDataChanged(currentCloudBoostList, "pick pool cloudboost");
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        handleCloudBoostTreeSelected((GtAttr) e.getData(), true);
                    } else if (e.getName().equals("cloudtier.select existing dd device")
                            || e.getName().equals("select existing dd device")) {
                        handleCTSystemNameChanged(e);
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier configuration type")) {
                        // The CloudTier devices table is emptied and the page map refreshed before
                        // the page is reprocessed for the new configuration type.
                        clearCloudTierDevicesTable(true);
                        setWizardPageMap();
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreeSelected((GtAttr)e.getData());
                    } else if (e.getName().equals("cloudtier.cloudtier device results")) {
                        handleCloudTierDevResultsTableSelect();
                    } else if (e.getName().equals("cloudtier.cloudtier manual device results")) {
                        selectCloudTierManualDeviceTable();
                    } else if (e.getName().equals("cloudtier.cloudtier use pools")) {
                        enableDisableCloudTierPools(true);
                        processCloudTierPoolsPage();
                    } else if (e.getName().equals("cloudtier.cloudtier mount label")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "pools label", false);
                    } else if (e.getName().equals("cloudtier pools radio")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "cloudtier pools radio", false);
                    } else if (e.getName().equals("cloudtier.cloudtier use existing pool")) {
                        handleCloudTierPoolDataChanged(currentCloudTierDeviceList, "cloudtier use existing pool", false);
                    } else if (e.getName().equals("cloudtier.cloudtier device pools")) {
                        selectCloudTierPoolTable(true);
                    } else if (e.getName().equals("cloudtier.cloudtier device storage nodes")) {
                        handleCloudTierStorageNodeTableSelect();
                    } else if (e.getName().equals("cloudtier.cloudtier snode pick")) {
                        handleCloudTierSNDataChanged("cloudtier snode pick");
                    } else if (e.getName().equals("cloudtier.cloudtier dedicated snode")) {
                        handleCloudTierSNDataChanged("cloudtier dedicated snode");
                    } else if (e.getName().equals("cloudtier.cloudtier snode new")
                            || e.getName().equals("cloudtier.cloudtier snode pick")
                            || e.getName().equals("cloudtier_sn_radio_pane")) {
                        handleCloudTierSNDataChanged("cloudtier_sn_radio_pane");
                    }  else if (e.getName().equals("SMT radio pane")) {
                        // When the user is on an earlier page than the furthest reached, the
                        // sidebar is cleared before the configuration page is reprocessed for the
                        // new choice.
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier SMT existing su")) {
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }
                        processCloudTierConfigurationPage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier SMT new su")) {
                        processCloudTierConfigurationPage(e);
                    }
                } else if (e.getCommand().equals("treePathChecked")) {
                    if (e.getName().equals("ddomain.device tree")) {
                        handleTreePathChecked(
                                currentDeviceList, "ddomain.device tree",
                                "device tree",
                                "ddomain.device results",
                                "device results"
                        );

                        processBrowsePage(e);

                    } else if (e.getName().equals("aftd.browse path")) {
                        // The sidebar is cleared when the AFTD tree changes on a page behind the
                        // furthest one reached.
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }

                        handleTreePathChecked(
                                currentAFTDList, "aftd.browse path",
                                "browse path",
                                null, null
                        );

                        processAFTDBrowsePage(e);
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
                            wizard.clearSidebar();
                        }
                        handleCloudBoostTreePathChecked(
                                currentCloudBoostList, "cloudboost.device tree cloudboost",
                                "device tree cloudboost",
                                "cloudboost.device results cloudboost",
                                "device results cloudboost"
                        );
                        processCloudBoostBrowsePage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreePathChecked(
                                currentCloudTierDeviceList, "cloudtier.cloudtier device tree",
                                "cloudtier device tree",
                                "cloudtier.cloudtier device results",
                                "cloudtier device results"
                        );
                        processCloudTierBrowsePage(e);
                    }
                } else if (e.getCommand().equals("treeExpanded")) {
                    if (e.getName().equals("ddomain.device tree")) {
                        handleTreeExpanded(e, "device tree");
                        processBrowsePage(e);

                    } else if (e.getName().equals("aftd.browse path")) {
                        handleTreeExpanded(e, "browse path");
                        processAFTDBrowsePage(e);
                    } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                        handleCloudBoostTreeExpanded(e, "device tree cloudboost");
                        processCloudBoostBrowsePage(e);
                    } else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                        handleCloudTierTreeExpanded(e, "cloudtier device tree");
                        processCloudTierBrowsePage(e);
                    }
                } else if (e.getCommand().equals(NetWorkerConstants.GTV_CONFIGURED_SMT)
                        && e.getName().equals("ddomain.SMT configured")) {
                    processHostPage(e);
                } else if (e.getCommand().equals(NetWorkerConstants.GTV_CT_CONFIGURED_SMT)
                        && e.getName().equals("cloudtier.cloudtier SMT configured")) {
                    processCloudTierConfigurationPage(e);
                } else  {
                    // Handle the radio switch event variants
                    if (e.getSource() instanceof RadioButtonGtAttrDisplay) {
                        if (e.getName().equals("ddomain.backup or clone")) {
                            handlePoolDataChanged(currentDeviceList, "backup or clone");
                        } else if (e.getName().equals("aftd.backup or clone")) {
                            handlePoolDataChanged(currentAFTDList, "backup or clone");
                        } else if (e.getName().equals("cloudboost.select type cloudboost")) {
                            handleCloudBoostPoolDataChanged(currentCloudBoostList, "select type cloudboost");
                        }
                    } else  if (e.getCommand().equals(GwtWizard.FINISH_BUTTON)) {
                        // Finish closes the remote agent connection and refreshes the selection.
                        // Clearing wizard makes the guard at the top ignore any later events.
                        closeRemoteAgentConnection();
                        getSelectionManager().refreshSelection();

                        wizard  =   null;
                    } else if (e.getCommand().equals(GwtWizard.CANCEL_BUTTON)) {
                        // Cancel closes the connection without refreshing the selection.
                        closeRemoteAgentConnection();
                        wizard  =   null;
                    } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
                        if (e.getName().equals("new device")) {
                            addManualDevice();
                            processManualPage(e);

                        } else if (e.getName().equals("remove device")) {
                            removeManualDevice();
                            processManualPage(e);

                        } else if (e.getName().equals("new folder")) {
                            addFolder(browseDDTree);

                        } else if (e.getName().equals("remove folder")) {
                            removeFolder(browseDDTree);
                            processBrowsePage(e);
                        } else if (e.getName().equals("reset to default")) {
                            resetTrapTable();
                        }
                        // Separate from the chain above, so every button event is also tested
                        // against these names and the Configure command.
                        if (e.getName().equals("cloudboost new device")) {
                            addCloudBoostManualDevice();
                            processCloudBoostManualPage(e);

                        } else if (e.getName().equals("cloudboost remove device")) {
                            removeCloudBoostManualDevice();
                            processCloudBoostManualPage(e);

                        } else if (e.getName().equals("cloudboost new folder")) {
                            addFolder(browseCloudBoostTree);

                        } else if (e.getName().equals("cloudboost remove folder")) {
                            // After a folder is removed, the path-checked handling runs again to
                            // rebuild the devices table from the tree.
                            removeFolder(browseCloudBoostTree);

                            // Reset config table
                            handleCloudBoostTreePathChecked(
                                    currentCloudBoostList, "cloudboost.device tree cloudboost",
                                    "device tree cloudboost",
                                    "cloudboost.device results cloudboost",
                                    "device results cloudboost"
                            );
                            processCloudBoostBrowsePage(e);
                        }
                        else if (e.getCommand().equals(CONFIGURE_BUTTON)) {
                            // Run processWizardActions only for the storage nodes
                            // that are enabled for the wizard.
                            if (!isDDBoost() && !isProtectPoint()) {
                                // CloudBoost runs the wizard actions without a storage node check.
                                // Every other type runs them only if its enabled-state check
                                // passes.
                                if (isCloudBoost()) {
                                    processWizardActions();
                                } else if (isCloudTier()) {
                                    if (processStNodeEnabledStateForCloudTier(e)) {
                                        processWizardActions();
                                    }
                                } else {
                                    if (processStNodeEnabledStateForAFTD(e)) {
                                        processWizardActions();
                                    }
                                }
                            } else {
                                if (processStNodeEnabledStateForNonAFTD(e)) {
                                    processWizardActions();
                                }
                            }
                        } else if (e.getName().equals("new aftd folder")) {
                            addFolder(browseAFTDTree);
                        } else if (e.getName().equals("remove aftd folder")) {
                            // After an AFTD folder is removed, the path-checked handling runs
                            // again to reset the config table.
                            removeFolder(browseAFTDTree);

                            // Reset config table
                            handleTreePathChecked(
                                    currentAFTDList, "aftd.browse path",
                                    "browse path",
                                    null, null
                            );
                            processAFTDBrowsePage(e);
                        } else if (e.getName().equals("cloudtier new device")) {
                            addCloudTierManualDevice();
                            processCloudTierManualPage(e);
                        } else if (e.getName().equals("cloudtier remove device")) {
                            removeCloudTierManualDevice();
                            processCloudTierManualPage(e);
                        } else if (e.getName().equals("cloudtier new folder")) {
                            addFolder(browseCloudTierTree);
                        } else if (e.getName().equals("cloudtier remove folder")) {
                            removeFolder(browseCloudTierTree);
                            processCloudTierBrowsePage(e);
                        } else if (e.getName().equals("cloudtier get management certificate")) {
                            showDataDomainManagementCertificateDetails(false, e);
                        } else if (e.getName().equals("cloudtier show management certificate details")) {
                            showDataDomainManagementCertificateDetails(true, e);
                        }
                    }
                }
            } catch (Exception ex) {
                // Reports any failure from the handling above and cancels the triggering event. A
                // failed Next or sidebar click therefore does not complete.
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
                e.cancelEvent();
            }
        } else if (e.getCommand().equals("info_signed_on")) {
            if (e.getName().equals("ddomain.device tree")) {
                browseDDTree = (TreeGtAttrDisplay)(e.getSource());
            } else if (e.getName().equals("aftd.browse path")) {
                browseAFTDTree = (TreeGtAttrDisplay)(e.getSource());
            } else if (e.getName().equals("cloudboost.device tree cloudboost")) {
                browseCloudBoostTree =  (TreeGtAttrDisplay) (e.getSource());
            }  else if (e.getName().equals("cloudtier.cloudtier device tree")) {
                browseCloudTierTree =  (TreeGtAttrDisplay) (e.getSource());
            }
        }
    }
	
	/**
	 * Validates the Data Domain Devices list that will be added in this device creation.
	 */
	private boolean validateDDDevicesList() {
		GtValueList devicesList = null;
		String propertyName = "ddomain.device device name";
		GtAttr attr = getPanel().getAttr(propertyName);
		if (attr != null && attr.getValueList() != null) {
			// Only the first value of the attribute is checked for device names.
			devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("device device name");
			if (devicesList != null) {
				Iterator<GtValue> i = devicesList.iterator();
				while (i.hasNext()) {
					GtValue eachDevice = i.next();
					// Empty names also fail here, since trimming leaves them with length zero.
					// Checking stops at the first bad name, so only one dialog is shown.
					if (eachDevice.getStringValue().trim().length() == 0) { // if entire device name is space characters.
						GwtDialog.exceptionDialog(getServiceProvider(), new Exception(I18N.JI18N(199710, "Device name must not consist exclusively of space characters.")));
						return false;
					}
				}
			}
		}
		// A missing attribute or list counts as valid.
		return true;
	}
	

	private void verifyExistenceOfDDRapResources(GtActionEvent e) {
		retrieveExistingDDRapResources();
		// With no Data Domain resource the event is cancelled, so the wizard does not proceed.
		if ((existingDDRapResources == null || existingDDRapResources.size() == 0)) {
			e.cancelEvent();
			GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(164938, "Cannot create a device of this type because\na Data Domain resource does not exist."));
		} else {
			 if (existingDDRapResources != null && existingDDRapResources.size() > 0) {
                 GtAttr domain = new GtAttr("domain", GtValue.GT_STRING); //$NON-NLS-1$
                 // The resources come from a TreeSet, so the choices appear in sorted order.
                 Iterator<String> it = existingDDRapResources.iterator();
                 while(it.hasNext()) {
                     domain.addValue(new GtValue(it.next()));
                 }
                 GtAttrList al = new GtAttrList();
                 
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("cloudtier.select existing dd device", new GtValue(al)); //$NON-NLS-1$
                        getPanel().updateMeta(attr);
                    } else {
                        GtAttr attr = meta.getAttrList().findAttr("attribute_display"); //$NON-NLS-1$
                        attr = attr.getValueList().valueAt(0).getAttrListValue().findAttr("ddsysname radio"); //$NON-NLS-1$
                        attr.getValueList().valueAt(0).getAttrListValue().addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_NEW_DD_NAME_STR))); //$NON-NLS-1$
                    }
		}
	}
	
	
	/**
	 * Each device name gets the "rd=" prefix exactly once. For example, "dev1" becomes "rd=dev1",
	 * and "rd=dev1" stays unchanged, so repeated calls are harmless.
	 */
	private void processCloudBoostDeviceNames() {
	    for (int i = 0; i < currentCloudBoostList.size(); i++) {
	        GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
	        GtAttr attr = row.getAttr("device_name"); //$NON-NLS-1$
	        GtValue val = attr.getValueList().valueAt(0);
	        String name = val.getStringValue();
	        if (! name.startsWith("rd=")) { //$NON-NLS-1$
	            val.setStringValue("rd=" + name); //$NON-NLS-1$
	        } else {
	            val.setStringValue(name);
	        }
	    }
	}

    /**
     * Handle a user attempt to change cloud boost tree path folder name.
     *
     * @param e - event containing selected path
     * @param model - cloud boost model.
     */
    private void handleCloudBoostTreeNodeChanging (GtActionEvent e, CloudBoostDataModel model) {
        GtAttr attr = (GtAttr) e.getData();
        if (attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
            return;
        GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
        GtValue children = al.getSingleValueForAttr("children"); //$NON-NLS-1$

        String path = null;
        // Walks down the single chain of "children" to the renamed node, joining the names with
        // the path separator. The separator is skipped when the path already ends with it. For
        // example, names "a" and "b" with separator "/" give "a/b".
        for (; children != null; children = al.getSingleValueForAttr("children")) { //$NON-NLS-1$
            al = children.getAttrListValue();
            if (path == null)
                path = al.getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
            else {
                path = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
            }
        }
        // The deepest node holds the proposed name in "new name".
        String name = al.getSingleValueForAttr("new name").getStringValue(); //$NON-NLS-1$

        if (! validateStoragePath(name)) {
            e.cancelEvent();
            return;
        }

        // With no child levels, path stays null and the rename is not applied to the model.
        if (path != null) {   //Ignore renaming at top level.
            int index = path.lastIndexOf(getPathSep());
            String newPath = path;
            StringBuilder sbNewPath = new StringBuilder("base/"); //$NON-NLS-1$
            StringBuilder sbOldPath = new StringBuilder("base/"); //$NON-NLS-1$
            sbOldPath.append(path);
            // Only the last path component is replaced. Renaming "a/b" to "c" maps "base/a/b" to
            // "base/a/c". A single component such as "b" maps to "base/c".
            if (index > 0) {
                newPath = path.substring(0, index);
                sbNewPath.append(newPath).append(getPathSep()).append(name);
            }
            else {
                sbNewPath.append(name);
            }
            model.updateDevicePath(sbOldPath.toString(), sbNewPath.toString());
            // The table and browse fields are refreshed only for the current cloudboost list.
            if (model == currentCloudBoostList) {
                model.refreshTable (null, "cloudboost.device results cloudboost", "device results cloudboost", true); //$NON-NLS-1$ //$NON-NLS-2$
                updateCBBrowseValue ();
            }
        }
    }

    /**
     * Handle cloud boost tree node expansion event.
     *
     * @param e - event containing node to expand
     * @throws Exception
     */
    private void handleCloudBoostTreeExpanded (GtActionEvent e, String whichTree) throws Exception {
        // The event list carries the clicked path in and the result back out. The first element is
        // removed, and the list is then replaced by the children list, or left empty when there is
        // none.
        List<Object> vec = (List<Object>) e.getData(); // list of clicked item
        if (vec.size() < 1)
            return;
        vec.remove(0);
        GtValueList vl = null;
        boolean newFolder = false;
        if (vec.size() > 0) {
            GtAttrList al = ((GtValue) vec.get(vec.size()-1)).getAttrListValue();
            // A folder created in the wizard does not exist on storage yet, so its children come
            // from the tree itself rather than from a directory listing.
            if (al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) { //$NON-NLS-1$ //$NON-NLS-2$
                vl = al.getValueListForAttr("children"); //$NON-NLS-1$
                newFolder = true;
            }
        }

        if (! newFolder && whichTree.equals("device tree cloudboost")) { //$NON-NLS-1$
            // An empty path after removing the first element lists the top level, passed as null.
            vl = listCloudBoostDirectory(vec.size()==0 ? null : vec);
        }
        vec.clear();
        if (vl != null)
            vec.add(vl);
    }

    /**
     * Handle a user cloud boost tree checkbox event.
     *
     * @param model - cloud boost data model.
     * @param treeBaseName - cloud boost tree panel variable name (ie: cloudboost)
     * @param treeName - cloud boost tree name (ie: device tree cloudboost)
     * @param tableBaseName - cloud boost table panel variable name (ie: cloudboost)
     * @param tableName - cloud boost table name (ie: table device cloudboost)
     */
    public void handleCloudBoostTreePathChecked (CloudBoostDataModel model, String treeBaseName,
        String treeName, String tableBaseName, String tableName) {
        HashMap<String, GtAttrList> contents = getCloudBoostBrowserContents(treeBaseName, treeName, null);
        GtAttrList selection = null;

        if (contents.isEmpty()) {
            model.clear();
        } else {
            // Rows that existed before this call are marked when their storage path is still
            // checked in the tree; unmarked rows are dropped below. With an empty model there is
            // nothing to mark, so nothing is removed.
            boolean [] tableRows = model.size() == 0 ? null : new boolean[model.size()];
            Iterator<Map.Entry<String,GtAttrList>> it = contents.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, GtAttrList> treePath = it.next();
                int foundDevices=0;
                for (int j=0; j<model.size (); j++) {
                    GtAttrList al = model.valueAt(j).getAttrListValue();
                    GtValue val = al.getSingleValueForAttr("storage path"); //$NON-NLS-1$
                    if (val != null) {
                        String unitName = val.getStringValue();
                        String key = treePath.getKey();
                        if (key.equals (unitName)) {
                            foundDevices++;
                            if (tableRows != null)
                                tableRows[j] = true;
                        }
                    }
                }
                // Only checked paths with no matching row get a new device row. The table
                // selection ends up on the last row added.
                if (foundDevices == 0) {
                    String type = treePath.getValue().getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                    selection = model.addNewDeviceFromTree(treePath.getKey(), type);
                }
            }
            if (tableRows != null) {
                // Rows are removed from the end backwards so that removing one does not shift the
                // indexes of rows still to be checked.
                for (int i=tableRows.length-1; i>=0; i--) {
                    if (! tableRows[i])
                        model.remove(i);
                }
            }
        }

        updateCBBrowseValue ();
        model.refreshTable(selection, tableBaseName, tableName, true);
        GtValueList vl = model.getFilteredModel(false, "object_type", new GtValue("device")); //$NON-NLS-1$ //$NON-NLS-2$
        // The filtered list holds rows still of type "device". If none remain in a non-empty
        // model, the labelling page is dropped and the configure-media checkbox is cleared. The
        // flag is only reset when it was set before, so the page map is rebuilt only on a change.
        if (model.size() > 0 && (vl == null || vl.size() == 0)) {	// all have labels
            noLablingNeeded = true;
            setWizardPageMap();
            if (model == currentCloudBoostList) {
                GtAttrList al = new GtAttrList ();
                al.addAttr(new GtAttr("configure media cloudboost", new GtValue (false))); //$NON-NLS-1$
                GtAttr attr = new GtAttr("cloudboost", new GtValue (al)); //$NON-NLS-1$
                getPanel().setAttr("cloudboost.configure media cloudboost", attr); //$NON-NLS-1$
            }
        } else if (noLablingNeeded) {
            noLablingNeeded = false;
            setWizardPageMap();
            if (model == currentCloudBoostList) {
                GtAttrList al = new GtAttrList ();
                al.addAttr(new GtAttr("configure media cloudboost", new GtValue (true))); //$NON-NLS-1$
                GtAttr attr = new GtAttr("cloudboost", new GtValue (al)); //$NON-NLS-1$
                getPanel().setAttr("cloudboost.configure media cloudboost", attr); //$NON-NLS-1$
            }
        }
    }

    private HashMap<String, GtAttrList> getCloudBoostBrowserContents(String baseAttrName, String attrName, TreeSet<String> newFolders) {
        HashMap<String, GtAttrList> contents = new HashMap<String, GtAttrList> ();
        GtValueList vl = new GtValueList ();
        GtValue val = getPanel().getValueForAttrInPanel(baseAttrName, attrName);

        if (val != null) {
            GtAttrList al = val.getAttrListValue();
            GtValueList base = al.getValueListForAttr("children"); //$NON-NLS-1$
            // A tree with no children gives an empty map, which makes the caller clear the model.
            if (base == null)
                return contents;

            // The flag is true only when the base name is "cloudboost.device tree cloudboost".
            traverseChildren(baseAttrName.equals("cloudboost.device tree cloudboost"), contents, base, null); //$NON-NLS-1$
        }
        return contents;
    }

    private void updateCBBrowseValue () {
        // One attribute list holds a name/path pair per row in model order. The same list is set
        // on both fields so they stay aligned.
        GtAttrList al = new GtAttrList ();
        for (int i = 0; i < currentCloudBoostList.size(); i++) {
            GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
            al.addAttr(new GtAttr("device device name cloudboost", row.getSingleValueForAttr("device_name"))); //$NON-NLS-1$ //$NON-NLS-2$
            al.addAttr(new GtAttr("device storage path cloudboost", row.getSingleValueForAttr("storage path"))); //$NON-NLS-1$ //$NON-NLS-2$
        }
        GtAttr base = new GtAttr("cloudboost", new GtValue (al)); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.device storage path cloudboost", base); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.device device name cloudboost", base); //$NON-NLS-1$
    }

	/**
	 * Called when a node in the tree is selected, to enable/disable the "new folder" and
	 * "remove folder" buttons and show a warning for the selected node where needed.
	 * 
	 * @param attr - the selected tree path, may be a selection within a folder or on a folder
	 * @param CB - true for the cloud boost tree
	 */
	public void handleCloudBoostTreeSelected(GtAttr attr, boolean CB) {
        GtAttr children;
        // Follows "children" to the deepest node of the selected path, so the checks below apply
        // to the node actually selected.
        while (attr != null) {
            children = attr.getValueList().valueAt(0).getAttrListValue().getAttr("children"); //$NON-NLS-1$
            if (children == null)
                break;
            attr = children;
        }

        String warning = null;
        String iconName = null;
        // By default, adding a folder is allowed only in the cloud boost tree.
        boolean addButtonState = CB;
        boolean removeButtonState = false;
        boolean readOnly = false;

        if (attr != null) {
            GtValue isDisabled = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled"); //$NON-NLS-1$
            if (isDisabled != null) {
                readOnly = isDisabled.getBooleanValue();
                }
            String type = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$

            if (type.equals("st node")) { //$NON-NLS-1$
                // On a storage node, adding a folder is allowed only when the host filesystem is
                // "unix".
                addButtonState = filesystem.equals("unix"); //$NON-NLS-1$
            } else if (type.equals("device")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("device unlabeled")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("cloudboost ours")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_CB_OURS_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("cloudboost other dz")) { //$NON-NLS-1$
                Object [] arguments = {attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("datazone id").getStringValue()}; //$NON-NLS-1$
                warning = GstMessageFormat.format (NetWorkerConstants.GTA_CB_OTHER_DZ_WARNING, arguments);
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("volhdr")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("new folder")) { //$NON-NLS-1$
                removeButtonState = true;
            } else if (type.equals("cloudboost")) { //$NON-NLS-1$
                addButtonState = true;
            } else if (readOnly) {
                String username = getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost username", "cloudboost username");//$NON-NLS-1$ $NON-NLS-2$
                Object[] arguments = { username};
                warning = GstMessageFormat.format(I18N.JI18N(80871, "[{0}] has read only permission for this folder."), arguments);
                iconName = "i_table_notify_16";
                addButtonState = false;
            }
        }

        // The text is always set, so an empty string clears an earlier warning.
        attr = new GtAttr ("text", new GtValue (warning != null ? warning : "")); //$NON-NLS-1$ //$NON-NLS-2$
        GtAttrList al = new GtAttrList ();
        al.addAttr(attr);

        if (iconName != null)
            al.addAttr(new GtAttr ("icon_name", new GtValue (iconName))); //$NON-NLS-1$
        getPanel().updateMeta(new GtAttr (CB ? "cloudboost device exists comment" : "device exists comment", new GtValue (al))); //$NON-NLS-1$ //$NON-NLS-2$

        if (removeButtonState)
            wizard.enableWizardButton("cloudboost remove folder"); //$NON-NLS-1$
        else
            wizard.disableWizardButton("cloudboost remove folder"); //$NON-NLS-1$

        if (addButtonState)
            wizard.enableWizardButton("cloudboost new folder"); //$NON-NLS-1$
        else
            wizard.disableWizardButton("cloudboost new folder"); //$NON-NLS-1$
    }



    /**
     * Enable or disable the storage label and pool groups in the cloud devices page.  The state
     * of these controls depends on the "configure media cloudboost" checkbox.
     */
    public void enableDisableCloudBoostPools () {
        // The previous value is saved and restored, not cleared, so an enclosing update keeps its
        // guard.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtValue val = getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost"); //$NON-NLS-1$ //$NON-NLS-2$
        boolean disable = true;
        if (val != null && val.getBooleanValue() == true)
            disable = false;

        updateComponentReadOnlyState(disable, "cloudboost.table device cloudboost"); //$NON-NLS-1$
        updateComponentReadOnlyState(disable, "cloudboost.mount label cloudboost"); //$NON-NLS-1$
        updateComponentReadOnlyState(disable, "cloudboost.select type cloudboost"); //$NON-NLS-1$

        GtAttrList al = new GtAttrList ();
        GtAttr attr = new GtAttr (disable ? "disabled" : "enabled", GtValue.GT_STRING); //$NON-NLS-1$ //$NON-NLS-2$
        attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_EXISTING_POOL_CLOUDBOOST));
        attr.addValue(new GtValue(NetWorkerConstants.GTA_NEW_POOL_CLOUDBOOST));
        al.addAttr(attr);
        getPanel().updateMeta(new GtAttr ("radio pane cloudboost", new GtValue (al))); //$NON-NLS-1$

        // The flag is restored before the pools page is shown, so that page's own events are
        // handled.
        updatingField = prevUpdatingField;

        if (! disable)
            showCloudBoostPoolsPage();
    }

    /**
     * Called to respond to selections in the pools table in the cloud boost storage labelling and pools pane.
     */
    public void selectCloudBoostPoolTable () {
        if (updatingField)
            return;

        // Only process changes if the checkbox for configuring cloud boost storage is selected.
        if (getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost").getBooleanValue() == false) //$NON-NLS-1$ //$NON-NLS-2$
            return;

        // Setting the pane fields below fires data-changed events. This flag makes
        // handleCloudBoostPoolDataChanged ignore them.
        selectingInTable = true;

        GtAttr tableAttr = getPanel().getSelection("cloudboost.table device cloudboost"); //$NON-NLS-1$
        // With no table selection the pane shows Backup, a new pool, no labelling and an empty
        // pool name.
        boolean useExisting = false;
        boolean isBackup = true;
        boolean label = false;
        GtValue poolName = null;

        if (tableAttr != null && tableAttr.getValueList() != null) {
            GtAttrList poolValues = tableAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("table device cloudboost").getAttrListValue(); //$NON-NLS-1$
            GtValue val = poolValues.getSingleValueForAttr("pool_type"); //$NON-NLS-1$
            if (val != null && val.getStringValue().equals("Backup Clone")) //$NON-NLS-1$
                isBackup = false;
            val = poolValues.getSingleValueForAttr("new pool"); //$NON-NLS-1$
            if (val != null && val.getBooleanValue() == false)
                useExisting = true;
            val = poolValues.getSingleValueForAttr("pools label"); //$NON-NLS-1$
            if (val != null && val.getBooleanValue() == true)
                label = true;
            poolName = poolValues.getSingleValueForAttr("pool_name"); //$NON-NLS-1$
        }

        GtAttrList al = new GtAttrList ();
        al.addAttr(new GtAttr ("select type cloudboost", new GtValue (isBackup ? "Backup" : "Backup Clone"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        al.addAttr(new GtAttr ("pools label", new GtValue (label))); //$NON-NLS-1$
        al.addAttr(new GtAttr ("mount label cloudboost", new GtValue (label))); //$NON-NLS-1$
        if (useExisting) {
            if (poolName == null)
                al.addAttr(new GtAttr ("pick pool cloudboost", GtValue.GT_STRING)); //$NON-NLS-1$
            else
                al.addAttr(new GtAttr ("pick pool cloudboost", poolName)); //$NON-NLS-1$
        } else {
            if (poolName == null)
                al.addAttr(new GtAttr ("create new pool cloudboost", GtValue.GT_STRING)); //$NON-NLS-1$
            else
                al.addAttr(new GtAttr ("create new pool cloudboost", poolName)); //$NON-NLS-1$
        }
        GtAttr attr = new GtAttr ("cloudboost", new GtValue (al)); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.select type cloudboost", attr); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.mount label cloudboost", attr); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.create new pool cloudboost", attr); //$NON-NLS-1$

        GtAttrList ual = new GtAttrList ();
        ual.addAttr(new GtAttr ("select", new GtValue (useExisting ? NetWorkerConstants.GTA_USE_EXISTING_POOL_CLOUDBOOST : NetWorkerConstants.GTA_NEW_POOL_CLOUDBOOST))); //$NON-NLS-1$
        getPanel().updateMeta(new GtAttr ("radio pane cloudboost", new GtValue (ual))); //$NON-NLS-1$
        // The chosen pool field is set again after the radio button changes, so the field shown
        // gets the row's pool name.
        getPanel().setAttr(useExisting ? "cloudboost.pick pool cloudboost" : "cloudboost.create new pool cloudboost", attr); //$NON-NLS-1$ //$NON-NLS-2$

        // The flag is cleared before the domain is rebuilt, which does not depend on it.
        selectingInTable = false;

        setExistingCloudBoostPoolDomain(true);
    }

    /**
     * Called by pools table in cloud labels and pools wizard panel.
     *
     * This method manages the updating of pool names in the various pool selection
     * fields in the pane.
     *
     * @param model - the data model for the pools table
     * @param changedAttribute - the name of the attribute that changed
     */
    public void handleCloudBoostPoolDataChanged(DeviceDataModel model, String changedAttribute) {
        // Setting fields below fires this handler again, so nested calls return here while either
        // flag is set.
        if (updatingField || selectingInTable)
            return;

        // Don't allow these changes to trigger events while changes are being made.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection = getPanel().getSelection("cloudboost.table device cloudboost"); //$NON-NLS-1$
        // If there is no selection, then this is an unexpected event, ignore it and return.
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
            // The flag must be restored on this early return too, or every later event would be
            // ignored.
            updatingField = prevUpdatingField;
            return;
        }

        if (changedAttribute.equals("select type cloudboost")) { //$NON-NLS-1$
            // selectingInTable keeps the default name and domain updates from being applied to the
            // rows as user edits.
            selectingInTable = true;
            setNewDefaultCloudBoostPoolName(selection);
            setExistingCloudBoostPoolDomain(true);
            selectingInTable = false;
        }

        boolean useExisting = getPanel().isRadioSelectedInPanel("radio pane cloudboost", NetWorkerConstants.GTA_USE_EXISTING_POOL_CLOUDBOOST); //$NON-NLS-1$
        String pStr = getPanel().getStringValueForAttrInPanel(useExisting ? "cloudboost.pick pool cloudboost" : "cloudboost.create new pool cloudboost", //$NON-NLS-1$ //$NON-NLS-2$
            useExisting ? "pick pool cloudboost" : "create new pool cloudboost"); //$NON-NLS-1$ //$NON-NLS-2$
        // When the pool field is empty, pName carries no value, so the matched rows get an empty
        // pool name.
        GtAttr pName = new GtAttr ("pool_name", GtValue.GT_STRING); //$NON-NLS-1$
        if (pStr != null)
            pName.addValue (new GtValue(pStr));

        GtValueList vlSelection = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("table device cloudboost"); //$NON-NLS-1$
        for (int i=0; i<vlSelection.size(); i++) {
            GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
            int id = al.getSingleValueForAttr("hidden_id").getIntValue(); //$NON-NLS-1$
            String storageUnit = al.getSingleValueForAttr("storage path").getStringValue(); //$NON-NLS-1$

            for (int j=0; j<model.size (); j++) {
                al = model.valueAt(j).getAttrListValue();
                // A table row matches a selected row by hidden_id, or by storage path when the ids
                // differ.
                if (id == al.getSingleValueForAttr("hidden_id").getIntValue() || (storageUnit != null && storageUnit.equals(al.getSingleValueForAttr("storage path").getStringValue()))) { //$NON-NLS-1$
                    if (changedAttribute.equals("radio pane cloudboost") || changedAttribute.equals("create new pool cloudboost") || changedAttribute.equals("pick pool cloudboost")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        al.addAttr(pName);
                        if (changedAttribute.equals("radio pane cloudboost")) //$NON-NLS-1$
                            al.addAttr(new GtAttr ("new pool", new GtValue (! useExisting))); //$NON-NLS-1$
                    }
                    else if (changedAttribute.equals("select type cloudboost")) { //$NON-NLS-1$
                        updateRowData(al, "cloudboost.select type cloudboost", "pool_type"); //$NON-NLS-1$ //$NON-NLS-2$
                        if (useExisting)
                            al.addAttr(pName);
                        else {
                            // With a new pool, the pool name is copied to the row only while the
                            // field still holds one of the two default names for the first
                            // selected row. A name the user typed is left alone when the type
                            // changes.
                            if (pStr != null && (pStr.equals(getDefaultPoolName(vlSelection.get(0).getAttrListValue(), false) ) || pStr.equals(getDefaultPoolName(vlSelection.get(0).getAttrListValue(), true) ) ))
                                al.addAttr(pName);
                        }
                    }
                    else if (changedAttribute.equals("pools label")) { //$NON-NLS-1$
                        updateRowData(al, "cloudboost.mount label cloudboost", "pools label"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
        }
        model.refreshTable(null, "cloudboost.table device cloudboost", "table device cloudboost", true); //$NON-NLS-1$ //$NON-NLS-2$
        // The flag is restored before processing the page so that it reacts to the new row data.
        updatingField = prevUpdatingField;
        processCloudBoostPoolsPage();
    }

    /**
     * Add compatible pools to list of existing pools for assigning to cloud devices.
     * A pool is compatible if:
     *      it is of the same type (Backup or Backup Clone)
     *      it is marked as being Cloud Boost or has no required media type (when configuring cloud boost)
     *      it is not Default or Default Clone (if for cloud boost devices)
     */
    public void setExistingCloudBoostPoolDomain(boolean cloudBoost) {
        // The boolean parameter only controls dropping Default and Default Clone. The media-type
        // filter depends on isCloudBoost().
        boolean isBackup = getPanel().getStringValueForAttrInPanel("cloudboost.select type cloudboost", "select type cloudboost").equals("Backup"); //$NON-NLS-1$ //$NON-NLS-2$
        GtAttr domain = new GtAttr ("domain", GtValue.GT_STRING); //$NON-NLS-1$
        for (int i=0; i<pools.size(); i++) {
            GtObject obj = pools.objectAt(i);
            boolean backupPool = obj.getAttrList().getSingleValueForAttr("pool type").getStringValue().equals("Backup"); //$NON-NLS-1$ //$NON-NLS-2$
            GtValue val = obj.getAttrList().getSingleValueForAttr("media type required"); //$NON-NLS-1$
            if (! isCloudBoost() || val == null || val.getStringValue().equals("Cloud Boost")) { //$NON-NLS-1$
                String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
                // Backup pools are offered for Backup, and all other pool types for Backup Clone.
                if (((isBackup && backupPool) || (!isBackup && !backupPool)) && (!cloudBoost || (!name.equals("Default") && !name.equals("Default Clone")))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    domain.addValue(new GtValue (name));
            }
        }
        // The domain is attached to the stored pool choice meta, which is then pushed to the
        // panel.
        cloudBoostPoolChoiceMeta.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
        getPanel().updateMeta(cloudBoostPoolChoiceMeta);
    }
	
    /**
     * The storage node resource is named after the CloudBoost appliance FQDN, and its "name" value
     * is copied from the device's storage_node.
     */
    public class AddCloudBoostStorageNodeAction extends WizardResourceAction {
        /**
         * Constructor.
         */
        public AddCloudBoostStorageNodeAction() {
            super("NSR Storage Node", I18N.JI18N(2946, "Storage Node"), 600, true, false); //$NON-NLS-1$
        }

        @Override
        public void setupAction(GtAttrList device) {
            // The resource is named by the appliance FQDN, while its "name" attribute is copied
            // from the row's storage_node value.
            this.resourceName = DevicesNWNewDeviceWizardAction.this.getCBApplianceFQDN();

            this.resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("storage_node").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), this.resourceName);
        }
    }

    /**
     * Updates the pool name only if it is still the default for the other type. Switching to
     * Backup replaces the clone default with the backup default, and the reverse for clone. A name
     * the user typed is never changed.
     */
    public void setNewDefaultCloudBoostPoolName(GtAttr selection) {
          boolean isBackup = getPanel().getStringValueForAttrInPanel("cloudboost.select type cloudboost", "select type cloudboost").equals("Backup"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          String curNewPool =  getPanel().getStringValueForAttrInPanel("cloudboost.create new pool cloudboost", "create new pool cloudboost"); //$NON-NLS-1$ //$NON-NLS-2$
          // The defaults come from the first row of the device table inside the selection's first
          // value.
          GtAttrList al = selection.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("table device cloudboost").get(0).getAttrListValue(); //$NON-NLS-1$
          String poolNameDefault = getDefaultPoolName(al,false);
          String clonePoolNameDefault = getDefaultPoolName(al,true);
          al = new GtAttrList();
          if(isBackup) {
              if(curNewPool!=null && clonePoolNameDefault!=null && curNewPool.equals(clonePoolNameDefault)) {
                  al.addAttr(new GtAttr("create new pool cloudboost",new GtValue(poolNameDefault))); //$NON-NLS-1$ 
                  GtAttr attr = new GtAttr("cloudboost", new GtValue(al)); //$NON-NLS-1$ 
                  getPanel().setAttr("cloudboost.create new pool cloudboost", attr);            //$NON-NLS-1$
              }
          }
          else {
              if(curNewPool!=null && poolNameDefault!=null && curNewPool.equals(poolNameDefault)) {
                  al.addAttr(new GtAttr("create new pool cloudboost",new GtValue(clonePoolNameDefault))); //$NON-NLS-1$ 
                  GtAttr attr = new GtAttr("cloudboost", new GtValue(al)); //$NON-NLS-1$ 
                  getPanel().setAttr("cloudboost.create new pool cloudboost", attr);            //$NON-NLS-1$
              }
          } 
      }

    private boolean isStorageNodeExisting(String name) {
        GtAttrList queryAttributes = new GtAttrList();
        GtAttr attr = new GtAttr("name", GtValue.GT_STRING); //$NON-NLS-1$
        attr.addValue(new GtValue(name));

        //if the node has already been added to the NetWorker resource list with IP, shouldn't add it again
        try {
            // The name is also resolved to an address, so a node registered by its IP address
            // still counts as existing. If resolution fails, only the name is queried.
            InetAddress address = InetAddress.getByName(name);
            if (address != null) {
                String ipAddress = address.getHostAddress();
                attr.addValue(new GtValue(ipAddress));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        queryAttributes.addAttr(attr);
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string"))); //$NON-NLS-1$ //$NON-NLS-2$

        NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
        GtObjectList res = null;
        try {
            res = node.performRapQuery("NSR Storage Node", queryAttributes, "networker/query_resources", showList); //$NON-NLS-1$ //$NON-NLS-2$
            // Any match means the node exists. If the query fails, this returns false and the node
            // is treated as new.
            if(res != null && res.size() > 0) {
                return true;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void processCloudBoostReviewPage() {
        // The review page can be shown more than once, so earlier actions are dropped first to
        // avoid queuing them twice.
        actionFactory.clearWizardActions();

        HashMap<String,GtAttrList> newStorageNodes = new HashMap<String,GtAttrList>();
        HashMap<String,GtAttrList> newPools = new HashMap<String,GtAttrList>();
        HashMap<String,TreeSet<String>> poolToDevList = new HashMap<String,TreeSet<String>>();
        boolean usingPools = getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost").getBooleanValue(); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < currentCloudBoostList.size(); i++) {
            GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();

            String sNode = getSelectedCBStorageNode();
            boolean isExisting = isStorageNodeExisting(sNode);
            if(isExisting)
            {
                Debug.println (1,"Storage Node \"" + sNode + "\" for the CloudBoost Appliance already exists. NW will not create a new Storage Node." );
            }
            else
            {
                // Keyed by storage-node name, so many rows for the same node yield one add-node
                // action. A later row replaces the earlier one as the source of the node's
                // attributes.
                newStorageNodes.put(sNode, row);
            }

            String name = row.getSingleValueForAttr("pool_name").getStringValue(); //$NON-NLS-1$
            if (row.getSingleValueForAttr("new pool").getBooleanValue()) { //$NON-NLS-1$
                newPools.put(name, row);
            }

            String type = row.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
            // With pools, every row is grouped by pool. Without pools, only rows for devices that
            // already exist are grouped, so their pools can be modified.
            if(usingPools || type.equals("device")) { //$NON-NLS-1$
                TreeSet<String> devList = poolToDevList.get(name);
                if(devList == null) {
                    devList = new TreeSet<String>();
                    poolToDevList.put(name, devList);
                }
                String devName = row.getSingleValueForAttr("device_name").getStringValue();  //$NON-NLS-1$
                devList.add(devName);
            }
        }

        Iterator<GtAttrList> iterator = newStorageNodes.values().iterator();
        while(iterator.hasNext()) {
            WizardResourceAction action = new AddCloudBoostStorageNodeAction();
            action.setupAction(iterator.next());
            actionFactory.addWizardAction(action);
        }

        if (getPanel().isRadioSelectedInPanel("configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST)) { //$NON-NLS-1$
            // A TreeSet, so several rows naming the same new folder produce one directory action.
            TreeSet<String> newPaths = new TreeSet<String>();
            for (int i = 0; i < currentCloudBoostList.size(); i++) {
                GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                if (type.equals("new folder")) { //$NON-NLS-1$
                    // The storage path in a row is taken as relative and always placed under
                    // /mnt/magfs.
                    newPaths.add("/mnt/magfs/" + row.getSingleValueForAttr("storage path").getStringValue()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            Iterator<String> it = newPaths.iterator();
            int count = 0;
            while(it.hasNext()) {
                String np = it.next();
                // Paths come out of the TreeSet in sorted order with the second argument counting
                // down. For three new folders the actions get 3, 2 and 1, so the last queued
                // action always gets 1.
                MakeCloudBoostDeviceDirectoriesAction action = new MakeCloudBoostDeviceDirectoriesAction(np, newPaths.size() - count++);
                actionFactory.addWizardAction(action);
            }
        }

        for (int i = 0; i < currentCloudBoostList.size(); i++) {
            GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
            WizardResourceAction action = new AddCloudBoostDeviceAction(getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost username", "cloudboost username"),             //$NON-NLS-1$ //$NON-NLS-2$
                    getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost password", "cloudboost password")); //$NON-NLS-1$ //$NON-NLS-2$
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        // Order matters: new pools must be added, and their names removed from poolToDevList,
        // before the remaining pools are modified. Without pools, only existing pools that
        // received already-configured devices are modified.
        if(usingPools) {
            addNewCloudBoostPools(newPools,poolToDevList);
            modifyExistingCloudBoostPools(poolToDevList);
        } else {
            modifyExistingCloudBoostPools(poolToDevList);
        }

        //now for the labeling, only when "usingPools":
        //each time we label, save the storage path in a set. for each other CB device that matches that path,
        //add a MountDevicesAction instead of labeling again.
        if(usingPools) {
            HashSet<String> labelCBDevices = new HashSet<String>();
            HashSet<String> verifiedCBDevices = new HashSet<String>();
            for (int i = 0; i < currentCloudBoostList.size(); i++) {
                GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                if (type.equals("device")) { //$NON-NLS-1$
                    MountDevicesAction action = new MountDevicesAction(row);
                    actionFactory.addWizardAction(action);
                } else {
                    String storageUnit = row.getSingleValueForAttr("storage path").getStringValue(); //$NON-NLS-1$
                    if(row.getSingleValueForAttr("pools label").getBooleanValue()){ //$NON-NLS-1$
                        if(!labelCBDevices.contains(storageUnit)) {
                            // do the actual labeling
                            LabelDevicesAction action = new LabelDevicesAction(row);
                            actionFactory.addWizardAction(action);
                            // keep track of what we labeled
                            labelCBDevices.add(storageUnit);
                        } else {
                            // we already labeled it, so do a mount only
                            MountDevicesAction action = new MountDevicesAction(row);
                            actionFactory.addWizardAction(action);
                        }
                    } else {
                        // Unlabeled devices with labeling turned off get no action at all.
                        if (type.equals("device unlabeled")) { // do nothing //$NON-NLS-1$
                        } else {
                            String deviceName = row.getSingleValueForAttr("device_name").getStringValue(); //$NON-NLS-1$
                            // Verified once per storage path, using the device name of the first
                            // row seen for that path.
                            if(!verifiedCBDevices.contains(storageUnit)) {
                                actionFactory.addWizardAction(new VerifyDeviceAction (deviceName));
                                verifiedCBDevices.add(storageUnit);
                            }
                        }
                    }
                }
            }
        }

        // From here on the Next button reads "Configure".
        wizard.setNextButtonName(CONFIGURE_BUTTON);

        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        // Built only after every action is queued, so the review lists everything the Configure
        // step will run.
        String results = actionFactory.buildReviewContents();
        GtAttr attr = new GtAttr("review_contents", new GtValue(results)); //$NON-NLS-1$
        this.getPanel().setAttr("review_contents", attr); //$NON-NLS-1$
    }

    private void modifyExistingCloudBoostPools(HashMap<String,TreeSet<String>> poolToDevList) {
            Iterator<Map.Entry<String,TreeSet<String>>> poolsIterator = poolToDevList.entrySet().iterator();
            while(poolsIterator.hasNext()) {
                Map.Entry<String,TreeSet<String>> entry = poolsIterator.next();
                String name = entry.getKey();
                // The "Default" pool is never created, enabled or modified here.
                if(name.equals("Default")) { //$NON-NLS-1$
                    continue;
                }
                // Queued before the modify action, so the pool exists and is enabled before its
                // device list changes.
                createEnablePoolAction(name); // create it if necessary
                TreeSet<String> devList = entry.getValue();
                WizardResourceAction action = new ModifyCloudBoostPoolAction(devList);
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name",new GtValue(name))); //$NON-NLS-1$
                action.setupAction(al);
                actionFactory.addWizardAction(action);
            }
    }
    
    private void addNewCloudBoostPools(HashMap<String,GtAttrList> newPools, HashMap<String,TreeSet<String>> poolToDevList) {
        WizardResourceAction action;
            Iterator<Map.Entry<String,GtAttrList>> newPoolIterator = newPools.entrySet().iterator();
            while(newPoolIterator.hasNext()) {
                Map.Entry<String,GtAttrList> entry = newPoolIterator.next();
                String name = entry.getKey(); //new pool name
                // The pool's device set is taken out of the map, not just read, so the later
                // modifyExistingCloudBoostPools call does not also emit a modify action for a pool
                // created here. Only reached when usingPools is set, and then every row's pool is
                // in the map, so the set is never null.
                TreeSet<String> devList = poolToDevList.remove(name);
                action = new AddCloudBoostPoolAction(devList);
                action.setupAction(entry.getValue());
                actionFactory.addWizardAction(action);

                // A label template is added only for a new pool that does not already have one.
                if(!hasLabelTemplate(name)) {
                    action = new AddLabelTemplateAction();
                    action.setupAction(newPools.get(name));
                    actionFactory.addWizardAction(action);
                }
            }
    }
    
    private void processCloudBoostBrowsePage(GtActionEvent e) {
        this.updateComponentReadOnlyState(true,
                "cloudboost.device device name cloudboost"); //$NON-NLS-1$

        // Pool defaults are fetched once, the first time the browse page is shown.
        if (currentCloudBoostList.defaultPoolName == null) {
            currentCloudBoostList.getDefaults();
        }

        this.loadCloudBoostTree(e);

        // After a cancelled load the configuration page is already showing, so the Next button is
        // left alone.
        if (!e.isCanceled()) {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
            if (this.isCloudBoostBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }
    
    private void loadCloudBoostTree(GtActionEvent e) {
        // The tree is loaded from the remote agent only once. Later visits keep the existing tree.
        if (!loadedCloudBoostTree) {
            try {
                //get hostname and validate that it supports nsrfsra
                String hostname = getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost host fqdn", "cloudboost host fqdn"); //$NON-NLS-1$ //$NON-NLS-2$
                if (!isRemoteAgentInstalled(hostname)) {
                    throw new Exception(I18N.JI18N (79280, "This storage node does not support remote browsing")); //$NON-NLS-1$
                }

                wizard.disableWizardButton("cloudboost new folder"); //$NON-NLS-1$
                wizard.disableWizardButton("cloudboost remove folder"); //$NON-NLS-1$

                NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();

                //setup remote agent conn
                remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(), 
                        hostname, 
                        "nsrfsra", //$NON-NLS-1$
                        null,
                        null);
                remoteCommApi.setAuthServerName (RemoteAgentUtil.getAuthServerName (node.getServiceProvider(), node.getServer(), hostname));

                String shareName = null;
                if ( isOldCBBehavior ) {
                    shareName = "/mnt/magfs"; //$NON-NLS-1$
                } else {
                    shareName = "/mnt/magfs/base"; //$NON-NLS-1$
                }
                // The tree root is named "host:share", for example "host:/mnt/magfs" with the old
                // behavior.
                hostname = hostname +":" + shareName;  //$NON-NLS-1$
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(hostname))); //$NON-NLS-1$
                al.addAttr(new GtAttr("object_type", new GtValue("st node"))); //$NON-NLS-1$ //$NON-NLS-2$
                // A null path lists the mount root.
                GtValueList vl = listCloudBoostDirectory(null);
                if (vl != null) {
                    GtAttr children = new GtAttr("children", GtValue.GT_ATTRLIST); //$NON-NLS-1$
                    children.addValueList(vl);
                    al.addAttr(children);
                }

                GtAttr attr = new GtAttr("device tree cloudboost", new GtValue(al)); //$NON-NLS-1$
                al = new GtAttrList();
                al.addAttr(attr);
                GtAttr base = new GtAttr("cloudboost", new GtValue(al)); //$NON-NLS-1$
                // Set only after the remote listing succeeded. After a failure the next visit
                // tries again.
                loadedCloudBoostTree = true;
                getPanel().setAttr("cloudboost.device tree cloudboost", base); //$NON-NLS-1$

            } catch (Exception ex) {
                closeRemoteAgentConnection();

                GwtDialog.exceptionDialog(getServiceProvider(), ex);
                processCloudBoostConfigurationPage(e, false);
                e.cancelEvent();
            }
        }
    }
    
    private GtValueList listCloudBoostDirectory(List<Object> pathComponents) throws Exception {   
        GtObject query = new GtObject();
        GtValueList filesAtRoot = null;
        query.addAttr(new GtAttr("message type", new GtValue("list files"))); //$NON-NLS-1$ //$NON-NLS-2$
        query.addAttr(new GtAttr("check dev serial", new GtValue(true))); //$NON-NLS-1$

        String path = ""; //$NON-NLS-1$
        boolean callRecursively = false;
        String pathToQuery = null;
        String cbMountPath = null;
        
        if (isOldCBBehavior) {
        	cbMountPath = "/mnt/magfs"; //$NON-NLS-1$
        } else {
        	cbMountPath = "/mnt/magfs/base"; //$NON-NLS-1$
        }
        //process path components
        if (pathComponents != null) {
            for (int i = 0; i < pathComponents.size(); i++) {
                GtValue val = (GtValue)pathComponents.get(i);
                String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$

                //ignore first component of path on non-UNIX filesystems
                if (!(i == 0 && !filesystem.equals("unix"))) { //$NON-NLS-1$
                	
                	// Components not yet under the mount path are joined beneath it. For example,
                	// the components "data" and "x" give "/mnt/magfs/data/x". A component that
                	// already starts with the mount path is used as is.
                	if( !name.startsWith( cbMountPath ) ) {
                		//if just filesystem root, prefix the mount path
                        if (path.equalsIgnoreCase("")) { //$NON-NLS-1$
                            path = cbMountPath + "/" + name; //$NON-NLS-1$
                        } else {
                            path += "/" + name; //$NON-NLS-1$
                        }  
                	} else {
                		//if just filesystem root, set path to name
                        if (path.equalsIgnoreCase("")) { //$NON-NLS-1$
                            path = name; 
                        } else {
                            path += ":" + name; //$NON-NLS-1$
                        }                		
                	}

                    pathToQuery = path;
                }
            }
            query.addAttr(new GtAttr("dir", new GtValue(path))); //$NON-NLS-1$
        }

        // The filesystem type is not known on the first call. Query the mount path, read the type
        // from the reply, and for UNIX call again with the mount path as a single component to get
        // the complete root listing.
        if (filesystem == null) {
            filesystem = "unix"; //$NON-NLS-1$
            pathToQuery = cbMountPath;

            query.addAttr(new GtAttr("dir", new GtValue(cbMountPath))); //$NON-NLS-1$

            //break and recall, so we know what type of filesystem to send next query as
            callRecursively = true;
        }

        GtAttr queryPath = query.getAttrList().findAttr("dir"); //$NON-NLS-1$

        // With no path components and a known filesystem, the mount path itself is listed.
        if (queryPath == null) {
            pathToQuery = cbMountPath;

            query.addAttr(new GtAttr("dir", new GtValue(cbMountPath))); //$NON-NLS-1$
        }

        //send query and get response
        GtObjectList res = null;

        try {
            GtArrayList<String> types = new GtArrayList<String>();
            types.addElement("disk"); //$NON-NLS-1$
            types.addElement("system volume"); //$NON-NLS-1$
            types.addElement("dir"); //$NON-NLS-1$
            types.addElement("file"); //$NON-NLS-1$
            types.addElement("volhdr");  //$NON-NLS-1$
            types.addElement("device"); //$NON-NLS-1$
            res = remoteCommApi.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            //reset filesystem
            filesystem = null;
            throw e;
        }

        //if we have not set fs, set it from the response
        if (filesystem == null && 
            res != null && res.size() > 0) {
            filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue(); //$NON-NLS-1$
        }

        //if we just sent query for fs type, recall method with the mount path so we have complete root listing
        if (callRecursively && filesystem.equals("unix")) { //$NON-NLS-1$
            GtArrayList<Object> v = new GtArrayList<Object>();
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("name", new GtValue(pathToQuery))); //$NON-NLS-1$
            v.add(new GtValue(al));
            filesAtRoot = listCloudBoostDirectory(v);
        }

        GtValueList vl = RemoteFilesystemUtil.postProcessDirectoryListing(res, filesystem.equals("unix"), false, false, getPathSep(), filesAtRoot); //$NON-NLS-1$

        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                String type = al.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                // A directory whose full path equals the name of an existing CloudBoost device is
                // shown as a device.
                if (type.equals("dir") || type.equals("volhdr")) { //$NON-NLS-1$ //$NON-NLS-2$
                    String fullPath = path + getPathSep() + al.getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
                    for (int j = 0; j < this.existingCBDevices.size(); j++) {
                        GtAttrList eal = existingCBDevices.valueAt(j).getAttrListValue();
                        if (eal.getSingleValueForAttr("name").getStringValue().equals(fullPath)) { //$NON-NLS-1$
                            al.addAttr(new GtAttr("object_type", new GtValue("device"))); //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        }
                    }
                } else if( type.equals("device") ) { //$NON-NLS-1$
                	//for devices, mark whether they are one of our CloudBoost devices,
                	//belong to this datazone, or belong to another datazone
                	GtValue val = al.getSingleValueForAttr("path id"); //$NON-NLS-1$
                	if( val != null ) {
                		String pathId = val.getStringValue();

            		 	boolean gotone = false;
            		 	// is it one of our cb devs?
            		 	// look through the list of current cb devices 
	                	for(int j=0;j<existingCBDevices.size();j++) {
		                    GtAttrList eal = existingCBDevices.valueAt(j).getAttrListValue();
		                    val = eal.getSingleValueForAttr("path id"); //$NON-NLS-1$
		                    if( val==null) {
		                    	continue;
		                    }
		                    // A match on path id means the device is already one of the existing
		                    // CloudBoost devices. It is shown as "device" if it has a label
		                    // attribute, otherwise as "device unlabeled".
		                    if(pathId.equals(val.getStringValue())) {
		                    	//its one of ours
		                    	GtAttr attr = al.getAttr("label"); //$NON-NLS-1$
		    	            	al.addAttr(new GtAttr("object_type", //$NON-NLS-1$
		    	                                      new GtValue( attr!=null? "device" : "device unlabeled"))); //$NON-NLS-1$ //$NON-NLS-2$
		                    	gotone = true;
		                    	break;
		                    } 
		            	} // list for our cb devices
		                
		            	if( !gotone ) {
		                    // so its not one of our devices; check whether its datazone id is ours
                            boolean ours = false;
		    	            // Otherwise the datazone id decides the type. A missing id on either
		    	            // side counts as another datazone.
		    	            val = al.getSingleValueForAttr("datazone id"); //$NON-NLS-1$
		                    if( val != null ) {
		                    	String id = getDatazoneID();
		                        if( id != null && val.getStringValue().equals(id) ) {
		                            ours = true;
		                        }
		                    }
		                    al.addAttr(new GtAttr("object_type", //$NON-NLS-1$
		                                          new GtValue(ours?"cloudboost ours" : "cloudboost other dz")));     //$NON-NLS-1$ //$NON-NLS-2$
		
		            	}
                	}
                }
            }
        }
        return vl;
    }

    /**
     * Returns true when configuring media is off or the table is empty. Stops at the first pool
     * that is not enabled and returns false.
     */
    private boolean ensureCloudBoostPoolsAreEnabledForLabeling () {
        GtValue val;
        boolean allGood = true;

        // note that we only do this when configure media is turned on
        val = getPanel().getValueForAttrInPanel (
            "cloudboost.configure media cloudboost", "configure media cloudboost");
        if ( val != null && val.getBooleanValue() == true ) {
            GtValueList vl = getPanel().getValueListForAttrInPanel ("cloudboost.table device cloudboost", "table device cloudboost");
            if ( vl != null ) {
                Iterator iterator = vl.iterator();
                String poolName;
                GtValue shouldPoolBeLabeled;
                while ( iterator.hasNext() ) {
                    GtValue value = (GtValue)iterator.next();
                    val = value.getAttrListValue().getSingleValueForAttr ( "pool_name" );
                    poolName = val.getStringValue();

                    shouldPoolBeLabeled = value.getAttrListValue().getSingleValueForAttr("pools label");
                    if ( !isPoolEnabled(poolName, shouldPoolBeLabeled) ) {
                        allGood = false;
                        break;
                    }
                }
            }
        }

        return allGood;
    }
    
    /**
     * Throws when one pool name appears with two different pool types. Every row is checked, and
     * the first type seen for a name is the one reported as conflicting. Does nothing unless
     * configuring media is on.
     */
    private void validateCloudBoostNewPoolNames()
    throws Exception
    {
        // only perform this function if configure media is enabled.  no point
        // otherwise.
        if (getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost").getBooleanValue() != true)
            return;

        // make sure the same pool is not given two different pool types
        if (currentCloudBoostList != null)
        {
            String name, type;
            GtAttrList row;
            Map<String, String> poolsToPoolTypeMap = new HashMap<String, String>();

            for (int ii = 0; ii < currentCloudBoostList.size(); ii++)
            {
                row = currentCloudBoostList.valueAt(ii).getAttrListValue();

                name = row.getSingleValueForAttr("pool_name").getStringValue();
                type = row.getSingleValueForAttr("pool_type").getStringValue();

                if (poolsToPoolTypeMap.containsKey(name) == false)
                    poolsToPoolTypeMap.put(name, type);
                else if (type.equals(poolsToPoolTypeMap.get(name)) == false) //new pool cannot be used with two pool types
                {
                    Object[] arguments = {name, type, poolsToPoolTypeMap.get(name)};
                    String msg = I18N.JI18N (90899, "New pool \"{0}\" cannot be associated with both \"{1}\" & \"{2}\" pool types."); //$NON-NLS-1$
                    Exception exp = new Exception (GstMessageFormat.format (msg, arguments));
                    throw exp;
                }
            }
        }
    }

    /**
     * Checks only for a null path or the invalid-path marker. For null, the message is shown and
     * false is returned, but Next is not disabled and the event is not cancelled. For the marker,
     * Next is disabled and the event is cancelled, so the wizard stays on this page. The mount
     * point named in each message follows isOldCBBehavior.
     */
    private boolean isCloudBoostManualPathValid(GtActionEvent e)
    {
        boolean isInvalid = false;
        String manualPath = getCloudBoostManualDevicePath();
        if(manualPath == null) {
            isInvalid = true;
            if(isOldCBBehavior) {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151362, "The storage path cannot be empty. " +
                            "Please provide a\nvalid relative path to the " +
                            "cloudBoost appliance mount point \"/mnt/magfs\""));
            } else {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151362, "The storage path cannot be empty. " +
                            "Please provide a\nvalid relative path to the " +
                            "cloudBoost appliance mount point \"/mnt/magfs/base\""));
            }
            return false;
        }
        if (manualPath.equalsIgnoreCase("INVALID_DEVICE_PATH"))
        {
            isInvalid = true;
            if(isOldCBBehavior) {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151363, "The storage path provided is invalid. " +
                            "Please provide a\nvalid relative path to the " +
                            "mount point \"/mnt/magfs\""));
            } else {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151363, "The storage path provided is invalid. " +
                            "Please provide a\nvalid relative path to the " +
                            "mount point \"/mnt/magfs/base\""));
            }
        }

        if (isInvalid)
        {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            e.cancelEvent();
            return false;
        }
        return true;
    }
    /**
     * Returns null when the field or its value is absent, and otherwise the text with leading and
     * trailing whitespace removed. A path starting with "/" is replaced by the marker
     * "INVALID_DEVICE_PATH", because it must be relative to the appliance mount point. For
     * example, "  data/dev1 " gives "data/dev1" and "/data" gives the marker. An empty result is
     * returned as is.
     */
    private String getCloudBoostManualDevicePath()
    {
        String manualPath = null;
        GtAttr attr =
                getPanel().getAttr("cloudboost.manual storage path cloudboost");
        if (attr == null)
            return null;

        GtValue val =
                attr.getValueList()
                        .getFirstValue()
                        .getAttrListValue()
                        .getSingleValueForAttr(
                                "manual storage path cloudboost");
        if (val == null)
            return null;
        manualPath = val.getStringValue();

        // trim pre and suffix spaces
        String temp = manualPath.replaceAll("^\\s+", "");
        manualPath = temp.replaceAll("\\s+$", "");

        String delimiter = "/";
        // parse manualPath to ensure it is in correct format:
        // it must be a path relative to the appliance mount point
        if (manualPath.length() > 0) {
            if (manualPath.startsWith(delimiter)) {
                manualPath = "INVALID_DEVICE_PATH";
            } else {
                String[] tokens = manualPath.split(delimiter);

                if ( tokens.length  < 1 ) {
                    manualPath = "INVALID_DEVICE_PATH";
                }
            }
        }
        return manualPath;
    }

    private void removeCloudBoostManualDevice()
    {
        GtAttr selection =
                getPanel().getSelection("cloudboost.manual device results cloudboost");
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
            return;
        GtAttrList al = selection.getValueList()
          .valueAt(0).getAttrListValue()
          .getSingleValueForAttr("manual device results cloudboost").getAttrListValue();

        al = currentCloudBoostList.removeDevice(al, true);

        currentCloudBoostList.refreshTable(al, 
        "cloudboost.manual device results cloudboost", 
        "manual device results cloudboost", true);

        // Resetting happens only when the user had gone further than this page and the last device
        // has been removed. The tree and connection are kept.
        if (wizard.getFurthestPage() != wizard.getCurrentPage())
        {
            // if all devices were removed from the table, reset the device pages
            if (currentCloudBoostList.size() == 0)
            {
                clearCloudBoostDevicesTable(false); // the tree is already loaded
            }
        }
    }
    /**
     * Adds a row with a placeholder name built as appliance plus ":<Device_Path>" and an empty
     * storage path. The row is filled in later as the storage path is edited.
     */
    private void addCloudBoostManualDevice()
    {
        String applianceFqdn = getSelectedCBStorageNode();

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("device_name", new GtValue(
                applianceFqdn + ":<Device_Path>")));
        al.addAttr(new GtAttr("object_type", new GtValue(
                "new folder")));
        al.addAttr(new GtAttr("storage path", GtValue.GT_STRING));
        al = currentCloudBoostList.addDevice(al);
        currentCloudBoostList.refreshTable(al, "cloudboost.manual device results cloudboost",
                "manual device results cloudboost", true);
    }
    /**
     * With no row selected, the fields are blanked and Remove is disabled. Otherwise the row's
     * device name and storage path are renamed to the field names and shown in both fields.
     */
    private void selectCloudBoostManualDeviceTable()
    {
        if (updatingField)
            return;

        selectingInTable = true;
        GtAttr attr =
                getPanel().getSelection("cloudboost.manual device results cloudboost");
        if (attr == null)
        {
            getPanel().setAttr("cloudboost.manual device name cloudboost",
                    new GtAttr("manual device name cloudboost", GtValue.GT_STRING));
            getPanel()
                    .setAttr("cloudboost.manual storage path cloudboost",
                                    new GtAttr("manual storage path cloudboost",
                                    GtValue.GT_STRING));
            wizard.disableWizardButton("cloudboost remove device");
        }
        else
        {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue()
                    .getSingleValueForAttr("manual device results cloudboost").getAttrListValue();
            GtAttr name =
                    al.getAttr("device_name").makeCopy();
            GtAttr stunit =
                    al.getAttr("storage path").makeCopy();
            name.setName("manual device name cloudboost");
            stunit.setName("manual storage path cloudboost");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);
            GtAttr base =
                    new GtAttr("cloudboost", new GtValue(al));
            getPanel().setAttr("cloudboost.manual device name cloudboost", base);
            getPanel().setAttr("cloudboost.manual storage path cloudboost", base);

            wizard.enableWizardButton("cloudboost remove device");
        }
        selectingInTable = false;
    }
    /**
     * Does the same for the browse results table, which has no Remove button.
     */
    private void handleCloudBoostDevResultsTableSelect()
    {
        if (updatingField)
            return;

        selectingInTable = true;
        GtAttr attr =
                getPanel().getSelection("cloudboost.device results cloudboost");
        if (attr == null)
        {
            getPanel().setAttr("cloudboost.device device name cloudboost",
                    new GtAttr("device device name cloudboost",
                            GtValue.GT_STRING));
            getPanel().setAttr("cloudboost.device storage path cloudboost",
                    new GtAttr(
                            "device storage path cloudboost",
                            GtValue.GT_STRING));
        }
        else
        {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue()
                  .getSingleValueForAttr("device results cloudboost").getAttrListValue();
            GtAttr name =
                    al.getAttr("device_name").makeCopy();
            GtAttr stunit =
                    al.getAttr("storage path").makeCopy();
            name.setName("device device name cloudboost");
            stunit.setName("device storage path cloudboost");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);
            GtAttr base =
                new GtAttr("cloudboost", new GtValue(al));
            getPanel().setAttr("cloudboost.device device name cloudboost", base);
            getPanel().setAttr("cloudboost.device storage path cloudboost", base);
        }
        selectingInTable = false;
    }
    /**
     * clearAll also closes the remote connection and forces the tree to load again. Without it,
     * only the device list and tables are cleared. The furthest page is pulled back to the current
     * one, so the following pages must be visited again.
     */
    public void clearCloudBoostDevicesTable(boolean clearAll)
    {
        if(clearAll){
        closeRemoteAgentConnection();
        // force the tree to be loaded again next time
        loadedCloudBoostTree = false;
        filesystem=null;
        }


        noLablingNeeded = false;
        currentCloudBoostList.clear();

        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();

        boolean browseCloudBoost =
                getPanel()
                        .isRadioSelectedInPanel(
                                "configuration type cloudboost",
                                NetWorkerConstants.GTV_BROWSE_CLOUDBOOST);

        // clear both tables
     if (browseCloudBoost)
     {
         currentCloudBoostList.refreshTable(null, "cloudboost.table device cloudboost",
                 "table device cloudboost", true);
         currentCloudBoostList.refreshTable(null, "cloudboost.device results cloudboost",
                 "device results cloudboost", true);
     }
     else
     {
            currentCloudBoostList.refreshTable(null, "cloudboost.table device cloudboost",
                    "table device cloudboost", true);
            currentCloudBoostList.refreshTable(null, "cloudboost.manual device results cloudboost",
                    "manual device results cloudboost", true);

       }
       if (clearAll)
       updateCBBrowseValue();

    }


    /**
     * Runs when a manual-page field changes. It returns at once while a table selection is copying
     * a row into the fields, so that copy is not written back into the list as an edit.
     * updatingField is saved and restored rather than cleared, so a nested call leaves the outer
     * caller's flag set.
     */
    private void handleCloudBoostManualDeviceChanged(GtActionEvent e)
    {
        if (selectingInTable)
            return;

        boolean prevUpdatingField = updatingField;

        updatingField = true;
        GtAttr selection = getPanel().getSelection("cloudboost.manual device results cloudboost");
        
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
            {
                updatingField = prevUpdatingField;
                return;
            }
        GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("manual device results cloudboost");
        if (e.getName().equals(
                "cloudboost.manual storage path cloudboost"))
        {
            // The storage path is stored in the selected row first. The device name is then
            // rebuilt from the node and the path and stored as well, so the two stay in step.
            currentCloudBoostList.updateDeviceFromAttr(vl,
                    "cloudboost.manual storage path cloudboost", 
                            "storage path", true);

            String baseDeviceName = getSelectedCBStorageNode() + ":";

            GtAttrList al = new GtAttrList();
            String manualPath = getCloudBoostManualDevicePath();
            // With the newer behaviour, paths are relative to /mnt/magfs/base, so "base/" is added
            // when the user left it out. For example, node "sn1" with path "dev1" gives device
            // name "sn1:base/dev1".
            if(!isOldCBBehavior && manualPath != null && !manualPath.startsWith("base/")) {
                manualPath = "base/" + manualPath;
            }
            if((manualPath != null) && (!manualPath.equalsIgnoreCase("INVALID_DEVICE_PATH"))){
                al.addAttr(new GtAttr("manual device name cloudboost",
                         new GtValue(baseDeviceName + manualPath)));
            } else {
                al.addAttr(new GtAttr("manual device name cloudboost",
                         new GtValue(baseDeviceName + "<Device_Name>")));
            }

            GtAttr attr = new GtAttr("cloudboost",
                    new GtValue(al));
            getPanel().setAttr("cloudboost.manual device name cloudboost", attr);
            // capture the device_name and save it in our list
            currentCloudBoostList.updateDeviceFromAttr(vl,
                        "cloudboost.manual device name cloudboost",
                        "device_name", true);
        }

        currentCloudBoostList.refreshTable(null,
                                "cloudboost.manual device results cloudboost",
                                "manual device results cloudboost", true);
        updatingField = prevUpdatingField;
    }

    /**
     * In the browse table, only the device name can be edited and written back.
     */
    private void handleCloudBoostDeviceNameChanged()
    {
        if (selectingInTable)
            return;

        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection =
                getPanel().getSelection("cloudboost.device results cloudboost");
        if ((selection == null) || (selection.getValueList() == null) ||
            (selection.getValueList().size() <= 0))
        {
            updatingField = prevUpdatingField;
            return;
        }

        GtValueList vl = selection.getValueList().valueAt(0)
                .getAttrListValue()
                .getValueListForAttr("device results cloudboost");

        currentCloudBoostList.updateDeviceFromAttr(vl,
                    "cloudboost.device device name cloudboost",
                    "device_name", true);

        currentCloudBoostList.refreshTable(null,
                                "cloudboost.device results cloudboost",
                                "device results cloudboost", true);

        updatingField = prevUpdatingField;
    }

    private void showCloudBoostManualPage()
    {
        currentCloudBoostList.refreshTable(null,
        "cloudboost.manual device results cloudboost",
        "manual device results cloudboost", true);
    }
    private void showCloudBoostBrowsePage()
    {
        currentCloudBoostList.refreshTable(null,
                               "cloudboost.device results cloudboost",
                               "device results cloudboost", true);
    }
    /**
     * The Next button's name is set before it is enabled, because another page may have renamed
     * it.
     */
    private void processCloudBoostPoolsPage()
    {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (isCloudBoostPoolsPageInvalid())
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        else
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    /**
     * Returns true only if "configure media" is checked and some row of the pools table has no
     * pool_name. A missing or empty table counts as valid.
     */
    private boolean isCloudBoostPoolsPageInvalid()
    {
        boolean disable = false;
        GtValue val = getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost",
                      "configure media cloudboost");
        if (val != null && val.getBooleanValue())
        {
            GtValueList vl = getPanel().getValueListForAttrInPanel("cloudboost.table device cloudboost",
                         "table device cloudboost");
            if (vl != null)
            {
                for(Iterator iterator = vl.iterator(); iterator.hasNext();)
                {
                    GtValue value = (GtValue)iterator.next();
                    val = value.getAttrListValue().getSingleValueForAttr("pool_name");
                    if(val == null)
                    {
                        disable = true;
                        break;
                    }
                }
            }
        }
        return disable;
    }
    private void showCloudBoostPoolsPage()
    {
        currentCloudBoostList.refreshTable(null, "cloudboost.table device cloudboost",
                                "table device cloudboost", true);
    }
    /**
     * A null default pool name means the defaults have not been loaded yet. The hostname check
     * must pass before they are loaded. If it cancels the event, Next is left in its current
     * state.
     */
    private void processCloudBoostManualPage(GtActionEvent event)
    {
        // The device name is derived from the node and the storage path, so it is not edited
        // directly.
        updateComponentReadOnlyState(true, "cloudboost.manual device name cloudboost");

        if (currentCloudBoostList.defaultPoolName == null)
        {
            checkCloudBoostApplianceHostname(event);
            if (event.isCanceled())
                return;
            currentCloudBoostList.getDefaults();
        }
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (isCloudBoostManualPageInvalid())
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        else
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        if (getPanel().getSelection(
                "cloudboost.manual device results cloudboost") == null)
            wizard.disableWizardButton("cloudboost remove device");
        else
            wizard.enableWizardButton("cloudboost remove device");
    }
    /**
     * Cancels the event while a field update is in progress. When "new appliance" is chosen and
     * the list of existing appliances has been loaded, a host that is already defined under
     * another name causes the radio to switch to the existing appliance, with that name filled in.
     * The event is then cancelled so the page does not advance.
     */
    private void checkCloudBoostApplianceHostname(GtActionEvent event)
    {
        if (updatingField)
        {
            event.cancelEvent();
            return;
        }

        if (getPanel().isRadioSelectedInPanel("cbappliance radio",
                NetWorkerConstants.GTA_NEW_CLOUDBOOST_NAME_STR) &&
                existingCBResources != null)
        {
            // check for new only
            String appliance = getCBApplianceName();
            String existingName =  NMCConfigWizardAction.isHostInList(getServiceProvider(),
                                                   existingCBResources, appliance);
            if (existingName == null)
                return;

            Object[] arguments = new Object[]{appliance, existingName};
            String msg = GstMessageFormat.format(I18N.JI18N(151364, "The " +
                            "CloudBoost Appliance \"{0}\" is already defined " +
                                    "as \"{1}\".\nThe existing appliance will " +
                                            "be used instead.\n\nIf you wish to" +
                                                    " enter a different " +
                   "CloudBoost Appliance press Cancel."), arguments);
            GwtDialog dialog = new GwtDialog(getServiceProvider(),
                                         I18N.JI18N(151365,"Existing Appliance"), true,
                                         msg, GwtDialog.okcanButtons,
                                         GwtDialog.okcanButtons, null,
                                         GwtDialog.OK_BUTTON, null, null);
            dialog.show();
            // force them to pick the existing by updating meta data
            GtAttrList ual = new GtAttrList();
            ual.addAttr(new GtAttr("select",
                       new GtValue(NetWorkerConstants.GTA_EXISTING_CLOUDBOOST_NAME_STR)));
            getPanel().updateMeta(new GtAttr(
              "cbappliance radio", new GtValue(ual)));

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("exisiting cloudboost name", new GtValue(existingName)));
            GtAttr attr = new GtAttr("cloudboost", new GtValue(al));
            getPanel().setAttr("cloudboost.exisiting cloudboost name", attr);

            event.cancelEvent();
            return;
        }
    }
  /**
   * A "dataChanged" command means the name is being typed. In that case only the reset below runs,
   * and the fields are neither cleared nor filled by a query. Any other command, such as a
   * selection, also reconfigures the host field and loads the saved appliance.
   */
  private void handleCBApplianceNameChanged(GtActionEvent e) throws Exception
    {
        // If the user had already gone past this page, the device pages were built for the old
        // appliance. They are fully reset, which also closes the remote connection.
        if (wizard.getFurthestPage() != wizard.getCurrentPage())
            clearCloudBoostDevicesTable(true);

        currentCloudBoostList.getDefaults();
        String applianceName = getCBApplianceName();

        boolean newApplianceSelected = getPanel().isRadioSelectedInPanel(
                "cbappliance radio",
                NetWorkerConstants.GTA_NEW_CLOUDBOOST_NAME_STR);
        if(newApplianceSelected && !e.getCommand().equals("dataChanged")) {
            updateComponentReadOnlyState(false, "cloudboost.cloudboost host fqdn");
            clearCloudBoostApplianceConfigAttributes();
        } else if (applianceName != null && applianceName.trim().length() > 0) {

            String hostFqdn = getCBApplianceFQDN();
            if(hostFqdn != null && hostFqdn.length() > 0 && !e.getCommand().equals("dataChanged")) {
                updateComponentReadOnlyState(true, "cloudboost.cloudboost host fqdn");
                clearCloudBoostApplianceConfigAttributes();
            }            

            if (!e.getCommand().equals("dataChanged")) {
                boolean isFailedToRetrieveAttr = false;
                NetWorkerResourceNode node =
                        (NetWorkerResourceNode) getSelection();
                GtObjectList res = null;
                                //Query for CloudBoost
                                GtAttrList query = new GtAttrList();
                                query.addAttr(new GtAttr(("type"), new GtValue(("NSR CloudBoost"))));
                                query.addAttr(new GtAttr(("name"), new GtValue((applianceName))));
                                GtAttrList showList = new GtAttrList();

                                // The first result is used only if its name matches the chosen
                                // appliance, ignoring case. A stored host locks the FQDN field,
                                // and a missing one leaves it editable.
                                res = node.performRapQuery("NSR CloudBoost", query,"networker/query_resources", showList);

                                if (res != null && res.size() > 0) {
                                GtAttrList infoAl = res.objectAt(0).getAttrList();
                                    if  (infoAl != null) {
                                        GtValue name = infoAl.getSingleValueForAttr("name");
                                        if(name != null && name.getStringValue().equalsIgnoreCase(applianceName)) {
                                            GtValue hostname = infoAl.getSingleValueForAttr("hosts");
                                            GtValue username = infoAl.getSingleValueForAttr("username");
                                            GtAttrList al = new GtAttrList();
                                            if (username != null) {
                                                al.addAttr(new GtAttr(
                                                                    "cloudboost username",username));
                                            }
                                            if (hostname != null) {
                                                al.addAttr(new GtAttr(
                                                    "cloudboost host fqdn",
                                                    hostname));
                                                updateComponentReadOnlyState(true, "cloudboost.cloudboost host fqdn");
                                            } else {
                                                updateComponentReadOnlyState(false, "cloudboost.cloudboost host fqdn");
                                            }
                                            GtAttr attr = new GtAttr("cloudboost",
                                                        new GtValue(al));

                                            // The same list is applied to the username, password
                                            // and FQDN fields, and the new-name field is then
                                            // blanked.
                                            getPanel().setAttr(
                                            "cloudboost.cloudboost username", attr);

                                            getPanel().setAttr(
                                            "cloudboost.cloudboost password", attr);
                                            getPanel().setAttr(
                                            "cloudboost.cloudboost host fqdn", attr);
                                            al = new GtAttrList();
                                            al.addAttr(new GtAttr(
                                                "new cloudboost name",new GtValue("")));
                                            attr = new GtAttr("cloudboost",new GtValue(al));
                                            getPanel().setAttr(
                                            "cloudboost.new cloudboost name", attr);
                                        } else {
                                            isFailedToRetrieveAttr = true;
                                        }

                                    }
                                } else {
                                    isFailedToRetrieveAttr = true;
                                }

                // The failure message is shown only when the event came from a selection change.
                if (isFailedToRetrieveAttr)
                {
                    if (e.getCommand().equals("selectionChanged")) {
                        GwtDialog.messageDialog(getServiceProvider(),
                            I18N.JI18N(151367,"Could not retrieve one or more " +
                                          "attributes value for the selected " +
                                                             "CloudBoost Appliance."));
                   }
               }
            }
        }
    }
    private void clearCloudBoostApplianceConfigAttributes()
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr(
                   "cloudboost host fqdn", new GtValue("")));
        al.addAttr(new GtAttr(
                "cloudboost username", new GtValue("")));
        al.addAttr(new GtAttr(
                "cloudboost password", new GtValue("")));
        GtAttr attr = new GtAttr("cloudboost",
                    new GtValue(al));
        getPanel().setAttr("cloudboost.cloudboost host fqdn", attr);
        getPanel().setAttr("cloudboost.cloudboost username", attr);
        getPanel().setAttr("cloudboost.cloudboost password", attr);

        al = new GtAttrList();
        al.addAttr(new GtAttr(
            "new cloudboost name",new GtValue("")));
        attr = new GtAttr("cloudboost",new GtValue(al));
        getPanel().setAttr("cloudboost.new cloudboost name", attr);
    }

    /**
     * Blank input gives null. A name may cause a DNS lookup, and any lookup failure also gives
     * null.
     */
    private String getIp(String fqdnOrIp) {
        if (fqdnOrIp == null || ((fqdnOrIp = fqdnOrIp.trim()).isEmpty())) {
            return null;
        }

        try{
            InetAddress address = InetAddress.getByName(fqdnOrIp);
            if (address == null)
                return null;
            return address.getHostAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Like getIp, but returns the host name. A literal IP address may trigger a reverse lookup.
     */
    private String getFqdn(String fqdnOrIp) {
        if (fqdnOrIp == null || ((fqdnOrIp = fqdnOrIp.trim()).isEmpty())) {
            return null;
        }
        try {
            InetAddress address = InetAddress.getByName(fqdnOrIp);
            if (address == null)
                return null;
            return address.getHostName();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The list is filled only when an external storage node is chosen and the list is still empty,
     * so a list already shown is not queried again. If the query fails, the list keeps whatever
     * was read before the failure.
     */
    private void populateSNsComboInCBConfPage(){

        // fill the external storage node list when nothing is there yet,
        // leaving out the existing CloudBoost appliances
        GtValueList valList = getPanel().getValueListForAttrInPanel("cloudboost.cloudboost external storage node",
                "cloudboost external storage node");

        boolean defaultSelected = getPanel().isRadioSelectedInPanel("cbappliance storage node", NetWorkerConstants.GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR);

        if(!defaultSelected && (valList == null || valList.isEmpty())) {

            GtAttrList showList = new GtAttrList(); {
                showList.addAttr(new GtAttr("name", new GtValue("string")));
            }

            NetWorkerResourceNode node =
                        (NetWorkerResourceNode) getSelection();

            GtValueList sns = new GtValueList();
            try {
                GtObjectList res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", showList);

                for(GtObject o : res) {
                    sns.add(o.getAttrList().getSingleValueForAttr("name"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Set<String> cbApps = retrieveExistingCBAppliances();
            cbApps = (cbApps != null) ? cbApps : (Set) Collections.emptySet();
            // A storage node whose name matches an existing appliance's IP address or resolved
            // name, ignoring case, is dropped. Appliances that resolve to neither are skipped.
            for(String cbApp:cbApps) {
                String ip = getIp(cbApp);
                String fqdn = getFqdn(cbApp);
                if((ip == null || ip.trim().isEmpty()) && (fqdn == null || fqdn.trim().isEmpty())) {
                    //skip
                    continue;
                }

                Iterator itr = sns.iterator();
                while(itr.hasNext()) {
                    GtValue gtVal = (GtValue) itr.next();
                    String snName = (gtVal != null) ? gtVal.getStringValue() : null;
                    if(snName != null) {
                        if(snName.equalsIgnoreCase(ip)) {
                            itr.remove();
                        } else if(snName.equalsIgnoreCase(fqdn)) {
                            itr.remove();
                        }
                    }
                }
            }
            setExistingSNodeDomain(sns, "cloudboost.cloudboost external storage node");
        }
    }
  private void processCloudBoostConfigurationPage(GtActionEvent e, boolean isConfiguringProps) {
    // Going back skips all validation and always leaves Next enabled.
    if ( e.getCommand().equals(GwtWizard.BACK_BUTTON) )
    {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
      return;
    }
    String hostname = getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost host fqdn","cloudboost host fqdn");
    String username = getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost username","cloudboost username");
    String password = getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost password","cloudboost password");
    boolean disable = false;
    if (getCBApplianceName() == null) {
      disable = true;
    }
    else if (hostname == null || username == null || password == null) {
      disable = true;
    }

    // While properties are being configured, missing input shows a dialog and returns without
    // changing any button state.
    if (isConfiguringProps && disable==true)
    {
      GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(151368,"Please provide valid hostname(FQDN), user name " +
              "and password for the CloudBoost Appliance."));
      return;
    }

    // Blank credentials are checked only when the change came from one of the three credential
    // fields. A blank appliance name disables Next on any change.
    if (!disable && e.getCommand().equals("dataChanged")){
      if(getCBApplianceName() == null || getCBApplianceName().trim().length() == 0) {
        disable = true;
      }
      else {
    if ((e.getName().equals("cloudboost.cloudboost host fqdn"))||
            (e.getName().equals("cloudboost.cloudboost username"))||
            (e.getName().equals("cloudboost.cloudboost password"))) {

      if (hostname.trim().length() == 0 || username.trim().length() == 0 ||
              password.trim().length() == 0) {
        disable = true;
      }
    }
    }
    }

    boolean defaultSelected = getPanel().isRadioSelectedInPanel
            ("cbappliance storage node", NetWorkerConstants.GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR);
    // With an external storage node chosen, at least one must be selected before Next is allowed.
    if (!defaultSelected)
    {
      GtValueList valList = getPanel().getValueListForAttrInPanel
              ("cloudboost.cloudboost external storage node","cloudboost external storage node");
      if (valList == null || valList.isEmpty())
      {
          disable = true;
      }
    }
    // Next is relabelled on every call, whatever the outcome. Disabling also clears the sidebar.
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    if (disable)
    {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
      wizard.clearSidebar();
    }
    else
    {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

  }

  /**
   * The radio decides which of the two name fields is read. The attribute names must match the
   * panel definition exactly as spelled.
   */
  private String getCBApplianceName()
  {
    if (getPanel().isRadioSelectedInPanel
            ("cbappliance radio", NetWorkerConstants.GTA_EXISTING_CLOUDBOOST_NAME_STR))
    {
      return getPanel().getStringValueForAttrInPanel(
              "cloudboost.exisiting cloudboost name","exisiting cloudboost name");
    }
    else {
      return getPanel().getStringValueForAttrInPanel(
              "cloudboost.new cloudboost name","new cloudboost name");
    }
  }

  private String getCBApplianceFQDN()
  {
    return getPanel().getStringValueForAttrInPanel(
            "cloudboost.cloudboost host fqdn","cloudboost host fqdn");
  }

  private String getSelectedCBStorageNode()
  {
    boolean defaultSelected = getPanel().isRadioSelectedInPanel("cbappliance storage node",
            NetWorkerConstants.GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR);
    // The embedded choice takes its name from the CloudBoost list, not from the panel.
    if (defaultSelected)
    {
      return currentCloudBoostList.getDefaultStorageNodeName();
    }
    else
    {
      return getPanel().getStringValueForAttrInPanel(
              "cloudboost.cloudboost external storage node","cloudboost external storage node");
    }
  }

  public void updateDDDomainPagesMeta()
  {
    // Meta is rebuilt only when the user is on the furthest page reached; revisiting an earlier
    // page keeps the labels and help already set.
    if (wizard.getFurthestPage() != wizard.getCurrentPage()) {
      return;
    }

    boolean isDDBoost = isDDBoost();
    boolean isProtectPoint = isProtectPoint();
    Iterator<GtAttr> it = isDDBoost ? ddBoostDisplayNames.iterator() :
                                      vDiskDisplayNames.iterator();
    while (it.hasNext()) {
      getPanel().updateMeta(it.next());
    }

    GtAttrList al = new GtAttrList();
    GtAttr attr = new GtAttr("text", new GtValue(NetWorkerConstants.GTV_CHECKLIST_ONE_COMMENT_DDBOOST));
    // ProtectPoint gets its own checklist comment; every other type keeps the DDBoost wording.
    if (isProtectPoint()) {
      attr = new GtAttr("text", new GtValue(NetWorkerConstants.GTV_CHECKLIST_ONE_COMMENT_PROTECTPOINT));
    }
    al.addAttr(attr);
    getPanel().updateMeta(new GtAttr("checklist one comment", new GtValue(al)));

    // Only the first matching column is renamed. The meta is changed in place, which is what lets
    // a later switch back to DDBoost find "disk pool" and restore "storage unit". If neither type
    // is selected the columns stay as they are.
    attr = deviceResultsTableMeta.getValueList().get(0).getAttrListValue().getAttr("columns");
    GtValueList vl = attr.getValueList();
    for (int i=0; i<vl.size(); i++) {
      if (isProtectPoint && vl.get(i).getStringValue().equals("storage unit")) {
        vl.get(i).setStringValue("disk pool");
        break;
      } else if (isDDBoost && vl.get(i).getStringValue().equals("disk pool")) {
        vl.get(i).setStringValue("storage unit");
        break;
      }
    }
    getPanel().updateMeta(deviceResultsTableMeta);

    attr = devicePoolsTableMeta.getValueList().get(0).getAttrListValue().getAttr("columns");
    vl = attr.getValueList();
    for (int i=0; i<vl.size(); i++) {
      if (isProtectPoint && vl.get(i).getStringValue().equals("storage unit")) {
        vl.get(i).setStringValue("disk pool");
        break;
      } else if (isDDBoost && vl.get(i).getStringValue().equals("disk pool")) {
        vl.get(i).setStringValue("storage unit");
        break;
      }
    }
    getPanel().updateMeta(devicePoolsTableMeta);

    attr = deviceStorageNodesTableMeta.getValueList().get(0).getAttrListValue().getAttr("columns");
    vl = attr.getValueList();
    // There is no break here. Both the storage unit column and the fibre channel column are
    // renamed, the latter to "dummy_col" under ProtectPoint and back again under DDBoost.
    for (int i=0; i<vl.size(); i++) {
      if (isProtectPoint) {
        if (vl.get(i).getStringValue().equals("storage unit")) {
          vl.get(i).setStringValue("disk pool");
        } else if (vl.get(i).getStringValue().equals("enable fibre channel")) {
          vl.get(i).setStringValue("dummy_col");
        }
      } else if (isDDBoost) {
        if (vl.get(i).getStringValue().equals("disk pool")) {
          vl.get(i).setStringValue("storage unit");
        } else if (vl.get(i).getStringValue().equals("dummy_col")) {
          vl.get(i).setStringValue("enable fibre channel");
        }
      }
    }
    getPanel().updateMeta(deviceStorageNodesTableMeta);

    // Every type other than DDBoost gets the ProtectPoint device card and empty cards, not only
    // ProtectPoint.
    if (isDDBoost) {
      wizard.getPanel().showCard("ddboost options pane", "ddboost options card");
      wizard.getPanel().showCard("device type pane", "ddboost device card") ;
      wizard.getPanel().showCard("browse ddboost btn pane", "browse ddboost btn card") ;
      wizard.getPanel().showCard("ddboost fibre channel pane", "ddboost fibre channel options card") ;
    } else {
      wizard.getPanel().showCard("ddboost options pane", "empty_card");
      wizard.getPanel().showCard("device type pane", "ddboost protectpoint device card") ;
      wizard.getPanel().showCard("browse ddboost btn pane", "empty_card") ;
      wizard.getPanel().showCard("ddboost fibre channel pane", "empty_card") ;
    }
    // Page indices 2, 3, 5 and 6 are hard-coded and must match the wizard's page order.
    // isPageInvalid uses the same numbering for browse (3), pools (5) and storage nodes (6).
    wizard.setPageComment(2, isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_HOST_COMMENT :
                                    NetWorkerConstants.GTA_DEVWIZ_PAGE_VDISK_HOST_COMMENT);

    wizard.setPageComment(3, isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_COMMENT :
                                    NetWorkerConstants.GTA_DEVWIZ_PAGE_BROWSE_VDISK_COMMENT);

    wizard.setPageComment(6,
        isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT :
                      NetWorkerConstants.GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_81);

    wizard.setPageComment(5,
        isDDBoost() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_COMMENT :
                      NetWorkerConstants.GTA_DEVWIZ_PAGE_POOLS_VDISK_COMMENT);

    // One attribute list backs both warnings, so both always show the same text.
    if (NetWorkerUtil.isNW191(getServiceProvider())) {
      GtAttrList alist = new GtAttrList();
      alist.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTA_DDWIZ_FC_DDOS_60_WARNING)));
      wizard.getPanel().updateMeta(new GtAttr("ddos warning", new GtValue(alist)));
      wizard.getPanel().updateMeta(new GtAttr("ddboost ddos warning", new GtValue(alist)));
    }
    else {
      GtAttrList alist = new GtAttrList();
      alist.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTA_DDWIZ_FC_DDOS_57_WARNING)));
      wizard.getPanel().updateMeta(new GtAttr("ddos warning", new GtValue(alist)));
      wizard.getPanel().updateMeta(new GtAttr("ddboost ddos warning", new GtValue(alist)));
    }

    // All help fragments go into a single paragraph. The DD system pane help comes first for every
    // type.
    StringBuilder results = new StringBuilder("<html><body><p>");
    results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_DD_SYSTEM_PANE_HELP);
    if (isDDBoost())
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_CREDENTIALS_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_MANAGEMENT_CREDENTIALS_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_SMT_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_CONFIGURED_METHOD_PANE_HELP);
    }
    else
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_VDISK_CREDENTIALS_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_HOST_DDBOOST_MANAGEMENT_CREDENTIALS_PANE_HELP);
    }
    results.append("</p></body></html>");
    //UPDATE Host page help text
    attr = meta.getAttrList().findAttr("devwiz_page_host");
    GtAttr helpAttr = attr.getValueList().valueAt(0).getAttrListValue().getAttr("page_help_text");
    helpAttr.getValueList().set(0, new GtValue(results.toString()));
    wizard.updateHelpTable(meta);

    results = new StringBuilder("<html><body><p>");
    if (isDDBoost())
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_BUTTON_PANE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_WARNINGS_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_DEVTABLE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_STORAGEPATH_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DDBOOST_DEVICENAME_HELP);
    }
    else
    {
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_DEVTABLE_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_DISKPOOL_HELP);
      results.append(NetWorkerConstants.GTV_DEVWIZ_PAGE_BROWSE_VDISK_DEVICENAME_HELP);
    }
    results.append("</p></body></html>");
    //UPDATE browse page help text
    attr = meta.getAttrList().findAttr("devwiz_page_browse");
    helpAttr = attr.getValueList().valueAt(0).getAttrListValue().getAttr("page_help_text");
    helpAttr.getValueList().set(0, new GtValue(results.toString()));
    wizard.updateHelpTable(meta);
  }


  /**
   * The type checks read the "choose device type" selection on each call, so they reflect the
   * panel's state at that moment.
   */
  protected boolean isDDBoost()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_DDOMAIN);
  }

  protected boolean isProtectPoint()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_PROTECTPOINT);
  }

  protected boolean isCloudBoost()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDBOOST);
  }

  protected boolean isCloudTier()
  {
    return getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_CLOUDTIER);
  }

  protected boolean isManualCTConfig()
  {
    return getPanel().isRadioSelectedInPanel("cloudtier configuration type", NetWorkerConstants.GTV_CTWIZ_DDOMAIN_MANUAL);
  }

  protected boolean isManualDDConfig()
  {
    return getPanel().isRadioSelectedInPanel("configuration type", NetWorkerConstants.GTV_DDOMAIN_MANUAL);
  }

  /**
   * Every type other than DDBoost gets the ProtectPoint property name.
   */
  protected String getBrowseDevicePropertyName()
  {
    return (isDDBoost() ? "ddomain.device device name" : "ddomain.device protectpoint device name");
  }

  /**
   * returns true and updates wizard's current page if jump destination page
   * is invalid
   */
  public boolean isCurrentPathInvalid(String pageName) throws Exception
  {
    // The sidebar name is mapped to a page index before comparing.
    int jumpToPage = wizard.getPageIndex(wizard.sidebarToPageName(pageName));
    int currentPage = wizard.getCurrentPage();
    // allow jumps backwards since currently validated data set can only
    // potentially be affected by pages ahead of current
    if (jumpToPage <= currentPage) {
      return false;
    }
    
    // Each page from the current one up to, but not including, the destination is validated. The
    // first invalid page becomes the current page.
    while (currentPage < jumpToPage) 
    {
      if (isPageInvalid(currentPage)){
        //set current page back
        wizard.setCurrentPage(currentPage);
        return true;
      }
      int next = wizard.getPageAfter(currentPage);
      if (next <= currentPage) {
        break;
      }
      currentPage = next;
    }
    return false;
  }
  
  
  public boolean isPageInvalid(int page) throws Exception
  {      
    // Case numbers are wizard page indices and must follow the page order; pages without a case
    // always pass. The duplicate checks throw instead of returning, so a duplicate name aborts the
    // whole jump with an exception carrying the message.
    switch (page) {
      case 3: 
        areThereDuplicateDevices();
        return isBrowsePageInvalid();
      case 4:    
        areThereDuplicateDevices();
        return isManualPageInvalid();        
      case 5:
        return isPoolsPageInvalid(); 
      case 6: 
        return isStorageNodesPageInvalid();
      case 8: 
        return isAFTDStNodePageInvalid();
      case 9:
        return isAFTDBrowsePageInvalid();
      case 14:
        areThereDuplicateCloudBoostDevices();
        return isCloudBoostBrowsePageInvalid();
      case 15: 
        areThereDuplicateCloudBoostDevices();
        return isCloudBoostManualPageInvalid();
      case 16:
        return isCloudBoostPoolsPageInvalid();
      case 18: 
        areThereDuplicateCloudTierDevices();
        return isCloudTierManualPageInvalid();
      case 19: 
        areThereDuplicateCloudTierDevices();
        return isCloudTierBrowsePageInvalid();
      case 20:
        return isCloudTierPoolsPageInvalid(); 
      case 21: 
        return isCloudTierStorageNodesPageInvalid();
      default: 
        return false;
    }
  }
  
  public void areThereDuplicateCloudBoostDevices() throws Exception
  {
    // compute the duplicate name if there is one
    // duplicates could be from this list or in conjection with the preexisiting device names.
    TreeSet<String> devices = new TreeSet<String>();
    // The first duplicate found throws, so at most one name is reported per call. An empty
    // CloudBoost list never throws.
    String dupDevDefinedMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
    String dupCBDevNameMsg = I18N.JI18N(151525, "Duplicate CloudBoost device name \"{0}\"");
    for (int i=0; i<currentCloudBoostList.size(); i++) 
    {
     GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
     String devName = row.getValueListForAttr("device_name").getFirstValue().getStringValue();
     if (devices.contains("rd="+devName)) 
     {
       Object[] arguments = {devName};
       throw new Exception(GstMessageFormat.format(dupCBDevNameMsg, arguments));
     }
     else 
     {
      // Names are kept in "rd=" form. A row "cb1" is stored as "rd=cb1" and clashes with an
      // existing device named exactly "rd=cb1".
      if (!devName.startsWith("rd=")) { devName = "rd="+devName; }
      devices.add(devName);
      // search in the backend list as well
      for (int j=0; j<existingCBDevices.size(); j++) 
      {
        GtAttrList eal  = existingCBDevices.valueAt(j).getAttrListValue();
        if (devices.contains(
                        eal.getSingleValueForAttr("name").getStringValue()))
        {
          Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
          throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
        }
      }
     }
    }
    for (int j=0; j<existingDDDevices.size(); j++) 
    {
      GtAttrList eal  = existingDDDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
                      eal.getSingleValueForAttr("name").getStringValue()))
      {
        Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
        throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
      }
    }
    for (int j=0; j<existingAFTDDevices.size(); j++) 
    {
      GtAttrList eal  = existingAFTDDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
                    eal.getSingleValueForAttr("name").getStringValue())) 
      {
        Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
        throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
      }
    }
    for (int j=0; j<existingOtherDevices.size(); j++) 
    {
      GtAttrList eal  = existingOtherDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
                    eal.getSingleValueForAttr("name").getStringValue())) 
      {
        Object[] arguments = {eal.getSingleValueForAttr("name").getStringValue()};
        throw new Exception(GstMessageFormat.format(dupDevDefinedMsg, arguments));
      }
    }
  }
  private boolean isCloudBoostManualPageInvalid() 
  { 
    GtValueList vl = getPanel().getValueListForAttrInPanel(
                             "cloudboost.manual device results cloudboost", "manual device results cloudboost");
    // A missing or empty results list makes the page invalid. Otherwise the first incomplete or
    // rejected row does.
    boolean disable =  (vl == null || vl.size() == 0);
    if (!disable) 
    {
      // we have values, validate them individually.
      for (int i=0; i<vl.size(); i++) 
      {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        GtValue val = al.getSingleValueForAttr("device_name");
        if ((val == null) || (val.getStringValue().equals(""))) 
        {
          disable = true;
          break;
        }
        val = al.getSingleValueForAttr("storage path");
        if ((val == null) || (val.getStringValue().equals(""))) 
        {
          disable = true;
          break;
        }
        // validate the path
        String path = val.getStringValue();

        // A path that is only the separator is rejected. Example with separator "/" and
        // storageUnitName "su1": "su1" becomes "/su1" and is rejected, while "su1/d1" becomes
        // "/su1/d1" and goes on to validateStoragePath. The prefixed path is local and never
        // written back.
        if (path.equals(getPathSep()))
        {
          disable = true;
          break;
        }

        if (!path.startsWith(getPathSep()))
        {
          path = getPathSep()+path;
        }
        //path cannot be the storage unit itself
        if (path.equals(getPathSep() + storageUnitName) ||
        path.equals(getPathSep() + storageUnitName + getPathSep()))
        {
          disable = true;
          break;
        }

        // validate the path
        if (!validateStoragePath(path)) {
          disable = true;
          break;
        }
      }
    }
    return disable;
  }
  private boolean isCloudBoostBrowsePageInvalid() 
  { 
    GtValueList vl = getPanel().getValueListForAttrInPanel(
              "cloudboost.device results cloudboost", "device results cloudboost");
    // Only the device name of each row is checked here. An empty or missing list is invalid.
    boolean disable =  (vl == null || vl.size() == 0);
    if (!disable) 
    {
      for (int i=0; i<vl.size(); i++) 
      {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        GtValue val = al.getSingleValueForAttr("device_name");
        if ((val == null)||(val.getStringValue().equals(""))) {
          disable = true;
          break;
        }
      }
    }
    return disable;
  }

  /**
   * Collects the entries of the browse tree below the given panel attribute, keyed by path.
   */
  private HashMap<String, GtAttrList> getBrowserContents(String baseAttrName, String attrName,
                         TreeSet<String> newFolders)
  {
    HashMap<String, GtAttrList> contents = new HashMap<String, GtAttrList>();
    new GtValueList();
    GtValue val= getPanel().getValueForAttrInPanel(baseAttrName,attrName);
    if (val != null)
    {
      GtAttrList al= val.getAttrListValue();
      GtValueList base = al.getValueListForAttr("children");
      if (base == null)
       return contents;
      // The first argument is true only for the AFTD browse tree. An empty map is returned when
      // the panel has no value or no children.
      traverseChildren((baseAttrName.equals("aftd.browse path")), 
                      contents, base, null);
    }
    return contents;
  }

	private void traverseChildren(boolean treeSupportsSlash, HashMap<String, GtAttrList> results,
			GtValueList nodes, String path) {

		for (int i = 0; i < nodes.size(); i++) {
			GtAttrList al = nodes.valueAt(i).getAttrListValue();
			GtValueList children = al.getValueListForAttr("children");
			String newPath = null;
			if (path == null) {
				newPath = al.getSingleValueForAttr("name").getStringValue();
				//add prefix "/" if necessary
				if ((!treeSupportsSlash || (treeSupportsSlash &&
						!newPath.startsWith(getPathSep()) &&
						(filesystem.equals("unix") || useNetworkPath()))) &&
						!isCloudBoost()) {
					newPath = getPathSep() + newPath;
				}
			} else
				newPath = path +
					(path.endsWith(getPathSep())?"":getPathSep()) +
					al.getSingleValueForAttr("name").getStringValue();

			// Only leaves become result keys. If two leaves build the same path, the first one
			// seen is kept.
			if (children != null && children.size() > 0)
				traverseChildren(treeSupportsSlash, results, children, newPath);
			else if (!results.containsKey(newPath))
				results.put(newPath, al);
		}
	}

	// a node of one of the trees has been selected.  Enable/disable the appropriate buttons and update
	// the comments with the issues aspects of the selection
	public void handleTreeSelected(GtAttr attr, boolean AFTD) {
		// walk down to the deepest node of the selection
		while (attr != null) {
			// Each level holds one attribute list; stop at the first node without children.
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtAttr children = al.getAttr("children");
			if (children == null)
				break;
			attr = children;
		}
		String warning = null;
		String iconName = null;
		// Adding starts enabled for the AFTD tree and disabled for the device tree. The node type
		// below can change that.
		boolean addButtonState = AFTD;
		boolean removeButtonState = false;

		boolean readOnly = false;

		if (attr != null) {
			GtValue isDisabled =
				attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled");
			if (isDisabled != null)
				readOnly = isDisabled.getBooleanValue();
			String type = attr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("object_type").getStringValue();

			if (type.equals("st node")) {
				addButtonState = filesystem.equals("unix") || useNetworkPath();
			} else if (type.equals("device")) {
				warning = isNW80?NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80:
					NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80?"i_tool_device_18":"i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("device unlabeled")) {
				warning = isNW80?NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80:
					NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80?"i_tool_device_18":"i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("aftd ours")) {
				warning = NetWorkerConstants.GTA_AFTD_OURS_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("aftd other dz")) {
				String dzId =
					attr.getValueList().valueAt(0).getAttrListValue().
						getSingleValueForAttr("datazone id").getStringValue();
				Object[] arguments = {dzId};
				warning = GstMessageFormat.format(NetWorkerConstants.GTA_AFTD_OTHER_DZ_WARNING, arguments);
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("volhdr")) {
				warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
				// On NetWorker 19.4 or later, selecting an existing volume header clears the
				// pool-label flag on every volhdr row.
				if (NetWorkerUtil.isNW194(getServiceProvider())) {
					/*disable pool labels */
					updatePoolLabelCheckbox(false);
				}
			} else if (type.equals("new folder")) {
				removeButtonState = true;
			} else if (type.equals("ddr")) {
				addButtonState = true;
			} else if (readOnly) {
				String username =
					getPanel().getStringValueForAttrInPanel("aftd.remote user", "remote user");
				Object[] arguments = {username};
				warning = GstMessageFormat.format(I18N.JI18N(80871,
					"[{0}] has read only permission for this folder."), arguments);
				iconName = "i_table_notify_16";
				addButtonState = false;
			}

		}

		// An empty text clears any earlier warning when the new selection has none.
		attr = new GtAttr("text", new GtValue(warning != null ? warning : ""));
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		if (iconName != null)
			al.addAttr(new GtAttr("icon_name", new GtValue(iconName)));

		getPanel().updateMeta(new GtAttr(AFTD?"existing aftd":"device exists comment",
					new GtValue(al)));

		if (removeButtonState)
			wizard.enableWizardButton(AFTD?"remove aftd folder":"remove folder");
		else
			wizard.disableWizardButton(AFTD?"remove aftd folder":"remove folder");

		if (addButtonState)
			wizard.enableWizardButton(AFTD?"new aftd folder":"new folder");
		else
			wizard.disableWizardButton(AFTD?"new aftd folder":"new folder");

	}

	// a check state applied to and element of one of the trees, update the table it corresponds to once we
	// have changed the set of devices.
	public void handleTreePathChecked(DeviceDataModel model, String treeBaseName, String treeName,
			String tableBaseName, String tableName) {

		HashMap<String, GtAttrList> contents = getBrowserContents(treeBaseName, treeName, null);

		GtAttrList selection = null;

		if (contents.isEmpty())
			model.clear();
		else {
			// One flag per table row that existed before this call, set when some checked tree
			// path matches that row. Null when the model starts empty, so nothing is removed
			// afterwards.
			boolean tableRows[] = model.size() == 0?null:new boolean[model.size()];

			Iterator<Map.Entry<String, GtAttrList>> it1 = contents.entrySet().iterator();
			while (it1.hasNext()) {
				Map.Entry<String, GtAttrList> treePath = it1.next();

				int foundDevices = 0;
				for (int j = 0; j < model.size(); j++) {
					GtAttrList al = model.valueAt(j).getAttrListValue();
			                //for AFTD, compare device path, for device, compare storage unit
			                GtValue val = al.getSingleValueForAttr(model==currentDeviceList?
                                                "storage unit":"device path");
			                //there may be entries in the device
			                // model that have no path or storage unit
			                if (val != null) {
				                String unitName = val.getStringValue();
				                String key = treePath.getKey();
								// AFTD rows hold the share-qualified path when a network path is
								// used, so the tree key gets a leading separator and the share
								// prepended before comparing.
								if (model == currentAFTDList && useNetworkPath()) {
									String share = getShareName();
									if (!key.startsWith(getPathSep()))
										key = getPathSep() + key;
									key = share + key;
								}
				                if (key.equals(unitName)) {
					                foundDevices++;
					                if (tableRows != null)
						                tableRows[j] = true;
							}
                        	}
				}

				// A checked path with no matching row becomes a new device. Only the last one
				// added ends up as the table selection.
				if (foundDevices == 0) {
					String type = treePath.getValue().getSingleValueForAttr("object_type").getStringValue();
					selection =  model.addNewDeviceFromTree(treePath.getKey(), type);
				}
			}

			// Walk backwards so that removing a row does not shift the indices of rows still to be
			// checked. Rows not matched by any checked tree path are dropped; rows appended above
			// by addNewDeviceFromTree lie beyond the array and are kept.
			if (tableRows != null) {
				for (int i = tableRows.length-1; i >= 0; i--)
					if (!tableRows[i])
						model.remove(i);
			}
		}

		//refresh table
		if (model == currentDeviceList)
			model.refreshTable(selection, tableBaseName, tableName, true);
		else
			updateAFTDBrowseValue();

		// disable pool labeling if there are only existing devices, enable it again otherwise
		GtValueList vl = model.getFilteredModel(false, "object_type", new GtValue("device"));
		// Pool labeling is turned off when the model has rows but the filtered list is empty, and
		// back on only if it had been turned off here. Both branches rebuild the page map first.
		if (model.size() > 0 && (vl == null || vl.size() == 0)) {
			noLablingNeeded = true;
			setWizardPageMap();
			if (model == currentDeviceList) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("use pools", new GtValue(false)));
				GtAttr attr = new GtAttr("ddomain", new GtValue(al));
				getPanel().setAttr("ddomain.use pools", attr);
			}
		} else if (noLablingNeeded) {
			noLablingNeeded = false;
			setWizardPageMap();
			if (model == currentDeviceList) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("use pools", new GtValue(true)));
				GtAttr attr = new GtAttr("ddomain", new GtValue(al));
				getPanel().setAttr("ddomain.use pools", attr);
			}
		}
	}

	private void updatePoolLabelCheckbox(boolean isChecked) {
		for (GtValue gv: currentDeviceList) {
			if ("volhdr".equals(gv.getAttrListValue().getSingleValueForAttr("object_type").getStringValue())) {
				gv.getAttrListValue().getAttr("pools label").getValueList().getFirstValue().setBooleanValue(isChecked);
			}
		}
	}

	// a tree has been expanded.  The path info is in the data
	public void handleTreeExpanded(GtActionEvent e, String whichTree) throws Exception {
		@SuppressWarnings("unchecked")
		List<Object> vec = (List<Object>)e.getData();
		if (vec.size() < 1)
			return;
		// drop the first element, leaving the path elements
		vec.remove(0);
		GtValueList vl = null;
		boolean newFolder = false;
		if (vec.size() > 0) {
			// if the last one is a "new folder" just use its children, we won't go back
			// to the server
			GtAttrList al = ((GtValue)vec.get(vec.size()-1)).getAttrListValue();
			// A "new folder" exists only on the client, so its own children are used instead of
			// querying the server.
			if (al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) {
				vl = al.getValueListForAttr("children");
				newFolder = true;
			}
		}

		if (!newFolder) {
			// Both trees pass the expanded node's path; the AFTD tree passes null at the top.
			if (whichTree.equals("device tree"))
				vl = listDDCLDirectory(vec);
			else
				vl = listAFTDDirectory(vec.size()==0?null:vec);
		}
		// The event data is replaced with the directory list. A null list leaves it empty.
		vec.clear();
		// the list may be null
		if (vl != null)
			vec.add(vl);
	}

	private boolean validateStoragePath(String path) {
		if (path.length() > 512) {
			GwtDialog.exceptionDialog(getServiceProvider(),
				new Exception(I18N.JI18N(83882, "Storage Path cannot exceed 512 characters")));
			return false;
		}else if(NetWorkerUtil.isNW191(getServiceProvider()) && isDDBoost() && path.trim().length()==0){
			GwtDialog.exceptionDialog(getServiceProvider(),
				new Exception(I18N.JI18N(199711, "Storage path must not consist exclusively of space characters.")));
			return false;
		}
		return true;
	}

	// the user has edited the name of a node in one of the trees, so update both the
	// model and the appropriate table
	public void handleTreeNodeChanging(GtActionEvent e, DeviceDataModel model, boolean aftd) {
		GtAttr attr = (GtAttr)e.getData();
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
			return;

		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		GtValue children = al.getSingleValueForAttr("children");
		String path = null;
		// Follow the single chain of children from the root to the edited node, joining names with
		// the separator. Top-level names get the same leading-separator rule as traverseChildren.
		while (children != null) {
			al = children.getAttrListValue();
			if (path == null) {
				path = al.getSingleValueForAttr("name").getStringValue();
				if (!aftd || (filesystem.equals("unix") || (useNetworkPath() &&
										!path.startsWith(getPathSep()))))
					path = getPathSep() + path;
			}
			else
				path = path + (path.endsWith(getPathSep())?"":getPathSep()) +
					al.getSingleValueForAttr("name").getStringValue();
			children = al.getSingleValueForAttr("children");
		}

		// we are at the selected node now and can update the path name and the table
		String name = al.getSingleValueForAttr("new name").getStringValue();

		if (!aftd) {
			//validate name for device's storage path
			if (!validateStoragePath(name)) {
				e.cancelEvent();
				return;
			}
		}

		// Replace only the last path component. For example "/su/old" renamed to "x" becomes
		// "/su/x".
		String newPath = path.substring(0, path.lastIndexOf(getPathSep()));

		model.updateDevicePath(path, newPath + getPathSep() + name);

		//update table
		if (model == currentDeviceList) {
			model.refreshTable(null, "ddomain.device results", "device results", true);
		}
		else {
			updateAFTDBrowseValue();
		}
	}

	public String getDDSystemName() {
		if (getPanel().isRadioSelectedInPanel("ddsysname radio",
				NetWorkerConstants.GTA_EXISTING_DD_NAME_STR))
			return getPanel().getStringValueForAttrInPanel("ddomain.exisiting ddomain name",
					"exisiting ddomain name");
		else
			return getPanel().getStringValueForAttrInPanel("ddomain.new ddomain name",
					"new ddomain name");
	}

	public String getSMTConfiguredStorageUnit() {
		if (isUsingExistingStorageUnit())
			return getPanel().getStringValueForAttrInPanel("ddomain.SMT existing su",
					"SMT existing su");
		else
			return getPanel().getStringValueForAttrInPanel("ddomain.SMT new su",
					"SMT new su");

	}

	public Boolean isUsingExistingStorageUnit() {
		return getPanel().isRadioSelectedInPanel("SMT su pane",
				NetWorkerConstants.GTV_USE_EXISTING_SU_BTN);
	}

	public GtObjectList callDDCLFunction(String pathAttrName, String path, String message)
			throws Exception{

		NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();

		GtObject query = new GtObject();

		// server_name
		if (node.getServer() != null)
			query.addAttr(new GtAttr("server_name",
					new GtValue(node.getServer())));

		// username, password
		String uname = null;
		String passwd = null;
		if (isCloudTier()) {
			uname = getPanel().getStringValueForAttrInPanel("cloudtier.dd username", "dd username");
			passwd = getPanel().getStringValueForAttrInPanel("cloudtier.dd password", "dd password");
		} else {
			uname = getPanel().getStringValueForAttrInPanel("ddomain.ost username", "ost username");
			passwd = getPanel().getStringValueForAttrInPanel("ddomain.ost password", "ost password");
		}
		query.addAttr(new GtAttr("username", new GtValue(uname)));
		query.addAttr(new GtAttr("password", new GtValue(passwd)));

		// hostname
		String host = null;
		if (isCloudTier()) {
			host = getDDSystemNameForCloudTier();
		} else
			host = getDDSystemName();
		query.addAttr(new GtAttr("hostname", new GtValue(host)));

		// The path is sent only when it is non-empty; the version query passes none.
		if (path != null && !path.equals(""))
			query.addAttr(new GtAttr(pathAttrName,
					new GtValue(path)));

		// The reply may carry dir, file and volhdr objects as well as the message type itself.
		GtArrayList<String> types = new GtArrayList<String>();
		types.add("dir");
		types.add("file");
		types.add("volhdr");
		types.add(message);

		// client enc
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("username", GtValue.GT_ATTRLIST));
		al.addAttr(new GtAttr("password", GtValue.GT_ATTRLIST));
		GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));

		query.addMetaAttr(encrMetaAttr);

		GtObjectList res = node.getServiceProvider().
			sendMessage(message, query, types);

		return res;

	}

	// true when the Data Domain system reports version 5.3 or later
	private boolean isDDSystemV53(String host) {
		try {
			GtObjectList res = callDDCLFunction(null, null,
				    "ddsm/get_version");
			if (res == null || res.size() <= 0)
				return false;

			String version = res.objectAt(0).getAttrList().getSingleValueForAttr(
                        "dd_sys_ver").getStringValue();

			String[] versionComponents = version.split("\\.", 5);
			if (versionComponents == null)
				return false;
			// major
			int v = 0;
			if (versionComponents.length > 1)
				v = Integer.valueOf(versionComponents[0]);
			if (v > 5)
				return true;
			if (v < 5)
				return false;
			// minor
			v = 0;
			if (versionComponents.length > 2)
				v = Integer.valueOf(versionComponents[1]);

			if (v < 3)
				return false;
			else
				return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public GtValueList listDDCLDirectory(List<Object> pathComponents)
			throws Exception {

		GtValueList vl = null;
		String path = getPathSep() + storageUnitName;
		if (isCloudTier()) {
			path = getPathSep() + cloudtierStorageUnitName;
		}
		// the expanded node's folders below the storage unit, none at the top
		if (pathComponents != null)
			for (Object c : pathComponents)
				path += getPathSep() + ((GtValue)c).getAttrListValue().getSingleValueForAttr("name").getStringValue();

		GtObjectList res = null;
		try {
			if (isCloudTier()) {
				res = callDDCLFunction("path", path, "ddsm/listdir");
				vl = buildDDCLCloudTierTreeList(res);
			} else {
				res = callDDCLFunction("path", path,
				    isDDBoost()?"ddsm/listdir":"ddvd/listdir");
				vl = isDDBoost()?
			        buildDDCLTreeList(res):buildDDVDiskTreeList(res);
			}
		} catch (Exception e) {
			if (isDDBoost() || isCloudTier()) {
				Debug.println(1, "GTM_DDSM_LISTDIR returns: "+e.getMessage());
				// A GtException whose message contains "5004" returns null instead of throwing,
				// and the exists flag is left unset.
				if (e instanceof GtException && ((GtException)e).getMessage().indexOf("5004") >= 0)
					return null;
			}
			else
				Debug.println(1, "GTM_DDVD_LISTDIR returns: "+e.getMessage());
			throw e;
		}

		// Reached only when listing succeeded, so the flag records that the storage unit could be
		// listed.
		if (isCloudTier()) {
			cloudtierStorageUnitExists = true;
		} else {
			storageUnitExists = true;
		}
		return vl;
	}

	protected GtValueList buildDDCLTreeList(GtObjectList res) {
		GtValueList vl = null;
		String path = getPathSep()+storageUnitName; //the storage unit root

		if (res != null) {
			String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
			vl = new GtValueList();
			for (int i = 0; i < res.size(); i++) {
				GtAttrList al = res.objectAt(i).getAttrList();

				String objType =
					al.getSingleValueForAttr("object_type").getStringValue();
				// Directories and volume headers that match an existing Data Domain device on the
				// same host and path are retagged, so handleTreeSelected shows the existing-device
				// warning and disables adding.
				if (objType.equals("dir") || objType.equals("volhdr")) {
					//look for an existing devices entry for this volhdr
					String fullPath = path + "/" + al.getSingleValueForAttr("name").getStringValue();
					for (int j = 0; j < existingDDDevices.size(); j++) {
						GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
						if (eal.getSingleValueForAttr("media type").getStringValue()
								.equals(NetWorkerConstants.GTV_TYPE_DDOMAIN)
								    && HostSupport.hostNameCompare(
									    HostSupport.getHostNameByAddress(getServiceProvider(),
										    eal.getSingleValueForAttr("hostname").getStringValue()), ddSystem)
									    && eal.getSingleValueForAttr("path").getStringValue().equals(fullPath)) {
							al.addAttr(new GtAttr("object_type",
										new GtValue(objType.equals("dir")?"device unlabeled":"device")));
							break;
						}
					}
				}

				// skip ".snapshot" directory
				if (!al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")) {
					al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
					vl.addValue(new GtValue(al));
				}
			}
		}
		return vl;
	}

	protected GtValueList buildDDVDiskTreeList(GtObjectList res) {
		GtValueList vl = null;
		if (res != null) {
			String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
			vl = new GtValueList();
			for (int i = 0; i < res.size(); i++) {
				boolean devOnVDisk = false;
				GtAttrList al = res.objectAt(i).getAttrList();

				String objType =
					al.getSingleValueForAttr("object_type").getStringValue();
				// we only show volhdr
				if (objType.equals("volhdr")) {
					String fullPath = "/"+al.getSingleValueForAttr("name").getStringValue();
					//look for an existing devices entry for this volhdr
					for (int j = 0; j < existingDDDevices.size() && !devOnVDisk; j++) {
						GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
						if (eal.getSingleValueForAttr("media type").getStringValue().equals("protectpoint")) {
							GtValue val = eal.getSingleValueForAttr("hostname");
							if (val != null && HostSupport.hostNameCompare(
									HostSupport.getHostNameByAddress(getServiceProvider(), val.getStringValue()), ddSystem) &&
							    	eal.getSingleValueForAttr("path").getStringValue().equals(fullPath)) {
								devOnVDisk = true;
								break;
							}
						}
					}
					// skip ".snapshot" directory
					if (!al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")
							&& !devOnVDisk) {
						al.getSingleValueForAttr("object_type").setStringValue("new folder");
						vl.addValue(new GtValue(al));
					}
				}
			}
		}
		return vl;
	}

	public void checkDataDomainHostname(GtActionEvent event) {
		// While the field is being updated, this change is cancelled without any check.
		if (updatingField) {
			event.cancelEvent();
			return;
		}

		if (getPanel().isRadioSelectedInPanel("ddsysname radio",
				NetWorkerConstants.GTA_NEW_DD_NAME_STR)) {

			// No managed-host list has been loaded, so there is nothing to compare against.
			if (existingDDManagedHosts == null)
				return;

			// new data domain is selected, check if the name the user entered exists
			String system = getDDSystemName();

			String existingName = NMCConfigWizardAction.isHostInList(getServiceProvider(), existingDDManagedHosts,
					system);
			if (existingName == null)
				return;

			// dialog to tell the user what name to use and get the ok
			Object[] arguments = {system, existingName};
			String msg = GstMessageFormat.format(I18N.JI18N(80760,
					"The Data Domain System \"{0}\" is already defined as \"{1}\".\nData Domain System \"{1}\" will be used instead.\n\nIf you wish to enter a different Data Domain System press Cancel."),
					arguments);
			GwtDialog dialog = new GwtDialog (getServiceProvider(), I18N.JI18N(80761, "Existing System"),
					true, msg, GwtDialog.okcanButtons,
					GwtDialog.okcanButtons, null, GwtDialog.OK_BUTTON,
					null, null);

			dialog.show();
			// Cancel rejects the edit so the user can enter another system. OK switches the radio
			// to the existing system and fills in its name.
			if (dialog.getResult().equals(GwtDialog.CANCEL_BUTTON)) {
				event.cancelEvent();
				return;
			}

			// use existing radio and set the name in the text box
			GtAttrList ual = new GtAttrList();
			ual.addAttr(new GtAttr("select",
					new GtValue(NetWorkerConstants.GTA_EXISTING_DD_NAME_STR)));
			getPanel().updateMeta(new GtAttr("ddsysname radio", new GtValue(ual)));
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("exisiting ddomain name", new GtValue(existingName)));
			GtAttr attr = new GtAttr("ddomain", new GtValue (al));
			getPanel().setAttr("ddomain.exisiting ddomain name", attr);
		}
	}

	/*
	 * The action class associated with the "New Device Wizard" dialog
	 * used with NetWorker.
	 */
	
    /**
     * Check if the host 'system name' field contains a 'data domain'
     * which has devices with the same name, or the same storage path.
     * 
     * @exception Exception Thrown when host or pool contain duplicate 
     *   devices or storage path
     */
	public void areThereDuplicateDevices() throws Exception
	{
		// First check all devices being added
		TreeSet<String>	devices = new TreeSet<String>();
		TreeSet<String>	paths = new TreeSet<String>();
		String		dupDevMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
		String		dupDevPerSUMsg = I18N.JI18N(87782, "Duplicate device name \"{0}\" for \"{1}\"");
		String		dupDevPerNullSUMsg = I18N.JI18N(87783, "Duplicate device name \"{0}\"");
		String		dupPathMsg = I18N.JI18N(80489, "Storage path \"{0}\" is already defined");
		String	host = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
                // Each new device's full path is this prefix with its storage unit appended
                // directly, with no separator in between. Paths are compared only as whole
                // strings.
                String  suPath = getPathSep() + storageUnitName;
		for (int i=0; i<currentDeviceList.size(); i++)
		{
			GtAttrList	row = currentDeviceList.valueAt(i).getAttrListValue();
			String	devName = row.getValueListForAttr("device_name").getFirstValue().getStringValue();
                        GtValueList storageUnitValue = row.getValueListForAttr("storage unit");
                        String	storageUnit = null;
		        if (storageUnitValue != null && !storageUnitValue.isEmpty())
                        {
                          storageUnit = storageUnitValue.getFirstValue().getStringValue();
			}

			if (devices.contains(devName))
			{
                                if (storageUnit != null)
                                {
                                  Object[] arguments = new Object[]{devName, storageUnit};
                                  throw new Exception(GstMessageFormat.format(dupDevPerSUMsg,
				        arguments));
			        }
			        else
			        {
                                  Object[] arguments = new Object[]{devName};
                                  throw new Exception(GstMessageFormat.format(dupDevPerNullSUMsg,
				        arguments));
			        }
			}
			// A name is added only after the lookup, so the first row with a given name passes and
			// any later row with the same name throws.
			devices.add(devName);
			
                        // Rows without a storage unit skip the path checks and do not run the loop
                        // over existing Data Domain devices. Their names are still in the set, so
                        // a later row that does have a storage unit checks them too.
                        if (storageUnit != null)
                        {
				String	fullPath = suPath + storageUnit;
				if (paths.contains(fullPath))
				{
					// On NW80, duplicate paths among the new devices are allowed. The path is
					// already in the set, so nothing more is added.
					if (!isNW80)
					{
                                                Object[] arguments = new Object[]{storageUnit};
						throw new Exception(GstMessageFormat.format(
						    dupPathMsg, arguments));
					}
				}
				else
				{
					paths.add(fullPath);
				}
			
				// Now check the other devices for this host
				for (int j=0; j<existingDDDevices.size(); j++)
				{
					GtAttrList	eal = existingDDDevices.valueAt(j).getAttrListValue();
					// Each time this runs, it tests every name collected so far, not just the
					// current row's name. If no row has a storage unit, existing Data Domain
					// devices are never checked.
					if (devices.contains(eal.getSingleValueForAttr("name").getStringValue()))
					{
						Object[] arguments = new Object[]{eal.getSingleValueForAttr("name").getStringValue()};
						throw new Exception(GstMessageFormat.format(
							dupDevMsg, arguments));
					}
					if (!isNW80)
					{	
						// Both host names go through the address lookup before comparing, so the
						// same system reached by name or by address counts as one host.
						if (HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(), 
							eal.getSingleValueForAttr("hostname").getStringValue()), host) && 
							eal.getSingleValueForAttr("path").getStringValue().equals(fullPath))
						{
                                                        Object[] arguments = new Object[]{storageUnit};
							throw new Exception(GstMessageFormat.format(
							    dupPathMsg, arguments));
						}
					}
				}
			}
		}
		
		// Check against all advanced file type devices
		for (int j=0; j<existingAFTDDevices.size(); j++)
		{
			// Advanced file type devices and all other devices are checked against every new name,
			// whether or not it has a storage unit. Only the first conflict found is reported.
			GtAttrList	eal = existingAFTDDevices.valueAt(j).getAttrListValue();
			if (devices.contains(eal.getSingleValueForAttr("name").getStringValue()))
			{
				Object[] arguments = new Object[]{eal.getSingleValueForAttr("name").getStringValue()};
				throw new Exception(GstMessageFormat.format(
					dupDevMsg, arguments));
			}
		}
		
		// Finally, check against all other devices
		for (int j=0; j<existingOtherDevices.size(); j++)
		{
			GtAttrList	eal = existingOtherDevices.valueAt(j).getAttrListValue();
			if (devices.contains(eal.getSingleValueForAttr("name").getStringValue()))
			{
				Object[] arguments = new Object[]{eal.getSingleValueForAttr("name").getStringValue()};
				throw new Exception(GstMessageFormat.format(
					dupDevMsg, arguments));
			}
		}
	}

	/**
         * Read the content of a DataDomain's top container, and load it into the
         * tree.
         *
         * @param event An event indicating the user wants to browse from
         * the Manual Configuration Page
	 */
	public void loadDataDomainTree(GtActionEvent event) throws Exception 
        {
          boolean is_smt_supported = false;

	  // The tree is built at most once. The flag is set only after a successful build, so a
	  // cancelled or failed attempt is retried on the next browse.
	  if (!loadedDataDomainTree)
	  {
	    try
	    {
              // SMT support is probed first so that the error handling below can tailor its
              // message. If this call itself throws, the flag stays false.
              GtObjectList res = callDDCLFunction(null, null, "ddsm/is_smt_supported");
              if (res != null)
              {
                GtAttrList al = res.get(0).getAttrList();

                GtValue val = al.getSingleValueForAttr("dd_smt_supported");
                if (val != null && val.getBooleanValue())
                  is_smt_supported = true;
              }

              wizard.disableWizardButton("new folder");
	      wizard.disableWizardButton("remove folder");
	      checkDataDomainHostname(event);
	      // A cancelled hostname check leaves the tree unloaded and skips the dialogs below.
	      if (event.isCanceled())
	      {
	        return;
	      }
	          
	      // Create the attributes so browse() can make a tree
	      GtAttrList	al = new GtAttrList();
	      String devName = getDDSystemName();
	      al.addAttr(new GtAttr("name", new GtValue(devName)));
	      al.addAttr(new GtAttr("object_type", new GtValue("ddr")));
	      GtValueList	vl = listDDCLDirectory(null);
	      GtAttr	children = new GtAttr("children", GtValue.GT_ATTRLIST);
	      if (vl != null)
	      {	          
	        children.addValueList(vl);
              }
	      al.addAttr(children);
	      // The nesting is ddomain, then device tree, then the name, object_type and children of
	      // the system.
	      GtAttr  attr = new GtAttr("device tree", new GtValue(al));
	      al = new GtAttrList();
	      al.addAttr(attr);
	      GtAttr	base = new GtAttr("ddomain", new GtValue(al));
	      loadedDataDomainTree = true;
	      getPanel().setAttr("ddomain.device tree", base);
	    }
            catch (Exception e)
	    {
              // Only GtException gets the dialog handling below. Any other exception propagates
              // unchanged.
              if (!(e instanceof GtException))
              { 
                throw e;
              }

              GwtDialog.exceptionDialog(getServiceProvider(),e);
	      GtException ex = (GtException) e;
              String[] questionDialogButtons = null;
              String msg = null;
              // Button choice: an unsupported-platform warning offers only manual setup. DD Boost
              // with SMT support and ProtectPoint offer only Cancel. Any other failure offers
              // both.
              if (ex.getSeverity() == GtException.GT_WARNING &&
                           ex.getReason() == GtException.GT_RC_UNSUPPORTED)
              {
                questionDialogButtons = new String[1];
                questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
                msg = I18N.JI18N(80863, "Browsing a Data Domain system is " +
                "not supported on this NetWorker Management Console\n" +
                "server platform. You must configure manually");
              }
              else if  (isDDBoost() && is_smt_supported)
              {
                questionDialogButtons = new String[1];
                questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
                Object[] arguments = new Object[]{ex.getMessage()};
                msg = GstMessageFormat.format(I18N.JI18N(138692, 
                      "{0}\nProvide the intended DDboost user name or use Secure Multi-Tenancy to specify the storage unit"), arguments);
              }
              else if (isProtectPoint())
              {
                questionDialogButtons = new String[1];
                questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
                Object[] arguments = new Object[]{ex.getMessage()};
                msg = GstMessageFormat.format( I18N.JI18N(124492,
		   "Unable to contact Data Domain system.\n\n{0}"), arguments);
              }
              else
              {
                questionDialogButtons = new String[2];
                questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
                questionDialogButtons[1] = GwtWizard.CANCEL_BUTTON;
                Object[] arguments = new Object[]{ex.getMessage()};
                msg = GstMessageFormat.format( I18N.JI18N(114547,
		  "Unable to contact Data Domain system. Host could be unreachable, or\n\"{0}\"\nDo you wish to configure devices manually?"),
		   arguments);
              }

	      // Now prompt the user if they want to manually configure this device
              GwtDialog dialog = new GwtDialog(getServiceProvider(),
                ((questionDialogButtons != null) && (questionDialogButtons.length > 1)) 
                ? I18N.JI18N(17170, "Question") : I18N.JI18N(2902, "Error"),
	          true,
		  msg,
		  questionDialogButtons,
		  questionDialogButtons,
		  null,
                  CONFIGURE_MANUALLY_BUTTON,null,
		  (GtObject)GwtWizard.messageDialogMeta.clone(),null);
	      dialog.show();
	      // The title reads "Question" only when there is more than one button.
	      if (dialog.getResult().equals(CONFIGURE_MANUALLY_BUTTON))
              {
                // Flip things over to manual page
                GtAttrList	al = new GtAttrList();
                al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_DDOMAIN_MANUAL)));
		getPanel().updateMeta(new GtAttr("configuration type", new GtValue(al)));
                // The table is cleared before switching to manual configuration.
                clearDevicesTable(true);
                processManualPage(event);
              }
              else
              {
                // Reset page 1 and eliminate the event
                currentDeviceList.defaultPoolName = null;
		// The host page is re-run and the event cancelled. The tree stays unloaded, so browsing
		// again retries the connection.
		processHostPage(event);
		event.cancelEvent();
	      }
	    }
	  }
        }
	
	/**
	 * Add a new folder to the currently selected portion of a tree.
	 * 
	 * @param tree The tree to do the add to
	 */
	public void addFolder(TreeGtAttrDisplay tree)
	{
		tree.addNewFolderAtSelection("New_Folder", "new folder", filesystem, true);
	}
	
	/**
	 * Remove the currently selected folders from the currently selected tree.
	 * 
	 * @param tree	The tree to remove the folders from
	 */
	public void removeFolder(TreeGtAttrDisplay tree)
	{
		// Only folders of type "new folder" are removed, the same type that addFolder creates.
		GtArrayList	types = new GtArrayList();
		types.addElement("new folder");
		ArrayList<String>	checked = tree.removeSelectedFolder(types);
		if (checked != null)
		{
			for (int i=0; i<checked.size(); i++)
			{
                          String path = checked.get(i);
                          // Each returned path must contain a '/' after its first character. The
                          // leading segment is dropped, so "/dd1/su1/dev1" becomes "/su1/dev1".
                          // Without that second slash, the index is -1 and substring throws.
                          int index = path.indexOf('/',1);
                          path = path.substring(index);
                          // The tree is matched by identity, and each model is keyed by a
                          // different column. Any tree not listed here is treated as the AFTD
                          // tree.
                          if (tree == browseDDTree)
                            currentDeviceList.removeDevice(
                                 "storage unit",path);
                          else if (tree == browseCloudBoostTree)
                            currentCloudBoostList.removeDevice(
                                  "storage path",path);
                          else if (tree == browseCloudTierTree)
                            currentCloudTierDeviceList.removeDevice(
                                "storage unit",path);
                          else
                          {
                            currentAFTDList.removeDevice(
                              "device_name",path);
                          }
			}
                        // The table is refreshed once, after all removals.
                        if (tree == browseDDTree)
                          currentDeviceList.refreshTable(null,
				      "ddomain.device results",
                                      "device results", true);
                        else if (tree == browseCloudBoostTree)
                        {
                          currentCloudBoostList.refreshTable(null,
				      "cloudboost.device results cloudboost",
                                      "device results cloudboost", true);
                          updateCBBrowseValue();
                        }
                        else if (tree == browseCloudTierTree)
                          currentCloudTierDeviceList.refreshTable(null,
				      "cloudtier.cloudtier device results",
                                      "cloudtier device results", true);
                        else
			{
                          updateAFTDBrowseValue();
			}
		}
	}
	
	/**
	 * Called when the user changes the selection in the device results
	 * table.
	 */
	public void handleDevResultsTableSelect()
	{
		// selectingInTable and updatingField keep this handler and handleDeviceNameChanged from
		// triggering each other. Field updates made while refreshing the table are ignored here,
		// and field writes made here are ignored there.
		if (updatingField)
			return;
		selectingInTable = true;
		GtAttr	attr = getPanel().getSelection("ddomain.device results");
                if (attr == null)
                {
                  // With nothing selected, the three detail fields are reset to empty attributes.
                  getPanel().setAttr("ddomain.device device name",
                    new GtAttr("device_name", GtValue.GT_STRING));
                  getPanel().setAttr("ddomain.device protectpoint device name",
                    new GtAttr("device protectpoint device name", GtValue.GT_STRING));
                  getPanel().setAttr("ddomain.device storage unit",
                    new GtAttr("storage unit", GtValue.GT_STRING));
                }
                else
                {
		  GtAttrList	al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("device results").getAttrListValue();
                  GtAttr name = al.getAttr("device_name").makeCopy();
                  // The ProtectPoint device name field is filled from device_name, so it shows the
                  // same value as the device name field.
                  GtAttr ppointDev = al.getAttr("device_name").makeCopy();
                  GtAttr stunit = al.getAttr("storage unit").makeCopy();
		  name.setName("device device name");
                  ppointDev.setName("device protectpoint device name");
                  stunit.setName("device storage unit");
		  al = new GtAttrList();
		  al.addAttr(ppointDev);
		  al.addAttr(name);
		  al.addAttr(stunit);
		  GtAttr	base = new GtAttr("ddomain", new GtValue(al));
		  getPanel().setAttr("ddomain.device device name", base);
                  getPanel().setAttr("ddomain.device protectpoint device name", base);
		  getPanel().setAttr("ddomain.device storage unit", base);
                }
		selectingInTable = false;
	}
	
	/**
	 * Called when the user changes the device name field.
	 */
	public void handleDeviceNameChanged()
	{
		if (selectingInTable)
			return;
		// The previous value is restored, not forced to false, so a nested call leaves an outer
		// update still guarded.
		boolean	prevUpdatingField = updatingField;
		updatingField = true;
		GtAttr	sel = getPanel().getSelection("ddomain.device results");
		if ((sel != null) && (sel.getValueList() != null) &&
			(sel.getValueList().size() > 0))
		{
			currentDeviceList.updateDeviceFromAttr(
                          sel.getValueList().valueAt(0).getAttrListValue().
                          getValueListForAttr("device results"), 
                          getBrowseDevicePropertyName(), "device_name",true);
			currentDeviceList.refreshTable(null,
				"ddomain.device results",
                                "device results", true);
		}
		updatingField = prevUpdatingField;
	}
	
	/**
	 * Copy the value of a field in the browse property pane into a column
	 * of a table row.
	 * 
	 * @param al The list of values of the row to update
	 * @param propertyName	The full name of the field
	 * @param attrName		The simple name of the column to update
	 */
	private void updateRowData(GtAttrList al,
		String propertyName, String attrName)
	{
		GtAttr attr = null;
                try
                {
			// Reading the field can throw NumberFormatException on non-numeric input. Only the two
			// session columns recover from this. Any other column rethrows.
			attr = getPanel().getAttr(propertyName);
                }
                catch (NumberFormatException nfe)
		{
		  // Replace an invalid session count with its default value
		  if ( attrName.equalsIgnoreCase("target sessions")
		       || attrName.equalsIgnoreCase("max sessions") )
		  {
		    GtValueList vl = new GtValueList();
		    GtAttr column1 = al.getAttr(attrName);
		    if (column1.getValueList() != null) {
		      GtValue gtVal = null;
		      if (attrName.equalsIgnoreCase("target sessions"))
		      {
			// An invalid target sessions entry becomes 4, and an invalid max sessions entry
			// becomes 32.
			gtVal = new GtValue(4);
		      }
		      else if (attrName.equalsIgnoreCase("max sessions"))
		      {
			gtVal = new GtValue(32);
		      }
		      vl.addValue(gtVal);
                      // Clear the value from the display column
                      column1.getValueList().clear();
		    }
		    // If the column had no value list, the list added here is empty.
		    column1.addValueList(vl);
		    return;
		  }
		  else
		  {
		    throw nfe;
		  }
		}

          // Nothing to copy if the field is not in the page
          if (attr == null)
          {
            return;
          }
		// Here copy the contents of the right-hand field to the main table
		GtAttr	column = al.getAttr(attrName);
		// The field's value is taken from the first element of the attribute list in its first
		// value.
		GtValueList	vl = attr.getValueList().valueAt(0).
                    getAttrListValue().elementAt(0).getValueList();
		if (vl != null)
		{
                  if (column.getValueList() != null)
                  {
                    column.getValueList().clear();
                  }

                  column.addValueList(vl);
		}
		else
		{
			// Add an attribute using the name and type provided
			al.addAttr(new GtAttr(column.getName(), column.getType()));
		}
	}
        
        /**
         * Clear the table whenever the host name has changed in the host page.
         * This ensures that the devices added in a previous host, do not get
         * confused with the devices that will be listed for the new host.
         */
        public void handleDDSystemNameChanged()
        {
          // The table is cleared only when the user has been past this page and returned. On the
          // first visit, furthest and current page are the same.
          if (wizard.getFurthestPage() != wizard.getCurrentPage())
            clearDevicesTable(true);
        }

        /**
         * Process the configuration page to be displayed to the user.
         */
	public void processPickTypePage()
	{
	    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Process the page to let the user perform pre-install checks.
	 */
	public void processChecklistPage()
	{
	    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

        /**
         * The SMT Storage Unit pane is enabled whenever the "Configure SMT"
         * checkbox is checked and the Data Domain system supports SMT.
         * Otherwise it remains disabled.
         */
        public boolean enableSMTStorageUnitPane(boolean configuredSMT)
        {
            boolean enable = false;
	    boolean smt_supported = false;
	    boolean gotexp = false;
            boolean gotnone = false;
            
	    if (configuredSMT)
            {
              try
              {
                GtObjectList res = callDDCLFunction(null, null, "ddsm/is_smt_supported");
                if (res != null)
                {
                  GtAttrList al = res.get(0).getAttrList();

                  GtValue val = al.getSingleValueForAttr("dd_smt_supported");
                  if (val != null && val.getBooleanValue())
                  {
                    smt_supported = true;
                    // Storage units are fetched only after SMT support is confirmed.
                    res = callDDCLFunction(null, null, "ddsm/get_stunits");
                    GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
                    // If the storage unit call returns nothing, gotnone stays false, and the
                    // existing-unit list is replaced with an empty domain.
                    if (res != null && res.size()>0)
                    {
                      GtValueList vl = res.objectAt(0).getAttrList().getValueListForAttr("dd_storage_units");
                      if (vl != null && vl.size() > 0)
                      {
                        domain.addValueList(vl);
                      }
                      else
                        gotnone = true;
                    }

                    GtAttrList al1 = new GtAttrList();
                    al1.add(domain);

                    getPanel().updateMeta(new GtAttr("ddomain.SMT existing su",
                      new GtValue(al1)));

                  }
                }
              }
              catch (Exception ex)
              {
                // A message containing 5004 means there are no storage units yet. It is not an
                // error: no dialog is shown, and the pane is forced to "create new" below.
                if (ex instanceof GtException &&
                    ((GtException) ex).getMessage().indexOf("5004") >= 0)
                {
                  //error code 5004 is that there is no existing storage unit.
                  //this is ok
                  Debug.println(1, "GTM_DDSM_GET_STUNITS returns: " + ((GtException)ex).getMessage());
                  gotnone = true;
                  gotexp = false;
                  //we need to carry on in this case
                  configuredSMT = true;
                }
                else
                {
                  GwtDialog.exceptionDialog(getServiceProvider(), ex);
		  gotexp = true;
                  // If SMT support was already confirmed before the failure, the checkbox stays
                  // checked.
                  if (!smt_supported)
                  {
                    //uncheck configuring SMT flag
                    unCheckConfiguringSMT();
		    configuredSMT = false;
                  }
                }
              }
            }
	    
	    // gotexp stops this message from appearing right after an exception dialog.
	    if (configuredSMT && !smt_supported && !gotexp)
	    {
               GwtDialog.messageDialog(getServiceProvider(),
                                       I18N.JI18N(112894, "SMT is not supported, cannot create SMT device on a system below DDOS 5.5"));

	       unCheckConfiguringSMT();
	       configuredSMT = false;
	    }

            enable = (configuredSMT && smt_supported);
            
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("flags",
	      new GtValue(enable ? "enabled" : "disabled")));
            getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al)));
            
            // With no existing units, the list is emptied and the create-new option is selected.
            if (gotnone)
            {
	      GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
	      al = new GtAttrList();
              al.add(domain);
              getPanel().updateMeta(new GtAttr("ddomain.SMT existing su",
                                    new GtValue(al)));
            }
            
	    // The pane must already have a selection with at least one value. When units exist, the
	    // current choice is written back unchanged.
	    GtAttr rbAttr = getPanel().getSelection("SMT su pane");
	    
	    al = new GtAttrList();
	    al.addAttr(new GtAttr("select",
	      new GtValue(gotnone ? NetWorkerConstants.GTV_CREATE_NEW_SU_BTN : 
	      rbAttr.getValueList().get(0).getStringValue())));

            getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al)));

            return enable;
        }
        
	    /**
	     * Process the page where the DD host name is obtained.
	     */
        public void processHostPage(
                GtActionEvent e)
        {            
	    // Going back only re-enables Next and skips validation.
	    if ( e.getCommand().equals(GwtWizard.BACK_BUTTON) )
	    {
	        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	        return;
	    }
	    
	    // Changing the host choice or credentials while SMT is checked unchecks SMT and returns
	    // without re-evaluating the Next button.
	    if ( isConfiguringSMT() &&
	        ( (e.getCommand().equals("selectionChanged") &&
	        e.getName().equals("ddsysname radio")) ||
    	        (e.getCommand().equals("dataChanged") &&
    	        (e.getName().equals("ddomain.new ddomain name") ||
    	        e.getName().equals("ddomain.ost username") ||
    	        e.getName().equals("ddomain.ost password"))) ) )
	    {
	    	unCheckConfiguringSMT();
	    	return ;
	    }
	    
	    // Next stays disabled until host, user name and password are all present.
	    boolean	disable = getDDSystemName() == null ||
	        getPanel().getStringValueForAttrInPanel("ddomain.ost username",
                    "ost username") == null ||
	        getPanel().getStringValueForAttrInPanel("ddomain.ost password",
                    "ost password") == null;
	    
	    if (isConfiguringSMT() && disable)
	    {
    	        GwtDialog.messageDialog(getServiceProvider(),
    	            I18N.JI18N(112895, "Please provide valid host name, user name and password"));
    	    	unCheckConfiguringSMT();
	        return;
	    }

	    if ( !disable &&
		 e.getCommand().equals(NetWorkerConstants.GTV_CONFIGURED_SMT) &&
		 e.getName().equals("ddomain.SMT configured") )
	    {
        	    // The DDCL calls are made only for the SMT checkbox event. If the pane ends up
        	    // disabled, the SMT state no longer blocks Next.
        	    if (enableSMTStorageUnitPane(isConfiguringSMT()))
        	    {
        		disable = !isSMTStorageUnitPaneValid();
        	    }
        	    else
    	            disable = false;
	    }
	    
	    if ( !disable && e.getName().equals("SMT su pane") )
	    {
	    	disable = !isSMTStorageUnitPaneValid();
	    }
	    
	    if ( !disable && e.getCommand().equals("dataChanged") &&
	    	e.getName().equals("ddomain.SMT new su") )
	    {
	    	// An empty new storage unit name blocks Next.
	    	disable = e.getData().toString().isEmpty();
	    }    

            //if this is nw91 and we are configuring Enter Management Credentials
            //then both the management username and password need to be entered
            //in order to enable the next button
            if (!disable && isNW91 && wizard.getPanel().isRadioSelectedInPanel(
                "management radio", NetWorkerConstants.GTV_ENTER_MANAGMENT_CREDS)
                && (getPanel().getStringValueForAttrInPanel("ddomain.management username",
                "management username") == null
                || getPanel().getStringValueForAttrInPanel("ddomain.management password",
                "management password") == null))
            {
                disable = true;
            }

	    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    if (disable)
	    {
	        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		// The sidebar is always cleared when Next is disabled. When Next is enabled, it is cleared
		// only for the SMT checkbox event.
		wizard.clearSidebar();
	    }
	    else
	    {
	        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		if (e.getCommand().equals(
		    NetWorkerConstants.GTV_CONFIGURED_SMT) &&
		    e.getName().equals("ddomain.SMT configured"))
		{	
	          wizard.clearSidebar();
		}
            }
	}
	
	public boolean isSMTStorageUnitPaneValid()
	{
	    if (!isConfiguringSMT())
	    {
	        return true;
	    }
	    
	    // With SMT checked, a storage unit must be chosen or entered.
	    return getSMTConfiguredStorageUnit() != null;
	}
	
	public boolean isConfiguringSMT()
        {
            GtAttr attr = getPanel().getAttr("ddomain.SMT configured");
            if (attr == null)
              return false;

            // The attribute must have a first value holding an attribute list.
            GtAttrList	al = attr.getValueList().getFirstValue().
                getAttrListValue();
            GtValue val =
                al.getSingleValueForAttr("SMT configured");

            return val != null ? val.getBooleanValue() : false ;
        }

        public void unCheckConfiguringSMT()
        {
	    GtAttr smtAttr = new GtAttr("SMT configured", GtValue.GT_BOOLEAN);
	    smtAttr.addValue(new GtValue(false));

	    GtAttrList al1 = new GtAttrList();
	    al1.addAttr(smtAttr);

	    // This resets the whole SMT state: the checkbox is unchecked, the existing-unit list is
	    // emptied, the new-unit text is blanked and the pane is disabled.
	    getPanel().setAttr("ddomain.SMT configured", smtAttr);

	    GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
	    al1 = new GtAttrList();
	    al1.add(domain);
        
	    getPanel().updateMeta(new GtAttr("ddomain.SMT existing su",
		new GtValue(al1)));
		
	    getPanel().setAttr("ddomain.SMT new su",
		new GtAttr("SMT new su", new GtValue("")));
	    al1 = new GtAttrList();
	    al1.addAttr(new GtAttr("flags", new GtValue("disabled")));
	    getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al1)));
	}

        /**
         * Show the table in the browse page containing the devices for
         * a specific host/pool combination.
         */
        public void showBrowsePage()
        {
		currentDeviceList.refreshTable(null,
			"ddomain.device results",
                        "device results", true);
        }




    /**
     * Next stays disabled while no device is listed or any listed device has a blank name.
     */
    public boolean isBrowsePageInvalid() {
        GtValueList vl = getPanel().getValueListForAttrInPanel("ddomain.device results", "device results");
        boolean disable = (vl == null || vl.size() == 0);
        if (!disable) {
            for (int i=0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                GtValue val = al.getSingleValueForAttr("device_name");
                if (val == null || val.getStringValue().equals("")) {
                    disable = true;
                    break;
                }
            }
        }

        return disable;
    }


    public void processBrowsePage(GtActionEvent e) throws Exception {
        if (currentDeviceList.defaultPoolName == null) {
            currentDeviceList.getDefaults();
        }

        loadDataDomainTree(e);
        
        // The Fibre Channel check runs at most once per wizard, and only after the Data Domain
        // tree has loaded. Until then disableFC keeps its initial false.
        if(isNW81 && loadedDataDomainTree && !fcSupportChecked) {
        	if (isDDSystemV53(getDDSystemName())) {
        		disableFC =false;
        	}else {
        		disableFC = true;
        	}
        	fcSupportChecked = true;
        }

        if (! e.isCanceled()) {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

            if (isBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }

    public void showManualPage() {
        currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results", true);
    }



    /**
     * Next stays disabled unless the list is non-empty and every row has a device name and a
     * storage unit path. That path must not be the bare separator, must not be the storage unit
     * root, and must pass validateStoragePath.
     */
    public boolean isManualPageInvalid() {
        GtValueList vl = getPanel().getValueListForAttrInPanel("ddomain.manual device results", "manual device results");
        boolean disable = (vl == null || vl.size() == 0);
        if(disable) {
        	return disable;
        }
        for (int i=0; i < vl.size(); i++) {
            GtAttrList al = vl.valueAt(i).getAttrListValue();
            GtValue val = al.getSingleValueForAttr("device_name");
            if (val == null || val.getStringValue().equals("")) {
                disable = true;
                break;
            }
            val = al.getSingleValueForAttr("storage unit");
            if (val == null || val.getStringValue().equals("")) {
                disable = true;
                break;
            }
            String path = val.getStringValue();
            if (path.equals(getPathSep())) {
                disable = true;
                break;
            }
            if (!path.startsWith(getPathSep())) {
                path = getPathSep() + path;
            }
            // Rejects the storage unit root itself, with or without a trailing separator. The path
            // has already been given a leading separator, so "X" and sep+"X" are treated alike.
            if (path.equals(getPathSep() + storageUnitName)
                    || path.equals(getPathSep()+ storageUnitName+ getPathSep())) {
                disable = true;
                break;
            }
            if (!validateStoragePath(path)) {
            	disable = true;
            	break;
           }
        }

        return disable;
    }



    public void processManualPage(GtActionEvent event) {
        // A null default pool name marks the first visit to this page. If the hostname check
        // cancels the event, the method returns before getDefaults, so the whole block runs again
        // on the next visit.
        if (currentDeviceList.defaultPoolName == null) {
            checkDataDomainHostname(event);
            if (event.isCanceled()) {
                return;
            }
            currentDeviceList.getDefaults();

            String devName = getDDSystemName();
            deviceID = 1;
            // The next device number is one past the highest numeric suffix among existing devices
            // named "<system>_<n>". For system "dd1" with "dd1_1" and "dd1_4" it becomes 5.
            // "dd10_3" is skipped because the character after "dd1" is '0', not '_'. A non-numeric
            // suffix such as "dd1_a" is ignored by the catch.
            for (int i=0; i < existingDDDevices.size();i++) {
                GtAttrList al = existingDDDevices.valueAt(i).getAttrListValue();
                String hostname = al.getSingleValueForAttr("name").getStringValue();
                if (hostname.startsWith(devName) && hostname.length() > devName.length()
                        && hostname.charAt(devName.length()) == '_') {
                    String num = hostname.substring(devName.length()+1);
                    try {
                        int x = Integer.valueOf(num).intValue();
                        if (x >= deviceID) {
                            deviceID = x+1;
                        }
                    } catch (Exception e) {

                    }
                }
            }

        }
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

        if (isManualPageInvalid()) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        // The remove button follows the table selection.
        if (getPanel().getSelection("ddomain.manual device results") == null) {
            wizard.disableWizardButton("remove device");
        } else {
            wizard.enableWizardButton("remove device");
        }
    }


    public void addManualDevice() {
        String devName = getDDSystemName();
        GtAttrList al = new GtAttrList();
        // Post-increment keeps each added name unique within this wizard run.
        al.addAttr(new GtAttr("device_name", new GtValue(devName + "_" + deviceID++)));
        al.addAttr(new GtAttr("object_type", new GtValue("new folder")));
        al.addAttr(new GtAttr("storage unit", GtValue.GT_STRING));
        al = currentDeviceList.addDevice(al);
        currentDeviceList.refreshTable(al, "ddomain.manual device results", "manual device results", true);
    }


    public void removeManualDevice() {
        GtAttr selection = getPanel().getSelection("ddomain.manual device results");
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
            return;
        }
        GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("manual device results").getAttrListValue();
        al = currentDeviceList.removeDevice(al, true);
        currentDeviceList.refreshTable(al, "ddomain.manual device results", "manual device results", true);
        // If the user has already gone beyond this page and has now removed every device, the
        // devices table on later pages is cleared.
        if (wizard.getFurthestPage() != wizard.getCurrentPage() && currentDeviceList.size() == 0) {
            clearDevicesTable(false);
        }
    }
    public void selectManualDeviceTable() {
        if (updatingField) {
            return;
        }
        selectingInTable = true;
        GtAttr attr = getPanel().getSelection("ddomain.manual device results");
        if (attr == null) {
            getPanel().setAttr("ddomain.manual device name", new GtAttr("manual device name", GtValue.GT_STRING));
            getPanel().setAttr("ddomain.manual storage unit", new GtAttr("manual storage unit", GtValue.GT_STRING));
            wizard.disableWizardButton("remove device");
        } else {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("manual device results").getAttrListValue();
            GtAttr name = al.getAttr("device_name").makeCopy();
            GtAttr stunit = al.getAttr("storage unit").makeCopy();
            name.setName("manual device name");
            stunit.setName("manual storage unit");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);

            // The same "ddomain" list carrying both attributes is passed for each panel path.
            GtAttr base = new GtAttr("ddomain", new GtValue(al));
            getPanel().setAttr("ddomain.manual device name", base);
            getPanel().setAttr("ddomain.manual storage unit", base);

            wizard.enableWizardButton("remove device");
        }
        selectingInTable = false;
    }

    public void handleManualDeviceChanged(GtActionEvent e) throws Exception {
        if (selectingInTable) {
            return;
        }

        // The previous value is restored instead of clearing the flag, so a nested call leaves the
        // outer call's guard in place.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection = getPanel().getSelection("ddomain.manual device results");
        if (selection == null  || selection.getValueList() == null || selection.getValueList().size() == 0) {
            updatingField = prevUpdatingField;
            return;
        }
        GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("manual device results");

        if (e.getName().equals("ddomain.manual device name")) {
            currentDeviceList.updateDeviceFromAttr(vl, "ddomain.manual device name", "device_name", true);
        }

        if (e.getName().equals("ddomain.manual storage unit")) {
            currentDeviceList.updateDeviceFromAttr(vl,"ddomain.manual storage unit", "storage unit", true);
        }

        currentDeviceList.refreshTable(null, "ddomain.manual device results", "manual device results", true);

        updatingField = prevUpdatingField;
    }


    /**
     * Only pools of type Backup and Backup Clone are listed. Returns null after showing the error
     * dialog if the query fails.
     */
    public GtObjectList getPoolList() {
        GtObjectList res = null;
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)  getSelection();
            GtAttrList query = new GtAttrList();
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("pool type", new GtValue("string")));
            showList.addAttr(new GtAttr("save sets", new GtValue("string")));
            showList.addAttr(new GtAttr("devices", new GtValue("string")));
            showList.addAttr(new GtAttr("media type required", new GtValue("string")));
            showList.addAttr(new GtAttr("enabled", new GtValue("string")));
            GtAttr attr = new GtAttr("pool type", GtValue.GT_STRING);
            attr.addValue(new GtValue("Backup"));
            attr.addValue(new GtValue("Backup Clone"));
            query.addAttr(attr);
            res = node.performRapQuery("NSR pool", query, "networker/query_resources",  showList);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return res;
    }


    /**
     * Requires pools to be loaded. A pool with no required media type matches any device kind.
     * Otherwise its media type must match the current kind, so a same-named pool of another kind
     * returns null.
     */
    public GtAttrList getPool(String poolName) {
        for (int i=0; i < pools.size(); i++) {
            GtAttrList al = pools.objectAt(i).getAttrList();
            if (al.getSingleValueForAttr("name").getStringValue().equals(poolName)) {
                if (al.getSingleValueForAttr("media type required") == null) {
                    return al;
                }
                String mediaType = al.getSingleValueForAttr("media type required").getStringValue();
                if ((isDDBoost() && mediaType.equals("Data Domain"))
                        || (isProtectPoint() && mediaType.equals("protectpoint"))
                        || (isCloudBoost() && mediaType.equals("Cloud Boost"))
                        || (isCloudTier() && mediaType.equals("DD Cloud Tier"))) {
                    return al;
                }
            }
        }
        return null;
    }


    /**
     * Fills snRDZ with each node's restricted data zone as a side effect. On error the dialog is
     * shown and the nodes gathered so far are returned.
     */
    public GtValueList getStorageNodeList() {
        GtObjectList res  = null;
        GtValueList sn = new GtValueList();
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)  getSelection();
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("restricted data zone", new GtValue("string")));
            if (NetWorkerUtil.isNW82(getServiceProvider())) {
            	showList.addAttr(new GtAttr("dedicated storage node", new GtValue("string")));
            }
            res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", showList);

            for (int i=0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                GtValue name = obj.getAttrList().getSingleValueForAttr("name");
                sn.addValue(name);
                if (obj.getAttrList().getSingleValueForAttr("restricted data zone") != null) {
                    snRDZ.put(name.getStringValue(), obj.getAttrList().getSingleValueForAttr("restricted data zone").getStringValue());
                }
                if (NetWorkerUtil.isNW82(getServiceProvider())) {
                	storeDedicatedStorageNode(obj.getAttrList(), false);
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return sn;
    }

    /**
     * All device lists and pool sets are replaced on each call, so callers see only the latest
     * query. On failure they stay partially filled.
     */
    public void getExistingDeviceList() {
        GtObjectList res  = null;

        existingDDDevices = new GtValueList();
        existingAFTDDevices = new GtValueList();
        existingCBDevices = new GtValueList();
        existingCTDevices = new GtValueList();
        existingOtherDevices = new GtValueList();
        existingPPPools = new TreeSet<String>();
        existingDDCTPools = new TreeSet<String>();
        try {

            NetWorkerResourceNode node = (NetWorkerResourceNode)  getSelection();
            GtAttrList showList = new GtAttrList();
            GtAttrList query = new GtAttrList();

            showList.addAttr(new GtAttr("name", new GtValue("string")));
            showList.addAttr(new GtAttr("device access information", new GtValue("string")));
            showList.addAttr(new GtAttr("media type", new GtValue("string")));
            showList.addAttr(new GtAttr("volume name", new GtValue("string")));
            showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
            showList.addAttr(new GtAttr("long volume id", new GtValue("string")));
            if (!NetWorkerUtil.isNW82(getServiceProvider())) {
            	showList.addAttr(new GtAttr("dedicated storage node", new GtValue("string")));
            }
            showList.addAttr(new GtAttr("path id", new GtValue("string")));
            showList.addAttr(new GtAttr("datazone id", new GtValue("string")));

            res = node.performRapQuery("NSR device", query, "networker/query_resources", showList);
            for (int i=0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                String type = obj.getAttrList().getSingleValueForAttr("media type").getStringValue();
                GtAttrList al = obj.getAttrList();
               // Data Domain and protectpoint access information is split at the last ':', so a
               // host part that itself contains ':' stays whole. "host:/p" gives host "host" and
               // path "/p". Entries without ':' or with no value are skipped entirely, so they reach
               // neither existingOtherDevices nor the dedicated storage node set.
               if (type.equals("Data Domain") || type.equals("protectpoint")) {
                    GtValue access = obj.getAttrList().getSingleValueForAttr("device access information");
                    String accessInfo = access == null ? "" : access.getStringValue();
                    int index = accessInfo.lastIndexOf(":");
                    if (index > -1) {
                        al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                        al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index + 1))));
                        existingDDDevices.addValue(new GtValue(al));
                        if (type.equals("protectpoint") && obj.getAttrList().getSingleValueForAttr("volume pool")!=null) {
                            existingPPPools.add(obj.getAttrList().getSingleValueForAttr("volume pool").getStringValue());
                        }
                    } else {
                        // Skip devices whose access information has no host part
                        continue;
                    }
                } else if (type.equals("adv_file")) {
                    existingAFTDDevices.addValue(new GtValue(al));
                } else if (type.equals("Cloud Boost")) {
                    String accessInfo = obj.getAttrList().getSingleValueForAttr("device access information").getStringValue();
                    // Cloud Boost splits at the first ':'. With no ':' the index is -1, so the
                    // hostname attribute is created with no value and substring(0) makes the whole
                    // string the path.
                    int index = accessInfo.indexOf(":");
                    if (index > -1) {
                        al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                    } else {
                        al.addAttr(new GtAttr("hostname", GtValue.GT_STRING));
                    }
                    al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index + 1))));
                    existingCBDevices.addValue(new GtValue(al));
                }
                
                // This test is not chained to the branches above. Every device that is not DD
                // Cloud Tier, including those already sorted above, is also added to
                // existingOtherDevices.
                if (type.equals("DD Cloud Tier")) {
                    String accessInfo = obj.getAttrList().getSingleValueForAttr("device access information").getStringValue();
                    int index = accessInfo.indexOf(":");
                    if (index > -1) {
                        al.addAttr(new GtAttr("hostname", new GtValue(accessInfo.substring(0, index))));
                    } else {
                        al.addAttr(new GtAttr("hostname", GtValue.GT_STRING));
                    }
                    al.addAttr(new GtAttr("path", new GtValue(accessInfo.substring(index + 1))));
                    existingCTDevices.addValue(new GtValue(al));
                    
                    if (obj.getAttrList().getSingleValueForAttr("volume pool")!=null) {
                        existingDDCTPools.add(obj.getAttrList().getSingleValueForAttr("volume pool").getStringValue());
                    }
                } else {
                    existingOtherDevices.addValue(new GtValue(al));
                }

                // Before NW82 the dedicated flag is read from the device resource, whose name
                // carries an "rd=" prefix. From NW82 on it comes from the storage node resources
                // in getStorageNodeList.
                if (!NetWorkerUtil.isNW82(getServiceProvider())) {
                	storeDedicatedStorageNode(obj.getAttrList(), true);
                }
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }
    
    /**
     * checkPrefix is true for device resources, whose names embed the storage node, and false for
     * storage node resources, whose names are used as they are.
     */
    private void storeDedicatedStorageNode(GtAttrList attrList, boolean checkPrefix) {
    	String name = attrList.getSingleValueForAttr("name").getStringValue();
    	GtValue val = attrList.getSingleValueForAttr("dedicated storage node");
    	if ((name != null) && (val != null)) {
    		if (val.getStringValue().equals("Yes")) {
    			if (checkPrefix) {
    				// Device names look like "rd=<storage node>:<path>"
    				if (name.startsWith("rd=")) {
    					int index = name.indexOf(":");
    					if (index > 0) {
    						name = name.substring(3, index);
    						if (!name.isEmpty()) {
    							dedicatedStorageNodes.add(name);
    						}
    					}
    				}
    			} else {
    				dedicatedStorageNodes.add(name);    				
    			}
    		}
    	}
    }

    public class ModifyStorageNodeAction extends RemoteAgentWizardInteractionApi.WizardAction {
    	
    	private boolean newValueofIsDedicated;
    	private GtAttr resIdAttr;
    	private String name;
    	
        public ModifyStorageNodeAction(String name,  boolean newValueofIsDedicated) {
            super();
            this.name = name;
            this.newValueofIsDedicated = newValueofIsDedicated;
        }

        public String getReviewContents() {
            // Each review item adds a row to this HTML table, which is closed after the last item.
            StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), name);
            addReviewItem(results, I18N.JI18N(81369, "Dedicated Storage Node"), newValueofIsDedicated ?"Yes":"No");
         
            results.append("</table>");

            return results.toString();
        }

        public String getName() {
            return "Modifying Storage Node Resource, Dedicated Storage Node";
        }

        public String getActionTitle() {
            return I18N.JI18N(107582, "Modifying Storage Node Resource, Dedicated Storage Node");
        }

        public int getPriority() {
            return 600;
        }
        
        /**
         * The storage node is found by name to get its resource identifier, which updateAttribute
         * needs. If no node matches, nothing is written.
         */
        public String invokeAction() throws Exception {
            GtAttrList queryAttributes = new GtAttrList();
            queryAttributes.addAttr(new GtAttr("name", new GtValue(name)));
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
            showList.addAttr(new GtAttr("name", new GtValue("string")));
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            GtObjectList res = node.performRapQuery("NSR Storage Node", queryAttributes, "networker/query_resources", showList);
            if (res !=null && res.size()>0) {
            	 resIdAttr = res.get(0).getAttrList().getAttr("resource identifier");
                 updateAttribute(newValueofIsDedicated);
        		return I18N.JI18N(107583, "Successfully modified Storage Node Resource, Dedicated Storage Node");
        	}
            return I18N.JI18N(107584, "No change made to Storage Node Resource, Dedicated Storage Node");
        }

        /**
         * Rollback writes the opposite of the value that invokeAction set.
         */
        public String undo() throws Exception {
            updateAttribute(!newValueofIsDedicated);
            return I18N.JI18N(107585, "Successfully rolled back saving Storage Node Resource, Dedicated Storage Node");
        }

        /**
         * The update is addressed by the resource identifier captured in invokeAction, so
         * invokeAction must have found the node first.
         */
        private void updateAttribute(boolean isDedicated) throws Exception {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            
            GtObject updateObject = new GtObject();
            updateObject.addAttr( new GtAttr("server_name", new GtValue(node.getServer())));
            updateObject.addAttr(new GtAttr("type",  new  GtValue("NSR Storage Node")));
            updateObject.addAttr(resIdAttr);
            updateObject.addAttr(new GtAttr("dedicated storage node", new GtValue( isDedicated ?"Yes":"No")));
            DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/update_resource", updateObject);
            
        }

    }
    
    /**
     * Wraps an address containing ':' in square brackets unless it already has them.
     */
    private String addBracesIfIPV6Address(String ipv6Address) {
    	// "::1" becomes "[::1]", while "[::1]" is returned unchanged. The trimmed form is used
    	// only when brackets are added.
    	if(ipv6Address.contains(":") && !( ipv6Address.trim().matches("^\\[(.+)\\]$"))) {
    		ipv6Address = "[" + ipv6Address.trim() + "]";
    	}
    	return ipv6Address;
    }

	/*
	 * Wizard action for new devices. It holds the pool list and the choice metadata for the pool
	 * pages. ModifyDataDomainAction updates the Data Domain resource and can undo that update.
	 */

		// Update data domain attributes (SNMP community string, management host, user,
		// password, port, certificate and cloud unit)
	public class ModifyDataDomainAction extends RemoteAgentWizardInteractionApi.WizardAction
	{
		int priority = 550;
		String ddr;
		String new_community_string;
		String communitystr_ddr = null;
		String new_mgmt_host;
		String mgmt_host_ddr = null;
		String new_mgmt_user;
		String mgmt_user_ddr = null;
		String new_mgmt_password; 
		String mgmt_password_ddr = null;
		String new_mgmt_port;
		String mgmt_port_ddr = null;
		String new_mgmt_certificate;
		String mgmt_certificate_ddr = null;
		String new_cloud_unit;
		String cloud_unit_ddr = null;
		boolean attributes_updated = false;
		GtAttr resid = null;

		HashMap<String, String> changedAttributesMap = new HashMap<String, String>();

		/**
		 * changedAttributesMap may be null. Then every new_* management value stays null and only
		 * the SNMP community string can be written. The keys looked up here must match the strings
		 * used in getReviewContents and in the resource query.
		 */
		public ModifyDataDomainAction (String ddr, String new_community_string, HashMap<String, String> changedAttributesMap)
		{
			this.ddr = ddr;
			this.new_community_string = new_community_string;
			// new data domain attributes changed (other than SNMP community string)
			this.changedAttributesMap = changedAttributesMap;
			if (changedAttributesMap != null) {
				this.new_mgmt_host = changedAttributesMap.get("management host");
				this.new_mgmt_user = changedAttributesMap.get("management user");
				this.new_mgmt_password = changedAttributesMap.get("management password");
				this.new_mgmt_port = changedAttributesMap.get("management port");
				this.new_mgmt_certificate = changedAttributesMap.get("management certificate");
				this.new_cloud_unit = changedAttributesMap.get("cloud unit");
			}
		}

		public String getName()
		{
			return "Modifying Data Domain Resource Attribute(s)";
		}
		public String getActionTitle()
		{
			return I18N.JI18N(162480, "Modifying Data Domain Resource Attribute(s)");
		}
		public int getPriority()
		{
			return priority;
		}
		public void setPriority(int priority)
		{
			this.priority = priority;
		}
		/**
		 * Only attributes present in the map are listed. The password is always shown as asterisks
		 * and the certificate text is never shown, so neither reaches the review page.
		 */
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			if (new_community_string != null)
				addReviewItem(
					results,
					I18N.JI18N(76975, "SNMP Community String"),
					new_community_string);

			if (changedAttributesMap != null) {
				Iterator<String> iter = changedAttributesMap.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = changedAttributesMap.get(key);
					switch (key) {
					case "management host":
						addReviewItem(results, 
							I18N.JI18N(162494, "Management Host"), 
							value);
						break;
					case "management user":
						addReviewItem(results, 
							I18N.JI18N(162496, "Management User"), 
							value);
						break;
					case "management password":
						addReviewItem(results, 
							I18N.JI18N(103715, "Management Password"),
							"********");
						break;
					case "management port":
						addReviewItem(results, 
							I18N.JI18N(162499, "Management Port"),
							value);
						break;
					case "management certificate":						
						addReviewItem(results, 
							I18N.JI18N(162500, "Management Certificate"),
							"Contents will not be displayed in this page.");
						break;
					case "cloud unit":
						addReviewItem(results, 
							I18N.JI18N(162485, "Cloud Unit"),  
							value);
						break;
					}
				}
			}

			results.append("</table>");
			return results.toString();
		}

		/**
		 * Reads the current values first and keeps them in the *_ddr fields, because undo writes
		 * those values back. An attribute is added to updateObj only when its new value is
		 * non-null. It must also differ from the stored value, or have no stored value.
		 */
		public String invokeAction() throws Exception
		{
			GtObjectList res = null;
			GtAttrList query = new GtAttrList();
			boolean snmpAttributeChanged = false;
			boolean certificateAttributeChanged = false;
			boolean otherAttributeChanged = false;

			NetWorkerResourceNode node = (NetWorkerResourceNode) DevicesNWNewDeviceWizardAction.this.getSelection();

			//
			// Set up the query to find the correct resource
			// We want to show the community string and the management attributes
			//
			query.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
			query.addAttr(new GtAttr("name",  new GtValue(ddr)));

			GtAttrList showList = new GtAttrList();
			showList.addAttr(new GtAttr("SNMP community string", new GtValue("string")));
			showList.addAttr(new GtAttr("management host", new GtValue("string")));
			showList.addAttr(new GtAttr("management user", new GtValue("string")));
			showList.addAttr(new GtAttr("management password", new GtValue("string")));
			showList.addAttr(new GtAttr("management port", new GtValue("string")));
			showList.addAttr(new GtAttr("management certificate", new GtValue("string")));
			showList.addAttr(new GtAttr("cloud unit",  new GtValue("string")));

			// Only the first matching resource is used. If nothing matches, nothing is sent and
			// the "no change" message is returned.
			res = node.performRapQuery ("NSR Data Domain", query, "networker/query_resources", showList);
			if ((res != null) && (res.size() > 0)) {
				GtAttrList als = res.objectAt (0).getAttrList();
				GtAttr attr = null;

				//
				// Set up to rewrite the resource
				//
				GtObject updateObj = new GtObject();
				updateObj.addAttr (new GtAttr ("server_name", new GtValue (node.getServer())));
				updateObj.addAttr (new GtAttr ("type", new GtValue ("NSR Data Domain")));
				// Kept in a field so that undo can address the same resource.
				resid = als.getAttr ("resource identifier");
				updateObj.addAttr (resid);

				if ((attr = als.findAttr("SNMP community string")) != null) {  // community string exists
					if (attr.getValueList() != null) {
						communitystr_ddr = als.getSingleValueForAttr("SNMP community string").getStringValue();
					}
				}

				// A null new value never overwrites anything, even when the stored string is
				// absent.
				if ((communitystr_ddr == null) ||							// no community string
					((communitystr_ddr != null) && (new_community_string != null)
							&& !communitystr_ddr.equals(new_community_string))) { // community string has changed
					if (new_community_string != null) {		
						snmpAttributeChanged = true;
						updateObj.addAttr (new GtAttr ("SNMP community string", new GtValue (new_community_string)));
					}
				}

				if (changedAttributesMap != null) { // checking other attributes
					// For each attribute, get the string and see if it needs to be updated
					if ((attr = als.findAttr("management host")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_host_ddr = als.getSingleValueForAttr("management host").getStringValue();
						}
					}

					// The equals call is made on the stored value, so a null new value compares as
					// changed. The inner null check then still prevents the write.
					if ((mgmt_host_ddr == null) ||							// no current value
						((mgmt_host_ddr != null) && !mgmt_host_ddr.equals(new_mgmt_host))) { // value has changed
						if (new_mgmt_host != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management host", new GtValue (new_mgmt_host)));
						}
					}
					
					if ((attr = als.findAttr("management user")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_user_ddr = als.getSingleValueForAttr("management user").getStringValue();
						}
					}

					if ((mgmt_user_ddr == null) ||							// no current value
						((mgmt_user_ddr != null) && !mgmt_user_ddr.equals(new_mgmt_user))) { // value has changed
						if (new_mgmt_user != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management user", new GtValue (new_mgmt_user)));
						}
					}

					if ((attr = als.findAttr("management password")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_password_ddr = als.getSingleValueForAttr("management password").getStringValue();
						}
					}

					if ((mgmt_password_ddr == null) ||							// no current value
						((mgmt_password_ddr != null) && !mgmt_password_ddr.equals(new_mgmt_password))) { // value has changed
						if (new_mgmt_password != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management password", new GtValue (new_mgmt_password)));
						}
					}

					if ((attr = als.findAttr("management port")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_port_ddr = als.getSingleValueForAttr("management port").getStringValue();
						}
					}

					if ((mgmt_port_ddr == null) ||							// no current value
						((mgmt_port_ddr != null) && !mgmt_port_ddr.equals(new_mgmt_port))) { // value has changed
						if (new_mgmt_port != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management port", new GtValue (new_mgmt_port)));
						}
					}
					if ((attr = als.findAttr("cloud unit")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							cloud_unit_ddr = als.getSingleValueForAttr("cloud unit").getStringValue();
						}
					}

					if ((cloud_unit_ddr == null) ||							// no current value
						((cloud_unit_ddr != null) && !cloud_unit_ddr.equals(new_cloud_unit))) { // value has changed
						if (new_cloud_unit != null) {		
							otherAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("cloud unit", new GtValue (new_cloud_unit)));
						}
					}
					if ((attr = als.findAttr("management certificate")) != null) {  // attribute exists
						if (attr.getValueList() != null) {
							mgmt_certificate_ddr = als.getSingleValueForAttr("management certificate").getStringValue();
						}
					}

					// The certificate sets its own flag, so a certificate-only change is still
					// sent.
					if ((mgmt_certificate_ddr == null) ||							// no current value
						((mgmt_certificate_ddr != null) && !mgmt_certificate_ddr.equals(new_mgmt_certificate))) { // value has changed
						if (new_mgmt_certificate != null) {		
							certificateAttributeChanged = true;
							updateObj.addAttr (new GtAttr ("management certificate", new GtValue (new_mgmt_certificate)));
						}
					}
				}

				// Every send below carries the same updateObj, with all attributes collected
				// above. The flags decide only whether a send happens and set attributes_updated.
				if (otherAttributeChanged) {
					DevicesNWNewDeviceWizardAction.this.getServiceProvider()
					.sendMessage("networker/update_resource", updateObj);
					attributes_updated = true;
				}

				if (certificateAttributeChanged) {
					DevicesNWNewDeviceWizardAction.this.getServiceProvider()
					.sendMessage("networker/update_resource", updateObj);
					attributes_updated = true;
				}

				if (snmpAttributeChanged) {
					DevicesNWNewDeviceWizardAction.this.getServiceProvider()
					.sendMessage("networker/update_resource", updateObj);
					attributes_updated = true;
				}

				if (attributes_updated)
					return (I18N.JI18N(162486, "Successfully modified Data Domain Resource attribute(s)"));
			}
			// No change has been made.
			return (I18N.JI18N(162487, "No change made to Data Domain Resource attributes"));
		} //invoke action

		/**
		 * Runs only after a successful invokeAction that set resid. All seven attributes are
		 * rewritten, not just the changed ones.
		 */
		public String undo() throws Exception
		{
			NetWorkerResourceNode node = (NetWorkerResourceNode) DevicesNWNewDeviceWizardAction.this.getSelection();

			if ((attributes_updated == true) && (resid != null) && (node != null)) {
				//
				// Set up to rewrite the resource
				//
				GtObject updateObj = new GtObject();
				updateObj.addAttr (new GtAttr ("server_name", new GtValue (node.getServer())));
				updateObj.addAttr (new GtAttr ("type", new GtValue ("NSR Data Domain")));
				updateObj.addAttr (this.resid);

				if (communitystr_ddr != null) {
					updateObj.addAttr (new GtAttr ("SNMP community string", new GtValue (communitystr_ddr)));
				} else {
					// An attribute that had no stored value before the update is written back as
					// an empty string.
					updateObj.addAttr (new GtAttr ("SNMP community string", new GtValue ("")));
				}

				if (mgmt_host_ddr != null) {
					updateObj.addAttr (new GtAttr ("management host", new GtValue (mgmt_host_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management host", new GtValue ("")));
				}

				if (mgmt_user_ddr != null) {
					updateObj.addAttr (new GtAttr ("management user", new GtValue (mgmt_user_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management user", new GtValue ("")));
				}

				if (mgmt_password_ddr != null) {
					updateObj.addAttr (new GtAttr ("management password", new GtValue (mgmt_password_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management password", new GtValue ("")));
				}

				if (mgmt_port_ddr != null) {
					updateObj.addAttr (new GtAttr ("management port", new GtValue (mgmt_port_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management port", new GtValue ("")));
				}

				if (mgmt_certificate_ddr != null) {
					updateObj.addAttr (new GtAttr ("management certificate", new GtValue (mgmt_certificate_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("management certificate", new GtValue ("")));
				}

				if (cloud_unit_ddr != null) {
					updateObj.addAttr (new GtAttr ("cloud unit", new GtValue (cloud_unit_ddr)));
				} else {
					updateObj.addAttr (new GtAttr ("cloud unit", new GtValue ("")));
				}

				DevicesNWNewDeviceWizardAction.this.getServiceProvider()
				.sendMessage("networker/update_resource", updateObj);
				return (I18N.JI18N(162488,"Successfully rolled back saving Data Domain Resource attribute(s)"));
			}
			// No change has been made.
			return (I18N.JI18N(162489, "No need to rolled back saving Data Domain Resource attribute(s)"));
		}
	}


	/*
	 * When we get the list of media volumes, this will check the
	 * media type field and mark these pools as used for that type
	 * of value.  That way, we will not allow a user choice of a 
	 * pool to be a potential option if it is not appropriate (e.g.
	 * we don't want Magnetic tape in a DD boost pool)
	 */
	public void patchPoolMediaType()
	{
		// Reads the volumes of each disk media type on the server. The "media type required"
		// attribute added to pools here is the one that setExistingPoolDomain later filters on.
		NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
		GtObjectList ddVolumes = MediaNWVolumeNode.getVolumes(
			node, 
			node.getServer(),
			"disk",
			"Data Domain");

		GtObjectList ppointVolumes = MediaNWVolumeNode.getVolumes(
			node, 
			node.getServer(),
			"disk",
			"protectpoint");

		GtObjectList aftdVolumes = MediaNWVolumeNode.getVolumes(
			node, 
			node.getServer(),
			"disk",
			"adv_file");

		GtObjectList cbVolumes = MediaNWVolumeNode.getVolumes(
				node, 
				node.getServer(),
				"disk",
				"Cloud Boost");

		GtObjectList ddctVolumes = MediaNWVolumeNode.getVolumes(
				node, 
				node.getServer(),
				"disk",
				"DD Cloud Tier");
		
		// Keyed by pool name. If two pools share a name, the later one replaces the earlier one.
		HashMap<String, GtAttrList> availablePools = new HashMap<String, GtAttrList>();

		for (int i=0;i<pools.size();i++) {
			GtAttrList al = pools.objectAt(i).getAttrList();
			availablePools.put(
				al.getSingleValueForAttr("name").getStringValue(),
				al);
		}

		// Order matters, because a pool is tagged by the first list that uses it. For example, a
		// pool holding both Data Domain and adv_file volumes is tagged "Data Domain".
		patchPoolsForVolumeList (ddVolumes,availablePools,"Data Domain");
		patchPoolsForVolumeList (ppointVolumes,availablePools,"protectpoint");
		patchPoolsForVolumeList (aftdVolumes,availablePools,"adv_file");
		patchPoolsForVolumeList(cbVolumes,availablePools,"Cloud Boost");
		patchPoolsForVolumeList(ddctVolumes,availablePools,"DD Cloud Tier");
	}

	/**
	 * Volumes without a volume_pool are skipped. So are pools not in the map, either because they
	 * are unknown or because they were already tagged.
	 */
	private void patchPoolsForVolumeList (GtObjectList volumes, HashMap<String,GtAttrList> availablePools, String mediaType)
	{
		for (int i=0;i<volumes.size();i++) {
			GtAttrList al = volumes.objectAt(i).getAttrList();
			GtValue val = al.getSingleValueForAttr("volume_pool");
			if (val != null) {
				String poolName = val.getStringValue();
				GtAttrList pal = availablePools.get(poolName);
				if (pal != null) {
					pal.addAttr (new GtAttr ("media type required", new GtValue (mediaType)));
					// Removing the pool stops later volumes and later media types from adding a
					// second tag.
					availablePools.remove (poolName);
				}
			}
		}
	}

	/*
	 * Check to see if the user has changed the name of the pool that we set as the default
	 * name.  If this is the case, then get the "other" name that we set as the 
	 * default, and make sure that it stays unselected.
	 */
	public void setNewDefaultPoolName (final GtAttr selection, boolean dataDomain)
	{
		//
		// Don't bother if we are not using a data domain device
		//
		if (!dataDomain) {
			return;
		}

		// Looks at the first entry of "device pools" in the selected device. It then swaps the
		// pool name between its backup and clone defaults, so the default from the other mode does
		// not stay selected.
		boolean isBackup =
			getPanel().getStringValueForAttrInPanel(
				"ddomain.backup or clone",
				"backup or clone")
				.equals ("Backup");

		String curNewPool = getPanel().getStringValueForAttrInPanel (
			"ddomain.use new pool", 
			"use new pool");

		GtAttrList al = selection.getValueList()
			.getFirstValue()
			.getAttrListValue()
			.getValueListForAttr("device pools")
			.get(0)
			.getAttrListValue();

		String poolNameDefault = getDefaultPoolName(al,false);
		String clonePoolNameDefault = getDefaultPoolName(al,true);

		al = new GtAttrList();

		// For example, if the clone default is "XClone" and the user switches to Backup while
		// "XClone" is filled in, it becomes "X". The clone branch below does the reverse.
		if (isBackup) {
			// OK to switch back to the other name if we are setting the pool
			// to a clone version of the pool that is currently selected
			// If we are cloning (i.e. 'Clone" is selected, then we 
			// already have a "Backup" name that is selected.
			if ((curNewPool != null)&&
				(clonePoolNameDefault != null)&&
				(curNewPool.equals (clonePoolNameDefault))) {

				al.addAttr (new GtAttr ("use new pool", new GtValue (poolNameDefault)));
				GtAttr attr = new GtAttr ("ddomain", new GtValue (al));

				getPanel().setAttr ("ddomain.use new pool", attr);
			}			
		} else {
			// only switch if we are switching back to the "Backup" version
			// to the chosen pool
			if ((curNewPool != null)&&
				(poolNameDefault != null)&&
				(curNewPool.equals (poolNameDefault))) {

				al.addAttr (new GtAttr ("use new pool", new GtValue (clonePoolNameDefault)));
				GtAttr attr = new GtAttr ("ddomain", new GtValue (al));

				getPanel().setAttr ("ddomain.use new pool", attr);
			}
		}
	}

	/*
	 * Used to provide a default pool name based on the attribute list
	 * of the device.
	 */
	private String getDefaultPoolName (GtAttrList deviceAl, boolean clone)
	{
		String name = null;

		// DD Boost and Cloud Boost take their defaults from their data models. Cloud Tier always
		// returns the clone default, whatever the clone flag says. Any other type except
		// ProtectPoint returns null.
		if (isDDBoost()) {
			return (!clone ? currentDeviceList.defaultPoolName : currentDeviceList.defaultClonePoolName);
		} else if (isCloudBoost()) {
			return (!clone ? currentCloudBoostList.defaultPoolName : currentCloudBoostList.defaultClonePoolName);
		} else if (isCloudTier()) {
			return currentCloudTierDeviceList.defaultClonePoolName;
		} else if (!isProtectPoint()) {
			return null;
		}

		// For ProtectPoint the name comes from device_name with the listed punctuation and
		// whitespace removed. For example, "pp_dev-01" becomes "ppdev01", or "ppdev01Clone" when
		// clone is true.
		name = deviceAl.getSingleValueForAttr("device_name")
			.getStringValue();

		// Remove the crazy characters and spaces from the name
		name = name.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");

		if (clone) {
			name = name+"Clone";
		}

		return name;
	}

	/*
	 * When we providing the choices of volumes to backup on, we want to filter
	 * out any backup or clone pools
	 */
	public void setExistingPoolDomain (boolean dataDomain)
	{
		// For non Data Domain devices the list is only built when the "pools label" checkbox is
		// set. Otherwise the method returns without touching the metadata.
		if (!dataDomain) {
			
			//
			// Don't do advanced file filtering unless we are presenting
			// the list of choices
			//
			
			GtValue val = getPanel().getValueForAttrInPanel ("aftd.pools label", "pools label");
			if ((val == null)||!val.getBooleanValue()) {
				return;
			}
		}

		boolean isBackup =
			getPanel().getStringValueForAttrInPanel(
				dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone",
				"backup or clone")
				.equals ("Backup");

		// Cloud Tier devices are only offered clone pools.
		if (isCloudTier()) {
			isBackup = false;
		}
		
		GtAttr domain = new GtAttr ("domain", GtValue.GT_STRING);

		for (int i=0;i<pools.size();i++) {
			GtObject obj = pools.objectAt (i);

			String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue();
			boolean backupPool = obj.getAttrList().getSingleValueForAttr("pool type").getStringValue().equals ("Backup");
			GtValue val = obj.getAttrList().getSingleValueForAttr("media type required");

			if (dataDomain) {
				// Pools without a media type tag are always allowed. A tagged pool is skipped when
				// its tag belongs to a different kind of Data Domain device.
				if ((isDDBoost() && ((val != null) && !val.getStringValue().equals ("Data Domain")))
						|| (isProtectPoint() && ((val != null) && !val.getStringValue().equals ("protectpoint")))
						|| (isCloudTier() && ((val != null) && !val.getStringValue().equals ("DD Cloud Tier")))) {
					continue;
				}
			} else {
				// The "Default" and "Default Clone" pools get past the media check only when the
				// AFTD radio is selected. Any other tagged pool must be tagged adv_file.
				boolean filterDefaultPools = true;
				if (getPanel().isRadioSelectedInPanel("choose device type", NetWorkerConstants.GTV_TYPE_AFTD)) {
					// For an AFTD device the 'Default' and 'Default Clone' pools are always offered;
					// other pools bound to a non advanced file media type are skipped
					if (!name.equals ("Default") && !name.equals ("Default Clone")
						&& (val != null) && !val.getStringValue().equals ("adv_file")) {
						continue;
					}
					filterDefaultPools = false;
				}
				if (filterDefaultPools && (val != null) && !val.getStringValue().equals ("adv_file")) {
					continue;
				}
			}

			// The pool type must match the backup or clone mode. Data Domain never offers the two
			// Default pools. ProtectPoint drops names found in existingPPPools, and every type
			// except Cloud Tier drops names in existingDDCTPools.
			if (!(
				((isBackup && backupPool) || (!isBackup && !backupPool))
				&& (!dataDomain || (!name.equals ("Default") && !name.equals ("Default Clone")))
				&& (!isProtectPoint() || !existingPPPools.contains (name))
				&& (isCloudTier() || !existingDDCTPools.contains (name))))
				continue;

			domain.addValue (new GtValue (name));
		}

		// Cloud Tier is checked first, so a Cloud Tier device writes to its own metadata even when
		// dataDomain is true.
		if (isCloudTier()) {
			cloudTierPoolChoiceMeta.getValueList().
				valueAt (0).getAttrListValue().addAttr (domain);
			getPanel().updateMeta (cloudTierPoolChoiceMeta);
		} else
		if (dataDomain) {
			poolChoiceMeta.getValueList().
				valueAt (0).getAttrListValue().addAttr (domain);
			getPanel().updateMeta (poolChoiceMeta);
		} else {
			aftdPoolChoiceMeta.getValueList().
				valueAt (0).getAttrListValue().addAttr (domain);
			getPanel().updateMeta (aftdPoolChoiceMeta);
		}
	}

	public void showPoolsPage()
	{
		currentDeviceList.refreshTable(null, "ddomain.device pools", "device pools", true);
	}

    /**
     * Based on the table selection, this method updates the pool
     * configuration fields that are aligned with the pool table.
     * @param dataDomain is the (datadomain) device pool table being addressed?
     */
    public void selectPoolTable(boolean dataDomain) {
	// pool table selection
	if (updatingField) return;
	if (dataDomain && ! getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools").getBooleanValue()) return;
	// Raised while the pool fields are filled from the row, so handlePoolDataChanged ignores the
	// events these setAttr calls raise.
	selectingInTable = true;
	GtAttr tableAttr =
	    getPanel().getSelection(dataDomain ? "ddomain.device pools" : "aftd.aftd pools table");
	boolean useExisting = false;
	boolean isBackup = true;
	boolean label = false;
	GtValue poolName = null;
	if (tableAttr != null && tableAttr.getValueList() != null) {
	    // Only the first selected row is read.
	    GtAttrList poolValues = tableAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(dataDomain ? "device pools" : "aftd pools table").getAttrListValue();
	    GtValue val = poolValues.getSingleValueForAttr("pool_type");
	    if (val != null && val.getStringValue().equals("Backup Clone"))
		isBackup = false;
	    val = poolValues.getSingleValueForAttr("new pool");
	    if (val != null && ! val.getBooleanValue())
		useExisting = true;
	    val = poolValues.getSingleValueForAttr("pools label");
	    if (val != null && val.getBooleanValue())
		label = true;
	    poolName = poolValues.getSingleValueForAttr("pool_name");
	}
	GtAttrList al = new GtAttrList();
	al.addAttr(new GtAttr("backup or clone", new GtValue(isBackup ? "Backup" : "Backup Clone")));
	al.addAttr(new GtAttr("pools label", new GtValue(label)));
	// With no pool name in the row, an empty attribute is set, so the field does not keep the
	// previous row's name.
	if (useExisting) {
	    if (poolName == null)
		al.addAttr(new GtAttr("use existing pool", GtValue.GT_STRING));
	    else al.addAttr(new GtAttr("use existing pool", poolName));
	}
	else {
	    if (poolName == null)
		al.addAttr(new GtAttr("use new pool", GtValue.GT_STRING));
	    else al.addAttr(new GtAttr("use new pool", poolName));
	}

	/*
	 * Set the radio button for the selected pool
	 */

	GtAttr attr = new GtAttr(dataDomain ? "ddomain" : "aftd", new GtValue(al));
	getPanel().setAttr(dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone", attr);
	getPanel().setAttr(dataDomain ? "ddomain.pools label" : "aftd.pools label", attr);

	if (dataDomain) {
	    GtAttrList ual = new GtAttrList();
	    ual.addAttr(new GtAttr("select", new GtValue(useExisting ? NetWorkerConstants.GTA_USE_EXISTING_POOL_STR : NetWorkerConstants.GTA_USE_NEW_POOL_STR)));
	    getPanel().updateMeta(new GtAttr("pools radio", new GtValue(ual)));
	    getPanel().setAttr(useExisting ? "ddomain.use existing pool" : "ddomain.use new pool", attr);
	}
	else getPanel().setAttr("aftd.use existing pool", attr);
	// Cleared before setExistingPoolDomain, so that call runs with normal event handling.
	selectingInTable = false;

	setExistingPoolDomain(dataDomain);

    }

    /**
     * True only when pools are in use and some row has no pool_name. An absent or empty table
     * counts as valid.
     */
    public boolean isPoolsPageInvalid() {
	/* Do not allow the user to proceed to the next page unless the */
	/* pool names in the table have all been filled in. */

	boolean disable = false;

	GtValue val = getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools");
        if (val != null && val.getBooleanValue()) {
	    GtValueList vl = getPanel().getValueListForAttrInPanel("ddomain.device pools", "device pools");
	    if (vl != null) {
		Iterator iterator = vl.iterator();
		while (iterator.hasNext()) {
		    GtValue value = (GtValue)iterator.next();
		    val = value.getAttrListValue().getSingleValueForAttr("pool_name");
		    if (val == null) {
			disable = true;
			break;
		    }
		}
	    }
	}
	return disable;
    }

    public void processPoolsPage() {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	GtAttr tableAttr = getPanel().getSelection("ddomain.device pools");

	/*
	  If the selected pool contains volume headers, the checkbox that
	  enables labeling is made read-only.
	*/
	if (NetWorkerUtil.isNW194(this.getServiceProvider()) && tableAttr != null) {
	    // Reads object_type from the first value of the selected row's first attribute.
	    if ("volhdr".equals(tableAttr.getValueList().get(0).getAttrListValue().get(0).getValueList().get(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue())) {
		updateComponentReadOnlyState(true, "ddomain.pools label");
	    } else {
		updateComponentReadOnlyState(false, "ddomain.pools label");
	    }
	}

	if (isPoolsPageInvalid())
	    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	else wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    public void handlePoolDataChanged(DeviceDataModel model, String changedAttribute) {

        // Data domain is decided by identity with currentDeviceList; any other model is treated as
        // the AFTD pools table.
        boolean dataDomain = (model == currentDeviceList);

        // Guard against re-entry: panel updates made by this class fire change events back into
        // this handler, and rows must not be rewritten while a selection or another update is
        // being applied.
        if (updatingField || selectingInTable)
            return;
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection =
            getPanel().getSelection(dataDomain ? "ddomain.device pools" : "aftd.aftd pools table");

        if (selection == null
                || selection.getValueList() == null
                || selection.getValueList().size() == 0)
            {
                // Restore the saved flag on this early exit too, or every later change event would
                // be ignored.
                updatingField = prevUpdatingField;
                return;
            }

        // A pool type change recomputes the default new pool name and the existing pool domain.
        // selectingInTable stays raised so those panel updates do not recurse into this handler.
        if (changedAttribute.equals("backup or clone")) {
            selectingInTable = true;
            setNewDefaultPoolName(selection, dataDomain);
            setExistingPoolDomain(dataDomain);
            selectingInTable = false;
        }

        // Stays true unless an AFTD "pools label" change leaves the checkbox unchecked or without
        // a value.
        boolean aftdWillLabel = true;
        if (!dataDomain && changedAttribute.equals("pools label")) {
            GtValue val = getPanel().getValueForAttrInPanel("aftd.pools label", "pools label");
            if (val == null || !val.getBooleanValue())
                aftdWillLabel = false;
        }

        boolean useExisting = true;
        // AFTD has no pools radio, so it always reads its existing pool field.
        if (dataDomain) useExisting = getPanel().isRadioSelectedInPanel("pools radio", NetWorkerConstants.GTA_USE_EXISTING_POOL_STR);
        String pStr =
            getPanel().getStringValueForAttrInPanel(useExisting ? (dataDomain ? "ddomain.use existing pool" : "aftd.use existing pool") : "ddomain.use new pool", useExisting ? "use existing pool" : "use new pool");
        // Left without a value when the field is empty, so matched rows get their pool name
        // cleared.
        GtAttr pName = new GtAttr("pool_name", GtValue.GT_STRING);
        if (pStr != null) pName.addValue(new GtValue(pStr));

        // Each selected row is matched to model rows by hidden_id or, for data domain, by equal
        // storage unit, so one edit reaches every device on that storage unit. Example: two
        // devices on storage unit "su1" both get the new pool name.
        GtValueList vlSelection = (selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(dataDomain ? "device pools" : "aftd pools table"));
        for (int i = 0; i < vlSelection.size(); i++) {
            GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
            int id = al.getSingleValueForAttr("hidden_id").getIntValue();
            String storageUnit = null;
            if (dataDomain)
                storageUnit = al.getSingleValueForAttr("storage unit").getStringValue();
            for (int j = 0; j < model.size(); j++) {
                al = model.valueAt(j).getAttrListValue();
                if (id == al.getSingleValueForAttr("hidden_id").getIntValue() ||
                    ((storageUnit != null) && storageUnit.equals(al.getSingleValueForAttr("storage unit").getStringValue()))) {
                    if (changedAttribute.equals("pools radio") ||
			changedAttribute.equals("use new pool") ||
			changedAttribute.equals("use existing pool")) {
                        al.addAttr(pName);
                        if (changedAttribute.equals("pools radio"))
                            al.addAttr(new GtAttr("new pool", new GtValue(!useExisting)));
                    }
                    else if (changedAttribute.equals("backup or clone")) {
                        updateRowData(al, dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone", "pool_type");
                        // For an existing pool the name always follows the field. For a new pool
                        // it is copied only when it equals the backup or the clone default name,
                        // so other typed names stay on the rows.
                        if (useExisting)
                            al.addAttr(pName);
                        else if (pStr != null && (pStr.equals(getDefaultPoolName(vlSelection.get(0).getAttrListValue(), false)) || pStr.equals(getDefaultPoolName(vlSelection.get(0).getAttrListValue(), true))))
                            al.addAttr(pName);
                    }
                    else if (changedAttribute.equals("pools label")) {
                        updateRowData(al, dataDomain ? "ddomain.pools label" : "aftd.pools label", "pools label");
                        if (!dataDomain) {
                            // AFTD rows that will not be labelled lose their pool name and type.
                            // Rows that will be labelled get "Default" and "Backup".
                            if (!aftdWillLabel) {
                                al.addAttr(new GtAttr("pool_name", GtValue.GT_STRING));
                                al.addAttr(new GtAttr("pool_type", GtValue.GT_STRING));
                            }
                            else {
                                al.addAttr(new GtAttr("pool_name", new GtValue("Default")));
                                al.addAttr(new GtAttr("pool_type", new GtValue("Backup")));
                            }
                        }
                    }
		}
	    }
	}
        // The table is redrawn while updatingField is still set, so its events are ignored. The
        // Next button is then checked again against the new row data.
        if (dataDomain)
	    model.refreshTable(null, "ddomain.device pools", "device pools", true);
	else showAFTDPoolsPage();
        updatingField = prevUpdatingField;
        if (dataDomain)
            processPoolsPage();
        else processAFTDPoolsPage();
    }

    public void enableDisablePools(boolean dataDomain) {
        boolean prevUpdatingField = updatingField;
        updatingField = true;
	// Data domain pools follow "use pools". AFTD pools follow its "pools label" checkbox.
	GtValue val = getPanel().getValueForAttrInPanel(dataDomain ? "ddomain.use pools" : "aftd.pools label", dataDomain ? "use pools" : "pools label");
        boolean disable = true;
        if (val != null && val.getBooleanValue())
            disable = false;
        if (dataDomain) {
	    updateComponentReadOnlyState(disable, "ddomain.device pools");
	    updateComponentReadOnlyState(disable, "ddomain.pools label");
	    updateComponentReadOnlyState(disable, "ddomain.backup or clone");
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr(disable ? "disabled" : "enabled", GtValue.GT_STRING);
            attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_EXISTING_POOL_STR));
            attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_NEW_POOL_STR));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("pools radio", new GtValue(al)));

	    // storage nodes table columns and their widths
	    GtAttr columns = new GtAttr("columns", GtValue.GT_STRING);
	    GtAttr widths = new GtAttr("widths", GtValue.GT_INT);
	    columns.addValue(new GtValue("device_name"));
	    widths.addValue(new GtValue(120));
	    columns.addValue(new GtValue("storage unit"));
	    widths.addValue(new GtValue(120));
	    if (!disable) {
		columns.addValue(new GtValue("pool_name"));
		widths.addValue(new GtValue(120));
	    }
	    columns.addValue(new GtValue("storage_node"));
	    widths.addValue(new GtValue(120));
	    columns.addValue(new GtValue("dedicated snode"));
	    widths.addValue(new GtValue(120));

	    if (isNW81) {
		columns.addValue(new GtValue("enable fibre channel"));
		widths.addValue(new GtValue(120));
	    }

            al = new GtAttrList();
            al.addAttr(columns);
            al.addAttr(widths);


	    attr = new GtAttr("ddomain.device storage nodes", new GtValue(al));
	    getPanel().updateMeta(attr);
	}
	else {
	    updateComponentReadOnlyState(disable, "aftd.use existing pool");
	    updateComponentReadOnlyState(disable, "aftd.backup or clone");
        }
        updatingField = prevUpdatingField;
        // Pages are shown after the flag is restored, so their updates are handled normally.
        if (!disable) {
	    if (dataDomain)
		showPoolsPage();
	    else {
		showAFTDPoolsPage();
	    }
	}
    }

    /* Does the data contain all things necessary for us to proceed? */
    /* In this case we check to see if all devices have had their */
    /* storage node fields filled in. */
    public boolean isStorageNodesPageInvalid() {
	boolean disable = false;

        GtValueList vl =
	    getPanel().getValueListForAttrInPanel("ddomain.device storage nodes", "device storage nodes"); 
	if (vl != null) {
	    for (int i = 0; i < vl.size(); i++) {
		GtValue val = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("storage_node");
		if (val == null) {
		    disable = true;
		    break;
		}
	    }
	}

	// Checked only once every storage node is filled in. With DD Boost, any device with fibre
	// channel enabled requires a non-empty FC hostname.
	if (isNW81 && isDDBoost() && !disable &&
	    (fcHostName == null || fcHostName.isEmpty()) ) {
	    for (int i = 0; i<currentDeviceList.size(); i++) {
		  GtValue cVal = currentDeviceList.valueAt(i);
		  GtAttrList al = cVal.getAttrListValue();
		  GtValue bVal = al.getSingleValueForAttr("enable fibre channel");
		  if ( bVal != null && bVal.getBooleanValue() ) {
		      disable = true;
		      break;
		  }
	    }
	}
	return disable;
    }

    public void processStoragNodesPage() {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	if (isStorageNodesPageInvalid())
	    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	else wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    /* Checks that a new pool name is not used with different pool types. */
    private void validateNewPoolNames() throws Exception {
	// The first pool_type seen for a name is kept, and any later row with that name and another
	// type throws. Example: "P1"/Backup then "P1"/Backup Clone fails, naming P1, Backup Clone and
	// Backup.
	boolean useDeviceTable =
	    (getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools").getBooleanValue());
	if (!useDeviceTable)
	    return;
        if (currentDeviceList != null) {
	    Map<String, String> poolsToPoolTypeMap = new HashMap<String, String>();
	    for (int i = 0; i < currentDeviceList.size(); i++) {
		GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
		String name = row.getSingleValueForAttr("pool_name").getStringValue();
		String type = row.getSingleValueForAttr("pool_type").getStringValue();
		if (!poolsToPoolTypeMap.containsKey(name))
		    poolsToPoolTypeMap.put(name, type);
		/*
		 * The same new pool name must have the same pool_type.
		 * Otherwise throw an exception.
		 */
		else if (!type.equals(poolsToPoolTypeMap.get(name))) {
		    Object[] arguments = { name, type, poolsToPoolTypeMap.get(name) };
		    String msg = I18N.JI18N(90899, "New pool \"{0}\" cannot be associated with both \"{1}\" & \"{2}\" pool types.");
                    Exception exp = new Exception(GstMessageFormat.format(msg, arguments));
		    throw exp;
                }
	    }
	}
    }

    /* This wizard page configures the storage nodes table */
    public void showStorageNodesPage() {
        // The storage node choices are loaded into the domain only once for this action.
        if (!loadedSNDomain) {
            loadedSNDomain = true;
	    setExistingSNodeDomain("ddomain.snode pick");
	}

	if (isNW81) {
	     updateComponentReadOnlyState(disableFC, "ddomain.enable fibre channel");
	}

        currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes", false);
    }

    private void setExistingSNodeDomain(GtValueList storageNodes, String attrName) {
        GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
	// An empty list leaves the domain without values. Sorting happens only when there is something
	// to sort.
	if (storageNodes.size() > 0) {
	    storageNodes.sort(1);
	    domain.addValueList(storageNodes);
	}
	GtAttrList al = new GtAttrList();
	al.addAttr(domain);
	GtAttr attr = new GtAttr(attrName, new GtValue(al));
	getPanel().updateMeta(attr);
    }

    public void setExistingSNodeDomain(String attrName) {
	setExistingSNodeDomain(storageNodes, attrName);
    }

    private void updateComponentReadOnlyState(boolean readonly, String attrName) {
	wizard.getPanel().setReadOnlyState(readonly, attrName);
    }

    /* This method handles storage node (table) selection change */
    public void handleStorageNodeTableSelect() {
        // Ignored while fields are being updated programmatically. selectingInTable marks the
        // updates below as selection-driven.
        if (updatingField)
            return;
        selectingInTable = true;
	/* storage node table selection */
	GtAttr tableAttr = getPanel().getSelection("ddomain.device storage nodes");
	boolean useExisting = false;
	boolean dedicated = false;
	boolean fibreChannel = false;
	GtValue snName = null;
	if (tableAttr != null && tableAttr.getValueList() != null) {
	    // Only the first selected row is used. A missing fibre channel value is treated as off.
	    GtAttrList snValues = tableAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("device storage nodes").getAttrListValue();
	    if (! snValues.getSingleValueForAttr("new stnode").getBooleanValue())
		useExisting = true;
	    if (snValues.getSingleValueForAttr("dedicated snode").getBooleanValue())
		dedicated = true;
	    snName = snValues.getSingleValueForAttr("storage_node");
	    if ( (snValues.getSingleValueForAttr("enable fibre channel") != null) &&
		   snValues.getSingleValueForAttr("enable fibre channel").getBooleanValue())
		fibreChannel = true;
	}
	GtAttrList al = new GtAttrList();
	if (useExisting) {
	    al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_USE_EXISTING_SN_STR)));
	} else {
	    al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_CREATE_NEW_SN_STR)));
	}
	getPanel().updateMeta(new GtAttr("sn_radio_pane", new GtValue(al)));
	al = new GtAttrList();
	if (useExisting) {
	    if (snName == null)
		al.addAttr(new GtAttr("snode pick", GtValue.GT_STRING));
	    else al.addAttr(new GtAttr("snode pick", snName));
	}
	else {
	    if (snName == null)
		al.addAttr(new GtAttr("snode new", GtValue.GT_STRING));
	    else al.addAttr(new GtAttr("snode new", snName));
	}
	GtAttr attr = new GtAttr("ddomain", new GtValue(al));
	getPanel().setAttr(useExisting ? "ddomain.snode pick" : "ddomain.snode new", attr);

	attr = new GtAttr("dedicated snode", new GtValue(dedicated));
	al = new GtAttrList();
	al.addAttr(attr);
	GtAttr base = new GtAttr("ddomain", new GtValue(al));
	getPanel().setAttr("ddomain.dedicated snode", base);
	// Read-only when an existing node is used and either no default storage node is set or the
	// chosen node is the default.
	updateComponentReadOnlyState(useExisting && (currentDeviceList.defaultStorageNodeName == null || (snName != null && currentDeviceList.defaultStorageNodeName.equals(snName.getStringValue()))), "ddomain.dedicated snode");

	if (isNW81) {
	    attr = new GtAttr("enable fibre channel", new GtValue(fibreChannel));
	    al = new GtAttrList();
	    al.addAttr(attr);
	    base = new GtAttr("ddomain", new GtValue(al));
	    getPanel().setAttr("ddomain.enable fibre channel", base);

	    // A null host is shown as an empty string.
	    if ( fcHostName != null ) {
		attr = new GtAttr("fc hostname", new GtValue(fcHostName));
	    } else {
		attr = new GtAttr("fc hostname", new GtValue(""));
	    }
	    al = new GtAttrList();
	    al.addAttr(attr);
	    base = new GtAttr("ddomain", new GtValue(al));
	    getPanel().setAttr("ddomain.fc hostname", base);

	    // The FC hostname is editable only while fibre channel is enabled for the selected row.
	    if ( fibreChannel )
                updateComponentReadOnlyState(false, "ddomain.fc hostname");
	    else updateComponentReadOnlyState(true, "ddomain.fc hostname");

	}

        selectingInTable = false;
    }

  public void handleSNDataChanged(String changedAttribute) {
    // Ignores change events raised while this handler writes the dedicated checkbox itself, so
    // that write cannot recurse back into this method.
    if (selectingInTable) return;
    // The previous flag is saved and restored, not cleared, so a nested call leaves an outer
    // update still marked as in progress.
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtAttr selection = getPanel().getSelection("ddomain.device storage nodes");
    if (selection == null ||
        selection.getValueList() == null ||
        selection.getValueList().size() == 0) {
      // The flag is restored on this early exit too, otherwise it would stay set after an empty
      // selection.
      updatingField = wasUpdating;
      return;
    }

    boolean pickExistingNode =
      getPanel().isRadioSelectedInPanel(
        "sn_radio_pane",
        NetWorkerConstants.GTA_USE_EXISTING_SN_STR);

    // Only the first selected table row is used; its "device storage nodes" list is what all later
    // updates act on.
    GtValueList vl =
      selection.getValueList().valueAt(0).
      getAttrListValue().getValueListForAttr(
        "device storage nodes");
    String sNodeName =
      getPanel().getStringValueForAttrInPanel(
        pickExistingNode?"ddomain.snode pick":"ddomain.snode new",
        pickExistingNode?"snode pick":"snode new");
    boolean dedicated = false;
    boolean changeCB = false;
    if (changedAttribute.equals("snode pick") ||
        changedAttribute.equals("sn_radio_pane")) {
      if (sNodeName != null &&
          currentDeviceList.isDedicatedStorageNode(sNodeName)) {
        dedicated = true;
      }
      changeCB = true;
    } else if (changedAttribute.equals("ddomain.dedicated snode")) {
      GtValue val =
        getPanel().getValueForAttrInPanel(
          "ddomain.dedicated snode",
          "dedicated snode");
      if (val != null && val.getBooleanValue()) {
        dedicated = true;
      }
    } else if (changedAttribute.equals("ddomain.enable fibre channel")) {
      GtValue val =
        getPanel().getValueForAttrInPanel(
          "ddomain.enable fibre channel",
          "enable fibre channel");
      if (val != null) {
        currentDeviceList.updateDevice(
          vl,
          "enable fibre channel",
          new GtValue(val.getBooleanValue()));
      }
    } else if (changedAttribute.equals("ddomain.fc hostname")) {
      fcHostName =
        getPanel().getStringValueForAttrInPanel(
          "ddomain.fc hostname",
          "fc hostname");
    }
    currentDeviceList.updateDeviceFromAttr(
      vl,
      pickExistingNode?"ddomain.snode pick":"ddomain.snode new",
      "storage_node",
      false);
    currentDeviceList.updateDevice(
      vl,
      "new stnode",
      new GtValue(!pickExistingNode));
    // Only a storage node change resets the dedicated checkbox, to that node's known dedicated
    // status.
    if (changeCB) {
      // Set around setAttr so any resulting change event returns at the top of this method.
      selectingInTable = true;
      GtAttr attr =
        new GtAttr("dedicated snode", new GtValue(dedicated));
      GtAttrList al = new GtAttrList();
      al.addAttr(attr);
      GtAttr base =
        new GtAttr(
          "ddomain",
          new GtValue(al));
      getPanel().setAttr("ddomain.dedicated snode", base);
      // The checkbox is read-only when there is no default storage node or the chosen node is the
      // default; && binds tighter than ||.
      updateComponentReadOnlyState(
        currentDeviceList.defaultStorageNodeName == null ||
        sNodeName != null &&
        currentDeviceList.defaultStorageNodeName.equals(sNodeName),
        "ddomain.dedicated snode");
      selectingInTable = false;
    }
    if (changedAttribute.equals("ddomain.dedicated snode") &&
        sNodeName != null) {
      // if the dedicated node is changed, refresh other devices that use this
      // storage node to reflect the dedicated status
      GtValueList totalVl = new GtValueList();
      // Collects every device already on this storage node, so they all get the same dedicated
      // flag.
      for (int i = 0; i < currentDeviceList.size(); i++) {
        GtValue cVal = currentDeviceList.valueAt(i);
        GtAttrList al = cVal.getAttrListValue();
        GtValue sVal = al.getSingleValueForAttr("storage_node");
        if (sVal != null && sVal.getStringValue().equals(sNodeName)) {
          totalVl.addValue(cVal);
        }
      }

      if (totalVl.size() > 0)
        currentDeviceList.updateDeviceFromAttr(
          totalVl,
          "ddomain.dedicated snode",
          "dedicated snode", false);
    }
    currentDeviceList.updateDeviceFromAttr(
      vl,
      "ddomain.dedicated snode",
      "dedicated snode",
      false);

    // update the device name. If the storage node is not the default storage
    // node, then the device name should contain the storage node's hostname
    for (int i = 0; i < vl.size(); i++) {
      GtAttrList al = vl.valueAt(i).getAttrListValue();
      String devName =
        al.getSingleValueForAttr(
          "device_name").getStringValue();
      // Strips an existing remote prefix before rebuilding it, e.g. "rd=[fe80::1]:dd_f" or
      // "rd=sn2:dd_f" both become "dd_f". Without a ']:' or ':' after the prefix, the name is kept
      // as is.
      if (devName.startsWith("rd=[")) {
        int index = devName.indexOf("]:");
        if (index > 0) {
          devName = devName.substring(index + 2);
        }
      } else if (devName.startsWith("rd=")) {
        int index = devName.indexOf(":");
        if (index > 0) {
          devName = devName.substring(index +1);
        }
      }
      // A node other than the default gets the prefix back, e.g. node "sn2" and "dd1_f" give
      // "rd=sn2:dd1_f". The default node, or no node, gives just "dd1_f".
      if (sNodeName != null &&
          (currentDeviceList.defaultStorageNodeName == null ||
           !sNodeName.equals(
             currentDeviceList.defaultStorageNodeName))) {
        // This also rewrites sNodeName for the rest of the loop and for nothing after it.
        sNodeName = addBracesIfIPV6Address(sNodeName);
        devName = addBracesIfIPV6DeviceName(devName);
        devName = "rd=" + sNodeName + ":" + devName;
      } else {
        devName = addBracesIfIPV6DeviceName(devName);
      }
      GtValueList devVal = new GtValueList();
      devVal.addValue(new GtValue(al));
      currentDeviceList.updateDevice(
        devVal,
        "device_name",
        new GtValue(devName));
    }
    currentDeviceList.refreshTable(
      null,
      "ddomain.device storage nodes",
      "device storage nodes",
      false);
    // Restored before the page check so that check sees the caller's state.
    updatingField = wasUpdating;
    processStoragNodesPage();
  }

  /**
   * Splits at the first underscore and brackets the part before it when it holds a colon and is
   * not already bracketed, e.g. "fe80::1_f" becomes "[fe80::1]_f". Names without '_' are returned
   * unchanged.
   */
  private String addBracesIfIPV6DeviceName(String devName) {
    if (devName.contains("_")) {
      String ddname = devName.substring(0, devName.indexOf("_"));
      String folderName = devName.substring(devName.indexOf("_"));
      if (ddname.contains(":")
          && !ddname.trim().matches("^\\[(.+)\\]$")) {
        devName = "[" + ddname.trim() + "]" + folderName;
      }
    }
    return devName;
  }

  public void resetTrapTable() {
    GtAttr traps = DDomainManagedAppHandler.buildTrapTableInstance(null);
    traps.setName("traps");
    GtAttrList al = new GtAttrList();
    al.addAttr(traps);
    GtAttr attr = new GtAttr("ddomain", new GtValue(al));
    getPanel().setAttr("ddomain.traps", attr);
  }

  public int getCurrentTrapdPort() {
    try {
      GtObjectList res =
        getServiceProvider().sendMessage(
          "snmp/getport",
          new GtObject(),
          "snmp/getport");
      if (res == null || res.size() <= 0) {
        // 162 is the standard SNMP trap port, used when the server returns nothing.
        return 162;
      }
      return res.objectAt(0).getAttrList().getSingleValueForAttr("trapd_port").getIntValue();
    } catch (Exception e) {
      // After an error the dialog is shown and the default port is still returned.
      GwtDialog.exceptionDialog(getServiceProvider(), e);
    }
    return 162;
  }

  public void preloadSNMPPage(boolean force) {
    // Loaded once per wizard unless forced, so values the user entered are not overwritten when
    // the page is shown again.
    if (force == false && loadedSNMPPage) return;

    communityString = null;
    GtValueList existingTraps = null;
    String ddrName = getDDSystemName();
    boolean gatherUsage = true;
    boolean receiveTraps = true;
    // The community string is read from the NSR Data Domain resource only when isNW81 is set.
    // Otherwise it can come only from an existing managed app.
    if (ddrName != null && isNW81) {
      try {
        NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string")));
        showList.addAttr(new GtAttr("SNMP community string", new GtValue("string")));

        GtAttrList query = new GtAttrList();
        query.addAttr(new GtAttr("name", new GtValue(ddrName)));

        GtObjectList res = node.performRapQuery("NSR Data Domain", query, "networker/query_resources", showList);
        if (res != null && res.size() > 0) {
          GtAttr att = res.firstElement().getAttrList().findAttr("SNMP community string");
          if (att != null && att.getValueList() != null) {
            communityString = att.getValueList().getFirstValue();
          }
        }
      } catch (Exception e) {
        GwtDialog.exceptionDialog(getServiceProvider(), e);
      }
    }
    GtObjectList managedApps =
      ddrName != null ?
        NMCConfigWizardAction.getManagedAppsForHost(getServiceProvider(), ddrName) : null;
    existingManagedApp = null;
    // Only the first managed app for the host counts, and only when its name is "DataDomain".
    if (managedApps != null && managedApps.size() > 0) {
      GtObject mapp = managedApps.objectAt(0);
      if (mapp.getAttrList().getSingleValueForAttr(
          "name").getStringValue().equals("DataDomain")) {
        existingManagedApp = mapp;
        if (communityString == null) {
          communityString = GtPath.newInstance().selectFirstValue(mapp, "attributes/community_string");
        }
        // Usage gathering starts off when no non-empty community string was found.
        if (communityString == null ||
            communityString.getStringValue().length() == 0) {
          gatherUsage = false;
        }
        existingTraps = GtPath.newInstance().selectValues(mapp, "attributes/enabled traps");
        if (existingTraps == null) {
          existingTraps = new GtValueList();
        }
        GtValue val = mapp.getAttrList().getSingleValueForAttr("app_feature");
        // Traps start enabled only when the app's feature is "managed_event".
        if (val == null || !val.getStringValue().equals("managed_event")) {
          receiveTraps = false;
        }
      }
    }
    // With no matching managed app existingTraps is null, which gives the same table as
    // resetTrapTable.
    GtAttr traps = DDomainManagedAppHandler.buildTrapTableInstance(existingTraps);
    traps.setName("traps");
    GtAttrList al = new GtAttrList();
    al.addAttr(traps);
    GtAttr attr = new GtAttr("community string", GtValue.GT_STRING);
    if (communityString != null) {
      attr.addValue(communityString);
    }
    al.addAttr(attr);
    al.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
    al.addAttr(new GtAttr("gather usage", new GtValue(gatherUsage)));
    al.addAttr(new GtAttr("snmp traps", new GtValue(receiveTraps)));
    attr = new GtAttr("ddomain", new GtValue(al));
    // One composite attribute holds all five fields, and each panel field picks its own entry from
    // it.
    getPanel().setAttr("ddomain.traps", attr);
    getPanel().setAttr("ddomain.community string", attr);
    getPanel().setAttr("ddomain.trapd_port", attr);
    getPanel().setAttr("ddomain.gather usage", attr);
    getPanel().setAttr("ddomain.snmp traps", attr);

    attr = new GtAttr("text", new GtValue(
      existingManagedApp != null ?
        NetWorkerConstants.GTA_EXISTING_MAP_WARNING : ""));
    al = new GtAttrList();
    al.addAttr(attr);
    getPanel().updateMeta(new GtAttr("managed app exists comment", new GtValue(al)));

    loadedSNMPPage = true;
  }

  // don't let the user go past this page without a community string
  // while usage gathering is enabled
  public void processSNMPPage() {
    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.gather usage",
        "gather usage");
    boolean disable = false;
    if (val != null && val.getBooleanValue()) {
      String cStr =
        getPanel().getStringValueForAttrInPanel(
          "ddomain.community string",
          "community string");
      // A null or empty string blocks Next. With usage gathering off, Next is always enabled.
      disable = cStr == null || cStr.equals("");
    }
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    if (disable) wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    else wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
  }

  public void enableDisableFibreChannel() {
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.enable fibre channel",
        "enable fibre channel");
    boolean disable = true;
    // The field is read-only unless the box is checked; an absent value counts as unchecked.
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }
    updateComponentReadOnlyState(
      disable,
      "ddomain.fc hostname");
    updatingField = wasUpdating;
  }

  public void enableDisableGatherUsage() {
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.gather usage",
        "gather usage");
    boolean disable = true;
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }
    updateComponentReadOnlyState(
      disable,
      "ddomain.community string");
    updatingField = wasUpdating;
  }

  public void enableDisableSNMPTraps() {
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.snmp traps",
        "snmp traps");
    boolean disable = true;
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }
    // All trap-related controls follow the single "snmp traps" checkbox.
    updateComponentReadOnlyState(disable, "port comment");
    updateComponentReadOnlyState(disable, "ddomain.trapd_port");
    updateComponentReadOnlyState(disable, "ddomain.traps");
    updateComponentReadOnlyState(disable, "reset to default");
    updatingField = wasUpdating;
  }

  public GtAttr getTraps() {
    GtValueList vl =
      getPanel().getValueListForAttrInPanel(
        "ddomain.traps",
        "traps");
    GtAttr traps = new GtAttr("enabled traps", GtValue.GT_STRING);
    if (vl != null) {
      for (int i = 0; i < vl.size(); i++) {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        // Every row must carry "enable trap". Only enabled rows are returned, as copies of their
        // trap names.
        if (al.getSingleValueForAttr("enable trap").getBooleanValue()) {
          traps.addValue(
            al.getSingleValueForAttr("trap name").makeCopy());
        }
      }
    }
    return traps;
  }
  /**
   * True when at least one NSR label resource has exactly this name. On error a dialog is shown
   * and false is returned.
   */
  public boolean hasLabelTemplate(String name) {
    GtObjectList res = null;
    try {
      NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("name", new GtValue("string")));

      GtAttrList query = new GtAttrList();
      query.addAttr(new GtAttr("name", new GtValue(name)));

      res = node.performRapQuery("NSR label", query, "networker/query_resources", showList);
      if (res == null || res.size() <= 0) {
        return false;
      }
      return true;
    } catch (Exception e) {
      GwtDialog.exceptionDialog(getServiceProvider(), e);
    }
    return false;
  }

    /**
     * Recompute the contents and switch to the review page
     */
    public void processReviewPage() {

        // Cleared first so returning to the review page rebuilds the action list instead of adding
        // to it.
        actionFactory.clearWizardActions();

        // Pull out the various parts needed for the panel data model,
        // assuming some data has already been entered by the user.
        HashMap<String, GtAttrList> newStorageNodes = new HashMap<String, GtAttrList>();
        HashMap<String, GtAttrList> newPools = new HashMap<String, GtAttrList>();
        HashMap<String, TreeSet<String>> poolToDevList = new HashMap<String, TreeSet<String>>();
        boolean usingPools = getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools").getBooleanValue();

        for (int i = 0; i < currentDeviceList.size(); i++) {
            GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
            String sNode = row.getSingleValueForAttr("storage_node").getStringValue();

            if (row.getSingleValueForAttr("new stnode").getBooleanValue()) {
                // Keyed by storage node name, so several rows on one node yield a single add
                // action, taken from the last such row.
                newStorageNodes.put(sNode, row);
            }
            String name = row.getSingleValueForAttr("pool_name").getStringValue();
            if (row.getSingleValueForAttr("new pool").getBooleanValue()) {
                // Keyed by pool name, so the last row of a new pool wins.
                newPools.put(name, row);
            }
            String type = row.getSingleValueForAttr("object_type").getStringValue();
            // Without pools, only "device" rows are collected. modifyExistingPools then works out
            // removals from existing pools based on these rows.
            if (usingPools || type.equals("device")) {
                TreeSet<String> devList = poolToDevList.get(name);
                if (devList == null) {
                    devList = new TreeSet<String>();
                    poolToDevList.put(name, devList);
                }
                // add device to pool
                String devName = row.getSingleValueForAttr("device_name").getStringValue();
                devList.add(devName);
            }
        }

        // collate the paths into strings, then add the make storage unit actions
        if (isDDBoost()
                && getPanel().isRadioSelectedInPanel("configuration type", NetWorkerConstants.GTV_DDOMAIN_BROWSE)) {
            // A TreeSet both removes duplicate paths and fixes their order.
            TreeSet<String> newPaths = new TreeSet<String>();
            for (int i = 0; i < currentDeviceList.size(); i++) {
                GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("new folder")) {
                    newPaths.add(row.getSingleValueForAttr("storage unit").getStringValue());
                }
            }
            Iterator<String> it = newPaths.iterator();
            int count = 0;
            while (it.hasNext()) {
                // The TreeSet yields paths in sorted order, and each gets newPaths.size() minus
                // its index. For three paths the priorities are 3, 2 and 1, which
                // MakeStorageUnitAction.getPriority turns into 703, 702 and 701.
                MakeStorageUnitAction action = new MakeStorageUnitAction(it.next(), newPaths.size() - count++);
                actionFactory.addWizardAction(action);
            }
        }

        // Populate the actionFactory with actions of various types
        // Add storage node actions
        Iterator<GtAttrList> iterator = newStorageNodes.values().iterator();
        while (iterator.hasNext()) {
            WizardResourceAction action = new AddStorageNodeAction();
            action.setupAction(iterator.next());
            actionFactory.addWizardAction(action);
        }

        // Add device actions
        for (int i = 0; i < currentDeviceList.size(); i++) {
            GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
            String fcHost = null;
            // The fibre channel host is passed only on 8.1 with DDBoost, when the row has the
            // attribute set to true and a host name is known. Otherwise the device gets null. The
            // attribute itself may be absent from a row.
            if (isNW81 && isDDBoost() && row.getSingleValueForAttr("enable fibre channel") != null
                    && row.getSingleValueForAttr("enable fibre channel").getBooleanValue() && fcHostName != null
                    && !fcHostName.isEmpty()) {
                fcHost = fcHostName;
            }

            WizardResourceAction action = new AddDeviceAction(getPanel().getStringValueForAttrInPanel(
                    "ddomain.ost username", "ost username"), getPanel().getStringValueForAttrInPanel(
                            "ddomain.ost password", "ost password"), fcHost);
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        // Get the new Pools and check them in the Add Pool list, check the existing mount
        // devices
        if (usingPools) {
            // New pools are added before existing pools are checked for device changes.
            addNewPools(newPools, poolToDevList);
            // now need to check to see if you need to add the devices to any new pools
            modifyExistingPools(poolToDevList);
        } else {
            // check to see if you need to remove devices from any existing pools
            modifyExistingPools(poolToDevList);
        }

        // Add CreateManagedApp action
        // check to see if anything changed.
        boolean equals = false;
        GtValue newCommunityString = null;
        boolean newSnmpTraps = getPanel().getValueForAttrInPanel("ddomain.snmp traps", "snmp traps").getBooleanValue();
        GtValue val = getPanel().getValueForAttrInPanel("ddomain.gather usage", "gather usage");
        if (val != null && val.getBooleanValue()) {
            newCommunityString = getPanel().getValueForAttrInPanel("ddomain.community string", "community string");
        }

        if (existingManagedApp != null && existingManagedApp.getAttrList() != null) {
            // find the existing community string
            GtValue attributes = existingManagedApp.getAttrList().getSingleValueForAttr("attributes");
            if (attributes != null && attributes.getAttrListValue() != null) {
                // The existing target's community string is kept in the field for later use.
                communityString = attributes.getAttrListValue().getSingleValueForAttr("community_string");
                // && binds tighter than ||, so this holds when both community strings are present
                // and equal, or both are absent. Unchecking "gather usage" leaves the new string
                // null, which matches a target that has none.
                if (communityString != null && newCommunityString != null && communityString.equals(newCommunityString)
                        || communityString == null && newCommunityString == null) {
                    // find the existing value for an snmp target
                    GtValue features = existingManagedApp.getAttrList().getSingleValueForAttr("app_feature");
                    // A missing feature value counts as traps disabled.
                    boolean snmpTraps = features != null && features.getStringValue().equals("managed_event");

                    // if we haven't changed snmp traps...
                    if (snmpTraps == newSnmpTraps) {
                        // if they are false, they are equal, so leave it.
                        if (!snmpTraps) {
                            equals = true;
                        } else {
                            // now see if the traps are the same.
                            GtValueList existingTraps = attributes.getAttrListValue().getValueListForAttr(
                                    "enabled traps");
                            GtValueList newExistingTraps = getTraps().getValueList();

                            // Same precedence as above: the trap lists match when both exist and
                            // are equal, or both are missing.
                            if (existingTraps != null && newExistingTraps != null
                                    && existingTraps.equals(newExistingTraps) || existingTraps == null
                                    && newExistingTraps == null) {
                                equals = true;
                            }
                        }
                    }
                }
            }
        }

        if (!equals) {
            // The flag is true when there was no existing event target for this host.
            CreateManagedAppAction action = new CreateManagedAppAction(existingManagedApp == null);
            actionFactory.addWizardAction(action);
        }

        if (newSnmpTraps) {
            int newPort = getPanel().getValueForAttrInPanel("ddomain.trapd_port", "trapd_port").getIntValue();
            // If this has changed, change it now.
            if (newPort != trapdPort) {
                ChangeTrapdPortAction action = new ChangeTrapdPortAction(newPort);
                actionFactory.addWizardAction(action);
            }
        }
        if (isNW81) {
            // If a community string is given, set it on the Data Domain too
            if (newCommunityString != null) {
                ModifyDataDomainAction action = new ModifyDataDomainAction(getDDSystemName(),
                        newCommunityString.getStringValue(), null);
                action.setPriority(175);
                actionFactory.addWizardAction(action);
            }
        }

        // iterate over the device list that was created and add the
        // mount devices and verifies actions
        if (usingPools) {
            HashSet<String> labelDevices = new HashSet<String>();
            HashSet<String> verifiedDevices = new HashSet<String>();
            for (int i = 0; i < currentDeviceList.size(); i++) {
                GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("device")) {
                    MountDevicesAction action = new MountDevicesAction(row);
                    actionFactory.addWizardAction(action);
                } else {
                    String storageUnit = row.getSingleValueForAttr("storage unit").getStringValue();
                    if (row.getSingleValueForAttr("pools label").getBooleanValue()) {
                        // Only the first labeled row of each storage unit gets a label action.
                        // Later rows for the same unit are mounted instead.
                        if (!labelDevices.contains(storageUnit)) {
                            LabelDevicesAction action = new LabelDevicesAction(row);
                            actionFactory.addWizardAction(action);
                            labelDevices.add(storageUnit);
                        } else {
                            MountDevicesAction action = new MountDevicesAction(row);
                            actionFactory.addWizardAction(action);
                        }
                    } else if (!type.equals("device unlabeled")) {
                        String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
                        // Verification runs once per storage unit, using the device name of the
                        // first row seen for that unit. "device unlabeled" rows are never
                        // verified.
                        if (!verifiedDevices.contains(storageUnit)) {
                            actionFactory.addWizardAction(new VerifyDeviceAction(deviceName));
                            verifiedDevices.add(storageUnit);
                        }
                    }
                }
            }
        }

        // Management
        if (isNW91
                && !wizard.getPanel().isRadioSelectedInPanel("management radio",
                        NetWorkerConstants.GTV_NO_MANAGMENT_CREDS)) {
            WizardResourceAction action = new UpdateDataDomainResourceAction();
            action.setupAction(null);
            actionFactory.addWizardAction(action);
        }

        // Data Domain Retention Lock (NW92)
        if (isNW92 && useDDRetentionLockFeature) {
            boolean hasDDRetentionLockAttributesChanged = false;
            // For example, storage unit "su1" gives the mtree "/data/col1/su1", the key used in
            // ddRetentionLockInfo.
            String mtree = "/data/col1/" + storageUnitName;
            List<String> listOfDevices = new ArrayList<String>();
            Map<String, String> rapAttributes = new HashMap<String, String>();

            // Check if the retention lock attributes have changed
            boolean oldLockStatus = false;
            String oldLockType = null;
            String oldMinRetentionPeriodInterval = null;
            String oldMinRetentionPeriodUnit = null;
            String oldMaxRetentionPeriodInterval = null;
            String oldMaxRetentionPeriodUnit = null;

            HashMap<String, HashMap<String, String>> ddMap = ddRetentionLockInfo.get(getDDSystemName());
            if (ddMap != null && !ddMap.isEmpty()) {
                HashMap<String, String> mtreeMap = ddMap.get(mtree);
                if (mtreeMap != null) {
                    String value = mtreeMap.get("dd_mtree_rl_status");
                    if (value != null) {
                        // Any status other than "RL Enabled" (case-insensitive) counts as
                        // disabled. With no entry for this system or mtree, the old status stays
                        // false and the type stays null.
                        if (value.equalsIgnoreCase("RL Enabled")) {
                            oldLockStatus = true;
                        } else {
                            // Retention Lock Status is Disabled
                            oldLockStatus = false;
                        }
                    }
                    value = mtreeMap.get("dd_mtree_rl_type");
                    if (value != null) {
                        oldLockType = value;
                    }
                }
            }

            // Collect the names of all devices in the list
            for (int i = 0; i < currentDeviceList.size(); i++) {
                // The retention lock change applies to every device in the list, not only new
                // ones.
                GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
                String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
                listOfDevices.add(deviceName);
            }
            String lockStatus = null;
            String newLockType = null;

            if (isComplianceSupported) {
                // Retention Lock is always enabled when compliance is supported
                lockStatus = "True";
                newLockType = getPanel().getRadioSelectedInPanel("data domain retention lock type radio");
                // Any selection other than the governance radio maps to "Compliance".
                if (newLockType.equalsIgnoreCase(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR)) {
                    newLockType = "Governance";
                } else {
                    newLockType = "Compliance";
                }
            } else {
                GtValue newLockStatus = getPanel().getValueForAttrInPanel("ddomain.enable retention lock",
                        "enable retention lock");
                // String.valueOf gives "true" or "false". The status is null when the panel has no
                // value.
                lockStatus = newLockStatus != null ? String.valueOf(newLockStatus.getBooleanValue()) : null;
                if ((newLockStatus != null && !prevRetentionLockStatusRetrieved)
                        || prevRetentionLockStatusRetrieved && newLockStatus.getBooleanValue() != oldLockStatus) {
                    hasDDRetentionLockAttributesChanged = true;
                }
                newLockType = "Governance";
            }

            rapAttributes.put("lock_status", lockStatus);
            rapAttributes.put("lock_type", newLockType);

            if (rapAttributes.size() > 0) {
                ModifyDeviceAction action = new ModifyDeviceAction(mtree, listOfDevices, rapAttributes);
                // Priority 105 places this action relative to the other queued actions. The
                // storage unit actions use 700 and up.
                action.setPriority(105);
                actionFactory.addWizardAction(action);
            }
        }

        // The Next button reads "Configure" on the review page. processFinishPage later turns it
        // into Finish.
        wizard.setNextButtonName(CONFIGURE_BUTTON);

        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

        // now build the review page and set it into the panel's contents
        String results = actionFactory.buildReviewContents();
        GtAttr attr = new GtAttr("review_contents", new GtValue(results));
        getPanel().setAttr("review_contents", attr);
    }

    /**
     * Switch to the Finish page
     */
    public void processFinishPage() {

        // turn the Next button into Finish and enable it
        wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

    }

    /**
     * Method to perform the WizardActions from the actionFactory.
     */

    public void processWizardActions() {
        // Runs the queued actions and shows their combined result text on the panel.
        String results = actionFactory.invokeWizardActions();
        GtAttr attr = new GtAttr("results", new GtValue(results));
        getPanel().setAttr("results", attr);

    }

    /**
     * WizardAction class for adding a new folder to a DD device.
     * 
     */
    public class MakeStorageUnitAction extends RemoteAgentWizardInteractionApi.WizardAction {

        String path;
        int priority;

        public MakeStorageUnitAction(String path, int priority) {
            this.path = path;
            this.priority = priority;
        }

        public String getName() {
            return path;
        }

        public String getActionTitle() {
            return I18N.JI18N(83171, "Adding new storage unit");
        }

        public int getPriority() {
            // Offsets start at 700, and each path adds its own rank from processReviewPage.
            return 700 + priority;
        }

        private String getFullPath() {
            // The storage unit name and path are concatenated directly. No separator is inserted
            // between them, so the path must supply its own.
            if (DevicesNWNewDeviceWizardAction.this.isCloudTier()) {
                return DevicesNWNewDeviceWizardAction.this.getPathSep() + cloudtierStorageUnitName + path;
            } else {
                return DevicesNWNewDeviceWizardAction.this.getPathSep() + storageUnitName + path;
            }
        }

        public String getReviewContents() {
            StringBuilder results = new StringBuilder();

            results.append("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(88374, "Storage Path"), getFullPath());
            results.append("</table>");
            return results.toString();
        }

        public String invokeAction() throws Exception {

            if (DevicesNWNewDeviceWizardAction.this.isCloudTier()) {
                // The created flags are fields of the outer wizard, so every MakeStorageUnitAction
                // shares them. Only the first one run creates the unit, and never when the unit
                // already existed.
                if (!createdStorageUnitForCloudTier && !cloudtierStorageUnitExists) {
                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", cloudtierStorageUnitName,
                            "ddsm/create_stunit");
                    createdStorageUnitForCloudTier = true;
                }
            } else {
                if (!createdStorageUnit && !storageUnitExists) {
                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", storageUnitName,
                            "ddsm/create_stunit");
                    createdStorageUnit = true;
                }
            }
            // The folder is created after the storage unit has been ensured.
            DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", getFullPath(), "ddsm/mkdir");

            Object[] arguments = new Object[] { getFullPath() };
            return GstMessageFormat.format(I18N.JI18N(88375, "Successfully added Storage Path \"{0}\""), arguments);

        }

        public String undo() throws Exception {
            // The folder is removed first. The unit is deleted only if this wizard created it and
            // it did not exist before. The flag is then cleared so later undos do not try to
            // delete it again.
            DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", getFullPath(), "ddsm/rmdir");

            // Delete the storage unit too if this wizard created it
            if (DevicesNWNewDeviceWizardAction.this.isCloudTier()) {
                if (createdStorageUnitForCloudTier && !cloudtierStorageUnitExists) {
                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", cloudtierStorageUnitName,
                            "ddsm/delete_stunit");
                    createdStorageUnitForCloudTier = false;
                }
            } else {
                if (createdStorageUnit && !storageUnitExists) {

                    DevicesNWNewDeviceWizardAction.this.callDDCLFunction("path", storageUnitName,
                            "ddsm/delete_stunit");
                    createdStorageUnit = false;
                }
            }

            Object[] arguments = new Object[] { getFullPath() };
            return GstMessageFormat.format(I18N.JI18N(78452, "Successfully rolled back \"{0}\""), arguments) + "<BR>";

        }

    }

    /**
     * A class to handle the creation of new Storage Node resources
     */
    public class AddStorageNodeAction extends WizardResourceAction {

        public AddStorageNodeAction() {
            super("NSR Storage Node", I18N.JI18N(2946, "Storage Node"), 600, true, false);
        }

        public void setupAction(GtAttrList device) {
            resourceName = device.getSingleValueForAttr("storage_node").getStringValue();

            resourceAttrs = new GtAttrList();
            // The storage node attribute is renamed to "name" for the new resource.
            GtAttr attr = device.getAttr("storage_node").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
            // From NW 8.2 on, also record whether the storage node is dedicated.
            if (NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                // The dedicated flag is stored as the strings "Yes" or "No", which
                // addAttrsReviewContents compares against.
                resourceAttrs.addAttr(new GtAttr("dedicated storage node", new GtValue(device.getSingleValueForAttr(
                        "dedicated snode").getBooleanValue() ? "Yes" : "No")));
            }
        }

        /**
         * Add the attrs to the review contents
         */
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), resourceName);
            if (NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node").getStringValue()
                        .equals("Yes");
                boolean wasDedicated = false;

                // We need to make sure the existing stnode wasn't already dedicated.
                if (resourceName.startsWith("rd=")) {
                    int index = resourceName.indexOf(":");
                    if (index > 0) {
                        String name = resourceName.substring(3, index);
                        if (dedicatedStorageNodes.contains(name)) {
                            wasDedicated = true;
                        }
                    }
                }
                // The dedicated setting is shown only when it changes the host's current state.
                if (isDedicated != wasDedicated) {
                    addReviewItem(results, I18N.JI18N(81369, "Dedicated Storage Node"), isDedicated ? "Yes" : "No");
                }

            }

        }

    }
    
    public class AddDeviceAction extends WizardResourceAction {
        String username;
        String password;
        String fibreChannelHost;
        
        public AddDeviceAction(String username, String password, String fibreChannelHost){
            // The title follows the same precedence used throughout: Cloud Tier first, then DD
            // Boost, otherwise ProtectPoint.
            super("NSR device", 
            		isCloudTier() ? I18N.JI18N(157263,"DD Cloud Tier Device") :
            			(isDDBoost() ? I18N.JI18N(78453,"Data Domain Device") : I18N.JI18N(127210, "ProtectPoint Device")), 500, true, false);
            this.username = username;
            this.password = password;
            this.fibreChannelHost = fibreChannelHost;
        }
        
        public void setupAction(GtAttrList device) {
        	resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");
            String devName = null;
            if (isCloudTier())
            {
                devName = getDDSystemNameForCloudTier();
            }
            else
            {
            	// For DDboost and ProtectPoint
            	devName = getDDSystemName();
            }
            // The device resource is named by the first "device_name" value, not by the system
            // name.
            resourceName = attr.getValueList().valueAt(0).getStringValue();
            resourceAttrs.addAttr(attr);
            String deviceType = null;
            if (isCloudTier()) 
            	deviceType = "DD Cloud Tier";
        	else
        		deviceType = isDDBoost() ? "Data Domain" : "protectpoint";
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue(deviceType) ));
            attr = device.getAttr("storage unit").makeCopy();
            attr.setName("device access information");
            GtValue val = attr.getValueList().valueAt(0);
            String stPath = val.getStringValue();
            // The device access path is normalised to start with the separator and lose one
            // trailing separator, then prefixed with the storage unit unless the setup is manual.
            // Example with unit "su1": "dev1/" becomes sep+"dev1", then sep+"su1"+sep+"dev1", and
            // finally "<system>:" followed by that path.
            if (stPath.startsWith(getPathSep()) == false)
            	stPath = getPathSep() + stPath;
            if (stPath.endsWith(getPathSep()) == true)
            	stPath = stPath.substring(0, stPath.length() - 1);
            if (isDDBoost() && !isManualDDConfig())
            {
            	// A path that already starts with the unit folder is kept as is. A path equal to
            	// the bare unit name is still prefixed, so "su1" becomes sep+"su1"+sep+"su1".
            	if (stPath.equals(getPathSep() + storageUnitName) || !stPath.startsWith(getPathSep() + storageUnitName + getPathSep()))
            		stPath = getPathSep() + storageUnitName + stPath;
            }
            else if (isCloudTier() && !isManualCTConfig())
            {
            	if (stPath.equals(getPathSep() + cloudtierStorageUnitName) || !stPath.startsWith(getPathSep() + cloudtierStorageUnitName + getPathSep()))
            		stPath = getPathSep() + cloudtierStorageUnitName + stPath;
            }
            val.setStringValue(devName + ":" + stPath);
            resourceAttrs.addAttr(attr);
            
            // A ProtectPoint device is bound to the Data Domain system as its host.
            if (isProtectPoint()) 
            	resourceAttrs.addAttr( new GtAttr ("hosts", new GtValue( getDDSystemName() ) ) );
            
            attr = device.getAttr("storage_node");
            // Restricted data zones are keyed by storage node name. A node with no entry gets no
            // zone attribute.
            if (snRDZ.containsKey(attr.getValueList().getFirstValue().getStringValue())) {
            	resourceAttrs.addAttr( new GtAttr ("restricted data zone", 
            			new GtValue(snRDZ.get(attr.getValueList().getFirstValue().getStringValue())) ) );
            }
            if (!NetWorkerUtil.isNW82(getServiceProvider()))
            {
            	resourceAttrs.addAttr( new GtAttr ("dedicated storage node",
            		new GtValue(device.getSingleValueForAttr("dedicated snode").getBooleanValue() ? "Yes" : "No") ) );
            }
            resourceAttrs.addAttr( new GtAttr ("remote user", new GtValue( username ) ) );
            resourceAttrs.addAttr( new GtAttr ("password", new GtValue( password ) ) );
            // Fixed session limits per device type. ProtectPoint's target depends on whether the
            // server is NW80.
            if (isDDBoost() || isCloudTier()) {
            		resourceAttrs.addAttr( new GtAttr ("target sessions", new GtValue( "20") ) );
            		resourceAttrs.addAttr( new GtAttr ("max sessions", new GtValue( "60") ) );
            }
            else if(isProtectPoint()) {
            	if (isNW80)
            		resourceAttrs.addAttr( new GtAttr ("target sessions", new GtValue( "4") ) );
            	else	
            		resourceAttrs.addAttr( new GtAttr ("target sessions", new GtValue( "1") ) );
            	resourceAttrs.addAttr( new GtAttr ("max sessions", new GtValue( "32") ) );
            }
            if (isNW80)
                resourceAttrs.addAttr( new GtAttr ("max nsrmmd count", new GtValue("4") ) );
            // Fibre channel is offered only on NW81 and never for Cloud Tier. The null check
            // covers device lists that lack the flag.
            if (isNW81 && !isCloudTier() && device.getSingleValueForAttr("enable fibre channel") != null &&
                device.getSingleValueForAttr("enable fibre channel" ).getBooleanValue()) 
            {
                resourceAttrs.addAttr(new GtAttr("enable fibre channel", new GtValue("Yes")));
                // Without a host name only the flag is sent.
                if (fibreChannelHost != null)
                	resourceAttrs.addAttr(new GtAttr("fibre channel hostname", new GtValue(fibreChannelHost)));
            }
            
            // Lists the two credential attributes under the "client_encr" meta attribute sent with
            // the device resource.
            GtAttrList al = new GtAttrList();
            al.addAttr( new GtAttr("remote user", GtValue.GT_ATTRLIST) );
            al.addAttr(new GtAttr("password", GtValue.GT_ATTRLIST) );
            
            GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
            resourceMetaAttrs = new GtAttrList();
            resourceMetaAttrs.addAttr(encrMetaAttr);
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
        	String deviceType = null;
            if (isCloudTier())
            	deviceType = "DD Cloud Tier Name";
            else
            	deviceType = 
            		isDDBoost() ? I18N.JI18N(78454,"Data Domain Device Name") : I18N.JI18N(134421,"ProtectPoint Device Name");
            addReviewItem(results, deviceType, resourceName);
            addReviewItem(results, I18N.JI18N(78455,"Device Access Information"), resourceAttrs.getSingleValueForAttr("device access information"
            		).getStringValue());
    		// Uses the same version check as setupAction, because the "dedicated storage node"
    		// attribute exists only when that check passed.
    		if (!NetWorkerUtil.isNW82(getServiceProvider())) 
    		{
    			// Reads the value that setupAction stored, so setupAction must run before the
    			// review is built.
    			boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node").getStringValue().equals("Yes");
    			boolean wasDedicated = false;
    			// Only names of the form "rd=<node>:<device>" give a storage node. For
    			// "rd=sn1:dev" the node is "sn1". Any other name counts as not dedicated before.
    			if (resourceName.startsWith("rd="))
    			{
    				int index = resourceName.indexOf(":");
    				if (index > 0)
    				{
    					String name = resourceName.substring(3, index);
    					if (dedicatedStorageNodes.contains(name))
    						wasDedicated = true;
    				}
    			}
    			// The dedicated flag is listed only when it changes the node's current state.
    			if (isDedicated != wasDedicated)
    				addReviewItem(results, I18N.JI18N(81369,"Dedicated Storage Node"), isDedicated ? "Yes" : "No" );
    		}
            if (isNW81 && !isCloudTier() && resourceAttrs.getSingleValueForAttr("enable fibre channel") != null && 
                resourceAttrs.getSingleValueForAttr("enable fibre channel").getStringValue().equals("Yes"))
            {
                addReviewItem(results, I18N.JI18N(94777,"Fibre Channel"), "Yes");
                if (resourceAttrs.getSingleValueForAttr("fibre channel hostname") != null)
                	addReviewItem(results, I18N.JI18N(94775,"Fibre Channel Host Name"), resourceAttrs.getSingleValueForAttr("fibre channel hostname").getStringValue());
            }
            GtValue val = resourceAttrs.getSingleValueForAttr("remote user");
            if (val != null)
            	addReviewItem(results, I18N.JI18N(83279,"Remote User"), val.getStringValue());
            // The password is listed only as a fixed mask.
            val = resourceAttrs.getSingleValueForAttr("password");
            if (val != null)
            	addReviewItem(results, I18N.JI18N(16506,"Password"), "********");
        }
    }

    public class AddLabelTemplateAction extends WizardResourceAction {
        public AddLabelTemplateAction()
        {
            super("NSR label", I18N.JI18N(16700,"Label Template"), 450, true, false);
        }
        
        public void setupAction(GtAttrList device) {
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            // Strips whitespace, underscores, dots, hyphens and shell or path punctuation from the
            // pool name, so "Pool_A 1" becomes "PoolA1". AddPoolAction applies the same pattern to
            // name its label template, so the two patterns must stay identical or the pool will
            // point at a template that was never created.
            resourceName = resourceName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
        	resourceAttrs = new GtAttrList();
            GtAttr attr = new GtAttr("name", new GtValue(resourceName));
            resourceAttrs.addAttr(attr);
            attr = new GtAttr("fields", GtValue.GT_STRING);
            attr.addValue(new GtValue(resourceName));
            attr.addValue(new GtValue("001-999"));
            resourceAttrs.addAttr(attr);
            // The first label is the name, the separator "." and the start of the 001-999 range,
            // for example "PoolA1.001".
            resourceAttrs.addAttr(new GtAttr("next", new GtValue(resourceName + ".001")));
            resourceAttrs.addAttr(new GtAttr("separator", new GtValue(".")));
            resourceAttrs.addAttr(attr);
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(78456,"Label Template Name"), resourceName);
        }
    }
    
    public class AddPoolAction extends WizardResourceAction {
        TreeSet<String> devNames;
        public AddPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479,"Pool"), 400, true, true);
            this.devNames = devNames;
        }
        
        public void setupAction(GtAttrList device) {
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("pool_name").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
            String poolType = device.getSingleValueForAttr("pool_type").getStringValue(); 
            attr = new GtAttr( "pool type", new GtValue( poolType ));
            resourceAttrs.addAttr(attr);
            if (isDDBoost())
            	resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            else if (isCloudTier())
            {
            	if (isDDBoost())
            		resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("DD Cloud Tier")));
            }
            
            attr = device.getAttr("storage_node");
            if (snRDZ.containsKey(attr.getValueList().getFirstValue().getStringValue())) {
            	resourceAttrs.addAttr( new GtAttr ("restricted data zone", 
            			new GtValue(snRDZ.get(attr.getValueList().getFirstValue().getStringValue())) ) );
            }
            
            if (poolType.equals("Backup Clone"))
            	resourceAttrs.addAttr( new GtAttr( "store index entries", new GtValue( "No" )) );

            // Must produce the same name as AddLabelTemplateAction.setupAction builds for this
            // pool.
            resourceAttrs.addAttr(new GtAttr("label template", new GtValue(resourceName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", ""))));
            attr = new GtAttr( "devices", GtValue.GT_STRING );
            for (Iterator<String> it = devNames.iterator(); it.hasNext(); )
            	attr.addValue(new GtValue(it.next()));
            resourceAttrs.addAttr(attr);
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(78457,"Pool Name"), resourceName);
            addReviewItem(results, I18N.JI18N(78458,"Pool Type"), resourceAttrs.getSingleValueForAttr("pool type").getStringValue());
            addReviewItem(results, I18N.JI18N(16700,"Label Template"), resourceAttrs.getSingleValueForAttr("label template").getStringValue());
            
            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
	        addReviewItem(results, I18N.JI18N(2593,"Devices"), formatValueLists(vl));
        }
    }
    
    public class EnablePoolAction extends WizardResourceAction 
    {
        public EnablePoolAction(String poolName)
        {
            super("NSR pool", I18N.JI18N(16479,"Pool"), 300, false, true);
            // resourceName must be set before setupAction, because setupAction ignores its
            // argument and loads the pool by this name.
            this.resourceName = poolName;
            this.setupAction(null);
        }
        
        public void setupAction(GtAttrList al)
        {
        	
        	GtAttrList existPool = getPool(resourceName);
            resourceAttrs = new GtAttrList();
            // Only name, identifier and "enabled" are sent, so this update changes only the
            // enabled state.
            resourceAttrs.addAttr(existPool.getAttr("name"));
            resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
            resourceAttrs.addAttr( new GtAttr ("enabled", new GtValue("Yes")));
        }
        
        public String getName()
        {
        	return "Enable " + resourceType + " " + resourceName;
        }
        
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(75701,"Enable"), "true");
        }
    }
    
    public class ModifyPoolAction extends WizardResourceAction 
    {
    	TreeSet<String> devNames;
        public ModifyPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479,"Pool"), 300, false, true);
            this.devNames = devNames;
        }
        
        public void setupAction(GtAttrList pool)
        {
        	// The pool name comes from the passed list. The identifier and devices come from the
        	// stored pool of that name.
        	resourceName = pool.getSingleValueForAttr("name").getStringValue();
        	GtAttrList existPool = getPool(resourceName);
            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(pool.getAttr("name"));
            resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
            if (isDDBoost())
            	resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("Data Domain")));
            else if (isCloudTier())
            	resourceAttrs.addAttr(new GtAttr("media type required", new GtValue("DD Cloud Tier")));
            GtAttr attr = existPool.getAttr("devices").makeCopy();
            // An empty device list is rebuilt from existing devices already holding volumes of
            // this pool. The new devices are then appended in either case, without removing
            // duplicates.
            if (attr.getValueList() == null || attr.getValueList().size() == 0)
            {
            	// Pool lists no devices: carry over the existing devices whose volumes belong to this pool
            	GtValueList otherDevices;
            	otherDevices = getDevicesInPool(resourceName, existingDDDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingAFTDDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingCBDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingCTDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            	otherDevices = getDevicesInPool(resourceName, existingOtherDevices);
            	if (otherDevices != null) attr.addValueList(otherDevices);
            }
            for (Iterator<String> it = devNames.iterator(); it.hasNext(); )
            	attr.addValue(new GtValue(it.next()));
            resourceAttrs.addAttr(attr);
            setExistingResource(existPool);
        }
        
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(78457,"Pool Name"), resourceName);
            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
	        addReviewItem(results, I18N.JI18N(2593,"Devices"), formatValueLists(vl));
        }
        
        public GtValueList getDevicesInPool(String poolName, GtValueList devices)
        {
			GtValueList vl = new GtValueList();
			// Returns an empty list, never null.
			if (devices == null) return vl;
			for (int i = 0; i < devices.size(); i++)
			{
				GtAttrList al = devices.valueAt(i).getAttrListValue();
				GtValue val = al.getSingleValueForAttr("volume name");
				// A device counts only if it has both a volume name and a volume pool, and the
				// pool name matches exactly.
				if (val == null) continue;
				val = al.getSingleValueForAttr("volume pool");
				if (val == null) continue;
				if (poolName.equals(val.getStringValue()))
					vl.addValue(al.getSingleValueForAttr("name"));
			}
			return vl;
        }
    }
    
    public class UpdateDataDomainResourceAction extends WizardResourceAction 
    {
    	public UpdateDataDomainResourceAction() {
    		super("NSR Data Domain", I18N.JI18N(76916,"Data Domain System"), 900, false, false);
    	}
    	
    	public void setupAction(GtAttrList device) {
    		// The radio choice decides which pair of panel fields supplies the management
    		// credentials. With GTV_USE_BOOST_CREDS the boost (ost) username and password are
    		// reused.
    		String radio = wizard.getPanel().getRadioSelectedInPanel("management radio");
    		String user = null;
    		String password = null;
    		if (radio.equals(NetWorkerConstants.GTV_USE_BOOST_CREDS))
    		{
    			user = getPanel().getStringValueForAttrInPanel("ddomain.ost username", "ost username");
    			password = getPanel().getStringValueForAttrInPanel("ddomain.ost password", "ost password");
    		}
    		else
    		{
    			user = getPanel().getStringValueForAttrInPanel("ddomain.management username", "management username");
    			password = getPanel().getStringValueForAttrInPanel("ddomain.management password", "management password");
    		}
    		this.resourceAttrs = new GtAttrList();
    		this.resourceAttrs.addAttr(new GtAttr("management user", new GtValue(user)));
    		this.resourceAttrs.addAttr(new GtAttr("management password", new GtValue(password)));
    		// The Data Domain resource is addressed by the system name, which handleRapResource
    		// uses for its lookup.
    		this.resourceName = getDDSystemName();
    	}
    	
        public String getActionTitle()
        { 
        	return I18N.JI18N(164352,"Updating Data Domain Management Credentials");
        }
    	
    	public int getPriority() { return 100; }
    	
    	public void addAttrsReviewContents(StringBuffer results) {
    		addReviewItem(results, I18N.JI18N(67439,"Hostname"), resourceName);
    		addReviewItem(results, I18N.JI18N(61734,"Username"), 
    				resourceAttrs.getSingleValueForAttr("management user").getStringValue());
    		addReviewItem(results, I18N.JI18N(16506,"Password"), "********");
    	}
    	
    	public GtObject handleRapResource(GtObject resource, String type) throws Exception
        {
        	// Looks up the existing Data Domain resource by name and copies its resource
        	// identifier onto the outgoing resource before the base handling. If nothing matches,
        	// or the result has no identifier, the resource is passed on unchanged.
        	NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        	GtAttrList showList = new GtAttrList();
			GtAttrList query = new GtAttrList();
			query.addAttr(new GtAttr("name", new GtValue(resourceName)));
			showList.addAttr(new GtAttr("name", new GtValue("string")));
			GtObjectList res = node.performRapQuery(type, query, "networker/query_resources", showList);
			if (res != null && res.size() != 0)
			{
				GtAttr attr = res.objectAt(0).getAttrList().getAttr("resource identifier");
				if (attr != null)
				{
					resource.addAttr(attr);
				}
			}
        	return super.handleRapResource(resource, type);
        }
    }

	/*
	 	Name:	DevicesNWNewDeviceWizardAction
	**/

	public class CreateManagedAppAction extends RemoteAgentWizardInteractionApi.WizardAction 
	{
		String hostName;
		GtAttrList attributes = null;
		
		GtValue hostID = null;
		
		boolean create ;
		boolean gatherUsage;
		boolean snmpEvents;
		
		/**
		 * Reads the panel values at construction, so later panel edits are not seen by this
		 * action.
		 */
		public CreateManagedAppAction(boolean create)
		{	
			this.create = create;
			gatherUsage = getPanel().getValueForAttrInPanel("ddomain.gather usage",
					"gather usage").getBooleanValue();
			snmpEvents = getPanel().getValueForAttrInPanel("ddomain.snmp traps",
					"snmp traps").getBooleanValue();
			hostName = getDDSystemName();
			
			// Copy over any existing attributes if present, as to not destroy the old value's
			// other attributes.
			
			attributes = new GtAttrList();
			
			// Starting from a copy of the existing "attributes" value keeps its other keys. Only
			// community_string and enabled traps are supplied here.
			if (existingManagedApp != null && 
					existingManagedApp.getAttrList().getSingleValueForAttr("attributes") != null)
			{
				attributes = existingManagedApp.getAttrList().getSingleValueForAttr("attributes")
						.getAttrListValue().makeCopy();
			}
			
			GtAttr attr = new GtAttr("community_string", GtValue.GT_STRING);
			GtAttr traps = new GtAttr("enabled traps", GtValue.GT_STRING);
							
			// With usage gathering off, community_string is still added but holds no value.
			if (gatherUsage)
			{
				attr.addValue(new GtValue(getPanel().getStringValueForAttrInPanel("ddomain.community string",
						"community string")));
			}
			
			if (snmpEvents)
			{
				traps = getTraps();
			}
			
			attributes.addAttr(attr);
			attributes.addAttr(traps);
		}
		
		public String getName()
		{
			return hostName;
		}
		
		public String getActionTitle()
		{
			Object[] arguments = {hostName};
			if (create)
			{
				return GstMessageFormat.format(I18N.JI18N(78459,
						"Adding new Host \"{0}\""), arguments);
			}
			else
			{
				return GstMessageFormat.format(I18N.JI18N(78460,
						"Modifying existing Host \"{0}\""), arguments);
			}
		}

		/**
		 * Priority value relative to the other actions here: port change 170, mount 190, label
		 * 200.
		 */
		public int getPriority()
		{
			return 180;
		}
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(67439, "Hostname"), hostName);
			// Reads the community string only when gathering is on, because otherwise the
			// attribute has no value.
			if (gatherUsage)
			{
				addReviewItem(results, I18N.JI18N(78461, "Community String"),
					attributes.getSingleValueForAttr("community_string").getStringValue());
			}
			else
			{
				addReviewItem(results, I18N.JI18N(80359, "Gather Usage"),
						I18N.JI18N(2401, "Disabled"));
			}
			
			if (snmpEvents)
			{
				GtValueList vl = attributes.getValueListForAttr("enabled traps");
				addReviewItem(results, I18N.JI18N(78462, "Traps"), formatValueLists(vl));
			}
			else
			{
				addReviewItem(results, I18N.JI18N(80360, "Receive SNMP trap events"),
						I18N.JI18N(2401, "Disabled"));
			}
				
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			// The whole attribute list, copied and updated in the constructor, is sent as one
			// "attributes" value.
			GtAttr attr = new GtAttr("attributes", new GtValue(attributes));
			GtAttr featureAttr =  new GtAttr("app_feature", GtValue.GT_STRING);
			
			// "managed_event" is the feature listed only when trap events are enabled. Otherwise
			// app_feature is sent empty.
			if (snmpEvents)
			{		
				featureAttr.addValue(new GtValue("managed_event"));
			}
			
			GtValueList vl = new GtValueList();
			try
			{
				if (create)
				{
					NMCConfigWizardAction.addHostWithManagedAppAndFeatures(getServiceProvider(),
							hostName, "DataDomain", DDomainConstants.GTV_DATA_DOMAIN_DESCRIPTION,
							I18N.getBrandLocalisedString("EMC Corporation"), null,
							attr, featureAttr, vl);
					// addHostWithManagedAppAndFeatures reports the new host's ID through vl. The
					// first entry is the only one kept.
					if (vl.size() > 0)
					{
						hostID = vl.valueAt(0);
					}
				}
				else
				{
					// Works on a copy, so existingManagedApp stays unchanged for undo.
					GtObject managedApp = existingManagedApp.makeCopy();
					managedApp.addAttr(attr);
					
					NMCConfigWizardAction.modifyManagedApp(getServiceProvider(), hostName, 
							"DataDomain", managedApp, featureAttr);
				}
			}
			catch (Exception e)
			{
				// The host may already exist when a later step fails, so its ID is kept for undo
				// to remove before the exception is rethrown.
				if (vl.size() > 0)
				{
					hostID = vl.valueAt(0);
				}
				
				throw e;
			}
			
			Object arguments [] = {hostName};
			if (create)
			{
				return GstMessageFormat.format(I18N.JI18N(78463,
						"Successfully added Host \"{0}\""), arguments);
			}
			
			else
			{
				return GstMessageFormat.format(I18N.JI18N(78464,
						"Successfully modified Host \"{0}\""), arguments);
			}
		}
		
		public String undo() throws Exception
		{
			if (create)
			{
				// With no ID captured, undo leaves the server untouched.
				if (hostID != null)
				{
					NMCConfigWizardAction.removeHost(getServiceProvider(), hostID);
				}
			}
			else
			{
				// Rolls back by writing a copy of the managed app read before the wizard ran, with
				// its original app_feature attribute.
				GtObject managedApp = existingManagedApp.makeCopy();
				GtAttr featureAttr = existingManagedApp.getAttrList().getAttr("app_feature");
				
				NMCConfigWizardAction.modifyManagedApp(getServiceProvider(), hostName, 
						"DataDomain", managedApp, featureAttr);
			}
			
			Object [] arguments = {hostName};
			return GstMessageFormat.format(I18N.JI18N(78465,
					"Successfully rolled back Host \"{0}\""), arguments) + "<BR>";
		}
	}
	
	public class ChangeTrapdPortAction extends RemoteAgentWizardInteractionApi.WizardAction 
	{
		int newPort;
		
		public ChangeTrapdPortAction(int newPort)
		{	
			this.newPort = newPort;
		}
		
		public String getName()
		{
			return I18N.JI18N(80361, "Change Port");
		}
		
		public String getActionTitle()
		{
			return I18N.JI18N(80362, "Change SNMP Process Port");
		}

		public int getPriority()
		{
			return 170;
		}
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
			
			addReviewItem(results, I18N.JI18N(80356, "SNMP Process Port"), String.valueOf(newPort));
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("trapd_port", new GtValue(newPort)));
			
			getServiceProvider().sendMessage("snmp/setport", query);
			
			return I18N.JI18N(80363, "Successfully changed port");
		}
		
		/**
		 * Restores the port held in the outer trapdPort field.
		 */
		public String undo() throws Exception
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
			
			getServiceProvider().sendMessage("snmp/setport", query);
			
			return I18N.JI18N(80364, "Successfully rolled back port change") ;
		}
	}

	public class VerifyDeviceAction extends LabelDevicesAction 
	{
		
		/**
		 * Uses the no-argument super constructor, so poolName stays null. The device's label is
		 * never changed by this action.
		 */
		public VerifyDeviceAction(String deviceName)
		{
			super();
			this.deviceName = deviceName;
		}
		
		public String getActionTitle()
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(89728,
					"Verifying device \"{0}\""), arguments);
		}

		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(78467, "Device Name"), deviceName);
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			try 
			{
				// Any failure of the verify command is ignored, and success is reported
				// regardless.
				sendVerifyCommand();
			}
			catch (Exception e) { }
				
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(89729,
					"Successfully verified device \"{0}\""), arguments);
		}
		
		/**
		 * Verification changes nothing, so there is nothing to roll back.
		 */
		public String undo() throws Exception
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(89730,
					"Nothing to do on \"{0}\""), arguments) + "<BR>";
		}
	}

	public class LabelDevicesAction extends RemoteAgentWizardInteractionApi.WizardAction 
	{
		String deviceName;
		String poolName;
		String volumeLabel;
		
		public LabelDevicesAction() { }
		
		/**
		 * Both device_name and pool_name must be present in al.
		 */
		public LabelDevicesAction(GtAttrList al)
		{	
			deviceName = al.getSingleValueForAttr("device_name").getStringValue();
			poolName = al.getSingleValueForAttr("pool_name").getStringValue();
		}
		
		public LabelDevicesAction(String deviceName, String poolName)
		{
			this.deviceName = deviceName;
			this.poolName = poolName;
		}
		
		public String getName()
		{
			return deviceName;
		}
		
		public String getActionTitle()
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(78466,
					"Labeling device \"{0}\""), arguments);
		}

		public int getPriority()
		{
			return 200;
		}
		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(78467, "Device Name"), deviceName);
			addReviewItem(results, I18N.JI18N(78457, "Pool Name"), poolName);
			results.append("</table>");
			return results.toString();
		}

		public GtObjectList sendVerifyCommand() throws Exception
		{
			// getSelection() must be a NetWorkerResourceNode, otherwise the cast throws
			// ClassCastException.
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			// Operation 3 is sent before the query, so the query reads the device attributes as
			// they stand after it.
			doDeviceOp(NetWorkerConstants.DO_VERIFY, deviceName, null, null);
			
			GtAttrList showList = new GtAttrList();
			GtAttrList query = new GtAttrList();
			query.addAttr(new GtAttr("name", new GtValue(deviceName)));
			
			showList.addAttr(new GtAttr("volume name", new GtValue("string")));
			showList.addAttr(new GtAttr("volume error number", new GtValue("string")));
			showList.addAttr(new GtAttr("volume pool", new GtValue("string")));
			showList.addAttr(new GtAttr("path id", new GtValue("string")));
			showList.addAttr(new GtAttr("volume label", new GtValue("string")));
			
			GtObjectList res = node.performRapQuery("NSR device",
					query, "networker/query_resources", showList);
			
			return res;
		}
		
		public VERIFY verifyLabel() throws Exception
		{
			NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
			GtObjectList res = sendVerifyCommand();
						
			// An empty query result is treated as an unlabeled device, but no volumeLabel is
			// chosen here.
			if (res == null || res.size() == 0)
			{
				return VERIFY.LABEL;
			}
			
			GtValue volErr = res.objectAt(0).getAttrList().getSingleValueForAttr("volume error number");
			GtValue volName = res.objectAt(0).getAttrList().getSingleValueForAttr("volume label");
			
			// No existing label found: pick the next label for the pool.
			if ((isNW80 && volErr != null && volErr.getStringValue().equals("170016")) ||
					(!isNW80 && (volName == null || volName.getStringValue() == null || volName.getStringValue().equals(""))))
			{
				volumeLabel = DevicesNWUtil.getNextLabelForPool(getServiceProvider(), 
						getServiceProvider().getCurrentServer(), poolName);
				
				return VERIFY.LABEL ;
			}
			
			if (isNW80)
			{
				GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("path id");

				if (val != null)
				{
					String pathId = val.getStringValue();
					
					// Reached only on NW80 with a path id. existingAFTDDevices must then be
					// non-null, and each entry must hold an attribute list.
					for (int i = 0; i < existingAFTDDevices.size(); i++)
					{
						GtAttrList eal = existingAFTDDevices.valueAt(i).getAttrListValue();
						
						val = eal.getSingleValueForAttr("path id");
						
						if (val != null && pathId.equals(val.getStringValue()))
						{
							// Path matches an existing AFTD device, so mount it
							// rather than label it.
							return VERIFY.MOUNT;
						}
					}
				}
			}
			
			String currVol = null;
			String currPool = null;			
			
			if (volName != null)
			{
				currVol = volName.getStringValue();
			}
			
			GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("volume pool");
			
			if (val != null)
			{
				currPool = val.getStringValue();
			}
			
			// Keeps the current label only when the volume is already in the requested pool. Any
			// other pool, or no label, gets the next label for that pool.
			if (currVol != null && currPool != null && currPool.equals(poolName))
			{
				volumeLabel = currVol;
			}
			else
			{
				volumeLabel = DevicesNWUtil.getNextLabelForPool(getServiceProvider(), 
						getServiceProvider().getCurrentServer(), poolName);
			}
	
			String [] buttons = new String [] { GwtDialog.YES_BUTTON, SKIP_BUTTON, GwtDialog.CANCEL_BUTTON };
			Object [] arguments = {volumeLabel};
	
			String question = GstMessageFormat.format(QUESTION_RELABEL, arguments);

			GwtDialog dialog = new GwtDialog(node.getServiceProvider(), 
					I18N.JI18N(17170, "Question"), true, question, buttons, buttons, null, 
					GwtDialog.YES_BUTTON, null, (GtObject)GwtDialog.messageDialogMeta.clone(), null); 
			
			dialog.show();
	
			// Yes relabels and Skip leaves the device alone. Any other result, such as Cancel or
			// closing the dialog, throws and stops the action.
			if (dialog.getResult().equals(GwtDialog.YES_BUTTON))
			{
				return VERIFY.LABEL ;
			}
			else if (dialog.getResult().equals(SKIP_BUTTON)) 
			{
				return VERIFY.SKIP ;
			}
			else
			{
				throw new Exception(I18N.JI18N(89661, 
						"Operation canceled by user"));
			}
		}
		
		public String invokeAction() throws Exception
		{
			VERIFY v = verifyLabel();
			
			if (v == VERIFY.SKIP)
			{
				return I18N.JI18N(89662, 
							"Operation skipped by user");
			}
			else if (v == VERIFY.MOUNT)
			{
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("device_name", new GtValue(deviceName)));
				
				// Runs the mount inline instead of queuing it as a separate wizard action, so it
				// has no undo entry of its own.
				MountDevicesAction mount = new MountDevicesAction(al);
				mount.invokeAction();
				
				Object [] arguments = {deviceName};
				return GstMessageFormat.format(I18N.JI18N(89731,
					"Device \"{0}\" already labeled. Mounting instead."), arguments);
			}
			
			doDeviceOp(NetWorkerConstants.DO_LABEL_MOUNT, deviceName, volumeLabel, poolName);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(78468,
					"Successfully labeled device \"{0}\""), arguments);
		}
		
		/**
		 * Undo applies operation 2 to the device, and to its "/_AF_readonly" companion on non-NW80
		 * servers. It then applies volume operations 4 and 5 to the volume named volumeLabel.
		 */
		public String undo() throws Exception
		{
			doDeviceOp(NetWorkerConstants.DO_UNMOUNT, deviceName, null, null);
			
			if (!isNW80)
			{
				doDeviceOp(NetWorkerConstants.DO_UNMOUNT, deviceName + "/_AF_readonly", null, null);
			}
			
			removeVolume(NetWorkerConstants.VO_REMOVE_FROM_FILE_INDEX);
			removeVolume(NetWorkerConstants.VO_REMOVE_FROM_MEDIA_INDEX);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(78469,
					"Successfully rolled back label on \"{0}\""), arguments) + "<BR>";
		}
		
		public void doDeviceOp(long operation, String name, String label, String pool) throws Exception
		{
			GtObject query = new GtObject();
			
			query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
			query.addAttr(new GtAttr("name", new GtValue(name)));
			query.addAttr(new GtAttr("operation", new GtValue((int) operation)));
			query.addAttr(new GtAttr("operation_value", new GtValue(0)));

			// Storing the label here lets undo's removeVolume find the volume that was labeled.
			if (label != null)
			{
				volumeLabel = label;
				query.addAttr(new GtAttr("volume_label", new GtValue(label)));
			}
			
			if (pool != null)
			{
				query.addAttr(new GtAttr("volume_pool", new GtValue(poolName)));
			}
			
			// Retry schedule: each of the first four retryable failures waits 6, 12, 18, then 24
			// seconds (60 in all). A fifth failure is rethrown to the outer catch, which asks
			// whether to keep waiting. A Yes answer resets the wait to 6 seconds and starts
			// another round of five attempts. A non-retryable exception is rethrown unchanged.
			int sleepSeconds = 6;
			boolean continueWaiting = true;
			while (continueWaiting)
			{
				try
				{
					for (int i = 0; i < 5; i++)
					{
						try 
						{
							getServiceProvider().sendMessage(
								"networker/start_device_operation", query,
								"networker/start_device_operation");

							continueWaiting = false;
							break;
						}
						catch (Exception e)
						{
							// The last attempt (i == 4) never waits here, so its retryable failure
							// goes straight to the continue-or-cancel question.
							if (i < 4 && isRetryException(e))
							{
                                GwtClientConnection.showProgressDialog(getServiceProvider(),
									I18N.JI18N(91464, "Waiting for NetWorker Media Services to start."),
									sleepSeconds);
								sleepSeconds += 6;
							}
							else
							{
								throw e;
							}
						}
					}
				}
				catch (Exception e)
				{
					if (isRetryException(e))
					{
						String question = I18N.JI18N(91465, "Still waiting for NetWorker"
								+ " Media Services to start.\nDo you want to continue waiting"
								+ " or cancel the operation?");
						
						String [] buttons = new String [] { GwtDialog.YES_BUTTON, GwtDialog.CANCEL_BUTTON };
						
						GwtDialog dialog = new GwtDialog(getServiceProvider(), 
								I18N.JI18N(17170, "Question"), true, question, buttons, buttons, null, 
								GwtDialog.YES_BUTTON, null, (GtObject)GwtDialog.messageDialogMeta.clone(), null); 
						
						dialog.show();
						
						if (dialog.getResult().equals(GwtDialog.YES_BUTTON))
						{
							sleepSeconds = 6;
						}
						else
						{
							throw new Exception(I18N.JI18N(89661, 
									"Operation canceled by user"));
						}
					}
					else
					{
						throw e;
					}
				}
			}						
		}
		
		private boolean isRetryException(Exception e)
		{
			// Only GtException can be retried. Any other exception type always propagates.
			if (e instanceof GtException)
			{
				GtException ex = (GtException)e;
				
				if (ex.isError(GtException.GT_RETRY, GtException.GT_RC_ERRTYPE_NSR, GT_ERR_MMD_UNAVAILABLE) ||
						ex.getMsgId() == 74599 || ex.getMsgId() == 11530 || ex.getMsgId() == 11531)
				{
					return true;
				}
			}
			
			return false;
		}
		
		public void removeVolume(long oper) throws Exception
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
			query.addAttr(new GtAttr("name", new GtValue(volumeLabel)));
			
			GtObjectList res = getServiceProvider().sendMessage(
					"networker/get_volumes", query,
					"networker/get_volumes");
			
			// Returns quietly when no volume has the label or it has no volume_id, so undo still
			// completes.
			if (res == null || res.size() == 0)
			{
				return;
			}
			
			GtValue vol = res.objectAt(0).getAttrList().getSingleValueForAttr("volume_id");
			
			if (vol == null)
			{
				return;
			}
			
			query = new GtObject();
			
			query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
			query.addAttr(new GtAttr("volume_id", vol));
			query.addAttr(new GtAttr("operation", new GtValue((int) oper)));
			query.addAttr(new GtAttr("operation_value", new GtValue(0F)));
			
			getServiceProvider().sendMessage("networker/start_volume_operation", query,
					"networker/start_volume_operation");
			
			return;
		}
	}
	
	public class MountDevicesAction extends LabelDevicesAction 
	{
		String deviceName;
		
		/**
		 * Only device_name is read. This field hides the inherited deviceName, and doDeviceOp
		 * receives the name explicitly.
		 */
		public MountDevicesAction(GtAttrList al)
		{	
			deviceName = al.getSingleValueForAttr("device_name").getStringValue();
		}

		public String getName()
		{
			return deviceName;
		}
		public String getActionTitle()
		{
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(87784,
					"Mounting device \"{0}\""), arguments);
		}

		public int getPriority()
		{
			return 190;
		}

		public String getReviewContents()
		{
			StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");

			addReviewItem(results, I18N.JI18N(78467, "Device Name"), deviceName);
			results.append("</table>");
			return results.toString();
		}
		
		public String invokeAction() throws Exception
		{
			doDeviceOp(NetWorkerConstants.DO_MOUNT, deviceName, null, null);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(87785,
					"Successfully Mounted device \"{0}\""), arguments);
		}
		
		public String undo() throws Exception
		{
			doDeviceOp(NetWorkerConstants.DO_MOUNT, deviceName, null, null);
			doDeviceOp(NetWorkerConstants.DO_MOUNT, deviceName + "/_AF_readonly", null, null);
			
			Object [] arguments = {deviceName};
			return GstMessageFormat.format(I18N.JI18N(87786,
					"Successfully rolled back mount on \"{0}\""), arguments) + "<BR>";
		}
	}

	/**
	 * One create or modify step of the wizard. setupAction fills resourceName, resourceAttrs and
	 * optionally resourceMetaAttrs, and invokeAction sends the result of makeCopy on them.
	 */
	public abstract class WizardResourceAction extends RemoteAgentWizardInteractionApi.WizardAction
    {
        String resourceName;
        String resourceType;
        String title;
        GtAttrList resourceAttrs;
        GtAttrList resourceMetaAttrs;
        int priority;
        boolean create;
        boolean doTwice;
        GtObject newResource;
        GtAttrList existingResource;

        public WizardResourceAction(String type, String title, int priority,
                                    boolean create, boolean doTwice)
        {
            resourceType = type;
            this.title = title;
            this.create = create;
            this.priority = priority;
            this.doTwice = doTwice;
        }

        public abstract void setupAction(GtAttrList attrs);

        @Override
        public String getName()
        {
            return resourceType + resourceName;
        }

        @Override
        public String getActionTitle()
        {
            Object[] arguments = { title, resourceName };
            if (create)
                return (GstMessageFormat.format(I18N.JI18N(78470, "Adding new {0} \"{1}\""), arguments));
            else
                return(GstMessageFormat.format(I18N.JI18N(78471, "Modifying existing {0} \"{1}\""), arguments));
        }

        @Override
        public int getPriority() { return priority; }

        public abstract void addAttrsReviewContents(StringBuffer sb);

        @Override
        public String getReviewContents()
        {
            // Subclasses append table rows only; the opening and closing table tags are added
            // here.
            StringBuffer results = new StringBuffer("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addAttrsReviewContents(results);
            results.append("</table>");
            return results.toString();
        }

        /**
         * With doTwice, a failure of the first attempt is swallowed and the request is sent once
         * more, so only the second attempt's exception reaches the caller. Both attempts use the
         * same GtObject, so the server_name and type added by the first are already on it for the
         * second. newResource is null when the reply holds no object.
         */
        @Override
        public String invokeAction() throws Exception
        {
            GtObject resource = new GtObject();
            resource.addAttrList(resourceAttrs.makeCopy());
            if (resourceMetaAttrs != null)
                resource.addMetaAttrList(resourceMetaAttrs.makeCopy());
            boolean tryAgain = true;
            if (doTwice)
            {
                try
                {
                    newResource = handleRapResource(resource, resourceType);
                    tryAgain = false;
                }
                catch (Exception e) { }
            }
            if (tryAgain)
            {
                newResource = handleRapResource(resource, resourceType);
            }

            Object[] arguments = { title, resourceName };
            if (create)
                return(GstMessageFormat.format(I18N.JI18N(78472, "Successfully added new {0} \"{1}\""), arguments));
            else
                return(GstMessageFormat.format(I18N.JI18N(78473, "Successfully modified existing {0} \"{1}\""), arguments));
        }

        /**
         * A created resource is addressed by the resource identifier taken from newResource, or
         * looked up by type and name when invokeAction got no object back. A modified one is sent
         * the values saved in setExistingResource, with message 5, the same one handleRapResource
         * uses to modify.
         */
        @Override
        public String undo() throws Exception
        {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            GtObject query = new GtObject();
            if (node.getServer() != null)
                query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            query.addAttr(new GtAttr("type", new GtValue(resourceType)));
            if (create)
                query.addAttr(newResource != null ? newResource.getAttrList().findAttr("resource identifier")
                        : findCreatedResourceId(node));
            else
                query.addAttrList(existingResource);

            node.getServiceProvider().sendMessage(node.getMessage(create ? 6 : 5), query);
            Object[] arguments = { title, resourceName };
            return(GstMessageFormat.format(I18N.JI18N(78474, "Successfully rolled back {0} \"{1}\""), arguments) + "<BR>");
        }

        /**
         * Looks up the resource identifier of the created resource by type and name, for when the
         * add request returned no object.
         */
        private GtAttr findCreatedResourceId(NetWorkerResourceNode node) throws Exception
        {
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name", new GtValue(resourceName)));
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
            GtObjectList res = node.performRapQuery(resourceType, query, "networker/query_resources", showList);
            if (res == null || res.size() == 0)
                return(null);
            return(res.objectAt(0).getAttrList().findAttr("resource identifier"));
        }

        /**
         * Keeps only the attributes this action will send, plus the resource identifier, so undo
         * writes back just the fields it changed. resourceAttrs must be set first, and names
         * missing from al are skipped.
         */
        public void setExistingResource(GtAttrList al)
        {
            existingResource = new GtAttrList();
            for (int i = 0; i < resourceAttrs.size(); i++)
            {
                GtAttr attr = al.findAttr(resourceAttrs.elementAt(i).getName());
                if (attr != null)
                    existingResource.addAttr(attr);
            }
            existingResource.addAttr(al.findAttr("resource identifier"));
        }

        /**
         * Adds server_name, when the selection has a server, and type to the caller's object
         * before sending it. Returns the first object of the reply, or null for an empty reply.
         */
        public GtObject handleRapResource(GtObject resource, String type) throws Exception
        {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            if (node.getServer() != null)
                resource.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            resource.addAttr(new GtAttr("type", new GtValue(type)));
            String msgType = node.getMessage(create ? 4 : 5);
            GtObjectList res = node.getServiceProvider().sendMessage(msgType, resource, msgType);
            if (res != null && res.size() > 0)
                return(res.objectAt(0));
            return(null);
        }
    }

    /**
     * Rows of the new-device table, one GtAttrList per device. hidden_id is unique per row, and
     * hidden_storageunit_id groups the rows of one storage unit. Both come from counters of the
     * outer action that only increase here, so removed ids are not handed out again.
     */
    public class DeviceDataModel extends GtValueList
    {
        public String defaultPoolName;
        public String defaultClonePoolName;
        public String defaultPoolType;
        public boolean defaultNewPool;
        public String defaultStorageNodeName;
        public String basename = "ddomain";

        /**
         * Leaves every default unset when there is no DD system name. An existing pool of that
         * name is reused with its own type.
         */
        public void getDefaults()
        {
            String devName = getDDSystemName();
            if (devName == null)
                return;

            // Example: "dd-01.lab x" becomes "dd01labx", and the clone pool "dd01labxClone".
            defaultPoolName = devName;
            // replace illegal chars with ""
            defaultPoolName = defaultPoolName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
            defaultClonePoolName = defaultPoolName + "Clone";
            defaultNewPool = true;
            boolean isBackup = true;
            GtAttrList pal = getPool(defaultPoolName);
            if (pal != null)
            {
                defaultNewPool = false;
                if (pal.getSingleValueForAttr("pool type").getStringValue().equals("Backup Clone"))
                    isBackup = false;
            }
            defaultPoolType = isBackup ? "Backup" : "Backup Clone";
            defaultStorageNodeName = getDefaultStorageNodeName();
        }

        /**
         * Null when there are no storage nodes or findServerStorageNode finds none.
         */
        public String getDefaultStorageNodeName()
        {
            if (storageNodes.size() == 0)
                return(null);

            GtValue stNode = NetWorkerUtil.findServerStorageNode(
                    (RapResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection(), storageNodes);
            if (stNode == null)
                return(null);

            return(stNode.getStringValue());
        }

        /**
         * A node counts as dedicated if it was dedicated before the wizard started, or if a row in
         * this wizard adds it as a new node marked dedicated.
         */
        public boolean isDedicatedStorageNode(String storageNode)
        {
            // already used/added before the NEW wizard started.
            if (dedicatedStorageNodes.contains(storageNode))
                return(true);

            // NEW wizard created
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue snVal = row.getSingleValueForAttr("storage_node");
                if (snVal == null || !snVal.getStringValue().equals(storageNode))
                    continue;
                GtValue newNode = row.getSingleValueForAttr("new stnode");
                GtValue dedicatedNode = row.getSingleValueForAttr("dedicated snode");
                if (newNode != null && newNode.getBooleanValue() &&
                    dedicatedNode != null && dedicatedNode.getBooleanValue())
                {
                    return(true);
                }
            }

            return(false);
        }

        /**
         * Each added device gets a fresh hidden_id and hidden_storageunit_id, so it starts its own
         * storage unit. Without a default storage node the first known node is used, so
         * storageNodes must not be empty then. The passed list itself is changed and stored.
         */
        public GtAttrList addDevice(GtAttrList al)
        {
            al.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
            al.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
            al.addAttr(new GtAttr("pools label", new GtValue(true)));
            if (defaultStorageNodeName != null)
                al.addAttr(new GtAttr("storage_node", new GtValue(defaultStorageNodeName)));
            else
                al.addAttr(new GtAttr("storage_node", storageNodes.valueAt(0)));

            al.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
            al.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
            al.addAttr(new GtAttr("new stnode", new GtValue(false)));

            al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            //This hidden id is added for "storage unit" view.
            al.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
            addValue(new GtValue(al));
            return(al);
        }

        /**
         * Only hidden_id is renewed. hidden_storageunit_id and the other columns of al stay, so
         * the duplicate belongs to the same storage unit.
         */
        public GtAttrList duplicateDevice(GtAttrList al, String deviceName)
        {
            al.addAttr(new GtAttr("device_name", new GtValue(deviceName)));
            al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            addValue(new GtValue(al));
            return(al);
        }

        /**
         * Removes the first row with the same hidden_id and returns the row to select next. That
         * is the row that moved into its place, or the new last row if the removed one was last.
         * It is null when the model is now empty or no row matched. Example: removing index 2 of
         * three rows returns index 1.
         */
        public GtAttrList removeDevice(GtAttrList al)
        {
            int num = al.getSingleValueForAttr("hidden_id").getIntValue();

            // Updating UI selection:
            //
            // Search the row to delete in the current dataModel.
            // If more rows exist after removal, pick the row at i as selected row.
            // If i is beyond limit, pick size - 1 as selected row.
            //
            GtAttrList retAl = null;
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                if (row.getSingleValueForAttr("hidden_id").getIntValue() != num)
                    continue;
                remove(i);
                if (i < size())
                    retAl = valueAt(i).getAttrListValue();
                else if (size() > 0)
                    retAl = valueAt(size() - 1).getAttrListValue();
                break;
            }

            return(retAl);
        }

        /**
         * Removes every row that shares the given row's hidden_storageunit_id. The i-- keeps the
         * index on the row that shifted into the removed slot. Selection goes to the row now at
         * the first removed position, else to row 0, else null. Example: [A(su1), B(su2), C(su2)]
         * without su2 leaves [A]; selRow 1 is past the end, so A is returned.
         */
        public GtAttrList removeDevice(GtAttrList al, boolean isStorageUnit)
        {
            //If the device is not part of storage unit, delete
            //The device by comparing the hidden_id.
            if (!(isStorageUnit))
                return (removeDevice(al));

            //In storage unit view, search for the 
            //device(s) which belong to same storage unit and delete them.
            int id = al.getSingleValueForAttr("hidden_storageunit_id").getIntValue();

            // Updating UI selection:
            //
            // Remember the position of the first deleted row.
            // If more rows exist there, pick that row as selected row.
            // Otherwise pick the first row.
            //
            int selRow = 0;
            boolean isFirstToDelete = true;
            GtAttrList retAl = null;
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                if (row.getSingleValueForAttr("hidden_storageunit_id").getIntValue() != id)
                    continue;

                if (isFirstToDelete)
                {
                    selRow = i;
                    isFirstToDelete = false;
                }
                remove(i);
                i--;
            }

            if (size() > selRow)
                retAl = valueAt(selRow).getAttrListValue();
            else if (size() > 0)
                retAl = valueAt(0).getAttrListValue();


            return(retAl);
        }

        /**
         * Removes only the first row whose attrName equals attrValue. Every row must carry
         * attrName.
         */
        public void removeDevice(
            String attrName,
            String attrValue)
        {
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                if (!row.getSingleValueForAttr(attrName).getStringValue().equals(attrValue))
                    continue;
                remove(i);
                break;
            }
        }

        /**
         * Sets the column on each model row whose hidden_id matches a selected row. Selected rows
         * absent from the model are ignored.
         */
        public void updateDevice(
                GtValueList selection,
                String attrName,
                GtValue value)
        {
            for (int i = 0; i < selection.size(); i++)
            {
                int id = selection.valueAt(i).getAttrListValue()
                    .getSingleValueForAttr("hidden_id").getIntValue();
                for (int j = 0; j < size(); j++)
                {
                    GtAttrList al = valueAt(j).getAttrListValue();
                    if (id != al.getSingleValueForAttr("hidden_id").getIntValue()) continue;

                    al.addAttr(new GtAttr(attrName, value));
                    break;
                }
            }

            // This looks pretty fat and inefficient, but:
            // 1. Selections all small lists, typically only a few item
            // 2. Devices in data model all get updated
        }

        public void updateDevicePath(
                String oldPath,
                String newPath)
        {
            // Renames every row whose storage unit is oldPath itself or lies beneath it. Example
            // with separator "/": for oldPath "/a/b" and newPath "/a/c", row
            // "/a/b/x" becomes "/a/c/x", while row "/a/bb" is skipped because the character after
            // the prefix is not the separator.
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue val = row.getSingleValueForAttr("storage unit");
                if (val.getStringValue().startsWith(oldPath))
                {
                     // If it is exactly the same, update both
                     // the portal path and the device name (if required).
                    if (val.getStringValue().equals(oldPath))
                    {
                        // The device name follows the rename only while it still has the generated
                        // form "<DD system name>_<last path segment>", so "dd1_b" becomes "dd1_c".
                        // A name the user typed is kept.
                        GtValue name = row.getSingleValueForAttr("device_name");
                        int index =
                            oldPath.lastIndexOf(DevicesNWNewDeviceWizardAction.this.getPathSep());
                        String devName = getDDSystemName() + "_" +
                            oldPath.substring(index+1);
                        if (name.getStringValue().equals(devName))
                        {
                           index = newPath.lastIndexOf(DevicesNWNewDeviceWizardAction.this.getPathSep());
                           name.setStringValue(getDDSystemName() + "_" +
                                 newPath.substring(index+1));
                        }
                    }
                    else
                    {
                       if (!val.getStringValue().substring(
                                  oldPath.length(),
                                  oldPath.length()+1).equals(
                                       DevicesNWNewDeviceWizardAction.this.getPathSep()))
                        {
                            continue;
                        }
                        String tail = val.getStringValue().substring(
                                oldPath.length());
                        val.setStringValue(newPath + tail);
                        continue;
                    }

                    val.setStringValue(newPath);
                }
            }
        }

        public void updateMultiDevicesFromAttr(
                GtValueList selection,
                String propertyName, String attrName,
                boolean isMultiDevicesUpdated)
        {
            GtAttr attr = DevicesNWNewDeviceWizardAction.this.getPanel().getAttr(propertyName);
            if (attr == null)
                return;

            //hidden storage unit id is considered, if the
            //multi device support is enabled.
            String idAttrName =  isMultiDevicesUpdated ? "hidden_storageunit_id" : "hidden_id";

            // The value comes from the first entry of the panel attribute's first row. With
            // isMultiDevicesUpdated, rows are matched by storage unit, so every device of a
            // selected unit gets the value. A null value list leaves the column empty with its
            // type kept. Model rows must already carry attrName.
            for (int i = 0; i < selection.size(); i++)
            {
                int id = selection.valueAt(i).getAttrListValue()
                    .getSingleValueForAttr(idAttrName).getIntValue();
                GtValueList vl =
                    attr.getValueList().valueAt(0).getAttrListValue().elementAt(0).getValueList();
                for (int j = 0; j < size(); j++)
                {
                    GtAttrList al = valueAt(j).getAttrListValue();
                    if (id != al.getSingleValueForAttr(idAttrName).getIntValue()) continue;

                    GtAttr column = al.getAttr(attrName);
                    if (vl != null)
                    {
                        GtValue val = vl.valueAt(0);
                        if (column.getValueList() != null)
                            column.getValueList().clear();
                        column.addValue(val);
                    }
                    else
                        al.addAttr(new GtAttr(column.getName(), column.getType()));
                }
            }
        }

        /**
         * Supports multiple devices in a storage unit. Whenever device names
         * are available in integrated dialog, this one is called.
         */
        public void updateDeviceFromAttr (
                GtValueList selection,
                String propertyName, String attrName,
                boolean isMultiDevSupport)
        {

           boolean clearDeviceName = false;
           GtValueList devicesList = null;

           // Only device_name needs the per-storage-unit merging below. Every other column, and
           // device_name without multi-device support, is copied straight from the panel value.
           if (!attrName.equals("device_name"))
           {
              updateMultiDevicesFromAttr(selection, propertyName,attrName,
                   isMultiDevSupport);
              return;
           }

           if (!isMultiDevSupport )
           {
              updateMultiDevicesFromAttr(selection, propertyName,attrName,
                     isMultiDevSupport);
              return;
           }

           GtAttr attr = DevicesNWNewDeviceWizardAction.this.getPanel()
                         .getAttr(propertyName);
           if (attr == null)
               return;


           if (propertyName.equals("ddomain.device device name"))
           {
              devicesList = attr.getValueList().getFirstValue()
                   .getAttrListValue().getValueListForAttr("device device name");
           }
           else if (propertyName.equals("ddomain.device protectpoint device name"))
           {
              devicesList = attr.getValueList().getFirstValue().
                    getAttrListValue().getValueListForAttr("device protectpoint device name");
           }
           else
           {
              devicesList = attr.getValueList().getFirstValue()
                   .getAttrListValue().getValueListForAttr("manual device name");
           }

           if (devicesList == null || devicesList.getFirstValue() == null )
              clearDeviceName = true;

           //We should get the storage unit ID for current selected row of UI.
           //There may be more than one table with checked row.
           //And we need device names present within this storage unit
           //ID grouping.
           Integer selSUId = selection.getFirstValue().getAttrListValue()
                  .getAttr("hidden_storageunit_id").getValueList()
                  .elementAt(0).getIntValue();
           // model holds the list of available devices in this particular
           // "storage unit ID"
           // This model only retrieves the device names of a selected
           // storage unit ID's view.
           TreeMap<Integer,String> model = new TreeMap<Integer,String>();

           // The TreeMap keeps this storage unit's devices sorted by ascending hidden_id, and the
           // branches below compare it position by position with devicesList, so they assume the
           // dialog lists the names in that same order. selection must hold at least one row,
           // because its first row's storage unit id picks the group.
           for (int i=0; size()>i; i++)
           {
              Integer suId = elementAt(i).getAttrListValue()
                  .getAttr("hidden_storageunit_id").getValueList()
                  .getFirstValue().getIntValue();
              String dev = elementAt(i).getAttrListValue()
                  .getAttr("device_name").getValueList()
                  .getFirstValue().getStringValue();
              Integer id =  elementAt(i).getAttrListValue()
                  .getAttr("hidden_id").getValueList()
                  .getFirstValue().getIntValue();

              //In the combo box, only intended storage unit's <device name>
              //should be updated. So during the comparison,
              //"hidden storage unit id" is considered irrespective of the
              // status of multi device support enabled.
              if (selSUId.equals(suId))
              {
                  // An empty name list clears device_name on the first row of the selected storage
                  // unit only, then stops. The other rows of that unit keep their names.
                  if (clearDeviceName)
                  {
                      //Modify only the checked item property values of
                      //data model corresponding checked item(the common device name)
                      GtAttr newDeviceNameAttr = new GtAttr("device_name",
                                                     new GtValue(""));
                      elementAt(i).getAttrListValue().addAttr(newDeviceNameAttr);
                      return;
                  }
                  //Update the model, if no duplication is found only.
                  if (!model.containsKey(id))
                      model.put(id,dev);
              }
           }

           // The three branches tell the edit apart by count alone. The same size means one name
           // was renamed, more names means one was appended at the end, and fewer means one or
           // more were removed.
           if (devicesList != null)
           {
               //The devices sizes are equal. So only a few device names should be updated.
              if (devicesList.size() == model.size())
              {
                 // Only the first position whose name differs is renamed per call. With model
                 // {3:"d1", 5:"d2"} and list ["d1", "dx"], row 5 becomes "dx". If every name
                 // matches, notMatch stays false and nothing changes.
                 String editingDeviceName = null;
                 String deviceName = null;
                 Integer deviceId = 0;
                 boolean notMatch =  false;
                 int cnt = 0;

                  //Compare the device names until one does not match with the model entry.
                 Iterator<Map.Entry<Integer,String>> it1 = model.entrySet().iterator();
                 while (it1.hasNext())
                 {
                    Map.Entry<Integer,String> pairs =
                          it1.next();
                    deviceId = pairs.getKey();
                    deviceName = pairs.getValue();
                    if (!deviceName.equals(devicesList.elementAt(cnt).getStringValue().trim()))
                    {
                       notMatch = true;
                       editingDeviceName = devicesList.elementAt(cnt).getStringValue().trim();
                       break;
                    }
                    cnt++;
                 }
                 if (notMatch)
                 {
                     //Modify the entry which was selected for editing
                     //for the checked items.
                     for (int i=0; size()>i; i++)
                     {
                         Integer id =  elementAt(i).getAttrListValue()
                            .getAttr("hidden_id").getValueList()
                            .getFirstValue().getIntValue();
                         if (id.equals(deviceId))
                         {
                             GtAttr newDeviceNameAttr = new
                                   GtAttr("device_name",new GtValue(editingDeviceName));
                             elementAt(i).getAttrListValue().addAttr(newDeviceNameAttr);

                         }
                     }
                 }
              }
              //A new device name has been added. Only in this case,
              //the checked item data model is selected for duplication
              //with new entry of existing linear pool view.
              else if (devicesList.size() > model.size())
              {
                  //Duplicate only the checked items of same type to the UI,
                  //but not working with the model entries, whose UI is not being
                  //displayed now.
                  String newDeviceName = devicesList.elementAt(
                               devicesList.size()-1).getStringValue().trim();
                  // Only the last entry of devicesList is taken as new. The selected row's own
                  // attribute list is handed to duplicateDevice, which adds device_name and
                  // hidden_id to it. Its hidden_storageunit_id is kept, so the new row joins the
                  // same storage unit.
                  duplicateDevice(selection.getFirstValue().getAttrListValue(),
                                            newDeviceName);
              }
              else
              {
                  // Each entered name cancels at most one model entry with the same name, so
                  // duplicate names are counted one by one, and whatever stays in model was
                  // dropped from the dialog. Example: model {3:"d1", 5:"d2", 7:"d3"} with list
                  // ["d1", "d3"] leaves {5:"d2"}, and row 5 is removed.
                  int i = 0;
                  //Now compare the device names entered with the device model entries
                  //If any difference is found, then that device will be deleted.
                  while (devicesList.size() > i )
                  {
                     String dev = devicesList.elementAt(i).getStringValue();

                     //now compare these device names and remove the model entry with
                     //particular duplicate device name.
                     Iterator<Map.Entry<Integer,String>> it2 = model.entrySet().iterator();
                     while (it2.hasNext())
                     {
                         Map.Entry<Integer,String> pairs =
                            it2.next();
                         Integer existingDevId = pairs.getKey(); //<device id,name>
                         String existingDevName = pairs.getValue();
                         if (existingDevName.equals(dev))
                         {
                            //Both names are same. So delete up to duplicates.
                            model.remove(existingDevId);
                             break;
                         }
                     }
                     i++;
                  }
                  //Remove those remained devices from the selected storage unit.
                  if (model.size() > 0)
                  {
                      Iterator<Map.Entry<Integer,String>> it3 = model.entrySet().iterator();
                      while (it3.hasNext())
                      {
                          Map.Entry<Integer,String> pairs1 =
                             it3.next();
                          Integer lastId = pairs1.getKey();
                          //Now search in data model and delete this entry
                          for (int k=0; size()>k; k++)
                          {
                              Integer id =  elementAt(k).getAttrListValue()
                                 .getAttr("hidden_id").getValueList()
                                 .getFirstValue().getIntValue();
                              if (id.equals(lastId))
                              {
                                  // This goes through removeDevice(al), which matches on
                                  // hidden_id, so only this one row goes, not its whole storage
                                  // unit. The row it returns for selection is not used here.
                                  removeDevice(elementAt(k).getAttrListValue());
                                  break;
                              }
                          }
                      }
                  }
              }
           }
        }

        /**
         * equals picks rows whose value equals filter (true) or differs from it (false). A null
         * filter matches only rows lacking the attribute, whatever equals says. Rows lacking the
         * attribute never match a non-null filter.
         */
        public GtValueList getFilteredModel(
            boolean equals,
            String name,
            GtValue filter)
        {
            GtValueList results = new GtValueList();
            for (int i = 0; size() > i; i++)
            {
                GtValue val = valueAt(i).getAttrListValue().getSingleValueForAttr(name);
                if (val == null && filter == null ||
                    val != null && filter != null && equals == val.equals(filter))
                {
                    results.add(valueAt(i));
                }
            }
            return(results);
        }

        public GtAttr getTableAttr(String tableName, boolean isStorageUnitView)
        {
            return(getTableAttr(this, tableName, isStorageUnitView));
        }

        /**
         * An empty model yields the basename attribute with no value. In storage unit view each
         * unit becomes one row, and the first device's row holds a device_name list to which the
         * later devices' names are appended. The HashMap does not keep model order, so unit rows
         * may come out in any order.
         */
        public GtAttr getTableAttr(GtValueList model, String tableName, boolean isStorageUnitView)
        {
            GtAttr tableAttr = new GtAttr(basename, GtValue.GT_ATTRLIST);
            if (model.size() > 0)
            {
                GtAttr attr = new GtAttr(tableName, GtValue.GT_ATTRLIST);
                if(isStorageUnitView)
                {
                    HashMap<Integer,GtValue> rows =  new HashMap<Integer,GtValue>();
                    for(int i=0; model.size()>i; i++)
                    {
                        // Device rows are left out of the device pools and aftd pools tables.
                        String type = model.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
                        if(type != null && type.equals("device") && (tableName.equals("device pools") || tableName.equals("aftd pools table")))
                        {
                            continue;
                        }
                        int id = model.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_storageunit_id").getIntValue();
                        GtValue currentDeviceView = model.valueAt(i).makeCopy();
                        if(rows.containsKey(id))
                        {
                            GtValue rowVal = rows.get(id);
                            String deviceName = currentDeviceView.getAttrListValue().getSingleValueForAttr("device_name").getStringValue();
                            GtValueList devicesPerRow = rowVal.getAttrListValue().getValueListForAttr("device_name");
                            devicesPerRow.addValue(new GtValue(deviceName));
                        }
                        else
                        {
                            rows.put(id, currentDeviceView);
                        }

                    }
                    if (!(rows.isEmpty()))
                    {
                        for (Integer key : rows.keySet()) {
                            attr.addValue(rows.get(key));
                        }
                    }
                }
                else
                {
                    attr.addValueList(model);
                }
                GtAttrList al = new GtAttrList();
                al.addAttr(attr);
                tableAttr.addValue(new GtValue(al));
            }
            return(tableAttr);
        }

        public void refreshTable(
            GtAttrList newSelection,
            String tableBaseName,
            String tableName,
            boolean isStorageUnitView)
        {
            GtAttr attr = getTableAttr(tableName, isStorageUnitView);
            refreshTable(attr, newSelection, tableBaseName, tableName);
        }

		public void refreshTable(GtAttr tableContents, GtAttrList newSelection, String tableBaseName, String tableName)
		{
			GtAttr selection = null;
			if (newSelection == null)
			{
				// The current selection must be read before setAttr replaces the table contents,
				// because it is used afterwards to reselect the same rows.
				selection = getPanel().getSelection(tableBaseName);
			}
			// The previous flag value is restored rather than reset to false, so a refresh started
			// while the flag is already raised leaves it raised afterwards.
			boolean prevUpdatingField = updatingField;
			if (tableContents.getValueList() != null)
			{
				updatingField = true;
			}
			getPanel().setAttr(tableBaseName, tableContents);
			if (tableContents.getValueList() != null)
			{
				// Restore to previous value.
				updatingField = prevUpdatingField;
			}
			if (tableContents.getValueList() != null)
			{
				// Set default or highlighted selection.
				GtAttr key = null;
				if (newSelection != null)
				{
					key = newSelection.getAttr("hidden_id");
				}
				else
				{
					if (selection != null)
					{
						if (selection.getValueList() != null && selection.getValueList().size() > 0)
						{
							// Only selected rows whose hidden_id still appears in the new contents
							// are carried over; rows that vanished from the table are dropped from
							// the selection.
							GtValueList rows = tableContents.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(tableName);
							key = new GtAttr("hidden_id", GtValue.GT_INT);
							GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(tableName);
							for (int i = 0; i < vl.size(); i++)
							{
								GtValue hKey = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_id");
								for (int j = 0; j < rows.size(); j++)
								{
									GtValue rKey = rows.valueAt(j).getAttrListValue().getSingleValueForAttr("hidden_id");
									if (hKey.equals(rKey))
									{
										key.addValue(hKey);
										break;
									}
								}
							}
						}
					}
				}
				// When no earlier selection survives and the table is not empty, the first row of
				// the first table value becomes the selection.
				if ((key == null || key.getValueList() == null) && tableContents.getValueList().size() > 0)
				{
					if (key == null)
					{
						key = new GtAttr("hidden_id", GtValue.GT_INT);
					}
					key = tableContents.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(tableName).getAttrListValue().getAttr("hidden_id");
				}
				getPanel().setSelection(tableBaseName, key);
			}
		}

		/**
		 * The device name is the DD system name plus the last path segment, e.g. system "dd1" and
		 * path "/su/dev1" give "dd1_dev1". A path without "/" is used whole.
		 */
		public GtAttrList addNewDeviceFromTree(String path, String type)
		{
			GtAttrList deviceToAdd = new GtAttrList();
			int index = path.lastIndexOf("/");
			String ddSysName = getDDSystemName();
			String devName = ddSysName + "_" + path.substring(index + 1);
			boolean foundPool = false;
			deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(devName)));
			deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
			deviceToAdd.addAttr(new GtAttr("storage unit", new GtValue(path)));
			deviceToAdd.addAttr(new GtAttr("disk pool", new GtValue(path)));
			if (type.equals("device") || type.equals("device unlabeled"))
			{
				// Check existing forced pools.
				String accessPath = ddSysName + ":" + getPathSep() + storageUnitName + path;
				// An existing device with the same access information makes the new row inherit
				// its pool, matched by pool name or by membership in the pool's "devices" list.
				// The loop does not stop at the first matching pool.
				for (int i = 0; i < existingDDDevices.size(); i++)
				{
					GtAttrList al = existingDDDevices.valueAt(i).getAttrListValue();
					String access = al.getSingleValueForAttr("device access information").getStringValue();
					if (access.equals(accessPath))
					{
						GtValue pVal = al.getSingleValueForAttr("volume pool");
						GtValue dNameVal = al.getSingleValueForAttr("name");
						for (int j = 0; j < pools.size(); j++)
						{
							GtObject obj = pools.objectAt(j);
							GtAttrList pal = obj.getAttrList();
							GtValue pname = pal.getSingleValueForAttr("name");
							GtValueList devCrit = pal.getValueListForAttr("devices");
							if ((pVal != null && pname.equals(pVal)) ||
								(devCrit != null && devCrit.contains(dNameVal)))
							{
								foundPool = true;
								deviceToAdd.addAttr(new GtAttr("pool_type", pal.getSingleValueForAttr("pool type")));
								deviceToAdd.addAttr(new GtAttr("pool_name", pname));
								deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(false)));
								deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(false)));
							}
						}
					}
				}
			}
			if (foundPool == false)
			{
				deviceToAdd.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
				if (isProtectPoint()) {
					//
					//Pool name is the device name without special characters and whitespace, the clone pool name adds "Clone" at the end
					//
					defaultPoolName = devName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
					defaultClonePoolName = defaultPoolName + "Clone";
				}
				deviceToAdd.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
				deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(true)));
				deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
			}
			if (defaultStorageNodeName != null)
			{
				deviceToAdd.addAttr(new GtAttr("storage_node", new GtValue(defaultStorageNodeName)));
			}
			else
			{
				// Without a default storage node the first entry of storageNodes is used, so that
				// list must not be empty here.
				deviceToAdd.addAttr(new GtAttr("storage_node", storageNodes.valueAt(0)));
			}
			deviceToAdd.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
			deviceToAdd.addAttr(new GtAttr("new stnode", new GtValue(false)));
			// Both ids come from counters on the enclosing action, so they are unique across every
			// model of one action, not just within this list.
			deviceToAdd.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
			deviceToAdd.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
			addValue(new GtValue(deviceToAdd));
			return deviceToAdd;
		}
    }

	//
	// The model class for CloudBoost.
	//
	public class CloudBoostDataModel extends DeviceDataModel
	{
		public String cbApplianceName;
		public String cbHostNameFqdn;

		public CloudBoostDataModel()
		{
			super();
			// basename is set before getDefaults runs.
			basename = "cloudboost";
			getDefaults();
		}

		//
		// Helper function for updating default values.
		//
		@Override
		public void getDefaults()
		{
			cbHostNameFqdn = getCBApplianceFQDN();
			// Without an appliance FQDN the pool and storage-node defaults keep their earlier
			// values.
			if (cbHostNameFqdn == null)
			{
				return;
			}

			// Cleanup name.
			defaultPoolName = cbHostNameFqdn;
			// Strips the listed punctuation and all whitespace, e.g. "host-1.dom" becomes
			// "host1dom" and the clone pool "host1domClone".
			defaultPoolName = defaultPoolName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
			defaultClonePoolName = defaultPoolName + "Clone";
			defaultNewPool = true;
			boolean isBackup = true;

			GtAttrList pal = getPool(defaultPoolName);
			// An existing pool of that name is reused rather than created, and a "Backup Clone"
			// pool makes that the default type. Otherwise the type is "Backup".
			if (pal != null)
			{
				defaultNewPool = false;
				if (pal.getSingleValueForAttr("pool type").getStringValue().equals("Backup Clone"))
				{
					isBackup = false;
				}
			}
			defaultPoolType = (isBackup) ? "Backup" : "Backup Clone";
			defaultStorageNodeName = getDefaultStorageNodeName();
		}

		//
		// Add a device, with defaults.
		//
		@Override
		public GtAttrList addDevice(GtAttrList al)
		{
			al.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
			al.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
			al.addAttr(new GtAttr("pools label", new GtValue(true)));
			al.addAttr(new GtAttr("storage_node", new GtValue(getDefaultStorageNodeName())));
			al.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
			al.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
			al.addAttr(new GtAttr("new stnode", new GtValue(false)));
			al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
			al.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
			addValue(new GtValue(al));
			return al;
		}		

		// Moves every row under oldPath to newPath, renaming its device when the name follows the path.
		@Override
		public void updateDevicePath(String oldPath, String newPath)
		{
			for (int i = 0; i < size(); i++)
			{
				StringBuilder newDevicePath = new StringBuilder();
				GtAttrList row = valueAt(i).getAttrListValue();
				GtValue val = row.getSingleValueForAttr("storage path");
				if (val.getStringValue().startsWith(oldPath))
				{
					if (val.getStringValue().equals(oldPath))
					{
						GtValue name = row.getSingleValueForAttr("device_name");
						String devName = getSelectedCBStorageNode() + ":" + oldPath;
						if (name.getStringValue().equals(devName))
						{
							name.setStringValue(getSelectedCBStorageNode() + ":" + newPath);
						}
						newDevicePath.append(newPath);
					}
					else
					{
						if (val.getStringValue().substring(oldPath.length(), oldPath.length() + 1).equals(getPathSep()))
						{
							String tail = val.getStringValue().substring(oldPath.length());
							newDevicePath.append(newPath);
							newDevicePath.append(tail);
						}
						else
						{
							continue;
						}
					}
					val.setStringValue(newDevicePath.toString());
				}
			}
		}

		//In case of other attr update do standard update
		//In case of multi devce supported we need to add/delete devices in the grid.
		@Override
		public void updateDeviceFromAttr(GtValueList selection, String propertyName, String attrName, boolean isMultiDevSupport)
		{
			// Attributes other than the device name, and single-device mode, go through the
			// generic update.
			if (!attrName.equals("device_name"))
			{
				updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
			}
			else
			{
				if (!isMultiDevSupport)
				{
					updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
				}
				else
				{
					GtAttr attr = getPanel().getAttr(propertyName);
					if (attr == null)
					{
						return;
					}

					boolean clearDeviceName = false;
					GtValueList devicesList = null;
					if (propertyName.equals("cloudboost.manual device name cloudboost"))
					{
						devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("manual device name cloudboost");
					}
					else if (propertyName.equals("cloudboost.device device name cloudboost"))
					{
						devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("device device name cloudboost");
					}
					else
					{
						devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("manual device name cloudboost");
						if (devicesList != null && devicesList.valueListToString() != null)
						{
						}
					}
					// An empty name list means the user cleared every device name of the selected
					// row.
					if (devicesList == null || devicesList.getFirstValue() == null)
					{
						clearDeviceName = true;
					}

					// All model rows sharing this storage-unit id are the devices shown in one
					// grid row.
					Integer selSUId = selection.getFirstValue().getAttrListValue().getAttr("hidden_storageunit_id").getValueList().elementAt(0).getIntValue();
					// Iteration follows hidden_id order, and entries are compared position by
					// position with devicesList.
					TreeMap<Integer, String> model = new TreeMap<Integer, String>();//This is ordered by device Id
					for (int i=0 ; size()>i ; i++ )
					{
						Integer suId = elementAt(i).getAttrListValue().getAttr("hidden_storageunit_id").getValueList().getFirstValue().getIntValue();
						String dev = elementAt(i).getAttrListValue().getAttr("device_name").getValueList().getFirstValue().getStringValue();
						Integer id = elementAt(i).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
						if (selSUId.equals(suId))
						{
							if (clearDeviceName)
							{
								// Clearing writes an empty name into the first row of that storage
								// unit only and returns at once.
								GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue(""));//handle clear of all device names
								elementAt(i).getAttrListValue().addAttr(newDeviceNameAttr);
								return;
							}
							if (!(model.containsKey(id)))
							{
								model.put(id, dev);
							}
						}
					}
					if (devicesList != null)
					{
						// The same count is treated as a rename. The first positional mismatch
						// identifies the edited device, and only that device gets the new name.
						if (devicesList.size() == model.size())//Modified existing
						{
							String editingDeviceName = null;
							String deviceName = null;
							Integer deviceId = 0;
							boolean notMatch = false;
							int cnt = 0;
							for (Map.Entry<Integer,String> entry : model.entrySet())
							{
								deviceId = entry.getKey();
								deviceName = entry.getValue();
								if (!deviceName.equals(devicesList.elementAt(cnt).getStringValue().trim()))
								{
									notMatch = true;
									editingDeviceName = devicesList.elementAt(cnt).getStringValue().trim();
									break;
								}
								cnt++;
							}
							if (notMatch)
							{
								for (int i=0 ; size()>i ; i++ )
								{
									Integer id = elementAt(i).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
									if (id.equals(deviceId))
									{
										GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue(editingDeviceName));
										elementAt(i).getAttrListValue().addAttr(newDeviceNameAttr);
									}
								}
							}
						}
						else if (devicesList.size() > model.size())//added a device, the new name is the last one in the list
						{
							String newDeviceName = devicesList.elementAt(devicesList.size()-1).getStringValue().trim();
							duplicateDevice(selection.getFirstValue().getAttrListValue(),newDeviceName);
						}
						else//delete devices. As model can be ordered by deviceId search blindly
						{
							for (int i=0 ; devicesList.size()>i ; i++ )
							{
								String dev = devicesList.elementAt(i).getStringValue();
								for (Map.Entry<Integer,String> entry : model.entrySet())
								{
									Integer existingDevId = entry.getKey();
									String existingDevName = entry.getValue();
									if (existingDevName.equals(dev))
									{
										model.remove(existingDevId);
										break;
									}
								}
							}
							//the entries left in the model are the deleted devices, remove them all
							if (model.size()>0)
							{
								for(Map.Entry<Integer,String> entry : model.entrySet())
								{
									Integer lastId = entry.getKey();
									for (int k=0 ; size()>k ; k++ )
									{
										Integer id = elementAt(k).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
										if (id.equals(lastId))
										{
											removeDevice(elementAt(k).getAttrListValue());
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		@Override
		public GtAttr getTableAttr(GtValueList model, String tableName,boolean isStorageUnitView)
		{
			GtAttr tableAttr = new GtAttr(basename, GtValue.GT_ATTRLIST);
			if (model.size() > 0)
			{
				GtAttr attr = new GtAttr(tableName, GtValue.GT_ATTRLIST);
				if (isStorageUnitView)
				{
					// The storage-unit view merges rows with the same hidden_storageunit_id into
					// one row whose device_name list collects every name. Rows come out in HashMap
					// order, not model order.
					HashMap<Integer, GtValue> rows = new HashMap<>();
					for (int i = 0; model.size() > i; i++)
					{
						String type = model.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
						// Plain "device" rows are left out of the CloudBoost device table in this
						// view.
						if (type != null && type.equals("device") && tableName.equals("table device cloudboost"))
						{
							continue;
						}
						int id = model.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_storageunit_id").getIntValue();
						GtValue currentDeviceView = model.valueAt(i).makeCopy();
						if (rows.containsKey(id))
						{
							GtValue rowVal = rows.get(id);
							String deviceName = currentDeviceView.getAttrListValue().getSingleValueForAttr("device_name").getStringValue();
							GtValueList devicesPerRow = rowVal.getAttrListValue().getValueListForAttr("device_name");
							devicesPerRow.addValue(new GtValue(deviceName));
						}
						else
						{
							rows.put(id, currentDeviceView);
						}
					}
					if (!rows.isEmpty())
					{
						for (Map.Entry<Integer,GtValue> entry : rows.entrySet())
						{
							attr.addValue(entry.getValue());
						}
					}
				}
				else
				{
					attr.addValueList(model);
				}
				GtAttrList al = new GtAttrList();
				al.addAttr(attr);
				tableAttr.addValue(new GtValue(al));
			}
			return tableAttr;
		}

		@Override
		public GtAttrList addNewDeviceFromTree(String path, String type)
		{
			GtAttrList deviceToAdd = new GtAttrList();
			String devName = null;

			// The newer layout puts "base/" in front of the path in the name, storage path and
			// access path, but not in the disk pool. E.g. node "cb1" and path "su/d1" give
			// "cb1:base/su/d1".
			if (isOldCBBehavior)
			{
				devName = getSelectedCBStorageNode() + ":" + path;
			}
			else
			{
				devName = getSelectedCBStorageNode() + ":" + "base/" + path;
			}
			boolean foundPool = false;
			deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(devName)));
			deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
			if (isOldCBBehavior)
			{
				deviceToAdd.addAttr(new GtAttr("storage path", new GtValue(path)));
			}
			else
			{
				deviceToAdd.addAttr(new GtAttr("storage path", new GtValue("base/" + path)));
			}
			deviceToAdd.addAttr(new GtAttr("disk pool", new GtValue(path)));
			if (type.equals("device") || type.equals("device unlabeled"))
			{
				// Check existing forced pools.
				String accessPath = null;
				if (isOldCBBehavior)
				{
					// Unlike the DD variant, no path separator is inserted between the appliance
					// name and the storage unit.
					accessPath = getCBApplianceFQDN() + ":" + storageUnitName + path;
				}
				else
				{
					accessPath = getCBApplianceFQDN() + ":" + "base/" + storageUnitName + path;
				}
				for (int i = 0; i < existingCBDevices.size(); i++)
				{
					GtAttrList al = existingCBDevices.valueAt(i).getAttrListValue();
					String access = al.getSingleValueForAttr("device access information").getStringValue();
					if (access.equals(accessPath))
					{
						GtValue pVal = al.getSingleValueForAttr("volume pool");
						GtValue dNameVal = al.getSingleValueForAttr("name");
						for (int j = 0; j < pools.size(); j++)
						{
							GtObject obj = pools.objectAt(j);
							GtAttrList pal = obj.getAttrList();
							GtValue pname = pal.getSingleValueForAttr("name");
							GtValueList devCrit = pal.getValueListForAttr("devices");
							if ((pVal != null && pname.equals(pVal)) ||
								(devCrit != null && devCrit.contains(dNameVal)))
							{
								foundPool = true;
								deviceToAdd.addAttr(new GtAttr("pool_type", pal.getSingleValueForAttr("pool type")));
								deviceToAdd.addAttr(new GtAttr("pool_name", pname));
								deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(false)));
								deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(false)));
							}
						}
					}
				}
			}
			if (foundPool == false)
			{
				deviceToAdd.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
				deviceToAdd.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
				deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(true)));
				deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
			}
			if (defaultStorageNodeName != null)
			{
				deviceToAdd.addAttr(new GtAttr("storage_node", new GtValue(defaultStorageNodeName)));
			}
			else
			{
				deviceToAdd.addAttr(new GtAttr("storage_node", storageNodes.valueAt(0)));
			}
			deviceToAdd.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
			deviceToAdd.addAttr(new GtAttr("new stnode", new GtValue(false)));
			deviceToAdd.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
			deviceToAdd.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
			addValue(new GtValue(deviceToAdd));
			return deviceToAdd;
		}

		// The CloudBoost appliance is the default storage node.
		@Override
		public String getDefaultStorageNodeName()
		{
			return getCBApplianceFQDN();
		}

		@Override
		public boolean isDedicatedStorageNode(String storageNode)
		{
			// For CloudBoost, the storage node is never dedicated.
			return false;
		}
	}

	/*
	 * Devices_New_Device action class.
	 */

	public String getDatazoneID() {
		// The value is cached once found. An empty or failed query leaves it null, so the next
		// call queries again.
		if (datazoneID != null)
			return datazoneID;

		NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
		GtAttrList showList = new GtAttrList();
		GtAttrList query = new GtAttrList();
		showList
				.addAttr(new GtAttr("datazone id",
						new GtValue("string")));
		try {
			// Exceptions are printed and swallowed, so callers get null on failure.
			GtObjectList res = node.performRapQuery("NSR", query,
					"networker/query_resources", showList);
			if (res != null && res.size() != 0)
				datazoneID = res
						.objectAt(0)
						.getAttrList()
						.getSingleValueForAttr(
								"datazone id")
						.getStringValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datazoneID;
	}

	/**
	 * Returns {@code true} if panel indicates network path used to access AFTD
	 * volumes.
	 * 
	 * @return {@code true} if network path is used to access AFTD volumes
	 */
	public boolean useNetworkPath() {
		// The network path option is honoured only when isNW80 is set, whatever the panel holds.
		if (!isNW80)
			return false;
		GtValue val = getPanel().getValueForAttrInPanel(
				"aftd.aftd storage is remote",
				"aftd storage is remote");
		boolean nwPath = false;
		if (val != null && val.getBooleanValue())
			nwPath = true;
		return nwPath;
	}

	/**
	 * Returns the Share name, i.e. \\host\share
	 * 
	 * @return Returns the Share name
	 */
	public String getShareName() {
		String share = getPanel().getStringValueForAttrInPanel(
				"aftd.aftd network path", 
				"aftd network path");
		if (share == null)
			return null;
		
		String pathSep = "\\";
		// Any forward slash makes "/" the separator; otherwise backslash is assumed. Only one
		// trailing separator is removed, e.g. "\\host\share\" becomes "\\host\share".
		if (share.contains("/"))
			pathSep = "/";
		
		// remove the trailing path separator
		if (share.endsWith(pathSep))
			share = share.substring(0, share.length()-1);
		
		return share;
	}

	/**
	 * Enable/Disable network path to AFTD volume depending on values in panel.
	 */
	public void enableDisableNetworkPath() {
		// The previous value is saved and restored rather than reset, so an update already in
		// progress keeps its guard.
		boolean prevUpdatingField = updatingField;
		updatingField = true;

		boolean disable = !useNetworkPath();
		updateComponentReadOnlyState(disable,
				"aftd.aftd network path");

		updatingField = prevUpdatingField;
	}

	/**
	 * Update panel with data from AFTD.
	 */
	public void updateAFTDBrowseValue() {
		GtAttr attr = new GtAttr("browse value", GtValue.GT_STRING);
		for (int i = 0; i < currentAFTDList.size(); i++) {
			GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
			attr.addValue(row
					.getSingleValueForAttr("device path"));
		}
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		GtAttr base = new GtAttr("aftd", new GtValue(al));
		getPanel().setAttr("aftd.browse value", base);
	}

	/**
	 * Check if Storage Node page is specified incorrectly.
	 * 
	 * @return true, if storage Node page is not specified correctly.
	 */
	private boolean isAFTDStNodePageInvalid() {
		boolean isInvalid = false;

		// A storage node is always required. With a network path, the path is required, and an NFS
		// path needs only a user while other shares need a user and password. Local use needs a
		// path only in manual mode.
		if (!isStorageNodeSpecified()) {
			isInvalid = true;
		} else {
			if (useNetworkPath()) {
				if (!isNetworkPathSpecified()) {
					isInvalid = true;
				} else {
					if (isNFSPathSpecified()) {
						if (!isUsernameSpecified())
							isInvalid = true;
					} else if (!isUsernameAndPasswordSpecified())
						isInvalid = true;
				}
			} else if (useManualDevicePath() && !isManualPathSpecified())
				isInvalid = true;
		}
		return isInvalid;

	}

	/**
	 * Check if storage node specified.
	 * 
	 * @return true, if storage node specified.
	 */
	private boolean isStorageNodeSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.storage_node",
				"storage_node") == null)
			return false;
		return true;
	}

	/**
	 * @return true, if manual path should be specified
	 */
	private boolean useManualDevicePath() {
		// The browse radio value differs between isNW80 and older servers.
		if (getPanel().isRadioSelectedInPanel(
				"browse or manual",
				isNW80 ? NetWorkerConstants.GTV_BROWSE_AFTD
						: NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80))
			return false;
		return true;
	}

	/**
	 * Check if manual path specified.
	 * 
	 * @return true, if manual path specified.
	 */
	private boolean isManualPathSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.manual path",
				"manual path") == null)
			return false;
		return true;
	}

	/**
	 * Check if remote user name and password specified.
	 * 
	 * @return true, if remote user name and password specified.
	 */
	private boolean isUsernameAndPasswordSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.remote user",
				"remote user") != null
				&& getPanel().getStringValueForAttrInPanel(
						"aftd.password",
						"password") != null)
			return true;
		return false;
	}

	/**
	 * Check if remote username specified.
	 * 
	 * @return true, if remote username specified.
	 */
	private boolean isUsernameSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.remote user",
				"remote user") == null)
			return false;
		return true;
	}

	/**
	 * Check if network share path specified.
	 * 
	 * @return true, if network share path specified.
	 */
	private boolean isNetworkPathSpecified() {
		if (getPanel().getStringValueForAttrInPanel(
				"aftd.aftd network path",
				"aftd network path") == null)
			return false;
		return true;
	}
	
	private boolean isNFSPath(String path) {

		// if path is null then its not NFS
		if (path == null)
			return false;
		
		int colonIndex = path.indexOf(":");
		int slashIndex = path.indexOf('/');

		// NFS form is recognised only when isNW81 is set and the path is not a UNC share. It must
		// be "host:" with the colon last and no slash, or have a colon before the first slash. For
		// example "nas:/export/aftd" has the colon at 3 and the slash at 4, so it is NFS; "C:\dir"
		// and ":/x" are not.
		if (isNW81 && !path.startsWith("\\\\")) {
			if ((colonIndex > 0 && slashIndex < 0 && colonIndex == path.length() - 1)
					|| (colonIndex > 0 && slashIndex > 0 && colonIndex < slashIndex))
				return true;
		}
		return false;
	}

	/**
	 * Check if the path specified for network share is of NFS type.
	 * 
	 * @return true, if the path specified for network share is of NFS type
	 */
	private boolean isNFSPathSpecified() {
		String path = getPanel().getStringValueForAttrInPanel(
				"aftd.aftd network path",
				"aftd network path");

		return isNFSPath(path);
	}

	/**
	 * Process Storage Node page.
	 */
	public void processAFTDStNodePage(boolean clearDevices, boolean snChanged) {
		if (clearDevices) {
			// Devices are rebuilt only when the user has come back from a later page, because they
			// were made for the previous storage node.
			if (wizard.getFurthestPage() != wizard.getCurrentPage())
				clearAFTDDevices(true);
		}

		if (snChanged) {
			String hostname = getPanel().getStringValueForAttrInPanel(
					"aftd.storage_node",
					"storage_node");
			boolean dedicatedValue = dedicatedStorageNodes.contains(hostname);
			GtAttr attr = new GtAttr("aftd dedicated snode",
					new GtValue(dedicatedValue));
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			GtAttr base = new GtAttr("aftd", new GtValue(
					al));
			getPanel().setAttr("aftd.aftd dedicated snode",
					base);
			
			// The dedicated flag is locked when there is no default storage node or when the
			// chosen host is the default.
			updateComponentReadOnlyState(
					currentAFTDList.defaultStorageNodeName == null
							|| currentAFTDList.defaultStorageNodeName
									.equals(hostname),
					"aftd.aftd dedicated snode");
		}
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

		if (isAFTDStNodePageInvalid())
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Show Storage Node page.
	 * 
	 * @throws Exception the exception
	 */
	public void showAFTDStNodePage() throws Exception {
		// The storage node domain and default are set only on the first visit, so later visits
		// keep the user's choice.
		if (!loadedAFTDSNDomain) { // must be loaded once
			if (storageNodes.size() == 0)
				throw new Exception(
						I18N.JI18N(88376, "There are no defined storage nodes on this server."));

			loadedAFTDSNDomain = true;
			setExistingSNodeDomain("aftd.storage_node");

			GtAttrList al = new GtAttrList();
			// The default storage node is preferred; otherwise the first known storage node is
			// used.
			if (currentAFTDList.defaultStorageNodeName == null)
				al.addAttr(new GtAttr("storage_node",
						storageNodes.valueAt(0)));
			else
				al.addAttr(new GtAttr("storage_node",
						new GtValue(currentAFTDList.defaultStorageNodeName)));

			GtAttr base = new GtAttr("aftd",
					new GtValue(al));

			getPanel().setAttr("aftd.storage_node", base);
		}
	}

	/**
	 * Make manual AFTD devices (Browse Path page).
	 * 
	 * @exception Exception
	 */
	public void makeManualAFTDDevices() throws Exception {

		// The list is built only once, so coming back to this page keeps the edits until
		// clearAFTDDevices empties it.
		if (currentAFTDList.size() != 0)
			return;

		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"aftd.manual path",
				"manual path");
		if (vl != null)
			for (int i = 0; i < vl.size(); i++) {
				String path = vl.valueAt(i).getStringValue();
				// The name keeps the path as typed, before the share prefix is added.
				String name = path;
				if (useNetworkPath()) {
					String share = getShareName();
					String manPathSep = "/";
					
					// The separator follows the share, e.g. share "\\host\share" with path "dev1"
					// gives "\\host\share\dev1", and "nas:/export" with "aftd1" gives
					// "nas:/export/aftd1".
					if (share.indexOf('\\') >= 0)
						manPathSep = "\\";
					if (!path.startsWith(manPathSep)) 
						path = manPathSep + path;	
					
					path = share + path;
				}
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("device_name",
						new GtValue(name)));
				al.addAttr(new GtAttr("device path",
						new GtValue(path)));
				currentAFTDList.addDevice(al);
			}
	}

	/**
	 * Returns {@code true} if AFTD browse page is invalid.
	 * @return {@code true} if AFTD browse page is invalid
	 */
	public boolean isAFTDBrowsePageInvalid() {
		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"aftd.browse path",
				"browse path");
		return (vl == null || vl.size() == 0);
	}

	/**
	 * Process AFTD Browse page.
	 * 
	 * @param e
	 *            the action event
	 */
	public void processAFTDBrowsePage(GtActionEvent e) {
		loadAFTDTree(e);

		if (!e.isCanceled()) {
			wizard.setPageComment(
					9,
					useNetworkPath() ? NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_REMOTE_COMMENT
							: NetWorkerConstants.GTA_DEVWIZ_PAGE_AFTD_BROWSE_COMMENT);

			wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
			if (isAFTDBrowsePageInvalid())
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			else
				wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}

	/**
	 * Show AFTD pools page.
	 */
	public void showAFTDPoolsPage() {
		GtValueList vl = currentAFTDList.getFilteredModel(false, 
				"object_type", new GtValue(
				"device"));
		GtAttr attr = currentAFTDList.getTableAttr(vl,
				"aftd pools table", false);
		currentAFTDList.refreshTable(attr, null,
				"aftd.aftd pools table",
				"aftd pools table");
	}

	/**
	 * Process AFTD pools page.
	 */
	public void processAFTDPoolsPage() {
		boolean disable = false;
		// Next stays disabled while any row marked for labeling lacks a pool name.
		for (GtValue value : currentAFTDList) {
			GtAttrList al = value.getAttrListValue();
			GtValue shouldPoolBeLabeled = al
					.getSingleValueForAttr("pools label");
			if (shouldPoolBeLabeled != null && shouldPoolBeLabeled.getBooleanValue()) {
				GtValue poolName = al
						.getSingleValueForAttr("pool_name");
				if (poolName == null || poolName.getStringValue().isEmpty()) {
					disable = true;
					break;
				}
			}
		}

		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (disable)
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Ensures that those pools which were chosen as labeled pools are enabled,
	 * asking the user whether disabled pools should be enabled.
	 * 
	 * @return true if all pools are enabled or marked to be enabled
	 * @throws Exception
	 */
	private boolean ensureAFTDPoolsAreEnabledForLabeling() throws Exception {
		boolean allGood = true;
		// Rows without a pool name are skipped. The check stops at the first pool the user
		// declines to enable.
		for (GtValue value : currentAFTDList) {
			GtAttrList al = value.getAttrListValue();
			GtValue shouldPoolBeLabeled = al
					.getSingleValueForAttr("pools label");
			GtValue poolName = al
					.getSingleValueForAttr("pool_name");
			if (poolName != null
					&& !isPoolEnabled(poolName.getStringValue(), shouldPoolBeLabeled)) {
				allGood = false;
				break;
			}
		}
		return allGood;
	}

	private boolean ensureDataDomainPoolsAreEnabledForLabeling() {
		boolean allGood = true;
		GtValue val = getPanel().getValueForAttrInPanel(
				"ddomain.use pools",
				"use pools");
		// Pools are checked only when "use pools" is checked.
		if (val == null || !val.getBooleanValue()) {
			return allGood;
		}
		GtValueList vl = getPanel().getValueListForAttrInPanel(
				"ddomain.device pools",
				"device pools");
		if (vl == null) {
			return allGood;
		}
		for (GtValue value : vl) {
			val = value.getAttrListValue()
					.getSingleValueForAttr("pool_name");
			String poolName = val.getStringValue();
			GtValue shouldPoolBeLabeled = value.getAttrListValue()
					.getSingleValueForAttr("pools label");
			if (!isPoolEnabled(poolName, shouldPoolBeLabeled)) {
				allGood = false;
				break;
			}
		}
		return allGood;
	}

	/**
	 * Makes sure the pool is enabled if the labeling option is true This leverages
	 * a question dialog and user input
	 * 
	 * @param poolName
	 *            name of the pool
	 * @param shouldPoolBeLabeled
	 *            true if the pool is being used for labeling otherwise false
	 * @return true if no change needed on pools or if the pool is enabled and
	 *         user voted for enabling it in case pool was disabled
	 */
	private boolean isPoolEnabled(String poolName, GtValue shouldPoolBeLabeled) {
		boolean allGood = false;
		// When the pool is not used for labeling it is dropped from the set, so a pool the user
		// accepted earlier is not enabled after the option is turned off.
		if (shouldPoolBeLabeled != null && shouldPoolBeLabeled.getBooleanValue()) {
			// A pool the user already agreed to enable is not asked about again; a declined pool
			// is asked about again on the next check.
			if (poolsToBeEnabled.contains(poolName)) {
				allGood = true;
			} else {
				GtAttrList pal = getPool(poolName);
				// Only a pool whose "enabled" value is "No" triggers the question; an unknown pool
				// counts as enabled.
				if (pal != null
						&& pal.getSingleValueForAttr(
								"enabled").equals(
								new GtValue("No"))) {
					String[] buttons = { GwtDialog.YES_BUTTON, GwtDialog.NO_BUTTON };
					Object[] arguments = { poolName };
					String question = GstMessageFormat.format(QUESTION_ENABLE_POOL,
							arguments);
					if (askUser(question, buttons, GwtDialog.YES_BUTTON).equals(
							GwtDialog.YES_BUTTON)) {
						poolsToBeEnabled.add(poolName);
						allGood = true;
					} else {
						poolsToBeEnabled.remove(poolName);
					}
				} else {
					allGood = true;
				}
			}
		} else {
			// if no pools need to be labeled or label option is false make sure none is
			// going to be enabled
			poolsToBeEnabled.remove(poolName);
			allGood = true;
		}
		return allGood;
	}

	private String askUser(String question, String[] buttons,
			String defaultButton) {

		GwtDialog dialog = new GwtDialog(getServiceProvider(),
				I18N.JI18N(17170, "Question"), true, question, buttons, buttons, null,
				defaultButton, null, (GtObject) GwtDialog.messageDialogMeta
						.clone(), null);

		dialog.show();
		return (dialog.getResult());
	}

	/**
	 * Process AFTD config page.
	 */
	public void processAFTDConfigPage() {
		boolean disable = false;
		TreeSet<String> devices = new TreeSet<String>();

		// Next is disabled at the first row whose name is empty, still the placeholder, repeated
		// within the wizard, or already used by any existing device. All comparisons are exact and
		// case-sensitive.
		for (int i = 0; i < currentAFTDList.size(); i++) {
			GtAttrList al = currentAFTDList.valueAt(i).getAttrListValue();
			GtValue val = al
					.getSingleValueForAttr("device_name");
			if (val == null || val.getStringValue() == null
					|| val.getStringValue().equals("")) {
				disable = true;
				break;
			} else {
				String name = val.getStringValue();
				if (name.equals(DEFAULT_DEVICE_NAME)) {
					disable = true;
					break;
				}
				if (devices.contains(name)) {
					disable = true;
					break;
				}
				devices.add(name);
				if (containsName(existingAFTDDevices, name)
						|| containsName(existingDDDevices, name)
						|| containsName(existingCTDevices, name)
						|| containsName(existingOtherDevices, name)) {
					disable = true;
					break;
				}
			}
		}

		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

		if (disable)
			wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

	/**
	 * Return true if existing devices list contains name.
	 * 
	 * @param gtValueList
	 *            the existing devices list.
	 * @param name
	 *            the name.
	 * @return true, if the existing devices list contains name.
	 */
	private boolean containsName(GtValueList gtValueList, String name) {
		// A null list counts as empty.
		if (gtValueList != null)
			for (GtValue value : gtValueList) {
				GtAttrList eal = value.getAttrListValue();
				if (eal
						.getSingleValueForAttr("name")
						.getStringValue().equals(name))
					return true;
			}
		return false;
	}

	/**
	 * Show AFTD config page.
	 */
	public void showAFTDConfigPage() {
		currentAFTDList.refreshTable(null,
				"aftd.aftd config table",
				"aftd config table", false);
	}

	/**
	 * selectAFTDConfigTable. Set config fields when current AFTD changes.
	 */
	public void selectAFTDConfigTable() {
		// Panel updates made by this class raise selection events, and these must not reload the
		// fields mid-update.
		if (updatingField)
			return;
		selectingInTable = true;
		GtAttr attr = getPanel().getSelection(
				"aftd.aftd config table");
		if (attr == null) {
			getPanel().setAttr(
					"aftd.device_name",
					new GtAttr("name",
							GtValue.GT_STRING));
			getPanel()
					.setAttr(
							"aftd.comment",
							new GtAttr("comment",
									GtValue.GT_STRING));
		} else {

			// A copy is shown so editing the fields does not change the table row directly;
			// changes reach the row only through handleAFTDConfigDataChanged.
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue()
					.getSingleValueForAttr("aftd config table")
					.getAttrListValue().makeCopy();
			GtAttr base = new GtAttr("aftd", new GtValue(al));
			getPanel().setAttr("aftd.device_name", base);
			getPanel().setAttr("aftd.comment", base);
			getPanel().setAttr("aftd.device path", base);
			getPanel().setAttr("aftd.client direct", base);
			getPanel().setAttr("aftd.max sessions", base);
			getPanel().setAttr("aftd.target sessions", base);
		}

		selectingInTable = false;
	}

	/**
	 * Handle config data change (from user).
	 * 
	 * @param changedAttribute
	 *            the changed attribute
	 */
	public void handleAFTDConfigDataChanged(String changedAttribute) {
		// Field writes made by selectAFTDConfigTable must not be copied back into the rows, or
		// loading a selection would overwrite the rows it came from.
		if (selectingInTable)
			return;
		boolean prevUpdatingField = updatingField;
		updatingField = true;

		GtAttr selection = getPanel().getSelection(
				"aftd.aftd config table");
		if (selection == null || selection.getValueList() == null
				|| selection.getValueList().size() == 0) {
			// The flag is restored on every exit path, not cleared, so calls nested inside another
			// update keep it set.
			updatingField = prevUpdatingField;
			return;
		}
		// The change is applied to every selected row, matched to the device list by hidden_id, so
		// one edit updates a multi-row selection.
		GtValueList vlSelection = selection.getValueList().valueAt(0)
				.getAttrListValue().getValueListForAttr(
						"aftd config table");

		for (int i = 0; i < vlSelection.size(); i++) {
			GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
			int id = al.getSingleValueForAttr("hidden_id")
					.getIntValue();

			for (int j = 0; j < currentAFTDList.size(); j++) {
				al = currentAFTDList.valueAt(j).getAttrListValue();
				if (id == al.getSingleValueForAttr("hidden_id")
						.getIntValue()) {
					if (changedAttribute
							.equals("aftd.comment"))
						updateRowData(al, "aftd.comment",
								"comment");
					else if (changedAttribute
							.equals("aftd.target sessions"))
						updateRowData(al, "aftd.target sessions",
								"target sessions");
					else if (changedAttribute
							.equals("aftd.max sessions"))
						updateRowData(al, "aftd.max sessions",
								"max sessions");
					else if (changedAttribute
							.equals("aftd.device_name"))
						updateRowData(al, "aftd.device_name",
								"device_name");
					else if (changedAttribute
							.equals("aftd.client direct"))
						updateRowData(al, "aftd.client direct",
								"client direct");
				}
			}
		}

		// The table is refreshed while updatingField is still set, so the selection events it
		// raises are ignored by selectAFTDConfigTable.
		currentAFTDList.refreshTable(null,
				"aftd.aftd config table",
				"aftd config table", false);

		updatingField = prevUpdatingField;
	}

	public void closeRemoteAgentConnection() {
		if (remoteCommApi != null) {
			remoteCommApi.closeConnection();
			// Nulled so later calls do nothing.
			remoteCommApi = null;
		}
	}

	public void clearAFTDDevices(boolean clearAll) {
		// A full clear also drops the remote connection, the loaded tree, the filesystem and the
		// browse values. A partial clear only empties the device rows.
		if (clearAll) {
			closeRemoteAgentConnection();
			loadedAFTDTree = false;
			filesystem = null;
		}
		noLablingNeeded = false;
		currentAFTDList.clear();

		// The furthest page is reset so the wizard cannot skip ahead to pages built from the old
		// devices.
		wizard.setFurthestPage(wizard.getCurrentPage());
		setWizardPageMap();

		// The pools table gets an empty list so no rows from the previous devices stay visible.
		GtAttr attr = currentAFTDList.getTableAttr(new GtValueList(),
				"aftd pools table", false);
		currentAFTDList.refreshTable(attr, null,
				"aftd.aftd pools table",
				"aftd pools table");

		currentAFTDList.refreshTable(null,
				"aftd.aftd config table",
				"aftd config table", false);

		if (clearAll)
			updateAFTDBrowseValue();
	}

    ////////////////////////////////////////////////////////////////////////////////
    //////////////////// Allow users to browse AFTD devices. ///////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void processAFTDReviewPage() {

        // Actions are rebuilt from scratch each time the review page is processed, so revisiting
        // it does not queue duplicates.
        actionFactory.clearWizardActions();

        // If "Browse" is selected, then create new folders from the tree.
        if (getPanel()
                .isRadioSelectedInPanel("browse or manual",
                                        isNW80 ? NetWorkerConstants.GTV_BROWSE_AFTD : NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80)) {

            TreeSet<String> newPaths = new TreeSet<String>();
            GtAttrList row;
            int i;

            // Put all the affected new paths into a TreeSet, so we can iterate thru them in
            // ascending order
            // of path name. Because we are creating Actions as we go thru this loop, the order
            // of Action execution follows the tree path name.
            for (i = 0; i < currentAFTDList.size(); i++) {
                row = currentAFTDList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("new folder")) {
                    newPaths.add(row.getSingleValueForAttr("device path").getStringValue());
                }
            }

            Iterator<String> it = newPaths.iterator();
            int count = 0;

            while (it.hasNext()) {
                String np = it.next();
                // Priorities count down from the number of new paths. For "/a", "/a/b" and
                // "/a/b/c" they are 3, 2 and 1, so getPriority gives 703, 702 and 701 in ascending
                // path order. A parent path always sorts before its children, because a prefix
                // sorts first.
                MakeAFTDDeviceDirectoriesAction action = new MakeAFTDDeviceDirectoriesAction(np, newPaths.size() - count++);
                actionFactory.addWizardAction(action);
            }
        }

        // First create the action to add devices to the config.
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();

            WizardResourceAction action = new AddAFTDAction();
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        createAFTDModifyStorageNodeActionIfNecessary();

        // Enable each pool that is marked to be enabled
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
            // pool_name is optional here; a row without it enables no pool.
            if (row.getSingleValueForAttr("pool_name") != null) {
                String poolName = row.getSingleValueForAttr("pool_name").getStringValue();
                createEnablePoolAction(poolName);
            }
        }

        // Next check to see if we need to label new devices with pools.
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();

            RemoteAgentWizardInteractionApi.WizardAction action = null;
            String deviceName = row.getSingleValueForAttr("device_name").getStringValue();

            // Use the full device name.
            deviceName = currentAFTDList.getFullDeviceName(deviceName);

            String type = row.getSingleValueForAttr("object_type").getStringValue();

            // Every row must carry "pools label".
            if (row.getSingleValueForAttr("pools label").getBooleanValue()) {
                if (type.equals("device")) {
                    action = new MountDevicesAction(row);
                } else {
                    // A labeled row that is not of type "device" must carry pool_name.
                    String poolName = row.getSingleValueForAttr("pool_name").getStringValue();
                    action = new LabelDevicesAction(deviceName, poolName);
                }

            } else {
                // Verify devices whose type is neither "device" nor "device unlabeled".
                if (!type.equals("device") && !type.equals("device unlabeled")) {
                    action = new VerifyDeviceAction(deviceName);
                }
            }

            if (action != null) {
                actionFactory.addWizardAction(action);
            }
        }

        wizard.setNextButtonName(CONFIGURE_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

        // Replace the review contents according to the new filesystem layout.

        String results = actionFactory.buildReviewContents();

        GtAttr attr = new GtAttr("review_contents", new GtValue(results));
        getPanel().setAttr("review_contents", attr);
    }

    private void createEnablePoolAction(String poolName) {
        // This works as a plain contains check. An empty poolsToBeEnabled, or a pool not in it,
        // adds no action. It is called once per row, so a pool named by several rows reaches here
        // more than once.
        if (!(poolsToBeEnabled.isEmpty() || !(poolsToBeEnabled.contains(poolName)))) {
            actionFactory.addWizardAction(new EnablePoolAction(poolName));
        }
    }

    public class MakeAFTDDeviceDirectoriesAction extends RemoteAgentWizardInteractionApi.WizardAction {

        String path;
        int priority;

        public MakeAFTDDeviceDirectoriesAction(String path, int priority) {
            this.path = path;
            this.priority = priority;
        }

        @Override
        public String getName() {
            return "mkdir:" + path;
        }

        @Override
        public String getActionTitle() {
            String hostname = DevicesNWNewDeviceWizardAction.this.getPanel()
                    .getStringValueForAttrInPanel("aftd.storage_node", "storage_node");
            Object[] arguments = { hostname };
            return GstMessageFormat.format(I18N.JI18N(79281,
                                                      "Adding new directory on Storage Node {0}"), arguments);
        }

        @Override
        public int getPriority() {
            return 700 + priority; // Keeps directory creation in sorted path order.
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(42245, "New Directory"), path);

            results.append("</table>");
            return results.toString();
        }

        @Override
        public String invokeAction() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("make dir")));

            String tmpPath = path;
            if (DevicesNWNewDeviceWizardAction.this.isNFS) {
                // Strip away the part up to and including ':'
                int index = path.indexOf(':');
                // Only a colon after the first character, with text following it, is stripped.
                // "nfshost:/export/aftd" becomes "/export/aftd", while ":/x" or "nfshost:" are
                // sent unchanged.
                if (index > 0) {
                    if (path.length() > index + 1) {
                        tmpPath = path.substring(index + 1);
                    }
                }
                query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            }
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));
            DevicesNWNewDeviceWizardAction.this.remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = { tmpPath };
            return GstMessageFormat.format(I18N.JI18N(78451,
                                                      "Successfully added directory \"{0}\""), arguments);
        }

        @Override
        public String undo() throws Exception {
            // Undo sends "delete dir" for the same stripped path that invokeAction created.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("delete dir")));

            String tmpPath = path;
            if (DevicesNWNewDeviceWizardAction.this.isNFS) {
                // Strip away the part up to and including ':'
                int index = path.indexOf(':');
                if (index > 0) {
                    if (path.length() > index + 1) {
                        tmpPath = path.substring(index + 1);
                    }
                }
                query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            }
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));
            DevicesNWNewDeviceWizardAction.this.remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = { tmpPath };
            return GstMessageFormat.format(I18N.JI18N(78452,
                                                      "Successfully rolled back \"{0}\""), arguments)
                   + "<BR>";
        }
    }

    public class AddAFTDAction extends WizardResourceAction {

        public AddAFTDAction() {
            super("NSR device", I18N.JI18N(78410, "AFTD"), 500, true, false);
        }

        @Override
        public void setupAction(GtAttrList device) {
            resourceAttrs = new GtAttrList();

            String username = DevicesNWNewDeviceWizardAction.this.getPanel()
                    .getStringValueForAttrInPanel("aftd.remote user", "remote user");
            String password = DevicesNWNewDeviceWizardAction.this.getPanel()
                    .getStringValueForAttrInPanel("aftd.password", "password");

            // The later loops in processAFTDReviewPage read device_name from this same row, so the
            // rename is done on the makeCopy result.
            GtAttr attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");

            GtValue val = attr.getValueList().valueAt(0);
            resourceName = DevicesNWNewDeviceWizardAction.this.currentAFTDList.getFullDeviceName(val.getStringValue());

            // Store the full device name in the resource.
            attr.getValueList().set(0, new GtValue(resourceName));
            resourceAttrs.addAttr(attr);

            resourceAttrs.addAttr(device.getAttr("comment"));

            if (DevicesNWNewDeviceWizardAction.this.isNW80) {
                // Grab a copy of the attribute, but don't change 'device path'!
                GtAttr path = device.getAttr("device path").makeCopy();
                // Values from "client direct", when present, are appended to the device access
                // information list.
                GtAttr client = device.getAttr("client direct");
                if (client != null && client.getValueList() != null) {
                    path.getValueList().merge(client.getValueList());
                }

                path.setName("device access information");
                resourceAttrs.addAttr(path);
            }

            if (username != null) {
                resourceAttrs.addAttr(new GtAttr("remote user", new GtValue(username)));
            }

            if (password != null) {
                resourceAttrs.addAttr(new GtAttr("password", new GtValue(password)));
            }

            // Both names are marked for encryption even when only one credential was given.
            if (username != null || password != null) {
                // Mark the credentials for client-side encryption.
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("remote user", GtValue.GT_ATTRLIST));
                al.addAttr(new GtAttr("password", GtValue.GT_ATTRLIST));
                GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
                resourceMetaAttrs = new GtAttrList();
                resourceMetaAttrs.addAttr(encrMetaAttr);
            }

            // Both session counts must be present in the row. They are read as ints and stored as
            // strings.
            int sess = device.getSingleValueForAttr("target sessions").getIntValue();
            resourceAttrs.addAttr(new GtAttr("target sessions", new GtValue(String.valueOf(sess))));
            sess = device.getSingleValueForAttr("max sessions").getIntValue();
            resourceAttrs.addAttr(new GtAttr("max sessions", new GtValue(String.valueOf(sess))));
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue("adv_file")));

            // The dedicated storage node attribute is written only when NetWorkerUtil.isNW82 is
            // false. addAttrsReviewContents checks the same condition.
            if (!NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                resourceAttrs.addAttr(new GtAttr(
                    "dedicated storage node",
                    new GtValue(device.getSingleValueForAttr("dedicated snode").getBooleanValue() ? "Yes" : "No")));
            }

        }

        @Override
        public void addAttrsReviewContents(StringBuffer results) {

            addReviewItem(results, I18N.JI18N(79279, "AFTD Name"), resourceName);

            GtValue val = resourceAttrs.getSingleValueForAttr("comment");
            if (val != null) {
                addReviewItem(results, I18N.JI18N(16491, "Comment"),
                              val.getStringValue());
            }

            if (DevicesNWNewDeviceWizardAction.this.isNW80) {
                addReviewItem(results, I18N.JI18N(78455,
                                                  "Device Access Information"),
                              resourceAttrs.getValueListForAttr("device access information").valueListToString());
            }

            addReviewItem(results, I18N.JI18N(79274, "Target Sessions"),
                          (resourceAttrs.getSingleValueForAttr("target sessions").getStringValue()));

            addReviewItem(results, I18N.JI18N(79275, "Max Sessions"),
                          resourceAttrs.getSingleValueForAttr("max sessions").getStringValue());

            if (!NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node")
                                      .getStringValue()
                                      .equals("Yes");
                boolean wasDedicated = false;

                // For a name such as "rd=sn1:/data/aftd", the storage node is "sn1", taken between
                // "rd=" and the first colon. Names without the prefix count as not dedicated
                // before.
                if (resourceName.startsWith("rd=")) {
                    int index = resourceName.indexOf(":");
                    if (index > 0) {
                        String name = resourceName.substring(3, index);
                        if (DevicesNWNewDeviceWizardAction.this.dedicatedStorageNodes.contains(name)) {
                            wasDedicated = true;
                        }
                    }
                }
                // The setting is listed only when it differs from the storage node's current
                // dedicated state.
                if (isDedicated != wasDedicated) {
                    addReviewItem(results, I18N.JI18N(81369,
                                                      "Dedicated Storage Node"), (isDedicated ? "Yes" : "No"));
                }
            }

            val = resourceAttrs.getSingleValueForAttr("remote user");
            if (val != null) {
                addReviewItem(results, I18N.JI18N(83279, "Remote User"),
                              val.getStringValue());
            }

            val = resourceAttrs.getSingleValueForAttr("password");
            if (val != null) {
                // The password value is never shown, only a fixed mask.
                addReviewItem(results, I18N.JI18N(16506, "Password"), "********");
            }
        }
    }

    // Check if we can use the remote agent action to talk to an SN.
    protected boolean isRemoteAgentInstalled(String storageNodeName) {
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            GtObjectList res = RemoteAgentWizard.getExecutableList(node, storageNodeName, "List Directory 2");
            // A storage node with no "List Directory 2" executable cannot be browsed.
            if (res == null || res.size() == 0) {
                return false;
            }

            // Look for a remote agent that supports Filesystem backups. With
            // that, we can browse the contents of its filesystem.
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                GtValue val = obj.getAttrList().getSingleValueForAttr("backup type");
                if (val != null) {
                    String backupType = val.getStringValue();
                    if ("Filesystem".equals(backupType)) {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure while querying is treated as no usable remote agent.
            Debug.println(ex);
        }

        return false;
    }

    public void loadAFTDTree(GtActionEvent event) {
        // The tree is loaded once. loadedAFTDTree is set only after the tree is built, so an early
        // return or a failure lets the next event try again.
        if (!loadedAFTDTree) {
            try {
                String hostname = getPanel().getStringValueForAttrInPanel("aftd.storage_node", "storage_node");
                String username = getPanel().getStringValueForAttrInPanel("aftd.remote user", "remote user");
                String password = getPanel().getStringValueForAttrInPanel("aftd.password", "password");
                boolean authenticateRemotely = useNetworkPath();
                String shareName = getShareName();
                // Reset for each attempt, because MakeAFTDDeviceDirectoriesAction reads isNFS
                // later to decide whether to strip the host prefix.
                isNFS = false;

                // With a network path, only load the tree if a share name is supplied.
                if (authenticateRemotely) {
                    // Without a share name nothing is loaded and no connection is made.
                    if (shareName == null) {
                        return;
                    }
                }

                if (isRemoteAgentInstalled(hostname)) {
                    if (authenticateRemotely) {
                        isNFS = isNFSPath(shareName);
                        // A non-NFS share name containing '/' is not opened as a remote share.
                        if (!isNFS) {
                            // Such a share is browsed as a plain path, so the credentials go to
                            // RemoteCommunicationApiImpl instead of opening a share.
                            if (shareName.indexOf('/') >= 0) {
                                authenticateRemotely = false;
                            }
                        }
                    }
                } else {
                    throw new Exception(I18N.JI18N(79280,
                                                   "This storage node does not support remote browsing"));
                }

                wizard.disableWizardButton("new aftd folder");
                wizard.disableWizardButton("remove aftd folder");

                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                // Credentials are passed here only when no share will be opened; otherwise
                // openRemoteShare sends them.
                remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(),
                                                               hostname,
                                                               "nsrfsra",
                                                               authenticateRemotely ? null : username,
                                                               authenticateRemotely ? null : password);

                // Set the session authentication server for the remote agent.
                remoteCommApi.setAuthServerName(RemoteAgentUtil.getAuthServerName(node.getServiceProvider(),
                                                                                  node.getServer(),
                                                                                  hostname));

                if (authenticateRemotely) {
                    // Open a share corresponding to the user & password, so that we can
                    // now treat the path like a normal Unix/NT path name.
                    openRemoteShare();
                    // In network-path mode the tree root is named "host:share", built after the
                    // share is open.
                    hostname += (":" + shareName);
                }

                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(hostname)));
                al.addAttr(new GtAttr("object_type", new GtValue("st node")));
                GtValueList vl = listAFTDDirectory(null);
                if (vl != null) {
                    GtAttr children = new GtAttr("children", GtValue.GT_ATTRLIST);
                    children.addValueList(vl);
                    al.addAttr(children);
                }
                GtAttr attr = new GtAttr("browse path", new GtValue(al));

                al = new GtAttrList();
                al.addAttr(attr);
                GtAttr base = new GtAttr("aftd", new GtValue(al));
                loadedAFTDTree = true;
                getPanel().setAttr("aftd.browse path", base);

            } catch (Exception e) {
                // Make sure the remote agent connection gets closed.
                closeRemoteAgentConnection();
                // After the connection is closed, the error is shown and the wizard returns to the
                // storage node page. The event is then cancelled so the wizard does not move on.
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                processAFTDStNodePage(false, false);
                event.cancelEvent();
            }
        }
    }

    // Opens the network share on the storage node with the credentials from the panel.
    public void openRemoteShare() throws Exception {

        String path = getShareName();

        // An NFS share given as just "host:" (its first colon is the last character) is sent as
        // "host:/".
        if (isNFS && path.indexOf(":") == path.length() - 1) {
            path = new String(getShareName()) + "/";
        }

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("open remote share")));

        String user = getPanel().getStringValueForAttrInPanel("aftd.remote user", "remote user");
        String password = getPanel().getStringValueForAttrInPanel("aftd.password", "password");

        if (isNFS) {
            query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            // An absent NFS password is sent as an empty string. The user is not defaulted and
            // must be non-null for the isEmpty check below.
            if (password == null) {
                password = "";
            }
        }

        query.addAttr(new GtAttr("remote user", new GtValue(user)));
        query.addAttr(new GtAttr("password", new GtValue(password)));
        query.addAttr(new GtAttr("dir", new GtValue(path)));

        // Encrypt attributes before sending out.
        GtAttrList encrAttr = new GtAttrList();
        // Only non-empty credentials are listed for encryption. With both empty, no encryption
        // meta attributes are added.
        if (!user.isEmpty()) {
            encrAttr.addAttr(new GtAttr("remote user", GtValue.GT_STRING));
        }
        if (!password.isEmpty()) {
            encrAttr.addAttr(new GtAttr("password", GtValue.GT_STRING));
        }

        if (!encrAttr.isEmpty()) {
            GtAttr clientEncrMetaAttr = new GtAttr("client_encr", new GtValue(encrAttr));
            // The same list marks the attributes for both client and server encryption.
            GtAttr serverEncrMetaAttr = new GtAttr("server_encr", new GtValue(encrAttr));

            query.addMetaAttr(clientEncrMetaAttr);
            query.addMetaAttr(serverEncrMetaAttr);
        }

        remoteCommApi.sendRemoteAgentMessage(query);
    }
	
	 /**
     *  Get an list of all the directories given the path
     *
     *  if no path list them all the drives on the system
     */
    public GtValueList listAFTDDirectory(List<Object> pathComponents)
            throws Exception {
        // remote op
        GtObject query = new GtObject();
        GtValueList filesAtRoot = null;

        query.addAttr(new GtAttr("message type", new GtValue("list files")));

        // NW 8.0 asks the agent for device serials, so entries may come back as "device".
        // Otherwise it asks for volume headers ("volhdr").
        if (isNW80 == true) {
            query.addAttr(new GtAttr("check dev serial", new GtValue(true)));
        } else {
            query.addAttr(new GtAttr("check volhdr", new GtValue(true)));
        }

       // With no components the path stays "", so listed entries are matched as separator plus
       // name, for example "/aftd1".
       String path = "";
       StringBuilder sPath = new StringBuilder("");

       boolean isFSTab = false;

        // When a network path is used, the path starts with the share name
        if (useNetworkPath() == true) {
            String np = getShareName();

            // The filesystem is decided once. A share containing a backslash means windows,
            // anything else unix, and a later agent reply cannot change it.
            if (filesystem == null) {
                // if the slash is a \ file sep is windows;
                filesystem = (np.indexOf('\\') >= 0) ? "windows" : "unix";
            }

            // if the path is null, create a path, as if we are at the top of a windows tree
            if (pathComponents == null) {
                pathComponents = new GtArrayList();
            }

            GtAttrList al = new GtAttrList();

            al.addAttr(new GtAttr("name", new GtValue(np)));

            // This inserts into the caller's list, so a non-null list passed in comes back with
            // the share as its first component.
            pathComponents.add(0, new GtValue(al));
        }

        // If pathComponents is null, suppress '/' & list fstab.
        if (pathComponents != null) {
            // concatenate the parts of the path
            for (int i = 0; i < pathComponents.size(); i++) {
                GtValue val = (GtValue) pathComponents.get(i);
                String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();

                // A separator goes before every component but the first. The first gets one only
                // on unix, not NFS, and when it does not already start with one. So "usr","local"
                // gives "/usr/local", "/" alone gives "/" rather than "//", and "C:","data" on
                // windows gives "C:\data".
                if ((i != 0) || (filesystem.equals("unix") && !isNFS && !name.startsWith(getPathSep()))) {
                    sPath.append(getPathSep());
                }

                sPath.append(name);
            }

            path = sPath.toString();
            String tmpPath = path;
            
            // use special path cleaning for NFS share, before sending to agent
            if (isNFS) {
                int index = path.indexOf(":");

                // Drops the "host:" prefix of an NFS path, so "server:/export/x" is sent as
                // "/export/x". A leading colon, or nothing after the colon, leaves the path
                // unchanged.
                if ((index > 0) && (path.length() > (index + 1))) {
                    tmpPath = path.substring(index + 1);
                }
                
                query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            }
            
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));
        } else {
            // No path and no known filesystem yet: ask for the mounted filesystems
            if (filesystem == null) {
                query.addAttr(new GtAttr("list fstab", GtValue.GT_STRING));
                isFSTab = true;
            }
        }

        GtObjectList res = null;

        try {
            // add valid object types that can how up in this listing.
            GtArrayList<String> types = new GtArrayList();

            types.addElement("disk");
            types.addElement("system volume");
            types.addElement("dir");
            types.addElement("file");
            types.addElement("volhdr");
            types.addElement("device"); // used if check dev serial is set

            // Only these object types are asked for in the agent reply.
            res = remoteCommApi.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            throw e;
        }

        // Determine if the remote file system uses a unix-like file system or
        // a windows file system.
        if (filesystem == null) {
            // Only the first result's "filesystem type" is read, and only while the filesystem is
            // still unknown.
            if ((res != null) && (res.size() > 0)) {
                filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
            }
        }

        // if this is a unix filesystem and no source was specified, then we also need
        // the listing of the root directory
        if ((isFSTab == true) && (filesystem.equals("unix"))) {
            GtArrayList v = new GtArrayList();
            GtAttrList al = new GtAttrList();

            al.addAttr(new GtAttr("name", new GtValue(getPathSep())));
            v.add(new GtValue(al));

            // The recursive call passes a non-null list, so isFSTab is false there and the
            // recursion stops after one level.
            filesAtRoot = listAFTDDirectory(v);
        }

        // process results from Remote agent into a value list
        GtValueList vl = RemoteFilesystemUtil.postProcessDirectoryListing(res, (filesystem.equals("unix")), isFSTab,
                                                                          true, getPathSep(), filesAtRoot);

       	//now tag the devices as being aftd devices or not and possibly used.
        if (vl != null) {
        	
			final String snvalue = "aftd.storage_node";
			final String storageNode = "storage_node";
			String hostname = getPanel().getStringValueForAttrInPanel(snvalue, storageNode);
			for(int i=0; i < vl.size(); i++) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				String type = al.getSingleValueForAttr("object_type").getStringValue();
				if(type.equals("dir") || type.equals("volhdr")) {
					String fullPath = path + getPathSep() + al.getSingleValueForAttr("name").getStringValue();

		        	// Check the full device name in case the user has
		            // changed the storage node.
		            // If the hostname is different then the path of the aftd device may
		            // include the actual storage node in the path.
		            if ((currentAFTDList.defaultStorageNodeName == null) ||
	        			(!hostname.equals(currentAFTDList.defaultStorageNodeName)) )
		            {
		            	// For non-default storage nodes, the full aftd device name must start with rd=<snodename>:<device_path>
		            	// for the correct check below. So insert it.
		            	fullPath = "rd=" + hostname + ":" + fullPath;
		            }
					
					//does the directory exists in the list of all aftd devices?
					for(int j=0; j < existingAFTDDevices.size(); j++) {
						GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
						if(eal.getSingleValueForAttr("name").getStringValue().equals(fullPath)) {
							//well, this is an aftd device, so mark this one
							al.addAttr(new GtAttr("object_type", new GtValue("device")));
							break;
						}
					}
				} else if(type.equals("device")) {
					// Devices are matched on "path id", not name. A match stays "device" if
					// labeled, or becomes "device unlabeled". Otherwise it is "aftd ours" when its
					// datazone id equals this server's, else "aftd other dz". A device without a
					// path id is left as listed.
					GtValue val = al.getSingleValueForAttr("path id");
					if(val != null) {
						String pathId = val.getStringValue();
						//does this device exists in our list of all devices?
						boolean gotone = false;
						for(int j=0; j < existingAFTDDevices.size(); j++) {
							GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
							val = eal.getSingleValueForAttr("path id");
							if(val != null && pathId.equals(val.getStringValue())) {
								gotone = true;
								// A labeled device stays "device", otherwise it is marked unlabeled.
								GtAttr attr = al.getAttr("label");
								al.addAttr(new GtAttr("object_type", new GtValue(attr != null ? "device" : "device unlabeled")));
								break;
							}
						}
						if(!gotone) {
							//well, this device isn't ours aftd, so mark this one
							//is it in our DZ?
							boolean ours = false;
							val = al.getSingleValueForAttr("datazone id");
							if(val != null) {
								String id = getDatazoneID();
								if(id != null && val.getStringValue().equals(id)) {
									ours = true;
								}
							}
							al.addAttr(new GtAttr("object_type", new GtValue(ours ? "aftd ours" : "aftd other dz")));
						}
					}
				}
			}
        }

        return vl;
    }
	
	/**
	 * Unix and an unknown filesystem both use "/".
	 */
	private String getPathSep() {
        if ((filesystem == null) || (filesystem.equals("unix") == true)) {
            return "/";
        } else {
            return "\\";
        }
    }

	
    /**************************************************************
     * Class --- AFTDDataModel
     *
     * This class is used as data model for the table in the
     * add aftd wizard
     **************************************************************/
    public class AFTDDataModel
        extends DeviceDataModel
    {
       public AFTDDataModel() {
            super();

            basename = "aftd";
            getDefaults();
        }

        public void getDefaults() {
            defaultStorageNodeName = getDefaultStorageNodeName();
            // New rows default to the "Default" pool of type "Backup" on the default storage node.
            defaultPoolName = "Default";
	        defaultPoolType = "Backup";
	    }

        /**
         * Get the full device name with storage node prepend
         */
        public String getFullDeviceName(String name) {
        	// The snvalue represents the value of text field
        	final String snvalue = "aftd.storage_node";// "storage node" attribute beloning to the panel "aftd"
        	final String storageNode = "storage_node";// attribute name of the storage node
        	String hostname = getPanel().getStringValueForAttrInPanel(snvalue, storageNode);
        	// wrap an IPv6 address in braces
        	hostname = addBracesIfIPV6Address(hostname);

            // this is a default storage name,
            //	name only has the path to the device
            if ((currentAFTDList.defaultStorageNodeName != null) &&
                (hostname.equals(currentAFTDList.defaultStorageNodeName) == true))
            {
                return name;
            }
            // not default storage node, name has path and storage node name,
            //strip the storage node name and : from beginning of the name then
            //	prepend the user specified storage node name.
            if (name.startsWith("rd=") == true) {
                int i = name.indexOf(":");

                // "rd=" has no colon, so a found colon is always past index 2. "rd=old:/d1" with
                // hostname "new" becomes "rd=new:/d1". A name without a colon is kept whole after
                // the prefix.
                if ((i > "rd=".length() - 1) && (i < name.length())) {
                    name = name.substring((i + 1));
                }
            }

            return "rd=" + hostname + ":" + name;
        }

        /**
         * Finds every row matching the original device path,
         * and updates its device path and device name.
         */
        public void updateDevicePath(String oldPath, String newPath) {
            GtAttrList row;
            GtValue val;
            String curPath, tail, fullName, share;

            for (int i = 0; i < size(); i++) {
                row = valueAt(i).getAttrListValue();
                val = row.getSingleValueForAttr("device path");
                curPath = val.getStringValue();
                
                if (useNetworkPath()) {
                    share = getShareName();
                    if (curPath.startsWith(share)) {
                        curPath = curPath.substring(share.length());
                    }
                }
                
                // The match must end on a path boundary. With oldPath "/data", rows "/data" and
                // "/data/x" match but "/data2" is skipped. A longer row keeps its tail, so newPath
                // "/backup" becomes "/backup/x".
                if (curPath.startsWith(oldPath)) {
                    String rowPath = newPath;
                    if (!curPath.equals(oldPath)) {
                        // Safe only because equal paths were handled above, so curPath is at least
                        // one character longer than oldPath.
                        if (!(curPath.substring(oldPath.length(), oldPath.length() + 1).equals(getPathSep()))) {
                            continue;
                        }
                        tail = curPath.substring(oldPath.length());
                        rowPath = newPath + tail;
                    }
                    // The device name is built before the share is put back, so it never contains
                    // the share name.
                    fullName = getFullDeviceName(rowPath);
                    if (useNetworkPath()) {
                        share = getShareName();
                        rowPath = share + rowPath;
                    }
                    val.setStringValue(rowPath);
                    if (!isNW80) {
                    	val = row.getSingleValueForAttr("device_name");
                    	val.setStringValue(fullName);
                    }
                }
            }
        }

        /** Add an already created device entry to the list.
         */
        public GtAttrList addDevice(GtAttrList al) {
        	// Rows added this way are marked "new folder" whatever object type they had before.
        	al.addAttr(new GtAttr("object_type", new GtValue("new folder")));
        	populateAttrList(al);
        	return al;
        }
        
        public GtAttrList addNewDeviceFromTree(String path, String type) {
        	
            GtAttrList deviceToAdd = new GtAttrList();
            if(isNW80 && useNetworkPath()) {
            	String share = getShareName();
            	path = share + path;
            }
            
            // Add back trailing slash if selected device path is a disk
            if ("disk".equals(type) && path.endsWith(":")) {
            	path += "\\";
            }
            deviceToAdd.addAttr(new GtAttr("device path", new GtValue(path)));
            String deviceName = null;
            // On NW 8.0 the user must type a name. The placeholder stands in until then, and
            // updateDevicePath leaves it alone.
            if(isNW80) {
            	deviceName = DEFAULT_DEVICE_NAME;
            } else {
            	deviceName = getFullDeviceName(path);
            }
            deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(deviceName)));
        	deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
        	populateAttrList(deviceToAdd);
        	return deviceToAdd;
        }
        
        private void populateAttrList(GtAttrList attrList) {
            if(isNW80) {
            	// NW 8.0 rows default to 4 target sessions, other rows to 1. Max sessions is 32
            	// for both.
            	attrList.addAttr(new GtAttr("client direct", GtValue.GT_STRING));
            	attrList.addAttr(new GtAttr("target sessions", new GtValue(4)));
            } else {
            	attrList.addAttr(new GtAttr("target sessions", new GtValue(1)));
            }
            attrList.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
            attrList.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
            attrList.addAttr(new GtAttr("comment", GtValue.GT_STRING));
            attrList.addAttr(new GtAttr("max sessions", new GtValue(32)));
            attrList.addAttr(new GtAttr("pools label", new GtValue(true)));
            attrList.addAttr(new GtAttr("new pool", new GtValue(false)));
            // Each row gets the next hidden_id, so ids stay unique for the life of this action.
            attrList.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            boolean dedicated = false;
            // Dedicated Storage Node state is saved per device
            // get the value and pass it to the GTAList
            final String attrPath = "aftd.aftd dedicated snode"; // path of the field
            final String attrName = "aftd dedicated snode"; // name of the field
            // The dedicated flag is copied from the panel when the row is created. Later panel
            // changes do not alter existing rows.
            GtValue val = getPanel().getValueForAttrInPanel(attrPath, attrName);
        	if(val != null) {
        		if(val.getBooleanValue() == true) {
                	dedicated = true;
                }
        	}
            attrList.addAttr(new GtAttr("dedicated snode", new GtValue(dedicated)));
            
            // Every call adds a row to this model, including calls from addDevice and
            // addNewDeviceFromTree.
            addValue(new GtValue(attrList));
        }
    }
    
    private void addNewPools(HashMap<String, GtAttrList> newPools, HashMap<String, TreeSet<String>> poolToDevList) {
    	//each new pool gets an add pool action and, if it has none, a label template action
    	Iterator<String> newPoolIterator = newPools.keySet().iterator();
    	while(newPoolIterator.hasNext()) {
    		String name = newPoolIterator.next();
    		// Removing the entry here keeps modifyExistingPools from also building a modify action
    		// for a pool that is being created, so this must run before modifyExistingPools on the
    		// same map.
    		TreeSet<String> devList = poolToDevList.remove(name); //we wont need it later.
    		WizardResourceAction action = new AddPoolAction(devList);
    		action.setupAction(newPools.get(name));
    		actionFactory.addWizardAction(action);
    		
    		// A label template action is queued only for new pools that have no label template
    		// yet.
    		if(!hasLabelTemplate(name)) {
    			action = new AddLabelTemplateAction();
    			action.setupAction(newPools.get(name));
    			actionFactory.addWizardAction(action);
    		}
    	}
    }
    
    private void modifyExistingPools(HashMap<String, TreeSet<String>> poolToDevList) {
    	/**
    	  enable each pool, and then modify pool for device membership
    	 */
    	Iterator<String> poolsIterator = poolToDevList.keySet().iterator();
    	
    	while(poolsIterator.hasNext()) {
    		String name = poolsIterator.next();
    		// Pool "Default" gets neither an enable nor a modify action.
    		if(name.equals("Default")) {
    			continue; //the Default pool is left alone
    		}
    		// The enable action is queued before the membership change for the same pool.
    		createEnablePoolAction(name);
    		
    		TreeSet<String> devList = poolToDevList.get(name);
    		WizardResourceAction action = new ModifyPoolAction(devList);
    		GtAttrList al = new GtAttrList();
    		al.addAttr(new GtAttr("name", new GtValue(name)));
    		action.setupAction(al);
    		actionFactory.addWizardAction(action);
    	}
    }
    
    private void createAFTDModifyStorageNodeActionIfNecessary() {
    	if(!NetWorkerUtil.isNW82(getServiceProvider())) {
    		return;
    	}
    	boolean pickExistingNode = getPanel().isRadioSelectedInPanel("sn_radio_pane",
    			NetWorkerConstants.GTA_USE_EXISTING_SN_STR);
    	if(pickExistingNode) {
	    	String sNodeName = getPanel().getStringValueForAttrInPanel("aftd.storage_node", "storage_node");
	    	if(sNodeName == null) {
	    		return;
	    	}
	    	boolean wasDedicated = dedicatedStorageNodes.contains(sNodeName);
	    	boolean newValueForIsDedicated = false;
	    	GtValue bVal = getPanel().getValueForAttrInPanel("aftd.aftd dedicated snode", "aftd dedicated snode");
	    	if(bVal != null) {
	    		if(bVal.getBooleanValue() == true){
	    			newValueForIsDedicated = true;
	    		}
	    	}
	    	//was it previously dedicated? and if so, has it changed? if so, create a modify action
	    	if(wasDedicated != newValueForIsDedicated) {
	    		ModifyStorageNodeAction action = new ModifyStorageNodeAction(sNodeName, newValueForIsDedicated);
	    		actionFactory.addWizardAction(action);
	    	}
	    }
    }

    /**
     * Check for Storage Node "Enabled State" 
     * for AFTD and Non-AFTD(Adv Backup and BoostFs) devices.
     * return true if the Storage Node is Enabled
     * @param e
     * @param hostname
     */
    private boolean isStorageNodeEnabled(GtActionEvent e, String hostname) {
        GtObjectList res = null;
        try {
        	//Create RapResourceNode and invoke Query
        	NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name",new GtValue(hostname)));
            GtAttrList showList= new GtAttrList();
            showList.addAttr(new GtAttr("name",new GtValue("string")));
            showList.addAttr(new GtAttr("enabled",new GtValue("string")));
            // Send Query for Storage Node
            res = node.performRapQuery("NSR Storage Node", query, "networker/query_resources", showList);                         
        } catch (Exception exp) {
        	// A failed query cancels the event and is treated as disabled, so the caller does not
        	// proceed.
        	e.cancelEvent();
        	GwtDialog.exceptionDialog(getServiceProvider(), exp);
        	return false;
        }  
        if ( null != res) {
        	for (int i=0; i<res.size(); ++i) {
        		GtObject obj = res.objectAt(i);
        		if (obj == null) {
        			continue;
        		}
        		GtValue isEnabled = obj.getAttrList().getSingleValueForAttr("enabled");
        		// only "No" counts as disabled
        		if (isEnabled.getStringValue().equals("No")) {
        			return false;
        		}      			
        	}//end for objCnt
        } // end if res != null
        return true;
    }

    /**
     * Show Error dialog to inform user 
     * Storage Node need to be enabled.
     */
    private void showStorageNodeStatusErrorDialog(GtActionEvent e) {
    	//Show alert box and disable 'Next' button to control change page
    	e.cancelEvent();
        // Pinning the furthest page to the current one stops the sidebar from jumping ahead past
        // this check.
        wizard.setFurthestPage(wizard.getCurrentPage());
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        wizard.disableWizardButton(CONFIGURE_BUTTON);
        GwtDialog dialog = new GwtDialog(getServiceProvider(),
                                         I18N.JI18N(146606,"Configuration Error!"),
                                         true,
                                         I18N.JI18N(146607,"Enable the Storage Node to proceed with device configuration."),
                                         GwtDialog.messageDialogButtons,
                                         GwtDialog.messageDialogButtons,
                                         null,
                                         GwtDialog.OK_BUTTON,
                                         null,
                                         null);
        dialog.show();  
    }
    
    /**
     * This function takes an array of strings and validates them
     * to display a warning if 
     * 1. max session is less than target session
     * 2. Session fields are out of range
     * @param attributeNames
     * @param displayErrorDialog
     */
    private void validateTargetAndMaxSessions(String[] attributeNames, boolean 
    		displayErrorDialog){
    	boolean isAttributeValueValid = true;
    	boolean validSessionAttributes = true;
		// Every pass reads the same two panel values, and attributeNames[i] only picks which
		// message is shown. The flags are never reset, so once a value fails, every later pass
		// also disables Next. Next is never re-enabled here.
		for (int i = 0; i < attributeNames.length; i++) {
			GtValue maxSession = null;
			GtValue targetSession = null;
			try {
				maxSession = getPanel().getValueForAttrInPanel(
						"aftd.max sessions",
						"max sessions");
				targetSession = getPanel().getValueForAttrInPanel(
						"aftd.target sessions",
						"target sessions");				
			} catch (NumberFormatException e) {
				isAttributeValueValid = false;
			}
			if (maxSession != null && targetSession != null) {
				if (targetSession.getIntValue() > maxSession.getIntValue()) {
					validSessionAttributes = false;
				}
			}
			if (!isAttributeValueValid || !validSessionAttributes) {
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
				if (displayErrorDialog) {
					if (!validSessionAttributes) {
						GwtDialog.exceptionDialog(
								(getServiceProvider()),
								new Exception(
										I18N.JI18N(159698,
												"Max Sessions cannot have value lesser than Target Sessions. Please modify the input value.")));
					} else if (attributeNames[i]
							.equalsIgnoreCase("aftd.target sessions")) {
						GwtDialog.exceptionDialog(
								(this.getServiceProvider()),
								new Exception(
										I18N.JI18N(164608,
												"Target Sessions is out of the valid range [1 to 1024]. Please modify the input value.")));
					} else if (attributeNames[i]
							.equalsIgnoreCase("aftd.max sessions")) {
						GwtDialog.exceptionDialog(
								this.getServiceProvider(),
								new Exception(
										I18N.JI18N(164609,
												"Max Sessions is out of the valid range [1 to 1024]. Please modify the input value.")));
					}
				}
			}
		}    	
    }
    
    /**
     * Check if Storage Node is enabled
     * @param e
     * @return true or false
     * @throws Exception
     */
    private boolean processStNodeEnabledStateForAFTD(GtActionEvent e) throws Exception {
    	final String srcNode = "aftd.storage_node";// "storage node" attribute beloning to the panel "aftd"
    	final String storageNode = "storage_node";// attribute name of the storage node
    	//Get Storage Node Information from Panel
    	String hostname = getPanel().getStringValueForAttrInPanel(srcNode, storageNode);
    	boolean isEnabled = isStorageNodeEnabled(e,hostname);
    	if (isEnabled) {
    		return true;
    	}
    	//Storage Node Not Enabled Show Error Dialog
    	showStorageNodeStatusErrorDialog(e);
    	return false;
    }
    
    /**
     * Check if Storage Node is enabled
     * @param e
     * @return true or false
     * @throws Exception
     */
    private boolean processStNodeEnabledStateForNonAFTD(GtActionEvent e) throws Exception {
    	// get table selection
    	GtAttr tableAttr = getPanel().getSelection("ddomain.device storage nodes");
    	if (tableAttr == null || tableAttr.getValueList() == null )	{
    		// Nothing selected
    		// return true
    		return true;
    	}
    	
    	// Only the first selected row is checked.
    	GtAttrList snValues = tableAttr.getValueList().valueAt(0).getAttrListValue().
    	getSingleValueForAttr("device storage nodes").getAttrListValue();
    	GtValue snName = snValues.getSingleValueForAttr("storage_node");
    	if (null != snName) {
    		boolean isEnabled = isStorageNodeEnabled(e,snName.getStringValue());
    		if (isEnabled) {
        		return true;
        	}
        	//Storage Node Not Enabled Show Error Dialog
        	showStorageNodeStatusErrorDialog(e);
        	return false;
    	} 
    	return true;
    }

    /**
     * Queries the selected NW Server for the NetWorker client version of the provided
     * CloudBoost Appliance.
     * Returns false and cancels the event when the name is invalid, the version
     * can't be read or the version is unsupported.
     */
    public boolean getCloudBoostApplianceNWClientVersion(GtActionEvent e) {
        String clientName = getCBApplianceFQDN();
        // A null or empty appliance name is reported as invalid and cancels the event.
        if (clientName != null && !(clientName.equalsIgnoreCase(""))) {
        	String ver = NetWorkerUtil.getClientNWVersion((RapResourceNode) getSelection(), clientName);
 
        	//no version found: report it and stop
        	if(ver == null || ver.length() == 0){
        		Debug.println(1, NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_VERSION_CHECK_MESSAGE);
        		GwtDialog.exceptionDialog(getServiceProvider(), new Exception(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_VERSION_CHECK_MESSAGE));
        		e.cancelEvent();
        		return false;
        	}
        	else{
        		// Development builds skip the version check. They also never clear
        		// isOldCBBehavior.
        		if(!ver.contains("fb_cb")&& !ver.contains("nw_9_0_dev") && !ver.startsWith("dev")){
        			//ver has the x.y.z_nnnn format, so only take the first 3 tokens
        			String delimiter = "\\.";
        			//trim, in case there are whitespaces to ensure split is not breaking
        			String[] tokens = ver.trim().split(delimiter);

        			if (tokens.length > 0) {
        				// Major versions 18 and above pass without further checks. Below that, for
        				// example "9.0.1" and "9.1.0" pass while "9.0.0" and "8.2.1" are rejected.
        				if(Integer.parseInt(tokens[0]) < 18) {
        					if ((Integer.parseInt(tokens[0]) >= 9) && (Integer.parseInt(tokens[1]) >= 0 && Integer.parseInt(tokens[2]) >= 1 ) || (Integer.parseInt(tokens[0]) >= 9) && (Integer.parseInt(tokens[1]) >= 1)) {
        						//ok do nothing, we are good
        					} else {
        						wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        						wizard.clearSidebar();
        						Debug.println(1, "The selected CloudBoost Appliance is unsupported for device type \"CloudBoost\".\nPlease create device as type Advanced File Type Device (AFTD) instead.");
        						GwtDialog.exceptionDialog(getServiceProvider(),
        								new Exception(
        										I18N.JI18N(151937,
        										"The selected CloudBoost Appliance is unsupported for device type \"CloudBoost\".\nPlease create device as type Advanced File Type Device (AFTD) instead.")));
        						e.cancelEvent();
        						return false;
        					}
        				}
    
    					Debug.println(1, "CloudBoost Appliance is installed with NW Client version=" + ver);
    
    					// On an NW 9.1.1 server the new CloudBoost behavior is used
    					if(NetWorkerUtil.isNW911(getServiceProvider()))
    						isOldCBBehavior = false;
    				}
    			}
            }
        } else {
            Debug.println(1, "Cannot retrieve the version of the selected CloudBoost Appliance\nsince the CloudBoost Appliance name provided is invalid!");
            GwtDialog.exceptionDialog(getServiceProvider(),
                          new Exception(I18N.JI18N(152745, "Cannot retrieve the version of the selected CloudBoost Appliance\nsince the CloudBoost Appliance name provided is invalid!")));
            e.cancelEvent();
            return false;
        }

        return true;
    }

    /**
     * Builds the NSR device resource for a CloudBoost storage path, including its credentials and
     * session limits.
     */
    public class AddCloudBoostDeviceAction extends WizardResourceAction
    {

        String username;
        String password;

        /**
         * Get action name
         * 
         * @return name of action
         */
        public String getActionName()
        {
            return "CloudBoost Action";
        }

        public AddCloudBoostDeviceAction(String username, String password)
        {
            super("NSR device", I18N.JI18N(151526, "CloudBoost Device"), 500, true, false);
            this.username = username;
            this.password = password;
        }

        @Override
        public void setupAction(GtAttrList device)
        {
            String hostnameFqdn = getSelectedCBStorageNode();
            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue("Cloud Boost")));
            GtAttr attr = device.getAttr("storage path").makeCopy();
            attr.setName("device access information");
            GtValue val = attr.getValueList().valueAt(0);
            String stPath = val.getStringValue();
            // A trailing path separator is dropped first so the prefix rule below sees a clean
            // path. With the old behaviour off, "nw1/" becomes "<appliance fqdn>:base/nw1". A path
            // that already starts with "base/" keeps its prefix unchanged, so it never becomes
            // "base/base/".
            if (stPath.endsWith(getPathSep()))
                stPath = stPath.substring(0, stPath.length() - 1);
            // for release provide the base/ hardcoded
            if (isOldCBBehavior || stPath.startsWith("base/"))
                val.setStringValue(getCBApplianceFQDN() + ":" + stPath);
            else
                val.setStringValue(getCBApplianceFQDN() + ":" + "base/" + stPath);
            resourceAttrs.addAttr(attr);

            // The "name" attribute takes the device_name value, while resourceName applies the
            // same "base/" rule as the access information, e.g. "rd=<storage node fqdn>:base/nw1".
            attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");
            // provide "base/" by default before the cloud storage path

	    if (isOldCBBehavior || stPath.startsWith("base/"))
                this.resourceName = "rd=" +  hostnameFqdn + ":" + stPath;
            else
                this.resourceName = "rd=" + hostnameFqdn + ":" + "base/" + stPath;

            resourceAttrs.addAttr(attr);

            resourceAttrs.addAttr(new GtAttr("cloudboost host fqdn", new GtValue(
                                                                                       getCBApplianceFQDN())));
            resourceAttrs.addAttr(new GtAttr("remote user", new GtValue(username)));
            resourceAttrs.addAttr(new GtAttr("password", new GtValue(password)));
            // New CloudBoost devices always get 10 target sessions and 80 max sessions.
            resourceAttrs.addAttr(new GtAttr("target sessions", new GtValue("10")));
            resourceAttrs.addAttr(new GtAttr("max sessions", new GtValue("80")));

            GtAttrList al = new GtAttrList();
            // The remote user and password are listed under the "client_encr" meta attribute,
            // apart from their values in resourceAttrs.
            al.addAttr(new GtAttr("remote user", GtValue.GT_ATTRLIST));
            al.addAttr(new GtAttr("password", GtValue.GT_ATTRLIST));
            GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
            resourceMetaAttrs = new GtAttrList();
            resourceMetaAttrs.addAttr(encrMetaAttr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(151527, "CloudBoost Device Name"), resourceName);
            addReviewItem(results, I18N.JI18N(78455, "Device Access Information"),
                          resourceAttrs.getSingleValueForAttr(
                                                              "device access information").getStringValue());
            GtValue val = resourceAttrs.getSingleValueForAttr("remote user");
            if (val != null)
                addReviewItem(results, I18N.JI18N(16505, "User Name"), val.getStringValue());

            // The review never shows the password, only a fixed mask.
            val = resourceAttrs.getSingleValueForAttr("password");
            if (val != null)
                addReviewItem(results, I18N.JI18N(16506, "Password"), "********");

            val = resourceAttrs.getSingleValueForAttr("cloudboost host fqdn");
            if (val != null)
            {
                addReviewItem(results, I18N.JI18N(151528, "Hostname(FQDN)"), val.getStringValue());
            }
        }
    }

    /**
     * Adds the new devices to an existing pool's device list.
     */
    public class ModifyCloudBoostPoolAction extends WizardResourceAction
    {

        TreeSet<String> devNames;

        public ModifyCloudBoostPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479, "Pool"), 300, false, true);
            this.devNames = devNames;
        }

        @Override
        public void setupAction(GtAttrList pool)
        {
            // The pool must carry a "name" value, or setupAction fails.
            resourceName = pool.getSingleValueForAttr("name").getStringValue();

            GtAttrList existPool = getPool(resourceName);

            resourceAttrs = new GtAttrList();
            resourceAttrs.addAttr(pool.getAttr("name"));
            if (isCloudBoost())
            {
                resourceAttrs.addAttr(new GtAttr("media type required", new GtValue(
                                                                                          "Cloud Boost")));
            }
            // When no pool with this name exists, only the name and the optional media type are
            // set, and no existing resource is recorded.
            if (existPool != null)
            {
                resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
                GtAttr attr = existPool.getAttr("devices").makeCopy();

                // Only when the existing pool's devices list is empty are member devices taken
                // from the cached device lists. The new names are then appended without a
                // duplicate check, so a name already in the pool's list can appear twice.
                if ((attr.getValueList() == null) || (attr.getValueList().size() == 0))
                {
                    GtValueList otherDevices = null;
                    otherDevices = getDevicesInPool(resourceName, existingDDDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingAFTDDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingCBDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingCTDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                    otherDevices = getDevicesInPool(resourceName, existingOtherDevices);
                    if (otherDevices != null)
                    {
                        attr.addValueList(otherDevices);
                    }
                }

                Iterator<String> it = devNames.iterator();
                while (it.hasNext())
                {
                    attr.addValue(new GtValue(it.next()));
                }
                resourceAttrs.addAttr(attr);

                setExistingResource(existPool);
            }
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(78457, "Pool Name"), resourceName);

            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
            addReviewItem(results, I18N.JI18N(2593, "Devices"),
                          RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(vl));
        }

        /**
         * Never returns null: a null list gives an empty list. A device counts only if it has a
         * "volume name" and its "volume pool" equals poolName exactly.
         */
        public GtValueList getDevicesInPool(String poolName, GtValueList devices)
        {
            GtValueList vl = new GtValueList();

            if (devices == null)
                return vl;
            for (int i = 0; i < devices.size(); i++)
            {
                GtAttrList al = devices.valueAt(i).getAttrListValue();
                GtValue val = al.getSingleValueForAttr("volume name");
                if (val != null)
                {
                    val = al.getSingleValueForAttr("volume pool");
                    if ((val != null) && (poolName.equals(val.getStringValue())))
                    {
                        vl.addValue(al.getSingleValueForAttr("name"));
                    }
                }
            }
            return vl;
        }

    }

    /**
     * Creates a new pool holding the given devices, with a label template derived from the pool
     * name.
     */
    public class AddCloudBoostPoolAction extends WizardResourceAction
    {

        TreeSet<String> devNames;

        public AddCloudBoostPoolAction(TreeSet<String> devNames)
        {
            super("NSR pool", I18N.JI18N(16479, "Pool"), 400, true, true);
            this.devNames = devNames;
        }

        @Override
        public void setupAction(GtAttrList device)
        {
            // pool_name and pool_type are both required on the device attribute list.
            resourceName = device.getSingleValueForAttr("pool_name").getStringValue();
            resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("pool_name").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);

            String poolType = device.getSingleValueForAttr("pool_type").getStringValue();
            attr = new GtAttr("pool type", new GtValue(poolType));
            resourceAttrs.addAttr(attr);
            if (isCloudBoost())
            {
                resourceAttrs.addAttr(new GtAttr("media type required", new GtValue(
                                                                                          "Cloud Boost")));
            }

            // Backup Clone pools are created with index entries turned off.
            if (poolType.equals("Backup Clone"))
            {
                resourceAttrs.addAttr(new GtAttr("store index entries", new GtValue("No")));
            }

            // Every listed punctuation character and all whitespace are removed from the pool
            // name, so "My Pool_1.a" gives the label template "MyPool1a".
            resourceAttrs.addAttr(new GtAttr("label template", new GtValue(
                                                                                 resourceName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", ""))));

            // Device names are added in the TreeSet's sorted order.
            attr = new GtAttr("devices", GtValue.GT_STRING);
            Iterator<String> it = devNames.iterator();
            while (it.hasNext())
            {
                attr.addValue(new GtValue(it.next()));
            }
            resourceAttrs.addAttr(attr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results)
        {
            addReviewItem(results, I18N.JI18N(78457, "Pool Name"), resourceName);
            addReviewItem(results, I18N.JI18N(78458, "Pool Type"),
                          resourceAttrs.getSingleValueForAttr("pool type").getStringValue());
            addReviewItem(results, I18N.JI18N(16700, "Label Template"),
                          resourceAttrs.getSingleValueForAttr("label template").getStringValue());

            GtValueList vl = resourceAttrs.getValueListForAttr("devices");
            addReviewItem(results, I18N.JI18N(2593, "Devices"),
                          RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(vl));
        }
    }

    /**
     * Creates one directory through the remote agent and can roll it back.
     */
    public class MakeCloudBoostDeviceDirectoriesAction extends RemoteAgentWizardInteractionApi.WizardAction {
        String path;
        int priority;

        /**
         * Get action name
         * 
         * @return name of action
         */
        @Override
        public String getName() {
            return "mkdir:" + path;
        }

        public MakeCloudBoostDeviceDirectoriesAction(String path, int priority) {
            this.path = path;
            this.priority = priority;
        }

        @Override
        public String getActionTitle() {
            Object[] arguments = {getCBApplianceFQDN()};
            return GstMessageFormat.format(I18N.JI18N(79281,
                "Adding new directory on Storage Node {0}"), arguments);
        }

        @Override
        public int getPriority() {
            // Each directory action's own priority is added to 700, e.g. priority 2 gives 702.
            return 700 + priority;
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results,
                I18N.JI18N(42245, "New Directory"),
                path);
            results.append("</table>");
            return results.toString();
        }

        @Override
        public String invokeAction() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("make dir")));

            String tmpPath = path;
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));

            remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = {tmpPath};
            return GstMessageFormat.format(
                                           I18N.JI18N(78451, "Successfully added directory \"{0}\""),
                                           arguments);

        }

        /**
         * Rollback sends "delete dir" for the same path that invokeAction created.
         */
        @Override
        public String undo() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("delete dir")));

            String tmpPath = path;
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));

            remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = {tmpPath};
            return GstMessageFormat.format(
                                           I18N.JI18N(78452, "Successfully rolled back \"{0}\""),
                                           arguments)
                                               +"<BR>";
        }
    }

    /**
     * Method to check if DD version is of required version or not.
     * @param host (optional)
     * @param requiredDDVersion
     * @param showErrorMsg
     * @return boolean return true if DD version is of equal or of greater version than
     *         requiredDDVersion, else returns false.
     */
    private boolean isDDOSOfRequiredVersion(String host, String requiredDDVersion, boolean showErrorMsg) {
        // Both a failed version query and a thrown exception return false from the finally block.
        // When shown, the error names an invalid DDOS version. An empty result skips that path and
        // reports a minimum-version failure instead.
        boolean isGetVersion = true;
        boolean isValidVersion = false;
        GtObjectList res = null;
        String version = null;
        try {
            res = callDDCLFunction(null, null, "ddsm/get_version");
            if (res != null && res.size() > 0) {
                version = res.objectAt(0).getAttrList().getSingleValueForAttr("dd_sys_ver").getStringValue();
                Debug.println(1, "The DD OS version selected for device creation is: " + version +
                              " and required DD OS version is: " + requiredDDVersion);
                if (version != null) {
                    // An equal version still passes, because both strings are equal whichever one
                    // is returned as greater.
                    if ((NetWorkerUtil.findGreaterVersionBetween(version, requiredDDVersion)).equals(version)) {
                        isValidVersion = true;
                    }
                } else {
                    isGetVersion = false;
                }
            }
        } catch (Exception e) {
            isGetVersion = false;
            e.printStackTrace();
        } finally {
            if (!isGetVersion) {
                if (showErrorMsg) {
                    GwtDialog.exceptionDialog(getServiceProvider(), new Exception(
                                                                                  NetWorkerConstants.GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_INVALID_DDOS_VERSION_ERROR));
                }
                return isGetVersion;
            }
        }
        if (!isValidVersion) {
            if (showErrorMsg) {
                GwtDialog
                    .exceptionDialog(getServiceProvider(),
                                     new Exception(
                                                   "The selected Data Domain system does not have the minimum required DDOS version. Install DDOS version " +
                                                   requiredDDVersion + " or later."));
            }
        }
        return isValidVersion;
    }

    // SUPPORT FUNCTION 

    public String getDDSystemNameForCloudTier() {
        return getPanel().getStringValueForAttrInPanel(
                                                       "cloudtier.select existing dd device",
                                                       "select existing dd device");
    }

    /**
     * Clears the cloud tier device selections and tables.
     *
     * @param configPage true to also reset the configuration page state and the device results tables
     */
    public void clearCloudTierDevicesTable(boolean configPage) {

        // The previous flag value is restored at the end rather than set to false. Calls made
        // while another internal update is running then leave the outer update still marked as
        // internal.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        noLablingNeeded = false;

        currentCloudTierDeviceList.clear();
        currentCloudTierDeviceList.defaultPoolName = null;
        currentCloudTierDeviceList.defaultClonePoolName = null;

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("cloudtier use pools", new GtValue(true)));
        al.addAttr(new GtAttr("cloudtier device storage unit", GtValue.GT_STRING));
        al.addAttr(new GtAttr("cloudtier device type pane", GtValue.GT_STRING));
        al.addAttr(new GtAttr("cloudtier manual device name", GtValue.GT_STRING));
        al.addAttr(new GtAttr("cloudtier manual storage unit", GtValue.GT_STRING));

        // One attribute carrying all five sub-values is set on each field, which resets every
        // field to its default at once: use pools on and the other four empty.
        GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
        getPanel().setAttr("cloudtier.cloudtier use pools", attr);
        getPanel().setAttr("cloudtier.cloudtier device storage unit", attr);
        getPanel().setAttr("cloudtier.cloudtier device type pane", attr);
        getPanel().setAttr("cloudtier.cloudtier manual device name", attr);
        getPanel().setAttr("cloudtier.cloudtier manual storage unit", attr);

        // Only a full reset clears the tree, FC state and result tables, so the browse page
        // reloads them. The pools and storage node tables below are always cleared.
        if (configPage) {
            loadedCloudTierTree = false;
            fcSupportChecked = false;
            disableFC = false;
            fcHostNameForCloudTier = null;

            getPanel().setSelection("cloudtier.cloudtier device tree",
                              new GtAttr("clear_selection", new GtValue(true)));
            currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device results",
                                                    "cloudtier device results", true);
            currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier manual device results",
                                                    "cloudtier manual device results", true);
        }
        currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device pools",
                                                "cloudtier device pools", true);
        currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device storage nodes",
                                                "cloudtier device storage nodes", false);

        // force to reset furthest page
        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();

        updatingField = prevUpdatingField;
    }

    /**
     * This method processes events received for the cloudtier configuration page.
     * 
     * @param e GtActionEvent containing information about the event.
     */

    private void processCloudTierConfigurationPage(GtActionEvent e) {
        // Going back skips all validation and only re-enables Next.
        if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }

        // Editing the DD credentials while SMT is being configured unchecks it, so SMT has to be
        // configured again with the new values.
        if (isConfiguringCloudTierSMT() && e.getCommand().equals("dataChanged")
            && (e.getName().equals("cloudtier.dd username") || 
                e.getName().equals("cloudtier.dd password"))) {
            unCheckConfiguringCloudTierSMT();
            return;
        }

        // Next stays disabled until the DD system, user name and password all have values.
        boolean disable = getDDSystemNameForCloudTier() == null
            || getPanel().getStringValueForAttrInPanel("cloudtier.dd username", "dd username") == null
            || getPanel().getStringValueForAttrInPanel("cloudtier.dd password", "dd password") == null;

        // Checking SMT without all three values shows a message and unchecks SMT again.
        if (isConfiguringCloudTierSMT() && disable) {
            GwtDialog.messageDialog(getServiceProvider(),
                                 I18N.JI18N(112895, "Please provide valid host name, user name and password"));
            unCheckConfiguringCloudTierSMT();
            return;
        }

        if (!disable && e.getCommand().equals(NetWorkerConstants.GTV_CT_CONFIGURED_SMT)
            && e.getName().equals("cloudtier.cloudtier SMT configured")) {
            if (enableCloudTierSMTStorageUnitPane(isConfiguringCloudTierSMT())) {
                disable = !isCloudTierSMTStorageUnitPaneValid();
            }
        }

        if (!disable && e.getName().equals("SMT radio pane")) {
            disable = !isCloudTierSMTStorageUnitPaneValid();
        }

        if (!disable && e.getCommand().equals("dataChanged")
            && e.getName().equals("cloudtier.cloudtier SMT new su")) {
            // An empty new storage unit name keeps Next disabled.
            disable = (e.getData().toString().isEmpty());
        }

        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (disable) {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            wizard.clearSidebar();
        } else {
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            // The sidebar is also cleared when the SMT checkbox changes and the page is valid.
            if (e.getCommand().equals(NetWorkerConstants.GTV_CT_CONFIGURED_SMT)
                && e.getName().equals("cloudtier.cloudtier SMT configured")) {
                wizard.clearSidebar();
            }
        }
    }

    /**
     * Nothing happens unless the SMT checkbox attribute and its value exist.
     * cloudtierStorageUnitName must be non-null here because equals is called on it.
     */
    private void resetCloudTierStorageUnitName() {
        GtAttr attr = getPanel().getAttr("cloudtier.cloudtier SMT configured");

        if (attr == null) {
            return;
        }

        GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier SMT configured");
        if (val == null) {
            return;
        }

        if (val.getBooleanValue() == true) {
            String selSU = getCloudTierSMTConfiguredStorageUnit();
            // A change of storage unit forces a full reset so the device tables reload for the new
            // unit. An unchanged name keeps the current selections.
            if (!cloudtierStorageUnitName.equals(selSU)) {
                cloudtierStorageUnitName = selSU;
                // force to refresh
                clearCloudTierDevicesTable(true);
            }
        } else if (!cloudtierStorageUnitName.equals(cloudtierStorageUnitNameDefault)) {
            cloudtierStorageUnitName = cloudtierStorageUnitNameDefault;
            clearCloudTierDevicesTable(true);
        }
    }

    private void processCloudTierBrowsePage(GtActionEvent e) throws Exception {
        // Defaults load only while defaultPoolName is null. Clearing the tables resets it, so the
        // defaults are fetched again after every clear.
        if (currentCloudTierDeviceList.defaultPoolName == null) {
            currentCloudTierDeviceList.getDefaults();
        }
        loadCloudTierTree(e);

        disableFC = false;
        fcSupportChecked = true;

        // A canceled event leaves the Next button as it was.
        if (!e.isCanceled()) {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
            if (isCloudTierBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }

  private void processCloudTierManualPage(GtActionEvent e) {
    // Defaults and the device number are computed only while defaultPoolName is null.
    // loadCloudTierTree sets it back to null after a failed browse, so the next visit recomputes
    // them. A canceled event returns here before the Next and remove buttons are updated.
    if (currentCloudTierDeviceList.defaultPoolName == null) {
      if (e.isCanceled()) {
        return;
      }
      currentCloudTierDeviceList.getDefaults();

      String devName = getDDSystemNameForCloudTier();
      deviceID = 1;
      // The next free device number is one past the highest numeric suffix among existing
      // cloud-tier devices named after this system plus "_". For example, with system "dd1" and
      // existing "dd1_3" and "dd1_7", deviceID becomes 8. A name such as "dd1_a" fails the parse
      // and is skipped, and "dd1" alone never matches.
      for (int i = 0; i < existingCTDevices.size(); i++) {
        GtAttrList al =
            existingCTDevices.valueAt(i).getAttrListValue();
        String hostname = al.getSingleValueForAttr("name").getStringValue();
        if (hostname.startsWith(devName)
            && hostname.length() > devName.length()) {
          if (hostname.charAt(devName.length()) == '_') {
            String num = hostname.substring(devName.length() + 1);
            try {
              int x = Integer.valueOf(num).intValue();
              if (x >= deviceID) {
                deviceID = x + 1;
              }
            } catch (Exception e1) {
            }
          }
        }
      }
    }

    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    // Next is enabled only while the manual page is valid. "Remove device" is enabled only while a
    // row is selected.
    if (isCloudTierManualPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    if (getPanel().getSelection(
          "cloudtier.cloudtier manual device results") == null) {
      wizard.disableWizardButton("cloudtier remove device");
    } else {
      wizard.enableWizardButton("cloudtier remove device");
    }
  }

  private void showCloudTierStorageNodesPage() {
    if (!loadedCloudTierSNDomain) {
      loadedCloudTierSNDomain = true;

      setExistingCloudTierSNodeDomain("cloudtier.cloudtier snode pick");
    }

    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier device storage nodes",
        "cloudtier device storage nodes", false);
  }

  private void showCloudTierPoolsPage() {
    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier device pools", "cloudtier device pools",
        true);
  }

  private void processCloudTierStoragNodesPage() {
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    // Next follows the storage node page's validity each time the page is processed.
    if (isCloudTierStorageNodesPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
  }

  private void validateNewPoolNamesForCloudTier()
      throws Exception {
    GtValue useCloudTierPool =
          getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools",
          "cloudtier use pools");

    if(!useCloudTierPool.getBooleanValue()) {
      return;
    }

    if(currentCloudTierDeviceList != null) {
      String key = "";
      String value = "";
      Map<String, String> poolsToPoolTypeMap = new HashMap<String, String>();
      for(int i=0; i<currentCloudTierDeviceList.size(); i++)
      {
        GtValue row = currentCloudTierDeviceList.valueAt(i);
        GtAttrList rowAttrList = row.getAttrListValue();
        key = rowAttrList.getSingleValueForAttr
        ("pool_name").getStringValue();
        value = rowAttrList.getSingleValueForAttr
        ("pool_type").getStringValue();
        // One pool name may be used on several rows only with the same pool type. For example,
        // "P1" as type X and later as type Y throws with the arguments "P1", "Y", "X". Nothing is
        // checked when "use pools" is off.
        if(!poolsToPoolTypeMap.containsKey(key)) {
          poolsToPoolTypeMap.put(key, value);
        } else {
          //the pool name already exists, lets check if the types match
          if(!value.equals(poolsToPoolTypeMap.get(key))) {
            Object[] arguments =
                { key, value, poolsToPoolTypeMap.get(key)};

                String msg = I18N.JI18N(90899,
                  "New pool \"{0}\" cannot be associated with both " +
                  "\"{1}\" & \"{2}\" pool types.");

                Exception exp = new Exception(GstMessageFormat.format
                    (msg, arguments));
                throw exp;
          }
        }
      }
    }
  }

  private boolean ensureCloudTierPoolsAreEnabledForLabeling() {
    GtValue val = getPanel().getValueForAttrInPanel(
        "cloudtier.cloudtier use pools", "cloudtier use pools");

    boolean ret = true;
    if (val != null && val.getBooleanValue()) {
      GtValueList vl = getPanel().getValueListForAttrInPanel(
          "cloudtier.cloudtier device pools", "cloudtier device pools");
      if (vl != null) {
        Iterator iterator = vl.iterator();
        while (iterator.hasNext()) {
          GtValue v = (GtValue)iterator.next();
          val =
                v.getAttrListValue().getSingleValueForAttr("pool_name");
          String poolName = val.getStringValue();
          val =
                v.getAttrListValue().getSingleValueForAttr("pools label");
          GtValue shouldPoolBeLabeled = val;

          // Stops at the first pool that isPoolEnabled rejects. The result is true when pools are
          // not used or the table is empty.
          if (!isPoolEnabled(poolName, shouldPoolBeLabeled)) {
            ret = false;

            break;
          }
        }
      }
    }

    return ret;
  }

  private boolean processStNodeEnabledStateForCloudTier(GtActionEvent e)
      throws Exception {

    GtAttr tableAttr =
          getPanel().getSelection("cloudtier.cloudtier device storage nodes");
    // Only the first selected row is checked. With no selection or no storage node name, the page
    // is allowed to proceed. A disabled node shows an error dialog and returns false.
    if (tableAttr != null && tableAttr.getValueList() != null) {
      GtAttrList snValues =
          tableAttr.getValueList().valueAt(0).getAttrListValue();
      snValues =
        snValues.getSingleValueForAttr(
          "cloudtier device storage nodes").getAttrListValue();

      GtValue snName = snValues.getSingleValueForAttr("storage_node");
      if (null != snName) {
        boolean isEnabled = isStorageNodeEnabled(e, snName.getStringValue());
        if(isEnabled) {
          return true;
        } else {
          showStorageNodeStatusErrorDialog(e);
          return false;
        }
      }
    }

    return true;
  }

  private void areThereDuplicateCloudTierDevices()
      throws Exception {
    // check new against new and existing
    TreeSet<String> devices = new TreeSet<String>();
    TreeSet<String> paths =   new TreeSet<String>();

    String dupDevMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
    String dupDevPerSUMsg = I18N.JI18N(
        87782, "Duplicate device name \"{0}\" for \"{1}\"");
    String dupDevPerNullSUMsg = I18N.JI18N(
        87783, "Duplicate device name \"{0}\"");

    String dupPathMsg = I18N.JI18N(80489,
        "Storage path \"{0}\" is already defined");

    String host = HostSupport.getHostNameByAddress(getServiceProvider(),
        getDDSystemNameForCloudTier());
    String suPath = getPathSep() + cloudtierStorageUnitName;

    // A device name may occur only once among the new rows, and must not match any existing device
    // of any type. A new storage path may occur only once, except when isNW80 is set. Each check
    // throws on the first clash, with the offending name in the message.
    for (int i = 0; i < currentCloudTierDeviceList.size(); i++) {
        GtAttrList row =
            currentCloudTierDeviceList.valueAt(i).getAttrListValue();
        String devName = row.getValueListForAttr("device_name").
            getFirstValue().getStringValue();
        GtValueList storageUnitValue = row.getValueListForAttr("storage unit");
        String storageUnit = null;
        if((null != storageUnitValue) && !storageUnitValue.isEmpty())
        {
            storageUnit = storageUnitValue.getFirstValue().getStringValue();
        }
        if (devices.contains(devName)) {
            if (null != storageUnit)
            {
                Object[] arguments = { devName, storageUnit };
                throw new Exception(GstMessageFormat.format(dupDevPerSUMsg,
                    arguments));
            } else {
                Object[] arguments = { devName };
                throw new Exception(GstMessageFormat.format(dupDevPerNullSUMsg,
                    arguments));
            }
        }
        devices.add(devName);
        if (null != storageUnit)
        {
            String fullPath = suPath + storageUnit;
            if (paths.contains(fullPath)) {
                if (!isNW80) {
                    Object[] arguments = { storageUnit };

                    throw new Exception(GstMessageFormat.format(dupPathMsg,
                            arguments));
                }
            } else {
                paths.add(fullPath);
            }
            // Existing cloud-tier devices are compared only for rows that have a storage unit. The
            // name check covers every new name collected so far. The path check counts as a clash
            // only when the host resolves to this system and the path is equal.
            for (int j = 0; j < existingCTDevices.size(); j++) {
              GtAttrList eal =
                  existingCTDevices.valueAt(j).getAttrListValue();
              if (devices.contains(
                eal.getSingleValueForAttr("name").getStringValue())) {
                Object[] arguments =
                    { eal.getSingleValueForAttr("name").getStringValue() };
                throw new Exception(GstMessageFormat.format(dupDevMsg,
                        arguments));
              }
              if (!isNW80) {
                  if (HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(),
                        eal.getSingleValueForAttr("hostname").getStringValue()),
                        host) &&
                      eal.getSingleValueForAttr("path").getStringValue().
                        equals(fullPath)) {
                    Object[] arguments = { storageUnit };
                    throw new Exception(GstMessageFormat.format(
                        dupPathMsg, arguments));
                  }
              }
            }
        }
    }
    // Device names must be unique across Data Domain, AFTD, CB and other devices too, not only
    // cloud-tier ones.
    for (int j = 0; j < existingDDDevices.size(); j++) {
      GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
        eal.getSingleValueForAttr("name").getStringValue())) {
      Object[] arguments =
        { eal.getSingleValueForAttr("name").getStringValue() };
      throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
    for (int j = 0; j < existingAFTDDevices.size(); j++) {
      GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
        eal.getSingleValueForAttr("name").getStringValue())) {
      Object[] arguments =
        { eal.getSingleValueForAttr("name").getStringValue() };
      throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
    for (int j = 0; j < existingCBDevices.size(); j++) {
      GtAttrList eal = existingCBDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
          eal.getSingleValueForAttr("name").getStringValue())) {
        Object[] arguments =
            { eal.getSingleValueForAttr("name").getStringValue() };
        throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
    for (int j = 0; j < existingOtherDevices.size(); j++) {
      GtAttrList eal =
          existingOtherDevices.valueAt(j).getAttrListValue();
      if (devices.contains(
          eal.getSingleValueForAttr("name").getStringValue())) {
        Object[] arguments =
            { eal.getSingleValueForAttr("name").getStringValue() };
        throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
  }

  private void showCloudTierManualPage() {
    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier manual device results",
        "cloudtier manual device results", true);
  }

  private void showCloudTierBrowsePage() {
    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier device results",
        "cloudtier device results", true);
  }

  private void loadCloudTierTree(GtActionEvent e)
      throws Exception {
    boolean is_smt_supported = false;

    // The tree is loaded once. The flag is set only after a successful, uncanceled load, so a
    // failed or canceled attempt is retried on the next visit.
    if (!loadedCloudTierTree) {
      try {
        // The SMT probe runs first so the error handling below can choose its message. If the
        // probe itself throws, is_smt_supported stays false.
        GtObjectList res =
            callDDCLFunction(null , null, "ddsm/is_smt_supported");
        if (res != null) {
            GtValue val =
                res.get(0)
                    .getAttrList().getSingleValueForAttr("dd_smt_supported");
            if (val != null && val.getBooleanValue()) {
                is_smt_supported = true;
            }
        }

        wizard.disableWizardButton("cloudtier new folder");
        wizard.disableWizardButton("cloudtier remove folder");

        if (!e.isCanceled()) {
          GtAttrList al = new GtAttrList();
          String devName = getDDSystemNameForCloudTier();
          al.addAttr(new GtAttr("name", new GtValue(devName)));
          al.addAttr(new GtAttr("object_type", new GtValue("ddr")));
          GtValueList vl = listDDCLDirectory(null);
          GtAttr children = new GtAttr("children", GtValue.GT_ATTRLIST);
          if (vl != null) {
            children.addValueList(vl);
          }
          al.addAttr(children);
          GtAttr attr = new GtAttr("cloudtier device tree", new GtValue(al));
          al = new GtAttrList();
          al.addAttr(attr);

          GtAttr base = new GtAttr("cloudtier", new GtValue(al));

          loadedCloudTierTree = true;
          getPanel().setAttr("cloudtier.cloudtier device tree", base);
        }
      } catch (Exception exp) {
        // Only GtException is turned into a dialog. Any other exception is rethrown unchanged.
        if (exp instanceof GtException) {
          GwtDialog.exceptionDialog(getServiceProvider(), exp);

          GtException ex = (GtException)exp;
          String[] questionDialogButtons = null;
          String msg = null;
          if ((ex.getSeverity() == GtException.GT_WARNING) &&
              (ex.getReason() == GtException.GT_RC_UNSUPPORTED)) {
            questionDialogButtons = new String[1];
            questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
            msg =
                I18N.JI18N(80863,
                    "Browsing a Data Domain system is not supported on this NetWorker Management Console\nserver platform. You must configure manually");
          } else if ((isDDBoost() || isCloudTier()) && is_smt_supported) {
            questionDialogButtons = new String[1];
            questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
            Object[] arguments = { ex.getMessage() };
            msg =
                GstMessageFormat.format(
                    I18N.JI18N(
                        157264, "{0}\nProvide the intended DDBoost user name or use Secure Multi-Tenancy to specify the storage unit"),
                        arguments);
          } else if (isProtectPoint()) {
            questionDialogButtons = new String[1];
            questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
            Object[] arguments = { ex.getMessage() };
            msg =
                GstMessageFormat.format(
                    I18N.JI18N(
                        124492, "Unable to contact Data Domain system.\n\n{0}"),
                        arguments);
          } else {
            questionDialogButtons = new String[2];
            questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
            questionDialogButtons[1] = GwtWizard.CANCEL_BUTTON;

            Object[] arguments = { ex.getMessage() };
            msg =
                GstMessageFormat
                    .format(
                        I18N
                            .JI18N(
                                114547,
                                "Unable to contact Data Domain system. Host could be unreachable, or\n\"{0}\"\nDo you wish to configure devices manually?"),
                        arguments);
          }

          // The title is "Question" only when the user has two buttons to choose from. Otherwise
          // it is "Error".
          GwtDialog dialog =
              new GwtDialog(getServiceProvider(),
                  (questionDialogButtons != null && questionDialogButtons.length > 1) ? I18N
                      .JI18N(17170, "Question") : I18N.JI18N(2902, "Error"),
                  true, msg, questionDialogButtons, questionDialogButtons, null,
                  CONFIGURE_MANUALLY_BUTTON, null,
                  (GtObject)GwtWizard.messageDialogMeta.clone(), null);
          dialog.show();
          // Choosing manual setup switches the configuration type to manual and goes straight to
          // the manual page. Any other answer resets the defaults, re-runs the configuration page
          // and cancels the event, so the wizard does not advance.
          if (dialog.getResult().equals(CONFIGURE_MANUALLY_BUTTON)) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("select",
                new GtValue(NetWorkerConstants.GTV_CTWIZ_DDOMAIN_MANUAL)));

            getPanel().updateMeta(
                new GtAttr("cloudtier configuration type", new GtValue(al)));
            clearCloudTierDevicesTable(true);
            processCloudTierManualPage(e);
            return;
          }

          currentCloudTierDeviceList.defaultPoolName = null;
          processCloudTierConfigurationPage(e);
          e.cancelEvent();
          return;
        }

        throw exp;
      }
    }
  }

  private void handleCloudTierTreeExpanded(GtActionEvent e, String whichTree)
    throws Exception {
  // The event data is rewritten in place to carry the reply. The first element is dropped, and the
  // last remaining one is the expanded node. Afterwards the list holds only the children to show,
  // or nothing.
  List<Object> vec = (List)e.getData();
  if (vec.size() < 1) {
    return;
  }
  vec.remove(0);
  GtValueList vl = null;
  boolean newFolder = false;
  if (vec.size() > 0) {
    GtAttrList al =
        ((GtValue)vec.get(vec.size() - 1)).getAttrListValue();
    // A folder created in the wizard has no directory on the system yet, so it returns the
    // children it already holds instead of a fresh listing.
    if (al.getSingleValueForAttr("object_type").getStringValue().
          equals("new folder")) {
      vl = al.getValueListForAttr("children");
      newFolder = true;
    }
  }
  if (!newFolder && whichTree.equals("cloudtier device tree")) {
    vl = listDDCLDirectory(vec);
  }
  vec.clear();
  if (vl != null) {
    vec.add(vl);
  }
}

  private void handleCloudTierTreePathChecked(
      CloudTierDataModel model, String treeBaseName, String treeName,
      String tableBaseName, String tableName) {
    HashMap<String, GtAttrList> contents =
        getBrowserContents(treeBaseName, treeName, null);
    GtAttrList selection = null;
    if (contents.isEmpty()) {
      model.clear();
    } else {
      // The flags mark which existing rows still match a checked tree path. Rows left false are
      // dropped below. An empty model needs no flags, and each checked path with no matching row
      // adds a new row instead.
      boolean[] tableRows = model.size() == 0 ? null : new boolean[model.size()];

      for (Map.Entry<String, GtAttrList> treePath : contents.entrySet()) {
        int foundDevices = 0;

        for (int j = 0; j < model.size(); j++) {
          GtAttrList al =
              model.valueAt(j).getAttrListValue();
          GtValue val =
              al
                  .getSingleValueForAttr(model == currentCloudTierDeviceList ?
                      "storage unit" :
                      "device path");
          if (val != null) {
            String unitName = val.getStringValue();
            String key = treePath.getKey();
            if (key.equals(unitName)) {
              foundDevices++;
              if (tableRows != null) {
                tableRows[j] = true;
              }
            }
          }
        }

        if (foundDevices == 0) {
            String type =
                treePath.getValue().getSingleValueForAttr("object_type")
                    .getStringValue();
            selection = model.addNewDeviceFromTree(treePath.getKey(), type);
        }
      }

      if (tableRows != null) {
        // Rows are removed from the end backwards, so each remove(i) leaves the indexes of rows
        // not yet visited unchanged.
        for (int i = tableRows.length - 1; i >= 0; i--) {
          if (!tableRows[i]) {
            model.remove(i);
          }
        }
      }
    }

    // Only the cloud-tier model redraws its table here. Other models are matched on "device path"
    // rather than "storage unit".
    if (model == currentCloudTierDeviceList) {
      model.refreshTable(selection, tableBaseName, tableName, true);
    }

    // This runs after the rows are added and removed above. When rows exist but none has
    // object_type "device", labeling is skipped and "use pools" is forced off. The else branch
    // reverses that only if the flag was set by an earlier call.
    GtValueList vl =
        model.getFilteredModel(false, "object_type", new GtValue("device"));
    if (model.size() > 0 && (vl == null || vl.size() == 0)) {
      noLablingNeeded = true;
      setWizardPageMap();
      if (model == currentCloudTierDeviceList) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("cloudtier use pools", new GtValue(false)));
        GtAttr attr = new GtAttr("cloudtier", new GtValue(al));

        getPanel().setAttr("cloudtier.cloudtier use pools", attr);
      }
    } else if (noLablingNeeded) {
      noLablingNeeded = false;
      setWizardPageMap();
      if (model == currentCloudTierDeviceList) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("cloudtier use pools", new GtValue(true)));
        GtAttr attr = new GtAttr("cloudtier", new GtValue(al));

        getPanel().setAttr("cloudtier.cloudtier use pools", attr);
      }
    }
  }

  private void processCloudTierPoolsPage() {
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    // Next follows the pools page's validity each time the page is processed.
    if (isCloudTierPoolsPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
  }

  private boolean isCloudTierPoolsPageInvalid() {
    GtValue val = getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools", "cloudtier use pools");

    boolean disable = false;
    if (val != null && val.getBooleanValue()) {
      GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier device pools", "cloudtier device pools");
      if (vl != null) {
        Iterator iterator = vl.iterator();
        while (iterator.hasNext()) {
          GtValue v = (GtValue)iterator.next();
          val = v.getAttrListValue().getSingleValueForAttr("pool_name");
          // The pools page is invalid only when pools are in use and some row has no pool name. An
          // absent table counts as valid.
          if (val == null) {
            disable = true;

            break;
          }
        }
      }
    }
    return disable;
  }

  private void setExistingCloudTierSNodeDomain(String attrName) {
    GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
    // This sorts the shared storageNodes list in place, so later readers see it sorted. An empty
    // list gives an empty domain. The caller sets loadedCloudTierSNDomain, so this runs only once
    // per wizard.
    if (storageNodes.size() > 0) {
      // sort the storage nodes
      storageNodes.sort(1);
      domain.addValueList(storageNodes);
    }

    GtAttrList al = new GtAttrList();
    al.addAttr(domain);
    GtAttr attr = new GtAttr(attrName, new GtValue(al));
    getPanel().updateMeta(attr);
  }

  private void unCheckConfiguringCloudTierSMT() {
    // Resets SMT: the checkbox is cleared, the existing storage unit choices are emptied, the new
    // storage unit is blanked and the radio pane is disabled.
    GtAttr smtAttr = new GtAttr("cloudtier SMT configured", GtValue.GT_BOOLEAN);
    smtAttr.addValue(new GtValue(false));
    GtAttrList al = new GtAttrList();
    al.addAttr(smtAttr);
    getPanel().setAttr("cloudtier.cloudtier SMT configured", smtAttr);

    GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);

    al = new GtAttrList();
    al.add(domain);

    getPanel().updateMeta(new GtAttr("cloudtier.cloudtier SMT existing su", new GtValue(al)));

    getPanel().setAttr("cloudtier.cloudtier SMT new su", new GtAttr("cloudtier SMT new su", new GtValue("")));

    al = new GtAttrList();
    al.addAttr(new GtAttr("flags", new GtValue("disabled")));
    getPanel().updateMeta(new GtAttr("SMT radio pane", new GtValue(al)));
  }

  private String getCloudTierSMTConfiguredStorageUnit() {
    // The storage unit comes from whichever SMT radio button is selected, either existing or new.
    if (isUsingExistingCloudTierStorageUnit()) {
      return getPanel().getStringValueForAttrInPanel("cloudtier.cloudtier SMT existing su", "cloudtier SMT existing su");
    }

    return getPanel().getStringValueForAttrInPanel("cloudtier.cloudtier SMT new su", "cloudtier SMT new su");
  }

  private boolean isUsingExistingCloudTierStorageUnit() {
    return getPanel().isRadioSelectedInPanel("SMT radio pane",
        NetWorkerConstants.GTV_CT_USE_EXISTING_SU_BTN);
  }

    /*
     * Wizard action for the cloud tier device pages. The updatingField and selectingInTable flags keep
     * table-selection and field-edit handlers from triggering each other.
     */

    private boolean isConfiguringCloudTierSMT()
	{
		// A missing attribute or value counts as not configured.
		GtAttr attr = getPanel().getAttr("cloudtier.cloudtier SMT configured");
		if (attr == null) return false;
		GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier SMT configured");
		return val != null ? val.getBooleanValue() : false;
	}

	// -------------------------------------------------
	// Cloud Tier Actions Methods
	// -------------------------------------------------

	private void handleCloudTierDeviceNameChanged()
	{
		if (selectingInTable) return;

		// The previous flag value is saved and restored rather than reset to false, so a nested
		// call does not clear the guard set by an outer one. Early returns restore it too.
		boolean prevUpdatingField = updatingField;
	    updatingField = true;

	    GtAttr selection = getPanel().getSelection("cloudtier.cloudtier device results");
		if (selection != null && selection.getValueList() != null && selection.getValueList().size() > 0)
		{
			currentCloudTierDeviceList.updateDeviceFromAttr(selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier device results"), getBrowseCloudTierDevicePropertyName(), "device_name", true);

			currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device results",
					"cloudtier device results", true);
		}

	    updatingField = prevUpdatingField;
	}

    private String getBrowseCloudTierDevicePropertyName()
	{
		return "cloudtier.cloudtier device type pane";
	}

	private void handleCTSystemNameChanged(GtActionEvent e)
	{
		// Any command other than "dataChanged" clears both credentials. One wrapper holding both
		// fields is set into each field.
		if (!e.getCommand().equals("dataChanged"))
		{
			GtAttrList al = new GtAttrList();
		    al.addAttr(new GtAttr("dd username", new GtValue("")));
		    al.addAttr(new GtAttr("dd password", new GtValue("")));
		    GtAttr attr = new GtAttr("cloudboost", new GtValue(al));
		    getPanel().setAttr("cloudtier.dd username", attr);
		    getPanel().setAttr("cloudtier.dd password", attr);
		}

	    // The device table is reset only when the user has already been past this page, since
	    // later pages depend on the system chosen here.
	    if (wizard.getFurthestPage() != wizard.getCurrentPage())
		{
			clearCloudTierDevicesTable(true);
		}
	}

	private void handleCloudTierPoolDataChanged(CloudTierDataModel model, String changedAttribute, boolean loadDefaultPools)
	{
		// Only the current cloud tier list reads the pools radio. Any other model always uses the
		// existing-pool field.
		boolean cloudtier = model == currentCloudTierDeviceList;

		if (updatingField || selectingInTable) return;

		boolean prevUpdatingField = updatingField;
	    updatingField = true;

		GtAttr selection = getPanel().getSelection("cloudtier.cloudtier device pools");

	    if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
	    {
	    	updatingField = prevUpdatingField;
			return;
		}
		if (loadDefaultPools)
		{
			setNewDefaultCloudTierPoolName(selection, cloudtier);
			setExistingPoolDomain(cloudtier);
			selectingInTable = false;
			updatingField = prevUpdatingField;
			return;
		}
		boolean aftdWillLabel = false;
		boolean useExisting = true;
   		if (cloudtier)
			useExisting = getPanel().isRadioSelectedInPanel("cloudtier pools radio", NetWorkerConstants.GTA_CT_USE_EXISTING_POOL_STR);

		String pStr = getPanel().getStringValueForAttrInPanel(
				useExisting ?
				"cloudtier.cloudtier use existing pool" :
				"cloudtier.cloudtier use new pool",
				useExisting ?
						"cloudtier use existing pool" :
						"cloudtier use new pool");

			// This single pName object is added to every matching row below, so all of them share
			// the same value.
			GtAttr pName = new GtAttr("pool_name", GtValue.GT_STRING);
			if (pStr != null)
			{
				pName.addValue(new GtValue(pStr));
			}

			GtValueList vlSelection = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier device pools");

			for (int i = 0; i < vlSelection.size(); i++)
			{
				GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
				int id = al.getSingleValueForAttr("hidden_id").getIntValue();
				String storageUnit = null;
				storageUnit = al.getSingleValueForAttr("storage unit").getStringValue();

			// now go through the device name devices
			for (int j = 0; j < model.size(); j++)
			{
				al = model.valueAt(j).getAttrListValue();
				// A pool row matches a device by hidden_id, or by an equal non-null storage unit.
				if (id == al.getSingleValueForAttr("hidden_id").getIntValue() ||
								(storageUnit != null &&  storageUnit.equals(al.getSingleValueForAttr("storage unit").getStringValue())))
				{
					// The pool name is written only for pool-choice edits, and the "new pool" flag
					// only when the radio itself changed.
					if (changedAttribute.equals("cloudtier pools radio") ||
							changedAttribute.equals("cloudtier use new pool") ||
							changedAttribute.equals("cloudtier use existing pool"))
					{
						al.addAttr(pName);
						if (changedAttribute.equals("cloudtier pools radio"))
						{
							al.addAttr(new GtAttr("new pool", new GtValue(!useExisting)));
						}
					}
					else if (changedAttribute.equals("pools label"))
					{
						updateRowData(al, "cloudtier.cloudtier mount label", "pools label");
					}
				}
			}
		}

		model.refreshTable(null, "cloudtier.cloudtier device pools", "cloudtier device pools", true);

		updatingField = prevUpdatingField;

		processCloudTierPoolsPage();
	}

	private void setNewDefaultCloudTierPoolName(GtAttr selection, boolean cloudtier)
	{
		if (!cloudtier) return;

		String curNewPool = getPanel().getStringValueForAttrInPanel("cloudtier.cloudtier use new pool", "cloudtier use new pool");
		GtAttrList al = selection.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("cloudtier device pools").get(0).getAttrListValue();
		String clonePoolNameDefault = getDefaultPoolName(al, true);
		al = new GtAttrList();
		// The new-pool field is touched only while it still holds the default name derived from
		// the first selected pool row, so a name typed by the user is kept.
		if (curNewPool == null || clonePoolNameDefault == null || !curNewPool.equals(clonePoolNameDefault)) return;
		al.addAttr(new GtAttr("cloudtier use new pool", new GtValue(clonePoolNameDefault)));
		GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
		getPanel().setAttr("cloudtier.cloudtier use new pool", attr);
	}

	private void handleCloudTierManualDeviceChanged(GtActionEvent e)
		throws Exception
	{
		if (selectingInTable) return;

		boolean prevUpdatingField = updatingField;
	    updatingField = true;

	    GtAttr selection = getPanel().getSelection("cloudtier.cloudtier manual device results");

		if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
		{
			updatingField = prevUpdatingField;
			return;
		}

		GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier manual device results");
		if (e.getName().equals("cloudtier.cloudtier manual device name"))
		{
			currentCloudTierDeviceList.updateDeviceFromAttr(vl, "cloudtier.cloudtier manual device name", "device_name", true);
		}
		if (e.getName().equals("cloudtier.cloudtier manual storage unit"))
		{
			currentCloudTierDeviceList.updateDeviceFromAttr(vl, "cloudtier.cloudtier manual storage unit", "storage unit", true);
		}

			currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier manual device results",
					"cloudtier manual device results", true);

		updatingField = prevUpdatingField;
	}

	private void removeCloudTierManualDevice()
	{
		GtAttr selection = getPanel().getSelection("cloudtier.cloudtier manual device results");
		if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
		{
			return;
		}
		GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("cloudtier manual device results").getAttrListValue();
		al = currentCloudTierDeviceList.removeDevice(al, true);
		currentCloudTierDeviceList.refreshTable(al, "cloudtier.cloudtier manual device results",
				"cloudtier manual device results", true);
		if (wizard.getFurthestPage() != wizard.getCurrentPage())
		{
			// The shared device table is cleared only after the last manual device is removed, and
			// only when later pages were already visited.
			if (currentCloudTierDeviceList.size() == 0)
			{
				clearCloudTierDevicesTable(false);
			}
		}
	}

	private void addCloudTierManualDevice()
	{
		String devName = getDDSystemNameForCloudTier();
		GtAttrList al = new GtAttrList();
		// The post-increment makes each manual device name unique within this wizard. For example,
		// system "dd1" yields "dd1_0", then "dd1_1".
		al.addAttr(new GtAttr("device_name", new GtValue(devName + "_" + deviceID++)));
		al.addAttr(new GtAttr("object_type", new GtValue("new folder")));
		al.addAttr(new GtAttr("storage unit", GtValue.GT_STRING));

			al = currentCloudTierDeviceList.addDevice(al);
		currentCloudTierDeviceList.refreshTable(al, "cloudtier.cloudtier manual device results",
				"cloudtier manual device results", true);
	}

	private void handleCloudTierTreeNodeChanging(GtActionEvent e, CloudTierDataModel model, boolean ct)
	{
		GtAttr attr = (GtAttr)e.getData();
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
		{
			return;
		}
		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		GtValue children = al.getSingleValueForAttr("children");
		String path = null;
		// walk down to the renamed node, building its full path
		while (children != null)
		{
			al = children.getAttrListValue();
			if (path == null)
			{
				path = al.getSingleValueForAttr("name").getStringValue();
				// && binds tighter than ||. The first segment gets a leading separator for
				// non-cloudtier trees, for unix, or for a network path that lacks one.
				if (!ct || filesystem.equals("unix") || useNetworkPath() && !path.startsWith(getPathSep()))
				{
					path = getPathSep() + path;
				}
			}
			else
			{
				// The separator is skipped when the path already ends with one, so no doubled
				// separators appear.
				path = path.concat(path.endsWith(getPathSep()) ? "" : getPathSep()).concat(al.getSingleValueForAttr("name").getStringValue());
			}
			children = al.getSingleValueForAttr("children");
		}
		String name = al.getSingleValueForAttr("new name").getStringValue();
		// Only non-cloudtier trees validate the new name. Cancelling the event rejects the rename
		// in the tree.
		if (!ct && !validateStoragePath(name))
		{
			e.cancelEvent();
			return;
		}
		if (path != null)
		{
			// The last path segment is replaced by the new name. For example, "/a/b/old" renamed
			// to "new" becomes "/a/b/new".
			String newPath = path.substring(0, path.lastIndexOf(getPathSep()));
			if (newPath != null)
			{
				model.updateDevicePath(path, newPath + getPathSep() + name);
				if (model == currentCloudTierDeviceList)
					model.refreshTable(null, "cloudtier.cloudtier device results",
							"cloudtier device results", true);
			}
		}

	}

	private void handleCloudTierSNDataChanged(String changedAttribute)
	{
		if (selectingInTable) return;

		boolean prevUpdatingField = updatingField;
	    updatingField = true;

	    GtAttr selection = getPanel().getSelection("cloudtier.cloudtier device storage nodes");

		if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
	    {
	    	updatingField = prevUpdatingField;
			return;
		}
		boolean pickExistingNode = getPanel().isRadioSelectedInPanel("cloudtier_sn_radio_pane", NetWorkerConstants.GTA_CT_USE_EXISTING_SN_STR);
		GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier device storage nodes");
		String sNodeName = getPanel().getStringValueForAttrInPanel(
				pickExistingNode ? "cloudtier.cloudtier snode pick" : "cloudtier.cloudtier snode new",
				pickExistingNode ? "cloudtier snode pick" : "cloudtier snode new");
		boolean dedicated = false;

		boolean changeCT = false;
		if (changedAttribute.equals("cloudtier snode pick") ||
				changedAttribute.equals("cloudtier.cloudtier snode new") ||
				changedAttribute.equals("cloudtier_sn_radio_pane"))
		{
			// On a node or radio change, the dedicated flag is taken from the node's existing
			// state rather than from the checkbox.
			if (sNodeName != null && currentCloudTierDeviceList.isDedicatedStorageNode(sNodeName))
				dedicated = true;
   			changeCT = true;
		}
		else if (changedAttribute.equals("cloudtier dedicated snode"))
		{
			GtValue val = getPanel().getValueForAttrInPanel(
					"cloudtier.cloudtier dedicated snode", "cloudtier dedicated snode");
			if (val != null && val.getBooleanValue())
			{
				dedicated = true;
			}
		}

		currentCloudTierDeviceList.updateDeviceFromAttr(vl,
				pickExistingNode ? "cloudtier.cloudtier snode pick" : "cloudtier.cloudtier snode new",
				"storage_node",
				false);

		currentCloudTierDeviceList.updateDevice(vl, "new stnode", new GtValue(!pickExistingNode));
		if (changeCT)
		{
			// selectingInTable stays true while the dedicated checkbox is written back, so the
			// change event that setAttr raises is ignored by the handlers that check the flag,
			// instead of re-entering this method.
			selectingInTable = true;
			GtAttr attr = new GtAttr("dedicated snode", new GtValue(dedicated));
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			GtAttr base = new GtAttr("cloudtier", new GtValue(al));
			getPanel().setAttr("cloudtier.cloudtier dedicated snode", base);
			// The checkbox becomes read-only when no default storage node is known or when the
			// chosen node is the default one.
			updateComponentReadOnlyState(currentCloudTierDeviceList.defaultStorageNodeName == null || (sNodeName != null && currentCloudTierDeviceList.defaultStorageNodeName.equals(sNodeName)),
					"cloudtier.cloudtier dedicated snode");
			selectingInTable = false;
		}
		// A dedicated flag changed by the user is copied to every device on the same storage node,
		// not only the selected rows, so all devices on one node agree.
		if (changedAttribute.equals("cloudtier dedicated snode") && sNodeName != null)
		{
			GtValueList totalVl = new GtValueList();
			for (int i = 0; i < currentCloudTierDeviceList.size(); i++)
			{
				GtValue cVal = currentCloudTierDeviceList.valueAt(i);
				GtAttrList al = cVal.getAttrListValue();
				GtValue sVal = al.getSingleValueForAttr("storage_node");
				if (sVal != null && sVal.getStringValue().equals(sNodeName))
				{
					totalVl.addValue(cVal);
				}
			}
			if (totalVl.size() > 0)
			{
				currentCloudTierDeviceList.updateDeviceFromAttr(totalVl,
						"cloudtier.cloudtier dedicated snode", "dedicated snode", false);
			}
		}

		currentCloudTierDeviceList.updateDeviceFromAttr(vl,
				"cloudtier.cloudtier dedicated snode", "dedicated snode", false);

		for (int i = 0; i < vl.size(); i++)
		{
			GtAttrList al = vl.valueAt(i).getAttrListValue();
			String devName = al.getSingleValueForAttr("device_name").getStringValue();
			// Any existing "rd=<node>:" prefix is stripped before the name is rebuilt, so prefixes
			// never pile up. For example, "rd=sn1:dev1" becomes "rd=sn2:dev1" when sn2 is picked,
			// and plain "dev1" when the default storage node is picked.
			if (devName.startsWith("rd="))
			{
				int index = devName.indexOf(":");
				// index > 0 keeps the name unchanged when the colon is missing. It also excludes
				// position 0, though after "rd=" the colon can never be there.
				if (index > 0)
				{
					devName = devName.substring(index + 1);
				}
			}

			// Only a node other than the default storage node gets the prefix. When no default is
			// known, every named node gets it.
			if (sNodeName != null && (currentCloudTierDeviceList.defaultStorageNodeName == null ||
					!sNodeName.equals(currentCloudTierDeviceList.defaultStorageNodeName)))
			{
				devName = "rd=" + sNodeName + ":" + devName;
			}
			GtValueList devVal = new GtValueList();
			devVal.addValue(new GtValue(al));
			currentCloudTierDeviceList.updateDevice(devVal, "device_name", new GtValue(devName));
		}

		currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device storage nodes", "cloudtier device storage nodes", false);

		updatingField = prevUpdatingField;

		processCloudTierStoragNodesPage();
	}

	private boolean enableCloudTierSMTStorageUnitPane(boolean configuredSMT)
	{
		boolean enable = false;
		boolean smt_supported = false;
		boolean gotexp = false;
		boolean gotnone = false;

		if (configuredSMT)
		{
			// check ddsm_is_smt_supported
			try
			{
				GtObjectList res = callDDCLFunction(null, null, "ddsm/is_smt_supported");
				if (res != null)
				{
					GtValue val = res.get(0).getAttrList().getSingleValueForAttr("dd_smt_supported");
					if (val != null && val.getBooleanValue())
					{
						smt_supported = true;
						res = callDDCLFunction(null, null, "ddsm/get_stunits");
						GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
						if (res != null && res.size() > 0)
						{
							GtValueList vl = res.objectAt(0).getAttrList().getValueListForAttr("dd_storage_units");
							if (vl != null && vl.size() > 0)
							{
								domain.addValueList(vl);
							}
							else
							{
								gotnone = true;
							}
						}
						GtAttrList al = new GtAttrList();
						al.add(domain);
						getPanel().updateMeta(new GtAttr("cloudtier.cloudtier SMT existing su", new GtValue(al)));
					}
				}
			}
			catch (Exception ex)
			{
				// An error whose message contains "5004" is treated as an empty storage-unit list,
				// not as a failure. If it comes from the support check itself, smt_supported is
				// still false, so the "not supported" dialog below is shown.
				if (ex instanceof GtException && ((GtException)ex).getMessage().indexOf("5004") >= 0)
				{
					Debug.println(1, "GTM_DDSM_GET_STUNITS returns: " + ((GtException)ex).getMessage());
					gotnone = true;
					gotexp = false;
					configuredSMT = true;
				}
				else
				{
					GwtDialog.exceptionDialog(getServiceProvider(), ex);
					gotexp = true;
					if (!smt_supported)
					{
						// got exception and not supported, uncheck check box
						unCheckConfiguringCloudTierSMT();
						configuredSMT = false;
					}
				}
			}
		}

		// This dialog appears only when no other exception dialog was already shown for this
		// attempt.
		if (configuredSMT && !smt_supported && !gotexp)
		{
			GwtDialog.messageDialog(getServiceProvider(),
					I18N.JI18N(112894, "SMT is not supported, cannot create SMT device on a system below DDOS 5.5"));
			unCheckConfiguringCloudTierSMT();
			configuredSMT = false;
		}

		enable = configuredSMT && smt_supported;
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("flags", new GtValue(enable ? "enabled" : "disabled")));
		getPanel().updateMeta(new GtAttr("SMT radio pane", new GtValue(al)));

		// With no storage units, the existing-unit list is emptied and the pane is forced onto the
		// create-new button.
		if (gotnone)
		{
			GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
			al = new GtAttrList();
			al.add(domain);
			getPanel().updateMeta(new GtAttr("cloudtier.cloudtier SMT existing su", new GtValue(al)));
		}

		GtAttr rbAttr = getPanel().getSelection("SMT su pane");
		al = new GtAttrList();
		al.addAttr(new GtAttr("select", new GtValue(gotnone ?
				NetWorkerConstants.GTV_CT_CREATE_NEW_SU_BTN
				: rbAttr.getValueList().get(0).getStringValue())));
		getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al)));

		return enable;
	}

	private void handleCloudTierTreeSelected(GtAttr attr)
	{
		// scan for leaf
		while (attr != null)
		{
			GtAttr children = attr.getValueList().valueAt(0).getAttrListValue().getAttr("children");
			if (children == null) break;
			attr = children;
		}
		String warning = null;
		String iconName = null;
		boolean addButtonState = false;
		boolean removeButtonState = false;
		boolean readOnly = false;
		if (attr != null)
		{
			GtValue isDisabled = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled");
			if (isDisabled != null)
			{
				readOnly = isDisabled.getBooleanValue();
			}
			String type = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
			if (type.equals("st node"))
			{
				// New folders can be added under a storage node only on unix or when a network
				// path is used.
				addButtonState = filesystem.equals("unix") ||
						useNetworkPath();
			}
			else if (type.equals("device"))
			{
				warning = isNW80 ? NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80 : NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80 ? "i_tool_device_18" : "i_tool_volhdr_18";
				addButtonState = false;
			}
			else if (type.equals("device unlabeled"))
			{
				warning = isNW80 ? NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80 : NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80 ? "i_tool_device_18" : "i_tool_volhdr_18";
				addButtonState = false;
			}
			else if (type.equals("volhdr"))
			{
				warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			}
			else if (type.equals("new folder"))
			{
				removeButtonState = true;
			}
			else if (type.equals("cloudtier"))
			{
	            addButtonState = true;
			}
			else if (type.equals("ddr"))
			{
	            addButtonState = true;
			}
			else if (readOnly)
			{
	            String username = getPanel().getStringValueForAttrInPanel("cloudtier.dd username", "dd username");
	            Object[] arguments = { username };
	            warning = GstMessageFormat.format(I18N.JI18N(80871, "[{0}] has read only permission for this folder."), arguments);
				iconName = "i_table_notify_16";
				addButtonState = false;
			}
		}
	    attr = new GtAttr("text", new GtValue(warning != null ? warning : ""));
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		if (iconName != null)
		{
			al.addAttr(new GtAttr("icon_name", new GtValue(iconName)));
		}
		getPanel().updateMeta(new GtAttr("cloudtier device exists comment", new GtValue(al)));

		if (removeButtonState)
		{
			wizard.enableWizardButton("cloudtier remove folder");
		}
		else
		{
			wizard.disableWizardButton("cloudtier remove folder");
		}

		if (addButtonState)
		{
			wizard.enableWizardButton("cloudtier new folder");
		}
		else
		{
			wizard.disableWizardButton("cloudtier new folder");
		}
	}

	private void handleCloudTierDevResultsTableSelect()
	{
		// Selection changes caused by writing fields in code are ignored. selectingInTable marks
		// these panel writes so the field-changed handlers skip them.
		if (updatingField) return;

		selectingInTable = true;
		GtAttr attr = getPanel().getSelection("cloudtier.cloudtier device results");
		if (attr == null)
		{
			// With no row selected, both edit fields are cleared.
			getPanel().setAttr("cloudtier.cloudtier device type pane", new GtAttr("cloudtier device type pane", GtValue.GT_STRING));
			getPanel().setAttr("cloudtier.cloudtier device storage unit", new GtAttr("cloudtier device storage unit", GtValue.GT_STRING));
		}
		else
		{
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("cloudtier device results").getAttrListValue();
			// setName is applied to the objects returned by makeCopy, not to the row's own
			// attributes.
			GtAttr name = al.getAttr("device_name").makeCopy();
			GtAttr stunit = al.getAttr("storage unit").makeCopy();
			name.setName("cloudtier device type pane");
			stunit.setName("cloudtier device storage unit");
			al = new GtAttrList();
			al.addAttr(name);
			al.addAttr(stunit);
			GtAttr base = new GtAttr("cloudtier", new GtValue(al));
			getPanel().setAttr("cloudtier.cloudtier device type pane", base);
			getPanel().setAttr("cloudtier.cloudtier device storage unit", base);
		}
		selectingInTable = false;
	}
	
	/**
	 * Copies the first selected storage node row into the radio pane and the fields. updatingField
	 * makes this a no-op during programmatic updates. With no selection it falls back to creating
	 * a new node with the dedicated flag off.
	 */
	private void handleCloudTierStorageNodeTableSelect() {
		if( updatingField )
			return;
		
		selectingInTable = true;
		
		GtAttr tableAttr = getPanel().getSelection("cloudtier.cloudtier device storage nodes");
		boolean useExisting = false;
		boolean dedicated = false;
		GtValue snName = null;
		
		if( tableAttr != null && tableAttr.getValueList() != null ) {
			GtAttrList snValues = tableAttr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("cloudtier device storage nodes").getAttrListValue();
			
			if( !snValues.getSingleValueForAttr("new stnode").getBooleanValue() )
				useExisting = true;
			
			if( snValues.getSingleValueForAttr("dedicated snode").getBooleanValue() )
				dedicated = true;
			
			snName = snValues.getSingleValueForAttr("storage_node");
		}
		
		GtAttrList al = new GtAttrList();
		
		if( useExisting )
			al.addAttr(new GtAttr("select",new GtValue(NetWorkerConstants.GTA_CT_USE_EXISTING_SN_STR)));
		else 
			al.addAttr(new GtAttr("select",new GtValue(NetWorkerConstants.GTA_CT_CREATE_NEW_SN_STR)));
		
		getPanel().updateMeta(new GtAttr("cloudtier_sn_radio_pane", new GtValue(al)));
		
		al = new GtAttrList();
		
		if( useExisting ) {
			if( snName == null )
				al.addAttr(new GtAttr("cloudtier snode pick", GtValue.GT_STRING));
			else
				al.addAttr(new GtAttr("cloudtier snode pick", snName));
		} else {
			if( snName == null )
				al.addAttr(new GtAttr("cloudtier snode new", GtValue.GT_STRING));
			else
				al.addAttr(new GtAttr("cloudtier snode new", snName));
		}
		
		
		GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
		// Only the field that matches the radio choice receives the name.
		getPanel().setAttr(useExisting? "cloudtier.cloudtier snode pick" : "cloudtier.cloudtier snode new",
				attr);
		
		attr = new GtAttr("cloudtier dedicated snode", new GtValue(dedicated));
		al = new GtAttrList();
		al.addAttr(attr);				
		GtAttr base = new GtAttr("cloudtier", new GtValue(al));
		getPanel().setAttr("cloudtier.cloudtier dedicated snode", base);
		
		// the dedicated flag is read-only for an existing storage node that is the default one (or when no default is known)
		updateComponentReadOnlyState((useExisting && ((currentCloudTierDeviceList.defaultStorageNodeName == null) ||
				(snName != null &&  currentCloudTierDeviceList.defaultStorageNodeName.equals(snName.getStringValue()))))
						, "cloudtier.cloudtier dedicated snode");
		
		selectingInTable = false;
		
	}

	private void enableDisableCloudTierPools( boolean b ) {
		// The previous flag is saved and restored, so a nested call leaves an outer update still
		// marked in progress. Handlers return early while it is set.
		boolean prevUpdatingField = updatingField;
		updatingField = true;
		
		GtValue val = getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools", "cloudtier use pools");
		boolean disable = true;
		
		if( val != null && val.getBooleanValue() )
			disable = false;
		
		updateComponentReadOnlyState(disable, "cloudtier.cloudtier device pools");
		updateComponentReadOnlyState(disable, "cloudtier.cloudtier mount label");
		
		GtAttrList al = new GtAttrList();
		
		GtAttr attr = new GtAttr(disable ? "disabled" : "enabled", GtValue.GT_STRING);
		attr.addValue(new GtValue(NetWorkerConstants.GTA_CT_USE_NEW_POOL_STR));
		attr.addValue(new GtValue(NetWorkerConstants.GTA_CT_USE_EXISTING_POOL_STR));
		al.addAttr(attr);
		getPanel().updateMeta(new GtAttr("cloudtier pools radio", new GtValue(al)));
		
		// columns and widths are filled in pairs and must stay the same length. The pool_name
		// column is present only when pools are used.
		GtAttr columns = new GtAttr("columns", GtValue.GT_STRING);
		GtAttr widths = new GtAttr("widths", GtValue.GT_INT);
		
		columns.addValue(new GtValue("device_name"));
		widths.addValue(new GtValue(120));
		
		columns.addValue(new GtValue("storage unit"));
		widths.addValue(new GtValue(120));
		
		if( !disable ) {
			columns.addValue(new GtValue("pool_name"));
			widths.addValue(new GtValue(120));
		}
		
		columns.addValue(new GtValue("storage_node"));
		widths.addValue(new GtValue(120));
		
		columns.addValue(new GtValue("dedicated snode"));
		widths.addValue(new GtValue(120));
		
		al = new GtAttrList();
		al.addAttr(columns);
		al.addAttr(widths);
		
		attr = new GtAttr("cloudtier.cloudtier device storage nodes", new GtValue(al));
		getPanel().updateMeta(attr);
		
		// The flag is restored before showCloudTierPoolsPage, so that call runs with the caller's
		// state.
		updatingField = prevUpdatingField;
		
		if( !disable )
			showCloudTierPoolsPage();
	}
	
	/**
	 * With cloudtier set, nothing happens unless "use pools" is checked. Reads only the first
	 * selected row.
	 */
	private void selectCloudTierPoolTable( boolean cloudtier ) {
		if( updatingField )
			return;
		
		if( cloudtier ) {
			if( !getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools",
				"cloudtier use pools").getBooleanValue() )
				return;
		}
		
		selectingInTable = true;
		
		GtAttr tableAttr = getPanel().getSelection("cloudtier.cloudtier device pools");
		
		boolean useExisting = false;
		boolean label = false;
		GtValue poolName = null;
		
		if( tableAttr != null && tableAttr.getValueList() != null ) {
			GtAttrList poolValues = tableAttr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("cloudtier device pools").getAttrListValue();
						
			GtValue val = poolValues.getSingleValueForAttr("pool_type");
			
			val = poolValues.getSingleValueForAttr("new pool");
			
			if( val != null && !val.getBooleanValue() )
				useExisting = true;
			
			val = poolValues.getSingleValueForAttr("pools label");
			
			if( val != null && val.getBooleanValue() )
				label = true;
			
			poolName = poolValues.getSingleValueForAttr("pool_name");
		}
		
		
		GtAttrList al = new GtAttrList();
		
		// The backup or clone value is always "Backup Clone", whatever the row holds.
		al.addAttr(new GtAttr("backup or clone", new GtValue("Backup Clone" )));
		al.addAttr(new GtAttr("cloudtier mount label", new GtValue( label )));
		
		if( useExisting ) {
			if( poolName == null )
				al.addAttr(new GtAttr("cloudtier use existing pool", GtValue.GT_STRING));
			else
				al.addAttr(new GtAttr("cloudtier use existing pool", poolName));
		} else {
			if( poolName == null )
				al.addAttr(new GtAttr("cloudtier use new pool", GtValue.GT_STRING));
			else
				al.addAttr(new GtAttr("cloudtier use new pool", poolName));
		}
		
		
		GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
		getPanel().setAttr("cloudtier.cloudtier mount label",
				attr);
			
		GtAttrList ual = new GtAttrList();
		ual.addAttr(new GtAttr("select",new GtValue(useExisting ? NetWorkerConstants.GTA_CT_USE_EXISTING_POOL_STR : 
			NetWorkerConstants.GTA_CT_USE_NEW_POOL_STR)));
		
		getPanel().updateMeta(new GtAttr("cloudtier pools radio", new GtValue(ual)));		
		getPanel().setAttr(useExisting ? "cloudtier.cloudtier use existing pool" : "cloudtier.cloudtier use new pool",
				attr);
		
		selectingInTable = false;
		
		// This is called after selectingInTable is cleared.
		setExistingPoolDomain(cloudtier);
	}

	/**
	 * With no selection, the manual name and storage unit fields are cleared and the remove button
	 * is disabled. Otherwise the row's device name and storage unit are renamed to the field
	 * names, and one list fills both fields.
	 */
	private void selectCloudTierManualDeviceTable() {
		if( updatingField )
			return;
		
		selectingInTable = true;
		
		GtAttr attr = getPanel().getSelection("cloudtier.cloudtier manual device results");
		
		if( attr == null ) {
			getPanel().setAttr("cloudtier.cloudtier manual device name", 
					new GtAttr("cloudtier manual device name", GtValue.GT_STRING));
			getPanel().setAttr("cloudtier.cloudtier manual storage unit", 
					new GtAttr("cloudtier manual storage unit", GtValue.GT_STRING));
			wizard.disableWizardButton("cloudtier remove device");
		} else {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("cloudtier manual device results").getAttrListValue();
			
			GtAttr name = al.getAttr("device_name").makeCopy();
			GtAttr stunit = al.getAttr("storage unit").makeCopy();
			
			name.setName("cloudtier manual device name");
			stunit.setName("cloudtier manual storage unit");
			
			al = new GtAttrList();
			al.addAttr(name);
			al.addAttr(stunit);
			
			GtAttr base = new GtAttr("cloudtier", new GtValue(al));

			getPanel().setAttr("cloudtier.cloudtier manual device name",base);
			getPanel().setAttr("cloudtier.cloudtier manual storage unit",base);
			wizard.enableWizardButton("cloudtier remove device");
		}
		
		selectingInTable = false;
		
		
	}
	
	/**
	 * Invalid when any row has no storage node. A missing table counts as valid.
	 */
	private boolean isCloudTierStorageNodesPageInvalid() {
		boolean disable = false;
		GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier device storage nodes",
				"cloudtier device storage nodes");
		
		if( vl != null ) {
			for( int i = 0; i < vl.size(); i++ ) {
				GtValue val = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("storage_node");
				if( val == null ) {
					disable = true;
					break;
				}
			}
		}
		
		return disable;
	}
	
	/**
	 * The manual page is invalid when there are no rows or any row has a blank device name or
	 * storage unit. It is also invalid when the storage unit is just the separator, is the cloud
	 * tier storage unit itself, or fails validateStoragePath. With separator "/" and unit "ct",
	 * both "ct" and "/ct/" are rejected, while "ct/dev1" becomes "/ct/dev1" and goes on to
	 * validateStoragePath.
	 */
	private boolean isCloudTierManualPageInvalid() {
		GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier manual device results",
				"cloudtier manual device results");
		
		boolean disable = vl == null || vl.size() == 0;
		
		if( !disable ) {
			for( int i = 0; i < vl.size(); i++ ) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				
				GtValue val = al.getSingleValueForAttr("device_name");
				if( val == null || val.getStringValue().equals("") ) {
					disable = true;
					break;
				}
				
				val = al.getSingleValueForAttr("storage unit");
				if( val == null || val.getStringValue().equals("") ) {
					disable = true;
					break;
				}
				
				String path = val.getStringValue();
				
				if( path.equals(getPathSep()) ) {
					disable = true;
					break;
				}
				
				if( !path.startsWith(getPathSep())) {
					path = getPathSep() + path;
				}
				
				if( path.equals(getPathSep() + cloudtierStorageUnitName) ||
						path.equals(getPathSep() + cloudtierStorageUnitName + getPathSep())) {
					disable = true;
					break;
				}
				
				if( !validateStoragePath(path) ) {
					disable = true;
					break;
				}
			}
		}
		
		return disable;
	}

	private boolean isCloudTierSMTStorageUnitPaneValid() {
		// if configuring SMT, we are done once we have a valid storage unit
		if( !isCloudTierConfiguringSMT() )
			return true;
		
		return (getCloudTierSMTConfiguredStorageUnit() != null);
	}
	
	/**
	 * This is false when the attribute or its value is absent.
	 */
	private boolean isCloudTierConfiguringSMT() {
		GtAttr attr = getPanel().getAttr("cloudtier.cloudtier SMT configured");
		
		if( attr == null )
			return false;
		
		GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier SMT configured");
		return (val != null) ? val.getBooleanValue() : false;
	}
	
	
	/**
	 * Invalid when there are no rows or any row has a blank device name.
	 */
	private boolean isCloudTierBrowsePageInvalid() {
		GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier device results",
				"cloudtier device results");
		
		boolean disable = vl == null || vl.size() == 0;
		
		if( !disable ) {
			for( int i = 0; i < vl.size(); i++ ) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				

				GtValue val = al.getSingleValueForAttr("device_name");
				
				if( val == null || val.getStringValue().equals("") ) {
					disable = true;
					break;
				}
			}
		}
		
		
		return disable;
	}
	
	
	/**
	 * Turns a browse result into tree rows; a null result gives null. Directory and volume-header
	 * entries are matched by path against existing cloud tier devices on the same Data Domain
	 * host, with host names resolved before comparing. A matching directory is marked "device
	 * unlabeled" and a matching volume header is marked "device". With separator "/", unit "ct"
	 * and entry "dev1", the compared path is "/ct/dev1".
	 */
	private GtValueList buildDDCLCloudTierTreeList( GtObjectList res ) {
		GtValueList vl = null;
		String path = getPathSep() + cloudtierStorageUnitName;
		
		if( res != null ) {
			String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), 
					getDDSystemNameForCloudTier());
			
			vl = new GtValueList();
			
			for( int i = 0; i < res.size(); i++ ) {
				GtAttrList al = res.objectAt(i).getAttrList();
				
				String objType = al.getSingleValueForAttr("object_type").getStringValue();
								
				if( objType.equals("dir") || objType.equals("volhdr")) {
					String fullPath = path + "/" + al.getSingleValueForAttr("name").getStringValue();
					
					
					for( int j = 0; j < existingCTDevices.size(); j++ ) {
						GtAttrList eal = existingCTDevices.valueAt(j).getAttrListValue();
						
						if( eal.getSingleValueForAttr("media type").getStringValue().equals(NetWorkerConstants.GTV_TYPE_CLOUDTIER) &&
							HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(),
									eal.getSingleValueForAttr("hostname").getStringValue()),
									ddSystem ) ) {
							if( eal.getSingleValueForAttr("path").getStringValue().equals( fullPath )) {
									al.addAttr(new GtAttr("object_type", new GtValue(objType.equals("dir") ? 
                                        "device unlabeled" : "device")));
									break;
							}
						}
					}
				}
				
				// we don't display the .snapshot subfolders in the browse tree
			    if ( !al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")) {
				  al.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
				  vl.addValue(new GtValue(al));
                }


			}

		}
		
		return vl;
	}

	/**
	 * Builds the queued configuration actions and the review text. The factory is cleared first so
	 * that revisiting this page does not queue the same actions twice. Actions are queued in this
	 * order: storage unit folders (browse mode only), new storage nodes, one device per row, the
	 * Data Domain change, pools, then label, mount or verify.
	 */
	private void processCloudTierReviewPage(GtActionEvent e) {
		actionFactory.clearWizardActions();
		
		HashMap<String,GtAttrList> newStorageNodes = new HashMap<String,GtAttrList>();
		HashMap<String,GtAttrList> newPools = new HashMap<String,GtAttrList>();
		HashMap<String,TreeSet<String>> poolToDevList = new HashMap<String,TreeSet<String>>();
		
		boolean usingPools = getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools", 
			"cloudtier use pools").getBooleanValue();
		int i;
		
		// collect new storage nodes, new pools and the devices of each pool
		
		for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
			GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
			
			String sNode = row.getSingleValueForAttr("storage_node").getStringValue();
			
			// Storage nodes and pools are keyed by name, so repeated rows queue one add each, and
			// the last row seen wins.
			if( row.getSingleValueForAttr("new stnode").getBooleanValue() )
				newStorageNodes.put(sNode, row);
			
			String name = row.getSingleValueForAttr("pool_name").getStringValue();
			if( row.getSingleValueForAttr("new pool").getBooleanValue() ) {
				newPools.put(name,row);
			}
			
			String type = row.getSingleValueForAttr("object_type").getStringValue();
			
			// if not using pools, just pick up the ones we have marked from browse
			if( usingPools || type.equals("device") ) {
				// Each pool maps to a sorted, duplicate-free set of device names. Without pools,
				// only rows typed "device" are collected.
				TreeSet<String> devList = poolToDevList.get(name);
				if( devList == null ) {
					devList = new TreeSet<String>();
					poolToDevList.put(name, devList);
				}
				
				String devName = row.getSingleValueForAttr("device_name").getStringValue();
				
				devList.add(devName);
			}
		}
		
		if( isCloudTier() && getPanel().isRadioSelectedInPanel("cloudtier configuration type",
					NetWorkerConstants.GTV_CTWIZ_DDOMAIN_BROWSE) ) {
			
			TreeSet<String> newPaths = new TreeSet<String>();
			
			for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
				GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
				
				String type = row.getSingleValueForAttr("object_type").getStringValue();
				
				if( type.equals("new folder")) {
					newPaths.add(row.getSingleValueForAttr("storage unit").getStringValue());
				}
			}
			
			int count = 0;
			Iterator<String> it = newPaths.iterator();
			while( it.hasNext() ) {
				// newPaths is a TreeSet, so folders are de-duplicated and queued in sorted order.
				// Each action also gets a countdown: with three paths the values are 3, 2, 1.
				MakeStorageUnitAction action = new MakeStorageUnitAction(it.next(),newPaths.size() - (count++));
				actionFactory.addWizardAction(action);
			}
			
		}
				
		Iterator<GtAttrList> iterator = newStorageNodes.values().iterator();
		while( iterator.hasNext() ) {
			WizardResourceAction action = new AddStorageNodeAction();
			action.setupAction(iterator.next());
			actionFactory.addWizardAction(action);
		}
		
		for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
			GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
			
			
			WizardResourceAction action = new AddDeviceAction(getPanel().getStringValueForAttrInPanel("cloudtier.dd username",
					"dd username"), getPanel().getStringValueForAttrInPanel("cloudtier.dd password",
					"dd password"),null);
			action.setupAction(row);
			actionFactory.addWizardAction(action);
		}
		
		// check if DD management info has changed

		HashMap<String, String> attributesMap = retrieveNSRDataDomainResourceByName(e);
		HashMap<String, String> changedAttributesMap = new HashMap<String, String>();
		
		String newHostname = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management host","data domain management host");
		String newUsername = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management user","data domain management user");
		String newPassword = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management password","data domain management password");
		String newPort = getPanel().getStringValueForAttrInPanel("cloudtier.data domain management port","data domain management port");
		String newCloudUnit = getPanel().getStringValueForAttrInPanel("cloudtier.data domain cloud unit","data domain cloud unit");

		// The certificate is rebuilt with a newline after every line, so lines "A" and "B" give
		// "A\nB\n". The stored text must match that form or it counts as changed.
		StringBuilder newCertificate = new StringBuilder();
		GtValueList vl = getPanel().getAttr("cloudtier.data domain management certificate").getValueList();
		if ( vl != null ) {
			GtValue val = vl.getFirstValue();
			if ( val != null ) {
				GtAttrList al = val.getAttrListValue();
				if ( al != null ) {
					GtValueList vla = al.getValueListForAttr("data domain management certificate");
					if ( vla != null ) {
						Iterator<GtValue> iter = vla.iterator();
						while(iter.hasNext()) {
							GtValue gtv = iter.next();
							newCertificate.append(gtv.getStringValue());
							newCertificate.append("\n");
						}
					}
				}
			}
		}		
		
		String oldHostname = attributesMap.get("management host");
		if (newHostname != null && !newHostname.equalsIgnoreCase(oldHostname)) {
			changedAttributesMap.put("management host",newHostname);
		}		

		String oldUsername = attributesMap.get("management user");
		if (newUsername != null && !newUsername.equalsIgnoreCase(oldUsername)) {
			changedAttributesMap.put("management user",newUsername);
		}
		
		String oldPassword = attributesMap.get("management password");
		if (newPassword != null && !newPassword.equals(oldPassword)) {
			changedAttributesMap.put("management password",newPassword);
		}

		
		String oldPort = attributesMap.get("management port");
		if (newPort != null && !newPort.equalsIgnoreCase(oldPort)) {
			changedAttributesMap.put("management port",newPort);
		}
		
		String oldCertificate = attributesMap.get("management certificate");
		if (newCertificate != null && newCertificate.toString().trim().length() >= 0 && !newCertificate.toString().equalsIgnoreCase(oldCertificate)) {
			changedAttributesMap.put("management certificate",newCertificate.toString());
		}
		
		String oldCloudUnit = attributesMap.get("cloud unit");
		if (newCloudUnit != null && !newCloudUnit.equalsIgnoreCase(oldCloudUnit)) {
			changedAttributesMap.put("cloud unit",newCloudUnit);
		}
		
		if (changedAttributesMap.size() > 0) {
			ModifyDataDomainAction action = null;
			if( isCloudTier() ) {
				action = new ModifyDataDomainAction(getDDSystemNameForCloudTier(),null,changedAttributesMap);
			}
			actionFactory.addWizardAction(action);
		}
		
		// modifyExistingPools runs in both cases; new pools are added first only when pools are in
		// use.
		if( usingPools ) {
			addNewPools(newPools,poolToDevList);
			modifyExistingPools(poolToDevList);
		} else
			modifyExistingPools(poolToDevList);
		
		// With pools, each row is handled by type. An existing labelled "device" is only mounted.
		// Otherwise only the first row of each storage unit is labelled and later rows on that
		// unit are mounted. Unlabelled rows are verified once per storage unit. Both sets are
		// keyed by storage unit, not device name.
		if( usingPools ) {
			HashSet<String> labelDevices = new HashSet<String>();
			HashSet<String> verifiedDevices = new HashSet<String>();
			
			for( i = 0; i < currentCloudTierDeviceList.size(); i++ ) {
				GtAttrList row = currentCloudTierDeviceList.valueAt(i).getAttrListValue();
				
				String type = row.getSingleValueForAttr("object_type").getStringValue();

				if( type.equals("device") ) {
					MountDevicesAction action = new MountDevicesAction(row);
					actionFactory.addWizardAction(action);
				} else {
					String storageUnit = row.getSingleValueForAttr("storage unit").getStringValue();

					if( row.getSingleValueForAttr("pools label").getBooleanValue() ) {
						if( !labelDevices.contains(storageUnit)) {
							LabelDevicesAction action = new LabelDevicesAction(row);
							actionFactory.addWizardAction(action);
							labelDevices.add(storageUnit);
						} else {
							MountDevicesAction action = new MountDevicesAction(row);
							actionFactory.addWizardAction(action);	
						}
					} else {
						if( !type.equals( "device unlabeled")) {
							String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
							
							if( !verifiedDevices.contains(storageUnit) ) {
								actionFactory.addWizardAction(new VerifyDeviceAction(deviceName));
								verifiedDevices.add(storageUnit);
							}
						}
					}
				}
			}
		}
					
		// The Next button becomes Configure. The review text is built only after every action is
		// queued.
		wizard.setNextButtonName(CONFIGURE_BUTTON);
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		
		String results = actionFactory.buildReviewContents();
		
		GtAttr attr = new GtAttr("review_contents", new GtValue(results));
		getPanel().setAttr("review_contents",attr);
	}
    public class CloudTierDataModel extends DeviceDataModel
    {
        public CloudTierDataModel()
        {
            super();
            basename = "cloudtier";
        }
        public void getDefaults() 
        {
            String devName = getDDSystemNameForCloudTier();

            // Should never happen but better safe than sorry
            if(devName == null) {
                return;
            }
            // Separator, quote, shell, bracket and punctuation characters and all whitespace are
            // stripped before "Clone" is appended: "dd-01.lab x" gives "dd01labxClone". Pool and
            // clone pool get the same name.
            defaultClonePoolName = defaultPoolName = devName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s","") + "Clone";

            // Suggest new
            defaultNewPool = true;

            // An existing pool with that name is reused instead of proposed as new.
            GtAttrList pal = getPool(defaultClonePoolName);
            if(pal != null) {
                // pool with name in use
                defaultNewPool = false;
            }
            // Defaults to type backup clone
            defaultPoolType = "Backup Clone";
            // Get from panel
            defaultStorageNodeName =  getDefaultStorageNodeName();
        }

        public boolean isDedicatedStorageNode(String storageNode) 
        {
            // A node counts as dedicated if it is listed in dedicatedStorageNodes or a row here
            // marks it both new and dedicated.
            if(dedicatedStorageNodes.contains(storageNode)) {
                return true;
            }
            for(int i = 0; i < size(); i++) {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue snVal = row.getSingleValueForAttr("storage_node");
                if(snVal != null && snVal.getStringValue().equals(storageNode)) {
                    GtValue newNode = row.getSingleValueForAttr("new stnode");
                    GtValue dedicatedNode = row.getSingleValueForAttr("dedicated snode");
                    if(newNode != null && newNode.getBooleanValue() && dedicatedNode != null && dedicatedNode.getBooleanValue()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public GtAttrList addDevice(GtAttrList al)
        {
            al.addAttr(new GtAttr("pool_type",new GtValue(defaultPoolType)));
            al.addAttr(new GtAttr("pool_name",new GtValue(defaultPoolName)));
            al.addAttr(new GtAttr("pools label",new GtValue(true)));
            if(defaultStorageNodeName != null) {
                al.addAttr(new GtAttr("storage_node",new GtValue(defaultStorageNodeName)));
            } else {
                // With no default storage node the first known node is used, so storageNodes must
                // not be empty.
                al.addAttr(new GtAttr("storage_node",storageNodes.valueAt(0)));
            }               
            al.addAttr(new GtAttr("dedicated snode",new GtValue(false)));
            al.addAttr(new GtAttr("new pool",new GtValue(defaultNewPool)));
            al.addAttr(new GtAttr("new stnode",new GtValue(false)));
            // Add hidden_id
            al.addAttr(new GtAttr("hidden_id",new GtValue(currentID++)));
            al.addAttr(new GtAttr("hidden_storageunit_id",new GtValue(currentStorageUnitID++)));
            addValue(new GtValue(al));
            return al;
        }
        // overridden method
        // to cloud tier device data model to update device names
        public void updateDevicePath(String oldPath, String newPath) 
        {
            int i;
            StringBuilder newName = new StringBuilder();
            StringBuilder devName = new StringBuilder();

            // Every row whose storage unit starts with oldPath is updated.
            for(i = 0; i < size(); i++) {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue val = row.getSingleValueForAttr("storage unit");
                // string value starts with old path    
                if(val.getStringValue().startsWith(oldPath)) {
                    // string value is exactly the same as old path
                    if(val.getStringValue().equals(oldPath)) {
                        GtValue name = row.getSingleValueForAttr("device_name");
                        // Update the device name currently set. If it matches exactly.
                        int index = oldPath.lastIndexOf(getPathSep());
                        devName.delete(0,devName.length());
                        devName.append(getDDSystemNameForCloudTier()).append("_").append(oldPath.substring(index+1));

                        // The device name is renamed only while it still equals the generated
                        // "<system>_<last segment>" form, so a name the user typed is kept.
                        // Example: system "dd1", "a/b" to "a/c" turns "dd1_b" into "dd1_c".
                        if(name.getStringValue().equals(devName.toString())) {
                            index = newPath.lastIndexOf(getPathSep());
                            // newname should be dname_..path...
                            newName.delete(0,newName.length());
                            newName.append(getDDSystemNameForCloudTier()).append("_").append(newPath.substring(index+1));
                            name.setStringValue(newName.toString());
                        } 
                    } else {
                        // only a sub path of the old path counts as a match
                        if(!val.getStringValue().substring(oldPath.length(), oldPath.length() + 1).equals(getPathSep())) {
                            continue;
                        }
                        // The remainder is kept under the new prefix: "a/b/x" with oldPath "a/b"
                        // and newPath "a/c" becomes "a/c/x".
                        StringBuilder path1 = new StringBuilder(newPath);
                        String path2 = val.getStringValue().substring(oldPath.length());
                        path1.append(path2);
                        val.setStringValue(path1.toString());
                        continue;
                    }
                    val.setStringValue(newPath);
                }
            }
        }

        // overridden method - Update the devices
        // to update the device names
        public void updateDeviceFromAttr(GtValueList selection, String propertyName, String attrName, boolean isMultiDevSupport)
        {
            // Only device_name edits with multi-device support are handled here; every other edit
            // goes to updateMultiDevicesFromAttr.
            if (!attrName.equals("device_name")) {
                updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
                return;  
            }

            if (!isMultiDevSupport) {
                updateMultiDevicesFromAttr(selection, propertyName, attrName, isMultiDevSupport);
                return;
            }
            
            GtAttr attr = getPanel().getAttr(propertyName);
            if (attr == null)
            {
                return;    
            }            

            boolean clearDeviceName = false;
            GtValueList devicesList = null;
            if (propertyName.equals("cloudtier.cloudtier device type pane"))
            {
                devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("cloudtier device type pane");
            }
            else
            {
                devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("cloudtier manual device name");
            }
      
            // check if either manual or auto path is empty
            if (devicesList == null ||
                devicesList.getFirstValue() == null)
            {
                clearDeviceName = true;
            }

            // Get the select row's unique ID
            Integer selSUId =  selection.getFirstValue().getAttrListValue().getAttr("hidden_storageunit_id").getValueList().elementAt(0).getIntValue();

            // TreeMap keeps the rows in ascending hidden_id order, and the code below compares
            // them by position with the pane list, so both must list devices in the same order.
            TreeMap<Integer, String> model = new TreeMap <Integer, String>();

            // put only the devices under the select storage unit with
            // unique ID as the key and the device name as the value
            for (int i=0; size() > i; i++)
            {
                // Every row must carry hidden_storageunit_id, device_name and hidden_id, since
                // each is read without a null check.
                Integer suId = elementAt(i).getAttrListValue().getAttr("hidden_storageunit_id").getValueList().getFirstValue().getIntValue();
                String dev = elementAt(i).getAttrListValue().getAttr("device_name").getValueList().getFirstValue().getStringValue();
                Integer id = elementAt(i).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();

                if (selSUId.equals(suId))
                {
                    if (clearDeviceName)
                    {
                        GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue("")); 
                        elementAt(i).getAttrListValue().addAttr(newDeviceNameAttr);

                        return;
                    }
                    else if (!model.containsKey(id))
                    {
                        model.put(id, dev);
                    }
                }
            }

            if (devicesList != null)
            {
                // Update an existing device name:
                // 1. both UI blue path counts are equal
                // 2. any item in the model (each map entity represents a row) are not equal
                // 3. find the row that does not match
                // 4. update the device name and return
                if (devicesList.size() == model.size())
                {
                    String editingDeviceName = null;
                    String deviceName = null;
                    // Read only when notMatch is set, so the initial 0 is never used to pick a
                    // row.
                    Integer deviceId = 0;
                    boolean notMatch = false;
                    int cnt = 0;
                    for (Map.Entry<Integer, String> entry : model.entrySet())
                    {
                        deviceId = entry.getKey();
                        deviceName = entry.getValue();
                        if (!deviceName.equals(devicesList.elementAt(cnt).getStringValue().trim()))
                        {
                            notMatch = true;
                            editingDeviceName = devicesList.elementAt(cnt).getStringValue().trim();
                            break;
                        }
                        cnt++;
                    }
                    if (notMatch)
                    {
                        for (int i=0; size() > i; i++)
                        {
                            Integer id = elementAt(i).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
                            if (id.equals(deviceId))
                            {
                                GtAttr newDeviceNameAttr = new GtAttr("device_name", new GtValue(editingDeviceName)); 
                                elementAt(i).getAttrListValue().addAttr(newDeviceNameAttr);
                            }
                        }
                    }
                }
                // add a new one
                // Here we do not consider multiple devices are added concurrently
                else if (devicesList.size() > model.size())
                {
                    String newDeviceName = devicesList.elementAt(devicesList.size()-1).getStringValue().trim();
                    duplicateDevice(selection.getFirstValue().getAttrListValue(), newDeviceName);
                }
                // remove existing ones
                else
                {
                    for (int i=0; devicesList.size() > i; i++)
                    {
                        String dev =  devicesList.elementAt(i).getStringValue();
                        for (Map.Entry<Integer, String> entry : model.entrySet())
                        {
                            Integer existingDevId = entry.getKey();
                            String existingDevName = entry.getValue();        
                            if (existingDevName.equals(dev))
                            {
                                model.remove(existingDevId);
                                break;
                            }
                        }
                    }

                    if (model.size() > 0)
                    {
                        for (Map.Entry<Integer, String> entry : model.entrySet())
                        {
                            Integer lastId = entry.getKey();
                            for (int k=0; size() > k; k++)
                            {
                                Integer id = elementAt(k).getAttrListValue().getAttr("hidden_id").getValueList().getFirstValue().getIntValue();
                                if (id.equals(lastId))
                                {
                                    removeDevice(elementAt(k).getAttrListValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }    
        
        public GtAttr getTableAttr(GtValueList model, String tableName, boolean isStorageUnitView) 
        {
            // The table attribute is named by basename, which this model sets to "cloudtier".
            GtAttr tableAttr = new GtAttr(basename, GtValue.GT_ATTRLIST);
            // An empty model gives a table attribute with no values.
            if(model.size() > 0) {
                GtAttr attr = new GtAttr(tableName, GtValue.GT_ATTRLIST);
                if(isStorageUnitView) {
                    // In the storage unit view, rows sharing a hidden_storageunit_id collapse into
                    // one row: the first row seen is kept and later rows only add their device
                    // name to its device_name list.
                    HashMap<Integer, GtValue> rows = new HashMap<Integer, GtValue>();
                    for(int i = 0; (model.size() > i); i++) {
                        String type = model.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
                        // The pools table leaves out rows whose object_type is "device".
                        if((type != null && type.equals("device")) && tableName.equals("cloudtier device pools")) {
                            continue;
                        }
                        int id = model.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_storageunit_id").getIntValue();
                        GtValue currentDeviceView = model.valueAt(i).makeCopy();
                        if(!rows.containsKey(id)) {
                            rows.put(id, currentDeviceView);
                        } else {
                            // increment the devices per row
                            GtValue rowVal = rows.get(id);
                            String deviceName = currentDeviceView.getAttrListValue().getSingleValueForAttr("device_name").getStringValue();
                            GtValueList devicesPerRow = rowVal.getAttrListValue().getValueListForAttr("device_name");
                            devicesPerRow.addValue(new GtValue(deviceName));
                        }
                    }
                    if(!rows.isEmpty()) {
                        // HashMap iteration order is unspecified, so merged rows are not
                        // guaranteed to appear in model order.
                        for(Map.Entry<Integer, GtValue> entry:rows.entrySet()) {
                            attr.addValue(entry.getValue());    
                        }
                    }
                } else {
                    attr.addValueList(model);
                }
                GtAttrList al = new GtAttrList();
                al.addAttr(attr);
                // Add the stuff we added
                tableAttr.addValue(new GtValue(al));
            }
            return tableAttr;
        }

        // Adds a device for the given storage unit path
        public GtAttrList addNewDeviceFromTree(String path, String type) {
            GtAttrList deviceToAdd =  new GtAttrList();
            int index = path.lastIndexOf("/");

            String ddSysName = getDDSystemNameForCloudTier();
            // The device name is the system name, an underscore and the last "/" segment:
            // "su1/dir2" on "dd1" gives "dd1_dir2".
            String devName = ddSysName + "_" + path.substring(index + 1);
            boolean foundPool = false;
            deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(devName)));
            deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
            deviceToAdd.addAttr(new GtAttr("storage unit", new GtValue(path)));
            deviceToAdd.addAttr(new GtAttr("disk pool", new GtValue(path)));
            
            if (type.equals("device") || type.equals("device unlabeled")) {
                // No separator is inserted between the storage unit name and path, so the path
                // must carry its own leading separator to match. Example: "dd1", "/", "ct1", "/a"
                // gives "dd1:/ct1/a".
                String accessPath = ddSysName + ":" + getPathSep() + cloudtierStorageUnitName + path; 
                for (int i=0; i < existingCTDevices.size(); i++) {
                    GtAttrList al = existingCTDevices.valueAt(i).getAttrListValue();
                    String access = al.getSingleValueForAttr("device access information").getStringValue();

                    if (access.equals(accessPath)) {
                        GtValue pVal = al.getSingleValueForAttr("volume pool");

                        GtValue dNameVal = al.getSingleValueForAttr("name");
                        
                        for (int j=0; j < pools.size(); j++) {
                            GtObject obj = pools.objectAt(j);
                            GtAttrList pal = obj.getAttrList();
                            
                            GtValue pname  = pal.getSingleValueForAttr("name");
                            
                            GtValueList devCrit = pal.getValueListForAttr("devices");

                            // A pool matches when its name equals the device's volume pool or its
                            // devices list names the device; a match marks the pool as existing.
                            if ((pVal != null && pname.equals(pVal)) ||
                                (devCrit != null && devCrit.contains(dNameVal))) {
                                
                                foundPool = true;
                                
                                deviceToAdd.addAttr(new GtAttr("pool_type",pal.getSingleValueForAttr("pool type")));
                                deviceToAdd.addAttr(new GtAttr("pool_name",pname));
                                deviceToAdd.addAttr(new GtAttr("pools label",new GtValue(false)));
                                deviceToAdd.addAttr(new GtAttr("new pool",new GtValue(false)));
                            }
                        }
                    }
                }
            }

            // A path with no matching existing device or pool gets the wizard defaults.
            if (!foundPool) {
                deviceToAdd.addAttr(new GtAttr("pool_type",new GtValue(defaultPoolType)));
                deviceToAdd.addAttr(new GtAttr("pool_name",new GtValue(defaultPoolName)));
                deviceToAdd.addAttr(new GtAttr("pools label",new GtValue(true)));
                deviceToAdd.addAttr(new GtAttr("new pool",new GtValue(defaultNewPool)));
            }
            if(defaultStorageNodeName != null) {
                deviceToAdd.addAttr(new GtAttr("storage_node",new GtValue(defaultStorageNodeName)));
            } else {
                deviceToAdd.addAttr(new GtAttr("storage_node",storageNodes.valueAt(0)));
            }               
            deviceToAdd.addAttr(new GtAttr("dedicated snode",new GtValue(false)));
            deviceToAdd.addAttr(new GtAttr("new stnode",new GtValue(false)));
            // Add hidden_id
            deviceToAdd.addAttr(new GtAttr("hidden_id",new GtValue(currentID++)));
            // Every call opens a new storage unit id, so each row added here starts its own
            // storage unit.
            deviceToAdd.addAttr(new GtAttr("hidden_storageunit_id",new GtValue(currentStorageUnitID++)));
            addValue(new GtValue(deviceToAdd));
            return deviceToAdd;            
        }
    }

    private boolean isCloudTierManualPathValid(GtActionEvent e)
    {
        boolean isInvalid = false;
       // check if current selected storage unit is valid
        String manualPath = getCloudTierManualDevicePath();
        // A missing path shows the message but leaves the Next button and the event untouched;
        // only the sentinel path disables Next and cancels the event.
        if (manualPath == null)
        {
            isInvalid = true;
            GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(171029,
                "Please provide a valid storage path that is relative to the Data Domain mount point"));
            return false;
        }

        // The sentinel is compared ignoring case.
        if(manualPath.equalsIgnoreCase("INVALID_DEVICE_PATH")) {
            isInvalid = true;
            GwtDialog.messageDialog(getServiceProvider(), 
                I18N.JI18N(171029,
                "Please provide a valid storage path that is relative to the Data Domain mount point"));
        }
        
        if (isInvalid)
        {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            e.cancelEvent();      
            return false;
        }  
        
        return true;
    } 
    private String getCloudTierManualDevicePath()
    {
        String manualPath = null;
        GtAttr attr = getPanel().getAttr("cloudtier.cloudtier manual storage unit"); 
        if (attr == null)
        {
            return null;
        }

        GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier manual storage unit");
        if (val == null)
        {
            return null;
        }
        
        manualPath = val.getStringValue();
        // trim any leading spaces
        String temp = manualPath.replaceAll("^\\s+","");
        
        // trim any trailing spaces
        manualPath = temp.replaceAll("\\s+$","");

        String delimiter = "/";

        // An empty path is returned as "" and passes validation; a path starting with "/" is
        // replaced by the sentinel because storage paths must be relative.
        if(manualPath.length() > 0) {
            if(manualPath.startsWith(delimiter)) {
                manualPath = "INVALID_DEVICE_PATH";
            } else {
                // split by /
                String [] tokens = manualPath.split(delimiter);
                // at least one token is present
                if(tokens.length < 1) {
                    manualPath = "INVALID_DEVICE_PATH";
                }
            }
        }

        return manualPath;
    }
    
    private void displayCertificateWarningDialog()
    {
        // The MTree path is "/data/col1/" followed by the storage unit name.
        StringBuilder mTreeName = new StringBuilder("/data/col1/");
        String cloudUnitName = getPanel().getStringValueForAttrInPanel("cloudtier.data domain cloud unit", "data domain cloud unit");
        GwtDialog.messageDialog(getServiceProvider(), 
                "Updating the Data Movement Policy to an app-based policy on MTree \"" + mTreeName.append(cloudtierStorageUnitName).toString() + "\" and Cloud Unit \"" + cloudUnitName + "\"");
    }

    private HashMap<String, String> retrieveNSRDataDomainResourceByName(GtActionEvent e)
    {
        String systemName = getDDSystemNameForCloudTier();
        HashMap<String, String> attributesMap = new HashMap<String, String>();

        // initialize to empty string
        attributesMap.put("management host", "");
        attributesMap.put("management user", "");
        attributesMap.put("management password", "");
        attributesMap.put("management port", "");
        attributesMap.put("management certificate", "");
        attributesMap.put("cloud unit", "");

        try
        {
            // Any failure here, including the cast of the selection, lands in the catch and
            // returns whatever was filled so far.
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            GtObjectList res = null;
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
            query.addAttr(new GtAttr("name", new GtValue(systemName)));
            GtAttrList showList = new GtAttrList();
            res = node.performRapQuery("NSR Data Domain", query, "networker/query_resources", showList);
            
            boolean isFailedToRetrieveAttr = false;

            if (res != null &&
                res.size() > 0)
            {
                // Only the first result is used, and its name must match the system name ignoring
                // case.
                GtAttrList infoAl = res.objectAt(0).getAttrList();

                if (infoAl != null)
                {
                    GtValue name = infoAl.getSingleValueForAttr("name");
                    if (name != null &&
                        name.getStringValue().equalsIgnoreCase(systemName))
                    {
                        GtValue hostname = infoAl.getSingleValueForAttr("management host");       
                        if (hostname != null)
                        {
                            attributesMap.put("management host", hostname.makeCopy().getStringValue());
                        }
                        GtValue username = infoAl.getSingleValueForAttr("management user"); 
                        if (username != null)
                        {
                            attributesMap.put("management user", username.makeCopy().getStringValue());
                        }
                        GtValue password = infoAl.getSingleValueForAttr("management password"); 
                        if (password != null)
                        {
                            attributesMap.put("management password", password.makeCopy().getStringValue());
                        }
                        GtValue port = infoAl.getSingleValueForAttr("management port"); 
                        if (port != null)
                        {
                            attributesMap.put("management port", port.makeCopy().getStringValue());
                        }               
                        GtValue certificate = infoAl.getSingleValueForAttr("management certificate"); 
                        if (certificate != null)
                        {
                            attributesMap.put("management certificate", certificate.makeCopy().getStringValue());
                        }               
                        GtValue cloudUnit = infoAl.getSingleValueForAttr("cloud unit"); 
                        if (cloudUnit != null)
                        {
                            attributesMap.put("cloud unit", cloudUnit.makeCopy().getStringValue());
                        }
                    }
                    else
                    {
                        isFailedToRetrieveAttr = true;
                    }
                }                   
            }
            else
            {
                isFailedToRetrieveAttr = true;
            }

            // The failure message is shown only for selectionChanged events; other triggers fail
            // silently with empty values.
            if (isFailedToRetrieveAttr &&
                e.getCommand().equals("selectionChanged"))
            {
                GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(151367,
                    "Could not retrieve one or more attributes value for the selected Data Domain system"));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return attributesMap;
    }

  /**
   * Loads the cloud tier management fields into the page and sets the Next button from their
   * contents.
   */
  private void showCloudTierMgmntPolicySettingsPage (GtActionEvent e)
  {
    // Next on a page short of the furthest one reached keeps what the panel already holds; values
    // are only reloaded on Back, on data changes, or when this page is the furthest one.
    boolean isSetValues = true;
    if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) &&
      wizard.getFurthestPage() != wizard.getCurrentPage())
    {
      isSetValues = false;
    }
    String hostname = null;
    String username = null;
    String password = null;
    String port = null;
    String certificate = null;
    String cloudUnit = null;

    if(isSetValues)
    {
      // Blanking all six fields first matters because the reload below only adds keys that are
      // present in the map; without it, a field missing from the map would keep the previous
      // value. A data change skips the blanking so the reload merges into what is on screen.
      if (!e.getCommand().equals("dataChanged"))
      {
        // empty values for start
        GtAttrList alist = new GtAttrList ();
        alist.addAttr (new GtAttr ("data domain management host", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management user", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management password", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management port", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management certificate", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain cloud unit", new GtValue("")));

        // One attribute list carries all six fields, and the same GtAttr is stored under each
        // panel key, so each key sees the whole set.
        GtAttr attr = new GtAttr ("cloudtier", new GtValue(alist));
        getPanel().setAttr ("cloudtier.data domain management host", attr);
        getPanel().setAttr ("cloudtier.data domain management user", attr);
        getPanel().setAttr ("cloudtier.data domain management password", attr);
        getPanel().setAttr ("cloudtier.data domain management port", attr);
        getPanel().setAttr ("cloudtier.data domain management certificate", attr);
        getPanel().setAttr ("cloudtier.data domain cloud unit", attr);
      }
      // Source map keys lack the "data domain" prefix. For example, "management host" fills "data
      // domain management host".
      HashMap<String,String> attributesMap = retrieveNSRDataDomainResourceByName(e);

      GtAttrList al = new GtAttrList ();

      hostname = attributesMap.get("management host");
      if (hostname != null)
        al.addAttr (new GtAttr ("data domain management host", new GtValue(hostname)));
      username = attributesMap.get("management user");
      if (username != null)
        al.addAttr (new GtAttr ("data domain management user", new GtValue(username)));
      password = attributesMap.get("management password");
      if (password != null)
        al.addAttr (new GtAttr ("data domain management password", new GtValue(password)));
      port = attributesMap.get("management port");
      if (port != null)
        al.addAttr (new GtAttr ("data domain management port", new GtValue(port)));
      certificate = attributesMap.get("management certificate");
      if (certificate != null)
        al.addAttr (new GtAttr ("data domain management certificate", new GtValue(certificate)));
      cloudUnit = attributesMap.get("cloud unit");
      if (cloudUnit != null)
        al.addAttr (new GtAttr ("data domain cloud unit", new GtValue(cloudUnit)));

      GtAttr at = new GtAttr ("cloudtier", new GtValue(al));
      getPanel().setAttr ("cloudtier.data domain management host", at);
      getPanel().setAttr ("cloudtier.data domain management user", at);
      getPanel().setAttr ("cloudtier.data domain management password", at);
      getPanel().setAttr ("cloudtier.data domain management port", at);
      getPanel().setAttr ("cloudtier.data domain management certificate", at);
      getPanel().setAttr ("cloudtier.data domain cloud unit", at);
    }

    // The certificate is left out on purpose; Next is enabled once host, user, password, port and
    // cloud unit are non-blank.
    String newHostname = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management host", "data domain management host");
    String newUsername = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management user", "data domain management user");
    String newPassword = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management password", "data domain management password");
    String newPort = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management port", "data domain management port");
    String newCloudUnit = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain cloud unit", "data domain cloud unit");

    // Check for non-null values
    wizard.setNextButtonName (GwtWizard.NEXT_BUTTON);
    // enable Next button if every field contains a value, else disabled.
    if((newHostname != null && newHostname.trim().length() > 0) &&
        (newUsername != null && newUsername.trim().length() > 0) &&
        (newPassword != null && newPassword.trim().length() > 0) &&
        (newPort != null && newPort.trim().length() > 0) &&
        (newCloudUnit != null && newCloudUnit.trim().length() > 0))
      wizard.enableWizardButton (GwtWizard.NEXT_BUTTON);
    else
      wizard.disableWizardButton (GwtWizard.NEXT_BUTTON);
  }

  /**
   * Validates the cloud tier page on each event and sets the Next button from the five required
   * fields.
   */
  private void processCloudTierMgmntPolicySettingsPage (GtActionEvent e)
  {
    wizard.setNextButtonName (GwtWizard.NEXT_BUTTON);

    // Back always leaves with Next enabled and skips validation and the certificate warning.
    if (e.getCommand().equals(GwtWizard.BACK_BUTTON))
    {
      wizard.enableWizardButton (GwtWizard.NEXT_BUTTON);
      return;
    }

    String newHostname = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management host", "data domain management host");
    
    String newUsername = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management user", "data domain management user");
    
    String newPassword = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management password", "data domain management password");
    
    String newPort = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management port", "data domain management port");
    
    String newCloudUnit = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain cloud unit", "data domain cloud unit");

    if(e.getCommand().equals("dataChanged"))
    {
      // Marking this page as the furthest means the next visit through Next reloads the cloud tier
      // values instead of keeping stale ones.
      wizard.setFurthestPage(wizard.getCurrentPage());
      setWizardPageMap();
    }
    boolean disable = true;
    if ((newHostname != null && newHostname.trim().length() > 0) &&
        (newUsername != null && newUsername.trim().length() > 0) &&
        (newPassword != null && newPassword.trim().length() > 0) &&
        (newPort != null && newPort.trim().length() > 0) &&
        (newCloudUnit != null && newCloudUnit.trim().length() > 0))
    {
      disable = false;
    }

    StringBuilder newCertificate = new StringBuilder();
    // The certificate is kept as a list of values inside the first value's attribute list. Each
    // value is joined as one line so multi-line PEM text survives.
    GtValueList vl = getPanel().getAttr ("cloudtier.data domain management certificate").getValueList();
    if (vl != null)
    {
      GtValue val = vl.getFirstValue();
      if (val != null)
      {
        GtAttrList al = val.getAttrListValue();
        if (al != null)
        {
          GtValueList vla = al.getValueListForAttr("data domain management certificate");
          if (vla != null)
          {
            Iterator<GtValue> iter = vla.iterator();
            while (iter.hasNext()) {
              GtValue gtv = iter.next();
              newCertificate.append(gtv.getStringValue());
              newCertificate.append("\n");
            }
          }
        }
      }
    }

    // A missing certificate only warns. It never blocks Next, which depends on the five other
    // fields alone.
    if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) && newCertificate.toString().trim().length() ==0)
    {
      GwtDialog.messageDialog (getServiceProvider(),
        "Certificate details are not available. Communication will not happen in secure mode.");
    }

    if (disable)
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    else
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
  }

  /**
   * Returns null and cancels the event if the server, host or port is null. Only null counts as
   * missing; an empty host or port string is still sent.
   */
  private String retrieveRawManagementCertificates(GtActionEvent e)
  {
    boolean invalidParameters = false;
    String rawCertificateString = null;
    GtObject query = new GtObject ();
    NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
    if (node.getServer() != null)
    {
      query.addAttr(new GtAttr("server_name",
                                new GtValue(node.getServer())));
    }
    else
    {
      invalidParameters = true;
    }

    String ddHostname = getPanel().getStringValueForAttrInPanel (
        "cloudtier.data domain management host", "data domain management host");
    if(ddHostname != null)
    {
      query.addAttr (new GtAttr ("data domain management host", new GtValue (ddHostname)));
    }
    else
    {
      invalidParameters = true;
    }

    String port = getPanel().getStringValueForAttrInPanel (
        "cloudtier.data domain management port", "data domain management port");
    if(port != null)
    {
      query.addAttr (new GtAttr ("data domain management port", new GtValue (port)));
    }
    else
    {
      invalidParameters = true;
    }

    if(invalidParameters)
    {
      GwtDialog.messageDialog (getServiceProvider(),
        "Provide valid Management Host and Management Port details to retrieve certificate information");
      e.cancelEvent();
      return rawCertificateString;
    }

    GtObjectList res = null;
    try
    {
      res = getServiceProvider().sendMessage (
            "networker/fetch_raw_cert",
            query, "networker/fetch_raw_cert");
    }
    catch (Exception ex) {ex.printStackTrace();}

    if (res != null  && res.size() > 0)
    {
      // Only the first returned object is read.
      GtAttrList infoAl = res.objectAt(0).getAttrList();
      if (infoAl != null)
      {
        GtValue rawStrVal = infoAl.getSingleValueForAttr("raw_cert_string");
        if(rawStrVal != null)
          rawCertificateString = rawStrVal.getStringValue();
      }
    }
    return rawCertificateString;
  }

  /**
   * Never returns null. An empty list means the user has already been told that no certificate
   * details are available.
   */
  private List<HashMap<String,String>> retrieveParsedManagementCertificates(GtActionEvent e, String retrievedCert)
  {
    List<HashMap<String,String>> parsedCertsList = new ArrayList<HashMap<String,String>>();
    if(retrievedCert == null)
    {
      GwtDialog.messageDialog (getServiceProvider(), "No certificate details are available.");
      return parsedCertsList;
    }
    GtObject query = new GtObject ();
    query.addAttr (new GtAttr ("raw_cert_string", new GtValue (retrievedCert)));

    GtObjectList res = null;
    try
    {
      res = getServiceProvider().sendMessage (
            "networker/get_processed_cert_from_raw",
            query, "networker/get_processed_cert_from_raw");
    }
    catch (Exception ex) {ex.printStackTrace();}
    if (res != null  && res.size() > 0)
    {
      ListIterator<GtObject> listIter = res.listIterator();
      while (listIter.hasNext())
      {
        GtObject obj = listIter.next();
        if(obj != null)
        {
          GtAttrList  infoAl = obj.getAttrList();
          if (infoAl != null)
          {
            // A map can lack any of its five keys when the reply omits that attribute.
            HashMap<String, String> certMap = new HashMap<String, String>();
            GtValue issuer = infoAl.getSingleValueForAttr("cert_issuer");
            if(issuer != null)
              certMap.put("issuer", issuer.getStringValue());
            GtValue subject = infoAl.getSingleValueForAttr("cert_subject");
            if(subject != null)
              certMap.put("subject", subject.getStringValue());
            GtValue expiryDate = infoAl.getSingleValueForAttr("cert_validate_notafter");
            if(expiryDate != null)
              certMap.put("expiry_date", expiryDate.getStringValue());
            GtValue startDate = infoAl.getSingleValueForAttr("cert_validate_notbefore");
            if(startDate != null)
              certMap.put("start_date", startDate.getStringValue());
            GtValue sha1 = infoAl.getSingleValueForAttr("cert_fingerprint_sha1");
            if(sha1 != null)
              certMap.put("sha1", sha1.getStringValue());
            parsedCertsList.add(certMap);
          }
        }
      }
    }
    else
    {
      GwtDialog.messageDialog (getServiceProvider(), "No certificate details are available.");
    }

    return parsedCertsList;
  }

  /**
   * With actionShow true, the certificate already stored in the panel is shown with only OK.
   * Otherwise it is fetched from the server and the user must choose I Trust or Cancel.
   */
  private void showDataDomainManagementCertificateDetails(boolean actionShow, GtActionEvent e )
  {
    String rawCertificateString = null;
    if(actionShow)
    {
      StringBuilder temp = new StringBuilder();
      GtValueList vl = getPanel().getAttr ("cloudtier.data domain management certificate").getValueList();
      if (vl != null)
      {
        GtValue val = vl.getFirstValue();
        if (val != null)
        {
          GtAttrList al = val.getAttrListValue();
          if (al != null)
          {
            GtValueList vla = al.getValueListForAttr("data domain management certificate");
            if (vla != null)
            {
              Iterator<GtValue> iter = vla.iterator();
              while (iter.hasNext()) {
                GtValue gtv = iter.next();
                temp.append(gtv.getStringValue()).append("\n");
              }
            }
          }
        }
      }
      rawCertificateString = temp.toString().trim();
    }
    else
    {
      rawCertificateString = retrieveRawManagementCertificates(e);
    }
    // An empty or blank certificate cancels the event, so the wizard step does not go ahead.
    if(rawCertificateString == null || rawCertificateString.trim().length() <= 0)
    {
      GwtDialog.messageDialog (getServiceProvider(), "No certificate details are available.");
      e.cancelEvent();
      return;
    }
    List<HashMap<String,String>> certsList = retrieveParsedManagementCertificates(e, rawCertificateString);
    // No message here; retrieveParsedManagementCertificates has already shown one. The event is
    // not cancelled on this path.
    if(certsList.size() == 0)
      return;
    GtObject dialogMeta = new GtObject();
    GtAttrList display = new GtAttrList();
    GtAttrList components = new GtAttrList();
    GtAttrList clist = new GtAttrList();

    GtAttrList certificatesCombo = new GtAttrList();
    certificatesCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
    certificatesCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
    certificatesCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
    certificatesCombo.addAttr(new GtAttr("anchor", new GtValue("northwest")));
    certificatesCombo.addAttr(new GtAttr("fill", new GtValue("none")));
    certificatesCombo.addAttr(new GtAttr("setwidth", new GtValue(40)));
    
    GtAttrList certificateDetails = new GtAttrList();
    certificateDetails.addAttr(new GtAttr("control", new GtValue("MultiText")));
    certificateDetails.addAttr(new GtAttr("xPos", new GtValue(1)));
    certificateDetails.addAttr(new GtAttr("yPos", new GtValue(4)));
    certificateDetails.addAttr(new GtAttr("anchor", new GtValue("northwest")));
    certificateDetails.addAttr(new GtAttr("fill", new GtValue("both")));
    certificateDetails.addAttr(new GtAttr("rows", new GtValue(10)));
    certificateDetails.addAttr(new GtAttr("flags", new GtValue("ro")));
    certificateDetails.addAttr(new GtAttr("num_columns", new GtValue(50)));
    
    // Background color
    GtAttr clr = new GtAttr("background_color", GtValue.GT_INT);
    clr.addValue(new GtValue(225));
    clr.addValue(new GtValue(225));
    clr.addValue(new GtValue(225));
    certificateDetails.addAttr(clr);
    
    GtAttr certificatesDomainAttr = new GtAttr("domain");
    int count = 0;
    GtValueList certs = new GtValueList();
    Iterator<HashMap<String,String>> iter = certsList.iterator();
    while (iter.hasNext())
    {
      Object map =  iter.next();
      if(map != null)
      {
        // Entries read " Index = n" with n starting at 1. ShowDetailsDialogListener splits on "="
        // and subtracts 1, so this text and that parser must change together.
        certs.add(new GtValue(" Index = " + (++count)));
      }
    }
    certificatesDomainAttr.addValueList(certs);
    
    certificatesCombo.addAttr(certificatesDomainAttr);

    GtAttr certInsets = new GtAttr("insets");
    GtValueList vlInsets = new GtValueList();
    vlInsets.addValue(new GtValue(10));
    vlInsets.addValue(new GtValue(10));
    vlInsets.addValue(new GtValue(10));
    vlInsets.addValue(new GtValue(10));
    certInsets.addValueList(vlInsets);
    certificatesCombo.addAttr(certInsets);

    
    clist.addAttr(new GtAttr(NetWorkerConstants.GTV_SELECT_CERT_STR, new GtValue(certificatesCombo)));
    // The combo box and the details area share one insets attribute of 10 on each side.
    certificateDetails.addAttr(certInsets);
    clist.addAttr(new GtAttr(NetWorkerConstants.GTV_CERT_DETAILS_STR, new GtValue(certificateDetails)));
    
    components.addAttr(new GtAttr("components", new GtValue (clist)));
    display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
    dialogMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

    ShowDetailsDialogListener dialogListener = new ShowDetailsDialogListener();
    dialogListener.certificates = certsList;
    String buttonList[];
    // The localized label is both the button text and the value compared with getResult below, so
    // both uses must come from this one string.
    String I_TRUST_BUTTON = I18N.JI18N (163776, "I Trust");
    if(actionShow)
    {
      buttonList = new String [1];
      buttonList [0] = GtConstants.GTV_OK_BUTTON;
    }
    else
    {
      buttonList = new String [2];
      buttonList [0] = I_TRUST_BUTTON;
      buttonList [1] = GtConstants.GTV_CANCEL_BUTTON;
    }
    
    dialogListener.showDetailsDialog = new GwtDialog (getServiceProvider(),
      Rebrand.convert (I18N.JI18N(163777, "Management Certificates")),
      null, true, null, buttonList, 
      buttonList, null, buttonList [0], dialogListener,
      dialogMeta, null, null, null, true, false, null, null);
    // The size is fixed at 592 by 350 pixels.
    dialogListener.showDetailsDialog.setSize (new Dimension (592, 350));

    // The details area starts on index 0, matching the first combo entry " Index = 1".
    dialogListener.showDetailsDialog.getPanel().setValueForAttrInPanel (
      NetWorkerConstants.GTV_CERT_DETAILS_STR,
      new GtValue (constructDataDomainManagementCertificateDetails(certsList,0)));
    dialogListener.showDetailsDialog.getPanel().
      setReadOnlyState(true, NetWorkerConstants.GTV_CERT_DETAILS_STR);
    dialogListener.showDetailsDialog.show();

    // I Trust fetches the raw certificate from the server a second time and stores that, not the
    // parsed list or rawCertificateString shown in the dialog.
    if (dialogListener.showDetailsDialog.getResult().equals(I_TRUST_BUTTON))
    {
      GtAttrList alist = new GtAttrList ();
      alist.addAttr (new GtAttr ("data domain management certificate", new GtValue(retrieveRawManagementCertificates(e))));
      GtAttr attr = new GtAttr ("cloudtier", new GtValue(alist));
      getPanel().setAttr ("cloudtier.data domain management certificate", attr);
    }
    else if(dialogListener.showDetailsDialog.getResult().equals(GtConstants.GTV_CANCEL_BUTTON))
    {
      dialogListener.showDetailsDialog.dispose();
      GtAttrList alist = new GtAttrList ();
      alist.addAttr (new GtAttr ("data domain management certificate", new GtValue("")));
      GtAttr attr = new GtAttr ("cloudtier", new GtValue(alist));
      getPanel().setAttr ("cloudtier.data domain management certificate", attr);
      GwtDialog.messageDialog (getServiceProvider(),
        "Certificate details are not available. Communication will not happen in secure mode.");
      e.cancelEvent();
    }
    else if (dialogListener.showDetailsDialog.getResult().equals(GtConstants.GTV_OK_BUTTON))
    {
      dialogListener.showDetailsDialog.dispose();
    }

  }

  /**
   * index is zero-based and must be inside the list. A missing map key is appended as the text
   * "null".
   */
  private String constructDataDomainManagementCertificateDetails(List<HashMap<String,String>> certsList, int index)
  {
    StringBuilder certificateDetails = new StringBuilder();
    if(certsList == null || certsList.size() <= 0)
      return certificateDetails.toString();
    HashMap<String,String> map = certsList.get(index);
    certificateDetails.append("Subject : ").append(map.get("subject")).append("\n\n");
    certificateDetails.append("Issuer : ").append(map.get("issuer")).append("\n\n");
    certificateDetails.append("Validity Not Before : ").append(map.get("start_date")).append("\n\n");
    certificateDetails.append("Validity Not After : ").append(map.get("expiry_date")).append("\n\n");
    certificateDetails.append("Finger print SHA-1 : ").append(map.get("sha1")).append("\n\n");

    return certificateDetails.toString();
  }

  /**
   * Listens to the certificate dialog and refreshes the details text when another combo entry is
   * picked. Both fields must be set before the dialog is shown.
   */
  private class ShowDetailsDialogListener implements GtActionListener
  {
    private GwtDialog showDetailsDialog;
    private List<HashMap<String,String>> certificates;

    public void gtActionPerformed(GtActionEvent e)
    {
      if (e.isCommand("selectionChanged"))
      {
        Object index = e.getData();
        if (index != null)
        {
          // Anything after "=" that is not an integer makes Integer.valueOf throw
          // NumberFormatException. An index outside the list makes certsList.get throw.
          String[] tokens = ((String) index).split("=");
          if(tokens.length > 1)
          {
            String key = tokens[1].trim();
            if(key != null)
            {
              if(showDetailsDialog != null)
              {
                showDetailsDialog.getPanel().setValueForAttrInPanel (
                  NetWorkerConstants.GTV_CERT_DETAILS_STR,
                  new GtValue (constructDataDomainManagementCertificateDetails(certificates,Integer.valueOf(key)-1)));
              }
            }
          }
          else
          {
            GwtDialog.messageDialog (getServiceProvider(), "The selected certificate details are unavailable.");
          }
        }
      }
    }
  }


  /**
   * Modify the device resources.
   */
  public class ModifyDeviceAction extends RemoteAgentWizardInteractionApi.WizardAction
  {
    int priority = 105;
    boolean attributes_updated = false;
    String mtree = null;
    String enableRetentionLock = null;
    String ddRetentionLockType = null;
    String enableRetentionLockRAP = "false" ;
    String retentionLockTypeRAP = null ;
    List<String> listOfDevices = new ArrayList<String>() ;
    Map<String,String> rapAttributesMap = new HashMap<String,String>() ;
    GtAttr resid = null;

    public ModifyDeviceAction(String mtree, List<String> listOfDevices, Map<String,String> rapAttributesMap)
    {
      this.mtree = mtree;
      this.listOfDevices = listOfDevices;
      this.rapAttributesMap = rapAttributesMap;
    }

    @Override
    public String getName()
    {
      return I18N.JI18N(168264, "Modifying Device Resource Attribute(s)");
    }

    @Override
    public String getActionTitle() {
      return I18N.JI18N(168264, "Modifying Device Resource Attribute(s)");
    }

    @Override
    public int getPriority()
    {
      return priority;
    }

    public void setPriority(int priority)
    {
      this.priority = priority;
    }

    @Override
    public String getReviewContents()
    {
      StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
      String value = null;

      // The MTree row appears only when a name was given to the constructor.
      if (mtree != null)
      {
        addReviewItem(results, I18N.JI18N(168265, "MTree name"), mtree);
      }

      addReviewItem(results, I18N.JI18N(168266, "DD Devices List"), listOfDevices.toString());
      value = rapAttributesMap.get("lock_type");
      if (value != null)
      {
        addReviewItem(results, I18N.JI18N(168267, "DD Retention Lock Type"), value);
      }

      value = rapAttributesMap.get("lock_status");
      // Any non-null lock_status other than "true" (any case) is shown as disabled; an absent one
      // leaves the row out.
      if (value != null)
      {
        if(value.equalsIgnoreCase("true"))
        {
          addReviewItem(results, I18N.JI18N(168268, "DD Retention Lock Status"), "enabled");
        }
        else
        {
          addReviewItem(results, I18N.JI18N(168268, "DD Retention Lock Status"), "disabled");
        }
      }

      results.append("</table>");
      return results.toString();
    }

    @Override
    public String invokeAction()throws Exception
    {
      GtObjectList res = null;
      GtAttrList query = new GtAttrList();

      enableRetentionLock = rapAttributesMap.get("lock_status");
      ddRetentionLockType = rapAttributesMap.get("lock_type");

      // The MTree path is built from the outer storageUnitName, e.g. "su1" gives "/data/col1/su1";
      // this path is what goes to the Data Domain below.
      String mtree = "/data/col1/" + DevicesNWNewDeviceWizardAction.this.storageUnitName;

      // Only a governance lock type is written to the Data Domain here; for any other type only
      // the device resources are updated.
      if(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR.equalsIgnoreCase(ddRetentionLockType))
      {
        DevicesNWNewDeviceWizardAction.this.configureDataDomainRetentionLockAttributes(mtree, ddRetentionLockType,
            enableRetentionLock, "", "", "", "");
      }

      NetWorkerResourceNode node = ((NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection());
      GtAttrList showList = new GtAttrList() ;
      showList.addAttr(new GtAttr("DD Retention Lock Mode",new GtValue("string"))) ;

      for(int index=0;index<listOfDevices.size();index++) {
        query.addAttr(new GtAttr("name",new GtValue(listOfDevices.get(index)))) ;

        res = node.performRapQuery("NSR device", query,
                "networker/query_resources", showList);
        if (res != null && res.size() > 0)
        {
          GtAttrList als = res.objectAt(0).getAttrList();
          GtAttr attr = null;
          GtValue temp = null;

          GtObject updateObj = new GtObject();
          updateObj.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
          updateObj.addAttr(new GtAttr("type",new GtValue("NSR device")));
          resid = als.getAttr("resource identifier");
          // The resource identifier ties the update to the device just queried; undo reuses it.
          updateObj.addAttr(resid);

          if (ddRetentionLockType != null)
          {
            temp = als.getSingleValueForAttr("DD Retention Lock Mode");
            if(temp != null)
            {
              // Keeps the device's mode before it is overwritten so undo can restore it; with
              // several devices it holds the value read for the last one that reports the
              // attribute.
              retentionLockTypeRAP = temp.getStringValue();
            }


            // The mode is set to the chosen type only when lock_status is "true" in any case;
            // otherwise, including when lock_status is absent, the mode becomes "none".
            if(enableRetentionLock != null && enableRetentionLock.equalsIgnoreCase("true"))
            {
              updateObj.addAttr(new GtAttr("DD Retention Lock Mode", new GtValue(ddRetentionLockType)));
            }
            else
            {
              updateObj.addAttr(new GtAttr("DD Retention Lock Mode", new GtValue("none")));
            }

            // Only a non-null lock type counts as a change, although an update message is sent for
            // every device found.
            attributes_updated = true;
          }

          DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/update_resource", updateObj);
        }
      }


      if(attributes_updated)
      {
        return I18N.JI18N(168271, "Successfully modified Device Resource attribute(s)");
      }
      else
      {
        return I18N.JI18N(168272, "No change made to Device Resource attribute(s)");
      }
    }

    @Override
    public String undo() throws Exception
    {
      NetWorkerResourceNode node = ((NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection());
      // Nothing is rolled back unless invokeAction changed a lock mode and captured a resource
      // identifier.
      if (attributes_updated && resid != null && node != null)
      {
        GtObject updateObj = new GtObject();
        updateObj.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
        updateObj.addAttr(new GtAttr("type",new GtValue("NSR device")));
        updateObj.addAttr(resid);

        for(int index=0;index<listOfDevices.size();index++) {
          updateObj.addAttr(new GtAttr("DD Retention Lock Mode", new GtValue(retentionLockTypeRAP)));
          DevicesNWNewDeviceWizardAction.this.getServiceProvider().sendMessage("networker/update_resource", updateObj);
        }
        return I18N.JI18N(168273, "Successfully rolled back saving Device Resource(s) attribute(s)");
      }
      else
      {
        return I18N.JI18N(168274, "No need to roll back saving Device Resource(s) attribute(s)");
      }
    }
  }

  /**
   * Queries the Data Domain for the retention lock details of the given MTree.
   */
  private Map<String, String> retrieveDataDomainRetentionLockAttributes(String mtree)
  {
    boolean invalidQueryParameters = false;
    String  managementPort = null;
    String  managementUsername = null;
    String  managementPassword = null;
    String  managementHost = null;
    String  managementCertificate = null;

    HashMap <String, String> ddRLDetails = new HashMap<String, String>();
    GtObject query = new GtObject();
    GtObjectList res       = null;
    GtValue  value;

    HashMap<String, String> managementDetailsMap = dataDomainRapAttributes.get(getDDSystemName());

    if(managementDetailsMap != null)
    {
      managementHost = managementDetailsMap.get("data domain management host");
      managementPort = managementDetailsMap.get("data domain management port");
      managementUsername = managementDetailsMap.get("data domain management user");
      managementPassword = managementDetailsMap.get("data domain management password");
      managementCertificate = managementDetailsMap.get("data domain management certificate");
    }


    // The map is filled by populateDataDomainRapAttributesMap, which must already have run for the
    // same system name. An empty map is returned on any missing credential, a null server or
    // MTree, or a failed query.
    if(managementPort == null || managementUsername == null || managementPassword == null || managementHost == null)
    {
      Debug.println(0, "One or more the required NSR Data Domain attributes for configuring retention lock is missing. Aborting the configuration process.");
      return ddRLDetails;
    }

    NetWorkerResourceNode node = ((NetWorkerResourceNode)getSelection());
    if (node.getServer() != null)
    {
      query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())) );
    }
    else
    {
      invalidQueryParameters = true;
    }

    if (mtree != null)
    {
      query.addAttr(new GtAttr("data domain mtree", new GtValue(mtree)));
    }
    else
    {
      invalidQueryParameters = true;
    }

    query.addAttr(new GtAttr("data domain management host", new GtValue(managementHost)));
    query.addAttr(new GtAttr("data domain management user", new GtValue(managementUsername)));
    query.addAttr(new GtAttr("data domain management password", new GtValue(managementPassword)));
    query.addAttr(new GtAttr("data domain management port", new GtValue(managementPort)));

    // The certificate is the one optional credential; an empty string is sent when none is stored.
    if (managementCertificate != null)
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue(managementCertificate)));
    }
    else
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue("")));
    }

    if(invalidQueryParameters)
    {
      return ddRLDetails;
    }

    try
    {
      // A failed send is only printed; res stays null and an empty map is returned.
      res = getServiceProvider().sendMessage("networker/get_dd_mtree_rl_details", query, "networker/get_dd_mtree_rl_details");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }


    if(res != null && res.size() > 0)
    {
      GtAttrList infoAl = res.objectAt(0).getAttrList();
      if(infoAl != null)
      {
        value = infoAl.getSingleValueForAttr("dd_mtree_rl_status");
        if(!isComplianceSupported && value != null)
        {
          ddRLDetails.put("dd_mtree_rl_status", value.getStringValue());
        }

        value = infoAl.getSingleValueForAttr("dd_mtree_rl_type");
        if(value != null)
        {
          ddRLDetails.put("dd_mtree_rl_type", value.getStringValue());
        }
      }
    }

    // With compliance support the status is never stored, so a complete answer has one entry (the
    // type); without it, a complete answer has two (status and type). && binds tighter than ||, so
    // each size applies only to its own case. Only a complete answer is cached and marks the
    // previous status as retrieved.
    if(isComplianceSupported && ddRLDetails.size() == 1 || !isComplianceSupported && ddRLDetails.size() == 2)
    {
      // Cache the existing retention lock details
      HashMap<String, HashMap<String, String>> mtreeMap = new HashMap<String, HashMap<String, String>>();

      mtreeMap.put(mtree, ddRLDetails);
      ddRetentionLockInfo.put(getDDSystemName(), mtreeMap);

      prevRetentionLockStatusRetrieved = true;
    }

    return ddRLDetails;
  }

  /**
   * This method will populate the previous retention lock type as well as the previous
   * enabled/ disabled status within the panel.
   */
  public void setDataDomainRetentionLockValuesInWizard(Map<String, String> ddRLDetails)
  {
    GtAttr   attr = null;
    String   value = null;
    GtAttrList al = new GtAttrList();


    if (isComplianceSupported)
    {
      attr = new GtAttr("enabled", GtValue.GT_STRING);
      GtAttr attr1 = new GtAttr("disabled", GtValue.GT_STRING);
      attr.addValue(new GtValue(NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR));
      attr.addValue(new GtValue(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR));

      value = ddRLDetails.get("dd_mtree_rl_type");

      // Governance is selected by default. An existing Compliance lock leaves only Compliance in
      // "enabled", puts Governance in "disabled" and selects Compliance; a Governance lock adds
      // Compliance to both lists; any other value leaves both types enabled and nothing disabled.
      getPanel().selectRadioInPanel("data domain retention lock type radio", NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR);

      if("Compliance".equals(value))
      {
        attr1.addValue(new GtValue(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR));
        attr.getValueList().remove(new GtValue(NetWorkerConstants.GTA_GOVERNANCE_LOCK_STR));
        getPanel().selectRadioInPanel("data domain retention lock type radio",
            NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR);
      }
      else if("Governance".equals(value))
      {
        attr1.addValue(new GtValue(NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR));
        attr.addValue(new GtValue(NetWorkerConstants.GTA_COMPLIANCE_LOCK_STR));
      }

      getPanel().updateMeta(new GtAttr("data domain retention lock type radio", new GtValue(attr)));
      getPanel().updateMeta(new GtAttr("data domain retention lock type radio", new GtValue(attr1)));
    }
    else
    {
      value = ddRLDetails.get("dd_mtree_rl_status");

      if(value != null)
      {
        // Matches the "RL Enabled" string written by configureDataDomainRetentionLockAttributes,
        // in any case. existingRetentionLockStatus is only ever set to true here, never cleared.
        if(value.equalsIgnoreCase("RL Enabled"))
        {
          attr = new GtAttr("enable retention lock", new GtValue(true));
          existingRetentionLockStatus = true;
        }
        else
          attr = new GtAttr("enable retention lock", new GtValue(false));
      }
      else
        attr = new GtAttr("enable retention lock", new GtValue(false));

      al.addAttr(attr);

      value = ddRLDetails.get("dd_mtree_rl_type");

      if(value != null)
      {
        attr = new GtAttr("data domain retention lock type radio", new GtValue(value));
      }
      else
        attr = new GtAttr("data domain retention lock type radio", new GtValue("Governance"));

      al.addAttr(attr);
      GtAttr base = new GtAttr("ddomain", new GtValue(al));
      // Both panel attributes are set from the same "ddomain" list holding the checkbox value and
      // the radio value.
      getPanel().setAttr("ddomain.enable retention lock", base);
      getPanel().setAttr("data domain retention lock type radio", base);
    }
  }

  /***
   * This method will set the DD RL details on the selected MTree.
   */
  public void configureDataDomainRetentionLockAttributes(String mtree, String retentionLockType,
      String retentionLockStatus, String minValueInterval, String minValueUnit, String maxValueInterval,
      String maxValueUnit)
  {
    String  managementPort = null;
    String  managementUsername = null;
    String  managementPassword = null;
    String  managementHost = null;
    String  managementCertificate = null;


    // Refreshes the cached credentials before every write, so the values sent are those currently
    // stored on the NSR Data Domain resource.
    populateDataDomainRapAttributesMap(getDDSystemName());


    HashMap<String, String> map = dataDomainRapAttributes.get(getDDSystemName());


    if(map != null)
    {
      managementHost = map.get("data domain management host");
      managementPort = map.get("data domain management port");
      managementUsername = map.get("data domain management user");
      managementPassword = map.get("data domain management password");
      managementCertificate = map.get("data domain management certificate");
    }


    if(managementPort == null || managementUsername == null || managementPassword == null || managementHost == null)
    {
      Debug.println(0, "One or more the required NSR Data Domain attributes for configuring retention lock is missing. Aborting the configuration process.");
      return;
    }

    GtObjectList res = null;
    NetWorkerResourceNode node = ((NetWorkerResourceNode)getSelection());
    GtObject query = new GtObject();

    query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
    query.addAttr(new GtAttr("data domain management host", new GtValue(managementHost)));
    query.addAttr(new GtAttr("data domain management port", new GtValue(managementPort)));
    query.addAttr(new GtAttr("data domain management user", new GtValue(managementUsername)));
    query.addAttr(new GtAttr("data domain management password", new GtValue(managementPassword)));

    if (managementCertificate != null)
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue(managementCertificate)));
    }
    else
    {
      query.addAttr(new GtAttr("data domain management certificate", new GtValue("")));
    }
    query.addAttr(new GtAttr("data domain mtree", new GtValue(mtree)));

    String lockStatus = "RL Enabled";
    // With compliance support the status is always "RL Enabled"; otherwise only "false", in any
    // case, gives "RL Disabled". retentionLockStatus must not be null when compliance is not
    // supported.
    if (!isComplianceSupported && retentionLockStatus.equalsIgnoreCase("false"))
    {
      lockStatus = "RL Disabled";
    }

    query.addAttr(new GtAttr("dd_mtree_rl_status", new GtValue(lockStatus)));
    query.addAttr(new GtAttr("dd_mtree_rl_type", new GtValue(retentionLockType)));
    try
    {
      res = getServiceProvider().sendMessage("networker/set_dd_mtree_rl_details", query, "networker/set_dd_mtree_rl_details");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return;
  }

  /***
   * Caches the management RAP attributes of the given Data Domain.
   */
  private void populateDataDomainRapAttributesMap(String hostname)
  {
    try
    {
      NetWorkerResourceNode node = ((NetWorkerResourceNode)getSelection());
      GtAttrList query = new GtAttrList();
      query.addAttr(new GtAttr("type", new GtValue("NSR Data Domain")));
      query.addAttr(new GtAttr("name", new GtValue(hostname)));

      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("management user", new GtValue("string")));
      showList.addAttr(new GtAttr("management password", new GtValue("string")));
      showList.addAttr(new GtAttr("management host", new GtValue("string")));
      showList.addAttr(new GtAttr("management port", new GtValue("string")));
      showList.addAttr(new GtAttr("management certificate", new GtValue("string")));



      GtObjectList res = node.performRapQuery("NSR Data Domain", query,
          "networker/query_resources", showList);
      // Only the first matching resource is read. The cached entry is replaced only when a result
      // with attributes comes back, so a failed query leaves any earlier entry in place.
      if (res != null && res.size() > 0)
      {
        GtAttrList infoAl = res.objectAt(0).getAttrList();
        GtValue  value = null;
        HashMap<String, String> selectedDataDomainRapAttributes = new HashMap<String, String>();

        if(infoAl != null)
        {
          // RAP names "management ..." are stored under "data domain management ..." keys, the
          // names both Data Domain requests read.
          value = infoAl.getSingleValueForAttr("management user");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management user", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management password");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management password", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management host");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management host", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management port");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management port", value.getStringValue());
          }

          value = infoAl.getSingleValueForAttr("management certificate");
          if (value != null)
          {
            selectedDataDomainRapAttributes.put("data domain management certificate", value.getStringValue());
          }

          // Populate the HashMap associated with a data domain
          dataDomainRapAttributes.put(hostname, selectedDataDomainRapAttributes);
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Pre process the Data Domain Retention Lock fields, if available.
   */
  private void preProcessDDRetentionLockData()
  {
    populateDataDomainRapAttributesMap(getDDSystemName());


    // Equal pages mean the user moved forward; after going back with "previous" the query is
    // skipped, so values already changed on the panel are kept.
    if (wizard.getFurthestPage() == wizard.getCurrentPage())
    {
      // If the user is not using the "previous" button
      // query the Data Domain for the retention lock details
      String mtree = "/data/col1/" + storageUnitName;

      Map<String, String> ddRLDetails = retrieveDataDomainRetentionLockAttributes(mtree);
      setDataDomainRetentionLockValuesInWizard(ddRLDetails);
    }

    // With compliance support but no lock configured, the enable box is cleared and the lock type
    // card is hidden.
    if (isComplianceSupported && !retentionLockConfigured)
    {
      getPanel().setValueForAttrInPanel("ddomain.enable retention lock", new GtValue(false));
      GtAttr attr = new GtAttr("visible", new GtValue(false));
      GtAttrList al = new GtAttrList();
      al.addAttr(attr);

      attr = new GtAttr("data domain retention lock type card", new GtValue(al));
      getPanel().updateMeta(attr);
    }
  }

  /***
   * Shows or hides the entire DD Retention Lock pane.
   */
  private void hideDDRLComponents(boolean isVisible)
  {
    // Passing true shows the pane; false hides it.
    GtAttr attr = new GtAttr("visible", new GtValue(isVisible));
    GtAttrList al = new GtAttrList();
    al.addAttr(attr);

    attr = new GtAttr("data domain retention lock pane", new GtValue(al));
    getPanel().updateMeta(attr);
  }
}
