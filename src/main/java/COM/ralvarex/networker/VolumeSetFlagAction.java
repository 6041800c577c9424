/*
 * Sets or clears the scan-needed flag of the single selected volume. performAction shows the
 * volume name and its current flag in a dialog and keeps node and dialog in fields. On OK,
 * gtActionPerformed turns the checkbox into VOV_SCAN_NEEDED or VOV_SCAN_NOT_NEEDED and passes it
 * to VolumeChgModeAction.startOperation with VO_MARK_SCAN.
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
 * Marks the selected volume as needing a scan, or no longer needing one, in a dialog.
 */
public class VolumeSetFlagAction extends BasicAction implements GtActionListener
{
	private VolumeOperations node = null;
	private GwtDialog dialog = null;

	public VolumeSetFlagAction(String name, String iconName, NamedMenuLocation menuLocation,
				   ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(name, iconName, menuLocation, toolBarLocation, popupLocation);
	}

	public void performAction(ActionEvent event) throws UnsupportedSelectionException
	{
		node = (VolumeOperations) getSelection();
		if (node == null)
			return;
		// A throw from checkMultiSelect ends the action before any dialog opens.
		node.checkMultiSelect();
		GtObject instance = new GtObject();
		instance.addAttr(new GtAttr("name", new GtValue(node.getVolumeNameFromSelVolume())));
		// The current flag goes in as a boolean value, so the dialog opens showing the volume's
		// present state.
		instance.addAttr(new GtAttr("scan needed", new GtValue(node.isVolumeScanNeededFromSelVolume())));
		dialog = VolumeChgModeAction.openDialog(this, NetWorkerConstants.GTV_META_NW_MEDIA_VOL_FLAG, instance);
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
			return;
		// A missing value counts as false, so an unset field sends VOV_SCAN_NOT_NEEDED rather than
		// failing.
		GtValue scan = dialog.getPanel().getValue("scan needed");
		long value = scan != null && scan.getBooleanValue() ? NetWorkerConstants.VOV_SCAN_NEEDED
			: NetWorkerConstants.VOV_SCAN_NOT_NEEDED;
		if (!VolumeChgModeAction.startOperation(this, node, NetWorkerConstants.VO_MARK_SCAN, value, null))
			e.cancelEvent();
	}
}
