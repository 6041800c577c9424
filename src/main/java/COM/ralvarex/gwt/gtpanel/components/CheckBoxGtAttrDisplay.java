/*
 * Mirrors the attribute's first value in one check box: buildValue makes the box, reset copies the
 * stored value into it, and getValue reads the box back as a new boolean attribute. User clicks
 * reach the panel through processGtActionEvent.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Check box of a boolean attribute ("CheckBox"), labelled with its display name. A change is
 * sent as "selectionChanged" with a Boolean.
 */
public class CheckBoxGtAttrDisplay extends GtAttrDisplay
{
	protected JCheckBox box;
	/**
	 * True only while reset sets the box, so its own setSelected is not reported as a user choice.
	 */
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		box = new JCheckBox(getLabelText());
		box.setOpaque(false);
		box.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (!setting)
					processGtActionEvent(CheckBoxGtAttrDisplay.this, "selectionChanged", Boolean.valueOf(box.isSelected()));
			}
		});
		add(box, BorderLayout.WEST);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	public void reset()
	{
		if (box == null)
			return;
		GtValue v = firstValue(value);
		boolean on = false;
		if (v != null && v.getType() == GtValue.GT_BOOLEAN)
			on = v.getBooleanValue();
		else if (v != null)
		{
			String s = valueText(v);
			// A non-boolean value is on for "true" or "yes" in any case, or exactly "1": "YES"
			// checks the box, while "on" and "01" do not.
			on = s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
		}
		setting = true;
		box.setSelected(on);
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		return new GtAttr(getName(), new GtValue(box != null && box.isSelected()));
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (box != null)
			box.setEnabled(!ro);
	}

	public boolean hasFocus()
	{
		return box != null && box.hasFocus();
	}
}
