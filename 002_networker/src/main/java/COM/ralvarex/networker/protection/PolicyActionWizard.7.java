package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Wizard listener for creating, inserting or editing an action in a workflow. originalActionName
 * is the edited action's own name, which is dropped from existingActionNames so it can be kept.
 */
public class PolicyActionWizard implements GtActionListener {
    DataProtectionPolicy policy;
    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    private String actionSequenceName;
    private String previousActionName;
    private String originalActionName = null;
    private GtAttrList actionProperties;
    private PolicyLevelsUtil helper;
    private GtValueList existingActionNames;
    private boolean initialized;
    private Map<String, String> actionTypeToScheduleTypeMap = null;
    private Map<String, List<String>> scheduleTypeListsMap = null;

    /**
     * Page for picking the action type, its subtype and the schedule. Each schedule method returns
     * at once unless the server passes isNW1911, so on other servers these controls are never
     * touched.
     */
    public class ChooseActionTypePage extends ActionWizardPage {
        boolean initialized = false;
        private boolean isScheduleListEmpty = false;

        // switch the schedule controls to an inline (user defined) schedule with default levels
        private void handleInlineSchedule() {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            // The inline schedule does not use the predefined list, so a stale empty-list flag
            // from an earlier predefined choice is cleared here.
            isScheduleListEmpty = false;
            togglePredefinedComboBox(false);
            enableDisablePeriod(true);
            enableDisableAttribute("schedule_overrides_panel_day_combobox", true);
            enableDisableAttribute("schedule_overrides_panel_dayofweek_combobox", true);
            enableDisableAttribute("schedule_overrides_panel_add_button", true);
            enableDisableAttribute("actionScheduleOverride", true);
            String actionType = wizard.getPanel().getStringValue("actionType");
            // Any period other than "week" is treated as monthly.
            boolean isWeekly = wizard.getPanel().getRadioSelectedInPanel("actionSchedulePeriod")
                    .equals("week");
            if (actionType.equals("backup")) {
                if (isWeekly) {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultBackupWeeklyLevels));
                } else {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultBackupMonthlyLevels));
                }
            } else if (actionType.equals("server backup")) {
                if (isWeekly) {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultServerBackupWeeklyLevels));
                } else {
                    updateActivityPattern(actionType,
                            helper.asValueList(helper.traditionalDefaultServerBackupMonthlyLevels));
                }
            } else {
                // Action types other than the two backup kinds get no default level table. Their
                // levels are set through the clone pattern's make-all button.
                handleMakeAllButton("clone_pattern_card_makeall_button");
            }
            // clear any schedule overrides
            GtAttr override = new GtAttr("actionScheduleOverride");
            GtValueList overrideGtValueList = new GtValueList();
            override.addValueList(overrideGtValueList);
            wizard.getPanel().setAttr("actionScheduleOverride", override);
        }

        // switch the schedule controls to a predefined schedule chosen from the combo box
        private void handlePredefinedSchedule(boolean isScheduleSelectionChange) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            // When editing, an action stored without actionScheduleSelectionComboBox already has
            // an inline schedule, so its controls are left as they are. On a selection change this
            // applies only when the user picked "Define".
            if (isProperties()) {
                String asName = wizard.getPanel().getStringValue("workflowName");
                String actionName = wizard.getPanel().getStringValue("actionName");
                String scheduleSelection = wizard.getPanel()
                        .getStringValue("actionScheduleSelection");
                GtAttr actionList = policy.getActionsForActionSequence(asName,
                        "workflowActions");
                // keep an existing inline schedule of the edited action untouched
                for (int j = 0; j < actionList.getValueList().size(); j++) {
                    GtAttrList al = actionList.getValueList().valueAt(j).getAttrListValue();
                    if (isScheduleSelectionChange) {
                        if (scheduleSelection.equalsIgnoreCase("Define")
                                && actionName.equals(al.getSingleValueForAttr("actionName").getStringValue())
                                && al.getAttr("actionScheduleSelectionComboBox") == null) {
                            return;
                        }
                    } else if (actionName.equals(al.getSingleValueForAttr("actionName").getStringValue())
                            && al.getAttr("actionScheduleSelectionComboBox") == null) {
                        return;
                    }
                }
            }
            // On create, an unset selection defaults to "Select". "Define" only unlocks the period
            // controls and skips the predefined setup below.
            if (isCreate()) {
                if (wizard.getPanel().getValue("actionScheduleSelection") == null) {
                    wizard.getPanel().selectRadioInPanel("actionScheduleSelection", "Select");
                } else if (wizard.getPanel().getValue("actionScheduleSelection")
                        .getStringValue().equalsIgnoreCase("Define")) {
                    enableDisablePeriod(true);
                    return;
                }
            }
            togglePredefinedComboBox(true);
            processPredefinedSchedulesList();
            enableDisablePeriod(false);
            // The calendar is refreshed only when the combo box got at least one schedule.
            if (!isScheduleListEmpty) {
                updateScheduleCalender(null);
            }
            enableDisableAttribute("schedule_overrides_panel_day_combobox", false);
            enableDisableAttribute("schedule_overrides_panel_dayofweek_combobox", false);
            enableDisableAttribute("schedule_overrides_panel_add_button", false);
            enableDisableAttribute("actionScheduleOverride", false);
        }

        private void togglePredefinedComboBox(boolean isPredefined) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            if (isPredefined) {
                enableDisableAttribute("actionScheduleSelectionComboBox", true);
            } else {
                enableDisableAttribute("actionScheduleSelectionComboBox", false);
            }
        }

        // fill the predefined schedule combo box with the schedules matching the action type
        private void processPredefinedSchedulesList() {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            String type = wizard.getPanel().getValue("actionType").getStringValue();
            if (type == null) {
                return;
            }
            // The schedule-type map uses the hyphenated key, so "server backup" becomes
            // "server-backup" before the lookup.
            if (type.equals("server backup")) {
                type = "server-backup";
            }
            String subtype = wizard.getPanel().getValue("abBackupSubtype").getStringValue();
            String currentActionType = actionTypeToScheduleTypeMap.get(type);
            if (currentActionType.equals("backup")) {
                // Both VMware subtypes share the "vmware" schedule list.
                if (subtype != null && (subtype.equals("vmware") || subtype.equals("vmware-vproxy"))) {
                    populateScheduleListComboxBox(scheduleTypeListsMap.get("vmware"));
                } else {
                    populateScheduleListComboxBox(scheduleTypeListsMap.get("backup"));
                }
            } else if (!currentActionType.equals("server backup") && !currentActionType.equals("server-backup")) {
                if (currentActionType.equals("execute")) {
                    populateScheduleListComboxBox(scheduleTypeListsMap.get("execute"));
                }
            } else {
                populateScheduleListComboxBox(scheduleTypeListsMap.get("server-backup"));
            }
        }

        private void populateScheduleListComboxBox(List<String> schedulelist) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            // The flag is recomputed on every fill. handlePredefinedSchedule reads it to decide
            // whether to refresh the calendar.
            isScheduleListEmpty = false;
            if (schedulelist.isEmpty()) {
                isScheduleListEmpty = true;
            }
            GtAttrList al = new GtAttrList();
            // Stored values and display values are the same schedule names, in the same order.
            GtAttr predefinedSchedulesAttr = new GtAttr("domain", 6);
            GtAttr predefinedSchedulesDisplayAttr = new GtAttr("display_domain", 6);
            for (String scheduleName : schedulelist) {
                predefinedSchedulesAttr.addValue(new GtValue(scheduleName));
                predefinedSchedulesDisplayAttr.addValue(new GtValue(scheduleName));
            }
            al.addAttr(predefinedSchedulesAttr);
            al.addAttr(predefinedSchedulesDisplayAttr);
            wizard.getPanel()
                    .updateMeta(new GtAttr("actionScheduleSelectionComboBox", new GtValue(al)));
        }

        private void enableDisablePeriod(boolean isEnable) {
            if (!NetWorkerUtil.isNW1911(node.getServiceProvider())) {
                return;
            }
            enableDisableAttribute("actionSchedulePeriod", isEnable);
            enableDisableAttribute("clone_pattern_card_makeall_button", isEnable);
            enableDisableAttribute("clone_pattern_card_levels_combobox", isEnable);
            enableDisableAttribute("clone_pattern", isEnable);
            enableDisableAttribute("schedule_serverbackup_pattern_card_makeall_button", isEnable);
            enableDisableAttribute("schedule_serverbackup_pattern_card_levels_combobox", isEnable);
            enableDisableAttribute("schedule_serverbackup_pattern", isEnable);
            enableDisableAttribute("schedule_pattern_card_makeall_button", isEnable);
            enableDisableAttribute("schedule_pattern_card_levels_combobox", isEnable);
            enableDisableAttribute("schedule_pattern", isEnable);
        }

        @Override
        public boolean postProcessPage(GtActionEvent e) {
            // Returning false keeps the wizard on this page. Only a create on an NW91 server with
            // a backup action of subtype "vmware" is rejected.
            if (isCreate() && NetWorkerUtil.isNW91(node.getServiceProvider())) {
                GtValue type = wizard.getPanel().getValue("actionType");
                if (type.getStringValue().equals("backup")) {
                    GtValue subtype = wizard.getPanel().getValue("abBackupSubtype");
                    if (subtype.getStringValue().equals("vmware")) {
                        GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception(I18N.JI18N(157666, "Cannot create a backup action inside a " +
                                "workflow associated with a VMware group having VMDK OR VirtualMachine sub-type.")));
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Works out which action types (domain) and backup subtypes (subDomain) the selected
         * workflow allows. It uses the workflow's tail action, or the group's work item type when
         * the workflow has no actions yet.
         */
        private void handleActionSequenceChanged() {
            // initialize "action type" based on the selected workflow
            GtValue type = wizard.getPanel().getValue("actionType");
            // Subtype defaults to "traditional" and takes the panel value only for backup actions.
            GtValue subtype = new GtValue("traditional");

            if (type.getStringValue().equals("backup")) {
                subtype = wizard.getPanel().getValue("abBackupSubtype");
            }
            String asName = wizard.getPanel().getStringValue("workflowName");
            GtValueList tailActions = policy.getTailActions(asName);
            GtAttr domain = new GtAttr("domain", 6);
            GtAttr subDomain = new GtAttr("domain", 6);

            // this part of code is to get the list of disabled actions names
            // since action name is now required for each action and has to
            // be unique in a workflow, need to disable the ones which are
            // used already to avoid duplicate action name.
            existingActionNames = policy.getActionNames(asName);
            // When editing within the action's own workflow, its original name must stay
            // selectable. The return also leaves the action type lists untouched.
            if (isProperties() && actionSequenceName != null &&
                    actionSequenceName.equals(asName)) {
                existingActionNames.remove(new GtValue(originalActionName));
                return;
            }

            if (tailActions != null) { //set up the action domain based on current last action
                // Only the first tail action decides the allowed follow-up types.
                String actionType = tailActions.valueAt(0).getAttrListValue().
                        getSingleValueForAttr("actionType").getStringValue();
                GtValue actionSubType =
                        tailActions.valueAt(0).getAttrListValue().
                                getSingleValueForAttr("abBackupSubtype");
                boolean useContext = false;

                // if create new action, and insert before, need to get the
                //  "context" of the action right after the insert, to
                // decide wether to allow create clone or generate index action
                // there is no problem for other action types.
                if (isCreate() && !initialized && previousActionName != null) {
                    GtAttr attr = policy.getAction(asName, previousActionName,
                            "current");
                    if (attr != null && attr.getValueList() != null) {
                        GtAttrList al = attr.getValueList().valueAt(0).
                                getAttrListValue();
                        if (!al.getSingleValueForAttr("actionName").getStringValue().
                                equals(tailActions.valueAt(0).getAttrListValue().
                                        getSingleValueForAttr("actionName").getStringValue())) {
                            String tmpType = al.getSingleValueForAttr("actionType").getStringValue();
                            if (tmpType.equals("backup")) {
                                // Backup types are keyed together with their subtype, e.g.
                                // "backup" + "snapshot" gives "backupsnapshot", when looked up in
                                // drivenByMap.
                                tmpType += al.getSingleValueForAttr("abBackupSubtype").
                                        getStringValue();
                            }
                            HashSet<String> map = ProtectionUtil.drivenByMap.get("clone");
                            if (map.contains(tmpType))
                                domain.addValue(new GtValue("clone"));
                            map = ProtectionUtil.drivenByMap.get("generate index");
                            if (map.contains(tmpType)) {
                                domain.addValue(new GtValue("generate index"));
                            }
                            // The insert context is used only if it allowed clone or generate
                            // index. Otherwise the tail-action rules below apply.
                            useContext = (domain.getValueList() != null);
                        }
                    }
                }
                // if not before-insert case, need to follow the tail-action logic
                if (!useContext) {
                    if (actionType.equals("backup")) {
                        domain.addValue(new GtValue("clone"));
                        if (actionSubType.getStringValue().equals("snapshot")) {
                            domain.addValue(new GtValue("generate index"));
                        }
                    } else if (actionType.equals("clone")) {
                        domain.addValue(new GtValue("clone"));
                    } else if (actionType.equals("discover")) {
                        domain.addValue(new GtValue("backup"));
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("generate index"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (actionType.equals("probe")) {
                        domain.addValue(new GtValue("backup"));
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (actionType.equals("generate index")) {
                        domain.addValue(new GtValue("clone"));
                    } else if (actionType.equals("check connectivity")) {
                        domain.addValue(new GtValue("backup"));
                        domain.addValue(new GtValue("probe"));
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (actionType.equals("VBA checkpoint discover")) {
                        domain.addValue(new GtValue("VBA checkpoint backup"));
                    } else if (actionType.equals("VBA checkpoint backup")) {
                        domain.addValue(new GtValue("clone"));
                    } else if (actionType.equals("server backup")) {
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("expire"));
                    } else if (actionType.equals("expire")) {
                        // Expire must be last in a workflow. The exception aborts this handler
                        // before any domain is applied.
                        throw new RuntimeException(I18N.JI18N(141476, "No Actions can be added after an Expire Action in a Workflow."));
                    }
                }
            } else { // no actions in this action sequence yet
                // based on the group workitem type and subtype to setup domain
                String[] wiType = new String[1];
                String[] wiSubType = new String[1];
                getCurrentGroupsWorkItemType(wiType, wiSubType);

                // VBA checkpoint is disabled when creating an action
                boolean isDisableVBAOnCreate = NetWorkerUtil.isNW91(node.getServiceProvider()) &&
                        isCreate();

                if (wiType[0] != null) {
                    if (wiType[0].equals("client")) {
                        if (isDisableVBAOnCreate) {
                            domain.addValue(new GtValue("backup"));
                            domain.addValue(new GtValue("probe"));
                            domain.addValue(new GtValue("server backup"));
                            domain.addValue(new GtValue("check connectivity"));
                        } else {
                            domain.addValue(new GtValue("backup"));
                            domain.addValue(new GtValue("probe"));
                            domain.addValue(new GtValue("server backup"));
                            domain.addValue(new GtValue("check connectivity"));
                            domain.addValue(new GtValue("VBA checkpoint discover"));
                        }
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (wiType[0].equals("saveset-id")
                            || wiType[0].equals("query")) {
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("generate index"));
                    } else if (wiType[0].equals("nasdevice")) {
                        domain.addValue(new GtValue("discover"));
                    } else if (wiType[0].equals("vmware")) {
                        domain.addValue(new GtValue("backup"));
                        // A VMware group whose subtype is "All" gets only the vProxy subtype. Any
                        // other subtype gets only "vmware".
                        if (wiSubType[0].equals("All")) {
                            subDomain.addValue(new GtValue("vmware-vproxy"));
                        } else {
                            subDomain.addValue(new GtValue("vmware"));
                        }
                    }
                } else { // no group work item type known, offer every action type
                    // With no known work item type, the selection is reset to backup/traditional
                    // and every action type is offered.
                    type = new GtValue("backup");
                    subtype = new GtValue("traditional");

                    domain.addValue(new GtValue("backup"));
                    domain.addValue(new GtValue("clone"));
                    domain.addValue(new GtValue("probe"));
                    domain.addValue(new GtValue("discover"));
                    domain.addValue(new GtValue("generate index"));
                    domain.addValue(new GtValue("server backup"));
                    domain.addValue(new GtValue("check connectivity"));
                    domain.addValue(new GtValue("expire"));

                    if (!isDisableVBAOnCreate) {
                        domain.addValue(new GtValue("VBA checkpoint discover"));
                        domain.addValue(new GtValue("VBA checkpoint backup"));
                    }
                    //in probes and backup traditional and snapshot are valid
                    //traditional is default.
                    subDomain.addValue(new GtValue("traditional"));
                    subDomain.addValue(new GtValue("snapshot"));

                    // The vProxy subtype is offered only on NW9050 or NW91 servers.
                    if (NetWorkerUtil.isNW9050(node.getServiceProvider()) ||
                            NetWorkerUtil.isNW91(node.getServiceProvider())) {
                        subDomain.addValue(new GtValue("vmware-vproxy"));
                    }

                    // vmware sub-type is not offered while VBA checkpoint is disabled
                    if (!isDisableVBAOnCreate) {
                        subDomain.addValue(new GtValue("vmware"));
                    }
                }
            }

            // fall back to backup when the current type is not in the domain
            if (domain.getValueList() != null &&
                    !domain.getValueList().contains(type)) {
                GtValue val = new GtValue("backup");
                if (domain.getValueList().contains(val)) {
                    type = val;
                }
            }

            // if not CREATE or CREATE AFTER, check original action type
            // still be in list of valid action type, if not show warning to inform
            // user the the action is no longer valid in this workflow
            if (!isCreateOrInsert()) {
                String originalAt = actionProperties.getSingleValueForAttr("actionType").getStringValue();
                boolean found = false;
                for (int i = 0; i < domain.getValueList().size(); i++) {
                    if (domain.getValueList().valueAt(i).getStringValue().
                            equals(originalAt)) {
                        found = true; break;
                    }
                }
                if (!found) {
                    String name = wizard.getPanel().getStringValue("actionName");
                    Object[] arguments = {asName, name};
                    GwtDialog.exceptionDialog(node.getServiceProvider(),
                            MessageFormat.format(I18N.JI18N(130458, "Workflow {0} cannot accept Action {1}"),
                            arguments));
                    wizard.getPanel().setAttr("workflowName",
                            new GtAttr("workflowName", new GtValue(actionSequenceName)));
                }
                return;
            }
            setActionType(domain, subDomain, type, subtype);
        }

        /**
         * Replaces the option lists for actionType and abBackupSubtype. A value is selected only
         * if it is in the new list. An empty subDomain leaves the previous subtype options in
         * place.
         */
        public void setActionType(GtAttr domain, GtAttr subDomain, GtValue type, GtValue subtype) {
            GtAttrList al;
            GtAttr attr;

            al = new GtAttrList();
            al.addAttr(domain);
            al.addAttr(getActionDisplayDomain(domain, "display_domain"));
            attr = new GtAttr("actionType", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
            if (domain.getValueList().contains(type)) {
                wizard.getPanel().setAttr("actionType", new GtAttr("actionType", type));
            }

            // abBackupSubtype
            if (subDomain.getValueList() != null) {
                al = new GtAttrList();
                al.addAttr(subDomain);
                al.addAttr(getActionDisplayDomain(subDomain, "display_domain"));
                attr = new GtAttr("abBackupSubtype", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                if (subDomain.getValueList().contains(subtype)) {
                    wizard.getPanel().setAttr("abBackupSubtype",
                            new GtAttr("abBackupSubtype", subtype));
                }
            }
        }

        /**
         * Display names are built in the same order as domain, so entry i of each list refers to
         * the same action type.
         */
        public GtAttr getActionDisplayDomain(GtAttr domain, String name) {
            GtAttr attr = new GtAttr(name, 6);
            for (int i = 0; i < domain.getValueList().size(); i++) {
                attr.addValue(new GtValue(getActionsDisplayName(node, domain.getValueList().valueAt(i).getStringValue())));
            }
            return attr;
        }
    }

}
