package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * This file is an excerpt of the NetWorkerConstants interface. It declares the string
 * constants for the software, repository, upgrade, clone session, and CloudBoost
 * screens and messages.
 */
public interface NetWorkerConstants
{
    /**
     * Each I18N.JI18N call pairs a number with default English text. Its result is computed once,
     * when the interface is initialized, and is then fixed in a final field. A locale change after
     * that point does not alter it.
     */
    final static String GTA_SOFTWARE_TAB		 		= I18N.JI18N(127816, "Software Inventory");
    /**
     * Plain literals like this one are not passed through I18N, so they read the same under every
     * locale.
     */
    final static String GTA_SECOND_TAB_COMP 			= "second tab comp";
    final static String GTV_TABLE_SOFTWARE_ON_HOSTS 	= I18N.JI18N(105948, "Software");
    final static String GTA_REPOSITORY 					= "repository";
    final static String GTA_REPOSITORY_TAB 				= I18N.JI18N(127817, "Software Repository");
    final static String GTA_THIRD_TAB_COMP 				= "third tab comp";
    final static String GTV_TABLE_REPOSITORY 			= I18N.JI18N(105909, "Repository");
    final static String GTA_SOFTWARE_OPERATIONS 		= "software operations";
    final static String GTA_SOFTWARE_OPERATIONS_PANEL 	= "software operations panel";
    final static String GTV_TABLE_SOFTWARE_OPERATIONS 	= I18N.JI18N(105910, "Software Operations");
    final static String GTA_UNPROTECTED 				= "unprotected";
    final static String GTA_UPGRADE_AVAILABLE 			= "upgrade available";
    final static String GTA_REPOSITORY_SIZE				= "repository size" ;
    final static String GTA_NW_INSTANCE_ID				= "NW instance ID" ;
    final static String GTV_META_SOFTWARE_UPGRADE_DETAILS = "meta_software_upgrade_details";
    final static String GTA_SOFTWARE_UPGRADE_DETAILS 	= "software upgrade details";
    final static String GTV_TABLE_SOFTWARE_UPGRADE_DETAILS 	= I18N.JI18N(105911, "Software Upgrade");
    final static String GTA_UPGRADE_COMMENT 			= "comment";
    final static String GTA_RESTART_CLIENT				= "restart client";
    final static String GTA_PHASE 						= "phase";
    final static String GTV_META_UPGRADE_BY_VERSION 	= "meta_upgrade_by_version";
    final static String GTA_UPGRADE_BY_VERSION 			= "upgrade by version";
    final static String GTA_UPGRADE_BY_VERSION_COMMENT 	= "upgrade by version comment";
    final static String GTV_TABLE_UPGRADE_BY_VERSION 	= I18N.JI18N(105935, "Upgrade By Version");
    final static String GTA_SELECT_ALL 					= "select all";
    final static String GTA_OTHER_MODULES 				= "other modules";
    final static String GTV_META_UPGRADE_SOFTWARE		= "meta_upgrade_software";
    final static String GTA_UPGRADE_SOFTWARE			= "upgrade software";
    final static String GTA_CHOSEN_CLIENTS 				= "chosen clients";
    final static String GTV_TABLE_UPGRADE_SOFTWARE 		= I18N.JI18N(105937, "Upgrade Software");
    final static String GTV_TABLE_CHOSEN_CLIENTS 		= I18N.JI18N(105914, "Chosen Clients");
    final static String GTV_META_ADD_TO_REPOSITORY 		= "meta_add_to_repository";
    /**
     * This is a separate value from GTV_META_ADD_TO_REPOSITORY. It differs from it only by the
     * "_92" suffix.
     */
    final static String GTV_META_ADD_TO_REPOSITORY_92	= "meta_add_to_repository_92";
    final static String GTA_SOFTWARE_AVAILABLE 			= "software available";
    final static String GTV_TABLE_SOFTWARE_AVAILABLE 	= I18N.JI18N(105915, "Software Available");
    final static String GTA_IN_REPOSITORY 				= "in repository";
    final static String GTA_REPOSITORY_COMMENT 			= "comment for repository action";
    final static String GTA_NATIVE_CROSS_PLATFORM_RADIO_PANE = "native or cross platform radio pane";
    final static String GTA_NATIVE_WINDOWS 				= I18N.JI18N(105916, "Add Windows packages to the repository");
    final static String GTA_NATIVE_UNIX 				= I18N.JI18N(137874, "Add UNIX packages to the repository");
    final static String GTA_CROSS_PLATFORM_WINDOWS 		= I18N.JI18N(137875,
        "Add Cross Platform Windows packages to the repository by using a proxy host");
    /**
     * The _92 texts are the cross-platform texts without the "by using a proxy host" ending. Each
     * has its own number, separate from its counterpart.
     */
    final static String GTA_CROSS_PLATFORM_WINDOWS_92 	= I18N.JI18N(170683, "Add Cross Platform Windows packages to the repository");
    final static String GTA_CROSS_PLATFORM_UNIX 		= I18N.JI18N(137876,
        "Add Cross Platform UNIX packages to the repository by using a proxy host");
    final static String GTA_CROSS_PLATFORM_UNIX_92	 	= I18N.JI18N(170684, "Add Cross Platform UNIX packages to the repository");
    final static String GTA_CROSS_PLATFORM_OPTION 		= "cross platform option";
    final static String GTA_NATIVE_MEDIA_KIT_BOX		= "native media kit box";
    final static String GTA_PROXY_COMBO 				= "proxy required combobox";
    final static String GTA_MEDIA_KIT_LOCATION 			= "media kit location" ;
    final static String GTA_PROXY_MEDIA_KIT_LOCATION 	= "proxy media kit location" ;
    final static String GTA_OPEN_MEDIA_KIT_BUTTON		= "open media kit button" ;

