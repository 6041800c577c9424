/*
 * Gathers the attribute keys, tree paths, display labels and a few numeric codes used by NetWorker
 * wizard, file browser, clone and virtualization UI code, as fields of one interface so any class
 * that implements it can name them unqualified. Plain literals serve as attribute names (GTA_) and
 * values (GTV_). Slash-separated strings (GTP_) are paths into a tree whose top nodes include
 * wizard_base, policy_base and hypervisor_base, and their steps reuse the attribute names, so
 * "/wizard_base/physical host" pairs with "physical host". Translated text comes from I18N.JI18N
 * with a numeric message id and default English wording. Long fields give menu groups and lockbox
 * protection levels.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Declares string and numeric constants for the backup, virtualization, filesystem and
 * wizard settings used by the NetWorker client, with their I18N-backed display text.
 */
public interface NetWorkerConstants {
      /**
       * Each GTA_WBASE_ key is "wizard_base." plus a bare key from the GTA_ group below, so
       * "wizard_base.esx host name" pairs with "esx host name". The matching GTP_WBASE_ paths use
       * slashes instead. When renaming one form, change all the related forms together.
       */
      public static final String GTA_WBASE_ESX_HOST_NAME = "wizard_base.esx host name";
     public static final String GTA_WBASE_FILESYSTEM_MOUNT_POINT = "wizard_base.filesystem mount point";
     public static final String GTA_WBASE_RETRY_FAILURES ="wizard_base.retry failures";
     public static final String GTA_WBASE_WAIT_BETWEEN_RETRIES = "wizard_base.wait between reties";
     public static final String GTA_WBASE_TRANSPORT_MODES_LIST = "wizard_base.transport modes list";
     public static final String GTA_WBASE_CONFIGURE_PROXY_HOST_FOR_BACKUP = "wizard_base.configure proxy host for backup";
     // List of ESX hosts
     public static final String GTA_WBASE_ESX_HOST_NAME_LIST = "wizard_base.esx server list";
     /**
      * Same text as GTA_WBASE_CONFIGURE_PROXY_HOST_FOR_BACKUP with the dot turned into a slash.
      * Like GTP_WBASE_FILESYSTEM_MOUNT_POINT, and unlike the other GTP_ paths, it has no leading
      * slash.
      */
     public static final String GTP_WBASE_CONFIGURE_PROXY_HOST_FOR_BACKUP = "wizard_base/configure proxy host for backup";
     public static final String GTP_WBASE_FILESYSTEM_MOUNT_POINT ="wizard_base/filesystem mount point";
    /**
     * The key "save set" is also the last step of GTP_WBASE_VCB_SAVESET, "/wizard_base/save set".
     */
    public static final String GTA_FILES_FOR_VCB_BACKUP = "save set";
    public static final String GTA_VIRTUAL_CLIENT = "virtual client";
    public static final String GTA_MOD_VIRTUAL_CLIENT = "mod virtual client";
    public static final String GTA_PROXY_BACKUP_HOST = "Proxy backup host";
    public static final String GTA_PROXY_BACKUP_TYPE = "Proxy backup type";
    public static final String GTA_VIRTUAL_PHYSICAL_HOST = "physical host";
    public static final String GTA_VIRTUAL_MACHINE_HOST_NAME = "virtual machine host name";
    public static final String GTA_ESX_HOST_NAME_LIST = "esx server list";
    public static final String GTA_ESX_HOST_NAME = "esx host name";
    public static final String GTA_ESX_HOST_ICON = "esx host icon";
    public static final String GTA_ESX_FILESYSTEM_MOUNT_POINT = "filesystem mount point";
    public static final String GTA_RETRY_FAILURES ="retry failures";
    public static final String GTA_WAIT_BETWEEN_RETRIES = "wait between reties";
    /**
     * The parenthesised text is part of each transport mode value, so a match must use the whole
     * string, e.g. "NBD(IP)" rather than "NBD".
     */
    public static final String GTA_TRANSPORT_MODE_NBD_IP = "NBD(IP)";
    public static final String GTA_TRANSPORT_MODE_HOTADD_VIRTUAL_PROXY = "hotadd(Virtual Proxy)";
    public static final String GTA_TRANSPORT_MODE_NBDSSL = "NBDSSL(Secure Socket IP)";
    public static final String GTA_TRANSPORT_MODE_SAN = "SAN";
    public static final String GTA_TRANSPORT_MODES_LIST = "transport modes list";
    public static final String GTA_CONFIGURE_PROXY_HOST_FOR_BACKUP = "configure proxy host for backup";
    /**
     * These pane and panel names also appear as steps inside the display paths further down. For
     * example, "vcb backup type pane" occurs in GTP_WBASE_BACKUP_TYPE_PANE, so renaming one breaks
     * the path that names it.
     */
    public static final  String  GTA_NEW_ESX_SERVER_BUTTON  = "new esx server button";
    public static final  String  GTA_VCB_BACKUP_TYPE_PANE  = "vcb backup type pane";
    public static final  String  GTA_VCB_BACKUP_TYPE_PANEL  = "vcb backup type panel";
    public static final  String  GTA_VCB_BACKUP_LEVEL_PANE  = "vcb backup level pane";
    public static final  String  GTA_VCB_BACKUP_LEVEL_LIST_FILES_PANEL  = "vcb backup level list files panel";
    public static final  String  GTA_ESX_SERVER_PANE  = "esx server pane";
    public static final  String  GTA_ESX_SERVER_PANE_COMMENT  = "esx server pane comment";
    public static final  String  GTA_RETRY_OPTIONS_PANE  = "retry options pane";
    public static final  String  GTA_LOOKUP_OPTIONS_PANE  = "lookup options pane";
    public static final  String  GTA_TRANSPORT_MODE_OPTIONS_PANE  = "transport mode options pane";
    public static final  String  GTA_TRANSPORT_MODE_OPTIONS_BUTTONS_PANEL  = "transport mode options buttons panel";
    public static final  String  GTA_LOOKUP_VM_HOST_NAME_PANEL  = "lookup vm using host name panel";
    public static final  String  GTA_SPECIFY_PROXY_BACKUP_OPTIONS_PANE  = "Specify proxy backup options pane";
    public static final  String  GTA_VCB_BACKUP_WARNING_PANE  = "vcb backup warning pane";
    public static final  String  GTA_VCB_BACKUP_WARNING_ICON  = "vcb backup warning icon";
    public static final  String  GTA_VCB_BACKUP_WARNING  = "vcb backup warning";
    /**
     * Holds "vcb backup comment", the same value as GTA_VCB_BACKUP_COMMENT.
     * GTP_WBASE_BACKUP_TYPE_PANE_VCB_COMMENT_TEXT reaches this component through ".../vcb backup
     * type pane/components/vcb backup comment/text".
     */
    public static final  String  GTA_VCB_BACKUP_IMAGE_LEVEL_BACKUP_COMMENT = "vcb backup comment";

