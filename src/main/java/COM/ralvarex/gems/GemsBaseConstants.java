/*
 * Collects, as public static final strings shared by every class that implements or imports this
 * interface, the keys and values used to describe SQL statements, along with table, column and
 * view names, module/name method paths, console meta and wizard field names, and user-facing
 * labels. There are no methods or state; the only work happens when the interface is initialized,
 * when each I18N.JI18N field is computed once from its numeric id and English fallback. Fields set
 * from plain literals, or from + joins of them, are compile-time constants that the Java compiler
 * copies into every class that reads them, so a changed value reaches a caller only after that
 * caller is recompiled. Several fields hold equal text, and any string-keyed map or comparison
 * treats such fields as one.
 */
package COM.ralvarex.gems;

import COM.ralvarex.util.I18N;

/**
 * Container for application-specific and general constants to be used while
 * building commands to be submitted to GEMS's SQL execution clause.
 */
public interface GemsBaseConstants {

    /**
     * Generic statement attributes recognized by GEMS.
     */
    /** name of keyword for looking up SQL access method. */
    public static final String GTA_SQL = "sql";
    /** name of column value used within SQL clauses. */
    public static final String GTV_COLUMN = "column";
    /** attribute to describe a column's field type. */
    public static final String GTA_FIELD_TYPE = "field type";
    /**attribute to describe a column's table name in a where clause. */
    public static final String GTA_TABLE_NAME = "table name";
    /**attribute to describe a table's alias name clause. */
    public static final String GTA_TABLE_ALIAS = "table alias";
    /** attribute to describe a column's name in a column entry. */
    public static final String GTA_COLUMN_NAME = "column name";
    /** attribute to describe a column's alias name in a column entry. */
    public static final String GTA_COLUMN_ALIAS = "column alias";
    /** constant value used as function name for columns that consist */
    /** of a function call with a column as its argument, for example */
    /** SUM(size)... */
    public static final String GTV_FUNCTION = "function";
    /** attribute to describe a column's function name. */
    public static final String GTA_FUNCTION_NAME = "function name";
    /** attribute to describe a column's function syntax. ex. FN ( args ) */
    public static final String GTA_FUNCTION_SYNTAX = "function syntax";
    /** attribute to describe a column's function argument. */
    public static final String GTA_FUNCTION_ARGS = "function args";
    /** column value is described by a value compatible with the column's */
    /** data type. */
    public static final String GTA_VALUE = "value";
    /** this value is used Within case() and if() statements to indicate else */
    /** option */
    public static final String GTV_ELSE = "_else_";
    /**name of the tables statement. ie... select x from y. */
    public static final String GTA_TABLES = "tables";
    /** SQL join types */
    public static final String GTA_JOIN_TYPE = "join type";
    /** Natural join key word */
    public static final String GTV_NATURAL_JOIN = "NATURAL JOIN";
    /** Inner join key word */
    public static final String GTV_INNER_JOIN = "INNER JOIN";
    /** Key inner join key word */
    public static final String GTV_KEY_INNER_JOIN = "KEY INNER JOIN";
    /** Left outer join key word */
    public static final String GTV_LEFT_OUTER_JOIN = "LEFT OUTER JOIN";
    /**
     * Join keywords are stored as literal SQL text, upper case with single spaces, so each value
     * can stand between two table references unchanged. The KEY forms put KEY and a space in front
     * of the plain keyword; for example, KEY LEFT OUTER JOIN is LEFT OUTER JOIN with KEY in front.
     */
    public static final String GTV_KEY_LEFT_OUTER_JOIN
            = "KEY LEFT OUTER JOIN";
    /** Right outer join key word */
    public static final String GTV_RIGHT_OUTER_JOIN = "RIGHT OUTER JOIN";
    public static final String GTV_KEY_RIGHT_OUTER_JOIN
            = "KEY RIGHT OUTER JOIN";
    /** ON keyword */
    public static final String GTA_ON = "on";

    /** name of the statement attribute. */
    public static final String GTA_STATEMENT = "statement";
    /** general statement syntax attribute. */
    public static final String GTA_STATEMENT_SYNTAX = "statement syntax";
    /** query placeholder for the root of the application's statement. */
    public static final String GTV_QUERY = "<QUERY>";
    /** used within query clause. */
    public static final String GTA_STATEMENT_TYPE = "statement type";
    /** the statement is to perform an application function. */
    public static final String GTV_STATEMENT_CALLABLE = "callable";
    /** name of the where clause. */
    public static final String GTA_WHERE = "where";
    /** array of logical operators. */
    public static final String GTA_WHERE_ARGS = "where args";
    /** first operand of a logical operation. */
    public static final String GTA_LOGICAL_OPERAND1 = "logical operand 1";
    /** second operand of a logical operation. */
    public static final String GTA_LOGICAL_OPERAND2 = "logical operand 2";
    /** operation to apply ..*/
    public static final String GTA_LOGICAL_OPERATION = "logical operation";
    /**
     * Values for GTA_LOGICAL_OPERATION, spelled as the SQL keywords in upper case; AND and OR are
     * the only logical operation values this interface declares.
     */
    public static final String GTA_LOGICAL_OP_AND = "AND";
    public static final String GTA_LOGICAL_OP_OR = "OR";

    /** used to process operators within the where clause/logical attribute. */
    public static final String GTA_OPERAND1 = "operand 1";
    /** second value to apply operation to. */
    public static final String GTA_OPERAND2 = "operand 2";
    /** operation value to apply against 2 operands. */
    public static final String GTA_OPERATOR = "operator";
    /**
     * Values for GTA_OPERATOR, held as the literal SQL comparison symbols; inequality is written
     * <>, the standard SQL form, not !=.
     */
    public static final String GTA_EQUALS_OP = "=";
    public static final String GTA_NOT_EQUALS_OP = "<>";
    public static final String GTA_LESS_THAN_OP = "<";
    public static final String GTA_GREATER_THAN_OP = ">";
    /**
     * Each two-character operator begins with a one-character operator, so any scan that finds an
     * operator inside longer text has to test <=, >= and <> before < and >. Otherwise <= would be
     * split into < followed by =.
     */
    public static final String GTA_LESS_THAN_EQUAL_OP = "<=";
    public static final String GTA_GREATER_THAN_EQUAL_OP = ">=";
    /** with an operand1 and a constant value specifies that the following */
    /** value should be treated as a constant. */
    public static final String GTV_CONST = "const";
    /** providing in an operand1 statement with a const declaration. */
    /** it makes the value do not parse it, treat it as a whole. */
    public static final String GTA_CONST_VALUE = "const value";
    /** after the where clause, this should specify a column name */
    /** to group output on. */
    public static final String GTA_GROUP_BY = "group by";
    /** similar to group, it specifies data to reorder. */
    public static final String GTA_SORT_BY = "sort by";

    /** associates a statement's SQL w/ an application configuration. */
    public static final String GTA_CONFIGURATION = "configuration";
    /** may specify desired parameters/output from a view, or may be used */
    /** to specify additional options. */
    public static final String GTA_PARAMETER_LIST = "parameter list";
    /** associated with parameter to limit list of columns returned by */
    /** a select operation. */
    public static final String GTA_RESTRICTED_PARAMETER_LIST = "restricted parameter list";
    /** causes the select clause to return the table and column of all */
    /** of tables listed in the tables clause. */
    public static final String GTA_WILD_CARD = "wild card";
    /** this place holder may be supplied in a statement to allow data */
    /** the system wants to supply to be injected into the query. */
    public static final String GTV_INPUT_PLACE_HOLDER = "<input>";
    /** when applied to a column of a table, all columns of the table */
    /** should always be included in the result set */
    public static final String GTV_ALL = "all";
    /** defines type of view to apply to query results. */
    public static final String GTA_VIEW = "view";
    /** viewer mode attribute. */
    public static final String GTA_VIEWER_MODE = "viewer mode";

    /** this view is interactive and allows user to specify ranges. */
    public static final String GTV_INTERACTIVE_VIEW = "interactive view";
    /** specifies the query should provide report results in a document format. */
    /** and the user cannot refine the query. */
    public static final String GTV_DOCUMENT_VIEW = "document view";
    /**
     * Unlike GTV_INTERACTIVE_VIEW and GTV_DOCUMENT_VIEW, the table and chart view values carry the
     * GTA_ prefix, though their text has the same lower-case shape: a word followed by a space and
     * view.
     */
    public static final String GTA_TABLE_VIEW = "table view";
    public static final String GTA_CHART_VIEW = "chart view";

    /** for a table view, supply the columns alias to use as data column. */
    public static final String GTA_DATA_COLUMN_ALIAS = "data column alias";
    /** for a table view, supply the columns alias to use as selected */
    /** data column. */
    public static final String GTA_SELECTED_DATA_COLUMN_ALIAS = "selected data column alias";
    /** for a table view, supply the columns alias to use as control column. */
    public static final String GTA_CONTROL_COLUMN_ALIAS = "control column alias";
    /** Use this control column instead of GTA_CONTROL_COLUMN_ALIAS */
    /** if the control column is not displayed */
    public static final String GTA_ACTUAL_CONTROL_COLUMN_ALIAS = "actual control column alias";
    /** For a chart view, supply the columns alias to use as the tool tip  */
    /** extra column. */
    public static final String GTA_TOOLTIP_EXTRA_COLUMN_ALIAS = "tooltip extra column alias";
    /** For a table view, supply the columns alias to use as drill column. */
    public static final String GTA_DRILL_COLUMN_ALIAS = "drill column alias";

    /** joined domain attribute for creating 'View By' meta data column */
    public static final String GTA_JOINED_DOMAIN = "joined_domain";
    /** restricted domain attribute for creating 'View By' meta data column */
    public static final String GTA_RESTRICTED_DOMAIN = "restricted_domain";
    /** value for Joined or Restricted view by columns */
    public static final String GTV_JOINED = "joined";
    /** restricted domain */
    public static final String GTA_HOST_RESTRICTED = "host_restricted";

    public static final String GTV_REBRAND = "rebrand";
    /** ---------------------------------------------------- */
    /** application-specific constants and names. */

    /** used to specify the folder name on which report is created */
    public static final String GTA_REPORT_FOLDER = "report folder";
    /** API name for cumulative sum function. */
    public static final String GTV_SUM = "sum";
    /** API name for accumulated count function. */
    public static final String GTV_COUNT = "count";
    /** default type for human readable time column. */
    public static final String GTV_DATE = "date";
    /** type used for human readable time duration column. */
    public static final String GTV_DURATION = "duration";
    /** type use to gather enum static strings for use a keys. */
    public static final String GTV_ENUMERATE = "enumerate";
    /** path to aggregate and return an attributes data from a hierarchy */
    /** folder. */
    public static final String GTV_HPATH = "gst_hpath";
    /** ifnull function, this little function is handy for enabling zero */
    /** defaults. */
    public static final String GTV_IFNULL = "ifnull";
    /** macro used to make a query a list supported query for a column  */
    /** value ex. SELECT LIST(ColumnName); */
    public static final String GTV_LIST_FUNCTION = "list";
    /** this macro extracts the month from a time epoch parameter. */
    public static final String GTV_MONTH = "month";
    /** this macro take the numerator and denominators as params and returns */
    /** a percentage value of the two. */
    public static final String GTV_PERCENTAGE = "percentage";
    /* this macro returns the year from a time epoch parameter. */
    public static final String GTV_YEAR = "year";

