package COM.ralvarex.networker;

public interface NetWorkerConstants {
    public static final String NSRVAL_MODEL_HP20 = "HP-20/RW510/RW530";
    public static final String NSRVAL_JB_MENU_HP20 = "HP 20 RW510 RW530";

    public static final String NSRVAL_MODEL_HP60 = "HP-60/RW514/RW534";
    public static final String NSRVAL_JB_MENU_HP60 = "HP 60 RW514 RW534";

    public static final String NSRVAL_MODEL_HP100 = "HP-100/RW516/RW536";
    public static final String NSRVAL_JB_MENU_HP100 = "HP 100 RW516 RW536";

    public static final String NSRVAL_MODEL_TL210 = "TL210";
    public static final String NSRVAL_JB_MENU_TL210 = "Digital TL210";

    public static final String NSRVAL_MODEL_TL800 = "Digital TL800 Series";
    public static final String NSRVAL_JB_MENU_TL800 = "Digital TL800 Series";

    public static final String NSRVAL_MODEL_TL810 = "Digital TL810 Series";
    public static final String NSRVAL_JB_MENU_TL810 = "Digital TL810 Series";

    public static final String NSRVAL_MODEL_TL820 = "Digital TL820 Series";
    public static final String NSRVAL_JB_MENU_TL820 = "Digital TL820 Series";

    public static final String NSRVAL_MODEL_TL893 = "Digital TL893";
    public static final String NSRVAL_JB_MENU_TL893 = "Digital TL893";

    public static final String NSRVAL_MODEL_TL896 = "Digital TL896";
    public static final String NSRVAL_JB_MENU_TL896 = "Digital TL896";

    public static final String NSRVAL_MODEL_TL899 = "Digital TL899";
    public static final String NSRVAL_JB_MENU_TL899 = "Digital TL899";

    public static final String NSRVAL_MODEL_DECOPT = "Digital Optical";
    public static final String NSRVAL_JB_MENU_DECOPT = "Digital Optical";

    public static final String NSRVAL_MODEL_TL810_OLD = "TL810";
    public static final String NSRVAL_JB_MENU_TL810_OLD = "Digital TL810";

    public static final String NSRVAL_MODEL_TL820_OLD = "TL820";
    public static final String NSRVAL_JB_MENU_TL820_OLD = "Digital TL820";

    public static final String NSRVAL_MODEL_TK = "Digital TK Series";
    public static final String NSRVAL_JB_MENU_TK = "Digital TK Series";

    public static final String NSRVAL_MODEL_3494 = "3494 Cashion";
    public static final String NSRVAL_JB_MENU_3494 = "IBM 3494";

    public static final String NSRVAL_MODEL_ABBA = "ABBA";
    public static final String NSRVAL_JB_MENU_ABBA = "EMASS/Grau ABBA";

    public static final String NSRVAL_MODEL_ABBA_3490 = "ABBA 3490";
    public static final String NSRVAL_JB_MENU_ABBA_3490 = "EMASS/Grau ABBA 3490";

    public static final String NSRVAL_MODEL_ABBA_OPTICAL = "ABBA optical";
    public static final String NSRVAL_JB_MENU_ABBA_OPTICAL = "EMASS/Grau ABBA optical";

    public static final String NSRVAL_MODEL_ABBA_8MM = "ABBA 8mm";
    public static final String NSRVAL_JB_MENU_ABBA_8MM = "EMASS/Grau ABBA 8mm";

    public static final String NSRVAL_MODEL_ROBAR = "ROBAR";
    public static final String NSRVAL_JB_MENU_ROBAR = "EMASS/Grau ROBAR";

    public static final String NSRVAL_MODEL_ACSLS_STK = "ACSLS STK";
    public static final String NSRVAL_JB_MENU_ACSLS_STK = "ACSLS STK";

    public static final String NSRVAL_MODEL_ACSLS_SILO = "ACSLS_SILO";
    public static final String NSRVAL_JB_MENU_ACSLS_SILO = "STK ACSLS Silo";

    public static final String NSRVAL_MODEL_DAS_SILO = "DAS_SILO";
    public static final String NSRVAL_JB_MENU_DAS_SILO = "EMASS/Grau DAS Silo";

