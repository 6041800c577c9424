/*
 * Drives the admin window through a real connection. The constructor starts a StandInServer, makes
 * this JVM trust its certificate, logs in, sets two server configuration flags, opens the console
 * window and then the admin window, and fails if the admin window is not showing. The public
 * helpers act on the Swing event thread. Those that may open a modal dialog use invokeLater and
 * then idle, so the test thread is never blocked by that dialog. Dialogs are found by polling the
 * titles of showing windows. Tests call stop at the end, which disposes every window and stops the
 * server.
 */
package COM.ralvarex.networker;

import static org.junit.Assert.assertNotNull;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import standin.agent.RemoteAgentStandIn;
import standin.server.StandInServer;

/**
 * Test support: the stand-in server in this JVM with settings of the test, the admin window of
 * its backup server localhost opened as the console opens it, and what a user does there.
 */
public class AdminFixture
{
    /**
     * This is the running server, which the test may query or reconfigure.
     */
    public final StandInServer server;
    /**
     * This is the console's connection to the server, used to send messages and to spawn product
     * windows.
     */
    public final LServiceProvider console;
    /**
     * This is the admin window, found by its title once nwadmin has been spawned.
     */
    public final LMainWindow admin;

    /**
     * The caller's settings are appended after the three defaults. The server's port is read back
     * through getPort, because port=0 is passed.
     */
    public AdminFixture(File keys, String... settings) throws Exception
    {
        List<String> s = new ArrayList<String>(Arrays.asList("port=0", "keystore.dir=" + keys.getPath(), "poll.interval=1"));
        s.addAll(Arrays.asList(settings));
        server = new StandInServer(StandInServer.loadSettings(s.toArray(new String[0])));
        server.start();
        // These JVM-wide properties must be set before the connection below opens, so that its TLS
        // handshake trusts the server's trust store. They also apply to every later SSL connection
        // in this JVM.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
        // Both flags are sent with value "1" before the console window is spawned, so it starts
        // with them already set on the server.
        GtObject config = new GtObject();
        config.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        config.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        console.sendMessage("generic/set_server_config", config);
        spawn("gconsole");
        // The loop polls for up to 200 × 100 ms = 20 seconds for the console window. It does not
        // fail if that window never shows.
        for (int i = 0; i < 200 && showing("Management Console - localhost") == null; i++)
            Thread.sleep(100);
        // Unlike the console, the admin spawn is joined for up to 20 seconds, and the window is
        // then looked up once.
        spawn("nwadmin").join(20000);
        admin = (LMainWindow) showing("Administration - localhost");
        assertNotNull(admin);
    }

    public void stop() throws Exception
    {
        // This disposes every window in the JVM, not only those the fixture opened.
        for (Window w : Window.getWindows())
            w.dispose();
        server.stop();
    }

    /**
     * The window is spawned on a new thread, which is returned so the caller decides whether to
     * join it.
     */
    private Thread spawn(String product)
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