    /* special attributes/methods used to apply application/gems related */
    /* view semantics. */
    /** display names used in report views. */
    public static final String GTV_DN_BACKUP_STATISTICS
            = I18N.JI18N(16463, "Backup Statistics");
    /**
     * Like every localized label in this interface, each field here takes the value I18N.JI18N
     * returns for a numeric id and an English fallback, computed once when the interface is
     * initialized. A method call is not a constant expression, so these fields are read at run
     * time and are not copied into callers. Reading one of them initializes the interface, while
     * reading a literal field does not.
     */
    public static final String GTV_DN_BACKUP_TYPE_SUMMARY
            = I18N.JI18N(16464, "Backup Type Summary");
    public static final String GTV_DN_CLIENT_SUMMARY
            = I18N.JI18N(16465, "Client Summary");
    public static final String GTV_DN_DU_DRIVE_VIEW
            = I18N.JI18N(16466, "Drive Utilization - Drive View");
    public static final String GTV_DN_DU_SAVE_SET_VIEW
            = I18N.JI18N(16467, "Drive Utilization - Save Set View");

    /**
     * Plain literals placed beside the localized drive utilization labels. Each holds the part of
     * the matching English fallback after the dash; for example, Drive Utilization - Drive View
     * gives Drive View. Unlike the GTV_DN_ labels, they do not change with locale.
     */
    public static final String GTV_IN_DU_DRIVE_VIEW = "Drive View";
    public static final String GTV_IN_DU_SAVE_SET_VIEW = "Save Set View";

    /**
     * Passes the same id and fallback as GTV_DN_CLIENT_SUMMARY and GTV_RN_CLIENT_SUMMARY, so all
     * three read one message entry.
     */
    public static final String GTV_DN_CLIENT_DEDUPE_SUMMARY
            = I18N.JI18N(16465, "Client Summary");
    /**
     * Uses the same id and fallback as GTV_RN_SAVE_SET_SUMMARY.
     */
    public static final String GTV_DN_SAVE_SET_DEDUPE_SUMMARY
            = I18N.JI18N(16541, "Save Set Summary");
    /**
     * Uses the same id and fallback as GTV_RN_SAVE_SET_DETAILS.
     */
    public static final String GTV_DN_SAVE_SET_DEDUPE_DETAILS
            = I18N.JI18N(16539, "Save Set Details");

    /**
     * From here the labels name single report columns. Each has an id of its own, except
     * GTV_DN_MONTH, which shares its id and fallback with GTV_PERIOD_MONTH.
     */
    public static final String GTV_DN_AMOUNT_OF_DATA
            = I18N.JI18N(16468, "Amount of Data");
    public static final String GTV_DN_BACKUP_TYPE
            = I18N.JI18N(16469, "Backup Type");
    public static final String GTV_DN_CLIENT_NAME
            = I18N.JI18N(16470, "Client Name");
    public static final String GTV_DN_DRIVE
            = I18N.JI18N(15925, "Drive");
    public static final String GTV_DN_DURATION
            = I18N.JI18N(16471, "Duration");
    public static final String GTV_DN_END_TIME
            = I18N.JI18N(16472, "End Time");
    public static final String GTV_DN_GROUP_NAME
            = I18N.JI18N(16473, "Group Name");
    public static final String GTV_DN_HARDWARE_ID
            = I18N.JI18N(16474, "Hardware ID");
    public static final String GTV_DN_LEVEL
            = I18N.JI18N(16475, "Level");
    /**
     * Has an id distinct from GTV_DN_LEVEL, so the labels Level and Backup Level are translated
     * separately.
     */
    public static final String GTV_DN_BACKUP_LEVEL
            = I18N.JI18N(61862, "Backup Level");
    public static final String GTV_DN_MEDIA_TYPE
            = I18N.JI18N(16476, "Media Type");
    public static final String GTV_DN_NUMBER_OF_FILES
            = I18N.JI18N(16477, "Number of Files");
    public static final String GTV_DN_NUMBER_OF_SAVE_SETS
            = I18N.JI18N(16478, "Number of Save Sets");
    public static final String GTV_DN_POOL
            = I18N.JI18N(16479, "Pool");
    public static final String GTV_DN_SAVE_SET_NAME
            = I18N.JI18N(16480, "Save Set Name");
    public static final String GTV_DN_SAVE_SET_ID
            = I18N.JI18N(16538, "Save Set ID");
    public static final String GTV_DN_SAVE_TIME
            = I18N.JI18N(16481, "Save Time");
    public static final String GTV_DN_SERVER_NAME
            = I18N.JI18N(16482, "Server Name");
    public static final String GTV_DN_SIZE
            = I18N.JI18N(12874, "Size");
    /**
     * Shares its identifier suffix with GTV_COL_FICTIONAL_NETWORKER_SIZE, whose value is
     * save_set_size_protected. The wording of the fallback and the column suffix differ, so
     * neither can be derived from the other.
     */
    public static final String GTV_DN_FICTIONAL_NETWORKER_SIZE
            = I18N.JI18N(81466, "NetWorker Projected Size");
    public static final String GTV_DN_NETWORKER_SIZE
            = I18N.JI18N(72440, "NetWorker Metadata Size");
    /**
     * Shares its identifier suffix with GTV_COL_DEDUPE_DATA_MOVED, which holds
     * save_set_size_new_dedupe, and with the total GTV_TOTAL_DEDUPE_DATA_MOVED, which holds
     * sstotalsizenewdedupe.
     */
    public static final String GTV_DN_DEDUPE_DATA_MOVED
            = I18N.JI18N(72390, "Data Moved");
    public static final String GTV_DN_DEDUPE_RATIO
            = I18N.JI18N(72391, "Commonality Ratio");
    public static final String GTV_DN_START_TIME
            = I18N.JI18N(16483, "Start Time");
    public static final String GTV_DN_THROUGHPUT
            = I18N.JI18N(16484, "Throughput");
    public static final String GTV_DN_TIME
            = I18N.JI18N(16168, "Time");
    public static final String GTV_DN_VOLUME
            = I18N.JI18N(3133, "Volume");

    public static final String GTV_DN_MONTH
            = I18N.JI18N(16459, "Month");
    public static final String GTV_DN_DATE
            = I18N.JI18N(16529, "Date");
    /**
     * Shares its identifier stem with the total GTV_TOTAL_TARGET_SIZE, whose value is
     * sstotalsizetarget. GTV_DN_TARGET_DEDUPE_RATIO sits beside GTV_TARGET_DEDUPE_RATIO,
     * target_dedupe_ratio, in the same way.
     */
    public static final String GTV_DN_TARGET_SIZE
            = I18N.JI18N(77688, "Target Size");
    public static final String GTV_DN_TARGET_DEDUPE_RATIO
            = I18N.JI18N(77689, "Deduplication Ratio");
    public static final String GTV_DN_SAVE_SET_SIZE 
            = I18N.JI18N(16537, "Save Set Size");

    /** prewritten datacolumn 'sum' function. */
    public static final String GTV_FUNCTION_SUM
            = "SUM ( % )";

    /** prewritten datacolumn 'count' function. */
    public static final String GTV_FUNCTION_COUNT
            = "COUNT (*)";


    /** prewritten datacolumn 'string' (cast) function. */
    public static final String GTV_FUNCTION_STRING
            = "STRING ( % )";


    /**
     * Application-specific constants for value processing.
     */

    /** keyword name for key value pair config parms. */
    public static final String GTV_SEPARATOR_NAME = "separator";

    /** keyword values for backup levels. */
    public static final String GTV_DOMAIN_LEVEL_FULL = "full";
    /**
     * Backup level keywords. The numbered levels are the characters 1 to 9 held as strings, so a
     * level taken as an int must be turned into text before it is compared with these; for
     * example, the int 3 becomes the string 3.
     */
    public static final String GTV_DOMAIN_LEVEL_INCR = "incr";
    public static final String GTV_DOMAIN_LEVEL_1 = "1";
    public static final String GTV_DOMAIN_LEVEL_2 = "2";
    public static final String GTV_DOMAIN_LEVEL_3 = "3";
    public static final String GTV_DOMAIN_LEVEL_4 = "4";
    public static final String GTV_DOMAIN_LEVEL_5 = "5";
    public static final String GTV_DOMAIN_LEVEL_6 = "6";
    public static final String GTV_DOMAIN_LEVEL_7 = "7";
    public static final String GTV_DOMAIN_LEVEL_8 = "8";
    public static final String GTV_DOMAIN_LEVEL_9 = "9";
    public static final String GTV_DOMAIN_LEVEL_SKIP = "skip";
    public static final String GTV_DOMAIN_LEVEL_CONSOLIDATE = "consolidate";
    public static final String GTV_DOMAIN_LEVEL_MIGRATION = "migration";
    public static final String GTV_DOMAIN_LEVEL_DIFF = "diff";
    public static final String GTV_DOMAIN_LEVEL_XLOG = "xlog";
    public static final String GTV_DOMAIN_LEVEL_COPY = "copy";
    /**
     * The parentheses are part of the value, which makes it the only level keyword that is neither
     * a single word nor a digit.
     */
    public static final String GTV_DOMAIN_LEVEL_EMPTY = "(empty)";

    /** application-specific table names. */
    public static final String GTV_TBL_CLONE = "clone";
    /**
     * Table names are bare lower-case identifiers without a schema. Some begin with gst_ and some,
     * such as clone or volume, do not, so each name has to be used as written rather than built
     * with a prefix rule.
     */
    public static final String GTV_TBL_CLONE_VOLUME_LINK = "clone_volume_link";
    public static final String GTV_TBL_COMPLETION_SAVE_GROUP = "completion_save_group";
    public static final String GTV_TBL_COMPLETION_SAVE_SET = "completion_save_set";
    public static final String GTV_TBL_COMPLETION_SAVE_SET_OUTPUT = "completion_save_set_output";
    public static final String GTV_TBL_COMPLETION_MEDIA_SAVE_SET_LINK = "completion_media_save_set_link";
    public static final String GTV_TBL_MEDIA_SAVE_SET = "media_save_set";
    public static final String GTV_TBL_DEDUPE_SAVE_SET = "dedupe_save_set";
    public static final String GTV_TBL_SAVE_SET_ANNOTATIONS = "save_set_annotations";
    public static final String GTV_TBL_SERVER_TIMESHEETS = "server_timesheets";
    public static final String GTV_TBL_VOLUME = "volume";
    public static final String GTV_TBL_MANAGED_EVENT = "gst_managed_event";
    /**
     * The value is gst_sub_annotation, singular and with sub, although the identifier reads
     * ANNOTATIONS; save_set_annotations above is a separate table name.
     */
    public static final String GTV_TBL_ANNOTATIONS = "gst_sub_annotation";
    public static final String GTV_TBL_USER = "gst_user";
    public static final String GTV_TBL_USER_LOGIN = "gst_user_login";

