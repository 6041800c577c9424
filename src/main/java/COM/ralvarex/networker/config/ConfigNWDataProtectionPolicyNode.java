/*
 * Builds a navigation node for a server's data protection policy resources by handing a fixed
 * resource type, plural label and icon to NetWorkerResourceNode, which does the rest of the work.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * The "NSR data protection policy" resources (VMware protection policies) of a server, with the
 * generic resource editor.
 */
public class ConfigNWDataProtectionPolicyNode extends NetWorkerResourceNode {

    public ConfigNWDataProtectionPolicyNode() {
    }

    /**
     * Callers supply only the server, root node and provider; the type, label and icon are fixed
     * here.
     */
    public ConfigNWDataProtectionPolicyNode(String serverName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        super(serverName, NetWorkerConstants.NSRTYPE_DATA_PROTECTION_POLICY,
              NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY_PL, "i_tree_dpp_16", rootNode, provider);
    }

    /**
     * Passes all six values straight to the superclass, for callers that need a different type,
     * label or icon.
     */
    public ConfigNWDataProtectionPolicyNode(String serverName, String resourceType, String nodeName,
          String iconName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }
}
