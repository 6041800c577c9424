package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final, so the mixed modifier spellings below
 * all mean the same thing. Fields set from a string literal are compile-time constants, and the
 * compiler copies them into the classes that read them. Changing such a value therefore needs
 * those classes recompiled. Fields set through I18N.JI18N are not constants: they are computed
 * once, when the interface is first initialised.
 */
public interface NetWorkerConstants {

	// Configure devices wizard, page_cloudboost_pools
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS = "devwiz_page_pools_cloud";
	/**
	 * Computed once at interface initialisation. The field keeps whatever string JI18N returned
	 * then for id 152743.
	 */
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_TITLE = I18N
			.JI18N(152743, "Configure the CloudBoost Pool");
	/**
	 * The default text is four sentences joined with "\n", so it carries three embedded line
	 * breaks.
	 */
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_COMMENT = I18N
			.JI18N(152744,
					"By default, NetWorker creates a single backup media pool for all CloudBoost devices.\n"
							+ "To configure CloudBoost devices for different media pools, select the NetWorker device from the device table, and then select the Pool Type.\n"
							+ "You can create a new pool for CloudBoost devices or select an existing NetWorker pool.\n"
							+ "Only NetWorker pools that do not contain any devices or contain CloudBoost devices will appear in the Existing Pool list.");
	/**
	 * Uses the same id and default text as the title above, so sidebar and title read the same.
	 * Changing the text on only one of them leaves two different defaults under one id.
	 */
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_SIDEBAR = I18N
			.JI18N(152743, "Configure the CloudBoost Pool");
	final String GTA_SET_POOLS_RADIO_PANE_CB = "pools radio cb";
	/**
	 * These cloudboost values all start with "cloudboost.", in the same way the CTWIZ values below
	 * start with "cloudtier.". No unprefixed partners are declared for them here.
	 */
	final String GTA_CBWIZ_CONFIGURE_MEDIA_CLOUDBOOST = "cloudboost.configure media cloudboost";
	final String GTA_CBWIZ_TABLE_DEVICE_CLOUDBOOST = "cloudboost.table device cloudboost";
	final String GTA_CBWIZ_SELECT_TYPE_CLOUDBOOST = "cloudboost.select type cloudboost";
	final String GTA_CBWIZ_CREATE_NEW_POOL_CLOUDBOOST = "cloudboost.create new pool cloudboost";
	final String GTA_CBWIZ_PICK_POOL_CLOUDBOOST = "cloudboost.pick pool cloudboost";
	final String GTA_CBWIZ_MOUNT_LABEL_CLOUDBOOST = "cloudboost.mount label cloudboost";
	final String GTA_CBWIZ_DISK_POOL = "cloudboost.disk pool";

