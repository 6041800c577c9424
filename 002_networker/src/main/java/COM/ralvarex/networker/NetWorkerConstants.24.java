package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final. Fields set from string or number
 * literals are compile-time constants, so classes that use them hold a copy of the value. Changing
 * a value therefore needs those classes to be recompiled as well. Every NSRTYPE_ value begins with
 * "NSR ".
 */
public interface NetWorkerConstants {

  // job related attributes
  public static final String JOBATTR_JOB_STATE             =  "job state";
  public static final String JOBATTR_PARENT_JOB_ID         =  "parent job id";
  /**
   * NSRATTR_JOBID has the same value, "job id". The two constants cannot be told apart by
   * String.equals, and changing one leaves the other as it is.
   */
  public static final String JOBATTR_JOB_ID                =  "job id";
  /**
   * The value starts with a capital "L". NSRATTR_LASTJOBID is a different string, "last job".
   */
  public static final String JOBATTR_LAST_JOB_ID           =  "Last job id";
  public static final String JOBATTR_END_TIME              =  "end time";
  public static final String JOBATTR_SAVESET_ID            =  "saveset id";
  public static final String JOBATTR_SUCCESS_SS            =  "successful savesets";
  public static final String JOBATTR_FAILED_SS             =  "failed savesets";
  public static final String JOBATTR_IND_OWNER_ID          =  "producer jobid";
  public static final String JOBATTR_MSG_STRING            =  "message string";
  public static final String JOBATTR_AUTOMATIC_FLAG        =  "automatic";
  public static final String JOBATTR_CL_SAVESET            =  "client savesets";
  public static final String JOBATTR_ACTIVITY_PROGRESS     =  "activity progress";

  // job state values
  public static final String JOBVAL_STATE_UNKNOWN          =  "UNKNOWN";
  /**
   * State values are upper case, and SACTIVE's value contains a space: "SESSION ACTIVE".
   */
  public static final String JOBVAL_STATE_CREATED          =  "CREATED";
  public static final String JOBVAL_STATE_QUEUED           =  "QUEUED";
  public static final String JOBVAL_STATE_STARTED          =  "STARTED";
  public static final String JOBVAL_STATE_ACTIVE           =  "ACTIVE";
  public static final String JOBVAL_STATE_SACTIVE          =  "SESSION ACTIVE";
  public static final String JOBVAL_STATE_CANCELLED        =  "CANCELLED";
  public static final String JOBVAL_STATE_COMPLETED        =  "COMPLETED";
  /**
   * Completion status is a separate attribute from job state. Its values below are lower case, so
   * "cancelled" never equals the state "CANCELLED", and "unknown" never equals "UNKNOWN", under
   * the case-sensitive String.equals.
   */
  public static final String JOBATTR_COMPLETION_STATUS     =  "completion status";
  /**
   * The attribute name is a whole phrase with a leading capital, and it must be matched exactly.
   */
  public static final String JOBATTR_TERMINATE_REASON      =  "Reason job was terminated";
  public static final String JOBVAL_STATUS_SUCCEEDED       =  "succeeded";
  public static final String JOBVAL_STATUS_NOSTART         =  "never started";
  public static final String JOBVAL_STATUS_CANCELLED       =  "cancelled";
  public static final String JOBVAL_STATUS_UNKNOWN         =  "unknown";
  /**
   * This is the same string as NSRATTR_FAILED, "failed".
   */
  public static final String JOBVAL_STATUS_FAILED          =  "failed";
  public static final String JOBVAL_STATUS_ABANDONED       =  "abandoned";
  public static final String JOBATTR_SIZE                  =  "size";
  public static final String JOBATTR_FILE_COUNT            =  "file count";


  // additional job attributes
  public static final String JOBATTR_JOB_CMD               =  "command";
  public static final String JOBATTR_SEVERITY              =  "severity";
  public static final String JOBATTR_JOB_LOGFILE           =  "job log file";


