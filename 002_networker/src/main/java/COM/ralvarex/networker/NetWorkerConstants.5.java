package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Plain string literal fields here are compile-time constants, so Java copies their text into the
 * classes that use them. After editing one of those values, every user must be recompiled. The
 * I18N fields are not compile-time constants and are read at run time.
 */
public interface NetWorkerConstants {
    /**
     * Each I18N.JI18N call takes a numeric message id and English text. It runs once, when this
     * interface is initialized, so the text chosen then is kept for the life of the class.
     */
    public static final String IDS_REMOVE_STL_VOLUMES = I18N
            .JI18N(16746, "Remove Library Volumes");
    /**
     * %s is a format placeholder. Where this text is formatted it needs one argument, and a
     * translation must keep the placeholder.
     */
    public static final String IDS_RELEASING_RESERVED_DEVICE = I18N
            .JI18N(16747, "Releasing device %s...");
    /**
     * The embedded \n splits this message into two lines. A translation should keep the break
     * where the second sentence starts.
     */
    public static final String IDS_DEVICE_SCAN_STARTED = I18N
            .JI18N(16748,
                    "The Scan for devices process has started.\nPlease see the Monitoring->Log "
                            + "screen for its status.");
    public static final String IDS_CONTINUE_MSG = I18N
            .JI18N(16754, "Would you like to continue?");
    // /// GTV names
    public static final String GTV_SERVER_ACTIVITIES = "server_activities";
    public static final String GTV_SERVER_ACTIVITIES_EX = "server_activities_ex";
    public static final String GTV_GROUP_DETAILS = "group_details";
    public static final String GTV_DATA_PROTECTION_POLICY_DETAILS = "data_protection_policy_details";
    /**
     * The job type and attribute values here use spaces rather than underscores, unlike most GTV
     * keys, and must be matched as written.
     */
    public static final String JOBTYPE_POLICY_JOB = "policy job";
    public static final String JOBATTR_POLICY_PROGRESS = "activity progress";
    public static final String GTV_POLICY_PUSH_DATA = "policy push data";
    public static final String GTV_JOB_HISTORY = "job_history";
    public static final String GTV_LIBRARY_INFO = "library_info";
    public static final String GTV_MONITORING = "monitoring";

    // / generic attribute names and values
    public static final String GTA_DATA_TYPE = "data_type";
    public static final String GTA_NW_ENTITY_TYPE = "nw_entity_type";

    // top level folder names
    public static final String GTV_ALERT = "alert";
    public static final String GTV_MESSAGE = "message";
    public static final String GTV_SESSION = "session";
    public static final String GTV_DEVICE = "device";
    public static final String GTV_SAVEGROUP = "savegroup";
    public static final String GTV_SAVEGROUP_AND_DPPOLICY = "savegroup_and_dppolicy";
    public static final String GTV_ARCHIVEREQ = "archivereq";
    public static final String GTV_NSR_OPSTAT = "nsr_opstat";

    public static final String GTV_NW_GROUP = "group";
    /**
     * This value contains spaces and a capital P. Any key compared against it must match that
     * exactly.
     */
    public static final String GTV_NW_DATA_PROTECTION_POLICY = "data protection Policy";

    //
    // Constants
    // _DATE_MAPPING_
    //
    public static final long GTV_DATE_MANUAL_TIME = -2;
    public static final String GTV_DATE_MANUAL_STR = I18N
            .JI18N(5925, "manual");
    /**
     * This is a negative marker time that is paired with GTV_DATE_EXPIRED_STR. Its value differs
     * from GTV_DATE_MANUAL_TIME by one, and no two markers may share a value.
     */
    public static final long GTV_DATE_EXPIRED_TIME = -3;
    public static final String GTV_DATE_EXPIRED_STR = I18N.JI18N(6093,
            "expired");

    // meta collection labels:
    public static final String GTV_META_JOBD_GROUP_DETAILS = "jobd_group_details";
    public static final String GTV_META_JOBD_GROUP_DETAILS_BMR = "jobd_group_details_bmr";
    public static final String GTV_META_JOBD_GROUP_DETAILS_BMR_PRB_CLN = "jobd_group_details_bmr_prb_cln";
    public static final String GTV_META_JOBD_DATA_PROTECTION_POLICY_DETAILS = "jobd_data_protection_policy_details";

