/*
 * Declares the shared string keys and display texts that the clone wizard, the device
 * configuration wizard and the Data Domain wizard refer to by field name. Plain literals are
 * compile-time constants, which the compiler copies into every class that reads them, so editing
 * one means recompiling those classes. Values built with I18N.JI18N are computed once, when the
 * interface is initialized, and are read through the field at run time. Related keys are linked
 * only by their text: dotted keys nest a field name under a parent key, and most ddomain-prefixed
 * keys repeat a device wizard key under GTA_DATA_DOMAIN_DEVICE.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Holds only fields, each declared public static final, and no methods, so a class that implements
 * it gains nothing but unqualified access to these names.
 */
public interface NetWorkerConstants {
  // Constants for Clone wizard
  public static final String GTA_DATE_PREVIOUS = "date_previous_interval"; //$NON-NLS-1$
  /**
   * The GTA_ keys here are plain literals and so compile-time constants; a class that reads one
   * keeps the copied text until that class is recompiled.
   */
  public static final String GTA_DATE_PREVIOUS_UNIT = "date_previous_units"; //$NON-NLS-1$
  public static final String GTA_SS_PREVIEW = "saveset_preview"; //$NON-NLS-1$
  public static final String GTA_CLONE_GROUPS = "clone_groups"; //$NON-NLS-1$
  public static final String GTA_CLONE_CLIENTS = "clone_clients"; //$NON-NLS-1$
  /**
   * A plural key; the help text GTV_HELP_CLONE_SOURCE_POOLS, whose name matches, describes a list
   * of pool names used as a filter.
   */
  public static final String GTA_CLONE_SOURCE_POOLS = "clone_source_pools"; //$NON-NLS-1$

  public static final String GTA_CLONE_PREVIEW_COMMENT = "clone_preview_comment"; //$NON-NLS-1$

  /**
   * Unlike the keys above, this value comes from a call to I18N.JI18N with a numeric id and
   * English text, so it is not a compile-time constant. The first access to such a field
   * initializes the interface, which runs every JI18N call in this file in textual order. If one
   * of those calls throws, initialization fails, and later accesses raise NoClassDefFoundError.
   */
  public static final String GTV_CLONE_MATCH_CRITERIA = I18N.JI18N(75692, "Clone save sets that match selections (all selections are applied)");
  public static final String GTV_CLONE_MATCH_SSID = I18N.JI18N(75693, "Clone specific save sets (save set ID/clone ID)");
  public static final String GTV_CLONE_PREVIEW = I18N.JI18N(75694,"Preview Save Set Selection");
  
  // Meta-model instance resource specific items for preview results
  public static final String GTV_CLONE_TEMP_COMMENT = "Generated resource. Internal use only"; //$NON-NLS-1$
  /**
   * A panel key in the same snake_case form as the other clone keys, while GTV_CLONE_TEMP_COMMENT
   * just above is a literal sentence that does not go through JI18N.
   */
  public static final String GTV_CLONE_SS_SELECTION_PANEL = "saveset_selection_panel"; //$NON-NLS-1$

  /**
   * Parent key of the successful save set group. Each of the ten keys below it is this string, a
   * dot and a field name; for example, GTV_CLONE_SUCCESSFUL_HOST is "status_successful_ss" + "." +
   * "host". Renaming the parent therefore means editing all eleven strings together.
   */
  public static final String GTV_CLONE_SUCCESSFUL_SS = "status_successful_ss"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_SSID = "status_successful_ss.ssid"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_NAME = "status_successful_ss.name"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_HOST = "status_successful_ss.host"; //$NON-NLS-1$
  /**
   * The field part can hold a space, as in "volume name" here and "current pool" below, so code
   * that splits these keys has to split on the dot and not on whitespace.
   */
  public static final String GTV_CLONE_SUCCESSFUL_VOLNAME = "status_successful_ss.volume name"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_POOL = "status_successful_ss.current pool"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_LEVEL = "status_successful_ss.level"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_SIZE = "status_successful_ss.size"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_FILES = "status_successful_ss.files"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_SS_TIME = "status_successful_ss.saveset_time"; //$NON-NLS-1$
  public static final String GTV_CLONE_SUCCESSFUL_CLONEID = "status_successful_ss.clone_id"; //$NON-NLS-1$

