package COM.ralvarex.gst;

/**
 * Every field in an interface is implicitly public, static and final, so the modifiers written
 * here change nothing. A field initialised from a string or numeric literal is a compile-time
 * constant, and javac copies its value into each class that reads it. A changed value therefore
 * reaches only the classes recompiled against this interface.
 */
public interface GtConstants {
 //==========================================================================
 // Name of common attributes
 //==========================================================================
 public static final String GTA_MESSAGE          = "msg";
 /**
  * "attr" is a short key. GTA_ATTR_DESC ("attr_desc") and GTA_ATTRIBUTES ("attributes") are
  * separate keys and never equal it, because equals compares the whole string.
  */
 public static final String GTA_ATTRIBUTE        = "attr";
 public static final String GTA_OBJ_TYPE         = "object_type";
 /**
  * "id" is also GTA_MSG_ID; "form", further down, is shared by GTA_FORM and GTA_MSG_FORM.
  */
 public static final String GTA_ID               = "id";
 public static final String GTA_PARENT           = "parent";
 /**
  * The key is only two letters, "mt". GTA_MOUNT_POINT ("mp") differs from it by one letter, so a
  * mistyped key addresses a different attribute without any error.
  */
 public static final String GTA_MOD_TIME         = "mt";
 /**
  * The client and server keys differ only in the word before "_encr", giving "client_encr" and
  * "server_encr".
  */
 public static final String GTA_CLIENT_ENCR_ATTR = "client_encr";
 public static final String GTA_SERVER_ENCR_ATTR = "server_encr";
 /**
  * GTV_OTD holds "otd", the same abbreviation that heads the attribute section below.
  */
 public static final String GTV_OTD              = "otd";

 //==========================================================================
 // otd (object type definition) attributes
 //==========================================================================
 public static final String GTA_DESCRIPTION      = "description";
 public static final String GTA_ATTR_DESC        = "attr_desc";
 /**
  * The string "type" is also the value of GTA_RESOURCE_TYPE and GTA_RAP_TYPE. In a string-keyed
  * map the three collapse into one key.
  */
 public static final String GTA_TYPE             = "type";
 public static final String GTA_FLAGS            = "flags";
 /**
  * The constant is named GTA_LIC, but its value is the plural "licenses". GTA_LICENSE_TYPE
  * ("license_type") is a different key.
  */
 public static final String GTA_LIC              = "licenses";
 public static final String GTA_INIT_GAS_PCT     = "gas";
 public static final String GTA_DISPLAY_NAME     = "display_name";
 /**
  * The bounds form a pair, "range_min" here and "range_max" on the next line, and each is looked
  * up by its own key.
  */
 public static final String GTA_RANGE_MIN        = "range_min";
 public static final String GTA_RANGE_MAX        = "range_max";
 /**
  * The key is "domain" alone. GTA_USER_DOMAIN, GTA_ICON_DOMAIN and GTA_DISPLAY_DOMAIN put another
  * word and an underscore in front of it, so none of them equals this key.
  */
 public static final String GTA_DOMAIN           = "domain";
 public static final String GTA_SIZE             = "size";
 public static final String GTA_CONTROL          = "control";
 public static final String GTA_RIGHTS           = "rights";
 public static final String GTA_MALLEABLE        = "malleable";
 public static final String GTA_IPADDRESS        = "ipaddress";
 public static final String GTA_HOSTNAME         = "hostname";
 /**
  * "attributes" is a plural, while GTA_ATTRIBUTE is the short "attr" rather than "attribute", so
  * searching for the singular word will not find both keys.
  */
 public static final String GTA_ATTRIBUTES       = "attributes";
 public static final String GTA_DISPLAY_DESC     = "display_desc";
 public static final String GTA_OBJECT_DESC      = "object_desc";
 public static final String GTA_OBJECT_DISPLAY   = "object_display";
 /**
  * GTA_ATTR_DISPLAY spells out "attribute_display", whereas GTA_ATTR_DESC keeps the short form
  * "attr_desc".
  */
 public static final String GTA_ATTR_DISPLAY     = "attribute_display";
 public static final String GTA_TABLE_DISPLAY    = "table_display";
 public static final String GTA_DEFAULT_VALUE    = "default_value";

 public static final String GTA_HIER_PATH        = "hpath";
 public static final String GTV_HDIR             = "hdir";

 /**
  * "name" is also the value of GTA_OBJ_NAME and GTA_NAME.
  */
 public static final String GTA_DEFTYPE          = "name";

 //==========================================================================
 // GTA_OBJ_TYPE values
 //==========================================================================
 public static final String GTA_OBJ_NAME         = "name";

 //==========================================================================
 //  Path names...
 //==========================================================================
 public static final String GTV_PATH_ROOT        = "/";
 /**
  * Root as an object name and root as a path are both the bare separator "/".
  */
 public static final String GTV_OBJ_ROOT         = "/";
 /**
  * The PATH constants below are written out as full literals rather than built from this
  * separator. Changing a separator or a directory name means editing every literal that contains
  * it.
  */
 public static final String GTV_PATH_SEP         = "/";
 /**
  * "Types" begins with a capital T. Comparisons of paths and names are case-sensitive, so "types"
  * does not match it. GTV_OBJ_MATYPES_DIR ("MA") is the other directory name that contains
  * capitals.
  */
 public static final String GTV_OBJ_TYPES_DIR    = "Types";
 /**
  * Equal to GTV_PATH_SEP + GTV_OBJ_TYPES_DIR: "/" + "Types" gives "/Types".
  */
 public static final String GTV_PATH_TYPES_DIR   = "/Types";
 public static final String GTV_OBJ_SYS_DIR      = "sys";
 /**
  * "/" + GTV_OBJ_SYS_DIR gives "/sys". That string is the prefix of the users, groups and
  * signatures paths below.
  */
 public static final String GTV_PATH_SYS_DIR     = "/sys";
 public static final String GTV_OBJ_USERS_DIR    = "users";
 /**
  * Built as "/sys" + "/" + "users", that is GTV_PATH_SYS_DIR, the separator, then
  * GTV_OBJ_USERS_DIR. The groups and signatures paths follow the same pattern.
  */
 public static final String GTV_PATH_USERS_DIR   = "/sys/users";
 public static final String GTV_OBJ_GROUPS_DIR   = "groups";
 /**
  * "/sys" + "/" + "groups" gives "/sys/groups". GTV_PATH_ALL_GROUP and the other group paths
  * further down add "/" and a group name to it.
  */
 public static final String GTV_PATH_GROUPS_DIR  = "/sys/groups";
 public static final String GTV_OBJ_SIGNS_DIR    = "signatures";
 /**
  * The directory name is the plural "signatures", while GTA_SIGNATURE in the certificate section
  * is the singular "signature".
  */
 public static final String GTV_PATH_SIGNS_DIR   = "/sys/signatures";
 public static final String GTV_OBJ_TMP_DIR      = "tmp";
 /**
  * GTV_OBJ_PRODUCT_DIR holds "product", the same string as GTA_PRODUCT. GTV_PATH_PRODUCT_DIR puts
  * "/" in front of it.
  */
 public static final String GTV_OBJ_PRODUCT_DIR  = "product";
 public static final String GTV_PATH_PRODUCT_DIR = "/product";
 public static final String GTV_OBJ_LEGATO_DIR   = "legato";
 /**
  * "/product" + "/" + "legato"; it must be updated together with GTV_PATH_PRODUCT_DIR and
  * GTV_OBJ_LEGATO_DIR.
  */
 public static final String GTV_PATH_LEGATO_DIR  = "/product/legato";
 /**
  * "client" is also the value of GTA_CLIENT. GTV_PATH_CLIENT_DIR is "/client", a path at the root
  * rather than one under "/product" or "/sys".
  */
 public static final String GTV_OBJ_CLIENT_DIR   = "client";
 public static final String GTV_PATH_CLIENT_DIR  = "/client";

 //==========================================================================
 // Error handling attribute names
 //==========================================================================
 public static final String GTV_GTERROR          = "gterror";
 /**
  * GTV_GTERROR, just above, is the value "gterror". The keys from here to GTA_RESID are attribute
  * names under the same heading. "severity" and GTA_MAX_SEVERITY ("max_severity") are two separate
  * keys, and a lookup of one never returns the other.
  */
 public static final String GTA_SEVERITY         = "severity";
 public static final String GTA_REASON           = "reason";
 public static final String GTA_ERRNUM           = "errnum";
 /**
  * The constant name says MSGLEVEL, but the stored key is just "level".
  */
 public static final String GTA_MSGLEVEL         = "level";
 public static final String GTA_TEXT             = "text";
 public static final String GTA_FORM             = "form";
 public static final String GTA_TRACE            = "trace";
 public static final String GTA_FUNCTION         = "function";
 public static final String GTA_FILENAME         = "filename";
 /**
  * The value is the short form "filevers", so a search for "file_version" finds nothing.
  */
 public static final String GTA_FILE_VERSION     = "filevers";
 /**
  * "line" is also the value of GTV_LINE, one of the edge line types in the hierarchy settings. A
  * map keyed by these strings treats the two as one key.
  */
 public static final String GTA_LINE             = "line";
 /**
  * GTA_NEXT_ERROR stores "next". GTA_NEXT_PAGE ("next_page") is a different key, and GTV_NEXT is a
  * JI18N text for id 34108.
  */
 public static final String GTA_NEXT_ERROR       = "next";
 public static final String GTA_MAX_SEVERITY     = "max_severity";
 public static final String GTA_MSEQ             = "mseq";
 public static final String GTA_RESNUM           = "resnum";
 /**
  * The key contains a space; any lookup must match it exactly, space included. "types" created,
  * just below, is the same kind.
  */
 public static final String GTA_RESID            = "resource identifier";
 public static final String GTA_RAP_CREATED      = "types created";
 public static final String GTA_DIAGNOSTIC_MODE  = "diagnostic_mode";
 /**
  * "operation" equals GTA_AUDIT_OP and the audit column GTV_COL_AUD_OP. GTA_OPERATIONS adds an "s"
  * and is a different key.
  */
 public static final String GTA_OPERATION        = "operation";
 /**
  * The two operation values differ only in "create" or "edit" before "_resource".
  */
 public static final String GTV_CREATE_RESOURCE  = "create_resource";
 public static final String GTV_EDIT_RESOURCE    = "edit_resource";

 //==========================================================================
 // Message parameters
 //==========================================================================
 public static final String GTA_RESOURCE_ATTRS   = "resource_attributes";
 /**
  * The three message parameters share the "_attributes" suffix: "resource_attributes",
  * "query_attributes" and "wanted_attributes".
  */
 public static final String GTA_QUERY_ATTRS      = "query_attributes";
 public static final String GTA_WANTED_ATTRS     = "wanted_attributes";
 /**
  * GTA_HELP is the lower-case key "help". The button label GTV_HELP_BUTTON comes from JI18N id
  * 2601 instead.
  */
 public static final String GTA_HELP             = "help";
 /**
  * Same string as GTA_TYPE and GTA_RAP_TYPE.
  */
 public static final String GTA_RESOURCE_TYPE    = "type";

 //==========================================================================
 // Type names
 //==========================================================================
 public static final String GTV_INT              = "int";
 /**
  * Type names are lower-case strings and never equal the capitalised detail-type names such as
  * GTV_INTEGER ("Integer"), because equals is case-sensitive.
  */
 public static final String GTV_LONG             = "long";
 public static final String GTV_FLOAT            = "float";
 public static final String GTV_DOUBLE           = "double";
 public static final String GTV_BOOLEAN          = "boolean";
 public static final String GTV_STRING           = "string";
 public static final String GTV_OPAQUE           = "opaque";
 public static final String GTV_REF              = "ref";
 /**
  * GTV_LIST is "list" in lower case. GTV_BASIC_LIST is "List", and equals treats the two as
  * different.
  */
 public static final String GTV_LIST             = "list";
 /**
  * The constant name ends in _T, but the value is "time". GTV_TIME holds "Time" with a capital, so
  * the two never compare equal.
  */
 public static final String GTV_TIME_T           = "time";
 /**
  * The value is "uint", and the constant name does not appear in it. Search for "uint" when
  * looking for places that compare against this type.
  */
 public static final String GTV_NULONG_T         = "uint";

 //==========================================================================
 // Flag values
 //==========================================================================
 public static final String GTV_HIDDEN           = "hidden";
 /**
  * The flag values from GTV_HIDDEN to GTV_NOTABLE are lower-case words with no separator, for
  * example "nullok" and "echombt". A comparison against one of them must use that exact form.
  */
 public static final String GTV_RO               = "ro";
 public static final String GTV_DYNAMIC          = "dynamic";
 /**
  * "single" also begins GTV_SINGLE_CHECKBOXES ("single_checkboxes") and GTV_SINGLESELECT
  * ("single_select"), so a startsWith test on "single" matches all three.
  */
 public static final String GTV_SINGLE           = "single";
 public static final String GTV_REQUIRED         = "required";
 public static final String GTV_NULLOK           = "nullok";
 public static final String GTV_NOCREATE         = "nocreate";
 /**
  * "nocreate" and "nostore" are each one word, with no underscore after "no". GTA_NO_INDEX, by
  * contrast, is "no_index".
  */
 public static final String GTV_NOSTORE          = "nostore";
 public static final String GTV_CRYPT            = "crypt";
 /**
  * "fixed" begins GTA_FIXED_WIDTH ("fixed_width") and the GTV_FIXED_*_AMOUNT formats such as
  * "fixed_byte_amount". A prefix test on "fixed" therefore matches those keys too.
  */
 public static final String GTV_FIXED            = "fixed";
 public static final String GTV_TEMPLATE         = "template";
 public static final String GTV_INDEXED          = "indexed";
 public static final String GTV_ECHO_MBT         = "echombt";
 public static final String GTV_NOTABLE          = "notable";

 //==========================================================================
 // Message operations (msg_op)
 //==========================================================================
 public static final String GTM_KERNEL_WAKEUP     = "kernel/wakeup";
 /**
  * Message names take the form "module/operation". Every GTM_* constant in this interface follows
  * that pattern.
  */
 public static final String GTM_KERNEL_CONNECT    = "kernel/connect";
 /**
  * "kernel/disconnect" contains "kernel/connect" minus the module, since "disconnect" contains
  * "connect". A contains test on "connect" matches both messages, and only equals tells them
  * apart.
  */
 public static final String GTM_KERNEL_DISCONNECT = "kernel/disconnect";
 public static final String GTM_KERNEL_SLEEP      = "kernel/sleep";

 /**
  * The operation part is "*", so this string stands for every kernel message as a pattern. It is
  * not itself one of the operations above.
  */
 public static final String GTM_KERNEL_ALL        = "kernel/*";
 /**
  * Both parts are "*". As a pattern it covers every module and operation.
  */
 public static final String GTM_ALL               = "*/*";

 //==========================================================================
 // Update interventions atributes
 //==========================================================================
 public static final String GTA_UPDATE_TITLE      = "title";
 /**
  * GTA_UPDATE_MESSAGE is "message", while GTA_MESSAGE, near the top of the interface, is "msg".
  * The two keys differ.
  */
 public static final String GTA_UPDATE_MESSAGE    = "message";
 public static final String GTA_UPDATE_BUTTONS    = "buttons";
 /**
  * "disabled" equals GTA_DISABLED and GTV_DATE_DISABLED.
  */
 public static final String GTA_UPDATE_INITDIS    = "disabled";
 /**
  * The value is the plural "destroyers".
  */
 public static final String GTA_UPDATE_DESTROY    = "destroyers";
 /**
  * "default" equals GTV_DEFAULT.
  */
 public static final String GTA_UPDATE_DEFAULT    = "default";

 //==========================================================================
 // client configuaration paramaters
 //==========================================================================
 public static final String GTV_PREFERENCE_DEFINITION = "preference_definition";

 /**
  * The key is "module_dir". GTA_MODULE ("module") is a separate key.
  */
 public static final String GTA_CONFIG_MODDIR     = "module_dir";

 /**
  * The two service-port keys differ only in "clnt" or "http" before "_svc_port". GTA_CONFIG_DBPORT
  * follows the same form with "db".
  */
 public static final String GTA_CONFIG_PORT       = "clnt_svc_port";
 public static final String GTA_CONFIG_HTTPPORT   = "http_svc_port";

