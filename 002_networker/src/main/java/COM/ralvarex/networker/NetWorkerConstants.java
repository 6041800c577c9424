package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

// Constants for the resource bundle name, the networker method names, the
// operation prompts, and the menu, toolbar, tab and status labels.
public interface NetWorkerConstants {
  /**
   * The resource bundle name. The resource bundles are in JAR files.
   */
  public static final String GTV_NSM_RESOURCE_BUNDLE = "nsm_rb";

  /**
   * The NetWorker description.
   */
  public static final String GTV_NETWORKER_DESCRIPTION =
                      I18N.JI18N(16962, "Backup and recover for the department and enterprise");
  /**
   * The NetWorker method regex.
   */
  public static final String GTM_NSM_ALL = "networker/*";

  /**
   * The NetWorker method to get supported resource types from a nw server.
   */
  public static final String GTM_NSM_SERVER_GET_SUPPORTED_RESTYPES =
      "networker/get_supported_restypes";

  /**
   * The NetWorker method to see if a resource type is supported.
   */
  public static final String GTM_NSM_SERVER_RESTYPE_SUPPORTED =
      "networker/is_server_restype_supported";

  /**
   * The NetWorker method to see if the server is a Keystone server.
   */
  public static final String GTM_NSM_IS_KEYSTONE_SERVER =
      "networker/is_keystone_server";

  /**
   * The NetWorker method to see if the server is a Newport server.
   */
  public static final String GTM_NSM_IS_NEWPORT_SERVER =
      "networker/is_newport_server";

  /**
   * The NetWorker method to see if the server is a 7.5 server.
   */
  public static final String GTM_NSM_IS_NW75_SERVER =
      "networker/is_nw75_server";

  /**
   * The NetWorker method to see if the server is a 7.6.1 server.
   */
  public static final String GTM_NSM_IS_NW761_SERVER =
      "networker/is_nw761_server";

  /**
   * The NetWorker method to see if this is a valid host.
   */
  public static final String GTM_NSM_IS_VALID_HOST =
      "networker/is_valid_host";

  /**
   * The NetWorker method to get nw server version.
   */
  public static final String GTM_NSM_GET_NW_SERVER_VERSION =
      "networker/get_nw_server_version";

  /**
   * The NetWorker method to see if user has directed recover access privileges
   * on target save sets to be recovered.
   */
  public static final String GTM_NSM_HAS_DIRECTED_RECOVER_ACCESS_PERMISSION =
      "networker/has_directed_recover_access_permission";

  /**
   * The NetWorker method to get the name of the Rendezvous server.
   */
  public static final String GTM_NSM_GET_RDZ_NAME =
      "networker/get_rdz_name";

  /**
   * The NetWorker method to dump mbus node list.
   */
  public static final String GTM_NSM_DUMP_MBUS_NODE_LIST =
                "networker/dump_mbus_node_list";
  /**
   * The NetWorker method to query the BCR trigger.
   */
  public static final String GTM_NSM_BCR_QUERY_TRIGGER =
                "networker/bcr_query_trigger";
  /**
   * The method to return the specified resource.
   */
  public static final String GTM_NSM_RESOURCE_INFO_GET =
      "networker/get_resource_info";

  /**
   * The method to create a resource.
   */
  public static final String GTM_NSM_RESOURCE_CREATE =
      "networker/create_resource";

  /**
   * The method to update a resource.
   */
  public static final String GTM_NSM_RESOURCE_UPDATE =
      "networker/update_resource";

  /**
   * The method to do multiple resource updates in one shot.
   */
  public static final String GTM_NSM_RESOURCE_UPDATE_MULTI =
      "networker/update_multi_resource";

  /**
   * The method to delete a resource.
   */
  public static final String GTM_NSM_RESOURCE_DELETE =
      "networker/delete_resource";

  /**
   * The method to query a resource with sort/filter parms.
   */
  public static final String GTM_NSM_RESOURCE_QUERY =
      "networker/query_resources";

  /**
   * The method to get only resource names(not all attributes) for a query.
   */
  public static final String GTM_NSM_RESOURCENAMES_GET =
      "networker/get_resource_names";

  /**
   * The method to get schedule overrides for clients in this group.
   */
  public static final String GTM_NSM_SCHEDULE_GET_OVERRIDES =
      "networker/get_schedule_overrides";

  /**
   * The method to remove a client from a group.
   */
  public static final String GTM_NSM_CLIENT_REMOVE_FROM_GROUP =
      "networker/remove_client_from_group";

  /**
   * The method to get hostname to hostid mappings.
   */
  public static final String GTM_NSM_HOSTNAME_TO_ID_MAPPING =
      "networker/hostname_to_id_mapping";

  /**
   * This is used to set up an asynchronous resource poll to the server
   * instead of the application having to call repeatedly.
   */
  public static final String GTM_NSM_RESOURCE_POLL_ASYNC =
     "networker/resource_poll_async";

  /**
   * The method to get just the specified proxy resource.
   */
  public static final String GTM_NSM_PROXY_RESOURCE_INFO_GET =
      "networker/proxy_get_resource_info";

  /**
   * The method to create a proxy resource.
   */
  public static final String GTM_NSM_PROXY_RESOURCE_CREATE =
      "networker/proxy_create_resource";

