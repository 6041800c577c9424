package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;

/**
 * One host under ConfigNWHostNode: the local agent ("NSRLA") resource that the host itself
 * holds, asked of the host by its name.
 */
public class ConfigNWHostLeaf extends NetWorkerResourceNode {

    public ConfigNWHostLeaf() {
    }

    public ConfigNWHostLeaf(String hostName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(hostName, ConfigNWHostNode.NSRTYPE_LOCAL_AGENT, hostName, "i_tree_host_16",
              rootNode, provider);
    }

    public boolean allowsChildren() {
        return false;
    }

    /**
     * A host's local agent is only viewed and edited, never created or deleted here.
     */
    public Class[] getDetailsActionClasses() {
        return new Class[] { RapResourcePropertiesAction.class };
    }

    public BasicAction[] detailsActionsToEnable() {
        return null;
    }
}
