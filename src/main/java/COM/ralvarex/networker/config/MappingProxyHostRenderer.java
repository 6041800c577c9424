/*
 * Renders a proxy-host node with one icon width, a localized type name and the "v_proxy_host"
 * icon. Its tooltip gives the host's name and a type label, followed by a table of its children
 * when the "children" list is present and non-empty.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

public class MappingProxyHostRenderer extends GNodeRenderer
{
	public MappingProxyHostRenderer()
	{
	}

	public MappingProxyHostRenderer(GNode gnode)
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
		return I18N.JI18N(72421, "Proxy Hosts");
	}

	@Override
	public String getLeftIconName()
	{
		return("v_proxy_host");
	}

	@Override
	public String getToolTip(Font defaultFont, Object arg)
	{
		StringBuilder sb = new StringBuilder("<html><b>");

		// $name (Proxy Host)
		sb.append(gnode.getName() + " (" + I18N.JI18N(71638, "Proxy Host") + ")");
		GtValueList vl = gnode.getAttrList().getValueListForAttr("children");

		// Both a missing list and a zero-size list skip the rule and the table.
		if(vl != null && vl.size() > 0)
		{
			sb.append("</b><br><hr>");
			// The children table uses the same call and arguments as the pool renderer.
			sb.append(valueListToHtmlTable(vl, "name", 8));
		}

		sb.append("</html>");

		return(sb.toString());
	}
}
