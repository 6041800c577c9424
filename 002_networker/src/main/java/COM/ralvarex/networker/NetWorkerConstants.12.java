package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Shared keys and display texts for the device configuration wizards. Every field of an interface
 * is implicitly public, static and final. Fields set to a plain literal are compile-time constants
 * and are copied into the classes that use them, so a changed value only reaches classes that are
 * recompiled. Fields built with I18N.JI18N are not compile-time constants; they are computed once,
 * when this interface is first initialized.
 */
public interface NetWorkerConstants {
	
	// device configuration wizard global tree attributes

    static final String GTA_PATH_OBJ_TYPE = "path obj type";
    
    /**
     * The string value is the key, not the Java name. Renaming a constant is harmless, but editing
     * its text gives a different key.
     */
    static final String GTA_DEVICE_DEVICE_NAME = "device device name";
    /**
     * ProtectPoint counterpart of the key above. The two strings differ, so they never denote the
     * same key.
     */
    static final String GTA_DEVICE_PROTECTPOINT_DEVICE_NAME = "device protectpoint device name";
    static final String GTA_DEVICE_STORAGE_UNIT = "device storage unit";
    
    static final String GTA_MANUAL_DEV_RESULTS = "manual device results";

    static final String GTA_MANUAL_DEVICE_NAME = "manual device name";
    static final String GTA_MANUAL_STORAGE_UNIT = "manual storage unit";
    
    static final String GTA_USE_POOLS = "use pools";
    static final String GTA_BACKUP_OR_CLONE = "backup or clone";
    static final String GTA_USE_NEW_POOL = "use new pool";
    static final String GTA_USE_EXISTING_POOL = "use existing pool";
    static final String GTA_DEVICE_TABLE_POOLS = "device pools";
    static final String GTA_POOLS_POOL_NAME = "pools pool name";
    static final String GTA_POOLS_LABEL = "pools label";
    
    static final String GTA_SMT_CONFIGURED = "SMT configured";

    static final String GTA_DEVICE_TABLE_STORAGE_NODES = "device storage nodes";
    static final String GTA_SNODE_PICK = "snode pick";
    static final String GTA_SNODE_NEW = "snode new";
    static final String GTA_DEDICATED_SNODE = "dedicated snode";

    static final String GTA_GATHER_USAGE = "gather usage";
    static final String GTA_COMMUNITY_STRING = "community string";
    static final String GTA_SNMP_TRAPS = "snmp traps";
    static final String GTA_PORT_COMMENT = "port comment";
    static final String GTA_TRAP_TABLE = "traps";

    static final String GTA_CONFIGURATION_TYPE = "configuration type";
    static final String GTA_ENABLE_FC = "enable fibre channel";
    static final String GTA_FC_HOSTNAME = "fc hostname";
    /**
     * From here on, literal keys are mixed with user-visible texts built with I18N.JI18N. Some
     * GTA_ names also hold JI18N text, such as GTA_USE_NEW_POOL_STR, so the prefix alone does not
     * show which kind a field is.
     */
    static final String GTV_DDOMAIN_BROWSE = I18N.JI18N(78745,"Browse and Select (Recommended)");

    static final String GTV_DDOMAIN_MANUAL =  I18N.JI18N(112990,"Manual (User name and password will not be verified)");

    static final String GTA_SET_POOLS_RADIO_PANE = "pools radio";

    static final String GTA_USE_NEW_POOL_STR = I18N.JI18N(78412,"Create and use a new Pool");
    static final String GTA_USE_EXISTING_POOL_STR = I18N.JI18N(78413,"Use an exisiting Pool");

    static final String GTV_CONFIGURED_SMT = I18N.JI18N(112991,"Configure Secure Multi-Tenancy");

    static final String GTV_USE_EXISTING_SU_BTN = I18N.JI18N(112992,"Use an exisiting secure storage unit");
    static final String GTV_CREATE_NEW_SU_BTN = I18N.JI18N(112993, "Create a new secure storage unit");
    static final String GTA_SMT_EXISTING_SU = "SMT existing su";
    static final String GTA_SMT_NEW_SU = "SMT new su";

