/*
 * Defines string constants for resource type names, attribute names, and allowed or default
 * attribute values, grouped by topic, plus one long and a few values that a method call computes
 * at load time. Classes pick the names up by implementing the interface or by a qualified
 * reference, and every field is implicitly public, static and final. The plain literals are
 * compile-time constants, so the compiler copies them into each class that uses them, and a
 * changed value only takes effect in classes recompiled afterwards. Several names share one value,
 * so equals() cannot tell those names apart.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * If a class implements this and another interface that declares a field of the same simple name,
 * an unqualified use of that name fails to compile as ambiguous, so new names should stay
 * distinct.
 */
public interface NetWorkerConstants
{

    String NSRVAL_DST_NT = "dst (NT)";
    
    String NSRVAL_HIMT = "himt";
    String NSRVAL_QIC_525MB = "qic 525MB";
    /**
     * Device type values are matched as whole, case-sensitive strings: "qic", "qic 525MB" and "qic
     * 13GB" are three separate values, and a startsWith("qic") test would accept all three; the
     * same holds for "dlt", "dlt7000", "dlt8000" and "dlt 20GB".
     */
    String NSRVAL_QIC = "qic";
    String NSRVAL_QIC_13GB = "qic 13GB";
    String NSRVAL_DLT = "dlt";
    String NSRVAL_DLT7000 = "dlt7000";
    String NSRVAL_DLT8000 = "dlt8000";
    String NSRVAL_SDLT = "sdlt";
    String NSRVAL_DLT_20GB = "dlt 20GB";
    /**
     * Unlike most values in this group, this value and the next mix upper and lower case, so
     * equalsIgnoreCase and equals give different answers against user input.
     */
    String NSRVAL_LTO_ULTRIUM = "LTO Ultrium";

    String NSRVAL_LTO_ACCELIS = "LTO Accelis";
    String NSRVAL_TZ85  = "tz85";
    String NSRVAL_TZ86  = "tz86";
    String NSRVAL_TZ87  = "tz87";
    String NSRVAL_TZ88  = "tz88";
    String NSRVAL_TZ89  = "tz89";
    String NSRVAL_TZS20 = "tzs20";
    String NSRVAL_TKZ90 = "tkz90";
    
    String NSRVAL_LOGICAL = "logical";

    String NSRVAL_RMT  = "remote";
    String NSRVAL_SD3  = "SD3";
    String NSRVAL_TK50 = "tk50";
    String NSRVAL_TK70 = "tk70";
    String NSRVAL_OPTICAL = "optical";
    String NSRVAL_VHS     = "vhs";

    String NSRATTR_LOGICAL_TYPE = "logical type";
    String NSRATTR_LOGICAL_NAME = "logical name";
    String NSRATTR_LOGICAL_FAMILY = "logical family";

    // used for connection process
    String NSRATTR_CONNECT_PROC_ID = "connection process id";
    String NSRATTR_CONNECT_MESSAGE = "connection message";
    String NSRATTR_CONNECT_STATUS = "connection status";

    // common device attributes.
    String NSRATTR_NAME = "name";
    String NSRATTR_VERSION = "version";
    String NSRATTR_NDMP = "ndmp";

    /**
     * This is a value rather than an attribute name, so it belongs with the NSRVAL_ strings, not
     * the NSRATTR_ keys around it.
     */
    String NSRVAL_NDMP_CMD = "nsrndmp_save";
    String NSRATTR_HARD_SESSION_LIMIT="hard session limit";

    String NSRATTR_DESCRIPTION = "description";
    String NSRATTR_PROGRESS = "progress";


    // volume attributes
    String NSRATTR_VOL = "volume name";
    String NSRVAL_ANY = "any";

    String NSRATTR_WRITE = "write enabled";
    String NSRATTR_ENABLED = "enabled";
    String NSRATTR_READ_ONLY = "read only";