    /**
     * These four values are the category prefixes that the dotted per-item keys below are built
     * on.
     */
    public static final String GTA_WAITING_TO_RUN = "waiting_to_run";
    public static final String GTA_CURRENTLY_RUNNING = "currently_running";
    public static final String GTA_COMPLETED_SUCCESSFULLY = "completed_successfully";
    public static final String GTA_FAILED = "failed";

    /**
     * These are count keys. All but GTA_CANCELED_WI_COUNT are the item key plus "_count".
     */
    public static final String GTA_WAITING_TO_RUN_COUNT = "waiting_to_run_count";
    public static final String GTA_CURRENTLY_RUNNING_COUNT = "currently_running_count";
    public static final String GTA_COMPLETED_SUCCESSFULLY_COUNT = "completed_successfully_count";
    public static final String GTA_FAILED_COUNT = "failed_count";
    /**
     * Unlike the other count keys, this value is not the matching item key plus "_count". With
     * GTA_CANCELED_WORKITEMS = "canceled_workitems", appending the suffix gives
     * "canceled_workitems_count", not this value.
     */
    public static final String GTA_CANCELED_WI_COUNT = "canceled_count";

    public static final String GTA_CANCELED_WORKITEMS = "canceled_workitems";
    public static final String GTA_COMPLETED_OUPUT_WORKITEMS = "completed_output_wi";
    public static final String GTA_COMPLETED_OUTPUT_WI_COUNT = "completed_output_wi_count";
    public static final String GTA_UNRESOLVED_CLIENT = "unresolved_client";
    public static final String GTA_ACTION_NAME = "policy_action_name";
    public static final String GTA_BMR_PROFILING = "bmr_profiling";

    // --------------------------------------------------------
    public static final String GTA_WAITING_HOST = "waiting_to_run.host";
    public static final String GTA_WAITING_NAME = "waiting_to_run.name";
    public static final String GTA_WAITING_CMD = "waiting_to_run.command";
    public static final String GTA_WAITING_LEVEL = "waiting_to_run.level";

    public static final String GTA_WAITING_VM_NAME = "waiting_to_run.vm_name";
    public static final String GTA_WAITING_VBA_NAME = "waiting_to_run.vba_name";
    public static final String GTA_WAITING_VPROXY_NAME = "waiting_to_run.proxy_hostname";
    public static final String GTA_WAITING_VCENTER_NAME = "waiting_to_run.vcenter_hostname";
    // --------------------------------------------------------
    public static final String GTA_RUNNING_HOST = "currently_running.host";
    public static final String GTA_RUNNING_NAME = "currently_running.name";
    public static final String GTA_RUNNING_LEVEL = "currently_running.level";
    /**
     * Column names after the dot keep their spaces and case, as in "start time" and "Device path".
     * The keys only match when written exactly like this.
     */
    public static final String GTA_RUNNING_START_TIME = "currently_running.start time";
    public static final String GTA_RUNNING_DURATION = "currently_running.duration";
    public static final String GTA_RUNNING_DEVICE = "currently_running.Device path";
    public static final String GTA_RUNNING_RATE = "currently_running.transfer rate";
    public static final String GTA_RUNNING_SIZE = "currently_running.size";
    public static final String GTA_RUNNING_MESSAGES = "currently_running.messages";

    public static final String GTA_RUNNING_VOLNAME = "currently_running.volume name";
    public static final String GTA_RUNNING_POOL = "currently_running.current pool";
    public static final String GTA_RUNNING_NDMP = "currently_running.ndmp flag";
    public static final String GTA_RUNNING_SAVESET_TYPE = "currently_running.saveset_type";
    public static final String GTA_RUNNING_CMD = "currently_running.command";

    public static final String GTA_RUNNING_VM_NAME = "currently_running.vm_name";
    public static final String GTA_RUNNING_VBA_NAME = "currently_running.vba_name";
    public static final String GTA_RUNNING_VPROXY_NAME = "currently_running.proxy_hostname";
    public static final String GTA_RUNNING_VCENTER_NAME = "currently_running.vcenter_hostname";

