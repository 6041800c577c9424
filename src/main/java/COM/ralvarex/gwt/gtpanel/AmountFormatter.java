/*
 * Turns byte counts into text with a unit and back: format(long) divides by the step until the
 * value drops below it, and parseObject multiplies a number by the step raised to the named unit's
 * index.
 */
package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtValue;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats an amount of bytes with a unit: "512 B", "1.5 KB", "2 GB". With binary units the
 * steps are 1024, else 1000.
 */
public class AmountFormatter extends Format
{
	protected static final String[] UNITS = { "B", "KB", "MB", "GB", "TB", "PB", "EB" };
	protected boolean binary;
	protected DecimalFormat number = new DecimalFormat("#,##0.#");

	public AmountFormatter(boolean binary)
	{
		this.binary = binary;
	}

	public String format(long amount)
	{
		double step = binary ? 1024.0 : 1000.0;
		double v = amount;
		int unit = 0;
		// Stops at EB so the index stays in range; for example, 1536 in binary mode becomes 1.5
		// with unit 1, giving "1.5 KB".
		while (Math.abs(v) >= step && unit < UNITS.length - 1)
		{
			v /= step;
			unit++;
		}
		return number.format(v) + " " + UNITS[unit];
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
	{
		Long l = GtUtils.toLong(obj);
		return toAppendTo.append(l == null ? String.valueOf(obj) : format(l.longValue()));
	}

	public Object parseObject(String source, ParsePosition pos)
	{
		String s = source.substring(pos.getIndex()).trim();
		String[] parts = s.split("\\s+");
		try
		{
			// Parsing "1.5 KB" in binary mode gives 1.5 × 1024 = 1536; an unknown or missing unit
			// leaves the number as bytes, and the long cast drops any fraction.
			double v = number.parse(parts[0]).doubleValue();
			if (parts.length > 1)
				for (int i = 0; i < UNITS.length; i++)
					if (UNITS[i].equalsIgnoreCase(parts[1]))
						v *= Math.pow(binary ? 1024.0 : 1000.0, i);
			pos.setIndex(source.length());
			return new Long((long) v);
		}
		catch (Exception e)
		{
			pos.setErrorIndex(pos.getIndex());
			return null;
		}
	}
}
