/*
 * Holds shared constants for a backup console. These are operation paths of the form
 * "networker/...", attribute keys, status and backup-type values, and menu and toolbar group ids
 * with item weights and localized labels. The only code that runs is the set of I18N.JI18N calls,
 * which the JVM evaluates once when this interface is initialized, so those label values stay
 * fixed after first use. Each plain literal, String or long, is a compile-time constant that Java
 * copies into every class that reads it, so changing one requires recompiling those readers.
 * Implementing classes see every name unqualified, and a field of the same name in such a class
 * hides the one here.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Constants for NetWorker server and resource operation names, menu and toolbar
 * identifiers, status and type values, and attribute names used by the console.
 */
public interface NetWorkerConstants
{
    // **********************************************
    // Resource bundle name
    // **********************************************

    public static final String GTV_NSM_RESOURCE_BUNDLE =
        "nsm_rb";

    // **********************************************
    // A short description for the NetWorker managed type
    // **********************************************

    public static final String GTV_NETWORKER_DESCRIPTION =
        I18N.JI18N(16962, "Backup and recover for the department and enterprise");

    // **********************************************
    // NetWorker Server Operations
    // **********************************************

    public static final String GTM_NSM_ALL =
        "networker/*";

    /**
     * Every GTM_NSM_ operation name in this interface begins with the same "networker/" prefix
     * that precedes the asterisk in GTM_NSM_ALL. A new operation that keeps this prefix stays
     * textually under that pattern.
     */
    public static final String GTM_NSM_SERVER_GET_SUPPORTED_RESTYPES =
        "networker/get_supported_restypes";

    public static final String GTM_NSM_SERVER_RESTYPE_SUPPORTED =
        "networker/is_server_restype_supported";

    /**
     * The server checks for keystone, newport, nw75 and nw761, plus is_valid_host, each have an
     * attribute key further down whose value is exactly the text after "networker/" here. For
     * example, "networker/is_nw75_server" pairs with GTA_IS_NW75_SERVER = "is_nw75_server", so
     * renaming only one side breaks that textual match.
     */
    public static final String GTM_NSM_IS_KEYSTONE_SERVER =
        "networker/is_keystone_server";

    public static final String GTM_NSM_IS_NEWPORT_SERVER =
        "networker/is_newport_server";

    public static final String GTM_NSM_IS_NW75_SERVER =
        "networker/is_nw75_server";

    public static final String GTM_NSM_IS_NW761_SERVER =
        "networker/is_nw761_server";

    public static final String GTM_NSM_IS_VALID_HOST =
        "networker/is_valid_host";

    public static final String GTM_NSM_GET_NW_SERVER_VERSION =
        "networker/get_nw_server_version";

    /**
     * The five generic resource operations, from this one to GTM_NSM_RESOURCE_QUERY, have proxy
     * counterparts among the GTM_NSM_PROXY_ names, whose paths insert "proxy_" before the same
     * verb. For example, "create_resource" becomes "proxy_create_resource". A new generic resource
     * verb gets no proxy form unless one is added there as well.
     */
    public static final String GTM_NSM_RESOURCE_INFO_GET =
        "networker/get_resource_info";

    public static final String GTM_NSM_RESOURCE_CREATE =
        "networker/create_resource";

    public static final String GTM_NSM_RESOURCE_UPDATE =
        "networker/update_resource";

    public static final String GTM_NSM_RESOURCE_DELETE =
        "networker/delete_resource";

    public static final String GTM_NSM_RESOURCE_QUERY =
        "networker/query_resources";

    public static final String GTM_NSM_RESOURCENAMES_GET =
        "networker/get_resource_names";

    public static final String GTM_NSM_SCHEDULE_GET_OVERRIDES =
        "networker/get_schedule_overrides";

    /**
     * This path is a literal operation name and is never passed through I18N. The menu text for
     * the same action, GTV_REMOVE_CLIENT_FROM_GROUP, is a separate localized string, so editing
     * one leaves the other unchanged.
     */
    public static final String GTM_NSM_CLIENT_REMOVE_FROM_GROUP =
        "networker/remove_client_from_group";

    public static final String GTM_NSM_PROXY_RESOURCE_INFO_GET =
        "networker/proxy_get_resource_info";

    public static final String GTM_NSM_PROXY_RESOURCE_CREATE =
        "networker/proxy_create_resource";

    public static final String GTM_NSM_PROXY_RESOURCE_UPDATE =
        "networker/proxy_update_resource";

    public static final String GTM_NSM_PROXY_RESOURCE_DELETE =
        "networker/proxy_delete_resource";

