package COM.ralvarex.gwt.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.util.Debug;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Drag and drop between the task tree and the details tables. A drag carries one GDataFlavor:
 * TREE_FLAVOR with the dragged node, or TABLE_FLAVOR with the dragged rows (copyTransferable()
 * gives the table's attribute holding them). A tree node takes a drop when its root allows drops
 * and the node's allowsDrop(transferable) agrees; the drop is handed to its pasteTransferable
 * with the node the data came from: the parent of a dragged node, the selected node for rows of
 * its details table.
 * <p>
 * A table with flag "drag_enabled" gives its selected rows to a drag ("drag_actions"
 * action_copy_or_move also lets them be moved) unless its listeners answer the event
 * "inquiry_allow_drag" with false; with flag "drop_enabled" it takes a drop when its listeners
 * answer "inquiry_allow_drop" (data: the transferable) with true, and hands it on as "dropCopy" or
 * "dropMove" (source: the table's attribute with the row dropped on, data: the transferable).
 */
public class GTransferHandler extends TransferHandler
{
	/**
	 * What a drag carries.
	 */
	public static class Transfer implements Transferable
	{
		private GTransferable.GDataFlavor flavor;
		private GTransferable data;

		public Transfer(GTransferable.GDataFlavor flavor, GTransferable data)
		{
			this.flavor = flavor;
			this.data = data;
		}

		public DataFlavor[] getTransferDataFlavors()
		{
			return new GTransferable.GDataFlavor[] { flavor };
		}

		public boolean isDataFlavorSupported(DataFlavor f)
		{
			return flavor.equals(f);
		}

		public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException
		{
			if (!isDataFlavorSupported(f))
				throw new UnsupportedFlavorException(f);
			return data;
		}
	}

	/**
	 * Dragged rows of a table: the table's attribute with the selected rows.
	 */
	public static class Rows implements GTransferable
	{
		private GtAttr rows;

		public Rows(GtAttr rows)
		{
			this.rows = rows;
		}

		public Object copyTransferable()
		{
			return rows;
		}
	}

	/**
	 * The handler of a details table.
	 */
	private static class TableHandler extends TransferHandler
	{
		private GtAttrDisplay display;
		private JTable table;

		TableHandler(GtAttrDisplay display, JTable table)
		{
			this.display = display;
			this.table = table;
		}

		public int getSourceActions(JComponent c)
		{
			return "action_copy_or_move".equals(display.getInfo("drag_actions", "action_copy_or_move")) ? COPY_OR_MOVE : COPY;
		}

		protected Transferable createTransferable(JComponent c)
		{
			GtAttr rows = display.getSelection();
			if (!display.hasFlag("drag_enabled") || rows == null)
				return null;
			GtActionEvent e = display.processGtActionEvent(display, "inquiry_allow_drag", rows);
			if (Boolean.FALSE.equals(e.getResponse()))
				return null;
			return dragging = new Transfer(GTransferable.TABLE_FLAVOR, new Rows(rows));
		}

		protected void exportDone(JComponent c, Transferable t, int action)
		{
			dragging = null;
		}

		public boolean canImport(TransferSupport s)
		{
			if (!display.hasFlag("drop_enabled") || !s.isDrop())
				return false;
			GtActionEvent e = display.processGtActionEvent(display, "inquiry_allow_drop", transferable(s));
			return Boolean.TRUE.equals(e.getResponse());
		}

		public boolean importData(TransferSupport s)
		{
			if (!canImport(s))
				return false;
			int r = ((JTable.DropLocation) s.getDropLocation()).getRow();
			GtAttr all = display.getValue(false);
			GtAttr row = new GtAttr(display.getName(), GtValue.GT_ATTRLIST);
			if (all != null && all.getValueList() != null && r >= 0 && r < all.getValueList().size())
				row.addValue(all.getValueList().valueAt(table.convertRowIndexToModel(r)).makeCopy());
			display.processGtActionEvent(row, s.getDropAction() == MOVE ? "dropMove" : "dropCopy", transferable(s));
			return true;
		}
	}

	/**
	 * Lets the rows of a table display be dragged and dropped on as its flags say.
	 */
	public static void installTable(GtAttrDisplay display, JTable table)
	{
		if (!display.hasFlag("drag_enabled") && !display.hasFlag("drop_enabled"))
			return;
		table.setDragEnabled(display.hasFlag("drag_enabled"));
		table.setDropMode(javax.swing.DropMode.ON);
		table.setTransferHandler(new TableHandler(display, table));
	}

	private SelectionManager manager;

	/**
	 * The transferable of the drag under way in this program: a drop is handed this one, whose
	 * flavors are the GDataFlavors the nodes test, rather than the copy the drop receives.
	 */
	private static Transferable dragging = null;

	private static Transferable transferable(TransferSupport s)
	{
		return dragging != null ? dragging : s.getTransferable();
	}

	/**
	 * The handler of a task's tree.
	 */
	public GTransferHandler(SelectionManager manager)
	{
		this.manager = manager;
	}

	private static NavigationNode node(Object o)
	{
		return o instanceof NavigationNode ? (NavigationNode) o : null;
	}

	public int getSourceActions(JComponent c)
	{
		return COPY_OR_MOVE;
	}

	protected Transferable createTransferable(JComponent c)
	{
		TreePath p = ((JTree) c).getSelectionPath();
		NavigationNode n = p == null ? null : node(p.getLastPathComponent());
		if (n == null || n instanceof RootNavigationNode || n.getRootNode() == null || !n.getRootNode().allowsDrag())
			return null;
		Object data = n.copyTransferable();
		return dragging = data instanceof GTransferable ? new Transfer(GTransferable.TREE_FLAVOR, (GTransferable) data) : null;
	}

	protected void exportDone(JComponent c, Transferable t, int action)
	{
		dragging = null;
	}

	private NavigationNode target(TransferSupport s)
	{
		if (!s.isDrop() || !(s.getDropLocation() instanceof JTree.DropLocation))
			return null;
		TreePath p = ((JTree.DropLocation) s.getDropLocation()).getPath();
		NavigationNode n = p == null ? null : node(p.getLastPathComponent());
		return n != null && n.getRootNode() != null && n.getRootNode().allowsDrop() ? n : null;
	}

	public boolean canImport(TransferSupport s)
	{
		NavigationNode n = target(s);
		if (n == null)
			return false;
		try
		{
			return n.allowsDrop(transferable(s));
		}
		catch (RuntimeException e)
		{
			Debug.println(e);
			return false;
		}
	}

	public boolean importData(TransferSupport s)
	{
		NavigationNode n = target(s);
		if (n == null)
			return false;
		try
		{
			Transferable t = transferable(s);
			DataFlavor f = t.getTransferDataFlavors()[0];
			GTransferable data = (GTransferable) t.getTransferData(f);
			Object context;
			if (GTransferable.TREE_FLAVOR.equals(f))
				context = data instanceof NavigationNode ? ((NavigationNode) data).getParent() : null;
			else
			{
				NavigationNode[] sel = manager.getSelection();
				context = sel != null && sel.length > 0 ? sel[0] : null;
			}
			Object pasted = GTransferable.TREE_FLAVOR.equals(f) ? data : data.copyTransferable();
			n.pasteTransferable(pasted, s.getDropAction(), context);
			return true;
		}
		catch (Exception e)
		{
			Debug.println(e);
			return false;
		}
	}
}
