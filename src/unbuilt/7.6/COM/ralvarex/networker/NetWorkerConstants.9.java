/*
 * Holds the shared names of a NetWorker management client: wizard field keys and on-screen texts
 * for setting up AFTD, Avamar and Data Domain devices, and the attribute names and values of NSR
 * resources such as the server, storage nodes, devices, proxy backups and media types. No state
 * changes here, because every field is a constant that callers read. Plain literal fields are
 * compile-time constants that the compiler copies into each class using them. Fields built with
 * I18N.JI18N are computed when the interface is first initialized, in the order they appear, and
 * are read through the field at run time.
 */
package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Declares no methods, so a class can implement it just to use these names without qualification.
 * Every field is implicitly public, static and final even where the modifiers are omitted, so none
 * can be reassigned.
 */
public interface NetWorkerConstants
{
        /* AFTD wizard vars */
    static final String GTA_BROWSE_OR_MANUAL_AFTD        = "browse or manual";
    /**
     * The key "aftd" is the text that, followed by a dot, starts each aftd.* key below. Because
     * these are literal constants, javac copies their text into each reading class, so after
     * changing a value here, recompile those classes too or they keep the old key.
     */
    static final String GTA_ADV_FILE_DEVICE              = "aftd";
    static final String GTA_AFTD_DEDICATED_SNODE         = "aftd dedicated snode";
    static final String GTA_BROWSE_PATH                  = "browse path";
    static final String GTA_BROWSE_VALUE                 = "browse value";
    static final String GTA_MANUAL_PATH                  = "manual path";
    static final String GTA_AFTD_POOLS_TABLE             = "aftd pools table";
    static final String GTA_AFTD_CONFIG_TABLE            = "aftd config table";

    /**
     * Each of these keys is spelled out in full as "aftd." plus a key, often one of the unprefixed
     * keys above: "browse path" becomes "aftd.browse path", and "aftd pools table" becomes
     * "aftd.aftd pools table". No code joins them, so renaming an unprefixed key leaves its
     * prefixed twin unchanged.
     */
    static final String GTA_AFTD_STORAGE_NODE            = "aftd.storage_node";
    /**
     * Its suffix repeats "aftd", giving "aftd.aftd dedicated snode", and it must be copied
     * exactly. Unlike its neighbours, the storage node key above uses an underscore, as in
     * "storage_node".
     */
    static final String GTA_AFTD_AFTD_DEDICATED_SNODE    = "aftd.aftd dedicated snode";
    static final String GTA_AFTD_RCMDUSER                = "aftd.remote user";
    static final String GTA_AFTD_PASSWORD                = "aftd.password";
    static final String GTA_AFTD_MANUAL_PATH             = "aftd.manual path";
    static final String GTA_AFTD_BROWSE_PATH             = "aftd.browse path";
    static final String GTA_AFTD_BROWSE_VALUE            = "aftd.browse value";
    static final String GTA_AFTD_DEVICE_NAME             = "aftd.device_name";
    static final String GTA_AFTD_COMMENT                 = "aftd.comment";
    static final String GTA_AFTD_TARGET_SESS             = "aftd.target sessions";
    static final String GTA_AFTD_MAX_SESS                = "aftd.max sessions";
    static final String GTA_AFTD_POOLS_LABEL             = "aftd.pools label";
    static final String GTA_AFTD_USE_EXISTING_POOL       = "aftd.use existing pool";
    static final String GTA_AFTD_AFTD_POOLS_TABLE        = "aftd.aftd pools table";
    static final String GTA_AFTD_AFTD_CONFIG_TABLE       = "aftd.aftd config table";
    static final String GTA_AFTD_BACKUP_OR_CLONE         = "aftd.backup or clone";

