package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Constant strings for the software administration wizard: its pages, titles, comments,
 * column names, buttons and error messages.
 */
public interface NetWorkerConstants {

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

}
