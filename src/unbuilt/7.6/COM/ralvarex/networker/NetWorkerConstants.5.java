/*
 * Holds the fixed keys, codes and label text for several NetWorker wizard screens: the wizard
 * whose keys start with CP_ (host mount, upgrade type, job monitor and repository messages), the
 * storage node configuration wizard with its scan devices view, and a few client wizard and menu
 * names. Plain strings name pages, tables, columns, buttons and fields, and many of them are
 * dotted paths made of a page name, an optional table name and a field name. Text shown to users
 * is passed through I18N.JI18N with a numeric message id and an English default. Long values
 * number configuration actions, sharing policies and library configuration modes. No state exists
 * beyond these fixed values.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field is implicitly public static final; those initialised by a JI18N call are not
 * compile-time constants and are set when the interface is initialised, while plain literals are
 * compile-time constants copied into each class that uses them, so changing one means recompiling
 * those classes.
 */
public interface NetWorkerConstants
{
    /**
     * Each JI18N call pairs a numeric message id with its English default text; the same id is
     * reused for the same text elsewhere, for example 17286 for "Start Configuration".
     */
    String GTA_CPWIZ_HOST_MOUNT_STEP2 = I18N.JI18N(19652,
	    "2. Specify the location of the media kit on the host machine.");

    String GTA_CPWIZ_HOST_NAME_LABEL = I18N.JI18N(16501,"Host Name");
    String GTA_CPWIZ_WIN_MOUNT_POINT_LABEL = I18N.JI18N(19619,
	    "Media Kit Location");
    /**
     * These two field keys share the CP_Host_Mount prefix, but no page constant for CP_Host_Mount
     * is declared here, unlike CP_Upgrade_Type and CP_Monitor.
     */
    String GTA_CPWIZ_WIN_HOST_NAME = "CP_Host_Mount.name";
    String GTA_CPWIZ_WIN_MOUNT_POINT = "CP_Host_Mount.location";

    String GTA_CPWIZ_UPGRADE_TYPE_PAGE = "CP_Upgrade_Type";
    String GTA_CPWIZ_UPGRADE_TYPE_TITLE = I18N.JI18N(19653,
	    "Specify Upgrade Type");
    String GTA_CPWIZ_UPGRADE_TYPE_COMMENT = I18N.JI18N(19654,
	    "Specify how you would like the upgrade to be performed.");
    String GTA_CPWIZ_UPGRADE_TYPE_COMMENT_2 = I18N.JI18N(24781,
	    "Selecting By Product and Version will allow you to upgrade all known clients to a new\nversion of software. " +
	    "Selecting By Client will allow you to upgrade the software on\nindividual clients.");
    /**
     * Equals GTA_CPWIZ_UPGRADE_TYPE_PAGE + "." + GTA_CPWIZ_OPTIONS, that is "CP_Upgrade_Type" +
     * "." + "options"; the literal is spelled out, so renaming either part does not change it.
     */
    String GTA_CPWIZ_UPGRADE_TYPE_OPTIONS = "CP_Upgrade_Type.options";
    /**
     * The two choices offered for the upgrade type, one upgrading all clients by product and
     * version, the other only chosen clients.
     */
    String GTA_CPWIZ_UPGRADE_TYPE_PRODUCT = I18N.JI18N(19656,
	    "By Product and Version. Will upgrade all clients to a new software version.");
    String GTA_CPWIZ_UPGRADE_TYPE_CLIENT = I18N.JI18N(40519,
	    "By Client. Will upgrade only the clients that you choose.");

