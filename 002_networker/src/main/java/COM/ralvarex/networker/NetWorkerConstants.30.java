package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public static final. The help texts call I18N.JI18N, so they are
 * not constant variables. Their values are computed once, when the interface is first initialized,
 * and stay fixed after that. Each call pairs a number with an HTML fragment, and no two entries in
 * this interface share a number. Keep each number with its own text when editing.
 */
public interface NetWorkerConstants
{
    /**
     * Policy notification help, parts 3 to 6. Each part is a self-contained HTML block with its
     * own ul or p elements. The example in part 4 and the "where:" list in part 6 only make sense
     * after parts 3 and 5, so keep them shown in numeric order. The entity &#92; renders as a
     * backslash, which lets the Windows path sit in the Java literal without escape sequences.
     */
    String FIELD_HELP_POLICY_NOTIFICATION_3 = I18N.JI18N(144444,
            "<ul><li>Use the <strong>nsrlog</strong> action to write the notifications to a log file or configure an email notification.&nbsp; The default notification action is to log the information to the policy_notifications.log file. The policy_notifications.log file is located in the /nsr/logs directory on Linux and the C:&#92;Program Files&#92;EMC NetWorker&#92;nsr&#92;logs folder on Windows.&nbsp;</li><li>Use the smtpmail application on Microsoft Windows or the default mailer program on Linux to send email messages.</li></ul>");
    /**
     * The left margin here is .5in, and the "where:" text in part 6 uses 1.0in. That keeps the
     * explanation indented under the command it describes.
     */
    String FIELD_HELP_POLICY_NOTIFICATION_4 = I18N.JI18N(144445,
            "<p style='margin-left:.5in;'>For example:</p><ul><li>To log notifications to a file named policy_notifications.log, type the following command:</li></ul><p style='margin-left:.5in;'>nsrlog <strong>-f policy_notifications.log</strong></p><ul><li>On Linux, to send a notification email, type the following command:</li></ul><p style='margin-left:.5in;'><strong>mail -s </strong><strong><em>subject recipient</em></strong></p>");
    String FIELD_HELP_POLICY_NOTIFICATION_5 = I18N.JI18N(144446,
            "<ul><li>On Windows, to send a notification email, type the following command:</li></ul><p style='margin-left:.5in;'><strong>smtpmail</strong> <strong>-s </strong><strong><em>subject </em></strong><strong>-h </strong><strong><em>mailserver&nbsp; </em></strong><strong>recipient1@mailserver&nbsp; recipient2@mailserver...</strong></p>");
    /**
     * The entries for -s and -h use &mdash; as the separator. The workflow copy in
     * WF_NOTIFICATION_6 uses " - " for those two entries instead.
     */
    String FIELD_HELP_POLICY_NOTIFICATION_6 = I18N.JI18N(144447,
            "<p style='margin-left:1.0in;'>where:</p><p style='margin-left:1.0in;'><strong>-s </strong><strong><em>subject</em></strong>&mdash;Includes a standard email header with the message and specifies the subject text for that header. Without this option, the smtpmail program assumes that the message contains a correctly formatted email header and nothing is added.</p><p style='margin-left:1.0in;'>&nbsp;<strong>-h </strong><strong><em>mailserver</em></strong>&mdash;Specifies the hostname of the mail server to use to relay the SMTP email message.</p><p style='margin-left:1.0in;'><strong>recipient1@mailserver</strong>&mdash;Is the email address of the recipient of the notification. Multiple email recipients are separated by a space.</p>");