  // job indication types
  public static final long   JOB_IND_DEBUG                 =  0;
  /**
   * Together with JOB_IND_DEBUG at 0, the levels rise in steps of ten up to JOB_IND_EMERGENCY at
   * 90. A threshold test such as level >= JOB_IND_ERROR (50) therefore keeps ERROR, SEVERE,
   * CRITICAL, ALERT and EMERGENCY. The values are long, so compare them with long arithmetic.
   */
  public static final long   JOB_IND_INFORMATION           =  10;
  public static final long   JOB_IND_NOTICE                =  20;
  public static final long   JOB_IND_WARNING               =  30;
  public static final long   JOB_IND_INTERVENTION          =  40;
  public static final long   JOB_IND_ERROR                 =  50;
  public static final long   JOB_IND_SEVERE                =  60;
  public static final long   JOB_IND_CRITICAL              =  70;
  public static final long   JOB_IND_ALERT                 =  80;
  public static final long   JOB_IND_EMERGENCY             =  90;

  // job indication values
  public static final String JOBVAL_IND_DEBUG              =  "DEBUG";
  /**
   * The JOBVAL_IND_ strings pair by position with the JOB_IND_ numbers: DEBUG with 0, INFORMATION
   * with 10, and so on up to EMERGENCY with 90. This constant is named INFO, but its value is the
   * full word "INFORMATION".
   */
  public static final String JOBVAL_IND_INFO               =  "INFORMATION";
  public static final String JOBVAL_IND_NOTICE             =  "NOTICE";
  public static final String JOBVAL_IND_WARNING            =  "WARNING";
  public static final String JOBVAL_IND_INTERVENTION       =  "INTERVENTION";
  public static final String JOBVAL_IND_ERROR              =  "ERROR";
  public static final String JOBVAL_IND_SEVERE             =  "SEVERE";
  public static final String JOBVAL_IND_CRITICAL           =  "CRITICAL";
  public static final String JOBVAL_IND_ALERT              =  "ALERT";
  public static final String JOBVAL_IND_EMERGENCY          =  "EMERGENCY";

  // recover resource attr
  public static final String JOBATTR_RECOVER_RESID         =  "NSR recover resource resid";

  // VBA requires job attributes
  public static final String JOBATTR_VBA_ESTIMATED_BYTES   =  "estimated bytes";
  public static final String JOBATTR_VBA_DEDUPE_SENT_BYTES =  "dedupe sent bytes";
  public static final String JOBATTR_VBA_PROXY_AGENT_NAME  =  "proxy agent name";
  public static final String JOBATTR_VBA_PROXY_ERROR_CODE  =  "proxy error code";
  public static final String JOBATTR_VBA_VM_GUEST_OS       =  "vm guest os";
  /**
   * Only the attribute name is held here, not a password value.
   */
  public static final String JOBATTR_VPROXY_MANAGEMENT_ADMIN_PASSWD
                                                           =  "vproxy admin passwd";
  public static final String JOBATTR_VPROXY_MANAGEMENT_ROOT_PASSWD
                                                           =  "vproxy root passwd";

  // NSRAttributes

  public static final String NSRTYPE_MOUNT_REQUEST         =  "NSR mount request";
  public static final String NSRTYPE_UNCONF_LIBRARY        =  "NSR unconfigured library";

  public static final String NSRTYPE_REPORT_HOME           =  "NSR Report Home";

  /**
   * The leading "*" is part of the name, so a lookup without it will not match. The same applies
   * to NSRATTR_BLOCK_BASED_BACKUP and NSRATTR_SNAPBUFFER.
   */
  public static final String NSRATTR_DEDUP_ENABLED         =  "*De-duplication";
  public static final String NSRATTR_DEDUP_REP_NODE        =  "Replication node";

  public static final String NSRTYPE_REMOTE_AGENT          =  "NSR remote agent";
  public static final String NSRATTR_RA_FEATURES           =  "features";
  public static final String NSRATTR_RA_EXE                =  "remote agent executable";
  public static final String NSRATTR_BACKUP_TYPE           =  "backup type";

