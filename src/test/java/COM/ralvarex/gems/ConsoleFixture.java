package COM.ralvarex.gems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import standin.server.StandInServer;

/**
 * Test support: the stand-in server (stubs/, with its data file) on a free
 * loopback port and the console's main window, both in this JVM; and what a
 * user does with them.
 */
public class ConsoleFixture
{
    /**
     * Kept public so tests can reach the server, its port and the main window directly.
     */
    public final StandInServer server;
    public final int port;
    public final LMainWindow window;

    public ConsoleFixture(File keys) throws Exception
    {
        // Port 0 lets the server choose a free port, read back below.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getPath(), "poll.interval=1" }));
        server.start();
        port = server.getPort();
        System.setProperty("javax.net.ssl.trustStore", new File(keys, "console-truststore.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        final GwtClientConnection c = new GwtClientConnection("localhost", port);
        // The test expects connect to return 0 for this login.
        assertEquals(0, c.connect("administrator", "admin"));
        GtObject flags = new GtObject();
        flags.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        flags.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        c.sendMessage("generic/set_server_config", flags);
        // The window is opened on the event dispatch thread; its return value is ignored and the
        // window is found by polling below.
        onEdt(new Callable<Object>() {
            public Object call()
            {
                return LMainWindow.open(null, new LServiceProvider(c, "localhost"), null, null, null, null, null);
            }
        });
        // Null text matches any showing main window; waitFor fails after 10 seconds if none
        // appears.
        window = (LMainWindow) waitFor(LMainWindow.class, null);
    }

    public void stop() throws Exception
    {
        // Windows are disposed on the event dispatch thread before the server goes away.
        onEdt(new Callable<Object>() {
            public Object call()
            {
                for (Window w : Window.getWindows())
                    w.dispose();
                return null;
            }
        });
        server.stop();
    }

    /** Selects the node at the path (the task first) and returns it. */
    public NavigationNode select(final String... path) throws Exception
    {
        // The task is chosen by the first element of the path before the whole path is selected in
        // it.
        NavigationNode node = onEdt(new Callable<NavigationNode>() {
            public NavigationNode call()
            {
                window.selectTask(path[0]);
                return window.getTask(path[0]).selectPath(path);
            }
        });
        // The path is the failure message, for example "[Server, Label Templates]".
        assertNotNull(java.util.Arrays.toString(path), node);
        return node;
    }

    public SelectionManager task()
    {
        return window.getSelectionManager();
    }

    /** The details table of the selection. */
    public JTable table() throws Exception
    {
        return onEdt(new Callable<JTable>() {
            public JTable call()
            {
                // The first JTable of the details pane in depth-first order.
                return find(task().getDetailsPane(), JTable.class).get(0);
            }
        });
    }

    /** The texts of a column of the details table (by its title). */
    public List<String> column(final String title) throws Exception
    {
        return onEdt(new Callable<List<String>>() {
            public List<String> call() throws Exception
            {
                JTable t = table();
                List<String> l = new ArrayList<String>();
                // getColumnIndex throws IllegalArgumentException when no column has that title;
                // each cell is turned into text with String.valueOf, so an empty cell reads
                // "null".
                int c = t.getColumnModel().getColumnIndex(title);
                for (int r = 0; r < t.getRowCount(); r++)
                    l.add(String.valueOf(t.getValueAt(r, c)));
                return l;
            }
        });
    }

    /** Selects the rows of the details table whose column holds the values. */
    public void selectRows(final String title, final String... values) throws Exception
    {
        // The column is read in its own event dispatch thread round trip before the rows are
        // chosen.
        final List<String> col = column(title);
        onEdt(new Callable<Object>() {
            public Object call() throws Exception
            {
                JTable t = table();
                t.clearSelection();
                for (String v : values)
                    t.addRowSelectionInterval(col.indexOf(v), col.indexOf(v));
                return null;
            }
        });
    }

    /** Runs the action (its class's simple name) of the selected node, as a menu does. */
    public void run(final String action) throws Exception
    {
        final NavigationNode node = task().getSelection()[0];
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Details actions are searched before node actions, and the first class whose
                // simple name matches is the one run.
                List<BasicAction> all = new ArrayList<BasicAction>(java.util.Arrays.asList(node.getDetailsActions()));
                all.addAll(java.util.Arrays.asList(node.getNodesActions()));
                for (BasicAction a : all)
                    if (a.getClass().getSimpleName().equals(action)) {
                        a.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, a.getName()));
                        return;
                    }
                // An unknown name throws on the event dispatch thread, not in the caller.
                throw new IllegalArgumentException(action);
            }
        });
        // The sleep lets work the action queues take place, and the empty round trip after it
        // waits until the event dispatch thread has caught up.
        Thread.sleep(300);
        onEdt(new Callable<Object>() {
            public Object call()
            {
                return null;
            }
        });
    }

    /** Waits for a showing dialog that shows the text (title, label or message). */
    public Dialog dialog(String text) throws Exception
    {
        return (Dialog) waitFor(Dialog.class, text);
    }

    /** Presses a button of the window, and waits for what it does. */
    public void press(final Window w, final String button) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                for (AbstractButton b : find(w, AbstractButton.class))
                    if (button.equals(b.getText()) && b.isShowing()) {
                        b.doClick();
                        return;
                    }
                throw new IllegalArgumentException(button);
            }
        });
        // A fixed wait instead of an event dispatch thread round trip, so a modal dialog opened by
        // the click cannot hold up the test.
        Thread.sleep(500);
    }

    /** Types into the field of the display named name (such as "hostPage.name"). */
    public void type(final Window w, final String name, final String value) throws Exception
    {
        onEdt(new Callable<Object>() {
            public Object call()
            {
                for (JTextComponent t : find(w, JTextComponent.class))
                    for (Component p = t; p != null; p = p.getParent())
                        if (name.equals(p.getName())) {
                            t.setText(value);
                            return null;
                        }
                throw new IllegalArgumentException(name);
            }
        });
    }

    /** Edits a cell of the details table, as the cell editor does. */
    public void edit(final int row, final String title, final String value) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                try {
                    JTable t = table();
                    t.setValueAt(value, row, t.getColumnModel().getColumnIndex(title));
                } catch (Exception e) {
                    // Wrapped because Runnable cannot throw a checked exception; it surfaces on
                    // the event dispatch thread.
                    throw new IllegalStateException(e);
                }
            }
        });
        Thread.sleep(500);
    }

    /** Waits until the column of the details table holds the values, in order. */
    public void waitForColumn(String title, String expected) throws Exception
    {
        // Polls up to 10 seconds, comparing the list's text such as "[a, b]"; the final
        // assertEquals shows the difference when it times out.
        for (int i = 0; i < 100 && !column(title).toString().equals(expected); i++)
            Thread.sleep(100);
        assertEquals(expected, column(title).toString());
    }

    // ------------------------------------------------------------------

    public static <T> T onEdt(Callable<T> c) throws Exception
    {
        // Called directly on the event dispatch thread, because invokeAndWait cannot be called
        // from that thread.
        if (SwingUtilities.isEventDispatchThread())
            return c.call();
        // Slot 0 carries the result and slot 1 any exception, which is rethrown in the calling
        // thread.
        final Object[] out = new Object[2];
        final Callable<T> call = c;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                try {
                    out[0] = call.call();
                } catch (Exception e) {
                    out[1] = e;
                }
            }
        });
        if (out[1] != null)
            throw (Exception) out[1];
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    /** Waits up to 10 seconds for a showing window of the class that shows the text (null: any). */
    public static Window waitFor(Class<?> cls, String text) throws Exception
    {
        // 100 tries of 100 ms give the 10-second limit; the text is matched as a substring of
        // texts, so "Save" also matches "Save set".
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && cls.isInstance(w) && (text == null || texts(w).contains(text)))
                    return w;
            Thread.sleep(100);
        }
        // With a null value this always fails, naming the class and the text that were waited for.
        assertNotNull("no " + cls.getSimpleName() + " showing " + text, null);
        return null;
    }

    /** The title, labels, fields and messages of a window. */
    public static String texts(Window w)
    {
        // The title comes first and every other text follows after a '|', for example
        // "Question|Delete?".
        StringBuilder sb = new StringBuilder("" + (w instanceof Dialog ? ((Dialog) w).getTitle()
            : w instanceof Frame ? ((Frame) w).getTitle() : ""));
        for (Component c : find(w, Component.class)) {
            if (c instanceof JLabel)
                sb.append('|').append(((JLabel) c).getText());
            else if (c instanceof JTextComponent)
                sb.append('|').append(((JTextComponent) c).getText());
            else if (c instanceof JOptionPane)
                sb.append('|').append(((JOptionPane) c).getMessage());
        }
        return sb.toString();
    }

    public static <T> List<T> find(Container c, Class<T> cls)
    {
        List<T> found = new ArrayList<T>();
        // Depth-first, parent before children; unlike the test's own search, the container itself
        // is not included.
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child))
                found.add(cls.cast(child));
            if (child instanceof Container)
                found.addAll(find((Container) child, cls));
        }
        return found;
    }
}