    String FIELD_HELP_POLICY_WF_NAME = I18N.JI18N(144448,
            "<p><strong>Name:</strong></p><p>Specify the name of the workflow.</p>");
    String FIELD_HELP_POLICY_WF_COMMENT = I18N.JI18N(144449,
            "<p><strong>Comment:</strong></p><p>Specify a description for the workflow.</p>");
    /**
     * This text shares its wording with FIELD_HELP_POLICY_ACTION_ENABLED, with "workflow" in place
     * of "action". The two are separate strings, so an edit to one does not reach the other.
     */
    String FIELD_HELP_POLICY_WF_ENABLED = I18N.JI18N(144450,
            "<p><strong>Enabled:</strong></p><p>Specify if the workflow is active or inactive.<p>Leave the <strong>Enabled</strong> option selected to ensure that the actions contained in the workflow run when you start the policy or workflow. Clear this option to prevent the actions in the workflow from running when you start the policy or workflow that contains the actions.</p>");
    String FIELD_HELP_POLICY_WF_AUTO_ENABLED = I18N.JI18N(144451,
            "<p><strong>Autostart enabled:</strong></p><p>Specify how the workflow starts.<p>Leave the <strong>Autostart enabled </strong>option selected to ensure that the workflow will start at the time specified in the <strong>Start time</strong> attribute, on the days defined in the action resource. Clear this option to prevent the workflow from running at the time specified in the <strong>Start time</strong> attribute.</p>");
    String FIELD_HELP_POLICY_WF_START_TIME = I18N.JI18N(144452,
            "<p><strong>Start time:</strong><p>Use the spin boxes to define the time to start the actions in the workflow. Click <strong>Reset</strong> to change the start time back to the original value. The default value is 9:00 P.M.</p>");
    /**
     * This entry covers both Interval and Interval end; the interface has no separate entry for
     * Interval end. Worked example from the text: start 7 PM, interval 1 hour, end 11 PM gives
     * five starts, at 7, 8, 9, 10 and 11 PM.
     */
    String FIELD_HELP_POLICY_WF_INTERVAL = I18N.JI18N(144453,
            "<p><strong>Interval:</strong></p><p>Use the spin boxes to define how frequently to repeat the actions defined in the workflow over a 24 hour period. Click <strong>Reset</strong> to change the start time to the original value. The default value is 24 hours.</p><p><strong>Interval end:</strong></p><p>Use the spin boxes to define the last time to start a workflow in a defined interval period.&nbsp; For example, if the Start time of the workflow is 7PM, the Interval value is 1 hour and the Interval End value is 11 PM, then the workflow automatically starts at 7PM, 8 PM, 9 PM, 10 PM, and 11 PM.</p>");
    String FIELD_HELP_POLICY_WF_RESTART_WIN = I18N.JI18N(144454,
            "<p><strong>Restart window:</strong></p><p>Use the spin boxes to define the duration of time in which NetWorker can manually or automatically restart a failed or canceled workflow.If the restart window has elapsed, NetWorker considers the restart as a new run of the workflow. NetWorker calculates the restart window from the start of the last incomplete workflow. Click <strong>Reset</strong> to change the restart window to the original value. The default value is 24 hours.</p>");
    String FIELD_HELP_POLICY_WF_GROUPS = I18N.JI18N(144455,
            "<p><strong>Groups:</strong></p><p>Enables to you to select the protection group to add this workflow to.&nbsp; To create a new protection group for this workflow, click on the green Add button.</p>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_1 = I18N.JI18N(144456,
            "<p><strong>Send notification:</strong></p><p>Define how NetWorker will send notifications about the status of the workflow. In the <strong>Send notification</strong> field, select one of the following options to configure when NetWorker will send notifications:</p><ul><li><strong>Set at Policy level</strong>- Use the notification configuration defined in the policy resource to determine when to send the notification.</li><li><strong>On Completion</strong>- Send notifications with information about each successful and failed workflow and action, after all the actions in the workflow complete.</li><li><strong>On failure</strong>- Send a notification with information about each failed workflow and action after all the actions in the policy complete.</li></ul>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_2 = I18N.JI18N(144457,
            "<p><strong>Command:</strong></p><p>Use the <strong>Command</strong> attribute to configure how NetWorker will send the notifications.</p><p>Note: If the <strong>Send notification</strong> attribute value for the workflow is <strong>Set at Policy Level</strong>, you must select the <strong>On Completion</strong> or <strong>On Failure </strong>option from the <strong>Send notification</strong> list before you can define the command.</p>");
    /**
     * Workflow-level copy of the policy notification help in parts 3 to 6. It uses smaller margins
     * (.25in and .75in) and bolds smtpmail. Changes to the policy text must be repeated here by
     * hand.
     */
    String FIELD_HELP_POLICY_WF_NOTIFICATION_3 = I18N.JI18N(144458,
            "<ul><li>Use the <strong>nsrlog</strong> action to write the notifications to a log file or configure an email notification. The default notification action is to log the information to the policy_notifications.log file. The policy_notifications.log file is located in the /nsr/logs directory on Linux and the C:&#92;Program Files&#92;EMC NetWorker&#92;nsr&#92;logs folder on Windows.&nbsp;</li><li>Use the <strong>smtpmail</strong> application on Microsoft Windows or the default mailer program on Linux to send email messages.</li></ul>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_4 = I18N.JI18N(144459,
            "<p style='margin-left:.25in;'>For example:</p><ul><li>To log notifications to a file named policy_notifications.log, type the following command:</li></ul><p style='margin-left:.25in;'><strong>nsrlog</strong> <strong>-f policy_notifications.log</strong></p><ul><li>On Linux, to send a notification email, type the following command:</li></ul><p style='margin-left:.25in;'><strong>mail -s </strong><strong><em>subject recipient</em></strong></p>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_5 = I18N.JI18N(144460,
            "<ul><li>On Windows, to send a notification email, type the following command:</li></ul><p style='margin-left:.25in;'><strong>smtpmail</strong> <strong>-s </strong><strong><em>subject </em></strong><strong>-h </strong><strong><em>mailserver&nbsp; </em></strong><strong>recipient1@mailserver&nbsp; recipient2@mailserver...</strong></p>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_6 = I18N.JI18N(144461,
            "<p style='margin-left:.75in;'>where:</p><p style='margin-left:.75in;'><strong>-s </strong><strong><em>subject</em></strong> - Includes a standard email header with the message and specifies the subject text for that header. Without this option, the smtpmail program assumes that the message contains a correctly formatted email header and nothing is added.</p><p style='margin-left:.75in;'>&nbsp;<strong>-h </strong><strong><em>mailserver</em></strong> - Specifies the hostname of the mail server to use to relay the SMTP email message.</p><p style='margin-left:.75in;'><strong>recipient1@mailserver</strong>&mdash;Is the email address of the recipient of the notification. Multiple email recipients are separated by a space.</p>");

