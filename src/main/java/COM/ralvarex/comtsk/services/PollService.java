/*
 * Runs one server-side polling subscription and republishes its replies to observers registered
 * under a subject key and server. Constructors build a list of PollServerType entries (server
 * type, poll type, optional key) and register the instance as a subject. start sends a signon or
 * start message asynchronously with this object as callback, and each reply reaching response is
 * merged by updateLatest into latestData and pushed out through notifyChanged. stopForNow sends
 * the matching synchronous signoff or stop message. The pollStatus and stoppingDialog fields are
 * changed inside synchronized blocks on this object in both stopForNow and updateLatest.
 */
package COM.ralvarex.comtsk.services;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ChangeSubject;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.List;
import java.util.Vector;

import javax.swing.Timer;

public class PollService implements ServiceProvider.GtMessageCallback, ChangeSubject {
    /**
     * Entry describing one subscription target with no setters; each becomes one attribute list
     * inside the poll attribute sent to the server.
     */
    public class PollServerType {
        private String pollType;
        private String pollTypeKey;
        private String serverType;

        public PollServerType(String serverType, String pollType) {
            this.serverType = serverType;
            this.pollType = pollType;
        }

        public PollServerType(String serverType, String pollType, String pollTypeKey) {
            this(serverType, pollType);
            this.pollTypeKey = pollTypeKey;
        }

        public String getServerType() {
            return serverType;
        }

        public String getPollType() {
            return pollType;
        }

        public String getPollTypeKey() {
            return pollTypeKey;
        }
    }
    /**
     * NOTSTARTED becomes STARTED right after a signon or when a poll_started acknowledgement
     * arrives. stopForNow moves a NOTSTARTED poll that has types to STOPPING, and a later
     * acknowledgement turns that into STOPPING_ACK_RECEIVED. STOPPED is set once the stop or
     * signoff message goes out without an exception.
     */
    private enum pollStatusEnum {
        NOTSTARTED,
        STARTED,
        STOPPING,
        STOPPING_ACK_RECEIVED,
        STOPPED
    }
    private ServiceProvider provider;
    /**
     * Vector of PollServerType; when empty, start sends nothing and stopForNow opens no progress
     * dialog.
     */
    private Vector supportedTypes;
    private String subjectKey;
    private String currentServer;
    private pollStatusEnum pollStatus = pollStatusEnum.NOTSTARTED;
    private GwtDialog stoppingDialog;
    /**
     * Merged picture of all replies so far, returned by getCurrentState and passed to observers;
     * outside passChanges mode it is the first reply object itself, mutated by later merges.
     */
    private GtMessageResponse latestData;
    /** Set when observers get each reply as it came, to merge it themselves. */
    private boolean passChanges;
    /**
     * Id returned by the asynchronous start or signon send and reused as client_id in the
     * synchronous stop or signoff message; it stays 0 if no asynchronous send has happened.
     */
    private int msgID;
    private Timer t;

    /**
     * Registers the subject with the provider right away, while supportedTypes is still null; each
     * public constructor fills that list only afterwards.
     */
    private PollService(ServiceProvider provider, String key, String server) {
        this.provider = provider;
        this.supportedTypes = null;
        this.currentServer = server;
        this.subjectKey = key;
        this.pollStatus = pollStatusEnum.NOTSTARTED;
        this.stoppingDialog = null;
        provider.registerSubject(key, server, this);
    }

    public PollService(ServiceProvider provider,
                       String pollType,
                       String key,
                       String server) {
        this(provider, key, server);
        // Asks the server which server types handle this poll type; a failed or empty query yields
        // an empty list, which makes start do nothing.
        Vector serverTypes = queryServerTypes(pollType);
        if (serverTypes == null) {
            serverTypes = new Vector();
        }
        Vector supported = new Vector(serverTypes.size());
        for (int i = 0; i < serverTypes.size(); i++) {
            supported.addElement(new PollServerType((String) serverTypes.elementAt(i), pollType));
        }
        this.supportedTypes  = supported;
    }

    /**
     * As the form without the two flags, which the monitoring view's policy push passes. With the
     * first set, observers get each reply's changes as they came; the second is not used.
     */
    public PollService(ServiceProvider provider,
                       String pollType,
                       String key,
                       String server,
                       boolean flag1,
                       boolean flag2) {
        this(provider, pollType, key, server);
        this.passChanges = flag1;
    }

