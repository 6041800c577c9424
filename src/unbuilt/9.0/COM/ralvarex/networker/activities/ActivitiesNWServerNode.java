/*
 * Backs the server monitoring view: activity poll data and pushed policy data are merged into
 * polledData, one attribute per table (policies, policy_actions, the session tables, devices, log,
 * alerts, nsr_opstat), and set on the main panel, whose dockable frames can also be moved into a
 * second task-monitor docking panel. updateChanged handles poll and managed-event notifications,
 * and PolicyPushDataAdapter feeds handlePolicies and handleSessionInfo. Selection listeners record
 * currentSelectedTable, from which detailsActionsToEnable picks the enabled details actions. The
 * constructor starts the push poll that nodeDestroyed stops, getDetailsMetaInfo must load
 * activitiesMeta before poll updates reach the panel, and both docking panels are captured from
 * sign-on events.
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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.print.PrintService;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

/**
 * As a ChangeSubject its getCurrentState and notifyChanged do nothing, so all real work arrives
 * through updateChanged; it also supplies the task monitor's View entries through getViewActions.
 */
public class ActivitiesNWServerNode extends NetWorkerServerNode
implements ChangeSubject, ServiceProvider.GetTaskMonitorViewActions
{
    /**
     * Current contents of every table, keyed by table name. updateChanged replaces it on each
     * activity poll, and updatePolicies, handleSessionInfo and the alert merging then patch it in
     * place, so pushed policy and session rows survive a poll only through what
     * convertActivitiesForDisplay copies across.
     */
    GtObject polledData;
    /**
     * Static, so every instance shares one set of managed-event alerts; it is reset and rebuilt on
     * each managed-event notification and on sign-on, and getDataDomainAlerts hands out filtered
     * copies of it per server list.
     */
    static GtObject dataDomainAlertsData = null;
    /**
     * Server set captured in the managed-event callback; the poll branch of updateChanged
     * re-applies the managed-event alerts only once this has been set.
     */
    TreeSet<String> dataDomainServersList = null;
    /**
     * Name of the table whose selection was last reported; null until the first selection, and the
     * selected-row helpers below call equals on it, so they need it set.
     */
    String currentSelectedTable = null;
    /**
     * Main panel's docking container, captured when a GDockingPanel signs on through
     * ActivitiesNWTableSignOnGtAction.
     */
    GDockingPanel dockingPanel = null;
    /**
     * Task-monitor docking container, captured on sign-on by the frame-selection listener that
     * makeTaskMonitorPanel creates with isTaskMonitorPanel true.
     */
    GDockingPanel taskMonitoringPanel = null;
    /**
     * Tables by name, filled as each TableGtAttrDisplay signs on, so a later frame selection can
     * re-run tableSignedOn for the matching table.
     */
    Hashtable<String, TableGtAttrDisplay> tableCache;
    /**
     * Configured policy paths such as "Gold/Daily/backup", refreshed in getDetailsInstanceObject;
     * handlePolicies compares it with the paths seen in job data to add never-run rows and mark
     * removed paths disabled.
     */
    HashSet<String> policyNameCache = null;
    /**
     * Policy names to drop from the policy tables, rebuilt by getRdzFilteredPolicies; while null
     * nothing is filtered.
     */
    HashSet<String> policiesToFilter = null;
    /**
     * Polls "policy push data" and delivers replies to adapter; it is created only for users who
     * pass the privilege check in the constructor.
     */
    PollService policyPushService = null;
    PolicyPushDataAdapter adapter;
    /**
     * Task monitor contents panel; null until the first nodeSelected builds it, and
     * cleanupDockingPanels needs it non-null.
     */
    GtObjectPanel monitorTaskPanel = null;
    /**
     * Monitoring meta loaded once by getDetailsMetaInfo; while it is null, poll updates stop
     * before they touch the panel.
     */
    GtObject activitiesMeta = null;
    /**
     * Built on the first getViewActions call and reused afterwards, so the same action objects
     * keep their selected state between calls.
     */
    Vector<BasicAction> viewActions = null;
    /**
     * Device column flags from the previous filterDeviceData run; updateChanged rebuilds the
     * device meta only when these differ from the current flags.
     */
    boolean lastHasLogicalName = false;
    boolean lastHasHardwareID = false;
    /**
     * Whether any polled device row has a logical name or a hardware id; together they choose the
     * device table columns in updateDeviceMeta.
     */
    boolean hasLogicalName = false;
    boolean hasHardwareID = false;
    /**
     * User preference listing the frame names that live in the task monitor panel, or the single
     * entry "empty".
     */
    private static final String GTA_PREF_TASK_MONITOR_LIST = "task_monitor_list";
    /**
     * Marker saved when the task monitor holds no frames, so an emptied layout is told apart from
     * a preference that was never saved and reads back as null.
     */
    private static final String EMPTY = "empty";
    private static final String MON_TSK_PNL_PREFERENCE_KEY = "/MonitorTaskPanel";
    private static final String GET_CLOG_BUTTON = I18N.JI18N(141949, "Get Full Log");
    /**
     * Buttons for showMessagesForRow under isNW81; ClientLog matches event commands against these
     * same strings, so GET_CLOG_BUTTON must stay the label registered here.
     */
    private static String[] messageDialogButtons81;
    private static final String SLASH = "/";
    private static final String TILDE_ONE = "~1";
    private static final String COLON = ":";
    /**
     * Rank per status string for findHigherPriority, where the lower number wins: Running (0)
     * outranks Failed (1), which outranks Succeeded (3). A pair containing a string not in this
     * map yields the second argument.
     */
    private static TreeMap<GtValue, Integer> statusPriority = new TreeMap<GtValue, Integer>();
    /**
     * Pushed save and vbasave job rows grouped by their parent job id, plus empty lists for client
     * job ids; cleared before each push and read by updateClientJob to total each client row.
     */
    private Map<GtValue, List<GtAttrList>> clientJobMap;
    /**
     * Last job state per workflow or action job id, kept across pushes; handleSessionInfo hides
     * sessions whose workflow job is COMPLETED here, and a job id not yet present triggers a
     * reload of the two workflow maps below.
     */
    private Map<GtValue, GtValue> jobStateMap;
    /**
     * Next start time and enabled flag per "policy/workflow" key; getDetailsInstanceObject
     * compares fresh copies with these to decide whether the policy tables must be rebuilt.
     */
    private Map<String, GtValue> workflowNextStartTimes;
    private Map<String, GtValue> workflowEnabledAttr;

    static {
        // The array order is the order the message dialog shows: Get Full Log, Print, Save, OK.
        messageDialogButtons81 = new String[4];
        messageDialogButtons81[0] = GET_CLOG_BUTTON;
        messageDialogButtons81[1] = GwtDialog.PRINT_BUTTON;
        messageDialogButtons81[2] = GwtDialog.SAVE_BUTTON;
        messageDialogButtons81[3] = GwtDialog.OK_BUTTON;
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
     * The no-argument form leaves observers, actions, caches and maps unset; only the two-argument
     * constructor yields a node that the methods below can work with.
     */
    public ActivitiesNWServerNode()
    {
        super();
    }

    /**
     * Registers for font and managed-event notifications, starts the push poll for permitted
     * users, and creates the ten details GtAction listeners and the caches; nodeDestroyed undoes
     * the registrations with the same privilege test.
     */
    public ActivitiesNWServerNode(RootNavigationNode tree, ServiceProvider sp)
    {
        super(tree, sp);

		// we watch for font family override since we need to fiddle with UI
		sp.registerObserver("font family override", null, this);

		sp.registerObserver("datadomain_managed_event", null, this);
        jobStateMap = new HashMap<GtValue,GtValue>();
        // polling pushed data
        boolean userpermit = (Boolean) sp.getProperty("nw_no_priv_user");
        // The Boolean casts unbox, so the properties must be present; nw_sec_user is read only
        // when nw_no_priv_user is false, and either one being true starts the push poll.
        boolean secuserpermit = true;
        if( !userpermit ) {
            secuserpermit = (Boolean) sp.getProperty("nw_sec_user");
        }

        if(userpermit || secuserpermit) {
            // A failure here is only printed, leaving the poll service null or unstarted; the
            // policy tables then fill only when getDetailsInstanceObject rebuilds them.
            try {
                adapter = new PolicyPushDataAdapter();
                sp.registerObserver("policy push data", sp.getCurrentServer(), adapter);
                policyPushService =
                    new PollService(sp, "policy push data", "policy push data",
                                sp.getCurrentServer(), true);
                policyPushService.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Slot 0 handles attribute_display events of the main panel (the task monitor gets its own
        // instance with true), slots 1 to 3 and 5 to 9 each handle one named table, and slot 4
        // handles sign-on and selection for any table source it receives.
        gtActions = new BasicGtAction[10];
        gtActions[0] = new ActivitiesNWDockableFrameSelectionGtAction(false);
        gtActions[1] = new ActivitiesNWPoliciesSelectionGtAction();
        gtActions[2] = new ActivitiesNWActionsSelectionGtAction();
        gtActions[3] = new ActivitiesNWOpStatusSelectionGtAction();
        gtActions[4] = new ActivitiesNWTableSignOnGtAction();
        gtActions[5] = new ActivitiesNWAllSessionsSelectionGtAction();
        gtActions[6] = new ActivitiesNWSaveSessionsSelectionGtAction();
        gtActions[7] = new ActivitiesNWCloneSessionsSelectionGtAction();
        gtActions[8] = new ActivitiesNWRecoverSessionsSelectionGtAction();
        gtActions[9] = new ActivitiesNWSynthFullSessionsSelectionGtAction();

        tableCache = new Hashtable<String, TableGtAttrDisplay>();

        clientJobMap = new HashMap<GtValue, List<GtAttrList>>();

    }

    /**
     * The task monitor panel is built only on the first selection; it relies on dockingPanel and
     * taskMonitoringPanel, which sign-on events set.
     */
    @Override
    public void nodeSelected()
    {
        super.nodeSelected();
        if (monitorTaskPanel==null) {
            makeTaskMonitorPanel();
        }
    }

    /**
     * Depth-first walk of the component tree that checks each child before descending into it and
     * returns the first GtAttrListPanel found in child order; null when there is none.
     */
    public GtAttrListPanel findAttrListPanel(Container panel) {
        for (int i=0; i<panel.getComponentCount(); ++i) {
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
     * Builds the task-monitor view actions once (eleven, or ten when isNW761 is false), appends
     * them to actions, then ticks each one whose menuKey names a frame currently visible in the
     * task monitor panel.
     */
    public String getViewActions(Vector<BasicAction> actions) {
         if (viewActions==null) {
            viewActions = new Vector<BasicAction>();
            viewActions.add(new TaskMonitorViewPoliciesAction());
            if(isNW761()) {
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

        // taskMonitoringPanel must already have been captured by its sign-on event, or this line
        // throws.
        DockingManager mgr = taskMonitoringPanel.getDockingManager();
        String [] keys = mgr.getAllVisibleFrameKeys();
        List<String> names = Arrays.asList(keys);

        // Every element is cast to TaskMonitorViewPoliciesAction, including anything the caller
        // had already put in actions, so the vector must hold only those actions.
        for (int i=0; i<actions.size(); ++i) {
            TaskMonitorViewPoliciesAction action = (TaskMonitorViewPoliciesAction)actions.get(i);
            action.setSelected(names==null ? false : names.contains(action.menuKey));
        }

        return NetWorkerConstants.GTV_TASK_MONITORING;
    }


    /**
     * Creates the task monitor panel and fills it with frames taken from the main docking panel:
     * on the first run the log and alerts frames, otherwise the frames named in the saved
     * preference. The monitor panel is then proxied to the main one and handed to the service
     * provider as task monitoring contents.
     */
    public void makeTaskMonitorPanel() {
        monitorTaskPanel = new GtObjectPanel(getTaskMonitorMeta(), getServiceProvider(),
                                    getPreferencesKey()+"/MonitorTaskPanel");

        GtAttrListPanel monPanel = findAttrListPanel(monitorTaskPanel);
        GtAttrListPanel taskPanel = findAttrListPanel(getPanel());

        // This instance has isTaskMonitorPanel true, so its dataChanged handling saves the frame
        // list preference and its sign-on captures taskMonitoringPanel.
        ActivitiesNWDockableFrameSelectionGtAction action = new ActivitiesNWDockableFrameSelectionGtAction(true);
        monitorTaskPanel.addGtActionListener(action.getGtAttrName(), action);

        // Null means no split was ever saved; a saved empty split reads back as the single "empty"
        // entry instead.
        GtValueList names = getServiceProvider().getUserPref(0, GTA_PREF_TASK_MONITOR_LIST);


        if (names==null) {
             //get Log and alert tables and move them here
            DockableFrame logFrame = dockingPanel.getDockingManager().getFrame("log");
            // Each frame is removed from the main docking manager before it is added to the
            // monitor one, so it lives in only one of the two managers.
            dockingPanel.getDockingManager().removeFrame("log");
            taskMonitoringPanel.getDockingManager().addFrame(logFrame);

            DockableFrame alertFrame = dockingPanel.getDockingManager().getFrame("alerts");
            dockingPanel.getDockingManager().removeFrame("alerts");
            taskMonitoringPanel.getDockingManager().addFrame(alertFrame);

            taskMonitoringPanel.loadFrames();

            //show the panels
            if (logFrame!=null && !logFrame.isDocked()) {
                // Undocked frames are opened through the same ShowLogsAction and ShowAlertsAction
                // the View menu uses, so the menu ticks and the panel stay in step.
                getRootNode().getNodeActionForNode(this.getClass(), ShowLogsAction.class)
                            .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                                NetWorkerConstants.GTV_TAB_LOG));

            }
            if (alertFrame!=null && !alertFrame.isDocked()) {
                getRootNode().getNodeActionForNode(this.getClass(), ShowAlertsAction.class)
                            .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                                NetWorkerConstants.GTV_TAB_ALERTS));
            }

            // Places the alerts frame next to the log frame, and the resulting layout is then
            // saved so later starts restore it.
            taskMonitoringPanel.getDockingManager().moveFrame("alerts", "log", 4);

            taskMonitoringPanel.savePreferences();
        }
        else {
            for (int i=0; i<names.size(); ++i) {
                String key = names.valueAt(i).getStringValue();
                // The "empty" marker is skipped, so with only that entry nothing moves and the
                // monitor panel starts without frames.
                if(!key.equals(EMPTY)) {
                    DockableFrame frame = dockingPanel.getDockingManager().getFrame(key);
                    dockingPanel.getDockingManager().removeFrame(key);
                    taskMonitoringPanel.getDockingManager().addFrame(frame);
                }
            }
            taskMonitoringPanel.loadFrames();
        }

        // Connects the monitor panel's attribute-list panel to the main one as its proxy; every
        // table setter in this class writes through getPanel() only.
        monPanel.setProxyAttrDisplays(taskPanel);
        getServiceProvider().setTaskMonitoringContents(monitorTaskPanel, this);
    }


    /**
     * Tears down both docking panels before the meta is reset, then rebuilds the task monitor
     * panel, which consults the frame preference again; used by Reset to Default and when the
     * device columns change.
     */
    public void resetMeta(GtObject meta) {
        cleanupDockingPanels();

        getPanel().resetMeta(meta, null);
        makeTaskMonitorPanel();
    }

    public boolean ignoreDiagnosticMode() {
        return true;
    }

    /**
     * Minimal meta for the task monitor: an empty component set in a docking pane without
     * scrollbars, since all of its tables arrive by moving frames from the main panel.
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
     * Reverses the constructor: cleans up the panels, unregisters both observers and, under the
     * same privilege test, stops the poll and unregisters the adapter; jobStateMap is dropped
     * last.
     */
    @Override
    public void nodeDestroyed()
    {
        super.nodeDestroyed();

	    cleanupDockingPanels();

        ServiceProvider sp = getServiceProvider();
		sp.unregisterObserver("font family override", null, this);

        sp.unregisterObserver("datadomain_managed_event", null, this);

        // stop data polling service
	    boolean userpermit = (Boolean) sp.getProperty("nw_no_priv_user");
	    boolean secuserpermit = true;
        if( !userpermit ) {
            secuserpermit = (Boolean) sp.getProperty("nw_sec_user");
        }

        // A null or failing poll service throws inside the try and is only printed, so the adapter
        // is still unregistered afterwards.
        if(userpermit || secuserpermit) {
            try {
                    policyPushService.stop();
            } catch (Exception e) {
                    e.printStackTrace();
            }
            sp.unregisterObserver("policy push data", sp.getCurrentServer(), adapter);
        }
        jobStateMap.clear();
        jobStateMap = null;
    }

    /**
     * Removes listeners from both panels and cleans both docking panels; all four fields must be
     * set, so this can run only after makeTaskMonitorPanel.
     */
    public void cleanupDockingPanels() {
        monitorTaskPanel.removeAllGtActionListeners();
        getPanel().removeAllGtActionListeners();
        dockingPanel.cleanupPanel();
        taskMonitoringPanel.cleanupPanel();
    }

    /**
     * Node actions in menu order: the column chooser, the Show toggle for each table, then Reset
     * to Default; the synthetic full sessions toggle is listed only when isNW80 is true.
     */
    public Class[] getNodeActionClasses()
    {
        ArrayList<Class <? extends BasicAction>> list = new ArrayList<Class <? extends BasicAction>>();

        list.add(TableGtAttrDisplay.ChooseColumnsAction.class);
        list.add(ShowPoliciesAction.class);
        list.add(ShowPoliciesActionsAction.class);
        list.add(ShowAllSessionsAction.class);
        list.add(ShowSaveSessionsAction.class);
        list.add(ShowCloneSessionsAction.class);
        list.add(ShowRecoverSessionsAction.class);

        if(isNW80()) { //from 8.0 version
            list.add(ShowSyntheticFullSessionsAction.class);
        }
        list.add(ShowDevicesAction.class);
        list.add(ShowLogsAction.class);
        list.add(ShowAlertsAction.class);
        list.add(ShowOpStatusAction.class);

        list.add(ResetToDefaultAction.class);

        Class [] classes = new Class[list.size()];
        classes = list.toArray(classes);
        return classes;
    }

    /**
     * The fixed set of details actions; disableAllActions turns off exactly these seven, and the
     * enable methods below return subsets of them.
     */
    public Class [] getDetailsActionClasses() {
        Class [] classes = new Class[7];
        classes[0] = ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class;
        classes[1] = ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class;

        classes[2] = ProtectionUtil.StartActionSequence.class;
        classes[3] = ProtectionUtil.StopActionSequence.class;
        classes[4] = ProtectionUtil.RestartActionSequence.class;

        classes[5] = ActivitiesStartWithAdhocClientsAction.class;

        classes[6] = ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class;

        return classes;
    }

    /**
     * Start action that lets the user pick individual clients of the selected workflow's group:
     * policyDetailsActionsToEnable stores the policy and workflow, canActionBePerformed looks up
     * the group and keeps its work items, and performAction builds the selection list for the
     * parent start action.
     */
    public static class ActivitiesStartWithAdhocClientsAction extends ProtectionUtil.StartWithAdhocClientsAction{

        /**
         * These fields are filled by setBasicValues only when the group check succeeds and cleared
         * by setAllNull when a group type is unsupported.
         */
        private String serverName;
        private String policyName;
        private String workflowName;
        private String workItemType;
        private GtValueList workItems;

        private ActivitiesNWServerNode activitiesNode;

        public void performAction(ActionEvent e) {

            // Returns without a dialog of its own, because canActionBePerformed has already shown
            // the reason.
            if(canActionBePerformed(policyName, workflowName)==false) {
                return;
            }

            // The start request covers exactly one workflow, named by the combined policy and
            // workflow name.
            GtValueList actionSequenceValueListForStart = new GtValueList();
            actionSequenceValueListForStart.add(new GtValue(NetWorkerUtil.
                                    getPolicyWorkflowName(workflowName, policyName)));

            // Clients are looked up by "resource identifier" as NSR client resources, NAS devices
            // by "name" as NSR NAS Device resources.
            if( workItemType.equals("client") || workItemType.equals("nasdevice")) {

                String clientType = null;
                String queryAttrName = "resource identifier";
                if( workItemType.equals("client") ) {
                    clientType = "NSR client";
                } else {
                    clientType = "NSR NAS Device";
                    queryAttrName = "name";
                }

                // The client config node only supplies the details meta and its show list, which
                // decide the columns the selection query returns.
                RapResourceNode node = new ConfigNWClientNode(serverName, clientType, null, "i_tree_client_16", null, getServiceProvider());
                try {
                    node.getDetailsMetaInfo();
                    GtValueList clientsForSelection = activitiesNode.getResourceListForSelection(workItems, clientType, node.getShowList(), queryAttrName);
                    GtAttrList clientsForSelectionAttrList = null;

                    // Every row starts with select false, so nothing is chosen until the user
                    // ticks it in the parent action's list.
                    for(int j=0; j<clientsForSelection.size(); j++) {
                        clientsForSelectionAttrList = clientsForSelection.valueAt(j).getAttrListValue();
                        clientsForSelectionAttrList.add(new GtAttr("select", new GtValue(false)));
                    }

                    super.setValues("client", node, actionSequenceValueListForStart, clientsForSelection, true);
                    super.performAction(e);
                } catch(Exception err) {
                    GwtDialog.exceptionDialog(getServiceProvider(), err);
                }
            }
            else if(workItemType.equals("vmware")) {

                        // For a "vmware" group only the first work item is parsed; its JSON
                        // carries vcenter_name and the clients list used below.
                        ProtectionNWSelectionNode node = new ProtectionNWSelectionNode(serverName, null, getServiceProvider());

                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(workItems.get(0).getStringValue(),
                                            ProtectionNWSelectionNode.JSON_TYPES_MAP);

                        GtValue actionSeqPolicyValue = new GtValue(NetWorkerUtil.getPolicyWorkflowName(workflowName, policyName));
                        Map<GtValue, List<GtAttrList>> vl = new HashMap<GtValue, List<GtAttrList>>();
                        List<GtAttrList> list = new ArrayList<GtAttrList>();
                        GtAttrList workItemAttrList = workItem.getAttrList();
                        GtValue vCenterValue = workItemAttrList.getSingleValueForAttr("vcenter_name");
                        GtValueList clientsValueList = workItemAttrList.getValueListForAttr("clients");
                        GtAttr virtualCenterAttr = new GtAttr("virtualcenter", vCenterValue);

                        for(int i=0; i<clientsValueList.size(); i++) {
                            GtValue eachClient = clientsValueList.get(i);
                            GtAttrList eachClientAttrList = eachClient.getAttrListValue();
                            GtAttr fileNameAttr = eachClientAttrList.getAttr("filename");
                            GtAttr morefIdAttr = eachClientAttrList.getAttr("moref-id");

                            // A client row that carries a filename has its moref-id replaced by a
                            // vm-morefid attribute holding the first moref-id value, so such rows
                            // are expected to carry moref-id too.
                            if(fileNameAttr != null) {
                                eachClientAttrList.removeAttr("moref-id");
                                GtAttr vmMorefIdValue = new GtAttr("vm-morefid", morefIdAttr.getValueList().getFirstValue());
                                eachClientAttrList.add(vmMorefIdValue);
                            }

                            // The same virtualcenter attribute object is added to every client row
                            // of this request.
                            eachClientAttrList.add(virtualCenterAttr);
                            list.add(eachClientAttrList);
                        }

                        vl.put(actionSeqPolicyValue, list);
                        super.setValuesvCenterClients("vmware", node, vl);
                        super.performAction(e);
            }
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public void setWorkflowName(String workflowName) {
            this.workflowName = workflowName;
        }

        /*
         * If work items are selected, then it can return true else false
         */
        private boolean canActionBePerformed(String policyName, String actionSequenceName) {

            // Returns true only when the workflow's group resolves to a group object of type
            // client, nasdevice or vmware with non-empty work items (for vmware, the first item
            // must list clients), storing them via setBasicValues. Every other outcome shows a
            // dialog and returns false: no group assigned, a failing query or parse, or the
            // empty-group message, which also covers a policy lookup that returns nothing.
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            try {
                ArrayList<DataProtectionPolicy> policies = DataProtectionPolicy.getDataProtectionPolicies
                                        (getServiceProvider(), policyName);
                if (policies != null && !policies.isEmpty()) {
                    DataProtectionPolicy policy = policies.get(0);
                    GtAttrList actionSequence = policy.getActionSequence(actionSequenceName);

                    GtValue group = null;
                    // Only the first group assigned to the workflow is checked.
                    group = actionSequence.getSingleValueForAttr("workflowGroups");
                    if(group == null) {
                        String error = I18N.JI18N(140602, "Unable to start because this Workflow has not been assigned to a Group.");
                        GwtDialog.exceptionDialog(node.getServiceProvider(), error);
                        return false;
                    }

                    GtAttrList queryAttributes = new GtAttrList();
                    GtAttr queryAttr = new GtAttr("name", group);
                    queryAttributes.addAttr(queryAttr);
                    GtObjectList objectList = node.performRapQuery(
                        "NSR Protection Group",
                        queryAttributes, node.getMessage(1), null);

                    // Each returned group object is tried in turn; an unsupported type clears the
                    // stored values and the loop moves on to the next object.
                    if(objectList != null) {
                        Iterator iterator = objectList.iterator();
                        while (iterator.hasNext()) {
                            GtObject gtObject = (GtObject) iterator.next();
                            GtAttrList objectAttrList = gtObject.getAttrList();
                            String workItemType = objectAttrList.getSingleValueForAttr("work item type").getStringValue();
                            if(workItemType.equals("client") || workItemType.equals("nasdevice") ||
                                workItemType.equals("vmware")) {
                                GtValueList workItems = objectAttrList.getValueListForAttr("work items");

                                if(workItems != null && !workItems.isEmpty()) {
                                    if(workItemType.equals("vmware")) {
                                        GtObject workItem = JSONtoGtObjectParser.jsonToGtObject(
                                                    workItems.get(0).getStringValue(), ProtectionNWSelectionNode.JSON_TYPES_MAP);
                                        GtValueList clientsValueList = workItem.getAttrList().getValueListForAttr("clients");
                                        if(clientsValueList != null) {
                                            setBasicValues(node.getServerName(), policyName, actionSequenceName, workItemType, workItems, node);
                                            return true;
                                        }
                                    } else {
                                        setBasicValues(node.getServerName(), policyName, actionSequenceName, workItemType, workItems, node);
                                        return true;
                                    }
                                }
                            } else {
                                setAllNull();
                            }
                        }
                    } else {
                        setAllNull();
                    }
                }
            } catch(Exception err) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), err);
                return false;
            }
            // Reached when no group object qualified, including when the query returned nothing or
            // no policy was found.
            String error = I18N.JI18N(140603, "Unable to start because the Group for this Workflow is empty.");
            GwtDialog.exceptionDialog(node.getServiceProvider(), error);
            return false;
        }

        private void setBasicValues(String serverName, String policyName, String actionSequenceName, String workItemType, GtValueList workItems, ActivitiesNWServerNode activitiesNode){
            this.serverName = serverName;
            this.policyName = policyName;
            this.workflowName = actionSequenceName;
            this.workItemType = workItemType;
            this.workItems = workItems;
            this.activitiesNode = activitiesNode;
        }

        /**
         * Also clears the parent action's values, so a later performAction cannot start with
         * clients from an earlier selection.
         */
        private void setAllNull() {
            this.serverName = null;
            this.policyName = null;
            this.workflowName = null;
            this.workItemType = null;
            this.workItems = null;
            this.activitiesNode = null;
            super.setValues(null, null, null, null, true);
        }
    }

    public BasicGtAction[] getDetailsGtActions() {
        return gtActions;
    }

    /**
     * Chooses the details actions for currentSelectedTable; null means none, since
     * enableRelevantDetailsActions disables everything first. The session tables offer only Stop,
     * and only when isJobStoppable accepts the first selected row.
     */
    public BasicAction [] detailsActionsToEnable() {
        BasicAction [] actions = null;
        if(currentSelectedTable != null) {
            if(currentSelectedTable.equals("policy_actions")) {
                actions = actionDetailsActionsToEnable();
            } else if(currentSelectedTable.equals("policies")) {
                actions = policyDetailsActionsToEnable();
            } else if(currentSelectedTable.equals("nsr_opstat")) {
                actions =  opstatusDetailsActionsToEnable();
            } else if((currentSelectedTable.equals("All Sessions") || currentSelectedTable.equals("Clone Sessions")
                || currentSelectedTable.equals("Save Sessions") || currentSelectedTable.equals("Recover Sessions")
                || currentSelectedTable.equals("Synthetic Full Sessions"))) {
                if(isJobStoppable()) {
                    actions = new BasicAction[1];
                    actions[0] = getRootNode().getDetailsActionForNode(this.getClass(),
                                    ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
                }
            }
        }
        return actions;
    }

    /**
     * A row in the action table always offers just Show Details.
     */
    public BasicAction [] actionDetailsActionsToEnable() {
        BasicAction [] actions = new BasicAction[1];
        actions[0] = getRootNode().getDetailsActionForNode(this.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);

        return actions;
    }

    /**
     * Sizes the array from the start, restart and stop checks plus one Show Details slot for
     * workflow and action rows, then fills it. Example: an enabled workflow row with status 2
     * whose policy is startable gives start and restart, count 3; the ad hoc start action raises
     * it to 4, filled as ad hoc start, Start, Restart, Show Details. Policy rows get no action
     * placed, and an action job row gets Show Details at index 0.
     */
    public BasicAction [] policyDetailsActionsToEnable() {
        int count = 0, i = 0;
        boolean start = false, restart = false, stop = false;
        BasicAction [] actions = null;
        // policy_name is read before the table and type checks below.
        String policyName = getPanel().getSelectedValueForAttrInPanel
                                    ("policies", "policy_name").getStringValue();
        if(!currentSelectedTable.equals("policies"))
            return null;
        GtValue value = getPanel().getSelectedValueForAttrInPanel("policies", "type");
        if (value == null)
            return null;

        String type = value.getStringValue();

        // Rows of any other type, such as clients and save jobs, get no actions.
        if(!type.equals("NSR Protection Policy") && !type.equals("workflow") && !type.equals("action job"))
            return null;

        String nodeType = getPanel().getSelectedValueForAttrInPanel("policies", "node_type").getStringValue();
        boolean disabled = nodeType.equals("policy disabled") || nodeType.equals("workflow disabled") ||
                                nodeType.equals("action disabled");

        value = getPanel().getSelectedValueForAttrInPanel("policies", "status");
        if (value == null) {
            return null;
        }
        // Status is evaluated for every row except a disabled policy row.
        if(!disabled || !type.equals("NSR Protection Policy")) {
            int status = value.getIntValue();
            start = canBeStarted(status, policyName);
            restart = canBeRestarted(status);
            stop =  canBeStopped(status);
            if(start) {
                count ++;
            }
            if(restart) {
                count ++;
            }
            if(stop) {
                count ++; 
            }
        }
        if(type.equals("action job") || type.equals("workflow")) {
            count ++; //Details action for workflow and the action
        }
        actions = new BasicAction[count];
        if(type.equals("action job")) {
            actions[i++] =   getRootNode().getDetailsActionForNode(this.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        } else if (!type.equals("NSR Protection Policy")){
            BasicAction a = null;
            String actionSeqName = getPanel().getSelectedValueForAttrInPanel("policies",
                                                "workflow").getStringValue();
            BasicAction startIndividualClientAction =  getRootNode().getDetailsActionForNode(this.getClass(),
		                    ActivitiesStartWithAdhocClientsAction.class);
			boolean isdisabled = nodeType.equals("policy disabled") || nodeType.equals("workflow disabled") ||
                                nodeType.equals("action disabled");
            // The ad hoc start action was not counted above, so the array is reallocated one
            // larger before any slot is used; i is still 0 here because the action-job branch is
            // separate.
            if(start && startIndividualClientAction != null && !isdisabled) {
			    count ++;
                actions = new BasicAction[count];
                    actions[i++] = startIndividualClientAction;

                    ((ActivitiesStartWithAdhocClientsAction) startIndividualClientAction).setPolicyName(policyName);
                    ((ActivitiesStartWithAdhocClientsAction) startIndividualClientAction).setWorkflowName(actionSeqName);
            }

            // Start and Restart are withheld for disabled rows, while Stop below is offered
            // whatever the disabled state.
            if(start && !isdisabled ) {
                a = getRootNode().getDetailsActionForNode(this.getClass(), ProtectionUtil.StartActionSequence.class);
                ((ProtectionUtil.StartActionSequence) a).setPolicyName(policyName);
                ((ProtectionUtil.StartActionSequence) a).setActionSequenceName(actionSeqName);
                actions[i++] = a;
            }
            if(restart && !isdisabled) {
                a = getRootNode().getDetailsActionForNode(this.getClass(), ProtectionUtil.RestartActionSequence.class);
                ((ProtectionUtil.RestartActionSequence) a).setPolicyName(policyName);
                ((ProtectionUtil.RestartActionSequence) a).setActionSequenceName(actionSeqName);
                actions[i++] = a;
            }
            if(stop ) {
                a = getRootNode().getDetailsActionForNode(this.getClass(), ProtectionUtil.StopActionSequence.class);
                ((ProtectionUtil.StopActionSequence) a).setPolicyName(policyName);
                ((ProtectionUtil.StopActionSequence) a).setActionSequenceName(actionSeqName);
                actions[i++] = a;
            }
            actions[i++] =   getRootNode().getDetailsActionForNode(this.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        }
        return actions;
    }

	/*
	 * Returns list of attribute lists for the resource data
	 */
	protected GtValueList getResourceListForSelection(GtValueList resourceList,
									String type, GtAttrList resourceShowList, String queryAttrName) {
		// Queries resources of the given type whose queryAttrName matches any value in
		// resourceList and wraps each returned attribute list in a GtValue; an empty result, or a
		// failure shown in a dialog, yields an empty list.
		GtValueList detailsValueList = new GtValueList();
		GtAttrList queryAttributes = new GtAttrList();
		GtAttr queryAttr = new GtAttr(queryAttrName, 6);
		queryAttr.addValueList(resourceList);
		queryAttributes.addAttr(queryAttr);

		try {
			GtObjectList objectList = performRapQuery(type,
					queryAttributes, getMessage(1), resourceShowList);
            if(objectList != null && objectList.size()>0) {

                super.generateResnum(objectList);

                for(int i=0; i<objectList.size(); i++) {
                    GtAttrList objectAttrList = objectList.get(i).getAttrList();
                    detailsValueList.add(new GtValue(objectAttrList));
                }
            }
		} catch (Exception e) {
			Exception e1 = processException(e);
			GwtDialog.exceptionDialog(getServiceProvider(), e1);
		}
		return detailsValueList;
	}

    /**
     * Builds Show Details plus optional Stop and Supply Input for the selected operation-status
     * row. Example: a stoppable status with operation source "GUI jb op" and user_input true gives
     * count 3, ordered Show Details, Stop, Supply Input; without a status value the method returns
     * null.
     */
    public BasicAction [] opstatusDetailsActionsToEnable() {
        int count = 1, i = 0;
        boolean stop = false;
        boolean supply_input = false;
        BasicAction [] actions = null;

        String opOrigin = null;
        GtValue originVal = getSelectedOpStatusAttr("operation source");
        if(originVal !=null)
            opOrigin = originVal.getStringValue();

        GtValue value = getSelectedOpStatusAttr("status");
        if (value == null)
            return null;

        String status = value.getStringValue();
        // Stop needs both a status that opStatusCanBeStopped accepts and an operation source of
        // exactly "GUI jb op"; a missing source rules Stop out.
        stop = ActivitiesNWOpStatusActions.opStatusCanBeStopped(status)
                    && (opOrigin != null) && opOrigin.equals("GUI jb op");

        if(stop) {
            count ++;
        }

        GtValue uiValue = getSelectedOpStatusAttr("user_input");
        if( uiValue != null) {
            supply_input = uiValue.getBooleanValue();
            if(supply_input) {
                count ++;
            }
        }
        actions = new BasicAction[count];
        actions[i++] =   getRootNode().getDetailsActionForNode(this.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        if(stop) {
            actions[i++] =   getRootNode().getDetailsActionForNode(this.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
        }
        if(supply_input) {
            actions[i++] =   getRootNode().getDetailsActionForNode(this.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class);
        }
        return actions;
    }

    /**
     * Disabling every details action first means any action not returned by detailsActionsToEnable
     * stays off, including when it returns null.
     */
    public void enableRelevantDetailsActions() {
        enableDisableActionList(false, getDetailsActions());
        enableDisableActionList(true, detailsActionsToEnable());
    }

    /**
     * @see ServiceProvider.getDetailsMetaInfo()
     */
    public GtObject getDetailsMetaInfo() throws Exception
    {
        // The meta is loaded once and cached; device filtering and column setup run only on this
        // first call, and later column changes go through updateDeviceMeta and resetMeta in
        // updateChanged.
        if (activitiesMeta!=null) {
            return activitiesMeta;
        }

        activitiesMeta = Util.getGuiMetaObject(ActivitiesNWServerNode.class, "/oily/nwadmin/meta", "nw_activities_90");
        filterDeviceData();
        updateDeviceMeta();
        enableRelevantDetailsActions();

        return activitiesMeta;
    }

    /**
     * @see ServiceProvider.getDetailsInstanceObject()
     */
    public GtObject getDetailsInstanceObject()
    {
		// Refreshes the policy names, RDZ filter and workflow maps, and rebuilds the policy tables
		// from the rows already in polledData on the first call or when any of them changed.
		// Returns polledData, which may still be null when no policy folder node exists; failures
		// are shown in a dialog and the current data is returned.
		try
		{
			ProtectionNWPolicyFolder node = ProtectionNWPolicyFolder.getNode(getServiceProvider());
			if(node!=null)
			{
                // The previous values are kept in locals so the refreshed ones can be compared
                // with them below.
                HashSet<String> tmp = policyNameCache;
				policyNameCache = DataProtectionPolicy.getAllPolicyNames(getServiceProvider());
                String rdz = NWAdminProductContext.getRDZ(getServiceProvider().getCurrentServer());
                // Without an RDZ, policiesToFilter keeps whatever an earlier call set.
                if (rdz!=null)
                    getRdzFilteredPolicies(rdz);
                Map<String, GtValue> tempMap = workflowNextStartTimes;
                Map<String, GtValue> tempEnabledAttrMap = workflowEnabledAttr;
				workflowNextStartTimes = DataProtectionPolicy.getPolicyWorkflowNextStartTime(getServiceProvider());
                workflowEnabledAttr = DataProtectionPolicy.getPolicyWorkflowEnabledAttr(getServiceProvider());
                // A null previous set or map means a first pass, which always rebuilds.
                if (tmp==null ||
                    (policyNameCache!=null && !tmp.equals(policyNameCache)) || tempMap == null
                    || !workflowNextStartTimes.equals(tempMap) || tempEnabledAttrMap == null
                    || !workflowEnabledAttr.equals(tempEnabledAttrMap)) {

                    GtValueList sum = new GtValueList();

                    // The rebuild re-runs handlePolicies over the existing policies and
                    // policy_actions rows merged into one list, so no new server request is needed
                    // for it.
                    if(polledData == null) {
                        polledData = new GtObject();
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
                    updatePolicies(sum);
                }
			}
	    } catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return polledData;
    }

    /**
     * Override and return false if we do not want the details to run as a toolbar with
     * the panel on bottom. The run as menu will still be valid.
     *
     * @see ServiceProvider.hasDetailsToolbar()
     */
    public boolean hasDetailsToolbar() {
        return false;
    }


    /**
    *
    * @param olist - object list as seen by java applet
    * @return an object, each attribute of which will be a separate table in the ui
    */
    public GtObject convertActivitiesForDisplay(GtObjectList olist) {
        // Sorts poll rows into tables by data_type: device, message (log), alert, nsr_opstat, and
        // session, where only recover jobs are taken, into both Recover Sessions and All Sessions.
        // Rows without an attribute list or data_type are skipped, and a null list yields empty
        // tables. Policies, policy_actions and the non-recover All Sessions rows are carried over
        // from the current polledData, since those come from the push service.
        GtObject converted = new GtObject();
        GtAttr devicesAttr = new GtAttr("devices", 9);
        GtAttr logAttr = new GtAttr("log", 9);

        GtAttr alertAttr = new GtAttr("alerts", 9);
        GtAttr opstatusAttr = new GtAttr("nsr_opstat", 9);
        GtAttr allSessAttr = new GtAttr("All Sessions", 9);
        GtAttr recovSessAttr = new GtAttr("Recover Sessions", 9);

        GtAttrList alist, mlist;
        GtValue gt_value;
        GtAttr attrID;

        for (int i=0; olist!=null && i<olist.size(); i++) {
                alist = olist.objectAt(i).getAttrList();
                mlist = olist.objectAt(i).getMetaAttrList();
                if(alist == null) {
                    continue;
                }

                gt_value = alist.getSingleValueForAttr("data_type");
                if(gt_value == null) {
                    continue;
                }
                // The row's meta id is copied into the row, so the tables can key rows by "id"
                // when they are set on the panel.
                if(mlist != null) {
                    attrID = mlist.getAttr("id");
                    alist.addAttr(attrID);
                }

                String value = gt_value.getStringValue();

                if (value.equals("device")) {
                    devicesAttr.addValue(new GtValue(alist));
                }
                else if (value.equals("message")) {
                    GtUtils.capitalizeString(alist, "server message");
                    logAttr.addValue(new GtValue(alist));
                }
                else if (value.equals("alert")) {
                    GtUtils.capitalizeString(alist, "alert message");
                    alertAttr.addValue(new GtValue(alist));
                }
                else if (value.equals("nsr_opstat")) {
                    opstatusAttr.addValue(new GtValue(alist));
                }
                else if (value.equals("session")) {
                    String type = alist.getSingleValueForAttr("type").getStringValue();
                    if(type.equals("recover job")) {
                        recovSessAttr.addValue(new GtValue(alist));
                        allSessAttr.addValue(new GtValue(alist));
                    }
                }
        }


        if(polledData != null) { //added all sessions.
            GtAttr attr = polledData.getAttrList().getAttr("policies");
            if(attr != null) {
                converted.addAttr(attr);
            }

            attr = polledData.getAttrList().getAttr("policy_actions");
            if(attr != null) {
                converted.addAttr(attr);
            }
            // Only non-recover rows are copied from the previous All Sessions, because this poll
            // supplies the recover rows, so each appears once.
            attr = polledData.getAttrList().getAttr("All Sessions");
            if(attr != null && attr.getValueList() != null) {
                for(int i=0; i<attr.getValueList().size(); i++) {
                    GtValue val = attr.getValueList().valueAt(i);
                    String type = val.getAttrListValue().getSingleValueForAttr("type").getStringValue();
                    if(!type.equals("recover job"))
                        allSessAttr.addValue(val.makeCopy());
                }
            }
        }

        converted.addAttr(devicesAttr);
        converted.addAttr(logAttr);
        converted.addAttr(alertAttr);
        converted.addAttr(opstatusAttr);
        converted.addAttr(recovSessAttr);
        converted.addAttr(allSessAttr);
        return converted;
    }
  
	/** 
	* @return an GtObject
	*/
	private GtObject convertDataDomainAlertsForDisplay(GtObjectList olist) {
        // Builds an alerts-only object from rows whose data_type is "alert", copying each such
        // row's meta id into it; olist must not be null. Rows made by
        // convertManageEventsToDataDomainAlerts all carry that data_type.
        GtObject converted = new GtObject();
        
        GtAttr alertAttr = new GtAttr("alerts", 9);

        GtAttrList alist, mlist;
        GtValue gt_value;
        GtAttr attrID;

        for (int i=0; i<olist.size(); i++) {
                alist = olist.objectAt(i).getAttrList();
                mlist = olist.objectAt(i).getMetaAttrList();

                if(alist==null) {
                    continue;
                }

                gt_value = alist.getSingleValueForAttr("data_type");
                if(gt_value == null) {
                    continue;
                }
                String value = gt_value.getStringValue();

                if (value.equals("alert")) {
                    if(mlist != null) {
                        attrID = mlist.getAttr("id");
                        alist.addAttr(attrID);
                    }
                    GtUtils.capitalizeString(alist, "alert message");
                    alertAttr.addValue(new GtValue(alist));
                }
        }
                
        converted.addAttr(alertAttr);        
        
        return converted;
    }

	/**
	 * Replaces the managed-event rows in polledData's alerts table: every row with object_type
	 * "managed_event" is removed, then each attribute's value list from newAlerts is appended, and
	 * a null newAlerts only removes. polledData and its alerts attribute are created first when
	 * missing.
	 */
	private void updateDataDomainAlertsToAlertTable(GtObject newAlerts)
	{
		GtAttrList ddAlertList = null;
		if (newAlerts!=null) {
			ddAlertList = newAlerts.getAttrList();
		}
		// remove all old data domain events managed by remote server
		boolean noMoreEvent = false;
		GtValueList alertsData = null;
		
		// we should only delete the event which is from remote datadomain devcie
		if(polledData == null) {
            GtObjectList olist = new GtObjectList();
            polledData = convertActivitiesForDisplay(olist);
        }
        if(polledData.getAttrList() == null || polledData.getAttrList().getAttr("alerts") == null) {
            polledData.addAttr(new GtAttr("alerts", 9));
        }
		// loop to remove already exist alert table data due to remote server removed event
		while(!noMoreEvent) {
            // Each pass removes at most the first managed-event row, and the flag flip starts
            // another pass; a pass that removes nothing ends the loop. Example: rows [A event, B,
            // C event] take three passes, removing A, then C, then finding none. Every alerts row
            // is expected to carry object_type.
            alertsData = polledData.getAttrList().getAttr("alerts").getValueList();                 
    		if (alertsData != null ) { //remove them anyway
                for (int i=0; i < alertsData.size() && !noMoreEvent; i++) {
                    GtValue val = (GtValue)alertsData.elementAt(i);
                	if(val.getAttrListValue().findSingleValueForAttr("object_type").getStringValue().equals("managed_event")) {
                        alertsData.removeElementAt(i);
                    	noMoreEvent = true;
					}
    			}
                	
 			}
			noMoreEvent = !noMoreEvent;
		}
		
		if (ddAlertList!=null && ddAlertList.size() > 0) {
				//update data to alert table
				GtAttr alertsAttr = polledData.getAttrList().getAttr("alerts");
            if(alertsAttr != null) {
                for (int i=0; i < ddAlertList.size(); i++) {
                    alertsAttr.addValueList(((GtAttr) ddAlertList.elementAt(i)).getValueList());
                }
            }
			//end to update event data to alert table
		}
	}
	
	/** 
	* @return an object list
	*/
	private GtObjectList convertManageEventsToDataDomainAlerts(GtObjectList olist) {
        // Turns managed events whose server_type is "DataDomain" into rows the alerts table shows:
        // data_type is set to "alert", event fields are copied, event_time, priority and category
        // are renamed to the alert column names, and the message gets a server prefix. Events
        // lacking either attribute list are skipped.
        GtObjectList eventsAlertList = new GtObjectList();
        
        GtAttrList alist, mlist;

        for (int i=0; i<olist.size(); i++) {
                alist = olist.objectAt(i).getAttrList();
                mlist = olist.objectAt(i).getMetaAttrList();
                if (alist==null || mlist==null) {
					continue;
				}
				if(!alist.getSingleValueForAttr("server_type").getStringValue().equals("DataDomain") ) {
                    continue;
                }
				GtObject obj = new GtObject();
				obj.setMetaAttrList(mlist);
				GtAttr attr = mlist.getAttr("id");
				obj.addAttr(attr.makeCopy());
				attr = new GtAttr("data_type", new GtValue("alert")); //Add a special data_type in order to insert data into alert table
				obj.addAttr(attr);
				attr = alist.findAttr("object_type");
				obj.addAttr(attr.makeCopy());
				attr = alist.findAttr("server_name");		
                String ddServerName = attr.getValueList().getFirstValue().getStringValue();
				obj.addAttr(attr.makeCopy());
				attr = alist.findAttr("server_type");
				obj.addAttr(attr.makeCopy());
				attr = alist.findAttr("poll_type");
				obj.addAttr(attr.makeCopy());
				attr = alist.findAttr("action_type");
				obj.addAttr(attr.makeCopy());
				attr = alist.findAttr("event_time");
				GtAttr attrTmp = attr.makeCopy();
				attrTmp.setName("alert time");
				obj.addAttr(attrTmp);
				attr = alist.findAttr("priority").makeCopy();
				attr.setName("alert priority");
				obj.addAttr(attr);
				attr = alist.findAttr("category"); 
				attrTmp = attr.makeCopy();
				attrTmp.setName("alert category");			
				obj.addAttr(attrTmp);

				// Example: server_name "dd1" with msg "disk full" gives "[dd1] disk full"; "alert
				// message" is preferred over "msg", and with neither only the prefix remains. The
				// same text fills both message columns.
				String msg = "[" + ddServerName + "] ";
				//here we assume alert data has correct msg string
				if((attr=alist.findAttr("alert message")) != null) {
                    msg += attr.getValueList().getFirstValue().getStringValue();
                }else if ((attr=alist.findAttr("msg")) != null) {
                    msg += attr.getValueList().getFirstValue().getStringValue();
                }

				attrTmp = GtAttr.createSimple("alert message", msg);
				obj.addAttr(attrTmp.makeCopy());
				attrTmp = GtAttr.createSimple("alert message_I18N", msg);
				obj.addAttr(attrTmp.makeCopy());						
				
				eventsAlertList.add(obj);	
        }
                
        return eventsAlertList;
    }

    /**
     * With a non-empty server set, returns a copy of the shared alerts keeping only rows whose
     * server_name is in the set, or null when nothing is shared yet; with a null or empty set,
     * returns the shared object itself, uncopied. Example: set {dd1} over rows from dd1 and dd2
     * leaves only the dd1 rows.
     */
    public static GtObject getDataDomainAlerts(TreeSet<String> dataDomainServers) {
        GtObject alerts = null;
        GtAttrList alertList = null;
        GtValueList vl = null;
		if(dataDomainServers!=null && !dataDomainServers.isEmpty()) {
			if(dataDomainAlertsData != null) {
                // drop the alerts of servers that are not in the given set
				alerts = dataDomainAlertsData.makeCopy();	
				alertList = alerts.getAttrList();	
				if( alertList != null && alertList.size() > 0) {
                    for(int i=0; i<alerts.getAttrList().size(); i++) {
                        vl = ((GtAttr)alertList.elementAt(i)).getValueList();
                        if(vl!=null && vl.size()>0) {
                            String server=null;

                            boolean noMoreEvent = false;
                            // Same restart-on-removal loop as updateDataDomainAlertsToAlertTable:
                            // each pass removes the first row from an unlisted server, and a pass
                            // that removes none ends it.
                            while(!noMoreEvent) {
                                for(int j=0; j < vl.size() && !noMoreEvent; j++) {
                                    server = ((GtValue)vl.elementAt(j)).getAttrListValue().
                                                findSingleValueForAttr("server_name").getStringValue();
                                    if(!dataDomainServers.contains(server)) {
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
		return dataDomainAlertsData;
    }

    public boolean isTableSelected(String tableName){
        if(currentSelectedTable == null) {
            return false;
        }
        return tableName.equals(currentSelectedTable);
    }

    /**
     * Reads one attribute of the first selected row of the policy_actions table; null when another
     * table is current or nothing is selected.
     */
    GtValue getSelectedPolicyActionAttr(String attrname) {
        GtValue value = null;
        GtAttr attr;
        GtAttrList attributes;

        if(currentSelectedTable.equals("policy_actions")) {
            attr  = getPanel().getSelection("policy_actions");
            if(attr != null) {
                attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }
        return value;
    }


    /**
     * Returns the first selected row when it is an action job, from either table, since
     * handlePolicies lists action rows in both policies and policy_actions.
     */
    GtAttrList getSelectedPolicyActionAttrList(){
        if(currentSelectedTable.equals("policy_actions") || currentSelectedTable.equals("policies")) {
            GtAttr attr  = getPanel().getSelection(currentSelectedTable);
            if(attr != null && attr.getValueList() != null ) {
                GtAttrList actionAL = attr.getValueList().valueAt(0).getAttrListValue();
                GtValue type = actionAL.getSingleValueForAttr("type");
                if(type.equals(new GtValue("action job"))) {
                    return actionAL;
                }
            }
        }
        return null;
    }

    /**
     * Same as above for a workflow row, but only from the policies table.
     */
    GtAttrList getSelectedPolicyWorkflowAttrList(){
        if(currentSelectedTable.equals("policies")) {
            GtAttr attr  = getPanel().getSelection(currentSelectedTable);
            if(attr != null && attr.getValueList() != null ) {
                GtAttrList workflowAL = attr.getValueList().valueAt(0).getAttrListValue();
                GtValue type = workflowAL.getSingleValueForAttr("type");
                if(type.equals(new GtValue("workflow"))) {
                    return workflowAL;
                }
            }
        }
        return null;
    }

    /**
     * Generic form used by extractAndShowMsg: the first selected policies row, when its type
     * equals typeIn.
     */
    private GtAttrList getSelectedAttrList(String typeIn){
        if(currentSelectedTable.equals("policies")) {
            GtAttr attr  = getPanel().getSelection(currentSelectedTable);
            if(attr != null && attr.getValueList() != null ) {
                GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
                GtValue type = al.getSingleValueForAttr("type");                
                if(type.equals(new GtValue(typeIn))) {
                    return al;
                }
            }
        }
        return null;
    }
	
    /**
     * Asks the server for policy names with "rdz get names" set and rebuilds policiesToFilter from
     * each returned name that matches no top-level entry of policyNameCache; a null or empty reply
     * leaves the previous filter untouched.
     */
    public void getRdzFilteredPolicies(String rdzName) throws Exception {
        GtObject query = new GtObject();	        
        
        query.addAttr(new GtAttr("rdz get names", new GtValue("Yes")));
        
        query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));

        query.addAttr(new GtAttr("type", new GtValue("NSR Protection Policy")));		
        
        GtObjectList res = getServiceProvider().sendMessage("networker/get_resource_names", query, "networker/get_resource_names");
        
        if(res != null && res.size() > 0) {
            policiesToFilter = new HashSet<String>();

            GtValueList vl = GtPath.newInstance().selectValues(res, "/name");            
            for(GtValue val: vl) {
               String pName = val.getStringValue();
               boolean found = false;
               
               // policyNameCache must be set; an entry without "/" is compared whole. With cache
               // "Gold/Daily/backup" and reply {Gold, Silver}, only Silver is filtered.
               for(String pncName : policyNameCache) {
                   int slashIndex = pncName.indexOf("/");
                   if((slashIndex < 0 ? pncName : pncName.substring(0, slashIndex)).equals(pName)) {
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
     * Decides Stop for the first selected session row from its type, job id, policy name, stop id
     * and flags. A save job counts only with a savesession_stopid; a clone job needs a job id and
     * flag 0x10 clear. Under isNW81, cancelable jobs and recover jobs with a job id qualify unless
     * the type is vbasave job; under isNW80, cancelable jobs only; otherwise only non-manual clone
     * jobs while isKeystone is true.
     */
    boolean isJobStoppable(){
        boolean isclonejob = false, issavejob = false, issscjob = false, isrecoverjob = false;
        boolean hasJobID = false, hasPolicyName = false, isManualClone = false,
            isCancelablejob = false, stoppable = false;
        boolean isVBA = false;
        GtAttr attr  = getPanel().getSelection(currentSelectedTable);
        if(attr == null)
            return false;
        GtValueList vl = attr.getValueList();
        if (vl == null || vl.size() == 0) {
            return false;
        }

        GtAttrList al = vl.getFirstValue().getAttrListValue();
        attr = al.findAttr("type");
        String jobtype = null, str;

        if(attr != null && attr.getValueList() != null && attr.getValueList().getFirstValue() !=null &&
                (jobtype = attr.getValueList().getFirstValue().getStringValue())!=null) {

            if(jobtype.equals("clone job")) isclonejob = true;
            if(jobtype.equals("save job")) {
                attr = al.findAttr("savesession_stopid");
                String pssJob = null;
                if(attr != null && attr.getValueList() != null && attr.getValueList().getFirstValue() !=null &&
                    (pssJob = attr.getValueList().getFirstValue().getStringValue())!=null) {
                    issavejob = true;
                }
            }
            if(jobtype.equals("recover pipe to save job")) issscjob=true;
            if(jobtype.equals("recover job")) isrecoverjob = true;
            if(jobtype.equals("vbasave job")) isVBA=true;
            // Empty and "0" job ids do not count; "42" sets hasJobID.
            str = GtAttr.firstStringValue(al.findAttr("job id"));

            if(str != null && !str.equals("") && !str.equals("0")) {
                hasJobID=true;
            }
            str = GtAttr.firstStringValue(al.findAttr("policy_name"));
            if(str != null && !str.equals("")) {
                hasPolicyName=true;
            }

            // Example: flags 0x11 has bit 0x10 set, so isManualClone becomes true and the clone is
            // not cancelable.
            GtValue val = GtAttr.firstValue(al.findAttr("flags"));
            if(val != null && val.get_nulong_t_value() != null) {
                int flags = val.get_nulong_t_value().intValue();
                
				if ((flags & 0x10L) != 0L) {
                    isManualClone = true;
                }
            }

            // Example: a clone job with job id 42 and flags 0 is cancelable; a save job also needs
            // a policy name besides its stop id.
            isCancelablejob = ((issavejob || issscjob) && hasPolicyName) || (isclonejob && hasJobID && !isManualClone);
            if(isNW81()) {
                stoppable = ((isCancelablejob || (isrecoverjob && hasJobID)) && !isVBA);
			} else if(isNW80()) {
                stoppable = isCancelablejob;
            } else {
                stoppable = isKeystone() && isclonejob && !isManualClone;
            }
            return stoppable;
        }
        return false;
    }

    /**
     * Reads one attribute of the first selected operation-status row; null when nsr_opstat is not
     * current or nothing is selected.
     */
    GtValue getSelectedOpStatusAttr(String attrname) {
        GtValue value = null;
        GtAttr attr;
        GtAttrList attributes;

        if(currentSelectedTable.equals("nsr_opstat")) {
            attr  = getPanel().getSelection("nsr_opstat");
            if(attr != null) {
                attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }
        return value;
    }

    /**
     * Column changes for any table are delegated to the shared ChooseColumnsAction instance.
     */
    public void updateTable(TableGtAttrDisplay table) {
        ((TableGtAttrDisplay.ChooseColumnsAction)getRootNode().
            getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class)).updateTable(table);
    }

    /**
     * Used when a selection is cleared: turns off every class listed by getDetailsActionClasses.
     */
    private void disableAllActions() {
        Class [] actions = getDetailsActionClasses();
        for (int i=0; i<actions.length; ++i) {
            getRootNode().getDetailsActionForNode(this.getClass(), actions[i]).setEnabled(false);
        }
    }

    /********************* END OF MAIN CODE for ActivitiesNWServerNode ************************/

    /*************************************************************
     * BEGINNING OF ActivitiesNWServerNode GTACTIONS
     *************************************************************/

    public class ActivitiesNWDockableFrameSelectionGtAction extends BasicGtAction {
        /**
         * Listener for attribute_display events of one docking panel; the task monitor instance,
         * with true here, also saves the frame list preference and captures taskMonitoringPanel.
         */
        boolean isTaskMonitorPanel = false;
        /**
        * Construct
        */
        public ActivitiesNWDockableFrameSelectionGtAction(boolean isTaskMonitorPanel) {
            super(null, "attribute_display");
            this.isTaskMonitorPanel = isTaskMonitorPanel;
        }

        /**
        * @see GtActionListener.gtActionPerformed(GtActionEvent)
        */
        public void gtActionPerformed(GtActionEvent e) {
            // Three commands: selectionChanged re-signs the selected frame's table, dataChanged
            // syncs the View menu tick for a table from the Integer in the event, and
            // info_signed_on captures the panel and seeds managed-event alerts.
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            if(cmd.equals("selectionChanged")) {
                String dock = e.getName();
                // e.getName is the frame key; frames whose table has not signed on yet are
                // ignored.
                TableGtAttrDisplay tbl = tableCache.get(dock);
                if (tbl!=null) {
                    tableSignedOn(tbl);
                }
            } else if(cmd.equals("dataChanged")) {
                if(e.getName().equals("policies")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowPoliciesAction.class);
                    // A non-zero Integer in the event data ticks the Show item for this table,
                    // zero clears it.
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("policy_actions")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowPoliciesActionsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("All Sessions")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowAllSessionsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("Save Sessions")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowSaveSessionsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("Clone Sessions")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowCloneSessionsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("Recover Sessions")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowRecoverSessionsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("devices")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowDevicesAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("log")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowLogsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("alerts")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowAlertsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("nsr_opstat")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowOpStatusAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                } else if(e.getName().equals("Synthetic Full Sessions")) {
                    SelectedAction s = (SelectedAction)node.getRootNode().getNodeActionForNode(
                            node.getClass(),
                            ShowSyntheticFullSessionsAction.class);
                    s.setSelected(((Integer)e.getData()).intValue()==0 ? false : true);
                }

                // Saves every frame name in the task monitor panel, or "empty", so
                // makeTaskMonitorPanel can restore the split and MenuViewShowAction can tell which
                // panel holds a frame.
                if (isTaskMonitorPanel) {
                    DockingManager mgr = taskMonitoringPanel.getDockingManager();

                    GtValueList pref = new GtValueList();

                    List<String> names = mgr.getAllFrameNames();

                    for (String name : names) {

                        pref.addValue(new GtValue(name));

                    }
                    if (pref.size() == 0) {
                        pref.add(new GtValue(EMPTY));
                    }
                    getServiceProvider().setUserPref(0,
                                                    GTA_PREF_TASK_MONITOR_LIST,
                                                    pref);
                }
            }

            else if(cmd.equals("info_signed_on")) {
                // Only the task monitor instance captures its source; the main panel's docking
                // container is captured by ActivitiesNWTableSignOnGtAction instead.
                if ( isTaskMonitorPanel ){
                    taskMonitoringPanel = (GDockingPanel)e.getSource();
                }
			
		// for data domain managed server, we need to fill data to alert table
				if (isNW761() && !EnterpriseRootFolderNode.dataDomainManagedEvents.isEmpty() 
					&& (polledData == null || polledData.getAttrList() == null 
					|| polledData.getAttrList().getAttr("alerts") == null)) {
					// Seeds the alerts table with managed-event alerts only when such events exist
					// and polledData has no alerts table yet; when no servers are found nothing is
					// seeded.
					GtObjectList dataDomainAlerts = null;
					TreeSet<String> dataDomainServers = null;
					GtObject myDataDomainAlertsData =null;
					dataDomainServers = DevicesNWDataDomainFolder.getDataDomainServers(node);
					if (dataDomainServers.isEmpty()) {
						return;
					}							
					// The shared alerts are rebuilt from scratch here, so every instance sees the
					// new set.
					dataDomainAlertsData = null;				
					dataDomainAlerts = convertManageEventsToDataDomainAlerts(EnterpriseRootFolderNode.dataDomainManagedEvents);
					if (dataDomainAlerts!=null && dataDomainAlerts.size() > 0) {
                        dataDomainAlertsData = convertDataDomainAlertsForDisplay(dataDomainAlerts);
					}
					if (dataDomainAlertsData != null) {
						myDataDomainAlertsData = getDataDomainAlerts(dataDomainServers);
						updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
					}
				}
			}
        }
    }


    /**
     * Handles the policy_actions table: a selection records it as current and enables or disables
     * the details actions, and a double click shows the action's details.
     */
    public class ActivitiesNWActionsSelectionGtAction extends BasicGtAction {

        /**
        * Construct
        */
        public ActivitiesNWActionsSelectionGtAction() {
            super(null, "policy_actions");
        }

        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            // A null value list means the selection was cleared, so every details action is turned
            // off.
            if (cmd.equals("selectionChanged")) {
                currentSelectedTable = ((TableGtAttrDisplay)e.getSource()).getName();
                GtValueList vl = e.getValueList();
                if (vl == null) {
                    disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if(cmd.equals("doubleClick")) { //View details for double click
                currentSelectedTable  = ((TableGtAttrDisplay)e.getSource()).getName();
                ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction a =
                (ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                 getDetailsActionForNode(node.getClass(),
                        ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
                a.displayActionDetails(node);
            }
        }
    }

    /**
     * Handles the policies table; a double click opens workflow details, action details, or
     * otherwise the messages of the selected row.
     */
    public class ActivitiesNWPoliciesSelectionGtAction extends BasicGtAction {
        /**
        * Construct
        */
        public ActivitiesNWPoliciesSelectionGtAction() {
            super(null, "policies");
        }

        public void gtActionPerformed(GtActionEvent e) {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
            if (cmd.equals("selectionChanged")) {
                currentSelectedTable  = ((TableGtAttrDisplay)e.getSource()).getName();
                GtValueList vl = e.getValueList();
                if (vl == null) {
                    disableAllActions();
                } else {
                    node.enableRelevantDetailsActions();
                }
            } else if(cmd.equals("doubleClick")) { //View details for double click
                currentSelectedTable  = ((TableGtAttrDisplay)e.getSource()).getName();
                GtAttrList workflowAL = node.getSelectedPolicyWorkflowAttrList();
                if(workflowAL != null) {
                    ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction a =
                    (ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                     getDetailsActionForNode(node.getClass(),
                            ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
                    a.displayWorkflowDetails(node);
                } else {
                    GtAttrList actionAL = node.getSelectedPolicyActionAttrList();
                    if(actionAL != null) {
                        ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction a =
                        (ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                         getDetailsActionForNode(node.getClass(),
                                ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
                        a.displayActionDetails(node);
                    } else {
                        // getSelectedAttrList matches these strings against the row type, and the
                        // first match that has messages is shown.
                        Vector<String> types = new Vector<String>();
                        types.add("save job");
                        types.add("Clone Sessions");
                        extractAndShowMsg(types);
                    }
                }
            }
        }
    }

    /**
     * Shows the messages of the first selected policies row whose type is one of types and which
     * carries messages, with an end-of-log line on top; otherwise a plain no-messages dialog. Only
     * the policies table is read.
     */
    private void extractAndShowMsg (Vector<String> types) {
        ActivitiesNWServerNode node = this;
        GtAttrList al;
        boolean getMessage = false;
        // show saveset messages
        for (String type: types) {
            al = node.getSelectedAttrList(type);
            if(al != null && al.getSingleValueForAttr("messages") != null) {
                node.showMessagesForRow(al, 
                    I18N.JI18N(143352, "End of log file."));
                getMessage = true;
                break;
            } 
        }		
        // just throw an GUI message out
        if( !getMessage) {
            GwtDialog.messageDialog(node.getServiceProvider(),
                        I18N.JI18N(138318, "There are no messages available."));
        }
    }

    /**
     * Handles the nsr_opstat table; unlike the policies and actions listeners it leaves
     * currentSelectedTable alone, and a double click shows the operation's details.
     */
    public class ActivitiesNWOpStatusSelectionGtAction extends BasicGtAction {

        /**
        * Construct
        */
        public ActivitiesNWOpStatusSelectionGtAction() {
            super(null, "nsr_opstat");
        }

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
            } else if(cmd.equals("doubleClick")) { //View details for double click
                ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction a =
                (ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().
                 getDetailsActionForNode(node.getClass(),
                        ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
                a.displayOpStatusDetails(node);
            }
        }
    }

    /**
     * The session table listeners only refresh the enabled actions; currentSelectedTable for these
     * tables is recorded by ActivitiesNWTableSignOnGtAction.
     */
    public class ActivitiesNWAllSessionsSelectionGtAction extends BasicGtAction {

        /**
        * Construct
        */
        public ActivitiesNWAllSessionsSelectionGtAction() {
            super(null, "All Sessions");
        }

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

    public class ActivitiesNWSaveSessionsSelectionGtAction extends BasicGtAction {

        /**
        * Construct
        */
        public ActivitiesNWSaveSessionsSelectionGtAction() {
            super(null, "Save Sessions");
        }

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

    public class ActivitiesNWCloneSessionsSelectionGtAction extends BasicGtAction {

        /**
        * Construct
        */
        public ActivitiesNWCloneSessionsSelectionGtAction() {
            super(null, "Clone Sessions");
        }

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

    public class ActivitiesNWRecoverSessionsSelectionGtAction extends BasicGtAction {
        /**
        * Construct
        */
        public ActivitiesNWRecoverSessionsSelectionGtAction() {
            super(null, "Recover Sessions");
        }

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

    public class ActivitiesNWSynthFullSessionsSelectionGtAction extends BasicGtAction {

        public ActivitiesNWSynthFullSessionsSelectionGtAction() {
            super(null, "Synthetic Full Sessions");
        }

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

    /*************************************************************
     * BEGINNING OF THE BASIC GTACTIONS
     *************************************************************/

    public class ActivitiesNWTableSignOnGtAction extends BasicGtAction {
        /**
        * Construct
        */
        public ActivitiesNWTableSignOnGtAction() {
            super(null, null);
        }

        /**
        * @see GtActionListener.gtActionPerformed(GtActionEvent)
        */
        public void gtActionPerformed(GtActionEvent e) {
            // A selection records the table and refreshes the enabled actions only when the name
            // differs from currentSelectedTable, so repeated selections in one table do not re-run
            // it here.
            if (e.getSource() instanceof TableGtAttrDisplay &&
                e.isCommand("selectionChanged"))
            {
                ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
                String tableName = ((TableGtAttrDisplay)e.getSource()).getName();
                if (!tableName.equals(currentSelectedTable)) {
                    currentSelectedTable  = ((TableGtAttrDisplay)e.getSource()).getName();
                    node.enableRelevantDetailsActions();
                }
            }

            // On sign-on a table is cached by name and titled with the rebranded server type, the
            // server name, the task monitoring label and its display_name, joined by " - "; a
            // GDockingPanel signing on becomes dockingPanel.
            if(e.getCommand().equals("info_signed_on")) {
                if (e.getSource() instanceof TableGtAttrDisplay) {
                    TableGtAttrDisplay tbl = (TableGtAttrDisplay)e.getSource();
                    tableCache.put(tbl.getName(), tbl);
                    tableSignedOn(tbl);
                    GtValue val = tbl.getTypeInfo().getSingleValueForAttr("display_name");
                    tbl.setTableTitle(Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR)
                            +" "+getServerName()+" - "+NetWorkerConstants.GTV_TASK_MONITORING
                            +" - "+val.getStringValue());
                }
                else if (e.getSource() instanceof GDockingPanel) {
                    // at this point, we need to save the reference to the panel
                    dockingPanel = (GDockingPanel)e.getSource();
                }
            } else if (e.getCommand().equals("selectionChanged")
                        && e.getSource() instanceof TableGtAttrDisplay) {
                // Every selection in a table also re-runs tableSignedOn for that table.
                tableSignedOn((TableGtAttrDisplay)e.getSource());
            }
        }
    }
    /*************************************************************
     * END OF THE BASIC GTACTIONS
     *************************************************************/


    /********************** NODE ACTION CLASSES FOLLOW *********************/

    public static class ResetToDefaultAction extends BasicAction
    {
        /**
        * Construct
        */
        public ResetToDefaultAction()
        {
            super(I18N.JI18N(74110, "Reset to Default"),
                  null, 
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 0l),
                  null, null);
        }

        /**
         * After a yes to the confirmation, clears the frame list preference, overwrites the saved
         * docking layout of both panels with an empty one, and rebuilds through resetMeta, whose
         * null preference restores the default log and alerts split.
         */
        @Override
        public void performAction(ActionEvent event) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            if (GwtDialog.questionDialog(node.getServiceProvider(),
                    I18N.JI18N(140167, "Are you sure you want to reset the monitoring view back to its default?"))
                        .equals(GwtDialog.YES_BUTTON)) {

                // remove GTA_PREF_TASK_MONITOR_LIST
                getServiceProvider().setUserPref(0,
                                            GTA_PREF_TASK_MONITOR_LIST, null);

                // remove docking layout
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("docking_layout", 7));
                Util.saveNestedUserPreference(getServiceProvider(), node.getPreferencesKey(),
                                    "attribute_display", al);
                // A separate copy is saved for the monitor panel key, so the two preferences do
                // not share one attribute list.
                Util.saveNestedUserPreference(getServiceProvider(), node.getPreferencesKey()+"/MonitorTaskPanel",
                                    "attribute_display", al.makeCopy());

                node.resetMeta(node.activitiesMeta);
            }
        }
    }

    /**
     * View > Show toggle for one table; menuKey is the frame name sent to whichever panel holds
     * the frame.
     */
    public static class MenuViewShowAction extends SelectedAction
    {
        public String menuKey;

        public MenuViewShowAction(String name, String iconRootName,
                        NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation,
                        MenuLocation popupMenuLocation, boolean selected, String menuKey)
        {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation, selected);
            this.menuKey = menuKey;
        }

        /**
         * After the parent toggles the tick, sends show or hidden for menuKey to the panel that
         * holds the frame per the saved frame list. Example: with the list [log, alerts],
         * unticking Logs sends hidden "log" to monitorTaskPanel; a frame not in the list, or no
         * list at all, goes to the main panel.
         */
        @Override
        public void performAction(ActionEvent event) {
            // When you make a SelectedAction and you are in a
            // MenuAction and want display to change then you have to
            // do the toggling yourself as shown below.
            super.performAction(event);

            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr(getSelected()? "show" : "hidden", new GtValue(menuKey)));
            GtAttr attr = new GtAttr("attribute_display", new GtValue(al));
            
            GtValueList names = getServiceProvider().getUserPref(0,
                                                GTA_PREF_TASK_MONITOR_LIST);
            boolean found = false;
            if (names!=null) {
                for (int i=0; i<names.size(); ++i) {
                    String key = names.valueAt(i).getStringValue();
                    if (key.equals(menuKey)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                node.monitorTaskPanel.updateMeta(attr);
            } else {
                node.getPanel().updateMeta(attr);
            }
        }
    }


    /**
     * The last number of the inner location orders the Show submenu: policies and actions 5, all
     * 10, save 20, clone 30, recover 40, devices 70, logs 80, alerts 90, op status 100, synthetic
     * full 110; only the two policy entries start ticked.
     */
    public static class ShowPoliciesAction extends MenuViewShowAction
    {
        public ShowPoliciesAction()
        {
            super(NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_POLICY2_PL,
                  null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 5l)),
                  null, null, true, "policies");
        }
    }

    public static class ShowPoliciesActionsAction extends MenuViewShowAction
    {
        public ShowPoliciesActionsAction()
        {
            super(NetWorkerConstants.GTV_TAB_ACTION_NAME, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 5l)),
                  null, null, true, "policy_actions");
        }
    }

    public static class ShowAllSessionsAction extends MenuViewShowAction
    {
        public ShowAllSessionsAction()
        {
            super(NetWorkerConstants.GTV_ALL_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 10l)),
                  null, null, false, "All Sessions");
        }
    }

    public static class ShowSaveSessionsAction extends MenuViewShowAction
    {
        public ShowSaveSessionsAction()
        {
            super(NetWorkerConstants.GTV_SAVE_SESSIONS, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 20l)),
                  null, null, false, "Save Sessions");
        }
    }

    public static class ShowCloneSessionsAction extends MenuViewShowAction
    {
        public ShowCloneSessionsAction()
        {
            super(NetWorkerConstants.GTV_CLONE_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 30l)),
                  null, null, false, "Clone Sessions");
        }
    }

    public static class ShowRecoverSessionsAction extends MenuViewShowAction
    {
        public ShowRecoverSessionsAction()
        {
            super(NetWorkerConstants.GTV_RECOVER_SESSIONS, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 40l)),
                  null, null, false, "Recover Sessions");
        }
    }

    public static class ShowDevicesAction extends MenuViewShowAction
    {
        public ShowDevicesAction()
        {
            super(NetWorkerConstants.GTV_TAB_DEVICES, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l,  10l, 
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 70l)),
                  null, null, false, "devices");
        }
    }

    public static class ShowLogsAction extends MenuViewShowAction
    {
        public ShowLogsAction()
        {
            super(NetWorkerConstants.GTV_TAB_LOG, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 80l)),
                  null, null, false, "log");
        }
    }

    public static class ShowAlertsAction extends MenuViewShowAction
    {
        public ShowAlertsAction()
        {
            super(NetWorkerConstants.GTV_TAB_ALERTS, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                        new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 90l)),
                  null, null, false, "alerts");
        }
    }

    public static class ShowOpStatusAction extends MenuViewShowAction
    {
        public ShowOpStatusAction()
        {
            super(NetWorkerConstants.GTV_TAB_NSR_OPSTAT, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                    new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 100l)),
                  null, null, false, "nsr_opstat");
        }
    }
    public static class ShowSyntheticFullSessionsAction extends MenuViewShowAction
    {
        public ShowSyntheticFullSessionsAction()
        {
            super(NetWorkerConstants.GTV_SYNTH_SESSIONS, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50l, 10l,
                    new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0l, 110l)),
                  null, null, false, NetWorkerConstants.GTV_SYNTH_SESSIONS);
        }
    }
    

    //=======================================================================
    /********************************Task Monitor Actions */
    public static class TaskMonitorViewPoliciesAction extends SelectedAction
    {
        /**
         * Task monitor View entries: choosing one moves its frame between the two docking panels,
         * into the task monitor panel or back to the main one, and then saves both layouts.
         */
        public String menuKey;

        public TaskMonitorViewPoliciesAction()
        {
            // The second MenuLocation number orders the entries, from 0 for policies up to 11 for
            // operation status.
            this(NetWorkerConstants.GTV_TAB_POLICIES, null, null, null, new MenuLocation(0, 0), false, "policies");
        }

        public TaskMonitorViewPoliciesAction(String name, String iconRootName,
                        NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation,
                        MenuLocation popupMenuLocation, boolean selected, String menuKey)
        {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation, selected);
            this.menuKey = menuKey;
        }

        @Override
        public void performAction(ActionEvent event) {
            super.performAction(event);

            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();

            DockingManager mgr = node.taskMonitoringPanel.getDockingManager();

            List<String> names = mgr.getAllFrameNames();

            // A frame already in the task monitor panel moves back up to the main panel; otherwise
            // it moves down into the task monitor.
            if (names!=null && names.contains(menuKey)) {
                moveUp();
            } else {
                moveDown();
            }

            node.dockingPanel.savePreferences();
            node.taskMonitoringPanel.savePreferences();
        }

        public void moveDown() {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            movePanel(node.dockingPanel.getDockingManager(),
                    node.taskMonitoringPanel.getDockingManager(),
                    menuKey);
        }

        public void moveUp() {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            movePanel(node.taskMonitoringPanel.getDockingManager(),
                    node.dockingPanel.getDockingManager(),
                    menuKey);
        }

        /**
         * Takes the frame out of the source manager, adds it to the target and activates it there,
         * so the moved frame comes to the front.
         */
        public void movePanel(DockingManager fromMgr, DockingManager toMgr, String panelKey) {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();

            DockableFrame frame = fromMgr.getFrame(panelKey);
            fromMgr.removeFrame(panelKey, true);
            toMgr.addFrame(frame);
            toMgr.activateFrame(panelKey);
        }
    }

    /**
     * Each subclass only supplies its label, menu position and frame key.
     */
    public static class TaskMonitorViewPolicyActionsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewPolicyActionsAction()
        {
            super(NetWorkerConstants.GTV_TAB_POLICY_ACTIONS, null,
                  null, null, new MenuLocation(0, 1), false, "policy_actions");
        }
    }

    public static class TaskMonitorViewAllSessionsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewAllSessionsAction()
        {
            super(NetWorkerConstants.GTV_ALL_SESSIONS, null,
                  null, null, new MenuLocation(0, 2), false, "All Sessions");
        }
    }

    public static class TaskMonitorViewSaveSessionsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewSaveSessionsAction()
        {
            super(NetWorkerConstants.GTV_SAVE_SESSIONS, null,
                    null, null, new MenuLocation(0, 3), false, "Save Sessions");
        }
    }

    public static class TaskMonitorViewCloneSessionsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewCloneSessionsAction()
        {
            super(NetWorkerConstants.GTV_CLONE_SESSIONS, null,
                    null, null, new MenuLocation(0, 4), false, "Clone Sessions");
        }
    }

    public static class TaskMonitorViewRecoverSessionsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewRecoverSessionsAction()
        {
            super(NetWorkerConstants.GTV_RECOVER_SESSIONS, null,
                  null, null, new MenuLocation(0, 5), false, "Recover Sessions");
        }
    }
    
    public static class TaskMonitorViewSyntheticFullSessionsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewSyntheticFullSessionsAction()
        {
            super(NetWorkerConstants.GTV_SYNTH_SESSIONS, null,
                  null, null, new MenuLocation(0, 6), false, NetWorkerConstants.GTV_SYNTH_SESSIONS);
        }
    }
    
    public static class TaskMonitorViewDevicesAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewDevicesAction()
        {
            super(NetWorkerConstants.GTV_TAB_DEVICES, null,
                    null, null, new MenuLocation(0, 8), false, "devices");
        }
    }

    public static class TaskMonitorViewLogsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewLogsAction()
        {
            super(NetWorkerConstants.GTV_TAB_LOG, null,
                    null, null, new MenuLocation(0, 9), false, "log");
        }
    }

    public static class TaskMonitorViewAlertsAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewAlertsAction()
        {
            super(NetWorkerConstants.GTV_TAB_ALERTS, null,
                    null, null, new MenuLocation(0, 10), false, "alerts");
        }
    }

    public static class TaskMonitorViewOpStatusAction extends TaskMonitorViewPoliciesAction
    {
        public TaskMonitorViewOpStatusAction()
        {
            super(NetWorkerConstants.GTV_TAB_NSR_OPSTAT, null,
                    null, null, new MenuLocation(0, 11), false, "nsr_opstat");
        }
    }


    /**
     * Dialog listener behind the four message buttons: it fetches the job's full log through a
     * file-access connection, and prints or saves either that log or the dialog's current
     * messages. fileId 0 means no connection is open.
     */
    public static class ClientLog implements GtActionListener {
        private String logfile = null;
        private int fileId = 0;
        private String logtext = null;
        private Component parent = null;
        private ServiceProvider provider;
        private GwtDialog dialog;

        /**
         * logfile joins the values of the row's "job log file" attribute; it stays null when the
         * row has none, which disables Get Full Log in showMessagesForRow.
         */
        public ClientLog(GtAttrList row, ServiceProvider provider) {
            if(row != null) {
                GtAttr attr = row.getAttr("job log file");
                if( attr != null) {
                    GtValueList logFileValueList = attr.getValueList();
                    if(logFileValueList != null) {
                        logfile =  logFileValueList.valueListToString();
                    }
                }
            }
            this.provider = provider;
        }

        private ServiceProvider getServiceProvider() {
            return provider;
        }

        /**
         * Opens a file-access connection and keeps its id from the reply's "connection" value; an
         * empty reply leaves fileId at 0, and a failure shows a dialog and closes any connection
         * already set.
         */
        private void openLogFile() {
            GtObjectList res = null;
            GtObject openQuery = new GtObject();

            openQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
            if (logfile!= null) {
                openQuery.addAttr(new GtAttr("filename", new GtValue(logfile)));
            }

            try {
                res = getServiceProvider().sendMessage("networker/fileaccess_connect", openQuery,
                                        "connection");
                if (res != null && res.size() > 0){
                    GtAttrList al = res.objectAt(0).getAttrList();
                    GtAttr afileId = al.getAttr("connection");
                    fileId = ((GtValue)(afileId.getValueList().get(0))).getIntValue();
                }
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                if(fileId != 0) {
                    closeConnectionAndFile();
                }
            }
        }

        /**
         * Opens the log, reads it in a single request and closes the connection again.
         */
        public GtAttr getClientLogData() {
            GtObject readQuery = new GtObject();
            GtObjectList res = null;
            GtAttr resData = null;

            openLogFile();

            // Nothing is read when opening failed; a successful read also caches the text in
            // logtext, so later print and save requests reuse it.
            if(fileId != 0) {
                try {

                    readQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
                    readQuery.addAttr(new GtAttr("connection", new GtValue(fileId)));


                    res = getServiceProvider().sendMessage("networker/fileaccess_read", readQuery,
                                        "networker/fileaccess_read");

                    if (res != null && res.size() > 0){
                        GtAttrList al = res.objectAt(0).getAttrList();
                        resData = al.getAttr("networker/fileaccess_read");
                    }

                } catch (Exception e) {

                    GwtDialog.exceptionDialog(getServiceProvider(), e);

                    if(fileId != 0) {
                        closeConnectionAndFile();
                    }
                }
                // Runs after a failed read as well; the earlier close already reset fileId, so
                // this second call returns at once.
                closeConnectionAndFile();
            }
            if( resData != null && resData.getValueList() != null) {
                logtext = resData.getValueList().valueListToString();
            }
            return resData;
        }

        /**
         * Writes text as UTF-8 to the file chosen in a save dialog owned by the dialog window;
         * cancelling writes nothing, and I/O errors are only logged.
         */
        public void saveClientLog(String text) {
            JFileChooser fileChooser = new JFileChooser();
            int returnVal = fileChooser.showSaveDialog( parent);
            if(returnVal != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File file = fileChooser.getSelectedFile();

            FileOutputStream stream = null;
            BufferedOutputStream out = null;
            try
            {
                stream = new FileOutputStream(file);
                out = new BufferedOutputStream(stream);
                out.write( text.getBytes("UTF8") );
            }
            catch( IOException e )
            {
                Debug.println( e );
            }
            finally
            {
                try
                {
                    if( out != null )
                    {
                        out.flush();
                        out.close();
                    }

                    if( stream != null )
                    {
                        stream.close();
                    }
                }
                catch( IOException e )
                {
                    Debug.println( e );
                }
            }
        }

        /**
         * Prints only when at least one print service exists; the service found is only checked,
         * and null is passed so the print dialog chooses. The header reads "Log File" and the
         * footer "Page - n".
         */
        public void printClientLog(String text) {

            try {
                PrintService[] services = PrinterJob.lookupPrintServices();
                PrintService service = services.length > 0 ? services[0] : null;
                if( service!=null) {
                    JTextArea textComp = new JTextArea(text);
                    textComp.print(new MessageFormat("Log File"),
                                    new MessageFormat("Page - {0}"),
                                    true, null, null, true);

                } else {
                    Debug.println(3, "Invalid Print Service");
                }
            } catch (PrinterException pe) {
                GwtDialog.exceptionDialog(getServiceProvider(), pe);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }

        /**
         * fileId is reset before the disconnect is sent, so later calls return at once even if the
         * request fails; failures are ignored.
         */
        public void closeConnectionAndFile() {
             GtObjectList res = null;

            if(fileId == 0) {
                return;
            }
            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name",
                        new GtValue(provider.getCurrentServer())));
            msg.addAttr(new GtAttr("connection", new GtValue(fileId)));
            fileId = 0;

            try {

                res = getServiceProvider().sendMessage("networker/fileaccess_disconnect", msg,
                                                "connection");
            } catch (Exception e) {
                return;
            }
        }

        public void setParent(GwtDialog comp) {
            parent = comp.getWindow();
            dialog = comp;
        }

        public void gtActionPerformed(GtActionEvent e) {
            // Get Full Log loads the log into the messages field, retitles the dialog and disables
            // itself; Print and Save use the full log when the row names a log file, loading it on
            // first use, otherwise the dialog's current messages.
            if(e.getCommand().equals(GET_CLOG_BUTTON)) {
                GtAttrList al = new GtAttrList();
                GtAttr attr = new GtAttr("text");

                GtAttr cdata = getClientLogData();

                if(cdata !=  null) {
                    // Only the first value of the read result is placed in the messages field.
                    attr = new GtAttr("messages", cdata.getValueList().valueAt(0));
                    dialog.getPanel().setAttr("messages",attr);
                }

                al = new GtAttrList();
                attr = new GtAttr("text");
                attr.addValue(new GtValue(I18N.JI18N(141948, "Full log file")));
                attr = new GtAttr("text", new GtValue(attr));
                dialog.getPanel().updateMeta(attr);
                // disable button
                dialog.getPanel().setReadOnlyState(true, GET_CLOG_BUTTON);
            } else if(e.getCommand().equals(GwtDialog.PRINT_BUTTON)) {
                GtValue messages;

                if(logfile != null && !logfile.isEmpty()) {
                    if( logtext == null) {
                        getClientLogData();
                    }
                    printClientLog(logtext);

                } else {
                    messages = dialog.getPanel().getValue("messages");
                    printClientLog( messages.getStringValue());
                }

            } else if(e.getCommand().equals(GwtDialog.SAVE_BUTTON)) {
                GtValue messages;

                if(logfile != null && !logfile.isEmpty()) {

                    if( logtext == null) {
                        getClientLogData();
                    }
                    // Saving is skipped when the log could not be loaded, while printing goes
                    // ahead with whatever logtext holds.
                    if(logtext != null) {
                        saveClientLog(logtext);
                    }
                } else {
                    messages = dialog.getPanel().getValue("messages");
                    saveClientLog(messages.getStringValue());
                }

            } else if(e.getCommand().equals(GwtDialog.OK_BUTTON)) {
                // OK closes any file access connection still open.
                closeConnectionAndFile();
            }
        }
    }

    /**
     * Statuses 1 to 4 qualify, then the policy itself must report it can start, and any lookup
     * failure means false. Example: status 5 returns false without a lookup.
     */
    private boolean canBeStarted(int status, String policyName) {
        boolean enable = false;
        switch(status) {
            case 1:
            case 2:
            case 3:
            case 4:
                enable = true;
        }
        if(enable) {
            // Check if the policy has got workflows selected and they are enabled.
            try {
                DataProtectionPolicy policy = DataProtectionPolicy.getDataProtectionPolicy(getServiceProvider(), policyName);
                if(!policy.isPolicyStartable(getServiceProvider())) {
                    return false;
                }
                else {
                    return true;
                }
            } catch(Exception e)  {
                e.printStackTrace();
                return false;
            }
        }

        return enable;
    }

	/**
	 * Only statuses 2 and 3; handlePolicies gives status 2 to a failed-to-run row, while status 4
	 * rows (never run) can be started but not restarted.
	 */
	public static boolean canBeRestarted(int status)
	{
		boolean enable = false;
		switch(status)
		{
		case 2:
		case 3:
			enable = true;
		}
		return enable;
	}
	
	/**
	 * Statuses 5 to 8, none of which overlap the start or restart sets.
	 */
	public static boolean canBeStopped(int status)
	{
		boolean enable = false;
		switch(status)
		{
			case 5:
			case 6:
			case 7:
			case 8:
				enable = true;
		}
		return enable;
	}


    public Object getCurrentState(String key) {    	
        return null;
    }

    public void notifyChanged(String key, Object arg) {}

    /**
     * Handles three kinds of notification, serialised on this node: a font family change refreshes
     * both docking trees, managed events rebuild the shared alerts and update the alerts table on
     * the UI thread, and anything else is treated as an activity poll response.
     */
    public synchronized void updateChanged(String key, Object arg) {
	
		if (key.equals("font family override")) {
			// family changed, do this the easy way
			if (dockingPanel!=null)  {
				dockingPanel.getDockingManager().updateComponentTreeUI();
			}
			if (taskMonitoringPanel!=null) {
				taskMonitoringPanel.getDockingManager().updateComponentTreeUI();
			}
			return;
		}

		if(isNW761() && key.equals("datadomain_managed_event")) {
			        ActivitiesNWServerNode node = this;
				dataDomainAlertsData = null;
				// The shared alerts are rebuilt here, before the UI callback, which then filters
				// them for this node's servers.
				GtObjectList dataDomainAlerts = convertManageEventsToDataDomainAlerts(EnterpriseRootFolderNode.dataDomainManagedEvents);
				if (dataDomainAlerts!=null && dataDomainAlerts.size() > 0) {
					dataDomainAlertsData = convertDataDomainAlertsForDisplay(dataDomainAlerts);
				}
				// here, we need invoke updateTable("alerts") in ui main thread
				getServiceProvider().invokeFromWithinCallback(new Runnable() {
				public void run() {
				
					if (dataDomainAlertsData == null) { //no event or Filter all
						return;
					}
					GtObject myDataDomainAlertsData =null;
					// The server list saved here lets later poll updates re-apply the same
					// filtering.
					dataDomainServersList = DevicesNWDataDomainFolder.getDataDomainServers(node);	
					if(!dataDomainServersList.isEmpty()) {
						myDataDomainAlertsData = getDataDomainAlerts(dataDomainServersList);
                    }
					// Called even when the server list is empty; with null it only removes the old
					// managed-event rows.
					updateDataDomainAlertsToAlertTable(myDataDomainAlertsData); // thus, we have new val.					

                    // keep the current alert selection across the table update
                    GtAttr alertSelection = getTableSelection("alerts", "id");
                    // Falls back to the alert time column when no selected row can be identified
                    // by id.
                    if (alertSelection==null) {
                        alertSelection = getTableSelection("alerts", "alert time");
                    }

					// polledData exists here because updateDataDomainAlertsToAlertTable creates it
					// when missing.
					getPanel().setAttr("alerts", polledData.getAttrList().getAttr("alerts"));

                    getPanel().setSelection("alerts", alertSelection);
		        }});
			return;
		}

        // here is just data changed
        GtMessageResponse resp = (GtMessageResponse)arg;

        if (resp == null) {
                return;
        }

        // Responses without data leave polledData unchanged.
        if (resp.responseData!=null && resp.responseData.size()>0) {
            boolean userpermit = (Boolean) getServiceProvider().getProperty("nw_no_priv_user");
            Debug.println(9,"Privilege to show monitoring data (1): "+userpermit);
            
            // Without nw_no_priv_user the poll rows are discarded, giving empty activity tables
            // that still carry the pushed policy data.
            if ( userpermit ) {
                polledData = convertActivitiesForDisplay(resp.responseData);
            } else {

                polledData = convertActivitiesForDisplay(null); // poll_session not need to be filled for a basic user account
            }
            
			
            // The parent update runs after polledData is replaced; the panel is touched only when
            // the server is up, the meta is loaded and a panel exists.
            super.updateChanged(key, arg);
        
            if (isServerDown()) {
                return;
            }
			
			//dont run if activitiesMeta is not loaded
			if( activitiesMeta == null) {
				return;
			}
			
            if (getPanel()==null) { //Null check
                return;
            }

			// Here we update data domain alerts display when NW server event data polling updated
			if(isNW761() && dataDomainAlertsData != null && dataDomainServersList != null) {
				// convertActivitiesForDisplay rebuilt alerts from the poll alone, so the
				// managed-event alerts are merged back in.
				GtObject myDataDomainAlertsData =null;
				if(!dataDomainServersList.isEmpty())
					myDataDomainAlertsData = getDataDomainAlerts(dataDomainServersList);
				updateDataDomainAlertsToAlertTable(myDataDomainAlertsData); // thus, we have new val.
			}
		
            // The table name is saved and restored around the table updates below, which may fire
            // selection events that change it.
            String previousSelection = currentSelectedTable;
            filterDeviceData();
            // so if anything is different, updateDeviceMeta will modify
            if(lastHasLogicalName != hasLogicalName || lastHasHardwareID != hasHardwareID) {
                // Device columns changed since the last poll, so the meta is rebuilt and the
                // panels reset.
                updateDeviceMeta(); //update the meta data
                resetMeta(activitiesMeta);
            }

            GtAttr attr = polledData.getAttrList().getAttr("devices");
            if (attr != null) {
				// Tables are updated keyed by "id", the attribute convertActivitiesForDisplay
				// copied from each row's meta.
				getPanel().setAttr("devices", attr, "id");
            }
            attr = polledData.getAttrList().getAttr("alerts");
            if (attr != null) {
				getPanel().setAttr("alerts", attr, "id");       
            }
            attr = polledData.getAttrList().getAttr("log");
            if (attr != null) {
                getPanel().setAttr("log", attr, "id");
            }
            attr = polledData.getAttrList().getAttr("nsr_opstat");
            if (attr != null) {
                getPanel().setAttr("nsr_opstat",attr, "id");
            }
            currentSelectedTable = previousSelection;
            // Enabling actions is deferred to the UI callback, where it sees the restored table
            // name.
            getServiceProvider().invokeFromWithinCallback(new Runnable() {
                public void run() {
                    enableRelevantDetailsActions();
                }
            });
        }
    }


  /*************************************************************************
     * POLICY PUSH DATA RELATED
     **************************************************************************/
	private class PolicyPushDataAdapter implements ChangeObserver {
        /**
         * Turns each pushed object into one row value, clears clientJobMap before handlePolicies
         * refills it, and updates both the policy and session tables; users without
         * nw_no_priv_user get empty tables, and empty or null responses are ignored.
         */
        public synchronized void updateChanged(String key, Object arg) {
            GtMessageResponse resp = (GtMessageResponse)arg;
			if(resp == null) return;
            if (resp.responseData!=null && resp.responseData.size()>0) {

                    GtValueList vl = new GtValueList();
                    for(int i=0; i<resp.responseData.size(); i++) {
                        vl.addValue(new GtValue(resp.responseData.objectAt(i).getAttrList()));
                    }

                    clientJobMap.clear();
                    boolean userpermit = (Boolean) getServiceProvider().getProperty("nw_no_priv_user");
                    Debug.println(9,"Privilege to show monitoring data (2): "+userpermit);
                    if(userpermit) {
                        updatePolicies(vl);
                        handleSessionInfo(vl);
                    } else {
                        updatePolicies(null);
                        handleSessionInfo(null);
                    }
           }
        }
    }

    /**
     * Fresh attributes are built on each call, stored in polledData when it exists, and set on the
     * panel either way.
     */
    private void updatePolicies(GtValueList policyData) {
        GtAttr policyAttr = new GtAttr("policies", 9);
        GtAttr actionsAttr = new GtAttr("policy_actions", 9);

        handlePolicies(policyData, policyAttr, actionsAttr);
        if(polledData != null) {
            polledData.addAttr(policyAttr);
            polledData.addAttr(actionsAttr);
        }
        getPanel().setAttr("policies", policyAttr);
        getPanel().setAttr("policy_actions", actionsAttr);
    }

    /**
     * Builds the policy tree rows in four passes: drop filtered and never-run rows while recording
     * job states and grouping save jobs; split the rest into policy, workflow and action rows and
     * leaf rows, collecting run action paths; with policyNameCache, add never-run rows for
     * configured paths missing from job data and mark removed paths disabled; then add next run
     * times and disabled flags and roll workflow status up to each policy.
     */
    private void handlePolicies(GtValueList policyData, GtAttr policyAttr, GtAttr actionsAttr) {
        //remove filtered and never run entries
        Iterator<GtValue> iterator;
        GtAttrList al;
        StringBuilder builder = new StringBuilder();
        boolean workflowNextTimesLoaded = false;

        // A null list means no job data; the passes still run and may add never-run rows from
        // policyNameCache.
        if(policyData == null) {
            policyData = new GtValueList();
        }

        iterator = policyData.iterator();
        while(iterator.hasNext()) {
            GtValue value = iterator.next();
            GtAttrList al1 = value.getAttrListValue();

            GtValue val = al1.getSingleValueForAttr("policy_name");

            if(val == null) {
                continue;
            }
            String pName = val.getStringValue();

            if(pName.isEmpty()) {
                continue;
            }

            // Removal goes through the iterator, so the caller's list loses the row.
            if(policiesToFilter != null && policiesToFilter.contains(pName)) {
                iterator.remove();
                continue;
            }

            GtValue status = al1.getSingleValueForAttr("status");
            // A status-4 row is removed, but its job state and save-job grouping below are still
            // recorded.
            if(status != null && status.getIntValue() == 4) { //NEVER RUN
                iterator.remove();
            }

            GtValue type = al1.getSingleValueForAttr("type");
            if(type != null) { //populate the status map

                GtValue jobId = al1.getSingleValueForAttr("job id");
                String typeStr = type.getStringValue();

                if(typeStr.equals("workflow") || typeStr.equals("action job")) {
                    // A job id not yet in jobStateMap schedules at most one reload of next start
                    // times and enabled flags per call; the reload runs later through the UI
                    // callback, so this call still uses the previous maps.
                    if(!jobStateMap.containsKey(jobId) && !workflowNextTimesLoaded) {
                        getServiceProvider().invokeFromWithinCallback(new Runnable() {
                            public void run() {
                                try {
                                    workflowNextStartTimes = DataProtectionPolicy.getPolicyWorkflowNextStartTime(getServiceProvider());
                                    workflowEnabledAttr = DataProtectionPolicy.getPolicyWorkflowEnabledAttr(getServiceProvider());
                                } catch(Exception e) {
                                    e.printStackTrace();                                
                                }
                                
                            }
                        });
                        workflowNextTimesLoaded = true;
                    }
                    GtValue jobState = al1.getSingleValueForAttr("job state");
                    if(jobState != null ) {
                        jobStateMap.put(jobId, jobState);
                    }
                }
                if(typeStr.equals("client") && clientJobMap.containsKey(jobId) == false) {
                        clientJobMap.put(jobId, new ArrayList<GtAttrList>());
                }

                // Example: a client row with job id 100 and two save jobs whose parent job id is
                // 100, sized 10 and 20, later gets size 30 from updateClientJob.
                if(typeStr.equals("save job") || typeStr.equals("vbasave job")) {
                    GtValue parentJobId = al1.getSingleValueForAttr("parent job id");

                    if(clientJobMap.containsKey(parentJobId) == false) {
                        clientJobMap.put(parentJobId, new ArrayList<GtAttrList>());
                    }
                    clientJobMap.get(parentJobId).add(al1);
                }
            }
        }


        GtValueList policyInternalNodes = new GtValueList();
        GtValueList policyLeafNodes = new GtValueList();

        HashSet<String> jobdPolicySet = new HashSet<String>(); //set of all policies received from jobdb
        HashSet<String> runningWorkflows = new HashSet<String>();
        HashSet<String> completedWorkflows = new HashSet<String>();

        for(GtValue value : policyData) {
            al = value.getAttrListValue();

            if(al.getSingleValueForAttr("policy_name") == null ||
                    al.getSingleValueForAttr("policy_name").getStringValue().isEmpty()) {
                continue;
            }

            GtValue typeValue = al.getSingleValueForAttr("type");
            // node_type starts as the row's type; later steps may add disabled variants under the
            // same name.
            al.addAttr(new GtAttr("node_type", typeValue));
            String type = typeValue.getStringValue();

            if(type.equals("NSR Protection Policy") || type.equals("workflow") ||
                            type.equals("action job")) {
                policyInternalNodes.addValue(value);
            }
            else if(type.equals("client")) {
                // Client rows are totalled from their grouped save jobs before they are listed.
                updateClientJob(clientJobMap, al);
                policyLeafNodes.addValue(value);
            }
            else {
                policyLeafNodes.addValue(value);
            }

            if(type.equals("action job") ) {

                String policyName;
                String asName;
                String key;

                GtValue actionName = al.getSingleValueForAttr("name");
                if(actionName != null && ! actionName.getStringValue().isEmpty()) {
                    policyName = al.getSingleValueForAttr("policy_name").getStringValue();
                    asName = al.getSingleValueForAttr("workflow").getStringValue();

                    builder.setLength(0);
                    // The builder is reused: key takes "policy/workflow", then "/action" is
                    // appended for the path. Example: Gold, Daily, backup gives key "Gold/Daily"
                    // and path "Gold/Daily/backup".
                    key = builder.append(policyName).append("/").append(asName).toString();
                    jobdPolicySet.add(builder.append("/").append(actionName).toString());

                    // A workflow counts as running when any of its action rows has status_string
                    // Running and as completed when any other does, so one workflow can land in
                    // both sets.
                    if(al.getSingleValueForAttr("status_string").getStringValue().equals("Running")) {
                        runningWorkflows.add(key);
                    } else {
                        completedWorkflows.add(key);
                    }
                }
                actionsAttr.addValue(value);
            }
        }

        if(policyNameCache!=null) {

            HashSet<String> resdbPolicySet = new HashSet<String>(policyNameCache); //set of all policies in resdb
            // Configured paths with no job data, which receive never-run rows below.
            resdbPolicySet.removeAll(jobdPolicySet); // reports all policies never been run, tell which is which

            // Paths with job data that are no longer configured, which are marked disabled below.
            jobdPolicySet.removeAll(policyNameCache); // reports all policies been run but got deleted

            GtValue typePolicy = new GtValue("NSR Protection Policy");
            GtValue typeWorkflow = new GtValue("workflow");
            GtValue typeAction = new GtValue("action job");

            GtValue statusNeverRun = new GtValue("Never run");
            GtAttr neverRunStatusStringAttr = new GtAttr("status_string", statusNeverRun);

            GtValue neverRunValue = new GtValue();
            neverRunValue.setIntValue(4); 
            GtAttr neverRunStatusAttr = new GtAttr("status", neverRunValue);

            GtValue name;
            String parentJobId;
            // Each missing level gets a synthesized row. Example: "Gold/Daily/backup" with nothing
            // in job data gives policy job id "Gold~1" as its own parent, workflow "Gold:Daily"
            // under it, and action "Gold:Daily:backup" under the workflow id; an existing workflow
            // row lends its own job id instead.
            for(String str: resdbPolicySet) {
                String[] strs = str.split("/");
                al = new GtAttrList();
                String workflowJobId = null;

                /*
                 * Map level wise - policy , workflow or action
                 *
                 */
                if(strs.length > 0) {
                    GtAttrList ial = findInternalNode(policyInternalNodes, strs[0], null, null);

                    if(ial == null) {
                        builder.setLength(0);
                        GtValue jobId = new GtValue(builder.append(strs[0]).append("~1").toString());
                        al.addAttr(new GtAttr("type", typePolicy));
                        name = new GtValue(strs[0]);
                        al.addAttr(new GtAttr("name", name));
                        al.addAttr(new GtAttr("policy_name", name));
                        al.addAttr(new GtAttr("job id", jobId));
                        al.addAttr(new GtAttr("parent job id", jobId)); //parent job id is it-self
                        al.addAttr(new GtAttr("node_type", typePolicy));
                        al.addAttr(neverRunStatusStringAttr);
                        al.addAttr(neverRunStatusAttr);
                        policyInternalNodes.addValue(new GtValue(al));
                    }
                }
                if(strs.length > 1) {
                    GtAttrList ial = findInternalNode(policyInternalNodes, strs[0], strs[1], null);
                    if (ial == null) {
                        builder.setLength(0);
                        parentJobId = builder.append(strs[0]).append("~1").toString();
                        builder.setLength(0);
                        workflowJobId = builder.append(strs[0]).append(":").append(strs[1]).toString();
                        name = new GtValue(strs[1]);
                        al.addAttr(new GtAttr("name", name));
                        al.addAttr(new GtAttr("policy_name", new GtValue(strs[0])));
                        al.addAttr(new GtAttr("workflow", name));
                        al.addAttr(new GtAttr("job id", new GtValue(workflowJobId)));
                        al.addAttr(new GtAttr("parent job id", new GtValue(parentJobId)));
                        al.addAttr(new GtAttr("type", typeWorkflow));
                        al.addAttr(new GtAttr("node_type", typeWorkflow));
                        al.addAttr(neverRunStatusStringAttr);
                        al.addAttr(neverRunStatusAttr);
                        policyInternalNodes.addValue(new GtValue(al));
                    } else {
                        workflowJobId = ial.getSingleValueForAttr("job id").getStringValue();
                    }
                }
                if(strs.length > 2) {
                    String key;
                    String jobId;
                    GtValue actionName;
                    boolean waitingToRun = false;
                    boolean failedToRun = false;

                    builder.setLength(0);
                    key = builder.append(strs[0]).append("/").append(strs[1]).toString();

                    // Example: key "Gold/Daily" in completedWorkflows sets failedToRun and status
                    // 2; found only among running workflows gives 1; in neither set gives 4.
                    if(completedWorkflows.contains(key) ) {
                        failedToRun = true;
                    }
                    else if(runningWorkflows.contains(key)) {
                        waitingToRun = true;
                    }
                    builder.setLength(0);
                    jobId = builder.append(strs[0]).append(":").append(strs[1]).append(":").append(strs[2]).toString();
                    actionName = new GtValue(strs[2]);
                    if(jobId != null){
                            String [] tokenArray = jobId.split(":");
                            if(tokenArray != null && tokenArray.length == 3){
                                    al.addAttr(new GtAttr("status_string",new GtValue("Never run")));
                            }
                            else{
                                    al.addAttr(new GtAttr("status_string",
                                            new GtValue((waitingToRun) ?
                                                    "Waiting to Run" : (failedToRun ? "Failed to Run" : "Never run"))));
                            }
                    }
                    al.addAttr(new GtAttr("name", actionName));
                    al.addAttr(new GtAttr("policy_name", new GtValue(strs[0])));
                    al.addAttr(new GtAttr("workflow", new GtValue(strs[1])));
                    al.addAttr(new GtAttr("policy_action_name", actionName));
                    al.addAttr(new GtAttr("job id", new GtValue(jobId)));
                    al.addAttr(new GtAttr("parent job id", new GtValue(workflowJobId)));
                    al.addAttr(new GtAttr("type", typeAction));
                    al.addAttr(new GtAttr("node_type", typeAction));

                    GtValue val = new GtValue();
                    val.setIntValue((waitingToRun)? 1 : 
                        ((failedToRun)? 2 : 4));

                    al.addAttr(new GtAttr("status", val));

                    policyInternalNodes.addValue(new GtValue(al));
                    actionsAttr.addValue(new GtValue(al));
                }
            }


            // Disabled policies,workflows,actions
            GtAttr disabledPolicyAttr = new GtAttr("node_type", new GtValue("policy disabled"));
            GtAttr disabledWorkflowAttr = new GtAttr("node_type", new GtValue("workflow disabled"));
            GtAttr disabledActionAttr = new GtAttr("node_type", new GtValue("action disabled"));
            GtAttr disabledClientAttr = new GtAttr("node_type", new GtValue("client disabled"));
            GtAttr disabledSaveJobAttr = new GtAttr("node_type", new GtValue("save job disabled"));

            // The set is refilled with the whole cache for the partial matches below.
            resdbPolicySet.clear(); // we reuse this variable

            resdbPolicySet.addAll(policyNameCache);

            // For each run but removed path, the policy is marked disabled when no configured path
            // starts with it, the workflow when none has the same policy and workflow, and the
            // action always. Example: with cache {"Gold/Weekly/x"}, "Gold/Daily/backup" disables
            // the Daily workflow and the backup action but not Gold.
            for(String str : jobdPolicySet) {

                String[] strs = str.split("/");

                if(strs.length >= 1 &&
                    !findPartialMatch(resdbPolicySet, strs[0], null)) {
                            al = findInternalNode(policyInternalNodes, strs[0], null, null);
                            al.addAttr(disabledPolicyAttr);
                }
                if(strs.length >= 2 &&
                    !findPartialMatch(resdbPolicySet, strs[0], strs[1])){
                        al = findInternalNode(policyInternalNodes, strs[0], strs[1], null);
                        al.addAttr(disabledWorkflowAttr);
                }
                if(strs.length >= 3 ) {
                    al = findInternalNode(policyInternalNodes, strs[0], strs[1], strs[2]);
                    al.addAttr(disabledActionAttr);

                    /* populate the action attr for clients of the action */
                    for(GtValue node : policyLeafNodes) {
                        // Leaf rows checked here must carry policy_name, workflow and
                        // policy_action_name; matching clients get "client disabled", other leaves
                        // "save job disabled".
                        al = node.getAttrListValue();
                        if(al.getSingleValueForAttr("policy_name").getStringValue().equals(strs[0])
                                && al.getSingleValueForAttr("workflow").getStringValue().equals(strs[1])
                                && al.getSingleValueForAttr("policy_action_name").getStringValue().equals(strs[2])) {
                            String type = al.getSingleValueForAttr("type").getStringValue();
                            if(type.equals("client")) {
                                al.addAttr(disabledClientAttr);
                            }
                            else {
                                al.addAttr(disabledSaveJobAttr);
                            }
                        }
                    }
                }
            }
        }

        // Internal rows come before leaf rows in the rebuilt list; the roll-up below still copes
        // with a workflow met before its policy.
        policyData = new GtValueList();
        policyData.addAll(policyInternalNodes);
        policyData.addAll(policyLeafNodes);

        // Maps for the roll-up: policy rows by name, and the best workflow status held for
        // policies whose row has not been reached yet.
        Map<GtValue, GtAttrList> policyMap = new HashMap<GtValue, GtAttrList>();
        Map<GtValue, GtValue> workflowStatusMap = new HashMap<GtValue, GtValue>(); //if child policies didn't arrive from jobdb

        Set<GtValue> setOfAllPolicies = new HashSet<GtValue>();
        Set<GtValue> setOfPoliciesHavingWorkflows = new HashSet<GtValue>();

        GtValue policy;
        GtValue disabledWorkflow = new GtValue("workflow disabled");
        String policyName;
        String workflowName;
        String key;

        for(GtValue value : policyData) {
            al = value.getAttrListValue();
            policy = al.getSingleValueForAttr("policy_name");
            if(policy == null || policy.getStringValue().isEmpty())
                            continue;

            setOfAllPolicies.add(policy);

            String type = al.getSingleValueForAttr("type").getStringValue();
            if(type.equals("workflow") || type.equals("action job")) {

                    policyName = al.getSingleValueForAttr("policy_name").getStringValue();
                    workflowName = al.getSingleValueForAttr("workflow").getStringValue();
                    builder.setLength(0);
                    key = builder.append(policyName).append("/").append(workflowName).toString();
                    // Next run times and enabled flags are looked up by "policy/workflow" for both
                    // workflow and action rows.
                    if(workflowNextStartTimes != null && workflowNextStartTimes.containsKey(key)) {
						    al.addAttr(new GtAttr("next_run_time", workflowNextStartTimes.get(key)));
                    }
                    if(workflowEnabledAttr != null && workflowEnabledAttr.containsKey(key)) {
                        if(workflowEnabledAttr.get(key).getBooleanValue() == false) {
                            al.addAttr(new GtAttr("node_type", disabledWorkflow));
                        }
                    }
            }
            if(type.equals("NSR Protection Policy")) {
                policyMap.put(policy, al);
                if(workflowStatusMap.containsKey(policy)) //If child status arrived before this
                    al.addAttr(new GtAttr("status_string", workflowStatusMap.get(policy))); //Copy it
            } else if(type.equals("workflow")) {
                // Disabled workflows neither affect the policy status nor count as workflows of
                // that policy.
                if(al.getSingleValueForAttr("node_type").equals(disabledWorkflow)) {
                    continue;
                }
                setOfPoliciesHavingWorkflows.add(policy);

                GtValue status = al.getSingleValueForAttr("status_string");

                // Example: a policy with workflows Succeeded and Failed ends up Failed, rank 1
                // beating rank 3.
                if(policyMap.containsKey(policy)) { //If the policy is already seen then copy the child status to parent.
                    GtAttrList policyAL = policyMap.get(policy);
                    policyAL.addAttr(new GtAttr
                        ("status_string", findHigherPriority(status, policyAL.getSingleValueForAttr("status_string"))));
                } else {
                    if(workflowStatusMap.containsKey(policy)) {
                        workflowStatusMap.put(policy, findHigherPriority(status, workflowStatusMap.get(policy)));
                    } else {
                        workflowStatusMap.put(policy, status);
                    }
                }

            }
        }

        GtAttr neverRunStatusStringAttr = new GtAttr("status_string", new GtValue("Never run"));

        // Policies with no enabled workflow are shown as Never run.
        for(GtValue val : setOfAllPolicies) {
            if(!setOfPoliciesHavingWorkflows.contains(val)) { //No workflows under the policy
                policyMap.get(val).addAttr(neverRunStatusStringAttr);
            }
        }
			
        // The details action is given the same rows so its view can refresh from the new data.
        policyAttr.addValueList(policyData);
        ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction) getRootNode()
                                                .getDetailsActionForNode(this.getClass(), 
                                                                        ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class))
                                                            .refresh(policyData);
    }
	
    /**
     * Returns the non-null one when only one is set; when both are ranked the lower rank wins,
     * ties going to status1; otherwise, including when either is unranked, status2. Example:
     * (Running, Succeeded) gives Running, and ("Waiting to Run", Failed) gives Failed.
     */
    private static GtValue findHigherPriority(GtValue status1, GtValue status2) {
        if(status1 != null && status2 == null) {
            return status1;
        } else if(status1 == null && status2 != null) {
            return status2;
        } else if(status1 != null && status2 != null && statusPriority.containsKey(status1) && statusPriority.containsKey(status2)) {
            
            if(statusPriority.get(status1).compareTo(statusPriority.get(status2)) <= 0) {
                return status1;
            } else {
                return status2;
            }
        } else {
            return status2;
        }
    }

    /**
     * True when some path's first segment equals key1 and, if key2 is given, its second segment
     * equals key2. Example: {"Gold/Daily/backup"} matches (Gold, null) and (Gold, Daily) but not
     * (Gold, Weekly).
     */
    private boolean findPartialMatch(Collection<String> list, String key1, String key2) {

        for(String value : list) {
            String[] valueArray = value.split("/");

            if(key1 != null && valueArray.length > 0 && key1.equals(valueArray[0])) { // check policy
                if(key2 == null) {
                    return true;
                }
                if(valueArray.length > 1 && key2.equals(valueArray[1])) { // check workflow
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a client row with grouped save jobs, sums their size and transfer rate as unsigned
     * 64-bit values and raises the client status toward the highest-priority save job status;
     * without save jobs the row is unchanged.
     */
    private void updateClientJob(Map<GtValue, List<GtAttrList>> clientJobMap, GtAttrList row) {

        GtValue jobId = row.getSingleValueForAttr("job id");
        List<GtAttrList> savejobs = clientJobMap.get(jobId);

        GtValue totalSize = new GtValue(new lg_uint64_t(0L));
        GtValue totalRate;
        totalRate = new GtValue(new lg_uint64_t(0L));

        if(savejobs != null) {
            for(GtAttrList savejob : savejobs) {
                GtValue size = savejob.getSingleValueForAttr("size");
                if(size != null) {
                    BigInteger s1 = size.get_lg_uint64_t_value();
                    BigInteger s2 = totalSize.get_lg_uint64_t_value();
                    // BigInteger addition cannot overflow, and toByteArray carries the sum back
                    // into an lg_uint64_t.
                    BigInteger sum = s1.add(s2);
                    totalSize.set_lg_uint64_t_value(new lg_uint64_t(sum.toByteArray()));
                }

                GtValue rate = savejob.getSingleValueForAttr("transfer rate");
                if(rate != null) {
                    BigInteger s1 = rate.get_lg_uint64_t_value();
                    BigInteger s2 = totalRate.get_lg_uint64_t_value();
                    BigInteger sum = s1.add(s2);
                    totalRate.set_lg_uint64_t_value(new lg_uint64_t(sum.toByteArray()));
                }

                GtValue saveJobStatus = savejob.getSingleValueForAttr("status_string");

                GtAttr statusAttr = new GtAttr("status_string"); //Set the status to higher priority

                // Each save job status is compared with the row's status_string as it stands, and
                // the winner is added back to the row.
                statusAttr.addValue(findHigherPriority(row.getSingleValueForAttr("status_string"), saveJobStatus));
                row.addAttr(statusAttr);
            }
            row.addAttr(new GtAttr("size",totalSize));
            row.addAttr(new GtAttr("transfer rate",totalRate));
        }
    }

    /**
     * Finds the first row at the level set by the non-null arguments: action when actionName is
     * given, workflow when only actionSequenceName is, otherwise policy; null when none matches.
     * Every row must carry a type.
     */
    private GtAttrList findInternalNode(GtValueList vl, String policyName,
            String actionSequenceName, String actionName) {
        String type;

        GtAttrList al;

        for(GtValue value : vl) {
            al = value.getAttrListValue();
            type = al.getSingleValueForAttr("type").getStringValue();

            if(actionName != null) {
                if(type.equals("action job") &&
                    policyName.equals(al.getSingleValueForAttr("policy_name").getStringValue()) &&
                    actionSequenceName.equals(al.getSingleValueForAttr("workflow").getStringValue()) &&
                    actionName.equals(al.getSingleValueForAttr("policy_action_name").getStringValue())) {
                    return al;
                }
            } else if(actionSequenceName != null){
                if(type.equals("workflow") &&
                    actionSequenceName.equals(al.getSingleValueForAttr("workflow").getStringValue()) &&
                    policyName.equals(al.getSingleValueForAttr("policy_name").getStringValue())) {
                    return al;
                }
            } else {
                if( type.equals("NSR Protection Policy") &&
                    policyName.equals(al.getSingleValueForAttr("policy_name").getStringValue())) {
                    return al;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the device table columns and widths in activitiesMeta from the flags
     * filterDeviceData set. Example: both flags give status 50, hardware id 100, name 200, logical
     * name 200, then storage_node 70, library_name 150, and 100 each for volume name, volume pool
     * and message.
     */
    public void updateDeviceMeta()
    // this routine will fix the device table if necessary
    {
        GtValueList columns = new GtValueList();
        GtValueList widths = new GtValueList();
        // this routine will set the column values of the devices table

        if(hasLogicalName && hasHardwareID) {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("hardware id"));
            columns.addValue(new GtValue("name"));
            columns.addValue(new GtValue("logical name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(100));
            widths.addValue(new GtValue(200));
            widths.addValue(new GtValue(200));
        }
        else if(hasLogicalName) {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("name"));
            columns.addValue(new GtValue("logical name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(200));
            widths.addValue(new GtValue(200));
        }
        else if(hasHardwareID) {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("hardware id"));
            columns.addValue(new GtValue("name"));
            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(100));
            widths.addValue(new GtValue(200));

        }
        else {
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
        columnsAttr.setType(6);
        columnsAttr.addValueList(columns);

        // Writes into the devices entry of display_desc, which must exist whenever display_desc
        // does; the panel sees the change only through resetMeta or the first meta load.
        GtValue disValue = activitiesMeta.getAttrList().getSingleValueForAttr("display_desc");
        if(disValue != null) {
            GtAttrList alst = disValue.getAttrListValue().findAttr("devices").getValueList().getFirstValue().getAttrListValue();
            alst.addAttr(columnsAttr);
            GtAttr widthsAttr = new GtAttr("widths");
            widthsAttr.addValueList(widths);
            alst.addAttr(widthsAttr);
        }
    }


    /**
     * Sorts pushed job rows into the five session tables, sets them on the panel keyed by id and
     * stores them in polledData when it exists. Policy, workflow and client rows are skipped; an
     * action job is classified by its actionType, and backup actions are skipped.
     */
    public void handleSessionInfo(GtValueList vl) {
        GtAttr allSessions = new GtAttr("All Sessions", 9);
        GtAttr saveSessions = new GtAttr("Save Sessions", 9);
        GtAttr cloneSessions = new GtAttr("Clone Sessions", 9);
        GtAttr recoverSessions = new GtAttr("Recover Sessions", 9);
        GtAttr sfullSessions = new GtAttr("Synthetic Full Sessions", 9);
        GtAttrList copy;
        GtAttr emptySaveSetAttr, cloneTypeAttr;
        String type;

        if(vl != null) {
            cloneTypeAttr = new GtAttr("type", new GtValue("clone job")); 
            emptySaveSetAttr = new GtAttr("saveset_name", new GtValue(""));
            for(GtValue value : vl) {
                GtAttrList al = value.getAttrListValue();

                type = al.getSingleValueForAttr("type").getStringValue();
                if(type.equals("NSR Protection Policy") || type.equals("workflow") ||
                    type.equals("client")) { 
                    continue;
                }
                
                if(type.equals("action job")) { 
                    type = al.getSingleValueForAttr("actionType").getStringValue();
                    if(type.equals("backup")) {
                        continue;
                    }
                }

                GtValue state = al.getSingleValueForAttr("job state");
                if(state == null) {
                    continue;
                }
                
                // Completed or cancelled jobs are dropped 20 seconds after start time plus
                // duration. Example: start 1000, duration 50 and now 1071 seconds: 1071 > 1070, so
                // the row is hidden.
                if(state.getStringValue().equals("CANCELLED") || 
                                    state.getStringValue().equals("COMPLETED")) {
                    long t = al.getSingleValueForAttr("start time").getTimeValue();
                    long d = al.getSingleValueForAttr("duration").get_lg_uint64_t_value().longValue();
                    if((System.currentTimeMillis() / 1000) > t + d + 20) {
                        continue; //Don't show jobs which have finished more than 20 secs ago
                    }
                }
                GtValue workflowJobId = al.getSingleValueForAttr("workflow job id");
                
                // The test groups as (workflow job known and COMPLETED) or (ad hoc job and
                // COMPLETED), and either one hides the row.
                if(workflowJobId != null &&  
                    jobStateMap.containsKey(workflowJobId) && 
                    jobStateMap.get(workflowJobId).getStringValue().equals("COMPLETED") ||
                    al.getSingleValueForAttr("adhoc_job").getBooleanValue() == Boolean.TRUE &&
                    state.getStringValue().equals("COMPLETED")) {
                    continue;
                }
                if(type.equals("save job") || type.equals("vbasave job") || 
                            type.equals("index save job") || 
                            type.equals("bootstrap save job")) {
                    saveSessions.addValue(value);
                    allSessions.addValue(value);
                } else if(type.equals("Clone Sessions")) {
                    // Clone rows are copied and given type "clone job" and an empty saveset_name,
                    // so the pushed row itself stays unchanged.
                    copy = al.makeCopy();
                    copy.addAttr(cloneTypeAttr);
                    copy.addAttr(emptySaveSetAttr);
                    GtValue copiedValue = new GtValue(copy);
                    cloneSessions.addValue(copiedValue);
                    allSessions.addValue(copiedValue);
                } else if(type.equals("recover pipe to save job")) { //Put recover save job with the synthetic full sessions
                    // Recover-pipe-to-save jobs are listed with the Synthetic Full Sessions.
                    sfullSessions.addValue(value);
                    allSessions.addValue(value);
                } else if(type.equals("recover job")) {
                    recoverSessions.addValue(value);
                    allSessions.addValue(value);
                }
            }
        }

        if(polledData != null) { //added all sessions.
            polledData.addAttr(allSessions);
            polledData.addAttr(saveSessions);
            polledData.addAttr(cloneSessions);
            polledData.addAttr(sfullSessions);			
            polledData.addAttr(recoverSessions);            
        }
        getPanel().setAttr("All Sessions", allSessions, "id");
        getPanel().setAttr("Save Sessions", saveSessions, "id");
        getPanel().setAttr("Clone Sessions", cloneSessions, "id");
        getPanel().setAttr("Synthetic Full Sessions", sfullSessions, "id");		
        getPanel().setAttr("Recover Sessions", recoverSessions, "id");
    }

    /**
     * Shows a message dialog for the row: a comment line with topMessage, a read-only 15-row text
     * control and a 600 by 1 filler. Under isNW81 a ClientLog handles Get Full Log, Print, Save
     * and OK, with Get Full Log disabled when the row names no log file; otherwise the standard
     * buttons are used.
     */
    public void showMessagesForRow(GtAttrList row, String topMessage) {
        GtObject meta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();

        GtAttrList clist = new GtAttrList();
        ClientLog clientLogData = null;
	
        GtObject instance = new GtObject();

        GtAttrList al = new GtAttrList();

	//setup info line
	al.addAttr(new GtAttr("xPos",new GtValue(0)));
	al.addAttr(new GtAttr("yPos",new GtValue(0)));
	al.addAttr(new GtAttr("ornament",new GtValue("Comment")));
	al.addAttr(new GtAttr("label_type",new GtValue("label_skip_extend")));
	al.addAttr(new GtAttr("text",new GtValue(topMessage)));
	clist.addAttr(new GtAttr("text",new GtValue(al)));

	// create message control
	GtAttrList gal = new GtAttrList();
	// Read-only multi-line text on a white background with insets of 10; its name "messages"
	// matches the instance attribute copied from the row.
	gal.addAttr(new GtAttr("control",new GtValue("MultiText")));
	gal.addAttr(buildColorAttr("background_color", 255,255,255));
	gal.addAttr(new GtAttr("label_type",new GtValue("label_skip_extend")));
	gal.addAttr(new GtAttr("xPos",new GtValue(0)));
	gal.addAttr(new GtAttr("yPos",new GtValue(1)));
	gal.addAttr(new GtAttr("rows",new GtValue(15)));
	gal.addAttr(new GtAttr("flags",new GtValue("ro")));
	GtAttr insets = new GtAttr("insets", 1);
	insets.addValue(new GtValue(10));
	insets.addValue(new GtValue(10));
	insets.addValue(new GtValue(10));
	insets.addValue(new GtValue(10));
	gal.addAttr(insets);

	//add message control
	clist.addAttr(new GtAttr("messages",new GtValue(gal)));


	// create filler box
	al = new GtAttrList();
	al.addAttr(new GtAttr("ornament",new GtValue("Filler")));
	GtAttr attr = new GtAttr("size",new GtValue(600));
	attr.addValue(new GtValue(1));
	al.addAttr(attr);
	clist.addAttr(new GtAttr("filler",new GtValue(al)));

	// now add the messages
	instance.addAttr(row.getAttr("messages")); 

	components.addAttr(new GtAttr("components",new GtValue(clist)));
	display.addAttr(new GtAttr("attribute_display",new GtValue(components)));
	meta.addAttr(new GtAttr("display_desc",new GtValue(display)));

  	GwtDialog dialog = null;

	if (isNW81()) {
	    clientLogData = new ClientLog(row, getServiceProvider());
            String[] msgDlgBtn = messageDialogButtons81;
        	dialog =  new GwtDialog(getServiceProvider(), 
                	            I18N.JI18N(17293, "Show Messages"),
                    	        true, null, msgDlgBtn,
                        	    GwtDialog.messageDialogButtons,
	                        null, GwtDialog.OK_BUTTON, clientLogData, 
    	                    meta, instance, null, null, getPreferencesKey(), "show_message");

        // setParent gives ClientLog the dialog window for the save chooser and the panel it
        // updates.
        clientLogData.setParent(dialog);
		
        if(clientLogData.logfile == null || clientLogData.logfile.isEmpty()) {
            dialog.getPanel().setReadOnlyState(true, GET_CLOG_BUTTON);
        }
    }
	else {
            String[] msgDlgBtn = GwtDialog.messageDialogButtons;
			
        	dialog =  new GwtDialog(getServiceProvider(), 
                	        I18N.JI18N(17293, "Show Messages"),
                        	true, null, msgDlgBtn,
                            GwtDialog.messageDialogButtons,
                            null, GwtDialog.OK_BUTTON, null, 
                            meta, instance, null, null, getPreferencesKey(), "show_message");
	}

	dialog.show();
    }

    /**
     * Builds a colour attribute from red, green and blue as three integer values, as used for the
     * white background above.
     */
    protected GtAttr buildColorAttr(String attrName, int red, int green, int blue) {
	GtAttr attrColor = new GtAttr(attrName);
	GtValueList vlColors = new GtValueList();
	vlColors.addValue(new GtValue(red));
	vlColors.addValue(new GtValue(green));
	vlColors.addValue(new GtValue(blue));
	attrColor.addValueList(vlColors);
	return attrColor;
    }

    /**
     * Keeps one row per hardware id in the polled devices table and records whether any row has a
     * logical name or hardware id, saving the previous flags first. Rows with a hardware id are
     * pulled out, grouped and re-added at the end, one per group, while rows without one stay in
     * place.
     */
    public void filterDeviceData() {
		GtValue val, id, msgVal;
		GtValueList devices, vl;
		GtAttrList alist, al;
		String msg;
		boolean done;
		int ind, enabledCount, disabledCount, serviceCount;

		if(polledData == null) {
			return;
		}

		lastHasLogicalName = hasLogicalName;
		lastHasHardwareID = hasHardwareID;
		hasLogicalName = false;
		hasHardwareID = false;
		alist = polledData.getAttrList();
		devices = alist.getValueListForAttr("devices");
		Hashtable<String, GtValueList> hwids = new Hashtable<String, GtValueList>();
		if(devices == null) {
			return;
		}
		int i = 0;
		while(i < devices.size()) {
			val = devices.valueAt(i);
			al = val.getAttrListValue();
			id = al.getSingleValueForAttr("hardware id");
			if(al.getSingleValueForAttr("logical name") != null) {
				hasLogicalName = true;
			}
			// i advances only when a row stays, because a removal shifts the next row into index
			// i.
			if(id != null) {
				vl = hwids.get(id.getStringValue());
				hasHardwareID = true;
				msgVal = al.getSingleValueForAttr("message");
				if(msgVal != null) {
					msg = msgVal.getStringValue();
					// Text up to the first colon is dropped only when the colon is past position
					// 0. Example: "nsr: idle" becomes " idle".
					ind = msg.indexOf(':');
					if(ind > 0) {
						msgVal.setStringValue(msg.substring(ind + 1));	
					}
				}
				if(vl == null) {
					vl = new GtValueList();
					hwids.put(id.getStringValue(), vl);
				}
				vl.add(val);
				devices.removeElementAt(i);
			}
			else {
				i++;
			}
		}
		if(hwids.size() == 0) {
			return;
		}
		// keep one device per hardware id
		Enumeration e = hwids.elements();
		while(e.hasMoreElements()) {
			vl = (GtValueList) e.nextElement();
			done = false;
			enabledCount = 0;
			disabledCount = 0;
			serviceCount = 0;
			// A lone row is kept as is; otherwise the first row with a volume name wins, and the
			// enabled counts cover only the rows scanned up to it.
			if(vl.size() == 1) {
				devices.addValue(vl.valueAt(0));
			}
			else {
				for(int i1 = 0; i1 < vl.size(); i1++) {
					val = vl.valueAt(i1);
					al = val.getAttrListValue();
					String state = al.getSingleValueForAttr("enabled").getStringValue();
					if(state.equals("Yes")) {  
						enabledCount++;
					}
					else if (state.equals("Service")) {
						serviceCount++;
					}
					else {
						disabledCount++;
					}
					if(al.getSingleValueForAttr("volume name") != null) {
						done = true;
						devices.addValue(val);
						break;
					}
				}
				// Without a volume name, the candidates are the "Yes" rows if any, else the
				// "Service" rows if any, else all rows; the first candidate with a non-empty
				// message wins, otherwise the first candidate. Example: A (Yes, no message), B
				// (No, message), C (Yes, "ready") gives C.
				if(!done) {
					GtValue firstPick = null;
					GtValue bestPick = null;
					for(int i1 = 0; i1 < vl.size(); i1++) {
						val = vl.valueAt(i1);
						al = val.getAttrListValue();
						String state = al.getSingleValueForAttr("enabled").getStringValue();
						msgVal = al.getSingleValueForAttr("message");

						if((enabledCount > 0 && state.equals("Yes")) || (enabledCount == 0 && serviceCount > 0 && state.equals("Service")) || (enabledCount == 0 && serviceCount == 0)) {
							if(firstPick == null) {
								firstPick = val;
							}
							if(msgVal != null && msgVal.getStringValue() != null && msgVal.getStringValue().length() > 0) {
								bestPick = val;
								break;
							}
						}
					}

					devices.addValue(bestPick != null? bestPick : firstPick);
				}
			}
		}
    }
    /********************** NODE ACTION CLASSES ABOVE *********************/
}