    /**
     * A field set from a method call is not a compile-time constant. It is computed once when the
     * interface is first initialized, so I18N must be usable at that point. Unlike the plain
     * literal fields, which Java copies into each class that uses them, callers read it at run
     * time.
     */
    public static final String GTV_VCB_BACKUP_WARNING_TEXT = I18N.JI18N(67928,"Failed to contact NetWorker software on this client, only VCB Backup is available.");

public static final String GTA_AVAIL_APP_DATA = "avail_app_data";
public static final String GTA_AVAIL_APP = "avail_app";
public static final String GTA_POLICY_BASE = "policy_base";
/**
 * The policy_base keys mirror the GTP_PBASE_ paths: "policy_base.number of periods" pairs with
 * "/policy_base/number of periods".
 */
public static final String GTA_POLICY_BASE_NAME = "policy_base.name";
public static final String GTA_POLICY_BASE_NUM_OF_PERIOD = "policy_base.number of periods";
public static final String GTA_POLICY_BASE_PERIOD = "policy_base.period";
public static final String GTA_HYPERVISOR_BASE = "hypervisor_base";
public static final String GTA_HYPERVISOR_BASE_NAME = "hypervisor_base.name";
public static final String GTA_HYPERVISOR_BASE_USERNAME = "hypervisor_base.username";
/**
 * Pairs with GTP_HYPERVISOR_PASSWORD, "/hypervisor_base/password", which follows the same
 * dot-to-slash pattern as its username and name neighbours.
 */
public static final String GTA_HYPERVISOR_BASE_PASSWORD = "hypervisor_base.password";
public static final String GTP_HYPERVISOR_NAME = "/hypervisor_base/name";
public static final String GTP_HYPERVISOR_USERNAME = "/hypervisor_base/username";
public static final String GTP_HYPERVISOR_PASSWORD = "/hypervisor_base/password";
public static final String GTA_REMOTE_ACCESS_ICON = "remote_access_icon";
public static final String GTA_REMOTE_ACCESS_COMMENT = "remote_access_comment";