    static final String GTA_CHECKLIST_ONE_COMMENT = "checklist one comment";
    static final String GTV_CHECKLIST_ONE_COMMENT_DDBOOST = I18N.JI18N(98785, "Create DDBoost user name and password on the Data Domain system");
    static final String GTV_CHECKLIST_ONE_COMMENT_PROTECTPOINT = I18N.JI18N(144024, "Create vdisk user name and password on the Data Domain system");
    
    static final String GTV_AVAMAR_DEDUP_NODE_NAME = I18N.JI18N(16495, "Name");
    static final String GTV_AVAMAR_DEDUP_COMMENT = I18N.JI18N(16491, "Comment");
    static final String GTV_AVAMAR_DEDUP_RCMDUSER = I18N.JI18N(83279, "Remote User");
    static final String GTV_AVAMAR_DEDUP_PASSWORD = I18N.JI18N(16506, "Password");
    
    static final String GTA_DD_SMT_PANE = "dd SMT pane";
    static final String GTA_DDBOOST_PANE = "ddboost pane";
    static final String GTA_SMT_SU_RADIO_PANE = "SMT su pane";

    static final String GTA_DDBOOST_OPTIONS_PANE = "ddboost options pane";
    static final String GTA_DDBOOST_OPTIONS_CARD = "ddboost options card";
    static final String GTA_DEVICE_TYPE_PANE = "device type pane";
    static final String GTA_DDBOOST_DEVICE_CARD = "ddboost device card";
    static final String GTA_PROTECTPOINT_DEVICE_CARD = "ddboost protectpoint device card";    
    static final String GTA_BROWSE_DDBOOST_BTN_PANE="browse ddboost btn pane";
    static final String GTA_BROWSE_DDBOOST_BTN_CARD="browse ddboost btn card";
    static final String GTA_DDSYSTEM_NAME_RADIO_PANE = "ddsysname radio";

    static final String GTA_DDBOOST_FIBRE_CHANNEL_PANE = "ddboost fibre channel pane";
    static final String GTA_DDBOOST_FIBRE_CHANNEL_OPTIONS_CARD = "ddboost fibre channel options card";