    final static String GTA_OLD_VERSION 				= "old version";
    final static String GTA_NEW_VERSION 				= "new version";
    final static String GTA_UPGRADE_SOFTWARE_COMMENT 	= "upgrade software comment";
    final static String GTA_WILL_UPGRADE 				= "will upgrade";
    final static String GTA_CERTIFICATES_PANEL_HOST_CERTIFICATES =
        "certificates table panel.host certificates";
    final static String GTA_REPOSITORY_LOCATION = "repository location";

    final static String GTV_META_CREATE_REPOSITORY = "meta_create_repository";
    final static String GTV_META_CHANGE_REPOSITORY = "meta_change_repository";
    final static String GTV_GTA_RESTART_COMMENT = "comment change repository";


    /*  monitor views constants */
    final static	String	GTA_SELECTION 		= "selection";
    final static	String	GTA_PROTECTION_GROUP = "group";
    /**
     * This holds the same "workflow" value as GTA_WORKFLOW below, so the two names compare equal.
     * Changing one value without the other makes them stop matching.
     */
    final static	String	GTA_ACTION_SEQUENCE = "workflow";
    /**
     * This holds the same "workflow job id" value as GTA_WORKFLOW_JOB_ID below. Keep the two
     * equal, or code using either name will stop matching the other.
     */
    final static	String	GTA_ACTION_SEQ_JOB_ID = "workflow job id";
    final static	String	GTA_WORKFLOW 		= "workflow";
    final static	String	GTA_WORKFLOW_JOB_ID = "workflow job id";
    final static	String	GTA_ACTION_JOB_ID 	= "action job id";
    /**
     * Unlike most values here, this one uses an underscore rather than a space, so it is not "node
     * type".
     */
    final static	String	GTA_NODE_TYPE 		= "node_type";
    final static	String	GTA_ACTION_JOB 		= "action job";
    final static	String	GTA_HARMONY_POLICY_DATA = "harmony policy data";
    final static	String	GTA_WORKFLOW_START_TIME = "workflow start time";
    final static	String	GTA_UNKNOWN_SERVER		= "unknown_server";
    final static	String	GTA_ACTION_SUBTYPE		= "action_subtype";
    /**
     * These values all end in "disabled" and are plain literals, not localized text.
     */
    final static	String	NSRTYPE_DATA_PROTECTION_POLICY2_DIS = "policy disabled";
    final static	String	GTA_WORKFLOW_DIS		= "workflow disabled";
    final static	String	GTA_ACTION_JOB_DIS   	= "action disabled";
    final static	String	GTA_NW_CLIENT_DIS   	= "client disabled";
    final static	String	JOBTYPE_SAVE_JOB_DIS  	= "save job disabled";


