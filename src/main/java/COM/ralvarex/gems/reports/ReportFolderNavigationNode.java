/*
 * Builds a report-folder tree node whose children are listed from the server with
 * base/list_reports. Each entry becomes a folder, report or drill-down node, depending on its
 * object type and on this node's own type. Reports owned by other users are hidden while the
 * static hideOtherUsersReports flag is set. The HideOtherUsersReports action toggles that flag,
 * updates each matching action's selected state and resets the tree. The details view shows the
 * children as table rows, and double-clicking a row selects that child by appending its name to
 * this node's path.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Node in a Navigation Tree
 */
public class ReportFolderNavigationNode extends NavigationNode {

    /**
     * Holds the result of the last buildChildren call, and is null when the server returned
     * nothing. getDetailsInstanceObject reuses it only while the node is expanded.
     */
    NavigationNode[] childrenCache = null;
    BasicGtAction[] gtActions;
    /**
     * This flag is shared by every folder node. It is flipped by HideOtherUsersReports and read by
     * buildChildren.
     */
    static boolean hideOtherUsersReports = false;

    public ReportFolderNavigationNode() {
    }

    public ReportFolderNavigationNode(String s, GtObject ginst, RootNavigationNode rn, ServiceProvider sp) {
	super(s,ginst, rn, sp);
    }

    public boolean allowsChildren() {
        // folders should exist and so should tables
        return true;
    }

    public NavigationNode[] buildChildren() {
	String currentUser = getServiceProvider().getCurrentUser();
	try {
            String type = null;
	    GtObjectList res = null;
	    GtObject query = new GtObject();
            // With no node data this is the tree root, so parent_id is built from the type
            // constant rather than from an id, and type stays null.
            if (getNodeData() == null) {
                // root folder
                query.addAttr(new GtAttr("parent_id", GtValue.GT_REFERENCE));
            }
            else {
                // report folder
                query.addAttr(new GtAttr("parent_id", getNodeData().getMetaAttrList().getSingleValueForAttr("id")));
                // The folder's own object_type later decides which node classes its reports
                // become.
                type = getNodeData().getAttrList().getSingleValueForAttr("object_type").getStringValue();
            }
            Vector types = new Vector(3);
	    types.addElement("folder");
	    types.addElement("basic_report");
	    types.addElement("drilldown_report");
	    // Asks only for folders, basic reports and drill-down reports.
	    res = getServiceProvider().sendMessage("base/list_reports", query, types);
	    // With no entries the cache is cleared and null is returned, so the node shows no
	    // children.
	    if (res == null || res.size() == 0) {
                childrenCache = null;
                return childrenCache;
	    }
            // The list may be filtered and reordered at the top level.
            res = sortReportFolders(res);
	    Vector children = new Vector(res.size());
	    for (Iterator iter=res.iterator(); iter.hasNext(); ) {
                GtObject element = (GtObject)iter.next();
                if (element.getAttrList().getSingleValueForAttr("object_type").getStringValue().equals("folder")) {
                    Rebrand.convertObject(element, null);
                    children.addElement(new ReportFolderNavigationNode(element.getAttrList().getSingleValueForAttr("report_name").getStringValue(), element, getRootNode(), getServiceProvider()));
                }
                else if (element.getAttrList().getSingleValueForAttr("object_type").getStringValue().equals("basic_report")) {
                    // Inside a folder-type node, reports become plain nodes with no owner check;
                    // otherwise they become custom nodes with a primary owner. For example, with
                    // the flag set, current user "u1" and owner "u2", the report is skipped. A
                    // report with no owner is also skipped.
                    if (type.equals("folder")) {
                        children.addElement(new ReportNavigationNode(element.getAttrList().getSingleValueForAttr("report_name").getStringValue(), element, getRootNode(), getServiceProvider()));
                    }
                    else {
                        String primaryOwner = determinePrimaryOwner(element);
                        if (!hideOtherUsersReports || currentUser.equals(primaryOwner))
                            children.addElement(new CustomReportNavigationNode(element.getAttrList().getSingleValueForAttr("report_name").getStringValue(), element, getRootNode(), getServiceProvider(), primaryOwner));
                    }
                }
                else if (element.getAttrList().getSingleValueForAttr("object_type").getStringValue().equals("drilldown_report")) {
                    if (type.equals("folder")) {
                        children.addElement(new DrillDownNavigationNode(element.getAttrList().getSingleValueForAttr("report_name").getStringValue(), element, getRootNode(), getServiceProvider()));
                    }
                    else {
                        String primaryOwner = determinePrimaryOwner(element);
                        if (!hideOtherUsersReports || currentUser.equals(primaryOwner))
                            children.addElement(new CustomDrillDownNavigationNode(element.getAttrList().getSingleValueForAttr("report_name").getStringValue(), element, getRootNode(), getServiceProvider(), primaryOwner));
                    }
                }
	    	// The cache is rebuilt after each entry. If a later entry throws, it keeps the
	    	// children added up to that point.
	    	childrenCache = new NavigationNode[children.size()];
		children.copyInto(childrenCache);
            }
	} catch (Exception e) {
		// The error is shown, and the method returns whatever the cache holds, possibly from an
		// earlier call.
		GwtDialog.exceptionDialog(getServiceProvider(), e);
	}
	return childrenCache;
    }