    String FIELD_HELP_POLICY_ACTION_NAME = I18N.JI18N(144462,
            "<p><strong>Name:</strong></p><p>Specify the name of the action.</p>");
    String FIELD_HELP_POLICY_ACTION_COMMENT = I18N.JI18N(144463,
            "<p><strong>Comment:</strong></p><p>Specify a description for the action.</p>");
    String FIELD_HELP_POLICY_ACTION_ENABLED = I18N.JI18N(144464,
            "<p><strong>Enabled:</strong></p><p>Specify if the action is active or inactive.</p><p>Leave the <strong>Enabled</strong> option selected to ensure that the action runs when you start the policy or workflow. Clear this option to prevent the action from running when you start the policy or workflow that contains the action.</p><p>Note: When you clear the Enabled option, any action that occurs after a disabled action will not start, even if the succeeding options are enabled.</p>");
    String FIELD_HELP_POLICY_ACTION_POLICY = I18N.JI18N(144465,
            "<p><strong>Policy:</strong></p><p>Displays the name of the policy resource that contains the workflow selected in the Workflow box.</p>");
    String FIELD_HELP_POLICY_ACTION_WF = I18N.JI18N(144466,
            "<p><strong>Workflow:</strong></p><p>Displays the name of the workflow that you selected to create the action.&nbsp;Optionally, use the drop down to select another workflow in the policy.</p>");
    String FIELD_HELP_POLICY_ACTION_PREVIOUS = I18N.JI18N(144467,
            "<p><strong>Previous:</strong></p><p>Displays a list of actions that exist in the workflow, which can precede this action.</p>");
    String FIELD_HELP_POLICY_ACTION_CONCURRENT = I18N.JI18N(144468,
            "<p><strong>Concurrent:</strong></p><p>Select the Concurrent option if the action should run concurrently with another action in the workflow.</p>");
    /**
     * The parentheses only group the concatenation. All the pieces are literals, so the compiler
     * folds them into one constant string. The closing note also appears, worded the same way, in
     * RETRY_DELAY and INACTY_TIMEOUT_2.
     */
    String FIELD_HELP_POLICY_ACTION_RETRIES = I18N.JI18N(144469,
            ("<p><strong>Retries:</strong></p><p>Specify the number of times that NetWorker should retry a failed probe "
                    + "or backup action, before NetWorker considers the action as failed. When the Retries value is 0, "
                    + "NetWorker will not retry a failed backup or probe action.</p><p>Note: The Retries option only applies to Probe "
                    + "actions, and the backup actions for the Traditional and Snapshot action types. When you specify a value for this "
                    + "option in other actions, NetWorker will ignore the values.</p>"));
    String FIELD_HELP_POLICY_ACTION_RETRY_DELAY = I18N.JI18N(144470,
            ("<p><strong>Retry Delay:</strong></p><p>Specify the delay in seconds to wait before retrying a failed backup or probe "
                    + "action. When the <strong>Retry Delay</strong> value is 0, NetWorker will retry the failed backup or probe action "
                    + "immediately.</p><p>Note: The Retry Delay option only applies to Probe actions, and the backup actions for the Traditional "
                    + "and Snapshot action types. When you specify a value for this option in other actions, NetWorker will ignore the values.</p>"));
    /**
     * Part 2 is a bare paragraph that continues this text. It only reads correctly when shown
     * directly after part 1.
     */
    String FIELD_HELP_POLICY_ACTION_INACTY_TIMEOUT_1 = I18N.JI18N(144471,
            "<p><strong>Inactivity timeout:</strong></p><p>Specify the maximum number of minutes that an operation invoked by an action is given to fail to communicate back to the server. If the operation fails to respond within the timeout value, the server considers the operation a failure. &nbsp;If an operation fails, the operation is retried immediately. This ensures that no time is lost due to failures. Increase the timeout value if a backup consistently aborts due to inactivity. Inactivity timeouts may occur for backups of large save sets, backups of save sets with large sparse files, and incremental backups of many small static files.</p>");
    String FIELD_HELP_POLICY_ACTION_INACTY_TIMEOUT_2 = I18N.JI18N(144472,
            "<p>Note: The <strong>Inactivity Timeout</strong> option only applies to Probe "
            + "actions, and the backup actions for the Traditional and Snapshot action types. When you specify a value for this "
            + "option in other actions, NetWorker will ignore the values.</p>");
    String FIELD_HELP_POLICY_ACTION_PARALLELISM = I18N.JI18N(144473,
            "<p><strong>Parallelism:</strong></p><p>Specify the maximum number of concurrent operations for the action.</p>");
    /**
     * The note paragraph sits between two separate ul blocks so that it appears under the Abort
     * action item. The trailing p with br and &nbsp; adds blank space after the list.
     */
    String FIELD_HELP_POLICY_ACTION_FAILURE_IMPACT = I18N.JI18N(144474,
            ("<p><strong>Failure impact:</strong></p><p>Specify what to do when an operation fails:</p><ul><li>Select <strong>"
                    + "Continue</strong> to continue the workflow when there are job failures.</li><li>Select <strong>Abort</strong> "
                    + "<strong>action</strong> to abort the current action if there is a failure with one of the jobs, "
                    + "but continue with subsequent actions in the workflow.</li></ul><p style='margin-left:.25in;'>"
                    + "Note: The <strong>Abort</strong> <strong>action</strong> option only applies to Probe "
                    + "actions, and the backup actions for the Traditional and Snapshot action types.</p><ul><li>Select <strong>"
                    + "Abort</strong> <strong>workflow</strong> to abort the entire workflow if there is a failure with one of the jobs in "
                    + "the action.</li></ul><p><br />&nbsp;</p>"));
    /**
     * The text says 0 means no limit. The same rule is stated for the hard limit below.
     */
    String FIELD_HELP_POLICY_ACTION_SOFT_LIMIT = I18N.JI18N(144475,
            "<p><strong>Soft limit:</strong></p><p>Specify the amount of time after the action starts to stop the initiation of new activities. Click <strong>Reset</strong> to change the soft limit back to the original value. The default value of 0 (zero) indicates no limit.</p>");
    String FIELD_HELP_POLICY_ACTION_HARD_LIMIT = I18N.JI18N(144476,
            "<p><strong>Hard limit:</strong></p><p>Specify the amount of time after the action starts to begin terminating activities. Click <strong>Reset</strong> to change the hard limit back to the original value. The default value of 0 (zero) indicates no limit.</p>");
    String FIELD_HELP_POLICY_ACTION_START_TIME = I18N.JI18N(165631,
            "<p><strong>Start Time:</strong></p><p>Specifies the time of day in which to start the action. Use the spin boxes to set the hour and minute values, and select one of the following options from the drop-down list:</p>");
    String FIELD_HELP_POLICY_ACTION_DESTINATION_STORAGE_NODE = I18N.JI18N(144477,
            "<p><strong>Destination storage node:</strong></p><p>Use this option to select the storage node with the devices on which to store the data created by the action.</p>");
    String FIELD_HELP_POLICY_ACTION_DESTINATION_POOL = I18N.JI18N(144478,
            "<p><strong>Destination Pool:</strong></p><p>Select the media pool in which to store the data created by the action.</p>");
    /**
     * Part 1 opens a ul and leaves it open after the first li. Only part 2 closes it. Show part 2
     * directly after part 1, or the list stays unterminated.
     */
    String FIELD_HELP_POLICY_ACTION_CLIENT_OVERRIDE_BEHAVIOR_1 = I18N.JI18N(144479,
            ("<p><strong>Client override behavior:</strong></p><p>Specify how NetWorker will use certain client configuration "
                    + "attributes that perform the same function as attributes in the Action resource.</p><ul><li><strong>Client Can Override</strong>"
                    + "&mdash;The values in the Client resource for <strong>Schedule</strong>, <strong>Pool</strong>, <strong>Retention</strong> <strong>policy</strong>, "
                    + "and the <strong>Storage</strong> <strong>Node</strong> attributes will take precedence over values defined in "
                    + "the equivalent Action resource attributes.</li>"));
    String FIELD_HELP_POLICY_ACTION_CLIENT_OVERRIDE_BEHAVIOR_2 = I18N.JI18N(144480,
            ("<li><strong>Client Can Not Override</strong>&mdash;The values in the Action resource "
                    + "for the <strong>Schedule</strong>, <strong>Destination</strong> <strong>Pool</strong>, <strong>Destination</strong> "
                    + "<strong>Storage</strong> <strong>Node</strong>, and the <strong>Retention</strong> attributes will take "
                    + "precedence over the values defined in the equivalent Client resource attributes.</li><li><strong>"
                    + "Legacy Backup Rules</strong>&mdash;This value only appears in actions created by the migration process. The "
                    + "updating process sets the <strong>Client Override Behavior</strong> for the migrated backup actions to Legacy Backup Rules.</li></ul>"));
    String FIELD_HELP_POLICY_ACTION_RETENTION = I18N.JI18N(197043,
            "<p><strong>Retention:</strong></p><p>Use the spin box and the list box to define the retention period to assign to the data created by the action.&nbsp; The retention period defines how long information about the data remains in the media database on the NetWorker server. Click <strong>Reset</strong> to change the retention period to the original value.&nbsp; The default value is 1 month.&nbsp; The maximum supported retention period is 136 years.&nbsp;</p>");
    String FIELD_HELP_POLICY_ACTION_CLONE_SOURCE_STORAGE_NODE = I18N.JI18N(153851,
            "<p><strong>Source storage node:</strong></p><p>NetWorker determines the storage node for the source save sets if left empty.</p>");
    String FIELD_HELP_POLICY_ACTION_CLONE_DESTINATION_STORAGE_NODE = I18N.JI18N(144483,
            "<p><strong>Destination storage node:</strong></p><p>Select the storage node with the devices on which to store the cloned save sets.</p>");
    String FIELD_HELP_POLICY_ACTION_CLONE_DESTINATION_POOL = I18N.JI18N(144484,
            "<p><strong>Destination Pool:</strong></p><p>Select the target media pool for the cloned save sets.</p>");

