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
 * a value. A choice is sent as "selectionChanged" with the chosen text. With "display_domain" (one
 * text a domain value) the items show those texts, and the value is the text of the chosen domain
 * value.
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
		GtValueList shown = displayDomain();
		if (dom != null)
			for (int i = 0; i < dom.size(); i++)
				combo.addItem(valueText((shown != null ? shown : dom).valueAt(i)));
		setting = false;
	}

	/** The "display_domain" texts, when there is one for each domain value. */
	protected GtValueList displayDomain()
	{
		GtValueList dom = getInfoList("domain");
		GtValueList shown = getInfoList("display_domain");
		return dom != null && shown != null && shown.size() == dom.size() ? shown : null;
	}

	/** The index of a domain value, by its text, or -1. */
	protected int domainIndex(GtValue v)
	{
		GtValueList dom = getInfoList("domain");
		for (int i = 0; dom != null && v != null && i < dom.size(); i++)
			if (valueText(dom.valueAt(i)).equals(valueText(v)))
				return i;
		return -1;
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
		boolean gaveWay = false;
		setting = true;
		try
		{
			if (v == null)
				combo.setSelectedIndex(combo.getItemCount() > 0 && !hasFlag("nullok") ? 0 : -1);
			else if (displayDomain() != null)
			{
				// a value that is no longer among the choices gives way to the first one, which
				// the listeners hear as a choice
				gaveWay = domainIndex(v) < 0 && !hasFlag("nullok") && combo.getItemCount() > 0;
				combo.setSelectedIndex(gaveWay ? 0 : domainIndex(v));
			}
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
		if (gaveWay)
			processGtActionEvent(this, "selectionChanged", String.valueOf(combo.getSelectedItem()));
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		if (combo != null && displayDomain() != null)
		{
			GtAttr attr = new GtAttr(getName(), GtValue.GT_STRING);
			int i = combo.getSelectedIndex();
			if (i >= 0)
				attr.addValue(new GtValue(valueText(getInfoList("domain").valueAt(i))));
			return attr;
		}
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
		if (v != null && combo != null && displayDomain() != null)
			combo.setSelectedIndex(domainIndex(v));
		else if (v != null && combo != null)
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
