package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * All fields are implicitly public static final. Fields set from a string literal are compile-time
 * constants, and Java copies their values into every class that reads them, so changing such a
 * value means recompiling those classes too. Fields set through I18N.JI18N are not constants: each
 * is assigned once, when this interface is initialized, and keeps that result afterwards.
 */
public interface NetWorkerConstants {

    /**
     * Agent Security component name for the Rollback Disk Selection dialog.
     */
    public static final String GTA_WBASE_ROLLBACK_DISK_SELECTION = "wizard_base.rollback disk selection";

    /**
     * Agent Security component name for the Available Backups Table.
     */
    public static final String GTA_WBASE_AVAILABLE_BACKUPS_TABLE = "wizard_base.available backups table";

    /**
     * Agent Security component name for the FLR File and Folder Table.
     */
    public static final String GTA_WBASE_FLR_FILE_FOLDER_TABLE = "wizard_base.flr file folder table";

    /**
     * Agent Security component name for the FLR File and Folder Table.
     */
    public static final String GTA_FLR_FILE_FOLDER_TABLE = "flr file folder table";

    /**
     * Property for the VM to be selected
     */
    public static final String GTA_WBASE_SELECTED_VM = "wizard_base.selected vm";

    /**
     * Agent Security component name for the Data Domain Backup table
     */
    public static final String GTA_WBASE_DD_BACKUP_TABLE = "wizard_base.dd backup table";

    /**
     * Component security test name for the Data Domain Clones Table
     */
    public static final String GTA_WBASE_DD_CLONES_TABLE = "wizard_base.dd clones table";

    /**
     * Component security test name for the Non-Data Domain Clones Table
     */
    public static final String GTA_WBASE_NONDD_CLONES_TABLE = "wizard_base.nondd clones table";

    /**
     * Agent Security component name for the Search by Source Save Set vCenter combo list
     */
    public static final String GTA_WBASE_SEARCH_SOURCE_VCENTER = "wizard_base.search source vcenter";

    /**
     * Agent Security component name for the search tree browse
     */
    public static final String GTA_WBASE_SEARCH_TREE_BROWSE = "wizard_base.search tree browse";

    /**
     * Recovery, recover to the same host
     */
    public static final String GTA_DESTINATION_SAME =
            I18N.JI18N(101014, "Recover to the same host");

    /**
     * Recovery, select a destination host
     */
    public static final String GTA_DESTINATION_PICK =
            I18N.JI18N(101015, "Select a destination host");

    /**
     * Recover, missing destination host modal dialog
     */
    public static final String GTA_MISSING_DESTINATION = "missing destination";

    /**
     * Recover, missing destination host modal dialog
     */
    public static final String GTA_MISSING_DESTINATION_TEXT =
            I18N.JI18N(93858, "NetWorker client software for this application is missing on the destination client.");

    /**
     * Recover, cross platform recover not allowed dialog string
     */
    public static final String GTA_CROSS_PLATFORMS_RECOVER_TEXT =
            I18N.JI18N(94984, "NetWorker does not support cross platform recover.");

    /**
     * Recover, unknown client OS
     */
    public static final String GTA_UNKNOWN_CLIENT_OS_TEXT =
            I18N.JI18N(95800, "Unknown client operating system.");

    /**
     * Agent Security component name for the Fetch Volume Info radio button
     */
    public static final String GTA_FETCH_VOL_INFO_RADIO = "fetch vol info radio";

    /**
     * Recover, option to select NetWorker selecting required volumes
     */
    public static final String GTA_NW_CHOOSE_VOLUMES =
            I18N.JI18N(93859, "Allow NetWorker to select the required volumes for recovery (Recommended)");

    /**
     * Recover, NetWorker fetching volume info explanation string
     */
    public static final String GTA_FETCH_VOL_INFO =
            I18N.JI18N(99785, "View the required volumes and optionally select alternate volumes of cloned data if available");

    /**
     * Agent Security component name for the Pick Clones radio button
     */
    public static final String GTA_PICK_CLONES_RADIO = "pick clones radio";

    /**
     * Recover, use the required volumes for recovery
     */
    public static final String GTA_USE_REQUIRED_VOLUMES =
            I18N.JI18N(93861, "Use the above volumes for recovery");

    /**
     * Recover, pick alternate volumes by pool
     */
    public static final String GTA_PICK_ALTERNATE_VOLUMES =
            I18N.JI18N(93862, "Select alternate volumes of cloned data by pool");

    /**
     * Recover, non-fatal warning pick alternate volume by pool only if all clones are available
     */
    public static final String GTA_WARN_PARTIAL_POOL = "partial pool warning";

    /**
     * Recover, radio button for start recover now
     */
    public static final String GTA_START_RECOVER_NOW =
            I18N.JI18N(93863, "Start recovery now");

    /**
     * Recover, radio button for run recovery at a later date and time
     */
    public static final String GTA_RUN_RECOVER_ON =
            I18N.JI18N(93864, "Schedule recovery to start at");

    /**
     * ID for the Cancel Recover Button
     */
    public static final String GTA_CANCEL_RECOVER_BTN = "cancel recover";

    /**
     * ID for the Export Log Button
     */
    public static final String GTA_EXPORT_LOG_BTN = "export log";

