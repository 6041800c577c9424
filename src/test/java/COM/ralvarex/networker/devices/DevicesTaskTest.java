/*
 * Drives the admin console's devices task end to end through real Swing windows. start() brings up
 * the vcenter fixture, an agent and a local server, logs in, opens the console and admin windows,
 * and selects the devices task; every test then works on that one shared window through the static
 * helpers below. UI helpers (select, selectRow, action, run, press, type, pick, check, setValue)
 * hop onto the event thread. Query helpers (resource, device, volume, volumeNames) go over the
 * console connection. Waiting is done by polling window lists and server queries, and resources
 * that a test creates and does not delete stay on the server for the rest of the run.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.networker.AdminFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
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
 * The Devices task of the admin window, as a user runs it against the
 * stand-in server: the tree and the device table, device operations and
 * their refusals, a new device, scanning and configuring the server, a
 * library operation that asks before it relabels, and the New Device Wizard.
 */
public class DevicesTaskTest
{
    /**
     * Created before start() and deleted after stop(). It holds the server's keystore directory
     * and trust store, the agent's disk tree, keys and log, and the log bundle saved by
     * logBundleOfTheSelectedProxyIsSaved.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    /**
     * Null when start() was skipped before the server was built; stop() relies on that to do
     * nothing.
     */
    private static StandInServer server;
    private static VCenterStandIn vcenter;
    private static RemoteAgentStandIn agent;
    /**
     * The logged-in console connection, shared by the spawned windows and by every server query
     * helper.
     */
    private static LServiceProvider console;
    /**
     * Assigned once in start() from the showing window list; all tests drive this window.
     */
    private static LMainWindow window;

