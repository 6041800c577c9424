package COM.ralvarex.gwt.components.mapping;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.Debug;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Draws one node of the map as a label: the left icon, the text, the right icon, on the node's
 * background. A node names its renderer class in "node_renderer"; the class is loaded by that
 * name and made with its (GNode) constructor. Subclasses give the icons, colours, paddings and
 * the tool tip.
 */
public abstract class GNodeRenderer
{
	/** The width a label icon takes, with its gap. */
	public static final int LABEL_ICON_WIDTH = 20;

	protected GNode gnode;
	private String configuration;

	public GNodeRenderer()
	{
	}

	public GNodeRenderer(GNode node)
	{
		this.gnode = node;
	}

	/**
	 * @param configuration the drawing configuration to start with (normal, highlight, unselected)
	 */
	public GNodeRenderer(GNode node, String configuration)
	{
		this.gnode = node;
		this.configuration = configuration;
	}

	/**
	 * The renderer of a node: the class named (with a (GNode) constructor), or the plain one when
	 * no class is named or it cannot be made.
	 */
	public static GNodeRenderer create(String className, GNode node)
	{
		if (className != null)
		{
			try
			{
				return (GNodeRenderer) Class.forName(className).getConstructor(GNode.class).newInstance(node);
			}
			catch (Exception e)
			{
				Debug.println(0, "GNodeRenderer: cannot make renderer " + className + ": " + e);
			}
		}
		return new GNodeRenderer(node) {};
	}

	public GNode getNode()
	{
		return gnode;
	}

	// ------------------------------------------------------------------ hooks

	public String getNodeTypeName()
	{
		return gnode == null ? "" : gnode.getObjectType();
	}

	public String getLeftIconName()
	{
		return gnode == null ? null : GNode.string(gnode.getAttrList(), "Image");
	}

	public String getRightIconName()
	{
		return null;
	}

	/**
	 * The HTML tool tip of the node; arg is what the caller hands on (its node).
	 */
	public String getToolTip(Font font, Object arg)
	{
		StringBuilder sb = new StringBuilder("<html><b>");
		sb.append(gnode.getDisplayName());
		String type = getNodeTypeName();
		if (type != null && type.length() > 0)
			sb.append(" (").append(type).append(")");
		sb.append("</b>");
		GtValueList more = gnode.getMoreInfo();
		if (more != null && more.size() > 0 && more.valueAt(0).getType() == GtValue.GT_ATTRLIST)
		{
			sb.append("<br><table cellpadding=2 cellspacing=1>");
			GtAttrList al = more.valueAt(0).getAttrListValue();
			for (int i = 0; i < al.size(); i++)
				appendAttr(al.get(i), sb, null);
			sb.append("</table>");
		}
		sb.append("</html>");
		return sb.toString();
	}

	protected int getIconWidths()
	{
		return LABEL_ICON_WIDTH;
	}

	protected Color getNormalBackgroundColor()
	{
		return Color.WHITE;
	}

	protected String getNormalConfiguration()
	{
		return "normal";
	}

	protected String getHighLightConfiguration()
	{
		return "highlight";
	}

	protected String getUnselectedConfiguration()
	{
		return "unselected";
	}

	protected double getPadHeight()
	{
		return 4;
	}

	protected int getPadWidth()
	{
		return 4;
	}

	protected double getXOffset()
	{
		return 4;
	}

	// ------------------------------------------------------------------ drawing state

	public String getConfiguration()
	{
		return configuration == null ? getNormalConfiguration() : configuration;
	}

	public void setConfiguration(String configuration)
	{
		this.configuration = configuration;
	}

	/**
	 * Sets the configuration for the node's state: highlighted when selected, unselected when
	 * dimmed (filtered out), normal otherwise.
	 */
	public void setState(boolean selected, boolean dimmed)
	{
		configuration = selected ? getHighLightConfiguration() : dimmed ? getUnselectedConfiguration() : getNormalConfiguration();
	}

	// ------------------------------------------------------------------ drawing

	/**
	 * The size of the node's label.
	 */
	public Dimension getSize(FontMetrics fm)
	{
		int w = (int) Math.round(getXOffset()) + getIconWidths() + fm.stringWidth(gnode.getDisplayName()) + 2 * getPadWidth() + 6;
		if (getRightIconName() != null && getIconWidths() < 2 * LABEL_ICON_WIDTH)
			w += LABEL_ICON_WIDTH;
		int h = (int) Math.round(Math.max(16, fm.getHeight()) + 2 * getPadHeight());
		return new Dimension(w, h);
	}

