/*
 * Gathers the fixed strings the Data Domain integration shares: configuration paths and attribute
 * text, tag keys for SNMP trap settings and system information, event and category display names,
 * SNMP object identifiers, alarm descriptions, directive keys and message names. Code that
 * implements or references the interface reads these values instead of repeating literals, so a
 * key written under one constant is found again only through the same constant or an identical
 * literal. Every value except the description is a compile-time constant, which Java copies into
 * each class that uses it, so after changing one, every class that uses it must be recompiled. The
 * description is computed by a method call and is read at run time instead.
 */
package COM.ralvarex.ddomain;

import COM.ralvarex.util.I18N;

/**
 * Fields declared in an interface are implicitly public, static and final, so a class that
 * implements it can use these names unqualified, and none of the values can be reassigned at run
 * time.
 */
public interface DDomainConstants{
    /**
     * Short product name; the longer display text is kept separately in
     * GTV_DATA_DOMAIN_DESCRIPTION.
     */
    public static final String GTV_DATA_DOMAIN_PRODUCT                      = "Data Domain";
    /**
     * An absolute directory path; unlike the meta values below, it does not appear inside
     * GTV_DATA_DOMAIN_ATTRIBUTES, so changing it leaves that attribute text untouched.
     */
    public static final String GTV_PATH_MA_DATA_DOMAIN_DIR                  = "/etc/default/MA/DataDomain";
    /**
     * Built by calling I18N.JI18N with a number and English text, so this is not a compile-time
     * constant: it is evaluated when the interface is initialized, and users read the field at run
     * time instead of getting an inlined copy.
     */
    public static final String GTV_DATA_DOMAIN_DESCRIPTION                  = I18N.JI18N(76916, "Data Domain System");
    /**
     * Attribute block in braces with three quoted string entries. Its values repeat
     * GTV_PATH_DDOMAIN_META, GTV_GMETA_MANAGED_APP_WIZARD_PAGES and the GTV_DDINFO_BAR_CHART_PKG
     * prefix plus the handler class name as plain literals rather than referencing those
     * constants, so a change to any of them must be copied here by hand or the two will disagree.
     * The leading space and the trailing semicolon are part of the value.
     */
    public static final String GTV_DATA_DOMAIN_ATTRIBUTES                   = " { string \"ma meta path\" = \"/oily/ddomain/meta\"; string \"ma meta\" = \"map_meta\"; string \"ma action\" = \"COM.ralvarex.ddomain.config.DDomainManagedAppHandler\"; };";

    /**
     * Same text as the ma meta path entry inside GTV_DATA_DOMAIN_ATTRIBUTES.
     */
    public static final String GTV_PATH_DDOMAIN_META                        = "/oily/ddomain/meta";
    /**
     * Equals the ma meta entry inside GTV_DATA_DOMAIN_ATTRIBUTES; GTV_META_DATA_DOMAIN_VIEW on the
     * next line follows the same _meta naming but does not appear in that attribute text.
     */
    public static final String GTV_GMETA_MANAGED_APP_WIZARD_PAGES           = "map_meta";
    public static final String GTV_META_DATA_DOMAIN_VIEW                    = "view_meta";

    // tags
    public static final String GTA_DDOMAIN_ENABLE_SNMP                      = "enable snmp";
    /**
     * Key of the trap table; its value differs from GTA_ENABLE_TRAP on the next line only by the
     * words enabled traps versus enable trap, so the two are easy to swap by mistake, while
     * GTA_DDOMAIN_ENABLE_SNMP above is a separate key.
     */
    public static final String GTA_DDOMAIN_TRAP_TABLE                       = "enabled traps";
    public static final String GTA_ENABLE_TRAP                              = "enable trap";
    public static final String GTA_TRAP_SEVERITY                            = "trap severity";
    public static final String GTA_TRAP_NAME                                = "trap name";