  /**
   * Same layout as the successful group, with parent "status_failed_ss". Its ten field suffixes
   * are identical to those of the successful group and come in the same order.
   */
  public static final String GTV_CLONE_FAILED_SS = "status_failed_ss"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_SSID = "status_failed_ss.ssid"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_NAME = "status_failed_ss.name"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_HOST = "status_failed_ss.host"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_VOLNAME = "status_failed_ss.volume name"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_POOL = "status_failed_ss.current pool"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_LEVEL = "status_failed_ss.level"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_SIZE = "status_failed_ss.size"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_FILES = "status_failed_ss.files"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_SS_TIME = "status_failed_ss.saveset_time"; //$NON-NLS-1$
  public static final String GTV_CLONE_FAILED_CLONEID = "status_failed_ss.clone_id"; //$NON-NLS-1$

  /**
   * Bare field names. "ssid", "name" and "host" match the text after the dot in the status keys
   * above, so joining a parent, a dot and one of these gives, for example, the value of
   * GTV_CLONE_FAILED_SSID.
   */
  public static final String GTV_CLONE_SSID = "ssid"; //$NON-NLS-1$
  public static final String GTV_CLONE_NAME = "name"; //$NON-NLS-1$
  public static final String GTV_CLONE_HOST = "host"; //$NON-NLS-1$
  public static final String GTV_CLONE_SAVESETS = "savesets"; //$NON-NLS-1$
  /**
   * These carry a saveset_ prefix, so they are different keys from GTV_CLONE_NAME and
   * GTV_CLONE_SSID even though both pairs describe a save set.
   */
  public static final String GTV_CLONE_SS_NAME = "saveset_name"; //$NON-NLS-1$
  public static final String GTV_CLONE_SS_ID = "saveset_id"; //$NON-NLS-1$
  /**
   * The same text as the suffix of both CLONEID status keys, "clone_id".
   */
  public static final String GTV_CLONE_ID = "clone_id"; //$NON-NLS-1$

  /**
   * Two pairs, schedule_ and status_, each with a last-start key and a last-end key; the prefix is
   * the only difference between the matching keys of the two pairs.
   */
  public static final String GTV_CLONE_SCHED_LAST_START = "schedule_last_started"; //$NON-NLS-1$
  public static final String GTV_CLONE_SCHED_LAST_END = "schedule_last_end"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_LAST_START = "status_last_started"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_LAST_END = "status_last_end"; //$NON-NLS-1$
  
  public static final String GTV_CLONE_OPTIMIZE_DD = "optimize_dd"; //$NON-NLS-1$

