/*
 * Drives the creation or editing of a policy action through wizard pages that read and write named
 * attributes on the shared wizard panel. ChooseActionTypePage gathers the action's identity,
 * backup subtype and schedule activities. AdvancedOptionsPage handles retries, limits, completion
 * notification and schedule overrides. Overrides are stored as "level day ..." strings. The level
 * appears as "synth_full" while the user edits and as "incr_synth_full" in the calendar control
 * and in the attributes handed on by getActionAttributes, and the static replace helper switches
 * between the two forms.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Wizard for policy actions.
 */
public class PolicyActionWizard implements GtActionListener {

    /**
     * Used only to get the service provider for the exception dialog in postProcessPage.
     */
    private NetWorkerResourceNode node;

    /**
     * Both pages read and write every attribute through this wizard's panel, so the attribute
     * names used here must match the panel's layout.
     */
    private GwtWizard wizard;

    /**
     * Maps level, day-number and day-of-week domain values to display values; a null result is
     * treated as an unknown value.
     */
    private PolicyLevelsUtil helper;

    /**
     * Shared by the date form of ScheduleOverride and by the date check in getOverrides, so a date
     * string written by one parses in the other.
     */
    private static final SimpleDateFormat DateFormatter;

    /**
     * Default parallelism put on the panel when a non-clone action is created; clone actions get 0
     * instead.
     */
    private int parallelism = 0;

    /**
     * Page with the advanced action options and schedule overrides.
     */
    public class AdvancedOptionsPage extends ActionWizardPage {

        /**
         * Set while processPage rewrites the override list after a calendar edit; any processPage
         * call made meanwhile returns at once instead of reacting to those updates.
         */
        private boolean stopEventCycle;

        public AdvancedOptionsPage() {
        }

        /**
         * One schedule override in one of three forms: a day number with a day of week, the last
         * day of the month, or a single date. Equality and hashing use only the domain string, so
         * two overrides with the same level and day match even if their display values differ.
         */
        class ScheduleOverride {

            private GtValue level;

            private GtValue displayLevel;

            private GtValue day;

            private GtValue dayOfWeek;

            private GtValue displayDay;

            private GtValue displayDayOfWeek;

            private String date;

            private String domainString;

            private String toString;

            private int hashCode = -1;

            private boolean useDomainString = true;

            /**
             * Day-of-week form; its domain string is "level day dayOfWeek every month".
             */
            public ScheduleOverride(GtValue level, GtValue displayLevel, GtValue day, GtValue displayDay, GtValue dayOfWeek, GtValue displayDayOfWeek) {
                this.level = level;
                this.displayLevel = displayLevel;
                this.day = day;
                this.displayDay = displayDay;
                this.dayOfWeek = dayOfWeek;
                this.displayDayOfWeek = displayDayOfWeek;
            }

            public ScheduleOverride(GtValue level, GtValue displayLevel) {
                this.level = level;
                this.displayLevel = displayLevel;
                this.day = new GtValue("last");
                this.displayDay = new GtValue(GtConstants.GTV_DISPLAY_LAST);
            }

            /**
             * Date form; the date is formatted once here and kept only as a string.
             */
            public ScheduleOverride(Date date, GtValue level, GtValue displayLevel) {
                this.level = level;
                this.displayLevel = displayLevel;
                this.date = DateFormatter.format(date);
            }

            /**
             * Builds the string once and caches it, which relies on the fields staying as the
             * constructors set them. Example: level "full", day "first", day of week "monday"
             * gives "full first monday every month"; a last-day override for "full" gives "full
             * last day every month".
             */
            public String toDomainString() {
                if (this.domainString == null) {
                    String levelDisplay = this.level.getStringValue();
                    // The domain string always uses the "synth_full" spelling, so an override
                    // built from "incr_synth_full" equals one built from "synth_full" for the same
                    // day.
                    if (this.level.equals(new GtValue("incr_synth_full"))) {
                        levelDisplay = "synth_full";
                    }
                    StringBuilder builder = new StringBuilder();
                    // dayOfWeek is tested first, so the date branch applies only to the date
                    // constructor and the last branch only to the two-argument constructor.
                    if (dayOfWeek != null) {
                        builder.append(levelDisplay).append(" ").append(day.getStringValue()).append(" ").append(dayOfWeek.getStringValue()).append(
                                " ").append(EVERY_MONTH);
                    } else if(date != null) {
                        builder.append(levelDisplay).append(" ").append(date);
                    } else {
                        builder.append(levelDisplay).append(" ").append(LAST_DAY_EVERY_MONTH);
                    }
                    domainString = builder.toString();
                }
                return domainString;
            }

