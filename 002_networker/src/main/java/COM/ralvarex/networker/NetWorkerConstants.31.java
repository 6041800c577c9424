package COM.ralvarex.networker;

import COM.ralvarex.util.I18N;

/**
 * Holds only constants. Interface fields are implicitly public, static and final, and any class
 * implementing this interface can use the names unqualified.
 */
public interface NetWorkerConstants {
	/** 
	 * The schedule periods.
	 */
	static final String  NSRJSONVAL_SCHEDULE_PERIOD_MONTH = "month";
	/**
	 * Plain string literals like these are compile-time constants and are copied into every class
	 * that reads them, so changing a value means recompiling those classes.
	 */
	static final String  NSRJSONVAL_SCHEDULE_PERIOD_REFERENCE = "reference";

	/** 
	 * Action attributes
	 */
	static final String  NSRJSONPROP_ACTION_SCHEDULE_ACTIVITY = "actionScheduleActivity";
	static final String  NSRJSONPROP_ACTION_SCHEDULE_OVERRIDE ="actionScheduleOverride";

	static final String  NSRJSONPROP_ACTION_RETRIES						= "actionRetries";
	static final String  NSRJSONPROP_ACTION_RETRY_DELAY					= "actionRetryDelay";
	static final String  NSRJSONPROP_ACTION_FAILURE_IMPACT				= "actionFailureImpact";
	static final String  NSRJSONVAL_ACTION_FAILURE_IMPACT_CONTINUE      ="continue";
	static final String  NSRJSONVAL_ACTION_FAILURE_IMPACT_ABORT_ACTION ="abort action";
	/**
	 * The name says action sequence, but the value stored and matched is "abort workflow".
	 * Comparisons must use the value.
	 */
	static final String  NSRJSONVAL_ACTION_FAILURE_IMPACT_ABORT_ACTION_SEQUENCE ="abort workflow";

	static final String  NSRJSONPROP_ACTION_COMPLETION_NOTIFICATION		= "actionCompletionNotification";
	static final String  NSRJSONPROP_ACTION_PARALLELISM					= "actionParallelism";
	/**
	 * Default parallelism depends on the action type: backup 100, clone 10, any other type 0.
	 * These are held as long, unlike the string constants around them.
	 */
	static final long 	 NSRJSONVAL_ACTION_PARALLELISM_DEFAULT_BACKUP   = 100;
	static final long 	 NSRJSONVAL_ACTION_PARALLELISM_DEFAULT_CLONE    = 10;
	static final long 	 NSRJSONVAL_ACTION_PARALLELISM_DEFAULT_OTHER    = 0;

	static final String  NSRJSONPROP_ACTION_INACTIVITY_TIMEOUT			= "actionInactivityTimeout";
	static final String  NSRJSONPROP_ACTION_CUSTOM_TAGS					= "actionCustomTags";
	static final String  NSRJSONPROP_ACTION_SOFT_LIMIT					= "actionSoftLimit";
	static final String  NSRJSONPROP_ACTION_HARD_LIMIT					= "actionHardLimit";
	/**
	 * The key is spelled "actionStarttime" with a lower-case t. Keys are matched as exact,
	 * case-sensitive strings, so this spelling must stay as it is.
	 */
	static final String  NSRJSONPROP_ACTION_START_TIME                  = "actionStarttime";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER			= "actionWorkItemFilter";
	static final String  NSRJSONPROP_ACTION_SPECIFIC                    = "actionSpecific";
	/**
	 * Carries the GTA prefix although it sits among the action property keys.
	 */
	static final String  GTA_JSONPROP_ACTION_START_TIME_OPTIONS         = "actionStartTimeOptions";
	
	// Work item filters
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT	= "actionWorkItemFilterClient";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL		= "actionWorkItemFilterLevel";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_START	= "actionWorkItemFilterTimeRangeStart";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_END		= "actionWorkItemFilterTimeRangeEnd";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE		= "actionWorkItemFilterSavesetType";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_CLIENT_EXCLUDE	= "actionWorkItemFilterClientExclude";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_LEVEL_EXCLUDE		= "actionWorkItemFilterLevelExclude";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_TIME_RANGE_EXCLUDE	= "actionWorkItemFilterTimeRangeExclude";
	static final String  NSRJSONPROP_ACTION_WORK_ITEM_FILTER_SAVESET_TYPE_EXCLUDE	= "actionWorkItemFilterSavesetTypeExclude";

