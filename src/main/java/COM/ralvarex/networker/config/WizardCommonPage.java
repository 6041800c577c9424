package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.HTMLEncoder;

public abstract class WizardCommonPage
{
	public abstract boolean init(GtObject rmeta);

	public abstract boolean preProcessPage(GtActionEvent ev);

	public abstract boolean processPage(GtActionEvent ev);

	public abstract boolean postProcessPage(GtActionEvent ev);

	public abstract boolean getUserConfirmation();

	public abstract String getReviewContents();

	public abstract GtAttrList getPageAttrs();

	/**
	 * Appends one row of name, a spacer cell, then the value. The name is not encoded. A null or
	 * empty value leaves the cell blank. Values starting with "\n<table" or containing the error
	 * div go in as markup, while all others are HTML-encoded.
	 */
	protected void addReviewItem(StringBuilder results, String name, String value)
	{
		results.append("\n<tr valign=top><td nowrap>");
		results.append(name);
		results.append(":</td><td width=10></td><td>");

		if(value != null && value.length() > 0)
		{
			// Allow us to display HTML. Also, allow us to display any values
			// that look like they contain embedded HTML.
			if(value.startsWith("\n<table") || value.contains("<div class=Error>"))
				results.append(value);
			else
				results.append(HTMLEncoder.encode(value));
		}

		results.append("</td></tr>");
	}

	/**
	 * The same row, for the pages that collect their review in a StringBuffer.
	 */
	protected void addReviewItem(StringBuffer results, String name, String value)
	{
		StringBuilder row = new StringBuilder();
		addReviewItem(row, name, value);
		results.append(row);
	}
}