    /**
     * This holds the same key string as GTA_RUNNING_VPROXY_NAME, so both constants name one
     * attribute. Editing either value alone would split them into two different keys.
     */
    public static final String GTA_RUNNING_VBA_PROXY_NAME = "currently_running.proxy_hostname";
    public static final String GTA_RUNNING_VBA_VM_GUEST_OS = "currently_running.vm guest os";
    public static final String GTA_RUNNING_VBA_ESTIMATED_BYTES = "currently_running.estimated bytes";
    public static final String GTA_RUNNING_VBA_PROXY_AGENT_NAME = "currently_running.proxy agent name";
    // --------------------------------------------------------
    public static final String GTA_COMPLETED_HOST = "completed_successfully.host";
    public static final String GTA_COMPLETED_NAME = "completed_successfully.name";
    public static final String GTA_COMPLETED_LEVEL = "completed_successfully.level";
    public static final String GTA_COMPLETED_START_TIME = "completed_successfully.start time";
    public static final String GTA_COMPLETED_DURATION = "completed_successfully.duration";
    public static final String GTA_COMPLETED_SIZE = "completed_successfully.size";
    public static final String GTA_COMPLETED_FILE_COUNT = "completed_successfully.file count";
    public static final String GTA_COMPLETED_MESSAGES = "completed_successfully.messages";

    public static final String GTA_COMPLETED_VOLNAME = "completed_successfully.volume name";
    public static final String GTA_COMPLETED_POOL = "completed_successfully.current pool";
    public static final String GTA_COMPLETED_NDMP = "completed_successfully.ndmp flag";
    public static final String GTA_COMPLETED_SAVESET_TYPE = "completed_successfully.saveset_type";
    public static final String GTA_COMPLETED_CMD = "completed_successfully.command";
    public static final String GTA_COMPLETED_SSID = "completed_successfully.ssid";
    public static final String GTA_COMPLETED_FILES = "completed_successfully.files";
    public static final String GTA_COMPLETED_SS_TIME = "completed_successfully.saveset_time";
    public static final String GTA_COMPLETED_CLONEID = "completed_successfully.clone_id";

    public static final String GTA_COMPLETED_VM_NAME = "completed_successfully.vm_name";
    public static final String GTA_COMPLETED_VBA_NAME = "completed_successfully.vba_name";
    public static final String GTA_COMPLETED_VPROXY_NAME = "completed_successfully.proxy_hostname";
    public static final String GTA_COMPLETED_VCENTER_NAME = "completed_successfully.vcenter_hostname";

    /**
     * This holds the same key string as GTA_COMPLETED_VPROXY_NAME. Both constants name one
     * attribute, so keep the values equal or the two lookups diverge.
     */
    public static final String GTA_COMPLETED_VBA_PROXY_NAME = "completed_successfully.proxy_hostname";
    public static final String GTA_COMPLETED_VBA_VM_GUEST_OS = "completed_successfully.vm guest os";
    public static final String GTA_COMPLETED_VBA_PROXY_AGENT_NAME = "completed_successfully.proxy agent name";
    public static final String GTA_COMPLETED_VBA_DEDUPE_SENT_BYTES = "completed_successfully.dedupe sent bytes";
    // --------------------------------------------------------
    public static final String GTA_FAILED_HOST = "failed.host";
    public static final String GTA_FAILED_NAME = "failed.name";
    public static final String GTA_FAILED_LEVEL = "failed.level";
    public static final String GTA_FAILED_START_TIME = "failed.start time";
    public static final String GTA_FAILED_DURATION = "failed.duration";
    public static final String GTA_FAILED_DEVICE = "failed.Device path";
    public static final String GTA_FAILED_SIZE = "failed.size";
    public static final String GTA_FAILED_STATUS = "failed.completion status";
    public static final String GTA_FAILED_MESSAGES = "failed.messages";

    public static final String GTA_FAILED_VOLNAME = "failed.volume name";
    public static final String GTA_FAILED_POOL = "failed.current pool";
    public static final String GTA_FAILED_NDMP = "failed.ndmp flag";
    public static final String GTA_FAILED_SAVESET_TYPE = "failed.saveset_type";
    public static final String GTA_FAILED_CMD = "failed.command";
    public static final String GTA_FAILED_SSID = "failed.ssid";
    public static final String GTA_FAILED_FILES = "failed.files";
    public static final String GTA_FAILED_SS_TIME = "failed.saveset_time";
    public static final String GTA_FAILED_CLONEID = "failed.clone_id";

    public static final String GTA_FAILED_VM_NAME = "failed.vm_name";
    public static final String GTA_FAILED_VBA_NAME = "failed.vba_name";
    public static final String GTA_FAILED_VPROXY_NAME = "failed.proxy_hostname";
    public static final String GTA_FAILED_VCENTER_NAME = "failed.vcenter_hostname";

