package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;

import java.awt.BorderLayout;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A time of the protection screens as hours and minutes ("HourMinute", custom_package
 * COM.ralvarex.networker.protection): a start time, an interval or a limit such as "21:00" or
 * "24:00", the time value of that many seconds. A change is sent as "dataChanged" with the time
 * value; text that is no "HH:MM" is refused by checkValue.
 */
public class HourMinuteGtAttrDisplay extends GtAttrDisplay
{
	private JTextField field;
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		field = new JTextField(6);
		field.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				changed();
			}

			public void removeUpdate(DocumentEvent e)
			{
				changed();
			}

			public void changedUpdate(DocumentEvent e)
			{
			}
		});
		add(field, BorderLayout.WEST);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	private void changed()
	{
		if (setting)
			return;
		GtValue v = seconds(field.getText());
		if (v != null)
			processGtActionEvent(this, "dataChanged", v);
	}

	/**
	 * "HH:MM" as a time value of seconds, or null.
	 */
	static GtValue seconds(String text)
	{
		String[] p = text.trim().split(":");
		try
		{
			if (p.length != 2 || Integer.parseInt(p[1]) > 59 || Integer.parseInt(p[1]) < 0 || Integer.parseInt(p[0]) < 0)
				return null;
			return GtValue.createGtValueTime(Integer.parseInt(p[0]) * 3600L + Integer.parseInt(p[1]) * 60L);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	public void reset()
	{
		if (field == null)
			return;
		GtValue v = firstValue(value);
		setting = true;
		if (v == null)
			field.setText("");
		else
		{
			long t = v.getTimeValue();
			field.setText(String.format("%02d:%02d", Long.valueOf(t / 3600), Long.valueOf(t % 3600 / 60)));
		}
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		GtAttr attr = new GtAttr(getName(), GtValue.GT_TIME);
		GtValue v = field == null ? null : seconds(field.getText());
		if (v != null)
			attr.addValue(v);
		return attr;
	}

	public void checkValue() throws Exception
	{
		if (field.getText().trim().length() > 0 && seconds(field.getText()) == null)
			throw new Exception(getLabelText() + ": enter hours and minutes as HH:MM");
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (field != null)
			field.setEditable(!ro);
	}
}
