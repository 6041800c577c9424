/*
 * Collects the fixed strings and numbers that other classes use to name resource types, attribute
 * keys and attribute values, along with job-indication severities and session flag bits. Fields
 * declared in an interface are implicitly public, static and final, so any class can read them by
 * qualified name or by implementing the interface. Each string here is a compile-time constant, so
 * its text is copied into every class that refers to it when that class is compiled. Changing a
 * value here only takes effect after those classes are recompiled. Many constants share the same
 * text, so the resource type or attribute in use decides what a value means.
 */
package COM.ralvarex.networker;

/**
 * Constants used in the NetWorker product.  Classes that need to programmatically
 * refer to fixed Strings, numbers, values, etc. (unchanging Strings)
 * should use the constants defined here.  Do not define such constants in each
 * class.
 */
public interface NetWorkerConstants {

	// label definitions
	public static final String NSRTYPE_LABEL = "NSR label";
	/**
	 * Has the same text as NSRTYPE_LABEL, so String.equals cannot tell the two apart; whether the
	 * text names a resource type or an attribute depends on where the caller uses it.
	 */
	public static final String NSRATTR_LABEL = "NSR label";

	// attributes of labels
	public static final String NSRATTR_FIELDS = "fields";
	/**
	 * Attribute keys are matched as exact text, and String.equals is case- and space-sensitive, so
	 * "Order" or "order " would not match this key.
	 */
	public static final String NSRATTR_ORDER = "order";
	public static final String NSRATTR_SEPARATOR = "separator";
	public static final String NSRATTR_NEXT_LABEL = "next";

	// separator and field values
	public static final String NSRVAL_SEP_DOT = ".";
	/**
	 * Each separator apart from NSRVAL_SEP_NULL is a single character, so putting one between
	 * fields adds exactly one character per join.
	 */
	public static final String NSRVAL_SEP_UNDER = "_";
	public static final String NSRVAL_SEP_COLON = ":";
	public static final String NSRVAL_SEP_DASH = "-";
	public static final String NSRVAL_SEP_NULL = "";

	// default label values
	public static final String NSRVAL_DEF_LABEL = "Default";
	/**
	 * NSRVAL_DEF_LABEL_ARCHIVE ("Archive") and NSRVAL_ARCHIVE ("archive") differ only in case;
	 * equals keeps them apart, but equalsIgnoreCase would treat them as the same.
	 */
	public static final String NSRVAL_DEF_LABEL_ARCHIVE = "Archive";
	public static final String NSRVAL_ARCHIVE = "archive";
	public static final String NSRVAL_INDEXEDARCHIVE = "idxarchive";
	/**
	 * "pcarchive" is a different string from NSRVAL_PCARCHIVE ("PC Archive") further down, so one
	 * cannot stand in for the other in a comparison.
	 */
	public static final String NSRVAL_DEF_LABEL_PCARCHIVE = "pcarchive";

	// default format string
	public static final String NSRVAL_DEF_LABEL_F1 = "nsr";

	// default label for clone
	public static final String NSRVAL_DEF_LABEL_CLONE = "Default Clone";
	/**
	 * Each clone name here is its base name plus " Clone": "Archive" becomes "Archive Clone",
	 * "Default" becomes "Default Clone". Code that builds such names by concatenation must produce
	 * exactly this text.
	 */
	public static final String NSRVAL_LABEL_ARCHIVE_CLONE = "Archive Clone";

    	/**
    	 * Has the same text as NSRVAL_INDEXEDARCHIVE_POOL and NSRVAL_DEFAULT_INDEXEDARCHIVE; each
    	 * is a separate constant, so editing one leaves the others unchanged.
    	 */
    	public static final String NSRVAL_DEF_LABEL_INDEXEDARCHIVE =
    	"Indexed Archive";

    	public static final String NSRVAL_LABEL_INDEXEDARCHIVE_CLONE =
    	"Indexed Archive Clone";

    	/**
    	 * Mixed-case display text with a space, unlike the lowercase single word in
    	 * NSRVAL_DEF_LABEL_PCARCHIVE.
    	 */
    	public static final String NSRVAL_PCARCHIVE =
    	"PC Archive";

    	public static final String NSRVAL_PCARCHIVE_CLONE =
    	"PC Archive Clone";

	// default label for daily save of different fulls
	public static final String NSRVAL_DEF_LABEL_FULLS = "Full";
	/**
	 * These three texts are the same as NSRVAL_DEFAULT_POOL_FULLS, _NONFULLS and _OFFSITES, so a
	 * label and a pool of the same kind carry the same name.
	 */
	public static final String NSRVAL_DEF_LABEL_NONFULLS = "NonFull";
	public static final String NSRVAL_DEF_LABEL_OFFSITES = "Offsite";

	// default label for two sided devices
	public static final String NSRVAL_DEF_2S_LABEL = "Two Sided";

