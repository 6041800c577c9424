package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * The server's "NSR ConnectEMC" resource (the home reporting settings), edited with the generic
 * resource editor; like the audit log it is only edited, never created or deleted here.
 */
public class ConfigNWConnectEMCNode extends NetWorkerResourceNode {

    public ConfigNWConnectEMCNode() {
    }

    public ConfigNWConnectEMCNode(String serverName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        super(serverName, NetWorkerConstants.NSRTYPE_CONNECTEMC,
              NetWorkerConstants.GTV_NSRTYPE_CONNECTEMC_PL, "i_tree_connectemc_16", rootNode, provider);
    }

    public ConfigNWConnectEMCNode(String serverName, String resourceType, String nodeName,
          String iconName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    public Class[] getDetailsActionClasses() {
        return new Class[] { RapResourcePropertiesAction.class };
    }

    public BasicAction[] detailsActionsToEnable() {
        return null;
    }
}
