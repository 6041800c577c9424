/*
 * Drives the administration window's Configuration task end to end in a real, non-headless GUI,
 * checking each result through the server's own resource queries. start() brings up a local
 * server, a virtualization-manager endpoint and a client agent, logs in as administrator, sends
 * two server settings and opens the console and admin windows. Each test then selects a navigation
 * node and a table row, fires a details or tree action, and operates the dialogs that appear.
 * Swing is touched only through invokeAndWait/invokeLater helpers, and any press that may open a
 * modal dialog is queued with invokeLater, so the test thread stays free to poll
 * Window.getWindows() for that dialog. All static fixtures are shared by every test, so resources
 * created or deleted in one test stay that way for later ones, and several tests check that state
 * first or clean up before asserting.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.networker.AdminFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.agent.RemoteAgentStandIn;
import standin.server.StandInServer;
import standin.vcenter.VCenterStandIn;

/**
 * The Configuration task of the admin window against the stand-in server (and a vCenter stand-in
 * on loopback): each job reached as a user reaches it (node, row, action, dialog).
 */
public class ConfigTaskTest
{
    /**
     * Holds the server's keystore directory and the agent's two folders; as a class rule it is
     * created before start() and deleted after stop().
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    /**
     * Started in start() on a port it picks itself; stop() uses a null value to tell that start()
     * ended before this point.
     */
    private static StandInServer server;
    /**
     * Answers the server's virtualization-manager calls and records plug-in installs, which the
     * plug-in test reads back from its /plugins page.
     */
    private static VCenterStandIn vcenter;
    /**
     * Serves every client host name that the server settings map to loopback, so all those clients
     * reach this one agent.
     */
    private static RemoteAgentStandIn agent;
    /**
     * The administrator's connection, used to spawn the windows and to send resource queries,
     * creations and deletions directly, bypassing the UI.
     */
    private static LServiceProvider console;
    /**
     * The main window found by title in start(); node lookups and table searches in every test
     * start from it.
     */
    private static LMainWindow admin;
    /** The console sends the plug-in install to port 9090 of the server: ours when it was free. */
    private static boolean restPortFree;

    /**
     * Skips the class without a display, probes port 9090, starts the three local services, then
     * logs in and opens the console before the admin window, waiting for each by title.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        // An assumption failure here skips the whole class; server stays null, which is why stop()
        // returns early.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Binding and closing at once only tells whether 9090 was free at this moment; the flag
        // later decides whether the plug-in install part of one test runs.
        try {
            new java.net.ServerSocket(9090, 1, java.net.InetAddress.getLoopbackAddress()).close();
            restPortFree = true;
        } catch (java.io.IOException e) {
            restPortFree = false;
        }
        // Port 0 lets the system pick a free port, which getPort() then reports for the server's
        // vcenter.url setting below.
        vcenter = new VCenterStandIn("stubs/standin-vcenter.oil");
        vcenter.start(0);
        // the clients' agents: one folder as their file system
        agent = AdminFixture.startAgent(keys.newFolder("client"), keys.newFolder("agent-keys"));
        // port=0 lets the server choose its port; each agent.address entry sends that client host
        // name to loopback, where the single agent listens on agent.port; hosts not listed, such
        // as venus, get no agent.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath(), "vcenter.url=http://127.0.0.1:" + vcenter.getPort(), "rest.port=9090",
            "agent.port=" + agent.getPort(), "agent.address.saturn.example.com=127.0.0.1", "agent.address.neptune.example.com=127.0.0.1",
            "agent.address.vproxy02.example.com=127.0.0.1", "agent.address.vproxy01.example.com=127.0.0.1",
            "agent.address.jupiter.example.com=127.0.0.1", "agent.address.mars.example.com=127.0.0.1" }));
        server.start();
        // The TLS connection opened next must trust the server's certificate, so the JVM trust
        // store is pointed at the server's own one before the first connection.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
        // Both attributes are set to 1 on the server before any window is spawned, so the windows
        // read these values when they open.
        GtObject config = new GtObject();
        config.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        config.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        console.sendMessage("generic/set_server_config", config);
        // The console is spawned first and polled for up to 200 × 100 ms = 20 s until its frame
        // shows, before the admin window is requested.
        spawn("gconsole");
        for (int i = 0; i < 200 && showing("Management Console - localhost") == null; i++)
            Thread.sleep(100);
        // join waits up to 20 s for the spawning thread; showing() then polls up to 10 s more for
        // the window by its title prefix.
        spawn("nwadmin").join(20000);
        admin = (LMainWindow) showing("Administration - localhost");
        assertNotNull(admin);
    }

    /**
     * Runs only when start() got as far as creating the server; windows are disposed before the
     * server and the two endpoints stop.
     */
    @AfterClass
    public static void stop() throws Exception
    {
        if (server == null)
            return;
        for (Window w : Window.getWindows())
            w.dispose();
        server.stop();
        vcenter.stop();
        agent.stop();
    }

    /**
     * The calendar form sets whole weekdays by clicking a day and choosing a level, overrides
     * single dates, and refuses a name already in use.
     */
    @Test
    public void scheduleIsMadeInTheCalendarDialog() throws Exception
    {
        // Selecting the ShowAsCalendar details action before New makes the node show schedules as
        // a calendar, the form whose day buttons and Tasks menu are used below.
        NavigationNode schedules = node("Schedules");
        ((SelectedAction) schedules.getRootNode().getDetailsActionForNode(ConfigNWScheduleNode.class,
            ConfigNWScheduleNode.ShowAsCalendarAction.class)).setSelected(true);
        // Row -1 clears the table selection, so New starts from no selected schedule.
        run(schedules, -1, "New");
        Dialog d = dialog("Activity type");
        text(d, 0, "Quarter end");
        // click() matches "10" only as a whole first word, so it does not match a day such as "1"
        // or "100"; the Set Level menu then acts on the clicked day.
        click(d, "10");
        menu(d, "Tasks", "Set Level", "Full");
        click(d, "17");
        menu(d, "Tasks", "Override Level", "Skip");
        press(d, "OK");
        GtAttrList s = resource("NSR schedule", "Quarter end");
        // The action attribute holds one space-separated level per weekday, hence the 7 entries
        // checked next.
        String[] week = s.getSingleValueForAttr("action").getStringValue().split(" ");
        assertEquals(7, week.length);
        // the 17th is overridden; the weekday of the 10th (of the month shown) is a full now
        assertTrue(s.getSingleValueForAttr("override").getStringValue().matches("skip \\d+/17/\\d{4}"));
        // The calendar is taken to show the current month: DAY_OF_WEEK runs 1 (Sunday) to 7, so
        // subtracting 1 indexes the Sunday-first list; e.g. a Tuesday 10th gives 3 - 1 = 2.
        Calendar tenth = Calendar.getInstance();
        tenth.set(Calendar.DAY_OF_MONTH, 10);
        assertEquals("full", week[tenth.get(Calendar.DAY_OF_WEEK) - 1]);

        // a schedule's name is taken only once
        run(schedules, -1, "New");
        d = dialog("Activity type");
        text(d, 0, "Default");
        press(d, "OK");
        assertEquals("NSR schedule named \"Default\" already exists", closeMessage("Error"));
        press(d, "Cancel");
    }

