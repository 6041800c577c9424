/*
 * Tree node for the restricted data zone resource type, which adds DN browsing to the external
 * roles field on servers that NetWorkerUtil.isNW90 reports for.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;

public class NWServerRDZNode extends NetWorkerResourceNode {
    public NWServerRDZNode() {
    }

    /**
     * Fixes the resource type, the plural display name and the tree icon for restricted data
     * zones.
     */
    public NWServerRDZNode(String serverName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, "NSR restricted data zone", NetWorkerConstants.GTV_NSRTYPE_RESTRICTED_DATA_ZONE_PL,
                "i_tree_rdz_16", rootNode, provider);
    }

    public NWServerRDZNode(String serverName, String resourceType, String nodeName, String iconName,
            RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    /**
     * The base class handles the metadata first. Only when the provider's server passes the
     * version check is the external roles field rewritten to use the DN browse control.
     */
    protected void processMeta(GtObject metaObj) throws Exception {
        super.processMeta(metaObj);
        if (NetWorkerUtil.isNW90(getServiceProvider())) {
            DNAddEditableListGtAttrDisplay.addBrowseToExternalRoles(metaObj);
        }
    }
}
