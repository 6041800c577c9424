package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Class to hold NetWorker constant values
 */
public interface NetWorkerConstants
{

    /**
     * Every literal String and long here is a compile-time constant that javac copies into each
     * class that uses it. After changing a value, recompile every user, or the old value stays in
     * effect there.
     */
    public static final String	NSRVAL_JB_MENU_VIRTUAL = "virtual";
    /**
     * The _OLD constants hold different text from their counterparts without the suffix, so
     * matching one form does not catch the other. Within each form, the MODEL and JB_MENU
     * constants share the same value.
     */
    public static final String	NSRVAL_MODEL_OTHER_OLD = "other";
    public static final String	NSRVAL_JB_MENU_OTHER_OLD = "other";
    public static final String	NSRVAL_MODEL_OTHER = "Standard SCSI Jukebox";
    public static final String	NSRVAL_JB_MENU_OTHER = "Standard SCSI Jukebox";

    /**
     * Both names map to "elements_status", so equals treats them as the same option. Changing one
     * without the other splits them.
     */
    public static final String	NSRVAL_JBOPT_INIT_ELEM_STATUS		= "elements_status";
    public static final String	NSRVAL_JBOPT_ELTSTATUS			= "elements_status";
    public static final String	NSRVAL_JBOPT_VOLTAGS			= "volume_tags";
    public static final String	NSRVAL_JBOPT_BARCODE			= "barcode";
    public static final String	NSRVAL_JBOPT_AUTOEJECT			= "autoeject";
    public static final String	NSRVAL_JBOPT_TWOSIDED			= "two_sided";
    public static final String	NSRVAL_JBOPT_DOORLOCK			= "doorlock";
    public static final String	NSRVAL_JBOPT_INITINLET			= "init_inlet_rqd";
    /**
     * The value is spelled "trnsport" and is independent of the constant name. Keep it exactly as
     * written.
     */
    public static final String	NSRVAL_JBOPT_TRANSPORT_NOLOC		= "no_trnsport_source_dest";
    public static final String	NSRVAL_JBOPT_HAS_RANGE			= "has_range";
    public static final String	NSRVAL_JBOPT_NEED_ALIGN			= "need_align";
    public static final String	NSRVAL_JBOPT_DISPLAY			= "display";
    public static final String	NSRVAL_JBOPT_AUTO_CC_UNLOAD		= "auto_cc_unload";
    public static final String	NSRVAL_JBOPT_EJECTSLEEP			= "eject_sleep";
    public static final String	NSRVAL_JBOPT_CCDELAY			= "cleaning_delay";
    public static final String	NSRVAL_JBOPT_CCEJECT			= "cc_eject";
    public static final String	NSRVAL_JBOPT_UNLOADSLEEP		= "unload_sleep";
    public static final String	NSRVAL_JBOPT_LOADSLEEP			= "load_sleep";
    public static final String	NSRVAL_JBOPT_DEPOSIT_TIMEOUT		= "deposit_timeout";
    public static final String	NSRVAL_JBOPT_RECHECK			= "recheck";
    public static final String	NSRVAL_JBOPT_STACKER_IMPORT 		= "stacker_import";
    public static final String	NSRVAL_JBOPT_STACKER_EXPORT 		= "stacker_export";
    public static final String	NSRVAL_JBOPT_MULTI_STACK_IMPORT 	= "multi_stack_import";
    public static final String	NSRVAL_JBOPT_MULTI_STACK_EXPORT 	= "multi_stack_export";
    public static final String	NSRVAL_JBOPT_POLLED_IMPORT 		= "polled_import";
    public static final String	NSRVAL_JBOPT_POLLED_EXPORT 		= "polled_export";
    /**
     * Defaults are stored as strings. Parse them before any arithmetic, and expect only decimal
     * digits.
     */
    public static final String	NSRVAL_DEFAULT_EJECT_SLEEPTIME		= "5";
    public static final String	NSRVAL_DEFAULT_CCDELAY			= "60";
    public static final String	NSRVAL_DEFAULT_LOAD_SLEEPTIME		= "5";
    public static final String	NSRVAL_DEFAULT_UNLOAD_SLEEPTIME		= "5";
    public static final String	NSRVAL_DEFAULT_DEPOSIT_TIMEOUT		= "600";
    /**
     * Held as the text "0", not a number, like the other defaults above.
     */
    public static final String	NSRVAL_DEFAULT_MAX_PARALLELISM		= "0";