  /**
   * The method to update a proxy resource.
   */
  public static final String GTM_NSM_PROXY_RESOURCE_UPDATE =
      "networker/proxy_update_resource";

  /**
   * The method to delete a proxy resource.
   */
  public static final String GTM_NSM_PROXY_RESOURCE_DELETE =
      "networker/proxy_delete_resource";

  /**
   * The method to query a proxy resource with sort/filter parms.
   */
  public static final String GTM_NSM_PROXY_RESOURCE_QUERY =
      "networker/proxy_query_resources";

  /**
   * The method to get a device.
   */
  public static final String GTM_NSM_DEVICE_GET = "networker/get_device";

  /**
   * The method to get the current drive configuration.
   */
  public static final String GTM_NSM_DRIVE_GET_CONFIG =
      "networker/get_config_drive";

  /**
   * The method to get the unconfigured drives.
   */
  public static final String GTM_NSM_DRIVE_GET_UNCONFIG =
      "networker/get_unconfig_drive";

  /**
   * The method to see if this is an autochanger managed device.
   */
  public static final String GTM_NSM_DEVICE_IS_AUTO =
      "networker/is_autochanger_device";

  /**
   * The method to start some type of device operation.
   */
  public static final String GTM_NSM_DEVICE_START_OP =
      "networker/start_device_operation";

  /**
   * The method to get a library.
   */
  public static final String GTM_NSM_LIBRARY_GET = "networker/get_library";

  /**
   * The method to get the current library configuration.
   */
  public static final String GTM_NSM_LIBRARY_GET_CONFIG =
      "networker/get_config_library";

  /**
   * The method to get the unconfigured libraries.
   */
  public static final String GTM_NSM_LIBRARY_GET_UNCONFIG =
      "networker/get_unconfig_library";

  /**
   * The method to get the unconfigured devices.
   */
  public static final String GTM_NSM_DEVICE_GET_UNCONFIG =
      "networker/get_unconfig_device";

  /**
   * The method to get the slots that should be used for cleaning.
   */
  public static final String GTM_NSM_AUTO_GET_CLEAN_SLOTS =
      "networker/get_autochanger_cleaning_slots";

  /**
   * The method to get the physical slots on an autochanger.
   */
  public static final String GTM_NSM_AUTO_GET_PHYS_SLOTS =
      "networker/get_autochanger_physical_slots";

  /**
   * The method to get the type of an autochanger.
   */
  public static final String GTM_NSM_AUTO_GET_TYPE =
      "networker/get_autochanger_type";

  /**
   * The method to see if auto cleaning has been enabled.
   */
  public static final String GTM_NSM_AUTO_IS_CLEANING =
      "networker/is_autochanger_auto_cleaning";

  /**
   * The method to see if a barcode must be present on all media.
   */
  public static final String GTM_NSM_AUTO_IS_BC_MATCHED =
      "networker/is_autochanger_barcode_matched";

  /**
   * The method to see if a device is shared among storage node(s).
   */
  public static final String GTM_NSM_AUTO_IS_DEV_SHARE =
      "networker/is_autochanger_device_sharing";

  /**
   * The method to see if fast operations are enabled.
   */
  public static final String GTM_NSM_AUTO_IS_FAST_OP =
      "networker/is_autochanger_fast_operations";

  /**
   * The method to see if the autochanger is two sided.
   */
  public static final String GTM_NSM_AUTO_IS_TWO_SIDED =
      "networker/is_autochanger_two_sided";

  /**
   * The method to see if a device is loaded.
   */
  public static final String GTM_NSM_AUTO_IS_DEV_LOADED =
      "networker/is_autochanger_device_loaded";

  /**
   * The method to get all the slots for the autochanger including
   * cleaning slots.
   */
  public static final String GTM_NSM_AUTO_GET_SLOTS =
      "networker/get_autochanger_slots";

  /**
   * The method to get all devices for the named autochanger.
   */
  public static final String GTM_NSM_AUTO_GET_DEVICES =
      "networker/get_autochanger_devices";

  /**
   * The method to start some type of autochanger operation.
   */
  public static final String GTM_NSM_AUTO_START_OP =
      "networker/start_autochanger_operation";

  /**
   * The method to get the slot number depending on its type.
   */
  public static final String GTM_NSM_AUTO_SLOT_NAME_TO_NUMBER =
      "networker/slot_name_to_number";

  /**
   * The method which returns the slot name for the slot number.
   */
  public static final String GTM_NSM_AUTO_SLOT_NUMBER_TO_NAME =
      "networker/slot_number_to_name";

  /**
   * The method to build a list of slots according to range and barcode.
   */
  public static final String GTM_NSM_AUTO_BUILD_STL_BARCODE_LIST =
      "networker/build_stl_barcode_list";

  /**
   * The method to validate that slot range and verify that all slot numbers
   * are valid and exist on the autochanger.
   */
  public static final String GTM_NSM_AUTO_VALIDATE_SLOT_RANGE =
        "networker/validate_slot_range";

  /**
   * The method to get the next label used for the specified pool.
   */
  public static final String GTM_NSM_POOL_NEXT_LABEL =
        "networker/get_next_label_for_pool";