	/**
	 * Has the same text as NSRVAL_DEF_LABEL_F1; the two-sided format starts with the same first
	 * field as the default format.
	 */
	public static final String NSRVAL_DEF_2S_LABEL_F1 = "nsr";
	/**
	 * The value contains the NSRVAL_SEP_DASH character, so splitting a label on that separator
	 * would also split this field.
	 */
	public static final String NSRVAL_DEF_2S_LABEL_F3 = "a-b";

    /**
     * Has the same text as the cancellation value NSRVAL_OP_CANCEL_NONE, so the attribute being
     * read decides which meaning applies.
     */
    public static final String NSRVAL_NONE = "none";
	public static final String NSRVAL_REMOVE = "remove";

    /***************** JOB STATUS DEFINITIONS ******************/

    public static final String NSRVAL_STATUS_SCHEDULED = "scheduled";
    /**
     * Job status values are lowercase, while JOBVAL_STATE_* values are uppercase, so "completed"
     * and "COMPLETED" are not equal. NSR_SESSION_VAL_RUNNING and _COMPLETED have the same texts as
     * the two status values here.
     */
    public static final String NSRVAL_STATUS_RUNNING = "running";
    public static final String NSRVAL_STATUS_COMPLETED = "completed";
    public static final String NSRVAL_STATUS_FAILED = "failed";

    /***************** Pool RESOURCE DEFINITIONS ******************/
	public static final String NSRTYPE_POOL = "NSR pool";

	// attributes of pools
	public static final String NSRATTR_POOL_ENABLED = "enabled";
	/**
	 * The key is the lowercase "enabled", while NSRVAL_POOL_ENABLED is "Enabled"; one names the
	 * attribute and the other is text of a different case, and equals treats them as different
	 * strings.
	 */
	public static final String NSRATTR_POOL_TYPE = "pool type";
	public static final String NSRATTR_POOL_GROUP = "groups";
	public static final String NSRATTR_POOL_CLIENT = "clients";
	public static final String NSRATTR_POOL_SS = "save sets";
	public static final String NSRATTR_POOL_LEVEL = "levels";
	/**
	 * The text matched is "archive only"; any lookup through this constant uses that text,
	 * whatever the field name suggests.
	 */
	public static final String NSRATTR_POOL_EXP_TIME = "archive only";
	public static final String NSRATTR_POOL_DEVICES = "devices";
	public static final String NSRATTR_POOL_STOR_IDX = "store index entries";
	public static final String NSRATTR_POOL_AUTO_VERIFY = "auto media verify";
	/**
	 * Mixed-case keys such as "WORM pool" and "create DLTWORM" must keep their exact capitals to
	 * match.
	 */
	public static final String NSRATTR_POOL_WORM = "WORM pool";
	public static final String NSRATTR_POOL_CREATE_DLTWORM = "create DLTWORM";
	/**
	 * Unlike most keys in this group, these two start with a capital letter; matching stays
	 * case-sensitive.
	 */
	public static final String NSRATTR_RECYCLE_TO_OTHER_POOLS = "Recycle to other pools";
	public static final String NSRATTR_RECYCLE_FROM_OTHER_POOLS = "Recycle from other pools";
	public static final String NSRATTR_TYPE_PREFERENCE = "volume type preference";

	/**
	 * Pool type values start with a capital letter and may contain spaces, e.g. "Backup Clone".
	 */
	public static final String NSRVAL_PT_BACKUP = "Backup";
	public static final String NSRVAL_PT_BACKUP_CLONE = "Backup Clone";

	/**
	 * NSRVAL_PT_ARCHIVE, NSRVAL_DEFAULT_ARCHIVE and NSRVAL_DEF_LABEL_ARCHIVE all hold "Archive";
	 * each is a separate constant, so changing one does not change the others.
	 */
	public static final String NSRVAL_PT_ARCHIVE=
	"Archive";

	public static final String NSRVAL_PT_ARCHIVE_CLONE=
	"Archive Clone";

	/**
	 * Has the same text as NSRVAL_PT_ARCHIVE_CLONE and NSRVAL_LABEL_ARCHIVE_CLONE, so equals
	 * cannot tell which of the three a value came from.
	 */
	public static final String NSRVAL_ARCHIVE_CLONE_POOL=
	"Archive Clone";

	public static final String NSRVAL_DEFAULT_ARCHIVE =
	"Archive";

	public static final String NSRVAL_INDEXEDARCHIVE_POOL =
	"Indexed Archive";

	public static final String NSRVAL_INDEXEDARCHIVE_CLONE_POOL =
	"Indexed Archive Clone";

	public static final String NSRVAL_DEFAULT_INDEXEDARCHIVE =
	"Indexed Archive";

	/**
	 * Has the same text as NSRVAL_DEF_LABEL, so the default pool and the default label share one
	 * name.
	 */
	public static final String NSRVAL_DEFAULT_POOL = "Default";

