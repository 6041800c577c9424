/*
 * Defines the shared string vocabulary for every class that implements NetWorkerConstants. GTA_
 * constants are keys naming data fields, panes and table columns, and GTV_ constants are texts
 * shown to the user or compared against. Each field is implicitly public, static and final, so
 * implementers can use the names without qualification. Most values are plain literals and so are
 * compile-time constants copied into the classes that use them: a changed literal takes effect in
 * another class only after that class is recompiled. The few values built with I18N.JI18N are
 * computed once, when the interface is first initialized.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * String constants for the GUI and the grid, including GTA keys, GTV display values,
 * session and saveset labels, and the I18N-backed titles.
 */
public interface NetWorkerConstants {

    /* normal nsrwm field names */
    public static final String GTA_END_TIME = "end_time";
    /**
     * Only the text of a key matters to code that compares or hashes it. Renaming a constant is
     * harmless, but changing its string changes every lookup made with it.
     */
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
    /**
     * GTA_PERCENT_USED_FLOAT and GTA_PERCENT_USED have different texts, so a float form and a
     * string form can sit in one map without colliding.
     */
    public static final String GTA_PERCENT_USED_FLOAT = "percent_used_as_float";
    public static final String GTA_PERCENT_USED = "percent_used_as_string";
    public static final String GTA_SIZE_STRING = "size_string";
    public static final String GTA_SLOT = "slot";
    public static final String GTA_SAVESET_ID = "saveset_id";
    /**
     * Like the percent pair above, the saveset id has one key for its raw form and separate
     * _as_string keys for text forms, which makes three distinct entries.
     */
    public static final String GTA_SAVESET_ID_AS_STRING = "saveset_id_as_string";
    public static final String GTA_SAVESET_PREVID_AS_STRING = "saveset_previd_as_string";
    public static final String GTA_SAVESET_NAME = "saveset_name";
    public static final String GTA_CHECKPOINT_ID_AND_SEQ = "checkpoint_id_and_seq";
    public static final String GTA_SAVETYPE = "save_type";
    public static final String GTA_STATUS = "status";
    public static final String GTA_STATUS_STRING = "status_string";
    public static final String GTA_PREV_RUN_STATUS_STRING = "prev_run_status_string";
    public static final String GTA_SUPPORTED = "supported";
    public static final String GTA_SAVESET_TIME = "saveset_time";
    public static final String GTA_SAVESET_CREATE_TIME = "saveset_create_time";
    public static final String GTA_SAVESET_COMPLETE_TIME = "saveset_complete_time";
    public static final String GTA_SAVESET_MEDIA_TYPE = "saveset_media_type";
    public static final String GTA_TIME_STRING = "time_string";
    public static final String GTA_USED_NUM = "used_num";
    public static final String GTA_USED_STRING = "used_string";
    public static final String GTA_RETENTION = "retention";
    public static final String GTA_COUNT = "count";
    public static final String GTA_LAST_ID = "last_id";
    /**
     * GTV_OBJ_FLAG has a GTV_ prefix, yet its text follows the snake_case key style of its
     * neighbours, such as GTA_FLAG_MORE.
     */
    public static final String GTV_OBJ_FLAG = "flag_obj";
    public static final String GTA_FLAG_MORE = "flag_more";

    /*  savesets specific fields */
    public static final String GTA_SAVESET_TYPE = "saveset_type";   // regular, synth, clone, migration
    public static final String GTA_SAVESET_FLAG_ABORTED = "saveset_flag_aborted";   // aborted
    public static final String GTA_SAVESET_FLAG_NDMP = "saveset_flag_ndmp";     // ndmp saveset
    public static final String GTA_SAVESET_FLAG_RAW = "saveset_flag_raw";     // raw saveset
    public static final String GTA_SAVESET_FLAG_DEDUPE = "saveset_flag_dedupe";     // dedupe saveset
    public static final String GTA_FICTIONAL_NW_SIZE = "fictional_NW_size";     // size (as used as opposed to kbytes)
    public static final String GTA_DEDUPE_PROTECTED_SIZE = "dedupe_protected_size";     // dedupe size
    /**
     * The text of GTA_DEDUPE_DATA_MOVED is "saveset_dedupe_new_bytes" and does not echo its name,
     * so a search for the key text will not find the constant by name.
     */
    public static final String GTA_DEDUPE_DATA_MOVED = "saveset_dedupe_new_bytes";
    public static final String GTA_SAVESET_SIZE_DEDUPE = "saveset_size_dedupe";     // size on dev (after dedupe)
    public static final String GTA_SAVESET_CLONE_NDMP = "saveset_clone_ndmp";

