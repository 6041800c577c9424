/*
 * Builds the task-menu actions for a server node's activities view: showing details for a selected
 * policy row, supplying input to an operation, and stopping an operation or session. The details
 * action opens a workflow dialog or an action dialog, fills it from named server messages, and
 * sorts each run's job rows into waiting, running, completed and failed lists. It also receives
 * every button and selection event from the dialogs it creates. While a dialog stays open, refresh
 * is handed new polled policy data, and the action keeps the open dialog current through shared
 * fields such as currentAction, latestStartTime and the save-set and client-name caches. The
 * supply-input and stop actions hand the selected operation-status or session row to helper
 * dialogs in sibling classes.
 */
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
 * Holds three independent static action classes and no state of its own, so each action instance
 * carries all of its own fields.
 */
public class ActivitiesNWProxyActions {
    /**
     * One instance serves both the workflow dialog and the action dialog, and it listens to both.
     * When both are open, gtActionPerformed checks actionDetailsDialog first, so that dialog's
     * branch handles every event until its OK button sets the field back to null. Fields set by
     * one dialog, such as currentAction and the selected policy and workflow names, are read by
     * the other, so the order in which dialogs are opened and closed matters.
     */
    public static class ActivitiesNWShowDetailsProxyAction
            extends BasicAction implements GtActionListener, ChangeObserver {
        /**
         * Set by displayOpStatusDetails after the details text has passed through
         * removeUnwantedCharacter. The SAVE_BUTTON branch of gtActionPerformed writes out this
         * value, so it always holds the text of the most recently opened operation-status dialog.
         */
        String opStatusText = null;
        /**
         * Compared with each new status_string in updateActionDetailsDialog. Because it starts as
         * "Succeeded", the first status that differs, for example "Running" or "Failed", counts as
         * a change and causes both a content rewrite and a drop-down icon update.
         */
        String previousRunState = "Succeeded";
        /**
         * The action dialog normally offers a show-messages button and OK. displayActionDetails
         * disables the show-messages button for types outside a fixed list.
         */
        private static final String[] actionDetailsButtons = {
                NetWorkerConstants.GTV_SHOW_MESSAGES,
                GwtDialog.OK_BUTTON};
        /**
         * Clone action dialogs get only OK. Their messages are reached through session and
         * save-set table selections handled in gtActionPerformed.
         */
        private static final String[] cloneDetailsButtons = {GwtDialog.OK_BUTTON};
        private GwtDialog actionDetailsDialog = null;
        private GwtDialog workflowDetailsDialog = null;
        /**
         * Set true only while refreshWorkflowDetails rewrites the runs table and restores
         * selections. The workflow_runs selectionChanged branch ignores events during that window,
         * so rebuilding the table does not start a new get_workflow_details query.
         */
        private boolean workflowDetailsDialogUpdating = false;
        /**
         * Maps each start time shown in the action dialog's drop-down to the action job id of that
         * run. The map is rebuilt by updateStartTimesDropDown. When the user picks a time,
         * gtActionPerformed looks the time up again through GtValue.createGtValueTime, so a hit
         * depends on GtValue equality between the stored value and the rebuilt one.
         */
        private final Map<GtValue, GtValue> actionJobIdMap = new HashMap<GtValue, GtValue>();
        private String selectedPolicyName;
        private String selectedActionSequenceName;
        /**
         * Time value of the run treated as newest when the drop-down was built. refresh and
         * updateActionDetailsDialog compare it with getCurrentlySelectedTime, so polled data
         * updates the dialog only while the newest run is selected.
         */
        long latestStartTime = 0L;
        /**
         * Raised around every buildActionSavesets call. refresh skips its rebuild while the flag
         * is true, so a poll that arrives during a details query does not start a second build.
         */
        boolean isBuldingSavesets = false;
        /**
         * Attribute list of the action shown in the action dialog, or of the row selected in the
         * workflow dialog's actions table. It is the source of the policy, workflow, action name
         * and job ids for later detail queries and message lookups.
         */
        private GtAttrList currentAction;
        /**
         * True only while updateStartTimesDropDown replaces the drop-down's domain and value.
         * During that time a last_run_time selectionChanged event is ignored instead of triggering
         * a details query.
         */
        private boolean isInitializingStartTimesDropDown;
        /**
         * Name of the action-dialog table whose selection changed last. The show-messages button
         * and double-click read it to find the row whose log to open, and updateCloneSaveSetAttrs
         * reads it to find the selected clone session. It is reset when a dialog opens or closes.
         */
        private String selectedTableAttr;
        /**
         * Save-set attribute lists keyed by the id text before any "/" (saveset_id_as_string from
         * the server). Entries are filled by getSaveSetDetails, copied before use so they are
         * never changed, and cleared when the action dialog's OK button is pressed.
         */
        private final Map<String, GtValue> cloneSaveSets;
        /**
         * Client names cached under the resnum value of each queried client resource.
         * getClientNamesForResIds checks this map first, so an incoming id is resolved without a
         * query only when it equals a stored resnum. The map is cleared on the action dialog's OK
         * button.
         */
        private final Map<GtValue, GtValue> clientNames;
        /**
         * The domain, display_domain and display_image lists last pushed into the start-time
         * drop-down, with index 0 holding the newest run. updateActionStatusDropDown edits
         * display_image inside this cache and pushes the whole cache again, so it must not be
         * replaced between those steps.
         */
        private GtAttrList actionStartTimesCache;

        /**
         * Registers the action under the task menu and the popup menu with a fixed label, no icon
         * and no toolbar slot. It is enabled from the start, and the selected-table and cache
         * fields begin empty.
         */
        public ActivitiesNWShowDetailsProxyAction() {
            super(I18N.JI18N(17278, "Show Details"), null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 0L),
                    null,
                    new MenuLocation(1L, 0L));
            setEnabled(true);
            selectedTableAttr = null;
            cloneSaveSets = new HashMap<String, GtValue>();
            clientNames = new HashMap<GtValue, GtValue>();
        }

        /**
         * Returns true because every path of this action ends in a dialog.
         */
        public boolean hasEllipsis() {
            return true;
        }

        /**
         * Works only when the selected node has a current table with a selected row. More than one
         * selected row raises UnsupportedSelectionException. Only the "policy_actions" and
         * "policies" tables lead anywhere: a row whose "type" is "workflow" opens the workflow
         * dialog, and any other row, including one without a type, opens the action dialog.
         * Selections in other tables are ignored.
         */
        public void performAction(ActionEvent event) throws UnsupportedSelectionException {
            ActivitiesNWServerNode node =
                    (ActivitiesNWServerNode)getSelection();
            if (node == null || node.currentSelectedTable == null) {
                return;
            }

            GtAttr attr = node.getPanel().getSelection(node.currentSelectedTable);
            if (attr != null) {
                GtValueList selection = attr.getValueList();
                if (selection.size() > 1)
                    throw new UnsupportedSelectionException();
                if (node.isTableSelected("policy_actions") ||
                        node.isTableSelected("policies")) {
                    // 'type' attribute of the first list elem
                    GtValue typeValue = attr.getValueList().get(0).getAttrListValue().findSingleValueForAttr("type");
                    if (typeValue != null &&
                            typeValue.getStringValue().equals("workflow")) {
                        displayWorkflowDetails(node);
                    } else {
                        displayActionDetails(node);
                    }
                }
            }
        }

        /**
         * Menu entry point for an action row. A row whose status equals the float value 5.0 is
         * filled from the node's polled data through refresh. Any other row is filled by a direct
         * get_action_details query for its own job ids. Without a selected action row, nothing
         * happens.
         */
        void displayActionDetails(ActivitiesNWServerNode node) {
            if (node == null)
                return;

            GtAttrList actionAL = node.getSelectedPolicyActionAttrList();
            if (actionAL != null) {
                boolean findMatchingPolicyTreeDataRow =
                        actionAL.getSingleValueForAttr("status").equals(new GtValue(5.0F));
                displayActionDetails(node, actionAL, null, findMatchingPolicyTreeDataRow);
            }
        }

