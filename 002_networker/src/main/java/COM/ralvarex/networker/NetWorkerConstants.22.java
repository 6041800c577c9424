package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public static final. Plain string literals are compile-time
 * constants that get copied into each class using them, so editing a value means recompiling those
 * classes too. Several values repeat under different names, for example "SS Consolidation",
 * "Registration", "action" and "Default". Equal strings cannot serve as separate map keys or as
 * separate case labels in one string switch.
 */
public interface NetWorkerConstants {

	/* common values */
	String NSRVAL_DST = "dst";
	String NSRVAL_DST_NT = "dst (NT)";
	String NSRVAL_HIMT = "himt";
	String NSRVAL_QIC_525MB = "qic 525MB";
	String NSRVAL_QIC = "qic";
	String NSRVAL_QIC_13GB = "qic 13GB";
	String NSRVAL_DLT = "dlt";
	String NSRVAL_DLT7000 = "dlt7000";
	String NSRVAL_DLT8000 = "dlt8000";
	String NSRVAL_SDLT = "sdlt";
	String NSRVAL_DLT_20GB = "dlt 20GB";
	/**
	 * Unlike most media type values, these two contain upper case letters and a space. An exact
	 * comparison must keep both.
	 */
	String NSRVAL_LTO_ULTRIUM = "LTO Ultrium";
	String NSRVAL_LTO_ACCELIS = "LTO Accelis";
	String NSRVAL_TZ85 = "tz85";
	String NSRVAL_TZ86 = "tz86";
	String NSRVAL_TZ87 = "tz87";
	String NSRVAL_TZ88 = "tz88";
	String NSRVAL_TZ89 = "tz89";
	String NSRVAL_TZS20 = "tzs20";
	String NSRVAL_TKZ90 = "tkz90";
	String NSRVAL_LOGICAL = "logical";
	String NSRVAL_DTF = "dtf";
	String NSRVAL_RMT = "remote";
	String NSRVAL_SD3 = "SD3";
	String NSRVAL_TK50 = "tk50";
	String NSRVAL_TK70 = "tk70";
	String NSRVAL_OPTICAL = "optical";
	String NSRVAL_VHS = "vhs";

	/* standard logical (autochanger) resource attributes */
	String NSRATTR_LOGICAL_TYPE = "logical type";
	String NSRATTR_LOGICAL_NAME = "logical name";
	String NSRATTR_LOGICAL_FAMILY = "logical family";
	String NSRATTR_CONNECT_PROC_ID = "connection process id";
	String NSRATTR_CONNECT_MESSAGE = "connection message";
	String NSRATTR_CONNECT_STATUS = "connection status";

	/* standard resource attributes */
	String NSRATTR_NAME = "name";
	String NSRATTR_VERSION = "version";

	String NSRATTR_NDMP = "ndmp";
	String NSRATTR_NDMP_ARRAY_NAME = "NDMP array name";
	String NSRATTR_NDMP_BACKUP_TYPE = "NDMP backup type";
	String NSRVAL_NDMP_CMD = "nsrndmp_save";

	String NSRATTR_HARD_SESSION_LIMIT = "hard session limit";

	/* standard device resource attributes */
	String NSRATTR_DESCRIPTION = "description";
	String NSRATTR_PROGRESS = "progress";
	String NSRATTR_VOL = "volume name";
	String NSRVAL_ANY = "any";
	String NSRATTR_WRITE = "write enabled";
	String NSRATTR_ENABLED = "enabled";
	String NSRATTR_READ_ONLY = "read only";
	/**
	 * These values are capitalized. Comparing with equals against "yes" or "true" in lower case
	 * will not match.
	 */
	String NSRVAL_YES = "Yes";
	String NSRVAL_NO = "No";
	String NSRVAL_SERVICE = "Service";
	String RAPVAL_FALSE = "False";
	String RAPVAL_TRUE = "True";

