/*
 * Puts a server's user group resources into the configuration tree as one node, passing server,
 * resource type, display name, icon, root and service provider straight to the generic resource
 * node base.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * The "NSR usergroup" resources of a server, with the generic resource editor.
 */
public class ConfigNWUserGroupNode extends NetWorkerResourceNode {

    public ConfigNWUserGroupNode() {
    }

    /**
     * The configuration tree's server node builds its user groups child with this constructor.
     */
    public ConfigNWUserGroupNode(String serverName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        super(serverName, NetWorkerConstants.NSRTYPE_USERGROUP,
              NetWorkerConstants.GTV_NSRTYPE_USER_GROUP_PL, "i_tree_usergroup_16", rootNode, provider);
    }

    /**
     * Takes every setting from the caller; this class overrides nothing, so such a node acts as
     * the generic resource node.
     */
    public ConfigNWUserGroupNode(String serverName, String resourceType, String nodeName,
          String iconName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }
}
