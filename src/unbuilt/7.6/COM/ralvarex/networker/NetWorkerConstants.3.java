/*
 * Holds shared constant strings and two long codes for an administration client: plain lowercase
 * keys and identifiers used for attributes, data types and metadata names, and display texts
 * obtained by calling I18N.JI18N with a number and an English text. Classes reach the values by
 * implementing or naming the interface, which declares only fields and no methods, so it carries
 * no behavior or mutable state. Every field is implicitly public, static and final. Values set by
 * a literal are compile-time constants and are copied into the classes that use them, while the
 * I18N values are computed once, when the interface is initialized.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Because literal constants are copied into the classes that read them, changing the text of such
 * a field reaches those classes only after they are recompiled; the I18N fields are read at run
 * time instead.
 */
public interface NetWorkerConstants {

    // Server group command definitions
    // Gta and Gtv definition
    public final static String GTA_BANDWIDTH = "bandwidth"; // Bandwidth
    /**
     * Of the four sel_ keys, only the bandwidth and day ones have plain counterparts among these
     * fields: GTA_BANDWIDTH and GTA_DAY hold the same words without the sel_ prefix.
     */
    public final static String GTA_SEL_DAY = "sel_day";
    public final static String GTA_SEL_START_TIME = "sel_start_time";
    public final static String GTA_SEL_END_TIME = "sel_end_time";
    public final static String GTA_SEL_BANDWIDTH = "sel_bandwidth";

    // Index node string
    public final static String GTV_INDEX_NODE_TEXT = I18N.JI18N(2603,
            "Indexes");

    // Volumes Column
    public final static String GTA_CLIENT_NAME = "client_name"; // per client
                                                                // name

    public final static String GTA_UI_PERCENT_USED = "ui_percent_used";

    public final static String GTA_ENTRIES = "entries";
    public final static String GTA_SAVESET = "saveset";
    public final static String GTA_UL_CYCLES = "ul_cycles";

    // TODO: DO WE NEED THIS BOOLEAN PASSED TO SERVER TO LIST ONLY
    // CLIENTS WITH NO BACKUPS
    public final static String GTA_GET_CLIENTS_NO_BACKUP = "get_clients_no_backup";
    // TODO: DO WE NEED THIS BOOLEAN PASSED TO SERVER TO LIST ONLY
    // REMOVED CLIENTS
    public final static String GTA_GET_CLIENTS_REMOVED = "get_clients_removed";

    public final static String GTA_DETAILS = "details";

    public final static String GTA_LOG_IN_TEXT = "log_in_text";

    // Main tab labels
    public final static String GTV_TAB_ALERTS = I18N.JI18N(3100, "Alerts");
    /**
     * Each tab label is the result of an I18N.JI18N call rather than a literal, so it is not a
     * compile-time constant; it is computed when the interface is first initialized, and other
     * classes read the field rather than keeping a copy.
     */
    public final static String GTV_TAB_DEVICES = I18N.JI18N(2593, "Devices");
    public final static String GTV_TAB_LOG = I18N.JI18N(16679, "Log");
    public final static String GTV_TAB_GROUPS = I18N.JI18N(2600, "Groups");
    public final static String GTV_TAB_SESSIONS = I18N
            .JI18N(16680, "Sessions");
    /**
     * Archive Requests is passed with the same number and English text as
     * GTV_NSRTYPE_ARCHIVE_LIST_PL further down, so the two fields are built from identical calls.
     */
    public final static String GTV_TAB_ARCHIVEREQS = I18N.JI18N(16681,
            "Archive Requests");
    public final static String GTV_TAB_NSR_OPSTAT = I18N.JI18N(3118,
            "Operations");

    // Alert string entries.
    public final static String GTV_INFORMATION = I18N.JI18N(3112, "Information");
    /**
     * Code that checks an alert label should compare against these fields rather than the English
     * literals, since each field holds whatever its I18N.JI18N call returned.
     */
    public final static String GTV_WARNING = I18N.JI18N(1893, "Warning");
    public final static String GTV_ERROR = I18N.JI18N(2902, "Error");

