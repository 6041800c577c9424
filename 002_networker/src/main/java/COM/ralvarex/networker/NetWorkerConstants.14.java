package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public static final, and a class that implements this interface
 * can use the names unqualified. The plain string literals are compile-time constants, so their
 * values are copied into each class that reads them. After changing one, recompile those classes
 * too. Fields built with I18N.JI18N are not constants in that sense and are set when the interface
 * is initialized.
 */
public interface NetWorkerConstants {
    /**
     * The filler numbers are distinct across this interface (2 to 7, then 12 to 14). A new filler
     * takes an unused number so that no two share a name.
     */
    public static final String GTA_NWCCWIZ_PS_CLARIION_FILLER = "filler_2";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_FILLER = "filler_3";
    public static final String GTA_NWCCWIZ_PS_PROTECTPOINT_FILLER = "filler_4";
    public static final String GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_FILLER = "filler_5";
    public static final String GTA_NWCCWIZ_PS_XTREMIO_FILLER = "filler_6";
    public static final String GTA_NWCCWIZ_PS_POWERSTORE_FILLER = "filler_7";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_RADIO = I18N.JI18N(92443, "EMC VMAX/Symmetrix");
    public static final String GTA_NWCCWIZ_PS_CLARIION_RADIO = I18N.JI18N(92444, "EMC VNX/CLARiiON");
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_RADIO = I18N.JI18N(92446, "RecoverPoint");
    public static final String GTA_NWCCWIZ_PS_PROTECTPOINT_RADIO = I18N.JI18N(151681, "EMC ProtectPoint for VMAX3");
    public static final String GTA_NWCCWIZ_PS_PROTECTPOINT_RECOVERPOINT_RADIO = I18N.JI18N(151682, "EMC ProtectPoint for RecoverPoint");
    public static final String GTA_NWCCWIZ_PS_XTREMIO_RADIO = I18N.JI18N(149911, "EMC XtremIO");
    public static final String GTA_NWCCWIZ_PS_POWERSTORE_RADIO = I18N.JI18N(190320, "PowerStore");
    // Symmetrix Mirror Type
    public static final String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR = "page_ps_symmetrix_mirror";
    public static final String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_TITLE = I18N.JI18N(92447, "Select the VMAX Mirror Policy");
    public static final String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_COMMENT = I18N.JI18N(133302, "Select the snapshot mirror type and location.");
    /**
     * Shares the number 92447 and its English text with the page title, so title and sidebar read
     * the same. A different sidebar wording needs its own number, as the RecoverPoint page has.
     */
    public static final String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_SIDEBAR = I18N.JI18N(92447, "Select the VMAX Mirror Policy");
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_POLICY = "wizard_base.ps_symmetrix_mirror_policy";
    public static final String GTA_Mirror_Policy = I18N.JI18N(92449, "Mirror Policy");
    public static final String GTA_MIRROR_POLICIES = "Mirror_Policies";
    public static final String GTA_PROXY_DETAILS = "proxy_details";
    // CLARiiON Mirror Type
    public static final String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR = "page_ps_clariion_mirror";
    public static final String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_TITLE = I18N.JI18N(92450, "Specify the VNX Mirror Policy and Storage Array Options");
    public static final String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_COMMENT = I18N.JI18N(133303, "Select the snapshot mirror type and specify the storage array host to use for the mirror.");
    /**
     * Same pairing as the VMAX page: 92450 serves both the title and the sidebar.
     */
    public static final String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_SIDEBAR = I18N.JI18N(92450, "Specify the VNX Mirror Policy and Storage Array Options");
    public static final String GTA_NWCCWIZ_PS_CLARIION_MIRROR_TYPE = "wizard_base.ps_clariion_mirror_type";
    // Storage Processor
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_PANEL = "wizard_base.ps_clariion_storage_processor_panel";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_OPTIONS = I18N.JI18N(92452, "VNX Storage Array Options");
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_COMMENT = "wizard_base.ps_clariion_storage_processor_comment";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_COMMENT_STRING = I18N.JI18N(92453, "Specify the storage array hostname or IP address NetWorker needs to communicate with the VNX system");
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_DELETE_PASSWORD = "wizard_base.ps_clariion_storage_processor_delete_pwd";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_USERNAME = "wizard_base.ps_clariion_storage_processor_username";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_PASSWORD = "wizard_base.ps_clariion_storage_processor_password";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_IPADDRESS = "ipaddress";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_IP_PANEL = "wizard_base.ps_clariion_storage_processor_ip_panel";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_PANEL_IPADDRESS = "wizard_base.ps_clariion_storage_processor_ipaddress";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_BUTTON_PANEL = "wizard_base.ps_clariion_storage_processor_button_panel";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_ADD = "wizard_base.ps_clariion_storage_processor_add";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_UPDATE = "wizard_base.ps_clariion_storage_processor_update";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_REMOVE = "wizard_base.ps_clariion_storage_processor_remove";
    //RecoverPoint Mirror Type
    public static final String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS = "page_ps_recoverpoint_credentials";
    public static final String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_TITLE = I18N.JI18N(98783, "Specify the RecoverPoint replication type and Storage Array Options");
    public static final String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_COMMENT = I18N.JI18N(133304, "Specify the RecoverPoint replication mirror type and the address and credentials of its host.");
    /**
     * Unlike the other mirror pages, the sidebar has its own number, and its text differs from the
     * title's ("Mirror Policy" rather than "replication type").
     */
    public static final String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_SIDEBAR = I18N.JI18N(92454, "Specify the RecoverPoint Mirror Policy and Storage Array Options");
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_DELETE_PASSWORD = "wizard_base.ps_recoverpoint_delete_pwd";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_DELETE_PASSWORD_LIST = "fs_recoverpoint_delete_pwd";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_HOSTNAME = "wizard_base.ps_recoverpoint_hostname";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_USERNAME = "wizard_base.ps_recoverpoint_username";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_PASSWORD = "wizard_base.ps_recoverpoint_password";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_PASSWORD_TABLE_LIST = "password";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_HOSTNAME_TABLE_LIST = "hostname";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_USERNAME_TABLE_LIST = "username";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_REPLICATION_TYPE_TABLE_LIST = "replication_type";
    /**
     * Each of these _LIST names is the matching wizard_base. key with that prefix dropped. For
     * example, "wizard_base.ps_recoverpoint_password" becomes "ps_recoverpoint_password". Keep the
     * two in step when renaming either.
     */
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_PASSWORD_LIST = "ps_recoverpoint_password";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_HOSTNAME_LIST = "ps_recoverpoint_hostname";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_USERNAME_LIST = "ps_recoverpoint_username";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_REPLICATION_TYPE_LIST = "ps_recoverpoint_replication_type";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_PANEL = "wizard_base.ps_recoverpoint_panel";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_CREDENTIAL_PANEL = "wizard_base.ps_recoverpoint_credential_panel";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_IP_PANEL = "wizard_base.ps_recoverpoint_ip_panel";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_REPLICATION_TYPE = "wizard_base.ps_recoverpoint_replication_type";
    // Windows "client disaster recovery" option.
    public static final String GTA_FS_PS_WIZ_WIN_DISASTER_RECOVERY_LIST = "win_disaster_recovery";
    // List constants
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_TABLE_LIST = "ps_clariion_storage_processor_table";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_TABLE_LIST = "ps_recoverpoint_table";
    public static final String GTA_NWCCWIZ_PS_CLIENT_LIST = "ps_client";
    public static final String GTA_NWCCWIZ_PS_DATAMOVER_PROXY_LIST = "ps_datamover_proxy";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_PANEL = "wizard_base.ps_symmetrix_operation_panel";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_LIST = "ps_symmetrix_operation";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION = "wizard_base.ps_symmetrix_operation";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_SRDF = "SRDF";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_LOCAL = "Local";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_POLICY_LIST = "ps_symmetrix_mirror_policy";
    /**
     * Same rule: "wizard_base.ps_symmetrix_mirror_type" minus its prefix gives this value, and the
     * BCV pair below follows it too.
     */
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_TYPE_LIST = "ps_symmetrix_mirror_type";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_TYPE = "wizard_base.ps_symmetrix_mirror_type";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_TYPE_BCV = "wizard_base.ps_symmetrix_bcv";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_TYPE_BCV_LIST = "ps_symmetrix_bcv";
    /**
     * Holds the same value as GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_LOCAL, and the remote radio below
     * matches GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_SRDF. Keep each pair equal so that a value stored
     * under one name still compares equal to the other.
     */
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_LOCAL_RADIO = "Local";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_OPERATION_REMOTE_RADIO = "SRDF";
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX_MIRROR_FILLER = "filler_12";
    public static final String GTA_NWCCWIZ_PS_CLARIION_MIRROR_FILLER = "filler_13";
    public static final String GTA_NWCCWIZ_PS_CLARIION_MIRROR_TYPE_LIST = "ps_clariion_mirror_type";
    public static final String GTA_NWCCWIZ_PS_CLARIION_MIRROR_POLICY_LIST = "ps_clariion_mirror_policy";
    /**
     * The three storage processor list names are the wizard_base. keys for username, password and
     * ipaddress without the prefix.
     */
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_USERNAME_LIST = "ps_clariion_storage_processor_username";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_PASSWORD_LIST = "ps_clariion_storage_processor_password";
    public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_IPADDRESS_LIST = "ps_clariion_storage_processor_ipaddress";
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_USERNAME_FILLER = "filler_14";
    public static final String GTA_FS_PS_WIZ_RETAIN_SNAPOSHOTS = "wizard_base.ps_retain_snapshots";
    public static final String GTA_FS_PS_WIZ_RETAIN_SNAPOSHOTS_PANEL = "wizard_base.ps_retain_snapshots_panel";

