package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Drop-down choice ("ComboBox") among the values of "domain"; flag "editable" lets the user type
 * a value. A choice is sent as "selectionChanged" with the chosen text.
 */
public class ComboBoxGtAttrDisplay extends GtAttrDisplay
{
	protected JComboBox combo;
	protected boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		combo = new JComboBox();
		combo.setEditable(hasFlag("editable"));
		fillChoices();
		combo.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (!setting && e.getStateChange() == ItemEvent.SELECTED)
					processGtActionEvent(ComboBoxGtAttrDisplay.this, "selectionChanged", String.valueOf(e.getItem()));
			}
		});
		add(combo, BorderLayout.CENTER);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	protected void fillChoices()
	{
		setting = true;
		combo.removeAllItems();
		GtValueList dom = getInfoList("domain");
		if (dom != null)
			for (int i = 0; i < dom.size(); i++)
				combo.addItem(valueText(dom.valueAt(i)));
		setting = false;
	}

	/**
	 * Adds a choice (when new) and selects it.
	 */
	public void addChoice(String choice)
	{
		setting = true;
		boolean found = false;
		for (int i = 0; i < combo.getItemCount(); i++)
			found |= choice.equals(combo.getItemAt(i));
		if (!found)
			combo.addItem(choice);
		setting = false;
		combo.setSelectedItem(choice);
	}

	public void reset()
	{
		if (combo == null)
			return;
		GtValue v = firstValue(value);
		setting = true;
		try
		{
			if (v == null)
				combo.setSelectedIndex(combo.getItemCount() > 0 && !hasFlag("nullok") ? 0 : -1);
			else
			{
				String s = valueText(v);
				boolean found = false;
				for (int i = 0; i < combo.getItemCount(); i++)
					found |= s.equals(combo.getItemAt(i));
				if (!found)
					combo.addItem(s);
				combo.setSelectedItem(s);
			}
		}
		finally
		{
			setting = false;
		}
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		int type = value != null && value.getType() != 0 ? value.getType() : GtValue.GT_STRING;
		GtAttr attr = new GtAttr(getName(), type);
		Object sel = combo == null ? null : combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
		if (sel != null && sel.toString().length() > 0)
			attr.addValue(type == GtValue.GT_STRING ? new GtValue(sel.toString()) : SingleTextGtAttrDisplay.parseValue(type, sel.toString()));
		return attr;
	}

	public GtAttr getSelection()
	{
		return getValue(true);
	}

	public void setSelection(GtAttr selection)
	{
		GtValue v = firstValue(selection);
		if (v != null && combo != null)
			combo.setSelectedItem(valueText(v));
	}

	public int getSelectedIndex()
	{
		return combo == null ? -1 : combo.getSelectedIndex();
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (combo != null)
			combo.setEnabled(!ro);
	}
}
