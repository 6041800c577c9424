package COM.ralvarex.networker;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time constant.
 * javac copies the value into every class that reads it, so after changing a value, recompile all
 * users or they keep the old text.
 */
public interface NetWorkerConstants {

	/**
	 * This is a decimal string; parse it before comparing it against a number.
	 */
	public final static String NSRVAL_MMDPOLL_MAX = "60";
	
	public final static String NSRATTR_MMDRESTART_INT = "nsrmmd restart interval";
	/**
	 * Numeric settings are held as decimal strings, so compare them only after parsing: as
	 * strings, "8" sorts after both "60" and "1000". The default of 2 lies inside the 0 to 60
	 * range.
	 */
	public final static String NSRVAL_MMDRESTART_DEF = "2";
	public final static String NSRVAL_MMDRESTART_MIN = "0";
	public final static String NSRVAL_MMDRESTART_MAX = "60";

	public final static String NSRATTR_MMDCON_TIMEOUT = "nsrmmd control timeout";
	/**
	 * The default of 5 lies within the 2 to 30 range. Keep DEF between MIN and MAX when changing
	 * either bound.
	 */
	public final static String NSRVAL_MMDCON_DEF = "5";
	public final static String NSRVAL_MMDCON_MIN = "2";
	public final static String NSRVAL_MMDCON_MAX = "30";

	// Labels
	public final static String NSRATTR_LABEL_DEF_RANGE = "001-999";
	public final static String NSRTYPE_LABEL = "NSR label";
	public final static String NSRATTR_LABEL = "label";
	public final static String NSRATTR_FIELDS = "fields";
	public final static String NSRATTR_ORDER = "order";
	public final static String NSRATTR_SEPARATOR = "separator";
	public final static String NSRATTR_NEXT_LABEL = "next";

	public final static String NSRVAL_SEP_DOT = ".";
	public final static String NSRVAL_SEP_UNDER = "_";
	public final static String NSRVAL_SEP_COLON = ":";
	public final static String NSRVAL_SEP_DASH = "-";
	public final static String NSRVAL_SEP_NULL = "";
	public final static String NSRVAL_DEF_LABEL = "Default";
	public final static String NSRVAL_DEF_LABEL_ARCHIVE = "Archive";
        /**
         * String comparison is case-sensitive, so "archive" differs from NSRVAL_DEF_LABEL_ARCHIVE,
         * "Archive". equalsIgnoreCase would treat the two as one.
         */
        public final static String NSRVAL_ARCHIVE = "archive";
        public final static String NSRVAL_INDEXEDARCHIVE = "idxarchive";	
	public final static String NSRVAL_DEF_LABEL_PCARCHIVE = "pcarchive";
	public final static String NSRVAL_DEF_LABEL_F1 = "nsr";
	public final static String NSRVAL_DEF_LABEL_CLONE = "Default Clone";
	public final static String NSRVAL_LABEL_ARCHIVE_CLONE = "Archive Clone";
	public final static String NSRVAL_DEF_LABEL_INDEXEDARCHIVE = "Indexed Archive";
        public final static String NSRVAL_LABEL_INDEXEDARCHIVE_CLONE = "Indexed Archive Clone";
	public final static String NSRVAL_PCARCHIVE = "PC Archive";
	public final static String NSRVAL_PCARCHIVE_CLONE = "PC Archive Clone";

	public final static String NSRVAL_DEF_LABEL_FULLS = "Full";
	public final static String NSRVAL_DEF_LABEL_NONFULLS = "NonFull";
	public final static String NSRVAL_DEF_LABEL_OFFSITES = "Offsite";

	public final static String NSRVAL_DEF_2S_LABEL = "Two Sided";
	/**
	 * This refers to NSRVAL_DEF_LABEL_F1 rather than repeating the literal, so changing that
	 * constant changes this one too.
	 */
	public final static String NSRVAL_DEF_2S_LABEL_F1 = NSRVAL_DEF_LABEL_F1;
	public final static String NSRVAL_DEF_2S_LABEL_F3 = "a-b";
	
	// Staging Status
	public final static String NSRVAL_NONE = "none";
	/**
	 * This has the same text as NSRVAL_OP_CANCEL_NONE, so the value alone does not tell the two
	 * uses apart.
	 */
	public final static String NSRVAL_REMOVE = "remove";

