package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final. The plain string literals are
 * compile-time constants, so classes that read them copy the value when they are compiled. After
 * changing one, recompile every user or it keeps the old text. Fields set through I18N.JI18N are
 * not compile-time constants. They are evaluated once, when this interface is first initialized.
 */
public interface NetWorkerConstants {

  /**
   * Translated labels for the two filter modes.
   */
  public static final String GTA_FILTER_ACCEPT_FILTER = I18N.JI18N(17090, "Accept");
  public static final String GTA_FILTER_REJECT_FILTER = I18N.JI18N(137032, "Reject");

  /**
   * Base filter names. The values contain spaces, and the clone and index families below repeat
   * them after their own prefix.
   */
  public static final String GTA_FILTER_START_TIME = "filter start time";
  public static final String GTA_FILTER_END_TIME = "filter end time";
  public static final String GTA_FILTER_SAVESET_NDMP = "filter savset ndmp";
  public static final String GTA_FILTER_SAVESET_PROTECTP = "filter savset protectp";
  public static final String GTA_FILTER_SAVESET_SNAPSHOT = "filter savset snapshot";
  public static final String GTA_FILTER_CLIENTS = "filter clients";
  public static final String GTA_FILTER_LEVELS_FULL = "filter levels full";
  public static final String GTA_FILTER_LEVELS_INCR  = "filter levels incr";
  public static final String GTA_FILTER_LEVELS_CINCR = "filter levels cincr";
  public static final String GTA_FILTER_LEVELS_LOGS  = "filter levels logs";
  public static final String GTA_FILTER_CHECKBOX = "filter checkbox";
  public static final String GTA_INDEX_FILTER_PANEL = "index filter panel";

  
  public static final String GTA_CLONE_FILTER = "clonefilter";
  public static final String GTA_INDEX_FILTER = "indexfilter";
  /**
   * These four control names share the "clonefilter." prefix but have no matching GTA_FILTER_
   * field.
   */
  public static final String GTA_CLONE_FILTER_TIME_CONTROL = "clonefilter.time control";
  public static final String GTA_CLONE_FILTER_SAVESET_CONTROL = "clonefilter.saveset control";
  public static final String GTA_CLONE_FILTER_CLIENTS_CONTROL = "clonefilter.clients control";
  public static final String GTA_CLONE_FILTER_LEVELS_CONTROL  = "clonefilter.levels control";
  /**
   * From here down, each value is GTA_CLONE_FILTER, a dot, and the matching GTA_FILTER_ value. For
   * example, "clonefilter." + "filter start time" gives "clonefilter.filter start time". The
   * strings are written out rather than built from those fields, so editing a base name leaves
   * these unchanged.
   */
  public static final String GTA_CLONE_FILTER_START_TIME      =  "clonefilter.filter start time";
  public static final String GTA_CLONE_FILTER_END_TIME        =  "clonefilter.filter end time";
  public static final String GTA_CLONE_FILTER_SAVESET_NDMP    =  "clonefilter.filter savset ndmp";
  public static final String GTA_CLONE_FILTER_SAVESET_PROTECTP = "clonefilter.filter savset protectp";
  public static final String GTA_CLONE_FILTER_SAVESET_SNAPSHOT = "clonefilter.filter savset snapshot";
  public static final String GTA_CLONE_FILTER_CLIENTS          = "clonefilter.filter clients";
  public static final String GTA_CLONE_FILTER_LEVELS_FULL      = "clonefilter.filter levels full";
  public static final String GTA_CLONE_FILTER_LEVELS_INCR      = "clonefilter.filter levels incr";
  public static final String GTA_CLONE_FILTER_LEVELS_CINCR     = "clonefilter.filter levels cincr";
  public static final String GTA_CLONE_FILTER_LEVELS_LOGS      = "clonefilter.filter levels logs";
  
  
  public static final String GTA_INDEX_FILTER_TIME_CONTROL = "indexfilter.time control";
  public static final String GTA_INDEX_FILTER_SAVESET_CONTROL = "indexfilter.saveset control";
  public static final String GTA_INDEX_FILTER_CLIENTS_CONTROL = "indexfilter.clients control";
  public static final String GTA_INDEX_FILTER_LEVELS_CONTROL  = "indexfilter.levels control";
  /**
   * Same pattern with GTA_INDEX_FILTER. For example, "indexfilter." + "filter levels logs" gives
   * "indexfilter.filter levels logs". The four control names just above have no GTA_FILTER_
   * counterpart.
   */
  public static final String GTA_INDEX_FILTER_START_TIME      =  "indexfilter.filter start time";
  public static final String GTA_INDEX_FILTER_END_TIME        =  "indexfilter.filter end time";
  public static final String GTA_INDEX_FILTER_SAVESET_NDMP    =  "indexfilter.filter savset ndmp";
  public static final String GTA_INDEX_FILTER_SAVESET_PROTECTP = "indexfilter.filter savset protectp";
  public static final String GTA_INDEX_FILTER_SAVESET_SNAPSHOT = "indexfilter.filter savset snapshot";
  public static final String GTA_INDEX_FILTER_CLIENTS          = "indexfilter.filter clients";
  public static final String GTA_INDEX_FILTER_LEVELS_FULL      = "indexfilter.filter levels full";
  public static final String GTA_INDEX_FILTER_LEVELS_INCR      = "indexfilter.filter levels incr";
  public static final String GTA_INDEX_FILTER_LEVELS_CINCR     = "indexfilter.filter levels cincr";
  public static final String GTA_INDEX_FILTER_LEVELS_LOGS      = "indexfilter.filter levels logs";
  

