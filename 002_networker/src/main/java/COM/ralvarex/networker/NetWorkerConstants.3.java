package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/*
 * String constants for the NetWorker user interface: attribute and view names, status
 * labels, session and group names, device and library labels, and related settings.
 */
public interface NetWorkerConstants
{
    /**
     * Fields set from a string literal are compile-time constants, so the compiler copies their
     * values into every class that reads them. After editing one, recompile those classes as well.
     * Fields set through I18N.JI18N are not constants. They are evaluated once, when this
     * interface is first initialised, and then read at run time.
     */
    public static final String GTA_FIRST_SLOT_NAME = "first_slot_name";
    public static final String GTA_LAST_SLOT_NAME  = "last_slot_name";
    public static final String GTA_FIRST_SLOT_NAME_IN_RANGE =  "first_slot_name_in_range";
    public static final String GTA_LAST_SLOT_NAME_IN_RANGE  =  "last_slot_name_in_range";
    public static final String GTA_SLOT_LIST       = "slot_list";
    /**
     * Translated label paired with the fixed GTA_SLOT_LIST key. The key stays the same while the
     * label may vary by locale.
     */
    public static final String GTV_SLOT_LIST       =  I18N.JI18N(42384, "Slot List");

    public static final String GTA_RADIO_PANE_1     =  "radio_pane1";
    public static final String GTA_RADIO_PANE_2     =  "radio_pane2";

    public static final String GTA_PROMPT = "prompt";

    public static final String GTA_STATUS_PANE = "status_pane";

    public static final String GTA_TYPE_PANE = "type_pane";
    public static final String GTA_TYPE_SEL  = "type";

    /**
     * These fixed labels are the first part of the device state labels further down, which repeat
     * them as literals rather than reference them.
     */
    public static final String GTV_LIBRARY_DEVICE    = "Library device";
    public static final String GTV_STANDALONE_DEVICE = "Stand-alone device";

    public static final String GTA_SNODE_TYPE           = "snode_type";
    public static final String GTA_CONFIG_TYPE          = "config_type";
    public static final String GTA_LIBRARY_CONFIG_TYPE  = "library_conf_type";

    public static final String GTA_NDMP_USER_NAME          = "ndmp_username";
    public static final String GTA_NDMP_PASSWORD           = "ndmp_password";
    public static final String GTA_SHARE_POLICY            = "share_policy";
    public static final String GTA_SEARCH_ALL_LUNS         = "search_all_luns";
    public static final String GTA_USE_PERSISTENT_NAMES    = "use_persistent_names";
    public static final String GTA_EXCLUDE_SCSI_PATHS      = "exclude_scsi_paths";

    public static final String GTA_SILO_HOST_NAME       = "silo_host_name";
    public static final String GTA_SILO_CONTROLLER_TYPE = "silo_controller_type";
    public static final String GTA_SILO_LIBRARY_NAME    = "silo_library_name";
    public static final String GTA_SILO_DAS_CLIENT_NAME = "silo_das_client_name";
    public static final String GTA_CONFIG_SNODE_DATA    = "config_snode_data";
    /**
     * Keys in this file do not follow one spelling pattern: this one has spaces where most use
     * underscores. Refer to the constant rather than rebuilding the string.
     */
    public static final String GTA_DEV_HW_IDS           = "device hardware ids";
    public static final String GTA_CONFIG_IN_LIB        = "config_in_lib";
    /**
     * These four values come from I18N like the GTV_ labels and may vary by locale. The other
     * fields in this group are fixed keys.
     */
    public static final String GTA_TITLE_SILO_HOST_NAME = I18N.JI18N(16840, "Host Name of Silo Controller");
    public static final String GTA_TITLE_SILO_LIBRARY_NAME = I18N.JI18N(16489, "Library Name");
    public static final String GTA_TITLE_DAS_CLIENT_NAME  = I18N.JI18N(16842, "DAS Client Name");
    public static final String GTA_TITLE_SILO_CONTROLLER_TYPE  = I18N.JI18N(51529, "Type of Silo Controller Type");

    public static final String GTA_NEXT_RUN          = "next_run";
    public static final String GTA_NEXT_RUN_TIME     = "next_run_time";
    public static final String GTA_LAST_RUN          = "last_run";
    public static final String GTA_LAST_RUN_TIME     = "last_run_time";
    public static final String GTA_LAST_END          = "last_end";
    public static final String GTA_LAST_END_TIME     = "last_end_time";

