/*
 * Builds one label once from the type info: the "text" values are joined with newlines and passed
 * through setText, and an icon is added when "icon_name" names one that Util.getImageIcon returns.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Text with an optional icon ("Comment" ornament): "text" (several values make several lines)
 * and "icon_name".
 */
public class CommentGtOrnamentDisplay extends GtOrnamentDisplay
{
	protected JLabel label;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		label = new JLabel();
		label.setVerticalAlignment(JLabel.TOP);
		StringBuffer sb = new StringBuffer();
		GtValueList vl = getInfoList("text");
		for (int i = 0; vl != null && i < vl.size(); i++)
		{
			if (i > 0)
				sb.append('\n');
			sb.append(valueText(vl.valueAt(i)));
		}
		setText(sb.toString());
		String icon = getInfo("icon_name", null);
		if (icon != null)
		{
			ImageIcon ii = Util.getImageIcon(CommentGtOrnamentDisplay.class, icon);
			if (ii != null)
				label.setIcon(ii);
		}
		add(label, BorderLayout.CENTER);
	}

	/**
	 * Shows the text; line breaks are kept.
	 */
	public void setText(String text)
	{
		// Before buildValue has made the label, setText does nothing.
		if (label == null)
			return;
		if (text == null)
			text = "";
		// Only text holding a newline becomes HTML, where <br> shows the break; & and < are
		// escaped first, so "a<b\nc" becomes <html>a&lt;b<br>c</html>.
		if (text.indexOf('\n') >= 0)
			text = "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
		label.setText(text);
	}
}
