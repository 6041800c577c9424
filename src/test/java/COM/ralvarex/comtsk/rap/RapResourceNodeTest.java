package COM.ralvarex.comtsk.rap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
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

import standin.server.StandInServer;

/**
 * The generic resource editing of a RAP resource node (label templates of a
 * backup server) against the stand-in server and its type descriptions:
 * create, edit, copy and delete through the editor, the column actions, and
 * the diagnostic mode.
 */
public class RapResourceNodeTest
{
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    /**
     * Shared by all tests; set in start and torn down in stop.
     */
    private static StandInServer server;
    private static LServiceProvider provider;
    private static SelectionManager task;

    /** A resource type node as the admin window's server node lists them. */
    public static class LabelNode extends RapResourceNode
    {
        public LabelNode(RootNavigationNode root, ServiceProvider provider)
        {
            // "Label Templates" is the same string that start and reselect pass to selectPath.
            super("localhost", "NSR label", "Label Templates", null, root, provider);
        }

        protected String getRapProgramNumber() { return null; }

        protected String getRapProgramVersion() { return null; }

        /**
         * Maps an operation index to the server message for it; for example 4 gives
         * "networker/create_resource". Indexes 2 and 3 both map to get_resource_info, and index 0
         * has no operation.
         */
        public String getMessage(int id)
        {
            String[] op = { null, "query_resources", "get_resource_info", "get_resource_info", "create_resource",
                            "update_resource", "delete_resource" };
            return "networker/" + op[id];
        }
    }

    public static class Root extends RootNavigationNode
    {
        public NavigationNode[] buildChildren()
        {
            return new NavigationNode[] { new LabelNode(this, getServiceProvider()) };
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // The tests open real dialogs, so the whole class is skipped without a display; stop still
        // runs, which is why it checks server for null.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Port 0 lets the server pick a free port, read back through getPort when connecting.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath() }));
        server.start();
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        provider = new LServiceProvider(c, "localhost");
        // The selection manager and its Swing components are built on the event dispatch thread;
        // invokeAndWait holds start until "Label Templates" is selected.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                task = new SelectionManager("Server", new RootNavigationNode[] { new Root() }, provider);
                task.start();
                task.selectPath(new String[] { "Label Templates" });
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (server == null)
            return;
        // Disposing every window also closes any dialog a failed test left open.
        for (Window w : Window.getWindows())
            w.dispose();
        provider.getConnection().disconnect();
        server.stop();
    }

    @Test
    public void newPropertiesCopyAndDeleteGoThroughTheEditor() throws Exception
    {
        // a new template: the required fields left empty is refused, the editor stays
        run(RapResourceNewAction.class);
        // Fields are addressed by index in the depth-first order that find returns: 0 is the name,
        // 1 the comment, 2 the fields.
        Dialog editor = waitFor("NSR label");
        type(editor, 0, "Weekly");
        press(editor, "OK");
        assertEquals("The attribute \"Fields\" needs a value", closeMessage());
        assertTrue(editor.isShowing());
        // The two lines become two values of "fields", which is why the size checked below is 2.
        type(editor, 2, "Weekly\n001-100");
        press(editor, "OK");
        waitClosed(editor);
        // Read straight from the server, not from the table, so the check covers what was stored.
        GtAttrList weekly = label("Weekly");
        assertEquals(2, weekly.getValueListForAttr("fields").size());

        // its properties: the comment changes
        selectRows("Weekly");
        run(RapResourcePropertiesAction.class);
        editor = waitFor("NSR label");
        assertEquals("Weekly", text(editor, 0));
        type(editor, 1, "Tapes kept 5 weeks");
        press(editor, "OK");
        waitClosed(editor);
        assertEquals("Tapes kept 5 weeks", label("Weekly").getSingleValueForAttr("comment").getStringValue());

        // a copy takes the values under a new name; a name in use is refused
        selectRows("Weekly");
        run(RapResourceCopyAction.class);
        editor = waitFor("NSR label");
        // The copy's name field starts with the source name wrapped as "<Copy of Weekly>".
        assertEquals("<Copy of Weekly>", text(editor, 0));
        type(editor, 0, "Default");
        press(editor, "OK");
        assertEquals("NSR label named \"Default\" already exists", closeMessage());
        type(editor, 0, "Monthly");
        press(editor, "OK");
        waitClosed(editor);
        assertEquals("Tapes kept 5 weeks", label("Monthly").getSingleValueForAttr("comment").getStringValue());

        // both go after one question
        selectRows("Weekly", "Monthly");
        // Queued without the extra wait that run adds; the test then polls for the confirmation
        // dialog instead.
        runLater(RapResourceDeleteAction.class);
        Dialog question = waitFor("Question");
        press(question, "Yes");
        waitClosed(question);
        // label returns null when the query finds no template of that name.
        assertEquals(null, label("Weekly"));
        assertEquals(null, label("Monthly"));
    }