    public static final String GTA_NWCCWIZ_PS_XTREMIO_HOSTNAME = "wizard_base.ps_xtremio_hostname";
    public static final String GTA_NWCCWIZ_PS_XTREMIO_USERNAME = "wizard_base.ps_xtremio_username";
    public static final String GTA_NWCCWIZ_PS_XTREMIO_PASSWORD = "wizard_base.ps_xtremio_password";
    public static final String GTA_NWCCWIZ_PS_POWERSTORE_HOSTNAME = "wizard_base.ps_powerstore_hostname";
    public static final String GTA_NWCCWIZ_PS_POWERSTORE_USERNAME = "wizard_base.ps_powerstore_username";
    public static final String GTA_NWCCWIZ_PS_POWERSTORE_PASSWORD = "wizard_base.ps_powerstore_password";

    /**
     * Each _DISPLAY string has an _APP partner of the same stem, and the two differ ("CRR" against
     * "RP_CRR"). Converting between them needs an explicit mapping rather than reusing either as
     * the other.
     */
    public static final String RP_CRR_DISPLAY = "CRR";
    public static final String RP_CDP_DISPLAY = "CDP";

    public static final String RP_CRR_APP = "RP_CRR";
    public static final String RP_CDP_APP = "RP_CDP";

    /**
     * These display texts are plain literals, not I18N lookups, so they read the same in every
     * locale. The _APP codes below are their short partners, e.g. CLAR_COW_DISPLAY goes with
     * "COW".
     */
    public static final String CLAR_COW_DISPLAY = "Copy on Write (SnapView COW/Snapshot)";
    public static final String CLAR_CLONE_DISPLAY = "Mirror (SnapView Clone)";
    public static final String CLAR_VNXSNAP_DISPLAY = "VNX-SNAP (VNX Snapshot)";

