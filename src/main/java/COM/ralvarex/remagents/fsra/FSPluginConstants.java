/*
 * Constant values for the file-system wizard plugin. They cover the meta-object path and name used
 * to load the wizard's GUI description, and the browse page's name with its localized title,
 * comment and sidebar label. They also name the attributes used to address the wizard's panel
 * components (the file browser tree, the disaster recovery checkbox and its panel) and the
 * remote-agent support query. Each localized string is resolved through I18N, with an English
 * fallback text, when the interface's constants are initialized.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.util.I18N;

/**
 * Constants for the File System Configuration Wizard plugin.
 */

public interface FSPluginConstants
{
   // Meta Path information
   public static final String GTV_PATH_FSRA_META            = "/oily/fsra/meta";

   public static final String GTV_META_FILESYSTEM_WIZARD_PLUGIN_META =
         "filesystem_wizard_plugin";

   /**
    * Primary page names for the File System Configuration Wizard.
    */
   public static final String GTA_NWFSRAWIZ_PAGE_BROWSE     = "page_browse";

   public static final String GTA_NWFSRAWIZ_PAGE_BROWSE_TITLE = I18N.JI18N(30335,
                                                                          "Select the Filesystem Objects");

   public static final String GTA_NWFSRAWIZ_PAGE_BROWSE_COMMENT = I18N.JI18N(57720,
                                                                             "Select the filesystem objects to back up for client.");

   public static final String GTA_NWFSRAWIZ_PAGE_BROWSE_SIDEBAR = I18N.JI18N(57721,
                                                                             "Select Files to Backup");

   public static final String GTA_FS_WIZ                    = "fs_wiz";

   /**
    * Dotted names address a component nested under the fs_wiz attribute; its value is read back
    * under the path /fs_wiz/file_browser.
    */
   public static final String GTA_FS_WIZ_FILE_BROWSER       = "fs_wiz.file_browser";

   public static final String GTA_FS_WIZ_DIRECTIVE          = "fs_wiz.directive";

   public static final String NSRVAL_FSRA_V1                = "1";

   public static final String GTA_FS_WIZ_BROWSER_ICON       = "fs_wiz.file_browser_icon";

   public static final String GTA_FS_WIZ_BROWSER_COMMENT    = "fs_wiz.file_browser_comment";

   public static final String GTA_FS_WIZ_WIN_DISASTER_RECOVERY = "fs_wiz.win_disaster_recovery";

   public static final String GTA_FS_WIN_DISASTER_RECOVERY  = "win_disaster_recovery";

   public static final String GTA_FS_WIN_DISASTER_RECOVERY_PANEL  = "win_disaster_recovery_panel";

   /**
    * Used as the message type of the disaster-recovery support query, as the accepted reply type,
    * and as the attribute name read from the reply.
    */
   public static final String GTA_FS_WIN_DR_SUPPORTED          = "is dr supported";
}