    /**
     * Because its value comes from a method call, it is not a compile-time constant and is not
     * inlined into other classes. The call runs once, during interface initialization. The second
     * argument is English text passed alongside the numeric id.
     */
    static final String GTV_BROWSE_AFTD                  = I18N.JI18N(79265,"Browse Storage Node Filesystem");
    static final String GTV_MANUAL_AFTD                  = I18N.JI18N(79266,"Enter device path");
    /**
     * A plain literal key, unlike the two JI18N values before it.
     */
    static final String GTV_ST_NODE                      = "st node";
    static final String GTA_NEW_AFTD_FOLDER_BTN          = "new aftd folder";
    static final String GTA_REMOVE_AFTD_FOLDER_BTN       = "remove aftd folder";
    static final String GTA_EXISTING_AFTD_COMMENT        = "existing aftd";
    static final String GTA_AFTD_PICK_POOL_RADIO         = "aftd pick pool";
    
    /**
     * The Avamar keys follow the same pattern as the AFTD ones: the "avamar" prefix, a dot, then
     * the field, as in "avamar.remote user". The two GTV_ access and configuration keys use a
     * space instead of a dot.
     */
    static final String GTA_AVAMAR = "avamar";
    static final String GTA_AVAMAR_DEDUP_NAME = "avamar.name";
    static final String GTA_AVAMAR_DEDUP_COMMENT = "avamar.comment";
    static final String GTA_AVAMAR_DEDUP_RCMDUSER = "avamar.remote user";
    static final String GTA_AVAMAR_DEDUP_PASSWORD = "avamar.password";
    static final String GTV_AVAMAR_DEDUP_ACCESS = "avamar access";
    static final String GTV_AVAMAR_DEDUP_CONFIG = "avamar configuration";

    /**
     * The wizard target choices: a JI18N text for no target (id 2384) and one each for the Avamar
     * and Data Domain backup targets.
     */
    static final String GTV_DEFAULT_TARGET = I18N.JI18N(2384,"None"); 
    static final String GTV_AVAMAR_TARGET = I18N.JI18N(79536,"Avamar deduplication backup");
    static final String GTV_DATA_DOMAIN_TARGET = I18N.JI18N(79655,"Data Domain backup");
    /**
     * Each proxy host name has a matching panel name that differs only by the added "_panel", as
     * in "proxy_host_scsi" and "proxy_host_scsi_panel". Keep both members of a pair in step when
     * renaming.
     */
    static final String GTV_META_NW_CLIENT_PROXY_PANEL = "client_proxy_panel";
    static final String GTV_PROXY_BACKUP_PANEL = "proxy_backup_panel";
    static final String GTV_PROXY_HOST_SCSI = "proxy_host_scsi";
    static final String GTV_PROXY_HOST_SCSI_PANEL = "proxy_host_scsi_panel";
    static final String GTV_PROXY_HOST_VMWARE = "proxy_host_vmware";
    static final String GTV_PROXY_HOST_VMWARE_PANEL = "proxy_host_vmware_panel";
    static final String GTA_HOST_TYPE = "host_type";
    
    /**
     * Page titles for the device wizard, each built from a JI18N id and its English text.
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_TITLE       = I18N.JI18N(79255,"Select the Device Path");
    /**
     * Uses the same id (79256) and text as GTA_DEVWIZ_PAGE_AFTD_POOLS_SIDEBAR, so the two fields
     * are built from identical arguments. Edit them together.
     */
    static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_TITLE       = I18N.JI18N(79256,"Label and Mount Devices");
    static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_TITLE       = I18N.JI18N(79257,"Configure Device Attributes");
    /**
     * Uses the same id (83280) and text as GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_SIDEBAR, so title and
     * sidebar are built from identical arguments.
     */
    static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_TITLE       = I18N.JI18N(83280,"Configure Avamar Deduplication Node");
    
    static final String GTA_DEVWIZ_REVIEW_TITLE                 = I18N.JI18N(78428,"Review the Device Configuration Settings");
    static final String GTA_DEVWIZ_FINISH_TITLE                 = I18N.JI18N(78429,"Device Configuration Results");
    
