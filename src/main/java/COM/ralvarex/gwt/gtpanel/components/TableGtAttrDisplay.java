package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table of a list attribute ("Table"): one row a value (an attribute list), one column an
 * attribute of the rows; plain values show in the column named as the table's attribute. The
 * columns are the entries of "components" (each with "display_name",
 * "type", "control"), shown in the order of "columns" with "widths"; "editable_columns" may be
 * edited; flag "single_select" allows one selected row; "rows" sets the visible height;
 * "row_key" names the column that identifies a row where the caller names none.
 * Events: "selectionChanged" (data: the first selected row, values: the selected rows, null
 * when none), "doubleClick" (data: the row), "dataChanged" (data: a TableDataChange).
 */
public class TableGtAttrDisplay extends GtAttrDisplay
{
	protected JTable table;
	protected Model model;
	protected JLabel title;
	protected List<String> allColumns = new ArrayList<String>();
	protected List<String> shown = new ArrayList<String>();
	protected Map<String, GtAttrList> columnInfo = new HashMap<String, GtAttrList>();
	protected Map<String, String> headers = new HashMap<String, String>();
	protected String preferencesKey = null;
	protected String preferenceTableName = null;
	private boolean setting = false;
	/** Whether the selection was told since the last mouse press. */
	private boolean fired = false;
	/** Whether the table was given a value, if only none (the panel showed an object). */
	private boolean given = false;
	/** The column that identifies a row (GtObjectPanel.setAttr), or null: "row_key" or "resource identifier". */
	private String key = null;

	/**
	 * The rows of the value as a table model.
	 */
	protected class Model extends AbstractTableModel
	{
		GtValueList rows = new GtValueList();

		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return shown.size();
		}

		public String getColumnName(int c)
		{
			String n = shown.get(c);
			return headers.containsKey(n) ? headers.get(n) : n;
		}

		public Class<?> getColumnClass(int c)
		{
			return "boolean".equals(getInfo(columnInfo.get(shown.get(c)), "type", "")) ? Boolean.class : Object.class;
		}

		GtAttr cell(int r, int c)
		{
			GtValue row = rows.valueAt(r);
			if (row.getType() != GtValue.GT_ATTRLIST)
				// a list of plain values shows them in the column named as the table
				return getName() != null && getName().endsWith(shown.get(c)) ? new GtAttr(shown.get(c), row) : null;
			return row.getAttrListValue().getAttr(shown.get(c));
		}