    public static final String GTA_CONFIGURED = "configured";

    /* networker device manager type strings */
    public static final String GTV_TYPE_UNCONF_LIBRARY = "unconfigured library";
    /**
     * These type values are free English text with spaces. Because they are not passed through
     * I18N, an equality test against them needs the exact case and spacing.
     */
    public static final String GTV_TYPE_UNCONF_DRIVE = "unconfigured drive";
    public static final String GTV_TYPE_LIB_DRIVE = "library drive";

    public static final String GTA_SLOT_DATA = "slot_data";
    public static final String GTA_DEVICE_DATA = "device_data";
    public static final String GTA_DRIVE_DATA = "drive_data";
    public static final String GTA_STORAGE_NODE = "storage_node";
    public static final String GTA_SCAN_SNODE = "scan_storagenode";
    public static final String GTA_SCAN_MODE = "scan_mode";
    public static final String GTA_ENABLE_DEV = "enable_device";
    public static final String GTA_LIBRARY_NAME = "library_name";

    public static final String GTA_HWID = "hardware_id";
    public static final String GTA_ELEMENT_ADDRESS = "element_address";

    public static final String GTA_SLOT_NAME = "slot_name";
    public static final String GTA_IS_TWO_SIDED = "is_two_sided";
    public static final String GTA_SLOT_NUMBER = "slot_number";
    public static final String GTA_BARCODE_READER = "barcode_reader";

    public static final String GTA_NUMBER_OF_DEVICES = "number_of_devices";
    public static final String GTA_NUMBER_OF_SLOTS = "number_of_slots";
    public static final String GTA_LOADED_INTO_DEVICE = "loaded_into_device";
    public static final String GTA_HAS_VOLUME = "has_volume";  // for library drive editor

    public static final String GTA_DEVICE_TYPE = "device_type";

    /**
     * Both placeholders are wrapped in angle brackets and bypass I18N, so each holds exactly this
     * English text in every locale.
     */
    public static final String GTV_VOLUME_UNLABELED = "<unlabeled>";
    public static final String GTV_VOLUME_NOT_IN_MEDIA_INDEX = "<not in media index>";

    public static final String GTA_FIRST_SLOT_NAME = "first_slot_name";
    public static final String GTA_LAST_SLOT_NAME = "last_slot_name";
    public static final String GTA_FIRST_SLOT_NAME_IN_RANGE = "first_slot_name_in_range";
    public static final String GTA_LAST_SLOT_NAME_IN_RANGE = "last_slot_name_in_range";
    public static final String GTA_SLOT_LIST = "slot_list";
    /**
     * GTV_SLOT_LIST is a different string from the key GTA_SLOT_LIST above. Because it comes from
     * a method call, it is not a compile-time constant: it cannot be a switch case label, and it
     * keeps whatever value JI18N returned when the interface was initialized.
     */
    public static final String GTV_SLOT_LIST = I18N.JI18N(42384,"Slot List");

    //GTA's for search dialog
    public static final String GTA_RADIO_PANE_1 = "radio_pane1";
    public static final String GTA_RADIO_PANE_2 = "radio_pane2";
    public static final String GTA_PROMPT = "prompt";
    public static final String GTA_STATUS_PANE = "status_pane";

    //gta tags for device type selection dialog
    public static final String GTA_TYPE_PANE = "type_pane";
    public static final String GTA_TYPE_SEL = "type";


    /**
     * These two texts are repeated at the start of the six device state strings, for example
     * "Library device, idle". Those strings are separate literals rather than concatenations, so
     * an edit here does not carry over to them.
     */
    public static final String GTV_LIBRARY_DEVICE = "Library device";
    public static final String GTV_STANDALONE_DEVICE = "Stand-alone device";

