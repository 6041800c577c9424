/*
 * Drives the admin window's Recover task end to end through Swing. start() brings up two
 * VCenterStandIn servers and a RemoteAgentStandIn, then an AdminFixture configured with their
 * ports. Each test clicks through actions, dialogs and wizard pages, polling the component tree
 * until the expected texts, rows or states appear. The static fields live for the whole class, and
 * NAME_ASCENDING order matters: b reads the recover that a interrupted, and b3 starts the recover
 * that b2 rescheduled. Readers run on the event dispatch thread through invokeAndWait, while
 * setters post with invokeLater and then sleep or poll; until retries a condition for about 10 s
 * and, on failure, dumps what is showing.
 */
package COM.ralvarex.networker.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.networker.AdminFixture;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
import standin.vcenter.VCenterStandIn;

/**
 * The Recover task of the admin window against the stand-in server, with the remote agent
 * stand-in as db01's agent (app01 has none) and the vCenter stand-in: the saved recovers, their
 * start, stop, log and second run, a new file system and a block based backup recover and a
 * VMware instant recovery through the recover wizard, and the wizard opened from the Hosts task. In order: the second
 * run is of the recover that the first test stopped.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecoverTaskTest
{
    /**
     * As a class rule the folder exists before start() runs and is removed after stop(), so every
     * run gets fresh client, agent key and admin key folders.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * vcenter answers the default vCenter URL; vcenter2 answers only the URL keyed by
     * vc02.example.com, which test d3 relies on.
     */
    private static VCenterStandIn vcenter, vcenter2;
    /**
     * Its port goes into the fixture as agent.port, so the admin server can reach it.
     */
    private static RemoteAgentStandIn agent;
    /**
     * Shared by every test and helper; it is created last in start(), after the ports it needs are
     * known.
     */
    private static AdminFixture f;
    /**
     * The Recover navigation node, the target of every f.run in the Recover tests; test a casts it
     * to RecoverNWServerNode to read its action classes.
     */
    private static NavigationNode recover;

    @BeforeClass
    public static void start() throws Exception
    {
        // An Assume failure in a BeforeClass method marks every test of the class as skipped
        // instead of failed when there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Both servers are started before the fixture because the configuration strings below read
        // their ports back with getPort().
        vcenter = new VCenterStandIn("stubs/standin-vcenter.oil");
        vcenter.start(0);
        vcenter2 = new VCenterStandIn("stubs/standin-vcenter2.oil");
        vcenter2.start(0);
        // The agent's working and key folders come from the class rule, so nothing leaks between
        // runs.
        agent = AdminFixture.startAgent(tmp.newFolder("client"), tmp.newFolder("agentkeys"));
        // The fixture takes key=value strings: the agent's port, the default vCenter URL, a
        // per-host URL that points vc02.example.com at vcenter2, and recover.job.seconds.
        f = new AdminFixture(tmp.newFolder("keys"), "agent.port=" + agent.getPort(),
            "vcenter.url=http://127.0.0.1:" + vcenter.getPort(),
            "vcenter.vc02.example.com.url=http://127.0.0.1:" + vcenter2.getPort(), "recover.job.seconds=15");
        recover = f.node("Recover");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Each field is checked for null because the setup may stop partway, through the headless
        // Assume or an exception, and AfterClass still runs. The fixture is stopped first, before
        // the servers it talks to.
        if (f != null)
            f.stop();
        if (agent != null)
            agent.stop();
        if (vcenter != null)
            vcenter.stop();
        if (vcenter2 != null)
            vcenter2.stop();
    }

    @Test
    public void a_savedRecoverIsListedStartedAndStopped() throws Exception
    {
        // a 19.x server: the recover actions, neither the old native program nor Hyper-V's page
        List<Class> actions = Arrays.asList(((RecoverNWServerNode) recover).getDetailsActionClasses());
        assertTrue(actions.contains(RecoverNWServerNode.StartRecoverAction.class));
        assertFalse(actions.contains(RecoverNWServerNode.HyperVFLRAction.class));
        assertFalse(actions.contains(RecoverNWServerNode.NWLaunchNWRecover.class));

        // The saved recovers arrive asynchronously, so the test waits for both rows that later
        // tests use before it starts one.
        final JTable saved = f.table(f.admin, "recover completed");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            return row(saved, "db01 nightly files") >= 0 && row(saved, "db01 to restore") >= 0; } });
        // start() returns the table of running recovers once this recover's row shows there.
        final JTable running = start(saved, "db01 nightly files");

        f.select(running, row(running, "db01 nightly files"));
        // the polls change the running row's values: it stays selected for Stop
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            // While the whole column reads [0], no progress poll has updated the row. Waiting for
            // a change means Stop acts on a job that is under way.
            return !f.column(running, "Percent Complete").equals("[0]"); } });
        f.run(recover, "StopRecoverAction");
        // Stop asks for confirmation in a Question dialog; only Yes sends it.
        f.press(dialog("Question"), "Yes");
        // The row index is looked up again on each poll because refreshes can reorder the saved
        // table.
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            int r = row(saved, "db01 nightly files");
            return r >= 0 && status(saved, r).equals("Interrupted"); } });
    }

    @Test
    public void b_stoppedRecoverShowsItsLogAndRunsAgainUnderANewName() throws Exception
    {
        JTable saved = f.table(f.admin, "recover completed");
        f.select(saved, row(saved, "db01 nightly files"));
        // On the stopped recover this action opens the wizard at its log page, which has the
        // Export Log File button.
        f.run(recover, "OpenRecoverWizardAction");
        Dialog d = wizardShowing("Export Log File");
        // The log text proves that the stop of test a reached the server.
        waitText(d, "Stopped by administrator");
        finish(d);

        // The recover is selected again before the second action, which acts on the selected row.
        f.select(saved, row(saved, "db01 nightly files"));
        f.run(recover, "RecoverAgainWizardAction");
        d = wizardShowing("Run Recovery");
        // Text field 0 is the name; emptying it must disable Run Recovery, and the new name then
        // enables it again.
        f.text(d, 0, "");
        assertFalse(button(d, "Run Recovery").isEnabled());
        f.text(d, 0, "db01 again");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        // The started command repeats the backup identifier of the original saved recover.
        waitText(d, "Recover db01 again started: recover -s localhost -iR -S 4201000101");
        finish(d);
    }

    @Test
    public void b2_scheduledRecoverIsEditedWithAHardStopAfterItsStart() throws Exception
    {
        final JTable saved = f.table(f.admin, "recover completed");
        f.select(saved, row(saved, "db01 to restore"));
        f.run(recover, "RecoverPropertiesAction");
        Dialog d = wizardShowing("Schedule recovery to start at");
        // The wizard fills its pages asynchronously; the path shows once the recover's properties
        // have loaded.
        waitText(d, "/var/lib/db");
        // its type stays (the rows of the type table share their agent's resource identifier)
        assertTrue(AdminFixture.texts(d).replaceAll("(<[^>]*>|\\s)+", " ").contains("Recover Type: Filesystem Volume"));
        f.text(d, 0, "Edited comment");
        // Start is set two days ahead and the hard stop one day ahead; a stop earlier than the
        // start must raise the Error that is closed below.
        date(d, 0, 2);
        date(d, 1, 1);
        assertTrue(closeMessage("Error").contains("Hard stop time must be later than the Recovery start time."));
        // Three days puts the hard stop after the start, so scheduling goes through.
        date(d, 1, 3);
        f.press(d, "Schedule Recovery");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            // row() matches any column, so "Edited comment" finds the row through its Comment
            // cell; equal indexes show the edit landed on this recover.
            return row(saved, "Edited comment") == row(saved, "db01 to restore"); } });
        assertEquals("Scheduled", status(saved, row(saved, "db01 to restore")));
        // Schedule Recovery is the wizard's Finish
        final Dialog wizard = d;
        until(new Callable<Boolean>() { public Boolean call() throws Exception { return !wizard.isShowing(); } });
    }

    @Test
    public void b3_stopIsDisabledOnceTheSelectedRunningRecoverEnded() throws Exception
    {
        JTable saved = f.table(f.admin, "recover completed");
        // The recover rescheduled by b2 is started now; start() waits until it appears among the
        // running recovers.
        JTable running = start(saved, "db01 to restore");
        f.select(running, row(running, "db01 to restore"));
        // The action object is held so its enabled state can be read again after the row is gone.
        COM.ralvarex.gwt.api.BasicAction stop = recover.getDetailsAction(RecoverNWServerNode.StopRecoverAction.class);
        assertTrue(stop.isEnabled());
        // its row leaves the table when it ends, and with it the selection
        f.waitFor(running, "Name", "[]");
        assertFalse(stop.isEnabled());
    }

    @Test
    public void c_newFileSystemRecoverRunsTheChosenBackup() throws Exception
    {
        f.run(recover, "NewRecoverWizardAction");
        Dialog d = wizardShowing("Traditional NetWorker Client Recovery");
        // The first client offered is app01, so Next fails with the Error that is closed below.
        f.press(d, "Next >");
        // the first client, app01, has no agent to tell its recover types
        assertTrue(closeMessage("Error").contains("Client does not support remote operation"));
        assertFalse(button(d, "Next >").isEnabled());
        // combo() posts the choice without waiting; tableWith then polls until the agent's recover
        // types have loaded.
        combo(d, 0, "db01.example.com");
        final JTable types = tableWith(d, "Filesystem");
        f.select(types, row(types, "Filesystem"));
        // Next is enabled only once a recover type row is selected.
        assertTrue(button(d, "Next >").isEnabled());
        f.press(d, "Next >");

        // A different backup than the one the saved recovers use, so the started command below
        // proves the choice was taken.
        JTable backups = tableWith(d, "4201000102");
        f.select(backups, row(backups, "4201000102"));
        f.press(d, "Next >");
        wizardShowing("Allow NetWorker to select the required volumes for recovery (Recommended)");
        f.press(d, "Next >");
        wizardShowing("Run Recovery");
        f.text(d, 0, "db01 files");
        // scheduled, with a start and a hard stop not yet set, the page passes its checks
        f.press(d, "Schedule recovery to start at");
        assertTrue(button(d, "Schedule Recovery").isEnabled());
        f.press(d, "Start recovery now");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        // The started line carries the backup chosen on the backups page.
        waitText(d, "Recover db01 files started: recover -s localhost -iR -S 4201000102");
        finish(d);
    }

    @Test
    public void c2_blockBasedBackupRecoverShowsItsSaveSet() throws Exception
    {
        Dialog d = blockBasedRecoverOfDb01();
        wizardShowing("Run Recovery");
        f.text(d, 0, "db01 blocks");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        finish(d);
        // The running recovers table, where a started block based recover shows up after the
        // wizard closes.
        final JTable running = f.table(f.admin, "recover current");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            return row(running, "db01 blocks") >= 0; } });
        // its save set, not the lines of a file system recover's XML
        assertEquals("/", cell(running, row(running, "db01 blocks"), "Save Sets"));
    }

    @Test
    public void c3_wizardClosedOnTheRunPageIsSavedAsConfiguredWithItsComment() throws Exception
    {
        // Final because the Callable below reads it to wait for the wizard to close.
        final Dialog d = blockBasedRecoverOfDb01();
        // without a name the run page's check fails; the wizard's own Close offers to save it
        wizardShowing("Run Recovery");
        f.press(d, "Close");
        // Close on the run page brings up Save Progress; its text field 0 takes the name and field
        // 1 the comment.
        Dialog save = dialog("Save Progress");
        f.text(save, 0, "db01 kept");
        f.text(save, 1, "kept for later");
        f.press(save, "Save");
        final JTable saved = f.table(f.admin, "recover completed");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            // Both conditions are waited for together: the wizard closes and the saved row
            // appears.
            return !d.isShowing() && row(saved, "db01 kept") >= 0; } });
        // A recover saved without being run is listed as Configured, not Scheduled.
        assertEquals("Configured", status(saved, row(saved, "db01 kept")));
        assertEquals("kept for later", cell(saved, row(saved, "db01 kept"), "Comment"));
    }

    @Test
    public void d_instantRecoveryOfAVirtualMachineNeedsItsNewName() throws Exception
    {
        f.run(recover, "NewRecoverWizardAction");
        Dialog d = wizardShowing("Virtual Machine Recovery");
        f.press(d, "Virtual Machine Recovery");
        f.press(d, "Next >");
        // The same text is a label to wait for and a button to press, so it is kept in one
        // variable.
        String search = "Search for a virtual machine by name, location, hostname, IP address, datastore or VM Network";
        wizardShowing(search);
        f.press(d, search);
        f.text(d, 1, "app01");
        f.press(d, "Search");
        JTable found = tableWith(d, "app01 (UUID");
        // No virtual machine has been added yet, so Next stays disabled until the found row is
        // selected and Add is pressed.
        assertFalse(button(d, "Next >").isEnabled());
        f.select(found, 0);
        f.press(d, "Add");
        f.press(d, "Next >");
        // wizardShowing waits until both the backups text and the Next button are showing.
        wizardShowing("Available backups", "Next >");
        f.press(d, "Next >");
        wizardShowing("Instant Recovery");
        f.press(d, "Instant Recovery");
        f.press(d, "Next >");
        wizardShowing("Recover the virtual machine to the original location on the vCenter server");
        // The new name field must be filled before Next is enabled.
        f.text(d, 0, "");
        assertFalse(button(d, "Next >").isEnabled());
        f.text(d, 0, "app01_ir");
        assertTrue(button(d, "Next >").isEnabled());
        f.press(d, "Next >");
        wizardShowing("Recover the virtual machine from this backup");
        f.press(d, "Next >");
        wizardShowing("Run Recovery");
        f.text(d, 0, "app01 instant");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        // The started command carries the vCenter host and the name typed on the location page, as
        // -V 'app01_ir'.
        waitText(d, "nsrvproxy_recover  -m N  -c vc01.example.com -M vm-31 -V 'app01_ir'");
        finish(d);
    }

    @Test
    public void d2_virtualDiskRecoveryWarnsOfThePowerOnThatWasChecked() throws Exception
    {
        Dialog d = vmRecoveryOfApp01("Virtual Disk Recovery");
        wizardShowing("Power on the virtual machine");
        // Checking power-on makes the next Next ask for confirmation in a Question dialog before
        // the wizard moves on.
        f.press(d, "Power on the virtual machine");
        f.press(d, "Next >");
        Dialog q = dialog("Question");
        assertTrue(AdminFixture.texts(q).contains("powered ON once the recovery is done"));
        f.press(q, "Yes");
        wizardShowing("Recover the virtual machine from this backup");
        f.press(d, "Next >");
        wizardShowing("Run Recovery");
        f.text(d, 0, "app01 disks");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        // Only the mode argument is checked; the instant recovery of test d shows -m N here.
        waitText(d, "-m D");
        finish(d);
    }

    @Test
    public void d3_twoVirtualMachinesRecoveredToTwoVCentersEachGetTheirOwnVCentersLocation() throws Exception
    {
        // An NSR hypervisor resource named vc02.example.com is created through the console so the
        // wizard can offer a second vCenter; the fixture maps that name's URL to vcenter2.
        GtObject hv = new GtObject();
        hv.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        hv.addAttr(new GtAttr("type", new GtValue("NSR hypervisor")));
        hv.addAttr(new GtAttr("name", new GtValue("vc02.example.com")));
        f.console.sendMessage("networker/create_resource", hv);
        // db01 is added second, after app01, so it is the machine whose location moves to vc02.
        final Dialog d = vmRecovery("Virtual Machine Recovery", "app01", "db01");
        // db01, the second, goes to vc02, whose tree has db01's path with other identifiers
        wizardShowing("Browse the vcenter server to select a recovery location");
        // Combo 0 picks which virtual machine the page is editing; the new-name field then shows
        // that machine's default.
        combo(d, 0, "db01");
        waitText(d, "db01_1");
        f.press(d, "Browse the vcenter server to select a recovery location");
        // Combo 1 is the vCenter and combo 2 a location in its tree; the wait checks that vc02's
        // own datastore is picked.
        combo(d, 1, "vc02.example.com");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            return "datastore-311".equals(selected(d, 2)); } });
        // app01 shown again: the page ends on vc01's tree
        combo(d, 0, "app01");
        waitText(d, "app01_1");
        f.press(d, "Next >");
        wizardShowing("Recover the virtual machine from this backup");
        f.press(d, "Next >");
        wizardShowing("Run Recovery");
        // The run page's summary must name vc02, showing that db01's location was kept after the
        // page switched back to app01.
        waitText(d, "vc02.example.com");
        f.text(d, 0, "app01 db01 two vCenters");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        // This log message shows the recover was submitted, so its resource can now be queried.
        waitText(d, "Log file contents will be available shortly.");
        // The query names the server and, as query_attributes, the resource type and the name
        // typed above.
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        GtAttrList qa = new GtAttrList();
        qa.addAttr(new GtAttr("type", new GtValue("NSR recover")));
        qa.addAttr(new GtAttr("name", new GtValue("app01 db01 two vCenters")));
        q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
        // the recover options that the wizard sent, one per virtual machine
        String options = "";
        // objectAt(0) is the first resource found; each of its recover options strings is joined
        // with a newline for the contains checks.
        for (GtValue o : f.console.sendMessage("networker/query_resources", q).objectAt(0).getAttrList()
                 .getValueListForAttr("recover options"))
            options += o.getStringValue() + "\n";
        // The options are passed as the assertion message so a failure shows what was sent. Each
        // machine's line must hold its own vCenter's identifiers, so a location swapped between
        // the two machines fails one of the checks.
        assertTrue(options, options.contains("-c vc01.example.com -M vm-31 -V 'app01_1' -A datacenter-2 -L domain-c7 -H host-9 "));
        assertTrue(options, options.contains("-c vc02.example.com -M vm-32 -V 'db01_1' -A datacenter-302 -L domain-c307 -H host-310 "));
        finish(d);
    }

    @Test
    public void e_fileLevelRecoveryMountsBrowsesAndRecoversTheCheckedFolders() throws Exception
    {
        Dialog d = vmRecoveryOfApp01("File Level Recovery");
        wizardShowing("Recover the virtual machine from this backup");
        f.press(d, "Next >");
        wizardShowing("Recover to the original virtual machine");
        f.press(d, "Next >");
        wizardShowing("Start Mount");
        // without a user the mount is tried and refused
        f.press(d, "Start Mount");
        waitText(d, "No user to log in to app01");
        // Fields 0 and 1 take the user and the password for the mount's login.
        f.text(d, 0, "root");
        f.text(d, 1, "secret");
        f.press(d, "Start Mount");
        waitText(d, "Backup mounted; connecting to app01 as root");
        f.press(d, "Next >");
        wizardShowing("Filter");
        // Depth 1 is one level below the machine's node; etc is checked on the page that has a
        // Filter.
        check(d, 1, "app01", "etc");
        f.press(d, "Next >");
        wizardShowing("New Folder");
        // The folder checked on the New Folder page shows in the command as -d '/opt', which the
        // last assertion reads.
        check(d, 1, "app01", "opt");
        f.press(d, "Next >");
        wizardShowing("Run Recovery");
        f.text(d, 0, "app01 files");
        f.press(d, "Run Recovery");
        f.press(dialog("Confirm Recovery"), "Yes");
        // This line is recover output about the folder checked on the Filter page.
        waitText(d, "File etc of the mounted backup");
        assertTrue(AdminFixture.texts(d).contains("-d '/opt'"));
        finish(d);
    }

    @Test
    public void f_hostIsRecoveredThroughTheWizard() throws Exception
    {
        NavigationNode hosts = f.node("Hosts");
        JTable t = f.table(f.admin, "hosts");
        // The host must be selected first; RecoverAction opens the wizard for that host.
        f.select(t, row(t, "db01.example.com"));
        f.run(hosts, "RecoverAction");
        Dialog d = wizardShowing("Recover to the same host");
        JTable types = tableWith(d, "Block Based Backup");
        // The types table must list Filesystem next to Block Based Backup for this host.
        assertTrue(f.column(types, "Recovery type").contains("Filesystem"));
        waitText(d, "db01.example.com");
    }

    @Test
    public void g_serverOlderThan81StartsTheNativeRecoverProgram() throws Exception
    {
        // a UNIX desktop: the stand-in nwrecover of stubs/bin, on the tests' PATH, records its arguments
        Assume.assumeFalse(COM.ralvarex.gwt.components.Util.isWindows());
        // The file path comes from the environment. It is deleted first, so the poll below sees
        // only what this run writes.
        final File record = new File(System.getenv("NWRECOVER_RECORD"));
        record.delete();
        // The window is opened on its own thread, and the test thread finds it by its title.
        new Thread(new Runnable() { public void run() {
            f.console.spawnApplicationWindow(null, null, "gwt://localhost/?product=nwadmin&server=nwold"); } }).start();
        final LMainWindow[] w = new LMainWindow[1];
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            for (Window x : Window.getWindows())
                if (x instanceof Frame && x.isShowing() && "Administration - nwold".equals(((Frame) x).getTitle()))
                    w[0] = (LMainWindow) x;
            return w[0] != null; } });
        // The Recover node of the nwold server in the new window is the target of the
        // native-program action.
        NavigationNode old = w[0].getServiceProvider().getNode("Recover", null, new String[] { "nwold" }, true);
        f.run(old, "NWLaunchNWRecover");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            // The file must hold exactly this one line, so any extra or different argument fails
            // the wait.
            return record.exists() && new String(Files.readAllBytes(record.toPath()), "UTF-8").equals("nwrecover -s nwold\n"); } });
        // The window is closed on the event dispatch thread, so later code does not see it.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { w[0].close(); } });
    }

    /** Clicks (checks or picks) the node of the first showing tree at that depth and name. */
    private static void check(Container c, final int depth, final String parent, final String name) throws Exception
    {
        // One-element arrays hand the tree and the path out of the anonymous classes, which can
        // only write through final locals.
        final javax.swing.JTree[] t = new javax.swing.JTree[1];
        final javax.swing.tree.TreePath[] p = new javax.swing.tree.TreePath[1];
        // The first showing tree in the container's order is used.
        for (javax.swing.JTree x : AdminFixture.find(c, javax.swing.JTree.class))
            if (x.isShowing() && t[0] == null)
                t[0] = x;
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // Only row 0 is expanded here, so deeper nodes must already be visible to be
                    // found.
                    t[0].expandRow(0);
                    for (int i = 0; i < t[0].getRowCount(); i++) {
                        javax.swing.tree.TreePath r = t[0].getPathForRow(i);
                        // A node at depth d has d+2 path components: root, app01, etc makes 3 for
                        // depth 1. If several rows match, the last one wins.
                        if (r.getPathCount() == depth + 2 && r.getLastPathComponent().toString().equals(name))
                            p[0] = r;
                    }
                }
            });
            return p[0] != null; } });
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The tree is selected and then every mouse listener gets a synthetic click at the
                // centre of the node's bounds, so handlers that react to clicks run as for a real
                // click.
                java.awt.Rectangle b = t[0].getPathBounds(p[0]);
                t[0].setSelectionPath(p[0]);
                java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(t[0], java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, b.x + b.width / 2, b.y + b.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1);
                for (java.awt.event.MouseListener l : t[0].getMouseListeners())
                    l.mouseClicked(e);
            }
        });
        // The click is posted with invokeLater and not awaited; the sleep gives it time to run.
        Thread.sleep(300);
    }

    /** Sets the n-th showing date of the dialog to that many days from now. */
    private static void date(Container c, int n, final int days) throws Exception
    {
        List<javax.swing.JSpinner> l = new ArrayList<javax.swing.JSpinner>();
        for (javax.swing.JSpinner s : AdminFixture.find(c, javax.swing.JSpinner.class))
            if (s.isShowing())
                l.add(s);
        // The index counts only showing spinners, so 0 and 1 are the first two visible dates of
        // the page.
        final javax.swing.JSpinner s = l.get(n);
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The long factor keeps the sum in long arithmetic: 3 days gives 259,200,000 ms
                // added to now.
                s.setValue(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
            }
        });
        // setValue is posted without waiting; the pause lets it land before the caller reads or
        // presses.
        Thread.sleep(300);
    }

    /** Closes the wizard on its last page. */
    private static void finish(final Dialog d) throws Exception
    {
        // Finish is found again on each poll because the page can still be building; it must be
        // both showing and enabled.
        until(new Callable<Boolean>() { public Boolean call() {
            return findButton(d, "Finish") != null && findButton(d, "Finish").isEnabled(); } });
        f.press(d, "Finish");
        // The wizard is not closed until its dialog stops showing, so the next test starts clean.
        until(new Callable<Boolean>() { public Boolean call() {
            return !d.isShowing(); } });
    }

    /** The first row with a cell that starts so, or -1. */
    private static int row(final JTable t, final String name) throws Exception
    {
        // -1 stays if no cell matches; the outer loop stops at the first matching row.
        final int[] r = { -1 };
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (int i = 0; i < t.getRowCount() && r[0] < 0; i++)
                    for (int c = 0; c < t.getColumnCount(); c++)
                        if (r[0] < 0 && String.valueOf(t.getValueAt(i, c)).startsWith(name))
                            r[0] = i;
            }
        });
        return r[0];
    }

    private static String status(final JTable t, final int r) throws Exception
    {
        return cell(t, r, "Status");
    }

    private static String cell(final JTable t, final int r, final String column) throws Exception
    {
        final String[] s = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // getColumnIndex looks the column up by its header value and throws if no column
                // has that title; r must be a valid row.
                s[0] = String.valueOf(t.getValueAt(r, t.getColumnModel().getColumnIndex(column)));
            }
        });
        return s[0];
    }

    /** Waits up to 10 seconds for the condition. */
    private static void until(Callable<Boolean> c) throws Exception
    {
        // 100 tries 100 ms apart give about 10 seconds.
        for (int i = 0; i < 100; i++) {
            if (c.call())
                return;
            Thread.sleep(100);
        }
        // On timeout every showing dialog's title and texts, and each showing table's row count
        // and first cell, go into the failure message.
        StringBuilder open = new StringBuilder();
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w instanceof Dialog)
                open.append(" [").append(((Dialog) w).getTitle()).append("] ").append(AdminFixture.texts(w));
        for (java.awt.Window w : java.awt.Window.getWindows())
            for (JTable t : AdminFixture.find(w, JTable.class))
                if (t.isShowing())
                    open.append(" table ").append(t.getRowCount()).append(t.getRowCount() > 0 ? String.valueOf(t.getValueAt(0, 0)) : "");
        // One last call decides, so a condition that became true during the dump still passes.
        assertTrue("not in 10 s; showing:" + open, c.call());
    }

    private static Dialog dialog(final String title) throws Exception
    {
        final Dialog[] d = new Dialog[1];
        until(new Callable<Boolean>() { public Boolean call() {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
                    d[0] = (Dialog) w;
            return d[0] != null; } });
        return d[0];
    }

    private static String closeMessage(String title) throws Exception
    {
        Dialog d = dialog(title);
        // Tags and '|' are removed so callers can match the message as plain text; the dialog is
        // closed with OK before the text is returned.
        String text = AdminFixture.texts(d).replaceAll("<[^>]*>", "").replace("|", "");
        f.press(d, "OK");
        return text;
    }

    /** A new virtual machine recovery of app01's backup, with this recovery method chosen and Next pressed. */
    private static Dialog vmRecoveryOfApp01(String method) throws Exception
    {
        return vmRecovery(method, "app01");
    }

    /** A new virtual machine recovery of these machines' backups, with this recovery method chosen and Next pressed. */
    private static Dialog vmRecovery(String method, String... vms) throws Exception
    {
        f.run(recover, "NewRecoverWizardAction");
        Dialog d = wizardShowing("Virtual Machine Recovery");
        f.press(d, "Virtual Machine Recovery");
        f.press(d, "Next >");
        String search = "Search for a virtual machine by name, location, hostname, IP address, datastore or VM Network";
        wizardShowing(search);
        f.press(d, search);
        for (String vm : vms) {
            // Text field 1 is the search box. Each machine is searched, its first found row
            // selected and added, so the order of vms is the order of the wizard's list.
            f.text(d, 1, vm);
            f.press(d, "Search");
            f.select(tableWith(d, vm + " (UUID"), 0);
            f.press(d, "Add");
        }
        f.press(d, "Next >");
        wizardShowing("Available backups", "Next >");
        f.press(d, "Next >");
        wizardShowing(method);
        f.press(d, method);
        f.press(d, "Next >");
        return d;
    }

    /** A new recover of db01's block based backup 4201000103, brought to the wizard's run page. */
    private static Dialog blockBasedRecoverOfDb01() throws Exception
    {
        f.run(recover, "NewRecoverWizardAction");
        Dialog d = wizardShowing("Traditional NetWorker Client Recovery");
        f.press(d, "Next >");
        // The first client has no agent, so the Error from the first Next is closed before db01 is
        // chosen.
        closeMessage("Error");
        combo(d, 0, "db01.example.com");
        JTable types = tableWith(d, "Block Based Backup");
        f.select(types, row(types, "Block Based Backup"));
        f.press(d, "Next >");
        JTable backups = tableWith(d, "4201000103");
        f.select(backups, row(backups, "4201000103"));
        f.press(d, "Next >");
        return d;
    }

    /** The recover wizard once it shows buttons or labels of all these texts. */
    private static Dialog wizardShowing(final String... texts) throws Exception
    {
        final Dialog d = dialog("Recover Configuration");
        until(new Callable<Boolean>() { public Boolean call() {
            for (String t : texts)
                if (findButton(d, t) == null && !label(d, t))
                    return false;
            return true; } });
        return d;
    }

    private static boolean label(Container c, String text)
    {
        for (JLabel l : AdminFixture.find(c, JLabel.class))
            if (text.equals(l.getText()) && l.isShowing())
                return true;
        return false;
    }

    private static AbstractButton findButton(Container c, String text)
    {
        // Only showing components count, and the first button with exactly this text is returned,
        // or null.
        for (AbstractButton b : AdminFixture.find(c, AbstractButton.class))
            if (text.equals(b.getText()) && b.isShowing())
                return b;
        return null;
    }

    private static AbstractButton button(Container c, String text)
    {
        AbstractButton b = findButton(c, text);
        // The text is the assertion message, so a failure names the missing button.
        assertTrue(text, b != null);
        return b;
    }

    private static void waitText(final Dialog d, final String text) throws Exception
    {
        until(new Callable<Boolean>() { public Boolean call() {
            // AdminFixture.texts gives the dialog's texts as one string; any substring match ends
            // the wait.
            return AdminFixture.texts(d).contains(text); } });
    }

    /** The showing table of the dialog that has a row starting with that text. */
    private static JTable tableWith(final Container c, final String text) throws Exception
    {
        final JTable[] t = new JTable[1];
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            // The last showing table holding the text wins; the row lookups run on the event
            // dispatch thread.
            for (JTable x : AdminFixture.find(c, JTable.class))
                if (x.isShowing() && row(x, text) >= 0)
                    t[0] = x;
            return t[0] != null; } });
        return t[0];
    }

    /** Chooses the value in the n-th showing combo box of the dialog. */
    private static void combo(Container c, int n, final String value) throws Exception
    {
        // The index counts only showing combo boxes at the moment of the call.
        final JComboBox b = showingCombos(c).get(n);
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Posted without waiting; callers poll for its effect, such as a table or a text
                // that appears.
                b.setSelectedItem(value);
            }
        });
    }

    /** The selected item of the n-th showing combo box of the dialog, as text. */
    private static String selected(final Container c, final int n) throws Exception
    {
        final String[] s = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // The combo boxes are found and read on the event dispatch thread, so the value is
                // current when returned.
                s[0] = String.valueOf(showingCombos(c).get(n).getSelectedItem());
            }
        });
        return s[0];
    }

    private static List<JComboBox> showingCombos(Container c)
    {
        List<JComboBox> l = new ArrayList<JComboBox>();
        // The list keeps AdminFixture.find's order, which sets what index n means for combo and
        // selected.
        for (JComboBox b : AdminFixture.find(c, JComboBox.class))
            if (b.isShowing())
                l.add(b);
        return l;
    }

    /** Starts the saved recover, and gives the table of running recovers once it shows there. */
    private JTable start(JTable saved, final String name) throws Exception
    {
        // The saved row must be selected before the action, which works on the selection.
        f.select(saved, row(saved, name));
        f.run(recover, "StartRecoverAction");
        // Start asks for confirmation; the running table is read through the fixture and polled
        // until the recover's row shows.
        f.press(dialog("Question"), "Yes");
        final JTable running = f.table(f.admin, "recover current");
        until(new Callable<Boolean>() { public Boolean call() throws Exception {
            return row(running, name) >= 0; } });
        return running;
    }
}