    public static final String GTA_SUCCESSFUL_SAVESETS = "successful_savesets";
    public static final String GTA_UNSUCCESSFUL_SAVESETS = "unsuccessful_savesets";
    public static final String GTA_INCOMPLETE_SAVESETS = "incomplete_savesets";
    public static final String GTA_INCOMPLETE = "incomplete";

    /**
     * These status labels are untranslated literals. GTV_NEVER_RAN_STR, by contrast, goes through
     * I18N and reads "Never Ran", not "Never run", so the two cannot be used interchangeably.
     */
    public static final String GTV_GROUP_STATUS_OK          = "Succeeded";
    public static final String GTV_GROUP_STATUS_FAILED      = "Failed";
    public static final String GTV_GROUP_STATUS_INTERRUPTED = "Interrupted";
    public static final String GTV_GROUP_STATUS_NEVERRUN    = "Never run";
    public static final String GTV_GROUP_STATUS_RUNNING     = "Running";
    public static final String GTV_GROUP_STATUS_CLONING     = "Cloning";
    public static final String GTV_GROUP_STATUS_CONSOLIDATING     = "Consolidating";
    public static final String GTV_GROUP_STATUS_PROBING     = "Probing";
    public static final String GTV_GROUP_STATUS_UNKNOWN     = "Unknown";

    /**
     * A second set of group status labels. None of these values repeats one from the set above, so
     * a value tells which set it belongs to.
     */
    public static final String GTV_GROUP_STATUS_CREATED           = "Created";
    public static final String GTV_GROUP_STATUS_QUEUED            = "Queued";
    public static final String GTV_GROUP_STATUS_STARTED           = "Started";
    public static final String GTV_GROUP_STATUS_WAITING_TO_RUN    = "Waiting to Run";
    public static final String GTV_GROUP_STATUS_FAILED_TO_RUN     = "Failed to Run";
    public static final String GTV_GROUP_STATUS_DID_NOT_RUN       = "Did not Run";


    public static final String GTA_PERCENTAGE_COMPLETE         = "percentage_complete";

    public static final String GTV_ARCHIVEREQ_STATUS_DISABLED  = "Disabled";
    public static final String GTV_ARCHIVEREQ_STATUS_COMPLETED = "Completed";
    public static final String GTV_ARCHIVEREQ_STATUS_FAILED    = "Failed";
    public static final String GTV_ARCHIVEREQ_STATUS_SCHEDULED = "Scheduled";
    public static final String GTV_ARCHIVEREQ_STATUS_RUNNING   = "Running";

    /**
     * "Queued", "Running", "Succeeded" and "Failed" also appear among the group, archive request
     * and CP status labels. A status string matched by value alone does not reveal which of these
     * sets it came from.
     */
    public static final String GTV_NSR_OPSTAT_QUEUED = "Queued";
    public static final String GTV_NSR_OPSTAT_RUNNING = "Running";
    public static final String GTV_NSR_OPSTAT_SUCCEEDED = "Succeeded";
    public static final String GTV_NSR_OPSTAT_FAILED = "Failed";
    public static final String GTV_NSR_OPSTAT_RETRYABLE = "Retryable";

    public static final String GTV_CP_RUNNING_STATUS = "Running";
    public static final String GTV_CP_COMPLETED_STATUS = "Completed";
    public static final String GTV_CP_FAILED_STATUS = "Failed";
    public static final String GTV_CP_WARNING_STATUS = "Warning";
    public static final String GTV_CP_ABORTED_STATUS = "Aborted";
    public static final String GTV_CP_SUCCEEDED_STATUS = "Succeeded";

    public static final String GTV_INVENTORY = "Inventory";
    public static final String GTV_UPGRADE = "Upgrade";
    public static final String GTV_FILE_TRANSFER = "File Transfer";
    public static final String GTA_ALERTS = "alerts";
    public static final String GTA_DEVICES = "devices";

