package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final. The string-literal fields are
 * compile-time constants and do not start initialization of this interface. Reading any I18N.JI18N
 * field first runs every JI18N call below, in textual order. If one of those calls throws, the
 * interface fails to initialize and every later use of its JI18N fields fails too.
 */
public interface NetWorkerConstants
{
	public static final String GTV_TAB_LOG			= I18N.JI18N(16679, "Log");
	/**
	 * Uses id 2600 with "Groups", the same pair as GTV_NSRTYPE_GROUP_PL. Keep the two in step if
	 * either changes.
	 */
	public static final String GTV_TAB_GROUPS		= I18N.JI18N(2600, "Groups");
	public static final String GTV_TAB_GROUPS_AND_DATA_PROTECTION_POLICIES		= I18N.JI18N(99296, "Groups and Policies");
	public static final String GTV_TAB_SESSIONS		= I18N.JI18N(16680, "Sessions");
	/**
	 * Shares id 16681 and its text with GTV_NSRTYPE_ARCHIVE_LIST_PL.
	 */
	public static final String GTV_TAB_ARCHIVEREQS	= I18N.JI18N(16681, "Archive Requests");
	public static final String GTV_TAB_NSR_OPSTAT	= I18N.JI18N(3118, "Operations");

	public static final String GTV_INFORMATION		= I18N.JI18N(3112, "Information");
	public static final String GTV_WARNING			= I18N.JI18N(1893, "Warning");
	public static final String GTV_ERROR			= I18N.JI18N(2902, "Error");

	/**
	 * The trailing space is part of the value. Any text built from or compared with it includes
	 * that space, so trimming it changes results.
	 */
	public static final String GTV_RECYC_TEXT = I18N.JI18N(16682, "recyc ");

	public static final String GTV_VOV_MODE_APPENDABLE = I18N.JI18N(16683, "Appendable");
	public static final String GTV_VOV_MODE_READONLY = I18N.JI18N(16684, "Read Only");
	public static final String GTV_VOV_MODE_RECYCLABLE = I18N.JI18N(16685, "Recyclable");

	public static final String GTV_VOV_RECYCLE_AUTO = I18N.JI18N(16686, "Auto");
	public static final String GTV_VOV_RECYCLE_MANUAL = I18N.JI18N(16687, "Manual");

	public static final String GTV_VOV_REMOVE_FILE_MEDIA_ENTRIES = I18N.JI18N(16688, "File and Media Index Entries");
	public static final String GTV_VOV_REMOVE_FILE_ENTRIES       = I18N.JI18N(16689, "File Index Entries Only");

	public static final String GTV_VOV_SAVESET_STATUS_NORMAL = I18N.JI18N(16690, "Normal");
	public static final String GTV_VOV_SAVESET_STATUS_SUSPECT = I18N.JI18N(16691, "Suspect");
	public static final String GTV_VOV_SCAN_NEEDED_TEXT = I18N.JI18N(64398, "Scan is needed");
	public static final String GTV_VOV_SCAN_NOT_NEEDED_TEXT = I18N.JI18N(64399, "Scan is NOT needed");
	public static final String GTV_DISK_VOLUME_NODE = I18N.JI18N(78375, "Disk Volumes");
	public static final String GTV_TAPE_VOLUME_NODE = I18N.JI18N(78376, "Tape Volumes");

	/**
	 * These literal values are compile-time constants and are copied into every class that uses
	 * them. After changing one, recompile every class that references it, or those classes keep
	 * the old text.
	 */
	public static final String GTA_MEDIA_FAMILY = "media family";
	public static final String GTA_MEDIA_TYPE = "media type";
	public static final String GTV_MEDIA_FAMILY_DISK = "disk";
	public static final String GTV_MEDIA_FAMILY_CLOUD = "cloud";
	public static final String GTV_MEDIA_FAMILY_TAPE = "tape";

