package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Every field in this interface is implicitly public, static and final. The plain string fields
 * are compile-time constants, so each class that reads one keeps its own copy of the value. After
 * editing such a value, rebuild every class that uses it, or the old text stays in effect there.
 * The fields set through I18N.JI18N are not compile-time constants; they are computed once, when
 * the interface is first initialized.
 */
public interface NetWorkerConstants
{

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

}
