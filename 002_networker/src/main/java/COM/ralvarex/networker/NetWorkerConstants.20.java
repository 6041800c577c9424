package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/*
 * Wizard Deploy Page Titles
 */
public interface NetWorkerConstants {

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
}
