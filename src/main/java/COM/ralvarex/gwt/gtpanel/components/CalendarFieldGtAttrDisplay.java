/*
 * A time value shown in one of two modes, chosen once in buildValue by the "days" flag. In the
 * day-cell mode days is set and spinner stays null; otherwise the reverse, and every method
 * branches on which one is non-null. reset rebuilds the view from value. In the day-cell mode
 * getValue hands back the stored value unchanged; in the spinner mode it reads the time from the
 * spinner. The setting flag keeps reset's own spinner updates from being reported as user edits.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Date field of a time value ("CalendarField"), edited with up and down arrows; "format" is
 * the date pattern (default "yyyy-MM-dd HH:mm"). With flag "days" it is instead a row of day
 * cells, one a value of the attribute (its "note" shown under the day's number); a cell clicked
 * is sent as "click" with the day's number.
 */
public class CalendarFieldGtAttrDisplay extends GtAttrDisplay
{
	protected JSpinner spinner;
	/**
	 * True only while reset writes the spinner, so the change listener does not send "dataChanged"
	 * for that write.
	 */
	private boolean setting = false;
	private JPanel days;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		if (hasFlag("days"))
		{
			// Seven columns with as many rows as the values need.
			days = new JPanel(new GridLayout(0, 7, 2, 2));
			add(days, BorderLayout.CENTER);
			reset();
			// Returns before the spinner is made, so spinner stays null in this mode.
			return;
		}
		spinner = new JSpinner(new SpinnerDateModel());
		// The pattern goes to the spinner's date editor, which shows and parses the text with it.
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
		if (days != null)
		{
			days.removeAll();
			// One cell per value, numbered by position rather than by a calendar date: a list of
			// 40 values gives cells 1 to 40.
			for (int i = 0; value != null && value.getValueList() != null && i < value.getValueList().size(); i++)
			{
				GtValue v = value.getValueList().valueAt(i);
				// Only attribute-list values can carry a note; any other value gives an empty note
				// line.
				GtValue note = v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue().getSingleValueForAttr("note") : null;
				final int day = i + 1;
				JButton b = new JButton("<html>" + day + "<br><small>" + (note == null ? "" : note) + "</small></html>");
				// Enabled state is taken from readOnly when the cells are rebuilt;
				// setReadOnlyState changes only the spinner.
				b.setEnabled(!readOnly);
				b.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						processGtActionEvent(CalendarFieldGtAttrDisplay.this, "click", Integer.valueOf(day));
					}
				});
				days.add(b);
			}
			days.revalidate();
			days.repaint();
			return;
		}
		if (spinner == null)
			return;
		GtValue v = firstValue(value);
		setting = true;
		// Time values are in seconds and Date takes milliseconds, so 86400 becomes 86,400,000.
		// With no value the spinner shows the current time.
		spinner.setValue(new Date(v == null ? System.currentTimeMillis() : DateRangeGtAttrDisplay.getTimeValue(v) * 1000L));
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		if (days != null)
			return value;
		// Milliseconds back to seconds with the remainder dropped, so 90,500 ms gives 90.
		return new GtAttr(getName(), GtValue.createGtValueTime(((Date) spinner.getValue()).getTime() / 1000L));
	}

	public void checkValue() throws Exception
	{
		// Pushes typed text into the spinner model and throws if the text does not match the
		// pattern; the day-cell mode has nothing to check.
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
