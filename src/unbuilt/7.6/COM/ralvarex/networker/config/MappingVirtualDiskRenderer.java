/*
 * Renders virtual disk nodes with the disk icon and a one-icon label width. The tooltip starts
 * with the bold disk name alone, without the localized kind suffix the other renderers add, and
 * appends a rule plus a table of the node's children when the children list is non-empty.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

/**
 * Performs rendering on virtual disks.
 * 
 */
public class MappingVirtualDiskRenderer extends GNodeRenderer {

    public MappingVirtualDiskRenderer() {super();}

    public MappingVirtualDiskRenderer(GNode gnode) {
        super(gnode);
    }

    /** get the value assigned to LABEL_ICON_WIDTH */
    protected int getIconWidths() { return LABEL_ICON_WIDTH; }
    
    @Override
    public String getNodeTypeName() {
        return I18N.JI18N(112058, "Virtual Disk");        
    }

    @Override
    public String getLeftIconName() {
    	return "virt_disc";
    }

    public String getToolTip(Font font, Object gnodeMetadata) {
    	StringBuffer tip = new StringBuffer("<html><b>");
    	tip.append(gnode.getName());
    	GtValueList vl = gnode.getAttrList().getValueListForAttr("children");
    	// A null or empty list skips the table, leaving only the disk name.
    	if (vl != null && vl.size() > 0) {
        	tip.append("</b><br><hr>");
        	tip.append(valueListToHtmlTable(vl, "name", 8));
    	}
    	tip.append("</html>");
    	return tip.toString();
    }

    
}
