package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Holds only constants. Every field in an interface is implicitly public, static and final, and a
 * class that implements this interface can use the names without qualifying them.
 */
public interface NetWorkerConstants {

	/**
	 * Page names are untranslated literals, so they read the same in every language, unlike the
	 * titles, descriptions and sidebar labels below. Each of these 18 pages has a matching _TITLE,
	 * _COMMENT and _SIDEBAR entry further down, so adding a page means adding all four. Like the
	 * keys on line 138, these are compile-time constants that get copied into the classes that use
	 * them.
	 */
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE = "page_vm_recovery_type"; // recover type selection page
	public static final String GTA_NWRECWIZ_PAGE_SELECT_CLIENT = "page_select_client"; // recovery host selection page
	public static final String GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO = "page_get_volume_info"; // get volume information page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_VM = "page_vm_select_vm"; // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP = "page_vm_select_backup"; // VM backup selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD = "page_vm_recovery_method"; // VM recovery method selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS = "page_vm_rollback_options"; // VM rollback option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS = "page_vm_instant_options"; // Instant VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS = "page_vm_vm_options"; // VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS = "page_vm_virtual_disk_options"; // Virtual disk recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS = "page_vm_emergency_options";
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM = "page_vm_flr_select_target_vm";
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET = "page_vm_flr_mount_saveset";
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION = "page_vm_flr_select_restore_location";
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE = "page_vm_flr_browse";
	public static final String GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES = "page_vm_alternate_sources"; // VM restore of cloned data from non-dd selection page
	public static final String GTA_NWRECWIZ_PAGE_RUN_RECOVER = "page_run_recover"; // run recover page
	public static final String GTA_NWRECWIZ_PAGE_CHECK_RESULTS = "page_check_results"; // recover results page

