/*
 * Prepares the attribute object that a data protection policy action wizard edits, and provides
 * static helpers for storage node choices and for finding a workflow that an action can be copied
 * into. getWizardInstance either fills in fixed defaults (create or insert) or starts from the
 * saved action's attributes (copy or properties). It then reshapes them into the names the wizard
 * uses: calendar attributes, client, level, saveset and time filters, and per-subtype storage node
 * and retention attributes. The server's own storage node appears as the placeholder value
 * "nsrserverhost": setupStorageNodes swaps it into the domain list, getWizardInstance swaps
 * matching saved values to it, and getStorageNodeAttr puts the real server value back in the panel
 * list. policy and helper are read on every getWizardInstance call, actionProperties on copy and
 * properties, and a null serverStorageNode turns every placeholder swap off.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.util.HashSet;

/**
 * Holds per-wizard state shared by the instance builder and the storage node helpers; the wizard
 * type decides which branch getWizardInstance takes.
 */
public class PolicyActionWizard implements GtActionListener
{
    /**
     * CREATE and INSERT build the instance from fixed defaults; COPY and PROPERTIES start from
     * actionProperties, and COPY also renames the action.
     */
    public enum WIZARD_TYPE
    {
        CREATE, INSERT, COPY, PROPERTIES
    };

    /**
     * Read on every getWizardInstance call for the policyName attribute, so it must be set
     * beforehand.
     */
    DataProtectionPolicy   policy;    // the data protection policy info for the passed in action
    private GwtWizard      wizard;
    private WIZARD_TYPE    wizardType;
    private String         actionSequenceName; // action sequence (workflow) name
    private String         originalActionName = null;
    /**
     * Required for COPY and PROPERTIES, where it is copied and also read directly for the schedule
     * and filter values; getStorageNodeAttr skips its restore step when this is null.
     */
    private GtAttrList     actionProperties;   // the attr list for an action
    /**
     * Supplies the level, display and icon lists and the default patterns for every calendar
     * attribute built here.
     */
    private PolicyLevelsUtil helper;
    /**
     * The real server storage node value; saved or domain values equal to it are shown as the
     * placeholder, and while it is null isServerStorageNode returns false for every value.
     */
    private GtValue              serverStorageNode;