  /**
   * The help texts from here to GTV_HELP_CLONE_PREVIEW are display strings passed through JI18N.
   * The option letters and defaults they mention are words for the user only; nothing in this file
   * ties them to code that builds a command, so a change in that mapping has to be made in these
   * texts by hand.
   */
  public static final String GTV_HELP_CLONE_DEST_POOL = I18N.JI18N(80222, "The name of the target pool the clones save sets will be written to. Equal to the '-b' option for nsrclone. If no value is set the 'Default Clone' pool is used.");
  public static final String GTV_HELP_CLONE_DEST_SN = I18N.JI18N(80223, "The name of the storage node the clone save sets will be written to. Equal to the '-d' option for nsrclone.");
  public static final String GTV_HELP_CLONE_MEDIA_POLICY = I18N.JI18N(80243, "The name of a policy resource used to override the retention time for the clones. If a value is specified, the policy will be used to calculate a retention time. If no value is specified and one is given for the browse policy, the browse policy will be used to calculate a retention time. Equal to the '-y' option for nsrclone.");
  /**
   * The text promises that 0 means no limit and that the default is 1, so code that reads this
   * setting has to treat 0 as unlimited to agree with what the user is told.
   */
  public static final String GTV_HELP_CLONE_MAX_INSTANCES = I18N.JI18N(80244, "The maximum number of clones instances that can be created in the target pool. The default value is '1'. Value '0' equates to no limit. Equal to the '-C' option for nsrclone.");
  public static final String GTV_HELP_CLONE_INDEX_POLICY = I18N.JI18N(80226, "The name of a policy resource used to override the browse time for the clones. If a value is specified, the policy will be used to calculate a browse time. Equal to the '-w' option for nsrclone.");
  public static final String GTV_HELP_CLONE_FORCE = I18N.JI18N(80227, "Option to continue the clone operation if an invalid save set or volume identifier is encountered. The default behavior is to stop processing and return an error. If selected, this option is equal to the '-F' option for nsrclone.");
  public static final String GTV_HELP_CLONE_SOURCE_SN = I18N.JI18N(83554, "The name of a storage node used to read the clone instances. In order for the clone operation to be successful, any required volumes must be mountable on that storage node. If a value is specified it will be used to generate the '-J' option for nsrclone.");
  public static final String GTV_HELP_CLONE_SOURCE_POOLS = I18N.JI18N(80228, "A list of pool names used to filter the save sets to be cloned. If any values are specified, only save sets from those pools will be cloned. Equal to the '-B' option for nsrclone.");
  public static final String GTV_HELP_CLONE_OPTIMIZE_DD = I18N.JI18N(77189, "Set this value to use direct Data Domain Replication when cloning Data Domain save sets to a Data Domain target device. The Data Domain devices must be properly configured to support this option. See your Data Domain documentation for configuration and licensing specifics.");

  public static final String GTV_HELP_CLONE_LEVELS = I18N.JI18N(80229, "A list of levels used to filter the save sets to be cloned. If any values are specified, only save sets created at those levels will be cloned. Equal to the '-l' option for nsrclone.");

  public static final String GTV_HELP_CLONE_NAME = I18N.JI18N(74083, "A unique identifier for the clone resource.");
  public static final String GTV_HELP_CLONE_COMMENT = I18N.JI18N(78390, "Any user supplied description of this resource or other explanatory remarks.");
  public static final String GTV_HELP_CLONE_GROUPS = I18N.JI18N(80230, "A list of group names used to filter the save sets to be cloned. If any values are specified, only save sets from those groups will be cloned. Equal to the '-g' option for nsrclone.");
  public static final String GTV_HELP_CLONE_CLIENTS = I18N.JI18N(80231, "A list of client host names used to filter the save sets to be cloned. If any values are specified, only save sets from those clients will be cloned. Equal to the '-c' option for nsrclone.");
  public static final String GTV_HELP_CLONE_SAVESETS = I18N.JI18N(80232, "A list of save set names used to filter the save sets to be cloned. If any values are specified, only save sets matching those names will be selected. Equal to the '-N' option for nsrclone.");
  public static final String GTV_HELP_CLONE_SSIDS = I18N.JI18N(80233, "A list of save set/clone identifiers used to override the filter attributes. If any values are specified, only those save set clone instances will be cloned.");
  
