/*
 * Offers a task-menu action that, after the user confirms, asks the server to cross-check the
 * index of the one client selected in the index table. performAction takes the selected node,
 * rejects a selection of more than one row, and reads the server and client names through
 * MediaNWIndexNode's static helpers. It then shows a yes/no question, and only a YES answer leads
 * crossCheck to send a start_index_operation message with operation code 1. Errors from that
 * message are shown in an exception dialog and are not thrown on.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

public class MediaNWIndexCrossCheckAction extends BasicAction {

    /**
     * Node, client and server names from the latest performAction call; they stay set after it
     * returns.
     */
    private MediaNWIndexNode node;
    private String clientName = null; 
    private String serverName = null;

   /**
    * Cross-check index
    */
    public MediaNWIndexCrossCheckAction()
    {
	// Registers the action in the task menu at position 2, 1 and at a second menu location 0, 2;
	// the null argument leaves one location slot empty.
	super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_IDX_CROOSCHECK,
	      "index_client_cross_check",
	      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
				    2L, 1L), null,
	      new MenuLocation(0L, 2L));
    }

    /**
     * performActon() asks for confirmation and cross-checks the index
     * of the selected client.
     */
    public void performAction(ActionEvent ae) throws UnsupportedSelectionException
    {
	// The cast assumes the selected node is a MediaNWIndexNode; any other node type throws
	// ClassCastException here.
	node = (MediaNWIndexNode) getSelection();
	if (node == null)
	    return;

	// make sure single selection
	GtValueList selection = node.getPanel().getSelection("table_display").getValueList();
	
	// Two or more selected rows are rejected, so the cross-check always applies to a single
	// client.
	if (selection.size() > 1)
	    throw(new UnsupportedSelectionException());
	
	serverName = MediaNWIndexNode.getServerName(node);
	clientName = MediaNWIndexNode.getClientNameFromSelClient(node);

	// With no client name found, no question is shown and nothing is sent.
	if (clientName != null){
	    // Must come before crossCheck, which sends its message through getServiceProvider().
	    setServiceProvider(node.getServiceProvider());
	    Object arguments[] = { clientName }; 
	    
	    if (GwtDialog.questionDialog(node.getServiceProvider(), 
					 GstMessageFormat.format(I18N.JI18N(17347,
				 "Cross-checking may take considerable time. \nWould you like to cross-check index for client {0} ?"), 
				 arguments)).equals(GwtDialog.YES_BUTTON) ) {
	    	try{
	    	    crossCheck(serverName, clientName);
		}catch(Exception e){
		    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
	    }
	}
    }
 
    /**
     * Public, so it can be called without the confirmation dialog, but only after a service
     * provider has been set.
     */
    public void crossCheck(String serverName, String clientName) throws Exception {
	GtObject query = new GtObject();

	query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
	query.addAttr(new GtAttr("client_name", new GtValue(clientName)));
	
	// operation 1: cross-check
	query.addAttr(new GtAttr("operation", new GtValue(1)));

	getServiceProvider().sendMessage("networker/start_index_operation", query,
		"networker/start_index_operation");
    }
}