	static final String  NSRJSONPROP_ACTION_TYPE						= "actionType";
	static final String  NSRJSONVAL_ACTION_TYPE_BACKUP					= "backup";
	static final String  NSRJSONVAL_ACTION_TYPE_CLONE					= "clone";
	static final String  NSRJSONVAL_ACTION_TYPE_DISCOVER				= "discover";
	static final String  NSRJSONVAL_ACTION_TYPE_PROBE					= "probe";
	static final String  NSRJSONVAL_ACTION_TYPE_EXECUTE					= "execute";
	/**
	 * Action type values may contain spaces, for example "check connectivity" and "recover space".
	 */
	static final String  NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY		= "check connectivity";
	static final String  NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX			= "generate index";
	static final String  NSRJSONVAL_ACTION_TYPE_EXPIRE					= "expire";
	static final String  NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP			= "server backup";
	static final String  NSRJSONVAL_ACTION_TYPE_AUTOSTAGE				= "autostage";
	static final String  NSRJSONVAL_ACTION_TYPE_RECOVER_SPACE			= "recover space";
	static final String  NSRJSONVAL_ACTION_TYPE_EXERCISE				= "exercise";

	/**
	 * From here on, keys use short prefixes that differ from the constant names: ab, abt, abs,
	 * aba, abv, abvProxy, ac, ad, ap, ag, aas, ars and asb. The key string, not the constant name,
	 * is what appears in the JSON.
	 */
	static final String  NSRJSONPROP_ACTION_BACKUP_SUBTYPE						= "abBackupSubtype";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_TRADITIONAL			= "traditional";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_SNAPSHOT				= "snapshot";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_ARCHIVE				= "archive";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VMWARE				= "vmware";
	static final String  NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY				= "vmware-vproxy";
	static final String  NSRJSONPROP_ACTION_BACKUP_DESTINATION_STORAGE_NODE	= "abDestinationStorageNode";
	static final String  NSRJSONPROP_ACTION_BACKUP_RETENTION_PERIOD			= "abRetentionPeriod";
	/**
	 * Retention defaults are text holding a count and a unit, for example "1 year" here and "1
	 * day" for the snapshot minimum.
	 */
	static final String  NSRJSONVAL_RETENTION_PERIOD_DEFAULT					= "1 year";

	static final String  NSRJSONPROP_ACTION_BACKUP_SUCCESS_THRESHOLD         = "abSuccessThreshold";
	static final String  NSRJSONVAL_SUCCESS_THRESHOLD_WARNING                = "warning";
	static final String  NSRJSONVAL_SUCCESS_THRESHOLD_SUCCESS                = "success";

	static final String  NSRJSONPROP_ACTION_BACKUP_SUBTYPE_SPECIFIC				= "actionBackupSubtypeSpecific";
	static final String  NSRJSONPROP_ACTION_BACKUP_SUBTYPES						= "backupSubtypes";
	static final String  NSRJSONPROP_ACTION_BACKUP_VBA_INTERNAL_STORAGE			= "abvUseVbaInternalStorage";
	static final String  NSRJSONPROP_ACTION_FORCE_BACKUP_LEVEL					= "abForceBackupLevel";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_DESTINATION_POOL	= "abtDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_TIMESTAMP_FORMAT	= "abtTimestampFormat";
	static final String  NSRJSONVAL_TIMESTAMP_FORMAT_NONE						= "none";
	static final String  NSRJSONVAL_TIMESTAMP_FORMAT_ISO						= "iso";
	static final String  NSRJSONVAL_TIMESTAMP_FORMAT_UNIX						= "unix";

