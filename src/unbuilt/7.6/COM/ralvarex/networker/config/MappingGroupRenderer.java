package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

/**
 * The renderer for Group nodes
 * 
 */
public class MappingGroupRenderer extends GNodeRenderer {

    public MappingGroupRenderer() { super(); }

    public MappingGroupRenderer(GNode gnode) {
        super(gnode);
    }

    /** return the value assigned to LABEL_ICON_WIDTH */
    protected int getIconWidths() { return LABEL_ICON_WIDTH; }

    @Override
    public String getNodeTypeName() {
        return I18N.JI18N(2600, "Groups");
    }

    @Override
    public String getLeftIconName() {
        return "virt_group";
    }
    
	public String getToolTip(Font font, Object gnodeMetadata) {
		// Assumes the metadata is a ConfigNWVirtualizationNode. Any other type throws
		// ClassCastException, and null fails at the getGroupNode call.
		ConfigNWVirtualizationNode metadata = (ConfigNWVirtualizationNode)gnodeMetadata;
		StringBuffer tip = new StringBuffer("<html><b>");
		tip.append(gnode.getDisplayName() + " (" + I18N.JI18N(16697, "Group") + ")");
		// Unlike the folder renderer, the separator and table are always added, with no check for
		// children.
		tip.append("</b><br><hr>");
		ConfigNWGroupNode groupNode = metadata.getGroupNode();
		tip.append(getGroupAsHtmlTable(gnode.getAttrList(), groupNode.getResourceMeta()));
		tip.append("</html>");
		return tip.toString();
	}

	/**
	 * Construct a string that represents the HTML version of the group's info.
	 * @param al -- the group's gtattrlist
	 * @param resMeta -- resource metadata for this group node
	 * @return the HTML string
	 */
	public String getGroupAsHtmlTable(GtAttrList al, GtObject resMeta) {
        // Rows always appear in this fixed order: name, comment, start time, autostart. All four
        // use the group's resource metadata.
        StringBuffer tip = new StringBuffer("<table cellpadding=2 cellspacing=1>");
        
        appendAttr(al.getAttr("name"), tip, resMeta);
        appendAttr(al.getAttr("comment"), tip, resMeta);
        appendAttr(al.getAttr("start time"), tip, resMeta);
        appendAttr(al.getAttr("autostart"), tip, resMeta);
        
        tip.append("</table>");
        return tip.toString();
	}
	
}
