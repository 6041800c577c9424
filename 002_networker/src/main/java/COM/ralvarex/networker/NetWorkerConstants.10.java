package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Constant keys, labels, and paths for the wizard pages, backup types, and
 * NDMP and NAS snapshot settings.
 */
public interface NetWorkerConstants {

    /*********************************************************
        GTA_ added specifically for VMware support in the client config wizard
     *********************************************************/
    public final static String GTA_TRANSPORT_MODE_OPTIONS_BUTTONS_PANEL = "transport mode options buttons panel";

    /**
     * Plain string constants here are compile-time constants, so the compiler copies their values
     * into every class that reads them. Changing one means recompiling those classes too. Values
     * built with I18N.JI18N are method calls, so they are read from this interface at run time
     * instead.
     */
    public final static String GTA_LOOKUP_VM_HOST_NAME_PANEL = "lookup vm using host name panel";

    /** ID of the proxy panel that is used to defined fthe proxy backup options */
    public final static String GTA_SPECIFY_PROXY_BACKUP_OPTIONS_PANE = "Specify proxy backup options pane";

    /** ID of the widget that is used to issue warnings about why vcb is not available */
    public final static String GTA_VCB_BACKUP_WARNING_PANE = "vcb backup warning pane";
    
    /** ID of the icon that is used to particular  warning */
    public final static String GTA_VCB_BACKUP_WARNING_ICON= "vcb backup warning icon";
    
    public final static String GTA_VCB_BACKUP_WARNING="vcb backup warning";
    
    /** ID for the comment field that is used to define the vcb backup */
    public final static String GTA_VCB_BACKUP_IMAGE_LEVEL_BACKUP_COMMENT= "vcb backup comment";
    
    /** Text for the vcb warning message dialog */
    public final static String GTV_VCB_BACKUP_WARNING_TEXT = 
        I18N.JI18N(67928, "Failed to contact NetWorker software on this client, only VCB Backup is available.");

    /* Begin VADP menu ids */
    public final static String GTA_VADP_BACKUP_WARNING_PANE = "vadp backup warning pane";
    public final static String GTA_VADP_BACKUP_WARNING_ICON = "vadp backup warning icon";
    public final static String GTA_VADP_BACKUP_WARNING = "vadp backup warning";
    /* End VADP menu ids */


    /********************************************************************
     *  GTA_ added specifically for Avamar  support in the client config wizard
     **********************************************************************/
       public static final String GTA_AVAIL_APP_DATA                = "avail_app_data";
    /**
     * Appears nested under GTA_AVAIL_APP_DATA in the wizard_base paths, as in
     * "/wizard_base/avail_app_data/avail_app".
     */
    public final static String GTA_AVAIL_APP            = "avail_app";        
        
    /************************************* 
     *  GTA_ added specifically for policy support in the client config wizard
    ************************************/ 
    public final static String GTA_POLICY_BASE = "policy_base";
    public final static String GTA_PS_ENABLED = "ps_enabled";
    /**
     * The "policy_base." prefix is written out rather than built from GTA_POLICY_BASE.
     * GTP_PBASE_NAME and its neighbours repeat it as "/policy_base/", so all of them must change
     * together.
     */
    public final static String GTA_POLICY_BASE_NAME = "policy_base.name";
    public static final String GTA_POLICY_BASE_NUM_OF_PERIOD = "policy_base.number of periods";
    public static final String GTA_POLICY_BASE_PERIOD = "policy_base.period";

    /**
     * Renaming this value moves the three GTP_HYPERVISOR_ paths with it. It does not move the
     * dotted GTA_HYPERVISOR_BASE_ keys, which spell "hypervisor_base" out literally.
     */
    public final static String GTA_HYPERVISOR_BASE = "hypervisor_base";
    public final static String GTA_HYPERVISOR_BASE_NAME = "hypervisor_base.name";
    public final static String GTA_HYPERVISOR_BASE_USERNAME = "hypervisor_base.username";
    public final static String GTA_HYPERVISOR_BASE_PASSWORD = "hypervisor_base.password";

