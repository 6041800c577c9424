package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * One-line text field ("SingleText"; "PasswordText" hides the characters). The value is a
 * string attribute; an empty field gives an attribute without values.
 */
public class SingleTextGtAttrDisplay extends GtAttrDisplay
{
	protected JTextField field;
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		field = "PasswordText".equals(getInfo("control", null)) || hasFlag("password")
			? new JPasswordField() : new JTextField();
		field.setColumns(20);
		field.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) { changed(); }
			public void removeUpdate(DocumentEvent e) { changed(); }
			public void changedUpdate(DocumentEvent e) { changed(); }
		});
		field.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				processGtActionEvent(SingleTextGtAttrDisplay.this, "focusGained", null);
			}
		});
		add(field, BorderLayout.CENTER);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	protected JTextComponent getTextComponent()
	{
		return field;
	}

	private void changed()
	{
		if (setting)
			return;
		try
		{
			value = getValue(false);
		}
		catch (NumberFormatException e)
		{
			// a partial entry (such as a lone minus sign) leaves the value as it was
		}
		processGtActionEvent(this, "dataChanged", field.getText());
	}

	public void reset()
	{
		if (field == null)
			return;
		GtValue v = firstValue(value);
		setting = true;
		try
		{
			field.setText(v == null ? "" : valueToString(v));
		}
		finally
		{
			setting = false;
		}
	}

	protected String valueToString(GtValue v)
	{
		if (v.getType() == GtValue.GT_STRING)
			return v.getStringValue();
		// a read-only field shows its value as its "type" formats it (a time as a date)
		if (readOnly || hasFlag("ro"))
			return COM.ralvarex.gwt.gtpanel.GtUtils.formatValue(v, COM.ralvarex.gwt.gtpanel.GtUtils.getFormatter(typeInfo));
		if (v.getType() != GtValue.GT_TIME)
			return v.toString();
		// an editable time is a time of day or an interval: "HH:mm"
		StringBuffer sb = new StringBuffer();
		COM.ralvarex.gwt.gtpanel.IntervalFormatter.formatAs24HourTime(v, sb);
		return sb.toString();
	}

	/**
	 * The selection of a text is its value.
	 */
	public GtAttr getSelection()
	{
		return getValue(false);
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		// a read-only field shows its value formatted and keeps it as it is
		if ((readOnly || hasFlag("ro")) && value != null && value.getType() != 0 && value.getType() != GtValue.GT_STRING)
			return value.makeCopy();
		GtAttr attr = new GtAttr(getName(), value == null || value.getType() == 0 ? GtValue.GT_STRING : value.getType());
		String text = field == null ? "" : field.getText();
		// an empty field gives the empty text it was given (unless "nullok"); one cleared of its text gives no value
		if (text.length() > 0 || (firstValue(value) != null && valueToString(firstValue(value)).length() == 0 && !hasFlag("nullok")))
		{
			if (attr.getType() == GtValue.GT_STRING)
				attr.addValue(new GtValue(text));
			else if (text.length() > 0)
				attr.addValue(parseValue(attr.getType(), text));
		}
		return attr;
	}

	/**
	 * Text typed into a field of a non-string attribute.
	 */
	protected static GtValue parseValue(int type, String text)
	{
		text = text.trim();
		switch (type)
		{
			case GtValue.GT_INT:
				return new GtValue(Integer.parseInt(text));
			case GtValue.GT_FLOAT:
				return new GtValue(Float.parseFloat(text));
			case GtValue.GT_DOUBLE:
				return new GtValue(Double.parseDouble(text));
			case GtValue.GT_BOOLEAN:
				return new GtValue(Boolean.valueOf(text).booleanValue());
			case GtValue.GT_LONG:
				return new GtValue(new COM.ralvarex.rpc.lg_uint64_t(Long.parseLong(text)));
			case GtValue.GT_TIME:
				return GtValue.createGtValueTime(COM.ralvarex.gwt.gtpanel.IntervalFormatter.timeStringToTime(text));
			default:
				return new GtValue(text);
		}
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (field != null)
			field.setEditable(!ro);
	}

	/**
	 * Selects the whole text and gives the field the focus.
	 */
	public void highlightText()
	{
		if (field != null)
		{
			field.requestFocusInWindow();
			field.selectAll();
		}
	}
}