	public static final String NSRVAL_DEFAULT_POOL_FULLS = "Full";
	public static final String NSRVAL_DEFAULT_POOL_NONFULLS = "NonFull";
	public static final String NSRVAL_DEFAULT_POOL_OFFSITES = "Offsite";
	public static final String NSRVAL_DEFAULT_POOL_CLONE = "Default Clone";
        /**
         * Capitalised display texts; the matching attribute key NSRATTR_POOL_ENABLED is lowercase.
         */
        public static final String NSRVAL_POOL_ENABLED="Enabled";
        public static final String NSRVAL_POOL_DISABLED="Disabled";

    /***************** LICENSE AUTHORIZATION DEFINITIONS ******************/
	public static final String NSRTYPE_LA = "NSRLA";

	// attributes of the special resource which defines license authorization
	public static final String NSRATTR_SERVERS = "servers";
	/**
	 * Keys for the license authorization resource; several contain spaces or capitals ("kernel
	 * arch", "CPU type", "MB used") that must match exactly.
	 */
	public static final String NSRATTR_ARCH = "arch";
	public static final String NSRATTR_KERNEL = "kernel arch";
	public static final String NSRATTR_MACH = "CPU type";
	public static final String NSRATTR_MBUSED = "MB used";
	public static final String NSRATTR_NW_IF = "network interface";

	/***************** CERTIFICATE NOTIFICATION DEFINITIONS ******************/

	public static final String NSRATTR_AUTH_METHODS = "auth methods";
	public static final String NSRATTR_PEER_HOSTNAME = "peer hostname";
	public static final String NSRATTR_MY_HOSTNAME = "my hostname";
	/**
	 * NSRATTR_RESET_CERTPRIVKEY and the two NSRVAL_ texts after it are distinct strings; each must
	 * be compared in full, because they share the leading words "Load certificate" or "Create new
	 * certificate".
	 */
	public static final String NSRATTR_RESET_CERTPRIVKEY = "Change certificate and private key";
	public static final String NSRVAL_LOAD_CERTPRIVFILE = "Load certificate and private key from file";
	public static final String NSRVAL_NEW_CERTPRIVKEY = "Create new certificate and private key";
	/**
	 * "private key file to load" names a path-style attribute, while NSRATTR_PRIVATE_KEY is the
	 * separate key "private key".
	 */
	public static final String NSRATTR_LOAD_PRIVKEYFILE = "private key file to load";
	public static final String NSRATTR_PRIVATE_KEY="private key";

	/***************** CLIENT AND SERVER RESOURCE DEFINITIONS ******************/

	public static final String NSRATTR_IP = "IP address";
	/**
	 * Client and server attribute keys; NSRATTR_CLUSTER has the same text as NSRVAL_CLUSTERSERVER,
	 * one used as a key and the other as a value.
	 */
	public static final String NSRATTR_OS = "OS";
	public static final String NSRATTR_CPUS = "CPUs";
	public static final String NSRATTR_DISKS = "disks";
	public static final String NSRATTR_HOSTS = "hosts";
	public static final String NSRATTR_CLUSTER = "cluster";

	/**
	 * The port-ranges type comes with exactly two attribute keys here, one for service ports and
	 * one for connection ports.
	 */
	public static final String NSRTYPE_PORT_RANGES = "NSR system port ranges";
	public static final String NSRATTR_SVC_PORTS = "service ports";
    public static final String NSRATTR_CONN_PORTS = "connection ports";

	public static final String NSRTYPE_PEERINFO = "NSR peer information";
	public static final String NSRATTR_CERTIFICATE = "certificate";
    /**
     * Certificate-only counterparts of the certificate-and-key texts above. NSRATTR_LOAD_CERTFILE
     * is a distinct key from NSRATTR_LOAD_PRIVKEYFILE.
     */
    public static final String NSRATTR_RESET_CERTIFICATE = "Change certificate";
    public static final String NSRVAL_CLEAR_CERT = "Clear certificate";
    public static final String NSRVAL_LOAD_CERTFILE = "Load certificate from file";
    public static final String NSRATTR_LOAD_CERTFILE = "certificate file to load";
    /**
     * The GUI metadata type and its single "metadata" attribute key are defined together.
     */
    public static final String NSRTYPE_GUI_METADATA = "GUI screen metadata";
    public static final String NSRATTR_METADATA = "metadata";

	/**
	 * Host-kind values are mostly lowercase words; NSRVAL_PC ("PC") is uppercase, so
	 * case-sensitive checks must use it as written.
	 */
	public static final String NSRVAL_CLUSTERSERVER = "cluster";
	public static final String NSRVAL_FILESERVER = "server";
	public static final String NSRVAL_WS = "workstation";
	public static final String NSRVAL_DESKTOP = "desktop";
	public static final String NSRVAL_PC = "PC";
	public static final String NSRVAL_DISKLESS = "diskless";


	/**************** INDEX AUTHORIZATION DEFINITIONS ************/