    public static final String GTM_NSM_PROXY_RESOURCE_QUERY =
        "networker/proxy_query_resources";

    /**
     * Drive and library lookups come in configured and unconfigured pairs: get_config_drive with
     * get_unconfig_drive, and get_config_library with get_unconfig_library. Devices have plain
     * get_device plus only an unconfigured variant, GTM_NSM_DEVICE_GET_UNCONFIG.
     */
    public static final String GTM_NSM_DEVICE_GET =
        "networker/get_device";

    public static final String GTM_NSM_DRIVE_GET_CONFIG =
        "networker/get_config_drive";

    public static final String GTM_NSM_DRIVE_GET_UNCONFIG =
        "networker/get_unconfig_drive";

    public static final String GTM_NSM_DEVICE_IS_AUTO =
        "networker/is_autochanger_device";

    public static final String GTM_NSM_DEVICE_START_OP =
        "networker/start_device_operation";

    public static final String GTM_NSM_LIBRARY_GET =
        "networker/get_library";

    public static final String GTM_NSM_LIBRARY_GET_CONFIG =
        "networker/get_config_library";

    public static final String GTM_NSM_LIBRARY_GET_UNCONFIG =
        "networker/get_unconfig_library";

    public static final String GTM_NSM_DEVICE_GET_UNCONFIG =
        "networker/get_unconfig_device";

    /**
     * The autochanger names split into get_ lookups (cleaning slots, physical slots, type, slots,
     * devices) and is_ predicates (auto cleaning, barcode matched, device sharing, fast
     * operations, two-sided, device loaded). Each path spells out "autochanger" in full even where
     * the constant name shortens it to AUTO.
     */
    public static final String GTM_NSM_AUTO_GET_CLEAN_SLOTS =
        "networker/get_autochanger_cleaning_slots";

    public static final String GTM_NSM_AUTO_GET_PHYS_SLOTS =
        "networker/get_autochanger_physical_slots";

    public static final String GTM_NSM_AUTO_GET_TYPE =
        "networker/get_autochanger_type";

    public static final String GTM_NSM_AUTO_IS_CLEANING =
        "networker/is_autochanger_auto_cleaning";

    public static final String GTM_NSM_AUTO_IS_BC_MATCHED =
        "networker/is_autochanger_barcode_matched";

    public static final String GTM_NSM_AUTO_IS_DEV_SHARE =
        "networker/is_autochanger_device_sharing";

    public static final String GTM_NSM_AUTO_IS_FAST_OP =
        "networker/is_autochanger_fast_operations";

    public static final String GTM_NSM_AUTO_IS_TWO_SIDED =
        "networker/is_autochanger_two_sided";

    public static final String GTM_NSM_AUTO_IS_DEV_LOADED =
        "networker/is_autochanger_device_loaded";

    public static final String GTM_NSM_AUTO_GET_SLOTS =
        "networker/get_autochanger_slots";

    public static final String GTM_NSM_AUTO_GET_DEVICES =
        "networker/get_autochanger_devices";

    /**
     * Operations that start work follow a start_<kind>_operation path for device, autochanger,
     * volume, index, archivereq and nsr_opstat. Groups instead use do_group_operation at
     * GTM_NSM_GROUP_DO_OP, so a text search for "start_" alone does not find every operation
     * launcher here.
     */
    public static final String GTM_NSM_AUTO_START_OP =
        "networker/start_autochanger_operation";

    /**
     * The two slot conversion paths differ only in the order of the words name and number, as
     * slot_name_to_number and slot_number_to_name. They also drop the "autochanger" word that the
     * surrounding AUTO paths carry.
     */
    public static final String GTM_NSM_AUTO_SLOT_NAME_TO_NUMBER =
        "networker/slot_name_to_number";

    public static final String GTM_NSM_AUTO_SLOT_NUMBER_TO_NAME =
        "networker/slot_number_to_name";

    /**
     * The path spells "stl" in lowercase, while the related attribute keys GTA_STL_RESERVED and
     * GTA_STL_BARCODES use uppercase "STL_". Java string comparison is case-sensitive, so each
     * value must be used exactly as written.
     */
    public static final String GTM_NSM_AUTO_BUILD_STL_BARCODE_LIST =
        "networker/build_stl_barcode_list";

    public static final String GTM_NSM_AUTO_VALIDATE_SLOT_RANGE =
        "networker/validate_slot_range"; 

    public static final String GTM_NSM_POOL_NEXT_LABEL = 
        "networker/get_next_label_for_pool";      

