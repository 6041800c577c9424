/*
 * Builds the root of a navigation tree whose only child is a "Reports" folder node, lists the five
 * node classes the tree may hold, and marks the tree editable.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;

public class ReportRootNode extends RootNavigationNode {

    public ReportRootNode() {
    }

    public NavigationNode[] buildChildren() {

        NavigationNode[] children = new NavigationNode[1];

	// If creating the folder throws, the error is shown in a dialog and the one-slot array is
	// still returned, holding null.
	try {
            children[0] = new ReportFolderNavigationNode("Reports", null, this, getServiceProvider());
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
	return children;
    }

    public Class[] getAllNodeClasses() {

        // Adding a node class means enlarging this array and filling the new slot.
        Class[] classes = new Class[5];
        classes[0] = ReportFolderNavigationNode.class;
        classes[1] = ReportNavigationNode.class;
        classes[2] = DrillDownNavigationNode.class;
        classes[3] = CustomReportNavigationNode.class;
        classes[4] = CustomDrillDownNavigationNode.class;
        return classes;
    }

    public boolean isEditable() {
        return true;
    }
}
