/*
 * Renders proxy host nodes with their own icon, a one-icon label width and a localized Proxy Hosts
 * type name. The tooltip gives the bold host name followed by its localized kind, plus a rule and
 * a table of the node's children when any are present.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

/**
 * Performs rendering on Proxy Host nodes
 * 
 */
public class MappingProxyHostRenderer extends GNodeRenderer {

    public MappingProxyHostRenderer() { super(); }

    public MappingProxyHostRenderer(GNode gnode) {
        super(gnode);
    }

	/** return the value assigned to LABEL_ICON_WIDTH */
    protected int getIconWidths() { return LABEL_ICON_WIDTH; }

    /** get the node type name */
    public String getNodeTypeName() { return I18N.JI18N(72421, "Proxy Hosts"); }

    /** Get the left icon */
    public String getLeftIconName() {
        return "v_proxy_host";
    }

    public String getToolTip(Font font, Object gnodeMetadata) {
    	StringBuffer tip = new StringBuffer("<html><b>");
    	tip.append(gnode.getName() + " (" + I18N.JI18N(71638, "Proxy Host") + ")");
    	GtValueList vl = gnode.getAttrList().getValueListForAttr("children");
    	// A null or empty children list skips both the rule and the table.
    	if (vl != null && vl.size() > 0) {
        	tip.append("</b><br><hr>");
        	tip.append(valueListToHtmlTable(vl, "name", 8));
    	}
    	tip.append("</html>");
    	return tip.toString();
    }

}