    /**
     * Storage-node library configuration and reconfiguration are separate paths. Their menu
     * weights, GTV_MENU_DEVICE_LIBRARY_CONFIG_WT and GTV_MENU_DEVICE_LIBRARY_RECONFIG_WT, are 10
     * and 20 in the device configuration group.
     */
    public static final String GTM_NSM_STORAGE_NODE_LIBRARY_CONFIG = 
        "networker/config_storage_node_library";

    public static final String GTM_NSM_STORAGE_NODE_LIBRARY_RECONFIG = 
        "networker/reconfig_storage_node_library";

    public static final String GTM_NSM_STORAGE_NODE_DEVICES_SCAN =
        "networker/scan_storage_node_devices";

    public static final String GTM_NSM_TEST_SILO_CONNECTIVITY = 
        "networker/test_silo_controller_connectivity";

    /**
     * Save-set lookups sit under three constant prefixes that share the get_savesets_by_ stem.
     * These are by_volume and by_query here, by_range under the MEDIA name, and by_client under
     * the IDX name.
     */
    public static final String GTM_NSM_VOL_GET =
        "networker/get_volumes";

    public static final String GTM_NSM_VOL_GET_SS_BY_VOL =
        "networker/get_savesets_by_volume";

    public static final String GTM_NSM_VOL_GET_SS_BY_QUERY =
        "networker/get_savesets_by_query";

    public static final String GTM_NSM_VOL_START_OP =
        "networker/start_volume_operation";

    public static final String GTM_NSM_MEDIA_GET_SS_BY_RANGE =
        "networker/get_savesets_by_range";

    /**
     * Group data is reachable both as get_ paths (groups, details, completion info) and as the
     * poll_group_completion and poll_group_details paths further down. Both forms exist side by
     * side for completion and details.
     */
    public static final String GTM_NSM_GROUP_GET =
        "networker/get_groups";

    public static final String GTM_NSM_GROUP_GET_DETAILS =
        "networker/get_group_details";

    public static final String GTM_NSM_GROUP_DO_OP =
        "networker/do_group_operation";

    public static final String GTM_NSM_GROUP_GET_COMPLETION_INFO =
        "networker/get_group_completion_info";

    /**
     * The poll_ paths cover server activities in a plain and an _ex form, managed events, group
     * completion, group details, library info and job history. Each one keeps the shared
     * "networker/" prefix.
     */
    public static final String GTM_NSM_POLL_SERVER_ACTIVITIES =
        "networker/poll_server_activities";

    public static final String GTM_NSM_POLL_SERVER_ACTIVITIES_EX =
        "networker/poll_server_activities_ex";

    public static final String GTM_NSM_POLL_MANAGED_EVENT =
        "networker/poll_managed_event";

    public static final String GTM_NSM_POLL_GROUP_COMPLETION =
        "networker/poll_group_completion";

    public static final String GTM_NSM_POLL_GROUP_DETAILS =
        "networker/poll_group_details";

    public static final String GTM_NSM_POLL_LIBRARY_INFO =
        "networker/poll_library_info";

    public static final String GTM_NSM_POLL_JOB_HISTORY =
        "networker/poll_job_history";

    public static final String GTM_NSM_IDX_GET =
        "networker/get_indexes";

    public static final String GTM_NSM_IDX_GET_SS_SUMMARIES =
        "networker/get_saveset_summaries";

    public static final String GTM_NSM_IDX_GET_SS_BY_CLIENT =
        "networker/get_savesets_by_client";

    public static final String GTM_NSM_IDX_START_OP =
        "networker/start_index_operation";

    public static final String GTM_NSM_ARCREQ_GET =
        "networker/get_archivereqs";

    public static final String GTM_NSM_ARCREQ_GET_DETAILS =
        "networker/get_archivereq_details";

    public static final String GTM_NSM_ARCREQ_START_OP =
        "networker/start_archivereq_operation";

    public static final String GTM_NSM_NSR_OPSTAT_GET =
        "networker/get_nsr_opstat";

    public static final String GTM_NSM_NSR_OPSTAT_GET_DETAILS =
        "networker/get_nsr_opstat_details";

    public static final String GTM_NSM_NSR_OPSTAT_START_OP =
        "networker/start_nsr_opstat_operation";

    /**
     * These four values carry no "networker/" prefix, so they are not operation paths. They are
     * bare words (cancel_full, cancel_immediate, prompt_yes, prompt_no) declared next to the
     * nsr_opstat operations, and like the paths they are compile-time constants.
     */
    public static final String GTV_NSR_OPSTAT_CANCEL_FULL = "cancel_full";
    public static final String GTV_NSR_OPSTAT_CANCEL_IMMEDIATE = "cancel_immediate";
    public static final String GTV_NSR_OPSTAT_PROMPT_YES = "prompt_yes";
    public static final String GTV_NSR_OPSTAT_PROMPT_NO = "prompt_no";

