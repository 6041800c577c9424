/*
 * Holds shared constants for NetWorker code as fields of one interface: fixed names for meta
 * files, wizard pages and their controls, plus user-visible messages for the Software
 * Administration wizard. Each message field holds the result of I18N.JI18N called with a number
 * and English text. That call runs once, when the interface is initialized, and the first read of
 * any such field triggers it. The plain literal fields are compile-time constants that the Java
 * compiler copies into every class reading them, so a changed literal only takes effect in classes
 * that are rebuilt. No methods or mutable state exist here.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
*
*  Class:      NetWorkerConstants.java
*
*  Description:   This class contains all of the static constants used by NetWorker
*		  applications.
*/

public interface NetWorkerConstants {

    //
    // Various meta filenames
    //
    public static final String GTV_META_CLIENT_CONFIG_BASE_WIZARD_META = "client_config_base_wizard";
    public static final String GTV_META_CLIENT_RECOVER_BASE_WIZARD_META = "recover_base_wizard";

    /**
     * Meta values are bare lowercase names joined by underscores, with no path or extension. As
     * compile-time constants they are copied into reading classes, so renaming a value means
     * rebuilding every reader.
     */
    public static final String GTV_META_CLIENT_POLICY_META = "client_config_policy_dialog";
    public static final String GTV_META_NW_LICENSE_CONF_SUMMARY = "license_conf_summary";
    public static final String GTV_META_NW_SILVER_LICENSE_CONF_SUMMARY = "silver_license_conf_summary";
    public static final String GTV_META_CLOUD_BANDWIDTH_DIALOG = "cloud_bandwidth_dialog";
    public static final String GTV_META_CERT_DETAIL_DIALOG = "cert_detail_dialog";
    public static final String GTV_META_NW_DATA_DOMAIN_FOLDER = "data_domain_folder";

    public static final String GTV_META_HYPERVISOR_META = "client_config_hypervisor_dialog";

    public static final String GTV_META_NW_LOCAL_HOST_SUMMARY = "nw_config_local_host_summary";

    //
    // Software Administration wizard strings
    //
    public static final String CPWIZ_RESTART_MASTER_MSG = I18N.JI18N(33040,
                            "Master job restart failed.");

    /**
     * Messages from here on are not compile-time constants. Each field stores whatever I18N.JI18N
     * returns for its number and English text at interface initialization, so the literal shown is
     * an argument, not necessarily the stored value. Reading any of these fields forces that
     * initialization, which runs every JI18N call in this interface.
     */
    public static final String CPWIZ_CREATE_REPOS_MSG = I18N.JI18N(19573,
	"Creating software repository...");

    public static final String CPWIZ_INIT_ADD_MSG = I18N.JI18N(19574,
	"Initializing add to repository operation...");

    public static final String CPWIZ_INIT_REMOVE_MSG = I18N.JI18N(19575,
	"Initializing remove from repository operation...");

    public static final String CPWIZ_GET_CLIENT_INFO_MSG = I18N.JI18N(19577,
	"Gathering client choices...");

    public static final String CPWIZ_ADD_PRODUCTS_MSG = I18N.JI18N(19580,
	"Adding products to the software repository...");

    public static final String CPWIZ_REMOVE_PRODUCTS_MSG = I18N.JI18N(19581,
	"Removing products from the software repository...");

    public static final String GTA_CPWIZ_MSG_SET_AGENT = I18N.JI18N(31533,
	"Setting host agent...");

    public static final String GTA_CPWIZ_INIT_UPGRADE_PRODUCT = I18N.JI18N(31534,
	"Initializing upgrade by product...");

    public static final String GTA_CPWIZ_INIT_UPGRADE_CLIENT = I18N.JI18N(31535,
	"Initializing upgrade by client...");

    public static final String GTA_CPWIZ_CREATE_UPGRADE_PRODUCTS = I18N.JI18N(31536,
	"Creating product selections...");

    public static final String GTA_CPWIZ_SET_SELECTED_PRODUCTS = I18N.JI18N(31537,
	"Setting selected products...");

    public static final String GTA_CPWIZ_VALIDATING_PRODUCTS = I18N.JI18N(31538,
	"Validating upgrade selections...");

    public static final String GTA_CPWIZ_START_CANCEL_OPERATION = I18N.JI18N(31540,
	"Cancelling master job...");