    /**
     * The texts "snode_type" and "config_type" are the two entries that the map under
     * GTA_CONFIG_SNODE_DATA is described as holding.
     */
    public static final String GTA_SNODE_TYPE = "snode_type";
    public static final String GTA_CONFIG_TYPE = "config_type";
    public static final String GTA_LIBRARY_CONFIG_TYPE = "library_conf_type";
    /**
     * These constants are only key names. Neither one holds a user name or a password itself.
     */
    public static final String GTA_NDMP_USER_NAME = "ndmp_username";
    public static final String GTA_NDMP_PASSWORD = "ndmp_password";
    public static final String GTA_SHARE_POLICY = "share_policy";
    public static final String GTA_SEARCH_ALL_LUNS = "search_all_luns";
    public static final String GTA_USE_PERSISTENT_NAMES = "use_persistent_names";
    public static final String GTA_EXCLUDE_SCSI_PATHS = "exclude_scsi_paths";

    public static final String GTA_SILO_HOST_NAME = "silo_host_name";
    public static final String GTA_SILO_CONTROLLER_TYPE = "silo_controller_type";
    public static final String GTA_SILO_LIBRARY_NAME = "silo_library_name";
    public static final String GTA_SILO_DAS_CLIENT_NAME = "silo_das_client_name";


    public static final String GTA_CONFIG_SNODE_DATA = "config_snode_data"; // map contains both "config_type" and "snode_type"

    /**
     * This key's text uses spaces, unlike the underscore style of the keys around it, so any code
     * that builds or parses keys must keep the spaces.
     */
    public static final String GTA_DEV_HW_IDS = "device hardware ids"; // string delimted array of hw ids

    public static final String GTA_CONFIG_IN_LIB = "config_in_lib";

    /**
     * The GTA_TITLE_ constants carry the GTA_ prefix but hold translated titles, not keys. By
     * name, each pairs with one of the GTA_SILO_ keys above; for example,
     * GTA_TITLE_DAS_CLIENT_NAME pairs with GTA_SILO_DAS_CLIENT_NAME.
     */
    public static final String GTA_TITLE_SILO_HOST_NAME = I18N.JI18N(16840, "Host Name of Silo Controller");
    public static final String GTA_TITLE_SILO_LIBRARY_NAME = I18N.JI18N(16489, "Library Name");
    public static final String GTA_TITLE_DAS_CLIENT_NAME = I18N.JI18N(16842, "DAS Client Name");
    public static final String GTA_TITLE_SILO_CONTROLLER_TYPE = I18N.JI18N(51529, "Type of Silo Controller Type");


    /* xtra fields for groups */
    public static final String GTA_NEXT_RUN = "next_run";
    /**
     * Group keys come in pairs, such as next_run and next_run_time or last_end and last_end_time.
     * Each pair uses two separate keys, so filling one does not fill the other.
     */
    public static final String GTA_NEXT_RUN_TIME = "next_run_time";
    public static final String GTA_LAST_RUN = "last_run";
    public static final String GTA_LAST_RUN_TIME = "last_run_time";
    public static final String GTA_LAST_END = "last_end";
    public static final String GTA_LAST_END_TIME = "last_end_time";
    public static final String GTA_SUCCESSFUL_SAVESETS = "successful_savesets";
    public static final String GTA_UNSUCCESSFUL_SAVESETS = "unsuccessful_savesets";
    /**
     * GTA_INCOMPLETE_SAVESETS and GTA_INCOMPLETE have different texts, so they address different
     * entries.
     */
    public static final String GTA_INCOMPLETE_SAVESETS = "incomplete_savesets";
    public static final String GTA_INCOMPLETE = "incomplete";


