package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.networker.NetWorkerConstants;

import java.awt.Font;

/**
 * Renderer of the "application" nodes of the virtualization map: a client that backs up a
 * virtual machine, drawn as a client of its proxy backup type (VCB or VADP) or as a plain client.
 */
public class MappingAppRenderer extends GNodeRenderer
{
	/** The types getType tells: a plain client, a VCB proxy client, a VADP proxy client. */
	public static final int CLIENT = 1;
	public static final int CLIENT_VCB = 2;
	public static final int CLIENT_VADP = 3;

	public MappingAppRenderer()
	{
	}

	public MappingAppRenderer(GNode gnode)
	{
		super(gnode);
	}

	@Override
	public String getNodeTypeName()
	{
		return NetWorkerConstants.GTV_NSRTYPE_CLIENT_PL;
	}

	@Override
	public String getLeftIconName()
	{
		switch(getType())
		{
		case CLIENT_VCB:
			return("virt_client_vcb");
		case CLIENT_VADP:
			return("virt_client_vadp");
		default:
			return("virt_client");
		}
	}

	/**
	 * The client's type from its "Proxy backup type" (VCB or VADP); any other is a plain client.
	 */
	public int getType()
	{
		GtValueList vl = gnode == null ? null : gnode.getAttrList().getValueListForAttr("Proxy backup type");
		String type = vl != null && vl.size() > 0 ? vl.valueAt(0).getStringValue() : "";
		if(type.equalsIgnoreCase("VCB"))
			return(CLIENT_VCB);
		if(type.equalsIgnoreCase("VADP"))
			return(CLIENT_VADP);
		return(CLIENT);
	}

	@Override
	public String getToolTip(Font defaultFont, Object arg)
	{
		ConfigNWVirtualizationNode vv = (ConfigNWVirtualizationNode) arg;
		return("<html>" + getClientAsHtmlTable(gnode.getAttrList(), vv.getResourceMeta()) + "</html>");
	}

	/**
	 * A client of the map as a table: its name (display_name) in bold, then its comment, backup
	 * type, groups, save sets and proxy backup type, labelled from the client resource meta.
	 */
	public static String getClientAsHtmlTable(GtAttrList al, GtObject rmeta)
	{
		MappingAppRenderer r = new MappingAppRenderer();
		StringBuilder sb = new StringBuilder("<b>");
		GtValueList name = al.getValueListForAttr("display_name");
		if(name == null)
			name = al.getValueListForAttr("name");
		if(name != null && name.size() > 0)
			sb.append(name.valueAt(0).getStringValue());
		sb.append(" (" + NetWorkerConstants.GTV_NSRTYPE_CLIENT + ")</b>");
		sb.append("<table cellpadding=2 cellspacing=1>");
		r.appendAttr(al.getAttr("comment"), sb, rmeta);
		r.appendAttr(al.getAttr("backup type"), sb, rmeta);
		r.appendAttr(al.getAttr("group"), sb, rmeta);
		r.appendAttr(al.getAttr("save set"), sb, rmeta);
		r.appendAttr(al.getAttr("Proxy backup type"), sb, rmeta);
		sb.append("</table>");
		return(sb.toString());
	}
}
