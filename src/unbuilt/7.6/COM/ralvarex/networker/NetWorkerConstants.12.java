/*
 * Gathers the fixed strings used as resource type names, attribute keys and attribute values,
 * along with a string and a number for each of two release levels. It has no methods and no
 * mutable state; any class that implements or references the interface reads these fields
 * directly. Most fields are literal compile-time constants, which Java copies into every class
 * that uses them, so changing one means recompiling those classes. The fields built with
 * I18N.JI18N are different: they are set when the interface is initialized, and their text is
 * whatever that call returns, not necessarily the literal shown.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing. Implementing this interface brings every name into scope unqualified.
 */
public interface NetWorkerConstants {

    /**
     * These four database backup type values are plain literals. String.equals is case- and
     * space-sensitive, so "SQL Server" and "sql server" would not match, and the embedded space is
     * part of the value.
     */
    static final String NSRVAL_BACKUP_TYPE_ORA = "Oracle";
    static final String NSRVAL_BACKUP_TYPE_SAP = "SAP";
    static final String NSRVAL_BACKUP_TYPE_SQL = "SQL Server";
    static final String NSRVAL_BACKUP_TYPE_SYB = "Sybase";


    /* RAA Constants */

    static final String RAA_MESSAGE_TYPE = "message type";

    /**
     * The RAA keys below, like nearly every attribute key in this interface, are lower-case
     * phrases that contain spaces. Any code that splits or tokenizes keys must treat the whole
     * phrase as one key.
     */
    static final String RAA_SET_DEBUG = "set debug";
    static final String RAA_DEBUG_VALUE = "debug value";
    static final String RAA_GET_PLUGIN = "get plugin";
    static final String RAA_PLUGIN_TYPE = "plugin";
    static final String RAA_PLUGIN_JARS = "plugin jars";
    static final String RAA_MAIN_CLASSNAME = "main classname";
    /**
     * The value "is virtual" is an attribute key, not a boolean, and is stored like the other keys
     * in this group.
     */
    static final String RAA_IS_CLIENT_VIRTUAL = "is virtual";

    /* Virtual Client Constants */
    static final String NSRTYPE_HYPERVISOR = "NSR hypervisor";
    /**
     * These virtual-client attribute keys go with the hypervisor resource type declared just
     * above. Keys such as "endpoint" or "service" do not name their resource, so the type constant
     * is what says which resource they belong to.
     */
    static final String NSRATTR_ENDPOINT = "endpoint";
    static final String NSRATTR_ENVIRONMENT = "environment";
    static final String NSRATTR_PROXY = "proxy";
    static final String NSRATTR_SERVICE = "service";
    static final String NSRATTR_VMLIST = "vm list";
    /**
     * Only the attribute name "password" is stored here, never a credential. The same holds for
     * the username key after it.
     */
    static final String NSRATTR_WS_PASSWORD = "password";
    static final String NSRATTR_WS_USERNAME = "username";

    /* Task Constants */
    static final String NSRTYPE_TASK = "NSR task";
    /**
     * These are the attribute keys of the task resource type declared just above.
     */
    static final String NSRATTR_JOBID = "job id";
    static final String NSRATTR_LASTMESSAGE = "last message";
    static final String NSRATTR_PLAN = "plan";
    static final String NSRATTR_TASKTYPE = "task type";

    /* ConnectEMC Constants */
    static final String NSRTYPE_CONNECTEMC = "NSR ConnectEMC";
    /**
     * This key contains a capitalized word, unlike most keys here. Since equals is case-sensitive,
     * the capitalization must be kept exactly.
     */
    static final String NSRATTR_CE_HOSTNAME = "ConnectEMC host";

