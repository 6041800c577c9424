package COM.ralvarex.networker.hosts;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;

/**
 * Root of the admin window's Hosts task: its one node is the server's hosts node.
 */
public class HostsNWRootNode extends NetWorkerRootNode {
    public HostsNWRootNode() {
        super();
    }

    public Class[] getAllNodeClasses() {
        return new Class[] { HostsNWServerNode.class };
    }

    public NetWorkerServerNode makeServerNode(ServiceProvider provider) {
        return new HostsNWServerNode(this, provider);
    }
}