    /** Selects the node of a task at the path below the server (none: the server's node). */
    public NavigationNode node(final String task, String... path) throws Exception
    {
        // The server name is put first, so node("T", "Clients") asks for the path ["localhost",
        // "Clients"].
        final String[] p = new String[path.length + 1];
        p[0] = "localhost";
        System.arraycopy(path, 0, p, 1, path.length);
        final NavigationNode[] n = new NavigationNode[1];
        // The lookup runs on the event thread, and its result comes back through a one-element
        // array because the Runnable can only capture final locals.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                n[0] = admin.getServiceProvider().getNode(task, null, p, true);
            }
        });
        assertNotNull(n[0]);
        return n[0];
    }

    /** Runs the details or node action of that class name of the node; what it opens may follow. */
    public void run(final NavigationNode node, final String action) throws Exception
    {
        // invokeLater keeps the test thread free if the action opens a modal dialog. An unknown
        // action name throws on the event thread, not back to the caller.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                List<BasicAction> all = new ArrayList<BasicAction>(Arrays.asList(node.getDetailsActions()));
                all.addAll(Arrays.asList(node.getNodesActions()));
                for (BasicAction a : all)
                    if (a != null && a.getClass().getSimpleName().equals(action)) {
                        a.actionPerformed(new ActionEvent(admin, ActionEvent.ACTION_PERFORMED, a.getName()));
                        return;
                    }
                throw new IllegalArgumentException(action);
            }
        });
        idle();
    }

    /** The table of a window whose display has that name, a showing one first. */
    public JTable table(Container c, String name) throws Exception
    {
        idle();
        JTable found = null;
        // A table matches if it or any ancestor has the name. A later match replaces the kept one
        // only while none is kept or the new one is showing and the kept one is not, so the first
        // showing match wins.
        for (JTable t : find(c, JTable.class))
            for (Component p = t; p != null; p = p.getParent())
                if (name.equals(p.getName()) && (found == null || t.isShowing() && !found.isShowing()))
                    found = t;
        if (found == null)
            throw new IllegalArgumentException(name);
        return found;
    }

    /** The texts of a column of a table (by its title), rows joined by "; ". */
    public String column(final JTable t, final String column) throws Exception
    {
        final List<String> l = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // getColumnIndex throws IllegalArgumentException for an unknown title, which
                // invokeAndWait passes back wrapped to the caller.
                int c = t.getColumnModel().getColumnIndex(column);
                for (int r = 0; r < t.getRowCount(); r++)
                    l.add(String.valueOf(t.getValueAt(r, c)));
            }
        });
        // Rows "x" and "y" give "[x, y]", and an empty table gives "[]". This string is what
        // waitFor compares.
        return l.toString();
    }

    /** Waits up to 30 seconds for the column of the table to read so. */
    public void waitFor(JTable t, String column, String expected) throws Exception
    {
        // The loop polls for up to 300 × 100 ms. The check is then made once more, so a failure
        // message lists the title and texts of every showing dialog.
        for (int i = 0; i < 300 && !column(t, column).equals(expected); i++)
            Thread.sleep(100);
        StringBuilder open = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Dialog)
                open.append(" [").append(((Dialog) w).getTitle()).append("] ").append(texts(w));
        org.junit.Assert.assertEquals("showing:" + open, expected, column(t, column));
    }

    public void select(final JTable t, final int... rows) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                t.requestFocusInWindow();
                // The old selection is cleared first, so the given rows end up as the only ones
                // selected, and no rows selects nothing.
                t.clearSelection();
                for (int r : rows)
                    t.addRowSelectionInterval(r, r);
            }
        });
        idle();
    }

    public void tab(final String title) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Every showing tabbed pane of the admin window that has the title is switched,
                // and nothing happens if none has it.
                for (JTabbedPane p : find(admin, JTabbedPane.class))
                    for (int i = 0; i < p.getTabCount(); i++)
                        if (p.isShowing() && p.getTitleAt(i).equals(title))
                            p.setSelectedIndex(i);
            }
        });
        idle();
    }

    /** Sets the n-th showing editable text of the window. */
    public void text(final Container c, final int n, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // n counts from 0 over the showing, editable text components in tree order. A
                // too-large n throws on the event thread, and the error reaches the caller
                // wrapped.
                List<JTextComponent> l = new ArrayList<JTextComponent>();
                for (JTextComponent t : find(c, JTextComponent.class))
                    if (t.isShowing() && t.isEditable())
                        l.add(t);
                l.get(n).setText(value);
            }
        });
    }

    /** Presses (or ticks) the button of that text; what it opens may still be on its way. */
    public void press(final Container c, final String button) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                for (AbstractButton b : find(c, AbstractButton.class))
                    if (button.equals(b.getText()) && b.isShowing() && (b instanceof JToggleButton || b.isEnabled())) {
                        b.doClick();
                        return;
                    }
                throw new IllegalArgumentException(button);
            }
        });
        idle();
    }

    /** Waits for a message of that title, closes it and returns its text. */
    public String closeMessage(String title) throws Exception
    {
        Dialog d = dialog(title);
        // Tags are stripped, so "<html><b>Done</b></html>" gives "Done". A dialog without a
        // JOptionPane throws here.
        String text = String.valueOf(find(d, JOptionPane.class).get(0).getMessage()).replaceAll("<[^>]*>", "");
        press(d, "OK");
        return text;
    }

    /** The texts and messages of a window, read on the event thread. */
    public static String texts(final Container c)
    {
        // Off the event thread, the method reruns itself there and wraps any failure in
        // IllegalStateException.
        if (!SwingUtilities.isEventDispatchThread()) {
            final String[] text = new String[1];
            try {
                SwingUtilities.invokeAndWait(new Runnable() { public void run() { text[0] = texts(c); } });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return text[0];
        }
        StringBuilder sb = new StringBuilder();
        for (JTextComponent t : find(c, JTextComponent.class))
            sb.append(t.getText()).append('|');
        for (JOptionPane o : find(c, JOptionPane.class))
            sb.append(o.getMessage()).append('|');
        return sb.toString();
    }

    /** Waits up to 40 seconds for a showing dialog whose title starts so ("null": untitled). */
    public Dialog dialog(String title) throws Exception
    {
        // The loop polls for up to 400 × 100 ms for a showing window whose title starts with the
        // given text and that is a Dialog.
        for (int i = 0; i < 400; i++) {
            Window w = showing(title);
            if (w instanceof Dialog)
                return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static Window showing(String title)
    {
        Window found = null;
        for (Window w : Window.getWindows()) {
            // Only Dialog and LMainWindow titles count, and other windows get "". String.valueOf
            // turns a null title into "null", which is how "null" finds untitled dialogs. The last
            // showing match wins.
            String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof LMainWindow ? ((LMainWindow) w).getTitle() : "";
            if (w.isShowing() && String.valueOf(t).startsWith(title))
                found = w;
        }
        return found;
    }

    private static void idle() throws Exception
    {
        // The sleep gives spawned work time to queue its events. The empty invokeAndWait then
        // returns only after everything queued before it has run.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /**
     * Walks depth-first, putting c itself before its children. It does not descend into owned
     * windows, so a dialog has to be searched on its own.
     */
    public static <T> List<T> find(Component c, Class<T> cls)
    {
        List<T> l = new ArrayList<T>();
        if (cls.isInstance(c))
            l.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                l.addAll(find(k, cls));
        return l;
    }

    /**
     * Starts the remote agent stand-in with its shipped settings on a free port, showing the
     * folder root as the client's file system, its key in keys, and the KEY=value settings given.
     */
    public static RemoteAgentStandIn startAgent(File root, File keys, String... settings) throws Exception
    {
        java.util.Properties p = new java.util.Properties();
        // The path is relative to the working directory.
        java.io.InputStream in = new java.io.FileInputStream("stubs/standin-agent.properties");
        try {
            p.load(in);
        } finally {
            in.close();
        }
        // The shipped settings are loaded first, so these three and the caller's settings override
        // them.
        p.setProperty("port", "0");
        p.setProperty("root", root.getPath());
        p.setProperty("keystore.dir", keys.getPath());
        for (String kv : settings)
            p.setProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        RemoteAgentStandIn agent = new RemoteAgentStandIn(p);
        agent.start();
        return agent;
    }
}