		public Object getValueAt(int r, int c)
		{
			GtAttr a = cell(r, c);
			GtValue v = firstValue(a);
			if (v == null)
				return null;
			if (v.getType() == GtValue.GT_BOOLEAN)
				return Boolean.valueOf(v.getBooleanValue());
			if (v.getType() == GtValue.GT_ATTRLIST)
			{
				// a cell holding a list (such as a schedule's day pattern) shows its values
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < v.getAttrListValue().size(); i++)
					for (int j = 0; v.getAttrListValue().get(i).getValueList() != null && j < v.getAttrListValue().get(i).getValueList().size(); j++)
						sb.append(sb.length() > 0 ? " " : "").append(valueText(v.getAttrListValue().get(i).getValueList().valueAt(j)));
				return sb.toString();
			}
			Format f = GtUtils.getFormatter(columnInfo.get(shown.get(c)));
			// a cell of several values shows them all, as a value list's text does
			StringBuffer sb = new StringBuffer(GtUtils.formatValue(v, f));
			for (int i = 1; i < a.getValueList().size(); i++)
				sb.append(", ").append(GtUtils.formatValue(a.getValueList().valueAt(i), f));
			return sb.toString();
		}

		public boolean isCellEditable(int r, int c)
		{
			GtValueList ed = getInfoList("editable_columns");
			if (readOnly || ed == null)
				return false;
			for (int i = 0; i < ed.size(); i++)
				if (shown.get(c).equals(valueText(ed.valueAt(i))))
					// a listener may refuse the row ("inquiry_allow_edit", data the row)
					return !Boolean.FALSE.equals(processGtActionEvent(TableGtAttrDisplay.this, "inquiry_allow_edit",
						new Integer(r)).getResponse());
			return false;
		}

		public void setValueAt(Object o, int r, int c)
		{
			GtAttr old = cell(r, c);
			String name = shown.get(c);
			GtAttr now;
			if (o instanceof Boolean)
				now = new GtAttr(name, new GtValue(((Boolean) o).booleanValue()));
			else
			{
				int type = old != null && old.getType() != 0 ? old.getType() : GtValue.GT_STRING;
				now = new GtAttr(name, type);
				if (o != null && (o.toString().length() > 0 || type == GtValue.GT_STRING))
					now.addValue(SingleTextGtAttrDisplay.parseValue(type, o.toString()));
			}
			rows.valueAt(r).getAttrListValue().addAttr(now);
			fireTableCellUpdated(r, c);
			processGtActionEvent(TableGtAttrDisplay.this, "dataChanged", new TableDataChange(old, now, r, c));
		}
	}

	/**
	 * Adds the entries of the "components" lists as columns; the entries of a pane among them
	 * (the tabs of a resource's attributes: "components" and no "control") count in its place.
	 */
	private void addColumns(GtAttr comps)
	{
		for (int v = 0; comps != null && comps.getValueList() != null && v < comps.getValueList().size(); v++)
		{
			GtValue list = comps.getValueList().valueAt(v);
			if (list.getType() != GtValue.GT_ATTRLIST)
				continue;
			for (int i = 0; i < list.getAttrListValue().size(); i++)
			{
				GtAttr c = list.getAttrListValue().get(i);
				GtValue cv = firstValue(c);
				if (cv != null && cv.getType() == GtValue.GT_ATTRLIST && cv.getAttrListValue().getAttr("control") == null
					&& cv.getAttrListValue().getAttr("components") != null)
				{
					addColumns(cv.getAttrListValue().getAttr("components"));
					continue;
				}
				if (allColumns.contains(c.getName()))
					continue;
				allColumns.add(c.getName());
				if (cv != null && cv.getType() == GtValue.GT_ATTRLIST)
				{
					columnInfo.put(c.getName(), cv.getAttrListValue());
					String dn = getInfo(cv.getAttrListValue(), "display_name", null);
					if (dn != null && !headers.containsKey(c.getName()))
						headers.put(c.getName(), dn);
				}
			}
		}
	}

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		allColumns.clear();
		columnInfo.clear();
		addColumns(info.getAttr("components"));
		shown.clear();
		GtValueList cols = getInfoList("columns");
		for (int i = 0; cols != null && i < cols.size(); i++)
			shown.add(valueText(cols.valueAt(i)));
		if (shown.isEmpty())
			shown.addAll(allColumns);
		for (int i = 0; i < shown.size(); i++)
			if (!allColumns.contains(shown.get(i)))
				allColumns.add(shown.get(i));
		model = new Model();
		table = new JTable(model);
		table.setSelectionMode(hasFlag("single_select") ? ListSelectionModel.SINGLE_SELECTION
			: ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (!e.getValueIsAdjusting() && !setting)
					fireSelection();
			}
		});
		table.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				fired = false;
				// a right click selects the row under it, as a left click does; on a selected row it keeps
				// the selection and tells it again, before the pop-up menu shows
				int r = table.rowAtPoint(e.getPoint());
				if (SwingUtilities.isRightMouseButton(e) && r >= 0)
				{
					if (!table.isRowSelected(r))
						table.setRowSelectionInterval(r, r);
					else
						fireSelection();
				}
			}

			public void mouseClicked(MouseEvent e)
			{
				int r = table.rowAtPoint(e.getPoint());
				// a click that leaves the selection as it was tells the listeners again which table is in use
				if (!fired)
					fireSelection();
				if (e.getClickCount() == 2 && r >= 0)
					processGtActionEvent(TableGtAttrDisplay.this, "doubleClick", new Integer(r));
			}
		});
		// a click below the rows (or into an empty table) gives the table the focus
		table.setFillsViewportHeight(true);
		table.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				processGtActionEvent(TableGtAttrDisplay.this, "focusGained", null);
			}
		});
		COM.ralvarex.gwt.components.GTransferHandler.installTable(this, table);
		JScrollPane sp = new JScrollPane(table);
		int rows = getIntInfo("rows", 8);
		sp.setPreferredSize(new Dimension(400, table.getRowHeight() * rows + 28));
		title = new JLabel();
		title.setVisible(false);
		add(title, BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
		applyWidths();
		reset();
	}

	private void applyWidths()
	{
		GtValueList widths = getInfoList("widths");
		for (int i = 0; widths != null && i < widths.size() && i < table.getColumnCount(); i++)
			if (widths.valueAt(i).getType() == GtValue.GT_INT)
				table.getColumnModel().getColumn(i).setPreferredWidth(widths.valueAt(i).getIntValue());
	}

	private void fireSelection()
	{
		fired = true;
		int r = table.getSelectedRow();
		GtActionEvent e = new GtActionEvent(this, "selectionChanged", getName(), new Integer(r));
		GtAttr sel = getSelection();
		// no selected row: no value list
		e.setValueList(sel == null ? null : sel.getValueList());
		if (gtPanel != null)
			gtPanel.fireGtActionEvent(e);
	}

	public void reset()
	{
		if (model == null)
			return;
		setting = true;
		try
		{
			model.rows = value == null || value.getValueList() == null ? new GtValueList() : value.getValueList();
			model.fireTableDataChanged();
		}
		finally
		{
			setting = false;
		}
	}

	public void setValue(final GtAttr attr)
	{
		// a value given off the event thread (a poll's) is shown on it, as the selection is read there
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					setValue(attr);
				}
			});
			return;
		}
		GtAttr sel = getSelection();
		given = true;
		super.setValue(attr);
		if (sel != null && sel.getValueList() != null)
			selectRows(sel.getValueList(), false);
		// a selected row that the new rows no longer hold changes the selection, as a click does, in
		// a table the user sees (one in a hidden tab would take the user's actions over)
		if (sel != null && table.getSelectedRowCount() < sel.getValueList().size() && table.isShowing())
			fireSelection();
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		if (selectedOnly)
			return getSelection();
		// an empty table that was never given a value has none, one given none has no rows, one
		// given a value is an empty list
		if (value == null && (model == null || model.rows.size() == 0))
			return given ? new GtAttr(getName(), rowType()) : null;
		GtAttr attr = new GtAttr(getName(), rowType());
		attr.addValueList(model != null && model.rows.size() > 0 ? model.rows.makeCopy(attr) : new GtValueList());
		return attr;
	}

	/** The type of the rows: attribute lists, or the plain values of a list. */
	private int rowType()
	{
		return model != null && model.rows.size() > 0 ? model.rows.valueAt(0).getType() : GtValue.GT_ATTRLIST;
	}

	/**
	 * The selected rows, the table's own (a change to them changes the table), or null when none is
	 * selected.
	 */
	public GtAttr getSelection()
	{
		if (table == null || table.getSelectedRowCount() == 0)
			return null;
		GtAttr attr = new GtAttr(getName(), rowType());
		int[] rs = table.getSelectedRows();
		for (int i = 0; i < rs.length; i++)
			if (rs[i] < model.rows.size())
				attr.addValue(model.rows.valueAt(rs[i]));
		return attr;
	}

	/**
	 * Selects the rows that hold the selection's attribute (a key such as "hidden_id"), or the
	 * selection's rows (the same by their key, see sameRow).
	 */
	public void setSelection(GtAttr selection)
	{
		if (table == null)
			return;
		if (selection == null || selection.getValueList() == null)
		{
			clearSelection();
			return;
		}
		if (selection.getType() == GtValue.GT_ATTRLIST)
			selectRows(selection.getValueList(), true);
		else
		{
			table.clearSelection();
			for (int r = 0; r < model.rows.size(); r++)
			{
				GtValue row = model.rows.valueAt(r);
				GtAttr a = row.getType() == GtValue.GT_ATTRLIST ? row.getAttrListValue().getAttr(selection.getName()) : null;
				if (a != null && a.getValueList() != null && a.getValueList().equals(selection.getValueList()))
					table.addRowSelectionInterval(r, r);
			}
			scrollToSelection();
		}
	}

	private void selectRows(GtValueList rows, boolean fire)
	{
		boolean old = setting;
		setting = !fire;
		try
		{
			table.clearSelection();
			for (int r = 0; r < model.rows.size(); r++)
				for (int i = 0; i < rows.size(); i++)
					if (sameRow(model.rows.valueAt(r), rows.valueAt(i)))
						table.addRowSelectionInterval(r, r);
		}
		finally
		{
			setting = old;
		}
		scrollToSelection();
	}

	/**
	 * Rows are the same when they hold the same key (the column setKey or "row_key" names, or else
	 * "resource identifier") and no other row of the table holds it, or else when they are equal; a
	 * row whose values change keeps its key.
	 */
	private boolean sameRow(GtValue a, GtValue b)
	{
		GtValueList ka = key(a);
		int n = 0;
		for (int r = 0; ka != null && r < model.rows.size(); r++)
			if (ka.equals(key(model.rows.valueAt(r))))
				n++;
		return n == 1 ? ka.equals(key(b)) : a.equals(b);
	}

	/** The values of the row's key, or null. */
	private GtValueList key(GtValue row)
	{
		GtAttr k = row.getType() == GtValue.GT_ATTRLIST ? row.getAttrListValue().getAttr(key != null ? key : getInfo("row_key", "resource identifier")) : null;
		return k == null ? null : k.getValueList();
	}

	/** Names the column that identifies a row, by which the selection is kept; null: "row_key" or "resource identifier". */
	public void setKey(String key)
	{
		this.key = key;
	}

	public void clearSelection()
	{
		if (table != null)
			table.clearSelection();
	}

	public void scrollToSelection()
	{
		int r = table == null ? -1 : table.getSelectedRow();
		if (r >= 0)
			table.scrollRectToVisible(table.getCellRect(r, 0, true));
	}

	public JTable getTable()
	{
		return table;
	}

	public int getRowCount()
	{
		return model == null ? 0 : model.rows.size();
	}

	public int getSelectedRowCount()
	{
		return table == null ? 0 : table.getSelectedRowCount();
	}

	public GtValue getRowData(int row)
	{
		return model == null || row < 0 || row >= model.rows.size() ? null : model.rows.valueAt(row);
	}

	public List<String> getColumnIdentifiers()
	{
		return new ArrayList<String>(shown);
	}

	public List<String> getAllColumnIdentifiers()
	{
		return new ArrayList<String>(allColumns);
	}

	public String getColumnTitle(String column)
	{
		return headers.containsKey(column) ? headers.get(column) : column;
	}

	/**
	 * Shows these columns, in this order.
	 */
	public void setShownColumns(List<String> columns)
	{
		shown.clear();
		shown.addAll(columns);
		model.fireTableStructureChanged();
	}

	public void setTableTitle(String text)
	{
		title.setText(text);
		title.setVisible(text != null && text.length() > 0);
	}

	public void startEditing(int row, String column)
	{
		int c = shown.indexOf(column);
		if (c >= 0 && row >= 0 && row < getRowCount())
		{
			table.editCellAt(row, c);
			Component ed = table.getEditorComponent();
			if (ed != null)
				ed.requestFocusInWindow();
		}
	}

	/**
	 * Gives a column another title.
	 */
	public void changeColumnName(String oldName, String newName)
	{
		for (String key : new ArrayList<String>(allColumns))
			if (key.equals(oldName) || oldName.equals(headers.get(key)))
				headers.put(key, newName);
		if (table != null)
		{
			for (int i = 0; i < table.getColumnCount(); i++)
			{
				TableColumn tc = table.getColumnModel().getColumn(i);
				tc.setHeaderValue(model.getColumnName(tc.getModelIndex()));
			}
			table.getTableHeader().repaint();
		}
	}

	public void setPreferencesKey(String key)
	{
		preferencesKey = key;
	}

	public void setPreferenceTableName(String tableName)
	{
		preferenceTableName = tableName;
	}

	/**
	 * Shows the given columns with the given widths (by column name).
	 */
	public void updateTableColumnModel(GtValueList columns, Hashtable<String, GtValue> widths, boolean flag)
	{
		List<String> cols = new ArrayList<String>();
		for (int i = 0; columns != null && i < columns.size(); i++)
			cols.add(valueText(columns.valueAt(i)));
		setShownColumns(cols);
		for (int i = 0; widths != null && i < cols.size(); i++)
		{
			GtValue w = widths.get(cols.get(i));
			if (w != null && w.getType() == GtValue.GT_INT)
				table.getColumnModel().getColumn(i).setPreferredWidth(w.getIntValue());
		}
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (table != null && table.isEditing())
			table.getCellEditor().cancelCellEditing();
	}

	/**
	 * One edit of a cell: the cell's attribute before and after.
	 */
	public static class TableDataChange
	{
		private GtAttr oldValue;
		private GtAttr newValue;
		private int row;
		private int column;

		public TableDataChange(GtAttr oldValue, GtAttr newValue, int row, int column)
		{
			this.oldValue = oldValue;
			this.newValue = newValue;
			this.row = row;
			this.column = column;
		}

		public GtAttr getNewValue()
		{
			return newValue;
		}

		public GtAttr getOldValue()
		{
			return oldValue;
		}

		public int getRow()
		{
			return row;
		}

		public int getColumn()
		{
			return column;
		}
	}

	/**
	 * Lets the user pick the shown columns of a table.
	 */
	public static class ChooseColumnsAction extends BasicAction
	{
		private TableGtAttrDisplay table;

		public ChooseColumnsAction()
		{
			super("Choose Columns", null, null, null, null);
		}

		public void setTable(TableGtAttrDisplay table)
		{
			this.table = table;
		}

		public TableGtAttrDisplay getTable()
		{
			return table;
		}

		public void updateTable(TableGtAttrDisplay table)
		{
			setTable(table);
		}

		public boolean hasEllipsis()
		{
			return true;
		}

		public void performAction(ActionEvent event)
		{
			if (table == null)
				return;
			List<String> all = table.getAllColumnIdentifiers();
			List<String> shownNow = table.getColumnIdentifiers();
			JPanel p = new JPanel(new GridLayout(0, 1));
			p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			List<JCheckBox> boxes = new ArrayList<JCheckBox>();
			for (int i = 0; i < all.size(); i++)
			{
				JCheckBox b = new JCheckBox(table.getColumnTitle(all.get(i)), shownNow.contains(all.get(i)));
				boxes.add(b);
				p.add(b);
			}
			if (JOptionPane.showConfirmDialog(table, p, (String) getValue(NAME), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return;
			List<String> cols = new ArrayList<String>();
			for (int i = 0; i < all.size(); i++)
				if (boxes.get(i).isSelected())
					cols.add(all.get(i));
			if (!cols.isEmpty())
				table.setShownColumns(cols);
		}
	}
}