  /**
   * The method to get a host name from an IP address.
   */
  public static final String GTM_NSM_HOSTNAME_GET =
      "networker/get_hostname_from_addr";

  /**
   * The method to get the policy status.
   */
  public static final String GTM_NSM_GET_POLICY_STATUS =
      "networker/get_policy_status";

  /**
   * This is the method that configures a storage node library.
   */
  public static final String GTM_NSM_STORAGE_NODE_LIBRARY_CONFIG =
        "networker/config_storage_node_library";

  /**
   * This is the method that reconfigures a storage node library.
   */
  public static final String GTM_NSM_STORAGE_NODE_LIBRARY_RECONFIG =
        "networker/reconfig_storage_node_library";

  /**
   * This is the method that scans a storage node library for devices.
   */
  public static final String GTM_NSM_STORAGE_NODE_DEVICES_SCAN =
        "networker/scan_storage_node_devices";

  /**
   * This is the method that causes the NetWorker server to test the silo
   * controller connectivity.
   */
  public static final String GTM_NSM_TEST_SILO_CONNECTIVITY =
        "networker/test_silo_controller_connectivity";

  /**
   * The method to get matching volumes.
   */
  public static final String GTM_NSM_VOL_GET = "networker/get_volumes";

  /**
   * The method to get all savesets on a volume.
   */
  public static final String GTM_NSM_VOL_GET_SS_BY_VOL =
      "networker/get_savesets_by_volume";

  /**
   * The method to get all the savesets which meet the query parameters.
   */
  public static final String GTM_NSM_VOL_GET_SS_BY_QUERY =
      "networker/get_savesets_by_query";

  /**
   * The method to start a volume operation.
   */
  public static final String GTM_NSM_VOL_START_OP =
      "networker/start_volume_operation";

  /**
   * The method to get all the savesets which meet the query parameters for a
   * range of rows.
   */
  public static final String GTM_NSM_MEDIA_GET_SS_BY_RANGE =
      "networker/get_savesets_by_range";

  /**
   * The method to get savesets by their ids.
   */
  public static final String GTM_NSM_MEDIA_GET_SS_BY_IDS =
       "networker/get_savesets_by_ids";

  /**
   * The method to get savesets by name.
   */
  public static final String GTM_NSM_MEDIA_GET_SS_BY_NAME =
       "networker/get_savesets_by_name";

  /**
   * This is the method that changes a save set expiration.
   */
  public static final String GTM_NSM_MEDIA_CHANGE_SS_EXP =
        "networker/change_ss_expiration";

  /**
   * This is the method that enumerates the save set names.
   */
  public static final String GTM_NSM_MEDIA_ENUM_SS_NAMES =
        "networker/enum_ss_names";

  /**
   * The method to get a list of groups.
   */
  public static final String GTM_NSM_GROUP_GET = "networker/get_groups";

  /**
   * The method to get the details of a group with given id.
   */
  public static final String GTM_NSM_GROUP_GET_DETAILS =
      "networker/get_group_details";

  /**
   * The method to do a group operation, such as stop, run.
   */
  public static final String GTM_NSM_GROUP_DO_OP = "networker/do_group_operation";

  /**
   * The method to get group completion details for this group.
   */
  public static final String GTM_NSM_GROUP_GET_COMPLETION_INFO =
          "networker/get_group_completion_info";

  /**
   * The method to get the workflow and action details of a harmony policy.
   */
  public static final String GTM_NSM_GET_HARMONY_POLICY_DETAILS =
       "networker/get_harmony_policy_details";

  /**
   * The method to get the workflow start times in a harmony policy.
   */
  public static final String GTM_NSM_GET_WORKFLOW_STARTTIMES =
       "networker/get_workflow_start_times";

  /**
   * The method to get the action start times in a harmony policy or workflow.
   */
  public static final String GTM_NSM_GET_ACTION_STARTTIMES =
       "networker/get_action_start_times";

  /**
   * The method to get the details of a action in a harmony policy or workflow.
   */
  public static final String GTM_NSM_GET_ACTION_DETAILS =
       "networker/get_action_details";

  /**
   * The method to get the details of a workflow in a harmony policy.
   */
   public static final String GTM_NSM_GET_WORKFLOW_DETAILS =
          "networker/get_workflow_details";

  /**
   * The method to get the policy memory size.
   */
  public static final String GTM_NSM_GET_POLICY_MEMSIZE =
       "networker/get_policy_memsize";

  /**
   * The method for polling of server activities
   */
  public static final String GTM_NSM_POLL_SERVER_ACTIVITIES =
      "networker/poll_server_activities";

  /**
   * The extended method for polling of server activities.
   */
  public static final String GTM_NSM_POLL_SERVER_ACTIVITIES_EX =
      "networker/poll_server_activities_ex";

  /**
   * The method to poll one or more Managed Events.
   */
  public static final String GTM_NSM_POLL_MANAGED_EVENT =
      "networker/poll_managed_event";

  /**
   * The method to poll group completions asynchronously.
   */
  public static final String GTM_NSM_POLL_GROUP_COMPLETION =
      "networker/poll_group_completion";

  /**
   * The method to poll group details asynchronously.
   */
  public static final String GTM_NSM_POLL_GROUP_DETAILS =
      "networker/poll_group_details";