    /* Clone Task Constants */
    static final String NSRTYPE_CLONE = "NSR clone";
    /**
     * These are the attribute keys of the clone resource type. Source and destination storage node
     * differ only in their first word, so it is easy to swap them by mistake.
     */
    static final String NSRATTR_DEST_SNODE = "destination storage node";
    static final String NSRATTR_FORCE = "force";
    static final String NSRATTR_MAX_INSTANCES = "maximum instances";
    static final String NSRATTR_SOURCE_SNODE = "source storage node";
    static final String NSRATTR_SAVESETS = "save sets";
    static final String NSRATTR_LEVELS = "levels";
    static final String NSRATTR_SSIDS = "ssids";
    static final String NSRATTR_GROUPS = "groups";
    static final String NSRATTR_CLIENTS = "clients";
    static final String NSRATTR_SOURCE_POOLS = "source pools";
    /**
     * This clone option key keeps an upper-case abbreviation inside a lower-case phrase. Exact
     * case matters for equality checks.
     */
    static final String NSRATTR_OPT_DD_CLONE = "optimize DD cloning";
    /**
     * "all", "failed" and "good" are single lower-case words written as values rather than
     * multi-word keys. They share the NSRATTR prefix with the keys around them.
     */
    static final String NSRATTR_ALL = "all";
    static final String NSRATTR_FAILED = "failed";
    static final String NSRATTR_GOOD = "good";

    /* License Constants */
    static final String NSRATTR_LIC_REPORT = "license conformance";
    /**
     * This checksum key is the conformance key "license conformance" with " checksum" appended. A
     * prefix test on the shorter key would therefore also match this one.
     */
    static final String NSRATTR_LIC_RPT_SUM = "license conformance checksum";
    static final String NSRATTR_LIC_CLIENT_CAPACITY = "total source capacity";

    //license model Constants
    static final String NSR_CLASS_APPS_MODS = "Apps & Modules";
    /**
     * The license model class and subclass values start with upper-case letters, unlike the
     * lower-case attribute keys around them.
     */
    static final String NSR_SUBCLASS_PROXY_BACKUP = "Proxy Backup";
    static final String NSRATTR_DATA_DOMAIN_BACKUP = "Data Domain backup";
    static final String NSRATTR_CLIENT_POOL = "Pool";

    /* Jukebox Constants */

    static final String NSRTYPE_JB = "NSR jukebox";
    /**
     * NSRATTR_JB and NSRTYPE_JB hold the same literal, "NSR jukebox". Equal string literals are
     * interned to one object, so the two names are interchangeable under both equals and ==.
     */
    static final String NSRATTR_JB = "NSR jukebox";
    static final String NSRATTR_MODEL = "model";
    /**
     * "physical slots" and "physical slot ranges" are separate keys. The second is not a plural or
     * variant form of the first.
     */
    static final String NSRATTR_PHYSICAL = "physical slots";
    static final String NSRATTR_PHYSICAL_RANGES = "physical slot ranges";
    static final String NSRATTR_CONTROL = "control port";
    static final String NSRATTR_DEVICES = "devices";
    static final String NSRATTR_IDLE_DEVICE_TIMEOUT = "idle device timeout";
    static final String NSRATTR_UPDATE_OPENVAULT = "SmartMedia update interval";
    static final String NSRATTR_ALLOCATED_DEVICES = "allocated devices";
    static final String NSRATTR_NUM_DEVICES = "number devices";
    static final String NSRATTR_AVAILABLE = "available slots";
    static final String NSRATTR_LABEL_POLICY = "label template";
    static final String NSRATTR_LOG = "messages";
    static final String NSRATTR_VOLUMES = "volumes";
    static final String NSRATTR_VOLUME_IDS = "volume ids";
    static final String NSRATTR_VOLUME_CART_IDS = "volume cartridge ids";
    static final String NSRATTR_LOADED_VOLUMES = "loaded volumes";
    static final String NSRATTR_LOADED_BARCODES = "loaded bar codes";
    static final String NSRATTR_LOADED_SLOTS = "loaded slots";
    static final String NSRATTR_EVENT_TAG = "event tag";
    static final String NSRATTR_EVENT_MSG = "event message";
    static final String NSRATTR_REMAINING_SPACE = "minimum space";
    static final String NSRATTR_JB_OPTIONS = "jukebox features";
    /**
     * The "jukebox options" key stays alongside "jukebox features", so both are distinct keys that
     * can be named independently.
     */
    static final String NSRATTR_OLD_JB_OPTIONS = "jukebox options";
    static final String NSRATTR_EJECTSLEEP = "eject sleep";
    static final String NSRATTR_CCDELAY = "cleaning delay";
    static final String NSRATTR_UNLOADSLEEP = "unload sleep";
    static final String NSRATTR_LOADSLEEP = "load sleep";
    static final String NSRATTR_DEPOSIT_TIMEOUT = "deposit timeout";
    static final String NSRATTR_MAX_PARALLELISM = "max parallelism";
    static final String NSRATTR_NW_RELEASE = "nsrjb release";
    static final String NSRATTR_BARCODE = "bar code reader";
    static final String NSRATTR_BARCODE_MATCH = "match bar code labels";
    static final String NSRATTR_RESET_CLASS = "reset class";
    static final String NSRATTR_ENABLED_SLOTS = "enabled slots";
    /**
     * The idle device timeout bounds are kept as strings: default "10" inside the range "0" to
     * "60". Parse them to integers before checking a range, because as text "7" sorts after "60"
     * even though 7 is within range.
     */
    static final String NSRVAL_IDLE_DEVICE_TIMEOUT_DEFAULT = "10";
    static final String NSRVAL_IDLE_DEVICE_TIMEOUT_MINIMUM = "0";
    static final String NSRVAL_IDLE_DEVICE_TIMEOUT_MAXIMUM = "60";
    /**
     * The update interval uses default "12" inside the range "1" to "24", also stored as text. As
     * with the timeout, compare parsed numbers: compareTo puts "3" after "24" although 3 lies in
     * range.
     */
    static final String NSRVAL_UPDATE_OPENVAULT_DEFAULT = "12";
    static final String NSRVAL_UPDATE_OPENVAULT_MINIMUM = "1";
    static final String NSRVAL_UPDATE_OPENVAULT_MAXIMUM = "24";
    /**
     * The default STL device count is the string "4", not an int, so any arithmetic needs it
     * parsed first.
     */
    static final String NSRVAL_DEFAULT_STL_NUM_DEVICES = "4";
    static final String NSRATTR_STL_BARCODES = "STL barcodes";
    static final String NSRATTR_STL_DEVICES = "STL device names";
    static final String NSRATTR_STL_LIB = "STL interface lib";
    static final String NSRATTR_STL_DEV_SHARING = "STL device sharing";
    static final String NSRATTR_STL_DEV_RES = "STL device reservation";
    /**
     * "initialize unload" and "unload initialize" contain the same two words in opposite order.
     * They are distinct values and cannot be swapped for each other.
     */
    static final String NSRVAL_INIT_UNLOAD = "initialize unload";
    static final String NSRVAL_UNLOAD_INIT = "unload initialize";
    static final String NSRVAL_EJECT_INIT = "eject initialize";

