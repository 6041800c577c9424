package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The navigation tree of one task and its details pane.  It builds the tree
 * from the task's root nodes, shows the selected node's details, and tells
 * nodes and actions what is selected.
 */
public class SelectionManager
{
    public static Dimension screenSize = initScreenSize();

    private static Dimension initScreenSize()
    {
        try {
            return Toolkit.getDefaultToolkit().getScreenSize();
        } catch (Throwable e) {
            return new Dimension(1024, 768);
        }
    }

    private final String taskName;
    private final RootNavigationNode[] roots;
    private final ServiceProvider provider;
    private final Object top = new Object();
    private final Model model = new Model();
    private final JTree tree;
    private final JPanel detailsPane = new JPanel(new BorderLayout());
    private final JLabel detailsTitle = new JLabel();
    /** The details title and, below it, the links of a node that titles its details with links. */
    private final JPanel titlePane = new JPanel(new BorderLayout());
    private final JPanel titleLinks = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
    private NavigationNode[] selection = new NavigationNode[0];
    private Runnable selectionListener;
    private boolean showingDetails = false;
    /** The task's nodes are made once its product has started (start): they may need what it set up. */
    private boolean started = false;

    /**
     * Shows the roots (instances of the task's root classes) as one tree.
     */
    public SelectionManager(String taskName, RootNavigationNode[] roots, ServiceProvider provider)
    {
        this.taskName = taskName;
        this.roots = roots;
        this.provider = provider;
        for (int i = 0; i < roots.length; i++)
            roots[i].attach(taskName, provider, this);

        tree = new JTree(model) {
            public boolean isPathEditable(TreePath path)
            {
                Object o = path.getLastPathComponent();
                return o instanceof NavigationNode && ((NavigationNode) o).isEditable()
                    && ((NavigationNode) o).getRootNode().isEditable();
            }
        };
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setEditable(true);
        tree.setCellRenderer(new Renderer());
        tree.setDragEnabled(true);
        tree.setDropMode(javax.swing.DropMode.ON);
        tree.setTransferHandler(new COM.ralvarex.gwt.components.GTransferHandler(this));
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e)
            {
                selectionChanged();
            }
        });
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                // builds the children before the tree asks for them
                Object o = e.getPath().getLastPathComponent();
                if (o instanceof NavigationNode)
                    ((NavigationNode) o).getChildren();
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });
        detailsTitle.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        detailsTitle.setFont(detailsTitle.getFont().deriveFont(Font.BOLD));
        titlePane.add(detailsTitle, BorderLayout.NORTH);
        titlePane.add(titleLinks, BorderLayout.CENTER);
    }

    public String getTaskName()
    {
        return taskName;
    }

    public RootNavigationNode[] getRoots()
    {
        return roots;
    }

    public JTree getTree()
    {
        return tree;
    }

    /** The pane that shows the selected node's details. */
    public JPanel getDetailsPane()
    {
        return detailsPane;
    }

    /** Runs after the details of a newly selected node are shown. */
    public void setSelectionListener(Runnable listener)
    {
        selectionListener = listener;
    }

    // ------------------------------------------------------------------
    // What nodes and actions call

    /** The selected nodes, first selected first. */
    public NavigationNode[] getSelection()
    {
        return selection;
    }

    /**
     * Builds the selected node's siblings and children again (it or a node beside or below it
     * may have been added, saved, renamed or deleted) and shows its details again. The selected
     * node stays the same object while its parent still has it: what the caller does next acts on
     * it; a node that is gone leaves its nearest ancestor selected.
     */
    public void refreshSelection()
    {
        NavigationNode node = selection.length > 0 ? selection[0] : null;
        NavigationNode parent = node == null ? null : node.getParent();
        if (parent != null && parent.hasBuiltChildren() && !parent.rebuildChildren(node))
            return;
        if (node != null)
            node.refresh();
    }

    /**
     * Shows the details of the selection again, laid out at once: what the node does next (such
     * as editing a row of its table) finds them in place.
     */
    void showSelection()
    {
        if (selection.length > 0) {
            showDetails(selection[0]);
            detailsPane.validate();
        }
    }

    public void redrawTree()
    {
        tree.repaint();
    }

    /** Builds the whole tree again, keeping what was expanded and selected. */
    public void resetTree()
    {
        List<String[]> expanded = expandedPaths();
        NavigationNode like = selection.length > 0 ? selection[0] : null;
        String[] selected = like != null ? textPath(like) : null;
        destroyNodes();
        for (int i = 0; i < roots.length; i++)
            roots[i].clearChildren();
        model.fireStructureChanged(new TreePath(top));
        restore(expanded, selected, like);
    }

    /** Ends the nodes built under the roots (their polls and observers stop). */
    public void destroyNodes()
    {
        for (int i = 0; i < roots.length; i++) {
            if (roots[i].hasBuiltChildren()) {
                NavigationNode[] old = roots[i].getChildren();
                for (int j = 0; j < old.length; j++)
                    old[j].destroy();
            }
        }
    }

    /** True when a top-level node of the task asks that View > Diagnostic Mode leave the task alone. */
    public boolean ignoresDiagnosticMode()
    {
        for (NavigationNode node : topChildren())
            if (node.ignoreDiagnosticMode())
                return true;
        return false;
    }

    // ------------------------------------------------------------------
    // Called by NavigationNode

    void nodeChanged(NavigationNode node)
    {
        TreePath path = pathOf(node);
        if (path != null)
            model.fireChanged(path);
        if (selection.length > 0 && selection[0] == node)
            refreshDetailsTitle();
    }

    void nodeStructureChanged(NavigationNode node)
    {
        TreePath path = node instanceof RootNavigationNode ? new TreePath(top) : pathOf(node);
        if (path == null)
            return;
        List<String[]> expanded = expandedPaths();
        NavigationNode like = selection.length > 0 ? selection[0] : null;
        String[] selected = like != null ? textPath(like) : null;
        model.fireStructureChanged(path);
        restore(expanded, selected, like);
    }

    boolean isExpanded(NavigationNode node)
    {
        TreePath path = pathOf(node);
        return path != null && tree.isExpanded(path);
    }

    void startEditing(NavigationNode node)
    {
        TreePath path = pathOf(node);
        if (path != null)
            tree.startEditingAtPath(path);
    }

    void refreshDetailsTitle()
    {
        if (selection.length == 0) {
            detailsTitle.setText("");
            return;
        }
        NavigationNode node = selection[0];
        StringBuilder title = new StringBuilder("<html>");
        title.append(escape(node.getDetailsTitle()));
        List<String> more = node.getMoreDetailTitleInfo();
        final BasicAction links = node.getDetailTitleListener();
        titleLinks.removeAll();
        List<Component> components = new ArrayList<Component>();
        for (int i = 0; more != null && i < more.size(); i++) {
            if (links == null) {
                title.append("<br>").append(escape(more.get(i)));
                continue;
            }
            // each line is a link that runs the node's action with the link as source
            final ButtonGtOrnamentDisplay.LinkButton b = new ButtonGtOrnamentDisplay.LinkButton(more.get(i));
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    links.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getText()));
                }
            });
            titleLinks.add(b);
            components.add(b);
        }
        node.setDetailsComponents(components.isEmpty() ? null : components);
        detailsTitle.setText(title.append("</html>").toString());
        titlePane.revalidate();
        titlePane.repaint();
    }

    private static String escape(String s)
    {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
    }

    // ------------------------------------------------------------------
    // Finding nodes by path

    /**
     * The node at path, a list of node texts (or names) from the top of the task; the
     * first element may name the task itself.  Children are built on the way.
     */
    public NavigationNode findNode(String[] path)
    {
        return findNode(path, null);
    }

    /** The node at path that, when like is given, is like's twin (NavigationNode.isTwin). */
    private NavigationNode findNode(String[] path, NavigationNode like)
    {
        if (path == null || path.length == 0)
            return null;
        NavigationNode node = findBelow(topChildren(), path, 0, like);
        if (node == null && path.length > 1 && path[0] != null && path[0].equals(taskName))
            node = findBelow(topChildren(), path, 1, like);
        return node;
    }

    private NavigationNode findBelow(NavigationNode[] children, String[] path, int index, NavigationNode like)
    {
        for (int i = 0; i < children.length; i++) {
            // a node whose text adds to its name (such as "VMware View (vc1)") is found by either
            if (path[index] != null && (path[index].equals(children[i].getText()) || path[index].equals(children[i].getNodeName()))) {
                NavigationNode found = index < path.length - 1 ? findBelow(childrenOf(children[i]), path, index + 1, like)
                    : like == null || like.isTwin(children[i]) ? children[i] : null;
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Selects (and shows) the node at path; returns it, or null. */
    public NavigationNode selectPath(String[] path)
    {
        NavigationNode node = findNode(path);
        if (node != null)
            select(node);
        return node;
    }

    /** Selects the node in the tree. */
    public void select(NavigationNode node)
    {
        TreePath path = pathOf(node);
        if (path == null)
            return;
        tree.expandPath(path.getParentPath());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    /** Selects the first node of the tree when nothing is selected. */
    public void selectFirst()
    {
        if (tree.getSelectionCount() == 0 && tree.getRowCount() > 0)
            tree.setSelectionRow(0);
    }

    private TreePath pathOf(NavigationNode node)
    {
        List<Object> list = new ArrayList<Object>();
        for (NavigationNode n = node; n != null && !(n instanceof RootNavigationNode); n = n.getParent())
            list.add(0, n);
        if (list.isEmpty())
            return null;
        NavigationNode first = (NavigationNode) list.get(0);
        if (!(first.getParent() instanceof RootNavigationNode))
            return null;
        list.add(0, top);
        return new TreePath(list.toArray());
    }

    private String[] textPath(NavigationNode node)
    {
        TreePath path = pathOf(node);
        if (path == null)
            return null;
        String[] texts = new String[path.getPathCount() - 1];
        for (int i = 1; i < path.getPathCount(); i++)
            texts[i - 1] = ((NavigationNode) path.getPathComponent(i)).getText();
        return texts;
    }

    private List<String[]> expandedPaths()
    {
        List<String[]> list = new ArrayList<String[]>();
        Enumeration<TreePath> e = tree.getExpandedDescendants(new TreePath(top));
        while (e != null && e.hasMoreElements()) {
            TreePath p = e.nextElement();
            if (p.getLastPathComponent() instanceof NavigationNode) {
                String[] t = textPath((NavigationNode) p.getLastPathComponent());
                if (t != null)
                    list.add(t);
            }
        }
        return list;
    }

    private void restore(List<String[]> expanded, String[] selected, NavigationNode like)
    {
        tree.expandPath(new TreePath(top));
        for (String[] p : expanded) {
            NavigationNode n = findNode(p);
            TreePath path = n == null ? null : pathOf(n);
            if (path != null)
                tree.expandPath(path);
        }
        NavigationNode n = selected == null ? null : findNode(selected, like);
        if (n == null && selected != null) {
            // the selected node is gone: select its nearest ancestor left
            for (int len = selected.length - 1; n == null && len > 0; len--) {
                String[] shorter = new String[len];
                System.arraycopy(selected, 0, shorter, 0, len);
                n = findNode(shorter);
            }
        }
        if (n != null && (selection.length == 0 || selection[0] != n))
            select(n);
        else if (n != null)
            showDetails(n);
    }

    // ------------------------------------------------------------------
    // Selection and details

    private void selectionChanged()
    {
        TreePath[] paths = tree.getSelectionPaths();
        List<NavigationNode> list = new ArrayList<NavigationNode>();
        for (int i = 0; paths != null && i < paths.length; i++)
            if (paths[i].getLastPathComponent() instanceof NavigationNode)
                list.add((NavigationNode) paths[i].getLastPathComponent());
        NavigationNode[] now = list.toArray(new NavigationNode[list.size()]);
        NavigationNode old = selection.length > 0 ? selection[0] : null;
        NavigationNode first = now.length > 0 ? now[0] : null;
        selection = now;
        if (old == first)
            return;
        if (old != null)
            old.nodeDeselected(first);
        if (first != null) {
            // the node's details panel is there when it hears it is selected
            showDetails(first);
            first.nodeSelected();
        } else {
            detailsPane.removeAll();
            detailsPane.revalidate();
            detailsPane.repaint();
        }
        if (selectionListener != null)
            selectionListener.run();
    }

    /**
     * Draws the node's details pane: the meta from getDetailsMetaInfo in a
     * GtObjectPanel with the node's listeners, showing its instance object,
     * and enables the node's actions.
     */
    private void showDetails(NavigationNode node)
    {
        if (showingDetails)
            return;
        showingDetails = true;
        try {
            detailsPane.removeAll();
            refreshDetailsTitle();
            detailsPane.add(titlePane, BorderLayout.NORTH);
            GtObject meta = null;
            try {
                meta = node.getDetailsMetaInfo(new boolean[1]);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(provider, e);
            }
            GtObjectPanel panel = null;
            if (meta != null) {
                panel = new GtObjectPanel(meta, provider, node.getPreferencesKey());
                node.setPanel(panel);
                panel.putClientProperty(NavigationNode.class, node);
                BasicGtAction[] listeners = node.getDetailsGtActions();
                for (int i = 0; listeners != null && i < listeners.length; i++) {
                    if (listeners[i] == null)
                        continue;
                    listeners[i].setPanel(panel);
                    panel.addGtActionListener(listeners[i].getGtAttrName(), listeners[i]);
                }
                node.displayObject();
                // the user's changes to the form reach the node
                panel.addGtActionListener(null, new GtActionListener() {
                    public void gtActionPerformed(GtActionEvent e)
                    {
                        if (e.isCommand("dataChanged") || e.isCommand("selectionChanged"))
                            node.hasBeenModified(true, e.getData());
                    }
                });
                detailsPane.add(panel, BorderLayout.CENTER);
            } else {
                node.setPanel(null);
            }
            if (node.getRootNode() != null && node.getRootNode().getBottomPanel() != null)
                detailsPane.add(node.getRootNode().getBottomPanel(), BorderLayout.SOUTH);
            node.enableDisableActionList(false, node.getNodesActions());
            node.enableDisableActionList(true, node.nodeActionsToEnable());
            node.enableRelevantDetailsActions();
        } catch (RuntimeException e) {
            GwtDialog.exceptionDialog(provider, e);
        } finally {
            showingDetails = false;
        }
        detailsPane.revalidate();
        detailsPane.repaint();
    }

    // ------------------------------------------------------------------
    // The tree's model and renderer

    /** The product has started: the task's nodes are made and shown. */
    public void start()
    {
        started = true;
        model.fireStructureChanged(new TreePath(top));
    }

    private NavigationNode[] topChildren()
    {
        List<NavigationNode> list = new ArrayList<NavigationNode>();
        if (!started)
            return new NavigationNode[0];
        for (int i = 0; i < roots.length; i++) {
            NavigationNode[] c = roots[i].getChildren();
            for (int j = 0; j < c.length; j++)
                list.add(c[j]);
        }
        return list.toArray(new NavigationNode[list.size()]);
    }

    private NavigationNode[] childrenOf(Object parent)
    {
        NavigationNode[] c = parent == top ? topChildren() : ((NavigationNode) parent).getChildren();
        // a node that has none may give null; one that builds its own children is their parent
        for (int i = 0; c != null && parent != top && i < c.length; i++)
            if (c[i] != null && c[i].getParent() == null)
                c[i].setParent((NavigationNode) parent);
        return c == null ? new NavigationNode[0] : c;
    }

    private class Model implements TreeModel
    {
        private final List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

        public Object getRoot()
        {
            return top;
        }

        public Object getChild(Object parent, int index)
        {
            return childrenOf(parent)[index];
        }

        public int getChildCount(Object parent)
        {
            return isLeaf(parent) ? 0 : childrenOf(parent).length;
        }

        public boolean isLeaf(Object node)
        {
            return node != top && !((NavigationNode) node).allowsChildren();
        }

        public void valueForPathChanged(TreePath path, Object newValue)
        {
            NavigationNode node = (NavigationNode) path.getLastPathComponent();
            String text = newValue == null ? null : newValue.toString();
            if (text != null && !text.equals(node.getText()))
                node.setText(text);
        }

        public int getIndexOfChild(Object parent, Object child)
        {
            NavigationNode[] c = childrenOf(parent);
            for (int i = 0; i < c.length; i++)
                if (c[i] == child)
                    return i;
            return -1;
        }

        public void addTreeModelListener(TreeModelListener l)
        {
            listeners.add(l);
        }

        public void removeTreeModelListener(TreeModelListener l)
        {
            listeners.remove(l);
        }

        void fireStructureChanged(TreePath path)
        {
            TreeModelEvent e = new TreeModelEvent(this, path);
            for (TreeModelListener l : new ArrayList<TreeModelListener>(listeners))
                l.treeStructureChanged(e);
        }

        void fireChanged(TreePath path)
        {
            TreePath parent = path.getParentPath();
            int index = getIndexOfChild(parent.getLastPathComponent(), path.getLastPathComponent());
            TreeModelEvent e = new TreeModelEvent(this, parent, new int[] { index },
                                                  new Object[] { path.getLastPathComponent() });
            for (TreeModelListener l : new ArrayList<TreeModelListener>(listeners))
                l.treeNodesChanged(e);
        }
    }

    private static class Renderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            if (value instanceof NavigationNode) {
                NavigationNode node = (NavigationNode) value;
                Icon icon = Util.getIcon(expanded ? node.getOpenIcon() : node.getClosedIcon());
                setIcon(icon);
            }
            return this;
        }
    }
}