    /**
     * Fetch all volume info, selecting the clones
     */
    public static final String GTA_FETCH_ALL = "fetch_all";

    /**
     * Metaphor Agent Security - component name for Include Volume Info
     */
    public static final String GTA_INCLUDE_VOLUME_INFO = "include volume info";

    /**
     * Recover
     */
    public static final String GTA_RECOVER_WIZARD =
            I18N.JI18N(2621, "Recover");

    /**
     * New VMware Proxy Wizard
     */
    public static final String GTA_NEW_VMWARE_PROXY_WIZARD =
            I18N.JI18N(158271, "New VMware Proxy Wizard");

    /**
     * New Recover
     */
    public static final String GTA_NEW_RECOVER_WIZARD =
            I18N.JI18N(95206, "New Recover");

    /**
     * Open Recover Wizard
     */
    public static final String GTA_OPEN_RECOVER_WIZARD =
            I18N.JI18N(95207, "Open Recover");

    /**
     * Recover Again Wizard
     */
    public static final String GTA_RECOVER_AGAIN_WIZARD =
            I18N.JI18N(98539, "Recover Again");

    /**
     * Furthest wizard page reached and its title.
     */
    public static final String GTA_FURTHEST_PAGE = "furthest page";
    /**
     * Paired with GTA_FURTHEST_PAGE: one key holds the page and the other holds its title.
     */
    public static final String GTA_FURTHEST_PAGE_TITLE = "furthest page title";

    /**
     * Recover, block media type because recover warning
     */
    public static final String GTA_RECOVER_WARNING = "recover warning";
    /**
     * Fixed keys placed next to GTA_RECOVER_WARNING.
     */
    public static final String GTA_MEDIA_TYPE_CLASS = "media type class";
    /**
     * A literal value, not translated text.
     */
    public static final String GTV_TAPE_OFFLINE = "tape offline";

    /**
     * Recover Wizard, List of selected VMs component name
     */
    public static final String GTA_WBASE_RECOVERY_LOG_VMS = "wizard_base.recovery log vms";
    /**
     * Equals GTA_WBASE_RECOVERY_LOG_VMS without its "wizard_base." prefix. Both are literals, so a
     * rename must be made in both places.
     */
    public static final String GTA_RECOVERY_LOG_VMS = "recovery log vms";

    /**
     * Metaphor security component for the search for virtual machine recovery option.
     */
    public static final String GTA_RECOVER_SEARCH_VM =
            I18N.JI18N(149518, "Search for a virtual machine");

    /**
     * Metaphor security component for the browse vmware recovery option.
     */
    public static final String GTA_RECOVER_BROWSE_VM =
            I18N.JI18N(149519, "Browse a virtual machine backup");

    /**
     * Metaphor security component for the browse vCenter recovery option.
     */
    public static final String GTA_RECOVER_BROWSE_VCENTER =
            I18N.JI18N(149520, "Browse a vCenter");

    /**
     * Metaphor security component for the 'Specify the inventory name of the VM' input
     */
    public static final String GTA_RECOVER_SPECIFY_VM_NAME =
            I18N.JI18N(161784, "Specify the inventory name of the VM");

    /**
     * Metaphor security component for the virtual machine search input
     */
    public static final String GTA_RECOVER_SPECIFY_VM_SEARCH =
            I18N.JI18N(165641, "Search for a virtual machine by name, location, hostname, IP address, datastore or VM Network");

    /**
     * Metaphor security component for the Traditional Networker Client Recovery type.
     */
    public static final String GTA_RECOVERY_TYPE_TRADITIONAL =
            I18N.JI18N(182266, "Traditional NetWorker Client Recovery");

    /**
     * Older spelling ('Networker') of the Traditional NetWorker Client Recovery type.
     */
    public static final String GTA_RECOVERY_TYPE_TRADITIONAL_OLD =
            I18N.JI18N(149599, "Traditional Networker Client Recovery");

    /**
     * Metaphor security component for the Virtual Machine Recovery type.
     */
    public static final String GTA_RECOVERY_TYPE_VMWARE =
            I18N.JI18N(149600, "Virtual Machine Recovery");

    /**
     * Metaphor security component for the recover data from virtual machine(s) type.
     */
    public static final String GTA_RECOVERY_TYPE_VMWARE_SINGLE_MULTIPLE =
            I18N.JI18N(153144, "Recover data from virtual machine(s)");

    /**
     * Metaphor security component for the VBA virtual machine recovery type.
     */
    public static final String GTA_RECOVERY_TYPE_VMWARE_VBA =
            I18N.JI18N(149603, "Recover data for a single virtual machine backed up by a VBA");

    /**
     * Metaphor security component for the Virtual Machine revert option.
     */
    public static final String GTA_RECOVERY_METHOD_ROLLBACK =
            I18N.JI18N(152031, "Revert a Virtual Machine");

    /**
     * Metaphor security component for the Instant Recovery option.
     */
    public static final String GTA_RECOVERY_METHOD_INSTANT =
            I18N.JI18N(149605, "Instant Recovery");

