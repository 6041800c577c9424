package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final. A field set from a literal, or from a
 * concatenation of literals and such fields, is a compile-time constant and is copied into each
 * class that uses it. A change to one of those values takes effect only once those classes are
 * recompiled too. Fields set through I18N.JI18N are not constants. They are computed once, when
 * the interface is initialized, and keep that text even if the locale changes later.
 */
public interface NetWorkerConstants {

	/**
	 * Bare status suffixes. The save_set.* and vmsave_set.* status values further down repeat this
	 * text as literals rather than referring to these fields, so renaming one here leaves those
	 * unchanged.
	 */
	public static final String GTV_STATUS_ABRT = "aborted";

	public static final String GTV_STATUS_SUSP = "suspect";

	public static final String GTV_STATUS_CP_ENABLED = "checkpoint_enabled";

	/**
	 * These constantss are to be used in displaying the values
	 */
	public static final String GTV_LEVEL_DISP_FULL = I18N.JI18N(30424, "Full");

	/**
	 * Uses message id 2388 with the same default as GTV_SELECT_ALL, so both show the same text.
	 * Editing that catalog entry changes both labels.
	 */
	public static final String GTV_LEVEL_DISP_ALL = I18N.JI18N(2388, "All");

	/**
	 * Even the digit labels go through I18N, so the shown text may differ from the digit in some
	 * locales. Code that matches a level by its digit cannot rely on these labels.
	 */
	public static final String GTV_LEVEL_DISP_1 = I18N.JI18N(3733, "1");

	public static final String GTV_LEVEL_DISP_2 = I18N.JI18N(117997, "2");

	public static final String GTV_LEVEL_DISP_3 = I18N.JI18N(117998, "3");

	public static final String GTV_LEVEL_DISP_4 = I18N.JI18N(117999, "4");

	public static final String GTV_LEVEL_DISP_5 = I18N.JI18N(118000, "5");

	public static final String GTV_LEVEL_DISP_6 = I18N.JI18N(118001, "6");

	public static final String GTV_LEVEL_DISP_7 = I18N.JI18N(118002, "7");

	public static final String GTV_LEVEL_DISP_8 = I18N.JI18N(19820, "8");

	public static final String GTV_LEVEL_DISP_9 = I18N.JI18N(118003, "9");

	/**
	 * Unlike the GTV_LEVEL_DISP_* labels, this value is not passed through I18N. It is the same in
	 * every locale and is not equal to any displayed label.
	 */
	public static final String GTV_LEVEL_ALL_NMC = "1024";

	/**
	 * The regular and the VBA save set attributes, so that the two can be
	 * told apart
	 */
	public static final String GTV_SAVESET = "save_set";

	/**
	 * Most save_set.* keys below have a vmsave_set.* counterpart with the same suffix. The prefix
	 * is the only thing that keeps the regular and VBA values apart.
	 */
	public static final String GTV_VMSAVESET = "vmsave_set";
	public static final String GTV_SAVESET_SS_LIST = "save_set.sslist";
	public static final String GTV_VMSAVESET_SS_LIST = "vmsave_set.sslist";
	public static final String GTV_SAVESET_SELECTION = "saveset_selection";

	/**
	 * Localized labels for the two choices stored under GTV_SAVESET_SELECTION. Their text varies
	 * with the locale.
	 */
	public static final String GTV_ALL_SAVE_SET = I18N.JI18N(96687,
			"All Save Sets");

	public static final String GTV_VBA_SAVE_SET = I18N.JI18N(96688,
			"VMware Backup Appliance Only");

	/**
	 * Names for the card panel that switches between the regular and the VBA
	 * save set panels.
	 */
	public static final String GTV_SAVESET_CARD_PANEL = "saveset_card_panel";

	/**
	 * The two card names must differ from each other, since a card is selected by its name within
	 * the panel.
	 */
	public static final String GTV_SAVESET_CARD_NAME = "saveset_card";

	public static final String GTV_VBASAVESET_CARD_NAME = "vbasaveset_card";

	public static final String GTA_ALLSAVESET_PANEL = "allsavesetpanel";

	public static final String GTA_VBASAVESET_PANEL = "vbasavesetpanel";

	public static final String GTA_SAVE_SET_CHECKPOINT_ID_AND_SEQ = "save_set.checkpoint_id_and_seq";

	public static final String GTA_SAVE_SET_LAST_END_TIME = "save_set.last_end_time";

