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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.util.HashSet;
import java.util.Map;

public class PolicyActionWizard implements GtActionListener
{

    DataProtectionPolicy policy;
    private NetWorkerResourceNode node;
    private GwtWizard wizard;

    private String actionSequenceName;
    private String previousActionName;
    private GtAttrList actionProperties;
    private GtValueList existingActionNames;
    private boolean initialized;

    private Map<String, Map<String, String>> scheduleMap = null;

    /**
     * A filter is valid only if every section not set to "no filter" has something chosen. That
     * means at least one level, at least one save set type, a usable time range and at least one
     * checked client.
     */
    public boolean isFilterValid(String panelName)
    {
        boolean isValid = false;

        //if filter levels is equal to Specify check to see if any
        //of the filter levels are checked.
        if (!wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "levels control", "levels control").equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            if (!wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels full", "filter levels full").getBooleanValue() &&
                    !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels incr", "filter levels incr").getBooleanValue() &&
                    !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels cincr", "filter levels cincr").getBooleanValue() &&
                    !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter levels logs", "filter levels logs").getBooleanValue())
                return false;
        }

        //if saveset is equal to Specify check to see if any
        //of the saveset options are checked.
        if (!wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "saveset control", "saveset control").equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            if (!wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter savset protectp",
                        "filter savset protectp").getBooleanValue() &&
                !wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter savset snapshot",
                        "filter savset snapshot").getBooleanValue())
                return false;
        }

        //if time is equal to Specify, make sure that start and
        //end time are valid.
        String tre = wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "time control", "time control");
        if (!tre.equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            long start = wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter start time", "filter start time").getTimeValue();
            long end   = wizard.getPanel().getValueForAttrInPanel(panelName + "." + "filter end time", "filter end time").getTimeValue();

            // On NW192 servers any two distinct times pass, so the end may be earlier than the
            // start. Other servers require a start strictly before the end.
            if(!NetWorkerUtil.isNW192(node.getServiceProvider()))
                isValid = start < end;
            else
            	isValid = start != end;

            if (!isValid) return false;
        }

        //if client is equal to Specify, check to see that
        //any client is selected
        if (!wizard.getPanel().getStringValueForAttrInPanel(panelName + "." + "clients control", "clients control").equals(NetWorkerConstants.GTA_FILTER_NO_FILTER))
        {
            // Reset because the time check above may already have set it to true.
            isValid = false;

            GtValueList vl = wizard.getPanel().getValueListForAttrInPanel(panelName + "." + "filter clients",
                    "filter clients");
            // An empty client list leaves isValid false, so a "Specify" clients filter with no
            // clients fails.
            for(int i=0; i<vl.size(); i++)
            {
                if (vl.valueAt(i).getAttrListValue().getSingleValueForAttr("filter checkbox").getBooleanValue())
                {
                    isValid = true;
                    break;
                }
            }
            if (!isValid)
                return false;
        }

        return true;
    }

    public class ChooseActionTypePage extends ActionWizardPage
    {
        boolean initialized = false;

        private String lastGeneratedName;

        //flag determins whether schedule is manually changed
        private boolean isScheduleManuallyChanged;

        //flag determinds whether the schedule list is empty
        private boolean isScheduleListEmpty = false;

        public boolean isPageValid()
        {
            String name = wizard.getPanel().getStringValue("actionName");

            // The page needs a non-null name and a non-empty schedule list.
            return ( name != null && !isScheduleListEmpty);
        }

        /**
         * Only acts in create or insert mode; copy and properties keep their given names.
         */
        private void autoGenerateActionName()
        {
            if(!isCreateOrInsert())
                return;

            //if user modifies name just don't touch it any more
            String currentActionName = wizard.getPanel().getStringValue("actionName");
            // A name that differs from the last generated one was typed by the user and is kept.
            // When no name has been generated yet, one is always generated.
            if(lastGeneratedName != null && !lastGeneratedName.equals(currentActionName))
                return;

            /* get new name based on action type and verify its unique*/
            String actionType = wizard.getPanel().getValue("actionType").getStringValue();
            String actionName = actionType;

            if(existingActionNames != null)
            {
                int i = 1;
                // Rescans the whole list after every rename, because a new candidate may collide
                // with a name already passed. Names compare case-insensitively and the suffix
                // starts at 2. With existing "backup" and "Backup_2", type "backup" yields
                // "backup_3".
                for(boolean finding = true; finding;  )
                {
                    finding = false;
                    for(GtValue name: existingActionNames)
                    {
                        if(name.getStringValue().equalsIgnoreCase(actionName))
                        {
                            actionName = actionType + "_" + (++i);
                            finding = true;
                            break;
                        }
                        else
                            finding = false;
                    }
                }
            }

            //save the newly generated name for later change detection
            lastGeneratedName = actionName;
            wizard.getPanel().setValueForAttrInPanel("actionName", new GtValue(actionName));
            validatePage();
        }

        public void enableDisableAttribute(String attrName, boolean enable)
        {
            if(null == attrName)
            {
                return ;
            }

            GtAttrList al = new GtAttrList();
            // Enabling sends "flags" with no value, which clears the read-only flag set by the
            // other branch.
            if(true == enable)
            {
                al.addAttr(new GtAttr("flags"));
            }
            else
            {
                al.addAttr(new GtAttr("flags", new GtValue("ro")));
            }

            wizard.getPanel().updateMeta(new GtAttr(attrName, new GtValue(al)));
        }

        public void preProcessPage(GtActionEvent e)
        {
            /*
             * When this page is first displayed
             *   enable/disable the pattern control based on type (workflow/clone)
             *   setup drive by dropdown, disable
             *   for copy and properties show appropriate selections
             */
            if(!initialized)
            {
                //refresh for the selected workflow
                if (isCreate())
                    handleActionSequenceChanged();

                //update panel with current action type
                handleActionTypeChanged(false);

                // On servers that are not NW1911, pattern and override editing is enabled. The
                // predefined schedule selection is disabled and hidden there.
                if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
                {
                    //enable the pattern and override controls, disable and hide the schedule selection
                    enableDisableAttribute("schedule_pattern_card_levels_combobox", true);
                    enableDisableAttribute("schedule_serverbackup_pattern_card_levels_combobox", true);
                    enableDisableAttribute("clone_pattern_card_levels_combobox", true);
                    enableDisableAttribute("actionScheduleOverride", true);
                    enableDisableAttribute("schedule_overrides_panel_day_combobox", true);
                    enableDisableAttribute("schedule_overrides_panel_dayofweek_combobox", true);
                    enableDisableAttribute("schedule_overrides_panel_add_button", true);
                    enableDisableAttribute("actionScheduleOverride", true);

                    enableDisableAttribute("actionScheduleSelectionComboBox", false);
                    enableDisableAttribute("actionScheduleSelection", false);
                    hideUnhidePanel("actionScheduleSelectionPanel", true);
                }

                if (isCreate() && previousActionName != null)
                {
                    String type = wizard.getPanel().getValue("actionType").getStringValue();
                    GtValue val = wizard.getPanel().getValue("abBackupSubtype");
                    if(type.equals("backup") && val != null)
                        type += val.getStringValue();

                    // drivenByMap maps a type to the set of types allowed to drive it. Backup keys
                    // carry the subtype appended, e.g. "backup" plus subtype "X" gives "backupX";
                    // the same key is built for each walked action.
                    HashSet<String> driven = ProtectionUtil.drivenByMap.get(type);

                    /*
                     * 2 Cases to drive after a previous action, first case is, we can drive after the previous
                     * action, second case is, we can drive after prev.prev.action
                     */
                    DataProtectionPolicy.PolicyActionIterator it = policy.actionIterator(actionSequenceName);
                    // Walks the workflow from the previous action onward and picks the first
                    // action that may drive the new type. The new action is placed right after it,
                    // so the action that now follows that driver must also accept the new type as
                    // its driver. The only exceptions are when the driver is the last action or
                    // the new type is clone.
                    for(boolean foundSelection = false; it.hasNext(); )
                    {
                        GtAttrList al = it.next();

                        //if currently selected action is current processing action
                        if(!foundSelection && al.getSingleValueForAttr("actionName").getStringValue().equals(previousActionName))
                            foundSelection = true;

                        //we only check the possibility for current processing action

                        if(foundSelection)
                        {
                            String curType = al.getSingleValueForAttr("actionType").getStringValue();
                            GtValue val2 = al.getSingleValueForAttr("abBackupSubtype");
                            if(val2 != null)
                                curType += val2.getStringValue();

                            // A candidate that cannot drive the new type is skipped. The walk then
                            // moves on to later actions, because foundSelection stays true once
                            // set.
                            if(driven != null && driven.contains(curType))
                            {
                                GtAttrList peek = it.peekNext();
                                if(peek == null || type.equals("clone"))  //clone action cannot drive any action
                                {
                                    GtValue name = al.getSingleValueForAttr("actionName");
                                    wizard.getPanel().setAttr("actionDrivenBy",
                                            new GtAttr("actionDrivenBy", name));
                                    break;
                                }

                                //we determined that after previous action, the action is not chained,  need to check the case where
                                //the previous action can be chained after it.prev action
                                curType = peek.getSingleValueForAttr("actionType").getStringValue();
                                val2 = peek.getSingleValueForAttr("abBackupSubtype");
                                if(val2 != null)
                                    curType += val2.getStringValue();

                                HashSet<String> afterDriven = ProtectionUtil.drivenByMap.get(curType);

                                //if the peek - not the next action can be driven by previous action, we are also good
                                if(afterDriven != null && afterDriven.contains(type))
                                {
                                    GtValue name = al.getSingleValueForAttr("actionName");
                                    wizard.getPanel().setAttr("actionDrivenBy",
                                            new GtAttr("actionDrivenBy", name));
                                    break;
                                }
                            }
                        }
                    }
                }
                else if (isInsert())
                {
                    GtAttr attr = policy.getAction(actionSequenceName, previousActionName, "insert");
                    GtAttrList action = attr.getValueList().valueAt(0).getAttrListValue();
                    HashSet<String> insertableActions = getInsertableActionTypes(policy, actionSequenceName, action);

                    GtAttr domain = new GtAttr("domain", 6);
                    GtAttr subDomain = new GtAttr("domain", 6);
                    boolean addedBackup = false;
                    // Folds every "backup..." type into a single "backup" entry in the type list.
                    // The remainder after "backup" goes into the subtype list, so "backupX" adds
                    // "X".
                    for (String insertableAction : insertableActions)
                        if (insertableAction.startsWith("backup"))
                        {
                            subDomain.addValue(new GtValue(insertableAction.substring("backup".length())));
                            if (!addedBackup)
                            {
                                domain.addValue(new GtValue("backup"));
                                addedBackup = true;
                            }
                        }
                        else
                            domain.addValue(new GtValue(insertableAction));

                    // Preselects the first insertable type. The subtype is null when no backup
                    // type is insertable and the subtype list therefore stays null.
                    setActionType(domain, subDomain, domain.getValueList().valueAt(0),
                                  (subDomain.getValueList() != null) ? subDomain.getValueList().valueAt(0) : null);

                    // The inserted action takes over the driver of the action it is inserted
                    // relative to.
                    GtAttr driven = action.getAttr("actionDrivenBy");
                    wizard.getPanel().setAttr("actionDrivenBy", driven);
                }
                else if(isProperties())
                {
                    //drive by one
                    wizard.getPanel().setAttr("actionDrivenBy", actionProperties.getAttr("actionDrivenBy"));
                }

                // Runs after every mode has set actionDrivenBy, so dependent controls match the
                // chosen driver.
                handleDriveByChanged();

                // Copy and properties cannot change the type, so the lists hold only the current
                // type and subtype.
                if(isProperties() || isCopy())
                {
                    GtAttr domain = new GtAttr("domain", 6);
                    GtAttr subDomain = new GtAttr("domain", 6);
                    GtValue type = wizard.getPanel().getValue("actionType");
                    GtValue subtype = wizard.getPanel().getValue("abBackupSubtype");

                    domain.addValue(type);
                    if (subtype != null)
                        subDomain.addValue(subtype);

                    setActionType(domain, subDomain, type, subtype);
                }

                if(NetWorkerUtil.isNW1911(node.getServiceProvider()))
                {
                    // A saved predefined schedule selects "Select" and shows that schedule's
                    // pattern with the period locked. Otherwise "Define" is selected and the
                    // pattern is rebuilt from the stored period and activity string.
                    if ( isProperties() )
                    {
                        if( null != actionProperties.getAttr( "actionScheduleSelectionComboBox" ) )
                        {
                            wizard.getPanel().selectRadioInPanel( "actionScheduleSelection", "Select" );
                            GtAttr attr = new GtAttr( "actionScheduleSelectionComboBox", 6 );
                            attr.addValue( actionProperties.getSingleValueForAttr( "actionScheduleSelectionComboBox" ) );
                            wizard.getPanel().setAttr( "actionScheduleSelectionComboBox", attr );
                
                            togglePredefinedComboBox( true );
                            enableDisablePeriod( false );
                
                            updateScheduleCalender( null );
                        }
                        else
                        {
                            wizard.getPanel().selectRadioInPanel( "actionScheduleSelection", "Define" );
                
                            String actionType = actionProperties.getSingleValueForAttr( "actionType" ).getStringValue();
                            String period = actionProperties.getSingleValueForAttr( "actionSchedulePeriod" ).getStringValue();
                            String action = actionProperties.getAttr( "actionScheduleActivity" ).getValueList().valueListToString();
                            // Commas are stripped because convertActionToGtValueList splits on
                            // single spaces and expects bare level tokens.
                            action = action.replace( ",", "" );

                            GtValueList actionGtValueList = convertActionToGtValueList( period, action );
                
                            updateActivityPattern( actionType, actionGtValueList );
                        }

                        if( null != actionProperties.getAttr( "actionScheduleOverride" ) )
                        {
                            wizard.getPanel().setAttr( "actionScheduleOverride",
                                                       actionProperties.getAttr( "actionScheduleOverride" ) );
                        }
                    }
                }
                // Set only after all setup, so later displays skip it.
                initialized = true;
            }
            super.preProcessPage(e);
        }

        public boolean processPage(GtActionEvent e)
        {
            if(e.isCommand("selectionChanged"))
            {
                if (e.getName().equals("actionType") || e.getName().equals("abBackupSubtype"))
                {
                    handleActionTypeChanged(true);
                    //handle the schedule when the action type changes
                    if(NetWorkerUtil.isNW1911(node.getServiceProvider()))
                        handlePredefinedSchedule(false);
                }
                else if (e.getName().equals("actionSchedulePeriod"))
                {
                    handlePeriodChanged();
                    isScheduleManuallyChanged = true;
                }
                else if (e.getName().equals("actionDrivenBy"))
                {
                    handleDriveByChanged();
                }

                //handle the schedule when the selected radio button changes
                else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.getName().equals("actionScheduleSelection"))
                {
                    // "Select" switches to a predefined schedule; any other value switches to the
                    // inline schedule.
                    if(  ((String)e.getData()).equals("Select") )
                    {
                        handlePredefinedSchedule(true);
                    }
                    else
                    {
                        handleInlineSchedule();
                    }
                }
                else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.getName().equals("actionScheduleSelectionComboBox"))
                {
                    updateScheduleCalender(wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue());
                }

            }
            else if (e.isCommand("dataChanged"))
            {
                if (e.getName().equals("workflowName"))
                {
                    // A failed refresh for a newly chosen workflow shows the error and closes the
                    // whole wizard.
                    try
                    {
                        //refresh action type enablement
                        //e.g. when the AS had an open action and the enablment of
                        //some action type can be changed
                        handleActionSequenceChanged();
                        handleActionTypeChanged(false);
                    }
                    catch (Exception ex)
                    {
                        GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
                        wizard.dispose();
                    }

                } else if(e.isNameIn(new String[]{"schedule_pattern", "clone_pattern", "schedule_serverbackup_pattern"}) ) {
                    // Pattern edits count as manual unless the NW1911 predefined "Select" mode is
                    // active.
                    if( NetWorkerUtil.isNW1911(node.getServiceProvider()) && null != wizard.getPanel().getValue("actionScheduleSelection") && wizard.getPanel().getValue("actionScheduleSelection").getStringValue().equalsIgnoreCase("Select") )
                    {
                        isScheduleManuallyChanged = false;
                    }
                    else
                    {
                        isScheduleManuallyChanged = true;
                    }
                }
            }
            else if(e.getSource() instanceof ButtonGtOrnamentDisplay) {
                if(e.isNameIn( new String[]{"schedule_pattern_card_makeall_button", "clone_pattern_card_makeall_button", "schedule_serverbackup_pattern_card_makeall_button"} ) )
                {
                    handleMakeAllButton(e.getName());
                    isScheduleManuallyChanged = true;
                }
            }
            //handle the change of the selected radio button
            else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.isCommand("Select") ) {
                handlePredefinedSchedule(false);
            }
            else if(NetWorkerUtil.isNW1911(node.getServiceProvider()) && e.isCommand("Define") ) {
                handleInlineSchedule();
            }

            // Always true, so no event here blocks page navigation.
            return true;
        }

        // Sets the details of the selected schedule to activities patterns in dialog to display
        private void updateScheduleCalender(String newScheduleFromCombox)
        {
            if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
            {
                return;
            }

            String selectedSchedule = null;
            // An explicit name from the combo box takes priority; without one, properties mode
            // reads the saved action and create mode reads the combo box.
            if(null != newScheduleFromCombox)
            {
                /*
                 * Used during initial entry of schedule change from combo box
                 */
                selectedSchedule = newScheduleFromCombox; 
            }
            else if(isProperties())
            {
                /*
                 * used during Property page is retrieved, during which current schedule selected set 
                 * to pre-defined schedule is diplayed
                 */
                String asName = wizard.getPanel().getStringValue("workflowName");
                String actionName = wizard.getPanel().getStringValue("actionName");

                GtAttr actionList = policy.getActionsForActionSequence(asName, "workflowActions");

                // If the saved action has no predefined schedule, returns without touching the
                // pattern. Otherwise the last action with a matching name wins.
                for(int j=0; j< actionList.getValueList().size(); j++)
                {
                    GtAttrList al = actionList.getValueList().valueAt(j).getAttrListValue();

                    if(!actionName.equals(al.getSingleValueForAttr("actionName").getStringValue()))
                        continue;

                    if( null != al.getAttr("actionScheduleSelectionComboBox") )
                    {
                        selectedSchedule = al.getSingleValueForAttr("actionScheduleSelectionComboBox").getStringValue();
                    }
                    else
                        return;
                }
            }
            else if(isCreate())
            {
                /*
                 * After the Wizard is launched during create action mode
                 */
                selectedSchedule = wizard.getPanel().getValue("actionScheduleSelectionComboBox").getStringValue();    
            }

            // scheduleMap maps a schedule name to its "period" and "action" strings. It must be
            // filled before this point, since it starts out null.
            Map<String, String> scheduleDetailsMap = scheduleMap.get(selectedSchedule);
            String period = scheduleDetailsMap.get("period");
            String action = scheduleDetailsMap.get("action");

            String actionType = wizard.getPanel().getStringValue("actionType");
            GtValueList actionGtValueList = convertActionToGtValueList(period, action);

            updateActivityPattern(actionType, actionGtValueList );
        }

        private GtValueList convertActionToGtValueList(String period, String action)
        {
            GtValueList actionGtValueList = new GtValueList();
            // The action string needs at least 7 tokens for "Week" or 31 for any other period;
            // tokens beyond that count are ignored. Two adjacent spaces yield an empty token,
            // which still counts as one day.
            String[] levels = action.split(" ");

            boolean weekly = false;

            if(period.equalsIgnoreCase("Week"))
            {
                weekly = true;
            }

            // Example: period "Week" with "full incr incr incr incr incr incr" gives 7 values, one
            // per day.
            for(int i = 0; i < (weekly?7:31); i++)
            {
                if(levels[i].contains("\n"))
                    levels[i] = levels[i].replace("\n", "");

                actionGtValueList.addValue(new GtValue(levels[i].trim()));
            } 

            return actionGtValueList;
        }

        private void updateActivityPattern(String actionType, GtValueList action)
        {
            // Has no effect on servers that are not NW1911.
            if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
            {
                return;
            }

            GtAttr activitiesPattern = new GtAttr("activities_pattern", 6);
            activitiesPattern.addValueList(action);

            GtAttrList al = new GtAttrList();
            al.addAttr(activitiesPattern);

            //add it to schdule or clone pattern depending upon backup/clone type
            if(actionType.equals("backup"))
            {
                activitiesPattern = new GtAttr("schedule_pattern" , new GtValue(al) );
                wizard.getPanel().setAttr("schedule_pattern", activitiesPattern);
            }else if(actionType.equals("server backup"))
            {
                activitiesPattern = new GtAttr("schedule_serverbackup_pattern" , new GtValue(al) );
                wizard.getPanel().setAttr("schedule_serverbackup_pattern", activitiesPattern);
            }
            else
            {
                activitiesPattern = new GtAttr("clone_pattern" , new GtValue(al) );
                wizard.getPanel().setAttr("clone_pattern", activitiesPattern);
            }
        }
    }
}
