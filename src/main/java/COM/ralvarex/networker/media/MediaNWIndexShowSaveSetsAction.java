/*
 * Shows a dialog with the indexed save sets of the selected client and lets the user remove the
 * oldest index cycle of one save set. performAction checks for a single selection, stores the
 * server and client names, sets the titles of the "data" and "details" tables in the meta object,
 * fetches the save-set summaries and opens a GwtDialog with this object as its listener.
 * gtActionPerformed then handles the dialog events: selecting a row loads its details and enables
 * Remove Oldest, that button asks for confirmation, sends operation 3 and reloads the summaries,
 * and OK drops the dialog and redisplays the index node if a cycle was removed. The fields carry
 * state between these calls, so the listener depends on performAction having run first.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.MBT;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

public class MediaNWIndexShowSaveSetsAction extends BasicAction 
	implements GtActionListener {
    private String clientName = null; 
    private String serverName = null;
    /**
     * Set by showRemoveOldestCycleDialog from the row that is selected when the button is pressed.
     */
    private String savesetName = null;
    private GtObject metaInfo = null;
    /**
     * Refers to the open dialog; set to null when OK is handled.
     */
    private GwtDialog savesetsDialog = null;

    /**
     * Set after a successful removal and cleared on OK, after the index node has been redisplayed.
     */
    private boolean OldestCycleRemoved = false;

    /**
     * Used both as the button label and as the command matched in gtActionPerformed.
     */
    public static final String REMOVE_OLDEST_BUTTON = I18N.JI18N(2628, "Remove Oldest Cycle");

   /**
    * Show indexed save sets for the client for all available
    * cycles
    */
    public MediaNWIndexShowSaveSetsAction()
    {
	super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_SHOW,
	      "i_tool_details_18",
	      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 0L),
	      new ToolBarLocation(130L, 10L),
	      new MenuLocation(0L, 1L));
    }

    /**
     * performActon() shows ellipsis (...) in its menu label.
     */
    public boolean hasEllipsis()
    {
	return true;
    }

    /**
     * performActon() shows the saveset names for the client 
     * selected.
     */
    public void performAction(ActionEvent ae) throws UnsupportedSelectionException
    {
	GtObject instanceData = null;
	NavigationNode node = getSelection();
	if (node == null)
	    return;

	// make sure single selection
	GtValueList selection = node.getPanel().getSelection("table_display").getValueList();
	
	if (selection.size() > 1)
	    throw(new UnsupportedSelectionException());
	
	serverName = MediaNWIndexNode.getServerName(node);
	clientName = MediaNWIndexNode.getClientNameFromSelClient(node);

	if (clientName != null){
	    setServiceProvider(node.getServiceProvider());
	    try{
	    	metaInfo = Util.getGuiMetaObject(MediaNWIndexShowSaveSetsAction.class, 
			   "/oily/nwadmin/meta", 
			   "nw_index_savesets");
	    	// Title of the summary table: the converted NSR type, the server, the node text, the
	    	// client type label and the client name, joined with " - ".
	    	String title = Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + " " + serverName + " - " + node.getText() + " - " + 
		       NetWorkerConstants.GTV_NSRTYPE_CLIENT + " - " + clientName;
	    	Util.patchTableTitle(metaInfo, "data", title);
            	// The details table gets the same title plus a "SaveSet Index Cycles" suffix.
            	title = Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + " " + serverName + " - " + node.getText() + " - " + 
		   NetWorkerConstants.GTV_NSRTYPE_CLIENT + " - " + clientName + " - " + I18N.JI18N(67099, "SaveSet Index Cycles");
	    	Util.patchTableTitle(metaInfo, "details", title);

            	// Null when the server returns no summaries; in that case no dialog opens.
            	instanceData = getSaveSetsData(); 	

	        if (instanceData != null) {
		    String [] dlgButtons = new String[2];
		    String [] dlgCloseButtons = new String[1];
		
		    dlgButtons[0] = REMOVE_OLDEST_BUTTON;
		    dlgButtons[1] = GwtDialog.OK_BUTTON;
		    dlgCloseButtons[0] = GwtDialog.OK_BUTTON;

		    // Buttons are Remove Oldest and OK; only OK closes the dialog and OK is the default.
		    // This object receives the events, and the node's preferences key is passed along.
		    savesetsDialog =  new GwtDialog(getServiceProvider(), I18N.JI18N(17350, "Index Save Sets"), false, null,
					dlgButtons, dlgCloseButtons, 
					null, GwtDialog.OK_BUTTON,
					this, metaInfo, instanceData, null, null, 
					node.getPreferencesKey(), "index_save_sets");

		    savesetsDialog.show();
	
		    // The button is disabled until a row is selected; the selection handler turns it on
		    // and off after that.
		    savesetsDialog.setButtonEnabled( REMOVE_OLDEST_BUTTON, false);
                }
	    }catch(Exception e){
		 GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
	}
    }

    /**
     * Handles table sign-on, selection changes and the dialog buttons.
     */
    public void gtActionPerformed(GtActionEvent e)
    {
	String cmd = e.getCommand();
	Debug.println(3, "cmd " + cmd );

	// Table sign-on is passed to the currently selected node, so its choose-columns action targets
	// the dialog's table.
	if (e.getCommand().equals("info_signed_on")) {
	    if (e.getSource() instanceof TableGtAttrDisplay) {
	        NavigationNode node = getSelection();
	        node.tableSignedOn((TableGtAttrDisplay) e.getSource()); 
	    }
	    return;
	}
	else if (cmd.equals("selectionChanged") && e.getName().equals("data")) {
	    // Fresh empty attributes, so a selection that is cleared or has more than one row blanks
	    // both detail fields.
	    GtAttr savesetAttr = new GtAttr("saveset_name", GtValue.GT_STRING);
	    GtAttr detailsAttr = new GtAttr("details", GtValue.GT_ATTRLIST);
	    // a row was selected, check that exactly one row is selected
	    GtAttr selection = savesetsDialog.getPanel().getSelection("data");
	    boolean enabled = false;

	    // Zero or more than one selected row leaves enabled false and the fields blank.
	    if (selection == null || selection.getValueList() == null || 
		selection.getValueList().size() != 1) {
                // nothing selected
            }
            else {
		// get the name from the selected row and run it's details

                String saveset = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("saveset_name").getStringValue();
		savesetAttr.setSimple("saveset_name", saveset);
                // Tries the raw save-set name first; if the query throws, it retries with the name
                // passed through MBT.mbstombts, and a second failure is shown in a dialog. The
                // button is enabled in either case.
                try {
		    GtObject savesetObj = getSaveSetDetailsData(saveset);
		    if(savesetObj != null)
		    	detailsAttr = savesetObj.getAttrList().getAttr("details");
		} catch(Exception exp) {
		    try {
			GtObject savesetObj = getSaveSetDetailsData(MBT.mbstombts(saveset));
			if(savesetObj != null)
			    detailsAttr = savesetObj.getAttrList().getAttr("details");
		   } catch(Exception err) {
		      GwtDialog.exceptionDialog(null, err);
		  }
		}
		enabled = true;
	    }
	    // Both fields are always written, so leftover details from an earlier row do not stay on
	    // screen.
	    savesetsDialog.getPanel().setAttr("saveset_name", savesetAttr);
	    savesetsDialog.getPanel().setAttr("details", detailsAttr);
	    savesetsDialog.setButtonEnabled( REMOVE_OLDEST_BUTTON, enabled);
	}
	else if (cmd.equals(GwtDialog.OK_BUTTON)) {
            // Clears the dialog reference once OK closes the dialog.
            savesetsDialog = null;
        // this node must be the selection, since after the dialog is shown,
        // the user can switch to a different node.
            NavigationNode node = getSelection();
        // refresh the display after remove oldest cycle is done
	    if( OldestCycleRemoved ){
		// The refresh runs only if the node now selected is an index node; the flag is reset
		// either way.
		if(node instanceof MediaNWIndexNode)
		    ((MediaNWIndexNode)node).displayObject();
		OldestCycleRemoved = false;
	    }
        }
	// button press to remove oldest cycle
	else if (e.getSource() instanceof ButtonGtOrnamentDisplay ) {
	    // show confirmation dialog
	    if(e.getCommand().equals(REMOVE_OLDEST_BUTTON))
	        showRemoveOldestCycleDialog();
	}
    }

    /**
     * get saveset names for a client
     */
    public GtObject getSaveSetsData() throws Exception {	
	// Returns null when the server returns no rows; otherwise it adds a "name" attribute holding
	// the client name.
	GtObject instanceData = null;
	GtObjectList res;
	GtObject query = new GtObject();

	query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
	query.addAttr(new GtAttr("client_name", new GtValue(clientName)));
	res =  getServiceProvider().sendMessage(
	    "networker/get_saveset_summaries",
	    query, "networker/get_saveset_summaries");

	if (res!= null && res.size() > 0) {
	    instanceData = Util.convertGtObjectListToGtObject(res, "data");
	    if(instanceData != null) {
	    	instanceData.addAttr(new GtAttr("name", new GtValue(clientName)));
	    }
	}    
	return (instanceData);
    }

    /**
     * query indexed save set details for a given save set name
     */
    private GtObject getSaveSetDetailsData(String savesetName) throws Exception {
	// Uses the server and client names stored by performAction; returns null when no rows come
	// back.
	GtObject data = null;

	GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
        query.addAttr(new GtAttr("client_name", new GtValue(clientName)));
        query.addAttr(new GtAttr("saveset_name", new GtValue(savesetName)));
        GtObjectList res =  getServiceProvider().sendMessage(
                    "networker/get_savesets_by_client", query,
                    "networker/get_savesets_by_client");
        if (res!= null && res.size() > 0) {
            data = Util.convertGtObjectListToGtObject(res, "details");
        }
        return data;
    }

    public void showRemoveOldestCycleDialog()
    {
	// Nothing happens when no save-set row is selected.
	savesetName = getCurrentSaveSet();
	if(savesetName != null) {
	    Object arguments [] = { savesetName }; 
	    if (GwtDialog.questionDialog(getServiceProvider(), 
			   GstMessageFormat.format(
			   I18N.JI18N(17351,
			   "Are you sure you want to remove oldest cycle for saveset {0}?"), arguments)) 
			   .equals(GwtDialog.YES_BUTTON) ) {        
		 // If either call throws, obj stays null; the dialog table is still redisplayed with
		 // whatever obj holds. The flag is set only when the removal message returns without
		 // error.
		 GtObject obj = null;
		 try{
		     removeOldestCycle(savesetName);
		     OldestCycleRemoved = true;
		     obj = getSaveSetsData();
		 }catch(Exception e){
		    GwtDialog.exceptionDialog(getServiceProvider(), e);
		 }
		 // display the updated savesets times
		 savesetsDialog.getPanel().displayObject(obj, "data", "saveset_name");
	    }
	}
    }

    public String getCurrentSaveSet()
    {
	String savesetName = null;

	// Only the first selected row is read.
	GtAttr attr = savesetsDialog.getPanel().getSelection("data");
	if(attr != null) {
	    GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
	    GtValue found = al.getSingleValueForAttr("saveset_name");
	    if(found != null)
		savesetName = found.getStringValue();
	}
        return savesetName;
    }

    public void removeOldestCycle(String savesetName) throws Exception
    {
	GtObject query = new GtObject();

	query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
	query.addAttr(new GtAttr("client_name", new GtValue(clientName)));
	// operation 3: remove oldest cycle
	query.addAttr(new GtAttr("operation", new GtValue(3)));
	query.addAttr(new GtAttr("saveset_name", new GtValue(savesetName)));
	// Unlike crossCheck, this also sends the save-set name, so only that save set's oldest cycle
	// is affected.
	getServiceProvider().sendMessage("networker/start_index_operation", query,
		"networker/start_index_operation");
    }
}