        /**
         * Opens the action dialog for actionAL. defaultActionStartTime picks the drop-down entry
         * to show: null means the newest run, and the workflow dialog passes the chosen row's
         * start time. findMatchingPolicyTreeDataRow chooses between filling the dialog from polled
         * data and querying the server directly.
         */
        private void displayActionDetails(final ActivitiesNWServerNode node,
                                          final GtAttrList actionAL,
                                          final GtValue defaultActionStartTime,
                                          final boolean findMatchingPolicyTreeDataRow) {
            // The job id must parse as a number, otherwise no details exist. For example, "12345"
            // passes, while a missing attribute or an empty or non-numeric text fails. Any
            // Throwable here shows the "no details" message and returns before any field changes.
            // The parsed value itself is discarded.
            try {
                GtValue actionJobId = actionAL.getSingleValueForAttr("job id");
                Double.parseDouble(actionJobId.getStringValue());
            } catch (Throwable t) {
                GwtDialog.messageDialog(
                        node.getServiceProvider(),
                        I18N.JI18N(143573, "No details are available yet for this Action."));
                return;
            }
            // Shared state changes only after the job id check, so a rejected row leaves the
            // previous dialog's state intact.
            currentAction = actionAL;
            selectedTableAttr = null;
            selectedPolicyName = actionAL.getSingleValueForAttr("policy_name").getStringValue();
            selectedActionSequenceName = actionAL.getSingleValueForAttr("workflow").getStringValue();

            // Rows without an actionType take it from the policy definition, found by policy name
            // and then by workflow and action name. Any failure in that lookup is shown in an
            // exception dialog and leaves actionType null, in which case no dialog opens.
            GtValue actionType = actionAL.findSingleValueForAttr("actionType");
            if (actionType == null){
                try{
                    DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(
                            getServiceProvider(), 
                            actionAL.getSingleValueForAttr("policy_name").getStringValue());
                    GtAttr attr = policy.getAction(
                            actionAL.getSingleValueForAttr("workflow").getStringValue(),
                            actionAL.getSingleValueForAttr("policy_action_name").getStringValue(),
                            "policy_action_name");
                    // get the action type from the policy action info.
                    actionType = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("actionType");
                } catch(Exception e){
                    GwtDialog.exceptionDialog (getServiceProvider(), e);
                }
            }

            // Every later step depends on the type: the dialog layout, the buttons, the
            // preferences key and the way the job tables are split.
            if (actionType != null) {
                // First construct the metaobject
                String actionTypeStr = actionType.getStringValue();
                // The preferences key is built per action type. For example, "clone" gives
                // "cloneaction_details", so each type keeps its own saved dialog settings.
                String preferencesKey = actionTypeStr + "action_details";

                GtValue subType = actionAL.findSingleValueForAttr("action_subtype");
                // The optional action_subtype matters only for backup types, where it selects one
                // of two specialised layouts.
                GtObject meta = getActionDetailsDialogMeta(actionType, subType);

                // Next construct the title
                String name = actionAL.findSingleValueForAttr("name").getStringValue();
                Object[] arguments = new Object[] {name};
                String[] buttons = actionDetailsButtons;
                // Clone actions swap in the OK-only button set.
                if (actionTypeStr.equals("clone"))
                    buttons = cloneDetailsButtons;

                // Passing this object as listener routes the dialog's button and selection events
                // to gtActionPerformed. The start-time drop-down must be filled before either fill
                // path below runs, because both compare the selected time with latestStartTime.
                actionDetailsDialog = new GwtDialog(
                        node.getServiceProvider(),
                        GstMessageFormat.format(I18N.JI18N(17280, "{0} Details"), arguments),
                        false,
                        null, /*ImageIcon*/
                        buttons,
                        GwtDialog.messageDialogButtons,
                        null,
                        GwtDialog.OK_BUTTON,
                        this,
                        meta,
                        new GtObject(),
                        null,
                        null,
                        preferencesKey,
                        null);
                // Disable the Show messages button unless the action type is one of these
                if (!actionTypeStr.equals("probe") &&
                        !actionTypeStr.equals("check connectivity") &&
                        !actionTypeStr.equals("clone") &&
                        !actionTypeStr.equals("expire") &&
                        !actionTypeStr.equals("VBA checkpoint backup") &&
                        !actionTypeStr.equals("VBA checkpoint discover"))
                    actionDetailsDialog.setButtonEnabled(NetWorkerConstants.GTV_SHOW_MESSAGES, false);

                // Populate the start time drop down
                updateStartTimesDropDown(actionAL.getSingleValueForAttr("policy_name"),
                        actionAL.getSingleValueForAttr("workflow"),
                        actionAL.getSingleValueForAttr("policy_action_name"),
                        defaultActionStartTime);

                // The node's polled "policies" list is passed to refresh, which filters it down to
                // the rows of currentAction. refresh also updates the workflow dialog if that
                // dialog is open.
                GtValueList vl = node.polledData.getAttrList().getValueListForAttr("policies");
                // Because updateStartTimesDropDown just selected the newest run whenever
                // defaultActionStartTime was null, refresh's latest-run check passes in this path.
                if (findMatchingPolicyTreeDataRow) {
                    refresh(vl);
                } else {
                    // The direct query uses the row's own action job id and workflow job id. A
                    // null result, from a failed query or a reply without an "action job" row,
                    // leaves the dialog's tables empty.
                    GtAttrList details = getActionDetails(currentAction.getSingleValueForAttr("policy_name"),
                            currentAction.getSingleValueForAttr("workflow"),
                            currentAction.getSingleValueForAttr("policy_action_name"),
                            currentAction.getSingleValueForAttr("job id"),
                            currentAction.getSingleValueForAttr("workflow job id"));
                    if (details != null) {
                        updateActionDetailsDialog(details, true);
                    }
                }
                // The dialog is shown only after it has been filled, so the first paint already
                // holds the run's data.
                actionDetailsDialog.show();
            }
        }

        /**
         * Opens the run history of one workflow. It clears currentAction, records the selected
         * policy and workflow names that refreshWorkflowDetails later matches against, and fills
         * the runs table from get_workflow_start_times. Without a selected workflow row, nothing
         * happens.
         */
        void displayWorkflowDetails(ActivitiesNWServerNode node) {
            currentAction = null;
            GtAttrList workflowAL = node.getSelectedPolicyWorkflowAttrList();
            if (workflowAL != null) {
                selectedTableAttr = null;
                selectedPolicyName = workflowAL.getSingleValueForAttr("policy_name").getStringValue();
                selectedActionSequenceName = workflowAL.getSingleValueForAttr("workflow").getStringValue();
                // First construct the metaobject
                String preferencesKey = "workflow_details";
                // The layout comes from a named meta object loaded relative to this class.
                GtObject meta = Util.getGuiMetaObject(ActivitiesNWProxyActions.class,
                        "/oily/nwadmin/meta", "workflow_details");
                // Next construct the title
                String name = NetWorkerConstants.GTA_ACTION_SEQUENCE_STR +
                        " " +
                        selectedActionSequenceName +
                        " - " +
                        NetWorkerConstants.GTA_POLICY_STR +
                        " " +
                        selectedPolicyName;
                workflowDetailsDialog = new GwtDialog(
                        node.getServiceProvider(),
                        name,
                        false,
                        null, /*ImageIcon*/
                        new String[]{GwtDialog.OK_BUTTON},
                        GwtDialog.okcanButtons,
                        null,
                        GwtDialog.OK_BUTTON,
                        this,
                        meta,
                        new GtObject(),
                        null,
                        null,
                        preferencesKey,
                        null);

                // getWorkflowStartTimes returns an empty list, never null, when the query fails or
                // finds nothing.
                GtValueList vl = getWorkflowStartTimes(
                        workflowAL.getSingleValueForAttr("policy_name"),
                        workflowAL.getSingleValueForAttr("workflow"));
                workflowDetailsDialog.getPanel()
                        .setValueListForAttrInPanel("workflow_runs", vl);
                // When runs exist, the last element returned by the server is selected by its job
                // id. When there are none, the actions table is cleared and the workflow
                // show-messages button stays off.
                if (vl != null && !vl.isEmpty() && vl.get(vl.size()-1).getAttrListValue() != null) {
                    GtAttr jodIdAttr = vl.get(vl.size()-1).getAttrListValue().getAttr("job id");
                    workflowDetailsDialog.getPanel().setSelection(
                            "workflow_runs", jodIdAttr);
                } else {
                    workflowDetailsDialog.getPanel()
                            .setValueListForAttrInPanel("workflow_actions", new GtValueList());
                    workflowDetailsDialog.setButtonEnabled("show messages button", false);
                }
                // The details and action-messages buttons stay off until a row in the workflow
                // actions table is selected, because both act on currentAction.
                workflowDetailsDialog.setButtonEnabled("show_details_button", false);
                workflowDetailsDialog.setButtonEnabled("show action messages button", false);

                workflowDetailsDialog.show();
            }
        }

