package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;
import javax.swing.SwingUtilities;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode
{
    /**
     * This localized prefix builds the default workflow names and is also parsed back to number
     * them.
     */
    private static final String NEW_WORKFLOW_NAME = I18N.JI18N(130454, "Workflow");

    public static class PolicyActionSequenceNewAction extends BasicAction implements GtActionListener,
	PolicyActionWizard.PolicyActionWizardCallback
    {
	GwtDialog dialog;
	String policyName;
	String actionSequenceName;
	boolean actionsModified = false;
	boolean isCreate = true;

        private TableGtAttrDisplay.ChooseColumnsAction actionsChooseColumns
            = new TableGtAttrDisplay.ChooseColumnsAction();

	/**
	 * This is one day in seconds, 86400. It is used both for the interval and for the time-valued
	 * restart window.
	 */
	public final static long DAY = (24*60*60);

	private boolean hideIntervalEnd = true;
        private boolean isHideIntervalEnd() { return hideIntervalEnd; }
        private void setHideIntervalEnd( boolean v ) { hideIntervalEnd = v; }

        DataProtectionPolicy policy = null;

	public PolicyActionSequenceNewAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                  "i_tool_new_18", /* icon key */
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 10),
                  new ToolBarLocation(10, 10),
                  new MenuLocation(10, 10) );
	    isCreate = true;
        }

	public PolicyActionSequenceNewAction (String name, String iconRootName,
                                              NamedMenuLocation menuLocation,
                                              ToolBarLocation toolBarLocation,
                                              MenuLocation popupMenuLocation)
	{
	    super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
	}

	public void setPolicyName(String policyName)
	{
            this.policyName = policyName;
	}

	public String getPolicyName()
	{
	    return this.policyName;
	}

	public void setActionSequenceName( String actionSequenceName )
	{
	    this.actionSequenceName = actionSequenceName;
	}

        /**
         * This starts an edit on the named policy. If that fails, an error is shown and no dialog
         * opens. The dialog defaults read policy, so it must be set first.
         */
        public void performAction(java.awt.event.ActionEvent e)
            throws BasicAction.UnsupportedSelectionException
        {
	    try{
		policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), getPolicyName());
		policy.beginEdit();
		actionsModified = false;

	    }
	    catch(Exception ex){
		GwtDialog.exceptionDialog(getServiceProvider(), ex);
		return ;
	    }

	    RapResourceNode node = (RapResourceNode) getSelection();
	    GtObject meta = getDialogMeta(node);
            GtObject instance = getDialogInstance();
	    // This one-element array is an out-parameter. getValidGroups sets it when an empty group
	    // selection must be refused.
	    boolean dontAllowNull[] = new boolean[1];
	    GtAttr domain = getValidGroups(dontAllowNull);

	    GtPath path = GtPath.newInstance();
	    // The groups found are added to the workflowGroups component so the dialog offers only
	    // those.
	    GtValue val = path.selectFirstValue(meta, "display_desc/attribute_display/components/workflowGroups");
	    val.getAttrListValue().addAttr(domain);
	    if (dontAllowNull[0]) {
		GtAttr attr = path.selectFirstAttr(meta, "attr_desc/workflowGroups/flags");
		// Removing "nullok" makes a group selection required.
		attr.getValueList().remove(new GtValue("nullok"));
	    }
	    if (isCreate ) {

		// The incoming name is kept as the source of a copy, and the field is cleared so that a
		// name is always chosen fresh in this block.
		String backupActionSequenceName = actionSequenceName;
		actionSequenceName = null;
		GtAttr actionSeqNames = policy.getActionSequenceNames("name");

		GtValueList actionSequenceValueList = actionSeqNames.getValueList();
		if(actionSequenceValueList != null)
		{
                    int sequence = 1;
                    for( int i = 0; i < actionSequenceValueList.size(); i++ )
                            {
                                String name = ((GtValue) actionSequenceValueList.get(i)).getStringValue();
				// Only names that start with the localized prefix count. The rest of the name must
				// parse as an integer, so "Workflow" alone or "Workflow abc" throws and is
				// skipped. For example, "Workflow1" and "Workflow3" give a sequence of 4.
				int index = name.indexOf(NEW_WORKFLOW_NAME);
				if (index == 0) {
				    try {
					String eachSequence = name.substring(index + NEW_WORKFLOW_NAME.length());
					int eachSequenceInt = Integer.valueOf(eachSequence).intValue();
					if (eachSequenceInt >= sequence) {
					    sequence = eachSequenceInt + 1;
					}
				    }
				    catch (Exception e1){
				    }
				}
                                // This runs on every pass, so the name from the last pass wins.
                                // That pass already sees the highest sequence found.
                                actionSequenceName = null;
                                GtAttrList gtList = policy.getActionSequence(backupActionSequenceName);
                                if(gtList != null){
                                    String wrkfName = gtList.getSingleValueForAttr("workflowName").getStringValue();
                                    if (wrkfName != null) {
                                        // When the source workflow exists, the default becomes
                                        // "<Copy of NAME>" instead of a numbered name.
                                        actionSequenceName = I18N.JI18N(146587, "<Copy of ") + wrkfName + I18N.JI18N(-1, ">");
                                }
                            }else{
                                actionSequenceName = NEW_WORKFLOW_NAME + sequence;
			    }
			}
		}
		else {
		    // The policy has no workflow names, so numbering starts at 1.
		    actionSequenceName = NEW_WORKFLOW_NAME + 1;
		}
	        // The default name must be in the instance before the dialog is built from it.
	        instance.addAttr(new GtAttr ("workflowName", new GtValue(actionSequenceName)));
		setHideIntervalEnd(true);
	    }
                
	    dialog = new GwtDialog(node.getServiceProvider(),
				   getTitle(),
				   false,
				   null,
				   RapResourceNode.editorButtons,
				   GwtDialog.okrstcanCloseButtons,
				   GwtDialog.okrstcanModifiedButtons,
				   GwtDialog.OK_BUTTON,
				   this,
                                   meta,
                                   instance,
                                   null, // attrList
                                   null, // options
				   isCreate, // allowCancel
                                   true, // useGuiPanel
                                   null, // callback;
                                   null); // mask

             // When editing, the end time is shown only for an interval other than one day, and it
             // is filled from the saved value.
             if( !isCreate ) {
		 GtAttr interval = instance.getAttrList().getAttr("workflowInterval");
		 if (interval != null && interval.getValueList() != null && interval.getValueList().getFirstValue() != null &&interval.getValueList().getFirstValue().getTimeValue() != DAY) {
		     dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible", false);
		     setHideIntervalEnd(false);

		     GtAttr savedEndTime = instance.getAttrList().getAttr("workflowEndtime");
		     if (savedEndTime != null && savedEndTime.getValueList() != null && savedEndTime.getValueList().getFirstValue() != null) {
			 GtValue savedEndTimeVal = savedEndTime.getValueList().getFirstValue();
			 dialog.getPanel().setValueForAttrInPanel("workflowEndtime", savedEndTimeVal);
		     }
		 }
	     } else {
		 // On create, the defaults count as a change from the start.
		 dialog.getPanel().setModified(true);
	     }
	     // The command field is hidden or shown according to the current notification choice. This
	     // needs the dialog to exist.
	     handleNotificationCommand();
	     dialog.show();
        }

	protected void getWorkItemTypeForHeadAction(String asName, GtAttr wiType, GtAttr wiSubType)
	{
            // A backup action is classified by its backup subtype, so client-type backups offer
            // client and dynamic client work items.
            GtAttrList al = policy.getHeadAction(actionSequenceName);
            if (al != null) {
                String type = al.getSingleValueForAttr("actionType").getStringValue();
                if (type.equals("backup")) {
                    type = al.getSingleValueForAttr("abBackupSubtype").getStringValue();
                }
                if (ProtectionNWSelectionNode.CLIENT_TYPE_ACTIONS.contains(type)) {
                    wiType.addValue(new GtValue("client"));
		    wiType.addValue(new GtValue("dynamic client"));
                }
                else if (type.equals("discover")) {
                    wiType.addValue(new GtValue("nasdevice"));
                }
                else if (type.equals("vmware")) {
                    if (al.getSingleValueForAttr("abvVbaSaveType").getStringValue().equals("VMDK")) {
                        wiSubType.addValue(new GtValue("VMDK"));
                    } else {
                        wiSubType.addValue(new GtValue("VirtualMachine"));
                    }
                    wiType.addValue(new GtValue("vmware"));
                }
                else if( type.equals("vmware-vproxy")) {
                    wiType.addValue(new GtValue("vmware"));
                    wiSubType.addValue(new GtValue("All"));
                }
                else if(type.equals("expire")) {
                    // This value adds a work item type filter for expire actions.
                    wiType.addValue(new GtValue("some dummy value"));
                }
		else if(type.equals("clone")) {
                    wiType.addValue(new GtValue("query"));
                    wiType.addValue(new GtValue("saveset-id"));
		}
            }
	}

	protected GtAttr getValidGroups(boolean[] dontAllowNull )
	{
	    // The type and subtype attributes act as a query filter on protection groups. They stay
	    // empty when there is no workflow name.
	    GtAttr wiType = new GtAttr("work item type", 6);
	    GtAttr wiSubType = new GtAttr("work item subtype", 6);

	    if(actionSequenceName!=null) {
	        getWorkItemTypeForHeadAction(actionSequenceName, wiType, wiSubType);
            }

	    GtAttrList query = new GtAttrList();
	    query.add(wiType);
	    query.add(wiSubType);

	    NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
	    GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node,
						    "NSR Protection Group",
                                                               query);
	    GtValueList vl = domain.getValueList();
	    if (vl == null) {
		return domain;
	    }

	    // This removes every group already used by a workflow other than this one. When
	    // actionSequenceName is null, every group that is already assigned is removed. If an error
	    // occurs, the domain is returned with whatever filtering was done so far.
	    try {
		Map<String, GtAttrList> selections = null;
                if (!vl.isEmpty()) {
                    // Policies are fetched only when there is something to filter. The loop below
                    // never runs on an empty list, so selections is not read while null.
                    selections = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider());
                }

                for (Iterator<GtValue> iterator = vl.iterator(); iterator.hasNext() ;) {
		    String name = iterator.next().getStringValue();
		    GtAttrList al = selections.get(name);
		    if (al != null) {
                        if (actionSequenceName == null ||
                            (!policy.getPolicyName().equals(al.getSingleValueForAttr("policyName").getStringValue())) ||
                            (!actionSequenceName.equals(al.getSingleValueForAttr("workflowName").getStringValue()))) {
                            iterator.remove();
		        }
		    }
		}
	    }

	    catch (Exception e) { GwtDialog.exceptionDialog(node.getServiceProvider(), e); }

	    // An empty group selection is not allowed for VMware workflows whose
	    // work item subtype is not "All"
	    if (dontAllowNull != null && vl.size() > 0 && actionSequenceName!=null && wiType.getValueList()!=null )
            {
		GtValue val = GtAttr.firstValue(wiType);
		GtValue val2 = GtAttr.firstValue(wiSubType);
		dontAllowNull[0] = (val!=null && val.getStringValue().equals("vmware") &&
                                    val2!=null && !val2.getStringValue().equals("All"));
	    }
	    return domain;
	}


	public void gtActionPerformed(GtActionEvent e)
	{
	    Object source = e.getSource();
	    String command = e.getCommand();

            if (source instanceof TableGtAttrDisplay) {
		TableGtAttrDisplay table = (TableGtAttrDisplay) source;

                if(command.equals("info_signed_on")) {
                    // Associate the 'Choose Columns' menu item with the
                    // action sequence table.
                    actionsChooseColumns.setTable( table );
                }
            }

	    if (e.isCommand(GwtDialog.OK_BUTTON)) {

		try{

		    /*
		     * make my changes.
		     */
                    commitActionSequence();

		    /*
		     * Select the actionSequence in the nav tree if this is a create
		     * and it is the policy's only one, then refresh the selection.
		     */
		    GtAttr attr = policy.getActionSequenceNames("names");
		    // The workflow is selected in the navigation tree only after a create that leaves it
		    // as the policy's only workflow.
		    if(isCreate && attr!=null && attr.getValueList()!=null && attr.getValueList().size()==1) {
			selectWorkflow(policy.getPolicyName(), actionSequenceName);
                    }
			
		    policy = null;
		    getSelectionManager().refreshSelection();
		}
		catch(Exception ex){
		    // Cancelling the event keeps the dialog open, so the user can correct the input after
		    // the error.
		    e.cancelEvent();
		    GwtDialog.exceptionDialog(getServiceProvider(), ex);
		}
	    }
	    else if(e.isCommand(GwtDialog.CANCEL_BUTTON)) {
		// After an earlier commit, answering No reverts the policy edit. Otherwise a newly created
		// workflow is selected, as on OK.
		if(actionsModified) {
		    NavigationNode node = getSelection();
		    if(GwtDialog.questionDialog(node.getServiceProvider(), 
						I18N.JI18N(130460, 
							   "Changes to Actions in this Workflow were previously saved. Do you wish to keep them?"))
                       .equals(GwtDialog.NO_BUTTON)) {
                        policy.cancelEdit(getServiceProvider());
		    }
		    else if( isCreate ) {
			try {
			    GtAttr attr = policy.getActionSequenceNames("names");
			    if(attr!=null && attr.getValueList()!=null && attr.getValueList().size()==1) {
				selectWorkflow(policy.getPolicyName(), actionSequenceName);
                            }
			
			    policy = null;

			    getSelectionManager().refreshSelection();
			}
			catch(Exception ex){
			    e.cancelEvent();
			    GwtDialog.exceptionDialog(getServiceProvider(), ex);
			}
		    }
		}
		policy = null;
	    }
            else if( e.isName("new button")) {
                launchActionDialog(true);
            }
            else if( e.isName("edit button") ) {
                // Actions cannot be edited while a workflow is being copied. The same rule applies
                // on double-click.
                if( this instanceof PolicyActionSequenceCopyAction ) {
                    GwtDialog.exceptionDialog( getServiceProvider(),
						 I18N.JI18N(184581, "Actions cannot be modified while copying of workflow is in progress."));
                }
                else {
                    launchActionDialog( false );
                }
            }
            else if( e.isName("delete button") ) {
                deleteAction();
            }
	    else if( e.isCommand("dataChanged") && e.isName("workflowName")
		     && e.getData() != null && !e.getData().equals("") ) {
		if (e.getData().toString().length() > 64) {
		    GwtDialog.exceptionDialog(getServiceProvider(),
					      I18N.JI18N(153349, "Workflow name cannot have length exceeding 64 characters."));
		    e.cancelEvent();
		}
            }
            else if( e.isCommand("selectionChanged") ) {
                if( e.isName("workflowActions")) {
                    boolean empty  = (dialog.getPanel().getSelection("workflowActions") == null);

                    dialog.getPanel().setReadOnlyState( empty, "edit button");
                    dialog.getPanel().setReadOnlyState( empty, "delete button");
		}
		else if( e.isName("policyCompletionNotificationExecuteOn") ) {
		    handleNotificationCommand();
		}
	    }
            else if(e.isName("add group btn")) {
                String asName = dialog.getPanel().getStringValue("workflowName");
                GtValueList tailActions = policy.getTailActions(asName);
                // The first tail action decides this. A workflow that ends in an expire action
                // cannot take a group.
                if(tailActions!=null && tailActions.valueAt(0).getAttrListValue().getSingleValueForAttr("actionType").getStringValue()
                   .equals("expire")){
                    GwtDialog.exceptionDialog(getServiceProvider(), 
                        new Exception(I18N.JI18N(152638, 
                                                 "An expire action cannot be associated with a group.")));                    
                    return;
                }
                createSelection();
            }
	    else if(e.isCommand("doubleClick") ) {
		if( e.isName("workflowActions")) {
		    if( this instanceof PolicyActionSequenceCopyAction ) {
			GwtDialog.exceptionDialog( getServiceProvider(), I18N.JI18N(184581, "Actions cannot be modified while copying of workflow is in progress."));
		    }
		    else {
			launchActionDialog( false);
		    }
		}
	    }
	    else if( e.isCommand("dataChanged")) {
		if( e.isName("workflowInterval") ) {
		    GtValue interval = (GtValue)e.getData();
		    if( interval !=null && interval.getTimeValue() == DAY) {
			// hideIntervalEnd records the current visibility, so the end time is hidden, or shown
			// and reseeded, only once per change of state.
			if (!isHideIntervalEnd()) {
			    dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible", true);
			    setHideIntervalEnd(true);
			}
                    }
		    else {
			if (isHideIntervalEnd()) {
			    // The end time is seeded from the start time only when it was hidden, so an end
			    // time the user already entered is not overwritten.
			    GtValue startTime = dialog.getPanel().getValue("workflowStarttime");
			    if (startTime != null) {
				dialog.getPanel().setValueForAttrInPanel("workflowEndtime", startTime);
			    }
			    dialog.getPanel().setFlagForAttrInPanel("workflowEndtime", "invisible", false);
			    setHideIntervalEnd(false);
			}
	            }
		}
		else if(e.isName("workflowRestartWindow")) {
		    GtAttr attr = dialog.getPanel().getAttr("workflowRestartWindow");
		    // The first value is the number and the last value is the unit. 10080 minutes and 168
		    // hours are both seven days. An out-of-range value, including a negative one, is
		    // replaced by the maximum rather than rejected.
		    int value = Integer.parseInt(attr.getValueList().getFirstValue().toString());
		    String hrMin = ((GtValue)attr.getValueList().lastElement()).toString();
		    if( "Minutes".equals(hrMin) &&
		        (value < 0 || value > 10080)) {
			GtAttr workflowRestartWindowAttr = new GtAttr("workflowRestartWindow", 6);
			workflowRestartWindowAttr.addValue(new GtValue(String.valueOf(10080)));
			workflowRestartWindowAttr.addValue(new GtValue("Minutes"));
			dialog.getPanel().setAttr("workflowRestartWindow", workflowRestartWindowAttr);
		    } else if( "Hours".equals(hrMin) &&
		                (value < 0 || value > 168)) {
		        GtAttr workflowRestartWindowAttr = new GtAttr("workflowRestartWindow", 6);
		        workflowRestartWindowAttr.addValue(new GtValue(String.valueOf(168)));
		        workflowRestartWindowAttr.addValue(new GtValue("Hours"));
		        dialog.getPanel().setAttr("workflowRestartWindow", workflowRestartWindowAttr);
		    }
		}

	    }
	}

        public String getTitle()
        {
	    return I18N.JI18N(130461, "New Workflow");
        }

        public GtObject getDialogMeta(RapResourceNode node)
        {
	    GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta",
                                                  "policy_workflow_properties");
            return meta;
        }

        public GtObject getDialogInstance()
        {
            GtObject obj = new GtObject();
            obj.addAttr(new GtAttr("workflowEnabled", new GtValue(true)));
            obj.addAttr(new GtAttr("workflowAutostartEnabled", new GtValue(true)));

            // this corresponds to 9pm
            obj.addAttr(new GtAttr("workflowStarttime", GtValue.createGtValueTime(21*60*60)));
	    obj.addAttr(new GtAttr("workflowInterval",  GtValue.createGtValueTime(DAY)));
            obj.addAttr(new GtAttr("workflowEndtime", 10));

            obj.addAttr(new GtAttr("workflowRestartWindow", GtValue.createGtValueTime(DAY)));
	    // The restart window defaults to 24 Hours as a number and unit pair, which the dataChanged
	    // handler reads.
	    GtAttr workflowRestartWindowAttr = new GtAttr("workflowRestartWindow", 6);
	    workflowRestartWindowAttr.addValue(new GtValue(String.valueOf(24)));
	    workflowRestartWindowAttr.addValue(new GtValue("Hours"));
	    obj.addAttr(workflowRestartWindowAttr);

	    GtAttr notificationAttr = new GtAttr("policyCompletionNotificationExecuteOn", 6);
	    notificationAttr.addValue(new GtValue("ignore"));
	    obj.addAttr(notificationAttr);

	    GtAttr commandAttr = new GtAttr("policyCompletionNotificationAction", 6);
	    // policy must already be set by performAction, because a saved command is read from it.
	    GtValue commandValue = policy.getCommand();
	    if (commandValue != null) {
		commandAttr.addValue(commandValue);
	    }
	    obj.addAttr(commandAttr);
	    return obj;
        }

	public void selectWorkflow( final String policyName, final String workflowName )
	    throws Exception
	{

	    // The selection is deferred until after the current event and the refresh that follows it
	    // have been handled. The path runs from server to type, then policy, then workflow.
	    SwingUtilities.invokeLater(new Runnable() {

		    public void run() {
			NavigationNode node = getSelection();

			String[] path = { getServiceProvider().getCurrentServer(),
					  NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,
					  policyName,
					  workflowName };

			node.setSelection(NetWorkerConstants.GTV_TASK_PROTECTION, null, path);
                    }
                    });
	}

	private void handleNotificationCommand()
	{
	    String exon = dialog.getPanel().getStringValue("policyCompletionNotificationExecuteOn");
	    // The notification command is hidden while notifications are set to "ignore".
	    dialog.getPanel().setFlagForAttrInPanel("policyCompletionNotificationAction", "invisible", exon.equals("ignore"));
	}

	public boolean hasEllipsis() { return true; }

	public void commitActionSequence() throws Exception
	{
            // The dialog's object is copied so the removals below do not change what the panel
            // shows.
            GtObject result = dialog.getObject(null).makeCopy();
            // A full-day interval has no end time, so a hidden end time is not stored.
            if( isHideIntervalEnd() )  {
                GtAttr intervalEndAttr = result.getAttrList().findAttr("workflowEndtime");
                if( intervalEndAttr != null )
                    result.getAttrList().removeAttr("workflowEndtime");
            }

	    GtAttr attr = result.getAttrList().getAttr("workflowName");
            if(attr!=null && attr.getValueList()!=null) {
		if( (attr != null) && (attr.getValueList() != null) && (attr.getValueList().getFirstValue() != null ) ) {
		    if( attr.getValueList().getFirstValue().toString() != null ) {
			// This repeats the 64-character limit from the dataChanged handler, because that check
			// only shows a message and the name can still reach OK.
			if (attr.getValueList().getFirstValue().toString().length() > 64) {
			    throw new Exception(I18N.JI18N(153349, "Workflow name cannot have length exceeding 64 characters."));
			}
		    }
		}

		if( result.getAttrList().getSingleValueForAttr("policyCompletionNotificationExecuteOn").getStringValue().equals("ignore") ) {
		    // An empty action attribute is sent so that "ignore" clears any saved command.
		    result.addAttr(new GtAttr("policyCompletionNotificationAction", 6));
		}
		else {
		    GtValue value = result.getAttrList().getSingleValueForAttr("policyCompletionNotificationAction");
		    if(value == null) {
			throw new Exception(I18N.JI18N(140640, "Notification Command cannot be empty"));
		    }
		}
                String newActionSequenceName = attr.getValueList().valueAt(0).getStringValue();
                GtValueList vl = result.getAttrList().getValueListForAttr("workflowActions");
                if(vl!=null) {
                    for(int i=0; i<vl.size(); i++) {
                        // Each action has schedule_activity_display removed before the update is
                        // sent.
                        vl.valueAt(i).getAttrListValue().removeAttr("schedule_activity_display");
		    }
                }
                // Common action attributes are split back out before the update.
                DataProtectionPolicy.uncombineCommonActionAttributes(vl);
                // The update is keyed by the old name, so a rename in the dialog is applied to the
                // existing workflow. On create, the key is the default name chosen in
                // performAction.
                policy.updateActionSequence(getServiceProvider(), actionSequenceName, result.getAttrList());
                // The navigation node text is changed only when a rename happens while editing,
                // and the selection is an action sequence node.
                if(!isCreate && !newActionSequenceName.equals(actionSequenceName)) {
                    NavigationNode node  = getSelection();
                    if(node instanceof ProtectionNWActionSequenceNode) {
                        node.setText(newActionSequenceName);
                    }
                }
                // Later commits, and the cancel handling, must target the renamed workflow.
                actionSequenceName = newActionSequenceName;
                // Setting this tells Cancel that changes already reached the policy.
                actionsModified = true;
            }
            else {
		throw new Exception( I18N.JI18N( 130462, "Workflow name cannot be empty"));
	    }
	}

    }

}