    public static final String GTA_LOG = "log";
    public static final String GTA_LOG_TIME = "log_time";
    public static final String GTA_SOURCE = "source";
    public static final String GTA_CATEGORY = "category";
    public static final String GTA_LAST_RATE = "last_rate";
    public static final String GTA_SESSIONS = "sessions";
    public static final String GTA_GROUPS   = "groups";
    public static final String GTA_ARCHIVEREQS = "archive_requests";

    public static final String GTA_NSR_OPSTAT = "nsr_opstat";
    public static final String GTA_NSR_OPSTAT_DURATION = "duration";
    public static final String GTA_NSR_OPSTAT_MESSAGE = "message";
    public static final String GTA_NSR_OPSTAT_USER_INPUT = "user_input";
    public static final String GTA_NSR_OPSTAT_OP = "operation";
    public static final String GTA_NSR_OPSTAT_SLOTS = "slots";
    /**
     * Same value as GTA_DEVICES. Equal strings compare equal, so the two keys cannot be told apart
     * by value.
     */
    public static final String GTA_NSR_OPSTAT_DEVICES = "devices";

    public static final String GTA_NSRATTR_SINCE = "server_start_time";
    public static final String GTA_SERVER_PROPERTIES_PANE = "server_properties_pane";
    public static final String GTA_SERVER_PROPERTIES = "server_properties";
    public static final String GTA_LAUNCH_NWUI = "launch_nwui";
    public static final String GTA_ENT_HOST_DETAILS_DATAPROTECTION_BUTTON = "dataprotection_button";
    public static final String GTA_ENT_HOST_DETAILS_DATAPROTECTION_COMMENT = "dataprotection_comment";
    public static final String GTA_ENT_HOST_DETAILS_SERVICECENTER_BUTTON = "servicecenter_button";
    public static final String GTA_ENT_HOST_DETAILS_SERVICECENTER_COMMENT = "servicecenter_comment";
    public static final String GTA_ENT_HOST_DETAILS_LIVECHAT_BUTTON = "livechat_button";
    public static final String GTA_ENT_HOST_DETAILS_LIVECHAT_COMMENT = "livechat_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKER_BUTTON = "networker_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKER_COMMENT = "networker_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERSUPPORT_BUTTON = "networkersupport_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERSUPPORT_COMMENT = "networkersupport_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERFORUM_BUTTON = "networkerforum_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERFORUM_COMMENT = "networkerforum_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERKNOWLEDGEBASE_BUTTON = "networkerknowledgebase_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERKNOWLEDGEBASE_COMMENT = "networkerknowledgebase_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERCOMPATIBILITYGUIDE_BUTTON = "networkercompatibiltyguide_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERCOMPATIBILITYGUIDE_COMMENT = "networkercompatibiltyguide_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERTROUBLESHOOTINGTOOL_BUTTON = "networkertroubleshootingtool_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERTROUBLESHOOTINGTOOL_COMMENT = "networkertroubleshootingtool_comment";

    /**
     * These names are plain literals, so they are the same in every locale. They form the middle
     * part of the "sessions." keys below. The GTV_ counterparts are translated labels and may
     * differ in text, as the software sessions pair already does.
     */
    public static final String GTA_ALL_SESSIONS = "All Sessions";
    public static final String GTA_SAVE_SESSIONS = "Save Sessions";
    public static final String GTA_BROWSE_SESSIONS = "Browse Sessions";
    public static final String GTA_RECOVER_SESSIONS = "Recover Sessions";
    public static final String GTA_CLONE_SESSIONS = "Clone Sessions";
    public static final String GTA_SYNTH_FULL_SESSIONS = "Synthetic Full Sessions";
    public static final String GTA_SYNTH_SESSIONS = "Synthetic Sessions";
    /**
     * The value is "Software Sessions" while the matching GTV_ label reads "Software Admin
     * Sessions". Code that compares against this key must use this value, not the displayed text.
     */
    public static final String GTA_SW_ADMIN_SESSIONS = "Software Sessions";