    public static final String	NSRATTR_CLEANING_SLOTS			= "cleaning slots";
    public static final String	NSRATTR_AUTO_CLEAN			= "auto clean";
    public static final String	NSRATTR_DEFAULT_CLEAN			= "default cleanings";

    /**
     * A cleaning volume name is CLEANING_STRING1, then the use count, then CLEANING_STRING2; a
     * count of 12 gives "Cleaning Tape (12 uses left)". Editing either part without
     * CLEANING_PARSE_VOLNAME breaks reading the count back.
     */
    public static final String	CLEANING_STRING1			= "Cleaning Tape (";
    public static final String	CLEANING_STRING2			= " uses left)";
    public static final String	CLEAN_TAPE_NAME				= "Cleaning Tape";
    public static final String	CLEAN_TAPE_REMOVE			= "remove";
    public static final String	CLEAN_DEFAULT_USES			= "default";

    /**
     * A scanf-style pattern, not a java.util.Formatter one, so String.format would throw on the %[
     * conversion. %d reads the uses-left count and %[^\001] reads everything up to a U+0001
     * character. For example, "Cleaning Tape (12 uses left)" yields 12 and ")". It must stay in
     * step with CLEANING_STRING1 and CLEANING_STRING2.
     */
    public static final String	CLEANING_PARSE_VOLNAME			= "Cleaning Tape (%d uses left%[^\001]";

    public static final String	NSRVAL_JB_NOTIFICATION			= "Jukebox request";
    public static final String	NSRVAL_JB_MEDIA				= "Media";
    public static final String	NSRVAL_JB_WAITING			= "Waiting";
    public static final String	NSRVAL_JB_CRITICAL			= "Critical";
    public static final String	NSRVAL_JB_ALERT				= "Alert";

    public static final String	NSRVAL_JB_COMMAND			= "nsrjb";

    public static final String	NSRVAL_STL_DEV_RES_ERR			= "Error";

    public static final String	OPENVAULT_ATTR_JUKEBOX			= "NsrJukebox";
    public static final String	OPENVAULT_ATTR_POOL			= "NsrPool";
    public static final String	OPENVAULT_ATTR_FULL			= "NsrFull";
    public static final String	OPENVAULT_ATTR_RECYCLE			= "NsrRecycle";
    public static final String	OPENVAULT_ATTR_MODE			= "NsrMode";
    public static final String	OPENVAULT_ATTR_EXPIRE			= "NsrExpire";
    public static final String	OPENVAULT_ATTR_LABEL_TIME		= "NsrLabelTime";

    /**
     * The angle brackets are part of the value.
     */
    public static final String	OPENVAULT_ATTRVAL_NONE			= "<none>";
    public static final String	OPENVAULT_ATTRVAL_SCRATCH_POOL		= "NsrScratchPool";
    public static final String	OPENVAULT_ATTRVAL_NON_POOL		= "NsrNonPool";
    /**
     * A numeric default kept as text. Compare it with equals, not ==, when the other side comes
     * from parsed input.
     */
    public static final String	OPENVAULT_ATTRVAL_DEFAULT_NUMERIC	= "0";
    public static final String	OPENVAULT_ATTRVAL_READ_WRITE		= "ReadWrite";
    public static final String	OPENVAULT_ATTRVAL_READ_ONLY		= "ReadOnly";

    /**
     * Extensions carry no leading dot, so a separator must be added when building a file name.
     */
    public static final String	PROMPT_FILE_EXT				= "pmt";
    public static final String	RESPONSE_FILE_EXT			= "rsp";
    public static final String	LOCK_FILE_EXT				= "lck";
    public static final String	VERBOSE_STDOUT_FILE_EXT			= "vro";
    public static final String	VERBOSE_STDERR_FILE_EXT			= "vre";