  public static final String NSRVAL_RA_CONFIG              =  "Configuration";
  public static final String NSRVAL_RA_LIST_DIR_2          =  "List Directory 2";
  public static final String NSRVAL_BACKUP_TYPE_FS         =  "Filesystem";
  public static final String NSRVAL_BACKUP_TYPE_VPROXY     =  "vProxy";
  public static final String NSRVAL_BLOCKBASED             =  "Block Based Backup";
  public static final String NSRVAL_POWERSNAP              =  "Snapshot Management";
  /**
   * "Snapshot Management" is a prefix of this value. A startsWith or contains test for
   * NSRVAL_POWERSNAP therefore also accepts "Snapshot Management 2"; only equals separates the
   * two.
   */
  public static final String NSRVAL_NSM                    =  "Snapshot Management 2";
  public static final String NSRVAL_BBB_COPYBACK_FROM_TAPE =  "Block Based Backup Clone (Tape or Cloud)";
  /**
   * This value differs from NSRVAL_BBB_COPYBACK_FROM_TAPE only in "CloudTier" versus "Cloud". A
   * check for one does not match the other.
   */
  public static final String NSRVAL_BBB_COPYBACK_FROM_TAPE_NW92 =  "Block Based Backup Clone (Tape or CloudTier)";
  public static final String NSRVAL_NAS_SNAPSHOT           =  "NAS Snapshots";
  /**
   * Upper-case names with underscores, like this one and NSR_SNAP_TYPE, must keep their exact
   * spelling and case.
   */
  public static final String NSRATTR_NAS_USE_EXISTING_MOUNTPOINT = "NSR_USE_EXISTING_MOUNTPOINT";
  public static final String NSRVAL_RA_RECOVERY            =  "Recovery";
  /**
   * "Recover" and "Recovery" are distinct strings, so use the one the attribute actually holds.
   */
  public static final String NSRVAL_RA_RECOVER             =  "Recover";

  // backup type values
  public static final String NSRVAL_BACKUP_TYPE_DB2        =  "DB2";
  /**
   * Snapshot types add " (Snapshot)" after the plain type. For example, "Oracle" becomes "Oracle
   * (Snapshot)", so a prefix test on "Oracle" matches both.
   */
  public static final String NSRVAL_BACKUP_SNAPSHOT_TYPE_DB2  =  "DB2 (Snapshot)";
  public static final String NSRVAL_BACKUP_TYPE_DCTM       =  "Documentum";
  public static final String NSRVAL_BACKUP_TYPE_EXCH       =  "Exchange";
  public static final String NSRVAL_BACKUP_TYPE_IFMX       =  "Informix";
  public static final String NSRVAL_BACKUP_TYPE_LOT        =  "Lotus";
  public static final String NSRVAL_BACKUP_TYPE_MED        =  "Meditech";
  public static final String NSRVAL_BACKUP_TYPE_MYSQL      =  "MySQL";
  public static final String NSRVAL_BACKUP_TYPE_ORA        =  "Oracle";
  public static final String NSRVAL_BACKUP_SNAPSHOT_TYPE_ORA  =  "Oracle (Snapshot)";
  /**
   * "SAP" is a prefix of "SAP with Oracle", "SAP with Oracle (Snapshot)" and "SAP HANA", so only
   * equals picks out plain SAP.
   */
  public static final String NSRVAL_BACKUP_TYPE_SAP        =  "SAP";
  public static final String NSRVAL_BACKUP_TYPE_SAPORA     =  "SAP with Oracle";
  public static final String NSRVAL_BACKUP_SNAPSHOT_TYPE_SAPORA  =  "SAP with Oracle (Snapshot)";
  public static final String NSRVAL_BACKUP_TYPE_HANA       =  "SAP HANA";
  public static final String NSRVAL_BACKUP_TYPE_SQL        =  "SQL Server";
  public static final String NSRVAL_BACKUP_TYPE_SYB        =  "Sybase";
  public static final String NSRVAL_BACKUP_TYPE_NMM_EXCH   =  "Microsoft Exchange Server";
  public static final String NSRVAL_BACKUP_TYPE_NMM_HYPERV =  "Hyper-V Server";
  public static final String NSRVAL_BACKUP_TYPE_SP         =  "SharePoint Server";
  public static final String NSRVAL_BACKUP_TYPE_SMART_SNAP = "Smart Snap";