    /**
     * Metaphor security component for the Virtual Machine Recovery option.
     */
    public static final String GTA_RECOVERY_METHOD_VM =
            I18N.JI18N(149600, "Virtual Machine Recovery");

    /**
     * Metaphor security component for the Virtual Disk Recovery option.
     */
    public static final String GTA_RECOVERY_METHOD_VMDISK =
            I18N.JI18N(149606, "Virtual Disk Recovery");

    /**
     * Metaphor security component for the Emergency Recovery option.
     */
    public static final String GTA_RECOVERY_METHOD_EMERGENCY =
            I18N.JI18N(149607, "Emergency Recovery");

    /**
     * Metaphor security component for the FLR option.
     */
    public static final String GTA_RECOVERY_METHOD_FLR =
            I18N.JI18N(149608, "File Level Recovery");

    /**
     * Metaphor security component for the All disks in virtual machine option.
     */
    public static final String GTA_ROLLBACK_ALLDISKS =
            I18N.JI18N(152032, "Revert all disks on this virtual machine");

    /**
     * Metaphor security component for the selected disks in virtual machine option.
     */
    public static final String GTA_ROLLBACK_SELECTEDDISKS =
            I18N.JI18N(152033, "Revert one or more disks only");

    /**
     * Metaphor security component for the Revert Both VM Configuration and Data option.
     */
    public static final String GTA_ROLLBACK_TYPE_CONFIG_DATA =
            I18N.JI18N(173374, "Revert both VM Configuration and data");

    /**
     * Metaphor security component for the Revert data only option.
     */
    public static final String GTA_ROLLBACK_TYPE_DATA =
            I18N.JI18N(173375, "Revert VM Data only");

    /**
     * Metaphor security component for the Recover from save set.
     */
    public static final String GTA_ALTERNATE_BACKUP_RECOVER =
            I18N.JI18N(152373, "Recover the virtual machine from this backup");

    /**
     * Metaphor security component for the Recover from save set where the clone was DataDomain.
     */
    public static final String GTA_ALTERNATE_DDCLONE_RECOVER =
            I18N.JI18N(151997, "Recover the virtual machine from a clone on a Data Domain device");

    /**
     * Metaphor security component for the Recover from save set where the clone was not DataDomain.
     */
    public static final String GTA_ALTERNATE_NONDDCLONE_RECOVER =
            I18N.JI18N(151998, "Recover the virtual machine from a clone on a non-Data Domain device");

    /**
     * Metaphor security component for the Recover from vProxy where an existing VPROXY will be chosen from a list of vProxies within the vCenter
     */
    public static final String GTA_VM_EMERGENCY_PROXY_EXISTING =
            I18N.JI18N(152781, "Take control of an existing proxy already deployed within the vCenter");

    /**
     * Metaphor security component for the Recover from vProxy where an unregistered VPROXY will be chosen from a list of vProxies within the vCenter
     */
    public static final String GTA_VM_EMERGENCY_PROXY_REGISTER =
            I18N.JI18N(182267, "Use a proxy already deployed in the ESX host but not registered with NetWorker");

    /**
     * Metaphor security component for the Recover from vProxy where a new VPROXY will be deployed
     */
    public static final String GTA_VM_EMERGENCY_PROXY_DEPLOY =
            I18N.JI18N(152783, "Invoke the proxy deployment manager to deploy and register a proxy for this ESX host");

    /**
     * Metaphor security component for WizardBase 'accept new sessions' flag
     */
    public static final String GTA_ACCEPT_NEW_RECOVER = "accept new recover sessions";

    /**
     * Metaphor component name for accepting new sessions
     */
    public static final String GTA_ACCEPT_NEW_SESSIONS = "accept new sessions";

    /**
     * Recover browse page, metaphor path for client dropdown
     */
    public static final String GTP_WBASE_CLIENT = "/wizard_base/client";

    /**
     * Recover destination page, metaphor path for client dropdown
     */
    public static final String GTP_WBASE_DESTINATION_CLIENT = "/wizard_base/destination client";

    /**
     * name of PDS Fileindex message to check NDMP filebrowse support.
     */
    public static final String GTA_FS_MESSAGE_NDMP_CHECK_SUPPORT_FILEBROWSE = "ndmp check support filebrowse";

    /**
     * Argument name of NDMP filebrowse support
     */
    public static final String GTA_FS_NDMP_SUPPORT_FILEBROWSE = "ndmp_support_filebrowse";

    /**
     * Argument name of NDMP checkpoint restart support
     */
    public static final String GTA_FS_NDMP_SUPPORT_CHECKPOINT_RESTART = "ndmp_support_checkpoint_restart";

    /**
     * metaphor path value of the ndmp checkpoint restart support.
     */
    public static final String GTV_FS_PATH_SUPPORT_CHECKPOINT_RESTART = "ndmp_path_support_checkpoint_restart";

    /**
     * Metaphor Message for microscope to poll for recover jobs
     */
    public static final String GTM_NSM_POLL_RECOVER_JOB_INFO = "networker/poll_recover_job_info";

    /**
     * Metaphor value to be used for recover tab
     */
    public static final String GTV_TAB_RECOVER =
            I18N.JI18N(100181, "Configured Recovers");

