package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of a nested list attribute ("Tree"): each value is a node (an attribute list with
 * "name", "object_type" and, once known, "children"). The type info's "node types", "has
 * children", "open images" and "closed images" are parallel lists by node type; flag
 * "checkboxes" puts a check box on each node.
 * Events: "treeExpanded" when a node without "children" opens (data: a Vector of the node values
 * on the path; a listener replaces its content with a GtValueList of the children),
 * "selectionChanged" (data: the selection as a nested attribute of the nodes' lists, their next
 * level in "children"; with check boxes the path to the selected node) and "treePathChecked"
 * (data: the path to the clicked node, which tells whether it is checked in "is checked").
 */
public class TreeGtAttrDisplay extends GtAttrDisplay
{
	public JTree tree;
	protected DefaultTreeModel model;
	protected GtAttrListTreeNode root;
	protected boolean checkboxes;
	protected Set<GtAttrListTreeNode> checked = new HashSet<GtAttrListTreeNode>();
	private boolean setting = false;

	/**
	 * The user object of a node: the node's attribute list.
	 */
	public static class GtAttrListUserObject
	{
		public GtAttrList attrList;

		public GtAttrListUserObject(GtAttrList attrList)
		{
			this.attrList = attrList;
		}

		public String toString()
		{
			GtValue v = attrList == null ? null : attrList.getSingleValueForAttr("name");
			return v == null ? "" : valueText(v);
		}
	}

	/**
	 * A node of the tree.
	 */
	public static class GtAttrListTreeNode extends DefaultMutableTreeNode
	{
		protected boolean loaded = false;
		protected boolean expandable = false;

		public GtAttrListTreeNode(GtAttrListUserObject userObject)
		{
			super(userObject);
		}

		public GtAttrList getAttrList()
		{
			return userObject == null ? null : ((GtAttrListUserObject) userObject).attrList;
		}

		public String getNodeName()
		{
			return String.valueOf(userObject);
		}

		public boolean isLeaf()
		{
			return getChildCount() == 0 && !(expandable && !loaded);
		}

