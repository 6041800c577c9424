/*
 * Renders a virtual-disk node with one icon width, a localized type name and the "virt_disc" icon.
 * Its tooltip shows the disk's name in bold, with no type label, followed by a table of its
 * children when there are any.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

public class MappingVirtualDiskRenderer extends GNodeRenderer
{
	public MappingVirtualDiskRenderer()
	{
	}

	public MappingVirtualDiskRenderer(GNode gnode)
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
		return I18N.JI18N(112058, "Virtual Disk");
	}

	@Override
	public String getLeftIconName()
	{
		return("virt_disc");
	}

	@Override
	public String getToolTip(Font defaultFont, Object arg)
	{
		StringBuilder sb = new StringBuilder("<html><b>");
		sb.append(gnode.getName());

		GtValueList vl = gnode.getAttrList().getValueListForAttr("children");

		// An absent or empty children list leaves the tooltip as the bare name.
		if(vl != null && vl.size() > 0)
		{
			sb.append("</b><br><hr>");
			// The children are rendered with the same call and arguments as in the pool and
			// proxy-host renderers.
			sb.append(valueListToHtmlTable(vl, "name", 8));
		}

		sb.append("</html>");

		return(sb.toString());
	}
}