    public static final String GTA_CPWIZ_MEDIA_KIT_PRODUCTS = I18N.JI18N(31541,
	"Gathering products from the media kit...");

    public static final String CPWIZ_NO_UPGRADE_CLIENTS_ERROR = I18N.JI18N(31542,
	"No clients found for upgrade.");

    public static final String CPWIZ_NO_PRODUCTS_SELECTED_ERROR = I18N.JI18N(40510,
        "Please select a product.");

    public static final String CPWIZ_INIT_REPOS_FAILED_ERROR = I18N.JI18N(40511,
        "Failed to initialize Repository operation.");

    /**
     * The text ends in "host: " with a trailing space, so a host name concatenated directly after
     * it reads as a separate word. CPWIZ_HOST_AGENT_ERROR_2 below ends in a bare colon with no
     * trailing space.
     */
    public static final String CPWIZ_HOST_AGENT_ERROR = I18N.JI18N(19591,
	"Setting of host agent failed for host: ");

    public static final String CPWIZ_HOST_AGENT_ERROR_2 = I18N.JI18N(33619,
	"media kit location:");

    public static final String CPWIZ_MISSING_HOST_AGENT_ERROR = I18N.JI18N(19593,
	"Both host name and media kit location must be specified.");

    public static final String CPWIZ_OPERATION_NOT_FOUND_ERROR = I18N.JI18N(31544,
	"Unable to determine job operation type. Cannot restart job.");

    public static final String CPWIZ_MKIT_LOCATION_ERROR = I18N.JI18N(40512,
        "Please specify a valid media kit location.");

    public static final String CPWIZ_REPOS_START_ERROR = I18N.JI18N(31548,
	"Repository operation failed to start.");

    public static final String CPWIZ_REPOS_OPERATION_ERROR = I18N.JI18N(31549,
	"Repository operation failed.");

    public static final String CPWIZ_REPOS_ADD_SUCCESS = I18N.JI18N(31550,
	"Repository add operation completed successfully.");

    public static final String CPWIZ_REPOS_REMOVE_SUCCESS = I18N.JI18N(31551,
	"Repository remove operation completed successfully.");

    public static final String GTA_CPWIZ_COMPUTE_PRODUCTS_INIT_ERROR = I18N.JI18N(40513,
        "Failed to initialize Upgrade by product.");

    public static final String GTA_CPWIZ_NO_PRODUCTS_ERROR = I18N.JI18N(40514,
        "No products were found in Repository to satisfy the upgrade request.");

    public static final String GTA_CPWIZ_SET_PRODUCTS_ERROR = I18N.JI18N(40515,
        "Failed to set selected products.");

    public static final String GTA_CPWIZ_VALIDATE_ERROR = I18N.JI18N(40516,
        "Failed to validate selected products.");

    public static final String GTA_CPWIZ_START_UPGRADE_ERROR = I18N.JI18N(19585,
	"Upgrade failed to start.");

    /**
     * The two literals joined by + are folded by the compiler into one string before JI18N
     * receives it. The "\n\n" leaves a blank line between the question and the note about the
     * current client job.
     */
    public static final String CPWIZ_CONFIRM_MASTER_JOB_CANCEL = I18N.JI18N(31557,
	"Are you sure you want to cancel this job ?\n\n" +
	"The current client job will be completed before the cancel is issued.");

    /**
     * This field and CPWIZ_CONFIRM_CLIENT_JOB_RESTART pass the same number, 31559, and the same
     * text to JI18N. Both therefore hold the results of identical calls, and a change to one
     * argument without the other makes them differ.
     */
    public static final String CPWIZ_CONFIRM_MASTER_JOB_RESTART = I18N.JI18N(31559,
	"Are you sure you want to restart this job ?");

    public static final String CPWIZ_CONFIRM_CLIENT_JOB_RESTART = I18N.JI18N(31559,
	"Are you sure you want to restart this job ?");