    public static final String GTV_TBL_HOST = "gst_host";
    public static final String GTV_TBL_HIERARCHY_HOST = "gst_hierarchy_host";
    public static final String GTV_TBL_MANAGED_APP = "gst_managed_app";
    public static final String GTV_TBL_APP_FEATURE = "gst_app_feature";
    public static final String GTV_TBL_DEVICE_ACTIVITY = "gst_device_activity";
    public static final String GTV_TBL_INACTIVE_FILES = "gst_inactive_files";
    public static final String GTV_TBL_RECOVER_JOB = "gst_recover_job";
    public static final String GTV_TBL_CLOUD_RECOVER_SESSION = "gst_cloud_recover_session";
    public static final String GTV_TBL_CLOUD_SAVE_SESSION = "gst_cloud_save_session";
    public static final String GTV_TBL_DATA_DOMAIN_SAVE_SET = "data_domain_save_set";
    public static final String GTV_TBL_CLONE_JOB = "gst_clone_job";
    public static final String GTV_TBL_CLONE_SAVESET = "gst_clone_save_set";

    /** application-specific view names */
    public static final String GTV_VIEW_CLONE_SAVESET = "gst_clone_save_set_view";
    /**
     * View names end in _view, which tells them apart from tables with the same stem. For example,
     * GTV_TBL_CLONE_SAVESET is gst_clone_save_set and GTV_VIEW_CLONE_SAVESET is
     * gst_clone_save_set_view.
     */
    public static final String GTV_VIEW_HOST_APP_FEATURE = "gst_report_host_app_feature_view";
    public static final String GTV_VIEW_MANAGED_EVENT_ACTIVE = "gst_managed_event_active_view";
    public static final String GTV_VIEW_ACTIVE_PRIORITY_EVENTS = "gst_active_priority_event_view";
    public static final String GTV_VIEW_USER_HOST = "gst_user_host_view";
    public static final String GTV_VIEW_USER = "gst_user_view";
    public static final String GTV_VIEW_DEDUPE_BACKUPS = "gst_dedupe_backup_view";
    public static final String GTV_VIEW_DATA_DOMAIN_BACKUPS = "gst_data_domain_backup_view";

    /**
     * Column names in lower case with underscores. The identifier does not always spell the value;
     * for example, GTV_COL_HW_ID is hardware_id and GTV_COL_NUMBER_FILES is number_files, so SQL
     * written by hand has to take the value, not the name.
     */
    public static final String GTV_COL_CAPACITY = "capacity";
    public static final String GTV_COL_BARCODE = "barcode";
    public static final String GTV_COL_CLIENT_NAME = "client_name";
    public static final String GTV_COL_CLONE_NAME = "clone_name";
    public static final String GTV_COL_CLONE_ID = "clone_id";
    public static final String GTV_COL_COMPLETE_TIME = "complete_time";
    public static final String GTV_COL_CREATE_TIME = "create_time";
    public static final String GTV_COL_DEVICE = "device";
    public static final String GTV_COL_DURATION = "duration";
    public static final String GTV_COL_GROUP_NAME = "group_name";
    public static final String GTV_COL_FLAG_ABORTED = "flag_aborted";
    public static final String GTV_COL_FLAG_NDMP = "flag_ndmp";
    public static final String GTV_COL_FLAG_DD = "flag_dd";
    public static final String GTV_COL_FLAG_ROW = "flag_row";
    public static final String GTV_COL_HW_ID = "hardware_id";
    public static final String GTV_COL_LAST_END_TIME = "last_end_time";
    public static final String GTV_COL_LAST_START_TIME = "last_start_time";
    public static final String GTV_COL_LAST_SS_POLL_TIME = "last_ss_poll_time";
    public static final String GTV_COL_LEVEL = "level";
    public static final String GTV_COL_LOCATION = "location";
    public static final String GTV_COL_MEDIA_FAMILY = "media_family";
    public static final String GTV_COL_MEDIA_TYPE = "media_type";
    public static final String GTV_COL_LOGIN_ACCOUNT = "login_account";
    public static final String GTV_COL_NUMBER_FILES = "number_files";
    public static final String GTV_COL_POOL = "pool";
    public static final String GTV_COL_RETENTION = "retention";
    public static final String GTV_COL_SAVE_SET_ID = "save_set_id";
    public static final String GTV_COL_SAVE_SET_NAME = "save_set_name";
    public static final String GTV_COL_SAVE_SET_SIZE = "save_set_size";
    /**
     * Holds save_set_size_protected. The total for this measure is GTV_TOTAL_FICTIONAL_NW_SIZE,
     * which ends in the same word, protected, but drops the underscores.
     */
    public static final String GTV_COL_FICTIONAL_NETWORKER_SIZE = "save_set_size_protected";
    /**
     * Holds save_set_size_new_dedupe, which pairs with GTV_TOTAL_DEDUPE_DATA_MOVED,
     * sstotalsizenewdedupe, in the same way. The ratio column after it is dedupe_ratio, not
     * target_dedupe_ratio.
     */
    public static final String GTV_COL_DEDUPE_DATA_MOVED = "save_set_size_new_dedupe";
    public static final String GTV_COL_DEDUPE_RATIO = "dedupe_ratio";
    public static final String GTV_COL_SAVE_SET_TYPE = "save_set_type";
    public static final String GTV_COL_SAVE_TIME = "save_time";
    public static final String GTV_COL_SAVE_TYPE = "save_type";
    public static final String GTV_COL_SERVER_NAME = "server_name";
    public static final String GTV_COL_STATE = "state";
    public static final String GTV_COL_STATUS = "status";
    public static final String GTV_COL_TYPE = "type";

    public static final String GTV_COL_SESSION_START_TIME = "session_start_time";
    public static final String GTV_COL_SESSION_END_TIME = "session_end_time";
    public static final String GTV_COL_SESSION_SIZE = "session_size";
    public static final String GTV_COL_SESSION_ID = "session_id";
    public static final String GTV_COL_BYTES_TRANSFERRED = "bytes_transferred";
    public static final String GTV_COL_TOTAL_BYTES_TRANSFERRED = "total_bytes_transferred";
    public static final String GTV_COL_COMPRESSION_RATIO = "compression_ratio";

    /**
     * GTV_COL_TIME holds time_value, not time; the year, month, month_year and date variants share
     * the time_ prefix.
     */
    public static final String GTV_COL_TIME = "time_value";
    public static final String GTV_COL_TIME_YEAR = "time_year";
    public static final String GTV_COL_TIME_MONTH = "time_month";
    public static final String GTV_COL_TIME_MONTH_YEAR = "time_month_year";
    public static final String GTV_COL_TIME_DATE = "time_date";
    public static final String GTV_COL_THROUGHPUT = "throughput";
    public static final String GTV_COL_VOLUME_ID = "volume_id";
    public static final String GTV_COL_VOLUME_NAME = "volume_name";
    public static final String GTV_COL_WRITTEN = "written";
    /**
     * Each file measure except the ratio has a plain column and an agg_ column, for example
     * inactive_files and agg_inactive_files. GTV_COL_TOTAL_FILE_SIZE holds total_size, without the
     * word file, and its pair is agg_total_size.
     */
    public static final String GTV_COL_INACTIVE_FILES = "inactive_files";
    public static final String GTV_COL_AGG_INACTIVE_FILES = "agg_inactive_files";
    public static final String GTV_COL_INACTIVE_FILE_SIZE = "inactive_file_size";
    public static final String GTV_COL_AGG_INACTIVE_FILE_SIZE = "agg_inactive_file_size";
    public static final String GTV_COL_INACTIVE_FILE_SIZE_RATIO = "inactive_file_size_ratio";
    public static final String GTV_COL_TOTAL_FILES = "total_files";
    public static final String GTV_COL_AGG_TOTAL_FILES = "agg_total_files";
    public static final String GTV_COL_TOTAL_FILE_SIZE = "total_size";
    public static final String GTV_COL_AGG_TOTAL_FILE_SIZE = "agg_total_size";
    public static final String GTV_COL_JOB_ID = "job_id";
    /**
     * A second job id column, job_id_str; the two names differ only by the _str suffix.
     */
    public static final String GTV_COL_JOB_ID_STR = "job_id_str";
    public static final String GTV_COL_BACKUP_DURATION = "backup_duration";
    public static final String GTV_COL_GROUP_DURATION = "group_duration";
    public static final String GTV_COL_SUM_GROUP_DURATION = "sum_group_duration";
    public static final String GTV_COL_TOTAL_GROUP_RUNS = "total_group_runs";
    /**
     * Holds successful, while the status value GTV_SUCCEEDED holds succeeded. By contrast,
     * GTV_COL_FAILED and GTV_FAILED both hold failed, and GTV_COL_INTERRUPTED and GTV_INTERRUPTED
     * both hold interrupted.
     */
    public static final String GTV_COL_SUCCESSFUL = "successful";
    public static final String GTV_COL_FAILED = "failed";
    public static final String GTV_COL_INTERRUPTED = "interrupted";
    public static final String GTV_COL_SUCCESS_RATIO = "success_ratio";
    public static final String GTV_COL_START_TIME = "start_time";
    public static final String GTV_COL_END_TIME = "end_time";
    public static final String GTV_COL_SOURCE_CLIENT = "source_client";
    public static final String GTV_COL_TARGET_CLIENT = "target_client";
    public static final String GTV_COL_INITIATING_CLIENT = "initiating_client";
    /**
     * A column named just size, distinct from save_set_size and session_size above.
     */
    public static final String GTV_COL_SIZE = "size";
    public static final String GTV_COL_TOTAL_REQUESTS = "total_requests";
    
    public static final String GTV_COL_SAVE_SET_SIZE_DEDUPE = "save_set_size_dedupe";
    /**
     * Holds no_save_set_found, with underscores and the singular save_set. The status value
     * GTV_NO_SAVESETS_FOUND is no save sets found, with spaces.
     */
    public static final String GTV_COL_NO_SAVE_SET_FOUND = "no_save_set_found";
    
    public static final String GTV_TBL_NETWORKER_LIBARY = "gst_networker_libraries";
    public static final String GTV_COL_SERVER_ID = "server_id";
    /**
     * GTA_LIBRARY_NAME, GTA_MODEL and GTA_BARCODE_READER further down hold the same text as this
     * column, GTV_COL_MODEL and GTV_COL_BARCODE_READER respectively.
     */
    public static final String GTV_COL_LIBRARY_NAME = "library_name";
    public static final String GTV_COL_MODEL = "model";
    /**
     * Holds nsr_comment, while the attribute GTA_COMMENT holds comment. Likewise,
     * GTV_COL_SLOT_RANGE and GTV_COL_DEVICE_COUNT differ from GTA_NUMBER_OF_SLOTS and
     * GTA_NUMBER_OF_DEVICES, so these pairs cannot stand in for each other.
     */
    public static final String GTV_COL_COMMENT = "nsr_comment";
    public static final String GTV_COL_SLOT_RANGE = "slot_range";
    public static final String GTV_COL_DEVICE_COUNT = "device_count";
    public static final String GTV_COL_BARCODE_READER = "barcode_reader";
    
    /**
     * Save set and backup type keywords. Letter case varies: bootstrap, index and backint are
     * lower case and the rest upper case. An equals test on them is case-sensitive.
     */
    public static final String GTV_BOOTSTRAP = "bootstrap";
    public static final String GTV_INDEX = "index";
    public static final String GTV_BMR = "BMR";
    public static final String GTV_FILE = "FILE";
    public static final String GTV_DB2 = "DB2";
    public static final String GTV_INFORMIX = "INFORMIX";
    public static final String GTV_MSSQL = "MSSQL";
    public static final String GTV_MSEXCH = "MSEXCH";
    public static final String GTV_NOTES = "NOTES";
    /**
     * Holds the same text as GTV_NMEO, so the two fields are interchangeable wherever a string is
     * compared.
     */
    public static final String GTV_NM_EMC_SMTX_ORA = "NMEO";
    /**
     * Holds a two-part name joined by a space, a hyphen and a space, whose second part is the text
     * of GTV_RMAN. It is not built from GTV_RMAN, so changing one leaves the other as it was.
     */
    public static final String GTV_NMO = "ORACLE - RMAN";
    public static final String GTV_SAP = "SAP";
    public static final String GTV_SYBASE = "SYBASE";
    public static final String GTV_BACKINT = "backint";
    public static final String GTV_NMEO = "NMEO";
    public static final String GTV_RMAN = "RMAN";

