/*
 * Fetches the current server's clone job history and shows it in a dialog, then fills that
 * dialog's save set list whenever a job row is picked. performAction must run first: it stores the
 * server name and the dialog that gtActionPerformed reads, and passes this object as the dialog's
 * listener so selection events come back here. Both server requests share the same message type
 * for request and reply.
 */
package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

/**
 * Shows the history of the server's manual clone jobs in a dialog; the save sets of the job
 * selected there show below it.
 */
public class QueryJobHistoryAction extends BasicAction implements GtActionListener
{
	/**
	 * Kept so that detail queries go to the server whose history is shown, even if the current
	 * server changes later.
	 */
	private String serverName = null;
	private GwtDialog dialog = null;

	public QueryJobHistoryAction(String iconName, NamedMenuLocation menuLocation,
				     ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(I18N.JI18N(0, "Show Clone Job History"), iconName, menuLocation, toolBarLocation, popupLocation);
	}

	public boolean hasEllipsis()
	{
		return true;
	}

	public void performAction(ActionEvent event)
	{
		serverName = getServiceProvider().getCurrentServer();
		try {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
			query.addAttr(new GtAttr("type", new GtValue(NetWorkerConstants.JOBTYPE_CLONE_JOB)));
			GtObjectList res = getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_POLL_JOB_HISTORY, query,
				NetWorkerConstants.GTM_NSM_POLL_JOB_HISTORY);
			GtObject meta = Util.getGuiMetaObject(QueryJobHistoryAction.class, "/oily/nwadmin/meta",
				NetWorkerConstants.GTV_META_NW_MANCLONE_JOBS);
			dialog = new GwtDialog(getServiceProvider(), getName(), false, null, GwtDialog.messageDialogButtons,
				GwtDialog.messageDialogButtons, null, GwtDialog.OK_BUTTON, this, meta,
				Util.convertGtObjectListToGtObject(res, "jobs"));
			dialog.show();
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
	}

	/**
	 * A job selected in the dialog shows its save sets.
	 */
	public void gtActionPerformed(GtActionEvent e)
	{
		// A null dialog means no history has been shown yet; only selection changes in the "jobs"
		// table are handled.
		if (dialog == null || !e.getCommand().equals("selectionChanged") || !"jobs".equals(e.getName()))
			return;
		GtAttr sel = dialog.getPanel().getSelection("jobs");
		GtObjectList res = null;
		try {
			// Details are asked only when exactly one job is selected; none or several leave res
			// null.
			if (sel != null && sel.getValueList() != null && sel.getValueList().size() == 1) {
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
				// The selected row's own "job id" attribute goes into the query unchanged.
				query.addAttr(sel.getValueList().valueAt(0).getAttrListValue().getAttr("job id"));
				res = getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_CLONE_JOB_GET_DETAILS, query,
					NetWorkerConstants.GTM_NSM_CLONE_JOB_GET_DETAILS);
			}
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}
		// Runs also when res is still null, after no single selection or a failed request.
		dialog.getPanel().setAttr("savesets", Util.convertGtObjectListToGtObject(res, "savesets").getAttrList().getAttr("savesets"));
	}
}