    /**
     * Built from GTA_HYPERVISOR_BASE, so the value is "/hypervisor_base/name". The slash form is a
     * path, while GTA_HYPERVISOR_BASE_NAME holds the dotted key "hypervisor_base.name".
     */
    public final static String GTP_HYPERVISOR_NAME = "/" + GTA_HYPERVISOR_BASE + "/name";
    public final static String GTP_HYPERVISOR_USERNAME = "/" + GTA_HYPERVISOR_BASE + "/username";
    public final static String GTP_HYPERVISOR_PASSWORD = "/" + GTA_HYPERVISOR_BASE + "/password";

    
    /*****************************************
     *  GTA_ added for client list and filename support in the client config wizard
     ******************************************/
    public final static String GTA_FAILED_VBA           = "failed_vba";
    public final static String GTA_VBA_NAME             = "vba_name";
    public final static String GTA_TIMEOUT              = "timeout";
    public final static String GTA_XML                  = "xml";
    public final static String GTA_CLIENT_PARAMS_LIST   = "client_params_list";   //List of hash maps that contain the client params
    public final static String GTA_CLIENT_LIST          = "client_list";
    public final static String GTA_FILE_NAME            = "filename";
    public final static String GTA_FAILED_CLIENTS       = "failed_clients";
    //Used to get the key to the other place in the hashmap (e.g. the error_key)
    public final static String GTA_KEY                  = "key";
    public final static String GTA_ADDITIONAL_INFO      = "additional_info";

            
    /*****************************************
     *  GTA_ added for remote access support in the client config wizard
     ******************************************/
    public final static String GTA_REMOTE_ACCESS_ICON   = "remote_access_icon";
    public final static String GTA_REMOTE_ACCESS_COMMENT= "remote_access_comment";
    
    /***************************************** 
     * CONSTANT FOR CONFIGURE NETWORKER CLIENT WIZARD 
     *****************************************/
    
    public final static String GTA_NWWIZ_PAGE_REVIEW = "page_review";
    public final static String GTA_NWWIZ_PAGE_FINISH = "page_finish";
    /**
     * Set once, when this interface is first initialized, to what I18N.JI18N returns at that
     * moment. Later changes to that method's result do not reach this field.
     */
    public final static String GTA_NWWIZ_PAGE_REVIEW_SIDEBAR = I18N.JI18N(142500, "Client Configuration Summary");
    public final static String GTA_NWWIZ_PAGE_FINISH_SIDEBAR = I18N.JI18N(57737, "Check Results");
    
    /*****************************************
      * CONSTANT FOR CONFIGURE NETWORKER RECOVERY WIZARD
     *******************************************/
    public final static String GTA_NWRCVRWIZ_PAGE_REVIEW_TITLE  = I18N.JI18N(68604,
            "Review the Recovery Settings" );
    public final static String GTA_NWRCVRWIZ_PAGE_FINISH_TITLE  = I18N.JI18N(68605,
            "Script creation results" );
    public final static String GTA_NWRCVRWIZ_PAGE_REVIEW_COMMENT =  I18N.JI18N(68606, 
            "Review the recovery settings. To save these settings to the recovery RMAN script, click Create." );
    public final static String GTA_NWRCVRWIZ_PAGE_FINISH_COMMENT =  I18N.JI18N(68607, 
            "Results of recover script creation."); 
    /**
     * Shares message id 68604 and its default text with GTA_NWRCVRWIZ_PAGE_REVIEW_TITLE, so the
     * sidebar and the title ask JI18N for the same message.
     */
    public final static String GTA_NWRCVRWIZ_PAGE_REVIEW_SIDEBAR =  I18N.JI18N(68604,
            "Review the Recovery Settings" );    

    /***********************************************************
     * Constants added for the new file system browser library
     ***********************************************************/
    public final static String GTA_REMOTE_AGENT  = "remote_agent";
    public final static String GTA_FILE_BROWSER  = "file_browser";
    public final static String GTA_FILE_FREETEXT = "file_freetext";
    public final static String GTA_FS_MESSAGE_LIST_FILES   = "list files";
    public final static String GTA_FS_LIST_FSTAB   = "list fstab";
    public final static String GTV_FS_CLIENT       = "client";
    public final static String GTV_FS_DIR          = "dir";
    public final static String GTV_FS_DISK         = "disk";
    public final static String GTV_FS_DEVICE       = "device";
    public final static String GTV_FS_SYS_VOL      = "system volume";
    public final static String GTV_FS_VOL_HDR      = "volhdr";
    public final static String GTV_FS_FILE         = "file";
    public final static String GTV_FS_MOUNT_POINT  = "mount point";
    public final static String GTV_FS_READ_ONLY    = "read_only";