    /**
     * The plain string fields from here on are constant variables. The compiler copies their
     * values into every class that references them, so changing a value needs those classes
     * recompiled. The values are used verbatim, so case and spelling must stay exactly as written.
     */
    String NSRJSONPROP_POLICY_NAME = "policyName";
    String NSRJSONPROP_POLICY_COMMENT = "policyComment";
    /**
     * The key is spelled "policyApplyEntireworkflow" with a lowercase w, unlike the camel case of
     * the other keys. It must keep that exact spelling.
     */
    String NSRJSONPROP_POLICY_APPLY_ENTIRE_ACTION_SEQUENCE = "policyApplyEntireworkflow";
    String NSRJSONPROP_POLICY_SUMMARY_NOTIFICATION = "policySummaryNotification";
    String NSRJSONPROP_POLICY_COMPLETION_NOTIFICATION_EXECUTE_ON = "policyCompletionNotificationExecuteOn";
    /**
     * NSRJSONVAL_POLICY_NOTIFICATION_IGNORE has the same text as
     * NSRJSONVAL_NOTIFICATION_CATEGORY_IGNORE. A bare "ignore" does not show which constant
     * produced it.
     */
    String NSRJSONVAL_POLICY_NOTIFICATION_ON_COMPLETION = "completion";
    String NSRJSONVAL_POLICY_NOTIFICATION_ON_FAILURE = "failure";
    String NSRJSONVAL_POLICY_NOTIFICATION_IGNORE = "ignore";
    String NSRJSONPROP_POLICY_COMPLETION_NOTIFICATION_ACTION = "policyCompletionNotificationAction";
    String NSRJSONPROP_POLICY_ALLOW_MANUAL_SAVES = "policyAllowManualSaves";
    String NSRJSONPROP_POLICY_ACTION_SEQUENCES = "policyWorkflows";