	public static final String GTV_META_SCHEDULE_CALENDAR_DIALOG = "schedule_calendar_dlg";
	public static final String GTA_CALENDAR = "calendar";
	public static final String GTV_LEVEL_FULL = "full";
	public static final String GTV_LEVEL_INCR = "incr";
	public static final String GTV_LEVEL_SKIP = "skip";
	public static final String GTV_LEVEL_SYNTH_FULL = "synth_full";
	public static final String GTV_LEVEL_INCR_SYNTH_FULL = "incr_synth_full";
	/**
	 * The _DISP values are fixed literals. The matching _DISP_STR fields below pass the same
	 * default texts through I18N.JI18N, so only the literals are guaranteed to hold exactly these
	 * characters.
	 */
	public static final String GTV_LEVEL_FULL_DISP = "Full";
	public static final String GTV_LEVEL_INCR_DISP = "Incremental";
	public static final String GTV_LEVEL_CUMULATIVE_INCR_DISP = "Cumulative Incr";
	public static final String GTV_LEVEL_MANUAL_DISP = "Manual";
	public static final String GTV_LEVEL_LOGS_ONLY_DISP = "Logs Only";
	public static final String GTV_LEVEL_INCR_SHORT_DISP = "Incr";
	public static final String GTV_LEVEL_ALL_DISP = "All";

	/**
	 * Levels are strings, so they match with equals and not by number. Only "1" to "9" are defined
	 * here.
	 */
	public static final String GTV_LEVEL_1 = "1";
	public static final String GTV_LEVEL_2 = "2";
	public static final String GTV_LEVEL_3 = "3";
	public static final String GTV_LEVEL_4 = "4";
	public static final String GTV_LEVEL_5 = "5";
	public static final String GTV_LEVEL_6 = "6";
	public static final String GTV_LEVEL_7 = "7";
	public static final String GTV_LEVEL_8 = "8";
	public static final String GTV_LEVEL_9 = "9";
	public static final String GTV_LEVEL_SKIP_DISP = "Skip";
	public static final String GTV_LEVEL_SYNTH_FULL_DISP = "Synthetic Full";
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP = "Incr+Synthetic Full";
	/**
	 * Differs from GTV_LEVEL_SYNTH_FULL_DISP only by the trailing space. That space is the only
	 * thing that tells the two apart by equals, so trimming merges them.
	 */
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP_HARMONY = "Synthetic Full ";

	/**
	 * Same default texts as the _DISP literals above, in the same order, each with its own id.
	 */
	public static final String GTV_LEVEL_FULL_DISP_STR                    = I18N.JI18N(30424 , "Full");
	public static final String GTV_LEVEL_INCR_DISP_STR                    = I18N.JI18N(62150 , "Incremental");
	public static final String GTV_LEVEL_CUMULATIVE_INCR_DISP_STR         = I18N.JI18N(134326, "Cumulative Incr");
	/**
	 * Reuses id 16687 and the text "Manual" from GTV_VOV_RECYCLE_MANUAL.
	 */
	public static final String GTV_LEVEL_MANUAL_DISP_STR                  = I18N.JI18N(16687 , "Manual");
	public static final String GTV_LEVEL_LOGS_ONLY_DISP_STR               = I18N.JI18N(134327, "Logs Only");
	public static final String GTV_LEVEL_INCR_SHORT_DISP_STR              = I18N.JI18N(134325, "Incr");
	public static final String GTV_LEVEL_ALL_DISP_STR                     = I18N.JI18N(2388  , "All");
	public static final String GTV_LEVEL_SKIP_DISP_STR                    = I18N.JI18N(14700 , "Skip");
	public static final String GTV_LEVEL_SYNTH_FULL_DISP_STR              = I18N.JI18N(70593 , "Synthetic Full");
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP_STR         = I18N.JI18N(176408, "Incr+Synthetic Full");
	/**
	 * Keeps the trailing space of GTV_LEVEL_INCR_SYNTH_FULL_DISP_HARMONY. It has an id (176409)
	 * separate from GTV_LEVEL_SYNTH_FULL_DISP_STR (70593), so the two can stay distinct.
	 */
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP_HARMONY_STR = I18N.JI18N(176409, "Synthetic Full ");


	public static final String GTA_YEAR = "year";
	public static final String GTA_DAY = "day";
	public static final String GTA_DAYS_OVERRIDE = "days_override";
	public static final String GTA_SCHEDULE_SELECT_ALL = "schedule_select_all";

	public static final String GTV_LEVEL_EXEC = "exec";
	/**
	 * Holds "1", the same value as GTV_LEVEL_1. Comparing by value cannot tell a cumulative
	 * incremental from level 1.
	 */
	public static final String GTV_CUMMULATIVE_INCR = "1";
    public static final String GTV_LOGS_ONLY        = "txnlog";