    /**
     * Job queries and job cancellation use the jobd_ prefix inside the path. That prefix differs
     * from the poll_job_history path above, which names job history without it.
     */
    public static final String GTM_NSM_JOBD_QUERY_JOB =
        "networker/jobd_query_job";

    public static final String GTM_NSM_JOBD_CANCEL_JOB =
        "networker/jobd_cancel_job";

    /**
     * Clone work exists at two levels, start_volume_clone and start_saveset_clone, with separate
     * preview, status and details lookups. The menu texts GTV_MENU_MEDIA_TASK_VOLUME_CLONE and
     * GTV_MENU_MEDIA_TASK_SAVESET_CLONE are localized independently of these paths.
     */
    public static final String GTM_NSM_VOL_START_CLONE =
        "networker/start_volume_clone";

    public static final String GTM_NSM_SS_START_CLONE =
        "networker/start_saveset_clone";

    public static final String GTM_NSM_CLONE_PREVIEW_SS =
        "networker/clone_preview_saveset";

    public static final String GTM_NSM_CLONE_STATUS_SS =
        "networker/clone_status_saveset";

    public static final String GTM_NSM_CLONE_GET_DETAILS = 
        "networker/clone_details";

    /**
     * The remote agent paths form a set of three: connect, sendmsg and disconnect. Only their
     * final word differs after the shared remote_agent_ stem.
     */
    public static final String GTM_NSM_REMOTE_AGENT_CONNECT =
        "networker/remote_agent_connect";

    public static final String GTM_NSM_REMOTE_AGENT_DISCONNECT =
        "networker/remote_agent_disconnect";

    public static final String GTM_NSM_REMOTE_AGENT_SENDMSG =
        "networker/remote_agent_sendmsg";

    /**
     * This is a plain attribute key rather than an operation path, as it has no "networker/"
     * prefix, though it is declared alongside the remote agent paths.
     */
    public static final String GTA_CONNECTION = "connection";

    // **********************************************
    // Lockbox operations
    // **********************************************

    public static final String GTM_NSM_LOCKBOX_STORE_SECRET =
        "networker/lockbox_store_secret";

    /**
     * Store, retrieve and delete share both the lockbox_ prefix and the _secret suffix.
     * GTM_NSM_LOCKBOX_QOP keeps the prefix but ends in qop, and is used as it stands.
     */
    public static final String GTM_NSM_LOCKBOX_RETRIEVE_SECRET =
        "networker/lockbox_retrieve_secret";

    public static final String GTM_NSM_LOCKBOX_DELETE_SECRET =
        "networker/lockbox_delete_secret";

    public static final String GTM_NSM_LOCKBOX_QOP =
        "networker/lockbox_qop";

    // **********************************************
    // System option names
    // **********************************************

    public static final String SYSOP_USER_AUDIT =
        I18N.JI18N(40797, "NetWorker user auditing");
    /**
     * Each system option name, like SYSOP_USER_AUDIT above, is whatever I18N.JI18N returns rather
     * than a literal. It is therefore not a compile-time constant: it cannot serve as a switch
     * case label, and callers read it from this interface at run time instead of holding a copied
     * value.
     */
    public static final String SYSOP_AUTH_BY_USER =
        I18N.JI18N(40798, "User authentication for NetWorker");
    public static final String SYSOP_RPC_PING =
        I18N.JI18N(40799, "RPC ping via UDP when connecting to NetWorker");
    public static final String SYSOP_MAX_LOG_MESSAGES =
        I18N.JI18N(81374, "Maximum number of log messages");

    // **********************************************
    // Configure menu group id
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_SCHEDULE_GRP = 20;

    // **********************************************
    // Menu item for configuring schedule as calendar
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_CALENDAR_WT = 10;

    /**
     * A menu entry pairs a long weight with a label. GTV_MENU_CONFIGURE_CALENDAR_WT (10) above
     * belongs with this text, and in every such pair the number is a plain literal while the text
     * comes from I18N.JI18N.
     */
    public static final String GTV_CONFIG_SHOW_AS_CALENDAR =
        I18N.JI18N(16648, "Show Schedule as Calendar");

    // **********************************************
    // Configure menu group id
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_CLIENT_GRP = 30;

    // **********************************************
    // Menu items for removing a client from group
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_REMOVE_WT = 10;