	public static final String NSRATTR_AUTH_SERVER = "auth server";
	/**
	 * Paired with NSRATTR_AUTH_SERVER; the auth mode values follow.
	 */
	public static final String NSRATTR_AUTH_MODE = "auth mode";

	// auth mode values
	public static final String NSRVAL_AUTH_MODE_SAVE = "save";
	/**
	 * Mode values are single lowercase words, except NSRVAL_AUTH_MODE_CONSOLIDATE, which holds the
	 * two-word "saveset consolidation".
	 */
	public static final String NSRVAL_AUTH_MODE_BROWSE= "browse";
	public static final String NSRVAL_AUTH_MODE_RECOVER = "recover";
	/**
	 * Has the same text as NSRVAL_CLONE in the session statistics section.
	 */
	public static final String NSRVAL_AUTH_MODE_CLONE = "clone";
	public static final String NSRVAL_AUTH_MODE_CONSOLIDATE = "saveset consolidation";
	public static final String NSRATTR_AUTH_IDXNS = "auth index name space";

	// name of the index the authorization applies to
	public static final String NSRATTR_AUTH_INDEX = "auth index"; // name

	public static final String NSRATTR_AUTH_EXPIRY = "auth expiry"; // time
	public static final String NSRATTR_AUTH_ESIZE = "auth esize"; // savealloc type
	public static final String NSRATTR_AUTH_LEVEL = "auth level"; // long
	public static final String NSRATTR_AUTH_SSNAME = "auth ssname"; // path
	public static final String NSRATTR_AUTH_SSTIME = "auth sstime"; // time
	public static final String NSRATTR_AUTH_ID = "auth id"; // long
	public static final String NSRATTR_AUTH_VERSION = "auth version"; // string
	/**
	 * The only key in this group without a trailing type note.
	 */
	public static final String NSRATTR_AUTH_NO_BROWSE_SESSION = "auth no browse session";

	/*************** SESSION STATISTICS DEFINITIONS *******************/

	public static final String NSRVAL_CLONE = "clone";
	/**
	 * Has the same text as NSR_SESSION_VAL_CONTINUED; both constants compare equal.
	 */
	public static final String NSRVAL_CONTINUED = "continued";


	/*************** JOB AND CLASS RESOURCE DEFINITIONS ******************/

    public final static String NSR_CLASS_GENERAL = "General";
    /**
     * Class names are capitalised and may contain spaces, as in "Mail Home Events".
     */
    public final static String NSR_CLASS_SYSTEM = "System";
    public final static String NSR_CLASS_MAIL_HOME = "Mail Home Events";

	/***************** SESSION STATISTICS DEFINITIONS ******************/

    public final static String NSR_SESSION_ID = "id";
    /**
     * Session attribute keys; NSR_SESSION_AMOUNT_KB has the same text as NSR_DEVSTAT_AMOUNT_KB, so
     * the resource being read decides which statistic is meant.
     */
    public final static String NSR_SESSION_NAME = "name";
    public final static String NSR_SESSION_MODE = "mode";
    public final static String NSR_SESSION_POOL = "pool";
    public final static String NSR_SESSION_VOLUME = "volume";
    /**
     * The keys ending in "kb" name sizes counted in kilobytes; the "files" keys name counts of
     * files.
     */
    public final static String NSR_SESSION_RATE_KB = "rate kb";
    public final static String NSR_SESSION_AMOUNT_KB = "amount kb";
    public final static String NSR_SESSION_TOTAL_KB = "total kb";
    public final static String NSR_SESSION_AMOUNT_FILES = "amount files";
    public final static String NSR_SESSION_TOTAL_FILES = "total files";
    public final static String NSR_SESSION_CONNECT_TIME = "connect time";
    public final static String NSR_SESSION_NUM_VOLUMES = "num volumes";
    public final static String NSR_SESSION_USED_VOLUMES = "used volumes";
    public final static String NSR_SESSION_COMPLETION = "completion";
    /**
     * Session mode and state values; "running", "completed" and "continued" repeat texts defined
     * elsewhere in this interface.
     */
    public final static String NSR_SESSION_VAL_SAVING = "saving";
    public final static String NSR_SESSION_VAL_RECOVERING = "recovering";
    public final static String NSR_SESSION_VAL_BROWSING = "browsing";
    public final static String NSR_SESSION_VAL_RUNNING = "running";
    public final static String NSR_SESSION_VAL_COMPLETED = "completed";
    public final static String NSR_SESSION_VAL_CONTINUED = "continued";
    public final static String NSR_SESSION_FLAGS = "flags";