  /**
   * Translated captions for the filter settings of an action work item.
   */
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_STR               = I18N.JI18N(137033, "Filter Clients");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_STR                = I18N.JI18N(137034, "Filter Levels");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_STR         = I18N.JI18N(137035, "Filter Savesets");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_START_STR     = I18N.JI18N(137036, "Filter Start Time");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_END_STR       = I18N.JI18N(137037, "Filter End Time");
  /**
   * These captions follow the same order as the four above: clients, levels, savesets, time range.
   */
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_EXCLUDE_STR       = I18N.JI18N(137038, "Filter Accept Clients");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_EXCLUDE_STR        = I18N.JI18N(137039, "Filter Accept Levels");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_EXCLUDE_STR = I18N.JI18N(137040, "Filter Accept Savesets");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_EXCLUDE_STR   = I18N.JI18N(137041, "Filter Accept Time Range");
 
  /**
   * Settings come in pairs. The plain literal is a key that is the same in every locale. The _DISP
   * field holds the text shown for it and is passed through I18N.JI18N.
   */
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT = "overridesScheduleComment";
  /**
   * The default text holds a hard \n line break, so the break is part of the message itself.
   */
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP = I18N.JI18N(142675,
      "The schedule is ignored while Client Override\nBehavior is set to Legacy Backup rules");

  public static final String NSRJSONPROP_ACTION_OVERRIDES_RETENTION_COMMENT = "overridesRetentionComment";
  public static final String NSRJSONPROP_ACTION_OVERRIDES_RETENTION_COMMENT_DISP  = I18N.JI18N(139537,
      "This retention period is ignored while Client Override Behavior\nis set to Legacy Backup rules");

  public static final String NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR      = "abClientOverridesBehavior";
  public static final String NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP = I18N.JI18N(139539, "Client Override Behavior");
 
  public static final String NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT      = "actionLegacyBackupComment";
  /**
   * The default text contains four \n line breaks, each after a trailing space, so the line layout
   * of this notice is part of the message.
   */
  public static final String NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT_DISP = I18N.JI18N(142775,
      "A Client Override Behavior of Legacy Backup Rules has been chosen for this Action as a result \nof migrating from a previous version of NetWorker. This means that settings in this Action for \nSchedule, Retention, and Pool will be ignored and instead these parameters will be determined by \nthe Client and any configured Pools. This behavior is in effect until the Client Override Behavior is \nset to a value other than Legacy Backup Rules.");
  
  /**
   * Each plain value is paired with its _DISP label; only the label goes through I18N.JI18N.
   */
  public static final String NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE            = "clientCanNotOverride";
  public static final String NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE_DISP       = I18N.JI18N(176410, "Client Can Not Override");
  public static final String NSRJSONVAL_CLIENTS_CAN_OVERRIDE               = "clientCanOverride";
  public static final String NSRJSONVAL_CLIENTS_CAN_OVERRIDE_DISP          = I18N.JI18N(176411, "Client Can Override");
  public static final String NSRJSONVAL_LEGACY_BACKUP_RULES                = "legacyBackupRules";
  public static final String NSRJSONVAL_LEGACY_BACKUP_RULES_DISP           = I18N.JI18N(176412, "Legacy Backup Rules");
  public static final String NSRJSONPROP_ACTION_BACKUP_OVERRIDE_RETENTION_PERIOD = "abOverrideRetentionPeriod";
  public static final String NSRJSONPROP_ACTION_BACKUP_OVERRIDE_SCHEDULE = "abOverrideBackupSchedule";
  
  
  /**
   * Translated labels for the two level-option choices. Their text goes through I18N.JI18N, so the
   * text is not a fixed key.
   */
  public static final String GTA_LEVELS_OPTION_TRADITIONAL = I18N.JI18N(122908, "Use traditional backup levels");
  public static final String GTA_LEVELS_OPTION_APPLICATION = I18N.JI18N(122909, "Use application backup levels");