  // RAA specific attributes names

  public static final String RAA_MESSAGE_TYPE              =  "message type";
  public static final String RAA_SET_DEBUG                 =  "set debug";
  public static final String RAA_DEBUG_VALUE               =  "debug value";
  public static final String RAA_GET_PLUGIN                =  "get plugin";
  public static final String RAA_PLUGIN_TYPE               =  "plugin";
  public static final String RAA_PLUGIN_JARS               =  "plugin jars";
  public static final String RAA_MAIN_CLASSNAME            =  "main classname";
  public static final String RAA_IS_CLIENT_VIRTUAL         =  "is virtual";
  public static final String RAA_MESSAGE_IS_ASYNC          =  "message async";


  // Hypervisor specific attributes names

  public static final String NSRTYPE_HYPERVISOR            =  "NSR hypervisor";
  public static final String NSRATTR_ENDPOINT              =  "endpoint";
  public static final String NSRATTR_ENVIRONMENT           =  "environment";
  public static final String NSRATTR_CATEGORYTAGINFO       =  "categorytaginfo";
  public static final String NSRATTR_PROXY                 =  "proxy";
  public static final String NSRATTR_SERVICE               =  "service";
  public static final String NSRATTR_VMLIST                =  "vm list";
  /**
   * The key is the bare word "password", and NSRATTR_WS_USERNAME is the bare word "username".
   * Neither carries a prefix.
   */
  public static final String NSRATTR_WS_PASSWORD           =  "password";
  public static final String NSRATTR_WS_USERNAME           =  "username";

  // Scheduler specific attribute names

  public static final String NSRTYPE_TASK                  =  "NSR task";
  public static final String NSRATTR_JOBID                 =  "job id";
  public static final String NSRATTR_LASTJOBID             =  "last job";
  public static final String NSRATTR_LASTMESSAGE           =  "last message";
  public static final String NSRATTR_PLAN                  =  "plan";
  public static final String NSRATTR_TASKTYPE              =  "task type";

  // Connect EMC
  public static final String NSRTYPE_CONNECTEMC            =  "NSR ConnectEMC";
  public static final String NSRATTR_CE_HOSTNAME           =  "ConnectEMC host";

  // ESRS
  public static final String NSRTYPE_ESRS                  =  "NSR ESRS";

  // Clone specific attributes

  public static final String NSRTYPE_CLONE                 = "NSR clone";
  /**
   * NSRATTR_DESTINATION_STORAGE_NODE has the same value, "destination storage node".
   */
  public static final String NSRATTR_DEST_SNODE            = "destination storage node";
  public static final String NSRATTR_FORCE                 = "force";
  public static final String NSRATTR_MAX_INSTANCES         = "maximum instances";
  public static final String NSRATTR_SOURCE_SNODE          = "source storage node";
  public static final String NSRATTR_SAVESETS              = "save sets";
  public static final String NSRATTR_LEVELS                = "levels";
  public static final String NSRATTR_SSIDS                 = "ssids";
  public static final String NSRATTR_GROUPS                = "groups";
  public static final String NSRATTR_CLIENTS               = "clients";
  public static final String NSRATTR_SOURCE_POOLS          = "source pools";
  public static final String NSRATTR_OPT_DD_CLONE          =  "optimize DD cloning";

