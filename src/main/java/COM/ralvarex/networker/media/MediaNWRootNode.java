/*
 * Root node of the media view; it declares the six node classes it can host and creates a
 * MediaNWServerNode as its server node.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;

public class MediaNWRootNode extends NetWorkerRootNode {

    /**
     * @return All available node classes.
     */
    public Class[] getAllNodeClasses() {
        Class classes[] = new Class[6];
        classes[0] = NetWorkerResourceNode.class;
        classes[1] = MediaNWVolumeNode.class;
        classes[2] = MediaNWServerNode.class;
        classes[3] = MediaNWIndexNode.class;
        classes[4] = MediaNWSaveSetNode.class;
	classes[5] = MediaNWPoolNode.class;
    
	return classes;
    }

    /**
     * Returns the media server node, whose buildChildren supplies the media subtree.
     */
    public NetWorkerServerNode makeServerNode(ServiceProvider sp) {
        return new MediaNWServerNode(this, sp);
    }
}