    // Volume properties
    public final static String GTV_RECYC_TEXT = I18N.JI18N(16682, "recyc ");
    /**
     * The mode texts, the Auto and Manual recycle texts, the two remove choices and the saveset
     * status texts each form a small group describing one volume property; GTV_RECYC_TEXT just
     * above keeps a trailing space in its English text.
     */
    public final static String GTV_VOV_MODE_APPENDABLE = I18N.JI18N(16683,
            "Appendable");
    public final static String GTV_VOV_MODE_READONLY = I18N.JI18N(16684,
            "Read Only");
    public final static String GTV_VOV_MODE_RECYCLABLE = I18N.JI18N(16685,
            "Recyclable");
    public final static String GTV_VOV_RECYCLE_AUTO = I18N.JI18N(16686, "Auto");
    public final static String GTV_VOV_RECYCLE_MANUAL = I18N
            .JI18N(16687, "Manual");
    public final static String GTV_VOV_REMOVE_FILE_MEDIA_ENTRIES = I18N.JI18N(
            16688, "File and Media Index Entries");
    public final static String GTV_VOV_REMOVE_FILE_ENTRIES = I18N.JI18N(16689,
            "File Index Entries Only");
    public final static String GTV_VOV_SAVESET_STATUS_NORMAL = I18N.JI18N(
            16690, "Normal");
    public final static String GTV_VOV_SAVESET_STATUS_SUSPECT = I18N.JI18N(
            16691, "Suspect");
    /**
     * The two scan texts differ only by the word NOT, which is written in capitals in the English
     * text.
     */
    public final static String GTV_VOV_SCAN_NEEDED_TEXT = I18N.JI18N(64398,
            "Scan is needed");
    public final static String GTV_VOV_SCAN_NOT_NEEDED_TEXT = I18N.JI18N(64399,
            "Scan is NOT needed");

    public final static String GTV_DISK_VOLUME_NODE = I18N.JI18N(78375,
            "Disk Volumes");
    public final static String GTV_TAPE_VOLUME_NODE = I18N.JI18N(78376,
            "Tape Volumes");
    /**
     * Both keys contain a space instead of the underscore used by many other GTA_ keys, so they
     * must be written exactly as shown wherever they are looked up.
     */
    public final static String GTA_MEDIA_FAMILY = "media family";
    public final static String GTA_MEDIA_TYPE = "media type";

    /**
     * The media family values are lowercase literals, while GTV_DISK_VOLUME_NODE and
     * GTV_TAPE_VOLUME_NODE above are localized labels; family values should be compared with these
     * literals, not with the node labels.
     */
    public final static String GTV_MEDIA_FAMILY_DISK = "disk";
    public final static String GTV_MEDIA_FAMILY_CLOUD = "cloud";
    public final static String GTV_MEDIA_FAMILY_TAPE =  "tape";

    // define special meta for schedule calendar dlg
    public final static String GTV_META_SCHEDULE_CALENDAR_DIALOG = "schedule_calendar_dlg";
    public final static String GTA_CALENDAR = "calendar";

    /**
     * Levels come in two forms: lowercase values such as full, incr, skip and consolidate, and
     * capitalized display forms further down. Neither form goes through I18N.JI18N, so the display
     * forms stay in English whatever the localized labels return.
     */
    public final static String GTV_LEVEL_FULL = "full";
    public final static String GTV_LEVEL_INCR = "incr";
    public final static String GTV_LEVEL_SKIP = "skip";
    public final static String GTV_LEVEL_CONSOLIDATE = "consolidate";
    public final static String GTV_LEVEL_FULL_DISP = "Full";
    /**
     * Incremental is the long display form and Incr the short one; All is a display form with no
     * lowercase counterpart among these fields.
     */
    public final static String GTV_LEVEL_INCR_DISP = "Incremental";
    public final static String GTV_LEVEL_INCR_SHORT_DISP = "Incr";
    public final static String GTV_LEVEL_ALL_DISP = "All";
    /**
     * GTV_LEVEL_1 to GTV_LEVEL_9 hold the single digits one to nine as strings, so a level read as
     * the text "5" equals GTV_LEVEL_5 by value, whereas a numeric level has to be turned into
     * text, for example with String.valueOf(5), before it can be compared.
     */
    public final static String GTV_LEVEL_1 = "1";
    public final static String GTV_LEVEL_2 = "2";
    public final static String GTV_LEVEL_3 = "3";
    public final static String GTV_LEVEL_4 = "4";
    public final static String GTV_LEVEL_5 = "5";
    public final static String GTV_LEVEL_6 = "6";
    public final static String GTV_LEVEL_7 = "7";
    public final static String GTV_LEVEL_8 = "8";
    public final static String GTV_LEVEL_9 = "9";
    public final static String GTV_LEVEL_SKIP_DISP = "Skip";
    public final static String GTV_LEVEL_CONSOLIDATE_DISP = "Consolidate";
    public final static String GTA_YEAR = "year";
    public final static String GTA_DAY = "day";
    public final static String GTA_DAYS_OVERRIDE = "days_override";