    public static final String CLAR_COW_APP = "COW";
    public static final String CLAR_CLONE_APP = "MIRROR";
    public static final String CLAR_VNXSNAP_APP = "VNX-SNAP";

    //Symmetrix Mirror Policies
    public static final String SYMM_CLONE = "CLONE";
    public static final String SYMM_VPSNAP = "VPSNAP";
    public static final String SYMM_SNAPVX = "SNAPVX";
    /**
     * The code paired with VDEV is "SNAP", not "VDEV". No other Symmetrix policy here has a
     * separate code.
     */
    public static final String SYMM_VDEV = "VDEV";
    public static final String SYMM_VDEV_APP = "SNAP";

    public static final String SYMM_BCV = "BCV";
    public static final String SYMM_R2 = "R2";
    public static final String SYMM_RBCV = "RBCV";

    //POWERSNAP
    public static final String POWERSNAP_ANY = "ANY";

    /**
     * Follows the same display/code pairing as the other VNX entries: this text goes with
     * "VNXe-SNAP".
     */
    public static final String CLAR_VNXeSNAP_DISPLAY = "VNXe-SNAP (VNXe/VNXe2 Snapshot)";
    public static final String CLAR_VNXeSNAP_APP = "VNXe-SNAP";

    public static final String GTV_PS_CENTAUR = "ProtectPoint";
    public static final String GTV_PS_VMAXV3 = "VMaxV3";
    public static final String GTV_PS_SYMM = "VMAX/Symmetrix";