            public String toString() {
                if (useDomainString) {
                    return toDomainString();
                } else {
                    if (this.toString != null) {
                        return this.toString;
                    }
                    StringBuilder builder = new StringBuilder();
                    if (dayOfWeek != null) {
                        builder.append(this.displayLevel.getStringValue()).append(" ").append(this.displayDay.getStringValue()).append(" ").append(this.displayDayOfWeek.getStringValue()).append(" ").append(I18N.JI18N(127520, "every Month"));
                     } else if(date != null) {
                         builder.append(this.displayLevel.getStringValue()).append(" ").append(date);
                     } else {
                         builder.append(this.displayLevel.getStringValue()).append(" ").append(this.displayDay.getStringValue()).append(" ").append(I18N.JI18N(127521, "day of Month"));
                     }
                     this.toString = builder.toString();
                     return this.toString;
                }
            }

            /**
             * Uses -1 as the "not yet computed" mark; a string whose 31 + hash is exactly -1 is
             * simply recomputed on each call, with the same result.
             */
            public int hashCode() {
                if (hashCode == -1) {
                    hashCode = 31 + toDomainString().hashCode();
                }
                return hashCode;
            }

            public boolean equals(Object o) {
                if (o instanceof ScheduleOverride) {
                    if (toDomainString().equals(((ScheduleOverride) o).toDomainString())) {
                        return true;
                    }
                }
                return false;
            }
        }

        boolean initialized = false;

        /**
         * The page is valid when notifications are set to "ignore" or a notification action has
         * been entered; otherwise the user must supply an action.
         */
        public boolean isPageValid() {
            if (wizard.getPanel().getStringValue("policyCompletionNotificationExecuteOn").equals("ignore") ||
                    wizard.getPanel().getStringValue("policyCompletionNotificationAction") != null)
                return true;
                else
                return false;
        }

        /**
         * Prepares the calendar control and parallelism field before the page is shown; super runs
         * first so the base page is set up before these attributes change.
         */
        public void preProcessPage(GtActionEvent e) {

            super.preProcessPage(e);

            boolean backup = isBackupCalendar();
            String actionType = wizard.getPanel().getStringValue("actionType");
            boolean isServerBackup = actionType.equals("server backup");
            // Picks the pattern for the action kind: the server-backup or ordinary schedule
            // pattern for a backup calendar, or the clone pattern. It takes the activities_pattern
            // list from the first value and works on a copy of it.
            GtValueList pattern = ((GtValue) wizard.getPanel().getAttr(backup ? (isServerBackup ? "schedule_serverbackup_pattern" :
                "schedule_pattern") : "clone_pattern")
                .getValueList().firstElement()).getAttrListValue().getValueListForAttr("activities_pattern").makeCopy(null);
            GtAttr attr = getCalendarAttributes("schedule_regular_calendar", backup, isServerBackup, pattern);
            // Parallelism and its flags are set only on creation, so editing an existing action
            // keeps its stored parallelism.
            if (isCreate()) {
                // The "ro" flag makes the field read-only; the flags value " " in the other branch
                // clears it so the user can edit.
                if (actionType.equals("clone")) {
                    // Clone actions always use a parallelism of 0
                    wizard.getPanel().setAttr("actionParallelism", new GtAttr("actionParallelism", new GtValue(0)));
                     // don't allow the user to change parallelism
                    GtAttr flagsAttr = new GtAttr("flags", new GtValue("ro"));
                    GtAttrList al = new GtAttrList();
                    al.addAttr(flagsAttr);
                    wizard.getPanel().updateMeta(new GtAttr("actionParallelism", new GtValue(al)));
                } else {
                     wizard.getPanel().setAttr("actionParallelism",
                             new GtAttr("actionParallelism", new GtValue(parallelism)));
                     // allow the user to modify parallelism
                     GtAttr flagsAttr = new GtAttr("flags", new GtValue(" "));
                     GtAttrList al = new GtAttrList();
                     al.addAttr(flagsAttr);
                     wizard.getPanel().updateMeta(new GtAttr("actionParallelism", new GtValue(al)));
                 }
            }
            // Converts stored overrides to the "synth_full" form for the list the user edits, then
            // writes the converted attribute back to the panel.
            GtAttr override = wizard.getPanel().getAttr("actionScheduleOverride");
            if (override.getValueList() != null) {
                 replace(override.getValueList(), "incr_synth_full", "synth_full");
            }
            wizard.getPanel().setAttr("actionScheduleOverride", override);

            // The copy is taken after the conversion above, so it starts in "synth_full" form and
            // is converted back to "incr_synth_full" for the calendar. A word-level match in
            // replace keeps values already reading "incr_synth_full" from being changed again.
            GtAttr copy = override.makeCopy();
            copy.setName("calendar_pattern_override");
            if (copy.getValueList() != null) {
                replace(copy.getValueList(), "synth_full", "incr_synth_full");
            }
            ((GtValue) attr.getValueList().firstElement()).getAttrListValue().addAttr(copy);
            // Writes the calendar, now holding the copied override list, back to the panel.
            wizard.getPanel().setAttr("schedule_regular_calendar", attr);
            // Sets the notification action's visibility to match the current execute-on choice
            // when the page opens.
            handleNotificationCommand();
        }