    /* group status strings */
    public static final String GTV_GROUP_STATUS_OK          = "Succeeded";
    /**
     * Group status texts are literal English that bypasses I18N. "Failed" and "Running" recur in
     * the archive request, opstat and checkpoint sets, and "Succeeded" also appears as
     * GTV_NSR_OPSTAT_SUCCEEDED. An equals test on the text alone therefore cannot tell which set a
     * value came from.
     */
    public static final String GTV_GROUP_STATUS_FAILED      = "Failed";
    public static final String GTV_GROUP_STATUS_INTERRUPTED = "Interrupted";
    public static final String GTV_GROUP_STATUS_NEVERRUN    = "Never run";
    public static final String GTV_GROUP_STATUS_RUNNING     = "Running";
    public static final String GTV_GROUP_STATUS_CLONING     = "Cloning";
    public static final String GTV_GROUP_STATUS_CONSOLIDATING = "Consolidating";
    public static final String GTV_GROUP_STATUS_PROBING     = "Probing";
    /**
     * GTA_PERCENTAGE_COMPLETE is the only constant that others are built from:
     * GTA_SESS_RCVR_SESS_COMP and GTA_SESS_CLONE_SESS_COMP append it. Changing its text also
     * changes those two keys; both joins involve only literals, so the results stay compile-time
     * constants.
     */
    public static final String GTA_PERCENTAGE_COMPLETE  = "percentage_complete";


    /* archivereq strings */
    public static final String GTV_ARCHIVEREQ_STATUS_DISABLED  = "Disabled";
    public static final String GTV_ARCHIVEREQ_STATUS_COMPLETED = "Completed";
    public static final String GTV_ARCHIVEREQ_STATUS_FAILED    = "Failed";
    public static final String GTV_ARCHIVEREQ_STATUS_SCHEDULED = "Scheduled";
    public static final String GTV_ARCHIVEREQ_STATUS_RUNNING   = "Running";

    /* nsr_opstat strings */
    public static final String GTV_NSR_OPSTAT_QUEUED    = "Queued";
    public static final String GTV_NSR_OPSTAT_RUNNING   = "Running";
    public static final String GTV_NSR_OPSTAT_SUCCEEDED = "Succeeded";
    public static final String GTV_NSR_OPSTAT_FAILED    = "Failed";
    /**
     * Of the opstat values, "Queued" and "Retryable" appear in no other status set here, while the
     * other three match texts in other sets.
     */
    public static final String GTV_NSR_OPSTAT_RETRYABLE = "Retryable";

    // Constants for Check point jobs (Migration or Synthetic Full)
    public static final String GTV_CP_RUNNING_STATUS    = "Running";
    /**
     * "Completed" matches GTV_ARCHIVEREQ_STATUS_COMPLETED, and "Running" and "Failed" match other
     * sets. "Warning" and "Aborted" occur only in this set.
     */
    public static final String GTV_CP_COMPLETED_STATUS  = "Completed";
    public static final String GTV_CP_FAILED_STATUS     = "Failed";
    public static final String GTV_CP_WARNING_STATUS    = "Warning";
    public static final String GTV_CP_ABORTED_STATUS    = "Aborted";

    public static final String GTA_ALERTS = "alerts";
    /**
     * GTA_DEVICES and GTA_NSR_OPSTAT_DEVICES both hold "devices", so in a shared map either name
     * reaches the same entry.
     */
    public static final String GTA_DEVICES = "devices";

    /* nsr add'l stuff handle log messages as a separate list*/
    public static final String GTA_LOG = "log";
    public static final String GTA_LOG_TIME = "log_time";
    public static final String GTA_SOURCE = "source";
    public static final String GTA_CATEGORY = "category";
    public static final String GTA_LAST_RATE = "last_rate";

    /* sessions */
    public static final String GTA_SESSIONS = "sessions";

    /* groups */
    public static final String GTA_GROUPS = "groups";

    /* archivereqs */
    public static final String GTA_ARCHIVEREQS = "archive_requests";

    /* nsr opstat */
    public static final String GTA_NSR_OPSTAT = "nsr_opstat";
    /**
     * GTA_NSR_OPSTAT_DURATION and GTA_DURATION both hold "duration" and act as one key.
     * GTA_NSR_OPSTAT_MESSAGE ("message") and GTA_MESSAGES ("messages") differ by one letter and
     * stay distinct.
     */
    public static final String GTA_NSR_OPSTAT_DURATION = "duration";
    public static final String GTA_NSR_OPSTAT_MESSAGE = "message";
    public static final String GTA_NSR_OPSTAT_USER_INPUT = "user_input";
    public static final String GTA_NSR_OPSTAT_OP = "operation";
    public static final String GTA_NSR_OPSTAT_SLOTS = "slots";
    public static final String GTA_NSR_OPSTAT_DEVICES = "devices";


