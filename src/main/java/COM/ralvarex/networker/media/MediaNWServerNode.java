/*
 * Server node of the media view whose children are six fixed nodes: labels, pools, disk volumes,
 * tape volumes, client indexes and a save-set query. Each child gets this node's root node and
 * service provider. The server is passed with getServer() to the two resource nodes and with
 * getServerName() to the others.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;

public class MediaNWServerNode extends NetWorkerServerNode {

    public MediaNWServerNode()
    {
	super();
    }
    
    public MediaNWServerNode(RootNavigationNode root, ServiceProvider sp)
    {
	super(root, sp);
    }

    public boolean allowsChildren()
    {
	// Always true, so the node shows as expandable before its children are built.
	return true;
    }

    public NavigationNode[] buildChildren() {
        NavigationNode nodes[] = null;

        // A new array with new child nodes is built on each call.
        nodes = new NavigationNode[6];
	nodes[0] = new NetWorkerResourceNode(getServer(), "NSR label",
                NetWorkerConstants.GTV_NSRTYPE_LABEL_PL, "i_tree_label_16", getRootNode(), 
		getServiceProvider());
	// Uses MediaNWPoolNode, so the pool view applies read-only device hiding.
	nodes[1] = new MediaNWPoolNode(getServer(), "NSR pool",
                NetWorkerConstants.GTV_NSRTYPE_POOL_PL, "i_tree_pool_16", getRootNode(), 
		getServiceProvider());
        // Disk and tape nodes share a class and differ only in node text, type string and icon.
        nodes[2] = new MediaNWVolumeNode(NetWorkerConstants.GTV_DISK_VOLUME_NODE, getRootNode(),
                                     getServiceProvider(), getServerName(),
                                     "disk", "i_tree_disk_16");
        nodes[3] = new MediaNWVolumeNode(NetWorkerConstants.GTV_TAPE_VOLUME_NODE, getRootNode(),
                                      getServiceProvider(), getServerName(),
                                      "tape", "i_tree_volume_16");
	// The index node keeps this server name and uses it in its get_indexes query.
	nodes[4] = new MediaNWIndexNode(NetWorkerConstants.GTV_INDEX_NODE_TEXT,
                                getRootNode(), getServiceProvider(),
                                getServerName());
	// The save-set query node of the current servers (8.0.1 and later).
	nodes[5] = new MediaNWSaveSetNode_NW_8_0_1(NetWorkerConstants.GTV_SAVESET_NODE_TEXT,
                                getRootNode(), getServiceProvider(),
                                getServerName());

	return nodes;
    }                                                       
}