        private static final String EVERY_QUARTER = "every quarter";

        private static final String EVERY_MONTH = "every month";

        private static final String LAST_DAY_EVERY_MONTH = "last day every month";

        /**
         * Keeps the override list and the calendar control in step. A calendar edit rewrites the
         * list, a list edit rebuilds the calendar's override attribute, and the add button appends
         * a new override. Returns true in every case.
         */
        public boolean processPage(GtActionEvent e) {

            if (stopEventCycle) {
                return true;
            }

            if (e.isCommand("dataChanged")) {
                // The event data holds the clicked date at index 0, the level before the change at
                // index 1 and the new level at index 2.
                if (e.isName("schedule_regular_calendar") && e.getData() != null) {
                    Object[] calendarData = (Object[]) (Object[]) e.getData();
                    Date d = (Date) calendarData[0];
                    // Guard set before the list is rewritten and cleared after, so list updates
                    // made here do not start another round of calendar handling.
                    stopEventCycle = true;
                    // First remove old override
                    GtValue oldLevel = new GtValue((String) calendarData[1]);
                    ScheduleOverride override = createOverride(d, oldLevel);
                    updateOverridesList(override.toDomainString(), true);
                    // then update with new one
                    GtValue newLevel = new GtValue((String) calendarData[2]);
                    override = createOverride(d, newLevel);
                    updateOverridesList(override.toDomainString(), false);
                    stopEventCycle = false;
                } else if (e.isName("actionScheduleOverride")) {
                    // Rebuilds the calendar's attribute from the user's list; the list is copied
                    // before conversion so the panel's own list keeps the "synth_full" form.
                    GtAttr overrideAttr = new GtAttr("calendar_pattern_override");
                    GtValueList vl = getOverrides(false);
                    if (vl != null) {
                        vl = vl.makeCopy(null);
                    }
                    replace(vl, "synth_full", "incr_synth_full");
                    overrideAttr.addValueList(vl);
                    GtAttrList al = new GtAttrList();
                    al.addAttr(overrideAttr);
                    GtAttr attr = new GtAttr("schedule_regular_calendar");
                    attr.addValue(new GtValue(al));
                    wizard.getPanel().setAttr("schedule_regular_calendar", attr);
                } else if (e.isName("policyCompletionNotificationExecuteOn")) {
                    handleNotificationCommand();
                }
            } else if(e.getSource() instanceof ButtonGtOrnamentDisplay) {
                // Only the add button on the overrides panel creates an override from the
                // selection controls.
                if (e.isName("schedule_overrides_panel_add_button")) {
                    ScheduleOverride override = createScheduleOverrideFromControls();
                    updateOverridesList(override.toDomainString(), false);
                }
            }
            return true;
        }

        /**
         * Hides the notification action when execute-on is "ignore" and shows it for any other
         * choice.
         */
        private void handleNotificationCommand() {
            final String exon = wizard.getPanel().getStringValue("policyCompletionNotificationExecuteOn");
            wizard.getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", exon.equals("ignore"));
        }

        /**
         * Reads the four numeric option attributes before leaving the page. Any exception thrown
         * while reading them is shown in a dialog, and false keeps the wizard on the page.
         */
        public boolean postProcessPage(GtActionEvent e) {
            try {
                wizard.getPanel().getAttr("actionRetries");
                wizard.getPanel().getAttr("actionRetryDelay");
                wizard.getPanel().getAttr("actionInactivityTimeout");
                wizard.getPanel().getAttr("actionParallelism");
                return true;
            } catch (Exception ex) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
                return false;
            }
        }