    // Values for the session flags.
    public final static long RM_FLAG_NDMP =             0x01;
    /**
     * Each flag is a distinct single bit, so flags combine with | and are tested with &. For
     * example, RM_FLAG_STAGE | RM_FLAG_CLONE_SAVE = 0x02 | 0x08 = 0x0A, then (0x0A &
     * RM_FLAG_CLONE_SAVE) != 0 is true and (0x0A & RM_FLAG_NDMP) == 0.
     */
    public final static long RM_FLAG_STAGE =            0x02;
    public final static long RM_FLAG_CLONE_RECOVER =    0x04;
    public final static long RM_FLAG_CLONE_SAVE =       0x08;
    /**
     * The highest bit in use is 0x10, so the next free bit is 0x20. A new flag that reuses a bit
     * already in use would make & tests match both flags.
     */
    public final static long RM_FLAG_MANUAL_CLONE =     0x10;

    /************** DEVICE PERFORMANCE STATISTICS DEFINITIONS **************/

    public final static String NSR_DEVSTAT_ERRORS = "errors";
    /**
     * Device statistic keys; "amount kb" and "sessions" are the same texts some session keys use,
     * so the resource type decides their meaning.
     */
    public final static String NSR_DEVSTAT_LAST_RATE = "last rate";
    public final static String NSR_DEVSTAT_MAX_CLIENTS = "max clients";
    public final static String NSR_DEVSTAT_FILE_MARKS = "file marks";
    public final static String NSR_DEVSTAT_REWINDS = "rewinds";
    public final static String NSR_DEVSTAT_FILES_SKIPPED = "files skipped";
    public final static String NSR_DEVSTAT_RECORDS_SKIPPED = "records skipped";
    public final static String NSR_DEVSTAT_CURRENT_FILE = "current file";
    public final static String NSR_DEVSTAT_CURRENT_RECORD = "current record";
    public final static String NSR_DEVSTAT_SEEK_FILES = "seek files";
    public final static String NSR_DEVSTAT_SEEK_RECORDS = "seek records";
    public final static String NSR_DEVSTAT_ESTIMATED_KB = "estimated kb";
    public final static String NSR_DEVSTAT_AMOUNT_KB = "amount kb";
    public final static String NSR_DEVSTAT_FILE_AMOUNT_KB = "file amount kb";
    public final static String NSR_DEVSTAT_SESSIONS = "sessions";

    /***************** STAGE RESOURCE DEFINITIONS ******************/

    public static final String NSRTYPE_STAGE = "NSR stage";
    /**
     * The default stage name is lowercase with a space, unlike the capitalised default pool and
     * label names.
     */
    public static final String NSRVAL_DEFAULT_STAGE = "default stage";

    // Stage attribute values
    public static final String NSRVAL_LARGEST_SS = "largest save set";
    /**
     * Selection values each end in "save set"; the whole string must match, not just its first
     * word.
     */
    public static final String NSRVAL_SMALLEST_SS = "smallest save set";
    public static final String NSRVAL_OLDEST_SS = "oldest save set";
    public static final String NSRVAL_YOUNGEST_SS = "youngest save set";

    // Stage attributes
    public static final String NSRATTR_SS_SELECTION = "save set selection";
    public static final String NSRATTR_DEST_POOL = "destination pool";
    /**
     * The default selection has the same text as NSRVAL_OLDEST_SS, so a stage left at its default
     * compares equal to the oldest-first choice.
     */
    public static final String NSRVAL_DEF_SS_SELECTION = "oldest save set";
    /**
     * Has the same text as NSRATTR_POOL_DEVICES; both stage and pool resources use the key
     * "devices".
     */
    public static final String NSRATTR_STAGE_DEVICES = "devices";
    public static final String NSRATTR_SPACE_RECOV_INT = "recover space interval";
    /**
     * Limits and defaults are stored as decimal strings, so they need Integer.parseInt before
     * numeric checks. Compared as strings, "1000" sorts before "8", which gives the wrong order.
     */
    public static final String NSRATTR_SPACE_RECOV_INT_MIN = "1";
    public static final String NSRATTR_SPACE_RECOV_INT_MAX = "1000";
    /**
     * Parsed, the default 8 lies within the range 1 to 1000 set by the two constants above.
     */
    public static final String NSRATTR_SPACE_RECOV_INT_DEF = "8";
    public static final String NSRATTR_FS_CHECK_INT = "file system check interval";
    /**
     * Same string-encoded range pattern as the recover space interval: 1 to 1000, default 3.
     */
    public static final String NSRVAL_FS_CHECK_INT_MIN = "1";
    public static final String NSRVAL_FS_CHECK_INT_MAX = "1000";
    public static final String NSRVAL_FS_CHECK_INT_DEF = "3";
    public static final String NSRVAL_CHECK_FS = "check file system";
    public static final String NSRATTR_START_OP_NOW = "start now";
    public static final String NSRVAL_STAGE_ALL = "stage all save sets";

	// storage period attributes of the stage resource
    public static final String NSRATTR_STORAGE_PERIOD = "max storage period";
    /**
     * Maximum comes before minimum here; parsed, the default 7 lies within 1 to 1000.
     */
    public static final String NSRVAL_MAX_STORAGE_PERIOD = "1000";
    public static final String NSRVAL_MIN_STORAGE_PERIOD = "1";
    public static final String NSRVAL_DEF_STORAGE_PERIOD = "7";
    public static final String NSRVAL_STAGING = "staging";

