package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * All fields here are implicitly public, static and final. A class that implements this interface
 * can use them without qualifying them. Some of the names repeat across the storage node wizard
 * and the client wizard, so check for clashes before adding one.
 */
public interface NetWorkerConstants
{
    /**
     * Fields set with I18N.JI18N are not compile-time constants, so other classes read them at run
     * time. Each one is computed once, when the interface is first initialised, and then stays
     * fixed for the life of the JVM. A locale set after that point does not change these strings.
     */
    public static final String GTA_CPWIZ_CURRENT_VERSION_LABEL 	= I18N.JI18N ( 19666, "Current Version");
    /**
     * Fields set to a plain literal are compile-time constants, which javac copies into every
     * class that uses them. If you change such a value, recompile all users, or they will keep the
     * old string.
     */
    public static final String GTA_CPWIZ_VERSION_COLUMN  	= "version";
    public static final String GTA_CPWIZ_NEW_VERSION_LABEL 	= I18N.JI18N ( 19667, "New Version");
    public static final String GTA_CPWIZ_OS_NAME_COLUMN 	= "os name";
    public static final String GTA_CPWIZ_OS_PLATFORM_COLUMN 	= "platform";
    public static final String GTA_CPWIZ_PACKAGE_NAMES 	= "packages";
    public static final String GTA_CPWIZ_TABLE 		= "table";
    public static final String GTA_CPWIZ_REPOS 		= "repository";
    public static final String GTA_CPWIZ_UNIX_LABEL 	= I18N.JI18N ( 19668, "Unix (Solaris, Linux, HP-UX etc.)");
    public static final String GTA_CPWIZ_WINDOWS_LABEL 	= I18N.JI18N ( 19669, "Windows");
    public static final String GTA_CPWIZ_PLATFORM_LABEL 	= I18N.JI18N ( 19670, "Platform");
    public static final String GTA_CPWIZ_STATUS         	= I18N.JI18N ( 3128,  "Status");
    public static final String GTA_CPWIZ_COMPLETED_CLIENTS 	= I18N.JI18N ( 19671, "Completed Clients");
    public static final String GTA_CPWIZ_QUEUED_CLIENTS 	= I18N.JI18N ( 19672, "Queued Clients");
    public static final String GTA_CPWIZ_TOTAL_CLIENTS 		= I18N.JI18N ( 33194, "Total Clients");
    public static final String GTA_CPWIZ_START_TIME 		= I18N.JI18N ( 16639, "Start");
    public static final String GTA_CPWIZ_END_TIME   		= I18N.JI18N ( 31562, "End");
    public static final String GTA_CPWIZ_COMPLETION_TIME	= I18N.JI18N ( 19674, "Completion Time");
    public static final String GTA_CPWIZ_TERMINATED   		= I18N.JI18N ( 19675, "Terminated");
    public static final String GTA_CPWIZ_OPERATION 		= I18N.JI18N ( 16579, "Operation");
    public static final String GTA_CPWIZ_PHASE 			= I18N.JI18N ( 19676, "Phase");
    public static final String GTA_CPWIZ_PROGRESS   		= I18N.JI18N ( 19677, "Progress");
    public static final String GTA_CPWIZ_SERVER_NAME_LABEL 	= I18N.JI18N ( 16482, "Server Name");
    public static final String GTA_CPWIZ_YES_LABEL  		= I18N.JI18N ( 2392, "Yes");
    public static final String GTA_CPWIZ_NO_LABEL   		= I18N.JI18N ( 2393, "No");
    public static final String GTA_CPWIZ_YES_RBUT   		= "yes_rbut";
    public static final String GTA_CPWIZ_NO_RBUT    		= "no_rbut";
    public static final String GTA_CPWIZ_YES_NO_TAG  		= "yes_no";
    public static final String GTA_CPWIZ_OPTIONS     		= "options";
    public static final String GTA_START_TAG         		= "start";
    public static final String GTA_CPWIZ_REP_CREATE_COMPLETE = I18N.JI18N ( 19678, "The software repository has been created successfully.");

    /**
     * These config codes run from 0 to 5. Other groups below also start at 0: the sharing codes
     * and the library codes. A bare long therefore does not show which group it came from, so keep
     * each value with its own group's constants.
     */
    public static final long NSM_CONFIG_SN_NOTEXIST = 0;
    public static final long NSM_CONFIG_SCSI_NDMP = 1;
    public static final long NSM_CONFIG_RSM = 2;
    public static final long NSM_CONFIG_SILO = 3;
    public static final long NSM_TEST_SILO = 4;
    public static final long NSM_CONFIG_AS = 5;

