package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyActionWizard implements GtActionListener
{
    DataProtectionPolicy policy;
    PolicyActionWizardCallback callback;

    private NetWorkerResourceNode node;
    private GwtWizard wizard;
    /**
     * The localized label also serves as the command string compared in gtActionPerformed, so the
     * button must be created with this same text.
     */
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425,"Configure");
    private GtAttrList actionProperties;
    private RemoteAgentWizard.WizardActionFactory actionFactory;
    /**
     * These are three lookups into the same pages: by wizard index, by page name and by sidebar
     * label.
     */
    private HashMap<Integer, ActionWizardPage> pageIndexToPage;
    private HashMap<String, ActionWizardPage> pageNameToPage;
    private HashMap<String, ActionWizardPage> pageSidebarToPage;
    private GtValueList existingActionNames;
    private boolean initialized;
    
    private boolean isCloneRetnSameAsBkpInitially = false;
    /**
     * When editing an action whose original retention period (taken from the retention parent)
     * is undefined, sets isCloneRetnSameAsBkpInitially to true.
     * @param policy
     */
    private void disableCloneRetnIfApplicable(DataProtectionPolicy policy)
    {
        // A new action has no original retention to inspect.
        if(isCreate())
          return;
        GtAttrList parent=getRetnParentRefFromJson();
        if(parent == null)
          return;
        
        GtAttr orgRetPeriodFromJson = parent.getAttr("acRetentionPeriod");
        // A missing attribute, a null or empty value list, or a null first value all count as
        // undefined.
        if((orgRetPeriodFromJson == null) || (orgRetPeriodFromJson.getValueList() == null) ||
           (orgRetPeriodFromJson.getValueList().isEmpty()) ||
           (orgRetPeriodFromJson.getValueList().get(0) == null))
        {
          isCloneRetnSameAsBkpInitially =true;
        }
    }
    private void setCloneRetnSameAsBkpChkBoxIfApplicable()
    {
      if(isCreate())
          return;
      // Nothing happens unless the original retention was found undefined. In that case retention
      // is forced to 1 Months, the same-as-backup box is checked and retention is made read-only.
      if(isCloneRetnSameAsBkpInitially)
      {
          String retnSameAsBkpAttrName="acRetSameAsBkp";
          String retnPeriodAttrName="acRetentionPeriod";
          // A period is stored as two values, a count followed by a unit.
          GtAttr ret = new GtAttr("acRetentionPeriod", new GtValue("1"));
          ret.addValue(new GtValue("Months"));
          wizard.getPanel().setAttr(retnPeriodAttrName, ret);
          wizard.getPanel().setAttr(retnSameAsBkpAttrName, new GtAttr(retnSameAsBkpAttrName, new GtValue(true)));
          wizard.getPanel().setReadOnlyState(true, retnPeriodAttrName);
          // The browse period is forced the same way, but only where isNW194 holds.
          if(NetWorkerUtil.isNW194(node.getServiceProvider())) {
              String cloneBrowsePeriodAttrName="acBrowsePeriod";
              GtAttr ret2 = new GtAttr("acBrowsePeriod", new GtValue("1"));
              ret2.addValue(new GtValue("Months"));
              wizard.getPanel().setAttr(cloneBrowsePeriodAttrName, ret2);
              wizard.getPanel().setReadOnlyState(true, cloneBrowsePeriodAttrName);
          }
      }
    }
    
    public void launchWizard()
    {
        try {
            // While this is false, gtActionPerformed still passes events to processPage but skips
            // validatePage. Events fired while the pages are filled in below therefore do not
            // trigger validation.
            initialized = false;
            if(NetWorkerUtil.isNW1911(node.getServiceProvider()))
               populateScheduleMaps(); 
            
            wizard = new GwtWizard(node.getServiceProvider(),I18N.JI18N(127514, "Policy Action Wizard"),false,this, getWizardMeta(), getWizardInstance(), false);
            // This must follow construction because it writes to the wizard panel.
            setCloneRetnSameAsBkpChkBoxIfApplicable();
            if(!NetWorkerUtil.isNW91(node.getServiceProvider())) {
                // hide these attributes for versions older than 9.1
                wizard.getPanel().setFlagForAttrInPanel("abForceBackupLevel", "invisible", true);
                wizard.getPanel().setFlagForAttrInPanel("actionStarttime", "invisible", true);
                wizard.getPanel().setFlagForAttrInPanel("actionStartTimeOptions", "invisible", true);
            }
            actionFactory = new RemoteAgentWizard.WizardActionFactory(wizard);
            String clientsOvveridesBehavior = null;
            if(actionProperties != null ) {
                GtAttr clientsOvveridesBehaviorAttr = actionProperties.getAttr("abClientOverridesBehavior");
                clientsOvveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);
            }
            
            // Every value other than "legacyBackupRules", including no value at all, offers the
            // two override choices. The legacy value instead shows explanatory comment text.
            if( ((clientsOvveridesBehavior != null ) && !clientsOvveridesBehavior.equals("legacyBackupRules")) ||
                ( clientsOvveridesBehavior == null )){
                
                GtValueList domainValueList = new GtValueList();
                domainValueList.add(new GtValue("clientCanOverride"));
                domainValueList.add(new GtValue("clientCanNotOverride"));

                GtValueList displayDomainValueList = new GtValueList();
                displayDomainValueList.add(new GtValue(NetWorkerConstants.NSRJSONVAL_CLIENTS_CAN_OVERRIDE_DISP));
                displayDomainValueList.add(new GtValue(NetWorkerConstants.NSRJSONVAL_CLIENTS_CANNOT_OVERRIDE_DISP));
                
                GtAttr displayDomainAttr = new GtAttr("display_domain", 9);
                displayDomainAttr.addValueList(displayDomainValueList);          
                
                GtAttr domainAttr = new GtAttr("domain", 9);
                domainAttr.addValueList(domainValueList);
                
                GtAttrList al = new GtAttrList();
                al.addAttr(displayDomainAttr);
                al.addAttr(domainAttr);
                wizard.getPanel().updateMeta(new GtAttr("abClientOverridesBehavior",
                    new GtValue(al)));
            }
            else {
              
                GtAttr legacyBackUpCommentText = new GtAttr("text",
                                                          new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_LEGACY_BACKUP_COMMENT_DISP));
                GtAttrList al = new GtAttrList();
                al.addAttr(legacyBackUpCommentText);
                wizard.getPanel().updateMeta(new GtAttr("actionLegacyBackupComment", new GtValue(al)));

                GtAttr scheduleOverridesCommentText = new GtAttr("text",new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_COMMENT_DISP));
                al = new GtAttrList();
                al.addAttr(scheduleOverridesCommentText);
                wizard.getPanel().updateMeta(new GtAttr("overridesScheduleComment", new GtValue(al)));

                GtAttr scheduleBackupOverridesCommentText = new GtAttr("text",new GtValue(NetWorkerConstants.NSRJSONPROP_ACTION_OVERRIDES_SCHEDULE_SERVERBACKUP_COMMENT_DISP));
                al = new GtAttrList();
                al.addAttr(scheduleBackupOverridesCommentText);
                wizard.getPanel().updateMeta(new GtAttr("overridesScheduleServerBackupComment", new GtValue(al)));   
            }

            // when editing an existing action
            if(clientsOvveridesBehavior != null )
                wizard.getPanel().setAttr("abClientOverridesBehavior",
                        new GtAttr("abClientOverridesBehavior", new GtValue(clientsOvveridesBehavior)));
            
            wizard.show();
            // When editing, every page through the summary is marked as reached, so the user can
            // jump there from the sidebar.
            if (!isCreateOrInsert()) {
                wizard.setFurthestPage(WizardPages.SUMMARY.ordinal());
            }
            // Create and insert stop pre-processing at the choose-type page, while editing
            // pre-processes through the summary.
            final int lastPage = isCreateOrInsert()
                ? WizardPages.CHOOSE_ACTION_TYPE.ordinal()
                : WizardPages.SUMMARY.ordinal()
            ;
            
            // The loop has no exit test of its own. It ends only at the break on lastPage, and it
            // runs preProcessPage on every page from the first one up to lastPage, so each page
            // fills its fields before the user sees it. lastPage must therefore be reachable
            // through getPageAfter.
            for (
                int i=wizard.getFirstPage();
                true;
                i = wizard.getPageAfter(i)
            ) {
                ActionWizardPage page = pageIndexToPage.get(i);
                page.preProcessPage(new GtActionEvent(wizard, "focusGained", null, null));
                
                if (i == lastPage) {
                    // Enable wizard button only for valid action name
                    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
                    // Both branches break. The only difference is whether Next stays enabled,
                    // which happens only for a valid name of at most 64 characters.
                    if ((isValidActionName()) && (checkNumberOfCharacters())) {
                      break;
                    } else {
                      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                      break;
                    }
                } 
            }
        } catch (Exception e) {
            // Any setup failure is reported and the wizard is disposed rather than left half
            // built.
            GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            wizard.dispose();
        }
        // This is set even after a failure, so later events reach validatePage.
        initialized = true;
    }
    
    private Map<String, Map<String, String>> scheduleMap = null;
    private Map<String, String> actionTypeToScheduleTypeMap = null;
    private Map<String, List<String>> scheduleTypeListsMap = null;
    
    private void populateScheduleMaps() {
      if(!NetWorkerUtil.isNW1911(node.getServiceProvider()))
        return;
      actionTypeToScheduleTypeMap = new HashMap<String, String>();
      scheduleTypeListsMap = new HashMap<String, List<String>>();
      scheduleMap = new HashMap<String, Map<String, String>>();
      // Keys are action types, or "backup/" followed by a backup subtype. Values are schedule
      // activity types and are also the keys of scheduleTypeListsMap. Both spellings of server
      // backup are mapped.
      actionTypeToScheduleTypeMap.put("check connectivity", "execute");
      actionTypeToScheduleTypeMap.put("clone", "execute");
      actionTypeToScheduleTypeMap.put("discover", "execute");
      actionTypeToScheduleTypeMap.put("expire", "execute");
      actionTypeToScheduleTypeMap.put("generate index", "execute");
      actionTypeToScheduleTypeMap.put("probe", "execute");
      actionTypeToScheduleTypeMap.put("server backup", "server-backup");
      actionTypeToScheduleTypeMap.put("server-backup", "server-backup");
      actionTypeToScheduleTypeMap.put("backup", "backup");
      actionTypeToScheduleTypeMap.put("backup/vmware", "vmware");
      actionTypeToScheduleTypeMap.put("backup/" + NetWorkerConstants.NSRJSONVAL_ACTION_BACKUP_SUBTYPE_VPROXY_STR, "vmware");
      
      //get all schedules from the server;
      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("name", new GtValue("string")));
      showList.addAttr(new GtAttr("override", new GtValue("string")));
      showList.addAttr(new GtAttr("period", new GtValue("string")));
      showList.addAttr(new GtAttr("action", new GtValue("string")));
      showList.addAttr(new GtAttr("activity type", new GtValue("string")));
      showList.addAttr(new GtAttr("type", new GtValue("string")));
      GtObjectList resList = null;
      // On failure the error is shown and resList stays null, which leaves every list empty.
      try {    
       resList = node.performRapQuery("NSR schedule", null, "networker/query_resources", showList);
      } catch(Exception ex) {
         GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
      }
      List<String> backupTypeList = new ArrayList<String>();
      List<String> serverBackupTypeList =  new ArrayList<String>();
      List<String> vmwareTypeList =  new ArrayList<String>();
      List<String> executeTypeList =  new ArrayList<String>();
    
      if(resList != null) {
        for(int j=0;j<resList.size();j++)
        {
            GtObject obj = resList.objectAt(j);
            if(obj.getAttrList() != null) {
              String activityTypeValue = null;
              String periodValue = null;
              String actionValue = null;
              
              GtAttr nameAttr =  obj.getAttrList().getAttr("name"); 
              String scheduleName = nameAttr.getValueList().valueAt(0).getStringValue();
              Map<String, String> eachScheduleDetails = null;
              GtAttr overrideAttr = null;
              GtAttr periodAttr = null;
              GtAttr activityTypeAttr = null;
              GtAttr actionAttr = null;
              
              // A repeated schedule name reuses its earlier details map, so later values overwrite
              // earlier ones key by key.
              if(scheduleMap.get(scheduleName) != null) {
                eachScheduleDetails = scheduleMap.get(scheduleName);
              } else {
                eachScheduleDetails = new HashMap<String, String>();
              }
              
              overrideAttr = obj.getAttrList().getAttr("override");
              periodAttr = obj.getAttrList().getAttr("period");
              activityTypeAttr = obj.getAttrList().getAttr("activity type");
              actionAttr = obj.getAttrList().getAttr("action");
              
              if(activityTypeAttr != null && activityTypeAttr.getValueList() != null){
                activityTypeValue = activityTypeAttr.getValueList().valueAt(0).getStringValue();
                // Rewriting to "server-backup" puts both spellings into one list and matches the
                // schedule type in actionTypeToScheduleTypeMap. The case-insensitive "server
                // backup" test below still catches other capitalisations.
                if(activityTypeValue.equals("server backup"))
                  activityTypeValue = "server-backup";
                eachScheduleDetails.put("activity type", activityTypeValue);
                if(activityTypeValue.equalsIgnoreCase("backup")) {
                 backupTypeList.add(scheduleName);
                } else if(activityTypeValue.equalsIgnoreCase("server-backup") ||
                          activityTypeValue.equalsIgnoreCase("server backup")) {
                  serverBackupTypeList.add(scheduleName);
                } else if(activityTypeValue.equalsIgnoreCase("vmware")) {
                  vmwareTypeList.add(scheduleName);
                } else if(activityTypeValue.equalsIgnoreCase("execute")) {
                  executeTypeList.add(scheduleName);
                }
              }
              
              if(periodAttr != null && periodAttr.getValueList() != null) {
                periodValue = periodAttr.getValueList().valueAt(0).getStringValue();
                eachScheduleDetails.put("period", periodValue);
              }
             
              if(actionAttr != null && actionAttr.getValueList() != null) {
                actionValue = actionAttr.getValueList().valueAt(0).getStringValue();
                // The action value is passed through convertActions before it is stored.
                actionValue = NetWorkerUtil.convertActions(actionValue);
                eachScheduleDetails.put("action", actionValue);
              }
              // Override values are joined with commas and no spaces, so ["a","b"] gives "a,b". An
              // empty value list gives "" and a missing attribute stores null.
              StringBuffer overrideValue = null;
              if(overrideAttr!= null && overrideAttr.getValueList() != null) {
                overrideValue = new StringBuffer("");
                for(int k=0;k<overrideAttr.getValueList().size();k++){
                 GtValue val = overrideAttr.getValueList().valueAt(k);
                 if(k == overrideAttr.getValueList().size()-1)
                   overrideValue.append(val.getStringValue());
                 else
                   overrideValue.append(val.getStringValue()+",");
                }
              }
              eachScheduleDetails.put("override", (overrideValue != null ? overrideValue.toString()
                        : null));
              scheduleMap.put(scheduleName, eachScheduleDetails);
            }// schedule attr list validation end here
       }
      }
      // All four lists are always stored, even when empty because the query failed or returned
      // nothing. After this method runs, a lookup by schedule type never yields null.
      scheduleTypeListsMap.put("backup", backupTypeList);
      scheduleTypeListsMap.put("server-backup", serverBackupTypeList);
      scheduleTypeListsMap.put("vmware", vmwareTypeList);
      scheduleTypeListsMap.put("execute", executeTypeList);
    }
    
    @Override
    public void gtActionPerformed(
        GtActionEvent e
    ) {
        // Next runs in this order: the current page may veto through postProcessPage, the action
        // name is checked on the choose-type page, and the next page is prepared with
        // preProcessPage before the wizard moves to it.
        if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (!page.postProcessPage(e)) {
                    e.cancelEvent();
                    return;
                }
            }
           
            if (page instanceof ChooseActionTypePage) {
                // if action name is not valid, cancel event
                if (!isValidActionName()) {
                  GwtDialog.exceptionDialog(
                            node.getServiceProvider(),
                            "Action name may not contain the following characters  '!*?[];()$^`~>'<&|{}\"/\\'");
                  wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                  // If the user had already gone past this page, the sidebar is cleared so later
                  // pages cannot be reached from it while the name is invalid.
                  if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
                    wizard.clearSidebar();
                  }
                  e.cancelEvent();
                  return;
                }
               
                // if action name is longer than 64 characters, cancel event
                if (!checkNumberOfCharacters()) {
                  GwtDialog.exceptionDialog(
                          node.getServiceProvider(),
                          I18N.JI18N(153348, "Action name cannot have length exceeding 64 characters."));
                  wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
                  if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
                    wizard.clearSidebar();
                  }
                  e.cancelEvent();
                  return;
                }
            } 
            
            // if the page is the choose action, and the action name already exists, cancel event
            if (
              (page instanceof ChooseActionTypePage) &&
              (existingActionNames != null)
            ) {
                String name = wizard.getPanel().getStringValue("actionName");
                // The duplicate check is an exact GtValue match on the typed name. A null
                // existingActionNames turns the check off.
                if (
                    (name != null) &&
                    (existingActionNames.contains(new GtValue(name)))
                ) {
                  
                    GwtDialog.messageDialog(
                        node.getServiceProvider(),
                        MessageFormat.format(
                            I18N.JI18N(136742, "{0} already exists."),
                            name
                        )
                    );
                    e.cancelEvent();
                    return;
                }
            }

          	String pageName = wizard.getNextPageName();
          	page = pageNameToPage.get(pageName);
            if (page != null) {
                page.preProcessPage(e);
            }
        } else if (e.isCommand(GwtWizard.BACK_BUTTON)) {
            
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (!page.postProcessPage(e)) {
                    e.cancelEvent();
                    return;
                }
            }
            
            page = pageNameToPage.get(wizard.getPreviousPageName());
            if (page != null) {
                page.preProcessPage(e);
            }
            
        } else if (e.isCommand("click") && e.isName("Sidebar")) {
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (!page.postProcessPage(e)) {
                    e.cancelEvent();
                    return;
                }
            }
            page = pageSidebarToPage.get(e.getData());
            
            
            if (page != null) {
                page.preProcessPage(e);
            }            
        } else if (e.isCommand(GwtDialog.CANCEL_BUTTON)) {
            callback.wizardClosed(e.getCommand());
        }else if(e.isCommand(CONFIGURE_BUTTON)){
            processWizardActions(e);
        }
        else if (e.isCommand(GwtWizard.FINISH_BUTTON)) {
            callback.wizardClosed(e.getCommand());
        } else if(!e.isCommand("info_signed_on")) {
          // Only names longer than 64 characters are rejected here. The event is cancelled but
          // still passed to the page below.
          if(e.isCommand("dataChanged") && e.isName("actionName")
             && (e.getData()!=null) && !(e.getData().equals("")) && (e.getData().toString().length() > 64))
          {
            GwtDialog.exceptionDialog(
                    node.getServiceProvider(),
                    I18N.JI18N(153348, "Action name cannot have length exceeding 64 characters."));
           e.cancelEvent();
          }
          // The wizard field stays null until the GwtWizard constructor returns, but that
          // constructor already receives this listener, so events can arrive before the
          // assignment.
          if (wizard != null) {
            ActionWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
            if (page != null) {
                if (page.processPage(e)) {
                    if(initialized)
                       page.validatePage();
                }
            }
          }
        }
    }
    
    public void processWizardActions(GtActionEvent e){
        boolean success[] = new boolean[1];
        // success is a one-element out parameter filled in by invokeWizardActions.
        String results = actionFactory.invokeWizardActions(success);
        GtAttr attr = new GtAttr("results", new GtValue(results));
        wizard.getPanel().setAttr("results", attr);
        // On success the caller is told the wizard finished, and the event is cancelled so nothing
        // else handles it after disposal.
        if(success[0] == true){
         callback.wizardClosed(GwtWizard.FINISH_BUTTON);
         wizard.dispose();
         e.cancelEvent();
        }
        else{
            // After a failure, Next is disabled only when the Configure button triggered the call.
            if( e.getCommand().equals(CONFIGURE_BUTTON))
                  wizard.setButtonEnabled(GwtWizard.NEXT_BUTTON, false);
        }
    }
    
    private void populateExistingValue(
        String field
    ) {
        GtValue val = actionProperties.getSingleValueForAttr(field);
        // When the action has no value for the field, an attribute with no values is still set on
        // the panel.
        GtAttr attr = new GtAttr(field, 6);
        if(val != null)
            attr.addValue(val);
        wizard.getPanel().setAttr(field, attr);
    }
    
    public void getCurrentGroupsWorkItemType(
        String[] wiType,
        String[] wiSubType
    ) {
        String asName = wizard.getPanel().getStringValue("workflowName");
        GtValue val = null;
        GtAttrList al = policy.getActionSequence(asName);
        if(al != null)
            val = al.getSingleValueForAttr("workflowGroups");
        // The outputs are reset first, so they stay null when the workflow has no group or the
        // query fails. Each array needs at least one element.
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
              GtObjectList res = node.performRapQuery("NSR Protection Group", query, "networker/query_resources",sList);
                      
              if(res != null) {
                // Only the first returned group is read. The work item subtype is optional, while
                // the type is read without a null check.
                wiType[0] = res.objectAt(0).getAttrList()
                              .getSingleValueForAttr("work item type").getStringValue();
                val = res.objectAt(0).getAttrList().getSingleValueForAttr("work item subtype");
                if(val != null)
                  wiSubType[0] = val.getStringValue();
              }
            } catch(Exception e) {
              GwtDialog.exceptionDialog(node.getServiceProvider(), e);         
            }
        }
    }
    
    /**
     * This is true for "backup" and for "server backup" spelled with a space. "server-backup" does
     * not match.
     */
    private boolean isBackupCalendar(){
      return (wizard.getPanel().getStringValue("actionType").equals("backup") || 
              wizard.getPanel().getStringValue("actionType").equals("server backup"));
    }
    
    /**
     * This is true only when the action named drivenBy in the current workflow is a backup whose
     * subtype is vmware or vmware-vproxy, compared ignoring case.
     */
    private boolean isDrivenByVMWareBackup(String drivenBy)
    {
      boolean isVMWareBackupAction=false;
      
      String workFlowName = wizard.getPanel().getStringValue("workflowName");
      GtAttr beforeAction = policy.getAction(workFlowName, drivenBy, "attr");
      GtAttrList preActionAl = GtAttr.firstValue(beforeAction).getAttrListValue();
      String actionType = preActionAl.getSingleValueForAttr("actionType").getStringValue();
      GtValue actionSubTypeVal = preActionAl.getSingleValueForAttr("abBackupSubtype");
      if (actionType.equalsIgnoreCase("backup")
          && actionSubTypeVal != null
          && (actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware") ||
              actionSubTypeVal.getStringValue().equalsIgnoreCase("vmware-vproxy") )         
          )
      {
        isVMWareBackupAction =true;
      }
      return isVMWareBackupAction;
    }
    
}