    public static final String GTV_PS_CLAR = "VNX/VNXe/VNXe2/CLARiiON";
    public static final String GTV_PS_RP = "RecoverPoint";
    public static final String GTV_PS_XIO = "emc-xtremio";
    public static final String GTV_PS_POWERSTORE = "emc-powerstore";

    //Message Type contstants
    public static final String GTA_PS_MESSAGE_LIST_DATAMOVERS = "ps list datamovers";
    public static final String GTA_PS_MESSAGE_VALIDATE_DATAMOVER = "ps validate datamover";
    public static final String GTA_PS_MESSAGE_LIST_FILESYSTEMS = "list ps volumes";
    /**
     * Same text as GTA_PS_CLAR_SECFILE_EXISTS. The message types for updating VNX credentials and
     * for the RecoverPoint, XtremIO and PowerStore credential checks likewise equal their
     * reason-code constants further down. Changing one side alone breaks that equality.
     */
    public static final String GTA_PS_MESSAGE_SECFILE_EXISTS =   "security file exists";
    public static final String GTA_PS_MESSAGE_UPDATE_CLAR_CREDS = "update clar creds";
    public static final String GTA_PS_MESSAGE_RP_DETAILS = "rp details";
    public static final String GTA_PS_MESSAGE_RP_CHECK_CREDENTIALS = "check rp credentials";
    public static final String GTA_PS_MESSAGE_CHECK_MIRRORS = "powersnap check mirrors";
    public static final String GTA_PS_MESSAGE_XTREMIO_DETAILS = "xtremio list and details";
    public static final String GTA_PS_MESSAGE_XTREMIO_CHECK_CREDENTIALS = "xtremio check credential";
    public static final String GTA_PS_MESSAGE_POWERSTORE_DETAILS = "powerstore list and details";
    public static final String GTA_PS_MESSAGE_POWERSTORE_CHECK_CREDENTIALS = "powerstore check credential";
    public static final String GTA_PS_NSR_SERVER = "nsr_server";
    public static final String GTA_PS_DATAMOVER = "datamover";
    public static final String GTA_PS_SCMTYPE = "scm-type";
    public static final String GTA_PS_MIRROR_TYPE = "mirror type";
    public static final String GTA_PS_CLAR_RP_HOSTNAME = "clar rp hostname";
    public static final String GTA_PS_USERNAME = "username";
    public static final String GTA_PS_PASSWORD = "password";
    public static final String GTA_PS_SYMM_SNAP_REMOTE = "symm snap remote";
    public static final String GTA_PS_FRAME_IP = "frame ip";
    /**
     * "true" and "false" match what Boolean.toString produces, so a boolean turned into text
     * compares equal to these.
     */
    public static final String GTV_PS_TRUE = "true";
    public static final String GTV_PS_FALSE = "false";
    public static final String GTA_PS_XIO_IP = "XtremIO ip";
    public static final String GTA_PS_POWERSTORE_IP = "PowerStore ip";
    public static final String GTA_PS_CLOUD = "cloud";