	public static final String GTV_NETWORKER_ADMIN_PRODUCT = "nwadmin";
	/**
	 * The second path segment equals GTV_NETWORKER_ADMIN_PRODUCT. Keep the product name and these
	 * paths matching.
	 */
	public static final String GTV_PATH_NETWORKER_ADMIN_META = "/oily/nwadmin/meta";
	public static final String GTV_PATH_NWADMIN_TASKBAR = "/oily/nwadmin/taskbar";

	public static final String GTV_NETWORKER_ADMIN_PRODUCT_OLD = "nwadmin_old";
	/**
	 * The second path segment equals GTV_NETWORKER_ADMIN_PRODUCT_OLD.
	 */
	public static final String GTV_PATH_NWADMIN_TASKBAROLD = "/oily/nwadmin_old/taskbar";

  	public static final String GTV_TASK_MONITORING       = I18N.JI18N(16692, "Monitoring");
   	public static final String GTV_TASK_CONFIGURATION    = I18N.JI18N(3106 , "Configuration");
   	public static final String GTV_TASK_PROTECTION = I18N.JI18N(121682 , "Protection");

   	public static final String GTV_TASK_DEVICES          = I18N.JI18N(2593 , "Devices");
   	public static final String GTV_TASK_MEDIA            = I18N.JI18N(2932 , "Media");
   	public static final String GTV_TASK_VIRTUALIZATION   = I18N.JI18N(67143, "Virtualization");

   	/**
   	 * Each subtask label uses the same id and text as the task label of the same name above.
   	 */
   	public static final String GTV_SUBTASK_MONITORING        = I18N.JI18N(16692, "Monitoring");
   	public static final String GTV_SUBTASK_CONFIGURATION     = I18N.JI18N(3106 , "Configuration");
   	public static final String GTV_SUBTASK_PROTECTION = I18N.JI18N(121682 , "Protection");
   	public static final String GTV_SUBTASK_DEVICES           = I18N.JI18N(2593 , "Devices");
   	public static final String GTV_SUBTASK_MEDIA             = I18N.JI18N(2932 , "Media");
   	public static final String GTV_SUBTASK_VIRTUALIZATION    = I18N.JI18N(67143, "Virtualization");

	public static final String GTV_NETWORKER_SYSTEM_PREFS = "networker_system_prefs";
	public static final String GTV_META_DATA_PROTECTION_POLICIES_VIEW = "data_protection_policies_det";
	public static final String GTV_OBJ_DATA_PROTECTION_POLICIES_TABLE = "data_protection_policies_table";
	public static final String GTV_META_CREATE_POLICY_DIALOG = "create_data_protection_policy";
	public static final String GTV_META_CREATE_DATA_PROTECTION_ACTION_DIALOG = "create_data_protection_action";
	public static final String GTV_META_DATA_PROTECTION_POLICY_VIEW = "data_protection_policy_det";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_TABLE = "data_protection_policy_table";

	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_AUTOSTART = "autostart";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_CONFIG_STATE = "state";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_NEXTSTART = "next start";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_START_TIME = "start time";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_INTERVAL = "interval";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_CONFIG_ERROR = "configuration error";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_DESCRIPTION = "policy description";

	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_ENABLED = "enabled";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_PREVIOUS = "previous";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_PRECEEDING = "preceeding action";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_CONCURRENT = "concurrent";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_CONCURRENCY = "action concurrency";
	public static final String GTA_OBJ_DATA_PROTECTION_TYPE = "type";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_LIST = "policy action list";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_TYPE = "action type";

	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_SCHEDULE = "schedule";
	/**
	 * Same value, "start time", as GTA_OBJ_DATA_PROTECTION_POLICY_START_TIME. A switch on strings
	 * cannot list both as separate cases.
	 */
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_STARTTIME = "start time";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_RETPOLICY = "retention policy";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_BROWSEPOLICY = "browse policy";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_SRCPOOL = "source pool";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_DESTPOOL = "destination pool";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_SRCSTORAGENODES = "source storage nodes";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_DESTSTORAGENODES = "destination storage nodes";