    @Test
    public void columnActionsSetAddToAndRemoveFromTheColumnOfEachSelectedResource() throws Exception
    {
        selectRows("Default", "Clone");
        columnDialog("Comment", RapResourceNode.RapResourceEditColumnAction.class, "Edit Comment", "Standard");
        assertEquals("Standard", label("Default").getSingleValueForAttr("comment").getStringValue());
        assertEquals("Standard", label("Clone").getSingleValueForAttr("comment").getStringValue());

        // a single value (comment) offers no addition or removal
        final LabelNode node = (LabelNode) task.getSelection()[0];
        // The append action is looked up on the root node for this node type; a single-valued
        // column such as comment leaves it disabled.
        assertFalse(node.getRootNode().getDetailsActionForNode(LabelNode.class,
            RapResourceNode.RapResourceAppendColumnAction.class).isEnabled());

        selectRows("Default", "Clone");
        columnDialog("Fields", RapResourceNode.RapResourceAppendColumnAction.class, "Add to Fields", "2024");
        // The new value goes after the existing ones: [Default, 001-999] becomes [Default,
        // 001-999, 2024].
        assertEquals("[Default, 001-999, 2024]", label("Default").getValueListForAttr("fields").toString());
        selectRows("Clone");
        columnDialog("Fields", RapResourceNode.RapResourceRemoveColumnAction.class, "Remove from Fields", "Clone");
        // Removing "Clone" from [Clone, 001-999, 2024] leaves [001-999, 2024].
        assertEquals("[001-999, 2024]", label("Clone").getValueListForAttr("fields").toString());
    }

    @Test
    public void diagnosticModeShowsTheHiddenAttributes() throws Exception
    {
        // "Volume type preference" is a hidden attribute, so its column appears only in diagnostic
        // mode.
        assertFalse(columns().contains("Volume type preference"));
        BasicAction diagnostic = task.getSelection()[0].getRootNode()
            .getNodeActionForNode(LabelNode.class, RapResourceNode.DiagnosticModeAction.class);
        // The action toggles the mode; the second call in finally switches it back so later tests
        // see the normal columns even when an assertion here fails.
        diagnostic.actionPerformed(new ActionEvent(this, 0, null));
        try {
            // The table is rebuilt only when the node is selected again, so the new column shows
            // after reselect.
            reselect();
            assertTrue(columns().contains("Volume type preference"));
            // The mode is kept as a user preference on the server, which this reads back.
            assertTrue(provider.getUserPref(0, RapResourceNode.GTA_PREF_DIAGNOSTIC_MODE).getFirstValue().getBooleanValue());
        } finally {
            diagnostic.actionPerformed(new ActionEvent(this, 0, null));
            reselect();
        }
        assertFalse(columns().contains("Volume type preference"));
    }

    // ------------------------------------------------------------------

    /** The label template of that name on the stand-in, or null. */
    private static GtAttrList label(String name) throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        GtAttrList qa = new GtAttrList();
        qa.addAttr(new GtAttr("type", new GtValue("NSR label")));
        qa.addAttr(new GtAttr("name", new GtValue(name)));
        q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
        GtObjectList res = provider.sendMessage("networker/query_resources", q);
        // Only the first match is returned; no result or an empty one yields null.
        return res == null || res.size() == 0 ? null : res.objectAt(0).getAttrList();
    }