    /**
     * Weights restart at 10 within each group and step by 10, as with remove at 10 and copy at 20
     * here. The same number therefore recurs in many groups, and a weight value alone does not
     * identify one item.
     */
    public static final String GTV_REMOVE_CLIENT_FROM_GROUP =
        I18N.JI18N(16649, "Remove from Group");

    public static final long GTV_MENU_CONFIGURE_COPY_WT = 20;

    public static final String GTV_COPY_WITH_CLIENTS =
        I18N.JI18N(33069, "Copy with Clients");

    // **********************************************
    // Configure menu group id
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_HOST_GRP = 40;

    // **********************************************
    // Menu items for configuring ports
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_PORTS_WT = 10;

    /**
     * The host group (40) holds port ranges at weight 10 and the local agent at 20. The software
     * administration wizard that follows gets its own group id instead of a third weight in this
     * one.
     */
    public static final String GTV_CONFIGURE_PORT_RANGES =
        I18N.JI18N(16650, "Configure Port Ranges");

    // **********************************************
    // Menu items for configuring local agent
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_LA_WT = 20;

    public static final String GTV_CONFIGURE_LOCAL_AGENT =
        I18N.JI18N(16651, "Configure Local Agent");

    // **********************************************
    // Menu items for using NetWorker software administration wizard
    // **********************************************

    public static final String GTV_MENU_CONFIGURE_SWADMIN_WIZ =
        I18N.JI18N(19572, "Software Administration Wizard");

    /**
     * The wizard uses group 50 with weight 30. The value 50 is also used by
     * GTV_MENU_LIB_DEVICE_OPS_GRP below, so the two ids compare equal as numbers, and only the
     * constant name tells them apart.
     */
    public static final long GTV_MENU_CONFIGURE_SWADMIN_WIZ_GRP = 50;
    public static final long GTV_MENU_CONFIGURE_SWADMIN_WIZ_WT = 30;

    // **********************************************
    // Configure menu group id
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_CALENDAR_GRP = 10;

    // **********************************************
    // Menu items for set level
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_LEVEL_WT = 10;

    /**
     * The configure group ids are 10 (calendar), 20 (schedule), 30 (client), 40 (host) and 50
     * (wizard). They are declared out of numeric order in this file, so their sequence here does
     * not show their numeric order.
     */
    public static final String GTV_CONFIG_SET_LEVEL =
        I18N.JI18N(16652, "Set Level");

    // **********************************************
    // Menu items for override level and clear override
    // **********************************************

    public static final long GTV_MENU_CONFIGURE_OVERRIDE_WT = 20;

    public static final String GTV_CONFIG_OVERRIDE_LEVEL =
        I18N.JI18N(16653, "Override Level");

    /**
     * Within the calendar group, set level, override level and clear override take weights 10, 20
     * and 30 in that sequence.
     */
    public static final long GTV_MENU_CONFIGURE_CLEAR_OVERRIDE_WT = 30;

    public static final String GTV_CONFIG_CLEAR_OVERRIDE =
        I18N.JI18N(16654, "Clear Override");

    // **********************************************
    // Tree expand/collapse and "All ..." menu item texts
    // **********************************************

    public static final String GTV_CONFIG_EXPAND =
        I18N.JI18N(67906, "Expand");

    /**
     * The expand and collapse texts, like the "All ..." texts after them, have no weight or group
     * constant in this interface, only a localized label.
     */
    public static final String GTV_CONFIG_COLLAPSE =
        I18N.JI18N(67907, "Collapse");

    public static final String GTV_MENU_CONFIGURE_ALL_CLUSTERS =
        I18N.JI18N(67908, "All Clusters");

    public static final String GTV_MENU_CONFIGURE_ALL_ESX =
        I18N.JI18N(2395, "All Hosts");

    public static final String GTV_MENU_CONFIGURE_ALL_VMS =
        I18N.JI18N(67909, "All VMs");

    public static final String GTV_MENU_CONFIGURE_ALL_GROUPS =
        I18N.JI18N(67910, "All Groups");

    // **********************************************
    // Device menu group id for device-selection-based operations
    // **********************************************

    public static final long GTV_MENU_DEVICE_OPERATION_GRP = 30;

    /**
     * The device operation group id 30 has the same value as GTV_MENU_CONFIGURE_CLIENT_GRP.
     * Device, library, volume and manage-library items inside it take weights 10, 20, 30 and 40.
     */
    public static final long GTV_MENU_DEVICE_DEVICE_OPERATION_WT = 10;

    public static final String GTV_MENU_DEVICE_TASK_DEVICE_OPS =
        I18N.JI18N(3157, "Device Operations");

    public static final long GTV_MENU_DEVICE_LIBRARY_OPERATION_WT = 20;