    /**
     * Metaphor value to be used for active recover jobs tab
     */
    public static final String GTV_TAB_RECOVER_CURRENT =
            I18N.JI18N(16789, "Currently Running");

    /**
     * Metaphor Task value for recover jobs
     */
    public static final String GTV_TASK_RECOVER =
            I18N.JI18N(2621, "Recover");

    /**
     * Metaphor SubTask value for recover jobs
     */
    public static final String GTV_SUBTASK_RECOVER =
            I18N.JI18N(2621, "Recover");

    /**
     * Metaphor value for recover job information for table updating
     */
    public static final String GTV_RECOVER_JOB_INFO = "recover_job_info";

    /**
     * metaphor value for nw_recover metatype
     */
    public static final String GTV_META_NW_RECOVER = "nw_recover";

    /**
     * Indicates the key value for the recover object to obtain the recover summary.
     */
    public static final String GTA_RECOVER_SUMMARY = "recover summary";

    /**
     * Recovery Totals for Monitor
     */
    public static final String GTA_RECOVERY_TOTAL =
            I18N.JI18N(94713, "Recovery Totals");

    /**
     * Recover completed value
     */
    public static final String GTA_RECOVER_COMPLETED = "recover completed";

    /**
     * Value for the current recover request
     */
    public static final String GTA_RECOVER_CURRENT = "recover current";

    /**
     * Value for recover success
     */
    public static final String GTA_RECOVER_SUCCESS = "successful";

    /**
     * Value for recover failure
     */
    public static final String GTA_RECOVER_FAILURE = "failure";

    /**
     * A fixed literal. GTA_UNKNOWN_CLIENT_OS_TEXT, by contrast, is translated display text, so the
     * two are not interchangeable in comparisons.
     */
    public static final String GTV_UNKNOWN_OS = "unknown os";

    /**
     * default recover commands
     */
    public static final String GTV_DEFAULT_RECOVER_CMD = "recover";
    /**
     * Default command names, each distinct from GTV_DEFAULT_RECOVER_CMD. Compare them as whole
     * strings, because several share leading text.
     */
    public static final String GTV_DEFAULT_NDMP_RECOVER_CMD = "nsrndmp_recover";
    public static final String GTV_DEFAULT_NSRNASSNAP_RECOVER_CMD = "nsrnassnap_recover";
    public static final String GTV_DEFAULT_VMWARE_VPROXY_RECOVER_CMD = "nsrvproxy_recover";
    public static final String GTV_DEFAULT_VMWARE_VPROXY_FLR_RECOVER_CMD = "nsrvproxy_flr_recover";
    /**
     * "nsrvproxy_flr" is a leading part of GTV_DEFAULT_VMWARE_VPROXY_FLR_RECOVER_CMD
     * ("nsrvproxy_flr_recover"). A startsWith test against this value also matches that command,
     * so compare whole names or test the longer one first.
     */
    public static final String GTV_DEFAULT_VMWARE_FLR_RECOVER_CMD = "nsrvproxy_flr";
    public static final String GTV_DEFAULT_VMWARE_VPROXY_DEPLOY_CMD = "nsrvproxy_mgmt";

    /**
     * vProxy merge work items message and clients preview key.
     */
    public static final String GTM_NSM_GET_VPROXY_MERGE_WORKITEMS = "networker/get_vproxy_merge_workitems";
    /**
     * Key for the clients preview, used alongside GTM_NSM_GET_VPROXY_MERGE_WORKITEMS.
     */
    public static final String GTA_VPROXY_CLIENTS_PREVIEW = "clients_preview";

    /**
     * metaphor value for recover in monitor window
     */
    public static final String GTV_RECOVER = "Recover";

    /**
     * Metaphor string for succeeded
     */
    public static final String GTV_STATUS_OK = "Succeeded";

    /**
     * Metaphor string for failed
     */
    public static final String GTV_STATUS_FAILED = "Failed";

    /**
     * Metaphor string for interrupted
     */
    public static final String GTV_STATUS_INTERRUPTED = "Interrupted";

    /**
     * Metaphor string for NEVER RUN
     */
    public static final String GTV_STATUS_NEVERRUN = "Never run";

    /**
     * Metaphor string for RUNNING
     */
    public static final String GTV_STATUS_RUNNING = "Running";

    /**
     * Metaphor string for SCHEDULED (future work)
     */
    public static final String GTV_STATUS_SCHEDULED = "Scheduled";

    /**
     * Metaphor string for CONFIGURED(unscheduled)
     */
    public static final String GTV_STATUS_CONFIGURED = "Configured";

    /**
     * Metaphor string for EXPIRED(expired)
     */
    public static final String GTV_STATUS_EXPIRED = "Expired";

    /**
     * Security name for the block based backup card.
     */
    public static final String GTA_NWCCWIZ_BBB_CARD = "page_block_based_backup_card";

    /**
     * Security name for the target pool card.
     */
    public static final String GTA_NWCCWIZ_TARGET_POOL_CARD = "page_target_pool_card";

    /**
     * Security name for the deduplication card.
     */
    public static final String GTA_NWCCWIZ_DEDUPLICATION_CARD = "page_deduplication_card";

    /**
     * Security names for the block based backup panes
     */
    public static final String GTA_BBB_PANE = "block based backup pane";

