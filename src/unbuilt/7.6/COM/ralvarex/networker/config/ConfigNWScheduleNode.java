/*
 * Edits schedule resources either in the inherited table editor or, while the show-as-calendar
 * toggle is selected, in a month calendar dialog. In calendar mode resetInstance reads the period,
 * the action string and the override list from the resource instance, spreads the action string
 * over a 31-slot actions array, fetches the server's per-year override table and builds the
 * "calendar" attribute. updateCalendarData then writes each day's note and icon into that
 * attribute. processEvent and the three calendar actions change the actions array or the override
 * list and redraw through updateCalendarData followed by resetCalendar. processResult writes the
 * action string and overrides back into the resource. The calendar fields (workDate,
 * calendarAttribute, year, month, firstDay) are only set by resetInstance, so it must run before
 * events or actions use them.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.CalendarGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Nearly every editor hook first looks up the ShowAsCalendarAction registered for this class on
 * the root node and checks its selected state, so table mode and calendar mode can switch between
 * calls.
 */
public class ConfigNWScheduleNode extends NetWorkerResourceNode {

    /**
     * Icon names for each backup level, chosen by getLevelImageName to decorate calendar days.
     */
    static final String GTV_ICON_FULL = "i_cont_full_16";

    static final String GTV_ICON_INCR = "i_cont_incr_16";

    static final String GTV_ICON_LEVEL_1 = "i_cont_lvl1_16";

    static final String GTV_ICON_LEVEL_2 = "i_cont_lvl2_16";

    static final String GTV_ICON_LEVEL_3 = "i_cont_lvl3_16";

    static final String GTV_ICON_LEVEL_4 = "i_cont_lvl4_16";

    static final String GTV_ICON_LEVEL_5 = "i_cont_lvl5_16";

    static final String GTV_ICON_LEVEL_6 = "i_cont_lvl6_16";

    static final String GTV_ICON_LEVEL_7 = "i_cont_lvl7_16";

    static final String GTV_ICON_LEVEL_8 = "i_cont_lvl8_16";

    static final String GTV_ICON_LEVEL_9 = "i_cont_lvl9_16";

    static final String GTV_ICON_CONSOLIDATE = "i_cont_consol_16";

    /**
     * Menu labels, in menu order, shared by the Set Level and Override Level group actions;
     * displayToLevel turns a chosen label into the stored level code.
     */
    static String[] levels = new String[13];

    static {
        levels[0] = "Full";
        levels[1] = "Incremental";
        levels[2] = "1";
        levels[3] = "2";
        levels[4] = "3";
        levels[5] = "4";
        levels[6] = "5";
        levels[7] = "6";
        levels[8] = "7";
        levels[9] = "8";
        levels[10] = "9";
        levels[11] = "Skip";
        levels[12] = "Consolidate";
    }

    /**
     * Buttons shown in place of the base editor buttons while calendar mode is on.
     */
    static String[] editorButtons;

    static {
        editorButtons = new String[3];
        editorButtons[0] = GwtDialog.OK_BUTTON;
        editorButtons[1] = GwtDialog.RESET_BUTTON;
        editorButtons[2] = GwtDialog.CANCEL_BUTTON;
    }

    /**
     * Built on the first call to getResourceEditorActions in calendar mode and reused after that;
     * processEvent enables them only while a day is selected.
     */
    private BasicAction[] calendarActions;

    private GroupAction actionSetLevel;

    private GroupAction actionOverride;

    // Date of month that is being examined
    private Calendar calendarDate;

    // A work date variable
    private Calendar workDate;

    // The period (e.g. "Week")
    private String period;

    // Selected day of month (1st, 2nd, etc.)
    private int selectedDay;

    // The year (used for displaying overrides)
    private int year;

    // The month (used for displaying overrides)
    private int month;

    // The first day-of-week of this work period
    private int firstDay;

    /**
     * Returned by getLevelImageName for "skip" and for any level it does not recognise.
     */
    private String emptyString = new String();

    // The actions computed (and set) for this schedule
    private String[] actions = new String[31];

    // The "overrides" list
    private GtValueList overrideList;

    // The calendar attribute
    private GtAttr calendarAttribute;

