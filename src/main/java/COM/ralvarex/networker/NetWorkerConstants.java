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

    /*
     * Constant keys, labels, and paths for the wizard pages, backup types, and
     * NDMP and NAS snapshot settings.
     */

    /*********************************************************
        GTA_ added specifically for VMware support in the client config wizard
     *********************************************************/
    public final static String GTA_TRANSPORT_MODE_OPTIONS_BUTTONS_PANEL = "transport mode options buttons panel";

    /**
     * Plain string constants here are compile-time constants, so the compiler copies their values
     * into every class that reads them. Changing one means recompiling those classes too. Values
     * built with I18N.JI18N are method calls, so they are read from this interface at run time
     * instead.
     */
    public final static String GTA_LOOKUP_VM_HOST_NAME_PANEL = "lookup vm using host name panel";

    /** ID of the proxy panel that is used to defined fthe proxy backup options */
    public final static String GTA_SPECIFY_PROXY_BACKUP_OPTIONS_PANE = "Specify proxy backup options pane";

    /** ID of the widget that is used to issue warnings about why vcb is not available */
    public final static String GTA_VCB_BACKUP_WARNING_PANE = "vcb backup warning pane";
    
    /** ID of the icon that is used to particular  warning */
    public final static String GTA_VCB_BACKUP_WARNING_ICON= "vcb backup warning icon";
    
    public final static String GTA_VCB_BACKUP_WARNING="vcb backup warning";
    
    /** ID for the comment field that is used to define the vcb backup */
    public final static String GTA_VCB_BACKUP_IMAGE_LEVEL_BACKUP_COMMENT= "vcb backup comment";
    
    /** Text for the vcb warning message dialog */
    public final static String GTV_VCB_BACKUP_WARNING_TEXT = 
        I18N.JI18N(67928, "Failed to contact NetWorker software on this client, only VCB Backup is available.");

    /* Begin VADP menu ids */
    public final static String GTA_VADP_BACKUP_WARNING_PANE = "vadp backup warning pane";
    public final static String GTA_VADP_BACKUP_WARNING_ICON = "vadp backup warning icon";
    public final static String GTA_VADP_BACKUP_WARNING = "vadp backup warning";
    /* End VADP menu ids */


    /********************************************************************
     *  GTA_ added specifically for Avamar  support in the client config wizard
     **********************************************************************/
       public static final String GTA_AVAIL_APP_DATA                = "avail_app_data";
    /**
     * Appears nested under GTA_AVAIL_APP_DATA in the wizard_base paths, as in
     * "/wizard_base/avail_app_data/avail_app".
     */
    public final static String GTA_AVAIL_APP            = "avail_app";        
        
    /************************************* 
     *  GTA_ added specifically for policy support in the client config wizard
    ************************************/ 
    public final static String GTA_POLICY_BASE = "policy_base";
    public final static String GTA_PS_ENABLED = "ps_enabled";
    /**
     * The "policy_base." prefix is written out rather than built from GTA_POLICY_BASE.
     * GTP_PBASE_NAME and its neighbours repeat it as "/policy_base/", so all of them must change
     * together.
     */
    public final static String GTA_POLICY_BASE_NAME = "policy_base.name";
    public static final String GTA_POLICY_BASE_NUM_OF_PERIOD = "policy_base.number of periods";
    public static final String GTA_POLICY_BASE_PERIOD = "policy_base.period";

    /**
     * Renaming this value moves the three GTP_HYPERVISOR_ paths with it. It does not move the
     * dotted GTA_HYPERVISOR_BASE_ keys, which spell "hypervisor_base" out literally.
     */
    public final static String GTA_HYPERVISOR_BASE = "hypervisor_base";
    public final static String GTA_HYPERVISOR_BASE_NAME = "hypervisor_base.name";
    public final static String GTA_HYPERVISOR_BASE_USERNAME = "hypervisor_base.username";
    public final static String GTA_HYPERVISOR_BASE_PASSWORD = "hypervisor_base.password";

    /**
     * Built from GTA_HYPERVISOR_BASE, so the value is "/hypervisor_base/name". The slash form is a
     * path, while GTA_HYPERVISOR_BASE_NAME holds the dotted key "hypervisor_base.name".
     */
    public final static String GTP_HYPERVISOR_NAME = "/" + GTA_HYPERVISOR_BASE + "/name";
    public final static String GTP_HYPERVISOR_USERNAME = "/" + GTA_HYPERVISOR_BASE + "/username";
    public final static String GTP_HYPERVISOR_PASSWORD = "/" + GTA_HYPERVISOR_BASE + "/password";

    
    /*****************************************
     *  GTA_ added for client list and filename support in the client config wizard
     ******************************************/
    public final static String GTA_FAILED_VBA           = "failed_vba";
    public final static String GTA_VBA_NAME             = "vba_name";
    public final static String GTA_TIMEOUT              = "timeout";
    public final static String GTA_XML                  = "xml";
    public final static String GTA_CLIENT_PARAMS_LIST   = "client_params_list";   //List of hash maps that contain the client params
    public final static String GTA_CLIENT_LIST          = "client_list";
    public final static String GTA_FILE_NAME            = "filename";
    public final static String GTA_FAILED_CLIENTS       = "failed_clients";
    //Used to get the key to the other place in the hashmap (e.g. the error_key)
    public final static String GTA_KEY                  = "key";
    public final static String GTA_ADDITIONAL_INFO      = "additional_info";

            
    /*****************************************
     *  GTA_ added for remote access support in the client config wizard
     ******************************************/
    public final static String GTA_REMOTE_ACCESS_ICON   = "remote_access_icon";
    public final static String GTA_REMOTE_ACCESS_COMMENT= "remote_access_comment";
    
    /***************************************** 
     * CONSTANT FOR CONFIGURE NETWORKER CLIENT WIZARD 
     *****************************************/
    
    public final static String GTA_NWWIZ_PAGE_REVIEW = "page_review";
    public final static String GTA_NWWIZ_PAGE_FINISH = "page_finish";
    /**
     * Set once, when this interface is first initialized, to what I18N.JI18N returns at that
     * moment. Later changes to that method's result do not reach this field.
     */
    public final static String GTA_NWWIZ_PAGE_REVIEW_SIDEBAR = I18N.JI18N(142500, "Client Configuration Summary");
    public final static String GTA_NWWIZ_PAGE_FINISH_SIDEBAR = I18N.JI18N(57737, "Check Results");
    
    /*****************************************
      * CONSTANT FOR CONFIGURE NETWORKER RECOVERY WIZARD
     *******************************************/
    public final static String GTA_NWRCVRWIZ_PAGE_REVIEW_TITLE  = I18N.JI18N(68604,
            "Review the Recovery Settings" );
    public final static String GTA_NWRCVRWIZ_PAGE_FINISH_TITLE  = I18N.JI18N(68605,
            "Script creation results" );
    public final static String GTA_NWRCVRWIZ_PAGE_REVIEW_COMMENT =  I18N.JI18N(68606, 
            "Review the recovery settings. To save these settings to the recovery RMAN script, click Create." );
    public final static String GTA_NWRCVRWIZ_PAGE_FINISH_COMMENT =  I18N.JI18N(68607, 
            "Results of recover script creation."); 
    /**
     * Shares message id 68604 and its default text with GTA_NWRCVRWIZ_PAGE_REVIEW_TITLE, so the
     * sidebar and the title ask JI18N for the same message.
     */
    public final static String GTA_NWRCVRWIZ_PAGE_REVIEW_SIDEBAR =  I18N.JI18N(68604,
            "Review the Recovery Settings" );    

    /***********************************************************
     * Constants added for the new file system browser library
     ***********************************************************/
    public final static String GTA_REMOTE_AGENT  = "remote_agent";
    public final static String GTA_FILE_BROWSER  = "file_browser";
    public final static String GTA_FILE_FREETEXT = "file_freetext";
    public final static String GTA_FS_MESSAGE_LIST_FILES   = "list files";
    public final static String GTA_FS_LIST_FSTAB   = "list fstab";
    public final static String GTV_FS_CLIENT       = "client";
    public final static String GTV_FS_DIR          = "dir";
    public final static String GTV_FS_DISK         = "disk";
    public final static String GTV_FS_DEVICE       = "device";
    public final static String GTV_FS_SYS_VOL      = "system volume";
    public final static String GTV_FS_VOL_HDR      = "volhdr";
    public final static String GTV_FS_FILE         = "file";
    public final static String GTV_FS_MOUNT_POINT  = "mount point";
    public final static String GTV_FS_READ_ONLY    = "read_only";

    /** This is a long number */
    public final static String GTA_FS_MTIME        = "mtime";

    /** This is a number */
    public final static String GTA_FS_SIZE         = "size";
    public final static String GTA_FS_TYPE         = "filesystem type";
    public final static String GTV_UNIX            = "unix";
    public final static String GTV_WINDOWS         = "windows";
    public final static String GTA_REMOTE_FILESYSTEM_TEXT        = "RemoteFilesystemText";
    public final static String GTA_REMOTE_FILESYSTEM_COMBO       = "RemoteFilesystemComboBox";
    /**
     * The trailing dot lets a simple class name be appended directly. For example, adding
     * "SomeClass" gives "COM.ralvarex.networker.remote.SomeClass".
     */
    public final static String GTA_REMOTE_PACKAGE                = "COM.ralvarex.networker.remote.";
    public final static String GTA_FS_MESSAGE_MAKE_DIR             = "make dir";
    public final static String GTA_FS_MESSAGE_DELETE_DIR            = "delete dir";
    public final static String GTA_FS_CHECK_FOR_DEV_SERIAL = "check dev serial";       
    public final static String GTA_FS_CHECK_FOR_VOLHDR = "check volhdr";
    public final static String GTA_FS_MESSAGE_DR_SUPPORTED    = "is dr supported";       
    public final static String GTV_WINDOWS_DR_SUPPORTED       = "windows_dr_supported";

    public final static String GTV_WINDOWS_DR_OFF_FLAG        = "windows_dr_off_flag";
    public final static String GTV_NDMP_CLIENT                = "ndmp client";
    public final static String GTV_META_CLIENT_SS_DIALOG   =  "client_saveset_dialog";
    public final static String GTV_WIN_DISASTER_RECOVERY_PANEL   =  "win_disaster_recovery_panel"; 
    public final static String GTV_WIN_DISASTER_RECOVERY   =  "win_disaster_recovery"; 
    public final static String GTA_FS_MESSAGE_OPEN_REMOTE_SHARE    = "open remote share";
    public final static String GTA_FS_MESSAGE_IS_STEAMWHISTLE     = "is steamwhistle";
    public final static String GTA_FS_CHECK_DR_SS                 = "check_dr_saveset";
    public final static String GTA_FS_CHECK_MOUNT_POINTS          = "check_mount_points";    
    public final static String GTA_FS_CRITICAL_VOL                = "critical_vol";
    
    /***********************************************************
     * Constants added for index file browsing
     ***********************************************************/
    public final static String GTA_FS_MESSAGE_CONNECT_INDEX   = "connect index";
    public final static String GTA_FS_MESSAGE_LIST_INDEX      = "list index";
    public final static String GTA_FS_MESSAGE_SEARCH_INDEX    = "search index";
    public final static String GTA_FS_IS_NFS                  = "is_nfs";
        
    /** 
     * Functions
     *****************************************/
    public final static String GTA_FS_MESSAGE_GET_VERSIONS         = "get versions";
    
    /**
     * Application data management functions
     **/
    public final static String GTA_FS_MESSAGE_GET_VOLUMES         = "get volumes"; 
    public final static String GTA_FS_MESSAGE_GET_NW_BASE_INSTALL_DIR = "get base install dir";
    public final static String GTA_NON_BROWSER_LIB_GET_VOLUMES = "non browser lib get volumes";

    /*****************************************************************
     *  Constant Added For NDMP Support
     ***************************************************************/
    /** Backup type */
    public final static String GTV_NDMP_BACKUP_TYPE_BASE_DATE = "BASE_DATE";
    public final static String GTV_NDMP_BACKUP_TYPE_CELERRA   = "CELERRA";   
    /**
     * These pieces combine into setting text. For example, GTV_NDMP_STR_BUTYPE + GTV_NDMP_EQUALS +
     * GTV_NDMP_BACKUP_TYPE_CELERRA gives "BUTYPE=CELERRA".
     */
    public final static String GTV_NDMP_STR_BUTYPE  = "BUTYPE";
    /** Constants assigned to specific values */
    public final static String GTV_NDMP_EQUALS_YES  = "=Y";
    public final static String GTV_NDMP_EQUALS_NO   = "=N";
    /**
     * "Y" and "YES" are separate constants, so a comparison against one does not match the other.
     */
    public final static String GTV_NDMP_Y_YES       = "Y";
    public final static String GTV_NDMP_YES_YES     = "YES";
    public final static String GTV_NDMP_EQUALS      = "=";
    /**
     * With GTV_NDMP_EQUALS_YES appended these give "HIST=Y", "UPDATE=Y" and "DIRECT=Y". With
     * GTV_NDMP_EQUALS_NO they give "HIST=N" and so on.
     */
    public final static String GTV_NDMP_STR_HIST    = "HIST";
    public final static String GTV_NDMP_STR_UPDATE  = "UPDATE";
    public final static String GTV_NDMP_STR_DIRECT  = "DIRECT";
    public final static String GTV_NDMP_STR_USE_TBB_IF_AVAILABLE = "USE_TBB_IF_AVAILABLE";
    public final static String GTV_NDMP_STR_ATTEMPT_TBB          = "ATTEMPT_TBB";

    /**
     * NDMP FILE BROWSING
     */
    public final static String GTA_FSPS_MESSAGE_TEST_CONNECTION= "test connection";
    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_ARRAY_NAME       = "ndmp array name";
    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_BACKUP_CMD       = "ndmp backup command";
    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_BACKUP_TYPE      = "ndmp backup type";
    /** Key value for the callback's hash map */
    public final static String GTA_NDMP_APPINFO_OPTIONS     = "ndmp app info options";

    /** Key value for the callback's hash map */
    public final static String GTA_NDMP_APPINFO             = "ndmp app info";

    /**
     * Functions
     */
    public final static String GTA_FS_MESSAGE_NDMP_CONNECT            = "ndmp connect";
    public final static String GTA_FS_MESSAGE_NDMP_LIST_FILES         = "ndmp list files";
    public final static String GTA_FS_MESSAGE_CHECK_SUPPORT_FILEBROWSE= "check support filebrowse";
    public final static String GTA_FS_MESSAGE_NDMP_GET_BACKUP_TYPES   = "ndmp get backuptypes";
    public final static String GTA_FS_MESSAGE_NDMP_GET_BUTYPE_INFO    = "ndmp get butype info";
    public final static String GTA_FS_MESSAGE_NDMP_GET_SERVER_AND_HOST_INFO = "ndmp get server and host info";

    /** Key value for the callback's hash map */
    public final static String GTA_FS_NDMP_MAX_ENTRIES                = "maxentries";
    
    /**
     * Key values for the callbacks's hash map.
     */
    public final static String GTA_FS_NDMP_HOST_NAME        = "host_name";
    public final static String GTA_FS_NDMP_VENDOR_NAME      = "vendor_name";
    public final static String GTA_FS_NDMP_PRODUCT_NAME     = "product_name";
    public final static String GTA_FS_NDMP_SERVER_REVISION  = "server_revision";
    public final static String GTA_FS_NDMP_OS_TYPE          = "os_type";
    public final static String GTA_FS_NDMP_OS_VERSION       = "os_version";
    public final static String GTA_FS_NDMP_VERSION          = "ndmp_version";
    public final static String GTA_FS_SUPPORT_FILEBROWSE    = "support_filebrowse";
    
    /*****************************************************************
     *  Constant Added For NAS  Snapshot Support
     ***************************************************************/
    public final static String GTA_NASSNAP_DEVICE_INFO = "nas snap device info";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_INFO = "nas snap replication info";
    public final static String GTA_NASSNAP_SUPPORT_FILEBROWSE = "nas snap support filebrowse";
    public final static String GTA_NASSNAP_CONNECT = "nas snap connect";
    public final static String GTA_NASSNAP_DISCONNECT = "nas snap disconnect";
    public final static String GTA_NASSNAP_LIST_FILES = "nas snap list files";
    public final static String GTA_NASSNAP_CHECK_SUPPORT_FILEBROWSE = "nas snap check support filebrowse";
    /**
     * Same string as GTA_NASSNAP_DEVICE_INFO, so the two are interchangeable as map keys or
     * message names. Giving one of them a new value splits them apart.
     */
    public final static String GTA_NASSNAP_GET_DEVICE_INFO = "nas snap device info";
    /**
     * Same string as GTA_NASSNAP_REPLICATION_POLICY_INFO, with the same consequence.
     */
    public final static String GTA_NASSNAP_GET_REPLICATION_POLICY_INFO = "nas snap replication info";
    /**
     * These NAS keys reuse the NDMP strings. GTA_NASSNAP_HOST_NAME equals GTA_FS_NDMP_HOST_NAME,
     * and the same holds for os_type, os_version, vendor_name and product_name.
     * GTA_NASSNAP_DEVICE_REVISION equals GTA_FS_NDMP_SERVER_REVISION ("server_revision").
     */
    public final static String GTA_NASSNAP_HOST_NAME = "host_name";
    public final static String GTA_NASSNAP_OS_TYPE = "os_type";
    public final static String GTA_NASSNAP_OS_VERSION = "os_version";
    public final static String GTA_NASSNAP_VENDOR_NAME = "vendor_name";
    public final static String GTA_NASSNAP_PRODUCT_NAME = "product_name";
    public final static String GTA_NASSNAP_DEVICE_REVISION = "server_revision";
    public final static String GTA_NASSNAP_SERIAL_NUMBER = "serial_number";
    public final static String GTA_NASSNAP_CAPABILITIES_SNAPSHOT = "capabilities_snapshot";
    public final static String GTA_NASSNAP_CAPABILITIES_REPLICATION_LOCAL = "capabilities_replication_local";
    public final static String GTA_NASSNAP_CAPABILITIES_REPLICATION_REMOTE = "capabilities_replication_remote";
    public final static String GTA_NASSNAP_CAPABILITIES_NDMP = "capabilities_ndmp";
    public final static String GTA_NASSNAP_CAPABILITIES_INPLACE_RECOVERY = "capabilities_recovery_inplace";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_OVERWRITE = "capabilities_recovery_conflict_overwrite";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_RENAME = "capabilities_recovery_conflict_rename";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_FAIL = "capabilities_recovery_conflict_fail";
    public final static String GTA_NASSNAP_CAPABILITIES_RECOVERY_CON_SKIP = "capabilities_recovery_conflict_skip";

    // callback keys for the NAS connection
    public final static String GTA_NASSNAP_USER = "nas_username";
    public final static String GTA_NASSNAP_PWD = "nas_password";
    /**
     * "client" is also the value of GTV_FS_CLIENT, so a map keyed by both would hold only one
     * entry.
     */
    public final static String GTA_NASSNAP_CLIENT = "client";
    public final static String GTA_NASSNAP_MGMT = "management_interface";
    public final static String GTA_NASSNAP_DIR = "directory";
    public final static String GTA_NASSNAP_MAX_ENTRIES = "max_entries";

    public final static String GTA_NASSNAP_REPLICATION_POLICY_NAME = "replication policy name";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_SOURCE = "replication policy source";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_DESTINATION_DEVICE = "replication policy destination device";
    public final static String GTA_NASSNAP_REPLICATION_POLICY_DESTINATION_DIR = "replication policy destination directory";

    public final static String GTA_NAS_SAVESET = "NAS save set";

    /**
     * Paths to the selected local and remote replication policies.
     */
    public final static String GTA_NASSNAP_LOCAL_REPLICATION_LIST_NAME_SELECT =
            "/nasrec_wiz/local replicated list/local replicated policy[local replicated selected=true]";
    /**
     * Same shape as the local replication path, with "remote" in place of "local" in every
     * segment, including the flag inside the predicate.
     */
    public final static String GTA_NASSNAP_REMOTE_REPLICATION_LIST_NAME_SELECT =
            "/nasrec_wiz/remote replicated list/remote replicated policy[remote replicated selected=true]";

    /*****************************************************************
     *  END NAS Snapshot SUPPORT
     ***************************************************************/
    /*****************************************************************
     *  Constant Added For  NMDB Support
     ***************************************************************/
    public final static String GTA_DUP_OPTION_RENAME    = I18N.JI18N(93971, "Rename the recovered file");
    /**
     * Despite the GTA_ prefix, these four are JI18N labels, not fixed keys like
     * GTA_RECOVERY_DUP_OPTIONS_SRC_HOST and GTA_RECOVERY_DUP_OPTIONS_DEST_HOST below them.
     */
    public final static String GTA_DUP_OPTION_SKIP      = I18N.JI18N(93972, "Do not recover the file");
    public final static String GTA_DUP_OPTION_FAIL_RECOVER = I18N.JI18N(112190, "Fail the recover");
    public final static String GTA_DUP_OPTION_OVERWRITE = I18N.JI18N(75979, "Overwrite the existing file");
    public final static String GTA_RECOVERY_DUP_OPTIONS_SRC_HOST = "recovery_dup_options_src_host";
    public final static String GTA_RECOVERY_DUP_OPTIONS_DEST_HOST = "recovery_dup_options_dest_host";
    /*****************************************************************
     *  END NMDB SUPPORT
     ***************************************************************/

    /**
     * Value that marks a wizard as loading.
     */
    public final static String GTV_WIZARD_LOADING = "wizard loading";

    /********************************************************************
     * CONSTANTS FOR Main Menu
     ******************************************************************/

    /** This menu item is to start a client wizard. */
    public static final String GTV_MENU_CLIENT_WIZARD = I18N.JI18N(97831, "Client Configuration");

    /** This menu order is to be used anywhere the client wizard menu item is added
     * that requires ordering.
     */
    public static final long GTV_MENU_CLIENT_WIZARD_GRP = 10;

    /** This menu item is to be used to start a client property display applet. */
    public static final String GTV_MENU_CLIENT_PROPERTIES = I18N.JI18N(97832, "Client Properties");

    /** This menu order is to be used anywhere the client properties menu item is added
     * that requires ordering. */
    public static final long GTV_MENU_CLIENT_PROPERTIES_GRP = 20;

    /******************************************
      * Constants for main menu support
      *****************************************/
    public final static String GTP_GROUP_LIST = "/group_list";
    public final static String GTP_GROUP_WITH_SNAPSHOT_POLICY = "/group_with_snapshot_policy";
    public final static String GTP_SNAPSHOT_LIST = "/snapshot_list";
    /**
     * The concatenation is still a compile-time constant,
     * "/wizard_base/group_list/select[@=true]". Its predicate tests the select node itself,
     * whereas GTP_WBASE_GROUP_LIST_NAME_SELECT picks name nodes whose select is true.
     */
    public final static String GTP_WBASE_GROUP_LIST_SELECT_TRUE =
      "/wizard_base" + "/group_list/select[@=true]" ;        
    /**
     * The "?" is part of the constant as written; nothing in this interface replaces it.
     */
    public final static String GTP_WBASE_GROUP_LIST_SELECT_NAME =
      "/wizard_base" + "/group_list/select[name=?]" ;
    public final static String GTP_WBASE_GROUP_LIST_NAME_SELECT =
      "/wizard_base/group_list/name[select=true]" ;
    /**
     * The flag names differ per list: sn_selected for backup storage nodes, sn_rec_selected for
     * recovery storage nodes.
     */
    public final static String GTP_WBASE_SN_BACKUP_LIST_NAME_SELECT =
            "/wizard_base/storage_node_data/sn_name[sn_selected=true]" ;
    public final static String GTP_WBASE_SN_RECOVER_LIST_NAME_SELECT =
            "/wizard_base/storage_node_recover_data/sn_rec_name[sn_rec_selected=true]" ;
    /**
     * Path counterparts of the dotted GTA_POLICY_BASE_ keys: "policy_base.name" becomes
     * "/policy_base/name". The segment "number of periods" contains spaces and must match exactly.
     */
    public static final String GTP_PBASE_NAME = "/policy_base/name";
    public static final String GTP_PBASE_NUM_OF_PERIODS = "/policy_base/number of periods";
    public static final String GTP_PBASE_PERIOD = "/policy_base/period";

    public final static String GTP_WBASE_GROUP_WITH_SNAPSHOT_POLICY_NAME_SELECT =
      "/wizard_base/group_with_snapshot_policy/name[select=true]" ;   
    public final static String GTP_WBASE_SNAPSHOT_LIST_NAME_SELECT =
      "/wizard_base/snapshot_list/name[select=true]" ;
    /**
     * Selects names in "esx server list" whose select flag is true.
     * GTP_WBASE_ESX_HOST_NAME_LIST_NAME addresses every name in that list without the filter.
     */
    public final static String GTP_WBASE_ESX_HOST_NAME_LIST_NAME_SELECT =
            "/wizard_base/esx server list/name[select=true]" ;   
    public final static String GTP_WBASE_ESX_HOST_NAME_LIST_NAME = "/wizard_base/esx server list/name";
    /**
     * Path segments here may contain spaces and hyphens, as in "De-duplication backup". They must
     * match the stored names character for character.
     */
    public final static String GTP_WBASE_DEDUP_BACKUP = "/wizard_base/De-duplication backup";
    public final static String GTP_WBASE_DEDUP_NODE = "/wizard_base/De-duplication node";
    public final static String GTP_WBASE_AVA_DEDUP_NODE_DOMAIN =
            "/display_desc/attribute_display/components/page_enable_dedup/components/wizard_base.Avamar De-duplication node";
    /**
     * The PRE81 paths lack the card level the newer ones have. Here "data target pane" sits
     * directly under page_specify_backup_target, while GTP_WBASE_DEDUP_NODE_DOMAIN inserts
     * "page_deduplication_card/components/" before it.
     */
    public final static String GTP_WBASE_DEDUP_NODE_DOMAIN_PRE81 =
            "/display_desc/attribute_display/components/page_specify_backup_target/components/data target pane/components/wizard_base.De-duplication node";
    /**
     * Likewise, GTP_WBASE_MEDIA_POOL_DOMAIN adds "page_target_pool_card/components/" after "media
     * pool pane/components/", and this one does not.
     */
    public final static String GTP_WBASE_MEDIA_POOL_DOMAIN_PRE81 = "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/wizard_base.Pool";
    public final static String GTP_WBASE_DEDUP_NODE_DOMAIN =
            "/display_desc/attribute_display/components/page_specify_backup_target/components/page_deduplication_card/components/data target pane/components/wizard_base.De-duplication node";
    public final static String GTP_WBASE_MEDIA_POOL_DOMAIN =
            "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/page_target_pool_card/components/wizard_base.Pool";
    public final static String GTP_WBASE_SNAPSHOT_SNAPPOOL_DOMAIN =
            "/display_desc/attribute_display/components/page_groups/components/new_group_panel/components/new_group_snappool_components_panel/components/new_group_snappool_components_card/components/wizard_base.Snapshot Pool";
    public final static String GTP_WBASE_SNAPSHOT_SNAP_EXP_POLICY_DOMAIN =
            "/display_desc/attribute_display/components/page_snapshot_policy/components/new_snapshot_policy_panel/components/wizard_base.Snapshot Expiration Policy";

    /**
     * Same tail as GTP_WBASE_SNAPSHOT_SNAP_EXP_POLICY_DOMAIN, but page_snapshot_policy is reached
     * through "main page/components/Pages/components/".
     */
    public final static String GTP_WBASE_WIZARDMETA_SNAPSHOT_SNAP_EXP_POLICY_DOMAIN =
            "/display_desc/attribute_display/components/main page/components/Pages/components/page_snapshot_policy/components/new_snapshot_policy_panel/components/wizard_base.Snapshot Expiration Policy";

    

    /**
     * Differs from GTP_WBASE_NAME only in the root element, "wizard_base_761" instead of
     * "wizard_base".
     */
    public final static String GTP_WBASE_761_NAME = "/wizard_base_761/name";
    public final static String GTP_WBASE_NAME = "/wizard_base/name";

    /** Name of the client as entered in the UI. */
    public static final String GTP_WBASE_MOD_CLIENT_NAME = "/wizard_base/mod_client_name";

    /**
     * Root pane for the proxy backup host display paths. The two ATTR_DISP paths repeat this
     * string literally rather than building on it, so all three must change together.
     */
    public final static String GTP_WBASE_BACKUP_TYPE_PANE = "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane";

    /**
     * Same path as GTP_WBASE_AVAIL_APP, written by hand from "/wizard_base", GTA_AVAIL_APP_DATA
     * and GTA_AVAIL_APP. Changing either of those keys does not update it.
     */
    public final static String GTP_WBASE_AVAIL_APP_BACKUP_TYPE = "/wizard_base/avail_app_data/avail_app";
    public final static String GTP_WBASE_VIRTUAL_PHYSICAL_HOST = "/wizard_base/physical host";
    public final static String GTP_WBASE_VIRTUAL_MACHINE_HOST_NAME = "/wizard_base/virtual machine host name";    
    public static final String GTP_WBASE_PROXY_BACKUP_HOST = "/wizard_base/Proxy backup host";
    public static final String GTP_WBASE_VCB_SAVESET = "/wizard_base/save set";
    public static final String GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP =
    "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/wizard_base.Proxy backup host";
    /**
     * Equals GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP with "/flags" appended. Both are
     * GTP_WBASE_BACKUP_TYPE_PANE followed by "/components/wizard_base.Proxy backup host".
     */
    public static final String GTP_WBASE_PROXY_BACKUP_HOST_ATTR_DISP_FLAGS =
    "/display_desc/attribute_display/components/page_cfg_vcb_client/components/vcb backup type pane/components/wizard_base.Proxy backup host/flags";
    
    /*****************************************************************************
     * BEGIN DEDUP SUPPORT
     *****************************************************************************/
    /** Added to support client-side dedup */
    public final static String GTP_WBASE_AVAIL_APP = "/wizard_base/avail_app_data/avail_app";
    
    /** Added to support client-side dedup */
    public final static String GTP_WBASE_CLIENT_OS_TYPE = "/wizard_base/client OS type";

    public final static String GTV_ENABLE_DE_DUPLICATION  = I18N.JI18N(73894, "Enable Deduplication");
    /*****************************************************************************
     * END DEDUP SUPPORT
     *****************************************************************************/


    /******************************************************************************
     * BEGIN VCB SUPPORT
     *****************************************************************************/
    /** Virtual Client */
    public final static String GTV_VIRTUAL_CLIENT               = I18N.JI18N(73541, "Virtual Client");
    
    /** Label for the traditional backup type */
    public final static String GTV_TRADITIONAL_BACKUP           = I18N.JI18N(82177, "Traditional NetWorker backup");
    
    /** Text for Backup type list in page that ask if VCB is installed */
    public final static String GTV_VCB_BACKUP                   = I18N.JI18N(67931, "VCB backup");

    /** VMware proxy backup */
    public final static String GTV_VCB_BACKUP_762               = I18N.JI18N(82561, "VMware Proxy backup");
    
    /** Proxy backup host */
    public final static String GTV_PROXY_BACKUP_HOST            = I18N.JI18N(62083,"Proxy backup host");

    
    /** Full backup */
    public final static String GTV_IMAGE_LEVEL_BACKUP           = I18N.JI18N(67932, "Image level backup");
    
    /** Choices to back up all files or specific files and folders */
    public final static String GTV_BACKUP_ALL_FILES             = I18N.JI18N(68511, "Backup all files");
    public final static String GTV_LIST_FILES_FOR_BACKUP        = I18N.JI18N(69412, "Backup specific files and folders");
    public final static String GTV_VCB_BACKUP_LEVEL             = I18N.JI18N(67935, "VCB backup level");
    
    /** The physical host in Hyper-V then a client exists underneath it like a virtual machine*/
    public final static String GTV_PHYSICAL_HOST                = I18N.JI18N(82562, "Physical Host");
    
    public final static String GTV_BACKUP_COMMAND               = I18N.JI18N(82563, "Backup Command");
    
    /** Used in RBA: virtualize vs. NetWorker backup */
    public final static String GTV_TRADITIONAL_NW_CLIENT        = I18N.JI18N(122867, "Traditional");
    
    /** Used in RBA: Select NetWorker client */
    public final static String GTV_VMWARE_CLIENT                = I18N.JI18N(82565, "VMware client");

	// legacy label, differs from GTV_VMWARE_CLIENT by a trailing space
    public final static String GTV_VMWARE_CLIENT_LEGACY         = I18N.JI18N(130166, "VMware client ");
    
    /** Used in RBA: Proxy host */
    public final static String GTV_PROXY_HOST                   = I18N.JI18N(82566, "VMware proxy host");
    /** Used in RBA: Proxy host - legacy label with a trailing space */
    public final static String GTV_PROXY_HOST_LEGACY            = I18N.JI18N(130167, "VMware proxy host ");
    
    /** Label for the virtual machine name */
    public final static String GTV_VIRTUAL_MACHINE_NAME         = I18N.JI18N(82182, "Virtual Machine Name");
    
    /*****************************************************************************
     * END VCB SUPPORT
     *****************************************************************************/
     
    /** Client type NDMP */
    public final static String GTV_CLIENT_TYPE_NDMP             = I18N.JI18N(3116, "NDMP");
    
    /** ID of the comment for the traditional backup type */
    public final static String GTA_TRADITIONAL_BACKUP_COMMENT                   = "traditional backup comment";

    /** ID of the comment for the VCB backup type */
    public final static String GTA_VCB_BACKUP_COMMENT                   = "vcb backup comment";
    
    /** Client type NAS */
    public final static String GTV_CLIENT_TYPE_NAS      = I18N.JI18N(140451, "NAS");
    
    /**
     * Help text for the traditional backup type.
     */
    public final static String GTA_TRADITIONAL_BACKUP_COMMENT_TEXT             =
        I18N.JI18N(82187, "Configure a backup using the NetWorker client host software.");
    
    /** Help text for the proxy backup type */
    public final static String GTA_VCB_BACKUP_COMMENT_TEXT                      =
       I18N.JI18N(68496, "Configure a backup that uses a proxy host.");

 /*
  * Fields in an interface are implicitly public, static and final, so an implementing class can use
  * them without qualification. Plain string literals here are compile-time constants and are copied
  * into every class that uses them. After changing one, recompile all its users, or they keep the
  * old text. The I18N.JI18N fields are not compile-time constants. They are read from this
  * interface and computed once, when it is initialized.
  */



 /**
  * The embedded \n breaks belong to the text passed to I18N.JI18N, so the line layout travels with
  * that string.
  */
 String GTV_VCB_BACKUP_COMMENT_TEXT_762 = I18N.JI18N (82438,
    "Configure a proxy backup.  Proxy type (VCB or VADP) is determined by the version of\nNetWorker software installed on the selected host.  Pre 7.6.2 clients\nuse a VCB proxy and 7.6.2 or later clients use a VADP based proxy.\n\nA proxy host must be created before this option can be used.");
 String GTV_PROTECTPOINT_LOCAL_OPERATION = I18N.JI18N (92473, "Local Operation");
 String GTV_PROTECTPOINT_REMOTE_OPERATION = I18N.JI18N (127395, "Remote(SRDF) Operation");
 String GTA_PROTECTPOINT_REMOTE_OPERATION_PANE = "protectpoint remote operation pane";

// backup command for virtualization policy in 7.6.2
 String GTV_BACKUP_COMMAND_7_6_2 = "nsrvadp_save";
 /**
  * Together with line 17, these pick the save command by client version: 7.6.2 uses nsrvadp_save,
  * 7.5.2 uses nsrvcb_save, and earlier versions use save_vcb.bat. The help text on line 10 gives
  * the same split between VADP and VCB.
  */
 String GTV_BACKUP_COMMAND_7_5_2 = "nsrvcb_save";
 String GTV_BACKUP_COMMAND_PRE_7_5_2 = "save_vcb.bat";
 /**
  * These tokens are stored literally, including the asterisks and upper case, and are not passed
  * through I18N.JI18N.
  */
 String GTV_VCB_SS_IMAGE_LEVEL_BACKUP = "*FULL*";
 String GTV_VCB_SS_BACKUP_ALL_FILES = "ALLVMFS";


// NW Authentication Service
 String GTA_MNGUSER_NW_AUTHSVC_USERLIST_PANEL ="mnguser_nw_authsvc_userlist_panel";
 String GTA_MNGUSER_NW_AUTHSVC_GROUPLIST_PANEL ="mnguser_nw_authsvc_grouplist_panel";
 String GTA_MNGUSER_NW_AUTHSVC_PANEL_TABLE="mnguser_nw_authsvc_panel_table";
 String GTA_MNGUSER_NW_AUTHSVC_PANEL_BTNS="mnguser_nw_authsvc_panel_btns";
 String GTA_MNGGROUP_NW_AUTHSVC_PANEL_TABLE="mnggroup_nw_authsvc_panel_table";
 String GTA_MNGGROUP_NW_AUTHSVC_PANEL_BTNS="mnggroup_nw_authsvc_panel_btns";
 String GTA_NW_AUTHSVC_ADD_BUTTON="nw_authsvc_add_btn";
 String GTA_NW_AUTHSVC_DELETE_BUTTON="nw_authsvc_del_btn";
 String GTA_MNGUSER_NW_AUTHSVC_USERDETAILS_PANEL="mnguser_nw_authsvc_userdetails_panel";
 String GTA_MNGUSER_NW_AUTHSVC_USERDETAILS_PANEL_PARAMETERS="mnguser_nw_authsvc_userdetails_panel_parameters";
 String GTA_MNGGROUP_NW_AUTHSVC_GROUPDETAILS_PANEL="mnggroup_nw_authsvc_groupdetails_panel";
 String GTA_MNGGROUP_NW_AUTHSVC_GROUPDETAILS_PANEL_PARAMETERS="mnggroup_nw_authsvc_groupdetails_panel_parameters";
 String GTA_SEL_OBJ_NAME = "sel_obj_name";
 String GTA_SEL_FIRST_NAME="sel_first_name";
 String GTA_SEL_LAST_NAME="sel_last_name";
 /**
  * This key, unlike the literal keys around it, takes its value from I18N.JI18N. Its value is
  * whatever that call returns, not a fixed identifier.
  */
 String GTA_CHANGE_AUTH_NAME=I18N.JI18N (64488, "Change");
 String GTA_LOCKBOX_SECRET_NAME = "lockbox_secret_name";
 String GTA_LOCKBOX_SECRET_VALUE = "lockbox_secret_value";
 String GTA_LOCKBOX_QOP = "lockbox_qop";

 /**
  * These three values must stay distinct. Unknown is 0, so a long field that was never assigned
  * reads as unknown.
  */
 long GTV_LOCKBOX_QOP_UNKNOWN = 0;
 long GTV_LOCKBOX_QOP_NONE = 1;
 long GTV_LOCKBOX_QOP_V1 = 2;

 String GTA_CANONICAL_NOTUSED = "canonical_notused";

// Strings for hytervisor (VMware View)
public static final String GTV_NSRTYPE_HYPERVISOR_PL = I18N.JI18N (103377, "VMware View");

// Auto Discovery
 String GTV_ENABLE_AUTO_DISCOVERY = I18N.JI18N (67435, "Enable Auto-Discovery");
 String GTV_RUN_AUTO_DISCOVERY = I18N.JI18N (68311, "Run Auto-Discovery");
 String GTV_META_NO_VIRTUALIZATION_NODE =  "no_virtualization_node";

 String GTV_NTYPE_ROOT  = "root";
 String GTV_NTYPE_VIRTUALIZATION = "virtualization";
 String GTV_NTYPE_VIRTUAL_CENTER = "virtualcenter";
 String GTV_NTYPE_DATA_CENTER = "datacenter";
 String GTV_NTYPE_CLUSTER = "cluster";
 /**
  * The ESX server node type has the value "host", not the value of GTV_NTYPE_HOST ("server_host").
  * Compare node types against these constants, not against what the names suggest.
  */
 String GTV_NTYPE_ESX_SERVER = "host";
 String GTV_NTYPE_HOST = "server_host";
 String GTV_NTYPE_VM = "vm";
 String GTV_NTYPE_VM_POWER_OFF = "power_off";
 String GTV_NTYPE_APPLICATION = "application";
 String GTV_NTYPE_GROUP = "group";
 String GTV_NTYPE_RESOURCE_POOL = "resgroup";
 String GTV_NTYPE_VIRTUAL_DISK = "virtual_disk";
 String GTV_NTYPE_PROXY_HOST = "proxy_host";
 String GTV_NTYPE_POOL = "pool";

 String GTA_OPEN_DIALOG_BUTTON = "open_dialog";
 String GTV_META_VM_AUTO_DISCOVERY_DIALOG = "vm_auto_discovery_dialog";

 String GTA_VCN="vcn";
 String GTA_NEW="new";
 String GTA_COPY="copy";
 String GTA_DELETE="delete";
 String GTA_SEL_AUTOSTART="sel_autostart";
 String GTA_SEL_COMMENT="sel_comment";
 String GTA_SEL_WS_USERNAME="sel_username";
 String GTA_SEL_WS_PASSWORD="sel_password";
 String GTA_SEL_STARTTIME="sel_start_time";
 String GTA_SEL_INTERVAL="sel_interval";
 String GTA_SEL_LASTSTART="sel_last_start";
 String GTA_SEL_LASTMESSAGE="sel_last_message";

 String GTA_SEL_ENDPOINT="sel_endpoint";
 String GTA_SEL_PROXY="sel_proxy";
 String GTA_SEL_COMMAND="sel_command";

 String GTA_SHOW_ADVANCED="show_advanced";
 String GTA_ADVANCED_PANEL="advanced_panel";
 String GTV_EMPTY_CARD="empty_card";
 String GTV_ADVANCED_CARD="advanced_card";
 String GTV_MAP_CARD="map_card";
 String GTV_TABLE_CARD="table_card";
 String GTA_MAP_DISPLAY="map_display";
 /**
  * The value is kept exactly as written, whatever the name suggests.
  */
 String GTV_META_VIRTUALIZATION_VIEW_META ="virtualzation_view_meta";
 String GTA_RUN_NOW = "run_now";

 /**
  * The tab names come from I18N.JI18N, so code that looks a tab up by one of these values has to
  * use the constant, not the English word.
  */
 String GTA_GENERAL_TAB = I18N.JI18N (3109, "General");
 String GTA_ADVANCED_TAB = I18N.JI18N (3099, "Advanced");

 String GTA_OS_NAME = "os-name";
 String GTA_OS_IDENTIFIER = "os-identifier";
 String GTA_IP_ADDR = "ip-address";
 String GTA_HOST_NAME = "host-name";
 String GTA_STATE = "state";
 String GTA_CONNECTION_STATE = "connection-state";
 String GTA_POWER_STATE = "power-state";

 String GTA_POWER_ON = "on";

 /**
  * Unlike the display labels, these task messages are plain literals and not passed through
  * I18N.JI18N, so their values are fixed. Matching against them must use the exact wording and
  * case.
  */
 String GTV_TASK_MSG_SUCCESS = "Successful";
 String GTV_TASK_MSG_SKIP = "Skip based on schedule";
 String GTV_TASK_MSG_SKIPPED = "Skipped";

// Virtualization Table
 String GTA_VS_PATH = "path";
 String GTA_VS_POLICY = "policy";
 String GTA_VS_VBA = "vba";
 String GTA_VS_VMDK = "vmdk";
 String GTA_VS_PROTECTED_CONTAINERS = "protected_containers";
 String GTA_VS_RESOURCE_POOL = "resource-pool";
 String GTA_VS_FOLDER = "folder";
 String GTA_VS_VIRTUAL_APP = "virtual-app";
 String GTA_VS_CATEGORY = "category";
 String GTA_VS_TAG = "tag";
 String GTA_VS_ASSOCIABLETYPE = "associabletype";
 String GTA_VS_OBJECT = "object";
 String GTA_VS_VM_TEMPLATE = "vm-template";
 String GTA_VS_VIRTUAL_HOST = "virt_host";
 String GTA_VS_VIRTUAL_PROXY = "virt_proxy";
 String GTA_VS_VC = "vc";
 String GTA_VS_VIRTUAL_DISK = "virtual-disk";
 String GTA_VS_VM_DISK = "VMDisk";
 String GTA_VS_VIRTUAL_MACHINE = "VirtualMachine";
 String GTA_VS_ALL = "All";
 String GTA_VS_LAST_BACKUP = "last backup";
 String GTA_VS_UUID = "uuid";
 String GTA_VS_MOREF_ID = "moref-id";
 String GTA_VS_HOST_MOREF_ID = "host-moref-id";
 String GTA_VS_VMMOREF_ID = "vm-morefid";
 String GTA_VS_DATACENTER_MOREF_ID = "datacenter-morefid";
 String GTA_VS_VERSION = "version";
 String GTA_VS_VM_TYPE = "vm-type";
 String GTA_VS_HOST = "host";
 String GTA_VS_PROXY = "proxy";
 String GTA_VS_POLICY_VBA_PROTECTEDBY = "policyvba_protected_by";
 String GTA_VS_DISKMODE = "disk-mode";
 /**
  * The two disk-mode values differ only in the suffix after "independent_". Keep both spellings
  * exact.
  */
 String GTA_VS_DISK_INDEPENDENT_NONPERSISTENT = "independent_nonpersistent";
 String GTA_VS_DISK_INDEPENDENT_PERSISTENT = "independent_persistent";

 String GTA_CLUSTER_DRS_CONFIG_ENABLED = "drs-config-enabled";

 String GTA_EMPTY_STRING = "";


// License key constants
 String GTA_LICENSE_CHECKSUM = "check_sum";

// Save set cloning
 String GTV_META_CLONE_DIALOG =  "clone_dialog";  // Clone Dialog
 String GTV_META_CLONE_TABLE =  "clone_table";  // Clone list
 String GTV_META_CLONE_DETAILS = "clone_details";  // Clone Details (edit dialog)
 String GTV_META_CLONE_SS_PREVIEW_DIALOG =  "clone_ss_preview_dialog";  // Preview of the save sets selected for cloning
 /**
  * The leading underscores are part of the prefix. Any name built from it, or tested against it,
  * must keep them exactly.
  */
 String GTA_CLONE_TEMP_PREFIX =  "____tmpClone";

// Clone List Table Columns
 String GTA_SAVESET_FILTER_TAB = I18N.JI18N (78379, "Save Set Filters");
 String GTA_LAST_STATUS_TAB = I18N.JI18N (78380, "Last Status");
 String GTA_SCHED_STARTTIME = "schedule_start_time";
 String GTA_SCHED_INTERVAL = "schedule_interval";
 /**
  * This has the same value as GTV_META_CLONE_DETAILS on line 169. A string comparison cannot tell
  * the two apart.
  */
 String GTV_CLONE_DETAILS = "clone_details";
 String GTA_GROUP_SELECTED = "group_selected";
 String GTA_CLIENT_SELECTED = "client_selected";
 String GTA_POOL_SELECTED = "pool_selected";
 String GTA_POOL_NAME = "pool_name";
 String GTA_INCLUDE_ITEMS =  "include_items";
 String GTA_DATE_PREVIOUS =  "date_previous_interval";
 String GTA_DATE_PREVIOUS_UNIT = "date_previous_units";
 String GTA_DATE_END =  "date_end_interval";
 String GTA_DATE_END_UNIT = "date_end_units";
 String GTA_SS_PREVIEW =  "saveset_preview";
 String GTA_CLONE_GROUPS = "clone_groups";
 String GTA_CLONE_CLIENTS = "clone_clients";
 String GTA_CLONE_SOURCE_POOLS = "clone_source_pools";
 String GTA_CLONE_PREVIEW_COMMENT = "clone_preview_comment";

 String GTV_CLONE_MATCH_CRITERIA = I18N.JI18N (75692, "Clone save sets that match selections (all selections are applied)");
 String GTV_CLONE_MATCH_SSID = I18N.JI18N (75693, "Clone specific save sets (save set ID/clone ID)");
 String GTV_CLONE_PREVIEW = I18N.JI18N (75694, "Preview Save Set Selection");
 String GTV_CLONE_TEMP_COMMENT = "Generated resource. Internal use only";
// saveset filtering
 String GTV_CLONE_SS_SELECTION_PANEL = "saveset_selection_panel";
// successfully cloned saveset table properties
 String GTV_CLONE_SUCCESSFUL_SS = "status_successful_ss";
 /**
  * Each column key is the table key from line 201, a dot, and a column name. For example,
  * "status_successful_ss" + "." + "ssid" gives this value. Some column names contain spaces, such
  * as "volume name". If the table key changes, every dotted key below it must change with it.
  */
 String GTV_CLONE_SUCCESSFUL_SSID = "status_successful_ss.ssid";
 String GTV_CLONE_SUCCESSFUL_NAME = "status_successful_ss.name";
 String GTV_CLONE_SUCCESSFUL_HOST = "status_successful_ss.host";
 String GTV_CLONE_SUCCESSFUL_VOLNAME = "status_successful_ss.volume name";
 String GTV_CLONE_SUCCESSFUL_POOL = "status_successful_ss.current pool";
 String GTV_CLONE_SUCCESSFUL_LEVEL = "status_successful_ss.level";
 String GTV_CLONE_SUCCESSFUL_SIZE = "status_successful_ss.size";
 String GTV_CLONE_SUCCESSFUL_FILES = "status_successful_ss.files";
 String GTV_CLONE_SUCCESSFUL_SS_TIME = "status_successful_ss.saveset_time";
 String GTV_CLONE_SUCCESSFUL_CLONEID = "status_successful_ss.clone_id";

// failed cloned saveset table properties
 String GTV_CLONE_FAILED_SS = "status_failed_ss";
 /**
  * The same rule applies with the prefix from line 214. These column names mirror the
  * successful-table keys on lines 202 to 211, so keep the two lists in step.
  */
 String GTV_CLONE_FAILED_SSID = "status_failed_ss.ssid";
 String GTV_CLONE_FAILED_NAME = "status_failed_ss.name";
 String GTV_CLONE_FAILED_HOST = "status_failed_ss.host";
 String GTV_CLONE_FAILED_VOLNAME = "status_failed_ss.volume name";
 String GTV_CLONE_FAILED_POOL = "status_failed_ss.current pool";
 String GTV_CLONE_FAILED_LEVEL = "status_failed_ss.level";
 String GTV_CLONE_FAILED_SIZE = "status_failed_ss.size";
 String GTV_CLONE_FAILED_FILES = "status_failed_ss.files";
 String GTV_CLONE_FAILED_SS_TIME = "status_failed_ss.saveset_time";
 String GTV_CLONE_FAILED_CLONEID = "status_failed_ss.clone_id";

// CM interface Strings
 String  GTV_CLONE_SSID = "ssid";
 String  GTV_CLONE_NAME = "name";
 String  GTV_CLONE_HOST = "host";
 String  GTV_CLONE_SAVESETS = "savesets";
 String  GTV_CLONE_SS_NAME = "saveset_name";
 String  GTV_CLONE_SS_ID = "saveset_id";
 String  GTV_CLONE_ID = "clone_id";
 String  GTV_CLONE_SCHED_LAST_START = "schedule_last_started";
 String  GTV_CLONE_SCHED_LAST_END = "schedule_last_end";
 String  GTV_CLONE_STATUS_LAST_START = "status_last_started";
 String  GTV_CLONE_STATUS_LAST_END = "status_last_end";
 String  GTV_CLONE_OPTIMIZE_DD = "optimize_dd";

 String GTV_HELP_CLONE_DEST_POOL =  I18N.JI18N (80222, "The name of the target pool the clones save sets will be written to. Equal to the '-b' option for nsrclone. If no value is set the 'Default Clone' pool is used.");
 String GTV_HELP_CLONE_DEST_SN =  I18N.JI18N (80223, "The name of the storage node the clone save sets will be written to. Equal to the '-d' option for nsrclone.");
 String GTV_HELP_CLONE_MEDIA_POLICY =  I18N.JI18N (80243, "The name of a policy resource used to override the retention time for the clones. If a value is specified, the policy will be used to calculate a retention time. If no value is specified and one is given for the browse policy, the browse policy will be used to calculate a retention time. Equal to the '-y' option for nsrclone.");
 String GTV_HELP_CLONE_MAX_INSTANCES =  I18N.JI18N (80244, "The maximum number of clones instances that can be created in the target pool. The default value is '1'. Value '0' equates to no limit. Equal to the '-C' option for nsrclone.");
 String GTV_HELP_CLONE_INDEX_POLICY = I18N.JI18N (80226, "The name of a policy resource used to override the browse time for the clones. If a value is specified, the policy will be used to calculate a browse time. Equal to the '-w' option for nsrclone.");
 String GTV_HELP_CLONE_FORCE =  I18N.JI18N (80227, "Option to continue the clone operation if an invalid save set or volume identifier is encountered. The default behavior is to stop processing and return an error. If selected, this option is equal to the '-F' option for nsrclone.");
 String GTV_HELP_CLONE_SOURCE_SN =  I18N.JI18N (83554, "The name of a storage node used to read the clone instances. In order for the clone operation to be successful, any required volumes must be mountable on that storage node. If a value is specified it will be used to generate the '-J' option for nsrclone.");
 String GTV_HELP_CLONE_SOURCE_POOLS =  I18N.JI18N (80228, "A list of pool names used to filter the save sets to be cloned. If any values are specified, only save sets from those pools will be cloned. Equal to the '-B' option for nsrclone.");
 String GTV_HELP_CLONE_OPTIMIZE_DD =  I18N.JI18N (77189, "Set this value to use direct Data Domain Replication when cloning Data Domain save sets to a Data Domain target device. The Data Domain devices must be properly configured to support this option. See your Data Domain documentation for configuration and licensing specifics.");
 String GTV_HELP_CLONE_LEVELS =  I18N.JI18N (80229, "A list of levels used to filter the save sets to be cloned. If any values are specified, only save sets created at those levels will be cloned. Equal to the '-l' option for nsrclone.");
 String GTV_HELP_CLONE_NAME =  I18N.JI18N (74083, "A unique identifier for the clone resource.");
 String GTV_HELP_CLONE_COMMENT =  I18N.JI18N (78390, "Any user supplied description of this resource or other explanatory remarks.");
 String GTV_HELP_CLONE_GROUPS =  I18N.JI18N (80230, "A list of group names used to filter the save sets to be cloned. If any values are specified, only save sets from those groups will be cloned. Equal to the '-g' option for nsrclone.");
 String GTV_HELP_CLONE_CLIENTS =  I18N.JI18N (80231, "A list of client host names used to filter the save sets to be cloned. If any values are specified, only save sets from those clients will be cloned. Equal to the '-c' option for nsrclone.");
 String GTV_HELP_CLONE_SAVESETS =  I18N.JI18N (80232, "A list of save set names used to filter the save sets to be cloned. If any values are specified, only save sets matching those names will be selected. Equal to the '-N' option for nsrclone.");
 String GTV_HELP_CLONE_SSIDS =  I18N.JI18N (80233, "A list of save set/clone identifiers used to override the filter attributes. If any values are specified, only those save set clone instances will be cloned.");
 /**
  * This text repeats line 265 and adds the sentence about the '-t' option. Edit both if the shared
  * wording changes.
  */
 String GTV_HELP_CLONE_DATE_PREV =  I18N.JI18N (80323, "Option to specify how far in the past to match filter selections. For example, setting a value of '1 Week' will cause all of the save sets (that match the filter selections) from the past week to be cloned. Default is '1 Day'. The '-t' option for nsrclone is calculated using this value.");
 String GTV_HELP_CLONE_ENABLE =  I18N.JI18N (80235, "Option that controls whether the clone should be automatically started at the specified start time.");
 String GTV_HELP_CLONE_STARTTIME =  I18N.JI18N (80325, "The start time specifies when to automatically initiate the clone.");
 /**
  * The help text carries HTML list and bold tags inside the string passed to I18N.JI18N, so the
  * markup is part of the value.
  */
 String GTV_HELP_CLONE_PERIOD =  I18N.JI18N (80237, "The period determines when a plan cycle will repeat. <ul><li><b>Weekly by day</b> - Option to specify clone schedule by the day of the week. For example, selecting Sun. and Fri. in the calendar will schedule the clone to execute every week on Sun. and Fri. at the specified Start Time.</li><li><b>Monthly by day</b> - Option to specify clone schedule monthly by day. For example, selecting 1, 5 and 12 in the calendar will schedule the clone to execute every 1st, 5th and 12th day of every month.</li></ul>");
 String GTV_HELP_CLONE_LASTSTART =  I18N.JI18N (78399, "The last time the clone was started.");
 String GTV_HELP_CLONE_LASTEND =  I18N.JI18N (78400, "The last time the clone ended.");
 String GTV_HELP_CLONE_LASTMESSAGE =  I18N.JI18N (80238, "Status message from the last time the clone was executed.");
 String GTV_HELP_CLONE_FAILED_SS =  I18N.JI18N (80239, "A list of all failed save sets from the last run of the clone.");
 String GTV_HELP_CLONE_SUCCESSFUL_SS =  I18N.JI18N (80240, "A list of all successful save sets from the last run of the clone.");
 String GTV_HELP_CLONE_INCLUDE_PREV =  I18N.JI18N (80324, "Option to specify how far in the past to match filter selections. For example, setting a value of '1 Week' will cause all of the save sets (that match the filter selections) from the past week to be cloned. Default is '1 Day'.");
 String GTV_HELP_CLONE_PREVIEW =  I18N.JI18N (80242, "Clicking this button will display a pop-up window that contains a list save sets that will be cloned based on the filter selections.");


// Clone Status
 String GTV_CLONE_STATUS_OK = "Successful";
 /**
  * The clone status values are plain literals with fixed English wording. Comparisons must match
  * them exactly, including the spaces in "Never run" and "No save sets found".
  */
 String GTV_CLONE_STATUS_FAILED = "Failed";
 String GTV_CLONE_STATUS_INTERRUPTED = "Interrupted";
 String GTV_CLONE_STATUS_NEVERRUN = "Never run";
 String GTV_CLONE_STATUS_RUNNING = "Running";
 String GTV_CLONE_STATUS_NO_SAVESETS = "No save sets found";

// NSM Home page
 String GTV_NSM_DAY = I18N.JI18N (16457, "Day");
 String GTV_NSM_WEEK = I18N.JI18N (16458, "Week");
 String GTV_NSM_MONTH = I18N.JI18N (16459, "Month");
 String GTV_NSM_YEAR = I18N.JI18N (16460, "Year");

// NW Device Configuration Wizard
 String GTV_META_NW_DEV_COFIG_WIZARD = "dev_config_wizard";
 /**
  * This holds the same value as GTV_META_NW_DEV_CONFIG_WIZARD_HARMONY on line 288, so either name
  * finds the same entry. Change both together, or the two names will silently refer to different
  * things.
  */
 String GTV_META_NW_DEV_COFIG_WIZARD_HARMONY = "dev_config_wizard_harmony";

// Harmony Device Configuration Wizard
 String GTV_META_NW_DEV_CONFIG_WIZARD_HARMONY="dev_config_wizard_harmony";
 /**
  * The spaces are part of the key.
  */
 String GTA_CHOOSE_DEVICE_TYPE="choose device type";
 String GTV_TYPE_DDOMAIN = I18N.JI18N (78286, "Data Domain");
 String GTV_TYPE_PROTECTPOINT = I18N.JI18N (127202, "ProtectPoint");
 String GTV_TYPE_AFTD = I18N.JI18N (80786, "Advanced File Type Device (AFTD)");
 String GTV_TYPE_AVAMAR = I18N.JI18N (78197, "Avamar Deduplication Node");

 String GTA_DATA_DOMAIN_DEVICE="ddomain";
 /**
  * Keys in this group contain spaces, and the value is used exactly as written.
  */
 String GTA_EXISTING_DATA_DOMAIN_SYSTEM_NAME="exisiting ddomain name";
 String GTA_NEW_DATA_DOMAIN_SYSTEM_NAME="new ddomain name";
 String GTA_OST_USERNAME="ost username";
 String GTA_OST_PASSWORD="ost password";

 String GTA_DEVICE_PATH_TREE="device tree";
 String GTA_DEV_RESULTS="device results";
 String GTA_STORAGE_UNIT="storage unit";
 String GTA_DISK_POOL = "disk pool";

    /*
     * Shared keys and display texts for the device configuration wizards. Every field of an interface
     * is implicitly public, static and final. Fields set to a plain literal are compile-time constants
     * and are copied into the classes that use them, so a changed value only reaches classes that are
     * recompiled. Fields built with I18N.JI18N are not compile-time constants; they are computed once,
     * when this interface is first initialized.
     */
	
	// device configuration wizard global tree attributes

    static final String GTA_PATH_OBJ_TYPE = "path obj type";
    
    /**
     * The string value is the key, not the Java name. Renaming a constant is harmless, but editing
     * its text gives a different key.
     */
    static final String GTA_DEVICE_DEVICE_NAME = "device device name";
    /**
     * ProtectPoint counterpart of the key above. The two strings differ, so they never denote the
     * same key.
     */
    static final String GTA_DEVICE_PROTECTPOINT_DEVICE_NAME = "device protectpoint device name";
    static final String GTA_DEVICE_STORAGE_UNIT = "device storage unit";
    
    static final String GTA_MANUAL_DEV_RESULTS = "manual device results";

    static final String GTA_MANUAL_DEVICE_NAME = "manual device name";
    static final String GTA_MANUAL_STORAGE_UNIT = "manual storage unit";
    
    static final String GTA_USE_POOLS = "use pools";
    static final String GTA_BACKUP_OR_CLONE = "backup or clone";
    static final String GTA_USE_NEW_POOL = "use new pool";
    static final String GTA_USE_EXISTING_POOL = "use existing pool";
    static final String GTA_DEVICE_TABLE_POOLS = "device pools";
    static final String GTA_POOLS_POOL_NAME = "pools pool name";
    static final String GTA_POOLS_LABEL = "pools label";
    
    static final String GTA_SMT_CONFIGURED = "SMT configured";

    static final String GTA_DEVICE_TABLE_STORAGE_NODES = "device storage nodes";
    static final String GTA_SNODE_PICK = "snode pick";
    static final String GTA_SNODE_NEW = "snode new";
    static final String GTA_DEDICATED_SNODE = "dedicated snode";

    static final String GTA_GATHER_USAGE = "gather usage";
    static final String GTA_COMMUNITY_STRING = "community string";
    static final String GTA_SNMP_TRAPS = "snmp traps";
    static final String GTA_PORT_COMMENT = "port comment";
    static final String GTA_TRAP_TABLE = "traps";

    static final String GTA_CONFIGURATION_TYPE = "configuration type";
    static final String GTA_ENABLE_FC = "enable fibre channel";
    static final String GTA_FC_HOSTNAME = "fc hostname";
    /**
     * From here on, literal keys are mixed with user-visible texts built with I18N.JI18N. Some
     * GTA_ names also hold JI18N text, such as GTA_USE_NEW_POOL_STR, so the prefix alone does not
     * show which kind a field is.
     */
    static final String GTV_DDOMAIN_BROWSE = I18N.JI18N(78745,"Browse and Select (Recommended)");

    static final String GTV_DDOMAIN_MANUAL =  I18N.JI18N(112990,"Manual (User name and password will not be verified)");

    static final String GTA_SET_POOLS_RADIO_PANE = "pools radio";

    static final String GTA_USE_NEW_POOL_STR = I18N.JI18N(78412,"Create and use a new Pool");
    static final String GTA_USE_EXISTING_POOL_STR = I18N.JI18N(78413,"Use an exisiting Pool");

    static final String GTV_CONFIGURED_SMT = I18N.JI18N(112991,"Configure Secure Multi-Tenancy");

    static final String GTV_USE_EXISTING_SU_BTN = I18N.JI18N(112992,"Use an exisiting secure storage unit");
    static final String GTV_CREATE_NEW_SU_BTN = I18N.JI18N(112993, "Create a new secure storage unit");
    static final String GTA_SMT_EXISTING_SU = "SMT existing su";
    static final String GTA_SMT_NEW_SU = "SMT new su";

    static final String GTA_CHECKLIST_ONE_COMMENT = "checklist one comment";
    static final String GTV_CHECKLIST_ONE_COMMENT_DDBOOST = I18N.JI18N(98785, "Create DDBoost user name and password on the Data Domain system");
    static final String GTV_CHECKLIST_ONE_COMMENT_PROTECTPOINT = I18N.JI18N(144024, "Create vdisk user name and password on the Data Domain system");
    
    static final String GTV_AVAMAR_DEDUP_NODE_NAME = I18N.JI18N(16495, "Name");
    static final String GTV_AVAMAR_DEDUP_COMMENT = I18N.JI18N(16491, "Comment");
    static final String GTV_AVAMAR_DEDUP_RCMDUSER = I18N.JI18N(83279, "Remote User");
    static final String GTV_AVAMAR_DEDUP_PASSWORD = I18N.JI18N(16506, "Password");
    
    static final String GTA_DD_SMT_PANE = "dd SMT pane";
    static final String GTA_DDBOOST_PANE = "ddboost pane";
    static final String GTA_SMT_SU_RADIO_PANE = "SMT su pane";

    static final String GTA_DDBOOST_OPTIONS_PANE = "ddboost options pane";
    static final String GTA_DDBOOST_OPTIONS_CARD = "ddboost options card";
    static final String GTA_DEVICE_TYPE_PANE = "device type pane";
    static final String GTA_DDBOOST_DEVICE_CARD = "ddboost device card";
    static final String GTA_PROTECTPOINT_DEVICE_CARD = "ddboost protectpoint device card";    
    static final String GTA_BROWSE_DDBOOST_BTN_PANE="browse ddboost btn pane";
    static final String GTA_BROWSE_DDBOOST_BTN_CARD="browse ddboost btn card";
    static final String GTA_DDSYSTEM_NAME_RADIO_PANE = "ddsysname radio";

    static final String GTA_DDBOOST_FIBRE_CHANNEL_PANE = "ddboost fibre channel pane";
    static final String GTA_DDBOOST_FIBRE_CHANNEL_OPTIONS_CARD = "ddboost fibre channel options card";

    // attributes for DDwizard
    static final String GTA_DDWIZ_SMT_CONFIGURED = "ddomain.SMT configured";
    /**
     * Most keys in this block are the matching device-wizard key with "ddomain." in front, such as
     * "ddomain.use pools" for "use pools". The prefix keeps each one from equalling its unprefixed
     * counterpart.
     */
    static final String GTA_DDWIZ_SMT_EXISTING_SU = "ddomain.SMT existing su";
    static final String GTA_DDWIZ_SMT_NEW_SU = "ddomain.SMT new su";
    /**
     * The text "exisiting" belongs to the key and must stay exactly as written for the key to stay
     * the same.
     */
    static final String GTA_DDWIZ_EXISTING_DD_SYS_NAME  = "ddomain.exisiting ddomain name";
    static final String GTA_DDWIZ_NEW_DD_SYS_NAME  = "ddomain.new ddomain name";
    static final String GTA_DDWIZ_OST_USERNAME = "ddomain.ost username";
    static final String GTA_DDWIZ_OST_PASSWORD = "ddomain.ost password";
    static final String GTA_DDWIZ_DEVICE_PATH_TREE = "ddomain.device tree";
    static final String GTA_DDWIZ_DEV_RESULTS = "ddomain.device results";
    static final String GTA_DDWIZ_DEV_DEVICE_NAME = "ddomain.device device name";
    static final String GTA_DDWIZ_DEV_PROTECTPOINT_DEVICE_NAME = "ddomain.device protectpoint device name";
    static final String GTA_DDWIZ_DEV_STORAGE_UNIT = "ddomain.device storage unit";
    static final String GTA_DDWIZ_DISK_POOL = "ddomain.disk pool";
    static final String GTA_DDWIZ_MANUAL_DEV_RESULTS = "ddomain.manual device results";
    static final String GTA_DDWIZ_MANUAL_DEVICE_NAME = "ddomain.manual device name";
    /**
     * Use the name as it stands. Its value is "manual storage unit" with the ddomain. prefix,
     * mirroring GTA_MANUAL_STORAGE_UNIT.
     */
    static final String GTA_DDWINZ_MANUAL_STORAGE_UNIT = "ddomain.manual storage unit";
    static final String GTA_DDWIZ_USE_POOLS = "ddomain.use pools";
    static final String GTA_DDWIZ_BACKUP_OR_CLONE = "ddomain.backup or clone";
    static final String GTA_DDWIZ_USE_NEW_POOL = "ddomain.use new pool";
    static final String GTA_DDWIZ_USE_EXISTING_POOL = "ddomain.use existing pool";
    static final String GTA_DDWIZ_DEVICE_TABLE_POOLS = "ddomain.device pools";
    static final String GTA_DDWIZ_POOLS_POOL_NAME = "ddomain.pools pool name";
    static final String GTA_DDWIZ_POOLS_LABEL = "ddomain.pools label";
    static final String GTA_DDWIZ_DEV_TBL_STORAGE_NODES = "ddomain.device storage nodes";
    static final String GTA_DDWIZ_SNODE_PICK = "ddomain.snode pick";
    static final String GTA_DDWIZ_SNODE_NEW = "ddomain.snode new";
    static final String GTA_DDWIZ_DEDICATED_SNODE = "ddomain.dedicated snode";
    static final String GTA_DDWIZ_GATHER_USAGE = "ddomain.gather usage";
    static final String GTA_DDWIZ_COMMUNITY_STRING = "ddomain.community string";
    static final String GTA_DDWIZ_SNMP_TRAPS = "ddomain.snmp traps";
    /**
     * This key has no unprefixed twin. GTA_PORT_COMMENT is a different string, "port comment".
     */
    static final String GTA_DDWIZ_TRAPD_PORT = "ddomain.trapd_port";
    static final String GTA_DDWIZ_TRAP_TABLE = "ddomain.traps";
    static final String GTA_DDWIZ_REVIEW_CONTENTS = "ddomain.review_contents";
    static final String GTA_DDDWIZ_RESULTS = "ddomain.results";
    static final String GTA_DDWIZ_ENABLE_FC = "ddomain.enable fibre channel";
    /**
     * These two keys carry no ddomain. prefix, unlike the keys around them.
     */
    static final String GTA_DDWIZ_FC_DDOS_WARNING = "ddos warning";
    static final String GTA_DDWIZ_FC_DDBOOST_DDOS_WARNING = "ddboost ddos warning";
    /**
     * This holds display text despite its GTA_ name. It and the next line differ only in the
     * version named in the text, 5.7 versus 6.0, and in the number passed to JI18N.
     */
    static final String GTA_DDWIZ_FC_DDOS_57_WARNING = I18N.JI18N(161390,"Supported for DDOS 5.7 and higher only. Fibre Channel hostname is same for all devices.");
    static final String GTA_DDWIZ_FC_DDOS_60_WARNING = I18N.JI18N(187048,"Supported for DDOS 6.0 and higher only. Fibre Channel hostname is same for all devices.");
    static final String GTA_DDWIZ_FC_HOSTNAME = "ddomain.fc hostname";
    static final String GTA_DDWIZ_MANAGEMENT_USERNAME = "ddomain.management username";
    /**
     * Management credentials have both a prefixed and an unprefixed key, and each pair differs
     * only by "ddomain.".
     */
    static final String GTA_MANAGEMENT_USERNAME = "management username";
    static final String GTA_DDWIZ_MANAGEMENT_PASSWORD = "ddomain.management password";
    static final String GTA_MANAGEMENT_PASSWORD = "management password";
    static final String GTA_DDBOOST_MANAGEMENT_CRED_PANE = "ddboost management cred pane";
    static final String GTA_MANAGMENT_RADIO = "management radio";
    /**
     * These three texts are the choices for management credentials and sit beside the "management
     * radio" key above.
     */
    static final String GTV_NO_MANAGMENT_CREDS =I18N.JI18N(165626,"Do not configure Management Credentials");
    static final String GTV_USE_BOOST_CREDS = I18N.JI18N(165627,"Use the DDBoost Credentials");
    static final String GTV_ENTER_MANAGMENT_CREDS = I18N.JI18N(165628,"Specify Management Credentials");

    // attributes for Data Domain Retention Lock wizard
    static final String GTA_ENABLE_RETENTION_LOCK = "enable retention lock";
    static final String GTA_DDBOOST_RETENTION_LOCK_PANE = "data domain retention lock pane";
    static final String GTA_DDBOOST_RETENTION_LOCK_CARD = "data domain retention lock card";
    static final String GTA_DDBOOST_RETENTION_LOCK_TYPE_CARD = "data domain retention lock type card";
    static final String GTA_RETENTION_LOCK_TYPE_RADIO = "data domain retention lock type radio";
    /**
     * The text "minumum" belongs to the key. The ddomain. key for the minimum period repeats the
     * same spelling after its prefix.
     */
    static final String GTA_MINIMUM_RETENTION_LOCK_PERIOD = "minumum retention lock period";
    static final String GTA_MAXIMUM_RETENTION_LOCK_PERIOD = "maximum retention lock period";
    static final String GTA_DDWIZ_ENABLE_RETENTION_LOCK = "ddomain.enable retention lock";
    static final String GTA_DDWIZ_MINIMUM_RETENTION_LOCK_PERIOD = "ddomain.minumum retention lock period";
    static final String GTA_DDWIZ_MAXIMUM_RETENTION_LOCK_PERIOD = "ddomain.maximum retention lock period";
    /**
     * These are localized display labels. The lock-type values further down ("Governance",
     * "Compliance") are plain literals, so the two sets are not interchangeable.
     */
    static final String GTA_GOVERNANCE_LOCK_STR = I18N.JI18N(168259, "Governance Lock");
    static final String GTA_COMPLIANCE_LOCK_STR = I18N.JI18N(168260, "Compliance Lock");
    static final String GTA_MINIMUM_RETENTION_LOCK_PERIOD_STR = I18N.JI18N(168261, "Minimum Retention Lock Period");
    static final String GTA_MAXIMUM_RETENTION_LOCK_PERIOD_STR = I18N.JI18N(168262, "Maximum Retention Lock Period");
    
    // GTM for Data Domain Retention Lock
    static final String GTM_NSM_GET_DD_MTREE_RL_DETAILS = "networker/get_dd_mtree_rl_details";
    static final String GTM_NSM_SET_DD_MTREE_RL_DETAILS = "networker/set_dd_mtree_rl_details";
    static final String GTA_DD_MTREE = "data domain mtree";
    static final String GTA_DD_MTREE_RL_STATUS = "dd_mtree_rl_status";
    /**
     * Plain literals that are not passed through I18N.JI18N, so this text is fixed in the source.
     */
    static final String GTV_DD_MTREE_RL_STATUS_ENABLED = "RL Enabled";
    static final String GTV_DD_MTREE_RL_STATUS_DISABLED = "RL Disabled";
    static final String GTA_DD_MTREE_RL_MIN_RETENTION = "dd_mtree_rl_min_retention";
    static final String GTA_DD_MTREE_RL_MAX_RETENTION = "dd_mtree_rl_max_retention";
    static final String GTA_DD_MTREE_RL_MIN_RETENTION_UNIT = "dd_mtree_rl_min_retention_unit";
    static final String GTA_DD_MTREE_RL_MAX_RETENTION_UNIT = "dd_mtree_rl_max_retention_unit";
    static final String GTA_DD_MTREE_RL_TYPE = "dd_mtree_rl_type";
    /**
     * Like the status values, the type values and "Not Set" are fixed literals, not localized
     * text.
     */
    static final String GTV_DD_MTREE_RL_TYPE_GOVERNANCE = "Governance";
    static final String GTA_DD_MTREE_RL_TYPE_COMPLAINCE = "Compliance";
    static final String GTV_DD_MTREE_RL_NOTSET = "Not Set";
    /**
     * The embedded "\n" splits the message over two lines. The next two messages do the same.
     */
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_RESOURCE_ERROR = I18N.JI18N(169426, "To use DD Retention Lock, ensure that the NSR Data Domain RAP resource exists, and\nthat you set values for the Management Host, Port, Username, and Password attributes");
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_MISSING_DD_ATTRIBUTES_ERROR = I18N.JI18N(169427, "To enable DD Retention Lock, ensure that you set the Management Host, Port,\nUsername and Password attributes for the selected Data Domain system");
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_INVALID_DDOS_VERSION_ERROR = I18N.JI18N(168892, "Failed to retrieve the DD OS version of the selected Data Domain system!\nCheck the credentials provided and connectivity to the system.");
    /**
     * The "\n\n" leaves a blank line between the question and the YES/NO explanation.
     */
    static final String GTV_DDWIZ_RETENTION_LOCK_DISP_MESSAGE_CONFIRM_CONFIG_RL = I18N.JI18N(172390, "Do you want to use DD Retention Lock with the lock status set to disabled?\n\nSelect YES to proceed with disabling Data Domain Retention Lock on this Mtree.\nSelect NO if no lock will be used on this Mtree.");
    
    //attributes for folder setting for devices
    static final String GTA_SAVESET_RETENTION_LOCK_TYPE = "saveset_retention_lock_type";
    static final String GTA_SAVESET_RETENTION_LOCK_TIME = "saveset_retention_lock_time";
        
    /**
     * This key has the same value as GTV_NEW_FOLDER below ("new folder"), so the two cannot be
     * told apart by value.
     */
    static final String GTA_NEW_FOLDER_BTN = "new folder";
    static final String GTA_NEW_FOLDER_BTN_LBL = I18N.JI18N(78414,"New Folder");

    static final String GTA_REMOVE_FOLDER_BTN = "remove folder";
    static final String GTA_REMOVE_FOLDER_BTN_LBL = I18N.JI18N(78415,"Remove Folder");

    static final String GTA_EXISTING_DEV_COMMENT = "device exists comment";
    static final String GTA_EXISTING_MAP_COMMENT = "managed app exists comment";

    static final String GTA_NEW_DEVICE_BTN = "new device";
    static final String GTA_NEW_DEVICE_BTN_LBL = I18N.JI18N(78416,"New Device");

    static final String GTA_REMOVE_DEVICE_BTN = "remove device";
    static final String GTA_REMOVE_DEVICE_BTN_LBL = I18N.JI18N(3812,"Remove");

    static final String GTA_ADD_NEW_POOL_BTN = "add new pool btn";
    static final String GTA_ADD_NEW_POOL_BTN_LBL = I18N.JI18N(78417,"Create New Pool");
    

    // global tree values for device configuration wizard

    static final String GTA_EXISTING_DD_NAME_STR = I18N.JI18N(112994,"Use an existing Data Domain system");
    static final String GTA_NEW_DD_NAME_STR = I18N.JI18N(112995,"Add a new Data Domain system");
    static final String GTA_USE_EXISTING_SN_STR = I18N.JI18N(78418,"Use an existing storage node");
    static final String GTA_CREATE_NEW_SN_STR = I18N.JI18N(78419,"Create a new storage node");
    static final String GTA_RESET_TO_DEFAULT_BTN = "reset to default";
    static final String GTA_RESET_TO_DEFAULT_BTN_LBL = I18N.JI18N(16602,"Reset to Defaults");

    /**
     * Plain literal values, not localized, so their text is fixed in the source.
     */
    static final String GTV_DDR = "ddr";
    static final String GTV_DEF_DEVICE = "device";

    static final String GTV_AFTD_OURS = "aftd ours";
    static final String GTV_AFTD_OTHER_DZ = "aftd other dz";

    static final String GTV_CB_OURS = "cloudboost ours";
    static final String GTV_CB_OTHER_DZ = "cloudboost other dz";

    static final String GTV_VOL_HDR = "volhdr";
    static final String GTV_NEW_FOLDER = "new folder";
    static final String GTV_DEF_DEVICE_UNLBL = "device unlabeled";

    //
    // the following identify the pages of the device configuration wizards
    //

    /**
     * First page of NetWorker Device Configuration wizard.
     */
    static final String GTA_DEVWIZ_PAGE_PICK_TYPE = "devwiz_page_pick_type";

    /**
     * Second page of NetWorker Device Configuration wizard.
     */
    static final String GTA_DEVWIZ_PAGE_CHECKLIST = "devwiz_page_checklist";

    /**
     * Next page of NetWorker Device Configuration wizard.
     */
    static final String GTA_DEVWIZ_PAGE_HOST = "devwiz_page_host";

    /**
     * Next page of NetWorker Device Configuration wizard - if the user has picked to browse
     */
    static final String GTA_DEVWIZ_PAGE_BROWSE = "devwiz_page_browse";

    /**
     * Next page of NetWorker Device Configuration wizard - if the user has picked to manually enter devices
     */
    static final String GTA_DEVWIZ_PAGE_MANUAL = "devwiz_page_manual";

    /**
     * Next page of NetWorker Device Configuration wizard - enter the pool info (if the user has selected new pools)
     */
    static final String GTA_DEVWIZ_PAGE_POOLS = "devwiz_page_pools";

    /**
     * Next page of NetWorker Device Configuration wizard - enter the storage nodes for configured devices.
     */
    static final String GTA_DEVWIZ_PAGE_STORAGE_NODES = "devwiz_page_storage_nodes";

    /**
     * Next page of NetWorker Device Configuration wizard - configure the SNMP options
     */
    static final String GTA_DEVWIZ_PAGE_SNMP = "devwiz_page_snmp";

    /**
     * Next page of AFTD Configuration wizard - pick a storage node to be used by the AFTD
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE = "devwiz_page_aftd_st_node";

    /**
     * Next page of AFTD Configuration wizard - browse directory tree for AFTD path
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE = "devwiz_page_aftd_browse";

    /**
     * Next page of AFTD Configuration wizard - configure the AFTD pools and labels
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_POOLS = "devwiz_page_aftd_pools";

    /**
     * Next page of AFTD Configuration wizard - configure settings for the AFTD
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG = "devwiz_page_aftd_config";

    /**
     * Next page of Avamar Configuration wizard - Avamar dedup node name and credentials
     */
    static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG = "devwiz_page_avamar_config";

    /**
     * Second to last page of NetWorker Device Configuration wizard - show all changes specified in wizard.
     */
    static final String GTA_DEVWIZ_REVIEW = "devwiz_page_review";

    /**
     * Last page of NetWorker Device Configuration wizard - show results.
     */
    static final String GTA_DEVWIZ_FINISH = "devwiz_page_finish";

    // wizard titles

    public static final String GTA_DEVWIZ_PAGE_PICK_TYPE_TITLE = I18N.JI18N(78420,"Select the Device Type");
    
    /**
     * Each title is named after its page-id constant with _TITLE added. The review and finish
     * titles follow GTA_DEVWIZ_REVIEW and GTA_DEVWIZ_FINISH, whose names lack PAGE_ although their
     * values keep "devwiz_page_".
     */
    public static final String GTA_DEVWIZ_PAGE_CHECKLIST_TITLE = I18N.JI18N(78747,"Data Domain Preconfiguration Checklist");
    
    public static final String GTA_DEVWIZ_PAGE_HOST_TITLE = I18N.JI18N(78422,"Specify the Data Domain Configuration Options");
    
    public static final String GTA_DEVWIZ_PAGE_BROWSE_TITLE = I18N.JI18N(78748,"Select the Folders to use as Devices");
    
    public static final String GTA_DEVWIZ_PAGE_MANUAL_TITLE = I18N.JI18N(78424,"Manually Enter NetWorker Devices");
    
    public static final String GTA_DEVWIZ_PAGE_POOLS_TITLE = I18N.JI18N(78425,"Configure Pool Information");

    public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE = I18N.JI18N(78443,"Select Storage Nodes");

    public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_TITLE_PRE_81 = I18N.JI18N(78426,"Select the Storage Nodes");

    public static final String GTA_DEVWIZ_PAGE_SNMP_TITLE = I18N.JI18N(78427,"Select SNMP Monitoring Options");

    public static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_TITLE = I18N.JI18N(82931,"Select Storage Node");
    
    public static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_TITLE = I18N.JI18N(79255,"Select the Device Path");

    public static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_TITLE = I18N.JI18N(79256,"Label and Mount Devices");

    public static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_TITLE = I18N.JI18N(79257,"Configure Device Attributes");

    public static final String GTA_DEVWIZ_REVIEW_TITLE = I18N.JI18N(78428,"Review the Device Configuration Settings");

    public static final String GTA_DEVWIZ_FINISH_TITLE = I18N.JI18N(78429,"Device Configuration Results");
    
    public static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_TITLE = I18N.JI18N(83280,"Configure Avamar Deduplication Node");

    // wizard page comments

    public static final String GTA_DEVWIZ_PAGE_PICK_TYPE_COMMENT = I18N.JI18N(78430,"Select the type of stand alone device to configure.");
    
    /**
     * The literal pieces are joined at compile time into one default text before the call. The
     * space at the end of each piece keeps the words apart; without it, "performed" and "before"
     * would run together.
     */
    public static final String GTA_DEVWIZ_PAGE_CHECKLIST_COMMENT = I18N.JI18N(78749,"Preconfiguration check list. The following steps should be performed "+
													     "before configuring the Data Domain system to work with NetWorker.");

    public static final String GTA_DEVWIZ_PAGE_HOST_COMMENT = I18N.JI18N(112996,"Specify the Data Domain system and your credentials for the DD Boost devices you will configure. " +
							      "Browse and select option allows you to browse the Data Domain system\n" + 
							      "and select the folders you want to use as NetWorker devices. Manual option requires you to enter NetWorker device paths.");

    /**
     * ProtectPoint variant of the host comment above. It mentions vdisk credentials and disk pools
     * and drops the sentence about the manual option.
     */
    public static final String GTA_DEVWIZ_PAGE_VDISK_HOST_COMMENT = I18N.JI18N(144025,"Specify the Data Domain system and your vdisk credentials for the ProtectPoint device you will configure. " +
							      "Browse and select option allows you to browse the Data Domain system\n" + 
							      "and select the disk pools you want to use as NetWorker devices.");

    public static final String GTA_DEVWIZ_PAGE_BROWSE_COMMENT = I18N.JI18N(88361,"Browse and select the folders under an LSU to create NetWorker devices. "+
													  "Each device will be assigned a default name which can be changed below. Enter more\n" +
													  "than one device name to configure extra devices accessing the same storage from multiple storage nodes.");
    /**
     * The same text as the comment above without its last sentence, the one about extra devices on
     * multiple storage nodes.
     */
    public static final String GTA_DEVWIZ_PAGE_BROWSE_COMMENT_PRE_80 = I18N.JI18N(88362,"Browse and select the folders under an LSU to create NetWorker devices. "+
													  "Each device will be assigned a default name which can be changed below.");
    
    public static final String GTA_DEVWIZ_PAGE_BROWSE_VDISK_COMMENT = I18N.JI18N(123917,"Select the disk pools to create NetWorker devices.  " +
													  "Only one device is allowed to be created per disk pool.");
    
    public static final String GTA_DEVWIZ_PAGE_MANUAL_COMMENT = I18N.JI18N(80148,"Each device requires a name and a valid storage unit path " +
											       "on the Data Domain system. The storage unit path must exist with writable permission.");
    
    /**
     * The four pieces form one default text. The "\n" inside the second piece is the only forced
     * line break.
     */
    public static final String GTA_DEVWIZ_PAGE_POOLS_COMMENT = I18N.JI18N(123918,"By default, NetWorker will create a single backup media pool that contains all "+
											      "of the Data Domain devices. All devices will be labled and mounted. Select one or more devices\n" +
											      "to modify this behavior. Devices can be associated with either backup or clone " +
											      "pools depending on need. Only pools containing only Data Domain devices can be used.");

    public static final String GTA_DEVWIZ_PAGE_POOLS_VDISK_COMMENT = I18N.JI18N(136778,"By default, NetWorker will create a single backup media pool to place this ProtectPoint device and other non-ProtectPoint devices to be created later.\n" +
												  "By default this device will be labeled and mounted. This device can be associated with either a backup or clone pool depending upon need.\n" +
												  "A pool can contain at most one ProtectPoint device. Besides this ProtectPoint device you must afterwards label at least one non-ProtectPoint device\n" +
												  "to capture other non-ProtectPoint data generated by the ProtectPoint workflow.");

    public static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT = I18N.JI18N(94769,"Select a storage node to associate with each device. " +
												     "Select an existing storage node or create a new one. Select Fibre Channel options.");

	//	Device wizard  Strings
	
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

    /*
     * Every field here is implicitly public static final, and a class that implements this interface
     * can use the names unqualified. The plain string literals are compile-time constants, so their
     * values are copied into each class that reads them. After changing one, recompile those classes
     * too. Fields built with I18N.JI18N are not constants in that sense and are set when the interface
     * is initialized.
     */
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

	/*
	 * Holds only constants. Every field in an interface is implicitly public, static and final, and a
	 * class that implements this interface can use the names without qualifying them.
	 */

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

  /*
   * Every field in this interface is implicitly public, static and final. The plain string fields
   * are compile-time constants, so each class that reads one keeps its own copy of the value. After
   * editing such a value, rebuild every class that uses it, or the old text stays in effect there.
   * The fields set through I18N.JI18N are not compile-time constants; they are computed once, when
   * the interface is first initialized.
   */

  //-----------------Start GTA VMWARE Instant Recovery--------------------------

  public static final String  GTA_INSTANT_OPTIONS_DEST_PANEL             = "instant options destination panel";
  /**
   * All values in this block start with "instant options". That prefix keeps them apart from the
   * "vm options" keys further down, which reuse the same endings such as "destination vcenter" and
   * "vm name".
   */
  public static final String  GTA_INSTANT_OPTIONS_ORIGINAL_DESTINATION   = "instant options original destination";
  public static final String  GTA_INSTANT_OPTIONS_DIFF_DESTINATION_PANEL      = "instant options different destination panel";
  public static final String  GTA_INSTANT_OPTIONS_DIFF_DESTINATION_VCENTER = "instant options destination vcenter";
  public static final String  GTA_INSTANT_OPTIONS_TREE_BROWSE            = "instant options vcenter tree browse";
  public static final String  GTA_INSTANT_OPTIONS_LOC_PANEL              = "instant options location panel";
  public static final String  GTA_INSTANT_OPTIONS_VM_NAME                = "instant options vm name";
  public static final String  GTA_INSTANT_OPTIONS_VM_POWER               = "instant options vm power status";
  public static final String  GTA_INSTANT_OPTIONS_VPROXY_SELECTION       = "instant options vproxy selection";
  public static final String  GTA_INSTANT_OPTIONS_INSTANT_MSG            = "instant options message";
  public static final String  GTA_INSTANT_OPTIONS_VM_CONNECT_STATUS      = "instant options vm connect status";
  public static final String  GTA_INSTANT_OPTIONS_ESX_HOST               = "instant options esx host";
  public static final String  GTA_INSTANT_OPTIONS_DESTINATION_RADIO      = "instant options destination radio";

  /**
   * The message number and default text are the same as in GTA_VM_OPTIONS_ORIGINAL_LOCATION, so
   * both fields carry one message. Change the number or the text in both places together, or one
   * number ends up with two different default texts.
   */
  public static final String  GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION            = I18N.JI18N(149860, "Recover the virtual machine to the original location on the vCenter server");
  /**
   * Shares number 149861 and its default text with GTA_VM_OPTIONS_DIFF_LOCATION; edit the two
   * together.
   */
  public static final String  GTA_INSTANT_OPTIONS_DIFF_LOCATION                = I18N.JI18N(149861, "Browse the vcenter server to select a recovery location");


  /**
   * Each wizard_base key here is "wizard_base." followed by the value of the matching
   * GTA_INSTANT_OPTIONS_ key above. For example, "instant options vm name" becomes
   * "wizard_base.instant options vm name". Change both members of a pair together so the pairing
   * holds.
   */
  public static final String  GTA_WBASE_INSTANT_OPTIONS_DIFF_DESTINATION_VCENTER = "wizard_base.instant options destination vcenter";
  public static final String  GTA_WBASE_INSTANT_OPTIONS_TREE_BROWSE            = "wizard_base.instant options vcenter tree browse";
  public static final String  GTA_WBASE_INSTANT_OPTIONS_VM_NAME                = "wizard_base.instant options vm name";
  public static final String  GTA_WBASE_INSTANT_OPTIONS_VM_POWER               = "wizard_base.instant options vm power status";
  public static final String  GTA_WBASE_INSTANT_OPTIONS_VPROXY_SELECTION       = "wizard_base.instant options vproxy selection";
  public static final String  GTA_WBASE_INSTANT_OPTIONS_VM_CONNECT_STATUS      = "wizard_base.instant options vm connect status";
  public static final String  GTA_WBASE_INSTANT_OPTIONS_ESX_HOST               = "wizard_base.instant options esx host";


  //-----------------Start GTA VMWARE VM Recovery Options -------------------------
  public static final String  GTA_VM_OPTIONS_DEST_PANEL             = "vm options destination panel";
  public static final String  GTA_VM_OPTIONS_ORIGINAL_DESTINATION   = "vm options original destination";
  public static final String  GTA_VM_OPTIONS_DIFF_DESTINATION_PANEL= "vm options different destination panel";
  public static final String  GTA_VM_OPTIONS_RECOVERY_PANEL = "vm options recovery panel";
  public static final String  GTA_VM_OPTIONS_DIFF_DESTINATION_VCENTER = "vm options destination vcenter";
  public static final String  GTA_VM_OPTIONS_TREE_BROWSE= "vm options tree browse";
  public static final String  GTA_VM_OPTIONS_LOC_PANEL = "vm options location panel";
  public static final String  GTA_VM_OPTIONS_VM_NAME = "vm options vm name";
  /**
   * The value is "vm options power status", with no second "vm". Its wizard_base partner repeats
   * that exact wording, so match on the value, not on the field name.
   */
  public static final String  GTA_VM_OPTIONS_VM_POWER = "vm options power status";
  public static final String  GTA_VM_OPTIONS_VPROXY_SELECTION = "vm options vproxy selection";
  public static final String  GTA_VM_OPTIONS_INSTANT_MSG = "vm options message";
  public static final String  GTA_VM_OPTIONS_DATASTORE = "vm options datastore";
  public static final String  GTA_VM_OPTIONS_VM_FOLDER = "vm options vm folder";
  /**
   * The value is "vm options connect status", without the "vm" that the field name carries.
   * GTA_WBASE_VM_OPTIONS_VM_CONNECT_STATUS follows this wording.
   */
  public static final String  GTA_VM_OPTIONS_VM_CONNECT_STATUS = "vm options connect status";
  public static final String  GTA_VM_OPTIONS_DATA_TABLE = "vm options data table";
  public static final String  GTA_VM_OPTIONS_DATA_PANEL = "vm options data panel";
  public static final String  GTA_VM_OPTIONS_DESTINATION_RADIO = "vm options destination radio";

  public static final String  GTA_VM_OPTIONS_VM_CONFIGURE_PANEL = "vm options vm configure panel";

  public static final String  GTA_VM_OPTIONS_NEXT_BUTTON = "vm options next button";
  public static final String  GTA_VM_OPTIONS_PREV_BUTTON = "vm options prev button";
  public static final String  GTA_VM_OPTIONS_PREVIEW_BUTTON = "vm options preview button";
  public static final String  GTA_VM_OPTIONS_WARN_MSG = "vm options warn msg";
  public static final String  GTA_VM_OPTIONS_VM_LIST = "vm options vm list";
  /**
   * Pairs with GTA_VM_OPTIONS_VM_LIST under the same "wizard_base." prefix rule.
   */
  public static final String  GTA_WBASE_VM_OPTIONS_VM_LIST = "wizard_base.vm options vm list";

  /**
   * Reuses number 149860 and its text from GTA_INSTANT_OPTIONS_ORIGINAL_LOCATION; a change here
   * must be repeated there.
   */
  public static final String  GTA_VM_OPTIONS_ORIGINAL_LOCATION        = I18N.JI18N(149860, "Recover the virtual machine to the original location on the vCenter server");
  /**
   * Reuses number 149861 from GTA_INSTANT_OPTIONS_DIFF_LOCATION with identical text.
   */
  public static final String  GTA_VM_OPTIONS_DIFF_LOCATION            = I18N.JI18N(149861, "Browse the vcenter server to select a recovery location");
  /**
   * The embedded "\n" is a newline character, so the two sentences are separate lines within one
   * message string.
   */
  public static final String  GTA_VM_CANCEL_RECOVER_WARNING           = I18N.JI18N(153177, "When this instant recovery is complete return here and click Cancel Recovery to delete the datastore.\nUse Storage vMotion to save the virtual machine otherwise it will be deleted.");
  public static final String  GTA_VM_CANCEL_REVERTVM_WARNING          = I18N.JI18N(154165, "Canceling this recovery while still in progress can corrupt the original Virtual Machine.");
  //-----------------GTA VM VIRTUAL DISK Recovery Wizard Constants--------------
  public static final String  GTA_VM_VIRTUAL_DISK_DEST_PANEL  = "vm virtual disk destination panel";
  public static final String  GTA_VM_VIRTUAL_DISK_ORIGINAL_DESTINATION  = "vm virtual disk original destination";
  public static final String  GTA_VM_VIRTUAL_DISK_DIFF_DESTINATION_PANEL  = "vm virtual disk different destination panel";
  public static final String  GTA_VM_VIRTUAL_DISK_RECOVERY_PANEL  = "vm virtual disk recovery panel";
  public static final String  GTA_VM_VIRTUAL_DISK_RECOVERY_OPTIONS_PANEL  = "vm virtual disk recovery options panel";
  public static final String  GTA_VM_VIRTUAL_DISK_DIFF_DESTINATION_VCENTER   = "vm virtual disk destination vcenter";
  public static final String  GTA_VM_VIRTUAL_DISK_TREE_BROWSE  = "vm virtual disk tree browse";
  public static final String  GTA_VM_VIRTUAL_DISK_LOC_PANEL  = "vm virtual disk location panel";
  public static final String  GTA_VM_VIRTUAL_DISK_DATA_TABLE   = "vm virtual disk data table";
  public static final String  GTA_VM_VIRTUAL_DISK_DATA_PANEL   = "vm virtual disk data panel";
  public static final String  GTA_VM_VIRTUAL_DISK_DESTINATION_RADIO = "vm virtual disk destination radio";
  public static final String  GTA_VM_VIRTUAL_DISK_VM_POWER  = "vm virtual disk vm power";
  /**
   * The value reads "vm virtual vproxy selection", without the "disk" in the field name.
   * GTA_WBASE_VM_VIRTUAL_DISK_VPROXY_SELECTION repeats exactly that text after its prefix.
   */
  public static final String  GTA_VM_VIRTUAL_DISK_VPROXY_SELECTION  = "vm virtual vproxy selection";

  public static final String  GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION  = I18N.JI18N(152710, "Recover the selected disks back to the original virtual machine");
  public static final String  GTA_VM_VIRTUAL_DISK_DIFF_LOCATION  = I18N.JI18N(155750, "Browse the vcenter server to select a virtual machine to recover the disks to");

  /**
   * Each key here is "wizard_base." plus the value of the matching GTA_VM_VIRTUAL_DISK_ key; keep
   * the pairs in step.
   */
  public static final String  GTA_WBASE_VM_VIRTUAL_DISK_DIFF_DESTINATION_VCENTER   = "wizard_base.vm virtual disk destination vcenter";
  public static final String  GTA_WBASE_VM_VIRTUAL_DISK_TREE_BROWSE  = "wizard_base.vm virtual disk tree browse";
  public static final String  GTA_WBASE_VM_VIRTUAL_DISK_DATA_TABLE   = "wizard_base.vm virtual disk data table";
  public static final String  GTA_WBASE_VM_VIRTUAL_DISK_VM_POWER  = "wizard_base.vm virtual disk vm power";
  public static final String  GTA_WBASE_VM_VIRTUAL_DISK_VPROXY_SELECTION  = "wizard_base.vm virtual vproxy selection";

  //-----------------GTA VM Emergency Recovery Wizard Constants-------------------------
  public static final String  GTA_VM_EMERGENCY_RECOVERY_PANEL = "vm emergency recovery panel";
  public static final String  GTA_VM_EMERGENCY_VM_POWER       = "vm emergency vm power";
  public static final String  GTA_VM_EMERGENCY_VM_CONNECT_STATUS  = "vm emergency vm connect status";

  /**
   * Pairs with GTA_VM_EMERGENCY_VM_POWER and, on the next line,
   * GTA_VM_EMERGENCY_VM_CONNECT_STATUS, using the "wizard_base." prefix.
   */
  public static final String  GTA_WBASE_VM_EMERGENCY_VM_POWER = "wizard_base.vm emergency vm power";
  public static final String  GTA_WBASE_VM_EMERGENCY_VM_CONNECT_STATUS   = "wizard_base.vm emergency vm connect status";
  public static final String  GTA_VM_EMERGENCY_DATA_PANEL = "vm emergency data panel";
  public static final String  GTA_VM_EMERGENCY_DATA_TABLE = "vm emergency data table";
  public static final String  GTA_WBASE_VM_EMERGENCY_DATA_TABLE = "wizard_base.vm emergency data table";
  public static final String  GTA_VM_EMERGENCY_ESX_PANEL = "vm emergency esx panel";
  /**
   * These ESX keys carry no "vm emergency" prefix. Their wizard_base partners are therefore
   * "wizard_base.esx name" and so on, and any new key starting with "esx" must avoid these values.
   */
  public static final String  GTA_ESX_NAME = "esx name";
  public static final String  GTA_ESX_USER_NAME = "esx user name";
  public static final String  GTA_ESX_PASSWORD = "esx password";
  public static final String  GTA_EMERGENCY_ESX_CONNECT_BUTTON = "emergency esx connect button";
  public static final String  GTA_VM_EMERGENCY_PROXY_RADIO = "vm emergency proxy radio";



  public static final String  GTA_VM_EMERGENCY_EXISTING_PROXY_PANEL    = "vm emergency existing proxy panel";
  public static final String  GTA_VM_EMERGENCY_REGISTER_PROXY_PANEL   = "vm emergency register proxy panel";
  public static final String  GTA_VM_EMERGENCY_DEPLOY_PROXY_PANEL  = "vm emergency deploy proxy panel";
  public static final String  GTA_EMERGENCY_EXISTING_PROXY_SELECT  = "emergency existing proxy select";
  public static final String  GTA_EMERGENCY_PROXY_HOSTNAME  = "emergency proxy hostname";
  public static final String  GTA_EMERGENCY_PROXY_USERNAME  = "emergency proxy username";
  public static final String  GTA_EMERGENCY_PROXY_PASSWORD  = "emergency proxy password";
  public static final String  GTA_EMERGENCY_REGISTER_MSG  = "emergency register message";
  public static final String  GTA_EMERGENCY_PROXY_DEPLOY_BUTTON  = "emergency proxy deploy button";

  public static final String  GTA_VM_EMERGENCY_NEWVM_NAME = "vm emergency newvm name";
  public static final String  GTA_VM_EMERGENCY_DATASTORE = "vm emergency datastore";
  public static final String  GTA_EMERGENCY_ESX_HOST = "emergency esx host";

  /**
   * Prefixed copies of the emergency proxy keys above. "emergency register message" has no partner
   * here.
   */
  public static final String  GTA_WBASE_EMERGENCY_EXISTING_PROXY_SELECT  = "wizard_base.emergency existing proxy select";
  public static final String  GTA_WBASE_EMERGENCY_PROXY_HOSTNAME  = "wizard_base.emergency proxy hostname";
  public static final String  GTA_WBASE_EMERGENCY_PROXY_USERNAME  = "wizard_base.emergency proxy username";
  public static final String  GTA_WBASE_EMERGENCY_PROXY_PASSWORD  = "wizard_base.emergency proxy password";
  public static final String  GTA_WBASE_EMERGENCY_PROXY_DEPLOY_BUTTON  = "wizard_base.emergency proxy deploy button";

  /**
   * Prefixed copies of the emergency VM, datastore and ESX keys; each value after "wizard_base."
   * must equal its partner exactly.
   */
  public static final String  GTA_WBASE_VM_EMERGENCY_NEWVM_NAME = "wizard_base.vm emergency newvm name";
  public static final String  GTA_WBASE_VM_EMERGENCY_DATASTORE = "wizard_base.vm emergency datastore";
  public static final String  GTA_WBASE_ESX_NAME = "wizard_base.esx name";
  public static final String  GTA_WBASE_ESX_USER_NAME = "wizard_base.esx user name";
  public static final String  GTA_WBASE_ESX_PASSWORD = "wizard_base.esx password";
  public static final String  GTA_WBASE_EMERGENCY_ESX_CONNECT_BUTTON = "wizard_base.emergency esx connect button";

  //-----------------GTA VMWARE Recovery VM Wizard Constants---------------------
  public static final String  GTA_WBASE_VM_OPTIONS_DIFF_DESTINATION_VCENTER   = "wizard_base.vm options destination vcenter";
  /**
   * These keys mirror the GTA_VM_OPTIONS_ values one to one, each prefixed with "wizard_base.".
   * That includes the shorter "power status" and "connect status" wording, so an edit to one side
   * needs the same edit on the other.
   */
  public static final String  GTA_WBASE_VM_OPTIONS_TREE_BROWSE  = "wizard_base.vm options tree browse";
  public static final String  GTA_WBASE_VM_OPTIONS_VM_NAME = "wizard_base.vm options vm name";
  public static final String  GTA_WBASE_VM_OPTIONS_VM_POWER = "wizard_base.vm options power status";
  public static final String  GTA_WBASE_VM_OPTIONS_VPROXY_SELECTION = "wizard_base.vm options vproxy selection";
  public static final String  GTA_WBASE_VM_OPTIONS_VM_CONNECT_STATUS = "wizard_base.vm options connect status";
  public static final String  GTA_WBASE_VM_OPTIONS_DATA_TABLE = "wizard_base.vm options data table";
  public static final String  GTA_WBASE_VM_OPTIONS_DATASTORE = "wizard_base.vm options datastore";
  public static final String  GTA_WBASE_VM_OPTIONS_VM_FOLDER = "wizard_base.vm options vm folder";

  //-----------------End GTA VMWARE Recovery VM Wizard Constants-----------------

  //-----------------Start GTA VMWARE Alternate Source Recovery Wizard Constants-------------
  public static final String  GTA_ALTERNATE_SOURCE_RECOVER_RADIO = "alternate source recover radio";
  public static final String  GTA_ALTERNATE_SOURCE_CLONEDD_RECOVER = "alternate source clonedd recover";
  public static final String  GTA_ALTERNATE_SOURCE_BACKUPDD_RECOVER = "alternate source backupdd recover";
  public static final String  GTA_ALTERNATE_SOURCE_VM_CONFIGURE_PANEL = "alternate source vm configure panel";
  public static final String  GTA_ALTERNATE_SOURCE_NEXT_BUTTON = "alternate source next button";
  public static final String  GTA_ALTERNATE_SOURCE_PREV_BUTTON = "alternate source prev button";
  public static final String  GTA_ALTERNATE_SOURCE_PREVIEW_BUTTON = "alternate source preview button";
  public static final String  GTA_ALTERNATE_SOURCE_WARN_MSG = "alternate source warn msg";
  public static final String  GTA_ALTERNATE_SOURCE_VM_LIST = "alternate source vm list";
  public static final String  GTA_NONDD_STAGING_POOL = "nondd staging pool";
  public static final String  GTA_VMWARE_RECOVER_DEBUG = "vmware recover debug";
  /**
   * Pairs with GTA_NONDD_STAGING_POOL. The next two lines pair with GTA_ALTERNATE_SOURCE_VM_LIST
   * and GTA_VMWARE_RECOVER_DEBUG.
   */
  public static final String  GTA_WBASE_NONDD_STAGING_POOL = "wizard_base.nondd staging pool";
  public static final String  GTA_WBASE_ALTERNATE_SOURCE_VM_LIST = "wizard_base.alternate source vm list";
  public static final String  GTA_WBASE_VMWARE_RECOVER_DEBUG = "wizard_base.vmware recover debug";

  //-----------------End GTA VMWARE Alernate Source Recovery Wizard Constants-------------

  //-----------------VMware FLR recovery ---------------------
  public static final String  GTA_VM_FLR_ORIGINAL_DESTINATION   = "vm flr original destination";
  /**
   * Each FLR key is declared next to its wizard_base partner, if it has one. Keep that partner's
   * text equal after the prefix when either one changes.
   */
  public static final String  GTA_VM_FLR_DIFF_DESTINATION_PANEL   = "vm flr different destination panel";
  public static final String  GTA_VM_FLR_DIFF_DESTINATION_VCENTER   = "vm flr destination vcenter";
  public static final String  GTA_VM_FLR_VPROXY_SELECTION  = "vm flr vproxy selection";
  public static final String  GTA_WBASE_VM_FLR_VPROXY_SELECTION  = "wizard_base.vm flr vproxy selection";
  public static final String  GTA_WBASE_VM_FLR_DIFF_DESTINATION_VCENTER   = "wizard_base.vm flr destination vcenter";
  public static final String  GTA_VM_FLR_TREE_BROWSE  = "vm flr tree browse";
  public static final String  GTA_WBASE_VM_FLR_TREE_BROWSE  = "wizard_base.vm flr tree browse";
  public static final String  GTA_VM_FLR_DESTINATION_RADIO  = "vm flr destination radio";
  public static final String  GTA_VM_FLR_ORIGINAL_LOCATION            = I18N.JI18N(159637, "Recover to the original virtual machine");
  public static final String  GTA_VM_FLR_DIFF_LOCATION            = I18N.JI18N(159638, "Browse the vcenter server to select a virtual machine to recover to");
  public static final String  GTA_VMWARE_FLR_RESULTS_PANEL            = "vmware flr results panel";
  public static final String  GTA_WBASE_VMWARE_FLR_MOUNT_STATUS        = "wizard_base.vmware flr mount status";
  public static final String  GTA_VMWARE_FLR_MOUNT_STATUS            = "vmware flr mount status";
  public static final String  GTA_WBASE_VMWARE_FLR_MOUNT_FINISH_STARTTIME   = "wizard_base.vmware flr mount finish starttime";
  public static final String  GTA_VMWARE_FLR_MOUNT_FINISH_STARTTIME            = "vmware flr mount finish starttime";
  public static final String  GTA_WBASE_VMWARE_FLR_FINISH_DURATION   = "wizard_base.vmware flr finish duration";
  public static final String  GTA_VMWARE_FLR_FINISH_DURATION            = "vmware flr finish duration";
  public static final String  GTA_WBASE_VMWARE_FLR_PROGRESS   = "wizard_base.vmware flr progress";
  public static final String  GTA_VMWARE_FLR_PROGRESS            = "vmware flr progress";
  public static final String  GTA_CANCEL_FLR_MOUNT_BTN            = "cancel flr mount btn";
  public static final String  GTA_START_FLR_MOUNT_BTN            = "start flr mount btn";
  public static final String  GTA_EXPORT_FLR_MOUNT_LOG_BTN            = "export flr mount log btn";
  public static final String  GTA_FLR_MOUNT_LOG_LABEL            = "flr mount log label";
  public static final String  GTA_WBASE_VMWARE_FLR_MOUNT_CONFIG_LOG_CONTAINER   = "wizard_base.vmware flr mount config log container";
  public static final String  GTA_VMWARE_FLR_MOUNT_CONFIG_LOG_CONTAINER   = "vmware flr mount config log container";
  public static final String  GTA_VMWARE_FLR_DESTINATION_BROWSE_BTN_PANE = "vmware flr destination browse btn pane";
  public static final String  GTA_VMWARE_FLR_RECOVERY_OPTIONS_PANEL = "vmware flr recovery options panel";
  public static final String  GTA_VMWARE_FLR_DESTINATION_BROWSE_BTN_CARD = "vmware flr destination browse btn card";
  public static final String  GTA_VMWARE_FLR_DESTINATION_NEW_FOLDER_BTN = "vmware flr destination new folder btn";
  public static final String  GTA_WBASE_VMWARE_FLR_DESTINATION_NEW_FOLDER_BTN = "wizard_base.vmware flr destination new folder btn";
  public static final String  GTA_VMWARE_FLR_DESTINATION_REMOVE_FOLDER_BTN = "vmware flr destination remove folder btn";
  public static final String  GTA_WBASE_VMWARE_FLR_DESTINATION_REMOVE_FOLDER_BTN = "wizard_base.vmware flr destination remove folder btn";
  public static final String  GTA_WBASE_VMWARE_FLR_DESTINATION_BROWSE_TREE = "wizard_base.vmware flr destination browse tree";
  public static final String  GTA_VMWARE_FLR_DESTINATION_BROWSE_TREE = "vmware flr destination browse tree";
  //---------------------------------------------------------------------------
  // GTA Custom Model Keys
  //---------------------------------------------------------------------------
  public static final String  GTA_RECOVER                 = "recover";

  /**
   * These model keys carry no "wizard_base." prefix, unlike the wizard model keys below. Each
   * value must stay distinct from every other key, or two entries would share one slot.
   */
  public static final String  GTA_DISK_NAME               = "disk name";
  public static final String  GTA_DISK_KEY                = "disk key";
  public static final String  GTA_DATA_STORE              = "data store";
  /**
   * Differs from "data store" only by the trailing " moref", so the two keys are kept apart by
   * that suffix alone.
   */
  public static final String  GTA_DATA_STORE_MOREF        = "data store moref";

  public static final String  GTA_DD_BACKUP_TABLE         = "dd backup table";
  public static final String  GTA_DD_CLONES_TABLE         = "dd clones table";

  public static final String  GTA_DD_SYSTEM_NAME          = "dd system name";
  public static final String  GTA_NW_DEVICE_NAME          = "nw device name";
  /**
   * The values are "clone volume" and "clone pool", without the "dd" in the field names. The
   * non-DD keys below keep "nondd", and that word is the only thing separating the two families.
   */
  public static final String  GTA_DD_CLONE_VOLUME         = "clone volume";
  public static final String  GTA_DD_CLONE_POOL           = "clone pool";

  public static final String  GTA_NONDD_CLONES_TABLE      = "nondd clones table";
  public static final String  GTA_NONDD_CLONE_VOLUME      = "nondd clone volume";
  public static final String  GTA_NONDD_CLONE_POOL        = "nondd clone pool";
  public static final String  GTA_NONDD_CLONE_MEDIA_TYPE  = "nondd clone media type";
  public static final String  GTA_NONDD_CLONE_SSID        = "nondd clone ssid";


  //---------------------------------------------------------------------------
  // GTA Wizard Model Keys
  //---------------------------------------------------------------------------

  // VMWare Continuous Recovery Destination Radio
  public static final String  GTA_WBASE_CLIENT                   = "wizard_base.client";
  /**
   * From here on every key starts with "wizard_base.", the same prefix the component keys above
   * use for their wizard-side copies.
   */
  public static final String  GTA_WBASE_EARLIEST_BACKUP          = "wizard_base.earliest backup";
  public static final String  GTA_WBASE_LATEST_BACKUP            = "wizard_base.latest backup";
  public static final String  GTA_WBASE_DESTINATION_CLIENT_RADIO = "wizard_base.dest client radio";
  public static final String  GTA_WBASE_DESTINATION_CLIENT       = "wizard_base.destination client";
  public static final String  GTA_WBASE_DEST_CL_OSTYPE           = "wizard_base.dest client os";
  public static final String  GTA_WBASE_DEST_CL_NWVERSION        = "wizard_base.dest client nw version";

  // VMWare Critical Data
  public static final String  GTA_WBASE_RECOVER_TYPES            = "wizard_base.recover types";
  public static final String  GTA_WBASE_FOUND_BACKUPS            = "wizard_base.found backups";
  public static final String  GTA_WBASE_NUMBER_FOUND             = "wizard_base.number found";
  public static final String  GTA_WBASE_REQUIRED_VOLUMES         = "wizard_base.required volumes";
  /**
   * The value reads "device or location"; refer to it through this field rather than by its text.
   */
  public static final String  GTA_WBASE_DEV_OR_LOCATIION         = "wizard_base.device or location";
  public static final String  GTA_WBASE_ALTERNATE_POOL           = "wizard_base.alternate pool";
  public static final String  GTA_WBASE_ALTERNATE_VOLUMES        = "wizard_base.alternate volumes";
  /**
   * "storage_node" joins its words with an underscore where most keys use a space. The underscore
   * is part of the key; "percentage_complete" below follows the same pattern.
   */
  public static final String  GTA_WBASE_STORAGE_NODE             = "wizard_base.storage_node";

  // VMWare Critical Data Recover Options
  public static final String  GTA_WBASE_RECOVER_COMMENT          = "wizard_base.recover comment";
  public static final String  GTA_WBASE_RUN_AT                   = "wizard_base.run at";
  public static final String  GTA_WBASE_HARD_STOP                = "wizard_base.hard stop";
  public static final String  GTA_WBASE_SUMMARY                  = "wizard_base.summary";

  // VMWare Continuous Recovery Results Panel
  public static final String  GTA_WBASE_RESULTS_START_TIME       = "wizard_base.results start  time";
  /**
   * The key for GTA_WBASE_RESULTS_START_TIME holds two spaces between "start" and "time". Keys are
   * matched character for character, so a retyped key with one space is a different key. Use the
   * field, not a copy of its text.
   */
  public static final String  GTA_WBASE_RESULTS_DURATION         = "wizard_base.results duration";
  /**
   * This key and the next one name the quantity instead of echoing the field name, and they
   * contain "/" characters. Always refer to them through the fields.
   */
  public static final String  GTA_WBASE_RESULTS_SIZE             = "wizard_base.total amount to be read/written";
  public static final String  GTA_WBASE_RESULTS_COMPLETED        = "wizard_base.current read/write total";
  public static final String  GTA_WBASE_RESULTS_DRIVES           = "wizard_base.results drives";
  public static final String  GTA_WBASE_RESULTS_VOLUMES          = "wizard_base.results volumes";
  public static final String  GTA_WBASE_PERCENT_COMPLETE         = "wizard_base.percentage_complete";
  public static final String  GTA_WBASE_RECOVER_LOG              = "wizard_base.recover log";

  public static final String  GTA_WBASE_RESULTS_NAME             = "wizard_base.results name";
  public static final String  GTA_WBASE_RESULTS_CLIENT           = "wizard_base.results client";

  // VMWare Continuous Recovery Search
  public static final String  GTA_WBASE_VM_SEARCH_NAME           = "wizard_base.vm search name";
  public static final String  GTA_WBASE_VM_SEARCH_FIELD          = "wizard_base.vm search field";
  public static final String  GTA_WBASE_VM_SEARCH_RESULTS        = "wizard_base.vm search results";

  public static final String  GTA_WBASE_SOURCE_VMS               = "wizard_base.source vms";
  public static final String  GTA_WBASE_SOURCE_VM_NAME           = "wizard_base.source vm name";
  public static final String  GTA_WBASE_SOURCE_VM_HOSTNAME       = "wizard_base.source vm hostname";
  public static final String  GTA_WBASE_SOURCE_VM_IP             = "wizard_base.source vm ip";
  public static final String  GTA_WBASE_SOURCE_VM_DATASTORES     = "wizard_base.source vm datastores";
  public static final String  GTA_WBASE_SOURCE_VM_NETWORK        = "wizard_base.source vm network";

  // VMWare Continuous Recovery File Browsing
  public static final String  GTA_WBASE_VM_BROWSE_BKUP_TIME      = "wizard_base.vm browse backup time";
  public static final String  GTA_WBASE_VM_BROWSE_BKUP_TREE      = "wizard_base.vm browse backup tree";
  public static final String  GTA_WBASE_RECOVERY_TYPE_VCENTER      = "wizard_base.recovery type vcenter";

    /*
     * All fields are implicitly public static final. Fields set from a string literal are compile-time
     * constants, and Java copies their values into every class that reads them, so changing such a
     * value means recompiling those classes too. Fields set through I18N.JI18N are not constants: each
     * is assigned once, when this interface is initialized, and keeps that result afterwards.
     */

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

    /*
     * This file is an excerpt of the NetWorkerConstants interface. It declares the string
     * constants for the software, repository, upgrade, clone session, and CloudBoost
     * screens and messages.
     */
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
    final static String GTA_FILE_TRANSFER_NATIVE_UNIX 		= "Transfer files to UNIX hosts";
    final static String GTA_FILE_TRANSFER_NATIVE_WINDOWS 	= "Transfer files to Windows hosts";
    final static String GTA_FILE_TRANSFER_CROSS_PLATFORM_UNIX 	= "Transfer files to UNIX hosts by using a proxy host";
    final static String GTA_FILE_TRANSFER_CROSS_PLATFORM_WINDOWS = "Transfer files to Windows hosts by using a proxy host";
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

	/*
	 * Every field here is implicitly public, static and final, so the mixed modifier spellings below
	 * all mean the same thing. Fields set from a string literal are compile-time constants, and the
	 * compiler copies them into the classes that read them. Changing such a value therefore needs
	 * those classes recompiled. Fields set through I18N.JI18N are not constants: they are computed
	 * once, when the interface is first initialised.
	 */

	// Configure devices wizard, page_cloudboost_pools
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS = "devwiz_page_pools_cloud";
	/**
	 * Computed once at interface initialisation. The field keeps whatever string JI18N returned
	 * then for id 152743.
	 */
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_TITLE = I18N
			.JI18N(152743, "Configure the CloudBoost Pool");
	/**
	 * The default text is four sentences joined with "\n", so it carries three embedded line
	 * breaks.
	 */
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_COMMENT = I18N
			.JI18N(152744,
					"By default, NetWorker creates a single backup media pool for all CloudBoost devices.\n"
							+ "To configure CloudBoost devices for different media pools, select the NetWorker device from the device table, and then select the Pool Type.\n"
							+ "You can create a new pool for CloudBoost devices or select an existing NetWorker pool.\n"
							+ "Only NetWorker pools that do not contain any devices or contain CloudBoost devices will appear in the Existing Pool list.");
	/**
	 * Uses the same id and default text as the title above, so sidebar and title read the same.
	 * Changing the text on only one of them leaves two different defaults under one id.
	 */
	final String GTA_DEVWIZ_PAGE_CLOUDBOOST_POOLS_SIDEBAR = I18N
			.JI18N(152743, "Configure the CloudBoost Pool");
	final String GTA_SET_POOLS_RADIO_PANE_CB = "pools radio cb";
	/**
	 * These cloudboost values all start with "cloudboost.", in the same way the CTWIZ values below
	 * start with "cloudtier.". No unprefixed partners are declared for them here.
	 */
	final String GTA_CBWIZ_CONFIGURE_MEDIA_CLOUDBOOST = "cloudboost.configure media cloudboost";
	final String GTA_CBWIZ_TABLE_DEVICE_CLOUDBOOST = "cloudboost.table device cloudboost";
	final String GTA_CBWIZ_SELECT_TYPE_CLOUDBOOST = "cloudboost.select type cloudboost";
	final String GTA_CBWIZ_CREATE_NEW_POOL_CLOUDBOOST = "cloudboost.create new pool cloudboost";
	final String GTA_CBWIZ_PICK_POOL_CLOUDBOOST = "cloudboost.pick pool cloudboost";
	final String GTA_CBWIZ_MOUNT_LABEL_CLOUDBOOST = "cloudboost.mount label cloudboost";
	final String GTA_CBWIZ_DISK_POOL = "cloudboost.disk pool";

	// VM recovery preview
	public static final String GTV_META_RECOVER_PREVIEW_VM_META = "recover_preview_vm_meta";
	public static final String GTA_PREVIEW_VM_TABLE = "preview vm table";
	public static final String GTA_PREVIEW_VM_VMNAME = "preview vm vmname";
	public static final String GTA_PREVIEW_VM_HOSTNAME = "preview vm hostname";
	public static final String GTA_PREVIEW_VM_BACKUP_DATE = "preview vm backup date";
	public static final String GTA_PREVIEW_VM_CONFIG_VALID = "preview vm config valid";
	/**
	 * Singular label. The plural on the next field uses the following id, 156989, so each form is
	 * looked up on its own.
	 */
	public static final String GTV_NSRTYPE_CLOUDTIER = I18N.JI18N(156988,
			"CloudTier Appliance");
	public static final String GTV_NSRTYPE_CLOUDTIER_PL = I18N.JI18N(156989,
			"CloudTier Appliances");
	// device resource types
	public static final String GTV_TYPE_CLOUDTIER = I18N.JI18N(157278,
			"DD Cloud Tier");
	public static final String GTA_CLOUDTIER_DEVICE = "cloudtier";
	public static final String GTV_META_NW_CLOUDTIER_FOLDER = "cloudtier_folder";
	// File-level recovery (FLR)
	public static final String GTA_FLR_TREE_BROWSE="flr tree browse";
	/**
	 * The value is GTA_FLR_TREE_BROWSE with a "wizard_base." prefix. The other WBASE names that
	 * have an unprefixed partner follow the same pattern. An edit to either value has to be
	 * mirrored in the other to keep the pair matching.
	 */
	public static final String GTA_WBASE_FLR_TREE_BROWSE="wizard_base.flr tree browse";
	public static final String GTV_META_FLR_SEARCH_META = "flr_search_meta";
	public static final String GTV_META_FLR_DESTINATION_CREDENTIAL_META = "flr_destination_credential_meta";
	public static final String GTV_META_FLR_AGENT_META = "flr_agent_meta";
	public static final String GTA_VMWARE_FLR_AGENT_USER="vmware flr agent user";
	public static final String GTA_VMWARE_FLR_AGENT_PASSWORD="vmware flr agent password";
	public static final String GTA_FLR_AGENT_KEEP="flr agent keep";
	public static final String GTA_FLR_ADMIN_USER="flr admin user";
	public static final String GTA_FLR_ADMIN_PASSWORD="flr admin password";
	public static final String GTA_FLR_SEARCH_TABLE="flr search table";
	public static final String GTA_FLR_SEARCH_SELECT="flr search select";
	public static final String GTA_FLR_SEARCH_FILENAME="flr search filename";
	public static final String GTA_FLR_SEARCH_PATH="flr search path";
	public static final String GTA_FLR_SEARCH_DATE="flr search date";
	public static final String GTA_FLR_SEARCH_SIZE="flr search size";
	public static final String GTA_WBASE_VMWARE_FLR_AGENT_USER = "wizard_base.vmware flr agent user";
	public static final String GTA_WBASE_VMWARE_FLR_AGENT_PASSWORD = "wizard_base.vmware flr agent password";
	public static final String GTA_WBASE_FLR_AGENT_KEEP = "wizard_base.flr agent keep";
	public static final String GTA_FLR_FILTER_BUTTON = "flr filter button";
	public static final String GTA_FLR_SEARCH_PREV_BUTTON = "flr search prev button";
	public static final String GTA_FLR_SEARCH_NEXT_BUTTON = "flr search next button";
	public static final String GTA_FLR_BROWSE_PANEL="flr browse panel";
	public static final String GTA_FLR_SELECT="flr select";
	public static final String GTA_FLR_FILENAME="flr filename";
	public static final String GTA_FLR_PATH="flr path";
	public static final String GTA_FLR_DATE_MODIFIED="flr date modified";
	public static final String GTA_FLR_SIZE="flr size";
	public static final String GTA_FLR_DIR_BACK_BUTTON = "flr back button";
	public static final String GTA_FLR_DIR_FORWARD_BUTTON = "flr forward button";
	public static final String GTA_FLR_DIR_UP_BUTTON = "flr up button";
	public static final String GTA_FLR_BREADCRUMB_BAR = "flr breadcrumb";
	public static final String GTA_FLR_RECOVER_TREE_TABLE_SPLIT = "flr tree table split";
	public static final String GTA_WBASE_FLR_BREADCRUMB_BAR = "wizard_base.flr breadcrumb";
	public static final String GTA_WBASE_FLR_SEARCH_TEXT = "wizard_base.flr search text";

	// Configure devices wizard, page_cloudtier_configuration_options
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS = "devwiz_page_cloudtier_configuration_options";
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_TITLE = I18N
			.JI18N(157279, "DD Cloud Tier Configuration Options");
	/**
	 * The default text is three pieces joined with "\n". The sentence about the folder breaks
	 * after "on the " and continues with "Data Domain system" on the next line.
	 */
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_COMMENT = I18N
			.JI18N(159118,
					"Specify the Data Domain system credentials for the DD Cloud Tier device and optionally configure SMT.\n"
							+ "In the Configuration Method section, select the process to configure the device. Choose Browse and Select to display or create the folder on the \n"
							+ "Data Domain system, or select the Manual option to type the path to the folder.");
	/**
	 * Same id, 157279, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_PAGE_CLOUDTIER_CONFIGURATION_OPTIONS_SIDEBAR = I18N
			.JI18N(157279, "DD Cloud Tier Configuration Options");
	// Configure devices wizard, place to enter username, password and select
	// RadioButton
	public final static String GTA_DD_EXISTING_SYSTEMS = "DD Existing Systems";
	public final static String GTA_SELECT_EXISTING_DD_DEVICE = "select existing dd device";
	/**
	 * The value is GTA_SELECT_EXISTING_DD_DEVICE with a "cloudtier." prefix. Most CTWIZ names pair
	 * with an unprefixed name this way, for example "cloudtier mount label" and
	 * "cloudtier.cloudtier mount label". Keep both values in step when editing either.
	 */
	public final static String GTA_CTWIZ_SELECT_EXISTING_DD_DEVICE = "cloudtier.select existing dd device";
	public final static String GTA_CTWIZ_DDBOOST_PANE = "cloudtier ddboost pane";
	public final static String GTA_CTWIZ_DDBOOST_OPTIONS_PANE = "cloudtier ddboost options pane";
	public final static String GTA_CTWIZ_DDBOOST_OPTIONS_CARD = "cloudtier ddboost options card";
	/**
	 * Holds the same string as GTA_CT_CONFIGURATION_TYPE further down. Anything keyed by the
	 * string cannot tell the two names apart, and changing only one value splits them.
	 */
	public static final String GTA_CTWIZ_CONFIGURATION_TYPE = "cloudtier configuration type";
	public final static String GTA_DD_USERNAME = "dd username";
	public final static String GTA_CTWIZ_DD_USERNAME = "cloudtier.dd username";
	public final static String GTA_DD_PASSWORD = "dd password";
	public final static String GTA_CTWIZ_DD_PASSWORD = "cloudtier.dd password";
	/**
	 * Label for the browse option of the configuration method. The manual option's label is the
	 * next field.
	 */
	public final static String GTV_CTWIZ_DDOMAIN_BROWSE = I18N.JI18N(78745,
			"Browse and Select (Recommended)");
	public final static String GTV_CTWIZ_DDOMAIN_MANUAL = I18N
			.JI18N(16687, "Manual");
	// Configure SMT Radio panel
	public static final String GTA_CTWIZ_DD_SMT_PANE = "cloudtier dd SMT pane";
	public static final String GTA_CT_SMT_CONFIGURED = "cloudtier SMT configured";
	public static final String GTA_CTWIZ_CT_SMT_CONFIGURED = "cloudtier.cloudtier SMT configured";
	/**
	 * Label for the SMT choice. The two secure storage unit options follow under ids 112992 and
	 * 112993.
	 */
	public static final String GTV_CT_CONFIGURED_SMT = I18N.JI18N(112991,
			"Configure Secure Multi-Tenancy");
	public static final String GTA_SMT_RADIO_PANE = "SMT radio pane";
	public static final String GTV_CT_USE_EXISTING_SU_BTN = I18N.JI18N(112992,
			"Use an exisiting secure storage unit");
	public static final String GTV_CT_CREATE_NEW_SU_BTN = I18N.JI18N(112993,
			"Create a new secure storage unit");
	public static final String GTA_CT_SMT_EXISTING_SU = "cloudtier SMT existing su";
	public static final String GTA_CTWIZ_CT_SMT_EXISTING_SU = "cloudtier.cloudtier SMT existing su";
	public static final String GTA_CT_SMT_NEW_SU = "cloudtier SMT new su";
	public static final String GTA_CTWIZ_CT_SMT_NEW_SU = "cloudtier.cloudtier SMT new su";
	// Configure devices wizard, page_cloudtier_page_manual
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL = "devwiz_cloudtier_page_manual";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_TITLE = I18N
			.JI18N(159119, "Manually Configure the DD Cloud Tier Devices");
	/**
	 * Same id, 159119, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_SIDEBAR = I18N
			.JI18N(159119, "Manually Configure the DD Cloud Tier Devices");
	/**
	 * The default text is two lines joined with one "\n".
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MANUAL_COMMENT = I18N
			.JI18N(
					159120,
					"Create one new NetWorker device for each DD Cloud Tier device.\n"
							+ "In the NetWorker Device Name field, type a descriptive name. In the Storage Unit Path field, type the path to a writable folder on the Data Domain system.");
	public final static String GTA_CT_NEW_DEVICE_BTN = "cloudtier new device";
	/**
	 * Button label. The component name for the same button is GTA_CT_NEW_DEVICE_BTN above.
	 */
	public final static String GTA_CT_NEW_DEVICE_BTN_LBL = I18N.JI18N(78416,
			"New Device");
	public final static String GTA_CT_REMOVE_DEVICE_BTN = "cloudtier remove device";
	public final static String GTA_CT_REMOVE_DEVICE_BTN_LBL = I18N.JI18N(3682,
			"Remove Device");
	public final static String GTA_CT_MANUAL_DEV_RESULTS = "cloudtier manual device results";
	public final static String GTA_CTWIZ_CT_MANUAL_DEV_RESULTS = "cloudtier.cloudtier manual device results";
	public final static String GTA_CT_MANUAL_DEVICE_NAME = "cloudtier manual device name";
	public final static String GTA_CTWIZ_CT_MANUAL_DEVICE_NAME = "cloudtier.cloudtier manual device name";
	public final static String GTA_CT_MANUAL_STORAGE_UNIT = "cloudtier manual storage unit";
	public final static String GTA_CTWIZ_CT_MANUAL_STORAGE_UNIT = "cloudtier.cloudtier manual storage unit";
	// Configure devices wizard, page_cloudtier_page_browse
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE = "devwiz_cloudtier_page_browse";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_TITLE = I18N
			.JI18N(157282, "Select the Folders to use as DD Cloud Tier Devices");
	/**
	 * Unlike the other pages, title and sidebar here use different ids and texts, 157282 and
	 * 157283.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_SIDEBAR = I18N
			.JI18N(157283, "Select Folders for DD Cloud Tier Devices");
	/**
	 * The default text is four pieces joined with "\n". The second line breaks after "which" and
	 * the third continues the same sentence.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_BROWSE_COMMENT = I18N
			.JI18N(
					159121,
					"Specify the configuration options to create the NetWorker device for the Cloud Tier. device.\n"
							+ "Select or create a new folder in the Logical Storage Unit on the Data Domain system. NetWorker generates a device name for each folder that you select, which\n"
							+ "you can modify in the NetWorker Device Name field.\n"
							+ "To configure additional NetWorker devices for storage nodes that access the same storage unit, specify more than one name in the NetWorker Device name field.");
	public final static String GTA_CT_BROWSE_DDBOOST_BTN_PANE = "cloudtier browse ddboost btn pane";
	public final static String GTA_CT_BROWSE_DDBOOST_BTN_CARD = "cloudtier browse ddboost btn card";
	public final static String GTA_CT_NEW_FOLDER_BTN = "cloudtier new folder";
	/**
	 * Button label. The component name for the same button is GTA_CT_NEW_FOLDER_BTN above.
	 */
	public final static String GTA_CT_NEW_FOLDER_BTN_LBL = I18N.JI18N(78414,
			"New Folder");
	public final static String GTA_CT_REMOVE_FOLDER_BTN = "cloudtier remove folder";
	public final static String GTA_CT_REMOVE_FOLDER_BTN_LBL = I18N.JI18N(78415,
			"Remove Folder");
	public final static String GTA_CT_DEVICE_DEVICE_NAME = "cloutier device device name";
	public final static String GTA_CTWIZ_DEV_DEVICE_NAME = "cloudtier.device device name";
	public final static String GTA_CT_DEVICE_PATH_TREE = "cloudtier device tree";
	public final static String GTA_CTWIZ_CT_DEVICE_PATH_TREE = "cloudtier.cloudtier device tree";
	public final static String GTA_CT_EXISTING_DEV_COMMENT = "cloudtier device exists comment";
	public final static String GTA_CT_DEV_RESULTS = "cloudtier device results";
	public final static String GTA_CTWIZ_CT_DEV_RESULTS = "cloudtier.cloudtier device results";
	public final static String GTA_CT_DEVICE_TYPE_PANE = "cloudtier device type pane";
	public final static String GTA_CTWIZ_CT_DEVICE_TYPE_PANE = "cloudtier.cloudtier device type pane";
	public final static String GTA_CT_DEVICE_STORAGE_UNIT = "cloudtier device storage unit";
	public final static String GTA_CTWIZ_CT_DEVICE_STORAGE_UNIT = "cloudtier.cloudtier device storage unit";
	// Configure devices wizard, device_cloudtier_page_pools
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS = "devwiz_cloudtier_page_pools";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_TITLE = I18N
			.JI18N(157284, "Configure Pools for DD Cloud Tier Devices");
	/**
	 * Same id, 157284, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_SIDEBAR = I18N
			.JI18N(157284, "Configure Pools for DD Cloud Tier Devices");
	/**
	 * The default text is three lines joined with "\n".
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_POOLS_COMMENT = I18N
			.JI18N(
					157288,
					"By default, NetWorker will create a single media pool that contains all of the DD Cloud Tier devices. All devices will be labled and mounted.\n"
							+ "Select one or more devices to modify this behavior. Devices can be associated with clone pools.\n"
							+ "Only pools containing DD Cloud Tier devices can be used.");
	public static final String GTA_CT_USE_POOLS = "cloudtier use pools";
	public static final String GTA_CTWIZ_CT_USE_POOLS = "cloudtier.cloudtier use pools";
	public static final String GTA_CT_DEVICE_TABLE_POOLS = "cloudtier device pools";
	public static final String GTA_CTWIZ_CT_DEVICE_TABLE_POOLS = "cloudtier.cloudtier device pools";
	public static final String GTA_CT_SET_POOLS_RADIO_PANE = "cloudtier pools radio";
	/**
	 * Labels for the two pool options. The matching component names are GTA_CT_USE_NEW_POOL and
	 * GTA_CT_USE_EXISTING_POOL further down.
	 */
	public static final String GTA_CT_USE_NEW_POOL_STR = I18N.JI18N(78412,
			"Create and use a new Pool");
	public static final String GTA_CT_USE_EXISTING_POOL_STR = I18N.JI18N(78413,
			"Use an exisiting Pool");
	public static final String GTA_CT_USE_NEW_POOL = "cloudtier use new pool";
	public static final String GTA_CTWIZ_CT_USE_NEW_POOL = "cloudtier.cloudtier use new pool";
	public static final String GTA_CT_USE_EXISTING_POOL = "cloudtier use existing pool";
	public static final String GTA_CTWIZ_CT_USE_EXISTING_POOL = "cloudtier.cloudtier use existing pool";
	public static final String GTA_CT_MOUNT_LABEL = "cloudtier mount label";
	public static final String GTA_CTWIZ_CT_MOUNT_LABEL = "cloudtier.cloudtier mount label";
	// Configure devices wizard, device_cloudtier_page_storage_nodes
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES = "devwiz_cloudtier_page_storage_nodes";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_TITLE = I18N
			.JI18N(157286, "Select Storage Nodes for DD Cloud Tier Devices");
	/**
	 * Same id, 157286, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_SIDEBAR = I18N
			.JI18N(157286, "Select Storage Nodes for DD Cloud Tier Devices");
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_STORAGE_NODES_COMMENT = I18N
			.JI18N(
					94769,
					"Select a storage node to associate with each device. Select an existing storage node or create a new one. Select Fibre Channel options.");
	public static final String GTA_CT_DEVICE_TABLE_STORAGE_NODES = "cloudtier device storage nodes";
	public static final String GTA_CTWIZ_CT_DEVICE_TABLE_STORAGE_NODES = "cloudtier.cloudtier device storage nodes";
	/**
	 * Labels for the two storage node options. The matching component names are GTA_CT_SNODE_PICK
	 * and GTA_CT_SNODE_NEW below.
	 */
	public static final String GTA_CT_USE_EXISTING_SN_STR = I18N.JI18N(78418,
			"Use an existing storage node");
	public static final String GTA_CT_CREATE_NEW_SN_STR = I18N.JI18N(78419,
			"Create a new storage node");
	public final static String GTA_CT_SNODE_PICK = "cloudtier snode pick";
	public static final String GTA_CTWIZ_CT_SNODE_PICK = "cloudtier.cloudtier snode pick";
	public final static String GTA_CT_SNODE_NEW = "cloudtier snode new";
	public static final String GTA_CTWIZ_CT_SNODE_NEW = "cloudtier.cloudtier snode new";
	public final static String GTA_CT_DEDICATED_SNODE = "cloudtier dedicated snode";
	public static final String GTA_CTWIZ_CT_DEDICATED_SNODE = "cloudtier.cloudtier dedicated snode";
	public final static String GTA_CT_SN_RADIO_PANE = "cloudtier_sn_radio_pane";
	/**
	 * Same value as GTA_CTWIZ_CONFIGURATION_TYPE. That name has no "cloudtier." prefix in its
	 * value, unlike the other CTWIZ names.
	 */
	public static final String GTA_CT_CONFIGURATION_TYPE = "cloudtier configuration type";
	// Configure devices wizard, device_cloudtier_page_mgmnt_policy_settings
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS = "devwiz_cloudtier_page_mgmnt_policy_settings";
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_TITLE = I18N
			.JI18N(162476, "Configure the Data Domain Management Policy");
	/**
	 * Same id, 162476, and default text as the title above.
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_SIDEBAR = I18N
			.JI18N(162476, "Configure the Data Domain Management Policy");
	/**
	 * The default text is two lines joined with one "\n".
	 */
	public static final String GTA_DEVWIZ_CLOUDTIER_PAGE_MGMNT_POLICY_SETTINGS_COMMENT = I18N
			.JI18N(
					162477,
					"Provide the following information to automatically create an App-based Data Domain policy for the MTree when NetWorker labels the device.\n"
							+ "If a policy already exists for the MTree, the values that are configured in the Data Domain resource appear in the Data Domain Parameter fields.");
	public static final String GTA_DD_MGMT_HOST = "data domain management host";
	public static final String GTA_CTWIZ_DD_MGMT_HOST = "cloudtier.data domain management host";
	public static final String GTA_DD_MGMT_USER = "data domain management user";
	public static final String GTA_CTWIZ_DD_MGMT_USER = "cloudtier.data domain management user";
	public static final String GTA_DD_MGMT_PASSWORD = "data domain management password";
	public static final String GTA_CTWIZ_DD_MGMT_PASSWORD = "cloudtier.data domain management password";
	public static final String GTA_DD_MGMT_PORT = "data domain management port";
	public static final String GTA_CTWIZ_DD_MGMT_PORT = "cloudtier.data domain management port";
	public static final String GTA_DD_MGMT_CERTIFICATE = "data domain management certificate";
	public static final String GTA_CTWIZ_DD_MGMT_CERTIFICATE = "cloudtier.data domain management certificate";
	public static final String GTA_DD_CLOUD_UNIT = "data domain cloud unit";
	public static final String GTA_CTWIZ_DD_CLOUD_UNIT = "cloudtier.data domain cloud unit";
	public static final String GTV_CLOUDTIER_NOTE_ON_CERTIFICATE = "cloudtier note on storage node";
	public static final String GTA_CTWIZ_GET_CERTIFICATE_BTN = "cloudtier get management certificate";
	/**
	 * Button label under id 163772. The button's component name is the field just above.
	 */
	public static final String GTA_CTWIZ_GET_CERTIFICATE_BTN_LBL = I18N.JI18N(
			163772, "Pull CA Certificate");
	public static final String GTA_CTWIZ_SHOW_DETAILS_BTN = "cloudtier show management certificate details";
	/**
	 * Button label under id 163773. The button's component name is the field just above.
	 */
	public static final String GTA_CTWIZ_SHOW_DETAILS_BTN_LBL = I18N.JI18N(
			163773, "Show Certificate Details");
	public static final String GTA_CTWIZ_MGMNT_PARAMETERS_PANE = "cloudtier management parameters pane";
	public static final String GTA_CTWIZ_MGMNT_CERTIFICATE_PANE = "cloudtier management certificate pane";
	public static final String GTA_CTWIZ_CLOUD_UNIT_PANE = "cloudtier cloud unit pane";
	public static final String GTA_CTWIZ_MGMNT_CERTIFICATE_BTN_PANE = "cloudtier management certificate button pane";
	public static final String GTA_CTWIZ_MGMNT_CERTIFICATE_BTN_CARD = "cloudtier management certificate button card";
	/**
	 * Dialog texts under consecutive ids 163774 and 163775, one per field.
	 */
	public static final String GTV_SELECT_CERT_STR = I18N.JI18N(163774,
			"Select Certificate");
	public static final String GTV_CERT_DETAILS_STR = I18N.JI18N(163775,
			"Certificate Details");
	// NetWorker Wizard, page VMware Proxy Type
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE = "page_vmware_proxy_type"; 
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_TITLE = I18N.JI18N(158272, "Select the Configuration Method");
	/**
	 * Same id, 158272, and default text as the title on the line above.
	 */
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_SIDEBAR = I18N.JI18N(158272, "Select the Configuration Method");
	public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_TYPE_COMMENT = I18N.JI18N(182268, "You can Configure and Register VMware Proxies that are already deployed in vCenter with NetWorker.");
	
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE = "page_vmware_proxy_configure"; 
	/**
	 * The two literals are joined at compile time, so JI18N receives the single string "Select the
	 * VMware Proxies to Configure and Register".
	 */
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_TITLE = I18N.JI18N(175112, "Select the VMware Proxies to " +
			"Configure and Register");
	/**
	 * Same id, 175112, and joined text as the title above, so the two stay identical only while
	 * both literals are edited together.
	 */
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_SIDEBAR = I18N.JI18N(175112, "Select the VMware Proxies to " +
			"Configure and Register");
	/**
	 * The two literals are joined at compile time into one sentence before JI18N is called.
	 */
	public static final String GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_COMMENT = I18N.JI18N(182269, "Select the deployed VMware Proxies in vCenter and " +
			"Configure, Register with NetWorker."); 
	// NetWorker Setup Wizard, page "Configuration Options"
	public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS = "page_configuration_options";
	public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS_TITLE = I18N.JI18N(73538, "Configuration Options");
	/**
	 * Same id, 73538, and default text as the title above.
	 */
	public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS_SIDEBAR = I18N.JI18N(73538, "Configuration Options");

	/*
	 * Every field here is implicitly public, static and final. A field set from a literal, or from a
	 * concatenation of literals and such fields, is a compile-time constant and is copied into each
	 * class that uses it. A change to one of those values takes effect only once those classes are
	 * recompiled too. Fields set through I18N.JI18N are not constants. They are computed once, when
	 * the interface is initialized, and keep that text even if the locale changes later.
	 */

	/**
	 * Bare status suffixes. The save_set.* and vmsave_set.* status values further down repeat this
	 * text as literals rather than referring to these fields, so renaming one here leaves those
	 * unchanged.
	 */
	public static final String GTV_STATUS_ABRT = "aborted";

	public static final String GTV_STATUS_SUSP = "suspect";

	public static final String GTV_STATUS_CP_ENABLED = "checkpoint_enabled";

	/**
	 * These constantss are to be used in displaying the values
	 */
	public static final String GTV_LEVEL_DISP_FULL = I18N.JI18N(30424, "Full");

	/**
	 * Uses message id 2388 with the same default as GTV_SELECT_ALL, so both show the same text.
	 * Editing that catalog entry changes both labels.
	 */
	public static final String GTV_LEVEL_DISP_ALL = I18N.JI18N(2388, "All");

	/**
	 * Even the digit labels go through I18N, so the shown text may differ from the digit in some
	 * locales. Code that matches a level by its digit cannot rely on these labels.
	 */
	public static final String GTV_LEVEL_DISP_1 = I18N.JI18N(3733, "1");

	public static final String GTV_LEVEL_DISP_2 = I18N.JI18N(117997, "2");

	public static final String GTV_LEVEL_DISP_3 = I18N.JI18N(117998, "3");

	public static final String GTV_LEVEL_DISP_4 = I18N.JI18N(117999, "4");

	public static final String GTV_LEVEL_DISP_5 = I18N.JI18N(118000, "5");

	public static final String GTV_LEVEL_DISP_6 = I18N.JI18N(118001, "6");

	public static final String GTV_LEVEL_DISP_7 = I18N.JI18N(118002, "7");

	public static final String GTV_LEVEL_DISP_8 = I18N.JI18N(19820, "8");

	public static final String GTV_LEVEL_DISP_9 = I18N.JI18N(118003, "9");

	/**
	 * Unlike the GTV_LEVEL_DISP_* labels, this value is not passed through I18N. It is the same in
	 * every locale and is not equal to any displayed label.
	 */
	public static final String GTV_LEVEL_ALL_NMC = "1024";

	/**
	 * The regular and the VBA save set attributes, so that the two can be
	 * told apart
	 */
	public static final String GTV_SAVESET = "save_set";

	/**
	 * Most save_set.* keys below have a vmsave_set.* counterpart with the same suffix. The prefix
	 * is the only thing that keeps the regular and VBA values apart.
	 */
	public static final String GTV_VMSAVESET = "vmsave_set";
	public static final String GTV_SAVESET_SS_LIST = "save_set.sslist";
	public static final String GTV_VMSAVESET_SS_LIST = "vmsave_set.sslist";
	public static final String GTV_SAVESET_SELECTION = "saveset_selection";

	/**
	 * Localized labels for the two choices stored under GTV_SAVESET_SELECTION. Their text varies
	 * with the locale.
	 */
	public static final String GTV_ALL_SAVE_SET = I18N.JI18N(96687,
			"All Save Sets");

	public static final String GTV_VBA_SAVE_SET = I18N.JI18N(96688,
			"VMware Backup Appliance Only");

	/**
	 * Names for the card panel that switches between the regular and the VBA
	 * save set panels.
	 */
	public static final String GTV_SAVESET_CARD_PANEL = "saveset_card_panel";

	/**
	 * The two card names must differ from each other, since a card is selected by its name within
	 * the panel.
	 */
	public static final String GTV_SAVESET_CARD_NAME = "saveset_card";

	public static final String GTV_VBASAVESET_CARD_NAME = "vbasaveset_card";

	public static final String GTA_ALLSAVESET_PANEL = "allsavesetpanel";

	public static final String GTA_VBASAVESET_PANEL = "vbasavesetpanel";

	public static final String GTA_SAVE_SET_CHECKPOINT_ID_AND_SEQ = "save_set.checkpoint_id_and_seq";

	public static final String GTA_SAVE_SET_LAST_END_TIME = "save_set.last_end_time";

	public static final String GTA_SAVE_SET_CLONE_RETENTION_TIME = "save_set.clretent";

	public static final String GTA_SAVE_SET_VOLUME_POOL = "save_set.volume_pool";

	public static final String GTA_SAVESET_COPY_BOX = "save_set.copyBox";

	public static final String GTA_SAVE_SET_VOLUME_NAME = "save_set.volume_name";

	public static final String GTA_SAVE_SET_SAVESET_ID_AS_STRING = "save_set.saveset_id_as_string";

	public static final String GTA_SAVE_SET_SAVESET_NAME = "save_set.saveset_name";

	public static final String GTA_SAVE_SET_VM_NAME = "save_set.vm_name";

	public static final String GTA_SAVE_SET_VCENTER_NAME = "save_set.vcenter_name";

	public static final String GTA_SAVE_SET_POLICY = "save_set.policy_name";

	public static final String GTA_WORKFLOWS_GROUPS = "workflows_groups";

	public static final String GTA_WORKFLOWS_ACTIONS = "workflows_actions";

	/**
	 * Built from GTA_WORKFLOWS_GROUPS, giving "save_set.workflows_groups". Changing that suffix's
	 * value also changes this key and GTA_VMSAVE_SET_WORKFLOWS_GROUPS.
	 */
	public static final String GTA_SAVE_SET_WORKFLOWS_GROUPS = "save_set."
			+ GTA_WORKFLOWS_GROUPS;

	/**
	 * Despite the SAVE_SET names, these keys carry no "save_set." prefix. GTA_SAVE_SET_GROUP has
	 * the same value as GTA_GROUP_NAME.
	 */
	public static final String GTA_SAVE_SET_ACTION = "action";

	public static final String GTA_SAVE_SET_ACTION_TYPE = "action_type";

	public static final String GTA_SAVE_SET_ACTION_WORKFLOW = "action_workflow";

	public static final String GTA_SAVE_SET_ACTION_GROUP = "action_group";

	/**
	 * Gives "save_set.workflows_actions". It shares its suffix with
	 * GTA_VMSAVE_SET_WORKFLOWS_ACTIONS.
	 */
	public static final String GTA_SAVE_SET_WORKFLOWS_ACTIONS = "save_set."
			+ GTA_WORKFLOWS_ACTIONS;

	public static final String GTA_SAVE_SET_WORKFLOWS_SELECTED = "workflows_selected";

	public static final String GTA_SAVE_SET_ACTIONS_SELECTED = "actions_selected";

	public static final String GTA_SAVE_SET_GROUP = "group";

	public static final String GTA_SAVE_SET_GROUP_TYPE = "group_type";

	public static final String GTA_SAVE_SET_CLIENT_NAME = "save_set.client_name";

	public static final String GTA_SAVE_SET_LEVEL = "save_set.level";

	public static final String GTA_SAVE_SET_TYPE_PANE = "save_set_type_pane";

	public static final String GTA_SAVE_SET_STATUS_PANE = "save_set_status_pane";

	/**
	 * Each value is "save_set." followed by the matching GTV_TYPE_* value, written out as a
	 * literal. For example, "save_set." + "synthetic full" gives "save_set.synthetic full", space
	 * included. The two sets must be edited together to stay paired.
	 */
	public static final String GTV_SAVE_SET_TYPE_NW = "save_set.nw";

	public static final String GTV_SAVE_SET_TYPE_NDMP = "save_set.ndmp";

	public static final String GTV_SAVE_SET_TYPE_DEDUPE = "save_set.dedupe";

	public static final String GTV_SAVE_SET_TYPE_DD_DEDUPE = "save_set.datadomain_dedupe";

	public static final String GTV_SAVE_SET_TYPE_SNAPSHOT = "save_set.snapshot";

	public static final String GTV_SAVE_SET_TYPE_RAW = "save_set.raw";

	public static final String GTV_SAVE_SET_TYPE_SYNTHETIC = "save_set.synthetic full";

	public static final String GTV_SAVE_SET_TYPE_REHYDRATED = "save_set.rehydrated";

	public static final String GTV_SAVE_SET_TYPE_PROTECTPOINT = "save_set.protectpoint";

	public static final String GTA_SAVE_SET_COUNT = "save_set.count";

	public static final String GTA_SAVE_SET_COUNT_OP = "save_set.count_op";

	/**
	 * Same suffixes as the vmsave_set.* statuses and the bare GTV_STATUS_* values. For example,
	 * "aborted" appears as "save_set.aborted" and "vmsave_set.aborted".
	 */
	public static final String GTV_SAVE_SET_STATUS_BRS = "save_set.browsable";

	public static final String GTV_SAVE_SET_STATUS_RCYL = "save_set.recyclable";

	public static final String GTV_SAVE_SET_STATUS_ROLLIN = "save_set.scannedin";

	public static final String GTV_SAVE_SET_STATUS_RECOV = "save_set.recoverable";

	public static final String GTV_SAVE_SET_STATUS_INC = "save_set.inprogress";

	public static final String GTV_SAVE_SET_STATUS_ABRT = "save_set.aborted";

	public static final String GTV_SAVE_SET_STATUS_SUSP = "save_set.suspect";

	public static final String GTV_SAVE_SET_STATUS_CP_ENABLED = "save_set.checkpoint_enabled";

	/**
	 * "vmsave_set.policy" is a different key from GTA_VMSAVE_SET_POLICY_NAME
	 * ("vmsave_set.policy_name"). The regular side has only "save_set.policy_name".
	 */
	public static final String GTA_VMSAVE_SET_POLICY = "vmsave_set.policy";

	public static final String GTA_VMSAVE_SET_WORKFLOWS_GROUPS = "vmsave_set."
			+ GTA_WORKFLOWS_GROUPS;

	public static final String GTA_VMSAVE_SET_WORKFLOWS_ACTIONS = "vmsave_set."
			+ GTA_WORKFLOWS_ACTIONS;

	public static final String GTA_VMSAVE_SET_LAST_END_TIME = "vmsave_set.last_end_time";

	public static final String GTA_VMSAVE_SET_VOLUME_POOL = "vmsave_set.volume_pool";

	public static final String GTA_VMSAVESET_COPY_BOX = "vmsave_set.copyBox";

	public static final String GTA_VMSAVE_SET_VOLUME_NAME = "vmsave_set.volume_name";

	public static final String GTA_VMSAVE_SET_SAVESET_ID_AS_STRING = "vmsave_set.saveset_id_as_string";

	public static final String GTA_VMSAVE_SET_VM_NAME = "vmsave_set.vm_name";

	public static final String GTA_VMSAVE_SET_VCENTER_NAME = "vmsave_set.vcenter_name";

	public static final String GTA_VMSAVE_SET_CLIENT_NAME = "vmsave_set.client_name";

	public static final String GTA_VMSAVE_SET_POLICY_NAME = "vmsave_set.policy_name";

	public static final String GTA_VMSAVE_SET_LEVEL = "vmsave_set.level";

	public static final String GTA_VMSAVE_SET_TYPE_PANE = "vmsave_set.type_pane";

	public static final String GTA_VMSAVE_SET_STATUS_PANE = "vmsave_set_status_pane";

	public static final String GTA_VBA_SELECTED = "vba_selected";

	public static final String GTA_VMSAVE_SET_COUNT = "vmsave_set.count";

	public static final String GTA_VMSAVE_SET_COUNT_OP = "vmsave_set.count_op";

	public static final String GTV_VMSAVE_SET_STATUS_BRS = "vmsave_set.browsable";

	public static final String GTV_VMSAVE_SET_STATUS_RCYL = "vmsave_set.recyclable";

	public static final String GTV_VMSAVE_SET_STATUS_ROLLIN = "vmsave_set.scannedin";

	public static final String GTV_VMSAVE_SET_STATUS_RECOV = "vmsave_set.recoverable";

	public static final String GTV_VMSAVE_SET_STATUS_INC = "vmsave_set.inprogress";

	public static final String GTV_VMSAVE_SET_STATUS_ABRT = "vmsave_set.aborted";

	public static final String GTV_VMSAVE_SET_STATUS_SUSP = "vmsave_set.suspect";

	public static final String GTV_VMSAVE_SET_STATUS_CP_ENABLED = "vmsave_set.checkpoint_enabled";

	/**
	 * The value is a localized sentence for display, not an attribute key, despite the GTA prefix.
	 */
	public static final String GTA_NO_DATASET_FOUND = I18N.JI18N(17865,
			"No save sets were found that matched the specified query.");

	/**
	 * Spelled out again inside the GTV_SAVE_SET_TYPE_* literals rather than referenced, so a
	 * change here is not carried over to them.
	 */
	public static final String GTV_TYPE_NW = "nw";

	public static final String GTV_TYPE_NDMP = "ndmp";

	public static final String GTV_TYPE_DEDUPE = "dedupe";

	public static final String GTV_TYPE_DD_DEDUPE = "datadomain_dedupe";

	public static final String GTV_TYPE_SNAPSHOT = "snapshot";

	public static final String GTV_TYPE_RAW = "raw";

	public static final String GTV_TYPE_SYNTHETIC = "synthetic full";

	public static final String GTV_TYPE_REHYDRATED = "rehydrated";

	public static final String GTV_TYPE_PROTECTPOINT_SNAPSHOT = "protectpoint";

	public static final String GTV_SELECT_ALL = I18N.JI18N(2388, "All");

	public static final String GTV_SELECT_FROM = I18N.JI18N(60625,
			"Select from");

	/**
	 * Unlocalized twin of GTV_AUTOMATIC_SELECTION. In another locale the two strings can differ,
	 * so a comparison against this literal will not match the localized label.
	 */
	public static final String GTV_ASCII_AUTOMATIC_SELECTION = "Automatic Selection";

	public static final String GTV_AUTOMATIC_SELECTION = I18N.JI18N(16669,
			"Automatic Selection");

	public static final String GTV_SELECTED_DEVICES = I18N.JI18N(34023,
			"Selected Devices");

	public static final String GTV_MENU_MEDIA_TASK_SAVESET_CLONE = I18N.JI18N(
			16670, "Clone Save Set");

	public static final String GTA_IS_KEYSTONE_SERVER = "is_keystone_server";

	public static final String GTA_IS_NEWPORT_SERVER = "is_newport_server";

	public static final String GTA_IS_NW75_SERVER = "is_nw75_server";

	public static final String GTA_IS_NW761_SERVER = "is_nw761_server";

	public static final String GTA_IS_VALID_HOST = "is_valid_host";

	public static final String GTA_RESOURCES = "resources";

	public static final String GTA_CLIENT_SOURCE = "client_source";

	public static final String GTA_CLIENT_DESTINATION = "client_destination";

	public static final String GTA_HAS_DIRECTED_RECOVER_ACCESS_PERMISSION = "has_directed_recover_access_permission";

	public static final String GTA_WANT_EMPTY_RESULT = "want_empty_result";

	/**
	 * Several keys contain spaces, such as "rdz get names", "operation volume pool", "ss query
	 * list" and "stop at eof". Keys match only exactly, so rewriting one with underscores like its
	 * neighbours changes the key everywhere it is looked up.
	 */
	public static final String GTA_RDZ_GET_NAMES = "rdz get names";

	public static final String GTA_NW_NOPRIV_USER = "nw_no_priv_user";

	public static final String GTA_NW_SEC_USER = "nw_sec_user";

	public static final String GTA_FOREVER_STR = "forever";

	public static final String GTA_ENABLED = "enabled";

	public static final String GTA_VOLUME_EXPIRATION = "volume_expiration";

	public static final String GTA_VOLUME_ACCESS = "volume_access";

	public static final String GTA_MODEL = "model";

	public static final String GTA_OPERATION_BARCODES = "operation_barcodes";

	public static final String GTA_OPERATION_DEVICE = "operation_device";

	public static final String GTA_OPERATION_SLOTS = "operation_slots";

	public static final String GTA_OPERATION_TEMPLATE = "operation_template";

	public static final String GTA_OPERATION_VOLUME_POOL = "operation volume pool";

	public static final String GTA_POOL_TYPE = "pool_type";

	public static final String GTA_READ_ONLY = "read_only";

	/**
	 * Attribute for WORM volume
	 */
	public static final String GTA_WORM_VOLUME = "worm_volume";

	public static final String GTA_VOLUME_SCAN_NEEDED = "volume_scan_needed";

	public static final String GTA_STL_RESERVED = "STL_device_reservation";

	public static final String GTA_STL_BARCODES = "STL_barcodes";

	public static final String GTA_VOLUME_NAME = "volume_name";

	public static final String GTA_VOLUME_ID = "volume_id";

	public static final String GTA_VOLUME_ID_AS_STRING = "volume_id_as_string";

	public static final String GTA_VOLUME_LABEL = "volume_label";

	public static final String GTA_VOLUME_POOL = "volume_pool";

	public static final String GTA_VOLUME_POOL_SEL = "volume_pool_sel";

	public static final String GTA_VOLUME_LOCATION = "volume_location";

	public static final String GTA_WRITE_ENABLED = "write_enabled";

	public static final String GTA_BARCODE = "barcode";

	public static final String GTA_NW_CLIENT = "client";

	/**
	 * Same value as GTA_SAVE_SET_GROUP ("group"), so the two names address one entry.
	 */
	public static final String GTA_GROUP_NAME = "group";

	public static final String GTA_POLICY_NAME = "policy_name";

	/**
	 * Policy migration action key and its values
	 */
	public static final String GTA_POLICY_MIGRATION_ACTION = "policy_action";

	public static final String GTA_POLICY_MIGRATION_ANALYZE = "analyze";

	public static final String GTA_POLICY_MIGRATION_MIGRATE = "migrate";

	public static final String GTA_POLICY_MIGRATION_ANALYZE_MIGRATE = "analyze_migrate";

	public static final String GTA_POLICY_MIGRATION_MIGRATE_FORCE = "force_migrate";

	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE = "proxy_management_job_type";

	public static final String GTA_PROXY_MANAGEMENT_CLI = "proxy_management_type_cli";

	public static final String GTA_PROXY_MANAGEMENT_ADMIN_PASSWORD = "proxy_management_admin_password";

	public static final String GTA_PROXY_MANAGEMENT_ROOT_PASSWORD = "proxy_management_root_password";

	public static final String GTA_PROXY_MANAGEMENT_OPERATION_TYPE = "proxy_management_operation_type";

	/**
	 * Values for GTA_PROXY_MANAGEMENT_JOB_TYPE. The sync and async values below go with
	 * GTA_PROXY_MANAGEMENT_OPERATION_TYPE. Each value starts with its own key's text, so values of
	 * the two keys never coincide.
	 */
	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE_REGISTER = "proxy_management_job_type_register";

	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE_DEPLOYMENT = "proxy_management_job_type_deployment";

	public static final String GTA_PROXY_MANAGEMENT_JOB_TYPE_REDEPLOYMENT = "proxy_management_job_type_redeployment";

	public static final String GTA_PROXY_MANAGEMENT_OPERATION_TYPE_SYNC = "proxy_management_operation_type_sync";

	public static final String GTA_PROXY_MANAGEMENT_OPERATION_TYPE_ASYNC = "proxy_management_operation_type_async";

	public static final String GTA_SAVESET_ANNOTATION = "annotation";

	public static final String GTA_CLONE_ID = "clone_id";

	public static final String GTA_CLONE_ID_AS_TIME = "clone_id_as_time";

	public static final String GTA_CLONE_RETENTION_TIME = "clretent";

	public static final String GTA_CLONE_TIME = "clone_time";

	public static final String GTA_CLONE = "clone";

	public static final String GTA_CLONES = "clones";

	public static final String GTA_CLONE_POOL = "clone_pool";

	public static final String GTA_COMPLETED = "completed";

	public static final String GTA_COMPLETION = "completion";

	public static final String GTA_DEVICE_NAME = "device_name";

	public static final String GTA_DRIVE_SHARED = "drive_shared";

	public static final String GTA_DRIVE_CONFIGURED = "drive_configured";

	public static final String GTA_DRIVE_NUMBER = "drive_number";

	public static final String GTA_DRIVE_SERIAL_NO = "drive_serial_no";

	public static final String GTA_END_TIME = "end_time";

	public static final String GTA_EXITCODE = "exit_code";

	public static final String GTA_FILES = "files";

	public static final String GTA_FIRST = "first";

	public static final String GTA_IS_CLEANING_SLOT = "is_cleaning_slot";

	public static final String GTA_LAST = "last";

	public static final String GTA_LEVEL = "level";

	public static final String GTA_LOADED = "loaded";

	public static final String GTA_LOCATION = "location";

	public static final String GTA_MODE = "mode";

	public static final String GTA_NUMBER = "number";

	public static final String GTA_OPERATION_TYPE = "operation_type";

	public static final String GTA_OPERATION_VALUE = "operation_value";

	public static final String GTA_OUTPUT = "output";

	public static final String GTA_PERCENT_USED_FLOAT = "percent_used_as_float";

	/**
	 * Kept under its own key, separate from GTA_PERCENT_USED_FLOAT, so both forms can be present
	 * at once.
	 */
	public static final String GTA_PERCENT_USED_X10_INT = "percent_used_X10_as_int";

	public static final String GTA_SIZE_STRING = "size_string";

	public static final String GTA_SLOT = "slot";

	public static final String GTA_SAVESET_ID = "saveset_id";

	public static final String GTA_SAVESET_ID_AS_STRING = "saveset_id_as_string";

	public static final String GTA_SAVESET_LONGID_AS_STRING = "saveset_longid_as_string";

	public static final String GTA_SAVESET_PREVID_AS_STRING = "saveset_previd_as_string";

	public static final String GTA_SAVESET_NAME = "saveset_name";

	public static final String GTA_RDZ_NAME = "restricted data zone";

	public static final String GTA_CHECKPOINT_ID_AND_SEQ = "checkpoint_id_and_seq";

	public static final String GTA_PROTECTPOINT_TYPE = "protectpoint_type";

	public static final String GTA_SAVETYPE = "save_type";

	public static final String GTA_STATUS = "status";

	public static final String GTA_STATUS_STRING = "status_string";

	public static final String GTA_PREV_RUN_STATUS_STRING = "prev_run_status_string";

	public static final String GTA_SAVESET_FLAGS = "flags";

	public static final String GTA_TRANSIT_SAVESET_FLAGS = "transit_saveset_flags";

	public static final String GTA_SUPPORTED = "supported";

	public static final String GTA_SAVESET_TIME = "saveset_time";

	public static final String GTA_SAVESET_CREATE_TIME = "saveset_create_time";

	public static final String GTA_SAVESET_INSERT_TIME = "saveset_insert_time";

	public static final String GTA_SAVESET_COMPLETE_TIME = "saveset_complete_time";

	public static final String GTA_SAVESET_BROWSE_TIME = "saveset_browse_time";

	/**
	 * Same key as GTA_CLONE_RETENTION_TIME ("clretent"), so both names read and write one entry.
	 * Changing either value splits them apart.
	 */
	public static final String GTA_SAVESET_RETENTION_TIME = "clretent";

	public static final String GTA_SAVESET_MEDIA_TYPE = "saveset_media_type";

	public static final String GTA_TIME_STRING = "time_string";

	public static final String GTA_USED_NUM = "used_num";

	public static final String GTA_USED_STRING = "used_string";

	public static final String GTA_RETENTION = "retention";

	public static final String GTA_COUNT = "count";

	public static final String GTA_LAST_ID = "last_id";

	public static final String GTV_OBJ_FLAG = "flag_obj";

	public static final String GTA_FLAG_MORE = "flag_more";

	public static final String GTA_SAVESET_TYPE = "saveset_type";

	public static final String GTA_SAVESET_FLAG_ABORTED = "saveset_flag_aborted";

	public static final String GTA_SAVESET_FLAG_NDMP = "saveset_flag_ndmp";

	public static final String GTA_SAVESET_FLAG_SNAP = "saveset_flag_snap";

	public static final String GTA_SAVESET_FLAG_RAW = "saveset_flag_raw";

	public static final String GTA_SAVESET_FLAG_DEDUPE = "saveset_flag_dedupe";

	public static final String GTA_SAVESET_FLAG_SYNTHETIC = "saveset_flag_synthfull";

	public static final String GTA_FICTIONAL_NW_SIZE = "fictional_NW_size";

	public static final String GTA_DEDUPE_PROTECTED_SIZE = "dedupe_protected_size";

	public static final String GTA_DEDUPE_DATA_MOVED = "saveset_dedupe_new_bytes";

	public static final String GTA_SAVESET_SIZE_DEDUPE = "saveset_size_dedupe";

	public static final String GTA_SAVESET_CLONE_NDMP = "saveset_clone_ndmp";

	public static final String GTA_SAVESET_SNAPSHOT_NAME = "saveset_snapshot_name";

	public static final String GTA_SAVESET_NAS_DEVICE_TYPE = "saveset_nas_device_type";

	public static final String GTA_SAVESET_SNAPSHOT_MANAGED_FLAG = "saveset_snapshot_managed_flag";

	public static final String GTA_SAVESET_SNAPSHOT_MANAGED_FLAG_STRING = "saveset_snapshot_managed_flag_string";

	/**
	 * Application-consistent state of a VM save set
	 */
	public static final String GTA_SAVESET_VM_APP_CONSISTENT = "saveset_vm_app_consistent";

	public static final String GTA_SS_QUERY_LIST = "ss query list";

	public static final String GTA_SS_QUERY_REG_LIST = "ss query reg list";

	public static final String GTA_DD_RETENTION_LOCK_TYPE = "retention_lock_type";

	public static final String GTA_DD_RETENTION_LOCK_PERIOD = "retention_lock_time";

	public static final String GTA_POLICY_PROTECTION_PERIOD = "policy_protection_period";

	public static final String GTA_POLICY_NAME_NW = "policy_name_nw";

	public static final String GTA_CONFIGURED = "configured";

	public static final String GTV_TYPE_UNCONF_LIBRARY = "unconfigured library";

	public static final String GTV_TYPE_UNCONF_DRIVE = "unconfigured drive";

	public static final String GTV_TYPE_LIB_DRIVE = "library drive";

	public static final String GTA_VM_NAME = "vm_name";

	/* Attributes for VBA */
	public static final String GTA_VM_USERID = "vm_userid";

	public static final String GTA_VM_USERPSWD = "vm_userpswd";

	public static final String GTA_VM_SSID = "vm_ssid";

	public static final String GTA_VM_ADMIN_ID = "vm_admin_id";

	public static final String GTA_VM_EXPORT_PATH = "vm_export_path";

	/**
	 * Attribute for the VBA proxies
	 */
	public static final String GTA_VM_VPROXY = "vm_vproxy";

	public static final String GTA_VM_VPROXY_NAME = "vproxy_name";

	public static final String GTA_VM_VPROXY_RECYCLED = "vproxy_recycled_logs";

	public static final String GTA_VM_VPROXY_LOG_BUNDLE = "vproxy_logbundle";

	public static final String GTA_INSTALL_FLR_AGENT = "install_flr_agent";

	public static final String GTA_UNINSTALL_FLR_AGENT = "uninstall_flr_agent";

	public static final String GTA_BROWSE_DESTINATION = "browse_destination";

	public static final String GTV_NO_AGENT_INSTALLED = "no agent installed";

	public static final String GTV_INVALID_CREDENTIALS = "invalid credentials";

	public static final String GTA_FLR_FILETYPE = "flr file type";

	public static final String GTV_FLR_FILETYPE_FILE = "file";

	public static final String GTV_FLR_FILETYPE_DIR = "dir";

	public static final String GTV_FLR_FILETYPE_LINK = "link";

	/**
	 * Value of GTA_FLR_FILETYPE used beside "file", "dir" and "link".
	 */
	public static final String GTV_FLR_FILETYPE_UNKNOWN = "????";

	public static final String GTA_VCENTER_NAME = "vcenter_name";

	public static final String GTA_IS_VBA_BACKUP = "is_vba_backup";

	public static final String GTA_STOP_AT_EOF = "stop at eof";

	public static final String GTA_SLOT_DATA = "slot_data";

	public static final String GTA_DEVICE_DATA = "device_data";

	public static final String GTA_DRIVE_DATA = "drive_data";

	public static final String GTA_STORAGE_NODE = "storage_node";

	public static final String GTA_SCAN_SNODE = "scan_storagenode";

	public static final String GTA_SCAN_MODE = "scan_mode";

	public static final String GTA_ENABLE_DEV = "enable_device";

	public static final String GTA_LIBRARY_NAME = "library_name";

	/**
	 * This is really hardware id
	 */
	public static final String GTA_HWID = "hardware_id";

	public static final String GTA_ELEMENT_ADDRESS = "element_address";

	public static final String GTA_SLOT_NAME = "slot_name";

	public static final String GTA_IS_TWO_SIDED = "is_two_sided";

	public static final String GTA_SLOT_NUMBER = "slot_number";

	public static final String GTA_BARCODE_READER = "barcode_reader";

	public static final String GTA_NUMBER_OF_DEVICES = "number_of_devices";

	public static final String GTA_NUMBER_OF_SLOTS = "number_of_slots";

	public static final String GTA_LOADED_INTO_DEVICE = "loaded_into_device";

	public static final String GTA_HAS_VOLUME = "has_volume";

	public static final String GTA_DEVICE_TYPE = "device_type";

	/**
	 * Not localized. A match must use the exact literal, angle brackets included.
	 */
	public static final String GTV_VOLUME_UNLABELED = "<unlabeled>";

	public static final String GTV_VOLUME_NOT_IN_MEDIA_INDEX = "<not in media index>";

	/**
	 * Plain unlocalized value. Unlike the two bracketed values above, it has no angle brackets.
	 */
	public static final String GTV_VOLUME_INFO_REFRESHING = "refreshing";

    /*
     * Wizard Deploy Page Titles
     */

    /**
     * Only the comment text of this options page is defined here. It differs from the deploy
     * options comment under 182271 only by the clause about the ova image, so the two ids must
     * stay separate.
     */
    public static final String GTA_NWWIZ_PAGE_CONFIGURATION_OPTIONS_COMMENT = I18N.JI18N(
    182270, "Select the configuration options for registering the deployed VMware Proxy with " +
    "NetWorker.");

    /**
     * Page names are plain string literals and so compile-time constants. The compiler copies them
     * into every class that reads them, and a changed value reaches those classes only after they
     * are recompiled. The JI18N values are not constant expressions. They are computed when this
     * interface is initialized and are read at run time, so editing their text needs only this
     * file rebuilt.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY =
    "page_vmware_proxy_configuration_summary";
    /**
     * Title and sidebar pass the same id, 175114, with identical text. If one of them changes,
     * change both or split the id.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY_TITLE = I18N.JI18N(
    175114, "VMware Proxies Configuration and Registration Summary");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY_SIDEBAR =
    I18N.JI18N(175114, "VMware Proxies Configuration and Registration Summary");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_SUMMARY_COMMENT =
    I18N.JI18N(175115, "Review the VMware Proxies configuration and registration summary "
               +"information. Click Back to correct configuration information on a previous screen.");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS =
    "page_vmware_proxy_configuration_results";
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_TITLE = I18N.JI18N(175116, "VMware Proxies Configuration and Registration Results");
    /**
     * Id 57737 with "Check Results" also serves the sidebars of the deploy finish and redeploy
     * finish pages. An id should always travel with the same English text, so renaming one of
     * these sidebars means giving it a new id rather than editing the shared text.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_SIDEBAR = I18N.JI18N(57737, "Check Results");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONFIGURATION_RESULTS_COMMENT =
    I18N.JI18N(175117, "Review the results of the VMware Proxies Configuration and Registration "
               +"operations. After you successfully configure the VMware Proxy, it can be used to take "
               +"backups and do restores.");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY =
    "page_vmware_proxy_conf_deploy";
    /**
     * Title and sidebar share id 164840 with identical text.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_TITLE = I18N.JI18N(
    164840, "Select the Location to Deploy and Configure");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SIDEBAR = I18N.JI18N(
    164840, "Select the Location to Deploy and Configure");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_COMMENT = I18N.JI18N(
    164775, "Select the location in vCenter to deploy the proxy. Enter networking properties, it is " +
    "recommend to use a fully qualified domain name for the proxy host.");

    /**
     * Page name for the deploy options page. Its title and sidebar share id 158381, and its
     * comment uses 182271.
     */
    public static final String GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS =
    "page_deploy_configuration_options";
    /**
     * Title and sidebar share id 158381 with identical text.
     */
    public static final String GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS_TITLE =
    I18N.JI18N(158381, "Deployment Configuration Options");
    public static final String GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS_SIDEBAR =
    I18N.JI18N(158381, "Deployment Configuration Options");
    public static final String GTA_NWWIZ_PAGE_DEPLOY_CONFIGURATION_OPTIONS_COMMENT =
    I18N.JI18N(182271, "Select the configuration options for registering the deployed VMware Proxy "
               +"with NetWorker, and the proxy ova image to deploy.");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY =
    "page_vmware_proxy_conf_deploy_summary";
    /**
     * Shared with the sidebar below under id 158382, with identical text.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY_TITLE = I18N.JI18N(
    158382, "VMware Proxy Deployment and Configuration Summary");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY_COMMENT =
    I18N.JI18N(158383, "Review the VMware Proxy Configuration summary information. Click Back to "
               +"correct configuration information on a previous screen.");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_SUMMARY_SIDEBAR =
    I18N.JI18N(158382, "VMware Proxy Deployment and Configuration Summary");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH =
    "page_vmware_proxy_conf_deploy_finish";
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_TITLE =
    I18N.JI18N(158384, "VMware Proxy Deployment and Configuration Results");
    /**
     * The literal pieces are joined at compile time into one string before JI18N receives it. Each
     * piece must therefore end or begin with its own space, as in "Displays the " + "progress".
     * The "\n" sequences put line breaks inside the message.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_COMMENT =
    I18N.JI18N(164777,
    "Review the results of the VMware Proxy deployment and configuration process. Displays the " +
    "progress of deployment. Select Cancel Deployment to cancel the deployment. \n" +
    "If you close the window, deloyment progress can not be monitored from other parts of NMC. After " +
    "you successfully configure the VMware Proxy, it can be used to\ntake backups and do " +
    "restores.");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_DEPLOY_FINISH_SIDEBAR =
    I18N.JI18N(57737, "Check Results");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY =
    "page_vmware_proxy_conf_redeploy";
    /**
     * Title and sidebar share id 161805 with identical text.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_TITLE = I18N.JI18N(
    161805, "Select the VMware Proxy to Redeploy");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SIDEBAR = I18N.JI18N(
    161805, "Select the VMware Proxy to Redeploy");
    /**
     * The two "\n" sequences split the redeploy description into lines. The separating spaces sit
     * at the end of each piece.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_COMMENT = I18N.JI18N(
    161806, "Select the existing VMware Proxy to be redeployed with a new proxy by using the same "+
            "configuration settings. The selected VMware Proxy will be suspended first, \n"+
            "new VMware Proxy deployed and finally the suspended VMware Proxy will be removed.");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY =
    "page_vmware_proxy_conf_redeploy_summary";
    /**
     * Shared with the sidebar below under id 161807, with identical text.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY_TITLE =
    I18N.JI18N(161807, "VMware Proxy Redeployment and Configuration Summary");
    /**
     * Reuses id 158383 and its exact wording from the deploy summary comment, so a change to
     * either message affects both summary pages.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY_COMMENT =
    I18N.JI18N(158383, "Review the VMware Proxy Configuration summary information. Click Back to "
               +"correct configuration information on a previous screen.");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_SUMMARY_SIDEBAR =
    I18N.JI18N(161807, "VMware Proxy Redeployment and Configuration Summary");

    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH =
    "page_vmware_proxy_conf_redeploy_finish";
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_TITLE =
    I18N.JI18N(161808, "VMware Proxy Redeployment and Configuration Results");
    /**
     * Same rule as the deploy finish text: pieces are joined with no added spaces, and each "\n"
     * breaks the paragraph where it stands.
     */
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_COMMENT =
    I18N.JI18N(161809,
    "Review the results of the VMware Proxy redeployment and configuration process. Displays the " +
    "progress of redeployment. Select Cancel Redeployment to cancel the redeployment. \n" +
    "If you close the window, redeloyment progress can be monitored in Device Details monitoring " +
    "panel. When the configuration operation fails, error message appears in the Operation Status " +
    "window. \n" +
    "After you successfully configure the VMware Proxy, it can be used to take backups and do " +
    "restores.");
    public static final String GTA_NWWIZ_PAGE_VMWARE_PROXY_CONF_REDEPLOY_FINISH_SIDEBAR =
    I18N.JI18N(57737, "Check Results");

/*
 *	Wizard Button Titles
 */
    public static final String GTA_VMWARE_TYPE_PROXY_CONFIG = I18N.JI18N(175118,
    "Register VMware Proxies");

    /**
     * The register, deploy and redeploy choices each pass their own id, 175118 to 175120, so their
     * labels can be changed independently.
     */
    public static final String GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG = I18N.JI18N(175119,
    "Deploy VMware Proxies");

    public static final String GTA_VMWARE_TYPE_PROXY_REDEPLOY = I18N.JI18N(175120,
    "Redeploy VMware Proxies");

    /**
     * A constant carrying WBASE in its name holds "wizard_base." followed by the value of its
     * plain partner. GTA_PROXY_CONFIG_TYPE_VCENTER below is "proxy config type vcenter", so this
     * one is "wizard_base.proxy config type vcenter". Keep the two in step when either changes.
     */
    public static final String GTA_WBASE_PROXY_CONFIG_TYPE_VCENTER =
    "wizard_base.proxy config type vcenter";

    public static final String GTA_PROXY_CONFIG_TYPE_RADIO = "proxy config type radio";
    public static final String GTA_VMWARE_TYPE_PROXY_CONFIG_COMMENT =
    "proxy config type comment";

    public static final String GTA_VMWARE_TYPE_PROXY_DEPLOY_CONFIG_COMMENT =
    "proxy config type deploy config comment";

    public static final String GTA_VMWARE_TYPE_PROXY_REDEPLOY_COMMENT =
    "proxy config type redeploy comment";

    public static final String GTA_PROXY_CONFIG_TYPE_VCENTER =
    "proxy config type vcenter";

    public static final String GTA_VMWARE_PROXY_SELECTION_PANEL =
    "vmware proxy selection panel";
    public static final String GTA_VMWARE_PROXY_DETAILS_PANEL =
    "vmware proxy details panel";

    /**
     * The values need not follow the constant names. Here VPROXY in the name goes with "vcenter
     * proxy tree browse" in the value, so match pairs by value, not by name.
     */
    public static final String GTA_WBASE_VPROXY_TREE_BROWSE =
    "wizard_base.vcenter proxy tree browse";
    public static final String GTA_VPROXY_TREE_BROWSE = "vcenter proxy tree browse";

    public static final String GTA_VPROXY_TREE_EDIT_BUTTON = "vproxy tree edit button";

    public static final String GTA_WBASE_VPROXY_TREE_EDIT_BUTTON =
    "wizard_base.vproxy tree edit button";

    public static final String GTA_VPROXY_TREE_PREVIEW_BUTTON = "vproxy tree preview button";

    public static final String GTA_WBASE_VPROXY_TREE_PREVIEW_BUTTON =
    "wizard_base.vproxy tree preview button";

    public static final String GTA_PROXY_REGISTER_BUTTON = I18N.JI18N(175121, "Register");

    public static final String GTA_VMWARE_PROXY_CONFIGURATION_RESULTS_PANEL =
    "vmware proxy configuration results panel";
    /**
     * Value pair for the view log control: the wizard_base form and the plain form differ only by
     * the prefix.
     */
    public static final String GTA_WBASE_VPROXY_CONFIG_VIEW_LOG = "wizard_base.vproxy config view log";
    public static final String GTA_VPROXY_CONFIG_VIEW_LOG = "vproxy config view log";

    public static final String GTA_WBASE_VPROXY_CONFIGURATION_RESULTS_TABLE =
    "wizard_base.vproxy configuration results table";
    public static final String GTA_VPROXY_CONFIGURATION_RESULTS_TABLE =
    "vproxy configuration results table";

    public static final String GTA_VPROXY_CONFIGURATION_STATUS =
    "vproxy configuration status";
    public static final String GTA_VPROXY_CONFIGURATION_NAME =
    "vproxy configuration name";
    public static final String GTA_VPROXY_CONFIGURATION_START_TIME =
    "vproxy configuration start time";
    public static final String GTA_VPROXY_CONFIGURATION_DURATION =
    "vproxy configuration duration";
    public static final String GTA_VPROXY_CONFIGURATION_REASON =
    "vproxy configuration reason";

    /**
     * This constant holds message text, not a key, though it sits among the results table keys.
     * Its prefix is GTV rather than GTA.
     */
    public static final String GTV_VPROXY_CONFIGURATION_LOG_ERROR =
    I18N.JI18N(175122, "Unable to open the log file for this VMware Proxy Configuration and " +
    "Registration operation.");

    // VM Proxy Deployment Server Panel
    public static final String GTA_WBASE_VPROXY_HOSTNAME =
    "wizard_base.vproxy hostname";
    public static final String GTA_WBASE_VPROXY_IPADDRESS =
    "wizard_base.vproxy ipaddress";
    public static final String GTA_WBASE_VPROXY_DATASTORE =
    "wizard_base.vproxy datastore";
    public static final String GTA_WBASE_VPROXY_NETWORK =
    "wizard_base.vproxy network";
    public static final String GTA_VPROXY_HOSTNAME =
    "vproxy hostname";
    public static final String GTA_VPROXY_IPADDRESS =
    "vproxy ipaddress";
    public static final String GTA_VPROXY_DATASTORE =
    "vproxy datastore";
    public static final String GTA_VPROXY_NETWORK =
    "vproxy network";

    // VMware Proxy Identity Panel
    public static final String GTA_VMWARE_PROXY_IDENTITY_PANEL =
                               "vmware proxy identity panel";

    // VMware Proxy Access Panel
    public static final String GTA_VMWARE_PROXY_ACCESS_PANEL =
                               "vmware proxy access panel";

    // VMware Proxy Config Panel
    public static final String GTA_VMWARE_PROXY_CONFIG_PANEL =
                               "vmware proxy config panel";

    // VMware Proxy Fields
    public static final String GTA_WBASE_VPROXY_NAME = "wizard_base.vproxy name";
    public static final String GTA_WBASE_VPROXY_COMMENT = "wizard_base.vproxy comment";
    /**
     * The port key repeats "vproxy" in its value as well as its name. Both the wizard_base form
     * and the plain form at 227 keep the repetition.
     */
    public static final String GTA_WBASE_VPROXY_VPROXY_PORT = "wizard_base.vproxy vproxy port";
    public static final String GTA_WBASE_VPROXY_USERNAME = "wizard_base.vproxy username";
    public static final String GTA_WBASE_VPROXY_PASSWORD = "wizard_base.vproxy password";
    public static final String GTA_VPROXY_NAME = "vproxy name";
    public static final String GTA_VPROXY_COMMENT = "vproxy comment";
    public static final String GTA_VPROXY_VPROXY_PORT = "vproxy vproxy port";
    public static final String GTA_VPROXY_USERNAME = "vproxy username";
    public static final String GTA_VPROXY_PASSWORD = "vproxy password";

    // Other Configuration Parameters
    public static final String GTA_WBASE_VPROXY_HOT_ADD_SESSIONS =
    "wizard_base.vproxy hot add sessions";
    public static final String GTA_WBASE_VPROXY_NBD_SESSIONS =
    "wizard_base.vproxy nbd sessions";
    public static final String GTA_VPROXY_HOT_ADD_SESSIONS = "vproxy hot add sessions";
    public static final String GTA_VPROXY_NBD_SESSIONS = "vproxy nbd sessions";

    // Force Register VMware Proxy
    public static final String GTA_WBASE_VPROXY_FORCE_REGISTER = "wizard_base.vproxy force register";
    public static final String GTA_VPROXY_FORCE_REGISTER = "vproxy force register";

    // Review Contents VMware Proxy Panel
    public static final String GTA_WBASE_VPROXY_REVIEW_CONTENTS =
                               "wizard_base.vproxy review contents";
    public static final String GTA_WBASE_VPROXY_RESULTS =
                               "wizard_base.vproxy results";
    public static final String GTA_VPROXY_REVIEW_CONTENTS =
                               "vproxy review contents";
    public static final String GTA_VPROXY_RESULTS =
                               "vproxy results";

    // VMware Proxy Deployment Panels
    public static final String GTA_VMWARE_PROXY_LOCATION_SELECTION_PANEL =
                               "vmware proxy location selection panel";
    public static final String GTA_VMWARE_PROXY_DEPL_OPTIONS_PANEL =
                               "vmware proxy depl options panel";
    public static final String GTA_VMWARE_PROXY_NETWORK_OPTIONS_PANEL =
                               "vmware proxy network options panel";
    public static final String GTA_VMWARE_PROXY_CREDENTIALS_PANEL =
                               "vmware proxy credentials panel";

    // VM Proxy VC Select Panel
    public static final String GTA_WBASE_VPROXY_CONF_DEPLY_TREE_BROWSE =
    "wizard_base.vproxy conf deply tree browse";
    /**
     * Both the name and the value spell "deply". Renaming the constant alone leaves the string
     * unchanged.
     */
    public static final String GTA_VPROXY_CONF_DEPLY_TREE_BROWSE =
    "vproxy conf deply tree browse";

    //VM Proxy Deployement Configuration Options Panel
    public static final String GTA_WBASE_VM_PROXY_DEPLOYMENT_OPTION_VM_NAME =
    "wizard_base.vm proxy deployment option vm name";
    public static final String GTA_VM_PROXY_DEPLOYMENT_OPTION_VM_NAME =
    "vm proxy deployment option vm name";
    public static final String GTA_WBASE_VM_PROXY_DEPLOYMENT_OPTION_TIMEZONE =
    "wizard_base.vm proxy deployment option timezone";
    public static final String GTA_VM_PROXY_DEPLOYMENT_OPTION_TIMEZONE =
    "vm proxy deployment option timezone";
    public static final String GTA_WBASE_VM_PROXY_DEPLOYMENT_OPTION_DATASTORE =
    "wizard_base.vm proxy deployment option datastore";
    public static final String GTA_VM_PROXY_DEPLOYMENT_OPTION_DATASTORE =
    "vm proxy deployment option datastore";
    public static final String GTA_VM_PROXY_DEPLOYMENT_OPTION_OVA_LOCATION =
    "vm proxy deployment option ova location";
    public static final String GTA_WBASE_VM_PROXY_DEPLOYMENT_OPTION_OVA_LOCATION =
    "wizard_base.vm proxy deployment option ova location";

    // VM Proxy Network Options Panel
    public static final String GTA_WBASE_VM_PROXY_NETWORK_OPTIONS_NUM_NICS =
    "wizard_base.vm proxy network options num nics";
    public static final String GTA_WBASE_VMWARE_VPROXY_NETWORK_OPTIONS =
               "wizard_base.vmware vproxy network options";
    public static final String GTA_VMWARE_VPROXY_NETWORK_OPTIONS =
               "vmware vproxy network options";
    public static final String GTA_VM_PROXY_NETWORK_OPTIONS_NUM_NICS =
    "vm proxy network options num nics";

    /**
     * The nic, adapter and connect keys have no wizard_base partner here, unlike network, ipaddr,
     * gateway, netmask, dns and fqdn.
     */
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_NIC =
               "vmware vproxy nw options nic";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_NETWORK =
               "vmware vproxy nw options network";
    public static final String GTA_WBASE_VMWARE_VPROXY_NW_OPTIONS_NETWORK =
               "wizard_base.vmware vproxy nw options network";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_ADAPTER =
               "vmware vproxy nw options adapter";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_CONNECT =
               "vmware vproxy nw options connect";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_IPADDR =
               "vmware vproxy nw options ipaddr";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_GATEWAY =
               "vmware vproxy nw options gateway";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_NETMASK =
               "vmware vproxy nw options netmask";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_DNS =
               "vmware vproxy nw options dns";
    public static final String GTA_VMWARE_VPROXY_NW_OPTIONS_FQDN =
               "vmware vproxy nw options fqdn";
    public static final String GTA_WBASE_VMWARE_VPROXY_NW_OPTIONS_IPADDR =
               "wizard_base.vmware vproxy nw options ipaddr";
    public static final String GTA_WBASE_VMWARE_VPROXY_NW_OPTIONS_GATEWAY =
               "wizard_base.vmware vproxy nw options gateway";
    public static final String GTA_WBASE_VMWARE_VPROXY_NW_OPTIONS_NETMASK =
               "wizard_base.vmware vproxy nw options netmask";
    public static final String GTA_WBASE_VMWARE_VPROXY_NW_OPTIONS_DNS =
               "wizard_base.vmware vproxy nw options dns";
    public static final String GTA_WBASE_VMWARE_VPROXY_NW_OPTIONS_FQDN =
               "wizard_base.vmware vproxy nw options fqdn";

    // VM Proxy Credentials Panel
    public static final String GTA_WBASE_VM_PROXY_CREDENTIALS_ROOT_PASSWORD =
    "wizard_base.vm proxy credentials root password";
    public static final String GTA_VM_PROXY_CREDENTIALS_ROOT_PASSWORD =
    "vm proxy credentials root password";
    public static final String GTA_WBASE_VM_PROXY_CREDENTIALS_ADMIN_PASSWORD =
    "wizard_base.vm proxy credentials admin password";
    public static final String GTA_VM_PROXY_CREDENTIALS_ADMIN_PASSWORD =
    "vm proxy credentials admin password";
    public static final String GTA_WBASE_VM_PROXY_CREDENTIALS_CONFIRM_ROOT_PASSWORD =
    "wizard_base.vm proxy credentials confirm root password";
    public static final String GTA_VM_PROXY_CREDENTIALS_CONFIRM_ROOT_PASSWORD =
    "vm proxy credentials confirm root password";
    public static final String GTA_WBASE_VM_PROXY_CREDENTIALS_CONFIRM_ADMIN_PASSWORD =
    "wizard_base.vm proxy credentials confirm admin password";
    public static final String GTA_VM_PROXY_CREDENTIALS_CONFIRM_ADMIN_PASSWORD =
    "vm proxy credentials confirm admin password";
    // VMware Proxy Deploy Identity Panel
    public static final String GTA_VMWARE_PROXY_DEPLOY_IDENTITY_PANEL =
                               "vmware proxy deploy identity panel";

    // VMware Proxy Deploy Access Panel
    public static final String GTA_VMWARE_PROXY_DEPLOY_ACCESS_PANEL =
                               "vmware proxy deploy access panel";

    // VMware Proxy Deploy Config Panel
    public static final String GTA_VMWARE_PROXY_DEPLOY_CONFIG_PANEL =
                               "vmware proxy deploy config panel";

    // VMware Proxy Deploy Fields
    public static final String GTA_WBASE_DEPLOY_VPROXY_NAME =
    "wizard_base.deploy vproxy name";
    /**
     * The deploy identity fields mirror the register fields above with "deploy " inserted after
     * the prefix. For example, "wizard_base.deploy vproxy name" pairs with "deploy vproxy name".
     */
    public static final String GTA_WBASE_DEPLOY_VPROXY_COMMENT =
    "wizard_base.deploy vproxy comment";
    public static final String GTA_WBASE_DEPLOY_VPROXY_VPROXY_PORT =
    "wizard_base.deploy vproxy vproxy port";
    public static final String GTA_WBASE_DEPLOY_VPROXY_USERNAME =
    "wizard_base.deploy vproxy username";
    public static final String GTA_WBASE_DEPLOY_VPROXY_PASSWORD =
    "wizard_base.deploy vproxy password";
    public static final String GTA_DEPLOY_VPROXY_NAME = "deploy vproxy name";
    public static final String GTA_DEPLOY_VPROXY_COMMENT = "deploy vproxy comment";
    public static final String GTA_DEPLOY_VPROXY_VPROXY_PORT = "deploy vproxy vproxy port";
    public static final String GTA_DEPLOY_VPROXY_USERNAME = "deploy vproxy username";
    public static final String GTA_DEPLOY_VPROXY_PASSWORD = "deploy vproxy password";
    /**
     * A plain literal, not passed through I18N, so it is the same in every locale. Like the other
     * literals, it is copied into the classes that read it.
     */
    public static final String GTA_VPROXY_DEFAULT_USERNAME = "admin";

    /**
     * Interface fields are public, static and final whatever order the modifiers are written in,
     * so this declaration behaves like the others.
     */
    public final static String GTA_DEPLOY_BUTTON_NAME =
    I18N.JI18N(164778, "Deploy and Configure");

    // Other Configuration Parameters
    public static final String GTV_WBASE_DEPLOY_VPROXY_HOT_ADD_SESSIONS =
    "wizard_base.deploy vproxy hot add sessions";
    /**
     * Deploy session keys follow the same prefix rule. Only the constant names use GTV instead of
     * GTA.
     */
    public static final String GTV_WBASE_DEPLOY_VPROXY_NBD_SESSIONS =
    "wizard_base.deploy vproxy nbd sessions";
    public static final String GTV_DEPLOY_VPROXY_HOT_ADD_SESSIONS =
    "deploy vproxy hot add sessions";
    public static final String GTV_DEPLOY_VPROXY_NBD_SESSIONS = "deploy vproxy nbd sessions";

    // VMware Proxy Deployment results panel.
    public static final String GTA_VMWARE_PROXY_DEPLOYMENT_RESULTS_PANEL =
                               "vmware proxy deployment results panel";
    public static final String GTA_WBASE_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_PROXYNAME =
                               "wizard_base.vmware proxy deploy config finish proxyname";
    public static final String GTA_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_PROXYNAME =
                               "vmware proxy deploy config finish proxyname";
    public static final String GTA_WBASE_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_NAME =
                               "wizard_base.vmware proxy deploy config finish name";
    public static final String GTA_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_NAME =
                               "vmware proxy deploy config finish name";
    /**
     * Start time has only the wizard_base form here, and status below has only the plain form.
     */
    public static final String GTA_WBASE_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_STARTTIME =
                               "wizard_base.vmware proxy deploy config finish starttime";
    public static final String GTA_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_STATUS =
                               "vmware proxy deploy config finish status";

    /*
     * Every field here is a compile-time constant that is inlined into each class that reads it.
     * Changing a value therefore has no effect on code compiled earlier until that code is rebuilt.
     * Any class that implements this interface sees all of these names unqualified.
     */
    static final String GTA_WBASE_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_STATUS
						= "wizard_base.vmware proxy deploy config finish status";

    static final String GTA_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_DURATION			= "vmware proxy deploy config finish duration";
    /**
     * This is built by concatenation, so it equals "wizard_base.vmware proxy deploy config finish
     * duration" and is still a compile-time constant. The other wizard_base keys in this file are
     * written out in full rather than built this way. Editing a plain key does not update its
     * wizard_base partner, so both literals must be changed together.
     */
    static final String GTA_WBASE_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_DURATION
						= "wizard_base."
                    + GTA_VMWARE_PROXY_DEPLOY_CONFIG_FINISH_DURATION;

    /**
     * The prefixed key here equals "wizard_base." plus the plain key on the next line.
     */
    static final String GTA_WBASE_DEPLOY_PERCENTAGE_COMPLETE			= "wizard_base.deploy percent complete";
    static final String GTA_DEPLOY_PERCENTAGE_COMPLETE					= "deploy percent complete";

    static final String GTA_CANCEL_DEPLOYMENT_BTN						= "cancel deployment btn";

    static final String GTA_EXPORT_DEPLOYMENT_LOG_BTN					= "export deployment log btn";

    static final String GTA_DEPLOYMENT_LOG_LABEL						= "deployment log label";

    static final String GTA_WBASE_VMWARE_PROXY_DEPLOY_CONFIG_LOG_CONTAINER
						= "wizard_base.vmware proxy deploy config log container";

    static final String GTA_VMWARE_PROXY_DEPLOY_CONFIG_LOG_CONTAINER
						= "vmware proxy deploy config log container";

    static final String GTA_VMWARE_PROXY_DEPLOYMENT_CONFIG_RESULTS_PANEL
						= "vmware proxy deployment config results panel";

	static final String GTA_WBASE_DEPLOY_CONFIG_RESULTS					= "wizard_base.deploy config results";
	static final String GTA_DEPLOY_CONFIG_RESULTS						= "deploy config results";

	/**
	 * The plain review key ends in "content", while its wizard_base partner below ends in
	 * "contents". Each literal has to be matched exactly as written.
	 */
	static final String GTA_DEPLOY_REVIEW_CONTENTS						= "deploy review content";
	static final String GTA_WBASE_DEPLOY_REVIEW_CONTENTS				= "wizard_base.deploy review contents";

    // VMware proxy redeployment
	//
    static final String GTA_VMWARE_PROXY_REDEPLOY_PROXY_SELECTION_PANEL
						= "vmware proxy redeploy proxy selection panel";

    static final String GTA_WBASE_VMWARE_VPROXY_REDEPLOY_PROXY_TABLE
						= "wizard_base.vmware vproxy redeploy proxy table";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_TABLE
						= "vmware vproxy redeploy proxy table";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_HOSTNAME
						= "vmware vproxy redeploy proxy hostname";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_DATASTORE
						= "vmware vproxy redeploy proxy datastore";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_NETWORK
						= "vmware vproxy redeploy proxy network";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_IPADDRESS
						= "vmware vproxy redeploy proxy ipaddress";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_GATEWAY
						= "vmware vproxy redeploy proxy gateway";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_NETMASK
						= "vmware vproxy redeploy proxy netmask";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_DNS
						= "vmware vproxy redeploy proxy dns";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_TIMEZONE
						= "vmware vproxy redeploy proxy timezone";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_HOTADD
						= "vmware vproxy redeploy proxy hotadd";

    static final String GTA_VMWARE_VPROXY_REDEPLOY_PROXY_NBD
						= "vmware vproxy redeploy proxy nbd";

    static final String GTA_VMWARE_PROXY_REDEPLOY_CREDENTIALS_PANEL
						= "vmware proxy redeploy credentials panel";

    /**
     * The username and password keys each come in a prefixed form and a plain form. The prefixed
     * value repeats the plain text after "wizard_base.".
     */
    static final String GTA_WBASE_VM_PROXY_REDEPLOYMENT_USERNAME
						= "wizard_base.vm proxy redeployment username";

    static final String GTA_VM_PROXY_REDEPLOYMENT_USERNAME
						= "vm proxy redeployment username";

    static final String GTA_WBASE_VM_PROXY_REDEPLOYMENT_PASSWORD
						= "wizard_base.vm proxy redeployment password";

    static final String GTA_VM_PROXY_REDEPLOYMENT_PASSWORD
						= "vm proxy redeployment password";


    static final String GTA_VMWARE_PROXY_REDEPLOYMENT_RESULTS_PANEL
						= "vmware proxy redeployment results panel";

    static final String GTA_WBASE_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_VMNAME
						= "wizard_base.vmware proxy redeploy config finish vmname";

    static final String GTA_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_VMNAME
						= "vmware proxy redeploy config finish vmname";

    static final String GTA_WBASE_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_NAME
						= "wizard_base.vmware proxy redeploy config finish name";

    static final String GTA_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_NAME
						= "vmware proxy redeploy config finish name";

    static final String GTA_WBASE_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_STARTTIME
						= "wizard_base.vmware proxy redeploy config finish starttime";

    static final String GTA_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_STARTTIME
						= "vmware proxy redeploy config finish starttime";

    static final String GTA_WBASE_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_DURATION
						= "wizard_base.vmware proxy redeploy config finish duration";

    static final String GTA_VMWARE_PROXY_REDEPLOY_CONFIG_FINISH_DURATION
						= "vmware proxy redeploy config finish duration";

    /**
     * As with the deploy set, the prefixed key is "wizard_base." followed by "redeploy percent
     * complete".
     */
    static final String GTA_WBASE_REDEPLOY_PERCENTAGE_COMPLETE			= "wizard_base.redeploy percent complete";
    static final String GTA_REDEPLOY_PERCENTAGE_COMPLETE				= "redeploy percent complete";
    static final String GTA_CANCEL_REDEPLOYMENT_BTN						= "cancel redeployment btn";
    static final String GTA_EXPORT_REDEPLOYMENT_LOG_BTN					= "export redeployment log btn";
    static final String GTA_REDEPLOYMENT_LOG_LABEL						= "redeployment log label";

    static final String GTA_WBASE_VMWARE_PROXY_REDEPLOY_CONFIG_LOG_CONTAINER
						= "wizard_base.vmware proxy redeploy config log container";

    static final String GTA_VMWARE_PROXY_REDEPLOY_CONFIG_LOG_CONTAINER
						= "vmware proxy redeploy config log container";

    static final String GTA_VMWARE_PROXY_REDEPLOYMENT_CONFIG_RESULTS_PANEL
						= "vmware proxy redeployment config results panel";

	/**
	 * The redeploy results keys follow the same "wizard_base." prefix rule as the deploy pair. The
	 * prefixed value equals "wizard_base." followed by the plain value.
	 */
	static final String GTA_WBASE_REDEPLOY_CONFIG_RESULTS				= "wizard_base.redeploy config results";
	static final String GTA_REDEPLOY_CONFIG_RESULTS						= "redeploy config results";

    static final String GTA_VMWARE_PROXY_REDEPLOYMENT_DETAILS_PANEL
						= "vmware proxy redeployment details panel";
    
	static final String GTA_REDEPLOY_REVIEW_CONTENTS					= "redeploy review content";
	static final String GTA_WBASE_REDEPLOY_REVIEW_CONTENTS				= "wizard_base.redeploy review contents";

    //
    // vProxy Configure and Reconfigure
    //

	static final String GTV_META_VPROXY_CONFIGURE_EDIT_META             = "nw_vproxy_configure_edit";

	static final String GTA_VPROXY_CONFIGURE_EDIT_HOT_ADD_SESSIONS		= "vproxy configure edit hot add sessions";
	static final String GTA_VPROXY_CONFIGURE_EDIT_NBD_SESSIONS			= "vproxy configure edit nbd sessions";
	static final String GTA_VPROXY_CONFIGURE_EDIT_FORCE_REGISTER		= "vproxy configure edit force register";
	static final String GTA_VPROXY_CONFIGURE_EDIT_NAME					= "vproxy configure edit name";
	static final String GTA_VPROXY_CONFIGURE_EDIT_OVERRIDE				= "vproxy configure edit override";
	static final String GTA_VPROXY_CONFIGURE_EDIT_PASSWORD				= "vproxy configure edit password";

	static final String GTV_META_VPROXY_CONFIGURE_PREVIEW_META          = "nw_vproxy_configure_preview";
	
	static final String GTA_PREVIEW_VM_OVERRIDE							= "preview vm override";
	static final String GTA_PREVIEW_VM_HOT_ADD_SESSIONS					= "preview vm hot add sessions";
	static final String GTA_PREVIEW_VM_NBD_SESSIONS						= "preview vm nbd sessions";
	static final String GTA_PREVIEW_VM_FORCE_REGISTER					= "preview vm force register";
	static final String GTA_PREVIEW_VM_PASSWORD							= "preview vm password";
	static final String GTA_PREVIEW_VM_PASSWORD_CONFIGURED				= "preview vm password configured";

	/**
	 * Unlike the edit and preview meta names, this one ends in "_meta". Match the exact text
	 * rather than a pattern built from the other two.
	 */
	static final String GTV_META_VPROXY_CONFIGURE_LOG_META              = "nw_vproxy_configure_log_meta";
	static final String GTA_VPROXY_CONFIGURE_LOG_TEXT					= "vproxy configure log text";
 
	/**
	 * The monitoring keys from here down use underscores, while most other keys in this file use
	 * spaces. A lookup that builds the spaced form of these names will not find them.
	 */
	static final String GTA_VPROXY_MONITORING_TABLE                     = "vproxy_monitoring_table";

	static final String GTV_META_VMWARE_PROXY_BASE_MONITORING           = "nw_vmware_proxy_monitoring";

	static final String GTA_VPROXY_MONITORING_STATUS                    = "vproxy_monitoring_status";
	static final String GTA_VPROXY_MONITORING_NAME                      = "vproxy_monitoring_name";
	static final String GTA_VPROXY_MONITORING_TASK                      = "vproxy_monitoring_task";
	static final String GTA_VPROXY_MONITORING_STARTTIME                 = "vproxy_monitoring_starttime";
	static final String GTA_VPROXY_MONITORING_DURATION                  = "vproxy_monitoring_duration";
	static final String GTA_VPROXY_MONITORING_PERCCOMPLETE              = "vproxy_monitoring_perccomplete";

	/**
	 *  
	 *  Keys used when processing a certificate.
	 * 
	 */
	static final String GTA_RAW_CERT_STRING								= "raw_cert_string";
	static final String GTA_PROCESSED_CERT_ISSUER						= "cert_issuer";
	static final String GTA_PROCESSED_CERT_SUBJECT						= "cert_subject";
	static final String GTA_PROCESSED_CERT_VALIDATE_NOTAFTER			= "cert_validate_notafter";
	static final String GTA_PROCESSED_CERT_VALIDATE_NOTBEFORE			= "cert_validate_notbefore";
	static final String GTA_PROCESSED_CERT_FINGERPRINT_SHA1				= "cert_fingerprint_sha1";
	/**
	 * The length is stored under its own key, separate from the SHA-1 fingerprint key above.
	 */
	static final String GTA_PROCESSED_CERT_FINGERPRINT_SHA1_LEN			= "cert_fingerprint_sha1_len";

    /**
     * The value says "card" where the name says "panel". Whatever keys off this constant sees "no
     * advanced options card".
     */
    static final String GTA_NO_ADVANCED_OPTIONS_PANEL                   = "no advanced options card";
    
    static final String GTA_ADVANCED_OPTIONS_PANEL                      = "advanced options card";

    /**
     * The value ends in "_disabled" even though the name does not. The text, not the name, is what
     * gets matched.
     */
    static final String GTA_RAP_USERACTION                              = "rap_user_action_disabled";

	static final String NSRSERVER					= "nsrserverhost";		/* the current NetWorker server */

	static final String NSRATTR_AUTO_SN				= "autoselect storage node";	/* auto selection of an appropriate storage node */

	static final String NSR_CRYPTKEY				= "\010\001\007\006\007\011\002"; /* cryptokey string */


	// Generic attributes
	static final String NSRTYPE_NSR					= "NSR";		/* the NSR Resource Type */

	/**
	 * This has the same text as the NSR resource type above. A string comparison cannot tell which
	 * of the two constants a value came from.
	 */
	static final String NSRATTR_NSR					= "NSR";		/* the NSR attributes resource */
	static final String NSRATTR_CLIENT				= "client";		/* the NSR client attributes resource */

	// General operator messaging (not server messages).
	static final String NSRATTR_OP					= "NSR operation";

	static final String NSRATTR_MSG					= "message";

	static final String NSRATTR_MSGLIST				= "message list";

	//----------------------------------}
	// Server message attributes are messages that are sent by the server to
	// the operators.
	//----------------------------------}

	static final String NSRATTR_SERVER_MSG_MESSAGE = "server message";
	static final String NSRATTR_SERVER_MSG_SEQUENCE_NO = "server message sequence number";
	static final String NSRATTR_SERVER_MSG_PRIORITY = "server message priority";
	static final String NSRATTR_SERVER_MSG_TIME = "server message time";
	static final String NSRATTR_SERVER_MSG_SOURCE = "server message source";
	static final String NSRATTR_SERVER_MSG_CATEGORY = "server message category";

	static final String NSRATTR_ERR					= "error";		/* NSR error attribute */

	static final String NSRATTR_OPMSG				= "operator message";

	static final String NSRATTR_SINCE				= "totals since";

	static final String NSRATTR_SAVETOT				= "save totals";

	static final String NSRATTR_RECOVERTOT			= "recover totals";

	static final String NSRATTR_STATUS				= "status";		/* Start-up status */

	static final String NSRATTR_STATUS_MSG			= "status message"; /* Start-up status message */

	static final String NSRATTR_SESSION				= "session";	/* NSR session attributes */

	//----------------------------------}
	// Connection statistics
	//----------------------------------}
	static final String NSRATTR_SESSION_STAT		= "session statistics";

	static final String NSRATTR_SESSION_MSG			= "session message";

	static final String NSRATTR_SESSION_CLIENT_NAME	= "session client name";

	static final String NSRATTR_SESSION_RATE		= "session rate";

	static final String NSRATTR_SESSION_RATE_LABEL	= "session rate label";

	static final String NSRATTR_SESSION_DEVICE_NAME = "session device name";


	// NSR Server Attributes
	static final String NSRATTR_PENDING				= "pending";	/* The "Pending" status of a entity (if present) */

	static final String NSRTYPE_SNODE				= "NSR Storage Node";
	// Type for De-duplication Nodes
	static final String NSRTYPE_DEDUP                                    = "NSR De-duplication Node";
	// Type for Lockboxes
	static final String NSRTYPE_LOCKBOX = "NSR lockbox";
	// Operator Alerts
	static final String NSRATTR_ALERT_CATEGORY		= "alert category";
	static final String NSRATTR_ALERT_PRIORITY		= "alert priority";
	static final String NSRATTR_ALERT_TIME			= "alert time";
	static final String NSRATTR_ALERT_MESSAGE		= "alert message";
	/**
	 * The internationalised form adds the suffix "_I18N" with an underscore to the spaced "alert
	 * message" name.
	 */
	static final String NSRATTR_ALERT_MESSAGE_I18N	= "alert message_I18N";

	static final String NSRATTR_INDEX				= "index";

	static final String NSRATTR_SYSID				= "system id";	/* The system id of a server */

	static final String NSRATTR_NETKEY				= "network key";/* The network key of a server */

	static final String NSRATTR_PARALLEL			= "parallelism";

	static final String NSRATTR_ACTIVE				= "active devices";

	static final String NSRATTR_DISKINTERLEAVE		= "interleave";

	static final String NSRATTR_MAXSLOTS			= "slots per jukebox";

	static final String NSRATTR_HOME_PATH			= "home path";	/* home path of the server index, privilege files, etc */

	static final String NSRATTR_IPATHS				= "index paths";/* the location of media device indexes */

	static final String NSRATTR_NSR_AVAILABLE		= "available";	/* the NSR availability attribute */

	static final String NSRATTR_GEMS_SERVER			= "license server";  /* name of the license server */

	static final String NSRATTR_SCANNEWDEV			= "search new device"; /* Toggle check for devices at startup */
	static final String NSRATTR_AUTOENABLE			= "enable new device"; /* Toggle auto enable of devices */

	static final String NSRATTR_STORAGELIST			= "device host list"; /* Hosts to search for newly added devices on */

	//----------------------------------}
	// Vendor ID
	//----------------------------------}
	static final String NSRATTR_VENDORID			= "vendor ID";

	//----------------------------------}
	// Licences which need updating.
	//----------------------------------}
	static final String NSRATTR_UPDATE_LICENSES = "update licenses";

	static final String NSRATTR_PASSWORD = "password";

	static final String NSRATTR_SEGREGATED_SAVES			= "segregated saves";
	static final String NSRATTR_MANUAL_SAVES				= "manual saves";
	static final String NSRATTR_PUBLIC_ARCHIVES			= "public archives";

	//----------------------------------}
	// Contact and company details
	//----------------------------------}
	static final String NSRATTR_USERNAME					= "contact name";
	static final String NSRATTR_COMPANYNAME				= "company";
	static final String NSRATTR_STREET_ADD					= "street address";
	static final String NSRATTR_STREET_ADD2				= "street address2";
	static final String NSRATTR_CITY						= "city/town";
	static final String NSRATTR_STATE						= "state/province";
	static final String NSRATTR_ZIP							= "zip/postal code";
	static final String NSRATTR_COUNTRY					= "country";
	static final String NSRATTR_PHONE						= "phone";
	static final String NSRATTR_FAX							= "fax";
	static final String NSRATTR_EMAIL						= "email address";

	static final String NSRATTR_SOS_TYPE					= "server OS type";

	//----------------------------------}
	// Related product information
	//----------------------------------}
	static final String NSRATTR_PRODUCT_NAME		= "product name";
	static final String NSRATTR_PURCHASE_DATE		= "purchase date";
	static final String NSRATTR_SERIAL_NUMBER		= "product serial number";


	/**
	 * Both session limits are attribute names, not numbers. The values read through them arrive as
	 * text.
	 */
	static final String NSRATTR_MAX_SESS			= "max sessions";
	static final String NSRATTR_TARGET_SESS			= "target sessions";

	static final String NSRATTR_VOLUME_PRIORITY     = "volume priority";
	
	/**
	 * This value and the one on the next line are different strings. A match against one will not
	 * accept the other.
	 */
	static final String NSRVAL_OLD_VOLUME_PRIORITY_OPENVAULT = "OpenVault Priority";
	static final String NSRVAL_VOLUME_PRIORITY_OPENVAULT = "SmartMedia Priority";
	static final String NSRVAL_VOLUME_PRIORITY_JUKEBOX = "NearLine Priority";
	/**
	 * This is an alias, not a separate value, so it always equals the jukebox priority text.
	 * Pointing it at another constant changes the default for every caller that reads it after a
	 * rebuild.
	 */
	static final String NSRVAL_DEFAULT_VOLUME_PRIORITY = NSRVAL_VOLUME_PRIORITY_JUKEBOX;

	static final String NSRATTR_TIMEZONE_OFFSET		= "timezone offset";

	//----------------------------------}
	// Policy migration attributes
	//----------------------------------}
	static final String NSRATTR_POLICY_MIGRATION_ATTEMPTED					= "Policy migration attempted";
	/**
	 * This attribute name is capitalised, unlike most attribute names in this file. Case matters
	 * when it is looked up.
	 */
	static final String NSRATTR_POLICY_MIGRATION_CURRENT_STATUS				= "Policy migration status";
	/**
	 * These two are values of the migration status, not attribute names. Their capitalised
	 * spelling must be kept when comparing.
	 */
	static final String NSRATTR_POLICY_MIGRATION_STATUS_SUCCESS				= "Success";
	static final String NSRATTR_POLICY_MIGRATION_STATUS_FAILED				= "Failed";
	static final String NSRATTR_POLICY_MIGRATION_LOG_LOCATION               = "Policy migration logs";

	/**
	 * Attribute names are matched as exact strings, and case differs between neighbours here.
	 * "Proxy backup host" is capitalised, while "proxy backup client" is not. Copy each value
	 * exactly.
	 */
	static final String NSRATTR_PROXY_BACKUP_HOST = "Proxy backup host";
	static final String NSRATTR_PROXY_BACKUP_CLIENT = "proxy backup client";
	static final String NSRATTR_VIRTUAL_CLIENT = "virtual client";
	static final String NSRATTR_VIRT_PHYS_HOST = "physical host";
	static final String NSRATTR_PROXY_BACKUP_TYPE = "Proxy backup type";
	/**
	 * The proxy type values are upper case, while the transport mode values below are lower case.
	 * String.equals treats "NBD" and "nbd" as different.
	 */
	static final String NSRVAL_PROXY_SCSI = "SCSI";
	static final String NSRVAL_PROXY_VCB = "VCB";
	static final String NSRVAL_PROXY_VADP = "VADP";
	static final String NSRVAL_VCB_HOST = "VCB_HOST";
	static final String NSRVAL_VADP_HOST = "VADP_HOST";     
	static final String NSRVAL_VCB_HOST_NAME = "VCB_HOST_NAME";
	static final String NSRVAL_VADP_HOST_NAME = "VADP_HOST_NAME";
	static final String NSRVAL_VMWARE = "VMware";
	static final String NSRVAL_VADP_HYPERVISOR = "VADP_HYPERVISOR";
	static final String NSRVAL_VADP_BACKUPROOT = "VADP_BACKUPROOT";
	static final String NSRVAL_VADP_TRANSPORT_MODE = "VADP_TRANSPORT_MODE";
	static final String NSRVAL_VADP_PREEXISTING_MOUNTPOINT = "VADP_PREEXISTING_MOUNTPOINT";
	static final String NSRVAL_VADP_PREEXISTING_SNAPSHOT = "VADP_PREEXISTING_SNAPSHOT";
	static final String NSRVAL_VADP_MAX_RETRIES = "VADP_MAX_RETRIES";
	/**
	 * The stored text is "VADP_MAX_BACKOFF_TIME", which is longer than the constant's name
	 * suggests. Any code that writes or parses this key by hand must use that full text.
	 */
	static final String NSRVAL_VADP_BACKOFF_TIME = "VADP_MAX_BACKOFF_TIME";
	static final String NSRVAL_VADP_VM_NAME = "VADP_VM_NAME";
    /**
     * These are the lower-case transport mode values. They differ from the upper-case proxy type
     * values above, and equals is case-sensitive.
     */
    static final String NSRVAL_TRANSPORT_MODE_SAN = "san";
	static final String NSRVAL_TRANSPORT_MODE_NBD = "nbd";
	static final String NSRVAL_TRANSPORT_MODE_NBDSSL = "nbdssl";
	static final String NSRVAL_TRANSPORT_MODE_HOTADD = "hotadd";

	// Scan schedule values
	static final String NSRVAL_SCAN_NOW				= "now";
	static final String NSRVAL_SCAN_ATSTARTUP		= "at startup";
	static final String NSRVAL_SCAN_NEVER			= "never";

	static final String NSRVAL_SINGLESERVER			= "SingleServer";
	static final String NSRVAL_FULLSERVER			= "FullServer";

	// Server Licensing related definitions
	static final String NSRATTR_RELEASE				= "release state";
	static final String NSRVAL_TEST					= "Test";

	// --------------------------------}
	// Client Attributes
	// --------------------------------}
	static final String NSRATTR_MASQUERADE			= "carte blanche";
	// Consolidation
	static final String NSRATTR_CONSOLIDATE			= "consolidate";
	/**
	 * Unlike the lower-case, spaced attribute names around it, this value is upper case with an
	 * underscore.
	 */
	static final String NSRATTR_ABANDON_SSC			= "ABANDON_CONSOLIDATE";
	// Client magic key
	static final String NSRATTR_CLIENT_MAGIC		= "Client SF_MAGIC";

	// --------------------------------}
	// NSR Device Attributes
	// --------------------------------}
	static final String NSRTYPE_DEVICE				= "NSR device";

	/**
	 * This has the same text as NSRTYPE_DEVICE, so the type name and the attribute name are
	 * interchangeable in any comparison.
	 */
	static final String NSRATTR_DEVICE				= "NSR device";
	static final String NSRATTR_FAMILY				= "media family";
	// Media family values
	static final String NSRVAL_TAPE					= "tape";
	static final String NSRVAL_DISK					= "disk";
	static final String NSRVAL_CLOUD					= "cloud";
	static final String NSRVAL_FILE					= "file";
	/**
	 * "adv_file" is a different media family from plain "file" on the line above. A test for one
	 * does not cover the other.
	 */
	static final String NSRVAL_SYSFILE				= "adv_file";
	static final String NSRVAL_ATMOS					= "Atmos COS";

	static final String NSRATTR_PARENTJB			= "parent jukebox";
	static final String NSRATTR_BANDWIDTH			= "bandwidth";

	//cloud specific attributes 
	static final String NSRATTR_CLOUD_SERVER= "Server";
	static final String NSRATTR_CLOUD_HTTPS_CACERT	= "Cloud CA Certificate";
	static final String NSRVAL_DDSYSFILE			= "Data Domain";
	static final String NSRVAL_GLOBAL_SCALE                 = "Smart Scale";	
	static final String NSRVAL_CENTAUR = "protectpoint";
	static final String NSRVAL_CB = "Cloud Boost";
        static final String NSRVAL_CT = "DD Cloud Tier";

	static final String NSRATTR_ACCESS_INFO         = "device access information";
	static final String NSRATTR_MOUNT_POINT			= "mount point";
	// Dedicated Storage Nodes
	static final String NSRATTR_DEDICATED_SNODE		= "dedicated storage node";
	static final String NSRATTR_PATH_ID				= "path id";
        static final String NSRATTR_CENTAUR_PGROUP         = "protectpoint protection group";
        static final String NSRATTR_CENTAUR_MPOOL         = "protectpoint media pool";
	static final String NSRATTR_DD_RETENTION_LOCK = "DD Retention Lock Status";
    static final String NSRATTR_DD_RETENTION_LOCK_TYPE = "DD Retention Lock Mode";
	static final String NSRATTR_DD_RETENTION_LOCK_PERIOD_MIN = "DD Retention Period Min";
	static final String NSRATTR_DD_RETENTION_LOCK_PERIOD_MAX = "DD Retention Period Max";

	static final String NSRATTR_SNODE_TYPE = "type of storage node";
	static final String NSRATTR_SHARE_MODE = "device sharing mode";
	static final String NSRATTR_SKIP_SCSI_TARGETS = "skip scsi targets";
	static final String NSRATTR_SEARCHLUNS = "search all luns";
	static final String NSRATTR_USE_PERSISTENT_NAMES = "use persistent names";
	static final String NSRATTR_SNODE_IS_CONFIGURED = "storage node is configured";
	static final String NSRATTR_SNODE_NUM_OF_DEVICES = "number of devices";
        static final String NSRATTR_RESTRICTED_DATA_ZONE         = "restricted data zone";

	// Max consecutive errors
	static final String NSRVAL_DEFAULT_MAX_CONS_ERRS = "20";	// default when not set in the NSR resource
	static final String NSRVAL_MIN_CONS_ERRS =         "2";		// minimum value that can be set
	static final String NSRVAL_MAX_CONS_ERRS =       "200";		// maximum value that can be set

	// Minimum count
	static final String NSRVAL_MIN_COUNT =         "0";
	// Weighting factor default values
	static final String NSRVAL_MIN_WEIGHT =         "1";
	static final String NSRVAL_MAX_WEIGHT =        "20";

	static final String NSRATTR_TYPE_REQUIRED		= "media type required";
	static final String NSRATTR_TYPE				= "media type";

	// Media type names
	static final String NSRVAL_3480					= "3480";		// 3480 Tape
	static final String NSRVAL_3570					= "3570";		// 3570 Tape
	static final String NSRVAL_3590					= "3590";		// 3590 Tape
	static final String NSRVAL_4890					= "4890";		// 4890 Tape

	static final String NSRVAL_4MM					= "4mm";		// 4mm Tape
	static final String NSRVAL_4MM_4GB				= "4mm 4GB";	// 4mm Tape
	static final String NSRVAL_4MM_8GB				= "4mm 8GB";	// 4mm Tape
	static final String NSRVAL_4MM_12GB				= "4mm 12GB";	// 4mm Tape
	static final String NSRVAL_4MM_20GB				= "4mm 20GB";	// 4mm Tape

	static final String NSRVAL_8MM					= "8mm";		// 8mm Tape

	static final String NSRVAL_8MM_5GB				= "8mm 5GB";
	/**
	 * The compressed 5GB variant is stored as "8mm compression", not as "8mm 5GB" with a suffix. A
	 * prefix match on "8mm 5GB" will not find it.
	 */
	static final String NSRVAL_8MM_5GB_C 			= "8mm compression";
	static final String NSRVAL_8MM_7GB				= "8mm 7GB";
	static final String NSRVAL_8MM_20GB				= "8mm 20GB";

	static final String NSRVAL_8MM_MAMMOTH2			= "8mm Mammoth-2";
	static final String NSRVAL_8MM_AIT				= "8mm AIT";
	static final String NSRVAL_8MM_AIT2				= "8mm AIT-2";

	static final String NSRVAL_9490					= "9490";		// 9490 Tape
	static final String NSRVAL_9840					= "9840";		// 9840 Tape

	/*
	 * Every field here is implicitly public static final. Plain string literals are compile-time
	 * constants that get copied into each class using them, so editing a value means recompiling those
	 * classes too. Several values repeat under different names, for example "SS Consolidation",
	 * "Registration", "action" and "Default". Equal strings cannot serve as separate map keys or as
	 * separate case labels in one string switch.
	 */

	/* common values */
	String NSRVAL_DST = "dst";
	String NSRVAL_DST_NT = "dst (NT)";
	String NSRVAL_HIMT = "himt";
	String NSRVAL_QIC_525MB = "qic 525MB";
	String NSRVAL_QIC = "qic";
	String NSRVAL_QIC_13GB = "qic 13GB";
	String NSRVAL_DLT = "dlt";
	String NSRVAL_DLT7000 = "dlt7000";
	String NSRVAL_DLT8000 = "dlt8000";
	String NSRVAL_SDLT = "sdlt";
	String NSRVAL_DLT_20GB = "dlt 20GB";
	/**
	 * Unlike most media type values, these two contain upper case letters and a space. An exact
	 * comparison must keep both.
	 */
	String NSRVAL_LTO_ULTRIUM = "LTO Ultrium";
	String NSRVAL_LTO_ACCELIS = "LTO Accelis";
	String NSRVAL_TZ85 = "tz85";
	String NSRVAL_TZ86 = "tz86";
	String NSRVAL_TZ87 = "tz87";
	String NSRVAL_TZ88 = "tz88";
	String NSRVAL_TZ89 = "tz89";
	String NSRVAL_TZS20 = "tzs20";
	String NSRVAL_TKZ90 = "tkz90";
	String NSRVAL_LOGICAL = "logical";
	String NSRVAL_DTF = "dtf";
	String NSRVAL_RMT = "remote";
	String NSRVAL_SD3 = "SD3";
	String NSRVAL_TK50 = "tk50";
	String NSRVAL_TK70 = "tk70";
	String NSRVAL_OPTICAL = "optical";
	String NSRVAL_VHS = "vhs";

	/* standard logical (autochanger) resource attributes */
	String NSRATTR_LOGICAL_TYPE = "logical type";
	String NSRATTR_LOGICAL_NAME = "logical name";
	String NSRATTR_LOGICAL_FAMILY = "logical family";
	String NSRATTR_CONNECT_PROC_ID = "connection process id";
	String NSRATTR_CONNECT_MESSAGE = "connection message";
	String NSRATTR_CONNECT_STATUS = "connection status";

	/* standard resource attributes */
	String NSRATTR_NAME = "name";
	String NSRATTR_VERSION = "version";

	String NSRATTR_NDMP = "ndmp";
	String NSRATTR_NDMP_ARRAY_NAME = "NDMP array name";
	String NSRATTR_NDMP_BACKUP_TYPE = "NDMP backup type";
	String NSRVAL_NDMP_CMD = "nsrndmp_save";

	String NSRATTR_HARD_SESSION_LIMIT = "hard session limit";

	/* standard device resource attributes */
	String NSRATTR_DESCRIPTION = "description";
	String NSRATTR_PROGRESS = "progress";
	String NSRATTR_VOL = "volume name";
	String NSRVAL_ANY = "any";
	String NSRATTR_WRITE = "write enabled";
	String NSRATTR_ENABLED = "enabled";
	String NSRATTR_READ_ONLY = "read only";
	/**
	 * These values are capitalized. Comparing with equals against "yes" or "true" in lower case
	 * will not match.
	 */
	String NSRVAL_YES = "Yes";
	String NSRVAL_NO = "No";
	String NSRVAL_SERVICE = "Service";
	String RAPVAL_FALSE = "False";
	String RAPVAL_TRUE = "True";

	/* more standard device resource attributes */
	String NSRATTR_MNT_TIMEOUT = "save mount timeout";
	/**
	 * The limits and default are strings, so compare them only after parsing. As strings, "60"
	 * sorts before "9". The default of 30 lies inside the range 1 to 60.
	 */
	String NSRVAL_MNT_TIMEOUT_MIN = "1";
	String NSRVAL_MNT_TIMEOUT_MAX = "60";
	String NSRVAL_MNT_TIMEOUT_DEF = "30";
	String NSRATTR_SAVE_LOCKOUT = "save lockout";
	/**
	 * The default of 0 equals the minimum, so a lockout of zero is within range.
	 */
	String NSRVAL_SAVE_LOCKOUT_MIN = "0";
	String NSRVAL_SAVE_LOCKOUT_MAX = "60";
	String NSRVAL_SAVE_LOCKOUT_DEF = "0";

	/* standard nsr_volumes resource attributes */
	String NSRATTR_DFTCAP = "volume default capacity";
	String NSRATTR_CURCAP = "volume current capacity";
	String NSRATTR_CURVOL = "volume label";
	String NSRATTR_CLOUD_VOL = "cloud volume names";
	String NSRATTR_EXPR = "volume expiration";
	String NSRATTR_VOLTYPE = "volume type";
	String NSRATTR_VOLFAMILY = "volume family";
	String NSRATTR_VOLPOOL = "volume pool";
	String NSRATTR_VOLFLAGS = "volume flags";
	String NSRATTR_VOLOP = "volume operation";
	String NSRATTR_VOLTIME = "volume write time";
	String NSRATTR_VOLOPMSG = "volume message";
	String NSRATTR_VOLERRNUM = "volume error number";
	String NSRATTR_VOLOREC = "volume block size";
	String NSRATTR_ACCESS_COUNT = "accesses";
	String NSRATTR_ACCESS_WEIGHT = "access weight";
	String NSRATTR_CONS_ERR_COUNT = "consecutive errors";
	String NSRATTR_MAX_CONS_ERRS = "max consecutive errors";

	/* misc volume attributes */
	String NSRATTR_VOLID = "volume id";
	String NSRATTR_VOLID_LONG = "long volume id";
	String NSRATTR_OP_ARGS = "operation arg";

	/* device operation values */
	String NSRVAL_UNMNT = I18N.JI18N(2866, "Unmount");
	String NSRVAL_MNT = I18N.JI18N(2867, "Mount");
	String NSRVAL_LD_NO_MNT = I18N.JI18N(37618, "Load Without Mount");
	String NSRVAL_LBL = I18N.JI18N(2868, "Label");
	String NSRVAL_RDLBL = "Verify label";
	String NSRVAL_RDLBLWRTM = "Verify write time";
	String NSRVAL_CHECKMEDIA = "Check Media";
	String NSRVAL_EJECT = "Eject";
	String NSRVAL_LBLUMNT = "Label without mount";
	String NSRVAL_MONITOR = "Monitor device";
	String NSRVAL_RECOVER_SPACE = "Recover space";
	String NSRVAL_CHECK = "Check";

	/* dev ops attributes */
	String NSRATTR_DEVOP = "device operation";
	String NSRATTR_INELIGIBLE = "ineligible";

	/* jukebox attributes */
	String NSRATTR_JBDEV = "jukebox device";
	String NSRATTR_HW_ID = "hardware id";
	String NSRATTR_CLOUD_DATAZONE_ID = "datazone id";
	String NSRATTR_SLOTS_BLANK_VOLUME = "slots containing blank volumes";
	String NSRATTR_SLOT_ERROR = "slot error";
	String NSRATTR_AUTO_MEDIA = "auto media management";
	String NSRATTR_UNLABELED = "unlabeled volume loaded";

	/* tape drive attributes */
	String NSRATTR_DATE_LAST_CLEANED = "date last cleaned";
	String NSRATTR_CLEANING_INTERVAL = "cleaning interval";
	String NSRATTR_CLEANING_REQUIRED = "cleaning required";
	String NSRATTR_DEVICE_MINOR_MODE = "minor mode";

	/* nsr_groups resource attributes */
	String NSRTYPE_GROUP = "NSR group";
	String NSRVAL_DEF_GROUP = "Default";
	String NSRATTR_STOPNOW = "stop now";
	String NSRATTR_STARTTIME = "start time";
	String NSRATTR_ENDTIME = "end time";
	String NSRATTR_LASTSTART = "last start";
	String NSRATTR_LASTEND = "last end";
	String NSRATTR_INTERVAL = "interval";
	/**
	 * Times are written as hours and minutes separated by a colon. The interval of 24:00 and the
	 * restart window of 12:00 use the same format as the 21:00 start time.
	 */
	String NSRVAL_DEF_TIME = "21:00";
	String NSRVAL_DEF_INTERVAL = "24:00";
	String NSRVAL_DEF_RESTART_WINDOW = "12:00";
	String NSRATTR_FORCE_INCR = "force incremental";
	String NSRATTR_RETRIES = "client retries";
	String NSRATTR_CLONES = "clones";
	String NSRATTR_CLONEPOOL = "clone pool";
	String NSRATTR_SNAPPOOL = "Snapshot Pool";
	String NSRATTR_SNAP_POLICY = "Snapshot Policy";
	String NSRATTR_SNAP = "snapshot";
	/**
	 * The leading asterisk is part of the attribute name and must be included when looking it up.
	 */
	String NSRATTR_SNAPID = "*snapid";
	String NSRATTR_RESTART_WINDOW = "restart window";
	String NSRATTR_MBS = "Parallel save streams per save set";
	String NSRATTR_OPTIONS = "options";
	String NSROPT_NOSAVE = "No save";
	String NSROPT_QUIET = "Quiet";
	String NSROPT_VERBOSE = "Verbose";
	String NSROPT_ESTIMATE = "Estimate";
	String NSROPT_INDEX = "No index save";
	String NSROPT_MONITOR = "No Monitor";
	String NSROPT_PREVIEW = "Preview";
	String NSROPT_RESTART = "Restartable";
	String NSROPT_MANUAL = "Manual restart";
	String NSROPT_SSCFULL = "Revert to full when synthetic full fails";
	String NSROPT_SSCREMOVE1 = "Remove level 1 on SSC";
	String NSROPT_INDEXONLY = "Index only";
	String NSROPT_VERIFY_SFULL = "Verify synthetic full";

	String NSRATTR_PRINTER = "printer";

	/* nsr_schedule resource attributes */
	String NSRATTR_SCHEDTIME = "schedule time";
	String NSRATTR_SCHED = "schedule";
	String NSRATTR_SCHED_BACKUP = "scheduled backup";

	/* nsr_operation resource attributes */
	String NSRATTR_INACTIVE_TO = "inactivity timeout";
	String NSRATTR_WORKLIST = "work list";
	String NSRATTR_INTERLOCK = "interlock";
	String NSRATTR_COMPLETION = "completion";
	String NSRATTR_BACKUPCMD = "backup command";
	String NSRATTR_RCMDUSER_OLD = "rcmd user";
	String NSRATTR_RCMDUSER = "remote user";
	String NSRATTR_EXECPATH = "executable path";
	String NSRATTR_AUTOSTART = "autostart";
	String NSRATTR_AUTORESTART = "autorestart";

	String NSRVAL_ENABLED = "Enabled";
	String NSRVAL_DISABLED = "Disabled";
	String NSRVAL_STARTNOW = "Start now";
	String NSRVAL_START_LATER = "Start later";
	String NSRVAL_RESTARTNOW = "Restart now";
	/**
	 * Lower case, unlike the group option NSROPT_PREVIEW, "Preview". Matching with equals keeps
	 * them distinct.
	 */
	String NSRVAL_PREVIEW = "preview";

	String NSRATTR_SSC_GROUP = "SS Consolidation";
	String NSRVAL_DEF_SSC_GROUP = "No";

	String NSRVAL_IDLE = "idle";
	String NSRVAL_RUNNING = "running";
	String NSRVAL_CLONING = "cloning";
	String NSRVAL_CONSOLIDATE = "consolidate";
	String NSRVAL_PROBING = "probing";

	/* misc group/scheduling attributes */
	String NSRATTR_PROBING_BASED = "probe based group";
	String NSRATTR_COMMAND = "command";

	/* NSR probe types */
	String NSRTYPE_PROBE = "NSR probe";

	/* nsr_rule resource attributes */
	String NSRTYPE_RULE = "NSR Rule";
	String NSRTYPE_SAVEDATE = "NSR save date";
	String NSRATTR_PATH = "path";
	String NSRATTR_LEVEL = "level";
	String NSRATTR_DATE = "date";
	String NSRATTR_ASOF = "modified since";

	String NSRATTR_CLASS = "class";

	/* nsr_notification resource attributes */
	String NSRTYPE_NOTIFICATION = "NSR notification";

	String NSRATTR_EVENT = "event";
	String NSRATTR_PRIORITY = "priority";
	String NSRATTR_ACTION = "action";

	String NSRVAL_DEFAULT = "default";
	String NSRVAL_MEDIA = "Media";
	String NSRVAL_SAVEGROUP = "Savegroup";
	String NSRVAL_INDEX = "Index";
	String NSRVAL_SERVER = "Server";
	String NSRVAL_REGISTRATION = "Registration";

	String NSRVAL_DEVICE_CLEAN = "Device cleaned";
	String NSRVAL_DEVICE_CLEAN_REQ = "Device cleaning required";
	String NSRVAL_CLEAN_CART_REQ = "Cleaning cartridge required";
	String NSRVAL_CLEAN_CART_EXP = "Cleaning cartridge expired";

	String NSRVAL_DELETE_MEDIA = "Deleted media";

	String NSRVAL_WRITE_COMPLETE = "Write completion";
	String NSRVAL_TAPE_REQUEST1 = "Tape mount request 1";
	String NSRVAL_TAPE_REQUEST2 = "Tape mount request 2";
	String NSRVAL_TAPE_REQUEST3 = "Tape mount request 3";
	String NSRVAL_INDEX_SIZE = "Index size";
	String NSRVAL_COMPLETION = "Savegroup completion";
	String NSRVAL_BOOTSTRAP = "Bootstrap";
	String NSRVAL_EVENTDEF = "Log default";
	/**
	 * Same string as NSRVAL_REGISTRATION, so the two are interchangeable in comparisons.
	 */
	String NSRVAL_REGINFO = "Registration";
	String NSRVAL_DEVICE_DISABLED = "Device Disabled";
	String NSRVAL_SNMP = "SNMP notification request";

	/* nsr_schedule resource values */
	String NSRTYPE_SCHEDULE = "NSR schedule";
	String NSRVAL_DEF_SCHEDULE = "Default";
	String NSRVAL_FOF_SCHEDULE = "Full on 1st of Month";
	String NSRVAL_FEF_SCHEDULE = "Full Every Friday";
	String NSRVAL_QUARTERLY_SCHEDULE = "Quarterly";
	String NSRVAL_FOFF_SCHEDULE = "Full on 1st Friday of Month";

	// schedules for synthetic full backups....
	String NSRVAL_SFOF_SCHEDULE = "Consolidate on 1st of Month";
	String NSRVAL_SFEF_SCHEDULE = "Consolidate Every Friday";
	String NSRVAL_SFOFF_SCHEDULE = "Consolidate 1st Friday of Month";
	String NSRVAL_SQUARTERLY_SCHEDULE = "Consolidate Quarterly";

	// schedules for SSC backups....
	String NSRVAL_SSCWI_SCHEDULE = "SSC Weekly Incremental";
	String NSRVAL_SSCWC_SCHEDULE = "SSC Weekly Consolidation";
	String NSRVAL_SSCMI_SCHEDULE = "SSC Monthly Incremental";
	String NSRVAL_SSCMC_SCHEDULE = "SSC Monthly Consolidation";
	String NSRVAL_SSCQI_SCHEDULE = "SSC Quarterly Incremental";
	String NSRVAL_SSCQC_SCHEDULE = "SSC Quarterly Consolidation";

	/* nsr_period resource values */
	String NSRATTR_PERIOD = "period";
	String NSRVAL_WEEK = "Week";
	String NSRVAL_MONTH = "Month";
	/**
	 * Same string as NSRATTR_ACTION, "action", so both names refer to one attribute key.
	 */
	String NSRATTR_ACTION_LIST = "action";
	/**
	 * Same string as NSRVAL_DEF_GROUP and NSRVAL_DEF_SCHEDULE, "Default".
	 */
	String NSRVAL_WEEK_SCHEDULE = "Default";
	/**
	 * Same string as NSRVAL_WEEK and NSRVAL_DEF_POLICY_W, "Week".
	 */
	String NSRVAL_WEEK_PERIOD = "Week";
	/**
	 * Seven space-separated levels, one "full" followed by six "incr". The count of seven matches
	 * the seven days of the Week period used with it.
	 */
	String NSRVAL_WEEK_ACTION = "full incr incr incr incr incr incr";
	String NSRATTR_OVERRIDE = "override";

	String NSRATTR_KEEP = "keep period";
	String NSRVAL_DEF_KEEP = "2";

	/* nsr_client resource attributes */
	String NSRTYPE_CLIENT = "NSR client";
	String NSRATTR_ACCESS_OLD = "recover access";
	String NSRATTR_ACCESS = "remote access";
	String NSRATTR_GROUP = "group";
	String NSRATTR_PROTECTION_GROUP_LIST = "protection group list";
	String NSRATTR_SET = "save set";
	String NSRVAL_ALL = "All";
	/**
	 * A numeric default held as a string, like the other defaults in this file.
	 */
	String NSRVAL_DEF_PRIORITY = "500";
	String NSRATTR_SERVER = "server";
	String NSRATTR_INDEX_PATH = "index path";
	String NSRATTR_SHORT_NAME = "short name";
	String NSRATTR_ALIASES = "aliases";
	String NSRATTR_SERVER_IF = "server network interface";
	String NSRATTR_OWNER = "owner notification";
	String NSRATTR_ARCHIVE_SVCS = "archive services";
	String NSRATTR_MACHINE = "machine type";
	String NSRATTR_BACKUP_METHOD = "backup method";
	String NSRATTR_APPLICATION_INFO = "application information";
	String NSRATTR_NDMP_VENDOR_INFO = "ndmp vendor information";
	String NSRATTR_COMMENT = "comment";
	String NSRATTR_CL_TAG = "tag";
	String NSRVAL_ALL_CLIENTS = "all-clients";
	String NSRATTR_BACKUP_CONFIG = "backup config";
	String NSRATTR_SAVE_OPERATIONS = "Save operations";
	String NSRATTR_DFA = "Client direct";

	String NSRATTR_BACKUP_TARGET_DISKS = "backup target disks";

	// attributes used for individual schedule's activity type
	String NSRATTR_SCHEDULE_ACTIVITY_TYPE = "activity type";

	String NSRATTR_STORAGE_NODES = "storage nodes";

	String NSRATTR_CLONE_SNODES = "clone storage nodes";

	String NSRATTR_RECOVER_SNODES = "recover storage nodes";

	String NSRATTR_BMR = "BMR";
	String NSRATTR_DEDUP_BACKUP = "De-duplication backup";
	String NSRATTR_DEDUP_NODE = "De-duplication node";
	String NSRATTR_DIRECTFILE_ACCESS = "Direct access";
	String NSRATTR_CHECKPOINT_RESTART = "Checkpoint enabled";
	String NSRATTR_CHECKPOINT_INTERVAL = "Checkpoint granularity";
	String NSRVAL_CR_DIR = "Directory";
	String NSRVAL_CR_FILE = "File";
	String NSRATTR_LOOKUP_INDEX_REN_DIR = "Backup renamed directories";

	String NSRATTR_CLIENT_DETERMINES_LEVEL = "Client determines level";

	// the storage node to process this client with
	String NSRATTR_STORAGE_NODE_ONE = "storage node";

	/* client system attributes */
	String NSRATTR_CL_OSTYPE = "client OS type";
	String NSRATTR_CL_NWVERSION = "NetWorker version";
	String NSRATTR_CL_CPUS = "CPUs";

	/* client attributes used by licensing */
	String NSRATTR_CL_ENABLER_INUSE = "enabler in use";
	String NSRATTR_CL_APPL = "licensed client applications";

	/**
	 * Despite the name, this is an empty string and not a null reference. A null check does not
	 * detect it, but isEmpty() does.
	 */
	String NSRVAL_DEFAULT_NULL = "";
	String NSRVAL_CPUS_DEFAULT = "1";
	String NSRVAL_CPUS_CLUSTER = "0";

	/**
	 * Same string as NSRATTR_SSC_GROUP, and its default, "No", matches NSRVAL_DEF_SSC_GROUP. The
	 * client and group attributes therefore share one name and one default value.
	 */
	String NSRATTR_SSC_CLIENT = "SS Consolidation";
	String NSRVAL_DEF_SSC_CLIENT = "No";

	String NSRVAL_PASSIVE_TCP = "Passive TCP";
	String NSRVAL_PASSIVE_SPX = "Passive SPX";
	String NSRVAL_ACTIVE_TCP = "Active TCP";
	String NSRVAL_ACTIVE_SPX = "Active SPX";

	/* nsr_client_description resource attributes */
	String NSRTYPE_CLIENT_DESCRIPTION = "NSR client description";
	String NSRATTR_POOLS = "pools supported";
	String NSRATTR_SSCUTOFF = "SS cutoff size";

	/* nsr_license resource attributes */
	String NSRTYPE_LICENSE = "NSR license";
	String NSRATTR_HOSTID = "host id";
	String NSRATTR_EXPIRES = "expiration date";
	String NSRATTR_AUTHCODE = "auth code";
	String NSRATTR_LICENSE_TYPE = "license type";
	String NSRATTR_CHECKSUM = "checksum";
	String NSRVAL_EVALSNO = "none";

	/* nsr_policy resource attribute */
	String NSRTYPE_POLICY = "NSR policy";
	/**
	 * Holds the same string as NSRTYPE_POLICY, "NSR policy", so changing the type name also
	 * changes this attribute name.
	 */
	String NSRATTR_POLICY = NSRTYPE_POLICY;

	String NSRATTR_INDEX_OP = "index operation";
	String NSRATTR_INDEX_SAVESET = "index save set";
	String NSRATTR_INDEX_PROG = "index progress";
	String NSRATTR_INDEX_MSG = "index message";
	String NSRATTR_INDEX_TIME = "index operation start";

	String NSRVAL_DEF_POLICY_DAY = "Day";
	String NSRVAL_DEF_11DAYALL = "1-1-Day-All";
	String NSRVAL_DEF_SRVRLESS = "RolloverOnly";
	String NSRATTR_WIN_BMR = "WIN_BMR";

	String NSRVAL_MINUTES = "Minutes";
	String NSRVAL_HOURS = "Hours";
	String NSRVAL_DAYS = "Days";
	String NSRVAL_WEEKS = "Weeks";
	String NSRVAL_MONTHS = "Months";
	String NSRVAL_YEARS = "Years";

	String NSRVAL_DEF_POLICY_MIN = "Ten minutes";
	String NSRVAL_DEF_POLICY_W = "Week";
	String NSRVAL_DEF_POLICY_M = "Month";
	String NSRVAL_DEF_POLICY_Q = "Quarter";
	String NSRVAL_DEF_POLICY_Y = "Year";
	String NSRVAL_DEF_POLICY_D = "Decade";

	/**
	 * Each named default policy is a unit below times a multiplier from the matching _M constant.
	 * For example, Quarter is 3 Months, Decade is 10 Years and "Ten minutes" is 10 Minutes.
	 * Quarter and Decade reuse the Months and Years units, so changing a unit constant changes
	 * more than one policy.
	 */
	String NSRVAL_DEF_POLICY_MIN_U = NSRVAL_MINUTES;
	String NSRVAL_DEF_POLICY_W_U = NSRVAL_WEEKS;
	String NSRVAL_DEF_POLICY_M_U = NSRVAL_MONTHS;
	String NSRVAL_DEF_POLICY_Q_U = NSRVAL_MONTHS;
	String NSRVAL_DEF_POLICY_Y_U = NSRVAL_YEARS;
	String NSRVAL_DEF_POLICY_D_U = NSRVAL_YEARS;

	/**
	 * The multipliers are decimal strings and must be parsed before any arithmetic.
	 */
	String NSRVAL_DEF_POLICY_MIN_M = "10";
	String NSRVAL_DEF_POLICY_W_M = "1";
	String NSRVAL_DEF_POLICY_M_M = "1";
	String NSRVAL_DEF_POLICY_Q_M = "3";
	String NSRVAL_DEF_POLICY_Y_M = "1";
	String NSRVAL_DEF_POLICY_D_M = "10";

	/* nsr_browsepolicy and nsr_retentionpolicy resource attributes */
	String NSRATTR_NUM_PERIODS = "number of periods";
	String NSRVAL_DEF_PERIOD = "Weeks";
	/**
	 * With the default unit of Weeks, this gives 14 weeks, which is 98 days.
	 */
	String NSRVAL_DEF_NUM_PERIODS = "14";
	String NSRATTR_INDEX_POLICY = "browse policy";
	String NSRATTR_MEDIA_POLICY = "retention policy";

	/* nsr_index resource attributes */
	String NSRVAL_IN_SIZE = "index size (KB)";
	String NSRVAL_IN_USED = "amount used (KB)";
	String NSRVAL_IN_ENTRIES = "entries";

	/* index operation status */
	String NSRVAL_INDEX_IDLE = "Idle";
	String NSRVAL_INDEX_COMPRESS = "Reclaiming space";
	String NSRVAL_INDEX_CHECK = "Cross-checking";
	String NSRVAL_INDEX_PURGE = "Purging the oldest cycle";
	String NSRVAL_INDEX_MANAGING = "Routine index management";
	String NSRVAL_INDEX_SAVING = "Saving to index";
	String NSRVAL_INDEX_RECOVER = "Recovering index";

	/* nsr_mmop attributes */
	String NSRATTR_MM_OP = "mm operation";
	String NSRATTR_MM_ID = "mm operation id";
	String NSRATTR_MM_VALUE = "mm operation value";
	String NSRATTR_MM_MSG = "mm op message";

	/**
	 * Declared long rather than int. The longest mm operation value below is "Specify volume
	 * location" at 23 characters, which is under 28.
	 */
	long NSRVAL_MM_OP_STRSZ = 28;

	String NSRVAL_MM_PURGE_VOL = "Purge volume";
	String NSRVAL_MM_PURGE_SS = "Purge save set";
	String NSRVAL_MM_DEL_VOL = "Delete volume";
	String NSRVAL_MM_DEL_SS = "Delete save set";
	String NSRVAL_MM_MARK_SS = "Mark save set";
	String NSRVAL_MM_MARK_VOL = "Mark volume";
	String NSRVAL_MM_UNMARK_SS = "Unmark save set";
	String NSRVAL_MM_UNMARK_VOL = "Unmark volume";

	String NSRVAL_MM_LOCATION = "Specify volume location";
	String NSRVAL_MM_VOLFLAGS = "Specify volume flags";
	String NSRVAL_MM_SSFLAGS = "Specify save set flags";

	String NSRATTR_NSRMON = "nsrmon info";

	String NSRATTR_MMDCOUNT = "nsrmmd count";
	String MMDCOUNT_SEP = ":"; // field separator

	String NSRATTR_MAX_MMDS_PER_DEVICE = "max nsrmmd count";

	String NSRATTR_MMDPOLL_INT = "nsrmmd polling interval";
	/**
	 * The default polling value of 3 is above the minimum of 1. Both are strings and must be
	 * parsed before comparing.
	 */
	String NSRVAL_MMDPOLL_DEF = "3";
	String NSRVAL_MMDPOLL_MIN = "1";

	/*
	 * Every field here is implicitly public, static and final, and each is a compile-time constant.
	 * javac copies the value into every class that reads it, so after changing a value, recompile all
	 * users or they keep the old text.
	 */

	/**
	 * This is a decimal string; parse it before comparing it against a number.
	 */
	public final static String NSRVAL_MMDPOLL_MAX = "60";
	
	public final static String NSRATTR_MMDRESTART_INT = "nsrmmd restart interval";
	/**
	 * Numeric settings are held as decimal strings, so compare them only after parsing: as
	 * strings, "8" sorts after both "60" and "1000". The default of 2 lies inside the 0 to 60
	 * range.
	 */
	public final static String NSRVAL_MMDRESTART_DEF = "2";
	public final static String NSRVAL_MMDRESTART_MIN = "0";
	public final static String NSRVAL_MMDRESTART_MAX = "60";

	public final static String NSRATTR_MMDCON_TIMEOUT = "nsrmmd control timeout";
	/**
	 * The default of 5 lies within the 2 to 30 range. Keep DEF between MIN and MAX when changing
	 * either bound.
	 */
	public final static String NSRVAL_MMDCON_DEF = "5";
	public final static String NSRVAL_MMDCON_MIN = "2";
	public final static String NSRVAL_MMDCON_MAX = "30";

	// Labels
	public final static String NSRATTR_LABEL_DEF_RANGE = "001-999";
	public final static String NSRTYPE_LABEL = "NSR label";
	public final static String NSRATTR_LABEL = "label";
	public final static String NSRATTR_FIELDS = "fields";
	public final static String NSRATTR_ORDER = "order";
	public final static String NSRATTR_SEPARATOR = "separator";
	public final static String NSRATTR_NEXT_LABEL = "next";

	public final static String NSRVAL_SEP_DOT = ".";
	public final static String NSRVAL_SEP_UNDER = "_";
	public final static String NSRVAL_SEP_COLON = ":";
	public final static String NSRVAL_SEP_DASH = "-";
	public final static String NSRVAL_SEP_NULL = "";
	public final static String NSRVAL_DEF_LABEL = "Default";
	public final static String NSRVAL_DEF_LABEL_ARCHIVE = "Archive";
        /**
         * String comparison is case-sensitive, so "archive" differs from NSRVAL_DEF_LABEL_ARCHIVE,
         * "Archive". equalsIgnoreCase would treat the two as one.
         */
        public final static String NSRVAL_ARCHIVE = "archive";
        public final static String NSRVAL_INDEXEDARCHIVE = "idxarchive";	
	public final static String NSRVAL_DEF_LABEL_PCARCHIVE = "pcarchive";
	public final static String NSRVAL_DEF_LABEL_F1 = "nsr";
	public final static String NSRVAL_DEF_LABEL_CLONE = "Default Clone";
	public final static String NSRVAL_LABEL_ARCHIVE_CLONE = "Archive Clone";
	public final static String NSRVAL_DEF_LABEL_INDEXEDARCHIVE = "Indexed Archive";
        public final static String NSRVAL_LABEL_INDEXEDARCHIVE_CLONE = "Indexed Archive Clone";
	public final static String NSRVAL_PCARCHIVE = "PC Archive";
	public final static String NSRVAL_PCARCHIVE_CLONE = "PC Archive Clone";

	public final static String NSRVAL_DEF_LABEL_FULLS = "Full";
	public final static String NSRVAL_DEF_LABEL_NONFULLS = "NonFull";
	public final static String NSRVAL_DEF_LABEL_OFFSITES = "Offsite";

	public final static String NSRVAL_DEF_2S_LABEL = "Two Sided";
	/**
	 * This refers to NSRVAL_DEF_LABEL_F1 rather than repeating the literal, so changing that
	 * constant changes this one too.
	 */
	public final static String NSRVAL_DEF_2S_LABEL_F1 = NSRVAL_DEF_LABEL_F1;
	public final static String NSRVAL_DEF_2S_LABEL_F3 = "a-b";
	
	// Staging Status
	public final static String NSRVAL_NONE = "none";
	/**
	 * This has the same text as NSRVAL_OP_CANCEL_NONE, so the value alone does not tell the two
	 * uses apart.
	 */
	public final static String NSRVAL_REMOVE = "remove";

	public final static String NSRVAL_STATUS_SCHEDULED = "scheduled";
	public final static String NSRVAL_STATUS_RUNNING = "running";
	public final static String NSRVAL_STATUS_COMPLETED = "completed";
	public final static String NSRVAL_STATUS_FAILED = "failed";

	// Pools
	public final static String NSRTYPE_POOL = "NSR pool";
	public final static String NSRATTR_POOL = "pool";
	public final static String NSRATTR_POOL_ENABLED = "enabled";
	public final static String NSRATTR_POOL_TYPE = "pool type";
	public final static String NSRATTR_POOL_GROUP = "groups";
	public final static String NSRATTR_POOL_CLIENT = "clients";
	public final static String NSRATTR_POOL_SS = "save sets";
	public final static String NSRATTR_POOL_LEVEL = "levels";
	/**
	 * The value is "archive only", so look this attribute up by that text, not by the field name.
	 */
	public final static String NSRATTR_POOL_EXP_TIME = "archive only";
	public final static String NSRATTR_POOL_DEVICES = "devices";
	public final static String NSRATTR_POOL_STOR_IDX = "store index entries";
	public final static String NSRATTR_POOL_AUTO_VERIFY = "auto media verify";
	public final static String NSRATTR_POOL_WORM = "WORM pool";
	public final static String NSRATTR_POOL_CREATE_DLTWORM = "create DLTWORM";
	public final static String NSRATTR_RECYCLE_TO_OTHER_POOLS = "Recycle to other pools";
	public final static String NSRATTR_RECYCLE_FROM_OTHER_POOLS = "Recycle from other pools";
	public final static String NSRATTR_TYPE_PREFERENCE = "volume type preference";
    public final static String NSRVAL_PT_BACKUP = "Backup";
    public final static String NSRVAL_PT_BACKUP_CLONE = "Backup Clone";
    public final static String NSRVAL_PT_ARCHIVE = "Archive";
    public final static String NSRVAL_PT_ARCHIVE_CLONE = "Archive Clone";

	/**
	 * These pool names match the label names above ("Default", "Full", "NonFull", "Offsite",
	 * "Default Clone") but are separate literals, so editing one side does not update the other.
	 */
	public final static String NSRVAL_DEFAULT_POOL = "Default";
	public final static String NSRVAL_DEFAULT_POOL_FULLS = "Full";
	public final static String NSRVAL_DEFAULT_POOL_NONFULLS = "NonFull";
	public final static String NSRVAL_DEFAULT_POOL_OFFSITES = "Offsite";
	public final static String NSRVAL_DEFAULT_POOL_CLONE = "Default Clone";
	public final static String NSRVAL_DEFAULT_ARCHIVE = "Archive";
	public final static String NSRVAL_ARCHIVE_CLONE_POOL = "Archive Clone";
	public final static String NSRVAL_DEFAULT_INDEXEDARCHIVE = "Indexed Archive";
	/**
	 * This has the same text as NSRVAL_DEFAULT_INDEXEDARCHIVE above, so the two compare equal.
	 */
	public final static String NSRVAL_INDEXEDARCHIVE_POOL = "Indexed Archive";
	public final static String NSRVAL_INDEXEDARCHIVE_CLONE_POOL = "Indexed Archive Clone";
	/**
	 * These values are capitalised, so under case-sensitive equals they are distinct from the
	 * lowercase attribute name NSRATTR_POOL_ENABLED.
	 */
	public final static String NSRVAL_POOL_ENABLED = "Enabled";
	public final static String NSRVAL_POOL_DISABLED = "Disabled";


	// VBA servers and VMware proxies
	public static final String NSRTYPE_EVA_SERVER = "NSR VBA Server";
	public static final String NSRATTR_VBA_DECOMMISSION_STATE = "VBA Decommission State";
	public static final String NSRVAL_VBA_DECOMMISSIONED = "Decommissioned";
	public static final String NSRVAL_VBA_FORCE_DECOMMISSIONED = "Forcefully Decommissioned";
	public static final String NSRTYPE_VMWARE_PROXY = "NSR VMware Proxy";
	public static final String NSRATTR_VPROXY_SERVER_VC_HOST = "Vcenter";
	public static final String NSRATTR_VMPROXY_ENGINES = "VM proxy service engines";
	public static final String NSRATTR_VPROXY_UUID = "VM proxy uuid";
	public static final String NSRATTR_VMPROXY_CERTIFICATE = "VM proxy certificate";

	// VM Workflow Action Params
	public static final String NSRATTR_POLICY_WORKFLOW_ACTION_PATH = "policy_workflow_action_path";
	public static final String NSRATTR_PROXY_HOSTNAME = "proxy_hostname";
	/**
	 * JOBATTR_VBA_VCENTER_HOSTNAME below holds the same text.
	 */
	public static final String NSRATTR_VCENTER_HOSTNAME = "vcenter_hostname";
	public static final String NSRATTR_VM_INFO = "vm_info";
	public static final String NSRATTR_VM_UUID = "vm_uuid";

	public static final String NSRATTR_VM_INFO_PROP_NAME = "name";
	public static final String NSRATTR_VM_INFO_PROP_HOST_NAME = "host-name";
	public static final String NSRATTR_VM_INFO_PROP_IP_ADDRESS = "ip-address";
	public static final String NSRATTR_VM_INFO_PROP_MOREF_ID = "moref-id";
	public static final String NSRATTR_VM_INFO_PROP_HOST_MOREF_ID = "host-moref-id";
	public static final String NSRATTR_VM_INFO_PROP_VCENTER_NAME = "vcenter-name";
	public static final String NSRATTR_VM_INFO_PROP_PATH = "path";
	public static final String NSRATTR_VM_INFO_PROP_VM_PATH = "vm-path";
	public static final String NSRATTR_VM_INFO_PROP_MOREF_PATH = "moref-path";
	public static final String NSRATTR_VM_INFO_PROP_MOREF_VM_PATH = "moref-vm-path";
	public static final String NSRATTR_VM_INFO_PROP_DATASTORE = "datastore";
	public static final String NSRATTR_VM_INFO_PROP_DATASTORE_MOREF = "datastore-moref";
	public static final String NSRATTR_VM_INFO_PROP_OS_IDENTIFIER = "os-identifier";
	public static final String NSRATTR_VM_INFO_PROP_OS_NAME = "os-name";
	public static final String NSRATTR_VM_INFO_PROP_VERSION = "version";
	public static final String NSRATTR_VM_INFO_PROP_NETWORKS = "networks";
	public static final String NSRATTR_VM_INFO_PROP_DISKS = "disks";
	/**
	 * These keys are dotted paths, each a prefix of the next, so a prefix match on
	 * "disks.disk_stats" also catches the two lines below. The first segment is the text of
	 * NSRATTR_VM_INFO_PROP_DISKS.
	 */
	public static final String NSRATTR_VM_INFO_DISK_STATS = "disks.disk_stats";
	public static final String NSRATTR_VM_INFO_DISK_STATS_STATISTICS = "disks.disk_stats.Statistics";
	public static final String NSRATTR_VM_INFO_DISK_STATS_DDSTATISTICS = "disks.disk_stats.DDStatistics";
	public static final String NSRATTR_VM_INFO_PROP_DISPLAY_NAME = "display-name";
	public static final String NSRATTR_VM_INFO_PROP_SIZE_KB = "size-kb";
	public static final String NSRATTR_VM_INFO_PROP_THIN = "thin";
	public static final String NSRATTR_VM_INFO_PROP_DISK_KEY = "disk-key";
	/**
	 * This key uses an underscore where the other VM info keys use hyphens, and it is matched as
	 * written.
	 */
	public static final String NSRATTR_VM_INFO_PROP_DISK_MODE = "disk_mode";

	public static final String NWP_ATTR_POLICY_NAME = "nw_plugin_policy_name";
	public static final String NWP_ATTR_VM_NAME = "vm_name";

	// NSRLA
	public final static String NSRATTR_BACKUP_TIME = "*backup start time"; // full's backup time
	public final static String NSRTYPE_LA = "NSRLA";
	public final static String NSRATTR_SERVERS = "servers";
	public final static String NSRATTR_ARCH = "arch";
	public final static String NSRATTR_KERNEL = "kernel arch";
	public final static String NSRATTR_MACH = "CPU type";
	public final static String NSRATTR_MBUSED = "MB used";
	public final static String NSRATTR_NW_IF = "network interface";
	public final static String NSRATTR_AUTH_METHODS = "auth methods";
	public final static String NSRATTR_PEER_HOSTNAME = "peer hostname";
	public final static String NSRATTR_MY_HOSTNAME = "my hostname";

	// Certificate and private key handling
	public final static String NSRATTR_RESET_CERTPRIVKEY =
			"Change certificate and private key"; // reset certificate and private key
	public final static String NSRVAL_LOAD_CERTPRIVFILE = "Load certificate and private key from file"; // load certificate and private key
	public final static String NSRVAL_NEW_CERTPRIVKEY =
			"Create new certificate and private key"; // create new certificate and private key
	public final static String NSRATTR_LOAD_PRIVKEYFILE =
			"private key file to load"; // private key file to load from
	public final static String NSRATTR_PRIVATE_KEY =
			"private key";

	public final static String NSRATTR_IP = "IP address";
	public final static String NSRATTR_OS = "OS";
	public final static String NSRATTR_CPUS = "CPUs";
	public final static String NSRATTR_DISKS = "disks";
	public final static String NSRATTR_HOSTS = "hosts";
	public final static String NSRATTR_CLUSTER = "cluster";

	// Port ranges
	public final static String NSRTYPE_PORT_RANGES = "NSR system port ranges";
	public final static String NSRATTR_SVC_PORTS = "service ports";
	public final static String NSRATTR_CONN_PORTS = "connection ports";

	// NSRPEERINFO
	public final static String NSRTYPE_PEERINFO = "NSR peer information";
	public final static String NSRATTR_CERTIFICATE = "certificate";
	public final static String NSRATTR_RESET_CERTIFICATE = "Change certificate"; // reset certificate
	public final static String NSRVAL_CLEAR_CERT = "Clear certificate"; // clear certificate
	public final static String NSRVAL_LOAD_CERTFILE = "Load certificate from file"; // load certificate
	public final static String NSRATTR_LOAD_CERTFILE = "certificate file to load"; // certificate file to load from

	public final static String NSRTYPE_GUI_METADATA = "GUI screen metadata";
	public final static String NSRATTR_METADATA = "metadata";

	/**
	 * This has the same text as the attribute name NSRATTR_CLUSTER.
	 */
	public final static String NSRVAL_CLUSTERSERVER = "cluster"; // cluster flag
	public final static String NSRVAL_FILESERVER = "server";
	public final static String NSRVAL_WS = "workstation";
	public final static String NSRVAL_DESKTOP = "desktop";
	public final static String NSRVAL_PC = "PC";
	public final static String NSRVAL_DISKLESS = "diskless";

	// Authentication and index
	public final static String NSRATTR_AUTH_SERVER = "auth server";
	public final static String NSRATTR_AUTH_MODE = "auth mode";
	public final static String NSRVAL_AUTH_MODE_SAVE = "save";
	public final static String NSRVAL_AUTH_MODE_BROWSE = "browse";
	public final static String NSRVAL_AUTH_MODE_RECOVER = "recover";
	public final static String NSRVAL_AUTH_MODE_CLONE = "clone";
	public final static String NSRVAL_AUTH_MODE_CONSOLIDATE = "saveset consolidation";

	public final static String NSRATTR_AUTH_IDXNS = "auth index name space";
	public final static String NSRATTR_AUTH_INDEX = "auth index";
	public final static String NSRATTR_AUTH_EXPIRY = "auth expiry";
	public final static String NSRATTR_AUTH_ESIZE = "auth esize";
	public final static String NSRATTR_AUTH_LEVEL = "auth level";
	public final static String NSRATTR_AUTH_SSNAME = "auth ssname";
	public final static String NSRATTR_AUTH_SSTIME = "auth sstime";
	public final static String NSRATTR_AUTH_ID = "auth id";
	public static final String NSRATTR_AUTH_VERSION ="auth version";

	public final static String NSRATTR_AUTH_NO_BROWSE_SESSION = "auth no browse session";

	// Save sets special names
	public final static String NSRVAL_CLONE = "clone";

	/**
	 * This has the same text as NSR_SESSION_VAL_CONTINUED but is a separate literal, so editing
	 * one leaves the other unchanged.
	 */
	public final static String NSRVAL_CONTINUED = "continued";

	// NSR_CLASS
	public final static String NSR_CLASS_GENERAL = "General";

	public final static String NSR_CLASS_SYSTEM = "System";

	public final static String NSR_CLASS_MAIL_HOME = "Mail Home Events";

	// Sessions
	public final static String NSR_SESSION_ID = "id";
	public final static String NSR_SESSION_NAME = "name";
	public final static String NSR_SESSION_MODE = "mode";
	public final static String NSR_SESSION_POOL = "pool";
	public final static String NSR_SESSION_VOLUME = "volume";
	public final static String NSR_SESSION_RATE_KB = "rate kb";
	public final static String NSR_SESSION_AMOUNT_KB = "amount kb";
	public final static String NSR_SESSION_TOTAL_KB = "total kb";
	public final static String NSR_SESSION_AMOUNT_FILES = "amount files";
	public final static String NSR_SESSION_TOTAL_FILES = "total files";
	public final static String NSR_SESSION_CONNECT_TIME = "connect time";
	public final static String NSR_SESSION_NUM_VOLUMES = "num volumes";
	public final static String NSR_SESSION_USED_VOLUMES = "used volumes";
	public final static String NSR_SESSION_COMPLETION = "completion";
	public final static String NSR_SESSION_VAL_SAVING = "saving";
	public final static String NSR_SESSION_VAL_RECOVERING = "recovering";
	public final static String NSR_SESSION_VAL_BROWSING = "browsing";
	public final static String NSR_SESSION_VAL_RUNNING = "running";
	public final static String NSR_SESSION_VAL_COMPLETED = "completed";
	public final static String NSR_SESSION_VAL_CONTINUED = "continued";
	public final static String NSR_SESSION_FLAGS = "flags";

	// RM flags
	public final static long RM_FLAG_NDMP = 1;
	/**
	 * RM_FLAG_NDMP and these flags are distinct powers of two, so they can be OR'd into one long.
	 * For example, NDMP | CLONE_SAVE gives 1 + 8 = 9, and a flag is tested with (flags &
	 * RM_FLAG_STAGE) != 0. A new flag must take the next unused bit, 64, or it will overlap an
	 * existing one.
	 */
	public final static long RM_FLAG_STAGE = 2;
	public final static long RM_FLAG_CLONE_RECOVER = 4;
	public final static long RM_FLAG_CLONE_SAVE = 8;
	public final static long RM_FLAG_MANUAL_CLONE = 16;
	public final static long RM_FLAG_SYNTH_FULL = 32;

	// NSRDEVSTAT
	public final static String NSR_DEVSTAT_ERRORS = "errors";
	public final static String NSR_DEVSTAT_LAST_RATE = "last rate";
	public final static String NSR_DEVSTAT_MAX_CLIENTS = "max clients";
	public final static String NSR_DEVSTAT_FILE_MARKS = "file marks";
	public final static String NSR_DEVSTAT_REWINDS = "rewinds";
	public final static String NSR_DEVSTAT_FILES_SKIPPED = "files skipped";
	public final static String NSR_DEVSTAT_RECORDS_SKIPPED = "records skipped";
	public final static String NSR_DEVSTAT_CURRENT_FILE = "current file";
	public final static String NSR_DEVSTAT_CURRENT_RECORD = "current record";
	public final static String NSR_DEVSTAT_SEEK_FILES = "seek files";
	public final static String NSR_DEVSTAT_SEEK_RECORDS = "seek records";
	public final static String NSR_DEVSTAT_ESTIMATED_KB = "estimated kb";
	/**
	 * This has the same text as NSR_SESSION_AMOUNT_KB, so the key alone does not show whether a
	 * device or a session record is meant.
	 */
	public final static String NSR_DEVSTAT_AMOUNT_KB = "amount kb";
	public final static String NSR_DEVSTAT_FILE_AMOUNT_KB = "file amount kb";
	public final static String NSR_DEVSTAT_SESSIONS = "sessions";

	// NSR stage
	public final static String NSRTYPE_STAGE = "NSR stage";
	public final static String NSRVAL_DEFAULT_STAGE = "default stage";
	public final static String NSRVAL_LARGEST_SS = "largest save set";
	public final static String NSRVAL_SMALLEST_SS = "smallest save set";
	public final static String NSRVAL_OLDEST_SS = "oldest save set";
	public final static String NSRVAL_YOUNGEST_SS = "youngest save set";
	public final static String NSRATTR_SS_SELECTION = "save set selection";
	public final static String NSRATTR_DEST_POOL = "destination pool";
	/**
	 * This has the same text as NSRVAL_OLDEST_SS but is written out again rather than referring to
	 * it.
	 */
	public final static String NSRVAL_DEF_SS_SELECTION = "oldest save set";
	/**
	 * This has the same text as NSRATTR_POOL_DEVICES.
	 */
	public final static String NSRATTR_STAGE_DEVICES = "devices";

	// NSR global stage attributes
	public final static String NSRATTR_SPACE_RECOV_INT = "recover space interval";
	/**
	 * The range is 1 to 1000 with a default of 8. These are strings, and "1000".compareTo("8") is
	 * negative, so range checks must parse to int first.
	 */
	public final static String NSRATTR_SPACE_RECOV_INT_MIN = "1";
	public final static String NSRATTR_SPACE_RECOV_INT_MAX = "1000";
	public final static String NSRATTR_SPACE_RECOV_INT_DEF = "8";
	public final static String NSRATTR_FS_CHECK_INT = "file system check interval";
	/**
	 * The range is 1 to 1000 with a default of 3, held as strings like the other bounds.
	 */
	public final static String NSRVAL_FS_CHECK_INT_MIN = "1";
	public final static String NSRVAL_FS_CHECK_INT_MAX = "1000";
	public final static String NSRVAL_FS_CHECK_INT_DEF = "3";
	public final static String NSRVAL_CHECK_FS = "check file system";

	// NSR global mount attributes
	public final static String NSRATTR_START_OP_NOW = "start now";

	public final static String NSRVAL_STAGE_ALL = "stage all save sets";
	public final static String NSRATTR_STORAGE_PERIOD = "max storage period";
	/**
	 * The bounds are 1 to 1000 with a default of 7. MAX is declared before MIN here, unlike in the
	 * groups above.
	 */
	public final static String NSRVAL_MAX_STORAGE_PERIOD = "1000";
	public final static String NSRVAL_MIN_STORAGE_PERIOD = "1";
	public final static String NSRVAL_DEF_STORAGE_PERIOD = "7";
	public final static String NSRVAL_STAGING = "staging";

	// general attributes
	public final static String NSRATTR_ALLOC_CLONE_SAVE_MMD = "allocated clone save mmd";
	public final static String NSRATTR_ALLOC_CLONE_RECOVER_MMD = "allocated clone recover mmd";
	public final static String NSRATTR_CLIENT_NAME = "client name";
	public final static String NSRATTR_BS_OR_INDEX = "bootstrap or index";
	public final static String NSRATTR_VOLLOC = "volume location";
	public final static String NSRATTR_MMD_HOSTNAME = "nsrmmd hostname";

	public final static String NSRATTR_NSRMON_PID = "nsrmon pid";
	public final static String NSRATTR_MMD_IF = "nsrmmd network interface";
	public final static String NSRATTR_IMMEDIATE_MODE = "immedate mode";

	// Directives
	public final static String NSRTYPE_DIRECTIVE = "NSR directive";
	public final static String NSRATTR_DIRECTIVE = "directive";

	// Archive requests
	public final static String NSRTYPE_ARCHIVE_LIST = "NSR archive request";
	public final static String NSRATTR_ARCHLST_ANNOTATION = "annotation";
	public final static String NSRATTR_ARCHLST_POOL = "archive pool";

	// Usergroups
	public final static String NSRTYPE_USERGROUP = "NSR usergroup";
	public final static String NSRATTR_USERS = "users";
	public final static String NSRATTR_PRIVILEGES = "privileges";
	public final static String NSRATTR_EXTERNAL_ROLES = "external roles";

	//
	// Restricted Data Zones
	//
	public final static String NSRTYPE_RESTRICTED_DATA_ZONE = "NSR restricted data zone";

	//
	// Snapshot Policy
	//
	public static final String NSRTYPE_SNAPPOLICY = "NSR Snapshot Policy";
	public static final String NSRATTR_NUMSNAPS = "Number Of Snapshots";
	public static final String NSRATTR_ACTIVESNAPS = "Retain Snapshots";
	public static final String NSRATTR_SNAP_EXP_POLICY = "Snapshot Expiration Policy";
	public static final String NSRATTR_SNAPACTION = "Backup Snapshots";

	//
	// Operation status
	//
	public final static String NSRTYPE_OP_STATUS = "NSR operation status";

	public final static String NSRATTR_OP_SRC = "operation source";
	public final static String NSRATTR_OP_INSTANCE = "operation instance";
	public final static String NSRATTR_OP_STATUS = "status";
	public final static String NSRATTR_OP_COMPLETION_CODE = "completion code";
	public final static String NSRATTR_OP_CMD_LINE = "command";
	public final static String NSRATTR_OP_PROGRESS = "progress";
	public final static String NSRATTR_OP_ERROR_MSG = "error message";
	public final static String NSRATTR_PROMPT = "prompt";
	public final static String NSRATTR_PROMPT_RESPONSE = "prompt response";
	public final static String NSRATTR_OP_CANCELLATION = "cancellation";
	public final static String NSRATTR_OP_START_TIME = "start time";
	public final static String NSRATTR_OP_LAST_UPDATE = "last update";
	public final static String NSRATTR_SOURCE = "source";

	public final static String NSRVAL_OP_SRC_NSRJB = "nsrjb";
	public final static String NSRVAL_OP_SRC_GUI_JB = "GUI jb op";
	public final static String NSRVAL_OP_SRC_NSRD_JB = "nsrd jb op";
	public final static String NSRVAL_OP_SRC_JBVERIFY = "jbverify";
	public final static String NSRVAL_OP_SRC_DVDETECT = "dvdetect";
	public final static String NSRVAL_OP_QUEUED = "queued";
	/**
	 * This has the same text as NSRVAL_STATUS_RUNNING and NSR_SESSION_VAL_RUNNING. A String switch
	 * cannot use two of these as case labels, since equal constants are duplicate labels and fail
	 * to compile.
	 */
	public final static String NSRVAL_OP_RUNNING = "running";
	public final static String NSRVAL_OP_SUCCEEDED = "succeeded";
	public final static String NSRVAL_OP_FAILED = "failed";
	public final static String NSRVAL_OP_RETRYABLE = "retryable";
	public final static String NSRVAL_OP_CANCEL_NONE = "none";
	public final static String NSRVAL_OP_CANCEL_IMMEDIATE = "immediate";
	public final static String NSRVAL_OP_CANCEL_FULL = "full";

	//
	// Audit logs
	//
	public final static String NSRTYPE_AUDITLOG = "NSR auditlog";

	//
	// Jobs
	//

	// global
	public static final String JOBATTR_HOST = "host";
	public static final String JOBATTR_CLIENTNAME = "NW Client name/id";
	public static final String JOBATTR_VBA_VCENTER_HOSTNAME = "vcenter_hostname";
	public static final String RAPATTR_TYPE = "type";
	public static final String JOBATTR_OPERATION = "operation";
	public static final String JOBATTR_RM_DEVICE = "Device path";

	// job indication
	public static final String JOBTYPE_INDICATION = "job indication";
	public static final String JOBATTR_TIMESTAMP = "timestamp";

	// save
	public static final String JOBATTR_RM_GRPNAME = "savegroup name";
	/**
	 * This has the same text as NSRATTR_OP_START_TIME.
	 */
	public static final String JOBATTR_START_TIME = "start time";
	public static final String JOBTYPE_SAVE_JOB = "save job";
	public static final String JOBTYPE_VBASAVE_JOB = "vbasave job";
	public static final String JOBTYPE_VPROXYSAVE_JOB = "vproxysave job";
	public static final String JOBTYPE_BMR_JOB = "BMR job";
	public static final String JOBTYPE_RECOPY_JOB = "recover pipe to save job";
	public static final String JOBTYPE_SAVEINDEX_JOB = "index save job";
	public static final String JOBTYPE_BOOTSTRAP_JOB = "bootstrap save job";
	public static final String JOBTYPE_SSC_JOB = "synthetic full job";
	public static final String JOBATTR_RM_RATE = "transfer rate";
	public static final String JOBATTR_RM_VOLNAME = "volume name";
	public static final String JOBATTR_RM_POOL = "current pool";
	public static final String JOBATTR_NDMP_FLAG = "ndmp flag";
	public static final String JOBATTR_RM_TOTAL = "total amount to be read/written";
	public static final String JOBATTR_SGRP_PROGRESS = "savegrp progress";
	public static final String JOBATTR_RM_AMOUNT = "current read/write total";
	public static final String JOBATTR_NO_OF_FILES = "number of files";

	// VMware proxy jobs
	public static final String JOBTYPE_VPROXY_FLR_MOUNT_JOB = "vproxyflr mount job";
	public static final String JOBTYPE_VPROXY_MANAGEMENT_JOB = "vproxy management job";
	
	// recover
	public static final String JOBTYPE_RECOVER_JOB = "recover job";

	// clone
	public static final String JOBTYPE_CLONE_JOB = "clone job";

	// probe
	public static final String JOBTYPE_PROBE_JOB = "probe job";

	// Savegroup
	public static final String JOBTYPE_SAVEGROUP_JOB = "savegroup job";

	// SW Admin
	public final static String JOBTYPE_SW_ADMIN_JOB = "Client push master job";
	public final static String JOBTYPE_SW_ADMIN_CHILD_JOB = "Client push client job";
	public final static String JOBTYPE_SW_ADMIN_WORKER_JOB = "Client push worker job";

  /*
   * Every field here is implicitly public, static and final. Fields set from string or number
   * literals are compile-time constants, so classes that use them hold a copy of the value. Changing
   * a value therefore needs those classes to be recompiled as well. Every NSRTYPE_ value begins with
   * "NSR ".
   */

  // job related attributes
  public static final String JOBATTR_JOB_STATE             =  "job state";
  public static final String JOBATTR_PARENT_JOB_ID         =  "parent job id";
  /**
   * NSRATTR_JOBID has the same value, "job id". The two constants cannot be told apart by
   * String.equals, and changing one leaves the other as it is.
   */
  public static final String JOBATTR_JOB_ID                =  "job id";
  /**
   * The value starts with a capital "L". NSRATTR_LASTJOBID is a different string, "last job".
   */
  public static final String JOBATTR_LAST_JOB_ID           =  "Last job id";
  public static final String JOBATTR_END_TIME              =  "end time";
  public static final String JOBATTR_SAVESET_ID            =  "saveset id";
  public static final String JOBATTR_SUCCESS_SS            =  "successful savesets";
  public static final String JOBATTR_FAILED_SS             =  "failed savesets";
  public static final String JOBATTR_IND_OWNER_ID          =  "producer jobid";
  public static final String JOBATTR_MSG_STRING            =  "message string";
  public static final String JOBATTR_AUTOMATIC_FLAG        =  "automatic";
  public static final String JOBATTR_CL_SAVESET            =  "client savesets";
  public static final String JOBATTR_ACTIVITY_PROGRESS     =  "activity progress";

  // job state values
  public static final String JOBVAL_STATE_UNKNOWN          =  "UNKNOWN";
  /**
   * State values are upper case, and SACTIVE's value contains a space: "SESSION ACTIVE".
   */
  public static final String JOBVAL_STATE_CREATED          =  "CREATED";
  public static final String JOBVAL_STATE_QUEUED           =  "QUEUED";
  public static final String JOBVAL_STATE_STARTED          =  "STARTED";
  public static final String JOBVAL_STATE_ACTIVE           =  "ACTIVE";
  public static final String JOBVAL_STATE_SACTIVE          =  "SESSION ACTIVE";
  public static final String JOBVAL_STATE_CANCELLED        =  "CANCELLED";
  public static final String JOBVAL_STATE_COMPLETED        =  "COMPLETED";
  /**
   * Completion status is a separate attribute from job state. Its values below are lower case, so
   * "cancelled" never equals the state "CANCELLED", and "unknown" never equals "UNKNOWN", under
   * the case-sensitive String.equals.
   */
  public static final String JOBATTR_COMPLETION_STATUS     =  "completion status";
  /**
   * The attribute name is a whole phrase with a leading capital, and it must be matched exactly.
   */
  public static final String JOBATTR_TERMINATE_REASON      =  "Reason job was terminated";
  public static final String JOBVAL_STATUS_SUCCEEDED       =  "succeeded";
  public static final String JOBVAL_STATUS_NOSTART         =  "never started";
  public static final String JOBVAL_STATUS_CANCELLED       =  "cancelled";
  public static final String JOBVAL_STATUS_UNKNOWN         =  "unknown";
  /**
   * This is the same string as NSRATTR_FAILED, "failed".
   */
  public static final String JOBVAL_STATUS_FAILED          =  "failed";
  public static final String JOBVAL_STATUS_ABANDONED       =  "abandoned";
  public static final String JOBATTR_SIZE                  =  "size";
  public static final String JOBATTR_FILE_COUNT            =  "file count";


  // additional job attributes
  public static final String JOBATTR_JOB_CMD               =  "command";
  public static final String JOBATTR_SEVERITY              =  "severity";
  public static final String JOBATTR_JOB_LOGFILE           =  "job log file";


  // job indication types
  public static final long   JOB_IND_DEBUG                 =  0;
  /**
   * Together with JOB_IND_DEBUG at 0, the levels rise in steps of ten up to JOB_IND_EMERGENCY at
   * 90. A threshold test such as level >= JOB_IND_ERROR (50) therefore keeps ERROR, SEVERE,
   * CRITICAL, ALERT and EMERGENCY. The values are long, so compare them with long arithmetic.
   */
  public static final long   JOB_IND_INFORMATION           =  10;
  public static final long   JOB_IND_NOTICE                =  20;
  public static final long   JOB_IND_WARNING               =  30;
  public static final long   JOB_IND_INTERVENTION          =  40;
  public static final long   JOB_IND_ERROR                 =  50;
  public static final long   JOB_IND_SEVERE                =  60;
  public static final long   JOB_IND_CRITICAL              =  70;
  public static final long   JOB_IND_ALERT                 =  80;
  public static final long   JOB_IND_EMERGENCY             =  90;

  // job indication values
  public static final String JOBVAL_IND_DEBUG              =  "DEBUG";
  /**
   * The JOBVAL_IND_ strings pair by position with the JOB_IND_ numbers: DEBUG with 0, INFORMATION
   * with 10, and so on up to EMERGENCY with 90. This constant is named INFO, but its value is the
   * full word "INFORMATION".
   */
  public static final String JOBVAL_IND_INFO               =  "INFORMATION";
  public static final String JOBVAL_IND_NOTICE             =  "NOTICE";
  public static final String JOBVAL_IND_WARNING            =  "WARNING";
  public static final String JOBVAL_IND_INTERVENTION       =  "INTERVENTION";
  public static final String JOBVAL_IND_ERROR              =  "ERROR";
  public static final String JOBVAL_IND_SEVERE             =  "SEVERE";
  public static final String JOBVAL_IND_CRITICAL           =  "CRITICAL";
  public static final String JOBVAL_IND_ALERT              =  "ALERT";
  public static final String JOBVAL_IND_EMERGENCY          =  "EMERGENCY";

  // recover resource attr
  public static final String JOBATTR_RECOVER_RESID         =  "NSR recover resource resid";

  // VBA requires job attributes
  public static final String JOBATTR_VBA_ESTIMATED_BYTES   =  "estimated bytes";
  public static final String JOBATTR_VBA_DEDUPE_SENT_BYTES =  "dedupe sent bytes";
  public static final String JOBATTR_VBA_PROXY_AGENT_NAME  =  "proxy agent name";
  public static final String JOBATTR_VBA_PROXY_ERROR_CODE  =  "proxy error code";
  public static final String JOBATTR_VBA_VM_GUEST_OS       =  "vm guest os";
  /**
   * Only the attribute name is held here, not a password value.
   */
  public static final String JOBATTR_VPROXY_MANAGEMENT_ADMIN_PASSWD
                                                           =  "vproxy admin passwd";
  public static final String JOBATTR_VPROXY_MANAGEMENT_ROOT_PASSWD
                                                           =  "vproxy root passwd";

  // NSRAttributes

  public static final String NSRTYPE_MOUNT_REQUEST         =  "NSR mount request";
  public static final String NSRTYPE_UNCONF_LIBRARY        =  "NSR unconfigured library";

  public static final String NSRTYPE_REPORT_HOME           =  "NSR Report Home";

  /**
   * The leading "*" is part of the name, so a lookup without it will not match. The same applies
   * to NSRATTR_BLOCK_BASED_BACKUP and NSRATTR_SNAPBUFFER.
   */
  public static final String NSRATTR_DEDUP_ENABLED         =  "*De-duplication";
  public static final String NSRATTR_DEDUP_REP_NODE        =  "Replication node";

  public static final String NSRTYPE_REMOTE_AGENT          =  "NSR remote agent";
  public static final String NSRATTR_RA_FEATURES           =  "features";
  public static final String NSRATTR_RA_EXE                =  "remote agent executable";
  public static final String NSRATTR_BACKUP_TYPE           =  "backup type";

  public static final String NSRVAL_RA_CONFIG              =  "Configuration";
  public static final String NSRVAL_RA_LIST_DIR_2          =  "List Directory 2";
  public static final String NSRVAL_BACKUP_TYPE_FS         =  "Filesystem";
  public static final String NSRVAL_BACKUP_TYPE_VPROXY     =  "vProxy";
  public static final String NSRVAL_BLOCKBASED             =  "Block Based Backup";
  public static final String NSRVAL_POWERSNAP              =  "Snapshot Management";
  /**
   * "Snapshot Management" is a prefix of this value. A startsWith or contains test for
   * NSRVAL_POWERSNAP therefore also accepts "Snapshot Management 2"; only equals separates the
   * two.
   */
  public static final String NSRVAL_NSM                    =  "Snapshot Management 2";
  public static final String NSRVAL_BBB_COPYBACK_FROM_TAPE =  "Block Based Backup Clone (Tape or Cloud)";
  /**
   * This value differs from NSRVAL_BBB_COPYBACK_FROM_TAPE only in "CloudTier" versus "Cloud". A
   * check for one does not match the other.
   */
  public static final String NSRVAL_BBB_COPYBACK_FROM_TAPE_NW92 =  "Block Based Backup Clone (Tape or CloudTier)";
  public static final String NSRVAL_NAS_SNAPSHOT           =  "NAS Snapshots";
  /**
   * Upper-case names with underscores, like this one and NSR_SNAP_TYPE, must keep their exact
   * spelling and case.
   */
  public static final String NSRATTR_NAS_USE_EXISTING_MOUNTPOINT = "NSR_USE_EXISTING_MOUNTPOINT";
  public static final String NSRVAL_RA_RECOVERY            =  "Recovery";
  /**
   * "Recover" and "Recovery" are distinct strings, so use the one the attribute actually holds.
   */
  public static final String NSRVAL_RA_RECOVER             =  "Recover";

  // backup type values
  public static final String NSRVAL_BACKUP_TYPE_DB2        =  "DB2";
  /**
   * Snapshot types add " (Snapshot)" after the plain type. For example, "Oracle" becomes "Oracle
   * (Snapshot)", so a prefix test on "Oracle" matches both.
   */
  public static final String NSRVAL_BACKUP_SNAPSHOT_TYPE_DB2  =  "DB2 (Snapshot)";
  public static final String NSRVAL_BACKUP_TYPE_DCTM       =  "Documentum";
  public static final String NSRVAL_BACKUP_TYPE_EXCH       =  "Exchange";
  public static final String NSRVAL_BACKUP_TYPE_IFMX       =  "Informix";
  public static final String NSRVAL_BACKUP_TYPE_LOT        =  "Lotus";
  public static final String NSRVAL_BACKUP_TYPE_MED        =  "Meditech";
  public static final String NSRVAL_BACKUP_TYPE_MYSQL      =  "MySQL";
  public static final String NSRVAL_BACKUP_TYPE_ORA        =  "Oracle";
  public static final String NSRVAL_BACKUP_SNAPSHOT_TYPE_ORA  =  "Oracle (Snapshot)";
  /**
   * "SAP" is a prefix of "SAP with Oracle", "SAP with Oracle (Snapshot)" and "SAP HANA", so only
   * equals picks out plain SAP.
   */
  public static final String NSRVAL_BACKUP_TYPE_SAP        =  "SAP";
  public static final String NSRVAL_BACKUP_TYPE_SAPORA     =  "SAP with Oracle";
  public static final String NSRVAL_BACKUP_SNAPSHOT_TYPE_SAPORA  =  "SAP with Oracle (Snapshot)";
  public static final String NSRVAL_BACKUP_TYPE_HANA       =  "SAP HANA";
  public static final String NSRVAL_BACKUP_TYPE_SQL        =  "SQL Server";
  public static final String NSRVAL_BACKUP_TYPE_SYB        =  "Sybase";
  public static final String NSRVAL_BACKUP_TYPE_NMM_EXCH   =  "Microsoft Exchange Server";
  public static final String NSRVAL_BACKUP_TYPE_NMM_HYPERV =  "Hyper-V Server";
  public static final String NSRVAL_BACKUP_TYPE_SP         =  "SharePoint Server";
  public static final String NSRVAL_BACKUP_TYPE_SMART_SNAP = "Smart Snap";

  // RAA specific attributes names

  public static final String RAA_MESSAGE_TYPE              =  "message type";
  public static final String RAA_SET_DEBUG                 =  "set debug";
  public static final String RAA_DEBUG_VALUE               =  "debug value";
  public static final String RAA_GET_PLUGIN                =  "get plugin";
  public static final String RAA_PLUGIN_TYPE               =  "plugin";
  public static final String RAA_PLUGIN_JARS               =  "plugin jars";
  public static final String RAA_MAIN_CLASSNAME            =  "main classname";
  public static final String RAA_IS_CLIENT_VIRTUAL         =  "is virtual";
  public static final String RAA_MESSAGE_IS_ASYNC          =  "message async";


  // Hypervisor specific attributes names

  public static final String NSRTYPE_HYPERVISOR            =  "NSR hypervisor";
  public static final String NSRATTR_ENDPOINT              =  "endpoint";
  public static final String NSRATTR_ENVIRONMENT           =  "environment";
  public static final String NSRATTR_CATEGORYTAGINFO       =  "categorytaginfo";
  public static final String NSRATTR_PROXY                 =  "proxy";
  public static final String NSRATTR_SERVICE               =  "service";
  public static final String NSRATTR_VMLIST                =  "vm list";
  /**
   * The key is the bare word "password", and NSRATTR_WS_USERNAME is the bare word "username".
   * Neither carries a prefix.
   */
  public static final String NSRATTR_WS_PASSWORD           =  "password";
  public static final String NSRATTR_WS_USERNAME           =  "username";

  // Scheduler specific attribute names

  public static final String NSRTYPE_TASK                  =  "NSR task";
  public static final String NSRATTR_JOBID                 =  "job id";
  public static final String NSRATTR_LASTJOBID             =  "last job";
  public static final String NSRATTR_LASTMESSAGE           =  "last message";
  public static final String NSRATTR_PLAN                  =  "plan";
  public static final String NSRATTR_TASKTYPE              =  "task type";

  // Connect EMC
  public static final String NSRTYPE_CONNECTEMC            =  "NSR ConnectEMC";
  public static final String NSRATTR_CE_HOSTNAME           =  "ConnectEMC host";

  // ESRS
  public static final String NSRTYPE_ESRS                  =  "NSR ESRS";

  // Clone specific attributes

  public static final String NSRTYPE_CLONE                 = "NSR clone";
  /**
   * NSRATTR_DESTINATION_STORAGE_NODE has the same value, "destination storage node".
   */
  public static final String NSRATTR_DEST_SNODE            = "destination storage node";
  public static final String NSRATTR_FORCE                 = "force";
  public static final String NSRATTR_MAX_INSTANCES         = "maximum instances";
  public static final String NSRATTR_SOURCE_SNODE          = "source storage node";
  public static final String NSRATTR_SAVESETS              = "save sets";
  public static final String NSRATTR_LEVELS                = "levels";
  public static final String NSRATTR_SSIDS                 = "ssids";
  public static final String NSRATTR_GROUPS                = "groups";
  public static final String NSRATTR_CLIENTS               = "clients";
  public static final String NSRATTR_SOURCE_POOLS          = "source pools";
  public static final String NSRATTR_OPT_DD_CLONE          =  "optimize DD cloning";

  public static final String NSRATTR_ALL                   = "all";
  /**
   * This has the same value as JOBVAL_STATUS_FAILED, "failed".
   */
  public static final String NSRATTR_FAILED                = "failed";
  public static final String NSRATTR_GOOD                  = "good";
  public static final String NSRATTR_LIC_REPORT            = "license conformance";
  public static final String NSRATTR_LIC_RPT_SUM           = "license conformance checksum";
  public static final String NSRATTR_LIC_CLIENT_CAPACITY   =  "total source capacity";


  /**
   * This value is the result of calling I18N.JI18N, not a literal, so it is not a compile-time
   * constant. It is computed once, when the interface is first initialised, and users read it at
   * run time rather than holding a copy. It also cannot be used as a switch case label.
   * NSRATTR_VBA_TYPE below is built the same way.
   */
  public static final String NSR_SUBCLASS_PROXY_BACKUP     =  I18N.JI18N(62089,"Proxy Backup");

  // Data Domain and snapshot attributes
  public static final String NSRATTR_DATA_DOMAIN_BACKUP    = "Data Domain backup";
  /**
   * The value has a capital "P", unlike most attribute names here.
   */
  public static final String NSRATTR_CLIENT_POOL           = "Pool";
  public static final String NSRATTR_DATA_MOVER            = "NSR_DATA_MOVER";
  public static final String NSR_SNAP_TYPE                 = "NSR_SNAP_TYPE";
  public static final String NSRATTR_VENDOR_SYMM_DMX      = "symm-dmx";
  public static final String NSRATTR_VENDOR_EMCCLAR       = "emcclar";
  public static final String NSRATTR_VENDOR_EMCRP         = "emcrp";
  public static final String NSRATTR_VENDOR_VMAXV3        = "vmaxv3";
  public static final String NSRATTR_VENDOR_CENTAUR       = "protectpoint";


  public static final String NSRATTR_SYMM_SNAP_TECH       = "SYMM_SNAP_TECH";
  public static final String NSRATTR_EMCCLAR_SNAP_SUBTYPE = "EMCCLAR_SNAP_SUBTYPE";
  public static final String NSRATTR_FRAME_IP             = "FRAME_IP";
  public static final String NSRATTR_NSR_SNAP_TECH        = "NSR_SNAP_TECH";
  public static final String NSRATTR_RP_APPLIANCE_NAME    = "RP_APPLIANCE_NAME";
  public static final String NSRATTR_SYMM_SNAP_REMOTE     = "SYMM_SNAP_REMOTE";
  public static final String SNAPATTR_SESSION_ID          = "snap_sessionid";

  public static final String NSRATTR_XTREMIO_RPAPPLIANCE  = "xtremio array name";
  public static final String NSR_XTREMIO_HOSTNAME         = "NSR_XTREMIO_HOSTNAME";
  public static final String NSRATTR_VENDOR_XTREMIO       = "emc-xtremio";

  public static final String NSRATTR_POWERSTORE_RPAPPLIANCE  = "PowerStore array name";
  public static final String NSR_POWERSTORE_HOSTNAME         = "NSR_POWERSTORE_HOSTNAME";
  public static final String NSRATTR_VENDOR_POWERSTORE       = "emc-powerstore";

  public static final String NSRATTR_SMART_SNAP           = "NSR_NSM_RAW_ARRAY_SNAP";

  //Recovery Specific Attributes
  public static final String NSRTYPE_RECOVER               = "NSR recover";
  public static final String NSRATTR_CLIENT_OS             = "client OS";
  public static final String NSRATTR_DEST_CLIENT           = "destination client";
  public static final String NSRATTR_RECOVER_CMD           = "recover command";
  public static final String NSRATTR_RECOVERY_TYPE         = "recovery type";
  public static final String NSRATTR_RECOVER_OPTIONS       = "recover options";
  public static final String NSRATTR_WIZARD_DATA           = "wizard data";
  public static final String NSRATTR_STARTDATE             = "start date";
  public static final String NSRATTR_HARD_STOP             = "hard stop date";
  public static final String NSRATTR_RECOVER_REQUESTOR     = "recover requestor";
  public static final String NSRATTR_RECOVER_STDIN         = "recover stdin";
  public static final String NSRATTR_RECOVER_STDIN_MBT     = "recover stdin MBT";
  /**
   * The value is just "status", with no recover prefix.
   */
  public static final String NSRATTR_RECOVER_STATUS        = "status";
  public static final String NSRVAL_FLR_RECOVERY_TYPE      = "File Level Recovery";
  public static final String NSRVAL_VPROXY_IMAGE_RECOVERY_TYPE = "vProxy Image Recovery";
  public static final String NSRVAL_SAP_HANA_RECOVERY_TYPE =  "SAP HANA Recovery";

  public static final String NSRTYPE_ACTION = "NSR action";

  //Policy related specific attributes and values
  public static final String NSRTYPE_DATA_PROTECTION_POLICY  = "NSR data protection policy";
  public static final String NSRVAL_DEFAULT_POOL_VBA_INTERNAL = "Default Pool VBA Internal";
  public static final String NSRATTR_DESTINATION_STORAGE_NODE  = "destination storage node";
  public static final String NSRVAL_POLICY_COMPLETION    =   "Policy completion";
  /**
   * These pending values equal the NSRVAL_VBA_ ones for delete, query and update. A string read
   * back cannot show which constant produced it. NSRVAL_VBA_RECOVER_PENDING has no policy
   * counterpart.
   */
  public static final String NSRVAL_POLICY_CREATE_PENDING    =   "create pending";
  public static final String NSRVAL_POLICY_UPDATE_PENDING    =   "update pending";
  public static final String NSRVAL_POLICY_DELETE_PENDING    =   "delete pending";
  public static final String NSRVAL_POLICY_QUERY_PENDING     =   "query pending";  
  public static final String NSRVAL_ERROR                =   "Error";
  public static final String NSRVAL_SUCCESS              =   "Success";
  public static final String NSRVAL_VBA_DELETE_PENDING   =   "delete pending";
  public static final String NSRVAL_VBA_QUERY_PENDING    =   "query pending";
  public static final String NSRVAL_VBA_UPDATE_PENDING   =   "update pending";
  public static final String NSRVAL_VBA_RECOVER_PENDING  =   "recover pending";
  
  // VBA DataDomain resource information
  public static final String NSRTYPE_DATADOMAIN            =  "NSR Data Domain";

  // VBA Specific attributes
  public static final String NSRATTR_VBA_TYPE              =  I18N.JI18N(94823,"VBA Host type");
  public static final String NSRVAL_VBA_SERVER             =  "VBA Server Host";
  public static final String NSRVAL_VBA_PROXY              =  "VBA Proxy Host";

  public static final String NSRVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER =  "VBA checkpoint discover";
  public static final String NSRVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP =  "VBA checkpoint backup";

  public static final String NSRATTR_VBA_LIST               =  "VBA list";
  public static final String NSRATTR_VBA_SERVER_VC_HOST     =  "vCenter Host";
  public static final String NSRATTR_VBA_SERVER_VC_WEB_CLIENT_HOST =  "vCenter Web Client Host";
  /**
   * These four names use lower case with underscores rather than spaces, and they must be matched
   * exactly.
   */
  public static final String NSRATTR_GSAN_BACKUP_SIZE       =  "nw_gsan_backup_size"; 
  public static final String NSRATTR_VM_NAME                =  "vm_name"; 
  public static final String NSRATTR_VBA_NAME               =  "vba_name"; 
  public static final String NSRATTR_VBA_PROXY_NAME         =  "proxy_hostname";

  // VBA device names
  public static final String NSRVAL_DEFAULT_DEVICE_VBA_DDR       =  "Default VBA DDR device";
  public static final String NSRVAL_DEFAULT_CLONE_DEVICE_VBA_DDR =  "Default VBA DDR clone device";
  public static final String NSRVAL_DEFAULT_DEVICE_VBA_GSAN      =  "Default VBA device";

  // VBA Schedules
  public static final String NSRVAL_PT_MIGRATE_CLONE             =  "Migration Clone";
  public static final String NSRVAL_VMW_INC_FOREVER_SCHEDULE     =  "VMware Incremental Forever";
  public static final String NSRVAL_FED_SCHEDULE                 =  "Full Every Day";
  public static final String NSRVAL_SYNF_FFOM_SCHED              =  "Incr+Synthetic Full 1st Friday of Month";
  public static final String NSRVAL_SYNF_QUARTERLY_SCHED         =  "Incr+Synthetic Full Quarterly";
  public static final String NSRVAL_SYNF_FOM_SCHED               =  "Incr+Synthetic Full on 1st of Month";
  public static final String NSRVAL_SYNF_EF_SCHED                =  "Incr+Synthetic Full Every Friday";

  public static final String NSRATTR_BLOCK_BACKUP          =  "Block based backup";
  public static final String NSRATTR_BLOCK_BASED_BACKUP    =  "*BlockBasedBackup";
  public static final String NSRATTR_BLOCK_BACKUP_MOUNT_POINT =  "block based backup mount point";
  public static final String NSRATTR_SNAPBUFFER               =  "*NSR_SNAPBUFFER";
  public static final String NSRATTR_PERSIST_RESOURCE         = "persist resource";

  public static final String NSRATTR_CLIENTID                 =  "client id";
  public static final String NSRATTR_STATISTICS                 =  "statistics";
  public static final String NSRATTR_RECOVERS                 =  "recovers";
  public static final String NSRATTR_RECOVER_KB               =  "recover KB";
  public static final String NSRATTR_BAD_RECOVERS             =  "bad recovers";


  public static final String NSRATTR_DATA_DOMAIN_INTERFACE = "Data Domain interface";

  public static final String NSRTYPE_NASDEVICE            = "NSR NAS Device";
  public static final String NSRTYPE_NASDISCOVERY         = "NSR NAS discovery task";
  public static final String NSRATTR_NAS                  = "NAS device";
  public static final String NSRATTR_NAS_MGMT_NAME        = "NAS device management name";
  public static final String NSRATTR_STORAGE_REPLICATION_POLICY_NAME = "storage replication policy name";
  public static final String NSRATTR_NAS_MGMT_USER        = "NAS management user";
  public static final String NSRATTR_NAS_MGMT_PASSWORD    = "NAS management password";
  public static final String NSRATTR_NAS_DA_USER          = "NAS file access user";
  public static final String NSRATTR_NAS_DA_PASSWORD      = "NAS file access password";
  public static final String NSRATTR_INDEX_CONTENT        = "Index backup content";
  public static final String NSRATTR_INDEX_CONTENT_DISCOVER = "Index discovered snapshot content";
  public static final String NSRATTR_NAS_DISCOVER         = "Discover NAS device snapshots";
  public static final String NSRATTR_NAS_DISCOVER_TIME    = "NAS device snapshot discovery time";

  //protection policy related attributes
  public static final String NSRTYPE_DATA_PROTECTION_POLICY2  = "NSR Protection Policy";
  public static final String NSRATTR_POLICY_DEFINITION        = "policy definition";
  public static final String NSRATTR_OVERRIDE_PARAMETERS      = "override parameters";
  public static final String NSRATTR_POLICY_NAME              = "policy name";
  public static final String NSRATTR_POLICY_ACTION_NAME       = "policy action name";
  public static final String NSRATTR_POLICY_WORKFLOW_NAME     = "policy workflow name";
  public static final String NSRTYPE_DATA_PROTECTION_POLICY_ACTION = "NSR Protection policy action";
  public static final String NSRTYPE_DATA_PROTECTION_POLICY_WORKFLOW   = "NSR Protection policy workflow";
  /**
   * The value is "group list", whatever the constant's name.
   */
  public static final String NSRATTR_SELECTION_LIST    = "group list";

  // work item attribute names/values

  public static final String NSRATTR_WORK_ITEM_TYPE    = "work item type";
  public static final String NSRATTR_WORK_ITEM_SOURCE  = "work item source";
  public static final String NSRATTR_WORK_ITEM_SUBTYPE = "work item subtype";
  public static final String NSRATTR_WORK_ITEMS        = "work items";
  public static final String NSRATTR_WORK_ITEM_QUERY   = "work item query";

  public static final String NSRVAL_WORK_ITEM_TYPE_CLIENTNAME = "client";
  /**
   * The value is "dynamic client", which is not equal to NSRVAL_DYNAMIC ("dynamic").
   */
  public static final String NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME = "dynamic client";
  public static final String NSRVAL_WORK_ITEM_TYPE_SAVESETID = "saveset-id";
  public static final String NSRVAL_WORK_ITEM_TYPE_QUERY = "query";
  public static final String NSRVAL_WORK_ITEM_TYPE_VMWARE = "vmware";
  public static final String NSRVAL_WORK_ITEM_TYPE_NASDEVICE = "nasdevice";

  /**
   * The subtype values are case-sensitive: "VMDK", "VirtualMachine", "All", "None".
   */
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_VMDISK = "VMDK";
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_VIRTUALMACHINE = "VirtualMachine";
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_ALL = "All";
  public static final String NSRVAL_WORK_ITEM_SUBTYPE_NONE = "None";
  
  public static final String NSRVAL_STATIC    = "static";
  public static final String NSRVAL_DYNAMIC   = "dynamic";
  public static final String NSRATTR_WORK_ITEM_DISABLED = "work items disabled";
  public static final String NSRATTR_BACKUP_OPTIMIZATION = "backup optimization";
  public static final String NSRVAL_BACKUP_OPTIMIZATION_PERFORMANCE = "Performance";
  public static final String NSRVAL_BACKUP_OPTIMIZATION_CAPACITY = "Capacity";
  
  public static final String NSRATTR_VPROXY_GROUP_EXCLUDE_ITEMS = "vproxy group exclude items";
  public static final String NSRATTR_VPROXY_GROUP_RULE = "vproxy group rule";
  public static final String NSRATTR_VPROXY_GROUP_PARALLELISM_DISK_SIZE = "vproxy disk size";
  public static final String NSRATTR_VPROXY_GROUP_ENABLE_CONCURRENT_VMDK = "vproxy group enable concurrent vmdk";
  public static final String NSRATTR_VPROXY_GROUP_PARALLELISM_VALUE = "vproxy group disk backup parallelism value";
  public static final String NSRATTR_VPROXY_GROUP_PARALLELISM_DISK_COUNT = "vproxy group parallelism disk count";
  public static final String NSRATTR_VPROXY_GROUP_AUTO_UPDATE = "vproxy group auto update";

  public static final String NSRATTR_VPROXY_RULEOPERATOR_EQUALS         = "Equals";
  /**
   * Negated operators put "DoesNot" in front of the positive form and keep its ending, as in
   * "DoesNotEquals" and "DoesNotStartsWith". The strings must be matched as spelled.
   */
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_EQUALS    = "DoesNotEquals";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_CONTAINS       = "Contains";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_CONTAINS  = "DoesNotContains";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_STARTSWITH     = "StartsWith";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_STARTSWITH  = "DoesNotStartsWith";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_ENDSWITH       = "EndsWith";
  public static final String NSRATTR_VPROXY_RULEOPERATOR_DOES_NOT_ENDSWITH  = "DoesNotEndsWith";
  /**
   * The value is "RegExp", not a word taken from the constant's name.
   */
  public static final String NSRATTR_VPROXY_RULEOPERATOR_MATCHES_REGEX  = "RegExp";

  public static final String NSRTYPE_CLIENTFIX            = "NSR client fix";
  public static final String NSRTYPE_VPROXY_LOG_AGRGREGATE = "NSR vproxy log aggregate";

    /*
     * Fields declared in an interface are always public, static and final. A class that implements
     * this interface can use them without qualification, so a name added here can hide or clash with a
     * field of the same name in that class.
     */
    // Object types
    public static final String NSRTYPE_SERVICE = "NSR service";
    public static final String NSRTYPE_CLOUDBOOST = "NSR CloudBoost";
    public static final String NSRATTR_CLIENT_STATE = "client state";
    /**
     * This is the value of NSRATTR_CLIENT_STATE on the line above.
     */
    public static final String NSRVAL_CLIENT_ACTIVE = "active";

    // NW jukebox attributes and values
    public static final String NSRTYPE_JB = "NSR jukebox";
    /**
     * This attribute name is the same string as NSRTYPE_JB. Testing a string by value cannot tell
     * whether it names the type or the attribute.
     */
    public static final String NSRATTR_JB = "NSR jukebox";
    public static final String NSRATTR_MODEL = "model";
    public static final String NSRATTR_PHYSICAL = "physical slots";
    public static final String NSRATTR_PHYSICAL_RANGES = "physical slot ranges";
    public static final String NSRATTR_CONTROL = "control port";
    public static final String NSRATTR_DEVICES = "devices";
    public static final String NSRATTR_IDLE_DEVICE_TIMEOUT = "idle device timeout";
    public static final String NSRATTR_UPDATE_OPENVAULT = "SmartMedia update interval";
    public static final String NSRATTR_ALLOCATED_DEVICES = "allocated devices";
    public static final String NSRATTR_NUM_DEVICES = "number devices";
    public static final String NSRATTR_AVAILABLE = "available slots";
    public static final String NSRATTR_LABEL_POLICY = "label template";
    public static final String NSRATTR_LOG = "messages";
    public static final String NSRATTR_VOLUMES = "volumes";
    public static final String NSRATTR_VOLUME_IDS = "volume ids";
    public static final String NSRATTR_VOLUME_CART_IDS = "volume cartridge ids";
    public static final String NSRATTR_LOADED_VOLUMES = "loaded volumes";
    public static final String NSRATTR_LOADED_BARCODES = "loaded bar codes";
    public static final String NSRATTR_LOADED_SLOTS = "loaded slots";
    public static final String NSRATTR_EVENT_TAG = "event tag";
    public static final String NSRATTR_EVENT_MSG = "event message";
    public static final String NSRATTR_REMAINING_SPACE = "minimum space";

    public static final String NSRATTR_JB_OPTIONS = "jukebox features";
    /**
     * This is kept beside NSRATTR_JB_OPTIONS at 39. The two attribute names differ, so code that
     * reads either one has to check both names.
     */
    public static final String NSRATTR_OLD_JB_OPTIONS = "jukebox options";
    public static final String NSRATTR_EJECTSLEEP = "eject sleep";
    public static final String NSRATTR_CCDELAY = "cleaning delay";
    public static final String NSRATTR_UNLOADSLEEP = "unload sleep";
    public static final String NSRATTR_LOADSLEEP = "load sleep";
    public static final String NSRATTR_DEPOSIT_TIMEOUT = "deposit timeout";
    public static final String NSRATTR_MAX_PARALLELISM = "max parallelism";
    public static final String NSRATTR_NW_RELEASE = "nsrjb release";
    public static final String NSRATTR_BARCODE = "bar code reader";
    public static final String NSRATTR_BARCODE_MATCH = "match bar code labels";
    public static final String NSRATTR_RESET_CLASS = "reset class";
    public static final String NSRATTR_ENABLED_SLOTS = "enabled slots";
    /**
     * The default, 10, lies inside the range from 0 to 60 given by the next two constants. All
     * three are strings, so callers must parse them before comparing them as numbers; a string
     * compare would put "10" before "6". The same applies to 55 to 57, where 12 lies inside 1 to
     * 24.
     */
    public static final String NSRVAL_IDLE_DEVICE_TIMEOUT_DEFAULT = "10";
    public static final String NSRVAL_IDLE_DEVICE_TIMEOUT_MINIMUM = "0";
    public static final String NSRVAL_IDLE_DEVICE_TIMEOUT_MAXIMUM = "60";
    public static final String NSRVAL_UPDATE_OPENVAULT_DEFAULT = "12";
    public static final String NSRVAL_UPDATE_OPENVAULT_MINIMUM = "1";
    public static final String NSRVAL_UPDATE_OPENVAULT_MAXIMUM = "24";
    /**
     * This is stored as text like the other numeric defaults, so it has to be parsed before it is
     * used as a count.
     */
    public static final String NSRVAL_DEFAULT_STL_NUM_DEVICES = "4";

    public static final String NSRATTR_STL_BARCODES = "STL barcodes";
    public static final String NSRATTR_STL_DEVICES = "STL device names";
    public static final String NSRATTR_STL_LIB = "STL interface lib";
    public static final String NSRATTR_STL_DEV_SHARING = "STL device sharing";
    public static final String NSRATTR_STL_DEV_RES = "STL device reservation";

    /**
     * NSRVAL_INIT_UNLOAD ("initialize unload") and NSRVAL_UNLOAD_INIT at 69 ("unload initialize")
     * use the same words in a different order. They are separate values, so do not swap one for
     * the other.
     */
    public static final String NSRVAL_INIT_UNLOAD = "initialize unload";

    public static final String NSRVAL_EJECT_INIT = "eject initialize";
    public static final String NSRVAL_UNLOAD_INIT = "unload initialize";

    // Hive NW Operations Attributes
    public static final String NSRATTR_JB_OP = "operation";

    // Hive NW Operations Values
    public static final String NSRVAL_LOAD = "Load";
    public static final String NSRVAL_UNLOAD = "Unload";   
    public static final String NSRVAL_LABEL = "Label";
    /**
     * This value comes from I18N.JI18N when the interface is first initialised, so it is not a
     * compile-time constant. A switch case label cannot use it, and its text may differ from the
     * plain literals around it (Load, Label, Verify). Edits to the plain literals are copied into
     * the class files that use them, so those classes must be recompiled. Edits to the I18N-based
     * fields take effect without that.
     */
    public static final String NSRVAL_INVENTORY = I18N.JI18N(3673, "Inventory"); // inventory
    public static final String NSRVAL_VERIFY = "Verify";
    public static final String NSRVAL_LOAD_NO_MOUNT = "Load without mount";
    public static final String NSRVAL_WITHDRAW = "Withdraw";
    public static final String NSRVAL_DEPOSIT = I18N.JI18N(3677, "Deposit"); // deposit
    public static final String NSRVAL_RESET = I18N.JI18N(3678, "Reset"); // reset
    public static final String NSRVAL_CONFIG = "Config";
    public static final String NSRVAL_PRE_UTAH = "Pre 5.5";
    public static final String NSRVAL_NW5_5 = "5.5";
    /**
     * NSRVAL_CURRENT_RELEASE must keep the same text as the newest release string, and
     * CURRENT_RELEASE at 92 must keep the same number as that release's long. When a release is
     * added, change both together.
     */
    public static final String NSRVAL_CURRENT_RELEASE = "5.5";

    // Integer constants for the above release strings
    public static final long PRE_UTAH = 1000;
    public static final long NW5_5 = 1055;
    public static final long CURRENT_RELEASE = 1055;

    /**
     * The scan, configure and verify entries for the whole server reuse the same I18N ids and
     * fallback texts as the storage-node entries (98 to 100). Each pair compares equal with
     * equals(), so code cannot tell them apart by value alone.
     */
    public static final String NSRVAL_SCAN_ENTIRE_SERVER = I18N.JI18N(19763, "Scan for devices"); // Scan for devices
    public static final String NSRVAL_CONF_ENTIRE_SERVER = I18N.JI18N(19766, "Configure all libraries"); // Configure all libraries
    public static final String NSRVAL_VERIFY_ENTIRE_SERVER = I18N.JI18N(19767, "Verify device configurations"); // Verify device configurations
    public static final String NSRVAL_ADD_STORAGENODE = I18N.JI18N(19768, "New storage node"); // New storage node
    public static final String NSRVAL_SCAN_STORAGENODE = I18N.JI18N(19763, "Scan for devices"); // Scan for devices
    public static final String NSRVAL_CONF_STORAGENODE = I18N.JI18N(19766, "Configure all libraries"); // Configure all libraries
    public static final String NSRVAL_VERIFY_STORAGENODE = I18N.JI18N(19767, "Verify device configurations"); // Verify device configurations
    public static final String NSRVAL_CONF_LIBRARY = I18N.JI18N(19769, "Configure library"); // Configure library
    public static final String NSRVAL_RECONF_LIBRARY = I18N.JI18N(19770, "Re-configure library"); // Re-configure library
    public static final String NSRVAL_RESCANF_LIBRARY = I18N.JI18N(19771, "Re-scan library"); // Re-scan library
    public static final String NSRVAL_VERIFY_LIBRARY = I18N.JI18N(19772, "Verify library devices"); // Verify library devices
    public static final String NSRVAL_DELETE_LIBRARY = I18N.JI18N(19773, "Delete library"); // Delete library
    public static final String NSRVAL_ADD_STANDALONE_DEVICE = I18N.JI18N(19774, "New stand-along device"); // New stand-along device
    public static final String NSRVAL_CONF_STANDALONG_DEVICE = I18N.JI18N(19775, "Configure drive"); // Configure drive
    public static final String NSRVAL_RECONF_STANDALONG_DEVICE = I18N.JI18N(19776, "Re-configure drive"); // Re-configure drive
    public static final String NSRVAL_RESCAN_STANDALONG_DEVICE = I18N.JI18N(19777, "Re-scan drive"); // Re-scan drive
    public static final String NSRVAL_DELETE_STANDALONG_DEVICE = I18N.JI18N(19778, "Delete drive"); // Delete drive


    /**
     * These three STL actions are looked up through I18N, while NSRVAL_SET_CLEANING at 116 is a
     * plain literal. Only the plain one is a compile-time constant.
     */
    public static final String NSRVAL_STL_ADD = I18N.JI18N(3811, "Add"); // Add
    public static final String NSRVAL_STL_REMOVE = I18N.JI18N(3812, "Remove"); // Remove
    public static final String NSRVAL_STL_RELEASE = I18N.JI18N(3813, "Release Device"); // Release Device
    public static final String NSRVAL_SET_CLEANING = "Set cleaning cartridge uses left";

    // NW jukebox operations attributes and values
    public static final String NSRATTR_JB_OP_MESSAGE = "operation message";
    public static final String NSRATTR_JB_OP_RESULT = "operation result";
    public static final String NSRATTR_JB_OP_INSTANCE = "operation instance";
    public static final String NSRATTR_JB_OP_DEVICE = "operation device";
    public static final String NSRATTR_JB_OP_SLOTS = "operation slots";
    public static final String NSRATTR_JB_OP_TEMPLATE = "operation template";
    public static final String NSRATTR_JB_OP_VOL_TYPE = "operation volume type";
    public static final String NSRATTR_JB_OP_VOLPOOL = "operation volume pool";
    public static final String NSRATTR_JB_OP_OPTIONS = "operation options";
    public static final String NSRATTR_JB_OP_CLEAN_CART_USES = "operation number uses";
    public static final String NSRATTR_JB_OP_BARCODES = "operation barcodes";
    public static final String NSRATTR_JB_OP_PORTS = "operation ports";
    public static final String NSRATTR_JB_OP_RESPONSE = "operation response";
    public static final String NSRATTR_JB_OP_REPORT_MODE = "operation report mode";
    public static final String NSRATTR_JB_OP_LABEL_STATE = "operation label state";
    public static final String NSRATTR_JB_OP_VOL_CAPACITY = "operation volume capacity";
    public static final String NSRATTR_JB_OP_SRC_POOL = "operation source pool";
    public static final String NSRATTR_JB_OP_TASK = "operation task";
    public static final String NSRATTR_JB_OP_HOSTNAME = "operation hostname";
    public static final String NSRATTR_JB_OP_INELIGIBLE = "operation ineligible";
    public static final String NSRATTR_JB_OP_INIT_ELEMENT = "operation init element";

    /**
     * NSRATTR_OPER_NEXT_INSTANCE sits next to the per-operation NSRATTR_JB_OP_INSTANCE (121).
     * Their names differ only slightly, so check which one the code reads.
     */
    public static final String NSRATTR_OPERATION_INSTANCES = "operation instances";
    public static final String NSRATTR_OPER_NEXT_INSTANCE = "operation next instance";
    public static final String NSRATTR_JUKEBOX_LOCK = "jukebox lock";
    public static final String NSRATTR_DEVICE_LOCKS = "device locks";
    public static final String NSRATTR_VOL_SLOT_LOCKS = "volume/slot locks";
    public static final String NSRATTR_APPLICATION_NAME = "application name";
    public static final String NSRATTR_APPLICATION_KEY = "application key";
    public static final String NSRATTR_JBSERIAL_NO = "jukebox serial number";

    /**
     * These are the values allowed for NSRATTR_JB_OP_LABEL_STATE (133). The report-mode values
     * that follow belong to NSRATTR_JB_OP_REPORT_MODE (132). The numbered verbose forms differ
     * from plain "verbose" only by a trailing digit, so compare them whole.
     */
    public static final String NSRVAL_UNLABELED_LABEL_STATE = "unlabeled";
    public static final String NSRVAL_RECYCLE_LABEL_STATE = "recycle";
    public static final String NSRVAL_QUIET_REPORT_MODE = "quiet";
    public static final String NSRVAL_VERBOSE_REPORT_MODE = "verbose";
    public static final String NSRVAL_VERBOSE_REPORT_MODE_1 = "verbose1";
    public static final String NSRVAL_VERBOSE_REPORT_MODE_2 = "verbose2";
    public static final String NSRVAL_VERBOSE_REPORT_MODE_3 = "verbose3";
    public static final String NSRVAL_VERBOSE_REPORT_MODE_4 = "verbose4";
    public static final String NSRVAL_VERBOSE_REPORT_MODE_5 = "verbose5";

    /**
     * These are the values allowed for NSRATTR_JB_OP_TASK (136). Each one names a step that is
     * added to an operation, as in mount after label.
     */
    public static final String NSRVAL_TASK_LABEL_MOUNT = "mount after label";
    public static final String NSRVAL_TASK_INVENTORY_VERIFY = "verify during inventory";
    public static final String NSRVAL_TASK_RESET_VERIFY = "verify mount during reset";
    public static final String NSRVAL_TASK_DEALLOCATE_PURGE = "purge during deallocate";
    public static final String NSRVAL_TASK_RESET_LOADED = "device loaded during reset";
    public static final String NSRVAL_TASK_REMOVE_WITHDRAW = "silo withdraw during remove";
    public static final String NSRVAL_TASK_ADD_DEPOSIT = "silo deposit during add";

    public static final String NSRVAL_NO_SERIAL = "No serial number information";
    /**
     * This default for the "minimum space" attribute (37) is text with a letter suffix, not a bare
     * number. It cannot be parsed as an integer unchanged.
     */
    public static final String NSRVAL_DEF_RSPACE = "7g";

    // jukebox models
    public static final String NSRVAL_MODEL_ADIC = "ADIC-1200c/ADIC-1200d";
    public static final String NSRVAL_JB_MENU_ADIC = "ADIC-1200c/ADIC-1200d";
    public static final String NSRVAL_MODEL_ADIC_OLD = "ADIC-1200c";
    public static final String NSRVAL_JB_MENU_ADIC_OLD = "ADIC-1200c";

    public static final String NSRVAL_MODEL_ADIC_VLS = "ADIC-VLS";
    public static final String NSRVAL_JB_MENU_ADIC_VLS = "ADIC-VLS";
    /**
     * This value sits among the model constants but has no NSRVAL_JB_MENU_ partner, so loops over
     * model/menu pairs must leave it out.
     */
    public static final String NSRVAL_PROMPT = "prompt";
    public static final String NSRVAL_MODEL_BHT = "Breece Hill";
    public static final String NSRVAL_JB_MENU_BHT = "Breece Hill";
    public static final String NSRVAL_MODEL_BHT_SAGUARO = "Breece Hill Saguaro";
    public static final String NSRVAL_JB_MENU_BHT_SAGUARO = "Breece Hill Saguaro";
    public static final String NSRVAL_MODEL_BLACKJACK = "BLACKJACK";
    public static final String NSRVAL_JB_MENU_BLACKJACK = "Philips Blackjack";
    public static final String NSRVAL_MODEL_DLT_OLD = "Digital DLT";
    public static final String NSRVAL_JB_MENU_DLT_OLD = "Digital DLT";
    public static final String NSRVAL_MODEL_DLI = "DLI Libra Series";
    public static final String NSRVAL_JB_MENU_DLI = "DLI Libra Series";
    public static final String NSRVAL_MODEL_EXB10E = "EXB-10e/EXB-10h";
    public static final String NSRVAL_JB_MENU_EXB10E = "Exabyte 10e or 10h";
    public static final String NSRVAL_MODEL_EXB10E_OLD = "EXB-10e";
    public static final String NSRVAL_JB_MENU_EXB10E_OLD = "Exabyte 10e";
    public static final String NSRVAL_MODEL_EXB10I = "EXB-10i";
    public static final String NSRVAL_JB_MENU_EXB10I = "Exabyte 10i";
    public static final String NSRVAL_MODEL_EXB18D = "EXB-18D";
    public static final String NSRVAL_JB_MENU_EXB18D = "Exabyte 18D";
    public static final String NSRVAL_MODEL_EXB60 = "EXB-60";
    public static final String NSRVAL_JB_MENU_EXB60 = "Exabyte 60";    
    public static final String NSRVAL_MODEL_EXB120 = "EXB-120";
    public static final String NSRVAL_JB_MENU_EXB120 = "Exabyte 120";
    public static final String NSRVAL_MODEL_EXB210 = "EXB-210";
    public static final String NSRVAL_JB_MENU_EXB210 = "Exabyte 210";
    public static final String NSRVAL_MODEL_EXB218 = "EXB-218";
    public static final String NSRVAL_JB_MENU_EXB218 = "Exabyte 218";
    public static final String NSRVAL_MODEL_EXB220 = "EXB-220";
    public static final String NSRVAL_JB_MENU_EXB220 = "Exabyte 220";
    public static final String NSRVAL_MODEL_EXB230D = "Exabyte 230D";
    public static final String NSRVAL_JB_MENU_EXB230D = "Exabyte 230D";
    public static final String NSRVAL_MODEL_EXB480 = "EXB-400 Series";
    public static final String NSRVAL_JB_MENU_EXB480 = "Exabyte 400 Series";
    public static final String NSRVAL_MODEL_EXB690D = "Exabyte 690D";
    public static final String NSRVAL_JB_MENU_EXB690D = "Exabyte 690D";
    public static final String NSRVAL_MODEL_EXB_UNK = "Exabyte Jukebox";
    public static final String NSRVAL_JB_MENU_EXB_UNK = "Exabyte Jukebox";
    public static final String NSRVAL_MODEL_HITACHI_ML010 = "HITACHI ML010";
    public static final String NSRVAL_JB_MENU_HITACHI_ML010 = "Hitachi ML010 Series";
    public static final String NSRVAL_MODEL_HP = "HP-Optical 630MB/1.3GB";
    public static final String NSRVAL_JB_MENU_HP = "HP-Optical";
    public static final String NSRVAL_MODEL_HPT_OLD = "HP-C1553A";
    public static final String NSRVAL_JB_MENU_HPT_OLD = "HP C1553A";
    public static final String NSRVAL_MODEL_L340 = "STK-9704/Lago 340";
    public static final String NSRVAL_JB_MENU_L340 = "STK 9704/Lago 340";
    public static final String NSRVAL_MODEL_L340_OLD = "Lago 340";
    public static final String NSRVAL_JB_MENU_L340_OLD = "Lago 340";
    public static final String NSRVAL_MODEL_METRUM = "Metrum (SCSI)";
    public static final String NSRVAL_JB_MENU_METRUM = "Metrum (SCSI)";
    public static final String NSRVAL_MODEL_QUALSTAR = "Qualstar";
    public static final String NSRVAL_JB_MENU_QUALSTAR = "Qualstar";
    public static final String NSRVAL_MODEL_SPECTRA = "Spectralogic";
    public static final String NSRVAL_JB_MENU_SPECTRA = "Spectralogic";
    public static final String NSRVAL_MODEL_STK_SCSI = "STK-9708/Lago 380 (SCSI) Datawheel";
    public static final String NSRVAL_JB_MENU_STK_SCSI = "STK 9708/Lago 380 (SCSI) Datawheel";
    public static final String NSRVAL_MODEL_IBM3570 = "IBM 3570";
    public static final String NSRVAL_JB_MENU_IBM3570 = "IBM 3570";
    public static final String NSRVAL_MODEL_TWOLF = "IBM 7331/IBM 9427";
    public static final String NSRVAL_JB_MENU_TWOLF = "IBM 7331/IBM 9427";
    public static final String NSRVAL_MODEL_ODETICS = "ATL/Odetics SCSI";
    public static final String NSRVAL_JB_MENU_ODETICS = "ATL/Odetics SCSI";
    public static final String NSRVAL_MODEL_LAGO = "Lago (serial) Datawheel (Serial)";
    public static final String NSRVAL_JB_MENU_LAGO = "Lago (serial) Datawheel (Serial)";    
    public static final String NSRVAL_MODEL_STK = "STK-9709/Odetics";
    public static final String NSRVAL_JB_MENU_STK = "STK 9709/Odetics";
    /**
     * For the two StorageTek models here, the model text uses an abbreviation while the menu text
     * spells the name out. Searching by one form will not find the other.
     */
    public static final String NSRVAL_MODEL_STK_9730 = "STK 9730";
    public static final String NSRVAL_JB_MENU_STK_9730 = "StorageTek 9730";

    public static final String NSRVAL_MODEL_STK_9738 = "STK 9738";
    public static final String NSRVAL_JB_MENU_STK_9738 = "StorageTek 9738";


    public static final String NSRVAL_MODEL_DELL_130T = "Dell 130T";
    public static final String NSRVAL_JB_MENU_DELL_130T = "Dell PowerVault 130T";

    public static final String NSRVAL_MODEL_HP_A4853A = "HP A4853A";
    public static final String NSRVAL_JB_MENU_HP_A4853A = "Hewlett-Packard A4853A";

    public static final String NSRVAL_MODEL_SUMMUS = "ATL (Serial)";
    public static final String NSRVAL_JB_MENU_SUMMUS = "ATL (Serial)";

    public static final String NSRVAL_MODEL_SONY_TSL7000 = "Sony TSL-7000";
    public static final String NSRVAL_JB_MENU_SONY_TSL7000 = "Sony TSL-7000";

    public static final String NSRVAL_MODEL_IBM7331 = "IBM 7331-205";
    public static final String NSRVAL_JB_MENU_IBM7331 = "IBM 7331-205";

    public static final String NSRVAL_MODEL_QUALSTAR4210 = "QUALSTAR-4210";
    public static final String NSRVAL_JB_MENU_QUALSTAR4210 = "Qualstar 4210";

    public static final String NSRVAL_MODEL_TZJB = "DLT (TZ8xx)";
    public static final String NSRVAL_JB_MENU_TZJB = "DLT (TZ8xx)";

    public static final String NSRVAL_MODEL_4MMJB = "Digital 4mm DAT (TLZxx)";
    public static final String NSRVAL_JB_MENU_4MMJB = "Digital 4mm DAT (TLZxx)";

    public static final String NSRVAL_MODEL_TLZ9L = "Digital 4mm DAT TLZ9L";
    public static final String NSRVAL_JB_MENU_TLZ9L = "Digital 4mm DAT TLZ9L";

    public static final String NSRVAL_MODEL_4MMJB_OLD = "4mm DAT (TLZxx)";
    public static final String NSRVAL_JB_MENU_4MMJB_OLD = "4mm DAT (TLZxx)";

    public static final String NSRVAL_MODEL_HP10 = "HP-10/RW504/RW524";
    public static final String NSRVAL_JB_MENU_HP10 = "HP 10 RW504 RW524";

    public static final String NSRVAL_MODEL_HP20 = "HP-20/RW510/RW530";
    public static final String NSRVAL_JB_MENU_HP20 = "HP 20 RW510 RW530";

    public static final String NSRVAL_MODEL_HP60 = "HP-60/RW514/RW534";
    public static final String NSRVAL_JB_MENU_HP60 = "HP 60 RW514 RW534";

    public static final String NSRVAL_MODEL_HP100 = "HP-100/RW516/RW536";
    public static final String NSRVAL_JB_MENU_HP100 = "HP 100 RW516 RW536";

    public static final String NSRVAL_MODEL_TL210 = "TL210";
    public static final String NSRVAL_JB_MENU_TL210 = "Digital TL210";

    public static final String NSRVAL_MODEL_TL800 = "Digital TL800 Series";
    public static final String NSRVAL_JB_MENU_TL800= "Digital TL800 Series";

    public static final String NSRVAL_MODEL_TL810 = "Digital TL810 Series";
    public static final String NSRVAL_JB_MENU_TL810 = "Digital TL810 Series";

    public static final String NSRVAL_MODEL_TL820 = "Digital TL820 Series";
    public static final String NSRVAL_JB_MENU_TL820 = "Digital TL820 Series";

    public static final String NSRVAL_MODEL_TL893 = "Digital TL893";
    public static final String NSRVAL_JB_MENU_TL893 = "Digital TL893";
    public static final String NSRVAL_MODEL_TL896 = "Digital TL896";
    public static final String NSRVAL_JB_MENU_TL896 = "Digital TL896";
    public static final String NSRVAL_MODEL_TL899 = "Digital TL899";
    public static final String NSRVAL_JB_MENU_TL899 = "Digital TL899";
    public static final String NSRVAL_MODEL_DECOPT = "Digital Optical";
    public static final String NSRVAL_JB_MENU_DECOPT = "Digital Optical";

    public static final String NSRVAL_MODEL_TL810_OLD = "TL810";
    public static final String NSRVAL_JB_MENU_TL810_OLD = "Digital TL810";

    public static final String NSRVAL_MODEL_TL820_OLD = "TL820";
    public static final String NSRVAL_JB_MENU_TL820_OLD = "Digital TL820";

    public static final String NSRVAL_MODEL_TK = "Digital TK Series";
    public static final String NSRVAL_JB_MENU_TK = "Digital TK Series";

    /**
     * The model value and the menu text for this entry share only the number 3494. Look it up by
     * the constant, not by searching for the displayed text.
     */
    public static final String NSRVAL_MODEL_3494 = "3494 Cashion";
    public static final String NSRVAL_JB_MENU_3494 = "IBM 3494";

    public static final String NSRVAL_MODEL_ABBA = "ABBA";
    public static final String NSRVAL_JB_MENU_ABBA = "EMASS/Grau ABBA";

    public static final String NSRVAL_MODEL_ABBA_3490 = "ABBA 3490";
    public static final String NSRVAL_JB_MENU_ABBA_3490 = "EMASS/Grau ABBA 3490";

    public static final String NSRVAL_MODEL_ABBA_OPTICAL = "ABBA optical";
    public static final String NSRVAL_JB_MENU_ABBA_OPTICAL = "EMASS/Grau ABBA optical";

    public static final String NSRVAL_MODEL_ABBA_8MM = "ABBA 8mm";
    public static final String NSRVAL_JB_MENU_ABBA_8MM = "EMASS/Grau ABBA 8mm";

    public static final String NSRVAL_MODEL_ROBAR = "ROBAR";
    public static final String NSRVAL_JB_MENU_ROBAR = "EMASS/Grau ROBAR";

    public static final String NSRVAL_MODEL_ACSLS_STK = "ACSLS STK";
    public static final String NSRVAL_JB_MENU_ACSLS_STK = "ACSLS STK";

    public static final String NSRVAL_MODEL_ACSLS_SILO = "ACSLS_SILO";
    public static final String NSRVAL_JB_MENU_ACSLS_SILO = "STK ACSLS Silo";

    public static final String NSRVAL_MODEL_DAS_SILO = "DAS_SILO";
    public static final String NSRVAL_JB_MENU_DAS_SILO = "EMASS/Grau DAS Silo";

    public static final String NSRVAL_MODEL_3494_SILO = "3494_SILO";
    public static final String NSRVAL_JB_MENU_3494_SILO = "IBM 3494 Silo";

    public static final String NSRVAL_MODEL_STL_SILO = "STL_Silo";
    public static final String NSRVAL_JB_MENU_STL_SILO = "STL Silo";

    public static final String NSRVAL_MODEL_OTHER_STL = "other STL";
    public static final String NSRVAL_JB_MENU_OTHER_STL = "other STL Silo";

    public static final String NSRVAL_MODEL_OPENVAULT = "SmartMedia";
    public static final String NSRVAL_JB_MENU_OPENVAULT = "SmartMedia";

    /**
     * This is the only model value with no NSRVAL_JB_MENU_ partner. Any code that builds a menu
     * from the pairs needs its own text for it.
     */
    public static final String NSRVAL_MODEL_VIRTUAL = "virtual";

    /*
     * Class to hold NetWorker constant values
     */

    /**
     * Every literal String and long here is a compile-time constant that javac copies into each
     * class that uses it. After changing a value, recompile every user, or the old value stays in
     * effect there.
     */
    public static final String	NSRVAL_JB_MENU_VIRTUAL = "virtual";
    /**
     * The _OLD constants hold different text from their counterparts without the suffix, so
     * matching one form does not catch the other. Within each form, the MODEL and JB_MENU
     * constants share the same value.
     */
    public static final String	NSRVAL_MODEL_OTHER_OLD = "other";
    public static final String	NSRVAL_JB_MENU_OTHER_OLD = "other";
    public static final String	NSRVAL_MODEL_OTHER = "Standard SCSI Jukebox";
    public static final String	NSRVAL_JB_MENU_OTHER = "Standard SCSI Jukebox";

    /**
     * Both names map to "elements_status", so equals treats them as the same option. Changing one
     * without the other splits them.
     */
    public static final String	NSRVAL_JBOPT_INIT_ELEM_STATUS		= "elements_status";
    public static final String	NSRVAL_JBOPT_ELTSTATUS			= "elements_status";
    public static final String	NSRVAL_JBOPT_VOLTAGS			= "volume_tags";
    public static final String	NSRVAL_JBOPT_BARCODE			= "barcode";
    public static final String	NSRVAL_JBOPT_AUTOEJECT			= "autoeject";
    public static final String	NSRVAL_JBOPT_TWOSIDED			= "two_sided";
    public static final String	NSRVAL_JBOPT_DOORLOCK			= "doorlock";
    public static final String	NSRVAL_JBOPT_INITINLET			= "init_inlet_rqd";
    /**
     * The value is spelled "trnsport" and is independent of the constant name. Keep it exactly as
     * written.
     */
    public static final String	NSRVAL_JBOPT_TRANSPORT_NOLOC		= "no_trnsport_source_dest";
    public static final String	NSRVAL_JBOPT_HAS_RANGE			= "has_range";
    public static final String	NSRVAL_JBOPT_NEED_ALIGN			= "need_align";
    public static final String	NSRVAL_JBOPT_DISPLAY			= "display";
    public static final String	NSRVAL_JBOPT_AUTO_CC_UNLOAD		= "auto_cc_unload";
    public static final String	NSRVAL_JBOPT_EJECTSLEEP			= "eject_sleep";
    public static final String	NSRVAL_JBOPT_CCDELAY			= "cleaning_delay";
    public static final String	NSRVAL_JBOPT_CCEJECT			= "cc_eject";
    public static final String	NSRVAL_JBOPT_UNLOADSLEEP		= "unload_sleep";
    public static final String	NSRVAL_JBOPT_LOADSLEEP			= "load_sleep";
    public static final String	NSRVAL_JBOPT_DEPOSIT_TIMEOUT		= "deposit_timeout";
    public static final String	NSRVAL_JBOPT_RECHECK			= "recheck";
    public static final String	NSRVAL_JBOPT_STACKER_IMPORT 		= "stacker_import";
    public static final String	NSRVAL_JBOPT_STACKER_EXPORT 		= "stacker_export";
    public static final String	NSRVAL_JBOPT_MULTI_STACK_IMPORT 	= "multi_stack_import";
    public static final String	NSRVAL_JBOPT_MULTI_STACK_EXPORT 	= "multi_stack_export";
    public static final String	NSRVAL_JBOPT_POLLED_IMPORT 		= "polled_import";
    public static final String	NSRVAL_JBOPT_POLLED_EXPORT 		= "polled_export";
    /**
     * Defaults are stored as strings. Parse them before any arithmetic, and expect only decimal
     * digits.
     */
    public static final String	NSRVAL_DEFAULT_EJECT_SLEEPTIME		= "5";
    public static final String	NSRVAL_DEFAULT_CCDELAY			= "60";
    public static final String	NSRVAL_DEFAULT_LOAD_SLEEPTIME		= "5";
    public static final String	NSRVAL_DEFAULT_UNLOAD_SLEEPTIME		= "5";
    public static final String	NSRVAL_DEFAULT_DEPOSIT_TIMEOUT		= "600";
    /**
     * Held as the text "0", not a number, like the other defaults above.
     */
    public static final String	NSRVAL_DEFAULT_MAX_PARALLELISM		= "0";

    public static final String	NSRATTR_CLEANING_SLOTS			= "cleaning slots";
    public static final String	NSRATTR_AUTO_CLEAN			= "auto clean";
    public static final String	NSRATTR_DEFAULT_CLEAN			= "default cleanings";

    /**
     * A cleaning volume name is CLEANING_STRING1, then the use count, then CLEANING_STRING2; a
     * count of 12 gives "Cleaning Tape (12 uses left)". Editing either part without
     * CLEANING_PARSE_VOLNAME breaks reading the count back.
     */
    public static final String	CLEANING_STRING1			= "Cleaning Tape (";
    public static final String	CLEANING_STRING2			= " uses left)";
    public static final String	CLEAN_TAPE_NAME				= "Cleaning Tape";
    public static final String	CLEAN_TAPE_REMOVE			= "remove";
    public static final String	CLEAN_DEFAULT_USES			= "default";

    /**
     * A scanf-style pattern, not a java.util.Formatter one, so String.format would throw on the %[
     * conversion. %d reads the uses-left count and %[^\001] reads everything up to a U+0001
     * character. For example, "Cleaning Tape (12 uses left)" yields 12 and ")". It must stay in
     * step with CLEANING_STRING1 and CLEANING_STRING2.
     */
    public static final String	CLEANING_PARSE_VOLNAME			= "Cleaning Tape (%d uses left%[^\001]";

    public static final String	NSRVAL_JB_NOTIFICATION			= "Jukebox request";
    public static final String	NSRVAL_JB_MEDIA				= "Media";
    public static final String	NSRVAL_JB_WAITING			= "Waiting";
    public static final String	NSRVAL_JB_CRITICAL			= "Critical";
    public static final String	NSRVAL_JB_ALERT				= "Alert";

    public static final String	NSRVAL_JB_COMMAND			= "nsrjb";

    public static final String	NSRVAL_STL_DEV_RES_ERR			= "Error";

    public static final String	OPENVAULT_ATTR_JUKEBOX			= "NsrJukebox";
    public static final String	OPENVAULT_ATTR_POOL			= "NsrPool";
    public static final String	OPENVAULT_ATTR_FULL			= "NsrFull";
    public static final String	OPENVAULT_ATTR_RECYCLE			= "NsrRecycle";
    public static final String	OPENVAULT_ATTR_MODE			= "NsrMode";
    public static final String	OPENVAULT_ATTR_EXPIRE			= "NsrExpire";
    public static final String	OPENVAULT_ATTR_LABEL_TIME		= "NsrLabelTime";

    /**
     * The angle brackets are part of the value.
     */
    public static final String	OPENVAULT_ATTRVAL_NONE			= "<none>";
    public static final String	OPENVAULT_ATTRVAL_SCRATCH_POOL		= "NsrScratchPool";
    public static final String	OPENVAULT_ATTRVAL_NON_POOL		= "NsrNonPool";
    /**
     * A numeric default kept as text. Compare it with equals, not ==, when the other side comes
     * from parsed input.
     */
    public static final String	OPENVAULT_ATTRVAL_DEFAULT_NUMERIC	= "0";
    public static final String	OPENVAULT_ATTRVAL_READ_WRITE		= "ReadWrite";
    public static final String	OPENVAULT_ATTRVAL_READ_ONLY		= "ReadOnly";

    /**
     * Extensions carry no leading dot, so a separator must be added when building a file name.
     */
    public static final String	PROMPT_FILE_EXT				= "pmt";
    public static final String	RESPONSE_FILE_EXT			= "rsp";
    public static final String	LOCK_FILE_EXT				= "lck";
    public static final String	VERBOSE_STDOUT_FILE_EXT			= "vro";
    public static final String	VERBOSE_STDERR_FILE_EXT			= "vre";

    public static final String	NSRATTR_JBLIST				= "list of configured libraries";
    public static final String	NSRATTR_JBNAME				= "unconfig library names";
    public static final String	NSRATTR_JB_REF_NAME			= "unconfig library reference names";
    public static final String	NSRATTR_DEVLIST				= "list of configured devices";
    public static final String	NSRATTR_DEVNAME				= "unconfig device names";

    public static final String	NSRATTR_JB_READY			= "ready";
    public static final String	NSRATTR_DEVSERIAL			= "unconfig device serial numbers";

    //  Client Push defines

    //	master resource attr types and values
    public static final String	NSRATTR_CLIENT_PUSH_SVC			= "Client Push service";
    public static final String	NSRVAL_CP_SVC_INACTIVE 			= "Inactive";
    public static final String	NSRVAL_CP_SVC_RUNNING 			= "Running";
    public static final String	NSRVAL_CP_SVC_START_FAILED 		= "Failed to start";
    public static final String	NSRVAL_CP_SVC_ABORTED 			= "Aborted";
    public static final String	NSRVAL_CP_SVC_COMPLETED 		= "Completed";
    public static final String	CPVAL_NON_CONFIGURED 			= "Non Configured Clients present";

    public static final String	NSRTYPE_CP_MASTER			= "NSR Client Push Master";

    //	repository attr types
    public static final String	RAPATTR_DEF_REPOS_LOC			= "default repository location";
    public static final String	RAPATTR_ACT_REPOS_LOC			= "actual repository location";
    public static final String	RAPATTR_CP_EXCLUDE_CLIENTS		= "exclude clients";

    //	distribution resource types and attr types
    public static final String	NSRTYPE_CP_DISTRIB_RES 			= "NSR Distribution";

    public static final String	RAPATTR_DESCRIPTION 			= "description";
    public static final String	RAPATTR_OS_NAME 			= "OS name";
    public static final String	RAPATTR_OS_PLATFORM 			= "OS platform";
    public static final String	RAPATTR_SELECTED		 	= "selected";
    public static final String	RAPATTR_DUPLICATE 			= "duplicate";
    public static final String	RAPATTR_IN_REPOS	 		= "in repository";
    public static final String	RAPATTR_PKG_NAME 			= "package name";
    public static final String	RAPATTR_INVENTORY_TIME	 		= "inventory time";

    //	sw selection resource types and attr types
    public static final String	NSRTYPE_CP_SELECTION_RES 		= "NSR Software Selection";

    public static final String	RAPATTR_AVAILABLE	 		= "available";
    public static final String	RAPATTR_JOB_ID		 		= "job ID";
    public static final String	RAPATTR_PKG_VERSION 			= "package version";

    //	installed sw resource types and attr types
    public static final String	NSRTYPE_CP_INSTALLED_SW_RES 		= "NSR Installed Software";

    public static final String	RAPATTR_PLAT_PKG_NAME 			= "platform package name";
    public static final String	RAPATTR_PLAT_PKG_VERSION 		= "platform package version";
    public static final String	RAPATTR_PREV_PKG_NAME 			= "previous package name";
    public static final String	RAPATTR_PREV_PKG_VERSION 		= "previous package version";
    /**
     * The unit is part of the attribute name, so the full text including "(bytes)" is needed to
     * refer to it.
     */
    public static final String	RAPATTR_PKG_SIZE 			= "package size (bytes)";
    public static final String	RAPATTR_INST_STATUS		 	= "installation status";
    public static final String	RAPATTR_INST_PATH		 	= "installation path";
    public static final String	RAPATTR_INST_TIME		 	= "installation time";
    public static final String	RAPATTR_PARENT_JOB_ID 			= "parent job ID";
    public static final String	RAPATTR_INVENTORY_STATUS 		= "inventory status";

    public static final String	CPDVAL_INST_OK				= "installation ok";
    public static final String	CPDVAL_UPGRADE_OK			= "upgrade ok";
    public static final String	CPDVAL_REM_INST_OK 			= "remote install ok";
    public static final String	CPDVAL_REM_UPGRADE_OK 			= "remote upgrade ok";
    public static final String	CPDVAL_REM_REMOVAL_FAIL 		= "remote removal failed";
    public static final String	CPDVAL_REM_INST_FAIL 			= "remote install failed";

    //	sw repository resource types and attr types
    public static final String	NSRTYPE_CP_SW_REPOS_RES 		= "NSR Software Repository";

    public static final String	RAPATTR_PRODUCT_PLAT_NAME		= "product platform name";
    public static final String	RAPATTR_DO_NOT_UPGRADE_FLAG 		= "do not upgrade flag";
    public static final String	RAPATTR_BASE_PATH 			= "base path";
    public static final String	RAPATTR_ORIG_KIT_PATH 			= "original media kit path";
    public static final String	RAPATTR_METAFILE_NAME 			= "metafile name";
    public static final String	RAPATTR_SS_NAME				= "savestream name";
    public static final String	RAPATTR_BUNDLE_SS_NAME			= "bundle savestream name";
    public static final String	RAPATTR_INSTALLER_PATH 			= "installer path";
    public static final String	RAPATTR_PKG_INSTALL_LEVEL 		= "install level";
    public static final String	RAPATTR_PKG_SUBPRODUCT 			= "package subproduct";
    public static final String	RAPATTR_REQ_PKG_NAMES		 	= "required packages";
    public static final String	RAPATTR_REQ_PKG_VERSIONS 		= "required versions";
    public static final String	RAPATTR_REQ_PLAT_PKG_NAMES 		= "required platform packages";
    /**
     * The capital P differs from the neighbouring attribute names. Keep it as written rather than
     * bringing it in line with the others.
     */
    public static final String	RAPATTR_REQ_PLAT_PKG_VERSIONS	 	= "required Platform versions";
    public static final String	RAPATTR_REPLACED_PKGS		 	= "replaced packages";
    public static final String	RAPATTR_FIRST_REQ_PKGS		 	= "first required package choices";
    public static final String	RAPATTR_FIRST_REQ_PKG_VERSIONS 		= "first required package versions";

    //	internal communication resource types and attr types
    public static final String	NSRTYPE_CP_INTF_RES 			= "NSR CP Interface";

    public static final String	NSRATTR_OPERATION			= "operation";
    public static final String	RAPATTR_PHASE				= "phase";
    public static final String	RAPATTR_WIN_INDICATOR			= "Windows indicator";
    public static final String	RAPATTR_WIN_CLIENT_NAME			= "client agent for adding to repository";
    /**
     * The _I18N suffix is part of the attribute name. "status message_I18N" and a plain "status
     * message" would be different attributes.
     */
    public static final String	RAPATTR_STATUS_MSG 			= "status message_I18N";
    public static final String	RAPATTR_CANCELLED 			= "cancelled";

    public static final String	RAPATTR_CLIENTS_SELECTED 		= "clients selected";
    public static final String	RAPATTR_CLIENT_PLATFORMS 		= "client platforms";
    public static final String	RAPATTR_CLIENT_INV_DATES 		= "client inventory dates";

    public static final String	CPDVAL_PARTIAL_SUCCESS			= "succeeded with errors";

    /**
     * Operation codes are decimal strings, not longs; compare them with equals rather than by
     * numeric order.
     */
    public static final String	CPDVAL_OPERATION_CONNECT		= "1";
    public static final String	CPDVAL_OPERATION_REPOS_ADD		= "10";
    public static final String	CPDVAL_OPERATION_REPOS_REMOVE		= "20";
    public static final String	CPDVAL_OPERATION_INVENTORY		= "30";
    public static final String	CPDVAL_OPERATION_UPGRADE		= "40";
    public static final String	CPDVAL_OPERATION_FILES_TX		= "70";
    public static final String	CPDVAL_OPERATION_DISCONNECT		= "99";

    /**
     * Phase codes are two-character strings compared as text, so "01" does not equal
     * CPDVAL_OPERATION_CONNECT's "1". The leading zero must stay. From 12 on, each phase shares
     * its tens digit with the operation it sits under: 12 to 15 with 10, 22 with 20, 31 and 32
     * with 30, 41 to 44 with 40, 71 and 72 with 70.
     */
    public static final String	CPDVAL_PHASE_INIT			= "01";
    public static final String	CPDVAL_PHASE_DETACH			= "02";
    public static final String	CPDVAL_PHASE_RESTART			= "03";
    public static final String	CPDVAL_PHASE_SET_REPOS			= "12";
    public static final String	CPDVAL_PHASE_DISCOVER_CD		= "13";
    public static final String	CPDVAL_PHASE_SET_AGENT			= "14";
    public static final String	CPDVAL_PHASE_ADD_PRODUCTS 		= "15";
    public static final String	CPDVAL_PHASE_REMOVE_PRODUCTS 		= "22";
    public static final String	CPDVAL_PHASE_GET_CLIENTS		= "31";
    public static final String	CPDVAL_PHASE_SET_CLIENTS		= "32";
    public static final String	CPDVAL_PHASE_GET_PRODUCTS		= "41";
    public static final String	CPDVAL_PHASE_SET_PRODUCTS		= "42";
    public static final String	CPDVAL_PHASE_VALIDATE_UPGRADE		= "43";
    public static final String	CPDVAL_PHASE_START_UPGRADE		= "44";
    public static final String	CPDVAL_PHASE_GET_TXFILE_PATHS 		= "71";
    public static final String	CPDVAL_PHASE_CROSS_TXFILE_PATHS 	= "72";

    //	job resource attributes for completed operations
    public static final String	JOBATTR_OPERATION_TYPE			= "type of operation";
    /**
     * Each _I18N attribute sits beside its plain counterpart, e.g. "status" and "status_I18N".
     * Reading one does not give the other.
     */
    public static final String	JOBATTR_OPERATION_TYPE_I18N		= "type of operation_I18N";
    public static final String	JOBATTR_STATUS				= "status";
    public static final String	JOBATTR_STATUS_I18N			= "status_I18N";
    public static final String	JOBATTR_CLIENTS_COMPLETED		= "clients completed";
    public static final String	JOBATTR_TOTAL_CLIENTS		 	= "total clients";
    public static final String	JOBATTR_QUEUED_CLIENTS			= "queued clients";
    public static final String	JOBATTR_QUEUED_CLIENT_LIST		= "queued client list";

    //	job resource attributes for in-progress operations
    //		status, operation type same as above
    public static final String	JOBATTR_CLIENT_NAME			= "client name";
    public static final String	JOBATTR_OS_PLATFORM_TYPE		= "platform";
    /**
     * JOBATTR_PHASE holds "phase_I18N", while RAPATTR_PHASE holds "phase". Despite the similar
     * names they refer to different attributes.
     */
    public static final String	JOBATTR_PHASE				= "phase_I18N";
    public static final String	JOBATTR_PACKAGES_COMPLETED		= "packages completed";
    public static final String	JOBATTR_TOTAL_PACKAGES			= "total packages";

    /**
     * In every long code family below, 0 means invalid or none. Values overlap across families, so
     * 1 is DO_MOUNT, ACO_MOUNT, GS_OK and more. A bare number says nothing without knowing its
     * family.
     */
    public final static long DO_INVALID = 0;
    public final static long DO_MOUNT = 1;
    public final static long DO_UNMOUNT = 2;
    public final static long DO_VERIFY = 3;
    public final static long DO_LABEL_MOUNT = 4;
    public final static long DO_LABEL_UNMOUNT = 5;
    public final static long DO_EJECT = 6;
    public final static long DO_ERASE = 7;
    public final static long DO_FILE_DIR_CHECK = 8;
    public final static long DO_CLOUD_CHECK = 9;

    public final static long DOV_NONE = 0;
    public final static long DOV_RECYCLE_MANUAL = 1;

    public final static long ACO_INVALID = 0;
    public final static long ACO_MOUNT = 1;
    public final static long ACO_UNMOUNT = 2;
    public final static long ACO_LOAD_NO_MOUNT = 3;
    public final static long ACO_LABEL = 4;
    public final static long ACO_LABEL_WITH_PROMPT = 5;
    public final static long ACO_INVENTORY = 6;
    public final static long ACO_VERIFY = 7;
    public final static long ACO_RESET = 8;
    public final static long ACO_DEPOSIT = 9;
    public final static long ACO_WITHDRAW = 10;
    public final static long ACO_ADD_VOLUME = 11;
    public final static long ACO_REMOVE_VOLUME = 12;
    public final static long ACO_RELEASE_DEVICE = 13;
    public final static long ACO_REMOVE_WITHDRAW = 14;
    public final static long ACO_ADD_DEPOSIT = 15;

    /**
     * These values are 0 and distinct powers of two, so they can be OR-ed together.
     * ACOV_INIT_ELEMENT_STATUS | ACOV_FORCE_LOAD_AND_VERIFY is 6. Adding a value that is not a
     * fresh bit would make combinations ambiguous.
     */
    public final static long ACOV_NONE = 0;
    public final static long ACOV_RECYCLE_MANUAL = 1;
    public final static long ACOV_INIT_ELEMENT_STATUS = 2;
    public final static long ACOV_FORCE_LOAD_AND_VERIFY = 4;

    public final static long ACT_INVALID = 0;
    public final static long ACT_JUKEBOX = 1;
    public final static long ACT_STL = 2;
    public final static long ACT_SMART_MEDIA = 3;
    public final static long ACT_RSM = 4;

    public final static long VO_INVALID = 0;
    public final static long VO_CHANGE_LOCATION = 1;
    public final static long VO_CHANGE_MODE = 2;
    public final static long VO_RECYCLE = 3;
    public final static long VO_REMOVE_FROM_FILE_INDEX = 4;
    public final static long VO_REMOVE_FROM_MEDIA_INDEX = 5;
    public final static long VO_CHANGE_SAVESET_STATUS = 6;
    public final static long VO_MARK_SCAN = 7;

    public final static long VOV_NONE = 0;
    public final static long VOV_MODE_APPENDABLE = 1;
    public final static long VOV_MODE_READONLY = 2;
    public final static long VOV_MODE_RECYCLABLE = 3;
    public final static long VOV_RECYCLE_AUTO = 4;
    /**
     * VOV_RECYCLE_MANUAL is 5, while DOV_RECYCLE_MANUAL and ACOV_RECYCLE_MANUAL are both 1. A
     * shared suffix does not mean a shared number.
     */
    public final static long VOV_RECYCLE_MANUAL = 5;
    public final static long VOV_REMOVE_FILE_ENTRIES = 6;
    public final static long VOV_REMOVE_FILE_MEDIA_ENTRIES = 7;
    public final static long VOV_SAVESET_STATUS_NORMAL = 8;
    public final static long VOV_SAVESET_STATUS_SUSPECT = 9;
    public final static long VOV_SCAN_NEEDED = 10;
    public final static long VOV_SCAN_NOT_NEEDED = 11;

    public final static long GS_INVALID = 0;
    public final static long GS_OK = 1;
    public final static long GS_FAILED = 2;
    public final static long GS_INTERRUPTED = 3;
    public final static long GS_NEVERRUN = 4;
    public final static long GS_RUNNING = 5;
    public final static long GS_CLONING = 6;
    public final static long GS_CONSOLIDATING = 7;
    public final static long GS_PROBING = 8;

    public final static long GO_INVALID = 0;
    public final static long GO_START = 1;
    public final static long GO_STOP = 2;
    public final static long GO_RESTART = 3;

    public final static long IO_INVALID = 0;
    public final static long IO_CROSS_CHECK = 1;
    public final static long IO_RECLAIM_SPACE = 2;
    public final static long IO_REMOVE_OLDEST_CYCLE = 3;

    public final static long ARO_INVALID = 0;
    public final static long ARO_START = 1;
    public final static long ARO_STOP = 2;
    public final static long ARO_DISABLE = 3;
    public final static long ARO_SCHEDULE = 4;

    public final static long ARS_INVALID = 0;
    public final static long ARS_COMPLETED = 1;
    public final static long ARS_FAILED = 2;
    public final static long ARS_SCHEDULED = 3;
    public final static long ARS_RUNNING = 4;

    /**
     * CS_ codes share names with GS_ codes but not numbers: NEVERRUN is 3 here and 4 in GS_, and
     * INTERRUPTED is 5 here and 3 there. Compare a value only against the family it came from.
     */
    public final static long CS_INVALID = 0;
    public final static long CS_OK = 1;
    public final static long CS_FAILED = 2;
    public final static long CS_NEVERRUN = 3;
    public final static long CS_RUNNING = 4;
    public final static long CS_INTERRUPTED = 5;

    /**
     * Not a compile-time constant: JI18N runs once, when the interface is first initialized, and
     * the result is kept. It is not re-evaluated per access. The number and the English text are
     * passed together and should be changed together.
     */
    public final static String CHANGE_BROWSETIME_BUTTON =
        I18N.JI18N(97132,"Change Browse Time");

    public final static String SEARCH_AT_TIME_BUTTON =
        I18N.JI18N(101023,"Search At Time");

    // nw client defines

    public final static long GTV_TOOLBAR_NWADMIN_DEFAULT_GRP = 10;
    /**
     * Shares the value 10 with GTV_TOOLBAR_NWADMIN_DEFAULT_GRP. One is a group and the other a
     * worktype, so their equality carries no meaning.
     */
    public final static long GTV_TOOLBAR_NWADMIN_SUPPLY_INPUT_WT = 10;
                    // 'supply input' toolbar button worktype

    public final static String GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL =
        I18N.JI18N(2625, "Policies");
    public final static String GTV_NSRTYPE_DATA_PROTECTION_POLICY2 =
        I18N.JI18N(16706, "Policy");

    /**
     * Protection policies
     */
    public final static String GTV_META_NW_POLICY       = "policy_table";
    public final static String GTV_META_NW_POLICY_NODE  = "policy_node";
    /**
     * The constant names say action sequence while the values say workflow, as with
     * NSRATTR_ACTIONSEQS. Refer to the constant rather than building the string from its name.
     */
    public final static String GTV_META_NW_POLICY_ACTION_SEQUENCE = "policy_workflow";
    public final static String GTV_META_NW_POLICY_ACTION_SEQUENCE_PROPERTIES = "policy_workflow_properties";
    public final static String GTV_META_NW_POLCY_MIGRATION_ANALYZE = "policy_migration_analyze";
    public final static String GTV_META_NW_POLCY_MIGRATION_MIGRATE = "policy_migration_migrate";
    public final static String GTV_META_NW_POLCY_INSTALL_VCENTER_PLUGIN = "policy_install_vcenter_plugin";
    public final static String GTV_META_NW_POLICY_ACTION_WIZARD = "policy_action_wizard";

    public final static String NSRATTR_POLICIES = "policies";
    public final static String NSRATTR_ACTIONSEQS = "workflows";
    public final static String NSRATTR_ACTIONS = "actions";

    public final static String NSRATTR_PROTECTION_GROUPS = "groups";

    public final static String  GTV_META_DPP_VIRTUALIZATION_VIEW               = "dpp_virtualization_view";


    //SAVESET QUERY
    public final static String GTA_QUERY_SAVESETS                         = "query_savesets";

    //OVERRIDE VCENTER PANEL
    public final static String GTV_META_PROTECTION_OVERRIDE_VCENTER_CLIENTS_PANEL = "group_override_vcenter_clients_panel";

    /**
     * Protection groups
     */
    public final static String GTV_META_PROTECTION_GROUP_VIEW = "group_det";
    public final static String GTV_META_PROTECTION_GROUP_QUERY_VIEW = "group_query_det";
    public final static String GTV_META_PROTECTION_GROUP_SAVESET_VIEW = "group_saveset_det";
    public final static String GTV_META_PROTECTION_GROUP_DYNAMIC_CLIENT_VIEW = "group_dynamic_client_det";
    public final static String GTV_META_PROTECTION_GROUP_VMWARE_VIEW = "group_vmware_det";
    public final static String NSRTYPE_PROTECTION_GROUP    = "NSR Protection Group";
    public final static String GTA_PROTECTION_GROUP_NAME                       = "group_name";

    /**
     * This is a display label produced through JI18N. Where the type name itself is expected, use
     * NSRTYPE_PROTECTION_GROUP instead.
     */
    public final static String GTV_NSRTYPE_PROTECTION_GROUP = I18N.JI18N(16697, "Group");
    public final static String GTV_NSRTYPE_PROTECTION_GROUP_PL = I18N.JI18N(2600, "Groups");


    /**
     * Rule
     */
    public final static String GTV_META_CREATE_PROTECTION_RULE_DIALOG = "policy_create_rule";
    public final static String GTV_META_RULE_BROWSE_CATEGORYTAG_DIALOG = "policy_rule_browse_categorytag";
    public final static String GTA_PROTECTION_RULE_BROWSE_CATEGORYTAG_TREE = "protection rule browse categorytag tree";
    public final static String GTA_PROTECTION_RULE_BROWSE_CATEGORY = "protection rule browse category";
    public final static String GTV_META_PROTECTION_PREVIEW_DIALOG = "policy_preview_vm";

    /**
     * Wizard panels
     */
    public final static String GTV_META_CREATE_PROTECTION_GROUP_DIALOG = "policy_create_group";
    public final static String GTV_META_CREATE_PROTECTION_GROUP_CLIENTS_WORK_ITEMS_PANEL = "create_client_group_work_items_panel";
    public final static String GTV_META_CREATE_PROTECTION_GROUP_NASDEVICE_WORK_ITEMS_PANEL = "create_nasdevice_group_work_items_panel";
    public final static String GTA_PROTECTION_GROUP_WORK_ITEMS_PANEL                   = "work_items_panel";
    public final static String GTA_PROTECTION_GROUP_CLIENT_PANEL                       = "client_panel";
    public final static String GTA_PROTECTION_GROUP_DYNAMIC_CLIENT_PANEL               = "dynamic_client_panel";
    public final static String GTA_PROTECTION_GROUP_QUERY_PANEL                        = "query_panel";
    public final static String GTA_PROTECTION_GROUP_VMWARE_PANEL                       = "vmware_panel";
    public final static String GTA_PROTECTION_GROUP_SAVESET_PANEL                      = "saveset_panel";
    public final static String GTA_PROTECTION_GROUP_NASDEVICE_PANEL                    = "nasdevice_panel";
    public final static String GTA_PROTECTION_GROUP_TYPE                               = "group_type";
    /**
     * Unlike most GTA_ keys, this one uses spaces rather than underscores. Write it exactly as
     * given.
     */
    public final static String GTA_PROTECTION_GROUP_SUBTYPE                            = "work item subtype";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_CLIENTS_COMMENT     = "curr_number_of_clients_comment";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_CLIENTS            = "curr_number_of_clients";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_NASCLIENTS_COMMENT  = "curr_number_of_clients_nascomment";
    public final static String GTA_PROTECTION_GROUP_CURR_NUMBER_OF_NASCLIENTS          = "curr_number_of_nasclients";
    public final static String GTA_PROTECTION_GROUP_CLIENT_TABLE                       = "client_table";
    public final static String GTA_PROTECTION_GROUP_NASDEVICE_TABLE                    = "nasdevice_table";
    public final static String GTA_PROTECTION_GROUP_CREATE_CLIENT_BUTTON               = "create_client";
    public final static String GTA_PROTECTION_GROUP_EDIT_CLIENT_BUTTON                 = "edit_client";

    /*
     * Holds the names, keys and labels the NetWorker UI code shares. Fields set from a string literal
     * are compile-time constants, so Java copies their text into every class that reads them, and all
     * users must be recompiled after one changes. Fields set through I18N.JI18N are not constants.
     * They are computed once, when this interface is first initialised, and keep that text afterwards,
     * so a later locale change does not reach them. They also cannot be used as switch case labels.
     */
    /**
     * Component names, not display text. Being literals, they are fixed at compile time and do not
     * vary with locale.
     */
    public static final String GTA_PROTECTION_GROUP_CREATE_NASDEVICE_BUTTON = "create_nasdevice";
    public static final String GTA_PROTECTION_GROUP_EDIT_NASDEVICE_BUTTON = "edit_nasdevice";

    // Exception name
    public static final String GTA_PROTECTION_GROUP_EXCEPTION = "exception";

    // VCenter
    public static final String GTA_PROTECTION_GROUP_VCENTER = "vcenter";
    public static final String GTA_PROTECTION_GROUP_RULE = "rule";
    public static final String GTA_PROTECTION_GROUP_INFO_VCENTER_COMMENT = "info_vcenter_comment";

    public static final String GTA_PROTECTION_GROUP_ADD_RULE = "add_rule";
    public static final String GTA_PROTECTION_GROUP_PREVIEW_RULE = "preview_rule";

    public static final String GTA_PROTECTION_GROUP_PREVIEW_VM = "preview_vm";
    public static final String GTA_PROTECTION_GROUP_PREVIEW_TABLE = "preview_table";
    public static final String GTA_PROTECTION_GROUP_PREVIEW_TABLE_NAME = "preview_table_name";
    public static final String GTA_PROTECTION_GROUP_PREVIEW_TABLE_UUID = "preview_table_uuid";
    public static final String GTA_PROTECTION_GROUP_BROWSE_VCENTER = "browse_vcenter";

    // Work Item Objects
    public static final String GTA_PROTECTION_GROUP_BACKUP_OPTIMIZATION       = "backup_optimization";
    public static final String GTA_PROTECTION_GROUP_DYNAMIC_ASSOCIATION       = "dynamic_association";

    /**
     * The value is whatever I18N.JI18N returns for 2392 and "Yes", not necessarily the literal
     * "Yes". Compare against this field rather than the literal; the same holds for the No value
     * below.
     */
    public static final String GTA_PROTECTION_GROUP_DYNAMIC_ASSOCIATION_YES   = I18N.JI18N(2392, "Yes");;
    public static final String GTA_PROTECTION_GROUP_DYNAMIC_ASSOCIATION_NO    = I18N.JI18N(2393, "No");
    // Concurrent Backups
    public static final String GTA_PROTECTION_GROUP_CONCURRENT_PANEL = "concurrent_panel";
    public static final String GTA_PROTECTION_GROUP_CONCURRENT_ENABLE = "concurrent_enable";
    public static final String GTA_PROTECTION_GROUP_CONCURRENT_LIMIT = "concurrent_limit";
    public static final String GTA_PROTECTION_GROUP_CONCURRENT_DISK = "concurrent_disk";
    public static final String GTA_PROTECTION_GROUP_CONCURRENT_SIZE = "concurrent_size";
    public static final String GTA_PROTECTION_GROUP_COMCURRENT_SETTING_PANEL = "concurrent_setting_panel";


    public static final String NSRVAL_WORK_ITEM_TYPE_CLIENTNAME_STR        = I18N.JI18N(2591, "Clients");
    // type
    public static final String NSRVAL_GROUP_TYPE_DYNAMIC_CLIENTNAME_STR    = I18N.JI18N(134943, "Dynamic Clients");
    // workItemType
    public static final String NSRVAL_WORK_ITEM_TYPE_QUERY_STR             = I18N.JI18N(142540, "Save Set Query");
    /**
     * Uses catalog id 102033 with default "VMware", the same as
     * GTA_PROTECTION_RULE_DATASOURCE_VMWARE and NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE_STR. The
     * three fields therefore hold the same text, and giving one of them other wording needs a
     * separate id.
     */
    public static final String NSRVAL_WORK_ITEM_TYPE_VMWARE_STR            = I18N.JI18N(102033, "VMware");
    public static final String NSRVAL_WORK_ITEM_TYPE_SAVESETID_STR         = I18N.JI18N(142541, "Save Set ID List");
    public static final String NSRVAL_WORK_ITEM_TYPE_NASDEVICE_STR         = I18N.JI18N(103351, "NAS Device");
    // workItemSubType
    public static final String NSRVAL_WORK_ITEM_SUBTYPE_VMDISK_STR         = I18N.JI18N(103378, "VMDK");
    /**
     * GTA_PROTECTION_RULE_OBJECT_TYPE_VM holds the literal "VirtualMachine", but this field goes
     * through JI18N, so the two need not be equal.
     */
    public static final String NSRVAL_WORK_ITEM_SUBTYPE_VIRTUALMACHINE_STR = I18N.JI18N(104409, "VirtualMachine");

    // Remove Client From Protection Group String
    public static final String GTV_REMOVE_CLIENT_FROM_PROTECTION_GROUP = I18N.JI18N(16649, "Remove from Group");

    public static final String NSRVAL_BACKUP_OPTIMIZATION_PERFORMANCE_STR = I18N.JI18N(160943, "Performance");
    public static final String NSRVAL_BACKUP_OPTIMIZATION_CAPACITY_STR    = I18N.JI18N(156052, "Capacity");
    // VMware Proctection Rule UI
    public static final String GTA_PROTECTION_RULE_VM_OBJECT_TYPE = I18N.JI18N(67638, "VM");
    public static final String GTA_PROTECTION_RULE_VAPP_OBJECT_TYPE = I18N.JI18N(112057, "vApp");
    public static final String GTA_PROTECTION_RULE_FOLDER_OBJECT_TYPE = I18N.JI18N(16971, "Folder");
    public static final String GTA_PROTECTION_RULE_DATASTORE_OBJECT_TYPE = I18N.JI18N(149793, "DataStore");
    public static final String GTA_PROTECTION_RULE_DATACENTER_OBJECT_TYPE = I18N.JI18N(175272, "DataCenter");
    public static final String GTA_PROTECTION_RULE_RSPOOL_OBJECT_TYPE = I18N.JI18N(175273, "ResourcePool");
    /**
     * Unlike the neighbouring labels, these two are literals, so they read the same in every
     * locale.
     */
    public static final String GTA_PROTECTION_RULE_HOST_CLUSTER_OBJECT_TYPE = "Host/Cluster";
    public static final String GTA_PROTECTION_RULE_CLUSTER_OBJECT_TYPE = "Cluster";
    public static final String GTA_PROTECTION_RULE_ESXSERVER_OBJECT_TYPE = I18N.JI18N(175274, "ESXServer");

    /**
     * Literals, so "Any" and "All" do not vary with locale.
     */
    public static final String GTA_PROTECTION_RULE_ANY                  = "Any";
    public static final String GTA_PROTECTION_RULE_ALL                  = "All";

    public static final String GTA_PROTECTION_RULE_DATASOURCE_VMWARE             = I18N.JI18N(102033, "VMware");
    public static final String GTA_PROTECTION_RULE_DATASOURCE_MSSQL              = I18N.JI18N(176209, "MSSQL");
    /**
     * Operator names are literals, not JI18N lookups, so they are the same text in every locale.
     * The text is what compares at run time, not the field name: BEGINS_WITH holds "Starts With",
     * and DOES_NOT_ENDS_WITH holds "Does Not End With".
     */
    public static final String GTA_PROTECTION_RULE_OPERATOR_EQUALS               = "Equals";
    public static final String GTA_PROTECTION_RULE_OPERATOR_DOES_NOT_EQUAL       = "Does Not Equal";
    public static final String GTA_PROTECTION_RULE_OPERATOR_CONTAINS             = "Contains";
    public static final String GTA_PROTECTION_RULE_OPERATOR_DOES_NOT_CONTAIN     = "Does Not Contain";
    public static final String GTA_PROTECTION_RULE_OPERATOR_BEGINS_WITH          = "Starts With";
    public static final String GTA_PROTECTION_RULE_OPERATOR_ENDS_WITH            = "Ends With";
    public static final String GTA_PROTECTION_RULE_OPERATOR_DOES_NOT_BEGINS_WITH = "Does Not Start With";
    public static final String GTA_PROTECTION_RULE_OPERATOR_DOES_NOT_ENDS_WITH   = "Does Not End With";
    public static final String GTA_PROTECTION_RULE_OPERATOR_MATCHES_REGEX        = "Regular Expression";

    /**
     * Object type values as literals. Only the vApp entry has the same text as its localized
     * label's default.
     */
    public static final String GTA_PROTECTION_RULE_OBJECT_TYPE_VM                    = "VirtualMachine";
    public static final String GTA_PROTECTION_RULE_OBJECT_TYPE_VAPP                  = "vApp";
    public static final String GTA_PROTECTION_RULE_OBJECT_TYPE_VM_FOLDER             = "VmFolder";
    public static final String GTA_PROTECTION_RULE_OBJECT_TYPE_DATACENTER            = "Datacenter";
    public static final String GTA_PROTECTION_RULE_OBJECT_TYPE_RESOURCEPOOL          = "ResourcePool";
    public static final String GTA_PROTECTION_RULE_OBJECT_TYPE_DB                    = "Database";

    public static final String GTA_PROTECTION_RULE_PROPERTY_NAME                     = "Name";
    public static final String GTA_PROTECTION_RULE_PROPERTY_PATH                     = "Path";
    public static final String GTA_PROTECTION_RULE_PROPERTY_TAG                      = "Tag";

    public static final String GTA_OBJ_POLICY_PROTECTION_GROUP_ADDCLIENT_BUTTON     = "addclient_button";
    public static final String GTA_OBJ_POLICY_PROTECTION_GROUP_REMOVECLIENT_BUTTON  = "removeclient_button";
    public static final String GTA_OBJ_POLICY_PROTECTION_GROUP_ADDNASDEVICE_BUTTON    = "addnasdevice_button";
    public static final String GTA_OBJ_POLICY_PROTECTION_GROUP_REMOVENASDEVICE_BUTTON = "removenasdevice_button";

    /**
     * In these names, ACTION_SEQUENCE goes with "workflow" in the text. This one holds
     * "policy_workflow", and GTV_TAB_ACTION_SEQUENCES holds "tab_workflows".
     */
    public static final String GTA_OBJ_POLICY_ACTIONSEQUENCE        = "policy_workflow";

    public static final String GTA_OBJ_PROTECTION_GROUP_LIST = "group list";
    public static final String GTA_OBJ_PROTECTION_GROUP_COMMENT = "group_comment";
    public static final String GTA_OBJ_POLICY_VCENTER_SELECTED_PATHS = "vcenter_selected_paths";
    public static final String GTA_OBJ_GROUP_RULE_SELECTED = "group_rule_selected";
    public static final String GTA_OBJ_GROUP_DYNAMIC_ASSOCIATION = "group_dynamic_association";

    public static final String GTA_OBJ_PROTECTION_GROUP_CLIENT_SELECTED = "client_selected";
    public static final String GTA_OBJ_PROTECTION_GROUP_NEW_CLIENT_NAME = "client_name";
    public static final String GTA_OBJ_PROTECTION_GROUP_POLICY_SELECTED = "policy_selected";
    public static final String GTA_OBJ_PROTECTION_GROUP_NEW_POLICY_NAME = "policy_name";
    public static final String GTA_OBJ_PROTECTION_GROUP_ACTION_SEQ_SELECTED = "workflow_selected";
    public static final String GTA_OBJ_PROTECTION_GROUP_NEW_ACTION_SEQ_NAME = "workflow_name";
    public static final String GTA_OBJ_PROTECTION_GROUP_ACTION_SELECTED = "action_selected";
    public static final String GTA_OBJ_PROTECTION_GROUP_NEW_ACTION_NAME = "action_name";
    public static final String GTA_OBJ_PROTECTION_GROUP_SELECTION_SELECTED = "group_selected";
    public static final String GTA_OBJ_PROTECTION_GROUP_NEW_SELECTION_NAME = "group_name";

    public static final String NSRATTR_RULE_DEFINITION = "rule definition";

    /**
     * JSON object keys compare case-sensitively, so "ruleItem_Definitions" and
     * "ruleitem_definitions" are different keys. Every key here must keep its exact spelling and
     * case.
     */
    public static final String NSRJSONPROP_RULE_ITEM_DEFINITIONS = "ruleItem_Definitions";
    public static final String NSRJSONPROP_RULE_NAME = "ruleName";
    public static final String NSRJSONPROP_RULE_COMMENT = "ruleComment";
    public static final String NSRJSONPROP_ITEM_DEFINITION_TYPE = "item_definitionType";
    public static final String NSRJSONPROP_ITEM_DEFINITION_PROPERTY = "item_definitionProperty";
    public static final String NSRJSONPROP_ITEM_DEFINITION_OPERATOR = "item_definitionOperator";
    public static final String NSRJSONPROP_ITEM_DEFINITION_VALUE = "item_definitionValue";

    /**
     * Same rule as the keys above: exact text, case included.
     */
    public static final String NSRJSONPROP_RULE_DATASOURCE_TYPE = "ruleDataSourceType";
    public static final String NSRJSONPROP_RULE_MATCH_TYPE = "ruleMatchType";

    public static final String GTV_META_NW_RULE = "rule_table";
    public static final String GTA_RULE_DATASOURCE_TYPE = "rule datasource type";
    public static final String GTA_RULE_MATCH_TYPE = "rule match type";
    public static final String GTA_RULE_MATCH_DEFINITION = "rule match definition";

    public static final String GTA_PROTECTION_RULE_TYPE = "protection rule type";
    public static final String GTA_PROTECTION_RULE_MATCH_TYPE = "protection rule match type";

    public static final String GTA_PROTECTION_RULE_REMOVE_BUTTON = "rule_remove_button";
    public static final String GTA_PROTECTION_RULE_ADD_BUTTON = "rule_add_button";
    public static final String GTA_PROTECTION_RULE_BROWSE_BUTTON = "rule_browse_button";

    public static final String GTA_OBJ_PROTECTION_RULE_TYPE = "rule_type";
    public static final String GTA_OBJ_PROTECTION_RULE_PROPERTY = "rule_property";
    public static final String GTA_OBJ_PROTECTION_RULE_OPERATOR = "rule_operator";
    public static final String GTA_OBJ_PROTECTION_RULE_VALUE = "rule_value";

    public static final String GTA_PROTECTION_RULE_TABLE = "protection_rule_table";

    public static final String GTA_OBJ_PROTECTION_RULE_TYPE_STR = I18N.JI18N(16494, "Type");
    public static final String GTA_OBJ_PROTECTION_RULE_PROPERTY_STR = I18N.JI18N(175284, "Property");
    public static final String GTA_OBJ_PROTECTION_RULE_OPERATOR_STR = I18N.JI18N(175285, "Operator");
    public static final String GTA_OBJ_PROTECTION_RULE_VALUE_STR = I18N.JI18N(62005, "Value");

    /*
     *******************************************************************************************
     * Policy UI
     *******************************************************************************************
     */
    public static final String GTV_META_POLICY_PROPERTIES = "policy_properties";
    public static final String GTA_POLICY_TABS = "policy tabs";
    public static final String GTV_TAB_ACTION_SEQUENCES = "tab_workflows";
    public static final String GTV_TAB_PROTECTION_GROUPS = "tab_groups";
    public static final String GTV_TAB_ACTIONS = "tab_actions";
    public static final String GTV_TAB_ACTION_SEQUENCES_NAME = I18N.JI18N(130473, "Workflows");
    public static final String GTV_TAB_PROTECTION_GROUPS_NAME = I18N.JI18N(2600, "Groups");
    public static final String GTV_TAB_ACTION_NAME = I18N.JI18N(122633, "Actions");
    public static final String GTA_POLICY_PROTECTION_GROUPS = "policy groups";
    public static final String GTA_PROTECTION_GROUPS_ACTION_SEQUENCE = "groups workflow";
    public static final String GTA_ACTIONS_ACTION_SEQUENCE = "actions workflow";

    public static final String GTV_POLICY_MAP = "policy_map";

    // Notification Messages
    public static final String GTA_NOTIFICATION_FAILED = "failed";
    public static final String GTA_NOTIFICATION_SUCCEEDED = "succeeded";
    public static final String GTA_NOTIFICATION_CANCELED = "canceled";
    public static final String GTA_NOTIFICATION_COMPLETED = "completed";

    public static final String GTA_ADD_PROTECTION_GROUP_BTN = "add group btn";
    public static final String GTA_NEW_BUTTON = "new button";
    public static final String GTA_EDIT_BUTTON = "edit button";
    public static final String GTA_DELETE_BUTTON = "delete button";
    public static final String GTV_SELECTED_OBJECTS = "selected objects";
    public static final String NSRJSONPROP_ACTION_ACTIONS = "actions";

    public static final String GTA_WELCOME_CARD = "welcome card";
    public static final String GTA_POLICY_CARD = "policy card";
    public static final String GTA_WELCOME_COMMENT = "policy comment";
    public static final String GTA_POLICY_WELCOME_TEXT = I18N.JI18N(171276,
            "You have created a new policy. A policy must contain one or more workflows. Workflows define the actions that should be performed in the policy, the order in which the actions will occur, and the group of client resources or save sets on which to perform the actions. Click Create a new workflow to start the New Workflow dialog, which you can use to create a new workflow, assign the created workflow to a group, and create actions for the workflow.");
    public static final String GTA_GROUP_COMMENT_TEXT =
            I18N.JI18N(141063, "Note: The policy will not perform any defined actions if you do not assign the workflow to a group.");
    public static final String GTA_NEW_WORKFLOW_LINK = "new workflow link";
    public static final String GTA_NEW_WF_BTN_TXT = I18N.JI18N(140374, "Create a new Workflow");
    public static final String GTA_WORKFLOW_CARD = "workflow card";
    public static final String GTA_WORKFLOW_WELCOME_TEXT =
            I18N.JI18N(140898, "You have selected a workflow that does not contain any actions. To complete the data protection policy, you must add one or more actions to the workflow. Click Create a new action to start the Policy Action wizard, which you can use to create a new action for the policy.");
    public static final String GTA_NEW_ACTION_LINK = "new action link";
    public static final String GTA_NEW_ACTION_BTN_TXT = I18N.JI18N(140409, "Create a new Action");

    // Action Types
    public static final String NSRJSONVAL_ACTION_TYPE_BACKUP_STR = I18N.JI18N(2579, "Backup");
    public static final String NSRJSONVAL_ACTION_TYPE_CLONE_STR = I18N.JI18N(16665, "Clone");
    public static final String NSRJSONVAL_ACTION_TYPE_DISCOVER_STR = I18N.JI18N(76726, "Discover");
    public static final String NSRJSONVAL_ACTION_TYPE_PROBE_STR = I18N.JI18N(66682, "Probe");
    public static final String NSRJSONVAL_ACTION_TYPE_EXECUTE_STR = I18N.JI18N(122857, "Execute");
    public static final String NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY_STR = I18N.JI18N(125928, "Check Connectivity");
    public static final String NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX_STR = I18N.JI18N(122859, "Generate Index");
    public static final String NSRJSONVAL_ACTION_TYPE_EXPIRE_STR = I18N.JI18N(122860, "Expire");
    public static final String NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR = I18N.JI18N(122861, "Server Backup");
    public static final String NSRJSONVAL_ACTION_TYPE_RECOVER_SPACE_STR = I18N.JI18N(122862, "Recover Space");
    public static final String NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER_STR = I18N.JI18N(129294, "VBA Checkpoint Discover");
    public static final String NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP_STR = I18N.JI18N(129295, "VBA Checkpoint Backup");

    public static final String NSRJSONVAL_ACTION_FAILURE_IMPACT_CONTINUE_STR = I18N.JI18N(122864, "Continue");
    public static final String NSRJSONVAL_ACTION_FAILURE_IMPACT_ABORT_ACTION_STR = I18N.JI18N(122865, "Abort Action");
    public static final String NSRJSONVAL_ACTION_FAILURE_IMPACT_ABORT_ACTION_SEQUENCE_STR =
            I18N.JI18N(130449, "Abort Workflow");

    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_TRADITIONAL_STR = I18N.JI18N(122867, "Traditional");
    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_SNAPSHOT_STR = I18N.JI18N(60685, "Snapshot");
    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_ARCHIVE_STR = I18N.JI18N(2620, "Archive");
    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE_STR = I18N.JI18N(102033, "VMware");
    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_NEW_VMWARE_STR = I18N.JI18N(147148, "VMware (VBA)");
    /**
     * The two VMware variants here have their own ids, 147148 and 147149, so they can read
     * differently from the plain "VMware" entry above.
     */
    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY_STR = I18N.JI18N(147149, "VMware (vProxy)");

    /**
     * Raw values kept as literals, independent of locale. Note the hyphen in "server-backup".
     */
    public static final String NSRJSONVAL_ACTION_TYPE_BACKUP_STR_VALUE = "backup";
    public static final String NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE_STR_VALUE = "vmware";
    public static final String NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR_VALUE = "server-backup";
    public static final String NSRJSONVAL_ACTION_TYPE_EXECUTE_STR_VALUE = "execute";

    public static final String GTA_AW_PAGE_CHOOSE_ACTION_TYPE = "awpage_choose_action_type";
    public static final String GTA_AW_PAGE_BACKUP_OPTIONS = "awpage_backup_options";
    public static final String GTA_AW_PAGE_CLONE_OPTIONS = "awpage_clone_options";
    public static final String GTA_AW_PAGE_SNAPSHOT_OPTIONS = "awpage_snapshot_options";
    public static final String GTA_AW_PAGE_DISCOVER_OPTIONS = "awpage_discover_options";
    public static final String GTA_AW_PAGE_PROBE_OPTIONS = "awpage_probe_options";
    public static final String GTA_AW_PAGE_VMWARE_OPTIONS = "awpage_vmware_options";
    public static final String GTA_AW_PAGE_VPROXY_OPTIONS = "awpage_vproxy_options";

    public static final String GTA_AW_PAGE_VPROXY_92_OPTIONS                = "awpage_vproxy_92_options";
    public static final String GTA_AW_PAGE_VPROXY_93_OPTIONS                = "awpage_vproxy_93_options";
    public static final String GTA_AW_PAGE_VPROXY_93_APP_CONSISTENT_OPTIONS = "awpage_vproxy_93_app_consistent_options";

    public static final String GTA_AW_PAGE_GENERATE_IDX_OPTIONS = "awpage_generate_idx_options";
    public static final String GTA_AW_PAGE_TEST_CONNECTIVITY_OPTIONS = "awpage_test_connectivity_options";
    public static final String GTA_AW_PAGE_SERVER_BACKUP_OPTIONS = "awpage_server_backup_options";
    public static final String GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_OPTIONS = "awpage_vba_checkpoint_backup_options";
    public static final String GTA_AW_PAGE_ADVANCED_OPTIONS = "awpage_advanced_options";
    public static final String GTA_AW_PAGE_SUMMARY = "awpage_summary";
    public static final String GTA_AW_PAGE_CHECK_RESULTS = "awpage_check_results";

    /**
     * The SIDEBAR entries at the end use the same ids and defaults as the first four titles here:
     * 140899, 67353, 140900 and 140901.
     */
    public static final String GTA_AW_PAGE_CHOOSE_ACTION_TYPE_TITLE = I18N.JI18N(140899, "Specify the Action Information");
    public static final String GTA_AW_PAGE_BACKUP_OPTIONS_TITLE = I18N.JI18N(67353, "Specify the Backup Options");
    public static final String GTA_AW_PAGE_CLONE_OPTIONS_TITLE = I18N.JI18N(140900, "Specify the Clone Options");
    public static final String GTA_AW_PAGE_SNAPSHOT_TITLE = I18N.JI18N(140901, "Specify the Snapshot Options");
    public static final String GTA_AW_PAGE_DISCOVER_TITLE = I18N.JI18N(140902, "Specify the Discover Options");
    public static final String GTA_AW_PAGE_PROBE_TITLE = I18N.JI18N(140903, "Specify the probe options");
    public static final String GTA_AW_PAGE_VMWARE_TITLE = I18N.JI18N(140904, "Specify the VMware Options");

    public static final String GTA_AW_PAGE_VPROXY_TITLE = I18N.JI18N(147150, "Specify the vProxy Options");
    public static final String GTA_AW_PAGE_APP_CONSISTENT_TITLE = I18N.JI18N(174260,
            "Specify the Application Protection Configuration Options");

    public static final String GTA_AW_PAGE_GENERATE_IDX_TITLE = I18N.JI18N(140905, "Specify the Index Options");
    public static final String GTA_AW_PAGE_TEST_CONNECTIVITY_TITLE = I18N.JI18N(140906, "Specify the Connectivity Options");
    public static final String GTA_AW_PAGE_SERVER_BACKUP_TITLE = I18N.JI18N(140907, "Specify the Server Backup Options");
    public static final String GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_TITLE = I18N.JI18N(140909, "Specify the VBA Checkpoint Backup");
    public static final String GTA_AW_PAGE_ADVANCED_OPTIONS_TITLE = I18N.JI18N(140910, "Specify the Advanced Options");
    public static final String GTA_AW_PAGE_SUMMARY_TITLE = I18N.JI18N(140911, "Action Configuration Summary");
    public static final String GTA_AW_PAGE_CHECK_RESULTS_TITLE = I18N.JI18N(122879, "Action Wizard Results");

    /**
     * Reuses the title's catalog id and default text, so this sidebar always reads the same as its
     * title. Wording it differently needs its own id: changing only the default here would leave
     * two different defaults under one id.
     */
    public static final String GTA_AW_PAGE_CHOOSE_ACTION_TYPE_SIDEBAR = I18N.JI18N(140899, "Specify the Action Information");
    public static final String GTA_AW_PAGE_BACKUP_OPTIONS_SIDEBAR = I18N.JI18N(67353, "Specify the Backup Options");
    public static final String GTA_AW_PAGE_CLONE_OPTIONS_SIDEBAR = I18N.JI18N(140900, "Specify the Clone Options");
    public static final String GTA_AW_PAGE_SNAPSHOT_SIDEBAR = I18N.JI18N(140901, "Specify the Snapshot Options");

    /*
     * Shared constants for the action wizard pages. There are two kinds: display strings built by
     * I18N.JI18N from a numeric id and an English default, and plain string literals used as control
     * and panel names. The literal fields are compile-time constants, so the compiler copies their
     * values into every class that uses them. After changing one, recompile all of its users, or they
     * keep the old text. Reading only those literal fields does not initialize this interface. The
     * I18N fields are evaluated once, in textual order, when the interface is first initialized. They
     * are not constants, so they cannot be used as switch case labels. If any JI18N call throws,
     * initialization of the whole interface fails and none of these fields can be reached afterwards.
     */

    // Checkpoint Backup
    public static final String GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_SIDEBAR = I18N.JI18N(140909, "Specify the VBA Checkpoint Backup");

    // Advanced Options
    public static final String GTA_AW_PAGE_ADVANCED_OPTIONS_SIDEBAR = I18N.JI18N(140910, "Specify the Advanced Options");

    // Summary
    public static final String GTA_AW_PAGE_SUMMARY_SIDEBAR = I18N.JI18N(140911, "Action Configuration Summary");

    // Check Results
    public static final String GTA_AW_PAGE_CHECK_RESULTS_SIDEBAR = I18N.JI18N(122879, "Action Wizard Results");

    // Choose action type
    public static final String GTA_AW_PAGE_CHOOSE_ACTION_TYPE_COMMENT = I18N.JI18N(140912, "Specify information about the action and define the schedule for the " +
        "action operation. Select an action type, and if applicable the select action sub-type. To associate this action with a different workflow in the policy,\n" +
        "select the workflow from the Workflow drop down. If the new action should occur after another action that is associated with the policy, select an " +
        "existing action from the Previous drop-down. To start the new\n" +
        "action at the same time as the action defined in the Previous attribute, select Concurrent.");
    // Backup options panel
    public static final String GTA_AW_PAGE_BACKUP_OPTIONS_COMMENT = I18N.JI18N(140913, "Specify the backup options. To accept the default properties, click Next.");

    /**
     * The embedded "\n" sequences break the long message into lines. Each fragment ends in a space
     * or a newline before the next "+" part; without one, two words run together in the joined
     * text.
     */
    public static final String GTA_AW_PAGE_CLONE_OPTIONS_COMMENT = I18N.JI18N(142146, "Specify the clone configuration options. If the clone action is in the middle of a " +
        "sequence and not part of a VMware backup, specify filters as required. If the clone action is not in the middle of a sequence, \n" +
        "from the Source Storage Node drop-down, select the storage node that will contain the volume with the source data. From Destination Storage Node drop-down, " +
        "select the storage node that will contain \n" +
        "the volume to which NetWorker will clone the source data. From the Destination Pool drop-down, select name of the clone pool.");

    // Snapshot page.
    public static final String GTA_AW_PAGE_SNAPSHOT_COMMENT = I18N.JI18N(140915, "Specify the snapshot options. To accept the default property values, click " +
        "Next.");

    // Discover page.
    public static final String GTA_AW_PAGE_DISCOVER_COMMENT = I18N.JI18N(140916, "Specify the discover configuration options. To accept the default property " +
        "values, click Next.");
    public static final String GTA_AW_PAGE_DISCOVER_SIDEBAR = I18N.JI18N(140902, "Specify the Discover Options");

    // Probe page
    public static final String GTA_AW_PAGE_PROBE_COMMENT = I18N.JI18N(140917, "Specify the probe options. To accept the default property values, " +
        "click Next.");
    public static final String GTA_AW_PAGE_PROBE_SIDEBAR = I18N.JI18N(140903, "Specify the probe options");

    // VMware page
    public static final String GTA_AW_PAGE_VMWARE_COMMENT = I18N.JI18N(140918, "Specify the VMware backup options. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_VMWARE_SIDEBAR = I18N.JI18N(140904, "Specify the VMware Options");

    // vProxy page
    public static final String GTA_AW_PAGE_VPROXY_COMMENT = I18N.JI18N(147151, "Specify the vProxy backup options. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_VPROXY_SIDEBAR = I18N.JI18N(147150, "Specify the vProxy Options");
    /**
     * Each page has a sidebar title and a comment shown in the page body. Pages without a constant
     * ending in _SIDEBAR here take their sidebar text from the constants at the top of the
     * interface.
     */
    public static final String GTA_AW_PAGE_VPROXY_92_SIDEBAR = I18N.JI18N(174261, "Specify the vProxy Configuration Options");

    // vProxy and application protection page
    public static final String GTA_AW_PAGE_VPROXY_93_SIDEBAR = I18N.JI18N(174262,  "Specify the vProxy and Application Protection Options");
    public static final String GTA_AW_PAGE_APP_CONSISTENT_SIDEBAR = I18N.JI18N(174260, "Specify the Application Protection Configuration Options");
    public static final String GTA_AW_PAGE_APP_CONSISTENT_COMMENT = I18N.JI18N(174263, "Specify the Application Protection configuration options. To accept the default property values, click Next.");

    // Generate Index page
    public static final String GTA_AW_PAGE_GENERATE_IDX_COMMENT = I18N.JI18N(140919, "Specify the configuration options to use when generating a " +
        "index for the save set. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_GENERATE_IDX_SIDEBAR = I18N.JI18N(140905, "Specify the Index Options");

    // Test Connectivity page
    public static final String GTA_AW_PAGE_TEST_CONNECTIVITY_COMMENT = I18N.JI18N(140920, "Specify the connectivity check options. To accept the default " +
        "property values, click Next.");
    public static final String GTA_AW_PAGE_TEST_CONNECTIVITY_SIDEBAR = I18N.JI18N(140906, "Specify the Connectivity Options");

    // Server Backup page
    public static final String GTA_AW_PAGE_SERVER_BACKUP_COMMENT = I18N.JI18N(140921, "Specify the server backup options. To accept the default property values, click Next.");
    public static final String GTA_AW_PAGE_SERVER_BACKUP_SIDEBAR = I18N.JI18N(140907, "Specify the Server Backup Options");

    // VBA Checkpoint Backup page
    public static final String GTA_AW_PAGE_VBA_CHECKPOINT_BACKUP_COMMENT = I18N.JI18N(140923, "Specify the VBA checkpoint backup options. To accept the default property values, click Next.");

    // Advanced Options page
    public static final String GTA_AW_PAGE_ADVANCED_OPTIONS_COMMENT = I18N.JI18N(140924, "Specify advanced options for the action. Use the " +
        "attributes in the Notifications group box to configure email or log notifications about the status of an action. " +
        "Use the attributes in the Overrides group box to define\n" +
        "exceptions to the schedule that you configured on the Backup " +
        "Options window.");

    // Summary page
    public static final String GTA_AW_PAGE_SUMMARY_COMMENT = I18N.JI18N(140925, "Review the action configuration summary information. To correct configuration " +
            "information on a previous screen, click Back. To create the new action, click Configure.");

    // Check results page
    public static final String GTA_AW_PAGE_CHECK_RESULTS_COMMENT = I18N.JI18N(122891, "Results of creating the Action");

    // Labels.
    public static final String GTA_ACTION_NAME_STR = I18N.JI18N(16495, "Name");
    public static final String GTA_COMMENT_STR = I18N.JI18N(16491, "Comment");
    /**
     * "Enabled" here and "Disabled" further down use adjacent ids.
     */
    public static final String GTA_ENABLED_STR = I18N.JI18N(2400, "Enabled");
    public static final String GTA_POLICY_STR = I18N.JI18N(16706, "Policy");
    public static final String GTA_ACTION_SEQUENCE_STR = I18N.JI18N(130454, "Workflow");
    public static final String GTA_DRIVEN_BY_STR = I18N.JI18N(38686, "Previous");
    public static final String GTA_CONCURRENT_STR = I18N.JI18N(94967, "Concurrent");
    public static final String GTA_ACTION_TYPE_STR = I18N.JI18N(122892, "Action Type");
    public static final String GTA_BACKUP_TYPE_STR = I18N.JI18N(122638, "Backup Subtype");
    public static final String GTA_FORCE_BACKUP_LEVEL_STR = I18N.JI18N(162898, "Force Backup Level");
    public static final String GTA_RETRIES_STR = I18N.JI18N(95926, "Retries");
    public static final String GTA_RETRY_DELAY_STR = I18N.JI18N(122893, "Retry Delay");
    public static final String GTA_INACTIVITY_TIMEOUT_STR = I18N.JI18N(122894, "Inactivity Timeout");
    public static final String GTA_PARALLELISM_STR = I18N.JI18N(66253, "Parallelism");
    public static final String GTA_FAILURE_IMPACT_STR = I18N.JI18N(122895, "Failure Impact");
    public static final String GTA_SOFT_LIMIT_STR = I18N.JI18N(122896, "Soft Limit");
    public static final String GTA_HARD_LIMIT_STR = I18N.JI18N(122897, "Hard Limit");
    public static final String GTA_START_TIME_STR = I18N.JI18N(16483, "Start Time");
    public static final String GTA_STORAGE_NODE_STR = I18N.JI18N(2946, "Storage Node");
    public static final String GTA_DESTINATION_STORAGE_NODE_STR = I18N.JI18N(129066, "Destination Storage Node");
    public static final String GTA_SOURCE_STORAGE_NODE_STR = I18N.JI18N(129206, "Source Storage Node");
    public static final String GTA_DESTINATION_POOL_STR = I18N.JI18N(94971, "Destination Pool");

    public static final String GTA_RETENTION_PERIOD_STR = I18N.JI18N(122898, "Retention Period");
    /**
     * The browse period label has an id separate from the retention label above, so the two can
     * differ independently.
     */
    public static final String GTA_BROWSE_PERIOD_STR = I18N.JI18N(198564, "Browse Period");
    public static final String GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR_STR = I18N.JI18N(139539, "Client Override Behavior");

    public static final String GTA_OPTIONS_STR = I18N.JI18N(16636, "Options");
    public static final String GTA_SUCCESS_THRESHOLD_STR = I18N.JI18N(122899, "Success Threshold");
    public static final String GTA_FORCE_INCREMENTAL_STR = I18N.JI18N(122900, "Force Incremental");
    /**
     * This is the label for the clone option that deletes source save sets once cloning completes.
     */
    public static final String GTA_CLONE_DELETE_SOURCE_STR = I18N.JI18N(129346, "Delete source savesets after clone completes");
    /**
     * This is the retention-only variant of the clone label.
     */
    public static final String GTA_CLONE_RET_SAMEAS_BKP_STR = I18N.JI18N(181018, "Keep Retention same as Backup");
    /**
     * This has its own id and text, separate from the label above, which mentions only retention.
     * This one also covers the browse period.
     */
    public static final String GTA_CLONE_RET_BROWSE_SAMEAS_BKP_STR = I18N.JI18N(198565, "Keep Retention and Browse Period same as Backup");
    public static final String GTA_SNAPSHOT_MIN_RETENTION_STR = I18N.JI18N(122901, "Minimum Retention Time");
    public static final String GTA_DISCOVER_TYPE_STR = I18N.JI18N(122902, "Discover Type");

    /**
     * This is the label for the probe success option.
     */
    public static final String GTA_PROBE_SECCESS_CIRTERIA_STR = I18N.JI18N(122904, "Start backup only after all probes succeed");

    /**
     * These are the VBA name, save type and destination labels for the VMware page.
     */
    public static final String GTA_VMWARE_VBA_NAME_STR = I18N.JI18N(96696, "VBA Name");
    public static final String GTA_VMWARE_VBA_SAVE_TYPE_STR = I18N.JI18N(125571, "VBA Save Type");
    public static final String GTA_VMWARE_USE_VBA_INTERNAL_STORAGE_STR = I18N.JI18N(122905, "Back up to VBA internal storage");
    public static final String GTA_VMWARE_USE_DD_POOL_STR = I18N.JI18N(122906, "Back up to Data Domain pool");

    /**
     * This is the label for the printer field on the server backup page.
     */
    public static final String GTA_SERVER_BACKUP_PRINTER_STR = I18N.JI18N(129067, "Printer name to print backup information");

    public static final String GTA_VPROXY_VPROXY_NAME_STR = I18N.JI18N(147152, "vProxy Name");
    public static final String GTA_VPROXY_QUIESCE_APP_STR = I18N.JI18N(147163, "Quiesce Application");
    public static final String GTA_VPROXY_APP_PROTECTION_STR = I18N.JI18N(174264, "Application Protection");
    /**
     * These are the automatic and manual vProxy selection labels, grouped under
     * GTA_VPROXY_SELECTION_RADIO_STR.
     */
    public static final String GTA_VPROXY_SELECTION_AUTO_STR = I18N.JI18N(147155, "Auto vProxy Selection");
    public static final String GTA_VPROXY_SELECTION_MANUAL_STR = I18N.JI18N(147156, "Manual vProxy Selection");

    public static final String GTA_QUIESCE_APPLICATION_PROTECTION_TYPE_STR = I18N.JI18N(174265, "Application Protection Type");

    /**
     * These two label the basic and advanced quiesce radio choices. The matching comment panels
     * are named by GTA_APP_CONSISTENT_QUIESCE_RADIO_BASIC_COMMENT and
     * GTA_APP_CONSISTENT_QUIESCE_RADIO_ADVANCED_COMMENT.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_BASIC = I18N.JI18N(3104, "Basic");
    public static final String GTA_APP_CONSISTENT_QUIESCE_ADVANCED = I18N.JI18N(3099, "Advanced");
    public static final String GTA_APP_CONSISTENT_TRANSACTION_LOG_STR = I18N.JI18N(168032, "Transaction Log Backup");
    public static final String GTA_APP_CONSISTENT_TRANSACTION_LOG_SELECTION_STR = I18N.JI18N(174314, "Transaction Log Backup Option");
    public static final String GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR = I18N.JI18N(168033, "Quiesce Timeout");
    /**
     * This is the same label as GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_STR with the unit added. The
     * two keep separate ids, so editing one text does not alter the other.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_TIMEOUT_IN_MINUTES_STR = I18N.JI18N(168972, "Quiesce Timeout (In Minutes)");
    public static final String GTA_APP_CONSISTENT_QUIESCE_ERROR_FAIL_STR = I18N.JI18N(168034, "Fail backups on quiesce error");
    /**
     * This note is two sentences, and the "\n" puts the second sentence on its own line.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_NOTE = I18N.JI18N(184855, "Creates a quiesced linux filesystem or a copy backup for VSS aware applications during virtual machine quiescing.\n" +
                    "No additional processing is performed.");
    public static final String GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_UNAME_STR = I18N.JI18N(168035, "System Administrator Username");
    public static final String GTA_APP_CONSISTENT_QUIESCE_SYSADMIN_PASSWD_STR = I18N.JI18N(168036, "System Administrator Password");
    public static final String GTA_APP_CONSISTENT_QUIESCE_APPADMIN_UNAME_STR = I18N.JI18N(174018, "Application Administrator Username");
    public static final String GTA_APP_CONSISTENT_QUIESCE_APPADMIN_PASSWD_STR = I18N.JI18N(174019, "Application Administrator Password");
    /**
     * These are the two transaction log timing choices: at the end of a full or differential
     * backup, or at workflow intervals.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_TLOG_END = I18N.JI18N(174020, "Run at end of Full or Differential backup");
    public static final String GTA_APP_CONSISTENT_QUIESCE_TLOG_INTERVAL = I18N.JI18N(174021, "Run at intervals configured in workflow");
    /**
     * These label the high and low transaction application choices. Their panels are named by the
     * HIGH and LOW _TRANSACTION_PANEL literals.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_HIGH_TRANSACTION = I18N.JI18N(174022, "High Transaction Applications");
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_LOW_TRANSACTION = I18N.JI18N(174023, "Low Transaction Applications");

    /**
     * These are the two ways application backups can be taken: separately, or as part of the VM
     * image backup.
     */
    public static final String GTV_QUIESCE_APPLICATION_SEPARATE_APP_BACKUPS = I18N.JI18N(174312, "Separate Application Backups");
    public static final String GTV_QUIESCE_APPLICATION_ALONG_WITH_VM_BACKUPS = I18N.JI18N(174313, "Part of VM Image Backup");
    public static final String GTA_APP_CONSISTENT_PROMOTE_FULL_BACKUPS_STR = I18N.JI18N(174038, "Promote to full backups");
    public static final String GTA_APP_CONSISTENT_DETECT_AAG_CFI_STR = I18N.JI18N(174039, "Detect AAG/CFI");
    /**
     * This is the label for the option that reuses the system administrator credentials for the
     * application administrator.
     */
    public static final String GTA_APP_CONSISTENT_APP_ADMIN_CREDENTIALS_OPTION_STR = I18N.JI18N(175368, "Use System Admin credentials for App Admin");
    public static final String GTA_APP_CONSISTENT_EXCLUSION_RULE_STR = I18N.JI18N(174040, "Exclude Databases");

    // 'magic' names for the schedule selection panel and combo box.
    public static final String GTA_ACTION_SCHEDULE_SELECTION_PANEL = "actionScheduleSelectionPanel";
    /**
     * These are names for the schedule selection controls, all literals. Keep every value in this
     * group distinct; if two were equal, the constants holding them could not be told apart by
     * value.
     */
    public static final String GTA_ACTION_SCHEDULE_SELECTION = "actionScheduleSelection";
    public static final String GTA_ACTION_SCHEDULE_SELECTION_RADIO_PANEL = "actionScheduleSelectionRadioPanel";
    public static final String GTA_ACTION_SCHEDULE_COMBO_BOX = "actionScheduleSelectionComboBox";

    /**
     * Unlike the labels around them, these two values are plain literals that do not pass through
     * I18N.JI18N. They are fixed compile-time text for the predefined and inline schedule choices.
     */
    public static final String GTV_SCHEDULE_SELECTION_PREDEFINED = "Select";
    public static final String GTV_SCHEDULE_SELECTION_INLINE = "Define";

    public static final String GTA_SCHEDULE_PERIOD_STR = I18N.JI18N(16799, "Period");
    public static final String GTA_SCHEDULE_SELECTION_STR = I18N.JI18N(189545, "Select Schedule");
    public static final String GTA_SCHEDULE_ACTIONS_STR = I18N.JI18N(122633, "Actions");

    /**
     * These are the notification choices: never, on completion, or on failure. The "Set at Policy
     * Level" entry further down is the fifth label in this group.
     */
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_IGNORE_STR = I18N.JI18N(133950, "Never");
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_ON_COMPLETION_STR = I18N.JI18N(133695, "On Completion");
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_ON_FAILURE_STR = I18N.JI18N(133951, "On Failure");
    public static final String GTA_POLICY_NOTIFICATION_EXECUTE_ON_STR = I18N.JI18N(133952, "Send notification");
    public static final String NSRJSONVAL_POLICY_NOTIFICATION_IGNORE_USE_POLICY_STR = I18N.JI18N(140639, "Set at Policy Level");

    /**
     * These label the three start time modes for an action. "Disabled" uses the id that follows
     * the one for "Enabled" above.
     */
    public static final String GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR = I18N.JI18N(162913, "Relative");
    public static final String GTA_JSONVAL_ACTION_STARTTIME_ABSOLUTE_STR = I18N.JI18N(162914, "Absolute");
    public static final String GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR = I18N.JI18N(2401, "Disabled");
    public static final String GTA_POLICY_NOTIFICATION_ACTION_STR = I18N.JI18N(16771, "Command");
    public static final String GTA_SCHEDULE_OVERRIDES_STR = I18N.JI18N(3173, "Overrides");
    public static final String GTA_VPROXY_SELECTION_RADIO_STR = I18N.JI18N(147164, "Proxy Selection Type");

    // 'MAGIC' names for controls on the action wizard.
    public static final String GTA_RETENTION_NUMBER = "retention number";
    /**
     * Retention is entered as a number plus units. These two literals name the two controls that
     * hold them.
     */
    public static final String GTA_RETENTION_UNITS = "retention units";

    // The VMware pane for destination storage node / pool
    public static final String GTA_VMWARE_BACKUP_DSTINATION_PANE = "vmware backup destination pane";

    /**
     * These are names for the "new storage node" and "new pool" buttons on the backup page. The
     * clone, server backup, snapshot, VMware and VBA checkpoint pages each use their own prefixed
     * values, so no two pages share a button name.
     */
    public static final String GTA_BKUP_NEW_STORAGE_NODE_BUTTON = "bkup new storage node";
    public static final String GTA_BKUP_NEW_POOL_BUTTON = "bkup new pool";

    // There are two "new storage node" buttons for clone.
    public static final String GTA_CLN_NEW_STORAGE_NODE_BUTTON = "cln new storage node";
    /**
     * This names the second clone "new storage node" button. Its value must differ from the
     * constant above, or the two buttons would carry the same name.
     */
    public static final String GTA_CLN_NEW_STORAGE_NODE_BUTTON_1 = "cln new storage node 1";
    public static final String GTA_CLN_NEW_POOL_BUTTON = "cln new pool";

    public static final String GTA_SERVER_BKUP_NEW_STORAGE_NODE_BUTTON = "server bkup new storage node";
    public static final String GTA_SERVER_BKUP_NEW_POOL_BUTTON = "server bkup new pool";

    public static final String GTA_VBA_CHECKPOINT_BKUP_NEW_POOL_BUTTON = "vba checkpoint bkup new pool";

    public static final String GTA_ACTION_SEQUENCE_PANEL = "workflow panel";

    /**
     * This is the card panel for the backup subtype, holding the traditional and snapshot cards
     * named below. The card names must stay unique within that panel.
     */
    public static final String GTA_BACKUP_SUBTYPE_CARD_PANEL = "backup subtype cards";
    public static final String GTA_BACKUP_SUBTYPE_TRADITIONAL_CARD = "subtype traditional card";
    public static final String GTA_BACKUP_SUBTYPE_SNAPSHOT_CARD = "subtype snapshot card";

    public static final String GTA_SNAPSHOT_STORAGE_NODE = "snapshot storage node";
    public static final String GTA_SNAPSHOT_RETENTION_PERIOD = "snapshot retention period";
    public static final String GTA_SNAPSHOT_CLIENTS_OVERRIDES_BEHAVIOR = "snapshot client overrides behavior";

    public static final String GTA_SNAP_NEW_STORAGE_NODE_BUTTON = "snap new storage node";
    public static final String GTA_SNAP_NEW_POOL_BUTTON = "snap new pool";

    public static final String GTA_VMWARE_STORAGE_NODE = "vmware storage node";
    public static final String GTA_VMWARE_NEW_STORAGE_NODE_BUTTON = "vmware new storage node";
    public static final String GTA_VMWARE_RETENTION_PERIOD = "vmware retention period";

    public static final String GTA_VPROXY_STORAGE_NODE = "vProxy storage node";
    public static final String GTA_VPROXY_RETENTION_PERIOD = "vProxy retention period";
    public static final String GTA_VPROXY_SELECTION_RADIO = "vProxy selection radio";
    public static final String GTA_QUIESCE_APPLICATION_PROTECTION_TYPE = "vProxy quiesce application protection type";
    /**
     * The tier two, tier three and common panels of the vProxy application protection page each
     * need a distinct name.
     */
    public static final String GTA_VPROXY_APP_CONSISTENT_TIER2_PANEL = "vProxy app consistent tier2 panel";    

    public static final String GTA_VPROXY_APP_CONSISTENT_TIER3_PANEL = "vProxy app consistent tier3 panel";
    public static final String GTA_VPROXY_APP_CONSISTENT_TIER_COMMON_PANEL = "vProxy app consistent common panel";

    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO = "app consistent quiesce radio";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_PANEL = "app consistent quiesce radio panel";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_BASIC_COMMENT = "app consistent quiesce radio basic comment";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_ADVANCED_COMMENT = "app consistent quiesce radio advanced comment";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_TLOG_PANEL = "app consistent quiesce radio tlog panel";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_TLOG = "app consistent quiesce radio tlog";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_APPLICATION_TYPE = "app consistent quiesce radio application type";
    /**
     * These values end in "type" rather than "panel". Anything matching on the string must use the
     * value as written here, not a form derived from the constant name.
     */
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_HIGH_TRANSACTION_PANEL = "app consistent quiesce radio high transaction type";
    public static final String GTA_APP_CONSISTENT_QUIESCE_RADIO_LOW_TRANSACTION_PANEL = "app consistent quiesce radio low transaction type";

    public static final String GTA_APP_CONSISTENT_LEVEL_RADIO = "app consistent level radio";
    public static final String GTA_APP_CONSISTENT_PROMOTE_FULL_BACKUPS = "app consistent promote full backups";
    public static final String GTA_APP_CONSISTENT_DETECT_AAG_CFI = "app consistent detect aag cfi";
    public static final String GTA_APP_CONSISTENT_EXCLUSION_RULE = "app consistent exclusion rule";
    public static final String GTA_APP_CONSISTENT_EXCLUSION_RULE_ADD_BTN = "app consistent exclusion rule add btn";
    public static final String GTA_APP_CONSISTENT_CLIENTS_OVERRIDES_BEHAVIOR = "app consistent client overrides behavior";
    public static final String GTA_APP_CONSISTENT_APP_ADMIN_CREDENTIALS_OPTION = "app consistent app admin credentials option";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_CARD ="app consistent schedule card";
    /**
     * The value is the card name without "comment", so it is the same string apart from the
     * missing suffix on the constant name.
     */
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN_CARD_COMMENT = "app consistent schedule pattern card";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN_CARD_MAKEALL_BUTTON = "app consistent schedule pattern card makeall button";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN_CARD_LEVELS_COMBOBOX = "app consistent schedule pattern card levels combobox";
    public static final String GTA_APP_CONSISTENT_SCHEDULE_PATTERN = "app consistent schedule pattern";
    

    /**
     * This is the label for the generate index page field.
     */
    public static final String GTA_GENERATE_IDX_TYPE_STR = I18N.JI18N(140926, "Save set type for which to generate an index");

    /**
     * This is the label for the connectivity check success option.
     */
    public static final String GTA_TEST_CONNECTIVITY_SECCESS_CIRTERIA_STR = I18N.JI18N(124706, "Succeed only after all clients succeed");

    /**
     * These label the server backup options for CFI and bootstrap.
     */
    public static final String GTA_SERVER_BACKUP_PERFORM_CFI = I18N.JI18N(134738, "Perform CFI");
    public static final String GTA_SERVER_BACKUP_PERFORM_BOOTSTRAP = I18N.JI18N(134739, "Perform Bootstrap");
    /**
     * This is the clone filter card panel. One card shows no filter and the other holds the four
     * filter controls that follow.
     */
    public static final String GTA_CLONE_FILTER_CARD_PANEL = "clone filter card panel";
    public static final String GTA_CLONE_FILTER_NO_CARD = "no clone filter card";
    public static final String GTA_CLONE_FILTER_CARD = "clone filter card";
    public static final String GTA_FILTER_TIME_CONTROL = "time control";
    public static final String GTA_FILTER_SAVESET_CONTROL = "saveset control";
    public static final String GTA_FILTER_CLIENTS_CONTROL = "clients control";
    public static final String GTA_FILTER_LEVELS_CONTROL = "levels control";
    /**
     * This is a display label built through I18N, not a control name like the literals just above
     * it.
     */
    public static final String GTA_FILTER_NO_FILTER = I18N.JI18N(137031, "Do not Filter");

  /*
   * Every field here is implicitly public, static and final. The plain string literals are
   * compile-time constants, so classes that read them copy the value when they are compiled. After
   * changing one, recompile every user or it keeps the old text. Fields set through I18N.JI18N are
   * not compile-time constants. They are evaluated once, when this interface is first initialized.
   */

  /**
   * Translated labels for the two filter modes.
   */
  public static final String GTA_FILTER_ACCEPT_FILTER = I18N.JI18N(17090, "Accept");
  public static final String GTA_FILTER_REJECT_FILTER = I18N.JI18N(137032, "Reject");

  /**
   * Base filter names. The values contain spaces, and the clone and index families below repeat
   * them after their own prefix.
   */
  public static final String GTA_FILTER_START_TIME = "filter start time";
  public static final String GTA_FILTER_END_TIME = "filter end time";
  public static final String GTA_FILTER_SAVESET_NDMP = "filter savset ndmp";
  public static final String GTA_FILTER_SAVESET_PROTECTP = "filter savset protectp";
  public static final String GTA_FILTER_SAVESET_SNAPSHOT = "filter savset snapshot";
  public static final String GTA_FILTER_CLIENTS = "filter clients";
  public static final String GTA_FILTER_LEVELS_FULL = "filter levels full";
  public static final String GTA_FILTER_LEVELS_INCR  = "filter levels incr";
  public static final String GTA_FILTER_LEVELS_CINCR = "filter levels cincr";
  public static final String GTA_FILTER_LEVELS_LOGS  = "filter levels logs";
  public static final String GTA_FILTER_CHECKBOX = "filter checkbox";
  public static final String GTA_INDEX_FILTER_PANEL = "index filter panel";

  
  public static final String GTA_CLONE_FILTER = "clonefilter";
  public static final String GTA_INDEX_FILTER = "indexfilter";
  /**
   * These four control names share the "clonefilter." prefix but have no matching GTA_FILTER_
   * field.
   */
  public static final String GTA_CLONE_FILTER_TIME_CONTROL = "clonefilter.time control";
  public static final String GTA_CLONE_FILTER_SAVESET_CONTROL = "clonefilter.saveset control";
  public static final String GTA_CLONE_FILTER_CLIENTS_CONTROL = "clonefilter.clients control";
  public static final String GTA_CLONE_FILTER_LEVELS_CONTROL  = "clonefilter.levels control";
  /**
   * From here down, each value is GTA_CLONE_FILTER, a dot, and the matching GTA_FILTER_ value. For
   * example, "clonefilter." + "filter start time" gives "clonefilter.filter start time". The
   * strings are written out rather than built from those fields, so editing a base name leaves
   * these unchanged.
   */
  public static final String GTA_CLONE_FILTER_START_TIME      =  "clonefilter.filter start time";
  public static final String GTA_CLONE_FILTER_END_TIME        =  "clonefilter.filter end time";
  public static final String GTA_CLONE_FILTER_SAVESET_NDMP    =  "clonefilter.filter savset ndmp";
  public static final String GTA_CLONE_FILTER_SAVESET_PROTECTP = "clonefilter.filter savset protectp";
  public static final String GTA_CLONE_FILTER_SAVESET_SNAPSHOT = "clonefilter.filter savset snapshot";
  public static final String GTA_CLONE_FILTER_CLIENTS          = "clonefilter.filter clients";
  public static final String GTA_CLONE_FILTER_LEVELS_FULL      = "clonefilter.filter levels full";
  public static final String GTA_CLONE_FILTER_LEVELS_INCR      = "clonefilter.filter levels incr";
  public static final String GTA_CLONE_FILTER_LEVELS_CINCR     = "clonefilter.filter levels cincr";
  public static final String GTA_CLONE_FILTER_LEVELS_LOGS      = "clonefilter.filter levels logs";
  
  
  public static final String GTA_INDEX_FILTER_TIME_CONTROL = "indexfilter.time control";
  public static final String GTA_INDEX_FILTER_SAVESET_CONTROL = "indexfilter.saveset control";
  public static final String GTA_INDEX_FILTER_CLIENTS_CONTROL = "indexfilter.clients control";
  public static final String GTA_INDEX_FILTER_LEVELS_CONTROL  = "indexfilter.levels control";
  /**
   * Same pattern with GTA_INDEX_FILTER. For example, "indexfilter." + "filter levels logs" gives
   * "indexfilter.filter levels logs". The four control names just above have no GTA_FILTER_
   * counterpart.
   */
  public static final String GTA_INDEX_FILTER_START_TIME      =  "indexfilter.filter start time";
  public static final String GTA_INDEX_FILTER_END_TIME        =  "indexfilter.filter end time";
  public static final String GTA_INDEX_FILTER_SAVESET_NDMP    =  "indexfilter.filter savset ndmp";
  public static final String GTA_INDEX_FILTER_SAVESET_PROTECTP = "indexfilter.filter savset protectp";
  public static final String GTA_INDEX_FILTER_SAVESET_SNAPSHOT = "indexfilter.filter savset snapshot";
  public static final String GTA_INDEX_FILTER_CLIENTS          = "indexfilter.filter clients";
  public static final String GTA_INDEX_FILTER_LEVELS_FULL      = "indexfilter.filter levels full";
  public static final String GTA_INDEX_FILTER_LEVELS_INCR      = "indexfilter.filter levels incr";
  public static final String GTA_INDEX_FILTER_LEVELS_CINCR     = "indexfilter.filter levels cincr";
  public static final String GTA_INDEX_FILTER_LEVELS_LOGS      = "indexfilter.filter levels logs";
  

  /**
   * Translated captions for the filter settings of an action work item.
   */
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_STR               = I18N.JI18N(137033, "Filter Clients");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_STR                = I18N.JI18N(137034, "Filter Levels");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_STR         = I18N.JI18N(137035, "Filter Savesets");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_START_STR     = I18N.JI18N(137036, "Filter Start Time");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_END_STR       = I18N.JI18N(137037, "Filter End Time");
  /**
   * These captions follow the same order as the four above: clients, levels, savesets, time range.
   */
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_EXCLUDE_STR       = I18N.JI18N(137038, "Filter Accept Clients");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_EXCLUDE_STR        = I18N.JI18N(137039, "Filter Accept Levels");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_EXCLUDE_STR = I18N.JI18N(137040, "Filter Accept Savesets");
  public static final String NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_EXCLUDE_STR   = I18N.JI18N(137041, "Filter Accept Time Range");
 
  /**
   * Settings come in pairs. The plain literal is a key that is the same in every locale. The _DISP
   * field holds the text shown for it and is passed through I18N.JI18N.
   */
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT = "overridesScheduleComment";
  /**
   * The default text holds a hard \n line break, so the break is part of the message itself.
   */
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP = I18N.JI18N(142675,
      "The schedule is ignored while Client Override\nBehavior is set to Legacy Backup rules");

  public static final String NSRJSONPROP_ACTION_OVERRIDES_RETENTION_COMMENT = "overridesRetentionComment";
  public static final String NSRJSONPROP_ACTION_OVERRIDES_RETENTION_COMMENT_DISP  = I18N.JI18N(139537,
      "This retention period is ignored while Client Override Behavior\nis set to Legacy Backup rules");

  public static final String NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR      = "abClientOverridesBehavior";
  public static final String NSRJSONPROP_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR_DISP = I18N.JI18N(139539, "Client Override Behavior");
 
  public static final String NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT      = "actionLegacyBackupComment";
  /**
   * The default text contains four \n line breaks, each after a trailing space, so the line layout
   * of this notice is part of the message.
   */
  public static final String NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT_DISP = I18N.JI18N(142775,
      "A Client Override Behavior of Legacy Backup Rules has been chosen for this Action as a result \nof migrating from a previous version of NetWorker. This means that settings in this Action for \nSchedule, Retention, and Pool will be ignored and instead these parameters will be determined by \nthe Client and any configured Pools. This behavior is in effect until the Client Override Behavior is \nset to a value other than Legacy Backup Rules.");
  
  /**
   * Each plain value is paired with its _DISP label; only the label goes through I18N.JI18N.
   */
  public static final String NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE            = "clientCanNotOverride";
  public static final String NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE_DISP       = I18N.JI18N(176410, "Client Can Not Override");
  public static final String NSRJSONVAL_CLIENTS_CAN_OVERRIDE               = "clientCanOverride";
  public static final String NSRJSONVAL_CLIENTS_CAN_OVERRIDE_DISP          = I18N.JI18N(176411, "Client Can Override");
  public static final String NSRJSONVAL_LEGACY_BACKUP_RULES                = "legacyBackupRules";
  public static final String NSRJSONVAL_LEGACY_BACKUP_RULES_DISP           = I18N.JI18N(176412, "Legacy Backup Rules");
  public static final String NSRJSONPROP_ACTION_BACKUP_OVERRIDE_RETENTION_PERIOD = "abOverrideRetentionPeriod";
  public static final String NSRJSONPROP_ACTION_BACKUP_OVERRIDE_SCHEDULE = "abOverrideBackupSchedule";
  
  
  /**
   * Translated labels for the two level-option choices. Their text goes through I18N.JI18N, so the
   * text is not a fixed key.
   */
  public static final String GTA_LEVELS_OPTION_TRADITIONAL = I18N.JI18N(122908, "Use traditional backup levels");
  public static final String GTA_LEVELS_OPTION_APPLICATION = I18N.JI18N(122909, "Use application backup levels");

  /**
   * Translated labels for the two override-day choices.
   */
  public final static String GTA_OVERRIDES_OPTION_EMPTY = I18N.JI18N(125929, "Specified day");
  public final static String GTA_OVERRIDES_OPTION_LASTDAY_OF_MONTH = I18N.JI18N(122641, "Last day of the Month");

  public static final String GTA_OPTION_SCHEDULE = I18N.JI18N(122910, "Periods");

  /**
   * Translated labels for the calendar view choices.
   */
  public static final String GTA_OPTION_CALENDAR = I18N.JI18N(16800, "Calendar");
  public static final String GTA_OPTION_WEEKLY_BY_DAY = I18N.JI18N(122911, "Weekly by day  (For example Sunday, Friday, etc.)");
  public static final String GTA_OPTION_MONTHLY_BY_DAY = I18N.JI18N(122912, "Monthly by day (For example 1st day, 5th day etc.)");

  public static final String GTA_SCHEDULEPAGE_LEFT_PANEL = "awpage_schedule_action_left_panel";

  public static final String GTA_SCHEDULE_LEVELS_OPTION = "schedule_levels_option";

  public static final String GTA_SCHEDULE_LEVELS_OPTION_SECTIONBOX = "schedule_levels_option_sectionbox";

  public static final String GTA_SCHEDULE_OVERRIDES_PANEL = "schedule_overrides_panel";
  public static final String GTA_SCHEDULE_OVERRIDES_LEVELS_COMBOBOX = "schedule_overrides_panel_levels_combobox";
  public static final String GTA_SCHEDULE_OVERRIDES_LEVEL_ON_COMMENT = "schedule_overrides_panel_on_comment";
  public static final String GTA_SCHEDULE_OVERRIDES_RADIOPANE = "schedule_overrides_panel_overrides_radiopane";
  public static final String GTA_SCHEDULE_OVERRIDES_DAY_COMBOBOX = "schedule_overrides_panel_day_combobox";
  public static final String GTA_SCHEDULE_OVERRIDES_DAYOFWEEK_COMBOBOX = "schedule_overrides_panel_dayofweek_combobox";
  public static final String GTA_SCHEDULE_OVERRIDES_LASTDAY_COMMENT = "schedule_overrides_panel_lastday_comment";
  public static final String GTA_SCHEDULE_EDITABLELIST_PANEL = "schedule_overrides_panel_editablelist_panel";
  public static final String GTA_SCHEDULE_OVERRIDES_EDITABLELIST = "schedule_overrides_editablelist";
  public static final String GTA_SCHEDULE_OVERRIDES_ADD_BUTTON = "schedule_overrides_panel_add_button";
  public static final String GTA_SCHEDULE_OVERRIDES_SECTIONBOX = "schedule_overrides_panel_sectionbox";


  public static final String GTA_SCHEDULEPAGE_RIGHT_PANEL = "schedule_page_right_panel";

  public static final String GTA_SCHEDULE_CALENDAR_VIEW_OPTION = "schedule_calendar_view_option";

  public static final String GTA_SCHEDULE_VIEW_SECTIONBOX = "schedule_calendar_view_sectionbox";

  public static final String GTA_SCHEDULE_REGULAR_CLONE_CARD_PANEL = "schedule_regular_clone_card_panel";

  public static final String GTA_SCHEDULE_REGULAR_CARD = "schedule_regular_calendar_card";
  public static final String GTA_SCHEDULE_CLONE_CARD = "schedule_clone_calendar_card";

  public static final String GTA_SCHEDULE_PATTERN_SECTIONBOX = "schedule_pattern_sectionbox";

  public static final String GTA_SCHEDULE_PATTERN_CARD_COMMENT = "schedule_pattern_card_comment";
  public static final String GTA_SCHEDULE_PATTERN_CARD_MAKEALL_BUTTON = "schedule_pattern_card_makeall_button";
  public static final String GTA_SCHEDULE_PATTERN_CARD_LEVELS_COMBOBOX = "schedule_pattern_card_levels_combobox";

  public static final String GTA_SCHEDULE_PATTERN = "schedule_pattern";

  public static final String GTA_SCHEDULE_CALENDAR_CARD_COMMENT ="schedule_regular_calendar_card_comment";

  public static final String GTA_SCHEDULE_CALENDAR = "schedule_regular_calendar";
  public static final String GTA_SCHEDULE_PERIOD = "schedule_period";
  
  
  /**
   * From here down, the server-backup names repeat the schedule-page names with "serverbackup"
   * inserted. For example, "schedule_pattern" becomes "schedule_serverbackup_pattern".
   */
  public static final String GTA_SCHEDULE_SERVER_BACKUP_CARD = "schedule_serverbackup_calendar_card";

  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN_CARD_COMMENT = "schedule_serverbackup_pattern_card_comment";
  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN_CARD_MAKEALL_BUTTON = "schedule_serverbackup_pattern_card_makeall_button";
  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN_CARD_LEVELS_COMBOBOX = "schedule_serverbackup_pattern_card_levels_combobox";

  public static final String GTA_SCHEDULE_SERVERBACKUP_PATTERN = "schedule_serverbackup_pattern";

  public static final String GTA_SCHEDULE_SERVERBACKUP_CALENDAR_CARD_COMMENT ="schedule_serverbackup_regular_calendar_card_comment";
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT = "overridesScheduleServerBackupComment";
  /**
   * Passes the same number and the same default text as
   * NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP. Edit both calls together if the two
   * messages are to stay alike.
   */
  public static final String NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT_DISP = I18N.JI18N(142675,
      "The schedule is ignored while Client Override\nBehavior is set to Legacy Backup rules");

  public static final String GTA_SCHEDULE_SERVERBACKUP_CALENDAR = "schedule_serverbackup_regular_calendar";
  public static final String GTA_SCHEDULE_SERVERBACKUP_PERIOD = "schedule_serverbackup_period";
  
  /**
   * The clone-page names mirror the schedule-page names with "clone" in place of "schedule". For
   * example, "clone_pattern_card_makeall_button" pairs with
   * "schedule_pattern_card_makeall_button".
   */
  public static final String GTA_CLONE_PAGE_LEFT_PANEL = "clone_page_left_panel";

  public static final String GTA_CLONE_OVERRIDES_LEVELS_COMBOBOX = "clone_overrides_levels_combobox";
  public static final String GTA_CLONE_OVERRIDES_LEVEL_ON_COMMENT = "clone_overrides_on_comment";
  public static final String GTA_CLONE_OVERRIDES_RADIOPANE = "clone_overrides_overrides_radiopane";
  public static final String GTA_CLONE_OVERRIDES_DAY_COMBOBOX = "clone_overrides_day_combobox";
  public static final String GTA_CLONE_OVERRIDES_DAYOFWEEK_COMBOBOX = "clone_overrides_dayofweek_combobox";
  public static final String GTA_CLONE_OVERRIDES_LASTDAY_COMMENT = "clone_overrides_lastday_comment";
  public static final String GTA_CLONE_EDITABLELIST_PANEL = "clone_overrides_editablelist_panel";

  public static final String GTA_CLONE_OVERRIDES_ADD_BUTTON = "clone_overrides_add_button";
  public static final String GTA_CLONE_OVERRIDES_EDITABLELIST = "clone_overrides_editablelist";
  public static final String GTA_CLONE_OVERRIDES_SECTIONBOX = "clone_overrides_sectionbox";

  public static final String GTA_CLONEPAGE_RIGHT_PANEL = "clone_page_right_panel";
  public static final String GTA_CLONE_CALENDAR_VIEW_OPTION = "clone_calendar_view_option";

  public static final String GTA_CLONE_VIEW_SECTIONBOX = "clone_calendar_view_sectionbox";

  public static final String GTA_CLONE_CALENDAR_CARD_PANEL = "clone_calendar_card_panel";

  public static final String GTA_CLONE_PATTERN_CARD = "clone_pattern_calendar_card";
  public static final String GTA_CLONE_CALENDAR_CARD = "clone_regular_calendar_card";

  public static final String GTA_CLONE_PATTERN_SECTIONBOX = "clone_pattern_sectionbox";

  public static final String GTA_CLONE_PATTERN_CARD_COMMENT = "clone_pattern_card_comment";
  public static final String GTA_CLONE_PATTERN_CARD_MAKEALL_BUTTON = "clone_pattern_card_makeall_button";
  public static final String GTA_CLONE_PATTERN_CARD_LEVELS_COMBOBOX = "clone_pattern_card_levels_combobox";

  public static final String GTA_CLONE_PATTERN = "clone_pattern";

  public static final String GTA_CLONE_CALENDAR_CARD_COMMENT ="clone_regular_calendar_card_comment";

  public static final String GTA_CLONE_CALENDAR = "clone_regular_calendar";
  public static final String GTA_CLONE_PERIOD = "clone_period";

  /* levels */
  public static final String GTV_DISPLAY_LEVEL_FULL = I18N.JI18N(30424, "Full");
  /**
   * These translated labels are separate from the plain GTV_APP_LEVEL_ values below. For instance,
   * the label "Full" and the value "full" differ in case, so a label and a value never compare
   * equal.
   */
  public static final String GTV_DISPLAY_LEVEL_FULL_INCR = I18N.JI18N(134324, "Full Incr");
  public static final String GTV_DISPLAY_LEVEL_INCR = I18N.JI18N(134325, "Incr");
  public static final String GTV_DISPLAY_LEVEL_SKIP = I18N.JI18N(14700, "Skip");
  public static final String GTV_DISPLAY_LEVEL_EXEC = I18N.JI18N(122857, "Execute");
  public static final String GTV_DISPLAY_LEVEL_CUMMULATIVE_INCR = I18N.JI18N(134326, "Cumulative Incr");
  public static final String GTV_DISPLAY_LEVEL_LOGS_ONLY = I18N.JI18N(134327, "Logs Only");
  public static final String GTV_DISPLAY_LEVEL_SYNTHFULL = I18N.JI18N(164826, "Incremental Synthetic Full");
  public static final String GTV_DISPLAY_LEVEL_EMPTY = I18N.JI18N(307, "");

  /**
   * Plain literal names, not passed through I18N.JI18N.
   */
  public static final String GTA_DATAPROTECTION_POLICY = "policy";
  public static final String GTA_DATAPROTECTION_PROTECTION_GROUP = "group";
  public static final String GTA_DATAPROTECTION_SELECT = "select";
  public static final String GTA_DATAPROTECTION_ACTION_SEQUENCE = "workflow";
  public static final String GTA_DATAPROTECTION_PROTECTION_GROUP_WORK_ITEM_TYPE = "work item type";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_PERIOD_UP_TO_NOW = "up_to_now";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_CHOOSE_CLIENTS_PANE = "choose_clients_radio_pane";
  /**
   * These are plain English literals, not passed through I18N.JI18N, so they are the same in every
   * locale, unlike the translated labels in this file.
   */
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_ALL_CLIENTS = "Choose all clients";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_TAG_CLIENTS = "Choose clients with these tags";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_PERIOD_UP_TO = "up_to";
  public static final String GTV_DATAPROTECTION_PROTECTION_GROUP_DATE_EXCEPTION = "exception";
  /**
   * Also untranslated literals.
   */
  public static final String GTV_DATAPROTECTION_PROTECTED = "Protected";
  public static final String GTV_DATAPROTECTION_UNPROTECTED = "Unprotected";
  

  public static final String GTA_SCHEDULE_ACTIVITY_DISPLAY = "schedule_activity_display";

  /**
   * Level values are strings, not numbers, so "1" and "2" must be compared as text.
   */
  public static final String GTV_APP_LEVEL_1 = "1";
  public static final String GTV_APP_LEVEL_2 = "2";
  /**
   * Unlike the two entries above, this value is not a bare digit.
   */
  public static final String GTV_APP_LEVEL_7 = "application_7";

  public static final String GTV_APP_LEVEL_FULL  = "full";
  public static final String GTV_APP_LEVEL_INCR  = "incr";
  public static final String GTV_APP_LEVEL_SKIP  = "skip";

  /**
   * Plain values for the two clone states, kept apart from the translated Execute and Skip labels
   * above.
   */
  public static final String GTV_CLONE_EXEC = "clone_exec";
  public static final String GTV_CLONE_SKIP = "clone_skip";

  public final static String GTV_META_PROTECTION_GROUPS_DLG_META = "select_group_dlg";
  public final static String GTV_META_ACTIONSEQUENCES_DLG_META = "select_actionsequences_dlg";

  /* NW90 activities table */
  public static final String GTV_META_NW_ACTIVITIES_90 = "nw_activities_90";

  /**
   * Each plain GTA_ name is followed by its translated GTV_ tab label.
   */
  public final static String GTA_POLICIES = "policies";
  public static final String GTV_TAB_POLICIES = I18N.JI18N(2625, "Policies");
  public final static String GTA_POLICY_ACTIONS = "policy_actions";
  public static final String GTV_TAB_POLICY_ACTIONS = I18N.JI18N(122633, "Actions");
  public final static String GTA_SUBTYPE = "subtype";
  public static final String GTA_ACTION_START_TIME = "action start time";

  /* Metadata for the backup action page */
  public static final String GTV_META_ACTION_BACKUP_DETAILS = "action_backup_details";
  /* Metadata for the clone action page */
  public static final String GTV_META_ACTION_CLONE_DETAILS = "action_clone_details";
  /* Metadata for the generic action page */
  public static final String GTV_META_ACTION_GENERIC_DETAILS = "action_generic_details";
  /* Metadata for the savesets page in the generic action */
  public static final String GTV_META_ACTION_GENERIC_SAVESET_DETAILS = "action_generic_saveset_details";
  /* Metadata for the workitems page in the generic action */
  public static final String GTV_META_ACTION_GENERIC_WORKITEM_DETAILS = "action_generic_workitems_details";
  /* Metadata for the VMware backup action page */
  public static final String GTV_META_ACTION_VMWARE_BACKUP_DETAILS = "action_vmware_backup_details";
  /* Metadata for the vProxy backup action page */
  public static final String GTV_META_ACTION_VPROXY_BACKUP_DETAILS = "action_vproxy_backup_details";
  
  
  /* Metadata for the workflow details page */
  public static final String GTV_META_WORKFLOW_DETAILS = "workflow_details";

  /**
   * Plain names, each followed by a translated GTV_ label where one exists.
   */
  public final static String GTA_WORKFLOW_RUNS = "workflow_runs";
  public final static String GTA_WORKFLOW_ACTIONS = "workflow_actions";
  public static final String GTA_SHOW_DETAILS_BUTTON = "show_details_button";
  public static final String GTV_SHOW_DETAILS = I18N.JI18N(17278, "Show Details");
  public static final String GTA_WORKFLOW_ACTIONS_LABEL = "workflow_actions_label";
  public final static String GTA_MESSAGES_BUTTON = "show messages button";
  public static final String GTA_ACTION_MESSAGES_LABEL = "action messages label";
  public final static String GTA_ACTION_MESSAGES_BUTTON ="show action messages button";
  public static final String GTV_SHOW_MESSAGES = I18N.JI18N(17293, "Show Messages");
  public static final String GTA_SAVESET_OPTIONS = "saveset_options";
  public static final String GTV_FROM_ALL_SESSIONS = I18N.JI18N(137084, "From all sessions");
  public static final String GTV_FROM_SELECTED_SESSION = I18N.JI18N(137085, "From selected session");


  /**
   * Plain name paired with the translated label that follows it.
   */
  public static final String GTA_ACTION_MESSAGES = "messages";
  public static final String GTV_SHOW_ACTION_MESSAGES = I18N.JI18N(138124, "Show Action Logs");
  
  
  /**************************
   * Policy Help info       *
   **************************/
  public final static String FIELD_HELP_POLICY_RESTRICTED_DATA_ZONE = I18N.JI18N(144440,
      "<strong>Restricted Data Zones:</strong> Provides you with the ability to add the policy to one configured restricted data zone.");
  
  public final static String FIELD_HELP_POLICY_COMMENT = I18N.JI18N(144441,
      "<strong>Comment:</strong> Specifies information about the policy resource.");
  
  /**
   * The help texts embed HTML tags such as <strong> and <p>, so the markup is part of each
   * message's text.
   */
  public final static String FIELD_HELP_POLICY_NOTIFICATION_1 = I18N.JI18N(144442,
      "<strong>Send notification:</strong><p>Define how Networker will send notifications about the status of the policy.</p><p>In the Send notification field select one of the following options to configure when NetWorker will send notifications:</p><p><strong>On Completion</strong>- Send notifications with information about each successful and failed workflow and action, after all the actions in the workflow complete.</p><p><strong>On failure</strong>- Send a notification with information about each failed workflow and action after all the actions in the policy complete.</p>");

  /**
   * The notification help is split over two entries. This second part has no heading of its own
   * and follows FIELD_HELP_POLICY_NOTIFICATION_1.
   */
  public final static String FIELD_HELP_POLICY_NOTIFICATION_2 = I18N.JI18N(144443,
      "<p>Use the <strong>Command</strong> field to configure how NetWorker will send the notifications.</p>");

    /*
     * String constants for the NetWorker user interface: attribute and view names, status
     * labels, session and group names, device and library labels, and related settings.
     */
    /**
     * Fields set from a string literal are compile-time constants, so the compiler copies their
     * values into every class that reads them. After editing one, recompile those classes as well.
     * Fields set through I18N.JI18N are not constants. They are evaluated once, when this
     * interface is first initialised, and then read at run time.
     */
    public static final String GTA_FIRST_SLOT_NAME = "first_slot_name";
    public static final String GTA_LAST_SLOT_NAME  = "last_slot_name";
    public static final String GTA_FIRST_SLOT_NAME_IN_RANGE =  "first_slot_name_in_range";
    public static final String GTA_LAST_SLOT_NAME_IN_RANGE  =  "last_slot_name_in_range";
    public static final String GTA_SLOT_LIST       = "slot_list";
    /**
     * Translated label paired with the fixed GTA_SLOT_LIST key. The key stays the same while the
     * label may vary by locale.
     */
    public static final String GTV_SLOT_LIST       =  I18N.JI18N(42384, "Slot List");

    public static final String GTA_RADIO_PANE_1     =  "radio_pane1";
    public static final String GTA_RADIO_PANE_2     =  "radio_pane2";

    public static final String GTA_PROMPT = "prompt";

    public static final String GTA_STATUS_PANE = "status_pane";

    public static final String GTA_TYPE_PANE = "type_pane";
    public static final String GTA_TYPE_SEL  = "type";

    /**
     * These fixed labels are the first part of the device state labels further down, which repeat
     * them as literals rather than reference them.
     */
    public static final String GTV_LIBRARY_DEVICE    = "Library device";
    public static final String GTV_STANDALONE_DEVICE = "Stand-alone device";

    public static final String GTA_SNODE_TYPE           = "snode_type";
    public static final String GTA_CONFIG_TYPE          = "config_type";
    public static final String GTA_LIBRARY_CONFIG_TYPE  = "library_conf_type";

    public static final String GTA_NDMP_USER_NAME          = "ndmp_username";
    public static final String GTA_NDMP_PASSWORD           = "ndmp_password";
    public static final String GTA_SHARE_POLICY            = "share_policy";
    public static final String GTA_SEARCH_ALL_LUNS         = "search_all_luns";
    public static final String GTA_USE_PERSISTENT_NAMES    = "use_persistent_names";
    public static final String GTA_EXCLUDE_SCSI_PATHS      = "exclude_scsi_paths";

    public static final String GTA_SILO_HOST_NAME       = "silo_host_name";
    public static final String GTA_SILO_CONTROLLER_TYPE = "silo_controller_type";
    public static final String GTA_SILO_LIBRARY_NAME    = "silo_library_name";
    public static final String GTA_SILO_DAS_CLIENT_NAME = "silo_das_client_name";
    public static final String GTA_CONFIG_SNODE_DATA    = "config_snode_data";
    /**
     * Keys in this file do not follow one spelling pattern: this one has spaces where most use
     * underscores. Refer to the constant rather than rebuilding the string.
     */
    public static final String GTA_DEV_HW_IDS           = "device hardware ids";
    public static final String GTA_CONFIG_IN_LIB        = "config_in_lib";
    /**
     * These four values come from I18N like the GTV_ labels and may vary by locale. The other
     * fields in this group are fixed keys.
     */
    public static final String GTA_TITLE_SILO_HOST_NAME = I18N.JI18N(16840, "Host Name of Silo Controller");
    public static final String GTA_TITLE_SILO_LIBRARY_NAME = I18N.JI18N(16489, "Library Name");
    public static final String GTA_TITLE_DAS_CLIENT_NAME  = I18N.JI18N(16842, "DAS Client Name");
    public static final String GTA_TITLE_SILO_CONTROLLER_TYPE  = I18N.JI18N(51529, "Type of Silo Controller Type");

    public static final String GTA_NEXT_RUN          = "next_run";
    public static final String GTA_NEXT_RUN_TIME     = "next_run_time";
    public static final String GTA_LAST_RUN          = "last_run";
    public static final String GTA_LAST_RUN_TIME     = "last_run_time";
    public static final String GTA_LAST_END          = "last_end";
    public static final String GTA_LAST_END_TIME     = "last_end_time";

    public static final String GTA_SUCCESSFUL_SAVESETS = "successful_savesets";
    public static final String GTA_UNSUCCESSFUL_SAVESETS = "unsuccessful_savesets";
    public static final String GTA_INCOMPLETE_SAVESETS = "incomplete_savesets";
    public static final String GTA_INCOMPLETE = "incomplete";

    /**
     * These status labels are untranslated literals. GTV_NEVER_RAN_STR, by contrast, goes through
     * I18N and reads "Never Ran", not "Never run", so the two cannot be used interchangeably.
     */
    public static final String GTV_GROUP_STATUS_OK          = "Succeeded";
    public static final String GTV_GROUP_STATUS_FAILED      = "Failed";
    public static final String GTV_GROUP_STATUS_INTERRUPTED = "Interrupted";
    public static final String GTV_GROUP_STATUS_NEVERRUN    = "Never run";
    public static final String GTV_GROUP_STATUS_RUNNING     = "Running";
    public static final String GTV_GROUP_STATUS_CLONING     = "Cloning";
    public static final String GTV_GROUP_STATUS_CONSOLIDATING     = "Consolidating";
    public static final String GTV_GROUP_STATUS_PROBING     = "Probing";
    public static final String GTV_GROUP_STATUS_UNKNOWN     = "Unknown";

    /**
     * A second set of group status labels. None of these values repeats one from the set above, so
     * a value tells which set it belongs to.
     */
    public static final String GTV_GROUP_STATUS_CREATED           = "Created";
    public static final String GTV_GROUP_STATUS_QUEUED            = "Queued";
    public static final String GTV_GROUP_STATUS_STARTED           = "Started";
    public static final String GTV_GROUP_STATUS_WAITING_TO_RUN    = "Waiting to Run";
    public static final String GTV_GROUP_STATUS_FAILED_TO_RUN     = "Failed to Run";
    public static final String GTV_GROUP_STATUS_DID_NOT_RUN       = "Did not Run";


    public static final String GTA_PERCENTAGE_COMPLETE         = "percentage_complete";

    public static final String GTV_ARCHIVEREQ_STATUS_DISABLED  = "Disabled";
    public static final String GTV_ARCHIVEREQ_STATUS_COMPLETED = "Completed";
    public static final String GTV_ARCHIVEREQ_STATUS_FAILED    = "Failed";
    public static final String GTV_ARCHIVEREQ_STATUS_SCHEDULED = "Scheduled";
    public static final String GTV_ARCHIVEREQ_STATUS_RUNNING   = "Running";

    /**
     * "Queued", "Running", "Succeeded" and "Failed" also appear among the group, archive request
     * and CP status labels. A status string matched by value alone does not reveal which of these
     * sets it came from.
     */
    public static final String GTV_NSR_OPSTAT_QUEUED = "Queued";
    public static final String GTV_NSR_OPSTAT_RUNNING = "Running";
    public static final String GTV_NSR_OPSTAT_SUCCEEDED = "Succeeded";
    public static final String GTV_NSR_OPSTAT_FAILED = "Failed";
    public static final String GTV_NSR_OPSTAT_RETRYABLE = "Retryable";

    public static final String GTV_CP_RUNNING_STATUS = "Running";
    public static final String GTV_CP_COMPLETED_STATUS = "Completed";
    public static final String GTV_CP_FAILED_STATUS = "Failed";
    public static final String GTV_CP_WARNING_STATUS = "Warning";
    public static final String GTV_CP_ABORTED_STATUS = "Aborted";
    public static final String GTV_CP_SUCCEEDED_STATUS = "Succeeded";

    public static final String GTV_INVENTORY = "Inventory";
    public static final String GTV_UPGRADE = "Upgrade";
    public static final String GTV_FILE_TRANSFER = "File Transfer";
    public static final String GTA_ALERTS = "alerts";
    public static final String GTA_DEVICES = "devices";

    public static final String GTA_LOG = "log";
    public static final String GTA_LOG_TIME = "log_time";
    public static final String GTA_SOURCE = "source";
    public static final String GTA_CATEGORY = "category";
    public static final String GTA_LAST_RATE = "last_rate";
    public static final String GTA_SESSIONS = "sessions";
    public static final String GTA_GROUPS   = "groups";
    public static final String GTA_ARCHIVEREQS = "archive_requests";

    public static final String GTA_NSR_OPSTAT = "nsr_opstat";
    public static final String GTA_NSR_OPSTAT_DURATION = "duration";
    public static final String GTA_NSR_OPSTAT_MESSAGE = "message";
    public static final String GTA_NSR_OPSTAT_USER_INPUT = "user_input";
    public static final String GTA_NSR_OPSTAT_OP = "operation";
    public static final String GTA_NSR_OPSTAT_SLOTS = "slots";
    /**
     * Same value as GTA_DEVICES. Equal strings compare equal, so the two keys cannot be told apart
     * by value.
     */
    public static final String GTA_NSR_OPSTAT_DEVICES = "devices";

    public static final String GTA_NSRATTR_SINCE = "server_start_time";
    public static final String GTA_SERVER_PROPERTIES_PANE = "server_properties_pane";
    public static final String GTA_SERVER_PROPERTIES = "server_properties";
    public static final String GTA_LAUNCH_NWUI = "launch_nwui";
    public static final String GTA_ENT_HOST_DETAILS_DATAPROTECTION_BUTTON = "dataprotection_button";
    public static final String GTA_ENT_HOST_DETAILS_DATAPROTECTION_COMMENT = "dataprotection_comment";
    public static final String GTA_ENT_HOST_DETAILS_SERVICECENTER_BUTTON = "servicecenter_button";
    public static final String GTA_ENT_HOST_DETAILS_SERVICECENTER_COMMENT = "servicecenter_comment";
    public static final String GTA_ENT_HOST_DETAILS_LIVECHAT_BUTTON = "livechat_button";
    public static final String GTA_ENT_HOST_DETAILS_LIVECHAT_COMMENT = "livechat_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKER_BUTTON = "networker_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKER_COMMENT = "networker_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERSUPPORT_BUTTON = "networkersupport_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERSUPPORT_COMMENT = "networkersupport_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERFORUM_BUTTON = "networkerforum_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERFORUM_COMMENT = "networkerforum_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERKNOWLEDGEBASE_BUTTON = "networkerknowledgebase_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERKNOWLEDGEBASE_COMMENT = "networkerknowledgebase_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERCOMPATIBILITYGUIDE_BUTTON = "networkercompatibiltyguide_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERCOMPATIBILITYGUIDE_COMMENT = "networkercompatibiltyguide_comment";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERTROUBLESHOOTINGTOOL_BUTTON = "networkertroubleshootingtool_button";
    public static final String GTA_ENT_HOST_DETAILS_NETWORKERTROUBLESHOOTINGTOOL_COMMENT = "networkertroubleshootingtool_comment";

    /**
     * These names are plain literals, so they are the same in every locale. They form the middle
     * part of the "sessions." keys below. The GTV_ counterparts are translated labels and may
     * differ in text, as the software sessions pair already does.
     */
    public static final String GTA_ALL_SESSIONS = "All Sessions";
    public static final String GTA_SAVE_SESSIONS = "Save Sessions";
    public static final String GTA_BROWSE_SESSIONS = "Browse Sessions";
    public static final String GTA_RECOVER_SESSIONS = "Recover Sessions";
    public static final String GTA_CLONE_SESSIONS = "Clone Sessions";
    public static final String GTA_SYNTH_FULL_SESSIONS = "Synthetic Full Sessions";
    public static final String GTA_SYNTH_SESSIONS = "Synthetic Sessions";
    /**
     * The value is "Software Sessions" while the matching GTV_ label reads "Software Admin
     * Sessions". Code that compares against this key must use this value, not the displayed text.
     */
    public static final String GTA_SW_ADMIN_SESSIONS = "Software Sessions";

    public static final String GTV_ALL_SESSIONS = I18N.JI18N(19403, "All Sessions");
    public static final String GTV_SAVE_SESSIONS = I18N.JI18N(3183, "Save Sessions");
    public static final String GTV_BROWSE_SESSIONS = I18N.JI18N(19412, "Browse Sessions");
    public static final String GTV_RECOVER_SESSIONS = I18N.JI18N(19410, "Recover Sessions");
    public static final String GTV_CLONE_SESSIONS = I18N.JI18N(19411, "Clone Sessions");
    public static final String GTV_SYNTH_FULL_SESSIONS = I18N.JI18N(84652, "Synthetic Full Sessions");
    public static final String GTV_SYNTH_SESSIONS = I18N.JI18N(140441, "Synthetic Sessions");
    public static final String GTV_SW_ADMIN_SESSIONS = I18N.JI18N(24782, "Software Admin Sessions");

    public static final String GTV_VBA_NAME			 = I18N.JI18N(94129, "VMware Backup Appliance");
    public static final String GTV_PROXY_NAME		 = I18N.JI18N(97641, "VBA Proxy");
    
    public static final String GTV_VPROXY_NAME	     = I18N.JI18N(155322, "Proxy Name");
    
    public static final String GTV_GROUP_VMWARE_PROTECTION_POLICY	 = I18N.JI18N(99295, "Group / Policy");
    /**
     * Plain literals, not passed through I18N, so they are the same in every locale. The two
     * values differ only in their opening words.
     */
    public static final String GTV_VPROXY_ANNOTATION    = "This is EMC Backup and Recovery vProxy Appliance";
    public static final String GTV_VPROXY_ANNOTATION_92 = "This is Backup and Recovery vProxy Appliance";
    

    public static final String GTV_SS_TYPE_NDMP = I18N.JI18N(3116, "NDMP");
    public static final String GTV_SS_TYPE_SYNTHETIC = I18N.JI18N(70593, "Synthetic Full");
    public static final String GTV_SS_TYPE_DATA_DOMAIN = I18N.JI18N(78286, "Data Domain");
    public static final String GTV_SS_TYPE_AVAMAR = I18N.JI18N(78287, "Avamar");

    public static final String GTA_KEYSTONE_CARD_PANEL = "keystone_card_panel";
    public static final String GTA_SESSION_CARD_PANEL = "session_card_panel";
    public static final String GTA_SESSION_SELECTOR = "session_selector";
    /**
     * Equals GTA_SESSIONS + "." + GTA_SESSION_SELECTOR, written out as one literal, so it does not
     * follow changes to either part.
     */
    public static final String GTA_SESS_SESS_SELECTOR = "sessions.session_selector";

    public static final String GTA_KEYSTONE_VIEW = "keystone view";
    public static final String GTA_NON_KEYSTONE_VIEW = "non keystone view";
    /**
     * Same value as GTA_NSR_OPSTAT_DURATION. A string comparison cannot tell which of the two
     * constants a value came from.
     */
    public static final String GTA_DURATION = "duration";
    public static final String GTA_MESSAGES = "messages";
    public static final String GTA_ORIGINAL_SS_NAME = "original ss name";

    /**
     * These keys are spelled out as literals rather than built from the short names. "sessions.non
     * keystone view" equals GTA_SESSIONS + "." + GTA_NON_KEYSTONE_VIEW, so keep both in step when
     * renaming either.
     */
    public static final String GTA_SESS_NON_KEY = "sessions.non keystone view";
    public static final String GTA_SESS_NON_KEY_NAME = "sessions.non keystone view.session client name";
    public static final String GTA_SESS_NON_KEY_DEVICE = "sessions.non keystone view.session device name";
    public static final String GTA_SESS_NON_KEY_RATE = "sessions.non keystone view.session rate";
    public static final String GTA_SESS_NON_KEY_MSG = "sessions.non keystone view.session message";

    /**
     * Each table key is "sessions." followed by a plain GTA_*_SESSIONS value, a dot and a column
     * name. For example, "sessions." + "All Sessions" + "." + "host". The middle part must match
     * the untranslated GTA_*_SESSIONS value, never the GTV_ label. These keys are written out in
     * full, so renaming a view does not update them.
     */
    public static final String GTA_SESS_ALL_SESS = "sessions.All Sessions";
    public static final String GTA_SESS_ALL_SESS_HOST    = "sessions.All Sessions.host";
    public static final String GTA_SESS_ALL_SESS_NAME    = "sessions.All Sessions.name";
    public static final String GTA_SESS_ALL_SESS_TYPE    = "sessions.All Sessions.type";
    public static final String GTA_SESS_ALL_SESS_DEVICE  = "sessions.All Sessions.Device path";
    public static final String GTA_SESS_ALL_SESS_INDICATION  = "sessions.All Sessions.job indication";
    public static final String GTA_SESS_ALL_SESS_MESSAGES  = "sessions.All Sessions.messages";

    public static final String GTA_SESS_SAVE_SESS = "sessions.Save Sessions";
    public static final String GTA_SESS_SAVE_SESS_HOST    = "sessions.Save Sessions.host";
    public static final String GTA_SESS_SAVE_SESS_NAME    = "sessions.Save Sessions.name";
    public static final String GTA_SESS_SAVE_SESS_GROUP   = "sessions.Save Sessions.savegroup name";
    public static final String GTA_SESS_SAVE_SESS_LEVEL = "sessions.Save Sessions.level";
    public static final String GTA_SESS_SAVE_SESS_START   = "sessions.Save Sessions.start time";
    public static final String GTA_SESS_SAVE_SESS_DUR = "sessions.Save Sessions.duration";
    public static final String GTA_SESS_SAVE_SESS_DEVICE   = "sessions.Save Sessions.Device path";
    public static final String GTA_SESS_SAVE_SESS_RATE    = "sessions.Save Sessions.transfer rate";
    public static final String GTA_SESS_SAVE_SESS_SIZE    = "sessions.Save Sessions.size";
    public static final String GTA_SESS_SAVE_SESS_STATUS  = "sessions.Save Sessions.status";
    public static final String GTA_SESS_SAVE_SESS_INDICATION  = "sessions.Save Sessions.job indication";
    public static final String GTA_SESS_SAVE_SESS_MESSAGES  = "sessions.Save Sessions.messages";
    public static final String GTA_SESS_SAVE_SESS_VOLUME  = "sessions.Save Sessions.volume name";
    public static final String GTA_SESS_SAVE_SESS_POOL  = "sessions.Save Sessions.current pool";
    public static final String GTA_SESS_SAVE_SESS_DATA_CLASS = "sessions.Save Sessions.data class";
    public static final String GTA_SESS_SAVE_SESS_NDMP = "sessions.Save Sessions.ndmp flag";
    public static final String GTA_SESS_SAVE_SESS_COMMAND = "sessions.Save Sessions.command";

    public static final String GTA_SESS_RCVR_SESS = "sessions.Recover Sessions";
    public static final String GTA_SESS_RCVR_SESS_HOST    = "sessions.Recover Sessions.host";
    public static final String GTA_SESS_RCVR_SESS_NAME    = "sessions.Recover Sessions.name";
    public static final String GTA_SESS_RCVR_SESS_START   = "sessions.Recover Sessions.start time";
    public static final String GTA_SESS_RCVR_SESS_DUR = "sessions.Recover Sessions.duration";
    public static final String GTA_SESS_RCVR_SESS_DEVICE   = "sessions.Recover Sessions.Device path";
    public static final String GTA_SESS_RCVR_SESS_RATE    = "sessions.Recover Sessions.transfer rate";
    public static final String GTA_SESS_RCVR_SESS_SIZE    = "sessions.Recover Sessions.size";
    /**
     * The column part contains spaces and a slash. The key only matches when reproduced exactly,
     * so use this constant rather than retyping it.
     */
    public static final String GTA_SESS_RCVR_SESS_TOTALSIZE   = "sessions.Recover Sessions.total amount to be read/written";
    /**
     * Only this key and its clone counterpart build their column from a constant:
     * "sessions.Recover Sessions." + "percentage_complete". Changing GTA_PERCENTAGE_COMPLETE moves
     * these two keys but none of the literal ones beside them.
     */
    public static final String GTA_SESS_RCVR_SESS_COMP = "sessions.Recover Sessions." + GTA_PERCENTAGE_COMPLETE;
    public static final String GTA_SESS_RCVR_SESS_STATUS  = "sessions.Recover Sessions.status";
    public static final String GTA_SESS_RCVR_SESS_INDICATION  = "sessions.Recover Sessions.job indication";
    public static final String GTA_SESS_RCVR_SESS_MESSAGES  = "sessions.Recover Sessions.messages";
    public static final String GTA_SESS_RCVR_SESS_VOL  = "sessions.Recover Sessions.volume name";
    public static final String GTA_SESS_RCVR_SESS_POOL  = "sessions.Recover Sessions.current pool";

    public static final String GTA_SESS_CLONE_SESS = "sessions.Clone Sessions";
    public static final String GTA_SESS_CLONE_SESS_HOST    = "sessions.Clone Sessions.host";
    public static final String GTA_SESS_CLONE_SESS_NAME    = "sessions.Clone Sessions.name";
    public static final String GTA_SESS_CLONE_SESS_START   = "sessions.Clone Sessions.start time";
    public static final String GTA_SESS_CLONE_SESS_DUR = "sessions.Clone Sessions.duration";
    public static final String GTA_SESS_CLONE_SESS_DEVICE   = "sessions.Clone Sessions.Device path";
    public static final String GTA_SESS_CLONE_SESS_RATE    = "sessions.Clone Sessions.transfer rate";
    public static final String GTA_SESS_CLONE_SESS_SIZE    = "sessions.Clone Sessions.size";
    public static final String GTA_SESS_CLONE_SESS_COMP = "sessions.Clone Sessions." + GTA_PERCENTAGE_COMPLETE;
    public static final String GTA_SESS_CLONE_SESS_STATUS  = "sessions.Clone Sessions.status";
    public static final String GTA_SESS_CLONE_SESS_INDICATION  = "sessions.Clone Sessions.job indication";
    public static final String GTA_SESS_CLONE_SESS_MESSAGES  = "sessions.Clone Sessions.messages";
    public static final String GTA_SESS_CLONE_SESS_VOL  = "sessions.Clone Sessions.volume name";
    public static final String GTA_SESS_CLONE_SESS_POOL  = "sessions.Clone Sessions.current pool";
    public static final String GTA_SESS_CLONE_SESS_TOTALSIZE   = "sessions.Clone Sessions.total amount to be read/written";

    public static final String GTA_SESS_BRSE_SESS = "sessions.Browse Sessions";
    public static final String GTA_SESS_BRSE_SES_HOST      = "sessions.Browse Sessions.host";
    public static final String GTA_SESS_BRSE_SES_NAME      = "sessions.Browse Sessions.name";
    public static final String GTV_NEVER_RAN_STR   = I18N.JI18N(16678, "Never Ran");

    /**
     * This prefix follows GTA_SW_ADMIN_SESSIONS ("Software Sessions"), not the displayed
     * GTV_SW_ADMIN_SESSIONS text "Software Admin Sessions".
     */
    public static final String GTA_SESS_SW_ADMIN_SESS = "sessions.Software Sessions";
    public static final String GTA_SESS_SW_ADMIN_SES_TYPE    = "sessions.Software Sessions.type";
    public static final String GTA_SESS_SW_ADMIN_SES_START  = "sessions.Software Sessions.start time";
    public static final String GTA_SESS_SW_ADMIN_SES_END    = "sessions.Software Sessions.end time";
    public static final String GTA_SESS_SW_ADMIN_SES_STATUS    = "sessions.Software Sessions.status";
    public static final String GTA_SESS_SW_ADMIN_SES_PROGRESS    = "sessions.Software Sessions.progress";

    // Keystone Attributes
    public static final String GTA_SRC_DEVICE = "source device";
    public static final String GTA_SRC_VOL    = "source volume";
    public static final String GTA_SRC_POOL   = "source pool";

    public static final String GTA_TARGET_DEVICE = "target device";
    public static final String GTA_TARGET_VOL    = "target volume";
    public static final String GTA_TARGET_POOL   = "target pool";

    /**
     * Each value is the clone sessions prefix plus GTA_SRC_DEVICE, GTA_SRC_VOL or GTA_SRC_POOL.
     * They are written as literals and do not follow changes to those constants.
     */
    public static final String GTA_SESS_CLONE_SRC_DEVICE = "sessions.Clone Sessions.source device";
    public static final String GTA_SESS_CLONE_SRC_VOL    = "sessions.Clone Sessions.source volume";
    public static final String GTA_SESS_CLONE_SRC_POOL   = "sessions.Clone Sessions.source pool";

    /**
     * Each label repeats GTV_LIBRARY_DEVICE or GTV_STANDALONE_DEVICE followed by ", idle", ",
     * active" or ", disabled", all in one literal. Editing the base labels does not change these.
     */
    public final static String GTV_LIB_IDLE = "Library device, idle";
    public final static String GTV_SA_IDLE = "Stand-alone device, idle";
    public final static String GTV_LIB_ACTIVE = "Library device, active";
    public final static String GTV_SA_ACTIVE = "Stand-alone device, active";
    public final static String GTV_LIB_DISABLED = "Library device, disabled";
    public final static String GTV_SA_DISABLED = "Stand-alone device, disabled";

    public final static String GTV_OPERATION_MODE_SLOW = "Slow / Verbose";
    public final static String GTV_OPERATION_MODE_FAST = "Fast / Silent";

    public final static String GTA_BARCODES_AS_LIST = "barcode_as_list";
    /**
     * The _P73 pair holds the short labels "Template" and "List", and the pair below holds
     * "Barcode Template" and "Barcode List". Both pairs are fixed literals and do not change with
     * the locale.
     */
    public final static String GTV_BARCODE_SELECTION_TEMPLATE_P73 = "Template";
    public final static String GTV_BARCODE_SELECTION_LIST_P73 = "List";
    public final static String GTV_BARCODE_SELECTION_TEMPLATE = "Barcode Template";
    public final static String GTV_BARCODE_SELECTION_LIST = "Barcode List";

    public final static String GTV_RADIO_CURRENT_SELECTION = I18N.JI18N(95075,"Current Selection");
    /**
     * Same English text as GTV_BARCODE_SELECTION_TEMPLATE, but this one goes through I18N. The two
     * may therefore differ outside English, and a comparison between them can fail there.
     */
    public final static String GTV_RADIO_BARCODE_TEMPLATE  = I18N.JI18N(95076,"Barcode Template");

    public final static String GTV_EJECT_WITHDRAW = I18N.JI18N(37617,"Eject/Withdraw");
    public final static String GTV_SELECTED_SLOTS = I18N.JI18N(42385,"Selected Slots");

    public final static String GTA_INIT_ELEMENT_STATUS = "init_element_status";
    public final static String GTA_FORCE_LOAD_AND_VERIFY = "force_verify";
    public final static String GTV_CONFIGURE_LIBRARY = I18N.JI18N(17309, "Configure Library");
    public final static String GTV_RECONFIGURE_LIBRARY = I18N.JI18N(17353, "Re-configure Library");
    public final static String GTV_CONFIGURE_DRIVE = I18N.JI18N(33038, "Configure Drive");
    public final static String GTV_CONFIGURE_ALL_LIBRARIES = I18N.JI18N(33039, "Configure All Libraries");
    public final static String GTV_SCAN_FOR_DEVICES = I18N.JI18N(32980, "Scan for Devices");

    public final static String GTA_BANDWIDTH_POLICY = "bandwidth_policy";
    public final static String GTA_BANDWIDTH        = "bandwidth";
    public final static String GTA_SEL_DAY          = "sel_day";
    public final static String GTA_SEL_START_TIME   = "sel_start_time";
    public final static String GTA_SEL_END_TIME     = "sel_end_time";
    public final static String GTA_SEL_BANDWIDTH    = "sel_bandwidth";
    public final static String GTA_EXTERNAL_ROLES_TABLE = "external_roles_table";

    public final static String GTV_INDEX_NODE_TEXT       = I18N.JI18N(127859, "Client Indexes");

    public final static String GTA_CLIENT_NAME      = "client_name";
    public final static String GTA_UI_PERCENT_USED      = "ui_percent_used";
    public final static String GTA_ENTRIES      = "entries";
    public final static String GTA_SAVESET      = "saveset";
    public final static String GTA_UL_CYCLES      = "ul_cycles";
    public final static String GTA_GET_CLIENTS_NO_BACKUP = "get_clients_no_backup";
    public final static String GTA_GET_CLIENTS_REMOVED = "get_clients_removed";
    public final static String GTA_DETAILS = "details";
    public final static String GTA_LOG_IN_TEXT = "log_in_text";

    // externalized message codes
    public final static String GTV_TAB_ALERTS            = I18N.JI18N(3100, "Alerts");
    public final static String GTV_TAB_DEVICES           = I18N.JI18N(2593, "Devices");

    /*
     * Every field here is implicitly public static final. The help texts call I18N.JI18N, so they are
     * not constant variables. Their values are computed once, when the interface is first initialized,
     * and stay fixed after that. Each call pairs a number with an HTML fragment, and no two entries in
     * this interface share a number. Keep each number with its own text when editing.
     */
    /**
     * Policy notification help, parts 3 to 6. Each part is a self-contained HTML block with its
     * own ul or p elements. The example in part 4 and the "where:" list in part 6 only make sense
     * after parts 3 and 5, so keep them shown in numeric order. The entity &#92; renders as a
     * backslash, which lets the Windows path sit in the Java literal without escape sequences.
     */
    String FIELD_HELP_POLICY_NOTIFICATION_3 = I18N.JI18N(144444,
            "<ul><li>Use the <strong>nsrlog</strong> action to write the notifications to a log file or configure an email notification.&nbsp; The default notification action is to log the information to the policy_notifications.log file. The policy_notifications.log file is located in the /nsr/logs directory on Linux and the C:&#92;Program Files&#92;EMC NetWorker&#92;nsr&#92;logs folder on Windows.&nbsp;</li><li>Use the smtpmail application on Microsoft Windows or the default mailer program on Linux to send email messages.</li></ul>");
    /**
     * The left margin here is .5in, and the "where:" text in part 6 uses 1.0in. That keeps the
     * explanation indented under the command it describes.
     */
    String FIELD_HELP_POLICY_NOTIFICATION_4 = I18N.JI18N(144445,
            "<p style='margin-left:.5in;'>For example:</p><ul><li>To log notifications to a file named policy_notifications.log, type the following command:</li></ul><p style='margin-left:.5in;'>nsrlog <strong>-f policy_notifications.log</strong></p><ul><li>On Linux, to send a notification email, type the following command:</li></ul><p style='margin-left:.5in;'><strong>mail -s </strong><strong><em>subject recipient</em></strong></p>");
    String FIELD_HELP_POLICY_NOTIFICATION_5 = I18N.JI18N(144446,
            "<ul><li>On Windows, to send a notification email, type the following command:</li></ul><p style='margin-left:.5in;'><strong>smtpmail</strong> <strong>-s </strong><strong><em>subject </em></strong><strong>-h </strong><strong><em>mailserver&nbsp; </em></strong><strong>recipient1@mailserver&nbsp; recipient2@mailserver...</strong></p>");
    /**
     * The entries for -s and -h use &mdash; as the separator. The workflow copy in
     * WF_NOTIFICATION_6 uses " - " for those two entries instead.
     */
    String FIELD_HELP_POLICY_NOTIFICATION_6 = I18N.JI18N(144447,
            "<p style='margin-left:1.0in;'>where:</p><p style='margin-left:1.0in;'><strong>-s </strong><strong><em>subject</em></strong>&mdash;Includes a standard email header with the message and specifies the subject text for that header. Without this option, the smtpmail program assumes that the message contains a correctly formatted email header and nothing is added.</p><p style='margin-left:1.0in;'>&nbsp;<strong>-h </strong><strong><em>mailserver</em></strong>&mdash;Specifies the hostname of the mail server to use to relay the SMTP email message.</p><p style='margin-left:1.0in;'><strong>recipient1@mailserver</strong>&mdash;Is the email address of the recipient of the notification. Multiple email recipients are separated by a space.</p>");

    String FIELD_HELP_POLICY_WF_NAME = I18N.JI18N(144448,
            "<p><strong>Name:</strong></p><p>Specify the name of the workflow.</p>");
    String FIELD_HELP_POLICY_WF_COMMENT = I18N.JI18N(144449,
            "<p><strong>Comment:</strong></p><p>Specify a description for the workflow.</p>");
    /**
     * This text shares its wording with FIELD_HELP_POLICY_ACTION_ENABLED, with "workflow" in place
     * of "action". The two are separate strings, so an edit to one does not reach the other.
     */
    String FIELD_HELP_POLICY_WF_ENABLED = I18N.JI18N(144450,
            "<p><strong>Enabled:</strong></p><p>Specify if the workflow is active or inactive.<p>Leave the <strong>Enabled</strong> option selected to ensure that the actions contained in the workflow run when you start the policy or workflow. Clear this option to prevent the actions in the workflow from running when you start the policy or workflow that contains the actions.</p>");
    String FIELD_HELP_POLICY_WF_AUTO_ENABLED = I18N.JI18N(144451,
            "<p><strong>Autostart enabled:</strong></p><p>Specify how the workflow starts.<p>Leave the <strong>Autostart enabled </strong>option selected to ensure that the workflow will start at the time specified in the <strong>Start time</strong> attribute, on the days defined in the action resource. Clear this option to prevent the workflow from running at the time specified in the <strong>Start time</strong> attribute.</p>");
    String FIELD_HELP_POLICY_WF_START_TIME = I18N.JI18N(144452,
            "<p><strong>Start time:</strong><p>Use the spin boxes to define the time to start the actions in the workflow. Click <strong>Reset</strong> to change the start time back to the original value. The default value is 9:00 P.M.</p>");
    /**
     * This entry covers both Interval and Interval end; the interface has no separate entry for
     * Interval end. Worked example from the text: start 7 PM, interval 1 hour, end 11 PM gives
     * five starts, at 7, 8, 9, 10 and 11 PM.
     */
    String FIELD_HELP_POLICY_WF_INTERVAL = I18N.JI18N(144453,
            "<p><strong>Interval:</strong></p><p>Use the spin boxes to define how frequently to repeat the actions defined in the workflow over a 24 hour period. Click <strong>Reset</strong> to change the start time to the original value. The default value is 24 hours.</p><p><strong>Interval end:</strong></p><p>Use the spin boxes to define the last time to start a workflow in a defined interval period.&nbsp; For example, if the Start time of the workflow is 7PM, the Interval value is 1 hour and the Interval End value is 11 PM, then the workflow automatically starts at 7PM, 8 PM, 9 PM, 10 PM, and 11 PM.</p>");
    String FIELD_HELP_POLICY_WF_RESTART_WIN = I18N.JI18N(144454,
            "<p><strong>Restart window:</strong></p><p>Use the spin boxes to define the duration of time in which NetWorker can manually or automatically restart a failed or canceled workflow.If the restart window has elapsed, NetWorker considers the restart as a new run of the workflow. NetWorker calculates the restart window from the start of the last incomplete workflow. Click <strong>Reset</strong> to change the restart window to the original value. The default value is 24 hours.</p>");
    String FIELD_HELP_POLICY_WF_GROUPS = I18N.JI18N(144455,
            "<p><strong>Groups:</strong></p><p>Enables to you to select the protection group to add this workflow to.&nbsp; To create a new protection group for this workflow, click on the green Add button.</p>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_1 = I18N.JI18N(144456,
            "<p><strong>Send notification:</strong></p><p>Define how NetWorker will send notifications about the status of the workflow. In the <strong>Send notification</strong> field, select one of the following options to configure when NetWorker will send notifications:</p><ul><li><strong>Set at Policy level</strong>- Use the notification configuration defined in the policy resource to determine when to send the notification.</li><li><strong>On Completion</strong>- Send notifications with information about each successful and failed workflow and action, after all the actions in the workflow complete.</li><li><strong>On failure</strong>- Send a notification with information about each failed workflow and action after all the actions in the policy complete.</li></ul>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_2 = I18N.JI18N(144457,
            "<p><strong>Command:</strong></p><p>Use the <strong>Command</strong> attribute to configure how NetWorker will send the notifications.</p><p>Note: If the <strong>Send notification</strong> attribute value for the workflow is <strong>Set at Policy Level</strong>, you must select the <strong>On Completion</strong> or <strong>On Failure </strong>option from the <strong>Send notification</strong> list before you can define the command.</p>");
    /**
     * Workflow-level copy of the policy notification help in parts 3 to 6. It uses smaller margins
     * (.25in and .75in) and bolds smtpmail. Changes to the policy text must be repeated here by
     * hand.
     */
    String FIELD_HELP_POLICY_WF_NOTIFICATION_3 = I18N.JI18N(144458,
            "<ul><li>Use the <strong>nsrlog</strong> action to write the notifications to a log file or configure an email notification. The default notification action is to log the information to the policy_notifications.log file. The policy_notifications.log file is located in the /nsr/logs directory on Linux and the C:&#92;Program Files&#92;EMC NetWorker&#92;nsr&#92;logs folder on Windows.&nbsp;</li><li>Use the <strong>smtpmail</strong> application on Microsoft Windows or the default mailer program on Linux to send email messages.</li></ul>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_4 = I18N.JI18N(144459,
            "<p style='margin-left:.25in;'>For example:</p><ul><li>To log notifications to a file named policy_notifications.log, type the following command:</li></ul><p style='margin-left:.25in;'><strong>nsrlog</strong> <strong>-f policy_notifications.log</strong></p><ul><li>On Linux, to send a notification email, type the following command:</li></ul><p style='margin-left:.25in;'><strong>mail -s </strong><strong><em>subject recipient</em></strong></p>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_5 = I18N.JI18N(144460,
            "<ul><li>On Windows, to send a notification email, type the following command:</li></ul><p style='margin-left:.25in;'><strong>smtpmail</strong> <strong>-s </strong><strong><em>subject </em></strong><strong>-h </strong><strong><em>mailserver&nbsp; </em></strong><strong>recipient1@mailserver&nbsp; recipient2@mailserver...</strong></p>");
    String FIELD_HELP_POLICY_WF_NOTIFICATION_6 = I18N.JI18N(144461,
            "<p style='margin-left:.75in;'>where:</p><p style='margin-left:.75in;'><strong>-s </strong><strong><em>subject</em></strong> - Includes a standard email header with the message and specifies the subject text for that header. Without this option, the smtpmail program assumes that the message contains a correctly formatted email header and nothing is added.</p><p style='margin-left:.75in;'>&nbsp;<strong>-h </strong><strong><em>mailserver</em></strong> - Specifies the hostname of the mail server to use to relay the SMTP email message.</p><p style='margin-left:.75in;'><strong>recipient1@mailserver</strong>&mdash;Is the email address of the recipient of the notification. Multiple email recipients are separated by a space.</p>");

    String FIELD_HELP_POLICY_ACTION_NAME = I18N.JI18N(144462,
            "<p><strong>Name:</strong></p><p>Specify the name of the action.</p>");
    String FIELD_HELP_POLICY_ACTION_COMMENT = I18N.JI18N(144463,
            "<p><strong>Comment:</strong></p><p>Specify a description for the action.</p>");
    String FIELD_HELP_POLICY_ACTION_ENABLED = I18N.JI18N(144464,
            "<p><strong>Enabled:</strong></p><p>Specify if the action is active or inactive.</p><p>Leave the <strong>Enabled</strong> option selected to ensure that the action runs when you start the policy or workflow. Clear this option to prevent the action from running when you start the policy or workflow that contains the action.</p><p>Note: When you clear the Enabled option, any action that occurs after a disabled action will not start, even if the succeeding options are enabled.</p>");
    String FIELD_HELP_POLICY_ACTION_POLICY = I18N.JI18N(144465,
            "<p><strong>Policy:</strong></p><p>Displays the name of the policy resource that contains the workflow selected in the Workflow box.</p>");
    String FIELD_HELP_POLICY_ACTION_WF = I18N.JI18N(144466,
            "<p><strong>Workflow:</strong></p><p>Displays the name of the workflow that you selected to create the action.&nbsp;Optionally, use the drop down to select another workflow in the policy.</p>");
    String FIELD_HELP_POLICY_ACTION_PREVIOUS = I18N.JI18N(144467,
            "<p><strong>Previous:</strong></p><p>Displays a list of actions that exist in the workflow, which can precede this action.</p>");
    String FIELD_HELP_POLICY_ACTION_CONCURRENT = I18N.JI18N(144468,
            "<p><strong>Concurrent:</strong></p><p>Select the Concurrent option if the action should run concurrently with another action in the workflow.</p>");
    /**
     * The parentheses only group the concatenation. All the pieces are literals, so the compiler
     * folds them into one constant string. The closing note also appears, worded the same way, in
     * RETRY_DELAY and INACTY_TIMEOUT_2.
     */
    String FIELD_HELP_POLICY_ACTION_RETRIES = I18N.JI18N(144469,
            ("<p><strong>Retries:</strong></p><p>Specify the number of times that NetWorker should retry a failed probe "
                    + "or backup action, before NetWorker considers the action as failed. When the Retries value is 0, "
                    + "NetWorker will not retry a failed backup or probe action.</p><p>Note: The Retries option only applies to Probe "
                    + "actions, and the backup actions for the Traditional and Snapshot action types. When you specify a value for this "
                    + "option in other actions, NetWorker will ignore the values.</p>"));
    String FIELD_HELP_POLICY_ACTION_RETRY_DELAY = I18N.JI18N(144470,
            ("<p><strong>Retry Delay:</strong></p><p>Specify the delay in seconds to wait before retrying a failed backup or probe "
                    + "action. When the <strong>Retry Delay</strong> value is 0, NetWorker will retry the failed backup or probe action "
                    + "immediately.</p><p>Note: The Retry Delay option only applies to Probe actions, and the backup actions for the Traditional "
                    + "and Snapshot action types. When you specify a value for this option in other actions, NetWorker will ignore the values.</p>"));
    /**
     * Part 2 is a bare paragraph that continues this text. It only reads correctly when shown
     * directly after part 1.
     */
    String FIELD_HELP_POLICY_ACTION_INACTY_TIMEOUT_1 = I18N.JI18N(144471,
            "<p><strong>Inactivity timeout:</strong></p><p>Specify the maximum number of minutes that an operation invoked by an action is given to fail to communicate back to the server. If the operation fails to respond within the timeout value, the server considers the operation a failure. &nbsp;If an operation fails, the operation is retried immediately. This ensures that no time is lost due to failures. Increase the timeout value if a backup consistently aborts due to inactivity. Inactivity timeouts may occur for backups of large save sets, backups of save sets with large sparse files, and incremental backups of many small static files.</p>");
    String FIELD_HELP_POLICY_ACTION_INACTY_TIMEOUT_2 = I18N.JI18N(144472,
            "<p>Note: The <strong>Inactivity Timeout</strong> option only applies to Probe "
            + "actions, and the backup actions for the Traditional and Snapshot action types. When you specify a value for this "
            + "option in other actions, NetWorker will ignore the values.</p>");
    String FIELD_HELP_POLICY_ACTION_PARALLELISM = I18N.JI18N(144473,
            "<p><strong>Parallelism:</strong></p><p>Specify the maximum number of concurrent operations for the action.</p>");
    /**
     * The note paragraph sits between two separate ul blocks so that it appears under the Abort
     * action item. The trailing p with br and &nbsp; adds blank space after the list.
     */
    String FIELD_HELP_POLICY_ACTION_FAILURE_IMPACT = I18N.JI18N(144474,
            ("<p><strong>Failure impact:</strong></p><p>Specify what to do when an operation fails:</p><ul><li>Select <strong>"
                    + "Continue</strong> to continue the workflow when there are job failures.</li><li>Select <strong>Abort</strong> "
                    + "<strong>action</strong> to abort the current action if there is a failure with one of the jobs, "
                    + "but continue with subsequent actions in the workflow.</li></ul><p style='margin-left:.25in;'>"
                    + "Note: The <strong>Abort</strong> <strong>action</strong> option only applies to Probe "
                    + "actions, and the backup actions for the Traditional and Snapshot action types.</p><ul><li>Select <strong>"
                    + "Abort</strong> <strong>workflow</strong> to abort the entire workflow if there is a failure with one of the jobs in "
                    + "the action.</li></ul><p><br />&nbsp;</p>"));
    /**
     * The text says 0 means no limit. The same rule is stated for the hard limit below.
     */
    String FIELD_HELP_POLICY_ACTION_SOFT_LIMIT = I18N.JI18N(144475,
            "<p><strong>Soft limit:</strong></p><p>Specify the amount of time after the action starts to stop the initiation of new activities. Click <strong>Reset</strong> to change the soft limit back to the original value. The default value of 0 (zero) indicates no limit.</p>");
    String FIELD_HELP_POLICY_ACTION_HARD_LIMIT = I18N.JI18N(144476,
            "<p><strong>Hard limit:</strong></p><p>Specify the amount of time after the action starts to begin terminating activities. Click <strong>Reset</strong> to change the hard limit back to the original value. The default value of 0 (zero) indicates no limit.</p>");
    String FIELD_HELP_POLICY_ACTION_START_TIME = I18N.JI18N(165631,
            "<p><strong>Start Time:</strong></p><p>Specifies the time of day in which to start the action. Use the spin boxes to set the hour and minute values, and select one of the following options from the drop-down list:</p>");
    String FIELD_HELP_POLICY_ACTION_DESTINATION_STORAGE_NODE = I18N.JI18N(144477,
            "<p><strong>Destination storage node:</strong></p><p>Use this option to select the storage node with the devices on which to store the data created by the action.</p>");
    String FIELD_HELP_POLICY_ACTION_DESTINATION_POOL = I18N.JI18N(144478,
            "<p><strong>Destination Pool:</strong></p><p>Select the media pool in which to store the data created by the action.</p>");
    /**
     * Part 1 opens a ul and leaves it open after the first li. Only part 2 closes it. Show part 2
     * directly after part 1, or the list stays unterminated.
     */
    String FIELD_HELP_POLICY_ACTION_CLIENT_OVERRIDE_BEHAVIOR_1 = I18N.JI18N(144479,
            ("<p><strong>Client override behavior:</strong></p><p>Specify how NetWorker will use certain client configuration "
                    + "attributes that perform the same function as attributes in the Action resource.</p><ul><li><strong>Client Can Override</strong>"
                    + "&mdash;The values in the Client resource for <strong>Schedule</strong>, <strong>Pool</strong>, <strong>Retention</strong> <strong>policy</strong>, "
                    + "and the <strong>Storage</strong> <strong>Node</strong> attributes will take precedence over values defined in "
                    + "the equivalent Action resource attributes.</li>"));
    String FIELD_HELP_POLICY_ACTION_CLIENT_OVERRIDE_BEHAVIOR_2 = I18N.JI18N(144480,
            ("<li><strong>Client Can Not Override</strong>&mdash;The values in the Action resource "
                    + "for the <strong>Schedule</strong>, <strong>Destination</strong> <strong>Pool</strong>, <strong>Destination</strong> "
                    + "<strong>Storage</strong> <strong>Node</strong>, and the <strong>Retention</strong> attributes will take "
                    + "precedence over the values defined in the equivalent Client resource attributes.</li><li><strong>"
                    + "Legacy Backup Rules</strong>&mdash;This value only appears in actions created by the migration process. The "
                    + "updating process sets the <strong>Client Override Behavior</strong> for the migrated backup actions to Legacy Backup Rules.</li></ul>"));
    String FIELD_HELP_POLICY_ACTION_RETENTION = I18N.JI18N(197043,
            "<p><strong>Retention:</strong></p><p>Use the spin box and the list box to define the retention period to assign to the data created by the action.&nbsp; The retention period defines how long information about the data remains in the media database on the NetWorker server. Click <strong>Reset</strong> to change the retention period to the original value.&nbsp; The default value is 1 month.&nbsp; The maximum supported retention period is 136 years.&nbsp;</p>");
    String FIELD_HELP_POLICY_ACTION_CLONE_SOURCE_STORAGE_NODE = I18N.JI18N(153851,
            "<p><strong>Source storage node:</strong></p><p>NetWorker determines the storage node for the source save sets if left empty.</p>");
    String FIELD_HELP_POLICY_ACTION_CLONE_DESTINATION_STORAGE_NODE = I18N.JI18N(144483,
            "<p><strong>Destination storage node:</strong></p><p>Select the storage node with the devices on which to store the cloned save sets.</p>");
    String FIELD_HELP_POLICY_ACTION_CLONE_DESTINATION_POOL = I18N.JI18N(144484,
            "<p><strong>Destination Pool:</strong></p><p>Select the target media pool for the cloned save sets.</p>");

    /**
     * The plain string fields from here on are constant variables. The compiler copies their
     * values into every class that references them, so changing a value needs those classes
     * recompiled. The values are used verbatim, so case and spelling must stay exactly as written.
     */
    String NSRJSONPROP_POLICY_NAME = "policyName";
    String NSRJSONPROP_POLICY_COMMENT = "policyComment";
    /**
     * The key is spelled "policyApplyEntireworkflow" with a lowercase w, unlike the camel case of
     * the other keys. It must keep that exact spelling.
     */
    String NSRJSONPROP_POLICY_APPLY_ENTIRE_ACTION_SEQUENCE = "policyApplyEntireworkflow";
    String NSRJSONPROP_POLICY_SUMMARY_NOTIFICATION = "policySummaryNotification";
    String NSRJSONPROP_POLICY_COMPLETION_NOTIFICATION_EXECUTE_ON = "policyCompletionNotificationExecuteOn";
    /**
     * NSRJSONVAL_POLICY_NOTIFICATION_IGNORE has the same text as
     * NSRJSONVAL_NOTIFICATION_CATEGORY_IGNORE. A bare "ignore" does not show which constant
     * produced it.
     */
    String NSRJSONVAL_POLICY_NOTIFICATION_ON_COMPLETION = "completion";
    String NSRJSONVAL_POLICY_NOTIFICATION_ON_FAILURE = "failure";
    String NSRJSONVAL_POLICY_NOTIFICATION_IGNORE = "ignore";
    String NSRJSONPROP_POLICY_COMPLETION_NOTIFICATION_ACTION = "policyCompletionNotificationAction";
    String NSRJSONPROP_POLICY_ALLOW_MANUAL_SAVES = "policyAllowManualSaves";
    String NSRJSONPROP_POLICY_ACTION_SEQUENCES = "policyWorkflows";

    /**
     * Constant names say ACTION_SEQUENCE where the key text says "workflow".
     * NSRJSONPROP_WORKFLOW_NEWNAME is the one exception. Search by string value, not by constant
     * name.
     */
    String NSRJSONPROP_ACTION_SEQUENCE_NAME = "workflowName";
    String NSRJSONPROP_WORKFLOW_NEWNAME = "workflowNewName";
    String NSRJSONPROP_ACTION_SEQUENCE_ENABLED = "workflowEnabled";
    String NSRJSONPROP_ACTION_SEQUENCE_COMMENT = "workflowComment";
    String NSRJSONPROP_ACTION_SEQUENCE_NEXTSTART = "workflowNextstart";
    String NSRJSONPROP_ACTION_SEQUENCE_DESCRIPTION = "workflowDescription";
    String NSRJSONPROP_ACTION_SEQUENCE_STARTTIME = "workflowStarttime";
    /**
     * Uses 24-hour HH:MM form. "21:00" matches the 9:00 P.M. default stated in
     * FIELD_HELP_POLICY_WF_START_TIME.
     */
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_STARTTIME = "21:00";
    String NSRJSONPROP_ACTION_SEQUENCE_INTERVAL = "workflowInterval";
    /**
     * "24:00" matches the 24-hour default interval stated in FIELD_HELP_POLICY_WF_INTERVAL. It
     * uses the same HH:MM form as the start time, which lets a full day be written as 24:00.
     */
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_INTERVAL = "24:00";
    String NSRJSONPROP_ACTION_SEQUENCE_ENDTIME = "workflowEndtime";
    /**
     * This has the same text as the interval default but is a separate constant, so the two can
     * change independently.
     */
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_ENDTIME = "24:00";
    String NSRJSONPROP_ACTION_SEQUENCE_AUTOSTART_ENABLED = "workflowAutostartEnabled";
    String NSRJSONPROP_ACTION_SEQUENCE_RESTART_WINDOW = "workflowRestartWindow";
    String NSRJSONVAL_DEFAULT_ACTION_SEQUENCE_RESTART_WINDOW = "12:00";
    String NSRJSONPROP_ACTION_SEQUENCE_COMPLETION_NOTIFICATION = "workflowCompletionNotification";
    /**
     * These four completion types are paired with the notification categories below in the
     * *_DEFAULT values, as type:category.
     */
    String NSRJSONVAL_COMPLETION_TYPE_FAILED = "failed";
    String NSRJSONVAL_COMPLETION_TYPE_SUCCEEDED = "succeeded";
    String NSRJSONVAL_COMPLETION_TYPE_CANCELED = "canceled";
    String NSRJSONVAL_COMPLETION_TYPE_COMPLETED = "completed";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_IGNORE = "ignore";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_ALERT = "alert";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_NOTICE = "notice";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_INFO = "info";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_WARNING = "warning";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_CRITICAL = "critical";
    String NSRJSONVAL_NOTIFICATION_CATEGORY_EMERGENCY = "emergency";
    /**
     * The value is "failed:warning". Every operand is a constant, so the whole concatenation is
     * itself a compile-time constant, inlined like the literals above.
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_FAILED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_FAILED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_WARNING;
    /**
     * The value is "succeeded:notice".
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_SUCCEEDED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_SUCCEEDED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_NOTICE;
    /**
     * The value is "canceled:warning". A cancel gets the same category as a failure.
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_CANCELED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_CANCELED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_WARNING;
    /**
     * The value is "completed:ignore".
     */
    String NSRJSONVAL_COMPLETION_NOTIFICATION_COMPLETED_DEFAULT =
            NSRJSONVAL_COMPLETION_TYPE_COMPLETED + ":"
            + NSRJSONVAL_NOTIFICATION_CATEGORY_IGNORE;
    /**
     * The constant name says PROTECTION_GROUPS, but the key text is "workflowGroups".
     */
    String NSRJSONPROP_ACTION_SEQUENCE_PROTECTION_GROUPS = "workflowGroups";
    String NSRJSONPROP_ACTION_SEQUENCE_ACTIONS = "workflowActions";
    String NSRJSONPROP_ACTION_NAME = "actionName";
    String NSRJSONPROP_ACTION_NEWNAME = "actionNewName";
    String NSRJSONPROP_ACTION_COMMENT = "actionComment";
    String NSRJSONPROP_ACTION_DRIVEN_BY = "actionDrivenBy";
    String NSRJSONPROP_ACTION_ENABLED = "actionEnabled";
    String NSRJSONPROP_ACTION_CONCURRENT = "actionConcurrent";
    String NSRJSONPROP_ACTION_SCHEDULE_PERIOD = "actionSchedulePeriod";
    /**
     * This is the only schedule-period value defined in this interface.
     */
    String NSRJSONVAL_SCHEDULE_PERIOD_WEEK = "week";

	/*
	 * Holds only constants. Interface fields are implicitly public, static and final, and any class
	 * implementing this interface can use the names unqualified.
	 */
	/** 
	 * The schedule periods.
	 */
	static final String  NSRJSONVAL_SCHEDULE_PERIOD_MONTH = "month";
	/**
	 * Plain string literals like these are compile-time constants and are copied into every class
	 * that reads them, so changing a value means recompiling those classes.
	 */
	static final String  NSRJSONVAL_SCHEDULE_PERIOD_REFERENCE = "reference";

	/** 
	 * Action attributes
	 */
	static final String  NSRJSONPROP_ACTION_SCHEDULE_ACTIVITY = "actionScheduleActivity";
	static final String  NSRJSONPROP_ACTION_SCHEDULE_OVERRIDE ="actionScheduleOverride";

	static final String  NSRJSONPROP_ACTION_RETRIES						= "actionRetries";
	static final String  NSRJSONPROP_ACTION_RETRY_DELAY					= "actionRetryDelay";
	static final String  NSRJSONPROP_ACTION_FAILURE_IMPACT				= "actionFailureImpact";
	static final String  NSRJSONVAL_ACTION_FAILURE_IMPACT_CONTINUE      ="continue";
	static final String  NSRJSONVAL_ACTION_FAILURE_IMPACT_ABORT_ACTION ="abort action";
	/**
	 * The name says action sequence, but the value stored and matched is "abort workflow".
	 * Comparisons must use the value.
	 */
	static final String  NSRJSONVAL_ACTION_FAILURE_IMPACT_ABORT_ACTION_SEQUENCE ="abort workflow";

	static final String  NSRJSONPROP_ACTION_COMPLETION_NOTIFICATION		= "actionCompletionNotification";
	static final String  NSRJSONPROP_ACTION_PARALLELISM					= "actionParallelism";
	/**
	 * Default parallelism depends on the action type: backup 100, clone 10, any other type 0.
	 * These are held as long, unlike the string constants around them.
	 */
	static final long 	 NSRJSONVAL_ACTION_PARALLELISM_DEFAULT_BACKUP   = 100;
	static final long 	 NSRJSONVAL_ACTION_PARALLELISM_DEFAULT_CLONE    = 10;
	static final long 	 NSRJSONVAL_ACTION_PARALLELISM_DEFAULT_OTHER    = 0;

	static final String  NSRJSONPROP_ACTION_INACTIVITY_TIMEOUT			= "actionInactivityTimeout";
	static final String  NSRJSONPROP_ACTION_CUSTOM_TAGS					= "actionCustomTags";
	static final String  NSRJSONPROP_ACTION_SOFT_LIMIT					= "actionSoftLimit";
	static final String  NSRJSONPROP_ACTION_HARD_LIMIT					= "actionHardLimit";
	/**
	 * The key is spelled "actionStarttime" with a lower-case t. Keys are matched as exact,
	 * case-sensitive strings, so this spelling must stay as it is.
	 */
	static final String  NSRJSONPROP_ACTION_START_TIME                  = "actionStarttime";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER			= "actionWorkItemFilter";
	static final String  NSRJSONPROP_ACTION_SPECIFIC                    = "actionSpecific";
	/**
	 * Carries the GTA prefix although it sits among the action property keys.
	 */
	static final String  GTA_JSONPROP_ACTION_START_TIME_OPTIONS         = "actionStartTimeOptions";
	
	// Work item filters
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT	= "actionWorkItemFilterClient";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL		= "actionWorkItemFilterLevel";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_START	= "actionWorkItemFilterTimeRangeStart";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_END		= "actionWorkItemFilterTimeRangeEnd";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE		= "actionWorkItemFilterSavesetType";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_EXCLUDE	= "actionWorkItemFilterClientExclude";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_EXCLUDE		= "actionWorkItemFilterLevelExclude";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_EXCLUDE	= "actionWorkItemFilterTimeRangeExclude";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_EXCLUDE	= "actionWorkItemFilterSavesetTypeExclude";

	static final String  NSRJSONPROP_ACTION_TYPE						= "actionType";
	static final String  NSRJSONVAL_ACTION_TYPE_BACKUP					= "backup";
	static final String  NSRJSONVAL_ACTION_TYPE_CLONE					= "clone";
	static final String  NSRJSONVAL_ACTION_TYPE_DISCOVER				= "discover";
	static final String  NSRJSONVAL_ACTION_TYPE_PROBE					= "probe";
	static final String  NSRJSONVAL_ACTION_TYPE_EXECUTE					= "execute";
	/**
	 * Action type values may contain spaces, for example "check connectivity" and "recover space".
	 */
	static final String  NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY		= "check connectivity";
	static final String  NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX			= "generate index";
	static final String  NSRJSONVAL_ACTION_TYPE_EXPIRE					= "expire";
	static final String  NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP			= "server backup";
	static final String  NSRJSONVAL_ACTION_TYPE_AUTOSTAGE				= "autostage";
	static final String  NSRJSONVAL_ACTION_TYPE_RECOVER_SPACE			= "recover space";
	static final String  NSRJSONVAL_ACTION_TYPE_EXERCISE				= "exercise";

	/**
	 * From here on, keys use short prefixes that differ from the constant names: ab, abt, abs,
	 * aba, abv, abvProxy, ac, ad, ap, ag, aas, ars and asb. The key string, not the constant name,
	 * is what appears in the JSON.
	 */
	static final String  NSRJSONPROP_ACTION_BACKUP_SUBTYPE						= "abBackupSubtype";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_TRADITIONAL			= "traditional";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_SNAPSHOT				= "snapshot";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_ARCHIVE				= "archive";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE				= "vmware";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY				= "vmware-vproxy";
	static final String  NSRJSONPROP_ACTION_BACKUP_DESTINATION_STORAGE_NODE	= "abDestinationStorageNode";
	static final String  NSRJSONPROP_ACTION_BACKUP_RETENTION_PERIOD			= "abRetentionPeriod";
	/**
	 * Retention defaults are text holding a count and a unit, for example "1 year" here and "1
	 * day" for the snapshot minimum.
	 */
	static final String  NSRJSONVAL_RETENTION_PERIOD_DEFAULT					= "1 year";

	static final String  NSRJSONPROP_ACTION_BACKUP_SUCCESS_THRESHOLD         = "abSuccessThreshold";
	static final String  NSRJSONVAL_SUCCESS_THRESHOLD_WARNING                = "warning";
	static final String  NSRJSONVAL_SUCCESS_THRESHOLD_SUCCESS                = "success";

	static final String  NSRJSONPROP_ACTION_BACKUP_SUBTYPE_SPECIFIC				= "actionBackupSubtypeSpecific";
	static final String  NSRJSONPROP_ACTION_BACKUP_SUBTYPES						= "backupSubtypes";
	static final String  NSRJSONPROP_ACTION_BACKUP_VBA_INTERNAL_STORAGE			= "abvUseVbaInternalStorage";
	static final String  NSRJSONPROP_ACTION_FORCE_BACKUP_LEVEL					= "abForceBackupLevel";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_DESTINATION_POOL	= "abtDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_TIMESTAMP_FORMAT	= "abtTimestampFormat";
	static final String  NSRJSONVAL_TIMESTAMP_FORMAT_NONE						= "none";
	static final String  NSRJSONVAL_TIMESTAMP_FORMAT_ISO						= "iso";
	static final String  NSRJSONVAL_TIMESTAMP_FORMAT_UNIX						= "unix";

	// Traditional specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_ESTIMATE						= "abtEstimate";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_VERIFY_SYNTHETIC_FULL			= "abtVerifySyntheticFull";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_REVERT_TO_FULL_WHEN_SYNTHETIC_FULL_FAILS = 
		                                                                                           "abtRevertToFullWhenSyntheticFullFails";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_FILE_INACTIVITY_THRESHOLD		= "abtFileInactivityThreshold";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_FILE_INACTIVITY_ALERT_THRESHOLD	= "abtFileInactivityAlertThreshold";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_BROWSE_PERIOD					= "abtBrowsePeriod";
	
	// Snapshot specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_SNAPSHOT_DESTINATION_POOL			= "absDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_SNAPSHOT_MINIMUM_RETENTION_PERIOD	= "absMinimumRetentionPeriod";
	static final String  NSRJSONVAL_DEFAULT_MINUMUM_RETENTION_PERIOD					= "1 day";
	
	// Archive specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_ARCHIVE_DESTINATION_POOL				= "abaDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_ARCHIVE_DELETE_SOURCE				= "abaDeleteSource";
	
	// vmware specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_VMWARE_VBA_NAME						= "abvVbaName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VMWARE_DESTINATION_POOL				= "abvDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_VMWARE_VBA_SAVE_TYPE					= "abvVbaSaveType";
	/**
	 * These save type values are case-sensitive and differ in form: one is an upper-case
	 * abbreviation, the other a single camel-case word.
	 */
	static final String  NSRJSONVAL_ACTION_BACKUP_VMWARE_VBA_SAVE_TYPE_VMDISK			= "VMDK";
	static final String  NSRJSONVAL_ACTION_BACKUP_VMWARE_VBA_SAVE_TYPE_VMIMAGE			= "VirtualMachine";

	// vmware/vproxy specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_VPROXY_NAME					= "abvProxyName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_QUIESCE_APP					= "abvProxyQuiesceApp";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_DESTINATION_POOL				= "abvProxyDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APP_PROTECTION				= "abvProxyUseAppProtection";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APP_TIER_OPTION				= "abvProxyTierAppOption";
	/**
	 * Unlike most value constants here, these tier values are prefixed "abvProxy" like property
	 * keys.
	 */
	static final String  NSRJSONVAL_APP_TIER_NONE										= "abvProxyAppTierNone";
	static final String  NSRJSONVAL_APP_TIER_2                                         = "abvProxyAppTier2";
	static final String  NSRJSONVAL_APP_TIER_3											= "abvProxyAppTier3";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APP_CONSISTENT_QUIESCE		= "abvProxyVmAppConsistentBackup";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_QUIESCE_TIMEOUT				= "abvProxyQuiesceTimeout";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_SYSADMIN_UNAME				= "abvProxySysAdminUserName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_SYSADMIN_PASSWD				= "abvProxySysAdminPassword";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APPADMIN_UNAME				= "abvProxyTierAppAdminUserName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APPADMIN_PASSWD				= "abvProxyTierAppAdminPassword";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_TRANSACTION_LOG				= "abvProxyTransactionLogBackup";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_TLOG_RUN_OPTION               = "abvProxyRunTlogOption";
	/**
	 * The log run options follow the same key-like "abvProxy" form as the tier values.
	 */
	static final String  NSRJSONVAL_APP_TLOG_RUN_INTERVAL                               = "abvProxyRunTlogInterval";
	static final String  NSRJSONVAL_APP_TLOG_RUN_EOB                                    = "abvProxyRunTlogEndOfBackup";

	static final String  NSRJSONPROP_SQL_VTIER2_PROP                                    = "abvProxySQLTier2Props";
	static final String  NSRJSONPROP_SQL_PROMOTE_TO_FULL                                = "abvProxySqlPromoteToFull";
	static final String  NSRJSONPROP_SQL_DETECT_AAG_FCI                                 = "abvProxySQLDetectAAGFCI";
	static final String  NSRJSONPROP_SQL_EXCLUDE_RULE_ID                                = "abvProxySQLExcludeRuleId";
	static final String  NSRJSONPROP_SQL_VPROXY_ACTION_SCHEDULE_PERIOD                  = "abvProxySQLactionSchedulePeriod";
	static final String  NSRJSONPROP_SQL_VPROXY_ACTION_SCHEDULE_ACTIVITY                = "abvProxySQLactionScheduleActivity";
	static final String  NSRJSONPROP_SQL_VPROXY_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR= "abvProxySQLClientOverridesBehavior";

	// Clone specific attributes
	static final String  NSRJSONPROP_ACTION_CLONE_SOURCE_STORAGE_NODE			= "acSourceStorageNode";
	static final String  NSRJSONPROP_ACTION_CLONE_DESTINATION_STORAGE_NODE		= "acDestinationStorageNode";
	static final String  NSRJSONPROP_ACTION_CLONE_RETENTION_PERIOD 				= "acRetentionPeriod";
	static final String  NSRJSONPROP_ACTION_CLONE_BROWSE_PERIOD					= "acBrowsePeriod";
	static final String  NSRJSONPROP_ACTION_CLONE_DESTINATION_POOL				= "acDestinationPool";
	static final String  NSRJSONPROP_ACTION_CLONE_DELETE_SOURCE 				= "acDeleteSource";
	static final String  NSRJSONPROP_ACTION_CLONE_RET_SAMEAS_BKP                = "acRetSameAsBkp";	
	static final String  NSRJSONPROP_ACTION_CLONE_BROWSE_PERIOD_COMMENT         = "acBrowsePeriodComment";

	// Discover specific settings
	static final String  NSRJSONPROP_ACTION_DISCOVER_DISCOVER_TYPE				= "adDiscoverType";
	/**
	 * Same value as NSRJSONVAL_GENERATE_INDEX_TYPE_NAS_SNAPSHOT. The string alone does not tell
	 * the two apart; only the property key it is paired with does.
	 */
	static final String  NSRJSONVAL_DISCOVER_TYPE_NAS_SNAPSHOT					= "NAS snapshot";

	// Probe specific settings
	static final String  NSRJSONPROP_ACTION_PROBE_ALL_PROBES_MUST_SUCCEED		= "apAllProbesMustSucceed";

	//Generate Index specific settings
	static final String  NSRJSONPROP_ACTION_GENERATE_INDEX_TYPE					= "agGenerateIndexType";
	static final String  NSRJSONVAL_GENERATE_INDEX_TYPE_NAS_SNAPSHOT			= "NAS snapshot";
	
	// Check connectivity specific settings	
	static final String  NSRJSONPROP_ACTION_CHECK_CONNECITIVITY_ALL_CLIENTS_MUST_SUCCEED = "acAllClientsMustSucceed";

	// Autostage specific settings
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_DEVICES					= "aasDevices";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_HIGH_WATER_MARK			= "aasHighWaterMark";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_LOW_WATER_MARK			= "aasLowWaterMark";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_SAVESET_SELECTION			= "aasSavesetSelection";
	/**
	 * Every selection value ends in " saveset"; a bare word such as "oldest" does not match.
	 */
	static final String  NSRJSONVAL_SAVESET_SELCTION_OLDEST						= "oldest saveset";
	static final String  NSRJSONVAL_SAVESET_SELCTION_LARGEST					= "largest saveset";
	static final String  NSRJSONVAL_SAVESET_SELCTION_SMALLEST					= "smallest saveset";
	static final String  NSRJSONVAL_SAVESET_SELCTION_YOUNGEST					= "youngest saveset";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_MAX_STORAGE_PERIOD		= "aasMaxStoragePeriod";

	// Recover Space specific settings
	static final String  NSRJSONPROP_ACTION_RECOVER_SPACE_DEVICES				= "arsDevices";

	// Server Backup specific settings
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_PRINTER					= "asbPrinter";
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_DESTINATION_STORAGE_NODE	= "asbDestinationStorageNode";
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_RETENTION_PERIOD			= "asbRetentionPeriod";
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_DESTINATION_POOL			= "asbDestinationPool";
	/**
	 * These two names carry no ACTION part, but their keys still use the asb prefix of the other
	 * server backup settings.
	 */
	static final String NSRJSONPROP_PERFORM_CFI										= "asbPerformCFI";
	static final String NSRJSONPROP_PERFORM_BOOTSTRAP								= "asbPerformBootstrap";

	// Exercise specific settings
	static final String NSRJSONPROP_ACTION_EXERCISE_FUNCTION                      = "exerciseFunction";
	static final String NSRJSONVAL_ACTION_EXERCISE_FUNCTION_GENERATE              = "generate";
	static final String NSRJSONVAL_ACTION_EXERCISE_FUNCTION_PASSTHRU              = "passthru";

	static final String NSRJSONPROP_ACTION_EXERCISE_DURATION  = "exerciseDuration";
	static final String NSRJSONPROP_ACTION_EXERCISE_COUNT     = "exerciseCount";
	static final String NSRJSONPROP_ACTION_EXERCISE_DELAY     = "exerciseDelay";
	static final String NSRJSONPROP_ACTION_EXERCISE_FAILURE_RATE = "exerciseFailureRate";
	static final String NSRJSONPROP_ACTION_EXERCISE_OWIPERIWI    = "exerciseOwiPerIwi";
	
	
	/**
	 * Two more action type values, defined apart from the main NSRJSONVAL_ACTION_TYPE list above.
	 */
	static final String  NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER         = "VBA checkpoint discover";
	static final String  NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP			= "VBA checkpoint backup";
	static final String  NSRJSONPROP_ACTION_VBA_CHECKPOINT_BACKUP_DESTINATION_POOL  = "vbaCheckPointBackupDestinationPool";
	static final String  NSRJSONPROP_ACTION_VBA_CHECKPOINT_BACKUP_RETENTION_PERIOD  = "vbaCheckPointBackupRetentionPeriod";
	
	// Lookup String for Policy Migration Analyze and Migrate
	static final String GTA_POLICY_MIGRATION_ANALYZE_NAME            = "policy migration analyze name";
	static final String GTA_POLICY_MIGRATION_ANALYZE_STARTTIME       = "policy migration analyze starttime";
	static final String GTA_POLICY_MIGRATION_ANALYZE_DURATION        = "policy migration analyze duration";
	static final String GTA_POLICY_MIGRATION_ANALYZE_STATUS          = "policy migration analyze status";
	static final String GTA_POLICY_MIGRATION_ANALYZE_EXPORT          = "policy migration analyze export";
	static final String GTA_POLICY_MIGRATION_ANALYZE_LOG             = "policy migration analyze log";
	
	static final String GTA_POLICY_MIGRATION_MIGRATE_NAME            = "policy migration migrate name";
	static final String GTA_POLICY_MIGRATION_MIGRATE_STARTTIME       = "policy migration migrate starttime";
	static final String GTA_POLICY_MIGRATION_MIGRATE_DURATION        = "policy migration migrate duration";
	static final String GTA_POLICY_MIGRATION_MIGRATE_STATUS          = "policy migration migrate status";
	static final String GTA_POLICY_MIGRATION_MIGRATE_EXPORT          = "policy migration migrate export";
	static final String GTA_POLICY_MIGRATION_MIGRATE_LOG             = "policy migration migrate log";	
	// Policy Create Card panel VM Plugins
	static final String GTA_POLICY_VCENTER_PLUGIN_HTTP_PORT                  = "policy vcenter plugin http port";
	static final String GTA_POLICY_VCENTER_PLUGIN_HTTPS_PORT                 = "policy vcenter plugin https port";
	/**
	 * Same text as GTA_POLICY_VCENTER_PLUGIN_TYPE_STR, so the two compare equal and, used as keys,
	 * address the same entry.
	 */
	static final String GTA_POLICY_VCENTER_PLUGIN_IS_HTML_PLUGIN             = "Plugin Type";	
	/**
	 * Unlike most fields here, this value comes from a method call, so it is not a compile-time
	 * constant. It is computed when the interface is first initialized, is not inlined into
	 * classes that read it, and cannot be used as a switch case label.
	 */
	static final String GTA_HTML5_PLUGIN_STR = I18N.JI18N(181210, "HTML");
	static final String GTA_EBR_PLUGIN_STR = I18N.JI18N(179694, "FLASH");	
	static final String GTA_POLICY_VCENTER_PLUGIN_TYPE_STR                   = "Plugin Type";
	static final String GTA_POLICY_VCENTER_PLUGIN_TYPE_PANEL                 = "policy vcenter plugin type panel";
	static final String GTA_POLICY_VCENTER_PLUGIN_INSTALL                    = "policy vcenter plugin install";
	static final String GTA_POLICY_VCENTER_PLUGIN_INSTALL_RESULT             = "policy vcenter plugin install result";
	
	//DD Retention Lock 
	static final String  GTA_DD_RETENTION_LOCK_CARD                        				= "data domain retention lock card";
	static final String  GTA_DD_RETENTION_LOCK_BACKUP_CARD                        	= "data domain retention lock backup card";
	static final String  GTA_DD_RETENTION_LOCK_VPROXY_BACKUP_CARD                    = "data domain retention lock vproxy backup card";
	static final String  GTA_DD_RETENTION_LOCK_PANEL                              	= "data domain retention lock panel";
	static final String  GTA_DD_RETENTION_LOCK_BACKUP_PANEL                       	= "data domain retention lock backup panel";
	static final String  GTA_DD_RETENTION_LOCK_VPROXY_BACKUP_PANEL                   = "data domain retention lock vproxy backup panel";
	static final String  GTA_ACTION_DD_RETENTION_LOCK_SECTION_STR                  	= "DD Retention Lock";
	/**
	 * Like the plugin labels above, these four values are produced by I18N.JI18N when the
	 * interface is initialized rather than fixed at compile time.
	 */
	static final String  GTA_POLICY_ENABLE_RETENTION_LOCK_STR                      	= I18N.JI18N(168348,"Apply DD Retention Lock");
	static final String  GTA_POLICY_RETENTION_LOCK_TIME_STR                        	= I18N.JI18N(168349,"DD Retention Lock Time");
	/**
	 * This text carries an embedded line break. The clone note on the next line holds the same
	 * words on one line, so the two strings do not compare equal.
	 */
	static final String  GTA_DD_RETENTION_LOCK_BACKUP_NOTE                        	= I18N.JI18N(169429,"DD Retention Lock Time cannot exceed the minimum and maximum DD Retention Lock Period\nlimits configured for the device.");
	static final String  GTA_DD_RETENTION_LOCK_CLONE_NOTE                         	= I18N.JI18N(169430, "DD Retention Lock Time cannot exceed the minimum and maximum DD Retention Lock Period limits configured for the device.");
	
	// DD Retention Lock attributes
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_ENABLE_DD_RETENTION_LOCK = "abtEnableDDRetentionLock";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_DD_RETENTION_LOCK_TIME	 = "abtDDRetentionLockTime";
	static final String  NSRJSONPROP_ACTION_CLONE_ENABLE_DD_RETENTION_LOCK				 =  "acEnableDDRetentionLock";
	static final String  NSRJSONPROP_ACTION_CLONE_DD_RETENTION_LOCK_TIME				 =  "acDDRetentionLockTime";

	// VproxyZ/vproxy specific settings
    static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_ZENABLE_DD_RETENTION_LOCK	 =  "abvProxyZEnableDDRetentionLock";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_ZDD_RETENTION_LOCK_TIME  	 =  "abvProxyZDDRetentionLockTime";

	// Save set protection settings
	static final String NSRJSONPROP_POLICY_SAVESET_PROTECTION_ENABLE                      = "policyProtectionEnable";
	static final String NSRJSONPROP_POLICY_SAVESET_PROTECTION_PERIOD                      = "policyProtectionPeriod";
	static final String GTA_POLICY_PROTECTION_PERIOD_CARD            					  = "policy protection period card";


	static final String GTA_POLICY_PROTECTION_PERIOD_PANEL            					  = "policy protection period panel";

	/*
	 * Every field here is implicitly public, static and final. The string-literal fields are
	 * compile-time constants and do not start initialization of this interface. Reading any I18N.JI18N
	 * field first runs every JI18N call below, in textual order. If one of those calls throws, the
	 * interface fails to initialize and every later use of its JI18N fields fails too.
	 */
	public static final String GTV_TAB_LOG			= I18N.JI18N(16679, "Log");
	/**
	 * Uses id 2600 with "Groups", the same pair as GTV_NSRTYPE_GROUP_PL. Keep the two in step if
	 * either changes.
	 */
	public static final String GTV_TAB_GROUPS		= I18N.JI18N(2600, "Groups");
	public static final String GTV_TAB_GROUPS_AND_DATA_PROTECTION_POLICIES		= I18N.JI18N(99296, "Groups and Policies");
	public static final String GTV_TAB_SESSIONS		= I18N.JI18N(16680, "Sessions");
	/**
	 * Shares id 16681 and its text with GTV_NSRTYPE_ARCHIVE_LIST_PL.
	 */
	public static final String GTV_TAB_ARCHIVEREQS	= I18N.JI18N(16681, "Archive Requests");
	public static final String GTV_TAB_NSR_OPSTAT	= I18N.JI18N(3118, "Operations");

	public static final String GTV_INFORMATION		= I18N.JI18N(3112, "Information");
	public static final String GTV_WARNING			= I18N.JI18N(1893, "Warning");
	public static final String GTV_ERROR			= I18N.JI18N(2902, "Error");

	/**
	 * The trailing space is part of the value. Any text built from or compared with it includes
	 * that space, so trimming it changes results.
	 */
	public static final String GTV_RECYC_TEXT = I18N.JI18N(16682, "recyc ");

	public static final String GTV_VOV_MODE_APPENDABLE = I18N.JI18N(16683, "Appendable");
	public static final String GTV_VOV_MODE_READONLY = I18N.JI18N(16684, "Read Only");
	public static final String GTV_VOV_MODE_RECYCLABLE = I18N.JI18N(16685, "Recyclable");

	public static final String GTV_VOV_RECYCLE_AUTO = I18N.JI18N(16686, "Auto");
	public static final String GTV_VOV_RECYCLE_MANUAL = I18N.JI18N(16687, "Manual");

	public static final String GTV_VOV_REMOVE_FILE_MEDIA_ENTRIES = I18N.JI18N(16688, "File and Media Index Entries");
	public static final String GTV_VOV_REMOVE_FILE_ENTRIES       = I18N.JI18N(16689, "File Index Entries Only");

	public static final String GTV_VOV_SAVESET_STATUS_NORMAL = I18N.JI18N(16690, "Normal");
	public static final String GTV_VOV_SAVESET_STATUS_SUSPECT = I18N.JI18N(16691, "Suspect");
	public static final String GTV_VOV_SCAN_NEEDED_TEXT = I18N.JI18N(64398, "Scan is needed");
	public static final String GTV_VOV_SCAN_NOT_NEEDED_TEXT = I18N.JI18N(64399, "Scan is NOT needed");
	public static final String GTV_DISK_VOLUME_NODE = I18N.JI18N(78375, "Disk Volumes");
	public static final String GTV_TAPE_VOLUME_NODE = I18N.JI18N(78376, "Tape Volumes");

	/**
	 * These literal values are compile-time constants and are copied into every class that uses
	 * them. After changing one, recompile every class that references it, or those classes keep
	 * the old text.
	 */
	public static final String GTA_MEDIA_FAMILY = "media family";
	public static final String GTA_MEDIA_TYPE = "media type";
	public static final String GTV_MEDIA_FAMILY_DISK = "disk";
	public static final String GTV_MEDIA_FAMILY_CLOUD = "cloud";
	public static final String GTV_MEDIA_FAMILY_TAPE = "tape";

	public static final String GTV_META_SCHEDULE_CALENDAR_DIALOG = "schedule_calendar_dlg";
	public static final String GTA_CALENDAR = "calendar";
	public static final String GTV_LEVEL_FULL = "full";
	public static final String GTV_LEVEL_INCR = "incr";
	public static final String GTV_LEVEL_SKIP = "skip";
	public static final String GTV_LEVEL_SYNTH_FULL = "synth_full";
	public static final String GTV_LEVEL_INCR_SYNTH_FULL = "incr_synth_full";
	/**
	 * The _DISP values are fixed literals. The matching _DISP_STR fields below pass the same
	 * default texts through I18N.JI18N, so only the literals are guaranteed to hold exactly these
	 * characters.
	 */
	public static final String GTV_LEVEL_FULL_DISP = "Full";
	public static final String GTV_LEVEL_INCR_DISP = "Incremental";
	public static final String GTV_LEVEL_CUMULATIVE_INCR_DISP = "Cumulative Incr";
	public static final String GTV_LEVEL_MANUAL_DISP = "Manual";
	public static final String GTV_LEVEL_LOGS_ONLY_DISP = "Logs Only";
	public static final String GTV_LEVEL_INCR_SHORT_DISP = "Incr";
	public static final String GTV_LEVEL_ALL_DISP = "All";

	/**
	 * Levels are strings, so they match with equals and not by number. Only "1" to "9" are defined
	 * here.
	 */
	public static final String GTV_LEVEL_1 = "1";
	public static final String GTV_LEVEL_2 = "2";
	public static final String GTV_LEVEL_3 = "3";
	public static final String GTV_LEVEL_4 = "4";
	public static final String GTV_LEVEL_5 = "5";
	public static final String GTV_LEVEL_6 = "6";
	public static final String GTV_LEVEL_7 = "7";
	public static final String GTV_LEVEL_8 = "8";
	public static final String GTV_LEVEL_9 = "9";
	public static final String GTV_LEVEL_SKIP_DISP = "Skip";
	public static final String GTV_LEVEL_SYNTH_FULL_DISP = "Synthetic Full";
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP = "Incr+Synthetic Full";
	/**
	 * Differs from GTV_LEVEL_SYNTH_FULL_DISP only by the trailing space. That space is the only
	 * thing that tells the two apart by equals, so trimming merges them.
	 */
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP_HARMONY = "Synthetic Full ";

	/**
	 * Same default texts as the _DISP literals above, in the same order, each with its own id.
	 */
	public static final String GTV_LEVEL_FULL_DISP_STR                    = I18N.JI18N(30424 , "Full");
	public static final String GTV_LEVEL_INCR_DISP_STR                    = I18N.JI18N(62150 , "Incremental");
	public static final String GTV_LEVEL_CUMULATIVE_INCR_DISP_STR         = I18N.JI18N(134326, "Cumulative Incr");
	/**
	 * Reuses id 16687 and the text "Manual" from GTV_VOV_RECYCLE_MANUAL.
	 */
	public static final String GTV_LEVEL_MANUAL_DISP_STR                  = I18N.JI18N(16687 , "Manual");
	public static final String GTV_LEVEL_LOGS_ONLY_DISP_STR               = I18N.JI18N(134327, "Logs Only");
	public static final String GTV_LEVEL_INCR_SHORT_DISP_STR              = I18N.JI18N(134325, "Incr");
	public static final String GTV_LEVEL_ALL_DISP_STR                     = I18N.JI18N(2388  , "All");
	public static final String GTV_LEVEL_SKIP_DISP_STR                    = I18N.JI18N(14700 , "Skip");
	public static final String GTV_LEVEL_SYNTH_FULL_DISP_STR              = I18N.JI18N(70593 , "Synthetic Full");
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP_STR         = I18N.JI18N(176408, "Incr+Synthetic Full");
	/**
	 * Keeps the trailing space of GTV_LEVEL_INCR_SYNTH_FULL_DISP_HARMONY. It has an id (176409)
	 * separate from GTV_LEVEL_SYNTH_FULL_DISP_STR (70593), so the two can stay distinct.
	 */
	public static final String GTV_LEVEL_INCR_SYNTH_FULL_DISP_HARMONY_STR = I18N.JI18N(176409, "Synthetic Full ");


	public static final String GTA_YEAR = "year";
	public static final String GTA_DAY = "day";
	public static final String GTA_DAYS_OVERRIDE = "days_override";
	public static final String GTA_SCHEDULE_SELECT_ALL = "schedule_select_all";

	public static final String GTV_LEVEL_EXEC = "exec";
	/**
	 * Holds "1", the same value as GTV_LEVEL_1. Comparing by value cannot tell a cumulative
	 * incremental from level 1.
	 */
	public static final String GTV_CUMMULATIVE_INCR = "1";
    public static final String GTV_LOGS_ONLY        = "txnlog";

	public static final String GTV_NETWORKER_ADMIN_PRODUCT = "nwadmin";
	/**
	 * The second path segment equals GTV_NETWORKER_ADMIN_PRODUCT. Keep the product name and these
	 * paths matching.
	 */
	public static final String GTV_PATH_NETWORKER_ADMIN_META = "/oily/nwadmin/meta";
	public static final String GTV_PATH_NWADMIN_TASKBAR = "/oily/nwadmin/taskbar";

	public static final String GTV_NETWORKER_ADMIN_PRODUCT_OLD = "nwadmin_old";
	/**
	 * The second path segment equals GTV_NETWORKER_ADMIN_PRODUCT_OLD.
	 */
	public static final String GTV_PATH_NWADMIN_TASKBAROLD = "/oily/nwadmin_old/taskbar";

  	public static final String GTV_TASK_MONITORING       = I18N.JI18N(16692, "Monitoring");
   	public static final String GTV_TASK_CONFIGURATION    = I18N.JI18N(3106 , "Configuration");
   	public static final String GTV_TASK_PROTECTION = I18N.JI18N(121682 , "Protection");

   	public static final String GTV_TASK_DEVICES          = I18N.JI18N(2593 , "Devices");
   	public static final String GTV_TASK_MEDIA            = I18N.JI18N(2932 , "Media");
   	public static final String GTV_TASK_VIRTUALIZATION   = I18N.JI18N(67143, "Virtualization");

   	/**
   	 * Each subtask label uses the same id and text as the task label of the same name above.
   	 */
   	public static final String GTV_SUBTASK_MONITORING        = I18N.JI18N(16692, "Monitoring");
   	public static final String GTV_SUBTASK_CONFIGURATION     = I18N.JI18N(3106 , "Configuration");
   	public static final String GTV_SUBTASK_PROTECTION = I18N.JI18N(121682 , "Protection");
   	public static final String GTV_SUBTASK_DEVICES           = I18N.JI18N(2593 , "Devices");
   	public static final String GTV_SUBTASK_MEDIA             = I18N.JI18N(2932 , "Media");
   	public static final String GTV_SUBTASK_VIRTUALIZATION    = I18N.JI18N(67143, "Virtualization");

	public static final String GTV_NETWORKER_SYSTEM_PREFS = "networker_system_prefs";
	public static final String GTV_META_DATA_PROTECTION_POLICIES_VIEW = "data_protection_policies_det";
	public static final String GTV_OBJ_DATA_PROTECTION_POLICIES_TABLE = "data_protection_policies_table";
	public static final String GTV_META_CREATE_POLICY_DIALOG = "create_data_protection_policy";
	public static final String GTV_META_CREATE_DATA_PROTECTION_ACTION_DIALOG = "create_data_protection_action";
	public static final String GTV_META_DATA_PROTECTION_POLICY_VIEW = "data_protection_policy_det";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_TABLE = "data_protection_policy_table";

	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_AUTOSTART = "autostart";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_CONFIG_STATE = "state";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_NEXTSTART = "next start";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_START_TIME = "start time";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_INTERVAL = "interval";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_CONFIG_ERROR = "configuration error";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_DESCRIPTION = "policy description";

	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_ENABLED = "enabled";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_PREVIOUS = "previous";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_PRECEEDING = "preceeding action";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_CONCURRENT = "concurrent";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_CONCURRENCY = "action concurrency";
	public static final String GTA_OBJ_DATA_PROTECTION_TYPE = "type";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_LIST = "policy action list";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_TYPE = "action type";

	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_SCHEDULE = "schedule";
	/**
	 * Same value, "start time", as GTA_OBJ_DATA_PROTECTION_POLICY_START_TIME. A switch on strings
	 * cannot list both as separate cases.
	 */
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_STARTTIME = "start time";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_RETPOLICY = "retention policy";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_BROWSEPOLICY = "browse policy";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_SRCPOOL = "source pool";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_DESTPOOL = "destination pool";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_SRCSTORAGENODES = "source storage nodes";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTION_DESTSTORAGENODES = "destination storage nodes";

	/**
	 * Same value, "policy action list", as GTA_OBJ_DATA_PROTECTION_ACTION_LIST. Equality checks
	 * cannot tell the two apart.
	 */
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_ACTIONS = "policy action list";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_ACTIONS_ENABLED = "action enabled";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_COMMENT = "comment";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_PARALLELISM = "action parallelism";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_RETRIES = "action retries";

	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_NEW_BUTTON = "new_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_EDIT_BUTTON = "edit_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_EDIT_BUTTON_1 = "edit_button1";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_ADD_BUTTON = "add_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_REMOVE_BUTTON = "remove_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_DELETE_BUTTON = "delete_button";
	public static final String GTA_OBJ_DATA_PROTECTION_POLICY_DELETE_BUTTON_1 = "delete_button_1";

	public static final String GTA_OBJ_DATA_PROTECTION_ACTIONS_TABLE = "data_protection_actions_table";

	public static final String GTA_OBJ_DATA_PROTECTION_AVAILABLE_ACTIONS_TABLE = "data_protection_available_actions_table";
	public static final String GTA_OBJ_DATA_PROTECTION_ACTIONS_POLICIES = "data_protection_policies";

	public static final String GTA_OBJ_DATA_PROTECTION_DISP_TYPE 				 = I18N.JI18N(16494 , "Type");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_ENABLED 			 = I18N.JI18N(2400 , "Enabled");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_CONCURRENT	 = I18N.JI18N(94967 , "Concurrent");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_PARALLELISM  = I18N.JI18N(66253 , "Parallelism");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_RETRIES 			 = I18N.JI18N(95926 , "Retries");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_BROWSEPOLICY   = I18N.JI18N(61995 , "Browse Policy");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_POOL  	 				 = I18N.JI18N(16479 , "Pool");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_ACTION  	 	 = I18N.JI18N(95927 , "Action");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_SRCPOOL  	 		 = I18N.JI18N(16777 , "Source Pool");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_DESTPOOL  	 	 = I18N.JI18N(94971 , "Destination Pool");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_SRCSTORAGENODES  	 = I18N.JI18N(95928 , "Source Storage Nodes");
	public static final String GTA_OBJ_DATA_PROTECTION_DISP_DESTSTORAGENODES  	 = I18N.JI18N(95929 , "Destination Storage Nodes");
	public static final String GTA_OBJ_DATA_PROTECTION_VBA_SAVEACTION = I18N.JI18N(95930, "VBASave Action");
	public static final String GTA_OBJ_DATA_PROTECTION_CLONEACTION = I18N.JI18N(95931, "Clone Action");

	/**
	 * The text carries HTML tags (ul, li, b) inside the string. It shows as a formatted list only
	 * where the component displaying it interprets HTML.
	 */
	public static final String GTV_HELP_SCHEDULE_PERIOD = I18N.JI18N(99639, "The period determines when a plan cycle will repeat. <ul><li><b>Weekly by day</b> - Option to specify schedule by the day of the week. For example, selecting Sun. and Fri. in the calendar will schedule the to execute every week on Sun. and Fri. at the specified Start Time.</li><li><b>Monthly by day</b> - Option to specify schedule monthly by day. For example, selecting 1, 5 and 12 in the calendar will schedule the to execute every 1st, 5th and 12th day of every month.</li></ul>");


    public static final String GTV_NSRTYPE_NSR                     = I18N.JI18N( 16526 , "NetWorker Server");
    public static final String GTV_NSRTYPE_ARCHIVE_LIST            = I18N.JI18N( 2576  , "Archive Request");
 	public static final String GTV_NSRTYPE_ARCHIVE_LIST_PL         = I18N.JI18N(16681 , "Archive Requests");
    public static final String GTV_NSRTYPE_CLIENT                  = I18N.JI18N(16693 , "Client");
    public static final String GTV_NSRTYPE_CLIENT_PL               = I18N.JI18N( 2591 , "Clients");
    /**
     * The singular and plural forms use the same id and text. The same holds for ESRS and Usage
     * Analytics below.
     */
    public static final String GTV_NSRTYPE_CONNECTEMC              = I18N.JI18N( 71913, "ConnectEMC");
    public static final String GTV_NSRTYPE_CONNECTEMC_PL           = I18N.JI18N( 71913, "ConnectEMC");
    public static final String GTV_NSRTYPE_ESRS              		   = I18N.JI18N( 169870, "ESRS");
    public static final String GTV_NSRTYPE_ESRS_PL           		   = I18N.JI18N( 169870, "ESRS");
    public static final String GTV_NSRTYPE_USAGE_ANALYTICS         = I18N.JI18N( 190296, "Usage Analytics");
    public static final String GTV_NSRTYPE_USAGE_ANALYTICS_PL      = I18N.JI18N( 190296, "Usage Analytics");
    public static final String GTV_NSRTYPE_DEVICE                  = I18N.JI18N(16694 , "Device");
	public static final String GTV_NSRTYPE_DEVICE_PL               = I18N.JI18N( 2593 , "Devices");
	public static final String GTV_NSRTYPE_STANSALONG_DEVICE_PL    = I18N.JI18N(16695 , "Stand-alone Devices");
	public static final String GTV_NSRTYPE_DIRECTIVE               = I18N.JI18N(16696 , "Directive");
	public static final String GTV_NSRTYPE_DIRECTIVE_PL            = I18N.JI18N( 2594 , "Directives");
	public static final String GTV_NSRTYPE_GROUP                   = I18N.JI18N(16697 , "Group");
    public static final String GTV_NSRTYPE_GROUP_PL                = I18N.JI18N( 2600 , "Groups");
    public static final String GTV_NSRTYPE_RULE                = 	 I18N.JI18N( 175293 , "Rule");
    public static final String GTV_NSRTYPE_RULE_PL                 = I18N.JI18N( 175277 , "Rules");
	public static final String GTV_NSRTYPE_HOST                    = I18N.JI18N(16698 , "Local Host");
	public static final String GTV_NSRTYPE_HOST_PL                 = I18N.JI18N(16699 , "Local Hosts");
	public static final String GTV_NSRTYPE_LOCAL_AGENT             = I18N.JI18N(17281 , "Local Agent");
	public static final String GTV_NSRTYPE_LABEL                   = I18N.JI18N(16700 , "Label Template");
	public static final String GTV_NSRTYPE_LABEL_PL                = I18N.JI18N( 2652 , "Label Templates");
	public static final String GTV_NSRTYPE_JB                      = I18N.JI18N(15929 , "Library");
	public static final String GTV_NSRTYPE_JB_PL                   = I18N.JI18N(16419 , "Libraries");
	public static final String GTV_NSRTYPE_PEERINFO                = I18N.JI18N(16701 , "Certificate");
	public static final String GTV_NSRTYPE_PEERINFO_PL             = I18N.JI18N(16702 , "Certificates");
	public static final String GTV_NSRTYPE_POOL                    = I18N.JI18N(16703 , "Media Pool");
	public static final String GTV_NSRTYPE_POOL_PL                 = I18N.JI18N(16704 , "Media Pools");
	public static final String GTV_NSRTYPE_PORT_RANGES             = I18N.JI18N(17297 , "Port Ranges");
	public static final String GTV_NSRTYPE_NOTIFICATION            = I18N.JI18N(16705 , "Notification");
	public static final String GTV_NSRTYPE_NOTIFICATION_PL         = I18N.JI18N( 2619 , "Notifications");
	public static final String GTV_NSRTYPE_POLICY                          = I18N.JI18N( 99297 , "Time Policy");
	public static final String GTV_NSRTYPE_POLICY_PL                       = I18N.JI18N( 99298 , "Time Policies");
	public static final String GTV_NSRTYPE_PROBE                           = I18N.JI18N( 66682 , "Probe");
	public static final String GTV_NSRTYPE_PROBE_PL                        = I18N.JI18N( 67428 , "Probes");
	public static final String GTV_NSRTYPE_LICENSE                 = I18N.JI18N( 2936 , "Registration");
	public static final String GTV_NSRTYPE_LICENSE_PL              = I18N.JI18N(16707 , "Registrations");
	public static final String GTV_NSRTYPE_SCHEDULE                = I18N.JI18N( 3184 , "Schedule");
	public static final String GTV_NSRTYPE_SCHEDULE_PL             = I18N.JI18N( 2642 , "Schedules");
	public static final String GTV_NSRTYPE_SNAP_POLICY             = I18N.JI18N( 3090 , "Snapshot Policy");
	public static final String GTV_NSRTYPE_SNAP_POLICY_PL          = I18N.JI18N( 2658 , "Snapshot Policies");
    /**
     * Singular and plural both use id 16708 and "Staging".
     */
    public static final String GTV_NSRTYPE_STAGE                   = I18N.JI18N(16708 , "Staging");
    public static final String GTV_NSRTYPE_STAGE_PL                = I18N.JI18N(16708 , "Staging");
    public static final String GTV_NSRTYPE_USER_GROUP              = I18N.JI18N(16709 , "User Group");
    public static final String GTV_NSRTYPE_USER_GROUP_PL           = I18N.JI18N( 2657 , "User Groups");
	public static final String GTV_NSRTYPE_SNODE                   = I18N.JI18N( 2946 , "Storage Node");
	public static final String GTV_NSRTYPE_SNODE_PL                = I18N.JI18N( 3190 , "Storage Nodes");
	public static final String GTV_NSRTYPE_AUDITLOG                = I18N.JI18N( 98836 , "Security Audit Log");
	public static final String GTV_NSRTYPE_DEDUP                   = I18N.JI18N( 78197 , "Avamar Deduplication Node");
	public static final String GTV_NSRTYPE_DEDUP_PL                = I18N.JI18N( 79624 , "Avamar Deduplication Nodes");
	public static final String GTV_NSRTYPE_LOCKBOX                   = I18N.JI18N( 66229 , "Lockbox");
	public static final String GTV_NSRTYPE_LOCKBOX_PL                = I18N.JI18N( 66230 , "Lockboxes");
	public static final String GTV_NSRTYPE_CLONE                   = I18N.JI18N( 16665, "Clone");
	public static final String GTV_NSRTYPE_CLONE_PL                = I18N.JI18N( 3146 , "Clones");
	public static final String GTV_NSRTYPE_DDOMAIN                 = I18N.JI18N( 76916 , "Data Domain System");
	public static final String GTV_NSRTYPE_DDOMAIN_PL              = I18N.JI18N( 78859 , "Data Domain Systems");
  public static final String GTV_NSRTYPE_RESTRICTED_DATA_ZONE    = I18N.JI18N( 84814, "Restricted Data Zone");
	public static final String GTV_NSRTYPE_RESTRICTED_DATA_ZONE_PL = I18N.JI18N( 85188 , "Restricted Data Zones");
	public static final String GTV_NSRTYPE_EVA_SERVER              = I18N.JI18N( 94129 , "VMware Backup Appliance");
	public static final String GTV_NSRTYPE_EVA_SERVER_PL           = I18N.JI18N( 94130 , "VMware Backup Appliances");
  public static final String GTV_NSRTYPE_VMWARE_PROXY            = I18N.JI18N( 146247 , "VMware Proxy");
	public static final String GTV_NSRTYPE_VMWARE_PROXY_PL							 = I18N.JI18N( 146248 , "VMware Proxies");
	public static final String GTV_NSRTYPE_DATA_PROTECTION_ACTION = I18N.JI18N(94926 , "NSR data protection action");

	public static final String GTV_NSRTYPE_DATA_PROTECTION_POLICY = I18N.JI18N(95298 , "VMware Protection Policy");
	public static final String GTV_NSRTYPE_DATA_PROTECTION_POLICY_PL = I18N.JI18N( 95157 , "VMware Protection Policies");

   	/**
   	 * The %s is a format placeholder for one string argument. For example, formatting with
   	 * "/dev/nst0" gives "Unmounting volume from device /dev/nst0...". The text must keep exactly
   	 * one placeholder.
   	 */
   	public static final String IDS_AUTO_UNMOUNT_VOLUME          = I18N.JI18N(16711, "Unmounting volume from device %s...");
    public static final String IDS_BARCODE_LABEL          	   = I18N.JI18N(16712, "Bar Code Label");
	public static final String IDS_JB_DEPOSIT_VOLUMES		   = I18N.JI18N(16727, "Depositing volumes...");
	public static final String IDS_JB_WITHDRAW_VOLUMES	       = I18N.JI18N(34024, "Withdrawing volumes...");
    /**
     * Line breaks are embedded as \n, so the wrapping is fixed by the string itself and not by the
     * dialog.
     */
    public static final String IDS_ERR_LABEL_FOR_RANGE         = I18N.JI18N(16731, "When you label more than one slot you must \nuse the default volume label for the pool that \nyou have selected.\n\nIf you label only one slot you may use any \nname that you wish.");
    public static final String IDS_AUTO_RESET                  = I18N.JI18N(16732, "Resetting the library...");
	public static final String IDS_ADD_STL_VOLUMES = I18N.JI18N(16745, "Add Library Volumes");

    /*
     * Plain string literal fields here are compile-time constants, so Java copies their text into the
     * classes that use them. After editing one of those values, every user must be recompiled. The
     * I18N fields are not compile-time constants and are read at run time.
     */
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

    /*
     * Constant strings for the software administration wizard: its pages, titles, comments,
     * column names, buttons and error messages.
     */

    /**
     * Each localized value comes from a method call, so it is not a compile-time constant. It is
     * evaluated once, when the interface is first initialized, and every use reads the field. The
     * number passed with each default text is its id; when editing, keep each id with its text.
     */
    public static final String GTA_CPWIZ_SET_PRODUCTS_ERROR = I18N.JI18N(40515,
	    "Failed to set selected products.");

    public static final String GTA_CPWIZ_VALIDATE_ERROR = I18N.JI18N(40516,
	    "Failed to validate selected products.");

    public static final String GTA_CPWIZ_START_UPGRADE_ERROR = I18N.JI18N(19585,
	    "Upgrade failed to start.");

    /**
     * The "\n\n" is part of the text and puts a blank line between the question and the note. The
     * other "\n" breaks in this interface likewise fix where each message splits.
     */
    public static final String CPWIZ_CONFIRM_PRIMARY_JOB_CANCEL = I18N.JI18N(31557,
	    "Are you sure you want to cancel this job ?\n\nThe current client job will be completed before the cancel is issued.");

    public static final String CPWIZ_CONFIRM_PRIMARY_JOB_RESTART = I18N.JI18N(200814,
	    "Are you sure you want to restart this primary job ?");

    public static final String CPWIZ_CONFIRM_CLIENT_JOB_RESTART = I18N.JI18N(31559,
	    "Are you sure you want to restart this job ?");

    /**
     * Page keys, sub-keys and column keys are plain literals, so they are compile-time constants.
     * javac copies them into every class that reads them, so after changing one, recompile all
     * users, not only this interface. They never pass through I18N, so they stay the same in every
     * locale.
     */
    public static final String GTA_CPWIZ_PAGE_INTRO = "CP_Page_Intro";

    public static final String GTA_CPWIZ_INTRO_TITLE = I18N.JI18N(31560,
	    "Welcome to the Software Administration Wizard");

    public static final String GTA_CPWIZ_INTRO_COMMENT = I18N.JI18N(68376,
	    "Introduction to Software Administration");

    public static final String GTA_CPWIZ_INTRO_OPERATIONS = I18N.JI18N(40517,
	    "This wizard supports the following operations:");

    public static final String GTA_CPWIZ_INTRO_MANAGE = I18N.JI18N(83396,
	    "1. Manage your software repository. Add or remove packages\nfrom your software repository.");

    public static final String GTA_CPWIZ_INTRO_INVENTORY = I18N.JI18N(19597,
	    "2. Inventory your NetWorker clients. Discover the currently installed\nsoftware on your client machines.");

    public static final String GTA_CPWIZ_INTRO_UPGRADE = I18N.JI18N(19598,
	    "3. Update your NetWorker clients. Distribute the latest software to your clients.");

    public static final String GTA_CPWIZ_INTRO_MONITOR = I18N.JI18N(19599,
	    "4. Monitor inventory and update activity.");

    public static final String GTA_CPWIZ_PAGE_WELCOME = "CP_Page_Welcome";

    /**
     * A sub-key is its page key plus "." plus a suffix, e.g. "CP_Page_Welcome" + "." + "options".
     * Renaming a page means renaming every key that starts with it, including the ".options",
     * ".table", ".table.columns", ".location" and ".name" keys.
     */
    public static final String GTA_CPWIZ_WELCOME_OPTIONS = "CP_Page_Welcome.options";

    public static final String GTA_CPWIZ_WELCOME_TITLE = I18N.JI18N(31561, "Select Operation");

    public static final String GTA_CPWIZ_WELCOME_COMMENT = I18N.JI18N(19600,
	    "Select the operation you want to perform");

    public static final String GTA_CPWIZ_WELCOME_MANAGE_SW_REP = I18N.JI18N(19601,
	    "Add or remove products from my software repository");

    public static final String GTA_CPWIZ_WELCOME_INVENTORY_CLIENTS = I18N.JI18N(19602,
	    "Discover the currently installed software products on my NetWorker clients.");

    public static final String GTA_CPWIZ_WELCOME_UPGRADE_CLIENT_SW = I18N.JI18N(19603,
	    "Upgrade the software on my NetWorker clients.");

    public static final String GTA_CPWIZ_WELCOME_MONITOR_JOBS = I18N.JI18N(19604,
	    "Monitor current upgrade and inventory activities");

    public static final String GTA_CPWIZ_PAGE_REP_ACTION = "CP_Rep_Action";

    public static final String GTA_CPWIZ_PAGE_REP_ACTION_TITLE = I18N.JI18N(19605,
	    "Software Repository Operations");

    public static final String GTA_CPWIZ_PAGE_REP_ACTION_COMMENT = I18N
	    .JI18N(19606, "Select the operation you want to perform on the repository");

    public static final String GTA_CPWIZ_REP_ACTION_OPTIONS = "CP_Rep_Action.options";

    public static final String GTA_CPWIZ_REP_ACTION_ADD_UPDATE = I18N.JI18N(19607,
	    "Add software products to the repository");

    public static final String GTA_CPWIZ_REP_ACTION_REMOVE = I18N.JI18N(19608,
	    "Remove software products from the repository");

    public static final String GTA_CPWIZ_CREATE_REP_QUES = "CP_Create_Rep_Ques";

    public static final String GTA_CPWIZ_CREATE_REP_QUES_OPTIONS = "CP_Create_Rep_Ques.options";

    public static final String GTA_CPWIZ_CREATE_REP_QUES_TITLE = I18N.JI18N(19609,
	    "Create Software Repository");

    public static final String GTA_CPWIZ_CREATE_REP_QUES_COMMENT = I18N.JI18N(19610,
	    "No software repository was found. You need to create a software repository in order to\nperform client upgrades.");

    public static final String GTA_CPWIZ_CREATE_REP_QUES_TEXT = I18N.JI18N(19611,
	    "Would you like to create a software repository now ?");

    public static final String GTA_CPWIZ_REP_LOCAL = "CP_Rep_Location";

    /**
     * Shares id 19609 and its default text with GTA_CPWIZ_CREATE_REP_QUES_TITLE. To change this
     * text, change both or give this one its own id.
     */
    public static final String GTA_CPWIZ_REP_LOCAL_TITLE = I18N.JI18N(19609,
	    "Create Software Repository");

    public static final String GTA_CPWIZ_REP_LOCAL_COMMENT = I18N.JI18N(19612,
	    "Specify the location where you want to create the software repository.");

    public static final String GTA_CPWIZ_REP_LOCAL_COMMENT_2 = I18N.JI18N(19613,
	    "No software repository was found. You must create a software repository\nin order to perform client upgrades.");

    public static final String GTA_CPWIZ_REP_LOCAL_LABEL = I18N.JI18N(19614,
	    "Repository Location");

    public static final String GTA_CPWIZ_REP_LOCAL_LOCATION = "CP_Rep_Location.location";

    public static final String GTA_CPWIZ_LOCATION_EXAMPLE = I18N.JI18N(19615,
	    "The software repository can reside on either a local disk (E: , /opt) or a networked attached device.");

    public static final String GTA_CPWIZ_CREATE_ADD_REP_QUES = "CP_Add_Rep_Ques";

    public static final String GTA_CPWIZ_CREATE_ADD_REP_QUES_OPTIONS = "CP_Add_Rep_Ques.options";

    public static final String GTA_CPWIZ_CREATE_ADD_REP_QUES_TITLE = I18N.JI18N(19616,
	    "Add Software Products to Repository");

    public static final String GTA_CPWIZ_CREATE_ADD_REP_QUES_COMMENT = I18N.JI18N(19617,
	    "Repository was created successfully. You can now add software products.");

    public static final String GTA_CPWIZ_CREATE_ADD_REP_QUES_TEXT = I18N.JI18N(19618,
	    "Would you like to add software products to the repository ?");

    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL = "CP_MKit_Location";

    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_TITLE = I18N.JI18N(19619,
	    "Media Kit Location");

    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_COMMENT = I18N.JI18N(19620,
	    "Specify the location of the media kit.");

    /**
     * Id 19619 with this same text is also used for GTA_CPWIZ_MEDIAKIT_LOCAL_TITLE and
     * GTA_CPWIZ_WIN_MOUNT_POINT_LABEL, so edit all three together.
     */
    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_LABEL = I18N.JI18N(19619,
	    "Media Kit Location");

    public static final String GTA_CPWIZ_MEDIAKIT_PAGE_DESCRIBE_1 = I18N
	    .JI18N(19621,
		    "The media kit contains the software packages used to upgrade your NetWorker clients.");

    public static final String GTA_CPWIZ_MEDIAKIT_PAGE_DESCRIBE_4 = I18N
	    .JI18N(19622,
		    "For CD-ROM, enter the drive location. For local or network disc, enter the full path to the media kit.");

    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_TEXT = "CP_MKit_Location.location";

    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_NOTE = I18N
	    .JI18N(19623,
		    "NOTE: The media kit contains the software products availible for upgrade.\nIt may be located on a CD-ROM, local or network disc.");

    public static final String GTA_CPWIZ_SELECT_CLIENTS = "CP_Clients";

    public static final String GTA_CPWIZ_SELECT_CLIENTS_TITLE = I18N.JI18N(33350,
	    "Select Clients for Inventory");

    public static final String GTA_CPWIZ_SELECT_CLIENTS_COMMENT = I18N.JI18N(33351,
	    "Select the clients to inventory from the table below.");

    public static final String GTA_CPWIZ_SELECT_CLIENTS_TABLE = "CP_Clients.table";

    public static final String GTA_CPWIZ_SELECT_CLIENTS_TABLE_COLUMNS = "CP_Clients.table.columns";

    /**
     * These are column keys, not display text. The localized headers are separate fields:
     * GTA_CPWIZ_CLIENT_NAME_LABEL for "client name" and GTA_CPWIZ_LAST_INV_LABEL for
     * "inventoried".
     */
    public static final String GTA_CPWIZ_SELECT_CLIENTS_NAME_COLUMN = "client name";

    public static final String GTA_CPWIZ_SELECT_CLIENTS_PLATFORM_COLUMN = "platform";

    public static final String GTA_CPWIZ_SELECT_CLIENTS_LASTINV_COLUMN = "inventoried";

    public static final String GTA_CPWIZ_SELECT_CLIENTS_HELPER_COMMENT = I18N
	    .JI18N(42154,
		    "To start the inventory process, select the clients(s) above, then click Next to continue.");

    public static final String GTA_CPWIZ_CLIENT_NAME_LABEL = I18N.JI18N(16470, "Client Name");

    public static final String GTA_CPWIZ_LAST_INV_LABEL = I18N.JI18N(19627,
	    "Already Inventoried");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS = "CP_Upgrade_Select_Clients";

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_TITLE = I18N.JI18N(33352,
	    "Select Clients for Product upgrade");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_COMMENT = I18N
	    .JI18N(33353,
		    "Select the clients you want to upgrade, from the table below.");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_TABLE = "CP_Upgrade_Select_Clients.table";

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_TABLE_COLUMNS = "CP_Upgrade_Select_Clients.table.columns";

    public static final String GTA_CPWIZ_INV_CLIENTS_START = "CP_Inv_Start";

    public static final String GTA_CPWIZ_INV_CLIENTS_START_TITLE = I18N.JI18N(19628,
	    "Client Inventory Started");

    public static final String GTA_CPWIZ_INV_CLIENTS_START_COMMENT = I18N.JI18N(19629,
	    "Client inventory has started successfully.");

    public static final String GTA_CPWIZ_INV_CLIENTS_START_COMMENT_2 = I18N
	    .JI18N(19630,
		    "Would you like to monitor the progress of the inventory operation ?");

    public static final String GTA_CPWIZ_INV_START_QUES_OPTIONS = "CP_Inv_Start.options";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE = "CP_Select_Products_Upgrade";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE_TABLE = "CP_Select_Products_Upgrade.table";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE_TITLE = I18N.JI18N(133101,
	    "Products available for upgrade");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE_COMMENT = I18N
	    .JI18N(133102,
		    "Select the clients that you want to upgrade. More than one upgrade version may appear for a product on a client, however, you must \nonly select one product version. To upgrade NMDA and NMM clients, press the Ctrl key and select one NetWorker version and one module \nversion. The Online Software Compatibility Guide provides information about supported NetWorker and module version combinations.");

    /**
     * These values repeat others in this interface: "name" is also GTA_CPWIZ_NAME_COLUMN, and
     * "product", "version" and "package name" are also GTA_CPWIZ_SELECT_PRODUCTS_* columns. Equal
     * literals are one interned String. Editing one field leaves the others unchanged, so any code
     * that matches them by value will stop matching.
     */
    public static final String GTA_CPWIZ_SEL_PROD_UPGRADE_CLIENT_COLUMN = "name";

    public static final String GTA_CPWIZ_SEL_PROD_NAME_COLUMN = "product";

    public static final String GTA_CPWIZ_SEL_PROD_CURRENT_VERSION_COLUMN = "package version";

    public static final String GTA_CPWIZ_SEL_PROD_VERSION_COLUMN = "version";

    public static final String GTA_CPWIZ_SEL_PROD_PACKAGE_NAMES = "package name";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE = "CP_Select_Products_Remove";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_TITLE = I18N.JI18N(19633,
	    "Select Products to Remove");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_COMMENT = I18N
	    .JI18N(19634,
		    "Select the software products you want to remove from your software repository.");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_TABLE = "CP_Select_Products_Remove.table";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_HELPER = I18N
	    .JI18N(42155,
		    "To remove products from your repository select them from the table, then click Next > to remove.");

    /**
     * The text ends in ": ", so it reads as a prefix; keep the colon and space when editing or
     * translating.
     */
    public static final String GTA_CPWIZ_REMOVE_START_ERROR = I18N.JI18N(19636,
	    "Removing products from the repository failed during startup: ");

    public static final String GTA_CPWIZ_NO_SELECTION_ERROR = I18N.JI18N(19586,
	    "No products were selected.");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS = "CP_Select_Products";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_TITLE = I18N.JI18N(19637,
	    "Select Products");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_COMMENT = I18N
	    .JI18N(19638,
		    "Select the products you want to add to your software repository from the table below.");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_TABLE = "CP_Select_Products.table";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_TABLE_COLUMNS = "CP_Select_Products.table.columns";

    /**
     * The header text for the "In Repository" column, shown with the product table's other headers
     * below.
     */
    public static final String GTA_CPWIZ_REPOSITORY = I18N.JI18N(19639, "In Repository");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_NAME_COLUMN = "product";

    public static final String GTA_CPWIZ_PRODUCT_NAME = I18N.JI18N(19640, "Product Name");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_VERSION_COLUMN = "version";

    public static final String GTA_CPWIZ_VERSION = I18N.JI18N(2623, "Version");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_OS_NAME_COLUMN = "OS name";

    public static final String GTA_CPWIZ_OS_NAME = I18N.JI18N(19641, "OS Name");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_OS_PLATFORM_COLUMN = "OS platform";

    public static final String GTA_CPWIZ_OS_PLATFORM = I18N.JI18N(19642, "OS Platform");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_PACKAGE_NAMES = "package name";

    public static final String GTA_CPWIZ_PACKAGES = I18N.JI18N(19643, "Packages");

    /**
     * Header text for the "current version" key, GTA_CPWIZ_CURRENT_VERSION, which is distinct from
     * the "package version" column key.
     */
    public static final String GTA_CPWIZ_PACKAGE_VERSION = I18N.JI18N(19666,
	    "Current Version");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_HELPER_COMMENT = I18N
	    .JI18N(42156,
		    "To add products to your repository, select the products from the table above, then click Next > to continue.");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS = "CP_Upgrade_Select_Products";

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_TITLE = I18N.JI18N(133103,
	    "Select Products To Upgrade");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_COMMENT = I18N
	    .JI18N(133104,
		    "Select the products that you want to upgrade from the table below.\nTo upgrade NMDA and NMM clients, ensure that you select the NetWorker and module software.");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_TABLE = "CP_Upgrade_Select_Products.table";

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_TABLE_COLUMNS = "CP_Upgrade_Select_Products.table.columns";

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_HELPER_COMMENT = I18N
	    .JI18N(42157,
		    "To upgrade products from your repository, select the products from the table above, then click Next > to continue.");

    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES = "CP_Upgrade_Platform";

    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES_OPTIONS = "CP_Upgrade_Platform.options";

    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES_TITLE = I18N.JI18N(19645,
	    "Select Platform Type");

    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES_COMMENT = I18N.JI18N(19646,
	    "Select the platform type for the products you will be adding to the repository.");

    public static final String GTA_CPWIZ_WIN_HOST_MOUNT = "CP_Host_Mount";

    public static final String GTA_CPWIZ_WIN_HOST_TITLE = I18N.JI18N(19648,
	    "Host and Media Kit Location");

    public static final String GTA_CPWIZ_WIN_HOST_COMMENT = I18N.JI18N(19649,
	    "Specify the host machine and the location of the media kit");

    public static final String GTA_CPWIZ_HOST_MOUNT_COMMENT = I18N.JI18N(40518,
	    "The plaform type for the products \nyou are adding to the repository does not match the platform type of this\nNetWorker server. In order to add products to the repository you will need to:");

    public static final String GTA_CPWIZ_HOST_MOUNT_STEP1 = I18N.JI18N(19651,
	    "1. Specify a host name of the machine that matches the platform type of the products you want to add.");

    public static final String GTA_CPWIZ_HOST_MOUNT_STEP2 = I18N.JI18N(19652,
	    "2. Specify the location of the media kit on the host machine.");

    public static final String GTA_CPWIZ_HOST_NAME_LABEL = I18N.JI18N(16501, "Host Name");

    public static final String GTA_CPWIZ_WIN_MOUNT_POINT_LABEL = I18N.JI18N(19619,
	    "Media Kit Location");

    public static final String GTA_CPWIZ_WIN_HOST_NAME = "CP_Host_Mount.name";

    public static final String GTA_CPWIZ_WIN_MOUNT_POINT = "CP_Host_Mount.location";

    public static final String GTA_CPWIZ_UPGRADE_TYPE_PAGE = "CP_Upgrade_Type";

    public static final String GTA_CPWIZ_UPGRADE_TYPE_TITLE = I18N.JI18N(19653,
	    "Specify Upgrade Type");

    public static final String GTA_CPWIZ_UPGRADE_TYPE_COMMENT = I18N.JI18N(19654,
	    "Specify how you would like the upgrade to be performed.");

    public static final String GTA_CPWIZ_UPGRADE_TYPE_COMMENT_2 = I18N
	    .JI18N(24781,
		    "Selecting By Product and Version will allow you to upgrade all known clients to a new\nversion of software. Selecting By Client will allow you to upgrade the software on\nindividual clients.");

    public static final String GTA_CPWIZ_UPGRADE_TYPE_OPTIONS = "CP_Upgrade_Type.options";

    public static final String GTA_CPWIZ_UPGRADE_TYPE_PRODUCT = I18N
	    .JI18N(19656,
		    "By Product and Version. Will upgrade all clients to a new software version.");

    public static final String GTA_CPWIZ_UPGRADE_TYPE_CLIENT = I18N.JI18N(40519,
	    "By Client. Will upgrade only the clients that you choose.");

    public static final String GTA_CPWIZ_MONITOR_PAGE = "CP_Monitor";

    public static final String GTA_CPWIZ_MONITOR_TITLE = I18N.JI18N(19658, "Monitor Activity");

    public static final String GTA_CPWIZ_MONITOR_COMMENT = I18N.JI18N(200815,
	    "The top table contains the active and recent primary jobs. The bottom table contains the individual client jobs\nwhich are contained within the selected primary job. Select and primary job to see the corresponding client jobs.");

    /**
     * "master_table" is the middle segment of GTA_CPWIZ_MONITOR_MASTER_TABLE and of every
     * master-table column key below, so change them together.
     */
    public static final String GTA_CPWIZ_MASTER_TABLE = "master_table";

    public static final String GTA_CPWIZ_MONITOR_MASTER_TABLE = "CP_Monitor.master_table";

    /**
     * A master-table column key is GTA_CPWIZ_MONITOR_MASTER_TABLE + "." + the column name, spaces
     * included, e.g. "CP_Monitor.master_table" + "." + "clients completed". The status and
     * type-of-operation names end in "_I18N", as does the client-table phase name; keep that
     * suffix exactly as written.
     */
    public static final String GTA_CPWIZ_COMPLETE_CLIENT_COLUMN = "CP_Monitor.master_table.clients completed";

    public static final String GTA_CPWIZ_END_TIME_COLUMN = "CP_Monitor.master_table.end time";

    public static final String GTA_CPWIZ_HOST_COLUMN = "CP_Monitor.master_table.host";

    public static final String GTA_CPWIZ_QUEUED_CLIENTS_COLUMN = "CP_Monitor.master_table.queued clients";

    public static final String GTA_CPWIZ_REASON_COLUMN = "CP_Monitor.master_table.Reason job was terminated";

    public static final String GTA_CPWIZ_START_TIME_COLUMN = "CP_Monitor.master_table.start time";

    public static final String GTA_CPWIZ_STATUS_COLUMN = "CP_Monitor.master_table.status_I18N";

    public static final String GTA_CPWIZ_TOTAL_CLIENTS_COLUMN = "CP_Monitor.master_table.total clients";

    public static final String GTA_CPWIZ_OPERATION_TYPE_COLUMN = "CP_Monitor.master_table.type of operation_I18N";

    public static final String GTA_CPWIZ_MONITOR_MASTER_TABLE_BUTTONS = "CP_Monitor.master_table_buttons";

    /**
     * The cancel and restart keys sit directly under "CP_Monitor", not under "master_table" or
     * "table", so they do not follow the column-key pattern.
     */
    public static final String GTA_CPWIZ_MONITOR_MASTER_TABLE_CANCEL = "CP_Monitor.master_cancel";

    public static final String GTA_CPWIZ_MONITOR_MASTER_TABLE_RESTART = "CP_Monitor.master_restart";

    public static final String GTA_CPWIZ_MONITOR_CLIENT_TABLE_BUTTONS = "CP_Monitor.client_table_buttons";

    public static final String GTA_CPWIZ_MONITOR_CLIENT_TABLE_CANCEL = "CP_Monitor.client_cancel";

    public static final String GTA_CPWIZ_MONITOR_CLIENT_TABLE_RESTART = "CP_Monitor.client_restart";

    public static final String GTA_CPWIZ_PRIMARY_CANCEL = I18N.JI18N(200816,
	    "Cancel Primary Job");

    public static final String GTA_CPWIZ_PRIMARY_RESTART_LABEL = I18N.JI18N(200817,
	    "Restart Primary Job");

    public static final String GTA_CPWIZ_MONITOR_TABLE = "CP_Monitor.table";

    /**
     * Client-table column keys follow the same pattern on "CP_Monitor.table", e.g.
     * "CP_Monitor.table" + "." + "packages completed". The last segments "client name" and
     * "platform" equal the inventory table's column keys.
     */
    public static final String GTA_CPWIZ_MONITOR_STATUS_COLUMN = "CP_Monitor.table.status_I18N";

    public static final String GTA_CPWIZ_MONITOR_CLIENT_NAME_COLUMN = "CP_Monitor.table.client name";

    public static final String GTA_CPWIZ_MONITOR_PLATFORM_COLUMN = "CP_Monitor.table.platform";

    public static final String GTA_CPWIZ_MONITOR_START_TIME_COLUMN = "CP_Monitor.table.start time";

    public static final String GTA_CPWIZ_MONITOR_PHASE_COLUMN = "CP_Monitor.table.phase_I18N";

    public static final String GTA_CPWIZ_MONITOR_PROGRESS_COLUMN = "CP_Monitor.table.packages completed";

    public static final String GTA_CPWIZ_MONITOR_COMPLETE_TIME_COLUMN = "CP_Monitor.table.end time";

    public static final String GTA_CPWIZ_CLIENT_RESTART_LABEL = I18N.JI18N(19662,
	    "Restart Client Job");

    /**
     * This title is a plain literal, unlike the titles around it. It is the same in every locale
     * and, like the keys, is copied into the classes that read it.
     */
    public static final String GTA_CPWIZ_CREATE_REP_TITLE = "No Software Repository Detected";

    public static final String GTA_CPWIZ_NO_REP_LOCAL_ERROR = I18N
	    .JI18N(19663, "You must enter a location for the the software repository.");

    public static final String GTA_CPWIZ_NO_MKIT_LOCAL_ERROR = I18N
	    .JI18N(19664, "You must enter the location of the media kit.");

    public static final String GTA_CPWIZ_NO_HOST_NAME_ERROR = I18N.JI18N(19665,
	    "You must enter a host name.");

    public static final String GTA_CPWIZ_NAME_COLUMN = "name";

    public static final String GTA_CPWIZ_CURRENT_VERSION = "current version";

    /*
     * All fields here are implicitly public, static and final. A class that implements this interface
     * can use them without qualifying them. Some of the names repeat across the storage node wizard
     * and the client wizard, so check for clashes before adding one.
     */
    /**
     * Fields set with I18N.JI18N are not compile-time constants, so other classes read them at run
     * time. Each one is computed once, when the interface is first initialised, and then stays
     * fixed for the life of the JVM. A locale set after that point does not change these strings.
     */
    public static final String GTA_CPWIZ_CURRENT_VERSION_LABEL 	= I18N.JI18N ( 19666, "Current Version");
    /**
     * Fields set to a plain literal are compile-time constants, which javac copies into every
     * class that uses them. If you change such a value, recompile all users, or they will keep the
     * old string.
     */
    public static final String GTA_CPWIZ_VERSION_COLUMN  	= "version";
    public static final String GTA_CPWIZ_NEW_VERSION_LABEL 	= I18N.JI18N ( 19667, "New Version");
    public static final String GTA_CPWIZ_OS_NAME_COLUMN 	= "os name";
    public static final String GTA_CPWIZ_OS_PLATFORM_COLUMN 	= "platform";
    public static final String GTA_CPWIZ_PACKAGE_NAMES 	= "packages";
    public static final String GTA_CPWIZ_TABLE 		= "table";
    public static final String GTA_CPWIZ_REPOS 		= "repository";
    public static final String GTA_CPWIZ_UNIX_LABEL 	= I18N.JI18N ( 19668, "Unix (Solaris, Linux, HP-UX etc.)");
    public static final String GTA_CPWIZ_WINDOWS_LABEL 	= I18N.JI18N ( 19669, "Windows");
    public static final String GTA_CPWIZ_PLATFORM_LABEL 	= I18N.JI18N ( 19670, "Platform");
    public static final String GTA_CPWIZ_STATUS         	= I18N.JI18N ( 3128,  "Status");
    public static final String GTA_CPWIZ_COMPLETED_CLIENTS 	= I18N.JI18N ( 19671, "Completed Clients");
    public static final String GTA_CPWIZ_QUEUED_CLIENTS 	= I18N.JI18N ( 19672, "Queued Clients");
    public static final String GTA_CPWIZ_TOTAL_CLIENTS 		= I18N.JI18N ( 33194, "Total Clients");
    public static final String GTA_CPWIZ_START_TIME 		= I18N.JI18N ( 16639, "Start");
    public static final String GTA_CPWIZ_END_TIME   		= I18N.JI18N ( 31562, "End");
    public static final String GTA_CPWIZ_COMPLETION_TIME	= I18N.JI18N ( 19674, "Completion Time");
    public static final String GTA_CPWIZ_TERMINATED   		= I18N.JI18N ( 19675, "Terminated");
    public static final String GTA_CPWIZ_OPERATION 		= I18N.JI18N ( 16579, "Operation");
    public static final String GTA_CPWIZ_PHASE 			= I18N.JI18N ( 19676, "Phase");
    public static final String GTA_CPWIZ_PROGRESS   		= I18N.JI18N ( 19677, "Progress");
    public static final String GTA_CPWIZ_SERVER_NAME_LABEL 	= I18N.JI18N ( 16482, "Server Name");
    public static final String GTA_CPWIZ_YES_LABEL  		= I18N.JI18N ( 2392, "Yes");
    public static final String GTA_CPWIZ_NO_LABEL   		= I18N.JI18N ( 2393, "No");
    public static final String GTA_CPWIZ_YES_RBUT   		= "yes_rbut";
    public static final String GTA_CPWIZ_NO_RBUT    		= "no_rbut";
    public static final String GTA_CPWIZ_YES_NO_TAG  		= "yes_no";
    public static final String GTA_CPWIZ_OPTIONS     		= "options";
    public static final String GTA_START_TAG         		= "start";
    public static final String GTA_CPWIZ_REP_CREATE_COMPLETE = I18N.JI18N ( 19678, "The software repository has been created successfully.");

    /**
     * These config codes run from 0 to 5. Other groups below also start at 0: the sharing codes
     * and the library codes. A bare long therefore does not show which group it came from, so keep
     * each value with its own group's constants.
     */
    public static final long NSM_CONFIG_SN_NOTEXIST = 0;
    public static final long NSM_CONFIG_SCSI_NDMP = 1;
    public static final long NSM_CONFIG_RSM = 2;
    public static final long NSM_CONFIG_SILO = 3;
    public static final long NSM_TEST_SILO = 4;
    public static final long NSM_CONFIG_AS = 5;

    /**
     * The sharing codes are 0, 1 and 2. The same numbers are used by NSM_CONFIG_SN_NOTEXIST,
     * NSM_CONFIG_SCSI_NDMP and NSM_CONFIG_RSM, so a switch on a long must know which group it is
     * testing.
     */
    public static final long NSM_CONFIG_NO_SHARE = 0;
    public static final long NSM_CONFIG_MAX_SHARE = 1;
    public static final long NSM_CONFIG_SERVER_DEFAULT = 2;

    /**
     * These are the model identifiers. The display names for the same models are in
     * GTV_MODEL_ACSLS_SILO and the fields after it, and the two sets of strings differ. For
     * example, "ACSLS_SILO" is not equal to "ACSLS Silo (StorageTek)", so an identifier must not
     * be compared with a display name.
     */
    public static final String NSM_MODEL_ACSLS_SILO = "ACSLS_SILO";
    public static final String NSM_MODEL_DAS_SILO = "DAS_SILO";
    public static final String NSM_MODEL_3494_SILO = "3494_SILO";

    public static final String GTV_META_STORAGE_NODE_WIZARD_META = "sn_wizard_meta";

    public static final String GTA_PAGE_ONE = "page_one";
    public static final String GTA_PAGE_TWO = "page_two";
    public static final String GTA_PAGE_THREE = "page_three";
    public static final String GTA_PAGE_FOUR = "page_four";
    public static final String GTA_PAGE_FIVE = "page_five";

    public static final String GTA_P1_COMMENT1 = "p1_comment_1";
    public static final String GTA_P1_COMMENT2 = "p1_comment_2";
    public static final String GTA_P1_COMMENT3 = "p1_comment_3";
    public static final String GTA_P1_COMMENT4 = "p1_comment_4";
    public static final String GTA_P1_COMMENT5 = "p1_comment_5";
    public static final String GTA_P1_COMMENT6 = "p1_comment_6";

    public static final String GTA_P2_COMMENT1 = "p2_comment_1";
    public static final String GTA_P2_COMMENT2 = "p2_comment_2";

    public static final String GTA_P3_COMMENT1 = "p3_comment_1";
    public static final String GTA_P3_COMMENT2 = "p3_comment_2";
    public static final String GTA_P3_COMMENT3 = "p3_comment_3";

    public static final String GTA_P4_COMMENT1 = "p4_comment_1";
    public static final String GTA_P4_COMMENT2 = "p4_comment_2";

    public static final String GTA_P5_COMMENT1 = "p5_comment_1";

    public static final String GTA_AUTODETECT_OR_SILO = "auto_or_silo";
    /**
     * Each page-qualified key is the page key, a dot, and the plain key. For example, "page_one" +
     * "." + "auto_or_silo" gives "page_one.auto_or_silo". Both parts are written out as literals,
     * so rename them together or the two will no longer match.
     */
    public static final String GTA_PAGE_1_AUTODETECT_OR_SILO = "page_one.auto_or_silo";

    public static final String GTA_ENABLE_NEW_DEVICE = "enable_new_device";
    public static final String GTA_PAGE_1_ENABLE_NEW_DEVICE = "page_one.enable_new_device";

    public static final String GTV_SCSI_NDMP = "SCSI/NDMP";
    public static final String GTV_SILO = "STL Silo";

    public static final String GTA_SHARING = "sharing";
    public static final String GTA_PAGE_1_SHARING = "page_one.sharing";
    /**
     * "no_sharing" and GTV_CONFIG_NO_SHARE ("no sharing") differ only by the underscore. Use one
     * of them consistently for each field, because a comparison between them is always false.
     */
    public static final String GTV_NO_SHARING = "no_sharing";

    public static final String GTA_CONFIGURE_TABLE = "configure_table";

    public static final String GTA_STORAGE_NODE_DEFAULT_NAME = I18N.JI18N ( 16762, "New Storage Node");
    /**
     * This value is the same string as GTA_ADD_STORAGE_NODE. Any lookup or equals() test by string
     * will treat the two constants as the same key.
     */
    public static final String GTA_STORAGE_NODE_BTN = "add_storage_node";
    public static final String GTV_STORAGE_NODE_BTN_NAME = I18N.JI18N ( 16763, "Create a new Storage Node");

    /**
     * This uses the same message id and default text as GTV_PAGE_5_HEADER, so both always show the
     * same words.
     */
    public static final String GTV_START_CONFIGURATION_BTN_NAME = I18N.JI18N ( 17286, "Start Configuration");

    /**
     * The page 2 and page 3 keys add different page prefixes to the same "add_storage_node" key.
     * The prefix is the only thing that separates them.
     */
    public static final String GTA_PAGE_2_ADD_STORAGE_NODE_BTN = "page_two.add_storage_node";
    public static final String GTA_PAGE_3_ADD_STORAGE_NODE_BTN = "page_three.add_storage_node";

    /**
     * Each page gets its own "configure_table" key by prefixing GTA_CONFIGURE_TABLE. The fourth
     * page's key follows the same pattern.
     */
    public static final String GTA_PAGE_2_CONFIGURE_TABLE = "page_two.configure_table";
    public static final String GTA_PAGE_3_CONFIGURE_TABLE = "page_three.configure_table";
    public static final String GTA_PAGE_4_CONFIGURE_TABLE = "page_four.configure_table";

    public static final String GTV_PAGE_1_HEADER = I18N.JI18N ( 40509, "Provide General Configuration Information");
    public static final String GTV_PAGE_2_HEADER = I18N.JI18N ( 19745, "Select Target Storage Nodes");
    public static final String GTV_PAGE_3_HEADER = I18N.JI18N ( 19746, "Select Target Storage Nodes ");
    public static final String GTV_PAGE_4_HEADER = I18N.JI18N ( 19747, "Define STL Silo Controller and Library Parameters");
    public static final String GTV_PAGE_5_HEADER = I18N.JI18N ( 17286, "Start Configuration");

    public static final String GTV_P1_COMMENT1_TEXT = I18N.JI18N ( 19748, "Select library type to configure for use with NetWorker server");
    public static final String GTV_P1_COMMENT2_TEXT = I18N.JI18N ( 19749, "You can choose to auto configure SCSI/NDMP libraries, or set up libraries controlled by the Silo,\nSoftware");
    public static final String GTV_P1_COMMENT3_TEXT = I18N.JI18N ( 19750, "Adjust the Enable new device option if necessary");
    public static final String GTV_P1_COMMENT4_TEXT = I18N.JI18N ( 19751, "''Yes'' NetWorker will automatically enable new backup devices found.\n''No''   NetWorker will not automatically enable new backup devices found.  The user is required\nto enable the devices manually.");
    public static final String GTV_P1_COMMENT5_TEXT = I18N.JI18N ( 19752, "Current server sharing policy");
    public static final String GTV_P1_COMMENT6_TEXT = I18N.JI18N ( 19753, "Server sharing policy defines the default behavior for sharing library devices.  Device sharing\npolicy set at the storage node level overrides this value.");

    public static final String GTV_P2_COMMENT1_TEXT = I18N.JI18N ( 19754, "Select existing or create new storage nodes to configure SCSI or NDMP libraries");
    public static final String GTV_P2_COMMENT2_TEXT = I18N.JI18N ( 19755, "A Scan for Devices operation is always suggested to ensure storage node  configuration is current");

    public static final String GTV_P3_COMMENT1_TEXT = I18N.JI18N ( 19756, "Select existing or create new storage nodes to configure STL Silo libraries");
    public static final String GTV_P3_COMMENT2_TEXT = I18N.JI18N ( 19757, "Specify number of Silo controller on each selected storage node.");

    public static final String GTV_P4_COMMENT1_TEXT = I18N.JI18N ( 19758, "Update the STL Silo Controller parameters if required");
    public static final String GTV_P4_COMMENT2_TEXT = I18N.JI18N ( 19759, "Specify Host Name of Silo Controller, select Type of Silo Controller, and modify the Library Name if the \ndefault values are not acceptable.");

    public static final String GTA_CONFIGURE = "configure";

    public static final String GTA_SHARING_POLICY = "sharing_policy";

    public static final String GTA_SILO_CONTROLLER_COUNT = "silo_controller_count";

    public static final String GTA_DAS_CLIENT_NAME = "silo_das_client_name";

    public static final String GTA_TEST_SILO_CONNECTIVITY = "test _Silo_connectivity";

    public static final String GTA_SCSI_TYPE = "SCSI_type";
    public static final String GTA_NDMP_TYPE = "NDMP_type";
    public static final String GTA_SILO_TYPE = "SILO_type";

    public static final String GTA_SEL_CONFIGURE = "sel_configure";
    public static final String GTA_SEL_NAME = "sel_name";

    public static final String GTA_SEL_TYPE = "sel_type";
    public static final String GTA_SEL_SHARING_POLICY = "sel_sharing_policy";
    public static final String GTA_SEL_SEARCH_ALL_LUNS = "sel_search_all_luns";
    public static final String GTA_SEL_USE_PERSISTENT_NAMES = "sel_use_persistent_names";
    public static final String GTA_SEL_EXCLUDE_SCSI_PATHS = "sel_exclude_scsi_paths";

    public static final String GTA_SEL_SILO_CONTROLLER_COUNT = "sel_silo_controller_count";
    public static final String GTA_SEL_SILO_HOST_NAME = "sel_silo_host_name";
    public static final String GTA_SEL_SILO_CONTROLLER_TYPE = "sel_silo_controller_type";
    public static final String GTA_SEL_SILO_LIBRARY_NAME = "sel_silo_library_name";
    public static final String GTA_SEL_DAS_CLIENT_NAME = "sel_DAS_client_name";

    public static final String GTA_DEVICE_SCAN_TYPE = "Device_Scan_Type";

    public static final String GTA_SEL_SCSI_TYPE = "sel_SCSI_type";
    public static final String GTA_SEL_NDMP_TYPE = "sel_NDMP_type";
    public static final String GTA_SEL_SILO_TYPE = "sel_SILO_type";

    /**
     * Each page 2 key equals "page_two." followed by the matching GTA_SEL_* value. For example,
     * "page_two." + "sel_name" gives "page_two.sel_name". If a GTA_SEL_* value changes, the page
     * keys must change with it.
     */
    public static final String GTA_PAGE_2_SEL_NAME = "page_two.sel_name";
    public static final String GTA_PAGE_2_SEL_SHARING_POLICY = "page_two.sel_sharing_policy";
    public static final String GTA_PAGE_2_SEL_SEARCH_ALL_LUNS = "page_two.sel_search_all_luns";
    public static final String GTA_PAGE_2_SEL_USE_PERSISTENT_NAMES = "page_two.sel_use_persistent_names";
    public static final String GTA_PAGE_2_SEL_EXCLUDE_SCSI_PATHS = "page_two.sel_exclude_scsi_paths";
    public static final String GTA_PAGE_2_SEL_SILO_CONTROLLER_COUNT = "page_two.sel_silo_controller_count";

    public static final String GTA_PAGE_2_TYPE = "page_two.type";
    public static final String GTA_PAGE_2_NDMP_USER_NAME = "page_two.ndmp_username";
    public static final String GTA_PAGE_2_NDMP_PASSWORD = "page_two.ndmp_password";
    /**
     * This key equals "page_two." followed by GTA_DEVICE_SCAN_TYPE, keeping the same mixed case.
     * Matching is by exact string.
     */
    public static final String GTA_PAGE_2_DEVICE_SCAN_TYPE = "page_two.Device_Scan_Type";

    /**
     * These keys equal "page_two." followed by GTA_SEL_SCSI_TYPE, GTA_SEL_NDMP_TYPE and
     * GTA_SEL_SILO_TYPE. The case must match those values exactly.
     */
    public static final String GTA_PAGE_2_SEL_SCSI_TYPE = "page_two.sel_SCSI_type";
    public static final String GTA_PAGE_2_SEL_NDMP_TYPE = "page_two.sel_NDMP_type";
    public static final String GTA_PAGE_2_SEL_SILO_TYPE = "page_two.sel_SILO_type";

    /**
     * The page 3 keys repeat the page 2 set, using the "page_three." prefix instead.
     */
    public static final String GTA_PAGE_3_SEL_NAME = "page_three.sel_name";
    public static final String GTA_PAGE_3_SEL_SHARING_POLICY = "page_three.sel_sharing_policy";
    public static final String GTA_PAGE_3_SEL_SEARCH_ALL_LUNS = "page_three.sel_search_all_luns";
    public static final String GTA_PAGE_3_SEL_USE_PERSISTENT_NAMES = "page_three.sel_use_persistent_names";
    public static final String GTA_PAGE_3_SEL_EXCLUDE_SCSI_PATHS = "page_three.sel_exclude_scsi_paths";
    public static final String GTA_PAGE_3_SEL_SILO_CONTROLLER_COUNT = "page_three.sel_silo_controller_count";

    /**
     * Each page 4 key equals "page_four." followed by the matching GTA_SEL_* value.
     */
    public static final String GTA_PAGE_4_SEL_NAME = "page_four.sel_name";
    public static final String GTA_PAGE_4_SEL_SILO_HOST_NAME = "page_four.sel_silo_host_name";
    public static final String GTA_PAGE_4_SEL_SILO_CONTROLLER_TYPE = "page_four.sel_silo_controller_type";
    public static final String GTA_PAGE_4_SEL_SILO_LIBRARY_NAME = "page_four.sel_silo_library_name";
    public static final String GTA_PAGE_4_SEL_DAS_CLIENT_NAME = "page_four.sel_DAS_client_name";
    /**
     * This equals "page_four." followed by GTA_TEST_SILO_CONNECTIVITY, character for character,
     * including its inner space. The two must change together.
     */
    public static final String GTA_PAGE_4_TEST_SILO_CONNECTIVITY = "page_four.test _Silo_connectivity";

    public static final String GTA_PAGE_5_SEL_NAME = "page_five.sel_name";

    /**
     * These text values follow the same order as the sharing codes NSM_CONFIG_NO_SHARE,
     * NSM_CONFIG_MAX_SHARE and NSM_CONFIG_SERVER_DEFAULT. Nothing here links the two groups, so
     * any mapping between them has to be kept by hand.
     */
    public static final String GTV_CONFIG_NO_SHARE = "no sharing";
    public static final String GTV_CONFIG_MAX_SHARE = "maximal sharing";
    public static final String GTV_CONFIG_SERVER_DEFAULT = "server default";

    public static final String GTV_META_SCAN_DEVICES_META = "scan_devices_meta";

    public static final String GTA_HIDDEN_COLUMN = "hidden_column";

    public static final String GTA_ADD_STORAGE_NODE = "add_storage_node";
    public static final String GTA_SCAN_TABLE = "scan_table";
    public static final String GTA_SCAN_SN = "scan_sn";

    /**
     * The library codes 0 and 1 share their values with the first two codes of the other long
     * groups above.
     */
    public static final long NSM_LIBRARY_RECONFIG = 0;
    public static final long NSM_LIBRARY_CUSTCONFIG = 1;

    // Silo Model values
    public static final String GTV_MODEL_ACSLS_SILO = "ACSLS Silo (StorageTek)";
    public static final String GTV_MODEL_DAS_SILO   = "DAS Silo (ADIC/EMASS/Grau)";
    public static final String GTV_MODEL_3494_SILO  = "3494 Silo (IBM)";

    // Storage Node Types
    public static final String GTV_NSM_SNODE_TYPE_SCSI = "scsi";
    /**
     * The storage node type values are all lower case. They differ from the GTA_SCSI_TYPE family
     * ("SCSI_type" and so on) and from the GTV_SCSI_NDMP text.
     */
    public static final String GTV_NSM_SNODE_TYPE_NDMP = "ndmp";
    public static final String GTV_NSM_SNODE_TYPE_SILO = "silo";

    // Specific to client configuration wizard
    public static final String GTV_MENU_NEW_CLIENT_WIZARD = "New Client Wizard";
    public static final String GTV_MENU_MODIFY_CLIENT_WIZARD = "Modify Client Wizard";
    public static final String GTV_MENU_RECOVER_CLIENT = I18N.JI18N ( 2621, "Recover");

    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT = "page_pk_client";
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE = "page_avail_backup_type";
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT = "page_sh_client";
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES = "page_properties";
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT = "page_cfg_vcb_client";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL = "page_vcb_client_backup_level";
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP = "page_enable_dedup";
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY = "page_sn_affinity";
    public static final String GTA_NWCCWIZ_PAGE_GROUPS = "page_groups";
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET = "page_specify_backup_target";
    /**
     * Each suffixed page key needs its own title field below, even where the titles are the same.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762  = "page_pk_client_762";
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_80  = "page_pk_client_80";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762 = "page_vcb_client_backup_level_762";
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_80 = "page_vcb_client_backup_level_80";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS = "page_proxy_host_filesystem_snapshot_options";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS = "page_proxy_host_retry_lookup_transport_options";
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION = "page_proxy_host_backup_option";
    public static final String GTA_NWCCWIZ_PAGE_CHECKPOINT_RESTART_CARD = "page_checkpoint_restart_card";
    public static final String GTA_NWCCWIZ_PAGE_CHECKPOINT_RESTART_EMPTY_CARD = "page_checkpoint_restart_empty_card";
    public static final String GTA_NWCCWIZ_PAGE_SNAPSHOT_POLICY = "page_snapshot_policy";
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TO_DISK_CARD =   "page_backup_to_disk_card";
    public static final String GTA_NWCCWIZ_PAGE_MBS_CARD = "page_parallel_save_streams_per_save_set_card";
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TO_DISK_EMPTY_CARD =   "page_backup_to_disk_empty_card";
    public static final String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS =   "page_ndmp_client_creds";
    public static final String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS = "page_ndmp_backup_options";
    public static final String GTA_NWCCWIZ_PAGE_NAS_NDMP_BACKUP_OPTIONS = "page_nas_ndmp_backup_options";
    public static final String GTA_NWCCWIZ_PAGE_SNAPSHOT_BACKUP_OPTIONS = "page_additional_option_snapshot";

    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_TITLE = I18N.JI18N ( 68477, "Specify the Client Name");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_TITLE = I18N.JI18N ( 130275, "Modify the NetWorker Client");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_TITLE = I18N.JI18N ( 100247, "Select the Backup Application Type");
    public static final String GTA_NWCCWIZ_PAGE_PROPERTIES_TITLE = I18N.JI18N ( 68537, "Select the NetWorker Client Properties");
    public static final String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_TITLE = I18N.JI18N ( 130276, "VMware Physical Host");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_TITLE = I18N.JI18N ( 68481, "Specify the VCB options");
    public static final String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_TITLE = I18N.JI18N ( 73892, "Specify the Deduplication Options");
    public static final String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_TITLE = I18N.JI18N ( 68540, "Specify the Storage Node Options");
    public static final String GTA_NWCCWIZ_PAGE_GROUPS_TITLE = I18N.JI18N ( 17540, "Specify the NetWorker Backup Group");
    public static final String GTA_NWCCWIZ_PAGE_REVIEW_TITLE = I18N.JI18N ( 142500, "Client Configuration Summary");
    public static final String GTA_NWCCWIZ_PAGE_FINISH_TITLE = I18N.JI18N ( 30332, "Client Configuration Results");
    public static final String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_TITLE = I18N.JI18N ( 83006, "Specify the Client Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_TITLE = I18N.JI18N ( 82166, "Specify the Client Name and Type");
    /**
     * This title uses the same message id and default text as
     * GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_TITLE, so the two always show the same words.
     */
    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_80_TITLE = I18N.JI18N ( 82166, "Specify the Client Name and Type");
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_TITLE = I18N.JI18N ( 82167, "Specify the Proxy Backup Options");
    /**
     * This title uses the same message id and default text as
     * GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_TITLE.
     */
    public static final String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_80_TITLE = I18N.JI18N ( 82167, "Specify the Proxy Backup Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_TITLE = I18N.JI18N ( 130328, "File System Mount Point");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_TITLE = I18N.JI18N ( 130278, "Retry, Lookup and Transport Options");
    public static final String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_TITLE = I18N.JI18N ( 130279, "Proxy Host Configuration");
    public static final String GTA_NWCCWIZ_PAGE_SNAPSHOT_POLICY_TITLE = I18N.JI18N ( 93996, "Specify the NetWorker Snapshot Policy");
    public static final String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_TITLE = I18N.JI18N ( 130367, "Specify User Name and Password for NDMP host");
    public static final String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_TITLE = I18N.JI18N ( 130368, "Select the NDMP client backup type, NDMP array name and application information properties");
    public static final String GTA_NWCCWIZ_PAGE_NAS_NDMP_BACKUP_OPTIONS_TITLE = I18N.JI18N ( 103710, "Specify NDMP Properties for Rollover");

    public static final String GTA_NWCCWIZ_PAGE_PICK_CLIENT_COMMENT = I18N.JI18N ( 68542, "Specify the client name and whether the client is virtual machine.");
    public static final String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_COMMENT = I18N.JI18N ( 6038, " ");
    public static final String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_COMMENT = I18N.JI18N ( 130159, "From the list of applications available in the table, select the application you want to configure. \nThe listed applications represent the NetWorker modules that are installed in your setup.");

    /*
     * Every field here is implicitly public, static and final, so the written modifiers only restate
     * the defaults. No initializer reads another field of this interface, so reordering the fields
     * changes no value. Fields set by I18N.JI18N are not compile-time constants. The first read of one
     * of them initializes the interface, which runs every JI18N call in this file once, in textual
     * order, and keeps the returned strings from then on. If any of those calls throws, initialization
     * fails with ExceptionInInitializerError, and later reads of any JI18N-backed field here fail with
     * NoClassDefFoundError.
     */
    ///////////////////////////////////////////////////////////////////////////////
    //
    // commonly used strings
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTA_NWCCWIZ_PAGE_PROPERTIES_COMMENT =
        I18N.JI18N(130160,"Specify the NetWorker client "
                    +"properties. Click Next without making any changes to accept the default properties.");

    public final static String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_COMMENT =
        I18N.JI18N(130280, "Specify the physical host name of the machine where the virtual machine is defined. \n"
                                                +"Changing the physical host for the existing configuration will affect all the configurations for this client." );

    public final static String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_COMMENT =
        I18N.JI18N(73893, "Specify the client deduplication options." );

    public final static String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_COMMENT =
        I18N.JI18N(68547, "Select the backup and recovery storage nodes to use for this client." );

    public final static String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_81_COMMENT =
        I18N.JI18N(130161, "Specify the storage node to use for the backup. \n"
                                             +"You can either use a NetWorker server or choose another available storage node." );

    public final static String GTA_NWCCWIZ_PAGE_GROUPS_COMMENT =
        I18N.JI18N(130162, "Select an existing NetWorker backup group or create a new group for the backup, "
                                                             +"and specify the scheduled backup start time." );

    public final static String GTA_NWCCWIZ_PAGE_REVIEW_COMMENT =
        I18N.JI18N(140443, "Review the client configuration summary information. "
                          +" Click Back to correct configuration information on a previous screen." );

    public final static String GTA_NWCCWIZ_PAGE_REVIEW_MODIFY_COMMENT =
        I18N.JI18N(136460, "Check the results for the client configuration.\n"
                                                + "Ensure that you have properly configured all other NetWorker resources, "
                                                 +"such as devices being used, permission information in User Groups, and so on.\n"
                                                 + "The backup fails if all NetWorker resources are not properly configured.");

    /**
     * The pieces joined with + are literals, so they fold into a single constant string argument
     * at compile time. Each break between pieces therefore needs its own space or "\n", as the
     * leading spaces in the pieces below provide.
     */
    public final static String GTA_NWCCWIZ_PAGE_FINISH_COMMENT =
        I18N.JI18N(171275, "Review the results of the client configuration process.  When the"
                + " configuration operation fails, error messages appear in the"
                + " Operation Status window.\n" + "After you successfully create the client, "
                + "ensure that the dependent resources, for example: user group privileges and required devices "
                + "are properly configured.");

    public final static String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_COMMENT =
        I18N.JI18N(68485, "Specify the VMware Consolidated Backup(VCB) configuration option." );

    public final static String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_COMMENT =
        I18N.JI18N(130163, "Specify the backup options. Select the Client Direct option, which is supported "
                            + "only for Data Domain and AFTD, to bypass the NetWorker storage node and direct \n" +
                            "the backups to a storage device. Select the Deduplication option for data deduplication "
                             +"if a Data Domain or Avamar storage server is configured with the \n"+
                             "NetWorker server. The Checkpoint Restart option enables failed scheduled backups to restart "+
                             "from the point of interruption." );

    public final static String GTA_NWCCWIZ_PAGE_SPECIFY_NDMP_BACKUP_TARGET_COMMENT =
        I18N.JI18N(100838, "Specify backup options. By default, NetWorker will choose a target pool for the backups.\n" +
                           "The Checkpoint Restart option enables failed scheduled backups to restart"+
                           " from the point of interruption." );

    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_COMMENT =
        I18N.JI18N(82885, "Specify the client name and the backup type.  Select "+
                           "'Traditional NetWorker client' for non-VMware clients.  Select 'VMware client' for virtual clients that have the\n" +
                           "NetWorker client software installed or to configure as a proxy-based backup." );

    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_80_COMMENT =
        I18N.JI18N(130164, "Specify the NetWorker client name and the client type. "
                        + "Select the Traditional NetWorker client option for non-VMware clients. Select 'VMware client' for virtual clients that have the\n" +
                        "NetWorker client software installed or to configure as a proxy-based backup." );

    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_81_COMMENT =
        I18N.JI18N(130165, "Specify the NetWorker client name and the client type. "
                        +"Select the Traditional NetWorker client option for non-VMware clients." );

    /**
     * The 762 and 80 variants of this comment pass the same number, 82886, with identical text, so
     * an edit to one should be mirrored in the other. Sidebars 82166 and 82167 below pair up the
     * same way.
     */
    public final static String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_COMMENT =
        I18N.JI18N(82886, "Specify the proxy backup options.  Enter a Virtual Machine Name to force the proxy host to lookup this machine by name.\n" +
                             "By default, the proxy host uses IP/DNS to lookup virtual machines." );

    public final static String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_80_COMMENT =
        I18N.JI18N(82886, "Specify the proxy backup options.  Enter a Virtual Machine Name to force the proxy host to lookup this machine by name.\n" +
                             "By default, the proxy host uses IP/DNS to lookup virtual machines." );

    public final static String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_COMMENT =
        I18N.JI18N(6066,"  "+"" );

    public final static String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_COMMENT =
        I18N.JI18N(130281, "Specify the retry, lookup and transport options for the proxy host." );

    public final static String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_COMMENT =
        I18N.JI18N(130282, "Select whether to configure the proxy host for backup." );

    public final static String GTA_NWCCWIZ_PAGE_SNAPSHOT_POLICY_COMMENT =
        I18N.JI18N(133132,"Specify how NetWorker creates and protects snapshots"+
                          " for the group you created." );

    public final static String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_COMMENT =
        I18N.JI18N(130370, "Specify the username and password for the NDMP host.");

    public final static String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_COMMENT =
        I18N.JI18N(130371, "Specify the NDMP vendor name, NDMP client backup type, NDMP array name," +
                           " and application information properties.");

    public final static String GTA_NWCCWIZ_PAGE_NAS_NDMP_BACKUP_OPTIONS_COMMENT =
        I18N.JI18N(133133, "Specify NDMP properties required to rollover snapshots.");

    ///////////////////////////////////////////////////////////////////////////////
    //
    // Sidebar strings
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_SIDEBAR =
        I18N.JI18N(68477, "Specify the Client Name" );
    public final static String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_SIDEBAR =
        I18N.JI18N(68486, "Show the Client Name" );
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_SIDEBAR =
        I18N.JI18N(142501,"Specify Backup Configuration Type");
    public final static String GTA_NWCCWIZ_PAGE_PROPERTIES_SIDEBAR =
        I18N.JI18N(30331, "Select the Client Properties" );
    public final static String GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_SIDEBAR =
        I18N.JI18N(68480, "Specify the VMware Backup Type" );
    public final static String GTA_NWCCWIZ_PAGE_ENABLE_DEDUP_SIDEBAR =
        I18N.JI18N(73892, "Specify the Deduplication Options" );
    public final static String GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_SIDEBAR =
        I18N.JI18N(68540, "Specify the Storage Node Options" );
    public final static String GTA_NWCCWIZ_PAGE_GROUPS_SIDEBAR =
        I18N.JI18N(68490, "Choose the Backup Group" );
    public final static String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_SIDEBAR =
        I18N.JI18N(68491, "Select the VCB Options" );
    public final static String GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_SIDEBAR =
        I18N.JI18N(83006, "Specify the Client Backup Options" );
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_762_SIDEBAR =
        I18N.JI18N(82166, "Specify the Client Name and Type" );
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_80_SIDEBAR =
        I18N.JI18N(82166, "Specify the Client Name and Type" );
    public final static String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_762_SIDEBAR =
        I18N.JI18N(82167, "Specify the Proxy Backup Options" );
    public final static String GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_80_SIDEBAR =
        I18N.JI18N(82167, "Specify the Proxy Backup Options" );

    public final static String GTA_NWCCWIZ_PAGE_PROXY_HOST_FILESYSTEM_SNAPSHOT_OPTIONS_SIDEBAR =
        I18N.JI18N(83173, "Specify the vCenter and Filesystem Mount Point" );

    public final static String GTA_NWCCWIZ_PAGE_PROXY_HOST_RETRY_LOOKUP_TRANSPORT_OPTIONS_SIDEBAR =
        I18N.JI18N(130278, "Retry, Lookup and Transport Options" );

    public final static String GTA_NWCCWIZ_PAGE_PROXY_HOST_BACKUP_OPTION_SIDEBAR =
        I18N.JI18N(130279, "Proxy Host Configuration" );


    public final static String GTA_NWCCWIZ_PAGE_SNAPSHOT_POLICY_SIDEBAR =
        I18N.JI18N(84453,"Specify the Snapshot Policy");

    public final static String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_SIDEBAR =
        I18N.JI18N(130372,"NDMP Client Credentials");

    /**
     * 89706 is also passed, with the same default text, by both the title and the sidebar of the
     * NDMP backup options page further down.
     */
    public final static String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_SIDEBAR =
        I18N.JI18N(89706,"Specify the NDMP Client Backup Options");

    ///////////////////////////////////////////////////////////////////////////////
    //
    // buttons
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTV_CREATE_BUTTON = I18N.JI18N(34107, "Create" );
    /**
     * Both button labels come from JI18N, so they are computed when the interface is initialized
     * rather than inlined like the page ids.
     */
    public final static String GTV_MODIFY_BUTTON = I18N.JI18N(64850,"Modify" );

    ///////////////////////////////////////////////////////////////////////////////
    //
    // page ids
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTA_NWCCWIZ_PAGE_CREATE_MULTI_90 = "page_multi_create";
    /**
     * This page id and the others in this block are plain string literals, so they are
     * compile-time constants that the compiler copies into every class reading them. A changed
     * value reaches those callers only after they are recompiled too. Unlike the titles and
     * sidebars, the ids do not go through JI18N, so they never depend on what JI18N returns.
     */
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_90 = "page_pk_client";
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_90 = "page_avail_backup_type";
    public final static String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_90 = "page_sh_client";
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_OPTIONS_90 = "page_backup_options_common";
    public final static String GTA_NWCCWIZ_PAGE_PS_SELECT_90 = "page_ps_select";
    public final static String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_90 = "page_ps_symmetrix_mirror";
    public static final String GTA_NWCCWIZ_PAGE_PS_PROTECTPOINT_DESTINATION_90 = "page_ps_protectpoint_destination";
    public final static String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_90 = "page_ps_clariion_mirror";
    public final static String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90 = "page_ps_recoverpoint_credentials";
    public final static String GTA_NWCCWIZ_PAGE_PS_XTREMIO_CREDENTIALS_901 = "page_ps_extremeio_credentials";
    public final static String GTA_NWCCWIZ_PAGE_PS_POWERSTORE_CREDENTIALS_1902 = "page_ps_powerstore_credentials";
    public static final String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_90 = "page_ndmp_client_creds";
    public static final String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_90 = "page_ndmp_backup_options";


    ///////////////////////////////////////////////////////////////////////////////
    //
    // page titles
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTA_NWCCWIZ_PAGE_CREATE_MULTI_90_TITLE = I18N.JI18N(123004, "Create Multiple Clients" );
    /**
     * The number and default text passed to JI18N here are the same as in the matching sidebar
     * entry below; 140445 is one example. When editing either entry, keep the number and text in
     * step across both. The same pairing holds for 123004, 140446, 142501, 68537, 92440, 92447,
     * 92450, 151759, 89705 and 89706.
     */
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_90_TITLE = I18N.JI18N(140445, "Specify Client Information" );
    public final static String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_90_TITLE = I18N.JI18N(140446, "Review client information" );
    /**
     * 142501 is passed three times in this file, each time with "Specify Backup Configuration
     * Type": here, in the earlier sidebar block, and in the page sidebars below.
     */
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_90_TITLE = I18N.JI18N(142501, "Specify Backup Configuration Type" );
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_OPTIONS_90_TITLE = I18N.JI18N(68537, "Select the NetWorker Client Properties" );
    public final static String GTA_NWCCWIZ_PAGE_PS_SELECT_90_TITLE = I18N.JI18N(92440,"Select the Snapshot Management Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_90_TITLE = I18N.JI18N(92447,"Select the VMAX Mirror Policy");
    public final static String GTA_NWCCWIZ_PAGE_PS_PROTECTPOINT_DESTINATION_90_TITLE = I18N.JI18N(127199,"Select the ProtectPoint Destination");
    public final static String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_90_TITLE =
        I18N.JI18N(92450,"Specify the VNX Mirror Policy and Storage Array Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_TITLE =
        I18N.JI18N(98783,"Specify the RecoverPoint replication type and Storage Array Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_PP_RECOVERPOINT_CREDENTIALS_901_TITLE =
            I18N.JI18N(151759,"Specify the RecoverPoint Storage Array Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_XTREMIO_CREDENTIALS_901_TITLE =
            I18N.JI18N(151677,"Specify the XtremIO storage process's credentials");
    public final static String GTA_NWCCWIZ_PAGE_PS_POWERSTORE_CREDENTIALS_1902_TITLE =
            I18N.JI18N(190316,"Specify the PowerStore Storage Array credentials");
    public final static String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_90_TITLE = I18N.JI18N(89705,"Specify the NDMP Client Credentials");
    public final static String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_90_TITLE = I18N.JI18N(89706,"Specify the NDMP Client Backup Options");

    ///////////////////////////////////////////////////////////////////////////////
    //
    // page comments
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTA_NWCCWIZ_PAGE_CREATE_MULTI_90_COMMENT = I18N.JI18N(140645,"Use this wizard to create multiple clients at the same time. Click Add to specify " +
                                                                                "the hostname of the client. Click Import from clipboard to import a list of client names stored in" +
                                                                                " the\noperating system clipboard. After you specify the hostnames, from the Use this client for" +
                                                                                " configuration drop-down, select the name of the host that you will use as a template to" +
                                                                                "\nconfigure all of the clients.");
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_90_COMMENT = I18N.JI18N(140447,"Specify information about the client.  The hostname of the client and the client type are required options.");
    public final static String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_90_COMMENT = I18N.JI18N(140448,"Review the details about the client resource. Update the Comment and Tag attributes, if required.");
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_90_COMMENT = I18N.JI18N(140449,"Select the backup configuration type that you want to configure for the host." +
                                                                                    " The Available Applications table provides a summary of the available backup application\ntypes, based on the NetWorker or module software installed on the client host.");
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_OPTIONS_90_COMMENT = I18N.JI18N(140450,"Select the NetWorker client properties. To accept the default properties, click Next.");
    public final static String GTA_NWCCWIZ_PAGE_PS_SELECT_90_COMMENT = I18N.JI18N(171093,"Select the storage array on which to create the snapshot and the storage node host to be used for snapshot rollovers for this client resource.\n" +
                                                                                "The enabled storage arrays are those compatible with the current client operating system.  If this client is not the local mount host, the storage node\n" +
                                                                                    "must be the same operating type as this client.");
    public final static String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_90_COMMENT = I18N.JI18N(92448,"Select the type of mirror policy to pair with the client disk resources.");
    public final static String GTA_NWCCWIZ_PAGE_PS_PROTECTPOINT_DESTINATION_90_COMMENT = I18N.JI18N(136775,"Select the ProtectPoint Remote Operation for the snapshot backup.");
    public final static String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_90_COMMENT = I18N.JI18N(100278,"Select the type of snapshot mirror to be used for this client and the hostname or IP address of the VNX storage array to be used for the mirror.\n" +
                                                                                          "Provide authentication if required.");
    public final static String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_COMMENT = I18N.JI18N(98784,"Specify the RecoverPoint replication type and storage array address. Specify the" +
                                                                                             " credentials to use the selected host.");
    public final static String GTA_NWCCWIZ_PAGE_PS_PP_RECOVERPOINT_CREDENTIALS_901_COMMENT = I18N.JI18N(151760,"Specify the RecoverPoint storage array address. Specify the" +
                                                                                             " credentials to use the selected host.");
    public final static String GTA_NWCCWIZ_PAGE_PS_XTREMIO_CREDENTIALS_901_COMMENT = I18N.JI18N(151678,"Select and/or enter XtremIO storage process's host name or IP address, username and password.\n" +
                                                                                                 "This information will be used for XtremIO REST API communication.");
    public final static String GTA_NWCCWIZ_PAGE_PS_POWERSTORE_CREDENTIALS_1902_COMMENT = I18N.JI18N(190317,"Select and/or enter PowerStore Storage Array FQDN or IP Address, username and password.\n" +
                                                                                                 "This information will be used for PowerStore REST API communication.");
    public final static String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_90_COMMENT = I18N.JI18N(140873,"Specify the username and password for a user account on the NDMP host that permission to perform NDMP backup and recovery operations.");
    public final static String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_90_COMMENT = I18N.JI18N(140874,"Select the NDMP backup type, and specify the backup options for the NDMP client.");


    ///////////////////////////////////////////////////////////////////////////////
    //
    // page sidebars
    //
    ///////////////////////////////////////////////////////////////////////////////
    public final static String GTA_NWCCWIZ_PAGE_CREATE_MULTI_90_SIDEBAR = I18N.JI18N(123004, "Create Multiple Clients" );
    public final static String GTA_NWCCWIZ_PAGE_PICK_CLIENT_90_SIDEBAR = I18N.JI18N(140445, "Specify Client Information" );
    public final static String GTA_NWCCWIZ_PAGE_SHOW_CLIENT_90_SIDEBAR = I18N.JI18N(140446, "Review client information" );
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_TYPE_90_SIDEBAR = I18N.JI18N(142501, "Specify Backup Configuration Type" );
    public final static String GTA_NWCCWIZ_PAGE_BACKUP_OPTIONS_90_SIDEBAR = I18N.JI18N(68537, "Select the NetWorker Client Properties" );
    public final static String GTA_NWCCWIZ_PAGE_POLICY_OVERRIDE_90_SIDEBAR = I18N.JI18N(121686, "Choose to Override Policy Configuration");
    public final static String GTA_NWCCWIZ_PAGE_PS_SELECT_90_SIDEBAR = I18N.JI18N(92440,"Select the Snapshot Management Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_SYMMETRIX_MIRROR_90_SIDEBAR = I18N.JI18N(92447,"Select the VMAX Mirror Policy");
    public final static String GTA_NWCCWIZ_PAGE_PS_PROTECTPOINT_DESTINATION_90_SIDEBAR = I18N.JI18N(136776,"Select the ProtectPoint Remote Operation");
    public final static String GTA_NWCCWIZ_PAGE_PS_CLARIION_MIRROR_90_SIDEBAR =  I18N.JI18N(92450,"Specify the VNX Mirror Policy and Storage Array Options");
    /**
     * Unlike most pages, this sidebar passes its own number and wording rather than the title's,
     * so editing the RecoverPoint title text leaves this label unchanged. The ProtectPoint,
     * XtremIO and PowerStore sidebars likewise pass numbers different from their titles.
     */
    public final static String GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_SIDEBAR = I18N.JI18N(92454,"Specify the RecoverPoint Mirror Policy and Storage Array Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_PP_RECOVERPOINT_CREDENTIALS_901_SIDEBAR = I18N.JI18N(151759,"Specify the RecoverPoint Storage Array Options");
    public final static String GTA_NWCCWIZ_PAGE_PS_XTREMIO_CREDENTIALS_901_SIDEBAR = I18N.JI18N(151679,"Select or Specify the XtremIO hostname and credential");
    public final static String GTA_NWCCWIZ_PAGE_PS_POWERSTORE_CREDENTIALS_1902_SIDEBAR = I18N.JI18N(190318,"Select or Specify the PowerStore hostname and credential");
    public final static String GTA_NWCCWIZ_PAGE_NDMP_CLIENT_CREDS_90_SIDEBAR = I18N.JI18N(89705,"Specify the NDMP Client Credentials");
    public final static String GTA_NWCCWIZ_PAGE_NDMP_BACKUP_OPTIONS_90_SIDEBAR = I18N.JI18N(89706,"Specify the NDMP Client Backup Options");


    /**
     * These four values and the group, review and result names below are compile-time constants,
     * so callers get them inlined and can use them as switch case labels.
     */
    public final static String GTV_WINDOWS_VM      = "windows_vm";
    public final static String GTV_LINUX_VM        = "linux_vm";
    public final static String GTV_OTHERS_VM       = "others_vm";
    public final static String GTV_UNKNOWN_VM      = "unknown_vm";
    public final static String GTA_EXISTING_GROUP_PANEL = "existing_group_panel";
    public final static String GTA_NEW_GROUP_PANEL = "new_group_panel";
    public final static String GTA_GROUP_LIST = "group_list";
    public final static String GTA_NEW_GROUP_NAME = "group_name";
    public final static String GTA_GROUP_COMMENT = "group_comment";
    public final static String GTA_GROUP_WITH_SNAPSHOT_POLICY = "group_with_snapshot_policy";
    public final static String GTA_NEW_GROUP_SNAPPOOL_COMPONENTS_PANEL = "new_group_snappool_components_panel";
    public final static String GTA_NEW_GROUP_SNAPPOOL_COMPONENTS_CARD = "new_group_snappool_components_card";
    public final static String GTA_NEW_GROUP_SNAPPOOL_COMPONENTS_EMPTY_CARD = "new_group_snappool_components_empty_card";
    public final static String GTA_REVIEW_CONTENTS = "review_contents";
    public final static String GTA_RESULTS = "results";
    public final static String GTA_SN_RADIO_PANE = "sn_radio_pane";
    /**
     * The three affinity labels come from JI18N at interface initialization, unlike the pane names
     * around them. They are therefore not compile-time constants and cannot serve as switch case
     * labels, while the literal pane names can.
     */
    public final static String GTV_AFFINITY_AUTO = I18N.JI18N(112989, "Automatically select the storage node " +
                                                               "and devices for the client" );
    public final static String GTV_AFFINITY_SERVER = I18N.JI18N(64956, "Backup to NetWorker server only" );
    public final static String GTV_AFFINITY_SN_LIST = I18N.JI18N(64957, "Backup to the following storage nodes" );
    /**
     * This pane name and its neighbours are plain literals, all distinct from each other. The rec_
     * prefix is the only difference between the two radio button panes, and likewise between the
     * two radio panes.
     */
    public final static String GTV_SN_RADIO_BTN_PANE = "sn_radio_btn_pane";
    public final static String GTA_REC_SN_RADIO_PANE = "rec_sn_radio_pane";
    public final static String GTV_REC_SN_RADIO_BTN_PANE = "rec_sn_radio_btn_pane";

	/*
	 * Every field here is implicitly public, static and final, and a class that implements this
	 * interface can use the names unqualified. A field set from a string literal is a compile-time
	 * constant, so the compiler copies its text into each class that reads it. After changing one,
	 * rebuild every class that uses it, or old builds keep the old text. Most GTA_WBASE_ keys are the
	 * plain GTA_ key with "wizard_base." in front, for example "wizard_base.schedule". The GTP_ forms
	 * use "/" in place of ".", as in "wizard_base/Pool". When a plain key changes, change its prefixed
	 * twin the same way.
	 */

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
