package COM.ralvarex.networker.protection;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode
{
    public static class PolicyActionSequenceNewAction extends BasicAction implements GtActionListener,
        PolicyActionWizard.PolicyActionWizardCallback
    {
        GwtDialog dialog;
        String policyName;
        String actionSequenceName;
        String currentHeadAction;
        boolean actionsModified = false;

        // cached policy instance
        DataProtectionPolicy policy = null;

        /**
         * Opens the action wizard from the workflow dialog. In create mode the first selected row,
         * if any, becomes the previous action; in edit mode the selected action's properties are
         * loaded.
         */
        public void launchActionDialog(boolean isCreate)
        {
            try
            {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                // The name comes from the dialog, so it may differ from actionSequenceName when
                // the user has renamed the workflow.
                String asName = dialog.getPanel().getStringValue("workflowName");

                GtAttr sel = dialog.getPanel().getSelection("workflowActions");
                String previousActionName = null;
                GtAttrList properties = null;
                if ( isCreate )
                {
                    if ( sel != null )
                    {
                        // Only the first selected row is used when several are selected.
                        previousActionName = sel.getValueList().valueAt(0).getAttrListValue()
                            .getSingleValueForAttr("actionName").getStringValue();
                    }
                }
                else
                {
                    if ( sel == null )
                    {
                        // we only enable the edit button when an item is
                        // selected.
                        // we shouldn't ever reach this point.
                        return;
                    }

                    // Edit mode looks the action up in the cached policy under the name currently
                    // shown in the dialog.
                    GtAttr attr = policy.getAction(asName, sel.getValueList().valueAt(0).getAttrListValue()
                            .getSingleValueForAttr("actionName").getStringValue(), "workflowActions");
                    properties = attr.getValueList().valueAt(0).getAttrListValue();
                }
                
                boolean commit = false;
                // Commit first when this is not a properties dialog or the workflow was renamed.
                // Copy is a subclass of the properties action, and its name gains "_Copy", so a
                // copy always commits here.
                if ( !(this instanceof PolicyActionSequencePropertiesAction) ||
                    !((PolicyActionSequencePropertiesAction)this).actionSequenceName.equals(asName) )
                {
                    commit = true;
                }

                //
                // if the name has not been changed then
                // we need to find out if the group has changed
                // if the group has changed then we need to commit
                // otherwise we are only editing the action sequence and not the group so don't commit
                //
                if ( !commit && actionSequenceName != null )
                {
                    GtAttrList al = policy.getActionSequence( actionSequenceName );
                    GtValue group = dialog.getPanel().getValue( "workflowGroups" );
                    GtValue oldGroup = al != null ? al.getSingleValueForAttr( "workflowGroups" ) : null;
                    // Commit when exactly one of the old and new group is null, or both are set
                    // and differ. The equals call is only reached when both are non-null, and two
                    // nulls count as unchanged.
                    if ( ( group != null || oldGroup != null ) &&
                         ( ( group == null && oldGroup != null ) ||
                           ( group != null && oldGroup == null ) || !group.equals( oldGroup ) ) )
                    {
                        commit = true;
                    }
                }

                if ( commit )
                {
                    commitActionSequence();
                }

                // Read after any commit so the head action matches what the policy now holds. If
                // there is no head action, currentHeadAction keeps its earlier value.
                GtAttrList al = policy.getHeadAction(asName);
                if ( al != null )
                {
                    currentHeadAction = al.getSingleValueForAttr("actionName").getStringValue();
                }

                new PolicyActionWizard(node, policy,
                                       (isCreate ? PolicyActionWizard.WIZARD_TYPE.CREATE : PolicyActionWizard.WIZARD_TYPE.PROPERTIES),
                                       asName, previousActionName, properties, this);
            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }

        /**
         * Commits the workflow, then opens a selection editor bound to it with the work item type
         * of its head action.
         */
        public void createSelection()
        {
            try
            {
                ProtectionNWSelectionNode psn = ProtectionNWSelectionNode
                .getNode(getServiceProvider());

                psn.getDetailsMetaInfo();
                
                //
                // Commit the policy action sequence before we
                // begin creating the selection for it.
                //
                commitActionSequence();

                // Both attributes are filled by getWorkItemTypeForHeadAction and may come back
                // with no values. Each stays named "domain" so it can be added straight into the
                // group_type and subtype metadata.
                GtAttr wiType = new GtAttr("domain", 6);
                GtAttr wiSubType = new GtAttr("domain", 6);
                getWorkItemTypeForHeadAction(actionSequenceName, wiType, wiSubType);

                CreateSelectionNode selNode = 
                    new CreateSelectionNode(psn.getServer(), psn.getRootNode(),
                        getServiceProvider(), psn, policy.getPolicyName(), actionSequenceName, wiType, wiSubType);
                selNode.getDetailsMetaInfo();
                RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(selNode, true);
                selNode.launchResourceEditor(listener, "edit_resource", null, true);
                // These write into the resource editor dialog, so they must run after
                // launchResourceEditor.
                selNode.updateName();
                selNode.updateDefaults();
            }
            catch ( Exception e)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), e );
            }
        }

        /**
         * Selection editor fixed to one policy workflow. The workflow field is read-only and
         * offers only that workflow.
         */
        public class CreateSelectionNode extends ProtectionNWSelectionNode
        {
            String policyName;
            String actionSequenceName;
            GtAttr wiType;
            GtAttr wiSubType;
            ProtectionNWSelectionNode selectionNode;
            
            public CreateSelectionNode(  String serverName,
                                      RootNavigationNode rootNode,
                                      ServiceProvider provider,
                                      ProtectionNWSelectionNode selectionNode,
                                      String policyName,
                                      String actionSequenceName,
                                      GtAttr wiType,
                                      GtAttr wiSubType)
            {
                super(serverName, rootNode, provider);
                this.policyName = policyName;
                this.actionSequenceName = actionSequenceName;
                this.wiType = wiType;
                this.wiSubType = wiSubType;
                this.selectionNode = selectionNode; 
                // Copied from the existing selection node so this editor shares its client and NAS
                // device nodes.
                clientNode = selectionNode.getClientNode();
                nasDeviceNode = selectionNode.getNASDeviceNode();
            }
            
            public ConfigNWVirtualizationTopNode getVirtualizationTopNode()
            {
                return selectionNode.getVirtualizationTopNode();
            }
            
            /**
             * updateName
             * 
             * sets the name of the selection to
             * policyName_actionSequenceName
             */
            public void updateName()
            {
                // For example, policy "Gold" and workflow "Daily" give "Gold_Daily".
                getResourceEditorDialog().getPanel().setAttr("name", new GtAttr("name",
                    new GtValue(policyName + "_" + actionSequenceName)));
            }
            
            public void updateDefaults()
            {
                // A new selection starts with a maximum of 1 instance.
                getResourceEditorDialog().getPanel().setValueForAttrInPanel("maximum instances",
                    new GtValue(1));
            }

            public GtObject getResourceEditorMetaAndInstance(String operation,
                GtObjectList reInstance) throws Exception
            {
                // Always asks for create metadata, whatever operation is passed in.
                GtObject dialogMeta = super.getResourceEditorMetaAndInstance("create_resource", reInstance);
                // reInstance must hold at least one object. The first one receives the preset
                // values.
                GtObject obj = reInstance.objectAt(0);
                GtPath gtpath = GtPath.newInstance();

                GtAttr attr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/flags");

                // The "ro" flag stops the user from choosing a different workflow.
                attr.addValue(new GtValue("ro"));

                attr = gtpath.selectFirstAttr(dialogMeta,
                    "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/policy_workflow/domain");

                // Any existing choices are cleared so the only entry left is this workflow's
                // display name.
                if ( attr.getValueList() != null )
                {
                    attr.getValueList().clear();
                }

                String name = NetWorkerUtil.getPolicyWorkflowDisplayName( actionSequenceName, policyName);
                attr.addValue(new GtValue(name));
                obj.addAttr(new GtAttr("policy_workflow", new GtValue(name)));
                
                // When the head action gives no work item type, group_type keeps its default
                // metadata and value.
                if ( wiType.getValueList() != null )
                {
                    GtAttr display = new GtAttr("display_domain", 6);
                    for ( int i = 0; i < wiType.getValueList().size(); ++i )
                    {
                        // Each type value is mapped to its display name through
                        // workItemsToDisplayName.
                        display.addValue(new GtValue(workItemsToDisplayName.get(wiType.getValueList().valueAt(i).getStringValue())));
                    }
                    GtValue val = gtpath.selectFirstValue(dialogMeta,
                        "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/group_type");
                    val.getAttrListValue().addAttr(wiType);
                    val.getAttrListValue().addAttr(display);
                    // The instance defaults to the first work item type.
                    obj.addAttr(new GtAttr("group_type", wiType.getValueList().valueAt(0)));
                }
                
                if ( wiSubType.getValueList() != null )
                {
                    // Only the first subtype is used. "VMDK" shows as the VM disk label, and any
                    // other value shows as the virtual machine label.
                    GtAttr display = new GtAttr("display_domain", new GtValue(
                         wiSubType.getValueList().valueAt(0).getStringValue().equals("VMDK") ? 
                             NetWorkerConstants.NSRVAL_WORK_ITEM_SUBTYPE_VMDISK_STR : NetWorkerConstants.NSRVAL_WORK_ITEM_SUBTYPE_VIRTUALMACHINE_STR));
                    GtValue val = gtpath.selectFirstValue(dialogMeta,
                        "/display_desc/attribute_display/components/General/components/main_panel/components/properties_panel/components/work item subtype");
                    val.getAttrListValue().addAttr(wiSubType);
                    val.getAttrListValue().addAttr(display);
                    obj.addAttr(new GtAttr("work item subtype", wiSubType.getValueList().valueAt(0)));
                }

                return dialogMeta;
            }

            protected GtValueList getValidActionSequnces(String selectionType,
                String selectionName) throws Exception
            {
                // we don't really validate the name of the action
                // sequence since we disable the name box and set it
                // to be the action sequence name.
                GtValueList vl = new GtValueList();
                vl.addValue(new GtValue(NetWorkerUtil.getPolicyWorkflowDisplayName(actionSequenceName, policyName)));
                return vl;
            }

            protected void processAction(GtObject resource, int op)
                throws Exception
            {
                // The details panel and the group list are refreshed only after super has
                // processed the resource.
                super.processAction(resource, op);
                /* display the computed selection in the details panel. */
                ProtectionNWSelectionNode.getNode(getServiceProvider()).displayObject();
                
                GtValue val = resource.getAttrList().getSingleValueForAttr("name");
                // Selects the newly saved selection in the group combo box. A missing name leaves
                // the box empty.
                PolicyActionSequenceNewAction.this.updateGroupComboBox( val == null ? null : val.getStringValue() );
            }
        }

        public void deleteAction()
        {
            GtAttr sel = dialog.getPanel().getSelection("workflowActions");
            
            // Without a selection this is a no-op, with no dialog shown.
            if ( sel == null ||
                 sel.getValueList() == null )
            {
                return;
            }

            GtValueList actions = sel.getValueList();
            
            String message = null;
            // One selected action is named in the prompt; several get the plural message.
            if ( actions.size() == 1 )
            {
                Object[] arguments =
                {
                    actions.valueAt(0).getAttrListValue().getSingleValueForAttr(
                            "actionName").getStringValue()
                };
                message = MessageFormat.format(I18N.JI18N(122621,
                        "Are you sure you want to delete Action {0}?"),
                        arguments);
            }
            else
            {
                message = I18N.JI18N(122622,
                        "Are you sure you want to delete the selected Actions?");
            }
            RapResourceNode node = (RapResourceNode) getSelection();
            // Any answer other than Yes, including closing the prompt, cancels the delete.
            if (!GwtDialog.questionDialog(
                    node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON))
            {
                return;
            }

            try
            {
                GtValueList names = new GtValueList();
                for ( int i = 0; i < actions.size(); ++i )
                {
                    names.addValue(actions.valueAt(i).getAttrListValue().getSingleValueForAttr("actionName"));
                }

                String asName = dialog.getPanel().getStringValue( "workflowName" );

                policy.deleteActions(getServiceProvider(), asName, names);
                // Set only after deleteActions returns; if it throws, the flag and the list stay
                // unchanged.
                actionsModified = true;
                // get the actions that have been modified
                GtAttr attr = policy.getActionsForActionSequence( asName,
                        "workflowActions" );
                
                // The display list is rebuilt from the policy, so it shows exactly what remains
                // after the delete.
                DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
                ProtectionUtil.addScheduleDisplayColumn(attr.getValueList());
                
                // set display list on the policy dialog.
                this.dialog.getPanel().setAttr( "workflowActions", attr );
                this.dialog.getPanel().setModified(true);
                String groupName = this.dialog.getPanel()
                        .getStringValue( "workflowGroups" );
                // Keeps the current group selected if it is still among the valid groups.
                updateGroupComboBox( groupName );
            }
            catch ( Exception ex )
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }
        
        public void wizardClosed(String buttonPressed)
        {
            // Only Finish refreshes the dialog. Cancel leaves the action list and flags as they
            // were.
            if ( buttonPressed.equals(GwtWizard.FINISH_BUTTON) )
            {
                String actionSequenceName = dialog.getPanel().getStringValue( "workflowName" );
                // get the actions that have been modified
                GtAttr attr = policy.getActionsForActionSequence( actionSequenceName,
                        "workflowActions" );
                
                DataProtectionPolicy.combineCommonActionAttributes(attr.getValueList());
                ProtectionUtil.addScheduleDisplayColumn(attr.getValueList());

                // set display list on the policy dialog.
                this.dialog.getPanel().setAttr( "workflowActions", attr );
                this.dialog.getPanel().setModified(true);
                actionsModified = true;
                String groupName = this.dialog.getPanel()
                        .getStringValue( "workflowGroups" );
                updateGroupComboBox( groupName );
            }
        }
        
        public void updateGroupComboBox( String groupName )
        {
            // Rebuilds the group choices, then selects groupName if it is still offered; otherwise
            // the selection is cleared.
            GtAttr domain = getValidGroups(null);

            // update the metafile to contain the new groups.
            GtAttrList al = new GtAttrList();
            al.addAttr( domain );
            GtAttr attr = new GtAttr("workflowGroups", new GtValue(al));
            // Replaces the choice list in the dialog metadata before the value is set, so the
            // value can match a listed group.
            this.dialog.getPanel().updateMeta( attr );

            //
            // set the value of the control to be the group passed into this
            // method
            // or for popping up the dialog when creating an action the selected
            // group
            //
            attr = new GtAttr("workflowGroups", 6);
            // A null groupName, or one not in the list, leaves the attribute empty and clears the
            // selection.
            if ( groupName != null )
            {
                for ( int i = 0; i < domain.getValueList().size(); ++i )
                {
                    if ( domain.getValueList().valueAt(i).getStringValue()
                            .equals(groupName) )
                    {
                        attr.addValue(new GtValue(groupName));
                        break;
                    }
                }
            }
            this.dialog.getPanel().setAttr( "workflowGroups", attr );
        }
        
        public boolean allowChangeActionSequence()
        {
            // The wizard opened from the workflow dialog stays bound to that workflow.
            return false;
        }
    }

    /**
     * Edits an existing workflow. actionSequenceName holds its name as it was before any edit in
     * the dialog.
     */
    public static class PolicyActionSequencePropertiesAction extends
        PolicyActionSequenceNewAction
    {
        public PolicyActionSequencePropertiesAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 20L),
                    new ToolBarLocation(10L,
                            20L),
                    new MenuLocation(
                            10L,
                            20L));
            // Properties mode opens the dialog for an existing workflow rather than a new one.
            isCreate = false;
        }

        public PolicyActionSequencePropertiesAction( String title,
                String iconRoot, NamedMenuLocation fileLocation,
                ToolBarLocation toolbar, MenuLocation pulldown )
        {
            super( title, iconRoot, fileLocation, toolbar, pulldown );
        }

        public GtObject getDialogInstance()
        {
            GtObject obj = new GtObject();
            
            // Expects the workflow to exist in the cached policy.
            GtAttrList al = policy.getActionSequence(actionSequenceName);
            GtValueList vl = al.getValueListForAttr("workflowActions");
            DataProtectionPolicy.combineCommonActionAttributes(vl);
            ProtectionUtil.addScheduleDisplayColumn(vl);
            obj.addAttrList( al );
            return obj;
        }

        public String getActionSequenceName()
        {
            return actionSequenceName;
        }

        public String getTitle()
        {
            Object[] arguments =
            { actionSequenceName };
            return GstMessageFormat.format(
                    I18N.JI18N(130463, "Workflow Properties - {0}"),
                    arguments);
        }
    }

    /**
     * Copies a workflow through the properties dialog in create mode.
     */
    public static class PolicyActionSequenceCopyAction extends
        PolicyActionSequencePropertiesAction
    {
        public PolicyActionSequenceCopyAction()
        {
            super(GwtMenuConstants.GTV_MENU_EDIT_COPY, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT,
                            10L, 10L),
                    null,
                    new MenuLocation(20L,
                                     10L));
            // The copy is saved as a new workflow.
            isCreate = true;
        }

        // make sure there aren't any VMWare backup actions
        public void performAction(ActionEvent e)
            throws      BasicAction.UnsupportedSelectionException
        {
            // Workflows with a VMWare backup action are refused before any dialog opens.
            if ( DataProtectionPolicy.hasVMWareAction(getServiceProvider(), getPolicyName(), actionSequenceName) )
            {
                GwtDialog.messageDialog(getServiceProvider(),
                                        I18N.JI18N(157667, "A workflow containing a VMWare backup action cannot be copied."));
                return;
            }
            
            super.performAction(e);
        }

        public GtObject getDialogInstance()
        {
            GtObject obj = super.getDialogInstance();
            // The copy starts with no group.
            obj.getAttrList().removeAttr("workflowGroups");
            GtValue val = obj.getAttrList().getSingleValueForAttr("workflowName");
            // For example, "Daily" becomes "Daily_Copy", which also makes the name differ and
            // forces a commit.
            val.setStringValue(val.getStringValue() + "_Copy");
            
            return obj;
        }
    }

    /**
     * Deletes one or more workflows from a policy after the user confirms.
     */
    public static class PolicyActionSequenceDeleteAction extends BasicAction
    {
        String policyName;
        GtValueList actionSequenceNames;

        // cached policy instance
        DataProtectionPolicy policy = null;
        
        public PolicyActionSequenceDeleteAction()
        {
            super( GwtMenuConstants.GTV_MENU_FILE_DELETE, "i_tool_delete_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 30L),
                    new ToolBarLocation(10L,
                            30L),
                            new MenuLocation(
                                    10L,
                                    30L));
        }

        public void setPolicyName(String policyName)
        {
            this.policyName = policyName;
        }

        public String getPolicyName()
        {
            return policyName;
        }

        public void setActionSequenceNames(GtValueList actionSequenceNames)
        {
            this.actionSequenceNames = actionSequenceNames;
        }

        public GtValueList getActionSequenceNames()
        {
            return actionSequenceNames;
        }

        public void performAction( ActionEvent e )
            throws BasicAction.UnsupportedSelectionException
        {
            String message = null;
            // actionSequenceNames must be set first. An empty list falls through to the plural
            // message.
            if ( actionSequenceNames.size() == 1 )
            {
                Object[] arguments =
                    { actionSequenceNames.valueAt(0).getStringValue() };
                message = MessageFormat.format(I18N.JI18N(130464,
                    "Are you sure you want to delete Workflow {0}?"), arguments);
            }
            else
            {
                message = I18N.JI18N(130465,
                                "Are you sure you want to delete the selected Workflows?");
            }
            RapResourceNode node = (RapResourceNode) getSelection();
            if ( !GwtDialog.questionDialog(node.getServiceProvider(), message)
                    .equals( GwtDialog.YES_BUTTON ) )
            {
                return;
            }

            try
            {
                // The policy is fetched again for each delete, not taken from a cache.
                policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                policy.deleteActionSequences(getServiceProvider(), getActionSequenceNames());
            }
            catch ( Exception ex )
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }

            // Runs even after a failure, so the view shows whatever the server now holds.
            redraw();
        }

        public void redraw()
        {
            getSelectionManager().refreshSelection();
        }
    }

    /**
     * Starts the action wizard to add an action to the workflow named by the setters.
     */
    public static class PolicyActionNewAction extends BasicAction implements
        PolicyActionWizard.PolicyActionWizardCallback
    {
        PolicyActionWizard wizard;
        DataProtectionPolicy policy;
        String policyName;
        String actionSequenceName;
        String previousActionName;
        /**
         * By default the wizard may move the action to another workflow.
         */
        boolean allowsChangeActionSequence = true;

        public PolicyActionNewAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW, "i_tool_new_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 10L),
                    new ToolBarLocation(10L,
                            10L),
                            new MenuLocation(
                                    10L,
                                    10L));
        }

        public PolicyActionNewAction( String title, String iconRoot,
                NamedMenuLocation fileLocation, ToolBarLocation toolbar,
                MenuLocation pulldown )
        {
            super( title, iconRoot, fileLocation, toolbar, pulldown );
        }

        public void setPolicyName(String policyName)
        {
            this.policyName = policyName;
        }

        public String getPolicyName()
        {
            return policyName;
        }

        public void setActionSequenceName(String actionSequenceName)
        {
            this.actionSequenceName = actionSequenceName;
        }

        public String getActionSequenceName()
        {
            return actionSequenceName;
        }

        public void setPreviousActionName(String previousActionName)
        {
            this.previousActionName = previousActionName;
        }

        public String getPreviousActionName()
        {
            return previousActionName;
        }

        public void setAllowsChangeActionSequence( boolean allowsChangeActionSequence )
        {
            this.allowsChangeActionSequence = allowsChangeActionSequence;
        }
        
        public void performAction( ActionEvent e )
            throws BasicAction.UnsupportedSelectionException
        {
            try
            {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

                policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());

                // A create wizard gets no existing properties.
                wizard = new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.CREATE,
                                                actionSequenceName, previousActionName, null, this);
            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }

        public void wizardClosed(String buttonPressed)
        {
            // Only Finish refreshes the selected node and the selection.
            if ( buttonPressed.equals(GwtWizard.FINISH_BUTTON) )
            {
                RapResourceNode node = (RapResourceNode) getSelection();
                node.displayObject();
                getSelectionManager().refreshSelection();
            }
        }
        
        public boolean allowChangeActionSequence()
        {
            return allowsChangeActionSequence;
        }

        public boolean hasEllipsis()
        {
            return true;
        }
    }

    /**
     * Opens the action wizard on an existing action, found by actionName within
     * actionSequenceName.
     */
    public static class PolicyActionPropertiesAction extends
        PolicyActionNewAction
    {
        String actionName;

        public PolicyActionPropertiesAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, "i_tool_properties_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                            10L, 20L),
                    new ToolBarLocation(10L,
                            20L),
                            new MenuLocation(
                                    10L,
                                    20L));
        }

        public PolicyActionPropertiesAction( String title, String iconRoot,
                NamedMenuLocation fileLocation, ToolBarLocation toolbar,
                MenuLocation pulldown )
        {
            super( title, iconRoot, fileLocation, toolbar, pulldown );
        }

        public void setActionName(String actionName)
        {
            this.actionName = actionName;
        }

        public String getActionName()
        {
            return actionName;
        }

        public void performAction( ActionEvent e )
            throws BasicAction.UnsupportedSelectionException
        {
            try
            {
                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();

                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
                GtAttr attr = policy.getAction( actionSequenceName, actionName,
                        "workflowActions" );

                // The wizard is loaded from the first value of the action attribute that the
                // policy returns.
                new PolicyActionWizard(node, policy, PolicyActionWizard.WIZARD_TYPE.PROPERTIES,
                                       actionSequenceName, previousActionName, attr
                                               .getValueList().valueAt(0)
                                               .getAttrListValue(), this);

            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog( getServiceProvider(), ex );
            }
        }
    }
}