    //Message Type Attributes
    public static final String GTA_PS_LIST_SUPPORTEDSCM = "supported_scm";
    public static final String GTA_PS_FILESYSTEM_CONFIG = "filesystem_config";

    public static final String GTA_PS_ISSTORAGENODE = "storagenode";
    public static final String GTA_PS_ISAPPHOST = "application host";

    public static final String GTA_PS_DM_ISDEFAULT = "default";
    public static final String GTA_PS_DMNAME = "dmname";

    public static final String GTA_PS_SCM_NOTSUPPORTED_REASON = "reason";

    //Check Resource Constants
    public static final String GTA_PS_ISSINGLENODE = "isSingleNode";

    //Validate Datamover Reason Codes
    public static final String GTA_PS_VALID_DATAMOVER = "valid datamover";
    public static final String GTA_PS_VALID_DATAMOVER_ERROR = "valid datamover error";

    //SecurityFile Exists Reason Codes
    public static final String GTA_PS_CLAR_SECFILE_EXISTS = "security file exists";

    //Update Clariion Credentials ReasonCodes
    public static final String GTA_PS_UPDATE_CLAR_CREDS = "update clar creds";

    //Message Type Attributes
    //RP List Details
    public static final String GTA_PS_RPAPPLIANCE = "rp appliance name";
    /**
     * Equal to GTA_PS_MESSAGE_RP_CHECK_CREDENTIALS, so the request and its reason code share one
     * string.
     */
    public static final String GTA_PS_RP_CHECK_CREDENTIALS = "check rp credentials";

    public static final String GTA_XTREMIO_RPAPPLIANCE = "xtremio array name";
    public static final String GTA_POWERSTORE_RPAPPLIANCE = "powerstore array name";
    /**
     * These two equal the XtremIO and PowerStore check-credential message types, letter for
     * letter.
     */
    public static final String GTA_PS_XTREMIO_CHECK_CREDENTIALS = "xtremio check credential";
    public static final String GTA_PS_POWERSTORE_CHECK_CREDENTIALS = "powerstore check credential";

    //CheckMirrors Special Reason Code
    public static final String GTA_PS_CHECK_MIRROR_SAVESET = "Check Mirror Saveset";
    public static final String GTA_PS_CHECK_MIRROR_RESULT = "Reason string";

    public static final String GTV_LOCAL_MOUNT = I18N.JI18N(133305, "Use the current client as the mount host");
    public static final String GTA_LOCAL_MOUNT_PANE = "local mount pane";
    /**
     * Equals "wizard_base." followed by the GTA_LOCAL_MOUNT value, spaces included.
     */
    public static final String GTA_NWCCWIZ_LOCAL_MOUNT = "wizard_base.local mount host";
    public static final String GTA_LOCAL_MOUNT = "local mount host";


    public static final String GTV_CHECK_SNAPSHOT_CONFIGURATION_ACTION =
        I18N.JI18N(102043, "Check Snapshot Configuration");

    /* Backup Options Values */
    public static final String GTV_HIST = I18N.JI18N(93030, "HIST");
    public static final String GTV_UPDATE = I18N.JI18N(9751, "UPDATE");
    public static final String GTV_DIRECT = I18N.JI18N(93031, "DIRECT");
    public static final String GTV_USE_TBB = I18N.JI18N(130373, "Use Token-Based Backup");
    /**
     * Plain literals, unlike the I18N values just above, so these option names stay fixed whatever
     * the locale.
     */
    public static final String GTV_CHECKPOINT_INTERVAL_IN_BYTES = "CHECKPOINT_INTERVAL_IN_BYTES";
    public static final String GTV_RESTART_CONTEXT_STALE_AGE_IN_SECONDS = "RESTART_CONTEXT_STALE_AGE_IN_SECONDS";

