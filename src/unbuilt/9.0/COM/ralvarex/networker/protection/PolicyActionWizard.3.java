/*
 * Drives a multi-page wizard that creates, inserts or edits one action of a data protection
 * policy. getWizardMeta loads the GUI metadata and adds the workflow domain, storage-node lists
 * and read-only flags, based on isInsert and isCreateOrInsert. launchWizard builds the GwtWizard
 * from that metadata, adjusts the client-override field, shows it and pre-processes pages up to
 * the starting page. gtActionPerformed then routes events: before a move, the current page's
 * postProcessPage validates it, and the target page's preProcessPage runs before entry. Configure
 * runs the queued wizard actions through actionFactory, and the wizard closes when they succeed.
 */
package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This is the class that implements the Policy Action Wizard.
 * This is accomplished by driving a GwtWizard with a gst attrlist.
 */

public class PolicyActionWizard implements GtActionListener {

    /**
     * The ordinals double as wizard page indices in launchWizard (CHOOSE_ACTION_TYPE is 0, SUMMARY
     * is 12), so reordering these constants changes which pages are enabled and pre-processed.
     */
    private enum WizardPages {
	CHOOSE_ACTION_TYPE, 
	BACKUP_ACTION_SPECIFIC,
	CLONE_ACTION_SPECIFIC,
	SNAPSHOT_ACTION_SPECIFIC,
	DISCOVER_ACTION_SPECIFIC,
	PROBE_ACTION_SPECIFIC,
	VMWARE_ACTION_SPECIFIC,
    GENERATE_IDX_ACTION_SPECIFIC,
    TEST_CONNECTIVITY_ACTION_SPECIFIC,
	SERVER_BACKUP_ACTION_SPECIFIC,
	VBA_CHECKPOING_BACKUP_ACTION_SPECIFIC,
	ADVANCED_OPTIONS,
	SUMMARY,
	CHECK_RESULTS,
    }
    
    /**
     * The localized label is also the command string that gtActionPerformed and
     * processWizardActions compare against, so all three use this one constant.
     */
    private final static String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");
    
    DataProtectionPolicy policy;
    PolicyActionWizardCallback callback;
    
    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    private GtAttrList actionProperties;
    private RemoteAgentWizard.WizardActionFactory actionFactory;
    /**
     * Maps a wizard page index to its handler; launchWizard looks up every index up to the start
     * page and calls it without a null check.
     */
    private HashMap<Integer, ActionWizardPage> pageIndexToPage;
    /**
     * Maps a page name to its handler; gtActionPerformed skips pages with no entry here.
     */
    private HashMap<String, ActionWizardPage> pageNameToPage;
    /**
     * Keyed by the sidebar entry carried as event data on a Sidebar click.
     */
    private HashMap<String, ActionWizardPage> pageSidebarToPage;
    /**
     * When non-null, a name on the choose-type page that matches an entry here blocks Next.
     */
    private GtValueList existingActionNames;
    /**
     * getWizardMeta adds a makeCopy of each to five storage-node components, so both must be set
     * before launchWizard.
     */
    private GtAttr storageNodes, storageNodesDisplay;
    /**
     * False while launchWizard sets up pages, so processPage results from events fired during
     * setup do not trigger validatePage.
     */
    private boolean initialized;
    
