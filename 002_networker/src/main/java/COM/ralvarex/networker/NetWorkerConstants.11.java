package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Fields in an interface are implicitly public, static and final, so an implementing class can use
 * them without qualification. Plain string literals here are compile-time constants and are copied
 * into every class that uses them. After changing one, recompile all its users, or they keep the
 * old text. The I18N.JI18N fields are not compile-time constants. They are read from this
 * interface and computed once, when it is initialized.
 */
public interface NetWorkerConstants {



 /**
  * The embedded \n breaks belong to the text passed to I18N.JI18N, so the line layout travels with
  * that string.
  */
 String GTV_VCB_BACKUP_COMMENT_TEXT_762 = I18N.JI18N (82438,
    "Configure a proxy backup.  Proxy type (VCB or VADP) is determined by the version of\nNetWorker software installed on the selected host.  Pre 7.6.2 clients\nuse a VCB proxy and 7.6.2 or later clients use a VADP based proxy.\n\nA proxy host must be created before this option can be used.");
 String GTV_PROTECTPOINT_LOCAL_OPERATION = I18N.JI18N (92473, "Local Operation");
 String GTV_PROTECTPOINT_REMOTE_OPERATION = I18N.JI18N (127395, "Remote(SRDF) Operation");
 String GTA_PROTECTPOINT_REMOTE_OPERATION_PANE = "protectpoint remote operation pane";

// backup command for virtualization policy in 7.6.2
 String GTV_BACKUP_COMMAND_7_6_2 = "nsrvadp_save";
 /**
  * Together with line 17, these pick the save command by client version: 7.6.2 uses nsrvadp_save,
  * 7.5.2 uses nsrvcb_save, and earlier versions use save_vcb.bat. The help text on line 10 gives
  * the same split between VADP and VCB.
  */
 String GTV_BACKUP_COMMAND_7_5_2 = "nsrvcb_save";
 String GTV_BACKUP_COMMAND_PRE_7_5_2 = "save_vcb.bat";
 /**
  * These tokens are stored literally, including the asterisks and upper case, and are not passed
  * through I18N.JI18N.
  */
 String GTV_VCB_SS_IMAGE_LEVEL_BACKUP = "*FULL*";
 String GTV_VCB_SS_BACKUP_ALL_FILES = "ALLVMFS";


// NW Authentication Service
 String GTA_MNGUSER_NW_AUTHSVC_USERLIST_PANEL ="mnguser_nw_authsvc_userlist_panel";
 String GTA_MNGUSER_NW_AUTHSVC_GROUPLIST_PANEL ="mnguser_nw_authsvc_grouplist_panel";
 String GTA_MNGUSER_NW_AUTHSVC_PANEL_TABLE="mnguser_nw_authsvc_panel_table";
 String GTA_MNGUSER_NW_AUTHSVC_PANEL_BTNS="mnguser_nw_authsvc_panel_btns";
 String GTA_MNGGROUP_NW_AUTHSVC_PANEL_TABLE="mnggroup_nw_authsvc_panel_table";
 String GTA_MNGGROUP_NW_AUTHSVC_PANEL_BTNS="mnggroup_nw_authsvc_panel_btns";
 String GTA_NW_AUTHSVC_ADD_BUTTON="nw_authsvc_add_btn";
 String GTA_NW_AUTHSVC_DELETE_BUTTON="nw_authsvc_del_btn";
 String GTA_MNGUSER_NW_AUTHSVC_USERDETAILS_PANEL="mnguser_nw_authsvc_userdetails_panel";
 String GTA_MNGUSER_NW_AUTHSVC_USERDETAILS_PANEL_PARAMETERS="mnguser_nw_authsvc_userdetails_panel_parameters";
 String GTA_MNGGROUP_NW_AUTHSVC_GROUPDETAILS_PANEL="mnggroup_nw_authsvc_groupdetails_panel";
 String GTA_MNGGROUP_NW_AUTHSVC_GROUPDETAILS_PANEL_PARAMETERS="mnggroup_nw_authsvc_groupdetails_panel_parameters";
 String GTA_SEL_OBJ_NAME = "sel_obj_name";
 String GTA_SEL_FIRST_NAME="sel_first_name";
 String GTA_SEL_LAST_NAME="sel_last_name";
 /**
  * This key, unlike the literal keys around it, takes its value from I18N.JI18N. Its value is
  * whatever that call returns, not a fixed identifier.
  */
 String GTA_CHANGE_AUTH_NAME=I18N.JI18N (64488, "Change");
 String GTA_LOCKBOX_SECRET_NAME = "lockbox_secret_name";
 String GTA_LOCKBOX_SECRET_VALUE = "lockbox_secret_value";
 String GTA_LOCKBOX_QOP = "lockbox_qop";

