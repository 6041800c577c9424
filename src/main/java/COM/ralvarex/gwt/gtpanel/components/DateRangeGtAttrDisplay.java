package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * From and to dates ("DateRange"). The value is one attribute list with the time values
 * "begin date" and "end date"; a date may also be relative (see getTimeValue). With the flag
 * "single_date" it is one date, the "begin date" alone, now when it has no value; with "nullok"
 * too it is then empty and has no value until a date is set.
 */
public class DateRangeGtAttrDisplay extends GtAttrDisplay
{
	protected JSpinner from;
	protected JSpinner to;
	private boolean setting = false;
	/** A single "nullok" date without a value, until one is set. */
	private boolean empty = false;

	/**
	 * A date that does not parse, or a range that ends before it starts.
	 */
	public static class IllegalDateException extends Exception
	{
		private String compName;

		public IllegalDateException(String message, String compName)
		{
			super(message);
			this.compName = compName;
		}

		public String getCompName()
		{
			return compName;
		}
	}

	/**
	 * Seconds since 1970 of a date value: a time value as it is; an int as days from now; a
	 * string "now", "today", "yesterday" or "N unit" (unit minutes, hours, days, weeks, months,
	 * years; N may be negative) from now.
	 */
	public static long getTimeValue(GtValue value)
	{
		if (value == null)
			return 0;
		long now = System.currentTimeMillis() / 1000L;
		switch (value.getType())
		{
			case GtValue.GT_TIME:
				return value.getTimeValue();
			case GtValue.GT_INT:
				return now + value.getIntValue() * 86400L;
			case GtValue.GT_STRING:
				break;
			default:
				return 0;
		}
		String s = value.getStringValue().trim().toLowerCase();
		Calendar c = Calendar.getInstance();
		if (s.equals("now"))
			return now;
		if (s.equals("today") || s.equals("yesterday"))
		{
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			if (s.equals("yesterday"))
				c.add(Calendar.DATE, -1);
			return c.getTimeInMillis() / 1000L;
		}
		String[] p = s.split("\\s+");
		try
		{
			int n = Integer.parseInt(p[0]);
			String unit = p.length > 1 ? p[1] : "days";
			int field = unit.startsWith("min") ? Calendar.MINUTE : unit.startsWith("hour") ? Calendar.HOUR_OF_DAY
				: unit.startsWith("week") ? Calendar.WEEK_OF_YEAR : unit.startsWith("month") ? Calendar.MONTH
				: unit.startsWith("year") ? Calendar.YEAR : Calendar.DATE;
			c.add(field, n);
			return c.getTimeInMillis() / 1000L;
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
		String fmt = getInfo("format", "yyyy-MM-dd HH:mm");
		from = new JSpinner(new SpinnerDateModel());
		to = new JSpinner(new SpinnerDateModel());
		ChangeListener l = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// the data of a change is the date (or the dates) as the field shows it
				java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(fmt);
				String text = f.format((Date) from.getValue())
					+ (hasFlag("single_date") ? "" : " - " + f.format((Date) to.getValue()));
				if (!setting)
				{
					empty = false;
					processGtActionEvent(DateRangeGtAttrDisplay.this, "dataChanged", text);
				}
			}
		};
		from.addChangeListener(l);
		to.addChangeListener(l);
		// the editors, set after the listener, show a change before the listener hears of it
		from.setEditor(new JSpinner.DateEditor(from, fmt));
		to.setEditor(new JSpinner.DateEditor(to, fmt));
		// an empty single date keeps its width, and stays empty when the field loses the focus
		if (hasFlag("single_date") && hasFlag("nullok"))
		{
			fromText().setColumns(fmt.length());
			fromText().setFocusLostBehavior(JFormattedTextField.COMMIT);
		}
		if (!hasFlag("single_date"))
			add(new JLabel(getInfo("from_label", "From")));
		add(from);
		if (!hasFlag("single_date"))
		{
			add(new JLabel(getInfo("to_label", "To")));
			add(to);
		}
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	public void reset()
	{
		if (from == null)
			return;
		GtValue v = firstValue(value);
		GtAttrList al = v != null && v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue() : null;
		long now = System.currentTimeMillis() / 1000L;
		GtValue bv = al == null ? null : al.getSingleValueForAttr("begin date");
		long b = bv == null ? now - (hasFlag("single_date") ? 0 : 86400L) : getTimeValue(bv);
		long e = al == null || al.getSingleValueForAttr("end date") == null ? now : getTimeValue(al.getSingleValueForAttr("end date"));
		setting = true;
		from.setValue(new Date(b * 1000L));
		to.setValue(new Date(e * 1000L));
		empty = bv == null && hasFlag("single_date") && hasFlag("nullok");
		if (empty)
			fromText().setText("");
		setting = false;
	}

	private JFormattedTextField fromText()
	{
		return ((JSpinner.DefaultEditor) from.getEditor()).getTextField();
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		if (empty)
			return null;
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("begin date", GtValue.createGtValueTime(((Date) from.getValue()).getTime() / 1000L)));
		if (!hasFlag("single_date"))
			al.addAttr(new GtAttr("end date", GtValue.createGtValueTime(((Date) to.getValue()).getTime() / 1000L)));
		return new GtAttr(getName(), new GtValue(al));
	}

	/**
	 * Refuses a date being typed that does not parse, and an end before the begin.
	 */
	public void checkValue() throws Exception
	{
		if (empty)
			return;
		try
		{
			from.commitEdit();
			if (!hasFlag("single_date"))
				to.commitEdit();
		}
		catch (ParseException e)
		{
			throw new IllegalDateException(e.getMessage(), getName());
		}
		if (!hasFlag("single_date") && ((Date) to.getValue()).before((Date) from.getValue()))
			throw new IllegalDateException(getLabelText() + ": the end date is before the begin date", getName());
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (from != null)
		{
			from.setEnabled(!ro);
			to.setEnabled(!ro);
		}
	}
}
