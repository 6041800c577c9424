/*
 * Turns the display's list value into nodes and edges, places them in level columns and folder
 * bands, and paints them on a zoomable canvas inside a scroll pane. reset rebuilds the node map
 * and edge list from the value through build and addNode, then layoutMap gives each shown node its
 * bounds and each top folder its area. paintMap, the hit tests and the mouse handlers all read
 * those bounds in unscaled content coordinates; toContent and zoomTo convert between them and
 * screen pixels through the shared scale. Any change to the filter or to a folder's expansion must
 * be followed by layoutMap, because only that recomputes bounds, levels and folder areas.
 */
package COM.ralvarex.gwt.components.mapping;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.GActionMenu;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The map view ("control" Mapping, "custom_package" COM.ralvarex.gwt.components.mapping): draws
 * the list attribute it shows, { main_group_node_list; node_list; edge_list; } (see GNode and
 * GEdge; the main group nodes are the folders that the others name as main_group), as labels in
 * columns by level ("object_type" a1, a2, ... or the depth along the edges) joined by arrows,
 * with each folder's members in the folder's area.
 * <p>
 * Settings that updateMeta hands it run once: "zoom" = zoom_in | zoom_out, "zoom_area" (the next
 * dragged rectangle fills the view), "fit_content", "fit_content_width", "reset_to_default",
 * "overview" (true: a window with the whole map and the legend "display_legend": label = icon;
 * false closes it),
 * "filter" (text); flag or list "display_filter" shows a filter field: only the folders and
 * nodes whose name holds the text are drawn in full.
 * <p>
 * Events: "mapping_node_tooltip" (data: the GNode; the response is the tool tip, else the GNode's
 * renderer gives it, handed the navigation node whose details show the map),
 * "mapping_edge_tooltip" (data: a Map of the edge's attributes to their values),
 * "mapping_edge_label_tooltip" (data: the edge's more_info), "mapping_right_click" (data: the
 * selected GNodes; the response, BasicAction[], is the pop-up menu), "mapPanelDoubleClicked"
 * (data: the GNode or null). A click selects (with Ctrl, adds or removes) a node.
 */
public class MappingGtAttrDisplay extends GtAttrDisplay
{
	/**
	 * Must match the whole object_type, so "a3" gives level 3 while "a3x" or "ab" fall back to the
	 * depth along the edges.
	 */
	private static final Pattern LEVEL = Pattern.compile("a(\\d+)");
	private static final int COL_GAP = 50;
	private static final int ROW_GAP = 10;
	private static final int FOLDER_PAD = 16;
	private static final double ZOOM_STEP = 1.25;

	private Canvas canvas;
	private JScrollPane scroll;
	private JTextField filterField;
	/**
	 * Keyed by node id in insertion order; that order is both the paint order and the hit-test
	 * order, so a later node is drawn over an earlier one and wins a click.
	 */
	private Map<String, GNode> nodes = new LinkedHashMap<String, GNode>();
	private List<GEdge> edges = new ArrayList<GEdge>();
	private Set<GNode> selected = new LinkedHashSet<GNode>();
	/**
	 * Holds only outermost folders that have a shown node in their band; click looks here for
	 * folder toggles and paintMap paints folder backgrounds from it.
	 */
	private Map<GNode, Rectangle> folderAreas = new HashMap<GNode, Rectangle>();
	/**
	 * Size of the laid-out map at scale 1.0; the canvas's preferred size is this times scale.
	 */
	private Dimension content = new Dimension();
	private double scale = 1.0;
	private boolean zoomArea = false;
	private String filter = "";
	/**
	 * A fit request (TRUE means width only) that waits until the viewport has a real size; the
	 * viewport's resize listener replays it.
	 */
	private Boolean pendingFit = null;
	private GtAttrList legend = null;
	private JDialog overview = null;

	public void buildValue(GtAttrList info)
	{
		setLayout(new BorderLayout());
		// The canvas and scroll pane are made only once and survive later buildValue calls, so the
		// fields that reset and the mouse handlers read stay the same objects.
		if (canvas == null)
		{
			canvas = new Canvas();
			scroll = new JScrollPane(canvas);
			scroll.getViewport().setBackground(Color.WHITE);
			scroll.getViewport().addComponentListener(new java.awt.event.ComponentAdapter() {
				public void componentResized(java.awt.event.ComponentEvent e)
				{
					if (pendingFit != null)
						fit(pendingFit.booleanValue());
				}
			});
		}
		add(scroll, BorderLayout.CENTER);
		// Either a "display_filter" entry in info or the flag of that name turns the filter row
		// on.
		if (info.getAttr("display_filter") != null || hasFlag("display_filter"))
		{
			if (filterField == null)
			{
				filterField = new JTextField(20);
				filterField.setName(getName() + ".filter");
				// Each typed or deleted character calls setFilter, which lays out and repaints the
				// whole map. changedUpdate is ignored because it reports style changes, not text
				// changes.
				filterField.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e)
					{
						setFilter(filterField.getText());
					}

					public void removeUpdate(DocumentEvent e)
					{
						setFilter(filterField.getText());
					}

					public void changedUpdate(DocumentEvent e)
					{
					}
				});
			}
			JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
			top.setOpaque(false);
			top.add(new JLabel(getInfo("filter_label", "Filter:")));
			top.add(filterField);
			add(top, BorderLayout.NORTH);
		}
	}

	/**
	 * Runs the one-shot settings (zoom, fit, reset, overview, filter); other settings are kept.
	 */
	public void updateMeta(GtAttrList changes)
	{
		if (changes == null)
			return;
		GtAttrList keep = new GtAttrList();
		for (int i = 0; i < changes.size(); i++)
		{
			GtAttr a = changes.get(i);
			String key = a.getName();
			GtValue v = firstValue(a);
			// Any value containing "out" zooms out, anything else zooms in. From scale 1.0,
			// zoom_in gives 1.25 and zoom_out gives 0.8; zoomTo then clamps the result.
			if (key.equals("zoom") && v != null)
				zoomTo(v.toString().indexOf("out") >= 0 ? scale / ZOOM_STEP : scale * ZOOM_STEP, null);
			else if (key.equals("zoom_area"))
			{
				zoomArea = true;
				// The crosshair stays until the next drag ends in mouseReleased or resetView
				// clears it.
				canvas.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));
			}
			else if (key.equals("fit_content"))
				fit(false);
			else if (key.equals("fit_content_width"))
				fit(true);
			else if (key.equals("reset_to_default") || key.equals("force_reset"))
				resetView();
			else if (key.equals("filter"))
			{
				// Setting the field's text reaches setFilter through the field's document
				// listener, so it is called directly only when there is no field.
				if (filterField != null)
					filterField.setText(v == null ? "" : valueText(v));
				else
					setFilter(v == null ? "" : valueText(v));
			}
			else if (key.equals("display_legend"))
				legend = v != null && v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue() : null;
			else if (key.equals("overview"))
				;
			else if (!key.equals("display_show_tab"))
				keep.add(a);
		}
		// A non-boolean value opens the window; only a boolean false closes it.
		GtValue ov = changes.getSingleValueForAttr("overview");
		if (ov != null)
			showOverview(ov.getType() != GtValue.GT_BOOLEAN || ov.getBooleanValue());
		if (keep.size() > 0)
			super.updateMeta(keep);
	}

	// ------------------------------------------------------------------ value

	public void reset()
	{
		nodes.clear();
		edges.clear();
		selected.clear();
		// Anything other than an attribute-list value leaves the map empty, but layout and repaint
		// still run, so the canvas shrinks to padding only.
		GtValue v = firstValue(value);
		if (v != null && v.getType() == GtValue.GT_ATTRLIST)
			build(v.getAttrListValue());
		layoutMap();
		canvas.revalidate();
		canvas.repaint();
	}

	private void build(GtAttrList map)
	{
		// Main group nodes are read first, so when an id also appears in node_list, the main group
		// entry is the one kept.
		for (String list : new String[] { "main_group_node_list", "node_list" })
		{
			GtValueList nl = map.getValueListForAttr(list);
			for (int i = 0; nl != null && i < nl.size(); i++)
				if (nl.valueAt(i).getType() == GtValue.GT_ATTRLIST)
					addNode(nl.valueAt(i).getAttrListValue());
		}
		// Runs after every node exists, so main_group may name a folder listed later. A node
		// already placed through a folder's children keeps that folder.
		for (GNode n : new ArrayList<GNode>(nodes.values()))
		{
			String group = GNode.string(n.getAttrList(), "main_group");
			GNode folder = group == null ? null : nodes.get(group);
			if (folder != null && folder != n && n.getFolderParent() == null)
				n.addToFolder(folder);
		}
		GtValueList el = map.getValueListForAttr("edge_list");
		for (int i = 0; el != null && i < el.size(); i++)
		{
			if (el.valueAt(i).getType() != GtValue.GT_ATTRLIST)
				continue;
			GtAttrList al = el.valueAt(i).getAttrListValue();
			GNode s = nodes.get(GNode.string(al, "source_node"));
			GNode t = nodes.get(GNode.string(al, "target_node"));
			// Edges that name an unknown node, or whose ends are the same node, are dropped and
			// appear nowhere.
			if (s == null || t == null || s == t)
				continue;
			GEdge e = new GEdge(s, t, al);
			edges.add(e);
			s.getOutEdges().add(e);
			t.getInEdges().add(e);
		}
	}

	private GNode addNode(GtAttrList al)
	{
		// The node is built before the id check, so for a duplicate id this new object is thrown
		// away and the first node, with its renderer, is returned.
		GNode n = new GNode(al, rendererOf(al));
		if (nodes.containsKey(n.getId()))
			return nodes.get(n.getId());
		nodes.put(n.getId(), n);
		GtValueList children = al.getValueListForAttr("children");
		// Children are read only for folders. A child that is already a member elsewhere stays
		// there, and its own children are added recursively.
		if (n.isFolder() && children != null)
			for (int i = 0; i < children.size(); i++)
				if (children.valueAt(i).getType() == GtValue.GT_ATTRLIST)
				{
					GNode c = addNode(children.valueAt(i).getAttrListValue());
					if (c.getFolderParent() == null && c != n)
						c.addToFolder(n);
				}
		return n;
	}

	/**
	 * The renderer class that a node names ("node_renderer"), else the one that the setting
	 * "node_renderers" (a list: node type = class name) names for its node_object_type, or for its
	 * object_type.
	 */
	private String rendererOf(GtAttrList al)
	{
		String r = GNode.string(al, "node_renderer");
		GtValue byType = typeInfo.getSingleValueForAttr(GtConstants.GTV_NODE_RENDERERS);
		// An explicit node_renderer wins. Without one and without an attribute-list mapping, the
		// result is null.
		if (r != null || byType == null || byType.getType() != GtValue.GT_ATTRLIST)
			return r;
		String type = GNode.string(al, "node_object_type");
		if (type == null)
			type = GNode.string(al, "object_type");
		return type == null ? null : getInfo(byType.getAttrListValue(), type, null);
	}

	public GtAttr getSelection()
	{
		if (selected.isEmpty())
			return null;
		// One attribute-list value for each selected node, in the order the nodes were selected;
		// null rather than an empty attribute when nothing is selected.
		GtAttr a = new GtAttr(getName(), GtValue.GT_ATTRLIST);
		for (GNode n : selected)
			a.addValue(new GtValue(n.getAttrList()));
		return a;
	}

	public void setSelection(GtAttr selection)
	{
		selected.clear();
		GtValueList vl = selection == null ? null : selection.getValueList();
		for (int i = 0; vl != null && i < vl.size(); i++)
			if (vl.valueAt(i).getType() == GtValue.GT_ATTRLIST)
			{
				// Entries are matched by node_id alone; ids not in the current map are ignored
				// silently.
				GNode n = nodes.get(GNode.string(vl.valueAt(i).getAttrListValue(), "node_id"));
				if (n != null)
					selected.add(n);
			}
		canvas.repaint();
	}

	public void clearSelection()
	{
		selected.clear();
		canvas.repaint();
	}

	public List<GNode> getNodes()
	{
		return new ArrayList<GNode>(nodes.values());
	}

	public double getScale()
	{
		return scale;
	}

	// ------------------------------------------------------------------ layout

	private int levelOf(GNode n, int depth)
	{
		if (n.level >= 0)
			return n.level;
		Matcher m = LEVEL.matcher(n.getObjectType());
		int lv = 0;
		if (m.matches())
			lv = Integer.parseInt(m.group(1));
		else if (depth < nodes.size())
		{
			for (GEdge e : n.getInEdges())
				lv = Math.max(lv, levelOf(e.getSource(), depth + 1) + 1);
			if (n.getFolderParent() != null && n.getInEdges().isEmpty())
				lv = levelOf(n.getFolderParent(), depth + 1) + 1;
		}
		n.level = lv;
		return lv;
	}

	/**
	 * Places the shown nodes: one column a level, one band a top folder (the nodes outside
	 * folders share the first band), the nodes of a column in a band one under the other.
	 */
	private void layoutMap()
	{
		folderAreas.clear();
		FontMetrics fm = canvas.getFontMetrics(canvas.getFont());
		TreeMap<Integer, Integer> colWidth = new TreeMap<Integer, Integer>();
		Map<GNode, List<GNode>> bands = new LinkedHashMap<GNode, List<GNode>>();
		List<GNode> free = new ArrayList<GNode>();
		for (GNode n : nodes.values())
		{
			n.level = -1;
		}
		for (GNode n : nodes.values())
		{
			// Hidden or filtered-out nodes get no column and no band, and keep their old bounds;
			// drawn() keeps them out of painting and hit tests.
			if (!n.isShown() || !visible(n))
				continue;
			Dimension d = n.getRenderer().getSize(fm);
			n.bounds.setSize(d);
			int lv = levelOf(n, 0);
			Integer w = colWidth.get(lv);
			colWidth.put(lv, Math.max(w == null ? 0 : w, d.width));
			// Nodes are banded by their outermost folder. An outermost folder is placed in its own
			// band; a node in no folder goes to the free band.
			GNode top = n;
			while (top.getFolderParent() != null)
				top = top.getFolderParent();
			if (top.isFolder())
			{
				if (!bands.containsKey(top))
					bands.put(top, new ArrayList<GNode>());
				bands.get(top).add(n);
			}
			else
				free.add(n);
		}
		Map<Integer, Integer> colX = new HashMap<Integer, Integer>();
		// Leaves room left of the first column for a folder's padding and toggle. Columns come in
		// ascending level order, and unused levels take no width: widths {0: 80, 2: 60} put level
		// 0 at x and level 2 at x + 130.
		int x = FOLDER_PAD + 2 * GNodeFolderRenderer.TOGGLE_SIZE;
		for (Map.Entry<Integer, Integer> c : colWidth.entrySet())
		{
			colX.put(c.getKey(), x);
			x += c.getValue() + COL_GAP;
		}
		int y = ROW_GAP;
		int maxX = x;
		// The free nodes come first, at the top, above every folder band.
		if (!free.isEmpty())
			y = placeBand(free, colX, y) + ROW_GAP;
		for (Map.Entry<GNode, List<GNode>> b : bands.entrySet())
		{
			int top = y;
			// The band starts half a padding below the area's top, and the area ends half a
			// padding below the band's lowest node.
			y = placeBand(b.getValue(), colX, y + FOLDER_PAD / 2);
			int left = Integer.MAX_VALUE, right = 0;
			for (GNode n : b.getValue())
			{
				left = Math.min(left, n.bounds.x);
				right = Math.max(right, n.bounds.x + n.bounds.width);
			}
			// The area reaches one padding plus a toggle width left of the band's leftmost node
			// and one padding right of its rightmost node, so the toggle fits in the left margin.
			Rectangle area = new Rectangle(left - FOLDER_PAD - GNodeFolderRenderer.TOGGLE_SIZE, top,
				right - left + 2 * FOLDER_PAD + GNodeFolderRenderer.TOGGLE_SIZE, y - top + FOLDER_PAD / 2);
			folderAreas.put(b.getKey(), area);
			maxX = Math.max(maxX, area.x + area.width);
			y += FOLDER_PAD / 2 + ROW_GAP;
		}
		// Stored unscaled; only the preferred size is multiplied by scale.
		content = new Dimension(maxX + FOLDER_PAD, y + ROW_GAP);
		canvas.setPreferredSize(new Dimension((int) (content.width * scale), (int) (content.height * scale)));
	}

	/**
	 * Each column stacks its own nodes downward from top, one row gap apart, and the lowest bottom
	 * edge is returned. Every node needs n.level set and present in colX, which layoutMap ensures.
	 */
	private int placeBand(List<GNode> band, Map<Integer, Integer> colX, int top)
	{
		Map<Integer, Integer> colY = new HashMap<Integer, Integer>();
		int bottom = top;
		for (GNode n : band)
		{
			Integer cy = colY.get(n.level);
			int y = cy == null ? top : cy;
			n.bounds.setLocation(colX.get(n.level), y);
			colY.put(n.level, y + n.bounds.height + ROW_GAP);
			bottom = Math.max(bottom, y + n.bounds.height);
		}
		return bottom;
	}

	// ------------------------------------------------------------------ filter

	private void setFilter(String text)
	{
		// Filtering is case-insensitive on the trimmed text. The selection is cleared because
		// selected nodes may no longer be drawn.
		filter = text == null ? "" : text.trim().toLowerCase();
		selected.clear();
		layoutMap();
		canvas.revalidate();
		canvas.repaint();
	}

	private boolean matches(GNode n)
	{
		// An empty filter matches every node; otherwise a case-insensitive substring of the
		// display name must match.
		return filter.length() == 0 || n.getDisplayName().toLowerCase().indexOf(filter) >= 0;
	}

	/**
	 * Whether the filter lets a node be drawn: it, its folder, a member of its folder or a node
	 * it is joined to matches.
	 */
	private boolean visible(GNode n)
	{
		if (filter.length() == 0 || matches(n))
			return true;
		GNode top = n;
		while (top.getFolderParent() != null)
			top = top.getFolderParent();
		if (top != n && matches(top))
			return true;
		// Only the outermost folder's direct members are checked, and only neighbours one edge
		// away in either direction.
		for (GNode c : top.getFolderChildren())
			if (matches(c))
				return true;
		for (GEdge e : n.getInEdges())
			if (matches(e.getSource()))
				return true;
		for (GEdge e : n.getOutEdges())
			if (matches(e.getTarget()))
				return true;
		return false;
	}

	// ------------------------------------------------------------------ zoom

	private void zoomTo(double s, Rectangle areaInContent)
	{
		// Scale is clamped to 0.05 to 8.0.
		scale = Math.max(0.05, Math.min(8.0, s));
		canvas.setPreferredSize(new Dimension((int) (content.width * scale), (int) (content.height * scale)));
		canvas.revalidate();
		if (areaInContent != null)
		{
			// The content rectangle is converted to scaled pixels. The scroll runs later, after
			// revalidate has given the canvas its new size; until then the target could lie
			// outside the old bounds.
			final Rectangle r = new Rectangle((int) (areaInContent.x * scale), (int) (areaInContent.y * scale),
				(int) (areaInContent.width * scale), (int) (areaInContent.height * scale));
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					canvas.scrollRectToVisible(r);
				}
			});
		}
		canvas.repaint();
	}

	private void fit(final boolean widthOnly)
	{
		// the whole inside of the scroll pane: a fitted map needs no scroll bars
		java.awt.Insets in = scroll.getInsets();
		Dimension view = new Dimension(scroll.getWidth() - in.left - in.right, scroll.getHeight() - in.top - in.bottom);
		if (!scroll.isShowing() || view.width <= 0 || view.height <= 0 || content.width <= 0)
		{
			// fitted once the view has its size
			pendingFit = Boolean.valueOf(widthOnly);
			return;
		}
		pendingFit = null;
		// Four pixels are left spare. With a view of 404×804 and content of 400×800, sx is 1.0 and
		// sy is 1.0. With content of 200×800, sx is 2.0 and sy is 1.0, so a full fit picks 1.0 and
		// a width-only fit picks 2.0.
		double sx = (double) (view.width - 4) / content.width;
		double sy = (double) (view.height - 4) / content.height;
		zoomTo(widthOnly ? sx : Math.min(sx, sy), null);
	}

	private void resetView()
	{
		zoomArea = false;
		canvas.setCursor(null);
		for (GNode n : nodes.values())
		{
			GtValue c = n.getAttrList().getSingleValueForAttr("collapse");
			// A node whose "collapse" is boolean true starts collapsed; anything else is expanded.
			n.setExpanded(c == null || c.getType() != GtValue.GT_BOOLEAN || !c.getBooleanValue());
		}
		// Clearing a non-empty field goes through its listener. Otherwise setFilter is called
		// directly so the layout is still rebuilt for the new expansion states.
		if (filterField != null && filterField.getText().length() > 0)
			filterField.setText("");
		else
			setFilter("");
		zoomTo(1.0, null);
	}

	/**
	 * Shows the overview window (once), or closes it.
	 */
	private void showOverview(boolean show)
	{
		// Any open window is disposed first, so every call with true builds a fresh window.
		if (overview != null)
			overview.dispose();
		overview = null;
		if (!show)
			return;
		final JDialog d = new JDialog(SwingUtilities.getWindowAncestor(this), getInfo("overview_title", "Overview"));
		overview = d;
		JComponent whole = new JComponent() {
			protected void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setColor(Color.WHITE);
				g2.fillRect(0, 0, getWidth(), getHeight());
				if (content.width > 0 && content.height > 0)
				{
					// The whole map is scaled by the smaller of the two ratios so that it fits the
					// window.
					double s = Math.min((double) getWidth() / content.width, (double) getHeight() / content.height);
					g2.scale(s, s);
					paintMap(g2);
				}
				g2.dispose();
			}
		};
		whole.setPreferredSize(new Dimension(400, 300));
		d.getContentPane().add(whole, BorderLayout.CENTER);
		if (legend != null && legend.size() > 0)
		{
			JPanel l = new JPanel(new java.awt.GridLayout(0, 2, 8, 2));
			l.setBorder(BorderFactory.createTitledBorder(getInfo("legend_title", "Legend")));
			for (int i = 0; i < legend.size(); i++)
			{
				GtAttr a = legend.get(i);
				GtValue icon = firstValue(a);
				// Each legend entry's name becomes a label; the text of its first value names the
				// icon.
				ImageIcon ii = icon == null ? null : Util.getIcon(valueText(icon));
				l.add(new JLabel(a.getName(), ii, JLabel.LEFT));
			}
			d.getContentPane().add(l, BorderLayout.SOUTH);
		}
		d.pack();
		d.setLocationRelativeTo(this);
		d.setVisible(true);
	}

	// ------------------------------------------------------------------ drawing and mouse

	private void paintMap(Graphics2D g)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Order matters: folder backgrounds first, then edges, then nodes, so nodes cover the line
		// ends.
		for (Map.Entry<GNode, Rectangle> f : folderAreas.entrySet())
			((GNodeFolderRenderer) f.getKey().getRenderer()).paintFolder(g, f.getValue());
		FontMetrics fm = g.getFontMetrics();
		for (GEdge e : edges)
		{
			if (!drawn(e.getSource()) || !drawn(e.getTarget()))
				continue;
			Line2D line = line(e);
			// With a filter active, an edge is greyed out unless at least one of its ends matches.
			g.setColor(filter.length() > 0 && !(matches(e.getSource()) || matches(e.getTarget())) ? Color.LIGHT_GRAY : Color.DARK_GRAY);
			g.draw(line);
			arrow(g, line);
			String label = e.getLabel();
			if (label != null)
			{
				Point p = labelPoint(e, fm);
				g.drawString(label, p.x, p.y);
			}
		}
		for (GNode n : nodes.values())
		{
			if (!drawn(n))
				continue;
			// The second flag dims a node that is drawn only because something near it matches.
			n.getRenderer().setState(selected.contains(n), filter.length() > 0 && !matches(n));
			n.getRenderer().paint(g, n.bounds);
		}
	}

	private boolean drawn(GNode n)
	{
		return n.isShown() && visible(n);
	}

	private static Line2D line(GEdge e)
	{
		Rectangle s = e.getSource().bounds, t = e.getTarget().bounds;
		// When the source lies wholly left of the target, the line runs from the source's right
		// middle; otherwise it runs from the source's bottom centre. It always ends at the
		// target's left middle.
		if (s.x + s.width <= t.x)
			return new Line2D.Double(s.x + s.width, s.getCenterY(), t.x, t.getCenterY());
		return new Line2D.Double(s.getCenterX(), s.y + s.height, t.x, t.getCenterY());
	}

	private static void arrow(Graphics2D g, Line2D l)
	{
		double a = Math.atan2(l.getY2() - l.getY1(), l.getX2() - l.getX1());
		int x = (int) l.getX2(), y = (int) l.getY2();
		// The head is two points 8 units back from the line's end, 0.4 radians to each side of the
		// line's direction.
		int[] xs = { x, (int) (x - 8 * Math.cos(a - 0.4)), (int) (x - 8 * Math.cos(a + 0.4)) };
		int[] ys = { y, (int) (y - 8 * Math.sin(a - 0.4)), (int) (y - 8 * Math.sin(a + 0.4)) };
		g.fillPolygon(xs, ys, 3);
	}

	private static Point labelPoint(GEdge e, FontMetrics fm)
	{
		Line2D l = line(e);
		int w = fm.stringWidth(e.getLabel());
		// The label is centred on the line's midpoint, 3 units above it.
		return new Point((int) ((l.getX1() + l.getX2()) / 2) - w / 2, (int) ((l.getY1() + l.getY2()) / 2) - 3);
	}

	private GNode nodeAt(Point p)
	{
		GNode found = null;
		// The loop does not stop at the first hit, so the last node in map order wins, matching
		// the node painted on top.
		for (GNode n : nodes.values())
			if (drawn(n) && n.bounds.contains(p))
				found = n;
		return found;
	}

	private GEdge edgeAt(Point p)
	{
		for (GEdge e : edges)
			if (drawn(e.getSource()) && drawn(e.getTarget()) && line(e).ptSegDist(p) < 4)
				return e;
		return null;
	}

	private Point toContent(Point p)
	{
		return new Point((int) (p.x / scale), (int) (p.y / scale));
	}

	private List<GNode> selectedList()
	{
		return new ArrayList<GNode>(selected);
	}

	private class Canvas extends JComponent
	{
		/**
		 * dragStart and dragRect are canvas pixels, not content units; mouseReleased divides them
		 * by scale.
		 */
		private Point dragStart;
		private Rectangle dragRect;

		Canvas()
		{
			setOpaque(true);
			setBackground(Color.WHITE);
			setFont(new JLabel().getFont());
			ToolTipManager.sharedInstance().registerComponent(this);
			MouseAdapter m = new MouseAdapter() {
				public void mousePressed(MouseEvent e)
				{
					requestFocusInWindow();
					// In zoom-area mode a press only starts the drag; it neither selects nor opens
					// a menu.
					if (zoomArea)
					{
						dragStart = e.getPoint();
						return;
					}
					// The pop-up trigger is checked on both press and release because the platform
					// decides on which of the two it comes.
					if (e.isPopupTrigger())
						popup(e);
					else if (SwingUtilities.isLeftMouseButton(e))
						click(e);
				}

				public void mouseReleased(MouseEvent e)
				{
					if (zoomArea && dragStart != null)
					{
						Rectangle r = dragRect;
						dragStart = null;
						dragRect = null;
						zoomArea = false;
						setCursor(null);
						// A drag of 4 pixels or less in either direction just leaves zoom-area
						// mode. Otherwise the rectangle fills the view: an 800×600 view and a
						// 200×100 content area give min(4, 6) = 4.
						if (r != null && r.width > 4 && r.height > 4)
						{
							Dimension view = scroll.getViewport().getExtentSize();
							Rectangle c = new Rectangle((int) (r.x / scale), (int) (r.y / scale), (int) (r.width / scale), (int) (r.height / scale));
							zoomTo(Math.min((double) view.width / c.width, (double) view.height / c.height), c);
						}
						repaint();
						return;
					}
					if (e.isPopupTrigger())
						popup(e);
				}

				public void mouseDragged(MouseEvent e)
				{
					if (zoomArea && dragStart != null)
					{
						dragRect = new Rectangle(Math.min(dragStart.x, e.getX()), Math.min(dragStart.y, e.getY()),
							Math.abs(e.getX() - dragStart.x), Math.abs(e.getY() - dragStart.y));
						repaint();
					}
				}
			};
			addMouseListener(m);
			addMouseMotionListener(m);
		}

		private void click(MouseEvent e)
		{
			Point p = toContent(e.getPoint());
			// Folder toggles are tested before nodes, so a click on a toggle only expands or
			// collapses that folder and lays the map out again.
			for (GNode f : folderAreas.keySet())
				if (((GNodeFolderRenderer) f.getRenderer()).getToggleBounds(f.bounds).contains(p))
				{
					f.setExpanded(!f.isExpanded());
					layoutMap();
					revalidate();
					repaint();
					return;
				}
			GNode n = nodeAt(p);
			// The first click of a double click has already changed the selection. The event is
			// sent even when n is null, meaning a click on empty space.
			if (e.getClickCount() == 2)
			{
				processGtActionEvent(MappingGtAttrDisplay.this, "mapPanelDoubleClicked", n);
				return;
			}
			// A plain click replaces the selection, and on empty space clears it; Ctrl toggles the
			// clicked node and keeps the rest.
			if (!e.isControlDown())
				selected.clear();
			if (n != null)
			{
				if (e.isControlDown() && selected.contains(n))
					selected.remove(n);
				else
					selected.add(n);
			}
			repaint();
			// no "selectionChanged": its listeners take it for a table's; the node reads the map's
			// selection by getSelection
		}

		private void popup(MouseEvent e)
		{
			GNode n = nodeAt(toContent(e.getPoint()));
			// A right click on a selected node keeps a multi-selection for the menu; on an
			// unselected node that node becomes the only selection; on empty space the selection
			// is cleared.
			if (n == null)
				selected.clear();
			else if (!selected.contains(n))
			{
				selected.clear();
				selected.add(n);
			}
			repaint();
			GtActionEvent ev = processGtActionEvent(MappingGtAttrDisplay.this, "mapping_right_click", selectedList());
			if (ev.getResponse() instanceof BasicAction[])
			{
				BasicAction[] actions = (BasicAction[]) ev.getResponse();
				if (actions.length > 0)
				{
					// the map's own menu: the details pane's menu stays away
					e.consume();
					new GActionMenu(actions).show(this, e.getX(), e.getY());
				}
			}
		}

		public String getToolTipText(MouseEvent e)
		{
			Point p = toContent(e.getPoint());
			GNode n = nodeAt(p);
			if (n != null)
			{
				GtActionEvent ev = processGtActionEvent(MappingGtAttrDisplay.this, "mapping_node_tooltip", n);
				return ev.getResponse() instanceof String ? (String) ev.getResponse() : n.getRenderer().getToolTip(getFont(), getGtPanel().getClientProperty(NavigationNode.class));
			}
			GEdge edge = edgeAt(p);
			if (edge == null)
				return null;
			GtActionEvent ev;
			// A labelled edge sends its more_info value list; an unlabelled one sends all its
			// attributes. If no String comes back, the tip is "source -> target".
			if (edge.getLabel() != null)
				ev = processGtActionEvent(MappingGtAttrDisplay.this, "mapping_edge_label_tooltip", edge.getAttrList().getValueListForAttr("more_info"));
			else
			{
				Map<String, Object> data = new HashMap<String, Object>();
				for (int i = 0; i < edge.getAttrList().size(); i++)
					data.put(edge.getAttrList().get(i).getName(), edge.getAttrList().get(i).getValueList());
				ev = processGtActionEvent(MappingGtAttrDisplay.this, "mapping_edge_tooltip", data);
			}
			if (ev.getResponse() instanceof String)
				return (String) ev.getResponse();
			return edge.getSource().getDisplayName() + " -> " + edge.getTarget().getDisplayName();
		}

		protected void paintComponent(Graphics g)
		{
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(Color.WHITE);
			g2.fillRect(0, 0, getWidth(), getHeight());
			// The map is painted in content units under the scale; the drag rectangle is drawn
			// afterwards with a fresh unscaled Graphics because it is in canvas pixels.
			g2.scale(scale, scale);
			g2.setFont(getFont());
			paintMap(g2);
			g2.dispose();
			if (dragRect != null)
			{
				Graphics2D d = (Graphics2D) g.create();
				d.setColor(new Color(0, 70, 200));
				d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 4f, 4f }, 0f));
				d.draw(dragRect);
				d.dispose();
			}
		}
	}
}