	public final static String NSRVAL_STATUS_SCHEDULED = "scheduled";
	public final static String NSRVAL_STATUS_RUNNING = "running";
	public final static String NSRVAL_STATUS_COMPLETED = "completed";
	public final static String NSRVAL_STATUS_FAILED = "failed";

	// Pools
	public final static String NSRTYPE_POOL = "NSR pool";
	public final static String NSRATTR_POOL = "pool";
	public final static String NSRATTR_POOL_ENABLED = "enabled";
	public final static String NSRATTR_POOL_TYPE = "pool type";
	public final static String NSRATTR_POOL_GROUP = "groups";
	public final static String NSRATTR_POOL_CLIENT = "clients";
	public final static String NSRATTR_POOL_SS = "save sets";
	public final static String NSRATTR_POOL_LEVEL = "levels";
	/**
	 * The value is "archive only", so look this attribute up by that text, not by the field name.
	 */
	public final static String NSRATTR_POOL_EXP_TIME = "archive only";
	public final static String NSRATTR_POOL_DEVICES = "devices";
	public final static String NSRATTR_POOL_STOR_IDX = "store index entries";
	public final static String NSRATTR_POOL_AUTO_VERIFY = "auto media verify";
	public final static String NSRATTR_POOL_WORM = "WORM pool";
	public final static String NSRATTR_POOL_CREATE_DLTWORM = "create DLTWORM";
	public final static String NSRATTR_RECYCLE_TO_OTHER_POOLS = "Recycle to other pools";
	public final static String NSRATTR_RECYCLE_FROM_OTHER_POOLS = "Recycle from other pools";
	public final static String NSRATTR_TYPE_PREFERENCE = "volume type preference";
    public final static String NSRVAL_PT_BACKUP = "Backup";
    public final static String NSRVAL_PT_BACKUP_CLONE = "Backup Clone";
    public final static String NSRVAL_PT_ARCHIVE = "Archive";
    public final static String NSRVAL_PT_ARCHIVE_CLONE = "Archive Clone";

	/**
	 * These pool names match the label names above ("Default", "Full", "NonFull", "Offsite",
	 * "Default Clone") but are separate literals, so editing one side does not update the other.
	 */
	public final static String NSRVAL_DEFAULT_POOL = "Default";
	public final static String NSRVAL_DEFAULT_POOL_FULLS = "Full";
	public final static String NSRVAL_DEFAULT_POOL_NONFULLS = "NonFull";
	public final static String NSRVAL_DEFAULT_POOL_OFFSITES = "Offsite";
	public final static String NSRVAL_DEFAULT_POOL_CLONE = "Default Clone";
	public final static String NSRVAL_DEFAULT_ARCHIVE = "Archive";
	public final static String NSRVAL_ARCHIVE_CLONE_POOL = "Archive Clone";
	public final static String NSRVAL_DEFAULT_INDEXEDARCHIVE = "Indexed Archive";
	/**
	 * This has the same text as NSRVAL_DEFAULT_INDEXEDARCHIVE above, so the two compare equal.
	 */
	public final static String NSRVAL_INDEXEDARCHIVE_POOL = "Indexed Archive";
	public final static String NSRVAL_INDEXEDARCHIVE_CLONE_POOL = "Indexed Archive Clone";
	/**
	 * These values are capitalised, so under case-sensitive equals they are distinct from the
	 * lowercase attribute name NSRATTR_POOL_ENABLED.
	 */
	public final static String NSRVAL_POOL_ENABLED = "Enabled";
	public final static String NSRVAL_POOL_DISABLED = "Disabled";


	// VBA servers and VMware proxies
	public static final String NSRTYPE_EVA_SERVER = "NSR VBA Server";
	public static final String NSRATTR_VBA_DECOMMISSION_STATE = "VBA Decommission State";
	public static final String NSRVAL_VBA_DECOMMISSIONED = "Decommissioned";
	public static final String NSRVAL_VBA_FORCE_DECOMMISSIONED = "Forcefully Decommissioned";
	public static final String NSRTYPE_VMWARE_PROXY = "NSR VMware Proxy";
	public static final String NSRATTR_VPROXY_SERVER_VC_HOST = "Vcenter";
	public static final String NSRATTR_VMPROXY_ENGINES = "VM proxy service engines";
	public static final String NSRATTR_VPROXY_UUID = "VM proxy uuid";
	public static final String NSRATTR_VMPROXY_CERTIFICATE = "VM proxy certificate";