    /**
     * Descriptive text shown for each wizard page. Several default texts contain "\n", so a line
     * break is part of the string passed to JI18N.
     */
    static final String GTA_DEVWIZ_PAGE_PICK_TYPE_COMMENT       = I18N.JI18N(78430,"Select the type of stand alone device to configure.");
    static final String GTA_DEVWIZ_PAGE_CHECKLIST_COMMENT       = I18N.JI18N(78749,"Preconfiguration check list. The following steps should be performed before configuring the Data Domain system to work with NetWorker.");
    /**
     * The "\n" after "use as" puts an explicit line break inside this text. Any change to the
     * wording should keep or move it on purpose.
     */
    static final String GTA_DEVWIZ_PAGE_HOST_COMMENT            = I18N.JI18N(83675,"Specify the type of configuration to perform. Browse and select configuration allows you to browse the Data Domain system and select the folders you want to use as\nNetWorker devices. Manual configuration requires you to enter NetWorker device paths.");
    static final String GTA_DEVWIZ_PAGE_BROWSE_COMMENT          = I18N.JI18N(78751,"Browse and select the folders to create NetWorker devices. Each device will be assigned a default name which can be changed below.");
    static final String GTA_DEVWIZ_PAGE_MANUAL_COMMENT          = I18N.JI18N(80148,"Each device requires a name and a valid storage unit path on the Data Domain system. The storage unit path must exist with writable permission.");
    static final String GTA_DEVWIZ_PAGE_POOLS_COMMENT            = I18N.JI18N(83676,"By default, NetWorker will create a single backup media pool that contains all of the Data Domain devices. All devices will be labled and mounted. Select one or more devices\nto modify this behavior. Devices can be associated with either backup or clone pools depending on need.");
    static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_COMMENT   = I18N.JI18N(78436,"Select a storage node to associate with each device. Select an existing storage node or create a new one.");
    /**
     * This text also carries an embedded "\n" before "to display usage information".
     */
    static final String GTA_DEVWIZ_PAGE_SNMP_COMMENT            = I18N.JI18N(83677,"NetWorker Management Console uses SNMP to gather critical event and usage information from the Data Domain system. A valid Data Domain community string is required\nto display usage information.");
    static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_COMMENT    = I18N.JI18N(83678,"Select the storage node to place this AFTD on. Supply a username and password to remotely access this storage nodes filesystem to select the device path or manually\nenter the path.");
    static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_COMMENT     = I18N.JI18N(79259,"Select a device path from this storage nodes file system.");
    static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_COMMENT     = I18N.JI18N(83540,"Choose to label and mount any device. This operation may take an extended amount of time.");
    static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_COMMENT     = I18N.JI18N(79261,"Fill in any device attributes.");
    static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_COMMENT     = I18N.JI18N(83281,"Fill in the node name and access credentials.");
    static final String GTA_DEVWIZ_REVIEW_COMMENT              = I18N.JI18N(79555,"Review the device configuration summary. To modify the configuration, click Back. To accept and create the configuration, click Configure.");
    static final String GTA_DEVWIZ_FINISH_COMMENT               = I18N.JI18N(78439,"Results of device configuration.");
    