    // Jobsdb Product string.
    public final static String GTV_NETWORKER_ADMIN_PRODUCT = "nwadmin";

    /**
     * Both paths begin with /oily/nwadmin/, whose middle segment is the same text as
     * GTV_NETWORKER_ADMIN_PRODUCT, and differ only in the last segment, meta or taskbar.
     */
    public final static String GTV_PATH_NETWORKER_ADMIN_META = "/oily/nwadmin/meta";
    public final static String GTV_PATH_NWADMIN_TASKBAR = "/oily/nwadmin/taskbar";

    // Defining the main task related strings

    public final static String GTV_TASK_MONITORING = I18N
            .JI18N(16692, "Monitoring");
    /**
     * GTV_TASK_DEVICES is passed the same number and text as GTV_TAB_DEVICES and
     * GTV_NSRTYPE_DEVICE_PL, so all three come from identical calls.
     */
    public final static String GTV_TASK_CONFIGURATION = I18N.JI18N(3106,
            "Configuration");
    public final static String GTV_TASK_DEVICES = I18N.JI18N(2593, "Devices");
    public final static String GTV_TASK_MEDIA = I18N.JI18N(2932, "Media");

    // Defining the sub-task related strings
    public final static String GTV_SUBTASK_MONITORING = "Monitoring";
    /**
     * The sub-task strings are literals equal to the English texts passed for the GTV_TASK_
     * labels. They stay fixed, while the task labels hold whatever I18N.JI18N returned, so the two
     * sets match only when that call returns the English text.
     */
    public final static String GTV_SUBTASK_CONFIGURATION = "Configuration";
    public final static String GTV_SUBTASK_DEVICES = "Devices";
    public final static String GTV_SUBTASK_MEDIA = "Media";

    // the enumerated value should match the definition in
    // sys_setup_ctrl_pan.c
    public final static String GTV_NETWORKER_SYSTEM_PREFS = "networker_system_prefs";