    /**
     * The operation key is followed by its possible values. Inventory, Deposit and Reset come from
     * I18N.JI18N, while the rest are literals. Comparing an operation against the fixed text
     * "Inventory" therefore may not match NSRVAL_INVENTORY; compare against the constant instead.
     */
    static final String NSRATTR_JB_OP = "operation";
    static final String NSRVAL_LOAD = "Load";
    static final String NSRVAL_UNLOAD = "Unload";
    static final String NSRVAL_LABEL = "Label";
    static final String NSRVAL_INVENTORY = I18N.JI18N(3673, "Inventory");
    static final String NSRVAL_VERIFY = "Verify";
    static final String NSRVAL_LOAD_NO_MOUNT = "Load without mount";
    static final String NSRVAL_WITHDRAW = "Withdraw";
    static final String NSRVAL_DEPOSIT = I18N.JI18N(3677, "Deposit");
    static final String NSRVAL_RESET = I18N.JI18N(3678, "Reset");
    static final String NSRVAL_CONFIG = "Config";

    /**
     * The string and numeric release identifiers each have a current-release alias that points at
     * the 5.5 entry. Moving to a newer release means updating NSRVAL_CURRENT_RELEASE and
     * CURRENT_RELEASE together.
     */
    static final String NSRVAL_PRE_UTAH = "Pre 5.5";
    static final String NSRVAL_NW5_5 = "5.5";
    static final String NSRVAL_CURRENT_RELEASE = NSRVAL_NW5_5;
    /**
     * PRE_UTAH (1000) is below NW5_5 (1055). A test such as release >= NW5_5 therefore separates
     * the two levels, and CURRENT_RELEASE evaluates to 1055.
     */
    static final long   PRE_UTAH = 1000;
    static final long   NW5_5 = 1055;
    static final long   CURRENT_RELEASE = NW5_5;


    /* New Library Configure Constants */

