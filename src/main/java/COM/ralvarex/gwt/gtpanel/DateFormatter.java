/*
 * Bridges the server's time values, counted in seconds, and DateFormat, which works in
 * milliseconds: format multiplies by 1000, and parse divides by 1000 and wraps the result as a
 * GtValue time.
 */
package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtValue;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Formats time values (seconds since 1970) with a java.text.DateFormat.
 */
public class DateFormatter extends Format
{
	protected DateFormat format;

	public DateFormatter(DateFormat format)
	{
		this.format = format;
	}

	public StringBuffer formatDate(GtValue value, StringBuffer out, FieldPosition pos)
	{
		// A null value appends nothing, and a value GtUtils cannot turn into a number is shown by
		// its own text rather than as a date.
		if (value == null)
			return out;
		Long secs = GtUtils.toLong(value);
		if (secs == null)
			return out.append(value.toString());
		return format.format(new Date(secs.longValue() * 1000L), out, pos);
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
	{
		if (obj instanceof GtValue)
			return formatDate((GtValue) obj, toAppendTo, pos);
		if (obj instanceof Number)
			return format.format(new Date(((Number) obj).longValue() * 1000L), toAppendTo, pos);
		return format.format(obj, toAppendTo, pos);
	}

	public Object parseObject(String source, ParsePosition pos)
	{
		Date d = format.parse(source, pos);
		// The integer division drops any sub-second part of the parsed date.
		return d == null ? null : GtValue.createGtValueTime(d.getTime() / 1000L);
	}
}