    /**
     * The doubled backslash is a Java escape, so the runtime value has a single backslash after
     * APPLICATIONS:. GTV_NMM_EXCH_SAVESET and GTV_NMM_SHAREPOINT_VSS_SAVESET begin with the same
     * prefix.
     */
    public static final String GTV_NMM_SQL_SAVESET = "APPLICATIONS:\\SqlServerWriter";
    public static final String GTV_NMM_SQL_TYPE = "NMM - SQL Server";
    public static final String GTV_NMM_EXCH_SAVESET = "APPLICATIONS:\\Microsoft Exchange";
    public static final String GTV_NMM_EXCH_TYPE = "NMM - Exchange";
    public static final String GTV_NMM_SHAREPOINT_VSS_SAVESET = "APPLICATIONS:\\Microsoft Office SharePoint";
    /**
     * A short save set code without the APPLICATIONS: prefix. It and
     * GTV_NMM_SHAREPOINT_VSS_SAVESET are both declared before the single type string
     * GTV_NMM_SHAREPOINT_TYPE.
     */
    public static final String GTV_NMM_SHAREPOINT_NON_VSS_SAVESET = "NMMOSS";
    public static final String GTV_NMM_SHAREPOINT_TYPE = "NMM - SharePoint";
    public static final String GTV_NAMESPACE = "namespace";

    /** application specific save_set and group attributes */
    public static final String GTV_TOTAL_SIZE = "sstotalsize";
    /**
     * The ss-prefixed totals are single lower-case words with no separators. Each variant adds a
     * suffix to sstotalsize from GTV_TOTAL_SIZE, for example protected, newdedupe or target.
     */
    public static final String GTV_TOTAL_FICTIONAL_NW_SIZE = "sstotalsizeprotected";
    public static final String GTV_TOTAL_DEDUPE_DATA_MOVED = "sstotalsizenewdedupe";
    public static final String GTV_TOTAL_TARGET_SIZE = "sstotalsizetarget";
    /**
     * Unlike the ss totals, this value keeps its underscores: target_dedupe_ratio.
     */
    public static final String GTV_TARGET_DEDUPE_RATIO = "target_dedupe_ratio";
    /**
     * The remaining totals drop the ss prefix: totalnfiles, totalss and totalgr. GTV_TOTAL_EVENTS
     * further down holds totales.
     */
    public static final String GTV_TOTAL_NFILES = "totalnfiles";
    public static final String GTV_TOTAL_SS = "totalss";
    public static final String GTV_TOTAL_GR = "totalgr";

    /**
     * Holds the short column name groupst, while GTV_COL_GROUP_DURATION and GTV_COL_GROUP_NAME use
     * full words.
     */
    public static final String GTV_COL_GROUP_START_TIME = "groupst";
    public static final String GTV_COL_OUTPUT = "output";
    public static final String GTV_COL_SERVER_TYPE = "server_type";
    public static final String GTV_COL_CATEGORY = "category";
    public static final String GTV_COL_EVENT_TIME = "event_time";
    /**
     * Holds msg, not message.
     */
    public static final String GTV_COL_MESSAGE = "msg";
    public static final String GTV_COL_NOTE = "note";

    /** Events view */
    public static final String GTV_COL_ANNOTATION_FLAG = "annotation_flag";

    /** Annotations table */
    public static final String GTV_COL_OBJECT_ID_ANNOTATIONS = "object_id_annotations";
    /**
     * Annotation columns. GTV_COL_ANNOTATION_USER_OBJ_ID holds user_obj_id, which differs from
     * GTV_COL_USER_OBJECT_ID, user_object_id, so the two cannot be swapped in a query.
     */
    public static final String GTV_COL_SEQ_NO = "seq_no";
    public static final String GTV_COL_ANNOTATION_USER_OBJ_ID = "user_obj_id";
    public static final String GTV_COL_ADDED_TIME = "added_time";
    public static final String GTV_COL_TEXT = "text";

    public static final String GTV_TOTAL_EVENTS = "totales";

    /**
     * Holds user_id even though the identifier says name. The next columns likewise read
     * full_name, user_description, login_time and logout_time.
     */
    public static final String GTV_COL_USER_NAME = "user_id";
    public static final String GTV_COL_FULL_NAME = "full_name";
    public static final String GTV_COL_DESCRIPTION = "user_description";
    public static final String GTV_COL_LAST_LOGIN_TIME = "login_time";
    public static final String GTV_COL_LAST_LOGOUT_TIME = "logout_time";
    public static final String GTV_COL_IS_INTERNAL = "is_internal";
    public static final String GTV_COL_USER_OBJECT_ID = "user_object_id";

    /**
     * Holds hostname with no underscore, unlike the app_name and feature_name columns after it.
     */
    public static final String GTV_COL_HOST_NAME = "hostname";
    public static final String GTV_COL_APP_NAME = "app_name";
    public static final String GTV_COL_FEATURE_NAME = "feature_name";

    /**
     * Holds nwserver.
     */
    public static final String GTV_COL_NETWORKER_SERVER = "nwserver";
    /**
     * Holds app_name, the same text as GTV_COL_APP_NAME, so both fields name one column.
     */
    public static final String GTV_COL_APPLICATION = "app_name";
    /**
     * Holds managed_event, equal to GTA_MANAGED_EVENT. GTV_COL_REPORTING is reporting, while
     * GTA_REPORTING_DATA is reporting_data.
     */
    public static final String GTV_COL_ME = "managed_event";
    public static final String GTV_COL_REPORTING = "reporting";

    public static final String GTV_COL_ENTERPRISE_PATH = "enterprise_path";


    /**
     * the names of predefined reports in NetWorker Management Console's legato query
     * list.
     */
    public static final String GTV_RN_BACKUP_SUMMARY_OVER_TIME = I18N.JI18N(19418, "Backup Summary over Time");
    /**
     * Report names, each fetched from JI18N with its own id. The ids are unique across this
     * predefined list; in the custom list that follows, three names reuse ids from the display
     * labels.
     */
    public static final String GTV_RN_MONTHLY_GRP_STMT = I18N.JI18N(19419, "Monthly Group Statement");
    public static final String GTV_RN_MONTHLY_CLIENT_STMT = I18N.JI18N(19420, "Monthly Client Statement");
    public static final String GTV_RN_DAILY_SS_STMT = I18N.JI18N(19421, "Daily Save Set Statement");
    public static final String GTV_RN_LEVEL_SUMMARY_SERVER_OVER_TIME = I18N.JI18N(19422, "Level Summary by Server over Time");
    public static final String GTV_RN_BACKUP_TYPE_SUMMARY_SERVER_OVER_TIME = I18N.JI18N(19423, "Backup Type Summary by Server over Time");
    public static final String GTV_RN_DAILY_BACKUP_STATUS = I18N.JI18N(19424, "Daily Backup Status");
    public static final String GTV_RN_GRP_STATUS_OVER_TIME = I18N.JI18N(19425, "Group Status over Time");
    public static final String GTV_RN_GRP_STATUS_SERVER = I18N.JI18N(19426, "Group Status by Server");
    public static final String GTV_RN_CLIENT_STATUS_OVER_TIME = I18N.JI18N(19427, "Client Status over Time");
    public static final String GTV_RN_EVENTS_SERVER = I18N.JI18N(19428, "Events by Server");
    public static final String GTV_RN_EVENTS_PRIORITY = I18N.JI18N(19429, "Events by Priority");
    public static final String GTV_RN_EVENTS_CATEGORY = I18N.JI18N(19430, "Events by Category");
    public static final String GTV_RN_HOST_LIST = I18N.JI18N(19431, "Host List");
    public static final String GTV_RN_DRIVE_UTILIZATION = I18N.JI18N(19432, "Drive Utilization");
    public static final String GTV_RN_INACTIVE_FILE_DETAILS = I18N.JI18N(33394, "Inactive File Details");
    public static final String GTV_RN_INACTIVE_FILES = I18N.JI18N(37664, "Inactive Files");
    public static final String GTV_RN_LEVEL_SUMMARY = I18N.JI18N(34568, "Level Summary");
    public static final String GTV_RN_SAVESET_DETAILS_SERVER_OVER_TIME = I18N.JI18N(34569, "Save Set Details by Server over Time");
    public static final String GTV_RN_DE_DUPLICATION_BACKUP_SUMMARY = I18N.JI18N(73826, "Deduplication Backup Summary");
    

    /**
     * the names of predefined reports in NetWorker Management Console's custom query
     * list.
     */
    public static final String GTV_FN_USERS_CURRENTLY_LOGGED_IN = I18N.JI18N(34570, "Users Currently Logged In");
    public static final String GTV_FN_GROUP_FILES_DETAILS = I18N.JI18N(37667, "Group File Details");
    public static final String GTV_FN_CLIENT_FILES_DETAILS = I18N.JI18N(34572, "Client File Details");
    public static final String GTV_FN_RECOVER_DETAILS = I18N.JI18N(71808, "Recover Details");
    /**
     * Carries the RN_ prefix, though it is declared among the FN_ names of the custom list.
     */
    public static final String GTV_RN_RECOVER_SUMMARY_OVER_TIME = I18N.JI18N(71809, "Recover Summary over Time");
    /**
     * This and the next two reuse the ids and fallbacks of GTV_DN_CLIENT_SUMMARY,
     * GTV_DN_SAVE_SET_DEDUPE_SUMMARY and GTV_DN_SAVE_SET_DEDUPE_DETAILS, so each pair reads one
     * message entry.
     */
    public static final String GTV_RN_CLIENT_SUMMARY = I18N.JI18N(16465, "Client Summary");
    public static final String GTV_RN_SAVE_SET_SUMMARY = I18N.JI18N(16541, "Save Set Summary");
    public static final String GTV_RN_SAVE_SET_DETAILS = I18N.JI18N(16539, "Save Set Details");

    public static final String GTV_RN_MONTHLY_SUMMARY = I18N.JI18N(16556, "Monthly Summary");
    public static final String GTV_RN_DAILY_SUMMARY = I18N.JI18N(16551, "Daily Summary");
    public static final String GTV_RN_BACKUP_SUMMARY = I18N.JI18N(77687, "Backup Summary");
    public static final String GTV_RN_CLONE_SUMMARY_OVER_TIME = I18N.JI18N(81546, "Clone Summary over Time");
    
    public static final String GTV_FN_NW_BACKUP_STATISTICS = I18N.JI18N(34573, "NetWorker Backup Statistics");
    public static final String GTV_FN_NW_BACKUP_STATUS = I18N.JI18N(34574, "NetWorker Backup Status");
    public static final String GTV_FN_NW_HOSTS = I18N.JI18N(19765, "Hosts");

    public static final String GTV_FN_NW_DEDUPE_STATISTICS = I18N.JI18N(72392, "NetWorker De-duplicaiton Statistics");
    public static final String GTV_FN_NW_RECOVER_STATISTICS = I18N.JI18N(17271, "NetWorker Recover");
    
