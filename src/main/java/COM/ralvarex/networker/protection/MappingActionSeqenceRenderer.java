/*
 * Draws an action-sequence node as a folder through GNodeFolderRenderer, giving it a light orange
 * background. Its left icon is picked the same way as for the other mapping nodes: the node's
 * "map_display_object_type" attribute string is looked up in ProtectionUtil.ICONMAP.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeFolderRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Color;

/**
 * Drawing utily for action sequence (folder)
 */
public class MappingActionSeqenceRenderer extends GNodeFolderRenderer
{

    /**
     * RGB (255, 234, 193) tells sequence folders apart from the white action and pool nodes.
     */
    private static final Color BKGND_COLOR = new Color(255, 234, 193);
        
    public MappingActionSeqenceRenderer()
    {
        super();
        
    }
    
    public MappingActionSeqenceRenderer(GNode gnode)
    {
        super(gnode);
    }

    public String getNodeTypeName()
    {
        return  I18N.JI18N(96755,"Data Protection Policy");
    }

    public String getLeftIconName()
    {
        String retval = null;
        // A missing attribute leaves type null, and that null becomes the ICONMAP lookup key.
        GtValue value = gnode.getAttrList().getSingleValueForAttr("map_display_object_type");
        String type = null;
        if (value != null)
            type = value.getStringValue();

        retval = ProtectionUtil.ICONMAP.get(type);
        
        return retval;

    }

    protected Color getNormalBackgroundColor()
    {
        return BKGND_COLOR;
    }
    
}