  /**
   * Its text is the same as GTV_HELP_CLONE_INCLUDE_PREV plus a closing sentence about the '-t'
   * option. The two use different ids, 80323 and 80324, and are separate fields, so an edit to one
   * does not reach the other.
   */
  public static final String GTV_HELP_CLONE_DATE_PREV = I18N.JI18N(80323, "Option to specify how far in the past to match filter selections. For example, setting a value of '1 Week' will cause all of the save sets (that match the filter selections) from the past week to be cloned. Default is '1 Day'. The '-t' option for nsrclone is calculated using this value.");
  public static final String GTV_HELP_CLONE_ENABLE = I18N.JI18N(80235, "Option that controls whether the clone should be automatically started at the specified start time.");
  public static final String GTV_HELP_CLONE_STARTTIME = I18N.JI18N(80325, "The start time specifies when to automatically initiate the clone.");
  /**
   * The string contains HTML list and bold tags as part of its value; they render only where the
   * text is displayed as HTML.
   */
  public static final String GTV_HELP_CLONE_PERIOD = I18N.JI18N(80237, "The period determines when a plan cycle will repeat. <ul><li><b>Weekly by day</b> - Option to specify clone schedule by the day of the week. For example, selecting Sun. and Fri. in the calendar will schedule the clone to execute every week on Sun. and Fri. at the specified Start Time.</li><li><b>Monthly by day</b> - Option to specify clone schedule monthly by day. For example, selecting 1, 5 and 12 in the calendar will schedule the clone to execute every 1st, 5th and 12th day of every month.</li></ul>");
  public static final String GTV_HELP_CLONE_LASTSTART = I18N.JI18N(78399, "The last time the clone was started.");
  public static final String GTV_HELP_CLONE_LASTEND = I18N.JI18N(78400, "The last time the clone ended.");
  public static final String GTV_HELP_CLONE_LASTMESSAGE = I18N.JI18N(80238, "Status message from the last time the clone was executed.");
  public static final String GTV_HELP_CLONE_FAILED_SS = I18N.JI18N(80239, "A list of all failed save sets from the last run of the clone.");
  public static final String GTV_HELP_CLONE_SUCCESSFUL_SS = I18N.JI18N(80240, "A list of all successful save sets from the last run of the clone.");

  public static final String GTV_HELP_CLONE_INCLUDE_PREV = I18N.JI18N(80324, "Option to specify how far in the past to match filter selections. For example, setting a value of '1 Week' will cause all of the save sets (that match the filter selections) from the past week to be cloned. Default is '1 Day'.");
  public static final String GTV_HELP_CLONE_PREVIEW = I18N.JI18N(80242, "Clicking this button will display a pop-up window that contains a list save sets that will be cloned based on the filter selections.");

  /**
   * Unlike the labels, these status texts are plain literals that never go through JI18N, so code
   * can compare them with equals against a stored status without any lookup step. Changing one
   * changes what those comparisons match and, because they are compile-time constants, needs every
   * reading class recompiled.
   */
  public static final String GTV_CLONE_STATUS_OK = "Successful"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_FAILED = "Failed"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_INTERRUPTED = "Interrupted"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_NEVERRUN = "Never run"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_RUNNING = "Running"; //$NON-NLS-1$
  public static final String GTV_CLONE_STATUS_NO_SAVESETS = "No save sets found"; //$NON-NLS-1$

  // Backup attribute values
  public static final String GTV_NSM_DAY            = I18N.JI18N(16457, "Day"); //$NON-NLS-1$
  /**
   * The unit labels go through JI18N, so a value compared against them has to come from these
   * fields; a literal such as "Week" equals the field only when JI18N returns its English text
   * unchanged.
   */
  public static final String GTV_NSM_WEEK           = I18N.JI18N(16458, "Week"); //$NON-NLS-1$
  public static final String GTV_NSM_MONTH          = I18N.JI18N(16459, "Month"); //$NON-NLS-1$
  public static final String GTV_NSM_YEAR           = I18N.JI18N(16460, "Year"); //$NON-NLS-1$

  // Constants for the Device Configuration Wizard
  
  //	the resource name
  public static final String GTV_META_NW_DEV_COFIG_WIZARD = "dev_config_wizard"; //$NON-NLS-1$

  // types of Devices
  public static final String GTA_CHOOSE_DEVICE_TYPE = "choose device type"; //$NON-NLS-1$
  /**
   * The device type labels are JI18N results, so a test of which type was chosen should compare
   * against these fields rather than a written-out name.
   */
  public static final String GTV_TYPE_DDOMAIN = I18N.JI18N(78286, "Data Domain");
  public static final String GTV_TYPE_AFTD = I18N.JI18N(80786, "Advanced File Type Device (AFTD)");
  public static final String GTV_TYPE_AVAMAR = I18N.JI18N(78197, "Avamar Deduplication Node");