	public static final String GTA_SAVE_SET_CLONE_RETENTION_TIME = "save_set.clretent";

	public static final String GTA_SAVE_SET_VOLUME_POOL = "save_set.volume_pool";

	public static final String GTA_SAVESET_COPY_BOX = "save_set.copyBox";

	public static final String GTA_SAVE_SET_VOLUME_NAME = "save_set.volume_name";

	public static final String GTA_SAVE_SET_SAVESET_ID_AS_STRING = "save_set.saveset_id_as_string";

	public static final String GTA_SAVE_SET_SAVESET_NAME = "save_set.saveset_name";

	public static final String GTA_SAVE_SET_VM_NAME = "save_set.vm_name";

	public static final String GTA_SAVE_SET_VCENTER_NAME = "save_set.vcenter_name";

	public static final String GTA_SAVE_SET_POLICY = "save_set.policy_name";

	public static final String GTA_WORKFLOWS_GROUPS = "workflows_groups";

	public static final String GTA_WORKFLOWS_ACTIONS = "workflows_actions";

	/**
	 * Built from GTA_WORKFLOWS_GROUPS, giving "save_set.workflows_groups". Changing that suffix's
	 * value also changes this key and GTA_VMSAVE_SET_WORKFLOWS_GROUPS.
	 */
	public static final String GTA_SAVE_SET_WORKFLOWS_GROUPS = "save_set."
			+ GTA_WORKFLOWS_GROUPS;

	/**
	 * Despite the SAVE_SET names, these keys carry no "save_set." prefix. GTA_SAVE_SET_GROUP has
	 * the same value as GTA_GROUP_NAME.
	 */
	public static final String GTA_SAVE_SET_ACTION = "action";

	public static final String GTA_SAVE_SET_ACTION_TYPE = "action_type";

	public static final String GTA_SAVE_SET_ACTION_WORKFLOW = "action_workflow";

	public static final String GTA_SAVE_SET_ACTION_GROUP = "action_group";

	/**
	 * Gives "save_set.workflows_actions". It shares its suffix with
	 * GTA_VMSAVE_SET_WORKFLOWS_ACTIONS.
	 */
	public static final String GTA_SAVE_SET_WORKFLOWS_ACTIONS = "save_set."
			+ GTA_WORKFLOWS_ACTIONS;

	public static final String GTA_SAVE_SET_WORKFLOWS_SELECTED = "workflows_selected";

	public static final String GTA_SAVE_SET_ACTIONS_SELECTED = "actions_selected";

	public static final String GTA_SAVE_SET_GROUP = "group";

	public static final String GTA_SAVE_SET_GROUP_TYPE = "group_type";

	public static final String GTA_SAVE_SET_CLIENT_NAME = "save_set.client_name";

	public static final String GTA_SAVE_SET_LEVEL = "save_set.level";

	public static final String GTA_SAVE_SET_TYPE_PANE = "save_set_type_pane";

	public static final String GTA_SAVE_SET_STATUS_PANE = "save_set_status_pane";

	/**
	 * Each value is "save_set." followed by the matching GTV_TYPE_* value, written out as a
	 * literal. For example, "save_set." + "synthetic full" gives "save_set.synthetic full", space
	 * included. The two sets must be edited together to stay paired.
	 */
	public static final String GTV_SAVE_SET_TYPE_NW = "save_set.nw";

	public static final String GTV_SAVE_SET_TYPE_NDMP = "save_set.ndmp";

	public static final String GTV_SAVE_SET_TYPE_DEDUPE = "save_set.dedupe";

	public static final String GTV_SAVE_SET_TYPE_DD_DEDUPE = "save_set.datadomain_dedupe";

	public static final String GTV_SAVE_SET_TYPE_SNAPSHOT = "save_set.snapshot";

	public static final String GTV_SAVE_SET_TYPE_RAW = "save_set.raw";

	public static final String GTV_SAVE_SET_TYPE_SYNTHETIC = "save_set.synthetic full";

	public static final String GTV_SAVE_SET_TYPE_REHYDRATED = "save_set.rehydrated";

	public static final String GTV_SAVE_SET_TYPE_PROTECTPOINT = "save_set.protectpoint";

	public static final String GTA_SAVE_SET_COUNT = "save_set.count";

	public static final String GTA_SAVE_SET_COUNT_OP = "save_set.count_op";