    // ------------------------------------------------------------------------
    // Starting here are the NetWorkerAdmin Resource Type declarations
    // The same string is used for the ones listed here below
    // ------------------------------------------------------------------------
    public final static String GTV_NSRTYPE_NSR = I18N.JI18N(16526,
            "NetWorker Server");
    /**
     * Most resource types come in singular and plural pairs, the plural field ending in _PL, and
     * most pairs use two different numbers; the exceptions are marked where they occur. A few
     * types, such as the server, Local Agent and Port Ranges, have a single field.
     */
    public final static String GTV_NSRTYPE_ARCHIVE_LIST = I18N.JI18N(2576,
            "Archive Request");
    public final static String GTV_NSRTYPE_ARCHIVE_LIST_PL = I18N.JI18N(16681,
            "Archive Requests");
    public final static String GTV_NSRTYPE_CLIENT = I18N.JI18N(16693, "Client");
    public final static String GTV_NSRTYPE_CLIENT_PL = I18N.JI18N(2591,
            "Clients");
    /**
     * The singular and plural ConnectEMC fields are passed the same number and the same text, so
     * both come from identical calls.
     */
    public final static String GTV_NSRTYPE_CONNECTEMC = I18N.JI18N(71913,
            "ConnectEMC");
    public final static String GTV_NSRTYPE_CONNECTEMC_PL = I18N.JI18N(71913,
            "ConnectEMC");
    public final static String GTV_NSRTYPE_DEVICE = I18N.JI18N(16694,
            "Device");
    public final static String GTV_NSRTYPE_DEVICE_PL = I18N.JI18N(2593,
            "Devices");
    /**
     * Stand-alone Devices has only a plural field and uses its own number, not the number used for
     * GTV_NSRTYPE_DEVICE_PL.
     */
    public final static String GTV_NSRTYPE_STANSALONG_DEVICE_PL = I18N.JI18N(16695,
            "Stand-alone Devices");
    public final static String GTV_NSRTYPE_DIRECTIVE = I18N.JI18N(16696,
            "Directive");
    public final static String GTV_NSRTYPE_DIRECTIVE_PL = I18N.JI18N(2594,
            "Directives");
    public final static String GTV_NSRTYPE_GROUP = I18N.JI18N(16697, "Group");
    public final static String GTV_NSRTYPE_GROUP_PL = I18N.JI18N(2600,
            "Groups");
    public final static String GTV_NSRTYPE_HOST = I18N.JI18N(16698,
            "Local Host");
    public final static String GTV_NSRTYPE_HOST_PL = I18N.JI18N(16699,
            "Local Hosts");
    public final static String GTV_NSRTYPE_LOCAL_AGENT = I18N.JI18N(17281,
            "Local Agent");
    public final static String GTV_NSRTYPE_LABEL = I18N.JI18N(16700,
            "Label Template");
    public final static String GTV_NSRTYPE_LABEL_PL = I18N.JI18N(2652,
            "Label Templates");
    /**
     * The JB, PEERINFO and LICENSE pairs carry the texts Library, Certificate and Registration, so
     * searching by the English text finds these labels where searching by the field name would
     * not.
     */
    public final static String GTV_NSRTYPE_JB = I18N.JI18N(15929, "Library");
    public final static String GTV_NSRTYPE_JB_PL = I18N.JI18N(16419,
            "Libraries");
    public final static String GTV_NSRTYPE_PEERINFO = I18N.JI18N(16701,
            "Certificate");
    public final static String GTV_NSRTYPE_PEERINFO_PL = I18N.JI18N(16702,
            "Certificates");
    public final static String GTV_NSRTYPE_POOL = I18N.JI18N(16703,
            "Media Pool");
    public final static String GTV_NSRTYPE_POOL_PL = I18N.JI18N(16704,
            "Media Pools");
    public final static String GTV_NSRTYPE_PORT_RANGES = I18N.JI18N(17297,
            "Port Ranges");
    public final static String GTV_NSRTYPE_NOTIFICATION = I18N.JI18N(16705,
            "Notification");
    public final static String GTV_NSRTYPE_NOTIFICATION_PL = I18N.JI18N(2619,
            "Notifications");
    public final static String GTV_NSRTYPE_POLICY = I18N.JI18N(16706, "Policy");
    public final static String GTV_NSRTYPE_POLICY_PL = I18N.JI18N(2625,
            "Policies");
    public final static String GTV_NSRTYPE_PROBE = I18N.JI18N(66682, "Probe");
    public final static String GTV_NSRTYPE_PROBE_PL = I18N.JI18N(67428,
            "Probes");
    public final static String GTV_NSRTYPE_LICENSE = I18N.JI18N(2936,
            "Registration");
    public final static String GTV_NSRTYPE_LICENSE_PL = I18N.JI18N(16707,
            "Registrations");
    public final static String GTV_NSRTYPE_SCHEDULE = I18N.JI18N(3184,
            "Schedule");
    public final static String GTV_NSRTYPE_SCHEDULE_PL = I18N.JI18N(2642,
            "Schedules");
    public final static String GTV_NSRTYPE_SNAP_POLICY = I18N.JI18N(3090,
            "Snapshot Policy");
    public final static String GTV_NSRTYPE_SNAP_POLICY_PL = I18N.JI18N(2658,
            "Snapshot Policies");
    /**
     * Both Staging fields are passed the same number and the same text, so the plural label reads
     * the same as the singular one.
     */
    public final static String GTV_NSRTYPE_STAGE = I18N.JI18N(16708, "Staging");
    public final static String GTV_NSRTYPE_STAGE_PL = I18N.JI18N(16708,
            "Staging");
    public final static String GTV_NSRTYPE_USER_GROUP = I18N.JI18N(16709,
            "User Group");
    public final static String GTV_NSRTYPE_USER_GROUP_PL = I18N.JI18N(2657,
            "User Groups");
        public final static String GTV_NSRTYPE_SNODE = I18N.JI18N(2946,
            "Storage Node");
        public final static String GTV_NSRTYPE_SNODE_PL = I18N.JI18N(3190,
            "Storage Nodes");
        public final static String GTV_NSRTYPE_DEDUP = I18N.JI18N(78197,
            "Avamar Deduplication Node");
        public final static String GTV_NSRTYPE_DEDUP_PL = I18N.JI18N(79624,
            "Avamar Deduplication Nodes");
    public final static String GTV_NSRTYPE_LOCKBOX = I18N.JI18N(66229,
            "Lockbox");
    public final static String GTV_NSRTYPE_LOCKBOX_PL = I18N.JI18N(66230,
            "Lockboxes");