    /**
     * Dotted values start with a job-state part ("currently_running", "waiting_to_run",
     * "completed_successfully", "failed"), followed by a field name after the dot.
     */
    final static	String	GTA_RUNNING_FILES	 		= "currently_running.files";
    final static	String	GTA_RUNNING_SSID 		 	= "currently_running.ssid";
    final static	String	GTA_RUNNING_CLONEID 		= "currently_running.clone_id";
    final static	String	GTA_RUNNING_SS_NAME    		= "currently_running.saveset_name";
    final static	String	GTA_COMPLETED_SS_NAME  		= "completed_successfully.saveset_name";
    final static	String	GTA_FAILED_SS_NAME        	= "failed.saveset_name";

    final static	String	GTA_RUNNING_CLIENT        	= "currently_running.client";
    final static	String	GTA_COMPLETED_CLIENT      	= "completed_successfully.client";
    final static	String	GTA_FAILED_CLIENT         	= "failed.client";
    final static	String	GTA_WAITING_CLIENT        	= "waiting_to_run.client";
    final static	String	GTA_WAITING_SSID			= "waiting_to_run.ssid";
    final static	String	GTA_WAITING_SIZE			= "waiting_to_run.size";
    final static	String	GTA_WAITING_FILES			= "waiting_to_run.files";
    final static	String	GTA_WAITING_SS_NAME			= "waiting_to_run.saveset_name";
    /**
     * This shares the "saveset_id_as_string" ending with GTV_CLONE_SSID_AS_STRING and the three
     * dotted forms further down. Only the part before the dot differs between them.
     */
    final static	String	GTA_WAITING_SSID_AS_STRING	= "waiting_to_run.saveset_id_as_string";
    final static	String	GTA_WAITING_CLONEID			= "waiting_to_run.clone_id";
    final static	String	GTV_CLONE_SSID_AS_STRING    = "saveset_id_as_string";


    final static	String	GTA_RUNNING_SSID_AS_STRING    	= "currently_running.saveset_id_as_string";
    final static	String	GTA_COMPLETED_SSID_AS_STRING   	= "completed_successfully.saveset_id_as_string";
    final static	String	GTA_FAILED_SSID_AS_STRING       = "failed.saveset_id_as_string";

    final static String GTA_CONTINUE_BUTTON = I18N.JI18N(122864, "Continue");
    final static String GTA_CHECK_VOL_BUTTON = I18N.JI18N(137072, "View critical volumes");
    /**
     * The embedded \n characters fix the line breaks inside the message text.
     */
    final static String GTA_CHECK_VOLUMES_MSG = I18N.JI18N(137073,
        "When you select the DISASTER_RECOVERY save set, NetWorker backs up all associated critical volumes.\nYou can continue with the wizard using the current selections, view a list of all missing critical volumes or\nreturn to the Choose Directory dialog to change your selections. Retrieving the list of missing critical\nvolumes can take time.");
    /**
     * This text is the same as GTA_CHECK_VOLUMES_MSG except for the screen named in the third
     * sentence. The line breaks fall at different words.
     */
    final static String GTA_CHECK_VOLUMES_WIZARD_MSG = I18N.JI18N(137074,
        "When you select the DISASTER_RECOVERY save set, NetWorker backs up all associated critical volumes.\nYou can continue with the wizard using the current selections, view a list of all missing critical volumes or\nreturn to the Select the Filesystem Objects screen to change your selections. Retrieving the list of missing\ncritical volumes can take time.");
    /**
     * The text carries two placeholders, {0} and {1}, and a translation must keep both. The
     * fragments below fit them. For example, {0} = "volume is not selected ..." and {1} = "volume"
     * give "The following critical volume is not selected .... Do you want to automatically select
     * the missing critical volume?"
     */
    final static String GTA_LIST_VOLUMES_MSG = I18N.JI18N(137075,
        "The following critical {0}. Do you want to automatically select the missing critical {1}?");
    /**
     * The single and plural fragments each keep one placeholder, {0}. Their wording only reads
     * correctly after "The following critical" in GTA_LIST_VOLUMES_MSG.
     */
    final static String GTA_LIST_VOLUMES_SINGLE_MSG = I18N.JI18N(137076, "volume is not selected {0}");
    final static String GTA_LIST_VOLUMES_PLURAL_MSG = I18N.JI18N(137077, "volumes are not selected {0}");
    /**
     * These singular and plural words fit the {1} slot of GTA_LIST_VOLUMES_MSG.
     */
    final static String GTA_VOLUME_SINGLE_MSG = I18N.JI18N(2767, "volume");
    final static String GTA_VOLUME_PLURAL_MSG = I18N.JI18N(2676, "volumes");
    final static String GTA_ALL_VOLUMES_GOOD_MSG = I18N.JI18N(137078, "All critical volumes are selected.");
    final static String GTA_LOG_EMPTY_MSG = I18N.JI18N(164821, "Note: Click on Get Full Log to see the logs");
    final static String GTA_NO_DETAILS_MSG = I18N.JI18N(169622, "Note: No details are available for this job");
    final static String GTA_NO_DETAILS_YET_MSG = I18N.JI18N(169623, "Note: No details are available yet for this job");


