/*
 * Puts one TableGtAttrDisplay in the center, initialised with this display's panel, name, type
 * info and provider, and sets its title from "display_name". Value, selection and read-only calls
 * are passed on to it. getValue, getSelection, setSelection and clearSelection use the inner table
 * directly, so buildValue must run first.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;

import java.awt.BorderLayout;

/**
 * A table with a title ("TableEx"): the type info is that of a table, "display_name" its title.
 */
public class TableExGtAttrDisplay extends GtAttrDisplay
{
	protected TableGtAttrDisplay table;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		table = new TableGtAttrDisplay();
		table.init(gtPanel, getName(), info, provider);
		table.setTableTitle(getInfo("display_name", null));
		add(table, BorderLayout.CENTER);
	}

	public TableGtAttrDisplay getTable()
	{
		return table;
	}

	public void setValue(GtAttr attr)
	{
		// The value is kept here as well; before buildValue there is no table to pass it to.
		value = attr;
		if (table != null)
			table.setValue(attr);
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		return table.getValue(selectedOnly);
	}

	public GtAttr getSelection()
	{
		return table.getSelection();
	}

	public void setSelection(GtAttr selection)
	{
		table.setSelection(selection);
	}

	public void clearSelection()
	{
		table.clearSelection();
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (table != null)
			table.setReadOnlyState(ro);
	}
}