  public static final String GTA_NWWIZ_PAGE_REVIEW = "page_review";
  public static final String GTA_NWWIZ_PAGE_FINISH = "page_finish";

  /**
   * The page ids above are plain literals, while these sidebar labels go through JI18N. So the ids
   * stay fixed and only the shown text depends on the message table.
   */
  public static final String GTA_NWWIZ_PAGE_REVIEW_SIDEBAR = I18N.JI18N(68541, "Backup Configuration Summary");
  public static final String GTA_NWWIZ_PAGE_FINISH_SIDEBAR = I18N.JI18N(57737, "Check Results");
public static final String GTA_NWRCVRWIZ_PAGE_REVIEW_TITLE = I18N.JI18N(68604, "Review the Recovery Settings");
public static final String GTA_NWRCVRWIZ_PAGE_FINISH_TITLE = I18N.JI18N(68605, "Script creation results");
  public static final String GTA_NWRCVRWIZ_PAGE_REVIEW_COMMENT = I18N.JI18N(68606, "Review the recovery settings. To save these settings to the recovery RMAN script, click Create.");
  public static final String GTA_NWRCVRWIZ_PAGE_FINISH_COMMENT = I18N.JI18N(68607, "Results of recover script creation.");

/**
 * Uses message id 68604 and the same default text as GTA_NWRCVRWIZ_PAGE_REVIEW_TITLE, so the
 * recovery review sidebar and title read alike.
 */
public static final String GTA_NWRCVRWIZ_PAGE_REVIEW_SIDEBAR = I18N.JI18N(68604, "Review the Recovery Settings");


public static final String GTA_REMOTE_AGENT = "remote_agent";
public static final String GTA_FILE_BROWSER = "file_browser";
public static final String GTA_FS_MESSAGE_LIST_FILES = "list files";
public static final String GTA_FS_LIST_FSTAB = "list fstab";
public static final String GTV_FS_CLIENT = "client";
public static final String GTV_FS_DIR = "dir";
public static final String GTV_FS_DISK = "disk";
public static final String GTV_FS_SYS_VOL = "system volume";
public static final String GTV_FS_VOL_HDR = "volhdr";
public static final String GTV_FS_FILE = "file";
public static final String GTV_FS_READ_ONLY = "read_only";
public static final String GTA_FS_MTIME = "mtime";
public static final String GTA_FS_SIZE = "size";
public static final String GTA_FS_TYPE = "filesystem type";
/**
 * The OS values are lowercase literals, so a comparison against "unix" or "windows" is exact and
 * case-sensitive.
 */
public static final String GTV_UNIX = "unix";
public static final String GTV_WINDOWS = "windows";
public static final String GTA_REMOTE_FILESYSTEM_TEXT = "RemoteFilesystemText";
public static final String GTA_FS_MESSAGE_MAKE_DIR = "make dir";
public static final String GTA_FS_MESSAGE_DELETE_DIR = "delete dir";
public static final String GTA_FS_CHECK_FOR_VOLHDR = "check volhdr";
public static final String GTA_FS_MESSAGE_DR_SUPPORTED = "is dr supported";
/**
 * Both Windows disaster recovery values are fixed literals paired with the "is dr supported"
 * message name above.
 */
public static final String GTV_WINDOWS_DR_SUPPORTED = "windows_dr_supported";
public static final String GTV_WINDOWS_DR_OFF_FLAG = "windows_dr_off_flag";

public static final String GTV_META_CLIENT_SS_DIALOG = "client_saveset_dialog";
public static final String GTV_WIN_DISASTER_RECOVERY_PANEL = "win_disaster_recovery_panel";
public static final String GTV_WIN_DISASTER_RECOVERY = "win_disaster_recovery";