  /**
   * The method to poll data protection policy details asynchronously.
   */
  public static final String GTM_NSM_POLL_DATA_PROTECTION_POLICY_DETAILS =
      "networker/poll_data_protection_policy_details";

  /**
   * The method to poll info about a library asynchronously.
   */
  public static final String GTM_NSM_POLL_LIBRARY_INFO =
      "networker/poll_library_info";

  /**
   * The method to poll job history asynchronously.
   */
  public static final String GTM_NSM_POLL_JOB_HISTORY =
      "networker/poll_job_history";

  /**
   * The method to poll primary software operations asynchronously.
   */
  public static final String GTM_NSM_POLL_PRIMARY_SOFTWARE_OPERATIONS =
      "networker/poll_primary_software_operations";

 /**
   * The method to poll client software operations asynchronously.
   */
  public static final String GTM_NSM_POLL_CLIENT_SOFTWARE_OPERATIONS =
      "networker/poll_client_software_operations";

  /**
   * The method to get client indexes.
   */
  public static final String GTM_NSM_IDX_GET = "networker/get_indexes";

  /**
   * The method to get all savesets for an index based on policy attributes.
   */
  public static final String GTM_NSM_IDX_GET_SS_SUMMARIES =
      "networker/get_saveset_summaries";

  /**
   * The method to get all the savesets of a client.
   */
  public static final String GTM_NSM_IDX_GET_SS_BY_CLIENT =
      "networker/get_savesets_by_client";

  /**
   * The method to start some type of index operation.
   */
  public static final String GTM_NSM_IDX_START_OP =
      "networker/start_index_operation";

  /**
   * The method to get the matching archivereq(s).
   */
  public static final String GTM_NSM_ARCREQ_GET =
      "networker/get_archivereqs";

   /**
    * The method to get the details of the an archivereq(s) with the given id.
    */
  public static final String GTM_NSM_ARCREQ_GET_DETAILS =
      "networker/get_archivereq_details";

   /**
    * The method to start an archivereq operation.
    */
  public static final String GTM_NSM_ARCREQ_START_OP =
      "networker/start_archivereq_operation";

   /**
    * The method to get the matching nsr operation status(s).
    */
  public static final String GTM_NSM_NSR_OPSTAT_GET =
      "networker/get_nsr_opstat";

   /**
    * The method to get the details of an nsr operation status.
    */
  public static final String GTM_NSM_NSR_OPSTAT_GET_DETAILS =
      "networker/get_nsr_opstat_details";

  /**
   * The method to start an nsr operation status operation.
   */
  public static final String GTM_NSM_NSR_OPSTAT_START_OP =
      "networker/start_nsr_opstat_operation";

  /**
   * NSR Opstat operation.
   */
  public static final String GTV_NSR_OPSTAT_CANCEL_FULL =
      "cancel_full";

  /**
   * NSR Opstat operation.
   */
  public static final String GTV_NSR_OPSTAT_CANCEL_IMMEDIATE =
      "cancel_immediate";

  /**
   * NSR Opstat operation.
   */
  public static final String GTV_NSR_OPSTAT_PROMPT_YES =
      "prompt_yes";

  /**
   * NSR Opstat operation.
   */
  public static final String GTV_NSR_OPSTAT_PROMPT_NO =
      "prompt_no";

  /**
   * The method to query the daemon info for given the jid and hostname
   */
  public static final String GTM_NSM_JOBD_QUERY_JOB =
     "networker/jobd_query_job";

  /**
   * The method which is used to cancel the given the jid and hostname
   */
  public static final String GTM_NSM_JOBD_CANCEL_JOB =
     "networker/jobd_cancel_job";

  /**
   * The method to start a volume clone.
   */
  public static final String GTM_NSM_VOL_START_CLONE =
    "networker/start_volume_clone";

  /**
   * The method to clone the savesets.
   */
  public static final String GTM_NSM_SS_START_CLONE =
    "networker/start_saveset_clone";

  /**
   * The method to preview the save sets to clone.
   */
  public static final String GTM_NSM_CLONE_PREVIEW_SS =
    "networker/clone_preview_saveset";

  /**
   * The method to get the clone status of save sets.
   */
  public static final String GTM_NSM_CLONE_STATUS_SS =
    "networker/clone_status_saveset";

  /**
   * The method to get the cloned volume details.
   */
  public static final String GTM_NSM_CLONE_GET_DETAILS =
    "networker/clone_details";

  /**
   * The method to get the clone job details.
   */
  public static final String GTM_NSM_CLONE_JOB_GET_DETAILS =
    "networker/clone_job_details";

  /**
   * The method to validate the licence.
   */
  public static final String GTM_NSM_LIC_VALIDATE =
    "networker/validate_licence";

  /**
   * The attribute for the stdout.
   */
  public static final String GTA_SSN_STDOUT =
    "ssn_stdout";

  /**
   * The attribute for the stderr.
   */
  public static final String GSA_SSN_STDERR =
    "ssn_stderr";

  /**
   * The method for VBA upgrades.
   */
  public static final String GTM_NSM_VBA_UPGRADE =
     "networker/vbaupgrade";