    public static final String NSRVAL_MODEL_3494_SILO = "3494_SILO";
    public static final String NSRVAL_JB_MENU_3494_SILO = "IBM 3494 Silo";

    public static final String NSRVAL_MODEL_STL_SILO = "STL_Silo";
    public static final String NSRVAL_JB_MENU_STL_SILO = "STL Silo";

    public static final String NSRVAL_MODEL_OTHER_STL = "other STL";
    public static final String NSRVAL_JB_MENU_OTHER_STL = "other STL Silo";

    public static final String NSRVAL_MODEL_OPENVAULT = "SmartMedia";
    public static final String NSRVAL_JB_MENU_OPENVAULT = "SmartMedia";

    public static final String NSRVAL_MODEL_VIRTUAL = "virtual";
    public static final String NSRVAL_JB_MENU_VIRTUAL = "virtual";

    public static final String NSRVAL_MODEL_OTHER_OLD = "other";
    public static final String NSRVAL_JB_MENU_OTHER_OLD = "other";

    public static final String NSRVAL_MODEL_OTHER = "Standard SCSI Jukebox";
    public static final String NSRVAL_JB_MENU_OTHER = "Standard SCSI Jukebox";

    public static final String NSRVAL_JBOPT_INIT_ELEM_STATUS = "elements_status";

    public static final String NSRVAL_JBOPT_ELTSTATUS = "elements_status";
    public static final String NSRVAL_JBOPT_VOLTAGS = "volume_tags";
    public static final String NSRVAL_JBOPT_BARCODE = "barcode";
    public static final String NSRVAL_JBOPT_AUTOEJECT = "autoeject";
    public static final String NSRVAL_JBOPT_TWOSIDED = "two_sided";
    public static final String NSRVAL_JBOPT_DOORLOCK = "doorlock";
    public static final String NSRVAL_JBOPT_INITINLET = "init_inlet_rqd";
    public static final String NSRVAL_JBOPT_TRANSPORT_NOLOC = "no_trnsport_source_dest";
    public static final String NSRVAL_JBOPT_HAS_RANGE = "has_range";
    public static final String NSRVAL_JBOPT_NEED_ALIGN = "need_align";
    public static final String NSRVAL_JBOPT_DISPLAY = "display";
    public static final String NSRVAL_JBOPT_AUTO_CC_UNLOAD = "auto_cc_unload";
    public static final String NSRVAL_JBOPT_EJECTSLEEP = "eject_sleep";
    public static final String NSRVAL_JBOPT_CCDELAY = "cleaning_delay";
    public static final String NSRVAL_JBOPT_CCEJECT = "cc_eject";
    public static final String NSRVAL_JBOPT_UNLOADSLEEP = "unload_sleep";
    public static final String NSRVAL_JBOPT_LOADSLEEP = "load_sleep";
    public static final String NSRVAL_JBOPT_DEPOSIT_TIMEOUT = "deposit_timeout";
    public static final String NSRVAL_JBOPT_RECHECK = "recheck";
    public static final String NSRVAL_JBOPT_STACKER_IMPORT = "stacker_import";
    public static final String NSRVAL_JBOPT_STACKER_EXPORT = "stacker_export";
    public static final String NSRVAL_JBOPT_MULTI_STACK_IMPORT = "multi_stack_import";
    public static final String NSRVAL_JBOPT_MULTI_STACK_EXPORT = "multi_stack_export";
    public static final String NSRVAL_JBOPT_POLLED_IMPORT = "polled_import";
    public static final String NSRVAL_JBOPT_POLLED_EXPORT = "polled_export";

    public static final String NSRVAL_DEFAULT_EJECT_SLEEPTIME = "5";
    public static final String NSRVAL_DEFAULT_CCDELAY = "60";

    public static final String NSRVAL_DEFAULT_LOAD_SLEEPTIME = "5";
    public static final String NSRVAL_DEFAULT_UNLOAD_SLEEPTIME = "5";
    public static final String NSRVAL_DEFAULT_DEPOSIT_TIMEOUT = "600";
    public static final String NSRVAL_DEFAULT_MAX_PARALLELISM = "0";

