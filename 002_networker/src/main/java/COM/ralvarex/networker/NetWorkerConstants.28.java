package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Shared constants for the action wizard pages. There are two kinds: display strings built by
 * I18N.JI18N from a numeric id and an English default, and plain string literals used as control
 * and panel names. The literal fields are compile-time constants, so the compiler copies their
 * values into every class that uses them. After changing one, recompile all of its users, or they
 * keep the old text. Reading only those literal fields does not initialize this interface. The
 * I18N fields are evaluated once, in textual order, when the interface is first initialized. They
 * are not constants, so they cannot be used as switch case labels. If any JI18N call throws,
 * initialization of the whole interface fails and none of these fields can be reached afterwards.
 */
public interface NetWorkerConstants {

    // Checkpoint Backup
    public static final String GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_SIDEBAR = I18N.JI18N(140909, "Specify the VBA Checkpoint Backup");

    // Advanced Options
    public static final String GTA_AW_PAGE_ADVANCED_OPTIONS_SIDEBAR = I18N.JI18N(140910, "Specify the Advanced Options");

    // Summary
    public static final String GTA_AW_PAGE_SUMMARY_SIDEBAR = I18N.JI18N(140911, "Action Configuration Summary");

    // Check Results
    public static final String GTA_AW_PAGE_CHECK_RESULTS_SIDEBAR = I18N.JI18N(122879, "Action Wizard Results");

    // Choose action type
    public static final String GTA_AW_PAGE_CHOOSE_ACTION_TYPE_COMMENT = I18N.JI18N(140912, "Specify information about the action and define the schedule for the " +
        "action operation. Select an action type, and if applicable the select action sub-type. To associate this action with a different workflow in the policy,\n" +
        "select the workflow from the Workflow drop down. If the new action should occur after another action that is associated with the policy, select an " +
        "existing action from the Previous drop-down. To start the new\n" +
        "action at the same time as the action defined in the Previous attribute, select Concurrent.");
    // Backup options panel
    public static final String GTA_AW_PAGE_BACKUP_OPTIONS_COMMENT = I18N.JI18N(140913, "Specify the backup options. To accept the default properties, click Next.");

    /**
     * The embedded "\n" sequences break the long message into lines. Each fragment ends in a space
     * or a newline before the next "+" part; without one, two words run together in the joined
     * text.
     */
    public static final String GTA_AW_PAGE_CLONE_OPTIONS_COMMENT = I18N.JI18N(142146, "Specify the clone configuration options. If the clone action is in the middle of a " +
        "sequence and not part of a VMware backup, specify filters as required. If the clone action is not in the middle of a sequence, \n" +
        "from the Source Storage Node drop-down, select the storage node that will contain the volume with the source data. From Destination Storage Node drop-down, " +
        "select the storage node that will contain \n" +
        "the volume to which NetWorker will clone the source data. From the Destination Pool drop-down, select name of the clone pool.");

    // Snapshot page.
    public static final String GTA_AW_PAGE_SNAPSHOT_COMMENT = I18N.JI18N(140915, "Specify the snapshot options. To accept the default property values, click " +
        "Next.");

    // Discover page.
    public static final String GTA_AW_PAGE_DISCOVER_COMMENT = I18N.JI18N(140916, "Specify the discover configuration options. To accept the default property " +
        "values, click Next.");
    public static final String GTA_AW_PAGE_DISCOVER_SIDEBAR = I18N.JI18N(140902, "Specify the Discover Options");

    // Probe page
    public static final String GTA_AW_PAGE_PROBE_COMMENT = I18N.JI18N(140917, "Specify the probe options. To accept the default property values, " +
        "click Next.");
    public static final String GTA_AW_PAGE_PROBE_SIDEBAR = I18N.JI18N(140903, "Specify the probe options");