    public final static String GTV_NSRTYPE_CLONE = I18N.JI18N(16665, "Clone");
    public final static String GTV_NSRTYPE_CLONE_PL = I18N.JI18N(3146,
        "Clones");

    public final static String GTV_NSRTYPE_DDOMAIN = I18N.JI18N(76916,
            "Data Domain System");
    public final static String GTV_NSRTYPE_DDOMAIN_PL = I18N.JI18N(78859,
            "Data Domain Systems");

    /**
     * The English text holds one %s, filled with a device name; formatted with String.format and a
     * device named tape0, it reads Unmounting volume from device tape0...
     */
    public final static String IDS_AUTO_UNMOUNT_VOLUME = I18N.JI18N(16711,
            "Unmounting volume from device %s...");

    // General strings
    public final static String IDS_BARCODE_LABEL = I18N.JI18N(16712,
            "Bar Code Label");

    public final static String IDS_JB_DEPOSIT_VOLUMES = I18N.JI18N(16727,
            "Depositing volumes...");

    public final static String IDS_JB_WITHDRAW_VOLUMES = I18N.JI18N(34024,
            "Withdrawing volumes...");

    /**
     * The embedded \n characters split the message into lines, and the doubled \n leaves a blank
     * line between its two paragraphs.
     */
    public final static String IDS_ERR_LABEL_FOR_RANGE = I18N
            .JI18N(
                    16731,
                    "When you label more than one slot you must \nuse the default volume label for the pool that \nyou have selected.\n\nIf you label only one slot you may use any \nname that you wish.");

    public final static String IDS_AUTO_RESET = I18N.JI18N(16732,
            "Resetting the library...");

    public final static String IDS_ADD_STL_VOLUMES = I18N.JI18N(16745,
            "Add Library Volumes");
    public final static String IDS_REMOVE_STL_VOLUMES = I18N.JI18N(16746,
            "Remove Library Volumes");

    /**
     * Like the unmount message, this text has a single %s that takes the device name, so it needs
     * exactly one argument when formatted.
     */
    public final static String IDS_RELEASING_RESERVED_DEVICE = I18N.JI18N(
            16747, "Releasing device %s...");

    /**
     * The message names the Monitoring task and the Log tab inside a single string, so it does not
     * follow any change to the separate GTV_TASK_MONITORING or GTV_TAB_LOG labels.
     */
    public final static String IDS_DEVICE_SCAN_STARTED = I18N
            .JI18N(
                    16748,
                    "The Scan for devices process has started.\nPlease see the Monitoring->Log screen for its status.");

    public final static String IDS_CONTINUE_MSG = I18N.JI18N(16754,
            "Would you like to continue?");

    // Monitoring activities
    public final static String GTV_SERVER_ACTIVITIES = "server_activities";
    public final static String GTV_SERVER_ACTIVITIES_EX = "server_activities_ex";
    /**
     * GTV_GROUP_DETAILS has the same value, group_details, as GTV_META_GROUP_DETAILS further down,
     * so code that compares by value cannot tell which of the two fields a string came from.
     */
    public final static String GTV_GROUP_DETAILS = "group_details";
    public final static String GTV_JOB_HISTORY = "job_history";
    public final static String GTV_LIBRARY_INFO = "library_info";