    /** This is a long number */
    public final static String GTA_FS_MTIME        = "mtime";

    /** This is a number */
    public final static String GTA_FS_SIZE         = "size";
    public final static String GTA_FS_TYPE         = "filesystem type";
    public final static String GTV_UNIX            = "unix";
    public final static String GTV_WINDOWS         = "windows";
    public final static String GTA_REMOTE_FILESYSTEM_TEXT        = "RemoteFilesystemText";
    public final static String GTA_REMOTE_FILESYSTEM_COMBO       = "RemoteFilesystemComboBox";
    /**
     * The trailing dot lets a simple class name be appended directly. For example, adding
     * "SomeClass" gives "COM.ralvarex.networker.remote.SomeClass".
     */
    public final static String GTA_REMOTE_PACKAGE                = "COM.ralvarex.networker.remote.";
    public final static String GTA_FS_MESSAGE_MAKE_DIR             = "make dir";
    public final static String GTA_FS_MESSAGE_DELETE_DIR            = "delete dir";
    public final static String GTA_FS_CHECK_FOR_DEV_SERIAL = "check dev serial";       
    public final static String GTA_FS_CHECK_FOR_VOLHDR = "check volhdr";
    public final static String GTA_FS_MESSAGE_DR_SUPPORTED    = "is dr supported";       
    public final static String GTV_WINDOWS_DR_SUPPORTED       = "windows_dr_supported";

    public final static String GTV_WINDOWS_DR_OFF_FLAG        = "windows_dr_off_flag";
    public final static String GTV_NDMP_CLIENT                = "ndmp client";
    public final static String GTV_META_CLIENT_SS_DIALOG   =  "client_saveset_dialog";
    public final static String GTV_WIN_DISASTER_RECOVERY_PANEL   =  "win_disaster_recovery_panel"; 
    public final static String GTV_WIN_DISASTER_RECOVERY   =  "win_disaster_recovery"; 
    public final static String GTA_FS_MESSAGE_OPEN_REMOTE_SHARE    = "open remote share";
    public final static String GTA_FS_MESSAGE_IS_STEAMWHISTLE     = "is steamwhistle";
    public final static String GTA_FS_CHECK_DR_SS                 = "check_dr_saveset";
    public final static String GTA_FS_CHECK_MOUNT_POINTS          = "check_mount_points";    
    public final static String GTA_FS_CRITICAL_VOL                = "critical_vol";
    
    /***********************************************************
     * Constants added for index file browsing
     ***********************************************************/
    public final static String GTA_FS_MESSAGE_CONNECT_INDEX   = "connect index";
    public final static String GTA_FS_MESSAGE_LIST_INDEX      = "list index";
    public final static String GTA_FS_MESSAGE_SEARCH_INDEX    = "search index";
    public final static String GTA_FS_IS_NFS                  = "is_nfs";
        
    /** 
     * Functions
     *****************************************/
    public final static String GTA_FS_MESSAGE_GET_VERSIONS         = "get versions";
    
    /**
     * Application data management functions
     **/
    public final static String GTA_FS_MESSAGE_GET_VOLUMES         = "get volumes"; 
    public final static String GTA_FS_MESSAGE_GET_NW_BASE_INSTALL_DIR = "get base install dir";
    public final static String GTA_NON_BROWSER_LIB_GET_VOLUMES = "non browser lib get volumes";

    /*****************************************************************
     *  Constant Added For NDMP Support
     ***************************************************************/
    /** Backup type */
    public final static String GTV_NDMP_BACKUP_TYPE_BASE_DATE = "BASE_DATE";
    public final static String GTV_NDMP_BACKUP_TYPE_CELERRA   = "CELERRA";   
    /**
     * These pieces combine into setting text. For example, GTV_NDMP_STR_BUTYPE + GTV_NDMP_EQUALS +
     * GTV_NDMP_BACKUP_TYPE_CELERRA gives "BUTYPE=CELERRA".
     */
    public final static String GTV_NDMP_STR_BUTYPE  = "BUTYPE";
    /** Constants assigned to specific values */
    public final static String GTV_NDMP_EQUALS_YES  = "=Y";
    public final static String GTV_NDMP_EQUALS_NO   = "=N";
    /**
     * "Y" and "YES" are separate constants, so a comparison against one does not match the other.
     */
    public final static String GTV_NDMP_Y_YES       = "Y";
    public final static String GTV_NDMP_YES_YES     = "YES";
    public final static String GTV_NDMP_EQUALS      = "=";
    /**
     * With GTV_NDMP_EQUALS_YES appended these give "HIST=Y", "UPDATE=Y" and "DIRECT=Y". With
     * GTV_NDMP_EQUALS_NO they give "HIST=N" and so on.
     */
    public final static String GTV_NDMP_STR_HIST    = "HIST";
    public final static String GTV_NDMP_STR_UPDATE  = "UPDATE";
    public final static String GTV_NDMP_STR_DIRECT  = "DIRECT";
    public final static String GTV_NDMP_STR_USE_TBB_IF_AVAILABLE = "USE_TBB_IF_AVAILABLE";
    public final static String GTV_NDMP_STR_ATTEMPT_TBB          = "ATTEMPT_TBB";

