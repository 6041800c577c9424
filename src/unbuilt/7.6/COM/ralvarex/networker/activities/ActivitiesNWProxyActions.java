package COM.ralvarex.networker.activities;

import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.AmountFormatter;
import COM.ralvarex.gwt.gtpanel.FixedAmountFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * This class contains the actions which create and update dialogs a user is accessing
 * through a Keystone proxy server.
 *
 */
public class ActivitiesNWProxyActions
{
    /**
     * Allows the end user to start one or more selected groups.
     */
    public static class ActivitiesNWStartProxyAction extends BasicAction
    {
        public ActivitiesNWStartProxyAction( )
        {
            // The same index, 1, places Start in the task menu, the toolbar group and the popup
            // menu. The other actions use 0, 2 and 4 for the same purpose.
            super( I18N.JI18N( 16639, "Start" ), "i_tool_start_18",
                   new NamedMenuLocation( GwtMenuConstants.GTV_MENU_TASK,
                                          0, 1 ),
                   new ToolBarLocation( 120, 1 ),
                   new MenuLocation( 1, 1 ));

            setEnabled( true );
        }

        /**
         * Performs the start of selected groups.
         *
         * @param event the actionEvent caused when the end user activates the menu item
         */
        public void performAction( ActionEvent event )
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            // Only these three tables respond to Start. With any other table selected, or no node,
            // nothing happens.
            if ( node != null && node.isTableSelected( "groups" ))
                ActivitiesNWGroupActions.displayGroupOperationsDialog( node, 1 );
            else if (node != null && node.isTableSelected("archive_requests")) 
                ActivitiesNWArchiveReqActions.displayArchiveReqOperationsDialog(node,1);
            else if (node != null && node.isTableSelected("clones"))
                ActivitiesNWCloneActions.displayCloneOperationsDialog(node,1);
        }
    }

    /**
     * Allows the end user to stop one or more selected groups.
     */
    public static class ActivitiesNWStopProxyAction extends BasicAction
    {
        public ActivitiesNWStopProxyAction( )
        {
            super( I18N.JI18N( 17275, "Stop" ), "i_tool_stop_18",
                   new NamedMenuLocation( GwtMenuConstants.GTV_MENU_TASK,
                                          0, 2 ),
                   new ToolBarLocation( 120, 2 ),
                   new MenuLocation( 1, 2 ));

            setEnabled( true );
        }

        /**
         * Performs the stop of selected groups.
         *
         * @param event the actionEvent caused when the end user activates the menu item
         */
        public void performAction( ActionEvent event )
        {
            GtValue attrValue = null;
            String serverName = null;
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            // On the op status table, Stop opens the op status dialog with "cancel_full". Group
            // and archive request tables get operation code 2, while Start uses 1 for the same
            // tables.
            if ( node != null && node.isTableSelected( "groups" ))
                ActivitiesNWGroupActions.displayGroupOperationsDialog( node, 2 );
            else if (node != null && node.isTableSelected("archive_requests")) 
                ActivitiesNWArchiveReqActions.displayArchiveReqOperationsDialog(node,2);
            else if ( node != null && node.isTableSelected( "nsr_opstat" ))
            {
                // serverName stays null when the row has no "name" value, and the cancel dialog is
                // still opened.
                attrValue = node.getSelectedOpStatusAttr( "name" );
                if ( attrValue != null )
                    serverName = attrValue.getStringValue( );
                ActivitiesNWOpStatusActions.displayOpStatusOperationsDialog( node, serverName, node.getText( ), "cancel_full" ); 
            }
        }
    }
    
    /**
     * Allows the end user to answer a prompt of a NetWorker operation.
     */
    public static class ActivitiesNWSupplyInputProxyAction extends BasicAction
    {
        public ActivitiesNWSupplyInputProxyAction( )
        {
            super( I18N.JI18N( 17254, "Supply Input" ), "i_tool_uinput_18",
                   new NamedMenuLocation( GwtMenuConstants.GTV_MENU_TASK,
                                          0, 4 ),
                   new ToolBarLocation( 120, 4 ),
				   new MenuLocation( 1, 4 ));

            setEnabled( true );
        }
        
        /*
         * Provides the GWT GUI infrastructure a hint that the menu should be followed by an
         * ellipsis to denote that the menu choice will invoke a dialog.
         *
         * @return true
         */
        public boolean hasEllipsis( )
        {
            return true;
        }

        /**
         * Displays the dialog for the end user to respond to the prompt.
         *
         * @param event the actionEvent caused when the end user activates the menu item
         * @exception UnsupportedSelectionException thrown if more than one object is selected.
         */
        public void performAction( ActionEvent event )
            throws BasicAction.UnsupportedSelectionException
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            if ( node != null && node.isTableSelected( "nsr_opstat" ))
            {
                // The selection is read from whichever table the node reports as current.
                GtValueList selections =
                    node.getPanel().getSelection( node.currentSelectedTable).getValueList( );

                // Only a single selection is allowed for this task
                if ( selections.size( ) > 1 )
                    throw( new BasicAction.UnsupportedSelectionException( ));

                GtValue prompt_val = node.getSelectedOpStatusAttr( "prompt" );
                // Without a prompt there is nothing to answer, so no dialog is shown.
                if ( prompt_val == null )
                    return;

                String prompt = prompt_val.getStringValue( );
                if ( prompt == null )
                    return;

                GtValue op_instance = node.getSelectedOpStatusAttr( "operation instance" );
                ActivitiesNWOpStatusActions.displayOpStatusSupplyInputDialog( prompt, 
                                         op_instance.getStringValue( ), node.getText( ), 
                                         node.getServiceProvider( ));
            }
        }
    }

    /**
     * Allows end user to invoke an action to show the detailed attributes of a given object.
     * 
     * Displays a dialog with the detailed attributes of the selected object.  For certain objects this
     * dialog contains a subset of the attributes that are acquired directly from the back end
     * server.
     */
    public static class ActivitiesNWShowDetailsProxyAction extends BasicAction implements GtActionListener, ChangeObserver
    {
        public final static String SHOW_MESSAGES_BUTTON =
                I18N.JI18N( 17293, "Show Messages" );

        /**
         * Only the Keystone group dialog has a Show Messages button. The other dialogs show OK, or
         * OK and Refresh for clones.
         */
        public final static String[] groupDetailsKeystoneButtons = { SHOW_MESSAGES_BUTTON, GwtDialog.OK_BUTTON };
        public final static String[] groupDetailsButtons = { GwtDialog.OK_BUTTON };
        public final static String[] cloneDetailsButtons = { GwtDialog.OK_BUTTON,GwtDialog.REFRESH_BUTTON};
        /**
         * These names must match the five table attributes built in updateGroupChanged and
         * restored in updateDialogInstance. The deselect loop in gtActionPerformed walks this
         * list.
         */
        public final static String[] tableAttrs = { "waiting_to_run", "currently_running",
                "completed_successfully", "failed", "bmr_profiling" };
        public static boolean addedBMR = false;
        String arcreqText = null; 
        String opStatusText = null;
        String selectedTableAttr;
        GwtDialog dialog = null;
        PollService groupDetailsService = null;
        PollService cloneDetailsService = null;
        
        public ActivitiesNWShowDetailsProxyAction( )
        {
            super( I18N.JI18N( 17278, "Show Details" ), "i_tool_details_18",
                   new NamedMenuLocation( GwtMenuConstants.GTV_MENU_TASK,
                                          0, 0 ),
                   new ToolBarLocation( 120, 0 ),
                   new MenuLocation( 1, 0 ));

            setEnabled( true );
            selectedTableAttr = null;
        }
        
        /*
         * Provides the GWT GUI infrastructure a hint that the menu should be followed by an
         * ellipsis to denote that the menu choice will invoke a dialog.
         *
         * @return true
         */
        public boolean hasEllipsis( )
        {
            return true;
        }
        /**
         * Displays the detailed information about the selected object in a dialog.
         *
         * @param event the actionEvent caused when the end user activates the menu item
         * @exception UnsupportedSelectionException thrown if more than one object is selected.
         */
        public void performAction( ActionEvent event )
                throws BasicAction.UnsupportedSelectionException
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();

            // Nothing happens unless a node and a table are selected. Tables other than these four
            // are ignored.
            if ( node != null && node.currentSelectedTable != null )
            {
                GtValueList selections =
                        node.getPanel().getSelection( node.currentSelectedTable).getValueList( );

                // Only a single selection is allowed for this task
                if ( selections.size( ) > 1 )
                    throw( new BasicAction.UnsupportedSelectionException( ));

                if ( node.isTableSelected( "groups" ))
                    displayGroupDetails( node );
                else if (node.isTableSelected("archive_requests")) 
                    displayArchiveReqDetails(node);
                else if ( node.isTableSelected( "nsr_opstat" ))
                    displayOpStatusDetails( node );
                else if (node.isTableSelected("clones")) 
                    displayCloneDetails(node);
            }
        }
        
        /**
         * Shows the messages dialog for the parent dialog's selected row
         */
        private void showMessagesDialog()
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            // The messages come from the first selected row of the table named by
            // selectedTableAttr. Nothing is shown if that table has no selection.
            GtAttr attr = dialog.getPanel().getSelection(selectedTableAttr);
            if ( attr != null && attr.getValueList() != null && attr.getValueList().size() > 0 ) {
                GtAttrList al = attr.getValueList().valueAt( 0 ).getAttrListValue();
                node.showMessagesForRow(al);
            }
        }

        /*
         * GT Action Listener interface
         */

        public void gtActionPerformed( GtActionEvent event )
        {
            try {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
                // If infoSignedOn, the dialogs may need to be updated
                if ( event.getCommand().equals( "info_signed_on" ) &&
                     event.getSource() instanceof TableGtAttrDisplay )
                    node.updateTable( (TableGtAttrDisplay)event.getSource() );
                
                String command = event.getCommand( );
                
                if ( dialog != null ) {
                	// Refresh is handled only for a clone dialog. It fetches the clone data again,
                	// displays it with the selections kept, and then overlays the values taken
                	// from the selected row.
                	if(cloneDetailsService != null && GwtDialog.REFRESH_BUTTON.equals(command)){
                		GtObject data = ActivitiesNWCloneActions.getCloneDetailsData( node );
                		updateDialogInstance(data);
                		cloneUpdated();
                	}
                	if(groupDetailsService != null) {
                		if ( command.equals( "selectionChanged"))
                		{
                			GtValueList vl = event.getValueList();
                			boolean enabled = false;
                			if ( vl != null && vl.size() == 1 ) {
                				// At most one table in the dialog holds a selection at a time,
                				// because the others are cleared. showMessagesDialog reads its row
                				// from the table named in selectedTableAttr.
                				selectedTableAttr = event.getName();
                				// deselect in all other tables
                				for(int i = 0; i < tableAttrs.length; i++ ) {
                					if ( ! selectedTableAttr.equals( tableAttrs[i] ))
                						dialog.getPanel().setSelection( tableAttrs[i], null );
                				}
                				GtAttrList al = vl.valueAt( 0 ).getAttrListValue();
                				GtAttr attr = al.findAttr( "messages" );
                				if ( attr != null ) {
                					vl = attr.getValueList();
                					if ( vl != null && vl.size() > 0 )
                						enabled = true;
                				}
                			}
                			// Show Messages is enabled only when exactly one row is selected and
                			// that row has at least one message. Any other selection disables it.
                			dialog.setButtonEnabled( SHOW_MESSAGES_BUTTON, enabled );
                		} else if ( command.equals( "doubleClick"))
                		{
                			GtValueList vl = event.getValueList();
                			// This test means one or more rows. A double click uses the first row
                			// and opens messages only if that row has some.
                			if ( vl != null && ( vl.size() == 1 || vl.size() > 1 )) {
                				GtAttrList al = vl.valueAt( 0 ).getAttrListValue();
                				GtAttr attr = al.findAttr( "messages" );
                				if ( attr != null ) {
                					vl = attr.getValueList();
                					if ( vl != null && vl.size() > 0 )
                						showMessagesDialog();
                				}
                			}
                		}
                		else if ( command.equals( SHOW_MESSAGES_BUTTON ))
                		{
                			showMessagesDialog();
                		}
                	}
                    // Setting dialog to null lets displayGroupDetails and displayCloneDetails open
                    // a new dialog, since both require a null dialog. For groups, the poll is
                    // stopped and the observer is unregistered, so no further updates arrive.
                    if( command.equals( GwtDialog.OK_BUTTON )) {
                		dialog = null;
                		if(groupDetailsService != null) {
                			groupDetailsService.stop();
                			node.getServiceProvider().unregisterObserver( "group_details",
                					node.getServiceProvider().getCurrentServer(), this );
                			groupDetailsService = null;
                			// If group props dialog is up, then when closed, the
                			// tables need to be updated in the enclosing panel
                			if ( node.currentSelectedTable != null ) {
                				// When the details dialog closes, the table in the enclosing panel
                				// is signed on again so it shows current data.
                				TableGtAttrDisplay tbl = node.tableCache.get( node.currentSelectedTable );
                				if ( tbl != null )
                					node.tableSignedOn( tbl );
                			}
                		}
                	}
                } else {
                    // Reached only when no group or clone details dialog is open, which includes
                    // while an archive request or op status dialog is showing. The service
                    // provider is assumed to implement ModalDialogHack so the save dialog has a
                    // parent window.
                    Component parent =
                        ((GwtDialog.ModalDialogHack)node.getServiceProvider()).getParentWindow( );
                    // The same text is saved for both dialog kinds. The table selected in the node
                    // decides whether the archive request text or the op status text is written.
                    if ( command.equals( ActivitiesNWArchiveReqActions.SAVE_BUTTON ))
                    {
                        if (node != null && node.isTableSelected("archive_requests")) {
                            ActivitiesNWArchiveReqActions.saveArcReqDetails( arcreqText, parent );
                        }
                        else{
                            ActivitiesNWArchiveReqActions.saveArcReqDetails( opStatusText, parent );
                        }
                    } 
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(),e);
                event.cancelEvent();
            }
        }

        /**
         * Updates the details dialog when the polled data changes in the USC.
         *
         * <p> For groups, adds the admin console ID to the attributes of the acquired GT objects,
         * sorts the jobs into the waiting, running, successful, failed and BMR tables and
         * totals the size of the completed jobs.
         *
         * @param key identifies the changed data
         * @param arg contains the changed data
         */
        public void updateChanged( String key, Object arg)
        {
            GtMessageResponse resp = (GtMessageResponse)arg;
            // Updates that arrive with no details dialog open are dropped. The key "clone_details"
            // goes to the clone path, and every other key is treated as group data.
            if ( resp != null && dialog != null ) {
            	if("clone_details".equals(key)){
            		updateCloneChanged(resp);
            	}else{
            		updateGroupChanged(resp);
            	}
            }
        }
        
        private void updateCloneChanged(GtMessageResponse resp){
        }
        
        private void updateGroupChanged(GtMessageResponse resp){
            long totalSize = 0 ;
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            GtObject instance = dialog.getPanel().getObject( );
            // New, empty table attributes are built on every update, so rows from an earlier poll
            // never carry over.
            GtAttr waitingToRun = new GtAttr( "waiting_to_run", 9 );
            GtAttr currentlyRunning = new GtAttr( "currently_running", 9 );
            GtAttr completedSuccessfully = new GtAttr( "completed_successfully", 9 );
            GtAttr failed = new GtAttr( "failed", 9 );
            GtAttr bmr = new GtAttr( "bmr_profiling", 9 );
            // Null responseData is tested on every pass, so a response with no data leaves all
            // five tables empty and totalSize at 0.
            for ( int i = 0 ; ( resp.responseData != null ) && ( i < resp.responseData.size( )) ; i++ ){
                GtAttrList alist = resp.responseData.objectAt( i ).getAttrList();
                GtAttrList mlist = resp.responseData.objectAt( i ).getMetaAttrList();
                if( alist != null )
                {
                    if ( mlist != null ) {
                        // The meta "id" is copied into the row's attributes because
                        // updateDialogInstance keys the saved selections on an "id" column.
                        // Without it, a selected row could not be matched after the next update.
                        GtAttr attrID = mlist.getAttr( "id" );                
                        if ( attrID != null ) {
                            alist.addAttr( attrID );
                        }
                    }
                    // The BMR type is tested first, so a BMR job goes only to the bmr_profiling
                    // table, whatever its job state.
                    GtValue val = alist.getSingleValueForAttr( "type" );
                    if( ( val != null ) && (
                            val.getStringValue( ).equals( "BMR job" ) ) )
                        bmr.addValue( new GtValue( alist ));
                    else{
                        val = alist.getSingleValueForAttr( "job state" );
                        if( val != null ){
                            String state = val.getStringValue( );
                            // Each of these five states is shown as waiting. Its "command" text is
                            // replaced by a state message, but only when the row already has a
                            // non-empty command list.
                            if( state.equals( "UNKNOWN" ) || state.equals( "CREATED" ) ||
                               state.equals( "QUEUED" ) || state.equals( "STARTED" ) || state.equals( "ACTIVE" ))
                            {
                                GtValueList vl = alist.getValueListForAttr( "command" );
                                if(vl != null && vl.size()>0){
                                    vl.removeAllElements(); /* Remove the old data, otherwise the same text is added on every update */
                                    if(state.equals( "UNKNOWN" ))
                                        vl.addValue( new GtValue( I18N.JI18N(67051, "Starting session: state unknown" ) ));
                                    else if(state.equals( "CREATED" ))
                                        vl.addValue( new GtValue( I18N.JI18N(67052, "Starting session: state created" ) ));
                                    else if(state.equals( "QUEUED" ))
                                        vl.addValue( new GtValue( I18N.JI18N(67053, "Starting session: state queued" ) ));
                                    else if(state.equals( "STARTED" ))
                                        vl.addValue( new GtValue( I18N.JI18N(67054, "Starting session: state started" ) ));
                                    else if(state.equals( "ACTIVE" ))
                                        vl.addValue( new GtValue( I18N.JI18N(67055, "Starting session: state active" ) ));
                                }
                                waitingToRun.addValue( new GtValue( alist ));
                            }
                            else if( state.equals( "SESSION ACTIVE" ) )
                                currentlyRunning.addValue( new GtValue( alist ));
                            else if( state.equals( "CANCELLED" ))
                                failed.addValue( new GtValue( alist ));
                            else {
                                // Any other state is sorted by completion status. A row with no
                                // completion status appears in no table. Only rows that have a
                                // completion status, whether succeeded or not, add their size to
                                // totalSize. For example, sizes 100 and 50 on a succeeded and a
                                // failed job give a total of 150.
                                val = alist.getSingleValueForAttr( "completion status" );
                                if( val != null ){
                                    if( val.getStringValue().equals( "succeeded" ) )
                                        completedSuccessfully.addValue( new GtValue( alist ));
                                    else
                                        failed.addValue( new GtValue( alist ));
                                    val = alist.getSingleValueForAttr( "size" );
                                    if( val != null )
                                        totalSize += val.getLongValue().longValue();
                                }
                            }
                        }
                    }
                }
            }
            
            AmountFormatter formatter = new AmountFormatter( false );
            
            GtValue value = new GtValue( new lg_uint64_t( totalSize ));
            GtAttr attr = new GtAttr( "size", value );
            GtAttrList al = new GtAttrList( );
            al.addAttr( attr );
            GtValueList vl = new GtValueList( );
            vl.addValue( new GtValue( al ));
            // The summed size is shown as text formatted by AmountFormatter and replaces the raw
            // numeric value in the displayed object.
            instance.addAttr( new GtAttr( "size",
                    new GtValue( GtUtils.formatValue( value, formatter ))));
            instance.addAttr( waitingToRun );
            instance.addAttr( currentlyRunning );
            instance.addAttr( completedSuccessfully );
            instance.addAttr( failed );
            instance.addAttr( bmr );
            updateDialogInstance( instance );            
        }
        
        private void updateDialogInstance( GtObject instance ) {
            
            // Selections are read by the "id" column before displayObject refills the tables, then
            // reapplied afterwards. This is meant to keep the user's selected rows selected across
            // poll updates and refreshes.
            GtAttr waitingSelection = dialog.getPanel().getTableSelection( "waiting_to_run", "id" );
            GtAttr runningSelection = dialog.getPanel().getTableSelection( "currently_running", "id" );
            GtAttr successfulSelection = 
                    dialog.getPanel().getTableSelection( "completed_successfully", "id" );
            GtAttr failedSelection = dialog.getPanel().getTableSelection( "failed", "id" );
            GtAttr bmrSelection = dialog.getPanel().getTableSelection( "bmr_profiling", "id" );

            dialog.getPanel().displayObject( instance );
            
            if ( waitingSelection != null )
                dialog.getPanel().setSelection( "waiting_to_run", waitingSelection );
            if ( runningSelection != null )
                dialog.getPanel().setSelection( "currently_running", runningSelection );
            if ( successfulSelection != null )
                dialog.getPanel().setSelection( "completed_successfully", successfulSelection );
            if ( failedSelection != null )
                dialog.getPanel().setSelection( "failed", failedSelection );
            if ( bmrSelection != null )
                dialog.getPanel().setSelection( "bmr_profiling", bmrSelection );
        }
        
        /*
         * Helper method that pulls the necessary attributes from the GtObject which was
         * retrieved from the USC outline cache.
         * 
         * The attributes include the completion status, last run time, group duration
         * and the group percentage complete information.
         */
        public void groupUpdated() {
            if ( ( dialog != null ) && ( groupDetailsService != null ) ){
                GtObject instance = dialog.getPanel().getObject();
                ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
                
                // take the last_run_time from the selection and add it to the GtObject
                GtValue value = node.getSelectedGroupAttr( "last_run_time" );
                // A zero time is treated as unset and is not added, so it does not overwrite a
                // shown value.
                if ( ( value != null ) && ( value.getTimeValue( ) != 0 ))
                    instance.addAttr( new GtAttr( "last_run_time", value ));
    
                // take the completion status from Outline cached data.
                value = node.getSelectedGroupAttr( "prev_run_status_string" );
                if ( value != null )
                {
                    instance.addAttr( new GtAttr( "completion status", value ));
                }
                
                // take the duration from the selection and add it to the GtObject
                value = node.getSelectedGroupAttr( "duration" );
                if ( value != null )
                {
                    FixedAmountFormatter formatter = new FixedAmountFormatter( 2 );
                    
                    GtAttr attr = node.getPanel().getSelection( "groups" );
                    GtValueList values = attr.getValueList( );
                    if ( values != null && values.size() > 0 ) {
                        GtValueList vltmp = new GtValueList( );
                        GtValue row = attr.getValueList( ).valueAt(0);
                        vltmp.addValue( row );
                        GtAttrList al = row.getAttrListValue( );
                        // The formatter's fixed position is worked out from a one-row list made of
                        // the selected group's row. The duration is then shown in that row's
                        // units, as the formatted value followed by a space and the units.
                        formatter.calculateFixedPosition(vltmp, al.indexOf( al.findAttr( "duration")));
                        instance.addAttr(new GtAttr("duration",
                            new GtValue(GtUtils.formatValue(value, formatter) + " " + formatter.getUnits())));
                    }
                }
    
                // update the dialog with the modified object
                updateDialogInstance( instance );
                
                // take the percentage complete from the selection and add it to the GtObject
                value = node.getSelectedGroupAttr( "percentage_complete" );
                if ( value != null )
                {
                    // The progress value is passed as the "complete" attribute inside a
                    // "percentage_complete" attribute list.
                    GtAttrList al = new GtAttrList( );
                    al.addAttr( new GtAttr( "complete", value ));
                    GtAttr progress = new GtAttr ( "percentage_complete", new GtValue( al ));
                    dialog.updateMeta( progress );
                }
            }
        }
        
        public void cloneUpdated() {
        	if ( ( dialog != null ) && ( cloneDetailsService != null ) ){
                GtObject instance = dialog.getPanel().getObject();
                ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
                
                // take the last_start from the selection and add it to the GtObject
                GtValue value = node.getSelectedCloneAttr( "last start" );
                // As for groups, a zero start time is not added.
                if ( ( value != null ) && ( value.getTimeValue( ) != 0 ))
                    instance.addAttr( new GtAttr( "last start", value ));
    
                // take the status from the selection.
                value = node.getSelectedCloneAttr( "status_string" );
                if ( value != null )
                {
                    instance.addAttr( new GtAttr( "status_string", value ));
                }
                
                // take the duration from the selection and add it to the GtObject
                value = node.getSelectedCloneAttr( "duration" );
                if ( value != null )
                {
                    FixedAmountFormatter formatter = new FixedAmountFormatter( 2 );
                    
                    GtAttr attr = node.getPanel().getSelection( "clones" );
                    GtValueList values = attr.getValueList( );
                    if ( values != null && values.size() > 0 ) {
                        GtValueList vltmp = new GtValueList( );
                        GtValue row = attr.getValueList( ).valueAt(0);
                        vltmp.addValue( row );
                        GtAttrList al = row.getAttrListValue( );
                        // The clone duration is formatted with units taken from the selected
                        // clone's row, in the same way as the group duration.
                        formatter.calculateFixedPosition(vltmp, al.indexOf( al.findAttr( "duration")));
                        instance.addAttr(new GtAttr("duration",
                            new GtValue(GtUtils.formatValue(value, formatter) + " " + formatter.getUnits())));
                    }
                }
                // update the dialog with the modified object
                updateDialogInstance( instance );
            }
        }
        
        /**
         * Returns true if group has any BMR clients. Uses query_resources to
         * determine if group has any BMR clients.
         * 
         * @param node the server node to query
         * @param groupName name of the group
         */
        private boolean hasBmrClients( ActivitiesNWServerNode node, String groupName )
                throws Exception
        {
            GtAttrList queryAttributes = new GtAttrList( );
            queryAttributes.addAttr( new GtAttr( "group", new GtValue( groupName )));
            queryAttributes.addAttr( new GtAttr( "BMR", new GtValue( "Enabled" )));

            GtAttrList wantedAttributes = new GtAttrList( );
            wantedAttributes.addAttr( new GtAttr( "name", 6 ));
            
            GtObjectList res = node.performRapQuery( "NSR client",
                                                     queryAttributes,
                                                     "networker/query_resources",
                                                     wantedAttributes );
                    
            // True when the query returns at least one NSR client in the group that has BMR set to
            // Enabled. Only "name" is requested because only the count matters. A null result
            // counts as no BMR clients.
            return res != null && res.size() > 0;
        }

        /**
         * Displays a dialog with the details from the selected group by using the USC group
         * polling and GtObject update mechanism. Retrieves the group details on start up
         * to initially populate the polling view then makes sure the GtObject is updated
         * with the information polled from the USC.
         *
         * Retrieves the  meta data used for display in the dialog from the meta directory.
         */
        void displayGroupDetails( ActivitiesNWServerNode node )
        {
            GtValue value = node.getSelectedGroupAttr( "name" );
            
            // The dialog field is non-null while a group or clone details dialog is open, so this
            // action will not open a second one.
            if ( value != null && dialog == null ) {
                try {
                    GtObject meta = null;
                    GtObject data = null;
                    String[] buttons = null;
                    
                    String group = value.getStringValue();
                    // keystone specific Call into the poll service to have the service start polling
                    if ( node.isKeystone() ) {
                        node.getServiceProvider().registerObserver( "group_details", 
                                node.getServiceProvider().getCurrentServer(), this );
                        groupDetailsService = new PollService( node.getServiceProvider(),
                                "group_details", group, "NetWorker", "group_details", node.getServiceProvider().getCurrentServer() );
                        groupDetailsService.start();
                    }
    
                    // This query runs for every group, but its result only chooses the Keystone
                    // meta variant that includes the BMR table. A failed query aborts the dialog
                    // and is reported by the catch below.
                    boolean reportBmr = hasBmrClients(node, group);
                    // keystone specific default dialog
                    if ( node.isKeystone() ) {
                        buttons = groupDetailsKeystoneButtons;
                        meta = Util.getGuiMetaObject( ActivitiesNWProxyActions.class, // class to find resource relative to
                                    "/oily/nwadmin/meta",
                                    reportBmr? "jobd_group_details_bmr" : "jobd_group_details" );  
                    }
                    else {
                        // Without Keystone, the data is fetched once and no poll is started.
                        // groupDetailsService stays null, so groupUpdated and the selection and
                        // message handling do nothing for this dialog.
                        data = ActivitiesNWGroupActions.getGroupDetailsData( node );
                        buttons = groupDetailsButtons;
                        meta = Util.getGuiMetaObject( ActivitiesNWProxyActions.class, 
                                "/oily/nwadmin/meta", "group_details" );
                    }
    
                    Object[] arguments = { group };
                    dialog = new GwtDialog( node.getServiceProvider(),
                                GstMessageFormat.format
                                       ( I18N.JI18N( 17280, "{0} Details" ), arguments ),
                                false,
                                null,
                                buttons,
                                GwtDialog.messageDialogButtons,
                                null, GwtDialog.OK_BUTTON, this,
                                meta,
                                data, null, null, node.getPreferencesKey(), "details"); // "details" => each
                                                                    // dialog displaying group
                                                                    // details will have the same ID,
                                                                    // preventing
                                                                    // multiple dialogs from being
                                                                    // displayed.
                                                     
                    dialog.setButtonEnabled( SHOW_MESSAGES_BUTTON, false );
                    dialog.show();
    
                    // allow update of dialog immediately
                    groupUpdated();
                    
                } catch ( Exception e ) {
                    GwtDialog.exceptionDialog( node.getServiceProvider(), e );
                }
            }
        }
        
        /**
         * Displays a dialog with the details from the selected clone by using the USC clone
         * polling and GtObject update mechanism. Retrieves the clone details
         * to initially populate the polling view then makes sure the GtObject is updated
         * with the information polled from the USC.
         *
         * Retrieves the  meta data used for display in the dialog from the meta directory.
         */
        void displayCloneDetails( ActivitiesNWServerNode node )
        {
        	GtValue value = node.getSelectedCloneAttr( "name" );        	

        	if ( value != null && dialog == null ) {
        		try {
        			GtObject meta = null;
        			GtObject data = null;
        			String[] buttons = null;

        			String clone = value.getStringValue();
        			// Call into the poll service to have the service start polling

        			node.getServiceProvider().registerObserver( "clone_details", 
        					node.getServiceProvider().getCurrentServer(), this );
        			cloneDetailsService = new PollService( node.getServiceProvider(),
        					"clone_details", clone, "NetWorker", "clone_details", node.getServiceProvider().getCurrentServer() );
        			cloneDetailsService.start();

        			data = ActivitiesNWCloneActions.getCloneDetailsData( node );
        			buttons = cloneDetailsButtons;
        			meta = Util.getGuiMetaObject( ActivitiesNWProxyActions.class, // class to find resource relative to
        					"/oily/nwadmin/meta", "clone_details" );

        			Object[] arguments = { clone };
        			dialog = new GwtDialog( node.getServiceProvider(),
        					GstMessageFormat.format
        					( I18N.JI18N( 17280, "{0} Details" ), arguments ),
        					false,
        					null,
        					buttons,
        					GwtDialog.messageDialogButtons,
        					null, GwtDialog.OK_BUTTON, this,
        					meta,
        					data, null, null, node.getPreferencesKey(), "clone_details"); // "clone_details" => each
        			// dialog displaying clone
        			// details will have the same ID,
        			// preventing
        			// multiple dialogs from being
        			// displayed.

        			dialog.setButtonEnabled( SHOW_MESSAGES_BUTTON, false );
        			dialog.show();

        			// allow update of dialog immediately
        			cloneUpdated();

        		} catch ( Exception e ) {
        			GwtDialog.exceptionDialog( node.getServiceProvider(), e );
        		}
        	}
        }

        /**
         * Displays the details of the selected archive request in one dialog
         * and also provides the facility to save the text.
         *
         * Retrieves the necessary meta data used for display in the dialog from the meta directory.
         */
        void displayArchiveReqDetails( ActivitiesNWServerNode node )
        {
            // The saved text is cleared first, so a failed fetch cannot leave the previous
            // request's text to be saved.
            arcreqText = null;
            try {
                String archivereq = null;
                GtObject meta = ActivitiesNWArchiveReqActions.getArchiveReqDetailsMeta( node );
                GtObject data = ActivitiesNWArchiveReqActions.getArchiveReqDetailsData( node );
                
                // A missing "details" attribute raises an exception here, and the catch below
                // reports it. No dialog is shown in that case.
                arcreqText = data.getAttrList().getSingleValueForAttr( "details" ).getStringValue();
                
                GtValue value = node.getSelectedArchiveReqAttr( "name" );
                if ( value != null ) {
                    archivereq = value.getStringValue();
                    
                    String[] actionButtons = { GwtDialog.CLOSE_BUTTON,
                            ActivitiesNWArchiveReqActions.SAVE_BUTTON };
                    String[] closeButtons = { GwtDialog.CLOSE_BUTTON };
                    
                    Object[] arguments = { archivereq };
                    // This local dialog hides the field of the same name, so the field stays null
                    // while the archive request dialog is open. Its Save button event therefore
                    // reaches the else branch of gtActionPerformed, which saves arcreqText.
                    GwtDialog dialog = new GwtDialog( node.getServiceProvider(),
                                    GstMessageFormat.format
                                    ( I18N.JI18N( 17280, "{0} Details" ), arguments ),
                                    false,
                                    null,
                                    actionButtons,
                                    closeButtons,
                                    null, GwtDialog.CLOSE_BUTTON, this,
                                    meta,
                                    data);
                    
                    dialog.show();
                    
                }
            } catch ( Exception e ) {
                GwtDialog.exceptionDialog( node.getServiceProvider(), e );
            }
        }
        
        /**
         * Displays a detailed opstatus information in one dialog line by line.
         * Shows the server name and operation instance, removes the unwanted '\' character
         * from the details, and also provides the facility to save the text.
         *
         * Retrieves the necessary meta data used for display in the dialog from the meta directory.
         */
        void displayOpStatusDetails( ActivitiesNWServerNode node )
        {
            // The text is cleared first for the same reason as arcreqText.
            opStatusText = null;
            try {
                String opstat = null;
                GtObject meta = ActivitiesNWOpStatusActions.getOpStatusDetailsMeta();
                GtObject data = ActivitiesNWOpStatusActions.getOpStatusDetailsData( node, node.getText(), 
                                                                                    node.getSelectedOpStatusAttr( "operation instance" ));
                
                String tmpStr = data.getAttrList().getSingleValueForAttr( "details" ).getStringValue();
                // Backslashes are stripped from the details text. The stripped text replaces the
                // displayed details only when the result is non-null.
                opStatusText = ActivitiesNWOpStatusActions.removeUnwantedCharacter( '\\', tmpStr );
                if( opStatusText != null )
                    data.getAttrList().getSingleValueForAttr( "details" ).setStringValue( opStatusText );
                
                GtValue value = node.getSelectedOpStatusAttr( "name" );
                // No dialog is shown when the selected row has no name, even though the details
                // were already fetched.
                if ( value != null ) {
                    opstat = value.getStringValue();
                    
                    String[] actionButtons = { GwtDialog.CLOSE_BUTTON,
                            ActivitiesNWOpStatusActions.SAVE_BUTTON };
                    String[] closeButtons = { GwtDialog.CLOSE_BUTTON };
                    
                    Object[] arguments = { opstat };
                    // This local dialog hides the field, as in displayArchiveReqDetails. The field
                    // stays null, so Save from this dialog is handled by the else branch of
                    // gtActionPerformed using opStatusText.
                    GwtDialog dialog = new GwtDialog( node.getServiceProvider(),
                                    GstMessageFormat.format
                                    ( I18N.JI18N( 17280, "{0} Details" ), arguments ),
                                    false,
                                    null,
                                    actionButtons,
                                    closeButtons,
                                    null, GwtDialog.CLOSE_BUTTON, this,
                                    meta,
                                    data);
                    
                    dialog.show();
                }
            } catch ( Exception e ) {
                GwtDialog.exceptionDialog( node.getServiceProvider(), e );
            }
        }
    }
}