    /**
     * Name, title and comment text for the SNMP configuration page. Unlike
     * GTV_DATA_DOMAIN_DESCRIPTION, none of these goes through I18N, so they stay fixed English
     * strings.
     */
    public static final String GTA_DD_MAP_PAGE_NAME                         = "DataDomain_custom_0";
    public static final String GTA_DD_MAP_PAGE_TITLE                        = "Configure SNMP Monitoring";
    /**
     * The embedded newline splits the text into two lines wherever it is shown as is; the + joins
     * the two literals at compile time, so this remains a constant.
     */
    public static final String GTA_DD_MAP_PAGE_COMMENTS =
            "Configure the use of SNMP traps to monitor the Data Domain System and generate Managed Events\n" +
            "which can be seen in the events table.";

    /**
     * Each names one kind of event; the alarm texts further down are finer grained, for example
     * three separate system overheat texts and four file space usage texts sit beside the single
     * names System Overheating and File Space Alarm.
     */
    public static final String GTA_DD_EVENT_POWER_FAILED                    = "Power Supply Failed";
    public static final String GTA_DD_EVENT_SYSTEM_OVERHEATING              = "System Overheating";
    public static final String GTA_DD_EVENT_FAN_FAILED                      = "Fan Module Failed";
    public static final String GTA_DD_EVENT_NVRAM_FAILED                    = "NVRAM Failing";
    public static final String GTA_DD_EVENT_FILE_SYS_FAILED                 = "File System Failed";
    public static final String GTA_DD_EVENT_SPACE_MAINT_ALARM               = "File Space Maintenance";
    public static final String GTA_DD_EVENT_FILE_SPACE_ALARM                = "File Space Alarm";
    public static final String GTA_DD_EVENT_DISK_FAILURE                    = "Disk Failure";
    public static final String GTA_DD_EVENT_DISK_OVERHEAT                   = "Disk Overheating";
    public static final String GTA_DD_EVENT_RAID_RECONSTRUCTION             = "Raid Reconstruction";
    public static final String GTA_DD_EVENT_RAID_GROUP_MISSING              = "Raid Group Missing";
    public static final String GTA_DD_EVENT_NO_SPARE_DISK                   = "No Spare Disk";
    public static final String GTA_DD_EVENT_DISK_PATH                       = "Disk Path Problem";
    public static final String GTA_DD_EVENT_SASCONFIG_ERROR                 = "SAS Configuration Error";
    public static final String GTA_DD_EVENT_SAS_HBA_ALARM                   = "SAS HBA Error";
    public static final String GTA_DD_EVENT_SNAPSHOT_FULL                   = "Snapshot Full";
    public static final String GTA_DD_EVENT_CLUSTER_NODE_ALARM              = "Cluster Node Alarm";
    public static final String GTA_DD_EVENT_CLUSTER_INTERFACE_ALARM         = "Cluster Interface Alarm";
    public static final String GTA_DD_EVENT_REPLICATION_SYNC                = "Replication Sync Alarm";
    public static final String GTA_DD_EVENT_REPLICATION_LAG                 = "Replication Lag Alarm";
    public static final String GTA_DD_EVENT_SYSTEM_STARTUP                  = "System Startup";
    public static final String GTA_DD_EVENT_FILEYSTEM_RELAUNCH              = "Filesystem Relaunch Alarm";
    public static final String GTA_DD_EVENT_DDGC_FAILED                     = "DDGC Failed";
    public static final String GTA_DD_EVENT_FILE_SYSTEM_GENERAL             = "File System General Problem";
    public static final String GTA_DD_EVENT_DISK_UNSUPPORTED                = "Disk Unsupported";

    public static final String GTA_DD_EVENT_IPMI_UNMANAGED                  = "IPMI unmanaged alert detected";

    /**
     * Category labels for grouping events; there are eleven of them against the twenty-six event
     * names above, so a category label is broader than an event name.
     */
    public static final String GTV_DD_EVENT_CATE_POWER_SUP                  = "Power Supply";
    public static final String GTV_DD_EVENT_CATE_TEMPERATURE                = "Temperature";
    public static final String GTV_DD_EVENT_CATE_NVRAM                      = "NVRAM";
    public static final String GTV_DD_EVENT_CATE_FAN                        = "Fan";
    public static final String GTV_DD_EVENT_CATE_FILESYSTEM                 = "Filesystem";
    public static final String GTV_DD_EVENT_CATE_DISK                       = "Disk";
    public static final String GTV_DD_EVENT_CATE_RAID                       = "RAID";
    public static final String GTV_DD_EVENT_CATE_SNAPSHOT                   = "Snapshot";
    public static final String GTV_DD_EVENT_CATE_CLUSTER                    = "Cluster";
    public static final String GTV_DD_EVENT_CATE_REPLICATION                = "Replication";
    public static final String GTV_DD_EVENT_CATE_SYSTEM                     = "System";

