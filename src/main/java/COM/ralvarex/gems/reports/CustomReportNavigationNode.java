/*
 * Represents a user-created report in the navigation tree, with its owner and whether it is
 * shared, and supplies the actions Save, Save As, Delete, Rename and Share for it. The constructor
 * stores the primary owner and works out `shared` by comparing the report's `owners` meta value
 * with the id of the group named "all", which it fetches with `acm/getgroup`. The static handlers
 * accept any NavigationNode, and `nodeActionsToEnableHandler` also recognises
 * CustomDrillDownNavigationNode. Non-owners who are not admins get only the non-editing actions.
 * The save actions turn the panel's current parameters and view settings into a
 * `configuration_info` request for `base/create_report` or `base/update_report`. The share toggle
 * sends `acm/update_owners`, flips the node's `shared` flag and refreshes the selection, and
 * `refreshActionStatesHandler` then sets the toggle from that flag.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.KeyStroke;

public class CustomReportNavigationNode extends ReportNavigationNode {

    private static GtObject groupAll = null;

    /**
     * True when the report's `owners` meta value equals the id of the "all" group. It selects the
     * shared icon and the Share toggle state, and ReportShareAction flips it after each owner
     * update.
     */
    private boolean   shared       = false;
    /**
     * When null, the owner is left out of both the tree text and the details title.
     */
    private String    primaryOwner = null;

    public CustomReportNavigationNode() {
        super();
    }

    public CustomReportNavigationNode(String instanceName, GtObject obj,
        RootNavigationNode root, ServiceProvider provider,
        String primaryOwner) throws Exception {
        super(instanceName, obj, root, provider);
        this.primaryOwner = primaryOwner;
        // Runs after the super constructor because it reads the node data set there. Its server
        // query for the "all" group can throw, and that exception fails construction.
        this.shared       = getShared(this);
    }

    public boolean allowsChildren() {
        return false;
    }

    public String getClosedIcon() {
        return (shared ? "i_tree_reportsh_16" : super.getClosedIcon());
    }

    public String getFolderName() {
        // Uses the grandparent's text, so the node must have both a parent and a grandparent.
        return (getParent().getParent()).getText();
    }

    public String getDetailsTitle() {
        String nodeName = getNodeName();
        nodeName = I18N.getLocalizedStringByEn(nodeName);
        String folderName = getFolderName();
        String owner      = getPrimaryOwner();
        Object[] arguments = {folderName, nodeName, owner};
        String    title;
        // With folder "Sales", node "Q1" and owner "owner1", the result is "Sales: Q1
        // Owner: owner1". With no owner it is just "Sales: Q1".
        if (owner != null)
            title = GstMessageFormat.format(
                I18N.JI18N(77693, "{0}: {1}        Owner: {2}"),
                arguments);
        else
            title = GstMessageFormat.format("{0}: {1}", arguments);

        return title;
    }

    public String getPreferencesKey() {
        return buildPreferencesKey(this);
    }

    /**
     * Builds the key from the node's superclass simple name and the names of its grandparent and
     * parent. For this class that gives "ReportNavigationNode/<grandparent>/<parent>". The node's
     * own name is not in the key, so reports under the same parent share one key.
     */
    public static String buildPreferencesKey(NavigationNode node) {
        String         cName   = node.getClass().getSuperclass().getName();
        int index = cName.lastIndexOf('.');
        // If the name has no dot, lastIndexOf returns -1 and substring(0) keeps the whole name.
        cName = cName.substring(index + 1);
        NavigationNode parent  = node.getParent();
        NavigationNode grandparent = parent.getParent();
        return cName + "/" + grandparent.getNodeName() + "/"
            + parent.getNodeName();
    }

    public String getPrimaryOwner() {
        return primaryOwner;
    }

    public String getText() {
        String nodeName = getNodeName();
        nodeName = I18N.getLocalizedStringByEn(nodeName);
        String primaryOwner = getPrimaryOwner();
        // Node "Q1" owned by "owner1" shows as "Q1 (owner1)". Save As checks for duplicates
        // against this same "name (user)" form.
        return (primaryOwner == null
            ? nodeName
            : nodeName + " (" + primaryOwner + ")");
    }

    public Class[]     getNodeActionClasses() {
        Class[] sclasses = super.getNodeActionClasses();
        return getNodeActionClassesHandler(sclasses);
    }

    /**
     * Puts the four report actions first, in a fixed order, ahead of the superclass classes. Three
     * inherited classes give a seven-element array.
     */
    public static Class[] getNodeActionClassesHandler(Class[] sclasses) {
        Class[] classes  = new Class[sclasses.length + 4];
        classes[0] = ReportSaveAction.class;
        classes[1] = ReportDeleteAction.class;
        classes[2] = RenameReportAction.class;
        classes[3] = ReportShareAction.class;
        System.arraycopy(sclasses, 0, classes, 4, sclasses.length);
        return classes;
    }

    public BasicAction[]nodeActionsToEnable() {
        BasicAction[] actions = super.nodeActionsToEnable();
        return nodeActionsToEnableHandler(actions, this);
    }

    /**
     * Returns null for any node that is neither a CustomReportNavigationNode nor a
     * CustomDrillDownNavigationNode, and when given no actions (an unlicensed report), so callers
     * must allow for a null array.
     */
    public static BasicAction[] nodeActionsToEnableHandler(
        BasicAction[] actions, NavigationNode node) {
        // `currentUser.equals` is called below, so a null current user would throw.
        String currentUser = node.getServiceProvider().getCurrentUser();
        String primaryOwner = null;
        if (node instanceof CustomReportNavigationNode)
            primaryOwner = ((CustomReportNavigationNode)node).getPrimaryOwner();
        else if (node instanceof CustomDrillDownNavigationNode) 
            primaryOwner = ((CustomDrillDownNavigationNode)node).getPrimaryOwner();   
        else 
           return null;
        // A null action array is passed through as null rather than filtered.
        if (actions == null)
            return null;
                 
        // Applies to non-owners who are not app admins. It drops delete, rename, share and plain
        // save. ReportSaveAsAction is a subclass of ReportSaveAction, so it is let through
        // explicitly and a non-owner can still save a copy.
        if (!currentUser.equals(primaryOwner) && !node.getServiceProvider().isAppAdmin()) {
            Vector<BasicAction> enableActions = new Vector<BasicAction>(actions.length);
            for (int i = 0; i < actions.length; i++) {
                BasicAction action = actions[i];
                if (!(action instanceof ReportDeleteAction)
                    && !(action instanceof RenameReportAction)
                    && !(action instanceof ReportShareAction) 
                    && (!(action instanceof ReportSaveAction) || (action instanceof ReportSaveAsAction))) {
                    enableActions.addElement(action);
                }
            }
            // Copies into an array sized to exactly the kept actions.
            actions = new BasicAction[enableActions.size()];
            enableActions.copyInto(actions);
        }
        else {
            // Owners and admins get an editable node, which lets RenameReportAction's in-place
            // editing take place.
            node.setEditable(true);
        }
        return actions;
    }
    public void setText(String value) {
        // The local text changes and the details pane refreshes only after the server update
        // succeeded.
        boolean status = setTextHandler(value, this);
        if (status) {
            super.setText(value);
            refreshDetailsPane();
        }
    }

    public static boolean setTextHandler(String value, 
        NavigationNode node) {
        // An unchanged value is ignored: no server call, and false is returned.
        if (value.equals(node.getText())) {
            return false;
        }
        try {
            // Edits a copy, so the node's own data is not changed here. If `report_name` is
            // missing, the null value throws inside the try, the error dialog is shown and false
            // is returned.
            GtObject update = node.getNodeData().makeCopy();
            GtValue  nVal = update.getAttrList().getSingleValueForAttr("report_name");
            nVal.setStringValue(value);
            node.getServiceProvider().sendMessage("base/update_report",update);
            return true;
        } catch (Exception e) {
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            return false;
        }
    }
    
 
    public void refreshActionStates() {
        super.refreshActionStates();
        refreshActionStatesHandler(this, shared);
    }

    public static void refreshActionStatesHandler(NavigationNode node, boolean shared) {
        RootNavigationNode rootNode = node.getRootNode();
        // Without a root node there is no registered action to update.
        if (rootNode == null)
            return;
        // Looks up the Share action registered for this node's class and sets its toggle from
        // `shared`, so the menu shows the current sharing state.
        ReportShareAction action = (ReportShareAction)rootNode.getNodeActionForNode(node.getClass(), ReportShareAction.class);
        action.setSelected(shared);    
    }

    /**
     * Sends `acm/getgroup` with name "all" and returns the first group found, or null when the
     * result is null or empty.
     */
    static GtObject getAllGroup(NavigationNode node) throws Exception {
        GtObject          allGroup = null;
        GtObjectList  res;
        GtObject  query;

        if (groupAll == null) {
            query = new GtObject();
            query.addAttr(new GtAttr("name", new GtValue("all")));
            res = node.getServiceProvider().sendMessage("acm/getgroup", query,
                "group");
            if ((res != null) && (res.size() > 0))
                allGroup = res.objectAt(0);
        }
        return allGroup;
    }

    static boolean getShared(ReportNavigationNode node)
        throws Exception {
        node.getServiceProvider().getCurrentUser();
        GtValue owner = node.getNodeData().getMetaAttrList().getSingleValueForAttr("owners");
        // Shared only when the report has an `owners` value and it equals the "all" group's `id`
        // meta value.
        return ((owner != null) && owner.equals(getAllGroup(node).getMetaAttrList().getSingleValueForAttr("id")));
    }


    // the node action class
    public static class ReportSaveAction extends BasicAction {

        /**
         * Plain Save, with a toolbar icon, a File menu entry, a popup entry and the Ctrl+S
         * accelerator.
         */
        public ReportSaveAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_SAVE, "i_tool_save_18",
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 
                    20L,
                    10L),
                new ToolBarLocation(
                    110L, 
                    10L),
                new MenuLocation(1, 0));
        }

        /**
         * Lets subclasses such as ReportSaveAsAction choose their own label, icon and locations.
         */
        public ReportSaveAction(String name, String iconRootName,
            NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation,
            MenuLocation popupMenuLocation) {
            super(name, iconRootName, menuLocation, toolBarLocation,
                popupMenuLocation);
        }

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node   = (ReportNavigationNode)getSelection();
            String               reportName = null;
            try {
                GtAttr attr   = null;
                boolean           isCustom = false;
                GtObject obj = new GtObject();
                // `report_type` is copied from the node's `object_type`, whichever branch follows.
                obj.addAttr(new GtAttr("report_type",node.getNodeData().getAttrList().getSingleValueForAttr("object_type")));
                if ((node instanceof CustomReportNavigationNode) || 
                   (node instanceof CustomDrillDownNavigationNode)) {
                   isCustom = true;
                   if (this instanceof ReportSaveAsAction) {
                      NavigationNode par = node.getParent();
                      obj.addAttr(new GtAttr("parent_id",
                          par.getNodeData().getMetaAttrList().getSingleValueForAttr("id")));
                  } else {
                      obj.addMetaAttr(new GtAttr("id",
                             node.getNodeData().getMetaAttrList().getSingleValueForAttr("id")));
                      obj.addMetaAttr(new GtAttr("parent",
                          node.getNodeData().getMetaAttrList().getSingleValueForAttr("parent")));
                      obj.addAttr(new GtAttr("object_type",
                          node.getNodeData().getAttrList().getSingleValueForAttr("object_type")));
                      obj.addMetaAttr(new GtAttr("primary_owner",
                          node.getNodeData().getMetaAttrList().getSingleValueForAttr("primary_owner")));
                  }
                } else {
                   // For any other report node, the node's own id becomes `parent_id`, and the new
                   // report sits under it. The path step below appends to match.
                   obj.addAttr(new GtAttr("parent_id",
                         node.getNodeData().getMetaAttrList().getSingleValueForAttr("id")));
                }
                // Clears the parameters and points `instance` at the panel's current object before
                // calling getParameters. The next steps read `node.parameters.getAttr`, so they
                // rely on getParameters leaving it set.
                node.parameters     = null;                
                node.instance       = node.getPanel().getObject();
                node.getParameters(false, false);
                // Resulting shape: `configuration` holds the parameter list, when there is one,
                // and `view` holds the view type, the chart settings, the viewer mode and the
                // orientation.
                GtAttrList configInfo = new GtAttrList();
                GtAttr parametersList = node.parameters.getAttr("parameter list");
                if (parametersList != null) {
                   GtAttrList plAl = new GtAttrList();
                   plAl.addAttr(parametersList);
                   configInfo.addAttr(new GtAttr("configuration", new GtValue(plAl)));
                }
                GtAttrList viewAl = new GtAttrList();
                viewAl.addAttr(new GtAttr("view type", new GtValue(node.viewType)));
                // Chart type and the selected data columns are stored only for the chart view.
                // `viewType` must be non-null here.
                if (node.viewType.equals("chart_view")) {
                   GtAttrList cView = new GtAttrList();
                   cView.addAttr(new GtAttr("chart type", new GtValue(node.chartType)));
                   GtAttr currSel = node.getCurrentSelectedDataColumns(false);
                   cView.addAttr(currSel);
                   viewAl.addAttr(new GtAttr("chart view", new GtValue(cView)));
                }
                
                viewAl.addAttr(new GtAttr("viewer mode", new GtValue(node.viewMode)));
                viewAl.addAttr(new GtAttr("orientation", new GtValue(node.orientation)));
                configInfo.addAttr(new GtAttr("view", new GtValue(viewAl)));
               
                obj.addAttr(new GtAttr("configuration_info", new GtValue(configInfo)));
    
                // The name is asked for last. Save returns the existing `report_name`, while Save
                // As returns null when cancelled, which ends without a request; the finally block
                // still clears the parameters.
                if ((reportName = getReportName(node)) == null )
                    return;
                obj.addAttr(new GtAttr("report_name", new GtValue(reportName)));
                Debug.println(1, "SAVING REPORT " + obj);
                node.getServiceProvider().sendMessage(
                     (this instanceof ReportSaveAsAction ? "base/create_report" : "base/update_report"), obj);
                // Refreshes the selection after the request is sent.
                getSelectionManager().refreshSelection();
                // Selects the new report after Save As. A custom report's copy is a sibling, so
                // the last path element is replaced: path [A, B, Q1] with name "New" becomes [A,
                // B, New]. Otherwise the new report is a child and the name is appended.
                if (this instanceof ReportSaveAsAction) {
                  Vector<String> buildPath = node.getPath();
                  if (isCustom) {
                     buildPath.setElementAt(reportName, buildPath.size() -1);
                  }
                  else {
                     buildPath.addElement(reportName);
                  }
                  String[]  path = new String[buildPath.size()];
                  buildPath.copyInto(path);
                  node.setSelection(null,null,path);
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            } finally {
              // Always clears the parameters built for this save, whether it succeeded, failed or
              // was cancelled.
              node.parameters = null;
            }

        }

        /**
         * Plain Save keeps the report's current name.
         */
        public String getReportName(NavigationNode node) {
            return (node.getNodeData().getAttrList().getSingleValueForAttr("report_name")).getStringValue();
        }
    }