    public static final String GTV_NDMP_VENDOR_INFORMATION =
        I18N.JI18N(101487, "NDMP Vendor Information");

    /* Optional Backup Options Values */
    public static final String GTV_BLOCK_BACKUP_HELP_TEXT =
    I18N.JI18N(130169, "Indicates whether the client can take an image backup. This attribute is not available for NDMP clients.");
    public static final String GTV_PSS_BACKUP_HELP_TEXT =
        I18N.JI18N(118144, "Select this attribute to enable multiple save streams per save set during backup.");
    public static final String GTV_DFA_HELP_TEXT =
        I18N.JI18N(130170, "Enables the client direct feature. A client direct backup bypasses the storage node and writes directly to the target disk device during a scheduled backup of the client. The target disk device can be a Data Domain or an Advanced File Type (AFTD) device. When enabled, client direct is attempted on the target disk. A storage node backup is attempted when a client direct backup is not possible. The client direct feature is supported on NetWorker 8.0 or later clients. Although client direct is not supported for NetWorker 7.6 SP1 or earlier clients, leave this attribute enabled (default setting) because clearing this attribute might cause the backup to fail. This attribute is not available for NDMP clients.");
    public static final String GTV_CPR_HELP_TEXT =
        I18N.JI18N(130171, "(For file system only) Enables the support for checkpoint restart during scheduled backups. The save program performs a backup in an ordered manner and keeps track of the files that are saved. If a save operation fails, then the backup can be restarted from the point when the backup was interruption (file or directory). The order of the selected file systems might impact the backup performance.");
    public static final String GTV_NDMP_CPR_HELP_TEXT =
        I18N.JI18N(100667,
                "Check this option if the NDMP client supports the NDMP backup restart extensions and you want your backups checkpointed.");
    /**
     * The text embeds HTML list markup. A translation has to keep the tags balanced for the
     * entries to show as list items.
     */
    public static final String GTV_DEDUPLICATION_HELP_TEXT =
        I18N.JI18N(130172, "Enables data deduplication if a Data Domain or Avamar storage server is configured with the NetWorker server. This attribute is not available for NDMP clients.<ul><li>None - Deduplication is not required during data backup.</li><li>Data Domain backup - Uses a Data Domain device as the selected deduplication node to store the backed up data. Select an interface through which the backup to the Data Domain device must occur from the available list.</li><li>Avamar backup - Uses an Avamar server as the selected deduplication node to store the backed up data. Select an interface through which the backup to the Avamar server must occur from the available list.</li></ul>");
    /**
     * The same holds for the bold and list tags in this text.
     */
    public static final String GTV_DEDUPLICATION_HARMONY_HELP_TEXT = I18N.JI18N(
        112997, "<b>(Not available for NDMP clients)</b><ul><li>None - no deduplication for backing up data.</li><li>Data Domain backup - uses Data Domain device to store the backup data. When this option is selected, Choose the interface over which backup to a Data Domain device should occur.</li></ul>");

    /* Base wizard metaFile name for recover wizard*/
    public static final String GTV_META_RECOVER_BASE_WIZARD_META_81 = "nw_recover_wizard_81";
    public static final String GTV_META_RECOVER_BASE_WIZARD_META_91 = "nw_recover_wizard_91";

    /* Base wizard metaFile name for VMware proxy wizard*/
    public static final String GTV_META_VMWARE_PROXY_BASE_WIZARD_META_91 = "nw_vmware_proxy_wizard_91";

    /* Exit Dialog metaFile name for recover wizard*/
    public static final String GTV_META_RECOVER_EXIT_DLG_META = "recover_exit_dialog";

}