    public static final String NSRATTR_CLEANING_SLOTS = "cleaning slots";
    public static final String NSRATTR_AUTO_CLEAN = "auto clean";
    public static final String NSRATTR_DEFAULT_CLEAN = "default cleanings";

    public static final String CLEANING_STRING1 = "Cleaning Tape (";
    public static final String CLEANING_STRING2 = " uses left)";
    public static final String CLEAN_TAPE_NAME = "Cleaning Tape";
    public static final String CLEAN_TAPE_REMOVE = "remove";
    public static final String CLEAN_DEFAULT_USES = "default";

    public static final String CLEANING_PARSE_VOLNAME = "Cleaning Tape (%d uses left%[^\u0001]";

    public static final String NSRVAL_JB_NOTIFICATION = "Jukebox request";
    public static final String NSRVAL_JB_MEDIA = "Media";
    public static final String NSRVAL_JB_WAITING = "Waiting";
    public static final String NSRVAL_JB_CRITICAL = "Critical";
    public static final String NSRVAL_JB_ALERT = "Alert";
    public static final String NSRVAL_JB_COMMAND = "nsrjb";
 
    public static final String NSRVAL_STL_DEV_RES_ERR = "Error";

    // OpenVault attributes
    public static final String OPENVAULT_ATTR_JUKEBOX       = "NsrJukebox";
    public static final String OPENVAULT_ATTR_POOL          = "NsrPool";
    public static final String OPENVAULT_ATTR_FULL          = "NsrFull";
    public static final String OPENVAULT_ATTR_RECYCLE       = "NsrRecycle";
    public static final String OPENVAULT_ATTR_MODE          = "NsrMode";
    public static final String OPENVAULT_ATTR_EXPIRE        = "NsrExpire";
    public static final String OPENVAULT_ATTR_LABEL_TIME    = "NsrLabelTime";

    // OpenVault attribute values
    public static final String OPENVAULT_ATTRVAL_NONE = "<none>";
    public static final String OPENVAULT_ATTRVAL_SCRATCH_POOL = "NsrScratchPool";
    public static final String OPENVAULT_ATTRVAL_NON_POOL     = "NsrNonPool";
    public static final String OPENVAULT_ATTRVAL_DEFAULT_NUMERIC = "0";
    public static final String OPENVAULT_ATTRVAL_READ_WRITE = "ReadWrite";
    public static final String OPENVAULT_ATTRVAL_READ_ONLY = "ReadOnly";

    // File extensions
    public static final String PROMPT_FILE_EXT = "pmt";
    public static final String RESPONSE_FILE_EXT = "rsp";
    public static final String LOCK_FILE_EXT = "lck";
    public static final String VERBOSE_STDOUT_FILE_EXT = "vro";
    public static final String VERBOSE_STDERR_FILE_EXT = "vre";

    // devices and jukeboxes
    public static final String NSRATTR_JBLIST = "list of configured libraries";
    public static final String NSRATTR_JBNAME = "unconfig library names";
    public static final String NSRATTR_JB_REF_NAME = "unconfig library reference names";
    public static final String NSRATTR_DEVLIST = "list of configured devices";
    public static final String NSRATTR_DEVNAME = "unconfig device names";
    public static final String NSRATTR_JB_READY = "ready";
    public static final String NSRATTR_DEVSERIAL = "unconfig device serial numbers";

    // Client Push
    public static final String NSRATTR_CLIENT_PUSH_SVC = "Client Push service";
    public static final String NSRVAL_CP_SVC_INACTIVE = "Inactive";
    public static final String NSRVAL_CP_SVC_RUNNING = "Running";
    public static final String NSRVAL_CP_SVC_START_FAILED = "Failed to start";
    public static final String NSRVAL_CP_SVC_ABORTED = "Aborted";
    public static final String NSRVAL_CP_SVC_COMPLETED = "Completed";

    public static final String NSRTYPE_CP_MASTER = "NSR Client Push Master";
    public static final String RAPATTR_DEF_REPOS_LOC = "default repository location";
    public static final String RAPATTR_ACT_REPOS_LOC = "actual repository location";
    public static final String RAPATTR_CP_EXCLUDE_CLIENTS = "exclude clients";