    @BeforeClass
    public static void start() throws Exception
    {
        // A headless run skips the whole class here, before any fixture starts, so stop() finds
        // server still null.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        vcenter = new VCenterStandIn("stubs/standin-vcenter.oil");
        // Port 0 lets the system pick a free port; getPort() then reads it back so the server
        // settings can point at it.
        vcenter.start(0);
        // the agent of the server and of the CloudBoost node: its disk holds the CloudBoost
        // mount and the proxy appliances of its install folder
        java.io.File root = keys.newFolder("client");
        // The agent serves this tree as its disk, so bucket1 is the folder the CloudBoost wizard
        // test later checks under the appliance's mount.
        new java.io.File(root, "mnt/magfs/base/bucket1").mkdirs();
        new java.io.File(root, "opt/nsr/vcs/ovas").mkdirs();
        // An empty file is enough: the deploy test only waits for this name to be offered as the
        // selected appliance.
        new java.io.File(root, "opt/nsr/vcs/ovas/vProxy-2.1.ova").createNewFile();
        // Started before the server because the server's settings need the agent's chosen port.
        agent = AdminFixture.startAgent(root, keys.newFolder("agent-keys"), "record=" + keys.newFile("agent.log").getPath());
        // poll.interval=1 keeps the server's polling short so the waits below see changes quickly;
        // keystore.dir puts the trust store under the temporary folder.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath(), "poll.interval=1",
            "vcenter.url=http://127.0.0.1:" + vcenter.getPort(), "agent.port=" + agent.getPort() }));
        server.start();
        // Set before GwtClientConnection connects, since the default TLS setup reads these
        // properties when it is first used.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
        // Both launch flags are sent as "1" before any window is spawned, so the windows open
        // against a server config that already has them set.
        GtObject config = new GtObject();
        config.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        config.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        console.sendMessage("generic/set_server_config", config);
        // Each window is spawned on its own thread and joined for at most 20 s, so a blocked spawn
        // cannot hang start(); gconsole is opened before nwadmin.
        spawn("gconsole").join(20000);
        spawn("nwadmin").join(20000);
        // Polls up to 200 times at 100 ms, about 20 s, for the admin window to show; window stays
        // null if it never does.
        for (int i = 0; i < 200 && showing("Administration - localhost") == null; i++)
            Thread.sleep(100);
        window = (LMainWindow) showing("Administration - localhost");
        // selectTask must run on the event thread; invokeAndWait makes sure the task is selected
        // before the first test runs.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                window.selectTask(NetWorkerConstants.GTV_TASK_DEVICES);
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Nothing was started when the headless assumption skipped start(), so there is nothing to
        // stop.
        if (server == null)
            return;
        // All windows are disposed first, while the server they talk to is still up.
        for (Window w : Window.getWindows())
            w.dispose();
        server.stop();
        vcenter.stop();
        agent.stop();
    }

    @Test
    public void treeShowsTheServersDevicesLibrariesAndAppliances() throws Exception
    {
        // select returns the node at that path; its children's classes are collected so the loop
        // below checks each folder kind regardless of order.
        NavigationNode s = select("localhost");
        List<Class<?>> kinds = new ArrayList<Class<?>>();
        for (NavigationNode n : s.getChildren())
            kinds.add(n.getClass());
        for (Class<?> k : new Class<?>[] { DevicesNWDeviceFolder.class, DevicesNWDataDomainFolder81.class,
                                           DevicesNWCloudBoostFolder.class, DevicesNWNASDeviceFolder.class,
                                           DevicesNWLibraryFolder.class, DevicesCnfNWStorageNodeFolder.class,
                                           VMWareProxyNode.class })
            assertTrue(k.getSimpleName(), kinds.contains(k));
        // The first child of each appliance folder is its single system or appliance node.
        assertEquals("dd01", select("localhost", "Data Domain Systems").getChildren()[0].getText());
        assertEquals("cb01", select("localhost", "CloudBoost Appliances").getChildren()[0].getText());

        // the read-only twin of a disk device shows only when asked for
        NavigationNode devices = select("localhost", "Devices");
        assertTrue(rows(devices).contains("/backup/aftd3"));
        assertFalse(rows(devices).contains("/backup/aftd3/_AF_readonly"));
        // The toggle action is looked up through the root node for the Devices folder's class. It
        // is run once to show the twin and once more at the end, which returns the folder to its
        // default listing for later tests.
        BasicAction ro = devices.getRootNode().getDetailsActionForNode(devices.getClass(), DevicesNWDeviceFolder.DisplayROModeAction.class);
        run(ro);
        // rows() only reads the panel's current table, so the test sleeps to give the folder time
        // to reload after the toggle.
        Thread.sleep(1000);
        assertTrue(rows(select("localhost", "Devices")).contains("/backup/aftd3/_AF_readonly"));
        run(ro);
        Thread.sleep(1000);
    }

    @Test
    public void unmountMountAndDeleteFollowTheDevicesState() throws Exception
    {
        // The row is selected again before each action because the table reloads after every
        // device change.
        NavigationNode devices = selectRow("/backup/aftd3");
        run(action(devices, DevicesNWDeviceFolder.DeviceUnmountAction.class));
        // After the unmount the device's volume name attribute is gone, so volume() returns null.
        waitFor(new Check() { public boolean ok() throws Exception { return volume("/backup/aftd3") == null; } });

        devices = selectRow("/backup/aftd3");
        run(action(devices, DevicesNWDeviceFolder.DeviceMountAction.class));
        // Mounting brings back the device's own volume, Default.005.
        waitFor(new Check() { public boolean ok() throws Exception { return "Default.005".equals(volume("/backup/aftd3")); } });

        // a device whose volume is mounted is not deleted
        devices = selectRow("/backup/aftd3");
        run(action(devices, DevicesNWDeviceFolder.DeviceResourceDeleteAction.class));
        // closeMessage strips markup from the message, so only the leading sentence is compared
        // with startsWith.
        assertTrue(closeMessage("Error").startsWith("Unmount the volume of each device before deleting it."));
        assertNotNull(device("/backup/aftd3"));
    }

    @Test
    public void labelOfTheTasksMenuOpensTheLabelDialog() throws Exception
    {
        selectRow("/backup/aftd3");
        // The item is found by exact text anywhere in the menu bar. It is clicked with invokeLater
        // because the modal label dialog would keep invokeAndWait from returning.
        final javax.swing.JMenuItem item = menuItem(window.getJMenuBar(), "Label...");
        SwingUtilities.invokeLater(new Runnable() { public void run() { item.doClick(); } });
        press(waitForText("Volume label"), "Cancel");
    }

    /**
     * Depth-first search that returns the first JMenuItem whose text equals text exactly, or null
     * when none matches.
     */
    private static javax.swing.JMenuItem menuItem(javax.swing.MenuElement e, String text)
    {
        if (e instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) e).getText()))
            return (javax.swing.JMenuItem) e;
        for (javax.swing.MenuElement k : e.getSubElements())
            if (menuItem(k, text) != null)
                return menuItem(k, text);
        return null;
    }

    @Test
    public void newDeviceWithATakenNameIsRefused() throws Exception
    {
        NavigationNode devices = select("localhost", "Devices");
        // A details action of the Devices folder, so run() goes through getDetailsActions.
        run(action(devices, DevicesNWDeviceFolder.DeviceResourceNewAction.class));
        // The editor is recognised by its Media type label rather than its title; the title is
        // then checked separately.
        Window editor = waitForText("Media type");
        assertEquals("NSR device", ((Dialog) editor).getTitle());
        type(editor, "Name", "/backup/aftd3");
        press(editor, "OK");
        // The refusal leaves the editor open, which is why the same editor is retyped and pressed
        // again.
        assertEquals("NSR device named \"/backup/aftd3\" already exists", closeMessage("Error"));
        type(editor, "Name", "/backup/aftd9");
        press(editor, "OK");
        // Answering No to the question that follows OK still creates the device, and the test
        // waits for it on the server.
        press(waitFor("Question"), "No");
        waitFor(new Check() { public boolean ok() throws Exception { return device("/backup/aftd9") != null; } });
    }

    @Test
    public void scanFindsAndConfigureAllConfiguresTheLibraries() throws Exception
    {
        select("localhost");
        // details=false takes the action from the tree node's own actions (getNodesActions)
        // instead of its details actions.
        BasicAction scan = action(select("localhost"), DevicesCnfNWServerActions.ScanServerAction.class, false);
        run(scan);
        // The scan reports devices that are not configured yet; the configure run that follows
        // turns them into libraries such as Quantum i80.
        assertTrue(closeMessage("Information").contains("not configured were found"));
        run(action(select("localhost"), DevicesCnfNWServerActions.ConfigureServerAction.class, false));
        assertTrue(closeMessage("Information").contains("were configured"));
        assertTrue(rows(select("localhost", "Libraries")).contains("Quantum i80"));
    }

    @Test
    public void libraryLabelAsksBeforeItRelabelsAVolume() throws Exception
    {
        NavigationNode libraries = select("localhost", "Libraries");
        // The library row must be selected before the operation runs, because the dialog title
        // names the selected library.
        selectRow(libraries, "VTL1");
        run(action(libraries, DevicesNWLibraryFolder.LibraryOperation.class));
        Dialog d = waitFor("Library Operations: VTL1");
        // the operations and the server's pools are offered
        pick(d, 0, "Label");
        pick(d, 1, "Default Clone");
        type(d, "Slots", "1-3");
        press(d, "OK");
        // The Information message comes before the relabel question; it must be closed first, or
        // the Question dialog would not be reached.
        closeMessage("Information");
        press(waitFor("Question"), "Yes");
        // Waits for the old volume Default.002 to leave the library's volume list, which shows
        // that the relabel ran.
        waitFor(new Check() { public boolean ok() throws Exception {
            return !String.valueOf(resource("NSR jukebox", "VTL1").getValueListForAttr("volumes")).contains("Default.002");
        } });
        // Entries of the volumes attribute read as slot, colon, volume name; the new ones are
        // Clone volumes.
        assertTrue(String.valueOf(resource("NSR jukebox", "VTL1").getValueListForAttr("volumes")).contains("1:Clone."));
        // Media > Tape Volumes: each slot's new volume at the library's slot, the old volumes gone
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { window.selectTask(NetWorkerConstants.GTV_TASK_MEDIA); } });
        NavigationNode tapes = select("localhost", "Tape Volumes");
        String shown = "";
        for (String v : rows(tapes))
            shown += v + " at " + rowValue(tapes, v, "location") + " in " + rowValue(tapes, v, "volume_pool") + ", ";
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { window.selectTask(NetWorkerConstants.GTV_TASK_DEVICES); } });
        assertFalse(shown, shown.contains("Default.002") || shown.contains("Default.003"));
        GtValueList slots = resource("NSR jukebox", "VTL1").getValueListForAttr("volumes");
        for (int i = 0; i < slots.size(); i++)
            assertTrue(shown, shown.contains(slots.valueAt(i).toString().replaceAll("(\\d+):(.*)", "$2 at VTL1 slot $1 in Default Clone, ")));
    }

    @Test
    public void newDeviceWizardCreatesAndLabelsDiskDevices() throws Exception
    {
        NavigationNode devices = select("localhost", "Devices");
        run(action(devices, DevicesNWNewDeviceWizardAction.class));
        Dialog w = waitFor("Device Configuration Wizard");
        press(w, "Next >");
        waitForText("Device Paths");
        // The paths field takes one device path per line, so two devices are created at once.
        type(w, "Device Paths", "/backup/aftd11\n/backup/aftd12");
        // Three Next presses with a pause after each, giving every page time to load, reach the
        // page that holds Configure.
        for (int i = 0; i < 3; i++) {
            press(w, "Next >");
            Thread.sleep(1500);
        }
        // The volume names are taken before Configure, so the new labels can be checked against
        // every volume that already existed.
        List<String> volumes = volumeNames();
        press(w, "Configure");
        // new devices hold no volume: they get labels that no volume has, without a question
        waitFor(new Check() { public boolean ok() throws Exception { return volume("/backup/aftd12") != null; } });
        // No Question dialog may show, since a device without a volume gets labelled without being
        // asked.
        assertNull(showing("Question"));
        assertFalse(volumes.contains(volume("/backup/aftd11")));
        assertFalse(volumes.contains(volume("/backup/aftd12")));
        press(w, "Finish");
        // the wizard sends no "enabled": the device has the server's value for a new device
        assertEquals("Yes", rowValue(select("localhost", "Devices"), "/backup/aftd11", "enabled"));
    }

    @Test
    public void newDeviceWizardMakesAFolderOnTheDataDomainForADevice() throws Exception
    {
        run(action(select("localhost", "Devices"), DevicesNWNewDeviceWizardAction.class));
        Dialog w = waitFor("Device Configuration Wizard");
        // The type buttons are pressed by their text, so this chooses the Data Domain path of the
        // wizard.
        press(w, "Data Domain");
        press(w, "Next >");
        waitForText("Data Domain Preconfiguration Checklist");
        press(w, "Next >");
        waitForText("DD Boost User Name");
        type(w, "DD Boost User Name", "boost");
        type(w, "Password", "boost123");
        press(w, "Next >");
        waitForText("Select the Folders to use as Devices");
        // the system's storage unit lists its folders when it opens; a new folder is checked
        check(w, "dd01");
        press(w, "New Folder");
        // Pressing New Folder adds a row named New_Folder under the system, which is then checked
        // like any other folder.
        check(w, "New_Folder");
        // Each Next is followed by a wait for the next page's label, so the steps never run ahead
        // of a page that is still loading.
        for (String page : new String[] { "Configure Pool Information", "Select Storage Nodes",
                                          "Select SNMP Monitoring Options", "Review the Device Configuration Settings" }) {
            press(w, "Next >");
            waitForText(page);
        }
        press(w, "Configure");
        // The device name joins the system and folder names with an underscore, and a volume must
        // exist, so the device was also labelled.
        waitFor(new Check() { public boolean ok() throws Exception { return device("dd01_New_Folder") != null && volume("dd01_New_Folder") != null; } });
        // Access information is system, colon, then the server's folder path, here
        // dd01:/localhost/New_Folder.
        assertEquals("dd01:/localhost/New_Folder", device("dd01_New_Folder").getSingleValueForAttr("device access information").getStringValue());
        press(w, "Finish");
    }

    @Test
    public void expandingADataDomainFolderListsItsOwnFolders() throws Exception
    {
        // The wizard action object is kept so its tree handler can be called directly, outside any
        // mouse event.
        DevicesNWNewDeviceWizardAction a = (DevicesNWNewDeviceWizardAction) action(select("localhost", "Devices"), DevicesNWNewDeviceWizardAction.class);
        run(a);
        Dialog w = waitFor("Device Configuration Wizard");
        press(w, "Data Domain");
        press(w, "Next >");
        waitForText("Data Domain Preconfiguration Checklist");
        press(w, "Next >");
        waitForText("DD Boost User Name");
        type(w, "DD Boost User Name", "boost");
        type(w, "Password", "boost123");
        press(w, "Next >");
        waitForText("Select the Folders to use as Devices");
        // the storage unit holds dev1, which holds no folder: expanding dev1 lists nothing
        GtAttrList dev1 = new GtAttrList();
        dev1.addAttr(new GtAttr("name", new GtValue("dev1")));
        dev1.addAttr(new GtAttr("object_type", new GtValue("dir")));
        // The expanded path runs from the tree's root, an empty attribute list, to the dev1 folder
        // node.
        List<Object> path = new ArrayList<Object>();
        path.add(new GtValue(new GtAttrList()));
        path.add(new GtValue(dev1));
        // The handler is called with the event named after the panel's tree attribute. Its answer
        // is then read back from the path list it was handed.
        a.handleTreeExpanded(new GtActionEvent(w, "treeExpanded", "ddomain.device tree", path), "device tree");
        press(w, "Cancel");
        // A folder with nothing inside passes when the path list has been emptied or when its
        // first element is an empty value list.
        assertTrue(path.toString(), path.isEmpty() || ((GtValueList) path.get(0)).isEmpty());
    }

    @Test
    public void bandwidthScheduleGetsARowFromItsDialog() throws Exception
    {
        // cb01_dev1 already has a bandwidth schedule; selectRow selects it in the Devices table
        // and returns that folder.
        run(action(selectRow("cb01_dev1"), DevicesNWDeviceFolder.DeviceResourcePropertiesAction.class));
        final Window editor = waitForText("Media type");
        // Browse sits on the Configuration tab, so that tab is selected first; tab lookup runs on
        // the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                javax.swing.JTabbedPane tabs = find(editor, javax.swing.JTabbedPane.class).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab("Configuration"));
            }
        });
        press(editor, "Browse");
        Dialog d = waitFor("Set Bandwidth");
        // New adds one default row, which the wait below expects as Sunday 10:00 to 11:00 at 100.
        press(d, "New");
        press(d, "OK");
        press(editor, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            return String.valueOf(resource("NSR device", "cb01_dev1").getValueListForAttr("bandwidth schedule")).contains("Sunday;10:00;11:00;100");
        } });
        // The existing Monday row must still be in the saved schedule, so adding a row does not
        // replace what was there.
        assertTrue(String.valueOf(resource("NSR device", "cb01_dev1").getValueListForAttr("bandwidth schedule")).contains("Monday;08:00;18:00;100"));
    }

    @Test
    public void driveOfALibraryShowsItsDeviceAndLeadsToIt() throws Exception
    {
        // The path goes through the Storage Nodes folder, the server's node and library VTL1 down
        // to the drive node.
        NavigationNode drive = select("localhost", "Storage Nodes", "localhost", "VTL1", "/dev/nst3");
        assertTrue(drive instanceof DevicesCnfNWCnfdDriveNode);
        assertEquals("Drive of VTL1", rowValue(drive, "/dev/nst3", "comment"));

        final NavigationNode node = select("localhost", "Storage Nodes", "localhost");
        selectRow(node, "/backup/aftd3");
        // The operation on a storage node's device row moves the selection to the Devices folder
        // with that device's row selected.
        run(action(node, DevicesCnfNWCnfdDriveNode.DeviceOperation.class));
        waitFor(new Check() { public boolean ok() throws Exception {
            // The wait requires exactly one selected node of the Devices folder class and a table
            // row selected in it.
            NavigationNode[] s = window.getSelectedTask().getSelection();
            return s.length == 1 && s[0] instanceof DevicesNWDeviceFolder
                && s[0].getPanel().getTableSelection("table_display", "name") != null;
        } });
        NavigationNode devices = window.getSelectedTask().getSelection()[0];
        assertEquals("/backup/aftd3", devices.getPanel().getTableSelection("table_display", "name").getValueList().valueAt(0).getStringValue());
    }

    @Test
    public void proxyWizardRegistersAProxyThatTheVCenterRuns() throws Exception
    {
        run(action(select("localhost", "VMware Proxies"), VMWareProxyNode.NewVMwareProxyWizardAction.class));
        final Dialog w = waitFor("VMware Proxy Configuration Wizard");
        press(w, "Next >");
        waitForText("Admin password");
        // check() clicks the box of the vproxy02 row in the wizard's tree.
        check(w, "vproxy02");
        type(w, "Admin password", "secret1");
        press(w, "Next >");
        // Register is on the page after this Next, so the test waits for that button to show
        // before pressing it.
        waitFor(new Check() { public boolean ok() throws Exception {
            for (AbstractButton b : find(w, AbstractButton.class))
                if ("Register".equals(b.getText()) && b.isShowing())
                    return true;
            return false;
        } });
        press(w, "Register");
        waitFor(new Check() { public boolean ok() throws Exception { return resource("NSR VMware Proxy", "vproxy02.example.com") != null; } });
        // The proxy is saved with the vCenter that runs it, as reported by the vcenter fixture.
        assertEquals("vc01.example.com", resource("NSR VMware Proxy", "vproxy02.example.com").getSingleValueForAttr("Vcenter").getStringValue());
        // the result's start time is a time of this year
        waitFor(new Check() { public boolean ok() throws Exception {
            for (JTable t : find(w, JTable.class))
                if (t.isShowing() && t.getRowCount() > 0)
                    return String.valueOf(t.getValueAt(0, t.getColumnModel().getColumnIndex("Start Time")))
                        .matches(".*\\b" + Calendar.getInstance().get(Calendar.YEAR) + "\\b.*");
            return false;
        } });
        // Disposed with invokeLater, so a dispose that blocks the event thread cannot stall the
        // test thread.
        SwingUtilities.invokeLater(new Runnable() { public void run() { w.dispose(); } });
        // the proxy's password does not show
        select("localhost", "Devices");
        final NavigationNode proxies = select("localhost", "VMware Proxies");
        // rowValue returns null when the row is missing too, so the row is awaited through its
        // Vcenter value before the null password means anything.
        waitFor(new Check() { public boolean ok() throws Exception { return rowValue(proxies, "vproxy02.example.com", "Vcenter") != null; } });
        assertNull(rowValue(proxies, "vproxy02.example.com", "password"));
    }

    @Test
    public void logBundleOfTheSelectedProxyIsSaved() throws Exception
    {
        NavigationNode proxies = select("localhost", "VMware Proxies");
        selectRow(proxies, "vproxy01.example.com");
        run(action(proxies, VMWareProxyNode.VMwareProxyWizardLogBundleAction.class));
        // The question before the save is answered No; the Save file chooser follows.
        press(waitFor("Question"), "No");
        final javax.swing.JFileChooser chooser = find(waitFor("Save"), javax.swing.JFileChooser.class).get(0);
        // Only the name the chooser proposes is kept; the file is moved into the temporary folder
        // so the test writes nowhere else.
        final java.io.File f = new java.io.File(keys.getRoot(), chooser.getSelectedFile().getName());
        assertEquals("vproxy01.example.com_Bundle.tar.gz", f.getName());
        // approveSelection closes the modal chooser, so it runs via invokeLater rather than on the
        // test thread.
        SwingUtilities.invokeLater(new Runnable() { public void run() { chooser.setSelectedFile(f); chooser.approveSelection(); } });
        // A non-empty file means the bundle was fetched and written.
        waitFor(new Check() { public boolean ok() throws Exception { return f.length() > 0; } });
    }

    @Test
    public void proxyWizardRedeploysTheChosenProxy() throws Exception
    {
        run(action(select("localhost", "VMware Proxies"), VMWareProxyNode.NewVMwareProxyWizardAction.class));
        final Dialog w = waitFor("VMware Proxy Configuration Wizard");
        press(w, "Redeploy VMware Proxies");
        press(w, "Next >");
        waitForText("vCenter user name");
        // a row for each proxy of the vCenter, with its address and sessions
        javax.swing.JTable shown = null;
        for (javax.swing.JTable k : find(w, javax.swing.JTable.class))
            if (k.isShowing())
                shown = k;
        final javax.swing.JTable t = shown;
        int r = 0;
        // Rows are scanned from the top until column 0 holds vproxy01's name.
        while (!"vproxy01.example.com".equals(String.valueOf(t.getValueAt(r, 0))))
            r++;
        // Columns 1, 4 and 5 of that row are joined with spaces so that address and both session
        // counts are checked in one assertion.
        assertEquals("127.0.0.1 13 8", t.getValueAt(r, 1) + " " + t.getValueAt(r, 4) + " " + t.getValueAt(r, 5));
        final int row = r;
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { t.setRowSelectionInterval(row, row); } });
        // without the vCenter user name and password the page does not go on
        boolean next = false;
        // Each showing Next > button must be disabled while the credentials are empty. The flag
        // makes sure at least one such button was found at all.
        for (AbstractButton b : find(w, AbstractButton.class))
            if ("Next >".equals(b.getText()) && b.isShowing()) {
                assertFalse(b.isEnabled());
                next = true;
            }
        assertTrue("no Next >", next);
        type(w, "vCenter user name", "administrator");
        type(w, "vCenter password", "vc123");
        press(w, "Next >");
        // The pause lets the page after the credentials load before the next press.
        Thread.sleep(1500);
        press(w, "Next >");
        // the job's log and its end show
        waitFor(new Check() { public boolean ok() throws Exception {
            // A one-element array lets the event-thread runnable hand its text back to this
            // method.
            final String[] text = { "" };
            // read on the event thread, where the log is written
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                for (JTextComponent c : find(w, JTextComponent.class))
                    text[0] += c.getText();
            } });
            return text[0].contains("Redeployed virtual machine vproxy01") && text[0].contains("Succeeded");
        } });
        SwingUtilities.invokeLater(new Runnable() { public void run() { w.dispose(); } });
    }

    @Test
    public void applianceNodesListOnlyTheirOwnDevices() throws Exception
    {
        // Each appliance node's table must list its own device and leave out the other appliance's
        // device.
        List<String> dd = rows(select("localhost", "Data Domain Systems", "dd01"));
        assertTrue(dd.contains("dd01_dev1"));
        assertFalse(dd.contains("cb01_dev1"));
        List<String> cb = rows(select("localhost", "CloudBoost Appliances", "cb01"));
        assertTrue(cb.contains("cb01_dev1"));
        assertFalse(cb.contains("dd01_dev1"));
    }

    @Test
    public void newNasDeviceIsStoredAndATakenNameRefused() throws Exception
    {
        // The NAS folder's new action opens an editor that is recognised by its NAS device type
        // label.
        run(action(select("localhost", "NAS Devices"), DevicesNWNASDeviceFolder.DevicesNWNASNewAction.class));
        Window editor = waitForText("NAS device type");
        type(editor, "Name", "nas01.example.com");
        type(editor, "Management host", "nas01.example.com");
        press(editor, "OK");
        // nas01.example.com is already on the server, so the first OK is refused and the editor
        // stays open.
        assertEquals("NSR NAS Device named \"nas01.example.com\" already exists", closeMessage("Error"));
        type(editor, "Name", "nas03.example.com");
        press(editor, "OK");
        waitFor(new Check() { public boolean ok() throws Exception { return resource("NSR NAS Device", "nas03.example.com") != null; } });
    }

    @Test
    public void newDeviceWizardBrowsesTheCloudBoostMountForADevice() throws Exception
    {
        run(action(select("localhost", "Devices"), DevicesNWNewDeviceWizardAction.class));
        Dialog w = waitFor("Device Configuration Wizard");
        press(w, "CloudBoost");
        press(w, "Next >");
        waitForText("CloudBoost Preconfiguration Checklist");
        press(w, "Next >");
        // Only the password is typed; the host name is left as the wizard fills it in.
        waitForText("Host Name");
        type(w, "Password", "cb123");
        press(w, "Next >");
        // the appliance's agent lists the folders of its mount
        check(w, "bucket1");
        press(w, "Next >");
        waitForText("Configure the CloudBoost Pool");
        press(w, "Next >");
        waitForText("Review the Device Configuration Settings");
        press(w, "Configure");
        waitFor(new Check() { public boolean ok() throws Exception {
            // The device name is rd=, host, colon, then the folder path relative to the mount, and
            // it must also hold a volume.
            return device("rd=cb01.example.com:base/bucket1") != null && volume("rd=cb01.example.com:base/bucket1") != null;
        } });
        // Access information is the device name without the rd= part.
        assertEquals("cb01.example.com:base/bucket1", device("rd=cb01.example.com:base/bucket1").getSingleValueForAttr("device access information").getStringValue());
        press(w, "Finish");
    }

    @Test
    public void renamingACloudBoostFolderMovesADeviceWithAnEditedName() throws Exception
    {
        final DevicesNWNewDeviceWizardAction a = (DevicesNWNewDeviceWizardAction) action(select("localhost", "Devices"), DevicesNWNewDeviceWizardAction.class);
        run(a);
        Dialog w = waitFor("Device Configuration Wizard");
        press(w, "CloudBoost");
        press(w, "Next >");
        waitForText("CloudBoost Preconfiguration Checklist");
        press(w, "Next >");
        waitForText("Host Name");
        type(w, "Password", "cb123");
        press(w, "Next >");
        check(w, "bucket1");
        // The user's edited name must survive the rename, which the assertions below check.
        type(w, "Device Name", "mydev");
        // The pause gives the typed name time to reach the wizard's device list before the tree
        // event arrives.
        Thread.sleep(500);
        // the folder bucket1 under the tree's root is renamed to bucket2, as the tree reports it
        GtAttrList node = new GtAttrList();
        node.addAttr(new GtAttr("name", new GtValue("bucket1")));
        node.addAttr(new GtAttr("new name", new GtValue("bucket2")));
        GtAttrList root = new GtAttrList();
        root.addAttr(new GtAttr("name", new GtValue("cb01.example.com:/mnt/magfs/base")));
        root.addAttr(new GtAttr("children", new GtValue(node)));
        final GtActionEvent e = new GtActionEvent(w, "dataChanging", "cloudboost.device tree cloudboost",
                                                  new GtAttr("device tree cloudboost", new GtValue(root)));
        // gtActionPerformed runs on the event thread, like the tree's own events.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { a.gtActionPerformed(e); } });
        // The wizard's device list is private, so it is read by reflection; its first row is the
        // checked bucket.
        java.lang.reflect.Field f = DevicesNWNewDeviceWizardAction.class.getDeclaredField("currentCloudBoostList");
        f.setAccessible(true);
        GtAttrList row = ((GtValueList) f.get(a)).valueAt(0).getAttrListValue();
        String name = row.getSingleValueForAttr("device_name").getStringValue();
        String path = row.getSingleValueForAttr("storage path").getStringValue();
        press(w, "Cancel");
        assertEquals("mydev", name);
        // The new path keeps the mount's base part and takes the new folder name, so base/bucket1
        // becomes base/bucket2.
        assertEquals("base/bucket2", path);
    }

    @Test
    public void cloudTierPoolsPageTakesANewPoolNameAfterBackAndNext() throws Exception
    {
        run(action(select("localhost", "Devices"), DevicesNWNewDeviceWizardAction.class));
        final Dialog w = waitFor("Device Configuration Wizard");
        press(w, "DD Cloud Tier");
        press(w, "Next >");
        waitForText("DD Boost User Name");
        type(w, "DD Boost User Name", "boost");
        type(w, "Password", "boost123");
        press(w, "Next >");
        check(w, "dev1");
        // The check is used twice: the pool page is recognised by a showing text field that holds
        // dd01Clone.
        final Check newPoolField = new Check() { public boolean ok() throws Exception {
            for (JTextComponent t : find(w, JTextComponent.class))
                if (t.isShowing() && "dd01Clone".equals(t.getText()))
                    return true;
            return false;
        } };
        press(w, "Next >");
        waitFor(newPoolField);
        // back to the folders and on again, with the pool row selected
        press(w, "< Back");
        waitForText("Device Name");
        press(w, "Next >");
        waitFor(newPoolField);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (JTextComponent t : find(w, JTextComponent.class))
                    if (t.isShowing() && "dd01Clone".equals(t.getText()))
                        t.setText("mypool");
            }
        });
        // The pause lets the typed name reach the pool table before it is read.
        Thread.sleep(500);
        final String[] pool = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (JTable t : find(w, JTable.class))
                    if (t.isShowing() && t.getRowCount() > 0 && t.getColumnCount() > 2)
                        pool[0] = String.valueOf(t.getValueAt(0, 2));
            }
        });
        // Cancel is pressed before the assertion, so the wizard is closed even when the check
        // fails.
        press(w, "Cancel");
        assertEquals("mypool", pool[0]);
    }

    @Test
    public void proxyWizardDeploysAProxyFromTheServersAppliance() throws Exception
    {
        run(action(select("localhost", "VMware Proxies"), VMWareProxyNode.NewVMwareProxyWizardAction.class));
        final Dialog w = waitFor("VMware Proxy Configuration Wizard");
        press(w, "Deploy VMware Proxies");
        press(w, "Next >");
        check(w, "esx01.example.com");
        // Each pair is a label and its text. type() matches labels exactly, so Root password and
        // Confirm root password reach separate fields.
        String[][] fields = { { "VM name", "vproxy03" }, { "Proxy host name (FQDN)", "vproxy03.example.com" },
                              { "IP Address", "127.0.0.1" }, { "Netmask", "255.255.255.0" }, { "Gateway", "127.0.0.1" },
                              { "DNS", "127.0.0.1" }, { "Root password", "Secret1!" }, { "Confirm root password", "Secret1!" },
                              { "Admin password", "Secret1!" }, { "Confirm admin password", "Secret1!" } };
        for (String[] f : fields)
            type(w, f[0], f[1]);
        press(w, "Next >");
        // the server's agent lists the appliances of its install folder
        waitFor(new Check() { public boolean ok() throws Exception {
            for (javax.swing.JComboBox<?> c : find(w, javax.swing.JComboBox.class))
                if (c.isShowing() && "vProxy-2.1.ova".equals(String.valueOf(c.getSelectedItem())))
                    return true;
            return false;
        } });
        // Sets the attribute directly in the wizard's first object panel, without finding its
        // widget.
        setValue(w, "wizard_base.deploy vproxy hot add sessions", "4");
        press(w, "Next >");
        // Deploy and Configure is on the following page, so the test waits for it before pressing.
        waitFor(new Check() { public boolean ok() throws Exception {
            for (AbstractButton b : find(w, AbstractButton.class))
                if ("Deploy and Configure".equals(b.getText()) && b.isShowing())
                    return true;
            return false;
        } });
        press(w, "Deploy and Configure");
        waitFor(new Check() { public boolean ok() throws Exception { return resource("NSR VMware Proxy", "vproxy03.example.com") != null; } });
        assertEquals("vc01.example.com", resource("NSR VMware Proxy", "vproxy03.example.com").getSingleValueForAttr("Vcenter").getStringValue());
        SwingUtilities.invokeLater(new Runnable() { public void run() { w.dispose(); } });
    }

    @Test
    public void bandwidthDialogOfADeviceWithNoScheduleOpensEmpty() throws Exception
    {
        // Unlike cb01_dev1, dd01_dev1 has no schedule, so the dialog opens with no rows before New
        // adds one.
        run(action(selectRow("dd01_dev1"), DevicesNWDeviceFolder.DeviceResourcePropertiesAction.class));
        final Window editor = waitForText("Media type");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                javax.swing.JTabbedPane tabs = find(editor, javax.swing.JTabbedPane.class).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab("Configuration"));
            }
        });
        press(editor, "Browse");
        Dialog d = waitFor("Set Bandwidth");
        press(d, "New");
        press(d, "OK");
        press(editor, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            return String.valueOf(resource("NSR device", "dd01_dev1").getValueListForAttr("bandwidth schedule")).contains("Sunday;10:00;11:00;100");
        } });
    }

    @Test
    public void propertiesShowTheTypeReadOnly() throws Exception
    {
        run(action(selectRow("/backup/aftd3"), DevicesNWDeviceFolder.DeviceResourcePropertiesAction.class));
        final Window editor = waitForText("Media type");
        // find lists components depth-first, parents before children, so the field for Type is the
        // first text component after its label.
        final List<Component> all = find(editor, Component.class);
        int i = 0;
        while (!(all.get(i) instanceof JLabel && "Type".equals(((JLabel) all.get(i)).getText())))
            i++;
        while (!(all.get(i) instanceof JTextComponent))
            i++;
        // Read before Cancel, so the editor is closed even when the assertion fails.
        boolean editable = ((JTextComponent) all.get(i)).isEditable();
        press(editor, "Cancel");
        assertFalse(editable);
    }

    @Test(timeout = 60000) // the fault's error dialog would block select() for good
    public void aDataDomainDeviceWithoutAColonKeepsTheListOfItsNode() throws Exception
    {
        // The access information is just the system's name, with no colon in it.
        GtObject q = newDevice("dd01_dev9", "Data Domain", "dd01");
        try {
            // Both devices must be listed, so a device like this does not clear the node's list.
            List<String> dd = rows(select("localhost", "Data Domain Systems", "dd01"));
            assertTrue(dd.contains("dd01_dev1"));
            assertTrue(dd.contains("dd01_dev9"));
        } finally {
            // The request that created the device doubles as the delete request, so later tests
            // see the original lists.
            console.sendMessage("networker/delete_resource", q);
        }
    }

    @Test(timeout = 60000)
    public void aCloudBoostDeviceWithoutAColonKeepsTheListOfItsAppliance() throws Exception
    {
        // Same case as above for the appliance: the access information has no colon.
        GtObject q = newDevice("cb01_dev9", "Cloud Boost", "cb01.example.com");
        try {
            List<String> cb = rows(select("localhost", "CloudBoost Appliances", "cb01"));
            assertTrue(cb.contains("cb01_dev1"));
            assertTrue(cb.contains("cb01_dev9"));
        } finally {
            console.sendMessage("networker/delete_resource", q);
        }
    }

    @Test(timeout = 60000)
    public void aDataDomainDeviceWithoutAccessInformationKeepsTheSystems() throws Exception
    {
        // No access information at all is sent for this device.
        GtObject q = newDevice("dd01_dev8", "Data Domain", null);
        try {
            // The refresh makes the folder reload with the new device before the checks.
            run(action(select("localhost", "Data Domain Systems"), NavigationNode.NodeRefreshAction.class));
            Thread.sleep(1000);
            // No Error dialog may show after the refresh, and the system node must still be
            // listed.
            assertNull(showing("Error"));
            assertEquals("dd01", select("localhost", "Data Domain Systems").getChildren()[0].getText());
        } finally {
            console.sendMessage("networker/delete_resource", q);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Creates a device of localhost on the server; access information is left out when null. */
    private static GtObject newDevice(String name, String mediaType, String access) throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        q.addAttr(new GtAttr("type", new GtValue("NSR device")));
        q.addAttr(new GtAttr("name", new GtValue(name)));
        q.addAttr(new GtAttr("media type", new GtValue(mediaType)));
        if (access != null)
            q.addAttr(new GtAttr("device access information", new GtValue(access)));
        console.sendMessage("networker/create_resource", q);
        return q;
    }

    /**
     * A condition that waitFor polls; an exception thrown by ok fails the wait at once.
     */
    private interface Check
    {
        boolean ok() throws Exception;
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 s. It then asserts one more call of ok, so a
     * condition that never holds fails the test.
     */
    private static void waitFor(Check c) throws Exception
    {
        for (int i = 0; i < 100 && !c.ok(); i++)
            Thread.sleep(100);
        assertTrue(c.ok());
    }

    /**
     * The new thread is returned unjoined, so the caller decides how long to wait for the window
     * to open.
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

    /**
     * selectPath runs on the event thread. The 800 ms sleep after it gives the selected node's
     * panel time to fill before callers read its table.
     */
    private static NavigationNode select(final String... path) throws Exception
    {
        final NavigationNode[] n = new NavigationNode[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                SelectionManager m = window.getSelectedTask();
                n[0] = m.selectPath(path);
            }
        });
        Thread.sleep(800);
        return n[0];
    }

    /**
     * Selects the Devices folder, then the row, and returns the folder so its details actions can
     * be fetched for that row.
     */
    private static NavigationNode selectRow(String device) throws Exception
    {
        NavigationNode devices = select("localhost", "Devices");
        selectRow(devices, device);
        return devices;
    }

    private static void selectRow(final NavigationNode node, final String name) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Rows are picked by matching their name attribute in the panel's table_display
                // table.
                node.getPanel().setSelection("table_display", new GtAttr("name", new GtValue(name)));
            }
        });
    }

    /**
     * Collects the name of each row of table_display in order. The list is empty when the table
     * attribute or its value list is missing.
     */
    private static List<String> rows(NavigationNode node)
    {
        List<String> names = new ArrayList<String>();
        GtAttr t = node.getPanel().getAttr("table_display");
        for (int i = 0; t != null && t.getValueList() != null && i < t.getValueList().size(); i++)
            names.add(t.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue());
        return names;
    }

    /**
     * Returns attr of the first row whose name matches. Null means either no such row or no such
     * attribute on it.
     */
    private static String rowValue(NavigationNode node, String name, String attr)
    {
        GtAttr t = node.getPanel().getAttr("table_display");
        for (int i = 0; t != null && t.getValueList() != null && i < t.getValueList().size(); i++) {
            GtAttrList row = t.getValueList().valueAt(i).getAttrListValue();
            if (name.equals(row.getSingleValueForAttr("name").getStringValue()))
                return row.getSingleValueForAttr(attr) == null ? null : row.getSingleValueForAttr(attr).getStringValue();
        }
        return null;
    }

    /** Clicks the check box of the tree node of that text, once it shows. */
    private static void check(final Container c, final String node) throws Exception
    {
        // The single flag carries the result out of the event-thread runnable, and the loop stops
        // as soon as it is set.
        final boolean[] done = new boolean[1];
        for (int i = 0; i < 100 && !done[0]; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    for (javax.swing.JTree t : find(c, javax.swing.JTree.class)) {
                        // getRowCount is read again on each pass, so rows revealed by an expansion
                        // are expanded as well.
                        for (int r = 0; t.isShowing() && r < t.getRowCount(); r++)
                            t.expandRow(r);
                        for (int r = 0; t.isShowing() && r < t.getRowCount(); r++)
                            if (node.equals(t.getPathForRow(r).getLastPathComponent().toString())) {
                                java.awt.Rectangle b = t.getRowBounds(r);
                                // A press, release and click are sent 5 px in from the row's left
                                // edge at half its height, where the check box is drawn. Only the
                                // press carries the button-down mask.
                                for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
                                    t.dispatchEvent(new java.awt.event.MouseEvent(t, id, System.currentTimeMillis(),
                                        id == java.awt.event.MouseEvent.MOUSE_PRESSED ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0,
                                        b.x + 5, b.y + b.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                                done[0] = true;
                                return;
                            }
                    }
                }
            });
            // The row may not be there yet while the tree loads, so the attempt is repeated up to
            // 100 times, 100 ms apart.
            if (!done[0])
                Thread.sleep(100);
        }
        assertTrue("no tree node " + node, done[0]);
        // Gives the click's effect time to settle before the caller goes on.
        Thread.sleep(300);
    }

    private static BasicAction action(NavigationNode node, Class<?> cls)
    {
        return action(node, cls, true);
    }

    /**
     * Matches on the exact class, not a subclass. Null entries in the action array are skipped,
     * and an AssertionError names the missing class.
     */
    private static BasicAction action(NavigationNode node, Class<?> cls, boolean details)
    {
        for (BasicAction a : details ? node.getDetailsActions() : node.getNodesActions())
            if (a != null && a.getClass() == cls)
                return a;
        throw new AssertionError("no action " + cls.getSimpleName());
    }

    /**
     * invokeLater keeps a modal dialog opened by the action from blocking the test thread; callers
     * wait for its result with waitFor.
     */
    private static void run(final BasicAction action)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                action.actionPerformed(new ActionEvent(action, 0, action.getName()));
            }
        });
    }

    /**
     * Queries by type and name; returns the attribute list of the first match, or null when the
     * server returns nothing.
     */
    private static GtAttrList resource(String type, String name) throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        GtAttrList qa = new GtAttrList();
        qa.addAttr(new GtAttr("type", new GtValue(type)));
        qa.addAttr(new GtAttr("name", new GtValue(name)));
        q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
        List<GtObject> l = console.sendMessage("networker/query_resources", q);
        return l == null || l.isEmpty() ? null : l.get(0).getAttrList();
    }

    private static GtAttrList device(String name) throws Exception
    {
        return resource("NSR device", name);
    }

    /**
     * Returns the name of each volume the server lists, in the server's order.
     */
    private static List<String> volumeNames() throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        List<String> names = new ArrayList<String>();
        for (GtObject v : console.sendMessage("networker/get_volumes", q))
            names.add(v.getAttrList().getSingleValueForAttr("name").getStringValue());
        return names;
    }

    /**
     * Null when the device has no volume name attribute, such as after an unmount.
     */
    private static String volume(String device) throws Exception
    {
        GtValue v = device(device).getSingleValueForAttr("volume name");
        return v == null ? null : v.getStringValue();
    }

    /**
     * The first showing button with exactly that text is clicked; if none matches, nothing
     * happens.
     */
    private static void press(final Container c, final String button) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                for (AbstractButton b : find(c, AbstractButton.class))
                    if (button.equals(b.getText()) && b.isShowing()) {
                        b.doClick();
                        return;
                    }
            }
        });
        // The empty task runs only after the click task. A modal dialog opened by the click pumps
        // events itself, so this returns either way.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Types into the text field that follows the label. */
    private static void type(final Container c, final String label, final String text) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                boolean seen = false;
                for (Component k : find(c, Component.class))
                    if (k instanceof JLabel && label.equals(((JLabel) k).getText()) && k.isShowing())
                        seen = true;
                    else if (seen && k instanceof JTextComponent && k.isShowing()) {
                        ((JTextComponent) k).setText(text);
                        return;
                    }
                throw new AssertionError("no field " + label);
            }
        });
    }

    /**
     * The value goes to the first GtObjectPanel in component order inside c.
     */
    private static void setValue(final Container c, final String attr, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                find(c, COM.ralvarex.gwt.gtpanel.GtObjectPanel.class).get(0).setValueForAttrInPanel(attr, new GtValue(value));
            }
        });
    }

    /** Picks a choice of the n-th combo box, as from its list. */
    private static void pick(final Container c, final int n, final String choice) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                javax.swing.JComboBox<?> b = find(c, javax.swing.JComboBox.class).get(n);
                for (int i = 0; i < b.getItemCount(); i++)
                    if (choice.equals(String.valueOf(b.getItemAt(i)))) {
                        b.setSelectedIndex(i);
                        return;
                    }
                throw new AssertionError("no choice " + choice);
            }
        });
    }

    /**
     * Uses the option pane's message if there is one, else the dialog's first label. Tags are
     * stripped after OK, so "<html>a<br>b</html>" becomes "ab".
     */
    private static String closeMessage(String title) throws Exception
    {
        Dialog d = waitFor(title);
        List<JOptionPane> panes = find(d, JOptionPane.class);
        String text = panes.isEmpty() ? find(d, JLabel.class).get(0).getText() : String.valueOf(panes.get(0).getMessage());
        press(d, "OK");
        return text.replaceAll("<[^>]*>", "");
    }

    /**
     * Only dialogs and the admin window have their titles compared; any other window counts as
     * untitled and never matches.
     */
    private static Window showing(String title)
    {
        for (Window w : Window.getWindows()) {
            String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof LMainWindow ? ((LMainWindow) w).getTitle() : null;
            if (w.isShowing() && title.equals(t))
                return w;
        }
        return null;
    }

    /**
     * Waits up to about 10 s. Only a Dialog counts, so the main window with the same title never
     * ends this wait.
     */
    private static Dialog waitFor(String title) throws Exception
    {
        for (int i = 0; i < 100; i++) {
            Window w = showing(title);
            if (w instanceof Dialog)
                return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits for a showing dialog with a label of that text. */
    private static Window waitForText(String label) throws Exception
    {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing())
                    for (JLabel l : find(w, JLabel.class))
                        if (label.equals(l.getText()) && l.isShowing())
                            return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + label);
    }

    /**
     * Pre-order, depth-first walk that includes c itself. type() and the read-only check rely on
     * this order to place a field after its label.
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
