/*
 * Shows a list of per-day cloud bandwidth limits as read-only text and lets them be edited in a
 * dialog table. Each stored value has the form day;start;end;bandwidth. reset formats each value
 * into one display line. The browse button opens the dialog through actionPerformed, where
 * getInstanceData (after checkAndConvertFormat) turns the strings into table rows, each tagged
 * with a hidden id. The inner callback keeps the selected row and the four sel_ edit fields in
 * step, using two shared flags to suppress echoed events. On OK it checks every row's times and
 * writes the rows back as strings.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.Format;
import COM.ralvarex.util.I18N;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Keeps the text area read-only and routes all editing through the browse dialog. As a KeyListener
 * on that text area, it answers key presses with a message instead of taking input.
 */
public class CloudBandwidthEditableListGtAttrDisplay extends BrowseEditableListGtAttrDisplay implements KeyListener {

  /**
   * Next hidden row id to hand out. It restarts at 0 each time the dialog opens, then advances in
   * getInstanceData for loaded rows and in getEmptyPolicy for added ones, so ids stay unique
   * within one dialog session.
   */
  private int currentID;
  /**
   * True while a table selection is being copied into the edit fields, so the field-change events
   * that copying raises are not written back into the table.
   */
  private boolean selectingInTable;
  /**
   * True while updateTable writes field values into the table, so the selectionChanged event
   * raised by its reselect is ignored.
   */
  private boolean updatingField;

  /**
   * Key column added to every table row. Rows can hold identical day, time and bandwidth, so
   * selection, update and delete match rows by this id instead.
   */
  private static final String HIDDEN_ID = "hidden_id";

  public CloudBandwidthEditableListGtAttrDisplay() {
    // Without this flag, actionPerformed shows browseNotSupportedMsg instead of opening the
    // dialog.
    isBrowseSupported = true;
  }

  @Override
  public void buildValue(GtAttrList typeInfoList) throws IllegalStateException {
    super.buildValue(typeInfoList);
    textArea.setColumns(27);

    // Values change only through the dialog; the white background keeps the non-editable area
    // looking like an ordinary field.
    textArea.setEditable(false);
    textArea.setBackground(Color.WHITE);
    // Adding key listener to text area which means on press of any key pop up dialog
    // should come
    textArea.addKeyListener(this);
  }

  @Override
  public void setReadOnly() {
    super.setReadOnly();
    // Applied again after super.setReadOnly so the text area stays non-editable whatever the
    // superclass sets.
    textArea.setEditable(false);
  }

  @Override
  public void reset() {
    // Clearing first means a non-string or absent attribute leaves the area empty rather than
    // showing stale text.
    textArea.setText(null);

    GtValueList values = null;
    GtAttr attr = getAttr();
    if (attr != null && attr.getType() == GtValue.GT_STRING)
      values = attr.getValueList();

    if (attr != null && values != null) {
      StringBuilder buffer = new StringBuilder();
      for (int i = 0; i < values.size(); i++) {
        buffer.append(formatValue(values.valueAt(i).toString()));
        buffer.append("\n");
      }
      textArea.setText(buffer.toString());
    }
    // Scrolls back to the first entry after the text is replaced.
    textArea.setCaretPosition(0);
  }