 /**
  * These three values must stay distinct. Unknown is 0, so a long field that was never assigned
  * reads as unknown.
  */
 long GTV_LOCKBOX_QOP_UNKNOWN = 0;
 long GTV_LOCKBOX_QOP_NONE = 1;
 long GTV_LOCKBOX_QOP_V1 = 2;

 String GTA_CANONICAL_NOTUSED = "canonical_notused";

// Strings for hytervisor (VMware View)
public static final String GTV_NSRTYPE_HYPERVISOR_PL = I18N.JI18N (103377, "VMware View");

// Auto Discovery
 String GTV_ENABLE_AUTO_DISCOVERY = I18N.JI18N (67435, "Enable Auto-Discovery");
 String GTV_RUN_AUTO_DISCOVERY = I18N.JI18N (68311, "Run Auto-Discovery");
 String GTV_META_NO_VIRTUALIZATION_NODE =  "no_virtualization_node";

 String GTV_NTYPE_ROOT  = "root";
 String GTV_NTYPE_VIRTUALIZATION = "virtualization";
 String GTV_NTYPE_VIRTUAL_CENTER = "virtualcenter";
 String GTV_NTYPE_DATA_CENTER = "datacenter";
 String GTV_NTYPE_CLUSTER = "cluster";
 /**
  * The ESX server node type has the value "host", not the value of GTV_NTYPE_HOST ("server_host").
  * Compare node types against these constants, not against what the names suggest.
  */
 String GTV_NTYPE_ESX_SERVER = "host";
 String GTV_NTYPE_HOST = "server_host";
 String GTV_NTYPE_VM = "vm";
 String GTV_NTYPE_VM_POWER_OFF = "power_off";
 String GTV_NTYPE_APPLICATION = "application";
 String GTV_NTYPE_GROUP = "group";
 String GTV_NTYPE_RESOURCE_POOL = "resgroup";
 String GTV_NTYPE_VIRTUAL_DISK = "virtual_disk";
 String GTV_NTYPE_PROXY_HOST = "proxy_host";
 String GTV_NTYPE_POOL = "pool";

 String GTA_OPEN_DIALOG_BUTTON = "open_dialog";
 String GTV_META_VM_AUTO_DISCOVERY_DIALOG = "vm_auto_discovery_dialog";

 String GTA_VCN="vcn";
 String GTA_NEW="new";
 String GTA_COPY="copy";
 String GTA_DELETE="delete";
 String GTA_SEL_AUTOSTART="sel_autostart";
 String GTA_SEL_COMMENT="sel_comment";
 String GTA_SEL_WS_USERNAME="sel_username";
 String GTA_SEL_WS_PASSWORD="sel_password";
 String GTA_SEL_STARTTIME="sel_start_time";
 String GTA_SEL_INTERVAL="sel_interval";
 String GTA_SEL_LASTSTART="sel_last_start";
 String GTA_SEL_LASTMESSAGE="sel_last_message";

 String GTA_SEL_ENDPOINT="sel_endpoint";
 String GTA_SEL_PROXY="sel_proxy";
 String GTA_SEL_COMMAND="sel_command";