    String GTA_CPWIZ_MONITOR_PAGE = "CP_Monitor";
    String GTA_CPWIZ_MONITOR_TITLE = I18N.JI18N(19658, "Monitor Activity");
    String GTA_CPWIZ_MONITOR_COMMENT = I18N.JI18N(34367,
	    "The top table contains the active and recent master jobs. The bottom table contains the individual client jobs\n" +
	    "which are contained within the selected master job. Select and master job to see the corresponding client jobs.");
    String GTA_CPWIZ_MASTER_TABLE = "master_table";
    /**
     * Spelled out as GTA_CPWIZ_MONITOR_PAGE + "." + GTA_CPWIZ_MASTER_TABLE, giving
     * "CP_Monitor.master_table"; the column keys below add one more "." and a column name.
     */
    String GTA_CPWIZ_MONITOR_MASTER_TABLE = "CP_Monitor.master_table";
    /**
     * Column names keep their spaces as part of the key, so "clients completed" must be matched
     * with the space intact.
     */
    String GTA_CPWIZ_COMPLETE_CLIENT_COLUMN = "CP_Monitor.master_table.clients completed";
    String GTA_CPWIZ_END_TIME_COLUMN = "CP_Monitor.master_table.end time";
    String GTA_CPWIZ_HOST_COLUMN = "CP_Monitor.master_table.host";
    String GTA_CPWIZ_QUEUED_CLIENTS_COLUMN = "CP_Monitor.master_table.queued clients";
    String GTA_CPWIZ_REASON_COLUMN = "CP_Monitor.master_table.Reason job was terminated";
    String GTA_CPWIZ_START_TIME_COLUMN = "CP_Monitor.master_table.start time";
    String GTA_CPWIZ_STATUS_COLUMN = "CP_Monitor.master_table.status_I18N";
    String GTA_CPWIZ_TOTAL_CLIENTS_COLUMN = "CP_Monitor.master_table.total clients";
    String GTA_CPWIZ_OPERATION_TYPE_COLUMN = "CP_Monitor.master_table.type of operation_I18N";
    String GTA_CPWIZ_MONITOR_MASTER_TABLE_BUTTONS = "CP_Monitor.master_table_buttons";
    String GTA_CPWIZ_MONITOR_MASTER_TABLE_CANCEL = "CP_Monitor.master_cancel";
    String GTA_CPWIZ_MONITOR_MASTER_TABLE_RESTART = "CP_Monitor.master_restart";
    String GTA_CPWIZ_MONITOR_CLIENT_TABLE_BUTTONS = "CP_Monitor.client_table_buttons";
    String GTA_CPWIZ_MONITOR_CLIENT_TABLE_CANCEL = "CP_Monitor.client_cancel";
    String GTA_CPWIZ_MONITOR_CLIENT_TABLE_RESTART = "CP_Monitor.client_restart";
    String GTA_CPWIZ_MASTER_CANCEL = I18N.JI18N(19660, "Cancel Master Job");
    String GTA_CPWIZ_MASTER_RESTART_LABEL = I18N.JI18N(19661, "Restart Master Job");
    /**
     * Key of the client job table; its columns reuse names such as "start time" and "end time"
     * from the master table, so only the table segment of the path tells them apart.
     */
    String GTA_CPWIZ_MONITOR_TABLE = "CP_Monitor.table";
    String GTA_CPWIZ_MONITOR_STATUS_COLUMN = "CP_Monitor.table.status_I18N";
    String GTA_CPWIZ_MONITOR_CLIENT_NAME_COLUMN = "CP_Monitor.table.client name";
    String GTA_CPWIZ_MONITOR_PLATFORM_COLUMN = "CP_Monitor.table.platform";
    String GTA_CPWIZ_MONITOR_START_TIME_COLUMN = "CP_Monitor.table.start time";
    String GTA_CPWIZ_MONITOR_PHASE_COLUMN = "CP_Monitor.table.phase_I18N";
    String GTA_CPWIZ_MONITOR_PROGRESS_COLUMN = "CP_Monitor.table.packages completed";
    String GTA_CPWIZ_MONITOR_COMPLETE_TIME_COLUMN = "CP_Monitor.table.end time";
    String GTA_CPWIZ_CLIENT_RESTART_LABEL = I18N.JI18N(19662, "Restart Client Job");