  /**
   * Translated labels for the two override-day choices.
   */
  public final static String GTA_OVERRIDES_OPTION_EMPTY = I18N.JI18N(125929, "Specified day");
  public final static String GTA_OVERRIDES_OPTION_LASTDAY_OF_MONTH = I18N.JI18N(122641, "Last day of the Month");

  public static final String GTA_OPTION_SCHEDULE = I18N.JI18N(122910, "Periods");

  /**
   * Translated labels for the calendar view choices.
   */
  public static final String GTA_OPTION_CALENDAR = I18N.JI18N(16800, "Calendar");
  public static final String GTA_OPTION_WEEKLY_BY_DAY = I18N.JI18N(122911, "Weekly by day  (For example Sunday, Friday, etc.)");
  public static final String GTA_OPTION_MONTHLY_BY_DAY = I18N.JI18N(122912, "Monthly by day (For example 1st day, 5th day etc.)");

  public static final String GTA_SCHEDULEPAGE_LEFT_PANEL = "awpage_schedule_action_left_panel";

  public static final String GTA_SCHEDULE_LEVELS_OPTION = "schedule_levels_option";

  public static final String GTA_SCHEDULE_LEVELS_OPTION_SECTIONBOX = "schedule_levels_option_sectionbox";

  public static final String GTA_SCHEDULE_OVERRIDES_PANEL = "schedule_overrides_panel";
  public static final String GTA_SCHEDULE_OVERRIDES_LEVELS_COMBOBOX = "schedule_overrides_panel_levels_combobox";
  public static final String GTA_SCHEDULE_OVERRIDES_LEVEL_ON_COMMENT = "schedule_overrides_panel_on_comment";
  public static final String GTA_SCHEDULE_OVERRIDES_RADIOPANE = "schedule_overrides_panel_overrides_radiopane";
  public static final String GTA_SCHEDULE_OVERRIDES_DAY_COMBOBOX = "schedule_overrides_panel_day_combobox";
  public static final String GTA_SCHEDULE_OVERRIDES_DAYOFWEEK_COMBOBOX = "schedule_overrides_panel_dayofweek_combobox";
  public static final String GTA_SCHEDULE_OVERRIDES_LASTDAY_COMMENT = "schedule_overrides_panel_lastday_comment";
  public static final String GTA_SCHEDULE_EDITABLELIST_PANEL = "schedule_overrides_panel_editablelist_panel";
  public static final String GTA_SCHEDULE_OVERRIDES_EDITABLELIST = "schedule_overrides_editablelist";
  public static final String GTA_SCHEDULE_OVERRIDES_ADD_BUTTON = "schedule_overrides_panel_add_button";
  public static final String GTA_SCHEDULE_OVERRIDES_SECTIONBOX = "schedule_overrides_panel_sectionbox";


  public static final String GTA_SCHEDULEPAGE_RIGHT_PANEL = "schedule_page_right_panel";

  public static final String GTA_SCHEDULE_CALENDAR_VIEW_OPTION = "schedule_calendar_view_option";

  public static final String GTA_SCHEDULE_VIEW_SECTIONBOX = "schedule_calendar_view_sectionbox";

  public static final String GTA_SCHEDULE_REGULAR_CLONE_CARD_PANEL = "schedule_regular_clone_card_panel";

  public static final String GTA_SCHEDULE_REGULAR_CARD = "schedule_regular_calendar_card";
  public static final String GTA_SCHEDULE_CLONE_CARD = "schedule_clone_calendar_card";

  public static final String GTA_SCHEDULE_PATTERN_SECTIONBOX = "schedule_pattern_sectionbox";

  public static final String GTA_SCHEDULE_PATTERN_CARD_COMMENT = "schedule_pattern_card_comment";
  public static final String GTA_SCHEDULE_PATTERN_CARD_MAKEALL_BUTTON = "schedule_pattern_card_makeall_button";
  public static final String GTA_SCHEDULE_PATTERN_CARD_LEVELS_COMBOBOX = "schedule_pattern_card_levels_combobox";