    public final static String GTV_MONITORING = "monitoring";
    public final static String GTA_DATA_TYPE = "data_type";
    /**
     * These identifiers are lowercase literals, separate from the localized tab labels near the
     * top; GTV_NSR_OPSTAT and GTV_TAB_NSR_OPSTAT share a name stem, but only the tab label goes
     * through I18N.JI18N.
     */
    public final static String GTV_ALERT = "alert";
    public final static String GTV_MESSAGE = "message";
    public final static String GTV_SESSION = "session";
    public final static String GTV_DEVICE = "device";
    public final static String GTV_SAVEGROUP = "savegroup";
    public final static String GTV_ARCHIVEREQ = "archivereq";
    public final static String GTV_NSR_OPSTAT = "nsr_opstat";

    // Schedule Calendar
    // Managed date (-2, "manual")
    public final static long GTV_DATE_MANUAL_TIME = -2;
    /**
     * Each special date is a pair made of a negative long code and its localized word. Because -2
     * and -3 are distinct, a value compared with the long fields can be matched to exactly one of
     * the two strings.
     */
    public final static String GTV_DATE_MANUAL_STR = I18N.JI18N(5925, "manual");
    // Expired date (-3, "expired");
    public final static long GTV_DATE_EXPIRED_TIME = -3;
    public final static String GTV_DATE_EXPIRED_STR = I18N
            .JI18N(6093, "expired");

    // the enumerated value should match the definition in
    // jobsdb_ui_actions.h
    public final static String GTV_META_JOBD_GROUP_DETAILS = "jobd_group_details";
    /**
     * jobd_group_details_bmr is jobd_group_details with _bmr appended, and neither value equals
     * the group_details value used elsewhere.
     */
    public final static String GTV_META_JOBD_GROUP_DETAILS_BMR = "jobd_group_details_bmr";

    /**
     * These five status keys are the prefixes of every job attribute key that follows: each
     * attribute key is a status key, a dot and a field name.
     */
    public final static String GTA_WAITING_TO_RUN = "waiting_to_run";
    public final static String GTA_CURRENTLY_RUNNING = "currently_running";
    public final static String GTA_COMPLETED_SUCCESSFULLY = "completed_successfully";
    public final static String GTA_FAILED = "failed";
    public final static String GTA_BMR_PROFILING = "bmr_profiling";

    // attributes for waiting jobs
    public final static String GTA_WAITING_HOST = "waiting_to_run.host";
    /**
     * For example, GTA_WAITING_NAME is GTA_WAITING_TO_RUN followed by .name, giving
     * waiting_to_run.name; a status key changed on its own leaves its attribute keys with the old
     * prefix.
     */
    public final static String GTA_WAITING_NAME = "waiting_to_run.name";
    public final static String GTA_WAITING_CMD = "waiting_to_run.command";
    public final static String GTA_WAITING_LEVEL = "waiting_to_run.level";

    // Attributes for running jobs
    public final static String GTA_RUNNING_HOST = "currently_running.host";
    public final static String GTA_RUNNING_NAME = "currently_running.name";
    public final static String GTA_RUNNING_LEVEL = "currently_running.level";
    /**
     * Field names after the dot may contain spaces and capitals, as in start time and Device path,
     * and they are kept exactly as written.
     */
    public final static String GTA_RUNNING_START_TIME = "currently_running.start time";
    public final static String GTA_RUNNING_DURATION = "currently_running.duration";
    public final static String GTA_RUNNING_DEVICE = "currently_running.Device path";
    public final static String GTA_RUNNING_RATE = "currently_running.transfer rate";
    public final static String GTA_RUNNING_SIZE = "currently_running.size";
    public final static String GTA_RUNNING_MESSAGES = "currently_running.messages";
    public final static String GTA_RUNNING_VOLNAME = "currently_running.volume name";
    public final static String GTA_RUNNING_POOL = "currently_running.current pool";
    public final static String GTA_RUNNING_NDMP = "currently_running.ndmp flag";
    public final static String GTA_RUNNING_CMD = "currently_running.command";

