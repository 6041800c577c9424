package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final, and a class that implements this
 * interface can use the names unqualified. A field set from a string literal is a compile-time
 * constant, so the compiler copies its text into each class that reads it. After changing one,
 * rebuild every class that uses it, or old builds keep the old text. Most GTA_WBASE_ keys are the
 * plain GTA_ key with "wizard_base." in front, for example "wizard_base.schedule". The GTP_ forms
 * use "/" in place of ".", as in "wizard_base/Pool". When a plain key changes, change its prefixed
 * twin the same way.
 */
public interface NetWorkerConstants {

	/**
	 * Fields set through I18N.JI18N are not compile-time constants. They are computed once, when
	 * this interface is initialized, so no class keeps a copy of their text.
	 */
	public static final String GTV_AFFINITY_NONE = I18N.JI18N(64958,
			"Recover from NetWorker server only");
	public static final String GTV_AFFINITY_REC_SN_LIST = I18N.JI18N(64959,
			"Recover from the following storage nodes");
	public static final String GTV_SN_UP_BUTTON = "sn_up_btn";
	public static final String GTV_SN_DOWN_BUTTON = "sn_down_btn";
	public static final String GTV_SN_REC_UP_BUTTON = "sn_rec_up_btn";
	public static final String GTV_SN_REC_DOWN_BUTTON = "sn_rec_down_btn";
	
	public static final String GTV_TRANSPORT_MODE_UP_BUTTON = "transport_mode_up_btn";
	public static final String GTV_TRANSPORT_MODE_DOWN_BUTTON = "transport_mode_down_btn";

	public static final String GTA_ADD_EXISTING_GRP = I18N.JI18N(66854,
			"Add to an existing group");
	public static final String GTA_CREATE_NEW_GRP = I18N.JI18N(66855,
			"Create a new group");
	public static final String GTA_EXT_CL_INSTALLED = "Extended client installed";
	public static final String GTA_MOD_NSRATTR_CL_NWVERSION = "mod NetWorker version";
	public static final String GTA_MOD_NSRATTR_CL_OSTYPE = "mod client OS type";
	public static final String GTA_MOD_CLIENT_NAME = "mod_client_name";
	public static final String GTA_MOD_COMMENT = "mod_comment";
	public static final String GTA_MOD_CLIENT_TAG = "mod_client_tag";
	public static final String GTA_MOD_BKUP_TYPE = "mod_backup_type";
	public static final String GTA_MOD_PROTECTION_GROUP_LIST = "mod_protection group list";
	public static final String GTA_MOD_DATAPROTECTION_POLICY = "mod_policy";
	public static final String GTA_MOD_DATAPROTECTION_ACTION_SEQUENCE = "mod_workflow";
	public static final String GTA_MOD_DATAPROTECTION_SELECTION = "mod_selection";
	/**
	 * This and GTV_STORAGE_NODE_WARNING are plain literals, not passed through JI18N. The embedded
	 * newline splits each note into two lines after "changing", so edit both halves together.
	 */
	public static final String GTV_PARALLELISM_WARNING = "* Note that a client is already configured for this host so changing\n"
			+ "parallelism will effect all clients for this host.";
	public static final String GTV_STORAGE_NODE_WARNING = "* Note that a client is already configured for this host so changing\n"
			+ "storage node parameters will effect all clients for this host.";

	public static final String GTA_MOD_ADD_SELECTION_BTN = "mod add selection btn";

	public static final String GTA_CLIENT_OVERRIDE_RADIO = "client override radio";

	public static final String GTA_PS_DEBUG_LEVEL = "NSR_PS_DEBUG_LEVEL";

	public static final String GTA_NEW_SNAPSHOT_POLICY_PANEL = "new_snapshot_policy_panel";
	public static final String GTA_SNAPSHOT_LIST = "snapshot_list";
	public static final String GTA_EVERY_BACKUP_SNAPSHOTS = "every backup snapshots";
	public static final String GTA_SNAPSHOT_SNAP_EXP_POLICY = "Snapshot Expiration Policy";