    public static final String GTV_FN_CLOUD_BACKUP_RECOVER = I18N.JI18N(73083, "Cloud Backup and Recover");
    
    public static final String GTV_FN_NW_CLONE_STATISTICS = I18N.JI18N(81547, "NetWorker Clone");
    
    /**
     * ---------------------------------------------------------------
     * these constants are for avamar specific functions.
     */
    public static final String GTV_AVAMAR = "Avamar";
    /**
     * Holds the same text as GTV_AVAMAR, so string tests cannot tell the two apart.
     */
    public static final String GTV_AVAMAR_PRODUCT = "Avamar";
    /**
     * A sibling of GTV_PATH_MA_NETWORKER_DIR under /etc/default/MA. It is written as a full
     * literal, not joined from a shared root.
     */
    public static final String GTV_PATH_MA_AVAMAR_DIR =
    		"/etc/default/MA/Avamar";
    public static final String GTV_AVAMAR_DESCRIPTION = I18N.JI18N(73825, "Deduplication backup and recover for the enterprise");

    /**
     * Method paths with the avamar/ module segment, in the same module/name form as the base/ and
     * hierarchy/ paths.
     */
    public static final String GTM_AVSM_POLL_MANAGED_EVENT = "avamar/poll_managed_event";
    public static final String GTM_AVSM_GET_NODE_INFO = "avamar/get_node_info";

    /**
     * Attribute labels are whole phrases. Capitals, spaces and punctuation, such as the (s) in the
     * bytes-free label and the hyphens in Read-only and Timed-out, are all part of each value.
     */
    public static final String AVATTR_STATE = "State";

    public static final String AVATTR_ACTIVE_SESSIONS = "Active sessions";
    public static final String AVATTR_TOTAL_BYTES_FREE =
        "Total bytes free in partition(s)";
    public static final String AVATTR_CAPACITY_USED = "Capacity used";
    public static final String AVATTR_SERVER_UTILIZATION = "Server utilization";
    public static final String AVATTR_BYTES_PROTECTED_QUOTA =
        "Bytes protected quota";
    public static final String AVATTR_BYTES_PROTECTED = "Bytes protected";

    public static final String AVATTR_LICENSE_EXPIRATION =
        "License expiration";
    public static final String AVATTR_TIME_SINCE_SERVER_INIT =
        "Time since Server initialization";
    public static final String AVATTR_LAST_VALIDATED_CHECKPOINT =
        "Last validated checkpoint";
    public static final String AVATTR_LAST_CHECKPOINT =
        "Last checkpoint";
    public static final String AVATTR_NUMBER_OF_NODES =
        "Number of nodes";
    public static final String AVATTR_NODES_ONLINE =
        "Nodes Online";
    public static final String AVATTR_NODES_OFFLINE =
        "Nodes Offline";
    public static final String AVATTR_NODES_READ_ONLY =
        "Nodes Read-only";
    public static final String AVATTR_NODES_TIMED_OUT =
        "Nodes Timed-out";
    public static final String AVATTR_TOTAL_CAPACITY =
        "Total capacity";

    /**
     * Holds gconsole_rb, which starts with the text of GTV_CONSOLE_DIR but is a separate literal.
     */
    public static final String GTV_GCONSOLE_RESOURCE_BUNDLE = "gconsole_rb";

    /**
     * ---------------------------------------------------------------
     * these constants are used for gconsole specific application browser.
     */
    public static final String GTV_TASK_EVENTS =
        I18N.JI18N(16418, "Events");
    /**
     * Task labels come from JI18N, except GTV_TASK_DEVICE_CENTRAL, which is a plain literal and so
     * stays in English in every locale.
     */
    public static final String GTV_TASK_LIBRARIES =
        I18N.JI18N(16419, "Libraries");
    public static final String GTV_TASK_SETUP =
            I18N.JI18N(3127, "Setup");
    public static final String GTV_TASK_MANAGED_EVENTS =
        I18N.JI18N(16420, "Managed Events");
    public static final String GTV_TASK_ENTERPRISE =
        I18N.JI18N(16421, "Enterprise");
    public static final String GTV_TASK_DEVICE_CENTRAL =
        "Device Central";
    public static final String GTV_TASK_REPORTS =
        I18N.JI18N(16423, "Reports");
    public static final String GTV_TASK_SOFTWARE_ADMIN =
        I18N.JI18N(16424, "Software Administration");

    /**
     * Subtask names are plain literals. Each equals the English fallback of the task label with
     * the same suffix; for example, GTV_SUBTASK_REPORTS is Reports, the fallback for
     * GTV_TASK_REPORTS. Unlike those labels, they do not change with locale.
     */
    public static final String GTV_SUBTASK_MANAGED_EVENTS =
        "Managed Events";
    public static final String GTV_SUBTASK_ENTERPRISE =
        "Enterprise";
    public static final String GTV_SUBTASK_DEVICE_CENTRAL =
        "Device Central";
    public static final String GTV_SUBTASK_REPORTS =
        "Reports";
    public static final String GTV_SUBTASK_SOFTWARE_ADMIN =
        "Software Administration";

    public static final String GTV_CONSOLE_PRODUCT_CONTEXT =
        "Console Product Context";
    /**
     * GTV_PATH_CONSOLE_META and GTV_PATH_CONSOLE_TASKBAR are joined from this value at compile
     * time, giving /oily/gconsole/meta and /oily/gconsole/taskbar, so changing it moves both. Its
     * last segment equals GTV_CONSOLE_DIR but is not built from it.
     */
    public static final String GTV_PATH_CONSOLE_PRODUCT =
        "/oily/gconsole";
    public static final String GTV_PATH_CONSOLE_META =
        GTV_PATH_CONSOLE_PRODUCT + "/meta";
    public static final String GTV_PATH_CONSOLE_TASKBAR =
        GTV_PATH_CONSOLE_PRODUCT + "/taskbar";

    /**
     * Meta names end in _dlg, _det or _wiz, matching the identifier's DLG, DET or WIZ ending. The
     * stem is not always spelled out; for example, GTV_GMETA_ENTERPRISE_MNGD_APP_DLG holds
     * enterprise_map_dlg.
     */
    public static final String GTV_GMETA_BACKUP_SERVER_DLG
            = "backup_server_dlg";
    public static final String GTV_GMETA_DEVCENTRAL_FOLDER_DET
            = "devcentral_fldr_det";
    public static final String GTV_GMETA_DEVCENTRAL_SERVER_DET
            = "devcentral_server_det";
    public static final String GTV_GMETA_CHANGE_LLM_DET
            = "change_llm_det";
    /**
     * Holds nmc_config_wiz, distinct from GTV_NMC_CONFIG_WIZARD_META further down, which holds
     * nmc_config_wizard_meta.
     */
    public static final String GTV_GMETA_NMC_CONFIG_WIZ
            = "nmc_config_wiz";
    public static final String GTV_GMETA_SIGNON_CONFIG_WIZ
            = "signon_config_wiz";

    /**
     * ---------------------------------------------------------------
     * these constants are used for gconsole specific application browser.
     */
    public static final String GTV_GMETA_ENTERPRISE_FLDR_DET
            = "enterprise_fldr_det";
    public static final String GTV_GMETA_ENTERPRISE_HOST_DET
            = "enterprise_host_det";
    public static final String GTV_GMETA_LICENSING_DET
            = "licensing_det";
    public static final String GTV_GMETA_EVENT_ANNOTATIONS_DLG
            = "event_annotations_dlg";
    public static final String GTV_GMETA_REPORT_FLDR_DET
            = "report_fldt_det";
    public static final String GTV_GMETA_LICENSE_AGREE_DLG
            = "license_agree_dlg";
    public static final String GTV_GMETA_ENTERPRISE_HOST_DLG
            = "enterprise_host_dlg";
    public static final String GTV_GMETA_ENTERPRISE_MNGD_APP_DLG
            = "enterprise_map_dlg";
    public static final String GTV_GMETA_ENTERPRISE_SELECT_APP_DLG
            = "enterprise_select_app_dlg";
    public static final String GTV_GMETA_SADMIN_USER_NATIVE_DLG
            = "sadmin_user_native_dlg";
    public static final String GTV_GMETA_SADMIN_USER_EXTERNAL_DLG
            = "sadmin_user_external_dlg";


    /** managed events details meta. */
    public static final String GTV_GMETA_MNG_EVENTS_DET
            = "managed_events_det";
    public static final String GTV_GMETA_SADMIN_USER_FLDR_DET
            = "sadmin_user_fldr_det";
    public static final String GTV_GMETA_SADMIN_USER_NATIVE_DET
            = "sadmin_user_native_det";
    public static final String GTV_GMETA_SADMIN_USER_EXTERNAL_DET
            = "sadmin_user_external_det";
    public static final String GTV_GMETA_SADMIN_GROUP_NATIVE_DET
            = "sadmin_group_native_det";
    public static final String GTV_GMETA_SADMIN_GROUP_EXTERNAL_DET
            = "sadmin_group_external_det";
    public static final String GTV_GMETA_SADMIN_GROUP_NATIVE_DLG
            = "sadmin_group_native_dlg";
    public static final String GTV_GMETA_SADMIN_GROUP_EXTERNAL_DLG
            = "sadmin_group_extenal_dlg";
    public static final String GTV_GMETA_SADMIN_CERT_DLG
            = "sadmin_cert_dlg";


    /**
     * ---------------------------------------------------------------
     * these constants are used for report methods.
     */
    public static final String GTM_BASE_LIST_REPORTS = "base/list_reports";
    /**
     * Every GTM_BASE_ path starts with base/, the text of GTV_MODNAME_BASE plus a slash. Each is a
     * full literal, so renaming the module means editing each path.
     */
    public static final String GTM_BASE_GET_REPORT = "base/get_report";
    public static final String GTM_BASE_GET_REPORT_DEFINITION = "base/get_report_definition";
    public static final String GTM_BASE_CREATE_REPORT = "base/create_report";
    public static final String GTM_BASE_DELETE_REPORT = "base/delete_report";
    public static final String GTM_BASE_UPDATE_REPORT = "base/update_report";
    /**
     * Report storage tables. gst_report_hierarchy_view is the hierarchy table's name with _view
     * appended, while the drilldown view's name lacks the word definition that the drilldown
     * table's name has.
     */
    public static final String GTV_TBL_REPORTS = "gst_reports";
    public static final String GTV_TBL_REPORT_HIERARCHY = "gst_report_hierarchy";
    public static final String GTV_TBL_REPORT_DEFINITION = "gst_report_definition";
    public static final String GTV_TBL_REPORT_DRILLDOWN_DEFINITION = "gst_report_drilldown_definition";
    public static final String GTV_VIEW_REPORT_HIERARCHY_VIEW = "gst_report_hierarchy_view";
    public static final String GTV_VIEW_REPORT_DRILLDOWN_VIEW = "gst_report_drilldown_view";
    public static final String GTV_COL_PARENT_ID = "parent_id";
    public static final String GTV_COL_REPORT_ID = "report_id";
    public static final String GTV_COL_REPORT_NAME = "report_name";
    public static final String GTV_COL_REPORT_TYPE = "report_type";
    public static final String GTV_COL_REPORT_VERSION = "report_version";
    public static final String GTV_COL_REPORT_DEFINITION = "report_definition";
    public static final String GTV_COL_CONFIGURATION_INFO = "configuration_info";
    public static final String GTV_COL_ADVANCED = "advanced";
    public static final String GTV_COL_DRILLDOWN_CONFIGURATION = "drilldown_configuration";
    public static final String GTV_COL_BASIC_REPORT_ID = "basic_report_id";
    public static final String GTV_COL_BASIC_REPORT_WEIGHT = "basic_report_weight";