    /**
     * The sharing codes are 0, 1 and 2. The same numbers are used by NSM_CONFIG_SN_NOTEXIST,
     * NSM_CONFIG_SCSI_NDMP and NSM_CONFIG_RSM, so a switch on a long must know which group it is
     * testing.
     */
    public static final long NSM_CONFIG_NO_SHARE = 0;
    public static final long NSM_CONFIG_MAX_SHARE = 1;
    public static final long NSM_CONFIG_SERVER_DEFAULT = 2;

    /**
     * These are the model identifiers. The display names for the same models are in
     * GTV_MODEL_ACSLS_SILO and the fields after it, and the two sets of strings differ. For
     * example, "ACSLS_SILO" is not equal to "ACSLS Silo (StorageTek)", so an identifier must not
     * be compared with a display name.
     */
    public static final String NSM_MODEL_ACSLS_SILO = "ACSLS_SILO";
    public static final String NSM_MODEL_DAS_SILO = "DAS_SILO";
    public static final String NSM_MODEL_3494_SILO = "3494_SILO";

    public static final String GTV_META_STORAGE_NODE_WIZARD_META = "sn_wizard_meta";

    public static final String GTA_PAGE_ONE = "page_one";
    public static final String GTA_PAGE_TWO = "page_two";
    public static final String GTA_PAGE_THREE = "page_three";
    public static final String GTA_PAGE_FOUR = "page_four";
    public static final String GTA_PAGE_FIVE = "page_five";

    public static final String GTA_P1_COMMENT1 = "p1_comment_1";
    public static final String GTA_P1_COMMENT2 = "p1_comment_2";
    public static final String GTA_P1_COMMENT3 = "p1_comment_3";
    public static final String GTA_P1_COMMENT4 = "p1_comment_4";
    public static final String GTA_P1_COMMENT5 = "p1_comment_5";
    public static final String GTA_P1_COMMENT6 = "p1_comment_6";

    public static final String GTA_P2_COMMENT1 = "p2_comment_1";
    public static final String GTA_P2_COMMENT2 = "p2_comment_2";

    public static final String GTA_P3_COMMENT1 = "p3_comment_1";
    public static final String GTA_P3_COMMENT2 = "p3_comment_2";
    public static final String GTA_P3_COMMENT3 = "p3_comment_3";

    public static final String GTA_P4_COMMENT1 = "p4_comment_1";
    public static final String GTA_P4_COMMENT2 = "p4_comment_2";

    public static final String GTA_P5_COMMENT1 = "p5_comment_1";

    public static final String GTA_AUTODETECT_OR_SILO = "auto_or_silo";
    /**
     * Each page-qualified key is the page key, a dot, and the plain key. For example, "page_one" +
     * "." + "auto_or_silo" gives "page_one.auto_or_silo". Both parts are written out as literals,
     * so rename them together or the two will no longer match.
     */
    public static final String GTA_PAGE_1_AUTODETECT_OR_SILO = "page_one.auto_or_silo";

    public static final String GTA_ENABLE_NEW_DEVICE = "enable_new_device";
    public static final String GTA_PAGE_1_ENABLE_NEW_DEVICE = "page_one.enable_new_device";

    public static final String GTV_SCSI_NDMP = "SCSI/NDMP";
    public static final String GTV_SILO = "STL Silo";

    public static final String GTA_SHARING = "sharing";
    public static final String GTA_PAGE_1_SHARING = "page_one.sharing";
    /**
     * "no_sharing" and GTV_CONFIG_NO_SHARE ("no sharing") differ only by the underscore. Use one
     * of them consistently for each field, because a comparison between them is always false.
     */
    public static final String GTV_NO_SHARING = "no_sharing";

    public static final String GTA_CONFIGURE_TABLE = "configure_table";

    public static final String GTA_STORAGE_NODE_DEFAULT_NAME = I18N.JI18N ( 16762, "New Storage Node");
    /**
     * This value is the same string as GTA_ADD_STORAGE_NODE. Any lookup or equals() test by string
     * will treat the two constants as the same key.
     */
    public static final String GTA_STORAGE_NODE_BTN = "add_storage_node";
    public static final String GTV_STORAGE_NODE_BTN_NAME = I18N.JI18N ( 16763, "Create a new Storage Node");