    /**
     * Unlike its neighbours this title is a plain literal that does not go through JI18N.
     */
    String GTA_CPWIZ_CREATE_REP_TITLE = "No Software Repository Detected";
    String GTA_CPWIZ_NO_REP_LOCAL_ERROR = I18N.JI18N(19663,
	    "You must enter a location for the the software repository.");
    String GTA_CPWIZ_NO_MKIT_LOCAL_ERROR = I18N.JI18N(19664,
	    "You must enter the location of the media kit.");
    String GTA_CPWIZ_NO_HOST_NAME_ERROR = I18N.JI18N(19665,
	    "You must enter a host name.");

    /**
     * Bare column and field names with no page prefix, unlike the CP_Monitor column keys.
     */
    String GTA_CPWIZ_NAME_COLUMN = "name";
    String GTA_CPWIZ_CURRENT_VERSION = "current version";
    String GTA_CPWIZ_CURRENT_VERSION_LABEL = I18N.JI18N(19666,
	    "Current Version");
    String GTA_CPWIZ_VERSION_COLUMN = "version";
    String GTA_CPWIZ_NEW_VERSION_LABEL = I18N.JI18N(19667, "New Version");
    String GTA_CPWIZ_OS_NAME_COLUMN = "os name";
    String GTA_CPWIZ_OS_PLATFORM_COLUMN = "platform";
    String GTA_CPWIZ_PACKAGE_NAMES = "packages";
    String GTA_CPWIZ_TABLE = "table";
    String GTA_CPWIZ_REPOS = "repository";

    String GTA_CPWIZ_UNIX_LABEL = I18N.JI18N(19668,
	    "Unix (Solaris, Linux, HP-UX etc.)");
    String GTA_CPWIZ_WINDOWS_LABEL = I18N.JI18N(19669, "Windows");
    String GTA_CPWIZ_PLATFORM_LABEL = I18N.JI18N(19670, "Platform");
    String GTA_CPWIZ_STATUS = I18N.JI18N(3128, "Status");
    String GTA_CPWIZ_COMPLETED_CLIENTS = I18N.JI18N(19671,
	    "Completed Clients");
    String GTA_CPWIZ_QUEUED_CLIENTS = I18N.JI18N(19672, "Queued Clients");
    String GTA_CPWIZ_TOTAL_CLIENTS = I18N.JI18N(33194, "Total Clients");
    String GTA_CPWIZ_START_TIME = I18N.JI18N(16639,"Start");
    String GTA_CPWIZ_END_TIME = I18N.JI18N(31562,"End");
    String GTA_CPWIZ_COMPLETION_TIME = I18N.JI18N(19674, "Completion Time");
    String GTA_CPWIZ_TERMINATED = I18N.JI18N(19675, "Terminated");
    String GTA_CPWIZ_OPERATION = I18N.JI18N(16579, "Operation");
    String GTA_CPWIZ_PHASE = I18N.JI18N(19676, "Phase");
    String GTA_CPWIZ_PROGRESS = I18N.JI18N(19677, "Progress");

    String GTA_CPWIZ_SERVER_NAME_LABEL = I18N.JI18N(16482,
	    "Server Name");
    String GTA_CPWIZ_YES_LABEL = I18N.JI18N(2392,"Yes");
    String GTA_CPWIZ_NO_LABEL = I18N.JI18N(2393,"No");
    /**
     * Radio button and group keys; GTA_CPWIZ_OPTIONS also forms the last segment of the upgrade
     * type options key.
     */
    String GTA_CPWIZ_YES_RBUT = "yes_rbut";
    String GTA_CPWIZ_NO_RBUT = "no_rbut";
    String GTA_CPWIZ_YES_NO_TAG = "yes_no";
    String GTA_CPWIZ_OPTIONS = "options";
    String GTA_START_TAG = "start";

    String GTA_CPWIZ_REP_CREATE_COMPLETE = I18N.JI18N(19678,
			"The software repository has been created successfully.");
	//end of cp wiz stuff

    long NSM_CONFIG_SN_NOTEXIST = 0;
    /**
     * Action codes continue the sequence that begins with NSM_CONFIG_SN_NOTEXIST at 0 and run to
     * 5; they share values with the sharing policy codes (0 to 2) and library codes (0 to 1), so a
     * long alone does not say which group it comes from.
     */
    long NSM_CONFIG_SCSI_NDMP = 1;
	long NSM_CONFIG_RSM = 2;
	long NSM_CONFIG_SILO = 3;
	long NSM_TEST_SILO = 4;
	long NSM_CONFIG_AS = 5;