        /**
         * The display level comes from the backup level lookup on a backup calendar and from the
         * clone lookup otherwise; the result may be null for an unknown level.
         */
        private ScheduleOverride createOverride(Date d, GtValue level) {
            GtValue levelDisplay = null;
            if (isBackupCalendar()) {
                levelDisplay = helper.getTraditionalLevelDisplay(level);
            } else {
                levelDisplay = helper.getCloneLevelDisplay(level);
            }
            return new ScheduleOverride(d, level, levelDisplay);
        }

        /**
         * Adds the string, or removes one equal to it, then replaces the panel attribute with a
         * new attribute holding the list. A missing list starts empty, so the first add yields a
         * one-entry list.
         */
        private void updateOverridesList(String override, boolean remove) {
            GtValueList vl = getOverrides(false);
            if (vl == null) {
                vl = new GtValueList();
            }
            if (remove) {
                vl.remove(new GtValue(override));
            } else {
                vl.addValue(new GtValue(override));
            }
            GtAttr attr = new GtAttr("actionScheduleOverride");
            attr.addValueList(vl);
            wizard.getPanel().setAttr("actionScheduleOverride", attr);
        }

        /**
         * With false, returns the panel's current override list unchanged, which may be null. With
         * true, keeps only non-empty entries that split into 2, 3 or 5 words with a known level: a
         * parsable date, "level every quarter", "level last day every month", or a level with a
         * known day number and day of week.
         */
        private GtValueList getOverrides(boolean discardInvalidOverrides) {
            GtAttr overridesAttr = wizard.getPanel().getAttr("actionScheduleOverride");
            GtValueList currentOverrides = overridesAttr.getValueList();
            if (!discardInvalidOverrides) {
                return currentOverrides;
            }
            GtValueList validOverrides = new GtValueList();
            StringBuilder builder = new StringBuilder();
            if (currentOverrides != null) {
                for (GtValue value : currentOverrides) {
                    if (value.getStringValue() == null || value.getStringValue().isEmpty()) {
                        continue;
                    }
                    builder.setLength(0);
                    String[] tokens = value.getStringValue().trim().split(" ");
                    if (tokens.length == 2) {
                        // Overrides with a date
                        if(getLevelDisplayName(new GtValue(tokens[0])) != null) {
                            try {
                                DateFormatter.parse(tokens[1]);
                                // String is valid. Add override to list
                                validOverrides.add(value);
                            } catch (ParseException pe) {
                                // String is invalid. Do nothing
                            }
                        }
                    } else if (tokens.length == 3) {
                        // Overrides where day is every quarter like overrides
                        if (getLevelDisplayName(new GtValue(tokens[0])) != null) {
                            // String is valid
                            builder.append(tokens[0]).append(" ").append(EVERY_QUARTER);
                            if (value.getStringValue().equals(builder.toString())) {
                                validOverrides.addValue(value);
                            }
                        }
                    } else if (tokens.length == 5) {
                        // Overrides where day is any day from first to last or last day overrides
                        // Check if level is valid
                        if (getLevelDisplayName(new GtValue(tokens[0])) != null) {
                            // check if string is last day overrides
                            builder.append(tokens[0]).append(" ").append(LAST_DAY_EVERY_MONTH);
                            if (value.getStringValue().equals(builder.toString())) {
                                validOverrides.add(value);
                            } else if (helper.getDayNumberDisplay(new GtValue(tokens[1])) != null) {
                                // check if string is valid
                                if (helper.getDayOfWeekDisplay(new GtValue(tokens[2])) != null) {
                                    // String is valid
                                    builder.append(tokens[0]).append(" ").append(tokens[1]).append(" ").append(
                                            tokens[2]).append(" ").append(EVERY_MONTH);
                                    validOverrides.add(value);
                                }
                            }
                        }
                    }
                }
            }
            return validOverrides;
        }

        /**
         * Same backup-or-clone choice as createOverride, returning null for a level the lookup
         * does not know.
         */
        private GtValue getLevelDisplayName(GtValue levelDomain) {
            if (isBackupCalendar()) {
                return helper.getTraditionalLevelDisplay(levelDomain);
            } else {
                return helper.getCloneLevelDisplay(levelDomain);
            }
        }