    static final String NSRVAL_SCAN_ENTIRE_SERVER = I18N.JI18N(19763, "Scan for devices");
    /**
     * Every library configuration label is produced by I18N.JI18N. The server-wide and
     * storage-node variants of scan, configure and verify pass identical key and fallback pairs
     * (19763, 19766, 19767). Their text alone is therefore not a reliable way to tell which scope
     * an action applies to.
     */
    static final String NSRVAL_CONF_ENTIRE_SERVER = I18N.JI18N(19766, "Configure all libraries");
    static final String NSRVAL_VERIFY_ENTIRE_SERVER = I18N.JI18N(19767, "Verify device configurations");
    static final String NSRVAL_ADD_STORAGENODE = I18N.JI18N(19768, "New storage node");
    static final String NSRVAL_SCAN_STORAGENODE = I18N.JI18N(19763, "Scan for devices");
    static final String NSRVAL_CONF_STORAGENODE = I18N.JI18N(19766, "Configure all libraries");
    static final String NSRVAL_VERIFY_STORAGENODE = I18N.JI18N(19767, "Verify device configurations");
    static final String NSRVAL_CONF_LIBRARY = I18N.JI18N(19769, "Configure library");
    static final String NSRVAL_RECONF_LIBRARY = I18N.JI18N(19770, "Re-configure library");
    static final String NSRVAL_RESCANF_LIBRARY = I18N.JI18N(19771, "Re-scan library");
    static final String NSRVAL_VERIFY_LIBRARY = I18N.JI18N(19772, "Verify library devices");
    static final String NSRVAL_DELETE_LIBRARY = I18N.JI18N(19773, "Delete library");
    static final String NSRVAL_ADD_STANDALONE_DEVICE = I18N.JI18N(19774, "New stand-along device");
    static final String NSRVAL_CONF_STANDALONG_DEVICE = I18N.JI18N(19775, "Configure drive");
    static final String NSRVAL_RECONF_STANDALONG_DEVICE = I18N.JI18N(19776, "Re-configure drive");
    static final String NSRVAL_RESCAN_STANDALONG_DEVICE = I18N.JI18N(19777, "Re-scan drive");
    static final String NSRVAL_DELETE_STANDALONG_DEVICE = I18N.JI18N(19778, "Delete drive");

    /* STL operations */

    static final String NSRVAL_STL_ADD = I18N.JI18N(3811, "Add");
    /**
     * These STL operation labels are also built through I18N.JI18N at interface initialization.
     * Like the other computed fields, they are not compile-time constants and are not inlined into
     * callers.
     */
    static final String NSRVAL_STL_REMOVE = I18N.JI18N(3812, "Remove");
    static final String NSRVAL_STL_RELEASE = I18N.JI18N(3813, "Release Device");

