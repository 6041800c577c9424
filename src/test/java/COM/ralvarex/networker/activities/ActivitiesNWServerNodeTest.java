/*
 * Drives the console's Monitoring task end to end through real Swing windows. Class setup starts a
 * server in this JVM, sets its launch flags over a plain client connection, logs the console in
 * and opens an admin window whose Monitoring node all the tests then read. The tests share the
 * static server, console, admin window and current node. Helpers read table rows from the node's
 * panel attributes rather than from the screen, and poll in 100 ms steps until polled values
 * arrive. Dialogs are opened by actions queued on the event thread, then found and clicked.
 */
package COM.ralvarex.networker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LStart;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.protection.ProtectionUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * The admin window's Monitoring against the stand-in server (stubs/, in this JVM): the console
 * starts, logs in and opens the admin window of server localhost as the Enterprise's launch
 * does; its Monitoring task shows the server's activities, runs its workflows and operations.
 */
public class ActivitiesNWServerNodeTest
{
    /**
     * The rule creates the folder before openMonitoring runs and deletes it after the class. It
     * holds the server's keystore directory.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    /**
     * Stays null when setup ends before the server is built, for example when the headless
     * assumption fails; stopServer checks for this.
     */
    private static StandInServer server;
    /**
     * The console main window's service provider; launch spawns every further admin window through
     * it.
     */
    private static ServiceProvider console;
    /**
     * The admin window opened by setup. Most tests work on its Monitoring task.
     */
    private static LMainWindow admin;
    /**
     * The Monitoring node under test, which every table helper reads. launch and monitoring
     * reassign it, and some tests swap it by hand and restore it.
     */
    private static ActivitiesNWServerNode node;