	public static final String GTV_ADD_EXISTING_SNAPSHOT_POLICY = I18N.JI18N(
			100188, "Select an existing snapshot policy");
	public static final String GTV_CREATE_NEW_SNAPSHOT_POLICY = I18N.JI18N(
			84456, "Create a new snapshot policy");
	public static final String GTV_BACKUP_SNAPSHOTS = I18N.JI18N(2579,
			"Backup");
	public static final String GTV_DO_NOT_BACKUP_SNAPSHOTS = I18N.JI18N(84457,
			"Do NOT backup snapshots");
	public static final String GTV_ALL_SNAPSHOTS = I18N.JI18N(84458,
			"All snapshots");
	public static final String GTV_FIRST_SNAPSHOT = I18N.JI18N(84459,
			"First snapshot");
	public static final String GTV_LAST_SNAPSHOT = I18N.JI18N(84460,
			"Last snapshot");
	public static final String GTV_EVERY_SNAPSHOTS = I18N.JI18N(84461, "Every");
	public static final String GTV_SNAPSNAP = I18N.JI18N(60685,
			"Snapshot");
	/**
	 * Both defaults are the string "1", not a number, so code that needs an int must parse them.
	 */
	public static final String GTV_ACTIVESNAPS_DEF_VAL = "1";
	public static final String GTV_NUMSNAPS_DEF_VAL = "1";

	public static final String GTV_EVERY_SNAPSHOT_PANE = "every snapshot pane";
	public static final String GTV_SNAPSHOTS_LABEL = "snapshots label";

	/**
	 * Each key in this storage-node set has a twin in the GTA_SN_REC_ set below that adds "rec_"
	 * after "sn_", for example "sn_name" and "sn_rec_name". When adding a field, add it to both
	 * sets and keep their values distinct.
	 */
	public static final String GTA_SN_DATA = "storage_node_data";
	public static final String GTA_SN_SELECTED = "sn_selected";
	public static final String GTA_SN_NAME = "sn_name";
	public static final String GTA_SN_TYPE = "sn_type";
	public static final String GTA_SN_CONFIGURED = "sn_configured";
	public static final String GTA_SN_DEV_SHARE_MODE = "sn_dev_share_mode";
	public static final String GTA_SN_NUM_OF_DEVICES = "sn_num_of_devices";

	public static final String GTA_SN_REC_DATA = "storage_node_recover_data";
	public static final String GTA_SN_REC_SELECTED = "sn_rec_selected";
	public static final String GTA_SN_REC_NAME = "sn_rec_name";
	public static final String GTA_SN_REC_TYPE = "sn_rec_type";
	public static final String GTA_SN_REC_CONFIGURED = "sn_rec_configured";
	public static final String GTA_SN_REC_DEV_SHARE_MODE = "sn_rec_dev_share_mode";
	public static final String GTA_SN_REC_NUM_OF_DEVICES = "sn_rec_num_of_devices";

	public static final String GTA_CK_ADVANCED_OPTIONS = "advanced_options";
	public static final String GTA_CLIENT_ADVANCED_OPTIONS = "client_advanced_options";

	public static final String GTA_WIZARD_BASE_761 = "wizard_base_761";
	public static final String GTA_WBASE_761_NAME = "wizard_base_761.name";