    /**
     * This uses the same message id and default text as GTV_PAGE_5_HEADER, so both always show the
     * same words.
     */
    public static final String GTV_START_CONFIGURATION_BTN_NAME = I18N.JI18N ( 17286, "Start Configuration");

    /**
     * The page 2 and page 3 keys add different page prefixes to the same "add_storage_node" key.
     * The prefix is the only thing that separates them.
     */
    public static final String GTA_PAGE_2_ADD_STORAGE_NODE_BTN = "page_two.add_storage_node";
    public static final String GTA_PAGE_3_ADD_STORAGE_NODE_BTN = "page_three.add_storage_node";

    /**
     * Each page gets its own "configure_table" key by prefixing GTA_CONFIGURE_TABLE. The fourth
     * page's key follows the same pattern.
     */
    public static final String GTA_PAGE_2_CONFIGURE_TABLE = "page_two.configure_table";
    public static final String GTA_PAGE_3_CONFIGURE_TABLE = "page_three.configure_table";
    public static final String GTA_PAGE_4_CONFIGURE_TABLE = "page_four.configure_table";

    public static final String GTV_PAGE_1_HEADER = I18N.JI18N ( 40509, "Provide General Configuration Information");
    public static final String GTV_PAGE_2_HEADER = I18N.JI18N ( 19745, "Select Target Storage Nodes");
    public static final String GTV_PAGE_3_HEADER = I18N.JI18N ( 19746, "Select Target Storage Nodes ");
    public static final String GTV_PAGE_4_HEADER = I18N.JI18N ( 19747, "Define STL Silo Controller and Library Parameters");
    public static final String GTV_PAGE_5_HEADER = I18N.JI18N ( 17286, "Start Configuration");

    public static final String GTV_P1_COMMENT1_TEXT = I18N.JI18N ( 19748, "Select library type to configure for use with NetWorker server");
    public static final String GTV_P1_COMMENT2_TEXT = I18N.JI18N ( 19749, "You can choose to auto configure SCSI/NDMP libraries, or set up libraries controlled by the Silo,\nSoftware");
    public static final String GTV_P1_COMMENT3_TEXT = I18N.JI18N ( 19750, "Adjust the Enable new device option if necessary");
    public static final String GTV_P1_COMMENT4_TEXT = I18N.JI18N ( 19751, "''Yes'' NetWorker will automatically enable new backup devices found.\n''No''   NetWorker will not automatically enable new backup devices found.  The user is required\nto enable the devices manually.");
    public static final String GTV_P1_COMMENT5_TEXT = I18N.JI18N ( 19752, "Current server sharing policy");
    public static final String GTV_P1_COMMENT6_TEXT = I18N.JI18N ( 19753, "Server sharing policy defines the default behavior for sharing library devices.  Device sharing\npolicy set at the storage node level overrides this value.");

    public static final String GTV_P2_COMMENT1_TEXT = I18N.JI18N ( 19754, "Select existing or create new storage nodes to configure SCSI or NDMP libraries");
    public static final String GTV_P2_COMMENT2_TEXT = I18N.JI18N ( 19755, "A Scan for Devices operation is always suggested to ensure storage node  configuration is current");

    public static final String GTV_P3_COMMENT1_TEXT = I18N.JI18N ( 19756, "Select existing or create new storage nodes to configure STL Silo libraries");
    public static final String GTV_P3_COMMENT2_TEXT = I18N.JI18N ( 19757, "Specify number of Silo controller on each selected storage node.");

    public static final String GTV_P4_COMMENT1_TEXT = I18N.JI18N ( 19758, "Update the STL Silo Controller parameters if required");
    public static final String GTV_P4_COMMENT2_TEXT = I18N.JI18N ( 19759, "Specify Host Name of Silo Controller, select Type of Silo Controller, and modify the Library Name if the \ndefault values are not acceptable.");

    public static final String GTA_CONFIGURE = "configure";

    public static final String GTA_SHARING_POLICY = "sharing_policy";

    public static final String GTA_SILO_CONTROLLER_COUNT = "silo_controller_count";

    public static final String GTA_DAS_CLIENT_NAME = "silo_das_client_name";