    /**
     * NDMP FILE BROWSING
     */
    public final static String GTA_FSPS_MESSAGE_TEST_CONNECTION= "test connection";
    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_ARRAY_NAME       = "ndmp array name";
    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_BACKUP_CMD       = "ndmp backup command";
    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_BACKUP_TYPE      = "ndmp backup type";
    /** Key value for the callback's hash map */
    public final static String GTA_NDMP_APPINFO_OPTIONS     = "ndmp app info options";

    /** Key value for the callback's hash map */
    public final static String GTA_NDMP_APPINFO             = "ndmp app info";

    /**
     * Functions
     */
    public final static String GTA_FS_MESSAGE_NDMP_CONNECT            = "ndmp connect";
    public final static String GTA_FS_MESSAGE_NDMP_LIST_FILES         = "ndmp list files";
    public final static String GTA_FS_MESSAGE_CHECK_SUPPORT_FILEBROWSE= "check support filebrowse";
    public final static String GTA_FS_MESSAGE_NDMP_GET_BACKUP_TYPES   = "ndmp get backuptypes";
    public final static String GTA_FS_MESSAGE_NDMP_GET_BUTYPE_INFO    = "ndmp get butype info";
    public final static String GTA_FS_MESSAGE_NDMP_GET_SERVER_AND_HOST_INFO = "ndmp get server and host info";

    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_MAX_ENTRIES                = "maxentries";
    
    /**
     * Key values for the callbacks's hash map.
     */
    public final static String GTA_FS_NDMP_HOST_NAME        = "host_name";
    public final static String GTA_FS_NDMP_VENDOR_NAME      = "vendor_name";
    public final static String GTA_FS_NDMP_PRODUCT_NAME     = "product_name";
    public final static String GTA_FS_NDMP_SERVER_REVISION  = "server_revision";
    public final static String GTA_FS_NDMP_OS_TYPE          = "os_type";
    public final static String GTA_FS_NDMP_OS_VERSION       = "os_version";
    public final static String GTA_FS_NDMP_VERSION          = "ndmp_version";
    public final static String GTA_FS_SUPPORT_FILEBROWSE    = "support_filebrowse";
    