    public static final String GTV_ALL_SESSIONS = I18N.JI18N(19403, "All Sessions");
    public static final String GTV_SAVE_SESSIONS = I18N.JI18N(3183, "Save Sessions");
    public static final String GTV_BROWSE_SESSIONS = I18N.JI18N(19412, "Browse Sessions");
    public static final String GTV_RECOVER_SESSIONS = I18N.JI18N(19410, "Recover Sessions");
    public static final String GTV_CLONE_SESSIONS = I18N.JI18N(19411, "Clone Sessions");
    public static final String GTV_SYNTH_FULL_SESSIONS = I18N.JI18N(84652, "Synthetic Full Sessions");
    public static final String GTV_SYNTH_SESSIONS = I18N.JI18N(140441, "Synthetic Sessions");
    public static final String GTV_SW_ADMIN_SESSIONS = I18N.JI18N(24782, "Software Admin Sessions");

    public static final String GTV_VBA_NAME			 = I18N.JI18N(94129, "VMware Backup Appliance");
    public static final String GTV_PROXY_NAME		 = I18N.JI18N(97641, "VBA Proxy");
    
    public static final String GTV_VPROXY_NAME	     = I18N.JI18N(155322, "Proxy Name");
    
    public static final String GTV_GROUP_VMWARE_PROTECTION_POLICY	 = I18N.JI18N(99295, "Group / Policy");
    /**
     * Plain literals, not passed through I18N, so they are the same in every locale. The two
     * values differ only in their opening words.
     */
    public static final String GTV_VPROXY_ANNOTATION    = "This is EMC Backup and Recovery vProxy Appliance";
    public static final String GTV_VPROXY_ANNOTATION_92 = "This is Backup and Recovery vProxy Appliance";
    

    public static final String GTV_SS_TYPE_NDMP = I18N.JI18N(3116, "NDMP");
    public static final String GTV_SS_TYPE_SYNTHETIC = I18N.JI18N(70593, "Synthetic Full");
    public static final String GTV_SS_TYPE_DATA_DOMAIN = I18N.JI18N(78286, "Data Domain");
    public static final String GTV_SS_TYPE_AVAMAR = I18N.JI18N(78287, "Avamar");

    public static final String GTA_KEYSTONE_CARD_PANEL = "keystone_card_panel";
    public static final String GTA_SESSION_CARD_PANEL = "session_card_panel";
    public static final String GTA_SESSION_SELECTOR = "session_selector";
    /**
     * Equals GTA_SESSIONS + "." + GTA_SESSION_SELECTOR, written out as one literal, so it does not
     * follow changes to either part.
     */
    public static final String GTA_SESS_SESS_SELECTOR = "sessions.session_selector";

    public static final String GTA_KEYSTONE_VIEW = "keystone view";
    public static final String GTA_NON_KEYSTONE_VIEW = "non keystone view";
    /**
     * Same value as GTA_NSR_OPSTAT_DURATION. A string comparison cannot tell which of the two
     * constants a value came from.
     */
    public static final String GTA_DURATION = "duration";
    public static final String GTA_MESSAGES = "messages";
    public static final String GTA_ORIGINAL_SS_NAME = "original ss name";

    /**
     * These keys are spelled out as literals rather than built from the short names. "sessions.non
     * keystone view" equals GTA_SESSIONS + "." + GTA_NON_KEYSTONE_VIEW, so keep both in step when
     * renaming either.
     */
    public static final String GTA_SESS_NON_KEY = "sessions.non keystone view";
    public static final String GTA_SESS_NON_KEY_NAME = "sessions.non keystone view.session client name";
    public static final String GTA_SESS_NON_KEY_DEVICE = "sessions.non keystone view.session device name";
    public static final String GTA_SESS_NON_KEY_RATE = "sessions.non keystone view.session rate";
    public static final String GTA_SESS_NON_KEY_MSG = "sessions.non keystone view.session message";

    /**
     * Each table key is "sessions." followed by a plain GTA_*_SESSIONS value, a dot and a column
     * name. For example, "sessions." + "All Sessions" + "." + "host". The middle part must match
     * the untranslated GTA_*_SESSIONS value, never the GTV_ label. These keys are written out in
     * full, so renaming a view does not update them.
     */
    public static final String GTA_SESS_ALL_SESS = "sessions.All Sessions";
    public static final String GTA_SESS_ALL_SESS_HOST    = "sessions.All Sessions.host";
    public static final String GTA_SESS_ALL_SESS_NAME    = "sessions.All Sessions.name";
    public static final String GTA_SESS_ALL_SESS_TYPE    = "sessions.All Sessions.type";
    public static final String GTA_SESS_ALL_SESS_DEVICE  = "sessions.All Sessions.Device path";
    public static final String GTA_SESS_ALL_SESS_INDICATION  = "sessions.All Sessions.job indication";
    public static final String GTA_SESS_ALL_SESS_MESSAGES  = "sessions.All Sessions.messages";