  /**
   * Formats a cloud schedule entry for display, using the locale's 12 or 24 hour time style.
   * <p>
   * 
   * @param value
   *          the string representing an entry in a cloud schedule.
   *          <p>
   * @return the formatted entry
   */
  private String formatValue(String value) {
    StringBuilder sb = new StringBuilder(40);
    try {
      // Expects the stored form day;start;end;bandwidth with times as HH:mm. Tokens past the
      // fourth are dropped, because the switch has no case for them.
      StringTokenizer st = new StringTokenizer(value, ";");
      SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
      String pattern = format.toPattern();
      // The locale's default time pattern decides the style. A pattern with an am/pm marker (a)
      // means 12-hour output; otherwise the stored 24-hour token is shown as it is.
      boolean militaryTime = pattern.contains("a") ? false : true;

      int i = 0;
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        switch (i) {
          case 0:
            sb.append(token).append(" ");
            break;
          case 1:
            if (militaryTime)
              sb.append(token).append("-");
            else {
              // Reparses the stored 24-hour token and reformats it with the am/pm marker; e.g.
              // 15:00 becomes 3:00 PM in an English locale, so an entry reads Sunday 3:00 PM-4:30
              // PM 100 Mbps.
              format = new SimpleDateFormat("HH:mm", Locale.getDefault());
              Date date = format.parse(token);
              format = new SimpleDateFormat("h:mm a", Locale.getDefault());
              String newToken = format.format(date);
              sb.append(newToken).append("-");
            }
            break;
          case 2:
            if (militaryTime)
              sb.append(token).append(" ");
            else {
              format = new SimpleDateFormat("HH:mm", Locale.getDefault());
              Date date = format.parse(token);
              format = new SimpleDateFormat("h:mm a", Locale.getDefault());
              String newToken = format.format(date);
              sb.append(newToken).append(" ");
            }
            break;
          case 3:
            // The bandwidth number gets a Mbps unit, e.g. 100 becomes "100 Mbps".
            sb.append(token).append(" ").append("Mbps");
            break;
        }
        i++;
      }

    } catch (Exception e) {
      // A token that fails to parse is logged, and the text built up to that point is returned, so
      // one bad entry does not stop the area from filling.
      Debug.println(e);
    }