  /**
   * The method for VMware Proxy management.
   */
  public static final String GTM_NSM_VMWARE_PROXY_MANAGEMENT =
     "networker/vproxymanagement";

  /**
   * This method is used to connect a remote agent.
   */
  public static final String GTM_NSM_REMOTE_AGENT_CONNECT =
     "networker/remote_agent_connect";

  /**
   * This method is used to disconnect a remote agent.
   */
  public static final String GTM_NSM_REMOTE_AGENT_DISCONNECT =
     "networker/remote_agent_disconnect";

  /**
   * This method is used to send a message to a remote agent.
   */
  public static final String GTM_NSM_REMOTE_AGENT_SENDMSG =
     "networker/remote_agent_sendmsg";

  /**
   * This method is used to send a cancel message to a remote agent.
   */
  public static final String GTM_NSM_REMOTE_AGENT_SENDMSG_CANCEL =
     "networker/remote_agent_cancel";

  /**
   * The connection handle parameter.
   */
  public static final String GTA_CONNECTION =
     "connection";

  /**
   * This method is used to connect a file access agent.
   */
  public static final String GTM_NSM_FILEACCESS_CONNECT =
     "networker/fileaccess_connect";

  /**
   * This method is used to disconnect a file access agent.
   */
  public static final String GTM_NSM_FILEACCESS_DISCONNECT =
     "networker/fileaccess_disconnect";

  /**
   * This method is used to read from a file.
   */
  public static final String GTM_NSM_FILEACCESS_READ =
     "networker/fileaccess_read";

  /**
   * This method is used to get the size of a file.
   */
  public static final String GTM_NSM_FILEACCESS_FILESIZE =
     "networker/fileaccess_getfilesize";

  /**
   * Performs an asynchronous fetch of the specified file
   */
  public static final String GTM_NSM_FILEACCESS_FETCH_ASYNC =
     "networker/fileaccess_fetchasync";

  /**
   * Cancels the asynchronous fetch of the specified file
   */
  public static final String GTM_NSM_FILEACCESS_CANCEL_ASYNC =
        "networker/fileaccess_cancelasync";
  /**
   * The file access agent job log file.
   */
  public static final String GTM_NSM_JOB_LOG_FILE =
                                        "job log file";
  /**
   * The server name.
   */
  public static final String GTM_NSM_SERVER_NAME =
                "server_name";

  /**
   * The method for storing a secret into the Lockbox.
   */
  public static final String GTM_NSM_LOCKBOX_STORE_SECRET =
                "networker/lockbox_store_secret";

  /**
   * The method for retrieving a secret from the Lockbox.
   */
  public static final String GTM_NSM_LOCKBOX_RETRIEVE_SECRET =
                "networker/lockbox_retrieve_secret";

  /**
   * The method for deleting a secret from the Lockbox.
   */
  public static final String GTM_NSM_LOCKBOX_DELETE_SECRET =
                "networker/lockbox_delete_secret";

  /**
   * The method for getting current protection level
   * and whether it's FIPS approved.
   */
  public static final String GTM_NSM_LOCKBOX_QOP =
                "networker/lockbox_qop";
  /**
   * The method for decommissioning the VBA for a vCenter.
   */
  public static final String GTM_NSM_VBA_DECOMMISSION =
                "networker/decommission";
  /**
   * The method to get the view of a given vCenter.
   */
  public static final String GTM_NSM_GET_VCENTER_VIEW =
                "networker/get_vcenter_view";
  /**
   * The method to update policy association
   * for a given VMware VM client.
   */
  public static final String GTM_NSM_UPDATE_POLICY_ASSOCIATION =
                "networker/update_policy_association";

  /**
   * The method to get VMware CheckPoint backups.
   */
  public static final String GTM_NSM_GET_VBA_CHECKPOINT_BACKUPS =
                "networker/get_vba_checkpoint_backups";

  /**
   * The method to trigger a VMware recover.
   */
  public static final String GTM_NSM_GET_VBA_RECOVER =
                "networker/vba_recover";
  /**
   * The method to get a VMware Proxy diagnostics
   * bundle.
   */
  public static final String GTM_NSM_VPROXY_LOGBUNDLE =
                "networker/vproxy_logbundle";

  /**
  * The method to start a FLR mount request.
  */
  public static final String GTM_NSM_FLR_START_MOUNT =
                "networker/flr_mount";
  /**
   * The method to browse FLR volumes.
   */
  public static final String GTM_NSM_FLR_BROWSE =
                "networker/flr_browse";
  /**
   * The method to cancel a FLR task.
   */
  public static final String GTM_NSM_FLR_CANCEL =
                "networker/flr_cancel";
  /**
   * The method to get the processed certificate from
   * a raw certificate.
   */
  public static final String GTM_NSM_GET_PROCESSED_CERT_FROM_RAW =
                "networker/get_processed_cert_from_raw";
  /**
   * The method to fetch the raw certificate.
   */
  public static final String GTM_NSM_FETCH_RAW_CERT =
                "networker/fetch_raw_cert";
  /**
   * The system option for NetWorker user auditing.
   */
  public static final String SYSOP_USER_AUDIT =
                I18N.JI18N(40797, "NetWorker user auditing");

