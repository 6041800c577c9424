/*
 * Renders a pool node with one icon width, a localized type name and the "virt_cluster" icon. Its
 * tooltip shows the pool's name with a type label and, when the node has children, a table of them
 * built by the inherited valueListToHtmlTable.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

public class MappingPoolRenderer extends GNodeRenderer
{
	public MappingPoolRenderer()
	{
	}

	public MappingPoolRenderer(GNode gnode)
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
		return I18N.JI18N(2626, "Pools");
	}

	@Override
	public String getLeftIconName()
	{
		return("virt_cluster");
	}

	@Override
	public String getToolTip(Font defaultFont, Object arg)
	{
		StringBuilder sb = new StringBuilder("<html><b>");

		// $name (Pool)
		sb.append(gnode.getName() + " (" + I18N.JI18N(16479, "Pool") + ")");
		// A null result, when the attribute is absent, is handled by the check below.
		GtValueList vl = gnode.getAttrList().getValueListForAttr("children");

		// With no children or an empty list, the tooltip holds only the name and type label, with
		// no rule and no table.
		if(vl != null && vl.size() > 0)
		{
			sb.append("</b><br><hr>");
			sb.append(valueListToHtmlTable(vl, "name", 8));
		}

		sb.append("</html>");

		return(sb.toString());
	}
}