    /**
     * Short sidebar labels for the same wizard pages, again as JI18N id and text pairs. Some ids,
     * such as 73538 and 57737, fall well outside the 78xxx to 83xxx range used by most entries
     * here.
     */
    static final String GTA_DEVWIZ_PAGE_PICK_TYPE_SIDEBAR       = I18N.JI18N(78420,"Select the Device Type");
    static final String GTA_DEVWIZ_PAGE_CHECKLIST_SIDEBAR       = I18N.JI18N(78421,"Data Domain Configuration Checklist");
    static final String GTA_DEVWIZ_PAGE_HOST_SIDEBAR            = I18N.JI18N(73538,"Configuration Options");
    static final String GTA_DEVWIZ_PAGE_BROWSE_SIDEBAR          = I18N.JI18N(78440,"Select Folders for Devices");
    static final String GTA_DEVWIZ_PAGE_MANUAL_SIDEBAR          = I18N.JI18N(78441,"Manually Enter Devices");
    static final String GTA_DEVWIZ_PAGE_POOLS_SIDEBAR           = I18N.JI18N(78442,"Configure Pools");
    static final String GTA_DEVWIZ_PAGE_STORAGE_NODES_SIDEBAR   = I18N.JI18N(78443,"Select Storage Nodes");
    static final String GTA_DEVWIZ_PAGE_SNMP_SIDEBAR            = I18N.JI18N(78444,"SNMP Monitoring Options");
    static final String GTA_DEVWIZ_PAGE_AFTD_ST_NODE_SIDEBAR    = I18N.JI18N(82931,"Select Storage Node");
    static final String GTA_DEVWIZ_PAGE_AFTD_BROWSE_SIDEBAR     = I18N.JI18N(79263,"Select Device Path");
    static final String GTA_DEVWIZ_PAGE_AFTD_POOLS_SIDEBAR     = I18N.JI18N(79256,"Label and Mount Devices");
    static final String GTA_DEVWIZ_PAGE_AFTD_CONFIG_SIDEBAR     = I18N.JI18N(79264,"Configure Attributes");
    static final String GTA_DEVWIZ_PAGE_AVAMAR_CONFIG_SIDEBAR     = I18N.JI18N(83280,"Configure Avamar Deduplication Node");
    
    static final String GTA_DEVWIZ_REVIEW_SIDEBAR               = I18N.JI18N(78445,"Review Configuration Settings");
    static final String GTA_DEVWIZ_FINISH_SIDEBAR               = I18N.JI18N(57737,"Check Results");
    
    /**
     * Warning text for a Data Domain system that is already configured.
     */
    static final String GTA_EXISTING_MAP_WARNING                = I18N.JI18N(78860,"This Data Domain system has already been configured.");
    
    /**
     * Two folder warnings. One is for a folder that is already a device of this server. The other
     * is for a folder whose contents look like an existing device of this or another server.
     */
    static final String GTA_EXISTING_DEV_WARNING                = I18N.JI18N(78447,"Folder already configured as a NetWorker device for this server"); 
    static final String GTA_EXISTING_VOLHDR_WARNING             = I18N.JI18N(78448,"Folder contains information that looks like an existing device for this or another NetWorker server");

    static final String NSRSERVER = "nsrserverhost";
    static final String NSR_CRYPTKEY = "\b\001\007\006\007\t\002";

    /**
     * These two codes are typed long, so comparing one with an int code widens the int and matches
     * by numeric value. For example, an int 98 equals SSCERR_VOLEXISTS.
     */
    static final long SSCERR_VOLEXISTS = 98;
    static final long SSCERR_STARTFULL = 99;

    /* NSR resource-specific attributes and flags */
    static final String NSRTYPE_NSR                     = "NSR";  
    /**
     * NSRTYPE_NSR and NSRATTR_NSR hold equal literals ("NSR"). Java interns equal string literals,
     * so both names refer to one String object, and both == and equals hold between them.
     */
    static final String NSRATTR_NSR                     = "NSR";
    static final String NSRATTR_CLIENT                  = "client";
    /**
     * Attribute names contain spaces and lowercase words and are used verbatim. String.equals is
     * case-sensitive, so "NSR operation" and "nsr operation" do not match.
     */
    static final String NSRATTR_OP                      = "NSR operation";
    static final String NSRATTR_MSG                     = "message";
    static final String NSRATTR_MSGLIST                 = "message list";
    /**
     * Six attributes share the start "server message". A startsWith("server message") test would
     * match all six, including NSRATTR_SERVER_MSG_MESSAGE itself, so compare whole names to pick
     * one.
     */
    static final String NSRATTR_SERVER_MSG_MESSAGE      = "server message";
    static final String NSRATTR_SERVER_MSG_SEQUENCE_NO  = "server message sequence number";
    static final String NSRATTR_SERVER_MSG_PRIORITY     = "server message priority";
    static final String NSRATTR_SERVER_MSG_TIME         = "server message time";
    static final String NSRATTR_SERVER_MSG_SOURCE       = "server message source";
    static final String NSRATTR_SERVER_MSG_CATEGORY     = "server message category";
    static final String NSRATTR_ERR                     = "error";
    static final String NSRATTR_OPMSG                   = "operator message";
    static final String NSRATTR_SINCE                   = "totals since";
    static final String NSRATTR_SAVETOT                 = "save totals";
    static final String NSRATTR_RECOVERTOT              = "recover totals";
    static final String NSRATTR_STATUS                  = "status";
    static final String NSRATTR_STATUS_MSG              = "status message";
    /**
     * Seven names begin with "session". Because "session rate" is a prefix of "session rate
     * label", a prefix test cannot tell those two apart, but equals can.
     */
    static final String NSRATTR_SESSION                 = "session";
    static final String NSRATTR_SESSION_STAT            = "session statistics";
    static final String NSRATTR_SESSION_MSG             = "session message";
    static final String NSRATTR_SESSION_CLIENT_NAME     = "session client name";
    static final String NSRATTR_SESSION_RATE            = "session rate";
    static final String NSRATTR_SESSION_RATE_LABEL      = "session rate label";
    static final String NSRATTR_SESSION_DEVICE_NAME     = "session device name";