  /**
   * The system option for user authentication for NetWorker.
   */
  public static final String SYSOP_AUTH_BY_USER =
                I18N.JI18N(40798, "User authentication for NetWorker");

  /**
   * The system option for RPC ping via UDP when connecting to NetWorker.
   */
  public static final String SYSOP_RPC_PING =
                I18N.JI18N(40799, "RPC ping via UDP when connecting to NetWorker");

  /**
   * The system option to provide the max number of messages to be logged.
   */
  public static final String SYSOP_MAX_LOG_MESSAGES =
                I18N.JI18N(81374, "Maximum number of log messages");

  /**
   * The value is a plain literal and is not passed through I18N.JI18N like the labels around it,
   * so it reads the same in every locale and has to match exactly, case included, wherever it is
   * compared or looked up. As a String field of an interface it is implicitly public, static and
   * final, and a compile-time constant. Java inlines such values into every class that refers to
   * them, so a changed value only reaches those classes once they are recompiled too.
   */
  public static final String GTA_COUNT_OP =
        "count_op";

    /**
   * The menu item for the configure schedule group.
   */

  public static final long GTV_MENU_CONFIGURE_SCHEDULE_GRP =
        20L;

  /**
   * The menu item for the configure calendar workitem.
   */
  public static final long GTV_MENU_CONFIGURE_CALENDAR_WT =
        10L;

  /**
   * The menu item for the show schedule as calendar work item.
   */
  public static final String GTV_CONFIG_SHOW_AS_CALENDAR =
                I18N.JI18N(16648, "Show Schedule as Calendar");

  /**
   * The menu item for the configure client group.
   */
  public static final long GTV_MENU_CONFIGURE_CLIENT_GRP =
        30L;

  /**
   * The menu item for the remove client from group work item.
   */
  public static final long GTV_MENU_CONFIGURE_REMOVE_WT =
        10L;

  /**
   * The menu item for the remove client from group work item.
   */
  public static final String GTV_REMOVE_CLIENT_FROM_GROUP =
                I18N.JI18N(16649, "Remove from Group");

  /**
   * The menu item for the copy with clients work item.
   */
  public static final long GTV_MENU_CONFIGURE_COPY_WT =
        20L;

  /**
   * The menu item for the copy with clients work item.
   */
  public static final String GTV_COPY_WITH_CLIENTS =
                I18N.JI18N(33069, "Copy with Clients");

  /**
   * The menu item for the configure host group.
   */
  public static final long GTV_MENU_CONFIGURE_HOST_GRP =
        40L;

  /**
   * The menu item for the configure ports work item.
   */
  public static final long GTV_MENU_CONFIGURE_PORTS_WT =
        10L;

  /**
   * The menu item for the configure ports work item.
   */
  public static final String GTV_CONFIGURE_PORT_RANGES =
                I18N.JI18N(16650, "Configure Port Ranges");

  /**
   * The menu item for the configure local agent work item.
   */
  public static final long GTV_MENU_CONFIGURE_LA_WT =
        20L;

  /**
   * The menu item for the configure local agent work item.
   */
  public static final String GTV_CONFIGURE_LOCAL_AGENT =
                I18N.JI18N(16651, "Configure Local Agent");

  /**
   * The menu item for the software administration wizard.
   */
  public static final String GTV_MENU_CONFIGURE_SWADMIN_WIZ =
                I18N.JI18N(19572, "Software Administration Wizard");

  /**
   * The menu item for the software administration wizard group.
   */
  public static final long GTV_MENU_CONFIGURE_SWADMIN_WIZ_GRP =
        50L;

  /**
   * The menu item for the software administration wizard work item.
   */
  public static final long GTV_MENU_CONFIGURE_SWADMIN_WIZ_WT =
        30L;

  /**
   * Menu item for the calendar group.
   */
  public static final long GTV_MENU_CONFIGURE_CALENDAR_GRP =
        10L;

  /**
   * Menu item for the calendar set level work item.
   */
  public static final long GTV_MENU_CONFIGURE_LEVEL_WT =
        10L;

  /**
   * Menu item for the calendar set level work item.
   */
  public static final String GTV_CONFIG_SET_LEVEL =
                I18N.JI18N(16652, "Set Level");

  /**
   * Menu item for the calendar override level work item.
   */
  public static final long GTV_MENU_CONFIGURE_OVERRIDE_WT =
        20L;

  /**
   * Menu item for the calendar override level work item.
   */
  public static final String GTV_CONFIG_OVERRIDE_LEVEL =
                I18N.JI18N(16653, "Override Level");

  /**
   * Menu item for the calendar clear override level work item.
   */
  public static final long GTV_MENU_CONFIGURE_CLEAR_OVERRIDE_WT =
        30L;

  /**
   * Menu item for the calendar clear override level work item.
   */
  public static final String GTV_CONFIG_CLEAR_OVERRIDE =
                I18N.JI18N(16654, "Clear Override");

  /**
   * The text for the expand work item.
   */
  public static final String GTV_CONFIG_EXPAND =
      I18N.JI18N(67906, "Expand");