    // attributes for DDwizard
    static final String GTA_DDWIZ_SMT_CONFIGURED = "ddomain.SMT configured";
    /**
     * Most keys in this block are the matching device-wizard key with "ddomain." in front, such as
     * "ddomain.use pools" for "use pools". The prefix keeps each one from equalling its unprefixed
     * counterpart.
     */
    static final String GTA_DDWIZ_SMT_EXISTING_SU = "ddomain.SMT existing su";
    static final String GTA_DDWIZ_SMT_NEW_SU = "ddomain.SMT new su";
    /**
     * The text "exisiting" belongs to the key and must stay exactly as written for the key to stay
     * the same.
     */
    static final String GTA_DDWIZ_EXISTING_DD_SYS_NAME  = "ddomain.exisiting ddomain name";
    static final String GTA_DDWIZ_NEW_DD_SYS_NAME  = "ddomain.new ddomain name";
    static final String GTA_DDWIZ_OST_USERNAME = "ddomain.ost username";
    static final String GTA_DDWIZ_OST_PASSWORD = "ddomain.ost password";
    static final String GTA_DDWIZ_DEVICE_PATH_TREE = "ddomain.device tree";
    static final String GTA_DDWIZ_DEV_RESULTS = "ddomain.device results";
    static final String GTA_DDWIZ_DEV_DEVICE_NAME = "ddomain.device device name";
    static final String GTA_DDWIZ_DEV_PROTECTPOINT_DEVICE_NAME = "ddomain.device protectpoint device name";
    static final String GTA_DDWIZ_DEV_STORAGE_UNIT = "ddomain.device storage unit";
    static final String GTA_DDWIZ_DISK_POOL = "ddomain.disk pool";
    static final String GTA_DDWIZ_MANUAL_DEV_RESULTS = "ddomain.manual device results";
    static final String GTA_DDWIZ_MANUAL_DEVICE_NAME = "ddomain.manual device name";
    /**
     * Use the name as it stands. Its value is "manual storage unit" with the ddomain. prefix,
     * mirroring GTA_MANUAL_STORAGE_UNIT.
     */
    static final String GTA_DDWINZ_MANUAL_STORAGE_UNIT = "ddomain.manual storage unit";
    static final String GTA_DDWIZ_USE_POOLS = "ddomain.use pools";
    static final String GTA_DDWIZ_BACKUP_OR_CLONE = "ddomain.backup or clone";
    static final String GTA_DDWIZ_USE_NEW_POOL = "ddomain.use new pool";
    static final String GTA_DDWIZ_USE_EXISTING_POOL = "ddomain.use existing pool";
    static final String GTA_DDWIZ_DEVICE_TABLE_POOLS = "ddomain.device pools";
    static final String GTA_DDWIZ_POOLS_POOL_NAME = "ddomain.pools pool name";
    static final String GTA_DDWIZ_POOLS_LABEL = "ddomain.pools label";
    static final String GTA_DDWIZ_DEV_TBL_STORAGE_NODES = "ddomain.device storage nodes";
    static final String GTA_DDWIZ_SNODE_PICK = "ddomain.snode pick";
    static final String GTA_DDWIZ_SNODE_NEW = "ddomain.snode new";
    static final String GTA_DDWIZ_DEDICATED_SNODE = "ddomain.dedicated snode";
    static final String GTA_DDWIZ_GATHER_USAGE = "ddomain.gather usage";
    static final String GTA_DDWIZ_COMMUNITY_STRING = "ddomain.community string";
    static final String GTA_DDWIZ_SNMP_TRAPS = "ddomain.snmp traps";
    /**
     * This key has no unprefixed twin. GTA_PORT_COMMENT is a different string, "port comment".
     */
    static final String GTA_DDWIZ_TRAPD_PORT = "ddomain.trapd_port";
    static final String GTA_DDWIZ_TRAP_TABLE = "ddomain.traps";
    static final String GTA_DDWIZ_REVIEW_CONTENTS = "ddomain.review_contents";
    static final String GTA_DDDWIZ_RESULTS = "ddomain.results";
    static final String GTA_DDWIZ_ENABLE_FC = "ddomain.enable fibre channel";
    /**
     * These two keys carry no ddomain. prefix, unlike the keys around them.
     */
    static final String GTA_DDWIZ_FC_DDOS_WARNING = "ddos warning";
    static final String GTA_DDWIZ_FC_DDBOOST_DDOS_WARNING = "ddboost ddos warning";
    /**
     * This holds display text despite its GTA_ name. It and the next line differ only in the
     * version named in the text, 5.7 versus 6.0, and in the number passed to JI18N.
     */
    static final String GTA_DDWIZ_FC_DDOS_57_WARNING = I18N.JI18N(161390,"Supported for DDOS 5.7 and higher only. Fibre Channel hostname is same for all devices.");
    static final String GTA_DDWIZ_FC_DDOS_60_WARNING = I18N.JI18N(187048,"Supported for DDOS 6.0 and higher only. Fibre Channel hostname is same for all devices.");
    static final String GTA_DDWIZ_FC_HOSTNAME = "ddomain.fc hostname";
    static final String GTA_DDWIZ_MANAGEMENT_USERNAME = "ddomain.management username";
    /**
     * Management credentials have both a prefixed and an unprefixed key, and each pair differs
     * only by "ddomain.".
     */
    static final String GTA_MANAGEMENT_USERNAME = "management username";
    static final String GTA_DDWIZ_MANAGEMENT_PASSWORD = "ddomain.management password";
    static final String GTA_MANAGEMENT_PASSWORD = "management password";
    static final String GTA_DDBOOST_MANAGEMENT_CRED_PANE = "ddboost management cred pane";
    static final String GTA_MANAGMENT_RADIO = "management radio";
    /**
     * These three texts are the choices for management credentials and sit beside the "management
     * radio" key above.
     */
    static final String GTV_NO_MANAGMENT_CREDS =I18N.JI18N(165626,"Do not configure Management Credentials");
    static final String GTV_USE_BOOST_CREDS = I18N.JI18N(165627,"Use the DDBoost Credentials");
    static final String GTV_ENTER_MANAGMENT_CREDS = I18N.JI18N(165628,"Specify Management Credentials");