 /**
  * "snmp_trapd_port" is a configuration key and differs from GTA_TRAPD_PORT ("trapd_port") in the
  * SNMP section. Only the exact string reaches the matching entry.
  */
 public static final String GTA_CONFIG_SNMPTRAPPORT   = "snmp_trapd_port";
 public static final String GTA_CONFIG_ENABLE_SNMPTRAP = "snmp_trapd_enable";
 public static final String GTA_CONFIG_DBPORT     = "db_svc_port";
 /**
  * "pkg_web_dirmap" begins with "pkg", as GTA_CONFIG_JARFILES and GTA_CONFIG_LANG_JARFILES do.
  */
 public static final String GTA_CONFIG_DIRMAP     = "pkg_web_dirmap";
 /**
  * "alias" is singular. GTA_ALIASES in the host section is "aliases".
  */
 public static final String GTA_CONFIG_DIRALIAS   = "alias";
 /**
  * "path" is a bare word with no prefix. A map that also holds other sections' keys needs to keep
  * it apart from any other "path".
  */
 public static final String GTA_CONFIG_DIRPATH    = "path";
 /**
  * These suffixes begin with an underscore, so appending one to a name keeps the two parts apart.
  * For example, "pkg" + "_jar_files" gives "pkg_jar_files".
  */
 public static final String GTA_CONFIG_JAR_FILES_SUFFIX  = "_jar_files";
 public static final String GTA_CONFIG_JNLP_FILES_SUFFIX = "_jnlp_files";
 /**
  * "_lang_packs" and GTA_CONFIG_LANG_JARFILES_SUFFIX ("_langjar_files") are different suffixes.
  * The first has an underscore after "lang" and the second does not.
  */
 public static final String GTA_CONFIG_LANG_PACK_SUFFIX  = "_lang_packs";
 /**
  * GTA_CONFIG_JARFILES is "pkg" followed by GTA_CONFIG_JAR_FILES_SUFFIX: "pkg" + "_jar_files".
  */
 public static final String GTA_CONFIG_JARFILES          = "pkg_jar_files";
 /**
  * "pkg" + GTA_CONFIG_LANG_JARFILES_SUFFIX gives this value, "pkg_langjar_files".
  */
 public static final String GTA_CONFIG_LANG_JARFILES          = "pkg_langjar_files";
 /**
  * An ends-with test needs care here. "pkg_langjar_files" does not end with "_jar_files", because
  * the character before "jar_files" is "g", not "_". The jar suffix and the language-jar suffix
  * therefore never overlap.
  */
 public static final String GTA_CONFIG_LANG_JARFILES_SUFFIX   = "_langjar_files";
 public static final String GTA_CONFIG_JRE_LOCATION = "jre_location";
 /**
  * "current_db_dir" begins with "current_", as GTA_CONFIG_CURRENT_DBSRV_CRED ("current_db_cred")
  * does.
  */
 public static final String GTA_CONFIG_DBPATH     = "current_db_dir";
 public static final String GTA_CONFIG_GST_VIRTUAL_HOST = "gst_virt_host";
 public static final String GTA_CONFIG_GST_BRAND  = "gst_brand";
 public static final String GTA_EBA_PORT          = "eba_port";
 /**
  * The web server user and group keys differ only in their last word, "user" or "group".
  */
 public static final String GTA_WEBSRV_USER       = "web_server_user";
 public static final String GTA_WEBSRV_GROUP      = "web_server_group";

 /**
  * Same string as GTV_NETWORKER.
  */
 public static final String GTV_CONFIG_BRAND_NETWORKER = "NetWorker";
 public static final String GTV_CONFIG_BRAND_EBS        = "EBS";

 /**
  * "new_db_cred" and "current_db_cred" differ only in their first word.
  */
 public static final String GTA_CONFIG_NEW_DBSRV_CRED     = "new_db_cred";
 public static final String GTA_CONFIG_CURRENT_DBSRV_CRED = "current_db_cred";

 //==========================================================================
 // instrument package files
 //==========================================================================
 public static final String GTV_PACKAGE = "GSTpkg";

 public static final String GTA_TEST_CNTL         = "test_cntl";
 public static final String GTA_TEST_SUBDIR       = "test_subdir";

 /**
  * Same form, with "tstpsm" as the module.
  */
 public static final String GTM_TSTPSM_RUNTEST = "tstpsm/runtest";
 public static final String GTM_TSTPSM_NEWDB   = "tstpsm/newdb";

 /**
  * GTA_NEWDB is "newdb", the same text as the operation part of GTM_TSTPSM_NEWDB ("tstpsm/newdb").
  * Only the full message name carries the module.
  */
 public static final String GTA_NEWDB          = "newdb";
 /**
  * "pkgfiles", "initfiles" and "testfiles" end in "files" with no separator. GTA_VERI_FILE and
  * GTA_ERES_FILE are the singular forms "verifile" and "eresfile".
  */
 public static final String GTA_PKG_FILES      = "pkgfiles";
 public static final String GTA_INIT_FILES     = "initfiles";
 public static final String GTA_TEST_FILES     = "testfiles";
 public static final String GTA_VERI_FILE      = "verifile";
 public static final String GTA_ERES_FILE      = "eresfile";
 /**
  * "expected_result" contains an underscore, unlike the file keys above it.
  */
 public static final String GTA_EXPECTED_RESULT = "expected_result";

 //==========================================================================
 // Acceptable Result Intervals
 //==========================================================================
 public static final long  GTV_RES_SUCCESS = 1;
 /**
  * Result codes start at 1 and run to 6 with no gaps. Zero matches none of them.
  */
 public static final long  GTV_RES_ERROR   = 2;
 public static final long  GTV_RES_RETRY   = 3;
 public static final long  GTV_RES_WORKING = 4;
 public static final long  GTV_RES_INTERR  = 5;
 /**
  * Warning is 6, the largest code, and comes after the internal-error code 5. Code that compares
  * these values with < or > rather than == depends on that order.
  */
 public static final long  GTV_RES_WARNING = 6;

 //==========================================================================
 // Event category
 //==========================================================================
 public static final String GTM_EVENT_NW_GROUP_COMPLETED    = "event/nw_group_completed";
 /**
  * Events use the same "module/operation" form, with "event" as the module.
  */
 public static final String GTM_EVENT_HOST_CREATED          = "event/host_created";
 /**
  * The host creation and deletion events differ only in the word after "host_".
  */
 public static final String GTM_EVENT_HOST_DELETED          = "event/host_deleted";
 /**
  * The operation part writes "managedapp" as one word. GTV_MANAGED_APPLICATION and the module of
  * the GTM_MAPP_* messages use "managed_app" with an underscore.
  */
 public static final String GTM_EVENT_MAPP_CREATED          = "event/managedapp_created";
 //==========================================================================
 // Development platform message and attribute names
 //==========================================================================

 public static final String GTM_GENERIC_GET_PRODUCT_INFO = "generic/get_product_info";
 /**
  * "version" is distinct from GTA_DB_VERSION, whose value is "gstpsm_version".
  */
 public static final String GTA_VERSION = "version";
 /**
  * "product_info" is also the tail of the operation in GTM_GENERIC_GET_PRODUCT_INFO, which reads
  * "get_product_info".
  */
 public static final String GTV_PRODUCT_INFO = "product_info";
 public static final String GTV_VENDOR_EMC = "Example Vendor Inc.";

 public static final String GTA_HOST_CREATE_VER  = "host_create_ver";
 /**
  * The version is held as a string, so "2" must be compared with equals, not numerically.
  */
 public static final String GTV_HOST_CREATE_VER  = "2";
 /**
  * "server_info" follows the same "_info" ending as GTV_PRODUCT_INFO and GTV_TIMEZONE_INFO.
  */
 public static final String GTV_SERVER_INFO      = "server_info";
 public static final String GTA_LLM_HOSTS        = "llm_hosts";

 public static final String GTM_GENERIC_GET_TIMEZONE_INFO = "generic/get_timezone_info";
 /**
  * "current_time", "timezone_offset" and "is_dst" sit in one block with GTV_TIMEZONE_INFO
  * ("timezone_info"). That value is also the tail of the operation name "get_timezone_info".
  */
 public static final String GTA_CURRENT_TIME = "current_time";
 public static final String GTA_TIMEZONE_OFFSET = "timezone_offset";
 public static final String GTA_IS_DST = "is_dst";
 public static final String GTV_TIMEZONE_INFO = "timezone_info";

 //
 // Disk check
 //

 public static final String GTM_GENERIC_CONTROL_DISK_CHECK = "generic/control_disk_check";

 /**
  * The four system-option messages share "sys_options", and only the meta message adds "_meta". A
  * prefix test on "generic/get_sys_options" therefore matches both get messages.
  */
 public static final String GTM_GENERIC_GET_SYS_OPTIONS       = "generic/get_sys_options";
 public static final String GTM_GENERIC_GET_SYS_OPTIONS_META  = "generic/get_sys_options_meta";
 public static final String GTM_GENERIC_STORE_SYS_OPTIONS     = "generic/store_sys_options";
 public static final String GTM_GENERIC_MODIFY_SYS_OPTIONS    = "generic/modify_sys_options";
 /**
  * This value comes from a call made when the interface is initialised, not from a compile-time
  * constant. It cannot be a switch case label and is not inlined into callers. Reading any field
  * of this kind runs every JI18N initialiser in this interface, in declaration order.
  */
 public final static String SYSOP_DEBUG_LEVEL                 = COM.ralvarex.util.I18N.JI18N
   (40792, "Debug level");
 /**
  * The constant is named SYSOP_COMMNET_TEXT. It is filled by JI18N id 40793, and its default text
  * is longer text rather than a short label.
  */
 public static final String SYSOP_COMMNET_TEXT  = COM.ralvarex.util.I18N.JI18N
   (40793, "System Options control various aspects of the application behavior. Changing their value could affect the application performance.");

 /**
  * Get, set and remove of the server configuration differ only in the verb before
  * "_server_config".
  */
 public static final String GTM_GENERIC_GET_SERVER_CONFIG     = "generic/get_server_config";
 public static final String GTM_GENERIC_SET_SERVER_CONFIG     = "generic/set_server_config";
 public static final String GTM_GENERIC_REMOVE_SERVER_CONFIG  = "generic/remove_server_config";

 public static final String GTM_GENERIC_GET_DBBKP_SERVER = "generic/get_dbbkp_server";
 public static final String GTM_GENERIC_SET_DBBKP_SERVER = "generic/set_dbbkp_server";
 public static final String GTM_GENERIC_SHUTDOWN = "generic/shutdown";

 //----------------------------------------------------------------------------------
 // Dates...
 //----------------------------------------------------------------------------------
 public static final long GTV_FOREVER_TIME = 2147483647;
 /**
  * Text form of GTV_FOREVER_TIME, which is 2147483647, that is 2^31 − 1 or Integer.MAX_VALUE. The
  * field is declared long, yet the value still fits a signed 32-bit int.
  */
 public static final String GTV_FOREVER_STR = "forever";
 /**
  * GTV_NOEXPIRE comes from JI18N id 16591, unlike the literal "forever" above it. It is not a
  * compile-time constant and follows whatever JI18N returns.
  */
 public static final String GTV_NOEXPIRE = COM.ralvarex.util.I18N.JI18N
   (16591, "Authorized - No expiration date");
 /**
  * Display texts of time units, and of the day of a month and the day of a week, for example
  * "Last" "Sunday" of every month.
  */
 public static final String GTV_HOURS = COM.ralvarex.util.I18N.JI18N
   (3019, "Hours");
 /**
  * Hours and Days come from consecutive JI18N ids, 3019 and 3020.
  */
 public static final String GTV_DAYS = COM.ralvarex.util.I18N.JI18N
   (3020, "Days");
 /**
  * Among the ordinal texts, only First and Last go through JI18N, with ids 16815 and 16816.
  * Second, Third and Fourth are fixed English literals.
  */
 public static final String GTV_DISPLAY_FIRST = COM.ralvarex.util.I18N.JI18N
   (16815, "First");
 public static final String GTV_DISPLAY_SECOND    = "Second";
 public static final String GTV_DISPLAY_THIRD     = "Third";
 public static final String GTV_DISPLAY_FOURTH    = "Fourth";
 public static final String GTV_DISPLAY_LAST = COM.ralvarex.util.I18N.JI18N
   (16816, "Last");
 /**
  * The weekday texts run from Sunday to Saturday. Each is a plain literal and so a compile-time
  * constant, unlike GTV_DISPLAY_FIRST and GTV_DISPLAY_LAST.
  */
 public static final String GTV_DISPLAY_SUNDAY    = "Sunday";
 public static final String GTV_DISPLAY_MONDAY    = "Monday";
 public static final String GTV_DISPLAY_TUESDAY   = "Tuesday";
 public static final String GTV_DISPLAY_WEDNESDAY = "Wednesday";
 public static final String GTV_DISPLAY_THURSDAY  = "Thursday";
 public static final String GTV_DISPLAY_FRIDAY    = "Friday";
 public static final String GTV_DISPLAY_SATURDAY  = "Saturday";
 /**
  * -1 lies below any non-negative time value, so it cannot be mistaken for a real one.
  */
 public static final long GTV_BAD_TIME = -1L;
 public static final String GTV_DATE_EMPTY = "";
 /**
  * Shares the string "disabled" with GTA_DISABLED and GTA_UPDATE_INITDIS; a map keyed by these
  * strings sees them as one key.
  */
 public static final String GTV_DATE_DISABLED = "disabled";

 //----------------------------------------------------------------------------------
 // installation parameters...
 //----------------------------------------------------------------------------------
 public static final String GTA_PTASK_START = "start";
 /**
  * "period" and GTA_PTASK_START's "start" are plain words. "start" is also the operation part of
  * GTM_POLL_START ("polling/start").
  */
 public static final String GTA_PTASK_PERIOD = "period";

 //==========================================================================
 // Special internal values
 //==========================================================================
 public static final String GTV_DB_AUTHSTR =
   "SET TEMPORARY OPTION CONNECTION_AUTHENTICATION='Company=Example Company;" +
   "Application=GEMS;Signature=<DB_AUTH_SIGNATURE>'";

 //==========================================================================
 // I18N Attributes
 //==========================================================================
 public static final String GTA_I18N_MESSAGES   = "i18n_messages";
 /**
  * The values match GTA_ID ("id") and GTA_FORM ("form") from the error section.
  */
 public static final String GTA_MSG_ID          = "id";
 public static final String GTA_MSG_FORM        = "form";
 /**
  * "argcount" joins its words with no separator, as GTA_MSG_ARGDESC ("argdesc") does.
  * GTA_MSG_LOCSTR keeps an underscore in "loc_str".
  */
 public static final String GTA_MSG_ARGCOUNT    = "argcount";
 /**
  * "arg" is the lower-case key. GTA_MSGARG_TAG and GTA_MSGARGS_TAG are upper-case tag names and
  * never equal it.
  */
 public static final String GTA_MSG_ARG         = "arg";
 public static final String GTA_MSG_ARGDESC     = "argdesc";
 public static final String GTA_MSG_LOCSTR      = "loc_str";
 /**
  * Also begins with an underscore; appending it to "text" would give "text_I18N".
  */
 public static final String GTA_I18N_SUFFIX     = "_I18N";
 /**
  * The three XML tag names are upper-case; "MSGARG" and "MSGARGS" differ only by the final S.
  */
 public static final String GTA_MSG_TAG         = "MSG";
 public static final String GTA_MSGARG_TAG      = "MSGARG";
 public static final String GTA_MSGARGS_TAG     = "MSGARGS";
 public static final String GTV_XML             = "xml";