    public static final String GTA_TEST_SILO_CONNECTIVITY = "test _Silo_connectivity";

    public static final String GTA_SCSI_TYPE = "SCSI_type";
    public static final String GTA_NDMP_TYPE = "NDMP_type";
    public static final String GTA_SILO_TYPE = "SILO_type";

    public static final String GTA_SEL_CONFIGURE = "sel_configure";
    public static final String GTA_SEL_NAME = "sel_name";

    public static final String GTA_SEL_TYPE = "sel_type";
    public static final String GTA_SEL_SHARING_POLICY = "sel_sharing_policy";
    public static final String GTA_SEL_SEARCH_ALL_LUNS = "sel_search_all_luns";
    public static final String GTA_SEL_USE_PERSISTENT_NAMES = "sel_use_persistent_names";
    public static final String GTA_SEL_EXCLUDE_SCSI_PATHS = "sel_exclude_scsi_paths";

    public static final String GTA_SEL_SILO_CONTROLLER_COUNT = "sel_silo_controller_count";
    public static final String GTA_SEL_SILO_HOST_NAME = "sel_silo_host_name";
    public static final String GTA_SEL_SILO_CONTROLLER_TYPE = "sel_silo_controller_type";
    public static final String GTA_SEL_SILO_LIBRARY_NAME = "sel_silo_library_name";
    public static final String GTA_SEL_DAS_CLIENT_NAME = "sel_DAS_client_name";

    public static final String GTA_DEVICE_SCAN_TYPE = "Device_Scan_Type";

    public static final String GTA_SEL_SCSI_TYPE = "sel_SCSI_type";
    public static final String GTA_SEL_NDMP_TYPE = "sel_NDMP_type";
    public static final String GTA_SEL_SILO_TYPE = "sel_SILO_type";

    /**
     * Each page 2 key equals "page_two." followed by the matching GTA_SEL_* value. For example,
     * "page_two." + "sel_name" gives "page_two.sel_name". If a GTA_SEL_* value changes, the page
     * keys must change with it.
     */
    public static final String GTA_PAGE_2_SEL_NAME = "page_two.sel_name";
    public static final String GTA_PAGE_2_SEL_SHARING_POLICY = "page_two.sel_sharing_policy";
    public static final String GTA_PAGE_2_SEL_SEARCH_ALL_LUNS = "page_two.sel_search_all_luns";
    public static final String GTA_PAGE_2_SEL_USE_PERSISTENT_NAMES = "page_two.sel_use_persistent_names";
    public static final String GTA_PAGE_2_SEL_EXCLUDE_SCSI_PATHS = "page_two.sel_exclude_scsi_paths";
    public static final String GTA_PAGE_2_SEL_SILO_CONTROLLER_COUNT = "page_two.sel_silo_controller_count";

    public static final String GTA_PAGE_2_TYPE = "page_two.type";
    public static final String GTA_PAGE_2_NDMP_USER_NAME = "page_two.ndmp_username";
    public static final String GTA_PAGE_2_NDMP_PASSWORD = "page_two.ndmp_password";
    /**
     * This key equals "page_two." followed by GTA_DEVICE_SCAN_TYPE, keeping the same mixed case.
     * Matching is by exact string.
     */
    public static final String GTA_PAGE_2_DEVICE_SCAN_TYPE = "page_two.Device_Scan_Type";

    /**
     * These keys equal "page_two." followed by GTA_SEL_SCSI_TYPE, GTA_SEL_NDMP_TYPE and
     * GTA_SEL_SILO_TYPE. The case must match those values exactly.
     */
    public static final String GTA_PAGE_2_SEL_SCSI_TYPE = "page_two.sel_SCSI_type";
    public static final String GTA_PAGE_2_SEL_NDMP_TYPE = "page_two.sel_NDMP_type";
    public static final String GTA_PAGE_2_SEL_SILO_TYPE = "page_two.sel_SILO_type";

    /**
     * The page 3 keys repeat the page 2 set, using the "page_three." prefix instead.
     */
    public static final String GTA_PAGE_3_SEL_NAME = "page_three.sel_name";
    public static final String GTA_PAGE_3_SEL_SHARING_POLICY = "page_three.sel_sharing_policy";
    public static final String GTA_PAGE_3_SEL_SEARCH_ALL_LUNS = "page_three.sel_search_all_luns";
    public static final String GTA_PAGE_3_SEL_USE_PERSISTENT_NAMES = "page_three.sel_use_persistent_names";
    public static final String GTA_PAGE_3_SEL_EXCLUDE_SCSI_PATHS = "page_three.sel_exclude_scsi_paths";
    public static final String GTA_PAGE_3_SEL_SILO_CONTROLLER_COUNT = "page_three.sel_silo_controller_count";

