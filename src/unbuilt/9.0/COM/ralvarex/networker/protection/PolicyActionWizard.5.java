/*
 * Drives the wizard page where the user picks an action's type within a data protection policy
 * workflow. On the first display, preProcessPage works out the allowed types. In create mode it
 * also walks the workflow's actions from previousActionName on to pick an action the new type can
 * be driven by. In insert mode it limits choices to the insertable types, and in properties mode
 * it copies the stored driven-by value. handleActionSequenceChanged builds the type domain from
 * the workflow's tail action or its group's work item type, and setActionType pushes that domain
 * and its display names into the panel metadata. All methods share the wizard panel and the outer
 * fields: policy, sequence name, previous and original action names, action properties and
 * existing names.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the state shared by the wizard's pages and the static map from action type to display
 * label.
 */
public class PolicyActionWizard implements GtActionListener {
    public class ChooseActionTypePage extends ActionWizardPage
    {
        /**
         * Turned on at the end of the first preProcessPage so the setup runs only once.
         * handleActionSequenceChanged also reads it, so the second-tail check applies only during
         * that first setup.
         */
        boolean initialized = false;
        /**
         * Set whenever the user changes the period, edits a schedule or clone pattern, or presses
         * a make-all button.
         */
        private boolean isScheduleManuallyChanged;
        
		@Override
        public void preProcessPage(GtActionEvent e)
        {
            if (!initialized) {
                // In create mode the type domain is built first, so handleActionTypeChanged sees a
                // domain-consistent actionType.
                if (isCreate()) {
                    handleActionSequenceChanged();
                }
                handleActionTypeChanged(false);
                
                
                if (isCreate() && previousActionName != null) {
                    String type = wizard.getPanel().getValue("actionType").getStringValue();
                    GtValue val = wizard.getPanel().getValue("abBackupSubtype");
                    // The lookup key joins type and subtype for backups, e.g. "backup" plus
                    // "snapshot" gives "backupsnapshot", matching the keys of drivenByMap.
                    if (type.equals("backup") && val != null)
                        type += val.getStringValue();
                    
                    
                    //We need to check the previous actions - see if there's something "interesting" upstream
                    HashSet<String> driven = ProtectionUtil.drivenByMap.get(type);
                    // Actions come in iterator order. foundSelection turns on at
                    // previousActionName, so earlier actions are skipped and each action from that
                    // one onward is a candidate driver.
                    DataProtectionPolicy.PolicyActionIterator it = policy.actionIterator(actionSequenceName);
                    boolean foundSelection = false;
                    while (it.hasNext()) {
                        GtAttrList al = it.next();
                        if (!foundSelection) {
                            if (al.getSingleValueForAttr("actionName").getStringValue().equals(previousActionName)) {
                                foundSelection = true;
                            }
                        }
                        
                        if (foundSelection) {            
                            String curType = al.getSingleValueForAttr("actionType").getStringValue();
                            val = al.getSingleValueForAttr("abBackupSubtype");
                            if (val != null)
                                curType += val.getStringValue();
                            
                            // driven holds the types that may drive the new type. A null entry
                            // means no action is picked here, and actionDrivenBy stays as it was.
                            if (driven != null && driven.contains(curType)) {
                                // At the last action, or when adding a clone, drive from this action;
                                // otherwise only if the next action can in turn be driven by the new type
                                GtAttrList peek = it.peekNext();
                                // Example: adding a clone after a traditional backup, where
                                // drivenByMap["clone"] contains "backuptraditional". The backup
                                // becomes the driver at once and the loop stops at this first
                                // match.
                                if (peek == null || type.equals("clone")) {
                                    GtValue name = al.getSingleValueForAttr("actionName");
                                    wizard.getPanel().setAttr("actionDrivenBy", new GtAttr("actionDrivenBy", name));
                                    break;
                                } else {
                                    // In the middle of a chain, the candidate is taken only if the
                                    // following action could in turn be driven by the new type, so
                                    // the chain after it stays valid. Otherwise the search moves
                                    // on.
                                    curType = peek.getSingleValueForAttr("actionType").getStringValue();
                                    val = peek.getSingleValueForAttr("abBackupSubtype");
                                    if (val != null)
                                        curType += val.getStringValue();
                                    
                                    HashSet<String> afterDriven =  ProtectionUtil.drivenByMap.get(curType);
                                    if (afterDriven != null && afterDriven.contains(type)) {
                                        GtValue name = al.getSingleValueForAttr("actionName");
                                        wizard.getPanel().setAttr("actionDrivenBy", new GtAttr("actionDrivenBy", name));
                                        break;
                                    }
                                    
                                }
                            }
                        }
                    }
                    
                } else if (isInsert()) {
                    // The action at the insert point is read from the first value of the returned
                    // attribute. Its type decides which types can be inserted before it.
                    GtAttr attr = policy.getAction(actionSequenceName, previousActionName, "insert");
                    GtAttrList action = attr.getValueList().valueAt(0).getAttrListValue();
                    HashSet<String> insertableActions = getInsertableActionTypes(policy, actionSequenceName, action);
                    GtAttr domain = new GtAttr("domain", 6);
                    GtAttr subDomain = new GtAttr("domain", 6);
                    
                    boolean addedBackup = false;
                    // Backup variants are split: e.g. "backupsnapshot" adds "snapshot" to the
                    // subtype domain, while "backup" is added to the type domain only once.
                    for (String insertable : insertableActions) {
                        if (insertable.startsWith("backup")) {
                            subDomain.addValue(new GtValue(insertable.substring("backup".length())));
                            if (!addedBackup) {
                                domain.addValue(new GtValue("backup"));
                                addedBackup = true;
                            }
                        } else {
                            domain.addValue(new GtValue(insertable));
                        }
                    }
                    
                    // The first insertable type, and the first subtype when any exist, become the
                    // initial selection.
                    setActionType(domain, subDomain, domain.getValueList().valueAt(0), 
                            subDomain.getValueList() != null ? subDomain.getValueList().valueAt(0) : null);
                    // The inserted action takes over the driven-by value of the action at the
                    // insert point.
                    GtAttr driven = action.getAttr("actionDrivenBy");
                    wizard.getPanel().setAttr("actionDrivenBy", driven);
                    
                } else if (isProperties()) {
                    wizard.getPanel().setAttr("actionDrivenBy", actionProperties.getAttr("actionDrivenBy"));
                }
                
                // Runs in every mode once actionDrivenBy has been settled.
                handleDriveByChanged();
                initialized = true;
            }

            // The superclass handling runs on every display, not only the first.
            super.preProcessPage(e);
        }
        