    /**
     * This holds the same key string as GTA_FAILED_VPROXY_NAME. Both constants name one attribute,
     * so keep the values equal or the two lookups diverge.
     */
    public static final String GTA_FAILED_VBA_PROXY_NAME = "failed.proxy_hostname";
    public static final String GTA_FAILED_VBA_PROXY_ERROR_CODE = "failed.proxy error code";
    public static final String GTA_FAILED_VBA_VM_GUEST_OS = "failed.vm guest os";
    public static final String GTA_FAILED_VBA_PROXY_AGENT_NAME = "failed.proxy agent name";
    // --------------------------------------------------------
    public static final String GTA_BMR_HOST = "bmr_profiling.host";
    public static final String GTA_BMR_START_TIME = "bmr_profiling.start time";
    public static final String GTA_BMR_DURATION = "bmr_profiling.duration";
    public static final String GTA_BMR_STATUS = "bmr_profiling.completion status";
    public static final String GTA_BMR_MESSAGES = "bmr_profiling.messages";
    // --------------------------------------------------------
    public static final String GTA_CLONING = "cloning";
    public static final String GTA_PROBING = "probing";
    public static final String GTA_PROBING_HOST = "probing.host";
    public static final String GTA_PROBING_CL_SAVESET = "probing.client savesets";
    public static final String GTA_PROBING_STATUS ="probing.completion status";
    public static final String GTA_PROBING_START_TIME = "probing.start time";
    public static final String GTA_PROBING_DURATION = "probing.duration";
    public static final String GTA_CLONING_STATUS = "cloning.completion status";
    public static final String GTA_CLONING_START_TIME = "cloning.start time";
    public static final String GTA_CLONING_DURATION = "cloning.duration";
    public static final String GTA_CLONING_PERCENT_COMP = "cloning.percentage_complete";
    public static final String GTA_CLONING_SIZE = "cloning.size";
    public static final String GTA_CLONING_TOTAL_SIZE = "cloning.total amount to be read/written";
    public static final String GTA_CLONING_SOURCE_VOL = "cloning.source volume";
    public static final String GTA_CLONING_SOURCE_DEVICE = "cloning.source device";
    public static final String GTA_CLONING_SOURCE_POOL = "cloning.source pool";
    /**
     * The cloning target keys reuse the running column names "volume name", "Device path" and
     * "current pool". The source keys use their own names instead, so source and target fields
     * cannot share one column name.
     */
    public static final String GTA_CLONING_TARGET_VOL = "cloning.volume name";
    public static final String GTA_CLONING_TARGET_DEVICE = "cloning.Device path";
    public static final String GTA_CLONING_TARGET_POOL = "cloning.current pool";
    public static final String GTA_CLONING_MESSAGES = "cloning.messages";
    public static final String GTA_CLONING_ACTION_NAME = "cloning.policy_action_name";

    /**
     * These values include an apostrophe and a space, and the whole string is the key.
     */
    public static final String GTA_DONT_FOLLOW_PREV_GRPS = "don't_follow_prev_grps";
    public static final String GTA_DONT_SPAN_VOLUMES = "don't_span_volumes";
    public static final String GTA_SELECT_TYPES = "select types";

    public static final String GTV_META_PROBE_DETAILS = "probe_details";

    // CLONE REPORT
    public static final String GTA_CLONE_COMPLETION_STATUS = "completion status";
    public static final String GTA_CLONE_STARTTIME = "start time";
    public static final String GTA_CLONE_ENDTIME = "end time";
    public static final String GTA_CLONE_SUCCESSFUL_SS = "successful savesets";
    public static final String GTA_CLONE_FAILED_SS = "failed savesets";

    //
    // Meta
    //
    public static final String GTV_META_NW_ACTIVITIES = "nw_activities";
    /**
     * This is the same string as GTV_GROUP_DETAILS. Both constants therefore compare equal as
     * keys, and changing one leaves the other pointing at the old name.
     */
    public static final String GTV_META_GROUP_DETAILS = "group_details";
    public static final String GTV_META_ARCHIVEREQ_DETAILS = "archivereq_details";
    public static final String GTV_META_ARCHIVEREQ_SCHEDULE = "archivereq_schedule";
    public static final String GTV_META_OPSTATUS_DETAILS = "opstatus_details";
    public static final String GTV_META_NW_DEVICES_LABEL = "nw_devices_label";
    public static final String GTV_META_NW_DEVICES_MOUNT = "nw_devices_mount";
    public static final String GTV_META_NW_DEVICES_LIBRARY = "nw_devices_library";