    public static final String NSRTYPE_CP_DISTRIB_RES = "NSR Distribution";
    public static final String RAPATTR_DESCRIPTION = "description";
    public static final String RAPATTR_OS_NAME = "OS name";
    public static final String RAPATTR_OS_PLATFORM = "OS platform";
    public static final String RAPATTR_SELECTED = "selected";
    public static final String RAPATTR_DUPLICATE = "duplicate";
    public static final String RAPATTR_IN_REPOS = "in repository";
    public static final String RAPATTR_PKG_NAME = "package name";

    public static final String NSRTYPE_CP_SELECTION_RES = "NSR Software Selection";
    public static final String RAPATTR_AVAILABLE = "available";
    public static final String RAPATTR_JOB_ID = "job ID";

    public static final String RAPATTR_PKG_VERSION = "package version";

    public static final String NSRTYPE_CP_INSTALLED_SW_RES = "NSR Installed Software";
    public static final String RAPATTR_PLAT_PKG_NAME = "platform package name";
    public static final String RAPATTR_PLAT_PKG_VERSION = "platform package version";
    public static final String RAPATTR_PREV_PKG_NAME = "previous package name";
    public static final String RAPATTR_PREV_PKG_VERSION = "previous package version";
    public static final String RAPATTR_PKG_SIZE = "package size (bytes)";
    public static final String RAPATTR_INST_STATUS = "installation status";
    public static final String RAPATTR_INST_PATH = "installation path";
    public static final String RAPATTR_INST_TIME = "installation time";
    public static final String RAPATTR_PARENT_JOB_ID = "parent job ID";

    public static final String CPDVAL_INST_OK = "installation ok";
    public static final String CPDVAL_UPGRADE_OK = "upgrade ok";
    public static final String CPDVAL_REM_INST_OK = "remote install ok";
    public static final String CPDVAL_REM_UPGRADE_OK = "remote upgrade ok";
    public static final String CPDVAL_REM_REMOVAL_FAIL = "remote removal failed";
    public static final String CPDVAL_REM_INST_FAIL = "remote install failed";

    public static final String NSRTYPE_CP_SW_REPOS_RES = "NSR Software Repository";
    public static final String RAPATTR_PRODUCT_PLAT_NAME = "product platform name";
    public static final String RAPATTR_DO_NOT_UPGRADE_FLAG = "do not upgrade flag";
    public static final String RAPATTR_BASE_PATH = "base path";
    public static final String RAPATTR_ORIG_KIT_PATH = "original media kit path";
    public static final String RAPATTR_METAFILE_NAME = "metafile name";
    public static final String RAPATTR_SS_NAME = "savestream name";
    public static final String RAPATTR_BUNDLE_SS_NAME = "bundle savestream name";
    public static final String RAPATTR_INSTALLER_PATH = "installer path";
    public static final String RAPATTR_PKG_INSTALL_LEVEL = "install level";
    public static final String RAPATTR_PKG_SUBPRODUCT = "package subproduct";
    public static final String RAPATTR_REQ_PKG_NAMES = "required packages";
    public static final String RAPATTR_REQ_PKG_VERSIONS = "required versions";
    public static final String RAPATTR_REQ_PLAT_PKG_NAMES = "required platform packages";
    public static final String RAPATTR_REQ_PLAT_PKG_VERSIONS = "required Platform versions";
    public static final String RAPATTR_REPLACED_PKGS = "replaced packages";

    public static final String NSRTYPE_CP_INTF_RES = "NSR CP Interface";
    public static final String NSRATTR_OPERATION = "operation";
    public static final String RAPATTR_PHASE = "phase";
    public static final String RAPATTR_WIN_INDICATOR = "Windows indicator";
    public static final String RAPATTR_WIN_CLIENT_NAME = "client agent for adding to repository";
    public static final String RAPATTR_STATUS_MSG = "status message_I18N";
    public static final String RAPATTR_CANCELLED = "cancelled";

    // Client Push client selection attributes
    public static final String RAPATTR_CLIENTS_SELECTED = "clients selected";
    public static final String RAPATTR_CLIENT_PLATFORMS = "client platforms";
    public static final String RAPATTR_CLIENT_INV_DATES = "client inventory dates";

    // Status message codes
    public static final String CPDVAL_PARTIAL_SUCCESS = "succeeded with errors";