    /**
     * The two field keys here pair by name with the two alert column OIDs further down, time and
     * message.
     */
    public static final String GTA_DDOMAIN_ALERT_TIME                       = "alert_time";
    public static final String GTA_DDOMAIN_ALERT_MESSAGE                    = "alert_message";
    public static final String GTA_DDOMAIN_ALERTS                           = "ddomain_alerts";
    /**
     * GTA_DDOMAIN_INFO is also the prefix of every dotted GTA_DD_INFO_ key below, so renaming it
     * changes all of those keys as well.
     */
    public static final String GTA_DDOMAIN_INFO                             = "ddomain_info";

    /**
     * Bare field names for filesystem space values; the OIDs below define columns for name, size,
     * used and available only, with no percent column.
     */
    public static final String GTA_FSINFO_NAME                              = "fsinfo_name";
    public static final String GTA_FSINFO_SIZE                              = "fsinfo_size";
    public static final String GTA_FSINFO_USED                              = "fsinfo_used";
    public static final String GTA_FSINFO_AVAILABLE                         = "fsinfo_available";
    public static final String GTA_FSINFO_PERCENT                           = "fsinfo_percent";

    /**
     * Status and virtual space keys pair by name with the two scalar OIDs GTV_FS_STATUS_OID and
     * GTV_FS_VIRTUAL_SP_OID; compression has no OID in this interface.
     */
    public static final String GTA_DDINFO_STATUS                            = "ddinfo_status";
    public static final String GTA_DDINFO_VIRTUAL_SP                        = "ddinfo_virtual_sp";
    public static final String GTA_DDINFO_COMPRESSION                       = "ddinfo_compression";

    /**
     * Keys ending in _lab are separate from the value keys that follow, for example
     * fsinfo_size_lab versus fsinfo_bkup_size and fsinfo_ddvar_size, and none of them gets a
     * dotted form below.
     */
    public static final String GTA_FSINFO_RESOURCE_LAB                      = "fsinfo_resource_lab";
    public static final String GTA_FSINFO_BACKUP_LAB                        = "fsinfo_backup_lab";
    public static final String GTA_FSINFO_DDVAR_LAB                         = "fsinfo_ddvar_lab";
    public static final String GTA_FSINFO_SIZE_LAB                          = "fsinfo_size_lab";
    public static final String GTA_FSINFO_USED_LAB                          = "fsinfo_used_lab";
    public static final String GTA_FSINFO_AVAIL_LAB                         = "fsinfo_avail_lab";
    public static final String GTA_FSINFO_PERCENT_USED_LAB                  = "fsinfo_percent_used_lab";
    /**
     * Backup and ddvar variants of size, used and available; each of these six also appears below
     * prefixed with ddomain_info.
     */
    public static final String GTA_FSINFO_BKUP_SIZE                         = "fsinfo_bkup_size";
    public static final String GTA_FSINFO_BKUP_USED                         = "fsinfo_bkup_used";
    public static final String GTA_FSINFO_BKUP_AVAIL                        = "fsinfo_bkup_avail";
    public static final String GTA_FSINFO_DDVAR_SIZE                        = "fsinfo_ddvar_size";
    public static final String GTA_FSINFO_DDVAR_USED                        = "fsinfo_ddvar_used";
    public static final String GTA_FSINFO_DDVAR_AVAIL                       = "fsinfo_ddvar_avail";
    public static final String GTA_FSINFO_BAR_CHART                         = "fsinfo_bar_chart";

    /**
     * Each dotted key is GTA_DDOMAIN_INFO, a dot and a field key; for example this one resolves to
     * ddomain_info.ddinfo_status. Concatenating constants still yields a compile-time constant.
     */
    public static final String GTA_DD_INFO_DD_STATUS                        = GTA_DDOMAIN_INFO + "." + GTA_DDINFO_STATUS;
    public static final String GTA_DD_INFO_DD_VIRTUAL_SP                    = GTA_DDOMAIN_INFO + "." + GTA_DDINFO_VIRTUAL_SP;
    public static final String GTA_DD_INFO_DD_COMPRESSION                   = GTA_DDOMAIN_INFO + "." + GTA_DDINFO_COMPRESSION;

