/*
 * Root of the server navigation tree: it accepts drops but can't be dragged, lists the node
 * classes the tree may hold, and creates ServerNWServerNode as its server node.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.config.ConfigNWAuditLogNode;
import COM.ralvarex.networker.config.ConfigNWLicenseNode;
import COM.ralvarex.networker.config.ConfigNWNotificationNode;

public class ServerNWRootNode extends NetWorkerRootNode {
    public boolean allowsDrag() {
        return false;
    }

    public boolean allowsDrop() {
        return true;
    }

    public Class[] getAllNodeClasses() {
        // Nine entries, with ConfigNWLicenseNode at both index 1 and index 6; growing this list
        // means resizing the array too.
        Class[] classes = new Class[9];
        classes[0] = NetWorkerResourceNode.class;
        classes[1] = ConfigNWLicenseNode.class;
        classes[2] = ConfigNWAuditLogNode.class;
        classes[3] = ConfigNWUserGroupNode.class;
        classes[4] = ConfigNWNotificationNode.class;
        classes[5] = ServerNWServerNode.class;
        classes[6] = ConfigNWLicenseNode.class;
        classes[7] = ConfigNWConnectEMCNode.class;
        classes[8] = NWServerRDZNode.class;
        return classes;
    }

    /**
     * The root passes itself in, so the server node's children receive it through getRootNode().
     */
    public NetWorkerServerNode makeServerNode(ServiceProvider provider) {
        return (new ServerNWServerNode(this, provider));
    }
}