    /**
     * When getPath has more than one element, the list is returned unchanged. Otherwise a new list
     * is built holding only the twelve names below, in this fixed order. Names that are absent are
     * skipped, and entries with any other name are dropped.
     */
    private GtObjectList sortReportFolders(GtObjectList objlist) {
        if (getPath().size() > 1) return objlist;
        GtPath gtpath = GtPath.newInstance();
        GtObjectList folders = new GtObjectList();
        GtObject obj = gtpath.selectFirstObject(objlist, "/name[@=NetWorker Backup Statistics]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=NetWorker Backup Status]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=NetWorker Clone]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=NetWorker Recover]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Cloud Backup and Recover]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Data Domain Statistics]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Avamar Statistics]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Devices]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Inactive Files]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Users]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Hosts]");
        if (obj != null) folders.add(obj);
        obj = gtpath.selectFirstObject(objlist, "/name[@=Events]");
        if (obj != null) folders.add(obj);
        return folders;
    }

    /**
     * Built once, on the first call, and then reused.
     */
    public BasicGtAction[] getDetailsGtActions() {
        if (gtActions==null) {
            gtActions = new BasicGtAction[1];
            gtActions[0] = new TableSelectionCallback();
        }
        return gtActions;
    }

    public String getDetailsTitle() {
        return getText();
    }

    public GtObject getDetailsMetaInfo() throws Exception {
        // The table title is patched to this node's localized text.
        GtObject metaObj = Util.getGuiMetaObject(ReportFolderNavigationNode.class, "/oily/gconsole/meta","report_fldt_det");
        Util.patchTableTitle(metaObj, "table_display", getDetailsTitle());
        return metaObj;
    }

    /**
     * When the node is collapsed, or there is no cache yet, the children are rebuilt, which also
     * refreshes the cache. The result is null only if there are still no children.
     */
    public GtObject getDetailsInstanceObject() {
        NavigationNode[] children = childrenCache;

        if (children == null || !isExpanded()) {
            children = buildChildren();
            if (children == null) {
                return null;
            }
        }

        GtObjectList res = new GtObjectList();

        for (int i=0; i< children.length; i++) {
            res.addObject(children[i].getNodeData());
        }
        // Each child's node data becomes one table row, and report_name is translated for display.
        GtObject converted = Util.convertGtObjectListToGtObject(res, "table_display");
        String[] transAttrs = new String[]{"report_name"};
        I18N.translateObject(converted, transAttrs);

        return converted;
    }