	/* more standard device resource attributes */
	String NSRATTR_MNT_TIMEOUT = "save mount timeout";
	/**
	 * The limits and default are strings, so compare them only after parsing. As strings, "60"
	 * sorts before "9". The default of 30 lies inside the range 1 to 60.
	 */
	String NSRVAL_MNT_TIMEOUT_MIN = "1";
	String NSRVAL_MNT_TIMEOUT_MAX = "60";
	String NSRVAL_MNT_TIMEOUT_DEF = "30";
	String NSRATTR_SAVE_LOCKOUT = "save lockout";
	/**
	 * The default of 0 equals the minimum, so a lockout of zero is within range.
	 */
	String NSRVAL_SAVE_LOCKOUT_MIN = "0";
	String NSRVAL_SAVE_LOCKOUT_MAX = "60";
	String NSRVAL_SAVE_LOCKOUT_DEF = "0";

	/* standard nsr_volumes resource attributes */
	String NSRATTR_DFTCAP = "volume default capacity";
	String NSRATTR_CURCAP = "volume current capacity";
	String NSRATTR_CURVOL = "volume label";
	String NSRATTR_CLOUD_VOL = "cloud volume names";
	String NSRATTR_EXPR = "volume expiration";
	String NSRATTR_VOLTYPE = "volume type";
	String NSRATTR_VOLFAMILY = "volume family";
	String NSRATTR_VOLPOOL = "volume pool";
	String NSRATTR_VOLFLAGS = "volume flags";
	String NSRATTR_VOLOP = "volume operation";
	String NSRATTR_VOLTIME = "volume write time";
	String NSRATTR_VOLOPMSG = "volume message";
	String NSRATTR_VOLERRNUM = "volume error number";
	String NSRATTR_VOLOREC = "volume block size";
	String NSRATTR_ACCESS_COUNT = "accesses";
	String NSRATTR_ACCESS_WEIGHT = "access weight";
	String NSRATTR_CONS_ERR_COUNT = "consecutive errors";
	String NSRATTR_MAX_CONS_ERRS = "max consecutive errors";

	/* misc volume attributes */
	String NSRATTR_VOLID = "volume id";
	String NSRATTR_VOLID_LONG = "long volume id";
	String NSRATTR_OP_ARGS = "operation arg";

	/* device operation values */
	String NSRVAL_UNMNT = I18N.JI18N(2866, "Unmount");
	String NSRVAL_MNT = I18N.JI18N(2867, "Mount");
	String NSRVAL_LD_NO_MNT = I18N.JI18N(37618, "Load Without Mount");
	String NSRVAL_LBL = I18N.JI18N(2868, "Label");
	String NSRVAL_RDLBL = "Verify label";
	String NSRVAL_RDLBLWRTM = "Verify write time";
	String NSRVAL_CHECKMEDIA = "Check Media";
	String NSRVAL_EJECT = "Eject";
	String NSRVAL_LBLUMNT = "Label without mount";
	String NSRVAL_MONITOR = "Monitor device";
	String NSRVAL_RECOVER_SPACE = "Recover space";
	String NSRVAL_CHECK = "Check";

	/* dev ops attributes */
	String NSRATTR_DEVOP = "device operation";
	String NSRATTR_INELIGIBLE = "ineligible";

	/* jukebox attributes */
	String NSRATTR_JBDEV = "jukebox device";
	String NSRATTR_HW_ID = "hardware id";
	String NSRATTR_CLOUD_DATAZONE_ID = "datazone id";
	String NSRATTR_SLOTS_BLANK_VOLUME = "slots containing blank volumes";
	String NSRATTR_SLOT_ERROR = "slot error";
	String NSRATTR_AUTO_MEDIA = "auto media management";
	String NSRATTR_UNLABELED = "unlabeled volume loaded";

	/* tape drive attributes */
	String NSRATTR_DATE_LAST_CLEANED = "date last cleaned";
	String NSRATTR_CLEANING_INTERVAL = "cleaning interval";
	String NSRATTR_CLEANING_REQUIRED = "cleaning required";
	String NSRATTR_DEVICE_MINOR_MODE = "minor mode";

