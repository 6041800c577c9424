/*
 * Shows one string value in one of two controls chosen in buildValue: an editable JTextArea whose
 * edits go to the panel as "dataChanged", or a read-only JEditorPane for HTML. reset pushes the
 * first value into the chosen control under the setting guard; getValue reads the area back.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Multi-line text ("MultiText"), "rows" high (or "width" and "height" in pixels). With flag "html" the value names a page ("/EULA.html", a
 * resource of the program) or is HTML text, shown read-only.
 */
public class MultiTextGtAttrDisplay extends GtAttrDisplay
{
	protected JTextComponent area;
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		if (hasFlag("html"))
		{
			// The HTML pane gets no document listener, so it never sends "dataChanged".
			JEditorPane pane = new JEditorPane();
			pane.setEditable(false);
			area = pane;
		}
		else
		{
			JTextArea ta = new JTextArea(getIntInfo("rows", 4), 30);
			ta.setLineWrap(hasFlag("wrap"));
			ta.setWrapStyleWord(true);
			area = ta;
			area.getDocument().addDocumentListener(new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e) { changed(); }
				public void removeUpdate(DocumentEvent e) { changed(); }
				public void changedUpdate(DocumentEvent e) { changed(); }
			});
		}
		JScrollPane sp = new JScrollPane(area);
		// Without "width" and "height" the scroll pane asks for 300 pixels wide and 18 pixels a
		// row plus 8 high: 4 rows give 80.
		sp.setPreferredSize(new Dimension(getIntInfo("width", 300), getIntInfo("height", 18 * getIntInfo("rows", 4) + 8)));
		add(sp, BorderLayout.CENTER);
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	private void changed()
	{
		if (!setting)
			processGtActionEvent(this, "dataChanged", area.getText());
	}

	public void reset()
	{
		if (area == null)
			return;
		GtValue v = firstValue(value);
		String text = v == null ? "" : valueText(v);
		setting = true;
		try
		{
			if (area instanceof JEditorPane)
				showPage((JEditorPane) area, text);
			else if (!text.equals(area.getText()))
			{
				// Only changed text is written, so a reset with the same text keeps the caret and
				// selection.
				area.setText(text);
				area.setCaretPosition(0);
			}
		}
		finally
		{
			setting = false;
		}
	}

	private void showPage(JEditorPane pane, String page)
	{
		try
		{
			// An empty value is not looked up; a name getResource finds is loaded as a page, and
			// anything else is shown as HTML text.
			URL u = page.length() == 0 ? null : getClass().getResource(page);
			if (u != null)
				pane.setPage(u);
			else
			{
				pane.setContentType("text/html");
				pane.setText(page);
			}
		}
		catch (Exception e)
		{
			pane.setText(page);
		}
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		// The pane cannot be edited, so the stored attribute comes back as it is, null included.
		if (area instanceof JEditorPane)
			return value;
		GtAttr attr = new GtAttr(getName(), GtValue.GT_STRING);
		String text = area == null ? "" : area.getText();
		if (text.length() > 0)
			attr.addValue(new GtValue(text));
		return attr;
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (area != null && !(area instanceof JEditorPane))
			area.setEditable(!ro);
	}

	/**
	 * Selects the first occurrence of the text in the area.
	 */
	public void setSelection(String text)
	{
		if (area == null || text == null)
			return;
		int i = area.getText().indexOf(text);
		if (i >= 0)
		{
			area.requestFocusInWindow();
			area.select(i, i + text.length());
		}
	}
}