  public static final String GTA_SCHEDULE_PATTERN = "schedule_pattern";

  public static final String GTA_SCHEDULE_CALENDAR_CARD_COMMENT ="schedule_regular_calendar_card_comment";

  public static final String GTA_SCHEDULE_CALENDAR = "schedule_regular_calendar";
  public static final String GTA_SCHEDULE_PERIOD = "schedule_period";
  
  
  /**
   * From here down, the server-backup names repeat the schedule-page names with "serverbackup"
   * inserted. For example, "schedule_pattern" becomes "schedule_serverbackup_pattern".
   */
  public static final String GTA_SCHEDULE_SERVER_BACKUP_CARD = "schedule_serverbackup_calendar_card";

  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN_CARD_COMMENT = "schedule_serverbackup_pattern_card_comment";
  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN_CARD_MAKEALL_BUTTON = "schedule_serverbackup_pattern_card_makeall_button";
  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN_CARD_LEVELS_COMBOBOX = "schedule_serverbackup_pattern_card_levels_combobox";

  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN = "schedule_serverbackup_pattern";

  public static final String GTA_SCHEDULE_SERVERBACKUP_CALENDAR_CARD_COMMENT ="schedule_serverbackup_regular_calendar_card_comment";
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT = "overridesScheduleServerBackupComment";
  /**
   * Passes the same number and the same default text as
   * NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP. Edit both calls together if the two
   * messages are to stay alike.
   */
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT_DISP = I18N.JI18N(142675,
      "The schedule is ignored while Client Override\nBehavior is set to Legacy Backup rules");

  public static final String GTA_SCHEDULE_SERVERBACKUP_CALENDAR = "schedule_serverbackup_regular_calendar";
  public static final String GTA_SCHEDULE_SERVERBACKUP_PERIOD = "schedule_serverbackup_period";
  
  /**
   * The clone-page names mirror the schedule-page names with "clone" in place of "schedule". For
   * example, "clone_pattern_card_makeall_button" pairs with
   * "schedule_pattern_card_makeall_button".
   */
  public static final String GTA_CLONE_PAGE_LEFT_PANEL = "clone_page_left_panel";

  public static final String GTA_CLONE_OVERRIDES_LEVELS_COMBOBOX = "clone_overrides_levels_combobox";
  public static final String GTA_CLONE_OVERRIDES_LEVEL_ON_COMMENT = "clone_overrides_on_comment";
  public static final String GTA_CLONE_OVERRIDES_RADIOPANE = "clone_overrides_overrides_radiopane";
  public static final String GTA_CLONE_OVERRIDES_DAY_COMBOBOX = "clone_overrides_day_combobox";
  public static final String GTA_CLONE_OVERRIDES_DAYOFWEEK_COMBOBOX = "clone_overrides_dayofweek_combobox";
  public static final String GTA_CLONE_OVERRIDES_LASTDAY_COMMENT = "clone_overrides_lastday_comment";
  public static final String GTA_CLONE_EDITABLELIST_PANEL = "clone_overrides_editablelist_panel";

  public static final String GTA_CLONE_OVERRIDES_ADD_BUTTON = "clone_overrides_add_button";
  public static final String GTA_CLONE_OVERRIDES_EDITABLELIST = "clone_overrides_editablelist";
  public static final String GTA_CLONE_OVERRIDES_SECTIONBOX = "clone_overrides_sectionbox";

  public static final String GTA_CLONEPAGE_RIGHT_PANEL = "clone_page_right_panel";
  public static final String GTA_CLONE_CALENDAR_VIEW_OPTION = "clone_calendar_view_option";

  public static final String GTA_CLONE_VIEW_SECTIONBOX = "clone_calendar_view_sectionbox";

  public static final String GTA_CLONE_CALENDAR_CARD_PANEL = "clone_calendar_card_panel";

  public static final String GTA_CLONE_PATTERN_CARD = "clone_pattern_calendar_card";
  public static final String GTA_CLONE_CALENDAR_CARD = "clone_regular_calendar_card";

  public static final String GTA_CLONE_PATTERN_SECTIONBOX = "clone_pattern_sectionbox";

  public static final String GTA_CLONE_PATTERN_CARD_COMMENT = "clone_pattern_card_comment";
  public static final String GTA_CLONE_PATTERN_CARD_MAKEALL_BUTTON = "clone_pattern_card_makeall_button";
  public static final String GTA_CLONE_PATTERN_CARD_LEVELS_COMBOBOX = "clone_pattern_card_levels_combobox";