    /**
     * Resource type names, used in the same way as NSRTYPE_NSR and NSRTYPE_DEVICE.
     */
    static final String NSRTYPE_SNODE                   = "NSR Storage Node";
    static final String NSRTYPE_DEDUP                   = "NSR De-duplication Node";
    static final String NSRTYPE_LOCKBOX                 = "NSR lockbox";

    /**
     * Because "alert message" is a prefix of "alert message_I18N", the two differ only by the
     * "_I18N" suffix, so exact comparison is needed.
     */
    static final String NSRATTR_PENDING                 = "pending";
    static final String NSRATTR_ALERT_CATEGORY          = "alert category";
    static final String NSRATTR_ALERT_PRIORITY          = "alert priority";
    static final String NSRATTR_ALERT_TIME              = "alert time";
    static final String NSRATTR_ALERT_MESSAGE           = "alert message";
    static final String NSRATTR_ALERT_MESSAGE_I18N      = "alert message_I18N";
    static final String NSRATTR_INDEX                   = "index";
    static final String NSRATTR_SYSID                   = "system id";
    static final String NSRATTR_NETKEY                  = "network key";
    /**
     * Server tuning and configuration attribute names, each spelled exactly as listed.
     */
    static final String NSRATTR_PARALLEL                = "parallelism";
    static final String NSRATTR_ACTIVE                  = "active devices";
    static final String NSRATTR_DISKINTERLEAVE          = "interleave";
    static final String NSRATTR_MAXSLOTS                = "slots per jukebox";
    static final String NSRATTR_HOME_PATH               = "home path";
    static final String NSRATTR_IPATHS                  = "index paths";
    static final String NSRATTR_NSR_AVAILABLE           = "available";
    static final String NSRATTR_GEMS_SERVER             = "license server";
    static final String NSRATTR_SCANNEWDEV              = "search new device";
    static final String NSRATTR_AUTOENABLE              = "enable new device";
    static final String NSRATTR_STORAGELIST             = "device host list";
    static final String NSRATTR_VENDORID                = "vendor ID";
    static final String NSRATTR_UPDATE_LICENSES         = "update licenses";
    static final String NSRATTR_PASSWORD                = "password";
    static final String NSRATTR_SEGREGATED_SAVES        = "segregated saves";
    static final String NSRATTR_MANUAL_SAVES            = "manual saves";
    static final String NSRATTR_PUBLIC_ARCHIVES         = "public archives"; 

