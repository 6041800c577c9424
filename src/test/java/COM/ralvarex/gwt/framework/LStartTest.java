/*
 * Starts the console through LStart.main against a StandInServer in this JVM and drives its
 * windows as a user would. It tries a wrong password, checks the error dialog that follows, then
 * logs in correctly and checks the main window's tasks. Windows are found by polling
 * Window.getWindows for a showing window that is, or holds, a wanted class. Components are found
 * by a recursive search of a container. The class setup sets the first-launch flags on the server
 * through a separate GwtClientConnection, and the whole class is skipped on a headless JVM.
 */
package COM.ralvarex.gwt.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.SelectionManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * The console's start against the stand-in server (stubs/), in this JVM on a
 * free loopback port: the login dialog, the login error, and the main
 * window with its tasks.
 */
public class LStartTest
{
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // A failed assumption skips the class rather than failing it; stopServer still runs with
        // server null, which is why it checks for null.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath() }));
        server.start();
        // Set before the console connects, because the default SSL context reads these properties
        // when it is first built.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

        // the first-launch dialogs have been through
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        GtObject flags = new GtObject();
        flags.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        flags.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        // Sends both first-launch flags as "1" through generic/set_server_config before any
        // console login.
        c.sendMessage("generic/set_server_config", flags);
        c.disconnect();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        if (server == null)
            return;
        // Every window, including any the console left open, is disposed on the event thread
        // before the server stops.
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
    public void wrongPasswordGivesTheLoginErrorThenTheLoginOpensTheTasks() throws Exception
    {
        // main opens the login and returns; the dialog shows later, so it is found by waiting.
        LStart.main(new String[] { "localhost", String.valueOf(server.getPort()), "administrator" });
        // Cleared before the main window opens; stopServer later disposes every window, the last
        // one included.
        LMainWindow.exitWithLastWindow = false;
        // LoginDialog is itself a window, so waitFor matches it through isInstance.
        LStart.LoginDialog login = (LStart.LoginDialog) waitFor(LStart.LoginDialog.class);

        logIn(login, "wrong");
        // JOptionPane is not a window, so waitFor returns the dialog that holds one, found by the
        // recursive search.
        JDialog error = (JDialog) waitFor(JOptionPane.class);
        JOptionPane pane = find(error, JOptionPane.class).get(0);
        assertTrue(String.valueOf(pane.getMessage()).contains("not valid"));
        close(error);
        // The login dialog stays displayable after the error closes, so the second attempt uses
        // the same dialog.
        assertTrue(login.isDisplayable());

        logIn(login, "admin");
        LMainWindow window = (LMainWindow) waitFor(LMainWindow.class);
        // every task of the product table, in its order, with its tree
        List<String> tasks = new ArrayList<String>();
        for (SelectionManager m : window.getTasks())
            tasks.add(m.getTaskName());
        List<String> listed = new ArrayList<String>();
        // Reads gconsole.task.1.name up to gconsole.task.99.name and skips gaps, so the expected
        // list is in the table's numeric order.
        for (int i = 1; i < 100; i++)
            if (LMainWindow.getProductTable().getProperty("gconsole.task." + i + ".name") != null)
                listed.add(LMainWindow.getProductTable().getProperty("gconsole.task." + i + ".name"));
        assertEquals(listed, tasks);
        assertEquals("[Managed Events]", firstLevel(window.getTask("Events")));
        assertEquals("[Users and Roles, NLM]", firstLevel(window.getTask("Setup")));
        // the window shows before its start selects the first node
        for (int i = 0; i < 50 && window.getSelectionManager().getSelection().length == 0; i++)
            Thread.sleep(100);
        assertEquals("Managed Events", window.getSelectionManager().getSelection()[0].getText());
    }

    /**
     * Returns the texts of the tree root's direct children, in model order, as a list string such
     * as "[Managed Events]".
     */
    private static String firstLevel(SelectionManager task)
    {
        List<String> texts = new ArrayList<String>();
        TreeModel model = task.getTree().getModel();
        for (int i = 0; i < model.getChildCount(model.getRoot()); i++)
            texts.add(model.getChild(model.getRoot(), i).toString());
        return texts.toString();
    }

    private static void logIn(final LStart.LoginDialog login, final String password) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Runs on the event thread: the first password field gets the text, then each
                // button whose component name is login is clicked.
                find(login, JPasswordField.class).get(0).setText(password);
                for (AbstractButton b : find(login, AbstractButton.class))
                    if ("login".equals(b.getName()))
                        b.doClick();
            }
        });
    }

    private static void close(final Window w) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                w.dispose();
            }
        });
    }

    /** Waits up to 30 seconds for a showing window of the class, or holding one. */
    private static Window waitFor(Class<?> cls) throws Exception
    {
        // A window counts when it is showing and is either an instance of cls or holds a component
        // of it; 300 passes at 100 ms give the 30 seconds.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (cls.isInstance(w) || !find(w, cls).isEmpty()))
                    return w;
            Thread.sleep(100);
        }
        // assertNotNull on null always fails, reporting which class never showed; the return after
        // it is never reached.
        assertNotNull("no " + cls.getSimpleName() + " showed", null);
        return null;
    }

    /**
     * Depth first in component order; each child is tested and, being a container, searched too,
     * so matches nested inside matches are found.
     */
    private static <T> List<T> find(Container c, Class<T> cls)
    {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child))
                found.add(cls.cast(child));
            if (child instanceof Container)
                found.addAll(find((Container) child, cls));
        }
        return found;
    }
}