    // attributes for Data Domain Retention Lock wizard
    static final String GTA_ENABLE_RETENTION_LOCK = "enable retention lock";
    static final String GTA_DDBOOST_RETENTION_LOCK_PANE = "data domain retention lock pane";
    static final String GTA_DDBOOST_RETENTION_LOCK_CARD = "data domain retention lock card";
    static final String GTA_DDBOOST_RETENTION_LOCK_TYPE_CARD = "data domain retention lock type card";
    static final String GTA_RETENTION_LOCK_TYPE_RADIO = "data domain retention lock type radio";
    /**
     * The text "minumum" belongs to the key. The ddomain. key for the minimum period repeats the
     * same spelling after its prefix.
     */
    static final String GTA_MINIMUM_RETENTION_LOCK_PERIOD = "minumum retention lock period";
    static final String GTA_MAXIMUM_RETENTION_LOCK_PERIOD = "maximum retention lock period";
    static final String GTA_DDWIZ_ENABLE_RETENTION_LOCK = "ddomain.enable retention lock";
    static final String GTA_DDWIZ_MINIMUM_RETENTION_LOCK_PERIOD = "ddomain.minumum retention lock period";
    static final String GTA_DDWIZ_MAXIMUM_RETENTION_LOCK_PERIOD = "ddomain.maximum retention lock period";
    /**
     * These are localized display labels. The lock-type values further down ("Governance",
     * "Compliance") are plain literals, so the two sets are not interchangeable.
     */
    static final String GTA_GOVERNANCE_LOCK_STR = I18N.JI18N(168259, "Governance Lock");
    static final String GTA_COMPLIANCE_LOCK_STR = I18N.JI18N(168260, "Compliance Lock");
    static final String GTA_MINIMUM_RETENTION_LOCK_PERIOD_STR = I18N.JI18N(168261, "Minimum Retention Lock Period");
    static final String GTA_MAXIMUM_RETENTION_LOCK_PERIOD_STR = I18N.JI18N(168262, "Maximum Retention Lock Period");
    
    // GTM for Data Domain Retention Lock
    static final String GTM_NSM_GET_DD_MTREE_RL_DETAILS = "networker/get_dd_mtree_rl_details";
    static final String GTM_NSM_SET_DD_MTREE_RL_DETAILS = "networker/set_dd_mtree_rl_details";
    static final String GTA_DD_MTREE = "data domain mtree";
    static final String GTA_DD_MTREE_RL_STATUS = "dd_mtree_rl_status";
    /**
     * Plain literals that are not passed through I18N.JI18N, so this text is fixed in the source.
     */
    static final String GTV_DD_MTREE_RL_STATUS_ENABLED = "RL Enabled";
    static final String GTV_DD_MTREE_RL_STATUS_DISABLED = "RL Disabled";
    static final String GTA_DD_MTREE_RL_MIN_RETENTION = "dd_mtree_rl_min_retention";
    static final String GTA_DD_MTREE_RL_MAX_RETENTION = "dd_mtree_rl_max_retention";
    static final String GTA_DD_MTREE_RL_MIN_RETENTION_UNIT = "dd_mtree_rl_min_retention_unit";
    static final String GTA_DD_MTREE_RL_MAX_RETENTION_UNIT = "dd_mtree_rl_max_retention_unit";
    static final String GTA_DD_MTREE_RL_TYPE = "dd_mtree_rl_type";
    /**
     * Like the status values, the type values and "Not Set" are fixed literals, not localized
     * text.
     */
    static final String GTV_DD_MTREE_RL_TYPE_GOVERNANCE = "Governance";
    static final String GTA_DD_MTREE_RL_TYPE_COMPLAINCE = "Compliance";
    static final String GTV_DD_MTREE_RL_NOTSET = "Not Set";
    /**
     * The embedded "\n" splits the message over two lines. The next two messages do the same.
     */
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_RESOURCE_ERROR = I18N.JI18N(169426, "To use DD Retention Lock, ensure that the NSR Data Domain RAP resource exists, and\nthat you set values for the Management Host, Port, Username, and Password attributes");
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_ATTRIBUTES_ERROR = I18N.JI18N(169427, "To enable DD Retention Lock, ensure that you set the Management Host, Port,\nUsername and Password attributes for the selected Data Domain system");
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_INVALID_DDOS_VERSION_ERROR = I18N.JI18N(168892, "Failed to retrieve the DD OS version of the selected Data Domain system!\nCheck the credentials provided and connectivity to the system.");
    /**
     * The "\n\n" leaves a blank line between the question and the YES/NO explanation.
     */
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_CONFIRM_CONFIG_RL = I18N.JI18N(172390, "Do you want to use DD Retention Lock with the lock status set to disabled?\n\nSelect YES to proceed with disabling Data Domain Retention Lock on this Mtree.\nSelect NO if no lock will be used on this Mtree.");
    