    /*****************************************************************
     *  Constant Added For NAS  Snapshot Support
     ***************************************************************/
    public final static String GTA_NASSNAP_DEVICE_INFO = "nas snap device info";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_INFO = "nas snap replication info";
    public final static String GTA_NASSNAP_SUPPORT_FILEBROWSE = "nas snap support filebrowse";
    public final static String GTA_NASSNAP_CONNECT = "nas snap connect";
    public final static String GTA_NASSNAP_DISCONNECT = "nas snap disconnect";
    public final static String GTA_NASSNAP_LIST_FILES = "nas snap list files";
    public final static String GTA_NASSNAP_CHECK_SUPPORT_FILEBROWSE = "nas snap check support filebrowse";
    /**
     * Same string as GTA_NASSNAP_DEVICE_INFO, so the two are interchangeable as map keys or
     * message names. Giving one of them a new value splits them apart.
     */
    public final static String GTA_NASSNAP_GET_DEVICE_INFO = "nas snap device info";
    /**
     * Same string as GTA_NASSNAP_REPLICATION_POLICY_INFO, with the same consequence.
     */
    public final static String GTA_NASSNAP_GET_REPLICATION_POLICY_INFO = "nas snap replication info";
    /**
     * These NAS keys reuse the NDMP strings. GTA_NASSNAP_HOST_NAME equals GTA_FS_NDMP_HOST_NAME,
     * and the same holds for os_type, os_version, vendor_name and product_name.
     * GTA_NASSNAP_DEVICE_REVISION equals GTA_FS_NDMP_SERVER_REVISION ("server_revision").
     */
    public final static String GTA_NASSNAP_HOST_NAME = "host_name";
    public final static String GTA_NASSNAP_OS_TYPE = "os_type";
    public final static String GTA_NASSNAP_OS_VERSION = "os_version";
    public final static String GTA_NASSNAP_VENDOR_NAME = "vendor_name";
    public final static String GTA_NASSNAP_PRODUCT_NAME = "product_name";
    public final static String GTA_NASSNAP_DEVICE_REVISION = "server_revision";
    public final static String GTA_NASSNAP_SERIAL_NUMBER = "serial_number";
    public final static String GTA_NASSNAP_CAPABILITIES_SNAPSHOT = "capabilities_snapshot";
    public final static String GTA_NASSNAP_CAPABILITIES_REPLICATION_LOCAL = "capabilities_replication_local";
    public final static String GTA_NASSNAP_CAPABILITIES_REPLICATION_REMOTE = "capabilities_replication_remote";
    public final static String GTA_NASSNAP_CAPABILITIES_NDMP = "capabilities_ndmp";
    public final static String GTA_NASSNAP_CAPABILITIES_INPLACE_RECOVERY = "capabilities_recovery_inplace";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_OVERWRITE = "capabilities_recovery_conflict_overwrite";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_RENAME = "capabilities_recovery_conflict_rename";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_FAIL = "capabilities_recovery_conflict_fail";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_SKIP = "capabilities_recovery_conflict_skip";

    // callback keys for the NAS connection
    public final static String GTA_NASSNAP_USER = "nas_username";
    public final static String GTA_NASSNAP_PWD = "nas_password";
    /**
     * "client" is also the value of GTV_FS_CLIENT, so a map keyed by both would hold only one
     * entry.
     */
    public final static String GTA_NASSNAP_CLIENT = "client";
    public final static String GTA_NASSNAP_MGMT = "management_interface";
    public final static String GTA_NASSNAP_DIR = "directory";
    public final static String GTA_NASSNAP_MAX_ENTRIES = "max_entries";

    public final static String GTA_NASSNAP_REPLICATION_POLICY_NAME = "replication policy name";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_SOURCE = "replication policy source";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_DESTINATION_DEVICE = "replication policy destination device";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_DESTINATION_DIR = "replication policy destination directory";

    public final static String GTA_NAS_SAVESET = "NAS save set";

    /**
     * Paths to the selected local and remote replication policies.
     */
    public final static String GTA_NASSNAP_LOCAL_REPLICATION_LIST_NAME_SELECT =
            "/nasrec_wiz/local replicated list/local replicated policy[local replicated selected=true]";
    /**
     * Same shape as the local replication path, with "remote" in place of "local" in every
     * segment, including the flag inside the predicate.
     */
    public final static String GTA_NASSNAP_REMOTE_REPLICATION_LIST_NAME_SELECT =
            "/nasrec_wiz/remote replicated list/remote replicated policy[remote replicated selected=true]";

    /*****************************************************************
     *  END NAS Snapshot SUPPORT
     ***************************************************************/
    /*****************************************************************
     *  Constant Added For  NMDB Support
     ***************************************************************/
    public final static String GTA_DUP_OPTION_RENAME    = I18N.JI18N(93971, "Rename the recovered file");
    /**
     * Despite the GTA_ prefix, these four are JI18N labels, not fixed keys like
     * GTA_RECOVERY_DUP_OPTIONS_SRC_HOST and GTA_RECOVERY_DUP_OPTIONS_DEST_HOST below them.
     */
    public final static String GTA_DUP_OPTION_SKIP      = I18N.JI18N(93972, "Do not recover the file");
    public final static String GTA_DUP_OPTION_FAIL_RECOVER = I18N.JI18N(112190, "Fail the recover");
    public final static String GTA_DUP_OPTION_OVERWRITE = I18N.JI18N(75979, "Overwrite the existing file");
    public final static String GTA_RECOVERY_DUP_OPTIONS_SRC_HOST = "recovery_dup_options_src_host";
    public final static String GTA_RECOVERY_DUP_OPTIONS_DEST_HOST = "recovery_dup_options_dest_host";
    /*****************************************************************
     *  END NMDB SUPPORT
     ***************************************************************/