    public static final String GTV_MENU_DEVICE_TASK_LIBRARY_OPS =
        I18N.JI18N(16655, "Library Operations");

    public static final long GTV_MENU_DEVICE_VOLUME_OPERATION_WT = 30;

    public static final String GTV_MENU_DEVICE_TASK_VOLUME_OPS =
        I18N.JI18N(3197, "Volume Operations");

    public static final long GTV_MENU_DEVICE_MANAGE_LIB_OPERATION_WT = 40;

    public static final String GTV_MENU_DEVICE_TASK_MANAGE_LIB_OPS =
        I18N.JI18N(36575, "Manage Library Operations");

    /**
     * Enable/Disable takes weight 120 and the operations link takes 50, while the other device
     * operation items use 10 to 40. With this numbering, 50 follows directly after 40 and 120
     * stands well apart from the rest.
     */
    public static final long GTV_MENU_DEVICE_ENABLE_DISABLE_WT = 120;
    public static final long GTV_MENU_DEVICE_OPER_LINK_WT = 50;

    public static final String GTV_MENU_DEVICE_TASK_ENABLE_DISABLE =
        I18N.JI18N(16656, "Enable/Disable");

    // **********************************************
    // Menu groups for operations
    // **********************************************

    public static final long GTV_MENU_VOLUME_OPERATION_GRP = 40;

    /**
     * Group 40 here matches the host configure group id, and group 50 matches the wizard group id.
     * These menu group values are reused across separately named constants.
     */
    public static final long GTV_MENU_LIB_DEVICE_OPS_GRP = 50;

    // **********************************************
    // Tool bar groups for operations
    // **********************************************

    public static final long GTV_TOOLBAR_CONTEXT_GENERAL_OP_GRP = 10;

    /**
     * The toolbar group ids run 10 and 20 here, then continue with 30 and 40 at
     * GTV_TOOLBAR_CONTEXT_MEDIA_OP_GRP and GTV_TOOLBAR_CONTEXT_MEDIA_CLONE_GRP further down.
     */
    public static final long GTV_TOOLBAR_CONTEXT_DEVICE_OP_GRP = 20;

    // **********************************************
    // Device menu group id for configuration
    // **********************************************

    public static final long GTV_MENU_DEVICE_CONFIGURATION_GRP = 60;

    /**
     * The device configuration group (60) places library configuration at 10, reconfiguration at
     * 20, stand-alone device configuration at 30 and server configuration at 40.
     */
    public static final long GTV_MENU_DEVICE_LIBRARY_CONFIG_WT = 10;

    public static final long GTV_MENU_DEVICE_LIBRARY_RECONFIG_WT = 20;

    public static final String GTV_MENU_DEVICE_TASK_LIBRARY_CONFIG =
        I18N.JI18N(3162, "Library Configuration");

    public static final long GTV_MENU_DEVICE_DEVICE_CONFIG_WT = 30;

    public static final String GTV_MENU_DEVICE_TASK_DEVICE_CONFIG =
        I18N.JI18N(16657, "Stand-alone Device Configuration");

    public static final long GTV_MENU_DEVICE_SERVER_CONFIG_WT = 40;

    public static final String GTV_MENU_DEVICE_TASK_SERVER_CONFIG =
        I18N.JI18N(16658, "Server Configuration");

    // **********************************************
    // Menu item strings for operations
    // **********************************************

    public static final String GTV_MENU_MEDIA_TASK_SHOW =
        I18N.JI18N(16659, "Show Save Sets");

    /**
     * These media task labels have no weight constants of their own in this interface, and each
     * value is the result of I18N.JI18N. Their constant names are used exactly as they are
     * spelled.
     */
    public static final String GTV_MENU_MEDIA_TASK_MODE =
        I18N.JI18N(16660, "Change Mode");

    public static final String GTV_MENU_MEDIA_TASK_FALG_SCAN =
        I18N.JI18N(64397, "Mark Scan Needed");

    public static final String GTV_MENU_MEDIA_TASK_LOC =
        I18N.JI18N(16661, "Set Location");

    public static final String GTV_MENU_MEDIA_TASK_RECYC =
        I18N.JI18N(16662, "Recycle");

    public static final String GTV_MENU_MEDIA_TASK_REMOVE =
        I18N.JI18N(16663, "Remove Volume");

    public static final String GTV_MENU_MEDIA_TASK_VOLUME_CLONE =
        I18N.JI18N(16664, "Clone Volume");

    public static final String GTV_MENU_MEDIA_TASK_CLONE =
        I18N.JI18N(16665, "Clone");

