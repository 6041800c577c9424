/*
 * Changes the location text of the single selected volume. performAction opens a dialog with the
 * volume name and current location and keeps node and dialog in fields. On OK, gtActionPerformed
 * sends the edited text as a GTA_VOLUME_LOCATION attribute through
 * VolumeChgModeAction.startOperation, with VO_CHANGE_LOCATION and VOV_NONE as the value.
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
 * Sets the location of the selected volume, edited in a dialog.
 */
public class VolumeSetLocAction extends BasicAction implements GtActionListener
{
	private VolumeOperations node = null;
	private GwtDialog dialog = null;

	public VolumeSetLocAction(String name, String iconName, NamedMenuLocation menuLocation,
				  ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(name, iconName, menuLocation, toolBarLocation, popupLocation);
	}

	public void performAction(ActionEvent event) throws UnsupportedSelectionException
	{
		node = (VolumeOperations) getSelection();
		if (node == null)
			return;
		node.checkMultiSelect();
		String location = node.getVolumeLocFromSelVolume();
		GtObject instance = new GtObject();
		instance.addAttr(new GtAttr("name", new GtValue(node.getVolumeNameFromSelVolume())));
		// A volume with no location is shown as an empty field instead of null.
		instance.addAttr(new GtAttr("location", new GtValue(location == null ? "" : location)));
		dialog = VolumeChgModeAction.openDialog(this, NetWorkerConstants.GTV_META_NW_MEDIA_VOL_LOCATION, instance);
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
			return;
		String location = dialog.getPanel().getStringValue("location");
		// The edited text is trimmed, and null becomes empty. For example, "  Shelf 3 " is sent as
		// "Shelf 3", and clearing the field sends an empty location.
		GtAttr attr = new GtAttr(NetWorkerConstants.GTA_VOLUME_LOCATION, new GtValue(location == null ? "" : location.trim()));
		if (!VolumeChgModeAction.startOperation(this, node, NetWorkerConstants.VO_CHANGE_LOCATION,
							NetWorkerConstants.VOV_NONE, attr))
			e.cancelEvent();
	}
}