  public static final String NSRATTR_ALL                   = "all";
  /**
   * This has the same value as JOBVAL_STATUS_FAILED, "failed".
   */
  public static final String NSRATTR_FAILED                = "failed";
  public static final String NSRATTR_GOOD                  = "good";
  public static final String NSRATTR_LIC_REPORT            = "license conformance";
  public static final String NSRATTR_LIC_RPT_SUM           = "license conformance checksum";
  public static final String NSRATTR_LIC_CLIENT_CAPACITY   =  "total source capacity";


  /**
   * This value is the result of calling I18N.JI18N, not a literal, so it is not a compile-time
   * constant. It is computed once, when the interface is first initialised, and users read it at
   * run time rather than holding a copy. It also cannot be used as a switch case label.
   * NSRATTR_VBA_TYPE below is built the same way.
   */
  public static final String NSR_SUBCLASS_PROXY_BACKUP     =  I18N.JI18N(62089,"Proxy Backup");

  // Data Domain and snapshot attributes
  public static final String NSRATTR_DATA_DOMAIN_BACKUP    = "Data Domain backup";
  /**
   * The value has a capital "P", unlike most attribute names here.
   */
  public static final String NSRATTR_CLIENT_POOL           = "Pool";
  public static final String NSRATTR_DATA_MOVER            = "NSR_DATA_MOVER";
  public static final String NSR_SNAP_TYPE                 = "NSR_SNAP_TYPE";
  public static final String NSRATTR_VENDOR_SYMM_DMX      = "symm-dmx";
  public static final String NSRATTR_VENDOR_EMCCLAR       = "emcclar";
  public static final String NSRATTR_VENDOR_EMCRP         = "emcrp";
  public static final String NSRATTR_VENDOR_VMAXV3        = "vmaxv3";
  public static final String NSRATTR_VENDOR_CENTAUR       = "protectpoint";


  public static final String NSRATTR_SYMM_SNAP_TECH       = "SYMM_SNAP_TECH";
  public static final String NSRATTR_EMCCLAR_SNAP_SUBTYPE = "EMCCLAR_SNAP_SUBTYPE";
  public static final String NSRATTR_FRAME_IP             = "FRAME_IP";
  public static final String NSRATTR_NSR_SNAP_TECH        = "NSR_SNAP_TECH";
  public static final String NSRATTR_RP_APPLIANCE_NAME    = "RP_APPLIANCE_NAME";
  public static final String NSRATTR_SYMM_SNAP_REMOTE     = "SYMM_SNAP_REMOTE";
  public static final String SNAPATTR_SESSION_ID          = "snap_sessionid";

  public static final String NSRATTR_XTREMIO_RPAPPLIANCE  = "xtremio array name";
  public static final String NSR_XTREMIO_HOSTNAME         = "NSR_XTREMIO_HOSTNAME";
  public static final String NSRATTR_VENDOR_XTREMIO       = "emc-xtremio";

  public static final String NSRATTR_POWERSTORE_RPAPPLIANCE  = "PowerStore array name";
  public static final String NSR_POWERSTORE_HOSTNAME         = "NSR_POWERSTORE_HOSTNAME";
  public static final String NSRATTR_VENDOR_POWERSTORE       = "emc-powerstore";

  public static final String NSRATTR_SMART_SNAP           = "NSR_NSM_RAW_ARRAY_SNAP";