  // Constants specific to the Add DataDomain System Wizard

  public static final String GTA_DATA_DOMAIN_DEVICE = /* data domain device */ "ddomain"; //$NON-NLS-1$
  /**
   * GTA_DDWIZ_EXISTING_DD_SYS_NAME is exactly "ddomain", a dot and this string, so the text after
   * the prefix must stay identical in both fields for the pair to line up.
   */
  public static final String GTA_EXISTING_DATA_DOMAIN_SYSTEM_NAME = "exisiting ddomain name"; //$NON-NLS-1$
  public static final String GTA_NEW_DATA_DOMAIN_SYSTEM_NAME = "new ddomain name"; //$NON-NLS-1$
  /**
   * The ddomain-prefixed twins of these two keys are GTA_DDWIZ_OST_USERNAME and
   * GTA_DDWIZ_OST_PASSWORD.
   */
  public static final String GTA_OST_USERNAME = "ost username"; //$NON-NLS-1$
  public static final String GTA_OST_PASSWORD = "ost password"; //$NON-NLS-1$
  public static final String GTA_DEVICE_PATH_TREE = "device tree"; //$NON-NLS-1$
  public static final String GTA_DEV_RESULTS = "device results"; //$NON-NLS-1$
  public static final String GTA_STORAGE_UNIT = "storage unit"; //$NON-NLS-1$
  public static final String GTA_DEVICE_DEVICE_NAME = "device device name"; //$NON-NLS-1$
  public static final String GTA_DEVICE_STORAGE_UNIT = "device storage unit"; //$NON-NLS-1$

  public static final String GTA_MANUAL_DEV_RESULTS = "manual device results"; //$NON-NLS-1$
  public static final String GTA_MANUAL_DEVICE_NAME = "manual device name"; //$NON-NLS-1$
  public static final String GTA_MANUAL_STORAGE_UNIT = "manual storage unit"; //$NON-NLS-1$

  /**
   * The pool choice keys are fixed literals; GTA_USE_NEW_POOL_STR and GTA_USE_EXISTING_POOL_STR
   * further down hold the matching labels through JI18N.
   */
  public static final String GTA_USE_POOLS = "use pools"; //$NON-NLS-1$
  public static final String GTA_BACKUP_OR_CLONE = "backup or clone"; //$NON-NLS-1$
  public static final String GTA_USE_NEW_POOL = "use new pool"; //$NON-NLS-1$
  public static final String GTA_USE_EXISTING_POOL = "use existing pool"; //$NON-NLS-1$
  public static final String GTA_DEVICE_TABLE_POOLS = "device pools"; //$NON-NLS-1$
  public static final String GTA_POOLS_POOL_NAME = "pools pool name"; //$NON-NLS-1$
  public static final String GTA_POOLS_LABEL = "pools label"; //$NON-NLS-1$

  /**
   * Each storage node key here has a ddomain-prefixed twin below. The twin of
   * GTA_DEVICE_TABLE_STORAGE_NODES is named GTA_DDWIZ_DEV_TBL_STORAGE_NODES and holds
   * "ddomain.device storage nodes".
   */
  public static final String GTA_DEVICE_TABLE_STORAGE_NODES = "device storage nodes"; //$NON-NLS-1$
  public static final String GTA_SNODE_PICK = "snode pick"; //$NON-NLS-1$
  public static final String GTA_SNODE_NEW = "snode new"; //$NON-NLS-1$
  public static final String GTA_DEDICATED_SNODE = "dedicated snode"; //$NON-NLS-1$

  public static final String GTA_GATHER_USAGE = "gather usage"; //$NON-NLS-1$
  public static final String GTA_COMMUNITY_STRING = "community string"; //$NON-NLS-1$
  public static final String GTA_SNMP_TRAPS = "snmp traps"; //$NON-NLS-1$

