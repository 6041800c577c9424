/*
 * Renders a virtual-machine node, with room for a left icon and a right client icon shown while
 * the node is collapsed. containsClients walks the node's outgoing edges to find application
 * children and their type, and getRightIconName picks the icon from that type. The power state,
 * defaulting to "off", sets the background and is also shown in the tooltip. The tooltip adds an
 * OS row labeled through nameLookup and one client table per child.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GEdge;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MappingVMRenderer extends GNodeRenderer
{
	/**
	 * Maps raw attribute names to localized labels. It is filled once in the static block and
	 * shared by all instances, and only "os-name" is looked up in this class.
	 */
	private static Map<String, String> nameLookup;

	static
	{
		nameLookup = new HashMap<String, String>();
		nameLookup.put("os-name", I18N.JI18N(33110, "OS"));
		nameLookup.put("ip-address", I18N.JI18N(68631, "IP Address"));
		nameLookup.put("power-state", I18N.JI18N(68632, "Power State"));
	}

	public MappingVMRenderer()
	{
	}

	public MappingVMRenderer(GNode gnode)
	{
		super(gnode);
	}

	protected int getIconWidths()
	{
		// Twice LABEL_ICON_WIDTH, leaving space for the left icon plus the one returned by
		// getRightIconName.
		return LABEL_ICON_WIDTH * 2;
	}

	@Override
	public String getNodeTypeName()
	{
		return I18N.JI18N(68038, "VMs");
	}

	@Override
	public String getLeftIconName()
	{
		return("virt_vm");
	}

	@Override
	public String getRightIconName()
	{
		// If not expanded but still contains clients, show a client icon.
		int[] type = { MappingAppRenderer.CLIENT };

		// Expanded nodes, and collapsed ones with no application child, get no right icon (null).
		if(!gnode.isExpanded() && containsClients(gnode, type))
		{
			// CLIENT_VCB selects "virt_client_vcb" and CLIENT_VADP selects "virt_client_vadp". Any
			// other type, plain CLIENT included, falls through to "virt_client".
			if(type[0] == MappingAppRenderer.CLIENT_VCB)
				return("virt_client_vcb");
			else if(type[0] == MappingAppRenderer.CLIENT_VADP)
				return("virt_client_vadp");
			else
				return("virt_client");
		}
		else
			return(null);
	}

	/**
	 * Returns true if any outgoing edge leads to an "application" node drawn by a
	 * MappingAppRenderer. The loop does not stop at the first match, so apptype ends with the type
	 * of the last match in edge order: a VADP child followed by a VCB child reports CLIENT_VCB.
	 */
	protected boolean containsClients(GNode gnode, int[] apptype)
	{
		boolean foundApplication = false;
		List<GEdge> edges = gnode.getOutEdges();

		for(GEdge e : edges)
		{
			GNode target = e.getTarget();

			// Both tests must hold, so an "application" node with another renderer is ignored.
			if(target.getObjectType().equals("application") && target.getRenderer() instanceof MappingAppRenderer)
			{
				MappingAppRenderer renderer = (MappingAppRenderer) target.getRenderer();
				apptype[0] = renderer.getType();
				foundApplication = true;
			}
		}

		return(foundApplication);
	}

	@Override
	protected Color getNormalBackgroundColor()
	{
		GtAttr power = gnode.getAttrList().getAttr("power-state");

		// Falls back to "off" when the attribute, its value list or its first value is missing.
		// Only the first value counts.
		String powerState = power != null && power.getValueList() != null && power.getValueList().size() > 0 ? power.getValueList().valueAt(0).getStringValue() : "off";

		// Anything but exactly "on" gets light grey (233,233,233); only "on" gives white.
		if(!powerState.equals("on"))
			return(new Color(233, 233, 233));
		else
			return(Color.white);
	}

	@Override
	public String getToolTip(Font defaultFont, Object arg)
	{
		GtAttr power = gnode.getAttrList().getAttr("power-state");
		String powerState = power != null && power.getValueList() != null && power.getValueList().size() > 0 ? power.getValueList().valueAt(0).getStringValue() : "off";

		// The resource meta of arg is passed to every client table below.
		ConfigNWVirtualizationNode vv = (ConfigNWVirtualizationNode) arg;
		StringBuilder sb = new StringBuilder("<html><b>");
		sb.append(gnode.getDisplayName());

		// A state other than "on" follows the name in parentheses, for example "vm1   (off)",
		// before the VM label.
		if(!powerState.equals("on"))
			sb.append("   (" + powerState + ")");

		sb.append("  (" + I18N.JI18N(67638, "VM") + ")");

		sb.append("</b><br>");
		sb.append("<table cellpadding=2 cellspacing=1>");

		// The OS row is added only when the first os-name value is non-empty, and its label comes
		// from nameLookup.
		GtAttr os = gnode.getAttrList().getAttr("os-name");

		// Only show os if not empty
		if(os != null && os.getValueList() != null && os.getValueList().size() > 0 && !os.getValueList().valueAt(0).getStringValue().equals(""))
			appendAttr(gnode.getAttrList().getAttr("os-name"), sb, nameLookup);

		// The table is closed even when no row was added.
		sb.append("</table>");

		GtValueList vl = gnode.getAttrList().getValueListForAttr("children");

		// Unlike the other renderers, an empty but present children list still adds a rule with no
		// tables after it.
		if(vl != null)
		{
			sb.append("<hr>");

			// Each child value is an attribute list shown as a client table, with rules between
			// tables and none after the last: three children give table, hr, table, hr, table.
			for(int i = 0; i < vl.size(); i++)
			{
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				sb.append(MappingAppRenderer.getClientAsHtmlTable(al, vv.getResourceMeta()));

				if(i < vl.size() - 1)
					sb.append("<hr>");
			}
		}

		sb.append("</html>");

		return(sb.toString());
	}
}