    /**
     * The menu label is translated, and the long beside it puts the entry in group 10. The
     * visualization menu further down uses group 60.
     */
    public static final String GTV_MENU_CLIENT_WIZARD = I18N.JI18N(66054, "Client Backup Configuration" );
    public static final long GTV_MENU_CLIENT_WIZARD_GRP = 10;

      /**
       * Unlike the wizard_base paths that follow, this one starts directly at group_list.
       */
      public static final String GTP_GROUP_LIST="/group_list";
     /**
      * From here on, some paths add a bracketed condition to a step, as in name[select=true]. The
      * bracket text is part of the string and is passed on whole.
      */
     public static final String GTP_WBASE_GROUP_LIST_SELECT_TRUE="/wizard_base/group_list/select[@=true]";
     /**
      * Its condition holds a literal ? where its neighbours hold true.
      */
     public static final String GTP_WBASE_GROUP_LIST_SELECT_NAME="/wizard_base/group_list/select[name=?]";
     public static final String GTP_WBASE_GROUP_LIST_NAME_SELECT="/wizard_base/group_list/name[select=true]";
     public static final String GTP_WBASE_SN_BACKUP_LIST_NAME_SELECT="/wizard_base/storage_node_data/sn_name[sn_selected=true]";
     public static final String GTP_WBASE_SN_RECOVER_LIST_NAME_SELECT="/wizard_base/storage_node_recover_data/sn_rec_name[sn_rec_selected=true]";

     public static final String GTP_PBASE_NAME="/policy_base/name";
     public static final String GTP_PBASE_NUM_OF_PERIODS="/policy_base/number of periods";
    public static final String GTP_PBASE_PERIOD="/policy_base/period";

     /**
      * Built from the same "esx server list" text as GTA_WBASE_ESX_HOST_NAME_LIST. The first path
      * keeps only name nodes with select=true; the second names every name node in the list.
      */
     public static final String GTP_WBASE_ESX_HOST_NAME_LIST_NAME_SELECT = "/wizard_base/esx server list/name[select=true]";
     public static final String GTP_WBASE_ESX_HOST_NAME_LIST_NAME= "/wizard_base/esx server list/name";

     // de-duplication switch and node select
    public static final String GTP_WBASE_DEDUP_BACKUP  = "/wizard_base/De-duplication backup";
    public static final String GTP_WBASE_DEDUP_NODE   = "/wizard_base/De-duplication node";
    /**
     * Display paths alternate "components" with a page or pane name. The last step names the
     * component by its dotted attribute key, e.g. "wizard_base.Pool" under media pool pane.
     */
    public static final String GTP_WBASE_AVA_DEDUP_NODE_DOMAIN = "/display_desc/attribute_display/components/page_enable_dedup/components/wizard_base.Avamar De-duplication node";
    public static final String GTP_WBASE_DEDUP_NODE_DOMAIN = "/display_desc/attribute_display/components/page_specify_backup_target/components/data target pane/components/wizard_base.De-duplication node";
    public static final String GTP_WBASE_MEDIA_POOL_DOMAIN = "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/wizard_base.Pool";
      /**
       * Its root is wizard_base_761, a different node from the wizard_base root used by
       * GTP_WBASE_NAME.
       */
      public static final String GTP_WBASE_761_NAME = "/wizard_base_761/name";
      public static final String GTP_WBASE_NAME = "/wizard_base/name";
      public static final String GTP_WBASE_MOD_CLIENT_NAME = "/wizard_base/mod_client_name";
      public static final String GTP_WBASE_BACKUP_TYPE_PANE = "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane";
      public static final String GTP_WBASE_BACKUP_TYPE_PANE_VCB_COMMENT_TEXT = "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/vcb backup comment/text";
      /**
       * Holds the same path as GTP_WBASE_AVAIL_APP below: GTA_AVAIL_APP_DATA then GTA_AVAIL_APP
       * under wizard_base.
       */
      public static final String GTP_WBASE_AVAIL_APP_BACKUP_TYPE = "/wizard_base/avail_app_data/avail_app";
      public static final String GTP_WBASE_VIRTUAL_PHYSICAL_HOST = "/wizard_base/physical host";
      public static final String GTP_WBASE_VIRTUAL_MACHINE_HOST_NAME = "/wizard_base/virtual machine host name";
      public static final String GTP_WBASE_PROXY_BACKUP_HOST = "/wizard_base/Proxy backup host";
      public static final String GTP_WBASE_VCB_SAVESET = "/wizard_base/save set";
       public static final String GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP = "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/wizard_base.Proxy backup host";
       /**
        * The text is GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP plus "/flags", so the two must change
        * together.
        */
       public static final String GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP_FLAGS = "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/wizard_base.Proxy backup host/flags";

