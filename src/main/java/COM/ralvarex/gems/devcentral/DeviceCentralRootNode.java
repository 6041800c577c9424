package COM.ralvarex.gems.devcentral;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

/**
 * DeviceCentralRootNode is the class for the GST Navigation Node Context.  It provides for the first level
 * containment creating an instance of the DeviceCentralFolderNode class in the NavigationNode context.
 * The DeviceCentralFolderNode has several children.
 */
public class DeviceCentralRootNode 
	extends RootNavigationNode
{
    /**
     * Always returns a one-element array. If building the folder throws, that slot is null.
     */
    public NavigationNode[] buildChildren()
    {
        NavigationNode[] children = new NavigationNode[1];

        try {
        // the folder is our only child
        children[0] = new DeviceCentralFolderNode(Rebrand.convert(I18N.JI18N(16527,"NetWorker Servers")), this, getServiceProvider());
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return children;
    }

    /**
     * Both classes are listed even though one extends the other. Each node class is registered on
     * its own.
     */
    public Class[] getAllNodeClasses()
    {
        Class classes[] = new Class[2];

        classes[0] = DeviceCentralFolderNode.class;
        classes[1] = DeviceCentralNWServerNode.class;
        return classes;
    }

    public boolean allowsChildren()
    {
        return true;
    }
}
