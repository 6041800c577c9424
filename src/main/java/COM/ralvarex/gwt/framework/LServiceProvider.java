package COM.ralvarex.gwt.framework;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtSession;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.ChangeSubject;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.SHA1;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The service provider of one main window: the window's server, the shared
 * connection of the console, the window's properties, help map and tasks.
 * It is also the parent window of the window's dialogs.
 */
public class LServiceProvider implements ServiceProvider, GwtDialog.ModalDialogHack
{
    /** Port of the authentication service, when a window was told one. */
    public static String AUTHCPORT = null;

    /** The connection of the console (the last one logged in). */
    private static GwtClientConnection mainConnection;

    private GwtClientConnection connection;
    private String currentServer;
    private LMainWindow window;
    private Hashtable<String, Object> properties = new Hashtable<String, Object>();
    private String[] idMap;
    /** The observers registered through this provider, each as subject, qualifier, observer. */
    private List<List<Object>> observed = new Vector<List<Object>>();

    public LServiceProvider(GwtClientConnection connection, String currentServer)
    {
        this.connection = connection;
        this.currentServer = currentServer;
        if (mainConnection == null)
            mainConnection = connection;
    }

    public GwtClientConnection getConnection()
    {
        return connection;
    }

    public LMainWindow getMainWindow()
    {
        return window;
    }

    void setMainWindow(LMainWindow window)
    {
        this.window = window;
    }

    // ------------------------------------------------------------------
    // Statics

    /** The largest time the server accepts, in seconds since 1970. */
    public static long getMaxTime()
    {
        return Integer.MAX_VALUE;
    }

    /** True when running as a command-line program rather than the console. */
    public static boolean isClp()
    {
        return mainConnection == null;
    }

    /** The management server the console is logged in to. */
    public static String getGstServer()
    {
        return mainConnection == null ? null : mainConnection.getServer();
    }

    /**
     * Loads the .properties files inside the given jars (a String[] of jar
     * paths) into the system properties.
     */
    public static void loadPropertiesFiles(Object jarNames)
    {
        if (!(jarNames instanceof String[]))
            return;
        String[] names = (String[]) jarNames;
        for (int i = 0; i < names.length; i++) {
            try {
                JarFile jar = new JarFile(new File(names[i]));
                try {
                    java.util.Enumeration<? extends ZipEntry> e = jar.entries();
                    while (e.hasMoreElements()) {
                        ZipEntry entry = e.nextElement();
                        if (!entry.getName().endsWith(".properties"))
                            continue;
                        InputStream in = jar.getInputStream(entry);
                        Properties p = new Properties();
                        p.load(in);
                        in.close();
                        System.getProperties().putAll(p);
                    }
                } finally {
                    jar.close();
                }
            } catch (Exception ex) {
                Debug.println(0, "cannot read " + names[i] + ": " + ex);
            }
        }
    }

    /** Removes the user preferences kept for key (a policy that was deleted). */
    public static void removeDeletedPreferences(String key)
    {
        if (mainConnection == null || key == null)
            return;
        List<String> gone = new ArrayList<String>();
        for (String name : mainConnection.getUserPrefNames())
            if (name.equals(key) || name.endsWith("/" + key))
                gone.add(name);
        mainConnection.removeUserPrefs(gone);
    }

    /**
     * Removes the preferences kept in the old format, one named by each
     * policy name alone, for the policies that are kept (their preferences
     * now go by server and name).
     */
    public static void removeOldDeletedPreferences(Set<String> kept)
    {
        if (mainConnection == null || kept == null)
            return;
        List<String> gone = new ArrayList<String>();
        for (String name : mainConnection.getUserPrefNames())
            if (name.indexOf('/') < 0 && kept.contains(name))
                gone.add(name);
        mainConnection.removeUserPrefs(gone);
    }

    // ------------------------------------------------------------------
    // Identity

    public String getCurrentServer()
    {
        return currentServer;
    }

    public String getCurrentUser()
    {
        return connection.getUser();
    }

    public String getPassword()
    {
        return connection.getPassword();
    }

    public String getCurrentServerVersion()
    {
        Object v = properties.get("console_version");
        return v == null ? "" : v.toString();
    }

    public String getNWServerInfo()
    {
        Object v = properties.get("server_info");
        return v == null ? null : v.toString();
    }

    public boolean isAppAdmin()
    {
        GtSession s = connection.getSession();
        return s != null && s.isAdmin();
    }

