/*
 * Shows a server's activities in a docking panel and in a separate task-monitor panel. Each poll
 * response reaches updateChanged, which splits the records into tables through
 * convertActivitiesForDisplay, handleSessionInfo and filterDeviceData, redisplays them and
 * restores every table's selection. The inner GtAction listeners track the selected table, cache
 * tables as they sign on, enable the matching Details actions, and keep the View menu check boxes
 * and the stored task-monitor frame list in step with the panels. When isNW761 is true, DataDomain
 * managed events become alert rows merged into the alerts table. makeTaskMonitorPanel moves frames
 * between dockingPanel and taskMonitoringPanel, so both must already be set by their sign-on
 * events when it runs.
 */
package COM.ralvarex.networker.activities;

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
import COM.ralvarex.gwt.gtpanel.GtAttrListPanel;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.devices.DevicesNWDataDomainFolder;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A server navigation node that owns the polled activity data, the two docking panels and the
 * Details-menu enabling logic. It is registered as a subject and an observer so the provider can
 * push poll results and font or DataDomain events through updateChanged.
 */
public class ActivitiesNWServerNode extends NetWorkerServerNode implements ChangeSubject, ServiceProvider.GetTaskMonitorViewActions
{
    /**
     * Latest converted poll result. Its top-level attributes are keyed by table name, for example
     * "groups", "devices" and "alerts". Each poll replaces it, and handleSessionInfo,
     * filterDeviceData and updateDataDomainAlertsToAlertTable then edit it in place before
     * display.
     */
    GtObject polledData;
    // Datadomain alert
    static GtObject dataDomainAlertsData = null;
    /**
     * Set only inside the datadomain_managed_event callback. updateChanged merges DataDomain
     * alerts on later polls only once this set is non-null.
     */
    TreeSet<String> dataDomainServersList = null;

    /**
     * Key of the table or dock frame that was selected last. detailsActionsToEnable dispatches on
     * it, and the getSelected*Attr helpers dereference it, so they may be called only after a null
     * check such as the one detailsActionsToEnable performs.
     */
    String currentSelectedTable = null;

    /**
     * Main docking panel. It is captured when a GDockingPanel sends info_signed_on to
     * ActivitiesNWTableSignOnGtAction, and is the source and target of frame moves.
     */
    GDockingPanel dockingPanel = null;
    /**
     * Task-monitor docking panel. It is captured from info_signed_on by the frame-selection
     * listener built with isTaskMonitorPanel true.
     */
    GDockingPanel taskMonitoringPanel = null;
    
	//contains mapping between table name and TableGtAttrDisplay, to avoid the updateTable()in sign on.
    Hashtable<String,TableGtAttrDisplay> tableCache;
    /**
     * Stays null until the node is first selected. nodeSelected uses that to build the monitor
     * panel only once, and nodeDestroyed uses it to skip cleanup for a node that was never shown.
     */
    GtObjectPanel monitorTaskPanel = null;
    /**
     * Activities meta description, loaded once by getDetailsMetaInfo and cached. updateDeviceMeta
     * later rewrites its devices columns, and resetMeta rebuilds the panels from it.
     */
    GtObject activitiesMeta = null;
    /**
     * Built lazily by the first getViewActions call and reused afterwards, so the same action
     * objects keep their selected state between menu builds.
     */
    Vector<BasicAction> viewActions = null;

    // request archive req every first time when enter task monitor panel.
    boolean archiveReqPolled = false;
    //a flag to check whether deviceMeta needs to be updated
    boolean lastHasLogicalName = false;
    /**
     * The "last" flags hold the values from the previous filterDeviceData run. A difference from
     * the current flags means the devices table needs a different column set.
     */
    boolean lastHasHardwareID = false;
    /**
     * Set by filterDeviceData when any polled device carries a logical name.
     */
    boolean hasLogicalName = false;
    /**
     * Set by filterDeviceData when any polled device carries a hardware id.
     */
    boolean hasHardwareID = false;

    // user preference that stores the dock panels shown in the task monitor
    public static final String GTA_PREF_TASK_MONITOR_LIST = "task_monitor_list"; //$NON-NLS-1$
    /**
     * Stored as the only entry when the task monitor holds no frames, so an emptied monitor is
     * saved as a one-entry list rather than an empty one. makeTaskMonitorPanel skips this entry
     * when it reloads the list.
     */
    private static final String EMPTY = "empty"; //$NON-NLS-1$

    /**
     * Appended to the node's preference key so the monitor panel stores its layout apart from the
     * main panel. For example, node key "K" gives "K/MonitorTaskPanel". ResetToDefaultAction
     * clears both keys.
     */
    private static final String MON_TSK_PNL_PREFERENCE_KEY = "/MonitorTaskPanel";

    /**
     * Builds a node without a provider. It registers nothing and creates no actions or table
     * cache.
     */
    public ActivitiesNWServerNode()
    {
    }

    /**
     * Registers this node as the subject for "server_activities_ex" on the current server and as
     * an observer of font and DataDomain events. nodeDestroyed unregisters the same three keys.
     * The gtActions array is what getDetailsGtActions hands out, and entry 0 listens to the main
     * docking panel (flag false).
     */
    public ActivitiesNWServerNode(RootNavigationNode rootNode, ServiceProvider provider)
    {
        super(rootNode, provider);

        provider.registerSubject("server_activities_ex", provider.getCurrentServer(), this); //$NON-NLS-1$
        provider.registerObserver("font family override", null, this); //$NON-NLS-1$
        provider.registerObserver("datadomain_managed_event", null, this); //$NON-NLS-1$
        // FTM
        gtActions = new BasicGtAction[6];
        gtActions[0] = new ActivitiesNWDockableFrameSelectionGtAction(false);
        gtActions[1] = new ActivitiesNWGroupSelectionGtAction();
        gtActions[2] = new ActivitiesNWArchiveReqSelectionGtAction();
        gtActions[3] = new ActivitiesNWOpStatusSelectionGtAction();
        gtActions[4] = new ActivitiesNWTableSignOnGtAction();
        gtActions[5] = new ActivitiesNWCloneSelectionGtAction();

        // Filled by ActivitiesNWTableSignOnGtAction as tables sign on and read by the
        // frame-selection listener when a dock is activated.
        tableCache = new Hashtable<String,TableGtAttrDisplay>();
    }

    public void nodeSelected()
    {
        // The base class handles selection first. The monitor panel is then built only on the
        // first selection, because it needs the main panel's frames, which exist only after the
        // node's panel has signed on.
        super.nodeSelected();
        if(monitorTaskPanel == null) {
            makeTaskMonitorPanel();
        }
    }