    /**
     * These two pairs are distinct strings, so "Yes".equals(RAPVAL_TRUE) is false, and each
     * comparison must use the pair that the attribute actually holds.
     */
    String NSRVAL_YES = "Yes";
    String NSRVAL_NO = "No";
    String NSRVAL_SERVICE = "Service";
    String RAPVAL_FALSE = "False";
    String RAPVAL_TRUE = "True";
    
    //NSR Server Configuration Attribute
    String NSRATTR_MNT_TIMEOUT = "save mount timeout";
    /**
     * Bounds and default are text, so compare them only after Integer.parseInt: "30" parses to 30,
     * inside 1..60, but as text "9".compareTo("60") is positive, which would place 9 above the
     * maximum.
     */
    String NSRVAL_MNT_TIMEOUT_MIN = "1"; // min = 1, max = 60
    String NSRVAL_MNT_TIMEOUT_MAX = "60";
    String NSRVAL_MNT_TIMEOUT_DEF = "30";
            
    String NSRATTR_SAVE_LOCKOUT = "save lockout";
    /**
     * The default "0" equals the minimum, so a range check must be inclusive at the low end to
     * accept the default.
     */
    String NSRVAL_SAVE_LOCKOUT_MIN = "0";
    String NSRVAL_SAVE_LOCKOUT_MAX = "60";
    String NSRVAL_SAVE_LOCKOUT_DEF = "0";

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
    /**
     * The constant name and its text differ, and only the text is compared, so callers get "volume
     * block size" whatever the name suggests.
     */
    String NSRATTR_VOLOREC = "volume block size";
    String NSRATTR_ACCESS_COUNT = "accesses";
    String NSRATTR_ACCESS_WEIGHT = "access weight";
    String NSRATTR_CONS_ERR_COUNT = "consecutive errors";
    String NSRATTR_MAX_CONS_ERRS = "max consecutive errors";

    String NSRATTR_VOLID = "volume id";
    String NSRATTR_OP_ARGS = "operation arg";


    // volume operations
    String NSRVAL_UNMNT = I18N.JI18N(2866, "Unmount" );
    String NSRVAL_MNT = I18N.JI18N(2867, "Mount" );
    /**
     * Writing public static final on an interface field changes nothing, because every interface
     * field already has those modifiers.
     */
    public static final String NSRVAL_LD_NO_MNT = I18N.JI18N( 37618, "Load Without Mount" );
    String NSRVAL_LBL = I18N.JI18N( 2868, "Label" );
    /**
     * From here on, the operation names are plain literals again, so only the four values above
     * depend on the JI18N call.
     */
    String NSRVAL_RDLBL = "Verify label"; 
    String NSRVAL_RDLBLWRTM = "Verify write time";
    String NSRVAL_CHECKMEDIA = "Check Media";
    String NSRVAL_EJECT = "Eject";
    String NSRVAL_LBLUMNT = "Label without mount";
    String NSRVAL_MONITOR = "Monitor device";
    String NSRVAL_RECOVER_SPACE = "Recover space";
    String NSRVAL_CHECK = "Check";
    String NSRATTR_DEVOP = "device operation";

    // device attributes
    String NSRATTR_INELIGIBLE = "ineligible";
    String NSRATTR_JBDEV = "jukebox device";
    String NSRATTR_HW_ID = "hardware id";
    String NSRATTR_CLOUD_DATAZONE_ID = "datazone id";
    String NSRATTR_SLOTS_BLANK_VOLUME = "slots containing blank volumes";
    String NSRATTR_SLOT_ERROR = "slot error";
    String NSRATTR_AUTO_MEDIA = "auto media management";
    String NSRATTR_UNLABELED = "unlabeled volume loaded";
    String NSRATTR_DATE_LAST_CLEANED = "date last cleaned";
    String NSRATTR_CLEANING_INTERVAL = "cleaning interval";
    String NSRATTR_CLEANING_REQUIRED = "cleaning required";

    String NSRATTR_DEVICE_MINOR_MODE = "minor mode";