    /**
     * BlockBased backup devices for backup
     */
    public final static String GTA_WBASE_BLOCK_BACKUP = "wizard_base.Block based backup";

    /**
     * Metaphor item marking a Data Domain-based backup
     */
    public final static String GTA_WBASE_DATADOMAIN_BACKUP = "wizard_base.Data Domain backup";

    /**
     * Empty card
     */
    public final static String GTA_EMPTY_CARD = "empty_card";

    /**
     * Save set names and prefixes.
     */
    public static final String VSS_ROLES_AND_FEATURES_SAVESET_NAME = "WINDOWS ROLES AND FEATURES:";
    /**
     * This prefix is GTV's... no: this prefix is VSS_ROLES_AND_FEATURES_SAVESET_NAME without its
     * trailing colon. So "WINDOWS ROLES AND FEATURES:".startsWith(this) is true, while the reverse
     * test fails for a name that has no colon.
     */
    public static final String VSS_ROLES_AND_FEATURES_SAVESET_PREFIX = "WINDOWS ROLES AND FEATURES";
    public static final String VSS_SYSTEM_BOOT_SAVESET_PREFIX = "VSS SYSTEM BOOT";
    public static final String VSS_SYSTEM_SERVICES_SAVESET_PREFIX = "VSS SYSTEM SERVICES";
    public static final String VSS_SYSTEM_FILESET_SAVESET_PREFIX = "VSS SYSTEM FILESET";
    public static final String VSS_USER_DATA_SAVESET_PREFIX = "VSS USER DATA";
    public static final String VSS_OTHER_SAVESET_PREFIX = "VSS OTHER";
    /**
     * Only names written with a colon straight after "VSS" start with this prefix. For example,
     * "VSS SYSTEM BOOT" has a space where the colon would be, so it does not match.
     */
    public static final String VSS_PREFIX = "VSS:";

    /**
     * These three prefixes carry no colon, unlike the application prefixes below. They match names
     * whose text simply begins with these words.
     */
    public static final String SYSTEM_STATE_SAVESET_PREFIX = "SYSTEM STATE";
    public static final String SYSTEM_FILES_SAVESET_PREFIX = "SYSTEM FILES";
    public static final String SYSTEM_DB_SAVESET_PREFIX = "SYSTEM DB";

    public static final String SHAREPOINT_SAVESET_PREFIX = "SHAREPOINT";
    /**
     * Has no colon. A startsWith test therefore accepts any name whose first three letters are
     * "ASR", not only names followed by a separator.
     */
    public static final String ASR_SAVESET_PREFIX = "ASR";
    public static final String DB2_SAVESET_PREFIX = "DB2:";
    public static final String INFORMIX_SAVESET_PREFIX = "INFORMIX:";
    public static final String MYSQL_SAVESET_PREFIX = "MYSQL:";
    public static final String LOTUS_SAVESET_PREFIX = "NOTES:";
    /**
     * Lower case, unlike LOTUS_SAVESET_PREFIX. String.startsWith is case-sensitive, so "NOTES_"
     * names do not match this prefix and "notes_" names do not match that one.
     */
    public static final String LOTUS_MANUAL_SAVESET_PREFIX = "notes_";
    public static final String ORACLE_SAVESET_PREFIX = "RMAN:";
    public static final String SYBASE_SAVESET_PREFIX = "SYBASE:";
    /**
     * Lower case, unlike the other application prefixes. A case-sensitive test will not match
     * "BACKINT:".
     */
    public static final String SAPORACLE_SAVESET_PREFIX = "backint:";
    public static final String SAPHANA_SAVESET_PREFIX = "SAPHANA:";
    /**
     * Ends with a colon, so "APPLICATIONS" without one does not match.
     */
    public static final String NMM_APPLICATIONS_PREFIX = "APPLICATIONS:";
    public static final String MSSQL_SAVESET_PREFIX = "MSSQL:";
    public static final String MSEXCH_SAVESET_PREFIX = "MSEXCH:";
    public static final String MEDI_SAVESET_PREFIX = "MEDI:";
    /**
     * These three are the attribute-type forms used in LDAP distinguished names. A name such as
     * "CN=Users,DC=corp" starts with AD_USER_SAVESET_PREFIX, not with AD_DOMAIN_SAVESET_PREFIX,
     * because only the first component is tested.
     */
    public static final String AD_DOMAIN_SAVESET_PREFIX = "DC=";
    public static final String AD_ORGANIZATION_SAVESET_PREFIX = "OU=";
    public static final String AD_USER_SAVESET_PREFIX = "CN=";
    /**
     * Includes the trailing colon, unlike SYSTEM_STATE_SAVESET_PREFIX and the other SYSTEM
     * prefixes.
     */
    public static final String NMM_SYSTEM_COMPONENTS_PREFIX = "SYSTEM COMPONENTS:";