    /**
     * Page names such as "CP_Page_Intro" are plain literals that never pass through JI18N, so they
     * stay fixed whatever JI18N returns. The title and comment fields beside each page name are
     * the ones that go through JI18N.
     */
    public static final String GTA_CPWIZ_PAGE_INTRO = "CP_Page_Intro";
    public static final String GTA_CPWIZ_INTRO_TITLE = I18N.JI18N(31560,
	"Welcome to the Software Administration Wizard");
    public static final String GTA_CPWIZ_INTRO_COMMENT = I18N.JI18N(68376,
	"Introduction to Software Administration");
    public static final String GTA_CPWIZ_INTRO_OPERATIONS = I18N.JI18N(40517,
        "This wizard supports the following operations:");
    /**
     * The embedded "\n" splits this item over two lines inside a single string. The four numbered
     * items are separate fields (MANAGE, INVENTORY, UPGRADE, MONITOR). Their 1 to 4 prefixes are
     * part of each text and do not depend on the order in which they are shown.
     */
    public static final String GTA_CPWIZ_INTRO_MANAGE = I18N.JI18N(83396,
	"1. Manage your software repository. Add or remove packages\n" +
	"from your software repository.");

    public static final String GTA_CPWIZ_INTRO_INVENTORY = I18N.JI18N(19597,
	"2. Inventory your NetWorker clients. Discover the currently installed\n" +
	"software on your client machines.");

    /**
     * The second literal starts with a space, so the folded string reads "...software to your
     * clients." with one space at the join. Removing that space would run the two words together.
     */
    public static final String GTA_CPWIZ_INTRO_UPGRADE = I18N.JI18N(19598,
	"3. Update your NetWorker clients. Distribute the latest software to" +
	" your clients.");

    public static final String GTA_CPWIZ_INTRO_MONITOR = I18N.JI18N(19599,
	"4. Monitor inventory and update activity.");

    public static final String GTA_CPWIZ_PAGE_WELCOME = "CP_Page_Welcome";
    /**
     * The value is the page name plus ".options": "CP_Page_Welcome" becomes
     * "CP_Page_Welcome.options". The same suffix appears on Rep_Action, Create_Rep_Ques,
     * Add_Rep_Ques, Inv_Start and Upgrade_Platform, so a renamed page value needs its ".options"
     * value kept in step by hand.
     */
    public static final String GTA_CPWIZ_WELCOME_OPTIONS = "CP_Page_Welcome.options";
    public static final String GTA_CPWIZ_WELCOME_TITLE = I18N.JI18N(31561,
	"Select Operation");

    public static final String GTA_CPWIZ_WELCOME_COMMENT = I18N.JI18N(19600,
	"Select the operation you want to perform");

    public static final String GTA_CPWIZ_WELCOME_MANAGE_SW_REP = I18N.JI18N(19601,
	"Add or remove products from my software repository");

    /**
     * The first literal ends with a space before "clients.", so the folded text has exactly one
     * space at the join. The closing parenthesis on its own line does not change the argument.
     */
    public static final String GTA_CPWIZ_WELCOME_INVENTORY_CLIENTS = I18N.JI18N(19602,
	"Discover the currently installed software products on my NetWorker " +
	"clients."
	);

    public static final String GTA_CPWIZ_WELCOME_UPGRADE_CLIENT_SW = I18N.JI18N(19603,
	"Upgrade the software on my NetWorker clients.");

    public static final String GTA_CPWIZ_WELCOME_MONITOR_JOBS = I18N.JI18N(19604,
	"Monitor current upgrade and inventory activities");

    public static final String GTA_CPWIZ_PAGE_REP_ACTION = "CP_Rep_Action";
    public static final String GTA_CPWIZ_PAGE_REP_ACTION_TITLE = I18N.JI18N(19605,
	"Software Repository Operations");

    public static final String GTA_CPWIZ_PAGE_REP_ACTION_COMMENT = I18N.JI18N(19606,
	"Select the operation you want to perform on the repository");

    public static final String GTA_CPWIZ_REP_ACTION_OPTIONS = "CP_Rep_Action.options";
    public static final String GTA_CPWIZ_REP_ACTION_ADD_UPDATE = I18N.JI18N(19607,
	"Add software products to the repository");

    public static final String GTA_CPWIZ_REP_ACTION_REMOVE = I18N.JI18N(19608,
	"Remove software products from the repository");

    public static final String GTA_CPWIZ_CREATE_REP_QUES = "CP_Create_Rep_Ques";
    public static final String GTA_CPWIZ_CREATE_REP_QUES_OPTIONS = "CP_Create_Rep_Ques.options";
    /**
     * Number 19609 and the text "Create Software Repository" are also passed by
     * GTA_CPWIZ_REP_LOCAL_TITLE. Both titles therefore come from identical JI18N calls.
     */
    public static final String GTA_CPWIZ_CREATE_REP_QUES_TITLE = I18N.JI18N(19609,
	"Create Software Repository");