        /**
         * Reads the level, day and day-of-week combos. When the last-day radio button is selected,
         * the day and day-of-week choices are ignored and the last-day form is built. The level
         * display always comes from the backup lookup.
         */
        private ScheduleOverride createScheduleOverrideFromControls() {
            GtValue level = wizard.getPanel().getValue("schedule_overrides_panel_levels_combobox");
            GtValue levelDisplay = helper.getTraditionalLevelDisplay(level);
            GtValue dayNumber = wizard.getPanel().getValue("schedule_overrides_panel_day_combobox");
            GtValue dayNumberDisplay = helper.getDayNumberDisplay(dayNumber);
            GtValue dayOfWeek = wizard.getPanel().getValue("schedule_overrides_panel_dayofweek_combobox");
            GtValue dayOfWeekDisplay = helper.getDayOfWeekDisplay(dayOfWeek);
            String overrideOption = wizard.getPanel().getRadioSelectedInPanel(
            "schedule_overrides_panel_overrides_radiopane");
            if (NetWorkerConstants.GTA_OVERRIDES_OPTION_LASTDAY_OF_MONTH.equals(overrideOption)) {
                return new ScheduleOverride(level, levelDisplay);
            }
            return new ScheduleOverride(level, levelDisplay, dayNumber, dayNumberDisplay, dayOfWeek, dayOfWeekDisplay);
        }

        /**
         * Builds the review text in a fixed order. The soft and hard limits are formatted as time
         * intervals rather than shown raw, and the notification action is passed as null when
         * execute-on is "ignore".
         */
        public String getReviewContents() {
            StringBuffer results = new StringBuffer();
            addReviewItem(results, NetWorkerConstants.GTA_RETRIES_STR
                    , getReviewItemValue("actionRetries"));
            addReviewItem(results, NetWorkerConstants.GTA_RETRY_DELAY_STR
                    , getReviewItemValue("actionRetryDelay"));
            addReviewItem(results, NetWorkerConstants.GTA_INACTIVITY_TIMEOUT_STR
                    , getReviewItemValue("actionInactivityTimeout"));
            addReviewItem(results, NetWorkerConstants.GTA_PARALLELISM_STR
                    , getReviewItemValue("actionParallelism"));
            addReviewItem(results, NetWorkerConstants.GTA_FAILURE_IMPACT_STR
                    , getReviewItemValue("actionFailureImpact"));
            addReviewItem(results, NetWorkerConstants.GTA_SOFT_LIMIT_STR,
                    getTimeFromGtValue(wizard.getPanel().getValue("actionSoftLimit")));
            addReviewItem(results, NetWorkerConstants.GTA_HARD_LIMIT_STR,
                    getTimeFromGtValue(wizard.getPanel().getValue("actionHardLimit")));
            addReviewItem(results, NetWorkerConstants.GTA_POLICY_NOTIFICATION_EXECUTE_ON_STR
                    , getReviewItemValue("policyCompletionNotificationExecuteOn"));
            addReviewItem(results, NetWorkerConstants.GTA_POLICY_NOTIFICATION_ACTION_STR
                    , wizard.getPanel().getStringValue("policyCompletionNotificationExecuteOn").equals("ignore") ?
                            null : getReviewItemValue("policyCompletionNotificationAction"));
            addReviewItem(results, NetWorkerConstants.GTA_SCHEDULE_OVERRIDES_STR
                    , getReviewItemValue("actionScheduleOverride"));
            return results.toString();
        }