    // VMware page
    public static final String GTA_AW_PAGE_VMWARE_COMMENT = I18N.JI18N(140918, "Specify the VMware backup options. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_VMWARE_SIDEBAR = I18N.JI18N(140904, "Specify the VMware Options");

    // vProxy page
    public static final String GTA_AW_PAGE_VPROXY_COMMENT = I18N.JI18N(147151, "Specify the vProxy backup options. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_VPROXY_SIDEBAR = I18N.JI18N(147150, "Specify the vProxy Options");
    /**
     * Each page has a sidebar title and a comment shown in the page body. Pages without a constant
     * ending in _SIDEBAR here take their sidebar text from the constants at the top of the
     * interface.
     */
    public static final String GTA_AW_PAGE_VPROXY_92_SIDEBAR = I18N.JI18N(174261, "Specify the vProxy Configuration Options");

    // vProxy and application protection page
    public static final String GTA_AW_PAGE_VPROXY_93_SIDEBAR = I18N.JI18N(174262,  "Specify the vProxy and Application Protection Options");
    public static final String GTA_AW_PAGE_APP_CONSISTENT_SIDEBAR = I18N.JI18N(174260, "Specify the Application Protection Configuration Options");
    public static final String GTA_AW_PAGE_APP_CONSISTENT_COMMENT = I18N.JI18N(174263, "Specify the Application Protection configuration options. To accept the default property values, click Next.");

    // Generate Index page
    public static final String GTA_AW_PAGE_GENERATE_IDX_COMMENT = I18N.JI18N(140919, "Specify the configuration options to use when generating a " +
        "index for the save set. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_GENERATE_IDX_SIDEBAR = I18N.JI18N(140905, "Specify the Index Options");

    // Test Connectivity page
    public static final String GTA_AW_PAGE_TEST_CONNECTIVITY_COMMENT = I18N.JI18N(140920, "Specify the connectivity check options. To accept the default " +
        "property values, click Next.");
    public static final String GTA_AW_PAGE_TEST_CONNECTIVITY_SIDEBAR = I18N.JI18N(140906, "Specify the Connectivity Options");

    // Server Backup page
    public static final String GTA_AW_PAGE_SERVER_BACKUP_COMMENT = I18N.JI18N(140921, "Specify the server backup options. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_SERVER_BACKUP_SIDEBAR = I18N.JI18N(140907, "Specify the Server Backup Options");

    // VBA Checkpoint Backup page
    public static final String GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_COMMENT = I18N.JI18N(140923, "Specify the VBA checkpoint backup options. To accept the default property values, click Next.");

    // Advanced Options page
    public static final String GTA_AW_PAGE_ADVANCED_OPTIONS_COMMENT = I18N.JI18N(140924, "Specify advanced options for the action. Use the " +
        "attributes in the Notifications group box to configure email or log notifications about the status of an action. " +
        "Use the attributes in the Overrides group box to define\n" +
        "exceptions to the schedule that you configured on the Backup " +
        "Options window.");

    // Summary page
    public static final String GTA_AW_PAGE_SUMMARY_COMMENT = I18N.JI18N(140925, "Review the action configuration summary information. To correct configuration " +
            "information on a previous screen, click Back. To create the new action, click Configure.");

    // Check results page
    public static final String GTA_AW_PAGE_CHECK_RESULTS_COMMENT = I18N.JI18N(122891, "Results of creating the Action");

    // Labels.
    public static final String GTA_ACTION_NAME_STR = I18N.JI18N(16495, "Name");
    public static final String GTA_COMMENT_STR = I18N.JI18N(16491, "Comment");
    /**
     * "Enabled" here and "Disabled" further down use adjacent ids.
     */
    public static final String GTA_ENABLED_STR = I18N.JI18N(2400, "Enabled");
    public static final String GTA_POLICY_STR = I18N.JI18N(16706, "Policy");
    public static final String GTA_ACTION_SEQUENCE_STR = I18N.JI18N(130454, "Workflow");
    public static final String GTA_DRIVEN_BY_STR = I18N.JI18N(38686, "Previous");
    public static final String GTA_CONCURRENT_STR = I18N.JI18N(94967, "Concurrent");
    public static final String GTA_ACTION_TYPE_STR = I18N.JI18N(122892, "Action Type");
    public static final String GTA_BACKUP_TYPE_STR = I18N.JI18N(122638, "Backup Subtype");
    public static final String GTA_FORCE_BACKUP_LEVEL_STR = I18N.JI18N(162898, "Force Backup Level");
    public static final String GTA_RETRIES_STR = I18N.JI18N(95926, "Retries");
    public static final String GTA_RETRY_DELAY_STR = I18N.JI18N(122893, "Retry Delay");
    public static final String GTA_INACTIVITY_TIMEOUT_STR = I18N.JI18N(122894, "Inactivity Timeout");
    public static final String GTA_PARALLELISM_STR = I18N.JI18N(66253, "Parallelism");
    public static final String GTA_FAILURE_IMPACT_STR = I18N.JI18N(122895, "Failure Impact");
    public static final String GTA_SOFT_LIMIT_STR = I18N.JI18N(122896, "Soft Limit");
    public static final String GTA_HARD_LIMIT_STR = I18N.JI18N(122897, "Hard Limit");
    public static final String GTA_START_TIME_STR = I18N.JI18N(16483, "Start Time");
    public static final String GTA_STORAGE_NODE_STR = I18N.JI18N(2946, "Storage Node");
    public static final String GTA_DESTINATION_STORAGE_NODE_STR = I18N.JI18N(129066, "Destination Storage Node");
    public static final String GTA_SOURCE_STORAGE_NODE_STR = I18N.JI18N(129206, "Source Storage Node");
    public static final String GTA_DESTINATION_POOL_STR = I18N.JI18N(94971, "Destination Pool");

    public static final String GTA_RETENTION_PERIOD_STR = I18N.JI18N(122898, "Retention Period");
    /**
     * The browse period label has an id separate from the retention label above, so the two can
     * differ independently.
     */
    public static final String GTA_BROWSE_PERIOD_STR = I18N.JI18N(198564, "Browse Period");
    public static final String GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR_STR = I18N.JI18N(139539, "Client Override Behavior");

    public static final String GTA_OPTIONS_STR = I18N.JI18N(16636, "Options");
    public static final String GTA_SUCCESS_THRESHOLD_STR = I18N.JI18N(122899, "Success Threshold");
    public static final String GTA_FORCE_INCREMENTAL_STR = I18N.JI18N(122900, "Force Incremental");
    /**
     * This is the label for the clone option that deletes source save sets once cloning completes.
     */
    public static final String GTA_CLONE_DELETE_SOURCE_STR = I18N.JI18N(129346, "Delete source savesets after clone completes");
    /**
     * This is the retention-only variant of the clone label.
     */
    public static final String GTA_CLONE_RET_SAMEAS_BKP_STR = I18N.JI18N(181018, "Keep Retention same as Backup");
    /**
     * This has its own id and text, separate from the label above, which mentions only retention.
     * This one also covers the browse period.
     */
    public static final String GTA_CLONE_RET_BROWSE_SAMEAS_BKP_STR = I18N.JI18N(198565, "Keep Retention and Browse Period same as Backup");
    public static final String GTA_SNAPSHOT_MIN_RETENTION_STR = I18N.JI18N(122901, "Minimum Retention Time");
    public static final String GTA_DISCOVER_TYPE_STR = I18N.JI18N(122902, "Discover Type");

    /**
     * This is the label for the probe success option.
     */
    public static final String GTA_PROBE_SECCESS_CIRTERIA_STR = I18N.JI18N(122904, "Start backup only after all probes succeed");

    /**
     * These are the VBA name, save type and destination labels for the VMware page.
     */
    public static final String GTA_VMWARE_VBA_NAME_STR = I18N.JI18N(96696, "VBA Name");
    public static final String GTA_VMWARE_VBA_SAVE_TYPE_STR = I18N.JI18N(125571, "VBA Save Type");
    public static final String GTA_VMWARE_USE_VBA_INTERNAL_STORAGE_STR = I18N.JI18N(122905, "Back up to VBA internal storage");
    public static final String GTA_VMWARE_USE_DD_POOL_STR = I18N.JI18N(122906, "Back up to Data Domain pool");

    /**
     * This is the label for the printer field on the server backup page.
     */
    public static final String GTA_SERVER_BACKUP_PRINTER_STR = I18N.JI18N(129067, "Printer name to print backup information");

    public static final String GTA_VPROXY_VPROXY_NAME_STR = I18N.JI18N(147152, "vProxy Name");
    public static final String GTA_VPROXY_QUIESCE_APP_STR = I18N.JI18N(147163, "Quiesce Application");
    public static final String GTA_VPROXY_APP_PROTECTION_STR = I18N.JI18N(174264, "Application Protection");
    /**
     * These are the automatic and manual vProxy selection labels, grouped under
     * GTA_VPROXY_SELECTION_RADIO_STR.
     */
    public static final String GTA_VPROXY_SELECTION_AUTO_STR = I18N.JI18N(147155, "Auto vProxy Selection");
    public static final String GTA_VPROXY_SELECTION_MANUAL_STR = I18N.JI18N(147156, "Manual vProxy Selection");

    public static final String GTA_QUIESCE_APPLICATION_PROTECTION_TYPE_STR = I18N.JI18N(174265, "Application Protection Type");

    /**
     * These two label the basic and advanced quiesce radio choices. The matching comment panels
     * are named by GTA_APP_CONSISTENT_QUIESCE_RADIO_BASIC_COMMENT and
     * GTA_APP_CONSISTENT_QUIESCE_RADIO_ADVANCED_COMMENT.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_BASIC = I18N.JI18N(3104, "Basic");
    public static final String GTA_APP_CONSISTENT_QUIESCE_ADVANCED = I18N.JI18N(3099, "Advanced");
    public static final String GTA_APP_CONSISTENT_TRANSACTION_LOG_STR = I18N.JI18N(168032, "Transaction Log Backup");
    public static final String GTA_APP_CONSISTENT_TRANSACTION_LOG_SELECTION_STR = I18N.JI18N(174314, "Transaction Log Backup Option");
    public static final String GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR = I18N.JI18N(168033, "Quiesce Timeout");
    /**
     * This is the same label as GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR with the unit added. The
     * two keep separate ids, so editing one text does not alter the other.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_IN_MINUTES_STR = I18N.JI18N(168972, "Quiesce Timeout (In Minutes)");
    public static final String GTA_APP_CONSISTENT_QUIESCE_ERROR_FAIL_STR = I18N.JI18N(168034, "Fail backups on quiesce error");
    /**
     * This note is two sentences, and the "\n" puts the second sentence on its own line.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_NOTE = I18N.JI18N(184855, "Creates a quiesced linux filesystem or a copy backup for VSS aware applications during virtual machine quiescing.\n" +
                    "No additional processing is performed.");
    public static final String GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_UNAME_STR = I18N.JI18N(168035, "System Administrator Username");
    public static final String GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_PASSWD_STR = I18N.JI18N(168036, "System Administrator Password");
    public static final String GTA_APP_CONSISTENT_QUIESCE_APPADMIN_UNAME_STR = I18N.JI18N(174018, "Application Administrator Username");
    public static final String GTA_APP_CONSISTENT_QUIESCE_APPADMIN_PASSWD_STR = I18N.JI18N(174019, "Application Administrator Password");
    /**
     * These are the two transaction log timing choices: at the end of a full or differential
     * backup, or at workflow intervals.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_TLOG_END = I18N.JI18N(174020, "Run at end of Full or Differential backup");
    public static final String GTA_APP_CONSISTENT_QUIESCE_TLOG_INTERVAL = I18N.JI18N(174021, "Run at intervals configured in workflow");
    /**
     * These label the high and low transaction application choices. Their panels are named by the
     * HIGH and LOW _TRANSACTION_PANEL literals.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_HIGH_TRANSACTION = I18N.JI18N(174022, "High Transaction Applications");
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_LOW_TRANSACTION = I18N.JI18N(174023, "Low Transaction Applications");

    /**
     * These are the two ways application backups can be taken: separately, or as part of the VM
     * image backup.
     */
    public static final String GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS = I18N.JI18N(174312, "Separate Application Backups");
    public static final String GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS = I18N.JI18N(174313, "Part of VM Image Backup");
    public static final String GTA_APP_CONSISTENT_PROMOTE_FULL_BACKUPS_STR = I18N.JI18N(174038, "Promote to full backups");
    public static final String GTA_APP_CONSISTENT_DETECT_AAG_CFI_STR = I18N.JI18N(174039, "Detect AAG/CFI");
    /**
     * This is the label for the option that reuses the system administrator credentials for the
     * application administrator.
     */
    public static final String GTA_APP_CONSISTENT_APP_ADMIN_CREDENTIALS_OPTION_STR = I18N.JI18N(175368, "Use System Admin credentials for App Admin");
    public static final String GTA_APP_CONSISTENT_EXCLUSION_RULE_STR = I18N.JI18N(174040, "Exclude Databases");

    // 'magic' names for the schedule selection panel and combo box.
    public static final String GTA_ACTION_SCHEDULE_SELECTION_PANEL = "actionScheduleSelectionPanel";
    /**
     * These are names for the schedule selection controls, all literals. Keep every value in this
     * group distinct; if two were equal, the constants holding them could not be told apart by
     * value.
     */
    public static final String GTA_ACTION_SCHEDULE_SELECTION = "actionScheduleSelection";
    public static final String GTA_ACTION_SCHEDULE_SELECTION_RADIO_PANEL = "actionScheduleSelectionRadioPanel";
    public static final String GTA_ACTION_SCHEDULE_COMBO_BOX = "actionScheduleSelectionComboBox";

    /**
     * Unlike the labels around them, these two values are plain literals that do not pass through
     * I18N.JI18N. They are fixed compile-time text for the predefined and inline schedule choices.
     */
    public static final String GTV_SCHEDULE_SELECTION_PREDEFINED = "Select";
    public static final String GTV_SCHEDULE_SELECTION_INLINE = "Define";

    public static final String GTA_SCHEDULE_PERIOD_STR = I18N.JI18N(16799, "Period");
    public static final String GTA_SCHEDULE_SELECTION_STR = I18N.JI18N(189545, "Select Schedule");
    public static final String GTA_SCHEDULE_ACTIONS_STR = I18N.JI18N(122633, "Actions");

    /**
     * These are the notification choices: never, on completion, or on failure. The "Set at Policy
     * Level" entry further down is the fifth label in this group.
     */
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_IGNORE_STR = I18N.JI18N(133950, "Never");
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_ON_COMPLETION_STR = I18N.JI18N(133695, "On Completion");
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_ON_FAILURE_STR = I18N.JI18N(133951, "On Failure");
    public static final String GTA_POLICY_NOTIFICATION_EXECUTE_ON_STR = I18N.JI18N(133952, "Send notification");
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_IGNORE_USE_POLICY_STR = I18N.JI18N(140639, "Set at Policy Level");

    /**
     * These label the three start time modes for an action. "Disabled" uses the id that follows
     * the one for "Enabled" above.
     */
    public static final String GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR = I18N.JI18N(162913, "Relative");
    public static final String GTA_JSONVAL_ACTION_STARTTIME_ABSOLUTE_STR = I18N.JI18N(162914, "Absolute");
    public static final String GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR = I18N.JI18N(2401, "Disabled");
    public static final String GTA_POLICY_NOTIFICATION_ACTION_STR = I18N.JI18N(16771, "Command");
    public static final String GTA_SCHEDULE_OVERRIDES_STR = I18N.JI18N(3173, "Overrides");
    public static final String GTA_VPROXY_SELECTION_RADIO_STR = I18N.JI18N(147164, "Proxy Selection Type");

    // 'MAGIC' names for controls on the action wizard.
    public static final String GTA_RETENTION_NUMBER = "retention number";
    /**
     * Retention is entered as a number plus units. These two literals name the two controls that
     * hold them.
     */
    public static final String GTA_RETENTION_UNITS = "retention units";

    // The VMware pane for destination storage node / pool
    public static final String GTA_VMWARE_BACKUP_DSTINATION_PANE = "vmware backup destination pane";

    /**
     * These are names for the "new storage node" and "new pool" buttons on the backup page. The
     * clone, server backup, snapshot, VMware and VBA checkpoint pages each use their own prefixed
     * values, so no two pages share a button name.
     */
    public static final String GTA_BKUP_NEW_STORAGE_NODE_BUTTON = "bkup new storage node";
    public static final String GTA_BKUP_NEW_POOL_BUTTON = "bkup new pool";

    // There are two "new storage node" buttons for clone.
    public static final String GTA_CLN_NEW_STORAGE_NODE_BUTTON = "cln new storage node";
    /**
     * This names the second clone "new storage node" button. Its value must differ from the
     * constant above, or the two buttons would carry the same name.
     */
    public static final String GTA_CLN_NEW_STORAGE_NODE_BUTTON_1 = "cln new storage node 1";
    public static final String GTA_CLN_NEW_POOL_BUTTON = "cln new pool";

    public static final String GTA_SERVER_BKUP_NEW_STORAGE_NODE_BUTTON = "server bkup new storage node";
    public static final String GTA_SERVER_BKUP_NEW_POOL_BUTTON = "server bkup new pool";

    public static final String GTA_VBA_CHECKPOINT_BKUP_NEW_POOL_BUTTON = "vba checkpoint bkup new pool";

    public static final String GTA_ACTION_SEQUENCE_PANEL = "workflow panel";

    /**
     * This is the card panel for the backup subtype, holding the traditional and snapshot cards
     * named below. The card names must stay unique within that panel.
     */
    public static final String GTA_BACKUP_SUBTYPE_CARD_PANEL = "backup subtype cards";
    public static final String GTA_BACKUP_SUBTYPE_TRADITIONAL_CARD = "subtype traditional card";
    public static final String GTA_BACKUP_SUBTYPE_SNAPSHOT_CARD = "subtype snapshot card";

    public static final String GTA_SNAPSHOT_STORAGE_NODE = "snapshot storage node";
    public static final String GTA_SNAPSHOT_RETENTION_PERIOD = "snapshot retention period";
    public static final String GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR = "snapshot client overrides behavior";

    public static final String GTA_SNAP_NEW_STORAGE_NODE_BUTTON = "snap new storage node";
    public static final String GTA_SNAP_NEW_POOL_BUTTON = "snap new pool";

    public static final String GTA_VMWARE_STORAGE_NODE = "vmware storage node";
    public static final String GTA_VMWARE_NEW_STORAGE_NODE_BUTTON = "vmware new storage node";
    public static final String GTA_VMWARE_RETENTION_PERIOD = "vmware retention period";

    public static final String GTA_VPROXY_STORAGE_NODE = "vProxy storage node";
    public static final String GTA_VPROXY_RETENTION_PERIOD = "vProxy retention period";
    public static final String GTA_VPROXY_SELECTION_RADIO = "vProxy selection radio";
    public static final String GTA_QUIESCE_APPLICATION_PROTECTION_TYPE = "vProxy quiesce application protection type";
    /**
     * The tier two, tier three and common panels of the vProxy application protection page each
     * need a distinct name.
     */
    public static final String GTA_VPROXY_APP_CONSISTENT_TIER2_PANEL = "vProxy app consistent tier2 panel";    

    public static final String GTA_VPROXY_APP_CONSISTENT_TIER3_PANEL = "vProxy app consistent tier3 panel";
    public static final String GTA_VPROXY_APP_CONSISTENT_TIER_COMMON_PANEL = "vProxy app consistent common panel";

    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO = "app consistent quiesce radio";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_PANEL = "app consistent quiesce radio panel";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_BASIC_COMMENT = "app consistent quiesce radio basic comment";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_ADVANCED_COMMENT = "app consistent quiesce radio advanced comment";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_TLOG_PANEL = "app consistent quiesce radio tlog panel";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_TLOG = "app consistent quiesce radio tlog";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_APPLICATION_TYPE = "app consistent quiesce radio application type";
    /**
     * These values end in "type" rather than "panel". Anything matching on the string must use the
     * value as written here, not a form derived from the constant name.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_HIGH_TRANSACTION_PANEL = "app consistent quiesce radio high transaction type";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_LOW_TRANSACTION_PANEL = "app consistent quiesce radio low transaction type";

    public static final String GTA_APP_CONSISTENT_LEVEL_RADIO = "app consistent level radio";
    public static final String GTA_APP_CONSISTENT_PROMOTE_FULL_BACKUPS = "app consistent promote full backups";
    public static final String GTA_APP_CONSISTENT_DETECT_AAG_CFI = "app consistent detect aag cfi";
    public static final String GTA_APP_CONSISTENT_EXCLUSION_RULE = "app consistent exclusion rule";
    public static final String GTA_APP_CONSISTENT_EXCLUSION_RULE_ADD_BTN = "app consistent exclusion rule add btn";
    public static final String GTA_APP_CONSISTENT_CLIENTS_OVERRIDES_BEHAVIOR = "app consistent client overrides behavior";
    public static final String GTA_APP_CONSISTENT_APP_ADMIN_CREDENTIALS_OPTION = "app consistent app admin credentials option";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_CARD ="app consistent schedule card";
    /**
     * The value is the card name without "comment", so it is the same string apart from the
     * missing suffix on the constant name.
     */
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN_CARD_COMMENT = "app consistent schedule pattern card";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN_CARD_MAKEALL_BUTTON = "app consistent schedule pattern card makeall button";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN_CARD_LEVELS_COMBOBOX = "app consistent schedule pattern card levels combobox";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN = "app consistent schedule pattern";
    

    /**
     * This is the label for the generate index page field.
     */
    public static final String GTA_GENERATE_IDX_TYPE_STR = I18N.JI18N(140926, "Save set type for which to generate an index");

    /**
     * This is the label for the connectivity check success option.
     */
    public static final String GTA_TEST_CONNECTIVITY_SECCESS_CIRTERIA_STR = I18N.JI18N(124706, "Succeed only after all clients succeed");

    /**
     * These label the server backup options for CFI and bootstrap.
     */
    public static final String GTA_SERVER_BACKUP_PERFORM_CFI = I18N.JI18N(134738, "Perform CFI");
    public static final String GTA_SERVER_BACKUP_PERFORM_BOOTSTRAP = I18N.JI18N(134739, "Perform Bootstrap");
    /**
     * This is the clone filter card panel. One card shows no filter and the other holds the four
     * filter controls that follow.
     */
    public static final String GTA_CLONE_FILTER_CARD_PANEL = "clone filter card panel";
    public static final String GTA_CLONE_FILTER_NO_CARD = "no clone filter card";
    public static final String GTA_CLONE_FILTER_CARD = "clone filter card";
    public static final String GTA_FILTER_TIME_CONTROL = "time control";
    public static final String GTA_FILTER_SAVESET_CONTROL = "saveset control";
    public static final String GTA_FILTER_CLIENTS_CONTROL = "clients control";
    public static final String GTA_FILTER_LEVELS_CONTROL = "levels control";
    /**
     * This is a display label built through I18N, not a control name like the literals just above
     * it.
     */
    public static final String GTA_FILTER_NO_FILTER = I18N.JI18N(137031, "Do not Filter");

}