    // groups
    String NSRTYPE_GROUP = "NSR group";
    /**
     * The same text "Default" is also used by NSRVAL_DEF_SCHEDULE and NSRVAL_WEEK_SCHEDULE, so
     * equals() on the value cannot tell which of the three was meant.
     */
    String NSRVAL_DEF_GROUP = "Default";
    String NSRATTR_STOPNOW = "stop now";
    String NSRATTR_STARTTIME = "start time";
    String NSRATTR_ENDTIME = "end time";
    String NSRATTR_LASTSTART = "last start";
    String NSRATTR_LASTEND = "last end";
    String NSRATTR_INTERVAL = "interval";
    /**
     * Both defaults are hours:minutes text; "24:00" is a valid string here even though it is not a
     * clock time of day.
     */
    String NSRVAL_DEF_TIME = "21:00";
    String NSRVAL_DEF_INTERVAL = "24:00";

    String NSRATTR_FORCE_INCR ="force incremental";

    String NSRATTR_RETRIES = "client retries";
    String NSRATTR_CLONES = "clones";
    String NSRATTR_CLONEPOOL = "clone pool";

    String NSRATTR_OPTIONS = "options";

    String NSROPT_NOSAVE = "No save";
    String NSROPT_QUIET = "Quiet";
    String NSROPT_VERBOSE = "Verbose";
    String NSROPT_ESTIMATE = "Estimate";
    String NSROPT_INDEX = "No index save";
    String NSROPT_MONITOR = "No Monitor";
    /**
     * NSROPT_PREVIEW is "Preview" while NSRVAL_PREVIEW further down is "preview", so an exact
     * comparison keeps the two apart.
     */
    String NSROPT_PREVIEW = "Preview";
    String NSROPT_RESTART = "Restartable";
    // SSC options
    String NSROPT_MANUAL  = "Manual restart";
    String NSROPT_SSCFULL = "Revert to full when SSC fails";
    String NSROPT_SSCREMOVE1 = "Remove level 1 on SSC";
    
    String NSRATTR_PRINTER = "printer";
    String NSRATTR_SCHEDTIME = "schedule time";
    String NSRATTR_SCHED = "schedule";
    String NSRATTR_SCHED_BACKUP = "scheduled backup";

    String NSRATTR_INACTIVE_TO = "inactivity timeout";
    
    String NSRATTR_WORKLIST = "work list";

    String NSRATTR_INTERLOCK = "interlock";
    String NSRATTR_COMPLETION = "completion";

    String NSRATTR_BACKUPCMD = "backup command";

    /**
     * The _OLD name and its newer counterpart hold different strings, so a lookup by one never
     * finds an attribute stored under the other; the same goes for the two access names under
     * client.
     */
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
    String NSRVAL_PREVIEW = "preview";

    // consolidation group
    String NSRATTR_SSC_GROUP = "SS Consolidation";
    String NSRVAL_DEF_SSC_GROUP = "No";
    String NSRVAL_IDLE = "idle";
    String NSRVAL_RUNNING = "running";
    String NSRVAL_CLONING = "cloning";
    String NSRVAL_CONSOLIDATE = "consolidate";
    String NSRVAL_PROBING = "probing";

    // Client Save Sets
    String NSRATTR_COMMAND="command";

    // save dates
    String NSRTYPE_SAVEDATE = "NSR save date";
    String NSRATTR_PATH = "path";
    String NSRATTR_LEVEL = "level";
    String NSRATTR_DATE = "date";
    String NSRATTR_ASOF = "modified since";

    // notifications
    String NSRATTR_CLASS = "class";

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
     * This holds the same text as NSRVAL_REGISTRATION, so the two names are interchangeable in
     * comparisons.
     */
    String NSRVAL_REGINFO = "Registration";
    String NSRVAL_DEVICE_DISABLED = "Device Disabled";
    String NSRVAL_SNMP = "SNMP notification request";

    // schedules
    String NSRTYPE_SCHEDULE = "NSR schedule";
    String NSRVAL_DEF_SCHEDULE = "Default";
    String NSRVAL_FOF_SCHEDULE = "Full on 1st of Month";
    String NSRVAL_FEF_SCHEDULE = "Full Every Friday";
    String NSRVAL_QUARTERLY_SCHEDULE = "Quarterly";
    String NSRVAL_FOFF_SCHEDULE = "Full on 1st Friday of Month";