	/**
	 * Same suffixes as the vmsave_set.* statuses and the bare GTV_STATUS_* values. For example,
	 * "aborted" appears as "save_set.aborted" and "vmsave_set.aborted".
	 */
	public static final String GTV_SAVE_SET_STATUS_BRS = "save_set.browsable";

	public static final String GTV_SAVE_SET_STATUS_RCYL = "save_set.recyclable";

	public static final String GTV_SAVE_SET_STATUS_ROLLIN = "save_set.scannedin";

	public static final String GTV_SAVE_SET_STATUS_RECOV = "save_set.recoverable";

	public static final String GTV_SAVE_SET_STATUS_INC = "save_set.inprogress";

	public static final String GTV_SAVE_SET_STATUS_ABRT = "save_set.aborted";

	public static final String GTV_SAVE_SET_STATUS_SUSP = "save_set.suspect";

	public static final String GTV_SAVE_SET_STATUS_CP_ENABLED = "save_set.checkpoint_enabled";

	/**
	 * "vmsave_set.policy" is a different key from GTA_VMSAVE_SET_POLICY_NAME
	 * ("vmsave_set.policy_name"). The regular side has only "save_set.policy_name".
	 */
	public static final String GTA_VMSAVE_SET_POLICY = "vmsave_set.policy";

	public static final String GTA_VMSAVE_SET_WORKFLOWS_GROUPS = "vmsave_set."
			+ GTA_WORKFLOWS_GROUPS;

	public static final String GTA_VMSAVE_SET_WORKFLOWS_ACTIONS = "vmsave_set."
			+ GTA_WORKFLOWS_ACTIONS;

	public static final String GTA_VMSAVE_SET_LAST_END_TIME = "vmsave_set.last_end_time";

	public static final String GTA_VMSAVE_SET_VOLUME_POOL = "vmsave_set.volume_pool";

	public static final String GTA_VMSAVESET_COPY_BOX = "vmsave_set.copyBox";

	public static final String GTA_VMSAVE_SET_VOLUME_NAME = "vmsave_set.volume_name";

	public static final String GTA_VMSAVE_SET_SAVESET_ID_AS_STRING = "vmsave_set.saveset_id_as_string";

	public static final String GTA_VMSAVE_SET_VM_NAME = "vmsave_set.vm_name";

	public static final String GTA_VMSAVE_SET_VCENTER_NAME = "vmsave_set.vcenter_name";

	public static final String GTA_VMSAVE_SET_CLIENT_NAME = "vmsave_set.client_name";

	public static final String GTA_VMSAVE_SET_POLICY_NAME = "vmsave_set.policy_name";

	public static final String GTA_VMSAVE_SET_LEVEL = "vmsave_set.level";

	public static final String GTA_VMSAVE_SET_TYPE_PANE = "vmsave_set.type_pane";

	public static final String GTA_VMSAVE_SET_STATUS_PANE = "vmsave_set_status_pane";

	public static final String GTA_VBA_SELECTED = "vba_selected";

	public static final String GTA_VMSAVE_SET_COUNT = "vmsave_set.count";

	public static final String GTA_VMSAVE_SET_COUNT_OP = "vmsave_set.count_op";

	public static final String GTV_VMSAVE_SET_STATUS_BRS = "vmsave_set.browsable";

	public static final String GTV_VMSAVE_SET_STATUS_RCYL = "vmsave_set.recyclable";

	public static final String GTV_VMSAVE_SET_STATUS_ROLLIN = "vmsave_set.scannedin";

	public static final String GTV_VMSAVE_SET_STATUS_RECOV = "vmsave_set.recoverable";

	public static final String GTV_VMSAVE_SET_STATUS_INC = "vmsave_set.inprogress";

	public static final String GTV_VMSAVE_SET_STATUS_ABRT = "vmsave_set.aborted";

	public static final String GTV_VMSAVE_SET_STATUS_SUSP = "vmsave_set.suspect";

	public static final String GTV_VMSAVE_SET_STATUS_CP_ENABLED = "vmsave_set.checkpoint_enabled";

	/**
	 * The value is a localized sentence for display, not an attribute key, despite the GTA prefix.
	 */
	public static final String GTA_NO_DATASET_FOUND = I18N.JI18N(17865,
			"No save sets were found that matched the specified query.");

	/**
	 * Spelled out again inside the GTV_SAVE_SET_TYPE_* literals rather than referenced, so a
	 * change here is not carried over to them.
	 */
	public static final String GTV_TYPE_NW = "nw";