	/* nsr_groups resource attributes */
	String NSRTYPE_GROUP = "NSR group";
	String NSRVAL_DEF_GROUP = "Default";
	String NSRATTR_STOPNOW = "stop now";
	String NSRATTR_STARTTIME = "start time";
	String NSRATTR_ENDTIME = "end time";
	String NSRATTR_LASTSTART = "last start";
	String NSRATTR_LASTEND = "last end";
	String NSRATTR_INTERVAL = "interval";
	/**
	 * Times are written as hours and minutes separated by a colon. The interval of 24:00 and the
	 * restart window of 12:00 use the same format as the 21:00 start time.
	 */
	String NSRVAL_DEF_TIME = "21:00";
	String NSRVAL_DEF_INTERVAL = "24:00";
	String NSRVAL_DEF_RESTART_WINDOW = "12:00";
	String NSRATTR_FORCE_INCR = "force incremental";
	String NSRATTR_RETRIES = "client retries";
	String NSRATTR_CLONES = "clones";
	String NSRATTR_CLONEPOOL = "clone pool";
	String NSRATTR_SNAPPOOL = "Snapshot Pool";
	String NSRATTR_SNAP_POLICY = "Snapshot Policy";
	String NSRATTR_SNAP = "snapshot";
	/**
	 * The leading asterisk is part of the attribute name and must be included when looking it up.
	 */
	String NSRATTR_SNAPID = "*snapid";
	String NSRATTR_RESTART_WINDOW = "restart window";
	String NSRATTR_MBS = "Parallel save streams per save set";
	String NSRATTR_OPTIONS = "options";
	String NSROPT_NOSAVE = "No save";
	String NSROPT_QUIET = "Quiet";
	String NSROPT_VERBOSE = "Verbose";
	String NSROPT_ESTIMATE = "Estimate";
	String NSROPT_INDEX = "No index save";
	String NSROPT_MONITOR = "No Monitor";
	String NSROPT_PREVIEW = "Preview";
	String NSROPT_RESTART = "Restartable";
	String NSROPT_MANUAL = "Manual restart";
	String NSROPT_SSCFULL = "Revert to full when synthetic full fails";
	String NSROPT_SSCREMOVE1 = "Remove level 1 on SSC";
	String NSROPT_INDEXONLY = "Index only";
	String NSROPT_VERIFY_SFULL = "Verify synthetic full";

	String NSRATTR_PRINTER = "printer";

	/* nsr_schedule resource attributes */
	String NSRATTR_SCHEDTIME = "schedule time";
	String NSRATTR_SCHED = "schedule";
	String NSRATTR_SCHED_BACKUP = "scheduled backup";

	/* nsr_operation resource attributes */
	String NSRATTR_INACTIVE_TO = "inactivity timeout";
	String NSRATTR_WORKLIST = "work list";
	String NSRATTR_INTERLOCK = "interlock";
	String NSRATTR_COMPLETION = "completion";
	String NSRATTR_BACKUPCMD = "backup command";
	String NSRATTR_RCMDUSER_OLD = "rcmd user";
	String NSRATTR_RCMDUSER = "remote user";
	String NSRATTR_EXECPATH = "executable path";
	String NSRATTR_AUTOSTART = "autostart";
	String NSRATTR_AUTORESTART = "autorestart";

	String NSRVAL_ENABLED = "Enabled";
	String NSRVAL_DISABLED = "Disabled";
	String NSRVAL_STARTNOW = "Start now";
	String NSRVAL_START_LATER = "Start later";
	String NSRVAL_RESTARTNOW = "Restart now";
	/**
	 * Lower case, unlike the group option NSROPT_PREVIEW, "Preview". Matching with equals keeps
	 * them distinct.
	 */
	String NSRVAL_PREVIEW = "preview";

	String NSRATTR_SSC_GROUP = "SS Consolidation";
	String NSRVAL_DEF_SSC_GROUP = "No";

	String NSRVAL_IDLE = "idle";
	String NSRVAL_RUNNING = "running";
	String NSRVAL_CLONING = "cloning";
	String NSRVAL_CONSOLIDATE = "consolidate";
	String NSRVAL_PROBING = "probing";