 /**
  * Two-letter lower-case language codes, the form java.util.Locale uses for its language part.
  * They are listed in the same order as the language names below.
  */
 public static final String GTV_LOCALE_CHINESE  = "zh";
 public static final String GTV_LOCALE_KOREAN   = "ko";
 public static final String GTV_LOCALE_JAPANESE = "ja";
 public static final String GTV_LOCALE_FRENCH   = "fr";
 public static final String GTV_LOCALE_GERMAN   = "de";
 /**
  * Names in the same order as the locale codes above: zh, ko, ja, fr, de.
  */
 public static final String GTV_LANG_CHINESE    = "Chinese";
 public static final String GTV_LANG_KOREAN     = "Korean";
 public static final String GTV_LANG_JAPANESE   = "Japanese";
 public static final String GTV_LANG_FRENCH     = "French";
 public static final String GTV_LANG_GERMAN     = "German";

 //==========================================================================
 // Gui Utilities atributes
 //==========================================================================
 public static final String GTA_NAME          = "name";
 public static final String GTA_COMPONENTS    = "components";
 public static final String GTA_CUSTOM_GUI    = "custom_gui";
 /**
  * Both custom keys begin with "custom_": "custom_gui" and "custom_package".
  */
 public static final String GTA_CUSTOM_PACKAGE = "custom_package";
 public static final String GTA_EVENT_HANDLER = "event_handler";

 // Layout Section
 public static final String GTA_LAYOUT        = "layout";
 /**
  * "grid" is a prefix of GTV_GRIDBAG ("gridbag"), so a startsWith test on "grid" matches both
  * layouts. Use equals to tell them apart.
  */
 public static final String GTV_GRID          = "grid";
 /**
  * "hgap" and "vgap" have the same names as the gap properties of java.awt.GridLayout and
  * java.awt.BorderLayout.
  */
 public static final String GTA_HGAP          = "hgap";
 public static final String GTA_VGAP          = "vgap";

 // Standard Layout
 public static final String GTV_FORMS         = "forms";
 /**
  * The spec and group keys pair column with row: "column_spec" with "row_spec", and
  * "column_groups" with "row_groups".
  */
 public static final String GTA_COLUMN_SPEC   = "column_spec";
 public static final String GTA_ROW_SPEC      = "row_spec";
 public static final String GTA_COLUMN_GROUPS = "column_groups";
 public static final String GTA_ROW_GROUPS    = "row_groups";
 public static final String GTA_CELL_CONSTRAINTS   = "cell_constraints";
 /**
  * "label_cell_constraints" is "label_" + GTA_CELL_CONSTRAINTS ("cell_constraints").
  */
 public static final String GTA_LABEL_CELL_CONSTRAINTS = "label_cell_constraints";

 // Grid Bag Layout
 public static final String GTV_GRIDBAG       = "gridbag";
 /**
  * weightx, weighty, anchor, fill, insets, ipadx and ipady match the field names of
  * java.awt.GridBagConstraints. The position and size keys are xPos, yPos, width and height rather
  * than gridx, gridy, gridwidth and gridheight.
  */
 public static final String GTA_XPOS          = "xPos";
 public static final String GTA_YPOS          = "yPos";
 public static final String GTA_WIDTH         = "width";
 public static final String GTA_HEIGHT        = "height";
 public static final String GTA_WEIGHTX       = "weightx";
 public static final String GTA_WEIGHTY       = "weighty";
 public static final String GTA_ANCHOR        = "anchor";
 /**
  * Anchor values are the lower-case forms of the GridBagConstraints anchor constant names, from
  * CENTER to NORTHWEST.
  */
 public static final String GTV_CENTER        = "center";
 public static final String GTV_NORTH         = "north";
 public static final String GTV_NORTHEAST     = "northeast";
 public static final String GTV_EAST          = "east";
 public static final String GTV_SOUTHEAST     = "southeast";
 public static final String GTV_SOUTH         = "south";
 public static final String GTV_SOUTHWEST     = "southwest";
 public static final String GTV_WEST          = "west";
 public static final String GTV_NORTHWEST     = "northwest";
 public static final String GTA_FILL          = "fill";
 /**
  * Fill values are the lower-case forms of GridBagConstraints NONE, HORIZONTAL, VERTICAL and BOTH.
  */
 public static final String GTV_NONE          = "none";
 public static final String GTV_HORIZONTAL    = "horizontal";
 public static final String GTV_VERTICAL      = "vertical";
 public static final String GTV_BOTH          = "both";
 public static final String GTA_INSETS        = "insets";
 public static final String GTA_IPADX         = "ipadx";
 public static final String GTA_IPADY         = "ipady";

 // Event Utils
 public static final String GTA_ICON_NAME     = "icon_name";
 public static final String GTA_HID_NAME      = "hid_name";
 public static final String GTA_ICON_DOMAIN   = "icon_domain";
 public static final String GTA_ICON_DISPLAY_MODE = "icon_display_mode";
 /**
  * Both display modes, "icon_only" and "icon_labeled", begin with "icon_", like the keys around
  * them.
  */
 public static final String GTV_ICON_ONLY     = "icon_only";
 public static final String GTV_ICON_LABELED  = "icon_labeled";
 /**
  * The two reference-column keys spell out "reference" in full: "icon_reference_column" and
  * "display_reference_column".
  */
 public static final String GTA_ICON_REF_COLUMN = "icon_reference_column";
 public static final String GTA_DISPLAY_REF_COLUMN   = "display_reference_column";
 public static final String GTA_DISPLAY_DOMAIN    = "display_domain";

 // Upper Menu Bar
 public static final String GTA_ORNAMENT      = "ornament";
 /**
  * "label_type" and "label_border" are keys. The GTV_ values from GTV_GROUP_BOX to
  * GTV_NAMED_SECTION_EXTEND are lower-case words joined by underscores.
  */
 public static final String GTA_LABEL_TYPE    = "label_type";
 public static final String GTA_LABEL_BORDER  = "label_border";
 public static final String GTV_GROUP_BOX     = "group_box";
 /**
  * Each _EXTEND value is its base value + "_extend"; for example, "group_box" + "_extend" gives
  * "group_box_extend". A startsWith test on the base value matches both.
  */
 public static final String GTV_GROUP_BOX_EXTEND = "group_box_extend";
 public static final String GTV_LABEL_SKIP    = "label_skip";
 public static final String GTV_LABEL_SKIP_EXTEND = "label_skip_extend";
 public static final String GTV_LABEL_RIGHT   = "label_right";
 public static final String GTV_LABEL_LEFT    = "label_left";
 public static final String GTV_LABEL_TOP     = "label_top";
 /**
  * "label_top_banner" begins with GTV_LABEL_TOP ("label_top"), so only equals tells the two apart.
  */
 public static final String GTV_LABEL_TOP_BANNER = "label_top_banner";
 public static final String GTV_NAMED_SECTION = "named_section";
 public static final String GTV_NAMED_SECTION_EXTEND = "named_section_extend";

 // Table attributes
 public static final String GTA_NUM_COLUMNS   = "num_columns";
 public static final String GTA_COLUMNS       = "columns";
 public static final String GTA_EDITABLE_COLUMNS   = "editable_columns";
 /**
  * "check_all_columns" begins with GTV_CHECK_ALL's "check_all", so a prefix test on that value
  * also matches this key.
  */
 public static final String GTA_CHECK_ALL_COLUMNS   = "check_all_columns";
 public static final String GTA_WIDTHS        = "widths";
 public static final String GTA_FIXED_WIDTH   = "fixed_width";
 public static final String GTA_AVAILABLE_LABEL = "available_label";
 public static final String GTA_SELECTED_LABEL = "selected_label";
 public static final String GTV_EXTENDED     = "extended";
 public static final String GTA_ROWS         = "rows";
 /**
  * The value is spelt "preffered_rows", with a double f. A key typed any other way finds nothing.
  */
 public static final String GTA_PREFFERED_ROWS = "preffered_rows";
 public static final String GTV_FORCE_RESIZE = "force_resize";
 public static final String GTA_COMPLETE     = "complete";
 /**
  * The three master keys share "master_" and end in "_column": icon, label and value.
  */
 public static final String GTA_MASTER_ICON_COLUMN = "master_icon_column";
 public static final String GTA_MASTER_LABEL_COLUMN = "master_label_column";
 public static final String GTA_MASTER_VALUE_COLUMN = "master_value_column";
 public static final String GTV_DEFAULT       = "default";

 // Table Detail Types
 public static final String GTV_SINGLE_TEXT   = "SingleText";
 /**
  * Detail types are capitalised, unlike the lower-case type names in GTV_INT and the entries after
  * it.
  */
 public static final String GTV_DATE_RANGE    = "DateRange";
 /**
  * Both values contain a space.
  */
 public static final String GTV_BEGIN_DATE    = "begin date";
 public static final String GTV_END_DATE      = "end date";
 /**
  * "MultiText" and GTV_SINGLE_TEXT ("SingleText") differ only in the first word. Both are
  * capitalised with no separator.
  */
 public static final String GTV_MULTI_TEXT    = "MultiText";
 public static final String GTV_PASSWORD_TEXT = "PasswordText";
 public static final String GTV_INTEGER       = "Integer";
 public static final String GTV_COMBO_BOX     = "ComboBox";
 /**
  * "List" has a capital L. The type name GTV_LIST is "list", and equals treats the two as
  * different.
  */
 public static final String GTV_BASIC_LIST    = "List";
 public static final String GTV_CHECK_BOX     = "CheckBox";
 public static final String GTV_CHECK_BOX_PANEL = "CheckBoxPanel";
 public static final String GTV_RADIO_BUTTON  = "RadioButton";
 public static final String GTV_TREE          = "Tree";
 public static final String GTV_CHECKBOXES    = "checkboxes";
 /**
  * The constant name contains BINARY, but the value is "no_decendants_checkboxes", spelt as
  * written. A lookup must use that exact spelling.
  */
 public static final String GTV_BINARY_NO_DECENDANTS_CHECKBOXES = "no_decendants_checkboxes";
 /**
  * "checkboxes", "no_decendants_checkboxes" and "single_checkboxes" all end in "checkboxes", so an
  * endsWith test matches all three.
  */
 public static final String GTV_SINGLE_CHECKBOXES = "single_checkboxes";
 public static final String GTV_EXPAND_TOP    = "expand_top";
 public static final String GTA_CHILDREN      = "children";
 /**
  * These node keys contain spaces, unlike the underscore keys around them; GTA_NODE_IS_DISABLED
  * uses an underscore.
  */
 public static final String GTA_NODE_TYPES    = "node types";
 public static final String GTA_NODE_HAS_CHILDREN = "has children";
 public static final String GTA_NODE_IS_EDITABLE  = "is editable";
 public static final String GTA_NODE_IS_CB_ENABLED = "is cb enabled";
 public static final String GTA_NODE_OPEN_IMAGES   = "open images";
 public static final String GTA_NODE_CLOSED_IMAGES = "closed images";
 public static final String GTA_NODE_IS_DISABLED   = "is_disabled";

 public static final String GTA_CLEAR_SELECTION = "clear_selection";

 /**
  * "Time" has a capital T. GTV_TIME_T is "time" in lower case, and the two never compare equal.
  */
 public static final String GTV_TIME        = "Time";
 /**
  * "Interval" is capitalised. GTA_INTERVAL in the psm section is "interval" in lower case.
  */
 public static final String GTV_INTERVAL    = "Interval";
 public static final String GTV_FILLER      = "Filler";
 public static final String GTV_TABLE       = "Table";
 /**
  * GTV_TABLE is a fixed literal; GTV_TABLE_STR is whatever the JI18N call returns for id 37614
  * with default "Table". The two are not guaranteed to be equal, so compare stored type names
  * against the literal, not this field.
  */
 public static final String GTV_TABLE_STR   = COM.ralvarex.util.I18N.JI18N
   (37614, "Table");
 /**
  * GTV_TABLE_EX is "TableEx", that is "Table" + "Ex". GTV_CHART_EX follows the same pattern with
  * "Chart".
  */
 public static final String GTV_TABLE_EX    = "TableEx";
 public static final String GTV_PAGE_LAYOUT = "PageLayout";
 public static final String GTV_CALENDAR    = "Calendar";
 public static final String GTV_BUTTON      = "Button";
 public static final String GTV_IMAGE       = "Image";
 public static final String GTV_SEPARATOR   = "Separator";
 public static final String GTV_COMMENT     = "Comment";
 public static final String GTV_SECTION     = "Section";
 public static final String GTV_EDITABLE_LIST   = "EditableList";
 public static final String GTV_ORDEREDMULTISELECT_LIST   = "OrderedMultiSelectList";
 public static final String GTV_CHECKBOX_LIST = "CheckBoxList";
 public static final String GTV_PROGRESS    = "Progress";
 public static final String GTV_CHART       = "Chart";
 /**
  * Same split as the table pair above: GTV_CHART is the fixed literal "Chart", while GTV_CHART_STR
  * is the JI18N result for id 37615.
  */
 public static final String GTV_CHART_STR   = COM.ralvarex.util.I18N.JI18N
   (37615, "Chart");
 public static final String GTV_CHART_EX    = "ChartEx";
 /**
  * "chart type" contains a space, unlike the "_column" keys further down.
  */
 public static final String GTA_CHART_TYPE  = "chart type";
 /**
  * The chart kinds are capitalised: "Bar", "Pie", "Stacking bar", "Plot" and "Gantt".
  */
 public static final String GTV_BAR         = "Bar";
 public static final String GTV_PIE         = "Pie";
 /**
  * The space is part of the value.
  */
 public static final String GTV_STACKING_BAR = "Stacking bar";
 public static final String GTV_PLOT        = "Plot";
 public static final String GTV_GANTT       = "Gantt";

 /**
  * "actual_control_column" ends with "control_column", so an endsWith test on this key matches
  * both.
  */
 public static final String GTA_CONTROL_COLUMN = "control_column";
 public static final String GTA_ACTUAL_CONTROL_COLUMN = "actual_control_column";
 public static final String GTA_ACTUAL_CONTROL_COLUMN_LABEL = "actual_control_column_label";
 public static final String GTA_DATA_COLUMN    = "data_column";
 /**
  * The tooltip keys pair a column with its label: "tooltip_extra_column", and the same text +
  * "_label".
  */
 public static final String GTA_TOOLTIP_EXTRA_COLUMN = "tooltip_extra_column";
 public static final String GTA_TOOLTIP_EXTRA_COLUMN_LABEL = "tooltip_extra_column_label";
 /**
  * Tooltip text of a group that no workflow protects.
  */
 public static final String GTA_UNPROTECTED_GROUP_NAME_COLUMN_TOOLTIP = "This group is not protected by any workflow";
 /**
  * The x and y series labels differ only in their first letter.
  */
 public static final String GTA_X_SERIES_LABEL = "x_series_label";
 public static final String GTA_Y_SERIES_LABEL = "y_series_label";
 public static final String GTA_SELECTED_Y_SERIES = "selected_y_series";
 public static final String GTA_SHARED_Y_AXES = "shared_y_axes";

 /**
  * "title" equals GTA_UPDATE_TITLE.
  */
 public static final String GTA_TITLE         = "title";
 /**
  * "header" and "footer" are the first words of GTA_HEADER_FONT and GTA_FOOTER_FONT, which add "
  * font" with a space.
  */
 public static final String GTA_HEADER        = "header";
 public static final String GTA_FOOTER        = "footer";
 public static final String GTA_LEGEND        = "legend";
 public static final String GTA_LEGEND_TITLE  = "legend_title";
 public static final String GTV_DISPLAY_LEGEND = "display_legend";
 public static final String GTV_DISPLAY_INVERTED = "display_inverted";

 /**
  * "change_page" and the four keys after it all end in "_page".
  */
 public static final String GTA_CHANGE_PAGE   = "change_page";
 public static final String GTA_PREVIOUS_PAGE = "previous_page";
 public static final String GTA_NEXT_PAGE     = "next_page";
 public static final String GTA_FIRST_PAGE    = "first_page";
 public static final String GTA_LAST_PAGE     = "last_page";