    public boolean isSecAdmin()
    {
        GtSession s = connection.getSession();
        return s != null && s.isSecAdmin();
    }

    public boolean externalAuthentication()
    {
        GtSession s = connection.getSession();
        return s != null && s.externalAuthentication();
    }

    // ------------------------------------------------------------------
    // Messages

    /**
     * Sends a message and returns its replies.  An error reply is thrown as
     * an unchecked exception whose cause is the server's GtException.
     */
    public GtObjectList sendMessage(String message, GtObject args, Object replyTypes)
    {
        try {
            GtObjectList res = connection.sendMessage(message, args);
            if (message.equals("acm/setuser"))
                keepNewPassword(args == null ? null : args.getAttrList());
            return res;
        } catch (GtException e) {
            throw new ServerException(e);
        }
    }

    /**
     * acm/setuser gives a user's new password as its SHA-1 digest.  When the user is the
     * logged-in one, the connection keeps the password typed for it in a window.
     */
    private void keepNewPassword(GtAttrList al)
    {
        GtValue name = al == null ? null : al.getSingleValueForAttr("name");
        GtValue digest = al == null ? null : al.getSingleValueForAttr("password");
        if (name == null || digest == null || digest.getType() != GtValue.GT_OPAQUE
            || !name.toString().equals(getCurrentUser()))
            return;
        for (Window w : Window.getWindows())
            for (JTextComponent t : textFields(w)) {
                SHA1 sha1 = new SHA1();
                sha1.updateUTF8(t.getText());
                sha1.finish();
                if (Arrays.equals(sha1.digestBits, digest.getOpaqueValue()))
                    connection.setPassword(t.getText());
            }
    }