    public static final String	NSRATTR_JBLIST				= "list of configured libraries";
    public static final String	NSRATTR_JBNAME				= "unconfig library names";
    public static final String	NSRATTR_JB_REF_NAME			= "unconfig library reference names";
    public static final String	NSRATTR_DEVLIST				= "list of configured devices";
    public static final String	NSRATTR_DEVNAME				= "unconfig device names";

    public static final String	NSRATTR_JB_READY			= "ready";
    public static final String	NSRATTR_DEVSERIAL			= "unconfig device serial numbers";

    //  Client Push defines

    //	master resource attr types and values
    public static final String	NSRATTR_CLIENT_PUSH_SVC			= "Client Push service";
    public static final String	NSRVAL_CP_SVC_INACTIVE 			= "Inactive";
    public static final String	NSRVAL_CP_SVC_RUNNING 			= "Running";
    public static final String	NSRVAL_CP_SVC_START_FAILED 		= "Failed to start";
    public static final String	NSRVAL_CP_SVC_ABORTED 			= "Aborted";
    public static final String	NSRVAL_CP_SVC_COMPLETED 		= "Completed";
    public static final String	CPVAL_NON_CONFIGURED 			= "Non Configured Clients present";

    public static final String	NSRTYPE_CP_MASTER			= "NSR Client Push Master";

    //	repository attr types
    public static final String	RAPATTR_DEF_REPOS_LOC			= "default repository location";
    public static final String	RAPATTR_ACT_REPOS_LOC			= "actual repository location";
    public static final String	RAPATTR_CP_EXCLUDE_CLIENTS		= "exclude clients";

    //	distribution resource types and attr types
    public static final String	NSRTYPE_CP_DISTRIB_RES 			= "NSR Distribution";

    public static final String	RAPATTR_DESCRIPTION 			= "description";
    public static final String	RAPATTR_OS_NAME 			= "OS name";
    public static final String	RAPATTR_OS_PLATFORM 			= "OS platform";
    public static final String	RAPATTR_SELECTED		 	= "selected";
    public static final String	RAPATTR_DUPLICATE 			= "duplicate";
    public static final String	RAPATTR_IN_REPOS	 		= "in repository";
    public static final String	RAPATTR_PKG_NAME 			= "package name";
    public static final String	RAPATTR_INVENTORY_TIME	 		= "inventory time";

    //	sw selection resource types and attr types
    public static final String	NSRTYPE_CP_SELECTION_RES 		= "NSR Software Selection";

    public static final String	RAPATTR_AVAILABLE	 		= "available";
    public static final String	RAPATTR_JOB_ID		 		= "job ID";
    public static final String	RAPATTR_PKG_VERSION 			= "package version";

    //	installed sw resource types and attr types
    public static final String	NSRTYPE_CP_INSTALLED_SW_RES 		= "NSR Installed Software";

    public static final String	RAPATTR_PLAT_PKG_NAME 			= "platform package name";
    public static final String	RAPATTR_PLAT_PKG_VERSION 		= "platform package version";
    public static final String	RAPATTR_PREV_PKG_NAME 			= "previous package name";
    public static final String	RAPATTR_PREV_PKG_VERSION 		= "previous package version";
    /**
     * The unit is part of the attribute name, so the full text including "(bytes)" is needed to
     * refer to it.
     */
    public static final String	RAPATTR_PKG_SIZE 			= "package size (bytes)";
    public static final String	RAPATTR_INST_STATUS		 	= "installation status";
    public static final String	RAPATTR_INST_PATH		 	= "installation path";
    public static final String	RAPATTR_INST_TIME		 	= "installation time";
    public static final String	RAPATTR_PARENT_JOB_ID 			= "parent job ID";
    public static final String	RAPATTR_INVENTORY_STATUS 		= "inventory status";