		@Override
        public boolean processPage(GtActionEvent e)
        {
            if (e.isCommand("selectionChanged")) {
                if (e.getName().equals("actionType") || e.getName().equals("abBackupSubtype")) {
                    // Here true is passed, unlike the false used during initial setup.
                    handleActionTypeChanged(true);
                } else if (e.getName().equals("actionSchedulePeriod")) {
                    handlePeriodChanged();
                    isScheduleManuallyChanged = true;
                } else if (e.getName().equals("actionDrivenBy")) {
                    handleDriveByChanged();
                }
            } else if (e.isCommand("dataChanged")) {
                if (e.getName().equals("workflowName")) {
                    // A new workflow changes the allowed types, so the domain is rebuilt before
                    // the type change is applied again.
                    handleActionSequenceChanged();
                    handleActionTypeChanged(false);
                } else if (e.isNameIn(new String[]{"schedule_pattern", "clone_pattern", 
                        "schedule_serverbackup_pattern"})) {
                    
                    isScheduleManuallyChanged = true;
                } 
            } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
                if (e.isNameIn(new String[] {"schedule_pattern_card_makeall_button", "clone_pattern_card_makeall_button", "schedule_serverbackup_pattern_card_makeall_button"})) {
                    handleMakeAllButton(e.getName());
                    isScheduleManuallyChanged = true;
                }
            }
            // Always returns true, so handling an event never vetoes the page.
            return true;
        }
        
		@Override
        public boolean postProcessPage(GtActionEvent e)
        {
            return true;
        }
        
