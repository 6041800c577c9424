/*
 * Builds the top-level server node of the protection tree, whose children are the clients, groups,
 * policies, virtualization, schedules and probes nodes. NW93 servers also get a rules node, and
 * the children are marked for sorting.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWScheduleNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;

/**
 * Tree node representing the top level NetWorker server node.
 *
 */

public class ProtectionNWServerNode extends NetWorkerServerNode
{
    public ProtectionNWServerNode()
    {
        super();
    }

    public ProtectionNWServerNode(RootNavigationNode rootNode, ServiceProvider provider)
    {
        super(rootNode, provider);
    }

    public boolean allowsChildren()
    {
        return true;
    }

    /**
     * The array is sized by server version, and slot 6 is filled only under the same NW93 check,
     * so the returned array has no empty slot.
     */
    public NavigationNode[] buildChildren()
    {
        NavigationNode[] children = null;

        if (NetWorkerUtil.isNW93(this.getServiceProvider())) {
            children = new NavigationNode[7];
        }
        else {
            children = new NavigationNode[6];
        }

        children[0] = new ConfigNWClientNode(getServer(), getRootNode(), getServiceProvider());
        children[1] = new ProtectionNWSelectionNode(getServer(), getRootNode(), getServiceProvider());
        children[2] = new ProtectionNWPolicyFolder(getServer(), getRootNode(), getServiceProvider());

        children[3] = new ConfigNWVirtualizationTopNode(getServer(), getRootNode(), getServiceProvider());
        children[4] = new ConfigNWScheduleNode(getServer(), getRootNode(), getServiceProvider());
        // A generic resource node listing "NSR probe" resources under the probe type constant and
        // icon.
        children[5] = new NetWorkerResourceNode(getServer(), "NSR probe", NetWorkerConstants.GTV_NSRTYPE_PROBE_PL, "i_tree_probe_16", getRootNode(), getServiceProvider());
        /*NW93+: Rule node to show Rules*/
        if(NetWorkerUtil.isNW93(this.getServiceProvider()))
                children[6] = new ProtectionNWRuleNode(getServer(), getRootNode(), getServiceProvider());
        return children;
    }

    /**
     * Returning true asks for the children to be sorted, so their index in the array does not set
     * the order they are shown in.
     */
    public boolean doSortChildren()
    {
        return true;
    }
}
