/*
 * Turns the attribute's values into the lines of a text area and back: reset writes one value a
 * line under the setting guard, each document edit sends the whole text as "dataChanged", and
 * getValue splits the text into a new attribute.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A list of values edited as the lines of a text area ("EditableList"): one value a line.
 */
public class EditableListGtAttrDisplay extends GtAttrDisplay
{
	protected JTextArea textArea;
	protected JScrollPane scroll;
	/**
	 * True while reset writes the text, so the document events it causes are not sent.
	 */
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		textArea = new JTextArea(getIntInfo("rows", 4), 30);
		textArea.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) { changed(); }
			public void removeUpdate(DocumentEvent e) { changed(); }
			public void changedUpdate(DocumentEvent e) { changed(); }
		});
		scroll = new JScrollPane(textArea);
		add(scroll, BorderLayout.CENTER);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	private void changed()
	{
		if (!setting)
			processGtActionEvent(this, "dataChanged", textArea.getText());
	}

	public void reset()
	{
		if (textArea == null)
			return;
		StringBuffer sb = new StringBuffer();
		GtValueList vl = value == null ? null : value.getValueList();
		for (int i = 0; vl != null && i < vl.size(); i++)
		{
			if (i > 0)
				sb.append('\n');
			sb.append(valueText(vl.valueAt(i)));
		}
		setting = true;
		textArea.setText(sb.toString());
		// Moves the caret to the start so a long list shows from its first line.
		textArea.setCaretPosition(0);
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		// The result keeps the type of the value last set; no value, or type 0, means string.
		int type = value != null && value.getType() != 0 ? value.getType() : GtValue.GT_STRING;
		GtAttr attr = new GtAttr(getName(), type);
		String[] lines = textArea == null ? new String[0] : textArea.getText().split("\n");
		for (int i = 0; i < lines.length; i++)
			if (lines[i].trim().length() > 0)
				attr.addValue(type == GtValue.GT_STRING ? new GtValue(lines[i].trim()) : SingleTextGtAttrDisplay.parseValue(type, lines[i]));
		return attr;
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (textArea != null)
			textArea.setEditable(!ro);
	}
}
