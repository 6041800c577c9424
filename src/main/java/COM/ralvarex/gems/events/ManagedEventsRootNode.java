package COM.ralvarex.gems.events;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;

public class ManagedEventsRootNode extends RootNavigationNode {

    /**
       Creates the root folder and defers the creation of the
       hierarchy to the child node.
    */
    public NavigationNode[] buildChildren() {

        // The hierarchy is one leaf node, which shows all managed events.
        NavigationNode[] children = new NavigationNode[1];

        ManagedEventsLeafNode folder =
            new ManagedEventsLeafNode("Managed Events",
                                      this,
                                      getServiceProvider());

        children[0] = folder;

        return children;
    }
    /**
       Lets the tree know all the nodes that are contained in this
       root hierarchy.
    */
    public Class[] getAllNodeClasses() {
	Class[] classes = new Class[1];

        // Must list every node class that buildChildren creates.
        classes[0] = ManagedEventsLeafNode.class;

        return classes;
    }
    
}
