package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

import java.util.TreeSet;

/**
 * The local hosts: the local agent ("NSRLA") resource of the backup server, and below it one
 * ConfigNWHostLeaf for each host that has clients on the server, showing that host's local
 * agent.
 */
public class ConfigNWHostNode extends NetWorkerResourceNode {

    public static final String NSRTYPE_LOCAL_AGENT = "NSRLA";

    public ConfigNWHostNode() {
    }

    public ConfigNWHostNode(String serverName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        super(serverName, NSRTYPE_LOCAL_AGENT, NetWorkerConstants.GTV_NSRTYPE_HOST_PL,
              "i_tree_host_16", rootNode, provider);
    }

    public ConfigNWHostNode(String serverName, String resourceType, String nodeName,
          String iconName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    public boolean allowsChildren() {
        return true;
    }

    public boolean doSortChildren() {
        return true;
    }

    /**
     * One leaf for each client host name (a host with several client resources is one leaf);
     * the server itself is this node.
     */
    public NavigationNode[] buildChildren() {
        TreeSet<String> hosts = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        try {
            GtAttrList wanted = new GtAttrList();
            wanted.addAttr(new GtAttr("name", new GtValue("string")));
            GtObjectList res = performRapQuery("NSR client", null, getMessage(MSG_GET_DETAILS_INSTANCE), wanted);
            for (int i = 0; res != null && i < res.size(); i++) {
                hosts.add(res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue());
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        hosts.remove(getServer());
        if (hosts.isEmpty()) {
            return null;
        }
        NavigationNode[] children = new NavigationNode[hosts.size()];
        int i = 0;
        for (String host : hosts) {
            children[i++] = new ConfigNWHostLeaf(host, getRootNode(), getServiceProvider());
        }
        return children;
    }
}