    public static final String GTA_CPWIZ_CREATE_REP_QUES_COMMENT = I18N.JI18N(19610,
	"No software repository was found. You need to create a software repository in order to\n" +
	"perform client upgrades.");
    public static final String GTA_CPWIZ_CREATE_REP_QUES_TEXT = I18N.JI18N(19611,
	"Would you like to create a software repository now ?");

    public static final String GTA_CPWIZ_REP_LOCAL = "CP_Rep_Location";
    public static final String GTA_CPWIZ_REP_LOCAL_TITLE = I18N.JI18N(19609,
	"Create Software Repository");

    public static final String GTA_CPWIZ_REP_LOCAL_COMMENT = I18N.JI18N(19612,
	"Specify the location where you want to create the software repository.");

    /**
     * Here the "\n" is at the end of the first literal and the + starts the next line. The folded
     * string breaks after "repository" and continues with "in order to...".
     */
    public static final String GTA_CPWIZ_REP_LOCAL_COMMENT_2 = I18N.JI18N(19613,
	"No software repository was found. You must create a software repository\n"
	+ "in order to perform client upgrades.");

    public static final String GTA_CPWIZ_REP_LOCAL_LABEL = I18N.JI18N(19614,
	"Repository Location");

    /**
     * Follows the suffix pattern with ".location": "CP_Rep_Location" becomes
     * "CP_Rep_Location.location". The media kit page uses the same form in
     * "CP_MKit_Location.location".
     */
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
     * This field passes the same number, 19619, and the same text as
     * GTA_CPWIZ_MEDIAKIT_LOCAL_TITLE, so label and title hold results of identical calls.
     */
    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_LABEL = I18N.JI18N(19619,
	"Media Kit Location");

    public static final String GTA_CPWIZ_MEDIAKIT_PAGE_DESCRIBE_1 = I18N.JI18N(19621,
	"The media kit contains the software packages used to upgrade your NetWorker clients.");

    public static final String GTA_CPWIZ_MEDIAKIT_PAGE_DESCRIBE_4 = I18N.JI18N(19622,
	"For CD-ROM, enter the drive location. For local or network disc, enter the full path to the media kit.");

    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_TEXT = "CP_MKit_Location.location";
    public static final String GTA_CPWIZ_MEDIAKIT_LOCAL_NOTE = I18N.JI18N(19623,
	"NOTE: The media kit contains the software products availible for upgrade.\n" +
	"It may be located on a CD-ROM, local or network disc.");

    public static final String GTA_CPWIZ_SELECT_CLIENTS = "CP_Clients";
    public static final String GTA_CPWIZ_SELECT_CLIENTS_TITLE = I18N.JI18N(33350,
	"Select Clients for Inventory");

    public static final String GTA_CPWIZ_SELECT_CLIENTS_COMMENT = I18N.JI18N(33351,
	"Select the clients to inventory from the table below.");

    /**
     * Table keys append ".table" to the page name, and column-list keys append ".table.columns".
     * For example, "CP_Clients" gives "CP_Clients.table" and "CP_Clients.table.columns".
     */
    public static final String GTA_CPWIZ_SELECT_CLIENTS_TABLE = "CP_Clients.table";
    public static final String GTA_CPWIZ_SELECT_CLIENTS_TABLE_COLUMNS = "CP_Clients.table.columns";
    /**
     * Column identifiers are lowercase literals kept apart from the translated header labels.
     * "client name" pairs with the JI18N label "Client Name", and "inventoried" pairs with
     * "Already Inventoried". Changing an identifier does not change any label.
     */
    public static final String GTA_CPWIZ_SELECT_CLIENTS_NAME_COLUMN = "client name";
    public static final String GTA_CPWIZ_SELECT_CLIENTS_PLATFORM_COLUMN = "platform";
    public static final String GTA_CPWIZ_SELECT_CLIENTS_LASTINV_COLUMN = "inventoried";

    /**
     * The second literal starts with a space, so "click Next" and "to continue." join with a
     * single space once the compiler folds them.
     */
    public static final String GTA_CPWIZ_SELECT_CLIENTS_HELPER_COMMENT = I18N.JI18N(42154,
        "To start the inventory process, select the clients(s) above, then click Next" +
	" to continue.");

