package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;

/**
 * Formatting of GtValues for display. A component's type info names the value's type in "type"
 * ("time", "duration", "amount", "percent", or a plain GtValue type such as "string") and,
 * for times, the style in "format" ("short_date", "medium_date", "long_date", "time",
 * "short_date_time", "medium_date_time").
 */
public class GtUtils
{
	public static NumberFormat percentFormatter = NumberFormat.getPercentInstance();
	public static Format dateTimeFormatter = new DateFormatter(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
	public static DateFormatter timeOnlyFormatter = new DateFormatter(DateFormat.getTimeInstance(DateFormat.SHORT));

	/**
	 * The value as text through the format, or its plain text without one (a time as a date and
	 * time).
	 */
	public static String formatValue(GtValue value, Format format)
	{
		if (value == null)
			return "";
		if (format == null && value.getType() == GtValue.GT_TIME)
			format = dateTimeFormatter;
		if (format == null)
			return value.getType() == GtValue.GT_STRING ? value.getStringValue() : value.toString();
		if (format instanceof NumberFormat)
		{
			Long l = toLong(value);
			if (value.getType() == GtValue.GT_FLOAT || value.getType() == GtValue.GT_DOUBLE)
				return format.format(new Double(value.getType() == GtValue.GT_FLOAT ? value.getFloatValue() : value.getDoubleValue()));
			return l == null ? value.toString() : format.format(l);
		}
		try
		{
			return format.format(value);
		}
		catch (IllegalArgumentException e)
		{
			return value.toString();
		}
	}

	/**
	 * The formatter for the values of a component (a table column) by its type info; null for
	 * plain text.
	 */
	public static Format getFormatter(GtAttrList typeInfo)
	{
		String type = getString(typeInfo, "type");
		if (type == null)
			return null;
		if (type.equals("time") || type.equals("date"))
			return getDateFormatter(typeInfo, getString(typeInfo, "format"));
		if (type.equals("duration"))
			return new DurationFormatter();
		if (type.equals("amount") || type.equals("size"))
			return new AmountFormatter(true);
		if (type.equals("percent"))
			return percentFormatter;
		return null;
	}

	/**
	 * A date formatter in the style that the type info's "format" names, or the given style.
	 */
	public static Format getDateFormatter(GtAttrList typeInfo, String style)
	{
		String f = getString(typeInfo, "format");
		if (f != null && (f.endsWith("date") || f.endsWith("time")))
			style = f;
		if (style == null)
			return dateTimeFormatter;
		if (style.equals("short_date"))
			return new DateFormatter(DateFormat.getDateInstance(DateFormat.SHORT));
		if (style.equals("medium_date"))
			return new DateFormatter(DateFormat.getDateInstance(DateFormat.MEDIUM));
		if (style.equals("long_date"))
			return new DateFormatter(DateFormat.getDateInstance(DateFormat.LONG));
		if (style.equals("time"))
			return timeOnlyFormatter;
		if (style.equals("time_interval"))
			return new IntervalFormatter();
		if (style.equals("short_date_time"))
			return new DateFormatter(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
		return dateTimeFormatter;
	}

	/**
	 * Makes the first letter of each string value of the attribute upper case.
	 */
	public static void capitalizeString(GtAttrList list, String attrName)
	{
		GtAttr attr = list == null ? null : list.getAttr(attrName);
		if (attr == null || attr.getValueList() == null)
			return;
		for (int i = 0; i < attr.getValueList().size(); i++)
		{
			GtValue v = attr.getValueList().valueAt(i);
			if (v.getType() != GtValue.GT_STRING)
				continue;
			String s = v.getStringValue();
			if (s != null && s.length() > 0)
				v.setStringValue(Character.toUpperCase(s.charAt(0)) + s.substring(1));
		}
	}

	/**
	 * The string cut to max characters, the last three being "...".
	 */
	public static String shortenString(String s, int max)
	{
		if (s == null || s.length() <= max)
			return s;
		if (max <= 3)
			return s.substring(0, max);
		return s.substring(0, max - 3) + "...";
	}

	/**
	 * A numeric value (int, long, time, or a Number) as a Long; null for others.
	 */
	public static Long toLong(Object o)
	{
		if (o instanceof Number)
			return new Long(((Number) o).longValue());
		if (!(o instanceof GtValue))
			return null;
		GtValue v = (GtValue) o;
		switch (v.getType())
		{
			case GtValue.GT_INT:
				return new Long(v.getIntValue());
			case GtValue.GT_LONG:
				return new Long(v.getLongValue().longValue());
			case GtValue.GT_NULONG:
				return new Long(v.get_nulong_t_value().longValue());
			case GtValue.GT_TIME:
				return new Long(v.getTimeValue());
			case GtValue.GT_FLOAT:
				return new Long((long) v.getFloatValue());
			case GtValue.GT_DOUBLE:
				return new Long((long) v.getDoubleValue());
			default:
				return null;
		}
	}

	private static String getString(GtAttrList info, String key)
	{
		GtValue v = info == null ? null : info.getSingleValueForAttr(key);
		return v == null || v.getType() != GtValue.GT_STRING ? null : v.getStringValue();
	}
}