    // NetWorker RAP operations
    public static final String CPDVAL_OPERATION_CONNECT = "1";
    public static final String CPDVAL_OPERATION_REPOS_ADD = "10";
    public static final String CPDVAL_OPERATION_REPOS_REMOVE = "20";
    public static final String CPDVAL_OPERATION_INVENTORY = "30";
    public static final String CPDVAL_OPERATION_UPGRADE = "40";
    public static final String CPDVAL_OPERATION_DISCONNECT = "99";

    // Value of RAPATTR_PHASE attribute
    public static final String CPDVAL_PHASE_INIT = "01";
    public static final String CPDVAL_PHASE_DETACH = "02";
    public static final String CPDVAL_PHASE_RESTART = "03";
    public static final String CPDVAL_PHASE_SET_REPOS = "12";
    public static final String CPDVAL_PHASE_DISCOVER_CD = "13";
    public static final String CPDVAL_PHASE_SET_AGENT = "14";
    public static final String CPDVAL_PHASE_ADD_PRODUCTS = "15";
    public static final String CPDVAL_PHASE_REMOVE_PRODUCTS = "22";
    public static final String CPDVAL_PHASE_GET_CLIENTS = "31";
    public static final String CPDVAL_PHASE_SET_CLIENTS = "32";
    public static final String CPDVAL_PHASE_GET_PRODUCTS = "41";
    public static final String CPDVAL_PHASE_SET_PRODUCTS = "42";
    public static final String CPDVAL_PHASE_VALIDATE_UPGRADE = "43";
    public static final String CPDVAL_PHASE_START_UPGRADE = "44";

    // CP SO job attributes
    public static final String JOBATTR_OPERATION_TYPE = "type of operation";
    public static final String JOBATTR_OPERATION_TYPE_I18N = "type of operation_I18N";
    public static final String JOBATTR_STATUS = "status";
    public static final String JOBATTR_STATUS_I18N = "status_I18N";
    public static final String JOBATTR_CLIENTS_COMPLETED = "clients completed";
    public static final String JOBATTR_TOTAL_CLIENTS = "total clients";
    public static final String JOBATTR_QUEUED_CLIENTS = "queued clients";
    public static final String JOBATTR_QUEUED_CLIENT_LIST = "queued client list";
    public static final String JOBATTR_CLIENT_NAME = "client name";
    public static final String JOBATTR_OS_PLATFORM_TYPE = "platform";
    public static final String JOBATTR_PHASE = "phase_I18N";
    public static final String JOBATTR_PACKAGES_COMPLETED = "packages completed";
    public static final String JOBATTR_TOTAL_PACKAGES = "total packages";

    // "Do" actions
    public static final long DO_INVALID             = 0L;
    public static final long DO_MOUNT               = 1L;
    public static final long DO_UNMOUNT             = 2L;
    public static final long DO_VERIFY              = 3L;
    public static final long DO_LABEL_MOUNT         = 4L;
    public static final long DO_LABEL_UNMOUNT       = 5L;
    public static final long DO_EJECT               = 6L;
    public static final long DO_FILE_DIR_CHECK      = 7L;
    public static final long DO_CLOUD_CHECK         = 8L;

    public static final long DOV_NONE               = 0L;
    public static final long DOV_RECYCLE_MANUAL     = 1L;

    // "AcsOp" actions & flags
    public static final long ACO_INVALID            = 0L;
    public static final long ACO_MOUNT              = 1L;
    public static final long ACO_UNMOUNT            = 2L;
    public static final long ACO_LOAD_NO_MOUNT      = 3L;
    public static final long ACO_LABEL              = 4L;
    public static final long ACO_LABEL_WITH_PROMPT  = 5L;
    public static final long ACO_INVENTORY          = 6L;
    public static final long ACO_VERIFY             = 7L;
    public static final long ACO_RESET              = 8L;
    public static final long ACO_DEPOSIT            = 9L;
    public static final long ACO_WITHDRAW           = 10L;
    public static final long ACO_ADD_VOLUME         = 11L;
    public static final long ACO_REMOVE_VOLUME      = 12L;
    public static final long ACO_RELEASE_DEVICE     = 13L;
    public static final long ACO_REMOVE_WITHDRAW    = 14L;
    public static final long ACO_ADD_DEPOSIT        = 15L;

