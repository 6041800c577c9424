/*
 * Confirms and sends group operations for a server node's "groups" table, and fetches one group's
 * details. Operation codes are 1 start, 2 stop and any other non-zero value restart in the
 * question text; the restart action sends 3. displayGroupOperationsDialog picks the overload by
 * selection size: one row is sent by name, any other count as a list. Each message goes through
 * "networker/do_group_operation" with the server name from the node's text. The status checks
 * decide which codes apply to a group's numeric status.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

public class ActivitiesNWGroupActions {

	/**
	 * Statuses 1 to 4 allow a start and 5 to 8 allow a stop, so no status allows both.
	 */
	public static boolean groupCanBeStarted(int status){
		switch (status){
			case 1:
			case 2:
			case 3:
			case 4:
				return true;
		}
		return false;
	}
	
	/**
	 * Restart needs status 2 or 3, a subset of the start statuses.
	 */
	public static boolean groupCanBeRestarted(int status){
		switch (status){
			case 2:
			case 3:
				return true;
		}
		return false;		
	}
	
	public static boolean groupCanBeStopped(int status){
		switch (status){
			case 5:
			case 6:
			case 7:
			case 8:
				return true;
		}
		return false;
	}	
	
	public static class ActivitiesNWRestartGroupAction extends BasicAction {
		ActivitiesNWServerNode node;

		public ActivitiesNWRestartGroupAction() {

			super(I18N.JI18N(17265 , "Restart") ,
					"i_tool_resume_18" ,  // icon
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 3L) ,
					new ToolBarLocation(120L, 3L) ,
					new MenuLocation(1L, 3L));

			setEnabled(true);
		}
		
		public void performAction(ActionEvent event) {
			node = (ActivitiesNWServerNode )getSelection();

			if (node != null) {
				// Operation 3 falls to the restart wording and is sent as is.
				ActivitiesNWGroupActions.displayGroupOperationsDialog( node, 3);
			}
		}
	}

	/**
	 * Operation 0 returns at once; one selected row with no name also does nothing.
	 */
	public static void displayGroupOperationsDialog(ActivitiesNWServerNode node, int operation){
		if(node == null || operation == 0L){
			return;
		}						
		String serverName = node.getText();
		String groupName = null; 
		GtValueList selection = node.getPanel().getSelection("groups").getValueList();
        if(selection.size() == 1){
			GtValue value = node.getSelectedGroupAttr("name");

			if (value != null)
				groupName = value.getStringValue();

	        if(groupName != null){
	        	performGroupOperation(serverName, groupName, operation, node.getServiceProvider());
	        }
        } else {
        	// Zero rows take this branch too: the question is asked but no message is sent.
        	performGroupOperation(serverName, selection, operation, node.getServiceProvider());
        }  
	}

	/**
	 * Asks about one group by name, e.g. "Are you sure you want to restart group daily?" for
	 * operation 3. Only after Yes does it send a single message with server, name and operation.
	 */
	public static void performGroupOperation(String server, String groupName, 
			int operation, ServiceProvider provider){
		GtObject query = new GtObject();
		String message = null;
        
        Object[] arguments = { groupName};
        if (operation == 1){
        	message = GstMessageFormat.format(I18N.JI18N(33724 , "Are you sure you want to start group {0}?") , arguments);
        } else if(operation == 2){
        	message = GstMessageFormat.format(I18N.JI18N(33725 , "Are you sure you want to stop group {0}?") , arguments);       	
        } else {
        	message = GstMessageFormat.format(I18N.JI18N(33726 , "Are you sure you want to restart group {0}?") , arguments); 
        }
        query.addAttr(new GtAttr("server_name", new GtValue(server)));
        query.addAttr(new GtAttr("name", new GtValue(groupName)));
        query.addAttr(new GtAttr("operation", new GtValue(operation)));
		if (GwtDialog.questionDialog(provider, message)
				.equals(GwtDialog.YES_BUTTON)) {
			try {
				provider.sendMessage("networker/do_group_operation", query);	
			} catch (Exception e) {
				GwtDialog.exceptionDialog(provider, e);
			}
		}
	}

	/**
	 * Uses plural wording with no names, then after Yes sends one message per row.
	 */
	public static void performGroupOperation(String server, GtValueList selection, 
			int operation, ServiceProvider provider){
		String message = null;
        
        if (operation == 1){
            message = I18N.JI18N(33727 , "Are you sure you want to start selected groups?");    
        } else if(operation == 2){
            message = I18N.JI18N(33728 , "Are you sure you want to stop selected groups?");  	
        } else {
        	message = I18N.JI18N(33729 , "Are you sure you want to restart selected groups?");  
        }         
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(server)));
        query.addAttr(new GtAttr("operation", new GtValue(operation)));
		if (GwtDialog.questionDialog(provider, message)
				.equals(GwtDialog.YES_BUTTON)) {
			try {
				for(int i = 0; i < selection.size(); i++){
					GtAttr attr = ((GtValue)selection.valueAt(i)).getAttrListValue().getAttr("name");
					// Each row gets its own query holding server, operation and that row's "name"
					// attribute.
					GtObject groupQuery = new GtObject();
					groupQuery.addAttr(new GtAttr("server_name", new GtValue(server)));
					groupQuery.addAttr(new GtAttr("operation", new GtValue(operation)));
					groupQuery.addAttr(attr);
					// The first failing send ends the loop, so later groups are not changed.
					provider.sendMessage("networker/do_group_operation", groupQuery);
				}				
			} catch (Exception e) {
				GwtDialog.exceptionDialog(provider, e);
			}
		}
	}
	/**
	 * Returns the first object of the "networker/get_group_details" reply for the selected group.
	 * It returns null when nothing is selected, the reply is empty or the request fails after an
	 * error dialog.
	 */
	public static  GtObject getGroupDetailsData(ActivitiesNWServerNode node) {
		GtObject query = new GtObject();
		GtObject data = null;
		GtObjectList res = null;
		GtValue selected = node.getSelectedGroupAttr("name");
		if (selected == null)	
			return null;
		
		try {
			query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));
			query.addAttr(new GtAttr("name", selected));
			res = node.getServiceProvider().sendMessage("networker/get_group_details",
					query, "networker/get_group_details");
			if (res != null && res.size() > 0) {
				data = (GtObject)res.objectAt(0);
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}

		return data;
	}
	
}
