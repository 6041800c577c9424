package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.awt.Font;
import java.util.Vector;

/**
 * The services a main window offers to its product's code: the connection to
 * the server and who is logged in, properties and user preferences, the
 * publish/subscribe bus, node lookup, help and window spawning.
 */
public interface ServiceProvider
{
    /**
     * Receives the replies of sendMessageAsync: response once per reply,
     * then finished.
     */
    public interface GtMessageCallback
    {
        public void response(GtMessageResponse response);

        public void finished();
    }

    /**
     * Supplies the View menu actions of a task monitoring panel.
     */
    public interface GetTaskMonitorViewActions
    {
        /**
         * Appends the view actions to the list and returns the name of the task whose selection
         * they act on.
         */
        public String getViewActions(java.util.List<BasicAction> actions);
    }

    public String getCurrentServer();

    public String getCurrentUser();

    public String getPassword();

    public String getCurrentServerVersion();

    public String getNWServerInfo();

    public boolean isAppAdmin();

    public boolean isSecAdmin();

    public boolean externalAuthentication();

    /** Sends a message and waits for its reply objects; a reply error is thrown. */
    public GtObjectList sendMessage(String message, GtObject args, Object replyTypes);

    public GtObjectList sendMessage(String message, GtObject args);

    /** Sends a message; the replies reach the callback.  Returns the message id. */
    public int sendMessageAsync(String message, GtObject args, Object replyTypes, GtMessageCallback callback);

    /** Runs r on the user interface thread (callbacks come on a connection thread). */
    public void invokeFromWithinCallback(Runnable r);

    public Object getProperty(String key);

    public void setProperty(String key, Object value);

    public GtValueList getUserPref(int scope, String key);

    public void setUserPref(int scope, String key, GtValueList value);

    public void registerObserver(String subject, String qualifier, ChangeObserver observer);

    public void unregisterObserver(String subject, String qualifier, ChangeObserver observer);

    public void unregisterAllObservers(String subject, String qualifier);

    /** Registers the observer and hands it the subject's current state at once. */
    public void notifyOnRequest(String subject, String qualifier, ChangeObserver observer);

    public void registerSubject(String subject, String qualifier, ChangeSubject source);

    public void unregisterSubject(String subject, String qualifier);

    public void notifyChanged(String subject, String qualifier, Object data);

    /**
     * Opens a window for a URL: gwt://host/?product=..&server=..&task=..&subtask=..&path=..
     * opens a main window (returned), any other URL the desktop's browser.
     */
    public Object spawnApplicationWindow(String title, String icon, String url);

    public void spawnNativeApplicationWindow(String[] command);

    public NavigationNode getNode(String task, String subtask, String[] path, boolean select);

    public NavigationNode getNode(String task, String subtask, String[] path);

    public void setIDMap(String[] map);

    public String getHelpsetName();

    public void showHelpID(String helpset, String helpId);

    public Font getCurrentFont();

    public String getLastSelectedTaskName();

    public void setBusyCursor(boolean busy);

    public void setManagedApplicationState(boolean state);

    public void resetAllTreesInAllWindows();

    public void setTaskMonitoringContents(GtObjectPanel panel, GetTaskMonitorViewActions viewActions);

    public int getDBPortNumber();

    public String snmpGet(String host, GtAttr attr, String community);

    public GtValueList snmpGetTable(String host, GtAttr attr, String community, String[] columns, String[] names, int[] types);

    public Object reflectionInvokeMethod(Object target, String method, Object a, Object b, String c, Object d, Object e);
}