    return sb.toString();
  }


  /**
   * Returns the whole attribute; selectedOnly has no effect here.
   */
  public GtAttr getValue(boolean selectedOnly) {

    return getAttr();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Row ids restart at 0 and both echo-suppressing flags are cleared for each new dialog
    // session.
    currentID = 0;
    selectingInTable = false;
    updatingField = false;

    GtObject instance = null;
    try {
      // A value in an unknown layout is reported in an error dialog. The dialog still opens, but
      // without loaded rows and with read-only edit fields.
      instance = getInstanceData();
    } catch (Exception ex) {
      GwtDialog.exceptionDialog(provider, ex);
      instance = null;
    }

    // Only the browse button's command opens the dialog; other action commands do nothing.
    if (e.getActionCommand() != null && e.getActionCommand().equals(buttonText)) {
      if (!isBrowseSupported) {
        GwtDialog.messageDialog(provider, browseNotSupportedMsg);
        return;
      }
      dialog = new GwtDialog(provider, I18N.JI18N(72455, "Set Bandwidth"), true, null,
          GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons,
          null, GwtDialog.OK_BUTTON, this.getBrowseCallback(),
          getDialogMeta(), instance, null, null, false, null, null);

      dialog.setSize(new Dimension(400, 450));
      processGtActionEvent(this, e.getActionCommand(), null);

      // When rows were loaded, the first row is selected by its hidden id, so the dialog opens
      // with that row highlighted.
      if (dialog.getPanel().getAttr("bandwidth_policy") != null) {
        GtAttrList al = dialog.getPanel().getAttr("bandwidth_policy").getValueList()
            .getFirstValue().getAttrListValue();
        GtAttr key = al.getAttr("hidden_id");
        dialog.getPanel().setSelection("bandwidth_policy", key);
      }

      // With nothing loaded there is no row to edit, so the four edit fields start read-only until
      // a row is selected.
      if (instance == null)
        togglePolicySelected(false);

      dialog.show();


    }

  }

  /**
   * Turns the stored strings into the dialog's data object: a bandwidth_policy table with one
   * attribute-list row per entry, plus sel_ fields preloaded from the first row. Returns null when
   * the attribute is missing or every row is blank. Throws when a row does not split into exactly
   * four semicolon fields or a number cannot be parsed.
   */
  private GtObject getInstanceData() throws Exception {


    GtObject instance = null;
    String delimiter = ";";
    GtAttr attr = getValue(false);

    // Entries in the displayed 12-hour text form are first converted back to the semicolon form.
    attr = checkAndConvertFormat(attr);

    if (attr != null && attr.getValueList() != null) {

      for (GtValue row : attr.getValueList()) {

        String valstr = row.getStringValue();
        String tempArray[] = valstr.split(delimiter);
        // Blank rows split into a single empty string and are skipped rather than rejected.
        if (tempArray == null || (tempArray.length == 1 && tempArray[0].length() == 0))
          continue;

        if (tempArray.length != 4) {
          throw new Exception(
              I18N.JI18N(72456, "The attribute value is not in proper format"));
        } else {
          GtAttrList tempAttrList = new GtAttrList();

          // first element of array is day

          if (tempArray[0] != null)
            tempAttrList.addAttr(new GtAttr("day", new GtValue(tempArray[0])));
          else
            throw new Exception(
                I18N.JI18N(72456, "The attribute value is not in proper format"));

          // check for HH:MM format for second element of array
          if (tempArray[1].length() == 5 && tempArray[1].charAt(2) == ':'
              && Integer.parseInt(tempArray[1].substring(0, 1)) >= 0
              && Integer.parseInt(tempArray[1].substring(0, 1)) <= 24
              && Integer.parseInt(tempArray[1].substring(3, 4)) >= 0
              && Integer.parseInt(tempArray[1].substring(3, 4)) <= 59) {

            // Only a five-character value with a colon at the third position gets this far.
            // Format.timeStringToTime then turns it into the time value the table column holds.
            GtValue val = new GtValue();
            val.setTimeValue(Format.timeStringToTime(tempArray[1]));
            tempAttrList.addAttr(new GtAttr("start_time", val));

          } else
            throw new Exception(
                I18N.JI18N(72456, "The attribute value is not in proper format"));

          // check for HH:MM format for third element of array
          if (tempArray[2].length() == 5 && tempArray[2].charAt(2) == ':'
              && Integer.parseInt(tempArray[2].substring(0, 1)) >= 0
              && Integer.parseInt(tempArray[2].substring(0, 1)) <= 24
              && Integer.parseInt(tempArray[2].substring(3, 4)) >= 0
              && Integer.parseInt(tempArray[2].substring(3, 4)) <= 59) {

            GtValue val = new GtValue();
            val.setTimeValue(Format.timeStringToTime(tempArray[2]));
            tempAttrList.addAttr(new GtAttr("end_time", val));

          } else
            throw new Exception(
                I18N.JI18N(72456, "The attribute value is not in proper format"));

          GtValue val = new GtValue();
          // A non-numeric bandwidth throws NumberFormatException, which actionPerformed shows in
          // an error dialog.
          val.setIntValue(Integer.parseInt(tempArray[3]));
          tempAttrList.addAttr(new GtAttr("bandwidth", val));

          // Post-increment numbers the loaded rows 0, 1, 2 and so on; getEmptyPolicy continues
          // from the next number.
          tempAttrList.addAttr(new GtAttr(HIDDEN_ID, new GtValue(currentID++)));

          // The first valid row creates the object and also seeds the sel_ edit fields; later rows
          // are only appended to the table.
          if (instance == null) {
            instance = new GtObject();

            instance.addAttr(new GtAttr("bandwidth_policy", new GtValue(tempAttrList)));

            instance.addAttr(new GtAttr("sel_day", new GtValue(tempArray[0])));

            val = new GtValue();
            val.setTimeValue(Format.timeStringToTime(tempArray[1]));
            instance.addAttr(new GtAttr("sel_start_time", val));

            val = new GtValue();
            val.setTimeValue(Format.timeStringToTime(tempArray[2]));
            instance.addAttr(new GtAttr("sel_end_time", val));

            val = new GtValue();
            val.setIntValue(Integer.parseInt(tempArray[3]));
            instance.addAttr(new GtAttr("sel_bandwidth", val));
          } else {
            instance.getAttrList().getAttr("bandwidth_policy").addValue(new GtValue(tempAttrList));

          }


        }
      }

      return instance;
    }

    return null;

  }

  /**
   * Rows are read in order, and attr is returned unchanged as soon as a row splits into four
   * semicolon fields. Otherwise each row is read as displayed text split on whitespace: "Sunday
   * 6:00 am-3:00 pm 100 Mbps" gives the six tokens Sunday, 6:00, am-3:00, pm, 100 and Mbps, and is
   * rebuilt as "Sunday;06:00;15:00;100". Rows that give any other token count are left out of the
   * result.
   */
  private GtAttr checkAndConvertFormat(GtAttr attr) {

    if (attr != null && attr.getValueList() != null) {


      GtValueList valList = new GtValueList();
      GtAttr tempAttr = new GtAttr(attr.getName(), attr.getType());
      for (GtValue row : attr.getValueList()) {

        String valstr = row.getStringValue();
        String tempArray[] = valstr.split(";");

        if (tempArray.length == 4) {
          return attr;

        } else {
          tempArray = valstr.split("\\s+");

          if (tempArray.length == 6) {
            GtValue val = new GtValue();
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append(tempArray[0]).append(";");

            String tempStartTime = "", tempEndTime = "";
            // hours may be shown with a single digit (e.g. 6:00 am-3:00 pm); pad them to two digits
            if (tempArray[1].length() == 4)
              tempStartTime = "0";

            tempStartTime += tempArray[1];

            // The end time sits after the hyphen in the third token, and its am/pm marker is the
            // fourth token.
            if (tempArray[2].split("-")[1].length() == 4)
              tempEndTime = "0";

            tempEndTime += tempArray[2].split("-")[1];

            // The start time's marker is the text before that hyphen.
            boolean isPM = (tempArray[2].split("-")[0]).equalsIgnoreCase("pm");


            if (isPM) {

              // PM hours become hour mod 12 plus 12, so 3:00 pm gives 15:00 and 12:30 pm stays
              // 12:30. For AM, a leading 12 becomes 00, so 12:15 am gives 00:15.
              timeBuilder.append(Integer.parseInt(tempStartTime.substring(0, 2)) % 12 + 12).append(":")
                  .append(tempStartTime.substring(3));
            } else
              timeBuilder.append(tempStartTime.startsWith("12") ? "00" + tempStartTime.substring(2)
                  : tempStartTime);

            timeBuilder.append(";");


            isPM = (tempArray[3]).equalsIgnoreCase("pm");

            if (isPM)
              timeBuilder.append(Integer.parseInt(tempEndTime.substring(0, 2)) % 12 + 12).append(":")
                  .append(tempEndTime.substring(3));
            else
              timeBuilder.append(tempEndTime.startsWith("12") ? "00" + tempEndTime.substring(2)
                  : tempEndTime);

            // The fifth token is the bandwidth number; the trailing unit token is dropped.
            timeBuilder.append(";").append(tempArray[4]);


            val.setStringValue(timeBuilder.toString());
            valList.add(val);
          }
        }
      }
      tempAttr.addValueList(valList);
      return tempAttr;
    }

    return attr;
  }

  /**
   * Returns null; the dialog's data comes from getInstanceData in actionPerformed instead.
   */
  protected GtObject getDialogInstance() {

    return null;
  }

  /**
   * Loads the dialog layout named cloud_bandwidth_dialog from the GUI metadata path given here.
   */
  protected GtObject getDialogMeta() {
    GtObject meta =
        Util.getGuiMetaObject(CloudBandwidthEditableListGtAttrDisplay.class, "/oily/nwadmin/meta",
            "cloud_bandwidth_dialog");

    return meta;
  }

  /**
   * Builds the default row added by the new command: Sunday, 10:00 to 11:00, bandwidth 100. It
   * takes the next unused hidden id, so it can be selected at once.
   */
  private GtAttrList getEmptyPolicy() {
    GtAttrList tempAttrList = new GtAttrList();

    tempAttrList.addAttr(new GtAttr("day", new GtValue("Sunday")));


    GtValue val = new GtValue();
    val.setTimeValue(Format.timeStringToTime("10:00"));
    tempAttrList.addAttr(new GtAttr("start_time", val));

    val = new GtValue();
    val.setTimeValue(Format.timeStringToTime("11:00"));
    tempAttrList.addAttr(new GtAttr("end_time", val));

    val = new GtValue();
    val.setIntValue(100);
    tempAttrList.addAttr(new GtAttr("bandwidth", val));

    tempAttrList.addAttr(new GtAttr(HIDDEN_ID, new GtValue(currentID++)));
    return tempAttrList;
  }

  /**
   * Copies one column of the selected row into its edit field, or puts an empty attribute of the
   * given type there when the row lacks that column. With no selection, the day and bandwidth
   * fields are emptied while the two time fields keep their last values.
   */
  private void fillInEntry(GtAttrList al, String attrName, String propertyName, int type) {
    GtValue val = null;
    if (al != null)
      val = al.getSingleValueForAttr(attrName);
    else if (propertyName.equals("sel_start_time") || propertyName.equals("sel_end_time"))
      return;

    GtAttr attr;

    if (val == null)
      attr = new GtAttr(propertyName, type);
    else
      attr = new GtAttr(propertyName, val);

    dialog.getPanel().setAttr(propertyName, attr);
  }


  /**
   * Writes one edit field back into the matching column of the row. The column is cleared and then
   * given the field's first value, so an empty field leaves the column empty. A field missing from
   * the panel leaves the row untouched.
   */
  private void updateRowData(GtAttrList al, String propertyName, String attrName) {
    GtAttr attr = dialog.getPanel().getAttr(propertyName);

    if (attr == null)
      return;

    GtAttr column = al.getAttr(attrName);

    if (column != null && column.getValueList() != null)
      column.getValueList().clear();

    if (column != null && attr.getValueList() != null && attr.getValueList().size() > 0)
      column.addValue(attr.getValueList().valueAt(0));
  }

  /**
   * Pushes the four edit fields into the selected row, found by its hidden id among the table
   * values. The table attribute is then set again and the same row reselected by key, so the
   * selection stays on the row just edited. Does nothing when there is no dialog, no selection or
   * no matching row.
   */
  private void updateTable() {
    if (dialog == null || dialog.getPanel() == null)
      return;

    GtAttr attr = dialog.getPanel().getAttr("bandwidth_policy");
    GtAttr selection = dialog.getPanel().getSelection("bandwidth_policy");

    if (selection == null || selection.getValueList() == null
        || selection.getValueList().size() == 0)
      return;

    int id = selection.getValueList().valueAt(0).getAttrListValue()
        .getSingleValueForAttr(HIDDEN_ID).getIntValue();

    GtValueList vl = attr.getValueList();

    GtAttrList currentRow = null;

    for (int i = 0; i < vl.size(); i++) {
      GtAttrList al = vl.valueAt(i).getAttrListValue();
      if (al.getSingleValueForAttr(HIDDEN_ID).getIntValue() == id) {
        currentRow = al;
        break;
      }
    }

    if (currentRow == null)
      return;

    updateRowData(currentRow, "sel_day", "day");
    updateRowData(currentRow, "sel_start_time", "start_time");
    updateRowData(currentRow, "sel_end_time", "end_time");
    updateRowData(currentRow, "sel_bandwidth", "bandwidth");

    GtAttr key = currentRow.getAttr(HIDDEN_ID);

    dialog.getPanel().setAttr("bandwidth_policy", attr);
    dialog.getPanel().setSelection("bandwidth_policy", key);

  }

  /**
   * Marks the four edit fields read-only by giving them a flags value of ro. When enabled, it
   * passes an empty flags list instead. One attribute list is shared by all four metadata updates.
   */
  private void togglePolicySelected(boolean enabled) {
    GtAttr flags = new GtAttr("flags");
    if (!enabled) {
      flags.addValue(new GtValue("ro"));
    }

    GtAttrList al = new GtAttrList();
    al.addAttr(flags);

    GtAttr attr = new GtAttr("sel_day", new GtValue(al));
    dialog.getPanel().updateMeta(attr);

    attr = new GtAttr("sel_start_time", new GtValue(al));
    dialog.getPanel().updateMeta(attr);

    attr = new GtAttr("sel_end_time", new GtValue(al));
    dialog.getPanel().updateMeta(attr);

    attr = new GtAttr("sel_bandwidth", new GtValue(al));
    dialog.getPanel().updateMeta(attr);

  }

  protected void updateDialogMeta(GtAttrList typeInfoList) {

  }

  /**
   * Handles the dialog's events. It keeps the selected table row and the edit fields in step, adds
   * and deletes rows, and on OK checks every row's times before writing the table back to the
   * display as strings.
   */
  class CloudBrowseEditableListCallback extends BrowseEditableListCallback {

    public CloudBrowseEditableListCallback(BrowseEditableListGtAttrDisplay attrDisplay) {
      super(attrDisplay);
      this.attrDisplay = attrDisplay;

    }


    protected String getAllSelected() {

      return "All";

    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {

      if (e.getName().equals("bandwidth_policy") && e.getCommand().equals("selectionChanged")) {
        // ignore the event if this flag is true because it is the updateTable method calling
        // selection changed.
        if (updatingField)
          return;

        // Set before the fields are filled, so the dataChanged and field events they raise return
        // early instead of writing back into the table.
        selectingInTable = true;
        GtAttr selection = dialog.getPanel().getSelection("bandwidth_policy");

        GtAttrList al = (selection != null && selection.getValueList().size() > 0)
            ? selection.getValueList().valueAt(0).getAttrListValue() : null;

        // Edit fields are writable only while a row is selected.
        togglePolicySelected(al != null);

        fillInEntry(al, "day", "sel_day", 6);
        fillInEntry(al, "start_time", "sel_start_time", 10);
        fillInEntry(al, "end_time", "sel_end_time", 10);
        fillInEntry(al, "bandwidth", "sel_bandwidth", 1);

        selectingInTable = false;

      }


      // The new row is appended after the existing ones and selected at once.
      if (e.getName().equals("new")) {
        GtAttrList al = getEmptyPolicy();
        GtAttr key = al.getAttr(HIDDEN_ID);
        GtAttr attr = dialog.getPanel().getAttr("bandwidth_policy");

        if (attr == null)
          attr = new GtAttr("bandwidth_policy", GtValue.GT_ATTRLIST);

        attr.addValue(new GtValue(al));

        dialog.getPanel().setAttr("bandwidth_policy", attr);
        dialog.getPanel().setSelection("bandwidth_policy", key);

      } else if (e.getName().equals("sel_bandwidth") || e.getName().equals("sel_day")
          || e.getCommand().equals("dataChanged")) {
        // Changes caused by filling the fields from a selection are ignored, so only user edits
        // reach updateTable.
        if (selectingInTable)
          return;

        updatingField = true;
        updateTable();
        updatingField = false;
      } else if (e.getName().equals("delete")) {
        GtAttr attr = dialog.getPanel().getAttr("bandwidth_policy");
        GtAttr selection = dialog.getPanel().getSelection("bandwidth_policy");

        if (selection == null || selection.getValueList() == null
            || selection.getValueList().size() == 0)
          return;

        int i;
        GtAttr key = null;
        // Finds the selected row by hidden id. After removing it, the code picks the row that
        // moved into its index, or else the one before it. For example, deleting the last of three
        // rows selects the new last row, and deleting the only row clears the selection.
        for (i = 0; i < attr.getValueList().size(); i++) {
          GtValue val = attr.getValueList().valueAt(i);

          if (!(val.getAttrListValue().getSingleValueForAttr(HIDDEN_ID)
              .equals(selection.getValueList().valueAt(0).getAttrListValue()
                  .getSingleValueForAttr(HIDDEN_ID))))
            continue;

          attr.getValueList().remove(i);

          int index = -1;

          if (i < attr.getValueList().size())
            index = i;
          else if (i > 0)
            index = i - 1;

          if (index >= 0)
            key = attr.getValueList().valueAt(index).getAttrListValue().getAttr(HIDDEN_ID);

          break;
        }

        dialog.getPanel().setAttr("bandwidth_policy", attr);

        if (key != null) {
          dialog.getPanel().setSelection("bandwidth_policy", key);
        } else
          dialog.getPanel().clearSelection();
      } else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {

        GtAttr attr = getPanel().getAttr("bandwidth_policy");
        if (attr != null && attr.getValueList() != null) {
          for (int i = 0; i < attr.getValueList().size(); i++) {
            // Equal start and end times, or a missing time, are rejected too. The OK is cancelled
            // and the offending row is selected so it can be corrected.
            GtValue startVal = attr.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("start_time");
            GtValue endVal = attr.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("end_time");
            if (startVal == null || endVal == null || startVal.getTimeValue() >= endVal.getTimeValue()) {
              GwtDialog.exceptionDialog(provider, new Exception(
                  I18N.JI18N(72457, "End time must be greater than Start time")));
              e.cancelEvent();

              GtAttr key =
                  attr.getValueList().valueAt(i).getAttrListValue().getAttr(HIDDEN_ID);
              dialog.getPanel().setSelection("bandwidth_policy", key);

              return;
            }
          }
        }
        // getAttr here is the callback's own method. It converts every table row back to the
        // day;start;end;bandwidth string form, and hidden ids are not stored.
        attrDisplay.setValue(getAttr());
      }

    }

    /**
     * Builds a string attribute named after the display, with one value per table row in table
     * order. A missing or empty table gives an attribute with no values.
     */
    protected GtAttr getAttr() {
      GtAttr ret = new GtAttr(attrDisplay.getName(), GtValue.GT_STRING);
      GtAttr attr = getPanel().getAttr("bandwidth_policy");
      if (attr != null && attr.getValueList() != null) {
        for (int i = 0; i < attr.getValueList().size(); i++) {
          String value = getValueAsString(attr.getValueList().valueAt(i));
          ret.addValue(new GtValue(value));
        }
      }

      return ret;

    }

    /**
     * Gives the same row strings as getAttr, each followed by a newline, as one block of text.
     */
    protected String getValue() {
      GtAttr attr = getPanel().getAttr("bandwidth_policy");
      StringBuilder attrVal = new StringBuilder();
      if (attr != null && attr.getValueList() != null) {

        for (int i = 0; i < attr.getValueList().size(); i++) {
          String value = getValueAsString(attr.getValueList().valueAt(i));
          attrVal.append(value);
          attrVal.append("\n");
        }
      }
      return attrVal.toString();

    }

    /**
     * Day and bandwidth are appended as their GtValue text, and both times go through
     * Format.formatAs24HourTime. The shared buffer is emptied between the two times.
     */
    protected String getValueAsString(GtValue val) {
      StringBuilder attrVal = new StringBuilder("");
      attrVal.append(val.getAttrListValue().getSingleValueForAttr("day"));
      attrVal.append(";");

      GtValue tmpVal = val.getAttrListValue().getSingleValueForAttr("start_time");

      StringBuilder buffer = new StringBuilder();
      Format.formatAs24HourTime(tmpVal, buffer);
      attrVal.append(buffer.toString());
      attrVal.append(";");

      tmpVal = val.getAttrListValue().getSingleValueForAttr("end_time");
      buffer.delete(0, buffer.length());
      Format.formatAs24HourTime(tmpVal, buffer);
      attrVal.append(buffer.toString());
      attrVal.append(";");

      attrVal.append(val.getAttrListValue().getSingleValueForAttr("bandwidth"));

      return attrVal.toString();
    }



  }

  /**
   * Required by KeyListener; only key presses are acted on.
   */
  @Override
  public void keyReleased(KeyEvent e) {

  }

  /**
   * Any key press in the read-only text area brings up a hint to use the edit icon instead.
   */
  @Override
  public void keyPressed(KeyEvent e) {

    GwtDialog.messageDialog(provider,
        I18N.JI18N(73474, "Please use the edit icon to modify the values"));

  }

  @Override
  public void keyTyped(KeyEvent e) {

  }

  /**
   * Supplies the callback that actionPerformed passes to the dialog, so dialog events reach
   * CloudBrowseEditableListCallback.
   */
  protected BrowseCallback getBrowseCallback() {
    return new CloudBrowseEditableListCallback(this);
  }

}
