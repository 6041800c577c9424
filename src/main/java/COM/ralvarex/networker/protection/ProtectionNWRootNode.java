package COM.ralvarex.networker.protection;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWScheduleNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;

/**
 * Root of the protection tree. Nodes here accept both drag and drop, so protection groups can be
 * moved by drag and drop.
 */
public class ProtectionNWRootNode extends NetWorkerRootNode
{
    /**
     * Overide default to allow drag and drop on protection groups
     */
    public boolean allowsDrop()
    {
        return true;
    }

    public boolean allowsDrag()
    {
        return true;
    }

    // @return all the sub child node types of this class.
    // this is used to build class templates.
    public Class[] getAllNodeClasses()
    {
        Class[] classes = null;
        // The array length must match the slots filled below: 17 with the rule node on NW93
        // servers, otherwise 16.
        if (NetWorkerUtil.isNW93(getServiceProvider())) {
            classes = new Class[17];
        } else
            classes = new Class[16];

        classes[0] = ProtectionNWServerNode.class;
        classes[1] = ProtectionNWPolicyFolder.class;
        classes[2] = ProtectionNWPolicyNode.class;
        classes[3] = ProtectionNWActionSequenceNode.class;
        classes[4] = ConfigNWClientNode.class;
        classes[5] = ProtectionNWSelectionNode.class;
        classes[6] = ProtectionNWSelectionClientLeaf.class;
        classes[7] = ProtectionNWSelectionDynamicClientLeaf.class;
        classes[8] = ProtectionNWSelectionQueryLeaf.class;
        classes[9] = ProtectionNWSelectionSavesetLeaf.class;
        classes[10] = ProtectionNWSelectionVmwareLeaf.class;
        classes[11] = ProtectionNWSelectionNasDeviceLeaf.class;
        classes[12] = ConfigNWVirtualizationTopNode.class;
        classes[13] = ConfigNWVirtualizationNode.class;
        classes[14] = NetWorkerResourceNode.class;
        classes[15] = ConfigNWScheduleNode.class;
        // Must use the same check as the sizing above, because slot 16 exists only in the
        // 17-element array.
        if (NetWorkerUtil.isNW93(getServiceProvider())) {
            classes[16] = ProtectionNWRuleNode.class;
        }
        return classes;
    }

    /**
     * Create a server node under either this or a folder
     *
     * @param provider
     *            Service provider for the newly created server
     * @return NetWorkerServerNode Newly created server node
     */
    @Override
    public NetWorkerServerNode makeServerNode(ServiceProvider provider)
    {
        // The new server node is parented to this root, not to a folder.
        return new ProtectionNWServerNode(this, provider);
    }
}