 public static final String GTA_ORIENTATION   = "orientation";
 public static final String GTV_LANDSCAPE     = "landscape";
 public static final String GTV_PORTRAIT      = "portrait";
 /**
  * The font keys from "font list" to "font style" contain spaces. The style values "regular",
  * "bold" and "italic" do not.
  */
 public static final String GTA_FONT_LIST     = "font list";
 public static final String GTA_FONT_IDENTIFIER = "font identifier";
 public static final String GTA_FONT_NAME     = "font name";
 public static final String GTA_FONT_SIZE     = "font size";
 public static final String GTA_FONT_STYLE    = "font style";
 public static final String GTV_REGULAR       = "regular";
 public static final String GTV_BOLD          = "bold";
 public static final String GTV_ITALIC        = "italic";
 /**
  * The three values after this key are "left", "centered" and "right". "centered" differs from
  * GTV_CENTER ("center"), the anchor value.
  */
 public static final String GTA_JUSTIFICATION = "justification";
 public static final String GTV_LEFT          = "left";
 public static final String GTV_CENTERED      = "centered";
 public static final String GTV_RIGHT         = "right";
 /**
  * From here to GTA_COLUMN_HEADER_FONT every key contains spaces. Each key after this one ends in
  * " font".
  */
 public static final String GTA_FONT_FAMILY_OVERRIDE = "font family override";
 public static final String GTA_DEFAULT_FONT = "default font";
 public static final String GTA_DEFAULT_COLUMN_HEADER_FONT = "default column header font";
 public static final String GTA_TITLE_FONT   = "title font";
 public static final String GTA_HEADER_FONT   = "header font";
 public static final String GTA_FOOTER_FONT   = "footer font";
 public static final String GTA_COLUMN_FONT   = "column font";
 public static final String GTA_COLUMN_HEADER_FONT   = "column header font";

 /**
  * "skip duplicate" and "add subtotals" both contain a space.
  */
 public static final String GTV_SKIP_DUPLICATE = "skip duplicate";
 public static final String GTV_ADD_SUBTOTALS = "add subtotals";

 /**
  * "rollups" and "rollup values" are different keys. The second has a space and no "s" after
  * "rollup".
  */
 public static final String GTA_ROLLUPS       = "rollups";
 public static final String GTA_ROLLUP_VALUES = "rollup values";
 /**
  * "row number" and "column number" contain spaces, unlike GTA_NUM_COLUMNS ("num_columns").
  */
 public static final String GTA_ROW_NUMBER    = "row number";
 public static final String GTA_COLUMN_NUMBER = "column number";
 public static final String GTA_INDENTS       = "indents";
 /**
  * "view type" contains a space, while GTA_DISPLAY_MODE ("display_mode") uses an underscore.
  */
 public static final String GTA_VIEW_TYPE     = "view type";
 public static final String GTA_ZOOM          = "zoom";
 public static final String GTA_PRINTER       = "printer";
 /**
  * The output values are lower-case: "pdf", "postscript", "html" and "csv", followed by "print",
  * "preview" and "url".
  */
 public static final String GTV_PDF           = "pdf";
 public static final String GTV_POSTSCRIPT    = "postscript";
 public static final String GTV_HTML          = "html";
 public static final String GTV_CSV           = "csv";
 public static final String GTV_PRINT         = "print";
 public static final String GTV_PREVIEW       = "preview";
 /**
  * "url" is also the value of GTA_URL in the host section.
  */
 public static final String GTV_URL           = "url";

 public static final String GTV_SELF_SCROLL   = "self_scroll";

 /**
  * Seconds are the unit, as the key name states.
  */
 public static final String GTA_MAX_DATE_RANGE_IN_SEC = "max_date_range_in_sec";

 public static final String GTA_BACKGROUND_COLOR = "background_color";
 public static final String GTA_FOREGROUND_COLOR = "foreground_color";

 public static final String GTV_TRANSPARENT   = "transparent";
 public static final String GTV_INVISIBLE     = "invisible";

 /**
  * "editable" also begins GTA_EDITABLE_COLUMNS ("editable_columns").
  */
 public static final String GTV_EDITABLE      = "editable";
 /**
  * The constant names have no underscore between MULTI or SINGLE and SELECT, but the values do:
  * "multi_select" and "single_select".
  */
 public static final String GTV_MULTISELECT   = "multi_select";
 public static final String GTV_SINGLESELECT  = "single_select";
 public static final String GTV_SHOW_BUTTONS  = "show_buttons";
 public static final String GTV_SORT_ASCENDING = "sort_ascending";
 public static final String GTV_SORT_DESCENDING = "sort_descending";
 public static final String GTV_SORT_SELECTED = "sort_selected";
 /**
  * GTV_SORT_SELECTED is the key "sort_selected"; this field is the JI18N display text for id 72341
  * and never equals that key.
  */
 public static final String GTV_SORT_SELECTED_STR  = COM.ralvarex.util.I18N.JI18N (72341, "Sort Selected");
 public static final String GTA_SORT_COLUMN   = "sort_column";
 public static final String GTV_DISABLE_SORTING = "disable_sorting";

 /**
  * GTA_ICON_DISPLAY_MODE is "icon_" + this value: "icon_" + "display_mode" gives
  * "icon_display_mode".
  */
 public static final String GTA_DISPLAY_MODE  = "display_mode";
 /**
  * The view values all end in "_view": table, icon, chart, list and label, and GTV_MAP_VIEW
  * ("map_view") further down.
  */
 public static final String GTV_TABLE_VIEW    = "table_view";
 public static final String GTV_ICON_VIEW     = "icon_view";
 /**
  * GTV_ICON is the literal "Icon"; GTV_ICON_STR is the JI18N result for id 37616 and may differ
  * from it.
  */
 public static final String GTV_ICON          = "Icon";
 public static final String GTV_ICON_STR      = COM.ralvarex.util.I18N.JI18N
   (37616, "Icon");
 public static final String GTV_CHART_VIEW    = "chart_view";
 public static final String GTV_LIST_VIEW     = "list_view";
 public static final String GTV_LABEL_VIEW    = "label_view";
 public static final String GTV_HIDE_HEADER   = "hide_header";
 /**
  * "check_all" is the value. GTV_CHECK_ALL_BUTTON is a JI18N label for id 17287.
  */
 public static final String GTV_CHECK_ALL     = "check_all";

 public static final String GTA_TOGGLE_BUTTON = "toggle_button";
 /**
  * "opaque" equals the type name GTV_OPAQUE.
  */
 public static final String GTA_OPAQUE        = "opaque";
 public static final String GTV_EQUAL_SPACING = "equal_spacing";
 public static final String GTV_BLANK_PASSWORD = "blank_password";
 public static final String GTV_KEYPRESS_EVENTS = "keypress_events";

 /**
  * The folder icon names end in "_16" and differ only in "fldropen" or "fldrclosed".
  */
 public static final String GTV_OPEN_FOLDER_ICON = "i_tree_fldropen_16";
 public static final String GTV_CLOSED_FOLDER_ICON = "i_tree_fldrclosed_16";

 /**
  * "gradient" begins GTA_GRADIENT_LOCATION ("gradient_location").
  */
 public static final String GTA_GRADIENT = "gradient";
 public static final String GTA_GRADIENT_LOCATION = "gradient_location";

 /**
  * The same strings as GTA_WIDTH and GTA_HEIGHT.
  */
 public static final String GTV_WIDTH = "width";
 public static final String GTV_HEIGHT = "height";

 // Panel selection
 public static final String GTA_SCROLLBARS = "scrollbars";
 public static final String GTA_PANEL_TYPE = "panel_type";
 public static final String GTV_SPLIT_PANE = "split_pane";
 public static final String GTA_DIVIDER_LOCATION = "divider_location";
 public static final String GTV_TABBED = "tabbed";
 public static final String GTV_CARD = "card";
 /**
  * "docking_pane" and the five keys after it share the prefix "docking_". Only equals tells the
  * pane value apart from those keys.
  */
 public static final String GTV_DOCKING_PANE = "docking_pane";
 public static final String GTV_DOCKING_KEYS = "docking_keys";
 public static final String GTV_DOCKING_TITLES = "docking_titles";
 public static final String GTV_DOCKING_MODES = "docking_modes";
 public static final String GTV_DOCKING_INDEXES = "docking_indexes";
 public static final String GTV_DOCKING_LAYOUT = "docking_layout";
 public static final String GTV_RADIO_PANE = "radio_pane";

 public static final String GTA_AUTO_DISABLE = "auto_disable";

 /**
  * The radio keys share "radio_", and GTV_RADIO_PANE ("radio_pane") also begins with it.
  */
 public static final String GTA_RADIO_NAMES = "radio_names";
 public static final String GTA_RADIO_FILL = "radio_fill";
 public static final String GTA_RADIO_ANCHOR = "radio_anchor";
 public static final String GTA_TAB_NAMES = "tab_names";
 /**
  * The card keys begin with "card_", except GTA_CARD_SIDEBAR_CONTENTS, whose value is
  * "sidebar_contents".
  */
 public static final String GTA_CARD_NAMES = "card_names";
 public static final String GTA_CARD_TITLES = "card_titles";
 public static final String GTA_CARD_COMMENTS = "card_comments";
 public static final String GTA_CARD_SIDEBAR_CONTENTS = "sidebar_contents";
 public static final String GTA_CARD_IMAGES = "card_images";

 public static final String GTA_CUSTOM_BUTTONS = "custom_buttons";
 public static final String GTA_HELP_ICON_BUTTONS = "help_icon_buttons";
 /**
  * "help_icon_button" is the singular of GTA_HELP_ICON_BUTTONS and a prefix of it, so a startsWith
  * test matches both.
  */
 public static final String GTA_HELP_ICON_BUTTON = "help_icon_button";

 /**
  * A single space, so it never equals the empty string and a length check sees 1. After trim() it
  * becomes empty.
  */
 public static final String GTV_NO_VALUE     = " ";
 public static final String GTA_SELECT        = "select";
 public static final String GTA_DISABLED      = "disabled";
 /**
  * "enabled" pairs with GTA_DISABLED ("disabled"). Neither string contains the other.
  */
 public static final String GTV_ENABLED       = "enabled";

 public static final String GTA_ADD_CARDS     = "add_cards";
 public static final String GTA_REMOVE_CARDS  = "remove_cards";
 public static final String GTA_VISIBLE       = "visible";

 /**
  * The date format values below end in "_date", except GTV_TIME_INTERVAL, which is
  * "time_interval".
  */
 public static final String GTA_DATE_FORMAT   = "date_format";
 public static final String GTV_BASIC_DATE    = "basic_date";
 public static final String GTV_NO_TIME_DATE  = "no_time_date";
 public static final String GTV_MONTH_YEAR_DATE = "month_year_date";
 public static final String GTV_LONG_DATE     = "long_date";
 public static final String GTV_SHORT_DATE    = "short_date";
 public static final String GTV_TIME_ONLY_DATE = "time_only_date";
 public static final String GTV_TIME_INTERVAL = "time_interval";
 public static final String GTA_DATE_ODD      = "date_odd";

 /**
  * "time_value" and "string_value" both end in "_value".
  */
 public static final String GTA_TIME_VALUE    = "time_value";
 public static final String GTA_STRING_VALUE  = "string_value";

 public static final String GTA_NUMBER_FORMAT = "number_format";
 /**
  * "nsr_amount" is a prefix of "nsr_amount_bytes", so a startsWith test on it matches both
  * formats.
  */
 public static final String GTV_NSR_AMOUNT      = "nsr_amount";
 public static final String GTV_NSR_AMOUNT_BYTES = "nsr_amount_bytes";
 public static final String GTV_PERCENT         = "percent";
 /**
  * The fixed formats begin with "fixed_" and end with "_amount": byte, byte_rate, number and
  * duration.
  */
 public static final String GTV_FIXED_BYTE_AMOUNT = "fixed_byte_amount";
 public static final String GTV_FIXED_BYTE_RATE_AMOUNT = "fixed_byte_rate_amount";
 public static final String GTV_FIXED_NUMBER_AMOUNT    = "fixed_number_amount";
 public static final String GTV_FIXED_DURATION_AMOUNT  = "fixed_duration_amount";
 public static final String GTV_DURATION_IN_HOURS = "duration_in_hours";

 public static final String GTA_BOOLEAN_FORMAT = "boolean_format";
 public static final String GTV_EXTENDED_DATA_MAPPING = "extended_data_mapping";

 public static final String GTA_STRING_FORMAT = "string_format";
 /**
  * "day_of_week" equals GTA_DAY_OF_WEEK in the scheduler section.
  */
 public static final String GTV_DAY_OF_WEEK_FORMAT = "day_of_week";

 //Module names and taskbar attributes
 public static final String GTA_INITIAL_TASK="initialTask";
 /**
  * The task keys use camelCase ("initialTask", "initialSubtask", "initialTreePath"), unlike the
  * underscore keys around them.
  */
 public static final String GTA_INITIAL_SUBTASK="initialSubtask";
 public static final String GTA_INITIAL_TREE_PATH="initialTreePath";

 public static final String GTA_TASK_MNEMONIC="taskMnemonic";

 public static final String GTM_GWT_QUERY_TASKBARS               = "gwt/query_taskbars";
 public static final String GTM_GWT_QUERY_PREFERENCES            = "gwt/query_preferences";
 public static final String GTM_GWT_STORE_PREFERENCES            = "gwt/store_preferences";
 public static final String GTM_GWT_GET_TIME                     = "gwt/get_time";
 public static final String GTM_GWT_ALL                          = "gwt/*";

 public static final String GTV_SHADOW_MODE                      = "shadow_mode";
 /**
  * The drag and drop flags differ only in "drag" or "drop" before "_enabled".
  */
 public static final String GTV_DRAG_ENABLED                    = "drag_enabled";
 public static final String GTV_DROP_ENABLED                    = "drop_enabled";
 public static final String GTA_DRAG_ACTIONS                    = "drag_actions";
 /**
  * The action values share "action_". "action_copy" is a prefix of "action_copy_or_move", so a
  * startsWith test on the copy value matches both.
  */
 public static final String GTV_DRAG_ACTION_COPY                = "action_copy";
 public static final String GTV_DRAG_ACTION_MOVE                = "action_move";
 public static final String GTV_DRAG_ACTION_COPY_OR_MOVE        = "action_copy_or_move";
 public static final String GTV_DRAG_ACTION_LINK                = "action_link";

 public static final String GTV_ROCREATE                        = "rocreate";
 public static final String GTV_BORDERED                        = "bordered";


 /**
  * Each button label is a JI18N result built from a numeric id and a default text; the id and the
  * text are kept together on the call.
  */
 public static final String GTV_OK_BUTTON                        = COM.ralvarex.util.I18N.JI18N
   (7952, "OK");
 public static final String GTV_CANCEL_BUTTON                    = COM.ralvarex.util.I18N.JI18N
   (7953, "Cancel");
 /**
  * No and Yes use ids 2393 and 2392, the reverse of their declaration order. Each label keeps its
  * own id.
  */
 public static final String GTV_NO_BUTTON                        = COM.ralvarex.util.I18N.JI18N
   (2393, "No");
 public static final String GTV_YES_BUTTON                       = COM.ralvarex.util.I18N.JI18N
   (2392, "Yes");
 /**
  * "Yes to All" has its own id, 16592, and is not built from GTV_YES_BUTTON.
  */
 public static final String GTV_YES_TO_ALL_BUTTON                = COM.ralvarex.util.I18N.JI18N
   (16592, "Yes to All");
 public static final String GTV_RESET_BUTTON                     = COM.ralvarex.util.I18N.JI18N
   (3678, "Reset");
 public static final String GTV_HELP_BUTTON                      = COM.ralvarex.util.I18N.JI18N
   (2601, "Help");
 /**
  * Check All and Clear All use the consecutive ids 17287 and 17288.
  */
 public static final String GTV_CHECK_ALL_BUTTON                 = COM.ralvarex.util.I18N.JI18N
   (17287, "Check All");
 public static final String GTV_CLEAR_ALL_BUTTON                 = COM.ralvarex.util.I18N.JI18N
   (17288, "Clear All");
 /**
  * Uses the same message id and default text, 3811 and "Add", as GTA_ADD_STR; keep the two pairs
  * identical.
  */
 public static final String GTV_ADD_BUTTON                       = COM.ralvarex.util.I18N.JI18N
   (3811, "Add");
 public static final String GTV_DELETE_BUTTON                    = COM.ralvarex.util.I18N.JI18N
   (16611, "Delete");
 /**
  * Up and Down use ids 2390 and 2391. The next two ids, 2392 and 2393, belong to Yes and No.
  */
 public static final String GTV_UP_BUTTON                        = COM.ralvarex.util.I18N.JI18N
   (2390, "Up");
 public static final String GTV_DOWN_BUTTON                      = COM.ralvarex.util.I18N.JI18N
   (2391, "Down");
 public static final String GTV_FIELD_HELP_BUTTON                = COM.ralvarex.util.I18N.JI18N
   (17167, "Field Help");
 public static final String GTV_DETAIL_BUTTON                    = COM.ralvarex.util.I18N.JI18N
   (74669, "Detail");
 /**
  * GTV_BROWSE is a JI18N text for id 37053, while GTV_VALIDATE on the next line is the literal
  * "Validate".
  */
 public static final String GTV_BROWSE                           = COM.ralvarex.util.I18N.JI18N
   (37053, "Browse");
 public static final String GTV_VALIDATE                         = "Validate";
 /**
  * The browse keys and values all begin with "browse_", both the GTA_ names and the GTV_ names.
  */
 public static final String GTA_BROWSE_BUTTON_NAME               = "browse_button_name";
 public static final String GTA_BROWSE_TITLE                     = "browse_title";
 public static final String GTV_BROWSE_IS_SUPPORTED              = "browse_is_supported";
 public static final String GTV_BROWSE_NOT_SUPPORTED_MSG         = "browse_not_supported_msg";
 public static final String GTA_BROWSE_IMAGE                     = "browse_image";

