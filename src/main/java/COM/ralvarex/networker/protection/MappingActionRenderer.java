/*
 * Supplies the look of a single action node on the protection mapping view to the inherited
 * GNodeRenderer drawing code. It returns the three configuration names "normal", "highlight" and
 * "unselected", the padding and x offset, a white background and a label-sized icon width. The
 * left icon comes from ProtectionUtil.ICONMAP, keyed by the node's "map_display_object_type"
 * attribute.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Color;

/**
 * Drawing utily for each action in a protection/mapping page
 */

public class MappingActionRenderer extends GNodeRenderer
{
    private static final String NORMAL = "normal";
    private static final String HIGHLIGHT = "highlight";
    private static final String UNSELECTED = "unselected";

    public MappingActionRenderer()
    {
        super();
        
    }
    
    /**
     * Starts the node in the NORMAL configuration, the same name getNormalConfiguration returns.
     */
    public MappingActionRenderer(GNode gnode)
    {
        super(gnode, NORMAL);
    }

    protected int getIconWidths()
    {
        return LABEL_ICON_WIDTH;
    }

    public String getNodeTypeName()
    {
        return  I18N.JI18N(96755,"Data Protection Policy");
    }

    protected Color getNormalBackgroundColor()
    {
        return Color.WHITE;
    }

    public String getLeftIconName()
    {
        String retval = null;
        gnode.getDisplayName().trim();
        
        // When the node has no such attribute, type stays null and that null is the key passed to
        // ICONMAP.
        GtValue value = gnode.getAttrList().getSingleValueForAttr("map_display_object_type");
        String type = null;
        if (value != null)
            type = value.getStringValue();

        retval = ProtectionUtil.ICONMAP.get(type);
        
        return retval;

    }

    protected String getNormalConfiguration()
    {
        return NORMAL;
    }
    
    protected String getHighLightConfiguration()
    {
        return HIGHLIGHT;
    }

    protected String getUnselectedConfiguration()
    {
        return UNSELECTED;
    }

    /**
     * Padding and offset values are in the units the base renderer uses; an action node gets no
     * extra pad width, while group and pool nodes use larger values.
     */
    protected double getPadHeight()
    {
        return 6;
    }

    protected int getPadWidth()
    {
        return 0;
    }

    protected double getXOffset()
    {
        return 7;
    }
    
}