        /**
         * Sends get_workflow_details for one workflow job id on the selected node's server and
         * keeps only the "action job" rows. Each kept row gets the same server_name attribute
         * object so later detail queries can name the server. A failure shows an exception dialog
         * and returns the rows collected so far, which may be an empty list.
         */
        private GtValueList getActionsForWorkflowJobId(GtValue jobId) {
            GtValueList vl = new GtValueList();
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            GtAttr serverName =  new GtAttr(
                    "server_name",
                    new GtValue(node.getServerName()));
            GtObject query = new GtObject();
            query.addAttr(serverName);
            query.addAttr(new GtAttr("workflow job id", jobId));

            try {
                GtObjectList res =
                        node.getServiceProvider().sendMessage(
                                "networker/get_workflow_details",
                                query,
                                "networker/get_workflow_details");
                if (res != null && !res.isEmpty()) {
                    for (Iterator<GtObject> objectIterator = res.iterator(); objectIterator.hasNext();) {
                        GtObject object = objectIterator.next();
                        GtAttrList al = object.getAttrList();
                        // type attribute - first element
                        String type = al.getSingleValueForAttr("type").getStringValue();
                        if (type.equals("action job")) {
                            al.addAttr(serverName);
                            vl.addValue(new GtValue(al));
                        }
                    }
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog (node.getServiceProvider(), e);
            }

            return vl;
        }

        /**
         * Rebuilds the start-time drop-down from get_action_start_times. The server's list is
         * walked from its last element to its first, so the drop-down lists the last returned run
         * first. For example, runs returned as [A at t1, B at t2, C at t3] become domain [t3, t2,
         * t1], latestStartTime becomes t3's time value, and, when selectedTime is null, t3 is
         * selected.
         */
        private void updateStartTimesDropDown(GtValue policy,
                                              GtValue actionSequence,
                                              GtValue actionName,
                                              GtValue selectedTime) {
            isInitializingStartTimesDropDown = true;
            // Old job ids are dropped so a time from an earlier dialog cannot map to a stale job.
            actionJobIdMap.clear();
            GtObjectPanel panel = actionDetailsDialog.getPanel();
            GtValueList actionStartTimesList =
                    getActionStartTimes(policy, actionSequence, actionName);

            GtValueList startTimes = new GtValueList();
            GtValueList startTimeDisplayList = new GtValueList();
            GtValueList startTimeDisplayImageList = new GtValueList();
            GtAttrList alf = new GtAttrList();
            alf.addAttr(new GtAttr("type", new GtValue("time")));
            // Start times are shown through the "basic_date" formatter for time values, while the
            // raw time values go into the domain list that selections return.
            Format formatter = GtUtils.getDateFormatter(alf, "basic_date");

            if (actionStartTimesList != null) {
                for (int i = actionStartTimesList.size() - 1; i >= 0; i--) {
                    GtValue gtvalue = actionStartTimesList.get(i);
                    GtAttrList al = gtvalue.getAttrListValue();
                    GtValue jobId = al.getSingleValueForAttr("job id");
                    GtValue startTime = al.getSingleValueForAttr("start time");

                    // The three lists stay index-aligned: the raw time, its formatted label and
                    // the run's status_string, which the drop-down shows as its image.
                    GtValue formattedStartTime = new GtValue(GtUtils.formatValue(startTime, formatter));
                    GtValue status = al.getSingleValueForAttr("status_string");
                    startTimes.addValue(startTime);
                    startTimeDisplayList.addValue(formattedStartTime);
                    startTimeDisplayImageList.addValue(status);
                    actionJobIdMap.put(startTime, jobId);

                    // The first loop pass handles the element at size minus one, which is the run
                    // treated as newest.
                    if (i == actionStartTimesList.size() - 1) {
                        latestStartTime = startTime.getTimeValue();
                        // A caller-supplied time is kept, so opening from the workflow dialog
                        // shows the chosen run rather than the newest one.
                        if (selectedTime == null)
                            selectedTime = startTime;
                    }
                }
            }

            // for updating the drop down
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
            // The new domain must be in place before the value is set, or the selected time would
            // not be among the choices.
            panel.updateMeta(new GtAttr("last_run_time", new GtValue(startTimeDomainList)));
            panel.setValueForAttrInPanel("last_run_time", selectedTime);
            // The cache keeps the same list objects that were pushed into the meta, so
            // updateActionStatusDropDown can change one status in place.
            actionStartTimesCache = startTimeDomainList;
            isInitializingStartTimesDropDown = false;
        }

        /**
         * Copies one action's data into the open action dialog. Scalar fields are always written.
         * The four job tables are rewritten only on dialog load, while the status is "Running", or
         * when the status changed. The drop-down status icon is updated only when the status
         * changed and the newest run is selected.
         */
        private void updateActionDetailsDialog(GtAttrList actionAL, boolean isDialogLoad) {
            currentAction = actionAL;
            String str;
            String displayName;
            Format formatter = null;
            GtValue value;
            GtObjectPanel panel = actionDetailsDialog.getPanel();
            // The start-time field shows the action's last_run_time, which is separate from the
            // drop-down selection.
            panel.setValueForAttrInPanel("action start time", actionAL.getSingleValueForAttr("last_run_time"));

            GtValue actionType = actionAL.getSingleValueForAttr("actionType");
            if (actionType != null) {
                str = actionType.getStringValue ();
                displayName = str;
                // Raw type names are mapped to display strings. Types not listed here, such as
                // "VBA checkpoint backup", are shown as their raw text.
                if (str.equals ("backup"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_BACKUP_STR;
                else if (str.equals ("clone"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CLONE_STR;
                else if (str.equals ("discover"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_DISCOVER_STR;
                else if (str.equals ("check connectivity"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_CHECK_CONNECTIVITY_STR;
                else if (str.equals ("probe"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_PROBE_STR;
                else if (str.equals ("expire"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_EXPIRE_STR;
                else if (str.equals ("generate index"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_GENERATE_INDEX_STR;
                else if (str.equals ("server backup"))
                    displayName = NetWorkerConstants.NSRJSONVAL_ACTION_TYPE_SERVER_BACKUP_STR;
                panel.setValueForAttrInPanel("actionType", new GtValue (displayName));
            }
            panel.setValueForAttrInPanel(
                    "status_string",
                    actionAL.getSingleValueForAttr("status_string"));
            panel.setValueForAttrInPanel(
                    "messages",
                    actionAL.getSingleValueForAttr("messages"));

            // A missing duration is shown as a formatted zero instead of leaving the previous
            // run's value.
            value = actionAL.getSingleValueForAttr("duration");
            if (value == null)
                value = new GtValue(0);
            formatter = new DurationFormatter();
            GtValue formattedValue = new GtValue(GtUtils.formatValue(value, formatter));
            panel.setValueForAttrInPanel("duration", formattedValue);

            // A missing size is shown as a formatted 64-bit zero, so backup and non-backup actions
            // format the same way.
            value = actionAL.getSingleValueForAttr("size");
            if (value == null) {
                lg_uint64_t val = new lg_uint64_t(0L);
                value = new GtValue(val);
            }
            formatter = new AmountFormatter(false);
            GtValue formattedSizeValue = new GtValue(GtUtils.formatValue(value, formatter));
            panel.setValueForAttrInPanel("size", formattedSizeValue);

            // Progress changes the meta's "complete" value. Without percentage_complete, the bar
            // keeps its last state.
            GtValue progressValue = actionAL.getSingleValueForAttr("percentage_complete");
            if (progressValue != null) {
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("complete", progressValue));
                GtAttr progress = new GtAttr("percentage_complete", new GtValue(al));
                panel.updateMeta(progress);
            }

            // Example: previousRunState is "Running", the new status is "Succeeded", and the
            // newest time is selected. Both the content rewrite and the icon update run, and
            // previousRunState becomes "Succeeded". The next poll that still reports "Succeeded",
            // outside a dialog load, does neither.
            String currentRunStatus = actionAL.getSingleValueForAttr(
                    "status_string").getStringValue();
            // This flag must be computed before previousRunState is overwritten below, otherwise
            // the change would never be seen.
            boolean doUpdateStatusDropDown = !currentRunStatus.equals(previousRunState) &&
                    getCurrentlySelectedTime() == latestStartTime;
            if (currentRunStatus.equals("Running") ||
                    !currentRunStatus.equals(previousRunState) ||
                    isDialogLoad) {
                previousRunState = currentRunStatus;
                updateActionDetailDialogContent(actionAL, actionType, panel);
            }
            if (doUpdateStatusDropDown) {
                updateActionStatusDropDown(actionAL, panel);
            }
        }

        /**
         * Relies on updateStartTimesDropDown having filled actionStartTimesCache. It scans the
         * cached domain from its last index toward index 0, replaces the status image of the first
         * start time whose time value equals the action's last_run_time, and then pushes the whole
         * cache back into the drop-down meta.
         */
        private void updateActionStatusDropDown(GtAttrList actionAL,
                                                GtObjectPanel panel) {
            GtValueList domainAttrList = actionStartTimesCache.getValueListForAttr("domain");
            GtValueList displayImageDomainAttrList = actionStartTimesCache.getValueListForAttr("display_image");
            for (int i = domainAttrList.size() - 1; i >= 0; i--) {
                GtValue startTime = domainAttrList.get(i);
                if (startTime.getTimeValue() == actionAL.
                        getSingleValueForAttr("last_run_time")
                        .getTimeValue()) {
                    displayImageDomainAttrList.set(i, actionAL
                            .getSingleValueForAttr("status_string"));
                    break;
                }
            }
            panel.updateMeta(new GtAttr("last_run_time", new GtValue(actionStartTimesCache)));
        }

        /**
         * Puts the four job lists of an action into the dialog's tables and refreshes each count
         * label. A null type is treated like backup. Clone also copies its sessions table.
         * Discover has only a running list. Probe and check-connectivity lists hold resource ids
         * that are replaced by client names. Any other type leaves the tables unchanged.
         */
        private void updateActionDetailDialogContent(GtAttrList actionAL,
                                                     GtValue actionType,
                                                     GtObjectPanel panel) {
            GtAttr waiting, running, successful, failed;

            // initializing attributes
            waiting = actionAL.getAttr("waiting_to_run");
            running = actionAL.getAttr("currently_running");
            successful = actionAL.getAttr("completed_successfully");
            failed = actionAL.getAttr("failed");

            // A null actionType takes the first branch, so the getStringValue calls in later
            // branches never see null.
            if (actionType == null ||
                    actionType.getStringValue().equals("backup") ||
                    actionType.getStringValue().equals("VBA checkpoint backup")) {
                // There are no changes to the values in backup groups
                if (waiting != null) {
                    panel.setAttr("waiting_to_run",waiting);
                    updateActionDetailDialogCount("waiting_to_run_count", waiting);
                }
                if (running != null) {
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
                if (successful != null) {
                    panel.setAttr("completed_successfully", successful);
                    updateActionDetailDialogCount("completed_successfully_count", successful);
                }
                if (failed != null) {
                    panel.setAttr("failed", failed);
                    updateActionDetailDialogCount("failed_count", failed);
                }
            } else if (actionType.getStringValue().equals("clone")) {
                // only the clone operation has clone sessions
                if (waiting != null) {
                    panel.setAttr("waiting_to_run", waiting);
                    updateActionDetailDialogCount("waiting_to_run_count", waiting);
                }
                if (running != null) {
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
                if (successful != null) {
                    panel.setAttr("completed_successfully", successful);
                    updateActionDetailDialogCount("completed_successfully_count", successful);
                }
                if (failed != null) {
                    panel.setAttr("failed", failed);
                    updateActionDetailDialogCount("failed_count", failed);
                }
                GtAttr sessions = actionAL.getAttr("Clone Sessions");
                if (sessions != null)
                    panel.setAttr("Clone Sessions", sessions);
            } else if (actionType.getStringValue().equals(
                    "discover")) {
                // The only attribute is currently_running
                running = actionAL.getAttr("currently_running");
                if (running != null) {
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
            } else if (actionType.getStringValue().equals("check connectivity") ||
                    actionType.getStringValue().equals("probe")) {
                // replace the id with name for each item in the list
                if (waiting != null) {
                    // Each id list is resolved through getClientNamesForResIds, and a new
                    // attribute with the same name is built from the result so the action's own
                    // lists keep their ids.
                    GtValueList vl = getClientNamesForResIds(waiting.getValueList());
                    waiting = new GtAttr("waiting_to_run");
                    waiting.addValueList(vl);
                    panel.setAttr("waiting_to_run",waiting);
                    updateActionDetailDialogCount("waiting_to_run_count", waiting);
                }
                if (running != null) {
                    GtValueList vl = getClientNamesForResIds(running.getValueList());
                    running = new GtAttr("currently_running");
                    running.addValueList(vl);
                    panel.setAttr("currently_running", running);
                    updateActionDetailDialogCount("currently_running_count", running);
                }
                if (successful != null) {
                    GtValueList vl = getClientNamesForResIds(successful.getValueList());
                    successful = new GtAttr("completed_successfully");
                    successful.addValueList(vl);
                    panel.setAttr("completed_successfully", successful);
                    updateActionDetailDialogCount("completed_successfully_count", successful);
                }
                if (failed != null) {
                    GtValueList vl = getClientNamesForResIds(failed.getValueList());
                    failed = new GtAttr("failed");
                    failed.addValueList(vl);
                    panel.setAttr("failed", failed);
                    updateActionDetailDialogCount("failed_count", failed);
                }
            }
        }

        /**
         * Rewrites the label meta of one count field with the number of values in attrVal. For
         * example, three values under "failed_count" give the localized "Failed ({0}):" template
         * formatted with 3. A null value list counts as zero, and names other than the four count
         * fields change nothing.
         */
        private void updateActionDetailDialogCount(String attrName, GtAttr attrVal) {
            if (attrVal != null) {
                GtAttrList al = new GtAttrList();
                GtValue countVal = null;
                String newCountStr = null;

                int count = attrVal.getValueList() != null ? attrVal.getValueList().size() : 0;
                Object[] arguments = new Object[]{count};

                if (attrName.equals("waiting_to_run_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142802, "Waiting to Run ({0}):"), arguments);
                else if (attrName.equals("currently_running_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142803, "Currently Running ({0}):"), arguments);
                else if (attrName.equals("completed_successfully_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142804, "Completed successfully ({0}):"), arguments);
                else if (attrName.equals("failed_count"))
                    newCountStr = GstMessageFormat.format(I18N.JI18N(142805, "Failed ({0}):"), arguments);

                if (newCountStr != null) {
                    countVal = new GtValue(newCountStr);
                    al.add(new GtAttr("text", countVal));
                    actionDetailsDialog.getPanel().updateMeta(new GtAttr(attrName, new GtValue(al)));
                }
            }
        }

        /**
         * Turns resource identifiers into client names. Names found in clientNames come first. All
         * uncached ids go into one "NSR client" query that asks only for "name", and the results
         * are appended in the server's order. For example, ids [a, b, c] with only b cached give
         * [name of b, name of a, name of c]. Ids the query does not return are left out.
         */
        private GtValueList getClientNamesForResIds(GtValueList resIds) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            GtValueList list = new GtValueList();
            if (resIds != null) {
                GtValueList query = null;
                for (GtValue workItem : resIds) {
                    GtValue value = clientNames.get(workItem);
                    if (value != null) {
                        list.add(value);
                    } else {
                        if (query == null)
                            query = new GtValueList();
                        query.add(workItem);
                    }
                }
                if (query != null) {
                    GtAttr residList =
                            new GtAttr("resource identifier", GtValue.GT_STRING);
                    residList.addValueList(query);

                    GtAttrList cQuery = new GtAttrList();
                    cQuery.addAttr(residList);

                    GtAttrList sl = new GtAttrList();
                    sl.addAttr(new GtAttr("name", GtValue.GT_STRING));

                    try {
                        GtObjectList resList = node.performRapQuery(
                                "NSR client",
                                cQuery,
                                "networker/query_resources",
                                sl);

                        // Add resnum's to the list too
                        node.generateResnum(resList);
                        for (GtObject o : resList) {
                            GtAttrList attrList = o.getAttrList();
                            GtValue nameValue = attrList.getSingleValueForAttr("name");
                            GtValue resNumValue = attrList.getSingleValueForAttr("resnum");
                            list.add(nameValue);
                            clientNames.put(resNumValue, nameValue);
                        }
                    } catch (Exception err) {
                        // On failure the names resolved so far are still returned, so the table
                        // may list fewer clients than ids.
                        GwtDialog.exceptionDialog (getServiceProvider(), err);
                    }
                }
            }
            return list;
        }

        /**
         * Resolves ids of the form "saveSetId/cloneId" into copies of save-set attribute lists,
         * each with a clone_id attribute. For example, "4711/123" gives save set 4711 with
         * clone_id "123", while "4711/0" or "4711" gives a clone_id attribute with no value.
         * Cached ids come first and queried ids follow in input order. Ids the server does not
         * return are dropped, and a null list returns null.
         */
        private GtValueList getSaveSetDetails(GtValueList listOfSaveSetIds) {
            GtValueList returnList = new GtValueList();
            if (listOfSaveSetIds == null)
                return null;
            GtValueList idsForQuery = new GtValueList();
            for (GtValue val : listOfSaveSetIds) {
                String[] tokens = val.getStringValue().split("/");
                if(cloneSaveSets.containsKey(tokens[0])){
                    // makeCopy keeps the cached entry free of the clone_id that is added for this
                    // one use.
                    GtValue retVal = cloneSaveSets.get(tokens[0]).makeCopy();
                    GtAttr clAttr = new GtAttr("clone_id", GtValue.GT_STRING);
                    if (tokens.length > 1 && !tokens[1].equals("0"))
                        clAttr.addValue(new GtValue(tokens[1]));
                    retVal.getAttrListValue().addAttr(clAttr);
                    returnList.addValue(retVal);
                } else {
                    idsForQuery.addValue(val);
                }
            }
            // Only ids missing from the cache are sent, all in one get_savesets_by_ids request.
            if (!idsForQuery.isEmpty()) {
                ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("server_name",
                            new GtValue(node.getServerName())));
                GtAttr attr = new GtAttr("last_id", GtValue.GT_STRING);
                attr.addValueList(idsForQuery);
                query.addAttr(attr);

                try {
                    GtObjectList res =
                            node.getServiceProvider().sendMessage(
                                    "networker/get_savesets_by_ids",
                                    query,
                                    "networker/get_savesets_by_ids");
                    if (res != null && !res.isEmpty()) {
                        for (Iterator<GtObject> objectIterator = res.iterator(); objectIterator.hasNext();) {
                            GtObject object = objectIterator.next();
                            GtAttrList al = object.getAttrList();
                            String ssid = al.getSingleValueForAttr("saveset_id_as_string").getStringValue();
                            // Results are stored by their own id string, which must match the text
                            // before "/" in the requested ids for the second pass to find them.
                            cloneSaveSets.put(ssid, new GtValue(al));
                        }
                    }
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(
                            node.getServiceProvider(), e);
                }
                // This second pass runs even when the request failed, in which case the uncached
                // ids are simply missing from the result.
                for (GtValue val : idsForQuery) {
                    String[] tokens = val.getStringValue().split("/");
                    GtValue cloneSavesetValue = cloneSaveSets.get(tokens[0]);
                    if (cloneSavesetValue != null) {
                        GtValue retVal = cloneSavesetValue.makeCopy();
                        GtAttr clAttr = new GtAttr("clone_id", GtValue.GT_STRING);
                        if (tokens.length > 1 && !tokens[1].equals("0"))
                            clAttr.addValue(new GtValue(tokens[1]));
                        retVal.getAttrListValue().addAttr(clAttr);
                        returnList.addValue(retVal);
                    }
                }
            }
            return returnList;
        }

        /**
         * Queries the run history of one workflow and returns one attribute-list value per run, in
         * server order. When a run's "Last job id" equals the job id of another returned run, the
         * run gets a workflow_restarttime holding that other run's start time. For example, if run
         * B's Last job id is run A's job id, B gets A's start time. A null policy or workflow
         * returns an empty list.
         */
        private GtValueList getWorkflowStartTimes(GtValue policy, GtValue workflow) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            GtValueList returnList = new GtValueList();
            if (policy != null && workflow != null) {
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("server_name",
                        new GtValue(node.getServerName())));
                query.addAttr(new GtAttr("policy_name", policy));
                query.addAttr(new GtAttr("workflow", workflow));

                Map<GtValue, GtValue> map = new HashMap<GtValue, GtValue>();

                try {
                    GtObjectList res =
                            node.getServiceProvider().sendMessage(
                                    "networker/get_workflow_start_times",
                                    query,
                                    "networker/get_workflow_start_times");
                    if (res != null && res.size() > 0) {
                        for (Iterator<GtObject> objectIterator = res.iterator(); objectIterator.hasNext();) {
                            GtObject object = objectIterator.next();
                            GtAttrList al = object.getAttrList();
                            GtValue jobId = al.getSingleValueForAttr("job id");
                            GtValue startTime = al.getSingleValueForAttr("start time");
                            map.put(jobId, startTime);
                            returnList.addValue(new GtValue(al));
                        }
                    }
                    // Restart times are linked only after the whole reply has been read, because
                    // the earlier run may come later in the list.
                    for (GtValue value : returnList) {
                        GtAttrList al = value.getAttrListValue();
                        GtValue lastJobId = al.getSingleValueForAttr("Last job id");
                        if (map.containsKey(lastJobId)) {
                            GtAttr attr = new GtAttr("workflow_restarttime");
                            attr.addValue(map.get(lastJobId));
                            al.addAttr(attr);
                        }
                    }
                } catch (Exception e) {
                    GwtDialog.exceptionDialog (node.getServiceProvider(), e);
                }
            }
            return returnList;
        }

        /**
         * Returns the raw run rows of one action, with job id, start time and status_string, as
         * sent by get_action_start_times. A null policy or workflow returns an empty list, while a
         * null action name is still sent. Failures show an exception dialog and return an empty
         * list.
         */
        private GtValueList getActionStartTimes(GtValue policy, GtValue actionSequence, GtValue actionName) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            GtValueList returnList = new GtValueList();
            if (policy != null && actionSequence != null) {
                GtObject query = new GtObject();
                query.addAttr(new GtAttr("server_name",
                        new GtValue(node.getServerName())));
                query.addAttr(new GtAttr("policy_name", policy));
                query.addAttr(new GtAttr("workflow", actionSequence));
                query.addAttr(new GtAttr("policy_action_name", actionName));

                try {
                    GtObjectList res =
                            node.getServiceProvider().sendMessage(
                                    "networker/get_action_start_times",
                                    query,
                                    "networker/get_action_start_times");
                    if (res != null && res.size() > 0) {
                        for (Iterator<GtObject> objectIterator = res.iterator(); objectIterator.hasNext();) {
                            GtObject object = objectIterator.next();
                            GtAttrList al = object.getAttrList();
                            returnList.addValue(new GtValue(al));
                        }
                    }
                } catch (Exception e) {
                    GwtDialog.exceptionDialog (node.getServiceProvider(), e);
                }
            }
            return returnList;
        }

        /**
         * Fetches one action run and builds its job tables. Reply rows of type "action job" become
         * the result, and if several arrive the last one wins. "client" rows are checked for
         * unresolved clients, and every other row becomes a job row. The workflow job id is sent
         * only when it is present and non-empty. The method returns null when no action row
         * arrives or the request fails.
         */
        private GtAttrList getActionDetails(GtValue policy,
                                            GtValue workflow,
                                            GtValue action,
                                            GtValue actionJobId,
                                            GtValue workflowJobId) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();

            GtValueList rows = new GtValueList();
            GtValueList unresolvedClients = new GtValueList();
            GtObject query = new GtObject();
            GtAttr serverName =
                    new GtAttr("server_name", new GtValue(node.getServerName()));
            query.addAttr(serverName);
            query.addAttr(new GtAttr("policy_name", policy));
            query.addAttr(new GtAttr("workflow", workflow));
            query.addAttr(new GtAttr("policy_action_name", action));
            query.addAttr(new GtAttr("action job id", actionJobId));
            if (workflowJobId != null && !workflowJobId.getStringValue().isEmpty())
                query.addAttr(new GtAttr("workflow job id", workflowJobId));

            GtAttrList theAction = null;

            try {
                GtObjectList res =
                        node.getServiceProvider().sendMessage(
                                "networker/get_action_details",
                                query,
                                "networker/get_action_details");
                if (res != null && !res.isEmpty()) {
                    for (Iterator<GtObject> objectIterator = res.iterator(); objectIterator.hasNext();) {
                        GtObject object = objectIterator.next();
                        GtAttrList al = object.getAttrList();
                        // Every reply row is tagged with the server name so message lookups on a
                        // row know which server to ask.
                        al.addAttr(serverName);
                        String type = al.getSingleValueForAttr("type").getStringValue();
                        if (type.equals("action job")) {
                            theAction = al;
                        } else {
                            if (type.equals("client")) {
                                identifyUnresolvedClients(al, unresolvedClients);
                            } else {
                                rows.addValue(new GtValue(al));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog (node.getServiceProvider(), e);
            }

            if (theAction != null) {
                // The flag brackets the build so that a refresh arriving during it skips its own
                // rebuild.
                isBuldingSavesets = true;
                buildActionSavesets(theAction, rows, unresolvedClients);
                isBuldingSavesets = false;
            }

            return theAction;
        }

        /**
         * Chooses the dialog layout by action type: clone, backup (with two subtype-specific
         * variants), discover, and probe or check connectivity each have their own layout. Any
         * other or missing type falls back to "action_generic_details". For example, a backup
         * whose subtype is "vmware-vproxy" gets "action_vproxy_backup_details".
         */
        private GtObject getActionDetailsDialogMeta(GtValue actionType, GtValue subType) {
            String metaObjectName = "action_generic_details";

            if (actionType != null) {
                // metaobject is decided based on type and subtype
                if (actionType.equals(
                        new GtValue("clone"))) {
                    metaObjectName = "action_clone_details";
                } else if (actionType.equals(
                        new GtValue("backup")) ||
                        actionType.equals(new GtValue("VBA checkpoint backup"))) {
                    metaObjectName = "action_backup_details";
                    if (subType != null) {
                        if (subType.equals(new GtValue(
                                "vmware"))) {
                            metaObjectName = "action_vmware_backup_details";
                        } else if (subType.equals(new GtValue(
                                "vmware-vproxy")))
                            metaObjectName = "action_vproxy_backup_details";
                    }
                } else if (actionType.equals(new GtValue("discover"))) {
                    metaObjectName = "action_generic_saveset_details";
                } else if (actionType.equals(new GtValue(
                        "probe")) ||
                        actionType.equals(new GtValue(
                                "check connectivity"))) {
                    metaObjectName = "action_generic_workitems_details";
                }
            }
            GtObject meta = Util.getGuiMetaObject(ActivitiesNWProxyActions.class,
                    "/oily/nwadmin/meta", metaObjectName);

            return meta;
        }

        /**
         * Builds the four clone save-set lists from the action's "Clone Sessions" rows. In "from
         * selected session" mode, only the session whose job id matches the selected row of
         * selectedTableAttr contributes, and with no selected row all four lists stay empty. In
         * any other mode every session contributes. The lists are then added to theAction.
         */
        private void updateCloneSaveSetAttrs(GtAttrList theAction) {
            GtAttr waiting, running, completed, failed;
            waiting = new GtAttr("waiting_to_run",
                    GtValue.GT_ATTRLIST);
            running = new GtAttr("currently_running",
                    GtValue.GT_ATTRLIST);
            completed = new GtAttr("completed_successfully",
                    GtValue.GT_ATTRLIST);
            failed = new GtAttr("failed", GtValue.GT_ATTRLIST);
            GtValue jobId = null;
            boolean checkSessions = true;

            if (actionDetailsDialog.getPanel()
                    .getRadioSelectedInPanel("saveset_options")
                    .equals(NetWorkerConstants.GTV_FROM_SELECTED_SESSION)) {
                GtAttr selectedRow = getSelectedRow(selectedTableAttr);
                if (selectedRow != null) {
                    GtAttrList al = GtAttr.firstValue(selectedRow).getAttrListValue();
                    jobId = al.getSingleValueForAttr("job id");
                } else {
                    checkSessions = false;
                }
            }

            // Each session holds id lists for waiting, running, completed and failed save sets,
            // and each list is resolved through getSaveSetDetails and its cache.
            if (checkSessions) {
                GtValueList sessions =
                        theAction.getValueListForAttr("Clone Sessions");
                for (GtValue recopy : sessions) {
                    GtAttrList al = recopy.getAttrListValue();
                    GtValueList waitingIds = al.getValueListForAttr(
                            "waiting_to_run_ids");
                    GtValueList runningIds = al.getValueListForAttr(
                            "currently_running_ids");
                    GtValueList completedIds = al.getValueListForAttr(
                            "completed_successfully_ids");
                    GtValueList failedIds = al.getValueListForAttr(
                            "failed_ids");

                    // A null jobId means the radio is not in selected-session mode, so every
                    // session passes.
                    if (jobId == null || al.getSingleValueForAttr("job id").equals(jobId)) {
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
            }
            theAction.addAttr(waiting);
            theAction.addAttr(running);
            theAction.addAttr(completed);
            theAction.addAttr(failed);
        }

        /**
         * Splits an action's job rows into its display lists. Backup types sort rows into waiting,
         * running, completed and failed by job state and status. Clone keeps the rows as sessions
         * and derives save-set lists from them. Discover resolves its output save sets into the
         * running list. A size total is added for every type, but only backup rows add to it, so
         * other types get a zero size.
         */
        private void buildActionSavesets(GtAttrList theAction,
                                         GtValueList jobDetails,
                                         GtValueList unresolved) {
            lg_uint64_t val = new lg_uint64_t(0L);
            // The running total starts as a 64-bit unsigned zero and grows by each backup job's
            // size.
            GtValue totalJobSize =
                    new GtValue(val);
            // Lets first obtain the action type to split the data
            GtValue actionType = theAction.getSingleValueForAttr(
                    "actionType");

            // Cannot figure out what to do
            if (actionType == null) {
                return;
            }

            // For backup, display the client job information in waiting to run, currently running,
            // completed successfully and failed depending on the state and status of the job
            if (actionType.getStringValue().equals("backup") || actionType.getStringValue().equals("VBA checkpoint backup")) {
                GtAttr waiting, running, successful, failed;
                waiting = new GtAttr("waiting_to_run",
                        GtValue.GT_ATTRLIST);
                // Each list starts empty so that a state with no jobs shows an empty table, and
                // getValueListForAttr below has a list to append to.
                waiting.addValueList(new GtValueList());
                running = new GtAttr("currently_running",
                        GtValue.GT_ATTRLIST);
                running.addValueList(new GtValueList());
                successful = new GtAttr("completed_successfully",
                        GtValue.GT_ATTRLIST);
                successful.addValueList(new GtValueList());
                failed = new GtAttr("failed", GtValue.GT_ATTRLIST);

                // Unresolved clients are reported as failed
                if (unresolved != null && unresolved.size() > 0) {
                    failed.addValueList(unresolved);
                } else {
                    failed.addValueList(new GtValueList());
                }
                // The attributes are attached before the loop because the loop appends jobs to
                // their value lists through theAction.
                theAction.addAttr(waiting);
                theAction.addAttr(running);
                theAction.addAttr(successful);
                theAction.addAttr(failed);

                if (jobDetails != null) {
                    for (GtValue job : jobDetails) {
                        GtAttrList al = job.getAttrListValue();
                        // classic jobs doesnt have policy_name
                        if (al.getSingleValueForAttr("policy_name") == null ||
                                al.getSingleValueForAttr(
                                        "policy_name").getStringValue().isEmpty())
                            continue;

                        // Update the host with client resource name
                        GtValue clientNameValue = al.getSingleValueForAttr(
                                "NW Client name/id");
                        // The job's host value is overwritten in place with the client resource
                        // name when one is present, so the tables show resource names.
                        if (clientNameValue != null) {
                            String clientName = clientNameValue.getStringValue ();
                            if (clientName != null && clientName.length () > 0) {
                                GtValue hostNameValue = al.getSingleValueForAttr("host");
                                if (hostNameValue != null)
                                    hostNameValue.setStringValue (clientName);
                            }
                        }

                        // Placing the job in the correct display attribute
                        String jobStateStringValue = al.getSingleValueForAttr(
                                "job state").getStringValue ();
                        // Job state decides the list. ACTIVE or SESSION ACTIVE means running.
                        // COMPLETED with "Succeeded" means completed, and COMPLETED with any other
                        // status except "Did not Run" means failed. UNKNOWN, CREATED, QUEUED or
                        // STARTED means waiting. Rows in other states, or COMPLETED rows without a
                        // status, are left out of every list but still counted in the size.
                        if (jobStateStringValue.equals("ACTIVE") ||
                                jobStateStringValue.equals("SESSION ACTIVE")) {
                            GtValueList vl = theAction.getValueListForAttr (
                                    "currently_running");
                            vl.addValue(job);
                        } else if (jobStateStringValue.equals("COMPLETED")) {
                            GtValue statusValue = al.getSingleValueForAttr(
                                    "status_string");
                            if (statusValue != null) {
                                String statusStringValue = statusValue.getStringValue();
                                // Successful jobs
                                if (statusStringValue.equals("Succeeded")) {
                                    GtValueList vl = theAction.getValueListForAttr("completed_successfully");
                                    vl.addValue(job);
                                } else if (!statusStringValue.equals("Did not Run")){
                                    // Failed jobs, ignoring Did not Run jobs
                                    GtValueList vl = theAction.getValueListForAttr("failed");
                                    vl.addValue(job);
                                }
                            }
                        } else if (jobStateStringValue.equals("UNKNOWN") ||
                                jobStateStringValue.equals("CREATED") ||
                                jobStateStringValue.equals("QUEUED") ||
                                jobStateStringValue.equals("STARTED")) {
                            // Waiting to run
                            GtValueList vl = theAction.getValueListForAttr("waiting_to_run");
                            vl.addValue(job);
                        }

                        // Accumulate the size of each job
                        GtValue jobSize = al.getSingleValueForAttr(
                                "size");
                        if (jobSize != null) {
                            // Sizes are added as BigInteger values and stored back through
                            // toByteArray. For example, jobs of 100 and 250 give a total of 350.
                            BigInteger s1 = jobSize.get_lg_uint64_t_value();
                            BigInteger s2 = totalJobSize.get_lg_uint64_t_value();
                            BigInteger sum = s1.add(s2);
                            totalJobSize.set_lg_uint64_t_value(new lg_uint64_t(sum.toByteArray()));
                        }
                    }
                }
            } else if (actionType.getStringValue().equals("clone")) {
                // First put everything together
                GtAttr cloneSessions =
                        new GtAttr("Clone Sessions", GtValue.GT_ATTRLIST);
                // Clone sessions must be on the action before updateCloneSaveSetAttrs reads them.
                cloneSessions.addValueList(jobDetails);
                theAction.addAttr(cloneSessions);
                updateCloneSaveSetAttrs(theAction);
            } else if (actionType.getStringValue().equals("discover")) {
                // Discover lists its produced save sets under completed_output_wi and shows them
                // in the running table, which is the only table its layout uses.
                GtValueList savesetsids =
                        theAction.getValueListForAttr("completed_output_wi");
                if (savesetsids != null) {
                    GtValueList vl = getSaveSetDetails(savesetsids);
                    if (vl != null) {
                        GtAttr running = new GtAttr(
                                "currently_running",
                                GtValue.GT_ATTRLIST);
                        running.addValueList(vl);
                        // put this directly into the attr list
                        theAction.addAttr(running);
                    }
                }
            }
            // The computed total is added last, so the dialog shows the total of the rows just
            // sorted.
            theAction.addAttr(new GtAttr("size", totalJobSize));
        }

        /**
         * Opens the log of the first selected row in the named table of the action dialog, passing
         * topMessage as the closing line. A null table name or an empty selection does nothing.
         */
        private void showMessagesDialog(String tableName, String topMessage) {
            if (tableName == null)
                return;

            // currentSelection could be null if the some one clicked on show message button
            GtAttr attr = actionDetailsDialog.getPanel().getSelection(tableName);
            if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
                GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                showMessages(al, topMessage);
            }
        }

        /**
         * Shows a row's log through the node when the row has a "messages" attribute. Otherwise it
         * shows an information message saying no messages are available.
         */
        private void showMessages(GtAttrList attrList, String topMessage) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();

            if (attrList != null && attrList.getSingleValueForAttr(
                    "messages") != null) {
                node.showMessagesForRow(attrList, topMessage);
            } else {
                GwtDialog.messageDialog(
                        node.getServiceProvider(),
                        I18N.JI18N(138318, "There are no messages available."));
            }
        }

        /**
         * Returns the selection of the named table from the action dialog while that dialog is
         * open, and from the workflow dialog otherwise. An empty selection is returned as null so
         * callers need only one check.
         */
        private GtAttr getSelectedRow(String table) {
            GtAttr attr = null;
            if (table != null) {
                // the action details dialog takes precedence over the workflow details dialog
                if (actionDetailsDialog != null) {
                    attr = actionDetailsDialog.getPanel().getSelection(table);
                } else {
                    attr = workflowDetailsDialog.getPanel().getSelection(table);
                }

                if (attr != null &&
                        (attr.getValueList() == null || attr.getValueList().isEmpty())) {
                    attr = null;
                }
            }
            return attr;
        }

        /**
         * Receives polled policy rows and updates whichever dialogs are open. The workflow dialog
         * is always updated. The action dialog is updated only while its newest run is selected.
         * For the action dialog, rows are kept when their policy, workflow and action names match
         * currentAction. From those, the "action job" row with the same job id is the action,
         * client rows are checked for unresolved clients, and other rows with the same workflow
         * job id are the jobs.
         */
        void refresh(GtValueList policyData) {
            if (workflowDetailsDialog == null && actionDetailsDialog == null)
                return;

            if (workflowDetailsDialog != null) {
                refreshWorkflowDetails(policyData);
            }

            // Action details is refreshed only for the latest run
            if (actionDetailsDialog != null) {
                // check if the current action is present in these
                if (policyData == null || currentAction == null)
                    return;

                // An older run chosen in the drop-down is never replaced by live data.
                if (getCurrentlySelectedTime() != latestStartTime)
                    return;

                GtValueList actionData = new GtValueList();
                GtAttrList theAction = null;
                GtValueList unresolvedClients = new GtValueList();

                for (int i = 0; i < policyData.size(); i++) {
                    GtAttrList al = policyData.valueAt(i).getAttrListValue();
                    // skip classic rows
                    if (al.getSingleValueForAttr(
                            "policy_name") == null ||
                            al.getSingleValueForAttr(
                                    "policy_name").getStringValue().isEmpty())
                        continue;

                    // Get the policy, action sequence and the action name
                    String pName = al.getSingleValueForAttr(
                            "policy_name").getStringValue();
                    GtValue val = al.getSingleValueForAttr(
                            "workflow");
                    String asName = (val == null) ? null : val.getStringValue();
                    val = al.getSingleValueForAttr(
                            "policy_action_name");
                    String aName = (val == null) ? null : val.getStringValue();
                    if ((pName != null) && (asName != null) && (aName != null) &&
                            pName.equals(currentAction.getSingleValueForAttr(
                                    "policy_name").getStringValue()) &&
                            asName.equals(currentAction.getSingleValueForAttr(
                                    "workflow").getStringValue()) &&
                            aName.equals(currentAction.getSingleValueForAttr(
                                    "policy_action_name").getStringValue())
                            ) {
                        // updateActionData
                        String type = al.getSingleValueForAttr(
                                "type").getStringValue();
                        if (type.equals("action job")) {
                            if (currentAction.getSingleValueForAttr(
                                    "job id").equals(
                                    al.getSingleValueForAttr("job id")))
                                theAction = al;
                        } else if (type.equals(
                                "client")) {
                            // If the client is unresolved, include that in failed column
                            identifyUnresolvedClients(al, unresolvedClients);
                        } else if (currentAction.getSingleValueForAttr(
                                "workflow job id").equals(
                                al.getSingleValueForAttr("workflow job id")))
                            actionData.add(policyData.valueAt(i));
                    }
                }

                // The polled row is copied before the build adds attributes, so the node's polled
                // data stays unchanged.
                if (theAction != null && !isBuldingSavesets) {
                    // copy the action data from current action
                    theAction = theAction.makeCopy();
                    isBuldingSavesets = true;
                    buildActionSavesets(theAction, actionData, unresolvedClients);
                    isBuldingSavesets = false; // done with refining
                    // The time is checked again after the build because the selection may have
                    // changed while it ran.
                    if (latestStartTime == getCurrentlySelectedTime()) {
                        // update the data in the dialog
                        updateActionDetailsDialog(theAction, false);
                    }
                }
            }
        }

        /**
         * Collects a copy of a client row whose unresolved_client flag is true. The name is moved
         * into a "host" attribute so it lines up with job rows in the failed table, and the copy
         * is appended to unresolved. Rows without the flag are ignored.
         */
        private void identifyUnresolvedClients(GtAttrList attr, GtValueList unresolved) {
            GtValue gtVal = attr.getSingleValueForAttr("unresolved_client");
            if (gtVal != null && gtVal.getBooleanValue()) {
                GtAttrList copyAttr = attr.makeCopy ();
                // convert name to hostname
                GtValue name = copyAttr.getSingleValueForAttr(
                        "name");
                GtAttr clientAttr =
                        new GtAttr("host", name);
                copyAttr.addAttr(clientAttr);
                copyAttr.removeAttr("name");
                unresolved.addValue(new GtValue(copyAttr));
            }
        }

        /**
         * Updates the workflow runs table from polled rows while keeping the selected run and
         * action. Runs that are not "Running" are kept as they are. A running run gets status,
         * duration and messages from the polled workflow row with the same job id, and a running
         * run without such a row drops out. New runs of the selected policy and workflow are
         * appended, and the actions table is rebuilt for the selected run.
         */
        private void refreshWorkflowDetails(GtValueList policyData) {
            // Try to maintain the selection.
            GtAttr selectedWorkflows =
                    workflowDetailsDialog.getPanel().getSelection(
                            "workflow_runs");
            GtValue selectedWorkflowJobId = null;
            if (selectedWorkflows != null) {
                selectedWorkflowJobId =
                        selectedWorkflows.getValueList().get(0).
                                getAttrListValue().getSingleValueForAttr("job id");
            }
            // Try to maintain the selection.
            GtAttr selectedWorkflowActions =
                    workflowDetailsDialog.getPanel().getSelection(
                            "workflow_actions");
            GtValue selectedActionJobId = null;
            if (selectedWorkflowActions != null) {
                selectedActionJobId =
                        selectedWorkflowActions.getValueList().get(0).
                                getAttrListValue().getSingleValueForAttr("job id");
            }

            GtAttr workflowRunsAttr = workflowDetailsDialog.getPanel().getAttr(
                    "workflow_runs");
            if (workflowRunsAttr != null && workflowRunsAttr.getValueList() != null) {
                GtValueList workflowRuns = workflowRunsAttr.getValueList();

                GtValueList updatedWorkflowRuns = new GtValueList();
                boolean actionsCollected = false;
                Map<String, GtValue> currentWorkflowRunsMap = new HashMap<String, GtValue>();
                for (Iterator<GtValue> it = workflowRuns.iterator(); it.hasNext();) {
                    GtValue run = it.next();
                    GtAttrList workflowRun = run.getAttrListValue();
                    GtValue runningJobId = workflowRun.getSingleValueForAttr("job id");
                    GtValue startTime = workflowRun.getSingleValueForAttr(
                            "start time");
                    // Job ids are compared by toString, both for existing runs and for polled
                    // rows, so values of different types with the same text still match.
                    currentWorkflowRunsMap.put(runningJobId.toString(), startTime);
                    // getting the status_string
                    GtValue statusString = workflowRun.getSingleValueForAttr("status_string");
                    // A run that is no longer "Running" keeps its last state, and only running
                    // runs read polled values.
                    if (!statusString.getStringValue().equals("Running")) {
                        updatedWorkflowRuns.addValue(new GtValue(workflowRun));
                        continue;
                    }

                    // Now find this row in the policyData
                    for (int i=0; i<policyData.size(); i++) {
                        GtAttrList policyAL = policyData.valueAt(i).getAttrListValue();
                        if (policyAL.getSingleValueForAttr("policy_name") == null ||
                                policyAL.getSingleValueForAttr("policy_name").
                                        getStringValue().isEmpty())
                            continue;

                        GtValue jobId = policyAL.getSingleValueForAttr("job id");
                        if (policyAL.getSingleValueForAttr("type") != null) {
                            String type = policyAL.getSingleValueForAttr("type").getStringValue();
                            if (type.equals("workflow") &&
                                    runningJobId.toString().equals(jobId.toString())) {
                                workflowRun.addAttr(policyAL.getAttr("status_string"));
                                workflowRun.addAttr(policyAL.getAttr("duration"));
                                workflowRun.addAttr(policyAL.getAttr("messages"));
                                updatedWorkflowRuns.addValue(new GtValue(workflowRun));
                                break;
                            }
                        }
                    }
                }

                // update the actions associated with the current selection
                GtValueList workflowActions = new GtValueList();
                for (int i=0; i<policyData.size(); i++) {
                    GtAttrList policyAL = policyData.valueAt(i).getAttrListValue();
                    if (policyAL.getSingleValueForAttr("policy_name") == null ||
                            policyAL.getSingleValueForAttr("policy_name").
                                    getStringValue().isEmpty())
                        continue;
                    GtValue jobId = policyAL.getSingleValueForAttr("job id");
                    if (policyAL.getSingleValueForAttr("type") != null) {
                        String type = policyAL.getSingleValueForAttr("type").getStringValue();
                        // Action rows belong to the selected run when their "parent job id" text
                        // matches the selected workflow job id.
                        if (type.equals("action job")) {
                            GtValue parentJobId = policyAL.getSingleValueForAttr("parent job id");
                            if (parentJobId != null && selectedWorkflowJobId != null &&
                                    selectedWorkflowJobId.toString().equals(parentJobId.toString()) &&
                                    !actionsCollected) {
                                workflowActions.addValue(new GtValue(policyAL));
                            }
                        } else if (type.equals("workflow")) {
                            // add to the updated workflow runs if the run is not current present in workflowRuns
                            GtValue policyName = policyAL.getSingleValueForAttr(
                                    "policy_name");
                            GtValue workflowName = policyAL.getSingleValueForAttr(
                                    "workflow");
                            // A polled workflow run is appended only when its policy and workflow
                            // match the dialog and its job id is not already in the table. This
                            // depends on selectedPolicyName and selectedActionSequenceName still
                            // being set.
                            if (selectedPolicyName.equals(policyName.getStringValue()) &&
                                    selectedActionSequenceName.equals(workflowName.getStringValue()) &&
                                    !currentWorkflowRunsMap.containsKey(jobId.toString())) {
                                GtValue lastJobId = policyAL.getSingleValueForAttr("Last job id");
                                {
                                    GtAttrList al = new GtAttrList();
                                    al.addAttr(policyAL.getAttr("job id"));
                                    al.addAttr(policyAL.getAttr("status_string"));
                                    al.addAttr(policyAL.getAttr("start time"));
                                    al.addAttr(policyAL.getAttr("duration"));
                                    // Like getWorkflowStartTimes, a restarted run gets the start
                                    // time of the earlier run named by its "Last job id", but only
                                    // when that earlier run is already in the table.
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
                // The flag stays raised until the selections have been restored, so the resulting
                // selection events do not query the server.
                workflowDetailsDialogUpdating = true;
                // update the table with new elements
                workflowDetailsDialog.getPanel().setValueListForAttrInPanel(
                        "workflow_runs", updatedWorkflowRuns);
                // update the selections
                if (selectedWorkflowJobId != null) {
                    workflowDetailsDialog.getPanel().setSelection(
                            "workflow_runs",
                            new GtAttr("job id", selectedWorkflowJobId));
                    // The actions table is replaced only when the poll held actions of the
                    // selected run. Otherwise it keeps its last contents.
                    if (!workflowActions.isEmpty()) {
                        workflowDetailsDialog.getPanel().setValueListForAttrInPanel(
                                "workflow_actions", workflowActions);
                    }
                    if (selectedActionJobId != null) {
                        workflowDetailsDialog.getPanel().setSelection(
                                "workflow_actions",
                                new GtAttr("job id", selectedActionJobId));
                    }
                }
                workflowDetailsDialogUpdating = false;
            }
        }

        /**
         * Returns the selected drop-down value's string form parsed as a long, or 0 when nothing
         * is selected. The result is compared with latestStartTime, which came from getTimeValue,
         * so both must describe the time as the same number.
         */
        private long getCurrentlySelectedTime() {
            long time = 0;
            GtAttr attr = actionDetailsDialog.getPanel().getSelection("last_run_time");
            if (attr.getValueList() != null && !attr.getValueList().isEmpty()) {
                GtValue startTime = attr.getValueList().valueAt(0);
                // get the currently selected startTime
                String startTimeAsString = startTime.getStringValue();
                time = Long.parseLong(startTimeAsString);
            }
            return time;
        }

        /**
         * Rebuilds the clone save-set lists of currentAction for the current radio choice and
         * session selection, then rewrites the four tables and their count labels.
         */
        private void showCloneSaveSetDetails() {
            updateCloneSaveSetAttrs(currentAction);
            GtAttr waiting, running, completed, failed;

            waiting = currentAction.getAttr("waiting_to_run");
            running = currentAction.getAttr("currently_running");
            completed = currentAction.getAttr("completed_successfully");
            failed = currentAction.getAttr("failed");

            if (waiting != null) {
                actionDetailsDialog.getPanel().setAttr(
                        "waiting_to_run", waiting);
                updateActionDetailDialogCount("waiting_to_run_count", waiting);
            }
            if (running != null) {
                actionDetailsDialog.getPanel().setAttr(
                        "currently_running", running);
                updateActionDetailDialogCount("currently_running_count", running);
            }
            if (completed != null) {
                actionDetailsDialog.getPanel().setAttr(
                        "completed_successfully", completed);
                updateActionDetailDialogCount("completed_successfully_count", completed);
            }
            if (failed != null) {
                actionDetailsDialog.getPanel().setAttr("failed", failed);
                updateActionDetailDialogCount("failed_count", failed);
            }
        }

        /**
         * Central handler for both dialogs and the operation-status dialog. While the action
         * dialog is open, every event goes to its branch: a start-time change queries that run,
         * table selections drive the show-messages button and clone filtering, and OK resets its
         * state. Otherwise workflow-dialog events load actions, open details or open logs. Any
         * exception is shown and the event is cancelled.
         */
        public void gtActionPerformed(GtActionEvent event)
        {
            try {
                ActivitiesNWServerNode node =
                        (ActivitiesNWServerNode)getSelection();

                // A table display reporting "info_signed_on" is passed to the node in every case,
                // independent of which dialog is open.
                if (event.getCommand().equals ("info_signed_on")
                        && event.getSource() instanceof TableGtAttrDisplay) {
                    node.updateTable ((TableGtAttrDisplay)event.getSource ());
                }

                String command = event.getCommand();
                String name = event.getName();
                if (actionDetailsDialog != null) {
                    if (command.equals("selectionChanged")) {
                        if (name.equals(
                                "last_run_time")) {
                            if (!isInitializingStartTimesDropDown) {
                                long time = getCurrentlySelectedTime();

                                // get the action job id associated with the selected start time
                                GtValue actionJobId = actionJobIdMap.get(
                                        GtValue.createGtValueTime(time));
                                GtAttrList details =
                                        getActionDetails(
                                                currentAction.getSingleValueForAttr("policy_name"),
                                                currentAction.getSingleValueForAttr("workflow"),
                                                currentAction.getSingleValueForAttr("policy_action_name"),
                                                actionJobId,
                                                null);
                                if (details != null) {
                                    updateActionDetailsDialog(details, true);
                                }
                            }
                        } else if (event.isName(
                                "saveset_options")) {
                            showCloneSaveSetDetails();
                        } else {
                            // Any other table becomes the current table, so show messages and
                            // double-click act on its selected row.
                            selectedTableAttr = event.getName();
                            GtAttr selectedRow = getSelectedRow(selectedTableAttr);
                            boolean rowSelected = (selectedRow != null);
                            // Selecting a clone session changes the save-set lists only in "from
                            // selected session" mode.
                            if (event.isName("Clone Sessions")) {
                                if (actionDetailsDialog.getPanel()
                                        .getRadioSelectedInPanel("saveset_options")
                                        .equals(NetWorkerConstants.GTV_FROM_SELECTED_SESSION)) {
                                    showCloneSaveSetDetails();
                                }
                            } else {
                                // enable or disable show message button
                                actionDetailsDialog.setButtonEnabled(NetWorkerConstants.GTV_SHOW_MESSAGES, rowSelected);
                            }
                        }
                    } else if (command.equals (NetWorkerConstants.GTV_SHOW_MESSAGES)) {
                        // Without a selected table, the button shows the action's own log, as for
                        // backup actions.
                        if (selectedTableAttr != null) {
                            showMessagesDialog(
                                    selectedTableAttr,
                                    I18N.JI18N(141950,
                                            "End of log file for the selected save set."));
                        } else { // for backup
                            showMessages(currentAction,
                                    I18N.JI18N(141945, "End of log file for this action."));
                        }
                    } else if (command.equals("doubleClick") && selectedTableAttr != null
                            && shouldShowMessage(event.getName())) {
                        showMessagesDialog(
                                selectedTableAttr,
                                I18N.JI18N(141950,
                                        "End of log file for the selected save set."));
                    } else if (event.isName("show action messages button")) {
                        showMessages(currentAction,
                                I18N.JI18N(141945, "End of log file for this action."));
                    } else if (command.equals(GwtDialog.OK_BUTTON)) {
                        // all have to be reset and ready for the next
                        actionDetailsDialog = null;
                        selectedTableAttr = null;
                        cloneSaveSets.clear();
                        clientNames.clear();
                        // only when the workflow details dialog is not open
                        if (workflowDetailsDialog == null) {
                            selectedPolicyName = null;
                            selectedActionSequenceName = null;
                        }
                    }
                } else if (workflowDetailsDialog != null) {
                    if (event.isName("workflow_runs")) {
                        // Programmatic updates from refreshWorkflowDetails are ignored so that
                        // rebuilding the table does not reload actions.
                        if (event.isCommand("selectionChanged") &&
                                !workflowDetailsDialogUpdating) {
                            GtAttr selectedRow = getSelectedRow(
                                    "workflow_runs");
                            // enable disable show message button
                            if (selectedRow != null) {
                                // The selected run's job id fetches that run's action rows, which
                                // replace the actions table.
                                GtValue jobId = selectedRow.getValueList().firstElement().
                                        getAttrListValue().findSingleValueForAttr(
                                        "job id");
                                GtValueList vl = getActionsForWorkflowJobId(jobId);
                                workflowDetailsDialog.getPanel().setValueListForAttrInPanel(
                                        "workflow_actions", vl);
                            }
                            workflowDetailsDialog.setButtonEnabled(
                                    "show messages button", (selectedRow != null));
                        } else if (event.isCommand("doubleClick")) {
                            GtAttr selectedRow = getSelectedRow(
                                    "workflow_runs");
                            if (selectedRow != null) {
                                showMessages(selectedRow.getValueList().valueAt(0).getAttrListValue(),
                                        I18N.JI18N(141946, "End of log file for this workflow."));
                            }
                        }
                    } else if (event.isName("workflow_actions")) {
                        GtAttr selectedRow = getSelectedRow(
                                "workflow_actions");
                        boolean actionRowSelected = (selectedRow != null);
                        // first reset the currentAction
                        currentAction = null;
                        // get the current Action
                        if (actionRowSelected && selectedRow.getValueList() != null &&
                                !selectedRow.getValueList().isEmpty()) {
                            currentAction =  selectedRow.getValueList().get(0).getAttrListValue();
                        }

                        if (event.isCommand("selectionChanged")) {
                            // enable disable show details button
                            workflowDetailsDialog.setButtonEnabled(
                                    "show_details_button", actionRowSelected);
                            workflowDetailsDialog.setButtonEnabled(
                                    "show action messages button", actionRowSelected);
                        } else if (event.isCommand("doubleClick")) {
                            // also get the details dialog here
                            if  (currentAction != null){
                                displayActionDetails(node, currentAction,
                                        currentAction.getSingleValueForAttr("start time"), false);
                            }
                        }
                    } else if (event.isName("show_details_button")) {
                        // The details button is enabled only while an action row is selected,
                        // which makes currentAction non-null here.
                        displayActionDetails(node, currentAction,
                                currentAction.getSingleValueForAttr("start time"), false);
                    } else if (event.isName("show action messages button")) {
                        showMessages(currentAction,
                                I18N.JI18N(141945, "End of log file for this action."));
                    } else if (event.isName("show messages button")) {
                        GtAttr selectedRow = getSelectedRow(
                                "workflow_runs");
                        if (selectedRow != null) {
                            showMessages(selectedRow.getValueList().valueAt(0).getAttrListValue(),
                                    I18N.JI18N(141946, "End of log file for this workflow."));
                        }
                    } else if (command.equals(GwtDialog.OK_BUTTON)) {
                        // Closing the workflow dialog clears the names and current action it set.
                        workflowDetailsDialog = null;
                        selectedPolicyName = null;
                        selectedActionSequenceName = null;
                        currentAction = null;
                    }
                }

                // Save is handled only for the operation-status table, and it writes the text kept
                // by displayOpStatusDetails.
                if (command.equals(GwtDialog.SAVE_BUTTON)) {
                    if ((node != null) && (node.isTableSelected ("nsr_opstat"))) {
                        Component parent =
                                ((GwtDialog.ModalDialogHack)node.getServiceProvider()).getParentWindow();
                        ActivitiesNWOpStatusActions.saveDetails (opStatusText, parent);
                    }
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog (getServiceProvider(), e);
                event.cancelEvent ();
            }
        }

        public void updateChanged(String key, Object arg) {
            GtMessageResponse resp = (GtMessageResponse)arg;
            if (resp == null) {
              return;
            }
        }

        /**
         * Opens a Close/Save dialog with the details of the selected operation-status row. The
         * details text is passed with the backslash character to removeUnwantedCharacter, written
         * back into the dialog data when not null, and kept in opStatusText for the Save button.
         * Without a "name" value, no dialog opens, and failures are shown in an exception dialog.
         */
        void displayOpStatusDetails (ActivitiesNWServerNode node) {
            opStatusText = null;
            try {
                String opstat = null;
                GtObject meta = ActivitiesNWOpStatusActions.getOpStatusDetailsMeta ();
                GtObject data = ActivitiesNWOpStatusActions.getOpStatusDetailsData (
                          node, node.getText (),
                          node.getSelectedOpStatusAttr ("operation instance"));
                String tmpStr = data.getAttrList ().getSingleValueForAttr (
                            "details").getStringValue ();
                opStatusText = ActivitiesNWOpStatusActions.removeUnwantedCharacter('\\', tmpStr);
                if (opStatusText != null) {
                    data.getAttrList ().getSingleValueForAttr (
                        "details").setStringValue (opStatusText);
                }

                GtValue value = node.getSelectedOpStatusAttr ("name");
                if (value != null) {
                    opstat = value.getStringValue();

                    GwtDialog dialog = new GwtDialog(
                            node.getServiceProvider(),
                            GstMessageFormat.format(I18N.JI18N(17280, "{0} Details"), new Object[]{opstat}),
                            false, null, /*ImageIcon*/
                            new String[]{GwtDialog.CLOSE_BUTTON, GwtDialog.SAVE_BUTTON},
                            new String[]{GwtDialog.CLOSE_BUTTON},
                            null,
                            GwtDialog.CLOSE_BUTTON,
                            this,
                            meta,
                            data);
                    dialog.show();
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog (node.getServiceProvider(), e);
            }
        }

        /**
         * Allows double-click logs only for the four job tables and the messages field, and only
         * for backup, server backup, discover and generate index actions. Every other table or
         * type returns false.
         */
        private boolean shouldShowMessage(String eventName) {
            if (eventName.equals("waiting_to_run") ||
                    eventName.equals("currently_running") ||
                    eventName.equals("completed_successfully") ||
                    eventName.equals("failed") ||
                    eventName.equals("messages")) {
                GtValue actionVal = currentAction.findSingleValueForAttr("actionType");
                if (actionVal != null) {
                    String actionStr = actionVal.getStringValue();
                    // only for backup, server backup, discover and generate index
                    if (actionStr.equals("backup") ||
                            actionStr.equals("server backup") ||
                            actionStr.equals("discover") ||
                            actionStr.equals("generate index")
                            ) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Menu action that sends input to an operation waiting for a reply. It acts only on a single
     * selected row of the "nsr_opstat" table that has both a prompt and an operation instance. The
     * prompt, instance and node text go to the supply-input dialog helper, and any missing piece
     * makes it return silently.
     */
    public static class ActivitiesNWSupplyInputProxyAction
            extends BasicAction {
        public ActivitiesNWSupplyInputProxyAction() {
            super(I18N.JI18N(17254, "Supply Input"), null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 4L),
                    null,
                    new MenuLocation(1L, 4L));
            setEnabled(true);
        }

        public boolean hasEllipsis() {
            return true;
        }

        public void performAction(ActionEvent event) throws UnsupportedSelectionException {
            ActivitiesNWServerNode node =
                    (ActivitiesNWServerNode)getSelection();

            if (node == null || !node.isTableSelected ("nsr_opstat")) {
                return;
            }
            else {
                GtValueList selection = node.getPanel().getSelection(
                        node.currentSelectedTable).getValueList();
                // More than one selected row raises UnsupportedSelectionException, as in the
                // details action.
                if (selection.size() > 1)
                    throw new UnsupportedSelectionException();

                GtValue prompt_val =
                    node.getSelectedOpStatusAttr ("prompt");
                if (prompt_val == null)
                    return;
                String prompt = prompt_val.getStringValue ();
                if (prompt == null)
                    return;

                // Need to figure out operation instance
                String instVal = null;
                GtValue op_instance =
                    node.getSelectedOpStatusAttr ("operation instance");
                if (op_instance != null) {
                    instVal = op_instance.getStringValue();
                    if (instVal == null) {
                        return;
                    }
                    else {
                        ActivitiesNWOpStatusActions.displayOpStatusSupplyInputDialog (prompt, instVal, node.getText (), node.getServiceProvider ());
                    }
                }
                else
                    return;
            }
        }
    }

    /**
     * Stop action, on the task menu, popup menu and toolbar. On the operation-status table it
     * opens a cancel_full dialog named by the row's "name", which may be null. On any of the
     * session tables it opens the session stop dialog. Other tables do nothing.
     */
    public static class ActivitiesNWStopProxyAction
            extends BasicAction {
        public ActivitiesNWStopProxyAction() {
            super(I18N.JI18N(17275, "Stop"), "i_tool_stop_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0L, 2L),
                    new ToolBarLocation(120L, 2L),
                    new MenuLocation(1L, 2L));

            setEnabled(true);
        }

        public void performAction(ActionEvent event) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
            if (node == null)
                return;

            if (node.isTableSelected("nsr_opstat")) {
                // Context sensitive popup menu - get name from the opstat message
                GtValue value =
                        node.getSelectedOpStatusAttr("name");
                String name = null;
                if (value != null)
                    name = value.getStringValue();
                // Stopping a oper/opstat operation - get backup name directly from opstat message
                ActivitiesNWOpStatusActions.displayOpStatusOperationsDialog(
                        node, name, node.getText(), "cancel_full");
            } else if (node.isTableSelected("All Sessions") ||
                    node.isTableSelected("Clone Sessions") ||
                    node.isTableSelected("Save Sessions") ||
                    node.isTableSelected("Recover Sessions") ||
                    node.isTableSelected("Synthetic Full Sessions")) {
                ActivitiesNWJobActions.displaySessionStopDialog(node);
            }
        }
    }
}