	// VM recovery preview
	public static final String GTV_META_RECOVER_PREVIEW_VM_META = "recover_preview_vm_meta";
	public static final String GTA_PREVIEW_VM_TABLE = "preview vm table";
	public static final String GTA_PREVIEW_VM_VMNAME = "preview vm vmname";
	public static final String GTA_PREVIEW_VM_HOSTNAME = "preview vm hostname";
	public static final String GTA_PREVIEW_VM_BACKUP_DATE = "preview vm backup date";
	public static final String GTA_PREVIEW_VM_CONFIG_VALID = "preview vm config valid";
	/**
	 * Singular label. The plural on the next field uses the following id, 156989, so each form is
	 * looked up on its own.
	 */
	public static final String GTV_NSRTYPE_CLOUDTIER = I18N.JI18N(156988,
			"CloudTier Appliance");
	public static final String GTV_NSRTYPE_CLOUDTIER_PL = I18N.JI18N(156989,
			"CloudTier Appliances");
	// device resource types
	public static final String GTV_TYPE_CLOUDTIER = I18N.JI18N(157278,
			"DD Cloud Tier");
	public static final String GTA_CLOUDTIER_DEVICE = "cloudtier";
	public static final String GTV_META_NW_CLOUDTIER_FOLDER = "cloudtier_folder";
	// File-level recovery (FLR)
	public static final String GTA_FLR_TREE_BROWSE="flr tree browse";
	/**
	 * The value is GTA_FLR_TREE_BROWSE with a "wizard_base." prefix. The other WBASE names that
	 * have an unprefixed partner follow the same pattern. An edit to either value has to be
	 * mirrored in the other to keep the pair matching.
	 */
	public static final String GTA_WBASE_FLR_TREE_BROWSE="wizard_base.flr tree browse";
	public static final String GTV_META_FLR_SEARCH_META = "flr_search_meta";
	public static final String GTV_META_FLR_DESTINATION_CREDENTIAL_META = "flr_destination_credential_meta";
	public static final String GTV_META_FLR_AGENT_META = "flr_agent_meta";
	public static final String GTA_VMWARE_FLR_AGENT_USER="vmware flr agent user";
	public static final String GTA_VMWARE_FLR_AGENT_PASSWORD="vmware flr agent password";
	public static final String GTA_FLR_AGENT_KEEP="flr agent keep";
	public static final String GTA_FLR_ADMIN_USER="flr admin user";
	public static final String GTA_FLR_ADMIN_PASSWORD="flr admin password";
	public static final String GTA_FLR_SEARCH_TABLE="flr search table";
	public static final String GTA_FLR_SEARCH_SELECT="flr search select";
	public static final String GTA_FLR_SEARCH_FILENAME="flr search filename";
	public static final String GTA_FLR_SEARCH_PATH="flr search path";
	public static final String GTA_FLR_SEARCH_DATE="flr search date";
	public static final String GTA_FLR_SEARCH_SIZE="flr search size";
	public static final String GTA_WBASE_VMWARE_FLR_AGENT_USER = "wizard_base.vmware flr agent user";
	public static final String GTA_WBASE_VMWARE_FLR_AGENT_PASSWORD = "wizard_base.vmware flr agent password";
	public static final String GTA_WBASE_FLR_AGENT_KEEP = "wizard_base.flr agent keep";
	public static final String GTA_FLR_FILTER_BUTTON = "flr filter button";
	public static final String GTA_FLR_SEARCH_PREV_BUTTON = "flr search prev button";
	public static final String GTA_FLR_SEARCH_NEXT_BUTTON = "flr search next button";
	public static final String GTA_FLR_BROWSE_PANEL="flr browse panel";
	public static final String GTA_FLR_SELECT="flr select";
	public static final String GTA_FLR_FILENAME="flr filename";
	public static final String GTA_FLR_PATH="flr path";
	public static final String GTA_FLR_DATE_MODIFIED="flr date modified";
	public static final String GTA_FLR_SIZE="flr size";
	public static final String GTA_FLR_DIR_BACK_BUTTON = "flr back button";
	public static final String GTA_FLR_DIR_FORWARD_BUTTON = "flr forward button";
	public static final String GTA_FLR_DIR_UP_BUTTON = "flr up button";
	public static final String GTA_FLR_BREADCRUMB_BAR = "flr breadcrumb";
	public static final String GTA_FLR_RECOVER_TREE_TABLE_SPLIT = "flr tree table split";
	public static final String GTA_WBASE_FLR_BREADCRUMB_BAR = "wizard_base.flr breadcrumb";
	public static final String GTA_WBASE_FLR_SEARCH_TEXT = "wizard_base.flr search text";