	public GtObject getWizardMeta() throws Exception {
	GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_action_wizard");
	GtPath path = GtPath.newInstance();
		
	// set workflow domain.
	GtValue val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_choose_action_type/components/workflowName");
	// Gives workflowName the list of the policy's existing action sequence names to choose from.
	val.getAttrListValue().addAttr(policy.getActionSequenceNames("domain"));

	// workflowName is read-only when sequence changes aren't allowed or when inserting
	if (!callback.allowChangeActionSequence() || isInsert()) {
		val.getAttrListValue().addAttr(new GtAttr ( "flags", new GtValue("ro")));
	}
	
	// drivenby action is read-only when user is adding a new action from existing action
	if (isInsert()) {
		val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_choose_action_type/components/actionDrivenBy");
		val.getAttrListValue().addAttr(new GtAttr ( "flags", new GtValue("ro")));		
	}
	
	// add storage nodes
	val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_backup_options/components/abDestinationStorageNode");
	// Each component gets its own makeCopy result rather than one attr added to several lists.
	val.getAttrListValue().addAttr(storageNodes.makeCopy());
	val.getAttrListValue().addAttr(storageNodesDisplay.makeCopy());
	
	val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_clone_options/components/acDestinationStorageNode");
	val.getAttrListValue().addAttr(storageNodes.makeCopy());
	val.getAttrListValue().addAttr(storageNodesDisplay.makeCopy());

	val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_snapshot_options/components/snapshot storage node");
	val.getAttrListValue().addAttr(storageNodes.makeCopy());
	val.getAttrListValue().addAttr(storageNodesDisplay.makeCopy());

	val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_vmware_options/components/vmware storage node");
	val.getAttrListValue().addAttr(storageNodes.makeCopy());
	val.getAttrListValue().addAttr(storageNodesDisplay.makeCopy());	
	
	val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_server_backup_options/components/asbDestinationStorageNode");
	val.getAttrListValue().addAttr(storageNodes.makeCopy());
	val.getAttrListValue().addAttr(storageNodesDisplay.makeCopy());

	// In edit mode the type and backup subtype of an existing action stay fixed.
	if(!isCreateOrInsert())
	{
		// action type and backup subtype are read-only when editing an existing action
		val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_choose_action_type/components/actionType");
		val.getAttrListValue().addAttr(new GtAttr ( "flags", new GtValue("ro")));

		val = path.selectFirstValue(meta, "/display_desc/attribute_display/components/awpage_choose_action_type/components/abBackupSubtype");
		val.getAttrListValue().addAttr(new GtAttr ( "flags", new GtValue("ro")));
	}
	
	return meta;
    }
 
    /**
     * Builds and shows the wizard, then pre-processes the pages up to the starting page.
     */
    public void launchWizard() {
    	try {
    	initialized = false;
	    // Passing this as the listener routes every wizard event to gtActionPerformed, which is
	    // why initialized is reset first.
	    wizard = new GwtWizard(node.getServiceProvider(), I18N.JI18N(127514, "Policy Action Wizard"), false, this, getWizardMeta(), getWizardInstance(), false);
	    
	    // Bound to this wizard; processWizardActions uses it later to run the configured actions.
	    actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);
	    
	    // update the GUI_META as per client override behavior
	    String clientsOvveridesBehavior = null;
	    
	    if(actionProperties != null)
	    {
	    	GtAttr clientsOvveridesBehaviorAttr = actionProperties.getAttr("abClientOverridesBehavior");
	    	clientsOvveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);
	    }
	    
	    // True for anything except "legacyBackupRules", including null: null or
	    // "clientCanOverride" gets the two-choice domain, while "legacyBackupRules" gets the three
	    // comment texts instead.
	    if((clientsOvveridesBehavior != null && !clientsOvveridesBehavior.equals("legacyBackupRules")) || (clientsOvveridesBehavior == null))
	    {
	    	GtValueList domainValueList = new GtValueList();
			domainValueList.add(new GtValue("clientCanOverride"));
			domainValueList.add(new GtValue("clientCanNotOverride"));
			
			GtValueList displayDomainValueList = new GtValueList();
			displayDomainValueList.add(new GtValue("Client Can Override"));
			displayDomainValueList.add(new GtValue("Client Can Not Override"));
			
			GtAttr displayDomainAttr = new GtAttr("display_domain", 9);
			displayDomainAttr.addValueList(displayDomainValueList);
			
			GtAttr domainAttr = new GtAttr("domain", 9);
			domainAttr.addValueList(domainValueList);
			
			GtAttrList al = new GtAttrList();
			al.addAttr(displayDomainAttr);
			al.addAttr(domainAttr);
			
			// Entries in display_domain and domain pair by position, so "Client Can Override" is
			// shown for clientCanOverride.
			wizard.getPanel().updateMeta(new GtAttr("abClientOverridesBehavior", new GtValue(al)));
	    }
	    else
	    {	    	
			GtAttr legacyBackUpCommentText = new GtAttr("text",new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT_DISP));
			GtAttrList al = new GtAttrList();
			al.addAttr(legacyBackUpCommentText);
			wizard.getPanel().updateMeta(new GtAttr("actionLegacyBackupComment", new GtValue(al)));
			