    /**
     * Each page 4 key equals "page_four." followed by the matching GTA_SEL_* value.
     */
    public static final String GTA_PAGE_4_SEL_NAME = "page_four.sel_name";
    public static final String GTA_PAGE_4_SEL_SILO_HOST_NAME = "page_four.sel_silo_host_name";
    public static final String GTA_PAGE_4_SEL_SILO_CONTROLLER_TYPE = "page_four.sel_silo_controller_type";
    public static final String GTA_PAGE_4_SEL_SILO_LIBRARY_NAME = "page_four.sel_silo_library_name";
    public static final String GTA_PAGE_4_SEL_DAS_CLIENT_NAME = "page_four.sel_DAS_client_name";
    /**
     * This equals "page_four." followed by GTA_TEST_SILO_CONNECTIVITY, character for character,
     * including its inner space. The two must change together.
     */
    public static final String GTA_PAGE_4_TEST_SILO_CONNECTIVITY = "page_four.test _Silo_connectivity";

    public static final String GTA_PAGE_5_SEL_NAME = "page_five.sel_name";

    /**
     * These text values follow the same order as the sharing codes NSM_CONFIG_NO_SHARE,
     * NSM_CONFIG_MAX_SHARE and NSM_CONFIG_SERVER_DEFAULT. Nothing here links the two groups, so
     * any mapping between them has to be kept by hand.
     */
    public static final String GTV_CONFIG_NO_SHARE = "no sharing";
    public static final String GTV_CONFIG_MAX_SHARE = "maximal sharing";
    public static final String GTV_CONFIG_SERVER_DEFAULT = "server default";

    public static final String GTV_META_SCAN_DEVICES_META = "scan_devices_meta";

    public static final String GTA_HIDDEN_COLUMN = "hidden_column";

    public static final String GTA_ADD_STORAGE_NODE = "add_storage_node";
    public static final String GTA_SCAN_TABLE = "scan_table";
    public static final String GTA_SCAN_SN = "scan_sn";

    /**
     * The library codes 0 and 1 share their values with the first two codes of the other long
     * groups above.
     */
    public static final long NSM_LIBRARY_RECONFIG = 0;
    public static final long NSM_LIBRARY_CUSTCONFIG = 1;

    // Silo Model values
    public static final String GTV_MODEL_ACSLS_SILO = "ACSLS Silo (StorageTek)";
    public static final String GTV_MODEL_DAS_SILO   = "DAS Silo (ADIC/EMASS/Grau)";
    public static final String GTV_MODEL_3494_SILO  = "3494 Silo (IBM)";

    // Storage Node Types
    public static final String GTV_NSM_SNODE_TYPE_SCSI = "scsi";
    /**
     * The storage node type values are all lower case. They differ from the GTA_SCSI_TYPE family
     * ("SCSI_type" and so on) and from the GTV_SCSI_NDMP text.
     */
    public static final String GTV_NSM_SNODE_TYPE_NDMP = "ndmp";
    public static final String GTV_NSM_SNODE_TYPE_SILO = "silo";