    @BeforeClass
    public static void openMonitoring() throws Exception
    {
        // The class opens real windows, so on a display-less JVM every test is skipped, not
        // failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Port 0 lets the server bind to a free port, which getPort reports afterwards. Per the
        // tests' own comments, poll.interval makes the polls come every second.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath(), "activity.action.seconds=600", "poll.interval=1" }));
        server.start();
        // Both properties must be set before the first connection below, so this JVM's SSL clients
        // accept the server's certificate from the generated trust store.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // A short direct session writes both launch flags with the value "1" and closes, so the
        // console finds them already set from its first message.
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        GtObject flags = new GtObject();
        flags.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        flags.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        c.sendMessage("generic/set_server_config", flags);
        c.disconnect();

        // The console starts with server, port and user already filled in, so only the password is
        // typed into the login dialog.
        LStart.main(new String[] { "localhost", String.valueOf(server.getPort()), "administrator" });
        final Window login = waitFor(LStart.LoginDialog.class, null);
        // The dialog's components are touched on the event thread. The button is picked by its
        // component name, not its label, and every button with that name is clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                find(login, JPasswordField.class).get(0).setText("admin");
                for (AbstractButton b : find(login, AbstractButton.class))
                    if ("login".equals(b.getName()))
                        b.doClick();
            }
        });
        // Waiting for the main window also confirms that the login succeeded.
        console = ((LMainWindow) waitFor(LMainWindow.class, null)).getServiceProvider();
        // launch leaves node set to the new window's Monitoring node, so the assertion checks that
        // the window opens at Monitoring.
        admin = launch();
        assertEquals("Monitoring", admin.getSelectedTaskName());
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        if (server == null)
            return;
        // Every window in the JVM is disposed on the event thread before the server stops.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
        server.stop();
    }

    @Test
    public void panesFillFromThePollsAndAWorkflowStartedFromItsRowRunsUntilStopped() throws Exception
    {
        // Both waits need the first polls to have reached the panel, since the panes start empty.
        waitValue("devices", "name", "/backup/aftd3", "status", "Idle");
        waitValue("nsr_opstat", "operation instance", "2", "status", "Queued");
        // Read once, without waiting; the waits above already held until the log had been filled.
        assertTrue(column("log", "server message").contains("Localhost: server started"));
        // the managed event of the Data Domain system is one of the alerts
        waitValue("alerts", "server_name", "dd01", "data_type", "alert");
        waitValue("policies", "name", "Weekly", "type", "workflow");

        // startWorkflow returns only once the workflow row shows Running. The session and device
        // rows need their own waits because they come from other polls.
        startWorkflow("Daily");
        waitValue("All Sessions", "host", "venus.example.com", "status_string", "Running");
        waitValue("devices", "name", "/backup/aftd3", "status", "Writing");
        assertTrue(column("log", "server message").contains("Workflow Gold/Daily started by administrator"));

        selectRow("policies", "name", "Daily");
        // While Daily runs, its row offers no start.
        assertFalse(details(ProtectionUtil.StartActionSequence.class).isEnabled());
        stopWorkflow("Daily");
        waitValue("All Sessions", "host", "venus.example.com", "status_string", "Interrupted");
        // stopped already: the server says so
        later(details(ProtectionUtil.StopActionSequence.class));
        // The stop is confirmed first; only then does the server reply with the error dialog.
        answer("Yes");
        assertTrue(close("Error", "OK").contains("Workflow Daily is not running"));

        // after a run, Monitoring's tree built anew, as Diagnostic Mode did before it left
        // Monitoring alone: the new node, whose policy push comes before the next poll, shows its
        // panes without an error and they fill
        SwingUtilities.invokeLater(new Runnable() {
            // Queued with invokeLater, so the rebuild runs on the event thread while this thread
            // waits for it in monitoring.
            public void run()
            {
                admin.getTask("Monitoring").resetTree();
            }
        });
        // Passing the current node makes monitoring wait until the rebuilt tree shows a different
        // node with a panel; node then becomes that new one.
        monitoring(admin, node);
        waitValue("devices", "name", "/backup/aftd3", "status", "Idle");
        waitValue("policies", "name", "Daily", "status_string", "Interrupted");
        // Any dialog still showing fails the test, and the assertion message lists that dialog's
        // texts.
        for (Window w : Window.getWindows())
            assertFalse(texts(w), w.isShowing() && w instanceof JDialog);
        assertTrue(node.getPanel().isShowing());
    }

    @Test
    public void closingAnotherWindowOfTheServerLeavesThisOnesMonitoringUpdating() throws Exception
    {
        // the other window's poll, stopped, drops only the observers of its window
        ActivitiesNWServerNode first = node;
        // launch moves node to the second window's node; the next wait reads that window's panel.
        LMainWindow second = launch();
        waitValue("log", "server message", "Localhost: server started", "data_type", "message");
        // Keeps the second window's node for the later check, and sets node back so the helpers
        // read the first window.
        ActivitiesNWServerNode closed = node;
        node = first;
        second.close();
        String started = "Workflow Gold/Daily started by administrator";
        // Earlier tests may already have logged this message, so only the increase is counted.
        int before = Collections.frequency(column("log", "server message"), started);
        startWorkflow("Daily");
        // Up to 600 × 100 ms = 60 s for the first window's log to show one more start.
        for (int i = 0; i < 600 && Collections.frequency(column("log", "server message"), started) == before; i++)
            Thread.sleep(100);
        assertEquals(before + 1, Collections.frequency(column("log", "server message"), started));
        // the closed window's Monitoring node is ended, its policy push no longer comes
        node = closed;
        // The closed window's panel is read after the new run reached Running, then node is put
        // back before the stop.
        List<List<String>> policies = rows("policies", "name", "status_string");
        node = first;
        // The stop comes before the check, so a failure still leaves Daily stopped for the tests
        // that follow.
        stopWorkflow("Daily");
        assertFalse(policies.toString(), policies.contains(Arrays.asList("Daily", "Running")));
    }

    @Test
    public void diagnosticModeKeepsMonitoringsTabAndLogRowAndBuildsTheOtherTasksAnew() throws Exception
    {
        // Monitoring (ignoreDiagnosticMode) is not built anew, the other tasks are
        final NavigationNode[] devices = new NavigationNode[1];
        // Keeps the first child of the Devices task's first root. A different object there after
        // Diagnostic Mode shows that the task was built anew.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                devices[0] = admin.getTask("Devices").getRoots()[0].getChildren()[0];
                // A tab other than the default is chosen, so that staying on it shows Monitoring's
                // panel kept its state.
                sessionTabs().setSelectedIndex(sessionTabs().indexOfTab("All Sessions"));
            }
        });
        waitValue("log", "server message", "Localhost: server started", "data_type", "message");
        // A selected log row is the other state that must survive the mode change.
        selectRow("log", "server message", "Localhost: server started");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Each menu item labelled Diagnostic Mode, in any menu of the bar, is clicked.
                for (int i = 0; i < admin.getJMenuBar().getMenuCount(); i++)
                    for (Component c : admin.getJMenuBar().getMenu(i).getMenuComponents())
                        if (c instanceof JMenuItem && "Diagnostic Mode".equals(((JMenuItem) c).getText()))
                            ((JMenuItem) c).doClick();
                assertFalse(devices[0] == admin.getTask("Devices").getRoots()[0].getChildren()[0]);
            }
        });
        // Reads the Monitoring selection again, so node is whatever the task shows after the
        // switch.
        node = (ActivitiesNWServerNode) admin.getTask("Monitoring").getSelection()[0];
        assertEquals("All Sessions", sessionTabs().getTitleAt(sessionTabs().getSelectedIndex()));
        // getTableSelection is turned into a string, and only its ending, the selected message, is
        // checked.
        String log = String.valueOf(node.getTableSelection("log", "server message"));
        assertTrue(log, log.endsWith("= \"Localhost: server started\""));
    }

    @Test
    public void aPaneIsHiddenShownMovedToTheTaskMonitorAndTheDefaultLayoutComesBack() throws Exception
    {
        // Actions are looked up on the root node, keyed by the node's class and the action's
        // class.
        ActivitiesNWServerNode.ShowDevicesAction show = (ActivitiesNWServerNode.ShowDevicesAction)
            node.getRootNode().getNodeActionForNode(node.getClass(), ActivitiesNWServerNode.ShowDevicesAction.class);
        // The pane starts shown, so the first perform hides it and the second shows it again.
        assertTrue(show.getSelected());
        perform(show);
        assertFalse(show.getSelected());
        assertFalse(shown(node.dockingPanel).contains("devices"));
        perform(show);
        assertTrue(shown(node.dockingPanel).contains("devices"));

        // the task monitor's view action, as its pop-up menu hands it on
        List<BasicAction> view = new ArrayList<BasicAction>();
        // getViewActions fills the list with the task monitor's view actions and returns the
        // task's name.
        assertEquals("Monitoring", node.getViewActions(view));
        BasicAction devices = null;
        // Each action is cast to TaskMonitorViewPoliciesAction; the one whose menuKey is devices
        // is kept.
        for (BasicAction a : view)
            if (((ActivitiesNWServerNode.TaskMonitorViewPoliciesAction) a).menuKey.equals("devices"))
                devices = a;
        // The pop-up menu would give the action these before running it; without them it has no
        // provider or selection.
        devices.setServiceProvider(node.getServiceProvider());
        devices.setSelectionManager(node.getSelectionManager());
        perform(devices);
        // The pane leaves the main panel and is added after the task monitor's two default panes;
        // the list is also stored as a user preference.
        assertEquals("[log, alerts, devices]", shown(node.taskMonitoringPanel).toString());
        assertFalse(shown(node.dockingPanel).contains("devices"));
        assertEquals("[log, alerts, devices]", node.getServiceProvider().getUserPref(0, "task_monitor_list").toString());

        // Reset asks first, so it is queued with later and answered.
        later(node.getRootNode().getNodeActionForNode(node.getClass(), ActivitiesNWServerNode.ResetToDefaultAction.class));
        answer("Yes");
        // There is no value to wait on before the layout is redrawn, so a fixed second is used.
        Thread.sleep(1000);
        assertEquals("[log, alerts]", shown(node.taskMonitoringPanel).toString());
        assertTrue(shown(node.dockingPanel).contains("devices"));
        waitValue("policies", "name", "Weekly", "type", "workflow");

        // a right click on a row of the panes drawn anew still brings the rows' menu
        final JTable t = table("policies").getTable();
        // One-element array, so the event thread can hand its result back to this thread.
        final boolean[] popup = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // A right-button press at 5,5 with the pop-up trigger flag set, dispatched
                // straight to the table.
                t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                               InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                // A pop-up is open when the menu manager's selected path starts with a JPopupMenu.
                // The path is then cleared to close it.
                MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                popup[0] = path.length > 0 && path[0] instanceof JPopupMenu;
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
        assertTrue(popup[0]);
    }

    @Test
    public void detailsShowForAWorkflowItsActionAndAnOperation() throws Exception
    {
        // Weekly is started so that its running action job and save job rows exist for the details
        // below.
        startWorkflow("Weekly");
        // jupiter's save job backs up its save set
        waitValue("policies", "host", "jupiter.example.com", "name", "jupiter.example.com:/home");
        selectRow("policies", "name", "Weekly");
        later(details(ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class));
        // The title match is partial, and the dialog must also be a JDialog.
        Window workflow = waitFor(JDialog.class, "Workflow Weekly");
        // The dialog's tables fill after it shows, so a fixed second is given.
        Thread.sleep(1000);
        assertTrue(column(workflow, "workflow_actions", "name").contains("backup"));
        click(workflow, "OK");

        // Three columns pick the running action job of the Silver policy among the several action
        // job rows.
        selectRow("policies", "policy_name", "Silver", "type", "action job", "status_string", "Running");
        later(details(ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class));
        Window action = waitFor(JDialog.class, "backup Details");
        Thread.sleep(1000);
        assertTrue(column(action, "currently_running", "host").contains("jupiter.example.com"));
        click(action, "OK");
        stopWorkflow("Weekly");

        // The double-click opens the details of the selected operation row, which is instance 2.
        selectRow("nsr_opstat", "operation instance", "2");
        doubleClick("nsr_opstat");
        assertTrue(close("Inventory Details", "Close").contains("Device: /dev/nst3"));
    }

    @Test
    public void aSessionIsStoppedAndItsMessagesAndFullLogShow() throws Exception
    {
        startWorkflow("Daily");
        waitValue("policies", "host", "mars.example.com", "status_string", "Running");
        // Among the host's rows, only the running save job is chosen; double-clicking it opens its
        // messages dialog.
        selectRow("policies", "host", "mars.example.com", "type", "save job", "status_string", "Running");
        doubleClick("policies");
        Window messages = waitFor(JDialog.class, "Show Messages");
        // The text is read after the full log has been fetched into the dialog's text components.
        click(messages, "Get Full Log");
        assertTrue(texts(messages).contains("KB saved"));
        click(messages, "OK");

        // Only this host's session is stopped; the next wait shows another host's session still
        // running.
        selectRow("All Sessions", "host", "mars.example.com", "status_string", "Running");
        later(details(ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class));
        answer("Yes");
        waitValue("All Sessions", "host", "mars.example.com", "status_string", "Interrupted");
        waitValue("All Sessions", "host", "venus.example.com", "status_string", "Running");
        stopWorkflow("Daily");
    }

    @Test
    public void anOperationWaitingForInputIsAnsweredAndAQueuedOneStopped() throws Exception
    {
        // Operation 1 is the one waiting for input; answer returns the question's text, which
        // holds the device's prompt.
        selectRow("nsr_opstat", "operation instance", "1");
        later(details(ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class));
        assertTrue(answer("Yes").contains("Overwrite it?"));
        waitValue("nsr_opstat", "operation instance", "1", "status", "Succeeded");
        // Selected again, since the status change redraws the table.
        selectRow("nsr_opstat", "operation instance", "1");
        // ended: neither input nor stop is offered
        assertFalse(details(ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class).isEnabled());
        assertFalse(details(ActivitiesNWProxyActions.ActivitiesNWSupplyInputProxyAction.class).isEnabled());

        // Operation 2 is still queued, so a stop aborts it.
        selectRow("nsr_opstat", "operation instance", "2");
        later(details(ActivitiesNWProxyActions.ActivitiesNWStopProxyAction.class));
        answer("Yes");
        waitValue("nsr_opstat", "operation instance", "2", "status", "Aborted");
    }

    @Test
    public void stoppingTwoOperationsSendsOneStopForEach() throws Exception
    {
        // the stops are kept here, not sent, so the operations stay as they are
        final List<String> sent = new ArrayList<String>();
        // The node's real provider, to which the proxy hands every call except sendMessage.
        final ServiceProvider provider = node.getServiceProvider();
        // Every call except sendMessage is forwarded to the real provider. A sendMessage call is
        // only recorded, as the message name and operation instance, and returns null, so no stop
        // reaches the server.
        ServiceProvider recording = (ServiceProvider) Proxy.newProxyInstance(ServiceProvider.class.getClassLoader(),
            new Class<?>[] { ServiceProvider.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    if (!m.getName().equals("sendMessage"))
                        return m.invoke(provider, args);
                    sent.add(args[0] + " " + ((GtObject) args[1]).getAttrList().getSingleValueForAttr("operation instance"));
                    return null;
                }
            });
        // A node carrying the recording provider whose panel is the real node's panel, so the
        // dialog reads the real table's selection but sends through the proxy.
        final NavigationNode stopping = new NavigationNode("localhost", null, null, recording) {
            public GtObjectPanel getPanel()
            {
                return node.getPanel();
            }
        };
        // Waits until operation 2's row has its device, so the table holds both rows before they
        // are selected.
        waitValue("nsr_opstat", "operation instance", "2", "device", "/dev/nst3");
        final JTable t = table("nsr_opstat").getTable();
        // The instances are in panel, that is model, order; convertRowIndexToView maps each one to
        // its place in the possibly sorted table.
        final List<String> instances = column("nsr_opstat", "operation instance");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                t.clearSelection();
                for (String i : new String[] { "1", "2" }) {
                    int v = t.convertRowIndexToView(instances.indexOf(i));
                    t.addRowSelectionInterval(v, v);
                }
            }
        });
        // The dialog asks before it sends, so it runs later, and this thread answers.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                ActivitiesNWOpStatusActions.displayOpStatusOperationsDialog(stopping, null, "localhost", "cancel_full");
            }
        });
        answer("Yes");
        // The order of the two sends is not fixed, so they are sorted before comparing.
        Collections.sort(sent);
        assertEquals("[networker/start_nsr_opstat_operation 1, networker/start_nsr_opstat_operation 2]",
                     sent.toString());
    }

    @Test
    public void aWorkflowStartedAgainShowsItsNewRunOnEveryPoll() throws Exception
    {
        startWorkflow("Daily");
        // A snapshot of the first run's rows as job id, type and workflow. A row prints as [id,
        // save job, Daily], which the next check looks for.
        List<List<String>> earlier = rows("policies", "job id", "type", "workflow");
        assertTrue(earlier.toString(), earlier.toString().contains("save job, Daily"));
        stopWorkflow("Daily");
        startWorkflow("Daily");
        // polls come every second: the earlier run's row must not come back
        for (int i = 0; i < 40; i++) {
            // For 40 × 100 ms = 4 s, about four polls at one a second, every read must still show
            // Daily running.
            List<List<String>> rows = rows("policies", "name", "status_string");
            assertTrue(rows.toString(), rows.contains(Arrays.asList("Daily", "Running")));
            Thread.sleep(100);
        }
        // and its client and save-job rows have left
        earlier.retainAll(rows("policies", "job id", "type", "workflow"));
        // retainAll leaves only the first run's rows still present. None of them may be a client
        // or save job row of Daily; get(1) is the type and get(2) the workflow.
        for (List<String> row : earlier)
            assertFalse(row.toString(), row.get(2).equals("Daily") && row.get(1).matches("client|save job"));
        stopWorkflow("Daily");
    }

    @Test
    public void aRunStartedWhileTheWorkflowsDetailsShowIsAddedToItsRuns() throws Exception
    {
        // One start and stop before the dialog opens ensures at least one earlier run is listed.
        startWorkflow("Weekly");
        stopWorkflow("Weekly");
        selectRow("policies", "name", "Weekly");
        later(details(ActivitiesNWProxyActions.ActivitiesNWShowDetailsProxyAction.class));
        Window workflow = waitFor(JDialog.class, "Workflow Weekly");
        Thread.sleep(1000);
        int runs = column(workflow, "workflow_runs", "job id").size();
        assertTrue(runs > 0);
        // a plain start: the new run has no earlier job id
        startWorkflow("Weekly");
        // Up to 10 s for the open dialog's run list to grow.
        for (int i = 0; i < 100 && column(workflow, "workflow_runs", "job id").size() == runs; i++)
            Thread.sleep(100);
        // Exactly one run is added, not the whole list again.
        assertEquals(runs + 1, column(workflow, "workflow_runs", "job id").size());
        click(workflow, "OK");
        stopWorkflow("Weekly");
    }

    @Test
    public void aWorkflowStartsForTheChosenClientsOnly() throws Exception
    {
        selectRow("policies", "name", "Daily");
        // Kept, because the same action is run twice: once with no client chosen and once with
        // one.
        BasicAction start = details(ActivitiesNWServerNode.ActivitiesStartWithAdhocClientsAction.class);
        later(start);
        // The start dialog is the window titled Start Workflow that holds a JTable.
        Window d = waitFor(JTable.class, "Start Workflow");
        click(d, "Start");
        assertTrue(close("Error", "OK").contains("No clients selected"));

        later(start);
        d = waitFor(JTable.class, "Start Workflow");
        // In the dialog's first table, column 0 is the tick box and column 1 the client name; only
        // rows whose name starts with venus are ticked.
        final JTable t = find(d, JTable.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (int r = 0; r < t.getRowCount(); r++)
                    if (String.valueOf(t.getValueAt(r, 1)).startsWith("venus"))
                        t.setValueAt(Boolean.TRUE, r, 0);
            }
        });
        click(d, "Start");
        waitValue("policies", "name", "Daily", "status_string", "Running");
        waitValue("All Sessions", "host", "venus.example.com", "status_string", "Running");
        // No session row whose host starts with mars may be running, since that client was not
        // chosen.
        for (List<String> row : rows("All Sessions", "host", "status_string"))
            assertFalse(row.toString(), row.get(0).startsWith("mars") && row.get(1).equals("Running"));
        stopWorkflow("Daily");
    }

    @Test
    public void aWindowOpenedAtDevicesMonitorsItsServerToo() throws Exception
    {
        // as a fast start opens it, for a server with no Data Domain device
        LMainWindow w = (LMainWindow) node.getServiceProvider().spawnApplicationWindow(null, null,
            "gwt://localhost/?product=nwadmin&server=nwsrv2&task=Devices&subtask=Devices&path=/nwsrv2");
        // The window is closed in finally, so a failed check does not leave it polling for later
        // tests.
        try {
            String log = "";
            // Up to 30 s. The selection is read again on each pass, because the Monitoring node
            // and its panel may appear after the window does.
            for (int i = 0; i < 300 && !log.contains("Nwsrv2: server started"); i++) {
                Thread.sleep(100);
                NavigationNode[] n = w.getTask("Monitoring").getSelection();
                if (n.length > 0 && n[0].getPanel() != null)
                    log = String.valueOf(n[0].getPanel().getAttr("log"));
            }
            assertTrue(log, log.contains("Nwsrv2: server started"));
            // Monitoring is filled in the background while the window stays on the task it was
            // opened at.
            assertEquals("Devices", w.getSelectedTaskName());
        } finally {
            w.close();
        }
    }

    @Test
    public void aRunningCloneActionIsAmongTheCloneAndAllSessions() throws Exception
    {
        // a policy push row of a clone action's job: its "actionType" names the action
        GtAttrList row = new GtAttrList();
        // A single push row that is an action job whose actionType is clone; that field is what
        // the node uses to name the row.
        row.addAttr(new GtAttr("id", new GtValue("9001")));
        row.addAttr(new GtAttr("type", new GtValue("action job")));
        row.addAttr(new GtAttr("actionType", new GtValue("clone")));
        row.addAttr(new GtAttr("job state", new GtValue("ACTIVE")));
        row.addAttr(new GtAttr("adhoc_job", new GtValue(false)));
        final GtValueList push = new GtValueList();
        push.addValue(new GtValue(row));
        final List<String> types = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // handleSessionInfo runs on the event thread. The session tables it fills in
                // polledData are read there too; a table with no value list adds nothing.
                node.handleSessionInfo(push);
                for (String table : new String[] { "Clone Sessions", "All Sessions", "Save Sessions" }) {
                    GtValueList vl = node.polledData.getAttrList().getValueListForAttr(table);
                    for (int r = 0; vl != null && r < vl.size(); r++)
                        types.add(table + ": " + vl.valueAt(r).getAttrListValue().getSingleValueForAttr("type"));
                }
            }
        });
        // shown as a clone job, in both tables
        assertEquals("[Clone Sessions: clone job, All Sessions: clone job]", types.toString());
        // the push's own row stays an action job
        assertEquals("action job", row.getSingleValueForAttr("type").getStringValue());
    }

    @Test
    public void theRowStatusDecidesWhatMayBeStartedRestartedAndStopped()
    {
        // 1 succeeded, 2 failed, 3 interrupted, 4 never run, 5 and up running or queued
        boolean[][] expected = { { false, false, false }, { true, false, false }, { true, true, false },
            { true, true, false }, { true, false, false }, { false, false, true }, { false, false, true },
            { false, false, true }, { false, false, true }, { false, false, false } };
        // Row s of expected lists start, restart and stop for status s. For example, status 2 may
        // be started and restarted but not stopped, status 5 only stopped, and statuses 0 and 9
        // nothing.
        for (int s = 0; s < expected.length; s++)
            assertTrue("status " + s, Arrays.equals(expected[s], new boolean[] {
                ActivitiesNWServerNode.canBeStarted(s), ActivitiesNWServerNode.canBeRestarted(s),
                ActivitiesNWServerNode.canBeStopped(s) }));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens an admin window of localhost as Launch Application does; node becomes its Monitoring node. */
    private static LMainWindow launch() throws Exception
    {
        // The window opens through the console's provider; it is not the console itself.
        LMainWindow w = (LMainWindow) console.spawnApplicationWindow(null, null,
            "gwt://localhost/?product=nwadmin&server=localhost");
        // node is passed as the old value, so the wait ends only at this window's own Monitoring
        // node.
        monitoring(w, node);
        return w;
    }

    /** Waits until the window's Monitoring shows a node other than old (or null) and its panel; node becomes it. */
    private static void monitoring(LMainWindow w, ActivitiesNWServerNode old) throws Exception
    {
        // Up to 300 × 100 ms = 30 s, ending once node differs from old, is not null and has a
        // panel. With old null, the first node found with a panel is enough.
        for (int i = 0; i < 300 && (node == old || node == null || node.getPanel() == null); i++) {
            Thread.sleep(100);
            NavigationNode[] n = w.getTask("Monitoring").getSelection();
            // Only an ActivitiesNWServerNode selection is taken; other selections are skipped and
            // the loop polls again.
            if (n.length > 0 && n[0] instanceof ActivitiesNWServerNode)
                node = (ActivitiesNWServerNode) n[0];
        }
        assertTrue("the window's Monitoring shows no new node with a panel",
            node != old && node != null && node.getPanel() != null);
    }

    /** The tabs of Monitoring's main panel that hold All Sessions. */
    private static JTabbedPane sessionTabs()
    {
        // The first tabbed pane in the docking panel that has an All Sessions tab, or null when
        // there is none.
        for (JTabbedPane t : find(node.dockingPanel, JTabbedPane.class))
            if (t.indexOfTab("All Sessions") >= 0)
                return t;
        return null;
    }

    private static void startWorkflow(String workflow) throws Exception
    {
        // The row must exist before it can be selected, so the first poll of policies is waited
        // for.
        waitValue("policies", "name", workflow, "type", "workflow");
        selectRow("policies", "name", workflow);
        // The start asks for confirmation, so it is queued with later and answered from this
        // thread.
        later(details(ProtectionUtil.StartActionSequence.class));
        answer("Yes");
        // Returns only once the poll shows the run; callers may read its rows straight away.
        waitValue("policies", "name", workflow, "status_string", "Running");
    }

    private static void stopWorkflow(String workflow) throws Exception
    {
        selectRow("policies", "name", workflow);
        // Same order as startWorkflow. Interrupted is the status a stopped run shows.
        later(details(ProtectionUtil.StopActionSequence.class));
        answer("Yes");
        waitValue("policies", "name", workflow, "status_string", "Interrupted");
    }

    private static BasicAction details(Class<?> c)
    {
        // Details actions are registered on the root node, keyed by the node's class and the
        // action's class.
        return node.getRootNode().getDetailsActionForNode(node.getClass(), c);
    }

    private static List<String> shown(COM.ralvarex.gwt.components.GDockingPanel p)
    {
        // Keys of the frames the docking manager shows now; hidden panes are left out.
        return Arrays.asList(p.getDockingManager().getAllVisibleFrameKeys());
    }

    private static void perform(final BasicAction a) throws Exception
    {
        // invokeAndWait blocks until the action returns, so this suits only actions that show no
        // modal dialog; those go through later.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, a.getName()));
            }
        });
    }

    /** Runs an action that may ask something, without waiting for it. */
    private static void later(final BasicAction a)
    {
        // Returns at once, so this thread can go on to find and answer the dialog the action
        // opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, a.getName()));
            }
        });
    }

    /** Answers the question shown; returns its text. */
    private static String answer(String button) throws Exception
    {
        // The option pane's window must have Question in its title.
        Window q = waitFor(JOptionPane.class, "Question");
        // The text is read before the click, while the dialog still shows.
        String text = texts(q);
        click(q, button);
        return text;
    }

    /** Closes the dialog of that title with the button; returns its text. */
    private static String close(String title, String button) throws Exception
    {
        // Every Window is a Container, so any showing dialog whose title contains the given text
        // matches.
        Window w = waitFor(Container.class, title);
        String text = texts(w);
        click(w, button);
        return text;
    }

    private static void click(Window w, final String text) throws Exception
    {
        // The first button, in depth-first order, whose text equals the given label is clicked;
        // later ones are ignored.
        for (final AbstractButton b : find(w, AbstractButton.class))
            if (text.equals(b.getText())) {
                // Queued, because the click may open a modal dialog that would block a waiting
                // call. The half-second sleep lets the click take effect.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        b.doClick();
                    }
                });
                Thread.sleep(500);
                return;
            }
        // The failure lists the window's texts to show what was there instead.
        throw new AssertionError("no button " + text + " in " + texts(w));
    }

    private static String texts(Container c)
    {
        StringBuilder b = new StringBuilder();
        // Option pane messages come first, then the text of every text component, one per line.
        for (JOptionPane o : find(c, JOptionPane.class))
            b.append(o.getMessage()).append('\n');
        for (JTextComponent t : find(c, JTextComponent.class))
            b.append(t.getText()).append('\n');
        return b.toString();
    }

    private static TableGtAttrDisplay table(String name)
    {
        // The panel's display for that attribute name, cast to a table display.
        return (TableGtAttrDisplay) node.getPanel().getDisplay(name);
    }

    /** The values of some columns in each row of a table of the node's panel. */
    private static List<List<String>> rows(String table, String... columns)
    {
        // Rows come from the panel's attribute values in model order, not from the table's sorted
        // view.
        List<List<String>> rows = new ArrayList<List<String>>();
        GtAttr attr = node.getPanel().getAttr(table);
        // A missing attribute or value list gives no rows, so the waits keep polling instead of
        // failing.
        GtValueList vl = attr == null || attr.getValueList() == null ? new GtValueList() : attr.getValueList();
        for (int r = 0; r < vl.size(); r++) {
            List<String> row = new ArrayList<String>();
            for (String c : columns) {
                GtValue v = vl.valueAt(r).getAttrListValue().getSingleValueForAttr(c);
                // A column the row lacks reads as "", so a match on it fails rather than throwing.
                row.add(v == null ? "" : v.toString());
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<String> column(String table, String column)
    {
        List<String> l = new ArrayList<String>();
        // Each row of a one-column read holds just that value.
        for (List<String> row : rows(table, column))
            l.add(row.get(0));
        return l;
    }

    /** A column of a table of a dialog's panel. */
    private static List<String> column(Window dialog, String table, String column)
    {
        List<String> l = new ArrayList<String>();
        // Every table display in the dialog with that name is read, in display row order.
        for (TableGtAttrDisplay t : find(dialog, TableGtAttrDisplay.class))
            if (t.getName().equals(table))
                for (int r = 0; r < t.getRowCount(); r++) {
                    GtValue v = t.getRowData(r).getAttrListValue().getSingleValueForAttr(column);
                    l.add(v == null ? "" : v.toString());
                }
        return l;
    }

    /** Selects the first row whose columns hold the values (column, value, column, value...). */
    private static void selectRow(String table, String... match) throws Exception
    {
        // For example, match {"name", "Daily"} reads the single column name and selects the first
        // row holding Daily.
        List<List<String>> rows = rows(table, columnsOf(match));
        for (int r = 0; r < rows.size(); r++) {
            boolean all = true;
            // Pair i/2 holds column match[i]; its value must equal match[i + 1].
            for (int i = 0; i < match.length; i += 2)
                all &= rows.get(r).get(i / 2).equals(match[i + 1]);
            if (all) {
                final JTable t = table(table).getTable();
                final int row = r;
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run()
                    {
                        // r is a model index, so it is mapped to the view before the table, which
                        // may be sorted, selects it.
                        int v = t.convertRowIndexToView(row);
                        t.setRowSelectionInterval(v, v);
                    }
                });
                return;
            }
        }
        throw new AssertionError("no row " + Arrays.toString(match) + " in " + table + ": " + rows);
    }

    private static String[] columnsOf(String[] match)
    {
        // A trailing column without a value is dropped by the integer division; a match of 5
        // strings gives 2 columns.
        String[] c = new String[match.length / 2];
        for (int i = 0; i < c.length; i++)
            c[i] = match[2 * i];
        return c;
    }

    private static void doubleClick(String table)
    {
        final JTable t = table(table).getTable();
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The cell rectangle of the selected row's first column. The click lands 2 pixels
                // inside it, with a click count of 2.
                Rectangle r = t.getCellRect(t.getSelectedRow(), 0, true);
                t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                                               r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Waits (up to a minute: polls come every few seconds) for a row with both values. */
    private static void waitValue(String table, String keyColumn, String key, String column, String value)
        throws Exception
    {
        // Rows are read again on each pass, because each poll replaces the panel's values.
        for (int i = 0; i < 600; i++) {
            for (List<String> row : rows(table, keyColumn, column))
                if (row.get(0).equals(key) && row.get(1).equals(value))
                    return;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + keyColumn + " " + key + " with " + column + " " + value + " in " + table
                                 + ": " + rows(table, keyColumn, column));
    }

    /** Waits for a showing window of the class or holding one (title: a dialog's, in part). */
    private static Window waitFor(Class<?> cls, String title) throws Exception
    {
        // Up to 300 × 100 ms = 30 s. A window matches if it is of the class or holds a component
        // of it; with a title, it must also be a dialog whose title contains that text, and a null
        // title reads as "null".
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (cls.isInstance(w) || !find(w, cls).isEmpty())
                    && (title == null || w instanceof java.awt.Dialog
                        && String.valueOf(((java.awt.Dialog) w).getTitle()).contains(title)))
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + (title != null ? title : cls.getName()));
    }

    private static <T> List<T> find(Component c, Class<T> cls)
    {
        List<T> l = new ArrayList<T>();
        // Depth-first: the component itself comes before its descendants, in container order.
        if (cls.isInstance(c))
            l.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                l.addAll(find(k, cls));
        return l;
    }
}
