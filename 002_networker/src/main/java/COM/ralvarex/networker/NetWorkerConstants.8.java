package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field here is implicitly public, static and final, so the written modifiers only restate
 * the defaults. No initializer reads another field of this interface, so reordering the fields
 * changes no value. Fields set by I18N.JI18N are not compile-time constants. The first read of one
 * of them initializes the interface, which runs every JI18N call in this file once, in textual
 * order, and keeps the returned strings from then on. If any of those calls throws, initialization
 * fails with ExceptionInInitializerError, and later reads of any JI18N-backed field here fail with
 * NoClassDefFoundError.
 */
public interface NetWorkerConstants {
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
}