    public static final String	CPDVAL_INST_OK				= "installation ok";
    public static final String	CPDVAL_UPGRADE_OK			= "upgrade ok";
    public static final String	CPDVAL_REM_INST_OK 			= "remote install ok";
    public static final String	CPDVAL_REM_UPGRADE_OK 			= "remote upgrade ok";
    public static final String	CPDVAL_REM_REMOVAL_FAIL 		= "remote removal failed";
    public static final String	CPDVAL_REM_INST_FAIL 			= "remote install failed";

    //	sw repository resource types and attr types
    public static final String	NSRTYPE_CP_SW_REPOS_RES 		= "NSR Software Repository";

    public static final String	RAPATTR_PRODUCT_PLAT_NAME		= "product platform name";
    public static final String	RAPATTR_DO_NOT_UPGRADE_FLAG 		= "do not upgrade flag";
    public static final String	RAPATTR_BASE_PATH 			= "base path";
    public static final String	RAPATTR_ORIG_KIT_PATH 			= "original media kit path";
    public static final String	RAPATTR_METAFILE_NAME 			= "metafile name";
    public static final String	RAPATTR_SS_NAME				= "savestream name";
    public static final String	RAPATTR_BUNDLE_SS_NAME			= "bundle savestream name";
    public static final String	RAPATTR_INSTALLER_PATH 			= "installer path";
    public static final String	RAPATTR_PKG_INSTALL_LEVEL 		= "install level";
    public static final String	RAPATTR_PKG_SUBPRODUCT 			= "package subproduct";
    public static final String	RAPATTR_REQ_PKG_NAMES		 	= "required packages";
    public static final String	RAPATTR_REQ_PKG_VERSIONS 		= "required versions";
    public static final String	RAPATTR_REQ_PLAT_PKG_NAMES 		= "required platform packages";
    /**
     * The capital P differs from the neighbouring attribute names. Keep it as written rather than
     * bringing it in line with the others.
     */
    public static final String	RAPATTR_REQ_PLAT_PKG_VERSIONS	 	= "required Platform versions";
    public static final String	RAPATTR_REPLACED_PKGS		 	= "replaced packages";
    public static final String	RAPATTR_FIRST_REQ_PKGS		 	= "first required package choices";
    public static final String	RAPATTR_FIRST_REQ_PKG_VERSIONS 		= "first required package versions";

    //	internal communication resource types and attr types
    public static final String	NSRTYPE_CP_INTF_RES 			= "NSR CP Interface";

    public static final String	NSRATTR_OPERATION			= "operation";
    public static final String	RAPATTR_PHASE				= "phase";
    public static final String	RAPATTR_WIN_INDICATOR			= "Windows indicator";
    public static final String	RAPATTR_WIN_CLIENT_NAME			= "client agent for adding to repository";
    /**
     * The _I18N suffix is part of the attribute name. "status message_I18N" and a plain "status
     * message" would be different attributes.
     */
    public static final String	RAPATTR_STATUS_MSG 			= "status message_I18N";
    public static final String	RAPATTR_CANCELLED 			= "cancelled";

    public static final String	RAPATTR_CLIENTS_SELECTED 		= "clients selected";
    public static final String	RAPATTR_CLIENT_PLATFORMS 		= "client platforms";
    public static final String	RAPATTR_CLIENT_INV_DATES 		= "client inventory dates";

    public static final String	CPDVAL_PARTIAL_SUCCESS			= "succeeded with errors";

    /**
     * Operation codes are decimal strings, not longs; compare them with equals rather than by
     * numeric order.
     */
    public static final String	CPDVAL_OPERATION_CONNECT		= "1";
    public static final String	CPDVAL_OPERATION_REPOS_ADD		= "10";
    public static final String	CPDVAL_OPERATION_REPOS_REMOVE		= "20";
    public static final String	CPDVAL_OPERATION_INVENTORY		= "30";
    public static final String	CPDVAL_OPERATION_UPGRADE		= "40";
    public static final String	CPDVAL_OPERATION_FILES_TX		= "70";
    public static final String	CPDVAL_OPERATION_DISCONNECT		= "99";