    public static final String GTA_DD_INFO_BKUP_SIZE                        = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_BKUP_SIZE;
    public static final String GTA_DD_INFO_BKUP_USED                        = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_BKUP_USED;
    public static final String GTA_DD_INFO_BKUP_AVAIL                       = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_BKUP_AVAIL;
    public static final String GTA_DD_INFO_DDVAR_SIZE                       = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_DDVAR_SIZE;
    public static final String GTA_DD_INFO_DDVAR_USED                       = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_DDVAR_USED;
    public static final String GTA_DD_INFO_DDVAR_AVAIL                      = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_DDVAR_AVAIL;
    /**
     * Resolves to ddomain_info.fsinfo_bar_chart; this is a key, while the chart class name comes
     * from the two GTV constants below.
     */
    public static final String GTA_DD_INFO_BAR_CHART                        = GTA_DDOMAIN_INFO + "." + GTA_FSINFO_BAR_CHART;

    /**
     * This name uses '$' because that is the Java binary name of a nested class. Joined with the
     * package prefix it gives "COM.ralvarex.ddomain.config.DDomainManagedAppHandler$DDBarChart".
     */
    public static final String GTV_DDINFO_BAR_CHART                         = "DDomainManagedAppHandler$DDBarChart";
    /**
     * The trailing dot is part of the value; without it, concatenation with GTV_DDINFO_BAR_CHART
     * would fuse package and class into one wrong name. The same prefix is written out again
     * inside GTV_DATA_DOMAIN_ATTRIBUTES.
     */
    public static final String GTV_DDINFO_BAR_CHART_PKG                     = "COM.ralvarex.ddomain.config.";

    // snmp MIB oids
    public static final String GTV_FS_STATUS_OID                            = ".1.3.6.1.4.1.19746.1.3.1.1.0";
    /**
     * Scalar object instances end in .0, as SNMP uses for a single non-table value; the status OID
     * above follows the same rule.
     */
    public static final String GTV_FS_VIRTUAL_SP_OID                        = ".1.3.6.1.4.1.19746.1.3.1.2.0";
    /**
     * Table OID; every space column OID below is this prefix followed by .1 and a column number,
     * for example the PRE5 name column is 3.
     */
    public static final String GTV_FS_SPACE_TABLE_OID                       = ".1.3.6.1.4.1.19746.1.3.2.1";
    /**
     * The PRE5 columns sit one number higher than the V5 columns: name is 3 here and 2 in V5, size
     * 4 versus 3, used 5 versus 4, available 6 versus 5. So using one set where the other is meant
     * reads the neighbouring column without error, for example the PRE5 name OID is the V5 size
     * OID.
     */
    public static final String GTV_FS_SPACE_NAME_PRE5_OID                   = ".1.3.6.1.4.1.19746.1.3.2.1.1.3";
    public static final String GTV_FS_SPACE_SIZE_PRE5_OID                   = ".1.3.6.1.4.1.19746.1.3.2.1.1.4";
    public static final String GTV_FS_SPACE_USED_PRE5_OID                   = ".1.3.6.1.4.1.19746.1.3.2.1.1.5";
    public static final String GTV_FS_SPACE_AVAIL_PRE5_OID                  = ".1.3.6.1.4.1.19746.1.3.2.1.1.6";
    public static final String GTV_FS_SPACE_NAME_V5_OID                     = ".1.3.6.1.4.1.19746.1.3.2.1.1.2";
    public static final String GTV_FS_SPACE_SIZE_V5_OID                     = ".1.3.6.1.4.1.19746.1.3.2.1.1.3";
    public static final String GTV_FS_SPACE_USED_V5_OID                     = ".1.3.6.1.4.1.19746.1.3.2.1.1.4";
    public static final String GTV_FS_SPACE_AVAIL_V5_OID                    = ".1.3.6.1.4.1.19746.1.3.2.1.1.5";
    /**
     * Alert table OID; the time and message column OIDs below are this prefix plus .1.2 and .1.3.
     */
    public static final String GTV_ALERTS_TABLE_OID                         = ".1.3.6.1.4.1.19746.1.4.1.1";
    public static final String GTV_ALERTS_TIME_OID                          = ".1.3.6.1.4.1.19746.1.4.1.1.1.2";
    public static final String GTV_ALERTS_MESSAGE_OID                       = ".1.3.6.1.4.1.19746.1.4.1.1.1.3";

