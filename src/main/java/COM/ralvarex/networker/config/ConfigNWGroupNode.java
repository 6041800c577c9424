package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceCopyAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

import java.awt.event.ActionEvent;

/**
 * The "NSR group" resources of a server. Each group is also a child (ConfigNWGroupLeaf) that
 * lists the clients of the group. Copy With Clients copies a group and adds the new group to the
 * clients of the group it was copied from.
 */
public class ConfigNWGroupNode extends NetWorkerResourceNode {

    /**
     * Set by a copy-with-clients action before its editor opens; the commit of that editor adds
     * the new group to the source group's clients, and the commit or cancel clears it.
     */
    public static boolean copyWithClients = false;

    public ConfigNWGroupNode() {
    }

    public ConfigNWGroupNode(String serverName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        super(serverName, "NSR group", NetWorkerConstants.GTV_NSRTYPE_GROUP_PL,
              "i_tree_group_16", rootNode, provider);
    }

    public ConfigNWGroupNode(String serverName, String resourceType, String nodeName,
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
     * One leaf for each group of the server.
     */
    public NavigationNode[] buildChildren() {
        GtObjectList res = null;
        try {
            GtAttrList wanted = new GtAttrList();
            wanted.addAttr(new GtAttr("name", new GtValue("string")));
            res = performRapQuery(getResourceType(), null, getMessage(MSG_GET_DETAILS_INSTANCE), wanted);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        if (res == null || res.size() == 0) {
            return null;
        }
        NavigationNode[] children = new NavigationNode[res.size()];
        for (int i = 0; i < res.size(); i++) {
            children[i] = new ConfigNWGroupLeaf(getServer(),
                  res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue(),
                  getRootNode(), getServiceProvider());
        }
        return children;
    }

    public Class[] getDetailsActionClasses() {
        Class[] tmp = super.getDetailsActionClasses();
        Class[] classes = new Class[tmp.length + 1];
        System.arraycopy(tmp, 0, classes, 0, tmp.length);
        classes[tmp.length] = CopyWithClientsAction.class;
        return classes;
    }

    /**
     * After a group made by Copy With Clients is created, each client of the source group (the
     * selected one) is updated to belong to the new group too.
     */
    protected void processAction(GtObject resource, int rapAction) throws Exception {
        super.processAction(resource, rapAction);
        if (!copyWithClients || rapAction != MSG_GET_CREATE_RESOURCE) {
            return;
        }
        copyWithClients = false;
        GtAttr source = attrNameSelected != null && attrNameSelected.length > 0 ? attrNameSelected[0] : null;
        GtValue newName = resource.getAttrList().getSingleValueForAttr("name");
        if (source == null || source.getValueList() == null || newName == null) {
            return;
        }
        GtAttrList query = new GtAttrList();
        query.addAttr(new GtAttr("group", source.getValueList().valueAt(0)));
        GtAttrList wanted = new GtAttrList();
        wanted.addAttr(new GtAttr("name", new GtValue("string")));
        wanted.addAttr(new GtAttr("group", new GtValue("string")));
        GtObjectList clients = performRapQuery("NSR client", query, getMessage(MSG_GET_DETAILS_INSTANCE), wanted);
        for (int i = 0; clients != null && i < clients.size(); i++) {
            GtAttrList al = clients.objectAt(i).getAttrList();
            GtAttr groups = new GtAttr("group", GtValue.GT_STRING);
            GtValueList vl = al.getValueListForAttr("group");
            for (int j = 0; vl != null && j < vl.size(); j++) {
                groups.addValue(vl.valueAt(j));
            }
            groups.addValue(newName);
            GtObject update = new GtObject();
            update.addAttr(new GtAttr("server_name", new GtValue(getServer())));
            update.addAttr(new GtAttr("type", new GtValue("NSR client")));
            update.addAttr(al.getAttr("resource identifier"));
            update.addAttr(groups);
            getServiceProvider().sendMessage(getMessage(MSG_GET_UPDATE_RESOURCE), update);
        }
    }

    protected void processCancelCommand() {
        copyWithClients = false;
    }

    /**
     * Copies the selected group; saving the copy also puts the source group's clients in it.
     */
    public static class CopyWithClientsAction extends RapResourceCopyAction {

        public CopyWithClientsAction() {
            super(NetWorkerConstants.GTV_COPY_WITH_CLIENTS, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT, 10,
                        NetWorkerConstants.GTV_MENU_CONFIGURE_COPY_WT),
                  null, new MenuLocation(20, NetWorkerConstants.GTV_MENU_CONFIGURE_COPY_WT));
        }

        public void performAction(ActionEvent e)
              throws UnsupportedSelectionException {
            copyWithClients = true;
            super.performAction(e);
        }
    }
}