    /**
     * These attribute keys repeat the text of the matching report columns: report_id, parent_id,
     * report_name, report_type, report_version, report_definition and configuration_info each
     * appear as both a GTV_COL_ field and a GTA_ field.
     */
    public static final String GTA_REPORT_ID = "report_id";
    public static final String GTA_PARENT_ID = "parent_id";
    public static final String GTA_REPORT_NAME = "report_name";
    /**
     * Holds folder_name, which has no column counterpart in this group.
     */
    public static final String GTA_FOLDER_NAME = "folder_name";
    public static final String GTA_REPORT_TYPE = "report_type";
    public static final String GTA_REPORT_VERSION = "report_version";
    public static final String GTA_REPORT_DEFINITION = "report_definition";
    public static final String GTA_CONFIGURATION_INFO = "configuration_info";
    /**
     * Holds status, the same text as GTV_COL_STATUS.
     */
    public static final String GTA_REPORT_STATUS = "status";
    public static final String GTV_REPORT = "report";
    /**
     * Type values folder, basic_report and drilldown_report, all lower case with underscores.
     */
    public static final String GTV_TYPE_FOLDER = "folder";
    public static final String GTV_TYPE_BASIC_REPORT = "basic_report";
    public static final String GTV_TYPE_DRILLDOWN_REPORT = "drilldown_report";
    public static final String GTV_REPORT_PARAMETERS = "report_parameters";

    /**
     * A third field with the text report_definition, equal to GTA_REPORT_DEFINITION and
     * GTV_COL_REPORT_DEFINITION.
     */
    public static final String GTV_REPORT_DEFINITION = "report_definition";
    // Placeholder for a saved report whose plugin is not licensed
    public static final String GTV_REPORT_UNLICENSED = "unlicensed";
    // Meta name to configure the folder.
    public static final String GTV_REPORT_FOLDER_DETAILS_META = "report_folder_details_meta";
    /**
     * Keys report_configure and report_view. The tab captions declared next come from JI18N with
     * the English fallbacks Configure and View Report.
     */
    public static final String GTA_REPORT_CONFIGURE = "report_configure";
    public static final String GTA_REPORT_VIEW = "report_view";

    public static final String GTV_TAB_CONFIGURE = I18N.JI18N(16425, "Configure");
    public static final String GTV_TAB_VIEW = I18N.JI18N(16426, "View Report");
    public static final String GTA_DRILLDOWN = "drilldown";
    // Used for view Table 
    public static final String GTV_INTERACTIVE_VIEW_STR = I18N.JI18N(16427, "Interactive");
    public static final String GTV_DOCUMENT_VIEW_STR = I18N.JI18N(16428, "Document");
    // Used for Export Report
    public static final String GTV_PORTRAIT_STR = I18N.JI18N(16429, "Portrait");
    public static final String GTV_LANDSCAPE_STR = I18N.JI18N(16430, "Landscape");
    /**
     * A plain literal, unlike the localized captions around it, so this text is the same in every
     * locale.
     */
    public static final String GTV_GENERATING_REPORT_VIEW = "Generating Report View";
    // Used for Share Report
    public static final String GTV_SHARE_STR = I18N.JI18N(16431, "Share");
    /**
     * ---------------------------------------------------------------
     * these constants are used for application registering a feature meta data.
     */
    public static final String GTM_BASE_SET_APP_FEATURES =
        "base/set_app_features";

    /**
     * ---------------------------------------------------------------
     * these constants are used for hierarchy methods.
     */
    public static final String GTM_HIERARCHY_COPY = "hierarchy/copy";
    /**
     * Hierarchy method paths all begin with hierarchy/, in the module/name form used by the base/
     * and avamar/ paths.
     */
    public static final String GTM_HIERARCHY_CREATE =
        "hierarchy/create";
    public static final String GTM_HIERARCHY_DELETE =
        "hierarchy/delete";
    public static final String GTM_HIERARCHY_LIST = "hierarchy/list";
    public static final String GTM_HIERARCHY_MOVE =
        "hierarchy/move";
    public static final String GTM_HIERARCHY_RENAME =
        "hierarchy/rename";
    public static final String GTM_HIERARCHY_ADD_LOCATION
            = "hierarchy/add_location";
    public static final String GTM_HIERARCHY_MOVE_LOCATION =
        "hierarchy/move_location";
    public static final String GTM_HIERARCHY_REMOVE_LOCATION =
        "hierarchy/remove_location";
    public static final String GTM_HIERARCHY_CREATE_MANAGED_NODE =
        "hierarchy/create_managed_node";
    public static final String GTM_HIERARCHY_DELETE_MANAGED_NODE =
        "hierarchy/delete_managed_node";
    /**
     * Back to base/ paths; like GTM_BASE_LIST_REPORTS, these start with the text of
     * GTV_MODNAME_BASE and a slash.
     */
    public static final String GTM_BASE_GET_LIBRARIES =
        "base/get_libraries";
    public static final String GTM_BASE_POLL_LIBRARY_INFO =
        "base/poll_library_info";
    public static final String GTM_BASE_LOCALIZE_I18N_MESSAGES =
        "base/localize_i18n_messages";
    public static final String GTM_BASE_POLL_RECOVER_INFO =
        "base/poll_recover_info";
    public static final String GTM_BASE_POLL_CLONE_INFO =
        "base/poll_clone_info";

    public static final String GTV_MODNAME_BASE = "base";
    /**
     * Holds gconsole, which also appears as a segment of GTV_PATH_CONSOLE_PRODUCT,
     * GTV_PATH_HIERARCHY_DIR and GTV_PATH_REPORTS_DIR, each written out in full.
     */
    public static final String GTV_CONSOLE_DIR = "gconsole";

    public static final String GTV_MENU_EVENT_ANNOTATION =
        I18N.JI18N(16432, "Annotation");
    public static final String GTV_MENU_EVENT_DISMISS =
        I18N.JI18N(16433, "Dismiss");
    public static final String GTV_EVENT_ANNOTATION_META =
        "event_annotation_meta";

    public static final String GTA_HOST = "host";
    /**
     * Holds app_feature, the same text as GTV_APP_FEATURE.
     */
    public static final String GTA_APP_FEATURE = "app_feature";
    public static final String GTA_OLD_PARENT = "old_parent";

    public static final String GTV_OBJ_HIERARCHY_DIR = "Hierarchy";
    /**
     * Its last segment repeats GTV_OBJ_HIERARCHY_DIR and another segment is gconsole, but the
     * whole path is one literal, so renaming either field leaves it unchanged.
     * GTV_PATH_REPORTS_DIR follows the same pattern, ending in Reports.
     */
    public static final String GTV_PATH_HIERARCHY_DIR =
        "/product/legato/gconsole/Hierarchy";
    public static final String GTV_HIER_LOCATION = "hierarchy_location";


    public static final String GTV_APP_FEATURE = "app_feature";
    public static final String GTV_PATH_MA_NETWORKER_DIR =
        "/etc/default/MA/NetWorker";
        /**
         * Joined at compile time from GTV_PATH_MA_NETWORKER_DIR and /ME. GTV_PATH_SGCR_FEATURE_DIR
         * is joined from the same root and /SGCR, so moving the root moves both feature
         * directories.
         */
        public static final String GTV_PATH_ME_FEATURE_DIR =
        GTV_PATH_MA_NETWORKER_DIR + "/ME";

        public static final String GTV_PATH_SGCR_FEATURE_DIR =
         GTV_PATH_MA_NETWORKER_DIR + "/SGCR";

        public static final String GTV_APP_FEATURE_MGDEVT =
                I18N.JI18N(16434, "Capture Events");
        public static final String GTV_APP_FEATURE_RPTDATA =
                I18N.JI18N(16435, "Gather Reporting Data");

    public static final String GTA_DELETE_ALL = "delete_all";
    public static final String GTA_DELETE_CHILDREN = "delete_children";

    public static final String GTA_APP_RADIO_PANE = "app_radio_pane";

    /**
     * These keys contain spaces, as in ma meta path, unlike the underscore style of the keys
     * around them.
     */
    public static final String GTA_MANAGED_APP_META_PATH = "ma meta path";
    public static final String GTA_MANAGED_APP_META = "ma meta";
    public static final String GTA_MANAGED_APP_ACTION = "ma action";

    /**
     * Holds hostPage in camel case, while hostimage and icon_type beside it use other styles, so
     * each must be copied exactly.
     */
    public static final String GTA_HOST_PAGE = "hostPage";
    public static final String GTA_HOST_IMAGE = "hostimage";
    public static final String GTA_ICON_TYPE = "icon_type";

    /**
     * Each severity value is the text of GTV_DD_SYS plus a space and a lower-case level word; for
     * example, GTV_DD_SYS_ALERT ends in alert. They are separate literals, not joined from
     * GTV_DD_SYS.
     */
    public static final String GTV_DD_SYS = "data domain system";
    public static final String GTV_DD_SYS_EMERGENCY = "data domain system emergency";
    public static final String GTV_DD_SYS_ALERT = "data domain system alert";
    public static final String GTV_DD_SYS_INFORMATION = "data domain system information";
    public static final String GTV_DD_SYS_WARNING = "data domain system warning";
    public static final String GTV_DD_SYS_CRITICAL = "data domain system critical";
    public static final String GTV_DD_SYS_WAITING = "data domain system waiting";
    public static final String GTV_DD_SYS_NOTIFY = "data domain system notify";

    /**
     * Library attribute keys. Three match column text exactly, while GTA_COMMENT,
     * GTA_NUMBER_OF_SLOTS and GTA_NUMBER_OF_DEVICES match no column value.
     */
    public static final String GTA_LIBRARY_NAME = "library_name";
    public static final String GTA_MODEL = "model";
    public static final String GTA_COMMENT = "comment";
    public static final String GTA_NUMBER_OF_SLOTS = "number_of_slots";
    public static final String GTA_NUMBER_OF_DEVICES = "number_of_devices";
    public static final String GTA_BARCODE_READER = "barcode_reader";

    /**
     * ---------------------------------------------------------------
     * these constants are used for report methods.
     */
    public static final String GTV_OBJ_REPORTS_DIR = "Reports";
    public static final String GTV_PATH_REPORTS_DIR =
    		"/product/legato/gconsole/Reports";

    /**
     * ---------------------------------------------------------------
     * application-specific object type names.
     */
    public static final String GTV_OBJ_SERVER_TIMESHEET =
        "server_timesheet";
    /**
     * Object type names in lower case with underscores. Saveset is written as one word here, while
     * table names such as completion_save_set split it.
     */
    public static final String GTV_OBJ_SAVEGROUP_COMPLETION =
        "savegroup_completion";
    public static final String GTV_OBJ_SAVESET_COMPLETION =
        "saveset_completion";
    public static final String GTV_OBJ_SAVESET_COMPLETION_OUTPUT =
        "saveset_completion_output";
    public static final String GTV_OBJ_MEDIA_SAVESET =
        "media_saveset";
    public static final String GTV_OBJ_MEDIA_SAVESET_ANNOTATION =
    	"media_saveset_annotation";
    public static final String GTV_OBJ_MEDIA_SAVESET_CLONE =
        "media_saveset_clone";
    public static final String GTV_OBJ_SAVESET_LINK =
        "saveset_link";