    /* session tag constants */
    public static final String GTA_ALL_SESSIONS          = "All Sessions";
    /**
     * Each tag text reappears after "sessions." in the dotted keys below; for example, "Save
     * Sessions" appears in "sessions.Save Sessions.host". Those keys are written out as literals,
     * so changing a tag's text means editing every matching key by hand.
     */
    public static final String GTA_SAVE_SESSIONS         = "Save Sessions";
    public static final String GTA_BROWSE_SESSIONS       = "Browse Sessions";
    public static final String GTA_RECOVER_SESSIONS      = "Recover Sessions";
    public static final String GTA_CLONE_SESSIONS        = "Clone Sessions";
    public static final String GTA_SW_ADMIN_SESSIONS      = "Software Sessions";

    /* session value constants */
    public static final String GTV_ALL_SESSIONS          = I18N.JI18N(19403,"All Sessions");
    public static final String GTV_SAVE_SESSIONS         = I18N.JI18N(3183,"Save Sessions");
    public static final String GTV_BROWSE_SESSIONS       = I18N.JI18N(19412,"Browse Sessions");
    public static final String GTV_RECOVER_SESSIONS      = I18N.JI18N(19410,"Recover Sessions");
    public static final String GTV_CLONE_SESSIONS        = I18N.JI18N(19411,"Clone Sessions");
    public static final String GTV_SW_ADMIN_SESSIONS      = I18N.JI18N(24782,"Software Admin Sessions");

    /* keystone card name */
    public static final String GTA_KEYSTONE_CARD_PANEL = "keystone_card_panel"; // panel that flips between the 2 keystone views

    /* view/session selector */
    public static final String GTA_SESSION_CARD_PANEL      = "session_card_panel";
    public static final String GTA_SESSION_SELECTOR        = "session_selector";
    /**
     * GTA_SESS_SESS_SELECTOR is "sessions." followed by the text of GTA_SESSION_SELECTOR. It is
     * written out rather than concatenated, so the two must be kept in step.
     */
    public static final String GTA_SESS_SESS_SELECTOR      = "sessions.session_selector";

    /**
     * The text of GTA_NON_KEYSTONE_VIEW is also the middle segment of every GTA_SESS_NON_KEY key
     * below.
     */
    public static final String GTA_KEYSTONE_VIEW           = "keystone view";
    public static final String GTA_NON_KEYSTONE_VIEW       = "non keystone view";

    /* items for the Keystone monitoring pane */
    public static final String GTA_DURATION                = "duration";
    public static final String GTA_MESSAGES                = "messages";
    /**
     * Like the keys above it, this text contains spaces. As a lookup key it must match exactly,
     * spaces included.
     */
    public static final String GTA_ORIGINAL_SS_NAME        = "original ss name";

    /* non-keystone view */
    public static final String GTA_SESS_NON_KEY        = "sessions.non keystone view";
    /**
     * Non-keystone keys have three segments: "sessions", "non keystone view", then a column. Their
     * column texts begin with "session ", unlike the keystone view columns, so a column name
     * cannot be reused between the two views unchanged.
     */
    public static final String GTA_SESS_NON_KEY_NAME   = "sessions.non keystone view.session client name";
    public static final String GTA_SESS_NON_KEY_DEVICE = "sessions.non keystone view.session device name";
    public static final String GTA_SESS_NON_KEY_RATE   = "sessions.non keystone view.session rate";
    public static final String GTA_SESS_NON_KEY_MSG    = "sessions.non keystone view.session message";