	public static final String GTV_TYPE_NDMP = "ndmp";

	public static final String GTV_TYPE_DEDUPE = "dedupe";

	public static final String GTV_TYPE_DD_DEDUPE = "datadomain_dedupe";

	public static final String GTV_TYPE_SNAPSHOT = "snapshot";

	public static final String GTV_TYPE_RAW = "raw";

	public static final String GTV_TYPE_SYNTHETIC = "synthetic full";

	public static final String GTV_TYPE_REHYDRATED = "rehydrated";

	public static final String GTV_TYPE_PROTECTPOINT_SNAPSHOT = "protectpoint";

	public static final String GTV_SELECT_ALL = I18N.JI18N(2388, "All");

	public static final String GTV_SELECT_FROM = I18N.JI18N(60625,
			"Select from");

	/**
	 * Unlocalized twin of GTV_AUTOMATIC_SELECTION. In another locale the two strings can differ,
	 * so a comparison against this literal will not match the localized label.
	 */
	public static final String GTV_ASCII_AUTOMATIC_SELECTION = "Automatic Selection";

	public static final String GTV_AUTOMATIC_SELECTION = I18N.JI18N(16669,
			"Automatic Selection");

	public static final String GTV_SELECTED_DEVICES = I18N.JI18N(34023,
			"Selected Devices");

	public static final String GTV_MENU_MEDIA_TASK_SAVESET_CLONE = I18N.JI18N(
			16670, "Clone Save Set");

	public static final String GTA_IS_KEYSTONE_SERVER = "is_keystone_server";

	public static final String GTA_IS_NEWPORT_SERVER = "is_newport_server";

	public static final String GTA_IS_NW75_SERVER = "is_nw75_server";

	public static final String GTA_IS_NW761_SERVER = "is_nw761_server";

	public static final String GTA_IS_VALID_HOST = "is_valid_host";

	public static final String GTA_RESOURCES = "resources";

	public static final String GTA_CLIENT_SOURCE = "client_source";

	public static final String GTA_CLIENT_DESTINATION = "client_destination";

	public static final String GTA_HAS_DIRECTED_RECOVER_ACCESS_PERMISSION = "has_directed_recover_access_permission";

	public static final String GTA_WANT_EMPTY_RESULT = "want_empty_result";

	/**
	 * Several keys contain spaces, such as "rdz get names", "operation volume pool", "ss query
	 * list" and "stop at eof". Keys match only exactly, so rewriting one with underscores like its
	 * neighbours changes the key everywhere it is looked up.
	 */
	public static final String GTA_RDZ_GET_NAMES = "rdz get names";

	public static final String GTA_NW_NOPRIV_USER = "nw_no_priv_user";

	public static final String GTA_NW_SEC_USER = "nw_sec_user";

	public static final String GTA_FOREVER_STR = "forever";

	public static final String GTA_ENABLED = "enabled";

	public static final String GTA_VOLUME_EXPIRATION = "volume_expiration";

	public static final String GTA_VOLUME_ACCESS = "volume_access";

	public static final String GTA_MODEL = "model";

	public static final String GTA_OPERATION_BARCODES = "operation_barcodes";

	public static final String GTA_OPERATION_DEVICE = "operation_device";

	public static final String GTA_OPERATION_SLOTS = "operation_slots";

	public static final String GTA_OPERATION_TEMPLATE = "operation_template";

	public static final String GTA_OPERATION_VOLUME_POOL = "operation volume pool";

	public static final String GTA_POOL_TYPE = "pool_type";

	public static final String GTA_READ_ONLY = "read_only";

	/**
	 * Attribute for WORM volume
	 */
	public static final String GTA_WORM_VOLUME = "worm_volume";

	public static final String GTA_VOLUME_SCAN_NEEDED = "volume_scan_needed";

	public static final String GTA_STL_RESERVED = "STL_device_reservation";

	public static final String GTA_STL_BARCODES = "STL_barcodes";

	public static final String GTA_VOLUME_NAME = "volume_name";

	public static final String GTA_VOLUME_ID = "volume_id";

	public static final String GTA_VOLUME_ID_AS_STRING = "volume_id_as_string";

	public static final String GTA_VOLUME_LABEL = "volume_label";

	public static final String GTA_VOLUME_POOL = "volume_pool";

	public static final String GTA_VOLUME_POOL_SEL = "volume_pool_sel";

	public static final String GTA_VOLUME_LOCATION = "volume_location";