    /**
     * ---------------------------------------------------------------
     * application-specific attribute names.
     */
    public static final String GTA_SS_LAST_POLL_TIME =
        "ss_last_poll_time";

    public static final String GTV_SUCCEEDED = "succeeded";
    public static final String GTV_FAILED = "failed";
    public static final String GTV_INTERRUPTED = "interrupted";
    public static final String GTV_SCHEDULED = "scheduled";
    public static final String GTV_MANUAL = "manual";
    public static final String GTV_NO_SAVESETS_FOUND =
        "no save sets found";

    /**
     * ---------------------------------------------------------------
     * application specific users attributes meta data file.
     */
    public static final String GTV_USER_DETAILS_META = "users_details_meta";

    /**
     * ---------------------------------------------------------------
     * application specific Licensing attributes.
     */
    public static final String GTV_LICENSING_DETAILS_META = "licensing_details_meta";
    public static final String GTV_LICENSING = "NLM Licensing";
    public static final String GLMTYPE_LICENSE = "GLM license";
    /**
     * Holds expiration date, with a space; AVATTR_LICENSE_EXPIRATION holds different text, License
     * expiration.
     */
    public static final String NSRATTR_EXPIRES = "expiration date";
    public static final String GTA_INFORMATION = "information";
    /**
     * Holds certificates, the lower-case key, while GTV_CERTIFICATES below is the localized
     * caption whose fallback is Certificates.
     */
    public static final String GTA_CERTIFICATES = "certificates";
    public static final String GTV_LICENSE_CHANGE_SERVER_DIALOG_META
            = "license_change_server_dialog_meta";

    /**
     * Backup server dialog and login attributes
     */
    public static final String GTV_BACKUP_SERVER_DIALOG_META = "backup_server_dialog_meta";
    public static final String GTV_LOGIN_INFORMATION  = I18N.JI18N(56132, "Login Information");
    public static final String GTV_CERTIFICATES  = I18N.JI18N(16702, "Certificates");
    /**
     * The English fallback names hours as the interval unit, but the field itself is only a
     * caption; no interval value is held here.
     */
    public static final String SYSOP_LIBRARY_POLL_INTERVAL = 
    		I18N.JI18N(40800, "Polling interval for NetWorker libraries (hours)");
    
    /**
     * NMC Configuration wizard attributes
     */
    public static final String GTV_NMC_CONFIG_WIZARD_META = "nmc_config_wizard_meta";
    /**
     * Wizard page titles come from JI18N, while the page ids that follow are plain Page_ literals
     * that do not change with locale.
     */
    public static final String GTA_NMCWIZ_WELCOME = I18N.JI18N(64416, "Welcome to the Console Configuration Wizard");
    public static final String GTA_NMCWIZ_PSWD = I18N.JI18N(16437, "Set Administrator Password");
    public static final String GTA_NMCWIZ_BACKUP = I18N.JI18N(16439, "Set Database Backup Server");
    public static final String GTA_NMCWIZ_HOSTS = I18N.JI18N(16440, "Add NetWorker Servers");

    public static final String GTA_NMCWIZ_PAGE_WELCOME = "Page_Welcome";
    public static final String GTA_NMCWIZ_PAGE_PSWD = "Page_Password";
    public static final String GTA_NMCWIZ_PAGE_BACKUP = "Page_Backup";
    public static final String GTA_NMCWIZ_PAGE_HOSTS = "Page_Hosts";


    /**
     * Field keys are the page id, a dot and a field name; for example, Page_Password and password
     * give Page_Password.password. They are written as literals, so renaming GTA_NMCWIZ_PAGE_PSWD
     * leaves these keys on the old prefix.
     */
    public static final String GTA_NMCWIZ_PSWD_PASSWORD = "Page_Password.password";
    public static final String GTA_NMCWIZ_PSWD_CONFIRM_PASSWORD = "Page_Password.confirm_password";

    public static final String GTA_NMCWIZ_BACKUP_SERVER = "Page_Backup.nmc_db_bkp_server";
    public static final String GTA_NMCWIZ_BACKUP_CLIENT = "Page_Backup.nmc_db_bkp_client";
    public static final String GTA_NMCWIZ_BACKUP_CREATE_RES = "Page_Backup.nmc_db_create_res";

    public static final String GTA_NMCWIZ_HOSTS_HOST = "Page_Hosts.host";
    /**
     * The suffixes managed_event and reporting_data equal GTA_MANAGED_EVENT and
     * GTA_REPORTING_DATA, the bare keys declared next.
     */
    public static final String GTA_NMCWIZ_HOSTS_MANAGED_EVENT = "Page_Hosts.managed_event";
    public static final String GTA_NMCWIZ_HOSTS_REPORTING_DATA = "Page_Hosts.reporting_data";
    public static final String GTA_MANAGED_EVENT = "managed_event";
    public static final String GTA_REPORTING_DATA = "reporting_data";

    public static final String GTA_NMCWIZ_WELCOME_COMMENT =
        I18N.JI18N(16441,
                "This wizard will guide you through the following "
                + "configuration steps.");

    /**
     * The step numbers are part of each message text, so the order shown is fixed by the strings
     * themselves.
     */
    public static final String GTA_NMCWIZ_WELCOME_COMMENT1 =
    	I18N.JI18N(56127,
    			"1. Set Administrator password (Console Security Administrator only)");
    public static final String GTA_NMCWIZ_WELCOME_COMMENT2 =
        I18N.JI18N(66613,
        		"2. Set NetWorker Management Console database backup server");
    public static final String GTA_NMCWIZ_WELCOME_COMMENT3 =
        I18N.JI18N(66614,
        		"3. Add NetWorker servers");
    /**
     * The fallback starts with a newline character, unlike the three step lines before it.
     */
    public static final String GTA_NMCWIZ_WELCOME_COMMENT4 =
        I18N.JI18N(16446,
                "\nAll the above settings can also be changed using the main user interface.");

    /**
     * The length and user-name rule exists here only as message text; nothing in this interface
     * checks a password. An embedded newline splits the fallback over two lines.
     */
    public static final String GTA_NMCWIZ_PSWD_COMMENT =
        I18N.JI18N(56131,
                "The password must contain at least eight characters and cannot be the same as\n"
                + "user name. Click Next without making any changes to keep the current password.");

    public static final String GTA_NMCWIZ_BACKUP_COMMENT =
        I18N.JI18N(16449,
                "Please specify the NetWorker server that will backup the Console database.\n"
                + "If you do not wish to set/change the backup server click Next.");

    public static final String GTA_NMCWIZ_HOSTS_COMMENT =
        I18N.JI18N(16450,
                "Please specify the NetWorker servers that you wish to add to the\n"
                + "Enterprise. Specify each server on a new line.");


    /**
     * Signon Configuration Wizard attributes
     */
    public static final String GTA_SIGNONWIZ_SELAUTHMETH = I18N.JI18N(64417, "Select Authentication Method");
    public static final String GTA_SIGNONWIZ_SECADMINROLE = I18N.JI18N(60764, "Setup Console Security Administrator Role");
    public static final String GTA_SIGNONWIZ_MNGAUTHORITY = I18N.JI18N(64418, "Manage Authentication Authorities");

    /**
     * Sign-on page ids use a lower-case word after Page_, unlike the capitalized ids of the
     * console configuration wizard.
     */
    public static final String GTA_SIGNONWIZ_PAGE_SELAUTHMETH = "Page_selauthmeth";
    public static final String GTA_SIGNONWIZ_PAGE_SECADMINROLE = "Page_secadminrole";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY = "Page_mngauthority";


    /**
     * Follows the page-dot-field form: Page_secadminrole, a dot, then ext_role.
     */
    public static final String GTA_SIGNONWIZ_SECADMINROLE_ROLES = "Page_secadminrole.ext_role";

    public static final String GTA_SIGNONWIZ_PAGE_SELAUTHMETH_RADIO_PANE = "Page_selauthmeth.radio_pane";

    /**
     * Panel names join with underscores, as in Page_mngauthority_auth_panel, while field keys join
     * with a dot, as in Page_mngauthority.auth_table, whose suffix equals GTA_AUTH_TABLE.
     */
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_PANEL = "Page_mngauthority_auth_panel";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_PANEL_TABLE = "Page_mngauthority.auth_table";
    public static final String GTA_AUTH_TABLE = "auth_table";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_PANEL_BTNS = "Page_mngauthority_auth_panel_buttons";

    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_PARAM_PANEL = "Page_mngauthority_parameters_panel";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_PARAMATERS = "Page_mngauthority.parameters";
    /**
     * Some field suffixes contain spaces, such as selected external authority name and selected
     * serverName, so these keys are not single identifiers.
     */
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_NAME = "Page_mngauthority.selected external authority name";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_TYPE = "Page_mngauthority.auth_type";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_SERVER_NAME = "Page_mngauthority.selected serverName";
    /**
     * The remaining suffixes are camel case, for example bindDN, bindPassword and userSearchPath.
     */
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_DISTINGUISHED_NAME = "Page_mngauthority.bindDN";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_PASSWORD = "Page_mngauthority.bindPassword";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_USR_PATH = "Page_mngauthority.userSearchPath";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_GRP_PATH = "Page_mngauthority.groupSearchPath";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_GRP_NAME = "Page_mngauthority.groupNameAttribute";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_LDAP_TIMEOUT = "Page_mngauthority.ldapTimeout";


    /**
     * The same split as the parameters panel: the panel name uses an underscore after
     * Page_mngauthority, and the advanced field keys use a dot.
     */
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_ADV_PANEL = "Page_mngauthority_advanced_panel";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_ADVANCED = "Page_mngauthority.advanced";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_USR_ID = "Page_mngauthority.userIdAttribute";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_USR_OBJ_CLASS = "Page_mngauthority.userObjectClass";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_GRP_OBJ_CLASS = "Page_mngauthority.groupObjectClass";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_GRP_MEMBER_ATTR = "Page_mngauthority.groupMemberAttribute";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_SERV_CERT = "Page_mngauthority.serverCertFile";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_LDAP_DBG_LEVEL = "Page_mngauthority.ldapDebugLevel";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_PROTOCOL = "Page_mngauthority.protocol";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_PORT_NUMBER = "Page_mngauthority.portNumber";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_CLIENT_CERT = "Page_mngauthority.clientCertificate";
    public static final String GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_CLIENT_KEY_FILE = "Page_mngauthority.clientKeyFile";


    public static final String GTA_SIGNONWIZ_SELAUTHMETH_COMMENT =
        I18N.JI18N(69348,
                "Select the Authentication Method to be used by NetWorker Management Console.");
    public static final String GTA_SIGNONWIZ_SECADMINROLE_COMMENT =
        I18N.JI18N(64895,
                "Specify the external roles that map to Console Security Administrator role.\n"
                + "Please enter one external role per line.");
    public static final String GTA_SIGNONWIZ_MNGAUTHORITY_COMMENT =
    	I18N.JI18N(65374,
                "Use the following table and panels to configure and manage authentication authorities.");

