package COM.ralvarex.networker.config;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;

/**
 * Server node of the configuration tree (ConfigNWRootNode). Its children are the configuration
 * nodes of the root's node classes: clients, groups, schedules, clones, virtualization,
 * notifications, licences, user groups, local hosts and ConnectEMC, and the generic nodes of
 * directives, policies and probes.
 */
public class ConfigNWServerNode extends NetWorkerServerNode {

    public ConfigNWServerNode() {
        super();
    }

    public ConfigNWServerNode(RootNavigationNode root, ServiceProvider provider) {
        super(root, provider);
    }

    public boolean allowsChildren() {
        return true;
    }

    public boolean doSortChildren() {
        return true;
    }

    public NavigationNode[] buildChildren() {
        String server = getServer();
        RootNavigationNode root = getRootNode();
        ServiceProvider sp = getServiceProvider();

        NavigationNode[] nodes = new NavigationNode[13];
        nodes[0] = new ConfigNWClientNode(server, root, sp);
        // The virtualization view finds the group node among its top node's siblings.
        nodes[1] = new ConfigNWGroupNode(server, root, sp);
        nodes[2] = new ConfigNWScheduleNode(server, root, sp);
        nodes[3] = new ConfigNWCloneNode(server, root, sp);
        nodes[4] = new ConfigNWVirtualizationTopNode(server, root, sp);
        nodes[5] = new ConfigNWNotificationNode(server, root, sp);
        nodes[6] = new ConfigNWLicenseNode(server, root, sp);
        nodes[7] = new ConfigNWUserGroupNode(server, root, sp);
        nodes[8] = new ConfigNWHostNode(server, root, sp);
        nodes[9] = new ConfigNWConnectEMCNode(server, root, sp);
        nodes[10] = new NetWorkerResourceNode(server, "NSR directive",
              NetWorkerConstants.GTV_NSRTYPE_DIRECTIVE_PL, "i_tree_directive_16", root, sp);
        nodes[11] = new NetWorkerResourceNode(server, "NSR policy",
              NetWorkerConstants.GTV_NSRTYPE_POLICY_PL, "i_tree_timepol_16", root, sp);
        nodes[12] = new NetWorkerResourceNode(server, "NSR probe",
              NetWorkerConstants.GTV_NSRTYPE_PROBE_PL, "i_tree_probe_16", root, sp);
        return nodes;
    }
}