    /* keystone view*/
    public static final String GTA_SESS_ALL_SESS            = "sessions.All Sessions";
    /**
     * The column segment "Device path" is capitalized the same way in every session set. Since
     * comparison is by exact text, "device path" would not match.
     */
    public static final String GTA_SESS_ALL_SESS_HOST       = "sessions.All Sessions.host";
    public static final String GTA_SESS_ALL_SESS_NAME       = "sessions.All Sessions.name";
    public static final String GTA_SESS_ALL_SESS_TYPE       = "sessions.All Sessions.type";
    public static final String GTA_SESS_ALL_SESS_DEVICE     = "sessions.All Sessions.Device path";
    public static final String GTA_SESS_ALL_SESS_INDICATION = "sessions.All Sessions.job indication";
    public static final String GTA_SESS_ALL_SESS_MESSAGES   = "sessions.All Sessions.messages";

    public static final String GTA_SESS_SAVE_SESS          = "sessions.Save Sessions";
    public static final String GTA_SESS_SAVE_SESS_HOST     = "sessions.Save Sessions.host";
    public static final String GTA_SESS_SAVE_SESS_NAME     = "sessions.Save Sessions.name";
    public static final String GTA_SESS_SAVE_SESS_GROUP    = "sessions.Save Sessions.savegroup name";
    /**
     * Sets share column segments. For example, GTA_SESS_SAVE_SESS_DUR and GTA_SESS_RCVR_SESS_DUR
     * differ only in the middle segment, "Save Sessions" versus "Recover Sessions", and both end
     * in ".duration", the text of GTA_DURATION.
     */
    public static final String GTA_SESS_SAVE_SESS_LEVEL    = "sessions.Save Sessions.level";
    public static final String GTA_SESS_SAVE_SESS_START    = "sessions.Save Sessions.start time";
    public static final String GTA_SESS_SAVE_SESS_DUR      = "sessions.Save Sessions.duration";
    public static final String GTA_SESS_SAVE_SESS_DEVICE   = "sessions.Save Sessions.Device path";
    public static final String GTA_SESS_SAVE_SESS_RATE     = "sessions.Save Sessions.transfer rate";
    public static final String GTA_SESS_SAVE_SESS_SIZE     = "sessions.Save Sessions.size";
    public static final String GTA_SESS_SAVE_SESS_STATUS   = "sessions.Save Sessions.status";
    public static final String GTA_SESS_SAVE_SESS_INDICATION = "sessions.Save Sessions.job indication";
    public static final String GTA_SESS_SAVE_SESS_MESSAGES = "sessions.Save Sessions.messages";
    public static final String GTA_SESS_SAVE_SESS_VOLUME   = "sessions.Save Sessions.volume name";
    public static final String GTA_SESS_SAVE_SESS_POOL     = "sessions.Save Sessions.current pool";
    /**
     * The data class, ndmp flag, command and savegroup name columns appear only in the Save
     * Sessions set.
     */
    public static final String GTA_SESS_SAVE_SESS_DATA_CLASS = "sessions.Save Sessions.data class";
    public static final String GTA_SESS_SAVE_SESS_NDMP     = "sessions.Save Sessions.ndmp flag";
    public static final String GTA_SESS_SAVE_SESS_COMMAND  = "sessions.Save Sessions.command";

    public static final String GTA_SESS_RCVR_SESS          = "sessions.Recover Sessions";
    public static final String GTA_SESS_RCVR_SESS_HOST     = "sessions.Recover Sessions.host";
    public static final String GTA_SESS_RCVR_SESS_NAME     = "sessions.Recover Sessions.name";
    public static final String GTA_SESS_RCVR_SESS_START    = "sessions.Recover Sessions.start time";
    public static final String GTA_SESS_RCVR_SESS_DUR      = "sessions.Recover Sessions.duration";
    public static final String GTA_SESS_RCVR_SESS_DEVICE   = "sessions.Recover Sessions.Device path";
    public static final String GTA_SESS_RCVR_SESS_RATE     = "sessions.Recover Sessions.transfer rate";
    public static final String GTA_SESS_RCVR_SESS_SIZE     = "sessions.Recover Sessions.size";
    /**
     * The slash in "read/written" sits inside a single segment, so splitting this key at dots
     * still yields three parts.
     */
    public static final String GTA_SESS_RCVR_SESS_TOTALSIZE   = "sessions.Recover Sessions.total amount to be read/written";
    /**
     * This key evaluates to "sessions.Recover Sessions.percentage_complete". It is the one Recover
     * column whose last segment is in snake_case.
     */
    public static final String GTA_SESS_RCVR_SESS_COMP     = "sessions.Recover Sessions."+GTA_PERCENTAGE_COMPLETE;
    public static final String GTA_SESS_RCVR_SESS_STATUS   = "sessions.Recover Sessions.status";
    public static final String GTA_SESS_RCVR_SESS_INDICATION = "sessions.Recover Sessions.job indication";
    public static final String GTA_SESS_RCVR_SESS_MESSAGES = "sessions.Recover Sessions.messages";
    public static final String GTA_SESS_RCVR_SESS_VOL      = "sessions.Recover Sessions.volume name";
    public static final String GTA_SESS_RCVR_SESS_POOL     = "sessions.Recover Sessions.current pool";