    // NAS vendor names
    public static final String GTV_NAS_VENDOR_NETAPP = "NetApp";
    /**
     * Vendor names are compared as exact, case-sensitive strings. "Data Domain" contains a space.
     */
    public static final String GTV_NAS_VENDOR_ISILON = "Isilon";
    public static final String GTV_NAS_VENDOR_VNX = "VNX";
    public static final String GTV_NAS_VENDOR_VNX2 = "VNX2";
    /**
     * "VNX" and "VNX2" are both leading parts of "VNX2e". A startsWith chain over the vendor names
     * has to test "VNX2e" before "VNX2", and "VNX2" before "VNX". Plain String equality is
     * case-sensitive, so "vnx2e" matches none of them.
     */
    public static final String GTV_NAS_VENDOR_VNX2E = "VNX2e";
    public static final String GTV_NAS_VENDOR_DATADOMAIN = "Data Domain";
    public static final String GTV_NAS_VENDOR_UNKNOWN = "Unknown";

    /**
     * Exact writer names with fixed case and spacing. An equals test fails on any variation.
     */
    public static final String DFS_REPLICATION_SERVICE_WRITER = "DFS Replication service writer";
    public static final String FRS_WRITER = "FRS Writer";

    /**
     * Mount a savestream to a client, and return a mountpoint path.
     */
    public final static String GTA_PS_MESSAGE_MOUNT = "snap saveset mount";
    /**
     * Argument names sent with GTA_PS_MESSAGE_MOUNT. GTA_PS_SSID shares its value with GTV_PS_SSID
     * in the response.
     */
    public final static String GTA_PS_CLIENT = "client";
    public final static String GTA_PS_SERVER = "server";
    public final static String GTA_PS_DESTINATION_HOST = "destination host";
    /**
     * Same value, "ssid", as GTV_PS_SSID. In any map keyed by these strings, the request argument
     * and the response value name the same entry.
     */
    public final static String GTA_PS_SSID = "ssid";

    /**
     * Response message names here are the request name followed by " response". The keepalive,
     * unmount, file-check and status messages follow the same pattern, so keep both halves in step
     * when renaming.
     */
    public final static String GTA_PS_MESSAGE_MOUNT_RESPONSE = "snap saveset mount response";
    /**
     * Values returned in GTA_PS_MESSAGE_MOUNT_RESPONSE: the mount point path and the save set
     * path, held as separate keys.
     */
    public final static String GTV_MOUNTED_PATH = "mount path";
    public final static String GTV_SAVESET_PATH = "saveset path";
    /**
     * Same value as GTA_PS_SSID, so a lookup with either constant returns the same entry.
     */
    public final static String GTV_PS_SSID = "ssid";

    /**
     * Mount keepalive messages
     */
    public final static String GTA_PS_MESSAGE_MOUNT_KEEPALIVE = "snap saveset mount keepalive";
    /**
     * Reply name is the request name followed by " response".
     */
    public final static String GTA_PS_MESSAGE_MOUNT_KEEPALIVE_RESPONSE = "snap saveset mount keepalive response";

    /**
     * Unmount message to unmount an existing mount
     */
    public final static String GTA_PS_MESSAGE_UNMOUNT = "snap saveset unmount";
    /**
     * Reply name is the request name followed by " response".
     */
    public final static String GTA_PS_MESSAGE_UNMOUNT_RESPONSE = "snap saveset unmount response";

    /**
     * Is a saveset a file
     */
    public final static String GTA_PS_MESSAGE_IS_SAVESET_FILE = "is saveset a file";
    /**
     * Reply name is the request name followed by " response".
     */
    public final static String GTA_PS_MESSAGE_IS_SAVESET_FILE_RESPONSE = "is saveset a file response";
    /**
     * Unlike the message names around it, this key does not follow the request/response pattern,
     * and it has its own value.
     */
    public final static String GTA_IS_SAVESET_FILE = "snap mount saveset file check";

    /**
     * Get status of mount
     */
    public final static String GTA_PS_MESSAGE_MOUNT_SAVESET_STATUS = "snap saveset mount status";
    /**
     * Reply name is the request name followed by " response".
     */
    public final static String GTA_PS_MESSAGE_MOUNT_SAVESET_STATUS_RESPONSE = "snap saveset mount status response";

    /**
     * Mount status response values.
     */
    public final static String GTV_RES_MOUNT_NONE_ACTIVE = "snap mount none active";
    /**
     * Possible values carried in GTA_PS_MESSAGE_MOUNT_SAVESET_STATUS_RESPONSE, alongside
     * GTV_RES_MOUNT_NONE_ACTIVE.
     */
    public final static String GTV_RES_MOUNT_RANDOM_SAVESETID = "snap mount random ssid";
    public final static String GTV_RES_MOUNT_IN_PROGRESS = "snap mount in progress";

    /**
     * PowerSnap Recover Again Event
     */
    public static final String GTA_PS_RECOVER_AGAIN = "Powersnap Recover Again Event";

    /**
     * Recover resource persistence options.
     */
    public final static String GTA_STALE_RECOVER_OPTIONS = "recover persistence options";
    /**
     * Both option texts come from I18N, so their value depends on the translation in effect when
     * this interface was initialized. Matching a chosen option by equals only works against text
     * produced the same way.
     */
    public final static String GTV_PERSIST = I18N.JI18N(97126, "Persist this resource until deleted by user");
    public final static String GTV_AUTO_REMOVE = I18N.JI18N(97127, "Automatically remove this resource based on jobs database retention");