    // snmp MIB enterprise traps
    // data domain alarms
    public static final String GTV_DD_POWERSUPPLYFAILEDALARM                = "Power Supply failed.";
    /**
     * Descriptive alarm texts. Numbers inside them, such as the 80-85%, 90%, 95% and 100% usage
     * levels or the 71 and 72 hour RAID limits, exist only as text; this interface defines no
     * numeric threshold.
     */
    public static final String GTV_DD_SYSTEMOVERHEATWARNINGALARM            = "The temperature reading of one of the thermometers in the Chassis has exceeded the 'warning' temperature level. If it continues to rise, it may eventually trigger a shutdown of the DDR.";
    public static final String GTV_DD_SYSTEMOVERHEATALERTALARM              = "The temperature reading of one of the thermometers in the Chassis is more than halfway between the 'warning' and 'shutdown' temperature levels.  If it continues to rise, it may eventually trigger a shutdown of the DDR.";
    public static final String GTV_DD_SYSTEMOVERHEATSHUTDOWNALARM           = "The temperature reading of one of the thermometers in the Chassis has reached or exceeded the 'shutdown' temperature level. The DDR will be shutdown to prevent damage to the system.";
    public static final String GTV_DD_FANMODULEFAILEDALARM                  = "A Fan Module in the enclosure has failed.";
    public static final String GTV_DD_NVRAMFAILINGALARM                     = "The system has detected that the NVRAM is potentially failing. There has been an excessive amount of PCI or Memory errors.";
    public static final String GTV_DD_FILESYSTEMFAILEDALARM                 = "The File System process on the DDR has had a serious problem and has had to restart.";
    public static final String GTV_DD_FILESPACEMAINTENANCEALARM             = "DDVAR File System Resource Space is running low for system maintenance activities. The system may not have enough space for the routine system activities to run without error.";
    /**
     * The four file space texts form a rising scale: pre-warning, warning, severe, critical.
     */
    public static final String GTV_DD_FILESPACEPREWARNINGALARM              = "A File System Resource space is 80-85% utilized. While not critical, the space usage should be monitored.";
    public static final String GTV_DD_FILESPACEWARNINGALARM                 = "A File System Resource space is 90% utilized.";
    public static final String GTV_DD_FILESPACESEVEREALARM                  = "A File System Resource space is 95% utilized.";
    public static final String GTV_DD_FILESPACECRITICALALARM                = "A File System Resource space is 100% utilized.";
    public static final String GTV_DD_DISKFAILEDALARM                       = "Some problem has been detected about a disk.";
    public static final String GTV_DD_DISKOVERHEATWARNINGALARM              = "The temperature reading of a disk has exceeded the 'warning' temperature level. If it continues to rise, it may eventually trigger a shutdown of the DDR.";
    public static final String GTV_DD_DISKOVERHEATALERTALARM                = "The temperature reading of a disk is more than halfway between the 'warning' and 'shutdown' temperature levels. If it continues to rise, it will trigger a shutdown of the DDR.";
    public static final String GTV_DD_DISKOVERHEATSHUTDOWNALARM             = "The temperature reading of a disk has surpassed the 'shutdown' temperature level. The DDR will be shutdown.";
    /**
     * The three reconstruction texts escalate by elapsed time: 71 hours, 72 hours, then more than
     * 72 hours.
     */
    public static final String GTV_DD_RAIDRECONSEVEREALARM                  = "Raid group reconstruction is currently active and has not completed after 71 hours.";
    public static final String GTV_DD_RAIDRECONCRITICALALARM                = "Raid group reconstruction is currently active and has not completed after 72 hours.";
    public static final String GTV_DD_RAIDRECONCRITICALSHUTDOWNALARM        = "Raid group reconstruction is currently active and has not completed after more than 72 hours.";
    public static final String GTV_DD_RAIDGROUPMISSINGALARM                 = "one or more raid groups are missing.";
    public static final String GTV_DD_DISKNOSPAREALARM                      = "No spare disk available for RAID group.";
    public static final String GTV_DD_DISKPATHALARM                         = "multipath configuration is experiencing a problem. The number of paths set up is less than the required number of paths.";
    public static final String GTV_DD_DISKSASALARM                          = "SAS configuration error. Maximum enclosures have been reached, or there is a topology problem.";
    public static final String GTV_DD_DISKSASHBAALARM                       = "Unsupported multi-path setting is enabled in the hba firmware.";
    public static final String GTV_DD_SNAPSHOTFULLALARM                     = "The maximum number of snapshots has been reached.";
    /**
     * The 90% figure is part of the literal; nothing in this interface ties it to a configurable
     * value.
     */
    public static final String GTV_DD_SNAPSHOTHWMALARM                      = "The number of snapshots has exceeded a predefined percentage (current 90%) of the maximum.";
    public static final String GTV_DD_CLUSTERNODEALARM                      = "Cluster node is not reachable on any network interface.";
    public static final String GTV_DD_CLUSTERINTERFACEALARM                 = "One interface of the cluster node is down.";
    public static final String GTV_DD_REPLSYNCALARM                         = "A replication context is disabled due to nvram loss.";
    public static final String GTV_DD_REPLLAGALARM                          = "The lag threshold for the replication context has been exceeded.";
    public static final String GTV_DD_SYSTEMSTARTUPALARM                    = "system has rebooted or started. This does not indicate any abnormal activity.";
    public static final String GTV_DD_FILESYSRELAUNCHALARM                  = "File system has undergone too many re-launches. It is probably unstable.";
    public static final String GTV_DD_FILESYSDDGCFAILEDALARM                = "The DDGC cleaning process has failed.";
    public static final String GTV_DD_FILESYSGENERALPROBLEMALARM            = "A general problem has occurred with the file system.";
    public static final String GTV_DD_DISKUNSUPPORTEDALARM                  = "The model of a disk is unsupported by current DD platform.";