    /***************** Server Attributes ************************/
    public static final String NSRATTR_ALLOC_CLONE_SAVE_MMD = "allocated clone save mmd";
    /**
     * Server attribute keys; several begin with "nsrmmd" or "nsrmon" and must keep that lowercase
     * prefix to match.
     */
    public static final String NSRATTR_ALLOC_CLONE_RECOVER_MMD = "allocated clone recover mmd";
    public static final String NSRATTR_CLIENT_NAME = "client name";
    public static final String NSRATTR_BS_OR_INDEX = "bootstrap or index";
    public static final String NSRATTR_VOLLOC = "volume location";
    public static final String NSRATTR_MMD_HOSTNAME = "nsrmmd hostname";
    public static final String NSRATTR_NSRMON_PID = "nsrmon pid";
    public static final String NSRATTR_MMD_IF = "nsrmmd network interface";
    public static final String NSRATTR_IMMEDIATE_MODE = "immedate mode";

	/***************** DIRECTIVE RESOURCE DEFINITIONS ******************/

	public static final String NSRTYPE_DIRECTIVE = "NSR directive";
	/**
	 * The directive resource uses the key "directive", which has the same text as its own name
	 * minus the "NSR " prefix.
	 */
	public static final String NSRATTR_DIRECTIVE = "directive";

    /***************** ARCHIVE REQUEST RESOURCE DEFINITIONS ******************/
    public static final String NSRTYPE_ARCHIVE_LIST = "NSR archive request";

    // attributes of the NSR archive request resource
    public static final String NSRATTR_ARCHLST_ANNOTATION = "annotation";
    /**
     * Together with NSRATTR_ARCHLST_ANNOTATION, these are the two keys given for the archive
     * request type.
     */
    public static final String NSRATTR_ARCHLST_POOL = "archive pool";

	/**************** USERGROUP RESOURCE DEFINITIONS ***************/

	public static final String NSRTYPE_USERGROUP = "NSR usergroup";

	// attributes of the user group resources
	public static final String NSRATTR_USERS = "users";
	/**
	 * Together with NSRATTR_USERS, these are the two keys given for the user group type.
	 */
	public static final String NSRATTR_PRIVILEGES = "privileges";

	/**
	 * Snapshot policy type and keys use capitalised words, e.g. "Number Of Snapshots", unlike most
	 * lowercase keys.
	 */
	public static final String NSRTYPE_SNAPPOLICY = "NSR Snapshot Policy";
	public static final String NSRATTR_NUMSNAPS="Number Of Snapshots";
	public static final String NSRATTR_ACTIVESNAPS="Retain Snapshots";
	public static final String NSRATTR_SNAP_EXP_POLICY="Snapshot Expiration Policy";

	/***************** OP STATUS DEFINITIONS FOR ASYNC NOTIFY ****************/

    public static final String NSRTYPE_OP_STATUS = "NSR operation status";
    public static final String NSRATTR_OP_SRC = "operation source";
    public static final String NSRATTR_OP_INSTANCE = "operation instance";
    /**
     * The generic key "status" is only meaningful inside an NSRTYPE_OP_STATUS resource.
     */
    public static final String NSRATTR_OP_STATUS = "status";
    public static final String NSRATTR_OP_COMPLETION_CODE = "completion code";
    /**
     * "command" has the same text as JOBATTR_JOB_CMD, and NSRATTR_OP_START_TIME below has the same
     * text as JOBATTR_START_TIME.
     */
    public static final String NSRATTR_OP_CMD_LINE = "command";
    public static final String NSRATTR_OP_PROGRESS = "progress";
    public static final String NSRATTR_OP_ERROR_MSG = "error message";
    public static final String NSRATTR_PROMPT = "prompt";
    public static final String NSRATTR_PROMPT_RESPONSE = "prompt response";
    public static final String NSRATTR_OP_CANCELLATION = "cancellation";
    public static final String NSRATTR_OP_START_TIME = "start time";
    public static final String NSRATTR_OP_LAST_UPDATE = "last update";
    public static final String NSRATTR_SOURCE="source";

    // operation source values
    public static final String NSRVAL_OP_SRC_NSRJB = "nsrjb";
    /**
     * Source values mix lowercase command-like words with phrases containing spaces and capitals,
     * such as "GUI jb op".
     */
    public static final String NSRVAL_OP_SRC_GUI_JB = "GUI jb op";
    public static final String NSRVAL_OP_SRC_NSRD_JB = "nsrd jb op";
    public static final String NSRVAL_OP_SRC_JBVERIFY = "jbverify";
    public static final String NSRVAL_OP_SRC_DVDETECT = "dvdetect";