    /**
     * Each variant label here is its own key, so values with and without the suffix name different
     * entries.
     */
    public static final String GTV_META_LIBRARY_SCSI_P73 = "library_scsi_p73";
    public static final String GTV_META_LIBRARY_SM_P73 = "library_sm_p73";
    public static final String GTV_META_LIBRARY_STL_P73 = "library_stl_p73";
    public static final String GTV_META_LIBRARY_SCSI = "library_scsi";
    public static final String GTV_META_LIBRARY_SM = "library_sm";
    public static final String GTV_META_LIBRARY_STL = "library_stl";
    public static final String GTV_META_LIB_ADD_VOLUMES_P73 = "lib_add_volumes_p73";
    public static final String GTV_META_LIB_ADD_VOLUMES = "lib_add_volumes";
    public static final String GTV_META_LIB_REMOVE_VOLUMES = "lib_remove_volumes";

    public static final String GTV_META_LIB_INVENTORY_P73 = "lib_inventory_p73";
    public static final String GTV_META_LIB_INVENTORY = "lib_inventory";
    public static final String GTV_META_LIB_LABEL = "lib_label";
    public static final String GTV_META_LIB_LABEL_P73 = "lib_label_p73";

    public static final String GTV_META_ALL_DRIVES = "all_drives";
    public static final String GTV_META_NW_DEVICES_ALL_FOLDERS = "nw_devices_all_folders";
    public static final String GTV_META_NW_DEDUPE_NODES = "nw_dedupe_nodes";

    /**
     * The string value is the key, and its letters must match wherever it is looked up, whatever
     * the constant is called.
     */
    public static final String GTV_META_NW_MEDIA_DISK_VOLUMES = "nw_media_disk_volumes";
    public static final String GTV_META_NW_MEDIA_TAPE_VOLUMES = "nw_madia_tape_volumes";
    public static final String GTV_META_NW_MEDIA_VOL_LOCATION = "nw_media_vol_location";
    public static final String GTV_META_NW_MEDIA_VOL_MODE = "nw_media_vol_mode";
    public static final String GTV_META_NW_MEDIA_VOL_FLAG = "nw_media_vol_flag";
    public static final String GTV_META_NW_MEDIA_VOL_RECYCLING = "nw_media_vol_recycling";
    public static final String GTV_META_NW_MEDIA_VOL_REMOVE = "nw_media_vol_remove";
    public static final String GTV_META_NW_MEDIA_VOL_SAVESETS = "nw_media_vol_savesets";
    public static final String GTV_META_NW_MEDIA_VOL_SAVESETS_STATUS = "nw_media_vol_savesets_status";
    /**
     * Variant labels with a suffix are separate keys from the base label, as in
     * "nw_media_vol_savesets" versus "nw_media_vol_savesets_pre_76".
     */
    public static final String GTV_META_NW_MEDIA_VOL_SAVESETS_PRE_76 = "nw_media_vol_savesets_pre_76";

    public static final String GTV_META_NW_SERVER = "nw_server";

    public static final String GTV_META_NW_INDEX = "nw_index";

    public static final String GTV_META_NW_INDEX_SAVESETS = "nw_index_savesets";
    public static final String GTV_META_NW_SAVESET_HARMONY = "nw_saveset_harmony";
    public static final String GTV_META_NW_SAVESET = "nw_saveset";
    public static final String GTV_META_NW_SAVESET_PRE_76 = "nw_saveset_pre_76";
    public static final String GTV_META_NW_SAVESET_PRE_801 = "nw_saveset_pre_801";

    /**
     * The key is this string value as written, and it must stay in step with any place it is
     * looked up.
     */
    public static final String GTV_META_NW_CLONE_VOLUME = "nw_media_clone_volmue";
    public static final String GTV_META_NW_CLONE_SAVESET = "nw_media_clone_saveset";
    public static final String GTV_META_NW_MANCLONE_JOBS = "nw_media_manclone_jobs";

    // meta
    public static final String GTV_SWADMIN_WIZ_META = "software_admin_wizard";

