package COM.ralvarex.networker.activities;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.AmountFormatter;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigInteger;
import java.text.Format;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holder only: each action is a static nested class, so each can be created without an outer
 * instance.
 */
public class ActivitiesNWProxyActions {
    
    /** Class for implementing the "Show Details" action
     *
     */
    public static class ActivitiesNWShowDetailsProxyAction extends BasicAction implements GtActionListener, ChangeObserver {

    	/**
    	 * Details text of the last op-status dialog opened by displayOpStatusDetails; it is reset
    	 * to null on each call and stays null if loading fails. The Save handler in
    	 * gtActionPerformed writes it out.
    	 */
    	String opStatusText  = null;
    	/**
    	 * Status string seen at the last table rebuild of the action dialog;
    	 * updateActionDetailsDialog compares against it to skip rebuilding for an unchanged,
    	 * non-running action. It starts as Succeeded, so a non-load update of a Succeeded action
    	 * rebuilds nothing until the status changes.
    	 */
    	String previousRunState = "Succeeded";
        /**
         * Action dialogs get Show Messages plus OK; clone dialogs use cloneDetailsButtons, which
         * offers OK only.
         */
        private final static String[] actionDetailsButtons = new String[] { NetWorkerConstants.GTV_SHOW_MESSAGES, GwtDialog.OK_BUTTON };
        private final static String[] cloneDetailsButtons = new String[] { GwtDialog.OK_BUTTON };

        /**
         * One action dialog and one workflow dialog are tracked; each field is set when its dialog
         * is built and nulled on its OK event, and refresh and gtActionPerformed treat non-null as
         * meaning that dialog is open.
         */
        private GwtDialog           actionDetailsDialog = null;
        private GwtDialog           workflowDetailsDialog = null;
        /**
         * True only while refreshWorkflowDetails replaces the runs table and restores its
         * selection, so the workflow_runs selectionChanged handler does not re-query the actions
         * of a run it is merely re-selecting.
         */
        private boolean             workflowDetailsDialogUpdating = false;

        /**
         * Maps each start time in the action drop-down to that run's action job id; rebuilt by
         * updateStartTimesDropDown and read when the user picks another start time.
         */
        private final Map<GtValue,GtValue> actionJobIdMap   = new HashMap<GtValue, GtValue>();
        /**
         * Policy and workflow of the open dialog; refreshWorkflowDetails matches new workflow rows
         * against them, so they must be set before the workflow dialog is refreshed.
         */
        private String selectedPolicyName;
        private String selectedActionSequenceName;
        /**
         * Time value of the newest run in the drop-down. refresh and refreshActionDetails update
         * the action dialog only while the selected time equals it, so an older run stays as it
         * was loaded.
         */
        long latestStartTime = 0L;
        /**
         * Attribute list of the action the dialog shows, or of the action row picked in the
         * workflow dialog; used for message lookups, for matching polled rows and for clone
         * session filtering.
         */
        private GtAttrList  currentAction;
        /**
         * True only while updateStartTimesDropDown rebuilds the list and sets its value, so
         * selection events in that window do not fetch details.
         */
        private boolean     isInitializingStartTimesDropDown;
        /**
         * Name of the last action dialog table that raised a selection change; Show Messages uses
         * its selected row, and clone session filtering reads this table's selection.
         */
        private String      selectedTableAttr;

        /**
         * Caches that keep server lookups across refreshes of one action dialog: cloneSaveSets
         * maps a save set id string to its details row, clientNames maps a client key to its name
         * value. Both are cleared when the action dialog is closed with OK.
         */
        private final Map<String, GtValue>  cloneSaveSets;
        private final Map<GtValue, GtValue> clientNames;

        public ActivitiesNWShowDetailsProxyAction() {
            // Placed at position 0 of the task menu and of the context menu, with no icon and no
            // toolbar entry.
            super(I18N.JI18N(17278, "Show Details"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 0), null, new MenuLocation(1, 0));
            setEnabled(true);
            selectedTableAttr = null;
            cloneSaveSets = new HashMap<String, GtValue>();
            clientNames = new HashMap<GtValue, GtValue>();
        }

        public boolean hasEllipsis() { return true; }

        @Override
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            // Works only on a server node with a selected table; nothing selected returns quietly,
            // while a multi-row selection is rejected with UnsupportedSelectionException.
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();
            if (sn == null || sn.currentSelectedTable == null) {
                return;
            }
            GtAttr      attr    = sn.getPanel().getSelection(sn.currentSelectedTable);

            // Nothing selected ...
            if (attr == null) {
                return;
            }

            GtValueList     vl = attr.getValueList();
            if (vl.size() > 1) {
                throw new UnsupportedSelectionException();
            }

            // If in the 'policy_actions' or 'policies' table display action details
            if (sn.isTableSelected("policy_actions") ||
                sn.isTableSelected("policies")) {
                // Only in the policy_actions or policies tables: the first selected row's type
                // decides the dialog, workflow opening the workflow dialog and any other or
                // missing type the action dialog.
                GtValue typeValue = ((GtValue) attr.getValueList().get(0)).getAttrListValue().findSingleValueForAttr("type");
                if((typeValue != null) && (typeValue.getStringValue().equals("workflow"))) {
                    displayWorkflowDetails(sn);
                } else {
                    displayActionDetails(sn);
                }
            }
        }

        /**
         * Opens the action dialog for the node's selected policy action row. When the row's status
         * equals the float value 5.0, contents come from the node's polled policies through
         * refresh; otherwise they are fetched by job id.
         */
        void displayActionDetails(ActivitiesNWServerNode sn) {

            if (sn == null) {
                return;
            }

            GtAttrList actionAL = sn.getSelectedPolicyActionAttrList();

            if (actionAL != null) {
            	boolean findMatchingPolicyTreeDataRow = actionAL.getSingleValueForAttr("status").equals(new GtValue(5.0F));
                displayActionDetails(sn, actionAL, null, findMatchingPolicyTreeDataRow);
            }
        }

