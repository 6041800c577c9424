package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtValue;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Times of day and intervals: a time value holds seconds (since midnight, or the length of the
 * interval); its text form is "HH:mm" (or "HH:mm:ss" with seconds). As a Format it is the
 * "time_interval" style of GtUtils.getDateFormatter.
 */
public class IntervalFormatter extends Format
{
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
	{
		formatAs24HourTime(obj instanceof GtValue ? (GtValue) obj : obj instanceof Number ? GtValue.createGtValueTime(((Number) obj).longValue()) : new GtValue(String.valueOf(obj)), toAppendTo);
		return toAppendTo;
	}

	public Object parseObject(String source, ParsePosition pos)
	{
		pos.setIndex(source.length());
		return GtValue.createGtValueTime(timeStringToTime(source));
	}

	/**
	 * "HH:mm" or "HH:mm:ss" as seconds; text that does not parse gives 0.
	 */
	public static long timeStringToTime(String s)
	{
		if (s == null)
			return 0;
		String[] parts = s.trim().split(":");
		long t = 0;
		try
		{
			for (int i = 0; i < parts.length && i < 3; i++)
				t += Long.parseLong(parts[i].trim()) * (i == 0 ? 3600L : i == 1 ? 60L : 1L);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
		return t;
	}

	/**
	 * Appends the value as "HH:mm", with ":ss" when the seconds are not zero.
	 */
	public static void formatAs24HourTime(GtValue value, StringBuffer out)
	{
		if (value == null)
			return;
		Long l = GtUtils.toLong(value);
		if (l == null)
		{
			out.append(value.toString());
			return;
		}
		long t = l.longValue();
		long h = t / 3600;
		long m = (t % 3600) / 60;
		long s = t % 60;
		if (h < 10)
			out.append('0');
		out.append(h).append(':');
		if (m < 10)
			out.append('0');
		out.append(m);
		if (s != 0)
		{
			out.append(':');
			if (s < 10)
				out.append('0');
			out.append(s);
		}
	}
}
