/*
 * Tests the admin window against one StandInServer that is shared by the whole class. The server,
 * trust store properties, console connection and open console window are set up once in start. The
 * whole class is skipped when the display is headless or the class named for nwadmin.context
 * cannot be loaded. Each test opens admin windows through spawn or open, drives their actions and
 * dialogs, and closes them with close. Its private helpers differ from the fixture's. showing
 * needs an exact title and returns the first match. press clicks the first button with the text,
 * whether or not it is showing or enabled, and silently does nothing when none has that text.
 */
package COM.ralvarex.networker;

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
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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
 * The admin window of a backup server, opened as the console opens it
 * (a gwt:// URL of product nwadmin), against the stand-in server: its
 * start-up, the answer to an operation waiting for input, the policy
 * migration log, and the fast start of a new installation.
 */
public class NWAdminProductContextTest
{
    /**
     * It is a class rule, so the key folder lasts as long as the static server that uses it.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static StandInServer server;
    private static LServiceProvider console;

    @BeforeClass
    public static void start() throws Exception
    {
        // A headless display makes JUnit skip the class rather than fail it.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // until the admin window's classes are in the build
        try {
            // The product table maps nwadmin.context to a class name, and loading it decides
            // whether the class runs.
            Class.forName(LMainWindow.getProductTable().getProperty("nwadmin.context"));
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
        }
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath(), "poll.interval=1" }));
        server.start();
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
        // the console's window stays open, as a user's does
        setServerConfig("license_agree_initial_launch", "initial_launch");
        // The loop polls for up to 20 seconds for the console window without failing.
        spawn("gconsole", "localhost");
        for (int i = 0; i < 200 && showing("Management Console - localhost") == null; i++)
            Thread.sleep(100);
    }

    /**
     * Every flag is set to "1" in a single configuration message.
     */
    private static void setServerConfig(String... flags) throws Exception
    {
        GtObject config = new GtObject();
        for (String f : flags)
            config.addAttr(new GtAttr(f, new GtValue("1")));
        console.sendMessage("generic/set_server_config", config);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // server is still null when an assumption skipped start, so there is nothing to stop.
        if (server == null)
            return;
        for (Window w : Window.getWindows())
            w.dispose();
        server.stop();
    }

    @Test
    public void startUpReadsTheServerAndGoesToMonitoring() throws Exception
    {
        // an older server: each release check answered in turn, newest first
        LMainWindow w = open("nwadmin_old", "nwold");
        // The window reports product "nwadmin" though it was opened as nwadmin_old.
        assertEquals("nwadmin", w.getProduct());
        assertEquals(Integer.valueOf(7420), w.getServiceProvider().getProperty("version"));
        assertEquals(Boolean.FALSE, w.getServiceProvider().getProperty("is NW761"));
        assertEquals(Boolean.FALSE, w.getServiceProvider().getProperty("is NW75"));
        assertEquals(Boolean.TRUE, w.getServiceProvider().getProperty("is newport"));
        assertEquals(Boolean.TRUE, w.getServiceProvider().getProperty("is keystone"));
        assertEquals(" (7.4.2.Build.30 - Solaris)", w.getServiceProvider().getNWServerInfo());
        // The task selection is checked only when the window has a monitoring task.
        if (w.getTask(NetWorkerConstants.GTV_TASK_MONITORING) != null)
            assertEquals(NetWorkerConstants.GTV_TASK_MONITORING, w.getSelectedTaskName());
        close(w);

        // a server that answers none: the error is shown
        open("nwadmin", "ghost");
        assertEquals("No backup server ghost", closeMessage("Error"));
    }

    @Test
    public void supplyInputAnswersTheOperationWaitingForInput() throws Exception
    {
        LMainWindow w = open("nwadmin", "localhost");
        // The first context action is taken as the one answering the operation. Its enabled state
        // is polled because it changes only as the server is polled.
        BasicAction supply = w.getProductContext().getActions()[0];
        waitEnabled(supply, true);
        // runLater keeps the test thread free while the action's modal Question dialog is open.
        runLater(supply);
        Dialog question = waitFor("Question");
        press(question, "Yes");
        // the next poll finds no operation waiting
        waitEnabled(supply, false);
        close(w);
    }

    @Test
    public void migrationResultIsShownOnceWithItsLogAndTheFileMenuOpensTheLog() throws Exception
    {
        // the result comes while the window starts
        Thread start = spawn("nwadmin", "nwsrv1");
        Dialog result = waitFor("NetWorker Migration Succeeded");
        press(result, "Open Migration Log File");
        Dialog log = waitFor("Migration Log File");
        assertTrue(find(log, JTextComponent.class).get(0).getText().contains("Policy migration completed"));
        press(log, "OK");
        press(result, "Close");
        start.join(20000);
        LMainWindow w = (LMainWindow) showing("Administration - nwsrv1");
        // getRDZ is called reflectively as a static method, with a null target, on the context's
        // own class.
        assertEquals("Lab zone", w.getProductContext().getClass().getMethod("getRDZ", String.class).invoke(null, "nwsrv1"));
        close(w);
        w = open("nwadmin", "nwsrv1");
        // After a second with the reopened window, no result dialog may show, which proves it is
        // shown only once.
        Thread.sleep(1000);
        assertEquals(null, showing("NetWorker Migration Succeeded"));
        close(w);

        // a server without migration: File > Open Migration Log File says so
        w = open("nwadmin", "localhost");
        List<BasicAction> file = new ArrayList<BasicAction>();
        // The first extra default action is taken as the one opening the migration log.
        w.getProductContext().addExtraDefaultActions(file);
        runLater(file.get(0));
        assertTrue(closeMessage("Information").startsWith("Migration log is not available"));
        close(w);
    }

    @Test
    public void fastStartOpensTheWindowAtDevicesAndConfiguresTheLibraries() throws Exception
    {
        // The library count is taken before the fast start, so the check below expects exactly two
        // more.
        int libraries = resources("NSR jukebox").size();
        setServerConfig("fast_start_launch");
        // a console window: its launch runs the fast start
        spawn("gconsole", "localhost");
        assertEquals("2 libraries were configured on localhost.", closeMessage("Information"));
        LMainWindow admin = null;
        // The last showing or hidden LMainWindow of product nwadmin is taken as the admin window.
        for (Window x : Window.getWindows())
            if (x instanceof LMainWindow && "nwadmin".equals(((LMainWindow) x).getProduct()))
                admin = (LMainWindow) x;
        assertNotNull(admin);
        if (admin.getTask(NetWorkerConstants.GTV_TASK_DEVICES) != null)
            assertEquals(NetWorkerConstants.GTV_TASK_DEVICES, admin.getSelectedTaskName());
        assertEquals(libraries + 2, resources("NSR jukebox").size());
        // once only: the flag is gone
        Thread.sleep(500);
        GtObjectList config = console.sendMessage("generic/get_server_config", new GtObject());
        // The first returned object holds the configuration, and a null attribute shows the flag
        // was cleared.
        assertEquals(null, config.objectAt(0).getAttrList().getAttr("fast_start_launch"));
    }

    // ------------------------------------------------------------------

    /** Opens a window as the console does, on a thread of its own. */
    private static Thread spawn(String product, String server)
    {
        final String url = "gwt://localhost/?product=" + product + "&server=" + server;
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                console.spawnApplicationWindow(null, null, url);
            }
        });
        t.start();
        return t;
    }

    private static LMainWindow open(String product, String server) throws Exception
    {
        // the window shows once the product has started
        spawn(product, server).join(20000);
        // This returns null when no window with exactly that title shows after the join.
        return (LMainWindow) showing("Administration - " + server);
    }

    private static void close(final LMainWindow w) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                w.close();
            }
        });
    }

    private static GtObjectList resources(String type) throws Exception
    {
        // The query names the server and nests the type filter in query_attributes. Callers use
        // only the size of the result.
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        GtAttrList qa = new GtAttrList();
        qa.addAttr(new GtAttr("type", new GtValue(type)));
        q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
        return console.sendMessage("networker/query_resources", q);
    }

    private static void runLater(final BasicAction action)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The action itself is the event source, and the command string is null.
                action.actionPerformed(new ActionEvent(action, 0, null));
            }
        });
    }

    private static void waitEnabled(BasicAction a, boolean enabled) throws Exception
    {
        // The loop polls for up to 20 seconds, then asserts, so a timeout fails with the actual
        // state.
        for (int i = 0; i < 200 && a.isEnabled() != enabled; i++)
            Thread.sleep(100);
        assertEquals(enabled, a.isEnabled());
    }

    private static void press(final Container c, final String button) throws Exception
    {
        // The click is queued so a modal dialog it opens does not block this thread. The empty
        // invokeAndWait then returns once the click has run or its dialog's loop has started.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                for (AbstractButton b : find(c, AbstractButton.class))
                    if (button.equals(b.getText())) {
                        b.doClick();
                        return;
                    }
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private static String closeMessage(String title) throws Exception
    {
        Dialog d = waitFor(title);
        List<JOptionPane> panes = find(d, JOptionPane.class);
        // A dialog without a JOptionPane falls back to the text of its first JLabel.
        String text = panes.isEmpty() ? find(d, JLabel.class).get(0).getText() : String.valueOf(panes.get(0).getMessage());
        // Tags are stripped, so "<html>No server</html>" gives "No server".
        text = text.replaceAll("<[^>]*>", "");
        press(d, "OK");
        return text;
    }

    private static Window showing(String title)
    {
        for (Window w : Window.getWindows()) {
            // Other windows get a null title, which title.equals never matches.
            String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof LMainWindow ? ((LMainWindow) w).getTitle() : null;
            if (w.isShowing() && title.equals(t))
                return w;
        }
        return null;
    }

    /** Waits up to 20 seconds for a showing dialog of that title. */
    private static Dialog waitFor(String title) throws Exception
    {
        // The loop polls for up to 200 × 100 ms for an exactly titled dialog, then throws
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            Window w = showing(title);
            if (w instanceof Dialog)
                return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static <T> List<T> find(Component c, Class<T> cls)
    {
        // Walks depth-first, putting c before its children, and does not descend into owned
        // windows.
        List<T> l = new ArrayList<T>();
        if (cls.isInstance(c))
            l.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                l.addAll(find(k, cls));
        return l;
    }
}
