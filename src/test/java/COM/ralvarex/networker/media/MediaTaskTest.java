/*
 * Drives the Media task of the admin window end to end against one StandInServer and one admin
 * window, which all tests share. Setup starts the server on a free port, connects as
 * administrator, marks the first launch as done and spawns the console and admin windows. Each
 * test selects a tree node with node, works on the details table and its dialogs through run,
 * select, click, press, text, combo and spin, and checks the result in table columns or by sending
 * messages to the server. Actions that may open a modal dialog are queued with invokeLater and
 * followed by an empty invokeAndWait, so the test thread keeps running while dialog polls for the
 * dialog by its title.
 */
package COM.ralvarex.networker.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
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
 * The Media task of the admin window against the stand-in server: its tree, the volume
 * operations, cloning and the clone job history, the client file indexes, the save-set query and
 * the change of save-set expiration, each reached as a user reaches it (node, row, action,
 * dialog). The tests touch different volumes and save sets of the stand-in's data.
 */
public class MediaTaskTest
{
    /**
     * Created before start and deleted after the class; its root is the keystore directory handed
     * to the server.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    /**
     * Stays null when start is skipped by an assumption, which is how stop knows there is nothing
     * to shut down.
     */
    private static StandInServer server;
    /**
     * Used both to spawn the windows and to send raw messages whose replies the tests check
     * independently of the tables.
     */
    private static LServiceProvider console;
    /**
     * Root of most component searches; set only once the administration window is showing.
     */
    private static LMainWindow admin;