    // The override lookup table
    private Hashtable<Integer, GtValue> overrides = new Hashtable<Integer, GtValue>();

    /**
     * Captured from the calendar display's sign-on and sign-off events; the reset button handler
     * calls resetDefault on it.
     */
    private CalendarGtAttrDisplay calendar = null;

    public boolean allowsResourceDrag() {
        return true;
    }

    /* Toggle action that switches the resource editor to the
     * calendar view of the schedule.
     */
    static public class ShowAsCalendarAction extends SelectedAction {
        public ShowAsCalendarAction() {
            super(NetWorkerConstants.GTV_CONFIG_SHOW_AS_CALENDAR, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 20L, 10L), null, new MenuLocation(20L, 10L), true);
        }
    }

    /**
     * Returns the calendar toggle, looked up by this class on the root node, together with the
     * new-resource action.
     */
    public BasicAction[] detailsActionsToEnable() {
        BasicAction[] actions = new BasicAction[2];
        actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class);
        actions[1] = getNewResourceAction();
        return actions;
    }

    /**
     * Inverse of levelToDisplay: "Incremental" becomes "incr", "Full" becomes "full", while labels
     * such as "3" pass through unchanged.
     */
    private String displayToLevel(String displayName) {
        String level = displayName;

        if (level.equals("Incremental")) {
            level = "incr";
        } else if (level.equals("Full")) {
            level = "full";
        } else if (level.equals("Consolidate")) {
            level = "consolidate";
        } else if (level.equals("Skip")) {
            level = "skip";
        }
        return level;
    }

    /**
     * A "Week" period writes 7 entries and any other period writes 31, with a newline after every
     * seventh entry in the 31-entry case. Tracing 31 entries: newlines follow entries 7, 14, 21
     * and 28, and entry 31 is followed only by a space, which setLength then removes; the 7-entry
     * form likewise loses only its final space.
     */
    private String getActionString() {
        StringBuffer buffer = new StringBuffer();

        int daysInPeriod = (period.equals("Week") ? 7 : 31);

        for (int i = 0; i < daysInPeriod; i++) {
            buffer.append(actions[i]);
            buffer.append(' ');
            if (daysInPeriod == 31 && (((i + 1) % 7) == 0)) {
                buffer.append("\n");
            }
        }
        buffer.setLength(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * Keeps the base classes in their order and appends ShowAsCalendarAction, the same class key
     * later passed to getDetailsActionForNode.
     */
    public Class[] getDetailsActionClasses() {
        Class[] tmp = super.getDetailsActionClasses();
        Class[] classes = new Class[tmp.length + 1];
        System.arraycopy(tmp, 0, classes, 0, tmp.length);
        classes[tmp.length] = ShowAsCalendarAction.class;
        return classes;
    }

    public String getResourceDragActions() {
        return "action_copy";
    }

    /**
     * In weekly mode actions[0..6] hold the weekdays from Sunday on, and firstDay shifts the day
     * of month onto them. For a month starting on a Wednesday firstDay is 3, so day 1 reads
     * actions[3] and day 5 reads (4 + 3) % 7 = 0, the Sunday slot; in other periods day n reads
     * actions[n - 1].
     */
    private String getLevel(int day) {
        if (period.equals("Week")) {
            return actions[(day - 1 + firstDay) % 7];
        } else {
            return actions[day - 1];
        }
    }

    private String getLevelImageName(String level) {
        String imageName;

        if (level.equals("incr")) {
            imageName = GTV_ICON_INCR;
        } else if (level.equals("full")) {
            imageName = GTV_ICON_FULL;
        } else if (level.equals("consolidate")) {
            imageName = GTV_ICON_CONSOLIDATE;
        } else if (level.equals("1")) {
            imageName = GTV_ICON_LEVEL_1;
        } else if (level.equals("2")) {
            imageName = GTV_ICON_LEVEL_2;
        } else if (level.equals("3")) {
            imageName = GTV_ICON_LEVEL_3;
        } else if (level.equals("4")) {
            imageName = GTV_ICON_LEVEL_4;
        } else if (level.equals("5")) {
            imageName = GTV_ICON_LEVEL_5;
        } else if (level.equals("6")) {
            imageName = GTV_ICON_LEVEL_6;
        } else if (level.equals("7")) {
            imageName = GTV_ICON_LEVEL_7;
        } else if (level.equals("8")) {
            imageName = GTV_ICON_LEVEL_8;
        } else if (level.equals("9")) {
            imageName = GTV_ICON_LEVEL_9;
        } else if (level.equals("skip")) {
            imageName = emptyString;
        } else {
            imageName = emptyString;
        }
        return imageName;
    }

    /**
     * Looks the day of year up in the table filled by processScheduleOverrides and returns that
     * entry's "action" string, or null when the day has no override.
     */
    private String getOverrideLevel(int dayOfYear) {
        GtValue value = overrides.get(new Integer(dayOfYear));

        if (value != null) {
            return value.getAttrListValue().getSingleValueForAttr("action").getStringValue();
        } else {
            return null;
        }
    }

    /**
     * In calendar mode the dialog shows OK, Reset and Cancel; otherwise the base buttons are used.
     */
    public String[] getResourceEditorButtons() {
        if (((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {
            return editorButtons;
        } else {
            return super.getResourceEditorButtons();
        }
    }

    /**
     * Returns null in table mode, so the calendar menus only exist while the toggle is selected.
     */
    public BasicAction[] getResourceEditorActions() {
        if (((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {
            if (calendarActions == null) {
                actionSetLevel = new SetLevelAction();
                actionOverride = new OverrideLevelAction();

                calendarActions = new BasicAction[3];
                calendarActions[0] = actionSetLevel;
                calendarActions[1] = actionOverride;
                calendarActions[2] = new ClearOverrideAction();
            }
            return calendarActions;
        } else {
            return null;
        }
    }

    public GtObject getResourceEditorMetaAndInstance(String operation,
                                                     GtObjectList meta) throws Exception {
        // The base method runs in both modes, so it still handles the meta list even when its
        // result is replaced by the calendar meta below.
        GtObject tableMeta = super.getResourceEditorMetaAndInstance(operation, meta);

        if (!((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {
            return tableMeta;
        }

        // In calendar mode the dialog layout comes from the "schedule_calendar_dlg" meta object
        // instead of the table meta.
        GtObject meta2 = Util.getGuiMetaObject(ConfigNWScheduleNode.class, "/oily/nwadmin/meta", "schedule_calendar_dlg");

        /* Retrieve the display_desc object from the calendar master
         * object so that we can add the object_display attribute from
         * the table page to it. The 'object_display' is used to find
         * the object instance's name.
         */
        GtAttrList displayDesc = meta2.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue();
        GtAttr objDisp =
               tableMeta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().getAttr("object_display");

        // add the copy of object_display to the local display_desc
        displayDesc.addAttr(objDisp.makeCopy());

        // Special handling for NEW, vs MODIFY case
        if (!operation.equals("create_resource")) {
            /* Find the calendar object's name attr and add a
             * flags=ro setting to it.
             */
            GtAttrList name =
                       meta2.getAttrList().getSingleValueForAttr("attr_desc").getAttrListValue().getSingleValueForAttr("name").getAttrListValue();
            name.addAttr(new GtAttr("flags", new GtValue("ro")));
        }
        return meta2;
    }

    /**
     * The given meta is not used: copying always works from the table meta built for
     * "create_resource", whichever mode is active.
     */
    public void customizeForCopy(GtObject instance, GtObject meta,
                                 GtAttrList initialValues) throws Exception {
        GtObjectList newInstance = new GtObjectList();

        GtObject tableMeta = super.getResourceEditorMetaAndInstance("create_resource", newInstance);

        super.customizeForCopy(instance, tableMeta, initialValues);
    }

    /**
     * Reports false while calendar mode is on, because the editor meta then comes from the
     * calendar dialog rather than the table.
     */
    public boolean isCopyMetaCompliant() {
        return !((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected();
    }

    /**
     * A null level stays null, which lets processEvent tell a day with no override apart from one
     * that has an override.
     */
    private String levelToDisplay(String level) {
        String displayName = level;

        if (level != null) {
            if (level.equals("incr")) {
                displayName = "Incremental";
            } else if (level.equals("full")) {
                displayName = "Full";
            } else if (level.equals("consolidate")) {
                displayName = "Consolidate";
            } else if (level.equals("skip")) {
                displayName = "Skip";
            }
        }
        return displayName;
    }

    /**
     * Flags the editor dialog as modified under the "calendar" key so the edit is picked up on
     * save.
     */
    private void notifyDataChange() {
        getResourceEditorDialog().hasBeenModified(true, "calendar");
    }

    protected void popupHelpDialog(Object userData, Object dialog) {
        if (!((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {
            super.popupHelpDialog(userData, dialog);
        } else {
            // In calendar mode help opens the calendar topic in the service provider's help set.
            getServiceProvider().showHelpID(getServiceProvider().getHelpsetName(), "Schedule_Calendar.html");
        }
    }

    protected void processEvent(GtActionEvent e) {
        // Events are ignored entirely in table mode.
        if (!((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {
            return;
        }
        if (e.getCommand().equals("info_signed_on") ||
            e.getCommand().equals("info_signed_off")) {

            // Sign-on and sign-off events only record which calendar display is in use.
            if (e.getSource() instanceof CalendarGtAttrDisplay) {
                calendar = (CalendarGtAttrDisplay)e.getSource();
            }
        } else if (e.getSource() instanceof CalendarGtAttrDisplay) {
            if (e.getCommand().equals("dataChanged")) {
                // The field year still holds the previously shown year here, so the check below
                // catches a change of year before updateCalendarData overwrites it. Overrides are
                // keyed by day of year for a single year and are fetched again only when the year
                // changes.
                calendarDate = (Calendar)e.getData();

                try {
                    int newYear = calendarDate.get(Calendar.YEAR);
                    if (newYear != year) {
                        processScheduleOverrides(newYear);
                    }
                } catch (Exception exception) {
                    // When fetching fails the event is cancelled and the error is shown, but the
                    // redraw below still runs with the old override table.
                    e.cancelEvent();
                    GwtDialog.exceptionDialog(getServiceProvider(), exception);
                }
                updateCalendarData();
                resetCalendar();
            } else if (e.getCommand().equals("selectionChanged")) {
                // A selected day of 0 means no day is selected, and all three calendar actions are
                // then disabled.
                selectedDay = (Integer)e.getData();

                for (int i = 0; i < calendarActions.length; i++)
                    calendarActions[i].setEnabled(selectedDay != 0);

                if (selectedDay != 0) {
                    // The selected date is placed in workDate only to turn it into a day of year
                    // for the override lookup.
                    workDate.set(year, month, selectedDay);

                    String level = levelToDisplay(getLevel(selectedDay));

                    actionSetLevel.setSelected(level);

                    int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);

                    level = levelToDisplay(getOverrideLevel(dayOfYear));

                    // The Override menu selection changes only when the day has an override;
                    // otherwise it keeps its previous selection.
                    if (level != null) {
                        actionOverride.setSelected(level);
                    }
                }
            }
        } else if (e.getSource() instanceof ComboBoxGtAttrDisplay) {
            if (!e.getCommand().equals("selectionChanged")) {
                return;
            }
            // Only the exact text "Week" gives the weekly mapping; any other period maps day n to
            // slot n - 1.
            period = e.getData().toString();
            updateCalendarData();
            resetCalendar();
        } else if (e.getCommand().equals(GwtDialog.RESET_BUTTON)) {
            try {
                resetInstance();
                calendar.resetDefault();
                resetCalendar();
            } catch (Exception exception) {
                e.cancelEvent();
                GwtDialog.exceptionDialog(getServiceProvider(), exception);
            }
        }
    }

    /**
     * Prepares the calendar state whenever an instance is processed while calendar mode is on.
     */
    protected void processInstance() throws Exception {
        if (((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {
            resetInstance();
        }
    }

    /**
     * In calendar mode the display-only "calendar" attribute is removed and replaced by the
     * "action" string and an "override" attribute, which stays empty when no overrides exist. The
     * base processing then runs in both modes.
     */
    protected void processResult(GtObject resource, GtObject resMeta) {
        if (((SelectedAction)getRootNode().getDetailsActionForNode(this.getClass(), ShowAsCalendarAction.class)).getSelected()) {

            // Remove the calendar attribute
            GtAttr attr = resource.getAttrList().getAttr("calendar");
            if (attr != null) {
                resource.getAttrList().removeElement(attr);
            }

            // Add the action strings and any overrides
            resource.getAttrList().addAttr(new GtAttr("action", new GtValue(getActionString())));
            attr = new GtAttr("override");
            if (overrideList != null && overrideList.size() > 0) {
                attr.addValueList(overrideList.makeCopy(attr));
            }
            resource.getAttrList().addAttr(attr);
        }

        super.processResult(resource, resMeta);
    }

    /**
     * Sends every instance attribute, with "override" replaced by the locally edited list so
     * unsaved edits are included, plus the requested year. The "days_override" values of the first
     * reply object are then stored keyed by their "day" field, which lookups treat as a day of
     * year.
     */
    public void processScheduleOverrides(int yearToLoad) throws Exception {
        GtValueList yearOverrides = null;
        GtObject query = new GtObject();
        GtObject res;

        for (Enumeration attributes = getResourceInstance().attributes();
             attributes.hasMoreElements();) {
            GtAttr attr = (GtAttr)attributes.nextElement();

            if (attr.getName().equals("override")) {
                attr = new GtAttr("override", 6);
                if (overrideList != null) {
                    attr.addValueList(overrideList);
                }
            }
            query.addAttr(attr);
        }
        query.addAttr(new GtAttr("year", new GtValue(yearToLoad)));

        GtObjectList queryList = getServiceProvider().sendMessage("networker/get_schedule_overrides", query, "networker/get_schedule_overrides");

        if (queryList != null && queryList.size() > 0) {
            res = queryList.objectAt(0);
            yearOverrides = res.getAttrList().getValueListForAttr("days_override");
        }
        // The table is cleared even when the reply is empty, so the days of a previous year never
        // remain.
        overrides.clear();
        if (yearOverrides != null)
            for (Enumeration values = yearOverrides.values(); values.hasMoreElements(); ) {
                GtValue value = (GtValue)values.nextElement();
                int day =
                    value.getAttrListValue().getSingleValueForAttr("day").getIntValue();
                overrides.put(new Integer(day), value);
            }
    }

    /**
     * Turns the day of month into a day of year, reads the "override" text of the server's entry
     * for that day and removes the first overrideList entry whose text after its first space
     * matches it. With clearOnlyIfDay set, only entries whose text contains '/' (the level
     * month/day/year form written by setOverrideLevel) are removed. Returns true only when an
     * entry was removed.
     */
    private boolean removeOverrideLevel(int day, boolean clearOnlyIfDay) {
        workDate.set(year, month, day);

        // Convert day of month to "day of year", for overrides lookup
        int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);

        GtValue value = overrides.get(new Integer(dayOfYear));

        if (value != null) {
            GtValue valueOverride =
                value.getAttrListValue().getSingleValueForAttr("override");

            String strOverride = valueOverride.getStringValue();

            if (clearOnlyIfDay) {
                if (strOverride.indexOf('/') < 0) {
                    return false;
                }
            }
            // Search the override list and remove it
            for (int i = 0; i < overrideList.size(); i++) {
                String date = overrideList.valueAt(i).getStringValue();

                // Format is: 'action date'
                date = date.substring(date.indexOf(' ') + 1);
                if (date.equals(strOverride)) {
                    overrideList.removeElementAt(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pushes the current calendar attribute into the editor panel, which is how each change
     * becomes visible.
     */
    private void resetCalendar() {
        getResourceEditorDialog().getPanel().setAttr("calendar", calendarAttribute);
    }

    /**
     * The order matters here: the dates come first, setupActions must fill actions before the day
     * notes are built, and overrides must be loaded before updateCalendarData marks the override
     * days.
     */
    private void resetInstance() throws Exception {
        // Initialize dates
        calendarDate = Calendar.getInstance(Locale.getDefault());
        // workDate is used as scratch space for day arithmetic, so it is a separate Calendar from
        // calendarDate.
        workDate = (Calendar)calendarDate.clone();
        year = calendarDate.get(Calendar.YEAR);
        month = calendarDate.get(Calendar.MONTH);

        // Look up current action field and period
        GtAttrList attrList = getResourceInstance().getAttrList();
        GtAttr attrPeriod = attrList.getAttr("period");
        // Defaults to "Week" when the period attribute is missing or has no values.
        period = "Week";
        if (attrPeriod != null) {
            GtValueList valueList = attrPeriod.getValueList();
            if (valueList != null && valueList.size() > 0) {
                period = valueList.valueAt(0).getStringValue();
            }
        }
        // Requires an "action" attribute on the instance.
        String actionString =
            attrList.getSingleValueForAttr("action").getStringValue().trim();

        // Initialize actions array
        setupActions(actionString);

        // Look up any overrides for this instance
        overrideList = attrList.getValueListForAttr("override");
        if (overrideList != null)
            overrideList = overrideList.makeCopy(null);

        processScheduleOverrides(year);

        // Build "calendar" based on actions array (and override list)
        GtAttrList dayAttrs;
        GtValueList valueList = new GtValueList();
        // Always 31 day entries, whatever the month's length; updateCalendarData overwrites only
        // the days of the month being shown.
        for (int i = 0; i < 31; i++) {
            dayAttrs = new GtAttrList();
            dayAttrs.addAttr(new GtAttr("note", new GtValue(actions[i])));
            dayAttrs.addAttr(new GtAttr("note_image", new GtValue(getLevelImageName(actions[i]))));
            valueList.addValue(new GtValue(dayAttrs));
        }
        calendarAttribute = new GtAttr("calendar");
        calendarAttribute.addValueList(valueList);

        updateCalendarData();

        // Add a copy of the calendar attribute to the instance
        getResourceInstance().addAttr(calendarAttribute.makeCopy());
    }

    /**
     * Splits on whitespace, which includes the newlines getActionString inserts, and repeats the
     * tokens in a cycle to fill all 31 slots. With 7 tokens, slot 7 takes token 0 again; with 2
     * tokens the slots alternate. The string must contain at least one token.
     */
    private void setupActions(String actionString) {
        Vector<String> tokens = new Vector<String>();
        StringTokenizer st = new StringTokenizer(actionString);

        while (st.hasMoreTokens()) {
            tokens.addElement(st.nextToken());
        }
        // This local array of tokens hides the static levels field inside this method.
        Object[] levels = tokens.toArray();

        int j = 0;

        for (int i = 0; i < 31; i++) {
            actions[i] = (String)levels[j++];
            if (j == levels.length) {
                j = 0;
            }
        }
    }

    /**
     * In weekly mode the change goes to a weekday slot, so every date in the month on that weekday
     * shows the new level.
     */
    private void setLevel(int day, String level) {
        if (period.equals("Week")) {
            actions[(day - 1 + firstDay) % 7] = level;
        } else {
            actions[day - 1] = level;
        }
    }

    /**
     * Builds "level month/day/year", adding 1 because Calendar months start at 0, and puts it at
     * the head of the list, creating the list the first time.
     */
    private void setOverrideLevel(int day, String level) {
        GtValue newOverride =
            new GtValue(level + " " + (month + 1) + "/" + day + "/" + year);

        if (overrideList == null) {
            overrideList = new GtValueList();
        }
        overrideList.insertElementAt(newOverride, 0);
    }

    /**
     * Reloads year and month from calendarDate, then steps workDate from the 1st until the month
     * changes. Each day gets its override level, marked with a leading "*", or otherwise its
     * scheduled level from getLevel. firstDay is Calendar's DAY_OF_WEEK minus 1, so a month
     * starting on Sunday gives 0.
     */
    private void updateCalendarData() {
        year = calendarDate.get(Calendar.YEAR);
        month = calendarDate.get(Calendar.MONTH);

        workDate.set(year, month, 1);

        firstDay = workDate.get(Calendar.DAY_OF_WEEK) - 1; // 0-based

        String level;
        GtValue value;
        GtAttrList attrList;
        int dayNumber = 1;
        boolean isOverride;
        while (workDate.get(Calendar.MONTH) == month) {
            // Convert to day of year for the overrides lookup
            int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);

            isOverride = true;

            level = getOverrideLevel(dayOfYear);
            if (level == null) {
                level = getLevel(dayNumber);
                isOverride = false;
            }
            attrList =
                calendarAttribute.getValueList().valueAt(dayNumber - 1).getAttrListValue();

            value = attrList.getSingleValueForAttr("note");
            value.setStringValue(isOverride ? "*" + level : level);

            value = attrList.getSingleValueForAttr("note_image");
            // The icon is chosen from the level itself, without the "*" marker.
            value.setStringValue(getLevelImageName(level));

            // Increment date by 1 day
            workDate.add(Calendar.DATE, 1);
            dayNumber++;
        }
    }

    public ConfigNWScheduleNode() {
        super();
    }

    public ConfigNWScheduleNode(String name, RootNavigationNode rootNode,
                                ServiceProvider serviceProvider) {
        // Registers a single table action, which allows drag inquiries.
        super(name, "NSR schedule",
              NetWorkerConstants.GTV_NSRTYPE_SCHEDULE_PL,
              "i_tree_schedule_16",
              rootNode,
              serviceProvider);

        gtActions = new BasicGtAction[1];

        gtActions[0] = new ScheduleTableGtAction();
    }

    /**
     * Removes any override for the selected day and, only when one was removed, fetches the
     * overrides again and redraws.
     */
    public class ClearOverrideAction extends BasicAction {
        public ClearOverrideAction() {
            super(NetWorkerConstants.GTV_CONFIG_CLEAR_OVERRIDE, null, null, null, new MenuLocation(10L, 30L));
        }

        public void performAction(ActionEvent e) {
            if (removeOverrideLevel(selectedDay, false)) {
                try {
                    processScheduleOverrides(year);
                } catch (Exception exception) {
                    GwtDialog.exceptionDialog(getServiceProvider(), exception);
                }

                updateCalendarData();
                resetCalendar();
                notifyDataChange();
            }
        }
    }

    /**
     * Replaces the selected day's date-form override with the chosen level, then fetches the
     * year's overrides again so the table matches the edited list. A failed fetch is reported, but
     * the menu update and redraw still run.
     */
    public class OverrideLevelAction extends GroupAction {
        public OverrideLevelAction() {
            super(levels, null, null, null, new MenuLocation(10L, 20L, new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_OVERRIDE_LEVEL, 0L, 0L)), null);
        }

        public void performAction(ActionEvent e) {
            String level = displayToLevel(e.getActionCommand());

            removeOverrideLevel(selectedDay, true);
            setOverrideLevel(selectedDay, level);

            try {
                processScheduleOverrides(year);
            } catch (Exception exception) {
                GwtDialog.exceptionDialog(getServiceProvider(), exception);
            }
            actionOverride.setSelected(levelToDisplay(level));

            updateCalendarData();
            resetCalendar();
            notifyDataChange();
        }
    }

    /**
     * Changes the scheduled level for the selected day, or for its weekday in weekly mode. The
     * override table is left unchanged, so no fetch is needed before the redraw.
     */
    public class SetLevelAction extends GroupAction {
        public SetLevelAction() {
            super(levels, null, null, null, new MenuLocation(10L, 10L, new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_SET_LEVEL, 0L, 0L)), null);
        }

        public void performAction(ActionEvent e) {
            String level = displayToLevel(e.getActionCommand());

            setLevel(selectedDay, level);
            actionSetLevel.setSelected(levelToDisplay(level));

            updateCalendarData();
            resetCalendar();
            notifyDataChange();
        }
    }

    public class ScheduleTableGtAction extends NavigationNode.DefaultTableGtAction {
        public ScheduleTableGtAction() {
            super(ConfigNWScheduleNode.this);
        }
        /**
         * Answers drag inquiries with true and passes every other command to the default table
         * handling.
         */
        public void gtActionPerformed(GtActionEvent e) {
            if (e.getCommand().equals("inquiry_allow_drag")) {
                e.respond(new Boolean(true));
            }
            else {
                super.gtActionPerformed(e);
            }
        }
    }

}
