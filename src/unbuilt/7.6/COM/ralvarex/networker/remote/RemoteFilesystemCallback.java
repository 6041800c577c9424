/*
 * Abstract action that sits between the browse displays and a RemoteFilesystemAction, with
 * subclasses supplying the agent host and authorized server. A "browse_is_supported" event fills
 * the caller's map with the client, the support flag and optional DR flags, and then returns
 * without delegating. A browse event, or "info_signed_on" from a browse callback, rebuilds the
 * connection when the client or server changed, sets the paths to preset, and pushes the tree
 * selection to the callback's panel. Tree events are forwarded to the RemoteFilesystemAction. OK
 * and Cancel close the connection. Every other event also reaches the parent listener. curClient
 * and curAuthServer remember the last browse, and remoteCommApi and remotefs are replaced
 * together.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Map;
import java.util.Vector;

/**
 * <p/>
 * RemoteFilesystemCallback is the gtaction for the file system browser for defining
 * backups of filesystem for NetWorker clients using Remote Filesystem Recover Agent.
 * See {@link COM.ralvarex.gwt.api.BasicGtAction}
 * </p>
 *
 * @see RemoteAgentWizard
 */

public abstract class RemoteFilesystemCallback extends BasicGtAction {

    /** The parent action */
    protected GtActionListener listener;

    /** RemoteFilesystemAction instance */
    protected RemoteFilesystemAction remotefs;

    /** node currently being operated on */
    protected RapResourceNode node;

    /** host for the remote agent */
    protected String remoteAgentHost;

    /** name of the current client in browser */
    protected String curClient = null;

    /** name of authorized server for the current client in browser */
    protected String curAuthServer = null;

    /** list of selected savesets */
    protected GtValueList savesets;

    /** remote managed communication api */
    protected RemoteCommunicationApiImpl remoteCommApi;


