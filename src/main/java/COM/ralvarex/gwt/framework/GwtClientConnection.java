package COM.ralvarex.gwt.framework;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtMessageHandler;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtMessageStatus;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtSession;
import COM.ralvarex.gst.GtSessionHandler;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.ChangeSubject;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The console's connection to its management server, built on GtSession:
 * login, synchronous and asynchronous messages, the user's preferences, and
 * the publish/subscribe bus that every window on this connection shares.
 */
public class GwtClientConnection implements GtSessionHandler
{
    /**
     * Collects the replies of an asynchronous message into a list;
     * waitForCompletion blocks until the message is finished.
     */
    public static class SynchronusAsyncCallback implements ServiceProvider.GtMessageCallback
    {
        private GtObjectList results;
        private ServiceProvider provider;
        private String message;
        private GtObject error;
        private boolean done = false;

        public SynchronusAsyncCallback(GtObjectList results, ServiceProvider provider, String message)
        {
            this.results = results;
            this.provider = provider;
            this.message = message;
        }

        public synchronized void response(GtMessageResponse response)
        {
            if (response == null)
                return;
            if (response.responseData != null)
                results.addAll(response.responseData);
            if (response.errorObject != null)
                error = response.errorObject;
        }

        public synchronized void finished()
        {
            done = true;
            notifyAll();
        }

        /** Waits for the end of the message; an error reply is shown. */
        public synchronized void waitForCompletion()
        {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (error != null) {
                try {
                    Util.errorObjectToException(error);
                } catch (GtException e) {
                    GwtDialog.exceptionDialog(provider, e);
                }
            }
        }
    }

    private String server;
    private int port;
    private String user;
    private String password;
    private GtSession session;
    private GtAttrList preferences = new GtAttrList();
    private Map<String, List<ChangeObserver>> observers = new HashMap<String, List<ChangeObserver>>();
    private Map<String, ChangeSubject> subjects = new HashMap<String, ChangeSubject>();
    private List<Runnable> lostConnectionListeners = new ArrayList<Runnable>();

    public GwtClientConnection(String server, int port)
    {
        this.server = server;
        this.port = port;
    }

    /**
     * Opens the session and logs in.  Returns a GtSession.SESSION_ERR_* code;
     * a refused login throws the server's error.
     */
    public int connect(String user, String password) throws Exception
    {
        session = new GtSession(server, port, this);
        int code = session.connect(user, password, "");
        if (code == GtSession.SESSION_ERR_SUCCESS) {
            this.user = user;
            this.password = password;
            if (session.getPreferences() != null)
                preferences = session.getPreferences();
        }
        return code;
    }

    public void disconnect()
    {
        if (session != null)
            session.disconnect();
    }

    public String getServer()
    {
        return server;
    }

    public int getPort()
    {
        return port;
    }

    public String getUser()
    {
        return user;
    }

    public String getPassword()
    {
        return password;
    }

    /** The password of the logged-in user from now on, after he changed it. */
    void setPassword(String password)
    {
        this.password = password;
    }

    public GtSession getSession()
    {
        return session;
    }

    // ------------------------------------------------------------------
    // Messages

    /**
     * Sends a message and returns its reply objects; an error reply is
     * thrown as GtException.
     */
    public GtObjectList sendMessage(String message, GtObject args) throws GtException
    {
        GtMessageResponse res;
        try {
            res = session.sendmsg_sync(message, args == null ? new GtObject() : args);
        } catch (GtException e) {
            throw e;
        } catch (Exception e) {
            GtException ge = new GtException(I18N.JI18N(2902, "Error") + ": " + message + ": " + e);
            ge.initCause(e);
            throw ge;
        }
        if (res == null)
            throw new GtException("The server did not answer" + ": " + message);
        if (res.errorObject != null)
            Util.errorObjectToException(res.errorObject);
        return res.responseData == null ? new GtObjectList() : res.responseData;
    }

    /**
     * Sends a message whose replies come later to the callback, on the
     * connection's thread.  Returns the message id.
     */
    public int sendMessageAsync(String message, GtObject args, final ServiceProvider.GtMessageCallback callback)
        throws Exception
    {
        return session.sendmsg(message, args == null ? new GtObject() : args, GtSession.PRIORITY_BACKGROUND,
                               new GtMessageHandler() {
            public boolean status(GtMessageStatus s)
            {
                return true;
            }

            public void response(GtMessageResponse r)
            {
                callback.response(r);
            }

            public void finished()
            {
                callback.finished();
            }

            public void interaction(GtObject meta, GtObject param, GtObject initialValues, String[] dynPrompts,
                                    GtObject[] values)
            {
            }

            public void error(int error)
            {
                GtMessageResponse r = new GtMessageResponse();
                r.resultCode = error;
                GtObject err = new GtObject();
                err.addAttr(new GtAttr("text", new GtValue("The server did not answer")));
                r.errorObject = err;
                callback.response(r);
                callback.finished();
            }
        });
    }