    public static final String GTA_SESS_SAVE_SESS = "sessions.Save Sessions";
    public static final String GTA_SESS_SAVE_SESS_HOST    = "sessions.Save Sessions.host";
    public static final String GTA_SESS_SAVE_SESS_NAME    = "sessions.Save Sessions.name";
    public static final String GTA_SESS_SAVE_SESS_GROUP   = "sessions.Save Sessions.savegroup name";
    public static final String GTA_SESS_SAVE_SESS_LEVEL = "sessions.Save Sessions.level";
    public static final String GTA_SESS_SAVE_SESS_START   = "sessions.Save Sessions.start time";
    public static final String GTA_SESS_SAVE_SESS_DUR = "sessions.Save Sessions.duration";
    public static final String GTA_SESS_SAVE_SESS_DEVICE   = "sessions.Save Sessions.Device path";
    public static final String GTA_SESS_SAVE_SESS_RATE    = "sessions.Save Sessions.transfer rate";
    public static final String GTA_SESS_SAVE_SESS_SIZE    = "sessions.Save Sessions.size";
    public static final String GTA_SESS_SAVE_SESS_STATUS  = "sessions.Save Sessions.status";
    public static final String GTA_SESS_SAVE_SESS_INDICATION  = "sessions.Save Sessions.job indication";
    public static final String GTA_SESS_SAVE_SESS_MESSAGES  = "sessions.Save Sessions.messages";
    public static final String GTA_SESS_SAVE_SESS_VOLUME  = "sessions.Save Sessions.volume name";
    public static final String GTA_SESS_SAVE_SESS_POOL  = "sessions.Save Sessions.current pool";
    public static final String GTA_SESS_SAVE_SESS_DATA_CLASS = "sessions.Save Sessions.data class";
    public static final String GTA_SESS_SAVE_SESS_NDMP = "sessions.Save Sessions.ndmp flag";
    public static final String GTA_SESS_SAVE_SESS_COMMAND = "sessions.Save Sessions.command";

    public static final String GTA_SESS_RCVR_SESS = "sessions.Recover Sessions";
    public static final String GTA_SESS_RCVR_SESS_HOST    = "sessions.Recover Sessions.host";
    public static final String GTA_SESS_RCVR_SESS_NAME    = "sessions.Recover Sessions.name";
    public static final String GTA_SESS_RCVR_SESS_START   = "sessions.Recover Sessions.start time";
    public static final String GTA_SESS_RCVR_SESS_DUR = "sessions.Recover Sessions.duration";
    public static final String GTA_SESS_RCVR_SESS_DEVICE   = "sessions.Recover Sessions.Device path";
    public static final String GTA_SESS_RCVR_SESS_RATE    = "sessions.Recover Sessions.transfer rate";
    public static final String GTA_SESS_RCVR_SESS_SIZE    = "sessions.Recover Sessions.size";
    /**
     * The column part contains spaces and a slash. The key only matches when reproduced exactly,
     * so use this constant rather than retyping it.
     */
    public static final String GTA_SESS_RCVR_SESS_TOTALSIZE   = "sessions.Recover Sessions.total amount to be read/written";
    /**
     * Only this key and its clone counterpart build their column from a constant:
     * "sessions.Recover Sessions." + "percentage_complete". Changing GTA_PERCENTAGE_COMPLETE moves
     * these two keys but none of the literal ones beside them.
     */
    public static final String GTA_SESS_RCVR_SESS_COMP = "sessions.Recover Sessions." + GTA_PERCENTAGE_COMPLETE;
    public static final String GTA_SESS_RCVR_SESS_STATUS  = "sessions.Recover Sessions.status";
    public static final String GTA_SESS_RCVR_SESS_INDICATION  = "sessions.Recover Sessions.job indication";
    public static final String GTA_SESS_RCVR_SESS_MESSAGES  = "sessions.Recover Sessions.messages";
    public static final String GTA_SESS_RCVR_SESS_VOL  = "sessions.Recover Sessions.volume name";
    public static final String GTA_SESS_RCVR_SESS_POOL  = "sessions.Recover Sessions.current pool";