    // clone_session
    final static String GTA_CLONE_SESSIONS_SRC_VOL          = "Clone Sessions.source volume";
    final static String GTA_CLONE_SESSIONS_SRC_DEVICE       = "Clone Sessions.source device";
    final static String GTA_CLONE_SESSIONS_SRC_POOL         = "Clone Sessions.source pool";
    final static String GTA_CLONE_SESSIONS_STARTTIME        = "Clone Sessions.start time";
    final static String GTA_CLONE_SESSIONS_DURATION         = "Clone Sessions.duration";
    final static String GTA_CLONE_SESSIONS_PER_COMPLETE     = "Clone Sessions.percentage_complete";
    final static String GTA_CLONE_SESSIONS_SIZE             = "Clone Sessions.size";
    final static String GTA_CLONE_SESSIONS_TOTAL_SIZE       = "Clone Sessions.total amount to be read/written";
    final static String GTA_CLONE_SESSIONS_TARGET_DEVICE    = "Clone Sessions.target device";
    final static String GTA_CLONE_SESSIONS_TARGET_VOL       = "Clone Sessions.target volume";
    final static String GTA_CLONE_SESSIONS_TARGET_POOL      = "Clone Sessions.target pool";
    final static String GTA_CLONE_SESSIONS_MESGS            = "Clone Sessions.messages";

    //pss columns
    final static String GTA_RECOPY_JOBS						= "number of recopy jobs";

    // to associate jobs with their suspend and resume ids
    final static	String	GTA_WAITING_TO_RUN_IDS		    			= "waiting_to_run_ids";
    final static	String	GTA_CURRENTLY_RUNNING_IDS		    		= "currently_running_ids";
    final static	String	GTA_COMPLETED_SUCCESSFULLY_IDS			= "completed_successfully_ids";
    final static	String	GTA_COMPLETED_IDS		    			    = "completed_ids";
    final static	String	GTA_FAILED_IDS		    				    = "failed_ids";

    final static	String	GTA_ADHOC_JOB							= "adhoc_job";
    final static	String	GTA_ADHOC_JOBS_DATA						= "adhoc_jobs_data";
    final static	String	GTA_WORKFLOW_RESTARTTIME				= "workflow_restarttime";
    final static    String  GTA_INDEX_SAVE_JOB                      = "index backup";
    final static    String  GTA_PSS_JOB                             = "pss job";

    final static	String	GTA_SAVESESSION_STOPID					= "savesession_stopid";
    final static	String	GTA_PSEUDO_SS_JOBID						= "pseudo_ss_jobid";

    /*---------------------------------------------------------------------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------------------------------------------------------------------*/
    /*                                                       CloudBoost Constants                                                                 */
    /*---------------------------------------------------------------------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------------------------------------------------------------------*/


