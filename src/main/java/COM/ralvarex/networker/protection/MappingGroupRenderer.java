/*
 * Supplies the look of a group node on the protection mapping view to GNodeRenderer, using the
 * ellipse variants of the normal, highlight and unselected configurations and a pale blue
 * background. The left icon is ICONMAP's entry for the node's "map_display_object_type" attribute.
 * Group nodes have wider padding than action nodes and also shift their label to the right.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Color;

/**
 * Drawing utily for groups of a protection/mapping map
 */

public class MappingGroupRenderer extends GNodeRenderer
{
    /**
     * Public, unlike the other two names, so other code can refer to the group's normal
     * configuration; the constructor and getNormalConfiguration both use it.
     */
    public static final String NORMAL = "normal_ellipse";
    private static final String HIGHLIGHT = "highlight_ellipse";
    private static final String UNSELECTED = "unselected_ellipse";
    
    /**
     * RGB (232, 248, 250), a pale blue.
     */
    private static final Color BKGND_COLOR = new Color(232, 248, 250);

    public MappingGroupRenderer()
    {
        super();
        
    }
    
    public MappingGroupRenderer(GNode gnode)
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
        return BKGND_COLOR;
    }

    public String getLeftIconName()
    {
        String retval = null;
        gnode.getDisplayName().trim();
        
        // A missing attribute leaves type null, and ICONMAP is queried with that null key.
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
     * The pad width is 15, against 0 for action nodes and 10 for pool nodes.
     */
    protected int getPadWidth()
    {
        return 15;
    }

    protected double getXOffset()
    {
        return 10;
    }

    /**
     * Extra rightward shift for the label, in the same units as the other layout values; the
     * action and pool renderers do not override it.
     */
    protected int shiftLabelRight()
    {
        return 3;
    }   
    
}
