/*
 * Edits one int value in a spinner built from "min" and "max"; reset copies the first value in
 * under the setting guard and clears touched, while each user change sets touched and sends the
 * spinner's number as "dataChanged".
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Whole-number field with up and down arrows ("Integer"); "min" and "max" bound it. With flag
 * "nullok" an unset value stays unset until the user changes it.
 */
public class IntegerGtAttrDisplay extends GtAttrDisplay
{
	protected JSpinner spinner;
	private boolean setting = false;
	private boolean touched = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		int min = getIntInfo("min", Integer.MIN_VALUE);
		int max = getIntInfo("max", Integer.MAX_VALUE);
		// The start value is 0 moved into the range: min 5, max 10 gives max(5, min(0, 10)) = 5;
		// min -10, max -3 gives -3.
		spinner = new JSpinner(new SpinnerNumberModel(Math.max(min, Math.min(0, max)), min, max, 1));
		spinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (setting)
					return;
				touched = true;
				processGtActionEvent(IntegerGtAttrDisplay.this, "dataChanged", spinner.getValue());
			}
		});
		add(spinner, BorderLayout.WEST);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	public void reset()
	{
		if (spinner == null)
			return;
		GtValue v = firstValue(value);
		setting = true;
		try
		{
			touched = false;
			if (v != null && v.getType() == GtValue.GT_INT)
				spinner.setValue(new Integer(v.getIntValue()));
			else if (v != null)
				spinner.setValue(new Integer(Integer.parseInt(v.toString().trim())));
		}
		catch (RuntimeException e)
		{
			// a value that is no number leaves the field as it was
		}
		finally
		{
			setting = false;
		}
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		GtAttr attr = new GtAttr(getName(), GtValue.GT_INT);
		// A number is written when a value was set, the user changed the spinner since reset, or
		// "nullok" is absent; an unset "nullok" attribute reads back with no values.
		if (spinner != null && (firstValue(value) != null || touched || !hasFlag("nullok")))
			attr.addValue(new GtValue(((Number) spinner.getValue()).intValue()));
		return attr;
	}

	public void checkValue() throws Exception
	{
		// Commits the typed text so getValue sees it; text that does not parse throws a
		// ParseException out of checkValue.
		if (spinner != null)
			spinner.commitEdit();
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (spinner != null)
			spinner.setEnabled(!ro);
	}
}