      public static final String GTP_WBASE_AVAIL_APP = "/wizard_base/avail_app_data/avail_app";
      public static final String GTP_WBASE_CLIENT_OS_TYPE = "/wizard_base/client OS type";
      public static final String GTV_ENABLE_DE_DUPLICATION = I18N.JI18N(73894, "Enable Deduplication");
      public static final String     GTV_VIRTUAL_CLIENT = I18N.JI18N(73541, "Virtual Client");
      public static final String     GTV_TRADITIONAL_BACKUP =  I18N.JI18N(82177, "Traditional NetWorker backup");
      public static final String     GTV_VCB_BACKUP = I18N.JI18N(67931, "VCB backup");
      /**
       * Same subject as GTV_VCB_BACKUP but worded "VMware Proxy backup", under its own message id.
       */
      public static final String     GTV_VCB_BACKUP_762 = I18N.JI18N(82561, "VMware Proxy backup");
      public static final String     GTV_PROXY_BACKUP_HOST =  I18N.JI18N(62083, "Proxy backup host");
      public static final String     GTV_IMAGE_LEVEL_BACKUP =  I18N.JI18N(67932, "Image level backup");
      public static final String     GTV_BACKUP_ALL_FILES = I18N.JI18N(83555, "Backup all files (Windows only)");
      public static final String     GTV_LIST_FILES_FOR_BACKUP = I18N.JI18N(83556, "Backup specific files and folders (Windows only)");
      public static final String     GTV_VCB_BACKUP_LEVEL =  I18N.JI18N(67935, "VCB backup level");

      public static final String     GTV_PHYSICAL_HOST =  I18N.JI18N(82562, "Physical Host");
      public static final String     GTV_BACKUP_COMMAND =  I18N.JI18N(82563, "Backup Command");
      public static final String     GTV_TRADITIONAL_NW_CLIENT =  I18N.JI18N(82564, "Traditional NetWorker client");
      public static final String     GTV_VMWARE_CLIENT =  I18N.JI18N(82565, "VMware client");
      public static final String     GTV_PROXY_HOST = I18N.JI18N(82566, "VMware proxy host");

    public static final String     GTV_VIRTUAL_MACHINE_NAME = I18N.JI18N(82182, "Virtual Machine Name");

      public static final String GTA_TRADITIONAL_BACKUP_COMMENT = "traditional backup comment";
      public static final String GTA_VCB_BACKUP_COMMENT ="vcb backup comment";
      public static final String GTA_TRADITIONAL_BACKUP_COMMENT_TEXT = I18N.JI18N(82187, "Configure a backup using the NetWorker client host software.");
      public static final String GTA_VCB_BACKUP_COMMENT_TEXT = I18N.JI18N(68496, "Configure a backup that uses a proxy host.");
      /**
       * The literals are joined before JI18N sees them. Each "\n" ends a line, and the lone "\n"
       * adds a blank line before the last sentence. Per this text, clients before 7.6.2 use a VCB
       * proxy and later ones a VADP proxy.
       */
      public static final String GTV_VCB_BACKUP_COMMENT_TEXT_762 = I18N.JI18N(82438, "Configure a proxy backup.  Proxy type (VCB or VADP) is determined by the version of\n" +
      "NetWorker software installed on the selected host.  Pre 7.6.2 clients\n" +
      "use a VCB proxy and 7.6.2 or later clients use a VADP based proxy.\n" +
      "\n" +
      "A proxy host must be created before this option can be used." );
      /**
       * The three command names follow the release in each constant name: nsrvadp_save for 7.6.2,
       * nsrvcb_save for 7.5.2, and save_vcb.bat for releases before 7.5.2.
       */
      public static final String GTV_BACKUP_COMMAND_7_6_2 = "nsrvadp_save";
      public static final String GTV_BACKUP_COMMAND_7_5_2 = "nsrvcb_save";
      public static final String GTV_BACKUP_COMMAND_PRE_7_5_2 = "save_vcb.bat";