  public static final String GTA_CLONE_PATTERN = "clone_pattern";

  public static final String GTA_CLONE_CALENDAR_CARD_COMMENT ="clone_regular_calendar_card_comment";

  public static final String GTA_CLONE_CALENDAR = "clone_regular_calendar";
  public static final String GTA_CLONE_PERIOD = "clone_period";

  /* levels */
  public static final String GTV_DISPLAY_LEVEL_FULL = I18N.JI18N(30424, "Full");
  /**
   * These translated labels are separate from the plain GTV_APP_LEVEL_ values below. For instance,
   * the label "Full" and the value "full" differ in case, so a label and a value never compare
   * equal.
   */
  public static final String GTV_DISPLAY_LEVEL_FULL_INCR = I18N.JI18N(134324, "Full Incr");
  public static final String GTV_DISPLAY_LEVEL_INCR = I18N.JI18N(134325, "Incr");
  public static final String GTV_DISPLAY_LEVEL_SKIP = I18N.JI18N(14700, "Skip");
  public static final String GTV_DISPLAY_LEVEL_EXEC = I18N.JI18N(122857, "Execute");
  public static final String GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR = I18N.JI18N(134326, "Cumulative Incr");
  public static final String GTV_DISPLAY_LEVEL_LOGS_ONLY = I18N.JI18N(134327, "Logs Only");
  public static final String GTV_DISPLAY_LEVEL_SYNTHFULL = I18N.JI18N(164826, "Incremental Synthetic Full");
  public static final String GTV_DISPLAY_LEVEL_EMPTY = I18N.JI18N(307, "");

  /**
   * Plain literal names, not passed through I18N.JI18N.
   */
  public static final String GTA_DATAPROTECTION_POLICY = "policy";
  public static final String GTA_DATAPROTECTION_PROTECTION_GROUP = "group";
  public static final String GTA_DATAPROTECTION_SELECT = "select";
  public static final String GTA_DATAPROTECTION_ACTION_SEQUENCE = "workflow";
  public static final String GTA_DATAPROTECTION_PROTECTION_GROUP_WORK_ITEM_TYPE = "work item type";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_PERIOD_UP_TO_NOW = "up_to_now";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_CHOOSE_CLIENTS_PANE = "choose_clients_radio_pane";
  /**
   * These are plain English literals, not passed through I18N.JI18N, so they are the same in every
   * locale, unlike the translated labels in this file.
   */
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_ALL_CLIENTS = "Choose all clients";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_TAG_CLIENTS = "Choose clients with these tags";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_PERIOD_UP_TO = "up_to";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_DATE_EXCEPTION = "exception";
  /**
   * Also untranslated literals.
   */
  public static final String GTV_DATAPROTECTION_PROTECTED = "Protected";
  public static final String GTV_DATAPROTECTION_UNPROTECTED = "Unprotected";
  

  public static final String GTA_SCHEDULE_ACTIVITY_DISPLAY = "schedule_activity_display";

  /**
   * Level values are strings, not numbers, so "1" and "2" must be compared as text.
   */
  public static final String GTV_APP_LEVEL_1 = "1";
  public static final String GTV_APP_LEVEL_2 = "2";
  /**
   * Unlike the two entries above, this value is not a bare digit.
   */
  public static final String GTV_APP_LEVEL_7 = "application_7";

  public static final String GTV_APP_LEVEL_FULL  = "full";
  public static final String GTV_APP_LEVEL_INCR  = "incr";
  public static final String GTV_APP_LEVEL_SKIP  = "skip";

  /**
   * Plain values for the two clone states, kept apart from the translated Execute and Skip labels
   * above.
   */
  public static final String GTV_CLONE_EXEC = "clone_exec";
  public static final String GTV_CLONE_SKIP = "clone_skip";

  public final static String GTV_META_PROTECTION_GROUPS_DLG_META = "select_group_dlg";
  public final static String GTV_META_ACTIONSEQUENCES_DLG_META = "select_actionsequences_dlg";

  /* NW90 activities table */
  public static final String GTV_META_NW_ACTIVITIES_90 = "nw_activities_90";