	public static final String GTA_WRITE_ENABLED = "write_enabled";

	public static final String GTA_BARCODE = "barcode";

	public static final String GTA_NW_CLIENT = "client";

	/**
	 * Same value as GTA_SAVE_SET_GROUP ("group"), so the two names address one entry.
	 */
	public static final String GTA_GROUP_NAME = "group";

	public static final String GTA_POLICY_NAME = "policy_name";

	/**
	 * Policy migration action key and its values
	 */
	public static final String GTA_POLICY_MIGRATION_ACTION = "policy_action";

	public static final String GTA_POLICY_MIGRATION_ANALYZE = "analyze";

	public static final String GTA_POLICY_MIGRATION_MIGRATE = "migrate";

	public static final String GTA_POLICY_MIGRATION_ANALYZE_MIGRATE = "analyze_migrate";

	public static final String GTA_POLICY_MIGRATION_MIGRATE_FORCE = "force_migrate";

	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE = "proxy_management_job_type";

	public static final String GTA_PROXY_MANAGEMENT_CLI = "proxy_management_type_cli";

	public static final String GTA_PROXY_MANAGEMENT_ADMIN_PASSWORD = "proxy_management_admin_password";

	public static final String GTA_PROXY_MANAGEMENT_ROOT_PASSWORD = "proxy_management_root_password";

	public static final String GTA_PROXY_MANAGEMENT_OPERATION_TYPE = "proxy_management_operation_type";

	/**
	 * Values for GTA_PROXY_MANAGEMENT_JOB_TYPE. The sync and async values below go with
	 * GTA_PROXY_MANAGEMENT_OPERATION_TYPE. Each value starts with its own key's text, so values of
	 * the two keys never coincide.
	 */
	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE_REGISTER = "proxy_management_job_type_register";

	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE_DEPLOYMENT = "proxy_management_job_type_deployment";

	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE_REDEPLOYMENT = "proxy_management_job_type_redeployment";

	public static final String GTA_PROXY_MANAGEMENT_OPERATION_TYPE_SYNC = "proxy_management_operation_type_sync";

	public static final String GTA_PROXY_MANAGEMENT_OPERATION_TYPE_ASYNC = "proxy_management_operation_type_async";

	public static final String GTA_SAVESET_ANNOTATION = "annotation";

	public static final String GTA_CLONE_ID = "clone_id";

	public static final String GTA_CLONE_ID_AS_TIME = "clone_id_as_time";

	public static final String GTA_CLONE_RETENTION_TIME = "clretent";

	public static final String GTA_CLONE_TIME = "clone_time";

	public static final String GTA_CLONE = "clone";

	public static final String GTA_CLONES = "clones";

	public static final String GTA_CLONE_POOL = "clone_pool";

	public static final String GTA_COMPLETED = "completed";

	public static final String GTA_COMPLETION = "completion";

	public static final String GTA_DEVICE_NAME = "device_name";

	public static final String GTA_DRIVE_SHARED = "drive_shared";

	public static final String GTA_DRIVE_CONFIGURED = "drive_configured";

	public static final String GTA_DRIVE_NUMBER = "drive_number";

	public static final String GTA_DRIVE_SERIAL_NO = "drive_serial_no";

	public static final String GTA_END_TIME = "end_time";

	public static final String GTA_EXITCODE = "exit_code";

	public static final String GTA_FILES = "files";

	public static final String GTA_FIRST = "first";

	public static final String GTA_IS_CLEANING_SLOT = "is_cleaning_slot";

	public static final String GTA_LAST = "last";

	public static final String GTA_LEVEL = "level";

	public static final String GTA_LOADED = "loaded";

	public static final String GTA_LOCATION = "location";

	public static final String GTA_MODE = "mode";

	public static final String GTA_NUMBER = "number";

	public static final String GTA_OPERATION_TYPE = "operation_type";

	public static final String GTA_OPERATION_VALUE = "operation_value";

	public static final String GTA_OUTPUT = "output";

	public static final String GTA_PERCENT_USED_FLOAT = "percent_used_as_float";

	/**
	 * Kept under its own key, separate from GTA_PERCENT_USED_FLOAT, so both forms can be present
	 * at once.
	 */
	public static final String GTA_PERCENT_USED_X10_INT = "percent_used_X10_as_int";

	public static final String GTA_SIZE_STRING = "size_string";

	public static final String GTA_SLOT = "slot";

