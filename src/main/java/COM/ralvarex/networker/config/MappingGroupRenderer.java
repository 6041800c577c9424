/*
 * Renders a group node in the mapping graph with a single icon width, a localized type name, the
 * "virt_group" icon and an HTML tooltip. getToolTip casts its argument to
 * ConfigNWVirtualizationNode to reach the group node's resource meta. It then builds the tooltip
 * from this renderer's gnode attributes through getGroupAsHtmlTable, which emits a fixed set of
 * rows.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

public class MappingGroupRenderer extends GNodeRenderer
{
	public MappingGroupRenderer()
	{
	}

	public MappingGroupRenderer(GNode gnode)
	{
		super(gnode);
	}

	protected int getIconWidths()
	{
		return LABEL_ICON_WIDTH;
	}

	@Override
	public String getNodeTypeName()
	{
		return I18N.JI18N(2600, "Groups");
	}

	@Override
	public String getLeftIconName()
	{
		return("virt_group");
	}

	@Override
	public String getToolTip(Font defaultFont, Object arg)
	{
		// arg must be a ConfigNWVirtualizationNode: another type throws ClassCastException, and
		// null fails at the getGroupNode call below.
		ConfigNWVirtualizationNode vv = (ConfigNWVirtualizationNode) arg;
		StringBuilder sb = new StringBuilder("<html><b>");

		// $name (Group)
		sb.append(gnode.getDisplayName() + " (" + I18N.JI18N(16697, "Group") + ")");
		// The bold header is closed here, before the rule and the attribute table.
		sb.append("</b><br><hr>");

		ConfigNWGroupNode gn = vv.getGroupNode();

		// The attribute values come from this renderer's own gnode, while the resource meta comes
		// from the group node reached through arg.
		sb.append(getGroupAsHtmlTable(gnode.getAttrList(), gn.getResourceMeta()));
		sb.append("</html>");

		return(sb.toString());
	}

	/**
	 * This method does not honor the attribute's display order, but gets the rows to display manually.
	 * @param al
	 * @param rmeta (resource meta)
	 * @return the HTML table
	 */
	public String getGroupAsHtmlTable(GtAttrList al, GtObject rmeta)
	{
		StringBuilder sb = new StringBuilder("<table cellpadding=2 cellspacing=1>");

		// Rows always come out in this order (name, comment, start time, autostart), whatever
		// order the attribute list holds.
		appendAttr(al.getAttr("name"), sb, rmeta);
		appendAttr(al.getAttr("comment"), sb, rmeta);
		appendAttr(al.getAttr("start time"), sb, rmeta);
		appendAttr(al.getAttr("autostart"), sb, rmeta);

		sb.append("</table>");
		return(sb.toString());
	}
}