    /**
     * Phase codes are two-character strings compared as text, so "01" does not equal
     * CPDVAL_OPERATION_CONNECT's "1". The leading zero must stay. From 12 on, each phase shares
     * its tens digit with the operation it sits under: 12 to 15 with 10, 22 with 20, 31 and 32
     * with 30, 41 to 44 with 40, 71 and 72 with 70.
     */
    public static final String	CPDVAL_PHASE_INIT			= "01";
    public static final String	CPDVAL_PHASE_DETACH			= "02";
    public static final String	CPDVAL_PHASE_RESTART			= "03";
    public static final String	CPDVAL_PHASE_SET_REPOS			= "12";
    public static final String	CPDVAL_PHASE_DISCOVER_CD		= "13";
    public static final String	CPDVAL_PHASE_SET_AGENT			= "14";
    public static final String	CPDVAL_PHASE_ADD_PRODUCTS 		= "15";
    public static final String	CPDVAL_PHASE_REMOVE_PRODUCTS 		= "22";
    public static final String	CPDVAL_PHASE_GET_CLIENTS		= "31";
    public static final String	CPDVAL_PHASE_SET_CLIENTS		= "32";
    public static final String	CPDVAL_PHASE_GET_PRODUCTS		= "41";
    public static final String	CPDVAL_PHASE_SET_PRODUCTS		= "42";
    public static final String	CPDVAL_PHASE_VALIDATE_UPGRADE		= "43";
    public static final String	CPDVAL_PHASE_START_UPGRADE		= "44";
    public static final String	CPDVAL_PHASE_GET_TXFILE_PATHS 		= "71";
    public static final String	CPDVAL_PHASE_CROSS_TXFILE_PATHS 	= "72";

    //	job resource attributes for completed operations
    public static final String	JOBATTR_OPERATION_TYPE			= "type of operation";
    /**
     * Each _I18N attribute sits beside its plain counterpart, e.g. "status" and "status_I18N".
     * Reading one does not give the other.
     */
    public static final String	JOBATTR_OPERATION_TYPE_I18N		= "type of operation_I18N";
    public static final String	JOBATTR_STATUS				= "status";
    public static final String	JOBATTR_STATUS_I18N			= "status_I18N";
    public static final String	JOBATTR_CLIENTS_COMPLETED		= "clients completed";
    public static final String	JOBATTR_TOTAL_CLIENTS		 	= "total clients";
    public static final String	JOBATTR_QUEUED_CLIENTS			= "queued clients";
    public static final String	JOBATTR_QUEUED_CLIENT_LIST		= "queued client list";

    //	job resource attributes for in-progress operations
    //		status, operation type same as above
    public static final String	JOBATTR_CLIENT_NAME			= "client name";
    public static final String	JOBATTR_OS_PLATFORM_TYPE		= "platform";
    /**
     * JOBATTR_PHASE holds "phase_I18N", while RAPATTR_PHASE holds "phase". Despite the similar
     * names they refer to different attributes.
     */
    public static final String	JOBATTR_PHASE				= "phase_I18N";
    public static final String	JOBATTR_PACKAGES_COMPLETED		= "packages completed";
    public static final String	JOBATTR_TOTAL_PACKAGES			= "total packages";

    /**
     * In every long code family below, 0 means invalid or none. Values overlap across families, so
     * 1 is DO_MOUNT, ACO_MOUNT, GS_OK and more. A bare number says nothing without knowing its
     * family.
     */
    public final static long DO_INVALID = 0;
    public final static long DO_MOUNT = 1;
    public final static long DO_UNMOUNT = 2;
    public final static long DO_VERIFY = 3;
    public final static long DO_LABEL_MOUNT = 4;
    public final static long DO_LABEL_UNMOUNT = 5;
    public final static long DO_EJECT = 6;
    public final static long DO_ERASE = 7;
    public final static long DO_FILE_DIR_CHECK = 8;
    public final static long DO_CLOUD_CHECK = 9;