    /**
     * One entry per poll type, all sharing the given server type and none carrying a poll type
     * key.
     */
    public PollService(ServiceProvider provider,
                       List pollTypes,
                       String serverType,
                       String key,
                       String server) {

        this(provider, key, server);
        Vector supported = new Vector(pollTypes.size());
        for (int i = 0; i < pollTypes.size(); i++) {
            supported.addElement(new PollServerType(serverType, (String) pollTypes.get(i)));
        }
        this.supportedTypes  = supported;
    }

    /**
     * Single entry that also carries a poll type key, later sent as poll_type_key.
     */
    public PollService(ServiceProvider provider,
                       String pollType,
                       String pollTypeKey,
                       String serverType,
                       String key,
                       String server) {
        this(provider, key, server);
        Vector supported = new Vector(1);
        supported.addElement(new PollServerType(serverType, pollType, pollTypeKey));
        this.supportedTypes = supported;
    }

    public void start()
    throws Exception {
        // With no supported types nothing is sent and the status stays NOTSTARTED.
        if (supportedTypes.size() == 0) {
            return;
        }
        // Without a server the poll signs on and is marked STARTED at once; with a server the
        // start message goes out and STARTED waits for the poll_started acknowledgement handled in
        // updateLatest.
        if (currentServer == null) {
            signonPolling();
            pollStatus = pollStatusEnum.STARTED;
        }
        else {
            Debug.println(1, "poll started");
            startPolling();
        }
    }

    public void stop()
    throws Exception {
        // stopForNow leaves observers registered; stop additionally removes all observers for this
        // key and server.
        stopForNow();
        provider.unregisterAllObservers(subjectKey, currentServer);
    }

    public void stopForNow()
    throws Exception{
        provider.unregisterSubject(subjectKey, currentServer);
        synchronized(this) {
            stoppingDialog = null;
            // The progress dialog is created only while no acknowledgement has come yet (still
            // NOTSTARTED) and there are types to stop; for a poll already STARTED, stoppingDialog
            // stays null.
            if (pollStatus == pollStatusEnum.NOTSTARTED && supportedTypes.size() > 0) {
                pollStatus = pollStatusEnum.STOPPING;
                stoppingDialog = GwtClientConnection.createProgressDialog(provider,
                                    I18N.JI18N(84452,
                                    "Waiting to shutdown information gathering service."));
            }
        }
        // Shown outside the synchronized block, so updateLatest can take the lock and dispose it
        // when the pending acknowledgement arrives.
        if (stoppingDialog != null) stoppingDialog.show();
        synchronized(this) {
            try {
                // Mirrors start: signoff when no server was given, stop otherwise; a send failure
                // is only logged and leaves the status as it was, for example STOPPING.
                if (currentServer == null) {
                    signoffPolling();
                }
                else {
                    stopPolling();
                }
                pollStatus = pollStatusEnum.STOPPED;
            }
            catch (Exception e) {
                Debug.println(e);
            }
        }
    }

    /**
     * Synchronous query_reg request where each result object contributes its server_type value and
     * objects without one are skipped; returns null when the send fails or returns nothing.
     */
    private Vector queryServerTypes(String pollType) {
        Vector serverTypes = null;
        GtObjectList res = null;

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("poll_type", new GtValue(pollType)));
        try {
            res = provider.sendMessage("polling/query_reg",
                query, "poll_query_reg_result");
        }
        catch (Exception e) {
            Debug.println(e);
        }