	/**
	 * "wizard_base" is the shared prefix. The keys below add "." and an attribute name, giving
	 * values such as "wizard_base.name", and GTA_WIZARD_BASE_761 has the same shape with its own
	 * prefix.
	 */
	public static final String GTA_WIZARD_BASE = "wizard_base";
	public static final String GTA_WBASE_NAME = "wizard_base.name";
	public static final String GTA_WBASE_PROTECTION_GROUP_LIST = "wizard_base.protection group list";
	public static final String GTA_WBASE_BACKUP_TYPE = "wizard_base.backup type";
	public static final String GTA_WBASE_NSRATTR_CL_NWVERSION = "wizard_base.NetWorker version";
	public static final String GTA_WBASE_EXT_CL_INSTALLED = "wizard_base.Extended client installed";
	public static final String GTA_WBASE_NSRATTR_CL_OSTYPE = "wizard_base.client OS type";
	public static final String GTA_WBASE_MOD_NSRATTR_CL_NWVERSION = "wizard_base.mod NetWorker version";
	public static final String GTA_WBASE_MOD_NSRATTR_CL_OSTYPE = "wizard_base.mod client OS type";
	public static final String GTA_WBASE_NSRATTR_OSTYPE = "wizard_base.client OS";
	public static final String GTA_WBASE_MOD_CLIENT_NAME = "wizard_base.mod_client_name";
	public static final String GTA_WBASE_MOD_COMMENT = "wizard_base.mod_comment";
	public static final String GTA_WBASE_MOD_CLIENT_TAG = "wizard_base.mod_client_tag";
	public static final String GTA_WBASE_MOD_BKUP_TYPE = "wizard_base.mod_backup_type";
	public static final String GTA_WBASE_MOD_PROTECTION_GROUP_LIST = "wizard_base.mod_protection group list";
	public static final String GTA_WBASE_CLIENT_COMMENT = "wizard_base.comment";
	public static final String GTA_WBASE_CLIENT_TAG = "wizard_base.tag";
	public static final String GTA_WBASE_REMOTE_ACCESS = "wizard_base.remote access";
	public static final String GTA_WBASE_REMOTE_ACCESS_ICON = "wizard_base.remote_access_icon";
	public static final String GTA_WBASE_REMOTE_ACCESS_COMMENT = "wizard_base.remote_access_comment";
	public static final String GTA_WBASE_INDEX_POLICY = "wizard_base.browse policy";
	public static final String GTA_WBASE_MEDIA_POLICY = "wizard_base.retention policy";
	public static final String GTA_WBASE_SCHEDULE = "wizard_base.schedule";
	public static final String GTA_WBASE_PARALLELISM = "wizard_base.parallelism";
	public static final String GTA_PARALLELISM_COMMENT = "parallelism_comment";
	public static final String GTA_WBASE_SN_AFFINITY = "wizard_base.storage nodes";
	public static final String GTA_WBASE_REC_SN_AFFINITY = "wizard_base.recover storage nodes";
	public static final String GTA_STORAGE_NODE_COMMENT = "storage_node_comment";
	/**
	 * The attribute part of this value is the long "Parallel save streams per save set". Its pane
	 * key, GTA_WBASE_MBS_PANE, is a short value with no prefix.
	 */
	public static final String GTA_WBASE_MBS = "wizard_base.Parallel save streams per save set";
	public static final String GTA_WBASE_DIRECTIVE = "wizard_base.directive";
	public static final String GTA_WBASE_PRIORITY = "wizard_base.priority";
	public static final String GTA_WBASE_CK_ADVANCED_OPTIONS = "wizard_base.advanced_options";
	public static final String GTA_WBASE_ADVANCED_PANEL = "wizard_base.advanced_panel";
	public static final String GTA_WBASE_DEBUG = "wizard_base.debug";
	public static final String GTA_WBASE_CLIENT_ADVANCED_OPTIONS = "wizard_base.client_advanced_options";
	public static final String GTA_WBASE_BACKUP_TGT_DISKS = "wizard_base.backup target disks";

	public static final String GTV_NO_OVERRIDE_RADIO = I18N.JI18N(121687,
			"Do not override any policy configuration");
	public static final String GTV_OVERRIDE_RADIO = I18N.JI18N(121688,
			"Override these values in all policies for this client");
	public static final String GTV_MOD_TYPE_GROUP_BOX = "mod type group box";

	/**
	 * Group-list keys add a third level: "wizard_base.group_list.name" is the name inside
	 * "wizard_base.group_list".
	 */
	public static final String GTA_WBASE_GROUP_LIST = "wizard_base.group_list";
	public static final String GTA_WBASE_GROUP_LIST_NAME = "wizard_base.group_list.name";
	public static final String GTA_WBASE_GROUP_LIST_START_TIME = "wizard_base.group_list.start time";
	public static final String GTA_WBASE_GROUP_WITH_SNAPSHOT_POLICY = "wizard_base.group_with_snapshot_policy";
	public static final String GTA_WBASE_GROUP_INTERVAL = "wizard_base.interval";
	public static final String GTA_WBASE_GROUP_RESTART_WINDOW = "wizard_base.restart window";
	public static final String GTA_SCHEDULE_OPTIONS_SECTION = "Schedule Options";
	public static final String GTA_SNAPSHOT_POLICY_NAME = "snapshot_policy_name";

