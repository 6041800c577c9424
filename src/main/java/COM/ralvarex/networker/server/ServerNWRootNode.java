/*
 * Root node of the server tree that refuses to be dragged but accepts drops. It lists the node
 * classes allowed for upload or download and builds server nodes bound to a given provider.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWAuditLogNode;
import COM.ralvarex.networker.config.ConfigNWConnectEMCNode;
import COM.ralvarex.networker.config.ConfigNWLicenseNode;
import COM.ralvarex.networker.config.ConfigNWNotificationNode;
import COM.ralvarex.networker.config.ConfigNWUserGroupNode;

public class ServerNWRootNode extends NetWorkerRootNode {

	public ServerNWRootNode() {
		super();
	}

	public boolean allowsDrag() {
		return false;
	}

	public boolean allowsDrop() {
		return true;
	}

	public Class[] getAllNodeClasses() // this is all the nodes that can
										// be upload or download to
										// networker node
	{
		// Nine slots are filled in fixed order, and only slot 7 varies.
		Class classes[] = new Class[9];
		classes[0] = NetWorkerResourceNode.class;
		classes[1] = ConfigNWLicenseNode.class;
		classes[2] = ConfigNWAuditLogNode.class;
		classes[3] = ConfigNWUserGroupNode.class;
		classes[4] = ConfigNWNotificationNode.class;
		classes[5] = ServerNWServerNode.class;
		classes[6] = ConfigNWLicenseNode.class;
		// The version check on the current service provider decides which node class fills slot 7.
		if (NetWorkerUtil.isNW92(getServiceProvider())) {
			classes[7] = ESRSNode.class;
		} else {
			classes[7] = ConfigNWConnectEMCNode.class;
		}
		classes[8] = NWServerRDZNode.class;

		return classes;
	}

	public NetWorkerServerNode makeServerNode(ServiceProvider nwprovider) {
		// This root is passed to each new server node along with the given provider.
		return new ServerNWServerNode(this, nwprovider);
	}
}
