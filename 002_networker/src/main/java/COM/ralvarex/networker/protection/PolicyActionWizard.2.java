package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the attribute set that the policy action wizard edits. It supplies defaults when creating
 * or inserting an action, and converts the stored action attributes into the wizard's form when
 * editing or copying one.
 */
public class PolicyActionWizard implements GtActionListener {
    private NetWorkerResourceNode node;

    DataProtectionPolicy policy;

    private String actionSequenceName;

    /**
     * Paired with a "Months" value wherever it is used, giving a one month lock time. The same
     * instance is shared by every attribute built from it.
     */
    private static final GtValue DEFAULT_DD_RETENTION_LOCK_TIME = new GtValue("1");

    private String originalActionName = null;

    private GtAttrList actionProperties;

    private GtValue serverStorageNode;

    /**
     * Returns the Wizard's properties. Fills in defaults for a create/insert operation,
     * otherwise converts the attributes from actionProperties, and then sets the common
     * "policyName" and "workflowName" attributes
     */
    public GtObject getWizardInstance() throws Exception {
        GtObject instanceData = new GtObject();

        // Create and insert start from fixed defaults for every action type and subtype. This lets
        // the user switch types in the wizard without losing values.
        if (isCreateOrInsert()) {
            instanceData.addAttr(new GtAttr("actionType", new GtValue("backup")));
            instanceData.addAttr(new GtAttr("abBackupSubtype", new GtValue("traditional")));
            // The forced backup level default is only added for servers reported as NW91.
            if (NetWorkerUtil.isNW91(node.getServiceProvider())) {
                instanceData.addAttr(new GtAttr("abForceBackupLevel",
                        new GtValue(NetWorkerConstants.GTV_DISPLAY_LEVEL_INCR)));
            }
            instanceData.addAttr(new GtAttr("actionRetries", new GtValue(1)));
            instanceData.addAttr(new GtAttr("actionRetryDelay", new GtValue(1)));
            instanceData.addAttr(new GtAttr("actionEnabled", new GtValue(true)));
            instanceData.addAttr(new GtAttr("actionInactivityTimeout", new GtValue(30)));
            instanceData.addAttr(new GtAttr("actionFailureImpact", new GtValue("continue")));
            instanceData.addAttr(new GtAttr("actionSoftLimit", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("actionHardLimit", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("actionStarttime", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("policyCompletionNotificationExecuteOn",
                    new GtValue("ignore")));
            instanceData.addAttr(new GtAttr("actionScheduleOverride", 6));

            if (actionSequenceName != null) {
                instanceData.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
            }

            instanceData.addAttr(new GtAttr("actionSchedulePeriod", new GtValue("week")));
            // A pattern is built for each kind of schedule, with no existing activity. The flags
            // follow the call below: backup first, then server backup.
            instanceData.addAttr(getCalendarAttributes("schedule_pattern", true, false, null));
            instanceData.addAttr(getCalendarAttributes("schedule_serverbackup_pattern", true, true, null));
            instanceData.addAttr(getCalendarAttributes("clone_pattern", false, false, null));
            // Periods hold two values, an amount then a unit; here that is 1 Months.
            GtAttr ret = new GtAttr("abRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            // "nsrserverhost" stands for the server's own storage node. Edit mode maps the actual
            // server node back to this name.
            ret = new GtAttr("abDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);

            // Browse periods are only offered to servers reported as NW194.
            if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                ret = new GtAttr("abtBrowsePeriod", new GtValue("1"));
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }

            ret = new GtAttr("acRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);

            if (NetWorkerUtil.isNW194(node.getServiceProvider())) {
                ret = new GtAttr("acBrowsePeriod", new GtValue("1"));
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }

            // On NW92 servers the retention lock starts disabled, with a lock time of
            // DEFAULT_DD_RETENTION_LOCK_TIME plus "Months", which is one month.
            if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                ret = new GtAttr("acEnableDDRetentionLock", new GtValue(
                        false));
                instanceData.addAttr(ret);
                ret = new GtAttr("acDDRetentionLockTime", DEFAULT_DD_RETENTION_LOCK_TIME);
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }

            ret = new GtAttr("acDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("snapshot retention period", new GtValue("24"));
            ret.addValue(new GtValue("Hours"));
            instanceData.addAttr(ret);
            ret = new GtAttr("absMinimumRetentionPeriod", new GtValue("12"));
            ret.addValue(new GtValue("Hours"));
            instanceData.addAttr(ret);
            ret = new GtAttr("snapshot storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("adDiscoverType", new GtValue("NAS snapshot")));
            instanceData.addAttr(new GtAttr("apAllProbesMustSucceed", new GtValue(
                    true)));
            ret = new GtAttr("vmware retention period", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vmware storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vProxy retention period", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vProxy storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("agGenerateIndexType", new GtValue(
                    "NAS snapshot")));
            instanceData.addAttr(new GtAttr("acAllClientsMustSucceed", new GtValue(
                    true)));
            ret = new GtAttr("asbRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("asbPerformCFI", new GtValue(true)));
            instanceData.addAttr(new GtAttr("asbPerformBootstrap", new GtValue(true)));
            ret = new GtAttr("asbDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vbaCheckPointBackupRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                ret = new GtAttr("abtEnableDDRetentionLock", new GtValue(
                        false));
                instanceData.addAttr(ret);
                ret = new GtAttr("abtDDRetentionLockTime", DEFAULT_DD_RETENTION_LOCK_TIME);
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);

                ret = new GtAttr("abvProxyZEnableDDRetentionLock", new GtValue(
                        false));
                instanceData.addAttr(ret);
                ret = new GtAttr("abvProxyZDDRetentionLockTime", DEFAULT_DD_RETENTION_LOCK_TIME);
                ret.addValue(new GtValue("Months"));
                instanceData.addAttr(ret);
            }
        } else {
            GtAttrList al = actionProperties.makeCopy();
            // handle "actionStarttime" attribute so that it conforms to the one used by GUI
            GtAttr action_start_time_attr = al.getAttr("actionStarttime");
            if (action_start_time_attr != null) {
                // The raw attribute is removed so that only the converted GtValueTime (seconds of
                // the day) is added to al and passed on.
                al.removeAttr("actionStarttime");

                // get the value of this attr
                GtValue action_start_time_value = action_start_time_attr.getValueList()
                        .getFirstValue();
                String action_start_time_string = null;
                action_start_time_string = action_start_time_value.getStringValue();

                // if the string is set, split it into the start time and the start time option
                if (action_start_time_string != null && action_start_time_string.length() > 0) {

                    // A '+' marks a start time relative to the workflow start. substring(1)
                    // assumes the '+' is the first character: "+02:30" becomes "02:30" with the
                    // relative option, while "14:05" keeps the absolute option.
                    if (action_start_time_string.contains("+")) {
                        action_start_time_string = action_start_time_string.substring(1);
                        instanceData.addAttr(new GtAttr("actionStartTimeOptions", new GtValue(
                                NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_RELATIVE_STR)));
                    } else {
                        instanceData.addAttr(new GtAttr("actionStartTimeOptions", new GtValue(
                                NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_ABSOLUTE_STR)));
                    }

                    // set the new actionStarttime value (just the start time as a GtValueTime)
                    DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // Parsing in UTC makes the epoch offset equal the time of day. "02:30" gives
                    // 2*3600+30*60 = 9000 s and "14:05" gives 50700 s. The default zone would
                    // shift these by the local offset. Text that is not HH:mm throws
                    // ParseException out of this method.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    action_start_time_attr = new GtAttr("actionStarttime",
                            GtValue.createGtValueTime(dateFormat.parse(action_start_time_string)
                                    .getTime() / 1000L));
                    al.add(action_start_time_attr);
                } else {
                    instanceData.addAttr(new GtAttr("actionStartTimeOptions", new GtValue(
                            NetWorkerConstants.GTA_JSONVAL_ACTION_STARTTIME_DISABLED_STR)));
                }
            }

            // This must follow the start time conversion so the wizard gets the converted
            // actionStarttime rather than the stored string.
            instanceData.addAttrList(al);
            // Assumes the stored action always carries actionType. A missing one fails here.
            String actionType = al.getSingleValueForAttr("actionType").getStringValue();
            String actionSubType = null;
            String forceBackupLevel = null;
            boolean backup = false;
            boolean isServerBackup = false;
            GtAttr ddrlAttr = null;
            if (actionType.equals("backup") || actionType.equals("server backup")) {
                actionSubType = al.getSingleValueForAttr("abBackupSubtype") == null ? ""
                        : al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                backup = true;
                if (actionType.equals("backup")
                        && (actionSubType.equals("snapshot") || actionSubType.equals("traditional"))) {
                    // A missing level becomes "", so snapshot and traditional backups always get
                    // an abForceBackupLevel attribute.
                    forceBackupLevel = al.getSingleValueForAttr("abForceBackupLevel") == null ? ""
                            : al.getSingleValueForAttr("abForceBackupLevel").getStringValue();
                    instanceData.addAttr(new GtAttr("abForceBackupLevel",
                            new GtValue(forceBackupLevel)));
                }
                if (actionType.equals("server backup")) {
                    isServerBackup = true;
                }
            }
            // Read from actionProperties, which differs from al only in actionStarttime. The
            // schedule list must be present, because convertToLowerCase walks it without a null
            // check.
            GtValueList vl = actionProperties.getValueListForAttr("actionScheduleActivity");
            // the schedule list is passed on in lower case
            vl = convertToLowerCase(vl, true);
            // The pattern name follows the action type: server backup uses
            // schedule_serverbackup_pattern, any other backup uses schedule_pattern, and every
            // other type uses clone_pattern.
            instanceData.addAttr(getCalendarAttributes(backup ? (isServerBackup ? "schedule_serverbackup_pattern"
                    : "schedule_pattern")
                    : "clone_pattern", backup, isServerBackup, vl));

            // for a copy operation, the action name becomes
            // "<Copy of original action name>" when the original name is set
            if (isCopy()) {
                // Assumes actionName is present. The value is renamed in place, so "Daily" becomes
                // "<Copy of Daily>" using the localized prefix and suffix. A null name stays null.
                GtValue val = instanceData.getAttrList().getSingleValueForAttr("actionName");
                // This local hides the field of the same name; the field is not changed here.
                String originalActionName = val.getStringValue();
                String copiedActionName = null;
                if (originalActionName != null) {
                    copiedActionName = COM.ralvarex.util.I18N.JI18N(146587, "<Copy of ")
                            + originalActionName + COM.ralvarex.util.I18N.JI18N(-1, ">");
                }

                val.setStringValue(copiedActionName);
            }

            // For a clone action driven by other actions, or a generate index action,
            // translate the gst work item filter into the filter attributes of the console.
            if ((actionType.equals("clone") && actionProperties
                    .getSingleValueForAttr("actionDrivenBy") != null)
                    || actionType.equals("generate index")) {
                // With no work item filter, only the client attribute below is added, with no
                // clients.
                GtValue val = actionProperties.getSingleValueForAttr("actionWorkItemFilter");
                GtAttrList fAttrs = new GtAttrList();

                // client
                GtValueList filterClients = null;
                if (val != null) {
                    GtAttrList filter = val.getAttrListValue();
                    GtAttr clients = filter.getAttr("actionWorkItemFilterClient");
                    GtAttr levels = filter.getAttr("actionWorkItemFilterLevel");
                    GtAttr savesets = filter.getAttr("actionWorkItemFilterSavesetType");
                    GtAttr start = filter.getAttr("actionWorkItemFilterTimeRangeStart");
                    GtAttr end = filter.getAttr("actionWorkItemFilterTimeRangeEnd");

                    // clients
                    if (clients != null && clients.getValueList() != null) {
                        filterClients = clients.getValueList().makeCopy(clients);
                        // When clients are given, the client exclude flag is assumed present. True
                        // maps to the reject filter, false to accept.
                        fAttrs.addAttr(new GtAttr("clients control",
                                new GtValue(filter.getSingleValueForAttr(
                                        "actionWorkItemFilterClientExclude").getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }

                    // levels
                    if (levels != null) {
                        // Each level becomes a boolean: "full", "incr", "1" (shown as cincr) and
                        // "txnlog" (shown as logs). The exclude flag is assumed present.
                        fAttrs.addAttr(new GtAttr("filter levels full", new GtValue(levels
                                .getValueList().contains(new GtValue("full")))));
                        fAttrs.addAttr(new GtAttr("filter levels incr", new GtValue(levels
                                .getValueList().contains(new GtValue("incr")))));
                        fAttrs.addAttr(new GtAttr("filter levels cincr", new GtValue(levels
                                .getValueList().contains(new GtValue("1")))));
                        fAttrs.addAttr(new GtAttr("filter levels logs", new GtValue(levels
                                .getValueList().contains(new GtValue("txnlog")))));

                        fAttrs
                                .addAttr(new GtAttr(
                                        "levels control",
                                        new GtValue(
                                                filter
                                                        .getSingleValueForAttr(
                                                                "actionWorkItemFilterLevelExclude")
                                                        .getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }

                    // savesets
                    if (savesets != null) {
                        fAttrs.addAttr(new GtAttr("filter savset protectp", new GtValue(savesets
                                .getValueList().contains(new GtValue("protectpoint")))));
                        fAttrs.addAttr(new GtAttr("filter savset snapshot", new GtValue(savesets
                                .getValueList().contains(new GtValue("snapshot")))));

                        fAttrs
                                .addAttr(new GtAttr(
                                        "saveset control",
                                        new GtValue(
                                                filter
                                                        .getSingleValueForAttr(
                                                                "actionWorkItemFilterSavesetTypeExclude")
                                                        .getBooleanValue() ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }

                    // time range: "filter start time" and "filter end time" of type
                    // GtValueTime, plus "time control" as accept or reject
                    if (start != null || end != null) {
                        // A missing bound defaults to 60*60*24 = 86400 s. The stored bounds are
                        // copied and renamed so the filter value keeps its own names.
                        if (start != null) {
                            start = start.makeCopy();
                            start.setName("filter start time");
                            fAttrs.addAttr(start);
                        } else {
                            fAttrs.addAttr(new GtAttr("filter start time",
                                    GtValue.createGtValueTime(60L * 60 * 24)));
                        }
                        if (end != null) {
                            end = end.makeCopy();
                            end.setName("filter end time");
                            fAttrs.addAttr(end);
                        } else {
                            fAttrs.addAttr(new GtAttr("filter end time",
                                    GtValue.createGtValueTime(60L * 60 * 24)));
                        }

                        boolean excludeTimeRange = false;

                        GtValue excludeTimeRangeVal = filter
                                .findSingleValueForAttr("actionWorkItemFilterTimeRangeExclude");

                        // A missing time range exclude flag counts as accept.
                        excludeTimeRange = excludeTimeRangeVal == null ? false
                                : excludeTimeRangeVal.getBooleanValue();

                        fAttrs.addAttr(new GtAttr("time control",
                                new GtValue(excludeTimeRange ? NetWorkerConstants.GTA_FILTER_REJECT_FILTER
                                        : NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }
                }

                // Always added, even when filterClients is null.
                GtAttr filterClientAttr = getFilterClientAttr(filterClients, actionSequenceName);
                fAttrs.addAttr(filterClientAttr);

                // The filter goes under clonefilter for clone actions and under indexfilter for
                // generate index actions.
                instanceData.addAttr(new GtAttr(actionType.equals("clone") ? "clonefilter"
                        : "indexfilter", new GtValue(fAttrs)));
            }

            // map storage node, retention and retention lock attributes by action type
            if (actionType.equals("backup")) {
                // actionSubType is non-null here, because the backup branch above always sets it.
                if (actionSubType.equals("snapshot")) {
                    // Each backup subtype exposes the shared ab* storage node and retention under
                    // its own key, matching the create defaults for snapshot, vmware and vProxy.
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null) {
                        addStorageNode(instanceData, attr, "snapshot storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null) {
                        attr.setName("snapshot retention period");
                        instanceData.addAttr(attr);
                    }
                    attr = al.getAttr("abClientOverridesBehavior");
                    if (attr != null) {
                        attr.setName("snapshot client overrides behavior");
                        instanceData.addAttr(attr);
                    }
                } else if (actionSubType.equals("vmware")) {
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null) {
                        addStorageNode(instanceData, attr, "vmware storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null) {
                        attr.setName("vmware retention period");
                        instanceData.addAttr(attr);
                    }
                } else if (actionSubType.equals("vmware-vproxy")) {
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null) {
                        addStorageNode(instanceData, attr, "vProxy storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null) {
                        attr.setName("vProxy retention period");
                        instanceData.addAttr(attr);
                    }
                    // When the retention lock is off, its time is reset to the one month default,
                    // so enabling it in the wizard starts from that value. When it is on, the
                    // stored time is kept.
                    if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                        GtValue backupRetentionLockApply = al
                                .findSingleValueForAttr("abvProxyZEnableDDRetentionLock");
                        if (backupRetentionLockApply != null) {
                            boolean applyRL = backupRetentionLockApply.getBooleanValue();
                            if (!applyRL) {
                                ddrlAttr = new GtAttr("abvProxyZDDRetentionLockTime",
                                        DEFAULT_DD_RETENTION_LOCK_TIME);
                                ddrlAttr.addValue(new GtValue("Months"));
                                instanceData.addAttr(ddrlAttr);
                            }
                        }
                    }
                } else if (actionSubType.equals("traditional")) {
                    if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                        GtValue backupRetentionLockApply = al
                                .findSingleValueForAttr("abtEnableDDRetentionLock");
                        if (backupRetentionLockApply != null) {
                            boolean applyRL = backupRetentionLockApply.getBooleanValue();
                            if (!applyRL) {
                                ddrlAttr = new GtAttr("abtDDRetentionLockTime",
                                        DEFAULT_DD_RETENTION_LOCK_TIME);
                                ddrlAttr.addValue(new GtValue("Months"));
                                instanceData.addAttr(ddrlAttr);
                            }
                        }
                    }
                } else {
                    // Other subtypes keep abDestinationStorageNode. Every value equal to the
                    // server's storage node is shown as "nsrserverhost", not just the first one.
                    GtAttr attr = instanceData.getAttrList().getAttr("abDestinationStorageNode");
                    if (attr != null && attr.getValueList() != null) {
                        for (int i = 0; i < attr.getValueList().size(); i++) {
                            GtValue value = attr.getValueList().valueAt(i);
                            if (isServerStorageNode(value)) {
                                value.setStringValue("nsrserverhost");
                            }
                        }
                    }
                }
            } else if (actionType.equals("server backup")) {
                GtAttr attr = instanceData.getAttrList().getAttr("asbDestinationStorageNode");
                if (attr != null && attr.getValueList() != null) {
                    // Only the first destination value is checked.
                    GtValue val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val)) {
                        val.setStringValue("nsrserverhost");
                    }
                }
            } else if (actionType.equals("clone")) {
                // For clones, both the source and destination nodes map the server's own node to
                // "nsrserverhost".
                GtAttr attr = instanceData.getAttrList().getAttr("acSourceStorageNode");
                if (attr != null && attr.getValueList() != null) {
                    GtValue val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val)) {
                        val.setStringValue("nsrserverhost");
                    }
                }
                attr = instanceData.getAttrList().getAttr("acDestinationStorageNode");
                if (attr != null && attr.getValueList() != null) {
                    GtValue val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val)) {
                        val.setStringValue("nsrserverhost");
                    }
                }
                if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
                    GtValue cloneRetentionLockApply = al
                            .findSingleValueForAttr("acEnableDDRetentionLock");
                    if (cloneRetentionLockApply != null) {
                        boolean applyRL = cloneRetentionLockApply.getBooleanValue();
                        if (!applyRL) {
                            ddrlAttr = new GtAttr("acDDRetentionLockTime",
                                    DEFAULT_DD_RETENTION_LOCK_TIME);
                            ddrlAttr.addValue(new GtValue("Months"));
                            instanceData.addAttr(ddrlAttr);
                        }
                    }
                }
            }
        }
        // Applies to both branches. policy must be set before this is called.
        instanceData.addAttr(new GtAttr("policyName", new GtValue(policy.getPolicyName())));
        if (actionSequenceName != null) {
            instanceData.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
        }
        return instanceData;
    }

    /**
     * Returns a new list with each string lowered, or raised to upper case when lowerCase is
     * false. Every element must hold a non-null string.
     */
    private GtValueList convertToLowerCase(GtValueList vl, boolean lowerCase) {
        GtValueList list = new GtValueList();
        for (int i = 0; i < vl.size(); i++) {
            if (lowerCase) {
                list.add(new GtValue(((GtValue) vl.get(i)).getStringValue().toLowerCase()));
            } else {
                list.add(new GtValue(((GtValue) vl.get(i)).getStringValue().toUpperCase()));
            }
        }
        return list;
    }

    /**
     * Renames snAttr in place before adding it. Only its first value is mapped to "nsrserverhost".
     */
    private void addStorageNode(GtObject obj, GtAttr snAttr, String name) {
        snAttr.setName(name);
        if (snAttr.getValueList() != null) {
            GtValue val = GtAttr.firstValue(snAttr);
            if (isServerStorageNode(val)) {
                val.setStringValue("nsrserverhost");
            }
        }
        obj.addAttr(snAttr);
    }

    private boolean isServerStorageNode(GtValue sn) {
        // Without a known server storage node nothing matches, so no value is replaced.
        if (sn == null || serverStorageNode == null) {
            return false;
        }
        return serverStorageNode.equals(sn);
    }

}