    public static final String GTA_CPWIZ_CLIENT_NAME_LABEL = I18N.JI18N(16470,
	"Client Name");

    public static final String GTA_CPWIZ_LAST_INV_LABEL = I18N.JI18N(19627,
	"Already Inventoried");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS="CP_Upgrade_Select_Clients";
    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_TITLE = I18N.JI18N(33352,
	"Select Clients for Product upgrade");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_COMMENT = I18N.JI18N(33353,
	"Select the clients you want to upgrade, from the table below.");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_TABLE = "CP_Upgrade_Select_Clients.table";
    public static final String GTA_CPWIZ_UPGRADE_SELECT_CLIENTS_TABLE_COLUMNS = "CP_Upgrade_Select_Clients.table.columns";

    public static final String GTA_CPWIZ_INV_CLIENTS_START = "CP_Inv_Start";
    public static final String GTA_CPWIZ_INV_CLIENTS_START_TITLE = I18N.JI18N(19628,
	"Client Inventory Started");

    public static final String GTA_CPWIZ_INV_CLIENTS_START_COMMENT = I18N.JI18N(19629,
	"Client inventory has started successfully.");

    public static final String GTA_CPWIZ_INV_CLIENTS_START_COMMENT_2 = I18N.JI18N(19630,
	"Would you like to monitor the progress of the inventory operation ?");

    public static final String GTA_CPWIZ_INV_START_QUES_OPTIONS = "CP_Inv_Start.options";
    /**
     * Unlike the other pages, "CP_Select_Products_Upgrade" has only a ".table" key here, with no
     * ".options" or ".table.columns" value defined.
     */
    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE = "CP_Select_Products_Upgrade";
    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE_TABLE = "CP_Select_Products_Upgrade.table";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE_TITLE = I18N.JI18N(33280,
	"List clients that can be upgraded from product selection");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_UPGRADE_COMMENT = I18N.JI18N(33281,
	"Select the clients you want to upgrade with the desired product and version.");

    /**
     * These column values repeat strings used elsewhere. "product" and "version" match
     * GTA_CPWIZ_SELECT_PRODUCTS_NAME_COLUMN and _VERSION_COLUMN, and "package name" matches
     * GTA_CPWIZ_SELECT_PRODUCTS_PACKAGE_NAMES. Java interns equal constant strings, so each pair
     * refers to one String object.
     */
    public static final String GTA_CPWIZ_SEL_PROD_UPGRADE_CLIENT_COLUMN = "name";
    public static final String GTA_CPWIZ_SEL_PROD_NAME_COLUMN = "product";
    /**
     * The identifier "package version" is separate from the translated header
     * GTA_CPWIZ_PACKAGE_VERSION, whose default text is "Current Version".
     */
    public static final String GTA_CPWIZ_SEL_PROD_CURRENT_VERSION_COLUMN = "package version";
    public static final String GTA_CPWIZ_SEL_PROD_VERSION_COLUMN = "version";
    public static final String GTA_CPWIZ_SEL_PROD_PACKAGE_NAMES = "package name";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE = "CP_Select_Products_Remove";
    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_TITLE = I18N.JI18N(19633,
	"Select Products to Remove");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_COMMENT = I18N.JI18N(19634,
	"Select the software products you want to remove from your software repository.");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_TABLE = "CP_Select_Products_Remove.table";

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_REMOVE_HELPER = I18N.JI18N (42155,
	"To remove products from your repository select them from the table, then " +
	"click Next > to remove.");

    /**
     * The text ends with ": ", leaving a space before any detail concatenated after it.
     */
    public static final String GTA_CPWIZ_REMOVE_START_ERROR = I18N.JI18N(19636,
	"Removing products from the repository failed during startup: ");

    public static final String GTA_CPWIZ_NO_SELECTION_ERROR = I18N.JI18N(19586,
	"No products were selected.");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS = "CP_Select_Products";
    public static final String GTA_CPWIZ_SELECT_PRODUCTS_TITLE = I18N.JI18N(19637,
	"Select Products");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_COMMENT = I18N.JI18N(19638,
	"Select the products you want to add to your software repository from the table below.");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_TABLE = "CP_Select_Products.table";
    public static final String GTA_CPWIZ_SELECT_PRODUCTS_TABLE_COLUMNS = "CP_Select_Products.table.columns";

    public static final String GTA_CPWIZ_REPOSITORY = I18N.JI18N(19639,
	"In Repository");