	/* misc group/scheduling attributes */
	String NSRATTR_PROBING_BASED = "probe based group";
	String NSRATTR_COMMAND = "command";

	/* NSR probe types */
	String NSRTYPE_PROBE = "NSR probe";

	/* nsr_rule resource attributes */
	String NSRTYPE_RULE = "NSR Rule";
	String NSRTYPE_SAVEDATE = "NSR save date";
	String NSRATTR_PATH = "path";
	String NSRATTR_LEVEL = "level";
	String NSRATTR_DATE = "date";
	String NSRATTR_ASOF = "modified since";

	String NSRATTR_CLASS = "class";

	/* nsr_notification resource attributes */
	String NSRTYPE_NOTIFICATION = "NSR notification";

	String NSRATTR_EVENT = "event";
	String NSRATTR_PRIORITY = "priority";
	String NSRATTR_ACTION = "action";

	String NSRVAL_DEFAULT = "default";
	String NSRVAL_MEDIA = "Media";
	String NSRVAL_SAVEGROUP = "Savegroup";
	String NSRVAL_INDEX = "Index";
	String NSRVAL_SERVER = "Server";
	String NSRVAL_REGISTRATION = "Registration";

	String NSRVAL_DEVICE_CLEAN = "Device cleaned";
	String NSRVAL_DEVICE_CLEAN_REQ = "Device cleaning required";
	String NSRVAL_CLEAN_CART_REQ = "Cleaning cartridge required";
	String NSRVAL_CLEAN_CART_EXP = "Cleaning cartridge expired";

	String NSRVAL_DELETE_MEDIA = "Deleted media";

	String NSRVAL_WRITE_COMPLETE = "Write completion";
	String NSRVAL_TAPE_REQUEST1 = "Tape mount request 1";
	String NSRVAL_TAPE_REQUEST2 = "Tape mount request 2";
	String NSRVAL_TAPE_REQUEST3 = "Tape mount request 3";
	String NSRVAL_INDEX_SIZE = "Index size";
	String NSRVAL_COMPLETION = "Savegroup completion";
	String NSRVAL_BOOTSTRAP = "Bootstrap";
	String NSRVAL_EVENTDEF = "Log default";
	/**
	 * Same string as NSRVAL_REGISTRATION, so the two are interchangeable in comparisons.
	 */
	String NSRVAL_REGINFO = "Registration";
	String NSRVAL_DEVICE_DISABLED = "Device Disabled";
	String NSRVAL_SNMP = "SNMP notification request";

	/* nsr_schedule resource values */
	String NSRTYPE_SCHEDULE = "NSR schedule";
	String NSRVAL_DEF_SCHEDULE = "Default";
	String NSRVAL_FOF_SCHEDULE = "Full on 1st of Month";
	String NSRVAL_FEF_SCHEDULE = "Full Every Friday";
	String NSRVAL_QUARTERLY_SCHEDULE = "Quarterly";
	String NSRVAL_FOFF_SCHEDULE = "Full on 1st Friday of Month";

	// schedules for synthetic full backups....
	String NSRVAL_SFOF_SCHEDULE = "Consolidate on 1st of Month";
	String NSRVAL_SFEF_SCHEDULE = "Consolidate Every Friday";
	String NSRVAL_SFOFF_SCHEDULE = "Consolidate 1st Friday of Month";
	String NSRVAL_SQUARTERLY_SCHEDULE = "Consolidate Quarterly";

	// schedules for SSC backups....
	String NSRVAL_SSCWI_SCHEDULE = "SSC Weekly Incremental";
	String NSRVAL_SSCWC_SCHEDULE = "SSC Weekly Consolidation";
	String NSRVAL_SSCMI_SCHEDULE = "SSC Monthly Incremental";
	String NSRVAL_SSCMC_SCHEDULE = "SSC Monthly Consolidation";
	String NSRVAL_SSCQI_SCHEDULE = "SSC Quarterly Incremental";
	String NSRVAL_SSCQC_SCHEDULE = "SSC Quarterly Consolidation";