    public static final long ACOV_NONE                     = 0L;
    public static final long ACOV_RECYCLE_MANUAL           = (1L << 0L);
    public static final long ACOV_INIT_ELEMENT_STATUS      = (1L << 1L);
    public static final long ACOV_FORCE_LOAD_AND_VERIFY    = (1L << 2L);

    // Action types
    public static final long ACT_INVALID    = 0L;
    public static final long ACT_JUKEBOX    = 1L;
    public static final long ACT_STL        = 2L;
    public static final long ACT_SMART_MEDIA = 3L;
    public static final long ACT_RSM = 4L;

    // Volume Operations
    public static final long VO_INVALID = 0L;
    public static final long VO_CHANGE_LOCATION = 1L;
    public static final long VO_CHANGE_MODE = 2L;
    public static final long VO_RECYCLE = 3L;
    public static final long VO_REMOVE_FROM_FILE_INDEX = 4L;
    public static final long VO_REMOVE_FROM_MEDIA_INDEX = 5L;
    public static final long VO_CHANGE_SAVESET_STATUS = 6L;
    public static final long VO_MARK_SCAN = 7L;

    // Volume Operation values
    public static final long VOV_NONE = 0L;
    public static final long VOV_MODE_APPENDABLE = 1L;
    public static final long VOV_MODE_READONLY = 2L;
    public static final long VOV_MODE_RECYCLABLE = 3L;
    public static final long VOV_RECYCLE_AUTO = 4L;
    public static final long VOV_RECYCLE_MANUAL = 5L;
    public static final long VOV_REMOVE_FILE_ENTRIES = 6L;
    public static final long VOV_REMOVE_FILE_MEDIA_ENTRIES = 7L;
    public static final long VOV_SAVESET_STATUS_NORMAL = 8L;
    public static final long VOV_SAVESET_STATUS_SUSPECT = 9L;
    public static final long VOV_SCAN_NEEDED = 10L;
    public static final long VOV_SCAN_NOT_NEEDED = 11L;

    // NetWorker/running "states"
    public static final long GS_INVALID         = 0L;
    public static final long GS_OK              = 1L;
    public static final long GS_FAILED          = 2L;
    public static final long GS_INTERRUPTED     = 3L;
    public static final long GS_NEVERRUN        = 4L;
    public static final long GS_RUNNING         = 5L;
    public static final long GS_CLONING         = 6L;
    public static final long GS_CONSOLIDATING   = 7L;
    public static final long GS_PROBING         = 8L;

    // NetWorker Operation types
    public static final long GO_INVALID         = 0L;
    public static final long GO_START           = 1L;
    public static final long GO_STOP            = 2L;
    public static final long GO_RESTART         = 3L;

    // Constants for Index operation
    public static final long IO_INVALID                       = 0L;
    public static final long IO_CROSS_CHECK                   = 1L;
    public static final long IO_RECLAIM_SPACE                 = 2L;
    public static final long IO_REMOVE_OLDEST_CYCLE           = 3L;

    // ARO operations
    public static final long ARO_INVALID                       = 0L;
    public static final long ARO_START                         = 1L;
    public static final long ARO_STOP                          = 2L;
    public static final long ARO_DISABLE                       = 3L;
    public static final long ARO_SCHEDULE                      = 4L;

    // ARS states
    public static final long ARS_INVALID                       = 0L;
    public static final long ARS_COMPLETED                     = 1L;
    public static final long ARS_FAILED                        = 2L;
    public static final long ARS_SCHEDULED                     = 3L;
    public static final long ARS_RUNNING                       = 4L;

    // CS states
    public static final long CS_INVALID                       = 0L;
    public static final long CS_OK                            = 1L;
    public static final long CS_FAILED                        = 2L;
    public static final long CS_NEVERRUN                      = 3L;
    public static final long CS_RUNNING                       = 4L;
    public static final long CS_INTERRUPTED                   = 5L;

    // Uncategorized Values & Flags
    public static final long GTV_TOOLBAR_NWADMIN_DEFAULT_GRP       = 10L;
    public static final long GTV_TOOLBAR_NWADMIN_SUPPLY_INPUT_WT   = 10L;
}
