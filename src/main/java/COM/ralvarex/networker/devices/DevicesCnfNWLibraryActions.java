/*
 * Defines library configuration actions for storage nodes. A shared base works out which library
 * and storage node the selection means, builds a query of server, storage node and library name,
 * sends it as the message its subclass chose, and refreshes the storage node. The two subclasses
 * differ only in menu label, message and menu weight.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.networker.NetWorkerConstants;

import java.awt.event.ActionEvent;

/**
 * The library configuration actions of the storage nodes.
 */
public class DevicesCnfNWLibraryActions
{
	/**
	 * Sends one library configuration message for the selected library of a storage node, or
	 * for the library of the selected node, then rebuilds the storage node.
	 */
	public static abstract class LibraryConfigAction extends BasicAction
	{
		/**
		 * Message name sent to the service provider; it is passed as both the first and third
		 * sendMessage argument.
		 */
		private String message;

		protected LibraryConfigAction(String name, String message, long weight)
		{
			super(name, null,
			      new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 30L, NetWorkerConstants.GTV_MENU_DEVICE_CONFIGURATION_GRP,
						    new NamedMenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_TASK_LIBRARY_CONFIG, 30L, weight)),
			      null,
			      new MenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_CONFIGURATION_GRP, weight));
			this.message = message;
		}

		public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException
		{
			NavigationNode node = getSelection();
			NavigationNode storageNode = node;
			String library = null;
			// A selected library node supplies its own name, and its parent is taken as the
			// storage node.
			if (node instanceof DevicesCnfNWLibraryNode) {
				storageNode = node.getParent();
				library = node.getNodeName();
			} else if (node instanceof DevicesCnfNWStorageNode) {
				GtAttr attr = node.getPanel().getSelection("table_display");
				GtValueList vl = attr == null ? null : attr.getValueList();
				if (vl == null || vl.size() != 1)
					throw new BasicAction.UnsupportedSelectionException();
				library = vl.valueAt(0).getAttrListValue().getSingleValueForAttr("name").getStringValue();
			}
			// Any other selection leaves library null, and a library node whose parent is not a
			// storage node is rejected here too.
			if (library == null || !(storageNode instanceof DevicesCnfNWStorageNode))
				throw new BasicAction.UnsupportedSelectionException();
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(((DevicesCnfNWStorageNode) storageNode).getServer())));
			query.addAttr(new GtAttr("storage_node", new GtValue(storageNode.getNodeName())));
			query.addAttr(new GtAttr("name", new GtValue(library)));
			try {
				// A send failure is shown in a dialog; the storage node is refreshed whether or
				// not the send succeeded.
				getServiceProvider().sendMessage(message, query, message);
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
			storageNode.refresh();
		}
	}

	public static class ConfigureLibraryAction extends LibraryConfigAction
	{
		public ConfigureLibraryAction()
		{
			super(NetWorkerConstants.NSRVAL_CONF_LIBRARY, NetWorkerConstants.GTM_NSM_STORAGE_NODE_LIBRARY_CONFIG,
			      NetWorkerConstants.GTV_MENU_DEVICE_LIBRARY_CONFIG_WT);
		}
	}

	public static class ReConfigureLibraryAction extends LibraryConfigAction
	{
		public ReConfigureLibraryAction()
		{
			super(NetWorkerConstants.NSRVAL_RECONF_LIBRARY, NetWorkerConstants.GTM_NSM_STORAGE_NODE_LIBRARY_RECONFIG,
			      NetWorkerConstants.GTV_MENU_DEVICE_LIBRARY_RECONFIG_WT);
		}
	}
}