    /**
     * Each column identifier in this run is followed by its translated header: "product" with
     * "Product Name", "version" with "Version", "OS name" with "OS Name", "OS platform" with "OS
     * Platform" and "package name" with "Packages". Identifiers stay fixed while the headers
     * follow JI18N.
     */
    public static final String GTA_CPWIZ_SELECT_PRODUCTS_NAME_COLUMN = "product";
    public static final String GTA_CPWIZ_PRODUCT_NAME = I18N.JI18N(19640,
	"Product Name");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_VERSION_COLUMN = "version";
    public static final String GTA_CPWIZ_VERSION = I18N.JI18N(2623,
	"Version");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_OS_NAME_COLUMN = "OS name";
    public static final String GTA_CPWIZ_OS_NAME = I18N.JI18N(19641,
	"OS Name");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_OS_PLATFORM_COLUMN = "OS platform";
    public static final String GTA_CPWIZ_OS_PLATFORM = I18N.JI18N(19642,
	"OS Platform");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_PACKAGE_NAMES = "package name";
    public static final String GTA_CPWIZ_PACKAGES = I18N.JI18N(19643,
	"Packages");

    public static final String GTA_CPWIZ_PACKAGE_VERSION = I18N.JI18N(19666,
	"Current Version");

    public static final String GTA_CPWIZ_SELECT_PRODUCTS_HELPER_COMMENT = I18N.JI18N(42156,
	"To add products to your repository, select the products from the table above, " +
	"then click Next > to continue.");

    /**
     * This page follows the same key scheme as the inventory client page.
     * "CP_Upgrade_Select_Products" gains ".table" and ".table.columns" in the two fields that
     * follow.
     */
    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS = "CP_Upgrade_Select_Products";
    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_TITLE = I18N.JI18N(33355,
	"Select Products to upgrade");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_COMMENT = I18N.JI18N(33356,
	"Select the products you want to upgrade, from the table below.");

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_TABLE = "CP_Upgrade_Select_Products.table";
    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_TABLE_COLUMNS = "CP_Upgrade_Select_Products.table.columns";

    public static final String GTA_CPWIZ_UPGRADE_SELECT_PRODUCTS_HELPER_COMMENT = I18N.JI18N(42157,
	"To upgrade products from your repository, select the products from the table above, " +
	"then click Next > to continue.");

    /**
     * The field name says UPDATE_UNIX_WIN_QUES but the value is "CP_Upgrade_Platform". Code that
     * matches on the string therefore finds this field under a differently worded name.
     */
    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES = "CP_Upgrade_Platform";
    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES_OPTIONS = "CP_Upgrade_Platform.options";
    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES_TITLE = I18N.JI18N(19645,
	"Select Platform Type");

    public static final String GTA_CPWIZ_UPDATE_UNIX_WIN_QUES_COMMENT = I18N.JI18N(19646,
	"Select the platform type for the products you will be adding to the repository.");

    /**
     * The field name says WIN_HOST_MOUNT while the value is "CP_Host_Mount". Its title and comment
     * fields below use WIN_HOST, and the explanatory texts use HOST_MOUNT.
     */
    public static final String GTA_CPWIZ_WIN_HOST_MOUNT = "CP_Host_Mount";
    public static final String GTA_CPWIZ_WIN_HOST_TITLE = I18N.JI18N(19648,
	"Host and Media Kit Location");

    public static final String GTA_CPWIZ_WIN_HOST_COMMENT = I18N.JI18N(19649,
	"Specify the host machine and the location of the media kit");

    /**
     * Two embedded "\n" breaks split this text over three lines. It ends with "to:", and
     * GTA_CPWIZ_HOST_MOUNT_STEP1, whose text begins with "1.", follows it.
     */
    public static final String GTA_CPWIZ_HOST_MOUNT_COMMENT = I18N.JI18N(40518,
	"The plaform type for the products \nyou are adding to the repository does not match the platform type of this\n" +
	"NetWorker server. In order to add products to the repository you will need to:");

    /**
     * The "1." prefix is part of the text itself, as with the intro items. The JI18N result is
     * stored as one field, apart from the HOST_MOUNT comment above it.
     */
    public static final String GTA_CPWIZ_HOST_MOUNT_STEP1 = I18N.JI18N(19651,
	"1. Specify a host name of the machine that matches the platform type of the products you want to add.");
}