  /**
   * The text for the collapse work item.
   */
  public static final String GTV_CONFIG_COLLAPSE =
     I18N.JI18N(67907, "Collapse");
  /**
   * The string for 'All Clusters' display.
   */
  public static final String GTV_MENU_CONFIGURE_ALL_CLUSTERS =
                I18N.JI18N(67908, "All Clusters");

  /**
   * The string for 'All Hosts' display.
   */
  public static final String GTV_MENU_CONFIGURE_ALL_ESX =
                I18N.JI18N(2395, "All Hosts");

  /**
   * The string for 'All VMs' display.
   */
  public static final String GTV_MENU_CONFIGURE_ALL_VMS =
                I18N.JI18N(67909, "All VMs");

  /**
   * The string for 'All Groups' display.
   */
  public static final String GTV_MENU_CONFIGURE_ALL_GROUPS =
                I18N.JI18N(67910, "All Groups");

  /**
   * The menu item for the configure VMware Proxy license work item group.
   */
  public static final long GTV_MENU_CONFIGURE_GRP_LICENSE =
         60L;

  /**
   * The menu item for the configure VMware Proxy license work item.
   */
  public static final long GTV_MENU_CONFIGURE_GRP_LICENSE_WT =
          10L;

  /**
   * The menu item for the configure VMware Proxy work item group.
   */
  public static final long GTV_MENU_CONFIGURE_GRP_VBA =
         70L;
  /**
   * The menu item for the configure VMware Proxy launch work item.
   */
  public static final long GTV_MENU_CONFIGURE_VBA_LAUNCH_WT =
     10L;
  /**
   * The menu item for the configure VMware Proxy configure utility work item.
   */
  public static final long GTV_MENU_VBA_CONFIGURE_UTILITY_WT =
     20L;
  /**
   * The menu item for the configure VMware Proxy decommission work item.
   */
  public static final long GTV_MENU_CONFIGURE_VBA_DECOMM_WT =
     30L;
  /**
   * The menu item for the configure VMware proxy Recover
   * with CheckPoint work item.
   */
  public static final long GTV_MENU_CONFIGURE_VBA_CHECKPOINT_WT =
     40L;
  /**
   * The menu item for all device operation popup group.
   */
  public static final long GTV_MENU_DEVICE_OPERATION_GRP =
        30L;

  /**
   * The menu item for the devices operation work item.
   */
  public static final long GTV_MENU_DEVICE_DEVICE_OPERATION_WT =
  10L;

  /**
   * The text for the device operation work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_DEVICE_OPS =
      I18N.JI18N(3157, "Device Operations");

  /**
   * The menu item for the launching library operation wizard
   */
  public static final long GTV_MENU_DEVICE_LIBRARY_OPERATION_WT =
      20L;

  /**
   * The text for the library operation work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_LIBRARY_OPS =
      I18N.JI18N(16655, "Library Operations");

  /**
   * The menu item for the launching volume operation wizard
   */
  public static final long GTV_MENU_DEVICE_VOLUME_OPERATION_WT =
        30L;

  /**
   * The text for the volume operation work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_VOLUME_OPS =
      I18N.JI18N(3197, "Volume Operations");

  /**
   * The menu item for the launching manage library operation wizard
   */
  public static final long GTV_MENU_DEVICE_MANAGE_LIB_OPERATION_WT =
        40L;

  /**
   * The text for the manage library operation work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_MANAGE_LIB_OPS =
      I18N.JI18N(36575, "Manage Library Operations");

  /**
   * The menu item for the enable/disable device  work item.
   */
   public static final long GTV_MENU_DEVICE_ENABLE_DISABLE_WT =
        120L;

  /**
   * The menu item for the launching link wizard
   */
  public static final long GTV_MENU_DEVICE_OPER_LINK_WT =
        50L;

  /**
   * The text for the enable/disable device work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_ENABLE_DISABLE =
      I18N.JI18N(16656, "Enable/Disable");

  /**
   * The menu item for all volume operation popup group.
   */
  public static final long GTV_MENU_VOLUME_OPERATION_GRP =
        40L;

  /**
   * The menu item for all library device operation popup group.
   */
  public static final long GTV_MENU_LIB_DEVICE_OPS_GRP =
        50L;

  /**
   * The toolbar group for general operations in the device tree context.
   */
  public static final long GTV_TOOLBAR_CONTEXT_GENERAL_OP_GRP =
        10L;

  /**
   * The toolbar group for device operations in the device tree context.
   */
  public static final long GTV_TOOLBAR_CONTEXT_DEVICE_OP_GRP =
	20L;

  /**
   * The menu item for all device configuration popup group.
   */
  public static final long GTV_MENU_DEVICE_CONFIGURATION_GRP =
        60L;

  /**
   * The menu item for the library configuration work item.
   */
  public static final long GTV_MENU_DEVICE_LIBRARY_CONFIG_WT =
        10L;

  /**
   * The menu item for the library reconfiguration work item.
   */
  public static final long GTV_MENU_DEVICE_LIBRARY_RECONFIG_WT =
        20L;

  /**
   * The text for the library configuration work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_LIBRARY_CONFIG =
      I18N.JI18N(3162, "Library Configuration");

  /**
   * The menu item for the stand alone device configuration work item.
   */
  public static final long GTV_MENU_DEVICE_DEVICE_CONFIG_WT =
        30L;

