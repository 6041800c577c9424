/*
 * Removes index entries for the selected volume after the user picks the scope in a dialog.
 * performAction rejects a selection of more than one volume and fills the dialog with the volume
 * name and the wider choice. It keeps node and dialog in fields for gtActionPerformed. On OK, that
 * method maps the choice to one VolumeChgModeAction.startOperation call.
 */
package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected volume: its entries of the client file indexes only, or the volume itself
 * from the media database with them, as chosen in a dialog.
 */
public class VolumeRemoveAction extends BasicAction implements GtActionListener
{
	static final String FILE_ONLY = "File index entries only";
	static final String FILE_AND_MEDIA = "File and media index entries";

	private VolumeOperations node = null;
	private GwtDialog dialog = null;

	public VolumeRemoveAction(String name, String iconName, NamedMenuLocation menuLocation,
				  ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(name, iconName, menuLocation, toolBarLocation, popupLocation);
	}

	public boolean hasEllipsis()
	{
		return true;
	}

	public void performAction(ActionEvent event) throws UnsupportedSelectionException
	{
		node = (VolumeOperations) getSelection();
		if (node == null)
			return;
		node.checkMultiSelect();
		GtObject instance = new GtObject();
		instance.addAttr(new GtAttr("name", new GtValue(node.getVolumeNameFromSelVolume())));
		// The dialog opens on the file-and-media choice, so pressing OK without changing it
		// selects the media-index operation.
		instance.addAttr(new GtAttr("remove", new GtValue(FILE_AND_MEDIA)));
		dialog = VolumeChgModeAction.openDialog(this, NetWorkerConstants.GTV_META_NW_MEDIA_VOL_REMOVE, instance);
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
			return;
		// Only an exact match of FILE_ONLY selects VO_REMOVE_FROM_FILE_INDEX with
		// VOV_REMOVE_FILE_ENTRIES. Any other value, null included, sends
		// VO_REMOVE_FROM_MEDIA_INDEX with VOV_REMOVE_FILE_MEDIA_ENTRIES.
		boolean fileOnly = FILE_ONLY.equals(dialog.getPanel().getStringValue("remove"));
		if (!VolumeChgModeAction.startOperation(this, node,
			fileOnly ? NetWorkerConstants.VO_REMOVE_FROM_FILE_INDEX : NetWorkerConstants.VO_REMOVE_FROM_MEDIA_INDEX,
			fileOnly ? NetWorkerConstants.VOV_REMOVE_FILE_ENTRIES : NetWorkerConstants.VOV_REMOVE_FILE_MEDIA_ENTRIES, null))
			e.cancelEvent();
	}
}
