package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Holds the names, keys and labels the NetWorker UI code shares. Fields set from a string literal
 * are compile-time constants, so Java copies their text into every class that reads them, and all
 * users must be recompiled after one changes. Fields set through I18N.JI18N are not constants.
 * They are computed once, when this interface is first initialised, and keep that text afterwards,
 * so a later locale change does not reach them. They also cannot be used as switch case labels.
 */
public interface NetWorkerConstants {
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
}