	//storage node sharing policy constants
	long NSM_CONFIG_NO_SHARE = 0;
	/**
	 * The three sharing policy codes appear in the same order as the text values
	 * GTV_CONFIG_NO_SHARE, GTV_CONFIG_MAX_SHARE and GTV_CONFIG_SERVER_DEFAULT further down.
	 */
	long NSM_CONFIG_MAX_SHARE = 1;
	long NSM_CONFIG_SERVER_DEFAULT = 2;

	/**
	 * Model identifiers without spaces; the GTV_MODEL_ strings further down list the same three
	 * models, in the same order, in a longer readable form.
	 */
	String NSM_MODEL_ACSLS_SILO = "ACSLS_SILO";
	String NSM_MODEL_DAS_SILO = "DAS_SILO";
	String NSM_MODEL_3494_SILO = "3494_SILO";

	//storage node wizard
	String GTV_META_STORAGE_NODE_WIZARD_META = "sn_wizard_meta";
	/**
	 * Page identifiers for the storage node wizard; the page-qualified keys below start with these
	 * exact values followed by a dot.
	 */
	String GTA_PAGE_ONE  = "page_one";
	String GTA_PAGE_TWO  = "page_two";
	String GTA_PAGE_THREE =  "page_three";
	String GTA_PAGE_FOUR = "page_four";
	String GTA_PAGE_FIVE = "page_five";
	/**
	 * Comment slot keys in the form pN_comment_M; the GTV_Pn_COMMENTm_TEXT strings below use the
	 * same page and index numbering.
	 */
	String GTA_P1_COMMENT1 = "p1_comment_1";
	String GTA_P1_COMMENT2 = "p1_comment_2";
	String GTA_P1_COMMENT3 = "p1_comment_3";
	String GTA_P1_COMMENT4 = "p1_comment_4";
	String GTA_P1_COMMENT5 = "p1_comment_5";
	String GTA_P1_COMMENT6 = "p1_comment_6";
	String GTA_P2_COMMENT1 = "p2_comment_1";
	String GTA_P2_COMMENT2 = "p2_comment_2";
	String GTA_P3_COMMENT1 = "p3_comment_1";
	String GTA_P3_COMMENT2 = "p3_comment_2";
	String GTA_P3_COMMENT3 = "p3_comment_3";
	String GTA_P4_COMMENT1 = "p4_comment_1";
	String GTA_P4_COMMENT2 = "p4_comment_2";
	String GTA_P5_COMMENT1 = "p5_comment_1";

	String GTA_AUTODETECT_OR_SILO = "auto_or_silo";
	/**
	 * Equals GTA_PAGE_ONE + "." + GTA_AUTODETECT_OR_SILO, that is "page_one" + "." +
	 * "auto_or_silo"; page one's enable device and sharing keys follow the same pattern.
	 */
	String GTA_PAGE_1_AUTODETECT_OR_SILO = "page_one.auto_or_silo";
	String GTA_ENABLE_NEW_DEVICE = "enable_new_device";
	String GTA_PAGE_1_ENABLE_NEW_DEVICE = "page_one.enable_new_device";
	String GTV_SCSI_NDMP = "SCSI/NDMP";
	String GTV_SILO = "STL Silo";

	String GTA_SHARING = "sharing";
	String GTA_PAGE_1_SHARING = "page_one.sharing";
	String GTV_NO_SHARING = "no_sharing";

	String GTA_CONFIGURE_TABLE = "configure_table";

	String GTA_STORAGE_NODE_DEFAULT_NAME = I18N.JI18N(16762,
			"New Storage Node");