    public static final String GTA_SESS_CLONE_SESS = "sessions.Clone Sessions";
    public static final String GTA_SESS_CLONE_SESS_HOST    = "sessions.Clone Sessions.host";
    public static final String GTA_SESS_CLONE_SESS_NAME    = "sessions.Clone Sessions.name";
    public static final String GTA_SESS_CLONE_SESS_START   = "sessions.Clone Sessions.start time";
    public static final String GTA_SESS_CLONE_SESS_DUR = "sessions.Clone Sessions.duration";
    public static final String GTA_SESS_CLONE_SESS_DEVICE   = "sessions.Clone Sessions.Device path";
    public static final String GTA_SESS_CLONE_SESS_RATE    = "sessions.Clone Sessions.transfer rate";
    public static final String GTA_SESS_CLONE_SESS_SIZE    = "sessions.Clone Sessions.size";
    public static final String GTA_SESS_CLONE_SESS_COMP = "sessions.Clone Sessions." + GTA_PERCENTAGE_COMPLETE;
    public static final String GTA_SESS_CLONE_SESS_STATUS  = "sessions.Clone Sessions.status";
    public static final String GTA_SESS_CLONE_SESS_INDICATION  = "sessions.Clone Sessions.job indication";
    public static final String GTA_SESS_CLONE_SESS_MESSAGES  = "sessions.Clone Sessions.messages";
    public static final String GTA_SESS_CLONE_SESS_VOL  = "sessions.Clone Sessions.volume name";
    public static final String GTA_SESS_CLONE_SESS_POOL  = "sessions.Clone Sessions.current pool";
    public static final String GTA_SESS_CLONE_SESS_TOTALSIZE   = "sessions.Clone Sessions.total amount to be read/written";

    public static final String GTA_SESS_BRSE_SESS = "sessions.Browse Sessions";
    public static final String GTA_SESS_BRSE_SES_HOST      = "sessions.Browse Sessions.host";
    public static final String GTA_SESS_BRSE_SES_NAME      = "sessions.Browse Sessions.name";
    public static final String GTV_NEVER_RAN_STR   = I18N.JI18N(16678, "Never Ran");

    /**
     * This prefix follows GTA_SW_ADMIN_SESSIONS ("Software Sessions"), not the displayed
     * GTV_SW_ADMIN_SESSIONS text "Software Admin Sessions".
     */
    public static final String GTA_SESS_SW_ADMIN_SESS = "sessions.Software Sessions";
    public static final String GTA_SESS_SW_ADMIN_SES_TYPE    = "sessions.Software Sessions.type";
    public static final String GTA_SESS_SW_ADMIN_SES_START  = "sessions.Software Sessions.start time";
    public static final String GTA_SESS_SW_ADMIN_SES_END    = "sessions.Software Sessions.end time";
    public static final String GTA_SESS_SW_ADMIN_SES_STATUS    = "sessions.Software Sessions.status";
    public static final String GTA_SESS_SW_ADMIN_SES_PROGRESS    = "sessions.Software Sessions.progress";

    // Keystone Attributes
    public static final String GTA_SRC_DEVICE = "source device";
    public static final String GTA_SRC_VOL    = "source volume";
    public static final String GTA_SRC_POOL   = "source pool";

    public static final String GTA_TARGET_DEVICE = "target device";
    public static final String GTA_TARGET_VOL    = "target volume";
    public static final String GTA_TARGET_POOL   = "target pool";

    /**
     * Each value is the clone sessions prefix plus GTA_SRC_DEVICE, GTA_SRC_VOL or GTA_SRC_POOL.
     * They are written as literals and do not follow changes to those constants.
     */
    public static final String GTA_SESS_CLONE_SRC_DEVICE = "sessions.Clone Sessions.source device";
    public static final String GTA_SESS_CLONE_SRC_VOL    = "sessions.Clone Sessions.source volume";
    public static final String GTA_SESS_CLONE_SRC_POOL   = "sessions.Clone Sessions.source pool";

