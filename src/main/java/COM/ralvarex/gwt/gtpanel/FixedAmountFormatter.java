package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;

/**
 * Formats every amount of a column in one unit, the one that suits the largest value
 * (calculateFixedPosition), so that a column of numbers can be compared at a glance.
 */
public class FixedAmountFormatter extends AmountFormatter
{
	protected int unit = 0;
	protected int decimals;

	public FixedAmountFormatter(int decimals)
	{
		super(true);
		this.decimals = decimals;
		StringBuffer p = new StringBuffer("#,##0");
		if (decimals > 0)
		{
			p.append('.');
			for (int i = 0; i < decimals; i++)
				p.append('0');
		}
		number = new DecimalFormat(p.toString());
	}

	/**
	 * Picks the unit from the largest of the values; column is the index of the value in each
	 * row's attribute list, or -1 when the values are plain numbers.
	 */
	public void calculateFixedPosition(GtValueList values, int column)
	{
		long max = 0;
		if (values != null)
			for (int i = 0; i < values.size(); i++)
			{
				GtValue v = values.valueAt(i);
				if (column >= 0 && v.getType() == GtValue.GT_ATTRLIST)
				{
					if (column >= v.getAttrListValue().size())
						continue;
					GtValueList vl = v.getAttrListValue().get(column).getValueList();
					v = vl == null || vl.size() == 0 ? null : vl.valueAt(0);
				}
				Long l = GtUtils.toLong(v);
				if (l != null && Math.abs(l.longValue()) > max)
					max = Math.abs(l.longValue());
			}
		unit = 0;
		double d = max;
		while (d >= 1024.0 && unit < UNITS.length - 1)
		{
			d /= 1024.0;
			unit++;
		}
	}

	public String getUnits()
	{
		return UNITS[unit];
	}

	public String format(long amount)
	{
		return number.format(amount / Math.pow(1024.0, unit));
	}
}