	/**
	 * Same value, "policy action list", as GTA_OBJ_DATA_PROTECTION_ACTION_LIST. Equality checks
	 * cannot tell the two apart.
	 */
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_ACTIONS = "policy action list";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_ACTIONS_ENABLED = "action enabled";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_COMMENT = "comment";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_PARALLELISM = "action parallelism";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_RETRIES = "action retries";

	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_NEW_BUTTON = "new_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_EDIT_BUTTON = "edit_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_EDIT_BUTTON_1 = "edit_button1";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_ADD_BUTTON = "add_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_REMOVE_BUTTON = "remove_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_DELETE_BUTTON = "delete_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_DELETE_BUTTON_1 = "delete_button_1";

	public static final String GTA_OBJ_DATA_PROTECTION_ACTIONS_TABLE = "data_protection_actions_table";

	public static final String GTA_OBJ_DATA_PROTECTION_AVAILABLE_ACTIONS_TABLE = "data_protection_available_actions_table";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTIONS_POLICIES = "data_protection_policies";

	public static final String GTA_OBJ_DATA_PROTECTION_DISP_TYPE 				 = I18N.JI18N(16494 , "Type");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_ENABLED 			 = I18N.JI18N(2400 , "Enabled");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_CONCURRENT	 = I18N.JI18N(94967 , "Concurrent");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_PARALLELISM  = I18N.JI18N(66253 , "Parallelism");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_RETRIES 			 = I18N.JI18N(95926 , "Retries");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_BROWSEPOLICY   = I18N.JI18N(61995 , "Browse Policy");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_POOL  	 				 = I18N.JI18N(16479 , "Pool");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_ACTION  	 	 = I18N.JI18N(95927 , "Action");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_SRCPOOL  	 		 = I18N.JI18N(16777 , "Source Pool");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_DESTPOOL  	 	 = I18N.JI18N(94971 , "Destination Pool");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_SRCSTORAGENODES  	 = I18N.JI18N(95928 , "Source Storage Nodes");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_DESTSTORAGENODES  	 = I18N.JI18N(95929 , "Destination Storage Nodes");
	public static final String GTA_OBJ_DATA_PROTECTION_VBA_SAVEACTION = I18N.JI18N(95930, "VBASave Action");
	public static final String GTA_OBJ_DATA_PROTECTION_CLONEACTION = I18N.JI18N(95931, "Clone Action");

	/**
	 * The text carries HTML tags (ul, li, b) inside the string. It shows as a formatted list only
	 * where the component displaying it interprets HTML.
	 */
	public static final String GTV_HELP_SCHEDULE_PERIOD = I18N.JI18N(99639, "The period determines when a plan cycle will repeat. <ul><li><b>Weekly by day</b> - Option to specify schedule by the day of the week. For example, selecting Sun. and Fri. in the calendar will schedule the to execute every week on Sun. and Fri. at the specified Start Time.</li><li><b>Monthly by day</b> - Option to specify schedule monthly by day. For example, selecting 1, 5 and 12 in the calendar will schedule the to execute every 1st, 5th and 12th day of every month.</li></ul>");