  //Recovery Specific Attributes
  public static final String NSRTYPE_RECOVER               = "NSR recover";
  public static final String NSRATTR_CLIENT_OS             = "client OS";
  public static final String NSRATTR_DEST_CLIENT           = "destination client";
  public static final String NSRATTR_RECOVER_CMD           = "recover command";
  public static final String NSRATTR_RECOVERY_TYPE         = "recovery type";
  public static final String NSRATTR_RECOVER_OPTIONS       = "recover options";
  public static final String NSRATTR_WIZARD_DATA           = "wizard data";
  public static final String NSRATTR_STARTDATE             = "start date";
  public static final String NSRATTR_HARD_STOP             = "hard stop date";
  public static final String NSRATTR_RECOVER_REQUESTOR     = "recover requestor";
  public static final String NSRATTR_RECOVER_STDIN         = "recover stdin";
  public static final String NSRATTR_RECOVER_STDIN_MBT     = "recover stdin MBT";
  /**
   * The value is just "status", with no recover prefix.
   */
  public static final String NSRATTR_RECOVER_STATUS        = "status";
  public static final String NSRVAL_FLR_RECOVERY_TYPE      = "File Level Recovery";
  public static final String NSRVAL_VPROXY_IMAGE_RECOVERY_TYPE = "vProxy Image Recovery";
  public static final String NSRVAL_SAP_HANA_RECOVERY_TYPE =  "SAP HANA Recovery";

  public static final String NSRTYPE_ACTION = "NSR action";

  //Policy related specific attributes and values
  public static final String NSRTYPE_DATA_PROTECTION_POLICY  = "NSR data protection policy";
  public static final String NSRVAL_DEFAULT_POOL_VBA_INTERNAL = "Default Pool VBA Internal";
  public static final String NSRATTR_DESTINATION_STORAGE_NODE  = "destination storage node";
  public static final String NSRVAL_POLICY_COMPLETION    =   "Policy completion";
  /**
   * These pending values equal the NSRVAL_VBA_ ones for delete, query and update. A string read
   * back cannot show which constant produced it. NSRVAL_VBA_RECOVER_PENDING has no policy
   * counterpart.
   */
  public static final String NSRVAL_POLICY_CREATE_PENDING    =   "create pending";
  public static final String NSRVAL_POLICY_UPDATE_PENDING    =   "update pending";
  public static final String NSRVAL_POLICY_DELETE_PENDING    =   "delete pending";
  public static final String NSRVAL_POLICY_QUERY_PENDING     =   "query pending";  
  public static final String NSRVAL_ERROR                =   "Error";
  public static final String NSRVAL_SUCCESS              =   "Success";
  public static final String NSRVAL_VBA_DELETE_PENDING   =   "delete pending";
  public static final String NSRVAL_VBA_QUERY_PENDING    =   "query pending";
  public static final String NSRVAL_VBA_UPDATE_PENDING   =   "update pending";
  public static final String NSRVAL_VBA_RECOVER_PENDING  =   "recover pending";
  
  // VBA DataDomain resource information
  public static final String NSRTYPE_DATADOMAIN            =  "NSR Data Domain";

  // VBA Specific attributes
  public static final String NSRATTR_VBA_TYPE              =  I18N.JI18N(94823,"VBA Host type");
  public static final String NSRVAL_VBA_SERVER             =  "VBA Server Host";
  public static final String NSRVAL_VBA_PROXY              =  "VBA Proxy Host";

  public static final String NSRVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER =  "VBA checkpoint discover";
  public static final String NSRVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP =  "VBA checkpoint backup";

  public static final String NSRATTR_VBA_LIST               =  "VBA list";
  public static final String NSRATTR_VBA_SERVER_VC_HOST     =  "vCenter Host";
  public static final String NSRATTR_VBA_SERVER_VC_WEB_CLIENT_HOST =  "vCenter Web Client Host";
  /**
   * These four names use lower case with underscores rather than spaces, and they must be matched
   * exactly.
   */
  public static final String NSRATTR_GSAN_BACKUP_SIZE       =  "nw_gsan_backup_size"; 
  public static final String NSRATTR_VM_NAME                =  "vm_name"; 
  public static final String NSRATTR_VBA_NAME               =  "vba_name"; 
  public static final String NSRATTR_VBA_PROXY_NAME         =  "proxy_hostname";

  // VBA device names
  public static final String NSRVAL_DEFAULT_DEVICE_VBA_DDR       =  "Default VBA DDR device";
  public static final String NSRVAL_DEFAULT_CLONE_DEVICE_VBA_DDR =  "Default VBA DDR clone device";
  public static final String NSRVAL_DEFAULT_DEVICE_VBA_GSAN      =  "Default VBA device";