	// VM Workflow Action Params
	public static final String NSRATTR_POLICY_WORKFLOW_ACTION_PATH = "policy_workflow_action_path";
	public static final String NSRATTR_PROXY_HOSTNAME = "proxy_hostname";
	/**
	 * JOBATTR_VBA_VCENTER_HOSTNAME below holds the same text.
	 */
	public static final String NSRATTR_VCENTER_HOSTNAME = "vcenter_hostname";
	public static final String NSRATTR_VM_INFO = "vm_info";
	public static final String NSRATTR_VM_UUID = "vm_uuid";

	public static final String NSRATTR_VM_INFO_PROP_NAME = "name";
	public static final String NSRATTR_VM_INFO_PROP_HOST_NAME = "host-name";
	public static final String NSRATTR_VM_INFO_PROP_IP_ADDRESS = "ip-address";
	public static final String NSRATTR_VM_INFO_PROP_MOREF_ID = "moref-id";
	public static final String NSRATTR_VM_INFO_PROP_HOST_MOREF_ID = "host-moref-id";
	public static final String NSRATTR_VM_INFO_PROP_VCENTER_NAME = "vcenter-name";
	public static final String NSRATTR_VM_INFO_PROP_PATH = "path";
	public static final String NSRATTR_VM_INFO_PROP_VM_PATH = "vm-path";
	public static final String NSRATTR_VM_INFO_PROP_MOREF_PATH = "moref-path";
	public static final String NSRATTR_VM_INFO_PROP_MOREF_VM_PATH = "moref-vm-path";
	public static final String NSRATTR_VM_INFO_PROP_DATASTORE = "datastore";
	public static final String NSRATTR_VM_INFO_PROP_DATASTORE_MOREF = "datastore-moref";
	public static final String NSRATTR_VM_INFO_PROP_OS_IDENTIFIER = "os-identifier";
	public static final String NSRATTR_VM_INFO_PROP_OS_NAME = "os-name";
	public static final String NSRATTR_VM_INFO_PROP_VERSION = "version";
	public static final String NSRATTR_VM_INFO_PROP_NETWORKS = "networks";
	public static final String NSRATTR_VM_INFO_PROP_DISKS = "disks";
	/**
	 * These keys are dotted paths, each a prefix of the next, so a prefix match on
	 * "disks.disk_stats" also catches the two lines below. The first segment is the text of
	 * NSRATTR_VM_INFO_PROP_DISKS.
	 */
	public static final String NSRATTR_VM_INFO_DISK_STATS = "disks.disk_stats";
	public static final String NSRATTR_VM_INFO_DISK_STATS_STATISTICS = "disks.disk_stats.Statistics";
	public static final String NSRATTR_VM_INFO_DISK_STATS_DDSTATISTICS = "disks.disk_stats.DDStatistics";
	public static final String NSRATTR_VM_INFO_PROP_DISPLAY_NAME = "display-name";
	public static final String NSRATTR_VM_INFO_PROP_SIZE_KB = "size-kb";
	public static final String NSRATTR_VM_INFO_PROP_THIN = "thin";
	public static final String NSRATTR_VM_INFO_PROP_DISK_KEY = "disk-key";
	/**
	 * This key uses an underscore where the other VM info keys use hyphens, and it is matched as
	 * written.
	 */
	public static final String NSRATTR_VM_INFO_PROP_DISK_MODE = "disk_mode";

	public static final String NWP_ATTR_POLICY_NAME = "nw_plugin_policy_name";
	public static final String NWP_ATTR_VM_NAME = "vm_name";

	// NSRLA
	public final static String NSRATTR_BACKUP_TIME = "*backup start time"; // full's backup time
	public final static String NSRTYPE_LA = "NSRLA";
	public final static String NSRATTR_SERVERS = "servers";
	public final static String NSRATTR_ARCH = "arch";
	public final static String NSRATTR_KERNEL = "kernel arch";
	public final static String NSRATTR_MACH = "CPU type";
	public final static String NSRATTR_MBUSED = "MB used";
	public final static String NSRATTR_NW_IF = "network interface";
	public final static String NSRATTR_AUTH_METHODS = "auth methods";
	public final static String NSRATTR_PEER_HOSTNAME = "peer hostname";
	public final static String NSRATTR_MY_HOSTNAME = "my hostname";