    public final static long DOV_NONE = 0;
    public final static long DOV_RECYCLE_MANUAL = 1;

    public final static long ACO_INVALID = 0;
    public final static long ACO_MOUNT = 1;
    public final static long ACO_UNMOUNT = 2;
    public final static long ACO_LOAD_NO_MOUNT = 3;
    public final static long ACO_LABEL = 4;
    public final static long ACO_LABEL_WITH_PROMPT = 5;
    public final static long ACO_INVENTORY = 6;
    public final static long ACO_VERIFY = 7;
    public final static long ACO_RESET = 8;
    public final static long ACO_DEPOSIT = 9;
    public final static long ACO_WITHDRAW = 10;
    public final static long ACO_ADD_VOLUME = 11;
    public final static long ACO_REMOVE_VOLUME = 12;
    public final static long ACO_RELEASE_DEVICE = 13;
    public final static long ACO_REMOVE_WITHDRAW = 14;
    public final static long ACO_ADD_DEPOSIT = 15;

    /**
     * These values are 0 and distinct powers of two, so they can be OR-ed together.
     * ACOV_INIT_ELEMENT_STATUS | ACOV_FORCE_LOAD_AND_VERIFY is 6. Adding a value that is not a
     * fresh bit would make combinations ambiguous.
     */
    public final static long ACOV_NONE = 0;
    public final static long ACOV_RECYCLE_MANUAL = 1;
    public final static long ACOV_INIT_ELEMENT_STATUS = 2;
    public final static long ACOV_FORCE_LOAD_AND_VERIFY = 4;

    public final static long ACT_INVALID = 0;
    public final static long ACT_JUKEBOX = 1;
    public final static long ACT_STL = 2;
    public final static long ACT_SMART_MEDIA = 3;
    public final static long ACT_RSM = 4;

    public final static long VO_INVALID = 0;
    public final static long VO_CHANGE_LOCATION = 1;
    public final static long VO_CHANGE_MODE = 2;
    public final static long VO_RECYCLE = 3;
    public final static long VO_REMOVE_FROM_FILE_INDEX = 4;
    public final static long VO_REMOVE_FROM_MEDIA_INDEX = 5;
    public final static long VO_CHANGE_SAVESET_STATUS = 6;
    public final static long VO_MARK_SCAN = 7;

    public final static long VOV_NONE = 0;
    public final static long VOV_MODE_APPENDABLE = 1;
    public final static long VOV_MODE_READONLY = 2;
    public final static long VOV_MODE_RECYCLABLE = 3;
    public final static long VOV_RECYCLE_AUTO = 4;
    /**
     * VOV_RECYCLE_MANUAL is 5, while DOV_RECYCLE_MANUAL and ACOV_RECYCLE_MANUAL are both 1. A
     * shared suffix does not mean a shared number.
     */
    public final static long VOV_RECYCLE_MANUAL = 5;
    public final static long VOV_REMOVE_FILE_ENTRIES = 6;
    public final static long VOV_REMOVE_FILE_MEDIA_ENTRIES = 7;
    public final static long VOV_SAVESET_STATUS_NORMAL = 8;
    public final static long VOV_SAVESET_STATUS_SUSPECT = 9;
    public final static long VOV_SCAN_NEEDED = 10;
    public final static long VOV_SCAN_NOT_NEEDED = 11;

    public final static long GS_INVALID = 0;
    public final static long GS_OK = 1;
    public final static long GS_FAILED = 2;
    public final static long GS_INTERRUPTED = 3;
    public final static long GS_NEVERRUN = 4;
    public final static long GS_RUNNING = 5;
    public final static long GS_CLONING = 6;
    public final static long GS_CONSOLIDATING = 7;
    public final static long GS_PROBING = 8;

    public final static long GO_INVALID = 0;
    public final static long GO_START = 1;
    public final static long GO_STOP = 2;
    public final static long GO_RESTART = 3;

    public final static long IO_INVALID = 0;
    public final static long IO_CROSS_CHECK = 1;
    public final static long IO_RECLAIM_SPACE = 2;
    public final static long IO_REMOVE_OLDEST_CYCLE = 3;

