package COM.ralvarex.networker.recover;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;

/**
 * Root of the admin window's Recover task: its one node is the server's recover node.
 */
public class RecoverNWRootNode extends NetWorkerRootNode {
    public RecoverNWRootNode() {
        super();
    }

    public Class[] getAllNodeClasses() {
        return new Class[] { RecoverNWServerNode.class };
    }

    public NetWorkerServerNode makeServerNode(ServiceProvider provider) {
        return new RecoverNWServerNode(this, provider);
    }
}
