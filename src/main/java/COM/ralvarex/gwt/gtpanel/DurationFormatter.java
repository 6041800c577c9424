/*
 * Converts between seconds and duration text in both directions: format splits a count into days,
 * hours, minutes and seconds, and parseObject reads the same text back, folding colon fields base
 * 60 from the left.
 */
package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtValue;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats a number of seconds as a duration, "h:mm:ss" (with "d " days in front when a day or
 * longer).
 */
public class DurationFormatter extends Format
{
	public DurationFormatter()
	{
	}

	public String format(long seconds)
	{
		StringBuffer sb = new StringBuffer();
		if (seconds < 0)
		{
			sb.append('-');
			seconds = -seconds;
		}
		// For example, 90061 seconds is 1 day, and the remaining 3661 gives hours 1, minutes 1 and
		// seconds 1, so the text is "1d 1:01:01"; hours are not padded.
		long days = seconds / 86400;
		long h = (seconds % 86400) / 3600;
		long m = (seconds % 3600) / 60;
		long s = seconds % 60;
		if (days > 0)
			sb.append(days).append("d ");
		sb.append(h).append(':');
		if (m < 10)
			sb.append('0');
		sb.append(m).append(':');
		if (s < 10)
			sb.append('0');
		sb.append(s);
		return sb.toString();
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
	{
		long secs;
		if (obj instanceof GtValue)
		{
			GtValue v = (GtValue) obj;
			// Only int, long and time values are treated as seconds; other types are shown by
			// their own text.
			switch (v.getType())
			{
				case GtValue.GT_INT:
					secs = v.getIntValue();
					break;
				case GtValue.GT_LONG:
					secs = v.getLongValue().longValue();
					break;
				case GtValue.GT_TIME:
					secs = v.getTimeValue();
					break;
				default:
					return toAppendTo.append(v.toString());
			}
		}
		else if (obj instanceof Number)
			secs = ((Number) obj).longValue();
		else
			return toAppendTo.append(String.valueOf(obj));
		return toAppendTo.append(format(secs));
	}

	public Object parseObject(String source, ParsePosition pos)
	{
		String s = source.substring(pos.getIndex()).trim();
		long total = 0;
		String dayPart = null;
		int d = s.indexOf('d');
		if (d >= 0)
		{
			dayPart = s.substring(0, d);
			s = s.substring(d + 1).trim();
		}
		String[] parts = s.split(":");
		try
		{
			// "1:01:01" folds to (1×60+1)×60+1 = 3661; fewer fields count up from seconds, so
			// "5:30" is 330.
			for (int i = 0; i < parts.length; i++)
				total = total * 60 + Long.parseLong(parts[i].trim());
			if (dayPart != null)
			{
				long days = Long.parseLong(dayPart.trim());
				// A negative day count subtracts the time part, so "-1d 2:00:00" becomes
				// -86400-7200 = -93600.
				total = days < 0 ? days * 86400 - total : days * 86400 + total;
			}
		}
		catch (NumberFormatException e)
		{
			pos.setErrorIndex(pos.getIndex());
			return null;
		}
		pos.setIndex(source.length());
		return new Long(total);
	}
}