	public static final String GTA_WBASE_SNAPSHOT_LIST = "wizard_base.snapshot_list";
	public static final String GTA_WBASE_NEW_SNAPSHOT_POLICY_NAME = "wizard_base.snapshot_policy_name";
	public static final String GTA_WBASE_NEW_GROUP_NAME = "wizard_base.group_name";
	public static final String GTA_WBASE_NEW_GROUP_COMMENT = "wizard_base.group_comment";
	public static final String GTA_WBASE_NEW_GROUP_RETRIES = "wizard_base.client retries";
	public static final String GTA_WBASE_NEW_GROUP_START_TIME = "wizard_base.start time";
	public static final String GTA_WBASE_NEW_GROUP_AUTOSTART = "wizard_base.autostart";
	public static final String GTA_WBASE_SNAPSHOT_SNAPPOOL = "wizard_base.Snapshot Pool";
	public static final String GTA_WBASE_SNAPSHOT_SNAP_POLICY = "wizard_base.Snapshot Policy";
	public static final String GTA_WBASE_SNAPSHOT_ACTIVESNAPS = "wizard_base.Retain Snapshots";
	public static final String GTA_WBASE_SNAPSHOT_SNAP_EXP_POLICY = "wizard_base.Snapshot Expiration Policy";
	public static final String GTA_WBASE_SNAPSHOT_SNAPACTION = "wizard_base.Backup Snapshots";
	public static final String GTA_WBASE_SNAPSHOT_NUMSNAPS = "wizard_base.Number Of Snapshots";
	public static final String GTA_WBASE_SNAPSHOT_SNAP_EXP_POLICY_ADD = "wizard_base.snapshot_expiration_policy_add";

	public static final String GTA_SNAPSHOT_BACKUP_OPTIONS_PANEL = "snapshot backup options panel";

	/**
	 * NDMP values mix spaces and underscores, as in "wizard_base.ndmp_username" and
	 * "wizard_base.ndmp backup type". Copy them exactly rather than rebuilding them from the field
	 * name.
	 */
	public static final String GTA_WBASE_NDMP_CLIENT_USERNAME = "wizard_base.ndmp_username";
	public static final String GTA_WBASE_NDMP_CLIENT_PASSWORD = "wizard_base.ndmp_password";
	public static final String GTA_WBASE_NDMP_BACKUP_TYPE = "wizard_base.ndmp backup type";
	public static final String GTA_WBASE_NDMP_ARRAY_NAME = "wizard_base.ndmp array name";
	public static final String GTA_WBASE_NDMP_BACKUP_COMMAND = "wizard_base.ndmp backup command";
	public static final String GTA_WBASE_NDMP_APPINFO_OPTIONS = "wizard_base.ndmp app info options";
	public static final String GTA_WBASE_NDMP_APPINFO = "wizard_base.ndmp app info";
	public static final String GTA_WBASE_NDMP_CLIENT_HOSTCONF_PANEL = "wizard_base.ndmp client host configuration panel";
	public static final String GTA_WBASE_NDMP_CLIENT_APPINFO_PANEL = "wizard_base.ndmp client app info panel";
	public static final String GTA_WBASE_NDMP_CLIENT_VENDORNAME = "wizard_base.vendor_name";
	public static final String GTA_WBASE_NDMP_CLIENT_OSTYPE = "wizard_base.os_type";
	public static final String GTA_WBASE_NDMP_CLIENT_OSVERSION = "wizard_base.os_version";
	public static final String GTA_WBASE_NDMP_CLIENT_PRODUCTNAME = "wizard_base.product_name";
	public static final String GTA_WBASE_NDMP_CLIENT_REVISIONNUMBER = "wizard_base.server_revision";
	public static final String GTA_NDMP_HOST_COMPONENTS_CARD = "ndmp_client_host_configuration_components_card";
	public static final String GTA_NDMP_HOST_COMPONENTS_EMPTY_CARD = "ndmp_client_host_configuration_components_empty_card";

