/*
 * Holds the fixed texts that name the main window's menus and the standard actions placed in them,
 * so callers refer to a menu or action by constant rather than by a typed string.
 */
package COM.ralvarex.gwt.api;

/**
 * Names of the main window's menus (the first argument of NamedMenuLocation)
 * and the texts of the standard actions.
 */
public interface GwtMenuConstants
{
    /**
     * The texts are plain strings, so changing one changes the name every reference to it carries,
     * such as a NamedMenuLocation built with GTV_MENU_FILE.
     */
    public static final String GTV_MENU_FILE = "File";
    public static final String GTV_MENU_FILE_NEW = "New";
    public static final String GTV_MENU_FILE_PROPERTIES = "Properties";
    public static final String GTV_MENU_FILE_DELETE = "Delete";
    public static final String GTV_MENU_FILE_RENAME = "Rename";
    public static final String GTV_MENU_FILE_MODIFY = "Modify";
    public static final String GTV_MENU_FILE_PRINT = "Print";
    public static final String GTV_MENU_FILE_SAVE = "Save";
    public static final String GTV_MENU_FILE_SAVEAS = "Save As";
    public static final String GTV_MENU_FILE_EXIT = "Exit";

    public static final String GTV_MENU_EDIT = "Edit";
    public static final String GTV_MENU_EDIT_COPY = "Copy";
    public static final String GTV_MENU_EDIT_MOVE = "Move";
    public static final String GTV_MENU_EDIT_PASTE = "Paste";
    public static final String GTV_MENU_EDIT_PERMISSIONS = "Permissions";

    public static final String GTV_MENU_VIEW = "View";
    /**
     * NodeRefreshAction takes this as its action text and GTV_MENU_VIEW as its menu, at group 1000
     * and weight 10 of that menu.
     */
    public static final String GTV_MENU_VIEW_REFRESH = "Refresh";
    public static final String GTV_MENU_VIEW_DIAGNOSTIC_MD = "Diagnostic Mode";
    public static final String GTV_MENU_VIEW_DISPLAYRODEVICES_MD = "Display Read-Only Devices";

    public static final String GTV_MENU_TASK = "Tasks";
    public static final String GTV_MENU_START = "Start";
    public static final String GTV_MENU_WINDOW = "Window";
    public static final String GTV_MENU_HELP = "Help";
}