	/**
	 * Holds the same value as GTA_ADD_STORAGE_NODE in the scan devices group, so a comparison
	 * against either one matches both.
	 */
	String GTA_STORAGE_NODE_BTN = "add_storage_node";
	String GTV_STORAGE_NODE_BTN_NAME = I18N.JI18N(16763,
			"Create a new Storage Node");
	/**
	 * Uses id 17286 with the same text as GTV_PAGE_5_HEADER.
	 */
	String GTV_START_CONFIGURATION_BTN_NAME = I18N.JI18N(17286,"Start Configuration");

	String GTA_PAGE_2_ADD_STORAGE_NODE_BTN = "page_two.add_storage_node";
	String GTA_PAGE_3_ADD_STORAGE_NODE_BTN = "page_three.add_storage_node";

	/**
	 * The configure table is keyed separately on pages two, three and four by prefixing the page
	 * identifier.
	 */
	String GTA_PAGE_2_CONFIGURE_TABLE = "page_two.configure_table";
	String GTA_PAGE_3_CONFIGURE_TABLE = "page_three.configure_table";
	String GTA_PAGE_4_CONFIGURE_TABLE = "page_four.configure_table";

	/**
	 * One header per wizard page, in page order from one to five, each with its own message id
	 * except page five.
	 */
	String GTV_PAGE_1_HEADER = I18N.JI18N(40509,
		"Provide General Configuration Information");
	String GTV_PAGE_2_HEADER = I18N.JI18N(19745,
		"Select Target Storage Nodes");
	String GTV_PAGE_3_HEADER = I18N.JI18N(19746,
		"Select Target Storage Nodes ");
	String GTV_PAGE_4_HEADER = I18N.JI18N(19747,
		"Define STL Silo Controller and Library Parameters");
	String GTV_PAGE_5_HEADER = I18N.JI18N(17286,"Start Configuration");

	String GTV_P1_COMMENT1_TEXT = I18N.JI18N(19748,
		"Select library type to configure for use with NetWorker server");
	String GTV_P1_COMMENT2_TEXT = I18N.JI18N(19749,
		"You can choose to auto configure SCSI/NDMP libraries, or set up libraries controlled by the Silo,\nSoftware");
	String GTV_P1_COMMENT3_TEXT = I18N.JI18N(19750,
		"Adjust the Enable new device option if necessary");
	/**
	 * The embedded \n characters split the default text over several lines.
	 */
	String GTV_P1_COMMENT4_TEXT = I18N.JI18N(19751,
		"''Yes'' NetWorker will automatically enable new backup devices found.\n" +
		"''No''   NetWorker will not automatically enable new backup devices found.  The user is required\n" +
		"to enable the devices manually.");
	String GTV_P1_COMMENT5_TEXT = I18N.JI18N(19752,
		"Current server sharing policy");
	String GTV_P1_COMMENT6_TEXT = I18N.JI18N(19753,
		"Server sharing policy defines the default behavior for sharing library devices.  Device sharing\n" +
		"policy set at the storage node level overrides this value.");
	String GTV_P2_COMMENT1_TEXT = I18N.JI18N(19754,
		"Select existing or create new storage nodes to configure SCSI or NDMP libraries");
	String GTV_P2_COMMENT2_TEXT = I18N.JI18N(19755,
		"A Scan for Devices operation is always suggested to ensure storage node  configuration is current");
	String GTV_P3_COMMENT1_TEXT = I18N.JI18N(19756,
		"Select existing or create new storage nodes to configure STL Silo libraries");
	String GTV_P3_COMMENT2_TEXT = I18N.JI18N(19757,
		"Specify number of Silo controller on each selected storage node.");
	String GTV_P4_COMMENT1_TEXT = I18N.JI18N(19758,
		"Update the STL Silo Controller parameters if required");
	String GTV_P4_COMMENT2_TEXT = I18N.JI18N(19759,
		"Specify Host Name of Silo Controller, select Type of Silo Controller, and modify the Library Name if the \n" +
		"default values are not acceptable.");

