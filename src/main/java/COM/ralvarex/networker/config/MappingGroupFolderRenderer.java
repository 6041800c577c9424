/*
 * Renders the Groups folder node, choosing its left icon from the folder's empty and expanded
 * state. It also builds an HTML tooltip with the folder name and, when present, a table of its
 * children.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeFolderRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Font;

/**
 * Performs rendering on the "Group" folder
 *
 */
public class MappingGroupFolderRenderer extends GNodeFolderRenderer {

    public MappingGroupFolderRenderer() { super(); }

    public MappingGroupFolderRenderer(GNode gnode) {
        super(gnode);
    }

    /** get the node type name */
    public String getNodeTypeName() { return I18N.JI18N(2600, "Groups"); }

    /** Get the left icon */
    public String getLeftIconName() {
        // An empty folder gets the plain group icon whatever its expansion state. Otherwise an
        // expanded folder shows the collapse icon and a collapsed one the expand icon.
        if (gnode.isFolderEmpty()) {
            return "virt_group";
        } else if (gnode.isExpanded()) {
            return "v_group_collapse";
        } else return "v_group_expand";
    }

    public String getToolTip(Font font, Object gnodeMetadata) {
    	StringBuffer tip = new StringBuffer("<html><b>");
    	tip.append(gnode.getName() + " (" + I18N.JI18N(16697, "Group") + ")");
    	GtValueList vl = gnode.getAttrList().getValueListForAttr("children");
    	// Children are listed only for a non-null, non-empty list, so an empty folder's tooltip
    	// holds just its name.
    	if (vl != null && vl.size() > 0) {
        	tip.append("</b><br><hr>");
        	tip.append(valueListToHtmlTable(vl, "name", 8));
    	}
    	tip.append("</html>");
    	return tip.toString();
    }

}