    final static String GTV_NSRTYPE_CLOUDBOOST						= I18N.JI18N(151387, "CloudBoost Appliance");
	final static String GTV_NSRTYPE_CLOUDBOOST_PL					= I18N.JI18N(151342, "CloudBoost Appliances");
	final static String GTV_TYPE_CLOUDBOOST							 = I18N.JI18N(151343, "CloudBoost");
	final static String GTA_CLOUDBOOST_DEVICE                        = "cloudboost" ;
	final static String GTV_META_NW_CLOUDBOOST_FOLDER                = "cloudboost_folder";


        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CONFIGURATION                  = "devwiz_page_cloudboost_configuration"  ;
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CONFIGURATION_TITLE            = I18N.JI18N(151344, "CloudBoost Configuration Options");
        /**
         * The embedded \n splits this comment into two lines at a fixed point.
         */
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CONFIGURATION_COMMENT          = I18N.JI18N(152738,
            "Specify the configuration options and the login credentials for the CloudBoost appliance. \nEnsure that the NetWorker server can resolve hostname of the CloudBoost appliance.");
        /**
         * This reuses the number and text of the title at the line above it. If one of the pair is
         * changed, the other must change with it, so the same number does not end up with two
         * different texts.
         */
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CONFIGURATION_SIDEBAR          = I18N.JI18N(151344, "CloudBoost Configuration Options");

        final static String GTA_CBWIZ_STORAGE_NODE_PANE						   = "cbappliance storage node" ;
	/**
	 * These two are "cloudboost." plus the values of GTA_CLOUDBOOST_EMBEDDED_STORAGE_NODE and
	 * GTA_CLOUDBOOST_EXTERNAL_STORAGE_NODE below, so edits must keep the pairs aligned.
	 */
	final static String GTA_CBWIZ_CLOUDBOOST_EMBEDDED_STORAGE_NODE			   = "cloudboost.cloudboost embedded storage node" ;
	final static String GTA_CBWIZ_CLOUDBOOST_EXTERNAL_STORAGE_NODE			   = "cloudboost.cloudboost external storage node" ;

	final static String GTA_CLOUDBOOST_EMBEDDED_STORAGE_NODE			   	   = "cloudboost embedded storage node" ;
	final static String GTA_CLOUDBOOST_EXTERNAL_STORAGE_NODE			   	   = "cloudboost external storage node" ;

    final static String GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR                    = I18N.JI18N(164358, "Use Embedded Storage");
    final static String GTA_CLOUDBOOST_EXTERNAL_STORAGE_STR                    = I18N.JI18N(164359, "Use External Storage Node");

        final static String GTA_CBAPPLIANCE_NAME_RADIO_PANE						   = "cbappliance radio" ;
	final static String GTA_CBOOST_ATTRIBUTES_PANE                          	   = "cloudboost attributes pane" ;
	final static String GTA_CBOOST_PANE                          	   		   = "cloudboost credentials pane" ;
	final static String GTA_BROWSE_OR_MANUAL_CB								   = "browse or manual cloudboost" ;
	final static String GTA_EXISTING_CLOUDBOOST_SYSTEM_NAME					   = "exisiting cloudboost name" ;
	final static String GTA_NEW_CLOUDBOOST_SYSTEM_NAME							   = "new cloudboost name" ;

	final static String GTA_CLOUDBOOST_USERNAME						   = "cloudboost username" ;
	final static String GTA_CLOUDBOOST_PASSWORD							   = "cloudboost password" ;
	final static String GTA_CLOUDBOOST_HOST_FQDN						   = "cloudboost host fqdn" ;
	final static String GTA_CONFIGURATION_TYPE_CLOUDBOOST                  = "configuration type cloudboost";
	final static String GTV_NOTE_ON_STORAGE_NODE                           = "cloudboost note on storage node";

	/**
	 * Each CBWIZ value is its unprefixed counterpart with "cloudboost." in front. For example,
	 * this one is "cloudboost." plus GTA_EXISTING_CLOUDBOOST_SYSTEM_NAME. When editing either
	 * value, change both so they stay in step.
	 */
	final static String GTA_CBWIZ_EXISTING_CB_SYS_NAME							   = "cloudboost.exisiting cloudboost name" ;
	final static String GTA_CBWIZ_NEW_CB_SYS_NAME							   = "cloudboost.new cloudboost name" ;
	final static String GTA_CBWIZ_CLOUDBOOST_USERNAME						   = "cloudboost.cloudboost username" ;
	final static String GTA_CBWIZ_CLOUDBOOST_PASSWORD						   = "cloudboost.cloudboost password" ;
	final static String GTA_CBWIZ_CLOUDBOOST_DEVICE_NAME					   = "cloudboost.cloudboost appliance name" ;
	final static String GTA_CBWIZ_CLOUDBOOST_HOST_FQDN						   = "cloudboost.cloudboost host fqdn" ;


