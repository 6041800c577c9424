package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;

/**
 * One group under ConfigNWGroupNode: the clients ("NSR client") that belong to the group, with
 * the client actions. A client created here starts in the group.
 */
public class ConfigNWGroupLeaf extends ConfigNWClientNode {

    public ConfigNWGroupLeaf() {
    }

    public ConfigNWGroupLeaf(String serverName, String groupName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        super(serverName, "NSR client", groupName, "i_tree_group_16", rootNode, provider);
    }

    public boolean allowsChildren() {
        return false;
    }

    private GtAttrList groupAttrs() {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("group", new GtValue(getNodeName())));
        return al;
    }

    /**
     * The details list only the clients of this group.
     */
    protected GtAttrList getOptionalAttributes(int messageID) {
        return messageID == MSG_GET_DETAILS_INSTANCE ? groupAttrs() : null;
    }

    protected GtAttrList getIntialCreateAttrs() {
        return groupAttrs();
    }
}