    public static final String GTV_META_CLIENT_WIZARD_META = "client_wizard";

    public static final String GTV_META_NW_SAVESET_NAS_DEVICES = "nw_saveset_nas_devices";

    public static final String GTV_META_NW_LICENSE_VALIDATION = "nw_license_validation";

    public static final String GTV_LICENSE_VALIDATION_RESULT = "nw_license_validation_result";

    // Meta Base Wizard

    public static final String GTV_META_CLIENT_CONFIG_HARMONY_BASE_WIZARD_META = "client_config_HARMONY_base_wizard";
    /**
     * One base wizard label exists per variant. Each must stay unique, or two variants would
     * resolve to the same entry.
     */
    public static final String GTV_META_CLIENT_CONFIG_90_BASE_WIZARD_META = "client_config_90_base_wizard";
    public static final String GTV_META_CLIENT_CONFIG_82_BASE_WIZARD_META = "client_config_82_base_wizard";
    public static final String GTV_META_CLIENT_CONFIG_81_BASE_WIZARD_META = "client_config_81_base_wizard";
    public static final String GTV_META_CLIENT_CONFIG_80_BASE_WIZARD_META = "client_config_80_base_wizard";
    public static final String GTV_META_CLIENT_CONFIG_762_BASE_WIZARD_META = "client_config_762_base_wizard";
    public static final String GTV_META_CLIENT_CONFIG_761_BASE_WIZARD_META = "client_config_761_base_wizard";
    public static final String GTV_META_CLIENT_CONFIG_760_BASE_WIZARD_META = "client_config_760_base_wizard";
    public static final String GTV_META_CLIENT_RECOVER_BASE_WIZARD_META = "recover_base_wizard";
    public static final String GTV_META_CLIENT_POLICY_META = "client_config_policy_dialog";
    public static final String GTV_META_NW_LICENSE_CONF_SUMMARY = "license_conf_summary";
    public static final String GTV_META_NW_SILVER_LICENSE_CONF_SUMMARY = "silver_license_conf_summary";

    public static final String GTV_META_CLOUD_BANDWIDTH_DIALOG = "cloud_bandwidth_dialog";
    public static final String GTV_META_CERT_DETAIL_DIALOG = "cert_detail_dialog";
    public static final String GTV_META_NW_DATA_DOMAIN_FOLDER = "data_domain_folder";
    public static final String GTV_META_HYPERVISOR_META = "client_config_hypervisor_dialog";

    public static final String GTV_META_NW_LOCAL_HOST_SUMMARY = "nw_config_local_host_summary";
    public static final String GTV_META_NW_VBA_DECOMMISSION = "nw_config_vba_decommission";
    public static final String GTV_META_CHECKPOINT_DIALOG = "nw_config_vba_checkpoints_dialog";
    /**
     * This is an attribute name, not a meta label, although it sits among the meta keys.
     */
    public static final String GTA_OBJ_CHECKPOINTS_TABLE = "checkpoints_table";

    public static final String GTV_META_NW_AUTHSVC_USER_MGMT = "nw_authsvc_user_mgmt";
    public static final String GTV_META_NW_AUTHSVC_GROUP_MGMT = "nw_authsvc_group_mgmt";
    public static final String GTV_META_NW_AUTHSVC_ADD_DN_DLG = "nw_authsvc_add_dn_dlg";

    public static final String GTV_PRIMARY_SOFTWARE_OPERATIONS = "primary_software_operations";
    public static final String GTV_CLIENT_SOFTWARE_OPERATIONS = "client_software_operations";

    /**
     * The wizard message texts below are looked up through I18N once, at interface initialization.
     */
    public static final String CPWIZ_RESTART_PRIMARY_MSG = I18N
            .JI18N(200812, "Primary job restart failed.");

    public static final String CPWIZ_CREATE_REPOS_MSG = I18N.JI18N(19573,
            "Creating software repository..."); // wiz progress message
    public static final String CPWIZ_INIT_ADD_MSG = I18N.JI18N(19574,
            "Initializing add to repository operation..."); // wiz progress
                                                            // message
    public static final String CPWIZ_INIT_REMOVE_MSG = I18N.JI18N(19575,
            "Initializing remove from repository operation...");// wiz progress
                                                                // message
    public static final String CPWIZ_GET_CLIENT_INFO_MSG = I18N.JI18N(19577,
            "Gathering client choices..."); // wiz progress message
    public static final String CPWIZ_ADD_PRODUCTS_MSG = I18N.JI18N(19580,
            "Adding products to the software repository...");// wiz progress
                                                             // message
    public static final String CPWIZ_REMOVE_PRODUCTS_MSG = I18N.JI18N(19581,
            "Removing products from the software repository...");// wiz
                                                                 // progress
                                                                 // message

