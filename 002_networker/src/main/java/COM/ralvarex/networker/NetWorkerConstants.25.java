package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Fields declared in an interface are always public, static and final. A class that implements
 * this interface can use them without qualification, so a name added here can hide or clash with a
 * field of the same name in that class.
 */
public interface NetWorkerConstants
{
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
    
}