    /**
     * The communication api is bound to the given host and the agent name, and the
     * RemoteFilesystemAction shares it. Both may be replaced later if the client or server
     * changes.
     */
    public RemoteFilesystemCallback(RapResourceNode node, String host, GtActionListener listener, GtValueList savesets) {
        super(null, null);
        // The node is required because its service provider backs every connection made here.
        if (node == null) {
            throw new IllegalArgumentException("Argument node for RemoteFilesystemCallback cannot be null.");
        }
        this.node = node;
        this.remoteAgentHost = host;
        this.listener = listener;
        this.savesets = savesets;
        this.remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(), host, RemoteFilesystemAction.FS_REMOTE_AGENT);
        this.remotefs = new RemoteFilesystemAction(remoteCommApi);
    }


    /**
     * Shares the panel with the parent listener when it is a BasicGtAction, so both work on the
     * same panel.
     */
    public void setPanel(GtObjectPanel panel) {
        super.setPanel(panel);
        if (listener instanceof BasicGtAction) {
            ((BasicGtAction)listener).setPanel(panel);
        }
    }


    /**
     * The current client to browse. A null result makes browsing unsupported and produces a prompt
     * message.
     */
    protected abstract String getRemoteAgentHost();

    /**
     * May return null; the change checks below compare it in a null-safe way.
     */
    protected abstract String getAuthServerName();




    /**
     *  Returns true if filesystem backup support is installed on client
     */
    protected boolean isFSRAInstalled(String clientName) {
        // Lists the client's "Configuration" executables and returns true at the first entry whose
        // backup type is "Filesystem". Any failure is logged and reads as not installed.
        try {
            GtObjectList res = RemoteAgentWizard.getExecutableList(node, clientName, "Configuration");
            if (res == null || res.size() == 0)
                return false;

            // check if filesystem backup is supported for this client
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                GtValue val = obj.getAttrList().getSingleValueForAttr("backup type");
                if (val != null) {
                    String backupType = val.getStringValue();
                    if ("Filesystem".equals(backupType))
                        return true;
                }
            }

        } catch (Exception ex) {
            Debug.println(ex);
        }
        return false;
    }



    /**
     * False by default, so no DR keys are added to the map; subclasses enable it.
     */
    protected boolean checkDRSupport() {
        return false;
    }


    protected boolean isDRSupported(String clientName) {
        try {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("is dr supported")));
            GtObjectList res = null;
            // A send failure is logged and leaves res null, which the check below turns into
            // false.
            try {
                Vector<String> types = new Vector<String>();
                types.addElement("is dr supported");
                res = remoteCommApi.sendRemoteAgentMessage(clientName, RemoteFilesystemAction.FS_REMOTE_AGENT, query, types);
            } catch(Exception e) {
                Debug.println(e);
            }
            if (res == null || res.size() <= 0)
                return false;
            // Only the first returned object is read.
            GtValue val = GtPath.newInstance().selectFirstValue((GtObject)res.get(0),"is dr supported");
            if (val == null)
                return false;
            return val.getBooleanValue();
        } catch(Exception e) {
            // Any other failure, such as a cast on the reply, also reports DR as unsupported.
            Debug.println(e);
            return false;
        }
    }



    public void gtActionPerformed(GtActionEvent e) {

        if (e.getCommand().equals("browse_is_supported")) {
            Map<String,Object> map = (Map)e.getData();
            String clientName = getRemoteAgentHost();
            // The early return also skips the OK/Cancel check and delegation to the listener.
            if (clientName == null) {
                map.put("browse_not_supported_msg", I18N.JI18N(62867, "Please enter a client name to browse the filesystem."));
                map.put("browse_is_supported", Boolean.FALSE);
                return;
            }
            // Points the shared api at this client and server for later messages. "client" is put
            // even when the install check below fails; the display then relies on the flag.
            remoteCommApi.setRemoteAgentHost(clientName);
            map.put("client", clientName);
            String serverName = getAuthServerName();
            remoteCommApi.setAuthServerName(serverName);
            if (isFSRAInstalled(clientName)) {
                map.put("browse_is_supported", Boolean.TRUE);
            } else {
                map.put("browse_not_supported_msg", GstMessageFormat.format(I18N.JI18N(66658, "The client name \"{0}\" is either not valid or does not have NetWorker client 7.5 and above."), clientName));
                map.put("browse_is_supported", Boolean.FALSE);
            }
            // The DR entries are present only when a subclass enables checkDRSupport.
            if (checkDRSupport()) {
                if (isDRSupported(clientName)) {
                    map.put("windows_dr_supported", Boolean.TRUE);
                } else {
                    map.put("windows_dr_supported", Boolean.FALSE);
                }

                // check if currrent save op is disaster recovery off
                GtAttr attr = getPanel().getAttr("Save operations");
                // Reports whether the current save operations already carry the DR-off flag, so
                // the display can preset it.
                String saveop = GtPath.newInstance().getFirstStringValue(attr, "Save operations");
                if (RemoteFilesystemUtil.hasDRFlag(saveop)) {
                    map.put("windows_dr_off_flag", Boolean.TRUE);
                } else {
                    map.put("windows_dr_off_flag", Boolean.FALSE);
                }
            }
            // Handling of this command ends here, and the parent listener never sees it.
            return;

        } else if (e.getCommand().equals(GtConstants.GTV_BROWSE) ||
                   (e.getSource() instanceof BrowseEditableListGtAttrDisplay.BrowseCallback &&
                    e.getName().equals("file_browser") && e.getCommand().equals("info_signed_on"))) {

            // Only browse callbacks rebuild the tree; other sources skip straight to the
            // save-operations sync.
            if (e.getSource() instanceof BrowseEditableListGtAttrDisplay.BrowseCallback) {
                BrowseEditableListGtAttrDisplay.BrowseCallback callback =
                        (BrowseEditableListGtAttrDisplay.BrowseCallback)e.getSource();
                String newClient = getRemoteAgentHost();
                String newAuthServer = getAuthServerName();
                // Any change counts, including null transitions: for example, curAuthServer "a" to
                // null trips the third test, and null to "b" trips the second. A client change
                // counts only after a first browse, since curClient starts null. On a change the
                // old connection is closed and a fresh api is built for the new client.
                if ((curClient != null && !curClient.equals(newClient)) ||
                    (newAuthServer != null && !newAuthServer.equals(curAuthServer)) ||
                    (curAuthServer != null && !curAuthServer.equals(newAuthServer))) {
                    remotefs.close();
                    remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(), newClient, RemoteFilesystemAction.FS_REMOTE_AGENT);
                    remotefs = new RemoteFilesystemAction(remoteCommApi);
                }
                // The old selection belongs to another host, so the preset becomes "All";
                // otherwise the callback's current values are preset.
                if (curClient != null && !curClient.equals(newClient)) {
                    GtValueList vl = new GtValueList();
                    vl.addValue(new GtValue("All"));
                    remotefs.setPaths(vl);
                }
                else {
                    remotefs.setPaths(callback.getValues());
                }
                // Set before getTreeSelection, which lists the roots over this api.
                remoteCommApi.setAuthServerName(newAuthServer);
                // getTreeSelection lists and caches the roots for this RemoteFilesystemAction,
                // then builds the preset from the paths set above.
                callback.getPanel().setSelection("file_browser", remotefs.getTreeSelection());
                // Recorded after the rebuild, so the next event compares against this browse.
                curAuthServer = newAuthServer;
                curClient = newClient;
            }
            if (e.getSource() instanceof RemoteSavesetGtAttrDisplay) {
                boolean droff = ((RemoteSavesetGtAttrDisplay)e.getSource()).hasDROffFlag;
                GtAttr attr = getPanel().getAttr("Save operations");
                GtValue val = GtPath.newInstance().selectFirstValue(attr,"Save operations");
                // With the flag requested, the literal value is added when no save operation
                // exists, otherwise the flag is inserted. Without it, an existing value has the
                // flag removed.
                if (droff) {
                   if (val == null) {
                       val = new GtValue("VSS:DISASTER_RECOVERY=off");
                       attr.addValue(val);
                   }
                   else {
                       String saveop = val.getStringValue();
                       saveop = RemoteFilesystemUtil.insertDRFlag(saveop);
                       val.setStringValue(saveop);
                   }

                } else {
                    if (val != null) {
                        String saveop = val.getStringValue();
                        saveop = RemoteFilesystemUtil.removeDRFlag(saveop);
                        val.setStringValue(saveop);
                    }
                }
                // Written back so the panel shows the changed save operations.
                getPanel().setAttr("Save operations", attr);
            }

            // RemoteFilesystemAction acts only on "treeExpanded" events named "file_browser".
            remotefs.gtActionPerformed(e);

        } else if (e.getCommand().equals("treeExpanded") ||
                   e.getCommand().equals("treePathChecked")){

            remotefs.gtActionPerformed(e);
        }
        // Ending the wizard either way closes the open agent connection.
        if ((e.getCommand().equals(GwtWizard.CANCEL_BUTTON) ||
                e.getCommand().equals(GwtWizard.OK_BUTTON)) && remotefs != null) {
            // close the remote agent connection
            remotefs.close();
        }

        // delegate
        if (listener != null) {
            // Every command except "browse_is_supported" reaches the parent listener after local
            // handling.
            listener.gtActionPerformed(e);
        }
    }

}
