/*
 * Integration tests that start an agent and a StandInServer inside this JVM, connect a
 * GwtClientConnection as administrator, and drive the console-side remote agent classes through
 * the LServiceProvider built on that connection. start() first builds a small client directory
 * tree for the agent to serve, so listings, tree selections and the client wizard have known names
 * to assert on. The agent, server and console are static state shared by every test and torn down
 * once in stop(). Tests that open their own agent connection close it in a finally block, and the
 * dialog tests drive Swing from helper threads with bounded polling.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.networker.AdminFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.rpc.nulong_t;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import standin.agent.RemoteAgentStandIn;
import standin.server.StandInServer;

/**
 * A client's remote agent reached through the stand-in server (stubs/), both in this JVM: the
 * agent's connection, its plugin, browsing its file system, an agent that cannot be reached, and
 * the wizard actions run when a plugin wizard finishes.
 */
public class RemoteAgentTest
{
    /**
     * JUnit creates this folder before start() runs and deletes it after stop(), so the client
     * tree, the key folders and the saved plugin jar all live under it.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * These three are set once in start() and only read afterwards, so a test must not stop or
     * replace them without breaking the tests after it.
     */
    private static RemoteAgentStandIn agent;
    private static StandInServer server;
    private static LServiceProvider console;

    @BeforeClass
    public static void start() throws Exception
    {
        // The tree built here is what the listing tests expect: a top level of etc, home and
        // readme.txt, with home holding a single user folder. Empty files are enough because only
        // names are compared.
        File root = tmp.newFolder("client");
        new File(root, "etc").mkdir();
        new File(root, "home/user").mkdirs();
        new File(root, "home/user/notes.txt").createNewFile();
        new File(root, "readme.txt").createNewFile();
        // The agent is started first because its port goes into the server's settings just below.
        agent = AdminFixture.startAgent(root, tmp.newFolder("agent-keys"));
        // port=0 is passed and the real port is read back with getPort() for the client
        // connection.
        server = new StandInServer(StandInServer.loadSettings(new String[] { "port=0",
            "keystore.dir=" + tmp.newFolder("keys").getPath(), "agent.port=" + agent.getPort() }));
        server.start();
        // These JVM-wide properties must be set before connect() so the client's TLS handshake
        // trusts the server's certificate. They stay set for every later test.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // The null checks cover a start() that threw before these fields were assigned. The server
        // is stopped before the agent it connects to.
        if (server != null)
            server.stop();
        if (agent != null)
            agent.stop();
    }

    /**
     * Maps each value of a listing to its "name" attribute, keeping the listing's order, so a
     * listing can be compared as one string such as "[etc, home, readme.txt]".
     */
    private static List<String> names(GtValueList vl)
    {
        List<String> l = new ArrayList<String>();
        for (GtValue v : vl)
            l.add(v.getAttrListValue().getSingleValueForAttr("name").getStringValue());
        return l;
    }

    @Test
    public void browsesTheClientsFileSystem() throws Exception
    {
        RemoteCommunicationApiImpl api = new RemoteCommunicationApiImpl(console, "db01.example.com",
            RemoteFilesystemAction.FS_REMOTE_AGENT);
        RemoteFilesystemAction fs = new RemoteFilesystemAction(api);
        // a unix client's top level holds what "/" holds
        GtValueList top = fs.listDirectory(null);
        assertEquals("[etc, home, readme.txt]", names(top).toString());
        List<Object> path = new ArrayList<Object>();
        // valueAt(1) is "home" in the listing just checked. The path is a list of the tree's own
        // node values from the top level down, not a path string.
        path.add(top.valueAt(1));
        assertEquals("[user]", names(fs.listDirectory(path)).toString());
        // a save set is preselected by the names the tree shows, and a ticked node is its path
        GtValueList ss = new GtValueList();
        ss.addValue(new GtValue("/home/user"));
        // Only the first top-level entry of the selection is checked. Its children hold just
        // "home", the first component of "/home/user".
        GtAttrList client = fs.getTreeSelection(ss).getValueList().valueAt(0).getAttrListValue();
        assertEquals("[home]", names(client.getValueListForAttr("children")).toString());
        // This client node is built by hand with "home" as its only child, and getPaths must turn
        // it back into "/home".
        client = new GtAttrList();
        client.addAttr(new GtAttr("children", top.valueAt(1)));
        assertEquals("/home", RemoteFilesystemUtil.getPaths(new GtAttr("file_browser", new GtValue(client))));
        fs.close();
    }