			GtAttr scheduleOverridesCommentText = new GtAttr("text", new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP));
			al = new GtAttrList();
			al.addAttr(scheduleOverridesCommentText);
			wizard.getPanel().updateMeta(new GtAttr("overridesScheduleComment", new GtValue(al)));
			
			GtAttr scheduleBackupOverridesCommentText = new GtAttr("text", new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT_DISP));
			al = new GtAttrList();
			al.addAttr(scheduleBackupOverridesCommentText);
			wizard.getPanel().updateMeta(new GtAttr("overridesScheduleServerBackupComment", new GtValue(al)));
	    }
	    
	    // Restores the stored choice into the panel after its metadata was replaced above.
	    if(clientsOvveridesBehavior != null)
	    {
	    	wizard.getPanel().setAttr("abClientOverridesBehavior", new GtAttr("abClientOverridesBehavior", new GtValue(clientsOvveridesBehavior)));
	    }
	    
	    wizard.show();
	    
	    // Marking SUMMARY as furthest page lets an edit reach every page up to the summary
	    // directly.
	    if(!isCreateOrInsert()) // for edit mode, enable all pages
	    {
	    	wizard.setFurthestPage(WizardPages.SUMMARY.ordinal());
	    }
	    
	    // pre-process every page up to the starting page
	    int lastPage = isCreateOrInsert() ? WizardPages.CHOOSE_ACTION_TYPE.ordinal() : WizardPages.SUMMARY.ordinal();
	    for (int i = wizard.getFirstPage(); ; i = wizard.getPageAfter(i)) {
	    	ActionWizardPage page = pageIndexToPage.get(i);
		    page.preProcessPage(new GtActionEvent(wizard, "focusGained", null, null));
		    if (i == lastPage)
		    {
			    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
			    // Next stays disabled if the loaded name is invalid or over 64 characters, so such
			    // a name must be corrected first.
			    if(isValidActionName() && checkNumberOfCharacters())
			    {
			    	break;
			    }
			    else
			    {
			    	wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
			    	break;
			    }
		    }
	    }
    	} catch (Exception e) {
    	    // The error is shown and the wizard disposed; initialized is still set true
    	    // afterwards.
    	    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
    	    if (wizard != null) {
    	        wizard.dispose();
    	    }
    	}	
    	initialized = true;
    }
    
    @Override
    public void gtActionPerformed(GtActionEvent e) {
    	
    	if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
    		// Next: the current page must pass postProcessPage before any name checks or moving
    		// on.
    		ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
    		if(page != null) { // ignore pages without a handler
    			if(!page.postProcessPage(e)) {
    				e.cancelEvent();
    				return; // page validation failed
    			}
    			// The action name is checked only when leaving the choose-type page.
    			if(page instanceof ChooseActionTypePage)
    			{
    				if(!isValidActionName())
    				{
    					GwtDialog.exceptionDialog (node.getServiceProvider(), "Action name may not contain the following characters  '!*?[];()$^`~>'<&|{}\"/\\'");
    					wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    					// When the user had already gone further, the sidebar is cleared so later
    					// pages cannot be reached with a rejected name.
    					if (wizard.getFurthestPage() > wizard.getCurrentPage())
    	    		    {
    	    			wizard.clearSidebar();
    	    		    }
    					e.cancelEvent();
    					return;
    				}
    				else if(!checkNumberOfCharacters())
    				{
    					GwtDialog.exceptionDialog(node.getServiceProvider(), I18N.JI18N(153348, "Action name cannot have length exceeding 64 characters."));
    					wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        			    if (wizard.getFurthestPage() > wizard.getCurrentPage())
        	    			    {
        	    			wizard.clearSidebar();
        	    		    }
    			    	e.cancelEvent();
    					return;
    				}  				
    			}
    		}
    		// page may be null here; instanceof is then false and the duplicate check is skipped.
    		if(page instanceof ChooseActionTypePage && existingActionNames != null) {
    			String name = wizard.getPanel().getStringValue("actionName");

    			// Membership uses GtValue equality, so a name equal to an existing action name
    			// cancels the move.
    			if(name != null && existingActionNames.contains(new GtValue(name))) {
    				GwtDialog.messageDialog(node.getServiceProvider(), MessageFormat.format(I18N.JI18N(136742, "{0} already exists."), name));
    				e.cancelEvent();
    				return;
    			}
    		}
    		
    		// The target page is prepared before the wizard switches to it.
    		String pageName = wizard.getNextPageName();
    		page = pageNameToPage.get(pageName);
    		if (page != null) {
    			page.preProcessPage(e);
    		}
    	} else if (e.isCommand(GwtWizard.BACK_BUTTON)) {
    	    ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
    		if(page != null) { // ignore pages without a handler
    			if(!page.postProcessPage(e)) {
    				e.cancelEvent();
    				return; // page validation failed
    			}
    		}
    		
    		// Back runs the same leave-then-enter sequence toward the previous page.
    		page = pageNameToPage.get(wizard.getPreviousPageName());
    		if (page != null) {
    			page.preProcessPage(e);
    		}
    	} else if (e.isCommand("click") && e.isName("Sidebar")) {
    		ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
    		if(page != null) { // ignore pages without a handler
    			if(!page.postProcessPage(e)) {
    				e.cancelEvent();
    				return; // page validation failed
    			}
    		}
    		
    		// The sidebar entry in the event data selects the target page's handler.
    		page = pageSidebarToPage.get(e.getData());
    		if(page != null) {
    			page.preProcessPage(e);
    		}
    	} else if (e.isCommand(GwtDialog.CANCEL_BUTTON))	{
    		// Cancel and Finish only report the command to the callback.
    		callback.wizardClosed(e.getCommand());
    	    
    	} else if (e.isCommand(CONFIGURE_BUTTON)) {
    		processWizardActions(e);
    		
    	} else if (e.isCommand(GwtWizard.FINISH_BUTTON)) {
    	    callback.wizardClosed(e.getCommand());
    	    
    	} else if(!e.isCommand("info_signed_on")) {
    		// Rejects typing an actionName longer than 64 characters, e.g. a 65-character name
    		// shows the error and the change event is cancelled.
    		if(e.isCommand("dataChanged") && e.isName("actionName") && e.getData() != null && !e.getData().equals("") && e.getData().toString().length() > 64) {
    	    	GwtDialog.exceptionDialog(node.getServiceProvider(), I18N.JI18N(153348, "Action name cannot have length exceeding 64 characters."));
    	    	e.cancelEvent();
    		}
    		if(wizard != null) {
				ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
				// validatePage runs only when processPage returns true and launchWizard has
				// finished setup.
				if(page != null && page.processPage(e) && initialized) {
					page.validatePage();
				}
    		}		
    	}
	}
    
    public void processWizardActions(GtActionEvent e) {
    	// One-element array used as an out-parameter that invokeWizardActions sets to report
    	// success.
    	boolean[] success = new boolean[1];
    	
    	String results = actionFactory.invokeWizardActions(success);
    	
    	// update results on last page of wizard
    	GtAttr attr = new GtAttr("results", new GtValue(results));
        // The returned result text is shown in the panel's results field whether or not the
        // actions succeeded.
        wizard.getPanel().setAttr("results", attr);
        
        // success, so notify the callback and close wizard
	    if(success[0]) {
	    	// Success is reported to the callback as FINISH_BUTTON, and the wizard is disposed.
	    	callback.wizardClosed(GwtWizard.FINISH_BUTTON);
	    	wizard.dispose();
	    	e.cancelEvent();
	    } else if (e.getCommand().equals(CONFIGURE_BUTTON)) {
	    	// After a failed Configure, Next is disabled, leaving the user on the results.
	    	wizard.setButtonEnabled(GwtWizard.NEXT_BUTTON, false);
	    }
	}
    
    /**
     * Copies one stored action property into the panel; when the property has no value, an empty
     * attr is set, clearing that field. actionProperties must be non-null.
     */
    private void populateExistingValue(String field) {
		GtValue val = actionProperties.getSingleValueForAttr(field);
		GtAttr attr = new GtAttr(field, 6);
		if(val != null) {
	    	attr.addValue(val);
		}
        wizard.getPanel().setAttr(field, attr);
    }

    public void getCurrentGroupsWorkItemType(String[] wiType, String[] wiSubType)
    {
    	// The group is found through the action sequence currently selected in workflowName.
    	String asName = wizard.getPanel().getStringValue("workflowName");
    	GtValue val = null;
    	GtAttrList al = policy.getActionSequence(asName);
    	if (al != null)
    	{
    		val = al.getSingleValueForAttr("workflowGroups");
    	}
    	
    	// Both outputs are reset first, so the caller sees null when the sequence has no
    	// workflowGroups or the query throws.
    	wiType[0] = null;
    	wiSubType[0] = null;
    	
    	if(val != null) {
    		GtAttrList query = new GtAttrList();
    		query.addAttr(new GtAttr("name", val));
    		GtAttrList sList = new GtAttrList();
    		sList.add(new GtAttr("name", new GtValue("string")));
    		sList.add(new GtAttr("work item type", new GtValue("string")));
    		sList.add(new GtAttr("work item subtype", new GtValue("string")));
    		try {
    			// Queries protection group resources by name for the type and subtype fields, and
    			// reads them from the first returned object.
    			GtObjectList res = node.performRapQuery("NSR Protection Group", query, "networker/query_resources", sList);
    			if(res != null) {
    				wiType[0] = res.objectAt(0).getAttrList().getSingleValueForAttr("work item type").
    						getStringValue();
    				// Subtype is optional; it stays null when the group has none.
    				val = res.objectAt(0).getAttrList().getSingleValueForAttr("work item subtype");
    				if(val != null) {
    					wiSubType[0] = val.getStringValue();
    				}
    			}
    		} catch(Exception e) {
    			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
    		}
    	}
	}
    
    //Description: This method is used to check if the backup calendar should be displayed in the workflows
    //Return true if the action type is either backup or server backup
    private boolean isBackupCalendar()
    {
    	// True only for the exact strings "backup" or "server backup"; the comparison is
    	// case-sensitive.
    	return wizard.getPanel().getStringValue("actionType").equals("backup") ||
    		wizard.getPanel().getStringValue("actionType").equals("server backup");
    }
    
    private boolean isDrivenByVMWareBackup(String drivenBy)
    {
    	String workFlowName = wizard.getPanel().getStringValue("workflowName");
    	// Looks up the action named drivenBy inside the selected workflow.
    	GtAttr beforeAction = policy.getAction(workFlowName, drivenBy, "attr");
		GtAttrList preActionAl = GtAttr.firstValue(beforeAction).getAttrListValue();
		
		String actionType = preActionAl.getSingleValueForAttr("actionType").getStringValue();	
		
		GtValue actionSubTypeVal = preActionAl.getSingleValueForAttr("abBackupSubtype");
		
		// Type and subtype compare case-insensitively: "Backup" with subtype "VMware" gives true,
		// while "backup" with no subtype gives false.
		if( actionType.equalsIgnoreCase("backup") && actionSubTypeVal != null && actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware"))
		{
			return true;
		}
		return false;
    }

}
