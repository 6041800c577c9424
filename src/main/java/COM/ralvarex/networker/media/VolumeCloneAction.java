/*
 * Lets the user clone the save sets of the volumes selected on a node into a pool picked in a
 * dialog. performAction reads the selection, builds the dialog from the clone-volume meta with the
 * server's pools as choices, and registers this action as the dialog's listener. When OK is
 * pressed, gtActionPerformed sends one start-clone request with the server, the pool and each
 * volume's id, then redisplays the node. The two methods share node, volumes and dialog, so
 * performAction must run before any OK.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.VolumeOperations;

import java.awt.event.ActionEvent;

/**
 * Clones the save sets of the selected volumes into a pool chosen in a dialog.
 */
public class VolumeCloneAction extends BasicAction implements GtActionListener
{
	/**
	 * These fields are set by performAction and read when the dialog's OK comes back. A second
	 * performAction replaces them.
	 */
	private VolumeOperations node = null;
	private GtValueList volumes = null;
	private GwtDialog dialog = null;

	public VolumeCloneAction(String iconName, NamedMenuLocation menuLocation,
				 ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_VOLUME_CLONE, iconName, menuLocation, toolBarLocation,
		      popupLocation);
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
		volumes = node.getSelectedVolumes();
		// An empty selection just returns, with no message and no dialog.
		if (volumes == null || volumes.size() == 0)
			return;
		try {
			GtObject meta = Util.getGuiMetaObject(VolumeCloneAction.class, "/oily/nwadmin/meta",
				NetWorkerConstants.GTV_META_NW_CLONE_VOLUME);
			// The pool choices come from the server's pool resource names. They are added to the
			// meta's "pool" entry before the dialog is built from that meta.
			MediaNWSaveSetNode.SaveSetCloneAction.setPoolDomain(meta, getServiceProvider(), node.getServerName());
			GtObject instance = new GtObject();
			GtAttr attr = new GtAttr("volumes", GtValue.GT_ATTRLIST);
			attr.addValueList(volumes);
			instance.addAttr(attr);
			dialog = new GwtDialog(getServiceProvider(), getName(), false, null, GwtDialog.okcanButtons,
				GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON, this, meta, instance);
			dialog.show();
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
	}

	/**
	 * OK sends the ids of the volumes with the target pool.
	 */
	public void gtActionPerformed(GtActionEvent e)
	{
		if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
			return;
		try {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(node.getServerName())));
			query.addAttr(new GtAttr("pool", dialog.getPanel().getValue("pool")));
			// A single opaque attribute holds one volume_id per selected row, so two selected
			// volumes give one attribute with two values.
			GtAttr ids = new GtAttr("volume_id", GtValue.GT_OPAQUE);
			for (int i = 0; i < volumes.size(); i++)
				ids.addValue(volumes.valueAt(i).getAttrListValue().getSingleValueForAttr("volume_id"));
			query.addAttr(ids);
			getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_VOL_START_CLONE, query,
				NetWorkerConstants.GTM_NSM_VOL_START_CLONE);
			((NavigationNode) node).displayObject();
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(getServiceProvider(), ex);
			// The exception is reported and the OK event is cancelled.
			e.cancelEvent();
		}
	}
}
