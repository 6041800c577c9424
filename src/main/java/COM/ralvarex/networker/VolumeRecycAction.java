/*
 * Switches the selected volume between automatic and manual-only recycling. performAction checks
 * that only one volume is selected and opens a dialog filled with the volume's name and current
 * mode. It keeps the node and the dialog in fields. On OK, gtActionPerformed reads the chosen mode
 * and passes it to VolumeChgModeAction.startOperation, so it must run after performAction.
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
 * Sets how the selected volume is recycled, automatically or manually only, in a dialog.
 */
public class VolumeRecycAction extends BasicAction implements GtActionListener
{
	/**
	 * These strings are the dialog values of the "recycle" attribute, and gtActionPerformed
	 * compares the result back against them.
	 */
	static final String AUTO = "Auto";
	static final String MANUAL = "Manual";

	private VolumeOperations node = null;
	private GwtDialog dialog = null;

	public VolumeRecycAction(String name, String iconName, NamedMenuLocation menuLocation,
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
		GtObject instance = new GtObject();
		instance.addAttr(new GtAttr("name", new GtValue(node.getVolumeNameFromSelVolume())));
		// A true result means manual-only recycling, so such a volume opens with "Manual" chosen.
		instance.addAttr(new GtAttr("recycle", new GtValue(node.getVolumeRecycFromSelVolume() ? MANUAL : AUTO)));
		dialog = VolumeChgModeAction.openDialog(this, NetWorkerConstants.GTV_META_NW_MEDIA_VOL_RECYCLING, instance);
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
			return;
		// Any value other than "Manual", null included, maps to VOV_RECYCLE_AUTO.
		long value = MANUAL.equals(dialog.getPanel().getStringValue("recycle"))
			? NetWorkerConstants.VOV_RECYCLE_MANUAL : NetWorkerConstants.VOV_RECYCLE_AUTO;
		if (!VolumeChgModeAction.startOperation(this, node, NetWorkerConstants.VO_RECYCLE, value, null))
			e.cancelEvent();
	}
}