        /**
         * Based on the current use case, determine which actions can follow this one.  We may need to also look at
         * what's happened in this sequence to see if anything drives from this guy. 
         */
        private void handleActionSequenceChanged()
        {
            // The current selection is kept as the preferred type for the rebuilt domain.
            GtValue type = wizard.getPanel().getValue("actionType");
            // Non-backup types default the subtype to "traditional". For a backup the panel's
            // current subtype is used instead.
            GtValue subtype = new GtValue("traditional");
            if (type.getStringValue().equals("backup"))
                subtype = wizard.getPanel().getValue("abBackupSubtype");
            
            String asName = wizard.getPanel().getStringValue("workflowName");
            GtValueList tailActions = policy.getTailActions(asName);
            GtAttr domain = new GtAttr("domain", 6);
            GtAttr subDomain = new GtAttr("domain", 6);
            
            // The name list is refreshed for the chosen workflow so name checks run against that
            // workflow's actions.
            existingActionNames = policy.getActionNames(asName);
            // When editing within the same workflow, the action's own name is removed so it does
            // not clash with itself. The return leaves the type controls untouched.
            if (isProperties() && actionSequenceName != null && actionSequenceName.equals(asName)) {
                existingActionNames.remove(new GtValue(originalActionName));
                return;
            } else if (tailActions != null) {
                String actionType = tailActions.valueAt(0).getAttrListValue().getSingleValueForAttr("actionType").getStringValue();
                GtValue actionSubType = tailActions.valueAt(0).getAttrListValue().getSingleValueForAttr("abBackupSubtype");
                boolean useContext = false;
                
                //There's one case we need to worry about - a 2nd tail situation - backup, driven by, backup
                if (isCreate() && !initialized && previousActionName != null) {
                    GtAttr attr = policy.getAction(asName, previousActionName, "current");
                    if (attr != null && attr.getValueList() != null) {
                        GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                        if (!al.getSingleValueForAttr("actionName").getStringValue().equals(
                                tailActions.valueAt(0).getAttrListValue().getSingleValueForAttr("actionName").getStringValue())) {
                            //this is a 2nd tail situation
                            String tmpType = al.getSingleValueForAttr("actionType").getStringValue();
                            if (tmpType.equals("backup")) {
                                tmpType += al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                            }
                            
                            HashSet<String> map = ProtectionUtil.drivenByMap.get("clone");
                            if (map.contains(tmpType)) {
                                domain.addValue(new GtValue("clone"));
                            }
                            map = ProtectionUtil.drivenByMap.get("generate index");
                            if (map.contains(tmpType)) {
                                domain.addValue(new GtValue("generate index"));
                            }
                            // The context domain is used only if at least one type was added.
                            // Otherwise the tail-based table below applies.
                            useContext = domain.getValueList() != null;
                        }
                    }
                }
                
                // Table of what may follow the tail: e.g. a snapshot backup tail allows clone and
                // generate index, a traditional backup only clone. An expire tail allows nothing.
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
                        // Throws to abort the page, because nothing may follow an expire action.
                        throw new RuntimeException(I18N.JI18N(141476, "No Actions can be added after an Expire Action in a Workflow."));
                    }
                }
            } else {
                // One-element arrays act as out parameters that receive the group's work item type
                // and subtype.
                String [] wiType = new String[1];
                String [] wiSubType = new String[1];
                
                getCurrentGroupsWorkItemType(wiType, wiSubType);
                
                if (wiType[0] != null) {
                    if (wiType[0].equals("client")) {
                        domain.addValue(new GtValue("backup"));
                        domain.addValue(new GtValue("probe"));
                        domain.addValue(new GtValue("server backup"));
                        domain.addValue(new GtValue("check connectivity"));
                        domain.addValue(new GtValue("VBA checkpoint discover"));
                        subDomain.addValue(new GtValue("traditional"));
                        subDomain.addValue(new GtValue("snapshot"));
                    } else if (wiType[0].equals("saveset-id") || wiType[0].equals("query")) {
                        domain.addValue(new GtValue("clone"));
                        domain.addValue(new GtValue("generate index"));
                    } else if (wiType[0].equals("nasdevice")) {
                        domain.addValue(new GtValue("discover"));
                    } else if (wiType[0].equals("vmware")) {
                        domain.addValue(new GtValue("backup"));
                        subDomain.addValue(new GtValue("vmware"));
                    }
                } else {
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
                    domain.addValue(new GtValue("VBA checkpoint discover"));
                    domain.addValue(new GtValue("VBA checkpoint backup"));
                    
                    subDomain.addValue(new GtValue("traditional"));
                    subDomain.addValue(new GtValue("snapshot"));
                    subDomain.addValue(new GtValue("vmware"));
                }
            }
            
            // If the preferred type is no longer allowed, backup is chosen when offered. Otherwise
            // the type stays, and setActionType will not select it.
            if (domain.getValueList() != null && !domain.getValueList().contains(type)) {
                //If the new workflow supports backup, keep backup selected
                GtValue val = new GtValue("backup");
                if (domain.getValueList().contains(val)) {
                    type = val;
                }
            }
            
            //Now when we're really creating, we adjust the type.  If we're editing this, we adjust the domain to see if it's OK and complain otherwise
            if (!isCreateOrInsert()) {
                //Check whether the original action type is still in the domain
                String originalAt = actionProperties.getSingleValueForAttr("actionType").getStringValue();
                boolean found = false;
                // The loop condition also guards a null domain, which leaves found false.
                for(int i = 0; domain.getValueList() != null && i < domain.getValueList().size(); i++) {
                    if (domain.getValueList().valueAt(i).getStringValue().equals(originalAt))
                        found = true;
                }
                if (!found) {
                    //invalid move, complain and restore the original workflow
                    String name = wizard.getPanel().getStringValue("actionName");
                    Object[] arguments = {asName, name};
                    GwtDialog.exceptionDialog(node.getServiceProvider(), 
                            MessageFormat.format(I18N.JI18N(130458, "Workflow {0} cannot accept Action {1}"), arguments));
                    
                    // Puts the workflow field back to the action's original workflow after the
                    // error dialog.
                    wizard.getPanel().setAttr("workflowName", new GtAttr("workflowName", new GtValue(actionSequenceName)));
                }
                
                return;
            }
            
            setActionType(domain, subDomain, type, subtype);
        }

        /**
         * Updates the panel metadata with the allowed values and their display labels before
         * selecting. A type or subtype outside its domain is not set, so the panel keeps its prior
         * value. Subtype metadata changes only when some subtype is allowed. domain must hold at
         * least one value.
         */
        public void setActionType(GtAttr domain, GtAttr subDomain, GtValue type, GtValue subtype)
        {
            GtAttrList al = new GtAttrList();
            al.addAttr(domain);
            al.addAttr(getActionDisplayDomain(domain, "actionType"));
            GtAttr attr = new GtAttr("actionType", new GtValue(al));
            wizard.getPanel().updateMeta(attr);
            if (domain.getValueList().contains(type))
                wizard.getPanel().setAttr("actionType", new GtAttr("actionType", type));
            
            if (subDomain.getValueList() != null) {
                al = new GtAttrList();
                al.addAttr(subDomain);
                al.addAttr(getActionDisplayDomain(subDomain, "abBackupSubtype"));
                attr = new GtAttr("abBackupSubtype", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                if (subDomain.getValueList().contains(subtype))
                    wizard.getPanel().setAttr("abBackupSubtype", new GtAttr("abBackupSubtype", subtype));
            }
        }

        /**
         * Builds a list of display labels in the same order as the domain values, looked up in
         * actionToDisplayName, under the given attribute name.
         */
        public GtAttr getActionDisplayDomain(GtAttr domain, String name)
        {
            GtAttr attr = new GtAttr(name, 6);
            for(int i =0; i < domain.getValueList().size(); i++) {
                attr.addValue(new GtValue(actionToDisplayName.get(domain.getValueList().valueAt(i).getStringValue())));
            }
            
            return attr;
        }
        
    }

    /**
     * Policy whose workflows and actions the page reads and queries.
     */
    DataProtectionPolicy policy;
    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    /**
     * Workflow the action belongs to or is opened from. The properties check and the workflow
     * reset compare against it.
     */
    private String actionSequenceName;
    /**
     * Action after which a new action is added, or at which one is inserted.
     */
    private String previousActionName;
    /**
     * Name of the action being edited, removed from the clash list when its workflow is unchanged.
     */
    private String originalActionName = null;
    /**
     * Stored attributes of the edited action, source of its original type and driven-by value.
     */
    private GtAttrList actionProperties;
    /**
     * Names already used in the selected workflow, rebuilt whenever the workflow changes.
     */
    private GtValueList existingActionNames;
    private boolean initialized;

    /**
     * Shared mapping from action type strings to their display labels, used for the labels shown
     * beside each type.
     */
    public static HashMap<String, String> actionToDisplayName;

}