    public final static long ARO_INVALID = 0;
    public final static long ARO_START = 1;
    public final static long ARO_STOP = 2;
    public final static long ARO_DISABLE = 3;
    public final static long ARO_SCHEDULE = 4;

    public final static long ARS_INVALID = 0;
    public final static long ARS_COMPLETED = 1;
    public final static long ARS_FAILED = 2;
    public final static long ARS_SCHEDULED = 3;
    public final static long ARS_RUNNING = 4;

    /**
     * CS_ codes share names with GS_ codes but not numbers: NEVERRUN is 3 here and 4 in GS_, and
     * INTERRUPTED is 5 here and 3 there. Compare a value only against the family it came from.
     */
    public final static long CS_INVALID = 0;
    public final static long CS_OK = 1;
    public final static long CS_FAILED = 2;
    public final static long CS_NEVERRUN = 3;
    public final static long CS_RUNNING = 4;
    public final static long CS_INTERRUPTED = 5;

    /**
     * Not a compile-time constant: JI18N runs once, when the interface is first initialized, and
     * the result is kept. It is not re-evaluated per access. The number and the English text are
     * passed together and should be changed together.
     */
    public final static String CHANGE_BROWSETIME_BUTTON =
        I18N.JI18N(97132,"Change Browse Time");

    public final static String SEARCH_AT_TIME_BUTTON =
        I18N.JI18N(101023,"Search At Time");

    // nw client defines

    public final static long GTV_TOOLBAR_NWADMIN_DEFAULT_GRP = 10;
    /**
     * Shares the value 10 with GTV_TOOLBAR_NWADMIN_DEFAULT_GRP. One is a group and the other a
     * worktype, so their equality carries no meaning.
     */
    public final static long GTV_TOOLBAR_NWADMIN_SUPPLY_INPUT_WT = 10;
                    // 'supply input' toolbar button worktype

    public final static String GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL =
        I18N.JI18N(2625, "Policies");
    public final static String GTV_NSRTYPE_DATA_PROTECTION_POLICY2 =
        I18N.JI18N(16706, "Policy");

    /**
     * Protection policies
     */
    public final static String GTV_META_NW_POLICY       = "policy_table";
    public final static String GTV_META_NW_POLICY_NODE  = "policy_node";
    /**
     * The constant names say action sequence while the values say workflow, as with
     * NSRATTR_ACTIONSEQS. Refer to the constant rather than building the string from its name.
     */
    public final static String GTV_META_NW_POLICY_ACTION_SEQUENCE = "policy_workflow";
    public final static String GTV_META_NW_POLICY_ACTION_SEQUENCE_PROPERTIES = "policy_workflow_properties";
    public final static String GTV_META_NW_POLCY_MIGRATION_ANALYZE = "policy_migration_analyze";
    public final static String GTV_META_NW_POLCY_MIGRATION_MIGRATE = "policy_migration_migrate";
    public final static String GTV_META_NW_POLCY_INSTALL_VCENTER_PLUGIN = "policy_install_vcenter_plugin";
    public final static String GTV_META_NW_POLICY_ACTION_WIZARD = "policy_action_wizard";

    public final static String NSRATTR_POLICIES = "policies";
    public final static String NSRATTR_ACTIONSEQS = "workflows";
    public final static String NSRATTR_ACTIONS = "actions";

    public final static String NSRATTR_PROTECTION_GROUPS = "groups";

    public final static String  GTV_META_DPP_VIRTUALIZATION_VIEW               = "dpp_virtualization_view";


    //SAVESET QUERY
    public final static String GTA_QUERY_SAVESETS                         = "query_savesets";

    //OVERRIDE VCENTER PANEL
    public final static String GTV_META_PROTECTION_OVERRIDE_VCENTER_CLIENTS_PANEL = "group_override_vcenter_clients_panel";