	/* nsr_period resource values */
	String NSRATTR_PERIOD = "period";
	String NSRVAL_WEEK = "Week";
	String NSRVAL_MONTH = "Month";
	/**
	 * Same string as NSRATTR_ACTION, "action", so both names refer to one attribute key.
	 */
	String NSRATTR_ACTION_LIST = "action";
	/**
	 * Same string as NSRVAL_DEF_GROUP and NSRVAL_DEF_SCHEDULE, "Default".
	 */
	String NSRVAL_WEEK_SCHEDULE = "Default";
	/**
	 * Same string as NSRVAL_WEEK and NSRVAL_DEF_POLICY_W, "Week".
	 */
	String NSRVAL_WEEK_PERIOD = "Week";
	/**
	 * Seven space-separated levels, one "full" followed by six "incr". The count of seven matches
	 * the seven days of the Week period used with it.
	 */
	String NSRVAL_WEEK_ACTION = "full incr incr incr incr incr incr";
	String NSRATTR_OVERRIDE = "override";

	String NSRATTR_KEEP = "keep period";
	String NSRVAL_DEF_KEEP = "2";

	/* nsr_client resource attributes */
	String NSRTYPE_CLIENT = "NSR client";
	String NSRATTR_ACCESS_OLD = "recover access";
	String NSRATTR_ACCESS = "remote access";
	String NSRATTR_GROUP = "group";
	String NSRATTR_PROTECTION_GROUP_LIST = "protection group list";
	String NSRATTR_SET = "save set";
	String NSRVAL_ALL = "All";
	/**
	 * A numeric default held as a string, like the other defaults in this file.
	 */
	String NSRVAL_DEF_PRIORITY = "500";
	String NSRATTR_SERVER = "server";
	String NSRATTR_INDEX_PATH = "index path";
	String NSRATTR_SHORT_NAME = "short name";
	String NSRATTR_ALIASES = "aliases";
	String NSRATTR_SERVER_IF = "server network interface";
	String NSRATTR_OWNER = "owner notification";
	String NSRATTR_ARCHIVE_SVCS = "archive services";
	String NSRATTR_MACHINE = "machine type";
	String NSRATTR_BACKUP_METHOD = "backup method";
	String NSRATTR_APPLICATION_INFO = "application information";
	String NSRATTR_NDMP_VENDOR_INFO = "ndmp vendor information";
	String NSRATTR_COMMENT = "comment";
	String NSRATTR_CL_TAG = "tag";
	String NSRVAL_ALL_CLIENTS = "all-clients";
	String NSRATTR_BACKUP_CONFIG = "backup config";
	String NSRATTR_SAVE_OPERATIONS = "Save operations";
	String NSRATTR_DFA = "Client direct";

	String NSRATTR_BACKUP_TARGET_DISKS = "backup target disks";

	// attributes used for individual schedule's activity type
	String NSRATTR_SCHEDULE_ACTIVITY_TYPE = "activity type";

	String NSRATTR_STORAGE_NODES = "storage nodes";

	String NSRATTR_CLONE_SNODES = "clone storage nodes";

	String NSRATTR_RECOVER_SNODES = "recover storage nodes";

	String NSRATTR_BMR = "BMR";
	String NSRATTR_DEDUP_BACKUP = "De-duplication backup";
	String NSRATTR_DEDUP_NODE = "De-duplication node";
	String NSRATTR_DIRECTFILE_ACCESS = "Direct access";
	String NSRATTR_CHECKPOINT_RESTART = "Checkpoint enabled";
	String NSRATTR_CHECKPOINT_INTERVAL = "Checkpoint granularity";
	String NSRVAL_CR_DIR = "Directory";
	String NSRVAL_CR_FILE = "File";
	String NSRATTR_LOOKUP_INDEX_REN_DIR = "Backup renamed directories";

	String NSRATTR_CLIENT_DETERMINES_LEVEL = "Client determines level";

	// the storage node to process this client with
	String NSRATTR_STORAGE_NODE_ONE = "storage node";