    public static final String GTA_SESS_CLONE_SESS          = "sessions.Clone Sessions";
    public static final String GTA_SESS_CLONE_SESS_HOST     = "sessions.Clone Sessions.host";
    public static final String GTA_SESS_CLONE_SESS_NAME     = "sessions.Clone Sessions.name";
    public static final String GTA_SESS_CLONE_SESS_START    = "sessions.Clone Sessions.start time";
    public static final String GTA_SESS_CLONE_SESS_DUR      = "sessions.Clone Sessions.duration";
    public static final String GTA_SESS_CLONE_SESS_DEVICE   = "sessions.Clone Sessions.Device path";
    public static final String GTA_SESS_CLONE_SESS_RATE     = "sessions.Clone Sessions.transfer rate";
    public static final String GTA_SESS_CLONE_SESS_SIZE     = "sessions.Clone Sessions.size";
    /**
     * This key mirrors its Recover counterpart and yields "sessions.Clone
     * Sessions.percentage_complete".
     */
    public static final String GTA_SESS_CLONE_SESS_COMP     = "sessions.Clone Sessions."+GTA_PERCENTAGE_COMPLETE;
    public static final String GTA_SESS_CLONE_SESS_STATUS   = "sessions.Clone Sessions.status";
    public static final String GTA_SESS_CLONE_SESS_INDICATION = "sessions.Clone Sessions.job indication";
    public static final String GTA_SESS_CLONE_SESS_MESSAGES = "sessions.Clone Sessions.messages";
    public static final String GTA_SESS_CLONE_SESS_VOL      = "sessions.Clone Sessions.volume name";
    public static final String GTA_SESS_CLONE_SESS_POOL     = "sessions.Clone Sessions.current pool";
    /**
     * Declaration order has no effect on constants, so this total size key works the same listed
     * last as it would next to the size key.
     */
    public static final String GTA_SESS_CLONE_SESS_TOTALSIZE   = "sessions.Clone Sessions.total amount to be read/written";

    public static final String GTA_SESS_BRSE_SESS          = "sessions.Browse Sessions";
    /**
     * Browse column names are shortened to SES instead of SESS, but their texts follow the same
     * "sessions.<tag>.<column>" pattern.
     */
    public static final String GTA_SESS_BRSE_SES_HOST      = "sessions.Browse Sessions.host";
    public static final String GTA_SESS_BRSE_SES_NAME      = "sessions.Browse Sessions.name";

    /**
     * "Never Ran" is a translated default and differs from the literal GTV_GROUP_STATUS_NEVERRUN,
     * "Never run", in both wording and case. The two never compare equal.
     */
    public static final String GTV_NEVER_RAN_STR =  I18N.JI18N(16678,"Never Ran");

    /**
     * Here the middle segment matches the GTA_SW_ADMIN_SESSIONS text, not the GTV_ default. The
     * end time and progress columns occur in no other session set.
     */
    public static final String GTA_SESS_SW_ADMIN_SESS          = "sessions.Software Sessions";
    public static final String GTA_SESS_SW_ADMIN_SES_TYPE      = "sessions.Software Sessions.type";
    public static final String GTA_SESS_SW_ADMIN_SES_START     = "sessions.Software Sessions.start time";
    public static final String GTA_SESS_SW_ADMIN_SES_END      = "sessions.Software Sessions.end time";
    public static final String GTA_SESS_SW_ADMIN_SES_STATUS    = "sessions.Software Sessions.status";
    public static final String GTA_SESS_SW_ADMIN_SES_PROGRESS  = "sessions.Software Sessions.progress";