    /**
     * Copies the Default group with its clients under a new name and checks that both groups'
     * leaves list the same clients in the same order.
     */
    @Test
    public void groupIsCopiedWithItsClients() throws Exception
    {
        NavigationNode groups = node("Groups");
        // row() reads the Name column of the main window's table to find the Default group's
        // index.
        run(groups, row("Name", "Default"), "Copy with Clients");
        Dialog d = dialog("Autostart");
        text(d, 0, "Nightly");
        press(d, "OK");
        assertTrue(column("Name").contains("Nightly"));
        // the group's leaf lists the clients of the group copied
        node("Groups", "Default");
        List<String> clients = column("Name");
        assertTrue(clients.toString(), clients.contains("app01.example.com") && clients.contains("db01.example.com"));
        node("Groups", "Nightly");
        assertEquals(clients, column("Name"));
    }

    /**
     * The client dialog stays open after the error, so the second name is typed into the same
     * field; saturn is resolvable because the server settings map it to loopback.
     */
    @Test
    public void clientNameThatDoesNotResolveIsRefused() throws Exception
    {
        NavigationNode clients = node("Clients");
        run(clients, -1, "New Client Properties");
        Dialog d = dialog("Backup command");
        text(d, 0, "pluto.example.com");
        press(d, "OK");
        assertEquals("The client name \"pluto.example.com\" is not a valid host name: it cannot be resolved",
            closeMessage("Error"));
        text(d, 0, "saturn.example.com");
        press(d, "OK");
        assertTrue(column("Name").contains("saturn.example.com"));
        // A non-empty client id shows that the server filled that attribute in for the new client.
        assertTrue(resource("NSR client", "saturn.example.com").getSingleValueForAttr("client id").getStringValue().length() > 0);
    }

