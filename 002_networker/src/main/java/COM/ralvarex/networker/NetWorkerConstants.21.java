package COM.ralvarex.networker;

/**
 * Every field here is a compile-time constant that is inlined into each class that reads it.
 * Changing a value therefore has no effect on code compiled earlier until that code is rebuilt.
 * Any class that implements this interface sees all of these names unqualified.
 */
public interface NetWorkerConstants
{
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
}