    // Attributes for completed jobs
    public final static String GTA_COMPLETED_HOST = "completed_successfully.host";
    /**
     * Compared with running jobs, completed jobs add ssid, files, saveset_time and clone_id, and
     * have no Device path or transfer rate key.
     */
    public final static String GTA_COMPLETED_NAME = "completed_successfully.name";
    public final static String GTA_COMPLETED_LEVEL = "completed_successfully.level";
    public final static String GTA_COMPLETED_START_TIME = "completed_successfully.start time";
    public final static String GTA_COMPLETED_DURATION = "completed_successfully.duration";
    public final static String GTA_COMPLETED_SIZE = "completed_successfully.size";
    public final static String GTA_COMPLETED_MESSAGES = "completed_successfully.messages";
    public final static String GTA_COMPLETED_VOLNAME = "completed_successfully.volume name";
    public final static String GTA_COMPLETED_POOL = "completed_successfully.current pool";
    public final static String GTA_COMPLETED_NDMP = "completed_successfully.ndmp flag";
    public final static String GTA_COMPLETED_CMD = "completed_successfully.command";
    public final static String GTA_COMPLETED_SSID = "completed_successfully.ssid";
    public final static String GTA_COMPLETED_FILES = "completed_successfully.files";
    public final static String GTA_COMPLETED_SS_TIME = "completed_successfully.saveset_time";
    public final static String GTA_COMPLETED_CLONEID = "completed_successfully.clone_id";

    // Attributes for failed jobs
    public final static String GTA_FAILED_HOST = "failed.host";
    /**
     * Failed jobs keep Device path, add completion status, and share ssid, files, saveset_time and
     * clone_id with completed jobs; transfer rate appears only among the running-job keys.
     */
    public final static String GTA_FAILED_NAME = "failed.name";
    public final static String GTA_FAILED_LEVEL = "failed.level";
    public final static String GTA_FAILED_START_TIME = "failed.start time";
    public final static String GTA_FAILED_DURATION = "failed.duration";
    public final static String GTA_FAILED_DEVICE = "failed.Device path";
    public final static String GTA_FAILED_SIZE = "failed.size";
    public final static String GTA_FAILED_STATUS = "failed.completion status";
    public final static String GTA_FAILED_MESSAGES = "failed.messages";
    public final static String GTA_FAILED_VOLNAME = "failed.volume name";
    public final static String GTA_FAILED_POOL = "failed.current pool";
    public final static String GTA_FAILED_NDMP = "failed.ndmp flag";
    public final static String GTA_FAILED_CMD = "failed.command";
    public final static String GTA_FAILED_SSID = "failed.ssid";
    public final static String GTA_FAILED_FILES = "failed.files";
    public final static String GTA_FAILED_SS_TIME = "failed.saveset_time";
    public final static String GTA_FAILED_CLONEID = "failed.clone_id";

    // Attributes for bmr jobs
    public final static String GTA_BMR_HOST = "bmr_profiling.host";
    /**
     * BMR profiling has five keys, for host, start time, duration, completion status and messages,
     * and shares the completion status field name with failed jobs.
     */
    public final static String GTA_BMR_START_TIME = "bmr_profiling.start time";
    public final static String GTA_BMR_DURATION = "bmr_profiling.duration";
    public final static String GTA_BMR_STATUS = "bmr_profiling.completion status";
    public final static String GTA_BMR_MESSAGES = "bmr_profiling.messages";

    // the enumerated value should match the definition in
    // server_details.h
    public final static String GTV_META_NW_ACTIVITIES = "nw_activities";
    public final static String GTV_META_GROUP_DETAILS = "group_details";
    public final static String GTV_META_ARCHIVEREQ_DETAILS = "archivereq_details";
    public final static String GTV_META_ARCHIVEREQ_SCHEDULE = "archivereq_schedule";
    public final static String GTV_META_OPSTATUS_DETAILS = "opstatus_details";

    // the enumerated value should match the definition in devices.h
    public final static String GTV_META_NW_DEVICES_LABEL = "nw_devices_label";
    /**
     * The label, mount and library values, and GTV_META_NW_DEVICES_ALL_FOLDERS further down, all
     * begin with nw_devices_.
     */
    public final static String GTV_META_NW_DEVICES_MOUNT = "nw_devices_mount";
    public final static String GTV_META_NW_DEVICES_LIBRARY = "nw_devices_library";