	// Traditional specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_ESTIMATE						= "abtEstimate";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_VERIFY_SYNTHETIC_FULL			= "abtVerifySyntheticFull";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_REVERT_TO_FULL_WHEN_SYNTHETIC_FULL_FAILS = 
		                                                                                           "abtRevertToFullWhenSyntheticFullFails";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_FILE_INACTIVITY_THRESHOLD		= "abtFileInactivityThreshold";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_FILE_INACTIVITY_ALERT_THRESHOLD	= "abtFileInactivityAlertThreshold";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_BROWSE_PERIOD					= "abtBrowsePeriod";
	
	// Snapshot specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_SNAPSHOT_DESTINATION_POOL			= "absDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_SNAPSHOT_MINIMUM_RETENTION_PERIOD	= "absMinimumRetentionPeriod";
	static final String  NSRJSONVAL_DEFAULT_MINUMUM_RETENTION_PERIOD					= "1 day";
	
	// Archive specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_ARCHIVE_DESTINATION_POOL				= "abaDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_ARCHIVE_DELETE_SOURCE				= "abaDeleteSource";
	
	// vmware specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_VMWARE_VBA_NAME						= "abvVbaName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VMWARE_DESTINATION_POOL				= "abvDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_VMWARE_VBA_SAVE_TYPE					= "abvVbaSaveType";
	/**
	 * These save type values are case-sensitive and differ in form: one is an upper-case
	 * abbreviation, the other a single camel-case word.
	 */
	static final String  NSRJSONVAL_ACTION_BACKUP_VMWARE_VBA_SAVE_TYPE_VMDISK			= "VMDK";
	static final String  NSRJSONVAL_ACTION_BACKUP_VMWARE_VBA_SAVE_TYPE_VMIMAGE			= "VirtualMachine";

	// vmware/vproxy specific settings
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_VPROXY_NAME					= "abvProxyName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_QUIESCE_APP					= "abvProxyQuiesceApp";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_DESTINATION_POOL				= "abvProxyDestinationPool";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APP_PROTECTION				= "abvProxyUseAppProtection";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APP_TIER_OPTION				= "abvProxyTierAppOption";
	/**
	 * Unlike most value constants here, these tier values are prefixed "abvProxy" like property
	 * keys.
	 */
	static final String  NSRJSONVAL_APP_TIER_NONE										= "abvProxyAppTierNone";
	static final String  NSRJSONVAL_APP_TIER_2                                         = "abvProxyAppTier2";
	static final String  NSRJSONVAL_APP_TIER_3											= "abvProxyAppTier3";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APP_CONSISTENT_QUIESCE		= "abvProxyVmAppConsistentBackup";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_QUIESCE_TIMEOUT				= "abvProxyQuiesceTimeout";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_SYSADMIN_UNAME				= "abvProxySysAdminUserName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_SYSADMIN_PASSWD				= "abvProxySysAdminPassword";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APPADMIN_UNAME				= "abvProxyTierAppAdminUserName";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_APPADMIN_PASSWD				= "abvProxyTierAppAdminPassword";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_TRANSACTION_LOG				= "abvProxyTransactionLogBackup";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_TLOG_RUN_OPTION               = "abvProxyRunTlogOption";
	/**
	 * The log run options follow the same key-like "abvProxy" form as the tier values.
	 */
	static final String  NSRJSONVAL_APP_TLOG_RUN_INTERVAL                               = "abvProxyRunTlogInterval";
	static final String  NSRJSONVAL_APP_TLOG_RUN_EOB                                    = "abvProxyRunTlogEndOfBackup";

	static final String  NSRJSONPROP_SQL_VTIER2_PROP                                    = "abvProxySQLTier2Props";
	static final String  NSRJSONPROP_SQL_PROMOTE_TO_FULL                                = "abvProxySqlPromoteToFull";
	static final String  NSRJSONPROP_SQL_DETECT_AAG_FCI                                 = "abvProxySQLDetectAAGFCI";
	static final String  NSRJSONPROP_SQL_EXCLUDE_RULE_ID                                = "abvProxySQLExcludeRuleId";
	static final String  NSRJSONPROP_SQL_VPROXY_ACTION_SCHEDULE_PERIOD                  = "abvProxySQLactionSchedulePeriod";
	static final String  NSRJSONPROP_SQL_VPROXY_ACTION_SCHEDULE_ACTIVITY                = "abvProxySQLactionScheduleActivity";
	static final String  NSRJSONPROP_SQL_VPROXY_ACTION_BACKUP_CLIENTS_OVERRIDES_BEHAVIOR= "abvProxySQLClientOverridesBehavior";