    // operation status values
    public static final String NSRVAL_OP_QUEUED = "queued";
    /**
     * "running" and "failed" repeat the job status texts, so the status attribute alone does not
     * show which kind of resource a value came from.
     */
    public static final String NSRVAL_OP_RUNNING = "running";
    public static final String NSRVAL_OP_SUCCEEDED = "succeeded";
    public static final String NSRVAL_OP_FAILED = "failed";
    public static final String NSRVAL_OP_RETRYABLE = "retryable";

    // cancellation values
    public static final String NSRVAL_OP_CANCEL_NONE = "none";
    /**
     * Cancellation values are lowercase single words; "none" above them is the same text as
     * NSRVAL_NONE.
     */
    public static final String NSRVAL_OP_CANCEL_IMMEDIATE = "immediate";
    public static final String NSRVAL_OP_CANCEL_FULL = "full";


	/************** JOB ATTRIBUTES AND VALUES  ***********************/

    /* host attribute of an indication */
    public static final String JOBATTR_HOST = "host";

    // RunningApp's Attributes
    public static final String RAPATTR_TYPE = "type";

    /* define the operation attribute which identifies the user-visible
       operation using the indication */
    public static final String JOBATTR_OPERATION = "operation";

    /* define the device path attribute */
    public static final String JOBATTR_RM_DEVICE = "Device path";

    /* define the indication type which facilitates job monitoring */
    public static final String JOBTYPE_INDICATION = "job indication";

    /* define the known timestamp attribute identified by this indication */
    public static final String JOBATTR_TIMESTAMP = "timestamp";

    /* define the rmdef attribute with the savegroup name */
    public static final String JOBATTR_RM_GRPNAME = "savegroup name";

    /* define the rmdef attribute with the savegroup start time */
    public static final String JOBATTR_START_TIME = "start time";

    /* define the rmdef session job's indication type */
    public static final String JOBTYPE_SAVE_JOB = "save job";
    /**
     * Indication type names are matched as full phrases, such as "index save job", not by shared
     * words.
     */
    public static final String JOBTYPE_BMR_JOB = "BMR job";
    public static final String JOBTYPE_SAVEINDEX_JOB = "index save job";
    public static final String JOBTYPE_BOOTSTRAP_JOB = "bootstrap save job";

    /* define the rmdef attributes needed to display the rmjob information */
    public static final String JOBATTR_RM_RATE = "transfer rate";
    /**
     * NSRATTR_RM_TOTAL's text contains a slash, "read/written", which is part of the key.
     */
    public static final String JOBATTR_RM_VOLNAME = "volume name";
    public static final String JOBATTR_RM_POOL = "current pool";
    public static final String JOBATTR_NDMP_FLAG = "ndmp flag";
    public static final String JOBATTR_RM_TOTAL = "total amount to be read/written";

    /* define the rmdef recover session job's indication type */
    public static final String JOBTYPE_RECOVER_JOB = "recover job";

    /* define the rmdef clone session job's indication type */
    public static final String JOBTYPE_CLONE_JOB = "clone job";

    // Software Administration job indication types
    public static final String JOBTYPE_SW_ADMIN_JOB = "Client push master job";
    /**
     * The three software administration types differ only in their third word: master, client or
     * worker.
     */
    public static final String JOBTYPE_SW_ADMIN_CHILD_JOB = "Client push client job";
    public static final String JOBTYPE_SW_ADMIN_WORKER_JOB = "Client push worker job";

    /* define the job indication's state attribute */
    public static final String JOBATTR_JOB_STATE = "job state";

    /* parent job id attribute name */
    public static final String JOBATTR_PARENT_JOB_ID = "parent job id";

    /* job id attribute name */
    public static final String JOBATTR_JOB_ID = "job id";

    /* end time attribute name */
    public static final String JOBATTR_END_TIME = "end time";

    /* save set id attribute name */
    public static final String JOBATTR_SAVESET_ID = "saveset id";

    /* successful savesets id attribute name */
    public static final String JOBATTR_SUCCESS_SS = "successful savesets";

    /* failed savesets id attribute name */
    public static final String JOBATTR_FAILED_SS = "failed savesets";

    /* producer jobid used in the indication blocks */
    public static final String JOBATTR_IND_OWNER_ID = "producer jobid";

    /* unique string attribute specific to a particular indication */
    public static final String JOBATTR_MSG_STRING = "message string";

    /* automatic flag */
    public static final String JOBATTR_AUTOMATIC_FLAG = "automatic";

    // the set of job states
    public static final String JOBVAL_STATE_UNKNOWN = "UNKNOWN";
    /**
     * Job states are uppercase; JOBVAL_STATE_SACTIVE holds the two-word "SESSION ACTIVE", not
     * "SACTIVE".
     */
    public static final String JOBVAL_STATE_CREATED = "CREATED";
    public static final String JOBVAL_STATE_QUEUED = "QUEUED";
    public static final String JOBVAL_STATE_STARTED = "STARTED";
    public static final String JOBVAL_STATE_ACTIVE = "ACTIVE";
    public static final String JOBVAL_STATE_SACTIVE = "SESSION ACTIVE";
    public static final String JOBVAL_STATE_CANCELLED = "CANCELLED";
    public static final String JOBVAL_STATE_COMPLETED = "COMPLETED";

