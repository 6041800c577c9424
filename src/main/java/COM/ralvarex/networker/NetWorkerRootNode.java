package COM.ralvarex.networker;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * The root of a task tree of the admin window. Its one top-level node is
 * the window's backup server, in the kind of server node that the task
 * shows (makeServerNode).
 */
public abstract class NetWorkerRootNode extends RootNavigationNode {

    public NetWorkerRootNode() {
	super();
    }

    /**
     * Creates the task's node of the backup server.
     * @param provider the service provider of the window.
     */
    public abstract NetWorkerServerNode makeServerNode(ServiceProvider provider);

    public NavigationNode[] buildChildren() {
	return new NavigationNode[] { makeServerNode(getServiceProvider()) };
    }
}