    /**
     * Depth-first search over AWT children in component order. Each child is checked as a
     * GtAttrListPanel before its own children are searched, so the first match found wins. The
     * method returns null when the tree holds none.
     */
    public GtAttrListPanel findAttrListPanel(Container panel)
    {
        for(int i = 0 ; i < panel.getComponentCount(); i++) {
            Component comp = panel.getComponent(i);
            if(comp instanceof GtAttrListPanel) {
                return (GtAttrListPanel)comp;
            }
            if(comp instanceof Container) {
                GtAttrListPanel child = findAttrListPanel((Container) comp);
                if(child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Appends this node's task-monitor view actions to the caller's vector and ticks each one
     * whose menuKey is a visible frame in the task-monitor panel. Every entry of the vector is
     * cast to TaskMonitorViewGroupsAction, so the caller must pass a vector that holds only such
     * actions. The returned string names the view these actions belong to.
     */
    public String getViewActions(Vector<BasicAction> actions) {
        if(viewActions == null) {
            viewActions = new Vector<BasicAction>();
            viewActions.add(new TaskMonitorViewGroupsAction());
            // The clones view is offered only when isNW761 is true, matching the clones dock that
            // getDetailsMetaInfo keeps only in that case.
            if(isNW761()) {
                viewActions.add(new TaskMonitorViewClonesAction());
            }
            viewActions.add(new TaskMonitorViewAllSessionsAction());
            viewActions.add(new TaskMonitorViewSaveSessionsAction());
            viewActions.add(new TaskMonitorViewCloneSessionsAction());
            viewActions.add(new TaskMonitorViewRecoverSessionsAction());
            viewActions.add(new TaskMonitorViewBrowseSessionsAction());
            viewActions.add(new TaskMonitorViewDevicesAction());
            viewActions.add(new TaskMonitorViewLogsAction());
            viewActions.add(new TaskMonitorViewAlertsAction());
            viewActions.add(new TaskMonitorViewOpStatusAction());
            viewActions.add(new TaskMonitorViewArchiveAction());
        }
        actions.addAll(viewActions);
        // Needs taskMonitoringPanel to have signed on already. Membership is tested by frame key,
        // which is the same string as the action's menuKey, for example "log".
        DockingManager mgr = taskMonitoringPanel.getDockingManager();
        String[] keys = mgr.getAllVisibleFrameKeys();
        List<String> names = Arrays.asList(keys);
        for(int i = 0; i < actions.size(); i++) {
            TaskMonitorViewGroupsAction action = (TaskMonitorViewGroupsAction) actions.get(i);
            action.setSelected(names == null ? false : names.contains(action.menuKey));
        }
        return NetWorkerConstants.GTV_TASK_MONITORING;
    }
    
    // create the task monitor panel only when activity panel is selected.
    public void makeTaskMonitorPanel()
    {
        // Creates the monitor panel from a bare docking-pane meta, then fills it by moving frames
        // out of the main docking panel. With no stored list, the "log" and "alerts" frames are
        // moved, arranged and saved as the default layout. Otherwise every stored key except EMPTY
        // is moved. The listener is registered here with isTaskMonitorPanel true, so frame shows
        // and hides in this panel update the stored list.
        monitorTaskPanel = new GtObjectPanel(getTaskMonitorMeta(), getServiceProvider(), getPreferencesKey() + MON_TSK_PNL_PREFERENCE_KEY);
        // The monitor's own attribute-list panel. It is later pointed at the main panel's displays
        // so both panels show the same tables.
        GtAttrListPanel monPanel = findAttrListPanel(monitorTaskPanel);
        GtAttrListPanel taskPanel = findAttrListPanel(getPanel());

        ActivitiesNWDockableFrameSelectionGtAction action = new ActivitiesNWDockableFrameSelectionGtAction(true);
        monitorTaskPanel.addGtActionListener(action.getGtAttrName(), action);

        // get preference that contains user defined dock panel
        GtValueList names = getServiceProvider().getUserPref(0, GTA_PREF_TASK_MONITOR_LIST);
        // A null list means no layout was stored yet, either on first use or after
        // ResetToDefaultAction cleared the preference.
        if(names == null) {
            DockableFrame frame = dockingPanel.getDockingManager().getFrame("log"); //$NON-NLS-1$
            dockingPanel.getDockingManager().removeFrame("log"); //$NON-NLS-1$
            taskMonitoringPanel.getDockingManager().addFrame(frame);

            frame = dockingPanel.getDockingManager().getFrame("alerts"); //$NON-NLS-1$
            dockingPanel.getDockingManager().removeFrame("alerts"); //$NON-NLS-1$
            taskMonitoringPanel.getDockingManager().addFrame(frame);

            // The frames are loaded before moveFrame, which then places "alerts" relative to
            // "log". savePreferences persists this default arrangement.
            taskMonitoringPanel.loadFrames();
            taskMonitoringPanel.getDockingManager().moveFrame("alerts", "log", 4); //$NON-NLS-1$ //$NON-NLS-2$
            taskMonitoringPanel.savePreferences();
        } else {
            // Each stored key names a frame in the main panel. It is removed there and added to
            // the monitor, so the frame exists in only one panel at a time.
            for(int i = 0; i < names.size(); i++) {
                String key = names.valueAt(i).getStringValue();
                if(!key.equals(EMPTY)) {
                    DockableFrame frame = dockingPanel.getDockingManager().getFrame(key);
                    dockingPanel.getDockingManager().removeFrame(key);
                    taskMonitoringPanel.getDockingManager().addFrame(frame);
                }
            }
            taskMonitoringPanel.loadFrames();
        }

        // The monitor's attribute-list panel proxies the main panel's displays, so tables moved
        // into the monitor keep receiving the data shown through the main panel.
        monPanel.setProxyAttrDisplays(taskPanel);
        // Hands the finished panel to the provider as the task-monitoring contents, with this node
        // as owner.
        getServiceProvider().setTaskMonitoringContents(monitorTaskPanel, this);
    }

    public void resetMeta(GtObject meta)
    {
        // Listeners are removed and both panels cleaned before the main panel is rebuilt from the
        // new meta. A fresh monitor panel is then built, because the old one was cleaned.
        // cleanupDockingPanels dereferences all four panel fields, so this may run only after the
        // node has been shown.
        cleanupDockingPanels();
        getPanel().resetMeta(meta, null);
        makeTaskMonitorPanel();
    }

    private GtObject getTaskMonitorMeta()
    {
        // Describes an empty docking pane without scrollbars. The "components" attribute carries
        // no values because all frames come from the main panel through makeTaskMonitorPanel.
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

    public void nodeDestroyed()
    {
        // The base class is torn down first. The registrations below mirror the three made in the
        // constructor, with the same keys and the same current server.
        super.nodeDestroyed();
        // Both layouts are saved before cleanupDockingPanels runs. A node that was never selected
        // has no panels to save or clean up.
        if(monitorTaskPanel != null && dockingPanel != null && taskMonitoringPanel != null) {
            dockingPanel.savePreferences();
            taskMonitoringPanel.savePreferences();

            cleanupDockingPanels();
        }
        getServiceProvider().unregisterSubject("server_activities_ex", getServiceProvider().getCurrentServer());
        getServiceProvider().unregisterObserver("font family override", null, this); //$NON-NLS-1$
        getServiceProvider().unregisterObserver("datadomain_managed_event", null, this); //$NON-NLS-1$
    }

    public void cleanupDockingPanels()
    {
        // Listeners are detached from both panels before the panels are cleaned. Every one of
        // monitorTaskPanel, the node's panel, dockingPanel and taskMonitoringPanel must be
        // non-null here.
        monitorTaskPanel.removeAllGtActionListeners();
        getPanel().removeAllGtActionListeners();
        dockingPanel.cleanupPanel();
        taskMonitoringPanel.cleanupPanel();
    }

    /**
     * Lists the node-level action classes in menu order. Without clones there are fourteen:
     * ChooseColumns, JobShowHistory, the eleven Show actions other than ShowClones, and
     * ResetToDefault. ShowClonesAction raises this to fifteen when isNW761 is true. updateTable
     * and the frame-selection listener look these actions up by class.
     */
    public Class[] getNodeActionClasses()
    {
        int size = Util.isWindows() ? 14 : 14;

        if(isNW761()) {
            size = 15;
        }

        // The array size must equal the number of classes assigned below. The single isNW761 entry
        // is counted by the size change above.
        int i = 0;
        Class[] classes = new Class[size];
        classes[i++] = TableGtAttrDisplay.ChooseColumnsAction.class;
        classes[i++] = ActivitiesNWJobActions.ActivitiesNWJobShowHistoryAction.class;
        classes[i++] = ShowGroupsAction.class;
        if(isNW761()) {
            classes[i++] = ShowClonesAction.class;
        }
        classes[i++] = ShowAllSessionsAction.class;
        classes[i++] = ShowSaveSessionsAction.class;
        classes[i++] = ShowCloneSessionsAction.class;
        classes[i++] = ShowRecoverSessionsAction.class;
        classes[i++] = ShowBrowseSessionsAction.class;
        classes[i++] = ShowDevicesAction.class;
        classes[i++] = ShowLogsAction.class;
        classes[i++] = ShowAlertsAction.class;
        classes[i++] = ShowOpStatusAction.class;
        classes[i++] = ShowArchiveAction.class;
        classes[i++] = ResetToDefaultAction.class;

        return classes;
    }

    /**
     * Every Details action that the enabling methods and selection listeners fetch through
     * getDetailsActionForNode is listed here. Adding a new Details action means adding its class
     * here as well.
     */
    public Class[] getDetailsActionClasses()
    {
        Class[] classes = new Class[8];
        classes[0] = ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class;
        classes[1] = ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class;
        classes[2] = ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class;
	    classes[3] = ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class;
        classes[4] = ActivitiesNWGroupActions.ActivitiesNWRestartGroupAction.class;
        classes[5] = ActivitiesNWArchiveReqActions.ActivitiesNWArchiveReqScheduleAction.class;
        classes[6] = ActivitiesNWArchiveReqActions.ActivitiesNWDisableArchiveReqAction.class;
        classes[7] = ActivitiesNWJobActions.ActivitiesNWJobCancelAction.class;

        return classes;
    }

    /**
     * Returns the shared array built in the constructor, not a copy.
     */
    public BasicGtAction[] getDetailsGtActions()
    {
        return gtActions;
    }

    public BasicAction[] detailsActionsToEnable() // return a list of actions that can be enabled
    {
        // Returns null when no table is selected or the selected table has no row-dependent
        // Details actions, for example "log" or "devices".
        BasicAction[] actions = null;

        if(currentSelectedTable != null) {
            if(currentSelectedTable.equals("groups")) { //$NON-NLS-1$
                actions = groupDetailsActionsToEnable();
            } else
            if(currentSelectedTable.equals("archive_requests")) { //$NON-NLS-1$
                actions = archivereqDetailsActionsToEnable();
            } else if (currentSelectedTable.equals("nsr_opstat")) { //$NON-NLS-1$
                actions = opstatusDetailsActionsToEnable();
            } else if (currentSelectedTable.equals("Clone Sessions")) { //$NON-NLS-1$
				// For "Clone Sessions" the only candidate is Job Cancel, and it is offered only
				// when canStopClone accepts the first selected row. Otherwise actions stays null.
				boolean enablejobcancel = canStopClone();
				if(enablejobcancel)
				{
					actions = new BasicAction[1];
					actions[0] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWJobActions.ActivitiesNWJobCancelAction.class);
				}
            } else if(currentSelectedTable.equals("clones")) { //$NON-NLS-1$
                actions = cloneDetailsActionsToEnable();
            }
        }

        return actions;
    }

    public BasicAction[] groupDetailsActionsToEnable()
    {
        // count starts at 1 for Show Details, which always comes first. For example, a status that
        // allows start and stop but not restart gives count 3 and the array [ShowDetails, Start,
        // Stop]. The method returns null when no group row is selected or the row has no status.
        int count = 1;
        int i = 0;
        boolean start = false;
        boolean restart = false;
        boolean stop = false;
        BasicAction[] actions = null;

        GtValue value = getSelectedGroupAttr("status"); //$NON-NLS-1$
        if(value == null) {
            return null;
        }
        int status = value.getIntValue();
        start = ActivitiesNWGroupActions.groupCanBeStarted(status);
        restart = ActivitiesNWGroupActions.groupCanBeRestarted(status);
        stop = ActivitiesNWGroupActions.groupCanBeStopped(status);

        if(start) count++;
        if(restart) count++;
        if(stop) count++;

        actions = new BasicAction[count];

        // The array is filled in the same order in which the flags were counted, so i ends equal
        // to count.
        actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        if(start) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class);
        }
        if(restart) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWGroupActions.ActivitiesNWRestartGroupAction.class);
        }
        if(stop) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
        }