  // VBA Schedules
  public static final String NSRVAL_PT_MIGRATE_CLONE             =  "Migration Clone";
  public static final String NSRVAL_VMW_INC_FOREVER_SCHEDULE     =  "VMware Incremental Forever";
  public static final String NSRVAL_FED_SCHEDULE                 =  "Full Every Day";
  public static final String NSRVAL_SYNF_FFOM_SCHED              =  "Incr+Synthetic Full 1st Friday of Month";
  public static final String NSRVAL_SYNF_QUARTERLY_SCHED         =  "Incr+Synthetic Full Quarterly";
  public static final String NSRVAL_SYNF_FOM_SCHED               =  "Incr+Synthetic Full on 1st of Month";
  public static final String NSRVAL_SYNF_EF_SCHED                =  "Incr+Synthetic Full Every Friday";

  public static final String NSRATTR_BLOCK_BACKUP          =  "Block based backup";
  public static final String NSRATTR_BLOCK_BASED_BACKUP    =  "*BlockBasedBackup";
  public static final String NSRATTR_BLOCK_BACKUP_MOUNT_POINT =  "block based backup mount point";
  public static final String NSRATTR_SNAPBUFFER               =  "*NSR_SNAPBUFFER";
  public static final String NSRATTR_PERSIST_RESOURCE         = "persist resource";

  public static final String NSRATTR_CLIENTID                 =  "client id";
  public static final String NSRATTR_STATISTICS                 =  "statistics";
  public static final String NSRATTR_RECOVERS                 =  "recovers";
  public static final String NSRATTR_RECOVER_KB               =  "recover KB";
  public static final String NSRATTR_BAD_RECOVERS             =  "bad recovers";


  public static final String NSRATTR_DATA_DOMAIN_INTERFACE = "Data Domain interface";

  public static final String NSRTYPE_NASDEVICE            = "NSR NAS Device";
  public static final String NSRTYPE_NASDISCOVERY         = "NSR NAS discovery task";
  public static final String NSRATTR_NAS                  = "NAS device";
  public static final String NSRATTR_NAS_MGMT_NAME        = "NAS device management name";
  public static final String NSRATTR_STORAGE_REPLICATION_POLICY_NAME = "storage replication policy name";
  public static final String NSRATTR_NAS_MGMT_USER        = "NAS management user";
  public static final String NSRATTR_NAS_MGMT_PASSWORD    = "NAS management password";
  public static final String NSRATTR_NAS_DA_USER          = "NAS file access user";
  public static final String NSRATTR_NAS_DA_PASSWORD      = "NAS file access password";
  public static final String NSRATTR_INDEX_CONTENT        = "Index backup content";
  public static final String NSRATTR_INDEX_CONTENT_DISCOVER = "Index discovered snapshot content";
  public static final String NSRATTR_NAS_DISCOVER         = "Discover NAS device snapshots";
  public static final String NSRATTR_NAS_DISCOVER_TIME    = "NAS device snapshot discovery time";

  //protection policy related attributes
  public static final String NSRTYPE_DATA_PROTECTION_POLICY2  = "NSR Protection Policy";
  public static final String NSRATTR_POLICY_DEFINITION        = "policy definition";
  public static final String NSRATTR_OVERRIDE_PARAMETERS      = "override parameters";
  public static final String NSRATTR_POLICY_NAME              = "policy name";
  public static final String NSRATTR_POLICY_ACTION_NAME       = "policy action name";
  public static final String NSRATTR_POLICY_WORKFLOW_NAME     = "policy workflow name";
  public static final String NSRTYPE_DATA_PROTECTION_POLICY_ACTION = "NSR Protection policy action";
  public static final String NSRTYPE_DATA_PROTECTION_POLICY_WORKFLOW   = "NSR Protection policy workflow";
  /**
   * The value is "group list", whatever the constant's name.
   */
  public static final String NSRATTR_SELECTION_LIST    = "group list";