	final static String GTA_NEW_CLOUDBOOST_NAME_STR                         = I18N.JI18N(151346, "Create new CloudBoost Appliance");
	final static String GTA_EXISTING_CLOUDBOOST_NAME_STR                    = I18N.JI18N(151347, "Use an existing CloudBoost Appliance");
	final static String GTV_BROWSE_CLOUDBOOST 							   = I18N.JI18N(151348, "Browse & Select (Recommended)");
	/**
	 * This has the same number and text as the Manual label used by GTV_MANUAL_CLOUDBOOST_PRE_80.
	 */
	final static String GTV_MANUAL_CLOUDBOOST							   = I18N.JI18N(16687, "Manual");
        /**
         * These reuse the numbers and texts of GTV_BROWSE_CLOUDBOOST and GTV_MANUAL_CLOUDBOOST, so
         * the two pairs always hold the same strings.
         */
        final static String GTV_BROWSE_CLOUDBOOST_PRE_80 				            = I18N.JI18N(151348, "Browse & Select (Recommended)");
	final static String GTV_MANUAL_CLOUDBOOST_PRE_80						    = I18N.JI18N(16687, "Manual");
	final static String GTA_STORAGE_PATH                 					= "storage path" ;

	/**
	 * The embedded \n splits this message into two lines at a fixed point.
	 */
	final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_VERSION_CHECK_MESSAGE  =  I18N.JI18N(171299,
	    "CloudBoost version check failed! Verify correctness of the hostname(FQDN), username and \npassword. Ensure connectivity exists between NetWorker and the CloudBoost appliance.");


	final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE                  = "devwiz_page_cloudboost_browse"  ;
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE_TITLE            = I18N.JI18N(151349, "Browse and Select the CloudBoost Device Path");
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE_COMMENT          = I18N.JI18N(152739,
            "Select the path on the CloudBoost file system on which to create the NetWorker device or use the New Folder option to create a new device folder.");
         /**
          * This has the same number and text as GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE_TITLE.
          */
         final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_BROWSE_SIDEBAR          = I18N.JI18N(151349,
            "Browse and Select the CloudBoost Device Path");

        final static String GTA_NEW_FOLDER_BTN_CB                       = "cloudboost new folder";
        final static String GTA_NEW_FOLDER_BTN_LBL_CB                   = I18N.JI18N(78414, "New Folder");
        final static String GTA_REMOVE_FOLDER_BTN_CB                    = "cloudboost remove folder";
        final static String GTA_REMOVE_FOLDER_BTN_LBL_CB                = I18N.JI18N(78415, "Remove Folder");
        final static String GTA_EXISTING_DEV_COMMENT_CB                 = "cloudboost device exists comment";
        final static String GTA_BROWSE_CLOUDBOOST_BTN_PANE              = "browse cloudboost btn pane";
        final static String GTA_BROWSE_CLOUDBOOST_BTN_CARD              = "browse cloudboost btn card";
        final static String GTA_DEVICE_PATH_TREE_CLOUDBOOST             = "device tree cloudboost";

        final static String GTA_DEV_RESULTS_CLOUDBOOST                  = "device results cloudboost";

        final static String GTA_DEVICE_DEVICE_NAME_CLOUDBOOST            = "device device name cloudboost" ;
        final static String GTA_DEVICE_STORAGE_PATH_CLOUDBOOST           = "device storage path cloudboost" ;