    @Test
    public void aTickedUnixRootIsTheSaveSetSlashAlone() throws Exception
    {
        // A root node named "/" with a file system type, as a unix client shows it. The expected
        // save set is "/" and nothing else.
        GtAttrList root = new GtAttrList();
        root.addAttr(new GtAttr("name", new GtValue("/")));
        root.addAttr(new GtAttr("filesystem type", new GtValue("ufs")));
        GtAttrList client = new GtAttrList();
        client.addAttr(new GtAttr("children", new GtValue(root)));
        assertEquals("/", RemoteFilesystemUtil.getPaths(new GtAttr("file_browser", new GtValue(client))));
    }

    @Test
    public void loadsTheAgentsSignedPlugin() throws Exception
    {
        // Opens a connection to the client's agent through the server. The handle is closed in
        // finally whether or not the checks pass.
        nulong_t conn = RemoteAgentUtil.openRemoteAgentConnection(console, "localhost", null, null,
            "db01.example.com", RemoteFilesystemAction.FS_REMOTE_AGENT);
        try {
            GtObject plugin = RemoteAgentUtil.getRemoteAgentPlugin(console, conn, "Configuration");
            GtValueList resources = new GtValueList();
            // resources is an empty list handed to the call, which may add to it. The plugin's
            // jars arrive as the "plugin jars" value list.
            URLClassLoader loader = RemoteAgentUtil.getURLClassLoaderForJarFiles(console, RemoteAgentWizard.class,
                plugin.getAttrList().getValueListForAttr("plugin jars"), resources);
            // The plugin names its entry class in "main classname". Loading that class by name
            // shows the loader sees the plugin jars, and the class must implement
            // RemoteAgentConfigApi.
            Class<?> main = loader.loadClass(plugin.getAttrList().getSingleValueForAttr("main classname").getStringValue());
            assertTrue(RemoteAgentConfigApi.class.isAssignableFrom(main));
            // The loaded class must also carry the wizard's GUI meta object under the given
            // resource path.
            assertNotNull(Util.getGuiMetaObject(main, "/oily/fsra/meta", "filesystem_wizard_plugin"));
        } finally {
            RemoteAgentUtil.closeRemoveAgentConnectionConnection(console, conn);
        }
    }

    /** The plugin jars the agent of db01 hands out for the feature. */
    private static GtValueList pluginJars() throws Exception
    {
        nulong_t conn = RemoteAgentUtil.openRemoteAgentConnection(console, "localhost", null, null,
            "db01.example.com", RemoteFilesystemAction.FS_REMOTE_AGENT);
        try {
            // The value list is returned after finally has closed the connection, so callers get
            // only the jar values, not a live handle.
            return RemoteAgentUtil.getRemoteAgentPlugin(console, conn, "Configuration").getAttrList()
                .getValueListForAttr("plugin jars");
        } finally {
            RemoteAgentUtil.closeRemoveAgentConnectionConnection(console, conn);
        }
    }