    /* Jukebox operation attributes and values */
    static final String NSRVAL_SET_CLEANING = "Set cleaning cartridge uses left";
    /**
     * Every jukebox operation parameter key starts with "operation ". A generic prefix check on
     * "operation" would also match the bare operation key and the two instance keys that follow
     * this group.
     */
    static final String NSRATTR_JB_OP_MESSAGE = "operation message";
    static final String NSRATTR_JB_OP_RESULT = "operation result";
    static final String NSRATTR_JB_OP_INSTANCE = "operation instance";
    static final String NSRATTR_JB_OP_DEVICE = "operation device";
    static final String NSRATTR_JB_OP_SLOTS = "operation slots";
    static final String NSRATTR_JB_OP_TEMPLATE = "operation template";
    static final String NSRATTR_JB_OP_VOL_TYPE = "operation volume type";
    static final String NSRATTR_JB_OP_VOLPOOL = "operation volume pool";
    static final String NSRATTR_JB_OP_OPTIONS = "operation options";
    static final String NSRATTR_JB_OP_CLEAN_CART_USES = "operation number uses";
    static final String NSRATTR_JB_OP_BARCODES = "operation barcodes";
    static final String NSRATTR_JB_OP_PORTS = "operation ports";
    static final String NSRATTR_JB_OP_RESPONSE = "operation response";
    static final String NSRATTR_JB_OP_REPORT_MODE = "operation report mode";
    static final String NSRATTR_JB_OP_LABEL_STATE = "operation label state";
    static final String NSRATTR_JB_OP_VOL_CAPACITY = "operation volume capacity";
    static final String NSRATTR_JB_OP_SRC_POOL = "operation source pool";
    static final String NSRATTR_JB_OP_TASK = "operation task";
    static final String NSRATTR_JB_OP_HOSTNAME = "operation hostname";
    static final String NSRATTR_JB_OP_INELIGIBLE = "operation ineligible";
    static final String NSRATTR_JB_OP_INIT_ELEMENT = "operation init element";
    /**
     * "operation instances" and "operation next instance" differ only in wording. Matching on a
     * partial string could confuse them with the single "operation instance" key above.
     */
    static final String NSRATTR_OPERATION_INSTANCES = "operation instances";
    static final String NSRATTR_OPER_NEXT_INSTANCE = "operation next instance";
    /**
     * The lock keys name three separate lock attributes, one each for the jukebox, its devices,
     * and volumes or slots. The slash in the third key is part of the key text.
     */
    static final String NSRATTR_JUKEBOX_LOCK = "jukebox lock";
    static final String NSRATTR_DEVICE_LOCKS = "device locks";
    static final String NSRATTR_VOL_SLOT_LOCKS = "volume/slot locks";
    static final String NSRATTR_APPLICATION_NAME = "application name";
    static final String NSRATTR_APPLICATION_KEY = "application key";
    static final String NSRATTR_JBSERIAL_NO = "jukebox serial number";
    /**
     * These two label-state values are what the "operation label state" key can be set to. Both
     * are lower-case literals.
     */
    static final String NSRVAL_UNLABELED_LABEL_STATE = "unlabeled";
    static final String NSRVAL_RECYCLE_LABEL_STATE = "recycle";
    /**
     * The report modes are distinct strings: "quiet", "verbose", and "verbose1" through
     * "verbose5". No number is parsed out of them, so a level above five would need another
     * constant.
     */
    static final String NSRVAL_QUIET_REPORT_MODE = "quiet";
    static final String NSRVAL_VERBOSE_REPORT_MODE = "verbose";
    static final String NSRVAL_VERBOSE_REPORT_MODE_1 = "verbose1";
    static final String NSRVAL_VERBOSE_REPORT_MODE_2 = "verbose2";
    static final String NSRVAL_VERBOSE_REPORT_MODE_3 = "verbose3";
    static final String NSRVAL_VERBOSE_REPORT_MODE_4 = "verbose4";
    static final String NSRVAL_VERBOSE_REPORT_MODE_5 = "verbose5";
    /**
     * The task option values are whole phrases. Each one has to match exactly as written, spaces
     * included.
     */
    static final String NSRVAL_TASK_LABEL_MOUNT = "mount after label";
    static final String NSRVAL_TASK_INVENTORY_VERIFY = "verify during inventory";
    static final String NSRVAL_TASK_RESET_VERIFY = "verify mount during reset";
    static final String NSRVAL_TASK_DEALLOCATE_PURGE = "purge during deallocate";
    static final String NSRVAL_TASK_RESET_LOADED = "device loaded during reset";
    static final String NSRVAL_TASK_REMOVE_WITHDRAW = "silo withdraw during remove";
    static final String NSRVAL_TASK_ADD_DEPOSIT = "silo deposit during add";
    /**
     * This fallback text for a missing serial number is a plain literal, not routed through
     * I18N.JI18N like the operation labels.
     */
    static final String NSRVAL_NO_SERIAL = "No serial number information";


    /* Default minimum space */
    static final String NSRVAL_DEF_RSPACE = "7g";

