/*
 * Holds two server-wide device configuration actions. ConfigureServerAction finds the server's
 * storage nodes and asks each one for its unconfigured libraries through
 * DevicesCnfNWStorageNode.getUncnfdLibraries. It sends one library-config message per library,
 * then reports the count and refreshes the selection. ScanServerAction scans either the selected
 * storage node or every storage node found by ConfigureServerAction.getStorageNodes, sums the rows
 * the scan replies return, reports the total and refreshes the selected node. Both actions read
 * the current server from the service provider when they run.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.GstMessageFormat;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The device configuration actions of a whole backup server, offered on the
 * server and storage nodes of the Devices task.
 */
public class DevicesCnfNWServerActions {

    /**
     * Configures every library that the storage nodes of the window's
     * server have detected but that is not configured yet. The fast start
     * of a new server runs it in the admin window that it opens.
     */
    public static class ConfigureServerAction extends BasicAction {

	public ConfigureServerAction() {
	    // ScanServerAction uses this menu weight minus 5, so both entries sit in the same device
	    // configuration group.
	    super(NetWorkerConstants.NSRVAL_CONF_ENTIRE_SERVER, null, null, null,
		  new MenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_CONFIGURATION_GRP,
				   NetWorkerConstants.GTV_MENU_DEVICE_SERVER_CONFIG_WT));
	}

	public void performAction(ActionEvent e) {
	    ServiceProvider provider = getServiceProvider();
	    String server = provider.getCurrentServer();
	    // Counts configuration messages sent; an exception stops the loops, and the count reached
	    // so far is still reported.
	    int configured = 0;
	    try {
		// A server that lists no storage node resources is treated as its own storage node (see
		// getStorageNodes).
		for (String storageNode : getStorageNodes(provider, server)) {
		    GtObjectList libraries = DevicesCnfNWStorageNode.getUncnfdLibraries(storageNode, null, provider, server);
		    // A null library list is treated as empty.
		    for (int i = 0; libraries != null && i < libraries.size(); i++) {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(server)));
			query.addAttr(new GtAttr("storage_node", new GtValue(storageNode)));
			// the library's reference name (getUncnfdLibraries puts it under "name")
			query.addAttr(libraries.objectAt(i).getAttrList().getAttr("name"));
			// The message type is also used as the reply type, and the reply is not read.
			provider.sendMessage(NetWorkerConstants.GTM_NSM_STORAGE_NODE_LIBRARY_CONFIG, query,
					     NetWorkerConstants.GTM_NSM_STORAGE_NODE_LIBRARY_CONFIG);
			configured++;
		    }
		}
	    } catch (Exception ex) {
		// The error dialog does not end the action: the summary dialog below still appears with
		// the count reached.
		GwtDialog.exceptionDialog(provider, ex);
	    }
	    Object[] arguments = { new Integer(configured), server };
	    // Argument {0} is the count and {1} the server, so the zero case uses only the server;
	    // e.g. 3 libraries on s1 give "3 libraries were configured on s1."
	    GwtDialog.messageDialog(provider, configured == 0
		? GstMessageFormat.format("No unconfigured libraries were found on {1}.", arguments)
		: GstMessageFormat.format("{0} libraries were configured on {1}.", arguments));
	    // Skipped when there is no selection manager.
	    if (getSelectionManager() != null) {
		getSelectionManager().refreshSelection();
	    }
	}

	/** The names of the server's storage nodes; the server itself when it lists none. */
	private static List<String> getStorageNodes(ServiceProvider provider, String server) {
	    // Asks query_resources for resources of type "NSR Storage Node" and requests only their
	    // "name".
	    GtObject query = new GtObject();
	    query.addAttr(new GtAttr("server_name", new GtValue(server)));
	    GtAttrList queryAttrs = new GtAttrList();
	    queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR Storage Node")));
	    query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
	    GtAttrList wanted = new GtAttrList();
	    wanted.addAttr(new GtAttr("name"));
	    query.addAttr(new GtAttr("wanted_attributes", new GtValue(wanted)));
	    GtObjectList res = provider.sendMessage("networker/query_resources", query, "networker/query_resources");
	    List<String> names = new ArrayList<String>();
	    // A null reply counts as no results, and results without a name are skipped.
	    for (int i = 0; res != null && i < res.size(); i++) {
		GtValue name = res.objectAt(i).getAttrList().getSingleValueForAttr("name");
		if (name != null) {
		    names.add(name.getStringValue());
		}
	    }
	    // Falls back to the server's own name so the loop in performAction still runs once; e.g.
	    // server s1 with no storage node resources yields [s1].
	    if (names.isEmpty()) {
		names.add(server);
	    }
	    return names;
	}
    }

    /**
     * Scans the storage nodes of the window's server, or the selected
     * storage node, for devices and libraries that are not configured yet.
     */
    public static class ScanServerAction extends BasicAction {

	public ScanServerAction() {
	    // Its weight is five below ConfigureServerAction's in the same menu group.
	    super(NetWorkerConstants.NSRVAL_SCAN_ENTIRE_SERVER, null, null, null,
		  new MenuLocation(NetWorkerConstants.GTV_MENU_DEVICE_CONFIGURATION_GRP,
				   NetWorkerConstants.GTV_MENU_DEVICE_SERVER_CONFIG_WT - 5));
	}

	public void performAction(ActionEvent e) {
	    ServiceProvider provider = getServiceProvider();
	    String server = provider.getCurrentServer();
	    NavigationNode node = getSelection();
	    List<String> storageNodes = new ArrayList<String>();
	    // The selection sets the scope: a storage node scans only itself, and any other node, or
	    // no selection, scans all of the server's storage nodes.
	    if (node instanceof DevicesCnfNWStorageNode) {
		storageNodes.add(node.getNodeName());
	    } else {
		storageNodes = ConfigureServerAction.getStorageNodes(provider, server);
	    }
	    int found = 0;
	    try {
		for (String storageNode : storageNodes) {
		    GtObject query = new GtObject();
		    query.addAttr(new GtAttr("server_name", new GtValue(server)));
		    query.addAttr(new GtAttr(NetWorkerConstants.GTA_STORAGE_NODE, new GtValue(storageNode)));
		    GtObjectList res = provider.sendMessage(NetWorkerConstants.GTM_NSM_STORAGE_NODE_DEVICES_SCAN, query,
							    NetWorkerConstants.GTM_NSM_STORAGE_NODE_DEVICES_SCAN);
		    // Each row of a scan reply counts as one item found, and a null reply counts as zero;
		    // e.g. replies of 2 and 0 rows give 2.
		    found += res == null ? 0 : res.size();
		}
	    } catch (Exception ex) {
		GwtDialog.exceptionDialog(provider, ex);
	    }
	    Object[] arguments = { new Integer(found), server };
	    GwtDialog.messageDialog(provider,
		GstMessageFormat.format("{0} devices or libraries that are not configured were found on {1}.", arguments));
	    // Only the selected node is refreshed, and only when there is one.
	    if (node != null) {
		node.refresh();
	    }
	}
    }
}