	/* client system attributes */
	String NSRATTR_CL_OSTYPE = "client OS type";
	String NSRATTR_CL_NWVERSION = "NetWorker version";
	String NSRATTR_CL_CPUS = "CPUs";

	/* client attributes used by licensing */
	String NSRATTR_CL_ENABLER_INUSE = "enabler in use";
	String NSRATTR_CL_APPL = "licensed client applications";

	/**
	 * Despite the name, this is an empty string and not a null reference. A null check does not
	 * detect it, but isEmpty() does.
	 */
	String NSRVAL_DEFAULT_NULL = "";
	String NSRVAL_CPUS_DEFAULT = "1";
	String NSRVAL_CPUS_CLUSTER = "0";

	/**
	 * Same string as NSRATTR_SSC_GROUP, and its default, "No", matches NSRVAL_DEF_SSC_GROUP. The
	 * client and group attributes therefore share one name and one default value.
	 */
	String NSRATTR_SSC_CLIENT = "SS Consolidation";
	String NSRVAL_DEF_SSC_CLIENT = "No";

	String NSRVAL_PASSIVE_TCP = "Passive TCP";
	String NSRVAL_PASSIVE_SPX = "Passive SPX";
	String NSRVAL_ACTIVE_TCP = "Active TCP";
	String NSRVAL_ACTIVE_SPX = "Active SPX";

	/* nsr_client_description resource attributes */
	String NSRTYPE_CLIENT_DESCRIPTION = "NSR client description";
	String NSRATTR_POOLS = "pools supported";
	String NSRATTR_SSCUTOFF = "SS cutoff size";

	/* nsr_license resource attributes */
	String NSRTYPE_LICENSE = "NSR license";
	String NSRATTR_HOSTID = "host id";
	String NSRATTR_EXPIRES = "expiration date";
	String NSRATTR_AUTHCODE = "auth code";
	String NSRATTR_LICENSE_TYPE = "license type";
	String NSRATTR_CHECKSUM = "checksum";
	String NSRVAL_EVALSNO = "none";

	/* nsr_policy resource attribute */
	String NSRTYPE_POLICY = "NSR policy";
	/**
	 * Holds the same string as NSRTYPE_POLICY, "NSR policy", so changing the type name also
	 * changes this attribute name.
	 */
	String NSRATTR_POLICY = NSRTYPE_POLICY;

	String NSRATTR_INDEX_OP = "index operation";
	String NSRATTR_INDEX_SAVESET = "index save set";
	String NSRATTR_INDEX_PROG = "index progress";
	String NSRATTR_INDEX_MSG = "index message";
	String NSRATTR_INDEX_TIME = "index operation start";

	String NSRVAL_DEF_POLICY_DAY = "Day";
	String NSRVAL_DEF_11DAYALL = "1-1-Day-All";
	String NSRVAL_DEF_SRVRLESS = "RolloverOnly";
	String NSRATTR_WIN_BMR = "WIN_BMR";

	String NSRVAL_MINUTES = "Minutes";
	String NSRVAL_HOURS = "Hours";
	String NSRVAL_DAYS = "Days";
	String NSRVAL_WEEKS = "Weeks";
	String NSRVAL_MONTHS = "Months";
	String NSRVAL_YEARS = "Years";

	String NSRVAL_DEF_POLICY_MIN = "Ten minutes";
	String NSRVAL_DEF_POLICY_W = "Week";
	String NSRVAL_DEF_POLICY_M = "Month";
	String NSRVAL_DEF_POLICY_Q = "Quarter";
	String NSRVAL_DEF_POLICY_Y = "Year";
	String NSRVAL_DEF_POLICY_D = "Decade";

	/**
	 * Each named default policy is a unit below times a multiplier from the matching _M constant.
	 * For example, Quarter is 3 Months, Decade is 10 Years and "Ten minutes" is 10 Minutes.
	 * Quarter and Decade reuse the Months and Years units, so changing a unit constant changes
	 * more than one policy.
	 */
	String NSRVAL_DEF_POLICY_MIN_U = NSRVAL_MINUTES;
	String NSRVAL_DEF_POLICY_W_U = NSRVAL_WEEKS;
	String NSRVAL_DEF_POLICY_M_U = NSRVAL_MONTHS;
	String NSRVAL_DEF_POLICY_Q_U = NSRVAL_MONTHS;
	String NSRVAL_DEF_POLICY_Y_U = NSRVAL_YEARS;
	String NSRVAL_DEF_POLICY_D_U = NSRVAL_YEARS;