	public static final String GTA_WBASE_REVIEW_CONTENTS = "wizard_base.review_contents";
	public static final String GTA_WBASE_RESULTS = "wizard_base.results";
	public static final String GTA_WBASE_AVAIL_APP_DATA = "wizard_base.avail_app_data";
	/**
	 * These _ADD values use underscores where the base keys use spaces, for example
	 * "wizard_base.browse_policy_add" against "wizard_base.browse policy".
	 */
	public static final String GTA_WBASE_INDEX_POLICY_ADD = "wizard_base.browse_policy_add";
	public static final String GTA_WBASE_MEDIA_POLICY_ADD = "wizard_base.retention_policy_add";
	public static final String GTA_WBASE_SN_AFFINITY_ICON = "wizard_base.sn_affinity_icon";
	public static final String GTA_WBASE_SN_AFFINITY_COMMENT = "wizard_base.sn_affinity_comment";
	public static final String GTA_WBASE_SN_DATA = "wizard_base.storage_node_data";
	public static final String GTA_WBASE_SN_REC_DATA = "wizard_base.storage_node_recover_data";
	public static final String GTA_WBASE_ESX_SERVER_NEW = "wizard_base.new esx server button";

	/**
	 * Unlike most GTA_WBASE_ keys, these two values carry no "wizard_base." prefix, so the
	 * plain-key-plus-prefix rule does not apply to them.
	 */
	public static final String GTA_WBASE_DEDUP_COMMENT_ICON = "wizard_dedup_comment_icon";
	public static final String GTA_WBASE_DEDUP_COMMENT = "wizard_dedup_comment";
	public static final String GTA_WBASE_DEDUP_BACKUP = "wizard_base.De-duplication backup";
	public static final String GTA_WBASE_DEDUP_NODE = "wizard_base.De-duplication node";
	public static final String GTA_DEDUP_BACKUP = "De-duplication backup";
	public static final String GTA_DEDUP_NODE = "De-duplication node";
	/**
	 * The GTP_ and GTA_ forms hold the same attribute name, separated by "/" and by ".". The
	 * unprefixed GTA_AVA_DEDUP_NODE must name that same attribute, so all three change together.
	 */
	public static final String GTP_WBASE_AVA_DEDUP_NODE = "wizard_base/Avamar De-duplication node";
	public static final String GTA_WBASE_AVA_DEDUP_NODE = "wizard_base.Avamar De-duplication node";
	public static final String GTA_AVA_DEDUP_NODE = "Avamar De-duplication node";

	// DataDomain target menu selection
	public static final String GTA_WBASE_DD_DEDUP_POOL = "wizard_base.DataDomain pool";
	/**
	 * The pool keys follow the same three-way pattern: "wizard_base/Pool", "wizard_base.Pool" and
	 * "Pool".
	 */
	public static final String GTP_WBASE_MEDIA_POOL = "wizard_base/Pool";
	public static final String GTA_WBASE_MEDIA_POOL = "wizard_base.Pool";
	public static final String GTA_DD_DEDUP_POOL = "DataDomain pool";
	public static final String GTA_MEDIA_POOL = "Pool";

	public static final String GTA_WBASE_CHECKPOINT_RESTART_FORM = "wizard_base.Checkpoint form";
	public static final String GTA_WBASE_CHECKPOINT_RESTART = "wizard_base.Checkpoint enabled";
	public static final String GTA_WBASE_CHECKPOINT_INTERVAL = "wizard_base.Checkpoint granularity";
	public static final String GTA_CHECKPOINT_INTERVAL_CARD = "checkpoint card";
	public static final String GTA_WBASE_GRANULARITY_CARD = "checkpoint restart granularity card";
	public static final String GTA_WBASE_NDMP_CHECKPOINT_INTERVAL_CARD = "NDMP Checkpoint granularity card";
	public static final String GTA_CHECKPOINT_GROUP_BOX = "checkpoint group box";