	/**
	 * Each title is fetched through I18N.JI18N with a message number and a default text. Because
	 * the value comes from a method call, the field is not a compile-time constant. It is computed
	 * once, when the interface is first initialized, and callers read that stored string rather
	 * than an inlined copy. Keep a number and its default text together; the same pairs appear
	 * again in the sidebar block.
	 */
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_TITLE = I18N.JI18N(149053,
	        "Select the Recovery Type"); // recover type selection page
	public static final String GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE = I18N.JI18N(101009,
	        "Select the Recovery Hosts"); // recovery host selection page
	public static final String GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE = I18N.JI18N(93944,
	        "Obtain the Volume Information"); // get volume information page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_VM_TITLE = I18N.JI18N(149054,
	        "Select the Virtual Machine to Recover"); // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_TITLE = I18N.JI18N(149055,
	        "Select the Target Backup"); // VM backup selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_TITLE = I18N.JI18N(149056, 
	  	    "Select the Virtual Machine Recovery Method"); // VM recovery method selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_TITLE = I18N.JI18N(152029,
			"Select Options to Revert a Virtual Machine"); // VM rollback option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_TITLE = I18N.JI18N(149058, 
	  	    "Configure the Instant Recovery Options"); // Instant VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE = I18N.JI18N(149059, 
	  	    "Configure the Virtual Machine Recovery"); // VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE = I18N.JI18N(159631,
		  	"Select the Target Virtual Machine"); // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_TITLE = I18N.JI18N(159632,
		  	"Mount the Saveset"); // Mount Saveset page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION_TITLE = I18N.JI18N(159633,
		  	"Select the Restore Location"); // Restore Location selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_TITLE = I18N.JI18N(159600,
	        "Select the Files and Folders to Recover"); // FLR browse page
	public static final String GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE = I18N.JI18N(151994, 
	  	    "Select Alternate Recovery Sources"); // VM restore of cloned data from non dd page
	public static final String GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE = I18N.JI18N(93850, 
  	    "Perform the Recovery"); // run recover page
	public static final String GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE = I18N.JI18N(93851, 
  	    "Check the Recovery Results"); // recover results page
	public static final String GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_TITLE = I18N.JI18N(152649,
			"Configure the Virtual Disk Recovery Options");
	public static final String GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_TITLE = I18N.JI18N(152645,
			"Configure the Emergency Recovery Options");

	/**
	 * Page descriptions, fetched through I18N.JI18N like the titles. Several default texts contain
	 * a literal \n, which forces a line break at that point in the default wording.
	 */
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_COMMENT = I18N.JI18N(149060,
	        "Select the type of recovery. You can recover data from a traditional host backup or from a virtual machine backup.  When you recover data from a virtual machine backup, you can recover data from a\nsingle machine, or recover data from multiple virtual machine backups."); // recover type selection page
	public static final String GTA_NWRECWIZ_PAGE_SELECT_CLIENT_COMMENT = I18N.JI18N(101010, 
	        "Select the source host, the destination host, and the recovery type. The Recovery Wizard queries the source host and the destination host, then displays the recovery types that are supported by either\nhost. The software that supports the selected recovery type must be installed on the destination host."); // recovery host selection page
	public static final String GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_COMMENT = I18N.JI18N(141550, 
	        "Allow NetWorker to select the required volumes or select the required backup or clone volumes manually.\nThe Recovery Wizard performs the recovery from the first storage node in the Recover storage node attribute for the source client.\nUse the Storage node field to select a storage node and override storage node affinity configurations."); // get volume information page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_VM_COMMENT = I18N.JI18N(149517, 
	        "To recover data, specify the name of the source virtual machine, browse a virtual machine backup by selecting a backup time and \nbrowsing the vCenter view of those backups to pick a virtual machine, or browse an existing vCenter."); // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_COMMENT = I18N.JI18N(152330, 
	        "The Available Backups window provides a list of all available backups for the chosen virtual machine. Select a target backup to recover. The Data Domain Copies column indicates how many\ntotal backup and clone copies exist on Data Domain devices. The Other Media Copies column indicates the number of clones that exist on non-Data Domain media."); // VM backup selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_COMMENT = I18N.JI18N(172802,
			"Select the recovery method to restore data from the select virtual machine. Also configure advanced options such as setting a debug level for recovery.");
	public static final String GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_COMMENT = I18N.JI18N(152030, 
			"Select the options to revert a virtual machine back to the chosen point in time. If CBT was enabled, then it will be used to only move the changed blocks of the virtual machine."); // VM rollback option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_COMMENT = I18N.JI18N(149065, 
	        "Select the destination for the backup data and the recovery options."); // Instant VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_COMMENT = I18N.JI18N(149066, 
	        "Select the destination for the backup data, the recovery options, and the data to recover. In the Recovery Data table, you can edit the information in the Data Store column."); // VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_COMMENT = I18N.JI18N(159634, 
	        "Select the virtual machine to recover to. It could be either original virtual machine or a different virtual machine in the same or different vCenter."); // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_COMMENT = I18N.JI18N(159635, 
	        "Wait for the selected saveset to be mounted on the target virtual machine."); // Mount saveset page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION_COMMENT = I18N.JI18N(159636, 
	        "Select the restore location. If desired, create a new directoy and select it."); // Restore location selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_COMMENT = I18N.JI18N(159641, 
	        "Select the recovery data. Use the Search filter field to query for file names and folder names."); // FLR browse page
	public static final String GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_COMMENT = I18N.JI18N(151995, 
	        "Select the source for the recover data. You can recover data from a backup, or from a cloned copy of the backup on a Data Domain device or a non-Data Domain device."); // VM restore of cloned data from non dd page
	public static final String GTA_NWRECWIZ_PAGE_RUN_RECOVER_COMMENT = I18N.JI18N(141551, 
        "You can start the recovery now or schedule the recovery to start later.  You can configure a hard stop time to control how long the Recovery Wizard performs the recovery operation.\nWhen you configure a hard stop time, the Recovery Wizard stops an in-progress recovery at the specified time."); // run recover page
	public static final String GTA_NWRECWIZ_PAGE_CHECK_RESULTS_COMMENT = I18N.JI18N(101013, 
    	"Monitor the progress of the recovery operation. When you close this window, the recovery operation continues. To display this page again, right-click the recovery configuration in the Recover\nwindow and select Open Recover. Select Cancel Recovery to stop the recovery operation."); // recover results page
	public static final String GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_COMMENT = I18N.JI18N(152650, 
	        "Select the destination for the backup data ,the recovery options and the data to recover. In the recovery Data table, you can edit the information in the Data Store column."); // Virtual Disk recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_COMMENT = I18N.JI18N(156094,
			"Select the target ESX host, the recovery options and the recovery data. In Recovery Data table, you can edit the information in the Datastore column.");

	/**
	 * Each sidebar entry reuses the message number and default text of the title with the same
	 * page name (149053 and "Select the Recovery Type" here and on line 27), so a title and its
	 * sidebar label always show the same translation. To give a sidebar label different wording,
	 * give it a number of its own, as the virtual disk and emergency entries below do.
	 */
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_TYPE_SIDEBAR = I18N.JI18N(149053,
	        "Select the Recovery Type"); // recover type selection page
	public static final String GTA_NWRECWIZ_PAGE_SELECT_CLIENT_SIDEBAR = I18N.JI18N(101009,
	        "Select the Recovery Hosts"); // recovery host selection page
	public static final String GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_SIDEBAR = I18N.JI18N(93944, 
	        "Obtain the Volume Information"); // get volume information page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_VM_SIDEBAR = I18N.JI18N(149054, 
	        "Select the Virtual Machine to Recover"); // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_SELECT_BACKUP_SIDEBAR = I18N.JI18N(149055, 
	        "Select the Target Backup"); // VM backup selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_RECOVERY_METHOD_SIDEBAR = I18N.JI18N(149056,
	        "Select the Virtual Machine Recovery Method"); // VM recovery method selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_ROLLBACK_OPTIONS_SIDEBAR = I18N.JI18N(152029, 
	        "Select Options to Revert a Virtual Machine"); // VM rollback option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_INSTANT_OPTIONS_SIDEBAR = I18N.JI18N(149058, 
	        "Configure the Instant Recovery Options"); // Instant VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_SIDEBAR = I18N.JI18N(149059, 
	        "Configure the Virtual Machine Recovery"); // VM recovery option selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_SIDEBAR = I18N.JI18N(159631, 
	        "Select the Target Virtual Machine"); // VM selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_SIDEBAR = I18N.JI18N(159632, 
	        "Mount the Saveset"); // Mount saveset page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_RESTORE_LOCATION_SIDEBAR = I18N.JI18N(159633, 
	        "Select the Restore Location"); // Restore location selection page
	public static final String GTA_NWRECWIZ_PAGE_VM_FLR_BROWSE_SIDEBAR = I18N.JI18N(159600,
	        "Select the Files and Folders to Recover"); // FLR browse page
	public static final String GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_SIDEBAR = I18N.JI18N(151994, 
	        "Select Alternate Recovery Sources"); // VM restore of cloned data from non dd page
	public static final String GTA_NWRECWIZ_PAGE_RUN_RECOVER_SIDEBAR = I18N.JI18N(93850, 
	        "Perform the Recovery"); // run recover page
	public static final String GTA_NWRECWIZ_PAGE_CHECK_RESULTS_SIDEBAR = I18N.JI18N(93851, 
	        "Check the Recovery Results"); // recover results page
	/**
	 * This entry and the emergency entry below have numbers of their own (152651 and 152647,
	 * against 152649 and 152645 for their titles) and shorter text than their titles, so these two
	 * sidebar labels and titles can be translated apart.
	 */
	public static final String GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_SIDEBAR = I18N.JI18N(152651,
			"Configure the Virtual Disk Recovery");
	public static final String GTA_NWRECWIZ_PAGE_VM_EMERGENCY_OPTIONS_SIDEBAR = I18N.JI18N(152647,
			"Configure the Emergency Recovery");

	/**
	 * Plain string literals like these are compile-time constants, so javac copies their values
	 * into every class that uses them. After changing a value, recompile those classes too, or
	 * they keep the old text. A value is matched exactly, including case, spaces and separators:
	 * most keys use spaces, while line 149 and the page names use underscores.
	 */
	public final static String GTA_EARLIEST_BACKUP = "earliest backup"; // earliest backup option
	public final static String GTA_LATEST_BACKUP = "latest backup"; // latest backup option
	public final static String GTA_DESTINATION_CLIENT_RADIO = "dest client radio"; // destination client radio buttons
	public final static String GTA_DESTINATION_CLIENT = "destination client"; // destination client combo box
	public final static String GTA_DEST_CL_OSTYPE = "dest client os"; // destination client OS type
	public final static String GTA_DEST_CL_NWVERSION = "dest client nw version"; // destination client NW version
	public final static String GTA_RECOVER_TYPES = "recover types"; // possible recover types
	public final static String GTA_BACKUP_TYPE_KEY = "backup type key"; // backup type
	public final static String GTA_FOUND_BACKUPS = "found backups"; // table of found backups
	public final static String GTA_NUMBER_FOUND = "number found"; // number of backups found
	public final static String GTA_DR_SUPPORT = "dr support"; // does support disaster recovery
	public final static String GTA_FILESYSTEM_BROWSING_SUPPORT = "filesystem_browsing_support"; // does support filesystem browsing

	/**
	 * GTV entries are display captions fetched through I18N.JI18N, while the GTA entries around
	 * them are untranslated literal keys. A new entry belongs to one kind or the other, and it
	 * should take the matching prefix.
	 */
	public static final String GTV_NUMBER_FOUND_NOT_APPLICABLE = I18N.JI18N(140796,
	        "Not applicable"); // displayed by number found when a count does not apply
	public static final String GTV_RUN_RECOVER_BUTTON = I18N.JI18N(93856,
	        "Run Recovery"); // caption for run recover button
	public static final String GTV_SCHEDULE_RECOVER_BUTTON = I18N.JI18N(100854,
	        "Schedule Recovery"); // caption for schedule recover button
	public static final String GTV_SAVE_BUTTON = I18N.JI18N(16613,
	        "Save"); // caption for save button
	public static final String GTV_DONT_SAVE_BUTTON = I18N.JI18N(100835,
	        "Don't Save"); // caption for don't save button
	public static final String GTV_CANCEL_RECOVER_BUTTON = I18N.JI18N(93875,
		    "Cancel Recovery"); // caption for cancel recover button
	public static final String GTV_EXPORT_LOG_FILE_BUTTON = I18N.JI18N(93846,
	        "Export Log File"); // caption for export log file button

	/**
	 * The name and comment keys are the base key with ".name" and ".comment" appended. They are
	 * written out in full rather than built from GTA_EXITDLG_BASE, so renaming the base means
	 * editing all three.
	 */
	public final static String GTA_EXITDLG_BASE = "exitdialog_base"; // base for exit confirmation dialog
	public final static String GTA_EXITDLG_BASE_NAME = "exitdialog_base.name"; // base for exit confirmation dialog name
	public final static String GTA_EXITDLG_BASE_COMMENT = "exitdialog_base.comment"; // base for exit confirmation dialog comment
	public final static String GTA_REQUIRED_VOLUMES = "required volumes"; // required volumes
	public final static String GTA_DEV_OR_LOCATION = "device or location"; // specification of the required device or location
	public final static String GTA_ALTERNATE_POOL = "alternate pool"; // alternate pool
	public final static String GTA_ALTERNATE_VOLUMES = "alternate volumes"; // the alternate volume selection table
	public final static String GTA_RECOVER_NAME = "recover name"; // recover name
	public final static String GTA_RECOVER_COMMENT = "recover comment"; // recover comment
	public final static String GTA_RUN_RECOVER_RADIO = "run recover radio"; // run now or schedule radio button
	public final static String GTA_RUN_AT = "run at"; // schedule start time
	public final static String GTA_HARD_STOP = "hard stop"; // schedule hard stop
	public final static String GTA_SUMMARY = "summary"; // recover summary
	public final static String GTA_RESULTS_START_TIME = "results start  time"; // recover results start time
	public final static String GTA_RESULTS_DURATION = "results duration"; // recover results duration
	public final static String GTA_RESULTS_SIZE = "results size"; // recover results data size
	public final static String GTA_RESULTS_COMPLETED = "results completed"; // recover results completed
	public final static String GTA_RESULTS_DRIVES = "results drives"; // recover results drives allocated
	public final static String GTA_RESULTS_VOLUMES = "results volumes"; // recover results volumes used
	public final static String GTA_RECOVER_LOG = "recover log"; // recover log list
	public final static String GTA_RECOVER_LIST_FOR_GET_VOLUME = "recover list for get volume"; // recovers list used to add configuration to get volume
	public final static String GTA_RESULTS_NAME = "results name"; // results name
	public final static String GTA_RESULTS_CLIENT = "results client"; // results client


	public final static String GTA_VM_SEARCH_NAME = "vm search name"; // vm search name
	public final static String GTA_VM_SEARCH_FIELD = "vm search field"; // field name to search VM
	public final static String GTA_VM_SEARCH_BUTTON = "vm search button"; // vm search button
	public final static String GTA_VM_SEARCH_RESULTS = "vm search results"; // the virtual machine results
	public final static String GTA_VM_SEARCH_ADD_BUTTON = "vm search add button"; // Add button to add selected VM(s) to recovery data
	public final static String GTA_SOURCE_REMOVE_BUTTON = "source remove button"; // Remove button to remove selected VM(s) from recovery data
	public final static String GTA_SOURCE_VMS = "source vms"; // the recovery data tree
	public final static String GTA_SOURCE_VM_NAME = "source vm name"; // virtual machine name
	public final static String GTA_SOURCE_VM_UUID = "source vm uuid"; // virtual machine UUID
	public final static String GTA_SOURCE_VM_HOSTNAME = "source vm hostname";
	public final static String GTA_SOURCE_VM_IP = "source vm ip";
	public final static String GTA_SOURCE_VM_DATASTORES = "source vm datastores";
	public final static String GTA_SOURCE_VM_NETWORK = "source vm network";
	public final static String GTA_SEARCH_SOURCE_VCENTER = "search source vcenter";
	public final static String GTA_SEARCH_TREE_BROWSE = "search tree browse";
	public final static String GTA_VM_BROWSE_BKUP_TIME = "vm browse backup time";
	public final static String GTA_VM_BROWSE_BKUP_TREE = "vm browse backup tree";
	public final static String GTA_VM_BROWSE_BKUP_PREV_BTN = "vm backup prev btn";
	public final static String GTA_VM_BROWSE_BKUP_NEXT_BTN = "vm backup next btn";
	public final static String GTA_VMSELECT_SEARCH_VM = "vmselect search vm";
	public final static String GTA_VMSELECT_BROWSE_BACKUP_VM = "vmselect browse backup vm";
	public final static String GTA_VMSELECT_BROWSE_VCENTER_VM = "vmselect browse vcenter vm";
	public final static String GTA_VMSELECT_SOURCE_VM_RADIO = "vmselect source vm radio";
	public final static String GTA_VMSELECT_RECOVER_TABS = "vmselect recover tabs";
	public final static String GTA_VMSELECT_VMNAME_PANEL = "vmselect vmname panel";
	public final static String GTA_VMSELECT_VMSEARCH_PANEL = "vmselect vmsearch panel";
	public final static String GTA_VMSELECT_SOURCE_VM = "vmselect source vm";

	/**
	 * Keys for the recovery type page's controls and explanatory text. Like the other GTA keys,
	 * they are literals that must match exactly wherever they are used.
	 */
	public final static String GTA_RECOVERY_TYPE_RADIO = "recovery type radio";
	public final static String GTA_RECOVERY_TYPE_TRADITIONAL_COMMENT = "recovery type traditional comment";
	public final static String GTA_RECOVERY_TYPE_VMWARE_PANEL = "recovery type vmware panel";
	public final static String GTA_RECOVERY_TYPE_VMWARE_RADIO = "recovery type vmware radio";
	public final static String GTA_RECOVERY_TYPE_VMWARE_SINGLE_MULTIPLE_COMMENT = "recovery type vmware single multiple comment";
	public final static String GTA_RECOVERY_TYPE_VMWARE_VBA_COMMENT = "recovery type vmware vba comment";
	public final static String GTA_RECOVERY_TYPE_VCENTER = "recovery type vcenter";

	public final static String GTA_RECOVERY_METHOD_RADIO = "recovery method radio";
	public final static String GTA_RECOVERY_METHOD_ROLLBACK_COMMENT = "recovery method rollback comment";
	public final static String GTA_RECOVERY_METHOD_INSTANT_COMMENT = "recovery method instant comment";
	public final static String GTA_RECOVERY_METHOD_VM_COMMENT = "recovery method vm comment";
	public final static String GTA_RECOVERY_METHOD_VMDISK_COMMENT = "recovery method vmdisk comment";
	public final static String GTA_RECOVERY_METHOD_EMERGENCY_COMMENT = "recovery method emergency comment";
	public final static String GTA_RECOVERY_METHOD_FLR_COMMENT = "recovery method flr comment";

	public final static String GTA_ROLLBACK_METHOD_RADIO = "rollback method radio";
	public final static String GTA_ROLLBACK_CONFIG_CHANGE_WARNING = "rollback config change warning";
	public final static String GTA_ROLLBACK_DISKS_PANEL = "rollback disks panel";
	public final static String GTA_ROLLBACK_DISK_SELECTION = "rollback disk selection";
	public final static String GTA_ROLLBACK_DISKWARNING_COMMENT1 = "rollback diskwarning comment 1";
	public final static String GTA_ROLLBACK_DISKWARNING_COMMENT2 = "rollback diskwarning comment 2";
	public final static String GTA_ROLLBACK_VM_CONFIGURE_PANEL = "rollback vm configure panel";
	public final static String GTA_ROLLBACK_NEXT_BUTTON = "rollback next button";
	public final static String GTA_ROLLBACK_PREV_BUTTON = "rollback prev button";
	public final static String GTA_ROLLBACK_PREVIEW_BUTTON = "rollback preview button";
	public final static String GTA_ROLLBACK_WARN_MSG = "rollback warn msg";
	public final static String GTA_ROLLBACK_VM_LIST = "rollback vm list";
	/**
	 * Each wizard_base entry is the prefix "wizard_base." followed by the exact text of the
	 * unprefixed key just above it, so "rollback vm list" becomes "wizard_base.rollback vm list".
	 * Edit both keys of a pair together so that this correspondence holds. The same pattern is
	 * used for the target VM list on line 263.
	 */
	public final static String GTA_WBASE_ROLLBACK_VM_LIST = "wizard_base.rollback vm list";
	public final static String GTA_ROLLBACK_VM_POWER = "rollback vm power";
	public final static String GTA_WBASE_ROLLBACK_VM_POWER = "wizard_base.rollback vm power";
	public final static String GTA_ROLLBACK_VPROXY_SELECTION = "rollback vproxy selection";
	public final static String GTA_WBASE_ROLLBACK_VPROXY_SELECTION = "wizard_base.rollback vproxy selection";
	public final static String GTA_ROLLBACK_VM_DISK_DELETE_CONFIG_CHANGE = "rollback vm disk delete config change";
	public final static String GTA_WBASE_ROLLBACK_VM_DISK_DELETE_CONFIG_CHANGE = "wizard_base.rollback vm disk delete config change";
	public final static String GTA_ROLLBACK_TYPE_RADIO = "rollback type radio";
	public final static String GTA_AVAILABLE_BACKUPS_TABLE = "available backups table";

	public final static String GTA_TARGET_VM_CONFIGURE_PANEL = "target vm configure panel";
	public final static String GTA_TARGET_NEXT_BUTTON = "target next button";
	public final static String GTA_TARGET_PREV_BUTTON = "target prev button";
	public final static String GTA_TARGET_PREVIEW_BUTTON = "target preview button";
	public final static String GTA_TARGET_WARN_MSG = "target warn msg";
	public final static String GTA_TARGET_VM_LIST = "target vm list";
	public final static String GTA_WBASE_TARGET_VM_LIST = "wizard_base.target vm list";

	public final static String GTA_SELECTED_VM = "selected vm";

	public final static String GTA_BACKUP_DATE = "backup date";
	public final static String GTA_BACKUP_APP_CONSISTENT = "backup app consistent";
	public final static String GTA_BACKUP_LOCATION = "backup location";
	public final static String GTA_BACKUP_DS = "backup ds";
	public final static String GTA_BACKUP_SIZE = "backup size";
	public final static String GTA_BACKUP_DD = "backup dd";
	public final static String GTA_BACKUP_NON_DD = "backup non dd";

	public final static String GTA_INSTANT_OPTIONS_RECOVERY_PANEL = "instant options recovery panel";
}