    /* Contact and product attributes */
    static final String NSRATTR_USERNAME                = "contact name";
    /**
     * Contact and product attribute names. NSRATTR_USERNAME, declared just above, holds "contact
     * name".
     */
    static final String NSRATTR_COMPANYNAME             = "company";
    static final String NSRATTR_STREET_ADD              = "street address";
    static final String NSRATTR_STREET_ADD2             = "street address2";
    /**
     * These values contain a slash, as in "city/town" and "zip/postal code". Any code that splits
     * attribute names on "/" would break them apart.
     */
    static final String NSRATTR_CITY                    = "city/town";
    static final String NSRATTR_STATE                   = "state/province";
    static final String NSRATTR_ZIP                     = "zip/postal code";
    static final String NSRATTR_COUNTRY                 = "country";
    static final String NSRATTR_PHONE                   = "phone";
    static final String NSRATTR_FAX                     = "fax";
    static final String NSRATTR_EMAIL                   = "email address";
    static final String NSRATTR_SOS_TYPE                = "server OS type";
    static final String NSRATTR_PRODUCT_NAME            = "product name";
    static final String NSRATTR_PURCHASE_DATE           = "purchase date";
    static final String NSRATTR_SERIAL_NUMBER           = "product serial number";
    
    /* Volume management attributes */
    static final String NSRATTR_MAX_SESS                = "max sessions";
    /**
     * Session limit attribute names for volumes and devices. They are distinct from the wizard
     * keys "aftd.max sessions" and "aftd.target sessions".
     */
    static final String NSRATTR_TARGET_SESS             = "target sessions";
    static final String NSRATTR_VOLUME_PRIORITY         = "volume priority";
    /**
     * The old OpenVault value "OpenVault Priority" and the current one "SmartMedia Priority" are
     * different strings, so a value stored under either spelling needs its own check.
     */
    static final String NSRVAL_OLD_VOLUME_PRIORITY_OPENVAULT  = "OpenVault Priority";
    static final String NSRVAL_VOLUME_PRIORITY_OPENVAULT      = "SmartMedia Priority";
    /**
     * NSRVAL_VOLUME_PRIORITY_JUKEBOX and NSRVAL_DEFAULT_VOLUME_PRIORITY are both "NearLine
     * Priority". A value equal to one equals the other, and a string switch cannot use both as
     * case labels, because duplicate case constants fail to compile.
     */
    static final String NSRVAL_VOLUME_PRIORITY_JUKEBOX        = "NearLine Priority" ;
    static final String NSRVAL_DEFAULT_VOLUME_PRIORITY        = "NearLine Priority" ;
    static final String NSRATTR_TIMEZONE_OFFSET               = "timezone offset";
   
   /* Proxy backup attributes */
    static final String NSRATTR_PROXY_BACKUP_HOST = "Proxy backup host";
    /**
     * The host attribute just above starts with a capital P ("Proxy backup host"), as does "Proxy
     * backup type", while this client attribute is lowercase. Since matching is case-sensitive,
     * copy the case exactly.
     */
    static final String NSRATTR_PROXY_BACKUP_CLIENT = "proxy backup client";
    static final String NSRATTR_VIRTUAL_CLIENT = "virtual client";
    static final String NSRATTR_VIRT_PHYS_HOST = "physical host";
    static final String NSRATTR_PROXY_BACKUP_TYPE = "Proxy backup type";
    static final String NSRATTR_PROXY_BACKUP = "Proxy Backup";
    /**
     * Proxy backup type values, in uppercase: "SCSI", "VCB" and "VADP".
     */
    static final String NSRVAL_PROXY_SCSI = "SCSI";
    static final String NSRVAL_PROXY_VCB = "VCB";
    static final String NSRVAL_PROXY_VADP = "VADP";
    
    /* VCB Proxy Attributes */
    static final String NSRVAL_VCB_HOST = "VCB_HOST";
    /**
     * Host key names in uppercase with underscores, in VCB and VADP pairs.
     */
    static final String NSRVAL_VADP_HOST = "VADP_HOST";
    static final String NSRVAL_VCB_HOST_NAME = "VCB_HOST_NAME";
    static final String NSRVAL_VADP_HOST_NAME = "VADP_HOST_NAME";
    