	// Clone specific attributes
	static final String  NSRJSONPROP_ACTION_CLONE_SOURCE_STORAGE_NODE			= "acSourceStorageNode";
	static final String  NSRJSONPROP_ACTION_CLONE_DESTINATION_STORAGE_NODE		= "acDestinationStorageNode";
	static final String  NSRJSONPROP_ACTION_CLONE_RETENTION_PERIOD 				= "acRetentionPeriod";
	static final String  NSRJSONPROP_ACTION_CLONE_BROWSE_PERIOD					= "acBrowsePeriod";
	static final String  NSRJSONPROP_ACTION_CLONE_DESTINATION_POOL				= "acDestinationPool";
	static final String  NSRJSONPROP_ACTION_CLONE_DELETE_SOURCE 				= "acDeleteSource";
	static final String  NSRJSONPROP_ACTION_CLONE_RET_SAMEAS_BKP                = "acRetSameAsBkp";	
	static final String  NSRJSONPROP_ACTION_CLONE_BROWSE_PERIOD_COMMENT         = "acBrowsePeriodComment";

	// Discover specific settings
	static final String  NSRJSONPROP_ACTION_DISCOVER_DISCOVER_TYPE				= "adDiscoverType";
	/**
	 * Same value as NSRJSONVAL_GENERATE_INDEX_TYPE_NAS_SNAPSHOT. The string alone does not tell
	 * the two apart; only the property key it is paired with does.
	 */
	static final String  NSRJSONVAL_DISCOVER_TYPE_NAS_SNAPSHOT					= "NAS snapshot";

	// Probe specific settings
	static final String  NSRJSONPROP_ACTION_PROBE_ALL_PROBES_MUST_SUCCEED		= "apAllProbesMustSucceed";

	//Generate Index specific settings
	static final String  NSRJSONPROP_ACTION_GENERATE_INDEX_TYPE					= "agGenerateIndexType";
	static final String  NSRJSONVAL_GENERATE_INDEX_TYPE_NAS_SNAPSHOT			= "NAS snapshot";
	
	// Check connectivity specific settings	
	static final String  NSRJSONPROP_ACTION_CHECK_CONNECITIVITY_ALL_CLIENTS_MUST_SUCCEED = "acAllClientsMustSucceed";

	// Autostage specific settings
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_DEVICES					= "aasDevices";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_HIGH_WATER_MARK			= "aasHighWaterMark";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_LOW_WATER_MARK			= "aasLowWaterMark";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_SAVESET_SELECTION			= "aasSavesetSelection";
	/**
	 * Every selection value ends in " saveset"; a bare word such as "oldest" does not match.
	 */
	static final String  NSRJSONVAL_SAVESET_SELCTION_OLDEST						= "oldest saveset";
	static final String  NSRJSONVAL_SAVESET_SELCTION_LARGEST					= "largest saveset";
	static final String  NSRJSONVAL_SAVESET_SELCTION_SMALLEST					= "smallest saveset";
	static final String  NSRJSONVAL_SAVESET_SELCTION_YOUNGEST					= "youngest saveset";
	static final String  NSRJSONPROP_ACTION_AUTOSTAGE_MAX_STORAGE_PERIOD		= "aasMaxStoragePeriod";

	// Recover Space specific settings
	static final String  NSRJSONPROP_ACTION_RECOVER_SPACE_DEVICES				= "arsDevices";

	// Server Backup specific settings
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_PRINTER					= "asbPrinter";
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_DESTINATION_STORAGE_NODE	= "asbDestinationStorageNode";
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_RETENTION_PERIOD			= "asbRetentionPeriod";
	static final String NSRJSONPROP_ACTION_SERVER_BACKUP_DESTINATION_POOL			= "asbDestinationPool";
	/**
	 * These two names carry no ACTION part, but their keys still use the asb prefix of the other
	 * server backup settings.
	 */
	static final String NSRJSONPROP_PERFORM_CFI										= "asbPerformCFI";
	static final String NSRJSONPROP_PERFORM_BOOTSTRAP								= "asbPerformBootstrap";