	// Certificate and private key handling
	public final static String NSRATTR_RESET_CERTPRIVKEY =
			"Change certificate and private key"; // reset certificate and private key
	public final static String NSRVAL_LOAD_CERTPRIVFILE = "Load certificate and private key from file"; // load certificate and private key
	public final static String NSRVAL_NEW_CERTPRIVKEY =
			"Create new certificate and private key"; // create new certificate and private key
	public final static String NSRATTR_LOAD_PRIVKEYFILE =
			"private key file to load"; // private key file to load from
	public final static String NSRATTR_PRIVATE_KEY =
			"private key";

	public final static String NSRATTR_IP = "IP address";
	public final static String NSRATTR_OS = "OS";
	public final static String NSRATTR_CPUS = "CPUs";
	public final static String NSRATTR_DISKS = "disks";
	public final static String NSRATTR_HOSTS = "hosts";
	public final static String NSRATTR_CLUSTER = "cluster";

	// Port ranges
	public final static String NSRTYPE_PORT_RANGES = "NSR system port ranges";
	public final static String NSRATTR_SVC_PORTS = "service ports";
	public final static String NSRATTR_CONN_PORTS = "connection ports";

	// NSRPEERINFO
	public final static String NSRTYPE_PEERINFO = "NSR peer information";
	public final static String NSRATTR_CERTIFICATE = "certificate";
	public final static String NSRATTR_RESET_CERTIFICATE = "Change certificate"; // reset certificate
	public final static String NSRVAL_CLEAR_CERT = "Clear certificate"; // clear certificate
	public final static String NSRVAL_LOAD_CERTFILE = "Load certificate from file"; // load certificate
	public final static String NSRATTR_LOAD_CERTFILE = "certificate file to load"; // certificate file to load from

	public final static String NSRTYPE_GUI_METADATA = "GUI screen metadata";
	public final static String NSRATTR_METADATA = "metadata";

	/**
	 * This has the same text as the attribute name NSRATTR_CLUSTER.
	 */
	public final static String NSRVAL_CLUSTERSERVER = "cluster"; // cluster flag
	public final static String NSRVAL_FILESERVER = "server";
	public final static String NSRVAL_WS = "workstation";
	public final static String NSRVAL_DESKTOP = "desktop";
	public final static String NSRVAL_PC = "PC";
	public final static String NSRVAL_DISKLESS = "diskless";

	// Authentication and index
	public final static String NSRATTR_AUTH_SERVER = "auth server";
	public final static String NSRATTR_AUTH_MODE = "auth mode";
	public final static String NSRVAL_AUTH_MODE_SAVE = "save";
	public final static String NSRVAL_AUTH_MODE_BROWSE = "browse";
	public final static String NSRVAL_AUTH_MODE_RECOVER = "recover";
	public final static String NSRVAL_AUTH_MODE_CLONE = "clone";
	public final static String NSRVAL_AUTH_MODE_CONSOLIDATE = "saveset consolidation";

	public final static String NSRATTR_AUTH_IDXNS = "auth index name space";
	public final static String NSRATTR_AUTH_INDEX = "auth index";
	public final static String NSRATTR_AUTH_EXPIRY = "auth expiry";
	public final static String NSRATTR_AUTH_ESIZE = "auth esize";
	public final static String NSRATTR_AUTH_LEVEL = "auth level";
	public final static String NSRATTR_AUTH_SSNAME = "auth ssname";
	public final static String NSRATTR_AUTH_SSTIME = "auth sstime";
	public final static String NSRATTR_AUTH_ID = "auth id";
	public static final String NSRATTR_AUTH_VERSION ="auth version";

	public final static String NSRATTR_AUTH_NO_BROWSE_SESSION = "auth no browse session";

	// Save sets special names
	public final static String NSRVAL_CLONE = "clone";

	/**
	 * This has the same text as NSR_SESSION_VAL_CONTINUED but is a separate literal, so editing
	 * one leaves the other unchanged.
	 */
	public final static String NSRVAL_CONTINUED = "continued";

	// NSR_CLASS
	public final static String NSR_CLASS_GENERAL = "General";

	public final static String NSR_CLASS_SYSTEM = "System";

	public final static String NSR_CLASS_MAIL_HOME = "Mail Home Events";