  /**
   * GTA_PORT_COMMENT and GTA_CONFIGURATION_TYPE have no ddomain-prefixed form in this file.
   */
  public static final String GTA_PORT_COMMENT = "port comment"; //$NON-NLS-1$
  public static final String GTA_TRAP_TABLE = "traps"; //$NON-NLS-1$
  public static final String GTA_CONFIGURATION_TYPE = "configuration type"; //$NON-NLS-1$
  // various pick list values
  public static final String GTV_DDOMAIN_BROWSE= I18N.JI18N(78745,"Browse and Select (Recommended)");
  /**
   * The pick list values are JI18N results, so the chosen entry should be matched against these
   * fields and not against a literal.
   */
  public static final String GTV_DDOMAIN_MANUAL= I18N.JI18N(78746,"Manual (Username and Password will not be verified)");



  public static final String GTA_SET_POOLS_RADIO_PANE = "pools radio"; //$NON-NLS-1$

  /**
   * Declared public final static instead of public static final. The modifier order changes
   * nothing, and as an interface field it would be public, static and final even with no
   * modifiers.
   */
  public final static String GTA_USE_NEW_POOL_STR = I18N.JI18N(78412, "Create and use a new Pool");
  public final static String GTA_USE_EXISTING_POOL_STR = I18N.JI18N(78413, "Use an exisiting Pool");

  /**
   * Avamar Deduplication Node Resource Constants
   */
  public final static String GTV_AVAMAR_DEDUP_NODE_NAME  = I18N.JI18N(16495,  "Name"); //$NON-NLS-1$
  /**
   * These Avamar field labels go through JI18N like the other labels, so they too are read at run
   * time and are not inlined into other classes.
   */
  public final static String GTV_AVAMAR_DEDUP_COMMENT    = I18N.JI18N(16491,  "Comment"); //$NON-NLS-1$
  public final static String GTV_AVAMAR_DEDUP_RCMDUSER   = I18N.JI18N(83279, "Remote User");
  public final static String GTV_AVAMAR_DEDUP_PASSWORD   = I18N.JI18N(16506, "Password"); //$NON-NLS-1$

  // general constants used in the dialog box
  public static final String GTA_DDSYSTEM_NAME_RADIO_PANE = "ddsysname radio"; //$NON-NLS-1$


  /**
   * Each key from here through GTA_DDWIZ_DEV_TBL_STORAGE_NODES is "ddomain" (the value of
   * GTA_DATA_DOMAIN_DEVICE), a dot and the value of a device wizard key above. For example,
   * GTA_DDWIZ_POOLS_LABEL is "ddomain" + "." + "pools label", the value of GTA_POOLS_LABEL.
   * Renaming a key in one set means renaming its twin, so find twins by value and not by field
   * name.
   */
  public static final String GTA_DDWIZ_EXISTING_DD_SYS_NAME = "ddomain.exisiting ddomain name"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_NEW_DD_SYS_NAME = "ddomain.new ddomain name"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_OST_USERNAME = "ddomain.ost username"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_OST_PASSWORD = "ddomain.ost password"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEVICE_PATH_TREE = "ddomain.device tree"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEV_RESULTS = "ddomain.device results"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEV_DEVICE_NAME = "ddomain.device device name"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEV_STORAGE_UNIT = "ddomain.device storage unit"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_MANUAL_DEV_RESULTS = "ddomain.manual device results"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_MANUAL_DEVICE_NAME = "ddomain.manual device name"; //$NON-NLS-1$
  public static final String GTA_DDWINZ_MANUAL_STORAGE_UNIT = "ddomain.manual storage unit"; //$NON-NLS-1$

  public static final String GTA_DDWIZ_USE_POOLS = "ddomain.use pools"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_BACKUP_OR_CLONE = "ddomain.backup or clone"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_USE_NEW_POOL = "ddomain.use new pool"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_USE_EXISTING_POOL = "ddomain.use existing pool"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEVICE_TABLE_POOLS = "ddomain.device pools"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_POOLS_POOL_NAME = "ddomain.pools pool name"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_POOLS_LABEL = "ddomain.pools label"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEV_TBL_STORAGE_NODES = "ddomain.device storage nodes"; //$NON-NLS-1$