    // SSC schedules
    String NSRVAL_SFOF_SCHEDULE = "Consolidate on 1st of Month";
    String NSRVAL_SFEF_SCHEDULE = "Consolidate Every Friday";
    String NSRVAL_SFOFF_SCHEDULE = "Consolidate 1st Friday of Month"; 
    String NSRVAL_SQUARTERLY_SCHEDULE = "Consolidate Quarterly";
    String NSRVAL_SSCWI_SCHEDULE = "SSC Weekly Incremental";
    String NSRVAL_SSCWC_SCHEDULE = "SSC Weekly Consolidation";
    String NSRVAL_SSCMI_SCHEDULE = "SSC Monthly Incremental";
    String NSRVAL_SSCMC_SCHEDULE = "SSC Monthly Consolidation";
    String NSRVAL_SSCQI_SCHEDULE = "SSC Quarterly Incremental";
    String NSRVAL_SSCQC_SCHEDULE = "SSC Quarterly Consolidation";

    String NSRATTR_PERIOD = "period";
    String NSRVAL_WEEK = "Week";
    String NSRVAL_MONTH = "Month";

    /**
     * This equals NSRATTR_ACTION, so both names refer to the same "action" attribute key.
     */
    String NSRATTR_ACTION_LIST = "action";
    String NSRVAL_WEEK_SCHEDULE = "Default";
    String NSRVAL_WEEK_PERIOD = "Week";
    /**
     * The value has seven space-separated tokens, one "full" followed by six "incr"; splitting on
     * a space gives an array of length 7.
     */
    String NSRVAL_WEEK_ACTION = "full incr incr incr incr incr incr";

    String NSRATTR_OVERRIDE = "override";

    // browse / retention policies
    String NSRATTR_KEEP= "keep period";
    /**
     * The keep period default is the text "2", not a number, so callers parse it before
     * arithmetic.
     */
    String NSRVAL_DEF_KEEP= "2";

    // client
    String NSRTYPE_CLIENT = "NSR client";
    String NSRATTR_ACCESS_OLD = "recover access";
    String NSRATTR_ACCESS = "remote access";
    String NSRATTR_GROUP = "group";
    String NSRATTR_SET = "save set";
    String NSRVAL_ALL = "All";
    String NSRVAL_DEF_PRIORITY = "500";

    /**
     * As with the other explicitly modified fields, these modifiers repeat what the interface
     * already implies.
     */
    public static final  String NSRATTR_SERVER = "server";
    
    public static final  String NSRATTR_INDEX_PATH = "index path";

    // client attributes
    String NSRATTR_SHORT_NAME = "short name";
    String NSRATTR_ALIASES = "aliases";
    String NSRATTR_SERVER_IF = "server network interface";
    String NSRATTR_OWNER = "owner notification";
    String NSRATTR_ARCHIVE_SVCS = "archive services";
    String NSRATTR_MACHINE = "machine type";
    String NSRATTR_BACKUP_METHOD = "backup method";
    String NSRATTR_APPLICATION_INFO = "application information";
    String NSRATTR_COMMENT = "comment";
    String NSRATTR_BACKUP_CONFIG = "backup config";
    String NSRATTR_SAVE_OPERATIONS = "Save operations";
    String NSRATTR_STORAGE_NODES = "storage nodes";
    String NSRATTR_CLONE_SNODES = "clone storage nodes";
    String NSRATTR_RECOVER_SNODES = "recover storage nodes";
    String NSRATTR_BMR = "BMR";
	public static final String NSRATTR_DEDUP_BACKUP = "De-duplication backup";  
	public static final String NSRATTR_DEDUP_NODE = "De-duplication node"; 
	
    // direct file access for a client
    public static final String NSRATTR_DIRECTFILE_ACCESS = "Direct access";