 /**
  * "match_case" is the key. GTV_MATCH_CASE, in the find-bar texts, is the JI18N label for id 67476
  * with the default "Match case".
  */
 public static final String GTA_MATCH_CASE                       = "match_case";
 public static final String GTV_SELECT_ONLY                      = "select_only";

 /**
  * "string" equals the type name GTV_STRING.
  */
 public static final String GTV_FONT_ID_STRING                   = "string";
 /**
  * The font identifiers join words with no separator, for example "datenumber", "headerfont" and
  * "numberheaderfont".
  */
 public static final String GTV_FONT_ID_NUMBER                   = "number";
 public static final String GTV_FONT_ID_DATE_NUMBER              = "datenumber";
 public static final String GTV_FONT_ID_HEADER                   = "headerfont";
 public static final String GTV_FONT_ID_NUMBER_HEADER            = "numberheaderfont";
 public static final String GTV_FONT_ID_TITLE                    = "titlefont";
 public static final String GTV_FONT_ID_CHART                    = "chartfont";
 public static final String GTV_FONT_ID_CHART_LABEL              = "chartlabelfont";
 public static final String GTV_FONT_COURIER_NEW                 = "couriernew";
 /**
  * "Dialog", with a capital D, is one of the logical font names of java.awt.Font.
  * GTV_FONT_COURIER_NEW is "couriernew", in lower case with no space.
  */
 public static final String GTV_FONT_DIALOG                      = "Dialog";

 /**
  * Sizes are stored as strings; Integer.parseInt turns them into 8, 10, 11, 12 and 16.
  */
 public static final String GTV_FONT_SIZE_8                      = "8";
 public static final String GTV_FONT_SIZE_10                     = "10";
 public static final String GTV_FONT_SIZE_11                     = "11";
 public static final String GTV_FONT_SIZE_12                     = "12";
 public static final String GTV_FONT_SIZE_16                     = "16";

 // Find Toolbar text
 public static final String GTV_CLOSE_FIND_BAR                   = COM.ralvarex.util.I18N.JI18N
   (67474, "Close find bar");
 /**
  * Close find bar, Highlight all and Match case use ids 67474 to 67476. Find, Next and Previous
  * use 16623, 34108 and 38686.
  */
 public static final String GTV_FIND                             = COM.ralvarex.util.I18N.JI18N
   (16623, "Find");
 public static final String GTV_NEXT                             = COM.ralvarex.util.I18N.JI18N
   (34108, "Next");
 public static final String GTV_PREVIOUS                         = COM.ralvarex.util.I18N.JI18N
   (38686, "Previous");
 public static final String GTV_HIGHLIGHT_ALL                    = COM.ralvarex.util.I18N.JI18N
   (67475, "Highlight all");
 public static final String GTV_MATCH_CASE                       = COM.ralvarex.util.I18N.JI18N
   (67476, "Match case");

 //Hierarchical Renderer and supporting classes
 public static final String GTV_SOURCE_NODE                      = "source_node";
 /**
  * The source and target node keys differ only in their first word.
  */
 public static final String GTV_TARGET_NODE                      = "target_node";
 public static final String GTV_RENDERER                         = "renderer";
 /**
  * "object_type" equals GTA_OBJ_TYPE.
  */
 public static final String GTV_OBJECT_TYPE                      = "object_type";
 public static final String GTV_APP_TYPE                         = "app_type";

 /**
  * "parent" equals GTA_PARENT.
  */
 public static final String GTV_PARENT                           = "parent";
 /**
  * "child" pairs with GTV_PARENT ("parent").
  */
 public static final String GTV_CHILD                            = "child";

 public static final String GTV_NODE_LIST                        = "node_list";
 public static final String GTV_EDGE_LIST                        = "edge_list";
 /**
  * GTV_NODE_TYPES is "node_types" with an underscore. GTA_NODE_TYPES in the tree section is "node
  * types" with a space, so the two keys differ.
  */
 public static final String GTV_NODE_TYPES                       = "node_types";
 public static final String GTV_NODE_TYPE                        = "node_type";
 /**
  * The constant is named GTV_NODE_DRAW_TPE, but its value is "node_draw_type". Search by the value
  * to find where it is used.
  */
 public static final String GTV_NODE_DRAW_TPE                    = "node_draw_type";
 public static final String GTV_NODE_COUNT                       = "node_count";
 public static final String GTV_NODE_RENDERERS                   = "node_renderers";
 public static final String GTV_NODE_COLUMNS                     = "node_columns";

 public static final String GTV_HIERARCHY                        = "hierarchy";
 /**
  * "zoom" equals GTA_ZOOM.
  */
 public static final String GTV_ZOOM                             = "zoom";
 /**
  * "zoom_in", "zoom_out" and "zoom_area" each begin with GTV_ZOOM's "zoom" + "_".
  */
 public static final String GTV_ZOOM_IN                          = "zoom_in";
 public static final String GTV_ZOOM_OUT                         = "zoom_out";
 public static final String GTV_ZOOM_AREA                        = "zoom_area";
 public static final String GTV_FIT_CONTENT                      = "fit_content";
 /**
  * "overview" is a literal key. GTV_OVERVIEW_NAME on the next line is the JI18N text for id 67741.
  */
 public static final String GTV_OVERVIEW                         = "overview";
 public static final String GTV_OVERVIEW_NAME                    = COM.ralvarex.util.I18N.JI18N (67741, "Overview");
 /**
  * "show" likewise pairs with the JI18N text GTV_SHOW_NAME for id 16768. GTV_SHOW_SEARCH is the
  * separate key "show_search".
  */
 public static final String GTV_SHOW                             = "show";
 public static final String GTV_SHOW_NAME                        = COM.ralvarex.util.I18N.JI18N (16768, "Show");
 public static final String GTV_LEGEND_NAME                      = COM.ralvarex.util.I18N.JI18N (71637, "Legend");
 public static final String GTV_SHOW_SEARCH                      = "show_search";
 /**
  * The constant names say MAP, but the values begin with "mapping": "mapping_right_click" and
  * "mapping_node_tooltip".
  */
 public static final String GTV_MAP_RIGHT_CLICK                  = "mapping_right_click";
 public static final String GTV_MAP_NODE_TOOLTIP                 = "mapping_node_tooltip";
 /**
  * "Mapping" begins with a capital M, so it differs from the lower-case "mapping_" prefix of the
  * two keys above.
  */
 public static final String GTV_MAPPING                          = "Mapping";
 public static final String GTV_COLLAPSED_NODE_TYPES             = "collapsed_node_types";
 public static final String GTV_MAP_STR                          = COM.ralvarex.util.I18N.JI18N (67633, "Map");
 public static final String GTV_MAP_VIEW                         = "map_view";
 /**
  * The collapse, expand and display keys end in "_by_type". GTV_COLLAPSE_BY_NODE_CNT ends in
  * "_by_node_cnt" instead.
  */
 public static final String GTV_COLLAPSE_BY_TYPE                 = "collapse_by_type";
 public static final String GTV_EXPAND_BY_TYPE                   = "expand_by_type";
 public static final String GTV_DISPLAY_BY_TYPE                  = "display_by_type";
 public static final String GTV_COLLAPSE_BY_NODE_CNT             = "collapse_by_node_cnt";
 public static final String GTV_RESET_TO_DEFAULT                 = "reset_to_default";

 /**
  * "node_group" is not a prefix of "node_subgroup", because "sub" sits between "node_" and
  * "group".
  */
 public static final String GTA_NODE_ID                          = "node_id";
 public static final String GTA_NODE_GROUP                       = "node_group";
 public static final String GTA_NODE_SUBGROUP                    = "node_subgroup";

 public static final String GTV_FOLDER                           = "folder";

 public static final String GTA_EDGE_LINE_TYPE                   = "edge_line_type";
 public static final String GTV_DASHED                           = "dashed";
 public static final String GTV_DOTTED                           = "dotted";
 public static final String GTV_LINE                             = "line";

 /**
  * The colour values are lower-case names. The two grays use an underscore: "light_gray" and
  * "dark_gray".
  */
 public static final String GTA_COLOR                            = "color";
 public static final String GTV_BLUE                             = "blue";
 public static final String GTV_BLACK                            = "black";
 public static final String GTV_RED                              = "red";
 public static final String GTV_GREEN                            = "green";
 public static final String GTV_YELLOW                           = "yellow";
 public static final String GTV_CYAN                             = "cyan";
 public static final String GTV_ORANGE                           = "orange";
 public static final String GTV_LIGHT_GRAY                       = "light_gray";
 public static final String GTV_DARK_GRAY                        = "dark_gray";
 public static final String GTA_POSITION                         = "position";


 /**
  * "new name" contains a space.
  */
 public static final String GTA_NEW_NAME = "new name";

 // ----------------------------------------------------------------------------------
 // Message names...
 // ----------------------------------------------------------------------------------
 public static final String GTM_ACM_LOGIN          = "acm/login";
 /**
  * The early acm operations join verb and noun, as in "getuser" and "createuser". Later ones such
  * as "audit_store_rec" and "get_membership" use underscores. Each name must be written exactly.
  */
 public static final String GTM_ACM_GET_USER       = "acm/getuser";
 public static final String GTM_ACM_SET_USER       = "acm/setuser";
 public static final String GTM_ACM_CREATE_USER    = "acm/createuser";
 public static final String GTM_ACM_DEL_USER       = "acm/deleteuser";
 public static final String GTM_ACM_GET_GROUP      = "acm/getgroup";
 public static final String GTM_ACM_SET_GROUP      = "acm/setgroup";
 public static final String GTM_ACM_DEL_GROUP      = "acm/deletegroup";
 /**
  * "accesscheck" and "accessobj" begin with "access", so a startsWith test on "acm/access" matches
  * both.
  */
 public static final String GTM_ACM_ACCESS_CHECK   = "acm/accesscheck";
 public static final String GTM_ACM_ACCESS_OBJ     = "acm/accessobj";
 public static final String GTM_ACM_GET_CRED       = "acm/getcred";
 public static final String GTM_ACM_DESTROY_CRED   = "acm/destroycred";
 public static final String GTM_ACM_SESSIONS       = "acm/sessions";
 public static final String GTM_ACM_AUDIT_STORE_REC  = "acm/audit_store_rec";
 public static final String GTM_ACM_UPDATE_OWNERS = "acm/update_owners";
 public static final String GTM_ACM_UPDATE_OWNERSHIP = "acm/update_ownership";
 public static final String GTM_ACM_GET_MEMBERSHIP = "acm/get_membership";
 /**
  * These message names and GTA_ACM_NATIVE_NMC_AUTHENICATION use the spelling "authenication", in
  * both the constant and the value. A search for "authentication" will not find them.
  */
 public static final String GTM_ACM_SET_AUTHENICATION_METHOD = "acm/set_authenication_method";
 public static final String GTM_ACM_IS_NATIVE_NMC_AUTHENICATION = "acm/is_native_nmc_authenication";
 public static final String GTM_ACM_GET_AUTHENICATION_AUTHORITIES = "acm/get_authenication_authorities";
 public static final String GTM_ACM_REMOVE_EXTERNAL_AUTHORITIES = "acm/remove_external_authorities";
 public static final String GTM_ACM_VALIDATE_EXTERNAL_AUTHORITY = "acm/validate_external_authority";
 public static final String GTM_ACM_VALIDATE_EXTERNAL_ROLES = "acm/validate_external_roles";
 /**
  * The operation part, "gui_api_commit_authorities", differs from the words in the constant name,
  * so a search by the name will not find the string.
  */
 public static final String GTM_ACM_COMMIT_AUTHORITIES = "acm/gui_api_commit_authorities";
 /**
  * The certificate messages differ only in store, get or delete before "_certificate".
  */
 public static final String GTM_ACM_STORE_CERTIFICATE = "acm/store_certificate";
 public static final String GTM_ACM_GET_CERTIFICATE = "acm/get_certificate";
 public static final String GTM_ACM_DELETE_CERTIFICATE = "acm/delete_certificate";
 /**
  * This is a key, not a message, so it has no "acm/" prefix. Its text equals the part of
  * GTM_ACM_IS_NATIVE_NMC_AUTHENICATION that follows "acm/is_".
  */
 public static final String GTA_ACM_NATIVE_NMC_AUTHENICATION = "native_nmc_authenication";
 /**
  * Same wildcard form as GTM_KERNEL_ALL, applied to the acm module.
  */
 public static final String GTM_ACM_ALL            = "acm/*";

 // ----------------------------------------------------------------------------------
 // acm attribute names...
 // ----------------------------------------------------------------------------------

 public static final String GTV_USER        = "user";
 /**
  * GTV_CRED holds "credential", the same value as GTA_CRED.
  */
 public static final String GTV_GROUP       = "group";
 public static final String GTV_CRED        = "credential";

 // Attribute names
 public static final String GTA_OWNERS         = "owners";
 /**
  * "primary_owner" is a prefix of GTA_PRIMARY_OWNER_NAME ("primary_owner_name").
  */
 public static final String GTA_PRIMARY_OWNER  = "primary_owner";
 public static final String GTA_PRIMARY_OWNER_NAME = "primary_owner_name";
 /**
  * "membership" begins "membership_name" and "membership_disp_name", so only equals selects the
  * plain key.
  */
 public static final String GTA_MEMBERSHIP     = "membership";
 public static final String GTA_MEMBERSHIP_NAME     = "membership_name";
 public static final String GTA_MEMBERSHIP_DISP_NAME = "membership_disp_name";
 /**
  * "operations" is a plural. GTA_OPERATION and GTA_AUDIT_OP hold "operation".
  */
 public static final String GTA_OPERATIONS     = "operations";
 public static final String GTA_CRED           = "credential";

 // Well-known users and groups
 public static final String GTV_OBJ_ADMIN_USER  = "administrator";
 /**
  * "sec_administrator" is "sec_" + GTV_OBJ_ADMIN_USER's "administrator". The security group name
  * below follows the same pattern with "administrators".
  */
 public static final String GTV_OBJ_SEC_ADMIN_USER  = "sec_administrator";
 /**
  * GTV_PATH_USERS_DIR + "/" + GTV_OBJ_ADMIN_USER gives "/sys/users/administrator".
  */
 public static final String GTV_PATH_ADMIN_USER = "/sys/users/administrator";
 /**
  * "backup" is lower-case. Its display name, GTV_BACKUP_NAME ("Backup account"), is a fixed
  * literal.
  */
 public static final String GTV_OBJ_BACKUP_USER  = "backup";
 /**
  * The constant is named SYSTEM, but its value is "server". GTV_PATH_SYSTEM_USER ends in that same
  * value.
  */
 public static final String GTV_OBJ_SYSTEM_USER = "server";
 public static final String GTV_OBJ_DASHBOARD_USER = "dashboard";
 /**
  * "/sys/users" + "/" + "server". The path uses the value of GTV_OBJ_SYSTEM_USER, not the word
  * "system".
  */
 public static final String GTV_PATH_SYSTEM_USER= "/sys/users/server";