	// Exercise specific settings
	static final String NSRJSONPROP_ACTION_EXERCISE_FUNCTION                      = "exerciseFunction";
	static final String NSRJSONVAL_ACTION_EXERCISE_FUNCTION_GENERATE              = "generate";
	static final String NSRJSONVAL_ACTION_EXERCISE_FUNCTION_PASSTHRU              = "passthru";

	static final String NSRJSONPROP_ACTION_EXERCISE_DURATION  = "exerciseDuration";
	static final String NSRJSONPROP_ACTION_EXERCISE_COUNT     = "exerciseCount";
	static final String NSRJSONPROP_ACTION_EXERCISE_DELAY     = "exerciseDelay";
	static final String NSRJSONPROP_ACTION_EXERCISE_FAILURE_RATE = "exerciseFailureRate";
	static final String NSRJSONPROP_ACTION_EXERCISE_OWIPERIWI    = "exerciseOwiPerIwi";
	
	
	/**
	 * Two more action type values, defined apart from the main NSRJSONVAL_ACTION_TYPE list above.
	 */
	static final String  NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_DISCOVER         = "VBA checkpoint discover";
	static final String  NSRJSONVAL_ACTION_TYPE_VBA_CHECKPOINT_BACKUP			= "VBA checkpoint backup";
	static final String  NSRJSONPROP_ACTION_VBA_CHECKPOINT_BACKUP_DESTINATION_POOL  = "vbaCheckPointBackupDestinationPool";
	static final String  NSRJSONPROP_ACTION_VBA_CHECKPOINT_BACKUP_RETENTION_PERIOD  = "vbaCheckPointBackupRetentionPeriod";
	
	// Lookup String for Policy Migration Analyze and Migrate
	static final String GTA_POLICY_MIGRATION_ANALYZE_NAME            = "policy migration analyze name";
	static final String GTA_POLICY_MIGRATION_ANALYZE_STARTTIME       = "policy migration analyze starttime";
	static final String GTA_POLICY_MIGRATION_ANALYZE_DURATION        = "policy migration analyze duration";
	static final String GTA_POLICY_MIGRATION_ANALYZE_STATUS          = "policy migration analyze status";
	static final String GTA_POLICY_MIGRATION_ANALYZE_EXPORT          = "policy migration analyze export";
	static final String GTA_POLICY_MIGRATION_ANALYZE_LOG             = "policy migration analyze log";
	
	static final String GTA_POLICY_MIGRATION_MIGRATE_NAME            = "policy migration migrate name";
	static final String GTA_POLICY_MIGRATION_MIGRATE_STARTTIME       = "policy migration migrate starttime";
	static final String GTA_POLICY_MIGRATION_MIGRATE_DURATION        = "policy migration migrate duration";
	static final String GTA_POLICY_MIGRATION_MIGRATE_STATUS          = "policy migration migrate status";
	static final String GTA_POLICY_MIGRATION_MIGRATE_EXPORT          = "policy migration migrate export";
	static final String GTA_POLICY_MIGRATION_MIGRATE_LOG             = "policy migration migrate log";	
	// Policy Create Card panel VM Plugins
	static final String GTA_POLICY_VCENTER_PLUGIN_HTTP_PORT                  = "policy vcenter plugin http port";
	static final String GTA_POLICY_VCENTER_PLUGIN_HTTPS_PORT                 = "policy vcenter plugin https port";
	/**
	 * Same text as GTA_POLICY_VCENTER_PLUGIN_TYPE_STR, so the two compare equal and, used as keys,
	 * address the same entry.
	 */
	static final String GTA_POLICY_VCENTER_PLUGIN_IS_HTML_PLUGIN             = "Plugin Type";	
	/**
	 * Unlike most fields here, this value comes from a method call, so it is not a compile-time
	 * constant. It is computed when the interface is first initialized, is not inlined into
	 * classes that read it, and cannot be used as a switch case label.
	 */
	static final String GTA_HTML5_PLUGIN_STR = I18N.JI18N(181210, "HTML");
	static final String GTA_EBR_PLUGIN_STR = I18N.JI18N(179694, "FLASH");	
	static final String GTA_POLICY_VCENTER_PLUGIN_TYPE_STR                   = "Plugin Type";
	static final String GTA_POLICY_VCENTER_PLUGIN_TYPE_PANEL                 = "policy vcenter plugin type panel";
	static final String GTA_POLICY_VCENTER_PLUGIN_INSTALL                    = "policy vcenter plugin install";
	static final String GTA_POLICY_VCENTER_PLUGIN_INSTALL_RESULT             = "policy vcenter plugin install result";
	