    /* For supported jukeboxes. New Ones go here */
    static final String NSRVAL_MODEL_ADIC = "ADIC-1200c/ADIC-1200d";
    /**
     * Each model constant is paired with a menu constant that shares its suffix. In many pairs the
     * two strings are equal, but in others the menu text differs. Converting between a menu choice
     * and a model value must therefore use the matching pair rather than assume the strings are
     * the same.
     */
    static final String NSRVAL_JB_MENU_ADIC = "ADIC-1200c/ADIC-1200d";
    /**
     * The _OLD entries keep an earlier, shorter model string next to the combined one above it.
     * Stored values in either form still have a constant to match against.
     */
    static final String NSRVAL_MODEL_ADIC_OLD = "ADIC-1200c";
    static final String NSRVAL_JB_MENU_ADIC_OLD = "ADIC-1200c";
    static final String NSRVAL_MODEL_ADIC_VLS = "ADIC-VLS";
    static final String NSRVAL_JB_MENU_ADIC_VLS = "ADIC-VLS";
    /**
     * NSRVAL_PROMPT sits inside the model list but has no JB_MENU counterpart. Code that walks the
     * list in pairs should not expect one for it.
     */
    static final String NSRVAL_PROMPT = "prompt";
    static final String NSRVAL_MODEL_BHT = "Breece Hill";
    static final String NSRVAL_JB_MENU_BHT = "Breece Hill";
    static final String NSRVAL_MODEL_BHT_SAGUARO = "Breece Hill Saguaro";
    static final String NSRVAL_JB_MENU_BHT_SAGUARO = "Breece Hill Saguaro";
    static final String NSRVAL_MODEL_BLACKJACK = "BLACKJACK";
    static final String NSRVAL_JB_MENU_BLACKJACK = "Philips Blackjack";
    static final String NSRVAL_MODEL_DLT_OLD = "Digital DLT";
    static final String NSRVAL_JB_MENU_DLT_OLD = "Digital DLT";
    static final String NSRVAL_MODEL_DLI = "DLI Libra Series";
    static final String NSRVAL_JB_MENU_DLI = "DLI Libra Series";
    static final String NSRVAL_MODEL_EXB10E = "EXB-10e/EXB-10h";
    /**
     * Here the model value uses a slash between two variants, while its menu text spells them out
     * with "or". This pair is one where the two strings clearly differ.
     */
    static final String NSRVAL_JB_MENU_EXB10E = "Exabyte 10e or 10h";
    static final String NSRVAL_MODEL_EXB10E_OLD = "EXB-10e";
    static final String NSRVAL_JB_MENU_EXB10E_OLD = "Exabyte 10e";
    static final String NSRVAL_MODEL_EXB10I = "EXB-10i";
    static final String NSRVAL_JB_MENU_EXB10I = "Exabyte 10i";
    static final String NSRVAL_MODEL_EXB18D = "EXB-18D";
    static final String NSRVAL_JB_MENU_EXB18D = "Exabyte 18D";
    static final String NSRVAL_MODEL_EXB60 = "EXB-60";
    static final String NSRVAL_JB_MENU_EXB60 = "Exabyte 60";
    static final String NSRVAL_MODEL_EXB120 = "EXB-120";
    static final String NSRVAL_JB_MENU_EXB120 = "Exabyte 120";
    static final String NSRVAL_MODEL_EXB210 = "EXB-210";
    static final String NSRVAL_JB_MENU_EXB210 = "Exabyte 210";
    static final String NSRVAL_MODEL_EXB218 = "EXB-218";
    static final String NSRVAL_JB_MENU_EXB218 = "Exabyte 218";
    static final String NSRVAL_MODEL_EXB220 = "EXB-220";
    static final String NSRVAL_JB_MENU_EXB220 = "Exabyte 220";
    static final String NSRVAL_MODEL_EXB230D = "Exabyte 230D";
    static final String NSRVAL_JB_MENU_EXB230D = "Exabyte 230D";
    static final String NSRVAL_MODEL_EXB480 = "EXB-400 Series";
    static final String NSRVAL_JB_MENU_EXB480 = "Exabyte 400 Series";
    static final String NSRVAL_MODEL_EXB690D = "Exabyte 690D";
    static final String NSRVAL_JB_MENU_EXB690D = "Exabyte 690D";
    static final String NSRVAL_MODEL_EXB_UNK = "Exabyte Jukebox";
    static final String NSRVAL_JB_MENU_EXB_UNK = "Exabyte Jukebox";
    static final String NSRVAL_MODEL_HITACHI_ML010 = "HITACHI ML010";
    static final String NSRVAL_JB_MENU_HITACHI_ML010 = "Hitachi ML010 Series";
    static final String NSRVAL_MODEL_HP = "HP-Optical 630MB/1.3GB";
    static final String NSRVAL_JB_MENU_HP = "HP-Optical";
    static final String NSRVAL_MODEL_HPT_OLD = "HP-C1553A";
    static final String NSRVAL_JB_MENU_HPT_OLD = "HP C1553A";
    static final String NSRVAL_MODEL_L340 = "STK-9704/Lago 340";
    static final String NSRVAL_JB_MENU_L340 = "STK 9704/Lago 340";
    static final String NSRVAL_MODEL_L340_OLD = "Lago 340";
    static final String NSRVAL_JB_MENU_L340_OLD = "Lago 340";
    static final String NSRVAL_MODEL_METRUM = "Metrum (SCSI)";
    static final String NSRVAL_JB_MENU_METRUM = "Metrum (SCSI)";
    static final String NSRVAL_MODEL_QUALSTAR = "Qualstar";
    static final String NSRVAL_JB_MENU_QUALSTAR = "Qualstar";
    static final String NSRVAL_MODEL_SPECTRA = "Spectralogic";
    static final String NSRVAL_JB_MENU_SPECTRA = "Spectralogic";
    static final String NSRVAL_MODEL_STK_SCSI = "STK-9708/Lago 380 (SCSI) Datawheel";
    static final String NSRVAL_JB_MENU_STK_SCSI = "STK 9708/Lago 380 (SCSI) Datawheel";
    static final String NSRVAL_MODEL_IBM3570 = "IBM 3570";
    static final String NSRVAL_JB_MENU_IBM3570 = "IBM 3570";
    static final String NSRVAL_MODEL_TWOLF = "IBM 7331/IBM 9427";
    static final String NSRVAL_JB_MENU_TWOLF = "IBM 7331/IBM 9427";
    static final String NSRVAL_MODEL_ODETICS = "ATL/Odetics SCSI";
    static final String NSRVAL_JB_MENU_ODETICS = "ATL/Odetics SCSI";
    static final String NSRVAL_MODEL_LAGO = "Lago (serial) Datawheel (Serial)";
    static final String NSRVAL_JB_MENU_LAGO = "Lago (serial) Datawheel (Serial)";
    static final String NSRVAL_MODEL_STK = "STK-9709/Odetics";
    static final String NSRVAL_JB_MENU_STK = "STK 9709/Odetics";
    static final String NSRVAL_MODEL_STK_9730 = "STK 9730";
    static final String NSRVAL_JB_MENU_STK_9730 = "StorageTek 9730";
    static final String NSRVAL_MODEL_STK_9738 = "STK 9738";
    static final String NSRVAL_JB_MENU_STK_9738 = "StorageTek 9738";
    static final String NSRVAL_MODEL_DELL_130T = "Dell 130T";
    static final String NSRVAL_JB_MENU_DELL_130T = "Dell PowerVault 130T";
    static final String NSRVAL_MODEL_HP_A4853A = "HP A4853A";
    static final String NSRVAL_JB_MENU_HP_A4853A = "Hewlett-Packard A4853A";
    static final String NSRVAL_MODEL_SUMMUS = "ATL (Serial)";
    static final String NSRVAL_JB_MENU_SUMMUS = "ATL (Serial)";
    static final String NSRVAL_MODEL_SONY_TSL7000 = "Sony TSL-7000";
    static final String NSRVAL_JB_MENU_SONY_TSL7000 = "Sony TSL-7000";
    static final String NSRVAL_MODEL_IBM7331 = "IBM 7331-205";
    static final String NSRVAL_JB_MENU_IBM7331 = "IBM 7331-205";
    static final String NSRVAL_MODEL_QUALSTAR4210 = "QUALSTAR-4210";
    static final String NSRVAL_JB_MENU_QUALSTAR4210 = "Qualstar 4210";
    static final String NSRVAL_MODEL_TZJB = "DLT (TZ8xx)";
    static final String NSRVAL_JB_MENU_TZJB = "DLT (TZ8xx)";
    static final String NSRVAL_MODEL_4MMJB = "Digital 4mm DAT (TLZxx)";
    static final String NSRVAL_JB_MENU_4MMJB = "Digital 4mm DAT (TLZxx)";
    static final String NSRVAL_MODEL_TLZ9L = "Digital 4mm DAT TLZ9L";
    static final String NSRVAL_JB_MENU_TLZ9L = "Digital 4mm DAT TLZ9L";
    static final String NSRVAL_MODEL_4MMJB_OLD = "4mm DAT (TLZxx)";
    static final String NSRVAL_JB_MENU_4MMJB_OLD = "4mm DAT (TLZxx)";
    static final String NSRVAL_MODEL_HP10 = "HP-10/RW504/RW524";
    /**
     * This is the last model and menu pair. The model value separates its parts with slashes,
     * while the menu value separates the same parts with spaces.
     */
    static final String NSRVAL_JB_MENU_HP10 = "HP 10 RW504 RW524";


}