  /**
   * These three keep the same prefix rule as the block above, pairing with GTA_SNODE_PICK,
   * GTA_SNODE_NEW and GTA_DEDICATED_SNODE.
   */
  public static final String GTA_DDWIZ_SNODE_PICK = "ddomain.snode pick"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_SNODE_NEW = "ddomain.snode new"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_DEDICATED_SNODE = "ddomain.dedicated snode"; //$NON-NLS-1$

  public static final String GTA_DDWIZ_GATHER_USAGE = "ddomain.gather usage"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_COMMUNITY_STRING = "ddomain.community string"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_SNMP_TRAPS = "ddomain.snmp traps"; //$NON-NLS-1$
  /**
   * No undotted key in this file has the text "trapd_port", so this one exists only in the ddomain
   * form.
   */
  public static final String GTA_DDWIZ_TRAPD_PORT = "ddomain.trapd_port"; //$NON-NLS-1$
  public static final String GTA_DDWIZ_TRAP_TABLE = "ddomain.traps"; //$NON-NLS-1$

  /**
   * The review and results keys also exist only in the ddomain form.
   */
  public static final String GTA_DDWIZ_REVIEW_CONTENTS = "ddomain.review_contents"; //$NON-NLS-1$
  public static final String GTA_DDDWIZ_RESULTS = "ddomain.results"; //$NON-NLS-1$

  /**
   * Holds "new folder", the same text as GTV_NEW_FOLDER further down, so a comparison by value
   * cannot tell the two apart.
   */
  public static final String GTA_NEW_FOLDER_BTN = "new folder"; //$NON-NLS-1$
  /**
   * Each button from here to the reset button is a literal key followed by a _LBL field that gets
   * its label from JI18N. The key is a fixed string, while the displayed label depends on what
   * JI18N returns.
   */
  public static final String GTA_NEW_FOLDER_BTN_LBL = I18N.JI18N(78414, "New Folder");

  public static final String GTA_REMOVE_FOLDER_BTN = "remove folder"; //$NON-NLS-1$
  public static final String GTA_REMOVE_FOLDER_BTN_LBL = I18N.JI18N(78415, "Remove Folder");

  public static final String GTA_EXISTING_DEV_COMMENT = "device exists comment"; //$NON-NLS-1$
  public static final String GTA_EXISTING_MAP_COMMENT = "managed app exists comment"; //$NON-NLS-1$

  public static final String GTA_NEW_DEVICE_BTN ="new device"; //$NON-NLS-1$
  public static final String GTA_NEW_DEVICE_BTN_LBL = I18N.JI18N(78416, "New Device");

  public static final String GTA_REMOVE_DEVICE_BTN ="remove device"; //$NON-NLS-1$
  public static final String GTA_REMOVE_DEVICE_BTN_LBL = I18N.JI18N(3812, "Remove");

  public static final String GTA_ADD_NEW_POOL_BTN = "add new pool btn"; //$NON-NLS-1$
  public static final String GTA_ADD_NEW_POOL_BTN_LBL = I18N.JI18N(78417, "Create New Pool");
  
  /**
   * The radio choice labels for the Data Domain system and storage node choices are JI18N results,
   * read through the field at run time.
   */
  public static final String GTA_EXISTING_DD_NAME_STR = I18N.JI18N(80755, "Use an existing Data Domain System");
  public static final String GTA_NEW_DD_NAME_STR = I18N.JI18N(80756, "Create a New Data Domain System");
  public static final String GTA_USE_EXISTING_SN_STR = I18N.JI18N(78418, "Use an existing storage node");
  public static final String GTA_CREATE_NEW_SN_STR = I18N.JI18N(78419, "Create a new storage node");

