/*
 * Renders ESX host nodes in the mapping view with a fixed host label, the host icon and a one-icon
 * label width. The HTML tooltip shows the bold node name with its localized kind, then a rule and
 * a table built from the node's children value list.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

/**
 * The renderer for ESX nodes
 */
public class MappingESXRenderer extends GNodeRenderer {

    public MappingESXRenderer() { super(); }
    
    public MappingESXRenderer(GNode gnode) {
        super(gnode);
    }

    /** return the value assigned to LABEL_ICON_WIDTH */
    protected int getIconWidths() { return LABEL_ICON_WIDTH; }

    @Override
    public String getNodeTypeName() {
        return I18N.JI18N(19765, "Hosts");
    }

    @Override
    public String getLeftIconName() { return "virt_host"; }

    public String getToolTip(Font font, Object gnodeMetadata) {
    	StringBuffer tip = new StringBuffer("<html><b>");
    	tip.append(gnode.getName() + " (" + I18N.JI18N(67637, "ESX Server") + ")");
    	GtValueList vl = gnode.getAttrList().getValueListForAttr("children");
    	// A missing or empty children list leaves only the name line in the tooltip.
    	if (vl != null && vl.size() > 0) {
        	tip.append("</b><br><hr>");
        	tip.append(valueListToHtmlTable(vl, "name", 8));
    	}
    	tip.append("</html>");
    	return tip.toString();
    }
    
}