 public static final String GTV_OBJ_ALL_GROUP   = "all";
 /**
  * Each built-in group has a short name, a JI18N full name and a JI18N description. For "all"
  * these use ids 56104 and 65091.
  */
 public static final String GTV_OBJ_ALL_GROUP_FULLNAME  = COM.ralvarex.util.I18N.JI18N
   (56104, "Console User");
 public static final String GTV_OBJ_ALL_GROUP_DESC  = COM.ralvarex.util.I18N.JI18N
   (65091, "This role gives privileges to use Console");
 public static final String GTV_OBJ_ADM_GROUP  = "administrators";
 /**
  * The administrators group uses ids 56106 and 56107. The security administrators group below uses
  * 56108 and 56109.
  */
 public static final String GTV_OBJ_ADM_GROUP_FULLNAME = COM.ralvarex.util.I18N.JI18N
   (56106, "Console Application Administrator");
 public static final String GTV_OBJ_ADM_GROUP_DESC = COM.ralvarex.util.I18N.JI18N
   (56107, "This role gives Application Administrator privileges for Console");
 /**
  * GTV_PATH_GROUPS_DIR + "/" + GTV_OBJ_ALL_GROUP gives "/sys/groups/all". The two administrator
  * group paths follow the same pattern.
  */
 public static final String GTV_PATH_ALL_GROUP  = "/sys/groups/all";
 /**
  * "/sys/groups" + "/" + "administrators".
  */
 public static final String GTV_PATH_ADM_GROUP = "/sys/groups/administrators";
 /**
  * "sec_administrators" is "sec_" + GTV_OBJ_ADM_GROUP ("administrators").
  */
 public static final String GTV_OBJ_SEC_ADM_GROUP  = "sec_administrators";
 public static final String GTV_OBJ_SEC_ADM_GROUP_FULLNAME = COM.ralvarex.util.I18N.JI18N
   (56108, "Console Security Administrator");
 public static final String GTV_OBJ_SEC_ADM_GROUP_DESC = COM.ralvarex.util.I18N.JI18N
   (56109, "This role gives Security Administrator privileges for Console");
 /**
  * "/sys/groups" + "/" + "sec_administrators".
  */
 public static final String GTV_PATH_SEC_ADM_GROUP  = "/sys/groups/sec_administrators";


 public static final String GTA_MODULE = "module";
 /**
  * "password" and "confirm_password" are the local keys. The external authority uses the camelCase
  * "bindPassword" instead.
  */
 public static final String GTA_PASSWORD = "password";
 public static final String GTA_CONFIRM_PASSWORD = "confirm_password";
 public static final String GTA_FULL_NAME = "full_name";
 public static final String GTA_PREFERENCES = "preferences";
 /**
  * The constant names GTA_LOGINTIME and GTA_LOGININFO drop the underscores that their values,
  * "login_time" and "login_info", keep.
  */
 public static final String GTA_LAST_LOGIN = "last_login";
 public static final String GTA_LOCALE = "locale";
 public static final String GTA_LOGINTIME  = "login_time";
 public static final String GTA_LOGOUT_TIME  = "logout_time";
 public static final String GTA_LOGININFO  = "login_info";
 /**
  * "members" is a prefix of "members_names".
  */
 public static final String GTA_MEMBERS  = "members";
 public static final String GTA_MEMBERS_NAMES  = "members_names";
 /**
  * The constant is named EXT_ROLE_MEMBERS, but its value is only "ext_role".
  */
 public static final String GTA_EXT_ROLE_MEMBERS  = "ext_role";

 // Well-known names
 public static final String GTV_ADMIN_NAME = "Administrator account";
 /**
  * GTV_ADMIN_NAME is a fixed literal, while this field comes from JI18N id 70045 with the same
  * default text, so the two can differ.
  */
 public static final String GTV_ADMIN_NAME_STR = COM.ralvarex.util.I18N.JI18N
   (70045, "Administrator account");
 /**
  * Unlike GTV_ADMIN_NAME, the backup display name has no JI18N counterpart in this interface.
  */
 public static final String GTV_BACKUP_NAME = "Backup account";
 public static final String GTA_USER_DOMAIN = "user_domain";
 public static final String GTA_EXTERNAL_AUTH_MODE = "external_auth_mode";

 public static final String GTA_IS_SIGNON_WIZARD = "is_signon_wizard";


 public static final String GTA_TASKBAR     = "taskbar";
 public static final String GTA_CLIENT      = "client";
 public static final String GTA_PRODUCT     = "product";
 /**
  * The permission values are lower-case verbs: read, write, execute, create and delete.
  */
 public static final String GTV_READ            = "read";
 public static final String GTV_WRITE           = "write";
 public static final String GTV_EXECUTE         = "execute";
 public static final String GTV_CREATE          = "create";
 public static final String GTV_DELETE          = "delete";
 public static final String GTA_VERBOSE = "verbose";
 /**
  * "nonce" equals GTV_NONCE.
  */
 public static final String GTA_NONCE = "nonce";

 public static final String GTA_DENIED = "denied";

 /**
  * A prefix ending in an underscore, so prefix + name stays readable; a startsWith check on
  * "Priv_" is case-sensitive.
  */
 public static final String GTV_PRIVATE_DATA = "Priv_";

 /**
  * "yes" and "no" are lower-case literals, separate from the JI18N labels GTV_YES_BUTTON and
  * GTV_NO_BUTTON.
  */
 public static final String GTV_YES = "yes";
 public static final String GTV_NO = "no";

 public static final String GTV_ACM = "gstacm";

 public static final String GTV_UNKNOWN = "<unknown>";
 public static final String GTA_ACCESS_TIME  = "access_time";

 /**
  * This name uses the prefix GT_ATTRNAME_ rather than GTA_. Its value is "where".
  */
 public static final String GT_ATTRNAME_WHERE   = "where";

//--------------------------------------------------------------------------
// sessions
//--------------------------------------------------------------------------

 public static final String GTV_TRANSIENT = "transient";
 /**
  * Same string as GTA_NONCE.
  */
 public static final String GTV_NONCE = "nonce";

 public static final String GTV_SESSION_INFO = "session_info";
 /**
  * Sixteen characters long, the same count as GTV_SESSION_KEY_LEN. Under a one-byte-per-character
  * encoding it becomes 16 bytes.
  */
 public static final String GTV_IV = "rvyq034cfghg5dfg";
 /**
  * Declared long, like the other numeric constants in this interface.
  */
 public static final long GTV_SESSION_KEY_LEN = 16;

//--------------------------------------------------------------------------
// audit records
//--------------------------------------------------------------------------

 public static final String GTA_AUDIT_USER             = "user";
 /**
  * Every audit attribute name here equals the matching GTV_COL_AUD_* column name except the user
  * field: "user" here, "user_id" there.
  */
 public static final String GTA_AUDIT_OP               = "operation";
 public static final String GTA_AUDIT_SERVER_NAME      = "server_name";
 public static final String GTA_AUDIT_SERVER_TYPE      = "server_type";
 public static final String GTA_AUDIT_CATEGORY         = "category";
 public static final String GTA_AUDIT_OBJECT_NAME      = "audit_object_name";
 public static final String GTA_AUDIT_OBJECT_TYPE      = "audit_object_type";
 public static final String GTA_AUDIT_CHANGED_INFO     = "changed_info";
 public static final String GTA_AUDIT_RELATED_INFO     = "related_info";

 //
 // Logging String...
 //
 public static final String GTA_NO_NWAUDIT    = "no_nwaudit";

 //--------------------------------------------------------------------------
 // gst_audit table
 //--------------------------------------------------------------------------
 public static final String GTV_TBL_GST_AUDIT = "gst_audit";
 /**
  * The only column whose name differs from its audit attribute: "user_id" against GTA_AUDIT_USER
  * ("user").
  */
 public static final String GTV_COL_AUD_USER = "user_id";
 /**
  * Same string as GTA_EVENT_TIME.
  */
 public static final String GTV_COL_AUD_EVENT_TIME = "event_time";
 public static final String GTV_COL_AUD_OP = "operation";
 public static final String GTV_COL_AUD_SERVER_TYPE = "server_type";
 public static final String GTV_COL_AUD_SERVER_NAME = "server_name";
 public static final String GTV_COL_AUD_CATEGORY = "category";
 public static final String GTV_COL_AUD_OBJ_NAME = "audit_object_name";
 public static final String GTV_COL_AUD_OBJ_TYPE = "audit_object_type";
 public static final String GTV_COL_AUD_CHANGED_INFO = "changed_info";
 public static final String GTV_COL_AUD_RELATED_INFO = "related_info";

 //--------------------------------------------------------------------------
 // gst_certificates table
 //--------------------------------------------------------------------------
 public static final String GTV_TBL_GST_CERTIFICATES = "gst_certificates";
 /**
  * The three certificate columns differ only in their last digit: "cert1", "cert2" and "cert3".
  */
 public static final String GTV_COL_CERT1 = "cert1";
 public static final String GTV_COL_CERT2 = "cert2";
 public static final String GTV_COL_CERT3 = "cert3";

 //--------------------------------------------------------------------------
 // certificates
 //--------------------------------------------------------------------------
 public static final String GTA_ISSUED_TO          = "issued_to";
 /**
  * "issued_to" and "issued_by" differ only in their last word.
  */
 public static final String GTA_ISSUED_BY          = "issued_by";
 /**
  * "field" is the bare key. GTA_CERT_FIELDS ("cert_fields") and GTA_CERT_FIELD_DET
  * ("field_detail") are different keys.
  */
 public static final String GTA_CERT_FIELD         = "field";
 public static final String GTA_CERT_VALUE         = "value";
 public static final String GTA_CERT_FIELDS        = "cert_fields";
 public static final String GTA_CERT_FIELD_DET     = "field_detail";
 public static final String GTA_SERIAL_NUMBER      = "serial_number";
 public static final String GTA_SIG_ALGNAME        = "signature_algname";
 /**
  * "issuerdn" and "subjectdn" are lower-case with no separator.
  */
 public static final String GTA_ISSUER_DN          = "issuerdn";
 public static final String GTA_SUBJECT_DN         = "subjectdn";
 /**
  * "valid_from" and "valid_to" differ only in their last word.
  */
 public static final String GTA_VALID_FROM         = "valid_from";
 public static final String GTA_VALID_TO           = "valid_to";
 public static final String GTA_SIGNATURE          = "signature";

//--------------------------------------------------------------------------
// ownership
//--------------------------------------------------------------------------
 public static final String GTV_TBL_OWNERSHIP = "gst_ownership";
 /**
  * The columns "object_id" and "owner_id" follow the table name GTV_TBL_OWNERSHIP, which begins
  * with "gst_" like the other table names here.
  */
 public static final String GTV_COL_OBJECT_ID  = "object_id";
 public static final String GTV_COL_OWNER_ID   = "owner_id";

//----------------------------------------------------------------------------------
// ACM strings
//----------------------------------------------------------------------------------
 public static final String GTA_ADD               = "Add";
 /**
  * "Add" equals GTV_ADD; these are fixed literals, not the JI18N texts below.
  */
 public static final String GTA_REMOVE            = "Remove";
 /**
  * Same id and default text as GTV_ADD_BUTTON, 3811 with "Add"; a change to one pair belongs in
  * both.
  */
 public static final String GTA_ADD_STR           = COM.ralvarex.util.I18N.JI18N
   (3811, "Add");
 /**
  * Id 3812 follows the 3811 used for "Add" just above.
  */
 public static final String GTA_REMOVE_STR        = COM.ralvarex.util.I18N.JI18N
   (3812, "Remove");

//----------------------------------------------------------------------------------
// tab names...
//----------------------------------------------------------------------------------
 public static final String GTV_GENERAL           = "General";
 /**
  * "Member Of" contains a space and a capital O.
  */
 public static final String GTV_PERMISSIONS       = "Permissions";
 public static final String GTV_MEMBER_OF         = "Member Of";
 public static final String GTV_OWNERSHIP         = "Ownership";
 /**
  * "Owners" is capitalised. GTA_OWNERS is "owners", so equals treats them as different.
  */
 public static final String GTV_OWNERS            = "Owners";
 /**
  * The tab names above are fixed literals; only this Permissions entry also has a JI18N form, with
  * id 2624.
  */
 public static final String GTV_PERMISSIONS_STR   = COM.ralvarex.util.I18N.JI18N
   (2624, "Permissions");

 /**
  * The key "Objects" begins with a capital O, unlike most keys in this interface.
  */
 public static final String GTA_OBJECTS = "Objects";

 //
 //  Credential strings...
 //
 public static final String GTV_AUTHORITIES        = "authorities";
 public static final String GTV_AUTH_LOCALDIRECTORYTEST = "LocalDirectoryTest"; 
 /**
  * The first two values contain spaces and the rest are camelCase. A key only matches with its
  * exact spelling and case.
  */
 public static final String GTA_AUTH_NAME            = "external authority name";
 public static final String GTA_AUTH_SERVER_NAME     = "serverName";
 public static final String GTA_SEL_AUTH_NAME        = "selected external authority name";
 public static final String GTA_SEL_AUTH_SERVER_NAME = "selected serverName";
 /**
  * The LDAP settings below use camelCase keys, unlike the underscore style found elsewhere in this
  * interface.
  */
 public static final String GTA_AUTH_DISTINGUISHED_NAME = "bindDN";
 public static final String GTA_AUTH_PASSWORD = "bindPassword";
 public static final String GTA_AUTH_USR_PATH = "userSearchPath";
 public static final String GTA_AUTH_GRP_PATH = "groupSearchPath";
 public static final String GTA_AUTH_GRP_NAME = "groupNameAttribute";
 public static final String GTA_AUTH_LDAP_TIMEOUT = "ldapTimeout";
 /**
  * Among the camelCase settings, "external authority credential type" uses spaces, as
  * GTA_AUTH_NAME does.
  */
 public static final String GTA_AUTH_CREDTYPE = "external authority credential type";
 public static final String GTA_AUTH_USR_ID = "userIdAttribute";
 public static final String GTA_AUTH_USR_NAME = "userNameAttribute";
 public static final String GTA_AUTH_USR_OBJ_CLASS = "userObjectClass";
 public static final String GTA_AUTH_GRP_OBJ_CLASS = "groupObjectClass";
 public static final String GTA_AUTH_GRP_MEMBER_ATTR = "groupMemberAttribute";
 public static final String GTA_AUTH_SERV_CERT = "serverCertFile";
 public static final String GTA_AUTH_LDAP_DBG_LEVEL = "ldapDebugLevel";
 public static final String GTA_AUTH_PROTOCOL = "protocol";
 /**
  * "portNumber" is distinct from GTA_PORT ("port") and from the configuration port keys.
  */
 public static final String GTA_AUTH_PORT_NUMBER = "portNumber";
 public static final String GTA_AUTH_CLIENT_CERT = "clientCertificate";
 public static final String GTA_AUTH_CLIENT_KEY_FILE = "clientKeyFile";

 public static final String GTA_AUTH_INDEX = "auth_index";

 /**
  * "hidden_key" differs from the flag value GTV_HIDDEN ("hidden").
  */
 public static final String GTA_AUTH_HIDDEN_KEY = "hidden_key";

 /**
  * The value is a long 1. It equals GTV_RES_SUCCESS, GTV_NE and GTV_PRIORITY_ENUM_ALERT in number,
  * so a bare 1 cannot show which constant was meant.
  */
 public static final long   GTV_NMC_NATIVE_AUTH_DIST_TIME    = 1;
 /**
  * Starts with "(" and carries no leading space, so appending it to a host name gives, for
  * example, "hostA(Console)".
  */
 public static final String GTV_DIST_CONSOLE_HOST_SUFFIX     = "(Console)";