    /**
     * The media operation toolbar group (30) and the clone toolbar group (40) continue the toolbar
     * numbering that starts at 10 and 20 above.
     */
    public static final long GTV_TOOLBAR_CONTEXT_MEDIA_OP_GRP = 30;

    public static final long GTV_TOOLBAR_CONTEXT_MEDIA_CLONE_GRP = 40;

    public static final String GTV_MENU_MEDIA_TASK_IDX_CROOSCHECK =
        I18N.JI18N(16666, "Cross Check Index");

    public static final String GTV_MENU_MEDIA_TASK_IDX_REMOVE_CYCLE =
        I18N.JI18N(2628, "Remove Oldest Cycle");

    // **********************************************
    // Save set query tabs text
    // **********************************************

    public static final String GTV_TAB_SS_QUERY =
        I18N.JI18N(16667, "Query Save Set");

    /**
     * Each save-set tab has a localized caption here and a fixed key below: "ssquery" for the
     * query tab and "sslist" for the list tab. The caption follows whatever JI18N returns, while
     * the key stays the same literal.
     */
    public static final String GTV_TAB_SS_LIST =
        I18N.JI18N(16668, "Save Set List");

    // **********************************************
    // Save set tab names
    // **********************************************

    public static final String GTA_SS_QUERY = "ssquery";

    public static final String GTA_SS_LIST = "sslist";

    // **********************************************
    // Save set node text
    // **********************************************

    public static final String GTV_SAVESET_NODE_TEXT =
        I18N.JI18N(2638, "Save Sets");

    // **********************************************
    // Attribute name for the latest end time
    // **********************************************

    public static final String GTV_LAST_END_TIME =
        "last_end_time";

    // **********************************************
    // Attribute count operation
    // **********************************************

    public static final String GTA_COUNT_OP =
        "count_op";

    // **********************************************
    // Status values
    // **********************************************

    public static final String GTV_STATUS_BRS =
        "browsable";

    /**
     * Status values are lowercase words, and only checkpoint_enabled has an underscore. Some
     * values differ from their constant names, for example GTV_STATUS_ROLLIN holds "scannedin" and
     * GTV_STATUS_INC holds "inprogress", so matching must use the values.
     */
    public static final String GTV_STATUS_RCYL =
        "recyclable";

    public static final String GTV_STATUS_ROLLIN =
        "scannedin";

    public static final String GTV_STATUS_RECOV =
        "recoverable";

    public static final String GTV_STATUS_INC =
        "inprogress";

    public static final String GTV_STATUS_ABRT =
        "aborted";

    public static final String GTV_STATUS_SUSP =
        "suspect";

    public static final String GTV_STATUS_CP_ENABLED =
        "checkpoint_enabled";

    // **********************************************
    // Backup type strings
    // **********************************************

    public static final String GTV_TYPE_NW =
        "nw";

    public static final String GTV_TYPE_NDMP =
        "ndmp";

    /**
     * Both dedupe type values end with the word dedupe, "dedupe" and "datadomain_dedupe". A test
     * on the suffix alone would therefore match both, while an equality test tells them apart.
     */
    public static final String GTV_TYPE_DEDUPE =
        "dedupe";

    public static final String GTV_TYPE_DD_DEDUPE =
        "datadomain_dedupe";

    public static final String GTV_TYPE_SNAPSHOT =
        "snapshot";

    public static final String GTV_TYPE_RAW =
        "raw";

    // **********************************************
    // Selection types
    // **********************************************

    public static final String GTV_SELECT_ALL =
        I18N.JI18N(2388, "All");

    public static final String GTV_SELECT_FROM =
        I18N.JI18N(60625, "Select from");

    /**
     * This holds the same English text that GTV_AUTOMATIC_SELECTION passes to I18N.JI18N, but as a
     * plain literal. Its value never depends on what JI18N returns.
     */
    public static final String GTV_ASCII_AUTOMATIC_SELECTION =
        "Automatic Selection";

    public static final String GTV_AUTOMATIC_SELECTION =
        I18N.JI18N(16669, "Automatic Selection");

    public static final String GTV_SELECTED_DEVICES =
        I18N.JI18N(34023, "Selected Devices");

    // **********************************************
    // Save set clone menu text
    // **********************************************

    public static final String GTV_MENU_MEDIA_TASK_SAVESET_CLONE =
        I18N.JI18N(16670, "Clone Save Set");

    // **********************************************
    // Internal attribute names
    // **********************************************

    public static final String GTA_IS_KEYSTONE_SERVER =
        "is_keystone_server";

    public static final String GTA_IS_NEWPORT_SERVER =
        "is_newport_server";

    public static final String GTA_IS_NW75_SERVER =
        "is_nw75_server";