	/**
	 * Draws the label in r.
	 */
	public void paint(Graphics2D g, Rectangle r)
	{
		String conf = getConfiguration();
		boolean high = conf.equals(getHighLightConfiguration());
		boolean dim = conf.equals(getUnselectedConfiguration());
		Color bg = getNormalBackgroundColor();
		g.setColor(high ? new Color(200, 220, 255) : bg == null ? Color.WHITE : bg);
		g.fillRoundRect(r.x, r.y, r.width, r.height, 8, 8);
		g.setColor(high ? new Color(0, 70, 200) : dim ? Color.LIGHT_GRAY : Color.GRAY);
		g.setStroke(new BasicStroke(high ? 2f : 1f));
		g.drawRoundRect(r.x, r.y, r.width, r.height, 8, 8);
		g.setStroke(new BasicStroke(1f));
		int x = r.x + (int) Math.round(getXOffset());
		int cy = r.y + r.height / 2;
		x = drawIcon(g, getLeftIconName(), x, cy);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(dim ? Color.GRAY : Color.BLACK);
		g.drawString(gnode.getDisplayName(), x + getPadWidth(), cy + fm.getAscent() / 2 - 1);
		if (getRightIconName() != null)
			drawIcon(g, getRightIconName(), r.x + r.width - LABEL_ICON_WIDTH, cy);
	}

	private static int drawIcon(Graphics2D g, String name, int x, int cy)
	{
		if (name == null)
			return x;
		ImageIcon icon = Util.getIcon(name);
		if (icon != null)
			g.drawImage(icon.getImage(), x, cy - icon.getIconHeight() / 2, null);
		return x + LABEL_ICON_WIDTH;
	}

	// ------------------------------------------------------------------ tool tip helpers

	/**
	 * Appends a table row "label: values" for attr to out (a StringBuilder or StringBuffer). The
	 * label is looked up in names: a Map of attribute name to label, or a resource meta GtObject
	 * whose description of the attribute has a "display_name"; else it is the attribute's name.
	 */
	public void appendAttr(GtAttr attr, Appendable out, Object names)
	{
		if (attr == null)
			return;
		String label = null;
		if (names instanceof Map)
			label = (String) ((Map) names).get(attr.getName());
		else if (names instanceof GtObject)
			label = metaDisplayName(((GtObject) names).getAttrList(), attr.getName());
		if (label == null)
			label = attr.getName();
		StringBuilder v = new StringBuilder();
		GtValueList vl = attr.getValueList();
		for (int i = 0; vl != null && i < vl.size(); i++)
		{
			if (i > 0)
				v.append(", ");
			GtValue val = vl.valueAt(i);
			v.append(val.getType() == GtValue.GT_STRING ? val.getStringValue() : val.toString());
		}
		try
		{
			out.append("<tr><td><b>").append(label).append(":</b></td><td>").append(v).append("</td></tr>");
		}
		catch (IOException e)
		{
		}
	}

	private static String metaDisplayName(GtAttrList al, String name)
	{
		for (int i = 0; al != null && i < al.size(); i++)
		{
			GtAttr a = al.get(i);
			GtValueList vl = a.getValueList();
			if (vl == null || vl.size() == 0 || vl.valueAt(0).getType() != GtValue.GT_ATTRLIST)
				continue;
			GtAttrList sub = vl.valueAt(0).getAttrListValue();
			if (name.equals(a.getName()))
			{
				String d = GNode.string(sub, "display_name");
				if (d != null)
					return d;
			}
			String d = metaDisplayName(sub, name);
			if (d != null)
				return d;
		}
		return null;
	}

	/**
	 * A table of the attribute title of each entry of values, at most max rows.
	 */
	public String valueListToHtmlTable(GtValueList values, String title, int max)
	{
		return valueListToHtmlTable(values, title, max, false);
	}

	/**
	 * A table of the attribute title of each entry of values (attribute lists; a plain value is
	 * taken as it is), at most max rows and then a row telling how many are left out; with
	 * showTitle the attribute's name heads the table.
	 */
	public static String valueListToHtmlTable(GtValueList values, String title, int max, boolean showTitle)
	{
		StringBuilder sb = new StringBuilder("<table cellpadding=1 cellspacing=0>");
		if (showTitle)
			sb.append("<tr><th align=left>").append(title).append("</th></tr>");
		int n = values == null ? 0 : values.size();
		for (int i = 0; i < n && i < max; i++)
		{
			GtValue v = values.valueAt(i);
			String text = v.getType() == GtValue.GT_ATTRLIST ? GNode.string(v.getAttrListValue(), title)
				: v.getType() == GtValue.GT_STRING ? v.getStringValue() : v.toString();
			sb.append("<tr><td>").append(text == null ? "" : text).append("</td></tr>");
		}
		if (n > max)
			sb.append("<tr><td>... (").append(n - max).append(" more)</td></tr>");
		sb.append("</table>");
		return sb.toString();
	}
}