    //attributes for folder setting for devices
    static final String GTA_SAVESET_RETENTION_LOCK_TYPE = "saveset_retention_lock_type";
    static final String GTA_SAVESET_RETENTION_LOCK_TIME = "saveset_retention_lock_time";
        
    /**
     * This key has the same value as GTV_NEW_FOLDER below ("new folder"), so the two cannot be
     * told apart by value.
     */
    static final String GTA_NEW_FOLDER_BTN = "new folder";
    static final String GTA_NEW_FOLDER_BTN_LBL = I18N.JI18N(78414,"New Folder");

    static final String GTA_REMOVE_FOLDER_BTN = "remove folder";
    static final String GTA_REMOVE_FOLDER_BTN_LBL = I18N.JI18N(78415,"Remove Folder");

    static final String GTA_EXISTING_DEV_COMMENT = "device exists comment";
    static final String GTA_EXISTING_MAP_COMMENT = "managed app exists comment";

    static final String GTA_NEW_DEVICE_BTN = "new device";
    static final String GTA_NEW_DEVICE_BTN_LBL = I18N.JI18N(78416,"New Device");

    static final String GTA_REMOVE_DEVICE_BTN = "remove device";
    static final String GTA_REMOVE_DEVICE_BTN_LBL = I18N.JI18N(3812,"Remove");

    static final String GTA_ADD_NEW_POOL_BTN = "add new pool btn";
    static final String GTA_ADD_NEW_POOL_BTN_LBL = I18N.JI18N(78417,"Create New Pool");
    

    // global tree values for device configuration wizard

    static final String GTA_EXISTING_DD_NAME_STR = I18N.JI18N(112994,"Use an existing Data Domain system");
    static final String GTA_NEW_DD_NAME_STR = I18N.JI18N(112995,"Add a new Data Domain system");
    static final String GTA_USE_EXISTING_SN_STR = I18N.JI18N(78418,"Use an existing storage node");
    static final String GTA_CREATE_NEW_SN_STR = I18N.JI18N(78419,"Create a new storage node");
    static final String GTA_RESET_TO_DEFAULT_BTN = "reset to default";
    static final String GTA_RESET_TO_DEFAULT_BTN_LBL = I18N.JI18N(16602,"Reset to Defaults");

    /**
     * Plain literal values, not localized, so their text is fixed in the source.
     */
    static final String GTV_DDR = "ddr";
    static final String GTV_DEF_DEVICE = "device";

    static final String GTV_AFTD_OURS = "aftd ours";
    static final String GTV_AFTD_OTHER_DZ = "aftd other dz";

    static final String GTV_CB_OURS = "cloudboost ours";
    static final String GTV_CB_OTHER_DZ = "cloudboost other dz";

    static final String GTV_VOL_HDR = "volhdr";
    static final String GTV_NEW_FOLDER = "new folder";
    static final String GTV_DEF_DEVICE_UNLBL = "device unlabeled";

    //
    // the following identify the pages of the device configuration wizards
    //

    /**
     * First page of NetWorker Device Configuration wizard.
     */
    static final String GTA_DEVWIZ_PAGE_PICK_TYPE = "devwiz_page_pick_type";

    /**
     * Second page of NetWorker Device Configuration wizard.
     */
    static final String GTA_DEVWIZ_PAGE_CHECKLIST = "devwiz_page_checklist";

    /**
     * Next page of NetWorker Device Configuration wizard.
     */
    static final String GTA_DEVWIZ_PAGE_HOST = "devwiz_page_host";