	//DD Retention Lock 
	static final String  GTA_DD_RETENTION_LOCK_CARD                        				= "data domain retention lock card";
	static final String  GTA_DD_RETENTION_LOCK_BACKUP_CARD                        	= "data domain retention lock backup card";
	static final String  GTA_DD_RETENTION_LOCK_VPROXY_BACKUP_CARD                    = "data domain retention lock vproxy backup card";
	static final String  GTA_DD_RETENTION_LOCK_PANEL                              	= "data domain retention lock panel";
	static final String  GTA_DD_RETENTION_LOCK_BACKUP_PANEL                       	= "data domain retention lock backup panel";
	static final String  GTA_DD_RETENTION_LOCK_VPROXY_BACKUP_PANEL                   = "data domain retention lock vproxy backup panel";
	static final String  GTA_ACTION_DD_RETENTION_LOCK_SECTION_STR                  	= "DD Retention Lock";
	/**
	 * Like the plugin labels above, these four values are produced by I18N.JI18N when the
	 * interface is initialized rather than fixed at compile time.
	 */
	static final String  GTA_POLICY_ENABLE_RETENTION_LOCK_STR                      	= I18N.JI18N(168348,"Apply DD Retention Lock");
	static final String  GTA_POLICY_RETENTION_LOCK_TIME_STR                        	= I18N.JI18N(168349,"DD Retention Lock Time");
	/**
	 * This text carries an embedded line break. The clone note on the next line holds the same
	 * words on one line, so the two strings do not compare equal.
	 */
	static final String  GTA_DD_RETENTION_LOCK_BACKUP_NOTE                        	= I18N.JI18N(169429,"DD Retention Lock Time cannot exceed the minimum and maximum DD Retention Lock Period\nlimits configured for the device.");
	static final String  GTA_DD_RETENTION_LOCK_CLONE_NOTE                         	= I18N.JI18N(169430, "DD Retention Lock Time cannot exceed the minimum and maximum DD Retention Lock Period limits configured for the device.");
	
	// DD Retention Lock attributes
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_ENABLE_DD_RETENTION_LOCK = "abtEnableDDRetentionLock";
	static final String  NSRJSONPROP_ACTION_BACKUP_TRADITIONAL_DD_RETENTION_LOCK_TIME	 = "abtDDRetentionLockTime";
	static final String  NSRJSONPROP_ACTION_CLONE_ENABLE_DD_RETENTION_LOCK				 =  "acEnableDDRetentionLock";
	static final String  NSRJSONPROP_ACTION_CLONE_DD_RETENTION_LOCK_TIME				 =  "acDDRetentionLockTime";

	// VproxyZ/vproxy specific settings
    static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_ZENABLE_DD_RETENTION_LOCK	 =  "abvProxyZEnableDDRetentionLock";
	static final String  NSRJSONPROP_ACTION_BACKUP_VPROXY_ZDD_RETENTION_LOCK_TIME  	 =  "abvProxyZDDRetentionLockTime";

	// Save set protection settings
	static final String NSRJSONPROP_POLICY_SAVESET_PROTECTION_ENABLE                      = "policyProtectionEnable";
	static final String NSRJSONPROP_POLICY_SAVESET_PROTECTION_PERIOD                      = "policyProtectionPeriod";
	static final String GTA_POLICY_PROTECTION_PERIOD_CARD            					  = "policy protection period card";


	static final String GTA_POLICY_PROTECTION_PERIOD_PANEL            					  = "policy protection period panel";


}
