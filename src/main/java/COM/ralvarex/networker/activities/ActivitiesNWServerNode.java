/*
 * Builds the monitoring view for one backup server by merging two polled feeds into the shared
 * `polledData` object, whose named attributes fill the tables of a docking panel. The general
 * monitoring poll reaches `updateChanged` and supplies device, log, alert and operation-status
 * rows. The "policy push data" poll reaches `PolicyPushDataAdapter`, and `updatePolicies2` merges
 * its Add, Modify and Delete records by job id into the cached policy list. `handlePolicies` then
 * rebuilds the policy, workflow and action tree, adds never-run placeholders and rolls statuses
 * up, and `handleSessionInfo` splits the same records into the session tables. Table selection
 * listeners keep `currentSelectedTable` current so `detailsActionsToEnable` can offer the matching
 * details, start, restart and stop actions. Frames can move between the main docking panel and a
 * task monitor panel, and the frame list is kept in a user preference.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gems.enterprise.EnterpriseRootFolderNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.ChangeSubject;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.GDockingPanel;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtAttrListPanel;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NWAdminProductContext;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.devices.DevicesNWDataDomainFolder;
import COM.ralvarex.networker.protection.DataProtectionPolicy;
import COM.ralvarex.networker.protection.ProtectionNWPolicyFolder;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.networker.protection.ProtectionUtil;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import COM.ralvarex.util.PerformanceAndMemoryStatsDebug;
import COM.ralvarex.util.Rebrand;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.print.PrintService;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

/**
 * The node observes the provider through `updateChanged` and through its inner
 * `PolicyPushDataAdapter`. Its own `ChangeSubject` methods are stubs: `getCurrentState` returns
 * null and `notifyChanged` does nothing.
 */