    /**
     * Next page of NetWorker Device Configuration wizard - if the user has picked to browse
     */
    static final String GTA_DEVWIZ_PAGE_BROWSE = "devwiz_page_browse";

    /**
     * Next page of NetWorker Device Configuration wizard - if the user has picked to manually enter devices
     */
    static final String GTA_DEVWIZ_PAGE_MANUAL = "devwiz_page_manual";

    /**
     * Next page of NetWorker Device Configuration wizard - enter the pool info (if the user has selected new pools)
     */
    static final String GTA_DEVWIZ_PAGE_POOLS = "devwiz_page_pools";

    /**
     * Next page of NetWorker Device Configuration wizard - enter the storage nodes for configured devices.
     */
    static final String GTA_DEVWIZ_PAGE_STORAGE_NODES = "devwiz_page_storage_nodes";

    /**
     * Next page of NetWorker Device Configuration wizard - configure the SNMP options
     */
    static final String GTA_DEVWIZ_PAGE_SNMP = "devwiz_page_snmp";

    /**
     * Next page of AFTD Configuration wizard - pick a storage node to be used by the AFTD
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE = "devwiz_page_aftd_st_node";

    /**
     * Next page of AFTD Configuration wizard - browse directory tree for AFTD path
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE = "devwiz_page_aftd_browse";

    /**
     * Next page of AFTD Configuration wizard - configure the AFTD pools and labels
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_POOLS = "devwiz_page_aftd_pools";

    /**
     * Next page of AFTD Configuration wizard - configure settings for the AFTD
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG = "devwiz_page_aftd_config";

    /**
     * Next page of Avamar Configuration wizard - Avamar dedup node name and credentials
     */
    static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG = "devwiz_page_avamar_config";

    /**
     * Second to last page of NetWorker Device Configuration wizard - show all changes specified in wizard.
     */
    static final String GTA_DEVWIZ_REVIEW = "devwiz_page_review";

    /**
     * Last page of NetWorker Device Configuration wizard - show results.
     */
    static final String GTA_DEVWIZ_FINISH = "devwiz_page_finish";

    // wizard titles

    public static final String GTA_DEVWIZ_PAGE_PICK_TYPE_TITLE = I18N.JI18N(78420,"Select the Device Type");
    
    /**
     * Each title is named after its page-id constant with _TITLE added. The review and finish
     * titles follow GTA_DEVWIZ_REVIEW and GTA_DEVWIZ_FINISH, whose names lack PAGE_ although their
     * values keep "devwiz_page_".
     */
    public static final String GTA_DEVWIZ_PAGE_CHECKLIST_TITLE = I18N.JI18N(78747,"Data Domain Preconfiguration Checklist");
    
    public static final String GTA_DEVWIZ_PAGE_HOST_TITLE = I18N.JI18N(78422,"Specify the Data Domain Configuration Options");
    
    public static final String GTA_DEVWIZ_PAGE_BROWSE_TITLE = I18N.JI18N(78748,"Select the Folders to use as Devices");
    
    public static final String GTA_DEVWIZ_PAGE_MANUAL_TITLE = I18N.JI18N(78424,"Manually Enter NetWorker Devices");
    
    public static final String GTA_DEVWIZ_PAGE_POOLS_TITLE = I18N.JI18N(78425,"Configure Pool Information");

    public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE = I18N.JI18N(78443,"Select Storage Nodes");

    public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE_PRE_81 = I18N.JI18N(78426,"Select the Storage Nodes");

    public static final String GTA_DEVWIZ_PAGE_SNMP_TITLE = I18N.JI18N(78427,"Select SNMP Monitoring Options");

    public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_TITLE = I18N.JI18N(82931,"Select Storage Node");
    
    public static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_TITLE = I18N.JI18N(79255,"Select the Device Path");

    public static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_TITLE = I18N.JI18N(79256,"Label and Mount Devices");

    public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_TITLE = I18N.JI18N(79257,"Configure Device Attributes");

    public static final String GTA_DEVWIZ_REVIEW_TITLE = I18N.JI18N(78428,"Review the Device Configuration Settings");