  // work item attribute names/values

  public static final String NSRATTR_WORK_ITEM_TYPE    = "work item type";
  public static final String NSRATTR_WORK_ITEM_SOURCE  = "work item source";
  public static final String NSRATTR_WORK_ITEM_SUBTYPE = "work item subtype";
  public static final String NSRATTR_WORK_ITEMS        = "work items";
  public static final String NSRATTR_WORK_ITEM_QUERY   = "work item query";

  public static final String NSRVAL_WORK_ITEM_TYPE_CLIENTNAME = "client";
  /**
   * The value is "dynamic client", which is not equal to NSRVAL_DYNAMIC ("dynamic").
   */
  public static final String NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME = "dynamic client";
  public static final String NSRVAL_WORK_ITEM_TYPE_SAVESETID = "saveset-id";
  public static final String NSRVAL_WORK_ITEM_TYPE_QUERY = "query";
  public static final String NSRVAL_WORK_ITEM_TYPE_VMWARE = "vmware";
  public static final String NSRVAL_WORK_ITEM_TYPE_NASDEVICE = "nasdevice";

  /**
   * The subtype values are case-sensitive: "VMDK", "VirtualMachine", "All", "None".
   */
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_VMDISK = "VMDK";
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_VIRTUALMACHINE = "VirtualMachine";
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_ALL = "All";
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_NONE = "None";
  
  public static final String NSRVAL_STATIC    = "static";
  public static final String NSRVAL_DYNAMIC   = "dynamic";
  public static final String NSRATTR_WORK_ITEM_DISABLED = "work items disabled";
  public static final String NSRATTR_BACKUP_OPTIMIZATION = "backup optimization";
  public static final String NSRVAL_BACKUP_OPTIMIZATION_PERFORMANCE = "Performance";
  public static final String NSRVAL_BACKUP_OPTIMIZATION_CAPACITY = "Capacity";
  
  public static final String NSRATTR_VPROXY_GROUP_EXCLUDE_ITEMS = "vproxy group exclude items";
  public static final String NSRATTR_VPROXY_GROUP_RULE = "vproxy group rule";
  public static final String NSRATTR_VPROXY_GROUP_PARALLELISM_DISK_SIZE = "vproxy disk size";
  public static final String NSRATTR_VPROXY_GROUP_ENABLE_CONCURRENT_VMDK = "vproxy group enable concurrent vmdk";
  public static final String NSRATTR_VPROXY_GROUP_PARALLELISM_VALUE = "vproxy group disk backup parallelism value";
  public static final String NSRATTR_VPROXY_GROUP_PARALLELISM_DISK_COUNT = "vproxy group parallelism disk count";
  public static final String NSRATTR_VPROXY_GROUP_AUTO_UPDATE = "vproxy group auto update";

  public static final String NSRATTR_VPROXY_RULEOPERATOR_EQUALS         = "Equals";
  /**
   * Negated operators put "DoesNot" in front of the positive form and keep its ending, as in
   * "DoesNotEquals" and "DoesNotStartsWith". The strings must be matched as spelled.
   */
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_EQUALS    = "DoesNotEquals";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_CONTAINS       = "Contains";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_CONTAINS  = "DoesNotContains";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_STARTSWITH     = "StartsWith";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_STARTSWITH  = "DoesNotStartsWith";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_ENDSWITH       = "EndsWith";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_ENDSWITH  = "DoesNotEndsWith";
  /**
   * The value is "RegExp", not a word taken from the constant's name.
   */
  public static final String NSRATTR_VPROXY_RULEOPERATOR_MATCHES_REGEX  = "RegExp";

  public static final String NSRTYPE_CLIENTFIX            = "NSR client fix";
  public static final String NSRTYPE_VPROXY_LOG_AGRGREGATE = "NSR vproxy log aggregate";
}