	// Sessions
	public final static String NSR_SESSION_ID = "id";
	public final static String NSR_SESSION_NAME = "name";
	public final static String NSR_SESSION_MODE = "mode";
	public final static String NSR_SESSION_POOL = "pool";
	public final static String NSR_SESSION_VOLUME = "volume";
	public final static String NSR_SESSION_RATE_KB = "rate kb";
	public final static String NSR_SESSION_AMOUNT_KB = "amount kb";
	public final static String NSR_SESSION_TOTAL_KB = "total kb";
	public final static String NSR_SESSION_AMOUNT_FILES = "amount files";
	public final static String NSR_SESSION_TOTAL_FILES = "total files";
	public final static String NSR_SESSION_CONNECT_TIME = "connect time";
	public final static String NSR_SESSION_NUM_VOLUMES = "num volumes";
	public final static String NSR_SESSION_USED_VOLUMES = "used volumes";
	public final static String NSR_SESSION_COMPLETION = "completion";
	public final static String NSR_SESSION_VAL_SAVING = "saving";
	public final static String NSR_SESSION_VAL_RECOVERING = "recovering";
	public final static String NSR_SESSION_VAL_BROWSING = "browsing";
	public final static String NSR_SESSION_VAL_RUNNING = "running";
	public final static String NSR_SESSION_VAL_COMPLETED = "completed";
	public final static String NSR_SESSION_VAL_CONTINUED = "continued";
	public final static String NSR_SESSION_FLAGS = "flags";

	// RM flags
	public final static long RM_FLAG_NDMP = 1;
	/**
	 * RM_FLAG_NDMP and these flags are distinct powers of two, so they can be OR'd into one long.
	 * For example, NDMP | CLONE_SAVE gives 1 + 8 = 9, and a flag is tested with (flags &
	 * RM_FLAG_STAGE) != 0. A new flag must take the next unused bit, 64, or it will overlap an
	 * existing one.
	 */
	public final static long RM_FLAG_STAGE = 2;
	public final static long RM_FLAG_CLONE_RECOVER = 4;
	public final static long RM_FLAG_CLONE_SAVE = 8;
	public final static long RM_FLAG_MANUAL_CLONE = 16;
	public final static long RM_FLAG_SYNTH_FULL = 32;

	// NSRDEVSTAT
	public final static String NSR_DEVSTAT_ERRORS = "errors";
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
	/**
	 * This has the same text as NSR_SESSION_AMOUNT_KB, so the key alone does not show whether a
	 * device or a session record is meant.
	 */
	public final static String NSR_DEVSTAT_AMOUNT_KB = "amount kb";
	public final static String NSR_DEVSTAT_FILE_AMOUNT_KB = "file amount kb";
	public final static String NSR_DEVSTAT_SESSIONS = "sessions";

	// NSR stage
	public final static String NSRTYPE_STAGE = "NSR stage";
	public final static String NSRVAL_DEFAULT_STAGE = "default stage";
	public final static String NSRVAL_LARGEST_SS = "largest save set";
	public final static String NSRVAL_SMALLEST_SS = "smallest save set";
	public final static String NSRVAL_OLDEST_SS = "oldest save set";
	public final static String NSRVAL_YOUNGEST_SS = "youngest save set";
	public final static String NSRATTR_SS_SELECTION = "save set selection";
	public final static String NSRATTR_DEST_POOL = "destination pool";
	/**
	 * This has the same text as NSRVAL_OLDEST_SS but is written out again rather than referring to
	 * it.
	 */
	public final static String NSRVAL_DEF_SS_SELECTION = "oldest save set";
	/**
	 * This has the same text as NSRATTR_POOL_DEVICES.
	 */
	public final static String NSRATTR_STAGE_DEVICES = "devices";

	// NSR global stage attributes
	public final static String NSRATTR_SPACE_RECOV_INT = "recover space interval";
	/**
	 * The range is 1 to 1000 with a default of 8. These are strings, and "1000".compareTo("8") is
	 * negative, so range checks must parse to int first.
	 */
	public final static String NSRATTR_SPACE_RECOV_INT_MIN = "1";
	public final static String NSRATTR_SPACE_RECOV_INT_MAX = "1000";
	public final static String NSRATTR_SPACE_RECOV_INT_DEF = "8";
	public final static String NSRATTR_FS_CHECK_INT = "file system check interval";
	/**
	 * The range is 1 to 1000 with a default of 3, held as strings like the other bounds.
	 */
	public final static String NSRVAL_FS_CHECK_INT_MIN = "1";
	public final static String NSRVAL_FS_CHECK_INT_MAX = "1000";
	public final static String NSRVAL_FS_CHECK_INT_DEF = "3";
	public final static String NSRVAL_CHECK_FS = "check file system";