  public static final String GTA_RESET_TO_DEFAULT_BTN ="reset to default"; //$NON-NLS-1$
  public static final String GTA_RESET_TO_DEFAULT_BTN_LBL = I18N.JI18N(16602, "Reset to Defaults");


  // Constants for default Devices
  public static final String GTV_DDR = "ddr"; //$NON-NLS-1$
  /**
   * The default device values are plain literals and so compile-time constants; an edit needs the
   * classes that read them recompiled.
   */
  public static final String  GTV_DEF_DEVICE = /* default device */ "device"; //$NON-NLS-1$

  public static final String GTV_VOL_HDR = "volhdr"; //$NON-NLS-1$

  /**
   * The same value as GTA_NEW_FOLDER_BTN.
   */
  public static final String GTV_NEW_FOLDER = "new folder"; //$NON-NLS-1$
  
  
  //wizard screens
  public static final String GTA_DEVWIZ_PAGE_PICK_TYPE = "devwiz_page_pick_type"; //$NON-NLS-1$
  /**
   * The page ids are fixed literals, while the matching _TITLE fields below are JI18N results, so
   * a page is found by its id and only its title depends on JI18N.
   */
  public static final String GTA_DEVWIZ_PAGE_CHECKLIST = "devwiz_page_checklist"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_HOST = "devwiz_page_host"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_BROWSE = "devwiz_page_browse"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_MANUAL = "devwiz_page_manual"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_POOLS = "devwiz_page_pools"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES = "devwiz_page_storage_nodes"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_SNMP = "devwiz_page_snmp"; //$NON-NLS-1$
  
  /**
   * The AFTD and Avamar page ids share the devwiz_page_ prefix with the Data Domain pages. Nothing
   * but the id text keeps pages of different device types apart, so each id has to stay unique.
   */
  public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE = "devwiz_page_aftd_st_node"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE = "devwiz_page_aftd_browse"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_AFTD_POOLS = "devwiz_page_aftd_pools"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG = "devwiz_page_aftd_config"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG = "devwiz_page_avamar_config"; //$NON-NLS-1$
  
  /**
   * GTA_DEVWIZ_REVIEW and GTA_DEVWIZ_FINISH leave PAGE out of their names, but their values still
   * begin with devwiz_page_ like the other page ids.
   */
  public static final String GTA_DEVWIZ_REVIEW = "devwiz_page_review"; //$NON-NLS-1$
  public static final String GTA_DEVWIZ_FINISH = "devwiz_page_finish"; //$NON-NLS-1$
  
  
  // General Config Wizard constants
  public static final String GTA_DEVWIZ_PAGE_PICK_TYPE_TITLE = I18N.JI18N(78420, "Select the Device Type");
  /**
   * A title pairs with its page by field name, the page field plus _TITLE; for example,
   * GTA_DEVWIZ_PAGE_SNMP and GTA_DEVWIZ_PAGE_SNMP_TITLE.
   */
  public static final String GTA_DEVWIZ_PAGE_CHECKLIST_TITLE = I18N.JI18N(78747, "Data Domain Preconfiguration Checklist");
  public static final String GTA_DEVWIZ_PAGE_HOST_TITLE = I18N.JI18N(78422, "Specify the Data Domain Configuration Options");
  public static final String GTA_DEVWIZ_PAGE_BROWSE_TITLE = I18N.JI18N(78748, "Select the Folders to use as Devices");
  public static final String GTA_DEVWIZ_PAGE_MANUAL_TITLE = I18N.JI18N(78424, "Manually Enter NetWorker Devices");
  public static final String GTA_DEVWIZ_PAGE_POOLS_TITLE = I18N.JI18N(78425, "Configure Pool Information");
  public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE = I18N.JI18N(78426, "Select the Storage Nodes");
  public static final String GTA_DEVWIZ_PAGE_SNMP_TITLE = I18N.JI18N(78427, "Select SNMP Monitoring Options");

  // Advanced File Type Device configuration wizard panes
  public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_TITLE = I18N.JI18N(82931, "Select Storage Node");  
}