    /**
     * Discovers the first manager with credentials, sets its task time, makes and deletes a group,
     * then (only if 9090 was free) installs the plug-in and checks the JVM's HTTPS defaults are
     * untouched.
     */
    @Test
    public void vCenterIsDiscoveredMappedAndGetsThePlugin() throws Exception
    {
        // Row -2 below leaves the table as it is, since these actions belong to the view, not to a
        // row.
        NavigationNode view = node("VMware View (vc01.example.com)");
        run(view, -2, "Enable Auto-Discovery");
        Dialog d = dialog("Run Auto-Discovery");
        // Indices count only showing text fields of the dialog: here 2 and 3 are the user and
        // password of the selected row.
        text(d, 2, "administrator@vsphere.local");
        text(d, 3, "vc-secret");
        press(d, "Run Auto-Discovery");
        Dialog monitor = dialog("Stop Monitoring");
        // Polls the monitor for up to 100 × 100 ms = 10 s for the success text.
        for (int i = 0; i < 100 && !texts(monitor).contains("completed successfully"); i++)
            Thread.sleep(100);
        assertTrue(texts(monitor), texts(monitor).contains("completed successfully"));
        // The monitor offers Stop Monitoring while it is still watching and Close once it has
        // stopped, so the label present decides which to press.
        press(monitor, texts(monitor).contains("Stop Monitoring") ? "Stop Monitoring" : "Close");
        // the schedule shows and takes its times as hours and minutes
        assertTrue(texts(d), texts(d).contains("\n03:00\n24:00\n"));
        text(d, 7, "04:30");
        press(d, "OK");
        assertEquals("04:30", resource("NSR task", "vc01.example.com").getSingleValueForAttr("start time").getStringValue());
        view = node("VMware View (vc01.example.com)");
        // the map and the links count the vCenter's machines
        assertTrue(view.getMoreDetailTitleInfo().toString(), view.getMoreDetailTitleInfo().contains("All (4)"));
        // a VMware group made now browses the machines discovered (it is removed again: Add to Group offers the data's groups)
        run(view, -2, "New Group");
        d = dialog("Create Group");
        text(d, 0, "VM discovered");
        choose(d, "vmware");
        choose(d, "vc01.example.com");
        // The first GtObjectPanel of the dialog holds the browse_vcenter attribute once the group
        // type and manager are chosen; its string form must list a discovered machine.
        String tree = String.valueOf(find(d, COM.ralvarex.gwt.gtpanel.GtObjectPanel.class).get(0).getAttr("browse_vcenter"));
        assertTrue(tree, tree.contains("app01"));
        press(d, "OK");
        // The dialog has closed only if OK was accepted; the message lists any dialogs still
        // showing.
        assertFalse(showingDialogs(), d.isShowing());
        // The group is deleted by its resource identifier through the console connection, so a
        // later Add to Group lists only the data's groups.
        GtObject g = new GtObject();
        g.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        g.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
        g.addAttr(resource("NSR Protection Group", "VM discovered").getAttr("resource identifier"));
        console.sendMessage("networker/delete_resource", g);

        // From here the test is reported as skipped, not failed, when 9090 was taken; the checks
        // above have already run.
        Assume.assumeTrue("port 9090 is taken", restPortFree);
        // The JVM's default verifier and socket factory are captured so that identity (==) can be
        // compared after the install.
        javax.net.ssl.HostnameVerifier verifier = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier();
        javax.net.ssl.SSLSocketFactory factory = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        // The install is a tree action; later() queues it so the test thread can drive the port
        // dialog it opens.
        for (BasicAction a : view.getNodesActions())
            if ("Install vCenter Plugin".equals(a.getName()))
                later(a);
        d = dialog("vCenter HTTPS port");
        press(d, "Install");
        // Waits up to 10 s for the dialog to show text containing "Operation" before checking the
        // result line.
        for (int i = 0; i < 100 && !texts(d).contains("Operation"); i++)
            Thread.sleep(100);
        assertTrue(texts(d), texts(d).contains("Successfully installed vCenter plugin"));
        // the install checks the server's certificate and name for itself: the JVM's defaults stay as they were
        assertTrue(javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier() == verifier);
        assertTrue(javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory() == factory);
        press(d, "Close");
        // The endpoint's /plugins page is read over plain HTTP; the \A delimiter makes the Scanner
        // return the whole stream as one token.
        InputStream in = new URL("http://127.0.0.1:" + vcenter.getPort() + "/plugins").openStream();
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("server=localhost"));
        in.close();
    }

    /**
     * The summary dialog's first showing table lists the licence kinds and their licensed counts
     * in row order.
     */
    @Test
    public void licenceSummaryCountsTheClients() throws Exception
    {
        run(node("Registrations"), -1, "License Conformance Summary");
        Dialog d = dialog("Base license");
        assertEquals("[Client connections, Storage node connections]", column(table(d), "License").toString());
        assertEquals("[10, 2]", column(table(d), "Licensed").toString());
        press(d, "OK");
    }

    /**
     * Starts the only clone, confirms, refreshes and checks its status, recorded save set,
     * start-time format and the save sets its selection preview lists.
     */
    @Test
    public void cloneStartedRunsAndSucceeds() throws Exception
    {
        NavigationNode clones = node("Clones");
        // A single-element list means the Clones table holds exactly one row, which row 0 then
        // selects.
        assertEquals("[Never run]", column("Status").toString());
        run(clones, 0, "Start");
        press(dialog("Are you sure"), "Yes");
        run(clones, -1, "Refresh");
        assertEquals("[Succeeded]", column("Status").toString());
        // mars's full save set of the last two weeks was cloned
        GtAttrList c = resource("NSR clone", "Weekly clone");
        // The good attribute begins with the cloned save set's id followed by a slash.
        assertTrue(c.getSingleValueForAttr("good").getStringValue().startsWith("4185587712/"));
        // the run's start shows as a time
        assertTrue(column("Last start").toString(), column("Last start").get(0).matches(".*[a-zA-Z].*"));
        // the preview of its save set selection lists the save sets it would clone
        run(clones, 0, "Properties");
        final Dialog d = dialog("Preview Save Set Selection");
        // The tab is switched on the event thread so that the Preview button becomes showing;
        // press() only finds showing buttons.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            JTabbedPane tabs = find(d, JTabbedPane.class).get(0);
            tabs.setSelectedIndex(tabs.indexOfTab("Save Set Selection")); } });
        press(d, "Preview Save Set Selection");
        Dialog p = dialog("Preview save sets");
        // The preview fills asynchronously; polls up to 10 s until the Save set ID column has any
        // value.
        for (int i = 0; i < 100 && column(table(p), "Save set ID").isEmpty(); i++)
            Thread.sleep(100);
        assertTrue(texts(p), column(table(p), "Save set ID").contains("4185587712"));
        press(p, "Close");
        press(d, "Cancel");
    }

    /**
     * Walks the client wizard page by page, checking that the name typed last after going back is
     * the one created, then that a second wizard for the same name reports the server's refusal in
     * its results.
     */
    @Test
    public void clientIsCreatedWithTheWizard() throws Exception
    {
        run(node("Clients"), -1, "New Client Wizard");
        Dialog d = dialog("Specify Client Information");
        // a cleared name is no host: no agent answers for it
        text(d, 0, "db01.example.com");
        text(d, 0, "");
        press(d, "Next >");
        assertEquals("Client does not support remote operation", closeMessage("Error"));
        // the name changed after the backup type page is the client configured
        text(d, 0, "db01.example.com");
        press(d, "Next >");
        press(d, "< Back");
        text(d, 0, "vproxy01.example.com");
        text(d, 1, "file server");
        // click() matches "Gold Clients" as the start of a button's text followed by a space.
        click(d, "Gold Clients");
        press(d, "Next >");
        // the backup types that the client's agent offers for its configuration
        assertEquals("[Filesystem]", column(table(d), "Backup Type").toString());
        press(d, "Next >");
        assertTrue(texts(d), texts(d).contains("Select the NetWorker Client Properties"));
        press(d, "Next >");
        assertTrue(texts(d), texts(d).contains("Select the Filesystem Objects"));
        press(d, "Next >");
        // The results page's label text is read as its raw HTML source, so quotes appear as &quot;
        // entities.
        assertTrue(texts(d), texts(d).contains("Adding new client &quot;vproxy01.example.com&quot;"));
        press(d, "Create");
        assertTrue(texts(d), texts(d).contains("Successfully added new client"));
        press(d, "Finish");
        GtAttrList c = resource("NSR client", "vproxy01.example.com");
        assertEquals("file server", c.getSingleValueForAttr("comment").getStringValue());
        assertEquals("Filesystem", c.getSingleValueForAttr("backup type").getStringValue());
        assertEquals("Gold Clients", c.getSingleValueForAttr("protection group list").getStringValue());

        // a name already taken is refused by the server, and the results say so
        run(node("Clients"), -1, "New Client Wizard");
        d = dialog("Specify Client Information");
        text(d, 0, "vproxy01.example.com");
        // Four Next presses take the wizard with its defaults to the page with Create.
        for (int i = 0; i < 4; i++)
            press(d, "Next >");
        press(d, "Create");
        assertTrue(texts(d), texts(d).contains("NSR client named &quot;vproxy01.example.com&quot; already exists"));
        press(d, "Finish");
    }

    /**
     * Pastes two clients from the clipboard into the multiple-clients dialog, creates both, then
     * edits one with the modify wizard.
     */
    @Test
    public void clientsAreCreatedSeveralAtOnceThenModified() throws Exception
    {
        NavigationNode clients = node("Clients");
        run(clients, -1, "New Multiple Clients");
        final Dialog d = dialog("Create Multiple Clients");
        // The clipboard is set on the event thread before Paste; each line becomes one row, and
        // the results show a comma or a space separating the name from its comment.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                    new java.awt.datatransfer.StringSelection("neptune.example.com,first\nvproxy02.example.com second"), null);
            }
        });
        press(d, "Paste");
        assertEquals("[neptune.example.com, vproxy02.example.com]", column(table(d), "Name").toString());
        // Five Next presses reach the page with Create while keeping every default.
        for (int i = 0; i < 5; i++)
            press(d, "Next >");
        press(d, "Create");
        assertTrue(texts(d), texts(d).contains("Successfully added new client &quot;vproxy02.example.com&quot;"));
        press(d, "Finish");
        assertEquals("first", resource("NSR client", "neptune.example.com").getSingleValueForAttr("comment").getStringValue());
        assertEquals("second", resource("NSR client", "vproxy02.example.com").getSingleValueForAttr("comment").getStringValue());

        // The Clients node is selected again so that its table lists the new clients before a row
        // is chosen by name.
        clients = node("Clients");
        run(clients, row("Name", "neptune.example.com"), "Modify Client Wizard");
        Dialog m = dialog("Review client information");
        // Field 1 of the review page is the comment; it replaces the text set by the paste.
        text(m, 1, "first, modified");
        for (int i = 0; i < 3; i++)
            press(m, "Next >");
        press(m, "Modify");
        assertTrue(texts(m), texts(m).contains("Successfully modified client"));
        press(m, "Finish");
        assertEquals("first, modified", resource("NSR client", "neptune.example.com").getSingleValueForAttr("comment").getStringValue());
    }

    /**
     * Opens recover for a selected client, then for a client recreated with another backup type
     * and save set, which opens a different recover wizard.
     */
    @Test
    public void clientRecoverOpensForTheSelectedClient() throws Exception
    {
        run(node("Clients"), row("Name", "db01.example.com"), "Recover");
        Dialog d = dialog("Recover Configuration");
        // Polls up to 50 × 100 ms = 5 s until the dialog's texts name the selected client.
        for (int i = 0; i < 50 && !texts(d).contains("db01.example.com"); i++)
            Thread.sleep(100);
        assertTrue(texts(d), texts(d).contains("db01.example.com"));
        press(d, "Close");
        // Closing the recover configuration asks whether to save progress, which is declined.
        press(dialog("Save Progress"), "Don't Save");

        // an Oracle client whose agent has no "Recover": the client recover wizard, with the
        // recover plug-in of the agent's Oracle agent
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        q.addAttr(new GtAttr("type", new GtValue("NSR client")));
        q.addAttr(new GtAttr("name", new GtValue("mars.example.com")));
        console.sendMessage("networker/delete_resource", q);
        q.addAttr(new GtAttr("backup type", new GtValue("Oracle")));
        q.addAttr(new GtAttr("save set", new GtValue("RMAN:/orcl")));
        console.sendMessage("networker/create_resource", q);
        // Refresh makes the Clients table list the recreated client before its row is looked up.
        run(node("Clients"), -1, "Refresh");
        run(node("Clients"), row("Name", "mars.example.com"), "Recover");
        d = dialog("Select the Backups to Recover");
        press(d, "Cancel");
        press(dialog("Are you sure you want to close"), "Yes");
    }

    /**
     * Recreates two clients with snapshot settings; the check succeeds for the client whose name
     * the server maps to the agent and fails for the one with no agent.
     */
    @Test
    public void snapshotCheckNeedsTheAgentsSnapshotManagement() throws Exception
    {
        // jupiter's host runs the agent (its folder holds "/"); venus's host has no agent
        for (String client : new String[] { "jupiter.example.com", "venus.example.com" }) {
            GtObject q = new GtObject();
            q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
            q.addAttr(new GtAttr("type", new GtValue("NSR client")));
            q.addAttr(new GtAttr("name", new GtValue(client)));
            // The delete may fail when the client is not present in the data; the failure is
            // ignored and the create below still runs.
            try {
                console.sendMessage("networker/delete_resource", q);
            } catch (Exception e) {
                // not seeded
            }
            q.addAttr(new GtAttr("backup type", new GtValue("Filesystem")));
            q.addAttr(new GtAttr("application information", new GtValue("NSR_SNAP_TYPE=emcclar")));
            q.addAttr(new GtAttr("group", new GtValue("Default")));
            q.addAttr(new GtAttr("save set", new GtValue("/")));
            console.sendMessage("networker/create_resource", q);
        }
        run(node("Clients"), -1, "Refresh");
        run(node("Clients"), row("Name", "jupiter.example.com"), "Check Snapshot Configuration");
        // A confirmation prompt precedes the check; its answer opens the information dialog.
        press(dialog("Are you sure you want to continue?"), "Yes");
        Dialog d = dialog("Information");
        assertTrue(texts(d), texts(d).contains("Configuration validated successfully"));
        press(d, "OK");
        run(node("Clients"), row("Name", "venus.example.com"), "Check Snapshot Configuration");
        // venus has no agent.address entry in the server settings, which is what makes its check
        // fail.
        assertEquals("venus.example.com does not support Check Snapshot Configuration", closeMessage("Error"));
    }

    /**
     * Adds a second manager through the tree actions, checks a duplicate is refused, changes its
     * user, removes it, and waits for the view node to return to its single-manager name.
     */
    @Test
    public void vCenterIsAddedModifiedAndRemoved() throws Exception
    {
        // The view node's text changes with the managers it knows, so its current name is looked
        // up first.
        NavigationNode view = node(vmwareView("Configuration"));
        action(view, "Add vCenter");
        Dialog d = dialog("Deployed in Cloud");
        text(d, 0, "vc02.example.com");
        text(d, 1, "administrator@vsphere.local");
        text(d, 2, "vc-secret");
        press(d, "OK");
        assertEquals("administrator@vsphere.local", resource("NSR hypervisor", "vc02.example.com").getSingleValueForAttr("username").getStringValue());
        // the same vCenter twice is refused
        action(view, "Add vCenter");
        d = dialog("Deployed in Cloud");
        text(d, 0, "vc02.example.com");
        text(d, 1, "root");
        text(d, 2, "x");
        press(d, "OK");
        assertEquals("NSR hypervisor named \"vc02.example.com\" already exists", closeMessage("Error"));
        press(d, "Cancel");

        action(view, "Refresh");
        // Once two managers exist, each is a child of the view node named after it.
        NavigationNode vc02 = node("VMware View", "vc02.example.com");
        action(vc02, "Modify vCenter");
        d = dialog("Deployed in Cloud");
        text(d, 1, "backup@vsphere.local");
        press(d, "OK");
        assertEquals("backup@vsphere.local", resource("NSR hypervisor", "vc02.example.com").getSingleValueForAttr("username").getStringValue());
        vc02 = node("VMware View", "vc02.example.com");
        action(vc02, "Remove vCenter");
        press(dialog("Are you sure you want to delete vCenter vc02.example.com"), "Yes");
        // Waits up to 5 s until the view is again named after vc01 alone.
        for (int i = 0; i < 50 && node("VMware View (vc01.example.com)") == null; i++)
            Thread.sleep(100);
        assertNotNull(node("VMware View (vc01.example.com)"));
    }

    /**
     * A new row named as an existing manager is refused at run time, and that manager's task must
     * still act on it afterwards.
     */
    @Test
    public void autoDiscoveryOfANewVCenterNamedAsAnotherLeavesTheOthersTask() throws Exception
    {
        run(node(vmwareView("Configuration")), -2, "Enable Auto-Discovery");
        Dialog d = dialog("Run Auto-Discovery");
        press(d, "New");
        // Field 0 after New is the new row's name.
        text(d, 0, "vc01.example.com");
        press(d, "Run Auto-Discovery");
        assertEquals("NSR hypervisor named \"vc01.example.com\" already exists", closeMessage("Error"));
        press(d, "Cancel");
        // The existing task's action still names the existing hypervisor resource, so the refused
        // row did not take over its task.
        assertEquals("NSR hypervisor:vc01.example.com", resource("NSR task", "vc01.example.com").getSingleValueForAttr("action").getStringValue());
    }

    /**
     * After a refused run, the new row is renamed and saved with OK.
     */
    @Test
    public void aNewVCenterNamedAsAnotherIsSavedUnderAFreeName() throws Exception
    {
        Dialog d = autoDiscoveryWithVc01sUser();
        newRow(d, "vc01.example.com");
        press(d, "Run Auto-Discovery");
        // The error's text is not checked; only closing it matters before the dialog is used
        // again.
        closeMessage("Error");
        // the row is still a new one: OK creates it under the free name
        text(d, 0, "vc05.example.com");
        String error = errorOfOk(d);
        // Cleanup runs before the assertion, so a saved vc05 is removed even when the result is
        // checked afterwards.
        if (error == null)
            removeVCenter("vc05.example.com");
        assertEquals(null, error);
    }

    /**
     * Zoom In must raise the map scale above 1, two Zoom Outs must bring it below that, and Reset
     * must return it to 1 within 0.001.
     */
    @Test
    public void virtualizationMapZoomsAndResets() throws Exception
    {
        // The map display found next is the one shown for this view's details.
        NavigationNode view = node(vmwareView("Configuration"));
        run(view, -2, "Zoom In");
        COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay map = map();
        double s = map.getScale();
        assertTrue(String.valueOf(s), s > 1.0);
        run(view, -2, "Zoom Out");
        run(view, -2, "Zoom Out");
        assertTrue(String.valueOf(map.getScale()), map.getScale() < s);
        run(view, -2, "Reset");
        assertEquals(1.0, map.getScale(), 0.001);
    }

    /**
     * Checks there is one Groups node under the Configuration task, then makes a group from the
     * Protection task's view and from the Configuration task's view.
     */
    @Test
    public void groupIsMadeFromTheVirtualizationView() throws Exception
    {
        // the Configuration task has one node of groups, its own
        List<String> names = new ArrayList<String>();
        // node() with no path selects the server node itself, whose children are the task's top
        // nodes.
        for (NavigationNode n : node().getChildren())
            names.add(n.getText());
        assertEquals(names.toString(), 1, java.util.Collections.frequency(names, "Groups"));
        // The Protection task's view is selected with its details shown, so row -2 runs that
        // view's own New Group action.
        NavigationNode view = admin.getServiceProvider().getNode("Protection", null, new String[] { "localhost", vmwareView("Protection") }, true);
        run(view, -2, "New Group");
        Dialog d = dialog("Create Group");
        text(d, 0, "VM weekly");
        press(d, "OK");
        assertEquals("VM weekly", resource("NSR Protection Group", "VM weekly").getSingleValueForAttr("name").getStringValue());
        // the Configuration task's view makes one too
        run(node(vmwareView("Configuration")), -2, "New Group");
        d = dialog("Create Group");
        text(d, 0, "VM monthly");
        press(d, "OK");
        assertEquals("VM monthly", resource("NSR Protection Group", "VM monthly").getSingleValueForAttr("name").getStringValue());
    }

    /**
     * Switches the view to its table, checks an existing machine's group and policy, adds another
     * machine to a group, then creates two groups by message and checks the protected count; the
     * view is switched back to its map in any case.
     */
    @Test
    public void vmIsAddedToAGroupFromTheVirtualizationTable() throws Exception
    {
        NavigationNode view = node(vmwareView("Configuration"));
        // Test order is not fixed, so discovery runs here only when the view does not yet count
        // four machines.
        if (!view.getMoreDetailTitleInfo().contains("All (4)")) {
            // the vCenter's machines are known once it was discovered
            run(view, -2, "Enable Auto-Discovery");
            Dialog d = dialog("Run Auto-Discovery");
            text(d, 2, "administrator@vsphere.local");
            text(d, 3, "vc-secret");
            press(d, "Run Auto-Discovery");
            Dialog monitor = dialog("Stop Monitoring");
            for (int i = 0; i < 100 && !texts(monitor).contains("completed successfully"); i++)
                Thread.sleep(100);
            press(monitor, texts(monitor).contains("Stop Monitoring") ? "Stop Monitoring" : "Close");
            press(d, "OK");
            view = node(vmwareView("Configuration"));
        }
        // The last details action named Table is the mode switch; later() fires it so the details
        // show a table.
        BasicAction mode = null;
        for (BasicAction a : view.getDetailsActions())
            if ("Table".equals(a.getName()))
                mode = a;
        later(mode);
        try {
            // app01 is in the group of the data, which a workflow of the policy VMware backs up
            assertEquals("VM Group", column("Group").get(row("VM", "app01")));
            assertEquals("VMware", column("Policy").get(row("VM", "app01")));
            run(view, row("VM", "db01"), "Add to Group");
            Dialog d = dialog("Add Group - db01");
            // the groups of the VM's vCenter that hold virtual machines
            assertEquals("[VM Group]", column(table(d), "Group").toString());
            // Selects the first row of the dialog's table before OK.
            select(table(d), 0);
            press(d, "OK");
            // Selecting the view again rereads its table, so db01's new group is shown.
            node(vmwareView("Configuration"));
            assertEquals("VM Group", column("Group").get(row("VM", "db01")));

            // a group of a machine named by its disks, and a group of the datacenter, which protects each machine in it
            for (String[] w : new String[][] { { "DB disks", "{\"moref-id\":\"vm-32\",\"disks\":[\"6000c291-0032-0000-0000-000000000001\"],\"type\":\"VMDisk\"}" },
                                               { "DC1 VMs", "{\"moref-id\":\"datacenter-2\",\"type\":\"Datacenter\"}" } }) {
                GtObject g = new GtObject();
                g.addAttr(new GtAttr("server_name", new GtValue("localhost")));
                g.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
                g.addAttr(new GtAttr("name", new GtValue(w[0])));
                g.addAttr(new GtAttr("work item type", new GtValue("vmware")));
                g.addAttr(new GtAttr("work items", new GtValue("{\"vcenter_name\":\"vc01.example.com\",\"clients\":[" + w[1] + "]}")));
                console.sendMessage("networker/create_resource", g);
            }
            action(view, "Refresh");
            view = node(vmwareView("Configuration"));
            // The title info counts protected machines once the view is refreshed and selected
            // again.
            assertTrue(view.getMoreDetailTitleInfo().toString(), view.getMoreDetailTitleInfo().contains("VMs Protected (4)"));
        } finally {
            // The same action fired with the command Map switches the details back to the map,
            // which later tests look for.
            final BasicAction m = mode;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    m.actionPerformed(new ActionEvent(m, 0, "Map"));
                }
            });
        }
    }

    /**
     * Right-clicks the map's empty space, picks New Recover from the popup and checks the recover
     * dialog starts with vc01 selected.
     */
    @Test
    public void recoverStartsFromTheVirtualizationMap() throws Exception
    {
        // Selecting the Protection view shows its map, which map() then finds.
        admin.getServiceProvider().getNode("Protection", null, new String[] { "localhost", vmwareView("Protection") }, true);
        Component map = map();
        // a right click on the map's empty space
        Component canvas = null;
        // The canvas is the last component whose class name ends in $Canvas.
        for (Component c : find(map, javax.swing.JComponent.class))
            if (c.getClass().getName().endsWith("$Canvas"))
                canvas = c;
        final Component c = canvas;
        // A right-button press at (3, 3) marked as a popup trigger is dispatched on the event
        // thread, queued so the test thread can look for the menu.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 3, 3, 1, true, java.awt.event.MouseEvent.BUTTON3));
            }
        });
        JMenuItem item = null;
        // Polls up to 5 s across all windows, since the popup may be a window of its own, for a
        // showing, enabled New Recover item.
        for (int i = 0; i < 50 && item == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                for (JMenuItem m : find(w, JMenuItem.class))
                    if (m.isShowing() && m.isEnabled() && "New Recover".equals(m.getText()))
                        item = m;
        }
        assertNotNull("no New Recover in the map's menu", item);
        final JMenuItem recover = item;
        // The click is queued because it opens a dialog the test thread must then find.
        SwingUtilities.invokeLater(new Runnable() { public void run() { recover.doClick(); } });
        Dialog d = dialog("Recover Configuration");
        // a virtual machine recovery from the map's vCenter
        String vc = null;
        // Polls up to 5 s for a showing combo box whose selected item is vc01.
        for (int i = 0; i < 50 && vc == null; i++) {
            Thread.sleep(100);
            for (javax.swing.JComboBox<?> b : find(d, javax.swing.JComboBox.class))
                if (b.isShowing() && "vc01.example.com".equals(String.valueOf(b.getSelectedItem())))
                    vc = "vc01.example.com";
        }
        assertNotNull(texts(d), vc);
        press(d, "Close");
        press(dialog("Save Progress"), "Don't Save");
    }

    /**
     * Adds vc03 as a new row, runs its discovery, then cancels the dialog and removes vc03 before
     * checking the monitor log.
     */
    @Test
    public void autoDiscoveryRunsForANewVCenter() throws Exception
    {
        run(node(vmwareView("Configuration")), -2, "Enable Auto-Discovery");
        Dialog d = dialog("Run Auto-Discovery");
        String log = runNew(d, "vc03.example.com");
        press(d, "Cancel");
        removeVCenter("vc03.example.com");
        assertTrue(log, log.contains("completed successfully"));
    }

    /**
     * Adds and runs vc04 in a dialog where vc01 also has credentials, then saves with OK; vc04 is
     * removed before the assertion.
     */
    @Test
    public void aNewVCenterRunThenSavedWithOk() throws Exception
    {
        Dialog d = autoDiscoveryWithVc01sUser();
        runNew(d, "vc04.example.com");
        String error = errorOfOk(d);
        removeVCenter("vc04.example.com");
        assertEquals(null, error);
    }

    // ------------------------------------------------------------------

    /** Adds a vCenter in the Auto-Discovery dialog and runs its discovery; gives the monitor's text. */
    private static String runNew(Dialog d, String name) throws Exception
    {
        // Up to 10 s is allowed for either the success text or "Failed", and the text is taken
        // before the monitor is closed.
        newRow(d, name);
        press(d, "Run Auto-Discovery");
        Dialog monitor = dialog("Stop Monitoring");
        for (int i = 0; i < 100 && !texts(monitor).contains("completed successfully") && !texts(monitor).contains("Failed"); i++)
            Thread.sleep(100);
        String log = texts(monitor);
        press(monitor, log.contains("Stop Monitoring") ? "Stop Monitoring" : "Close");
        return log;
    }

    /** Adds a vCenter row with a user and a password in the Auto-Discovery dialog. */
    private static void newRow(Dialog d, String name) throws Exception
    {
        // After New, showing fields 0, 2 and 3 are the new row's name, user and password.
        press(d, "New");
        text(d, 0, name);
        text(d, 2, "administrator@vsphere.local");
        text(d, 3, "vc-secret");
    }

    /** Opens the Auto-Discovery dialog and gives vc01's row a user and a password, which OK asks of every row. */
    private static Dialog autoDiscoveryWithVc01sUser() throws Exception
    {
        // Fields 2 and 3 are the selected row's user and password, which OK requires of every row.
        run(node(vmwareView("Configuration")), -2, "Enable Auto-Discovery");
        Dialog d = dialog("Run Auto-Discovery");
        text(d, 2, "administrator@vsphere.local");
        text(d, 3, "vc-secret");
        return d;
    }

    /** Presses OK in the Auto-Discovery dialog; gives the error it shows (the dialog is then cancelled), or null. */
    private static String errorOfOk(Dialog d) throws Exception
    {
        // A dialog still showing after OK means it refused; closeMessage() then expects an Error
        // message to close.
        press(d, "OK");
        String error = d.isShowing() ? closeMessage("Error") : null;
        if (error != null)
            press(d, "Cancel");
        return error;
    }

    /**
     * Refreshes the view so the named manager shows as a node, removes it with its confirmation,
     * and waits up to 5 s for the view to be named after vc01 alone.
     */
    private static void removeVCenter(String name) throws Exception
    {
        action(node(vmwareView("Configuration")), "Refresh");
        action(node("VMware View", name), "Remove vCenter");
        press(dialog("Are you sure you want to delete vCenter " + name), "Yes");
        for (int i = 0; i < 50 && node("VMware View (vc01.example.com)") == null; i++)
            Thread.sleep(100);
    }

    /** The name of the VMware view node of a task (it names its vCenter once the view has read it). */
    private static String vmwareView(String task) throws Exception
    {
        // Returns the display text of the first ConfigNWVirtualizationTopNode child of the task's
        // server node; with one manager the tests expect "VMware View (vc01.example.com)".
        for (NavigationNode n : admin.getServiceProvider().getNode(task, null, new String[] { "localhost" }, true).getChildren())
            if (n instanceof ConfigNWVirtualizationTopNode)
                return n.toString();
        throw new AssertionError("no VMware view");
    }

    /** The showing virtualization map. */
    private static COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay map() throws Exception
    {
        // The empty invokeAndWait lets queued events run first, so a panel shown by the preceding
        // action is showing before the search; the first showing panel whose map_display is a
        // MappingGtAttrDisplay is returned.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        for (COM.ralvarex.gwt.gtpanel.GtObjectPanel p : find(admin, COM.ralvarex.gwt.gtpanel.GtObjectPanel.class))
            if (p.isShowing() && p.getDisplay("map_display") instanceof COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay)
                return (COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay) p.getDisplay("map_display");
        throw new AssertionError("no map");
    }

    /** Runs a node (tree menu) action of the node by name. */
    private static void action(NavigationNode node, String action) throws Exception
    {
        // Unlike run(), tree actions are neither checked for being enabled nor preceded by a row
        // selection.
        for (BasicAction a : node.getNodesActions())
            if (action.equals(a.getName())) {
                later(a);
                return;
            }
        throw new AssertionError("no action " + action);
    }

    /**
     * The window is spawned on its own thread so the caller can go on or join it with a timeout.
     */
    private static Thread spawn(String product)
    {
        final String url = "gwt://localhost/?product=" + product + "&server=localhost";
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                console.spawnApplicationWindow(null, null, url);
            }
        });
        t.start();
        return t;
    }

    /** Selects the node of the Configuration task below the server, shown with its details. */
    private static NavigationNode node(String... path) throws Exception
    {
        // Prepends the server node: node("Groups", "Default") looks up {"localhost", "Groups",
        // "Default"} on the event thread, selecting it so its details show.
        final String[] p = new String[path.length + 1];
        p[0] = "localhost";
        System.arraycopy(path, 0, p, 1, path.length);
        final NavigationNode[] n = new NavigationNode[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                n[0] = admin.getServiceProvider().getNode("Configuration", null, p, true);
            }
        });
        assertNotNull(n[0]);
        return n[0];
    }

    /**
     * Selects a row of the node's table (row -1: none, -2: the table left as it is), then runs
     * its details action of that name.
     */
    private static void run(NavigationNode node, int row, String action) throws Exception
    {
        // Row -2 skips the selection step; -1 clears it and 0 or more selects that single row; a
        // disabled action fails the test with its name.
        if (row > -2)
            select(table(admin), row);
        for (BasicAction a : node.getDetailsActions())
            if (action.equals(a.getName())) {
                assertTrue(action, a.isEnabled());
                later(a);
                return;
            }
        throw new AssertionError("no action " + action);
    }

    /**
     * The action is queued with invokeLater because it may open a modal dialog that would block
     * invokeAndWait.
     */
    private static void later(final BasicAction a) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                a.actionPerformed(new ActionEvent(a, 0, a.getName()));
            }
        });
        // A modal dialog's own event loop still runs queued tasks, so this empty task returns once
        // the action has started, whether or not it opened a dialog.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /**
     * Queries by type and name through the console connection and returns the attributes of the
     * first resource returned.
     */
    private static GtAttrList resource(String type, String name) throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        GtAttrList qa = new GtAttrList();
        qa.addAttr(new GtAttr("type", new GtValue(type)));
        qa.addAttr(new GtAttr("name", new GtValue(name)));
        q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
        GtObjectList res = console.sendMessage("networker/query_resources", q);
        return res.objectAt(0).getAttrList();
    }

    /**
     * Gives -1 when no row of the main table has the value in that column.
     */
    private static int row(String column, String value) throws Exception
    {
        return column(column).indexOf(value);
    }

    private static List<String> column(String column) throws Exception
    {
        return column(table(admin), column);
    }

    /**
     * Reads every row of each column with that header, as strings; no matching header gives an
     * empty list.
     */
    private static List<String> column(final JTable t, final String column) throws Exception
    {
        final List<String> l = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (int c = 0; c < t.getColumnCount(); c++)
                    if (t.getColumnName(c).equals(column))
                        for (int r = 0; r < t.getRowCount(); r++)
                            l.add(String.valueOf(t.getValueAt(r, c)));
            }
        });
        return l;
    }

    /** The first showing table of a window. */
    private static JTable table(Container c) throws Exception
    {
        // Flushes queued events, then returns the first showing table in find() order.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        for (JTable t : find(c, JTable.class))
            if (t.isShowing())
                return t;
        throw new AssertionError("no table");
    }

    /**
     * Selection is cleared first so at most one row is selected; a negative row leaves none
     * selected.
     */
    private static void select(final JTable t, final int row) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                t.clearSelection();
                if (row >= 0)
                    t.setRowSelectionInterval(row, row);
            }
        });
    }

    /** Sets the n-th showing text field of the window. */
    private static void text(final Container c, final int n, final String value) throws Exception
    {
        // Only showing text components count, in find() order; an index past the last raises
        // IndexOutOfBoundsException on the event thread, which invokeAndWait rethrows wrapped.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                List<JTextComponent> l = new ArrayList<JTextComponent>();
                for (JTextComponent t : find(c, JTextComponent.class))
                    if (t.isShowing())
                        l.add(t);
                l.get(n).requestFocusInWindow();
                l.get(n).setText(value);
            }
        });
    }

    /** Clicks the button whose text, without markup, starts with the prefix and a space. */
    private static void click(final Container c, final String prefix) throws Exception
    {
        // Tags become spaces before the test, so a button whose HTML text starts with "17"
        // followed by a tag matches "17"; the first match is clicked on the event thread itself.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (AbstractButton b : find(c, AbstractButton.class))
                    if ((String.valueOf(b.getText()).replaceAll("<[^>]*>", " ").trim() + " ").startsWith(prefix + " ")) {
                        b.doClick();
                        return;
                    }
                throw new AssertionError("no button " + prefix);
            }
        });
    }

    /** Chooses the item in the showing list of the window that offers it. */
    private static void choose(final Container c, final String item) throws Exception
    {
        // Hidden combo boxes stop the inner loop at once; the first showing combo box offering the
        // item gets it selected.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (javax.swing.JComboBox<?> b : find(c, javax.swing.JComboBox.class))
                    for (int i = 0; b.isShowing() && i < b.getItemCount(); i++)
                        if (item.equals(String.valueOf(b.getItemAt(i)))) {
                            b.setSelectedIndex(i);
                            return;
                        }
                throw new AssertionError("no choice " + item);
            }
        });
    }

    /** Clicks a menu item of the dialog's menu bar by its path. */
    private static void menu(final Dialog d, final String... path) throws Exception
    {
        // Each path step searches a JMenu's popup items, or a menu bar's sub-elements, for the
        // last item whose text starts with the step.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                MenuElement cur = ((JDialog) d).getJMenuBar();
                for (String p : path) {
                    MenuElement next = null;
                    for (MenuElement m : cur instanceof javax.swing.JMenu ? ((javax.swing.JMenu) cur).getPopupMenu().getSubElements()
                         : cur.getSubElements())
                        if (m instanceof JMenuItem && String.valueOf(((JMenuItem) m).getText()).startsWith(p))
                            next = m;
                    assertNotNull(p, next);
                    cur = next;
                }
                final JMenuItem item = (JMenuItem) cur;
                // The final click is queued from inside the event thread so the item's action runs
                // after this task ends; the empty invokeAndWait below waits for it to start.
                SwingUtilities.invokeLater(new Runnable() { public void run() { item.doClick(); } });
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Presses a button later (it may open a modal dialog), and waits for what it started. */
    private static void press(final Window w, final String button) throws Exception
    {
        // The last showing button with exactly that text is found on the event thread, clicked
        // later, then queued events are flushed.
        final AbstractButton[] found = new AbstractButton[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (AbstractButton b : find(w, AbstractButton.class))
                    if (button.equals(b.getText()) && b.isShowing())
                        found[0] = b;
            }
        });
        assertNotNull("no button " + button + "; showing:" + showingDialogs(), found[0]);
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                found[0].doClick();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Closes the message dialog of that title and returns its text. */
    private static String closeMessage(String title) throws Exception
    {
        // Tags are removed, not replaced, so a message "<html>A<b>B</b></html>" comes back as
        // "AB"; OK then closes it.
        Dialog d = (Dialog) showing(title);
        assertNotNull(title, d);
        String text = String.valueOf(find(d, JOptionPane.class).get(0).getMessage()).replaceAll("<[^>]*>", "");
        press(d, "OK");
        return text;
    }

    /** The showing dialog whose title or texts hold the text. */
    private static Dialog dialog(String text) throws Exception
    {
        // Polls up to 200 × 100 ms = 20 s; the first showing dialog whose title or collected texts
        // contain the text is returned.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && (String.valueOf(((Dialog) w).getTitle()).contains(text) || texts(w).contains(text)))
                    return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + text + "; showing:" + showingDialogs());
    }

    /**
     * Builds the " [title: texts]" list used in failure messages, one entry per showing dialog.
     */
    private static String showingDialogs()
    {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing())
                b.append(" [").append(((Dialog) w).getTitle()).append(": ").append(texts(w).replace('\n', ' ')).append(']');
        return b.toString();
    }

    /**
     * Polls up to 10 s for a showing dialog or frame whose title starts with the prefix; other
     * windows are compared as an empty title; returns null on timeout.
     */
    private static Window showing(String title) throws Exception
    {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && String.valueOf(w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof java.awt.Frame
                                                    ? ((java.awt.Frame) w).getTitle() : "").startsWith(title))
                    return w;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Off the event thread it reruns itself there and rethrows failures unchecked; on it, texts of
     * labels, then buttons, text components and option-pane messages are joined, each ending with
     * a newline.
     */
    private static String texts(final Container c)
    {
        if (!SwingUtilities.isEventDispatchThread()) {
            final String[] text = new String[1];
            try {
                SwingUtilities.invokeAndWait(new Runnable() { public void run() { text[0] = texts(c); } });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return text[0];
        }
        StringBuilder b = new StringBuilder();
        for (javax.swing.JLabel l : find(c, javax.swing.JLabel.class))
            b.append(l.getText()).append('\n');
        for (AbstractButton l : find(c, AbstractButton.class))
            b.append(l.getText()).append('\n');
        for (JTextComponent t : find(c, JTextComponent.class))
            b.append(t.getText()).append('\n');
        for (JOptionPane p : find(c, JOptionPane.class))
            b.append(p.getMessage()).append('\n');
        return b.toString();
    }

    /**
     * Depth-first and pre-order, including the component itself, so the order of matches follows
     * the component tree.
     */
    private static <T> List<T> find(Component c, Class<T> cls)
    {
        List<T> l = new ArrayList<T>();
        if (cls.isInstance(c))
            l.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                l.addAll(find(k, cls));
        return l;
    }
}
