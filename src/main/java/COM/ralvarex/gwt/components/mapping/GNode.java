package COM.ralvarex.gwt.components.mapping;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the map: one entry of "node_list" (node_id, name, display_text, object_type,
 * node_object_subtype, node_renderer, more_info, main_group, collapse, ...). A node drawn by a
 * GNodeFolderRenderer is a folder: the nodes that name it as their main_group, or the entries
 * of its "children" list, are drawn inside it and hidden while it is collapsed.
 */
public class GNode
{
	private GtAttrList attrList;
	private GNodeRenderer renderer;
	private GNode folderParent;
	private List<GNode> folderChildren = new ArrayList<GNode>();
	private List<GEdge> outEdges = new ArrayList<GEdge>();
	private List<GEdge> inEdges = new ArrayList<GEdge>();
	private boolean expanded = true;
	int level = -1;
	Rectangle bounds = new Rectangle();

	public GNode(GtAttrList attrList)
	{
		this(attrList, string(attrList, "node_renderer"));
	}

	/**
	 * A node drawn by the renderer class of that name (the plain renderer: null).
	 */
	public GNode(GtAttrList attrList, String rendererName)
	{
		this.attrList = attrList == null ? new GtAttrList() : attrList;
		GtValue c = this.attrList.getSingleValueForAttr("collapse");
		if (c != null && c.getType() == GtValue.GT_BOOLEAN)
			expanded = !c.getBooleanValue();
		renderer = GNodeRenderer.create(rendererName, this);
	}

	static String string(GtAttrList al, String name)
	{
		GtValue v = al == null ? null : al.getSingleValueForAttr(name);
		if (v == null)
			return null;
		return v.getType() == GtValue.GT_STRING ? v.getStringValue() : v.toString();
	}

	public GtAttrList getAttrList()
	{
		return attrList;
	}

	public String getId()
	{
		String id = string(attrList, "node_id");
		return id != null ? id : getName();
	}

	public String getName()
	{
		String n = string(attrList, "name");
		return n == null ? "" : n;
	}

	/**
	 * The text drawn: "display_text", else the name.
	 */
	public String getDisplayName()
	{
		String t = string(attrList, "display_text");
		return t != null ? t : getName();
	}

	public String getObjectType()
	{
		String t = string(attrList, "object_type");
		return t == null ? "" : t;
	}

	public Object getNodeObjectSubType()
	{
		GtValue v = attrList.getSingleValueForAttr("node_object_subtype");
		return v == null ? null : (v.getType() == GtValue.GT_STRING ? v.getStringValue() : v.toString());
	}

	public GtValueList getMoreInfo()
	{
		return attrList.getValueListForAttr("more_info");
	}

	public GNodeRenderer getRenderer()
	{
		return renderer;
	}

	public List<GEdge> getOutEdges()
	{
		return outEdges;
	}

	public List<GEdge> getInEdges()
	{
		return inEdges;
	}

	public GNode getFolderParent()
	{
		return folderParent;
	}

	public List<GNode> getFolderChildren()
	{
		return folderChildren;
	}

	public boolean isFolder()
	{
		return renderer instanceof GNodeFolderRenderer;
	}

	public boolean isFolderEmpty()
	{
		return folderChildren.isEmpty();
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	/**
	 * Whether the node is drawn: every folder above it is expanded.
	 */
	public boolean isShown()
	{
		for (GNode p = folderParent; p != null; p = p.folderParent)
			if (!p.expanded)
				return false;
		return true;
	}

	void addToFolder(GNode folder)
	{
		folderParent = folder;
		folder.folderChildren.add(this);
	}

	public Rectangle getBounds()
	{
		return bounds;
	}

	public String toString()
	{
		return getDisplayName();
	}
}