    /**
     * Value that marks a wizard as loading.
     */
    public final static String GTV_WIZARD_LOADING = "wizard loading";

    /********************************************************************
     * CONSTANTS FOR Main Menu
     ******************************************************************/

    /** This menu item is to start a client wizard. */
    public static final String GTV_MENU_CLIENT_WIZARD = I18N.JI18N(97831, "Client Configuration");

    /** This menu order is to be used anywhere the client wizard menu item is added
     * that requires ordering.
     */
    public static final long GTV_MENU_CLIENT_WIZARD_GRP = 10;

    /** This menu item is to be used to start a client property display applet. */
    public static final String GTV_MENU_CLIENT_PROPERTIES = I18N.JI18N(97832, "Client Properties");

    /** This menu order is to be used anywhere the client properties menu item is added
     * that requires ordering. */
    public static final long GTV_MENU_CLIENT_PROPERTIES_GRP = 20;

    /******************************************
      * Constants for main menu support
      *****************************************/
    public final static String GTP_GROUP_LIST = "/group_list";
    public final static String GTP_GROUP_WITH_SNAPSHOT_POLICY = "/group_with_snapshot_policy";
    public final static String GTP_SNAPSHOT_LIST = "/snapshot_list";
    /**
     * The concatenation is still a compile-time constant,
     * "/wizard_base/group_list/select[@=true]". Its predicate tests the select node itself,
     * whereas GTP_WBASE_GROUP_LIST_NAME_SELECT picks name nodes whose select is true.
     */
    public final static String GTP_WBASE_GROUP_LIST_SELECT_TRUE =
      "/wizard_base" + "/group_list/select[@=true]" ;        
    /**
     * The "?" is part of the constant as written; nothing in this interface replaces it.
     */
    public final static String GTP_WBASE_GROUP_LIST_SELECT_NAME =
      "/wizard_base" + "/group_list/select[name=?]" ;
    public final static String GTP_WBASE_GROUP_LIST_NAME_SELECT =
      "/wizard_base/group_list/name[select=true]" ;
    /**
     * The flag names differ per list: sn_selected for backup storage nodes, sn_rec_selected for
     * recovery storage nodes.
     */
    public final static String GTP_WBASE_SN_BACKUP_LIST_NAME_SELECT =
            "/wizard_base/storage_node_data/sn_name[sn_selected=true]" ;
    public final static String GTP_WBASE_SN_RECOVER_LIST_NAME_SELECT =
            "/wizard_base/storage_node_recover_data/sn_rec_name[sn_rec_selected=true]" ;
    /**
     * Path counterparts of the dotted GTA_POLICY_BASE_ keys: "policy_base.name" becomes
     * "/policy_base/name". The segment "number of periods" contains spaces and must match exactly.
     */
    public static final String GTP_PBASE_NAME = "/policy_base/name";
    public static final String GTP_PBASE_NUM_OF_PERIODS = "/policy_base/number of periods";
    public static final String GTP_PBASE_PERIOD = "/policy_base/period";