 public static final String GTA_AUTH_STATUS    = "status";
 /**
  * "add" is lower-case. GTV_ADD and GTA_ADD are "Add", and equals treats them as different.
  */
 public static final String GTV_AUTH_ADD       = "add";
 public static final String GTV_AUTH_UPDATE    = "update";
 /**
  * Lower-case "delete", the same string as GTV_DELETE and different from GTV_DEL ("Delete").
  */
 public static final String GTV_AUTH_DELETE    = "delete";  // delete the given external authority
 /**
  * "none" equals the fill value GTV_NONE. A map keyed by these strings sees the two as one key.
  */
 public static final String GTV_AUTH_NONE      = "none";

 public static final String GTV_ACM_RESTRICTED_USER_STR    =
   COM.ralvarex.util.I18N.JI18N(65083, "The specified user name is restricted and cannot be used to log into the system");

 // ----------------------------------------------------------------------------------
 // Message names...
 // ----------------------------------------------------------------------------------
 public static final String GTM_PSM_STORE       = "psm/store";
 public static final String GTM_PSM_FETCH       = "psm/fetch";
 public static final String GTM_PSM_STOREFETCH  = "psm/storefetch";
 public static final String GTM_PSM_DELETE      = "psm/delete";
 /**
  * "hdelete" is an operation separate from "delete".
  */
 public static final String GTM_PSM_HDELETE     = "psm/hdelete";
 public static final String GTM_PSM_MODIFY      = "psm/modify";
 public static final String GTM_PSM_REPLACE     = "psm/replace";
 public static final String GTM_PSM_DELTA       = "psm/delta";
 public static final String GTM_PSM_STAT_DB     = "psm/stat_db";
 public static final String GTM_PSM_START_DB    = "psm/start_db";
 /**
  * "start_db" and "stop_db" differ only in their verb. GTM_PSM_STAT_DB is "stat_db".
  */
 public static final String GTM_PSM_STOP_DB     = "psm/stop_db";
 public static final String GTM_PSM_WAIT        = "psm/wait_on_lock";
 /**
  * The operation "db_read_cred" equals the value of GTA_DB_READ_CRED.
  */
 public static final String GTM_PSM_DB_READ_CRED = "psm/db_read_cred";

 /**
  * Covers every "psm/" message above, including "psm/wait_on_lock", whose name is GTM_PSM_WAIT.
  */
 public static final String GTM_PSM_ALL         = "psm/*";

 // ----------------------------------------------------------------------------------
 // psm attribute names...
 // ----------------------------------------------------------------------------------
 public static final String GTA_RELOPS = "relops";
 /**
  * "dbname" joins its words, while GTA_DB_ID is "database_id".
  */
 public static final String GTA_DB_NAME = "dbname";
 public static final String GTA_DB_MODE = "mode";
 /**
  * Short keys "ps" and "pn"; GTA_PARM_VAL reuses "value", the same string as GTA_CERT_VALUE.
  */
 public static final String GTA_PARM_SET = "ps";
 public static final String GTA_PARM_NAME = "pn";
 public static final String GTA_PARM_VAL = "value";
 /**
  * "new" is a three-letter key. GTA_NEW_NAME is "new name", with a space.
  */
 public static final String GTA_PARM_NEW = "new";
 public static final String GTA_LOCK_FILE = "lock_file";
 /**
  * "interval" is lower-case. GTV_INTERVAL is "Interval".
  */
 public static final String GTA_INTERVAL = "interval";
 public static final String GTA_PSM_PARMS = "psm_parms";
 public static final String GTA_SCAN      = "scan";
 public static final String GTA_INDEX     = "index";
 public static final String GTA_STORE     = "store";
 /**
  * "statskept" is one word with no separator.
  */
 public static final String GTA_STATSKEPT = "statskept";
 /**
  * "no_index" keeps its underscore, unlike flag values such as "nocreate".
  */
 public static final String GTA_NO_INDEX  = "no_index";

 public static final String GTA_EXTENT        = "extent";
 /**
  * The extent keys spell out "extent" in full, as in "extent_list", even though the constant names
  * shorten it to EXT.
  */
 public static final String GTA_EXT_LIST      = "extent_list";
 public static final String GTA_EXT_COUNT     = "extent_count";
 public static final String GTA_EXT_LOC       = "extent_location";
 public static final String GTA_EXT_MAXSIZE   = "extent_maxsize";
 public static final String GTA_FETCH_TYPE    = "fetch_type";
 public static final String GTA_DB_READ_CRED  = "db_read_cred";

 /**
  * "multiple" is spelt out in full, although the constant name ends in MULTI.
  */
 public static final String GTV_FETCH_MULTI   = "multiple";

 /**
  * Comparison codes run 0 to 5 in pairs: equal and not equal, then less and less-or-equal, then
  * greater and greater-or-equal. Code that stores or sends the number depends on these exact
  * values.
  */
 public static final long GTV_EQ = 0;
 public static final long GTV_NE = 1;
 public static final long GTV_LT = 2;
 public static final long GTV_LE = 3;
 public static final long GTV_GT = 4;
 public static final long GTV_GE = 5;

 // Attribute names
 public static final String GTA_MOUNT_POINT = "mp";
 /**
  * "mp_backup" is GTA_MOUNT_POINT's "mp" + "_backup".
  */
 public static final String GTA_MP_BACKUP = "mp_backup";
 public static final String GTV_STATISTICS = "statistics";

 // Parameter database constants...
 public static final String GTV_PARM_OBJ = "gst_db_parms";
 /**
  * GTA_DB_VERSION is "gstpsm_version", not the bare "version" that GTA_VERSION holds.
  */
 public static final String GTA_DB_VERSION = "gstpsm_version";
 public static final String GTA_DB_ID = "database_id";
 /**
  * "creation_time" is followed by "last_open" and "last_close", which share "last_".
  */
 public static final String GTA_DB_CTIME = "creation_time";
 public static final String GTA_LAST_OPEN = "last_open";
 public static final String GTA_LAST_CLOSE = "last_close";

 /**
  * The angle brackets are part of the value, as in GTV_UNKNOWN ("<unknown>").
  */
 public static final String GTV_OBJ_NONAME = "<noname>";

 // Attribute names again...
 public static final String GTA_GST_DIRECTIVES = "gst_directives";
 /**
  * The directive keys end in "_directives": "gst_directives", "gst_db_directives",
  * "psm_db_directives" and "psm_seg_directives".
  */
 public static final String GTA_GST_DB_DIRECTIVES = "gst_db_directives";
 public static final String GTA_PSM_DB_DIRECTIVES = "psm_db_directives";
 public static final String GTA_PSM_SEG_DIRECTIVES = "psm_seg_directives";

 /**
  * Held as a string. Compare it with equals, since String.compareTo sorts "10.0" before "9.0".
  */
 public static final String PSM_VERSION = "1.0";

 //Event Categories
 public static final String GTV_EVENT_CATEGORY_DISK_CHECK = "Disk Check";

 /**
  * "Database Backup" contains a space. GTV_EVENT_CATEGORY_DISK_CHECK is "Disk Check".
  */
 public static final String GTV_EVENT_CATEGORY_DB_BKP_CHECK = "Database Backup";

//  attribute names
 public static final String GTA_NMC_DB_BACKUP_SERVER  = "nmc_db_bkp_server";
 /**
  * The server and client keys share "nmc_db_bkp_" and differ only in their last word.
  */
 public static final String GTA_NMC_DB_BACKUP_CLIENT  = "nmc_db_bkp_client";
 public static final String GTA_NMC_DB_CREATE_RES = "nmc_db_create_res";

 /**
  * "license_agree_initial_launch" ends with GTA_INITIAL_LAUNCH's "initial_launch", so an endsWith
  * test on the shorter key matches both.
  */
 public static final String GTA_LICENSE_AGREE_INITIAL_LAUNCH = "license_agree_initial_launch";
 public static final String GTA_INITIAL_LAUNCH = "initial_launch";
 public static final String GTA_LAST_AUTH_DISTRIBUTION = "last_auth_distribution";
 public static final String GTA_FAST_START_LAUNCH = "fast_start_launch";

 /**
  * Wildcard for all "generic/" messages defined above, following the same form as the other *_ALL
  * names.
  */
 public static final String GTM_GENERIC_ALL = "generic/*";
 /**
  * Unlike the other keys, this one is upper-case; lookups are case-sensitive.
  */
 public static final String GTA_LOGON_BANNER = "GST_LOGON_BANNER";
 /**
  * SYSOP_LOGON_BANNER is a JI18N label for id 56125. GTA_LOGON_BANNER above it is a literal key.
  */
 public final static String SYSOP_LOGON_BANNER = COM.ralvarex.util.I18N.JI18N
   (56125, "Log-on banner");
 /**
  * JI18N default text for the banner; what the call returns may differ from this text.
  */
 public final static String SYSOP_LOGON_BANNER_DEF_VAL = COM.ralvarex.util.I18N.JI18N
   (60761, "Warning: Authorized user only");

 /**
  * These texts use ids 18964 and 18965. Their default texts end in "..." and "." respectively.
  */
 public final static String GT_STR_XMITDATA   =
   COM.ralvarex.util.I18N.JI18N(18964, "Transmitting data...");
 public final static String GT_STR_XMITDONE   =
   COM.ralvarex.util.I18N.JI18N(18965, "Transmission complete.");

 /**
  * "params.html" is a file name, extension included.
  */
 public final static String STARTUP_PARAMS_FILE = "params.html";

 //
 // LEM
 //
 public static final String GTM_LEM_SET_LIC_SERVER        = "lem/set_lic_server";
 /**
  * Set and get of the license server differ only in the verb before "_lic_server".
  */
 public static final String GTM_LEM_GET_LIC_SERVER        = "lem/get_lic_server";
 public static final String GTM_LEM_REFRESH               = "lem/refresh";
 public static final String GTM_LEM_ADV_REPORTS_ENABLED  = "lem/adv_reports_enabled";

 /**
  * "lic_sig" is a short value, distinct from GTA_SIGNATURE ("signature").
  */
 public static final String GTV_LIC_SIGNATURE             = "lic_sig";

 //--------------------------------------------------------------------------
 // intercept structures
 //--------------------------------------------------------------------------
 public static final String GTA_INTERCEPTS      = "intercepts";
 public static final String GTA_ACTION          = "action";
 public static final String GTA_LICENSE_TYPE    = "license_type";
 public static final String GTA_FORCE           = "force";

 /**
  * 99 and 666 both lie outside the 0 to 6 ranges used by the result codes and priorities. Only
  * distinctness between these two values is shown here.
  */
 public static final long GTV_CHECK             = 99;
 public static final long GTV_REMOVE            = 666;

 //
 // Message Scheduler
 //
 public static final String GTM_MSM_CREATE       = "msm/create";
 public static final String GTM_MSM_UPDATE       = "msm/update";
 public static final String GTM_MSM_DELETE       = "msm/delete";
 public static final String GTM_MSM_QUERY        = "msm/query";
 public static final String GTM_MSM_HISTORY      = "msm/history";
 /**
  * "msm/delete_history" begins with "msm/delete", so a startsWith test on the delete message
  * matches both.
  */
 public static final String GTM_MSM_DELETE_HISTORY = "msm/delete_history";
 /**
  * "msm/query_run" begins with "msm/query"; only equals tells the two apart.
  */
 public static final String GTM_MSM_QUERY_RUN    = "msm/query_run";

 public static final String GTV_SCHEDULE         = "msg_schedule";
 public static final String GTV_HISTORY          = "msg_sch_hist";

 /**
  * The scheduler keys are lower-case words. "day_of_month" and "day_of_week" share "day_of_".
  */
 public static final String GTA_MINUTE           = "minute";
 public static final String GTA_HOUR             = "hour";
 public static final String GTA_WEEK             = "week";
 public static final String GTA_DAY_OF_MONTH     = "day_of_month";
 public static final String GTA_MONTH            = "month";
 public static final String GTA_DAY_OF_WEEK      = "day_of_week";
 /**
  * "week_of_month" ends with "_of_month", as "day_of_month" does.
  */
 public static final String GTA_WEEK_OF_MONTH    = "week_of_month";
 /**
  * "start_time" and "stop_time" differ only in their first word.
  */
 public static final String GTA_START_TIME       = "start_time";
 public static final String GTA_STOP_TIME        = "stop_time";
 /**
  * GTA_MSG_TYPE spells out "message_type", while GTA_MSG_ID and GTA_MSG_FORM are the bare "id" and
  * "form".
  */
 public static final String GTA_MSG_TYPE         = "message_type";
 /**
  * "message_meta_attributes" and "message_attributes" differ only in "meta_".
  */
 public static final String GTA_MSG_METAS        = "message_meta_attributes";
 public static final String GTA_MSG_ATTRS        = "message_attributes";

 /**
  * Each path is "/" followed by the matching object name, here GTV_SCHEDULE and GTV_HISTORY.
  */
 public static final String GTV_PATH_SCHEDULE    = "/msg_schedule";
 public static final String GTV_PATH_HISTORY     = "/msg_sch_hist";

 //
 // interactive command interpreter
 //
 public static final String GTM_TCL_EVAL_FILE      = "tcl/eval-file";
 /**
  * These operations use a hyphen, "eval-file" and "eval-script", where other messages use
  * underscores.
  */
 public static final String GTM_TCL_EVAL_SCRIPT    = "tcl/eval-script";
 public static final String GTM_TSS_EVAL_FILE      = "tss/eval-file";
 public static final String GTM_TSS_EVAL_SCRIPT    = "tss/eval-script";
 public static final String GTM_TSS_ALL            = "tss/*";
 public static final String GTM_TCL_ALL            = "tcl/*";

 public static final String GTA_DEBUG              = "debug";
 public static final String GTA_DETACH             = "detach";
 public static final String GTA_PORT               = "port";
 public static final String GTA_RESULT             = "result";
 public static final String GTA_SAFE               = "safe";
 public static final String GTA_SCRIPT             = "script";
 /**
  * "server" equals GTA_EVENT_SERVER and GTV_OBJ_SYSTEM_USER. A map keyed by these strings holds
  * one entry for all three.
  */
 public static final String GTA_SERVER             = "server";

 //
 // Polling
 //
 public static final String GTM_POLL_START          = "polling/start";
 public static final String GTM_POLL_QUERY          = "polling/query";
 public static final String GTM_POLL_STOP           = "polling/stop";
 public static final String GTM_POLL_REGISTER       = "polling/register";
 /**
  * "query_reg" is a separate operation from "register" and "query".
  */
 public static final String GTM_POLL_QUERY_REG      = "polling/query_reg";
 public static final String GTM_POLL_ADD_ANNOTATION = "polling/add_annotation";
 public static final String GTM_POLL_EDIT_NOTE      = "polling/edit_note";
 public static final String GTM_POLL_DISMISS        = "polling/dismiss";
 public static final String GTM_POLL_SIGNON         = "polling/signon";
 public static final String GTM_POLL_SIGNOFF        = "polling/signoff";
 /**
  * "polling/signon" is a prefix of both "polling/signon_start" and "polling/signon_stop".
  */
 public static final String GTM_POLL_SIGNON_START   = "polling/signon_start";
 public static final String GTM_POLL_SIGNON_STOP    = "polling/signon_stop";

 public static final String GTM_POLL_ALL            = "polling/*";
 /**
  * The constant names say POSTED_MGD, but the operations read "create_managed_event",
  * "delete_managed_event", "query_managed_event" and "modify_managed_event".
  */
 public static final String GTM_POLL_CREATE_POSTED_MGD_EVENT    = "polling/create_managed_event";
 public static final String GTM_POLL_DELETE_POSTED_MGD_EVENT    = "polling/delete_managed_event";
 public static final String GTM_POLL_QUERY_POSTED_MGD_EVENT = "polling/query_managed_event";
 public static final String GTM_POLL_MODIFY_POSTED_MGD_EVENT = "polling/modify_managed_event";

