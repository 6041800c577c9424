/*
 * Root of the users navigation tree; its single child is a UserFolderNode. getAllNodeClasses lists
 * that folder class followed by the four node classes that the folder itself reports.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;

public class UserRootNode extends RootNavigationNode
{
    public NavigationNode[] buildChildren()
    {
	NavigationNode children[] = new NavigationNode[1];
	
	UserFolderNode folder =
	    new UserFolderNode(this, getServiceProvider());
	children[0] = folder;
	return children;
    }

    public Class[] getAllNodeClasses()
    {
        // Lists every node class found below this root: the folder and its child node classes.
        Class[] classes = new Class[5];
        classes[0] = UserFolderNode.class;
        classes[1] = UserNavigationNode.class;
        classes[2] = GroupNavigationNode.class;
        classes[3] = AuthSvcGrpNavigationNode.class;
        classes[4] = ExternalAuthoritiesNavigationNode.class;
        return classes;
    }
}
