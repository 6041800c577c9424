package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Date field of a time value ("CalendarField"), edited with up and down arrows; "format" is
 * the date pattern (default "yyyy-MM-dd HH:mm").
 */
public class CalendarFieldGtAttrDisplay extends GtAttrDisplay
{
	protected JSpinner spinner;
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		spinner = new JSpinner(new SpinnerDateModel());
		spinner.setEditor(new JSpinner.DateEditor(spinner, getInfo("format", "yyyy-MM-dd HH:mm")));
		spinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (!setting)
					processGtActionEvent(CalendarFieldGtAttrDisplay.this, "dataChanged", spinner.getValue());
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
		spinner.setValue(new Date(v == null ? System.currentTimeMillis() : DateRangeGtAttrDisplay.getTimeValue(v) * 1000L));
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		return new GtAttr(getName(), GtValue.createGtValueTime(((Date) spinner.getValue()).getTime() / 1000L));
	}

	public void checkValue() throws Exception
	{
		spinner.commitEdit();
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (spinner != null)
			spinner.setEnabled(!ro);
	}
}
