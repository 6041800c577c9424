package COM.ralvarex.networker;

//	Device wizard  Strings

public interface NetWorkerConstants{
	
	/**
	 * This interface only holds constants, and every field is implicitly public, static and final.
	 * The fields built with JI18N are not compile-time constants. Each is computed once, when the
	 * interface is first initialized, and keeps whatever JI18N returned then for the rest of the
	 * run.
	 */
	public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_81 = COM.ralvarex.util.I18N.JI18N(78436, "Select a storage node to associate with each device. Select an existing storage node or create a new one.");
	/**
	 * This passes the same message id, 78436, and the same default text as the PRE_81 constant
	 * above, so the two always resolve to the same string. Changing the id or text of only one
	 * makes them differ.
	 */
	public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT_PRE_80 = COM.ralvarex.util.I18N.JI18N(78436, "Select a storage node to associate with each device. Select an existing storage node or create a new one.");
	/**
	 * The \n inside the default text puts a fixed line break into the message. The constants on
	 * lines 11, 13, 18 and 19 carry breaks the same way, and a looked-up text controls its own
	 * breaks.
	 */
	public static final String GTA_DEVWIZ_PAGE_SNMP_COMMENT = COM.ralvarex.util.I18N.JI18N(83677, "NetWorker Management Console uses SNMP to gather critical event and usage information from the Data Domain system. A valid Data Domain community string is required\nto display usage information.");
	public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_COMMENT = COM.ralvarex.util.I18N.JI18N(88364, "Select the storage node to place this AFTD on. If the storage to be configured is remote to that storage node, enter a network path to the storage. Supply a username\nand password to browse the storage and select device paths, or manually enter the paths.");
	/**
	 * This is the shorter PRE_80 form of the comment above. It leaves out the sentence about a
	 * network path to remote storage, and it uses its own id, 88365, so the two are looked up
	 * separately.
	 */
	public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_COMMENT_PRE_80 = COM.ralvarex.util.I18N.JI18N(88365, "Select the storage node to place this AFTD on. Supply a username and password to browse the storage and select device paths, or manually enter the paths.");
	/**
	 * This HARMONY form uses id 139442 and adds the point about authentication credentials. It is
	 * independent of the two storage-node comments above.
	 */
	public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_HARMONY_COMMENT = COM.ralvarex.util.I18N.JI18N(139442, "Select the storage node that will contain this AFTD. If the AFTD is remote to the storage node, specify the path to the device. To specify the path, browse the file system\non the remote storage and select the device paths, or manually specify the paths. When you configure remote storage or will directly back up to the storage device, you\nmust configure the authentication credentials in the Authentication section.");
	public static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_COMMENT = COM.ralvarex.util.I18N.JI18N(87953, "Select one or more device paths from this storage nodes file system to create devices on.");
	public static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_REMOTE_COMMENT = COM.ralvarex.util.I18N.JI18N(87954, "Select one or more device paths from this network path to create devices on.");
	/**
	 * Only this form, id 88366, says that devices with unlabeled storage are the ones listed. The
	 * PRE_80 form below, id 83540, stops before that sentence.
	 */
	public static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_COMMENT = COM.ralvarex.util.I18N.JI18N(88366, "Choose to label and mount any device. This operation may take an extended amount of time. Only devices who's storage has not been labeled appear below.");
	public static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_COMMENT_PRE_80 = COM.ralvarex.util.I18N.JI18N(83540, "Choose to label and mount any device. This operation may take an extended amount of time.");
	public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_COMMENT = COM.ralvarex.util.I18N.JI18N(87955, "Fill in any device attributes. Give each device a unique name. If clients will backup directly to this storage (Client Direct), then enter those access paths in the form of\nCIFS or Unix Automounter paths.");
	/**
	 * Only this HARMONY form, id 139443, ties Client Direct to the username and password entered
	 * on the Select Storage Node page. The plain form above, id 87955, does not.
	 */
	public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_HARMONY_COMMENT = COM.ralvarex.util.I18N.JI18N(139443, "Configure the device attributes. Ensure that you specify a unique device name. If the clients will back up directly to the storage device (Client Direct), specify the access paths\nin the form of a CIFS share or UNIX Automounter path. For Client Direct, ensure that you specified a username and password that has permission to access the device path\non the Select Storage Node page.");
	public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_COMMENT_PRE_80 = COM.ralvarex.util.I18N.JI18N(79261, "Fill in any device attributes.");
	public static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_COMMENT = COM.ralvarex.util.I18N.JI18N(83281, "Fill in the node name and access credentials.");
	public static final String GTA_DEVWIZ_REVIEW_COMMENT = COM.ralvarex.util.I18N.JI18N(79555, "Review the device configuration summary. To modify the configuration, click Back. To accept and create the configuration, click Configure.");
	public static final String GTA_DEVWIZ_FINISH_COMMENT = COM.ralvarex.util.I18N.JI18N(78439, "Results of device configuration.");
	public static final String GTA_DEVWIZ_PAGE_PICK_TYPE_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78420, "Select the Device Type");
	public static final String GTA_DEVWIZ_PAGE_CHECKLIST_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78421, "Data Domain Configuration Checklist");
	public static final String GTA_DEVWIZ_PAGE_HOST_SIDEBAR = COM.ralvarex.util.I18N.JI18N(73538, "Configuration Options");
	public static final String GTA_DEVWIZ_PAGE_BROWSE_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78440, "Select Folders for Devices");
	public static final String GTA_DEVWIZ_PAGE_MANUAL_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78441, "Manually Enter Devices");
	public static final String GTA_DEVWIZ_PAGE_POOLS_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78442, "Configure Pools");
	public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78443, "Select Storage Nodes");
	/**
	 * This PRE_81 sidebar text uses id 78426, while the sidebar entry above uses 78443. Unlike the
	 * storage-node comments on lines 8 and 9, these two can differ.
	 */
	public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR_PRE_81 = COM.ralvarex.util.I18N.JI18N(78426, "Select the Storage Nodes");
	public static final String GTA_DEVWIZ_PAGE_SNMP_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78444, "SNMP Monitoring Options");
	public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_SIDEBAR = COM.ralvarex.util.I18N.JI18N(82931, "Select Storage Node");
	public static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_SIDEBAR = COM.ralvarex.util.I18N.JI18N(79263, "Select Device Path");
	public static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_SIDEBAR = COM.ralvarex.util.I18N.JI18N(79256, "Label and Mount Devices");
	public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_SIDEBAR = COM.ralvarex.util.I18N.JI18N(79264, "Configure Attributes");
	public static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_SIDEBAR = COM.ralvarex.util.I18N.JI18N(83280, "Configure Avamar Deduplication Node");
	public static final String GTA_DEVWIZ_REVIEW_SIDEBAR = COM.ralvarex.util.I18N.JI18N(78445, "Review Configuration Settings");
	public static final String GTA_DEVWIZ_FINISH_SIDEBAR = COM.ralvarex.util.I18N.JI18N(57737, "Check Results");
	public static final String GTA_EXISTING_MAP_WARNING = COM.ralvarex.util.I18N.JI18N(78860, "This Data Domain system has already been configured.");
	public static final String GTA_EXISTING_DEV_WARNING = COM.ralvarex.util.I18N.JI18N(78447, "Folder already configured as a NetWorker device for this server");
	/**
	 * This is a second warning, id 88367, about a folder already used by a device, separate from
	 * the one above, id 78447. Each has its own id and text, and changing one leaves the other as
	 * it is.
	 */
	public static final String GTA_EXISTING_DEV_WARNING_80 = COM.ralvarex.util.I18N.JI18N(88367, "This is the second or successive device using this folder");
	public static final String GTA_AFTD_OURS_WARNING = COM.ralvarex.util.I18N.JI18N(88368, "This folder contains old AFTD data for this data zone but is not currently a device");
	/**
	 * The {0} in the default text stands for the datazone name. It has to survive in the looked-up
	 * message, and the caller has to substitute it before the text is shown; otherwise the literal
	 * {0} is displayed.
	 */
	public static final String GTA_AFTD_OTHER_DZ_WARNING = COM.ralvarex.util.I18N.JI18N(88369, "This folder contains old AFTD data for datazone {0} but is not currently a device");
	public static final String GTA_EXISTING_VOLHDR_WARNING = COM.ralvarex.util.I18N.JI18N(78448, "Folder contains information that looks like an existing device for this or another NetWorker server");
	public static final String GTA_CB_OURS_WARNING = COM.ralvarex.util.I18N.JI18N(158903, "This folder contains old CloudBoost data for this data zone but is not currently a device");
	/**
	 * This has the same {0} datazone placeholder as the AFTD warning above, with the same need to
	 * fill it before display.
	 */
	public static final String GTA_CB_OTHER_DZ_WARNING = COM.ralvarex.util.I18N.JI18N(158904, "This folder contains old CloudBoost data for datazone {0} but is not currently a device");
	/**
	 * The default help texts from here on are HTML fragments built from blockquote, ul, li and
	 * strong tags, with one &quot; entity. They read correctly only where the text is rendered as
	 * HTML, and a replacement text has to keep the tags balanced.
	 */
	public static final String GTV_DEVWIZ_PAGE_HOST_DDBOOST_DD_SYSTEM_PANE_HELP = COM.ralvarex.util.I18N.JI18N(123920, "<blockquote><strong>Data Domain System.</strong></blockquote><blockquote><ul><li><strong>Use an existing Data Domain System</strong> - Choose a Data Domain System that has already been added to the Enterprise page to create one or more NetWorker devices on.</li><li><strong>Create a new Data Domain System</strong> - Enter the name of a Data Domain System that has not been used by this NetWorker server. This Data Domain System will be used to create devices and will be added to the Enterprise page.</li></ul></blockquote>");
	public static final String GTV_DEVWIZ_PAGE_HOST_DDBOOST_CREDENTIALS_PANE_HELP = COM.ralvarex.util.I18N.JI18N(165629, "<blockquote><strong>DD Boost user name</strong> - The DDBoost username for the Data Domain system. NetWorker requires this username to communicate with the Data Domain system.</blockquote><blockquote><strong>DD Boost password</strong> - The DD Boost password for the Data Domain system. NetWorker requires this password to communicate with the Data Domain system.</blockquote>");
	public static final String GTV_DEVWIZ_PAGE_HOST_DDBOOST_MANAGEMENT_CREDENTIALS_PANE_HELP = COM.ralvarex.util.I18N.JI18N(165630, "<blockquote><strong>DD Management Credentials</strong> - Enables you to configure the management credentials that NetWorker requires  to perform VMware Instant Access and FLR recoveries. The <strong>DD Management Credentials</strong> group box has the following options:</blockquote><ul><li><strong>Do not configure management credentials</strong> - Select this option to not specify any management credentials. This is the default selection.</li><li><strong>Use the DD Boost credentials</strong> - Select this option to instruct NetWorker to use the DD Boost user credentials that you specified in the <strong>DD Boost Credentials</strong> section.</li><li><strong>Specify Management Credentials</strong> - Select this option to specify a username and password for a sysadmin user that differs from the DD Boost user account.</li></ul></blockquote>");
	public static final String GTV_DEVWIZ_PAGE_HOST_DDBOOST_SMT_PANE_HELP = COM.ralvarex.util.I18N.JI18N(123922, "<blockquote><strong>Enable the Secure Multi-Tenancy(SMT) configuration.</strong>  If the Data Domain system supports SMT, following options will be enabled:</blockquote><blockquote><ul><li><strong>Use an existing secure storage unit</strong> - Select an existing secure storage unit on the Data Domain system for the device.</li><li><strong>Create a new secure storage unit</strong> - Create a new secure storage unit on the Data Domain system for the device.</li></ul></blockquote>");
    public static final String GTV_DEVWIZ_PAGE_HOST_DDBOOST_CONFIGURED_METHOD_PANE_HELP = COM.ralvarex.util.I18N.JI18N(123923, "<blockquote><strong>Configuration Method.</strong></blockquote><blockquote><ul><li><strong>Browse and Select</strong> - Select this option to browse the Data Domain system and select the folders that NetWorker will use for devices. NetWorker validates the DDBoost username and password when using this option.</li><li><strong>Manual</strong> - Select this option to create Data Domain devices manually. The DDBoost username and password will not be validated with this option.</li></ul></blockquote>");
    //	Vdisk page help text
	public static final String GTV_DEVWIZ_PAGE_HOST_VDISK_CREDENTIALS_PANE_HELP = COM.ralvarex.util.I18N.JI18N(144026, "<blockquote><strong>vdisk user name</strong> - The vdisk username for the Data Domain system. NetWorker requires this username to communicate with the Data Domain system.</blockquote><blockquote><strong>vdisk password</strong> - The vdisk password for the Data Domain system. NetWorker requires this password to communicate with the Data Domain system.</blockquote>");
   //	Browse page help text
	public static final String GTV_DEVWIZ_PAGE_BROWSE_BUTTON_PANE_HELP = COM.ralvarex.util.I18N.JI18N(123925, "<blockquote><strong>New Folder</strong> - Creates a new folder on the data domain system. Enter the new folder name and hit the &quot;Enter&quot; key.</blockquote><blockquote><strong>Remove Folder</strong> - Remove a folder from the data domain system. This option is only available for newly created folders.</blockquote>");
	public static final String GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_HELP = COM.ralvarex.util.I18N.JI18N(123926, "<blockquote><strong>Device Tree</strong> - Folders representing the Data Domain system. Select one or more folders to turn into devices.</blockquote>");
	public static final String GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_WARNINGS_HELP = COM.ralvarex.util.I18N.JI18N(123927, "<blockquote><strong>*Warning*</strong> - Folders displaying a warning icon should not be selected as NetWorker devices. These folders are currently defined as devices for this or a different NetWorker server.</blockquote>");
	public static final String GTV_DEVWIZ_PAGE_BROWSE_DEVICETREE_DEVTABLE_HELP = COM.ralvarex.util.I18N.JI18N(123928, "<blockquote><strong>Device Table</strong> - Contains the list of selected Data Domain devices. Select one or more devices to change it's Name.</blockquote>");
	public static final String GTV_DEVWIZ_PAGE_BROWSE_STORAGEPATH_HELP = COM.ralvarex.util.I18N.JI18N(123929, "<blockquote><strong>Storage Path</strong> - The path on the Data Domain system that will be used for this device. It will be combined with the Data Domain system hostname to create the Device Access Information field.</blockquote>");
	// vdisk disk pool help text
	public static final String GTV_DEVWIZ_PAGE_BROWSE_DISKPOOL_HELP = COM.ralvarex.util.I18N.JI18N(144027, "<blockquote><strong>Disk Pool</strong> - The vdisk disk pool on the Data Domain system that will be used for this device. It will be combined with the Data Domain system hostname to create the Device Access Information field.</blockquote>");
	/**
	 * This text says several names for one storage path create several devices on that path. The
	 * vdisk form below, id 123932, does not say this.
	 */
	public static final String GTV_DEVWIZ_PAGE_BROWSE_DDBOOST_DEVICENAME_HELP = COM.ralvarex.util.I18N.JI18N(123931, "<blockquote><strong>NetWorker Device Name</strong> - Name of the NetWorker device. By default the device name is created for you with the format: <strong><em>data domain system name_folder name</em></strong>.Use this field to change the device name. If multiple device names are entered then multiple devices will be created for the same storage path, each of which should be configure for a different storage node.</blockquote>");
	public static final String GTV_DEVWIZ_PAGE_BROWSE_VDISK_DEVICENAME_HELP = COM.ralvarex.util.I18N.JI18N(123932, "<blockquote><strong>NetWorker Device Name</strong> - Name of the NetWorker device. By default the device name is created for you with the format: <strong><em>data domain system name_folder name</em></strong>.Use this field to change the device name.</blockquote>");


	//	AFTD page literals
	public static final String GTA_BROWSE_OR_MANUAL_AFTD = "browse or manual";
	/**
	 * Plain string literals like this one are compile-time constants, so the compiler copies their
	 * values into every class that reads them. A changed value here reaches those classes only
	 * when they are recompiled as well. None of these literals goes through JI18N, so they are
	 * used as they stand.
	 */
	public static final String GTA_ADV_FILE_DEVICE = "aftd";
	public static final String GTA_AFTD_DEDICATED_SNODE = "aftd dedicated snode";
	public static final String GTA_AFTD_STORAGE_IS_REMOTE = "aftd storage is remote";
	public static final String GTA_AFTD_NETWORK_PATH = "aftd network path";
	public static final String GTA_BROWSE_PATH = "browse path";
	public static final String GTA_BROWSE_VALUE = "browse value";
	public static final String GTA_MANUAL_PATH = "manual path";
	public static final String GTA_DEVICE_PATH = "device path";
	public static final String GTA_CLIENT_DIRECT = "client direct";
	public static final String GTA_AFTD_POOLS_TABLE = "aftd pools table";
	public static final String GTA_AFTD_CONFIG_TABLE = "aftd config table";
	/**
	 * Several keys from here on repeat an unprefixed key above with "aftd." in front. For example,
	 * GTA_AFTD_NETWORK_PATH is "aftd network path" and GTA_AFTD_AFTD_NETWORK_PATH is "aftd.aftd
	 * network path". Each pair holds two distinct strings, so one cannot stand in for the other,
	 * and renaming one leaves its partner unchanged.
	 */
	public static final String GTA_AFTD_STORAGE_NODE = "aftd.storage_node";
	public static final String GTA_AFTD_AFTD_DEDICATED_SNODE = "aftd.aftd dedicated snode";
	public static final String GTA_AFTD_AFTD_STORAGE_IS_REMOTE = "aftd.aftd storage is remote";
	public static final String GTA_AFTD_AFTD_NETWORK_PATH = "aftd.aftd network path";
	public static final String GTA_AFTD_RCMDUSER = "aftd.remote user";
	public static final String GTA_AFTD_PASSWORD = "aftd.password";
	public static final String GTA_AFTD_MANUAL_PATH = "aftd.manual path";
	public static final String GTA_AFTD_BROWSE_PATH = "aftd.browse path";
	public static final String GTA_AFTD_BROWSE_VALUE = "aftd.browse value";
	public static final String GTA_AFTD_DEVICE_NAME = "aftd.device_name";
	public static final String GTA_AFTD_COMMENT = "aftd.comment";
	public static final String GTA_AFTD_DEVICE_PATH = "aftd.device path";
	public static final String GTA_AFTD_CLIENT_DIRECT = "aftd.client direct";
	public static final String GTA_AFTD_TARGET_SESS = "aftd.target sessions";
	public static final String GTA_AFTD_MAX_SESS = "aftd.max sessions";
	public static final String GTA_AFTD_POOLS_LABEL = "aftd.pools label";
	public static final String GTA_AFTD_USE_EXISTING_POOL = "aftd.use existing pool";
	public static final String GTA_AFTD_AFTD_POOLS_TABLE = "aftd.aftd pools table";
	public static final String GTA_AFTD_AFTD_CONFIG_TABLE = "aftd.aftd config table";
	public static final String GTA_AFTD_BACKUP_OR_CLONE = "aftd.backup or clone";
	/**
	 * Lines 100 to 103 pair each browse and manual choice with a PRE_80 form, each under its own
	 * id. Only the unsuffixed forms mention a network path or remote device paths.
	 */
	public static final String GTV_BROWSE_AFTD = COM.ralvarex.util.I18N.JI18N(88370, "Browse storage node or network path");
	public static final String GTV_MANUAL_AFTD = COM.ralvarex.util.I18N.JI18N(87957, "Manually enter local or remote device paths");
	public static final String GTV_BROWSE_AFTD_PRE_80 = COM.ralvarex.util.I18N.JI18N(88371, "Browse storage node");
	public static final String GTV_MANUAL_AFTD_PRE_80 = COM.ralvarex.util.I18N.JI18N(88372, "Manually enter device paths");
	public static final String GTV_ST_NODE = "st node";
	public static final String GTA_NEW_AFTD_FOLDER_BTN = "new aftd folder";
	public static final String GTA_REMOVE_AFTD_FOLDER_BTN = "remove aftd folder";
	public static final String GTA_EXISTING_AFTD_COMMENT = "existing aftd";
	public static final String GTA_AFTD_PICK_POOL_RADIO = "aftd pick pool";
	
	//	Avamar page literals
	public static final String GTA_AVAMAR = "avamar";
	/**
	 * The Avamar attribute keys are "avamar." plus an attribute name, in the same way the AFTD
	 * ones use "aftd.". The bare "avamar" on the line above carries no dot.
	 */
	public static final String GTA_AVAMAR_DEDUP_NAME= "avamar.name";
	public static final String GTA_AVAMAR_DEDUP_COMMENT = "avamar.comment";
	public static final String GTA_AVAMAR_DEDUP_RCMDUSER = "avamar.remote user";
	public static final String GTA_AVAMAR_DEDUP_PASSWORD = "avamar.password";
	/**
	 * These two keys have no "avamar." prefix, so they are outside the attribute keys above.
	 */
	public static final String GTV_AVAMAR_DEDUP_ACCESS = "avamar access";
	public static final String GTV_AVAMAR_DEDUP_CONFIG = "avamar configuration";
	
	//	Default target page Literals
	public static final String GTV_DEFAULT_TARGET = COM.ralvarex.util.I18N.JI18N(2384, "None");
	public static final String GTV_AVAMAR_TARGET = COM.ralvarex.util.I18N.JI18N(130168, "Avamar backup");
	public static final String GTV_DATA_DOMAIN_TARGET = COM.ralvarex.util.I18N.JI18N(79655, "Data Domain backup");

	//	Client proxy panel literals
	
	public static final String GTV_META_NW_CLIENT_PROXY_PANEL ="client_proxy_panel";
	public static final String GTV_PROXY_BACKUP_PANEL ="proxy_backup_panel";
	public static final String GTV_PROXY_HOST_SCSI ="proxy_host_scsi";
	public static final String GTV_PROXY_HOST_SCSI_PANEL ="proxy_host_scsi_panel";
	public static final String GTV_PROXY_HOST_VMWARE ="proxy_host_vmware";
	public static final String GTV_PROXY_HOST_VMWARE_PANEL ="proxy_host_vmware_panel";
	public static final String GTA_HOST_TYPE = "host_type";
	
	// PowerSnap page
	public static final String GTA_CHECK_POWERSNAP_MIRRORS_BUTTON = "powersnap check mirrors button";
	// NetWorker Client Configuration wizard
	
	// BROWSE PAGE
	public static final String GTA_NWCCWIZ_PAGE_BROWSE = "page_browse"; 
	public static final String GTA_NWCCWIZ_PAGE_BROWSE_TITLE = COM.ralvarex.util.I18N.JI18N(30335, "Select the Filesystem Objects"); 
	public static final String GTA_NWCCWIZ_PAGE_BROWSE_COMMENT = COM.ralvarex.util.I18N.JI18N(57720, "Select the filesystem objects to back up for client."); 
	public static final String GTA_NWCCWIZ_PAGE_BROWSE_SIDEBAR = COM.ralvarex.util.I18N.JI18N(57721, "Select Files to Backup"); 
	// PowerSnap Browse Page	
	public static final String GTA_FS_PS_WIZ_DIRECTIVE = "wizard_base.ps_directive";
	/**
	 * The keys on this line and the next use the "wizard_base." prefix, as do most keys from line
	 * 159 on.
	 */
	public static final String GTA_NWCCWIZ_PS_CLARIION_STORAGE_PROCESSOR_TABLE = "wizard_base.ps_clariion_storage_processor_table";
	public static final String GTA_NWCCWIZ_PS_RECOVERPOINT_TABLE = "wizard_base.ps_recoverpoint_table";
	// PowerSnap BROWSE PAGE
	public static final String GTA_NWCCWIZ_PAGE_PS_ARRAY_BROWSE = "page_ps_array_browse"; 
	public static final String GTA_NWCCWIZ_PAGE_PS_ARRAY_BROWSE_TITLE = COM.ralvarex.util.I18N.JI18N(92437, "Select Snapable Filesystem Objects"); 
	public static final String GTA_NWCCWIZ_PAGE_PS_ARRAY_BROWSE_COMMENT = COM.ralvarex.util.I18N.JI18N(92438, "Select snapable filesystems to be backed up."); 
	public static final String GTA_NWCCWIZ_PAGE_PS_ARRAY_BROWSE_SIDEBAR = COM.ralvarex.util.I18N.JI18N(92439, "Select Snapable Filesystems to be Backed Up"); 
	
	// PowerSnap Select Page
	public static final String GTA_NWCCWIZ_PAGE_PS_SELECT = "page_ps_select"; 
	/**
	 * The title and the sidebar entry below both pass message id 92440 with the same default text,
	 * so they always read alike. Giving one its own wording needs a new id as well as new text.
	 */
	public static final String GTA_NWCCWIZ_PAGE_PS_SELECT_TITLE = COM.ralvarex.util.I18N.JI18N(92440, "Select the Snapshot Management Options"); 
	public static final String GTA_NWCCWIZ_PAGE_PS_SELECT_COMMENT = COM.ralvarex.util.I18N.JI18N(133301, "Specify the storage array type, the mount host for snapshot recovery and rolloever operations, and the storage node that will perform the rollovers.");
	public static final String GTA_NWCCWIZ_PAGE_PS_SELECT_SIDEBAR = COM.ralvarex.util.I18N.JI18N(92440, "Select the Snapshot Management Options"); 

	public static final String GTA_NWCCWIZ_PS_CLIENT = "wizard_base.ps_client"; 
	public static final String GTA_NWCCWIZ_PS_DATAMOVER_ICON = "wizard_base.ps_datamover_icon"; 
	public static final String GTA_NWCCWIZ_PS_DATAMOVER_COMMENT = "wizard_base.ps_datamover_comment";
	public static final String GTA_NWCCWIZ_PS_DATAMOVER_INSTRUCTIONS = "wizard_base.ps_datamover_instructions";
	public static final String GTA_NWCCWIZ_PS_SELECT_COMMENT = "wizard_base.ps_select_comment";
	public static final String GTA_NWCCWIZ_PS_CLARIION_COMMENT = "wizard_base.ps_clariion_comment";
	public static final String GTA_NWCCWIZ_PS_DATAMOVER_PROXY = "wizard_base.ps_datamover_proxy";
	public static final String GTA_NWCCWIZ_PS_STORAGE_CONTROL_OPTIONS_PANEL = "wizard_base.ps_storage_control_options_panel";  
	/**
	 * Unlike the keys around it, this is looked-up display text with id 102236, not an internal
	 * key.
	 */
	public static final String GTA_NWCCWIZ_PS_STORAGE_CONTROL_OPTIONS_STRING = COM.ralvarex.util.I18N.JI18N(102236, "Storage Array"); 	
	public static final String GTA_NWCCWIZ_PS_STORAGE_CONTROL_OPTIONS_COMMENT = "wizard_base.ps_storage_control_options_comment";
    /**
     * This key and the one below differ only by the "wizard_base." prefix:
     * "wizard_base.ps_storage_control_options" against "ps_storage_control_options". They are
     * separate strings and are not interchangeable.
     */
    public static final String GTA_NWCCWIZ_PS_STORAGE_CONTROL_OPTIONS = "wizard_base.ps_storage_control_options";
    public static final String GTA_NWCCWIZ_PS_STORAGE_CONTROL_OPTIONS_LIST = "ps_storage_control_options";
    /**
     * These array labels come from JI18N, so their values are whatever that call returned rather
     * than the English shown here. Code that matches a chosen entry against a label has to compare
     * with these constants, not with the literal default text.
     */
    public static final String GTA_NWCCWIZ_PS_SYMMETRIX = COM.ralvarex.util.I18N.JI18N(92443, "EMC VMAX/Symmetrix"); 
    public static final String GTA_NWCCWIZ_PS_CLARIION = COM.ralvarex.util.I18N.JI18N(92444, "EMC VNX/CLARiiON"); 
    public static final String GTA_NWCCWIZ_PS_RECOVERPOINT = COM.ralvarex.util.I18N.JI18N(92445, "RecoverPoint (RecoverPoint appliance credentials required)"); 
    public static final String GTA_NWCCWIZ_PS_PROTECTPOINT = COM.ralvarex.util.I18N.JI18N(127208, "EMC ProtectPoint"); 
    public static final String GTA_NWCCWIZ_PS_XTREMIO = COM.ralvarex.util.I18N.JI18N(151680, "EMC XtremIO (XtremIO credentials required)"); 
    public static final String GTA_NWCCWIZ_PS_POWERSTORE = COM.ralvarex.util.I18N.JI18N(190319, "PowerStore (PowerStore credentials required)"); 
	
	public static final String GTA_NWCCWIZ_PS_SYMMETRIX_FILLER = "filler_1";

}