	public static final String GTA_WBASE_NDMP_CHECKPOINT_INTERVAL_PANEL = "panel with spinner and combo";
	/**
	 * This holds the same string as GTA_WBASE_NDMP_CHECKPOINT_INTERVAL_CARD above. The two names
	 * give the same key only while their values stay equal.
	 */
	public static final String GTA_NDMP_CHECKPOINT_INTERVAL_CARD = "NDMP Checkpoint granularity card";
	public static final String GTA_WBASE_NDMP_CHECKPOINT_GRANULARITY = "wizard_base.NDMP Checkpoint granularity";
	public static final String GTA_WBASE_NDMP_CHECKPOINT_MULTIPLIER = "wizard_base.NDMP Checkpoint granularity multiplier";
	public static final String GTA_WBASE_NDMP_CHECKPOINT_STALE_AGE = "wizard_base.NDMP Checkpoint stale age";
	public static final String GTA_NDMP_CHECKPOINT_GRANULARITY = "NDMP Checkpoint granularity";
	public static final String GTA_NDMP_CHECKPOINT_MULTIPLIER = "NDMP Checkpoint granularity multiplier";
	/**
	 * These unit labels are plain literals, not passed through JI18N, and nothing here ties them
	 * to a byte count.
	 */
	public static final String GTV_NDMP_CHECKPOINT_MULTIPLIER_BYTES = "Bytes";
	public static final String GTV_NDMP_CHECKPOINT_MULTIPLIER_KB = "KB";
	public static final String GTV_NDMP_CHECKPOINT_MULTIPLIER_MB = "MB";
	public static final String GTV_NDMP_CHECKPOINT_MULTIPLIER_GB = "GB";
	public static final String GTV_NDMP_CHECKPOINT_MULTIPLIER_TB = "TB";

	public static final String GTA_ADD_CLIENT_BTN = "add client";
	public static final String GTA_REMOVE_CLIENT_BTN = "remove client";

	public static final String GTA_CLIPBOARD_IMPORT_BTN = "clipboard import";

	public static final String GTA_CREATE_MULTI_TABLE = "create multi table";
	public static final String GTA_WBASE_CREATE_MULTI_TABLE = "wizard_base.create multi table";
	public static final String GTA_USE_CLIENT = "use client";
	public static final String GTA_WBASE_USE_CLIENT = "wizard_base.use client";
	public static final String GTA_CREATE_MULTI_GROUP_BOX = "create multi group box";

	public static final String GTA_NDMP_CHECKPOINT_STALE_AGE = "NDMP Checkpoint stale age";

	public static final String GTA_WBASE_DFA = "wizard_base.Client direct";

	public static final String GTA_DATA_TARGET_PANE = "data target pane";

	public static final String GTA_CHECKPOINT_RESTART_PANE = "checkpoint restart pane";
	/**
	 * This holds the same string as GTA_WBASE_GRANULARITY_CARD. The two names give the same key
	 * only while their values stay equal.
	 */
	public static final String GTA_GRANULARITY_CARD_PANEL = "checkpoint restart granularity card";
	public static final String GTA_CLIENT_TYPE_PANE = "pick client type pane";

	/**
	 * Despite the WBASE in the name, this value and GTA_WBASE_MBS_PANE have no "wizard_base."
	 * prefix.
	 */
	public static final String GTA_WBASE_MEDIA_POOL_PANE = "media pool pane";

	public static final String GTA_BACKUP_TO_DISK_PANE = "backup to disk pane";

	public static final String GTA_WBASE_MBS_PANE = "parallel save streams per save set pane";

	public static final String GTA_WBASE_VIRTUAL_CLIENT = "wizard_base.virtual client";
	public static final String GTA_WBASE_MOD_VIRTUAL_CLIENT = "wizard_base.mod virtual client";
	public static final String GTA_WBASE_POWERSNAP_ENABLED = "wizard_base.powersnap enabled";
	public static final String GTA_WBASE_PROXY_BACKUP_HOST = "wizard_base.Proxy backup host";
	public static final String GTA_WBASE_PROXY_BACKUP_TYPE = "wizard_base.Proxy backup type";
	public static final String GTA_WBASE_FILES_FOR_VCB_BACKUP = "wizard_base.save set";

	public static final String GTA_WBASE_VIRTUAL_PHYSICAL_HOST = "wizard_base.physical host";
	public static final String GTA_WBASE_VIRTUAL_MACHINE_HOST_NAME = "wizard_base.virtual machine host name";
	public static final String GTA_WBASE_ESX_HOST_NAME = "wizard_base.esx host name";
	public static final String GTA_WBASE_FILESYSTEM_MOUNT_POINT = "wizard_base.filesystem mount point";

