/*
 * Root of the configuration navigation tree: it lists every node class the tree may contain and
 * builds the server node as a ConfigNWServerNode. Nodes cannot be dragged from this tree, but
 * items can be dropped onto it.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;

public class  ConfigNWRootNode
    extends NetWorkerRootNode {

    public boolean allowsDrag() {
        return false;
    }

    public boolean allowsDrop() {
        return true;
    }

    public Class[] getAllNodeClasses() {
        // The size must equal the number of assignments below; adding a class without raising it
        // throws ArrayIndexOutOfBoundsException.
        Class[] classes = new Class[15];

        classes[0] = NetWorkerResourceNode.class;
        classes[1] = ConfigNWGroupNode.class;
        classes[2] = ConfigNWGroupLeaf.class;
        classes[3] = ConfigNWLicenseNode.class;
        classes[4] = ConfigNWScheduleNode.class;
        classes[5] = ConfigNWUserGroupNode.class;
        classes[6] = ConfigNWNotificationNode.class;
        classes[7] = ConfigNWServerNode.class;
        classes[8] = ConfigNWHostNode.class;
        classes[9] = ConfigNWHostLeaf.class;
        classes[10] = ConfigNWClientNode.class;
        classes[11] = ConfigNWVirtualizationTopNode.class;
        classes[12] = ConfigNWVirtualizationNode.class;
        classes[13] = ConfigNWConnectEMCNode.class;
        classes[14] = ConfigNWCloneNode.class;

        return classes;
    }

    public NetWorkerServerNode makeServerNode(ServiceProvider provider) {
        // The new server node receives this root and the provider.
        return new ConfigNWServerNode(this, provider);
    }
}