    @BeforeClass
    public static void start() throws Exception
    {
        // A headless JVM cannot show windows, so the whole class is skipped rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // until the admin window's classes are in the build
        try {
            // Class names come from the product table; if either cannot be loaded,
            // assumeNoException skips the class.
            Class.forName(LMainWindow.getProductTable().getProperty("nwadmin.context"));
            Class.forName(LMainWindow.getProductTable().getProperty("nwadmin.task.5.roots"));
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
        }
        // without the recover task's backups, which are save sets of the media database too
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath(), "recover.data=" }));
        // port=0 lets the server choose a free port, which getPort reads back for the connection.
        server.start();
        // These JVM-wide trust store properties make the client accept the server's own
        // certificate, so they must be set before connect.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
        // Both first-launch flags are stored in the server config before any window is spawned.
        GtObject config = new GtObject();
        config.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        config.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        console.sendMessage("generic/set_server_config", config);
        spawn("gconsole");
        // Polls up to 200 times, 100 ms apart, about 20 seconds; a missing window does not fail
        // here but at the assertNotNull below.
        for (int i = 0; i < 200 && showing("Management Console - localhost") == null; i++)
            Thread.sleep(100);
        // join waits at most 20 seconds for the spawning thread before the window is looked up by
        // its title.
        spawn("nwadmin").join(20000);
        admin = (LMainWindow) showing("Administration - localhost");
        assertNotNull(admin);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (server == null)
            return;
        // Disposes every window before the server goes away.
        for (Window w : Window.getWindows())
            w.dispose();
        server.stop();
    }

    @Test
    public void treeShowsPoolsVolumesIndexesAndSaveSetsOfTheServer() throws Exception
    {
        // With no path, node selects the server node itself.
        NavigationNode server = node();
        List<String> names = new ArrayList<String>();
        for (NavigationNode n : server.getChildren())
            names.add(n.getText());
        // toString compares order as well as names.
        assertEquals("[Label Templates, Media Pools, Disk Volumes, Tape Volumes, Client Indexes, Save Sets]", names.toString());
        // node("Media Pools") is evaluated first and selects the node, so column then reads that
        // node's details table.
        assertEquals("[Default, Default Clone]", column(node("Media Pools"), "Name").toString());
        // the read-only twin Default.005.RO stays hidden
        assertEquals("[Default.001, Default.005, Clone.001]", column(node("Disk Volumes"), "Volume").toString());
        // Only membership is checked, so other tape volumes may be listed too.
        assertTrue(column(node("Tape Volumes"), "Volume").containsAll(Arrays.asList("Default.002", "Default.003")));
        assertTrue(column(node("Client Indexes"), "Client").containsAll(Arrays.asList("mars.example.com", "localhost")));
    }

    @Test
    public void poolShowsTheDevicesTickedForIt() throws Exception
    {
        NavigationNode pools = node("Media Pools");
        Dialog editor = poolEditor(pools);
        // click toggles the device check box labelled with the device path.
        click(editor, "/backup/aftd3");
        press(editor, "OK");
        // Polls up to 100 times, 100 ms apart, for the table to catch up; get(0) needs at least
        // one pool row.
        for (int i = 0; i < 100 && !column(pools, "Devices").get(0).equals("/backup/aftd3"); i++)
            Thread.sleep(100);
        assertEquals("/backup/aftd3", column(pools, "Devices").get(0));
        // the comment changed alone: the changed attributes the editor gives hold no devices
        editor = poolEditor(pools);
        // The second showing text field of the editor holds the comment.
        text(editor, 1, "weekly tapes");
        press(editor, "OK");
        for (int i = 0; i < 100 && !column(pools, "Comment").get(0).equals("weekly tapes"); i++)
            Thread.sleep(100);
        assertEquals("weekly tapes", column(pools, "Comment").get(0));
        // The device set earlier must survive an edit of the comment alone.
        assertEquals("/backup/aftd3", column(pools, "Devices").get(0));
    }

    /** Opens the first pool's Properties and waits for its editor. */
    private static Dialog poolEditor(NavigationNode pools) throws Exception
    {
        // Selects row 0 and queues the action without waiting for its dialog.
        run(pools, 0, "Properties");
        // The sleep in the update clause runs after each failed round, giving 200 rounds of 100
        // ms. The editor is identified as the showing dialog holding a button labelled with the
        // device path, not by its title.
        for (int i = 0; i < 200; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                for (AbstractButton b : find(w, AbstractButton.class))
                    if (w instanceof Dialog && w.isShowing() && "/backup/aftd3".equals(b.getText()))
                        return (Dialog) w;
        throw new AssertionError("no pool editor");
    }

    @Test
    public void volumeOperationsChangeTheVolumeAndAMountedOneIsNotDeleted() throws Exception
    {
        NavigationNode disk = node("Disk Volumes");
        // Row 0 is Default.001; each action is queued, then dialog waits for its window by title.
        run(disk, 0, "Change Mode");
        click(dialog("Change Mode"), "read only");
        press(dialog("Change Mode"), "OK");
        run(disk, 0, "Set Location");
        text(dialog("Set Location"), 1, "Rack 4");
        press(dialog("Set Location"), "OK");
        run(disk, 0, "Mark Scan Needed");
        click(dialog("Mark Scan Needed"), "Scan needed");
        press(dialog("Mark Scan Needed"), "OK");
        run(disk, 0, "Recycle");
        click(dialog("Recycle"), "Manual");
        press(dialog("Recycle"), "OK");
        // Read back from the server, independent of what the table shows.
        GtAttrList v = volume("Default.001");
        assertEquals("read only, man", v.getSingleValueForAttr("mode").getStringValue());
        assertEquals("Rack 4", v.getSingleValueForAttr("location").getStringValue());
        assertTrue(v.getSingleValueForAttr("volume_scan_needed").getBooleanValue());
        // The first row's mode carries both the read-only change and the manual recycle, as in the
        // server's value above.
        assertEquals("[read only, man, appendable, appendable]", column(disk, "Mode").toString());

        run(disk, 0, "Show Save Sets");
        // The Show Save Sets dialog has its own tables, so index 0 is counted within that dialog.
        assertEquals("[/home, /home]", column(table(dialog("Show Save Sets"), 0), "Save set").toString());
        press(dialog("Show Save Sets"), "OK");

        // Default.005 is mounted in /backup/aftd3
        run(disk, 1, "Delete");
        // closeMessage returns the message text without HTML tags and closes the dialog with OK.
        assertEquals("Before deleting the selected volume, please unmount it.", closeMessage("Error"));
        NavigationNode tape = node("Tape Volumes");
        // Row 2 is deleted; an exact list of the other two shows it is gone.
        run(tape, 2, "Delete");
        press(dialog("Delete"), "OK");
        assertEquals("[Default.002, Default.003]", column(tape, "Volume").toString());
    }

    @Test
    public void cloningAVolumeKeepsAJobInTheCloneJobHistory() throws Exception
    {
        NavigationNode disk = node("Disk Volumes");
        // Row 1 is Default.005 in the column order checked by the tree test.
        run(disk, 1, "Clone Volume");
        // The first showing combo box of the dialog picks the target pool.
        combo(dialog("Clone Volume"), 0, "Default Clone");
        press(dialog("Clone Volume"), "OK");
        // mars's /home is cloned to Clone.001, which holds venus's save set already
        assertEquals("[2, 2, 2]", column(disk, "Save sets").toString());
        // Row -1 clears the selection before the history action runs.
        run(disk, -1, "Show Clone Job History");
        Dialog history = dialog("Show Clone Job History");
        assertEquals("[Default.005]", column(table(history, 0), "Source").toString());
        // Selecting the job fills the second table with its per-save-set statuses.
        select(table(history, 0), 0);
        assertEquals("[cloned, failed: volume Clone.001 already holds a clone]", column(table(history, 1), "Status").toString());
        press(history, "OK");
    }

    @Test
    public void indexShowsCyclesRemovesTheOldestAndCrossChecks() throws Exception
    {
        NavigationNode indexes = node("Client Indexes");
        run(indexes, 0, "Show Save Sets");
        Dialog d = dialog("Index Save Sets");
        select(table(d, 0), 0);
        // Selecting the first save set fills the second table with its cycles.
        assertEquals(3, table(d, 1).getRowCount());
        press(d, "Remove Oldest Cycle");
        press(dialog("Question"), "Yes");
        // Selecting again reloads the cycle table after the removal.
        select(table(d, 0), 0);
        assertEquals(1, table(d, 1).getRowCount());
        // the last cycle stays
        press(d, "Remove Oldest Cycle");
        press(dialog("Question"), "Yes");
        assertEquals("Save set /home of mars.example.com has one cycle only; it is not removed", closeMessage("Error"));
        press(d, "OK");

        // venus's save set expires: the cross-check drops its entry
        GtObject change = query();
        change.addAttr(new GtAttr("browse policy", GtValue.createGtValueTime(System.currentTimeMillis() / 1000)));
        GtAttrList ss = new GtAttrList();
        // The id value is taken from the server's own record for that save set.
        ss.addAttr(new GtAttr("saveset_id", saveSet("4135256068").getSingleValueForAttr("saveset_id")));
        change.addAttr(new GtAttr("save sets", new GtValue(ss)));
        console.sendMessage("networker/change_ss_expiration", change);
        run(indexes, 1, "Cross Check Index");
        press(dialog("Question"), "Yes");
        // Refresh reloads the table so the assertion sees the list after the cross-check.
        run(indexes, -1, "Refresh");
        assertEquals("[mars.example.com, localhost]", column(indexes, "Client").toString());
    }

    @Test
    public void saveSetQueryFindsByItsCriteriaAndNoneForAQueryMatchingNone() throws Exception
    {
        // -1.5 days is now minus 129,600,000 ms in the begin-date field.
        NavigationNode ss = query("", -1.5, "All");
        // the last day and a half holds the bootstrap only
        assertEquals("[bootstrap]", column(table(admin, 0), "Save set").toString());
        query("jupiter.example.com", -100, "Full");
        assertEquals("[/home]", column(table(admin, 0), "Save set").toString());
        query("nobody.example.com", -100, "All");
        // A query with no match shows an Error message rather than an empty table.
        assertEquals("No save sets were found that matched the specified query.", closeMessage("Error"));
        // The node keeps its details title after the empty query.
        assertEquals("Save Sets", ss.getDetailsTitle());
    }

    @Test
    public void aSaveTimeEndingBeforeItsBeginShowsOneMessagePerRefresh() throws Exception
    {
        NavigationNode ss = node("Save Sets");
        tab("Query Save Set");
        // The first date field, the begin date, is set one day ahead, so the end date lies before
        // it.
        spin(0, 1);
        try {
            run(ss, -1, "Refresh");
            List<String> messages = new ArrayList<String>();
            // After each closed message the loop waits a second for another one, so the list shows
            // how many a single refresh produced.
            do {
                messages.add(closeMessage("Error"));
                Thread.sleep(1000);
            } while (showing("Error") != null);
            assertEquals("[Save time: the end date is before the begin date]", messages.toString());
        } finally {
            // Moves the begin date back 100 days so later tests do not start with an inverted
            // range.
            spin(0, -100);
        }
    }

    @Test
    public void applianceQueryFindsTheSaveSetsOfTheChosenPolicyWorkflow() throws Exception
    {
        NavigationNode ss = node("Save Sets");
        // The window is shared, so the finally block switches back to all save sets.
        click(admin, "VMware Backup Appliance Only");
        try {
            tab("Query Save Set");
            // The first combo box on the query tab picks the policy.
            combo(admin, 0, "VMware");
            spin(0, -100);
            // the policy's workflows fill their table; the ticked one lists its actions
            assertEquals("[VMs]", column(table(admin, 0), "Workflow").toString());
            // Ticking the workflow row fills the second table with its actions.
            tick(table(admin, 0), 0);
            assertEquals("[VMware backup]", column(table(admin, 1), "Action").toString());
            tab("Save Set List");
            run(ss, -1, "Refresh");
            assertEquals("[vm:app01]", column(table(admin, 0), "Save set").toString());
        } finally {
            click(admin, "All Save Sets");
        }
    }

    @Test
    public void changingExpirationSetsTheNewDatesAndRefusesOneBeforeTheBrowseTime() throws Exception
    {
        NavigationNode ss = query("jupiter.example.com", -100, "All");
        // /var expired long ago (recyclable); /home's browse time is past
        assertEquals("[/home, /var]", column(table(admin, 0), "Save set").toString());
        // Row 1 is /var, which is recyclable.
        select(table(admin, 0), 1);
        // Row -2 keeps the selection just made.
        run(ss, -2, "Change Expiration");
        assertEquals("Cannot change browse/retention time of recyclable save set 4101701638", closeMessage("Error"));
        select(table(admin, 0), 0);
        run(ss, -2, "Change Expiration");
        // a retention date before /home's browse time is refused, a later one taken
        spin(dialog("Change Expiration"), 1, -20);
        press(dialog("Change Expiration"), "OK");
        assertTrue(closeMessage("Error").startsWith("The new retention time must be later than the ["));
        spin(dialog("Change Expiration"), 1, 30);
        press(dialog("Change Expiration"), "OK");
        // clretent is epoch seconds; 29 × 86400 = 2,505,600 s leaves a day of margin against the
        // 30 days set.
        assertTrue(saveSet("4118478853").getSingleValueForAttr("clretent").getTimeValue() > System.currentTimeMillis() / 1000 + 29 * 86400L);

        // keeping it indefinitely sets the longest time
        run(ss, -2, "Change Expiration");
        click(dialog("Change Expiration"), "Keep the selected save sets indefinitely");
        press(dialog("Change Expiration"), "OK");
        // 365 × 86400 = 31,536,000 s, a year past now.
        assertTrue(saveSet("4118478853").getSingleValueForAttr("saveset_browse_time").getTimeValue() > System.currentTimeMillis() / 1000 + 365 * 86400L);
    }

    // ------------------------------------------------------------------

    private static Thread spawn(String product)
    {
        // Runs on its own thread so that start can go on and wait for the window by polling or
        // join.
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

    /** Selects the node of the Media task below the server, shown with its details. */
    private static NavigationNode node(String... path) throws Exception
    {
        // Prepends the server node, so node() alone selects the server and node("Save Sets")
        // becomes [localhost, Save Sets].
        String[] p = new String[path.length + 1];
        p[0] = "localhost";
        System.arraycopy(path, 0, p, 1, path.length);
        final NavigationNode[] n = new NavigationNode[1];
        final String[] fp = p;
        // The lookup runs on the event thread; the one-element array carries the result out of the
        // anonymous class, which can only capture final locals.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                n[0] = admin.getServiceProvider().getNode("Media", null, fp, true);
            }
        });
        assertNotNull(n[0]);
        return n[0];
    }

    /**
     * Selects a row of the node's table (row -1: none), then runs its details action of that name
     * (row -2: the selection as it is).
     */
    private static void run(NavigationNode node, int row, String action) throws Exception
    {
        // Row -1 clears the selection, row -2 leaves it untouched.
        if (row > -2)
            select(table(admin, 0), row);
        for (final BasicAction a : node.getDetailsActions())
            if (action.equals(a.getName())) {
                // A disabled action fails with the action's name as the message.
                assertTrue(action, a.isEnabled());
                // invokeLater keeps a modal dialog opened by the action from blocking the test
                // thread. The empty invokeAndWait returns once the action has been dispatched,
                // since a shown modal dialog keeps dispatching events.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        a.actionPerformed(new ActionEvent(a, 0, null));
                    }
                });
                SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
                return;
            }
        throw new AssertionError("no action " + action);
    }

    /** Runs the save-set query of the client (empty: all), saved since days ago, up to a level. */
    private static NavigationNode query(String client, double days, String level) throws Exception
    {
        NavigationNode ss = node("Save Sets");
        tab("Query Save Set");
        // The first date field is the begin date and the fourth combo box the level; the tab must
        // be selected first so these are the showing ones.
        spin(0, days);
        text(admin, 0, client);
        combo(admin, 3, level);
        tab("Save Set List");
        run(ss, -1, "Refresh");
        return ss;
    }

    private static GtObject query()
    {
        // Base message naming the server; callers add their own attributes.
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        return q;
    }

    private static GtAttrList volume(String name) throws Exception
    {
        for (GtObject v : console.sendMessage("networker/get_volumes", query()))
            if (v.getAttrList().getSingleValueForAttr("name").getStringValue().equals(name))
                return v.getAttrList();
        // Null when no volume has that name.
        return null;
    }

    private static GtAttrList saveSet(String ssid) throws Exception
    {
        GtObject q = query();
        q.addAttr(new GtAttr("saveset_id_as_string", new GtValue(ssid)));
        GtObjectList res = console.sendMessage("networker/get_savesets_by_query", q);
        // Takes the first result.
        return res.objectAt(0).getAttrList();
    }

    private static List<String> column(NavigationNode node, String column) throws Exception
    {
        return column(table(admin, 0), column);
    }

    private static List<String> column(final JTable t, final String column) throws Exception
    {
        final List<String> l = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Adds the rows of every column whose header matches; String.valueOf turns a null
                // cell into "null". No matching header gives an empty list.
                for (int c = 0; c < t.getColumnCount(); c++)
                    if (t.getColumnName(c).equals(column))
                        for (int r = 0; r < t.getRowCount(); r++)
                            l.add(String.valueOf(t.getValueAt(r, c)));
            }
        });
        return l;
    }

    /** The n-th showing table of a window. */
    private static JTable table(Container c, int n) throws Exception
    {
        // The empty invokeAndWait lets pending events finish before the component tree is
        // searched.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        List<JTable> l = new ArrayList<JTable>();
        for (JTable t : find(c, JTable.class))
            if (t.isShowing())
                l.add(t);
        // Counts showing tables only; an index past the last throws IndexOutOfBoundsException.
        return l.get(n);
    }

    private static void select(final JTable t, final int row) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Clearing first means row -1 leaves nothing selected.
                t.clearSelection();
                if (row >= 0)
                    t.setRowSelectionInterval(row, row);
            }
        });
    }

    /** Ticks the check box in the first column of a row, as a click does. */
    private static void tick(final JTable t, final int row) throws Exception
    {
        // Queued like press, so a dialog the tick opens cannot block the caller.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                t.setValueAt(Boolean.TRUE, row, 0);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private static void tab(String title) throws Exception
    {
        tabLater(title);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private static void tabLater(final String title)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Selects the matching tab in every showing tabbed pane of the admin window.
                for (JTabbedPane p : find(admin, JTabbedPane.class))
                    for (int i = 0; i < p.getTabCount(); i++)
                        if (p.isShowing() && p.getTitleAt(i).equals(title))
                            p.setSelectedIndex(i);
            }
        });
    }

    /** Sets the n-th showing date field of the window to now plus days. */
    private static void spin(final int n, final double days) throws Exception
    {
        spin(admin, n, days);
    }

    private static void spin(final Container c, final int n, final double days) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                List<JSpinner> l = new ArrayList<JSpinner>();
                for (JSpinner s : find(c, JSpinner.class))
                    if (s.isShowing())
                        l.add(s);
                // Days become milliseconds before the cast, keeping fractions: 1.5 days is
                // 129,600,000 ms; negative days point into the past.
                l.get(n).setValue(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
            }
        });
    }

    private static void text(final Container c, final int n, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                List<JTextComponent> l = new ArrayList<JTextComponent>();
                for (JTextComponent t : find(c, JTextComponent.class))
                    if (t.isShowing())
                        l.add(t);
                // Counts showing text components only; index n follows the depth-first order of
                // find.
                l.get(n).setText(value);
            }
        });
    }

    private static void combo(final Container c, final int n, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                List<JComboBox> l = new ArrayList<JComboBox>();
                for (JComboBox b : find(c, JComboBox.class))
                    if (b.isShowing())
                        l.add(b);
                // Selects by item value in the n-th showing combo box.
                l.get(n).setSelectedItem(value);
            }
        });
    }

    private static void click(final Container c, final String text) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Runs on the event thread and waits, so it suits buttons that open no modal
                // dialog; only the first showing match is clicked, and none found does nothing.
                for (AbstractButton b : find(c, AbstractButton.class))
                    if (text.equals(b.getText()) && b.isShowing()) {
                        b.doClick();
                        return;
                    }
            }
        });
    }

    /** Presses a button; what it opens may still be on its way. */
    private static void press(final Container c, final String button) throws Exception
    {
        // Queued rather than waited on, because the click may open a modal dialog.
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
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private static String closeMessage(String title) throws Exception
    {
        Dialog d = dialog(title);
        // Takes the first option pane in the dialog and strips HTML tags, so a message with markup
        // compares as plain text.
        String text = String.valueOf(find(d, JOptionPane.class).get(0).getMessage()).replaceAll("<[^>]*>", "");
        press(d, "OK");
        return text;
    }

    private static Window showing(String title)
    {
        for (Window w : Window.getWindows()) {
            // Only Dialog and LMainWindow titles are compared; any other window gets null and
            // never matches.
            String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof LMainWindow ? ((LMainWindow) w).getTitle() : null;
            if (w.isShowing() && title.equals(t))
                return w;
        }
        return null;
    }

    /** Waits up to 20 seconds for a showing dialog of that title. */
    private static Dialog dialog(String title) throws Exception
    {
        // A showing window of that title that is not a Dialog, such as the main window, is passed
        // over.
        for (int i = 0; i < 200; i++) {
            Window w = showing(title);
            if (w instanceof Dialog)
                return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Depth-first, parent before children, with c itself included.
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