      /**
       * Two sentences joined by "\n": the first covers Linux and the second Windows.
       */
      public static final String     GTV_IMAGE_LEVEL_BACKUP_COMMENT_7_5_2 =  I18N.JI18N(72387, "Backup the entire virtual machine image(Linux).\n"
                                                                                                 + "Backup the entire virtual machine image with file recovery capability(Windows).");
      public static final String     GTV_IMAGE_LEVEL_BACKUP_COMMENT =  I18N.JI18N(68550, "Backup the entire virtual machine image.");
      public static final String     GTV_BACKUP_ALL_FILES_COMMENT = I18N.JI18N(68551, "Backup of all files on the virtual machine (Windows only).");
      public static final String     GTV_LIST_FILES_FOR_BACKUP_COMMENT = I18N.JI18N(83557, "Backup only the specified files and folders on the virtual machine.");

      /**
       * The asterisks in "*FULL*" are part of the value. Going by the names, these two values sit
       * beside the image-level and all-files options above.
       */
      public static final String GTV_VCB_SS_IMAGE_LEVEL_BACKUP = "*FULL*";
      public static final String GTV_VCB_SS_BACKUP_ALL_FILES = "ALLVMFS";


      public static final String GTA_LOCKBOX_SECRET_NAME = "lockbox_secret_name";
      public static final String GTA_LOCKBOX_SECRET_VALUE = "lockbox_secret_value";
      public static final String GTA_LOCKBOX_QOP = "lockbox_qop";
/**
 * Protection levels for GTA_LOCKBOX_QOP are distinct longs 0, 1 and 2. A long field that was never
 * assigned is zero in Java, so it reads as GTV_LOCKBOX_QOP_UNKNOWN.
 */
public static final long GTV_LOCKBOX_QOP_UNKNOWN = 0;
public static final long GTV_LOCKBOX_QOP_NONE = 1;
public static final long GTV_LOCKBOX_QOP_V1 = 2;

public static final String GTA_CANONICAL_NOTUSED = "canonical_notused";
    public static final String GTV_NSRTYPE_HYPERVISOR_PL = I18N.JI18N(67143, "Virtualization");
    public static final String GTV_ENABLE_AUTO_DISCOVERY = I18N.JI18N(67435, "Enable Auto-Discovery");
    public static final String GTV_RUN_AUTO_DISCOVERY = I18N.JI18N(68311, "Run Auto-Discovery");

public static final String GTV_META_NO_VIRTUALIZATION_NODE = "no_virtualization_node";
  /**
   * These node type names do not follow the constant names one-to-one. GTV_NTYPE_ESX_SERVER holds
   * "host", while GTV_NTYPE_HOST holds "server_host", so a node whose type reads "host" matches
   * the ESX server constant.
   */
  public static final String GTV_NTYPE_ROOT = "root";
  public static final String GTV_NTYPE_VIRTUALIZATION = "virtualization" ;
  public static final String GTV_NTYPE_VIRTUAL_CENTER = "virtualcenter" ;
  public static final String GTV_NTYPE_DATA_CENTER = "datacenter";
  public static final String GTV_NTYPE_CLUSTER = "cluster";
  public static final String GTV_NTYPE_ESX_SERVER = "host";
  public static final String GTV_NTYPE_HOST = "server_host";
  public static final String GTV_NTYPE_VM = "vm";
  public static final String GTV_NTYPE_APPLICATION = "application";
  public static final String GTV_NTYPE_GROUP = "group";
  public static final String GTV_NTYPE_VIRTUAL_DISK = "virtual_disk";
  public static final String GTV_NTYPE_PROXY_HOST = "proxy_host";
  public static final String GTV_NTYPE_POOL = "pool";
  public static final String GTA_OPEN_DIALOG_BUTTON = "open_dialog";
  public static final String GTV_META_VM_AUTO_DISCOVERY_DIALOG = "vm_auto_discovery_dialog";

