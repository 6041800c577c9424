package COM.ralvarex.gems.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.gtpanel.components.ChartExGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.PageLayoutGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableExGtAttrDisplay;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * The Reports task of the console against the stand-in server and the stand-in report
 * database (stubs/), in this JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest
{
    /**
     * Removed after the class; it holds the server's keystore directory, every exported or printed
     * file and the command-line outputs.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static StandInServer server;
    private static LMainWindow window;
    /**
     * The Reports task of the shared window; the helpers find nodes, select paths and reach the
     * details pane through it.
     */
    private static SelectionManager task;

    @BeforeClass
    public static void start() throws Exception
    {
        // Skips the class when there is no display, because the window and its dialogs need a
        // screen; server then stays null and stop() returns at once.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // port=0 lets the server pick a free port, read back with getPort(); the settings add an
        // operator user with its own password, which h_ logs in as.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + tmp.newFolder().getPath(), "users=administrator,operator",
            "user.operator.password=operator", "user.operator.groups=users" }));
        server.start();
        // These properties must be set before the first GwtClientConnection so the TLS handshake
        // trusts the server's certificate; gstclreport hands the same trust store path to its
        // child JVM.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // A throwaway connection marks the license agreement and initial launch as done on the
        // server before the window opens, then disconnects.
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        GtObject flags = new GtObject();
        flags.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        flags.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        c.sendMessage("generic/set_server_config", flags);
        c.disconnect();

        final GwtClientConnection console = new GwtClientConnection("localhost", server.getPort());
        // A connect status of 0 is required here; the console keeps this connection inside its
        // LServiceProvider.
        assertEquals(0, console.connect("administrator", "admin"));
        onEdt(new Callable<Object>() {
            public Object call()
            {
                // The window is opened on the event thread; it may become visible only later, so
                // waitFor polls for a showing LMainWindow.
                return LMainWindow.open(null, new LServiceProvider(console, "localhost"), null, null, null, null, null);
            }
        });
        window = (LMainWindow) waitFor(LMainWindow.class);
        window.selectTask("Reports");
        task = window.getTask("Reports");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Null when the headless assumption skipped start().
        if (server == null)
            return;
        // Every window is disposed on the event thread, and only then is the server stopped.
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

    @Test
    public void a_reportRunsAsTableChartAndDocument() throws Exception
    {
        // select() fails unless the path resolves, so the cast relies on this node being a report
        // node.
        final ReportNavigationNode node = (ReportNavigationNode) select("Reports", "Users", "User List");
        selectTab("View Report");
        // erin has never logged in: the default range of the last login leaves her out
        waitForRows(node, 5);
        // The default view is a table: exactly one table display is expected in the details pane.
        assertEquals(1, find(task.getDetailsPane(), TableExGtAttrDisplay.class).size());
        // a parameter changed on the form is the next view's
        selectTab("Configure");
        // Clicking the check box changes the report's parameter; the row count of 1 after
        // switching back shows the new view used it.
        press(checkBox("bob"));
        selectTab("View Report");
        waitForRows(node, 1);
        // the tool bar's view choices are offered once the report is viewed
        press(toolButton("Chart"));
        assertEquals(1, find(task.getDetailsPane(), ChartExGtAttrDisplay.class).size());
        // perform() sends the string as the ActionEvent's command, which picks the mode,
        // orientation or zoom for these actions.
        perform(node, ReportNavigationNode.ReportViewerModeAction.class, GemsBaseConstants.GTV_DOCUMENT_VIEW_STR);
        perform(node, ReportNavigationNode.ReportOrientationAction.class, GemsBaseConstants.GTV_LANDSCAPE_STR);
        perform(node, ReportNavigationNode.ReportZoomAction.class, "150%");
        PageLayoutGtAttrDisplay doc = find(task.getDetailsPane(), PageLayoutGtAttrDisplay.class).get(0);
        // The "150%" command is read back as the integer 150 in the page layout's type info.
        assertEquals(150, doc.getTypeInfo().getSingleValueForAttr("zoom").getIntValue());
        assertEquals("landscape", doc.getTypeInfo().getSingleValueForAttr("orientation").getStringValue());
        // Landscape at 150% fits the rows on one page.
        assertEquals(1, doc.getPageCount());
        // Switches the node back to table view in interactive mode before the test ends.
        perform(node, ReportNavigationNode.ReportViewTypeAction.class, GtConstants.GTV_TABLE_STR);
        perform(node, ReportNavigationNode.ReportViewerModeAction.class, GemsBaseConstants.GTV_INTERACTIVE_VIEW_STR);
    }

    @Test
    public void b_documentPagesRefreshesPrintsAndExports() throws Exception
    {
        final ReportNavigationNode node = (ReportNavigationNode) select("Reports", "NetWorker Backup Statistics",
            "Save Set Summary");
        selectTab("View Report");
        // waitForRows polls the node's REPORT_DATA until it holds 89 rows, up to 20 seconds.
        waitForRows(node, 89);
        PageLayoutGtAttrDisplay doc = find(task.getDetailsPane(), PageLayoutGtAttrDisplay.class).get(0);
        int pages = doc.getPageCount();
        // More than two pages are needed so Next, Last and Previous land on different pages.
        assertTrue(pages > 2);
        perform(node, ReportNavigationNode.ReportDocumentNextAction.class, null);
        // Pages are counted from 0: with 4 pages, Next gives 1, Last 3, Previous 2 and First 0.
        assertEquals(1, doc.getCurrentPage());
        perform(node, ReportNavigationNode.ReportDocumentLastAction.class, null);
        assertEquals(pages - 1, doc.getCurrentPage());
        perform(node, ReportNavigationNode.ReportDocumentPreviousAction.class, null);
        assertEquals(pages - 2, doc.getCurrentPage());
        perform(node, ReportNavigationNode.ReportDocumentFirstAction.class, null);
        assertEquals(0, doc.getCurrentPage());

        // Refreshing reloads the data; the row count must return to 89.
        perform(node, ReportNavigationNode.ReportRefreshAction.class, null);
        waitForRows(node, 89);

        // kinds and actions are parallel arrays: the export action at index i writes the format
        // named at index i.
        String[] kinds = { "PDF", "HTML", "CSV", "PostScript" };
        Class<?>[] actions = { ReportNavigationNode.ReportExportPdfAction.class,
            ReportNavigationNode.ReportExportHtmlAction.class, ReportNavigationNode.ReportExportCSVAction.class,
            ReportNavigationNode.ReportExportPostscriptAction.class };
        for (int i = 0; i < kinds.length; i++) {
            File f = new File(tmp.getRoot(), "export-" + kinds[i]);
            // performSaving answers the file chooser with this path and waits for the chooser to
            // close.
            performSaving(node, actions[i], f);
            // The exporter appends an extension: "PostScript" gets ".ps" and every other kind its
            // lower-cased name, so "export-CSV" becomes "export-CSV.csv".
            File written = new File(f.getPath() + "." + (kinds[i].equals("PostScript") ? "ps" : kinds[i].toLowerCase()));
            assertTrue(kinds[i], written.length() > 0);
            // HTML and CSV are text and must contain a value from the report's data; PDF and
            // PostScript are only required to be non-empty.
            if (!kinds[i].equals("PDF") && !kinds[i].equals("PostScript"))
                assertTrue(kinds[i], new String(Files.readAllBytes(written.toPath()), "UTF-8").contains("/data/part80"));
        }
        // without a printer the print service writes PostScript to the file
        File printed = new File(tmp.getRoot(), "printed");
        performSaving(node, ReportNavigationNode.ReportPrintAction.class, printed);
        // ISO-8859-1 maps each byte to one character, so the header can be checked without the
        // rest having to be valid text.
        assertTrue(new String(Files.readAllBytes(new File(printed.getPath() + ".ps").toPath()), "ISO-8859-1")
            .startsWith("%!PS"));
    }

    @Test
    public void c_drillDownGoesDownALevelAndBack() throws Exception
    {
        final DrillDownNavigationNode node = (DrillDownNavigationNode) select("Reports",
            "NetWorker Backup Statistics", "Server Drill-down");
        selectTab("View Report");
        // The drill-down starts at level 0 with two rows; double-clicking the second row goes one
        // level down.
        waitForRows(node, 2);
        doubleClickRow(node, 1);
        waitForRows(node, 3);
        // currentLevel counts the levels below the top, so 1 after one drill and 0 after Back.
        assertEquals(1, node.currentLevel);
        // cell() reads the node's REPORT_DATA model, not the JTable, so this checks the data of
        // the lower level.
        assertEquals("delta", cell(node, 0, "client"));
        perform(node, DrillDownNavigationNode.BackAction.class, null);
        waitForRows(node, 2);
        assertEquals(0, node.currentLevel);
    }

    @Test
    public void d_anUnlicensedReportIsNotSavedRenamedSharedOrDeleted() throws Exception
    {
        NavigationNode base = select("Reports", "Users", "User List");
        // This closed icon marks the report as unlicensed in the tree.
        assertEquals("i_tree_reportunl_16", base.getClosedIcon());
        assertFalse(action(base, CustomReportNavigationNode.ReportSaveAsAction.class).isEnabled());
        // A saved report of the administrator's under the unlicensed report; each of its five
        // actions must be disabled.
        NavigationNode own = select("Reports", "Users", "User List", "My Users (administrator)");
        Class<?>[] offered = { CustomReportNavigationNode.ReportSaveAction.class,
            CustomReportNavigationNode.ReportSaveAsAction.class, CustomReportNavigationNode.RenameReportAction.class,
            CustomReportNavigationNode.ReportShareAction.class, CustomReportNavigationNode.ReportDeleteAction.class };
        for (Class<?> c : offered)
            assertFalse(c.getSimpleName(), action(own, c).isEnabled());
        // nor is its name edited in the tree (F2)
        assertFalse(task.getTree().isPathEditable(task.getTree().getSelectionPath()));
    }

    @Test
    public void e_dataRetentionIsChanged() throws Exception
    {
        NavigationNode folder = select("Reports");
        // The action opens a modal dialog, so later() queues it instead of waiting for it to
        // finish.
        later(folder, ReportDataRetentionAction.class, null);
        // waitForButton looks only in showing windows other than the main window, up to 30
        // seconds.
        AbstractButton ok = waitForButton("OK");
        // The first spinner in the OK button's window holds the number of retention periods.
        final javax.swing.JSpinner periods = find(SwingUtilities.getWindowAncestor(ok), javax.swing.JSpinner.class).get(0);
        onEdt(new Callable<Object>() {
            public Object call()
            {
                periods.setValue(Integer.valueOf(9));
                return null;
            }
        });
        press(ok);
        // The policy is read back from the server over a fresh connection, so it checks what was
        // stored, not what the dialog shows.
        assertEquals(9, policy("Statistical Data").getAttrList().getSingleValueForAttr("num_periods").getIntValue());
    }

    @Test
    public void f_otherUsersReportsAreHidden() throws Exception
    {
        // The operator's saved report can appear only after the tree loads, so it is waited for;
        // waitForNode also selects it.
        assertNotNull(waitForNode("Reports", "Users", "User List", "Night Shift (operator)"));
        NavigationNode folder = select("Reports");
        // The action toggles: the first use hides other users' reports and the second shows them
        // again, while the administrator's own stays listed.
        perform(folder, ReportFolderNavigationNode.HideOtherUsersReports.class, null);
        assertEquals(null, task.findNode(new String[] { "Reports", "Users", "User List", "Night Shift (operator)" }));
        assertNotNull(task.findNode(new String[] { "Reports", "Users", "User List", "My Users (administrator)" }));
        perform(folder, ReportFolderNavigationNode.HideOtherUsersReports.class, null);
        assertNotNull(task.findNode(new String[] { "Reports", "Users", "User List", "Night Shift (operator)" }));
    }

    @Test
    public void g_commandLineWritesEachExportTypeAndAWrongOptionPrintsTheUsage() throws Exception
    {
        // Each export type writes the same report filtered by the "User Name" column to two users.
        for (String x : new String[] { "pdf", "html", "csv", "postscript" }) {
            File f = new File(tmp.getRoot(), "cl-" + x);
            String out = gstclreport("-r", "/Reports/Users/User List", "-x", x, "-f", f.getPath(),
                "-C", "User Name", "bob,carol");
            assertTrue(out, out.contains("Generated report \"User List\" as file"));
        }
        String csv = new String(Files.readAllBytes(new File(tmp.getRoot(), "cl-csv.csv").toPath()), "UTF-8");
        // The CSV splits into three CRLF-separated lines for the two selected users.
        assertEquals(3, csv.trim().split("\r\n").length);
        assertTrue(csv.contains("Carol White"));
        // An unknown option must be reported and followed by the usage text.
        String out = gstclreport("-r", "User List", "-q");
        assertTrue(out, out.contains("Unknown Command Line Option - q"));
        assertTrue(out, out.contains("usage: gstclreport"));
    }

    @Test
    public void h_anOperatorSelectsAnotherUsersUnlicensedReportWithoutAnError() throws Exception
    {
        // The operator gets a connection and window of its own, apart from the shared
        // administrator window.
        final GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        assertEquals(0, c.connect("operator", "operator"));
        final LMainWindow op = onEdt(new Callable<LMainWindow>() {
            public LMainWindow call()
            {
                return LMainWindow.open(null, new LServiceProvider(c, "localhost"), null, null, null, null, null);
            }
        });
        // Waits up to 30 seconds for the operator's window to show.
        for (int i = 0; i < 300 && !op.isShowing(); i++)
            Thread.sleep(100);
        op.selectTask("Reports");
        // an error dialog would hold the selection: it is made later
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                op.getTask("Reports").selectPath(new String[] { "Reports", "Users", "User List", "My Users (administrator)" });
            }
        });
        // idle() lets the queued selection and any dialog it opens take place before windows are
        // scanned.
        idle();
        List<Object> errors = new ArrayList<Object>();
        for (Window w : Window.getWindows())
            for (javax.swing.JOptionPane p : find(w, javax.swing.JOptionPane.class))
                if (w.isShowing())
                    errors.add(p.getMessage());
        // The messages of every option pane in a showing window are gathered; none are allowed.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void i_commandLineEndsWithAnErrorStatusWhenTheFileCannotBeWritten() throws Exception
    {
        // The "none" directory does not exist under the temporary folder, so the CSV file cannot
        // be created there.
        gstclreport("-r", "/Reports/Users/User List", "-x", "csv", "-f", new File(tmp.getRoot(), "none/users").getPath());
        assertEquals(1, exitStatus);
    }

    @Test
    public void j_aDefinitionsWhereIsJoinedToADrillConstraint() throws Exception
    {
        // The definition selects the server column of one table, with a where clause that leaves
        // out a constant value.
        GtObject def = COM.ralvarex.oil.ParseOil.parseObject(new java.io.ByteArrayInputStream((
            "{ list sql = { list columns = { string \"column alias\" = \"server\"; string \"field type\" = \"column\";"
            + " string \"table name\" = \"savesets\"; string \"column name\" = \"server\"; string type = \"string\"; };"
            + " list tables = { string \"table name\" = \"savesets\"; string \"table alias\" = \"savesets\"; };"
            + " list where = { string operator = \"<>\"; list \"operand 1\" = { string \"column alias\" = \"server\"; };"
            + " list \"operand 2\" = { string \"const value\" = \"'none'\"; }; }; };"
            + " list view = { list columns = { string \"column alias\" = \"server\"; }; }; };").getBytes("UTF-8")));
        // The drill constraint carries the drilled-down value, an empty where, the definition's
        // own columns and the table; the query must join the definition's where with it.
        GtAttrList drill = new GtAttrList(), values = new GtAttrList();
        values.addAttr(new GtAttr("server", new GtValue("nwsrv1")));
        drill.addAttr(new GtAttr("drilldown", new GtValue(values)));
        drill.addAttr(new GtAttr("where", new GtValue(new GtAttrList())));
        drill.addAttr(def.getAttrList().getSingleValueForAttr("sql").getAttrListValue().getAttr("columns"));
        drill.addAttr(new GtAttr("tables", new GtValue("savesets")));
        GtValueList constraints = new GtValueList();
        constraints.addValue(new GtValue(drill));
        // Capacity 1 carries the single answer from the listener's thread; a null result is queued
        // as "none" so it differs from a timeout.
        final java.util.concurrent.ArrayBlockingQueue<Object> rows = new java.util.concurrent.ArrayBlockingQueue<Object>(1);
        ReportNavigationNode.engine.executeSQLQuery(new ReportQuery(null, constraints, def, new ReportQuery.SQLResultsListener() {
            public void results(GtValueList results, boolean hasMsgTag)
            {
                rows.add(results == null ? "none" : results);
            }
            public void canceled() {}
            public void clearResultsCache() {}
        }));
        // poll returns null when nothing arrives within 20 seconds, which the instanceof check
        // then rejects.
        Object got = rows.poll(20, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(String.valueOf(got), got instanceof GtValueList);
        // The first row's server must be the drilled-down value.
        assertEquals("nwsrv1", ((GtValueList) got).valueAt(0).getAttrListValue().getSingleValueForAttr("server").toString());
    }

    // ------------------------------------------------------------------ helpers

    private static BasicAction action(NavigationNode node, Class<?> cls)
    {
        // A class listed among the node's own action classes is looked up as a node action; any
        // other is looked up as a details action of the node's class.
        return java.util.Arrays.asList(node.getNodeActionClasses()).contains(cls)
            ? node.getRootNode().getNodeActionForNode(node.getClass(), cls)
            : node.getRootNode().getDetailsActionForNode(node.getClass(), cls);
    }

    /** Performs an action of the selected node as its menu item does: one that is offered. */
    private static void perform(final NavigationNode node, final Class<?> cls, final String command) throws Exception
    {
        // The action is looked up and run on the event thread; the enabled check fails the test if
        // the action is not offered.
        onEdt(new Callable<Object>() {
            public Object call()
            {
                BasicAction a = action(node, cls);
                assertTrue(cls.getSimpleName(), a.isEnabled());
                a.performAction(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, command));
                return null;
            }
        });
        idle();
    }

    /** Performs an action that opens a modal dialog, without waiting for it. */
    private static void later(final NavigationNode node, final Class<?> cls, final String command)
    {
        // The enabled check runs on the test thread; the action runs later so a modal dialog it
        // opens does not block this thread.
        assertTrue(cls.getSimpleName(), action(node, cls).isEnabled());
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                BasicAction a = action(node, cls);
                a.performAction(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, command));
            }
        });
    }

    /** Performs an action that asks for a file, and gives it this one. */
    private static void performSaving(NavigationNode node, Class<?> cls, final File file) throws Exception
    {
        later(node, cls, null);
        // waitFor returns the window holding a file chooser, and find takes the first chooser
        // inside it.
        final JFileChooser chooser = find(waitFor(JFileChooser.class), JFileChooser.class).get(0);
        onEdt(new Callable<Object>() {
            public Object call()
            {
                // Selecting the file and approving it is what a user's Save click does.
                chooser.setSelectedFile(file);
                chooser.approveSelection();
                return null;
            }
        });
        // Waits up to 10 seconds for the chooser's window to go away before the export or print is
        // checked.
        for (int i = 0; i < 100 && SwingUtilities.getWindowAncestor(chooser) != null
                 && SwingUtilities.getWindowAncestor(chooser).isShowing(); i++)
            Thread.sleep(100);
        idle();
    }

    private static void doubleClickRow(NavigationNode node, final int row) throws Exception
    {
        final JTable table = find(task.getDetailsPane(), JTable.class).get(0);
        onEdt(new Callable<Object>() {
            public Object call()
            {
                // The row is selected first, so the double-click acts on it.
                table.setRowSelectionInterval(row, row);
                Rectangle r = table.getCellRect(row, 0, true);
                // A click count of 2 with the first button, 2 pixels inside the row's first cell,
                // is dispatched straight to the table.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
                return null;
            }
        });
        idle();
    }

    private static String cell(ReportNavigationNode node, int row, String alias)
    {
        // Reads the node's REPORT_DATA value list: the given row's value for the column alias.
        return node.instance.getAttrList().getAttr(ReportNavigationNode.REPORT_DATA).getValueList().valueAt(row)
            .getAttrListValue().getSingleValueForAttr(alias).getStringValue();
    }

    private static AbstractButton checkBox(String text)
    {
        // Only check boxes of the details pane are searched, by their text; none matching fails
        // the test.
        for (AbstractButton b : find(task.getDetailsPane(), javax.swing.JCheckBox.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no check box " + text);
    }

    /** The button of the main window's tool bar of that name (its tool tip). */
    private static AbstractButton toolButton(String name)
    {
        // A button counts only with this tool tip and a JToolBar ancestor, so buttons with the
        // same tool tip elsewhere are skipped.
        for (AbstractButton b : find(window.getContentPane(), AbstractButton.class))
            if (name.equals(b.getToolTipText()) && SwingUtilities.getAncestorOfClass(javax.swing.JToolBar.class, b) != null)
                return b;
        throw new AssertionError("no tool button " + name);
    }

    private static AbstractButton waitForButton(String text) throws Exception
    {
        // Polls every showing window except the main one, up to 30 seconds.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w != window)
                    for (AbstractButton b : find(w, AbstractButton.class))
                        if (text.equals(b.getText()))
                            return b;
            Thread.sleep(100);
        }
        throw new AssertionError("no button " + text);
    }

    private static void press(final AbstractButton b) throws Exception
    {
        // Waits up to 3 seconds for the button to become enabled, then clicks it anyway.
        for (int i = 0; i < 30 && !b.isEnabled(); i++)
            Thread.sleep(100);
        // The click is queued so a modal dialog it opens does not block; the pause and idle() let
        // its effects start first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                b.doClick();
            }
        });
        Thread.sleep(300);
        idle();
    }

    private static NavigationNode waitForNode(final String... path) throws Exception
    {
        // Up to 10 seconds; the lookup runs on the event thread, and a found node is also
        // selected.
        for (int i = 0; i < 100; i++) {
            NavigationNode n = onEdt(new Callable<NavigationNode>() {
                public NavigationNode call()
                {
                    return task.findNode(path);
                }
            });
            if (n != null) {
                select(path);
                return n;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no node " + java.util.Arrays.asList(path));
    }

    private static GtObjectList send(String message, GtObject query) throws Exception
    {
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        try {
            return c.sendMessage(message, query);
        } finally {
            c.disconnect();
        }
    }

    /**
     * Returns null when no retention policy has that name.
     */
    private static GtObject policy(String name) throws Exception
    {
        for (GtObject p : send("base/get_retention_policy", new GtObject()))
            if (name.equals(p.getAttrList().getSingleValueForAttr("name").getStringValue()))
                return p;
        return null;
    }

    /**
     * The exit status of the last gstclreport run.
     */
    private static int exitStatus;

    /** Runs gstclreport against the stand-in server and returns what it printed (exitStatus: its status). */
    private static String gstclreport(String... args) throws Exception
    {
        // The child JVM runs headless with this JVM's class path and trust store, and the server,
        // port and administrator login come before the caller's arguments.
        List<String> cmd = new ArrayList<String>(java.util.Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"),
            "-Djavax.net.ssl.trustStorePassword=changeit", "-cp", System.getProperty("java.class.path"),
            CommandLineReport.class.getName(), "-s", "localhost", "-p", String.valueOf(server.getPort()),
            "-u", "administrator", "-P", "admin"));
        cmd.addAll(java.util.Arrays.asList(args));
        // Merging the error stream puts usage and error text into the returned output.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe.
        String out = new String(readAll(p.getInputStream()), "UTF-8");
        exitStatus = p.waitFor();
        return out;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException
    {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; )
            b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static NavigationNode select(final String... path) throws Exception
    {
        NavigationNode n = onEdt(new Callable<NavigationNode>() {
            public NavigationNode call()
            {
                return task.selectPath(path);
            }
        });
        // A path that does not resolve fails here instead of later.
        assertNotNull(n);
        idle();
        return n;
    }

    private static void selectTab(final String title) throws Exception
    {
        onEdt(new Callable<Object>() {
            public Object call()
            {
                // indexOfTab gives -1 for an unknown title, and setSelectedIndex then throws.
                JTabbedPane tabs = find(task.getDetailsPane(), JTabbedPane.class).get(0);
                tabs.setSelectedIndex(tabs.indexOfTab(title));
                return null;
            }
        });
        idle();
    }

    private static void waitForRows(ReportNavigationNode node, int rows) throws Exception
    {
        // Polls up to 20 seconds; the data attribute or its list may still be absent while the
        // query runs.
        for (int i = 0; i < 200; i++) {
            GtAttr data = node.instance.getAttrList().getAttr(ReportNavigationNode.REPORT_DATA);
            if (data != null && data.getValueList() != null && data.getValueList().size() == rows)
                break;
            Thread.sleep(100);
        }
        idle();
        // Fails with the actual count, or with an exception when the report still has no data.
        assertEquals(rows, node.instance.getAttrList().getAttr(ReportNavigationNode.REPORT_DATA).getValueList().size());
    }

    private static void idle() throws Exception
    {
        // An empty call waits until everything queued on the event thread before it has run.
        onEdt(new Callable<Object>() {
            public Object call()
            {
                return null;
            }
        });
    }

    /**
     * Must be called off the event thread, since invokeAndWait refuses to run on it.
     */
    private static <T> T onEdt(final Callable<T> c) throws Exception
    {
        // The result and any checked exception go out of the Runnable through one-element arrays
        // and are rethrown on the calling thread; an Error thrown in call reaches the caller
        // wrapped by invokeAndWait.
        final Object[] r = new Object[1];
        final Exception[] ex = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                try {
                    r[0] = c.call();
                } catch (Exception e) {
                    ex[0] = e;
                }
            }
        });
        if (ex[0] != null)
            throw ex[0];
        @SuppressWarnings("unchecked")
        T t = (T) r[0];
        return t;
    }

    /** Waits up to 30 seconds for a showing window of the class, or holding one. */
    private static Window waitFor(Class<?> cls) throws Exception
    {
        // Up to 30 seconds; a window matches when it is of the class or holds a component of it.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (cls.isInstance(w) || !find(w, cls).isEmpty()))
                    return w;
            Thread.sleep(100);
        }
        // The message names the missing class; this assert always fails, and the return after it
        // is never reached.
        assertNotNull("no " + cls.getSimpleName() + " showed", null);
        return null;
    }

    /**
     * Searches depth-first, adding each matching component before those inside it.
     */
    static <T> List<T> find(Container c, Class<T> cls)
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