    // the completion attribute
    public static final String JOBATTR_COMPLETION_STATUS = "completion status";
    // the reason for termination of a job
    public static final String JOBATTR_TERMINATE_REASON = "Reason job was terminated";
    /**
     * Has the same text as NSRVAL_OP_SUCCEEDED.
     */
    public static final String JOBVAL_STATUS_SUCCEEDED = "succeeded";
    //the size of the job
    public static final String JOBATTR_SIZE = "size";

    //the command line for the job
    public static final String JOBATTR_JOB_CMD = "command";

    // define the severity attribute of an indication
    public static final String JOBATTR_SEVERITY = "severity";

    // numeric severity values of an indication
    public static final long JOB_IND_DEBUG = 0;
    /**
     * Severities rise in steps of 10 from 0 to 90, so order comparisons work. For example,
     * severity >= JOB_IND_WARNING selects 30 through 90, which is seven of the ten levels.
     */
    public static final long JOB_IND_INFORMATION = 10;
    public static final long JOB_IND_NOTICE = 20;
    public static final long JOB_IND_WARNING = 30;
    public static final long JOB_IND_INTERVENTION = 40;
    public static final long JOB_IND_ERROR = 50;
    public static final long JOB_IND_SEVERE = 60;
    public static final long JOB_IND_CRITICAL = 70;
    public static final long JOB_IND_ALERT = 80;
    public static final long JOB_IND_EMERGENCY = 90;

    // the string values correspond to the indication severity notion
    public static final String JOBVAL_IND_DEBUG = "DEBUG";
    /**
     * The ten names follow the same order as the ten numeric levels, so a numeric value divided by
     * 10 gives its position: 30 / 10 = 3, which is WARNING after DEBUG, INFORMATION and NOTICE.
     */
    public static final String JOBVAL_IND_INFO = "INFORMATION";
    public static final String JOBVAL_IND_NOTICE = "NOTICE";
    public static final String JOBVAL_IND_WARNING = "WARNING";
    public static final String JOBVAL_IND_INTERVENTION = "INTERVENTION";
    public static final String JOBVAL_IND_ERROR = "ERROR";
    public static final String JOBVAL_IND_SEVERE = "SEVERE";
    public static final String JOBVAL_IND_CRITICAL = "CRITICAL";
    public static final String JOBVAL_IND_ALERT = "ALERT";
    public static final String JOBVAL_IND_EMERGENCY = "EMERGENCY";

    /*************** MOUNT REQUEST RESOURCE DEFINITIONS ****************/
    public static final String NSRTYPE_MOUNT_REQUEST = "NSR mount request";
    /**
     * Two resource type names listed under mount requests; each is matched as a whole phrase.
     */
    public static final String NSRTYPE_UNCONF_LIBRARY = "NSR unconfigured library";

    /*************** DEDUPLICATION ATTRIBUTES **********************/
    public static final String NSRATTR_DEDUP_ENABLED = "*De-duplication";
    /**
     * The leading asterisk is part of the key text and must be kept when matching.
     */
    public static final String NSRATTR_DEDUP_REP_NODE = "Replication node";

    /*************** REMOTE AGENT RESOURCE DEFINITIONS ****************/

	public static final String NSRTYPE_REMOTE_AGENT = "NSR remote agent";
    /**
     * Remote agent attribute keys; NSRATTR_BACKUP_TYPE takes the NSRVAL_BACKUP_TYPE_* values
     * below.
     */
    public static final String NSRATTR_RA_FEATURES = "features";
    public static final String NSRATTR_RA_EXE = "remote agent executable";
    public static final String NSRATTR_BACKUP_TYPE = "backup type";

    /**
     * "List Directory 2" includes the trailing digit, so it does not equal "List Directory".
     */
    public static final String NSRVAL_RA_CONFIG = "Configuration";
    public static final String NSRVAL_RA_RECOVERY = "Recovery";
    public static final String NSRVAL_RA_LIST_DIR_2 = "List Directory 2";
    public static final String NSRVAL_BACKUP_TYPE_FS = "Filesystem";
    // untranslated values of NSRATTR_BACKUP_TYPE
    public static final String NSRVAL_BACKUP_TYPE_DB2 = "DB2";
    /**
     * Values are proper names in their own case, such as "DB2" in capitals, and must match
     * exactly.
     */
    public static final String NSRVAL_BACKUP_TYPE_DCTM = "Documentum";
    public static final String NSRVAL_BACKUP_TYPE_EXCH = "Exchange";
    public static final String NSRVAL_BACKUP_TYPE_IFMX = "Informix";
    public static final String NSRVAL_BACKUP_TYPE_LOT  = "Lotus";
    public static final String NSRVAL_BACKUP_TYPE_MED  = "Meditech";
}
