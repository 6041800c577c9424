package COM.ralvarex.gwt.components.mapping;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a folder node of the map: the area of its members, on the folder's background, with
 * the folder's label and an expand/collapse box at its top left.
 */
public abstract class GNodeFolderRenderer extends GNodeRenderer
{
	/** The size of the expand/collapse box. */
	public static final int TOGGLE_SIZE = 9;

	public GNodeFolderRenderer()
	{
	}

	public GNodeFolderRenderer(GNode node)
	{
		super(node);
	}

	protected Color getNormalBackgroundColor()
	{
		return new Color(235, 240, 250);
	}

	/**
	 * Draws the area of the folder's members.
	 */
	public void paintFolder(Graphics2D g, Rectangle area)
	{
		Color bg = getNormalBackgroundColor();
		g.setColor(bg == null ? Color.WHITE : bg);
		g.fillRoundRect(area.x, area.y, area.width, area.height, 12, 12);
		g.setColor(Color.GRAY);
		g.drawRoundRect(area.x, area.y, area.width, area.height, 12, 12);
	}

	/**
	 * Where the expand/collapse box of a folder whose label is at r is drawn.
	 */
	public Rectangle getToggleBounds(Rectangle r)
	{
		return new Rectangle(r.x - TOGGLE_SIZE - 3, r.y + (r.height - TOGGLE_SIZE) / 2, TOGGLE_SIZE, TOGGLE_SIZE);
	}

	public void paint(Graphics2D g, Rectangle r)
	{
		super.paint(g, r);
		if (gnode.isFolderEmpty())
			return;
		Rectangle t = getToggleBounds(r);
		g.setColor(Color.WHITE);
		g.fillRect(t.x, t.y, t.width, t.height);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(t.x, t.y, t.width, t.height);
		g.drawLine(t.x + 2, t.y + t.height / 2, t.x + t.width - 2, t.y + t.height / 2);
		if (!gnode.isExpanded())
			g.drawLine(t.x + t.width / 2, t.y + 2, t.x + t.width / 2, t.y + t.height - 2);
	}
}