	// NSR global mount attributes
	public final static String NSRATTR_START_OP_NOW = "start now";

	public final static String NSRVAL_STAGE_ALL = "stage all save sets";
	public final static String NSRATTR_STORAGE_PERIOD = "max storage period";
	/**
	 * The bounds are 1 to 1000 with a default of 7. MAX is declared before MIN here, unlike in the
	 * groups above.
	 */
	public final static String NSRVAL_MAX_STORAGE_PERIOD = "1000";
	public final static String NSRVAL_MIN_STORAGE_PERIOD = "1";
	public final static String NSRVAL_DEF_STORAGE_PERIOD = "7";
	public final static String NSRVAL_STAGING = "staging";

	// general attributes
	public final static String NSRATTR_ALLOC_CLONE_SAVE_MMD = "allocated clone save mmd";
	public final static String NSRATTR_ALLOC_CLONE_RECOVER_MMD = "allocated clone recover mmd";
	public final static String NSRATTR_CLIENT_NAME = "client name";
	public final static String NSRATTR_BS_OR_INDEX = "bootstrap or index";
	public final static String NSRATTR_VOLLOC = "volume location";
	public final static String NSRATTR_MMD_HOSTNAME = "nsrmmd hostname";

	public final static String NSRATTR_NSRMON_PID = "nsrmon pid";
	public final static String NSRATTR_MMD_IF = "nsrmmd network interface";
	public final static String NSRATTR_IMMEDIATE_MODE = "immedate mode";

	// Directives
	public final static String NSRTYPE_DIRECTIVE = "NSR directive";
	public final static String NSRATTR_DIRECTIVE = "directive";

	// Archive requests
	public final static String NSRTYPE_ARCHIVE_LIST = "NSR archive request";
	public final static String NSRATTR_ARCHLST_ANNOTATION = "annotation";
	public final static String NSRATTR_ARCHLST_POOL = "archive pool";

	// Usergroups
	public final static String NSRTYPE_USERGROUP = "NSR usergroup";
	public final static String NSRATTR_USERS = "users";
	public final static String NSRATTR_PRIVILEGES = "privileges";
	public final static String NSRATTR_EXTERNAL_ROLES = "external roles";

	//
	// Restricted Data Zones
	//
	public final static String NSRTYPE_RESTRICTED_DATA_ZONE = "NSR restricted data zone";

	//
	// Snapshot Policy
	//
	public static final String NSRTYPE_SNAPPOLICY = "NSR Snapshot Policy";
	public static final String NSRATTR_NUMSNAPS = "Number Of Snapshots";
	public static final String NSRATTR_ACTIVESNAPS = "Retain Snapshots";
	public static final String NSRATTR_SNAP_EXP_POLICY = "Snapshot Expiration Policy";
	public static final String NSRATTR_SNAPACTION = "Backup Snapshots";

	//
	// Operation status
	//
	public final static String NSRTYPE_OP_STATUS = "NSR operation status";

	public final static String NSRATTR_OP_SRC = "operation source";
	public final static String NSRATTR_OP_INSTANCE = "operation instance";
	public final static String NSRATTR_OP_STATUS = "status";
	public final static String NSRATTR_OP_COMPLETION_CODE = "completion code";
	public final static String NSRATTR_OP_CMD_LINE = "command";
	public final static String NSRATTR_OP_PROGRESS = "progress";
	public final static String NSRATTR_OP_ERROR_MSG = "error message";
	public final static String NSRATTR_PROMPT = "prompt";
	public final static String NSRATTR_PROMPT_RESPONSE = "prompt response";
	public final static String NSRATTR_OP_CANCELLATION = "cancellation";
	public final static String NSRATTR_OP_START_TIME = "start time";
	public final static String NSRATTR_OP_LAST_UPDATE = "last update";
	public final static String NSRATTR_SOURCE = "source";

