package COM.ralvarex.gems.enterprise;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.util.I18N;

/**
 * Root node for the enterprise navigation tree.
 *
 * Its only child is the Enterprise root folder.
 */
public class EnterpriseRootNode extends RootNavigationNode {

    // Root folder can always be dragged
    public boolean allowsDrag() {
        return true;
    }

    // Root folder can always be dropped on
    public boolean allowsDrop() {
        return true;
    }

    /**
     * Returns all of the children of the root node.
     * This is just the root folder itself.
     *
     * @return NavigationNode[] for this folder's children.
     */
    public NavigationNode[] buildChildren() {
        // The array always has one slot. If the fetch fails, the slot stays null and the error is
        // shown in a dialog instead of being thrown.
        NavigationNode[] children = new NavigationNode[1];

        try {
            // Get the root folder from the server
            GtObjectList res = null;
            GtObject query = new GtObject();
            // Fetches the hierarchy root by id. The first object of the reply becomes the root
            // folder's data.
            query.addMetaAttr(new GtAttr("id", GtValue.createGtValueRef("/product/legato/gconsole/Hierarchy")));
            res =  getServiceProvider().sendMessage("psm/fetch", query, "hdir");
            if (res == null ||
                res.size() <= 0) {
                // A null or empty reply is reported through the same exception dialog.
                throw new Exception(I18N.JI18N(17019, "Illegal State"));
            }
            EnterpriseRootFolderNode folder;
            folder = new EnterpriseRootFolderNode(
                    I18N.JI18N(16421, "Enterprise"),
                    res.objectAt(0),
                    this,
                    getServiceProvider());

            children[0] = folder;

        } catch (Exception ex) {
            GwtDialog.exceptionDialog(getServiceProvider(), ex);
        }

        return children;
    }


    /**
     * Returns the set of node classes in the enterprise folder tree,
     * which is rooted at the root folder rather than at this node.
     */
    public Class[] getAllNodeClasses() {
        Class[] classes = new Class[4];
        classes[0] = EnterpriseRootFolderNode.class;
        classes[1] = EnterpriseFolderNavigationNode.class;
        classes[2] = EnterpriseHostNavigationNode.class;
        classes[3] = EnterpriseDataDominSystemNavigationNode.class;
        return classes;
    }

    /**
     * The name of the EnterpriseRootNode.  This is an editable field
     */
    public boolean isEditable() {
        return true;
    }
}