    private static void run(final Class<?> action) throws Exception
    {
        runLater(action);
        // Events run in order, so once this empty task has run, the queued action has at least
        // started.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Runs a details action of the selected node, as its menu item does. */
    private static void runLater(final Class<?> action)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The selection is read on the event dispatch thread when the task runs, not when
                // it is queued.
                task.getSelection()[0].getDetailsAction(action).actionPerformed(new ActionEvent(task, 0, null));
            }
        });
    }

    private static void columnDialog(final String column, Class<?> action, String title, String value) throws Exception
    {
        final NavigationNode node = task.getSelection()[0];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // as the details pop-up menu opened on that column does
                TableGtAttrDisplay table = find(node.getPanel(), TableGtAttrDisplay.class).get(0);
                // Columns are matched by their shown title to find the identifier; when no title
                // matches, no column is chosen and the action then runs without one.
                for (String id : table.getColumnIdentifiers())
                    if (table.getColumnTitle(id).equals(column))
                        node.contextMenuFiringForMultiSelect(id);
            }
        });
        runLater(action);
        Dialog d = waitFor(title);
        type(d, 0, value);
        press(d, "OK");
        waitClosed(d);
    }

    private static void reselect() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                task.selectPath(new String[] { "Label Templates" });
                // refreshSelection reloads the details so the table reflects the server's current
                // state.
                task.refreshSelection();
            }
        });
    }

    private static List<String> columns() throws Exception
    {
        final List<String> names = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                JTable table = find(task.getSelection()[0].getPanel(), JTable.class).get(0);
                for (int i = 0; i < table.getColumnCount(); i++)
                    names.add(table.getColumnName(i));
            }
        });
        return names;
    }

    /** Selects the rows of these names in the details table. */
    private static void selectRows(final String... names) throws Exception
    {
        reselect();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Rows are matched on column 0, the name; names not in the table are skipped and
                // each match adds to the selection, so several rows can be chosen.
                JTable table = find(task.getSelection()[0].getPanel(), JTable.class).get(0);
                table.clearSelection();
                for (int r = 0; r < table.getRowCount(); r++)
                    for (String n : names)
                        if (n.equals(table.getValueAt(r, 0)))
                            table.addRowSelectionInterval(r, r);
            }
        });
    }

    private static String text(final Container c, final int i) throws Exception
    {
        // A one-element array carries the text out of the runnable.
        final String[] s = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                s[0] = find(c, JTextComponent.class).get(i).getText();
            }
        });
        return s[0];
    }

    private static void type(final Container c, final int i, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                find(c, JTextComponent.class).get(i).setText(value);
            }
        });
    }

    private static void press(final Container c, final String button) throws Exception
    {
        // The click is queued without waiting for it, so a modal dialog it opens cannot block this
        // thread; a name that matches no button does nothing.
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
        // Returns once the event dispatch thread has reached this empty task, queued after the
        // click.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Closes the message dialog shown and returns its text. */
    private static String closeMessage() throws Exception
    {
        Dialog d = waitFor("Error");
        // HTML tags are stripped so the text can be compared, for example
        // "<html><b>Error</b></html>" becomes "Error"; String.valueOf turns a non-string message
        // into text.
        String text = String.valueOf(find(d, JOptionPane.class).get(0).getMessage()).replaceAll("<[^>]*>", "");
        press(d, "OK");
        waitClosed(d);
        return text;
    }

    /** Waits up to 20 seconds for a showing dialog of that title (null: untitled). */
    private static Dialog waitFor(String title) throws Exception
    {
        // 200 tries of 100 ms give the 20-second limit.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing()
                    && (title == null ? ((Dialog) w).getTitle() == null : title.equals(((Dialog) w).getTitle())))
                    return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static void waitClosed(Window w) throws Exception
    {
        // Polls up to 20 seconds, then fails if the window is still showing.
        for (int i = 0; i < 200 && w.isShowing(); i++)
            Thread.sleep(100);
        assertFalse(w.isShowing());
    }

    private static <T> List<T> find(Component c, Class<T> cls)
    {
        List<T> l = new ArrayList<T>();
        // Unlike most searches, c itself is included, and the results come in depth-first,
        // parent-before-child order.
        if (cls.isInstance(c))
            l.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                l.addAll(find(k, cls));
        return l;
    }
}