    /**
     * Protection groups
     */
    public final static String GTV_META_PROTECTION_GROUP_VIEW = "group_det";
    public final static String GTV_META_PROTECTION_GROUP_QUERY_VIEW = "group_query_det";
    public final static String GTV_META_PROTECTION_GROUP_SAVESET_VIEW = "group_saveset_det";
    public final static String GTV_META_PROTECTION_GROUP_DYNAMIC_CLIENT_VIEW = "group_dynamic_client_det";
    public final static String GTV_META_PROTECTION_GROUP_VMWARE_VIEW = "group_vmware_det";
    public final static String NSRTYPE_PROTECTION_GROUP    = "NSR Protection Group";
    public final static String GTA_PROTECTION_GROUP_NAME                       = "group_name";

    /**
     * This is a display label produced through JI18N. Where the type name itself is expected, use
     * NSRTYPE_PROTECTION_GROUP instead.
     */
    public final static String GTV_NSRTYPE_PROTECTION_GROUP = I18N.JI18N(16697, "Group");
    public final static String GTV_NSRTYPE_PROTECTION_GROUP_PL = I18N.JI18N(2600, "Groups");


    /**
     * Rule
     */
    public final static String GTV_META_CREATE_PROTECTION_RULE_DIALOG = "policy_create_rule";
    public final static String GTV_META_RULE_BROWSE_CATEGORYTAG_DIALOG = "policy_rule_browse_categorytag";
    public final static String GTA_PROTECTION_RULE_BROWSE_CATEGORYTAG_TREE = "protection rule browse categorytag tree";
    public final static String GTA_PROTECTION_RULE_BROWSE_CATEGORY = "protection rule browse category";
    public final static String GTV_META_PROTECTION_PREVIEW_DIALOG = "policy_preview_vm";

    /**
     * Wizard panels
     */
    public final static String GTV_META_CREATE_PROTECTION_GROUP_DIALOG = "policy_create_group";
    public final static String GTV_META_CREATE_PROTECTION_GROUP_CLIENTS_WORK_ITEMS_PANEL = "create_client_group_work_items_panel";
    public final static String GTV_META_CREATE_PROTECTION_GROUP_NASDEVICE_WORK_ITEMS_PANEL = "create_nasdevice_group_work_items_panel";
    public final static String GTA_PROTECTION_GROUP_WORK_ITEMS_PANEL                   = "work_items_panel";
    public final static String GTA_PROTECTION_GROUP_CLIENT_PANEL                       = "client_panel";
    public final static String GTA_PROTECTION_GROUP_DYNAMIC_CLIENT_PANEL               = "dynamic_client_panel";
    public final static String GTA_PROTECTION_GROUP_QUERY_PANEL                        = "query_panel";
    public final static String GTA_PROTECTION_GROUP_VMWARE_PANEL                       = "vmware_panel";
    public final static String GTA_PROTECTION_GROUP_SAVESET_PANEL                      = "saveset_panel";
    public final static String GTA_PROTECTION_GROUP_NASDEVICE_PANEL                    = "nasdevice_panel";
    public final static String GTA_PROTECTION_GROUP_TYPE                               = "group_type";
    /**
     * Unlike most GTA_ keys, this one uses spaces rather than underscores. Write it exactly as
     * given.
     */
    public final static String GTA_PROTECTION_GROUP_SUBTYPE                            = "work item subtype";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_CLIENTS_COMMENT     = "curr_number_of_clients_comment";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_CLIENTS            = "curr_number_of_clients";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_NASCLIENTS_COMMENT  = "curr_number_of_clients_nascomment";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_NASCLIENTS          = "curr_number_of_nasclients";
    public final static String GTA_PROTECTION_GROUP_CLIENT_TABLE                       = "client_table";
    public final static String GTA_PROTECTION_GROUP_NASDEVICE_TABLE                    = "nasdevice_table";
    public final static String GTA_PROTECTION_GROUP_CREATE_CLIENT_BUTTON               = "create_client";
    public final static String GTA_PROTECTION_GROUP_EDIT_CLIENT_BUTTON                 = "edit_client";

}