	public static final String GTA_SAVESET_ID = "saveset_id";

	public static final String GTA_SAVESET_ID_AS_STRING = "saveset_id_as_string";

	public static final String GTA_SAVESET_LONGID_AS_STRING = "saveset_longid_as_string";

	public static final String GTA_SAVESET_PREVID_AS_STRING = "saveset_previd_as_string";

	public static final String GTA_SAVESET_NAME = "saveset_name";

	public static final String GTA_RDZ_NAME = "restricted data zone";

	public static final String GTA_CHECKPOINT_ID_AND_SEQ = "checkpoint_id_and_seq";

	public static final String GTA_PROTECTPOINT_TYPE = "protectpoint_type";

	public static final String GTA_SAVETYPE = "save_type";

	public static final String GTA_STATUS = "status";

	public static final String GTA_STATUS_STRING = "status_string";

	public static final String GTA_PREV_RUN_STATUS_STRING = "prev_run_status_string";

	public static final String GTA_SAVESET_FLAGS = "flags";

	public static final String GTA_TRANSIT_SAVESET_FLAGS = "transit_saveset_flags";

	public static final String GTA_SUPPORTED = "supported";

	public static final String GTA_SAVESET_TIME = "saveset_time";

	public static final String GTA_SAVESET_CREATE_TIME = "saveset_create_time";

	public static final String GTA_SAVESET_INSERT_TIME = "saveset_insert_time";

	public static final String GTA_SAVESET_COMPLETE_TIME = "saveset_complete_time";

	public static final String GTA_SAVESET_BROWSE_TIME = "saveset_browse_time";

	/**
	 * Same key as GTA_CLONE_RETENTION_TIME ("clretent"), so both names read and write one entry.
	 * Changing either value splits them apart.
	 */
	public static final String GTA_SAVESET_RETENTION_TIME = "clretent";

	public static final String GTA_SAVESET_MEDIA_TYPE = "saveset_media_type";

	public static final String GTA_TIME_STRING = "time_string";

	public static final String GTA_USED_NUM = "used_num";

	public static final String GTA_USED_STRING = "used_string";

	public static final String GTA_RETENTION = "retention";

	public static final String GTA_COUNT = "count";

	public static final String GTA_LAST_ID = "last_id";

	public static final String GTV_OBJ_FLAG = "flag_obj";

	public static final String GTA_FLAG_MORE = "flag_more";

	public static final String GTA_SAVESET_TYPE = "saveset_type";

	public static final String GTA_SAVESET_FLAG_ABORTED = "saveset_flag_aborted";

	public static final String GTA_SAVESET_FLAG_NDMP = "saveset_flag_ndmp";

	public static final String GTA_SAVESET_FLAG_SNAP = "saveset_flag_snap";

	public static final String GTA_SAVESET_FLAG_RAW = "saveset_flag_raw";

	public static final String GTA_SAVESET_FLAG_DEDUPE = "saveset_flag_dedupe";

	public static final String GTA_SAVESET_FLAG_SYNTHETIC = "saveset_flag_synthfull";

	public static final String GTA_FICTIONAL_NW_SIZE = "fictional_NW_size";

	public static final String GTA_DEDUPE_PROTECTED_SIZE = "dedupe_protected_size";

	public static final String GTA_DEDUPE_DATA_MOVED = "saveset_dedupe_new_bytes";

	public static final String GTA_SAVESET_SIZE_DEDUPE = "saveset_size_dedupe";

	public static final String GTA_SAVESET_CLONE_NDMP = "saveset_clone_ndmp";

	public static final String GTA_SAVESET_SNAPSHOT_NAME = "saveset_snapshot_name";

	public static final String GTA_SAVESET_NAS_DEVICE_TYPE = "saveset_nas_device_type";

	public static final String GTA_SAVESET_SNAPSHOT_MANAGED_FLAG = "saveset_snapshot_managed_flag";

	public static final String GTA_SAVESET_SNAPSHOT_MANAGED_FLAG_STRING = "saveset_snapshot_managed_flag_string";

	/**
	 * Application-consistent state of a VM save set
	 */
	public static final String GTA_SAVESET_VM_APP_CONSISTENT = "saveset_vm_app_consistent";

	public static final String GTA_SS_QUERY_LIST = "ss query list";

	public static final String GTA_SS_QUERY_REG_LIST = "ss query reg list";

	public static final String GTA_DD_RETENTION_LOCK_TYPE = "retention_lock_type";