    // Specific to client configuration wizard
    public static final String GTV_MENU_NEW_CLIENT_WIZARD = "New Client Wizard";
    public static final String GTV_MENU_MODIFY_CLIENT_WIZARD = "Modify Client Wizard";
    public static final String GTV_MENU_RECOVER_CLIENT = I18N.JI18N ( 2621, "Recover");

    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT = "page_pk_client";
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE = "page_avail_backup_type";
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT = "page_sh_client";
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES = "page_properties";
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT = "page_cfg_vcb_client";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL = "page_vcb_client_backup_level";
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP = "page_enable_dedup";
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY = "page_sn_affinity";
    public static final String GTA_NWCCWIZ_PAGE_GROUPS = "page_groups";
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET = "page_specify_backup_target";
    /**
     * Each suffixed page key needs its own title field below, even where the titles are the same.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762  = "page_pk_client_762";
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_80  = "page_pk_client_80";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762 = "page_vcb_client_backup_level_762";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_80 = "page_vcb_client_backup_level_80";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS = "page_proxy_host_filesystem_snapshot_options";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS = "page_proxy_host_retry_lookup_transport_options";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION = "page_proxy_host_backup_option";
    public static final String GTA_NWCCWIZ_PAGE_CHECKPOINT_RESTART_CARD = "page_checkpoint_restart_card";
    public static final String GTA_NWCCWIZ_PAGE_CHECKPOINT_RESTART_EMPTY_CARD = "page_checkpoint_restart_empty_card";
    public static final String GTA_NWCCWIZ_PAGE_SNAPSHOT_POLICY = "page_snapshot_policy";
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TO_DISK_CARD =   "page_backup_to_disk_card";
    public static final String GTA_NWCCWIZ_PAGE_MBS_CARD = "page_parallel_save_streams_per_save_set_card";
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TO_DISK_EMPTY_CARD =   "page_backup_to_disk_empty_card";
    public static final String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS =   "page_ndmp_client_creds";
    public static final String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS = "page_ndmp_backup_options";
    public static final String GTA_NWCCWIZ_PAGE_NAS_NDMP_BACKUP_OPTIONS = "page_nas_ndmp_backup_options";
    public static final String GTA_NWCCWIZ_PAGE_SNAPSHOT_BACKUP_OPTIONS = "page_additional_option_snapshot";

    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_TITLE = I18N.JI18N ( 68477, "Specify the Client Name");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_TITLE = I18N.JI18N ( 130275, "Modify the NetWorker Client");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_TITLE = I18N.JI18N ( 100247, "Select the Backup Application Type");
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES_TITLE = I18N.JI18N ( 68537, "Select the NetWorker Client Properties");
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_TITLE = I18N.JI18N ( 130276, "VMware Physical Host");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_TITLE = I18N.JI18N ( 68481, "Specify the VCB options");
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_TITLE = I18N.JI18N ( 73892, "Specify the Deduplication Options");
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_TITLE = I18N.JI18N ( 68540, "Specify the Storage Node Options");
    public static final String GTA_NWCCWIZ_PAGE_GROUPS_TITLE = I18N.JI18N ( 17540, "Specify the NetWorker Backup Group");
    public static final String GTA_NWCCWIZ_PAGE_REVIEW_TITLE = I18N.JI18N ( 142500, "Client Configuration Summary");
    public static final String GTA_NWCCWIZ_PAGE_FINISH_TITLE = I18N.JI18N ( 30332, "Client Configuration Results");
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_TITLE = I18N.JI18N ( 83006, "Specify the Client Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_TITLE = I18N.JI18N ( 82166, "Specify the Client Name and Type");
    /**
     * This title uses the same message id and default text as
     * GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_TITLE, so the two always show the same words.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_80_TITLE = I18N.JI18N ( 82166, "Specify the Client Name and Type");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_TITLE = I18N.JI18N ( 82167, "Specify the Proxy Backup Options");
    /**
     * This title uses the same message id and default text as
     * GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_TITLE.
     */
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_80_TITLE = I18N.JI18N ( 82167, "Specify the Proxy Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_TITLE = I18N.JI18N ( 130328, "File System Mount Point");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_TITLE = I18N.JI18N ( 130278, "Retry, Lookup and Transport Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_TITLE = I18N.JI18N ( 130279, "Proxy Host Configuration");
    public static final String GTA_NWCCWIZ_PAGE_SNAPSHOT_POLICY_TITLE = I18N.JI18N ( 93996, "Specify the NetWorker Snapshot Policy");
    public static final String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_TITLE = I18N.JI18N ( 130367, "Specify User Name and Password for NDMP host");
    public static final String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_TITLE = I18N.JI18N ( 130368, "Select the NDMP client backup type, NDMP array name and application information properties");
    public static final String GTA_NWCCWIZ_PAGE_NAS_NDMP_BACKUP_OPTIONS_TITLE = I18N.JI18N ( 103710, "Specify NDMP Properties for Rollover");

    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_COMMENT = I18N.JI18N ( 68542, "Specify the client name and whether the client is virtual machine.");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_COMMENT = I18N.JI18N ( 6038, " ");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_COMMENT = I18N.JI18N ( 130159, "From the list of applications available in the table, select the application you want to configure. \nThe listed applications represent the NetWorker modules that are installed in your setup.");
}