    public static final String NSRATTR_CHECKPOINT_RESTART = "Checkpoint enabled";
    public static final String NSRATTR_CHECKPOINT_INTERVAL = "Checkpoint granularity";
    public static final String NSRATTR_STORAGE_NODE_ONE= "storage node";
    
    String NSRATTR_CL_OSTYPE = "client OS type";
    String NSRATTR_CL_NWVERSION = "NetWorker version";
    String NSRATTR_CL_CPUS="CPUs";
    String NSRATTR_CL_ENABLER_INUSE = "enabler in use";
    String NSRATTR_CL_APPL = "licensed client applications";

    String NSRVAL_DEFAULT_NULL="";
    String NSRVAL_CPUS_DEFAULT="1";
    /**
     * Two distinct CPU defaults: "1" in general and "0" under the CLUSTER name, so code choosing
     * between them must pick by that case.
     */
    String NSRVAL_CPUS_CLUSTER="0";

    String NSRATTR_SSC_CLIENT = "SS Consolidation";
    String NSRVAL_DEF_SSC_CLIENT = "No";

    String NSRVAL_PASSIVE_TCP = "Passive TCP";
    String NSRVAL_PASSIVE_SPX = "Passive SPX";
    String NSRVAL_ACTIVE_TCP = "Active TCP";
    String NSRVAL_ACTIVE_SPX = "Active SPX";

    String NSRTYPE_CLIENT_DESCRIPTION = "NSR client description";

    String NSRATTR_POOLS = "pools supported";

    String NSRATTR_SSCUTOFF = "SS cutoff size";

    // licenses
    String NSRTYPE_LICENSE = "NSR license";
    String NSRATTR_HOSTID = "host id";
    String NSRATTR_EXPIRES = "expiration date";
    String NSRATTR_AUTHCODE = "auth code";
    String NSRATTR_LICENSE_TYPE = "license type";
    String NSRATTR_CHECKSUM = "checksum";
    String NSRVAL_EVALSNO = "none";
       
        //for Policies
    String NSRTYPE_POLICY= "NSR policy";
    /**
     * The type name and the attribute name share the text "NSR policy", so equals() alone cannot
     * tell whether a string names the type or the attribute.
     */
    String NSRATTR_POLICY= "NSR policy";
    
    String NSRATTR_INDEX_OP = "index operation";
    String NSRATTR_INDEX_SAVESET = "index save set";
    String NSRATTR_INDEX_PROG = "index progress";
    String NSRATTR_INDEX_MSG = "index message";
    String NSRATTR_INDEX_TIME = "index operation start";

    String NSRVAL_MINUTES = "Minutes";
    String NSRVAL_HOURS   = "Hours";
    String NSRVAL_DAYS    = "Days";
    String NSRVAL_WEEKS = "Weeks";
    String NSRVAL_MONTHS = "Months";
    String NSRVAL_YEARS = "Years";

    
    /**
     * The three groups below line up by suffix (MIN, W, M, Q, Y, D): the Q row gives "Quarter",
     * unit "Months", count "3", and the D row gives "Decade", unit "Years", count "10", so editing
     * one row means editing the matching row in the other two groups.
     */
    String NSRVAL_DEF_POLICY_MIN = "Ten minutes";
    String NSRVAL_DEF_POLICY_W = "Week";
    String NSRVAL_DEF_POLICY_M ="Month";
    String NSRVAL_DEF_POLICY_Q = "Quarter";
    String NSRVAL_DEF_POLICY_Y = "Year";
    String NSRVAL_DEF_POLICY_D = "Decade";

        
    String NSRVAL_DEF_POLICY_MIN_U = "Minutes";
    String NSRVAL_DEF_POLICY_W_U = "Weeks";
    String NSRVAL_DEF_POLICY_M_U = "Months";
    /**
     * Q and M share the unit "Months" and differ only in count, "3" versus "1"; likewise Y and D
     * share "Years" with "1" versus "10".
     */
    String NSRVAL_DEF_POLICY_Q_U = "Months";
    String NSRVAL_DEF_POLICY_Y_U = "Years";
    String NSRVAL_DEF_POLICY_D_U = "Years";
        