    /**
     * Each label repeats GTV_LIBRARY_DEVICE or GTV_STANDALONE_DEVICE followed by ", idle", ",
     * active" or ", disabled", all in one literal. Editing the base labels does not change these.
     */
    public final static String GTV_LIB_IDLE = "Library device, idle";
    public final static String GTV_SA_IDLE = "Stand-alone device, idle";
    public final static String GTV_LIB_ACTIVE = "Library device, active";
    public final static String GTV_SA_ACTIVE = "Stand-alone device, active";
    public final static String GTV_LIB_DISABLED = "Library device, disabled";
    public final static String GTV_SA_DISABLED = "Stand-alone device, disabled";

    public final static String GTV_OPERATION_MODE_SLOW = "Slow / Verbose";
    public final static String GTV_OPERATION_MODE_FAST = "Fast / Silent";

    public final static String GTA_BARCODES_AS_LIST = "barcode_as_list";
    /**
     * The _P73 pair holds the short labels "Template" and "List", and the pair below holds
     * "Barcode Template" and "Barcode List". Both pairs are fixed literals and do not change with
     * the locale.
     */
    public final static String GTV_BARCODE_SELECTION_TEMPLATE_P73 = "Template";
    public final static String GTV_BARCODE_SELECTION_LIST_P73 = "List";
    public final static String GTV_BARCODE_SELECTION_TEMPLATE = "Barcode Template";
    public final static String GTV_BARCODE_SELECTION_LIST = "Barcode List";

    public final static String GTV_RADIO_CURRENT_SELECTION = I18N.JI18N(95075,"Current Selection");
    /**
     * Same English text as GTV_BARCODE_SELECTION_TEMPLATE, but this one goes through I18N. The two
     * may therefore differ outside English, and a comparison between them can fail there.
     */
    public final static String GTV_RADIO_BARCODE_TEMPLATE  = I18N.JI18N(95076,"Barcode Template");

    public final static String GTV_EJECT_WITHDRAW = I18N.JI18N(37617,"Eject/Withdraw");
    public final static String GTV_SELECTED_SLOTS = I18N.JI18N(42385,"Selected Slots");

    public final static String GTA_INIT_ELEMENT_STATUS = "init_element_status";
    public final static String GTA_FORCE_LOAD_AND_VERIFY = "force_verify";
    public final static String GTV_CONFIGURE_LIBRARY = I18N.JI18N(17309, "Configure Library");
    public final static String GTV_RECONFIGURE_LIBRARY = I18N.JI18N(17353, "Re-configure Library");
    public final static String GTV_CONFIGURE_DRIVE = I18N.JI18N(33038, "Configure Drive");
    public final static String GTV_CONFIGURE_ALL_LIBRARIES = I18N.JI18N(33039, "Configure All Libraries");
    public final static String GTV_SCAN_FOR_DEVICES = I18N.JI18N(32980, "Scan for Devices");

    public final static String GTA_BANDWIDTH_POLICY = "bandwidth_policy";
    public final static String GTA_BANDWIDTH        = "bandwidth";
    public final static String GTA_SEL_DAY          = "sel_day";
    public final static String GTA_SEL_START_TIME   = "sel_start_time";
    public final static String GTA_SEL_END_TIME     = "sel_end_time";
    public final static String GTA_SEL_BANDWIDTH    = "sel_bandwidth";
    public final static String GTA_EXTERNAL_ROLES_TABLE = "external_roles_table";

    public final static String GTV_INDEX_NODE_TEXT       = I18N.JI18N(127859, "Client Indexes");

    public final static String GTA_CLIENT_NAME      = "client_name";
    public final static String GTA_UI_PERCENT_USED      = "ui_percent_used";
    public final static String GTA_ENTRIES      = "entries";
    public final static String GTA_SAVESET      = "saveset";
    public final static String GTA_UL_CYCLES      = "ul_cycles";
    public final static String GTA_GET_CLIENTS_NO_BACKUP = "get_clients_no_backup";
    public final static String GTA_GET_CLIENTS_REMOVED = "get_clients_removed";
    public final static String GTA_DETAILS = "details";
    public final static String GTA_LOG_IN_TEXT = "log_in_text";

    // externalized message codes
    public final static String GTV_TAB_ALERTS            = I18N.JI18N(3100, "Alerts");
    public final static String GTV_TAB_DEVICES           = I18N.JI18N(2593, "Devices");

}