    // ------------------------------------------------------------------
    // User preferences (read at login, stored with gwt/store_preferences)

    public synchronized GtValueList getUserPref(String key)
    {
        GtAttr attr = preferences.getAttr(key);
        return attr == null ? null : attr.getValueList();
    }

    public synchronized void setUserPref(String key, GtValueList value)
    {
        preferences.removeAttr(key);
        if (value != null) {
            GtAttr attr = new GtAttr(key);
            attr.addValueList(value);
            preferences.addAttr(attr);
        }
        storePreferences();
    }

    /** Removes the preferences whose names the test accepts. */
    public synchronized void removeUserPrefs(java.util.Collection<String> names)
    {
        boolean changed = false;
        for (int i = preferences.size() - 1; i >= 0; i--) {
            if (names.contains(preferences.elementAt(i).getName())) {
                preferences.removeElementAt(i);
                changed = true;
            }
        }
        if (changed)
            storePreferences();
    }

    public synchronized List<String> getUserPrefNames()
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < preferences.size(); i++)
            names.add(preferences.elementAt(i).getName());
        return names;
    }

    private void storePreferences()
    {
        if (session == null)
            return;
        GtObject obj = new GtObject();
        obj.addAttr(new GtAttr("preferences", new GtValue(preferences)));
        try {
            sendMessage("gwt/store_preferences", obj);
        } catch (Exception e) {
            Debug.println(0, "preferences not stored: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------
    // Publish/subscribe, keyed by subject and qualifier

    private static String key(String subject, String qualifier)
    {
        return subject + "\u0000" + (qualifier == null ? "" : qualifier);
    }

    public synchronized void registerObserver(String subject, String qualifier, ChangeObserver observer)
    {
        List<ChangeObserver> list = observers.get(key(subject, qualifier));
        if (list == null) {
            list = new ArrayList<ChangeObserver>();
            observers.put(key(subject, qualifier), list);
        }
        if (!list.contains(observer))
            list.add(observer);
    }

    public synchronized void unregisterObserver(String subject, String qualifier, ChangeObserver observer)
    {
        List<ChangeObserver> list = observers.get(key(subject, qualifier));
        if (list != null)
            list.remove(observer);
    }

    public synchronized void registerSubject(String subject, String qualifier, ChangeSubject source)
    {
        subjects.put(key(subject, qualifier), source);
    }

    public synchronized void unregisterSubject(String subject, String qualifier)
    {
        subjects.remove(key(subject, qualifier));
    }

    public synchronized ChangeSubject getSubject(String subject, String qualifier)
    {
        return subjects.get(key(subject, qualifier));
    }

    /** Hands data to every observer of the subject, on the calling thread. */
    public void notifyChanged(String subject, String qualifier, Object data)
    {
        List<ChangeObserver> list;
        synchronized (this) {
            List<ChangeObserver> l = observers.get(key(subject, qualifier));
            list = l == null ? new ArrayList<ChangeObserver>() : new ArrayList<ChangeObserver>(l);
        }
        for (ChangeObserver o : list) {
            try {
                o.updateChanged(subject, data);
            } catch (RuntimeException e) {
                Debug.println(e);
            }
        }
    }

    // ------------------------------------------------------------------
    // GtSessionHandler

    public void addLostConnectionListener(Runnable r)
    {
        synchronized (lostConnectionListeners) {
            lostConnectionListeners.add(r);
        }
    }

    public void lostConnection()
    {
        List<Runnable> list;
        synchronized (lostConnectionListeners) {
            list = new ArrayList<Runnable>(lostConnectionListeners);
        }
        for (Runnable r : list)
            SwingUtilities.invokeLater(r);
    }

    public void serviceDisplay(int severity, String message)
    {
        Debug.println(0, message);
    }

    // ------------------------------------------------------------------
    // Progress dialogs

    public static GwtDialog createProgressDialog(ServiceProvider provider, String message)
    {
        return createProgressDialog(provider, message, true);
    }

    /**
     * A dialog that shows message without buttons; the caller shows it
     * (modal: show waits) and disposes it when the work is done.
     */
    public static GwtDialog createProgressDialog(ServiceProvider provider, String message, boolean modal)
    {
        return new GwtDialog(provider, "Please wait", modal, message, new String[0], null, null,
                             null, null, null);
    }

    /** Shows message for the given number of seconds, then returns. */
    public static void showProgressDialog(ServiceProvider provider, String message, int seconds)
    {
        final GwtDialog dialog = createProgressDialog(provider, message, true);
        Timer timer = new Timer(seconds * 1000, new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                dialog.dispose();
            }
        });
        timer.setRepeats(false);
        timer.start();
        dialog.show();
    }
}