  /**
   * The text for the stand alone device configuration work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_DEVICE_CONFIG =
      I18N.JI18N(16657, "Stand-alone Device Configuration");

  /**
   * The menu item for the server configuration work item.
   */
  public static final long GTV_MENU_DEVICE_SERVER_CONFIG_WT =
        40L;

  /**
   * The text for the server configuration work item.
   */
  public static final String GTV_MENU_DEVICE_TASK_SERVER_CONFIG =
      I18N.JI18N(16658, "Server Configuration");

  /**
   * The text for the media show saveset work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_SHOW =
                I18N.JI18N(16659, "Show Save Sets");

  /**
   * The text for the media change mode work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_MODE =
                I18N.JI18N(16660, "Change Mode");

  /**
   * The text for the media mark scan needed work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_FALG_SCAN =
                I18N.JI18N(64397, "Mark Scan Needed");

  /**
   * The text for the media set location work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_LOC =
                I18N.JI18N(16661, "Set Location");

  /**
   * The text for the media recycle work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_RECYC =
                I18N.JI18N(16662, "Recycle");

  /**
   * The text for the media remove volume work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_REMOVE =
                I18N.JI18N(16663, "Remove Volume");

  /**
   * The text for the media clone volume work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_VOLUME_CLONE =
                I18N.JI18N(16664, "Clone Volume");
  /**
   * The text for the media clone work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_CLONE =
                I18N.JI18N(16665, "Clone");
  /**
   * The toolbar group for media operations.
   */
 public static final long GTV_TOOLBAR_CONTEXT_MEDIA_OP_GRP =
	 30L;

/**
 * The toolbar group for media clone operations.
 */
 public static final long GTV_TOOLBAR_CONTEXT_MEDIA_CLONE_GRP =
	 40L;
  /**
   * The menu item for the server user-group-management popup group.
   */
  public static final long GTV_MENU_SERVER_USERGRPMGMT_GRP =
        40L;

  /**
   * The menu item for the server user work item.
   */
  public static final long GTV_MENU_SERVER_USER_WT =
        10L;

  /**
   * The menu item for the server group work item.
   */
  public static final long GTV_MENU_SERVER_GROUP_WT =
        20L;

  /**
   * The text for the index cross-check work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_IDX_CROOSCHECK =
                I18N.JI18N(16666, "Cross Check Index");

  /**
   * The text for the index remove oldest cycle work item.
   */
  public static final String GTV_MENU_MEDIA_TASK_IDX_REMOVE_CYCLE =
                I18N.JI18N(2628, "Remove Oldest Cycle");

  /**
   * The tab to hold the save set query panel.
   */
  public static final String GTV_TAB_SS_QUERY =
      I18N.JI18N(16667, "Query Save Set");

  /**
   * The tab to hold the save set list panel.
   */
  public static final String GTV_TAB_SS_LIST =
      I18N.JI18N(16668, "Save Set List");

  /**
   * Fixed key that sits beside the translated GTV_TAB_SS_QUERY label. That label's text comes from
   * I18N.JI18N and can differ by locale, while this literal cannot. Code that has to recognise the
   * save set query tab regardless of language should compare against this value rather than the
   * displayed text.
   */
  public static final String GTA_SS_QUERY =
        "ssquery";

  /**
   * Same split as GTA_SS_QUERY: GTV_TAB_SS_LIST carries the translated text, while this literal
   * stays "sslist" in every locale. The two keys must stay distinct from each other. If both held
   * the same text, anything keyed on them could not tell the query panel from the list panel.
   */
  public static final String GTA_SS_LIST =
        "sslist";

  /**
   * The text for the save sets node.
   */
  public static final String GTV_SAVESET_NODE_TEXT =
      I18N.JI18N(2638, "Save Sets");

  /**
   * The volume last end time.
   */
  public static final String GTV_LAST_END_TIME =
                                    "last_end_time";
  /**
  * The save set status.
  */
  //status bits
  public static final String GTV_STATUS_BRS =
      "browsable";
  /**
   * One of the save set status values grouped under the status bits note above. Like
   * GTV_STATUS_BRS it is an untranslated lower-case word with no spaces or separators, so any
   * exact String comparison against it is case-sensitive and space-sensitive.
   */
  public static final String GTV_STATUS_RCYL =
      "recyclable";
  /**
   * The constant name and its value differ: the name ends in ROLLIN while the text is "scannedin".
   * Anything that matches on the status sees only the text. Renaming the constant therefore
   * changes nothing at run time, but changing the literal changes what matches.
   */
  public static final String GTV_STATUS_ROLLIN =
      "scannedin";
  /**
   * Although the note above calls these status bits, each value is held as a String and not as a
   * numeric mask. Describing a save set with several statuses at once therefore needs string
   * handling by the caller rather than bitwise operators.
   */
  public static final String GTV_STATUS_RECOV =
      "recoverable";
  /**
   * Last of the status values. Every status literal here is distinct, and they must stay that way:
   * two statuses with the same text could not be told apart by a string match. A new status means
   * another literal beside these. As with every String constant in this interface, the classes
   * that use it must be recompiled, because Java inlines constant String values into them.
   */
  public static final String GTV_STATUS_INC =
      "inprogress";

}