    public static final String GTV_NSRTYPE_NSR                     = I18N.JI18N( 16526 , "NetWorker Server");
    public static final String GTV_NSRTYPE_ARCHIVE_LIST            = I18N.JI18N( 2576  , "Archive Request");
 	public static final String GTV_NSRTYPE_ARCHIVE_LIST_PL         = I18N.JI18N(16681 , "Archive Requests");
    public static final String GTV_NSRTYPE_CLIENT                  = I18N.JI18N(16693 , "Client");
    public static final String GTV_NSRTYPE_CLIENT_PL               = I18N.JI18N( 2591 , "Clients");
    /**
     * The singular and plural forms use the same id and text. The same holds for ESRS and Usage
     * Analytics below.
     */
    public static final String GTV_NSRTYPE_CONNECTEMC              = I18N.JI18N( 71913, "ConnectEMC");
    public static final String GTV_NSRTYPE_CONNECTEMC_PL           = I18N.JI18N( 71913, "ConnectEMC");
    public static final String GTV_NSRTYPE_ESRS              		   = I18N.JI18N( 169870, "ESRS");
    public static final String GTV_NSRTYPE_ESRS_PL           		   = I18N.JI18N( 169870, "ESRS");
    public static final String GTV_NSRTYPE_USAGE_ANALYTICS         = I18N.JI18N( 190296, "Usage Analytics");
    public static final String GTV_NSRTYPE_USAGE_ANALYTICS_PL      = I18N.JI18N( 190296, "Usage Analytics");
    public static final String GTV_NSRTYPE_DEVICE                  = I18N.JI18N(16694 , "Device");
	public static final String GTV_NSRTYPE_DEVICE_PL               = I18N.JI18N( 2593 , "Devices");
	public static final String GTV_NSRTYPE_STANSALONG_DEVICE_PL    = I18N.JI18N(16695 , "Stand-alone Devices");
	public static final String GTV_NSRTYPE_DIRECTIVE               = I18N.JI18N(16696 , "Directive");
	public static final String GTV_NSRTYPE_DIRECTIVE_PL            = I18N.JI18N( 2594 , "Directives");
	public static final String GTV_NSRTYPE_GROUP                   = I18N.JI18N(16697 , "Group");
    public static final String GTV_NSRTYPE_GROUP_PL                = I18N.JI18N( 2600 , "Groups");
    public static final String GTV_NSRTYPE_RULE                = 	 I18N.JI18N( 175293 , "Rule");
    public static final String GTV_NSRTYPE_RULE_PL                 = I18N.JI18N( 175277 , "Rules");
	public static final String GTV_NSRTYPE_HOST                    = I18N.JI18N(16698 , "Local Host");
	public static final String GTV_NSRTYPE_HOST_PL                 = I18N.JI18N(16699 , "Local Hosts");
	public static final String GTV_NSRTYPE_LOCAL_AGENT             = I18N.JI18N(17281 , "Local Agent");
	public static final String GTV_NSRTYPE_LABEL                   = I18N.JI18N(16700 , "Label Template");
	public static final String GTV_NSRTYPE_LABEL_PL                = I18N.JI18N( 2652 , "Label Templates");
	public static final String GTV_NSRTYPE_JB                      = I18N.JI18N(15929 , "Library");
	public static final String GTV_NSRTYPE_JB_PL                   = I18N.JI18N(16419 , "Libraries");
	public static final String GTV_NSRTYPE_PEERINFO                = I18N.JI18N(16701 , "Certificate");
	public static final String GTV_NSRTYPE_PEERINFO_PL             = I18N.JI18N(16702 , "Certificates");
	public static final String GTV_NSRTYPE_POOL                    = I18N.JI18N(16703 , "Media Pool");
	public static final String GTV_NSRTYPE_POOL_PL                 = I18N.JI18N(16704 , "Media Pools");
	public static final String GTV_NSRTYPE_PORT_RANGES             = I18N.JI18N(17297 , "Port Ranges");
	public static final String GTV_NSRTYPE_NOTIFICATION            = I18N.JI18N(16705 , "Notification");
	public static final String GTV_NSRTYPE_NOTIFICATION_PL         = I18N.JI18N( 2619 , "Notifications");
	public static final String GTV_NSRTYPE_POLICY                          = I18N.JI18N( 99297 , "Time Policy");
	public static final String GTV_NSRTYPE_POLICY_PL                       = I18N.JI18N( 99298 , "Time Policies");
	public static final String GTV_NSRTYPE_PROBE                           = I18N.JI18N( 66682 , "Probe");
	public static final String GTV_NSRTYPE_PROBE_PL                        = I18N.JI18N( 67428 , "Probes");
	public static final String GTV_NSRTYPE_LICENSE                 = I18N.JI18N( 2936 , "Registration");
	public static final String GTV_NSRTYPE_LICENSE_PL              = I18N.JI18N(16707 , "Registrations");
	public static final String GTV_NSRTYPE_SCHEDULE                = I18N.JI18N( 3184 , "Schedule");
	public static final String GTV_NSRTYPE_SCHEDULE_PL             = I18N.JI18N( 2642 , "Schedules");
	public static final String GTV_NSRTYPE_SNAP_POLICY             = I18N.JI18N( 3090 , "Snapshot Policy");
	public static final String GTV_NSRTYPE_SNAP_POLICY_PL          = I18N.JI18N( 2658 , "Snapshot Policies");
    /**
     * Singular and plural both use id 16708 and "Staging".
     */
    public static final String GTV_NSRTYPE_STAGE                   = I18N.JI18N(16708 , "Staging");
    public static final String GTV_NSRTYPE_STAGE_PL                = I18N.JI18N(16708 , "Staging");
    public static final String GTV_NSRTYPE_USER_GROUP              = I18N.JI18N(16709 , "User Group");
    public static final String GTV_NSRTYPE_USER_GROUP_PL           = I18N.JI18N( 2657 , "User Groups");
	public static final String GTV_NSRTYPE_SNODE                   = I18N.JI18N( 2946 , "Storage Node");
	public static final String GTV_NSRTYPE_SNODE_PL                = I18N.JI18N( 3190 , "Storage Nodes");
	public static final String GTV_NSRTYPE_AUDITLOG                = I18N.JI18N( 98836 , "Security Audit Log");
	public static final String GTV_NSRTYPE_DEDUP                   = I18N.JI18N( 78197 , "Avamar Deduplication Node");
	public static final String GTV_NSRTYPE_DEDUP_PL                = I18N.JI18N( 79624 , "Avamar Deduplication Nodes");
	public static final String GTV_NSRTYPE_LOCKBOX                   = I18N.JI18N( 66229 , "Lockbox");
	public static final String GTV_NSRTYPE_LOCKBOX_PL                = I18N.JI18N( 66230 , "Lockboxes");
	public static final String GTV_NSRTYPE_CLONE                   = I18N.JI18N( 16665, "Clone");
	public static final String GTV_NSRTYPE_CLONE_PL                = I18N.JI18N( 3146 , "Clones");
	public static final String GTV_NSRTYPE_DDOMAIN                 = I18N.JI18N( 76916 , "Data Domain System");
	public static final String GTV_NSRTYPE_DDOMAIN_PL              = I18N.JI18N( 78859 , "Data Domain Systems");
  public static final String GTV_NSRTYPE_RESTRICTED_DATA_ZONE    = I18N.JI18N( 84814, "Restricted Data Zone");
	public static final String GTV_NSRTYPE_RESTRICTED_DATA_ZONE_PL = I18N.JI18N( 85188 , "Restricted Data Zones");
	public static final String GTV_NSRTYPE_EVA_SERVER              = I18N.JI18N( 94129 , "VMware Backup Appliance");
	public static final String GTV_NSRTYPE_EVA_SERVER_PL           = I18N.JI18N( 94130 , "VMware Backup Appliances");
  public static final String GTV_NSRTYPE_VMWARE_PROXY            = I18N.JI18N( 146247 , "VMware Proxy");
	public static final String GTV_NSRTYPE_VMWARE_PROXY_PL							 = I18N.JI18N( 146248 , "VMware Proxies");
	public static final String GTV_NSRTYPE_DATA_PROTECTION_ACTION = I18N.JI18N(94926 , "NSR data protection action");