        if (res != null && res.size() > 0) {
            serverTypes = new Vector(res.size());
            for (int i = 0; i < res.size(); i++) {
                GtAttrList al = res.objectAt(i).getAttrList();
                GtValue val = al.getSingleValueForAttr("server_type");
                if (val != null) {
                    serverTypes.addElement(val.getStringValue());
                }
            }
        }
        return serverTypes;
    }

    /**
     * Distinct poll types in first-seen order, e.g. entries (A,x), (B,x), (A,y) give [x, y]; the
     * sends pass this as their object type list.
     */
    private Vector getPollTypes(Vector supported) {
        Vector results = new Vector();
        for (int i = 0; i < supported.size(); i++) {
            String pollType = ((PollServerType)supported.elementAt(i)).getPollType();
            if (!results.contains(pollType)) {
                results.addElement(pollType);
            }
        }
        return results;
    }

    /**
     * Builds one poll attribute holding a list value per supported type: server_name when a server
     * is set, then server_type, poll_type and, when present, poll_type_key. Asynchronous sends
     * store the returned id in msgID; synchronous ones instead add the stored msgID as client_id.
     */
    private void sendPollingMessage(String messageType, boolean useCallback) throws Exception {
        GtAttr attrPoll = null;
        GtAttr attrServer = null;

        attrPoll = new GtAttr("poll", GtValue.GT_ATTRLIST);
        if (currentServer != null) {
            attrServer = new GtAttr("server_name", new GtValue(currentServer));
        }

        for (int i = 0; i < supportedTypes.size(); i++){
            PollServerType pollServerType = (PollServerType)supportedTypes.elementAt(i);
            GtAttrList al = new GtAttrList();
            if (attrServer != null) {
                al.addAttr(attrServer);
            }
            GtAttr attrServerType = new GtAttr("server_type", new GtValue(pollServerType.getServerType()));
            al.addAttr(attrServerType);
            GtAttr attrPollType = new GtAttr("poll_type", new GtValue(pollServerType.getPollType()));
            al.addAttr(attrPollType);
            String typeKey = pollServerType.getPollTypeKey();
            if (typeKey != null) {
                GtAttr attrPollTypeKey = new GtAttr("poll_type_key", new GtValue(typeKey));
                al.addAttr(attrPollTypeKey);
            }

            GtValue val = new GtValue(al);
            attrPoll.addValue(val);
        }

        Vector objectTypes = getPollTypes(supportedTypes);
        GtObject objPoll = new GtObject();
        objPoll.addAttr(attrPoll);
        if (useCallback) {
            msgID = provider.sendMessageAsync(messageType, objPoll, objectTypes, this);
        }
        else {
            GtAttr attrMsgID = new GtAttr("client_id", new GtValue(msgID));
            objPoll.addAttr(attrMsgID);
            provider.sendMessage(messageType, objPoll, objectTypes);
        }
    }

    private void startPolling() throws Exception {
        sendPollingMessage("polling/start", true);
    }

    private void stopPolling() throws Exception {
        sendPollingMessage("polling/stop", false);
    }

    private void signonPolling() throws Exception {
        sendPollingMessage("polling/signon", true);
    }

    private void signoffPolling() throws Exception {
        sendPollingMessage("polling/signoff", false);
    }

    /**
     * Forwards to the provider, pairing the given key with this instance's server.
     */
    public void notifyChanged(String key, Object arg) {
        provider.notifyChanged(key, currentServer, arg);
    }

    /**
     * Ignores the key and returns latestData, which is null before the first reply and, in
     * passChanges mode, after a reply that updateLatest drops.
     */
    public Object getCurrentState(String key) {
        return latestData;
    }

    public void response(GtMessageResponse response) {
        // With passChanges, observers get the reply itself, and nothing for a dropped one.
        if (passChanges) {
            latestData = null;
        }
        updateLatest(response);
        // Notification follows every reply, including ones updateLatest ignores; outside
        // passChanges mode observers then see the previous merged data again.
        notifyChanged(subjectKey, latestData);
    }

    public void finished() {
    }

    /**
     * Folds one reply into latestData. Replies arriving after the stop acknowledgement or after
     * STOPPED are ignored entirely. While an acknowledgement is awaited, the first object with a
     * poll_started attribute is either removed from the reply (NOTSTARTED, status becomes STARTED)
     * or ends processing (STOPPING, status becomes STOPPING_ACK_RECEIVED and the progress dialog
     * closes).
     */
    private void updateLatest(GtMessageResponse response) {
        int size = 0;

        if (pollStatus == pollStatusEnum.STOPPING_ACK_RECEIVED ||
            pollStatus == pollStatusEnum.STOPPED) {
        }
        else {
            synchronized (this) {
                if ((pollStatus == pollStatusEnum.NOTSTARTED ||
                     pollStatus == pollStatusEnum.STOPPING) &&
                    response != null &&
                    response.responseData != null) {

                    // Only the first acknowledgement is handled; the loop breaks right after
                    // removing it, so the index shift caused by removeElementAt never matters.
                    for (int i = 0; i < response.responseData.size(); i++) {
                        GtObject obj = response.responseData.objectAt(i);
                        if (obj.getAttrList().findAttr("poll_started") != null) {
                            Debug.println(1, "Ack received");
                            if (pollStatus == pollStatusEnum.NOTSTARTED) {
                                pollStatus = pollStatusEnum.STARTED;
                                response.responseData.removeElementAt(i);
                                break;
                            }
                            else {
                                pollStatus = pollStatusEnum.STOPPING_ACK_RECEIVED;
                                if (stoppingDialog != null) {
                                    stoppingDialog.dispose();
                                }
                                return;
                            }
                        }
                    }
                }
            }

            // Passed on as it came, Deletes included; a dropped reply leaves nothing to pass.
            if (passChanges) {
                latestData = response;
                return;
            }

            // With no list held yet, Delete entries have nothing to remove, so they are stripped
            // from the reply; walking from the end keeps indexes valid, e.g. actions Add, Delete,
            // Modify leave Add and Modify.
            if (latestData == null || latestData.responseData == null) {
                if (response.responseData != null) {
                    size = response.responseData.size();
                    for (int i = response.responseData.size()- 1; i>=0; i--) {
                        GtObject obj =
                           response.responseData.objectAt(i);
                        GtAttr attr = obj.getAttrList().findAttr("action_type");
                        if (attr != null &&
                            attr.getValueList() != null &&
                            attr.getValueList().size() > 0) {
                            String action =
                               attr.getValueList().getFirstValue().getStringValue();
                            if (action.equals("Delete")) {
                                response.responseData.removeElement(obj);
                            }
                        }
                    }
                }
            }

            if (latestData == null) {
                //first poll
                latestData = response;
            }
            else {
                //update the response
                latestData.resultCode = response.resultCode;
                // The stored error object ends up equal to the reply's: it is replaced when absent
                // or different and kept when already equal.
                if (latestData.errorObject == null) {
                    latestData.errorObject = response.errorObject;
                }
                else if (!latestData.errorObject.equals(response.errorObject)) {
                    latestData.errorObject = response.errorObject;
                }

                // With no list held yet, the reply's list is adopted whole, already without the
                // Delete entries removed above.
                if (latestData.responseData == null) {
                    latestData.responseData = response.responseData;
                }
                else {
                    if (response.responseData != null) {
                        boolean incr;
                        // The index advances by hand: an Add is moved out of the reply into the
                        // held list, so the next object shifts into slot i and incr stays false
                        // for that pass.
                        for (int i = 0; i < response.responseData.size();) {
                            incr = true;
                            GtObject obj =
                               response.responseData.objectAt(i);
                            GtAttr attr = obj.getAttrList().findAttr("action_type");
                            if (attr == null) {
                                //full list returned, just skip it
                                i++;
                                continue;
                            }
                            if (attr.getValueList() != null &&
                                attr.getValueList().size() > 0) {
                                String action =
                                attr.getValueList().getFirstValue().getStringValue();
                                if (action.equals("Add")) {
                                    incr = false;
                                    response.responseData.remove(i);
                                    latestData.responseData.addObject(obj);
                                }
                                else if (action.equals("Delete")) {
                                    // Delete and Modify locate the held object by its id meta
                                    // attribute; an id with no match is ignored.
                                    GtObject foundObj =
                                    findObjectByID(latestData.responseData, obj);
                                    if (foundObj != null) {
                                        latestData.responseData.removeElement(foundObj);
                                    }
                                }
                                else if (action.equals("Modify")) {
                                    GtObject foundObj =
                                    findObjectByID(latestData.responseData, obj);
                                    if (foundObj != null) {
                                        // The attribute lists move onto the held object and are
                                        // nulled on the reply's object, so that object no longer
                                        // holds them.
                                        foundObj.setAttrList(obj.getAttrList());
                                        foundObj.setMetaAttrList(obj.getMetaAttrList());
                                        obj.setAttrList(null);
                                        obj.setMetaAttrList(null);
                                    }
                                }
                            }
                            else {
                                // An action_type attribute with no values is handled like Modify.
                                GtObject foundObj =
                                findObjectByID(latestData.responseData, obj);
                                if (foundObj != null) {
                                    foundObj.setAttrList(obj.getAttrList());
                                    foundObj.setMetaAttrList(obj.getMetaAttrList());
                                    obj.setAttrList(null);
                                    obj.setMetaAttrList(null);
                                }
                            }
                            if (incr) {
                                i++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan returning the first held object whose id meta attribute equals the probe's; null
     * when the probe has no id or nothing matches.
     */
    private GtObject findObjectByID(GtObjectList objlist, GtObject IDobj) {
        GtAttr id = IDobj.getMetaAttrList().findAttr("id");
        if (id == null) return null;
        for (int i = 0; i < objlist.size(); i++){
            GtObject obj = objlist.objectAt(i);
            GtAttr attr = obj.getMetaAttrList().findAttr("id");
            if (id.equals(attr)) {
                return obj;
            }
        }
        return null;
    }
}
