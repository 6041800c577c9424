/*
 * Drives the Hosts task of the admin window end to end through its Swing UI, with one fixture, one
 * agent and one temporary folder shared by every test. Each test selects rows with the fixture,
 * runs an action by name on the Hosts navigation node, answers the dialogs that open, then polls a
 * table with waitFor until a column reads as expected. The tests rely on name order because state
 * carries over: the software operations table gains a row per job, the repository made in b feeds
 * the upgrade in c, and the certificates made in e stay.
 */
package COM.ralvarex.networker.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.networker.AdminFixture;
import COM.ralvarex.oil.ParseOil;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.event.FocusEvent;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import standin.agent.RemoteAgentStandIn;

/**
 * The Hosts task of the admin window against the stand-in server, whose client hosts are its own
 * stand-ins (app01 and db01 answer, mars has no agent), with the remote agent stand-in as the
 * server's file system: inventory, the software repository and its media kit, upgrades, the
 * software operations and the hosts' certificates and ports. The tests run in order: the
 * repository and the upgrade build on the inventory.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostsTaskTest
{
    /**
     * As a class rule the folder is created before start runs and deleted after stop, so
     * everything placed in it lasts for the whole class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * These fields are shared by all tests and stay null if start ends early, which stop checks
     * for.
     */
    private static RemoteAgentStandIn agent;
    private static AdminFixture f;
    private static NavigationNode hosts;

    @BeforeClass
    public static void start() throws Exception
    {
        // The tests open real windows, so on a headless JVM the assumption skips every test in the
        // class; stop still runs afterwards.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File root = tmp.newFolder("fs");
        // Only this kit folder is created, so b can open it while "/software/none" is refused as
        // not a valid path.
        new File(root, "software/networker/19.6").mkdirs();
        // The agent gets the "fs" folder as its root, and the record file path points into the
        // temporary root so it is deleted with it.
        agent = AdminFixture.startAgent(root, tmp.newFolder("agentkeys"), "record=" + new File(tmp.getRoot(), "record").getPath());
        // The fixture is given the agent's port; the two clientpush settings are passed to it as
        // written.
        f = new AdminFixture(tmp.newFolder("keys"), "agent.port=" + agent.getPort(), "clientpush.job.seconds=6",
            "clientpush.step.seconds=1");
        // Every action the tests run goes through this node.
        hosts = f.node("Hosts");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Either field may be null if the assumption or an exception stopped start before it was
        // set.
        if (f != null)
            f.stop();
        if (agent != null)
            agent.stop();
    }

    @Test
    public void a_inventoryFindsTheSoftwareOfTheHostsAndFailsWhereNoAgentAnswers() throws Exception
    {
        JTable t = f.table(f.admin, "hosts");
        // startsWith is used because the table holds more hosts than these three; venus sits at
        // row 3.
        assertTrue(f.column(t, "Host").startsWith("[app01.example.com, db01.example.com, mars.example.com"));
        // The empty entry is mars, which reports no version.
        assertTrue(f.column(t, "NetWorker Version").startsWith("[19.5.0.1, 19.4.0.0, ,"));
        // Selecting rows 0 to 2 runs one inventory job over app01, db01 and mars.
        f.select(t, 0, 1, 2);
        f.run(hosts, "PerformInventoryAction");
        assertEquals("Please monitor the progress of the Inventory operation under Software Operations.",
            f.closeMessage("Information"));
        JTable ops = f.table(f.admin, "software operations");
        // The single job is marked Failed as a whole, even though only mars failed.
        f.waitFor(ops, "Status", "[Failed]");
        f.tab("Software Inventory");
        JTable sw = f.table(f.admin, "software on hosts");
        // db01 lists two packages and app01 one; mars adds none.
        f.waitFor(sw, "Version", "[19.4.0.0, 19.4.0.0, 19.5.0.1]");
        assertEquals("[db01.example.com, db01.example.com, app01.example.com]", f.column(sw, "Host"));

        f.select(ops, 0);
        f.run(hosts, "ShowDetailsAction");
        Dialog d = f.dialog("Software Inventory Details");
        JTable details = f.table(d, "software upgrade details");
        // Details has one row per host, and the third row, mars, is the failure.
        f.waitFor(details, "Status", "[Succeeded, Succeeded, Failed]");
        assertTrue(f.column(details, "Message").contains("Unable to connect to mars.example.com: no NetWorker agent answers"));
        f.press(d, "Close");
    }

    @Test
    public void b_repositoryIsCreatedAndTakesPackagesOfTheMediaKit() throws Exception
    {
        f.tab("Software Repository");
        final JTable repository = f.table(f.admin, "repository");
        // No row indexes are given, so nothing is selected in the still empty repository table.
        f.select(repository);
        // the empty repository's table takes the focus: Add to Repository is enabled
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            repository.dispatchEvent(new FocusEvent(repository, FocusEvent.FOCUS_GAINED)); } });
        // The loop ORs over every details action, so the assertion holds if any
        // AddToRepositoryAction is enabled.
        boolean enabled = false;
        for (BasicAction a : hosts.getDetailsActions())
            enabled |= a instanceof HostsNWServerNode.AddToRepositoryAction && a.isEnabled();
        assertTrue(enabled);
        f.run(hosts, "AddToRepositoryAction");
        Dialog create = f.dialog("Create Repository Location");
        // the browse dialog's OK puts the folder picked into the field; it is not this dialog's OK
        f.press(create, "Browse");
        Dialog browse = f.dialog("Repository Location");
        final javax.swing.JTree t = AdminFixture.find(browse, javax.swing.JTree.class).get(0);
        // The tree is changed on the event thread; getRowCount is read again on each pass, so rows
        // revealed by an expansion are expanded in turn before the software folder is selected.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            for (int r = 0; r < t.getRowCount(); r++)
                t.expandRow(r);
            for (int r = 0; r < t.getRowCount(); r++)
                if ("software".equals(String.valueOf(t.getPathForRow(r).getLastPathComponent())))
                    t.setSelectionRow(r);
        } });
        f.press(browse, "OK");
        // After the browse OK the location field holds "/software", and the create dialog is still
        // open.
        assertEquals("/software|", AdminFixture.texts(create));
        // The empty location is tried first; the refusal leaves the dialog open, so the same
        // dialog takes the real path next.
        f.text(create, 0, "");
        f.press(create, "OK");
        assertEquals("Repository location must be specified", f.closeMessage("Information"));
        f.text(create, 0, "/nsr/repository");
        f.press(create, "OK");
        assertEquals("Repository created successfully.", f.closeMessage("Information"));

        // The Add packages dialog opens by itself once the repository is created.
        Dialog add = f.dialog("Add packages");
        f.text(add, 0, "/software/none");
        f.press(add, "Open Media Kit");
        assertEquals("\"/software/none\" is not a valid path on host localhost", f.closeMessage("Information"));
        f.text(add, 0, "/software/networker/19.6");
        f.press(add, "Open Media Kit");
        JTable kit = f.table(add, "software available");
        f.waitFor(kit, "Package", "[Client, Extended Client, Storage Node, NMDA]");
        // Only the first two packages are added, which is why In Repository later reads Yes, Yes,
        // No, No.
        f.select(kit, 0, 1);
        f.press(add, "Add");
        assertEquals("Repository add operation completed successfully.", f.closeMessage("Information"));
        f.waitFor(kit, "In Repository", "[Yes, Yes, No, No]");
        f.press(add, "Close");
        // The kit folder name yields the one repository version.
        f.waitFor(repository, "Version", "[19.6.0.0]");
    }

    @Test
    public void c_upgradeByVersionInstallsTheRepositoryVersionOnTheChosenHost() throws Exception
    {
        JTable repository = f.table(f.admin, "repository");
        f.select(repository, 0);
        f.run(hosts, "UpgradeByVersionAction");
        f.press(f.dialog("Software Inventory Required"), "Yes, Continue");
        Dialog d = f.dialog("Upgrade By Version");
        JTable clients = f.table(d, "upgrade by version");
        // Only app01 and db01 are offered, with the versions found by a's inventory.
        f.waitFor(clients, "Installed Version", "[19.5.0.1, 19.4.0.0]");
        // Row 1 is db01 at 19.4.0.0.
        f.select(clients, 1);
        f.press(d, "Upgrade");
        assertEquals("Please monitor the progress of the Upgrade operation under Software Operations.",
            f.closeMessage("Information"));
        // The failed inventory from a stays as the first row; the upgrade is the second.
        f.waitFor(f.table(f.admin, "software operations"), "Status", "[Failed, Succeeded]");
        f.tab("Software Inventory");
        f.waitFor(f.table(f.admin, "software on hosts"), "Version", "[19.6.0.0, 19.4.0.0, 19.5.0.1]");
        // the host's local agent runs the new version
        f.tab("Active Hosts");
        f.select(f.table(f.admin, "hosts"), 1);
        f.run(hosts, "ConfigureLocalAgentAction");
        Dialog agent = f.dialog("NSRLA");
        // The dialog's texts serve as the failure message so a mismatch shows what was there.
        assertTrue(AdminFixture.texts(agent), AdminFixture.texts(agent).contains("NetWorker 19.6.0.0"));
        f.press(agent, "Cancel");
    }

    @Test
    public void d_aCancelledJobIsRestartedAndRunsToItsEnd() throws Exception
    {
        f.tab("Active Hosts");
        // Row 0 is app01, so this third job should succeed if it is left to run.
        f.select(f.table(f.admin, "hosts"), 0);
        f.run(hosts, "PerformInventoryAction");
        f.closeMessage("Information");
        JTable ops = f.table(f.admin, "software operations");
        f.waitFor(ops, "Status", "[Failed, Succeeded, Running]");
        f.select(ops, 2);
        f.run(hosts, "CancelAction");
        f.waitFor(ops, "Status", "[Failed, Succeeded, Cancelled]");
        f.select(ops, 2);
        f.run(hosts, "RestartAction");
        f.press(f.dialog("Question"), "Yes");
        // Waiting for Running first shows the restart really ran the job again, rather than the
        // job merely reaching Succeeded.
        f.waitFor(ops, "Status", "[Failed, Succeeded, Running]");
        f.waitFor(ops, "Status", "[Failed, Succeeded, Succeeded]");
    }

    @Test
    public void e_hostCertificatesAreCreatedCopiedAndDeletedAndPortsChanged() throws Exception
    {
        f.tab("Active Hosts");
        f.select(f.table(f.admin, "hosts"), 0);
        f.run(hosts, "HostDetailsAction");
        JTable certs = f.table(f.admin, "host certificates");
        f.waitFor(certs, "Name", "[localhost]");
        f.select(certs, 0);
        f.run(hosts, "NewAction");
        Dialog editor = f.dialog("NSR peer information");
        f.text(editor, 0, "db01.example.com");
        f.press(editor, "OK");
        // Filling only field 0 is refused; the second OK passes once field 2 is filled.
        assertEquals("The attribute \"Peer hostname\" needs a value", f.closeMessage("Error"));
        f.text(editor, 2, "db01.example.com");
        f.press(editor, "OK");
        f.waitFor(certs, "Name", "[localhost, db01.example.com]");
        f.select(certs, 0);
        // Copying the localhost row keeps its peer hostname, so the new row shows localhost under
        // Peer Hostname with the name localhost-2.
        f.run(hosts, "CopyAction");
        editor = f.dialog("NSR peer information");
        f.text(editor, 0, "localhost-2");
        f.press(editor, "OK");
        f.waitFor(certs, "Peer Hostname", "[localhost, db01.example.com, localhost]");
        f.select(certs, 2);
        // Row 2 is the copy; the confirmation must be answered before the row goes.
        f.run(hosts, "DeleteAction");
        f.press(f.dialog("Question"), "Yes");
        f.waitFor(certs, "Name", "[localhost, db01.example.com]");

        f.press(f.admin, "Back to Hosts");
        f.select(f.table(f.admin, "hosts"), 0);
        f.run(hosts, "ConfigurePortsAction");
        editor = f.dialog("NSR system port ranges");
        f.text(editor, 0, "");
        f.press(editor, "OK");
        assertEquals("The attribute \"Service ports\" needs a value", f.closeMessage("Error"));
        f.text(editor, 0, "7937-8100");
        f.press(editor, "OK");
        // The new range is read back from the server through the console, not from the UI, for
        // app01's port ranges resource.
        GtObjectList ranges = f.console.sendMessage("networker/query_resources", ParseOil.parseObject(new ByteArrayInputStream(
            "{ string server_name = \"app01.example.com\"; list query_attributes = { string type = \"NSR system port ranges\"; }; };"
                .getBytes("UTF-8"))));
        assertEquals("7937-8100", ranges.get(0).getAttrList().getSingleValueForAttr("service ports").getStringValue());
    }

    @Test
    public void f_portsOfAHostWithoutClientSoftwareAreRefusedByTheServerNamingTheHost() throws Exception
    {
        assertVenusRefusesAndNothingFollows("ConfigurePortsAction");
    }

    @Test
    public void g_theLocalAgentOfAHostWithoutClientSoftwareIsRefusedByTheServerAndNothingFollows() throws Exception
    {
        assertVenusRefusesAndNothingFollows("ConfigureLocalAgentAction");
    }

    /** Runs the action on venus, a host without client software: the server's refusal shows, and no other message. */
    private static void assertVenusRefusesAndNothingFollows(String action) throws Exception
    {
        // Row 3 is venus, which has no client software.
        f.select(f.table(f.admin, "hosts"), 3);
        f.run(hosts, action);
        assertEquals("Unable to connect to venus.example.com: no NetWorker agent answers", f.closeMessage("Error"));
        assertNoMessageShows();
    }

    private static void assertNoMessageShows() throws Exception
    {
        // The pause gives a late dialog time to appear; then any showing window holding an option
        // pane fails the test, with that window's texts as the message.
        Thread.sleep(500);
        for (java.awt.Window w : java.awt.Window.getWindows())
            assertTrue(f.texts(w), !w.isShowing() || AdminFixture.find(w, javax.swing.JOptionPane.class).isEmpty());
    }

    @Test
    public void g2_newAndCopyOnTheHostsTableDoNothing() throws Exception
    {
        f.tab("Active Hosts");
        // With a host row selected, neither New nor Copy may open a dialog or message.
        f.select(f.table(f.admin, "hosts"), 0);
        f.run(hosts, "NewAction");
        assertNoMessageShows();
        f.run(hosts, "CopyAction");
        assertNoMessageShows();
    }

    @Test
    public void h_aWatchedJobThatFailsRedisplaysTheTab() throws Exception
    {
        f.tab("Active Hosts");
        JTable t = f.table(f.admin, "hosts"), ops = f.table(f.admin, "software operations");
        // The host column is captured before the job so the later redisplay can be compared
        // against it.
        String shown = f.column(t, "Host");
        // Rows 0 and 2 are app01 and mars, so this fourth job ends Failed.
        f.select(t, 0, 2);
        f.run(hosts, "PerformInventoryAction");
        f.closeMessage("Information");
        f.waitFor(ops, "Status", "[Failed, Succeeded, Succeeded, Running]");
        // a client added meanwhile shows once the job has ended, failed on mars
        f.console.sendMessage("networker/create_resource", ParseOil.parseObject(new ByteArrayInputStream(
            "{ string server_name = \"localhost\"; string type = \"NSR client\"; string name = \"neptune.example.com\"; };"
                .getBytes("UTF-8"))));
        f.waitFor(ops, "Status", "[Failed, Succeeded, Succeeded, Failed]");
        // Replacing the closing bracket appends neptune as the last host, matching the table once
        // the tab is redisplayed.
        f.waitFor(t, "Host", shown.replace("]", ", neptune.example.com]"));
    }
}
