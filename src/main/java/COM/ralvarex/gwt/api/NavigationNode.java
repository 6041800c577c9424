package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Sort;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * A node of a task's navigation tree.  Its children are built when the tree
 * first needs them (buildChildren); when it is selected, the details pane
 * shows getDetailsInstanceObject() drawn by the meta getDetailsMetaInfo(),
 * and its actions (get*ActionClasses) go into the menus, the tool bar and the
 * pop-up menus by their locations.
 */
public abstract class NavigationNode implements Sort.Sortable, GTransferable
{
    public static final String errormsgNoMeta = "The description of this panel could not be loaded.";

    /** The number of objects the node shows, set by the node for its title. */
    public int objectCount;

    protected String hostName;

    private String name;
    private GtObject nodeData;
    private RootNavigationNode root;
    private ServiceProvider provider;
    private NavigationNode parent;
    private NavigationNode[] children;
    private GtObjectPanel panel;
    private List<java.awt.Component> detailsComponents;
    private int helpID = -1;
    private boolean editable = false;

    /**
     * Refreshes the selected node: its children and its details pane.
     */
    public static class NodeRefreshAction extends BasicAction
    {
        public NodeRefreshAction()
        {
            super(GwtMenuConstants.GTV_MENU_VIEW_REFRESH, "i_tool_refresh_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 1000L, 10L),
                  new ToolBarLocation(1000L, 10L), new MenuLocation(1000L, 10L));
        }

        public KeyStroke getAccelerator()
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        }