    String NSRVAL_DEF_POLICY_MIN_M = "10";
    String NSRVAL_DEF_POLICY_W_M = "1";
    String NSRVAL_DEF_POLICY_M_M ="1";
    String NSRVAL_DEF_POLICY_Q_M = "3";
    String NSRVAL_DEF_POLICY_Y_M = "1";
    String NSRVAL_DEF_POLICY_D_M = "10";

    String NSRATTR_NUM_PERIODS = "number of periods";
    /**
     * Default period "Weeks" with count "14" gives fourteen weeks; the unit text equals
     * NSRVAL_WEEKS.
     */
    String NSRVAL_DEF_PERIOD = "Weeks";
    String NSRVAL_DEF_NUM_PERIODS = "14";

    String NSRATTR_INDEX_POLICY = "browse policy";

    String NSRATTR_MEDIA_POLICY = "retention policy";
   

    
    // BR index window resource strings
    String NSRVAL_IN_SIZE = "index size (KB)";
    String NSRVAL_IN_USED = "amount used (KB)";
    String NSRVAL_IN_ENTRIES = "entries";
    
    //for Probes
    String NSRTYPE_PROBE= "NSR probe";
    /**
     * The padding between the equals signs and the values is only layout; the strings have no
     * leading spaces.
     */
    String NSRVAL_INDEX_IDLE =              "Idle";
    String NSRVAL_INDEX_COMPRESS =  "Reclaiming space";
    String NSRVAL_INDEX_CHECK =             "Cross-checking";
    String NSRVAL_INDEX_PURGE =             "Purging the oldest cycle";
    String NSRVAL_INDEX_MANAGING =  "Routine index management";
    String NSRVAL_INDEX_SAVING =            "Saving to index";
    String NSRVAL_INDEX_RECOVER =   "Recovering index";

    //for Media Management logs
    String NSRATTR_MM_OP = "mm operation";
    String NSRATTR_MM_ID = "mm operation id";
    String NSRATTR_MM_VALUE = "mm operation value";
    String NSRATTR_MM_MSG = "mm op message";

    /**
     * The only non-String constant: the int literal 28 widens to long, and it remains a
     * compile-time constant.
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
    String NSRVAL_MM_VOLFLAGS =  "Specify volume flags";
    String NSRVAL_MM_SSFLAGS = "Specify save set flags";

    //NSR Server Resource Attributes for monitor settings
    String NSRATTR_NSRMON="nsrmon info";
    String NSRATTR_MMDCOUNT = "nsrmmd count";
    /**
     * A single colon, kept separate so the character is not spelled out wherever this value is
     * used.
     */
    String MMDCOUNT_SEP=":";
    String NSRATTR_MMDPOLL_INT = "nsrmmd polling interval";
    /**
     * Each monitor setting pairs a text default with text bounds, and each default lies inside its
     * range: polling 3 within 1..60, restart 2 within 0..60, control timeout 5 within 2..30.
     */
    String NSRVAL_MMDPOLL_DEF = "3";
    String NSRVAL_MMDPOLL_MIN = "1";
    String NSRVAL_MMDPOLL_MAX = "60";
    String NSRATTR_MMDRESTART_INT = "nsrmmd restart interval";
    String NSRVAL_MMDRESTART_DEF = "2";
    String NSRVAL_MMDRESTART_MIN= "0";
    String NSRVAL_MMDRESTART_MAX = "60";
    String NSRATTR_MMDCON_TIMEOUT = "nsrmmd control timeout";
    String NSRVAL_MMDCON_DEF = "5";
    String NSRVAL_MMDCON_MIN= "2";
    String NSRVAL_MMDCON_MAX = "30";
                 
    /**
     * Two three-digit, zero-padded numbers joined by a hyphen: splitting on "-" gives "001" and
     * "999", which parse to 1 and 999.
     */
    String NSRATTR_LABEL_DEF_RANGE = "001-999";   
}