    public static final String GTA_SRC_DEVICE               = "source device";
    public static final String GTA_SRC_VOL                  = "source volume";
    public static final String GTA_SRC_POOL                 = "source pool";
    /**
     * Each clone source key is "sessions.Clone Sessions." followed by the matching GTA_SRC_ text
     * above, written out by hand.
     */
    public static final String GTA_SESS_CLONE_SRC_DEVICE    = "sessions.Clone Sessions.source device";
    public static final String GTA_SESS_CLONE_SRC_VOL       = "sessions.Clone Sessions.source volume";
    public static final String GTA_SESS_CLONE_SRC_POOL      = "sessions.Clone Sessions.source pool";

    /* device states as strings */
    public static final String GTV_LIB_IDLE = "Library device, idle";
    /**
     * Device states take the form "<kind>, <state>": two kinds times three states gives these six
     * exact strings.
     */
    public static final String GTV_SA_IDLE  = "Stand-alone device, idle";
    public static final String GTV_LIB_ACTIVE = "Library device, active";
    public static final String GTV_SA_ACTIVE  = "Stand-alone device, active";
    public static final String GTV_LIB_DISABLED = "Library device, disabled";
    public static final String GTV_SA_DISABLED  = "Stand-alone device, disabled";

    /*
     * Device manager strings for operation mode and barcode
     * select type.
     */
    public static final String GTV_OPERATION_MODE_SLOW = "Slow / Verbose";
    /**
     * The " / " with spaces is part of each mode value, so a comparison must include it.
     */
    public static final String GTV_OPERATION_MODE_FAST = "Fast / Silent";
    public static final String GTA_BARCODES_AS_LIST = "barcode_as_list";
    /**
     * There are two distinct pairs of barcode selection labels, the short "Template" and "List"
     * and the longer "Barcode Template" and "Barcode List". A value from one pair never equals a
     * value from the other.
     */
    public static final String GTV_BARCODE_SELECTION_TEMPLATE_P73 = "Template";
    public static final String GTV_BARCODE_SELECTION_LIST_P73 = "List";
    public static final String GTV_BARCODE_SELECTION_TEMPLATE = "Barcode Template";
    public static final String GTV_BARCODE_SELECTION_LIST = "Barcode List";
    public static final String GTV_CURRENT_SELECTION = "Current Selection"; //alternative tab
    public static final String GTV_EJECT_WITHDRAW = I18N.JI18N(37617,"Eject/Withdraw");
    public static final String GTV_SELECTED_SLOTS = I18N.JI18N(42385,"Selected Slots");
    public static final String GTA_INIT_ELEMENT_STATUS = "init_element_status";//used in libs panels also for scan and update modes
    /**
     * The text "force_verify" is shorter than the constant's name suggests, so callers must use
     * the constant rather than a text spelled from the name.
     */
    public static final String GTA_FORCE_LOAD_AND_VERIFY = "force_verify";

    /*
     * macro/leaf labels for above changed as needed
     */
    public static final String GTV_CONFIGURE_LIBRARY = I18N.JI18N(17309,"Configure Library");
    public static final String GTV_RECONFIGURE_LIBRARY = I18N.JI18N(17353,"Re-configure Library");
    public static final String GTV_CONFIGURE_DRIVE = I18N.JI18N(33038,"Configure Drive");

    public static final String GTV_CONFIGURE_ALL_LIBRARIES = I18N.JI18N(33039,"Configure All Libraries");
    public static final String GTV_SCAN_FOR_DEVICES = I18N.JI18N(32980,"Scan for Devices");
    /**
     * Like GTA_SHARE_POLICY, this is a plain snake_case key with no paired display text in this
     * interface.
     */
    public static final String GTA_BANDWIDTH_POLICY = "bandwidth_policy";

 }