    /**
     * Constant names say ACTION_SEQUENCE where the key text says "workflow".
     * NSRJSONPROP_WORKFLOW_NEWNAME is the one exception. Search by string value, not by constant
     * name.
     */
    String NSRJSONPROP_ACTION_SEQUENCE_NAME = "workflowName";
    String NSRJSONPROP_WORKFLOW_NEWNAME = "workflowNewName";
    String NSRJSONPROP_ACTION_SEQUENCE_ENABLED = "workflowEnabled";
    String NSRJSONPROP_ACTION_SEQUENCE_COMMENT = "workflowComment";
    String NSRJSONPROP_ACTION_SEQUENCE_NEXTSTART = "workflowNextstart";
    String NSRJSONPROP_ACTION_SEQUENCE_DESCRIPTION = "workflowDescription";
    String NSRJSONPROP_ACTION_SEQUENCE_STARTTIME = "workflowStarttime";
    /**
     * Uses 24-hour HH:MM form. "21:00" matches the 9:00 P.M. default stated in
     * FIELD_HELP_POLICY_WF_START_TIME.
     */
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_STARTTIME = "21:00";
    String NSRJSONPROP_ACTION_SEQUENCE_INTERVAL = "workflowInterval";
    /**
     * "24:00" matches the 24-hour default interval stated in FIELD_HELP_POLICY_WF_INTERVAL. It
     * uses the same HH:MM form as the start time, which lets a full day be written as 24:00.
     */
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_INTERVAL = "24:00";
    String NSRJSONPROP_ACTION_SEQUENCE_ENDTIME = "workflowEndtime";
    /**
     * This has the same text as the interval default but is a separate constant, so the two can
     * change independently.
     */
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_ENDTIME = "24:00";
    String NSRJSONPROP_ACTION_SEQUENCE_AUTOSTART_ENABLED = "workflowAutostartEnabled";
    String NSRJSONPROP_ACTION_SEQUENCE_RESTART_WINDOW = "workflowRestartWindow";
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_RESTART_WINDOW = "12:00";
    String NSRJSONPROP_ACTION_SEQUENCE_COMPLETION_NOTIFICATION = "workflowCompletionNotification";
    /**
     * These four completion types are paired with the notification categories below in the
     * *_DEFAULT values, as type:category.
     */
    String NSRJSONVAL_COMPLETION_TYPE_FAILED = "failed";
    String NSRJSONVAL_COMPLETION_TYPE_SUCCEEDED = "succeeded";
    String NSRJSONVAL_COMPLETION_TYPE_CANCELED = "canceled";
    String NSRJSONVAL_COMPLETION_TYPE_COMPLETED = "completed";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_IGNORE = "ignore";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_ALERT = "alert";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_NOTICE = "notice";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_INFO = "info";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_WARNING = "warning";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_CRITICAL = "critical";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_EMERGENCY = "emergency";
    /**
     * The value is "failed:warning". Every operand is a constant, so the whole concatenation is
     * itself a compile-time constant, inlined like the literals above.
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_FAILED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_FAILED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_WARNING;
    /**
     * The value is "succeeded:notice".
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_SUCCEEDED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_SUCCEEDED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_NOTICE;
    /**
     * The value is "canceled:warning". A cancel gets the same category as a failure.
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_CANCELED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_CANCELED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_WARNING;
    /**
     * The value is "completed:ignore".
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_COMPLETED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_COMPLETED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_IGNORE;
    /**
     * The constant name says PROTECTION_GROUPS, but the key text is "workflowGroups".
     */
    String NSRJSONPROP_ACTION_SEQUENCE_PROTECTION_GROUPS = "workflowGroups";
    String NSRJSONPROP_ACTION_SEQUENCE_ACTIONS = "workflowActions";
    String NSRJSONPROP_ACTION_NAME = "actionName";
    String NSRJSONPROP_ACTION_NEWNAME = "actionNewName";
    String NSRJSONPROP_ACTION_COMMENT = "actionComment";
    String NSRJSONPROP_ACTION_DRIVEN_BY = "actionDrivenBy";
    String NSRJSONPROP_ACTION_ENABLED = "actionEnabled";
    String NSRJSONPROP_ACTION_CONCURRENT = "actionConcurrent";
    String NSRJSONPROP_ACTION_SCHEDULE_PERIOD = "actionSchedulePeriod";
    /**
     * This is the only schedule-period value defined in this interface.
     */
    String NSRJSONVAL_SCHEDULE_PERIOD_WEEK = "week";
}