	// Configure devices wizard, page_cloudtier_configuration_options
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS = "devwiz_page_cloudtier_configuration_options";
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_TITLE = I18N
			.JI18N(157279, "DD Cloud Tier Configuration Options");
	/**
	 * The default text is three pieces joined with "\n". The sentence about the folder breaks
	 * after "on the " and continues with "Data Domain system" on the next line.
	 */
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_COMMENT = I18N
			.JI18N(159118,
					"Specify the Data Domain system credentials for the DD Cloud Tier device and optionally configure SMT.\n"
							+ "In the Configuration Method section, select the process to configure the device. Choose Browse and Select to display or create the folder on the \n"
							+ "Data Domain system, or select the Manual option to type the path to the folder.");
	/**
	 * Same id, 157279, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_SIDEBAR = I18N
			.JI18N(157279, "DD Cloud Tier Configuration Options");
	// Configure devices wizard, place to enter username, password and select
	// RadioButton
	public final static String GTA_DD_EXISTING_SYSTEMS = "DD Existing Systems";
	public final static String GTA_SELECT_EXISTING_DD_DEVICE = "select existing dd device";
	/**
	 * The value is GTA_SELECT_EXISTING_DD_DEVICE with a "cloudtier." prefix. Most CTWIZ names pair
	 * with an unprefixed name this way, for example "cloudtier mount label" and
	 * "cloudtier.cloudtier mount label". Keep both values in step when editing either.
	 */
	public final static String GTA_CTWIZ_SELECT_EXISTING_DD_DEVICE = "cloudtier.select existing dd device";
	public final static String GTA_CTWIZ_DDBOOST_PANE = "cloudtier ddboost pane";
	public final static String GTA_CTWIZ_DDBOOST_OPTIONS_PANE = "cloudtier ddboost options pane";
	public final static String GTA_CTWIZ_DDBOOST_OPTIONS_CARD = "cloudtier ddboost options card";
	/**
	 * Holds the same string as GTA_CT_CONFIGURATION_TYPE further down. Anything keyed by the
	 * string cannot tell the two names apart, and changing only one value splits them.
	 */
	public static final String GTA_CTWIZ_CONFIGURATION_TYPE = "cloudtier configuration type";
	public final static String GTA_DD_USERNAME = "dd username";
	public final static String GTA_CTWIZ_DD_USERNAME = "cloudtier.dd username";
	public final static String GTA_DD_PASSWORD = "dd password";
	public final static String GTA_CTWIZ_DD_PASSWORD = "cloudtier.dd password";
	/**
	 * Label for the browse option of the configuration method. The manual option's label is the
	 * next field.
	 */
	public final static String GTV_CTWIZ_DDOMAIN_BROWSE = I18N.JI18N(78745,
			"Browse and Select (Recommended)");
	public final static String GTV_CTWIZ_DDOMAIN_MANUAL = I18N
			.JI18N(16687, "Manual");
	// Configure SMT Radio panel
	public static final String GTA_CTWIZ_DD_SMT_PANE = "cloudtier dd SMT pane";
	public static final String GTA_CT_SMT_CONFIGURED = "cloudtier SMT configured";
	public static final String GTA_CTWIZ_CT_SMT_CONFIGURED = "cloudtier.cloudtier SMT configured";
	/**
	 * Label for the SMT choice. The two secure storage unit options follow under ids 112992 and
	 * 112993.
	 */
	public static final String GTV_CT_CONFIGURED_SMT = I18N.JI18N(112991,
			"Configure Secure Multi-Tenancy");
	public static final String GTA_SMT_RADIO_PANE = "SMT radio pane";
	public static final String GTV_CT_USE_EXISTING_SU_BTN = I18N.JI18N(112992,
			"Use an exisiting secure storage unit");
	public static final String GTV_CT_CREATE_NEW_SU_BTN = I18N.JI18N(112993,
			"Create a new secure storage unit");
	public static final String GTA_CT_SMT_EXISTING_SU = "cloudtier SMT existing su";
	public static final String GTA_CTWIZ_CT_SMT_EXISTING_SU = "cloudtier.cloudtier SMT existing su";
	public static final String GTA_CT_SMT_NEW_SU = "cloudtier SMT new su";
	public static final String GTA_CTWIZ_CT_SMT_NEW_SU = "cloudtier.cloudtier SMT new su";
	// Configure devices wizard, page_cloudtier_page_manual
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL = "devwiz_cloudtier_page_manual";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_TITLE = I18N
			.JI18N(159119, "Manually Configure the DD Cloud Tier Devices");
	/**
	 * Same id, 159119, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_SIDEBAR = I18N
			.JI18N(159119, "Manually Configure the DD Cloud Tier Devices");
	/**
	 * The default text is two lines joined with one "\n".
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_COMMENT = I18N
			.JI18N(
					159120,
					"Create one new NetWorker device for each DD Cloud Tier device.\n"
							+ "In the NetWorker Device Name field, type a descriptive name. In the Storage Unit Path field, type the path to a writable folder on the Data Domain system.");
	public final static String GTA_CT_NEW_DEVICE_BTN = "cloudtier new device";
	/**
	 * Button label. The component name for the same button is GTA_CT_NEW_DEVICE_BTN above.
	 */
	public final static String GTA_CT_NEW_DEVICE_BTN_LBL = I18N.JI18N(78416,
			"New Device");
	public final static String GTA_CT_REMOVE_DEVICE_BTN = "cloudtier remove device";
	public final static String GTA_CT_REMOVE_DEVICE_BTN_LBL = I18N.JI18N(3682,
			"Remove Device");
	public final static String GTA_CT_MANUAL_DEV_RESULTS = "cloudtier manual device results";
	public final static String GTA_CTWIZ_CT_MANUAL_DEV_RESULTS = "cloudtier.cloudtier manual device results";
	public final static String GTA_CT_MANUAL_DEVICE_NAME = "cloudtier manual device name";
	public final static String GTA_CTWIZ_CT_MANUAL_DEVICE_NAME = "cloudtier.cloudtier manual device name";
	public final static String GTA_CT_MANUAL_STORAGE_UNIT = "cloudtier manual storage unit";
	public final static String GTA_CTWIZ_CT_MANUAL_STORAGE_UNIT = "cloudtier.cloudtier manual storage unit";
	// Configure devices wizard, page_cloudtier_page_browse
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE = "devwiz_cloudtier_page_browse";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_TITLE = I18N
			.JI18N(157282, "Select the Folders to use as DD Cloud Tier Devices");
	/**
	 * Unlike the other pages, title and sidebar here use different ids and texts, 157282 and
	 * 157283.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_SIDEBAR = I18N
			.JI18N(157283, "Select Folders for DD Cloud Tier Devices");
	/**
	 * The default text is four pieces joined with "\n". The second line breaks after "which" and
	 * the third continues the same sentence.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_COMMENT = I18N
			.JI18N(
					159121,
					"Specify the configuration options to create the NetWorker device for the Cloud Tier. device.\n"
							+ "Select or create a new folder in the Logical Storage Unit on the Data Domain system. NetWorker generates a device name for each folder that you select, which\n"
							+ "you can modify in the NetWorker Device Name field.\n"
							+ "To configure additional NetWorker devices for storage nodes that access the same storage unit, specify more than one name in the NetWorker Device name field.");
	public final static String GTA_CT_BROWSE_DDBOOST_BTN_PANE = "cloudtier browse ddboost btn pane";
	public final static String GTA_CT_BROWSE_DDBOOST_BTN_CARD = "cloudtier browse ddboost btn card";
	public final static String GTA_CT_NEW_FOLDER_BTN = "cloudtier new folder";
	/**
	 * Button label. The component name for the same button is GTA_CT_NEW_FOLDER_BTN above.
	 */
	public final static String GTA_CT_NEW_FOLDER_BTN_LBL = I18N.JI18N(78414,
			"New Folder");
	public final static String GTA_CT_REMOVE_FOLDER_BTN = "cloudtier remove folder";
	public final static String GTA_CT_REMOVE_FOLDER_BTN_LBL = I18N.JI18N(78415,
			"Remove Folder");
	public final static String GTA_CT_DEVICE_DEVICE_NAME = "cloutier device device name";
	public final static String GTA_CTWIZ_DEV_DEVICE_NAME = "cloudtier.device device name";
	public final static String GTA_CT_DEVICE_PATH_TREE = "cloudtier device tree";
	public final static String GTA_CTWIZ_CT_DEVICE_PATH_TREE = "cloudtier.cloudtier device tree";
	public final static String GTA_CT_EXISTING_DEV_COMMENT = "cloudtier device exists comment";
	public final static String GTA_CT_DEV_RESULTS = "cloudtier device results";
	public final static String GTA_CTWIZ_CT_DEV_RESULTS = "cloudtier.cloudtier device results";
	public final static String GTA_CT_DEVICE_TYPE_PANE = "cloudtier device type pane";
	public final static String GTA_CTWIZ_CT_DEVICE_TYPE_PANE = "cloudtier.cloudtier device type pane";
	public final static String GTA_CT_DEVICE_STORAGE_UNIT = "cloudtier device storage unit";
	public final static String GTA_CTWIZ_CT_DEVICE_STORAGE_UNIT = "cloudtier.cloudtier device storage unit";
	// Configure devices wizard, device_cloudtier_page_pools
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS = "devwiz_cloudtier_page_pools";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_TITLE = I18N
			.JI18N(157284, "Configure Pools for DD Cloud Tier Devices");
	/**
	 * Same id, 157284, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_SIDEBAR = I18N
			.JI18N(157284, "Configure Pools for DD Cloud Tier Devices");
	/**
	 * The default text is three lines joined with "\n".
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_COMMENT = I18N
			.JI18N(
					157288,
					"By default, NetWorker will create a single media pool that contains all of the DD Cloud Tier devices. All devices will be labled and mounted.\n"
							+ "Select one or more devices to modify this behavior. Devices can be associated with clone pools.\n"
							+ "Only pools containing DD Cloud Tier devices can be used.");
	public static final String GTA_CT_USE_POOLS = "cloudtier use pools";
	public static final String GTA_CTWIZ_CT_USE_POOLS = "cloudtier.cloudtier use pools";
	public static final String GTA_CT_DEVICE_TABLE_POOLS = "cloudtier device pools";
	public static final String GTA_CTWIZ_CT_DEVICE_TABLE_POOLS = "cloudtier.cloudtier device pools";
	public static final String GTA_CT_SET_POOLS_RADIO_PANE = "cloudtier pools radio";
	/**
	 * Labels for the two pool options. The matching component names are GTA_CT_USE_NEW_POOL and
	 * GTA_CT_USE_EXISTING_POOL further down.
	 */
	public static final String GTA_CT_USE_NEW_POOL_STR = I18N.JI18N(78412,
			"Create and use a new Pool");
	public static final String GTA_CT_USE_EXISTING_POOL_STR = I18N.JI18N(78413,
			"Use an exisiting Pool");
	public static final String GTA_CT_USE_NEW_POOL = "cloudtier use new pool";
	public static final String GTA_CTWIZ_CT_USE_NEW_POOL = "cloudtier.cloudtier use new pool";
	public static final String GTA_CT_USE_EXISTING_POOL = "cloudtier use existing pool";
	public static final String GTA_CTWIZ_CT_USE_EXISTING_POOL = "cloudtier.cloudtier use existing pool";
	public static final String GTA_CT_MOUNT_LABEL = "cloudtier mount label";
	public static final String GTA_CTWIZ_CT_MOUNT_LABEL = "cloudtier.cloudtier mount label";
	// Configure devices wizard, device_cloudtier_page_storage_nodes
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES = "devwiz_cloudtier_page_storage_nodes";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_TITLE = I18N
			.JI18N(157286, "Select Storage Nodes for DD Cloud Tier Devices");
	/**
	 * Same id, 157286, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_SIDEBAR = I18N
			.JI18N(157286, "Select Storage Nodes for DD Cloud Tier Devices");
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_COMMENT = I18N
			.JI18N(
					94769,
					"Select a storage node to associate with each device. Select an existing storage node or create a new one. Select Fibre Channel options.");
	public static final String GTA_CT_DEVICE_TABLE_STORAGE_NODES = "cloudtier device storage nodes";
	public static final String GTA_CTWIZ_CT_DEVICE_TABLE_STORAGE_NODES = "cloudtier.cloudtier device storage nodes";
	/**
	 * Labels for the two storage node options. The matching component names are GTA_CT_SNODE_PICK
	 * and GTA_CT_SNODE_NEW below.
	 */
	public static final String GTA_CT_USE_EXISTING_SN_STR = I18N.JI18N(78418,
			"Use an existing storage node");
	public static final String GTA_CT_CREATE_NEW_SN_STR = I18N.JI18N(78419,
			"Create a new storage node");
	public final static String GTA_CT_SNODE_PICK = "cloudtier snode pick";
	public static final String GTA_CTWIZ_CT_SNODE_PICK = "cloudtier.cloudtier snode pick";
	public final static String GTA_CT_SNODE_NEW = "cloudtier snode new";
	public static final String GTA_CTWIZ_CT_SNODE_NEW = "cloudtier.cloudtier snode new";
	public final static String GTA_CT_DEDICATED_SNODE = "cloudtier dedicated snode";
	public static final String GTA_CTWIZ_CT_DEDICATED_SNODE = "cloudtier.cloudtier dedicated snode";
	public final static String GTA_CT_SN_RADIO_PANE = "cloudtier_sn_radio_pane";
	/**
	 * Same value as GTA_CTWIZ_CONFIGURATION_TYPE. That name has no "cloudtier." prefix in its
	 * value, unlike the other CTWIZ names.
	 */
	public static final String GTA_CT_CONFIGURATION_TYPE = "cloudtier configuration type";
	// Configure devices wizard, device_cloudtier_page_mgmnt_policy_settings
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS = "devwiz_cloudtier_page_mgmnt_policy_settings";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_TITLE = I18N
			.JI18N(162476, "Configure the Data Domain Management Policy");
	/**
	 * Same id, 162476, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_SIDEBAR = I18N
			.JI18N(162476, "Configure the Data Domain Management Policy");
	/**
	 * The default text is two lines joined with one "\n".
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_COMMENT = I18N
			.JI18N(
					162477,
					"Provide the following information to automatically create an App-based Data Domain policy for the MTree when NetWorker labels the device.\n"
							+ "If a policy already exists for the MTree, the values that are configured in the Data Domain resource appear in the Data Domain Parameter fields.");
	public static final String GTA_DD_MGMT_HOST = "data domain management host";
	public static final String GTA_CTWIZ_DD_MGMT_HOST = "cloudtier.data domain management host";
	public static final String GTA_DD_MGMT_USER = "data domain management user";
	public static final String GTA_CTWIZ_DD_MGMT_USER = "cloudtier.data domain management user";
	public static final String GTA_DD_MGMT_PASSWORD = "data domain management password";
	public static final String GTA_CTWIZ_DD_MGMT_PASSWORD = "cloudtier.data domain management password";
	public static final String GTA_DD_MGMT_PORT = "data domain management port";
	public static final String GTA_CTWIZ_DD_MGMT_PORT = "cloudtier.data domain management port";
	public static final String GTA_DD_MGMT_CERTIFICATE = "data domain management certificate";
	public static final String GTA_CTWIZ_DD_MGMT_CERTIFICATE = "cloudtier.data domain management certificate";
	public static final String GTA_DD_CLOUD_UNIT = "data domain cloud unit";
	public static final String GTA_CTWIZ_DD_CLOUD_UNIT = "cloudtier.data domain cloud unit";
	public static final String GTV_CLOUDTIER_NOTE_ON_CERTIFICATE = "cloudtier note on storage node";
	public static final String GTA_CTWIZ_GET_CERTIFICATE_BTN = "cloudtier get management certificate";
	/**
	 * Button label under id 163772. The button's component name is the field just above.
	 */
	public static final String GTA_CTWIZ_GET_CERTIFICATE_BTN_LBL = I18N.JI18N(
			163772, "Pull CA Certificate");
	public static final String GTA_CTWIZ_SHOW_DETAILS_BTN = "cloudtier show management certificate details";
	/**
	 * Button label under id 163773. The button's component name is the field just above.
	 */
	public static final String GTA_CTWIZ_SHOW_DETAILS_BTN_LBL = I18N.JI18N(
			163773, "Show Certificate Details");
	public static final String GTA_CTWIZ_MGMNT_PARAMETERS_PANE = "cloudtier management parameters pane";
	public static final String GTA_CTWIZ_MGMNT_CERTIFICATE_PANE = "cloudtier management certificate pane";
	public static final String GTA_CTWIZ_CLOUD_UNIT_PANE = "cloudtier cloud unit pane";
	public static final String GTA_CTWIZ_MGMNT_CERTIFICATE_BTN_PANE = "cloudtier management certificate button pane";
	public static final String GTA_CTWIZ_MGMNT_CERTIFICATE_BTN_CARD = "cloudtier management certificate button card";
	/**
	 * Dialog texts under consecutive ids 163774 and 163775, one per field.
	 */
	public static final String GTV_SELECT_CERT_STR = I18N.JI18N(163774,
			"Select Certificate");
	public static final String GTV_CERT_DETAILS_STR = I18N.JI18N(163775,
			"Certificate Details");
	// NetWorker Wizard, page VMware Proxy Type
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE = "page_vmware_proxy_type"; 
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_TITLE = I18N.JI18N(158272, "Select the Configuration Method");
	/**
	 * Same id, 158272, and default text as the title on the line above.
	 */
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_SIDEBAR = I18N.JI18N(158272, "Select the Configuration Method");
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_COMMENT = I18N.JI18N(182268, "You can Configure and Register VMware Proxies that are already deployed in vCenter with NetWorker.");
	
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE = "page_vmware_proxy_configure"; 
	/**
	 * The two literals are joined at compile time, so JI18N receives the single string "Select the
	 * VMware Proxies to Configure and Register".
	 */
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_TITLE = I18N.JI18N(175112, "Select the VMware Proxies to " +
			"Configure and Register");
	/**
	 * Same id, 175112, and joined text as the title above, so the two stay identical only while
	 * both literals are edited together.
	 */
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_SIDEBAR = I18N.JI18N(175112, "Select the VMware Proxies to " +
			"Configure and Register");
	/**
	 * The two literals are joined at compile time into one sentence before JI18N is called.
	 */
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_COMMENT = I18N.JI18N(182269, "Select the deployed VMware Proxies in vCenter and " +
			"Configure, Register with NetWorker."); 
	// NetWorker Setup Wizard, page "Configuration Options"
	public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS = "page_configuration_options";
	public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS_TITLE = I18N.JI18N(73538, "Configuration Options");
	/**
	 * Same id, 73538, and default text as the title above.
	 */
	public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS_SIDEBAR = I18N.JI18N(73538, "Configuration Options");
}