        return actions;
    }

    public BasicAction[] cloneDetailsActionsToEnable()
    {
        // Unlike the other tables, count starts at 0 here because Show Details is offered only
        // when cloneCanBeDetail is true. When neither flag holds, the result is an empty array
        // rather than null.
        int count = 0;
        int i = 0;
        boolean start = false;
        boolean detail = false;
        BasicAction[] actions = null;

        GtValue value = getSelectedCloneAttr("status"); //$NON-NLS-1$
		if(value == null) {
			return null;
		}
        int status = value.getIntValue();
		detail = ActivitiesNWCloneActions.cloneCanBeDetail(status);
        start = ActivitiesNWCloneActions.cloneCanBeStarted(status);

        if(detail) count++;
        if(start) count++;

        actions = new BasicAction[count];
        if(detail) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        }
        if(start) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class);
        }

        return actions;
    }

    public BasicAction[] archivereqDetailsActionsToEnable()
    {
        // The archive status is read as a string from "status_string", not as an integer. The
        // result is Show Details followed by start, schedule, stop and disable in that order, each
        // included only when its check passes. For example, a status allowing only schedule gives
        // [ShowDetails, Schedule].
        int count = 1;
        int i = 0;
        boolean start = false;
        boolean schedule = false;
        boolean stop = false;
        boolean disable = false;
        BasicAction[] actions = null;

        GtValue value = getSelectedArchiveReqAttr("status_string"); //$NON-NLS-1$
        if(value == null) {
            return null;
        }

        String status = value.getStringValue();
        start = ActivitiesNWArchiveReqActions.archivereqCanBeStarted(status);
        schedule = ActivitiesNWArchiveReqActions.archivereqCanBeScheduled(status);
        stop = ActivitiesNWArchiveReqActions.archivereqCanBeStopped(status);
        disable = ActivitiesNWArchiveReqActions.archivereqCanBeDisabled(status);

        if(start) count++;
        if(schedule) count++;
        if(stop) count++;
        if(disable) count++;

        actions = new BasicAction[count];

        actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        if(start) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class);
        }
        if(schedule) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWArchiveReqActions.ActivitiesNWArchiveReqScheduleAction.class);
        }
        if(stop) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
        }
        if(disable) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWArchiveReqActions.ActivitiesNWDisableArchiveReqAction.class);
        }

        return actions;
    }

    public BasicAction[] opstatusDetailsActionsToEnable()
    {
        // Stop is offered only when the status allows it and the row's "operation source" equals
        // "GUI jb op". A missing source leaves opOrigin null and so rules stop out. Supply Input
        // depends only on the row's boolean "user_input". For example, a stoppable GUI-started row
        // without user input gives [ShowDetails, Stop].
        int count = 1;
        int i = 0;
        boolean stop = false;
        boolean supply_input = false;
        BasicAction[] actions = null;
        String opOrigin = null;
        GtValue originVal = getSelectedOpStatusAttr("operation source"); //$NON-NLS-1$

        if (originVal != null)
            opOrigin = originVal.getStringValue();

        // The source is read before this null check, but a missing status still ends the method
        // with null regardless of the source.
        GtValue value = getSelectedOpStatusAttr("status"); //$NON-NLS-1$
        if (value == null) {
            return null;
        }

        String status = value.getStringValue();
        stop = ActivitiesNWOpStatusActions.opStatusCanBeStopped(status) && opOrigin != null
                                    && opOrigin.equals("GUI jb op"); //$NON-NLS-1$
        if (stop) count++;

        GtValue uiValue = getSelectedOpStatusAttr("user_input"); //$NON-NLS-1$
        if (uiValue != null) {
            supply_input = uiValue.getBooleanValue();
            if(supply_input) count++;
        }

        actions = new BasicAction[count];
        actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class);
        if(stop) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class);
        }
        if(supply_input) {
            actions[i++] = getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class);
        }

        return actions;
    }

    public void enableRelevantDetailsActions()
    {
        // Every Details action is disabled first and then the computed subset is enabled.
        // Reversing the two calls would leave every action disabled.
        enableDisableActionList(false, getDetailsActions());
        enableDisableActionList(true, detailsActionsToEnable());
    }

    public GtObject getDetailsMetaInfo() throws Exception
    {
        // The meta is cached after the first successful load, and later calls return it directly
        // without re-running the pruning or action enabling below.
        if(activitiesMeta != null) {
            return activitiesMeta;
        }
        activitiesMeta = Util.getGuiMetaObject(ActivitiesNWServerNode.class, "/oily/nwadmin/meta", "nw_activities"); //$NON-NLS-1$ //$NON-NLS-2$

        // These run on whatever polledData holds at this point. Both return at once when it is
        // null. updateDeviceMeta always runs, because it only needs the flags and the meta.
        handleSessionInfo();
        filterDeviceData();
        updateDeviceMeta();

        if(!isKeystone()) {
            // Follows display_desc to its "groups" attribute, then the first value's attribute
            // list, which holds the parallel "columns" and "widths" lists of the groups table.
            GtAttrList al = activitiesMeta.getAttrList().getSingleValueForAttr("display_desc").getAttrListValue().findAttr("groups").getValueList().getFirstValue().getAttrListValue(); //$NON-NLS-1$
            GtValueList vl = al.getValueListForAttr("columns"); //$NON-NLS-1$
            // Columns and widths are parallel, so the matching width is removed at the same index.
            // For example, if "percentage_complete" is column 3, width 3 is removed as well. The
            // loop stops after the first match.
            for (int i = 0; i < vl.size(); i++) {
                if (vl.valueAt(i).getStringValue().equals("percentage_complete")) { //$NON-NLS-1$
                    vl.removeElementAt(i);
                    al.getValueListForAttr("widths").removeElementAt(i); //$NON-NLS-1$
                    break;
                }
            }
        }

        if(!isNW761()) {
            // remove the clones dock panel from the meta
            GtAttr dockkeys = GtPath.newInstance().selectFirstAttr(activitiesMeta, "/display_desc/attribute_display/docking_keys"); //$NON-NLS-1$
            // Position of "clones" in docking_keys. Titles, modes and indexes are parallel to the
            // keys, so the same position is removed from each of them below.
            int index = -1;
            if(dockkeys != null && dockkeys.getValueList() != null) {
                for(int i = 0; i < dockkeys.getValueList().size(); i++) {
                    GtValue val = (GtValue) dockkeys.getValueList().get(i);
                    String name = val.getStringValue();
                    if("clones".equals(name)) { //$NON-NLS-1$
                        dockkeys.getValueList().remove(i);
                        index = i;
                        break;
                    }
                }
            }

            GtAttr docktitles = GtPath.newInstance().selectFirstAttr(activitiesMeta, "/display_desc/attribute_display/docking_titles"); //$NON-NLS-1$
            if(docktitles != null && docktitles.getValueList() != null) {
                docktitles.getValueList().remove(index);
            }
            GtAttr dockmodes = GtPath.newInstance().selectFirstAttr(activitiesMeta, "/display_desc/attribute_display/docking_modes"); //$NON-NLS-1$
            if(dockmodes != null && dockmodes.getValueList() != null) {
                dockmodes.getValueList().remove(index);
            }
            GtAttr dockindex = GtPath.newInstance().selectFirstAttr(activitiesMeta, "/display_desc/attribute_display/docking_indexes"); //$NON-NLS-1$
            if(dockindex != null && dockindex.getValueList() != null) {
                dockindex.getValueList().remove(index);
            }
            GtAttr comp = GtPath.newInstance().selectFirstAttr(activitiesMeta, "/display_desc/attribute_display/components"); //$NON-NLS-1$
            if(comp != null && comp.getValueList() != null) {
                for(int i = 0; i < comp.getValueList().size(); i++) {
                    GtValue val = (GtValue) comp.getValueList().get(i);
                    // Each component value is an attribute list whose first attribute is named
                    // after the component, so the clones component is found by that name.
                    String name = ((GtAttr)val.getAttrListValue().get(0)).getName();
                    if("clones".equals(name)) { //$NON-NLS-1$
                        comp.getValueList().remove(i);
                        break;
                    }
                }
            }
        }

        // now enable the *specific* actions for proxies of this type
        enableRelevantDetailsActions();

        return activitiesMeta;
    }

    public GtObject getDetailsInstanceObject()
    {
        // Returns the latest converted poll result, or null before the first poll or direct fetch
        // has produced one.
        return polledData;
    }

    // we don't have a details toolbar
    public boolean hasDetailsToolbar()
    {
        return false;
    }

    public GtObject getDataDirectly()
    {
        // Polls the server synchronously with a query holding only server_name. The method returns
        // null when the reply is null or empty, or when the message throws. In the last case the
        // exception is shown in a dialog instead of being propagated.
        GtObject instanceData = null;
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(getServerName()))); //$NON-NLS-1$
        try {
            GtObjectList res = getServiceProvider().sendMessage("networker/poll_server_activities_ex", query, "networker/poll_server_activities_ex"); //$NON-NLS-1$ //$NON-NLS-2$
            if(res != null && res.size() > 0) {
                instanceData = convertActivitiesForDisplay(res);
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
        return instanceData;
    }

    public GtObject convertActivitiesForDisplay(GtObjectList olist)
    {
        // Sorts polled objects into eight table attributes by their "data_type". Objects without
        // an attribute list or data_type, or with any other type, are dropped. An empty list
        // yields the eight empty attributes, which updateDataDomainAlertsToAlertTable relies on to
        // build a skeleton. For example, a "message" object has its "server message" text
        // capitalized and is added to "log".
        GtObject converted = new GtObject();
        GtAttrList alist;

        // create table of key/value lists, and sort into common keys for later
        GtAttr devicesAttr = new GtAttr("devices", 9);
        // Each attribute is created empty and filled in poll order, so every table lists rows in
        // the order the server returned them.
        GtAttr logAttr = new GtAttr("log", 9);
        GtAttr groupAttr = new GtAttr("groups", 9);
        GtAttr cloneAttr = new GtAttr("clones", 9);
        GtAttr alertAttr = new GtAttr("alerts", 9);
        GtAttr sessionsAttr = new GtAttr("sessions", 9);
        GtAttr archivereqsAttr = new GtAttr("archive_requests", 9);
        GtAttr opstatusAttr = new GtAttr("nsr_opstat", 9);

        for(int i = 0; i < olist.size(); i++) {
            GtAttrList mlist;
            alist = olist.objectAt(i).getAttrList();
            mlist = olist.objectAt(i).getMetaAttrList();
            if(alist != null) {
                GtValue gt_value = alist.getSingleValueForAttr("data_type"); //$NON-NLS-1$
                if(gt_value != null) {
                    if (mlist != null) {
                        // The meta "id" is added to the row's own attributes so updateChanged can
                        // capture and restore table selections by "id".
                        GtAttr attrID = mlist.getAttr("id");
                        alist.addAttr(attrID);
                    }

                    String value = gt_value.getStringValue();
                    if(value.equals("device")) {
                        devicesAttr.addValue(new GtValue(alist));
                    }
                    else if(value.equals("message")) {
                        GtUtils.capitalizeString(alist, "server message"); //$NON-NLS-1$
                        logAttr.addValue(new GtValue(alist));
                    }
                    else if(value.equals("session"))  { //$NON-NLS-1$
                        GtUtils.capitalizeString(alist, "session message"); //$NON-NLS-1$
                        sessionsAttr.addValue(new GtValue(alist));

                    }

                    else if(value.equals("savegroup")) { //$NON-NLS-1$
                        groupAttr.addValue(new GtValue(alist));
                    } else if(value.equals("clone")) {
                        cloneAttr.addValue(new GtValue(alist));
                    } else if(value.equals("alert"))  { //$NON-NLS-1$
                        GtUtils.capitalizeString(alist, "alert message"); //$NON-NLS-1$
                        alertAttr.addValue(new GtValue(alist));

                    }
                    else if(value.equals("archivereq"))  { //$NON-NLS-1$
                        archivereqsAttr.addValue(new GtValue(alist));

                    } else if(value.equals("nsr_opstat")) {  //$NON-NLS-1$
                        opstatusAttr.addValue(new GtValue(alist));
                    }
                }
            }
        }

        // All eight attributes are added even when empty, so every table receives data on each
        // poll, including tables that were cleared.
        converted.addAttr(devicesAttr);
        converted.addAttr(sessionsAttr);
        converted.addAttr(logAttr);
        converted.addAttr(groupAttr);
        converted.addAttr(cloneAttr);
        converted.addAttr(alertAttr);
        converted.addAttr(archivereqsAttr);
        converted.addAttr(opstatusAttr);

        return converted;
    }
    
    private GtObject convertDataDomainAlertsForDisplay(GtObjectList olist)
    {
        // A narrower form of convertActivitiesForDisplay that keeps only objects whose data_type
        // is "alert" and returns them under one "alerts" attribute. The meta "id" is added only to
        // the rows that are kept.
        GtObject converted = new GtObject();

        GtAttr alertAttr = new GtAttr("alerts", 9);

        for(int i = 0; i < olist.size(); i++) {
            GtAttrList alist = olist.objectAt(i).getAttrList();
            GtAttrList mlist = olist.objectAt(i).getMetaAttrList();
            if(alist != null) {
                GtValue gt_value = alist.getSingleValueForAttr("data_type");
                if(gt_value != null) {
                    String value = gt_value.getStringValue();
                    if(value.equals("alert")) {
                        if (mlist != null) {
                            GtAttr attrID = mlist.getAttr("id");
                            alist.addAttr(attrID);
                        }
                        GtUtils.capitalizeString(alist, "alert message"); //$NON-NLS-1$
                        alertAttr.addValue(new GtValue(alist));
                    }
                }
            }
        }
        converted.addAttr(alertAttr);
        return converted;
    }
    
    private void updateDataDomainAlertsToAlertTable(GtObject newAlerts) {
        // Removes every earlier row whose object_type is "managed_event" from polledData's alerts,
        // then appends the value list of each attribute in newAlerts. A null or empty newAlerts
        // therefore only removes rows. When no poll has arrived yet, an empty eight-table skeleton
        // is created first so there is an alerts attribute to work on.
        GtAttrList ddAlertList = null;
        if (newAlerts != null) {
            ddAlertList = newAlerts.getAttrList();
        }

        boolean noMoreEvent = false;
        GtValueList alertsData = null;
        if (polledData == null) {
            GtObjectList olist = new GtObjectList();
            polledData = convertActivitiesForDisplay(olist);
        }

        // clean datadomain managed event in alert table before create a new
        // version.
        while (!noMoreEvent) {
            alertsData = polledData.getAttrList().getAttr("alerts").getValueList();
            if (alertsData != null) {
                for (int i = 0; i < alertsData.size() && !noMoreEvent; i++) {
                    GtValue val = (GtValue) alertsData.elementAt(i);
                    if (val.getAttrListValue().findSingleValueForAttr("object_type").getStringValue().equals("managed_event")) {
                        alertsData.removeElementAt(i);
                        noMoreEvent = true;
                    }
                }
            }
            // The flip turns "removed a row" into "keep looping" and "removed nothing" into
            // "stop".
            noMoreEvent = (noMoreEvent == true) ? false : true;
        }

        if(ddAlertList != null && ddAlertList.size() > 0) {
            // Every row of each attribute in newAlerts is appended to the end of the alerts table,
            // after the polled alerts.
            GtAttr alertsAttr = polledData.getAttrList().getAttr("alerts");
            if(alertsAttr != null)
                for(int i = 0; i < ddAlertList.size(); i++)
                    alertsAttr.addValueList(((GtAttr)ddAlertList.elementAt(i)).getValueList());
        }
    }

    private GtObjectList convertManageEventsToDataDomainAlerts(GtObjectList olist) {
        // Keeps only events whose server_type is "DataDomain" and turns each into an alert-shaped
        // object for convertDataDomainAlertsForDisplay. event_time, priority and category are
        // renamed to the alert column names. Each matching event must carry id, object_type,
        // server_name, server_type, poll_type, action_type, event_time, priority and category,
        // because each one found is copied directly.
        GtObjectList eventsAlertList = new GtObjectList();
        for(int i = 0; i < olist.size(); i++) {
            GtAttrList alist = olist.objectAt(i).getAttrList();
            GtAttrList mlist = olist.objectAt(i).getMetaAttrList();
            if(alist != null && mlist != null &&
               alist.getSingleValueForAttr("server_type").getStringValue().equals("DataDomain")) {
                GtObject obj = new GtObject();
                obj.setMetaAttrList(mlist);

                GtAttr attr = mlist.getAttr("id");
                obj.addAttr(attr.makeCopy());

                // Tags the object as an alert so convertDataDomainAlertsForDisplay keeps it.
                attr = new GtAttr("data_type", new GtValue("alert"));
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

                // The message is prefixed with the server name in brackets and taken from "alert
                // message", falling back to "msg". For example, server "dd1" with msg "Disk full"
                // gives "[dd1] Disk full". With neither attribute present, only the prefix
                // remains.
                String msg = "[" + ddServerName + "] ";
                if ((attr = alist.findAttr("alert message")) != null)
                    msg += attr.getValueList().getFirstValue().getStringValue();
                else if((attr = alist.findAttr("msg")) != null)
                    msg += attr.getValueList().getFirstValue().getStringValue();

                attrTmp =  GtAttr.createSimple("alert message", msg);
                obj.addAttr(attrTmp.makeCopy());
                // The localized variant receives the same text, so both message columns show the
                // prefixed string.
                attrTmp =  GtAttr.createSimple("alert message_I18N", msg);
                obj.addAttr(attrTmp.makeCopy());

                eventsAlertList.add(obj);
            }
        }
        return eventsAlertList;
    }
    
    public static GtObject getDataDomainAlerts(TreeSet<String> dataDomainServers) {
        // Narrows the shared cache to rows from the given servers. A null or empty set returns the
        // cache object itself, unfiltered. Otherwise it works on makeCopy of the cache and removes
        // rows whose "server_name" is not in the set. The method returns null when the cache is
        // null.
        GtObject alerts = null;
        GtAttrList alertList = null;
        GtValueList vl = null;
        if(dataDomainServers == null || dataDomainServers.isEmpty())
            return dataDomainAlertsData;
        
        if(dataDomainAlertsData != null) {
            alerts = dataDomainAlertsData.makeCopy();
            alertList = alerts.getAttrList();
            if(alertList != null && alertList.size() > 0)
                for(int i=0; i < alerts.getAttrList().size(); i++) {
                    // Each attribute of the copy is filtered separately, although the display
                    // converter produces only "alerts".
                    vl = ((GtAttr) alertList.elementAt(i)).getValueList();
                    if(vl != null && vl.size() > 0) {
                        boolean noMoreEvent = false;
                        // The same restart-after-removal loop as in
                        // updateDataDomainAlertsToAlertTable: one removal per pass until a pass
                        // removes nothing.
                        while(!noMoreEvent) {
                            for(int j = 0; j < vl.size() && !noMoreEvent; j++) {
                                String server = ((GtValue)vl.elementAt(j)).getAttrListValue().findSingleValueForAttr("server_name").getStringValue();
                                if(!dataDomainServers.contains(server)) {
                                    vl.remove(j);
                                    noMoreEvent=true;
                                }
                            }
                            noMoreEvent = (noMoreEvent==true)? false: true;
                        }
                    }
                }
        }
        return alerts;
    }

    public boolean isTableSelected(String tableName)
    {
        // Returns false before any table has been selected, so callers need not check
        // currentSelectedTable themselves.
        if(currentSelectedTable == null) {
            return false;
        } else {
            return tableName.equals(currentSelectedTable);
        }
    }

    GtValue getSelectedGroupAttr(String attrname)
    {
        // Reads an attribute of the first selected row of the groups table. The method returns
        // null when another table is current, nothing is selected or the row lacks the attribute.
        // currentSelectedTable must be non-null.
        GtValue value = null;
        if(currentSelectedTable.equals("groups")) { //$NON-NLS-1$
            GtAttr attr = getPanel().getSelection("groups"); //$NON-NLS-1$
            if (attr != null) {
                GtAttrList attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }

        return value;
    }

    GtValue getSelectedCloneAttr(String attrname)
    {
        // Same lookup as getSelectedGroupAttr, but for the "clones" table and only while it is the
        // current table.
        GtValue value = null;
        if(currentSelectedTable.equals("clones")) { //$NON-NLS-1$
            GtAttr attr = getPanel().getSelection("clones"); //$NON-NLS-1$
            if(attr != null) {
                GtAttrList attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }

        return value;
    }

    GtValue getSelectedArchiveReqAttr(String attrname)
    {
        // Same lookup for "archive_requests". Its status is stored as a string, which
        // archivereqDetailsActionsToEnable reads.
        GtValue value = null;
        if(currentSelectedTable.equals("archive_requests")) { //$NON-NLS-1$
            GtAttr attr = getPanel().getSelection("archive_requests"); //$NON-NLS-1$
            if (attr != null) {
                GtAttrList attributes = attr.getValueList().valueAt(0).getAttrListValue();
                value = attributes.getSingleValueForAttr(attrname);
            }
        }

        return value;
    }

	boolean canStopClone()
	{
		// Reads the first selected row of the current table, which is "Clone Sessions" when
		// detailsActionsToEnable calls it. It checks whether the row's "type" is "clone job" and
		// tests the "flags" bit. It returns false when nothing is selected or the row has no type.
		boolean isclonejob = false;
		boolean isManual = false;

		GtAttr attr = getPanel().getSelection(currentSelectedTable);
		if(attr == null)
		{
			return false;
		}

		GtValueList vl = attr.getValueList();
		if(vl == null || vl.size() == 0)
		{
			return false;
		}

		GtAttrList al = vl.valueAt(0).getAttrListValue();
		attr = al.findAttr("type"); //$NON-NLS-1$
		if(attr == null)
			return false;
		GtValue v = attr.getValueList().valueAt(0);
		String jobtype = null;
		if(v != null && (jobtype = v.getStringValue())!= null)
		{
			if(jobtype.equals("clone job")) //$NON-NLS-1$
			{
				isclonejob = true;
			}
		}

		attr = al.findAttr("flags"); //$NON-NLS-1$
		if(attr != null)
		{
			v = attr.getValueList().valueAt(0);
			if(v != null)
			{
				// The flags value is an unsigned long type narrowed to int before the bit test.
				int flags = v.get_nulong_t_value().intValue();
				if((flags & 0x10L) != 0L)
				{
					// if the clone job is manual job
					isManual = true;
				}
			}
		}

		// job cancel is only enabled for non-manual clone jobs on keystone servers
		return ((isKeystone() && isclonejob && !isManual));

	}

    GtValue getSelectedOpStatusAttr(String attrname)
    {
        // Same lookup for "nsr_opstat". opstatusDetailsActionsToEnable uses it for "operation
        // source", "status" and "user_input".
        GtValue value = null;

        if(currentSelectedTable.equals("nsr_opstat")) { //$NON-NLS-1$
            GtAttr attr = getPanel().getSelection("nsr_opstat"); //$NON-NLS-1$
            if (attr != null) {
                GtAttrList attributes = attr.getValueList().valueAt(0).getAttrListValue();

                value = attributes.getSingleValueForAttr(attrname);
            }
        }

        return value;
    }

    // reuse the ChooseColumnsAction of this node to update the given table
    public void updateTable(TableGtAttrDisplay table)
    {
        ((TableGtAttrDisplay.ChooseColumnsAction) getRootNode().getNodeActionForNode(getClass(), TableGtAttrDisplay.ChooseColumnsAction.class)).updateTable(table);
    }

    /**
     * Listens to "attribute_display" events of a docking panel. One instance serves the main panel
     * (gtActions[0], flag false) and another the task monitor (built in makeTaskMonitorPanel, flag
     * true). It handles frame activation, frame show and hide, and panel sign-on.
     */
    public class ActivitiesNWDockableFrameSelectionGtAction extends BasicGtAction
    {
        boolean isTaskMonitorPanel = false; 

        // isTaskMonitorPanel is true only when for task monitor view panel
        public ActivitiesNWDockableFrameSelectionGtAction(boolean isTaskMonitorPanel)
        {
            // The attribute name "attribute_display" ties this listener to the docking display's
            // events.
            super(null, "attribute_display");
            this.isTaskMonitorPanel = isTaskMonitorPanel;
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            if(cmd.equals("selectionChanged")) {
                // For selectionChanged, the event name is the key of the dock frame that became
                // active, for example "archive_requests".
                String dock = e.getName();
                // The first time the archive dock is activated, it notifies the
                // server_activities_ex subject, fetches a poll synchronously and redisplays it.
                // archiveReqPolled is never reset, so this runs once per node.
                if(dock.equals("archive_requests") && !archiveReqPolled) { //$NON-NLS-1$
                    Debug.println(3, "Notify start polling with archive request.");
                    node.getServiceProvider().notifyChanged("server_activities_ex", node.getServiceProvider().getCurrentServer(), node.getServiceProvider());
                    archiveReqPolled = true;

                    // refresh the polled data
                    polledData = getDataDirectly();
                    // The fresh poll must go through the same session split and device filtering
                    // as updateChanged applies, before display.
                    handleSessionInfo();
                    filterDeviceData();

                    //recalculate if update Meta is required
                    if(lastHasLogicalName != hasLogicalName || lastHasHardwareID != hasHardwareID)
                    {
                        updateDeviceMeta();
                        // Rebuilding the panels is needed when the device column set changed,
                        // because the devices table layout comes from the meta.
                        node.resetMeta(activitiesMeta);
                    }
                    node.getPanel().displayObject(polledData);
                }

                // Tables are cached under their own names, which equal the dock keys, so an
                // activated dock whose table has signed on is signed on again through
                // tableSignedOn.
                TableGtAttrDisplay tbl = tableCache.get(dock);
                if(tbl != null) {
                    tableSignedOn(tbl);
                }
                // Set before enabling actions, because detailsActionsToEnable dispatches on this
                // field.
                currentSelectedTable = dock;

                node.enableRelevantDetailsActions();

            } else
            if(cmd.equals("dataChanged")) { // handle Menu checkbox
                // For dataChanged, the event data is an Integer whose nonzero value means the
                // frame is now shown. The matching Show menu action is ticked or unticked to
                // match. For example, data 0 for "log" unticks ShowLogsAction.
                if(e.getName().equals("groups")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowGroupsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("clones")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowClonesAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("All Sessions")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowAllSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("Save Sessions")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowSaveSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("Clone Sessions")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowCloneSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("Recover Sessions")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowRecoverSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("Browse Sessions")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowBrowseSessionsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("devices")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowDevicesAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("log")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowLogsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("alerts")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowAlertsAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("nsr_opstat")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowOpStatusAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                } else if(e.getName().equals("archive_requests")) {
                    ((SelectedAction) node.getRootNode().getNodeActionForNode(node.getClass(), ShowArchiveAction.class)).setSelected(((Integer)e.getData()).intValue() == 0 ? false : true);
                }

                if(isTaskMonitorPanel) {
                    // Only the monitor instance records its layout. All of its frame names are
                    // stored as the user preference that makeTaskMonitorPanel reads back. An
                    // emptied monitor is stored as the single entry EMPTY.
                    DockingManager mgr = taskMonitoringPanel.getDockingManager();
                    GtValueList pref = new GtValueList();
                    List<String> names = mgr.getAllFrameNames();
                    for(String name : names) {
                        pref.addValue(new GtValue(name));
                    }
                    if(pref.size() == 0) {
                        pref.add(new GtValue(EMPTY));
                    }
                    getServiceProvider().setUserPref(0, GTA_PREF_TASK_MONITOR_LIST, pref);
                }
            } else
                if(cmd.equals("info_signed_on")) {
                    // The source of the monitor's sign-on event is its docking panel, so this is
                    // where taskMonitoringPanel is captured.
                    if(isTaskMonitorPanel) {
                        taskMonitoringPanel = (GDockingPanel)e.getSource();
                    }

                    // Handles DataDomain alerts only on the first sign-on before any poll data
                    // exists, when DataDomain managed events are already known. With no DataDomain
                    // servers for this node, the handler returns before touching the shared cache.
                    if(isNW761() && !EnterpriseRootFolderNode.dataDomainManagedEvents.isEmpty() && polledData == null) {
                        GtObject myDataDomainAlertsData = null;        
                        TreeSet<String> dataDomainServers = DevicesNWDataDomainFolder.getDataDomainServers(node);
                        if(dataDomainServers.isEmpty())
                        return;
                        
                        // handle display of DD alerts at first entry of the panel
                        dataDomainAlertsData = null;
                        // The shared cache is rebuilt from all current managed events, filtered to
                        // this node's servers and merged into the alerts table. Because polledData
                        // is null here, the merge creates the empty skeleton first.
                        GtObjectList dataDomainAlerts = convertManageEventsToDataDomainAlerts(EnterpriseRootFolderNode.dataDomainManagedEvents);
                        if( dataDomainAlerts != null && dataDomainAlerts.size() > 0)
                            dataDomainAlertsData = convertDataDomainAlertsForDisplay(dataDomainAlerts);
        
                        if(dataDomainAlertsData != null) {
                            myDataDomainAlertsData = getDataDomainAlerts(dataDomainServers);
                            updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
                        }
                    }
                }
        }
    }

    /**
     * Selection listener for the "groups" table. A cleared selection disables the four group
     * Details actions, and any other selection recomputes them from the selected row's status. A
     * double-click opens the details of the selected group.
     */
    public class ActivitiesNWGroupSelectionGtAction extends BasicGtAction
    {
        public ActivitiesNWGroupSelectionGtAction()
        {
            super(null, "groups");
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            if(cmd.equals("selectionChanged")) { // need to enable/disable relevant Details menu actions

                GtValueList vl = e.getValueList(); // e.getValueList() null means no selection
                // Disables only the actions this table can enable, namely Show Details, Start,
                // Restart and Stop.
                if(vl == null) { // disable all Details menu actions, since no selection

                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWGroupActions.ActivitiesNWRestartGroupAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class).setEnabled(false);
                } else { // re-enable the relevant Details-menu actions
                    node.enableRelevantDetailsActions();
                }
            } else
            if(cmd.equals("doubleClick")) {
                // do "Show Details" action
                ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayGroupDetails(node);
            }
        }
    }

    /**
     * Selection listener for the "clones" table. A cleared selection disables Show Details and
     * Start, the only two actions cloneDetailsActionsToEnable can return. A double-click opens the
     * clone details.
     */
    public class ActivitiesNWCloneSelectionGtAction extends BasicGtAction
    {
        public ActivitiesNWCloneSelectionGtAction()
        {
            super(null, "clones");
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            if(cmd.equals("selectionChanged")) { // need to enable/disable relevant Details menu actions

                GtValueList vl = e.getValueList(); // e.getValueList() null means no selection
                if(vl == null) { // disable all Details menu actions, since no selection

                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class).setEnabled(false);
                } else { // re-enable the relevant Details-menu actions
                    node.enableRelevantDetailsActions();
                }
            } else
                if(cmd.equals("doubleClick")) {
                    // do "Show Details" action
                    ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayCloneDetails(node);
                }
        }
    }


    /**
     * Selection listener for "archive_requests". A cleared selection disables all five actions
     * archivereqDetailsActionsToEnable can enable. A double-click opens the archive request
     * details.
     */
    public class ActivitiesNWArchiveReqSelectionGtAction extends BasicGtAction
    {
        public ActivitiesNWArchiveReqSelectionGtAction()
        {
            super(null, "archive_requests");
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            if(cmd.equals("selectionChanged")) { // need to enable/disable relevant Details menu actions

                GtValueList vl = e.getValueList(); // e.getValueList() null means no selection
                if(vl == null) { // disable all Details menu actions, since no selection
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWStartProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWArchiveReqActions.ActivitiesNWArchiveReqScheduleAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWArchiveReqActions.ActivitiesNWDisableArchiveReqAction.class).setEnabled(false);
                } else { // re-enable the relevant Details-menu actions
                    node.enableRelevantDetailsActions();
                }
            } else
            if(cmd.equals("doubleClick")) {
                // do "Show Details" action
                ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayArchiveReqDetails(node);
            }
        }
    }

    /**
     * Selection listener for "nsr_opstat". A cleared selection disables Show Details and Stop. A
     * double-click opens the operation status details.
     */
    public class ActivitiesNWOpStatusSelectionGtAction extends BasicGtAction
    {
        public ActivitiesNWOpStatusSelectionGtAction()
        {
            super(null, "nsr_opstat");
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            String cmd = e.getCommand();
            ActivitiesNWServerNode node = ActivitiesNWServerNode.this;

            if (cmd.equals("selectionChanged")) { // need to enable/disable relevant Details menu actions
                GtValueList vl = e.getValueList(); // e.getValueList() null means no selection
                if(vl == null) { // disable all Details menu actions, since no selection
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class).setEnabled(false);
                    node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class).setEnabled(false);
                } else { // re-enable the relevant Details-menu actions
                    node.enableRelevantDetailsActions();
                }
            } else if(cmd.equals("doubleClick")) {
                // do "Show Details" action
                ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)node.getRootNode().getDetailsActionForNode(node.getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).displayOpStatusDetails(node);
            }
        }
    }

    /**
     * Registered with no attribute name. It handles table and docking-panel sign-on and table
     * selection events from the node's panel.
     */
    public class ActivitiesNWTableSignOnGtAction extends BasicGtAction
    {
        public ActivitiesNWTableSignOnGtAction()
        {
            // Both constructor arguments are null, unlike the other listeners, which name their
            // attribute.
            super(null, null);
        }

        public void gtActionPerformed(GtActionEvent e)
        {
            if(e.getCommand().equals("info_signed_on")) {
                if(e.getSource() instanceof TableGtAttrDisplay) {
                    TableGtAttrDisplay tbl = (TableGtAttrDisplay)e.getSource();
                    // Caching by table name lets the frame-selection listener find the table from
                    // the dock key when its frame is activated.
                    tableCache.put(tbl.getName(), tbl);
                    tableSignedOn(tbl);
                    GtValue val = tbl.getTypeInfo().getSingleValueForAttr("display_name");
                    // The title combines the rebranded server-type label, the server name, the
                    // task-monitoring label and the table's "display_name", separated by " - "
                    // after the type and server.
                    tbl.setTableTitle(Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR)+ " " + getServerName() + " - " + NetWorkerConstants.GTV_TASK_MONITORING + " - " + val.getStringValue());
                } else if(e.getSource() instanceof GDockingPanel) {
                    // The main docking panel reports itself here when it signs on.
                    // makeTaskMonitorPanel and the view actions depend on this reference.
                    dockingPanel = (GDockingPanel)e.getSource();
                }
            } else
            if(e.getCommand().equals("selectionChanged")) {
                ActivitiesNWServerNode node = ActivitiesNWServerNode.this;
                if(e.getSource() instanceof TableGtAttrDisplay) {
                    // The event name is the table key, so selecting a row also makes that table
                    // current before the Details actions are recomputed.
                    currentSelectedTable = e.getName();
                    node.enableRelevantDetailsActions();
                    tableSignedOn((TableGtAttrDisplay)e.getSource());
                }
            }
        }
    }

    /**
     * Handles three kinds of notification. A font override refreshes both docking UIs. A
     * DataDomain managed event, only when isNW761 is true, rebuilds the shared alert cache and
     * merges it into the alerts table. Any other key carries a GtMessageResponse poll that
     * replaces and redisplays polledData. The method is synchronized, so these updates do not
     * interleave on this node.
     */
    public synchronized void updateChanged(String key, Object arg)
    {
        if(key.equals("font family override")) { //$NON-NLS-1$
            if(dockingPanel != null) {
                dockingPanel.getDockingManager().updateComponentTreeUI();
            }
            if(taskMonitoringPanel != null) {
                taskMonitoringPanel.getDockingManager().updateComponentTreeUI();
            }
        } else if(isNW761() && key.equals("datadomain_managed_event")) { //$NON-NLS-1$

                final ActivitiesNWServerNode node = this;
                // rebuild the DataDomain alerts from the managed events
                dataDomainAlertsData = null;
                GtObjectList dataDomainAlerts = convertManageEventsToDataDomainAlerts(EnterpriseRootFolderNode.dataDomainManagedEvents);
                if( dataDomainAlerts != null && dataDomainAlerts.size() > 0)
                    dataDomainAlertsData = convertDataDomainAlertsForDisplay(dataDomainAlerts);

                // The panel work is passed as a Runnable to invokeFromWithinCallback, while the
                // cache rebuild above runs directly in updateChanged.
                getServiceProvider().invokeFromWithinCallback(new Runnable() {
                    public void run() {
                        if(dataDomainAlertsData == null)
                            return;
                        
                        GtObject myDataDomainAlertsData = null;
                        // Refreshes the server set that later polls reuse when they merge
                        // DataDomain alerts.
                        dataDomainServersList = DevicesNWDataDomainFolder.getDataDomainServers(node);
                        if(!dataDomainServersList.isEmpty())
                            myDataDomainAlertsData = getDataDomainAlerts(dataDomainServersList);
                            
                        // A null argument, when no DataDomain servers remain, still removes the
                        // earlier managed-event rows.
                        updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
                        
                        // The alert selection is captured by "id", falling back to "alert time",
                        // before the alerts attribute is replaced, so it can be reapplied
                        // afterwards.
                        GtAttr alertSelection = getTableSelection("alerts", "id");
                        if (alertSelection == null) {
                            alertSelection = getTableSelection("alerts", "alert time");
                        }
                        // polledData is non-null here, because updateDataDomainAlertsToAlertTable
                        // creates an empty skeleton when no poll has arrived.
                        getPanel().setAttr("alerts", polledData.getAttrList().getAttr("alerts"));
                        getPanel().setSelection("alerts", alertSelection);
                    }
                });
        } else {
            // Any other key is treated as a poll notification whose argument is a
            // GtMessageResponse. A null argument is ignored.
            GtMessageResponse resp = (GtMessageResponse)arg;
            if(resp == null) {
                return;
            }

            // An empty response leaves the current data and display untouched.
            if(resp.responseData != null && resp.responseData.size() > 0) {
                // polledData is replaced before the base class handles the update, and before the
                // early returns below, so a direct fetch or meta load later still sees the latest
                // poll.
                polledData = convertActivitiesForDisplay(resp.responseData);
                super.updateChanged(key, arg);

                // No redisplay happens while the server is down, before the meta has been loaded,
                // or without a panel.
                if(isServerDown())
                    return;

                if(activitiesMeta == null) {
                    return;
                }

                if(getPanel() == null) {
                    return;
                }

                // Each poll arrives without DataDomain rows, so the cached alerts are merged again
                // on every poll once the DataDomain callback has set the server list.
                if(isNW761() && dataDomainAlertsData != null) {
                    // merge the DataDomain alerts into the alert table
                    GtObject myDataDomainAlertsData = null;
                    if(dataDomainServersList != null) {
                        if(!dataDomainServersList.isEmpty())
                            myDataDomainAlertsData = getDataDomainAlerts(dataDomainServersList);

                        updateDataDomainAlertsToAlertTable(myDataDomainAlertsData);
                    }            
                }
                // The current table is saved so it can be restored after redisplay, before the
                // Details actions are recomputed.
                String previousSelection = currentSelectedTable;

                // Each table's selection is captured by "id", falling back to a second key such as
                // "name", "alert time" or "server message time", so rows can be reselected once
                // the new data is displayed.
                GtAttr groupSelection = getTableSelection("groups", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(groupSelection == null) {
                    groupSelection = getTableSelection("groups", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                GtAttr cloneSelection = getTableSelection("clones", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(cloneSelection == null) {
                    cloneSelection = getTableSelection("clones", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                GtAttr deviceSelection = getTableSelection("devices", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(deviceSelection == null) {
                    deviceSelection = getTableSelection("devices", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                GtAttr alertSelection = getTableSelection("alerts", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(alertSelection == null) {
                    alertSelection = getTableSelection("alerts", "alert time"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                // capture current selection
                GtAttr allSessionSelection = getTableSelection("All Sessions", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(allSessionSelection == null) {
                    allSessionSelection = getTableSelection("All Sessions", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                GtAttr saveSessionSelection = getTableSelection("Save Sessions", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(saveSessionSelection == null) {
                    saveSessionSelection = getTableSelection("Save Sessions", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                GtAttr cloneSessionSelection = getTableSelection("Clone Sessions", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(cloneSessionSelection == null) {
                    cloneSessionSelection = getTableSelection("Clone Sessions", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                GtAttr recoverSessionSelection = getTableSelection("Recover Sessions", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(recoverSessionSelection == null) {
                    recoverSessionSelection = getTableSelection("Recover Sessions", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                GtAttr browseSessionSelection = getTableSelection("Browse Sessions", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(browseSessionSelection == null) {
                    browseSessionSelection = getTableSelection("Browse Sessions", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                //capture the current selection
                GtAttr logSelection = getTableSelection("log", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(logSelection == null) {
                    logSelection = getTableSelection("log", "server message time"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                //capture the current selection
                GtAttr archivereqSelection = getTableSelection("archive_requests", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(archivereqSelection == null) {
                    archivereqSelection = getTableSelection("archive_requests", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                GtAttr opstatusSelection = getTableSelection("nsr_opstat", "id"); //$NON-NLS-1$ //$NON-NLS-2$
                if(opstatusSelection == null) {
                    opstatusSelection = getTableSelection("nsr_opstat", "name"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                // redisplay updated object, but restore selection
                handleSessionInfo();
                // Runs after handleSessionInfo on the fresh data. It recomputes the device flags
                // that decide whether the columns must change.
                filterDeviceData();

                //recalculate if update Meta is required
                if(lastHasLogicalName != hasLogicalName || lastHasHardwareID != hasHardwareID)
                {
                    // The column set is updated and the panels are rebuilt before display, so the
                    // new devices table has the columns the filtered data needs.
                    updateDeviceMeta();
                    resetMeta(activitiesMeta);
                }
                getPanel().displayObject(polledData);

                // reset each selection to captured        
                getPanel().setSelection("groups", groupSelection); //$NON-NLS-1$
                // Each captured selection is reapplied to the table it came from. A null capture
                // is passed through unchanged.
                getPanel().setSelection("clones", cloneSelection); //$NON-NLS-1$    
                getPanel().setSelection("devices", deviceSelection); //$NON-NLS-1$
                getPanel().setSelection("alerts", alertSelection); //$NON-NLS-1$
                getPanel().setSelection("All Sessions", allSessionSelection); //$NON-NLS-1$
                getPanel().setSelection("Save Sessions", saveSessionSelection); //$NON-NLS-1$
                getPanel().setSelection("Clone Sessions", cloneSessionSelection); //$NON-NLS-1$
                getPanel().setSelection("Recover Sessions", recoverSessionSelection); //$NON-NLS-1$
                getPanel().setSelection("Browse Sessions", browseSessionSelection); //$NON-NLS-1$
                getPanel().setSelection("log", logSelection); //$NON-NLS-1$
                getPanel().setSelection("archive_requests", archivereqSelection); //$NON-NLS-1$
                getPanel().setSelection("nsr_opstat", opstatusSelection); //$NON-NLS-1$

                getPanel().sortSelected(true);

                // restore previous active docking frame
                currentSelectedTable = previousSelection;
                // The Details actions are recomputed for the restored table and its reselected
                // row.
                enableRelevantDetailsActions();

                // On keystone servers with the groups table current, the Show Details action is
                // told the groups were updated.
                if(isKeystone() && currentSelectedTable != null && currentSelectedTable.equals("groups")) { //$NON-NLS-1$
                    ((ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction)getRootNode().getDetailsActionForNode(getClass(), ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class)).groupUpdated();
                }
            }
        }
    }

    /**
     * No state is exposed as a subject, so this always returns null.
     */
    public Object getCurrentState(String key){return null;}

    /**
     * Notifications sent to this node as a subject are ignored.
     */
    public void notifyChanged(String key, Object arg){}

    public void updateDeviceMeta()
    {
        // Builds the devices table's parallel column and width lists from the two flags. Name and
        // id columns come first, then five common columns. For example, with both flags set the
        // columns are status, hardware id, name, logical name, storage_node, library_name, volume
        // name, volume pool, message, with widths 50, 100, 200, 200, 70, 150, 100, 100, 100.
        // activitiesMeta must be loaded.
        GtValueList columns = new GtValueList();
        GtValueList widths = new GtValueList();

        // display two columns for name when multi devices have same hardware id or logical name
        if(hasLogicalName && hasHardwareID)
        {
            // Each column added has a width added in the same position, so the two lists stay the
            // same length.
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("hardware id"));
            columns.addValue(new GtValue("name"));
            columns.addValue(new GtValue("logical name"));

            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(100));
            widths.addValue(new GtValue(200));
            widths.addValue(new GtValue(200));
        }
        else if(hasLogicalName)
        {        
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("name"));
            columns.addValue(new GtValue("logical name"));

            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(200));
            widths.addValue(new GtValue(200));
        }
        else if(hasHardwareID)
        {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("hardware id"));
            columns.addValue(new GtValue("name"));

            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(100));
            widths.addValue(new GtValue(200));            
        }
        else
        {
            columns.addValue(new GtValue("status"));
            columns.addValue(new GtValue("name"));

            widths.addValue(new GtValue(50));
            widths.addValue(new GtValue(200)); 
        }
        // These five columns follow every layout, with widths 70, 150, 100, 100 and 100.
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

        // The new columns and widths are added to the first value of the "devices" entry under
        // display_desc. Without a display_desc, the meta is left unchanged.
        GtValue disValue = activitiesMeta.getAttrList().getSingleValueForAttr("display_desc");
        if(disValue != null)
        {
            GtAttrList alst = disValue.getAttrListValue().findAttr("devices").getValueList().getFirstValue().getAttrListValue();
            alst.addAttr(columnsAttr);

            GtAttr widthsAttr = new GtAttr("widths");
            widthsAttr.addValueList(widths);
            alst.addAttr(widthsAttr); 
        }
    }

    public void handleSessionInfo()
    {
    	// Replaces the polled "sessions" table with five derived tables. "All Sessions" gets every
    	// row. The save, index save and bootstrap save job types go to "Save Sessions", and clone,
    	// recover and browsing rows go to their own tables. For example, a row of type "index save
    	// job" appears in both "All Sessions" and "Save Sessions". It must run once on each
    	// freshly converted polledData, because it removes the "sessions" attribute it reads.
    	GtValueList vl = null;

        if(polledData == null) {
            return;
        }

		GtAttrList alist = polledData.getAttrList();
    	GtAttr sessions = alist.getAttr("sessions"); //$NON-NLS-1$
    	if(sessions != null)
    	{
	    	vl = sessions.getValueList();
		}

		//always add all tables, so select is persistent
        GtAttr allSessions = new GtAttr("All Sessions", 9); //$NON-NLS-1$
        GtAttr saveSessions = new GtAttr("Save Sessions", 9); //$NON-NLS-1$
        GtAttr recoverSessions = new GtAttr("Recover Sessions", 9); //$NON-NLS-1$
        GtAttr cloneSessions = new GtAttr("Clone Sessions", 9); //$NON-NLS-1$
        GtAttr browseSessions =  new GtAttr("Browse Sessions", 9); //$NON-NLS-1$

    	if(vl != null) {
	    	// The whole session list goes to All Sessions, while the typed tables get individual
	    	// rows, so a row with any other type appears only in All Sessions.
	    	allSessions.addValueList(vl);
	    	for(int i = 0; i < vl.size(); i++) {
	    		GtAttrList al = vl.valueAt(i).getAttrListValue();
	    		// Every session row must carry a "type" value.
	    		String type = al.getSingleValueForAttr("type").getStringValue(); //$NON-NLS-1$
	    		if(type.equals("save job") || type.equals("index save job") || type.equals("bootstrap save job")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    			saveSessions.addValue(new GtValue(al));
	    		} else if(type.equals("clone job")) { //$NON-NLS-1$
	    			cloneSessions.addValue(new GtValue(al));
	    		} else if(type.equals("recover job")) { //$NON-NLS-1$
	    			recoverSessions.addValue(new GtValue(al));
	    		} else if(type.equals("browsing")) { //$NON-NLS-1$
	    			browseSessions.addValue(new GtValue(al));
				}
			}
		}

		alist.addAttr(allSessions);
		alist.addAttr(saveSessions);
		alist.addAttr(cloneSessions);
		alist.addAttr(recoverSessions);
		alist.addAttr(browseSessions);
		// The raw table is dropped so only the derived tables remain in the data shown.
		alist.remove(sessions);
	}

    public void showMessagesForRow(GtAttrList row)
    {
        // Builds a dialog meta with two components: a comment label at row 0, and a read-only
        // ten-row MultiText named "messages" at row 1. The instance object carries the row's
        // "messages" attribute, which fills that text area.
        GtObject meta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        GtAttrList clist = new GtAttrList();
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("xPos", new GtValue(0)));
        al.addAttr(new GtAttr("yPos", new GtValue(0)));
        al.addAttr(new GtAttr("ornament", new GtValue("Comment")));
        al.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
        al.addAttr(new GtAttr("text", new GtValue(I18N.JI18N(40541, "Below are the messages for the saveset.                                            "))));
        clist.addAttr(new GtAttr("text", new GtValue(al)));

        al = new GtAttrList();
        al.addAttr(new GtAttr("control", new GtValue("MultiText")));
        al.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
        al.addAttr(new GtAttr("xPos", new GtValue(0)));
        al.addAttr(new GtAttr("yPos", new GtValue(1)));
        al.addAttr(new GtAttr("rows", new GtValue(10)));
        al.addAttr(new GtAttr("flags", new GtValue("ro")));
        clist.addAttr(new GtAttr("messages", new GtValue(al)));

        components.addAttr(new GtAttr("components", new GtValue(clist)));
        display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
        meta.addAttr(new GtAttr("display_desc", new GtValue(display)));

        row.getValueListForAttr("messages");
        GtObject instance = new GtObject();
        instance.addAttr(row.getAttr("messages"));

        // The dialog reuses the node's preference key, with "show_message" as the last constructor
        // argument. Only the OK button is used as the default.
        GwtDialog dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(17293, "Show Messages"), true, null,
                GwtDialog.messageDialogButtons, GwtDialog.messageDialogButtons, null, GwtDialog.OK_BUTTON, null, meta,
                instance, null, null, getPreferencesKey(), "show_message");
        dialog.show();
    }

    public void filterDeviceData()
    {
        // Collapses devices that share a hardware id into one shown device and recomputes the
        // logical-name and hardware-id flags. The previous flags are saved first, so updateChanged
        // can detect a change in the column set. Devices without a hardware id stay in place, and
        // representatives are appended at the end.
        if(polledData == null) {
            return;
        }

        lastHasLogicalName = hasLogicalName;
        lastHasHardwareID = hasHardwareID;
        hasLogicalName = false;
        hasHardwareID = false;

        GtAttrList alist = polledData.getAttrList();
        GtValueList devices = alist.getValueListForAttr("devices");
        Hashtable<String, GtValueList> hwids = new Hashtable<String, GtValueList>();
        if(devices == null) {
            return;
        }

        // pull out all devices with a hardware id, grouped by that id
        int i = 0;
        // i is not advanced after a removal, because the next device shifts into position i.
        while(i < devices.size()) {
            GtValue val = devices.valueAt(i);
            GtAttrList al = val.getAttrListValue();
            GtValue id = al.getSingleValueForAttr("hardware id");
            if(al.getSingleValueForAttr("logical name") != null) {
                hasLogicalName = true;
            }
            if(id != null) {
                GtValueList vl = hwids.get(id.getStringValue());
                hasHardwareID = true;
                GtValue msgVal = al.getSingleValueForAttr("message");
                if(msgVal != null) {
                    String msg = msgVal.getStringValue();
                    // Only hardware-id devices have their message trimmed, to the text after the
                    // first colon. For example, "abc:def" becomes "def". A colon at position 0
                    // leaves the message unchanged, because ind must be greater than 0.
                    int ind = msg.indexOf(':');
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
                continue;
            }
            i++;
        }

        // Without any hardware-id devices, the list is left as filtered. The logical-name flag has
        // still been recomputed.
        if(hwids.size() == 0) {
            return;
        }

        // add back one representative device per hardware id
        Enumeration<GtValueList> e = hwids.elements();
        while(e.hasMoreElements()) {
            GtValueList vl = e.nextElement();
            boolean done = false;
            int enabledCount = 0;
            int disabledCount = 0;
            int serviceCount = 0;
            // A hardware id seen on only one device needs no choice, so that device is re-added as
            // is.
            if(vl.size() == 1) {
                devices.addValue(vl.valueAt(0));
                continue;
            }

            // Counts the enabled states, but the first device with a mounted volume is added at
            // once and ends the loop. In that case the partial counts are not used.
            for(int i1 = 0; i1 < vl.size(); i1++) {
                GtValue val = vl.valueAt(i1);
                GtAttrList al = val.getAttrListValue();
                String state = al.getSingleValueForAttr("enabled").getStringValue();
                if(state.equals("Yes")) {
                    enabledCount++;
                } else if(state.equals("Service")) {
                    serviceCount++;
                } else {
                    disabledCount++;
                }
                // a device with a mounted volume wins
                if(al.getSingleValueForAttr("volume name") != null) {
                    done = true;
                    devices.addValue(val);
                    break;
                }
            }

            // Among the devices in the best state class, enabled "Yes" if any, else "Service" if
            // any, else all of them, the first one with a non-empty message is chosen. If none has
            // a message, the first candidate in that class is used. For example, states [No, Yes
            // (empty message), Yes ("busy")] pick the third device.
            if(!done) {
                GtValue firstPick = null;
                GtValue bestPick = null;
                for(int i1 = 0; i1 < vl.size(); i1++) {
                    GtValue val = vl.valueAt(i1);
                    GtAttrList al = val.getAttrListValue();
                    String state = al.getSingleValueForAttr("enabled").getStringValue();
                    GtValue msgVal = al.getSingleValueForAttr("message");
                    if(enabledCount > 0 && state.equals("Yes")
                            || enabledCount == 0 && serviceCount > 0 && state.equals("Service")
                            || enabledCount == 0 && serviceCount == 0) {
                        if(firstPick == null) {
                            firstPick = val;
                        }
                        if(msgVal != null && msgVal.getStringValue() != null && msgVal.getStringValue().length() > 0) {
                            bestPick = val;
                            break;
                        }
                    }
                }
                // firstPick is always set here, because the class chosen by the counts contains at
                // least one device.
                devices.addValue(bestPick != null ? bestPick : firstPick);
            }
        }
    }
            
    /**
     * View-menu action that asks for confirmation. It then clears the stored task-monitor frame
     * list, so the next makeTaskMonitorPanel applies the default layout. It also stores an empty
     * "docking_layout" under both the node key and the monitor key, then rebuilds the panels from
     * the cached meta.
     */
    public static class ResetToDefaultAction extends BasicAction
    {
        public ResetToDefaultAction()
        {
            super(I18N.JI18N(74110, "Reset to Default"), "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 0), null, null); //$NON-NLS-1$
        }
        public void performAction(ActionEvent event)
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();

            if(GwtDialog.questionDialog(node.getServiceProvider(), I18N.JI18N(74111, "Are you sure you want to reset the monitoring view back to it's default?")).equals(GwtDialog.YES_BUTTON))
            {
                getServiceProvider().setUserPref(0, GTA_PREF_TASK_MONITOR_LIST, null);

                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("docking_layout", 7));
                Util.saveNestedUserPreference(getServiceProvider(), node.getPreferencesKey(), "attribute_display", al);
                // The monitor preference receives its own copy of the attribute list rather than
                // the one already saved for the node key.
                Util.saveNestedUserPreference(getServiceProvider(), node.getPreferencesKey() + MON_TSK_PNL_PREFERENCE_KEY, "attribute_display", al.makeCopy());
                node.resetMeta(node.activitiesMeta);
            }
        }
    }

    /**
     * Base class for the View > Show check items. menuKey names the dock frame. performAction
     * sends a "show" or "hidden" update for that frame to whichever panel holds it, as recorded in
     * the stored task-monitor list.
     */
    public static class ShowGroupsAction extends SelectedAction
    {
        public String menuKey;

        public ShowGroupsAction()
        {
            // Groups sits at position 0 of the Show submenu. The subclasses use positions 5
            // through 110, and all share one toolbar position.
            this(NetWorkerConstants.GTV_TAB_GROUPS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 0)), 
                 new ToolBarLocation(110, 0), null, false, "groups");
        }

        public ShowGroupsAction(String name, String iconRootName, NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation, boolean selected, String menuKey)
        {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation, selected);
            this.menuKey = menuKey;
        }

        public void performAction(ActionEvent event)
        {
            super.performAction(event);
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr(getSelected() ? "show" : "hidden", new GtValue(menuKey))); //$NON-NLS-1$ //$NON-NLS-2$
            GtAttr attr = new GtAttr("attribute_display", new GtValue(al)); //$NON-NLS-1$    
            // check if frame is in taskMonitor by reading user pref for GTA_PREF_TASK_MONITOR_LIST
            GtValueList names = getServiceProvider().getUserPref(0, GTA_PREF_TASK_MONITOR_LIST);
            boolean found = false;
            if(names != null) {
                for(int i = 0; i < names.size(); i++) {
                    String key =  names.valueAt(i).getStringValue();
                    if(key.equals(menuKey)) {
                        found = true;
                        break;
                    }
                }
            }

            if(found) {
                // monitorTaskPanel exists only after the node has been selected, which must have
                // happened if a stored list names the frame.
                node.monitorTaskPanel.updateMeta(attr);
            } else {
                node.getPanel().updateMeta(attr);
            }
        }
    }

    /**
     * Each Show subclass differs from ShowGroupsAction only in its label, its Show submenu
     * position and its menuKey.
     */
    public static class ShowClonesAction extends ShowGroupsAction
    {
        public ShowClonesAction()
        {
            super(NetWorkerConstants.GTV_NSRTYPE_CLONE_PL, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 5)), 
                  new ToolBarLocation(110, 0), null, false, "clones");
        }
    }

    public static class ShowAllSessionsAction extends ShowGroupsAction
    {
        public ShowAllSessionsAction()
        {
            super(NetWorkerConstants.GTV_ALL_SESSIONS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 10)), 
                  new ToolBarLocation(110, 0), null, false, "All Sessions");
        }
    }

    public static class ShowSaveSessionsAction extends ShowGroupsAction
    {
        public ShowSaveSessionsAction()
        {
            super(NetWorkerConstants.GTV_SAVE_SESSIONS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 20)), 
                  new ToolBarLocation(110, 0), null, false, "Save Sessions");
        }
    }

    public static class ShowCloneSessionsAction extends ShowGroupsAction
    {
        public ShowCloneSessionsAction()
        {
            super(NetWorkerConstants.GTV_CLONE_SESSIONS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 30)), 
                  new ToolBarLocation(110, 0), null, false, "Clone Sessions");
        }
    }

    public static class ShowRecoverSessionsAction extends ShowGroupsAction
    {
        public ShowRecoverSessionsAction()
        {
            super(NetWorkerConstants.GTV_RECOVER_SESSIONS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 40)), 
                  new ToolBarLocation(110, 0), null, false, "Recover Sessions");
        }
    }

    public static class ShowBrowseSessionsAction extends ShowGroupsAction
    {
        public ShowBrowseSessionsAction()
        {
            super(NetWorkerConstants.GTV_BROWSE_SESSIONS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 50)), 
                  new ToolBarLocation(110, 0), null, false, "Browse Sessions");
        }
    }

    public static class ShowDevicesAction extends ShowGroupsAction
    {
        public ShowDevicesAction()
        {
            super(NetWorkerConstants.GTV_TAB_DEVICES, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 70)), 
                  new ToolBarLocation(110, 0), null, false, "devices");
        }
    }

    public static class ShowLogsAction extends ShowGroupsAction
    {
        public ShowLogsAction()
        {
            super(NetWorkerConstants.GTV_TAB_LOG, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 80)), 
                  new ToolBarLocation(110, 0), null, false, "log");
        }
    }

    public static class ShowAlertsAction extends ShowGroupsAction
    {
        public ShowAlertsAction()
        {
            super(NetWorkerConstants.GTV_TAB_ALERTS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 90)), 
                  new ToolBarLocation(110, 0), null, false, "alerts");
        }
    }

    public static class ShowOpStatusAction extends ShowGroupsAction
    {
        public ShowOpStatusAction()
        {
            super(NetWorkerConstants.GTV_TAB_NSR_OPSTAT, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 100)), 
                  new ToolBarLocation(110, 0), null, false, "nsr_opstat");
        }
    }

    public static class ShowArchiveAction extends ShowGroupsAction
    {
        public ShowArchiveAction()
        {
            super(NetWorkerConstants.GTV_TAB_ARCHIVEREQS, "i_tool_view_show_18", new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, new NamedMenuLocation(I18N.JI18N(16768, "Show"), 0, 110)), 
                  new ToolBarLocation(110, 0), null, false, "archive_requests");
        }
    }

    /**
     * Popup item that toggles a dock frame between the main panel and the task monitor. The frame
     * moves back to the main panel when the monitor holds it, and into the monitor otherwise. Both
     * layouts are then saved. getViewActions ticks these items by checking which frames the
     * monitor holds.
     */
    public static class TaskMonitorViewGroupsAction extends SelectedAction
    {
        public String menuKey;

        public TaskMonitorViewGroupsAction()
        {
            this(NetWorkerConstants.GTV_TAB_GROUPS, null, null, null, new MenuLocation(0, 0), false, "groups");
        }

        public TaskMonitorViewGroupsAction(String name, String iconRootName, NamedMenuLocation menuLocation, ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation, boolean selected, String menuKey)
        {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation, selected);
            this.menuKey = menuKey;
        }

        public void performAction(ActionEvent event)
        {
            super.performAction(event);
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            DockingManager mgr = node.taskMonitoringPanel.getDockingManager();
            List<String> names = mgr.getAllFrameNames();
            // The frame's current location is judged by the monitor's frame names, which use the
            // same key as menuKey.
            if(names != null && names.contains(menuKey)) {
                moveUp();
            } else {
                moveDown();
            }

            node.dockingPanel.savePreferences();
            node.taskMonitoringPanel.savePreferences();
        }

        public void moveDown()
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            movePanel(node.dockingPanel.getDockingManager(), node.taskMonitoringPanel.getDockingManager(), menuKey);
        }

        public void moveUp()
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            movePanel(node.taskMonitoringPanel.getDockingManager(), node.dockingPanel.getDockingManager(), menuKey);
        }

        /**
         * Takes the frame from the source manager, removes it there and adds it to the target,
         * then activates it so it becomes the visible tab. The frame lives in only one manager at
         * a time.
         */
        public void movePanel(DockingManager fromMgr, DockingManager toMgr, String panelKey)
        {
            ActivitiesNWServerNode node = (ActivitiesNWServerNode) getSelection();
            DockableFrame frame = fromMgr.getFrame(panelKey);
            fromMgr.removeFrame(panelKey, true);
            toMgr.addFrame(frame);
            toMgr.activateFrame(panelKey);
        }
    }

    /**
     * These subclasses differ only in label, popup position and menuKey. Positions 0 through 11
     * follow the order in which getViewActions adds the actions.
     */
    public static class TaskMonitorViewClonesAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewClonesAction()
        {
            super(NetWorkerConstants.GTV_NSRTYPE_CLONE_PL, null, null, null, new MenuLocation(0, 1), false, "clones");
        }
    }

    public static class TaskMonitorViewAllSessionsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewAllSessionsAction()
        {
            super(NetWorkerConstants.GTV_ALL_SESSIONS, null, null, null, new MenuLocation(0, 2), false, "All Sessions");
        }
    }

    public static class TaskMonitorViewSaveSessionsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewSaveSessionsAction()
        {
            super(NetWorkerConstants.GTV_SAVE_SESSIONS, null, null, null, new MenuLocation(0, 3), false, "Save Sessions");
        }
    }

    public static class TaskMonitorViewCloneSessionsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewCloneSessionsAction()
        {
            super(NetWorkerConstants.GTV_CLONE_SESSIONS, null, null, null, new MenuLocation(0, 4), false, "Clone Sessions");
        }
    }

    public static class TaskMonitorViewRecoverSessionsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewRecoverSessionsAction()
        {
            super(NetWorkerConstants.GTV_RECOVER_SESSIONS, null, null, null, new MenuLocation(0, 5), false, "Recover Sessions");
        }
    }

    public static class TaskMonitorViewBrowseSessionsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewBrowseSessionsAction()
        {
            super(NetWorkerConstants.GTV_BROWSE_SESSIONS, null, null, null, new MenuLocation(0, 6), false, "Browse Sessions");
        }
    }

    public static class TaskMonitorViewDevicesAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewDevicesAction()
        {
            super(NetWorkerConstants.GTV_TAB_DEVICES, null, null, null, new MenuLocation(0, 7), false, "devices");
        }
    }

    public static class TaskMonitorViewLogsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewLogsAction()
        {
            super(NetWorkerConstants.GTV_TAB_LOG, null, null, null, new MenuLocation(0, 8), false, "log");
        }
    }

    public static class TaskMonitorViewAlertsAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewAlertsAction()
        {
            super(NetWorkerConstants.GTV_TAB_ALERTS, null, null, null, new MenuLocation(0, 9), false, "alerts");
        }
    }

    public static class TaskMonitorViewOpStatusAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewOpStatusAction()
        {
            super(NetWorkerConstants.GTV_TAB_NSR_OPSTAT, null, null, null, new MenuLocation(0, 10), false, "nsr_opstat");
        }

    }

    public static class TaskMonitorViewArchiveAction extends TaskMonitorViewGroupsAction
    {
        public TaskMonitorViewArchiveAction()
        {
            super(NetWorkerConstants.GTV_TAB_ARCHIVEREQS, null, null, null, new MenuLocation(0, 11), false, "archive_requests");
        }
    }
}