    public static final String GTA_VCN = "vcn";
    public static final String GTA_NEW = "new";
    public static final String GTA_COPY = "copy";
    public static final String GTA_DELETE = "delete";
    public static final String GTA_SEL_AUTOSTART = "sel_autostart";
    public static final String GTA_SEL_COMMENT = "sel_comment";
    /**
     * The value omits the WS in the name: the key is "sel_username", and the password key is
     * "sel_password".
     */
    public static final String GTA_SEL_WS_USERNAME = "sel_username";
    public static final String GTA_SEL_WS_PASSWORD = "sel_password";
    public static final String GTA_SEL_STARTTIME = "sel_start_time";
    public static final String GTA_SEL_INTERVAL = "sel_interval";
    public static final String GTA_SEL_LASTSTART = "sel_last_start";
    public static final String GTA_SEL_LASTMESSAGE = "sel_last_message";
    public static final String GTA_SEL_ENDPOINT = "sel_endpoint";
    public static final String GTA_SEL_PROXY = "sel_proxy";
    public static final String GTA_SEL_COMMAND = "sel_command";
    public static final String GTA_SHOW_ADVANCED = "show_advanced";
    public static final String GTA_ADVANCED_PANEL = "advanced_panel";
    public static final String GTV_EMPTY_CARD = "empty_card";
    public static final String GTV_ADVANCED_CARD = "advanced_card";

    /**
     * The visualization menu group is 60, with a weight of 0 for the enable entry.
     */
    public static final long GTV_MENU_VISUALIZATION_GRP = 60;
    public static final long GTV_MENU_ENABLE_VISUALIZATION_WT = 0;

    public static final String GTV_MAP_CARD = "map_card";
    public static final String GTV_TABLE_CARD = "table_card";
    public static final String GTA_MAP_DISPLAY = "map_display";
    public static final String GTV_META_VIRTUALIZATION_VIEW_META = "virtualzation_view_meta";
    public static final String GTA_RUN_NOW = "run_now";
    /**
     * Despite the GTA_ prefix, both tab names are translated labels from JI18N, not fixed keys.
     */
    public static final String GTA_GENERAL_TAB = I18N.JI18N(3109,"General");
    public static final String GTA_ADVANCED_TAB = I18N.JI18N(3099,"Advanced");

    /**
     * These keys use hyphens, unlike the underscores and spaces elsewhere, so they must be written
     * exactly as given.
     */
    public static final String  GTA_OS_NAME            = "os-name";
    public static final String  GTA_OS_IDENTIFIER      = "os-identifier";
    public static final String  GTA_IP_ADDR            =   "ip-address";
    public static final String  GTA_HOST_NAME          =   "host-name";
    public static final String  GTA_STATE              =  "state";
    public static final String  GTA_CONNECTION_STATE    = "connection-state";
    public static final String  GTA_POWER_STATE        =  "power-state";
    /**
     * Task message texts are plain literals, not JI18N calls, so they stay the same across locales
     * and compare as exact strings.
     */
    public static final String  GTV_TASK_MSG_SUCCESS   = "Successful";
    public static final String  GTV_TASK_MSG_SKIP  = "Skip based on schedule";
    public static final String  GTV_TASK_MSG_SKIPPED   =  "Skipped";
    public static final String GTA_LICENSE_CHECKSUM = "check_sum";

    public static final String GTV_META_CLONE_DIALOG = "clone_dialog";
    public static final String GTV_META_CLONE_TABLE = "clone_table";
    public static final String GTV_META_CLONE_DETAILS = "clone_details";
    public static final String GTV_META_CLONE_SS_PREVIEW_DIALOG = "clone_ss_preview_dialog";
    /**
     * The prefix starts with four underscores, which are part of the value.
     */
    public static final String GTA_CLONE_TEMP_PREFIX = "____tmpClone";
    public static final String GTA_SAVESET_FILTER_TAB = I18N.JI18N(78379,"Save Set Filters");

    public static final String GTA_LAST_STATUS_TAB= I18N.JI18N(78380, "Last Status");
    public static final String GTA_SCHED_STARTTIME = "schedule_start_time";
    public static final String GTA_SCHED_INTERVAL = "schedule_interval";
    /**
     * Holds "clone_details", the same value as GTV_META_CLONE_DETAILS.
     */
    public static final String GTV_CLONE_DETAILS = "clone_details";
    public static final String GTA_GROUP_SELECTED = "group_selected";
    public static final String GTA_CLIENT_SELECTED = "client_selected";
    public static final String GTA_POOL_SELECTED = "pool_selected";
    public static final String GTA_POOL_NAME = "pool_name";
    public static final String GTA_INCLUDE_ITEMS = "include_items";
}