 public static final String GTA_DATA                = "data";
 public static final String GTA_NOT_POLLED          = "not_polled";
 /**
  * "poll" is a prefix of "polled", "poll_interval" and every other "poll_" key, so only equals
  * selects the right one.
  */
 public static final String GTA_POLL                = "poll";
 public static final String GTA_POLLED              = "polled";
 public static final String GTA_POLL_INTERVAL       = "poll_interval";
 public static final String GTA_NUMBER_OF_POLLS_NEEDED = "number_of_polls_needed";
 public static final String GTA_POLL_STATUS         = "poll_status";
 /**
  * "poll_type" is a prefix of "poll_type_key".
  */
 public static final String GTA_POLL_TYPE           = "poll_type";
 public static final String GTA_POLL_TYPE_KEY       = "poll_type_key";
 public static final String GTA_POLL_MSG_TYPE       = "poll_msg_type";
 public static final String GTA_POLL_AUTH_TYPE      = "poll_auth_type";
 public static final String GTA_POLL_AUTH_USER      = "poll_auth_user";
 /**
  * "server_type" and "server_name" equal GTA_AUDIT_SERVER_TYPE, GTA_AUDIT_SERVER_NAME and the
  * matching gst_audit column names.
  */
 public static final String GTA_SERVER_TYPE         = "server_type";
 public static final String GTA_SERVER_NAME         = "server_name";
 public static final String GTA_CLIENT_ID           = "client_id";
 public static final String GTA_PRIVATE_KEY         = "private_key";
 public static final String GTA_POLL_STARTED        = "poll_started";

 /**
  * GTV_NETWORKER equals GTV_CONFIG_BRAND_NETWORKER.
  */
 public static final String GTV_NETWORKER           = "NetWorker";
 public static final String GTV_SMARTMEDIA          = "SmartMedia";
 /**
  * The name says GEMS but the value is "Console".
  */
 public static final String GTV_GEMS                = "Console";
 public static final String GTV_DATA_DOMAIN         = "DataDomain";

 /**
  * Each result name is "poll_" + the operation + "_result". For "polling/signon_start" this gives
  * "poll_signon_start_result".
  */
 public static final String GTV_POLL_START_RESULT      = "poll_start_result";
 public static final String GTV_POLL_STOP_RESULT       = "poll_stop_result";
 public static final String GTV_POLL_QUERY_RESULT      = "poll_query_result";
 public static final String GTV_POLL_REGISTER_RESULT   = "poll_register_result";
 public static final String GTV_POLL_QUERY_REG_RESULT  = "poll_query_reg_result";
 public static final String GTV_POLL_SIGNON_RESULT     = "poll_signon_result";
 public static final String GTV_POLL_SIGNOFF_RESULT    = "poll_signoff_result";
 public static final String GTV_POLL_SIGNON_START_RESULT = "poll_signon_start_result";
 public static final String GTV_POLL_SIGNON_STOP_RESULT = "poll_signon_stop_result";

 public static final String GTV_POLL_AUTH_BY_USER      = "auth_by_user";
 public static final String GTV_POLL_AUTH_NONE         = "";

 /**
  * "polling" is the user name, and also the module part of the GTM_POLL_* messages.
  */
 public static final String GTV_OBJ_POLLING_USER = "polling";
 /**
  * "/sys/users" + "/" + "polling".
  */
 public static final String GTV_PATH_POLLING_USER = "/sys/users/polling";
 /**
  * "Polling Module user" is a fixed literal, like GTV_BACKUP_NAME.
  */
 public static final String GTV_POLLING_USER_NAME = "Polling Module user";
 /**
  * A fixed limit of 5.
  */
 public static final long   GTV_POLL_MAX_THREADSERVERS = 5;

 public static final String GTV_MANAGED_EVENT       = "managed_event";
 public static final String GTV_REPORTING_DATA      = "reporting_data";
 public static final String GTV_POSTED_EVENT        = "posted_event";
 /**
  * "datadomain_managed_event" ends with GTV_MANAGED_EVENT's "managed_event".
  */
 public static final String GTV_DATADOMAIN_MANAGED_EVENT = "datadomain_managed_event";

 /**
  * "/" + GTV_MANAGED_EVENT.
  */
 public static final String GTV_PATH_MANAGED_EVENT  = "/managed_event";

 public static final String GTA_EVENT_SERVER        = "server";
 /**
  * "category" equals GTA_AUDIT_CATEGORY and the column GTV_COL_AUD_CATEGORY.
  */
 public static final String GTA_EVENT_CATEGORY      = "category";
 public static final String GTA_PRIORITY            = "priority";
 public static final String GTA_EVENT_TIME          = "event_time";
 public static final String GTA_NOTE                = "note";
 /**
  * "annotation" is a prefix of both "annotations" and "annotation_flag".
  */
 public static final String GTA_ANNOTATIONS         = "annotations";
 public static final String GTA_ANNOTATION          = "annotation";
 public static final String GTA_ANNOTATION_FLAG     = "annotation_flag";
 public static final String GTA_DISMISSED           = "dismissed";
 public static final String GTA_SUSPENDED           = "suspended";
 public static final String GTA_EVENT_ERROR         = "event_error";
 public static final String GTA_PREVIOUS_RESULTS    = "previous_results";
 public static final String GTA_ACTION_TYPE         = "action_type";
 public static final String GTA_PRIVATE             = "poll_private";

 /**
  * GTV_ADD has the same value as GTA_ADD. GTV_DEL is "Delete" with a capital, which never equals
  * GTV_DELETE ("delete"), because equals is case-sensitive.
  */
 public static final String GTV_ADD                 = "Add";
 /**
  * "Modify" is capitalised, like GTV_ADD ("Add") and GTV_DEL ("Delete").
  */
 public static final String GTV_MODIFY              = "Modify";
 public static final String GTV_DEL                 = "Delete";

 public static final String GTV_PRIVATE             = "poll_private";
 /**
  * "/" + GTV_PRIVATE. GTA_PRIVATE holds the same "poll_private" string.
  */
 public static final String GTV_PATH_PRIVATE        = "/poll_private";

 public static final String GTV_EVENT_CATEGORY_LICENSING = "Licensing";
 /**
  * "Disk space" has a lower-case s, unlike "Disk Check".
  */
 public static final String GTV_DISK_SPACE = "Disk space";

 /**
  * Priorities run from 0, the most severe, to 6, the least severe. The GTV_PRIORITY_* strings and
  * the GTV_PRIORITY_*_TXT texts below list the same seven levels in the same order.
  */
 public static final long GTV_PRIORITY_ENUM_EMERGENCY = 0;
 public static final long GTV_PRIORITY_ENUM_ALERT = 1;
 public static final long GTV_PRIORITY_ENUM_CRITICAL = 2;
 public static final long GTV_PRIORITY_ENUM_WAITING = 3;
 public static final long GTV_PRIORITY_ENUM_WARNING = 4;
 public static final long GTV_PRIORITY_ENUM_NOTICE = 5;
 public static final long GTV_PRIORITY_ENUM_INFO = 6;

 /**
  * Fixed English names matching the numeric levels above one for one; the *_TXT fields hold the
  * JI18N texts for the same levels.
  */
 public static final String GTV_PRIORITY_EMERGENCY  = "Emergency";
 public static final String GTV_PRIORITY_ALERT      = "Alert";
 public static final String GTV_PRIORITY_CRITICAL   = "Critical";
 public static final String GTV_PRIORITY_WAITING    = "Waiting";
 public static final String GTV_PRIORITY_WARNING    = "Warning";
 public static final String GTV_PRIORITY_NOTICE     = "Notice";
 public static final String GTV_PRIORITY_INFO       = "Info";

 /**
  * JI18N display texts for the priority levels. The plain GTV_PRIORITY_* strings stay fixed
  * whatever these calls return.
  */
 public static final String GTV_PRIORITY_EMERGENCY_TXT  = COM.ralvarex.util.I18N.JI18N
   (19358, "Emergency");
 public static final String GTV_PRIORITY_ALERT_TXT      = COM.ralvarex.util.I18N.JI18N
   (19359, "Alert");
 public static final String GTV_PRIORITY_CRITICAL_TXT   = COM.ralvarex.util.I18N.JI18N
   (19360, "Critical");
 public static final String GTV_PRIORITY_WAITING_TXT    = COM.ralvarex.util.I18N.JI18N
   (19361, "Waiting");
 /**
  * The ids are not in sequence: Warning uses 1893 and Info uses 2394, while the other levels run
  * from 19358 to 19362. Each id must stay with its own level.
  */
 public static final String GTV_PRIORITY_WARNING_TXT    = COM.ralvarex.util.I18N.JI18N
   (1893, "Warning");
 public static final String GTV_PRIORITY_NOTICE_TXT     = COM.ralvarex.util.I18N.JI18N
   (19362, "Notice");
 public static final String GTV_PRIORITY_INFO_TXT       = COM.ralvarex.util.I18N.JI18N
   (2394, "Info");

 /**
  * The table name begins with "gst_", like the audit, certificates and ownership tables.
  */
 public static final String GTV_TBL_EVENT_PRIORITIES    = "gst_event_priorities";

 /**
  * Column names equal the attribute names GTA_PRIORITY, GTA_PRIORITY_STRING and GTA_LANGUAGE.
  */
 public static final String GTV_COL_PRIORITY            = "priority";
 public static final String GTV_COL_PRIORITY_STRING     = "priority_string";
 public static final String GTV_COL_LANGUAGE            = "language";

 /**
  * "event_priority" is singular, while the table name is "gst_event_priorities".
  */
 public static final String GTV_OBJ_EVENT_PRIORITY      = "event_priority";
 public static final String GTA_PRIORITY_STRING         = "priority_string";
 public static final String GTA_LANGUAGE                = "language";

 /**
  * The JI18N default texts give the unit as seconds for both polling intervals.
  */
 public final static String SYSOP_BACKGROUND_POLL_INTERVAL = COM.ralvarex.util.I18N.JI18N
   (40794, "Polling interval for events and reporting (seconds)");
 /**
  * The background and foreground labels use ids 40794 and 40795. The thread factor follows at
  * 40796, and the debug level and comment text use 40792 and 40793.
  */
 public final static String SYSOP_FOREGROUND_POLL_INTERVAL = COM.ralvarex.util.I18N.JI18N
   (40795, "Polling interval for NetWorker activities (seconds)");
 public final static String SYSOP_POLL_THREAD_FACTOR   =
   COM.ralvarex.util.I18N.JI18N(40796, "Polling thread factor");

 //======================================================================================
 // Host Management
 //======================================================================================
 public static final String GTV_HOST             = "host";
 public static final String GTA_ALIASES          = "aliases";

 // All Host strings
 public static final String GTV_OBJ_ETC_DIR      = "etc";
 /**
  * Formed like the other paths: "/" + "etc", then "/etc" + "/" + "hosts" for GTV_PATH_HOSTS_DIR.
  */
 public static final String GTV_PATH_ETC_DIR     = "/etc";
 public static final String GTV_OBJ_HOSTS_DIR    = "hosts";
 public static final String GTV_PATH_HOSTS_DIR   = "/etc/hosts";

 /**
  * "default" is also the value of GTV_DEFAULT and GTA_UPDATE_DEFAULT.
  */
 public static final String GTV_OBJ_DEFAULT_DIR  = "default";
 /**
  * "/etc" + "/" + "default".
  */
 public static final String GTV_PATH_DEFAULT_DIR = "/etc/default";
 public static final String GTV_OBJ_MATYPES_DIR  = "MA";
 /**
  * "/etc/default" + "/" + "MA"; it depends on both GTV_OBJ_DEFAULT_DIR and GTV_OBJ_MATYPES_DIR.
  */
 public static final String GTV_PATH_MATYPES_DIR = "/etc/default/MA";
 /**
  * Shares "managed_app" with GTA_MANAGED_APP and with the module part of the GTM_MAPP_* messages.
  */
 public static final String GTV_MANAGED_APPLICATION = "managed_app";

 public static final String GTA_MANAGED_APP       = "managed_app";
 /**
  * "url" equals GTV_URL.
  */
 public static final String GTA_URL               = "url";
 public static final String GTA_VENDOR            = "vendor";

 /**
  * The host messages are create, delete, modify and query. GTM_HOST_HOSTNAME_GET breaks that
  * pattern.
  */
 public static final String GTM_HOST_CREATE      = "host/create";
 public static final String GTM_HOST_DELETE      = "host/delete";
 public static final String GTM_HOST_MODIFY      = "host/modify";
 public static final String GTM_HOST_QUERY       = "host/query";
 /**
  * The module part "managed_app" is the same string as GTV_MANAGED_APPLICATION and
  * GTA_MANAGED_APP.
  */
 public static final String GTM_MAPP_CREATE      = "managed_app/create";
 public static final String GTM_MAPP_MODIFY      = "managed_app/modify";
 public static final String GTM_MAPP_DELETE      = "managed_app/delete";
 public static final String GTM_MAPP_QUERY      = "managed_app/query";
 /**
  * The constant is named HOSTNAME_GET, but its operation reads "get_hostname_from_addr".
  */
 public static final String GTM_HOST_HOSTNAME_GET = "host/get_hostname_from_addr";

 //======================================================================================
 // Phase 0 API definitions
 //======================================================================================
 public static final String GTM_LGRAP_QUERY        = "lgtorap/query";
 public static final String GTA_LGRAP_TEST_UPDATE  = "test_update";
 public static final String GTA_LGRAP_OBJECT_COUNT = "object_count";
 /**
  * "Intervention Title" and "Intervention Message" are capitalised and contain a space.
  * GTA_LGRAP_TEST_UPDATE and GTA_LGRAP_OBJECT_COUNT use underscores instead.
  */
 public static final String GTA_LGRAP_UPDATE_TITLE = "Intervention Title";
 public static final String GTA_LGRAP_UPDATE_MESSAGE = "Intervention Message";
 /**
  * "attribute count" contains a space.
  */
 public static final String GTA_LGRAP_ATTR_COUNT   = "attribute count";
 /**
  * The value contains an apostrophe and ends with "!".
  */
 public static final String GTV_LGRAP_PRESSED      = "I'm impressed!";

 public static final String GTM_RAPEX_CREATE       = "rapex/create";
 public static final String GTM_RAPEX_DELETE       = "rapex/delete";
 public static final String GTM_RAPEX_UPDATE       = "rapex/update";
 public static final String GTM_RAPEX_QUERY        = "rapex/query";
 public static final String GTM_RAPEX_GET_INFO     = "rapex/get_info";
 /**
  * "get_known_types" and "get_creatable_types" differ only in their middle word.
  */
 public static final String GTM_RAPEX_GET_KNOWN_TYPES = "rapex/get_known_types";
 public static final String GTM_RAPEX_GET_CREATABLE_TYPES = "rapex/get_creatable_types";
 public static final String GTM_RAPEX_ALL         = "rapex/*";
 public static final String GTA_RAP_TYPE          = "type";
 /**
  * Both keys contain spaces.
  */
 public static final String GTA_RAP_PROGRAMNUM    = "ONC program number";
 public static final String GTA_RAP_PROGRAMVERS   = "ONC version number";

 //=============================================================
 // SNMP
 //=============================================================
 public static final String GTM_SNMP_GET = "snmp/get";
 /**
  * "snmp/get" is a prefix of "snmp/get_table" and "snmp/getport", so a startsWith test on it
  * matches three messages.
  */
 public static final String GTM_SNMP_GET_TABLE = "snmp/get_table";
 /**
  * "starttrapd", "stoptrapd", "setport" and "getport" join their words with no separator.
  */
 public static final String GTM_SNMP_STARTTRAPD = "snmp/starttrapd";
 public static final String GTM_SNMP_STOPTRAPD = "snmp/stoptrapd";
 public static final String GTM_SNMP_SETPORT = "snmp/setport";
 public static final String GTM_SNMP_GETPORT = "snmp/getport";
 /**
  * "community_string" and "oid_string" both end in "_string".
  */
 public static final String GTA_COMMUNITY_STR = "community_string";
 public static final String GTA_OID_STR ="oid_string";
 /**
  * "trapd_port" is distinct from GTA_CONFIG_SNMPTRAPPORT, whose value is "snmp_trapd_port".
  */
 public static final String GTA_TRAPD_PORT = "trapd_port";

 //=============================================================
 // rclient
 //=============================================================
 public static final String GTA_CHAT_TYPE = "gstchat_msgtype";
 /**
  * Both keys begin with "gstchat_": "gstchat_msgtype" and "gstchat_srcfile".
  */
 public static final String GTA_CHAT_FILE = "gstchat_srcfile";
}
