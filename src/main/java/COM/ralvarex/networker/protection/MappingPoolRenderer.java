/*
 * Supplies the look of a pool node on the protection mapping view to GNodeRenderer, using the
 * octagon variants of the normal, highlight and unselected configurations on a white background.
 * The left icon comes from ProtectionUtil.ICONMAP, keyed by the node's "map_display_object_type"
 * attribute. Pad height and x offset match the group renderer, but the pad width is 10 instead of
 * 15.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Color;

/**
 * Drawing utily for each pool (action) in a protection/mapping page
 */

public class MappingPoolRenderer extends GNodeRenderer
{
    private static final String NORMAL = "normal_octagon";
    private static final String HIGHLIGHT = "highlight_octagon";
    private static final String UNSELECTED = "unselected_octagon";

    public MappingPoolRenderer()
    {
        super();
        
    }
    
    public MappingPoolRenderer(GNode gnode)
    {
        // Starts the node in NORMAL, the octagon configuration that getNormalConfiguration also
        // returns.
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
        
        // Without the attribute, type remains null and is used as the ICONMAP key.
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

    protected double getPadHeight()
    {
        return 6;
    }

    /**
     * With a pad width of 10, pools sit between action nodes at 0 and groups at 15.
     */
    protected int getPadWidth()
    {
        return 10;
    }

    protected double getXOffset()
    {
        return 10;
    }

    
}