        /**
         * These four are "cloudboost." plus GTA_DEVICE_PATH_TREE_CLOUDBOOST,
         * GTA_DEV_RESULTS_CLOUDBOOST, GTA_DEVICE_DEVICE_NAME_CLOUDBOOST and
         * GTA_DEVICE_STORAGE_PATH_CLOUDBOOST, in that order.
         */
        final static String GTA_CBWIZ_DEVICE_PATH_TREE                    = "cloudboost.device tree cloudboost";
        final static String GTA_CBWIZ_DEV_RESULTS                         = "cloudboost.device results cloudboost";
        final static String GTA_CBWIZ_DEV_DEVICE_NAME                     = "cloudboost.device device name cloudboost" ;
        final static String GTA_CBWIZ_DEV_STORAGE_PATH                    = "cloudboost.device storage path cloudboost" ;



        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL                  = "devwiz_page_cloudboost_manual"  ;
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL_TITLE            = I18N.JI18N(152740, "Manually Specify the CloudBoost Device Path");
        /**
         * The path "/mnt/magfs" appears twice in this text and is part of the translated string.
         */
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL_COMMENT          = I18N.JI18N(152741,
            "Select the path on the /mnt/magfs file system on which to create the NetWorker device or use the New Folder option to create a new device folder.\nThe storage path that you specify must exist in the /mnt/magfs directory with write access enabled.");
        /**
         * This has the same number and text as GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL_TITLE.
         */
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_MANUAL_SIDEBAR          = I18N.JI18N(152740, "Manually Specify the CloudBoost Device Path");

        final static String GTA_MANUAL_DEVICE_NAME_CLOUDBOOST                  = "manual device name cloudboost" ;
        final static String GTA_MANUAL_STORAGE_PATH_CLOUDBOOST                 = "manual storage path cloudboost" ;
        final static String GTA_MANUAL_DEV_RESULTS_CLOUDBOOST                  = "manual device results cloudboost";


        /**
         * These three are "cloudboost." plus the three manual values just above, in the same
         * order.
         */
        final static String GTA_CBWIZ_MANUAL_DEVICE_NAME                  = "cloudboost.manual device name cloudboost" ;
        final static String GTA_CBWIZ_MANUAL_STORAGE_PATH                 = "cloudboost.manual storage path cloudboost" ;
        final static String GTA_CBWIZ_MANUAL_DEV_RESULTS                  = "cloudboost.manual device results cloudboost";


        final static String GTA_NEW_DEVICE_BTN_CB                       = "cloudboost new device";
        final static String GTA_NEW_DEVICE_BTN_LBL_CB                   = I18N.JI18N(78416, "New Device");
        final static String GTA_REMOVE_DEVICE_BTN_CB                    = "cloudboost remove device";
        final static String GTA_REMOVE_DEVICE_BTN_LBL_CB                = I18N.JI18N(3812, "Remove");

        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST                = "devwiz_page_cloud_checklist";
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST_TITLE          = I18N.JI18N(151354, "CloudBoost Preconfiguration Checklist");
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST_COMMENT        = I18N.JI18N(152742,
            "Ensure that you perform the following steps before you configure CloudBoost devices in NetWorker.");
        /**
         * This has the same number and text as GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST_TITLE.
         */
        final static String GTA_DEVWIZ_PAGE_CLOUDBOOST_CHECKLIST_SIDEBAR        = I18N.JI18N(151354, "CloudBoost Preconfiguration Checklist");

        final static String GTA_CHECKLIST_ONE_COMMENT_CB                = "cloudboost checklist one comment";
        final static String GTV_CHECKLIST_ONE_COMMENT_CB                = I18N.JI18N(151374, "Deploy the CloudBoost appliance");


        /**
         * Fields in an interface are always public, static and final, so these public String
         * declarations are constants like the rest. Giving them their own initial values per
         * object is not possible.
         */
        public String GTA_CONFIGURE_MEDIA_CLOUDBOOST                    = "configure media cloudboost";
        public String GTA_TABLE_DEVICE_CLOUDBOOST                       = "table device cloudboost";
        public String GTA_SELECT_TYPE_CLOUDBOOST                        = "select type cloudboost";
        public String GTA_RADIO_PANE_CLOUDBOOST                         = "radio pane cloudboost";
        /**
         * Although this is declared as public String, it is still a static final constant. Its
         * localized text is fixed once, when the interface is initialized.
         */
        public String GTA_NEW_POOL_CLOUDBOOST                           = I18N.JI18N(78412, "Create and use a new Pool");
        public String GTA_USE_EXISTING_POOL_CLOUDBOOST                  = I18N.JI18N(78413, "Use an exisiting Pool");
        public String GTA_CREATE_NEW_POOL_CLOUDBOOST                    = "create new pool cloudboost";
        public String GTA_PICK_POOL_CLOUDBOOST                          = "pick pool cloudboost";
        public String GTA_MOUNT_LABEL_CLOUDBOOST                        = "mount label cloudboost";



   }