public class ActivitiesNWServerNode extends NetWorkerServerNode
        implements ChangeSubject, ServiceProvider.GetTaskMonitorViewActions {
    /**
     * Shared data object behind the panel tables. `convertActivitiesForDisplay` replaces it on
     * every monitoring poll, carrying over the "policies" and "policy_actions" attributes from the
     * previous object. `updatePolicies2` and `handleSessionInfo` then add the policy and session
     * lists to it.
     */
    GtObject polledData;
    //server -> running policy/workflow names
    static HashMap<String,Set<String>> objCache = new HashMap<String,Set<String>>();
    /**
     * Maps a job id string to the `GtValue` for that job in the current policy list, so
     * `updatePolicies2` can find a record without scanning the list. At the end of each run,
     * `handlePolicies` replaces it with a new map built from its output list.
     */
    private HashMap<String,GtValue> dataMap = new HashMap<String,GtValue>();
    /**
     * Alerts converted from `EnterpriseRootFolderNode.dataDomainManagedEvents`. It is set to null
     * and rebuilt on each "datadomain_managed_event" notification, and again when the frame panel
     * signs on. It is static, so all instances share it, and `getDataDomainAlerts` filters it for
     * each node's server set.
     */
    static GtObject dataDomainAlertsData = null;
    /**
     * Servers list captured by the managed-event callback. While it is null, `updateChanged` does
     * not re-merge these alerts into a newly polled alert list.
     */
    TreeSet<String> dataDomainServersList = null;
    /**
     * Name of the table whose selection last changed. `detailsActionsToEnable` switches on it, and
     * the `getSelected...` helpers call `equals` on it, so they need a selection to have happened
     * first.
     */
    String currentSelectedTable = null;
    /**
     * Main panel, captured when it signs on through `ActivitiesNWTableSignOnGtAction`. Frames move
     * between it and `taskMonitoringPanel`.
     */
    GDockingPanel dockingPanel = null;
    /**
     * Task monitor panel, captured on "info_signed_on" by the frame action created with
     * `isTaskMonitorPanel` true in `makeTaskMonitorPanel`.
     */
    GDockingPanel taskMonitoringPanel = null;
    /**
     * Maps a table name to its display, filled when each table signs on. When a docking frame's
     * selection changes, its table is looked up here so `tableSignedOn` can run for it again.
     */
    Map<String, TableGtAttrDisplay> tableCache;
    /**
     * Configured names used by `handlePolicies`, which splits each entry on "/" into at most
     * policy, workflow and action; an entry such as "Gold/Daily/backup" gives all three.
     * `getDetailsInstanceObject` refreshes it and compares it with the previous set to decide on a
     * rebuild.
     */
    HashSet<String> policyNameCache = null;
    /**
     * Filled by the `getAllPolicyNames` call with `true`. `handlePolicies` tests bare policy names
     * against it when deciding whether a workflow counts as disabled.
     */
    HashSet<String> policyNameOnlyCache = null;
    /**
     * Policy names from the RDZ query that match no policy part of `policyNameCache`.
     * `handlePolicies` drops every record whose policy is in this set. It stays null until a query
     * returns results.
     */
    HashSet<String> policiesToFilter = null;
    /**
     * Poller for the "policy push data" feed. It is started in the constructor and stopped in
     * `nodeDestroyed`, in both places only when the privilege test passes.
     */
    PollService policyPushService= null;
    /**
     * Observer registered for the poller's results, under the same key and server that
     * `nodeDestroyed` unregisters.
     */
    PolicyPushDataAdapter adapter;
    /**
     * Created on the first `nodeSelected` and recreated by `resetMeta`. `MenuViewShowAction` sends
     * it meta updates for frames listed in the monitor preference.
     */
    GtObjectPanel monitorTaskPanel = null;
    /**
     * Meta loaded once by `getDetailsMetaInfo` and edited in place by `updateDeviceMeta`.
     * `updateChanged` stops before touching tables while it is null, and `ResetToDefaultAction`
     * feeds it back into `resetMeta`.
     */
    GtObject activitiesMeta = null;
    /**
     * Built once on the first `getViewActions` call and reused afterwards.
     */
    List<BasicAction> viewActions = null;
    /**
     * The `last...` pair holds the device column flags from the previous `filterDeviceData` run.
     * `updateChanged` compares them with the current pair to decide whether the meta and panels
     * must be rebuilt.
     */
    boolean lastHasLogicalName = false;
    boolean lastHasHardwareID = false;
    /**
     * Set by `filterDeviceData` when any device row has a "logical name" or a "hardware id". They
     * choose the leading columns in `updateDeviceMeta`.
     */
    boolean hasLogicalName = false;
    boolean hasHardwareID = false;
    /**
     * User preference key listing the frames held by the task monitor panel. When it is null,
     * `makeTaskMonitorPanel` builds the default layout and `MenuViewShowAction` sends updates to
     * the main panel.
     */
    private static final String GTA_PREF_TASK_MONITOR_LIST = "task_monitor_list";
    /**
     * Stored alone when the monitor panel holds no frames, so the preference is never null after a
     * change. Restoring skips it.
     */
    private static final String EMPTY = "empty";
    /**
     * Suffix added to the node's preferences key, giving the monitor panel separate preferences
     * and a separate docking layout reset.
     */
    private static final String MON_TSK_PNL_PREFERENCE_KEY = "/MonitorTaskPanel";
    /**
     * Dialog button label. `ClientLog` also uses it as the command string it compares, and passes
     * it to `setReadOnlyState` to disable the button.
     */
    private final static String GET_CLOG_BUTTON = I18N.JI18N(141949, "Get Full Log");
    /**
     * Buttons used by `showMessagesForRow` when `isNW81` is true. The static block below fills all
     * four.
     */
    private static String messageDialogButtons81[] = new String[4];
    /**
     * `SLASH` joins policy, workflow and action names in cache keys, for example
     * "Gold/Daily/backup". `TILDE_ONE` and `COLON` build the job ids of placeholder rows, for
     * example "Gold~1" and "Gold:Daily:backup".
     */
    private final static String SLASH = "/";
    private static final String TILDE_ONE = "~1";
    private final static String COLON = ":";
    /**
     * Time the last heap statistics were logged. `PolicyPushDataAdapter` appends them only when at
     * least 60 seconds have passed since then.
     */
    long lastMemoryStatsLogTime = System.currentTimeMillis();

    /**
     * Rank for each status string: a lower integer wins in `findHigherPriority`. It is a `TreeMap`
     * with no comparator, so lookups use `GtValue`'s own ordering, and the strings must match the
     * polled status text in spelling and case.
     */
    private static TreeMap<GtValue, Integer> statusPriority = new TreeMap<GtValue, Integer>();

    /**
     * Maps a client job id to a map holding "size" and "transfer rate", summed over its child save
     * jobs, and "status_string", the highest-priority child status. Callers clear it before each
     * `updatePolicies2` run so the sums are rebuilt from the whole list.
     */
    private Map<String, HashMap<String, Object>> clientJobMapping;
    /**
     * Maps a workflow or action job id to its last "job state". A job id not seen before triggers
     * one refresh of next start times per `handlePolicies` run. `handleSessionInfo` hides rows
     * whose workflow job has COMPLETED. `nodeDestroyed` clears it and sets it to null.
     */
    private Map<GtValue, GtValue> jobStateMap;

    /**
     * Keyed by "policy/workflow" and read by `handlePolicies` to add "next_run_time" to workflow
     * and action rows. It is replaced in `getDetailsInstanceObject` and in the callback queued
     * from `handlePolicies`.
     */
    private Map<String, GtValue> workflowNextStartTimes;
    //Map Key: policy/workflow Value: policy/workflow/action names of the running workflow
    private Map<String, List<String>> runningWorkflowActions = new HashMap<String, List<String>>();
    /**
     * Keyed by "policy/workflow". A false boolean marks that workflow's rows with node_type
     * "workflow disabled" in `handlePolicies`.
     */
    private Map<String, GtValue> workflowEnabledAttr;

    static {
        // `GET_CLOG_BUTTON` is declared above this block, and static initializers run in textual
        // order, so it is already set when it is read here.
        messageDialogButtons81[0] = GET_CLOG_BUTTON;
        messageDialogButtons81[1] = GwtDialog.PRINT_BUTTON;
        messageDialogButtons81[2] = GwtDialog.SAVE_BUTTON;
        messageDialogButtons81[3] = GwtDialog.OK_BUTTON;

        /* Maintain the status priority:

        0. Running
        1. Failed
        2. Interrupted
        3. Succeeded
        4. Never Run
        5. Did not run
        6. Created
        7. Queued
        9. Started
        10. Unknown
        */
        statusPriority.put(new GtValue("Running"), 0);
        statusPriority.put(new GtValue("Failed"), 1);
        statusPriority.put(new GtValue("Interrupted"), 2);
        statusPriority.put(new GtValue("Succeeded"), 3);
        statusPriority.put(new GtValue("Never run"), 4);
        statusPriority.put(new GtValue("Did not Run"), 5);
        statusPriority.put(new GtValue("Created"), 6);
        statusPriority.put(new GtValue("Queued"), 7);
        statusPriority.put(new GtValue("Started"), 9);
        statusPriority.put(new GtValue("Unknown"), 10);
    }

    /**
     * Leaves every provider-dependent field unset; `gtActions`, `tableCache`, `clientJobMapping`
     * and `jobStateMap` stay null.
     */
    public ActivitiesNWServerNode()
    {
    }

    /**
     * Registers the observers, creates one listener per panel attribute, and starts the policy
     * poller for permitted users. `makeTaskMonitorPanel` is deferred to `nodeSelected` because it
     * needs both docking panels, and those are captured only when they sign on.
     */
    public ActivitiesNWServerNode(RootNavigationNode rootNode, ServiceProvider provider)
    {
        super(rootNode, provider);
        // These key strings must match the ones `updateChanged` tests and the ones `nodeDestroyed`
        // unregisters.
        provider.registerObserver("font family override", null, this);
        provider.registerObserver("datadomain_managed_event", null, this);
        jobStateMap = new HashMap<GtValue, GtValue>();

        // Ten listeners, each tied to the panel attribute named in its constructor.
        // `getDetailsGtActions` returns this array, and `resetMeta` re-attaches every element
        // after the panel is rebuilt.
        gtActions = new BasicGtAction[10];
        gtActions[0] = new ActivitiesNWDockableFrameSelectionGtAction(false);

        gtActions[1] = new ActivitiesNWPoliciesSelectionGtAction();
        gtActions[2] = new ActivitiesNWActionsSelectionGtAction();
        gtActions[3] = new ActivitiesNWOpStatusSelectionGtAction();
        gtActions[4] = new ActivitiesNWTableSignOnGtAction();
        //session actions
        gtActions[5] = new ActivitiesNWAllSessionsSelectionGtAction();
        gtActions[6] = new ActivitiesNWSaveSessionsSelectionGtAction();
        gtActions[7] = new ActivitiesNWCloneSessionsSelectionGtAction();
        gtActions[8] = new ActivitiesNWRecoverSessionsSelectionGtAction();
        gtActions[9] = new ActivitiesNWSynthFullSessionsSelectionGtAction();

        tableCache = new HashMap<String,TableGtAttrDisplay>();
        clientJobMapping = new HashMap<String, HashMap<String, Object>>();

        // Users with `nw_no_priv_user` true get the policy poller. Users without it get the poller
        // only if `nw_sec_user` is true. `nodeDestroyed` repeats this test to decide whether to
        // stop the poller.
        boolean userpermit = ((Boolean)provider.getProperty("nw_no_priv_user")).booleanValue();
        boolean secuserpermit = true;

        if (!userpermit) {
            secuserpermit = ((Boolean)provider.getProperty("nw_sec_user")).booleanValue();
        }

        if ((userpermit) || (secuserpermit)) {
             try {

                 // The adapter is registered before `start()`, so results from the first poll
                 // already have a receiver.
                 adapter = new PolicyPushDataAdapter();
                 provider.registerObserver("policy push data",provider.getCurrentServer(), adapter);
                 policyPushService = new PollService(provider,"policy push data", "policy push data", provider.getCurrentServer(), true, false);
                 policyPushService.start();

             }catch(Exception e) {
                 // The exception is only printed. Construction continues, and the node then works
                 // without policy push updates.
                 e.printStackTrace();
             }
        }
    }

    @Override
    public void nodeSelected() {
        super.nodeSelected();
        if ( monitorTaskPanel == null ) {
            makeTaskMonitorPanel();
        }
    }



    /**
     * Depth-first search that checks each child before descending into it, returning the first
     * `GtAttrListPanel` found, or null when the tree has none.
     */
    public GtAttrListPanel findAttrListPanel(Container panel) {
        for (int i=0; i<panel.getComponentCount(); i++) {
            Component comp = panel.getComponent(i);
            if (comp instanceof GtAttrListPanel) {
                return (GtAttrListPanel)comp;
            }
            if (comp instanceof Container) {
                GtAttrListPanel child = findAttrListPanel((Container)comp);
                if (child!=null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Appends the cached view actions to the caller's list and marks each one selected when its
     * `menuKey` names a frame currently visible in the task monitor panel. Every element of
     * `actions` is cast to `TaskMonitorViewPoliciesAction`, so the list must hold only that class
     * and its subclasses. `taskMonitoringPanel` must already be set.
     */
    public String getViewActions(List<BasicAction> actions) {

        if ( viewActions == null ) {
            viewActions = new ArrayList<BasicAction>();
            viewActions.add(new TaskMonitorViewPoliciesAction());
            // The policy actions entry is offered only when `isNW761` is true.
            if ( isNW761() ) {
                // Only shown in the Task Monitor view menu.
                viewActions.add(new TaskMonitorViewPolicyActionsAction());
            }
            viewActions.add(new TaskMonitorViewAllSessionsAction());
            viewActions.add(new TaskMonitorViewSaveSessionsAction());
            viewActions.add(new TaskMonitorViewCloneSessionsAction());
            viewActions.add(new TaskMonitorViewRecoverSessionsAction());
            viewActions.add(new TaskMonitorViewDevicesAction());
            viewActions.add(new TaskMonitorViewLogsAction());
            viewActions.add(new TaskMonitorViewAlertsAction());
            viewActions.add(new TaskMonitorViewOpStatusAction());
            viewActions.add(new TaskMonitorViewSyntheticFullSessionsAction());
        }
        actions.addAll(viewActions);

        // Visibility is read from the task monitor docking manager only. A frame in the main panel
        // therefore shows as unselected here.
        DockingManager mgr = taskMonitoringPanel.getDockingManager();
        String[] keys = mgr.getAllVisibleFrameKeys();
        java.util.List<String> names = Arrays.asList(keys);

        for (int i=0; i<actions.size(); i++) {
            TaskMonitorViewPoliciesAction action = (TaskMonitorViewPoliciesAction)actions.get(i);
            action.setSelected(names==null?false:names.contains(action.menuKey) ? true : false);
        }

        return NetWorkerConstants.GTV_TASK_MONITORING;
    }

    /**
     * Builds the monitor panel from minimal docking meta, then fills it with frames taken from the
     * main panel. Without a saved frame list it moves the log and alerts frames and saves that
     * layout. With a saved list it moves every listed frame. It finally hands the panel to the
     * provider. `dockingPanel` and `taskMonitoringPanel` must both be set.
     */
    public void makeTaskMonitorPanel() {
        monitorTaskPanel = new GtObjectPanel(getTaskMonitorMeta(), getServiceProvider(), getPreferencesKey()+MON_TSK_PNL_PREFERENCE_KEY);
        GtAttrListPanel monPanel = findAttrListPanel(monitorTaskPanel);
        GtAttrListPanel taskPanel = findAttrListPanel(getPanel());
        // A second frame listener with `isTaskMonitorPanel` true, so it captures
        // `taskMonitoringPanel` on sign-on and saves the monitor frame list on every
        // "dataChanged".
        ActivitiesNWDockableFrameSelectionGtAction action = new ActivitiesNWDockableFrameSelectionGtAction(true);
        monitorTaskPanel.addGtActionListener(action.getGtAttrName(), action);
        // Per-user list of frame names. Null means no layout was ever saved, or
        // `ResetToDefaultAction` cleared it.
        GtValueList names = getServiceProvider().getUserPref(0, GTA_PREF_TASK_MONITOR_LIST);
        if (names == null) {
            // no saved layout: move the log and alert frames into the task monitor panel
            DockableFrame logFrame = dockingPanel.getDockingManager().getFrame("log");
            dockingPanel.getDockingManager().removeFrame("log");
            taskMonitoringPanel.getDockingManager().addFrame(logFrame);
            DockableFrame alertFrame = dockingPanel.getDockingManager().getFrame("alerts");
            dockingPanel.getDockingManager().removeFrame("alerts");
            taskMonitoringPanel.getDockingManager().addFrame(alertFrame);
            // `loadFrames` runs only after both frames are added to the monitor panel.
            taskMonitoringPanel.loadFrames();
            // A frame that ended up undocked is shown through the matching Show action, triggered
            // with an `ActionEvent` sourced from this node.
            if (logFrame != null && !logFrame.isDocked() ) {
                getRootNode().getNodeActionForNode(this.getClass(),
                        ShowLogsAction.class).
                        actionPerformed(new ActionEvent(this,ActionEvent.ACTION_FIRST,NetWorkerConstants.GTV_TAB_LOG));
            }
            if (alertFrame != null && !alertFrame.isDocked()) {
                getRootNode().getNodeActionForNode(this.getClass(),
                        ShowAlertsAction.class).
                        actionPerformed(new ActionEvent(this,ActionEvent.ACTION_FIRST,NetWorkerConstants.GTV_TAB_ALERTS));
            }
            // Places the alerts frame relative to the log frame before `savePreferences` stores
            // the new default layout.
            taskMonitoringPanel.getDockingManager().moveFrame("alerts","log",4);
            taskMonitoringPanel.savePreferences();
        } else {
            // Moves each saved frame name from the main panel to the monitor panel. A list holding
            // only "empty" moves nothing, so the monitor panel starts with no frames.
            for (int i=0; i<names.size(); i++) {
                String key = names.valueAt(i).getStringValue();
                if ( ! key.equals(EMPTY) ) {
                    DockableFrame frame = dockingPanel.getDockingManager().getFrame(key);
                    dockingPanel.getDockingManager().removeFrame(key);
                    taskMonitoringPanel.getDockingManager().addFrame(frame);
                }
            }
            taskMonitoringPanel.loadFrames();
        }
        // The monitor panel's attribute list panel is given the main panel's attribute list panel
        // through `setProxyAttrDisplays`.
        monPanel.setProxyAttrDisplays(taskPanel);
        getServiceProvider().setTaskMonitoringContents(monitorTaskPanel, this);
    }

    /**
     * Rebuilds both panels for new meta. Listeners are removed and the panels cleaned first; the
     * node's listeners then sign on to the rebuilt main panel, which shows the held data again.
     * The monitor panel is then recreated, so it takes its frames from the rebuilt main panel again.
     */
    public void resetMeta(GtObject meta) {
        cleanupDockingPanels();
        getPanel().resetMeta(meta, null);
        for (BasicGtAction action : gtActions) {
            getPanel().addGtActionListener(action.getGtAttrName(), action);
        }
        displayObject();
        makeTaskMonitorPanel();
    }

    /**
     * Always true: this node ignores the diagnostic mode.
     */
    public boolean ignoreDiagnosticMode() {
        return true;
    }

    /**
     * Minimal meta for the monitor panel: `display_desc`, then `attribute_display`, then an empty
     * "components" attribute, with `panel_type` "docking_pane" and scrollbars set to "no". The
     * frames are moved in afterwards from the main panel.
     */
    private GtObject getTaskMonitorMeta() {
        GtObject meta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        components.addAttr(new GtAttr("components"));
        components.addAttr(new GtAttr("panel_type", new GtValue("docking_pane")));
        components.addAttr(new GtAttr("scrollbars", new GtValue("no")));
        display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
        meta.addAttr(new GtAttr("display_desc", new GtValue(display)));
        return meta;
    }

    /**
     * Cleans up the docking panels only when all three exist, because `cleanupDockingPanels`
     * dereferences each of them. It then unregisters what the constructor registered and stops the
     * policy poller under the same privilege test.
     */
    @Override
    public void nodeDestroyed() {
        super.nodeDestroyed();
        if (monitorTaskPanel != null && dockingPanel != null && taskMonitoringPanel != null) {
            cleanupDockingPanels();
        }
        getServiceProvider().unregisterObserver("font family override", null, this);
        getServiceProvider().unregisterObserver("datadomain_managed_event", null, this);
         boolean userpermit = ((Boolean)getServiceProvider().getProperty("nw_no_priv_user")).booleanValue();
        boolean secuserpermit = true;

        if (!userpermit) {
            secuserpermit = ((Boolean)getServiceProvider().getProperty("nw_sec_user")).booleanValue();
        }

        if ((userpermit) || (secuserpermit)) {
                try {

                    // A failure to stop is only printed. The adapter is still unregistered below.
                    policyPushService.stop();

                }catch(Exception e) {
                    e.printStackTrace();
                }
                getServiceProvider().unregisterObserver("policy push data", getServiceProvider().
                        getCurrentServer(), adapter);
        }

       jobStateMap.clear();
       jobStateMap=null;
    }

    /**
     * `monitorTaskPanel`, `dockingPanel` and `taskMonitoringPanel` must all be non-null. Listeners
     * come off both panels before cleanup, and `resetMeta` re-attaches the node's listeners to the
     * main panel afterwards.
     */
    public void cleanupDockingPanels() {
        monitorTaskPanel.removeAllGtActionListeners();
        getPanel().removeAllGtActionListeners();
        dockingPanel.cleanupPanel();
        taskMonitoringPanel.cleanupPanel();
    }

    /**
     * View menu actions for this node in a fixed order. The synthetic full sessions entry is added
     * only when `isNW80` is true.
     */
    @Override
    public Class[] getNodeActionClasses() {
        ArrayList<Class<? extends BasicAction>> list = new ArrayList();
                        //Task View Actions
                        list.add(TableGtAttrDisplay.ChooseColumnsAction.class);
                        list.add(ShowPoliciesAction.class);
                        list.add(ShowPoliciesActionsAction.class);
                        list.add(ShowAllSessionsAction.class);
                        list.add(ShowSaveSessionsAction.class);
                        list.add(ShowCloneSessionsAction.class);
                        list.add(ShowRecoverSessionsAction.class);
                        if(isNW80()) {
                            list.add(ShowSyntheticFullSessionsAction.class);
                        }
                        list.add(ShowDevicesAction.class);
                        list.add(ShowLogsAction.class);
                        list.add(ShowAlertsAction.class);
                        list.add(ShowOpStatusAction.class);
                        list.add(ResetToDefaultAction.class);

        Class[] classes = new Class[list.size()];
        classes = list.toArray(classes);
        return classes;
    }

    /**
     * Every details action the node can enable. `disableAllActions` walks this array, so a new
     * details action must be added here to be disabled along with the others.
     */
    @Override
    public Class[] getDetailsActionClasses() {
        Class[] classes = {ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class,
                           ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class,
                           ProtectionUtil.StartActionSequence.class,
                           ProtectionUtil.StopActionSequence.class,
                           ProtectionUtil.RestartActionSequence.class,
                           ActivitiesStartWithAdhocClientsAction.class,
                           ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class};
        return classes;
    }



    /**
     * Starts a workflow for chosen clients. `policyDetailsActionsToEnable` sets the policy and
     * workflow names. `performAction` then checks the workflow's group, collects its work items,
     * and fills the superclass selection before delegating to `super.performAction`.
     */
    public static class ActivitiesStartWithAdhocClientsAction extends ProtectionUtil.StartWithAdhocClientsAction {

        /**
         * `setBasicValues` fills these seven fields together and `setAllNull` clears them
         * together. Outside those two, only the policy and workflow names are set, through the
         * public setters.
         */
        private String serverName;
        private String policyName;
        private String workflowName;
        private String workItemType;
        private String workItemSubType;
        private GtValueList workItems;
        private ActivitiesNWServerNode activitiesNode;

        @Override
        public void performAction(ActionEvent e) {

            // When `isNW99` is true and `hasVMWareAction` reports a match for this workflow, a
            // message formatted with the policy name is shown and nothing starts.
            if (NetWorkerUtil.isNW99(getServiceProvider()) && DataProtectionPolicy.hasVMWareAction(getServiceProvider() , policyName, workflowName)) {
                String msg = I18N.JI18N(183128, "Backup action {0} via VBA is disabled. Please migrate to vProxy.");
                msg = MessageFormat.format(msg, policyName);
                GwtDialog.messageDialog(getServiceProvider(), msg);
                return;
            }

            // `canActionBePerformed` fills `workItemType`, `workItems`, `serverName` and
            // `activitiesNode`. It must run first because every branch below reads them.
            if(!canActionBePerformed(policyName, workflowName)) return;

            GtValueList actionSequenceValueListForStart = new GtValueList();
            // The first entry is the combined policy and workflow name from
            // `getPolicyWorkflowName`.
            actionSequenceValueListForStart.add(new GtValue(NetWorkerUtil.getPolicyWorkflowName(workflowName, policyName)));

            // Client groups query "NSR client" by "resource identifier". NAS device groups query
            // "NSR NAS Device" by "name".
            if (workItemType.equals("client") || workItemType.equals("nasdevice")) {

                String clientType = null;
                String queryAttrName = "resource identifier";
                if (workItemType.equals("client")) {
                    clientType = "NSR client";
                } else {
                    clientType = "NSR NAS Device";
                    queryAttrName = "name";
                }
                // A config node for the resource type, used only for its show list, which sets the
                // columns returned by the query below.
                RapResourceNode node = new ConfigNWClientNode(serverName, clientType, null, "i_tree_client_16", null, getServiceProvider());
                try {

                    node.getDetailsMetaInfo();
                    GtValueList clientsForSelection = activitiesNode.getResourceListForSelection(workItems, clientType, node.getShowList(), queryAttrName);

                    // Every returned row gets a "select" attribute set to false before it goes to
                    // `setValues`.
                    for (int j=0; j< clientsForSelection.size(); j++ ) {
                        GtAttrList clientsForSelectionAttrList = clientsForSelection.get(j).getAttrListValue();
                        clientsForSelectionAttrList.add (new GtAttr ("select", new GtValue(false) ) );
                    }

                    // The first argument is "client" for both client and NAS device groups.
                    setValues("client", node, actionSequenceValueListForStart, clientsForSelection, true);
                    super.performAction(e);
                } catch (Exception err) {
                    // On any failure the error is shown and `super.performAction` is not reached.
                    GwtDialog.exceptionDialog(getServiceProvider(), err);
                }

            } else if (workItemType.equals("vmware")){
                ProtectionNWSelectionNode node = new ProtectionNWSelectionNode(serverName, null, getServiceProvider());
                GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItems.get(0).getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
                GtValue actionSeqPolicyValue = new GtValue(NetWorkerUtil.getPolicyWorkflowName(workflowName, policyName));
                Map<GtValue, List<GtAttrList> > vl = new HashMap<GtValue, List<GtAttrList>>();
                List<GtAttrList> list = new ArrayList<GtAttrList>();
                GtAttrList workItemAttrList = workItem.getAttrList();
                GtValue vCenterValue = workItemAttrList.getSingleValueForAttr("vcenter_name");
                GtValueList clientsValueList = workItemAttrList.getValueListForAttr("clients");
                GtAttr virtualCenterAttr = new GtAttr("virtualcenter", vCenterValue);
                for(int i = 0; i < clientsValueList.size(); i++) {
                    GtValue eachClient = clientsValueList.get(i);
                    GtAttrList eachClientAttrList = eachClient.getAttrListValue();
                    GtAttr fileNameAttr = eachClientAttrList.getAttr("filename");
                    GtAttr morefIdAttr = eachClientAttrList.getAttr("moref-id");

                    // When a client carries "filename", the "moref-id" attribute is removed and
                    // its first value is re-added under "vm-morefid". The same `virtualCenterAttr`
                    // object is then added to every client row.
                    if(fileNameAttr != null) {
                        //It is vProxy, replace moref-id with a vm-morefid attribute
                        eachClientAttrList.removeAttr("moref-id");
                        GtAttr vmMorefIdValue = new GtAttr("vm-morefid", morefIdAttr.getValueList().getFirstValue());
                        eachClientAttrList.add(vmMorefIdValue);
                    }

                    eachClientAttrList.add(virtualCenterAttr);
                    list.add(eachClientAttrList);
                }

                vl.put(actionSeqPolicyValue, list);
                setValuesvCenterClients("vmware", workItemSubType, node, vl);
                super.performAction(e);


            }

        }

        /**
         * Called by `policyDetailsActionsToEnable` on the shared action instance each time a
         * workflow row is selected.
         */
        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public void setWorkflowName(String workflowName) {
            this.workflowName = workflowName;
        }

        /**
         * Loads the named policy and its action sequence, then requires a group in
         * "workflowGroups" and queries that group. For a "dynamic" group it queries clients by
         * tag: for example, "tag=a,,b" splits into "a", "" and "b", and the empty part is skipped.
         * For a "client", "nasdevice" or "vmware" group it uses the group's "work items". It
         * returns true at the first group that yields work items. Otherwise it shows an error and
         * returns false.
         */
        private boolean canActionBePerformed(String policyName, String actionSequenceName) {
             // The current selection must be this node type, because the cast does not check it.
             ActivitiesNWServerNode node = (ActivitiesNWServerNode)getSelection();
             try {
                ArrayList<DataProtectionPolicy> policies = DataProtectionPolicy.getDataProtectionPolicies(getServiceProvider(), policyName);
                if(policies != null && !policies.isEmpty()) {
                    DataProtectionPolicy policy = policies.get(0);
                    if(policy != null) {
                        GtAttrList actionSequence = policy.getActionSequence(actionSequenceName);
                        if(actionSequence != null) {
                            // A workflow without a group cannot start. The user is told, and false
                            // is returned without any further query.
                            GtValue group = actionSequence.getSingleValueForAttr("workflowGroups");
                            if (group == null) {
                                String error = I18N.JI18N(140602, "Unable to start because this Workflow has not been assigned to a Group.");
                                GwtDialog.exceptionDialog(node.getServiceProvider(), error);
                                return false;
                            }
                            GtAttrList queryAttributes = new GtAttrList();
                            GtAttr queryAttr = new GtAttr("name", group);
                            queryAttributes.addAttr(queryAttr);
                            // Looks up the protection group by name, using the node's
                            // details-instance message.
                            GtObjectList objectList = node.performRapQuery("NSR Protection Group", queryAttributes, node.getMessage(MSG_GET_DETAILS_INSTANCE), null);
                            if (objectList != null) {
                                for (GtObject gtObject : objectList) {
                                    GtAttrList objectAttrList = gtObject.getAttrList();
                                    String workItemType = objectAttrList.getSingleValueForAttr("work item type").getStringValue();
                                    String workItemSource = objectAttrList.getSingleValueForAttr("work item source").getStringValue();
                                    if ("dynamic".equals(workItemSource)) {
                                        String workItemQuery = objectAttrList.getSingleValueForAttr("work item query").getStringValue();
                                        GtAttrList query = new GtAttrList();
                                        GtAttrList showList = new GtAttrList();
                                        showList.addAttr(new GtAttr("name", new GtValue("string")));
                                        // "all-clients", or a null query, leaves the query empty,
                                        // so every client resource is returned.
                                        if (workItemQuery != null && !"all-clients".equals(workItemQuery)) {
                                            String []value = workItemQuery.split("tag=", 2);
                                            // Text without "tag=" gives a single element from
                                            // `split`, so the start is refused.
                                            if (value == null || value.length <= 1) {
                                                String warningMsg = I18N.JI18N(166849, "Unable to start individual clients operation as the tag specified in the group is invalid.");
                                                GwtDialog.exceptionDialog(node.getServiceProvider(), warningMsg);
                                                return false;
                                            }
                                            value = value[1].split(",");
                                            GtAttr tags = new GtAttr("tag");
                                            for(String s : value) {
                                                if(s != null && !s.isEmpty()) {
                                                    GtValue tagValue = new GtValue(s);
                                                    tags.addValue(tagValue);
                                                }
                                            }
                                            query.add(tags);
                                        }
                                        // Only "name" is in the show list, but the code reads
                                        // "resource identifier" from each result to build the work
                                        // items.
                                        GtObjectList object = node.performRapQuery("NSR client", query, "networker/query_resources", showList);
                                        // When no client matches, this group contributes nothing
                                        // and the loop moves on to the next group object.
                                        if (object != null && object.size() > 0) {
                                            GtValueList valueList = new GtValueList();
                                            for (GtObject resObject : object) {
                                                GtAttrList objectAttr = resObject.getAttrList();
                                                String resId = objectAttr.getSingleValueForAttr("resource identifier").getStringValue();
                                                valueList.addValue(new GtValue(resId));
                                            }

                                            // The work item type comes from the group, and the
                                            // subtype stays null for dynamic groups.
                                            setBasicValues(node.getServerName(), policyName, actionSequenceName, workItemType, null, valueList, node);
                                            return true;
                                        }

                                    } else if (workItemType.equals("client") || workItemType.equals("nasdevice") || workItemType.equals("vmware")) {
                                        GtValueList workItems  = objectAttrList.getValueListForAttr("work items");

                                        // When `isNW93` is true, a "vmware" group with a rule gets
                                        // its work items from the merged preview. If the merge
                                        // returns null or blank text, the group's own work items
                                        // are kept.
                                        if (NetWorkerUtil.isNW93(getServiceProvider()) && workItemType.equals("vmware")) {
                                             //VProxy
                                             GtValue ruleValue = objectAttrList.getSingleValueForAttr("vproxy group rule");
                                             String workItemJson = null;
                                             if (workItems != null && !workItems.isEmpty() && workItems.getFirstValue().getStringValue() != null) {
                                                 workItemJson = workItems.getFirstValue().getStringValue();
                                             }

                                             if((ruleValue != null) && (ruleValue.getStringValue() != null)) {
                                                 // `getMergedVmList` returns null when the rule id is
                                                 // empty or no preview comes back.
                                                 workItemJson = getMergedVmList(node, ruleValue.getStringValue(), workItemJson);
                                             }
                                             if(workItemJson != null && !workItemJson.trim().isEmpty()) {
                                                 workItems = new GtValueList();
                                                 workItems.add(new GtValue(workItemJson));
                                             }

                                        }

                                        if (workItems != null && !workItems.isEmpty()) {

                                            // Non-"vmware" groups succeed as soon as they have
                                            // work items. A "vmware" group also needs a "clients"
                                            // list inside its first JSON item.
                                            if(!workItemType.equals("vmware")) {
                                                setBasicValues(node.getServerName(), policyName, actionSequenceName, workItemType, null, workItems, node);
                                                return true;
                                            } else {
                                                GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItems.get(0).getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
                                                GtValueList clientsValueList = workItem.getAttrList().getValueListForAttr("clients");
                                                if(clientsValueList != null) {
                                                    String workItemSubType = objectAttrList.getSingleValueForAttr("work item subtype").getStringValue();
                                                    setBasicValues(node.getServerName(), policyName, actionSequenceName, workItemType, workItemSubType, workItems, node);
                                                    return true;
                                                }

                                            }


                                        }
                                    } else {
                                        // Any other work item type clears the fields and the
                                        // superclass selection, and the loop continues with the
                                        // next group object.
                                        setAllNull();
                                    }
                                }
                            } else {
                                // A null group query result clears the fields. Control then
                                // reaches the "Group empty" error below.
                                setAllNull();
                            }
                        }
                    }
                }
            } catch(Exception err) {
                // Any exception, including one from a missing attribute, is shown and blocks the
                // start.
                GwtDialog.exceptionDialog(node.getServiceProvider(), err);
                return false;
            }
            // Reached when no group produced usable work items.
            String error = I18N.JI18N(140603, "Unable to start because the Group for this Workflow is empty.");
            GwtDialog.exceptionDialog(node.getServiceProvider(), error);
            return false;
        }

        /**
         * Stores everything `performAction` needs in one step, so the fields always come from the
         * same group.
         */
        private void setBasicValues(String serverName, String policyName, String actionSequenceName, String workItemType, String workItemSubType, GtValueList workItems, ActivitiesNWServerNode activitiesNode) {
            this.serverName = serverName;
            this.policyName = policyName;
            this.workflowName = actionSequenceName;
            this.workItemType = workItemType;
            this.workItemSubType = workItemSubType;
            this.workItems = workItems;
            this.activitiesNode = activitiesNode;
        }

        /**
         * Also passes nulls to `setValues` with `true`, so neither these fields nor the superclass
         * keep data from an earlier group.
         */
        private void setAllNull() {
            serverName = null;
            policyName = null;
            workflowName = null;
            workItemType = null;
            workItemSubType = null;
            workItems = null;
            activitiesNode = null;
            setValues(null, null, null, null, true);
        }

        /**
         * Sends the server name, the current work items JSON (which may be null) and the rule id
         * to "networker/get_vproxy_merge_workitems". It returns the "clients_preview" string of
         * the first result when that string is non-blank, and null otherwise. A null or empty rule
         * id returns null without sending anything. Any send failure is rethrown as an `Exception`
         * with a localized message.
         */
        public String getMergedVmList(ActivitiesNWServerNode node, String ruleId, String workItems) throws Exception {
            GtObject query = null;
            String previewStr = null;

            if(ruleId != null && !ruleId.isEmpty()) {
                query = new GtObject();
                query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
                query.addAttr(new GtAttr("work items", new GtValue(workItems)));
                query.addAttr(new GtAttr("vproxy group rule", new GtValue(ruleId)));
                GtObjectList res = null;

                try {
                    res = getServiceProvider().sendMessage("networker/get_vproxy_merge_workitems", query, "networker/get_vproxy_merge_workitems");
                } catch (Exception ex) {
                    throw new Exception(I18N.JI18N(180298, "Error while fetching the merged items"));
                }

                GtObject previewObj = null;
                if(res != null && res.size() > 0) {
                   previewObj = res.objectAt(0);
                }

                if((previewObj != null) && (previewObj.getAttrList() != null) && (previewObj.getAttrList().size() > 0)) {
                    GtValue previewValue = previewObj.getAttrList().getSingleValueForAttr("clients_preview");
                    if((previewValue != null) && (previewValue.getStringValue() != null) && (!previewValue.getStringValue().trim().isEmpty())) {
                        previewStr = previewValue.getStringValue();
                    }
                }
            }

            return previewStr;

        }

    }



    /**
     * The same array `resetMeta` walks to re-attach listeners after the panel is rebuilt.
     */
    @Override
    public BasicGtAction[] getDetailsGtActions() {
        return gtActions;
    }



    /**
     * Picks the actions to enable from the last selected table. "policy_actions" always offers
     * show details. "policies" and "nsr_opstat" use their own helpers. The five session tables
     * offer only the stop proxy action, and only when `isJobStoppable` is true. Other tables, or
     * no selection, yield null.
     */
    @Override
    public BasicAction[] detailsActionsToEnable() {
        BasicAction[] actions = null;
         if (currentSelectedTable != null) {

            if (currentSelectedTable.equals("policy_actions")) {

                actions = actionDetailsActionsToEnable();

            } else if (currentSelectedTable.equals("policies")) {

                  actions = policyDetailsActionsToEnable();
            } else if (currentSelectedTable.equals("nsr_opstat")) {

                 actions = opstatusDetailsActionsToEnable();

            } else if ((currentSelectedTable.equals("All Sessions")) ||
                (currentSelectedTable.equals("Clone Sessions")) ||
                (currentSelectedTable.equals("Save Sessions")) ||
                (currentSelectedTable.equals("Recover Sessions"))
                 ||(currentSelectedTable.equals("Synthetic Full Sessions"))) {

                 if (isJobStoppable()) {
                    actions = new BasicAction[1];
                    actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
                }
            }


       }

        return actions;
    }

    /**
     * A single entry: the show-details proxy action.
     */
    public BasicAction[] actionDetailsActionsToEnable() {
        BasicAction[] actions = new BasicAction[1];
        actions[0] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
       return actions;
    }

    /**
     * Builds the actions for the selected row of "policies". Only policy, workflow and "action
     * job" rows qualify. Start and restart come from the integer "status" via `canBeStarted` and
     * `canBeRestarted`, and are kept only if `checkIfStartable` agrees. Stop comes from
     * `canBeStopped`. Workflow rows can also get start-individual and always get show details
     * last. Returns null when any required value is missing.
     */
    public BasicAction[] policyDetailsActionsToEnable() {
        int count = 0;
        int i = 0;
        boolean start = false;
        boolean restart = false;
        boolean stop = false;
        BasicAction[] actions = null;

        String policyName = null;
        // Returns null when nothing is selected in the "policies" table.
        GtValue policy = getPanel().getSelectedValueForAttrInPanel("policies", "policy_name");
        if (policy == null) {
            return null;
        }
        policyName = policy.getStringValue();

        if (!currentSelectedTable.equals("policies")) {
            return null;
        }

        GtValue value = getPanel().getSelectedValueForAttrInPanel("policies", "type");
        if (value == null) {
            return null;
        }

        String type = value.getStringValue();

        // Rows of any other type, such as save jobs or clients, get no details actions.
        if (!((type.equals("NSR Protection Policy")) ||
                    (type.equals("workflow")) || (type.equals("action job")))) {
                return null;
        }


        // A row counts as disabled when `handlePolicies` marked its node_type with a "disabled"
        // variant.
        String nodeType = getPanel().getSelectedValueForAttrInPanel("policies", "node_type").getStringValue();
        boolean disabled = nodeType.equals("policy disabled") || nodeType.equals("workflow disabled") || nodeType.equals("action disabled");

        value = getPanel().getSelectedValueForAttrInPanel("policies", "status");
        if (value ==  null) {
            return null;
        }

        DataProtectionPolicy policySelected = getPolicy(policyName);

        // A disabled policy row gets no start, restart or stop, so its count stays 0.
        if ( !(disabled && type.equals("NSR Protection Policy"))) {

            int status = value.getIntValue();

            // Worked case: a status of 2 or 3 enables both start and restart in the switches, and
            // both are then set to the single result of `checkIfStartable`. A status of 4 enables
            // start only, and 5 to 8 enable stop only.
            start =  canBeStarted(status);
            restart =  canBeRestarted(status);

             if (start && restart) {
                start = restart = checkIfStartable(policySelected);
            } else if (start) {
                start = checkIfStartable(policySelected);
            } else if (restart) {
                restart = checkIfStartable(policySelected);
            }


            stop = canBeStopped(status);

            if (start) {
                count++;
            }
            if (restart) {
                count++;
            }
            // When `isNW91` is true, stop reserves two slots: one for stop and one for
            // start-individual, which is placed right after it.
            if (stop) {
                if ( NetWorkerUtil.isNW91(getServiceProvider())) {
                    count += 2;
                } else {
                    count++;
                }
            }
        }

        // Workflow and action job rows reserve one more slot for show details.
        if ((type.equals("action job") || (type.equals("workflow")))) {
            count++;
        }

        actions =  new BasicAction[count];

        // Action job rows get the show-details action at index 0.
        if (type.equals("action job")) {

            actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);

        } else if (type.equals("NSR Protection Policy")) {
            return actions;
        } else {

            // Only workflow rows reach this branch. Their "workflow" attribute names the action
            // sequence that the start, restart and stop actions act on.
            String actionSeqName = getPanel().getSelectedValueForAttrInPanel("policies", "workflow").getStringValue();

            BasicAction startIndividualClientAction = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesStartWithAdhocClientsAction.class);

            boolean isdisabled = nodeType.equals("policy disabled") || nodeType.equals("workflow disabled") || nodeType.equals("action disabled");
            //start individual is not offered for workflows with a server backup action
            boolean enableStartIndividual = true;

            if(policySelected != null) {

                 GtAttrList workflow = policySelected.getWorkflowSelected(actionSeqName);
                 // The label is on the `if` statement, so `break loop` leaves the whole workflow
                 // scan as soon as one "server backup" action is found.
                 loop:
                 if(workflow != null)
                 {
                        GtValueList workflowActions = workflow.getValueListForAttr("workflowActions");

                        if((workflowActions != null) && (!workflowActions.isEmpty())) {

                             for(GtValue val : workflowActions)
                             {
                                 GtAttrList attr = (val != null) ? val.getAttrListValue() : null;
                                 GtValue actionType = (attr != null) ? attr.getSingleValueForAttr("actionType") :
                                 null;
                                 String action = (actionType != null) ? actionType.getStringValue() : null;
                                 if((action != null) && (action.equals("server backup"))) {
                                     enableStartIndividual = false;
                                     break loop;
                                 }
                             }
                         }
                 }
             }

            // The array is reallocated one slot larger. Nothing is lost because `i` is still 0
            // here. Worked example: a startable workflow with status 3 on a server where `isNW91`
            // is false counts start, restart and details, which is 3, then this adds one, giving
            // start-individual, start, restart and details.
            if (start && startIndividualClientAction != null && (!isdisabled) && enableStartIndividual) {
                count++;
                actions =  new BasicAction[count];
                actions[i++] = startIndividualClientAction;
                ((ActivitiesStartWithAdhocClientsAction)startIndividualClientAction).setPolicyName(policyName);
                ((ActivitiesStartWithAdhocClientsAction)startIndividualClientAction).setWorkflowName(actionSeqName);
            }

            // Disabled workflows never get start or restart, but can still get stop below.
            if (start && (!isdisabled)) {
                BasicAction a = getRootNode().getDetailsActionForNode(this.getClass(), ProtectionUtil.StartActionSequence.class);
                ((ProtectionUtil.StartActionSequence)a).setPolicyName(policyName);
                ((ProtectionUtil.StartActionSequence)a).setActionSequenceName(actionSeqName);
                actions[i++] = a;
            }
            if (restart && (!isdisabled)) {
                BasicAction a = getRootNode().getDetailsActionForNode(this.getClass(), ProtectionUtil.RestartActionSequence.class);
                ((ProtectionUtil.RestartActionSequence)a).setPolicyName(policyName);
                ((ProtectionUtil.RestartActionSequence)a).setActionSequenceName(actionSeqName);
                actions[i++] = a;
            }

            if (stop) {
                BasicAction a = getRootNode().getDetailsActionForNode(this.getClass(), ProtectionUtil.StopActionSequence.class);
                ((ProtectionUtil.StopActionSequence)a).setPolicyName(policyName);
                ((ProtectionUtil.StopActionSequence)a).setActionSequenceName(actionSeqName);
                actions[i++] = a;

                // The start-individual instance is the one fetched above, now also offered after
                // stop.
                if (NetWorkerUtil.isNW91(getServiceProvider()) && enableStartIndividual) {
                    ((ActivitiesStartWithAdhocClientsAction)startIndividualClientAction).setPolicyName(policyName);
                    ((ActivitiesStartWithAdhocClientsAction)startIndividualClientAction).setWorkflowName(actionSeqName);
                    actions[i++] = startIndividualClientAction;
                }
            }


            // Show details is always last for workflow rows.
            actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        }
    return actions;
    }

    /**
     * Returns false when `objCache` lists "policy/workflow" as running for this server, and true
     * otherwise, including when either name is null. The server key must be given in the same form
     * `getServer()` had when `handlePolicies` stored it. For example, "Gold" and "Daily" are
     * looked up as "Gold/Daily".
     */
    public static boolean startWorkflow(String policyName, String workflowName, String serverName) {
        if(objCache != null && policyName != null && workflowName != null) {
            String policyWorkflowName = policyName + SLASH + workflowName;
            Set<String> runningWorkflows = objCache.get(serverName);
            if(runningWorkflows != null && !runningWorkflows.isEmpty())  {
               for(String val : runningWorkflows) {
                   if (policyWorkflowName.equals(val)) {
                        return false;
                   }
               }
            }
        }
        return true;
    }

    /**
     * Any lookup failure is printed and turned into null, which `checkIfStartable` treats as not
     * startable.
     */
    private DataProtectionPolicy getPolicy(String policyName) {

        try {
            DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(),
						     policyName);
            return policy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

     /**
      * Uses the "name" of the selected row only when that row is a workflow. For other rows the
      * name stays null. A null policy always gives false.
      */
     private boolean checkIfStartable (DataProtectionPolicy policy) {

         GtAttrList attr = getSelectedPolicyWorkflowAttrList();
         String name = null;

         if (attr != null && (!attr.isEmpty())) {
             name = attr.getSingleValueForAttr("name").getStringValue();
         }

        if(policy != null && policy.isWorkflowStartable(getServiceProvider(), name, false)){
            return true;
        } else {
            return false;
        }
     }

    /**
     * Runs one query whose attribute holds every given value, numbers the results with
     * `generateResnum`, and returns each result's attribute list wrapped as a value. On failure
     * the processed exception is shown and an empty list is returned, so the result is never null.
     */
    protected GtValueList getResourceListForSelection(GtValueList resourceList, String type, GtAttrList resourceShowList, String queryAttrName) {

        GtValueList detailsValueList = new GtValueList();
        GtAttrList queryAttributes = new GtAttrList();
        GtAttr queryAttr = new GtAttr(queryAttrName, GtValue.GT_STRING);
        queryAttr.addValueList(resourceList);
        queryAttributes.addAttr(queryAttr);

        try {
            GtObjectList objectList = performRapQuery (type, queryAttributes, getMessage(MSG_GET_DETAILS_INSTANCE), resourceShowList );
            if(objectList != null && objectList.size() > 0)
            {
                super.generateResnum(objectList);
                for(int i = 0; i<objectList.size(); i++)
                {
                    GtAttrList objectAttrList = objectList.get(i).getAttrList();
                    detailsValueList.add(new GtValue(objectAttrList));
                }
            }
        } catch(Exception e) {
            Exception  e1 = processException(e);
            GwtDialog.exceptionDialog(getServiceProvider(), e1);
        }

        return detailsValueList;
    }

    /**
     * Show details is always first. Stop is added when `opStatusCanBeStopped` accepts the status
     * and the operation source is "GUI jb op". Supply input is added when "user_input" is true.
     * Worked example: both true gives three actions: details, stop and supply input. A missing
     * "status" returns null.
     */
    public BasicAction[] opstatusDetailsActionsToEnable() {
        int count = 1;
        int i = 0;
        boolean stop = false;
        boolean supply_input = false;
        BasicAction[] actions = null;

        String opOrigin = null;
        GtValue originVal = getSelectedOpStatusAttr("operation source");
        if (originVal !=  null) {
            opOrigin = originVal.getStringValue();
        }

        GtValue value = getSelectedOpStatusAttr("status");
        if (value == null) {
            return null;
        }
        String status = value.getStringValue();
        stop = ActivitiesNWOpStatusActions.opStatusCanBeStopped(status) && (opOrigin != null) && opOrigin.equals("GUI jb op");

        if (stop) {
            count++;
        }

        GtValue uiValue = getSelectedOpStatusAttr("user_input");
        if (uiValue != null) {
             supply_input = uiValue.getBooleanValue();
             if (supply_input) {
                 count++;
             }
        }

        actions =  new BasicAction[count];
         actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
       if (stop) {
            actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
        }

        if (supply_input) {
           actions[i++] = getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class);
        }

       return actions;
    }



    /**
     * Disables every details action before enabling the current set, so nothing enabled for the
     * previous selection stays enabled.
     */
    public void enableRelevantDetailsActions() {
         enableDisableActionList( false, getDetailsActions());
         enableDisableActionList( true, detailsActionsToEnable());
    }


    /**
     * Loads the meta once from the bundled "nw_activities_90" resource and returns the cached copy
     * afterwards. The device filtering and column setup run before the first return, so the
     * devices table starts with columns that match the rows already polled.
     */
    @Override
    public GtObject getDetailsMetaInfo() throws Exception {
        if (activitiesMeta != null)
            return activitiesMeta;

        activitiesMeta = Util.getGuiMetaObject(ActivitiesNWServerNode.class, "/oily/nwadmin/meta", "nw_activities_90");

        filterDeviceData();
        updateDeviceMeta();

        enableRelevantDetailsActions();
        return activitiesMeta;
    }




    /**
     * Refreshes the policy name caches, RDZ filter, next start times and enabled flags. The policy
     * tables are rebuilt only when one of these changed or had no earlier value. Because `&&`
     * binds tighter than `||`, a changed name set counts only when the new set is non-null. On the
     * first call the old set is null, so the tables are always rebuilt. Returns `polledData`,
     * which stays null until a poll or rebuild creates it.
     */
    @Override
    public GtObject getDetailsInstanceObject() {

        try {

            ProtectionNWPolicyFolder node = ProtectionNWPolicyFolder.getNode(getServiceProvider());
            if (node != null) {

                // The previous set is kept only for the comparison below.
                HashSet<String> tmp = policyNameCache;
                policyNameCache = DataProtectionPolicy.getAllPolicyNames(getServiceProvider());
                policyNameOnlyCache = DataProtectionPolicy.getAllPolicyNames(getServiceProvider(), true);

                String rdz = NWAdminProductContext.getRDZ(getServiceProvider().getCurrentServer());
                if(rdz != null) {
                    // Must follow the refresh of `policyNameCache`, because
                    // `getRdzFilteredPolicies` compares the RDZ policy names against it.
                    getRdzFilteredPolicies(rdz);
                }

                Map<String, GtValue> tempMap = workflowNextStartTimes;
                Map<String, GtValue> tempEnabledAttrMap = workflowEnabledAttr;
                workflowNextStartTimes = DataProtectionPolicy.getPolicyWorkflowNextStartTime(getServiceProvider());
                workflowEnabledAttr = DataProtectionPolicy.getPolicyWorkflowEnabledAttr(getServiceProvider());

                if ((tmp == null) || (policyNameCache != null) && (!tmp.equals(policyNameCache)) || (tempMap == null) || (!workflowNextStartTimes.equals(tempMap))
                || (tempEnabledAttrMap == null) || (!workflowEnabledAttr.equals(tempEnabledAttrMap))) {
                       GtValueList sum = new GtValueList();

                      // Without earlier data an empty shell is created and `sum` stays empty.
                      // Otherwise the current "policies" and "policy_actions" values are merged
                      // into one list for `updatePolicies2` to re-process.
                      if(polledData == null) {
                           polledData = convertActivitiesForDisplay(new GtObjectList());
                      } else {
                          GtValueList vl1 = polledData.getAttrList().getValueListForAttr("policies");
                          GtValueList vl2 = polledData.getAttrList().getValueListForAttr("policy_actions");

                          if(vl1 != null) {
                              sum.merge(vl1);
                          }

                          if(vl2 != null) {
                               sum.merge(vl2);
                          }
                      }
                      // Cleared so the client size and rate sums are rebuilt from the full list,
                      // not added on top of earlier totals.
                      clientJobMapping.clear();
                      updatePolicies2(sum);
                }


            }

        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return polledData;
    }

    /**
     * The details view shows no toolbar for this node.
     */
    public boolean hasDetailsToolbar() {
        return false;
    }


    /**
     * Sorts the polled objects by their "data_type" into the device, log, alert and op-status
     * lists. Each row gets the "id" attribute from its meta list. Message and alert text are run
     * through `capitalizeString`. Rows with any other data type are dropped, and a null or empty
     * input gives four empty lists. The "policies" and "policy_actions" attributes of the previous
     * `polledData` are carried into the new object.
     */
    public GtObject convertActivitiesForDisplay(GtObjectList olist) {
        GtObject converted = new GtObject();

        GtAttr devicesAttr = new GtAttr("devices",GtValue.GT_ATTRLIST);
        GtAttr logAttr = new GtAttr("log",GtValue.GT_ATTRLIST);
        GtAttr alertAttr = new GtAttr("alerts",GtValue.GT_ATTRLIST);
        GtAttr opstatusAttr = new GtAttr("nsr_opstat",GtValue.GT_ATTRLIST);

        for (int i=0; olist!=null && i<olist.size(); i++) {
            GtAttrList alist = olist.objectAt(i).getAttrList();
            GtAttrList mlist = olist.objectAt(i).getMetaAttrList();
            if (alist!=null) {
                GtValue gt_value = alist.getSingleValueForAttr("data_type");
                if (gt_value!=null) {
                    if(mlist != null) {
                        // The meta "id" is added to the row's attributes because the table updates
                        // and selection lookups key rows by "id".
                        GtAttr attrID = mlist.getAttr("id");
                        alist.addAttr(attrID);
                    }
                    String value = gt_value.getStringValue();
                GtValue val = new GtValue();
                val.setAttrListValueNoCopy(alist);
            if (value.equals("device")) {
                        devicesAttr.addValue(val);
                    } else if (value.equals("message")) {
                        GtUtils.capitalizeString(alist, "server message");
                        logAttr.addValue(val);
                    } else if (value.equals("alert")) {
                        GtUtils.capitalizeString(alist, "alert message");
                        alertAttr.addValue(val);
                    } else if (value.equals("nsr_opstat")) {
                        opstatusAttr.addValue(val);
                    }
                }
            }
        }
        // Session lists are not carried over. They return when `handleSessionInfo` next adds them.
        if(polledData != null) {
             GtAttr attr = polledData.getAttrList().getAttr("policies");
            if (attr != null) {
                converted.addAttr(attr);
            }

            attr = polledData.getAttrList().getAttr("policy_actions");
            if (attr != null) {
                converted.addAttr(attr);
            }
       }

        converted.addAttr(devicesAttr);
        converted.addAttr(logAttr);
        converted.addAttr(alertAttr);
        converted.addAttr(opstatusAttr);

        return converted;
    }

    /**
     * Keeps only rows whose "data_type" is "alert", adds their meta "id", capitalizes the alert
     * message, and returns a single "alerts" attribute.
     */
    private GtObject convertDataDomainAlertsForDisplay(GtObjectList olist) {
        GtObject converted = new GtObject();

        GtAttr alertAttr = new GtAttr("alerts",GtValue.GT_ATTRLIST);

        for (int i=0; i<olist.size(); i++) {
            GtAttrList alist = olist.objectAt(i).getAttrList();
            GtAttrList mlist = olist.objectAt(i).getMetaAttrList();
            if (alist!=null) {
                GtValue gt_value = alist.getSingleValueForAttr("data_type");
                if (gt_value!=null && gt_value.getStringValue().equals("alert")) {
                    if(mlist != null) {
                        GtAttr attrID = mlist.getAttr("id");
                        alist.addAttr(attrID);
                    }
                    GtUtils.capitalizeString(alist, "alert message");
                    alertAttr.addValue(new GtValue(alist));
                }
            }
        }
        converted.addAttr(alertAttr);

        return converted;
    }

    /*
     * Remove old data domain alerts and add latest to alert table
     *
    */
    private void updateDataDomainAlertsToAlertTable(GtObject newAlerts) {
        // Removes every earlier managed-event row from the alerts list, then appends the given
        // alert rows. A null or empty argument therefore only removes the old rows.
        GtAttrList ddAlertList = null;
        if (newAlerts != null) {
            ddAlertList = newAlerts.getAttrList();
        }

        boolean noMoreEvent = false;
        GtValueList alertsData = null;
        // Creates the shell when no poll has arrived yet, so the "alerts" attribute exists below.
        if (polledData == null) {
            GtObjectList olist = new GtObjectList();
            polledData = convertActivitiesForDisplay(olist);
        }

        // Each pass removes at most one row whose "object_type" is "managed_event" and then starts
        // again. Flipping the flag means a pass that removed a row repeats, and a pass that found
        // none ends the loop. Worked example: rows message, managed, alert, managed take three
        // passes; the first two each remove one managed row.
        while(!noMoreEvent) {

            alertsData = polledData.getAttrList().getAttr("alerts").getValueList();
            if (alertsData != null) {
                for (int i = 0; i < alertsData.size() && !noMoreEvent; i++) {
                    GtValue val = alertsData.elementAt(i);
                    GtValue type = val.getAttrListValue().findSingleValueForAttr("object_type");
                    if (type.getStringValue().equals("managed_event")) {
                        // this is a data domain managed event in the alert table, remove it
                        // because the current data domain alerts are added below
                        alertsData.removeElementAt(i);
                        noMoreEvent = true;
                   }
                }
            }

            noMoreEvent = !noMoreEvent;
        }

        // The argument comes from `getDataDomainAlerts` and holds an "alerts" attribute. Each
        // attribute's values are appended to the table's alert list.
        if ( ddAlertList != null && ddAlertList.size() > 0) {
            GtAttr alertsAttr = polledData.getAttrList().getAttr("alerts");
            if (alertsAttr != null) {
                for (int i = 0; i < ddAlertList.size(); i++) {
                    alertsAttr.addValueList(ddAlertList.elementAt(i).getValueList());
                }
            }
        }
    }

    /*
        Convert received managed events of data domain servers to data domain alerts.
        The returned list is a new instance independent of the given events.
    */
    private GtObjectList convertManageEventsToDataDomainAlerts(GtObjectList olist) {

        GtAttr attr, attrTmp;
        GtObjectList eventsAlertList = new GtObjectList();

        // Only events that have both lists and a "server_type" equal to the literal checked here
        // become alerts. Fields are copied one by one and three are renamed: "event_time" becomes
        // "alert time", "priority" becomes "alert priority" and "category" becomes "alert
        // category". The message is prefixed with the server name, so server "dd1" with "Disk
        // full" gives "[dd1] Disk full". When neither message attribute exists, only the prefix
        // remains.
        for (int i=0; i<olist.size(); i++) {
            GtAttrList alist = olist.objectAt(i).getAttrList();
            GtAttrList mlist = olist.objectAt(i).getMetaAttrList();
            if (alist!=null && mlist != null &&
                    alist.getSingleValueForAttr("server_type").getStringValue().equals("DataDomain")) {
                GtObject obj = new GtObject();
                obj.setMetaAttrList(mlist);
                GtAttr attrID = mlist.getAttr("id");

                // Copies the meta id into the attributes, giving the row the "id" that
                // `updateChanged` uses first to restore the alerts selection.
                obj.addAttr(attrID.makeCopy());

                // add as data domain alert
                attrTmp = new GtAttr("data_type", new GtValue("alert"));
                obj.addAttr(attrTmp);

                // object type
                attr = alist.findAttr("object_type");
                obj.addAttr(attr.makeCopy());

                // server
                attr = alist.findAttr("server_name");
                String ddServerName = attr.getValueList().getFirstValue().getStringValue();
                obj.addAttr(attr.makeCopy());

                // server type
                attr = alist.findAttr("server_type");
                obj.addAttr(attr.makeCopy());

                // poll type
                attr = alist.findAttr("poll_type");
                obj.addAttr(attr.makeCopy());

                // action type
                attr = alist.findAttr("action_type");
                obj.addAttr(attr.makeCopy());

                // alert time
                attr = alist.findAttr("event_time");
                attrTmp = attr.makeCopy();
                attrTmp.setName("alert time");
                obj.addAttr(attrTmp);

                // priority
                attr = alist.findAttr("priority").makeCopy();
                attr.setName("alert priority");
                obj.addAttr(attr);

                // category
                attr = alist.findAttr("category");
                attrTmp = attr.makeCopy();
                attrTmp.setName("alert category");
                obj.addAttr(attrTmp);

                // message - prefix message with server name
                String msg = "[" + ddServerName + "] ";
                attr = alist.findAttr("alert message");
                if (attr != null ) {
                    msg += attr.getValueList().getFirstValue().getStringValue();
                } else {
                    attr = alist.findAttr("msg");
                    if (attr != null) {
                        msg += attr.getValueList().getFirstValue().getStringValue();
                    }
                }
                attrTmp = GtAttr.createSimple("alert message", msg);
                obj.addAttr(attrTmp.makeCopy());
                // The same text goes into both message attributes. Nothing here translates it.
                attrTmp = GtAttr.createSimple("alert message_I18N", msg);
                obj.addAttr(attrTmp.makeCopy());
                eventsAlertList.add(obj);
            }

        }

        return eventsAlertList;
    }


    /*
        Returns a copy of the cached data domain alerts restricted to the given servers.
    */
    public static GtObject getDataDomainAlerts(TreeSet<String> dataDomainServers) {
        GtObject alerts = null;
        GtAttrList alertList = null;
        GtValueList vl = null;
        // An empty or null server set returns the shared static object itself, not a filtered
        // result.
        if (dataDomainServers == null || dataDomainServers.isEmpty()) {
            return dataDomainAlertsData;
        }
        if (dataDomainAlertsData != null) {
            // Filtering works on the `makeCopy` result, so removals do not change
            // `dataDomainAlertsData`.
            alerts = dataDomainAlertsData.makeCopy();
            alertList = alerts.getAttrList();
            if (alertList != null && alertList.size() > 0) {
                for (int i=0; i<alerts.getAttrList().size(); i++ ) {
                    vl = alertList.elementAt(i).getValueList();
                    if (vl!=null && vl.size()>0) {
                        boolean noMoreEvent = false;
                        // Same restart-after-removal loop as in
                        // `updateDataDomainAlertsToAlertTable`: each pass removes at most one row
                        // whose "server_name" is outside the set, and the loop ends after a pass
                        // removes nothing.
                        while(!noMoreEvent) {
                            for (int j=0; j<vl.size() && !noMoreEvent; j++) {
                                String server = vl.elementAt(j).getAttrListValue().findSingleValueForAttr("server_name").getStringValue();
                                if (!dataDomainServers.contains(server)) {
                                    // this server is not in active data domain servers list, so remove alert
                                    vl.remove(j);
                                    noMoreEvent = true;
                                }
                            }

                            noMoreEvent = !noMoreEvent;
                        }
                    }
                }
            }
        }

        return alerts;
    }

    /**
     * False when no table has been selected yet.
     */
    public boolean isTableSelected(String tableName) {
        if (currentSelectedTable == null) {
            return false;
        }

         return tableName.equals(currentSelectedTable);
    }

    /**
     * Reads one attribute from the first selected row of "policy_actions". Returns null when
     * another table is current or nothing is selected. `currentSelectedTable` must be non-null.
     */
    GtValue getSelectedPolicyActionAttr(String attrname) {
        GtValue value = null;
        if (currentSelectedTable.equals("policy_actions")) {
            GtAttr attr = getPanel().getSelection("policy_actions");
            if (attr != null) {
                GtAttrList attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }

        return value;
    }


    /**
     * Returns the first selected row of "policies" or "policy_actions" when its "type" is "action
     * job", and null otherwise.
     */
    GtAttrList getSelectedPolicyActionAttrList() {
        if (currentSelectedTable.equals("policy_actions") || currentSelectedTable.equals("policies")) {
                    GtAttr attr = getPanel().getSelection(currentSelectedTable);
                    if (attr != null && attr.getValueList()!=null) {
                        GtAttrList actionAL = attr.getValueList().valueAt(0).getAttrListValue();
                        GtValue type = actionAL.getSingleValueForAttr("type");
                        if (type.equals(new GtValue("action job"))) {
                            return actionAL;
                        }
                    }
        }
        return null;
    }

    /**
     * Same lookup restricted to "policies" and rows of type "workflow". `checkIfStartable` and
     * double-click handling rely on its null result for other rows.
     */
    GtAttrList getSelectedPolicyWorkflowAttrList() {
        if (currentSelectedTable.equals("policies")) {
                    GtAttr attr = getPanel().getSelection(currentSelectedTable);
                    if (attr != null && attr.getValueList()!=null) {
                        GtAttrList workflowAL = attr.getValueList().valueAt(0).getAttrListValue();
                        GtValue type = workflowAL.getSingleValueForAttr("type");
                        if (type.equals(new GtValue("workflow"))) {
                            return workflowAL;
                        }
                    }
        }
        return null;
    }

    /**
     * Generic form of the lookups above for a type given by the caller. `extractAndShowMsg` uses
     * it.
     */
    private GtAttrList getSelectedAttrList(String typeIn) {
        if (currentSelectedTable.equals("policies")) {
                    GtAttr attr = getPanel().getSelection(currentSelectedTable);
                    if (attr != null && attr.getValueList()!=null) {
                        GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                        GtValue type = al.getSingleValueForAttr("type");
                        if (type.equals(new GtValue(typeIn))) {
                            return al;
                        }
                     }
        }
        return null;
    }

    // Collect the policies of the RDZ that are not known to this server,
    // so they are filtered out of the monitoring view
    public  void getRdzFilteredPolicies(String rdzName) throws Exception {

        // Asks for the names of all protection policies with "rdz get names" set to "Yes" on the
        // current server. `policyNameCache` must already be loaded, because every returned name is
        // checked against it.
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("rdz get names", new GtValue("Yes")));
        query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
        query.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));
        GtObjectList res = getServiceProvider().sendMessage("networker/get_resource_names", query,
                    "networker/get_resource_names");

        // The filter set is replaced only when the query returns something. An empty result leaves
        // the previous set in place.
        if (res!=null&&res.size()>0) {

            policiesToFilter = new HashSet<String>();

            // Collects the "name" value of every returned object.
            GtValueList vl = GtPath.newInstance().selectValues(res, "/name");
            for (GtValue val:vl) {
                String pName = val.getStringValue();
                // check whether the policy is one of the cached policies
                boolean found = false;
                // The policy part of each entry of policyNameCache is the text before the first
                // "/", or the whole entry without one: "Gold/Daily" gives "Gold".
                for(String pncName : policyNameCache) {
                    int slashIndex = pncName.indexOf("/");
                    String pncPolicy = (slashIndex < 0) ? pncName : pncName.substring(0, slashIndex);
                    if(pncPolicy.equals(pName)) {
                            found = true;
                            break;
                    }
                }
                if(!found) {
                    policiesToFilter.add(pName);
                }
            }
        } 
    }

    /**
     * Decides whether the selected session row may be stopped. Save jobs need a
     * "savesession_stopid" and a policy name. Pipe-to-save jobs need a policy name. Clone jobs
     * need a job id and must not be manual. Worked example: a "save job" with a stop id and policy
     * "Gold" is stoppable when `isNW81` or `isNW80` is true. On other servers only non-manual
     * clone jobs can be stopped, and only when `isKeystone` is true.
     */
    boolean isJobStoppable() {

                boolean isclonejob = false;
                boolean issavejob = false;
                boolean issscjob = false;
                boolean isrecoverjob = false;
                boolean hasJobID = false;
                boolean hasPolicyName = false;
                //manual cloning
                boolean isManualClone = false;
                boolean isCancelablejob = false;
                boolean stoppable = false;
                boolean isVBA = false;

                GtAttr attr = getPanel().getSelection(currentSelectedTable);
                if (attr==null)
                    return false;

                GtValueList vl = attr.getValueList();
                if (vl==null || vl.size()==0)
                    return false;

                GtAttrList al = vl.getFirstValue().getAttrListValue();
                attr = al.findAttr("type");
                String jobtype = null;
                if (attr != null &&
                    attr.getValueList() != null &&
                    attr.getValueList().getFirstValue() != null &&
                    (jobtype=attr.getValueList().getFirstValue().getStringValue()) != null) {

                       if (jobtype.equals("clone job")) {
                            isclonejob = true;
                       }

                    if (jobtype.equals("save job")) {
                        // Any failure while reading the stop id, such as the attribute being
                        // absent, is swallowed and leaves `issavejob` false.
                        attr = al.findAttr("savesession_stopid");
                        try {
                                if (attr.getValueList().getFirstValue().getStringValue() != null) {
                                    issavejob = true;
                                }
                            } catch (Throwable e) {

                            }
                    }

                    if(jobtype.equals("recover pipe to save job")) {
                         issscjob = true;
                    }

                    if(jobtype.equals("recover job")) {
                        isrecoverjob = true;
                    }

                    if(jobtype.equals("vbasave job")) {
                        isVBA = true;
                    }

                    String str =  GtAttr.firstStringValue(al.findAttr("job id"));
                    // An empty job id, or "0", counts as no job id.
                    if (str != null && (!str.equals("")) && (!str.equals("0"))) {
                        hasJobID =  true;
                    }

                    str =  GtAttr.firstStringValue(al.findAttr("policy_name"));
                    if (str != null && (!str.equals(""))) {
                        hasPolicyName =  true;
                    }

                    GtValue val = GtAttr.firstValue(al.findAttr("flags"));
                    if (val != null && val.get_nulong_t_value() != null) {
                        int flags =  val.get_nulong_t_value().intValue() ;
                        // Bit 0x10 of "flags" marks the clone as manual, and manual clones are
                        // never cancelable.
                        if((flags & 0x10) != 0) {
                            isManualClone = true;
                        }
                    }

                    if (((issavejob || issscjob) && hasPolicyName) || (isclonejob && hasJobID && (!isManualClone))) {
                        isCancelablejob = true;
                    }

                    // When `isNW81` is true, recover jobs with a job id can also be stopped, and
                    // rows of type "vbasave job" never can.
                    if (isNW81()) {
                        stoppable = ((isCancelablejob || (isrecoverjob && hasJobID)) && (!isVBA));
                     } else if (isNW80()) {
                        stoppable = isCancelablejob;
                     } else {
                        stoppable = (isKeystone() && isclonejob && (!isManualClone));
                     }

                    return stoppable;

                }

                return false;
    }

    /**
     * Reads one attribute from the first selected "nsr_opstat" row. Returns null when another
     * table is current or nothing is selected.
     */
    GtValue getSelectedOpStatusAttr(String attrname) {
        GtValue value = null;
        if (currentSelectedTable.equals("nsr_opstat")) {
            GtAttr attr = getPanel().getSelection("nsr_opstat");
            if (attr != null) {
                GtAttrList attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }

        return value;
    }

    /**
     * Hands the table to the view's choose-columns action.
     */
    public void updateTable(TableGtAttrDisplay table) {
        ((TableGtAttrDisplay.ChooseColumnsAction)getRootNode().getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class)).updateTable(table);
    }

    /**
     * Used when a table reports an empty selection, so no details action stays enabled for a row
     * that is no longer selected.
     */
    private void disableAllActions() {
        Class[] actions = getDetailsActionClasses();
           for (int i=0; i<actions.length; i++) {
             getRootNode().getDetailsActionForNode(this.getClass(), actions[i]).setEnabled(false);
           }
    }

    /**
     * Listens on "attribute_display". "selectionChanged" re-runs `tableSignedOn` for the table in
     * the named frame. "dataChanged" syncs the View menu check mark, and the monitor panel
     * instance also saves its frame list. "info_signed_on" captures the monitor panel and merges
     * the managed-event alerts when no alerts are loaded yet.
     */
    public class ActivitiesNWDockableFrameSelectionGtAction extends BasicGtAction {
        boolean isTaskMonitorPanel = false;

        public ActivitiesNWDockableFrameSelectionGtAction(boolean isTaskMonitorPanel) {
            super(null,"attribute_display");
            this.isTaskMonitorPanel = isTaskMonitorPanel;
        }

       @Override
       public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                String dock = e.getName();
                // The event name is the frame name, and tables are cached under the same names
                // when they sign on.
                TableGtAttrDisplay tbl = tableCache.get(dock);
                if ( tbl != null ) {
                    tableSignedOn(tbl);
                }
            } else if (cmd.equals("dataChanged") ) {
                // An `Integer` payload other than 0 checks the matching Show menu entry, and 0
                // unchecks it.
                if (e.getName().equals("policies")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowPoliciesAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("policy_actions")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowPoliciesActionsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("All Sessions")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowAllSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("Save Sessions")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowSaveSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("Clone Sessions")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowCloneSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("Recover Sessions")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowRecoverSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("devices")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowDevicesAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("log")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowLogsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("alerts")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowAlertsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if (e.getName().equals("nsr_opstat")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowOpStatusAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                } else if(e.getName().equals("Synthetic Full Sessions")) {
                    ((SelectedAction)node.getRootNode().getNodeActionForNode(node.getClass(), ShowSyntheticFullSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() != 0 ? true : false);
                }
                // Only the monitor panel instance persists its frame names, in the docking
                // manager's order.
                if ( isTaskMonitorPanel ) {
                    DockingManager mgr = taskMonitoringPanel.getDockingManager();
                    GtValueList pref = new GtValueList();
                    java.util.List<String> names = mgr.getAllFrameNames();
                    for (String name : names) {
                        pref.addValue(new GtValue(name));
                    }
                    if ( pref.size() == 0 ) {
                        // make sure the preference is set to something so that
                        // the default layout is not re-created next time.
                        pref.add(new GtValue(EMPTY));
                    }
                    getServiceProvider().setUserPref(0, GTA_PREF_TASK_MONITOR_LIST, pref);
                }
            } else if (cmd.equals("info_signed_on")) {
               // The monitor panel is captured here because `makeTaskMonitorPanel` creates it
               // without keeping a reference to its docking pane.
               if (isTaskMonitorPanel) {
                   taskMonitoringPanel = (GDockingPanel)e.getSource();
               }
               // add the data domain managed events to the alerts when the panel signs on
               if (isNW761() && (!EnterpriseRootFolderNode.dataDomainManagedEvents.isEmpty()) &&
                       (polledData == null
                       || polledData.getAttrList() == null
                       || polledData.getAttrList().getAttr("alerts") == null)) {
                   GtObject myDataDomainAlertsData = null;
                   TreeSet<String> dataDomainServers = DevicesNWDataDomainFolder.getDataDomainServers(node);
                   // With no known servers, nothing is merged.
                   if (dataDomainServers.isEmpty()) {
                       return;
                   }
                    // re-convert data domain managed events to data domain alerts
                    dataDomainAlertsData = null;
                    GtObjectList dataDomainAlerts = convertManageEventsToDataDomainAlerts(EnterpriseRootFolderNode.dataDomainManagedEvents);
                    if (dataDomainAlerts != null && dataDomainAlerts.size() > 0) {
                       dataDomainAlertsData = convertDataDomainAlertsForDisplay(dataDomainAlerts);
                    }

                    // `dataDomainAlertsData` stays null when no managed event qualified as an
                    // alert, and then the table is left alone.
                    if (dataDomainAlertsData != null) {
                        myDataDomainAlertsData = getDataDomainAlerts(dataDomainServers);
                        updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
                    }
                }
            }
        }
    }

    /**
     * Handles the "policy_actions" table. A selection records the table name and refreshes the
     * enabled actions, and an empty selection disables all of them. A double click opens that
     * action's details.
     */
    public class ActivitiesNWActionsSelectionGtAction extends BasicGtAction {
        public ActivitiesNWActionsSelectionGtAction() {
            super(null, "policy_actions");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                currentSelectedTable = ((TableGtAttrDisplay)e.getSource()).getName();
                GtValueList vl = e.getValueList();
               if (vl == null) {
                   disableAllActions();
               } else {
                    node.enableRelevantDetailsActions();
                }
            } else if(cmd.equals("doubleClick")) {
                currentSelectedTable = ((TableGtAttrDisplay)e.getSource()).getName();
                ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                    getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayActionDetails(node);
            }
        }
    }

    /**
     * Handles the "policies" table. A double click opens workflow details for workflow rows and
     * action details for action job rows. For any other row it shows the row's messages, if there
     * are any.
     */
    public class ActivitiesNWPoliciesSelectionGtAction extends BasicGtAction {
        public ActivitiesNWPoliciesSelectionGtAction() {
            super(null, "policies");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                currentSelectedTable = ((TableGtAttrDisplay)e.getSource()).getName();
                GtValueList vl = e.getValueList();
                if (vl == null) {
                    disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if (cmd.equals("doubleClick")) {
                currentSelectedTable = ((TableGtAttrDisplay)e.getSource()).getName();
                GtAttrList workflowAL = node.getSelectedPolicyWorkflowAttrList();
                if (workflowAL != null) {
                    ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                       getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayWorkflowDetails(node);
                } else {
                    GtAttrList actionAL = node.getSelectedPolicyActionAttrList();
                    if (actionAL != null) {
                        ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                            getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayActionDetails(node);
                    } else {
                        // The types are tried in order, and the first selected row of a listed
                        // type that carries "messages" is shown.
                        List<String> types = new ArrayList();
                        types.add("save job");
                        types.add("Clone Sessions");
                        extractAndShowMsg(types);
                    }
                }
            }
        }
    }

    /**
     * `getSelectedAttrList` reads only the "policies" table. When none of the types has a selected
     * row with messages, an information dialog is shown.
     */
    private void extractAndShowMsg(List<String> types) {
        ActivitiesNWServerNode node = this;
        boolean getMessage = false;
            for (String type:types) {
                GtAttrList al = node.getSelectedAttrList(type);
                if (al != null && al.getSingleValueForAttr("messages") != null) {
                    node.showMessagesForRow(al, I18N.JI18N(143352,"End of log file."));
                    getMessage = true;
                    break;
                }
            }

            if (!getMessage) {
                GwtDialog.messageDialog(node.getServiceProvider(),I18N.JI18N(138318,"There are no messages available."));
            }
    }

    /**
     * Unlike the policy listeners, this one does not set `currentSelectedTable`.
     * `ActivitiesNWTableSignOnGtAction` sets it for every table's "selectionChanged".
     */
    public class ActivitiesNWOpStatusSelectionGtAction extends BasicGtAction {
        public ActivitiesNWOpStatusSelectionGtAction() {
            super(null, "nsr_opstat");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                GtValueList vl = e.getValueList();
                if (vl == null) {
                   disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if(cmd.equals("doubleClick")) {
                ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                    getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayOpStatusDetails(node);
            }
        }
    }

    /**
     * Besides enabling actions on selection, it renames the "proxy_hostname" column when
     * `isNW9050` or `isNW91` is true and the source is a table.
     */
    public class ActivitiesNWAllSessionsSelectionGtAction extends BasicGtAction {
        public ActivitiesNWAllSessionsSelectionGtAction() {
            super(null, "All Sessions");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                GtValueList vl = e.getValueList();
                if (vl == null) {
                   disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if (cmd.equals("info_signed_on")) {
                if ( (NetWorkerUtil.isNW9050(node.getServiceProvider()) || NetWorkerUtil.isNW91(node.getServiceProvider())) &&
                        (e.getSource() instanceof TableGtAttrDisplay)) {
                    TableGtAttrDisplay tableName = ((TableGtAttrDisplay)e.getSource());
                    // Change Column Name from Proxy Host to vProxy Host
                    tableName.changeColumnName("proxy_hostname", NetWorkerConstants.GTV_VPROXY_NAME);
                }
            }
        }
    }

    /**
     * Same handling as the all-sessions listener, for the "Save Sessions" table.
     */
    public class ActivitiesNWSaveSessionsSelectionGtAction extends BasicGtAction {
        public ActivitiesNWSaveSessionsSelectionGtAction() {
            super(null, "Save Sessions");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
             if (cmd.equals("selectionChanged")) {
                GtValueList vl = e.getValueList();
                if (vl == null) {
                   disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if (cmd.equals("info_signed_on")) {
                if ( (NetWorkerUtil.isNW9050(node.getServiceProvider()) || NetWorkerUtil.isNW91(node.getServiceProvider())) &&
                        (e.getSource() instanceof TableGtAttrDisplay)) {
                    TableGtAttrDisplay tableName = ((TableGtAttrDisplay)e.getSource());
                    // Change Column Name from Proxy Host to vProxy Host
                    tableName.changeColumnName("proxy_hostname", NetWorkerConstants.GTV_VPROXY_NAME);
                }
            }
        }
    }

    /**
     * Only selection handling for this table; no column is renamed.
     */
    public class ActivitiesNWCloneSessionsSelectionGtAction extends BasicGtAction {
        public ActivitiesNWCloneSessionsSelectionGtAction() {
            super(null, "Clone Sessions");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
             if (cmd.equals("selectionChanged")) {
                GtValueList vl = e.getValueList();
                if (vl == null) {
                   disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            }
        }
    }

    /**
     * Same selection handling and column rename as the all-sessions listener, for "Recover
     * Sessions".
     */
    public class ActivitiesNWRecoverSessionsSelectionGtAction extends BasicGtAction {
        public ActivitiesNWRecoverSessionsSelectionGtAction() {
            super(null, "Recover Sessions");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                GtValueList vl = e.getValueList();
                if (vl == null) {
                   disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if (cmd.equals("info_signed_on")) {
                if ((NetWorkerUtil.isNW9050(node.getServiceProvider()) || NetWorkerUtil.isNW91(node.getServiceProvider())) &&
                        (e.getSource() instanceof TableGtAttrDisplay)) {
                    TableGtAttrDisplay tableName = ((TableGtAttrDisplay)e.getSource());
                    // Change Column Name from Proxy Host to vProxy Host
                    tableName.changeColumnName("proxy_hostname", NetWorkerConstants.GTV_VPROXY_NAME);
                }
            }
        }
    }


    /**
     * Only selection handling for the synthetic full sessions table.
     */
    public class ActivitiesNWSynthFullSessionsSelectionGtAction extends BasicGtAction {
        public ActivitiesNWSynthFullSessionsSelectionGtAction() {
            super(null, "Synthetic Full Sessions");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
             if (cmd.equals("selectionChanged")) {
                GtValueList vl = e.getValueList();
                if (vl == null) {
                   disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            }
        }
    }

    /**
     * Created with no attribute name and handles events from any table. On "selectionChanged" it
     * records a switch to another table and re-runs `tableSignedOn`. On "info_signed_on" it caches
     * the table, sets its title, or captures the main docking panel.
     */
    public class ActivitiesNWTableSignOnGtAction extends BasicGtAction {
        public ActivitiesNWTableSignOnGtAction() {
            super(null, null);
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {

            if ((e.getSource() instanceof TableGtAttrDisplay) && (e.isCommand("selectionChanged"))) {

                ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
                String tableName = ((TableGtAttrDisplay)e.getSource()).getName();
                // Actions are re-evaluated here only when the table changes. Row changes within
                // one table are handled by that table's own listener.
                if ((!(tableName.equals(currentSelectedTable)))) {
                        currentSelectedTable = ((TableGtAttrDisplay)e.getSource()).getName();
                        node.enableRelevantDetailsActions();
                 }
            }

            if (e.getCommand().equals("info_signed_on")) {
                if (e.getSource() instanceof TableGtAttrDisplay) {
                    final TableGtAttrDisplay tbl = (TableGtAttrDisplay) e.getSource();
                    // Later "selectionChanged" events from the frame listener find the table here
                    // by its name.
                    tableCache.put(tbl.getName(), tbl);
                    tableSignedOn(tbl);
                    final GtValue val = tbl.getTypeInfo().getSingleValueForAttr("display_name");
                    // The title is the rebranded type label, the server name, the task name and
                    // the table's "display_name", for example "<label> srv1 - <task> - Devices".
                    tbl.setTableTitle(Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR)+" "+getServerName()+" - "+NetWorkerConstants.GTV_TASK_MONITORING+" - "+val.getStringValue());
                } else if (e.getSource() instanceof GDockingPanel) {
                    // The main panel must sign on here before `makeTaskMonitorPanel` can move
                    // frames out of it.
                    dockingPanel = (GDockingPanel)e.getSource();
                }
            } else if (e.getCommand().equals("selectionChanged")) {
                if (e.getSource() instanceof TableGtAttrDisplay) {
                   tableSignedOn((TableGtAttrDisplay)e.getSource());
                }
            }
        }
    }

    /**
     * Synchronized on the node. It handles three kinds of key: "font family override" refreshes
     * both docking trees. "datadomain_managed_event" rebuilds the alert cache when `isNW761` is
     * true. Any other key is treated as a monitoring poll response.
     */
    @Override
    public synchronized void updateChanged(String key,Object arg)
    {
        if (key.equals("font family override")) {
            if (dockingPanel != null) {
                dockingPanel.getDockingManager().updateComponentTreeUI();
            }
            if (taskMonitoringPanel != null) {
                taskMonitoringPanel.getDockingManager().updateComponentTreeUI();
            }
            return;
        }

        // Update the local data domain alert cache and add it to the alerts table.
        if (isNW761()) {
            if (key.equals("datadomain_managed_event")) {
                final ActivitiesNWServerNode node = this;
                // Rebuilt from the full shared event list each time, not added to the earlier
                // result.
                dataDomainAlertsData = null;
                GtObjectList dataDomainAlerts = convertManageEventsToDataDomainAlerts(EnterpriseRootFolderNode.dataDomainManagedEvents);
                if (dataDomainAlerts != null && dataDomainAlerts.size() > 0) {
                    dataDomainAlertsData = convertDataDomainAlertsForDisplay(dataDomainAlerts);
                }
                // The table update runs inside `invokeFromWithinCallback`. It does nothing when no
                // alerts were built.
                getServiceProvider().invokeFromWithinCallback(new Runnable() {
                    @Override
                    public void run() {

                        if (dataDomainAlertsData == null) {
                            return;
                        }

                        GtObject myDataDomainAlertsData = null;
                        dataDomainServersList = DevicesNWDataDomainFolder.getDataDomainServers(node);
                        // An empty server list passes null, which only removes the earlier
                        // managed-event rows.
                        if (!dataDomainServersList.isEmpty()) {
                            myDataDomainAlertsData = getDataDomainAlerts(dataDomainServersList);
                        }
                        updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
                        // The selection is taken by "id", or failing that by "alert time", before
                        // the list is replaced, and is restored after. This keeps the selected
                        // alert selected.
                        GtAttr alertSelection = getTableSelection("alerts", "id");
                        if (alertSelection == null)
                            alertSelection = getTableSelection("alerts", "alert time");
                        // `polledData` is non-null here because
                        // `updateDataDomainAlertsToAlertTable` creates it when it is absent.
                        getPanel().setAttr("alerts", polledData.getAttrList().getAttr("alerts"));
                        getPanel().setSelection("alerts", alertSelection);
                    }
                });

                return;
            }
        }

        // A null or empty response changes nothing, so the tables keep their previous rows.
        GtMessageResponse resp = (GtMessageResponse)arg;
        if(resp == null) return;
        if(resp.responseData!=null && resp.responseData.size()>0)
        {
            long startTime = System.currentTimeMillis();

                //Only show monitoring data to users who are permitted to see it.
                boolean userpermit = ((Boolean)getServiceProvider().getProperty("nw_no_priv_user")).booleanValue();
                Debug.println(9, "Privilege to show monitoring data (1): " + userpermit);

                // Users without `nw_no_priv_user` get empty device, log, alert and op-status
                // lists. Policies are still carried over.
                if (userpermit) {
                    polledData = convertActivitiesForDisplay(resp.responseData);
                } else {
                    polledData = convertActivitiesForDisplay(null);
                }


            super.updateChanged(key,arg);

            // These returns follow the rebuild of `polledData`, so the new data is kept even when
            // no table is updated.
            if (isServerDown())
                return;

            if (activitiesMeta == null)
                return;

             if (getPanel() == null)
                    return;

             // The new `polledData` holds only polled alerts, so the cached managed-event alerts
             // are merged in again.
             if (isNW761() && (  dataDomainAlertsData != null && dataDomainServersList != null) ) {

                GtObject myDataDomainAlertsData = null;
                if (!dataDomainServersList.isEmpty()) {
                    myDataDomainAlertsData = getDataDomainAlerts(dataDomainServersList);
                }
                updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
            }

            // The table name is put back after the lists are replaced, so selection events raised
            // while tables are refilled do not change which table's actions stay enabled.
            String previousSelection = currentSelectedTable;


                // Collapses device rows that share a hardware id and recomputes the column flags.
                // When a flag flips, for example when the first row with a "logical name" appears,
                // the columns are rebuilt and `resetMeta` rebuilds both panels.
                filterDeviceData();
                if ( lastHasLogicalName != hasLogicalName || lastHasHardwareID != hasHardwareID ) {
                    updateDeviceMeta();
                    resetMeta(activitiesMeta);
                }
                // Each list replaces its table's rows, keyed by "id".
                GtAttr attr = polledData.getAttrList().getAttr("devices");

                if (attr!=null)

                        getPanel().setAttr("devices",attr,"id");

                attr = polledData.getAttrList().getAttr("alerts");
                if (attr!=null )

                        getPanel().setAttr("alerts",attr,"id");

                attr = polledData.getAttrList().getAttr("log");
                if (attr!=null )

                        getPanel().setAttr("log",attr,"id");

                 attr = polledData.getAttrList().getAttr("nsr_opstat");
                if (attr!=null )

                        getPanel().setAttr("nsr_opstat",attr,"id");


                  currentSelectedTable = previousSelection;

                // Action enabling runs on the callback with the user-action flag set to `FALSE`,
                // and the flag is set back to `TRUE` afterwards.
                getServiceProvider().invokeFromWithinCallback(new Runnable(){
                    @Override
                    public void run() {
                        DataProtectionPolicy.setUserActionInitiated(Boolean.FALSE);
                        enableRelevantDetailsActions();
                        DataProtectionPolicy.setUserActionInitiated(Boolean.TRUE);

                    }
                });



            long endTime = System.currentTimeMillis();
            // Timing is written only when a performance log file name is configured.
            if (PerformanceAndMemoryStatsDebug.monitoringPerformanceDebugLogFileName != null) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("Analysis - Changed monitoring objects processed: " + resp.responseData.size());
                buffer.append("\n");
                buffer.append("Analysis - Time after getting updated monitoring: " + startTime);
                buffer.append("\n");
                buffer.append("Analysis - Time after processing monitoring data: " + endTime);
                buffer.append("\n");
                buffer.append("Analysis - Time taken for processing monitoring data: " + (endTime-startTime) + " ms");
                buffer.append("\n");
                buffer.append("END");
                buffer.append("\n");
                PerformanceAndMemoryStatsDebug.writeLogToFile(buffer.toString());
                buffer.setLength(0);
            }
        }
    }

    /**
     * Receives "policy push data" poll results. Each record's attribute list is wrapped as a
     * value, `clientJobMapping` is cleared, and the batch goes to `updatePolicies2`. Users without
     * `nw_no_priv_user` get `updatePolicies2(null)` and empty session tables.
     */
    private class PolicyPushDataAdapter implements ChangeObserver {

         public PolicyPushDataAdapter() {
         }
       /**
        * Synchronized on the adapter, not the node, so it does not share a lock with the node's
        * `updateChanged`.
        */
       public synchronized void updateChanged(String key, Object arg) {

                  GtMessageResponse resp = (GtMessageResponse) arg;
                    if (resp == null)
                        return;

               if (resp.responseData != null && resp.responseData.size() > 0) {

                   // update
                   long startTime = System.currentTimeMillis();

                   GtValueList vl = new GtValueList();

                   for (int i=0; i<resp.responseData.size(); i++) {
                       GtValue val = new GtValue();
                       val.setAttrListValueNoCopy(resp.responseData.objectAt(i).getAttrList());
                       vl.addValue(val);
                   }

                   clientJobMapping.clear();

                   //Only show monitoring data to users who are permitted to see it.
                   boolean userpermit = ((Boolean)getServiceProvider().getProperty("nw_no_priv_user")).booleanValue();
                   Debug.println(9, "Privilege to show monitoring data (2): " + userpermit);

                   if (userpermit) {
                        updatePolicies2(vl);
                    } else {
                        // Passing null makes `handleSessionInfo` write five empty session lists.
                        updatePolicies2(null);
                        handleSessionInfo(null);
                    }

                    long endTime = System.currentTimeMillis();
                    if (PerformanceAndMemoryStatsDebug.monitoringPerformanceDebugLogFileName != null) {
                        StringBuilder buffer = new StringBuilder();
                        buffer.append("Analysis - Changed policy push data objects processed: " + resp.responseData.size());
                        buffer.append("\n");
                        buffer.append("Analysis - Time after getting updated policy push data: " + startTime);
                        buffer.append("\n");
                        buffer.append("Analysis - Time after processing policy push data (handling policies and sessions): " + endTime);
                        buffer.append("\n");
                        buffer.append("Analysis - Time taken for processing policy push data (handling policies and sessions): " + (endTime-startTime) + " ms");
                        buffer.append("\n");
                        // Elapsed seconds since the last heap report. Worked example: 75 seconds
                        // is at least 60, so heap figures are appended and the time is reset.
                        long delta = ((endTime-lastMemoryStatsLogTime)/1000);
                        if(delta >= 60) {
                            lastMemoryStatsLogTime = endTime;
                            buffer.append("Analysis - Heap utilization statistics");
                            buffer.append("\n");
                            int mb = 1024*1024;
                            //Getting the runtime reference from system
                            Runtime runtime = Runtime.getRuntime();
                            buffer.append("Analysis - Used Memory in MB: "+(runtime.totalMemory() - runtime.freeMemory()) / mb);
                            buffer.append("\n");
                            buffer.append("Analysis - Free Memory in MB: "+runtime.freeMemory() / mb);
                            buffer.append("\n");
                            buffer.append("Analysis - Total Memory in MB: "+runtime.totalMemory() / mb);
                            buffer.append("\n");
                            buffer.append("Analysis - Max Memory in MB: "+runtime.maxMemory() / mb);
                            buffer.append("\n");
                        }
                        buffer.append("END");
                        buffer.append("\n");
                        PerformanceAndMemoryStatsDebug.writeLogToFile(buffer.toString());
                        buffer.setLength(0);
                    }
                }

       }
    }

      /**
       * Merges one batch of records into the cached "policies" list. A record with no
       * "action_type" counts as "Modify", and a record with no job id is skipped. "Delete" removes
       * the cached entry. "Modify" overwrites a found entry's values or is appended when none is
       * found. "Add" replaces any entry with the same id. `handlePolicies` then rebuilds both
       * tables, and the session tables follow. Without a cached list the batch goes to
       * `handlePolicies` as it is.
       */
      private void updatePolicies2(GtValueList policyData) {

                GtValueList existingPolicyData = null;
                GtAttr policyAttr = new GtAttr("policies",GtValue.GT_ATTRLIST);
                GtAttr actionsAttr = new GtAttr("policy_actions",GtValue.GT_ATTRLIST);

                try {
                   // A null `polledData` or a missing "policies" attribute throws here. The
                   // exception is swallowed and leaves `existingPolicyData` null, so the batch is
                   // treated as a full load.
                   GtAttr tempPolicyAttr = polledData.getAttrList().getAttr("policies");
                   if(tempPolicyAttr.getValueList() != null) {
                       existingPolicyData = tempPolicyAttr.getValueList();
                   }
                } catch (Throwable e) {
                }

                if(existingPolicyData != null) {

                    if(policyData != null) {
                        String sJobId = null;
                        String type = null;
                        boolean isModifyFound = false;
                        GtAttrList attr = null;
                        Map<String, GtValue> map = new HashMap<String, GtValue>();


                        // `i` is a scan cursor shared by the whole batch. Each lookup resumes
                        // where the last one stopped, so the list is walked at most once per
                        // batch. `map` holds every id already scanned or added.
                        int i = 0;
                        int existAttrSize = existingPolicyData.size();

                        for(GtValue data: policyData) {
                             attr = data.getAttrListValue();
                             GtValue val = attr.getSingleValueForAttr("action_type");
                             // A missing "action_type" means "Modify".
                             type =  (val == null) ? "Modify" : val.getStringValue();

                             GtValue jobIdValue = data.getAttrListValue().getSingleValueForAttr("job id");
                             if(jobIdValue == null) {
                                 Debug.print(0, "Object missing ID: null");
                                 continue;
                             }

                             sJobId = jobIdValue.getStringValue();
                             GtValue jobValue = dataMap.get(sJobId);
                             isModifyFound = false;

                             if(jobValue != null) {

                                 // For "Add" the old cached entry is removed first, and the new
                                 // record is appended below. This keeps one entry per id.
                                 if ((type.equals("Delete")) || (type.equals("Add")))
                                 {
                                     // remove the cached instance from the old list
                                     if (existingPolicyData.remove(jobValue)) {
                                         existAttrSize = existingPolicyData.size();
                                         // When an element is removed, the cursor steps back one
                                         // so the element that shifts into the freed place is not
                                         // skipped.
                                         if (i>0) i--;
                                         map.remove(sJobId);
                                     }
                                    dataMap.remove(sJobId);
                                 } else if (type.equals("Modify")) {

                                     // The cached value object is updated in place, so the list
                                     // needs no change.
                                     isModifyFound = true;
                                    // replace the old attribute values by the received ones
                                    jobValue.setAttrListValue(data.getAttrListValue());
                                 }
                             }
                             else if (!type.equals("Add"))
                             {
                                 // the instance is not cached, look it up in the existing list
                                 boolean matchingFound = map.containsKey(sJobId);
                                 // An id already met during an earlier scan in this batch is not
                                 // searched for again.
                                 if (!matchingFound) {
                                        for(; i<existAttrSize; i++) {
                                            GtValue value = null;
                                            try {
                                                value = existingPolicyData.get(i);
                                            } catch (IndexOutOfBoundsException ed) {
                                                // If the list shrank below the cursor, the cursor is
                                                // set to the last position and the scan stops.
                                                Debug.println(2, ed.getMessage());
                                                 i = existAttrSize -1;
                                                 existAttrSize = existingPolicyData.size();
                                                break;
                                            }
                                            GtValue existingjobId = value.getAttrListValue().getSingleValueForAttr("job id");
                                            if(existingjobId != null) {
                                                // remember the ids already scanned
                                                map.put(existingjobId.getStringValue(), existingjobId);
                                                if(sJobId.equals(existingjobId.getStringValue())) {

                                                    if(type.equals("Delete")) {
                                                        existingPolicyData.remove(i);
                                                        existAttrSize = existingPolicyData.size();
                                                        if (i>0) i--;
                                                        dataMap.remove(sJobId);
                                                        map.remove(sJobId);
                                                        break;

                                                    } else if(type.equals("Modify")) {

                                                        isModifyFound = true;

                                                        // replace with updated values
                                                        value.setAttrListValue(data.getAttrListValue());
                                                        dataMap.put(sJobId, value);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                }
                             }

                              // New records, and Modify records that found no match, are appended
                              // and indexed by their id.
                              if((type.equals("Add") || (type.equals("Modify") && (!isModifyFound)))) {

                                  existingPolicyData.addValue(data);
                                  dataMap.put(sJobId, data);
                                  // add new Id to the scanned ids
                                  map.put(sJobId, jobIdValue);
                                  // an action job with a <policy>:<workflow>:<action> style id replaces
                                  // the cached placeholder with the same key
                                  GtValue resourceTypeVal = data.getAttrListValue().getSingleValueForAttr("type");
                                  if (sJobId.contains(":") && resourceTypeVal != null &&
                                          "action job".equals(resourceTypeVal.getStringValue())) {
                                      GtValue policyName = data.getAttrListValue().getSingleValueForAttr("policy_name");
                                      GtValue workflowName = data.getAttrListValue().getSingleValueForAttr("workflow");
                                      GtValue actionName = data.getAttrListValue().getSingleValueForAttr("policy_action_name");
                                      if (policyName != null && workflowName != null && actionName != null) {
                                          String tempJobId = policyName.getStringValue() + ":" + workflowName.getStringValue()
                                              + ":" + actionName.getStringValue();
                                          if (existingPolicyData.remove(dataMap.remove(tempJobId))) {
                                              if (i>0) i--;
                                              // remove from the scanned ids too
                                              map.remove(tempJobId);
                                          }
                                      }
                                  }
                                  // The size is refreshed after the append so later scans see the
                                  // new length.
                                  existAttrSize = existingPolicyData.size();
                              }

                             }
                    }
                    handlePolicies(existingPolicyData, policyAttr, actionsAttr);
                }else {
                    handlePolicies(policyData, policyAttr, actionsAttr);
                }

                if(polledData == null) {
                   polledData = convertActivitiesForDisplay(new GtObjectList());
                }

                polledData.addAttr(policyAttr);
                polledData.addAttr(actionsAttr);

                // Tables are refreshed only while the monitoring task is the one last selected.
                // `polledData` is updated either way, so other paths can show the new data later.
                String currentTab = getServiceProvider().getLastSelectedTaskName();
                if(currentTab != null && currentTab.equalsIgnoreCase(NetWorkerConstants.GTV_TASK_MONITORING)) {
                    getPanel().setAttr("policies",policyAttr);
                    getPanel().setAttr("policy_actions",actionsAttr);
                 }

                // The session tables use the same merged list that `handlePolicies` just
                // processed.
                if(existingPolicyData != null) {
                    handleSessionInfo(existingPolicyData);
                } else {
                  handleSessionInfo(policyData);
               }
          }//updatePolicies2

       /*
        *@param policyData List of policies, workflows & actions
        *@param policyAttr Policy
        *@param actionsAttr Policy Actions
        */
       private void handlePolicies(GtValueList policyData, GtAttr policyAttr, GtAttr actionsAttr) {
            // Reused for building every key in this method. It is reset with `setLength(0)` before
            // each use.
            StringBuilder builder = new StringBuilder();

            // A null list is treated as empty, so the tables are still rebuilt, with only
            // placeholders for configured names.
            if (policyData == null) {
                policyData = new GtValueList();
            }

            if (PerformanceAndMemoryStatsDebug.monitoringPerformanceDebugLogFileName != null) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("Analysis - Total number of objects in cache: " + policyData.size());
                buffer.append("\n");
                PerformanceAndMemoryStatsDebug.writeLogToFile(buffer.toString());
                buffer.setLength(0);
            }

            // Removals through this iterator also change the caller's list, which is the cached
            // "policies" list when called from `updatePolicies2`.
            Iterator<GtValue> iterator = policyData.iterator();
            GtValue value;
            GtAttrList al;

            boolean loaded = false;

            //policy -> Policy objectsMap <policy name> <job info>
            Map<String, GtValue> policyInternalNodes = new HashMap<String, GtValue>();

            //workflow -> workflow objects Map for workflow key is 'policy name/workflow name' <job info>
            Map<String, GtValue> workflowInternalNodes = new HashMap<String, GtValue>();

            //action -> action objects Map <policy>/<workflow>/<action> <job info>
            Map<String, GtValue> actionInternalNodes = new HashMap<String, GtValue>();

            //all the leaf nodes(save job, client) for start/restart works
            GtValueList policyLeafNodes = new GtValueList();

            //action jobs that are not waiting to run
            HashSet<String> jobdPolicySet = new HashSet();

            //running workflows
            HashSet<String> runningWorkflows = new HashSet();


            while(iterator.hasNext())
            {
                value = iterator.next();
                al = value.getAttrListValue();

               // Records without a policy name, or with an empty one, are left in the list but
               // never become tree rows.
               GtValue val = al.getSingleValueForAttr("policy_name");

                //Skip nodes without a policy.
                if (val != null) {
                    String pName = val.getStringValue();
                    if (!pName.isEmpty()) {


                    // skip policies filtered out for the RDZ
                        if (policiesToFilter != null) {
                            // Records of RDZ-filtered policies are removed from the source list
                            // for good.
                            if (policiesToFilter.contains(pName)) {
                                iterator.remove();
                                continue;
                            }
                        }
                       GtValue type = al.getSingleValueForAttr("type");
                       if (type != null) {
                           String typeStr = type.getStringValue();

                           //show the client name as the host of a save job
                           if(typeStr.equals("save job")) {
                               // For save jobs with a non-empty "NW Client name/id", that value
                               // overwrites the "host" value.
                               GtValue clientNameValue = al.getSingleValueForAttr("NW Client name/id");
                               if(clientNameValue != null) {
                                   String clientName = clientNameValue.getStringValue();
                                   if(clientName != null && clientName.length() > 0) {
                                        GtValue hostNameValue = al.getSingleValueForAttr("host");
                                        if (hostNameValue != null) {
                                         hostNameValue.setStringValue(clientName);
                                        }

                                   }
                               }

                           }
                       }

                       GtValue status = al.getSingleValueForAttr("status");
                       // Records with status 4 are removed from the source list, and the
                       // `continue` further down keeps them out of the tree. Status 4 is the value
                       // this method gives its "Never run" placeholders.
                       if(status != null && status.getIntValue() == 4) {
                            iterator.remove();
                       }

                       if(type != null) {
                            GtValue jobId = al.getSingleValueForAttr("job id");
                            String typeStr = type.getStringValue();

                            //Track the job state of workflows and action jobs
                            if(typeStr.equals("workflow") || typeStr.equals("action job")) {


                                // The first workflow or action job without a known job state
                                // queues one refresh of next start times and enabled flags. It
                                // runs later, inside `invokeFromWithinCallback`, so this call may
                                // still read the earlier maps.
                                if(!jobStateMap.containsKey(jobId) && (!loaded)) {

                                    getServiceProvider().invokeFromWithinCallback(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                 DataProtectionPolicy.setUserActionInitiated(Boolean.FALSE);
                                                 workflowNextStartTimes = DataProtectionPolicy.getPolicyWorkflowNextStartTime(getServiceProvider());
                                                 workflowEnabledAttr = DataProtectionPolicy.getPolicyWorkflowEnabledAttr(getServiceProvider());
                                                 DataProtectionPolicy.setUserActionInitiated(Boolean.TRUE);
                                            } catch (Exception  e) {
                                                  e.printStackTrace();
                                            }
                                        }
                                    });
                                    loaded = true;
                                }

                                if(typeStr.equals("workflow")) {

                                   GtValue asName = al.getSingleValueForAttr("name");
                                   builder.setLength(0);
                                   String workflow = builder.append(pName).append(SLASH).append(asName.getStringValue()).toString();
                                    //for running workflows remember their actions

                                   if (!jobStateMap.containsKey(jobId) && (policyNameCache != null)) {
                                       if(al.getSingleValueForAttr("status_string").getStringValue().equals("Running")) {
                                          builder.setLength(0);
                                          String key = builder.append(workflow).append(SLASH).toString();
                                          List<String> actions = new ArrayList<String>();
                                          for(String entry : policyNameCache) {
                                              if (entry.startsWith(key)) {
                                                  actions.add(entry);
                                               }
                                          }
                                          runningWorkflowActions.put(workflow, actions);
                                       }
                                   }


                                   // An interrupted workflow loses its remembered action list.
                                   if(al.getSingleValueForAttr("status_string").getStringValue().equals("Interrupted")) {
                                       runningWorkflowActions.remove(workflow);
                                   }


                                }

                               GtValue jobState = al.getSingleValueForAttr("job state");
                               if(jobState != null) {
                                    // The state is stored under the job id value for later new-job
                                    // checks and for the workflow completion test in
                                    // `handleSessionInfo`.
                                    jobStateMap.put(jobId, jobState);
                               }
                            }

                            if (typeStr.equals("client")) {

                                // Each client job starts with zero totals once. Its save jobs add
                                // to them below.
                                if(!clientJobMapping.containsKey(jobId.getStringValue())) {
                                     HashMap<String, Object> clientJob = new HashMap<String, Object>();
                                     clientJob.put("size", new lg_uint64_t(0L));
                                     clientJob.put("transfer rate", new lg_uint64_t(0L));
                                     clientJobMapping.put(jobId.getStringValue(), clientJob);
                                }
                            } else if(typeStr.equals("save job") || typeStr.equals("vproxysave job") ||  typeStr.equals("vbasave job")) {

                                // Save jobs add their size and rate into their parent client's
                                // entry, which is created if the client row has not been seen yet.
                                // Statuses are merged with `findHigherPriority`. Worked example:
                                // children of 100 and 250 give a size of 350, and "Succeeded" with
                                // "Failed" gives "Failed", because 1 ranks before 3.
                                GtValue parentJobId = al.getSingleValueForAttr("parent job id");
                                GtValue size = al.getSingleValueForAttr("size");
                                GtValue rate = al.getSingleValueForAttr("transfer rate");

                                 HashMap<String, Object> clientJob = clientJobMapping.get(parentJobId.getStringValue());
                                 BigInteger initialSize = new lg_uint64_t(0L);
                                 BigInteger newSize = new lg_uint64_t(0L);

                                BigInteger initialRate = new lg_uint64_t(0L);
                                BigInteger newRate = new lg_uint64_t(0L);

                                if(clientJob == null) {
                                   clientJob = new HashMap<String, Object>();
                                   clientJobMapping.put(parentJobId.getStringValue(), clientJob);
                                } else {
                                   initialSize = (BigInteger)clientJob.get("size");
                                   initialRate = (BigInteger)clientJob.get("transfer rate");
                                }

                                if (size != null) {
                                    newSize = size.get_lg_uint64_t_value();
                                }

                                if (rate != null) {
                                     newRate = rate.get_lg_uint64_t_value();
                                }

                                BigInteger totalSize = initialSize.add(newSize);
                                 // The `BigInteger` sum is stored back as `lg_uint64_t`, built
                                 // from the sum's byte array.
                                 clientJob.put("size", new lg_uint64_t(totalSize.toByteArray()));

                                BigInteger totalRate = initialRate.add(newRate);
                                 clientJob.put("transfer rate", new lg_uint64_t(totalRate.toByteArray()));


                                 GtValue saveJobStatus = al.getSingleValueForAttr("status_string");
                                 if ( saveJobStatus != null ) {

                                     GtValue statusVal = (GtValue)clientJob.get("status_string");
                                     if ( statusVal != null ) {
                                         statusVal = findHigherPriority(statusVal, saveJobStatus);
                                         clientJob.put("status_string", statusVal);
                                     } else {
                                         clientJob.put("status_string", saveJobStatus);
                                     }
                                 }
                             }

                            //Build the workflow, policy and action internal nodes
                             if(status != null && status.getIntValue() == 4) {
                                    continue;
                             }

                             // node_type starts as the row's type. Later steps add "disabled"
                             // variants.
                             al.addAttr(new GtAttr("node_type", type));


                                 // Policies are keyed by name, workflows by "policy/workflow" and
                                 // actions by "policy/workflow/action". All other types go to the
                                 // leaf list.
                                 if(typeStr.equals("NSR Protection Policy")) {
                                    policyInternalNodes.put(pName, value);
                                 } else if(typeStr.equals("workflow")) {

                                     GtValue asName = al.getSingleValueForAttr("name");
                                     builder.setLength(0);
                                     String key =  builder.append(pName).append(SLASH).append(asName.getStringValue()).toString();
                                     workflowInternalNodes.put(key, value);

                                 } else if(typeStr.equals("action job")) {

                                    GtValue actionName = al.getSingleValueForAttr("name");
                                    String statusString = al.getSingleValueForAttr("status_string").getStringValue();

                                    if ( actionName != null && ! actionName.getStringValue().isEmpty() ) {

                                      String policyName = al.getSingleValueForAttr("policy_name").getStringValue();
                                      String asName = al.getSingleValueForAttr("workflow").getStringValue();
                                      builder.setLength(0);
                                      String key = builder.append(policyName).append(SLASH).append(asName).toString();
                                      builder.append(SLASH).append(actionName);
                                      // Action jobs still "Waiting to Run" are left out of the
                                      // jobbed names and the actions table. Their configured names
                                      // therefore count as having no job and get a placeholder
                                      // below.
                                      if(!statusString.equals("Waiting to Run")){
                                         jobdPolicySet.add(builder.toString());
                                      }

                                        // A running action job marks its "policy/workflow" as
                                        // running. This set is also stored in `objCache` at the
                                        // end.
                                        if(statusString.equals("Running")) {
                                            runningWorkflows.add(key);
                                        }
                                     }
                                     //Map only action jobs that are not waiting to run
                                     if(!statusString.equals("Waiting to Run")){
                                          actionsAttr.addValue(value);
                                          actionInternalNodes.put(builder.toString(), value);
                                      }
                                 } else {
                                    policyLeafNodes.addValue(value);
                                 }
                       }
                    }
                }
            }

            //Add disabled workflow work attribute
            GtAttr disabledWorkflowAttr = new GtAttr("node_type", new GtValue("workflow disabled"));

            //Add all policies, workflow and actions which never ran state

            if (policyNameCache != null) {
                // policies, workflows and actions of the resource database without a job
                HashSet<String> resdbPolicySet = new HashSet<String>(policyNameCache);

                // What remains are configured names with no live job, which need never-run
                // placeholders.
                resdbPolicySet.removeAll(jobdPolicySet);

                //keep only jobs whose policy, workflow or action is no longer configured
                jobdPolicySet.removeAll(policyNameCache);

                String key = null;
                GtValue val = null;
                String resKey;
                GtValue typePolicy = new GtValue("NSR Protection Policy");
                GtValue typeWorkflow = new GtValue("workflow");
                GtValue typeAction = new GtValue("action job");

                GtValue statusNeverRun = new GtValue("Never run");
                GtAttr neverRunStatusStringAttr = new GtAttr("status_string", statusNeverRun);

                GtValue neverRunValue = new GtValue();
                neverRunValue.setIntValue(4);
                GtAttr neverRunStatusAttr = new GtAttr("status", neverRunValue);

                for(Iterator<String> iter = resdbPolicySet.iterator(); iter.hasNext();)
                {
                    resKey = iter.next();
                    // The name is split into at most policy, workflow and action, and each level
                    // gets a placeholder only when no row exists for it. Worked example:
                    // "Gold/Daily/backup" can produce ids "Gold~1", "Gold:Daily" and
                    // "Gold:Daily:backup".
                    String[] strs = resKey.split("/"); 
                        al = new GtAttrList();

                        String workflowJobId = null;

                        if (strs.length > 0) {
                            val = policyInternalNodes.get(strs[0]);
                            if (val == null || (val.getAttrListValue()) == null) {
                                builder.setLength(0);
                                GtValue jobId = new GtValue(builder.append(strs[0]).append(TILDE_ONE).toString());
                                al.addAttr(new GtAttr("type", typePolicy));
                                GtValue name = new GtValue(strs[0]);
                                al.addAttr(new GtAttr("name", name));
                                al.addAttr(new GtAttr("policy_name", name));
                                al.addAttr(new GtAttr("job id", jobId));
                                al.addAttr(new GtAttr("parent job id", jobId));
                                al.addAttr(new GtAttr("node_type", typePolicy));
                                al.addAttr(neverRunStatusStringAttr);
                                al.addAttr(neverRunStatusAttr);
                                policyInternalNodes.put(strs[0], new GtValue(al));
                            }
                        }

                        if (strs.length > 1) {
                            builder.setLength(0);
                            key = builder.append(strs[0]).append(SLASH).append(strs[1]).toString();

                            val =  workflowInternalNodes.get(key);
                            if (val == null || (val.getAttrListValue()) == null) {
                                builder.setLength(0);
                                String parentJobId = builder.append(strs[0]).append(TILDE_ONE).toString();
                                builder.setLength(0);
                                workflowJobId = builder.append(strs[0]).append(COLON).
                                    append(strs[1]).toString();
                                GtValue workflowName = new GtValue(strs[1]);
                                al.addAttr(new GtAttr("name", workflowName));
                                al.addAttr(new GtAttr("policy_name", new GtValue(strs[0])));
                                al.addAttr(new GtAttr("workflow", workflowName));
                                al.addAttr(new GtAttr("job id", new GtValue(workflowJobId)));
                                al.addAttr(new GtAttr("parent job id", new GtValue(parentJobId)));
                                al.addAttr(new GtAttr("type", typeWorkflow));
                                al.addAttr(new GtAttr("node_type", typeWorkflow));
                                al.addAttr(neverRunStatusStringAttr);
                                al.addAttr(neverRunStatusAttr);
                                workflowInternalNodes.put(key, new GtValue(al));
                            }

                            // When the workflow already has a row, its real job id becomes the
                            // parent id of the action placeholder.
                            if (val != null && (val.getAttrListValue()) != null) {
                                workflowJobId = val.getAttrListValue().getSingleValueForAttr("job id").getStringValue();
                            }
                       }



                        if (strs.length > 2) {
                            boolean waitingToRun = false;
                            builder.setLength(0);
                            key = builder.append(strs[0]).append(SLASH).append(strs[1]).toString();

                            // An action placeholder shows "Waiting to Run" with status 1 only when
                            // its workflow is running and the action is in that workflow's
                            // remembered list. Otherwise it shows "Never run" with status 4.
                            if (runningWorkflows.contains(key)) {
                                waitingToRun = true;
                            }

                            builder.setLength(0);
                            String jobId =  builder.append(strs[0]).append(COLON).append(strs[1]).append(COLON).append(strs[2]).toString();

                            builder.setLength(0);
                            String action =  builder.append(strs[0]).append(SLASH).append(strs[1]).append(SLASH).append(strs[2]).toString();
                            //the action waits to run only if it belongs to the running workflow
                            if (waitingToRun && (runningWorkflowActions.get(key) == null || !runningWorkflowActions.get(key).contains(action))) {
                                waitingToRun = false;
                            }
                            GtValue actionName = new GtValue(strs[2]);
                            al.addAttr(new GtAttr("name", actionName));
                            al.addAttr(new GtAttr("policy_name", new GtValue(strs[0])));
                            al.addAttr(new GtAttr("workflow", new GtValue(strs[1])));
                            al.addAttr(new GtAttr("policy_action_name", actionName));
                            al.addAttr(new GtAttr("job id", new GtValue(jobId)));
                            al.addAttr(new GtAttr("parent job id", new GtValue(workflowJobId)));
                            al.addAttr(new GtAttr("type", typeAction));
                            al.addAttr(new GtAttr("node_type", typeAction));
                            al.addAttr(new GtAttr("status_string", new GtValue(waitingToRun ? "Waiting to Run" : "Never run")));
                            GtValue val1 = new GtValue();
                            val1.setIntValue(waitingToRun ? 1 : 4);
                            al.addAttr(new GtAttr("status", val1));

                            actionInternalNodes.put(action, new GtValue(al));
                            actionsAttr.addValue(new GtValue(al));
                        }
                }

            //add disabled policy or workflow or action and client node attr for disabled policy, job log message
            GtAttr disabledPolicyAttr = new GtAttr("node_type", new GtValue("policy disabled"));
            GtAttr disabledActionAttr = new GtAttr("node_type", new GtValue("action disabled"));
            GtAttr disabledClientAttr = new GtAttr("node_type", new GtValue("client disabled"));
            GtAttr disabledSaveJobAttr = new GtAttr("node_type", new GtValue("save job disabled"));

            // Reloaded with all configured names, for the partial matches below.
            resdbPolicySet.clear();
            resdbPolicySet.addAll(policyNameCache);

            // Update disabled nodes
            for(String jobKey : jobdPolicySet) {
                // For each orphaned job name, the policy row is marked disabled when no configured
                // name has that policy. The workflow row is marked when no configured name has
                // that policy and workflow. The action row, and leaf rows under that action, are
                // always marked. Worked example: "Gold/Old/backup" with only "Gold/Daily"
                // configured marks the workflow and the action but not the policy.
                String[] strs = jobKey.split("/");
                GtAttrList attr = null;
                val = null;
                if (strs.length >= 1 && (!findPartialMatch(resdbPolicySet, strs[0], null))) {
                    val = policyInternalNodes.get(strs[0]);
                    if (val != null && (val.getAttrListValue()) != null) {
                        val.getAttrListValue().addAttr(disabledPolicyAttr);
                    }
                }
                if (strs.length >= 2 && (!findPartialMatch(resdbPolicySet, strs[0], strs[1]))) {
                    builder.setLength(0);
                    key = builder.append(strs[0]).append(SLASH).append(strs[1]).toString();
                    val =  workflowInternalNodes.get(key);
                    if (val != null && (val.getAttrListValue()) != null) {
                        val.getAttrListValue().addAttr(disabledWorkflowAttr);
                    }
                }

                if (strs.length >= 3) {
                    builder.setLength(0);
                    key = builder.append(strs[0]).append(SLASH).append(strs[1]).append(SLASH).append(strs[2]).toString();
                    val = actionInternalNodes.get(key);
                    if (val != null && (val.getAttrListValue()) != null) {
                        val.getAttrListValue().addAttr(disabledActionAttr);
                    }

                    attr =  null;
                    for(GtValue node : policyLeafNodes) {
                        attr = node.getAttrListValue();
                        if ((attr.getSingleValueForAttr("policy_name").getStringValue().equals(strs[0])) &&
                            (attr.getSingleValueForAttr("workflow").getStringValue().equals(strs[1])) &&
                            (attr.getSingleValueForAttr("policy_action_name").getStringValue().equals(strs[2]))) {
                            String type = attr.getSingleValueForAttr("type").getStringValue();
                            // Client leaf rows get "client disabled". Every other leaf type gets
                            // "save job disabled".
                            if (type.equals("client")) {
                                attr.addAttr(disabledClientAttr);
                            } else {
                                attr.addAttr(disabledSaveJobAttr);
                            }
                        }
                    }
                }
            }

        }

        // The output list is ordered policies, workflows, actions, then leaves. `dataMap` is
        // rebuilt from it, so it matches the list that `updatePolicies2` merges into next time.
        policyData = new GtValueList();
        dataMap = new HashMap<String, GtValue>();
        policyData.addAll(policyInternalNodes.values());
        policyData.addAll(workflowInternalNodes.values());
        policyData.addAll(actionInternalNodes.values());
        policyData.addAll(policyLeafNodes);

        //policy map to handle policy status and next start time
        Map<GtValue, GtAttrList> policyMap = new HashMap<GtValue, GtAttrList>();

        //Map of policy to workflow status. This map stores status of each policy. If any of the workflows within the policy does not have any status, it
        //is considered to be never run and when displaying is displayed as never run
        Map<GtValue, GtValue> workflowStatusMap = new HashMap<GtValue, GtValue>();

        //Set of all policies
        Set<GtValue> setOfAllPolicies = new HashSet<GtValue>();

        //Set of policies that have workflows. If any of the policies do not have any workflows, its status is considered to be Never run and when
        //displaying it is displayed as Never run
        Set<GtValue> setOfPoliciesHavingWorkflows = new HashSet<GtValue>();
        // Compared by value with each workflow row's node_type.
        GtValue disabledWorkflow = new GtValue("workflow disabled");

        //Prepare policy list
        for(int i=0; i< policyData.size(); i++)
        {
           value = policyData.get(i);
           GtValue jobId = value.getAttrListValue().getSingleValueForAttr("job id");

            if (jobId != null) {
                // Every row with a job id is indexed, including placeholders.
                dataMap.put(jobId.getStringValue(), value);
            }

            al = value.getAttrListValue();
            GtValue policy = al.getSingleValueForAttr("policy_name");

             if (policy == null || policy.getStringValue().isEmpty()) {
                continue;
             }

             setOfAllPolicies.add(policy);

               GtValue type = al.getSingleValueForAttr("type");
               String typeStr = type.getStringValue();

               if(typeStr.equals("client")) {
                    // Client rows get the summed size and rate and the merged status of their save
                    // jobs.
                    HashMap<String, Object> clientJob = clientJobMapping.get(jobId.getStringValue());
                    if(clientJob != null) {
                        lg_uint64_t size = (lg_uint64_t)clientJob.get("size");
                        if(size != null) {
                            al.addAttr(new GtAttr("size", new GtValue(size)));
                        }
                        lg_uint64_t rate = (lg_uint64_t)clientJob.get("transfer rate");
                        if(rate != null) {
                            al.addAttr(new GtAttr("transfer rate", new GtValue(rate)));
                        }

                         GtValue statusVal = (GtValue) clientJob.get("status_string");
                         if(statusVal != null) {
                                  al.addAttr(new GtAttr("status_string", new GtValue(statusVal.getStringValue())));
                         }
                     }
                }

                if (typeStr.equals("workflow") || typeStr.equals("action job")) {
                  String policyName = al.getSingleValueForAttr("policy_name").getStringValue();
                  String workflowName = al.getSingleValueForAttr("workflow").getStringValue();
                  builder.setLength(0);
                  String key = builder.append(policyName).append(SLASH).append(workflowName).toString();
                  // Workflow and action rows get "next_run_time" from the workflow's entry, when
                  // one exists.
                  if (( workflowNextStartTimes != null) && (workflowNextStartTimes.containsKey(key))) {
                       al.addAttr(new GtAttr("next_run_time", workflowNextStartTimes.get(key)));
                  }

                  // A workflow whose enabled flag is false gets node_type "workflow disabled".
                  if((workflowEnabledAttr != null) && (workflowEnabledAttr.containsKey(key)) && (!workflowEnabledAttr.get(key).getBooleanValue())) {
                        al.addAttr(new GtAttr("node_type", disabledWorkflow));
                    }


                }

                // Policies come first in the list, so every policy row is already in `policyMap`
                // before any workflow is reached. `workflowStatusMap` therefore collects statuses
                // only for workflows whose policy has no row.
                if (typeStr.equals("NSR Protection Policy")) {
                 policyMap.put(policy, al);
                 //already prepared the status map, so attach the status now
                 if(workflowStatusMap.containsKey(policy)) {
                     al.addAttr(new GtAttr("status_string", workflowStatusMap.get(policy)));
                 }

                 } else if(typeStr.equals("workflow")) {

                 GtValue status = al.getSingleValueForAttr("status_string");

                 // A disabled workflow of a configured policy that has never run is left out of
                 // the roll-up. A workflow whose policy is not configured is marked disabled.
                 if(al.getSingleValueForAttr("node_type").equals(disabledWorkflow)) {

                        if(policyNameOnlyCache != null && policyNameOnlyCache.contains(policy.getStringValue()) && (status == null || status.getStringValue() == null || status.getStringValue().equals("Never run"))) {
                             continue;
                        }
                 } else if((policyNameOnlyCache != null) && (!policyNameOnlyCache.contains(policy.getStringValue()))) {
                      value.getAttrListValue().addAttr(disabledWorkflowAttr);
                 }

                 setOfPoliciesHavingWorkflows.add(policy);
                 if(policyMap.containsKey(policy)) {
                     GtAttrList policyAL = policyMap.get(policy);

                     //compare the status of this workflow with the policy status and keep the higher priority one
                     policyAL.addAttr(new GtAttr("status_string", findHigherPriority(status, policyAL.getSingleValueForAttr("status_string"))));
                 }  else if (workflowStatusMap.containsKey(policy)) {
                    workflowStatusMap.put(policy, findHigherPriority(status, workflowStatusMap.get(policy)));
                 } else {
                    //attach status to policy from the workflow branch
                    workflowStatusMap.put(policy, status);
               }
          }
     }

         // Policies with no workflow rows are shown as "Never run".
         GtAttr neverRunStatusStringAttr = new GtAttr("status_string", new GtValue("Never run"));

         for(GtValue policy : setOfAllPolicies) {
            if(!setOfPoliciesHavingWorkflows.contains(policy)) {
               GtAttrList attrList = policyMap.get(policy);
               if (attrList != null) {
                   attrList.addAttr(neverRunStatusStringAttr);
               }
            }
         }


          // The policies table gets the whole list, including leaves. `objCache` gets this
          // server's running workflows for `startWorkflow`.
          policyAttr.addValueList(policyData);
          objCache.put(getServer(), runningWorkflows);

          ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)getRootNode().getDetailsActionForNode(this.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).refresh(policyData);
    } //handlePolicies

     /**
     *Compares the two GtValue objects' values by referring to the status priority map. If both status1 and status2 are not null and each of them
     *is an entry in the status priority map, then the one with higher priority is returned.
     *If only one of them is not null, that one is returned; otherwise status2 is returned.
     */
    private static GtValue findHigherPriority(GtValue status1, GtValue status2) {

        // Null handling comes first, so a single known status always wins over a missing one.
        if(status1 != null && status2 == null) return status1;
        if(status1 == null && status2 != null) return status2;

        // Both statuses must be in `statusPriority`. Ties return `status1`, and an unknown status
        // in either position returns `status2`. Worked example: "Failed" (1) against "Succeeded"
        // (3) returns "Failed"; "Running" against an unranked status returns the unranked one.
        if(status1 != null && status2 != null && statusPriority.containsKey(status1) && statusPriority.containsKey(status2)) {
            if(statusPriority.get(status1).compareTo(statusPriority.get(status2)) <=0) {
                return status1;
            }

            return status2;
        }
        return status2;
    }

    /**
     * Splits each entry on "/". With `key2` null, a matching policy part is enough. Otherwise the
     * workflow part must match too. A null `key1` always gives false. Worked example: the entry
     * "Gold/Daily" with "Gold" and "Weekly" gives false.
     */
    private boolean findPartialMatch(Collection<String> list, String key1, String key2) {
        String value;
        String []valueArray;
        for(Iterator<String> iter = list.iterator(); iter.hasNext();)
        {
             value = iter.next();
             valueArray = value.split(SLASH);

             if(key1 != null && valueArray.length > 0) {
                 if(key1.equals(valueArray[0])) {
                     if(key2 == null) {
                         return true;
                     } else {
                          if(valueArray.length > 1) {
                               if(key2.equals(valueArray[1])) {
                                  return true;
                               }
                          }
                     }
                }
            }
       }

        return false;
    }

    /**
     * Stub required by `ChangeSubject`. No state is published.
     */
    public Object getCurrentState(String key) {
        return null;
    }

    /**
     * Stub required by `ChangeSubject`. No observer is notified.
     */
    public void notifyChanged(String key,Object arg)
    {

    }
    /**
     * Sets the devices table columns from the flags: "status", then "hardware id" if present, then
     * "name", then "logical name" if present, followed by five fixed columns, each with a matching
     * width. Worked example: both flags give nine columns with widths 50, 100, 200, 200, 70, 150,
     * 100, 100, 100. `activitiesMeta` must be loaded.
     */
    public void updateDeviceMeta() {
        GtValueList columns = new GtValueList();
        GtValueList widths = new GtValueList();
        if ( hasLogicalName && hasHardwareID ) {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("hardware id"));
            columns.addValue(new GtValue("name"));
            columns.addValue(new GtValue("logical name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(100));
            widths.addValue(new GtValue(200));
            widths.addValue(new GtValue(200));
        } else if ( hasLogicalName ) {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("name"));
            columns.addValue(new GtValue("logical name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(200));
            widths.addValue(new GtValue(200));
        } else if ( hasHardwareID ) {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("hardware id"));
            columns.addValue(new GtValue("name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(100));
            widths.addValue(new GtValue(200));
        } else {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(200));
        }
        columns.addValue(new GtValue("storage_node"));
        columns.addValue(new GtValue("library_name"));
        columns.addValue(new GtValue("volume name"));
        columns.addValue(new GtValue("volume pool"));
        columns.addValue(new GtValue("message"));
        widths.addValue(new GtValue(70));
        widths.addValue(new GtValue(150));
        widths.addValue(new GtValue(100));
        widths.addValue(new GtValue(100));
        widths.addValue(new GtValue(100));
        GtAttr columnsAttr = new GtAttr("columns");
        columnsAttr.setType(GtValue.GT_STRING);
        columnsAttr.addValueList(columns);
        GtValue disValue = activitiesMeta.getAttrList().getSingleValueForAttr("display_desc");
        if(disValue != null) {
            // Navigates from `display_desc` to the "devices" entry's first value and adds the
            // columns and widths there.
            GtAttrList alst = disValue.getAttrListValue().findAttr("devices").getValueList().getFirstValue().getAttrListValue();
            alst.addAttr(columnsAttr);
            GtAttr widthsAttr = new GtAttr("widths");
            widthsAttr.addValueList(widths);
            alst.addAttr(widthsAttr);
        }
    }

    /**
     * Sorts the merged policy records into the five session lists. Internal nodes, backup actions,
     * rows without a job state, rows of completed workflows and completed ad hoc jobs are skipped,
     * along with finished rows older than their end plus 20 seconds. A null list gives five empty
     * lists. The lists are stored in `polledData` and pushed to the panel while the monitoring
     * task is selected.
     */
    public void handleSessionInfo(GtValueList vl) {
        GtAttr allSessions = new GtAttr("All Sessions", GtValue.GT_ATTRLIST);
        GtAttr saveSessions = new GtAttr("Save Sessions", GtValue.GT_ATTRLIST);
        GtAttr cloneSessions = new GtAttr("Clone Sessions", GtValue.GT_ATTRLIST);
        GtAttr recoverSessions = new GtAttr("Recover Sessions", GtValue.GT_ATTRLIST);
        //synthetic full
        GtAttr sfullSessions = new GtAttr("Synthetic Full Sessions", GtValue.GT_ATTRLIST);

        if (vl != null) {
            GtAttr cloneTypeAttr = new GtAttr("type", new GtValue("clone job"));
            GtAttr emptySaveSetAttr = new GtAttr("saveset_name", new GtValue(""));

            for (GtValue value : vl) {
                GtAttrList al = value.getAttrListValue();
                String type = al.getSingleValueForAttr("type").getStringValue();


                   // THESE ARE ALL THE "Internal" NODES THAT WE DON'T WANT TO DISPLAY
                if (type.equals("NSR Protection Policy") ||
                    type.equals("workflow") ||
                    type.equals("client")) {
                    continue;
                }

                   // action jobs are sorted by their action type, backup actions are skipped
                   if (type.equals("action job")) {
                       if (al.getSingleValueForAttr("actionType") == null) {
                        continue;
                       }

                       type = al.getSingleValueForAttr("actionType").getStringValue();
                        if (type.equals("backup")) {
                           continue;
                        }
                }

                GtValue state = al.getSingleValueForAttr("job state");
                if (state == null) {
                    continue;
                }
                // Finished rows stay visible for 20 seconds. Worked example: start 1000 and
                // duration 300 keep the row until the current time in seconds passes 1320.
                if (state.getStringValue().equals("CANCELLED") ||
                    state.getStringValue().equals("COMPLETED")) {
                    long t = al.getSingleValueForAttr("start time").getTimeValue();
                    long d = al.getSingleValueForAttr("duration").get_lg_uint64_t_value().longValue();

                    boolean stillShow = (System.currentTimeMillis() / 1000) > t + d + 20;

                    if (stillShow)
                        continue;
                }

                //Checks if workflow job completed then all the actions should not be shown
                GtValue workflowJobId = al.getSingleValueForAttr("workflow job id");
                // Rows of a workflow whose job state is COMPLETED are hidden.
                if(workflowJobId != null && jobStateMap.containsKey(workflowJobId)
                    && (jobStateMap.get(workflowJobId)).getStringValue().equals("COMPLETED") ) {
                    continue;
                }

                boolean isAdhocJob = al.getSingleValueForAttr("adhoc_job").getBooleanValue();
                if(isAdhocJob == Boolean.TRUE && state.getStringValue().equals("COMPLETED")) {
                    continue;
                }

                // make copies of the alist for the appropriate subsets of sessions.
                if (type.equals("save job") ||
                    type.equals("vbasave job") ||
                    type.equals("vproxysave job") ||
                    type.equals("index save job") ||
                    type.equals("bootstrap save job")) {
                    // Save-type rows go into both the save list and the all-sessions list, as the
                    // same value.
                    saveSessions.addValue(value);
                    allSessions.addValue(value);
               } else if (type.equals("clone")) {
                    //Make copy
                    GtAttrList copy = al.makeCopy();
                    copy.addAttr(cloneTypeAttr);
                    copy.addAttr(emptySaveSetAttr);
                    GtValue copiedValue = new GtValue(copy);
                    cloneSessions.addValue(copiedValue);
                    allSessions.addValue(copiedValue);
            } else if (type.equals("recover pipe to save job")) {
                    sfullSessions.addValue(value);
                        allSessions.addValue(value);
            } else if (type.equals("recover job")) {
                    recoverSessions.addValue(value);
                        allSessions.addValue(value);
             }
            }

        }

        // A null `polledData` gets no session attributes, but the panel is still updated below.
        if (polledData != null) {
            polledData.addAttr(allSessions);
            polledData.addAttr(saveSessions);
            polledData.addAttr(cloneSessions);
            polledData.addAttr(sfullSessions);
            polledData.addAttr(recoverSessions);
        }

        String currentTab = getServiceProvider().getLastSelectedTaskName();
        if(currentTab != null && currentTab.equalsIgnoreCase(NetWorkerConstants.GTV_TASK_MONITORING)) {
            getPanel().setAttr("All Sessions", allSessions, "id");
            getPanel().setAttr("Save Sessions", saveSessions, "id");
            getPanel().setAttr("Clone Sessions", cloneSessions, "id");
            getPanel().setAttr("Synthetic Full Sessions", sfullSessions, "id");
            getPanel().setAttr("Recover Sessions", recoverSessions, "id");
        }
    }


    /**
     * Builds the dialog meta in code. Row 0 is a label holding `topMessage`. Row 1 is a read-only
     * 15-row text area with a white background and 10-pixel insets. A 600-by-1 filler follows. The
     * row's "messages" attribute is the instance data. When `isNW81` is true, a `ClientLog` is the
     * dialog listener and adds the full log button.
     */
    public void showMessagesForRow(GtAttrList row ,String topMessage) {
        GtObject meta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        GtAttrList clist = new GtAttrList();
        ClientLog clientLogData = null;

        GtObject instance = new GtObject();

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("xPos",new GtValue(0)));
        al.addAttr(new GtAttr("yPos",new GtValue(0)));
        al.addAttr(new GtAttr("ornament",new GtValue("Comment")));
        al.addAttr(new GtAttr("label_type",new GtValue("label_skip_extend")));
        al.addAttr(new GtAttr("text", new GtValue(topMessage)));
        clist.addAttr(new GtAttr("text",new GtValue(al)));

        GtAttrList gal = new GtAttrList();
        gal.addAttr(new GtAttr("control",new GtValue("MultiText")));
        // RGB 255, 255, 255 gives white.
        gal.addAttr(buildColorAttr("background_color",255,255,255));
        gal.addAttr(new GtAttr("label_type",new GtValue("label_skip_extend")));
        gal.addAttr(new GtAttr("xPos",new GtValue(0)));
        gal.addAttr(new GtAttr("yPos",new GtValue(1)));
        gal.addAttr(new GtAttr("rows",new GtValue(15)));
        gal.addAttr(new GtAttr("flags",new GtValue("ro")));
        GtAttr insets = new GtAttr("insets",GtValue.GT_INT);
        insets.addValue(new GtValue(10));
        insets.addValue(new GtValue(10));
        insets.addValue(new GtValue(10));
        insets.addValue(new GtValue(10));
        gal.addAttr(insets);
        clist.addAttr(new GtAttr("messages",new GtValue(gal)));

        al = new GtAttrList();
        al.addAttr(new GtAttr("ornament",new GtValue("Filler")));
        GtAttr attr = new GtAttr("size",new GtValue(600));
        attr.addValue(new GtValue(1));
        al.addAttr(attr);
        clist.addAttr(new GtAttr("filler",new GtValue(al)));

        // The row must carry "messages". The double-click path checks that before calling.
        instance.addAttr(row.getAttr("messages"));


        components.addAttr(new GtAttr("components",new GtValue(clist)));

        display.addAttr(new GtAttr("attribute_display",new GtValue(components)));

        meta.addAttr(new GtAttr("display_desc",new GtValue(display)));

        GwtDialog dialog = null;

        if (isNW81()) {
            clientLogData = new ClientLog(row, getServiceProvider());
            String[] msgDlgBtn = messageDialogButtons81;
              dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(17293,"Show Messages"), true,
                null, msgDlgBtn,GwtDialog.messageDialogButtons, null,
                          GwtDialog.OK_BUTTON, clientLogData, meta, instance, null, null,
                          getPreferencesKey(), "show_message");
             // The dialog is attached after construction, so the save chooser has a parent window
             // and the listener can update the dialog panel.
             clientLogData.setParent(dialog);
             boolean isLogFileEmpty = (clientLogData.logfile == null || clientLogData.logfile.isEmpty());
             String rowMessage = row.getAttr("messages").getValueList().getFirstValue().getStringValue();
            // With no log file the full-log button is disabled. With a log file but an empty row
            // message, a log-empty notice is shown. When both are empty, the no-details notice is
            // set last and replaces any earlier text.
            if (isLogFileEmpty) {
                 dialog.getPanel().setReadOnlyState(true,GET_CLOG_BUTTON);
            } else if (rowMessage.length() == 0){
                 GtAttr textAttr =  new GtAttr("text");
                 textAttr = new GtAttr("messages",new GtValue(NetWorkerConstants.GTA_LOG_EMPTY_MSG));
                 dialog.getPanel().setAttr("messages",textAttr);
            }

            if(isLogFileEmpty && rowMessage.length() == 0) {
                    GtAttr textAttr =  new GtAttr("text");
                 textAttr = new GtAttr("messages",new GtValue(NetWorkerConstants.GTA_NO_DETAILS_MSG));
                 dialog.getPanel().setAttr("messages",textAttr);
            }
        } else {
            String[] msgDlgBtn = GwtDialog.messageDialogButtons;
              dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(17293,"Show Messages"), true,
                null, msgDlgBtn,GwtDialog.messageDialogButtons, null,
                         GwtDialog.OK_BUTTON, null, meta, instance, null, null,
                          getPreferencesKey(), "show_message");
        }
        dialog.show();

   }

    /**
     * Builds an attribute holding the three color components in red, green, blue order.
     */
    protected GtAttr buildColorAttr(String attrName, int red, int green, int blue)
    {
        GtAttr attrColor = new GtAttr(attrName);
        GtValueList vlColors= new GtValueList();
        vlColors.addValue(new GtValue(red));
        vlColors.addValue(new GtValue(green));
        vlColors.addValue(new GtValue(blue));
        attrColor.addValueList(vlColors);
        return attrColor;
    }

    /**
     * Removes every device row that has a "hardware id", groups them by id, and appends one row
     * per id back to the end of the list. A single row is kept as it is. Otherwise the first row
     * with a "volume name" wins. Failing that, preference goes to "enabled" "Yes" rows, then
     * "Service" rows, then any row, taking the first with a non-empty message or else the first
     * eligible row. It also sets the two column flags.
     */
    public  void filterDeviceData() {
        if ( polledData == null )
            return;

        // The previous flags are saved before the reset, so `updateChanged` can detect a change in
        // columns.
        lastHasLogicalName = hasLogicalName;
        lastHasHardwareID = hasHardwareID;
        hasLogicalName = false;
        hasHardwareID = false;
        GtAttrList alist = polledData.getAttrList();
        GtValueList devices = alist.getValueListForAttr("devices");
        Map<String, GtValueList> hwids = new HashMap<String, GtValueList>();

        if (devices == null)
            return;

        int i=0;
        //sort out which device entries have hardware ids and logical names
        while (i<devices.size()) {
            GtValue val = devices.valueAt(i);
            GtAttrList al = val.getAttrListValue();
            GtValue id = al.getSingleValueForAttr("hardware id");
            if ( al.getSingleValueForAttr("logical name") != null ) {
                hasLogicalName = true;
            }
            if (id != null) {
                GtValueList vl = hwids.get(id.getStringValue());
                hasHardwareID = true;
                // strip the message up to the first colon
                GtValue msgVal = al.getSingleValueForAttr("message");
                    if (msgVal != null) {
                        String msg = msgVal.getStringValue();
                        // Text up to the first colon is cut off. For example, "drive1: Idle"
                        // becomes " Idle". A colon at position 0 leaves the text unchanged.
                        int ind = msg.indexOf(':');
                        if (ind > 0) {
                            msgVal.setStringValue(msg.substring(ind+1));
                        }
                    }
                if (vl == null) {
                    vl = new GtValueList();
                    hwids.put(id.getStringValue(), vl);
                }
                vl.add(val);
                // The index is not advanced after a removal, because the next row has shifted into
                // place `i`.
                devices.removeElementAt(i);
                continue;
            }
            i++;
        }

        //if no dups, we don't care
        if (hwids.size() == 0)
            return;

        //pick one entry for each hardware id
        Iterator<GtValueList> e = hwids.values().iterator();
        while (e.hasNext()) {
            GtValueList vl = e.next();
            boolean done = false;
            int enabledCount = 0;
            int serviceCount = 0;
            //if there is only one entry, use it
            if ( vl.size() == 1 ) {
                devices.addValue(vl.valueAt(0));
                continue;
            }
            //if an item has a volume name, use it
            for (int k=0; k<vl.size(); k++) {
                GtValue val = vl.valueAt(k);
                GtAttrList al = val.getAttrListValue();
                // Counts enabled and service rows while looking for a row with a volume name. The
                // counts decide eligibility in the next loop.
                String state =  al.getSingleValueForAttr("enabled").getStringValue();
                if ( state.equals("Yes") ) {
                    enabledCount++;
                } else if ( state.equals("Service") ) {
                    serviceCount++;
                }
                if (al.getSingleValueForAttr("volume name") != null) {
                    done = true;
                    devices.addValue(val);
                    break;
                }
            }
            if (done) {
                continue;
            }
            //else find one that's enabled and has a message
            GtValue firstPick = null;
            GtValue bestPick = null;
            for (int k=0; k<vl.size(); k++) {
                GtValue val = vl.valueAt(k);
                GtAttrList al = val.getAttrListValue();
                String state =  al.getSingleValueForAttr("enabled").getStringValue();
                GtValue msgVal = al.getSingleValueForAttr("message");
                // Eligible rows are the "Yes" rows when any exist, otherwise the "Service" rows,
                // otherwise every row.
                if ( (enabledCount > 0 && state.equals("Yes")) ||
                        (enabledCount == 0 && serviceCount > 0 && state.equals("Service")) ||
                        (enabledCount == 0 && serviceCount == 0) ) {
                    if (firstPick == null) {
                        firstPick = val;
                    }
                    if (msgVal != null && msgVal.getStringValue() != null && msgVal.getStringValue().length() > 0) {
                        bestPick = val;
                        break;
                    }
                }
            }
            // else use first dup.
            devices.addValue(bestPick != null ? bestPick : firstPick);
        }
    }
    
    /**
     * After the user confirms, it clears the monitor frame list, saves an empty docking layout for
     * both panels, and rebuilds both through `resetMeta`. Because the list is null,
     * `makeTaskMonitorPanel` then recreates the default layout.
     */
    public static class ResetToDefaultAction extends BasicAction {
        public ResetToDefaultAction() {
            super(I18N.JI18N(74110, "Reset to Default"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,0L), null, null);
        }

        @Override
        public void performAction(ActionEvent event) {
            ActivitiesNWServerNode node = ((ActivitiesNWServerNode)getSelection());
            String answer = GwtDialog.questionDialog(node.getServiceProvider(), I18N.JI18N(140167, "Are you sure you want to reset the monitoring view back to its default?"));
            if ( answer.equals(GwtDialog.YES_BUTTON) ) {
                getServiceProvider().setUserPref(0, GTA_PREF_TASK_MONITOR_LIST, null);
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("docking_layout", GtValue.GT_OPAQUE));
                Util.saveNestedUserPreference(getServiceProvider(), node.getPreferencesKey(), "attribute_display", al);
                Util.saveNestedUserPreference(getServiceProvider(), node.getPreferencesKey()+MON_TSK_PNL_PREFERENCE_KEY, "attribute_display", al.makeCopy());
                node.resetMeta(node.activitiesMeta);
            }
        }
    }

    /**
     * Toggles a frame through a "show" or "hidden" meta update keyed by `menuKey`. The update goes
     * to the monitor panel only when the saved monitor frame list names this key. Otherwise it
     * goes to the main panel.
     */
    public static class MenuViewShowAction extends SelectedAction {
        public String menuKey;

        public MenuViewShowAction(String name, String iconRootName, NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation, boolean selected, String menuKey ) {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation, selected);
            this.menuKey = menuKey;
        }

        @Override
        public void performAction(ActionEvent event) {
            // `super.performAction` runs first, so `getSelected()` below reads the state after the
            // toggle.
            super.performAction(event);
            ActivitiesNWServerNode node = ((ActivitiesNWServerNode)getSelection());

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr(getSelected() ? "show"  : "hidden", new GtValue(menuKey)));
            GtAttr attr = new GtAttr("attribute_display", new GtValue(al));
            // Check whether the frame lives in the task monitor panel
            GtValueList names = getServiceProvider().getUserPref(0, GTA_PREF_TASK_MONITOR_LIST);
            boolean found = false;
            if ( names != null ) {
                for(int i = 0; i < names.size(); i++) {
                    String key = names.valueAt(i).getStringValue();
                    if (key.equals(menuKey)) {
                        found = true;
                        break;
                    }
                }
            }
            if ( found ) {
                node.monitorTaskPanel.updateMeta(attr);
            } else {
                node.getPanel().updateMeta(attr);
            }
        }
    }

    /**
     * Each Show action fixes its label, its position in the View, Show submenu, its initial check
     * state, and the frame key the panels use. Policies and policy actions start checked, and the
     * others start unchecked.
     */
    public static class ShowPoliciesAction extends MenuViewShowAction {
        public ShowPoliciesAction() {
            super(NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,5L)),
                    null, null, true, "policies");
        }
    }

    public static class ShowPoliciesActionsAction extends MenuViewShowAction {
        public ShowPoliciesActionsAction() {
            super(NetWorkerConstants.GTV_TAB_ACTION_NAME, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,5L)),
                    null, null, true, "policy_actions");
        }
    }

    public static class ShowAllSessionsAction extends MenuViewShowAction {
        public ShowAllSessionsAction() {
            super(NetWorkerConstants.GTV_ALL_SESSIONS, null, 
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,10L)),
                    null, null, false, "All Sessions");
        }
    }

    public static class ShowSaveSessionsAction extends MenuViewShowAction {
        public ShowSaveSessionsAction() {
            super(NetWorkerConstants.GTV_SAVE_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,20L)),
                    null, null, false, "Save Sessions");
        }
    }

    public static class ShowCloneSessionsAction extends MenuViewShowAction {
        public ShowCloneSessionsAction() {
            super(NetWorkerConstants.GTV_CLONE_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,30L)),
                    null, null, false, "Clone Sessions");
        }
    }

    public static class ShowRecoverSessionsAction extends MenuViewShowAction {
        public ShowRecoverSessionsAction() {
            super(NetWorkerConstants.GTV_RECOVER_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,40L)),
                    null, null, false, "Recover Sessions");
        }
    }

    public static class ShowDevicesAction extends MenuViewShowAction {
        public ShowDevicesAction() {
            super(NetWorkerConstants.GTV_TAB_DEVICES, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,70L)),
                    null, null, false, "devices");
        }
    }

    public static class ShowLogsAction extends MenuViewShowAction {
        public ShowLogsAction() {
            super(NetWorkerConstants.GTV_TAB_LOG, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,80L)),
                    null, null, false, "log");
        }
    }

    public static class ShowAlertsAction extends MenuViewShowAction {
        public ShowAlertsAction() {
            super(NetWorkerConstants.GTV_TAB_ALERTS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,90L)),
                    null, null, false, "alerts");
        }
    }

    public static class ShowOpStatusAction extends MenuViewShowAction {
        public ShowOpStatusAction() {
            super(NetWorkerConstants.GTV_TAB_NSR_OPSTAT, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,100L)),
                    null, null, false, "nsr_opstat");
        }
    }

    /**
     * The key is `NetWorkerConstants.GTV_SYNTH_SESSIONS`, so the frame name must equal that
     * constant's value for the preference lookup to match.
     */
    public static class ShowSyntheticFullSessionsAction extends MenuViewShowAction {
        public ShowSyntheticFullSessionsAction() {
            super(NetWorkerConstants.GTV_SYNTH_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,50L,10L,new NamedMenuLocation(I18N.JI18N(16768, "Show"),0L,110L)),
                    null, null, false, NetWorkerConstants.GTV_SYNTH_SESSIONS);
        }
    }

    /**
     * Task monitor View menu entry that moves its frame between the two panels. A frame currently
     * in the monitor panel moves up to the main panel, and any other frame moves down. Both panels
     * then save their preferences. Subclasses change only the label, popup position and frame key.
     */
    public static class TaskMonitorViewPoliciesAction extends SelectedAction {
        public String menuKey;

        public TaskMonitorViewPoliciesAction() {
            this(NetWorkerConstants.GTV_TAB_POLICIES, null, null , null, new MenuLocation(0L,0L), false, "policies");
        }

        public TaskMonitorViewPoliciesAction(String name, String iconRootName, NamedMenuLocation menuLocation,
                ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation, boolean selected, String menuKey) {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation, selected);
            this.menuKey = menuKey;
        }

        @Override
        public void performAction(ActionEvent event) {
            super.performAction(event);
            ActivitiesNWServerNode node = ((ActivitiesNWServerNode)getSelection());
            
            // Membership is tested against all frame names in the monitor panel, hidden ones
            // included.
            DockingManager mgr = node.taskMonitoringPanel.getDockingManager();
            java.util.List<String> names = mgr.getAllFrameNames();
            if (names != null && names.contains(menuKey)) {
                moveUp();
            } else {
                moveDown();
            }

            // Both panels are saved because a move changes the layout of each.
            node.dockingPanel.savePreferences();
            node.taskMonitoringPanel.savePreferences();
        }

        public void moveDown() {
            ActivitiesNWServerNode node = ((ActivitiesNWServerNode)getSelection());
            movePanel(node.dockingPanel.getDockingManager(), node.taskMonitoringPanel.getDockingManager(), menuKey);
        }

        public void moveUp() {
            ActivitiesNWServerNode node = ((ActivitiesNWServerNode)getSelection());
            movePanel(node.taskMonitoringPanel.getDockingManager(), node.dockingPanel.getDockingManager(), menuKey);
        }

        /**
         * Removes the frame from the source manager, adds it to the target and activates it there.
         * The source and target are the two docking managers passed in.
         */
        public void movePanel(DockingManager fromMgr, DockingManager toMgr, String panelKey) {
            ActivitiesNWServerNode node = ((ActivitiesNWServerNode)getSelection());
            
            DockableFrame frame = fromMgr.getFrame(panelKey);
            fromMgr.removeFrame(panelKey, true);

            toMgr.addFrame(frame);
            toMgr.activateFrame(panelKey);
        }
    }

    /**
     * Offered only when `isNW761` is true, through `getViewActions`.
     */
    public static class TaskMonitorViewPolicyActionsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewPolicyActionsAction() {
            super(NetWorkerConstants.GTV_TAB_POLICY_ACTIONS, null, null , null, new MenuLocation(0L,1L), false, "policy_actions");
        }
    }

    public static class TaskMonitorViewAllSessionsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewAllSessionsAction() {
            super(NetWorkerConstants.GTV_ALL_SESSIONS, null, null , null, new MenuLocation(0L,2L), false, "All Sessions");
        }
    }

    public static class TaskMonitorViewSaveSessionsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewSaveSessionsAction() {
            super(NetWorkerConstants.GTV_SAVE_SESSIONS, null, null , null, new MenuLocation(0L,3L), false, "Save Sessions");
        }
    }

    public static class TaskMonitorViewCloneSessionsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewCloneSessionsAction() {
            super(NetWorkerConstants.GTV_CLONE_SESSIONS, null, null , null, new MenuLocation(0L,4L), false, "Clone Sessions");
        }
    }

    public static class TaskMonitorViewRecoverSessionsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewRecoverSessionsAction() {
            super(NetWorkerConstants.GTV_RECOVER_SESSIONS, null, null , null, new MenuLocation(0L,5L), false, "Recover Sessions");
        }
    }

    public static class TaskMonitorViewSyntheticFullSessionsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewSyntheticFullSessionsAction() {
            super(NetWorkerConstants.GTV_SYNTH_SESSIONS, null, null , null, new MenuLocation(0L,6L), false, NetWorkerConstants.GTV_SYNTH_SESSIONS);
        }
    }

    public static class TaskMonitorViewDevicesAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewDevicesAction() {
            super(NetWorkerConstants.GTV_TAB_DEVICES, null, null , null, new MenuLocation(0L,8L), false, "devices");
        }
    }

    public static class TaskMonitorViewLogsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewLogsAction() {
            super(NetWorkerConstants.GTV_TAB_LOG, null, null , null, new MenuLocation(0L,9L), false, "log");
        }
    }

    public static class TaskMonitorViewAlertsAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewAlertsAction() {
            super(NetWorkerConstants.GTV_TAB_ALERTS, null, null , null, new MenuLocation(0L,10L), false, "alerts");
        }
    }

    public static class TaskMonitorViewOpStatusAction extends TaskMonitorViewPoliciesAction {
        public TaskMonitorViewOpStatusAction() {
            super(NetWorkerConstants.GTV_TAB_NSR_OPSTAT, null, null , null, new MenuLocation(0L,11L), false, "nsr_opstat");
        }
    }

      /**
       * Listener for the messages dialog that fetches, prints and saves a job's full log. The
       * server is reached through a connect, read and disconnect message sequence. `fileId` holds
       * the connection, and 0 means none is open. The fetched text is kept in `logtext` so print
       * and save fetch at most once.
       */
      public static class ClientLog implements GtActionListener {
        private String logfile = null;
        private int fileId = 0;
        private String logtext = null;
        private Component parent = null;
        private ServiceProvider provider;

        private GwtDialog dialog;
        public ClientLog(GtAttrList row, ServiceProvider provider){
            if(row != null) {
                GtAttr attr = row.getAttr("job log file");
                if(attr != null) {
                    GtValueList logFileValueList = attr.getValueList();
                    if(logFileValueList != null) {
                        // The "job log file" values are joined into one file name string.
                        this.logfile = logFileValueList.valueListToString();
                    }
                }
            }
            this.provider = provider;
        }

       /**
        * Returns the provider given to the constructor.
        */
       private ServiceProvider getServiceProvider() {
            return this.provider;
       }

       /**
        * Sends the server name and file name and reads the connection id from the first result. On
        * failure the error is shown, and any connection already opened is closed.
        */
       private void openLogFile() {
            GtObjectList res = null;
            GtObject openQuery =  new GtObject();
            openQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
            if(logfile != null) {
                openQuery.addAttr(new GtAttr("filename", new GtValue(logfile)));
            }

             try {


                 res = getServiceProvider().sendMessage("networker/fileaccess_connect", openQuery, "connection");

                 if(res != null && res.size() > 0) {
                   GtAttrList al = res.objectAt(0).getAttrList();
                   GtAttr afileId = al.getAttr("connection");
                   fileId = afileId.getValueList().get(0).getIntValue();
                 }

               } catch (Exception e) {
                     GwtDialog.exceptionDialog(getServiceProvider(), e);
                     if(fileId != 0) {
                          closeConnectionAndFile();
                     }
              }
       }

        /**
         * Opens, reads once, and closes the connection on every path. The second close after an
         * error only returns, because the first close resets `fileId` to 0. Returns null when
         * nothing was read, and `logtext` is then left unchanged.
         */
        public GtAttr getClientLogData()
        {
            GtObject readQuery;
            GtObjectList res = null;
            GtAttr resData = null;

            openLogFile();

            if(fileId != 0) {
                try {
                        readQuery =  new GtObject();
                        readQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
                        readQuery.addAttr(new GtAttr("connection", new GtValue(fileId)));

                         res = getServiceProvider().sendMessage("networker/fileaccess_read", readQuery, "networker/fileaccess_read");

                        if(res != null && res.size() > 0) {
                             GtAttrList al = res.objectAt(0).getAttrList();
                             resData = al.getAttr("networker/fileaccess_read");
                        }
                 } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                    if(fileId != 0) {
                        closeConnectionAndFile();
                    }
                }
                closeConnectionAndFile();
           }

         if(resData != null && resData.getValueList() != null) {
            logtext = resData.getValueList().valueListToString();
           }
            return resData;
        }


        /**
         * Lets the user pick a file, then writes the text as UTF-8. Cancelling writes nothing, and
         * I/O errors are only logged.
         */
        public void saveClientLog(String text) {
            JFileChooser fileChooser = new JFileChooser();
            int returnVal = fileChooser.showSaveDialog(parent);
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                return;
            }

            File file = fileChooser.getSelectedFile();
            FileOutputStream stream = null;
            BufferedOutputStream out = null;
            try {
                 stream = new FileOutputStream(file);
                 out = new BufferedOutputStream(stream);
                 out.write(text.getBytes("UTF8"));
            } catch (IOException e) {
                Debug.println(e);
            } finally {
                try {
                    if(out != null){
                        out.flush();
                        out.close();
                    }
                    if(stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    Debug.println(e);
                }
            }
        }

        /**
         * Prints only when at least one print service exists. `JTextArea.print` is called with a
         * "Log File" header, a page-number footer, the print dialog shown, and no fixed service.
         * Any failure is shown in a dialog.
         */
        public void printClientLog(String text)
        {
           try {
                 PrintService[] services = PrinterJob.lookupPrintServices();
                  PrintService service = (services.length > 0 )? services[0] : null;
                  if(service!= null) {
                     JTextArea textComp = new JTextArea(text);
                      textComp.print(new MessageFormat("Log File"),
                     new MessageFormat("Page - {0}"), true, null, null, true);
                  } else {
                     Debug.println(3,"Invalid Print Service");
                  }

            } catch (PrinterException pe) {
                GwtDialog.exceptionDialog(getServiceProvider(), pe);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }

        /**
         * Does nothing when no connection is open. Disconnect errors are ignored and `fileId` is
         * reset either way.
         */
        public void closeConnectionAndFile() {

            GtObjectList res = null;
            if(fileId == 0)
                return;

             GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
            msg.addAttr(new GtAttr("connection", new GtValue(fileId)));

            try {
            res = getServiceProvider().sendMessage("networker/fileaccess_disconnect", msg , "connection");
            } catch (Exception e) {

            }
            fileId = 0;
       }



        /**
         * Keeps the dialog's window as the parent for the file chooser, and the dialog for
         * updating its panel.
         */
        public void setParent(GwtDialog comp)
        {
            this.parent = comp.getWindow();
            this.dialog =comp;
        }


        /**
         * "Get Full Log" fetches the file into the messages area, relabels the top text as "Full
         * log file" and disables the button so the fetch happens once. "Print" and "Save" use the
         * fetched text when the row has a log file, otherwise the current messages value. "OK"
         * closes any open connection.
         */
        @Override
        public void gtActionPerformed(GtActionEvent e) {
            if(e.getCommand().equals(GET_CLOG_BUTTON))
            {
                GtAttrList al = new GtAttrList();
                GtAttr attr =  new GtAttr("text");
                GtAttr cdata = getClientLogData();
                if(cdata != null) {
                    if(cdata.getValueList() != null) {
                        // Shows the first read value, or a "no details yet" notice when the read
                        // returned an attribute without values.
                        attr = new GtAttr("messages",cdata.getValueList().valueAt(0));
                        dialog.getPanel().setAttr("messages",attr);
                    } else {
                        attr = new GtAttr("messages",new GtValue(NetWorkerConstants.GTA_NO_DETAILS_YET_MSG));
                        dialog.getPanel().setAttr("messages",attr);
                    }
                }

                al = new GtAttrList();
                attr = new GtAttr("text");
                attr.addValue(new GtValue(I18N.JI18N(141948,"Full log file")));
                // Wraps the new label text in a "text" attribute, the same name as the label
                // component in `showMessagesForRow`, before updating the dialog meta.
                attr = new GtAttr("text",new GtValue(attr));


                dialog.getPanel().updateMeta(attr);

                dialog.getPanel().setReadOnlyState(true, GET_CLOG_BUTTON);

            } else if(e.getCommand().equals(GwtDialog.PRINT_BUTTON)) {
                if (logfile != null && (!logfile.isEmpty())) {
                    if (logtext == null) {
                      getClientLogData();
                     }
                    printClientLog(logtext);

                } else {
                    GtValue  messages = dialog.getPanel().getValue("messages");
                    printClientLog(messages.getStringValue());
                }
            } else if(e.getCommand().equals(GwtDialog.SAVE_BUTTON)) {
                if (logfile != null && (!logfile.isEmpty())) {
                     if (logtext == null) {
                      getClientLogData();
                     }
                     // Nothing is saved when the fetch failed and `logtext` stayed null.
                     if (logtext != null) {
                         saveClientLog(logtext);
                     }
                } else {
                    GtValue  messages = dialog.getPanel().getValue("messages");
                    saveClientLog(messages.getStringValue());

                }
            } else if(e.getCommand().equals(GwtDialog.OK_BUTTON)) {
                closeConnectionAndFile();
            }
        }
    }


   /**
    * True for status 1 to 4 and false otherwise. Given the placeholders in `handlePolicies`, both
    * "Never run" (4) and "Waiting to Run" (1) rows can be started.
    */
   public static boolean canBeStarted(int status) {
       boolean enable = false;

        switch ( status ) {

            case 1:
                enable = true;
                break;
            case 2:
                enable = true;
                break;
            case 3:
                enable = true;
                break;
            case 4:
                enable = true;
                break;
              default:
                  break;
            }

        return enable;
    }

    /**
     * True only for status 2 and 3, so a "Never run" row, which has status 4, cannot be restarted.
     */
    public static boolean canBeRestarted(int status) {
        boolean enable = false;

        switch ( status ) {

            case 2:
                enable = true;
                break;
            case 3:
                enable = true;
                break;
              default:
                  break;
            }


        return enable;
    }

    /**
     * True for status 5 to 8 and false otherwise. No status is in both the start range and the
     * stop range.
     */
    public static boolean canBeStopped(int status) {
        boolean enable = false;

        switch ( status ) {

            case 5:
                enable = true;
                break;
            case 6:
                enable = true;
                break;
            case 7:
                enable = true;
                break;
            case 8:
                enable = true;
                break;
              default:
                  break;
            }

        return enable;
    }
}