	/**
	 * The multipliers are decimal strings and must be parsed before any arithmetic.
	 */
	String NSRVAL_DEF_POLICY_MIN_M = "10";
	String NSRVAL_DEF_POLICY_W_M = "1";
	String NSRVAL_DEF_POLICY_M_M = "1";
	String NSRVAL_DEF_POLICY_Q_M = "3";
	String NSRVAL_DEF_POLICY_Y_M = "1";
	String NSRVAL_DEF_POLICY_D_M = "10";

	/* nsr_browsepolicy and nsr_retentionpolicy resource attributes */
	String NSRATTR_NUM_PERIODS = "number of periods";
	String NSRVAL_DEF_PERIOD = "Weeks";
	/**
	 * With the default unit of Weeks, this gives 14 weeks, which is 98 days.
	 */
	String NSRVAL_DEF_NUM_PERIODS = "14";
	String NSRATTR_INDEX_POLICY = "browse policy";
	String NSRATTR_MEDIA_POLICY = "retention policy";

	/* nsr_index resource attributes */
	String NSRVAL_IN_SIZE = "index size (KB)";
	String NSRVAL_IN_USED = "amount used (KB)";
	String NSRVAL_IN_ENTRIES = "entries";

	/* index operation status */
	String NSRVAL_INDEX_IDLE = "Idle";
	String NSRVAL_INDEX_COMPRESS = "Reclaiming space";
	String NSRVAL_INDEX_CHECK = "Cross-checking";
	String NSRVAL_INDEX_PURGE = "Purging the oldest cycle";
	String NSRVAL_INDEX_MANAGING = "Routine index management";
	String NSRVAL_INDEX_SAVING = "Saving to index";
	String NSRVAL_INDEX_RECOVER = "Recovering index";

	/* nsr_mmop attributes */
	String NSRATTR_MM_OP = "mm operation";
	String NSRATTR_MM_ID = "mm operation id";
	String NSRATTR_MM_VALUE = "mm operation value";
	String NSRATTR_MM_MSG = "mm op message";

	/**
	 * Declared long rather than int. The longest mm operation value below is "Specify volume
	 * location" at 23 characters, which is under 28.
	 */
	long NSRVAL_MM_OP_STRSZ = 28;

	String NSRVAL_MM_PURGE_VOL = "Purge volume";
	String NSRVAL_MM_PURGE_SS = "Purge save set";
	String NSRVAL_MM_DEL_VOL = "Delete volume";
	String NSRVAL_MM_DEL_SS = "Delete save set";
	String NSRVAL_MM_MARK_SS = "Mark save set";
	String NSRVAL_MM_MARK_VOL = "Mark volume";
	String NSRVAL_MM_UNMARK_SS = "Unmark save set";
	String NSRVAL_MM_UNMARK_VOL = "Unmark volume";

	String NSRVAL_MM_LOCATION = "Specify volume location";
	String NSRVAL_MM_VOLFLAGS = "Specify volume flags";
	String NSRVAL_MM_SSFLAGS = "Specify save set flags";

	String NSRATTR_NSRMON = "nsrmon info";

	String NSRATTR_MMDCOUNT = "nsrmmd count";
	String MMDCOUNT_SEP = ":"; // field separator

	String NSRATTR_MAX_MMDS_PER_DEVICE = "max nsrmmd count";

	String NSRATTR_MMDPOLL_INT = "nsrmmd polling interval";
	/**
	 * The default polling value of 3 is above the minimum of 1. Both are strings and must be
	 * parsed before comparing.
	 */
	String NSRVAL_MMDPOLL_DEF = "3";
	String NSRVAL_MMDPOLL_MIN = "1";
}
