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
import COM.ralvarex.networker.NetWorkerUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class ConfigNWScheduleNode extends NetWorkerResourceNode {

  public static final String GTV_ICON_FULL = "backup-full";
  public static final String GTV_ICON_INCR = "backup-incr";

  static String[] editorButtons = new String[3];
  static
  {
    editorButtons[0] = GwtDialog.OK_BUTTON;
    editorButtons[1] = GwtDialog.RESET_BUTTON;
    editorButtons[2] = GwtDialog.CANCEL_BUTTON;
  }

  private static String emptyString = new String();

  private BasicAction[] calendarActions;
  private GroupAction actionSetLevel;
  private GroupAction actionOverride;

  private Calendar calendarDate;

  private Calendar workDate;
  private String period;

  private int selectedDay;
  private int year;
  private int month;
  private int firstDay;

  /**
   * Always 31 slots. A weekly period uses only slots 0 to 6.
   */
  private String actions[] = new String[31];
  private GtValueList overrideList;

  private GtAttr calendarAttribute;

  private Map<Integer, GtValue> overrides = new HashMap<>();

  private CalendarGtAttrDisplay calendar = null;

  private String levels[] = null;

  /**
   * Seven tokens, one per weekday from Sunday.
   */
  private final String DEFAULT_WEEK_ACTION = "full incr incr incr incr incr incr";

  /**
   * Thirty-one tokens, one per day of the month.
   */
  private final String DEFAULT_MONTH_ACTION = "full incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr incr";
  /**
   * Default constructor.
   */
  public ConfigNWScheduleNode()
  {
    super();
  }


  /**
   * Constructor
   */
  public ConfigNWScheduleNode(String name, RootNavigationNode rootNode, ServiceProvider serviceProvider)
  {
    super(name, "NSR schedule", NetWorkerConstants.GTV_NSRTYPE_SCHEDULE_PL, "i_tree_schedule_16",
        rootNode, serviceProvider);

    gtActions = new BasicGtAction[1];
    gtActions[0] = new ScheduleTableGtAction();

    // The default level set matches the "backup" activity type in updateLevels.
    levels = new String[6];
    levels[0] = NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL;
    levels[1] = NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR;
    levels[2] = NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR;
    levels[3] = NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY;
    levels[4] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SYNTHFULL;
    levels[5] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP;


  }

  /**
   * Get if details pane drags allowed.
   *
   * @return true
   */
  public boolean allowsResourceDrag()
  {
    return true;
  }

  /**
   * Returns if the helper node supports multiple edit (ie drag toolbar icon to selected resources).
   *
   * @return false - Not supported
   */
  public boolean supportsMultiEdit() {
    return false;
  }

  /**
   * Get any actions that the details TableGtAction should enable.
   *
   * @return the set of actions to enable
   */
  public BasicAction[] detailsActionsToEnable()
  {
    BasicAction[] actions = new BasicAction[2];

    actions[0] = getRootNode().getDetailsActionForNode(getClass(), ShowAsCalendarAction.class);
    actions[1] = getNewResourceAction();

    return actions;
  }

  /**
   * Fix display names to actual names
   */
  private String displayToLevel(String displayName)
  {
    String level = displayName;

    if (level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL)) {
      level = "full";

    } else if (level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR)) {
      level = "incr";

    } else if (level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR)) {
      level = "1";

    } else if (level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY)) {
      level = "txnlog";

    } else if (level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_SYNTHFULL)) {
      level = "incr_synth_full";

    } else if (level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP)) {
      level = "skip";

    } else if (NetWorkerUtil.isNW1911(getServiceProvider()) && level.equals(NetWorkerConstants.GTV_DISPLAY_LEVEL_EXEC)) {
      level = "exec";
    }

    return level;
  }

  /**
   * return string representation of actions[]
   */
  private String getActionString()
  {
    StringBuilder buffer = new StringBuilder();
    // Any period other than "Week" (ignoring case) is written out as 31 days.
    int daysInPeriod = period.equalsIgnoreCase("Week") ? 7 : 31;

    for (int i = 0; i < daysInPeriod; i++) {
      buffer.append(actions[i]);
      buffer.append(' ');
      // A monthly string gets a line break after every seventh token (after days 7, 14, 21 and
      // 28).
      if ((daysInPeriod == 31) && (((i + 1) % 7) == 0)) {
        buffer.append("\n");
      }
    }

    // Removes the trailing space after the last token. The last day never gets a line break, since
    // 31 is not a multiple of 7.
    buffer.setLength(buffer.length() - 1);

    return buffer.toString();
  }

  /**
   * Returns the details action classes of the superclass plus ShowAsCalendarAction.
   */
  public Class [] getDetailsActionClasses()
  {
    Class tmp[] = super.getDetailsActionClasses();
    Class classes[] = new Class[tmp.length + 1];

    System.arraycopy(tmp, 0, classes, 0, tmp.length);
    classes[tmp.length] = ShowAsCalendarAction.class;

    return classes;
  }

  public static class ShowAsCalendarAction extends SelectedAction
  {
    public ShowAsCalendarAction()
    {
      super(NetWorkerConstants.GTV_CONFIG_SHOW_AS_CALENDAR, null,
          new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 20, 10),
          null, new MenuLocation(20, 10), true);

    }
  }

  /**
   * In case of resource drag and drop, returns the set of actions
   * that we support if we are the source.
   *
   * @return The set of action names to use for drag-n-drop
   */
  public String getResourceDragActions() {
    // for drag and drop, we default to copy.
    return "action_copy";
  }

  /**
   * Get the schedule level for a specific day
   */
  private String getLevel(int day)
  {
    if (period.equalsIgnoreCase("Week")) {
      // In a weekly schedule actions[0..6] are weekdays starting on Sunday, not days of the month.
      // firstDay is the weekday of the 1st (Sunday = 0), so if the 1st is a Wednesday (firstDay
      // 3), day 1 maps to index 3 and day 5 to (4 + 3) % 7 = 0, a Sunday.
      return actions[(day - 1 + firstDay) % 7];
    } else {
      return actions[day - 1];
    }
  }

  /**
   * Get image name for a specific level
   */
  public static String getLevelImageName(String level)
  {
    // The level must not be null. Unknown levels get the empty image name.
    String imageName;

    if (level.equals("full")) {
      imageName = GTV_ICON_FULL;

    } else if (level.equals("incr")) {
      imageName = GTV_ICON_INCR;

    } else if (level.equals("1")) {
      imageName = "backup-cumulative-incr";

    } else if (level.equals("txnlog")) {
      imageName = "backup-logs";

    } else if (level.equals("incr_synth_full")) {
      imageName = "backup-synfull";

    } else if (level.equals("skip")) {
      imageName = "backup-skip";
    } else if (level.equals("exec")) {
      imageName = "execute";
    } else {
      imageName = emptyString;
    }

    return imageName;
  }

  /**
   * Get the override schedule level for the given day of year
   */
  private String getOverrideLevel(int dayOfYear)
  {
    // Returns null when the day of year has no override.
    GtValue value = overrides.get(new Integer(dayOfYear));
    if (value != null) {
      return value.getAttrListValue().getSingleValueForAttr("action").getStringValue();
    } else {
      return null;
    }
  }

  /**
   * get the Button names for the editor. Calendar editor requires one custom button for reset
   */
  public String[] getResourceEditorButtons()
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
        getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    if (showAsCalendar) {

      // Returns the shared static array itself.
      return editorButtons;

    } else {

      return super.getResourceEditorButtons();
    }
  }

  /**
   * get the extra actions to setup for the calendar resource editor
   */
  public BasicAction[] getResourceEditorActions()
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
      getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    if (showAsCalendar) {
      // The actions are created lazily on first use. updateLevels may replace entries 0 and 1
      // later.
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

  /**
   * Returns the meta and instance for the details editor.
   * Either the "create_resource" instance+meta, or the "update_resource" or
   * "update_multiple_resource" combined instance+meta,
   *
   * @param command
   *     The command name the request was created for
   * @param initialInstance
   *     For create_resource, this is usually a single object. For update_resource
   *     or update_multiple_resource, it could be a list of objects representing the rows.
   *
   * @return The metadata object, with the instance filled in
   *
   * @exception Exception general Java exception
   */
  public GtObject getResourceEditorMetaAndInstance (String command, GtObjectList initialInstance)
      throws Exception
  {
    GtObject tableMeta = super.getResourceEditorMetaAndInstance(command, initialInstance);

    // special for showAsCalendar
    boolean showAsCalendar = ((SelectedAction) getRootNode().
        getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    if (!showAsCalendar) {
      return tableMeta;
    }

    GtObject meta = Util.getGuiMetaObject(ConfigNWScheduleNode.class, "/oily/nwadmin/meta",
        "schedule_calendar_dlg");

    // Get the display section of the calendar meta
    GtAttrList displayDesc = meta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue();

    // Get the display section of the table meta
    GtAttr objDisp = tableMeta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().getAttr("object_display");

    // The calendar dialog meta reuses the object display section of the table meta.
    displayDesc.addAttr(objDisp.makeCopy());


    // add read only flags for certain attributes
    if (!command.equals("create_resource")) {

      GtAttrList name = meta.getAttrList().getSingleValueForAttr("attr_desc")
          .getAttrListValue().getSingleValueForAttr("name").getAttrListValue();

      name.addAttr(new GtAttr("flags", new GtValue("ro")));

      if (NetWorkerUtil.isNW1911(getServiceProvider())) {
        GtAttrList activityType = meta.getAttrList().getSingleValueForAttr("attr_desc")
            .getAttrListValue().getSingleValueForAttr("activity type").getAttrListValue();
        activityType.addAttr(new GtAttr("flags", new GtValue("ro")));
      }
    }

    // Servers for which isNW1911 is false get the activity type attribute hidden.
    if (!NetWorkerUtil.isNW1911(getServiceProvider())) {
      GtAttrList activityType = meta.getAttrList().getSingleValueForAttr("attr_desc")
          .getAttrListValue().getSingleValueForAttr("activity type").getAttrListValue();
      activityType.addAttr(new GtAttr("flags", new GtValue("invisible")));
    }

    return meta;
  }

  /**
   * Called to customize the copy dialog.
   *
   * @param   instance to be modified for this specific action
   * @param   meta to be modified for this specific action
   * @param   initialValues initial values for the copy
   *
   * @exception Exception java exception
   */
  public void customizeForCopy (GtObject instance, GtObject meta, GtAttrList initialValues)
      throws Exception
  {
    // use the table meta of the create resource case instead of the calendar editor

    GtObjectList newInstance = new GtObjectList();
    // Copying always uses the create-resource table meta, because the calendar meta differs from
    // it. isCopyMetaCompliant returns false in calendar mode for the same reason.
    GtObject tableMeta = super.getResourceEditorMetaAndInstance("create_resource", newInstance);

    super.customizeForCopy(instance, tableMeta, initialValues);
  }

  /**
   * Tells whether the meta for this type of resource is copy meta compliant. The calendar
   * editor screen changes a meta attribute based on whether it's a calendar dialog or a
   * table dialog.
   *
   * @return  true means that the copy resource editor should expect the same meta as the one used
   *   and set defaults that match that meta accordingly.
   *   false means the copy resource editor will always pull the full meta before displaying the
   *   dialog itself
   */
  public boolean isCopyMetaCompliant ()
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
      getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    // In calendar mode the copy editor must fetch the full meta itself.
    return !showAsCalendar;
  }

  /**
   * Fix actual names to display names
   */
  private String levelToDisplay(String level)
  {
    String displayName = level;

    // A null level returns null, which getOverrideLevel callers use to mean "no override".
    if (level != null) {
      if (level.equals("full")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL;
      } else if (level.equals("incr")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR;
      } else if (level.equals("1")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR;
      } else if (level.equals("txnlog")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY;
      } else if (level.equals("incr_synth_full")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_SYNTHFULL;
      } else if (level.equals("skip")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP;
      } else if (NetWorkerUtil.isNW1911(getServiceProvider()) && level.equals("exec")) {
        displayName = NetWorkerConstants.GTV_DISPLAY_LEVEL_EXEC;
      }
    }

    return displayName;
  }

  /**
   * Performs the rap query for this node. When no query attributes are given, the level of
   * each override value is replaced by its lower-case display name.
   *
   * @return The list of objects found, or null if none
   *
   * @exception Exception general exception when a communication error occurs or if a serious
   * error occurs
   */
  public GtObjectList performRapQuery (String serverName, String programNumber,
                                       String programVersion, String rapType,
                                       GtAttrList inputAttrs, String message,
                                       GtAttrList meta) throws Exception
  {
    GtObjectList res = super.performRapQuery(serverName, programNumber, programVersion,
                                             rapType, inputAttrs, message, meta);
    if (res != null && inputAttrs == null) {
      for (int j = 0; j < res.size(); j++) {
        GtObject obj = res.objectAt(j);
        if (obj.getAttrList() != null) {
          GtAttr attr = obj.getAttrList().getAttr("override");
          if (attr != null && attr.getValueList() != null) {
            for (int k = 0; k < attr.getValueList().size(); k++) {
              GtValue val = attr.getValueList().valueAt(k);
              // Empty override values are left as they are.
              if (val != null && val.getStringValue().length() > 0) {
                String[] tokens = val.getStringValue().split(" ");
                // Only the first token of each override, the level, is changed, to its lower-case
                // display name. The date part is kept. This happens only for unfiltered queries
                // (inputAttrs null).
                tokens[0] = levelToDisplay(tokens[0]).toLowerCase();
                String displayLevel = String.join(" ", (CharSequence[])tokens);
                val.setStringValue(displayLevel);
              }
            }
          }
        }
      }
    }
    return res;
  }

  /**
   * Marks the calendar as modified in the resource editor dialog.
   */
  private void notifyDataChange()
  {
    getResourceEditorDialog().hasBeenModified(true, "calendar");
  }

  /**
   * Pops up a help dialog for the current selected Attr based on the current selected object.
   * <p>
   * If the user is in "calendar" mode, the calendar help page is shown.
   *
   * @param object The currently selected object.
   * @param attrName The currently selected attribute.
   *
   */
  protected void popupHelpDialog(Object object, Object attrName)
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
        getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    if (!showAsCalendar) {
      super.popupHelpDialog(object, attrName);
    } else {
      getServiceProvider().showHelpID("", "help_curr/index.html#GUID-237D2FA1-9882-4AC6-BFAB-B8C436219FF7.html");
    }
  }

  /**
   * Standard event handler callback for new event model.  For calendars ensure that
   * data passed back from server is refreshed and updated.
   */
  protected void processEvent(GtActionEvent e)
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
        getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    if (!showAsCalendar) {return;}

    if (e.getCommand().equals("info_signed_on") ||
        e.getCommand().equals("info_signed_off"))
    {
      if (e.getSource() instanceof CalendarGtAttrDisplay) {
        calendar = (CalendarGtAttrDisplay)e.getSource();
      }

    } else if (e.getSource() instanceof CalendarGtAttrDisplay) {

      if (e.getCommand().equals("dataChanged")) {

        calendarDate = (Calendar)e.getData();
        // Overrides are fetched per year, so they are queried again only when navigation moves to
        // another year. Month changes within a year reuse the map.
        try {
          // Re-fetch overrides only if a different year is displayed.

          int newYear = calendarDate.get(Calendar.YEAR);
          if (newYear != year) processScheduleOverrides(newYear);

        } catch (Exception exception) {
          // On failure the event is cancelled, but the calendar is still redrawn from whatever the
          // overrides map holds.
          e.cancelEvent();
          GwtDialog.exceptionDialog(getServiceProvider(), exception);
        }

        updateCalendarData();
        resetCalendar();

      } else if (e.getCommand().equals("selectionChanged")) {

        selectedDay = ((Integer)e.getData()).intValue();

        // A selected day of 0 means no day is selected. All calendar actions are disabled until a
        // real day is picked.
        for (int i = 0; i < calendarActions.length; i++) {
          calendarActions[i].setEnabled((selectedDay != 0));
        }

        if (selectedDay != 0) {
          workDate.set(year, month, selectedDay);
          String level = levelToDisplay(getLevel(selectedDay));
          actionSetLevel.setSelected(level);
          int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);
          level = levelToDisplay(getOverrideLevel(dayOfYear));

          // levelToDisplay passes null through, so with no override for the day the override menu
          // keeps its previous selection.
          if (level != null) {
            actionOverride.setSelected(level);
          }
        }
      }

    } else if (e.getSource() instanceof ComboBoxGtAttrDisplay) {

      if (!e.getCommand().equals("selectionChanged")) return;

      if (e.getName().equals("period")) {

        // update calendar frame
        period = e.getData().toString();
        updateCalendarData();
        resetCalendar();
      } else if (NetWorkerUtil.isNW1911(getServiceProvider()) &&
          e.getName().equals("activity type")) {
        try {
            // The period chosen in the panel is captured first, because resetInstance resets
            // period from the stored instance. It is restored right after.
            GtAttr pt = getResourceEditorDialog().getPanel().getAttr("period");
            String currentPeriod = pt.getValueList().get(0).getStringValue();
            resetInstance();
            period = currentPeriod;
            calendar.resetDefault();
            resetCalendar();
        } catch (Exception exception) {
          e.cancelEvent();
          GwtDialog.exceptionDialog(getServiceProvider(), exception);
        }
        // Runs after the reset, so the level menus reflect the newly chosen activity type.
        updateLevels((String)e.getData());
      }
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

  private void updateLevels(String actType) {

    if (!NetWorkerUtil.isNW1911(getServiceProvider())) return;

    if ("backup".equalsIgnoreCase(actType)) {
      levels = new String[6];
      levels[0] = NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL;
      levels[1] = NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR;
      levels[2] = NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR;
      levels[3] = NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY;
      levels[4] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SYNTHFULL;
      levels[5] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP;
    } else if ("vmware".equalsIgnoreCase(actType)) {
      levels = new String[4];
      levels[0] = NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL;
      levels[1] = NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR;
      levels[2] = NetWorkerConstants.GTV_DISPLAY_LEVEL_LOGS_ONLY;
      levels[3] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP;
    } else if ("server-backup".equalsIgnoreCase(actType)) {
      levels = new String[4];
      levels[0] = NetWorkerConstants.GTV_DISPLAY_LEVEL_FULL;
      levels[1] = NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR;
      levels[2] = NetWorkerConstants.GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR;
      levels[3] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP;
    } else if ("execute".equalsIgnoreCase(actType)) {
      levels = new String[2];
      levels[0] = NetWorkerConstants.GTV_DISPLAY_LEVEL_EXEC;
      levels[1] = NetWorkerConstants.GTV_DISPLAY_LEVEL_SKIP;
    }
    // A GroupAction is built from the levels array it is given. Changing the level set therefore
    // needs new actions swapped into calendarActions. Unknown activity types keep the previous
    // levels but still get new actions.
    actionSetLevel = new SetLevelAction();
    actionOverride = new OverrideLevelAction();
    if (calendarActions != null) {
      calendarActions[0] = actionSetLevel;
      calendarActions[1] = actionOverride;
    }
  }

  /**
   * Can be overriden by subclass to change the instance acquired to display in the
   * details panel.
   *
   * @exception Exception general java exception
   */
  protected void processInstance ()
      throws Exception
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
        getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();

    if (showAsCalendar){
      resetInstance();
    }
  }

  /**
   * Normalizes the edited resource before it is saved. In calendar mode the calendar
   * attribute is replaced by the action and override attributes.
   *
   * @param resource -The edited GO on input and resource on return
   * @param resMeta -The meta object used to drive the meta gui
   *
   * @exception Exception general java exception
   */
  public void processResult(GtObject resource, GtObject resMeta) throws Exception
  {
    boolean showAsCalendar = ((SelectedAction) getRootNode().
        getDetailsActionForNode(getClass(), ShowAsCalendarAction.class)).getSelected();


    if (showAsCalendar) {

      // The calendar attribute exists only for the editor and is not saved. It is replaced by the
      // action string built from actions[].
      GtAttr attr = resource.getAttrList().getAttr("calendar");

      if (attr != null) resource.getAttrList().removeElement(attr);

      resource.getAttrList().addAttr(new GtAttr("action", new GtValue(getActionString())));

      attr = new GtAttr("override");
      // An override attribute is added even when there are no overrides, but then it has no
      // values.
      if (overrideList != null && overrideList.size() > 0) {
        attr.addValueList(overrideList.makeCopy(attr));
      }

      resource.getAttrList().addAttr(attr);
    }

    super.processResult(resource, resMeta);
  }

  /**
   * Queries the server for the overrides in effect for the given year
   */
  public void processScheduleOverrides(int year) throws Exception
  {
    // This local variable shadows the field, which is read below as this.overrideList and is not
    // changed here.
    GtValueList overrideList = null;

    // build the query from the instance, with the edited override list

    GtObject query = new GtObject();
    Iterator<GtAttr> attributes = getResourceInstance().attrIterator();

    while (attributes.hasNext()) {

      GtAttr attr = attributes.next();

      // The instance's override attribute is replaced by the list edited in the dialog, so the
      // server computes days from unsaved edits.
      if (attr.getName().equals("override")) {
        attr = new GtAttr("override", GtValue.GT_STRING);

        if (this.overrideList != null) {
          attr.addValueList(this.overrideList);
        }
      }

      // An action attribute with no value is replaced by the 31-day default so the query always
      // carries a schedule.
      if (attr.getName().equals("action") && attr.getValueList() == null) {
        query.addAttr(new GtAttr("action",
            new GtValue(DEFAULT_MONTH_ACTION)));
      } else {
        query.addAttr(attr);
      }
    }

    query.addAttr(new GtAttr("year", new GtValue(year)));

    // send the request
    GtObjectList res = getServiceProvider().sendMessage("networker/get_schedule_overrides", query,
        "networker/get_schedule_overrides");

    if (res != null && res.size() > 0) {
      overrideList = res.objectAt(0).getAttrList().getValueListForAttr("days_override");
    }

    // Cleared even when the server returns nothing, so days from a previously queried year never
    // linger. The map is keyed by day of year (1 to 366).
    overrides.clear();

    if (overrideList != null) {
      Iterator<GtValue> values = overrideList.iterator();

      while (values.hasNext()) {
        GtValue value = values.next();
        int day = value.getAttrListValue().getSingleValueForAttr("day").getIntValue();
        overrides.put(new Integer(day), value);
      }
    }
  }

  /**
   * Removes one override in the overrideList
   */
  private boolean removeOverrideLevel(int day, boolean dayOnly)
  {
    workDate.set(year, month, day);
    int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);
    GtValue value = overrides.get(new Integer(dayOfYear));

    if (value != null) {
      GtValue valueOverride = value.getAttrListValue().getSingleValueForAttr("override");
      String strOverride = valueOverride.getStringValue();
      // With dayOnly set, an override whose text has no '/' (no explicit date) is left in place
      // and false is returned. Only ClearOverrideAction passes false and so can remove it.
      if (dayOnly && strOverride.indexOf('/') < 0) {
        return false;
      }
      for (int i = 0; i < overrideList.size(); i++) {
        String date = overrideList.valueAt(i).getStringValue();
        // Entries have the form "level date". Dropping the first token leaves the date part to
        // compare with the override the server matched to this day. Only the first matching entry
        // is removed.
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
   * Sets the calendar attribute on the editor panel
   */
  private void resetCalendar()
  {
    getResourceEditorDialog().getPanel().setAttr("calendar", calendarAttribute);
  }

  /**
   * Resets all actions and overrides
   */
  private void resetInstance() throws Exception
  {
    String actionString = null;
    String activityType = null;

    // Each reset starts the calendar at the current date in the default locale.
    calendarDate = Calendar.getInstance(Locale.getDefault());
    workDate = (Calendar)calendarDate.clone();

    year = calendarDate.get(Calendar.YEAR);
    month = calendarDate.get(Calendar.MONTH);

    GtAttrList instanceAttrs = getResourceInstance().getAttrList();

    // Get period

    GtAttr attrPeriod = instanceAttrs.getAttr("period");

    // Defaults to a weekly period when the instance has none.
    period = "Week";

    if (attrPeriod != null) {

      GtValueList periodValues = attrPeriod.getValueList();

      if (periodValues != null && periodValues.size() > 0) {
        period = periodValues.valueAt(0).getStringValue();
      }
    }

    if (NetWorkerUtil.isNW1911(getServiceProvider())) {
      GtAttr pt = instanceAttrs.getAttr("activity type");
      activityType = pt.getValueList().get(0).getStringValue();
      updateLevels(activityType);
    }

    // Get actions - they will be needed anyway

    if (instanceAttrs.getSingleValueForAttr("action") != null) {

      actionString = instanceAttrs.getSingleValueForAttr("action").getStringValue().trim();

    } else if (NetWorkerUtil.isNW1911(getServiceProvider())) {
      String curPeriod = null;
      if (getResourceEditorDialog() != null && getResourceEditorDialog().getPanel() != null &&
          getResourceEditorDialog().getPanel().getAttr("period") != null) {
        curPeriod = getResourceEditorDialog().getPanel().getAttr("period").
            getValueList().get(0).getStringValue();
      }
      if (curPeriod != null) {
        if ("Week".equals(curPeriod)) {
          actionString = DEFAULT_WEEK_ACTION;
        } else {
          actionString = DEFAULT_MONTH_ACTION;
        }
      } else {
        if (attrPeriod != null && attrPeriod.getValueList() != null &&
          "Week".equals(attrPeriod.getValueList().get(0).getStringValue())) {
          actionString = DEFAULT_WEEK_ACTION;
        } else {
          actionString = DEFAULT_MONTH_ACTION;
        }
      }
    }

    if (actionString != null) {
      // Must run before the day notes are built below, because they read actions[].
      setupActions(actionString);
    }

    // Get overrides

    overrideList = instanceAttrs.getValueListForAttr("override");

    if (overrideList != null) {

      overrideList = overrideList.makeCopy(null);
    }

    // Get overrides from daemon
    processScheduleOverrides(year);

    // Initialize the calendar data

    GtValueList dayNotes = new GtValueList();

    for (int i = 0; i < 31; i++) {

      GtAttrList day = new GtAttrList();
      day.addAttr(new GtAttr("note", new GtValue(levelToDisplay(actions[i]))));
      day.addAttr(new GtAttr("note_image", new GtValue(getLevelImageName(actions[i]))));

      dayNotes.addValue(new GtValue(day));
    }

    calendarAttribute = new GtAttr("calendar");
    calendarAttribute.addValueList(dayNotes);

    updateCalendarData();

    getResourceInstance().addAttr(calendarAttribute.makeCopy());

    // The period is written back as exactly "Week" or "Month". Elsewhere any value other than
    // "Week" (ignoring case) is treated as monthly.
    getResourceInstance().removeAttribute("period");

    if (period.equalsIgnoreCase("Week")) {

      getResourceInstance().addAttr(new GtAttr("period", new GtValue("Week")));
    } else{
      getResourceInstance().addAttr(new GtAttr("period", new GtValue("Month")));
    }

  }

  /**
   * Fills actions[] for 31 days from the action string, repeating its levels.
   */
  private void setupActions(String actionString)
  {
    List<String> tokens = new ArrayList<>();
    StringTokenizer tokenizer = new StringTokenizer(actionString);

    while (tokenizer.hasMoreTokens()) {
      tokens.add(tokenizer.nextToken());
    }

    Object[] levelNames = tokens.toArray();
    int tokenIndex = 0;

    String activityType = null;
    if (getResourceEditorDialog() != null && getResourceEditorDialog().getPanel() != null &&
        getResourceEditorDialog().getPanel().getAttr("activity type") != null) {
      activityType = getResourceEditorDialog().getPanel().getAttr("activity type").
          getValueList().get(0).getStringValue();
    }

    for (int i = 0; i < 31; i++) {
      // For an execute activity on servers where isNW1911 is true, every slot becomes "exec",
      // whatever the action string says.
      if (NetWorkerUtil.isNW1911(getServiceProvider()) &&
          activityType != null && activityType.equals("execute")) {
        actions[i] = "exec";
      } else {
        // Tokens repeat cyclically until all 31 slots are filled. For example, "full incr" gives
        // full, incr, full, incr and so on. A 7-token weekly string fills all 31 slots too, but
        // getLevel only reads slots 0 to 6 for a weekly period.
        actions[i] = (String)levelNames[tokenIndex++];
      }

      if (tokenIndex == levelNames.length) {
        tokenIndex = 0;
      }
    }
  }

  /**
   * Sets a schedule level to be effective on a given day
   */
  private void setLevel(int day, String level)
  {
    if (period.equalsIgnoreCase("Week")) {
      // Must use the same day-to-index mapping as getLevel, or a level set on one weekday would
      // show on another.
      actions[(day - 1 + firstDay) % 7] = level;
    } else {
      actions[day - 1] = level;
    }
  }

  /**
   * Adds an override level
   */
  private void setOverrideLevel(int day, String level)
  {
    // Calendar.MONTH is 0-based, hence month + 1. Overriding 5 March 2024 to full gives "full
    // 3/5/2024", the format removeOverrideLevel matches on.
    GtValue newOverride = new GtValue(level + " " + (month + 1) + "/" + day + "/" + year);

    if (overrideList == null) {
      overrideList = new GtValueList();
    }

    // The newest override goes to the front of the list.
    overrideList.insertElementAt(newOverride, 0);
  }

  /**
   * Updates calendar data
   */
  private void updateCalendarData()
  {
    year = calendarDate.get(Calendar.YEAR);
    month = calendarDate.get(Calendar.MONTH);

    // Populate
    workDate.set(year, month, 1);
    // Must be computed before the loop, because getLevel reads firstDay. Calendar.DAY_OF_WEEK runs
    // 1 (Sunday) to 7, so subtracting 1 gives a 0-based index with Sunday as 0.
    firstDay = workDate.get(Calendar.DAY_OF_WEEK) - 1;

    int nDay = 1;

    // Walks workDate day by day and stops once add() rolls it into the next month, so nDay runs
    // from 1 to the month's length (28 to 31). That is never more than the 31 day entries built in
    // resetInstance.
    while (workDate.get(Calendar.MONTH) == month) {
      int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);
      boolean isOverride = true;

      // Find level
      String level = getOverrideLevel(dayOfYear);

      // A dated override wins over the regular level for that day. Only overridden days get the
      // "*" prefix in the note.
      if (level == null) {
        level = getLevel(nDay);
        isOverride = false;
      }

      GtAttrList dayAttrs = calendarAttribute.getValueList().valueAt(nDay - 1).getAttrListValue();
      GtValue value = dayAttrs.getSingleValueForAttr("note");

      // Expands single-letter levels (f, i, s) to a name before the display and image lookups,
      // ignoring case. Any other value passes through unchanged.
      switch (level.toLowerCase()) {
      case "f" :
        level = "Full";
        break;
      case "i" :
        level = "Incr";
        break;
      case "s" :
        level = "Skip";
        break;
      default :
        break;
      }
      value.setStringValue((isOverride ? "*" + levelToDisplay(level) : levelToDisplay(level)));

      value = dayAttrs.getSingleValueForAttr("note_image");
      value.setStringValue(getLevelImageName(level.toLowerCase()));
      workDate.add(Calendar.DAY_OF_MONTH, 1);
      nDay++;
    }
  }

  public class SetLevelAction
    extends GroupAction
  {
    public SetLevelAction()
    {
      super(levels, null, null, null,
          new MenuLocation(10, 10, new NamedMenuLocation(
            NetWorkerConstants.GTV_CONFIG_SET_LEVEL, 0, 0)), null);
    }

    public void performAction(ActionEvent e)
    {
      String level = displayToLevel(e.getActionCommand());

      setLevel(selectedDay, level);

      workDate.set(year, month, selectedDay);
      int dayOfYear = workDate.get(Calendar.DAY_OF_YEAR);

      // Remove previous override
      removeOverrideLevel(selectedDay, true);
      // Drops the day from the map at once, without querying the server again, so the new regular
      // level shows right away.
      overrides.remove(Integer.valueOf(dayOfYear));

      actionSetLevel.setSelected(levelToDisplay(level));

      updateCalendarData();
      resetCalendar();
      notifyDataChange();
    }
  }

  public class OverrideLevelAction
    extends GroupAction
  {
    public OverrideLevelAction()
    {
      super(levels, null, null, null,
          new MenuLocation(10, 20,
            new NamedMenuLocation(NetWorkerConstants.GTV_CONFIG_OVERRIDE_LEVEL, 0, 0)), null);
    }

    public void performAction(ActionEvent e)
    {
      String level = displayToLevel(e.getActionCommand());

      // Remove previous override if any
      removeOverrideLevel(selectedDay, true);

      // Add new one
      setOverrideLevel(selectedDay, level);

      try {
        // Queries the server again so the overrides map includes the entry just added. Without
        // this, updateCalendarData would not show it.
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

  public class ClearOverrideAction
    extends BasicAction
  {
    public ClearOverrideAction()
    {
      super(NetWorkerConstants.GTV_CONFIG_CLEAR_OVERRIDE, null, null, null,
          new MenuLocation(10, 30));
    }

    public void performAction(ActionEvent e)
    {
      // Redraws only when an entry was actually removed.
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

  public class ScheduleTableGtAction
      extends NavigationNode.DefaultTableGtAction
  {

    public ScheduleTableGtAction()
    {
      super(ConfigNWScheduleNode.this);
    }

    public void gtActionPerformed(GtActionEvent e)
    {
      String cmd = e.getCommand();

      if (cmd.equals("inquiry_allow_drag"))
      {
        // Resource rows of this node can always be dragged.
        e.respond(new Boolean(true));

      } else {
        super.gtActionPerformed(e);
      }
    }
  }
}