	/**
	 * Unqualified field names; the sel_ variants and the page-qualified variants below are built
	 * from them by adding a prefix.
	 */
	String GTA_CONFIGURE = "configure";
	String GTA_SHARING_POLICY = "sharing_policy";
	String GTA_SILO_CONTROLLER_COUNT = "silo_controller_count";
	String GTA_DAS_CLIENT_NAME = "silo_das_client_name";
	/**
	 * The value contains a space after "test", and the page four key repeats it exactly after
	 * "page_four.", so any lookup must use the same spelling.
	 */
	String GTA_TEST_SILO_CONNECTIVITY = "test _Silo_connectivity";
	String GTA_SCSI_TYPE = "SCSI_type";
	String GTA_NDMP_TYPE = "NDMP_type";
	String GTA_SILO_TYPE = "SILO_type";

	    String GTA_SEL_CONFIGURE = "sel_configure";
	    String GTA_SEL_NAME = "sel_name";
	    String GTA_SEL_TYPE = "sel_type";
	    String GTA_SEL_SHARING_POLICY = "sel_sharing_policy";
	    String GTA_SEL_SEARCH_ALL_LUNS = "sel_search_all_luns";
	    String GTA_SEL_USE_PERSISTENT_NAMES = "sel_use_persistent_names";
	    String GTA_SEL_EXCLUDE_SCSI_PATHS = "sel_exclude_scsi_paths";
	    String GTA_SEL_SILO_CONTROLLER_COUNT = "sel_silo_controller_count";
	    String GTA_SEL_SILO_HOST_NAME = "sel_silo_host_name";
	    String GTA_SEL_SILO_CONTROLLER_TYPE = "sel_silo_controller_type";
	    String GTA_SEL_SILO_LIBRARY_NAME = "sel_silo_library_name";
	    String GTA_SEL_DAS_CLIENT_NAME = "sel_DAS_client_name";
	    String GTA_DEVICE_SCAN_TYPE = "Device_Scan_Type";
	    String GTA_SEL_SCSI_TYPE = "sel_SCSI_type";
	    String GTA_SEL_NDMP_TYPE = "sel_NDMP_type";
	    String GTA_SEL_SILO_TYPE = "sel_SILO_type";

	//page 2 attribute  in cfg tbl
	    String GTA_PAGE_2_SEL_NAME = "page_two.sel_name";
	    /**
	     * Page two keys prefix the sel_ names with "page_two."; for example GTA_PAGE_TWO + "." +
	     * GTA_SEL_SHARING_POLICY gives "page_two.sel_sharing_policy".
	     */
	    String GTA_PAGE_2_SEL_SHARING_POLICY = "page_two.sel_sharing_policy";
	    String GTA_PAGE_2_SEL_SEARCH_ALL_LUNS = "page_two.sel_search_all_luns";
	    String GTA_PAGE_2_SEL_USE_PERSISTENT_NAMES = "page_two.sel_use_persistent_names";
	    String GTA_PAGE_2_SEL_EXCLUDE_SCSI_PATHS = "page_two.sel_exclude_scsi_paths";
	    String GTA_PAGE_2_SEL_SILO_CONTROLLER_COUNT = "page_two.sel_silo_controller_count";
	    /**
	     * Unlike its neighbours this key ends in "type", not "sel_type".
	     */
	    String GTA_PAGE_2_TYPE = "page_two.type";
	    /**
	     * NDMP user name and password keys are declared for page two only.
	     */
	    String GTA_PAGE_2_NDMP_USER_NAME = "page_two.ndmp_username";
	    String GTA_PAGE_2_NDMP_PASSWORD = "page_two.ndmp_password";
	    /**
	     * Keeps the capitalisation of GTA_DEVICE_SCAN_TYPE, so the key is case sensitive as
	     * "Device_Scan_Type".
	     */
	    String GTA_PAGE_2_DEVICE_SCAN_TYPE = "page_two.Device_Scan_Type";
	    String GTA_PAGE_2_SEL_SCSI_TYPE = "page_two.sel_SCSI_type";
	    String GTA_PAGE_2_SEL_NDMP_TYPE = "page_two.sel_NDMP_type";
	    String GTA_PAGE_2_SEL_SILO_TYPE = "page_two.sel_SILO_type";

