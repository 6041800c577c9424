/*
 * Shows a list attribute of bandwidth schedule rows, each stored as a "day;start;end;bandwidth"
 * string, as read-only lines in a text area, and edits them through a modal dialog built from GUI
 * meta. Opening the dialog parses the stored strings into table rows of the "bandwidth_policy"
 * attribute, each tagged with a hidden integer id from currentID so that a selection can be
 * matched back to its row. The nested callback keeps the table and the four sel_* edit fields in
 * step: a selection copies a row into the fields, and a field change writes the fields back into
 * the selected row, with the selectingInTable and updatingField flags stopping each direction from
 * triggering the other. On OK the rows are checked for start before end, turned back into strings
 * and handed to the display with setValue.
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
import COM.ralvarex.gwt.gtpanel.IntervalFormatter;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class CloudBandwidthEditableListGtAttrDisplay extends BrowseEditableListGtAttrDisplay implements KeyListener
{
  
    /**
     * Source of the HIDDEN_ID values, reset to 0 each time the dialog is opened and incremented
     * for every row built by getInstanceData or getEmptyPolicy, so ids are unique within one
     * dialog session.
     */
    private int currentID;
    /**
     * True only while the selection handler copies a row into the sel_* fields; the field-change
     * branch checks it so those programmatic sets do not write back into the table.
     */
    private boolean selectingInTable;
    /**
     * True only while updateTable rewrites the table from the fields; the selectionChanged branch
     * checks it so resetting the table and its selection does not copy the row back into the
     * fields.
     */
    private boolean updatingField;
    
    /**
     * Attribute name of the per-row integer key used to find, select and delete table rows without
     * relying on row positions.
     */
    private static final String HIDDEN_ID = "hidden_id";

    /**
     * Constructor 
     */
    public CloudBandwidthEditableListGtAttrDisplay()
    {
        super();
  
        // Enables the browse path in actionPerformed; when false, pressing the button only shows
        // browseNotSupportedMsg.
        isBrowseSupported = true;

    }

    /**
     * Build the input form.
     * @param typeInfoList The GtAttrList information of type.
     */
    public void buildValue(
        GtAttrList  typeInfoList)
        throws IllegalStateException
    {
        super.buildValue(typeInfoList);
        
        // The text area is only a viewer: editing happens in the dialog, and the key listener
        // added below answers any key press with a hint to use the edit icon.
        textArea.setColumns(27);
        textArea.setEditable(false);
        // Keeps the usual white background even though the area is not editable.
        textArea.setBackground(Color.WHITE);
        textArea.addKeyListener(this);
    }
        
    /**
     * Set the widget to read-only.
     */
    public void setReadOnly()
    {
        super.setReadOnly();
        textArea.setEditable(false);
    }

    /**
     * Update the textArea according to the info from the GtAttr object.
     */
    public void reset()
    {
        // Cleared first so that a missing attribute, or one of another type, leaves the area empty
        // rather than showing the old text.
        textArea.setText(null);
        
        GtAttr attr = getAttr();
        GtValueList values = null;
        // Only an attribute of type 6 is shown; that is the same type the callback's getAttr
        // builds when it writes the edited rows back.
        if (attr != null && attr.getType() == 6) {
            values = attr.getValueList();
        }

        if (attr != null && values != null)
        {       
            StringBuffer buffer = new StringBuffer();
            
            for (int i=0; i < values.size(); i++)
            {
                // Each stored row becomes one display line, for example "Monday;13:30;14:00;100"
                // shows as "Monday 13:30-14:00 100 Mbps" in a 24-hour locale.
                buffer.append( formatValue( values.valueAt(i).toString() ) );
                buffer.append("\n");
            }
            
            textArea.setText(buffer.toString());
        }
        
        // Moves the caret to the start so the first rows are visible after the text is replaced.
        textArea.setCaretPosition(0);
    }

    /**
     * Turns one stored "day;HH:mm;HH:mm;bandwidth" string into a display line, converting both
     * times to the 12-hour form when the default locale uses one. Tokens after the fourth are
     * ignored, and StringTokenizer skips empty fields, so a row with an empty field has its later
     * fields shifted left. Any parse failure is logged and the text built so far is returned.
     */
    private String formatValue( String value ) {
      
      StringBuffer  sb = new StringBuffer(40);
      try {
          StringTokenizer st = new StringTokenizer( value, ";" );

          SimpleDateFormat format = (SimpleDateFormat)SimpleDateFormat.getTimeInstance();
          // The default locale's time pattern decides the display style: a pattern with an am/pm
          // marker "a" means 12-hour times.
          String           pattern = format.toPattern();
          boolean          militaryTime = pattern.contains( "a" ) ? false : true;
      
          String newToken = null;
          for (int i=0; st.hasMoreTokens(); i++) {
              String token = st.nextToken();

              if      ( i == 0 ) sb.append( token ).append( " " );
              else if ( i == 1 ) {
                  if ( !militaryTime ) {
                    // Parses the stored 24-hour token and reformats it, for example "13:30"
                    // becomes "1:30 PM" in an English locale.
                    format = new SimpleDateFormat( "HH:mm" );
                    Date date = format.parse( token );
                    format = new SimpleDateFormat( "h:mm a" );
                    newToken = format.format( date );
                    sb.append( newToken ).append( "-" );
                  }
                  else {
                    sb.append( token ).append( "-" );
                  }
              }
              else if ( i == 2 ) {
                  if ( !militaryTime ) {
                    format = new SimpleDateFormat( "HH:mm" );
                    Date date = format.parse( token );
                    format = new SimpleDateFormat( "h:mm a" );
                    newToken = format.format( date );
                    sb.append( newToken ).append( " " );
                  }
                  else {
                    sb.append( token ).append( " " );
                  }
              }
              else if ( i == 3 ) sb.append( token ).append( " " ).append( "Mbps" );
          }
      } catch ( Exception e ) {
        Debug.println( e );
      }

      return sb.toString();
    }
    
    /**
     * Get the associated value used in attribute panel mode.
     * @param  selectedOnly Whether to return only selected values.
     * @return The associated value.
     */
    public GtAttr getValue(
        boolean  selectedOnly)
    {
        // selectedOnly is ignored; the whole attribute is always returned.
        return getAttr();
    }

    public void actionPerformed( ActionEvent e ) {

      // Each opening of the dialog starts with fresh ids and both guard flags cleared, so a flag
      // left set by an earlier session cannot block events.
      currentID = 0;
      selectingInTable = false;
      updatingField = false;
      GtObject instance = null;
      try {
          // A malformed stored value is reported in an exception dialog, but instance stays null
          // and the dialog still opens with an empty table.
          instance = getInstanceData();
      } catch (Exception ex) {
          GwtDialog.exceptionDialog( provider, ex );
      }
      
      // Only the browse button's command opens the dialog; other action events are ignored.
      if ( e.getActionCommand() != null &&
           e.getActionCommand().equals( buttonText ) ) {     
        
        if ( !isBrowseSupported )  {
          GwtDialog.messageDialog( provider, browseNotSupportedMsg );
          return;
        }
        
        dialog = new GwtDialog( provider,
                                I18N.JI18N( 72455, "Set Bandwidth" ),
                                true,
                                null,
                                GwtDialog.okcanButtons,
                                GwtDialog.okcanCloseButtons,
                                null,
                                GwtDialog.OK_BUTTON,
                                getBrowseCallback(),
                                getDialogMeta(),
                                instance,
                                null,
                                null,
                                false,
                                null,
                                null );
  
        // Fixed dialog size in pixels.
        dialog.setSize( new Dimension( 400, 450 ) );
  
        processGtActionEvent( this, e.getActionCommand(), null );
        
        // Selects the first table row by its HIDDEN_ID key, matching the sel_* values
        // getInstanceData seeded from that same first row.
        if ( dialog.getPanel().getAttr( "bandwidth_policy" ) != null ) {
            GtAttrList al = dialog.getPanel().getAttr( "bandwidth_policy" ).getValueList().getFirstValue().getAttrListValue();
            GtAttr key = al.getAttr( HIDDEN_ID );
            dialog.getPanel().setSelection( "bandwidth_policy", key );
        }
        
        // With no rows there is nothing to edit, so the four sel_* fields are made read-only until
        // a row is added and selected.
        if ( instance == null ) {
          togglePolicySelected( false );
        }
        
        dialog.show();


      }
    }

    /**
     * Builds the dialog instance from the attribute's "day;start;end;bandwidth" values.
     */
    private GtObject getInstanceData() throws Exception
    {

        // Converts every stored row string into a table row and returns the dialog instance, or
        // null when the attribute has no values or only blank rows. The first valid row also seeds
        // the sel_* fields; later rows are added as further values of "bandwidth_policy". Any row
        // that is not four fields or has a badly formed time throws, and so does a non-numeric
        // hour, minute or bandwidth through Integer.parseInt.
        GtObject instance = null;
        
        String[] tempArray = null;

        GtAttrList tempAttrList = null;

        String delimiter = ";";
 
        String valstr = textArea.getText();

        GtAttr attr = getValue(false);    

        if (attr == null || attr.getValueList() == null)
        {
            return instance;
        } 
        else 
        {

            for (GtValue row : attr.getValueList()) {
                // The rows come from the attribute's values, not from the text area, whose display
                // lines use a different format.
                valstr = row.getStringValue();

                tempArray = valstr.split( delimiter );

                // A blank row splits into a single empty string and is skipped rather than
                // rejected.
                if (tempArray == null || (tempArray.length == 1 && tempArray[0].length() == 0))
                    continue;

                if (tempArray.length != 4)
                {
                  throw new Exception (I18N.JI18N(72456, "The attribute value is not in proper format" ) ); 
                }

                tempAttrList = new GtAttrList();

                if (tempArray[0] == null)
                {
                  throw new Exception(I18N.JI18N(72456, "The attribute value is not in proper format"));
                } 
                else 
                {
                    tempAttrList.addAttr( new GtAttr( "day", new GtValue( tempArray[0] ) ) );
                }

                // Each time must be exactly five characters with a colon in the middle, an hour
                // from 0 to 24 and a minute from 0 to 59; "08:00" passes, while "8:00" or "08:60"
                // throws.
                if (!(tempArray[1].length() == 5 && tempArray[1].charAt(2) == ':'
                        && Integer.parseInt(tempArray[1].substring(0, 2)) >= 0
                        && Integer.parseInt(tempArray[1].substring(0, 2)) <= 24
                        && Integer.parseInt(tempArray[1].substring(3, 5)) >= 0 && Integer
                            .parseInt(tempArray[1].substring(3, 5)) <= 59))
                {
                  throw new Exception(I18N.JI18N(72456, "The attribute value is not in proper format"));
                } 
                else 
                {
                  GtValue val = new GtValue();
                  val.setTimeValue(IntervalFormatter.timeStringToTime(tempArray[1]));
                  tempAttrList.addAttr(new GtAttr("start_time", val));
                }

                if (!(tempArray[2].length() == 5 && tempArray[2].charAt(2) == ':'
                        && Integer.parseInt(tempArray[2].substring(0, 2)) >= 0
                        && Integer.parseInt(tempArray[2].substring(0, 2)) <= 24
                        && Integer.parseInt(tempArray[2].substring(3, 5)) >= 0 && Integer
                            .parseInt(tempArray[2].substring(3, 5)) <= 59))
                {
                  throw new Exception(I18N.JI18N(72456, "The attribute value is not in proper format"));
                } 
                else 
                {
                    GtValue val = new GtValue();
                    val.setTimeValue(IntervalFormatter.timeStringToTime(tempArray[2]));
                    tempAttrList.addAttr(new GtAttr("end_time", val));
                }

                GtValue val = new GtValue();
                // The bandwidth must be a plain integer, for example "50" in
                // "Tuesday;08:00;17:30;50".
                val.setIntValue(Integer.parseInt(tempArray[3]));
                tempAttrList.addAttr(new GtAttr("bandwidth", val));
                // Each row gets the next id, so three stored rows become ids 0, 1 and 2 when
                // currentID starts at 0.
                tempAttrList.addAttr( new GtAttr( HIDDEN_ID, new GtValue( currentID++ ) ) );
  
                if (instance == null ){
                    instance = new GtObject();
                    
                    instance.addAttr(new GtAttr("bandwidth_policy", new GtValue(tempAttrList)));
                    // Only the first row fills the edit fields, so the dialog opens showing the
                    // row that actionPerformed then selects.
                    instance.addAttr(new GtAttr("sel_day", new GtValue(tempArray[0]) ));
                    
                    val = new GtValue();
                    val.setTimeValue(IntervalFormatter.timeStringToTime(tempArray[1]));
                    instance.addAttr(new GtAttr("sel_start_time", val));
                    
                    val = new GtValue();
                    val.setTimeValue(IntervalFormatter.timeStringToTime(tempArray[2]));
                    instance.addAttr(new GtAttr("sel_end_time", val));
                    
                    val = new GtValue();
                    val.setIntValue(Integer.parseInt(tempArray[3]));
                    instance.addAttr(new GtAttr("sel_bandwidth", val));
                    
                } else {
                    instance.getAttrList().getAttr("bandwidth_policy").addValue( new GtValue(tempAttrList) );
                }
            }
            
            return instance;

        }

    }


    /**
     * Invoked when action event occurs to construct and show dialog
     * @return GtObject instance to be used to construct the dialog panel.
     */
    protected GtObject getDialogInstance()
    {
        return null;
    }

    /**
     * Invoked when action event occurs to construct and show dialog
     * @return GtObject dialog meta object used to construct the dialog panel
     */
    protected GtObject getDialogMeta()
    {

        // The dialog layout is loaded as GUI meta named "cloud_bandwidth_dialog" from the given
        // meta path, relative to this class.
        GtObject meta = Util.getGuiMetaObject(CloudBandwidthEditableListGtAttrDisplay.class,
                "/oily/nwadmin/meta", "cloud_bandwidth_dialog");
        return meta;
    }

    /**
     * Builds the default row added by the "new" command, Sunday 10:00 to 11:00 at 100, with a
     * fresh id so it can be selected right away.
     */
    private GtAttrList getEmptyPolicy() {
      GtAttrList tempAttrList = new GtAttrList();
      tempAttrList.addAttr(new GtAttr("day", 
          new GtValue("Sunday")));

      GtValue val = new GtValue();
      val.setTimeValue(IntervalFormatter.timeStringToTime("10:00"));
      tempAttrList.addAttr(new GtAttr("start_time", val));

      val = new GtValue();
      val.setTimeValue(IntervalFormatter.timeStringToTime("11:00"));
      tempAttrList.addAttr(new GtAttr("end_time", val));

      val = new GtValue();
      val.setIntValue(100);
      tempAttrList.addAttr(new GtAttr("bandwidth", val));

      tempAttrList.addAttr( new GtAttr( HIDDEN_ID, new GtValue( currentID++ ) ) );

      return tempAttrList;
    }
    
    /**
     * Copies one column of the selected row into a dialog field, or resets the field to an empty
     * attribute of the given type when there is no value. With no selection the two time fields
     * are left as they are, while the day and bandwidth fields are emptied.
     */
    private void fillInEntry( GtAttrList al, String attrName, String propertyName, int type ) {
        GtValue val = null;
        if ( al != null ) {
            val = al.getSingleValueForAttr( attrName );
        } else if ( propertyName.equals( "sel_start_time" )
                || propertyName.equals( "sel_end_time" ) ) {
            return;
        }

        GtAttr attr = null;
        if ( val == null ) {
            attr = new GtAttr( propertyName, type );
        } else {
            attr = new GtAttr( propertyName, val );
        }
        dialog.getPanel().setAttr( propertyName, attr );
    }

    /**
     * Writes the first value of a dialog field into the matching column of a row, replacing what
     * was there. A missing field leaves the row unchanged, and an empty field leaves the column
     * cleared.
     */
    private void updateRowData( GtAttrList al, String propertyName, String attrName ){
        GtAttr attr = dialog.getPanel().getAttr( propertyName );
        if ( attr == null ) {
            return;
        }

        GtAttr column = al.getAttr( attrName );

        if ( column != null && column.getValueList() != null ) {
            column.getValueList().clear();
        }

        if ( attr.getValueList() != null && attr.getValueList().size() > 0 ){
            column.addValue( attr.getValueList().valueAt( 0 ) );
        }
    }

    /**
     * Finds the selected row by its HIDDEN_ID rather than its position, copies all four sel_*
     * fields into it, then resets the table and reselects the same key so the edit is shown and
     * the selection is kept. It does nothing without an open dialog, a selection or a matching
     * row.
     */
    private void updateTable() {
        if ( dialog == null || dialog.getPanel() == null )  return;
        GtAttr attr = dialog.getPanel().getAttr( "bandwidth_policy" );
        GtAttr selection = dialog.getPanel().getSelection( "bandwidth_policy" );
        if ( selection == null || selection.getValueList() == null || selection.getValueList().size() == 0 ) return;

        int id = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr( HIDDEN_ID ).getIntValue();
        GtValueList vl = attr.getValueList();

        GtAttrList currentRow = null;
        for ( int i = 0; i < vl.size(); i++ ) {
            GtAttrList al = vl.valueAt(i).getAttrListValue();
            if ( al.getSingleValueForAttr( HIDDEN_ID ).getIntValue() == id ) {
                currentRow = al;
                break;
            }
        }
        if ( currentRow == null ) return;

        updateRowData( currentRow, "sel_day", "day" );
        updateRowData( currentRow, "sel_start_time", "start_time" );
        updateRowData( currentRow, "sel_end_time", "end_time" );
        updateRowData( currentRow, "sel_bandwidth", "bandwidth" );
        GtAttr key = currentRow.getAttr( HIDDEN_ID );

        // Setting the attribute again is what refreshes the table; the callback sets updatingField
        // around this call so the selection events it may raise are ignored.
        dialog.getPanel().setAttr( "bandwidth_policy", attr );
        dialog.getPanel().setSelection( "bandwidth_policy", key );
    }

    /**
     * Marks the four edit fields read-only when enabled is false, through a "flags" meta value of
     * "ro", and clears the flags when it is true. All four fields share the same flag list.
     */
    private void togglePolicySelected( boolean enabled ) {
        GtAttr flags = new GtAttr( "flags" );
        if ( !enabled ) flags.addValue( new GtValue( "ro" ) );
        GtAttrList al = new GtAttrList();
        al.addAttr( flags );

        GtAttr attr = new GtAttr( "sel_day", new GtValue( al ) );
        dialog.getPanel().updateMeta( attr );
        attr = new GtAttr( "sel_start_time", new GtValue( al ) );
        dialog.getPanel().updateMeta( attr );
        attr = new GtAttr( "sel_end_time", new GtValue( al ) );
        dialog.getPanel().updateMeta( attr );
        attr = new GtAttr( "sel_bandwidth", new GtValue( al ) );
        dialog.getPanel().updateMeta( attr );
    }
  
    /**
     * Update the dialog meta if needed.
     * @param typeInfoList Type specific info list
     */
    protected void updateDialogMeta(GtAttrList typeInfoList)
    {
    }

    public void keyReleased(KeyEvent e) {
        //not used
    }

    /**
     * Any key pressed in the read-only text area shows a hint to edit through the dialog.
     */
    public void keyPressed(KeyEvent e) {
        GwtDialog.messageDialog(provider, I18N.JI18N( 73474, "Please use the edit icon to modify the values" ) );
    }

    public void keyTyped(KeyEvent e) {
        //not used
    }

    protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback()
    {
        // A new callback is made on each call, and it reads this display's dialog and guard flags.
        return new CloudBrowseEditableListCallback( this );
    }

    class CloudBrowseEditableListCallback
    extends BrowseEditableListGtAttrDisplay.BrowseEditableListCallback
    {
        /**
         * Constructor
         * @param attrDisplay The object that provides this browse
         */
        public CloudBrowseEditableListCallback( BrowseEditableListGtAttrDisplay attrDisplay )
        {
            super(attrDisplay);

            this.attrDisplay = attrDisplay;
        }
        
        protected String getAllSelected() {
          return "All";
        }

        /**
         * Process the action event occurred.
         * @param  e The event to handle.
         */
        public void gtActionPerformed(GtActionEvent e)
        {
            // A new table selection fills the edit fields from the chosen row, or empties them and
            // makes them read-only when nothing is selected.
            if ( e.getName().equals( "bandwidth_policy" ) && e.getCommand().equals( "selectionChanged" ) ) {
                // Ignored while updateTable rewrites the table, so reselecting the edited row does
                // not copy its old values back into the fields.
                if ( updatingField ) return;
                selectingInTable = true;
                GtAttr selection = dialog.getPanel().getSelection( "bandwidth_policy" );
                GtAttrList al = selection != null && selection.getValueList().size() > 0 ? selection.getValueList().valueAt( 0 ).getAttrListValue() : null;
                
                togglePolicySelected( al != null );
                
                fillInEntry( al, "day", "sel_day", 6 );
                fillInEntry( al, "start_time", "sel_start_time", 10 );
                fillInEntry( al, "end_time", "sel_end_time", 10 );
                fillInEntry( al, "bandwidth", "sel_bandwidth", 1 );
                
                selectingInTable = false;
            }
            // Adds a default row, creating the table attribute if there is none, and selects it;
            // that selection fills the fields through the branch above.
            if ( e.getName().equals( "new" ) ) {
              GtAttrList al = getEmptyPolicy();
              GtAttr key = al.getAttr( HIDDEN_ID );
              GtAttr attr = dialog.getPanel().getAttr( "bandwidth_policy" );
              if ( attr == null ) attr = new GtAttr( "bandwidth_policy", 9 );

              attr.addValue( new GtValue( al ) );
              
              dialog.getPanel().setAttr( "bandwidth_policy", attr );
              dialog.getPanel().setSelection( "bandwidth_policy", key );
            } else if ( e.getName().equals( "sel_bandwidth" ) ||
                        e.getName().equals( "sel_day" )||
                        e.getCommand().equals("dataChanged")) {
                if ( selectingInTable ) return;
                updatingField = true;
                updateTable();
                updatingField = false;
            } else if ( e.getName().equals("delete") ) {
                
                GtAttr attr = dialog.getPanel().getAttr( "bandwidth_policy" );
                // Nothing is deleted without a selection.
                GtAttr selection = dialog.getPanel().getSelection( "bandwidth_policy" );
                if ( selection == null || selection.getValueList() == null || selection.getValueList().size() == 0 ) return;
                
                GtAttr key = null;
                for ( int i = 0; i < attr.getValueList().size(); i++ ) {
                  GtValue val =  attr.getValueList().valueAt( i );
                  if ( !val.getAttrListValue().getSingleValueForAttr( HIDDEN_ID ).equals(
                      selection.getValueList().valueAt( 0 ).getAttrListValue().getSingleValueForAttr( HIDDEN_ID ) ) ) continue;
                  
                  // With rows A, B and C, deleting B at index 1 leaves two rows and selects C at
                  // index 1; deleting C at index 2 selects B at index 1; deleting the only row
                  // leaves index -1 and clears the selection.
                  attr.getValueList().remove( i );
                  // select the next row, or the previous one if the last row was removed
                  int index = -1;
                  if ( i < attr.getValueList().size() ) index = i;
                  else if ( i > 0 ) index = i - 1;
                  if ( index >= 0 ) {
                      key = attr.getValueList().valueAt( index ).getAttrListValue().getAttr( HIDDEN_ID );
                  }    
                  break;
                }
                // The table is reset even when no row matched, in which case key stays null and
                // the selection is cleared.
                dialog.getPanel().setAttr( "bandwidth_policy", attr );
                if ( key != null ) {
                  dialog.getPanel().setSelection( "bandwidth_policy", key );
                }
                else {
                    dialog.getPanel().clearSelection();
                }
            }
            else if ( e.getCommand().equals( GwtDialog.OK_BUTTON ) ) {
                // Each row must have both times with the start strictly before the end; a row from
                // 10:00 to 09:00 fails this check.
                GtAttr attr = getPanel().getAttr( "bandwidth_policy" );
                if ( attr != null && attr.getValueList() != null ) {
                    GtAttr key = null;
                    for ( int i = 0; i < attr.getValueList().size(); i++ ) {
                      // Equal start and end times, or a missing time, are rejected too. The first bad
                      // row cancels OK, which keeps the dialog open, and is selected so the user can fix it.
                      GtValue startVal = attr.getValueList().valueAt( i ).getAttrListValue().getSingleValueForAttr( "start_time" );
                      GtValue endVal = attr.getValueList().valueAt( i ).getAttrListValue().getSingleValueForAttr( "end_time" );
                      if ( startVal == null || endVal == null
                              || startVal.getTimeValue() >= endVal.getTimeValue() ) {
                            GwtDialog.exceptionDialog( provider,
                                                       new Exception(I18N.JI18N( 72457, "End time must be greater than Start time" ) ) );
                            e.cancelEvent();
                            key = attr.getValueList().valueAt( i ).getAttrListValue().getAttr( HIDDEN_ID );
                            dialog.getPanel().setSelection( "bandwidth_policy", key );    
                            return;
                        }
                        
                    }
                }
               
                // Only when every row passes are the rows turned into strings and stored in the
                // display, which the OK action then closes.
                attrDisplay.setValue( getAttr() );
                return;
            }
        }

        /**
         * Gets the GtAttr value for this display
         * @return The GtAttr representing the gtAction
         */
        protected GtAttr getAttr()
        {
            // Rebuilds the attribute from the table: one string per row in table order, with the
            // same type 6 that reset accepts. An empty or missing table gives an attribute with no
            // values.
            GtAttr ret = new GtAttr(attrDisplay.getName(), 6);
            GtAttr attr = getPanel().getAttr( "bandwidth_policy" );
            
            if (attr != null && attr.getValueList() != null)
            {
                for (int i = 0; i < attr.getValueList().size(); i++)
                {
                    String value = getValueAsString( attr.getValueList().valueAt( i ) );
                    ret.addValue(new GtValue(value));
                }
            }

            return ret;
        }

        /**
         * Get the policy controls string value
         * @return string representing the value of the policy controls
         */
        protected String getValue()
        {
            // Joins the row strings with a newline after each row, so two rows give "row1\nrow2\n"
            // and no rows give an empty string.
            GtAttr attr = getPanel().getAttr( "bandwidth_policy" );
            String attrVal = new String();
            if (attr != null && attr.getValueList() != null)
            {
                for (int i = 0; i < attr.getValueList().size(); i++)
                {
                    String value = getValueAsString( attr.getValueList().valueAt( i ) );
                    attrVal += value;
                    attrVal += "\n";
                }
            }
            return attrVal;
        }

        /**
         * Builds the "day;start;end;bandwidth" layout that getInstanceData splits on ";" and
         * checks as four fields. The day and bandwidth are added through GtValue's string
         * conversion and both times through formatAs24HourTime, to match the "HH:mm" form that
         * getInstanceData accepts.
         */
        protected String getValueAsString( GtValue val ) {

            String attrVal = new String();
            attrVal += val.getAttrListValue().getSingleValueForAttr( "day" );
            attrVal += ";";

            GtValue tmpVal = val.getAttrListValue().getSingleValueForAttr( "start_time" );
            String timeVal = new String();
            StringBuffer buffer = new StringBuffer();
            IntervalFormatter.formatAs24HourTime(tmpVal, buffer);
            timeVal = buffer.toString();
            attrVal += timeVal;
            attrVal += ";";

            tmpVal = val.getAttrListValue().getSingleValueForAttr( "end_time" );
            buffer = new StringBuffer();
            IntervalFormatter.formatAs24HourTime(tmpVal, buffer);
            timeVal = buffer.toString();
            attrVal += timeVal;
            attrVal += ";";
            
            attrVal += val.getAttrListValue().getSingleValueForAttr( "bandwidth" );

            return attrVal;
        }
    };
}