	public static final String GTV_NSRTYPE_DATA_PROTECTION_POLICY = I18N.JI18N(95298 , "VMware Protection Policy");
	public static final String GTV_NSRTYPE_DATA_PROTECTION_POLICY_PL = I18N.JI18N( 95157 , "VMware Protection Policies");

   	/**
   	 * The %s is a format placeholder for one string argument. For example, formatting with
   	 * "/dev/nst0" gives "Unmounting volume from device /dev/nst0...". The text must keep exactly
   	 * one placeholder.
   	 */
   	public static final String IDS_AUTO_UNMOUNT_VOLUME          = I18N.JI18N(16711, "Unmounting volume from device %s...");
    public static final String IDS_BARCODE_LABEL          	   = I18N.JI18N(16712, "Bar Code Label");
	public static final String IDS_JB_DEPOSIT_VOLUMES		   = I18N.JI18N(16727, "Depositing volumes...");
	public static final String IDS_JB_WITHDRAW_VOLUMES	       = I18N.JI18N(34024, "Withdrawing volumes...");
    /**
     * Line breaks are embedded as \n, so the wrapping is fixed by the string itself and not by the
     * dialog.
     */
    public static final String IDS_ERR_LABEL_FOR_RANGE         = I18N.JI18N(16731, "When you label more than one slot you must \nuse the default volume label for the pool that \nyou have selected.\n\nIf you label only one slot you may use any \nname that you wish.");
    public static final String IDS_AUTO_RESET                  = I18N.JI18N(16732, "Resetting the library...");
	public static final String IDS_ADD_STL_VOLUMES = I18N.JI18N(16745, "Add Library Volumes");
}