 String GTA_SHOW_ADVANCED="show_advanced";
 String GTA_ADVANCED_PANEL="advanced_panel";
 String GTV_EMPTY_CARD="empty_card";
 String GTV_ADVANCED_CARD="advanced_card";
 String GTV_MAP_CARD="map_card";
 String GTV_TABLE_CARD="table_card";
 String GTA_MAP_DISPLAY="map_display";
 /**
  * The value is kept exactly as written, whatever the name suggests.
  */
 String GTV_META_VIRTUALIZATION_VIEW_META ="virtualzation_view_meta";
 String GTA_RUN_NOW = "run_now";

 /**
  * The tab names come from I18N.JI18N, so code that looks a tab up by one of these values has to
  * use the constant, not the English word.
  */
 String GTA_GENERAL_TAB = I18N.JI18N (3109, "General");
 String GTA_ADVANCED_TAB = I18N.JI18N (3099, "Advanced");

 String GTA_OS_NAME = "os-name";
 String GTA_OS_IDENTIFIER = "os-identifier";
 String GTA_IP_ADDR = "ip-address";
 String GTA_HOST_NAME = "host-name";
 String GTA_STATE = "state";
 String GTA_CONNECTION_STATE = "connection-state";
 String GTA_POWER_STATE = "power-state";

 String GTA_POWER_ON = "on";

 /**
  * Unlike the display labels, these task messages are plain literals and not passed through
  * I18N.JI18N, so their values are fixed. Matching against them must use the exact wording and
  * case.
  */
 String GTV_TASK_MSG_SUCCESS = "Successful";
 String GTV_TASK_MSG_SKIP = "Skip based on schedule";
 String GTV_TASK_MSG_SKIPPED = "Skipped";

// Virtualization Table
 String GTA_VS_PATH = "path";
 String GTA_VS_POLICY = "policy";
 String GTA_VS_VBA = "vba";
 String GTA_VS_VMDK = "vmdk";
 String GTA_VS_PROTECTED_CONTAINERS = "protected_containers";
 String GTA_VS_RESOURCE_POOL = "resource-pool";
 String GTA_VS_FOLDER = "folder";
 String GTA_VS_VIRTUAL_APP = "virtual-app";
 String GTA_VS_CATEGORY = "category";
 String GTA_VS_TAG = "tag";
 String GTA_VS_ASSOCIABLETYPE = "associabletype";
 String GTA_VS_OBJECT = "object";
 String GTA_VS_VM_TEMPLATE = "vm-template";
 String GTA_VS_VIRTUAL_HOST = "virt_host";
 String GTA_VS_VIRTUAL_PROXY = "virt_proxy";
 String GTA_VS_VC = "vc";
 String GTA_VS_VIRTUAL_DISK = "virtual-disk";
 String GTA_VS_VM_DISK = "VMDisk";
 String GTA_VS_VIRTUAL_MACHINE = "VirtualMachine";
 String GTA_VS_ALL = "All";
 String GTA_VS_LAST_BACKUP = "last backup";
 String GTA_VS_UUID = "uuid";
 String GTA_VS_MOREF_ID = "moref-id";
 String GTA_VS_HOST_MOREF_ID = "host-moref-id";
 String GTA_VS_VMMOREF_ID = "vm-morefid";
 String GTA_VS_DATACENTER_MOREF_ID = "datacenter-morefid";
 String GTA_VS_VERSION = "version";
 String GTA_VS_VM_TYPE = "vm-type";
 String GTA_VS_HOST = "host";
 String GTA_VS_PROXY = "proxy";
 String GTA_VS_POLICY_VBA_PROTECTEDBY = "policyvba_protected_by";
 String GTA_VS_DISKMODE = "disk-mode";
 /**
  * The two disk-mode values differ only in the suffix after "independent_". Keep both spellings
  * exact.
  */
 String GTA_VS_DISK_INDEPENDENT_NONPERSISTENT = "independent_nonpersistent";
 String GTA_VS_DISK_INDEPENDENT_PERSISTENT = "independent_persistent";