    public static final String GTA_DEVWIZ_FINISH_TITLE = I18N.JI18N(78429,"Device Configuration Results");
    
    public static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_TITLE = I18N.JI18N(83280,"Configure Avamar Deduplication Node");

    // wizard page comments

    public static final String GTA_DEVWIZ_PAGE_PICK_TYPE_COMMENT = I18N.JI18N(78430,"Select the type of stand alone device to configure.");
    
    /**
     * The literal pieces are joined at compile time into one default text before the call. The
     * space at the end of each piece keeps the words apart; without it, "performed" and "before"
     * would run together.
     */
    public static final String GTA_DEVWIZ_PAGE_CHECKLIST_COMMENT = I18N.JI18N(78749,"Preconfiguration check list. The following steps should be performed "+
													     "before configuring the Data Domain system to work with NetWorker.");

    public static final String GTA_DEVWIZ_PAGE_HOST_COMMENT = I18N.JI18N(112996,"Specify the Data Domain system and your credentials for the DD Boost devices you will configure. " +
							      "Browse and select option allows you to browse the Data Domain system\n" + 
							      "and select the folders you want to use as NetWorker devices. Manual option requires you to enter NetWorker device paths.");

    /**
     * ProtectPoint variant of the host comment above. It mentions vdisk credentials and disk pools
     * and drops the sentence about the manual option.
     */
    public static final String GTA_DEVWIZ_PAGE_VDISK_HOST_COMMENT = I18N.JI18N(144025,"Specify the Data Domain system and your vdisk credentials for the ProtectPoint device you will configure. " +
							      "Browse and select option allows you to browse the Data Domain system\n" + 
							      "and select the disk pools you want to use as NetWorker devices.");

    public static final String GTA_DEVWIZ_PAGE_BROWSE_COMMENT = I18N.JI18N(88361,"Browse and select the folders under an LSU to create NetWorker devices. "+
													  "Each device will be assigned a default name which can be changed below. Enter more\n" +
													  "than one device name to configure extra devices accessing the same storage from multiple storage nodes.");
    /**
     * The same text as the comment above without its last sentence, the one about extra devices on
     * multiple storage nodes.
     */
    public static final String GTA_DEVWIZ_PAGE_BROWSE_COMMENT_PRE_80 = I18N.JI18N(88362,"Browse and select the folders under an LSU to create NetWorker devices. "+
													  "Each device will be assigned a default name which can be changed below.");
    
    public static final String GTA_DEVWIZ_PAGE_BROWSE_VDISK_COMMENT = I18N.JI18N(123917,"Select the disk pools to create NetWorker devices.  " +
													  "Only one device is allowed to be created per disk pool.");
    
    public static final String GTA_DEVWIZ_PAGE_MANUAL_COMMENT = I18N.JI18N(80148,"Each device requires a name and a valid storage unit path " +
											       "on the Data Domain system. The storage unit path must exist with writable permission.");
    
    /**
     * The four pieces form one default text. The "\n" inside the second piece is the only forced
     * line break.
     */
    public static final String GTA_DEVWIZ_PAGE_POOLS_COMMENT = I18N.JI18N(123918,"By default, NetWorker will create a single backup media pool that contains all "+
											      "of the Data Domain devices. All devices will be labled and mounted. Select one or more devices\n" +
											      "to modify this behavior. Devices can be associated with either backup or clone " +
											      "pools depending on need. Only pools containing only Data Domain devices can be used.");

    public static final String GTA_DEVWIZ_PAGE_POOLS_VDISK_COMMENT = I18N.JI18N(136778,"By default, NetWorker will create a single backup media pool to place this ProtectPoint device and other non-ProtectPoint devices to be created later.\n" +
												  "By default this device will be labeled and mounted. This device can be associated with either a backup or clone pool depending upon need.\n" +
												  "A pool can contain at most one ProtectPoint device. Besides this ProtectPoint device you must afterwards label at least one non-ProtectPoint device\n" +
												  "to capture other non-ProtectPoint data generated by the ProtectPoint workflow.");

    public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT = I18N.JI18N(94769,"Select a storage node to associate with each device. " +
												     "Select an existing storage node or create a new one. Select Fibre Channel options.");

}
