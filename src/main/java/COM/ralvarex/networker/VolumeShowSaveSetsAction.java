/*
 * Lists the save sets on one selected volume. When NetWorkerUtil.isNW82 holds, it also lets the
 * user change their expiration. performAction captures the server name and volume id, loads the
 * rows with getSaveSets and opens a dialog that uses this object as its listener. Selecting rows
 * in the "savesets" table enables the GTV_CHANGE_EXPIRATION button, which passes the selected rows
 * to ChangeSavesetsExpirationAction. refresh() queries the same volume again into the open dialog,
 * and OK drops the dialog reference.
 */
package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;

import java.awt.event.ActionEvent;

/**
 * Shows the save sets of the selected volume in a dialog. On servers that manage save-set
 * expiration (NetWorker 8.2 and later) the dialog changes the expiration of the save sets selected
 * in it (ChangeSavesetsExpirationAction), and shows them again once changed.
 */
public class VolumeShowSaveSetsAction extends BasicAction implements GtActionListener
{
	/**
	 * These are taken from the selection when performAction runs, so getSaveSets, including calls
	 * made through refresh(), queries the same volume later even if the selection has moved.
	 */
	private String serverName = null;
	private byte [] volumeId = null;
	private GwtDialog dialog = null;

	public VolumeShowSaveSetsAction(String name, String iconName, NamedMenuLocation menuLocation,
					ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(name, iconName, menuLocation, toolBarLocation, popupLocation);
	}

	public void performAction(ActionEvent event) throws UnsupportedSelectionException
	{
		VolumeOperations node = (VolumeOperations) getSelection();
		if (node == null)
			return;
		node.checkMultiSelect();
		serverName = node.getServerName();
		volumeId = node.getVolumeIDFromSelVolume();
		try {
			GtObject meta = Util.getGuiMetaObject(VolumeShowSaveSetsAction.class, "/oily/nwadmin/meta",
				NetWorkerConstants.GTV_META_NW_MEDIA_VOL_SAVESETS);
			Util.patchTableTitle(meta, "savesets", node.getVolumeNameFromSelVolume());
			boolean expiration = NetWorkerUtil.isNW82(getServiceProvider());
			String buttons[] = expiration ? new String[] { NetWorkerConstants.GTV_CHANGE_EXPIRATION, GwtDialog.OK_BUTTON }
				: new String[] { GwtDialog.OK_BUTTON };
			dialog = new GwtDialog(getServiceProvider(), getName(), false, null, buttons,
				new String[] { GwtDialog.OK_BUTTON }, null, GwtDialog.OK_BUTTON, this, meta, getSaveSets());
			dialog.show();
			// the expiration is changed for save sets selected in the dialog
			dialog.setButtonEnabled(NetWorkerConstants.GTV_CHANGE_EXPIRATION, false);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
	}

	/**
	 * The save sets of the volume, as the rows of the table "savesets".
	 */
	private GtObject getSaveSets() throws Exception
	{
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
		query.addAttr(new GtAttr("volume_id", new GtValue(volumeId)));
		// The message name is passed as both request and reply type. The returned objects are
		// folded into one object under "savesets", the table whose title was patched with the
		// volume name.
		GtObjectList res = getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_VOL_GET_SS_BY_VOL, query,
			NetWorkerConstants.GTM_NSM_VOL_GET_SS_BY_VOL);
		return Util.convertGtObjectListToGtObject(res, "savesets");
	}

	/**
	 * Reads the volume's save sets again into the dialog.
	 */
	public void refresh()
	{
		if (dialog == null)
			return;
		try {
			dialog.getPanel().displayObject(getSaveSets(), "savesets", "saveset_id_as_string");
			// The button is disabled again after new rows are shown. Only a later selectionChanged
			// event on "savesets" with at least one row enables it again.
			dialog.setButtonEnabled(NetWorkerConstants.GTV_CHANGE_EXPIRATION, false);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		// Once OK has cleared the dialog, later events from it are ignored.
		if (dialog == null)
			return;
		if (e.getCommand().equals("selectionChanged") && "savesets".equals(e.getName())) {
			GtAttr sel = dialog.getPanel().getSelection("savesets");
			dialog.setButtonEnabled(NetWorkerConstants.GTV_CHANGE_EXPIRATION,
				sel != null && sel.getValueList() != null && sel.getValueList().size() > 0);
		} else if (e.getCommand().equals(NetWorkerConstants.GTV_CHANGE_EXPIRATION)) {
			// Each selected row's attribute list is taken from a makeCopy() of the selection, and
			// the array keeps the order of the selection's value list.
			GtValueList vl = dialog.getPanel().getSelection("savesets").makeCopy().getValueList();
			GtAttrList selected[] = new GtAttrList[vl.size()];
			for (int i = 0; i < vl.size(); i++)
				selected[i] = vl.valueAt(i).getAttrListValue();
			new ChangeSavesetsExpirationAction(getServiceProvider(), this, selected)
				.performAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getCommand()));
		} else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
			// Clearing the reference turns later refresh() calls into no-ops.
			dialog = null;
		}
	}
}