//    gtActionPerformed - Listen for save or cancel

    public static class ReportSaveAsAction extends ReportSaveAction implements
        GtActionListener {

        /**
         * Shared between getReportName and the listener callback that closes it.
         */
        private GwtDialog dialog;
        /**
         * Written by gtActionPerformed and returned by getReportName. It stays null on cancel.
         */
        private String    reportName = null;
        public ReportSaveAsAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_SAVEAS, null,
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 
                    20L,
                    20L),
                null,
                new MenuLocation(1, 1));
        }

        public boolean hasEllipsis() {
            return true;
        }

        public String getReportName(NavigationNode node) {
            // Reset so that a name from an earlier dialog cannot be returned after a cancel.
            reportName = null;
            GtObject meta       = new GtObject();
            GtAttrList display    = new GtAttrList();
            GtAttrList components = new GtAttrList();
            GtAttrList clist      = new GtAttrList();
            GtAttrList comment    = new GtAttrList();
            GtValueList vlInsets = new GtValueList();
            GtAttr     comInsets = null;

            comment.addAttr(new GtAttr("xPos", new GtValue(0)));
            comment.addAttr(new GtAttr("yPos", new GtValue(0)));
            comment.addAttr(new GtAttr("ornament", new GtValue("Comment")));
            comment.addAttr(new GtAttr("label_type",
                new GtValue("label_skip_extend")));
            comment.addAttr(new GtAttr("text",
                new GtValue(I18N.JI18N(17052, "Please enter Report Name."))));
            comInsets = new GtAttr("insets");
            vlInsets.addValue(new GtValue(20));
            vlInsets.addValue(new GtValue(20));
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(150));
            comInsets.addValueList(vlInsets);
            comment.addAttr(comInsets);
            // The Comment label sits at row 0 and the text field at row 1. The field's label key
            // is the same localized "Report Name" that gtActionPerformed uses to read the value
            // back, so the two must match.
            clist.addAttr(new GtAttr(I18N.JI18N(16491, "Comment"), new GtValue(comment)));
 

            GtAttrList name = new GtAttrList();
            name.addAttr(new GtAttr("xPos", new GtValue(0)));
            name.addAttr(new GtAttr("yPos", new GtValue(1)));
            name.addAttr(new GtAttr("control", new GtValue("SingleText")));
            GtAttr nameInsets = new GtAttr("insets");
            vlInsets = new GtValueList();
            vlInsets.addValue(new GtValue(10));
            vlInsets.addValue(new GtValue(20));
            vlInsets.addValue(new GtValue(20));
            vlInsets.addValue(new GtValue(20));
            nameInsets.addValueList(vlInsets);
            name.addAttr(nameInsets);
            clist.addAttr(new GtAttr(I18N.JI18N(17053, "Report Name"), new GtValue(
                name)));
            components.addAttr(new GtAttr("components", new GtValue(clist)));
            display.addAttr(new GtAttr("attribute_display",
                new GtValue(components)));
            meta.addAttr(new GtAttr("display_desc", new GtValue(display)));
            // Modal, with this action as its listener and OK as the only button affected by an
            // invalid panel.
            dialog = new GwtDialog(
                null, // parent component
                I18N.JI18N(17054, "Save Report As"), // dialog title
                true, // modal
                null, // no extended type
                GwtDialog.okcanButtons,         // buttons
                GwtDialog.okcanButtons,         // active buttonos
                GwtDialog.okcanModifiedButtons, // buttons affected by changes
                                                // to the panel
                // buttons affected by an invalid panel.
                GwtDialog.OK_BUTTON, 
                this, // action listener
                meta, // meta object
                null); // object to initialize with
            dialog.show();
            // by the time this returns, gtActionPeform has been called
            return reportName;
        }


        public void gtActionPerformed(GtActionEvent e) {
            // Cancel leaves `reportName` null, so the save is abandoned.
            if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
                reportName = null;
                dialog.dispose();
            } else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
                // user pressed the OK button
                GtObject           result = dialog.getObject(null);
                GtValue val    = (result.getAttrList().getSingleValueForAttr(I18N.JI18N(17053, "Report Name")));
                if (val != null) {
                    reportName = val.getStringValue();
                    // The name is trimmed, so a name of only spaces counts as empty.
                    reportName = reportName.trim();
                }
                if ((reportName == null) || (reportName.length()==0)) {
                  // The dialog is not disposed, so it stays open for another entry.
                  e.cancelEvent();
                  GwtDialog.exceptionDialog(getSelection().getServiceProvider(),
                      new Exception(I18N.JI18N(17055, "Report name cannot be empty")));
                } else {                  
                   ReportNavigationNode node =  (ReportNavigationNode)getSelection();
                   // When the selected node carries `primary_owner_name`, duplicates are checked
                   // among its parent's children. Otherwise they are checked among the node's own
                   // children. This matches where performAction places the new report.
                   GtValue pname = node.getNodeData().getAttrList().getSingleValueForAttr("primary_owner_name");
                   if (pname != null) {
                      node = (ReportNavigationNode)node.getParent();
                   }
                   NavigationNode[] children = node.getChildren();
                   String currentUser = node.getServiceProvider().getCurrentUser();
                   // Entering "Q1" as user "u" gives "Q1 (u)". The case-insensitive check then
                   // also rejects an existing "q1 (U)".
                   String rname = reportName + " (" + currentUser + ")"; 
                   boolean err = false;
                   for (int i = 0; children != null && i < children.length; i++) {
                      if (children[i].getText().equalsIgnoreCase(rname)) {
                         e.cancelEvent();
                         GwtDialog.exceptionDialog(getSelection().getServiceProvider(),
                         new Exception(I18N.JI18N(138508, "Duplicate Report name"))); 
                         err = true;    
                         break;                    
                      }
                   }
                   // The dialog closes only when the name is non-empty and unique, which lets
                   // `show()` return.
                   if (!err)
                     dialog.dispose();
                 return;
              }
           }              
        }
    }

    public static class ReportDeleteAction extends BasicAction {

        /**
         * Delete, with a toolbar icon, a File menu entry, a popup entry and the Delete key with no
         * modifiers.
         */
        public ReportDeleteAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_DELETE, "i_tool_delete_18",
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 
                  10L,
                  30L),
                new ToolBarLocation(
                  10L, 
                  30L),
                new MenuLocation(0, 0));
        }

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        }

        /**
         * Asks for confirmation first; delete failures are shown in an error dialog.
         */
        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)getSelection();
            String primaryOwner = null;
            // For other node types the owner stays null and is formatted as such in the question.
            if (node instanceof CustomReportNavigationNode)
               primaryOwner = ((CustomReportNavigationNode)node).getPrimaryOwner();
            else 
              if (node instanceof CustomDrillDownNavigationNode) 
                  primaryOwner = ((CustomDrillDownNavigationNode)node).getPrimaryOwner();               
        
            Object[] arguments = {node.getNodeName(), primaryOwner};
            boolean okay   = GwtDialog.questionDialog(node.getServiceProvider(),
                GstMessageFormat.format(I18N.JI18N(17056, "Are you sure you want to delete report {0} owned by {1}?"),
                arguments)).equals(GwtDialog.YES_BUTTON);
            if (okay) {
                try {
                    // Sends the node's complete data as the delete request and then refreshes the
                    // selection.
                    node.getServiceProvider().sendMessage("base/delete_report",
                        node.getNodeData());
                    getSelectionManager().refreshSelection();
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
                }
            }
        }

    }

    public static class RenameReportAction extends BasicAction {

        /**
         * Rename has no icon or toolbar entry.
         */
        public RenameReportAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_RENAME, null, new NamedMenuLocation(
                GwtMenuConstants.GTV_MENU_FILE, 
                    10L,
                    40L), null,
                new MenuLocation(0, 1));
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)getSelection();
            // Only starts in-place editing. When the edit is committed through setText,
            // setTextHandler sends the new `report_name` to `base/update_report`.
            node.startEditing();

        }
    }

    public static class ReportShareAction extends SelectedAction {
        /**
         * A toggle action that starts unselected. refreshActionStatesHandler later sets it from
         * the node's `shared` flag.
         */
        public ReportShareAction() {
            super(GemsBaseConstants.GTV_SHARE_STR, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 
                    25L,
                    10L), null, 
                new MenuLocation(2, 1), false);
        }

        public void performAction(ActionEvent event) {
            super.performAction(event);
            ReportNavigationNode node = (ReportNavigationNode)getSelection();
            try {
                GtObject update = new GtObject();
                update.addMetaAttr(node.getNodeData().getMetaAttrList().getAttr("id"));
                GtAttr       owners = node.getNodeData().getMetaAttrList().getAttr("owners");
                // The branch reads getSelected after super.performAction has run. Unselected
                // removes every value in the node's current `owners` list, and selected adds the
                // "all" group's id.
                if (!getSelected()) {                  
                    GtAttr remove = new GtAttr("Remove", GtValue.GT_REFERENCE);
                    remove.addValueList(owners.getValueList());
                    update.addAttr(remove);
                } else {
                    new GtObject();
                    GtAttr add = new GtAttr("Add", CustomReportNavigationNode.getAllGroup(node).getMetaAttrList().getSingleValueForAttr("id"));
                    update.addAttr(add);
                }
                // The update carries the report's `id` meta attribute together with the Add or
                // Remove attribute.
                node.getServiceProvider().sendMessage(
                    "acm/update_owners", update);
                // The local flag is flipped only after the request succeeded, so `shared` tracks
                // the server without a reload. A node that is neither custom type fails the cast,
                // and the exception is caught below.
                if (node instanceof CustomDrillDownNavigationNode) 
                  ((CustomDrillDownNavigationNode)node).shared = !((CustomDrillDownNavigationNode)node).shared;
                else 
                  ((CustomReportNavigationNode)node).shared = !((CustomReportNavigationNode)node).shared;
                getSelectionManager().refreshSelection();
            } catch (Exception e) {
                // Failures are only written to the debug log, and `shared` is left as it was.
                Debug.println(e);
            }
        }
    }
}