    /** Presses the button of the certificate dialog once it shows. */
    private static Thread answer(final String button)
    {
        // Polls up to 100 times, 100 ms apart (about ten seconds), for a showing dialog titled
        // "Certificate". The click is posted with invokeLater because Swing components are touched
        // on the event thread. If no such dialog shows, the thread ends without doing anything.
        Thread t = new Thread() {
            public void run()
            {
                try {
                    for (int i = 0; i < 100; i++) {
                        for (Window w : Window.getWindows())
                            if (w.isShowing() && w instanceof Dialog && "Certificate".equals(((Dialog) w).getTitle())) {
                                for (final AbstractButton b : find(w))
                                    if (button.equals(b.getText()))
                                        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
                                // The thread returns after the first matching dialog even when no
                                // button matched, so each thread answers at most once. The caller
                                // joins the thread to wait for it.
                                return;
                            }
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        t.start();
        return t;
    }

    /**
     * Depth-first walk that collects every AbstractButton, including ones nested inside panels, in
     * component order.
     */
    private static List<AbstractButton> find(java.awt.Container c)
    {
        List<AbstractButton> l = new ArrayList<AbstractButton>();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof AbstractButton)
                l.add((AbstractButton) k);
            if (k instanceof java.awt.Container)
                l.addAll(find((java.awt.Container) k));
        }
        return l;
    }

    @Test
    public void asksToAcceptAnUnknownPluginCertificateOnce() throws Exception
    {
        // a console signed with another key than the agent's: the code of the plugin of a second
        // agent, with a key of its own
        RemoteAgentStandIn other = AdminFixture.startAgent(tmp.getRoot(), tmp.newFolder("console-keys"));
        // The first plugin jar of the second agent is saved here. It is loaded below as the
        // console class, signed with a key the main agent does not use.
        File signed = tmp.newFile("console.jar");
        StandInServer server2 = new StandInServer(StandInServer.loadSettings(new String[] { "port=0",
            "keystore.dir=" + tmp.getRoot().getPath() + "/keys", "agent.port=" + other.getPort() }));
        server2.start();
        try {
            GwtClientConnection c = new GwtClientConnection("localhost", server2.getPort());
            c.connect("administrator", "admin");
            nulong_t conn = RemoteAgentUtil.openRemoteAgentConnection(new LServiceProvider(c, "localhost"), "localhost",
                null, null, "db01.example.com", RemoteFilesystemAction.FS_REMOTE_AGENT);
            FileOutputStream out = new FileOutputStream(signed);
            // Only the first plugin jar is written. Its bytes come as the value's opaque content.
            out.write(RemoteAgentUtil.getRemoteAgentPlugin(new LServiceProvider(c, "localhost"), conn, "Configuration")
                .getAttrList().getValueListForAttr("plugin jars").valueAt(0).getOpaqueValue());
            out.close();
            c.disconnect();
        } finally {
            server2.stop();
            other.stop();
        }
        // With a null parent loader, the class cannot come from the test's own class path, so it
        // is taken from the saved jar.
        Class<?> consoleClass = new URLClassLoader(new URL[] { signed.toURI().toURL() }, null)
            .loadClass("COM.ralvarex.remagents.fsra.FSPluginConstants");

        // The answering thread is started before the call, so it is already polling when the
        // dialog appears. Cancel must make the call throw a SecurityException with exactly this
        // message.
        Thread cancel = answer("Cancel");
        try {
            RemoteAgentUtil.getURLClassLoaderForJarFiles(console, consoleClass, pluginJars(), new GtValueList());
            fail("a certificate the user refused was taken");
        } catch (SecurityException e) {
            assertEquals("Loaded plugin certificate was not accepted.", e.getMessage());
        }
        // Joining waits until the Cancel thread has finished, so the Cancel and OK threads never
        // look for the same dialog at once.
        cancel.join();
        Thread ok = answer("OK");
        RemoteAgentUtil.getURLClassLoaderForJarFiles(console, consoleClass, pluginJars(), new GtValueList());
        ok.join();
        // accepted once, stored for the user: no more question
        RemoteAgentUtil.getURLClassLoaderForJarFiles(console, consoleClass, pluginJars(), new GtValueList());
    }

    @Test
    public void aSaveSetFieldsBrowseStartsFromTheSaveSetsItHolds() throws Exception
    {
        // a resource editor's "save set" field, rewritten as the console rewrites it
        GtObject meta = COM.ralvarex.oil.ParseOil.parseObject(new java.io.ByteArrayInputStream(("{ list display_desc = "
            + "{ list attribute_display = { list components = { list \"save set\" = { string control = \"EditableList\"; "
            + "string display_name = \"Save set\"; }; }; }; }; };").getBytes("UTF-8")));
        // addBrowseToSaveset rewrites the parsed "save set" component. The panel built from meta
        // must then contain a RemoteSavesetGtAttrDisplay with a browse callback.
        COM.ralvarex.networker.NetWorkerUtil.addBrowseToSaveset(meta);
        COM.ralvarex.gwt.gtpanel.GtObjectPanel panel = new COM.ralvarex.gwt.gtpanel.GtObjectPanel(meta, console, null);
        GtObject client = new GtObject();
        // The two values are given in this order, and the callback is expected to return them in
        // the same order.
        client.addAttr(new COM.ralvarex.gst.GtAttr("save set", new GtValue("/var/lib/db")));
        client.getAttrList().getAttr("save set").addValue(new GtValue("/home"));
        panel.displayObject(client);
        RemoteSavesetGtAttrDisplay field = null;
        // If several components match, the last one wins. If none matches, field stays null and
        // the loop below throws a NullPointerException.
        for (java.awt.Component c : components(panel))
            if (c instanceof RemoteSavesetGtAttrDisplay)
                field = (RemoteSavesetGtAttrDisplay) c;
        // the browse tree is preselected with what the field holds, not with the tree's own choice
        List<String> paths = new ArrayList<String>();
        for (GtValue v : field.getBrowseCallback().getValues())
            paths.add(v.getStringValue());
        assertEquals("[/var/lib/db, /home]", paths.toString());
    }

    /**
     * Like find, but returns every component depth-first, each container before its children.
     */
    private static List<java.awt.Component> components(java.awt.Container c)
    {
        List<java.awt.Component> l = new ArrayList<java.awt.Component>();
        for (java.awt.Component k : c.getComponents()) {
            l.add(k);
            if (k instanceof java.awt.Container)
                l.addAll(components((java.awt.Container) k));
        }
        return l;
    }

    @Test
    public void theClientWizardTakesTheSaveSetPickedOnThePluginsPage() throws Exception
    {
        // The test is skipped on headless machines because it opens real console windows.
        org.junit.Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
        GtObject flags = new GtObject();
        // Both flags are sent to the server config before any window is spawned, so the config
        // already holds them when the windows start.
        flags.addAttr(new COM.ralvarex.gst.GtAttr("license_agree_initial_launch", new GtValue("1")));
        flags.addAttr(new COM.ralvarex.gst.GtAttr("initial_launch", new GtValue("1")));
        console.sendMessage("generic/set_server_config", flags);
        /** The console's windows, the texts and the pressed buttons of a dialog, with bounded waits. */
        class User
        {
            /**
             * Polls up to 200 times, 100 ms apart, for a showing window whose title starts with
             * the given text. A window that is not a Dialog is cast to Frame, so a showing window
             * of another kind would throw a ClassCastException.
             */
            Window window(String title) throws Exception
            {
                for (int i = 0; i < 200; i++) {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && String.valueOf(w instanceof Dialog ? ((Dialog) w).getTitle()
                            : ((java.awt.Frame) w).getTitle()).startsWith(title))
                            return w;
                    Thread.sleep(100);
                }
                throw new AssertionError("no window " + title);
            }
            void spawn(final String product) throws Exception
            {
                // The spawn runs on its own thread so the caller can poll for the window it opens.
                new Thread() { public void run() {
                    console.spawnApplicationWindow(null, null, "gwt://localhost/?product=" + product + "&server=localhost"); } }.start();
            }
            String texts(final Window w)
            {
                // Swing state is read on the event thread. Off that thread, the method reruns
                // itself there through invokeAndWait and hands back the text in a one-element
                // array.
                if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
                    final String[] text = new String[1];
                    try {
                        javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() { text[0] = texts(w); } });
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return text[0];
                }
                // Joins the text of every showing label and text component, one per line, in
                // component order.
                StringBuilder b = new StringBuilder();
                for (java.awt.Component c : components(w))
                    if (c.isShowing() && c instanceof javax.swing.JLabel)
                        b.append(((javax.swing.JLabel) c).getText()).append('\n');
                    else if (c.isShowing() && c instanceof javax.swing.text.JTextComponent)
                        b.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
                return b.toString();
            }
            void waitFor(Window w, String text) throws Exception
            {
                // Waits about ten seconds at most. The assertion message is the window's texts, so
                // a failure shows what was on screen.
                for (int i = 0; i < 100 && !texts(w).contains(text); i++)
                    Thread.sleep(100);
                assertTrue(texts(w), texts(w).contains(text));
            }
            void press(Window w, String button) throws Exception
            {
                for (final AbstractButton b : find(w))
                    if (button.equals(b.getText()) && b.isShowing()) {
                        // The click is posted, and the empty invokeAndWait then waits until the
                        // event queue has run it, so the next wait begins after the click took
                        // effect.
                        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
                        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
                        return;
                    }
                fail("no button " + button);
            }
        }
        User user = new User();
        user.spawn("gconsole");
        // Each spawn is followed by a wait for its window, so the two windows open one after the
        // other.
        Window gconsole = user.window("Management Console - localhost");
        user.spawn("nwadmin");
        final Window admin = user.window("Administration - localhost");
        try {
            final COM.ralvarex.gwt.api.NavigationNode[] clients = new COM.ralvarex.gwt.api.NavigationNode[1];
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                // getNode runs on the event thread. The result comes out through a one-element
                // array because an anonymous class can only read final locals.
                clients[0] = ((COM.ralvarex.gwt.framework.LMainWindow) admin).getServiceProvider().getNode("Configuration", null,
                    new String[] { "localhost", "Clients" }, true); } });
            // Every details action named "New Client Wizard" is fired later on the event thread,
            // so the test thread can go on to wait for the wizard's dialog.
            for (final COM.ralvarex.gwt.api.BasicAction a : clients[0].getDetailsActions())
                if ("New Client Wizard".equals(a.getName()))
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                        a.actionPerformed(new java.awt.event.ActionEvent(a, 0, a.getName())); } });
            final Window d = user.window("Client Backup Configuration");
            user.waitFor(d, "Specify Client Information");
            // Only the first showing text component gets the client name, and return leaves the
            // loop right after it.
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                for (java.awt.Component c : components(d))
                    if (c.isShowing() && c instanceof javax.swing.text.JTextComponent) {
                        ((javax.swing.text.JTextComponent) c).setText("localhost");
                        return;
                    } } });
            user.press(d, "Next >");
            user.waitFor(d, "Specify Backup Configuration Type");
            // one Next loads the agent's plugin and leaves the page
            user.press(d, "Next >");
            user.waitFor(d, "Select the NetWorker Client Properties");
            user.press(d, "Next >");
            user.waitFor(d, "Select the Filesystem Objects");
            // the plugin's page lists the agent's folder: "home" is picked instead of the whole client
            final List<String> rows = new ArrayList<String>();
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                // Expanding row 0, the client, and row 1, "/", lists the top level of the agent's
                // folder. This gives the rows [localhost, /, etc, home, readme.txt] that are
                // checked below.
                for (java.awt.Component c : components(d))
                    if (c.isShowing() && c instanceof javax.swing.JTree) {
                        javax.swing.JTree t = (javax.swing.JTree) c;
                        t.expandRow(0);
                        t.expandRow(1);
                        for (int r = 0; r < t.getRowCount(); r++)
                            rows.add(String.valueOf(t.getPathForRow(r).getLastPathComponent()));
                        // Each row gets a click event at the centre of its bounds: row 0 first,
                        // then the row found for "home".
                        for (int r : new int[] { 0, rows.indexOf("home") }) {
                            java.awt.Rectangle b = t.getRowBounds(r);
                            t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED,
                                System.currentTimeMillis(), 0, b.x + b.width / 2, b.y + b.height / 2, 1, false));
                        }
                    } } });
            assertEquals("[localhost, /, etc, home, readme.txt]", rows.toString());
            // Going back and then forward again checks that the pick survives leaving the plugin's
            // page, because the created client's save set must still be /home.
            user.press(d, "< Back");
            user.waitFor(d, "Select the NetWorker Client Properties");
            user.press(d, "Next >");
            user.waitFor(d, "Select the Filesystem Objects");
            user.press(d, "Next >");
            // The expected texts carry &quot; entities because the wizard's labels hold them that
            // way.
            user.waitFor(d, "Adding new client &quot;localhost&quot;");
            user.press(d, "Create");
            user.waitFor(d, "Successfully added new client &quot;localhost&quot;");
            user.press(d, "Finish");
            // Queries the server for the NSR client resource named localhost, and only the first
            // match is read.
            GtObject q = new GtObject();
            q.addAttr(new COM.ralvarex.gst.GtAttr("server_name", new GtValue("localhost")));
            GtAttrList qa = new GtAttrList();
            qa.addAttr(new COM.ralvarex.gst.GtAttr("type", new GtValue("NSR client")));
            qa.addAttr(new COM.ralvarex.gst.GtAttr("name", new GtValue("localhost")));
            q.addAttr(new COM.ralvarex.gst.GtAttr("query_attributes", new GtValue(qa)));
            GtAttrList c = console.sendMessage("networker/query_resources", q).objectAt(0).getAttrList();
            assertEquals("/home", c.getSingleValueForAttr("save set").getStringValue());
            // priority is compared through toString() and must be 500.
            assertEquals("500", c.getSingleValueForAttr("priority").toString());
        } finally {
            // Both windows are disposed even when a step fails, so later tests do not run
            // alongside them.
            admin.dispose();
            gconsole.dispose();
        }
    }

    @Test
    public void refusesAnAgentItCannotReach() throws Exception
    {
        try {
            // No agent runs for this client name, so the open must fail. The expected message is
            // on the cause of the exception, not on the exception itself.
            RemoteAgentUtil.openRemoteAgentConnection(console, "localhost", null, null, "app01.example.com",
                RemoteFilesystemAction.FS_REMOTE_AGENT);
            fail("connected to an agent that does not run");
        } catch (Exception e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("Unable to connect to the remote agent on app01.example.com"));
        }
    }

    /** A wizard action that records what it did in the log. */
    private static RemoteAgentWizardInteractionApi.WizardAction action(final String name, final int priority,
                                                                       final boolean fails, final List<String> log)
    {
        // Each action returns its name as title, review text and result. invokeAction throws when
        // fails is set and otherwise logs the run, and undo also logs, so the log records the
        // order of both.
        return new RemoteAgentWizardInteractionApi.WizardAction() {
            public String getName() { return name; }
            public String getActionTitle() { return name; }
            public int getPriority() { return priority; }
            public String getReviewContents() { return name; }
            public String invokeAction() throws Exception
            {
                if (fails)
                    throw new Exception(name + " failed");
                log.add("run " + name);
                return name;
            }
            public String undo() { log.add("undo " + name); return name; }
        };
    }

    @Test
    public void aFailedWizardActionUndoesTheOnesBefore() throws Exception
    {
        List<String> log = new ArrayList<String>();
        // The factory is created with a null argument, and only the actions added to it are
        // exercised.
        RemoteAgentWizard.WizardActionFactory actions = new RemoteAgentWizard.WizardActionFactory(null);
        // The actions are added lowest priority first: 100, 1000, 5000. The factory must still run
        // group (5000), then client (1000), then lockbox (100), which throws before it logs
        // anything.
        actions.addWizardAction(action("lockbox", 100, true, log));
        actions.addWizardAction(action("client", 1000, false, log));
        actions.addWizardAction(action("group", 5000, false, log));
        assertEquals("group", actions.getWizardAction("group").getName());
        try {
            // The lockbox exception must reach the caller unchanged, after the two actions that
            // already ran are undone: client first, then group.
            actions.invokeWizardAction();
            fail("a failed action went unnoticed");
        } catch (Exception e) {
            assertEquals("lockbox failed", e.getMessage());
        }
        // a higher priority runs sooner; the actions are undone the other way round
        assertEquals("[run group, run client, undo client, undo group]", log.toString());
    }
}
