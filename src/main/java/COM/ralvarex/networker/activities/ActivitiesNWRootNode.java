/*
 * Root node for the activities view whose only listed node class is ActivitiesNWServerNode;
 * makeServerNode creates one such node, bound to this root and the given provider.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;

public class ActivitiesNWRootNode extends NetWorkerRootNode {
    public ActivitiesNWRootNode() {
        super();
    }
    public Class[] getAllNodeClasses() {
        Class[] classes = new Class[1];
          classes[0] = ActivitiesNWServerNode.class;
        return classes;
    }
    @Override
    public NetWorkerServerNode makeServerNode(ServiceProvider provider) {
        return new ActivitiesNWServerNode(this,
                                          provider);
    }
}