    public static final String GTA_IS_NW761_SERVER =
        "is_nw761_server";

    public static final String GTA_IS_VALID_HOST =
        "is_valid_host";

    /**
     * The attribute key names, such as is_valid_host, forever and enabled, are literal
     * compile-time constants, so callers compiled against them hold their own copies of the text.
     */
    public static final String GTA_FOREVER_STR =
        "forever";

    public static final String GTA_ENABLED =
        "enabled";

    public static final String GTA_VOLUME_EXPIRATION =
        "volume_expiration";

    public static final String GTA_VOLUME_ACCESS =
        "volume_access";

    public static final String GTA_MODEL =
        "model";

    public static final String GTA_OPERATION_BARCODES =
        "operation_barcodes";

    public static final String GTA_OPERATION_DEVICE =
        "operation_device";

    public static final String GTA_OPERATION_SLOTS =
        "operation_slots";

    public static final String GTA_OPERATION_TEMPLATE =
        "operation_template";

    /**
     * This key's value has spaces between its words, where the neighbouring keys use underscores.
     * Any key lookup with it must use the value exactly as written.
     */
    public static final String GTA_OPERATION_VOLUME_POOL =
        "operation volume pool";

    public static final String GTA_POOL_TYPE =
        "pool_type";

    public static final String GTA_READ_ONLY =
        "read_only";

    public static final String GTA_WORM_VOLUME =
        "worm_volume";

    public static final String GTA_VOLUME_SCAN_NEEDED =
        "volume_scan_needed";

    /**
     * Both STL keys start with an uppercase "STL_" prefix, unlike the lowercase keys around them.
     * GTA_STL_RESERVED holds "STL_device_reservation".
     */
    public static final String GTA_STL_RESERVED =
        "STL_device_reservation";

    public static final String GTA_STL_BARCODES =
        "STL_barcodes";

    public static final String GTA_VOLUME_NAME =
        "volume_name";

    /**
     * The volume id exists as two keys, volume_id and volume_id_as_string. Likewise, clone_id has
     * a companion clone_id_as_time further down, so each id has a second, differently formatted
     * key.
     */
    public static final String GTA_VOLUME_ID =
        "volume_id";

    public static final String GTA_VOLUME_ID_AS_STRING =
        "volume_id_as_string";

    public static final String GTA_VOLUME_LABEL =
        "volume_label";

    public static final String GTA_VOLUME_POOL =
        "volume_pool";

    public static final String GTA_VOLUME_POOL_SEL =
        "volume_pool_sel";

    public static final String GTA_VOLUME_LOCATION =
        "volume_location";

    public static final String GTA_WRITE_ENABLED =
        "write_enabled";

    public static final String GTA_BARCODE =
        "barcode";

    public static final String GTA_NW_CLIENT =
        "client";

    /**
     * Several key values are shorter than their constant names: GTA_NW_CLIENT is "client",
     * GTA_GROUP_NAME is "group", and GTA_SAVESET_ANNOTATION is "annotation".
     */
    public static final String GTA_GROUP_NAME =
        "group";

    public static final String GTA_SAVESET_ANNOTATION =
        "annotation";

    public static final String GTA_CLONE_ID =
        "clone_id";

    public static final String GTA_CLONE_ID_AS_TIME =
        "clone_id_as_time";

    /**
     * The clone retention key's value is "clretent", used as it stands. It does not follow the
     * clone_ stem of the clone keys around it.
     */
    public static final String GTA_CLONE_RETENTION_TIME =
        "clretent";

    public static final String GTA_CLONE_TIME =
        "clone_time";

    public static final String GTA_CLONE =
        "clone";

    /**
     * The keys "clone" and "clones" differ by a single trailing letter, so lookups must use the
     * exact constant rather than a typed-in string.
     */
    public static final String GTA_CLONES =
        "clones";

    public static final String GTA_CLONE_POOL =
        "clone_pool";

    /**
     * The keys "completed" and "completion" share a stem but are separate keys.
     */
    public static final String GTA_COMPLETED =
        "completed";

    public static final String GTA_COMPLETION =
        "completion";

    public static final String GTA_DEVICE_NAME =
        "device_name";

    /**
     * The drive keys share the drive_ prefix: shared, configured, number and serial_no.
     */
    public static final String GTA_DRIVE_SHARED =
        "drive_shared";

    public static final String GTA_DRIVE_CONFIGURED =
        "drive_configured";

    public static final String GTA_DRIVE_NUMBER =
        "drive_number";

    public static final String GTA_DRIVE_SERIAL_NO =
        "drive_serial_no";
}