    // the enumerated value should match the definition in jb_ctrl_pan.h
    public final static String GTV_META_LIBRARY_SCSI_P73 = "library_scsi_p73";
    /**
     * Each _p73 value is its plain counterpart with _p73 appended, as with library_scsi and
     * library_scsi_p73; the same holds for the sm and stl library values and for lib_add_volumes,
     * lib_inventory and lib_label.
     */
    public final static String GTV_META_LIBRARY_SM_P73 = "library_sm_p73";
    public final static String GTV_META_LIBRARY_STL_P73 = "library_stl_p73";

    // the enumerated value should match the definition in jb_ctrl_pan.h
    public final static String GTV_META_LIBRARY_SCSI = "library_scsi";
    public final static String GTV_META_LIBRARY_SM = "library_sm";
    public final static String GTV_META_LIBRARY_STL = "library_stl";

    public final static String GTV_META_LIB_ADD_VOLUMES_P73 = "lib_add_volumes_p73";
    public final static String GTV_META_LIB_ADD_VOLUMES = "lib_add_volumes";
    public final static String GTV_META_LIB_REMOVE_VOLUMES = "lib_remove_volumes";

    public final static String GTV_META_LIB_INVENTORY_P73 = "lib_inventory_p73";
    public final static String GTV_META_LIB_INVENTORY = "lib_inventory";

    public final static String GTV_META_LIB_LABEL = "lib_label";
    public final static String GTV_META_LIB_LABEL_P73 = "lib_label_p73";

    // the enumerated value should match the definition in npaths_pan.h
    public final static String GTV_META_ALL_DRIVES = "all_drives";

    // the enumerated value should match the definition in adv_file_ctrl_pan.h
    public final static String GTV_META_NW_DEVICES_ALL_FOLDERS = "nw_devices_all_folders";

    // the enumerated value should match the definition in ddr_ctrl_pan.h
    public final static String GTV_META_NW_DEDUPE_NODES = "nw_dedupe_nodes";

    // the enumerated value should match the definition in vols_ctrl_pan.h
    public final static String GTV_META_NW_MEDIA_DISK_VOLUMES = "nw_media_disk_volumes";
    public final static String GTV_META_NW_MEDIA_TAPE_VOLUMES = "nw_madia_tape_volumes";

    // the enumerated value should match the definition in vol_resource_pan.h
    public final static String GTV_META_NW_MEDIA_VOL_LOCATION = "nw_media_vol_location";
    /**
     * The volume resource values all begin with nw_media_vol_ and end with the property they name:
     * location, mode, flag, recycling, remove, savesets or savesets_status.
     */
    public final static String GTV_META_NW_MEDIA_VOL_MODE = "nw_media_vol_mode";
    public final static String GTV_META_NW_MEDIA_VOL_FLAG = "nw_media_vol_flag";
    public final static String GTV_META_NW_MEDIA_VOL_RECYCLING = "nw_media_vol_recycling";
    public final static String GTV_META_NW_MEDIA_VOL_REMOVE = "nw_media_vol_remove";
    public final static String GTV_META_NW_MEDIA_VOL_SAVESETS = "nw_media_vol_savesets";
    public final static String GTV_META_NW_MEDIA_VOL_SAVESETS_STATUS = "nw_media_vol_savesets_status";

    public final static String GTV_META_NW_SERVER = "nw_server";

    public final static String GTV_META_NW_INDEX = "nw_index";
    public final static String GTV_META_NW_INDEX_SAVESETS = "nw_index_savesets";

    public final static String GTV_META_NW_SAVESET = "nw_saveset";

    public final static String GTV_META_NW_CLONE_VOLUME = "nw_media_clone_volmue";
    /**
     * The saveset and manual clone values share the nw_media_ prefix with the volume values above
     * and are used exactly as written.
     */
    public final static String GTV_META_NW_CLONE_SAVESET = "nw_media_clone_saveset";
    public final static String GTV_META_NW_MANCLONE_JOBS = "nw_media_manclone_jobs";

    // Software admin wizard
    public final static String GTV_SWADMIN_WIZ_META = "software_admin_wizard";
    //Client Wizard Installation
    public final static String GTV_META_CLIENT_WIZARD_META = "client_wizard";

}