 String GTA_CLUSTER_DRS_CONFIG_ENABLED = "drs-config-enabled";

 String GTA_EMPTY_STRING = "";


// License key constants
 String GTA_LICENSE_CHECKSUM = "check_sum";

// Save set cloning
 String GTV_META_CLONE_DIALOG =  "clone_dialog";  // Clone Dialog
 String GTV_META_CLONE_TABLE =  "clone_table";  // Clone list
 String GTV_META_CLONE_DETAILS = "clone_details";  // Clone Details (edit dialog)
 String GTV_META_CLONE_SS_PREVIEW_DIALOG =  "clone_ss_preview_dialog";  // Preview of the save sets selected for cloning
 /**
  * The leading underscores are part of the prefix. Any name built from it, or tested against it,
  * must keep them exactly.
  */
 String GTA_CLONE_TEMP_PREFIX =  "____tmpClone";

// Clone List Table Columns
 String GTA_SAVESET_FILTER_TAB = I18N.JI18N (78379, "Save Set Filters");
 String GTA_LAST_STATUS_TAB = I18N.JI18N (78380, "Last Status");
 String GTA_SCHED_STARTTIME = "schedule_start_time";
 String GTA_SCHED_INTERVAL = "schedule_interval";
 /**
  * This has the same value as GTV_META_CLONE_DETAILS on line 169. A string comparison cannot tell
  * the two apart.
  */
 String GTV_CLONE_DETAILS = "clone_details";
 String GTA_GROUP_SELECTED = "group_selected";
 String GTA_CLIENT_SELECTED = "client_selected";
 String GTA_POOL_SELECTED = "pool_selected";
 String GTA_POOL_NAME = "pool_name";
 String GTA_INCLUDE_ITEMS =  "include_items";
 String GTA_DATE_PREVIOUS =  "date_previous_interval";
 String GTA_DATE_PREVIOUS_UNIT = "date_previous_units";
 String GTA_DATE_END =  "date_end_interval";
 String GTA_DATE_END_UNIT = "date_end_units";
 String GTA_SS_PREVIEW =  "saveset_preview";
 String GTA_CLONE_GROUPS = "clone_groups";
 String GTA_CLONE_CLIENTS = "clone_clients";
 String GTA_CLONE_SOURCE_POOLS = "clone_source_pools";
 String GTA_CLONE_PREVIEW_COMMENT = "clone_preview_comment";

