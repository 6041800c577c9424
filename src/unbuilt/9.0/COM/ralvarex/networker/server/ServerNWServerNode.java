/*
 * Builds the child nodes under a NetWorker server. Nine fixed resource nodes come first. Then a
 * generic node is added for each type the server reports as supported, skipping the types named in
 * a fixed exclusion list. The children are sorted before display.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.config.ConfigNWAuditLogNode;
import COM.ralvarex.networker.config.ConfigNWLicenseNode;
import COM.ralvarex.networker.config.ConfigNWNotificationNode;

import java.util.Vector;

/**
 * The navigation node for the top level NetWorker server.
 */
public class ServerNWServerNode extends NetWorkerServerNode {
    /**
     * Constructor method.
     */
    public ServerNWServerNode() {
    }

    /**
     * Constructor method.
     * 
     * @param rootNode   The parent node for this node.
     * @param provider   The service provider to provider access to a server.
     */
    public ServerNWServerNode(RootNavigationNode rootNode, ServiceProvider provider) {
        super(rootNode, provider);
    }

    /**
     * Constructs the parts of the tree underneath this node.
     * 
     * @return An array of NavigationNode objects.
     */
    public NavigationNode[] buildChildren() {
        NavigationNode[] children = null;

        //Add default nodes
        Vector<NetWorkerResourceNode> typeNodes = new Vector<NetWorkerResourceNode>();
        // These nine nodes are always present, some with their own classes and some as generic
        // resource nodes with a fixed icon.
        typeNodes.addElement(new ConfigNWAuditLogNode(getServer(), getRootNode(), getServiceProvider()));
        typeNodes.addElement(new NetWorkerResourceNode(getServer(), "NSR lockbox", NetWorkerConstants.GTV_NSRTYPE_LOCKBOX_PL, "i_tree_lockbox_16", getRootNode(), getServiceProvider()));
        typeNodes.addElement(new ConfigNWUserGroupNode(getServer(), getRootNode(), getServiceProvider()));
        typeNodes.addElement(new ConfigNWNotificationNode(getServer(), getRootNode(), getServiceProvider()));
        typeNodes.addElement(new NWServerRDZNode(getServer(), getRootNode(), getServiceProvider()));
        typeNodes.addElement(new ConfigNWLicenseNode(getServer(), getRootNode(), getServiceProvider()));
        typeNodes.addElement(new NetWorkerResourceNode(getServer(), "NSR directive", NetWorkerConstants.GTV_NSRTYPE_DIRECTIVE_PL, "i_tree_directive_16", getRootNode(), getServiceProvider()));
        typeNodes.addElement(new NetWorkerResourceNode(getServer(), "NSR policy", NetWorkerConstants.GTV_NSRTYPE_POLICY_PL, "i_tree_timepol_16", getRootNode(), getServiceProvider()));
        typeNodes.addElement(new ConfigNWConnectEMCNode(getServer(), getRootNode(), getServiceProvider()));

        // With a null list from the server, only the fixed nodes are returned.
        GtValueList vlSupportedTypes = getSupportedTypes();
        if (vlSupportedTypes != null) {
            int typeCount = vlSupportedTypes.size();
            for (int i=0; i < typeCount; i++) {
                String type = vlSupportedTypes.valueAt(i).getStringValue();
                // Case-insensitive exclusion list. It skips the types that already have a fixed
                // node above, such as "NSR lockbox", along with the others named here; for
                // example, "nsr LICENSE" is skipped while an unlisted type gets its own node.
                if (  !(type.equalsIgnoreCase("NSR client")
                        || type.equalsIgnoreCase("NSR Protection Policy")
                        || type.equalsIgnoreCase("NSR schedule")
                        || type.equalsIgnoreCase("NSR Protection Group")
                        || type.equalsIgnoreCase("NSR hypervisor")
                        || type.equalsIgnoreCase("NSR probe")
                        || type.equalsIgnoreCase("NSR NAS discovery task")
                        || type.equalsIgnoreCase("NSR unconfigured library")
                        || type.equalsIgnoreCase("NSR Data Domain")
                        || type.equalsIgnoreCase("NSR CloudBoost")
                        || type.equalsIgnoreCase("NSR NAS Device")
                        || type.equalsIgnoreCase("NSR Storage Node")
                        || type.equalsIgnoreCase("NSR De-duplication Node")
                        || type.equalsIgnoreCase("NSR device")
                        || type.equalsIgnoreCase("NSR jukebox")
                        || type.equalsIgnoreCase("NSR operation status")
                        || type.equalsIgnoreCase("NSR stage")
                        || type.equalsIgnoreCase("NSR VBA Server")
                        || type.equalsIgnoreCase("NSR label")
                        || type.equalsIgnoreCase("NSR pool")
                        || type.equalsIgnoreCase("NSR recover")
                        || type.equalsIgnoreCase("NSR auditlog")
                        || type.equalsIgnoreCase("NSR license")
                        || type.equalsIgnoreCase("NSR lockbox")
                        || type.equalsIgnoreCase("NSR notification")
                        || type.equalsIgnoreCase("NSR usergroup")
                        || type.equalsIgnoreCase("NSR restricted data zone")
                        || type.equalsIgnoreCase("NSR directive")
                        || type.equalsIgnoreCase("NSR policy")
                        || type.equalsIgnoreCase("NSR ConnectEMC")
                        || type.equalsIgnoreCase("NSR client fix")
                        || type.equalsIgnoreCase("NSR action") 
                        || type.equalsIgnoreCase("NSR clone")
                        || type.equalsIgnoreCase("NSR data protection policy") 
                        || type.equalsIgnoreCase("NSR Snapshot Policy")
                        || type.equalsIgnoreCase("NSR archive request") 
                        || type.equalsIgnoreCase("NSR task") 
                        || type.equalsIgnoreCase("NSR") 
                        || type.equalsIgnoreCase("NSR Report Home")
                        || type.equalsIgnoreCase("NSR group")
                        || type.equalsIgnoreCase("NSR service"))) {
                    
                    // For an unlisted type, the type string serves as both resource type and
                    // display name, and the node has no icon.
                    typeNodes.addElement(new NetWorkerResourceNode(getServer(), type, type, null, getRootNode(), getServiceProvider()));
                }
            }
        }

        //Create and return to caller
        if (typeNodes.size() > 0) {
            children = new NavigationNode[typeNodes.size()];
            typeNodes.copyInto(children);
        }
        return children;
    }

    /**
     * The fixed nodes and any nodes for extra types are sorted together, not kept in the order
     * they were added.
     */
    public boolean doSortChildren() {
        return(true);
    }

    public boolean allowsChildren() {
        return(true);
    }
}