    /**
     * Browsing time for multiple clone volumes.
     */
    public static final String GTA_BROWSE_TIME = "browse time";
    /**
     * Keys that accompany GTA_BROWSE_TIME, each a separate literal.
     */
    public static final String GTA_CLONE_VOLUME = "clone volume";
    public static final String GTA_RECOVER_CONTENTS = "recover contents";

    /**
     * The parentheses and spacing are part of the value. Matching needs the full string, not just
     * "Filesystem".
     */
    public static final String NSRVAL_NDMP_RECOVERYTYPE = "Filesystem (NDMP)";
    /**
     * The whole string, parentheses included, must match.
     */
    public static final String NSRVAL_SNAPSHOT_MANAGEMENT_FILESYSTEM_RECOVERYTYPE = "Filesystem (Snapshot)";

    /**
     * Description text for the NWCCWIZ backup target page
     */
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_NOCPR_COMMENT =
            I18N.JI18N(130173, "Specify the backup options. Select the Client Direct option, which is supported only for Data Domain and AFTD, to bypass the NetWorker storage node and direct \nthe backups to a storage device. Select the Deduplication option for data deduplication if a Data Domain or Avamar storage server is configured with the \nNetWorker server.");

    /**
     * Earliest index message and Data Domain interface names
     */
    public final static String GTA_FS_MESSAGE_GET_EARLIEST_INDEX = "earliest index";
    /**
     * Same English words as GTV_DATADOMAIN_INTERFACE, but this one is a fixed literal, while that
     * one is translated and can differ from it under another translation.
     */
    public final static String GTA_DATADOMAIN_INTERFACE = "Data Domain interface";
    /**
     * "wizard_base." plus the value of GTA_DATADOMAIN_INTERFACE. It also appears verbatim at the
     * end of GTP_WBASE_DATADOMAIN_INTERFACE_DOMAIN.
     */
    public final static String GTA_WBASE_DATADOMAIN_INTERFACE = "wizard_base.Data Domain interface";
    /**
     * This path is a plain literal and is not built from other constants. Its last segment repeats
     * the value of GTA_WBASE_DATADOMAIN_INTERFACE, and one earlier segment repeats
     * GTA_NWCCWIZ_DEDUPLICATION_CARD ("page_deduplication_card"). Renaming either of those does
     * not update this path, so change them together.
     */
    public final static String GTP_WBASE_DATADOMAIN_INTERFACE_DOMAIN = "/display_desc/attribute_display/components/page_specify_backup_target/components/page_deduplication_card/components/data target pane/components/wizard_base.Data Domain interface";
    public final static String GTV_DATADOMAIN_INTERFACE = I18N.JI18N(95061, "Data Domain interface");

    /** NAS device dialog titles */
    public static final String GTV_MODIFY_NAS_DEVICE_PROPERTIES = I18N.JI18N(104133, "Modify NAS Device Properties");
    /**
     * Translated dialog titles and an action label, fixed once when this interface is initialized.
     */
    public static final String GTV_NEW_NAS_DEVICE_PROPERTIES = I18N.JI18N(104134, "New NAS Device Properties");
    public static final String GTV_RUN_NAS_DISCOVERY = I18N.JI18N(104135, "Run Discovery");

    /**
     * metaphor keys for the save sets management dialog.
     */
    public static final String GTV_META_NW_SAVESETS_MANAGEMENT_DLG = "nw_savesets_management_dlg";
    /**
     * A separate key from GTV_META_NW_SAVESETS_MANAGEMENT_DLG. The two are distinct strings and
     * are never treated as equal.
     */
    public static final String GTV_META_NW_SAVESETS_MANAGEMENT_9_0_DLG = "nw_savesets_management_9_0_dlg";

    /*
     * New Change Expiration Dialog
     */
    public static final String GTA_CHANGE_EXPIRATION_PANE = "change expiration pane";
    /**
     * Component keys for the change-expiration pane. The GTV fields below are translated text, not
     * keys.
     */
    public static final String GTA_NEW_BROWSE_TIME = "new browse time";
    public static final String GTA_NEW_RETENTION_TIME = "new retention time";
    public static final String GTA_APPLY_TO_ALL_CLONES = "apply to all clones";
    /**
     * Translated once, at interface initialization. Text compared against these must come from the
     * same I18N source.
     */
    public static final String GTV_CHANGE_EXPIRATION = I18N.JI18N(106066, "Change Expiration");
    public static final String GTV_CHANGE_SAVESETS_BROWSE_RETENTION_TIME = I18N.JI18N(106067, "Change the browse and/or retention time of the selected save sets to");
    public static final String GTV_CHANGE_SAVESETS_RETENTION_TIME = I18N.JI18N(144344, "Change the retention time of the selected save sets to");
    public static final String GTV_KEEP_SAVESETS_INDEFINITELY = I18N.JI18N(106068, "Keep the selected save sets indefinitely");
    public static final String GTV_EXPIRE_SAVESETS_NOW = I18N.JI18N(106069, "Expire the selected save sets NOW");