 String GTV_CLONE_MATCH_CRITERIA = I18N.JI18N (75692, "Clone save sets that match selections (all selections are applied)");
 String GTV_CLONE_MATCH_SSID = I18N.JI18N (75693, "Clone specific save sets (save set ID/clone ID)");
 String GTV_CLONE_PREVIEW = I18N.JI18N (75694, "Preview Save Set Selection");
 String GTV_CLONE_TEMP_COMMENT = "Generated resource. Internal use only";
// saveset filtering
 String GTV_CLONE_SS_SELECTION_PANEL = "saveset_selection_panel";
// successfully cloned saveset table properties
 String GTV_CLONE_SUCCESSFUL_SS = "status_successful_ss";
 /**
  * Each column key is the table key from line 201, a dot, and a column name. For example,
  * "status_successful_ss" + "." + "ssid" gives this value. Some column names contain spaces, such
  * as "volume name". If the table key changes, every dotted key below it must change with it.
  */
 String GTV_CLONE_SUCCESSFUL_SSID = "status_successful_ss.ssid";
 String GTV_CLONE_SUCCESSFUL_NAME = "status_successful_ss.name";
 String GTV_CLONE_SUCCESSFUL_HOST = "status_successful_ss.host";
 String GTV_CLONE_SUCCESSFUL_VOLNAME = "status_successful_ss.volume name";
 String GTV_CLONE_SUCCESSFUL_POOL = "status_successful_ss.current pool";
 String GTV_CLONE_SUCCESSFUL_LEVEL = "status_successful_ss.level";
 String GTV_CLONE_SUCCESSFUL_SIZE = "status_successful_ss.size";
 String GTV_CLONE_SUCCESSFUL_FILES = "status_successful_ss.files";
 String GTV_CLONE_SUCCESSFUL_SS_TIME = "status_successful_ss.saveset_time";
 String GTV_CLONE_SUCCESSFUL_CLONEID = "status_successful_ss.clone_id";

// failed cloned saveset table properties
 String GTV_CLONE_FAILED_SS = "status_failed_ss";
 /**
  * The same rule applies with the prefix from line 214. These column names mirror the
  * successful-table keys on lines 202 to 211, so keep the two lists in step.
  */
 String GTV_CLONE_FAILED_SSID = "status_failed_ss.ssid";
 String GTV_CLONE_FAILED_NAME = "status_failed_ss.name";
 String GTV_CLONE_FAILED_HOST = "status_failed_ss.host";
 String GTV_CLONE_FAILED_VOLNAME = "status_failed_ss.volume name";
 String GTV_CLONE_FAILED_POOL = "status_failed_ss.current pool";
 String GTV_CLONE_FAILED_LEVEL = "status_failed_ss.level";
 String GTV_CLONE_FAILED_SIZE = "status_failed_ss.size";
 String GTV_CLONE_FAILED_FILES = "status_failed_ss.files";
 String GTV_CLONE_FAILED_SS_TIME = "status_failed_ss.saveset_time";
 String GTV_CLONE_FAILED_CLONEID = "status_failed_ss.clone_id";

// CM interface Strings
 String  GTV_CLONE_SSID = "ssid";
 String  GTV_CLONE_NAME = "name";
 String  GTV_CLONE_HOST = "host";
 String  GTV_CLONE_SAVESETS = "savesets";
 String  GTV_CLONE_SS_NAME = "saveset_name";
 String  GTV_CLONE_SS_ID = "saveset_id";
 String  GTV_CLONE_ID = "clone_id";
 String  GTV_CLONE_SCHED_LAST_START = "schedule_last_started";
 String  GTV_CLONE_SCHED_LAST_END = "schedule_last_end";
 String  GTV_CLONE_STATUS_LAST_START = "status_last_started";
 String  GTV_CLONE_STATUS_LAST_END = "status_last_end";
 String  GTV_CLONE_OPTIMIZE_DD = "optimize_dd";