	public final static String NSRVAL_OP_SRC_NSRJB = "nsrjb";
	public final static String NSRVAL_OP_SRC_GUI_JB = "GUI jb op";
	public final static String NSRVAL_OP_SRC_NSRD_JB = "nsrd jb op";
	public final static String NSRVAL_OP_SRC_JBVERIFY = "jbverify";
	public final static String NSRVAL_OP_SRC_DVDETECT = "dvdetect";
	public final static String NSRVAL_OP_QUEUED = "queued";
	/**
	 * This has the same text as NSRVAL_STATUS_RUNNING and NSR_SESSION_VAL_RUNNING. A String switch
	 * cannot use two of these as case labels, since equal constants are duplicate labels and fail
	 * to compile.
	 */
	public final static String NSRVAL_OP_RUNNING = "running";
	public final static String NSRVAL_OP_SUCCEEDED = "succeeded";
	public final static String NSRVAL_OP_FAILED = "failed";
	public final static String NSRVAL_OP_RETRYABLE = "retryable";
	public final static String NSRVAL_OP_CANCEL_NONE = "none";
	public final static String NSRVAL_OP_CANCEL_IMMEDIATE = "immediate";
	public final static String NSRVAL_OP_CANCEL_FULL = "full";

	//
	// Audit logs
	//
	public final static String NSRTYPE_AUDITLOG = "NSR auditlog";

	//
	// Jobs
	//

	// global
	public static final String JOBATTR_HOST = "host";
	public static final String JOBATTR_CLIENTNAME = "NW Client name/id";
	public static final String JOBATTR_VBA_VCENTER_HOSTNAME = "vcenter_hostname";
	public static final String RAPATTR_TYPE = "type";
	public static final String JOBATTR_OPERATION = "operation";
	public static final String JOBATTR_RM_DEVICE = "Device path";

	// job indication
	public static final String JOBTYPE_INDICATION = "job indication";
	public static final String JOBATTR_TIMESTAMP = "timestamp";

	// save
	public static final String JOBATTR_RM_GRPNAME = "savegroup name";
	/**
	 * This has the same text as NSRATTR_OP_START_TIME.
	 */
	public static final String JOBATTR_START_TIME = "start time";
	public static final String JOBTYPE_SAVE_JOB = "save job";
	public static final String JOBTYPE_VBASAVE_JOB = "vbasave job";
	public static final String JOBTYPE_VPROXYSAVE_JOB = "vproxysave job";
	public static final String JOBTYPE_BMR_JOB = "BMR job";
	public static final String JOBTYPE_RECOPY_JOB = "recover pipe to save job";
	public static final String JOBTYPE_SAVEINDEX_JOB = "index save job";
	public static final String JOBTYPE_BOOTSTRAP_JOB = "bootstrap save job";
	public static final String JOBTYPE_SSC_JOB = "synthetic full job";
	public static final String JOBATTR_RM_RATE = "transfer rate";
	public static final String JOBATTR_RM_VOLNAME = "volume name";
	public static final String JOBATTR_RM_POOL = "current pool";
	public static final String JOBATTR_NDMP_FLAG = "ndmp flag";
	public static final String JOBATTR_RM_TOTAL = "total amount to be read/written";
	public static final String JOBATTR_SGRP_PROGRESS = "savegrp progress";
	public static final String JOBATTR_RM_AMOUNT = "current read/write total";
	public static final String JOBATTR_NO_OF_FILES = "number of files";

	// VMware proxy jobs
	public static final String JOBTYPE_VPROXY_FLR_MOUNT_JOB = "vproxyflr mount job";
	public static final String JOBTYPE_VPROXY_MANAGEMENT_JOB = "vproxy management job";
	
	// recover
	public static final String JOBTYPE_RECOVER_JOB = "recover job";

	// clone
	public static final String JOBTYPE_CLONE_JOB = "clone job";

	// probe
	public static final String JOBTYPE_PROBE_JOB = "probe job";

	// Savegroup
	public static final String JOBTYPE_SAVEGROUP_JOB = "savegroup job";

	// SW Admin
	public final static String JOBTYPE_SW_ADMIN_JOB = "Client push master job";
	public final static String JOBTYPE_SW_ADMIN_CHILD_JOB = "Client push client job";
	public final static String JOBTYPE_SW_ADMIN_WORKER_JOB = "Client push worker job";
}