    public static final String GTA_CPWIZ_MSG_SET_AGENT = I18N.JI18N(31533,
            "Setting host agent..."); // wiz progress message
    /**
     * This and the messages that follow are progress texts for the wizard, each with its own
     * message id.
     */
    public static final String GTA_CPWIZ_INIT_UPGRADE_PRODUCT = I18N.JI18N(
            31534, "Initializing upgrade by product..."); // wiz progress
                                                         // message
    public static final String GTA_CPWIZ_INIT_UPGRADE_CLIENT = I18N.JI18N(
            31535, "Initializing upgrade by client..."); // wiz progress message
    public static final String GTA_CPWIZ_CREATE_UPGRADE_PRODUCTS = I18N.JI18N(
            31536, "Creating product selections..."); // wiz progress message
    public static final String GTA_CPWIZ_SET_SELECTED_PRODUCTS = I18N.JI18N(
            31537, "Setting selected products..."); // wiz progress message
    public static final String GTA_CPWIZ_VALIDATING_PRODUCTS = I18N.JI18N(
            31538, "Validating upgrade selections..."); // wiz progress message
    public static final String GTA_CPWIZ_START_CANCEL_OPERATION = I18N.JI18N(
            200813, "Cancelling the primary job..."); // wiz progress message
    public static final String GTA_CPWIZ_MEDIA_KIT_PRODUCTS = I18N.JI18N(31541,
            "Gathering products from the media kit..."); // wiz progress
                                                         // message

    public static final String CPWIZ_NO_UPGRADE_CLIENTS_ERROR = I18N.JI18N(
            31542, "No clients found for upgrade."); // error message
    public static final String CPWIZ_NO_PRODUCTS_SELECTED_ERROR = I18N.JI18N(
            40510, "Please select a product."); // error message
    /* error message */
    public static final String CPWIZ_INIT_REPOS_FAILED_ERROR = I18N.JI18N(
            40511, "Failed to initialize Repository operation.");
    /**
     * This text ends in a colon and a space, so whatever is appended follows it directly.
     */
    public static final String CPWIZ_HOST_AGENT_ERROR = I18N.JI18N(19591,
            "Setting of host agent failed for host: "); // error message
    /**
     * This has no leading space, so where it is joined to other text the separator has to come
     * from that other text.
     */
    public static final String CPWIZ_HOST_AGENT_ERROR_2 = I18N.JI18N(33619,
            "media kit location:"); // error message
    public static final String CPWIZ_MISSING_HOST_AGENT_ERROR = I18N.JI18N(
            19593, "Both host name and media kit location must be specified."); // error
                                                                               // message
    public static final String CPWIZ_OPERATION_NOT_FOUND_ERROR = I18N.JI18N(
            31544, "Unable to determine job operation type. Cannot restart job."); // error
                                                                                   // message
    public static final String CPWIZ_MKIT_LOCATION_ERROR = I18N.JI18N(40512,
            "Please specify a valid media kit location."); // error message
    public static final String CPWIZ_REPOS_START_ERROR = I18N.JI18N(31548,
            "Repository operation failed to start."); // error message
    public static final String CPWIZ_REPOS_OPERATION_ERROR = I18N.JI18N(31549,
            "Repository operation failed."); // error message
    public static final String CPWIZ_REPOS_ADD_SUCCESS = I18N.JI18N(31550,
            "Repository add operation completed successfully."); // success
                                                                 // message
    public static final String CPWIZ_REPOS_REMOVE_SUCCESS = I18N.JI18N(31551,
            "Repository remove operation completed successfully."); // success
                                                                    // message
    public static final String GTA_CPWIZ_COMPUTE_PRODUCTS_INIT_ERROR = I18N
            .JI18N(40513, "Failed to initialize Upgrade by product."); // error
                                                                       // message
    public static final String GTA_CPWIZ_NO_PRODUCTS_ERROR = I18N
            .JI18N(
                    40514,
                    "No products were found in Repository to satisfy the upgrade request."); // error
                                                                                              // message
}