		@SuppressWarnings("unchecked")
		public Enumeration<GtAttrListTreeNode> children()
		{
			return super.children();
		}
	}

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		checkboxes = hasFlag("checkboxes");
		root = new GtAttrListTreeNode(null);
		model = new DefaultTreeModel(root);
		tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new Renderer());
		tree.addTreeWillExpandListener(new TreeWillExpandListener()
		{
			public void treeWillExpand(TreeExpansionEvent e)
			{
				load((GtAttrListTreeNode) e.getPath().getLastPathComponent());
			}

			public void treeWillCollapse(TreeExpansionEvent e)
			{
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				if (!setting && checkboxes && e.getNewLeadSelectionPath() != null)
					processGtActionEvent(TreeGtAttrDisplay.this, "selectionChanged",
						pathTo((GtAttrListTreeNode) e.getNewLeadSelectionPath().getLastPathComponent()));
				else if (!setting && !checkboxes)
					processGtActionEvent(TreeGtAttrDisplay.this, "selectionChanged", getSelection());
			}
		});
		tree.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				TreePath p = tree.getPathForLocation(e.getX(), e.getY());
				if (p == null)
					return;
				if (checkboxes && !readOnly && e.getClickCount() == 1)
				{
					GtAttrListTreeNode n = (GtAttrListTreeNode) p.getLastPathComponent();
					if (!checked.remove(n))
						checked.add(n);
					model.nodeChanged(n);
					processGtActionEvent(TreeGtAttrDisplay.this, "treePathChecked", pathTo(n));
				}
				else if (e.getClickCount() == 2)
					processGtActionEvent(TreeGtAttrDisplay.this, "doubleClick", getSelection());
			}
		});
		JScrollPane sp = new JScrollPane(tree);
		sp.setPreferredSize(new Dimension(300, getIntInfo("height", 200)));
		add(sp, BorderLayout.CENTER);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	private int typeIndex(GtAttrList al)
	{
		GtValueList types = getInfoList("node types");
		GtValue t = al == null ? null : al.getSingleValueForAttr("object_type");
		for (int i = 0; types != null && t != null && i < types.size(); i++)
			if (valueText(types.valueAt(i)).equals(valueText(t)))
				return i;
		return -1;
	}

	private String typeInfoAt(String key, int i)
	{
		GtValueList vl = getInfoList(key);
		return vl == null || i < 0 || i >= vl.size() ? null : valueText(vl.valueAt(i));
	}

	protected GtAttrListTreeNode makeNode(GtAttrList al)
	{
		GtAttrListTreeNode n = new GtAttrListTreeNode(new GtAttrListUserObject(al));
		GtAttr children = al.getAttr("children");
		if (children != null)
		{
			n.loaded = true;
			addChildren(n, children.getValueList());
		}
		else
		{
			int t = typeIndex(al);
			GtValueList hc = getInfoList("has children");
			n.expandable = t >= 0 && hc != null && t < hc.size() && hc.valueAt(t).getType() == GtValue.GT_BOOLEAN
				&& hc.valueAt(t).getBooleanValue();
		}
		return n;
	}

	private void addChildren(GtAttrListTreeNode n, GtValueList vl)
	{
		for (int i = 0; vl != null && i < vl.size(); i++)
			if (vl.valueAt(i).getType() == GtValue.GT_ATTRLIST)
				n.add(makeNode(vl.valueAt(i).getAttrListValue()));
	}

	/**
	 * Asks the listeners for the children of a node that has none yet.
	 */
	protected void load(GtAttrListTreeNode n)
	{
		if (n.loaded || n == root)
			return;
		n.loaded = true;
		Vector<Object> path = new Vector<Object>();
		Object[] p = n.getUserObjectPath();
		for (int i = 0; i < p.length; i++)
			if (p[i] != null)
				path.add(new GtValue(((GtAttrListUserObject) p[i]).attrList));
		processGtActionEvent(this, "treeExpanded", path);
		if (path.size() > 0 && path.get(0) instanceof GtValueList)
		{
			GtValueList children = (GtValueList) path.get(0);
			GtAttr ca = new GtAttr("children", GtValue.GT_ATTRLIST);
			if (children.size() > 0)
				ca.addValueList(children);
			n.getAttrList().addAttr(ca);
			addChildren(n, children);
		}
		model.nodeStructureChanged(n);
	}

	public void reset()
	{
		if (model == null)
			return;
		setting = true;
		try
		{
			root.removeAllChildren();
			checked.clear();
			if (value != null)
				addChildren(root, value.getValueList());
			model.reload();
		}
		finally
		{
			setting = false;
		}
	}

	/**
	 * A tree's value is what the user chose in it: the checked (or selected) nodes, as
	 * getSelection gives them; the browse dialogs and the file system plugin read their paths so.
	 * Without any choice, the nodes shown.
	 */
	public GtAttr getValue(boolean selectedOnly)
	{
		GtAttr sel = getSelection();
		if (selectedOnly || sel.getValueList() != null && sel.getValueList().size() > 0)
			return sel;
		GtAttr attr = new GtAttr(getName(), GtValue.GT_ATTRLIST);
		for (int i = 0; i < root.getChildCount(); i++)
			attr.addValue(new GtValue(((GtAttrListTreeNode) root.getChildAt(i)).getAttrList()));
		return attr;
	}

	/**
	 * The checked (or selected) nodes as a nested attribute: each node a list with its "name"
	 * and, above a chosen node, its "children".
	 */
	public GtAttr getSelection()
	{
		GtAttr sel = new GtAttr(getName(), GtValue.GT_ATTRLIST);
		List<GtAttrListTreeNode> chosen = new ArrayList<GtAttrListTreeNode>();
		if (checkboxes)
			chosen.addAll(checked);
		else if (tree != null && tree.getSelectionPaths() != null)
			for (TreePath p : tree.getSelectionPaths())
				chosen.add((GtAttrListTreeNode) p.getLastPathComponent());
		for (int i = 0; i < chosen.size(); i++)
		{
			Object[] path = chosen.get(i).getUserObjectPath();
			GtValueList level = sel.getValueList();
			GtAttrList parent = null;
			for (int j = 1; j < path.length; j++)
			{
				String name = path[j].toString();
				GtAttrList found = null;
				if (level != null)
					for (int k = 0; k < level.size() && found == null; k++)
						if (name.equals(valueText(level.valueAt(k).getAttrListValue().getSingleValueForAttr("name"))))
							found = level.valueAt(k).getAttrListValue();
				if (found == null)
				{
					// a GtValue holds a copy of the list: the next level goes into the copy
					GtValue added = new GtValue(nodeAttrs((GtAttrListUserObject) path[j]));
					if (parent == null)
						sel.addValue(added);
					else
					{
						GtAttr ch = parent.getAttr("children");
						if (ch == null)
						{
							parent.addAttr(new GtAttr("children", GtValue.GT_ATTRLIST));
							ch = parent.getAttr("children");
						}
						ch.addValue(added);
					}
					found = added.getAttrListValue();
				}
				parent = found;
				GtAttr ch = found.getAttr("children");
				level = ch == null ? null : ch.getValueList();
			}
		}
		return sel;
	}

	/**
	 * A node's attributes without its children (with its "name").
	 */
	private static GtAttrList nodeAttrs(GtAttrListUserObject o)
	{
		GtAttrList al = new GtAttrList();
		if (o.attrList != null)
			for (int i = 0; i < o.attrList.size(); i++)
				if (!"children".equals(o.attrList.get(i).getName()))
					al.addAttr(o.attrList.get(i).makeCopy());
		if (al.getAttr("name") == null)
			al.addAttr(new GtAttr("name", new GtValue(o.toString())));
		return al;
	}

	/**
	 * The path to one node as a nested attribute (each level a node's attributes, the next in its
	 * "children"); the node itself also says whether it is checked ("is checked").
	 */
	protected GtAttr pathTo(GtAttrListTreeNode n)
	{
		// built from the node up, as a value holds its list as it is when added
		GtAttr attr = new GtAttr(getName(), GtValue.GT_ATTRLIST);
		Object[] path = n.getUserObjectPath();
		GtAttrList child = null;
		for (int j = path.length - 1; j >= 1; j--)
		{
			GtAttrList al = nodeAttrs((GtAttrListUserObject) path[j]);
			if (child == null)
				al.addAttr(new GtAttr("is checked", new GtValue(checked.contains(n))));
			else
				al.addAttr(new GtAttr("children", new GtValue(child)));
			child = al;
		}
		if (child != null)
			attr.addValue(new GtValue(child));
		return attr;
	}

	/**
	 * Checks (or selects) the nodes that the nested selection names, loading the nodes on the
	 * way.
	 */
	public void setSelection(GtAttr selection)
	{
		setting = true;
		try
		{
			checked.clear();
			tree.clearSelection();
			if (selection != null)
				mark(root, selection.getValueList());
			tree.repaint();
		}
		finally
		{
			setting = false;
		}
	}

	private void mark(GtAttrListTreeNode parent, GtValueList level)
	{
		for (int i = 0; level != null && i < level.size(); i++)
		{
			if (level.valueAt(i).getType() != GtValue.GT_ATTRLIST)
				continue;
			GtAttrList al = level.valueAt(i).getAttrListValue();
			String name = valueText(al.getSingleValueForAttr("name"));
			for (int c = 0; c < parent.getChildCount(); c++)
			{
				GtAttrListTreeNode n = (GtAttrListTreeNode) parent.getChildAt(c);
				if (!name.equals(n.getNodeName()))
					continue;
				GtAttr ch = al.getAttr("children");
				if (ch == null || ch.getValueList() == null || ch.getValueList().size() == 0)
				{
					TreePath p = new TreePath(n.getPath());
					if (checkboxes)
						checked.add(n);
					else
						tree.addSelectionPath(p);
					tree.makeVisible(p);
				}
				else
				{
					load(n);
					mark(n, ch.getValueList());
				}
			}
		}
	}

	public void clearSelection()
	{
		setSelection(null);
	}

	private GtAttrListTreeNode selectedNode()
	{
		TreePath p = tree.getSelectionPath();
		return p == null ? root : (GtAttrListTreeNode) p.getLastPathComponent();
	}

	private GtAttrListTreeNode findChild(GtAttrListTreeNode parent, String name)
	{
		for (int c = 0; c < parent.getChildCount(); c++)
			if (name.equals(((GtAttrListTreeNode) parent.getChildAt(c)).getNodeName()))
				return (GtAttrListTreeNode) parent.getChildAt(c);
		return null;
	}

	/**
	 * Opens or closes the child of the selected node with that name.
	 */
	public void toggleChild(String name)
	{
		GtAttrListTreeNode n = findChild(selectedNode(), name);
		if (n == null)
			return;
		TreePath p = new TreePath(n.getPath());
		if (tree.isExpanded(p))
			tree.collapsePath(p);
		else
			tree.expandPath(p);
	}

	/**
	 * Checks or unchecks the child of the selected node with that name.
	 */
	public void toggleHiddenChild(String name)
	{
		GtAttrListTreeNode n = findChild(selectedNode(), name);
		if (n != null && !checked.remove(n))
			checked.add(n);
		tree.repaint();
	}

	public void addNewFolderAtSelection(String name, String type, boolean select)
	{
		addNewFolderAtSelection(name, type, null, select);
	}

	/**
	 * Adds a node of that name and type below the selected node.
	 */
	public void addNewFolderAtSelection(String name, String type, String icon, boolean select)
	{
		GtAttrListTreeNode parent = selectedNode();
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("name", new GtValue(name)));
		if (type != null)
			al.addAttr(new GtAttr("object_type", new GtValue(type)));
		if (icon != null)
			al.addAttr(new GtAttr("icon_name", new GtValue(icon)));
		GtAttrListTreeNode n = makeNode(al);
		n.loaded = true;
		model.insertNodeInto(n, parent, parent.getChildCount());
		if (parent.getAttrList() != null)
		{
			GtAttr ch = parent.getAttrList().getAttr("children");
			if (ch == null)
				parent.getAttrList().addAttr(ch = new GtAttr("children", GtValue.GT_ATTRLIST));
			ch.addValue(new GtValue(al));
		}
		TreePath p = new TreePath(n.getPath());
		tree.makeVisible(p);
		if (select)
			tree.setSelectionPath(p);
	}

	/**
	 * Removes the selected nodes whose names are in the list (all selected nodes with a null
	 * list) and gives their names.
	 */
	public ArrayList<String> removeSelectedFolder(List list)
	{
		ArrayList<String> removed = new ArrayList<String>();
		TreePath[] ps = tree.getSelectionPaths();
		for (int i = 0; ps != null && i < ps.length; i++)
		{
			GtAttrListTreeNode n = (GtAttrListTreeNode) ps[i].getLastPathComponent();
			if (n == root || (list != null && !list.isEmpty() && !containsName(list, n.getNodeName())))
				continue;
			GtAttrListTreeNode parent = (GtAttrListTreeNode) n.getParent();
			if (parent.getAttrList() != null && parent.getAttrList().getAttr("children") != null)
				parent.getAttrList().getAttr("children").getValueList().remove(new GtValue(n.getAttrList()));
			model.removeNodeFromParent(n);
			removed.add(n.getNodeName());
		}
		return removed;
	}

	private static boolean containsName(List list, String name)
	{
		for (Object o : list)
			if (name.equals(o instanceof GtValue ? valueText((GtValue) o) : String.valueOf(o)))
				return true;
		return false;
	}

	/**
	 * Draws a node with its type's icon and, with check boxes, its check box.
	 */
	protected class Renderer extends DefaultTreeCellRenderer
	{
		private JCheckBox box = new JCheckBox();
		private JPanel holder = new JPanel(new BorderLayout());

		Renderer()
		{
			box.setOpaque(false);
			holder.setOpaque(false);
		}

		public Component getTreeCellRendererComponent(JTree t, Object node, boolean sel, boolean expanded, boolean leaf,
			int row, boolean focus)
		{
			super.getTreeCellRendererComponent(t, node, sel, expanded, leaf, row, focus);
			if (node instanceof GtAttrListTreeNode && ((GtAttrListTreeNode) node).getAttrList() != null)
			{
				int ti = typeIndex(((GtAttrListTreeNode) node).getAttrList());
				String icon = typeInfoAt(expanded ? "open images" : "closed images", ti);
				Icon ic = icon == null || icon.length() == 0 ? null : Util.getImageIcon(TreeGtAttrDisplay.class, icon);
				if (ic != null)
					setIcon(ic);
			}
			if (!checkboxes)
				return this;
			box.setSelected(checked.contains(node));
			holder.removeAll();
			holder.add(box, BorderLayout.WEST);
			holder.add(this, BorderLayout.CENTER);
			return holder;
		}
	}
}