        /**
         * Builds and shows the action dialog for actionAL. defaultActionStartTime preselects a run
         * in the drop-down, and null selects the newest. The workflow dialog calls this with the
         * row's start time and false, so on that path details are always fetched by job id.
         */
        private void displayActionDetails(ActivitiesNWServerNode sn, GtAttrList actionAL, GtValue defaultActionStartTime, boolean findMatchingPolicyTreeDataRow) {

            // Rows without a numeric job id have no details to show
            try {
                GtValue actionJobId = actionAL.getSingleValueForAttr("job id");
                // The parsed number is discarded; Throwable is caught, so any failure reading or
                // parsing the id ends here with the message and no dialog.
                Double.parseDouble(actionJobId.getStringValue());
            } catch (Throwable t) {
                GwtDialog.messageDialog(sn.getServiceProvider(), I18N.JI18N(143573, "No details are available yet for this Action."));
                return;
            }

            // State is set before the dialog exists so the drop-down and refresh steps below see
            // this action's names.
            currentAction = actionAL;
            selectedTableAttr = null;
            selectedPolicyName = actionAL.getSingleValueForAttr("policy_name").getStringValue();
            selectedActionSequenceName = actionAL.getSingleValueForAttr("workflow").getStringValue();

            // Rows may lack actionType; it is then taken from the policy definition by workflow
            // and action name. A lookup failure is reported and leaves actionType null, and then
            // no dialog opens at all.
            GtValue actionType = actionAL.findSingleValueForAttr("actionType");
            if(actionType == null) {
                try {
                    DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), actionAL.getSingleValueForAttr("policy_name").getStringValue());
                    GtAttr action = policy.getAction(
                        actionAL.getSingleValueForAttr("workflow").getStringValue(),
                        actionAL.getSingleValueForAttr("policy_action_name").getStringValue(), "policy_action_name");
                    actionType = action.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("actionType");
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
            }
            if(actionType != null) {
                String actionTypeStr = actionType.getStringValue();
                
                // Layout preferences are stored per action type, e.g. backup plus action_details
                // gives the key backupaction_details.
                String preferencesKey = actionTypeStr+"action_details";

                GtValue subType = actionAL.findSingleValueForAttr("action_subtype");

                GtObject meta = getActionDetailsDialogMeta(actionType, subType);

                String name = actionAL.findSingleValueForAttr("name").getStringValue();
                Object[] arguments = {name};
                String[] buttons = actionDetailsButtons;
                if(actionTypeStr.equals("clone"))
                    buttons = cloneDetailsButtons;

                // actionDetailsDialog must be assigned before updateStartTimesDropDown and refresh
                // run, since both read its panel.
                actionDetailsDialog = new GwtDialog(sn.getServiceProvider(), GstMessageFormat.format(I18N.JI18N(17280, "{0} Details"), arguments),
                                                    false, null, buttons, GwtDialog.messageDialogButtons,
                                                    null, GwtDialog.OK_BUTTON, this, meta, new GtObject(), null, null, preferencesKey, null);
                // show messages starts enabled only for these action types
                if (!(actionTypeStr.equals("probe") ||
                        actionTypeStr.equals("check connectivity") ||
                        actionTypeStr.equals("clone") ||
                        actionTypeStr.equals("expire") ||
                        actionTypeStr.equals("VBA checkpoint backup") ||
                        actionTypeStr.equals("VBA checkpoint discover"))) {
                    actionDetailsDialog.setButtonEnabled(NetWorkerConstants.GTV_SHOW_MESSAGES, false);
                }
                // Fills the run drop-down before contents are loaded; this also sets
                // latestStartTime, which refresh compares with the selected time.
                updateStartTimesDropDown(actionAL.getSingleValueForAttr("policy_name"), actionAL.getSingleValueForAttr("workflow"), actionAL.getSingleValueForAttr("policy_action_name"), defaultActionStartTime);

                GtValueList vl = sn.polledData.getAttrList().getValueListForAttr("policies");

                // refresh fills the dialog from the polled rows only when the drop-down selection
                // equals latestStartTime; on this path the newest run is preselected. The other
                // path fetches the run by job id and loads it as a dialog load.
                if (findMatchingPolicyTreeDataRow) {
                	refresh(vl);
                } else {
                	GtAttrList details = getActionDetails(currentAction.getSingleValueForAttr("policy_name"),
                			currentAction.getSingleValueForAttr("workflow"),
                			currentAction.getSingleValueForAttr("policy_action_name"),
                			currentAction.getSingleValueForAttr("job id"));
                	if (details != null)
                		updateActionDetailsDialog(details, true);
                }

                actionDetailsDialog.show();
            }
        }

        /**
         * Opens the workflow dialog for the node's selected workflow row, titled with the workflow
         * and policy names. Its runs table is filled from get_workflow_start_times and the last
         * run is selected; with no runs the actions table is emptied. The detail and action
         * message buttons stay disabled until an action row is selected.
         */
        void displayWorkflowDetails(ActivitiesNWServerNode sn) {

            // Cleared here; it is set again only when an action row is picked in this dialog.
            currentAction = null;
            GtAttrList workflowAL = sn.getSelectedPolicyWorkflowAttrList();

            if (workflowAL != null) {
                selectedTableAttr = null;
                selectedPolicyName = workflowAL.getSingleValueForAttr("policy_name").getStringValue();
                selectedActionSequenceName = workflowAL.getSingleValueForAttr("workflow").getStringValue();

                String preferencesKey = "workflow_details";
                GtObject meta = Util.getGuiMetaObject(ActivitiesNWProxyActions.class, "/oily/nwadmin/meta", "workflow_details");
                String name = NetWorkerConstants.GTA_ACTION_SEQUENCE_STR+" "+selectedActionSequenceName+" - "+NetWorkerConstants.GTA_POLICY_STR+" "+selectedPolicyName;
                workflowDetailsDialog = new GwtDialog(sn.getServiceProvider(), name,
                                                      false, null, new String[] { GwtDialog.OK_BUTTON }, GwtDialog.okcanButtons,
                                                      null, GwtDialog.OK_BUTTON, this, meta, new GtObject(), null, null, preferencesKey, null);
                GtValueList vl = getWorkflowStartTimes(workflowAL.getSingleValueForAttr("policy_name"), workflowAL.getSingleValueForAttr("workflow"));
                workflowDetailsDialog.getPanel().setValueListForAttrInPanel("workflow_runs", vl);
                // The last row returned is treated as the newest run and selected by its job id.
                if ( vl != null && !vl.isEmpty() && (((GtValue) vl.get(vl.size() -1)).getAttrListValue() != null)) {
                    GtAttr jodIdAttr = ((GtValue) vl.get(vl.size() -1)).getAttrListValue().getAttr("job id");
                    workflowDetailsDialog.getPanel().setSelection("workflow_runs", jodIdAttr);
                }
                else {
                    workflowDetailsDialog.getPanel().setValueListForAttrInPanel("workflow_actions", new GtValueList());
                }
                workflowDetailsDialog.setButtonEnabled("show_details_button", false);
                workflowDetailsDialog.setButtonEnabled("show action messages button", false);
                workflowDetailsDialog.show();
            }
        }

        /**
         * Fetches the action jobs of one workflow run via get_workflow_details, keeping rows of
         * type action job and adding the server_name attribute to each. On failure the error is
         * shown and the rows gathered so far are returned, so an empty list means none or an
         * error.
         */
        private GtValueList getActionsForWorkflowJobId(GtValue jobId) {

            GtValueList vl = new GtValueList();

            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();

            GtAttr serverName = new GtAttr("server_name", new GtValue(sn.getServerName()));

            GtObject query = new GtObject();
            query.addAttr(serverName);
            query.addAttr(new GtAttr("workflow job id", jobId));

            try {
                GtObjectList res = sn.getServiceProvider().sendMessage("networker/get_workflow_details", query, "networker/get_workflow_details");

                if (res != null && !res.isEmpty()) {
                        Iterator<GtObject> objectIterator = res.iterator();
                        while (objectIterator.hasNext()) {
                            GtAttrList  al = objectIterator.next().getAttrList();
                            String type = al.getSingleValueForAttr("type").getStringValue();
                            if(type.equals("action job")) {
                                al.addAttr(serverName);
                                vl.addValue(new GtValue(al));
                            }
                        }
                    }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(sn.getServiceProvider(), e);
            }

            return vl;
        }

        /**
         * Rebuilds the last_run_time drop-down: domain holds the raw start times, display_domain
         * their basic_date text and display_image each run's status string, in parallel order. The
         * server list is walked from its end, so the last returned run comes first; its time
         * becomes latestStartTime and, when selectedTime is null, the selection. Example: runs
         * returned as t1, t2, t3 are listed t3, t2, t1 with latestStartTime t3.
         */
        private void updateStartTimesDropDown(GtValue policy, GtValue actionSequence, GtValue actionName, GtValue selectedTime) {

            isInitializingStartTimesDropDown = true;
            // Cleared so job ids of a previously shown action cannot be matched.
            actionJobIdMap.clear();

            GtObjectPanel panel = actionDetailsDialog.getPanel();
            GtValueList actionStartTimesList = getActionStartTimes(policy, actionSequence, actionName);
            GtValueList startTimes = new GtValueList();
            GtValueList startTimeDisplayList = new GtValueList();
            GtValueList startTimeDisplayImageList = new GtValueList();

            GtAttrList alf = new GtAttrList();
            alf.addAttr(new GtAttr("type", new GtValue("time")));
            Format formatter = GtUtils.getDateFormatter(alf, "basic_date");

            if (actionStartTimesList != null) {
                for (int i = actionStartTimesList.size() - 1; i >= 0; i--) {
                    GtValue gtvalue = (GtValue) actionStartTimesList.get(i);
                    GtAttrList al = gtvalue.getAttrListValue();
                    GtValue jobId = al.getSingleValueForAttr("job id");
                    GtValue startTime = al.getSingleValueForAttr("start time");
                    GtValue formattedStartTime = new GtValue(GtUtils.formatValue(startTime, formatter));
                    GtValue status = al.getSingleValueForAttr("status_string");
                    startTimes.addValue(startTime);
                    startTimeDisplayList.addValue(formattedStartTime);
                    startTimeDisplayImageList.addValue(status);
                    // Keyed by the start time value; gtActionPerformed looks it up with a time
                    // value built from the selected time.
                    actionJobIdMap.put(startTime, jobId);
                    if (i == actionStartTimesList.size() - 1) {
                        latestStartTime = startTime.getTimeValue();
                        if (selectedTime == null) {
                            selectedTime = startTime;
                        }
                    }
                }
            }

            GtAttr domainAttr = new GtAttr("domain");
            domainAttr.addValueList(startTimes);

            GtAttr displayDomainAttr = new GtAttr("display_domain");
            displayDomainAttr.addValueList(startTimeDisplayList);

            GtAttr displayImageDomainAttr = new GtAttr("display_image");
            displayImageDomainAttr.addValueList(startTimeDisplayImageList);

            GtAttrList startTimeDomainList = new GtAttrList();
            startTimeDomainList.addAttr(domainAttr);
            startTimeDomainList.addAttr(displayDomainAttr);
            startTimeDomainList.addAttr(displayImageDomainAttr);

            // The choices are replaced before the value is set, so the selection refers to an
            // entry of the new domain.
            panel.updateMeta(new GtAttr("last_run_time", new GtValue(startTimeDomainList)));

            panel.setValueForAttrInPanel("last_run_time", selectedTime);

            isInitializingStartTimesDropDown = false;
        }

        /**
         * Writes one action into the open action dialog: start time, type display name, status,
         * messages, formatted duration and size, and progress when percentage_complete is present.
         * The per-state tables are rebuilt only if the status is Running, differs from
         * previousRunState, or isDialogLoad is true. Also makes actionAL the currentAction.
         */
        private void updateActionDetailsDialog(GtAttrList actionAL, boolean isDialogLoad) {

            currentAction = actionAL;

            Format formatter = null;

            GtObjectPanel panel = actionDetailsDialog.getPanel();

            panel.setValueForAttrInPanel("action start time", actionAL.getSingleValueForAttr("last_run_time"));

            GtValue actionType = actionAL.getSingleValueForAttr("actionType");
            if(actionType != null) {

            	String str = actionType.getStringValue();
            	String displayName = str;
            	// Known type strings map to their display constants; any other type is shown as
            	// its raw string.
            	if (str.equals("backup"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_BACKUP_STR;
            	else if (str.equals("clone"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CLONE_STR;
            	else if (str.equals("discover"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_DISCOVER_STR;
            	else if (str.equals("check connectivity"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY_STR;
            	else if (str.equals("probe"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_PROBE_STR;
            	else if (str.equals("expire"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_EXPIRE_STR;
            	else if (str.equals("generate index"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX_STR;
            	else if (str.equals("server backup"))
            		displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR;

            	panel.setValueForAttrInPanel("actionType", new GtValue(displayName));
            }

            panel.setValueForAttrInPanel("status_string", actionAL.getSingleValueForAttr("status_string"));
            panel.setValueForAttrInPanel("messages", actionAL.getSingleValueForAttr("messages"));

            GtValue duration = actionAL.getSingleValueForAttr("duration");
            // A missing duration is shown as a formatted zero; a missing size likewise becomes an
            // unsigned 64-bit zero before formatting.
            if (duration==null)
            	duration = new GtValue(0);

            formatter = new DurationFormatter();
            GtValue formattedValue = new GtValue(GtUtils.formatValue(duration, formatter));
            panel.setValueForAttrInPanel("duration", formattedValue);

            GtValue totalSize = actionAL.getSingleValueForAttr("size");
            if (totalSize == null) {
            	lg_uint64_t val = new lg_uint64_t(0L);
            	totalSize =  new GtValue(val);

            }
            formatter = new AmountFormatter(false);
            GtValue formattedSizeValue = new GtValue(GtUtils.formatValue(totalSize, formatter));
            panel.setValueForAttrInPanel("size", formattedSizeValue);

            GtValue percentage = actionAL.getSingleValueForAttr("percentage_complete");
            // Progress goes to the panel as meta with the value under complete; without
            // percentage_complete the previous progress is left unchanged.
            if (percentage != null) {
            	GtAttrList al = new GtAttrList();
            	al.addAttr(new GtAttr("complete", percentage));
            	GtAttr progress = new GtAttr("percentage_complete", new GtValue(al));
            	panel.updateMeta(progress);
            }


    		// only refresh if action is running, its state changed, or on dialog load
            if ((actionAL.getSingleValueForAttr("status_string").getStringValue().equals("Running")) || 
            		(!(actionAL.getSingleValueForAttr("status_string").getStringValue().equals(previousRunState))) ||  (isDialogLoad)) {
            	// Example: with previousRunState Succeeded, a non-load update reporting Failed
            	// rebuilds the tables and stores Failed; a second non-load Failed update skips
            	// them.
            	previousRunState = actionAL.getSingleValueForAttr("status_string").getStringValue();
                // update fields based on action type
            	updateActionDetailDialogContent(actionAL, actionType, panel);
            }
        }

        /**
         * Copies the per-state attributes of actionAL into the panel tables and updates their
         * count labels, by action type. A null type is handled like backup. Clone also fills Clone
         * Sessions, discover fills only currently_running, and probe or check connectivity show
         * client names in place of resource ids. Other types change nothing here, and absent
         * attributes leave their tables as they were.
         */
        private void updateActionDetailDialogContent(GtAttrList actionAL, GtValue actionType, GtObjectPanel panel){

                                                            
            if(( actionType == null ) || ( actionType.getStringValue().equals("backup") ) || ( actionType.getStringValue().equals("VBA checkpoint backup")) ){
                GtAttr waiting = actionAL.getAttr("waiting_to_run");
                if (waiting != null) {
                	panel.setAttr("waiting_to_run", waiting);
                	updateActionDetailDialogCount("waiting_to_run_count", waiting);
                }
                GtAttr running = actionAL.getAttr("currently_running");
                if (running != null) {
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
                GtAttr successful = actionAL.getAttr("completed_successfully");
                if (successful != null){
                	panel.setAttr("completed_successfully", successful);
                	updateActionDetailDialogCount("completed_successfully_count", successful);
                }
                GtAttr failed = actionAL.getAttr("failed");
                if (failed != null){
                	panel.setAttr("failed", failed);
                	updateActionDetailDialogCount("failed_count", failed);
                }
            } else if( (actionType != null)  && actionType.getStringValue().equals("clone") ) {
            	GtAttr waiting = actionAL.getAttr("waiting_to_run");
                GtAttr running = actionAL.getAttr("currently_running");
                GtAttr completed = actionAL.getAttr("completed_successfully");
                GtAttr failed = actionAL.getAttr("failed");

                if (waiting != null){
                    panel.setAttr("waiting_to_run", waiting);
                    updateActionDetailDialogCount("waiting_to_run_count", waiting);
                }
                if (running != null){
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
                if (completed != null){
                    panel.setAttr("completed_successfully", completed);
                    updateActionDetailDialogCount("completed_successfully_count", completed);
                }
                if (failed != null){
                    panel.setAttr("failed", failed);
                    updateActionDetailDialogCount("failed_count", failed);
                }

                GtAttr sessions = actionAL.getAttr("Clone Sessions");

                if (sessions != null) {
                	panel.setAttr("Clone Sessions", sessions);
                }
            } else if( actionType != null && actionType.getStringValue().equals("discover")) {
            	GtAttr running = actionAL.getAttr("currently_running");
            	if (running != null){
            		panel.setAttr("currently_running", running);
		            updateActionDetailDialogCount("currently_running_count", running);
            	}
            } else if( actionType != null && ( actionType.getStringValue().equals("check connectivity") ||
								  actionType.getStringValue().equals("probe")) ) {
            	GtAttr waiting = actionAL.getAttr("waiting_to_run");
                GtAttr running = actionAL.getAttr("currently_running");
                GtAttr completed = actionAL.getAttr("completed_successfully");
                GtAttr failed = actionAL.getAttr("failed");

                // Update resIds with Client names
                if(waiting != null) {
                    // New attributes are built rather than editing the fetched ones, so actionAL
                    // keeps the raw resource ids for the next refresh.
                    GtValueList vl = getClientNamesForResIds(waiting.getValueList());
                    waiting = new GtAttr("waiting_to_run");
                    waiting.addValueList(vl);
                    panel.setAttr("waiting_to_run", waiting);
                    updateActionDetailDialogCount("waiting_to_run_count", waiting);
                }
                if (running != null){
                    GtValueList vl = getClientNamesForResIds(running.getValueList());
                    running = new GtAttr("currently_running");
                    running.addValueList(vl);
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
                if (completed != null){
                    GtValueList vl = getClientNamesForResIds(completed.getValueList());
                    completed = new GtAttr("completed_successfully");
                    completed.addValueList(vl);
                    panel.setAttr("completed_successfully", completed);
                    updateActionDetailDialogCount("completed_successfully_count", completed);
                }
                if (failed != null){
                    GtValueList vl = getClientNamesForResIds(failed.getValueList());
                    failed = new GtAttr("failed");
                    failed.addValueList(vl);
                    panel.setAttr("failed", failed);
                    updateActionDetailDialogCount("failed_count", failed);
                }
            }
        }

        /**
         * Sets a table's label meta to its localized text with the row count, e.g. a failed
         * attribute with 3 values yields Failed (3):. An attribute with no value list counts as 0,
         * and an attrName other than the four count names changes nothing.
         */
        private void updateActionDetailDialogCount(String attrName, GtAttr attrVal){
            if(attrVal != null) {
                GtAttrList al = new GtAttrList();
                GtValue countVal = null;
                String newCountStr = null;

                int count = (attrVal.getValueList() != null) ? attrVal.getValueList().size() : 0;
                Object[] arguments = {count};

                if (attrName.equals("waiting_to_run_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142802,"Waiting to Run ({0}):"), arguments);
                else if (attrName.equals("currently_running_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142803,"Currently Running ({0}):"), arguments);
                else if (attrName.equals("completed_successfully_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142804,"Completed successfully ({0}):"), arguments);
                else if (attrName.equals("failed_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142805,"Failed ({0}):"), arguments);

                if(newCountStr != null) {
                    countVal = new GtValue(newCountStr);
                    al.add(new GtAttr("text", countVal));
                    actionDetailsDialog.getPanel().updateMeta(new GtAttr(attrName, new GtValue(al)));
                }
            }
        }

        /**
         * Turns resource ids into client names with clientNames as a cache. Cached ids add their
         * names in input order; uncached ones go in one NSR client query whose names are appended
         * in response order. Results are cached under the resnum value that generateResnum gives
         * each result, while lookups use the incoming id values as keys. The output may differ in
         * order from the input, and ids not returned add nothing; on failure the error is shown
         * and the names found so far are returned.
         */
        private GtValueList getClientNamesForResIds(GtValueList resIds) {
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();
            GtValueList list = new GtValueList();

            if(resIds != null) {
                GtValueList query = null;
                for (GtValue workItem : resIds) {
                    GtValue value = clientNames.get(workItem);
                    if(value != null)  {
                        list.add(value);
                        continue;
                    } else {
                        if (query == null)
                            query = new GtValueList();
                        query.add(workItem);
                    }
                }
                if (query != null) {
                    // Search for client names for the given resIDs
                    GtAttr residList = new GtAttr("resource identifier", 6);
                    residList.addValueList(query);
                    GtAttrList cQuery = new GtAttrList();
                    cQuery.addAttr(residList);

                    GtAttrList  sl = new GtAttrList();
                    sl.addAttr(new GtAttr("name", 6));
                    try {
                        // Only the name attribute is requested for each matching client.
                        GtObjectList resList = sn.performRapQuery("NSR client", cQuery, "networker/query_resources", sl);
                        sn.generateResnum(resList);
                        for (GtObject o : resList) {
                            GtAttrList attrList = o.getAttrList();
                            GtValue nameValue = attrList.getSingleValueForAttr("name");
                            GtValue resNumValue = attrList.getSingleValueForAttr("resnum");
                            list.add(nameValue);
                            clientNames.put(resNumValue, nameValue);
                        }
                    } catch (Exception err) {
                        GwtDialog.exceptionDialog(getServiceProvider(), err);
                    }
                }
            }
            return list;
        }

        /**
         * Resolves save set id strings to detail rows, using cloneSaveSets as a cache, and returns
         * null only for a null input. Cached hits are added first in input order, then the misses
         * after one batched query, so ids the server does not return are dropped and the result
         * may be shorter than the input.
         */
        private GtValueList getSaveSetDetails(GtValueList listOfSaveSetIds) {
            GtValueList returnList = new GtValueList();
            if(listOfSaveSetIds == null)
            	return null;
            
            GtValueList idsForQuery = new GtValueList();
            for (GtValue val : listOfSaveSetIds) {
            	// Each id has the form ssid/cloneid; tokens[0] is the cache key, and tokens[1],
            	// when present and not 0, becomes the clone_id value.
            	String[] tokens = val.getStringValue().split("/");
                GtValue cloneSavesetValue = cloneSaveSets.get(tokens[0]);
                if (cloneSavesetValue != null) {
                	GtValue retVal = cloneSavesetValue.makeCopy();
                	// clone_id is added to every hit, with no value for a missing or 0 clone id;
                	// e.g. A/0 yields an empty clone_id and A/7 yields clone_id 7.
                	GtAttr clAttr = new GtAttr("clone_id", 6);
                	if (tokens.length > 1 &&
                		!tokens[1].equals("0"))  //  Any other clone ID
                			clAttr.addValue(new GtValue(tokens[1]));
                	retVal.getAttrListValue().addAttr(clAttr);
                    returnList.addValue(retVal);
                } else {
                    idsForQuery.addValue(val);
                }
            }

            // Batch requests
            if (!idsForQuery.isEmpty()) {
                // All misses go in one get_savesets_by_ids request with the full id strings;
                // results are cached by saveset_id_as_string and the misses are then resolved from
                // the cache in input order. A failed request is reported and its misses end up
                // dropped.
                ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("server_name", new GtValue(sn.getServerName())));
                GtAttr attr = new GtAttr("last_id", 6);
                attr.addValueList(idsForQuery);
                query.addAttr(attr);
                try {
                    GtObjectList res = sn.getServiceProvider().sendMessage("networker/get_savesets_by_ids", query, "networker/get_savesets_by_ids");
                    if (res != null && !res.isEmpty()) {
                        Iterator<GtObject> objectIterator = res.iterator();
                        while(objectIterator.hasNext()){
                        	GtAttrList al = objectIterator.next().getAttrList();
                        	String ssid = al.getSingleValueForAttr("saveset_id_as_string").getStringValue();
                            cloneSaveSets.put(ssid, new GtValue(al));
                        }
                    }
                }
                catch (Exception e) {
                    GwtDialog.exceptionDialog(sn.getServiceProvider(), e);
                }
                for(GtValue val : idsForQuery) {
                	String[] tokens = val.getStringValue().split("/");
                    GtValue cloneSavesetValue = cloneSaveSets.get(tokens[0]);
                    if (cloneSavesetValue != null) {
                    	GtValue retVal = cloneSavesetValue.makeCopy();
                    	GtAttr clAttr = new GtAttr("clone_id", 6);
                    	if (tokens.length > 1 &&
                    		!tokens[1].equals("0"))  //  Any other clone ID
                    			clAttr.addValue(new GtValue(tokens[1]));
                    	retVal.getAttrListValue().addAttr(clAttr);
                        returnList.addValue(retVal);
                    }
                }
            }
            return returnList;
        }

        /**
         * Returns one row per run from get_workflow_start_times, empty when policy or workflow is
         * null. A second pass links restarts: a row whose Last job id is the job id of another
         * returned row gets that row's start time as workflow_restarttime. Example: run 12 with
         * Last job id 10 gets run 10's start time. On failure the error is shown and the rows so
         * far are returned.
         */
        private GtValueList getWorkflowStartTimes(GtValue policy, GtValue workflow) {
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();
            GtValueList returnList = new GtValueList();

            if (policy == null || workflow == null) {
                return returnList;
            }

            GtObject query = new GtObject();

            query.addAttr(new GtAttr("server_name", new GtValue(sn.getServerName())));
            query.addAttr(new GtAttr("policy_name", policy));
            query.addAttr(new GtAttr("workflow", workflow));

            Map<GtValue, GtValue> map = new HashMap<GtValue, GtValue>();
            try {
                GtObjectList res = sn.getServiceProvider().sendMessage("networker/get_workflow_start_times", query, "networker/get_workflow_start_times");
                if (res != null && res.size() > 0) {
                    Iterator<GtObject> objectIterator = res.iterator();
                    while(objectIterator.hasNext()){
                        GtAttrList al = objectIterator.next().getAttrList();
                        GtValue jobId = al.getSingleValueForAttr("job id");
                        GtValue startTime = al.getSingleValueForAttr("start time");
                        map.put(jobId, startTime);
                        returnList.addValue(new GtValue(al));
                    }
                }

                for(GtValue value :  returnList){
                    GtAttrList al = value.getAttrListValue();
                    GtValue lastJobId = al.getSingleValueForAttr("Last job id");
                    if(map.containsKey(lastJobId)){
                        GtAttr attr = new GtAttr("workflow_restarttime");
                        attr.addValue(map.get(lastJobId));
                        al.addAttr(attr);
                    }
                }

            } catch (Exception e) {
                GwtDialog.exceptionDialog(sn.getServiceProvider(), e);
            }
            return returnList;
        }

        /**
         * Returns the runs of one action from get_action_start_times in server order; empty when
         * policy or workflow is null, or with the rows so far after a shown failure.
         * updateStartTimesDropDown reads job id, start time and status_string from each.
         */
        private GtValueList getActionStartTimes(GtValue policy, GtValue actionSequence, GtValue actionName) {
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();
            GtValueList returnList = new GtValueList();

            if (policy == null || actionSequence == null) {
                return returnList;
            }

            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(sn.getServerName())));
            query.addAttr(new GtAttr("policy_name", policy));
            query.addAttr(new GtAttr("workflow", actionSequence));
            query.addAttr(new GtAttr("policy_action_name", actionName));
            try {
                GtObjectList res = sn.getServiceProvider().sendMessage("networker/get_action_start_times", query, "networker/get_action_start_times");
                if (res != null && res.size() > 0) {
                    Iterator<GtObject> objectIterator = res.iterator();
                    while(objectIterator.hasNext()){
                        GtAttrList al = objectIterator.next().getAttrList();
                        returnList.addValue(new GtValue(al));
                    }
                }

            } catch (Exception e) {
                GwtDialog.exceptionDialog(sn.getServiceProvider(), e);
            }
            return returnList;
        }

        /**
         * Fetches one action run from get_action_details and adds server_name to every row. Rows
         * of type action job become the result, the last one winning; client rows are dropped; all
         * others are handed to buildActionSavesets as job details. Returns null when no action job
         * row comes back or the request fails.
         */
        private GtAttrList getActionDetails(GtValue policy, GtValue workflow, GtValue action, GtValue actionJobId) {
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();
            GtValueList rows = new GtValueList();
            GtObject query = new GtObject();
            GtAttr serverName = new GtAttr("server_name", new GtValue(sn.getServerName()));
            query.addAttr(serverName);
            query.addAttr(new GtAttr("policy_name", policy));
            query.addAttr(new GtAttr("workflow", workflow));
            query.addAttr(new GtAttr("policy_action_name", action));
            query.addAttr(new GtAttr("action job id", actionJobId));
            GtAttrList theAction = null;
            try {
                GtObjectList res = sn.getServiceProvider().sendMessage("networker/get_action_details", query, "networker/get_action_details");
                if (res != null && !res.isEmpty()) {
                    Iterator<GtObject> objectIterator = res.iterator();
                    while(objectIterator.hasNext()){
                    	GtAttrList al = objectIterator.next().getAttrList();
                    	al.addAttr(serverName);
                    	String type = al.getSingleValueForAttr("type").getStringValue();
                    	if(type.equals("action job"))
                    		theAction = al;
                    	else {
                    		if(!type.equals("client")){
                                rows.addValue(new GtValue(al));
                    		}
                    	}
                    }            			
                }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(sn.getServiceProvider(), e);
            }
            
            if(theAction != null)
            	buildActionSavesets(theAction, rows);

            return theAction;
        }

        /**
         * Chooses the layout by type: clone; backup or VBA checkpoint backup, with a separate
         * layout for the vmware subtype; discover; probe or check connectivity. Any other or null
         * type uses action_generic_details, and the layout is loaded from the nwadmin meta
         * resources.
         */
        private GtObject getActionDetailsDialogMeta(GtValue actionType, GtValue subType) {
            String metaObjectName = "action_generic_details";

            if (actionType != null) {
            	if (actionType.equals(new GtValue("clone"))) {
                    metaObjectName = "action_clone_details";
                } else if (actionType.equals(new GtValue("backup")) || actionType.equals(new GtValue("VBA checkpoint backup"))) {
                	metaObjectName = "action_backup_details";
                	if (subType != null && subType.equals(new GtValue("vmware"))) {
                		metaObjectName = "action_vmware_backup_details";
                	} 
                } else if (actionType.equals(new GtValue("discover"))) {
                    metaObjectName = "action_generic_saveset_details";
                }
                else if(actionType.equals(new GtValue("probe"))
                        || actionType.equals(new GtValue("check connectivity"))) {
                    metaObjectName = "action_generic_workitems_details";
                }
            }

            GtObject meta = Util.getGuiMetaObject(ActivitiesNWProxyActions.class, "/oily/nwadmin/meta", metaObjectName);
            return meta;
        }

        /**
         * Rebuilds the four state lists of a clone action from its Clone Sessions, resolving each
         * session's id lists to save set rows. When saveset_options is GTV_FROM_SELECTED_SESSION,
         * only the session whose job id matches the selected row of selectedTableAttr contributes;
         * with no selected row, all four lists stay empty. Needs the action dialog open and
         * theAction carrying Clone Sessions.
         */
        private void updateCloneSaveSetAttrs(GtAttrList theAction) {

            GtAttr waiting = new GtAttr("waiting_to_run", 9);
            GtAttr running = new GtAttr("currently_running", 9);
            GtAttr completed = new GtAttr("completed_successfully", 9);
            GtAttr failed = new GtAttr("failed", 9);
            GtValue jobId = null;

            boolean checkSessions = true;

            if (actionDetailsDialog.getPanel().getRadioSelectedInPanel("saveset_options").equals(NetWorkerConstants.GTV_FROM_SELECTED_SESSION)) {
            	GtAttr selectedRow = getSelectedRow(selectedTableAttr);
            	if (selectedRow != null) {
            		GtAttrList al = GtAttr.firstValue(selectedRow).getAttrListValue();
            		jobId = al.getSingleValueForAttr("job id");
            	} else
            		checkSessions = false;
                
            }

            if (checkSessions) {
                GtValueList sessions = theAction.getValueListForAttr("Clone Sessions");

                // Id lists are read before the job id filter, but only matching sessions are
                // resolved.
                for (GtValue recopy : sessions) {
                    GtAttrList al = recopy.getAttrListValue();
                    GtValueList waitingIds = al.getValueListForAttr("waiting_to_run_ids");
                    GtValueList runningIds = al.getValueListForAttr("currently_running_ids");
                    GtValueList completedIds = al.getValueListForAttr("completed_successfully_ids");
                    GtValueList failedIds = al.getValueListForAttr("failed_ids");

                    if (jobId != null && !al.getSingleValueForAttr("job id").equals(jobId)) {
                        continue;
                    }

                    GtValueList vl = null;

                    if (waitingIds != null)
                        waiting.addValueList(getSaveSetDetails(waitingIds));

                    if (runningIds != null)
                        running.addValueList(getSaveSetDetails(runningIds));

                    if (completedIds != null)
                        completed.addValueList(getSaveSetDetails(completedIds));

                    if (failedIds != null)
                        failed.addValueList(getSaveSetDetails(failedIds));
                }
            }

        	theAction.addAttr(waiting);
        	theAction.addAttr(running);
        	theAction.addAttr(completed);
        	theAction.addAttr(failed);
        }

        /**
         * Adds derived attributes to an action row from its job detail rows. Backup and VBA
         * checkpoint backup get four state lists filled by job state and a size summed over jobs.
         * Clone gets Clone Sessions and the save set lists, and discover gets currently_running
         * from completed_output_wi. A missing actionType leaves the row unchanged; otherwise a
         * size attribute is added, zero unless summed for backup.
         */
        private void buildActionSavesets(GtAttrList theAction, GtValueList jobDetails) {

            lg_uint64_t val = new lg_uint64_t(0L);
            GtValue totalJobSize =  new GtValue(val);

            GtValue actionType = theAction.getSingleValueForAttr("actionType");

            if(actionType == null)
                return;

            if ((actionType.getStringValue().equals("backup")) || (actionType.getStringValue().equals("VBA checkpoint backup"))) {
                GtAttr waiting = new GtAttr("waiting_to_run", 9);
                waiting.addValueList(new GtValueList());
                GtAttr running = new GtAttr("currently_running", 9);
                running.addValueList(new GtValueList());
                GtAttr successful = new GtAttr("completed_successfully", 9);
                successful.addValueList(new GtValueList());
                GtAttr failed = new GtAttr("failed", 9);
                failed.addValueList(new GtValueList());
                theAction.addAttr(waiting);
                theAction.addAttr(running);
                theAction.addAttr(successful);
                theAction.addAttr(failed);

                if(jobDetails != null) {

                	for(GtValue job : jobDetails) {
                		GtAttrList al = job.getAttrListValue();
                		// Jobs with a missing or empty policy_name are skipped entirely, size
                		// included.
                		if(al.getSingleValueForAttr("policy_name") != null && 
                				!(al.getSingleValueForAttr("policy_name").getStringValue().isEmpty())) {
                			String jobStateStringValue = al.getSingleValueForAttr("job state").getStringValue();
                			// ACTIVE or SESSION ACTIVE means running; COMPLETED with Succeeded
                			// means successful, and with any status but Did not Run means failed;
                			// UNKNOWN, CREATED, QUEUED or STARTED means waiting. A COMPLETED job
                			// with no status or Did not Run, and any other state, goes in no list.
                			if (jobStateStringValue.equals("ACTIVE") || (jobStateStringValue.equals("SESSION ACTIVE"))) {
                				GtValueList vl = theAction.getValueListForAttr("currently_running");
                				vl.addValue(job);
                			} else {
                				if (jobStateStringValue.equals("COMPLETED")) { 
                					GtValue statusValue = al.getSingleValueForAttr("status_string");
                					if (statusValue != null) {
                						String statusStringValue = statusValue.getStringValue();
                						if (statusStringValue.equals("Succeeded")) {
                							GtValueList vl = theAction.getValueListForAttr("completed_successfully");
                							vl.addValue(job);
                						} else if  (!(statusStringValue.equals("Did not Run"))) {
                							GtValueList vl = theAction.getValueListForAttr("failed");
                							vl.addValue(job);
                						}
                					}
                				} else if (jobStateStringValue.equals("UNKNOWN") || 
                						jobStateStringValue.equals("CREATED")  ||
                						jobStateStringValue.equals("QUEUED") ||
                						(jobStateStringValue.equals("STARTED")) ) {
                					GtValueList vl = theAction.getValueListForAttr("waiting_to_run");
                					vl.addValue(job);
                				}
                			}
                			// Sizes are summed as BigInteger to keep the full unsigned 64-bit
                			// range, e.g. jobs of 100 and 250 give 350; any job with a size
                			// counts, whatever its state.
                			GtValue jobSize = al.getSingleValueForAttr("size");
                			if (jobSize != null)  { 
                				BigInteger s1 = jobSize.get_lg_uint64_t_value();
                				BigInteger s2 = totalJobSize.get_lg_uint64_t_value();
                				BigInteger sum = s1.add(s2);
                				totalJobSize.set_lg_uint64_t_value(new lg_uint64_t(sum.toByteArray()));
                			}
                		}
                	}
                }
            } else  if(actionType.getStringValue().equals("clone")) {
            	// The job detail rows become Clone Sessions, and the state lists are then built
            	// from them, which needs the action dialog open.
            	GtAttr cloneSessions = new GtAttr("Clone Sessions", 9);
            	cloneSessions.addValueList(jobDetails);
            	theAction.addAttr(cloneSessions);
            	updateCloneSaveSetAttrs(theAction);
            } else  if(actionType.getStringValue().equals("discover")) {
                // The discover output ids are resolved to save set rows and shown under
                // currently_running.
                GtValueList savesetsids = theAction.getValueListForAttr("completed_output_wi");
                if (savesetsids != null) {
                    GtValueList vl = getSaveSetDetails(savesetsids);
                    if (vl != null) {
                        GtAttr running = new GtAttr("currently_running", 9);
                        running.addValueList(vl);
                        theAction.addAttr(running);
                    }
                }
            }
            theAction.addAttr(new GtAttr("size", totalJobSize));
        }

        /**
         * Shows the log of the first selected row of an action dialog table, with topMessage as
         * the end line; with no table name or no selection nothing happens.
         */
        private void showMessagesDialog(String tableName, String topMessage) {

            if (tableName== null)
                return;

            GtAttr attr = actionDetailsDialog.getPanel().getSelection(tableName);
            if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
                GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                showMessages(al, topMessage);
            }
        }

        /**
         * Opens a row's log through the node when the row has messages; a null row or one without
         * messages gets an information dialog instead.
         */
        private void showMessages(GtAttrList attrList, String topMessage) {

            ActivitiesNWServerNode sn = (ActivitiesNWServerNode) getSelection();

            if(attrList != null && attrList.getSingleValueForAttr("messages") != null  )
                sn.showMessagesForRow(attrList, topMessage);
            else
                GwtDialog.messageDialog(sn.getServiceProvider(), I18N.JI18N(138318, "There are no messages available."));
        }

        /**
         * Returns a table's selection in the action dialog, or in the workflow dialog when no
         * action dialog is open. A selection with no values counts as none, so callers test only
         * for null.
         */
        private GtAttr getSelectedRow(String table) {
            GtAttr attr = null;

            if (table != null) {
                if (actionDetailsDialog != null)
                    attr = actionDetailsDialog.getPanel().getSelection(table);
                else
                    attr = workflowDetailsDialog.getPanel().getSelection(table);
                if (attr != null && (attr.getValueList() == null || attr.getValueList().isEmpty())) {
                    attr = null;
                }
            }

            return attr;
        }

        /**
         * Refresh dialog
         */
        void refresh(GtValueList policyData) {

            // The workflow dialog is refreshed whenever it is open. The action dialog is updated
            // only when an action is shown and the drop-down is on the newest run; the action job
            // row with the current job id becomes the action, and other non-client rows with the
            // same workflow job id become its job details.
            if (workflowDetailsDialog == null && actionDetailsDialog == null)
                return;

            if (workflowDetailsDialog != null) {
                refreshWorkflowDetails(policyData);
            }

            if (actionDetailsDialog != null) {

                if (policyData == null || currentAction == null)
                    return;

                if (getCurrentlySelectedTime() != latestStartTime) {
                    return;
                }

                GtValueList actionData = new GtValueList();
                GtAttrList theAction = null;

                // Rows must match the current action's policy, workflow and action names; rows
                // missing any of them are ignored.
                for (int i = 0; i < policyData.size(); i++) {
                    GtAttrList al = policyData.valueAt(i).getAttrListValue();
                    if(al.getSingleValueForAttr("policy_name") != null &&
                       !(al.getSingleValueForAttr("policy_name").getStringValue().isEmpty())) {
                        String pName = al.getSingleValueForAttr("policy_name").getStringValue();
                        GtValue val = al.getSingleValueForAttr("workflow");
                        String asName = (val == null) ? null : val.getStringValue();
                        val = al.getSingleValueForAttr("policy_action_name");
                        String aName = (val == null) ? null : val.getStringValue();

                        if(pName != null && asName != null && aName != null)
                        {
		                    if(pName.equals(currentAction.getSingleValueForAttr("policy_name").getStringValue()) &&
		                            asName.equals(currentAction.getSingleValueForAttr("workflow").getStringValue()) &&
		                            aName.equals(currentAction.getSingleValueForAttr("policy_action_name").getStringValue())){
		                        	String type = al.getSingleValueForAttr("type").getStringValue();
		                        	if(type.equals("action job")) {
		                        		if (currentAction.getSingleValueForAttr("job id").equals(al.getSingleValueForAttr("job id")))
		                        			theAction = al;
		                        	} else {
		                        		if(!type.equals("client")){
		                                	if (currentAction.getSingleValueForAttr("workflow job id").equals(al.getSingleValueForAttr("workflow job id")))
		                                		actionData.add(policyData.valueAt(i));
		                        		}
		                        	}			
		                        }
                        }
                    }
                }

                if(theAction != null) {
                	// buildActionSavesets adds attributes to the list it receives, and it is given
                	// the makeCopy result rather than the row held in policyData.
                	theAction = theAction.makeCopy();
                	buildActionSavesets(theAction, actionData);
                	refreshActionDetails(theAction);
                }
            }
        }

        /**
         * Rebuilds the runs table from policyData, keeping selections. Finished runs are kept as
         * they are; a Running run takes status, duration and messages from the workflow row with
         * its job id, and a Running run with no such row is not carried over. New workflow rows
         * for the selected policy and workflow are appended, and action jobs whose parent job id
         * is the selected run replace the actions table when any are found.
         */
        private void refreshWorkflowDetails(GtValueList policyData) {

            GtAttr selectedWorkflows = workflowDetailsDialog.getPanel().getSelection("workflow_runs");
            GtValue selectedWorkflowJobId = null;
            if(selectedWorkflows != null){
                selectedWorkflowJobId = ((GtValue) selectedWorkflows.getValueList().get(0)).getAttrListValue().getSingleValueForAttr("job id");
            }

            GtAttr selectedWorkflowActions = workflowDetailsDialog.getPanel().getSelection("workflow_actions");
            GtValue selectedActionJobId = null;
            if(selectedWorkflowActions != null){
                selectedActionJobId = ((GtValue) selectedWorkflowActions.getValueList().get(0)).getAttrListValue().getSingleValueForAttr("job id");
            }
            GtAttr workflowRunsAttr = workflowDetailsDialog.getPanel().getAttr("workflow_runs");
            if(workflowRunsAttr == null || workflowRunsAttr.getValueList() == null){
                return;
            }
            GtValueList workflowRuns = workflowRunsAttr.getValueList();
            GtValueList updatedWorkflowRuns = new GtValueList();
            boolean actionsCollected = false;
            Map<String,GtValue> currentWorkflowRunsMap = new HashMap<String,GtValue>();

            for (GtValue run : workflowRuns) {
                GtAttrList workflowRun = run.getAttrListValue();
                GtValue runningJobId = workflowRun.getSingleValueForAttr("job id");
                GtValue startTime = workflowRun.getSingleValueForAttr("start time");
                // Job ids are compared by their string form; this map also supplies restart times
                // for newly added runs.
                currentWorkflowRunsMap.put(runningJobId.toString(), startTime);
                GtValue statusString = workflowRun.getSingleValueForAttr("status_string");
                if (!statusString.getStringValue().equals("Running")) {
                    updatedWorkflowRuns.addValue(new GtValue(workflowRun));
                    continue;
                }
                for (int i = 0; i < policyData.size(); i++) {
                    GtAttrList policyAL = policyData.valueAt(i).getAttrListValue();
                    if (policyAL.getSingleValueForAttr("policy_name") == null || policyAL.getSingleValueForAttr("policy_name").getStringValue().isEmpty()) {
                        continue;
                    }
                    GtValue jobId = policyAL.getSingleValueForAttr("job id");
                    if (policyAL.getSingleValueForAttr("type") != null) {
                        String type = policyAL.getSingleValueForAttr("type").getStringValue();
                        if (type.equals("workflow")) {
                            if (runningJobId.toString().equals(jobId.toString())) {
                                workflowRun.addAttr(policyAL.getAttr("status_string"));
                                workflowRun.addAttr(policyAL.getAttr("duration"));
                                workflowRun.addAttr(policyAL.getAttr("messages"));
                                updatedWorkflowRuns.addValue(new GtValue(workflowRun));
                                break;
                            }
                        }
                    }
                }
            } //end outer for loop.

            GtValueList workflowActions = new GtValueList();
            for (int i = 0; i < policyData.size(); i++) {
                GtAttrList policyAL = policyData.valueAt(i).getAttrListValue();
                if (policyAL.getSingleValueForAttr("policy_name") != null
                        && !policyAL.getSingleValueForAttr("policy_name").getStringValue().isEmpty()) {
                    GtValue jobId = policyAL.getSingleValueForAttr("job id");
                    if (policyAL.getSingleValueForAttr("type") != null) {
                        String type = policyAL.getSingleValueForAttr("type").getStringValue();
                        if (type.equals("action job")) {
                            GtValue parentJobId =  policyAL.getSingleValueForAttr("parent job id");
                            if (parentJobId != null && selectedWorkflowJobId != null) {
                                if (selectedWorkflowJobId.toString().equals(parentJobId.toString()) && !actionsCollected)
                                    workflowActions.addValue(new GtValue(policyAL));
                            }
                        } else if (type.equals("workflow")) {
                            GtValue policyName = policyAL.getSingleValueForAttr("policy_name");
                            GtValue workflowName = policyAL.getSingleValueForAttr("workflow");
                            // Only rows of the dialog's own policy and workflow whose job id is
                            // not yet in the table are added. Example: a new run 15 whose Last job
                            // id 12 is already in the table gets run 12's start time as
                            // workflow_restarttime.
                            if (selectedPolicyName.equals(policyName.getStringValue()) && selectedActionSequenceName.equals(workflowName.getStringValue())) {
                                if (!currentWorkflowRunsMap.containsKey(jobId.toString())) {
                                    GtAttrList al = new GtAttrList();
                                    GtValue lastJobId = policyAL.getSingleValueForAttr("Last job id");
                                    al.addAttr(policyAL.getAttr("job id"));
                                    al.addAttr(policyAL.getAttr("status_string"));
                                    al.addAttr(policyAL.getAttr("start time"));
                                    al.addAttr(policyAL.getAttr("duration"));
                                    if (lastJobId != null && currentWorkflowRunsMap.containsKey(lastJobId.toString())) {
                                        GtAttr attr = new GtAttr("workflow_restarttime");
                                        attr.addValue(currentWorkflowRunsMap.get(lastJobId.toString()));
                                        al.addAttr(attr);
                                    }
                                    updatedWorkflowRuns.addValue(new GtValue(al));
                                }
                            }
                        }
                    }
                }
            }

            //Now update the refreshed workflow rows and table selections to same as before.
            workflowDetailsDialogUpdating = true;

            workflowDetailsDialog.getPanel().setValueListForAttrInPanel("workflow_runs", updatedWorkflowRuns);
            // Selections are restored by job id; the actions table is replaced only when actions
            // were found, otherwise its old rows stay.
            if (selectedWorkflowJobId != null) {
                workflowDetailsDialog.getPanel().setSelection("workflow_runs", new GtAttr("job id", selectedWorkflowJobId));
                if (!(workflowActions.isEmpty()))
                    workflowDetailsDialog.getPanel().setValueListForAttrInPanel("workflow_actions", workflowActions);
                if (selectedActionJobId != null) {
                    workflowDetailsDialog.getPanel().setSelection("workflow_actions", new GtAttr("job id", selectedActionJobId));
                }
            }
            workflowDetailsDialogUpdating = false;
        }

        /**
         * Applies a polled action row only while the newest run is selected. If its last_run_time
         * is at or after latestStartTime, the drop-down is rebuilt through
         * invokeFromWithinCallback with that time selected, so a newly started run appears and
         * stays selected. The values are then written as a non-load update.
         */
        void refreshActionDetails(GtAttrList actionAL) {
            if (latestStartTime == getCurrentlySelectedTime()) {
                GtValue val = actionAL.getSingleValueForAttr("last_run_time");
                if (val != null) {
                    final long actionStartTime = val.getTimeValue();
                    if (actionStartTime >= latestStartTime) {
                        ActivitiesNWServerNode sn = (ActivitiesNWServerNode) getSelection();
                        sn.getServiceProvider().invokeFromWithinCallback(new Runnable() {
							@Override
							public void run() {
								updateStartTimesDropDown(actionAL.getSingleValueForAttr("policy_name"), 
										actionAL.getSingleValueForAttr("workflow"), 
										actionAL.getSingleValueForAttr("policy_action_name"), 
										new GtValue(String.valueOf(actionStartTime)));							}
						});

                    }
                }

                updateActionDetailsDialog(actionAL, false);
            }
        }

        /**
         * Parses the drop-down selection's string form as a long; 0 when nothing is selected, and
         * a non-numeric string throws NumberFormatException.
         */
        private long getCurrentlySelectedTime() {

            long time = 0;

            GtAttr attr = actionDetailsDialog.getPanel().getSelection("last_run_time");

            if (attr.getValueList() != null && !attr.getValueList().isEmpty()) {
                GtValue startTime = attr.getValueList().valueAt(0);
                String startTimeAsString = startTime.getStringValue();
                time = Long.parseLong(startTimeAsString);
            }
            return time;
        }

        private void showCloneSaveSetDetails() {
            //Assumes ActionAL is existing
            updateCloneSaveSetAttrs(currentAction);

            // After the lists are rebuilt for the current saveset_options choice, each present
            // list and its count is pushed into the dialog.
            GtAttr waiting = currentAction.getAttr("waiting_to_run");
            GtAttr running = currentAction.getAttr("currently_running");
            GtAttr completed = currentAction.getAttr("completed_successfully");
            GtAttr failed = currentAction.getAttr("failed");

            if (waiting != null) {
                actionDetailsDialog.getPanel().setAttr("waiting_to_run", waiting);
                updateActionDetailDialogCount("waiting_to_run_count", waiting);
            }
            
            if (running != null) {
                actionDetailsDialog.getPanel().setAttr("currently_running", running);
                updateActionDetailDialogCount("currently_running_count", running);
            }
            
            if (completed != null) {
                actionDetailsDialog.getPanel().setAttr("completed_successfully", completed);
                updateActionDetailDialogCount("completed_successfully_count", completed);
            }
            
            if (failed != null) {
                actionDetailsDialog.getPanel().setAttr("failed", failed);
                updateActionDetailDialogCount("failed_count", failed);
            }
        }

        /**
         * Dispatches events from both dialogs. While an action dialog is open every event goes to
         * its branch, even if a workflow dialog is also open; otherwise workflow dialog events are
         * handled. The Save command is checked afterwards for any dialog, and any exception is
         * shown and cancels the event.
         */
        @Override
        public void gtActionPerformed(GtActionEvent e) {
            try {
                ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();

                // info_signed_on from a table display is handed to the node to update that table.
                if(e.getCommand().equals("info_signed_on") && (e.getSource() instanceof TableGtAttrDisplay)) {
                    sn.updateTable((TableGtAttrDisplay)e.getSource());
                }

                String  command = e.getCommand();
                String name = e.getName();

                if (actionDetailsDialog != null) {
                    if (command.equals("selectionChanged")) {                   
                        if (name.equals("last_run_time")) {
                            // Picking a run looks up its action job id by start time and reloads
                            // it as a dialog load, so the tables are rebuilt.
                            if (isInitializingStartTimesDropDown == false) {
                                long time = getCurrentlySelectedTime();
                                GtValue actionJobId = actionJobIdMap.get(GtValue.createGtValueTime(time));
                                GtAttrList details = getActionDetails(currentAction.getSingleValueForAttr("policy_name"),
                                        currentAction.getSingleValueForAttr("workflow"),
                                        currentAction.getSingleValueForAttr("policy_action_name"),
                                        actionJobId);
                                if 	(details != null) {
                                    updateActionDetailsDialog(details, true);
                                }
                            }
                        } else if (e.isName("saveset_options")) {
                            showCloneSaveSetDetails();
                        } else {
                            // Any other table selection becomes selectedTableAttr. Show Messages
                            // follows whether a row is selected, except for Clone Sessions, where
                            // selection only refilters save sets when the radio is on the selected
                            // session.
                            selectedTableAttr = e.getName();
                            GtAttr selectedRow = getSelectedRow(selectedTableAttr);
                            boolean rowSelected = selectedRow != null;
                	
                            if (e.isName("Clone Sessions")) {
                                if (actionDetailsDialog.getPanel().getRadioSelectedInPanel("saveset_options").equals(NetWorkerConstants.GTV_FROM_SELECTED_SESSION)) {
                                	showCloneSaveSetDetails();
                                }
                            } else {
                                actionDetailsDialog.setButtonEnabled(NetWorkerConstants.GTV_SHOW_MESSAGES, rowSelected);
                            }
                        }
                    } else if (command.equals(NetWorkerConstants.GTV_SHOW_MESSAGES)) {
                    	// Show Messages uses the selected save set's log once a table was
                    	// selected, else the action's own log.
                    	if (selectedTableAttr != null) {
                    		showMessagesDialog(selectedTableAttr, I18N.JI18N(141950,"End of log file for the selected save set."));
                    	} else {
                            showMessages(currentAction, I18N.JI18N(141945,"End of log file for this action."));
                    	}
                    } else if (command.equals("doubleClick") && selectedTableAttr != null && shouldShowMessage(e.getName())) {
                        showMessagesDialog(selectedTableAttr, I18N.JI18N(141950,"End of log file for the selected save set."));
                    } else if (e.isName("show action messages button")) {
                        showMessages(currentAction, I18N.JI18N(141945,"End of log file for this action."));                                
                    } else if (command.equals(GwtDialog.OK_BUTTON)) {
                        // Closing the action dialog drops its state and caches; the policy and
                        // workflow names are kept while the workflow dialog is open, since
                        // refreshWorkflowDetails matches against them.
                        actionDetailsDialog = null;
                        selectedTableAttr = null;
                        cloneSaveSets.clear();
                        clientNames.clear();
                        if (workflowDetailsDialog == null) {
                            selectedPolicyName = null;
                            selectedActionSequenceName = null;
                        }
                    }
                } else if (workflowDetailsDialog != null) {
                    if (e.isName("workflow_runs")) {
                        // Selection changes raised by refreshWorkflowDetails are ignored; a user's
                        // selection loads that run's action jobs into the actions table.
                        if (e.isCommand("selectionChanged") && workflowDetailsDialogUpdating == false) {
                            GtAttr selectedRow = getSelectedRow("workflow_runs");
                            if (selectedRow != null) {
                                GtValue jobId = ((GtValue) selectedRow.getValueList().firstElement()).getAttrListValue().findSingleValueForAttr("job id");
                                GtValueList vl = getActionsForWorkflowJobId(jobId);
                                workflowDetailsDialog.getPanel().setValueListForAttrInPanel("workflow_actions", vl);
                            }
                            workflowDetailsDialog.setButtonEnabled("show messages button", selectedRow != null);
                        } else if (e.isCommand("doubleClick")) {
                            GtAttr selectedRow = getSelectedRow("workflow_runs");
                            if (selectedRow != null) {
                                showMessages(selectedRow.getValueList().valueAt(0).getAttrListValue(), I18N.JI18N(141946,"End of log file for this workflow."));
                            }
                        }
                    } else if (e.isName("workflow_actions")) {
                        GtAttr selectedRow = getSelectedRow("workflow_actions");
                        boolean actionRowSelected = selectedRow != null;
                        // currentAction follows the selected action row so the detail and message
                        // buttons act on it.
                        currentAction = null;
                        if (actionRowSelected && selectedRow.getValueList() != null && !(selectedRow.getValueList().isEmpty()))
                            currentAction = ((GtValue) selectedRow.getValueList().get(0)).getAttrListValue();
                        if (e.isCommand("selectionChanged")) {
                            workflowDetailsDialog.setButtonEnabled("show_details_button", actionRowSelected);
                            workflowDetailsDialog.setButtonEnabled("show action messages button", actionRowSelected);
                        } else if (e.isCommand("doubleClick") && currentAction != null) {
                            // Opens the action dialog with the row's start time preselected,
                            // fetching details by job id.
                            displayActionDetails(sn, currentAction, currentAction.getSingleValueForAttr("start time"), false);
                        }
                    } else if (e.isName("show_details_button")) {
                        displayActionDetails(sn, currentAction, currentAction.getSingleValueForAttr("start time"), false);
                    } else if (e.isName("show action messages button")) {
                            showMessages(currentAction, I18N.JI18N(141945,"End of log file for this action."));
                    } else if (e.isName("show messages button")) {
                         GtAttr selectedRow = getSelectedRow("workflow_runs");
                         if (selectedRow != null) {
                             showMessages(selectedRow.getValueList().valueAt(0).getAttrListValue(), I18N.JI18N(141946,"End of log file for this workflow."));
                         }
                    } else if (command.equals(GwtDialog.OK_BUTTON)) {
                        workflowDetailsDialog = null;
                        selectedPolicyName = null;
                        selectedActionSequenceName = null;
                        currentAction = null;
                    }
                } // end if
                // Save belongs to the op-status dialog from displayOpStatusDetails; it writes
                // opStatusText only while the nsr_opstat table is selected.
                if (command.equals(GwtDialog.SAVE_BUTTON)){
                     if(sn!=null && sn.isTableSelected("nsr_opstat")){
                         Component parent = ((GwtDialog.ModalDialogHack)sn.getServiceProvider()).getParentWindow();
                         ActivitiesNWOpStatusActions.saveDetails(opStatusText,parent);
                     }
                }
            } catch (Exception err) {
                GwtDialog.exceptionDialog(getServiceProvider(), err);
                e.cancelEvent();
            }
        }

        public void updateChanged(String propertyName, Object value) {

        	GtMessageResponse  resp = (GtMessageResponse)value;

            if (resp == null)
                return;
        }

        /**
         * Opens a details dialog for the selected op-status row with meta and data from
         * ActivitiesNWOpStatusActions. The details text is passed through removeUnwantedCharacter
         * with a backslash, written back into the data and kept in opStatusText for Save. No
         * dialog opens without a name value, and errors are shown.
         */
        void displayOpStatusDetails(ActivitiesNWServerNode sn) {

            opStatusText  = null;
            try {

                String opstat = null;

                GtObject meta = ActivitiesNWOpStatusActions.getOpStatusDetailsMeta();
                GtObject data = ActivitiesNWOpStatusActions.getOpStatusDetailsData(sn, sn.getText(), sn.getSelectedOpStatusAttr("operation instance"));

                // Format the details output
                //********************************
                String tmpStr = data.getAttrList().getSingleValueForAttr("details").getStringValue();
                opStatusText = ActivitiesNWOpStatusActions.removeUnwantedCharacter('\\',tmpStr);
                if(opStatusText!=null) {
                    data.getAttrList().getSingleValueForAttr("details").setStringValue(opStatusText);
                }
                // End format the details output
                //********************************

                GtValue value = sn.getSelectedOpStatusAttr("name");
                if (value != null) {
                    opstat = value.getStringValue();
                    String[] actionButtons = new String[2];
                    actionButtons[0] = GwtDialog.CLOSE_BUTTON;
                    actionButtons[1] = GwtDialog.SAVE_BUTTON;
                    String[] closeButtons = new String[1];
                    closeButtons[0] = GwtDialog.CLOSE_BUTTON;

                    Object[] arguments = {opstat};
                    GwtDialog dialog = new GwtDialog(   sn.getServiceProvider(),
                        GstMessageFormat.format(I18N.JI18N(17280, "{0} Details"), arguments),
                        false,
                        null,
                        actionButtons,
                        closeButtons,
                        null,
                        GwtDialog.CLOSE_BUTTON,
                        this,
                        meta,
                        data);
                    dialog.show();
                }

            } catch (Exception err) {
                GwtDialog.exceptionDialog(sn.getServiceProvider(), err);
            }
        }

        /**
         * Double-click opens a row's log only in the four state tables and messages, and only for
         * backup, server backup, discover and generate index actions; anything else returns false.
         */
        private boolean shouldShowMessage(String eventName) {
            if(eventName.equals("waiting_to_run") ||
               eventName.equals("currently_running") ||
               eventName.equals("completed_successfully") ||
               eventName.equals("failed") ||
               eventName.equals("messages")) {

                GtValue actionVal = currentAction.findSingleValueForAttr("actionType");
                if(actionVal != null) {
                    String actionStr = actionVal.getStringValue();
                    if(actionStr.equals("backup") ||
                       actionStr.equals("server backup") ||
                       actionStr.equals("discover") ||
                       actionStr.equals("generate index")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Class for implementing the "Stop" proxy action
     *
     */
    public static class ActivitiesNWStopProxyAction extends BasicAction {
        public ActivitiesNWStopProxyAction() {
            // Task and context menu position 2, plus a toolbar button with the stop icon.
            super(I18N.JI18N(17275, "Stop"), "i_tool_stop_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 2),
                    new ToolBarLocation(120, 2), new MenuLocation(1, 2));
            setEnabled(true);
        }

        @Override
        public void performAction(ActionEvent e) {
            // Stop depends on the selected table: an op-status row gets a cancel_full operation
            // dialog with its name, or null when absent; a session table gets the session stop
            // dialog; other tables do nothing.
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();

            if (sn == null) {
                return;
            }

            if (sn.isTableSelected("nsr_opstat")) {
                GtValue value = sn.getSelectedOpStatusAttr("name");
                String opstat = null;
                if (value != null) {
                    opstat = value.getStringValue();
                }

                ActivitiesNWOpStatusActions.displayOpStatusOperationsDialog(sn, opstat, sn.getText(), "cancel_full");
            } else if (sn.isTableSelected("All Sessions") ||
                       sn.isTableSelected("Clone Sessions") ||
                       sn.isTableSelected("Save Sessions")  ||
                       sn.isTableSelected("Recover Sessions") ||
                       sn.isTableSelected("Synthetic Full Sessions")) {
                ActivitiesNWJobActions.displaySessionStopDialog(sn);
            }
        }
    }

    /**
     * Menu action that answers the prompt of a selected op-status operation.
     */
    public static class ActivitiesNWSupplyInputProxyAction extends BasicAction {

        public ActivitiesNWSupplyInputProxyAction() {
            super(I18N.JI18N(17254, "Supply Input"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 4),
                    null, new MenuLocation(1, 4));
            setEnabled(true);
        }

        public boolean hasEllipsis() { return true; }

        @Override
        public void performAction(ActionEvent e) throws UnsupportedSelectionException {
            // Needs one selected nsr_opstat row with a prompt and an operation instance; if any is
            // missing nothing happens, and several rows raise UnsupportedSelectionException.
            ActivitiesNWServerNode sn = (ActivitiesNWServerNode)getSelection();

            if (sn == null || !sn.isTableSelected("nsr_opstat")) {
                return;
            }

            GtAttr      attr    = sn.getPanel().getSelection(sn.currentSelectedTable);
            if (attr == null) {
                return;
            }
            GtValueList     vl = attr.getValueList();

            if (vl.size() > 1) {
                throw new UnsupportedSelectionException();
            }

            GtValue prompt_val = sn.getSelectedOpStatusAttr("prompt");
            if (prompt_val == null) {
                return;
            }

            String prompt = prompt_val.getStringValue();
            if (prompt == null) {
                return;
            }

            String instVal = null;

            GtValue op_instance = sn.getSelectedOpStatusAttr("operation instance");
            if (op_instance != null) {
                instVal = op_instance.getStringValue();
                if (instVal == null) {
                    return;
                }

                // Display dialog
                ActivitiesNWOpStatusActions.displayOpStatusSupplyInputDialog(prompt, instVal, sn.getText(), sn.getServiceProvider());
            }
        }
    }
}