    private static List<JTextComponent> textFields(Container c)
    {
        List<JTextComponent> found = new ArrayList<JTextComponent>();
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent)
                found.add((JTextComponent) child);
            else if (child instanceof Container)
                found.addAll(textFields((Container) child));
        }
        return found;
    }

    public GtObjectList sendMessage(String message, GtObject args)
    {
        return sendMessage(message, args, null);
    }

    public int sendMessageAsync(String message, GtObject args, Object replyTypes, GtMessageCallback callback)
    {
        try {
            return connection.sendMessageAsync(message, args, callback);
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }

    /** An error the server returned for a message. */
    public static class ServerException extends RuntimeException
    {
        public ServerException(Exception cause)
        {
            super(cause.getMessage(), cause);
        }
    }

    public void invokeFromWithinCallback(Runnable r)
    {
        SwingUtilities.invokeLater(r);
    }

    // ------------------------------------------------------------------
    // Properties and preferences

    public Object getProperty(String key)
    {
        return properties.get(key);
    }

    public void setProperty(String key, Object value)
    {
        if (value == null)
            properties.remove(key);
        else
            properties.put(key, value);
    }

    public GtValueList getUserPref(int scope, String key)
    {
        return connection.getUserPref(key);
    }

    public void setUserPref(int scope, String key, GtValueList value)
    {
        connection.setUserPref(key, value);
    }

    // ------------------------------------------------------------------
    // Publish/subscribe

    public void registerObserver(String subject, String qualifier, ChangeObserver observer)
    {
        connection.registerObserver(subject, qualifier, observer);
        observed.add(Arrays.<Object>asList(subject, qualifier, observer));
    }

    public void unregisterObserver(String subject, String qualifier, ChangeObserver observer)
    {
        connection.unregisterObserver(subject, qualifier, observer);
        observed.remove(Arrays.<Object>asList(subject, qualifier, observer));
    }

    /** Drops the subject's observers registered through this provider; other windows' stay. */
    public void unregisterAllObservers(String subject, String qualifier)
    {
        for (List<Object> o : new ArrayList<List<Object>>(observed))
            if (o.subList(0, 2).equals(Arrays.asList(subject, qualifier)))
                unregisterObserver(subject, qualifier, (ChangeObserver) o.get(2));
    }

    public void notifyOnRequest(String subject, String qualifier, ChangeObserver observer)
    {
        registerObserver(subject, qualifier, observer);
        ChangeSubject source = connection.getSubject(subject, qualifier);
        if (source != null) {
            Object state = source.getCurrentState(subject);
            if (state != null)
                observer.updateChanged(subject, state);
        }
    }

    public void registerSubject(String subject, String qualifier, ChangeSubject source)
    {
        connection.registerSubject(subject, qualifier, source);
    }

    public void unregisterSubject(String subject, String qualifier)
    {
        connection.unregisterSubject(subject, qualifier);
    }

    public void notifyChanged(String subject, String qualifier, Object data)
    {
        connection.notifyChanged(subject, qualifier, data);
    }

    // ------------------------------------------------------------------
    // Windows

    public Component getParentWindow()
    {
        return window;
    }

    /**
     * gwt://host/?product=P&server=S&task=T&subtask=U&path=/S/... opens a
     * main window for product P and server S at that task and path, and
     * returns it; any other URL opens in the desktop's browser (without a
     * desktop, in the program that the environment variable BROWSER names).
     */
    public Object spawnApplicationWindow(String title, String icon, String url)
    {
        if (url != null && url.startsWith("gwt:")) {
            Hashtable args = GtSession.getURLArguments(toURLForArguments(url));
            if (args == null)
                args = new Hashtable();
            String product = (String) args.get("product");
            String server = (String) args.get("server");
            if (server == null)
                server = currentServer;
            LServiceProvider provider = new LServiceProvider(connection, server);
            LMainWindow w = LMainWindow.open(product, provider, title, icon,
                                             (String) args.get("task"), (String) args.get("subtask"),
                                             (String) args.get("path"));
            return w;
        }
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return null;
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(this, e);
            return null;
        }
        // without a desktop, the browser that the environment names (a command and its arguments)
        String browser = System.getenv("BROWSER");
        if (browser != null && browser.trim().length() > 0) {
            String[] command = (browser.trim() + " " + url).split("\\s+");
            spawnNativeApplicationWindow(command);
            return null;
        }
        GwtDialog.messageDialog(this, "No web browser is available to open" + " " + url);
        return null;
    }

    private static URL toURLForArguments(String url)
    {
        try {
            return new URL("http" + url.substring(url.indexOf(':')));
        } catch (Exception e) {
            return null;
        }
    }

    public void spawnNativeApplicationWindow(String[] command)
    {
        try {
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(this, e);
        }
    }

    public void windowClosing(WindowEvent e)
    {
        if (window != null)
            window.close();
    }

    public void backdoorSelectTask(String task)
    {
        if (window != null)
            window.selectTask(task);
    }

    public String getLastSelectedTaskName()
    {
        return window == null ? null : window.getSelectedTaskName();
    }

    public NavigationNode getNode(String task, String subtask, String[] path, boolean select)
    {
        return window == null ? null : window.getNode(task, subtask, path, select);
    }

    public NavigationNode getNode(String task, String subtask, String[] path)
    {
        return getNode(task, subtask, path, false);
    }

    public void setBusyCursor(boolean busy)
    {
        if (window != null)
            window.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public void setManagedApplicationState(boolean state)
    {
        setProperty("managed_application_down", Boolean.valueOf(state));
    }

    public void resetAllTreesInAllWindows()
    {
        LMainWindow.resetAllTrees();
    }

    public void setTaskMonitoringContents(GtObjectPanel panel, GetTaskMonitorViewActions viewActions)
    {
        if (window != null)
            window.setTaskMonitoringContents(panel, viewActions);
    }

    public Font getCurrentFont()
    {
        if (window != null && window.getFont() != null)
            return window.getFont();
        return UIManager.getFont("Label.font");
    }

    // ------------------------------------------------------------------
    // Help

    public void setIDMap(String[] map)
    {
        idMap = map;
    }

    /** The help page of a help ID, or null. */
    public String getHelpPage(int helpID)
    {
        return idMap != null && helpID >= 0 && helpID < idMap.length ? idMap[helpID] : null;
    }

    public String getHelpsetName()
    {
        return "help";
    }

    /**
     * Opens a help page: a page shipped on the class path under the help
     * set's folder, or a page of the server's web help otherwise.
     */
    public void showHelpID(String helpset, String helpId)
    {
        if (helpId == null)
            return;
        String page = helpId;
        String anchor = "";
        int hash = page.indexOf('#');
        if (hash >= 0) {
            anchor = page.substring(hash);
            page = page.substring(0, hash);
        }
        String folder = helpset == null || helpset.length() == 0 ? getHelpsetName() : helpset;
        URL url = LServiceProvider.class.getResource("/" + folder + "/" + page);
        if (url == null) {
            GwtDialog.messageDialog(this, "No help is available for this page" + ": " + helpId);
            return;
        }
        spawnApplicationWindow(null, null, url.toString() + anchor);
    }

    // ------------------------------------------------------------------
    // Other services

    /** The report database's port, as the server config gives it. */
    public int getDBPortNumber()
    {
        Object v = properties.get("db_port");
        if (v instanceof Integer)
            return ((Integer) v).intValue();
        try {
            GtObjectList res = sendMessage("generic/get_server_config", new GtObject());
            for (int i = 0; res != null && i < res.size(); i++) {
                GtAttr attr = res.objectAt(i).getAttrList().findAttr("db_port");
                if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
                    int port = Integer.parseInt(attr.getValueList().valueAt(0).toString().trim());
                    properties.put("db_port", Integer.valueOf(port));
                    return port;
                }
            }
        } catch (Exception e) {
            Debug.println(e);
        }
        return -1;
    }

    /**
     * The value of the SNMP object oid of host, which the server reads
     * (snmp/get) with the community string; null when the agent does not
     * answer.
     */
    public String snmpGet(String host, GtAttr community, String oid)
    {
        GtObjectList res = snmpQuery("snmp/get", host, community, oid, null, null, null);
        GtValue v = res == null || res.size() == 0 ? null : res.objectAt(0).getAttrList().getSingleValueForAttr("value");
        return v == null ? null : v.toString();
    }

    /**
     * The rows of the SNMP table oid of host (snmp/get_table): one
     * attribute list a row, the column OIDs given as the names given, of
     * the value types given; null when the agent does not answer.
     */
    public GtValueList snmpGetTable(String host, GtAttr community, String oid, String[] columns, String[] names,
                                    int[] types)
    {
        GtObjectList res = snmpQuery("snmp/get_table", host, community, oid, columns, names, types);
        if (res == null)
            return null;
        GtValueList rows = new GtValueList();
        for (int i = 0; i < res.size(); i++)
            rows.addValue(new GtValue(res.objectAt(i).getAttrList()));
        return rows;
    }

    private GtObjectList snmpQuery(String message, String host, GtAttr community, String oid, String[] columns,
                                   String[] names, int[] types)
    {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(host)));
        if (community != null) {
            GtAttr c = community.makeCopy();
            c.setName(GtConstants.GTA_COMMUNITY_STR);
            query.addAttr(c);
        }
        query.addAttr(new GtAttr(GtConstants.GTA_OID_STR, new GtValue(oid)));
        if (columns != null) {
            GtAttr c = new GtAttr("columns", GtValue.GT_STRING);
            GtAttr n = new GtAttr("names", GtValue.GT_STRING);
            GtAttr t = new GtAttr("types", GtValue.GT_INT);
            for (int i = 0; i < columns.length; i++) {
                c.addValue(new GtValue(columns[i]));
                n.addValue(new GtValue(names[i]));
                t.addValue(new GtValue(types[i]));
            }
            query.addAttr(c);
            query.addAttr(n);
            query.addAttr(t);
        }
        try {
            return connection.sendMessage(message, query);
        } catch (GtException e) {
            Debug.println(1, message + " " + host + " " + oid + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Calls method (by name) on target, or on the class named className when
     * target is null: on a new instance made with ctorArgs (an Object[], of
     * the types ctorTypes, a Class[]) when they are given, else statically;
     * args is an Object[] of arguments.  Returns the result, or null when
     * the call is not possible.
     */
    public Object reflectionInvokeMethod(Object target, String className, Object ctorArgs, Object ctorTypes,
                                         String method, Object args, Object argTypes)
    {
        try {
            Class<?> cls = target != null ? target.getClass() : Class.forName(className);
            if (target == null && ctorArgs instanceof Object[])
                target = cls.getConstructor((Class<?>[]) ctorTypes).newInstance((Object[]) ctorArgs);
            Object[] a = args instanceof Object[] ? (Object[]) args : new Object[0];
            Class<?>[] types = argTypes instanceof Class[] ? (Class<?>[]) argTypes : null;
            Method m = null;
            if (types != null) {
                m = cls.getMethod(method, types);
            } else {
                for (Method candidate : cls.getMethods())
                    if (candidate.getName().equals(method) && candidate.getParameterTypes().length == a.length)
                        m = candidate;
            }
            return m == null ? null : m.invoke(target, a);
        } catch (Throwable e) {
            Debug.println(1, "reflectionInvokeMethod " + className + "." + method + ": " + e);
            return null;
        }
    }
}
