package COM.ralvarex.gems.sadmin;

import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;

/**
 * Root level node for license node. Essentially this class fills in child
 * information so that after the root node is clicked on, the license
 * folder appears underneath it.
 */

public class LicenseRootNode extends RootNavigationNode {

  /**
   * Always exactly one child, the license folder (licenses, allowances and usage), built with
   * this root and its service provider.
   */
  public NavigationNode[] buildChildren() {
    NavigationNode[] children = new NavigationNode[1]; 
    NavigationNode folder;
    folder = new LicenseFolderNode(this, getServiceProvider());
    children[0] = folder;

    return children;
  }

  public Class[] getAllNodeClasses() {
    Class[] classes = new Class[4];
    classes[0] = LicenseFolderNode.class;
    classes[1] = LicenseResourceNode.class;
    classes[2] = AllowanceResourceNode.class;
    classes[3] = UsageResourceNode.class;
    return classes;
  }

}