    public static final String GTA_SIGNONWIZ_PAGE_SELAUTHMETH_AUTHENICATION = "Page_selauthmeth.native_nmc_authenication";
    public static final String GTA_SIGNONWIZ_PAGE_SELAUTHMETH_SEL_METHOD = "Page_selauthmeth.sel_method";

    public static final String GTV_NATIVE_NMC = I18N.JI18N(63147, "Native NetWorker Management Console");
    /**
     * The fallback ends with four newline characters after the sentence.
     */
    public static final String GTV_NATIVE_NMC_COMMENT_TEXT =
    	I18N.JI18N(65052,
        "Choose this option to use Native NetWorker Management Console Authentication\n\n\n\n");
    public static final String GTV_EXTERNAL_REPOSITORY = I18N.JI18N(63149, "External Repository");
    public static final String GTV_EXTERNAL_REPOSITORY_COMMENT_TEXT =
    	I18N.JI18N(65931,
        "Choose this option to use an external repository for authentication,\n"
        + "for example, LDAP or Active Directory");

    /**
     * Button keys share the auth_ prefix with GTA_AUTH_TABLE and GTA_AUTH_TYPE.
     */
    public static final String GTA_AUTH_UP_BUTTON = "auth_up_button";

    public static final String GTA_AUTH_DOWN_BUTTON = "auth_down_button";

    public static final String GTA_AUTH_ADD_BUTTON = "auth_add_button";

    public static final String GTA_AUTH_DELETE_BUTTON = "auth_delete_button";

    /**
     * Holds auth_type, the part of GTA_SIGNONWIZ_PAGE_MNGAUTHORITY_AUTH_TYPE after the dot.
     */
    public static final String GTA_AUTH_TYPE = "auth_type";
    public static final String GTV_AUTH_TYPE_DEFAULT = "LDAP-v3 / Active Directory";
    /**
     * Holds ldap, equal to GTV_AUTH_PROTOCOL_LDAP and to GTV_PROTOCOL_LDAP in lower case.
     */
    public static final String GTV_AUTH_PROTOCOL_DEFAULT = "ldap";
    /**
     * Numbers are kept as strings; here 389, the well-known LDAP port and the same text as
     * GTV_DEFAULT_LDAP_PORT_NUMBER. A caller that needs an int must parse it.
     */
    public static final String GTV_AUTH_PORT_NUMBER_DEFAULT = "389";
    /**
     * The timeout and debug level defaults are strings too, 30000 and 0; no unit is stated for
     * either.
     */
    public static final String GTV_AUTH_LDAP_TIMEOUT_DEFAULT = "30000";
    public static final String GTV_AUTH_LDAP_DBG_LEVEL_DEFAULT = "0";
    /**
     * Same text as GTV_DEFAULT_GROUP_NAME_VALUE.
     */
    public static final String GTV_AUTH_GRP_NAME_DEFAULT = "cn";  // common name
    /**
     * Same text as GTV_DEFAULT_LDAP_USER_ID_VALUE.
     */
    public static final String GTV_AUTH_USR_ID_DEFAULT = "uid";
    public static final String GTV_AUTH_USR_OBJ_CLASS_DEFAULT = "groupOfUniqueNames";
    /**
     * Same text as GTV_DEFAULT_LDAP_GROUP_MEMBER_VALUE.
     */
    public static final String GTV_AUTH_GRP_MEMBER_ATTR_DEFAULT = "uniqueMember";
    /**
     * These equal GTV_PROTOCOL_LDAP.toLowerCase() and GTV_PROTOCOL_LDAPS_STR.toLowerCase(), ldap
     * and ldaps.
     */
    public static final String GTV_AUTH_PROTOCOL_LDAP = "ldap";
    public static final String GTV_AUTH_PROTOCOL_LDAPS  = "ldaps";

    /**
     * ---------------------------------------------------------------
     * application specific License agreement
     */
    public static final String GTA_LINCESE_AGREE_DIALOG = "license_agree_dialog";
    public static final String GTA_LICENSE_TEXT = "license_agrement_text";

    public static final String GTV_LICENSE_DN = I18N.JI18N(16451,
        "You must accept the terms in the following software license agreement "
        + "to use the NetWorker Management Console product");

    public static final String GTV_LICENSE_DLG_DN = I18N.JI18N(16452, "License Agreement");


    public static final String GTV_USERS_NODE = "Users";
    public static final String GTV_ROLES_NODE = "Roles";

    /**
     * ---------------------------------------------------------------
     * application specific report purge methods.
     */
    public static final String GTM_BASE_CONTROL_PURGE_REPORT_DATA =
        "base/control_purge_report_data";
    /**
     * Holds period, the same text as GTA_RETENTION_PERIOD, so the purge and retention keys cannot
     * be told apart by value.
     */
    public static final String GTA_BASE_PURGE_START = "start";
    public static final String GTA_BASE_PURGE_PERIOD = "period";

    /**
     * ---------------------------------------------------------------
     * application specific retention policy constants.
     */
    public static final String GTM_BASE_GET_RETENTION_POLICY =
        "base/get_retention_policy";
    /**
     * GTV_RETENTION_POLICY and GTV_RETENTION_POLICY_DIR both hold retention_policy.
     * GTV_PATH_RETENTION_POLICY_DIR ends in the same text under /etc, written out as its own
     * literal.
     */
    public static final String GTV_RETENTION_POLICY = "retention_policy";
    public static final String GTV_RETENTION_POLICY_DIR =
        "retention_policy";
    public static final String GTV_PATH_RETENTION_POLICY_DIR =
        "/etc/retention_policy";

    /**
     * ---------------------------------------------------------------
     * application specific page names for retention policy.
     */
    public static final String GTV_RETENTION_AUDIT_DATA =
        I18N.JI18N(16453, "Audit Data");
    public static final String GTV_RETENTION_COMPLETION_DATA =
        I18N.JI18N(16454, "Completion Data");
    public static final String GTV_RETENTION_COMPLETION_MSG =
        I18N.JI18N(16455, "Completion Message");
    public static final String GTV_RETENTION_SAVE_SET_DATA =
        I18N.JI18N(16456, "Save Set Data");
    public static final String GTV_RETENTION_RECOVER_STATISTICS_DATA =
        I18N.JI18N(71811, "Recover Statistics");
    /**
     * Uses the same id and fallback as GTV_DN_BACKUP_STATISTICS.
     */
    public static final String GTV_RETENTION_BACKUP_STATISTICS_DATA =
        I18N.JI18N(16463, "Backup Statistics");
    public static final String GTV_RETENTION_CLONE_STATISTICS_DATA =
        I18N.JI18N(81545, "Clone Statistics");

    public static final String GTA_RETENTION_PERIOD = "period";

    public static final String GTV_PERIOD_DAY =
        I18N.JI18N(16457, "Day");
    public static final String GTV_PERIOD_WEEK =
        I18N.JI18N(16458, "Week");
    /**
     * Uses the same id and fallback as GTV_DN_MONTH.
     */
    public static final String GTV_PERIOD_MONTH =
        I18N.JI18N(16459, "Month");
    public static final String GTV_PERIOD_YEAR =
        I18N.JI18N(16460, "Year");

    public static final String GTA_RETENTION_NUM_PERIODS = "num_periods";

    /**
     * ---------------------------------------------------------------
     * product names.
     */
    public static final String GTV_PRODUCT_EBA = I18N.JI18N(16461, "EBA");

    /**
     * ---------------------------------------------------------------
     * external authority (LDAP, LDAPS, Active Directory) providers.
     * GTV_PROTOCOL_LDAP, _AD and _LDAPS are the choices of the dialog's "protocol" field;
     * GTV_PROTOCOL_LDAP and GTV_PROTOCOL_LDAPS_STR are what the server stores, and in lower case
     * they are the scheme of the server address.
     */
    public static final String GTV_PROTOCOL_LDAP = "LDAP";
    /**
     * The dialog choice for the AD option; no lower-case scheme counterpart is declared for it,
     * and the GTV_DEFAULT_AD_ fields below are named for it.
     */
    public static final String GTV_PROTOCOL_AD = "Active Directory";
    /**
     * The dialog label for the secure option; the stored form is GTV_PROTOCOL_LDAPS_STR, so going
     * from one to the other takes an explicit mapping, LDAP over SSL to LDAPS.
     */
    public static final String GTV_PROTOCOL_LDAPS = "LDAP over SSL";
    public static final String GTV_PROTOCOL_LDAPS_STR = "LDAPS";

    /**
     * Ports as strings: 389 is the well-known plain LDAP port and 636 the well-known LDAP over TLS
     * port.
     */
    public static final String GTV_DEFAULT_LDAP_PORT_NUMBER = "389";
    public static final String GTV_DEFAULT_LDAPS_PORT_NUMBER = "636";

    /**
     * The LDAP set uses uid and uniqueMember, the AD set sAMAccountName and member. Mixed case
     * such as sAMAccountName is kept exactly as written.
     */
    public static final String GTV_DEFAULT_LDAP_USER_ID_VALUE = "uid";
    public static final String GTV_DEFAULT_LDAP_USER_OBJ_CLASS_VALUE = "inetOrgPerson";
    public static final String GTV_DEFAULT_LDAP_GROUP_OBJ_CLASS_VALUE = "groupOfUniqueNames";
    public static final String GTV_DEFAULT_LDAP_GROUP_MEMBER_VALUE = "uniqueMember";
    public static final String GTV_DEFAULT_GROUP_NAME_VALUE = "cn";
    public static final String GTV_DEFAULT_AD_USER_ID_VALUE = "sAMAccountName";
    public static final String GTV_DEFAULT_AD_USER_OBJ_CLASS_VALUE = "user";
    public static final String GTV_DEFAULT_AD_GROUP_OBJ_CLASS_VALUE = "group";
    public static final String GTV_DEFAULT_AD_GROUP_MEMBER_VALUE = "member";
    /**
     * Holds person and is declared apart from both the LDAP and the AD object class defaults.
     */
    public static final String GTV_DEFAULT_OBJ_CLASS_VALUE = "person";

    /**
     * Validation messages are plain literals, not passed through JI18N, so they stay in English.
     * The 256-character limit and the other rules exist here only as text.
     */
    public static final String GTV_DLG_LDAPS_ERROR_MESSAGE_ONE_STR =
        "Fill in every mandatory field.";
    public static final String GTV_DLG_LDAPS_ERROR_MESSAGE_TWO_STR =
        "Name and domain cannot be longer than 256 characters.";
    public static final String GTV_DLG_LDAPS_ERROR_MESSAGE_THREE_STR =
        "Name and domain cannot contain spaces.";
    public static final String GTV_DLG_LDAPS_ERROR_MESSAGE_FOUR_STR =
        "Name and domain can contain ASCII characters only.";
    public static final String GTV_DLG_LDAPS_ERROR_MESSAGE_FIVE_STR =
        "The domain components of the user DN do not match the domain.";

    /**
     * Also untranslated literals, in created and modified pairs, each with a success message and
     * an error message.
     */
    public static final String GTV_LDAP_PROVIDER_CREATION_SUCCESS_MSG =
        "The external authority was created.";
    public static final String GTV_LDAP_PROVIDER_CREATION_ERROR_MSG =
        "The external authority could not be created.";
    public static final String GTV_LDAP_PROVIDER_MODIFICATION_SUCCESS_MSG =
        "The external authority was modified.";
    public static final String GTV_LDAP_PROVIDER_MODIFICATION_ERROR_MSG =
        "The external authority could not be modified.";


}
