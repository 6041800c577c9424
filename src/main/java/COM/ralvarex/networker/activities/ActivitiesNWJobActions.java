/*
 * Stops running sessions or clone operations from a server node's activity view, and adds a menu
 * entry for job history. Both stop paths read the selection of the node's currentSelectedTable and
 * ask for confirmation. They then send "networker/jobd_cancel_job" messages carrying the server
 * name, taken from the node's text, and the row's "job id" attribute. A failure in any send shows
 * an exception dialog and ends the loop, so rows after it are not cancelled.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.networker.QueryJobHistoryAction;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

public class ActivitiesNWJobActions {

	/**
	 * Asks whether to stop the sessions selected in the node's current session table, and cancels
	 * the job of each. Without a selection nothing is asked.
	 */
	public static void displaySessionStopDialog(ActivitiesNWServerNode node) {
		GtAttr attr = node.getPanel().getSelection(node.currentSelectedTable);
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() == 0)
			return;
		GtValueList selection = attr.getValueList();
		String message = I18N.JI18N(0, "Are you sure you want to stop the selected sessions?");
		if (!GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON))
			return;
		try {
			// Each row gets a fresh query holding only this row's server name and job id.
			for (int i = 0; i < selection.size(); i++) {
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));
				query.addAttr(selection.valueAt(i).getAttrListValue().findAttr("job id"));
				node.getServiceProvider().sendMessage("networker/jobd_cancel_job", query,
						"networker/jobd_cancel_job");
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
	}

	/**
	 * Accepts every status; the argument is never read.
	 */
	public static boolean jobCanBeCancelled(String status){
		return true;
	}

	public static class ActivitiesNWJobCancelAction extends BasicAction {
		private ActivitiesNWServerNode node;
		private String serverName = null;

		public ActivitiesNWJobCancelAction() {
			super(I18N.JI18N(17294 , "Stop Manual Clone Operation") ,
					null,
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 2L, 6L),
            		null,
					new MenuLocation(3L, 6L));
		}

		public void performAction(ActionEvent event) {
			// The action's selection must be the server node; any other node type makes this cast
			// throw a ClassCastException.
			node = (ActivitiesNWServerNode )getSelection();

			// Without a current table there is no selection to read, so the action does nothing.
			if (node == null || node.currentSelectedTable == null)
				return;		
				
			GtAttr attr = node.getPanel().getSelection(
					node.currentSelectedTable);
			if (attr == null || attr.getValueList() == null || attr.getValueList().size() == 0)
				return;

			GtValueList selection = attr.getValueList();
	        GtObject query = new GtObject();
	        query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));

			String message = I18N.JI18N(33730,
					"Are you sure you want to stop selected clone operations?");
			// Nothing is sent unless the user answers with the Yes button.
			if (GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON)) {
				try {
					for (int i = 0; i < selection.size(); i++) {
						GtAttrList al = selection.valueAt(i).getAttrListValue();
						GtAttr jobid = al.findAttr("job id");
						query.addAttr(jobid);
						node.getServiceProvider().sendMessage(
								"networker/jobd_cancel_job", query,
								"networker/jobd_cancel_job");
					}
				} catch (Exception e) {
					GwtDialog.exceptionDialog(node.getServiceProvider(), e);
				}
			}
		}
	}
	
	public static class ActivitiesNWJobShowHistoryAction extends QueryJobHistoryAction {

		public ActivitiesNWJobShowHistoryAction() {

			// The first, third and fourth arguments are null; only the task-menu location is set,
			// and the action itself comes from QueryJobHistoryAction.
			super(null,
				new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 2L, 7L),     
				null,
				null);
	
		}

	}	
}