    /**
     * Keys to allow differentiation of NAS based snapshots
     */
    public static final String GTV_SNAPSHOT_NAS_MANAGED = I18N.JI18N(106070, "Managed");
    /**
     * Despite being described as keys, both values are translated text, so they vary with the
     * active translation. An equality test against text saved under another translation will fail.
     */
    public static final String GTV_SNAPSHOT_NAS_DISCOVERED = I18N.JI18N(112998, "Discovered");

    /**
     * Metaphor security component for backup type
     */
    public static final String GTA_NAS_NDMP_BACKUP_TYPE = "nas ndmp backup type";

    /**
     * Metaphor security component checkbox for configuring the app info
     */
    public static final String GTA_NAS_NDMP_APPINFO_OPTIONS = "nas ndmp app info options";

    /**
     * Metaphor security component for configuring the app info
     */
    public static final String GTA_NAS_NDMP_APPINFO = "nas ndmp app info";

    /**
     * Has no "wizard_base." counterpart, unlike the three NDMP keys below.
     */
    public static final String GTA_NAS_NDMP_CLONE_INFORMATION_CARD = "nas ndmp clone information card";

    /**
     * Each of these three is "wizard_base." followed by the value of GTA_NAS_NDMP_BACKUP_TYPE,
     * GTA_NAS_NDMP_APPINFO_OPTIONS or GTA_NAS_NDMP_APPINFO. Nothing derives one from the other, so
     * keep each pair in step by hand.
     */
    public static final String GTA_WBASE_NAS_NDMP_BACKUP_TYPE = "wizard_base.nas ndmp backup type";
    public static final String GTA_WBASE_NAS_NDMP_APPINFO_OPTIONS = "wizard_base.nas ndmp app info options";
    public static final String GTA_WBASE_NAS_NDMP_APPINFO = "wizard_base.nas ndmp app info";

    /**
     * Metaphor strings for vCenter View names
     */
    public static final String GTV_VCENTER_VIEW_ALL = I18N.JI18N(2388, "All");
    /**
     * Takes "All" from the same I18N entry as other general-purpose labels, so its translation is
     * not specific to this view.
     */
    public static final String GTV_VCENTER_VIEW_PROTECTED = I18N.JI18N(126241, "VMs Protected");
    public static final String GTV_VCENTER_VIEW_UNPROTECTED = I18N.JI18N(126242, "VMs Unprotected");
    public static final String GTV_VCENTER_VIEW_OVERPROTECTED = I18N.JI18N(126243, "VMs Overprotected");
    public static final String GTV_VCENTER_VIEW_CANNOTBEPROTECTED = I18N.JI18N(143809, "VMs cannot be protected");

    /**
     * Task and subtask share the same translated text, so comparing a value against either one
     * gives the same result. The same holds for GTV_TABLE_HOSTS.
     */
    public static final String GTV_TASK_HOSTS = I18N.JI18N(19765, "Hosts");
    public static final String GTV_SUBTASK_HOSTS = I18N.JI18N(19765, "Hosts");
    /**
     * Unlike the lines around it, this is a fixed literal.
     */
    public static final String NSRTYPE_HOSTS = "NSR hosts";
    public static final String GTV_META_NW_HOSTS = "nw_hosts";

    /**
     * Metaphor values for the 'Server' leaf
     */
    public static final String GTV_TASK_SERVER = I18N.JI18N(2646, "Server");
    /**
     * Task and subtask resolve to identical text, so they cannot be told apart by value.
     */
    public static final String GTV_SUBTASK_SERVER = I18N.JI18N(2646, "Server");

    /**
     * Metaphor values for the 'Hosts' leaf card
     */
    public static final String GTA_TABBED_COMPONENT = "tabbed pane component";
    /**
     * A fixed key, while GTA_HOSTS_TAB is translated label text. Do not compare one with the
     * other.
     */
    public static final String GTA_HOSTS = "hosts";
    public static final String GTA_HOSTS_TAB = I18N.JI18N(198877, "Active Hosts");

    /**
     * Not the same string as GTA_FIRST_TAB_COMPONENT_PANEL ("first tab comp panel"). Exact
     * matching keeps the two apart.
     */
    public static final String GTA_FIRST_TAB_COMP = "first tab comp";
    /**
     * Same I18N entry as GTV_TASK_HOSTS, so the text is identical.
     */
    public static final String GTV_TABLE_HOSTS = I18N.JI18N(19765, "Hosts");
    public static final String GTA_HOST_CERTIFICATES = "host certificates";
    public static final String GTV_TABLE_HOST_CERTIFICATES = I18N.JI18N(16702, "Certificates");
    public static final String GTA_HOST_SOFTWARE = "host software";
    public static final String GTV_TABLE_HOST_SOFTWARE = I18N.JI18N(105948, "Software");

    /**
     * Card and panel keys for the hosts and certificates views. Each string is distinct.
     */
    public static final String GTA_FIRST_TAB_COMPONENT_PANEL = "first tab comp panel";
    public static final String GTA_HOSTS_CARD = "hosts panel card";
    public static final String GTA_CERTIFICATES_CARD = "certificates panel card";
    public static final String GTA_CERTIFICATES_PANEL = "certificates table panel";
    public static final String GTA_BACK_BUTTON = "back button";
    public static final String GTA_SOFTWARE_ON_HOSTS = "software on hosts";

}