    public Class[] getNodeActionClasses() {

        Class[] classes = new Class[3];
        classes[0] = ReportDataRetentionAction.class;
        classes[1] = ReportFolderNavigationNode.HideOtherUsersReports.class;
        classes[2] = TableGtAttrDisplay.ChooseColumnsAction.class;
        return classes;
    }

    /**
     * Walks up to the top node, inserting each name at the front so the top comes first. For
     * example, a top node "R" with the child "E" gives ["R","E"]. The names are the localized text
     * from getText.
     */
    public Vector<String> getPath() {
        Vector<String> buildPath = new Vector<String>();
        NavigationNode parent = this;
        while (parent != null) {
            buildPath.insertElementAt(parent.getText(), 0);
            parent = parent.getParent();
        }
        return buildPath;
    }

    public void tableSignedOn(TableGtAttrDisplay display) {
        RootNavigationNode rp = getRootNode();
        // The cast relies on ChooseColumnsAction being registered for this class, as
        // getNodeActionClasses lists it.
        TableGtAttrDisplay.ChooseColumnsAction action = (TableGtAttrDisplay.ChooseColumnsAction)rp.getNodeActionForNode(getClass(), TableGtAttrDisplay.ChooseColumnsAction.class);
        action.setTable(display);
    }

    public class TableSelectionCallback extends NavigationNode.DefaultTableGtAction {

        public TableSelectionCallback() {
            super(ReportFolderNavigationNode.this);
        }

        public void gtActionPerformed(GtActionEvent e) {
            super.gtActionPerformed(e);
            NavigationNode node = ReportFolderNavigationNode.this;
            // On a double click, the first selected row's report_name is appended to this node's
            // path and that path is selected, which opens the child node.
            if (e.getCommand().equals("doubleClick")) {
                Vector<String> buildPath = ReportFolderNavigationNode.this.getPath();
                GtAttr attr = getPanel().getSelection("table_display");
                String selection = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("report_name").getStringValue();
                buildPath.addElement(selection);
                String[] path = new String[buildPath.size()];
                buildPath.copyInto(path);
                node.setSelection(null, null, path);
            }
        }
    }

    // returns the user whose reports this report list will belong to
    static String determinePrimaryOwner(GtObject nodeData) {
        // The result is null when nodeData is null or has no primary_owner_name.
        String primaryOwner = null;
        if (nodeData != null) {
            GtValue val = nodeData.getAttrList().getSingleValueForAttr("primary_owner_name");
            if (val != null)
                primaryOwner = val.getStringValue();
        }
	return primaryOwner;
    }

    public String getText() {
	// The node name serves as the English lookup key for the localized text.
	String nodeName = getNodeName(); // this is a key
        return I18N.getLocalizedStringByEn(nodeName);
    }

    public static class HideOtherUsersReports extends SelectedAction {
        public HideOtherUsersReports() {
            super(I18N.JI18N(17071, "Hide Other Users' Reports"),
                        null,
                        new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 5L),
                        null,
                        new MenuLocation(3L, 0L),
                        false);
        }

        public void performAction(ActionEvent e) {
            ReportFolderNavigationNode node = (ReportFolderNavigationNode)getSelection();
            // Flips the flag for every folder node. Each HideOtherUsersReports action then gets
            // the new selected state so all menus agree, and resetting the tree rebuilds the
            // children with the filter applied.
            ReportFolderNavigationNode.hideOtherUsersReports = !ReportFolderNavigationNode.hideOtherUsersReports;

            BasicAction[] nodeAction = node.getRootNode().getAllNodesActions();
            for (int i=0; i<nodeAction.length; i++) {
                if (nodeAction[i] instanceof ReportFolderNavigationNode.HideOtherUsersReports) {
                    ((SelectedAction)nodeAction[i]).setSelected(ReportFolderNavigationNode.hideOtherUsersReports);
                }
            }
            node.getSelectionManager().resetTree();
        }
    }
}