    public final static String GTP_WBASE_GROUP_WITH_SNAPSHOT_POLICY_NAME_SELECT =
      "/wizard_base/group_with_snapshot_policy/name[select=true]" ;   
    public final static String GTP_WBASE_SNAPSHOT_LIST_NAME_SELECT =
      "/wizard_base/snapshot_list/name[select=true]" ;
    /**
     * Selects names in "esx server list" whose select flag is true.
     * GTP_WBASE_ESX_HOST_NAME_LIST_NAME addresses every name in that list without the filter.
     */
    public final static String GTP_WBASE_ESX_HOST_NAME_LIST_NAME_SELECT =
            "/wizard_base/esx server list/name[select=true]" ;   
    public final static String GTP_WBASE_ESX_HOST_NAME_LIST_NAME = "/wizard_base/esx server list/name";
    /**
     * Path segments here may contain spaces and hyphens, as in "De-duplication backup". They must
     * match the stored names character for character.
     */
    public final static String GTP_WBASE_DEDUP_BACKUP = "/wizard_base/De-duplication backup";
    public final static String GTP_WBASE_DEDUP_NODE = "/wizard_base/De-duplication node";
    public final static String GTP_WBASE_AVA_DEDUP_NODE_DOMAIN =
            "/display_desc/attribute_display/components/page_enable_dedup/components/wizard_base.Avamar De-duplication node";
    /**
     * The PRE81 paths lack the card level the newer ones have. Here "data target pane" sits
     * directly under page_specify_backup_target, while GTP_WBASE_DEDUP_NODE_DOMAIN inserts
     * "page_deduplication_card/components/" before it.
     */
    public final static String GTP_WBASE_DEDUP_NODE_DOMAIN_PRE81 =
            "/display_desc/attribute_display/components/page_specify_backup_target/components/data target pane/components/wizard_base.De-duplication node";
    /**
     * Likewise, GTP_WBASE_MEDIA_POOL_DOMAIN adds "page_target_pool_card/components/" after "media
     * pool pane/components/", and this one does not.
     */
    public final static String GTP_WBASE_MEDIA_POOL_DOMAIN_PRE81 = "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/wizard_base.Pool";
    public final static String GTP_WBASE_DEDUP_NODE_DOMAIN =
            "/display_desc/attribute_display/components/page_specify_backup_target/components/page_deduplication_card/components/data target pane/components/wizard_base.De-duplication node";
    public final static String GTP_WBASE_MEDIA_POOL_DOMAIN =
            "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/page_target_pool_card/components/wizard_base.Pool";
    public final static String GTP_WBASE_SNAPSHOT_SNAPPOOL_DOMAIN =
            "/display_desc/attribute_display/components/page_groups/components/new_group_panel/components/new_group_snappool_components_panel/components/new_group_snappool_components_card/components/wizard_base.Snapshot Pool";
    public final static String GTP_WBASE_SNAPSHOT_SNAP_EXP_POLICY_DOMAIN =
            "/display_desc/attribute_display/components/page_snapshot_policy/components/new_snapshot_policy_panel/components/wizard_base.Snapshot Expiration Policy";

    /**
     * Same tail as GTP_WBASE_SNAPSHOT_SNAP_EXP_POLICY_DOMAIN, but page_snapshot_policy is reached
     * through "main page/components/Pages/components/".
     */
    public final static String GTP_WBASE_WIZARDMETA_SNAPSHOT_SNAP_EXP_POLICY_DOMAIN =
            "/display_desc/attribute_display/components/main page/components/Pages/components/page_snapshot_policy/components/new_snapshot_policy_panel/components/wizard_base.Snapshot Expiration Policy";

    

    /**
     * Differs from GTP_WBASE_NAME only in the root element, "wizard_base_761" instead of
     * "wizard_base".
     */
    public final static String GTP_WBASE_761_NAME = "/wizard_base_761/name";
    public final static String GTP_WBASE_NAME = "/wizard_base/name";

    /** Name of the client as entered in the UI. */
    public static final String GTP_WBASE_MOD_CLIENT_NAME = "/wizard_base/mod_client_name";

    /**
     * Root pane for the proxy backup host display paths. The two ATTR_DISP paths repeat this
     * string literally rather than building on it, so all three must change together.
     */
    public final static String GTP_WBASE_BACKUP_TYPE_PANE = "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane";

    /**
     * Same path as GTP_WBASE_AVAIL_APP, written by hand from "/wizard_base", GTA_AVAIL_APP_DATA
     * and GTA_AVAIL_APP. Changing either of those keys does not update it.
     */
    public final static String GTP_WBASE_AVAIL_APP_BACKUP_TYPE = "/wizard_base/avail_app_data/avail_app";
    public final static String GTP_WBASE_VIRTUAL_PHYSICAL_HOST = "/wizard_base/physical host";
    public final static String GTP_WBASE_VIRTUAL_MACHINE_HOST_NAME = "/wizard_base/virtual machine host name";    
    public static final String GTP_WBASE_PROXY_BACKUP_HOST = "/wizard_base/Proxy backup host";
    public static final String GTP_WBASE_VCB_SAVESET = "/wizard_base/save set";
    public static final String GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP =
    "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/wizard_base.Proxy backup host";
    /**
     * Equals GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP with "/flags" appended. Both are
     * GTP_WBASE_BACKUP_TYPE_PANE followed by "/components/wizard_base.Proxy backup host".
     */
    public static final String GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP_FLAGS =
    "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/wizard_base.Proxy backup host/flags";
    
    /*****************************************************************************
     * BEGIN DEDUP SUPPORT
     *****************************************************************************/
    /** Added to support client-side dedup */
    public final static String GTP_WBASE_AVAIL_APP = "/wizard_base/avail_app_data/avail_app";
    
