package COM.ralvarex.gwt.components.mapping;

import COM.ralvarex.gst.GtAttrList;

/**
 * An edge of the map from one node to another (an entry of "edge_list": source_node,
 * target_node, optional display_text, more_info, arrow, color, background_color).
 */
public class GEdge
{
	private GNode source;
	private GNode target;
	private GtAttrList attrList;

	public GEdge(GNode source, GNode target, GtAttrList attrList)
	{
		this.source = source;
		this.target = target;
		this.attrList = attrList == null ? new GtAttrList() : attrList;
	}

	public GNode getSource()
	{
		return source;
	}

	public GNode getTarget()
	{
		return target;
	}

	public GtAttrList getAttrList()
	{
		return attrList;
	}

	/**
	 * The edge's label, or null.
	 */
	public String getLabel()
	{
		return GNode.string(attrList, "display_text");
	}
}
