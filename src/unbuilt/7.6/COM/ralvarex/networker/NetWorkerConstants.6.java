/*
 * Shared string constants for a multi-page NetWorker client configuration wizard, gathered in one
 * interface so classes that implement or import it can use them unqualified. Plain literals
 * identify pages, panes, buttons and table columns. User-facing titles, page comments, sidebar
 * labels and radio choices come from I18N.JI18N, each given a numeric message id plus English
 * text. Attribute keys are built by joining the GTA_WIZARD_BASE prefix, a separator and a suffix,
 * so changing the prefix moves the whole family.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final. Fields set from literals, or from
 * concatenations of other literal constants, are compile-time constants that Java copies into each
 * class using them, so changing such a value needs those classes recompiled. The I18N-backed
 * fields are not constants in that sense; they are read at run time once the interface has been
 * initialized.
 */
public interface NetWorkerConstants
{
   // wizard page names

    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT = "page_sh_client";
    /**
     * Page identifiers are plain, untranslated keys, all starting with "page_". A page key and its
     * _TITLE, _COMMENT and _SIDEBAR entries are linked only by the shared constant name stem, not
     * by any code in this interface.
     */
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES = "page_properties";
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT = "page_cfg_vcb_client";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL = "page_vcb_client_backup_level";
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP = "page_enable_dedup";
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY = "page_sn_affinity";
    public static final String GTA_NWCCWIZ_PAGE_GROUPS = "page_groups";
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET = "page_specify_backup_target";
    /**
     * A _762 page key repeats the stem of an earlier page where one exists, as
     * GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762 does beside
     * GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL, but holds a distinct string, so the two keys never
     * collide.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762 = "page_pk_client_762";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762 = "page_vcb_client_backup_level_762";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762 = "page_proxy_host_filesystem_snapshot_options_762";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762 = "page_proxy_host_retry_lookup_transport_options_762";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_762 = "page_proxy_host_backup_option_762";
    /**
     * Both checkpoint restart keys are untranslated, and neither has title, comment or sidebar
     * text here.
     */
    public static final String GTA_NWCCWIZ_PAGE_CHECKPOINT_RESTART_CARD = "page_checkpoint_restart_card";
    public static final String GTA_NWCCWIZ_PAGE_CHECKPOINT_RESTART_EMPTY_CARD = "page_checkpoint_restart_empty_card";

