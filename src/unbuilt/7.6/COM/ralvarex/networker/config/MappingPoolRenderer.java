/*
 * Renders Pool nodes with the cluster icon, a one-icon label width and a localized Pools type
 * name. Its tooltip names the pool in bold with its localized kind and, when the node carries
 * children, appends a rule and a table built from that children list.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

/**
 * Performs rendering on Pool nodes
 *
 */
public class MappingPoolRenderer extends GNodeRenderer {

    public MappingPoolRenderer() { super(); }

    public MappingPoolRenderer(GNode gnode) {
        super(gnode);
    }

	/** return the value assigned to LABEL_ICON_WIDTH */
    protected int getIconWidths() { return LABEL_ICON_WIDTH; }

    /** get the node type name */
    public String getNodeTypeName() { return I18N.JI18N(2626, "Pools"); }

    /** Get the left icon */
    public String getLeftIconName() {
        return "virt_cluster";
    }

    public String getToolTip(Font font, Object gnodeMetadata) {
    	StringBuffer tip = new StringBuffer("<html><b>");
    	tip.append(gnode.getName() + " (" + I18N.JI18N(16479, "Pool") + ")");
    	GtValueList vl = gnode.getAttrList().getValueListForAttr("children");
    	// Without a non-empty children list the tooltip is only the name line.
    	if (vl != null && vl.size() > 0) {
        	tip.append("</b><br><hr>");
        	tip.append(valueListToHtmlTable(vl, "name", 8));
    	}
    	tip.append("</html>");
    	return tip.toString();
    }

}