        /**
         * Builds a one-attribute description with "type" set to 10 and asks GtUtils for its
         * "time_interval" formatter, then formats the value with it.
         */
        private String getTimeFromGtValue(GtValue value) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("type", new GtValue(10)));
            Format formatter = GtUtils.getDateFormatter(al, "time_interval");
            return GtUtils.formatValue(value, formatter);
        }

        /**
         * Collects this page's attributes from the wizard content for the action. Overrides are
         * converted to the "incr_synth_full" form here, matching what preProcessPage undid for
         * editing.
         */
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();

            // completion notification
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "policyCompletionNotificationExecuteOn"));
            GtAttr attr = wizardContent.getAttrList().getAttr(
                    "policyCompletionNotificationAction");
            // When execute-on is "ignore", any action text the user typed is replaced by an
            // attribute built with the numeric argument 6, so it is not passed on with the rest of
            // the page's attributes.
            if (wizardContent.getAttrList().getSingleValueForAttr(
                    "policyCompletionNotificationExecuteOn").getStringValue().equals("ignore")) {
                attr = new GtAttr("policyCompletionNotificationAction",
                        6);
            }
            al.addAttr(attr);

            // retries
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionRetries"));

            // retry delay
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionRetryDelay"));

            // inactivity timeout
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionInactivityTimeout"));

            // parallelism
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionParallelism"));

            //failure impact
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionFailureImpact"));

            //soft limit
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionSoftLimit"));

            //hard limit
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionHardLimit"));

            // overrides
            GtAttr override = wizardContent.getAttrList().getAttr(
            "actionScheduleOverride");
            if (override.getValueList() != null) {
                replace(override.getValueList(), "synth_full", "incr_synth_full");
            }
            al.addAttr(override);
            return al;
        }

    }

    /**
     * First page: collects the action's name, type and schedule, and sets backup-only attributes
     * according to the chosen type.
     */
    public class ChooseActionTypePage extends ActionWizardPage {

        /**
         * The action type is read from the panel, while the other attributes come from
         * wizardContent.
         */
        public GtAttrList getActionAttributes(GtObject wizardContent) {
            GtAttrList al = new GtAttrList();

            // First, get the action type
            String backupType = wizard.getPanel().getStringValue("actionType");
            // Now add our action attributes
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionName"));
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionComment"));
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionEnabled"));
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionDrivenBy"));
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionConcurrent"));
            al.addAttr(wizardContent.getAttrList().getAttr(
                    "actionType"));

            // Only a plain "backup" action carries its subtype and the override defaults; every
            // other type, including "server backup", gets an abBackupSubtype attribute built with
            // the numeric argument 6.
            if (backupType.equals("backup")) { // if it is a backup action,
                // add all the backup options

                al.addAttr(wizardContent
                        .getAttrList().getAttr("abBackupSubtype"));

                // These defaults apply only when creating or inserting, so editing an action keeps
                // its existing override settings.
                if (isCreateOrInsert()) {
                    // default override settings for new backup actions
                    al.addAttr(new GtAttr("abOverrideBackupSchedule", new GtValue(false)));
                    al.addAttr(new GtAttr("abOverrideRetentionPeriod", new GtValue(false)));
                    al.addAttr(new GtAttr("abClientOverridesBehavior", new GtValue("clientCanOverride")));
                }

            }else {
                al.addAttr(new GtAttr("abBackupSubtype", 6));
            }

            // schedule
            al.addAttr(wizardContent
                    .getAttrList().getAttr("actionSchedulePeriod"));
            // the schedule activities are copied from the calendar pattern
            // and sent under the action's attribute name
            if (isBackupCalendar()) {
                GtAttr attr = null;
                // Chooses the same pattern attribute as preProcessPage does for this action type,
                // so the submitted activities match what the calendar displayed.
                if (wizard.getPanel().getStringValue("actionType").equals("server backup")) {
                    attr = ((GtValue) wizard.getPanel().getAttr("schedule_serverbackup_pattern").getValueList().
                            firstElement()).getAttrListValue().getAttr("activities_pattern").makeCopy();

                } else {

                     attr = ((GtValue) wizard.getPanel().getAttr("schedule_pattern").getValueList().
                            firstElement()).getAttrListValue().getAttr("activities_pattern").makeCopy();
                }
                // A copy is renamed so the panel's own "activities_pattern" attribute keeps its
                // name.
                attr.setName("actionScheduleActivity");
                al.addAttr(attr);
            } else {
                GtAttr attr = ((GtValue) wizard.getPanel().getAttr("clone_pattern").getValueList().
                        firstElement()).getAttrListValue().getAttr("activities_pattern").makeCopy();

                attr.setName("actionScheduleActivity");
                al.addAttr(attr);
            }


            return al;
        }

    }

    /*
     * Replaces s1 with s2 in every value of the list that contains s1 as a word
     */
    private static void replace(GtValueList vl, String s1, String s2) {
        // A null list is ignored, so callers may pass the result of getOverrides without checking
        // it.
        if (vl != null) {
            for (Iterator<GtValue> it = vl.iterator(); it.hasNext(); ) {
                GtValue v = it.next();
                String s = v.getStringValue();
                // Splits on single spaces and compares words without regard to case, so
                // "synth_full" does not match inside "incr_synth_full last day every month", and
                // that value is left as it is.
                String[] tempS = s.split(" ");
                for (int i = 0; i < tempS.length; i++) {
                    if (tempS[i].equalsIgnoreCase(s1)) {
                        // Once a word matches, every occurrence of s1 in the string is replaced,
                        // for example "incr_synth_full last day every month" becomes "synth_full
                        // last day every month". The break stops after the first matching word, so
                        // each value is rewritten at most once per call.
                        v.setStringValue(s.replace(s1, s2));
                        break;
                    }
                }
            }
        }
    }

}