	//page 3 attribute  in cfg tbl
	    String GTA_PAGE_3_SEL_NAME = "page_three.sel_name";
	    String GTA_PAGE_3_SEL_SHARING_POLICY = "page_three.sel_sharing_policy";
	    String GTA_PAGE_3_SEL_SEARCH_ALL_LUNS = "page_three.sel_search_all_luns";
	    String GTA_PAGE_3_SEL_USE_PERSISTENT_NAMES = "page_three.sel_use_persistent_names";
	    String GTA_PAGE_3_SEL_EXCLUDE_SCSI_PATHS = "page_three.sel_exclude_scsi_paths";
	    String GTA_PAGE_3_SEL_SILO_CONTROLLER_COUNT = "page_three.sel_silo_controller_count";

	//page 4 attribute  in cfg tbl
	    String GTA_PAGE_4_SEL_NAME = "page_four.sel_name";
	    /**
	     * Page four keys cover the silo host, controller type, library name, client name and
	     * connectivity test fields.
	     */
	    String GTA_PAGE_4_SEL_SILO_HOST_NAME = "page_four.sel_silo_host_name";
	    String GTA_PAGE_4_SEL_SILO_CONTROLLER_TYPE = "page_four.sel_silo_controller_type";
	    String GTA_PAGE_4_SEL_SILO_LIBRARY_NAME = "page_four.sel_silo_library_name";
	    String GTA_PAGE_4_SEL_DAS_CLIENT_NAME = "page_four.sel_DAS_client_name";
	    String GTA_PAGE_4_TEST_SILO_CONNECTIVITY = "page_four.test _Silo_connectivity";
	//page 5 attribute  in cfg tbl
	     String GTA_PAGE_5_SEL_NAME = "page_five.sel_name";

	    /**
	     * Text forms of the three sharing policies, with spaces, unlike GTV_NO_SHARING on page one
	     * which uses an underscore.
	     */
	    String GTV_CONFIG_NO_SHARE = "no sharing";
	    String GTV_CONFIG_MAX_SHARE = "maximal sharing";
	    String GTV_CONFIG_SERVER_DEFAULT = "server default";

	// scan devices/storage nodes
	String GTV_META_SCAN_DEVICES_META = "scan_devices_meta";
	/**
	 * Keys for the scan devices view.
	 */
	String GTA_HIDDEN_COLUMN = "hidden_column";
	String GTA_ADD_STORAGE_NODE = "add_storage_node";
	String GTA_SCAN_TABLE = "scan_table";
	String GTA_SCAN_SN = "scan_sn";

	/**
	 * Library configuration modes; they overlap in value with the first two action codes above.
	 */
	long NSM_LIBRARY_RECONFIG = 0;
	long NSM_LIBRARY_CUSTCONFIG = 1;

	String GTV_MODEL_ACSLS_SILO = "ACSLS Silo (StorageTek)";
	String GTV_MODEL_DAS_SILO = "DAS Silo (ADIC/EMASS/Grau)";
	String GTV_MODEL_3494_SILO = "3494 Silo (IBM)";

	/**
	 * Lower-case type names for storage nodes, one for each of the scsi, ndmp and silo kinds.
	 */
	String GTV_NSM_SNODE_TYPE_SCSI = "scsi";
	String GTV_NSM_SNODE_TYPE_NDMP = "ndmp";
	String GTV_NSM_SNODE_TYPE_SILO ="silo";

	/**
	 * These two menu names are plain literals, while the recover entry below goes through JI18N.
	 */
	String GTV_MENU_NEW_CLIENT_WIZARD      = "New Client Wizard";
	String GTV_MENU_MODIFY_CLIENT_WIZARD   = "Modify Client Wizard";
    String GTV_MENU_RECOVER_CLIENT = I18N.JI18N(2621,"Recover");
    /**
     * Page identifiers for the client wizard.
     */
    String GTA_NWCCWIZ_PAGE_PICK_CLIENT    = "page_pk_client";
    String GTA_NWCCWIZ_PAGE_BACKUP_TYPE    = "page_avail_backup_type";
}
