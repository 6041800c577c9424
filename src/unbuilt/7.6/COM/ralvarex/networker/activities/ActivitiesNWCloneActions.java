/*
 * Starts clones from a server node's "clones" table and fetches details of finished ones. A start
 * first finds the "NSR task" resource whose name and action are derived from the clone name. It
 * then updates that resource with autostart set to "Start now". Selection handling, confirmation
 * and error dialogs sit in the display and perform methods, while startClone and getTaskResId do
 * the resource work and throw to their callers.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWCloneNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

public class ActivitiesNWCloneActions {

	/**
	 * True for status 1, 2, 3 or 5; e.g. status 4 returns false.
	 */
	public static boolean cloneCanBeStarted(int status){
		switch (status){
			case 1:
			case 2:
			case 3:
			case 5:
				return true;
		}	
		return false;	
	}
	
	/**
	 * Details are offered for every status; the argument is never read.
	 */
	public static boolean cloneCanBeDetail(int status){
		return true;
	}

	/**
	 * Operation 0 returns at once. One selected row is started by its name, and nothing happens if
	 * that name is missing; zero or several rows go to the list overload.
	 */
	public static void displayCloneOperationsDialog(ActivitiesNWServerNode node, int operation) {
		if (node == null || operation == 0L) {
			return;
		}
		String clone = null;
		GtValueList selection = node.getPanel().getSelection("clones").getValueList();
		if (selection.size() == 1) {
			GtValue value = node.getSelectedCloneAttr("name");

			if (value != null)
				clone = value.getStringValue();

			if (clone != null)
				ActivitiesNWCloneActions.performCloneOperation(node, clone, operation);
		} else {
			ActivitiesNWCloneActions.performCloneOperation(node, selection, operation);
		}
	}

	public static void performCloneOperation(NetWorkerResourceNode node, String clone, int operation) {
		GtObject query = new GtObject();
		String message = null;

		Object[] arguments = { clone };
		// Only operation 1 has a question text.
		if (operation == 1)
			message = GstMessageFormat.format(I18N.JI18N(78501, "Are you sure you want to start clone {0}?"),
					arguments);

		// The clone starts only when the user answers Yes; errors from the task lookup or the
		// update are shown in a dialog.
		if (GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON)) {
			try {
				ActivitiesNWCloneActions.startClone(node, clone);				
			} catch (Exception e) {
				GwtDialog.exceptionDialog(node.getServiceProvider(), e);
			}
		}
	}

	public static void performCloneOperation(NetWorkerResourceNode node, GtValueList selection, int operation) {
		String message = null;

		if (operation == 1) {
			message = I18N.JI18N(78538, "Are you sure you want to start selected clones?");
		}

		if (GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON)) {
			try {

				// Rows without a "name" value are skipped; the first exception ends the loop, so
				// later clones are not started.
				for (int i = 0; i < selection.size(); i++) {
					GtAttr attr = selection.valueAt(i).getAttrListValue().getAttr("name");
					if (attr != null && attr.getValueList().size() > 0){
						ActivitiesNWCloneActions.startClone(node, attr.getValueList().getFirstValue().getStringValue());
					}	
				}
			} catch (Exception e) {
				GwtDialog.exceptionDialog(node.getServiceProvider(), e);
			}
		}
	}

	public static  GtObject getCloneDetailsData(ActivitiesNWServerNode node) {
		GtObject query = new GtObject();
		GtObject data = null;
		GtObjectList res = null;
		GtValue selected = node.getSelectedCloneAttr("name");
		if (selected == null){
			return null;
		}
		GtValue status = node.getSelectedCloneAttr("status_string");
		// details exist only for finished clones
		if(status == null || (!(status.getStringValue().equals("Successful"))
		&& !(status.getStringValue().equals("Failed")))){
			return null;
		}	
			
		try {
			query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));
			query.addAttr(new GtAttr("name", selected));
			// Returns the first object of the reply, or null when the reply is empty or the
			// request fails after an error dialog.
			res = node.getServiceProvider().sendMessage("networker/clone_details",
					query, "networker/clone_details");
			if (res != null && res.size() > 0) {
				data = (GtObject)res.objectAt(0);
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}

		return data;
	} 

	public static void startClone(NetWorkerResourceNode node, String cloneName) throws Exception{
		// The task is looked up first; its identifier selects which resource updateResource
		// changes.
		GtValue taskId = ActivitiesNWCloneActions.getTaskResId(node, cloneName);
		GtAttrList task = new GtAttrList();
		task.addAttr(new GtAttr("type", new GtValue("NSR task")));
		task.addAttr(new GtAttr("resource identifier", taskId));
		task.addAttr(new GtAttr("autostart", new GtValue("Start now")));
		node.updateResource(false, task, null);
	}
	
	// Looks up the resource identifier of the NSR task behind the given clone.
	public static GtValue getTaskResId(NetWorkerResourceNode node, String cloneName) throws Exception {
		GtAttrList showList = new GtAttrList();
		// Only the resource identifier is requested in the query result.
		showList.addAttr(new GtAttr("resource identifier", new GtValue("string")));
		GtAttrList queryAttrs = new GtAttrList();
		// Both the task name and its action are derived from the clone name by ConfigNWCloneNode.
		queryAttrs.addAttr(new GtAttr("name", new GtValue(ConfigNWCloneNode.convertToCloneTaskName(cloneName))));
		queryAttrs.addAttr(new GtAttr("action", new GtValue(ConfigNWCloneNode.convertToCloneTaskAction(cloneName))));
		GtObjectList res = node.performRapQuery("NSR task", queryAttrs, "networker/query_resources", showList);
		// The identifier of the first matching task is returned; no match gives null.
		if (res != null && res.size() > 0) {
			GtValue val = GtPath.newInstance().selectFirstValue(((GtObject)res.get(0)), "resource identifier");
			return val;
		}
		
		return null;
	}
}
