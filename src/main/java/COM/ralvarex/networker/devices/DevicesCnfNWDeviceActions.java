/*
 * Holds the menu action that turns unconfigured drives selected in the devices tree into
 * stand-alone devices, creating one device resource per drive through the selected node and then
 * refreshing that node.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.networker.NetWorkerConstants;

import java.awt.event.ActionEvent;

/**
 * The device configuration actions of the devices tree.
 */
public class DevicesCnfNWDeviceActions
{
	/**
	 * Configures the selected unconfigured drives as stand-alone devices: each gets an
	 * "NSR device" resource of its name and media type.
	 */
	public static class ConfigureDeviceAction extends BasicAction
	{
		public ConfigureDeviceAction()
		{
			super(NetWorkerConstants.NSRVAL_CONF_STANDALONG_DEVICE, null,
			      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 30L, NetWorkerConstants.GTV_MENU_DEVICE_CONFIGURATION_GRP,
						    new NamedMenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_TASK_DEVICE_CONFIG, 30L,
									  NetWorkerConstants.GTV_MENU_DEVICE_DEVICE_CONFIG_WT)),
			      null,
			      new MenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_CONFIGURATION_GRP,
					       NetWorkerConstants.GTV_MENU_DEVICE_DEVICE_CONFIG_WT));
		}

		/**
		 * Throws UnsupportedSelectionException unless the selection is a devices node, and returns
		 * quietly, with no refresh, if that node cannot identify a selected resource.
		 */
		public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException
		{
			NavigationNode node = getSelection();
			if (!(node instanceof DevicesNWNavigationNode))
				throw new BasicAction.UnsupportedSelectionException();
			DevicesNWNavigationNode devNode = (DevicesNWNavigationNode) node;
			if (!devNode.identifySelectedResource())
				return;
			GtAttrList[] rows = devNode.getSelectedResourceAttributes();
			// One failing update ends the whole loop, so later rows stay unconfigured; the
			// exception is shown in a dialog and the node is still refreshed.
			try {
				for (int i = 0; i < rows.length; i++) {
					GtValue type = rows[i].getSingleValueForAttr("type");
					// Rows of any other type are skipped, but a row with no type attribute at all
					// is still configured.
					if (type != null && !type.getStringValue().equals("unconfigured drive"))
						continue;
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("type", new GtValue("NSR device")));
					// The new resource copies the row's name attribute as is, and copies its media
					// type only when the row has one.
					al.addAttr(rows[i].getAttr("name"));
					GtAttr mediaType = rows[i].getAttr("media type");
					if (mediaType != null)
						al.addAttr(mediaType);
					devNode.updateResource(true, al, null);
				}
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
			devNode.refresh();
		}
	}
}
