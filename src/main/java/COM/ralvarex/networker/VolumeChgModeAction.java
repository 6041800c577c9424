package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;

import java.awt.event.ActionEvent;

/**
 * Changes the mode of the selected volume (appendable, read only or recyclable) in a dialog.
 * Its two helpers open the dialog of a volume operation and start the operation on the server for
 * the other volume actions too.
 */
public class VolumeChgModeAction extends BasicAction implements GtActionListener
{
	/** The modes of the dialog, as the server names them; their order is VOV_MODE_APPENDABLE on. */
	static final String MODES[] = { "appendable", "read only", "recyclable" };

	private VolumeOperations node = null;
	private GwtDialog dialog = null;

	public VolumeChgModeAction(String name, String iconName, NamedMenuLocation menuLocation,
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
		// the mode without its recycle flag: "appendable, man" shows as appendable
		String mode = node.getVolumeModeFromSelVolume();
		if (mode != null && mode.indexOf(',') >= 0)
			mode = mode.substring(0, mode.indexOf(',')).trim();
		GtObject instance = new GtObject();
		instance.addAttr(new GtAttr("name", new GtValue(node.getVolumeNameFromSelVolume())));
		if (mode != null)
			instance.addAttr(new GtAttr("mode", new GtValue(mode)));
		dialog = openDialog(this, NetWorkerConstants.GTV_META_NW_MEDIA_VOL_MODE, instance);
	}

	public void gtActionPerformed(GtActionEvent e)
	{
		if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
			return;
		String mode = dialog.getPanel().getStringValue("mode");
		long value = NetWorkerConstants.VOV_MODE_APPENDABLE;
		for (int i = 0; i < MODES.length; i++)
			if (MODES[i].equals(mode))
				value = NetWorkerConstants.VOV_MODE_APPENDABLE + i;
		if (!startOperation(this, node, NetWorkerConstants.VO_CHANGE_MODE, value, null))
			e.cancelEvent();
	}

	/**
	 * Opens the dialog of a volume operation with the meta of that name; its buttons reach
	 * listener.
	 */
	static GwtDialog openDialog(BasicAction action, String metaName, GtObject instance)
	{
		try {
			GtObject meta = Util.getGuiMetaObject(VolumeChgModeAction.class, "/oily/nwadmin/meta", metaName);
			GwtDialog dialog = new GwtDialog(action.getServiceProvider(), action.getName(), false, null,
				GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON,
				(GtActionListener) action, meta, instance);
			dialog.show();
			return dialog;
		} catch (Exception e) {
			GwtDialog.exceptionDialog(action.getServiceProvider(), e);
			return null;
		}
	}

	/**
	 * Starts a volume operation (NetWorkerConstants.VO_*, with its VOV_* value and an extra
	 * attribute such as the location) on the node's selected volume, then shows the node's volumes
	 * again. A refusal of the server is shown; the result says whether the operation started.
	 */
	static boolean startOperation(BasicAction action, VolumeOperations node,
				      long operation, long value, GtAttr extra)
	{
		try {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(node.getServerName())));
			query.addAttr(new GtAttr("volume_id", new GtValue(node.getVolumeIDFromSelVolume())));
			query.addAttr(new GtAttr("operation", new GtValue((int) operation)));
			query.addAttr(new GtAttr("operation_value", new GtValue((int) value)));
			if (extra != null)
				query.addAttr(extra);
			action.getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_VOL_START_OP, query,
				NetWorkerConstants.GTM_NSM_VOL_START_OP);
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(action.getServiceProvider(), ex);
			return false;
		}
		((NavigationNode) node).displayObject();
		return true;
	}
}