    /**
     * Returns a new object; for create and insert, defaults for every action kind (backup,
     * snapshot, vmware, clone, server backup) are added together, whatever the actionType default
     * is.
     */
    public GtObject getWizardInstance() throws Exception
    {
        // if create or insert, set up the instance & defaults here
        GtObject instanceData = new GtObject();
        if (isCreateOrInsert())
        {
            instanceData.addAttr(new GtAttr("actionType", new GtValue("backup")));
            instanceData.addAttr(new GtAttr("abBackupSubtype", new GtValue("traditional")));
            instanceData.addAttr(new GtAttr("actionRetries", new GtValue(1)));
            instanceData.addAttr(new GtAttr("actionRetryDelay", new GtValue(1)));
            instanceData.addAttr(new GtAttr("actionEnabled", new GtValue(true)));
            instanceData.addAttr(new GtAttr("actionInactivityTimeout", new GtValue(30)));
            instanceData.addAttr(new GtAttr("actionFailureImpact", new GtValue("continue")));
            instanceData.addAttr(new GtAttr("actionSoftLimit", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("actionHardLimit", GtValue.createGtValueTime(0L)));
            instanceData.addAttr(new GtAttr("policyCompletionNotificationExecuteOn", new GtValue("ignore")));
            instanceData.addAttr(new GtAttr("actionScheduleOverride", 6));

            if (actionSequenceName != null)
            {
                instanceData.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
            }
            instanceData.addAttr(new GtAttr("actionSchedulePeriod", new GtValue("week")));
            // default calendars for each kind of schedule
            instanceData.addAttr(getCalendarAttributes("schedule_pattern", true, false, null));
            instanceData.addAttr(getCalendarAttributes("schedule_serverbackup_pattern", true, true, null));
            instanceData.addAttr(getCalendarAttributes("clone_pattern", false, false, null));
            // Retention periods are two-valued attributes, an amount string followed by a unit,
            // here 1 and Months.
            GtAttr ret = new GtAttr("abRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            // Destination storage nodes default to the placeholder rather than a host name, the
            // same value setupStorageNodes puts in the domain list for the server node.
            ret = new GtAttr("abDestinationStorageNode", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            ret = new GtAttr("acRetentionPeriod", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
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
            instanceData.addAttr(new GtAttr("apAllProbesMustSucceed", new GtValue(true)));

            ret = new GtAttr("vmware retention period", new GtValue("1"));
            ret.addValue(new GtValue("Months"));
            instanceData.addAttr(ret);
            ret = new GtAttr("vmware storage node", new GtValue("nsrserverhost"));
            instanceData.addAttr(ret);
            instanceData.addAttr(new GtAttr("agGenerateIndexType", new GtValue("NAS snapshot")));
            instanceData.addAttr(new GtAttr("acAllClientsMustSucceed", new GtValue(true)));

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
        }
        else
        {
            // Copy and properties need actionProperties set, and its actionType attribute must be
            // present because its value is read without a null check.
            GtAttrList al = actionProperties.makeCopy();
            
            // start from a copy of the action's attributes
            instanceData.addAttrList(al);

            String actionType = al.getSingleValueForAttr("actionType").getStringValue();
            String actionSubType = null;
            boolean backup = false;
            boolean isServerBackup = false;
            // Only backup and server backup count as backups; a missing abBackupSubtype becomes
            // the empty string, which later falls to the traditional branch.
            if ( (actionType.equals("backup")) || (actionType.equals("server backup")) )
            {
                actionSubType = al.getSingleValueForAttr("abBackupSubtype") == null ? "" :
                                        al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                backup = true;
                if (actionType.equals("server backup"))
                {
                    isServerBackup = true;
                }
            }
            // The saved schedule levels are lowercased into a new list before use as the calendar
            // pattern, so the saved list itself is not changed.
            GtValueList vl = actionProperties.getValueListForAttr("actionScheduleActivity");
            // the calendar works with lower case levels
            vl = convertToLowerCase(vl, true);
            // Example: actionType server backup gives backup and isServerBackup both true, so
            // schedule_serverbackup_pattern with server backup levels; clone or generate index
            // gives clone_pattern with clone levels.
            instanceData.addAttr(getCalendarAttributes(backup ?
                    (isServerBackup ? "schedule_serverbackup_pattern" : "schedule_pattern") : "clone_pattern", backup, isServerBackup, vl));

            // for a copy, give the action a new name
            if (isCopy())
            {
                GtValue val = instanceData.getAttrList().getSingleValueForAttr("actionName");
                // This local hides the field of the same name, so the field keeps its value.
                String  originalActionName = val.getStringValue();
                String  copiedActionName = null;
                // a missing name stays null
                if (originalActionName != null)
                {
                    // Example: an action named nightly becomes <Copy of nightly>.
                    copiedActionName = "<Copy of " + originalActionName + ">";
                }
                val.setStringValue(copiedActionName);
            }
            // Only clones that have actionDrivenBy, and generate index actions, get a filter
            // attribute, named clonefilter for clones and indexfilter otherwise.
            if ( (actionType.equals("clone") && ( actionProperties.getSingleValueForAttr("actionDrivenBy") != null))
             || (actionType.equals("generate index")) )
            {
                GtValue val = actionProperties.getSingleValueForAttr("actionWorkItemFilter");
                GtAttrList fAttrs = new GtAttrList();
                GtValueList filterClients = null;
                // Without a saved work item filter the old-style attributes are skipped,
                // filterClients stays null, and only the client attribute from getFilterClientAttr
                // is added.
                if (val != null)
                {
                    // this first section deals with the old-style filtering
                    GtAttrList filter = val.getAttrListValue();
                    GtAttr clients = filter.getAttr("actionWorkItemFilterClient");
                    GtAttr levels = filter.getAttr("actionWorkItemFilterLevel");
                    GtAttr savesets = filter.getAttr("actionWorkItemFilterSavesetType");
                    GtAttr start = filter.getAttr("actionWorkItemFilterTimeRangeStart");
                    GtAttr end = filter.getAttr("actionWorkItemFilterTimeRangeEnd");
                    if ( (clients != null) && (clients.getValueList() != null) )
                    {
                        // The client list is kept for the new-style client attribute built after
                        // this block.
                        filterClients = clients.getValueList().makeCopy(clients);

                        // these are the old filter params
                        fAttrs.addAttr(new GtAttr("clients control", new GtValue(
                                filter.getSingleValueForAttr("actionWorkItemFilterClientExclude").getBooleanValue() ?
                                       NetWorkerConstants.GTA_FILTER_REJECT_FILTER :
                                       NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }
                    if (levels != null)
                    {
                        // Each flag is true only when the saved level list contains that exact
                        // value; every flag is added, false when its value is absent.
                        fAttrs.addAttr(new GtAttr("filter levels full", new GtValue(levels.getValueList().contains(new GtValue("full")))));
                        fAttrs.addAttr(new GtAttr("filter levels incr", new GtValue(levels.getValueList().contains(new GtValue("incr")))));
                        fAttrs.addAttr(new GtAttr("filter levels cincr", new GtValue(levels.getValueList().contains(new GtValue("1")))));
                        fAttrs.addAttr(new GtAttr("filter levels logs", new GtValue(levels.getValueList().contains(new GtValue("txnlog")))));

                        fAttrs.addAttr(new GtAttr("levels control", new GtValue(
                               filter.getSingleValueForAttr("actionWorkItemFilterLevelExclude").getBooleanValue() ?
                                       NetWorkerConstants.GTA_FILTER_REJECT_FILTER :
                                       NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }
                    if (savesets != null)
                    {
                        fAttrs.addAttr(new GtAttr("filter savset protectp", new GtValue(savesets.getValueList().contains(new GtValue("protectpoint")))));
                        fAttrs.addAttr(new GtAttr("filter savset snapshot", new GtValue(savesets.getValueList().contains(new GtValue("snapshot")))));

                        fAttrs.addAttr(new GtAttr("saveset control", new GtValue(
                               filter.getSingleValueForAttr("actionWorkItemFilterSavesetTypeExclude").getBooleanValue() ?
                                       NetWorkerConstants.GTA_FILTER_REJECT_FILTER :
                                       NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }
                    // If either bound of the time range is present, both filter start and end
                    // attributes are added, and a missing bound gets a fixed default time value.
                    if ( (start != null) || (end != null) )
                    {
                        if (start != null)
                        {
                            start = start.makeCopy();
                            start.setName("filter start time");
                            fAttrs.addAttr(start);
                        }
                        else
                        {
                            fAttrs.addAttr(new GtAttr("filter start time", GtValue.createGtValueTime(86400L)));
                        }
                        if (end != null)
                        {
                            end = end.makeCopy();
                            end.setName("filter end time");
                            fAttrs.addAttr(end);
                        }
                        else
                        {
                            fAttrs.addAttr(new GtAttr("filter end time", GtValue.createGtValueTime(86400L)));
                        }

                        boolean excludeTimeRange = false;
                        
                        // the exclude flag may be missing - so don't try to unbox it
                        GtValue excludeTimeRangeVal = filter.findSingleValueForAttr("actionWorkItemFilterTimeRangeExclude");
                        excludeTimeRange = (excludeTimeRangeVal == null) ? false : excludeTimeRangeVal.getBooleanValue();
                        
                        fAttrs.addAttr(new GtAttr("time control", new GtValue(
                                              excludeTimeRange ?
                                              NetWorkerConstants.GTA_FILTER_REJECT_FILTER :
                                              NetWorkerConstants.GTA_FILTER_ACCEPT_FILTER)));
                    }
                }
                // new style filtering
                GtAttr filterClientAttr = getFilterClientAttr(filterClients, actionSequenceName);
                fAttrs.addAttr(filterClientAttr);

                instanceData.addAttr(new GtAttr(actionType.equals("clone") ? "clonefilter" : "indexfilter", new GtValue(fAttrs)));
                
            } 
            // actionSubType is non-null here because the backup branch above assigned it for this
            // type.
            if (actionType.equals("backup"))
            {
                if (actionSubType.equals("snapshot"))
                {
                    // Snapshot and vmware backups move the generic destination node and retention
                    // attributes to subtype names; only the storage node's first value is checked
                    // for the server node.
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null)
                    {
                        addStorageNode(instanceData, attr, "snapshot storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null)
                    {
                        attr.setName("snapshot retention period");
                        instanceData.addAttr(attr);
                    }
                    attr = al.getAttr("abClientOverridesBehavior");
                    if (attr != null)
                    {
                        attr.setName("snapshot client overrides behavior");
                        instanceData.addAttr(attr);
                    }
                }
                else if (actionSubType.equals("vmware"))
                {
                    GtAttr attr = al.getAttr("abDestinationStorageNode");
                    if (attr != null)
                    {
                        addStorageNode(instanceData, attr, "vmware storage node");
                    }
                    attr = al.getAttr("abRetentionPeriod");
                    if (attr != null)
                    {
                        attr.setName("vmware retention period");
                        instanceData.addAttr(attr);
                    }
                }
                else // traditional
                {
                    // Traditional backups keep the attribute name and check every value; example:
                    // values [srvA, node2] with serverStorageNode srvA become [nsrserverhost,
                    // node2].
                    GtAttr attr = instanceData.getAttrList().getAttr("abDestinationStorageNode");
                    if ((attr != null) && (attr.getValueList() != null))
                    {
                        for (int i = 0; i < attr.getValueList().size(); i++)
                        {
                            GtValue    value = attr.getValueList().valueAt(i);
                            if (isServerStorageNode(value))
                            {
                                value.setStringValue("nsrserverhost");
                            }
                        }
                    }
                }
            }
            else if (actionType.equals("server backup"))
            {
                // Server backup and clone storage nodes have only their first value checked.
                GtAttr attr = instanceData.getAttrList().getAttr("asbDestinationStorageNode");
                if ((attr != null) && (attr.getValueList() != null))
                {
                    GtValue    val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val))
                    {
                        val.setStringValue("nsrserverhost");
                    }
                }
            }
            else if (actionType.equals("clone"))
            {
                // Clones check both the source and the destination node.
                GtAttr attr = instanceData.getAttrList().getAttr("acSourceStorageNode");
                if ((attr != null) && (attr.getValueList() != null))
                {
                    GtValue    val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val))
                    {
                        val.setStringValue("nsrserverhost");
                    }
                }
                attr = instanceData.getAttrList().getAttr("acDestinationStorageNode");
                if ((attr != null) && (attr.getValueList() != null))
                {
                    GtValue    val = GtAttr.firstValue(attr);
                    if (isServerStorageNode(val))
                    {
                        val.setStringValue("nsrserverhost");
                    }
                }
            }
        }
        // policyName and, when known, workflowName are added for every wizard type.
        instanceData.addAttr(new GtAttr("policyName", new GtValue(policy.getPolicyName())));
        if (actionSequenceName != null)
        {
            instanceData.addAttr(new GtAttr("workflowName", new GtValue(actionSequenceName)));
        }
        return instanceData;
    }
    
    /**
     * Converts the list of values into either all upper or lower case values depending on the flag
     * @param vl - the value list to convert
     * @param lowerCase - if true, the values will end up lower case, otherwise upper case
     * @return a new GtValueList of the converted values
     */
    private GtValueList convertToLowerCase(GtValueList vl, boolean lowerCase)
    {
        // Each string becomes a new GtValue, so the input values are not modified; example: FULL
        // and Incr give full and incr.
        GtValueList list = new GtValueList();
        for (int i = 0; i < vl.size(); i++)
        {
            if (lowerCase)
                list.add(new GtValue(((GtValue) vl.get(i)).getStringValue().toLowerCase()));
            else
                list.add(new GtValue(((GtValue) vl.get(i)).getStringValue().toUpperCase()));
        }
        
        return list;
    }

    /**
     * Renames snAttr itself, so the caller's attribute object carries the new name, then adds it
     * to obj after checking only its first value.
     */
    private void addStorageNode(GtObject obj, GtAttr snAttr, String name)
    {
        snAttr.setName(name);
        if (snAttr.getValueList() != null)
        {
            GtValue    val = GtAttr.firstValue(snAttr);
            if (isServerStorageNode(val))
            {
                val.setStringValue("nsrserverhost");
            }
        }
        obj.addAttr(snAttr);
    }

    /**
     * Equality is decided by GtValue.equals against the stored server value; if either value is
     * null the result is false.
     */
    private boolean isServerStorageNode(GtValue sn)
    {
        if ((sn != null) && (serverStorageNode != null))
        {
            return serverStorageNode.equals(sn);
        }
        return false;
    }

    /**
     * The saved attribute is looked up under defaultName when given, otherwise under attrName; the
     * current one always comes from the wizard panel under attrName.
     */
    private   GtAttr getStorageNodeAttr(String defaultName, String attrName)
    {
        // if the saved value was the server storage node, put the real server name back in place of the placeholder
        GtAttr currentSNAttr = wizard.getPanel().getAttr(attrName);
        if (actionProperties != null)
        {
                GtAttr savedSNAttr = actionProperties.getAttr(defaultName == null ? attrName : defaultName);
                if ((savedSNAttr != null) && (savedSNAttr.getValueList() != null))
                {
                    for (GtValue savedSNVal : savedSNAttr.getValueList())
                    {
                        // For each saved value equal to the server node, the first placeholder in
                        // the current list is replaced with a copy of the real server value; once
                        // it is replaced, later matches find no placeholder and change nothing.
                        if (isServerStorageNode(savedSNVal))
                        {
                             GtValueList        currentSNVl = currentSNAttr.getValueList();
                             GtValue    serverVal = new GtValue("nsrserverhost");

                             if ((currentSNVl != null) && currentSNVl.contains(serverVal))
                             {
                                 int index = currentSNVl.indexOf(serverVal);
                                 currentSNVl.setElementAt(serverStorageNode.makeCopy(), index);
                             }
                        }
                    }
                }
        }
        // With a defaultName the result is a renamed copy of the panel attribute; without one, the
        // panel's own attribute object is returned.
        if (defaultName != null) 
        {
            currentSNAttr = currentSNAttr.makeCopy();
            currentSNAttr.setName(defaultName);
        }
        return currentSNAttr;
    }
    /**
     * serverStorageNode and storageNodesDisplay are filled in place by this method; when the
     * domain comes back empty, nothing after the domain fill runs.
     */
    public static void setupStorageNodes(NetWorkerResourceNode node, GtAttr storageNodeDomain, GtAttr storageNodesDisplay, GtValue serverStorageNode, GtAttr     instance)
    {
        GtValueList valueList = NetWorkerUtil.getDomainForResourceType(node, "NSR Storage Node", null);

        storageNodeDomain.addValueList(valueList);
        if ((storageNodeDomain.getValueList() != null) && (storageNodeDomain.getValueList().size() > 0))
        {
                // When no server node is found, serverStorageNode keeps whatever value the caller
                // passed in.
                GtValue    val = NetWorkerUtil.findServerStorageNode(node,
                                                                         storageNodeDomain.getValueList());
                if (val != null)
                {
                    serverStorageNode.setStringValue(val.getStringValue());
                }

                // create the display_domain values; each display value is a separate copy
                // so the two lists never share a value

                GtValueList                vl = storageNodeDomain.getValueList();
                // The display list gets one entry per domain value in the same order, which the
                // reordering below relies on when it moves both lists by one index; example:
                // server srv1 turns domain [srv1, sn2] into [nsrserverhost, sn2] and display [srv1
                // (nsrserverhost), sn2].
                for (int i = 0; i < vl.size() ; i++)
                {
                    GtValue    cur = vl.valueAt(i);
                    if (serverStorageNode.equals(cur))
                    {
                        // show the server's name with the placeholder, and store the placeholder as the value
                        storageNodesDisplay.addValue(new GtValue(serverStorageNode.getStringValue() + " (" +
                                "nsrserverhost" + ")"));
                        cur.setStringValue("nsrserverhost");
                    }
                    else
                    {
                        storageNodesDisplay.addValue(cur.makeCopy());
                    }
                }

                // move the saved storage nodes to the front, in their saved order
                if (!(instance == null || instance.getValueList() == null))
                {
                    GtValueList newSNsList = storageNodeDomain.getValueList();
                    GtValueList newSNsDisplayList = storageNodesDisplay.getValueList();

                    GtValueList savedSNsList = instance.getValueList();
                    // Walking the saved list backwards and inserting each match at position zero
                    // leaves the saved nodes in front in saved order; example: domain [a, b, c, d]
                    // and saved [c, d] give [d, a, b, c], then [c, d, a, b].
                    for (int i = savedSNsList.size() - 1; i >= 0; i--)
                    {
                        int index = newSNsList.indexOf(savedSNsList.valueAt(i));
                        // Index 0 is already in front and -1 means the saved node is not in the
                        // domain; both are left where they are.
                        if (index > 0)
                        {
                                newSNsList.removeElementAt(index);
                                // The saved value object is inserted in place of the removed
                                // domain entry.
                                newSNsList.insertElementAt(savedSNsList.valueAt(i), 0);

                                // keep the display list consistent with the value list
                                GtValue newSNDisplay = newSNsDisplayList.valueAt(index);
                                newSNsDisplayList.removeElementAt(index);
                                newSNsDisplayList.insertElementAt(newSNDisplay, 0);
                        }
                    }
                }
            }
    }

	private boolean isCreate()
    {
    	return wizardType == WIZARD_TYPE.CREATE;
    }
    private boolean isInsert()
    {
    	return wizardType == WIZARD_TYPE.INSERT;
    }
    private boolean isCreateOrInsert()
    {
    	return (wizardType == WIZARD_TYPE.CREATE || wizardType == WIZARD_TYPE.INSERT);
    }
    private boolean isCopy()
    {
    	return wizardType == WIZARD_TYPE.COPY;
    }
    private boolean isProperties()
    {
    	return wizardType == WIZARD_TYPE.PROPERTIES;
    }
    /**
     * Searches the policy for a workflow that the given action can be copied to.
     * 
     * @param actionToCopy - the attr list of the action to copy
     * @param policy - the policy to search
     * @param keepInThisSequence - if set, only this workflow is searched
     * @return the name of a fitting workflow, or null if there is none
     */
    public static String findAWorkflowToCopyTo(GtAttrList actionToCopy, final DataProtectionPolicy policy, String keepInThisSequence)
    {
        // The action's actionType must be present; the full type appends the subtype directly, so
        // backup with subtype vmware gives backupvmware, the key for drivenByMap and the
        // insertable type check.
        String actionType = actionToCopy.getSingleValueForAttr("actionType").getStringValue();
        // the full type includes the backup subtype, if any
        String fullActionType = actionType;

        GtValue val = actionToCopy.getSingleValueForAttr("abBackupSubtype");
        if (val != null)
        {
            fullActionType = actionType + val.getStringValue();
        }
        HashSet<String> driven = ProtectionUtil.drivenByMap.get(fullActionType);
        GtValueList asNames = null;

        if (keepInThisSequence != null)
        {
            // only search the given workflow
            asNames = new GtValueList();
            asNames.addValue(new GtValue(keepInThisSequence));
        }
        else 
        {
            asNames = policy.getActionSequenceNames("attr").getValueList();
        }
        if (asNames != null)
        {
            // Workflows are tried in list order and the first one that fits is returned.
            for (int i = 0; i < asNames.size(); i++)
            {
                String asName = asNames.valueAt(i).getStringValue();
                GtAttrList al = policy.getActionSequence(asName);
                GtValueList actions = al.getValueListForAttr("workflowActions");
                // The empty-workflow test uses the plain actionType, not the full type with the
                // subtype.
                if (actions == null)
                {
                    // a workflow without actions can take any primary action
                    if (ProtectionUtil.primaryActions.contains(actionType))
                    {
                        return asName;
                    }
                } 
                else
                {
                    // A workflow fits when a tail action's full type is in the set of types that
                    // can drive this action; with no drivenByMap entry this check is skipped.
                    if (driven != null)
                    {
                        // check whether any tail action of the workflow can drive this action type
                        GtValueList tails = policy.getTailActions(asName);
                        if (tails != null)
                        {
                            for (int j = 0; j < tails.size(); j++)
                            {
                                al = tails.valueAt(j).getAttrListValue();
                                String tailType = al.getSingleValueForAttr("actionType").getStringValue();
                                val = al.getSingleValueForAttr("abBackupSubtype");
                                if (val != null)
                                {
                                    tailType = tailType + val.getStringValue();
                                }
                                if (driven.contains(tailType))
                                {
                                    return asName;
                                }
                            }
                        }
                    }
                    // see if the action type can be inserted after any of the actions in the workflow
                    for (int j = 0; j < actions.size(); j++)
                    {
                        // Otherwise the workflow fits if the full type is among the types
                        // insertable after any one of its actions; an action with a null set is
                        // skipped.
                        al = actions.valueAt(j).getAttrListValue();
                        HashSet<String> insert = getInsertableActionTypes(policy, asName, al);
                        if (insert != null)
                        {
                            if (insert.contains(fullActionType))
                            {
                                return asName;
                            }
                        }
                    }
                }
            }
        }
        // Reached when no workflow fits or the name list is null.
        return null;
    }
	/**
	 * Picks parallel level, display and icon lists plus a default pattern: traditional levels for
	 * backups, server backup levels when isServerBackup, clone levels otherwise; isServerBackup is
	 * read only when backup is true.
	 */
	private GtAttr getCalendarAttributes(String attrName, boolean backup, boolean isServerBackup, GtValueList pattern)
    {
        GtValueList domainList = null;
        GtValueList displayList = null;
        GtValueList iconList = null;
        GtValueList weeklyLevels = null;

        if (backup) 
        {
            if(!isServerBackup)
            {
                domainList = helper.asValueList(helper.traditionalLevels);
                displayList = helper.asValueList(helper.traditionalLevelsDisplay);
                iconList = helper.asValueList(helper.traditionalLevelsIcons);
	            weeklyLevels = helper.getDefaultTraditionalWeeklyLevels();
            }
            else
            {
                domainList = helper.asValueList(helper.traditionalSBLevels);
                displayList = helper.asValueList(helper.traditionalSBLevelsDisplay);
                iconList = helper.asValueList(helper.traditionalSBLevelsIcons);
                // Server backup defaults come from the monthly level list, unlike the other two
                // kinds.
                weeklyLevels = helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels);
            }
        }
        else
        {
        	domainList = helper.asValueList(helper.cloneLevels);
            displayList = helper.asValueList(helper.cloneLevelsDisplay);
            iconList = helper.asValueList(helper.cloneLevelsIcons);
        	weeklyLevels = helper.getDefaultCloneWeeklyLevels();
        }
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(domainList);
        GtAttr displayAttr = new GtAttr("display_domain");
        displayAttr.addValueList(displayList);
        GtAttr iconAttr = new GtAttr("icon_name");
        iconAttr.addValueList(iconList);

        GtAttr     patternAttr = new GtAttr("activities_pattern");
        // A saved pattern, when given, replaces the default levels entirely.
        if (pattern != null)
        {
            patternAttr.addValueList(pattern);
        }
        else // no saved pattern: use the default levels
        {
             patternAttr.addValueList(weeklyLevels);
        }

        // The four attributes are wrapped in one attribute list, which becomes the single value of
        // the named calendar attribute.
        GtAttrList al = new GtAttrList();
        al.addAttr(domainAttr);
        al.addAttr(displayAttr);
        al.addAttr(iconAttr);
        al.addAttr(patternAttr);
        GtAttr calendarAttr = new GtAttr(attrName, 9);
        calendarAttr.addValue(new GtValue(al));
        return calendarAttr;
    }
}