 String GTV_HELP_CLONE_DEST_POOL =  I18N.JI18N (80222, "The name of the target pool the clones save sets will be written to. Equal to the '-b' option for nsrclone. If no value is set the 'Default Clone' pool is used.");
 String GTV_HELP_CLONE_DEST_SN =  I18N.JI18N (80223, "The name of the storage node the clone save sets will be written to. Equal to the '-d' option for nsrclone.");
 String GTV_HELP_CLONE_MEDIA_POLICY =  I18N.JI18N (80243, "The name of a policy resource used to override the retention time for the clones. If a value is specified, the policy will be used to calculate a retention time. If no value is specified and one is given for the browse policy, the browse policy will be used to calculate a retention time. Equal to the '-y' option for nsrclone.");
 String GTV_HELP_CLONE_MAX_INSTANCES =  I18N.JI18N (80244, "The maximum number of clones instances that can be created in the target pool. The default value is '1'. Value '0' equates to no limit. Equal to the '-C' option for nsrclone.");
 String GTV_HELP_CLONE_INDEX_POLICY = I18N.JI18N (80226, "The name of a policy resource used to override the browse time for the clones. If a value is specified, the policy will be used to calculate a browse time. Equal to the '-w' option for nsrclone.");
 String GTV_HELP_CLONE_FORCE =  I18N.JI18N (80227, "Option to continue the clone operation if an invalid save set or volume identifier is encountered. The default behavior is to stop processing and return an error. If selected, this option is equal to the '-F' option for nsrclone.");
 String GTV_HELP_CLONE_SOURCE_SN =  I18N.JI18N (83554, "The name of a storage node used to read the clone instances. In order for the clone operation to be successful, any required volumes must be mountable on that storage node. If a value is specified it will be used to generate the '-J' option for nsrclone.");
 String GTV_HELP_CLONE_SOURCE_POOLS =  I18N.JI18N (80228, "A list of pool names used to filter the save sets to be cloned. If any values are specified, only save sets from those pools will be cloned. Equal to the '-B' option for nsrclone.");
 String GTV_HELP_CLONE_OPTIMIZE_DD =  I18N.JI18N (77189, "Set this value to use direct Data Domain Replication when cloning Data Domain save sets to a Data Domain target device. The Data Domain devices must be properly configured to support this option. See your Data Domain documentation for configuration and licensing specifics.");
 String GTV_HELP_CLONE_LEVELS =  I18N.JI18N (80229, "A list of levels used to filter the save sets to be cloned. If any values are specified, only save sets created at those levels will be cloned. Equal to the '-l' option for nsrclone.");
 String GTV_HELP_CLONE_NAME =  I18N.JI18N (74083, "A unique identifier for the clone resource.");
 String GTV_HELP_CLONE_COMMENT =  I18N.JI18N (78390, "Any user supplied description of this resource or other explanatory remarks.");
 String GTV_HELP_CLONE_GROUPS =  I18N.JI18N (80230, "A list of group names used to filter the save sets to be cloned. If any values are specified, only save sets from those groups will be cloned. Equal to the '-g' option for nsrclone.");
 String GTV_HELP_CLONE_CLIENTS =  I18N.JI18N (80231, "A list of client host names used to filter the save sets to be cloned. If any values are specified, only save sets from those clients will be cloned. Equal to the '-c' option for nsrclone.");
 String GTV_HELP_CLONE_SAVESETS =  I18N.JI18N (80232, "A list of save set names used to filter the save sets to be cloned. If any values are specified, only save sets matching those names will be selected. Equal to the '-N' option for nsrclone.");
 String GTV_HELP_CLONE_SSIDS =  I18N.JI18N (80233, "A list of save set/clone identifiers used to override the filter attributes. If any values are specified, only those save set clone instances will be cloned.");
 /**
  * This text repeats line 265 and adds the sentence about the '-t' option. Edit both if the shared
  * wording changes.
  */
 String GTV_HELP_CLONE_DATE_PREV =  I18N.JI18N (80323, "Option to specify how far in the past to match filter selections. For example, setting a value of '1 Week' will cause all of the save sets (that match the filter selections) from the past week to be cloned. Default is '1 Day'. The '-t' option for nsrclone is calculated using this value.");
 String GTV_HELP_CLONE_ENABLE =  I18N.JI18N (80235, "Option that controls whether the clone should be automatically started at the specified start time.");
 String GTV_HELP_CLONE_STARTTIME =  I18N.JI18N (80325, "The start time specifies when to automatically initiate the clone.");
 /**
  * The help text carries HTML list and bold tags inside the string passed to I18N.JI18N, so the
  * markup is part of the value.
  */
 String GTV_HELP_CLONE_PERIOD =  I18N.JI18N (80237, "The period determines when a plan cycle will repeat. <ul><li><b>Weekly by day</b> - Option to specify clone schedule by the day of the week. For example, selecting Sun. and Fri. in the calendar will schedule the clone to execute every week on Sun. and Fri. at the specified Start Time.</li><li><b>Monthly by day</b> - Option to specify clone schedule monthly by day. For example, selecting 1, 5 and 12 in the calendar will schedule the clone to execute every 1st, 5th and 12th day of every month.</li></ul>");
 String GTV_HELP_CLONE_LASTSTART =  I18N.JI18N (78399, "The last time the clone was started.");
 String GTV_HELP_CLONE_LASTEND =  I18N.JI18N (78400, "The last time the clone ended.");
 String GTV_HELP_CLONE_LASTMESSAGE =  I18N.JI18N (80238, "Status message from the last time the clone was executed.");
 String GTV_HELP_CLONE_FAILED_SS =  I18N.JI18N (80239, "A list of all failed save sets from the last run of the clone.");
 String GTV_HELP_CLONE_SUCCESSFUL_SS =  I18N.JI18N (80240, "A list of all successful save sets from the last run of the clone.");
 String GTV_HELP_CLONE_INCLUDE_PREV =  I18N.JI18N (80324, "Option to specify how far in the past to match filter selections. For example, setting a value of '1 Week' will cause all of the save sets (that match the filter selections) from the past week to be cloned. Default is '1 Day'.");
 String GTV_HELP_CLONE_PREVIEW =  I18N.JI18N (80242, "Clicking this button will display a pop-up window that contains a list save sets that will be cloned based on the filter selections.");


// Clone Status
 String GTV_CLONE_STATUS_OK = "Successful";
 /**
  * The clone status values are plain literals with fixed English wording. Comparisons must match
  * them exactly, including the spaces in "Never run" and "No save sets found".
  */
 String GTV_CLONE_STATUS_FAILED = "Failed";
 String GTV_CLONE_STATUS_INTERRUPTED = "Interrupted";
 String GTV_CLONE_STATUS_NEVERRUN = "Never run";
 String GTV_CLONE_STATUS_RUNNING = "Running";
 String GTV_CLONE_STATUS_NO_SAVESETS = "No save sets found";

// NSM Home page
 String GTV_NSM_DAY = I18N.JI18N (16457, "Day");
 String GTV_NSM_WEEK = I18N.JI18N (16458, "Week");
 String GTV_NSM_MONTH = I18N.JI18N (16459, "Month");
 String GTV_NSM_YEAR = I18N.JI18N (16460, "Year");

// NW Device Configuration Wizard
 String GTV_META_NW_DEV_COFIG_WIZARD = "dev_config_wizard";
 /**
  * This holds the same value as GTV_META_NW_DEV_CONFIG_WIZARD_HARMONY on line 288, so either name
  * finds the same entry. Change both together, or the two names will silently refer to different
  * things.
  */
 String GTV_META_NW_DEV_COFIG_WIZARD_HARMONY = "dev_config_wizard_harmony";

// Harmony Device Configuration Wizard
 String GTV_META_NW_DEV_CONFIG_WIZARD_HARMONY="dev_config_wizard_harmony";
 /**
  * The spaces are part of the key.
  */
 String GTA_CHOOSE_DEVICE_TYPE="choose device type";
 String GTV_TYPE_DDOMAIN = I18N.JI18N (78286, "Data Domain");
 String GTV_TYPE_PROTECTPOINT = I18N.JI18N (127202, "ProtectPoint");
 String GTV_TYPE_AFTD = I18N.JI18N (80786, "Advanced File Type Device (AFTD)");
 String GTV_TYPE_AVAMAR = I18N.JI18N (78197, "Avamar Deduplication Node");

 String GTA_DATA_DOMAIN_DEVICE="ddomain";
 /**
  * Keys in this group contain spaces, and the value is used exactly as written.
  */
 String GTA_EXISTING_DATA_DOMAIN_SYSTEM_NAME="exisiting ddomain name";
 String GTA_NEW_DATA_DOMAIN_SYSTEM_NAME="new ddomain name";
 String GTA_OST_USERNAME="ost username";
 String GTA_OST_PASSWORD="ost password";

 String GTA_DEVICE_PATH_TREE="device tree";
 String GTA_DEV_RESULTS="device results";
 String GTA_STORAGE_UNIT="storage unit";
 String GTA_DISK_POOL = "disk pool";

}
