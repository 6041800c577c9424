package COM.ralvarex.gwt.gwttools;

/**
 * String constants used by the GtObjectViewer.
 */
public interface GtViewerConstants
{
    /**
     * Names of the attributes and controls in the GtObjectViewer panel.
     */
    public static final String GT_VIEWER_FILENAME = "FILENAME";
    /**
     * These are compared with event and attribute names from the panel, so they must match names
     * in the tool's OIL.
     */
    public static final String GT_VIEWER_BROWSE = "BROWSE";
    public static final String GT_VIEWER_DISPLAY_AS = "DISPLAY_AS";
    public static final String GT_VIEWER_DRAW = "DRAW";
}