	public static final String GTA_DD_RETENTION_LOCK_PERIOD = "retention_lock_time";

	public static final String GTA_POLICY_PROTECTION_PERIOD = "policy_protection_period";

	public static final String GTA_POLICY_NAME_NW = "policy_name_nw";

	public static final String GTA_CONFIGURED = "configured";

	public static final String GTV_TYPE_UNCONF_LIBRARY = "unconfigured library";

	public static final String GTV_TYPE_UNCONF_DRIVE = "unconfigured drive";

	public static final String GTV_TYPE_LIB_DRIVE = "library drive";

	public static final String GTA_VM_NAME = "vm_name";

	/* Attributes for VBA */
	public static final String GTA_VM_USERID = "vm_userid";

	public static final String GTA_VM_USERPSWD = "vm_userpswd";

	public static final String GTA_VM_SSID = "vm_ssid";

	public static final String GTA_VM_ADMIN_ID = "vm_admin_id";

	public static final String GTA_VM_EXPORT_PATH = "vm_export_path";

	/**
	 * Attribute for the VBA proxies
	 */
	public static final String GTA_VM_VPROXY = "vm_vproxy";

	public static final String GTA_VM_VPROXY_NAME = "vproxy_name";

	public static final String GTA_VM_VPROXY_RECYCLED = "vproxy_recycled_logs";

	public static final String GTA_VM_VPROXY_LOG_BUNDLE = "vproxy_logbundle";

	public static final String GTA_INSTALL_FLR_AGENT = "install_flr_agent";

	public static final String GTA_UNINSTALL_FLR_AGENT = "uninstall_flr_agent";

	public static final String GTA_BROWSE_DESTINATION = "browse_destination";

	public static final String GTV_NO_AGENT_INSTALLED = "no agent installed";

	public static final String GTV_INVALID_CREDENTIALS = "invalid credentials";

	public static final String GTA_FLR_FILETYPE = "flr file type";

	public static final String GTV_FLR_FILETYPE_FILE = "file";

	public static final String GTV_FLR_FILETYPE_DIR = "dir";

	public static final String GTV_FLR_FILETYPE_LINK = "link";

	/**
	 * Value of GTA_FLR_FILETYPE used beside "file", "dir" and "link".
	 */
	public static final String GTV_FLR_FILETYPE_UNKNOWN = "????";

	public static final String GTA_VCENTER_NAME = "vcenter_name";

	public static final String GTA_IS_VBA_BACKUP = "is_vba_backup";

	public static final String GTA_STOP_AT_EOF = "stop at eof";

	public static final String GTA_SLOT_DATA = "slot_data";

	public static final String GTA_DEVICE_DATA = "device_data";

	public static final String GTA_DRIVE_DATA = "drive_data";

	public static final String GTA_STORAGE_NODE = "storage_node";

	public static final String GTA_SCAN_SNODE = "scan_storagenode";

	public static final String GTA_SCAN_MODE = "scan_mode";

	public static final String GTA_ENABLE_DEV = "enable_device";

	public static final String GTA_LIBRARY_NAME = "library_name";

	/**
	 * This is really hardware id
	 */
	public static final String GTA_HWID = "hardware_id";

	public static final String GTA_ELEMENT_ADDRESS = "element_address";

	public static final String GTA_SLOT_NAME = "slot_name";

	public static final String GTA_IS_TWO_SIDED = "is_two_sided";

	public static final String GTA_SLOT_NUMBER = "slot_number";

	public static final String GTA_BARCODE_READER = "barcode_reader";

	public static final String GTA_NUMBER_OF_DEVICES = "number_of_devices";

	public static final String GTA_NUMBER_OF_SLOTS = "number_of_slots";

	public static final String GTA_LOADED_INTO_DEVICE = "loaded_into_device";

	public static final String GTA_HAS_VOLUME = "has_volume";

	public static final String GTA_DEVICE_TYPE = "device_type";

	/**
	 * Not localized. A match must use the exact literal, angle brackets included.
	 */
	public static final String GTV_VOLUME_UNLABELED = "<unlabeled>";

	public static final String GTV_VOLUME_NOT_IN_MEDIA_INDEX = "<not in media index>";

	/**
	 * Plain unlocalized value. Unlike the two bracketed values above, it has no angle brackets.
	 */
	public static final String GTV_VOLUME_INFO_REFRESHING = "refreshing";

}