    /* VADP Proxy Attributes */
    static final String NSRVAL_VMWARE = "VMware";
    /**
     * VADP setting names. Note that NSRVAL_VADP_BACKOFF_TIME holds "VADP_MAX_BACKOFF_TIME", so
     * search by value, not by field name, when tracing that setting.
     */
    static final String NSRVAL_VADP_HYPERVISOR = "VADP_HYPERVISOR";
    static final String NSRVAL_VADP_BACKUPROOT = "VADP_BACKUPROOT";
    static final String NSRVAL_VADP_TRANSPORT_MODE = "VADP_TRANSPORT_MODE";
    static final String NSRVAL_VADP_PREEXISTING_MOUNTPOINT = "VADP_PREEXISTING_MOUNTPOINT";
    static final String NSRVAL_VADP_PREEXISTING_SNAPSHOT = "VADP_PREEXISTING_SNAPSHOT";
    static final String NSRVAL_VADP_MAX_RETRIES = "VADP_MAX_RETRIES";
    static final String NSRVAL_VADP_BACKOFF_TIME = "VADP_MAX_BACKOFF_TIME";
    static final String NSRVAL_VADP_VM_NAME = "VADP_VM_NAME";
    /**
     * Transport mode values are lowercase. Because "nbd" is a prefix of "nbdssl", test with equals
     * rather than startsWith, or "nbdssl" would also match "nbd".
     */
    static final String NSRVAL_TRANSPORT_MODE_SAN ="san";
    static final String NSRVAL_TRANSPORT_MODE_NBD ="nbd";
    static final String NSRVAL_TRANSPORT_MODE_NBDSSL ="nbdssl";
    static final String NSRVAL_TRANSPORT_MODE_HOTADD ="hotadd";
    
    /**
     * Scan timing and server edition values. "at startup" contains a space, and "SingleServer" and
     * "FullServer" are in mixed case.
     */
    static final String NSRVAL_SCAN_NOW                 = "now";
    static final String NSRVAL_SCAN_ATSTARTUP           = "at startup";
    static final String NSRVAL_SCAN_NEVER               = "never";
    static final String NSRVAL_SINGLESERVER             = "SingleServer";
    static final String NSRVAL_FULLSERVER               = "FullServer";
    static final String NSRATTR_RELEASE                 = "release state";
    static final String NSRVAL_TEST                     = "Test";
    static final String NSRATTR_MASQUERADE              = "carte blanche";
    static final String NSRATTR_CONSOLIDATE             = "consolidate";
    /**
     * Unlike the lowercase attribute names around it, this value is uppercase with an underscore
     * ("ABANDON_CONSOLIDATE").
     */
    static final String NSRATTR_ABANDON_SSC             = "ABANDON_CONSOLIDATE";
    static final String NSRATTR_CLIENT_MAGIC            = "Client SF_MAGIC";

    /* device-specific attributes, states and values */
    static final String NSRTYPE_DEVICE      = "NSR device";
    /**
     * NSRTYPE_NSR and NSRATTR_DEVICE are not alike here: NSRTYPE_DEVICE and NSRATTR_DEVICE are
     * equal literals ("NSR device"), so they are one interned String object and interchangeable in
     * comparisons.
     */
    static final String NSRATTR_DEVICE      = "NSR device";
    static final String NSRATTR_FAMILY      = "media family";
    /**
     * Media family values. "file" (NSRVAL_FILE) and "adv_file" (NSRVAL_SYSFILE) are separate
     * values, and "Atmos COS" has capitals and a space.
     */
    static final String NSRVAL_TAPE         = "tape";
    static final String NSRVAL_DISK         = "disk";
    static final String NSRVAL_CLOUD        = "cloud";
    static final String NSRVAL_FILE         = "file";
    static final String NSRVAL_SYSFILE      = "adv_file";
    static final String NSRVAL_ATMOS        = "Atmos COS";
    static final String NSRATTR_PARENTJB    = "parent jukebox";
    static final String NSRATTR_BANDWIDTH   = "bandwidth";
    static final String NSRATTR_CLOUD_SERVER = "Server";
    