        public void performAction(ActionEvent event)
        {
            NavigationNode node = getSelection();
            if (node == null)
                throw new UnsupportedSelectionException();
            node.refresh();
        }
    }

    /**
     * The default listener of a node's details table: a double click runs
     * the node's default details action, a selection change enables the
     * details actions that fit it, and a table that signs on is handed to
     * tableSignedOn.
     */
    public static class DefaultTableGtAction extends BasicGtAction
    {
        private NavigationNode node;

        public DefaultTableGtAction(NavigationNode node)
        {
            this(node, null);
        }

        public DefaultTableGtAction(NavigationNode node, String gtAttrName)
        {
            super(null, gtAttrName);
            this.node = node;
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            String command = e.getCommand();
            if (command == null)
                return;
            if (command.equals("info_signed_on")) {
                if (e.getSource() instanceof TableGtAttrDisplay)
                    node.tableSignedOn((TableGtAttrDisplay) e.getSource());
            } else if (command.equals("selectionChanged")) {
                if (e.getValueList() == null || e.getValueList().size() == 0)
                    node.enableRelevantDetailsActions();
                else
                    node.enableDisableActionList(true, node.getDetailsActions());
            } else if (command.equals("doubleClick")) {
                Class actionClass = node.getDefaultDetailsActionClass();
                if (actionClass == null)
                    return;
                // the default action runs whether or not the menus offer it (a folder's
                // OpenFolderAction is in none)
                BasicAction action = node.getRootNode().getDetailsActionForNode(node.getClass(), actionClass);
                if (action != null)
                    action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED,
                                                           action.getName()));
            }
        }
    }

    public NavigationNode()
    {
    }

    public NavigationNode(String name, RootNavigationNode root, ServiceProvider provider)
    {
        this(name, null, root, provider);
    }

    public NavigationNode(String name, GtObject nodeData, RootNavigationNode root, ServiceProvider provider)
    {
        this.name = name;
        this.nodeData = nodeData;
        this.root = root;
        this.provider = provider;
    }

    // ------------------------------------------------------------------
    // Identity and place in the tree

    public ServiceProvider getServiceProvider()
    {
        return provider;
    }

    void setServiceProvider(ServiceProvider provider)
    {
        this.provider = provider;
    }

    public RootNavigationNode getRootNode()
    {
        return root;
    }

    void setRootNode(RootNavigationNode root)
    {
        this.root = root;
    }

    public NavigationNode getParent()
    {
        return parent;
    }

    void setParent(NavigationNode parent)
    {
        this.parent = parent;
    }

    public String getNodeName()
    {
        return name;
    }

    /** The text of the node in the tree. */
    public String getText()
    {
        return getNodeName();
    }

    /** Renames the node (the tree's editor calls it when an edit ends). */
    public void setText(String text)
    {
        name = text;
        SelectionManager manager = getSelectionManager();
        if (manager != null)
            manager.nodeChanged(this);
    }

    public String toString()
    {
        return getText();
    }

    public GtObject getNodeData()
    {
        return nodeData;
    }

    public void setNodeData(GtObject data)
    {
        nodeData = data;
    }

    public SelectionManager getSelectionManager()
    {
        return root == null ? null : root.getSelectionManager();
    }

    public String getPreferencesKey()
    {
        String cName = getClass().getName();
        return cName.substring(cName.lastIndexOf('.') + 1);
    }

    public String getTableName()
    {
        return "table_display";
    }

    public void setHelpID(int helpId)
    {
        this.helpID = helpId;
    }

    public int getHelpID()
    {
        return helpID;
    }

    // ------------------------------------------------------------------
    // Children

    public boolean allowsChildren()
    {
        return false;
    }

    public NavigationNode[] buildChildren()
    {
        return new NavigationNode[0];
    }

    public boolean doSortChildren()
    {
        return false;
    }

    /**
     * The children, built on the first call.
     */
    public NavigationNode[] getChildren()
    {
        if (children == null) {
            NavigationNode[] built = allowsChildren() ? buildChildren() : null;
            List<NavigationNode> list = new ArrayList<NavigationNode>();
            for (int i = 0; built != null && i < built.length; i++) {
                if (built[i] == null)
                    continue;
                built[i].parent = this;
                if (built[i].root == null)
                    built[i].root = root;
                if (built[i].provider == null)
                    built[i].provider = provider;
                list.add(built[i]);
            }
            NavigationNode[] result = list.toArray(new NavigationNode[list.size()]);
            if (doSortChildren() && result.length > 1)
                Sort.sort(result, this);
            children = result;
        }
        return children;
    }

    /** True when the children have been built. */
    boolean hasBuiltChildren()
    {
        return children != null;
    }

    /** Drops the children, to be built again when next asked for. */
    void clearChildren()
    {
        children = null;
    }

    /**
     * Orders the children of a sorted node by their text.
     */
    public int compareTo(Object one, Object two)
    {
        String a = getText() == null ? "" : getText();
        String b = one == null || ((NavigationNode) one).getText() == null ? "" : ((NavigationNode) one).getText();
        int c = a.compareToIgnoreCase(b);
        return c < 0 ? CMP_LESS : (c > 0 ? CMP_GREATER : CMP_EQUAL);
    }

    /**
     * Rebuilds the children that were built, and the details pane when the
     * node is selected.
     */
    public void refresh()
    {
        SelectionManager manager = getSelectionManager();
        if (children != null) {
            NavigationNode[] old = children;
            children = null;
            for (int i = 0; i < old.length; i++)
                old[i].destroy();
            if (manager != null)
                manager.nodeStructureChanged(this);
        }
        // the node hears it is selected again, as its new details panel needs (nodeSelected sets its actions)
        if (manager != null && isSelected()) {
            manager.showSelection();
            nodeSelected();
        }
    }

    /**
     * Builds the children again, keeping the child keep in place of the new child of its text,
     * class and data id, whose information it takes (resetNodeInformation); false when there is
     * none (keep is gone).
     */
    boolean rebuildChildren(NavigationNode keep)
    {
        NavigationNode[] old = children;
        children = null;
        NavigationNode[] now = getChildren();
        boolean kept = false;
        for (int i = 0; i < now.length && !kept; i++) {
            if (String.valueOf(now[i].getText()).equals(keep.getText()) && keep.isTwin(now[i])) {
                keep.resetNodeInformation(now[i]);
                now[i].destroy();
                now[i] = keep;
                kept = true;
            }
        }
        for (int i = 0; old != null && i < old.length; i++)
            if (old[i] != keep || !kept)
                old[i].destroy();
        SelectionManager manager = getSelectionManager();
        if (manager != null)
            manager.nodeStructureChanged(this);
        return kept;
    }

    /** True when node is of this node's class and its data has this node's data's meta "id" (or none). */
    boolean isTwin(NavigationNode node)
    {
        return node.getClass() == getClass() && java.util.Objects.equals(dataId(node), dataId(this));
    }

    /** The meta "id" of the node's data, or null. */
    private static GtValue dataId(NavigationNode node)
    {
        GtObject data = node.getNodeData();
        return data == null || data.getMetaAttrList() == null ? null : data.getMetaAttrList().getSingleValueForAttr("id");
    }

    /** Ends this node and its built children. */
    void destroy()
    {
        if (children != null)
            for (int i = 0; i < children.length; i++)
                children[i].destroy();
        nodeDestroyed();
    }

    public void resetTree()
    {
        SelectionManager manager = getSelectionManager();
        if (manager != null)
            manager.resetTree();
    }

    /** True when View > Diagnostic Mode leaves the node's task as it is (its tree is not built anew). */
    public boolean ignoreDiagnosticMode()
    {
        return false;
    }

    public boolean isExpanded()
    {
        SelectionManager manager = getSelectionManager();
        return manager != null && manager.isExpanded(this);
    }

    public boolean isSelected()
    {
        SelectionManager manager = getSelectionManager();
        if (manager == null)
            return false;
        NavigationNode[] sel = manager.getSelection();
        for (int i = 0; sel != null && i < sel.length; i++)
            if (sel[i] == this)
                return true;
        return false;
    }

    /**
     * Selects the node at path, a list of node texts from the task's top,
     * in the task's tree (task null: this node's tree).
     */
    public void setSelection(String task, String subtask, String[] path)
    {
        if (task == null) {
            SelectionManager manager = getSelectionManager();
            if (manager != null)
                manager.selectPath(path);
        } else if (provider != null) {
            provider.getNode(task, subtask, path, true);
        }
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public boolean isEditable()
    {
        return editable;
    }

    /** Starts editing the node's text in the tree. */
    public void startEditing()
    {
        SelectionManager manager = getSelectionManager();
        if (manager != null)
            manager.startEditing(this);
    }

    // ------------------------------------------------------------------
    // Details pane

    public GtObjectPanel getPanel()
    {
        return panel;
    }

    void setPanel(GtObjectPanel panel)
    {
        this.panel = panel;
    }

    /** The meta that draws the details pane, or null for an empty pane. */
    public GtObject getDetailsMetaInfo() throws Exception
    {
        return null;
    }

    /**
     * The meta of the details pane as the window asks for it: a node whose meta changes
     * with its state sets resetMeta[0] when it changed.  By default getDetailsMetaInfo().
     */
    public GtObject getDetailsMetaInfo(boolean[] resetMeta) throws Exception
    {
        return getDetailsMetaInfo();
    }

    /** The data the details pane shows. */
    public GtObject getDetailsInstanceObject()
    {
        return null;
    }

    public GtObject getBottomDetailsInstanceObject()
    {
        return null;
    }

    public String getDetailsTitle()
    {
        return getText();
    }

    /** Extra lines of the details title, or null. */
    public List<String> getMoreDetailTitleInfo()
    {
        return null;
    }

    /** The listeners wired to the details panel. */
    public BasicGtAction[] getDetailsGtActions()
    {
        return null;
    }

    /** Whether the details actions run as a tool bar above the details panel. */
    public boolean hasDetailsToolbar()
    {
        return true;
    }

    /**
     * Shows getDetailsInstanceObject() in the details panel, through the
     * node's displayObject(instance, table, key).
     */
    public void displayObject()
    {
        displayObject(getDetailsInstanceObject(), getTableName(), "id");
    }

    /**
     * Shows object in the details panel, keeping the selected rows of the
     * table by the values of the key column.
     */
    public void displayObject(GtObject object, String table, String keyColumn)
    {
        if (panel != null)
            panel.displayObject(object, table, keyColumn);
        refreshDetailsTitle();
    }

    public void refreshDetailsPane()
    {
        SelectionManager manager = getSelectionManager();
        if (manager != null && isSelected())
            manager.showSelection();
    }

    public void refreshDetailsTitle()
    {
        SelectionManager manager = getSelectionManager();
        if (manager != null && isSelected())
            manager.refreshDetailsTitle();
    }

    /**
     * The links of the details title (one a line of getMoreDetailTitleInfo, when
     * getDetailTitleListener gives their action), or null.
     */
    public List getDetailsComponents()
    {
        return detailsComponents;
    }

    void setDetailsComponents(List<java.awt.Component> components)
    {
        detailsComponents = components;
    }

    /**
     * The action that the lines of getMoreDetailTitleInfo run as links (the link is the event's
     * source, its text the command); null shows them as text.
     */
    public BasicAction getDetailTitleListener()
    {
        return null;
    }

    public GtAttr getTableSelection(String table, String column)
    {
        return panel == null ? null : panel.getTableSelection(table, column);
    }

    /**
     * Finds, below list, the control (a component of a meta) whose entry key (for example
     * "attr_desc") carries the name given: its description is the control's first value.
     */
    public GtAttr findControl(String key, GtAttrList list, String name)
    {
        for (int i = 0; list != null && i < list.size(); i++) {
            GtAttr attr = list.elementAt(i);
            if (attr == null || attr.getValueList() == null)
                continue;
            for (int j = 0; j < attr.getValueList().size(); j++) {
                GtValue v = attr.getValueList().valueAt(j);
                if (v == null || v.getType() != GtValue.GT_ATTRLIST)
                    continue;
                GtAttrList sub = v.getAttrListValue();
                GtValue desc = sub.getSingleValueForAttr(key);
                GtValue n = desc != null && desc.getType() == GtValue.GT_ATTRLIST
                    ? desc.getAttrListValue().getSingleValueForAttr("name") : null;
                if (j == 0 && n != null && name != null && name.equals(n.getStringValue()))
                    return attr;
                GtAttr found = findControl(key, sub, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public void tableSignedOn(TableGtAttrDisplay table)
    {
    }

    // ------------------------------------------------------------------
    // Actions

    /** Classes of the actions of the node's pop-up menu in the tree. */
    public Class[] getNodeActionClasses()
    {
        return null;
    }

    /** Classes of the actions of the details pane. */
    public Class[] getDetailsActionClasses()
    {
        return null;
    }

    /** Classes of the actions the node adds to the Tasks menu. */
    public Class[] getSubtaskActionClasses()
    {
        return null;
    }

    /** The details action a double click in the details table runs. */
    public Class getDefaultDetailsActionClass()
    {
        return null;
    }

    public BasicAction[] getNodesActions()
    {
        return actionsFor(getNodeActionClasses(), false);
    }

    public BasicAction[] getDetailsActions()
    {
        return actionsFor(getDetailsActionClasses(), true);
    }

    public BasicAction getDetailsAction(Class actionClass)
    {
        return root == null ? null : root.getDetailsActionForNode(getClass(), actionClass);
    }

    BasicAction[] getSubtaskActions()
    {
        Class[] classes = getSubtaskActionClasses();
        BasicAction[] actions = new BasicAction[classes == null ? 0 : classes.length];
        for (int i = 0; i < actions.length; i++)
            actions[i] = root == null ? null : root.getSubtaskActionForNode(getClass(), classes[i]);
        return actions;
    }

    private BasicAction[] actionsFor(Class[] classes, boolean details)
    {
        List<BasicAction> list = new ArrayList<BasicAction>();
        for (int i = 0; root != null && classes != null && i < classes.length; i++) {
            BasicAction action = details ? root.getDetailsActionForNode(getClass(), classes[i])
                                         : root.getNodeActionForNode(getClass(), classes[i]);
            if (action != null)
                list.add(action);
        }
        return list.toArray(new BasicAction[list.size()]);
    }

    /** The node actions that are enabled when the node is selected. */
    public BasicAction[] nodeActionsToEnable()
    {
        return getNodesActions();
    }

    /** The details actions that are enabled while no row is selected. */
    public BasicAction[] detailsActionsToEnable()
    {
        return getDetailsActions();
    }

    public void enableRelevantDetailsActions()
    {
        enableDisableActionList(false, getDetailsActions());
        enableDisableActionList(true, detailsActionsToEnable());
    }

    public void enableDisableActionList(boolean enable, BasicAction[] actions)
    {
        for (int i = 0; actions != null && i < actions.length; i++)
            if (actions[i] != null)
                actions[i].setEnabled(enable);
    }

    public void contextMenuFiringForMultiSelect(String x)
    {
    }

    // ------------------------------------------------------------------
    // Icons

    /** Name of the icon of the collapsed node. */
    public String getClosedIcon()
    {
        return allowsChildren() ? "i_tree_fldrclosed_16" : "i_tree_document_16";
    }

    /** Name of the icon of the expanded node. */
    public String getOpenIcon()
    {
        return allowsChildren() ? "i_tree_fldropen_16" : getClosedIcon();
    }

    // ------------------------------------------------------------------
    // Selection and life cycle

    public void nodeSelected()
    {
    }

    public void nodeDeselected(NavigationNode newSelection)
    {
    }

    public void nodeDestroyed()
    {
    }

    /**
     * The user changed the node's details form (its "dataChanged" or "selectionChanged");
     * data is the event's data.
     */
    public void hasBeenModified(boolean modified, Object data)
    {
    }

    /**
     * Takes the information of node, built anew in this node's place (a refresh keeps this node).
     */
    public void resetNodeInformation(NavigationNode node)
    {
        setNodeData(node.getNodeData());
    }

    // ------------------------------------------------------------------
    // Drag and drop

    public Object copyTransferable()
    {
        return null;
    }

    public Object cutTransferable()
    {
        return null;
    }

    public boolean allowsDrop(Transferable t)
    {
        return false;
    }

    public void pasteTransferable(Object data, int action, Object target)
    {
    }

    public void createChildrenFromTransferable(Object data, int action)
    {
    }
}