  /**
   * Each plain GTA_ name is followed by its translated GTV_ tab label.
   */
  public final static String GTA_POLICIES = "policies";
  public static final String GTV_TAB_POLICIES = I18N.JI18N(2625, "Policies");
  public final static String GTA_POLICY_ACTIONS = "policy_actions";
  public static final String GTV_TAB_POLICY_ACTIONS = I18N.JI18N(122633, "Actions");
  public final static String GTA_SUBTYPE = "subtype";
  public static final String GTA_ACTION_START_TIME = "action start time";

  /* Metadata for the backup action page */
  public static final String GTV_META_ACTION_BACKUP_DETAILS = "action_backup_details";
  /* Metadata for the clone action page */
  public static final String GTV_META_ACTION_CLONE_DETAILS = "action_clone_details";
  /* Metadata for the generic action page */
  public static final String GTV_META_ACTION_GENERIC_DETAILS = "action_generic_details";
  /* Metadata for the savesets page in the generic action */
  public static final String GTV_META_ACTION_GENERIC_SAVESET_DETAILS = "action_generic_saveset_details";
  /* Metadata for the workitems page in the generic action */
  public static final String GTV_META_ACTION_GENERIC_WORKITEM_DETAILS = "action_generic_workitems_details";
  /* Metadata for the VMware backup action page */
  public static final String GTV_META_ACTION_VMWARE_BACKUP_DETAILS = "action_vmware_backup_details";
  /* Metadata for the vProxy backup action page */
  public static final String GTV_META_ACTION_VPROXY_BACKUP_DETAILS = "action_vproxy_backup_details";
  
  
  /* Metadata for the workflow details page */
  public static final String GTV_META_WORKFLOW_DETAILS = "workflow_details";

  /**
   * Plain names, each followed by a translated GTV_ label where one exists.
   */
  public final static String GTA_WORKFLOW_RUNS = "workflow_runs";
  public final static String GTA_WORKFLOW_ACTIONS = "workflow_actions";
  public static final String GTA_SHOW_DETAILS_BUTTON = "show_details_button";
  public static final String GTV_SHOW_DETAILS = I18N.JI18N(17278, "Show Details");
  public static final String GTA_WORKFLOW_ACTIONS_LABEL = "workflow_actions_label";
  public final static String GTA_MESSAGES_BUTTON = "show messages button";
  public static final String GTA_ACTION_MESSAGES_LABEL = "action messages label";
  public final static String GTA_ACTION_MESSAGES_BUTTON ="show action messages button";
  public static final String GTV_SHOW_MESSAGES = I18N.JI18N(17293, "Show Messages");
  public static final String GTA_SAVESET_OPTIONS = "saveset_options";
  public static final String GTV_FROM_ALL_SESSIONS = I18N.JI18N(137084, "From all sessions");
  public static final String GTV_FROM_SELECTED_SESSION = I18N.JI18N(137085, "From selected session");


  /**
   * Plain name paired with the translated label that follows it.
   */
  public static final String GTA_ACTION_MESSAGES = "messages";
  public static final String GTV_SHOW_ACTION_MESSAGES = I18N.JI18N(138124, "Show Action Logs");
  
  
  /**************************
   * Policy Help info       *
   **************************/
  public final static String FIELD_HELP_POLICY_RESTRICTED_DATA_ZONE = I18N.JI18N(144440,
      "<strong>Restricted Data Zones:</strong> Provides you with the ability to add the policy to one configured restricted data zone.");
  
  public final static String FIELD_HELP_POLICY_COMMENT = I18N.JI18N(144441,
      "<strong>Comment:</strong> Specifies information about the policy resource.");
  
  /**
   * The help texts embed HTML tags such as <strong> and <p>, so the markup is part of each
   * message's text.
   */
  public final static String FIELD_HELP_POLICY_NOTIFICATION_1 = I18N.JI18N(144442,
      "<strong>Send notification:</strong><p>Define how Networker will send notifications about the status of the policy.</p><p>In the Send notification field select one of the following options to configure when NetWorker will send notifications:</p><p><strong>On Completion</strong>- Send notifications with information about each successful and failed workflow and action, after all the actions in the workflow complete.</p><p><strong>On failure</strong>- Send a notification with information about each failed workflow and action after all the actions in the policy complete.</p>");

  /**
   * The notification help is split over two entries. This second part has no heading of its own
   * and follows FIELD_HELP_POLICY_NOTIFICATION_1.
   */
  public final static String FIELD_HELP_POLICY_NOTIFICATION_2 = I18N.JI18N(144443,
      "<p>Use the <strong>Command</strong> field to configure how NetWorker will send the notifications.</p>");
}