    /** Added to support client-side dedup */
    public final static String GTP_WBASE_CLIENT_OS_TYPE = "/wizard_base/client OS type";

    public final static String GTV_ENABLE_DE_DUPLICATION  = I18N.JI18N(73894, "Enable Deduplication");
    /*****************************************************************************
     * END DEDUP SUPPORT
     *****************************************************************************/


    /******************************************************************************
     * BEGIN VCB SUPPORT
     *****************************************************************************/
    /** Virtual Client */
    public final static String GTV_VIRTUAL_CLIENT               = I18N.JI18N(73541, "Virtual Client");
    
    /** Label for the traditional backup type */
    public final static String GTV_TRADITIONAL_BACKUP           = I18N.JI18N(82177, "Traditional NetWorker backup");
    
    /** Text for Backup type list in page that ask if VCB is installed */
    public final static String GTV_VCB_BACKUP                   = I18N.JI18N(67931, "VCB backup");

    /** VMware proxy backup */
    public final static String GTV_VCB_BACKUP_762               = I18N.JI18N(82561, "VMware Proxy backup");
    
    /** Proxy backup host */
    public final static String GTV_PROXY_BACKUP_HOST            = I18N.JI18N(62083,"Proxy backup host");

    
    /** Full backup */
    public final static String GTV_IMAGE_LEVEL_BACKUP           = I18N.JI18N(67932, "Image level backup");
    
    /** Choices to back up all files or specific files and folders */
    public final static String GTV_BACKUP_ALL_FILES             = I18N.JI18N(68511, "Backup all files");
    public final static String GTV_LIST_FILES_FOR_BACKUP        = I18N.JI18N(69412, "Backup specific files and folders");
    public final static String GTV_VCB_BACKUP_LEVEL             = I18N.JI18N(67935, "VCB backup level");
    
    /** The physical host in Hyper-V then a client exists underneath it like a virtual machine*/
    public final static String GTV_PHYSICAL_HOST                = I18N.JI18N(82562, "Physical Host");
    
    public final static String GTV_BACKUP_COMMAND               = I18N.JI18N(82563, "Backup Command");
    
    /** Used in RBA: virtualize vs. NetWorker backup */
    public final static String GTV_TRADITIONAL_NW_CLIENT        = I18N.JI18N(122867, "Traditional");
    
    /** Used in RBA: Select NetWorker client */
    public final static String GTV_VMWARE_CLIENT                = I18N.JI18N(82565, "VMware client");

	// legacy label, differs from GTV_VMWARE_CLIENT by a trailing space
    public final static String GTV_VMWARE_CLIENT_LEGACY         = I18N.JI18N(130166, "VMware client ");
    
    /** Used in RBA: Proxy host */
    public final static String GTV_PROXY_HOST                   = I18N.JI18N(82566, "VMware proxy host");
    /** Used in RBA: Proxy host - legacy label with a trailing space */
    public final static String GTV_PROXY_HOST_LEGACY            = I18N.JI18N(130167, "VMware proxy host ");
    
    /** Label for the virtual machine name */
    public final static String GTV_VIRTUAL_MACHINE_NAME         = I18N.JI18N(82182, "Virtual Machine Name");
    
    /*****************************************************************************
     * END VCB SUPPORT
     *****************************************************************************/
     
    /** Client type NDMP */
    public final static String GTV_CLIENT_TYPE_NDMP             = I18N.JI18N(3116, "NDMP");
    
    /** ID of the comment for the traditional backup type */
    public final static String GTA_TRADITIONAL_BACKUP_COMMENT                   = "traditional backup comment";

    /** ID of the comment for the VCB backup type */
    public final static String GTA_VCB_BACKUP_COMMENT                   = "vcb backup comment";
    
    /** Client type NAS */
    public final static String GTV_CLIENT_TYPE_NAS      = I18N.JI18N(140451, "NAS");
    
    /**
     * Help text for the traditional backup type.
     */
    public final static String GTA_TRADITIONAL_BACKUP_COMMENT_TEXT             =
        I18N.JI18N(82187, "Configure a backup using the NetWorker client host software.");
    
    /** Help text for the proxy backup type */
    public final static String GTA_VCB_BACKUP_COMMENT_TEXT                      =
       I18N.JI18N(68496, "Configure a backup that uses a proxy host.");
}