    /**
     * Ends with a period, unlike the event name GTA_DD_EVENT_IPMI_UNMANAGED, so an equality check
     * between the two strings fails.
     */
    public static final String GTV_DD_IPMI_UNMANAGED                        = "IPMI unmanaged alert detected.";

    // directives
    public static final String GTA_USERNAME                                 = "username";
    public static final String GTA_PATH                                     = "path";
    /**
     * The value is the plain word connection; the ddcl part of the constant name is not in the
     * string.
     */
    public static final String GTA_DDCL_CONNECTION                          = "connection";
    public static final String GTA_EXIST                                    = "exist";
    public static final String GTA_DD_SYS_VER                               = "dd_sys_ver";

    // messages
    public static final String GTM_DDSM_POLL_MANAGED_EVENT                  = "ddomain/poll_managed_event";
    /**
     * Message names are slash-separated paths; this and the following ddcl messages share the
     * ddsm/ prefix, while GTM_DDSM_POLL_MANAGED_EVENT above uses ddomain/ despite its name, so
     * matching must go by the values as written.
     */
    public static final String GTM_DDSM_TEST_DDCL_CONN                      = "ddsm/ddcl_test_connection";
    public static final String GTM_DDSM_DDCL_MKDIR                          = "ddsm/ddcl_mkdir";
    public static final String GTM_DDSM_DDCL_RMDIR                          = "ddsm/ddcl_rmdir";
    public static final String GTM_DDSM_DDCL_LISTDIR                        = "ddsm/ddcl_listdir";

    public static final String GTM_DDSM_DDCL_FILE_EXISTS                    = "ddsm/ddcl_file_exists";
    public static final String GTM_DDSM_DDCL_CREATE_STUNIT                  = "ddsm/ddcl_create_stunit";
    public static final String GTM_DDSM_DDCL_DELETE_STUNIT                  = "ddsm/ddcl_delete_stunit";

    public static final String GTM_DDSM_DDCL_GET_VERSION                    = "ddsm/ddcl_get_version";
}