    /**
     * This title shares id 68477 and its English text with GTA_NWCCWIZ_PAGE_PICK_CLIENT_SIDEBAR.
     * Editing one text without the other would leave two different defaults under a single id.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_TITLE = I18N.JI18N(68477, "Specify the Client Name");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_TITLE = I18N.JI18N(68478, "Modifying the configuration for this NetWorker Client");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_TITLE = I18N.JI18N(68479, "Select the Backup Configuration Type");
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES_TITLE = I18N.JI18N(68537, "Select the NetWorker Client Properties");
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_TITLE = I18N.JI18N(68538, "Specify the VMware Physical Host and Backup Type");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_TITLE = I18N.JI18N(68481, "Specify the VCB options");
    /**
     * The deduplication title shares id 73892 and its text with its sidebar entry. Ids 68540,
     * 83006, 82166, 82167, 83173, 82169 and 82170 are likewise each used by a title and a sidebar
     * with identical English, so keep each pair's wording the same when editing.
     */
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_TITLE = I18N.JI18N(73892, "Specify the Deduplication Options");
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_TITLE = I18N.JI18N(68540, "Specify the Storage Node Options");
    public static final String GTA_NWCCWIZ_PAGE_GROUPS_TITLE = I18N.JI18N(17540, "Specify the NetWorker Backup Group");
    public static final String GTA_NWCCWIZ_PAGE_REVIEW_TITLE = I18N.JI18N(68541, "Backup Configuration Summary");
    public static final String GTA_NWCCWIZ_PAGE_FINISH_TITLE = I18N.JI18N(30332, "Client Configuration Results");
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_TITLE = I18N.JI18N(83006, "Specify the Client Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_TITLE = I18N.JI18N(82166, "Specify the Client Name and Type");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_TITLE = I18N.JI18N(82167, "Specify the Proxy Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762_TITLE = I18N.JI18N(83173, "Specify the vCenter and Filesystem Mount Point");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762_TITLE = I18N.JI18N(82169, "Specify the Retry, Lookup and Transport Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_762_TITLE = I18N.JI18N(82170, "Specify the Proxy Host Backup Option");


    /**
     * Page comments are the longer descriptive texts. Each has its own id, and none of these ids
     * is reused by a title or sidebar entry.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_COMMENT = I18N.JI18N(68542, "Specify the client name and whether the client is virtual machine.");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_COMMENT = I18N.JI18N(57726, "The current NetWorker Client with this Backup Type will be modified.");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_COMMENT = I18N.JI18N(68543, "Select the backup configuration type from the available applications.  The available applications represent which NetWorker modules are installed on the client.");
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES_COMMENT = I18N.JI18N(68544, "Select the NetWorker client properties.  To accept the default properties, click Next.");
    /**
     * The English default contains an embedded newline, which splits it into two lines wherever
     * the display honours line breaks. The backup target, 762 pick client and 762 backup level
     * comments embed newlines the same way.
     */
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_COMMENT = I18N.JI18N(68545, "Specify the physical host name of the machine where the virtual machine is defined.\nThen choose between traditional backup or VCB backup.");
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_COMMENT = I18N.JI18N(73893, "Specify the client deduplication options.");
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_COMMENT = I18N.JI18N(68547, "Select the backup and recovery storage nodes to use for this client.");
    public static final String GTA_NWCCWIZ_PAGE_GROUPS_COMMENT = I18N.JI18N(68548, "Select or create the NetWorker group for this configuration.");
    public static final String GTA_NWCCWIZ_PAGE_REVIEW_COMMENT = I18N.JI18N(68549, "Review the configuration summary. To modify the configuration, click Back. To accept and create the configuration, click Create.");
    public static final String GTA_NWCCWIZ_PAGE_FINISH_COMMENT = I18N.JI18N(57730, "Results of client configuration.");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_COMMENT = I18N.JI18N(68485, "Specify the VMware Consolidated Backup(VCB) configuration option.");
    /**
     * This is the longest page comment. Its two embedded newlines give three lines, and it names
     * the Data Domain and Avamar back ends that the dedup pool and node keys further down refer
     * to.
     */
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_COMMENT = I18N.JI18N(82511, "Specify the optional deduplication, checkpoint restart and target pool values.  Deduplication requires either a Data Domain system,\nor Avamar grid be configured on the NetWorker server.  A target pool can also be selected for this backup.\nBy default, NetWorker will choose the best pool for this backup.");
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_COMMENT = I18N.JI18N(82885, "Specify the client name and the backup type.  Select 'Traditional NetWorker client' for non-VMware clients.  Select 'VMware client' for virtual clients that have the\nNetWorker client software installed or to configure as a proxy-based backup.");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_COMMENT = I18N.JI18N(82886, "Specify the proxy backup options.  Enter a Virtual Machine Name to force the proxy host to lookup this machine by name.\nBy default, the proxy host uses IP/DNS to lookup virtual machines.");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762_COMMENT = I18N.JI18N(83174, "Mark the vCenters to associate with the proxy host.  Specify the Filesysetm Mount Point where the VM backup jobs will reside.");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762_COMMENT = I18N.JI18N(82174, "Specify the retry, lookup, and transport mode options for the proxy host.");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_762_COMMENT = I18N.JI18N(82175, "By default, proxy hosts are not configured as NetWorker backup clients.  Select whether to configure the proxy host for backup.");

    /**
     * A sidebar label reuses the title's id and text only when the wording is the same. Where the
     * wording differs it gets its own id: the groups page, for example, has title id 17540
     * "Specify the NetWorker Backup Group" and label id 68490 "Choose the Backup Group".
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_SIDEBAR = I18N.JI18N(68477, "Specify the Client Name");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_SIDEBAR = I18N.JI18N(68486, "Show the Client Name");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_SIDEBAR = I18N.JI18N(68487, "Specify the Backup Configuration Type");
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES_SIDEBAR = I18N.JI18N(30331, "Select the Client Properties");
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_SIDEBAR = I18N.JI18N(68480, "Specify the VMware Backup Type");
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_SIDEBAR = I18N.JI18N(73892, "Specify the Deduplication Options");
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_SIDEBAR = I18N.JI18N(68540, "Specify the Storage Node Options");
    public static final String GTA_NWCCWIZ_PAGE_GROUPS_SIDEBAR = I18N.JI18N(68490, "Choose the Backup Group");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_SIDEBAR = I18N.JI18N(68491, "Select the VCB Options");
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_SIDEBAR = I18N.JI18N(83006, "Specify the Client Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_SIDEBAR = I18N.JI18N(82166, "Specify the Client Name and Type");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_SIDEBAR = I18N.JI18N(82167, "Specify the Proxy Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_762_SIDEBAR = I18N.JI18N(83173, "Specify the vCenter and Filesystem Mount Point");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_762_SIDEBAR = I18N.JI18N(82169, "Specify the Retry, Lookup and Transport Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_762_SIDEBAR = I18N.JI18N(82170, "Specify the Proxy Host Backup Option");


    public static final String GTV_CREATE_BUTTON = I18N.JI18N(34107, "Create");
    public static final String GTV_MODIFY_BUTTON = I18N.JI18N(64850, "Modify");

    // attrs for the  wizard widget containers
    public static final String GTA_GROUP_LIST              = "group_list";
    /**
     * GTA_GROUP_LIST, this key and the next three are also reused as suffixes of wizard-base keys.
     * For example, GTA_WBASE_NEW_GROUP_NAME becomes "wizard_base.group_name".
     */
    public static final String GTA_NEW_GROUP_NAME          = "group_name";
    public static final String GTA_GROUP_COMMENT           = "group_comment";
    public static final String GTA_REVIEW_CONTENTS         = "review_contents";
    public static final String GTA_RESULTS                 = "results";

    // storage node Pane attributes
    public static final String GTA_SN_RADIO_PANE            = "sn_radio_pane";
    /**
     * These are the two localized radio choices for the backup side of storage node affinity: the
     * server alone, or a list of storage nodes. The pane keys beside them are untranslated
     * identifiers.
     */
    public static final String GTV_AFFINITY_SERVER          = I18N.JI18N( 64956, "Backup to NetWorker server only" );
    public static final String GTV_AFFINITY_SN_LIST         = I18N.JI18N( 64957, "Backup to the following storage nodes" );
    public static final String GTV_SN_RADIO_BTN_PANE        = "sn_radio_btn_pane";

    /**
     * The recover side repeats the backup-side layout with rec_ keys and its own pair of localized
     * labels, so the two affinity choices use separate keys.
     */
    public static final String GTA_REC_SN_RADIO_PANE        = "rec_sn_radio_pane";
    public static final String GTV_REC_SN_RADIO_BTN_PANE    = "rec_sn_radio_btn_pane";
    public static final String GTV_AFFINITY_NONE            = I18N.JI18N( 64958, "Recover from NetWorker server only" );
    public static final String GTV_AFFINITY_REC_SN_LIST     = I18N.JI18N( 64959, "Recover from the following storage nodes" );

    /**
     * Each storage node list and the transport mode list has its own up and down key. Because all
     * the values are distinct, no two lists' buttons share an identifier.
     */
    public static final String GTV_SN_UP_BUTTON            = "sn_up_btn";
    public static final String GTV_SN_DOWN_BUTTON          = "sn_down_btn";
    public static final String GTV_SN_REC_UP_BUTTON        = "sn_rec_up_btn";
    public static final String GTV_SN_REC_DOWN_BUTTON      = "sn_rec_down_btn";

    public static final String GTV_TRANSPORT_MODE_UP_BUTTON            = "transport_mode_up_btn";
    public static final String GTV_TRANSPORT_MODE_DOWN_BUTTON          = "transport_mode_down_btn";


    /**
     * These radio labels offer a choice between joining an existing group and creating a new one.
     * They carry GTA_ names, but their values are localized display text rather than attribute
     * keys.
     */
    public static final String GTA_ADD_EXISTING_GRP = I18N.JI18N( 66854, "Add to an existing group" );
    public static final String GTA_CREATE_NEW_GRP   = I18N.JI18N( 66855, "Create a new group" );

    /**
     * These modify-mode keys are the bare forms of the GTA_WBASE_MOD_ keys below. The version and
     * OS type keys keep spaces, while the client name and backup type keys use underscores. The
     * prefixed copies spell the same suffixes out again rather than referencing these fields, so
     * both places must change together.
     */
    public static final String GTA_MOD_NSRATTR_CL_NWVERSION = "mod NetWorker version";
    public static final String GTA_MOD_NSRATTR_CL_OSTYPE    = "mod client OS type";
    public static final String GTA_MOD_CLIENT_NAME          = "mod_client_name";
    public static final String GTA_MOD_BKUP_TYPE            = "mod_backup_type";



    /**
     * This warning and the next one are not passed through I18N, so their English text is fixed.
     * Each pair of literals is joined at compile time into one string with a line break after
     * "changing".
     */
    public static final String GTV_PARALLELISM_WARNING         = "* Note that a client is already configured for this host so changing\n" + "parallelism will effect all clients for this host.";
    public static final String GTV_STORAGE_NODE_WARNING         = "* Note that a client is already configured for this host so changing\n" + "storage node parameters will effect all clients for this host.";


    // storage node table column identifiers
    public static final String GTA_SN_DATA                  = "storage_node_data";
    /**
     * Column keys for the backup storage node table, grouped under GTA_SN_DATA. The recovery table
     * repeats each column with an sn_rec_ prefix, so no key of one table equals a key of the
     * other.
     */
    public static final String GTA_SN_SELECTED              = "sn_selected";
    public static final String GTA_SN_NAME                  = "sn_name";
    public static final String GTA_SN_TYPE                  = "sn_type";
    public static final String GTA_SN_CONFIGURED            = "sn_configured";
    public static final String GTA_SN_DEV_SHARE_MODE        = "sn_dev_share_mode";
    public static final String GTA_SN_NUM_OF_DEVICES        = "sn_num_of_devices";

    public static final String GTA_SN_REC_DATA              = "storage_node_recover_data";
    public static final String GTA_SN_REC_SELECTED          = "sn_rec_selected";
    public static final String GTA_SN_REC_NAME              = "sn_rec_name";
    public static final String GTA_SN_REC_TYPE              = "sn_rec_type";
    public static final String GTA_SN_REC_CONFIGURED        = "sn_rec_configured";
    public static final String GTA_SN_REC_DEV_SHARE_MODE    = "sn_rec_dev_share_mode";
    public static final String GTA_SN_REC_NUM_OF_DEVICES    = "sn_rec_num_of_devices";



    //   GTA_WIZARD_BASE constants and attrs
    public static final String GTA_WIZARD_BASE_761                  = "wizard_base_761";
    /**
     * A separate prefix, "wizard_base_761", with one key, "wizard_base_761.name". It never matches
     * a key of the GTA_WIZARD_BASE family, because the text before the dot differs.
     */
    public static final String GTA_WBASE_761_NAME                   = GTA_WIZARD_BASE_761 + "." + "name";

    /**
     * The root prefix for most attribute keys. Each GTA_WBASE_ key below is this value, a dot and
     * a suffix: GTA_WBASE_NAME is "wizard_base.name", and GTA_WBASE_BACKUP_TYPE is
     * "wizard_base.backup type", with the space kept.
     */
    public static final String GTA_WIZARD_BASE                  = "wizard_base";
    public static final String GTA_WBASE_NAME                   = GTA_WIZARD_BASE + "." + "name";
    public static final String GTA_WBASE_BACKUP_TYPE            = GTA_WIZARD_BASE + "." + "backup type";

    public static final String GTA_WBASE_NSRATTR_CL_NWVERSION   = GTA_WIZARD_BASE + "." + "NetWorker version";
    public static final String GTA_WBASE_NSRATTR_CL_OSTYPE      = GTA_WIZARD_BASE + "." + "client OS type";
    public static final String GTA_WBASE_MOD_NSRATTR_CL_NWVERSION   = GTA_WIZARD_BASE + "." + "mod NetWorker version";
    public static final String GTA_WBASE_MOD_NSRATTR_CL_OSTYPE      = GTA_WIZARD_BASE + "." + "mod client OS type";

    public static final String GTA_WBASE_MOD_CLIENT_NAME            = GTA_WIZARD_BASE + "." + "mod_client_name";
    public static final String GTA_WBASE_MOD_BKUP_TYPE              = GTA_WIZARD_BASE + "." + "mod_backup_type";

    public static final String GTA_WBASE_CLIENT_COMMENT        = GTA_WIZARD_BASE + "." + "comment";
    public static final String GTA_WBASE_REMOTE_ACCESS         = GTA_WIZARD_BASE + "." + "remote access";
    public static final String GTA_WBASE_REMOTE_ACCESS_ICON    = GTA_WIZARD_BASE + "." + "remote_access_icon";
    public static final String GTA_WBASE_REMOTE_ACCESS_COMMENT = GTA_WIZARD_BASE + "." + "remote_access_comment";

    /**
     * The suffixes are "browse policy" and "retention policy", although the constant names say
     * INDEX and MEDIA. Code that reads these keys matches on the string value, not the field name.
     */
    public static final String GTA_WBASE_INDEX_POLICY          = GTA_WIZARD_BASE + "." + "browse policy";
    public static final String GTA_WBASE_MEDIA_POLICY          = GTA_WIZARD_BASE + "." + "retention policy";
    public static final String GTA_WBASE_SCHEDULE              = GTA_WIZARD_BASE + "." + "schedule";
    public static final String GTA_WBASE_PARALLELISM           = GTA_WIZARD_BASE + "." + "parallelism";
    /**
     * Unlike its neighbours, this key has no wizard-base prefix, and neither does
     * GTA_STORAGE_NODE_COMMENT. Their values are simply "parallelism_comment" and
     * "storage_node_comment".
     */
    public static final String GTA_PARALLELISM_COMMENT         = "parallelism_comment";

    public static final String GTA_WBASE_SN_AFFINITY           = GTA_WIZARD_BASE + "." + "storage nodes";
    public static final String GTA_WBASE_REC_SN_AFFINITY       = GTA_WIZARD_BASE + "." + "recover storage nodes";
    public static final String GTA_STORAGE_NODE_COMMENT        = "storage_node_comment";

    /**
     * Keys nest by repeated concatenation. GTA_WBASE_GROUP_LIST is "wizard_base.group_list", so
     * GTA_WBASE_GROUP_LIST_START_TIME is "wizard_base.group_list.start time", which differs from
     * GTA_WBASE_NEW_GROUP_START_TIME, "wizard_base.start time".
     */
    public static final String GTA_WBASE_GROUP_LIST            = GTA_WIZARD_BASE + "." + GTA_GROUP_LIST;
    public static final String GTA_WBASE_GROUP_LIST_NAME       = GTA_WBASE_GROUP_LIST + "." + "name";
    public static final String GTA_WBASE_GROUP_LIST_START_TIME = GTA_WBASE_GROUP_LIST + "." + "start time";


    /**
     * Only the name and comment keys build on the widget container constants. The other new-group
     * keys use literal suffixes, such as "wizard_base.client retries" and "wizard_base.autostart".
     */
    public static final String GTA_WBASE_NEW_GROUP_NAME      = GTA_WIZARD_BASE + "." + GTA_NEW_GROUP_NAME;
    public static final String GTA_WBASE_NEW_GROUP_COMMENT   = GTA_WIZARD_BASE + "." + GTA_GROUP_COMMENT;
    public static final String GTA_WBASE_NEW_GROUP_RETRIES   = GTA_WIZARD_BASE + "." + "client retries";
    public static final String GTA_WBASE_NEW_GROUP_START_TIME= GTA_WIZARD_BASE + "." + "start time";
    public static final String GTA_WBASE_NEW_GROUP_AUTOSTART = GTA_WIZARD_BASE + "." + "autostart";

    public static final String GTA_WBASE_REVIEW_CONTENTS     = GTA_WIZARD_BASE + "." + GTA_REVIEW_CONTENTS;
    public static final String GTA_WBASE_RESULTS             = GTA_WIZARD_BASE + "." + GTA_RESULTS;

    public static final String GTA_WBASE_AVAIL_APP_DATA      = GTA_WIZARD_BASE + "." + "avail_app_data";

    /**
     * The add-action keys use underscore suffixes. For example, "wizard_base.browse_policy_add"
     * sits beside "wizard_base.browse policy", so the two never coincide.
     */
    public static final String GTA_WBASE_INDEX_POLICY_ADD    = GTA_WIZARD_BASE + "." + "browse_policy_add";
    public static final String GTA_WBASE_MEDIA_POLICY_ADD    = GTA_WIZARD_BASE + "." + "retention_policy_add";

    public static final String GTA_WBASE_SN_AFFINITY_ICON    = GTA_WIZARD_BASE + "." + "sn_affinity_icon";
    public static final String GTA_WBASE_SN_AFFINITY_COMMENT = GTA_WIZARD_BASE + "." + "sn_affinity_comment";
    public static final String GTA_WBASE_SN_DATA             = GTA_WIZARD_BASE + "." + GTA_SN_DATA;
    public static final String GTA_WBASE_SN_REC_DATA         = GTA_WIZARD_BASE + "." + GTA_SN_REC_DATA;

    public static final String GTA_WBASE_ESX_SERVER_NEW        = GTA_WIZARD_BASE + "." + "new esx server button";


    /**
     * These two dedup comment keys start with the literal "wizard_" but do not use
     * GTA_WIZARD_BASE. They are "wizard_dedup_comment_icon" and "wizard_dedup_comment", outside
     * the "wizard_base." family.
     */
    public static final String GTA_WBASE_DEDUP_COMMENT_ICON = "wizard_dedup_comment_icon";
    public static final String GTA_WBASE_DEDUP_COMMENT = "wizard_dedup_comment";
    /**
     * Here the dot is written inside the literal suffix, yet the result has the usual shape,
     * "wizard_base.De-duplication backup". GTA_DEDUP_BACKUP holds just the part after the dot.
     */
    public static final String GTA_WBASE_DEDUP_BACKUP = GTA_WIZARD_BASE + ".De-duplication backup";
    public static final String GTA_WBASE_DEDUP_NODE = GTA_WIZARD_BASE + ".De-duplication node";
    public static final String GTA_DEDUP_BACKUP = "De-duplication backup";
    public static final String GTA_DEDUP_NODE = "De-duplication node";

    /**
     * Each GTP_ key pairs with a GTA_ key of the same suffix but uses a slash instead of the dot:
     * "wizard_base/Avamar De-duplication node" against "wizard_base.Avamar De-duplication node".
     * The bare suffix is kept as a third constant.
     */
    public static final String GTP_WBASE_AVA_DEDUP_NODE = GTA_WIZARD_BASE + "/Avamar De-duplication node";
    public static final String GTA_WBASE_AVA_DEDUP_NODE = GTA_WIZARD_BASE + ".Avamar De-duplication node";
    public static final String GTA_AVA_DEDUP_NODE = "Avamar De-duplication node";

    public static final String GTP_WBASE_DD_DEDUP_POOL = GTA_WIZARD_BASE + "/DataDomain pool";
    public static final String GTA_WBASE_DD_DEDUP_POOL = GTA_WIZARD_BASE + ".DataDomain pool";

    /**
     * The media pool has the same three forms: "wizard_base/Pool", "wizard_base.Pool" and the bare
     * "Pool" in GTA_MEDIA_POOL.
     */
    public static final String GTP_WBASE_MEDIA_POOL = GTA_WIZARD_BASE + "/Pool";
    public static final String GTA_WBASE_MEDIA_POOL = GTA_WIZARD_BASE + ".Pool";
    public static final String GTA_DD_DEDUP_POOL = "DataDomain pool";
    public static final String GTA_MEDIA_POOL = "Pool";


    /**
     * Checkpoint keys follow the prefixed pattern with capitalized, space-separated suffixes:
     * "wizard_base.Checkpoint enabled" and "wizard_base.Checkpoint granularity".
     */
    public static final String GTA_WBASE_CHECKPOINT_RESTART = GTA_WIZARD_BASE + ".Checkpoint enabled";
    public static final String GTA_WBASE_CHECKPOINT_INTERVAL = GTA_WIZARD_BASE + ".Checkpoint granularity";

    /**
     * These pane identifiers contain spaces and have no prefix. GTA_WBASE_MEDIA_POOL_PANE below is
     * also plain, "media pool pane", despite its WBASE name.
     */
    public static final String GTA_DATA_TARGET_PANE = "data target pane";
    public static final String GTA_CHECKPOINT_RESTART_PANE = "checkpoint restart pane";

    public static final String GTA_CLIENT_TYPE_PANE = "pick client type pane";
    public static final String GTA_WBASE_MEDIA_POOL_PANE = "media pool pane";
    /**
     * The modify-mode twin puts "mod " inside the suffix, giving "wizard_base.mod virtual client",
     * the same way the other mod keys carry "mod" within their suffix.
     */
    public static final String GTA_WBASE_VIRTUAL_CLIENT = GTA_WIZARD_BASE + ".virtual client";
    public static final String GTA_WBASE_MOD_VIRTUAL_CLIENT = GTA_WIZARD_BASE + ".mod virtual client";

    public static final String GTA_WBASE_PROXY_BACKUP_HOST  = GTA_WIZARD_BASE + ".Proxy backup host";

    public static final String GTA_WBASE_PROXY_BACKUP_TYPE  = GTA_WIZARD_BASE + ".Proxy backup type";
    /**
     * The field name mentions VCB backup files, but the key value is "wizard_base.save set".
     */
    public static final String GTA_WBASE_FILES_FOR_VCB_BACKUP  = GTA_WIZARD_BASE + ".save set";

    /**
     * Two separate keys, "wizard_base.physical host" and "wizard_base.virtual machine host name",
     * so the two host names are stored under different attributes.
     */
    public static final String GTA_WBASE_VIRTUAL_PHYSICAL_HOST = GTA_WIZARD_BASE + ".physical host";
    public static final String GTA_WBASE_VIRTUAL_MACHINE_HOST_NAME = GTA_WIZARD_BASE + ".virtual machine host name";

}
