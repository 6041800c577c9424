/*
 * Shows a period as a number spinner beside a unit combo box, and keeps it as an attribute of two
 * strings, such as "1" and "Months". reset copies the stored value into the controls. A change in
 * either control calls changed, which rebuilds value through getValue and sends "dataChanged". The
 * setting flag blocks the events raised while reset is filling the controls.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A period of the protection screens ("Period", custom_package COM.ralvarex.networker.protection):
 * an amount and a unit, the two string values of the attribute ("1", "Months"). The units are the
 * type info's "domain"; "min" and "max" bound the amount. A change is sent as "dataChanged".
 */
public class PeriodGtAttrDisplay extends GtAttrDisplay
{
	/**
	 * These units are used only when the type info has no "domain".
	 */
	private static final String[] UNITS = { "Hours", "Days", "Weeks", "Months", "Years" };

	private JSpinner amount;
	private JComboBox unit;
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The spinner starts at 1, steps by 1, and is bounded by the info's "min" and "max", which
		// default to 0 and 100000.
		amount = new JSpinner(new SpinnerNumberModel(1, getIntInfo("min", 0), getIntInfo("max", 100000), 1));
		unit = new JComboBox();
		GtValueList dom = getInfoList("domain");
		if (dom == null)
			for (int i = 0; i < UNITS.length; i++)
				unit.addItem(UNITS[i]);
		for (int i = 0; dom != null && i < dom.size(); i++)
			unit.addItem(valueText(dom.valueAt(i)));
		amount.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				changed();
			}
		});
		unit.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Changing the selection fires both a deselect and a select event. Acting only on
				// SELECTED sends one event per change.
				if (e.getStateChange() == ItemEvent.SELECTED)
					changed();
			}
		});
		add(amount);
		add(unit);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	private void changed()
	{
		if (setting)
			return;
		value = getValue(false);
		processGtActionEvent(this, "dataChanged", value);
	}

	public void reset()
	{
		// A value with fewer than two entries leaves the controls as they were built.
		if (amount == null || value == null || value.getValueList() == null || value.getValueList().size() < 2)
			return;
		setting = true;
		try
		{
			// The amount is trimmed, so " 3" reads as 3. A non-number throws, which skips the unit
			// update.
			amount.setValue(Integer.valueOf(Integer.parseInt(valueText(value.getValueList().valueAt(0)).trim())));
			String u = valueText(value.getValueList().valueAt(1));
			boolean found = false;
			for (int i = 0; i < unit.getItemCount(); i++)
				found |= u.equals(unit.getItemAt(i));
			// A unit missing from the list, such as "Quarters", is added so that it can still be
			// selected.
			if (!found)
				unit.addItem(u);
			unit.setSelectedItem(u);
		}
		catch (NumberFormatException e)
		{
		}
		finally
		{
			setting = false;
		}
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		GtAttr attr = new GtAttr(getName(), GtValue.GT_STRING);
		// Before buildValue has run, the stored value is returned, or an empty attribute if there
		// is none.
		if (amount == null)
			return value == null ? attr : value;
		attr.addValue(new GtValue(String.valueOf(amount.getValue())));
		attr.addValue(new GtValue(String.valueOf(unit.getSelectedItem())));
		return attr;
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (amount != null)
		{
			amount.setEnabled(!ro);
			unit.setEnabled(!ro);
		}
	}
}
