package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;

/**
 * Display of one attribute: holds the attribute's value (getAttr()), shows it (reset()) and
 * reads it back from the controls (getValue()).
 */
public abstract class GtAttrDisplay extends GtOrnamentDisplay
{
	protected GtAttr value = null;

	/**
	 * The attribute last set on this display.
	 */
	public GtAttr getAttr()
	{
		return value;
	}

	/**
	 * Sets the value and shows it.
	 */
	public void setValue(GtAttr attr)
	{
		value = attr;
		reset();
	}

	/**
	 * The value as the controls hold it; only the selected part when selectedOnly.
	 */
	public GtAttr getValue(boolean selectedOnly)
	{
		if (selectedOnly)
			return getSelection();
		return getAttr();
	}

	public GtAttr getValue(boolean selectedOnly, boolean check)
	{
		return getValue(selectedOnly);
	}

	/**
	 * Shows the value in the controls.
	 */
	public void reset()
	{
	}

	public GtAttr getSelection()
	{
		return null;
	}

	public void setSelection(GtAttr selection)
	{
	}

	public void clearSelection()
	{
	}

	/**
	 * Whether the controls hold a value that cannot be turned into the attribute's type.
	 */
	public void checkValue() throws Exception
	{
	}

	/**
	 * A string value "HH:mm" or "HH:mm:ss" as a time value of seconds since midnight; other
	 * values are returned unchanged.
	 */
	public static GtValue getConvertedStringToTimeValue(GtValue val)
	{
		if (val == null || val.getType() != GtValue.GT_STRING)
			return val;
		String s = val.getStringValue().trim();
		String[] parts = s.split(":");
		if (parts.length < 2 || parts.length > 3)
			return val;
		try
		{
			long t = Integer.parseInt(parts[0].trim()) * 3600L + Integer.parseInt(parts[1].trim()) * 60L;
			if (parts.length == 3)
				t += Integer.parseInt(parts[2].trim());
			return GtValue.createGtValueTime(t);
		}
		catch (NumberFormatException e)
		{
			return val;
		}
	}

	/**
	 * The first value of an attribute, or null.
	 */
	public static GtValue firstValue(GtAttr attr)
	{
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() == 0)
			return null;
		return attr.getValueList().valueAt(0);
	}
}