	public static final String GTA_WBASE_RETRY_FAILURES = "wizard_base.retry failures";
	/**
	 * The part after the prefix must stay identical to GTA_WAIT_BETWEEN_RETRIES, "wait between
	 * reties", character for character.
	 */
	public static final String GTA_WBASE_WAIT_BETWEEN_RETRIES = "wizard_base.wait between reties";

	public static final String GTA_WBASE_TRANSPORT_MODES_LIST = "wizard_base.transport modes list";

	public static final String GTA_WBASE_CONFIGURE_PROXY_HOST_FOR_BACKUP = "wizard_base.configure proxy host for backup";
	public static final String GTA_WBASE_ESX_HOST_NAME_LIST = "wizard_base.esx server list";

	public static final String GTP_WBASE_CONFIGURE_PROXY_HOST_FOR_BACKUP = "wizard_base/configure proxy host for backup";
	public static final String GTP_WBASE_FILESYSTEM_MOUNT_POINT = "wizard_base/filesystem mount point";

	/**
	 * These unprefixed keys mirror the GTA_WBASE_ ones above, for example "save set" against
	 * "wizard_base.save set" and "esx server list" against "wizard_base.esx server list".
	 */
	public static final String GTA_FILES_FOR_VCB_BACKUP = "save set";
	public static final String GTA_VIRTUAL_CLIENT = "virtual client";
	public static final String GTA_POWERSNAP_ENABLED = "powersnap enabled";
	public static final String GTA_MOD_VIRTUAL_CLIENT = "mod virtual client";
	public static final String GTA_PROXY_BACKUP_HOST = "Proxy backup host";
	public static final String GTA_PROXY_BACKUP_TYPE = "Proxy backup type";
	public static final String GTA_VIRTUAL_PHYSICAL_HOST = "physical host";
	public static final String GTA_VIRTUAL_MACHINE_HOST_NAME = "virtual machine host name";
	public static final String GTA_ESX_HOST_NAME_LIST = "esx server list";
	public static final String GTA_ESX_HOST_NAME = "esx host name";
	public static final String GTA_ESX_HOST_ICON = "esx host icon";

	public static final String GTA_ESX_FILESYSTEM_MOUNT_POINT = "filesystem mount point";

	public static final String GTA_RETRY_FAILURES = "retry failures";
	public static final String GTA_WAIT_BETWEEN_RETRIES = "wait between reties";

	/**
	 * Transport mode values include their bracketed text, as in "NBD(IP)". They are plain
	 * literals, not passed through JI18N.
	 */
	public static final String GTA_TRANSPORT_MODE_NBD_IP 		= "NBD(IP)";
	public static final String GTA_TRANSPORT_MODE_HOTADD_VIRTUAL_PROXY  = "hotadd(Virtual Proxy)";
	public static final String GTA_TRANSPORT_MODE_NBDSSL 		= "NBDSSL(Secure Socket IP)";
	public static final String GTA_TRANSPORT_MODE_SAN 		= "SAN";

	public static final String GTA_TRANSPORT_MODES_LIST = "transport modes list";

	public static final String GTA_CONFIGURE_PROXY_HOST_FOR_BACKUP = "configure proxy host for backup";

	public static final String GTA_NEW_ESX_SERVER_BUTTON = "new esx server button";

	public static final String GTA_PS_ENABLED_PANE = "powersnap enabled pane";
	public static final String GTA_VCB_BACKUP_TYPE_PANE = "vcb backup type pane";
	public static final String GTA_VCB_BACKUP_TYPE_PANEL = "vcb backup type panel";
	public static final String GTA_VCB_BACKUP_LEVEL_PANE = "vcb backup level pane";
	public static final String GTA_VCB_BACKUP_LEVEL_LIST_FILES_PANEL = "vcb backup level list files panel";
	public static final String GTA_ESX_SERVER_PANE = "esx server pane";
	public static final String GTA_ESX_SERVER_PANE_COMMENT = "esx server pane comment";
	public static final String GTA_RETRY_OPTIONS_PANE = "retry options pane";
	public static final String GTA_LOOKUP_OPTIONS_PANE = "lookup options pane";
	public static final String GTA_TRANSPORT_MODE_OPTIONS_PANE = "transport mode options pane";
	
	
	
}