    /**
     * Data Domain device values and attributes. "Data Domain" contains a space and capitals that
     * must match exactly.
     */
    static final String NSRVAL_DDSYSFILE            = "Data Domain";
    static final String NSRATTR_ACCESS_INFO         = "device access information";
    static final String NSRATTR_MOUNT_POINT         = "mount point";
    static final String NSRATTR_DEDICATED_SNODE     = "dedicated storage node";
    static final String NSRATTR_SNODE_TYPE          = "type of storage node";
    
    static final String NSRATTR_SHARE_MODE          = "device sharing mode";
    
    static final String NSRATTR_SKIP_SCSI_TARGETS   = "skip scsi targets";
    static final String NSRATTR_SEARCHLUNS          = "search all luns";
    static final String NSRATTR_USE_PERSISTENT_NAMES = "use persistent names";
    /**
     * Storage node attribute names, each in lowercase words separated by spaces.
     */
    static final String NSRATTR_SNODE_IS_CONFIGURED = "storage node is configured";
    static final String NSRATTR_SNODE_NUM_OF_DEVICES = "number of devices";
    
    /**
     * Numeric limits kept as strings. The default (20) lies between min (2) and max (200), and
     * weight runs from 1 to 20. Strings compare lexically, so "3".compareTo("200") is positive;
     * parse with Integer.parseInt before any range check, after which 2 <= 20 <= 200 holds.
     */
    static final String NSRVAL_DEFAULT_MAX_CONS_ERRS  = "20";
    static final String NSRVAL_MIN_CONS_ERRS      = "2";
    static final String NSRVAL_MAX_CONS_ERRS      = "200";
    static final String NSRVAL_MIN_COUNT          = "0";     
    static final String NSRVAL_MIN_WEIGHT         = "1";
    static final String NSRVAL_MAX_WEIGHT         = "20";
    
    /**
     * "media type required" and "media type" are separate attribute names, one a prefix of the
     * other.
     */
    static final String NSRATTR_TYPE_REQUIRED   = "media type required";
    static final String NSRATTR_TYPE            = "media type";
    /**
     * Media type values must match exactly, including spaces, capitals and hyphens, as in "8mm
     * Mammoth-2". Plain "4mm" and "8mm" are prefixes of their sized forms, such as "4mm 4GB".
     */
    static final String NSRVAL_3480             = "3480";
    static final String NSRVAL_3570             = "3570";
    static final String NSRVAL_3590             = "3590";
    static final String NSRVAL_4890             = "4890";
    static final String NSRVAL_4MM              = "4mm";
    static final String NSRVAL_4MM_4GB          = "4mm 4GB";
    static final String NSRVAL_4MM_8GB          = "4mm 8GB";
    static final String NSRVAL_4MM_12GB         = "4mm 12GB";
    static final String NSRVAL_4MM_20GB         = "4mm 20GB";
    static final String NSRVAL_8MM              = "8mm";
    static final String NSRVAL_8MM_5GB          = "8mm 5GB";
    /**
     * Despite its field name, NSRVAL_8MM_5GB_C holds "8mm compression", which does not include
     * "5GB".
     */
    static final String NSRVAL_8MM_5GB_C        = "8mm compression";
    static final String NSRVAL_8MM_7GB          = "8mm 7GB";
    static final String NSRVAL_8MM_20GB         = "8mm 20GB";
    static final String NSRVAL_8MM_MAMMOTH2     = "8mm Mammoth-2";
    static final String NSRVAL_8MM_AIT          = "8mm AIT";
    static final String NSRVAL_8MM_AIT2         = "8mm AIT-2";  
    static final String NSRVAL_9490             = "9490";
    static final String NSRVAL_9840             = "9840";
    /**
     * The last two media types are short lowercase codes, "dtf" and "dst".
     */
    static final String NSRVAL_DTF              = "dtf";
    static final String NSRVAL_DST              = "dst";
}
