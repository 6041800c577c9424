/*
 * Edits a resource whose save sets are picked by browsing a client's filesystem through the
 * "nsrfsra" remote agent. The constructor builds a RemoteCommunicationApiImpl and wraps it in a
 * RemoteFilesystemAction. gtActionPerformed then routes panel events. A "browse_is_supported"
 * probe fills the event's map. Browse and sign-on events rebuild the connection when the target
 * changed and load the tree root. Tree events go to remotefs, critical-volume and mount-point
 * checks answer through e.respond, and other events reach the wrapped listener.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply form values through the abstract getters. The base class keeps the connection
 * and the last-used client, auth server and NDMP mode, so a later browse can tell whether the
 * connection must be rebuilt.
 */
abstract public class RemoteFilesystemCallback
        extends RapResourceNode.ResourceEditorListener {


    /**
     * Receives events that gtActionPerformed does not return from early, and gets the panel in
     * setPanel when it is a BasicGtAction. It may be null, which is checked before forwarding.
     */
    protected GtActionListener listener;

    /**
     * Replaced together with remoteCommApi whenever the browse target changes, and closed on OK or
     * Cancel.
     */
    protected RemoteFilesystemAction remotefs;

    /**
     * Host given at construction and used for the first connection; rebuilt connections take the
     * host from getRemoteAgentHost() instead.
     */
    protected String remoteAgentHost;

    /**
     * Client or NDMP host of the last browse. While it is null, no client change is detected, so
     * the callback's own values stay the selection.
     */
    protected String curClient = null;

    /**
     * Set by both the support probe and each browse. It is compared with getAuthServerName() in
     * both directions, so a change from or to null also triggers a reconnect.
     */
    protected String curAuthServer = null;
    // record the previous authserve. So that the remotecommunication can be reinitialized
    // during the editing of same resource
    protected RemoteCommunicationApiImpl remoteCommApi;

    /**
     * NDMP mode the current connection was built with; a change in isNDMP() forces a reconnect on
     * the next browse.
     */
    protected boolean curNDMP = false;

    /**
     * Result of the last isDRSupported probe; it stays false while checkDRSupport() returns false.
     */
    protected boolean isWindowDR = false;
    /**
     * Set from isClient80 for non-NDMP clients during the probe; NDMP clients are reported as true
     * in the map instead.
     */
    protected boolean isSteamWhistle = false;

    /**
     * Top-level entries from the last listDirectory(null) during a browse. The critical-volume
     * check iterates these, so a browse must have run before it.
     */
    protected GtValueList treeRootValues = null;

    /**
     * Volume names counted as critical even when the agent's critical-volume listing omits them.
     */
    private static final HashSet<String> defaultCritVolumes = new HashSet<String>() 
    {
            { add("VSS SYSTEM BOOT:"); }
            { add("VSS SYSTEM FILESET:"); }
            { add("VSS SYSTEM SERVICES:");}
    }; 

    /**
     * Throws IllegalArgumentException for a null node, but only after super has received it. The
     * connection targets the given host and the "nsrfsra" agent, and no NDMP or auth server
     * settings are applied until the first probe or browse.
     */
    public RemoteFilesystemCallback(RapResourceNode node,
                                    boolean newResource,
                                    String remoteAgentHost,
                                    GtActionListener listener) {
        super(node, newResource);
        if (node == null) {
            throw new IllegalArgumentException("Argument node for RemoteFilesystemCallback cannot be null.");
        }
        this.remoteAgentHost = remoteAgentHost;
        this.listener = listener;
        this.remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(),
                                                            remoteAgentHost,
                                                            "nsrfsra");
        this.remotefs = new RemoteFilesystemAction(remoteCommApi);
    }

    /**
     * Passes the panel on, so a BasicGtAction listener acts on the same panel as this editor.
     */
    @Override
    public void setPanel(GtObjectPanel panel) {
        super.setPanel(panel);
        // forward the panel on to the basic callback
        if (listener instanceof BasicGtAction) {
            ((BasicGtAction)listener).setPanel(panel);
        }
    }

    /**
     * These values are read from the form at event time. A null host, NDMP user or password makes
     * the support probe report browsing as unavailable.
     */
    protected abstract String getRemoteAgentHost();

    /**
     * May return null; the browse branch treats a change between null and a name as a change of
     * server.
     */
    protected abstract String getAuthServerName();
    protected abstract boolean isNDMP();
    protected abstract boolean isBlockBasedBackup();
    protected abstract String getNDMPHost();
    protected abstract String getNDMPUser();
    protected abstract String getNDMPPassword();

    /**
     * Checks to see if a given client has the new FSRA installed.
     *
     * @param clientName the name of the client to check for the new file system remote agent.
     */
    protected boolean isFSRAInstalled(String clientName) {
        // Reads the client's executables from the "Configuration" list and returns true as soon as
        // one has "backup type" equal to "Filesystem". A null or empty list, missing attributes or
        // any exception give false.
        try {
            GtObjectList res = RemoteAgentWizard.getExecutableList(node, clientName, "Configuration");
            if (res == null || res.size() == 0) {
                return false;
            }
            for (int i = 0; i < res.size(); i++) {
                GtObject obj = res.objectAt(i);
                GtValue val = obj.getAttrList().getSingleValueForAttr("backup type");
                if (val != null) {
                    String backupType = val.getStringValue();
                    if ("Filesystem".equals(backupType)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            Debug.println(ex);
            return false;
        }
    }

   // check if DR is supported
    protected boolean checkDRSupport() {
        // Returns false here, so the DR probe block in gtActionPerformed runs only in subclasses
        // that override this.
        return false;
    }

    /**
     * Sends an "is dr supported" message to the client's nsrfsra agent and reads the first value
     * of the same name from the first reply object. A failed send, an empty reply or a missing
     * value all give false.
     */
    protected boolean isDRSupported(String clientName) {
        try {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type",
                                     new GtValue("is dr supported")));

            GtObjectList res = null;
            try {
                GtArrayList<String> types = new GtArrayList();
                types.addElement("is dr supported");
                // ToDO: check if parameters need to be specified here...
                res = remoteCommApi.sendRemoteAgentMessage(clientName, "nsrfsra", query, types);
            } catch (Exception e) {
                // A send failure is only logged; res stays null and the check below returns false.
                Debug.println(e);
            }
            if (res == null || res.size()<=0) {
                return false;
            } else {
                GtValue val = GtPath.newInstance().selectFirstValue(res.get(0),
                                                                    "is dr supported");
                if ( val == null) {
                    return false;
                } else {
                    return val.getBooleanValue();
                }
            }
        } catch (Exception e) {
            Debug.println(e);
            return false;
        }
    }

    /**
     * Decides from the major number before the first dot of the client's NetWorker version. For
     * example, "7.6.2" gives 7, so false, and "8.0" gives true. A version with no dot, a leading
     * dot or a non-numeric major counts as true. A null or empty name or version counts as false.
     */
    protected boolean isClient80(String clientName) {
        // get client version string
        if (clientName==null || clientName=="") {
            return false;
        }
        String ver = NetWorkerUtil.getClientNWVersion(node, clientName);
        if (ver==null || ver.length()==0) {
            return false;
        }
        try {
            int idx = 0;
            if ((idx = ver.indexOf('.')) <= 0) {
                return true;
            }
            String verStr = ver.substring(0, idx);
            if (8 > Integer.parseInt(verStr))
                return false;
            else
                return true;
        } catch (NumberFormatException e) { // in case the client version is not numeric
            return true;
        }
    }

    /**
     * Sets or clears the DR-off flag in the "Save operations" value. With droff and no value, it
     * adds a value holding only "VSS:DISASTER_RECOVERY=off". With a value, RemoteFilesystemUtil
     * inserts or removes the flag in the existing string. If droff is false and no value exists,
     * nothing changes. attr is changed in place, so the caller writes it back to the panel.
     */
    public void updateSaveOperations(boolean droff, GtAttr attr) {
        GtValue val = GtPath.newInstance().selectFirstValue(attr,
                                                            "Save operations");
        if (droff) {
            if (val == null) {
                val = new GtValue("VSS:DISASTER_RECOVERY=off");
                attr.addValue(val);
            } else {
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
    }

    /**
     * Asks the agent over the current connection whether NDMP file browsing works, reading the
     * boolean "ndmp_support_filebrowse" of the first reply. Any exception in the send or while
     * reading the reply is logged and leaves the answer false. The probe calls it after setting
     * the NDMP parameters and auth server on remoteCommApi.
     */
    private boolean isFileBrowseSupportedByNDMP() {
        boolean isSupported = false;
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type",
                                 new GtValue("ndmp check support filebrowse")));
        try {
            GtObjectList res = remoteCommApi.sendRemoteAgentMessage(query, "ndmp_support_filebrowse");
            isSupported = res.get(0).getAttrList().getSingleValueForAttr("ndmp_support_filebrowse").getBooleanValue();
        } catch (Exception e) {
            Debug.println(e);
        }
        return isSupported;
        }

    /**
     * Dispatches on the event command. The support probe, critical-volume check and mount-point
     * check return early. The browse and tree branches fall through, so OK/Cancel handling and the
     * listener still run after them.
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {
        // The probe's answer goes into the event's Map under "browse_is_supported". When the
        // answer is false, a message goes under "browse_not_supported_msg".
        if (e.getCommand().equals("browse_is_supported")) {
            Map map = (Map)e.getData();
            // When editing a column across several selected rows, browsing is refused unless every
            // row has the same "name". For example, rows a, a pass, while rows a, b stop at b.
            if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.EDIT_COLUMN) {
                GtAttr sel = node.getPanel().getSelection("table_display");
                String firstName = null;
                for (int i = 0; i < sel.getValueList().size(); i++) {
                    GtAttrList al = sel.getValueList().valueAt(i).getAttrListValue();
                    String name = al.getSingleValueForAttr("name").getStringValue();
                    if (firstName == null) {
                        firstName = name;
                    } else if (!firstName.equals(name)) {
                        map.put("browse_not_supported_msg", I18N.JI18N(86504, "Browsing is not supported for more than one client name at a time."));
                        map.put("browse_is_supported", Boolean.FALSE);
                        return;
                    }
                }
            }
            String agentHost = getRemoteAgentHost();
            String clientName;
            // In NDMP mode the browsed client is the NDMP host; otherwise it is the agent host
            // itself.
            if (isNDMP()) {
                clientName = getNDMPHost();
            } else {
                clientName = agentHost;
            }
            if (clientName == null) {
                map.put("browse_not_supported_msg", I18N.JI18N(62867, "Please enter a client name to browse the filesystem."));
                map.put("browse_is_supported", Boolean.FALSE);
                return;
            }
            if (isNDMP()) {
                if (getNDMPUser() == null || getNDMPPassword() == null) {
                    map.put("browse_not_supported_msg", I18N.JI18N(84204, "Please enter a NDMP user name and  password to browse the filesystem."));
                    map.put("browse_is_supported", Boolean.FALSE);
                    return;
                } else {
                    remoteCommApi.setNDMPParams(getNDMPHost(), getNDMPUser(), getNDMPPassword());
                }
            }
            // The connection is retargeted here so that the NDMP and FSRA checks below use the
            // current host and auth server.
            remoteCommApi.setRemoteAgentHost(agentHost);
            map.put("client", clientName);
            String serverName = getAuthServerName();
            remoteCommApi.setAuthServerName(serverName);
            // Recording the server here means the next browse does not count it as a change and
            // keeps the connection.
            curAuthServer = serverName;
            remotefs.setIsBlockBasedBackup(isBlockBasedBackup());
	        // An NDMP host that cannot browse ends the probe before the FSRA check.
	        if (isNDMP()) {
                if(!isFileBrowseSupportedByNDMP()) {
                    map.put("browse_not_supported_msg", I18N.JI18N(101784, "This host does not support browsing of its NDMP filesystem."));
                    map.put("browse_is_supported", Boolean.FALSE); 
                    return;
                }
            }
            // The FSRA check runs against the agent host, not the NDMP host. A failed check still
            // lets the DR block below run.
            if (isFSRAInstalled(agentHost)) {
                map.put("browse_is_supported", Boolean.TRUE);
            } else {
                map.put("browse_not_supported_msg", GstMessageFormat.format(
                    I18N.JI18N(66658, "The client name \"{0}\" is either not valid or does not have NetWorker client 7.5 and above."),
                    clientName));
                map.put("browse_is_supported", Boolean.FALSE);
            }
            // DR details go into the same map only when checkDRSupport() is overridden to return
            // true.
            if (checkDRSupport()) {
                isWindowDR = isDRSupported(clientName);
                if (isWindowDR) {
                    map.put("windows_dr_supported", Boolean.TRUE);
                } else {
                    map.put("windows_dr_supported", Boolean.FALSE);
                }
                String saveop = null;
                // With NO_OP the flag is read from the panel's attr. Otherwise it comes from the
                // stored resource, and a missing value leaves saveop null.
                if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.NO_OP) {
                   // edit an empty field 
                    GtAttr attr = getPanel().getAttr("Save operations");
                    saveop = GtPath.newInstance().getFirstStringValue(attr, "Save operations");
                } else {
                    // edit an existing resource
                    GtValue val = node.getResourceInstance().getAttrList().getSingleValueForAttr("Save operations");
                    if (val != null) {
                        saveop = val.getStringValue();
                    }
                }
                if (RemoteFilesystemUtil.hasDRFlag(saveop)) {
                    map.put("windows_dr_off_flag", Boolean.TRUE);
                } else {
                    map.put("windows_dr_off_flag", Boolean.FALSE);
                }
                // NDMP clients skip the version check and are reported as "ndmp client" and "is
                // steamwhistle" true.
                if (!isNDMP()) {
                    isSteamWhistle = isClient80(clientName);
                    if (isSteamWhistle) {
                        map.put("is steamwhistle", Boolean.TRUE);
                    } else {
                        map.put("is steamwhistle", Boolean.FALSE);
                    }
                } else {
                    map.put("ndmp client", Boolean.TRUE) ;
                    map.put("is steamwhistle", Boolean.TRUE);
                }
            }
            return;
        } else if (e.getCommand().equals(GtConstants.GTV_BROWSE)
                || e.getSource() instanceof BrowseEditableListGtAttrDisplay.BrowseCallback &&
                e.getName().equals("file_browser")
                        && e.getCommand().equals("info_signed_on")) {
            // Only events from a browse callback reach the agent here. A GTV_BROWSE from another
            // source goes straight to the saveset and remotefs handling below.
            if (e.getSource() instanceof BrowseEditableListGtAttrDisplay.BrowseCallback) {
                BrowseEditableListGtAttrDisplay.BrowseCallback callback = (BrowseEditableListGtAttrDisplay.BrowseCallback) e.getSource();

                String agentHost = getRemoteAgentHost();
                String newClient;

                if (isNDMP()) {
                    newClient = getNDMPHost();
                } else {
                    newClient = agentHost;
                }
                String newAuthServer = getAuthServerName();

                // close and reinit only if the client, authserver name or NDMP mode has changed
                if (curClient != null && !curClient.equals(newClient) ||
                        newAuthServer != null && !newAuthServer.equals(curAuthServer) ||
                        curAuthServer != null && !curAuthServer.equals(newAuthServer) ||
                        curNDMP != isNDMP()) {
                    // The old session is closed before a new connection and action replace it. The
                    // cached tree root is dropped because it belonged to the old target.
                    remotefs.close();
                    remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(),
                            agentHost,
                            "nsrfsra");
                    remotefs = new RemoteFilesystemAction(remoteCommApi);
                    // The new connection gets the NDMP host and credentials again from the form.
                    if (isNDMP()) {
                        curNDMP = true;
                        remoteCommApi.setNDMPParams(getNDMPHost(), getNDMPUser(), getNDMPPassword());
                        remotefs.setNDMPHost(getNDMPHost());
                    } else {
                        curNDMP = false;
                    }
                    treeRootValues = null;
                }
                GtValueList paths = null;
                // After a client change the selection is reset to the single value "All";
                // otherwise the callback's current values are kept.
                if (curClient!=null && !curClient.equals(newClient)) {
                    GtValueList vl = new GtValueList();
                    vl.addValue(new GtValue("All"));
                    paths = vl;
                } else {
                    paths = callback.getValues();
                }
                // Auth server and client are recorded before listing, so the next event compares
                // against this browse.
                remoteCommApi.setAuthServerName(newAuthServer);
                curAuthServer = newAuthServer;
                curClient = newClient;
                // listDirectory(null) fetches the top-level entries and caches them for the
                // critical-volume check.
                GtValueList vl = remotefs.listDirectory(null);
                treeRootValues = vl;

                // The tree is shown as one node with the client's name and object_type "client".
                // The selection is then mapped from paths by remotefs.getTreeSelection.
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(newClient)));
                al.addAttr(new GtAttr("object_type", new GtValue("client")));
                GtAttr attr = new GtAttr("children", GtValue.GT_ATTRLIST);
                attr.addValueList(vl);
                attr = new GtAttr("file_browser", new GtValue(al));
                callback.getPanel().setAttr("file_browser", attr);
                callback.getPanel().setSelection("file_browser",
                                                 remotefs.getTreeSelection(paths));
            }
            // DR-off handling for the saveset display, driven by its own isWindowDR,
            // isSteamWhistle and hasDROffFlag fields.
            if (e.getSource() instanceof RemoteSavesetGtAttrDisplay) {
                boolean isSteamwhistle = ((RemoteSavesetGtAttrDisplay) e.getSource()).isSteamWhistle;
                boolean isDR = ((RemoteSavesetGtAttrDisplay) e.getSource()).isWindowDR;
                // When isSteamwhistle is false, the flag is applied for any edit type by the same
                // rules as updateSaveOperations and written back. When it is true, the flag
                // changes only under NO_OP and when the attr exists.
                if (isDR && !isSteamwhistle) {
                    boolean droff = ((RemoteSavesetGtAttrDisplay) e.getSource()).hasDROffFlag;
                    GtAttr attr = getPanel().getAttr("Save operations");
                    GtValue val = GtPath.newInstance().selectFirstValue(attr,
                            "Save operations");
                    if (droff) {
                        if (val == null) {
                            val = new GtValue("VSS:DISASTER_RECOVERY=off");
                            attr.addValue(val);
                        } else {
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
                    getPanel().setAttr("Save operations", attr);
                } else if (isDR && isSteamwhistle) {
                    if (colEditType == RapResourceNode.RapResourceEditColumnAction.COLUMN_OP_TYPE.NO_OP) {
                        boolean droff = ((RemoteSavesetGtAttrDisplay) e.getSource()).hasDROffFlag;
                        GtAttr attr = getPanel().getAttr("Save operations");
                        if (attr != null) {
                            updateSaveOperations(droff, attr);
                            getPanel().setAttr("Save operations", attr);
                        }
                    }
                }
            }
            // remotefs also receives every browse event after the connection work above.
            remotefs.gtActionPerformed(e);
        } else if (e.getCommand().equals("treeExpanded") || e.getCommand().equals("treePathChecked")) {
            remotefs.gtActionPerformed(e);
        }

        // OK and Cancel close the remote filesystem session; the event still continues to the
        // checks and listener below.
        if (e.getCommand().equals(GwtWizard.CANCEL_BUTTON) ||
                e.getCommand().equals(GwtWizard.OK_BUTTON)) {
            if (remotefs!=null) 
                remotefs.close();
        }
        // Checks each cached root entry against the agent's critical-volume list and
        // defaultCritVolumes. Every critical entry goes to "critical_vol". It also goes to
        // "required volumes" unless sel matches the name pattern below and does not match the
        // children pattern. Both lists are returned in one file_browser attr.
        if (e.getSource() instanceof RemoteSavesetGtAttrDisplay && e.getCommand().equals("check_dr_saveset")) {
            GtPath gtpath = GtPath.newInstance();
            GtAttr  sel = (GtAttr)e.getData();
            // The critical-volume mode applies to this one listing only and is switched off again
            // right after.
            remotefs.setQueryCriticalVolumes(true);
            GtValueList allCriticalVolumes = remotefs.listDirectory(null);
            remotefs.setQueryCriticalVolumes(false);
            GtValueList needselection = new GtValueList();
            GtValueList criticalVolumes = new GtValueList();
            for (GtValue val : treeRootValues) {
                GtAttrList als =  val.getAttrListValue();
                String name = als.getSingleValueForAttr("name").getStringValue();
                boolean isCritical =false; 
                for (GtValue cval : allCriticalVolumes) {
                    GtAttrList al = cval.getAttrListValue();
                    String cname = al.getSingleValueForAttr("name").getStringValue();
                    if (name.equals(cname)) {
                        isCritical = true;
                        break;
                    }
                } 
                // For example, a root entry named "VSS SYSTEM BOOT:" is critical even if the
                // agent's list lacks it.
                isCritical = isCritical || defaultCritVolumes.contains(name);
                if (isCritical) {
                    GtValueList vll = new GtValueList();
                    GtValue nval = new GtValue(name);
                    vll.add(nval);
                    criticalVolumes.add(nval);
                    if (gtpath.contains(sel, "/file_browser/children/name[@=?]", vll) &&
                        !gtpath.contains(sel, "/file_browser/children/children[name=?]", vll)) {
                        continue;
                    }
                    needselection.add(nval);
                }
            }
            GtAttr cva = new GtAttr("critical_vol", GtValue.GT_STRING);
            GtAttr nva = new GtAttr("required volumes", GtValue.GT_STRING);

            // Empty lists leave their attrs without values.
            if (criticalVolumes.size() > 0) cva.addValueList(criticalVolumes);
            if (needselection.size() > 0)  nva.addValueList(needselection);
            GtAttrList al = new GtAttrList();
            al.addAttr(cva);
            al.addAttr(nva);
            e.respond(new GtAttr("file_browser", new GtValue(al)));
            return;
        }

        // For each newline-separated selected path that is the direct parent of a remote mount
        // point, asks the user whether to expand it. On yes, the path text is replaced by its
        // direct children, one per line. For example, with "/" and mount point "/data/nfs",
        // "/data" is a parent and may become "/data/a\n/data/nfs".
        if (e.getSource() instanceof RemoteSavesetGtAttrDisplay && 
                e.getCommand().equals("check_mount_points")) {
            String selectedPaths = ((String)e.getData());
            String modifiedPaths = selectedPaths;
            List<String> selectedPathVec = getVecStringFromNewLineDelimitedString(selectedPaths);
            List<String> remoteMountPointVec = remotefs.getRemoteMountPoints();
            List<String> directParentVec = getDirectParent(remoteMountPointVec, remotefs.getPathSep());

            for(String selectPath :  selectedPathVec) {
                if (directParentVec.contains(selectPath)) {
                    Object[] arguments = {selectPath};
                    String str = GstMessageFormat.format(I18N.JI18N(143941, "The selected path {0} contains remote mount point(s).\nDo you want to include all its subfolders and files into the selected path?"), arguments);
                    // The dialog runs on the current connection's service provider, and only an
                    // explicit YES changes the paths.
                    String result = GwtDialog.questionDialog(remotefs.communicationApi.getServiceProvider(), str);
                    if (GwtDialog.YES_BUTTON.equals(result)) {
                        String newPath = getDirectChildren(selectPath, remotefs.getPathSep());
                        if (newPath != null)
                            modifiedPaths = modifiedPaths.replace(selectPath, newPath);
                    }
                }
            }
            e.respond(modifiedPaths);
            return; 
        }
        // Events that no branch returned from reach the wrapped listener when one was given.
        if (listener!=null)
            listener.gtActionPerformed(e);
    }

    /**
     * Splits on newlines. String.split drops trailing empty entries, and an empty input gives one
     * empty entry.
     */
    private List<String> getVecStringFromNewLineDelimitedString(String inString) {
        String[] arrayString = inString.split("\\n");
        List<String> vecString = new ArrayList<String>();
        for(String aString : arrayString)
            vecString.add(aString);

        return  vecString;
    }

    /**
     * Cuts each path at its last separator and collects the distinct prefixes. With "/", "/mnt/a"
     * gives "/mnt", and "/a" gives "/" itself because the cut is at index 0. Paths without a
     * separator are skipped, and null or empty input gives an empty list.
     */
    private List<String> getDirectParent(List<String> dirVec, String pathSep) {
        List<String> directParentVec = new ArrayList<String>();
        if (dirVec == null || dirVec.isEmpty())
            return directParentVec;

        for(String aDir : dirVec) {
            int indexOfLastSep = aDir.lastIndexOf(pathSep);
            if (indexOfLastSep >= 0) {
                String directParent = (indexOfLastSep == 0) ? pathSep :aDir.substring(0, indexOfLastSep);
                if (!directParentVec.contains(directParent))
                    directParentVec.add(directParent);
            }
        }
        return directParentVec;
    }

    /**
     * Lists dir on the remote host and joins dir, separator and each child name into
     * newline-separated paths. For example, "/data" with children a and b gives
     * "/data/a\n/data/b". A null listing gives null, an empty one gives an empty string, and the
     * trailing newline is dropped only when the text exceeds two characters.
     */
    private String getDirectChildren(String dir, String pathSep) {
        List<Object> dirVec = new ArrayList<Object>();
        // listDirectory receives the directory as a single value whose attr list holds its "name".
        dirVec.add(new GtValue(new GtAttrList(new GtAttr ("name", new GtValue(dir)))));
        GtValueList vl = remotefs.listDirectory(dirVec);
        if (vl == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(120);

        for(int i=0;i < vl.size(); i++) {
            String child = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue();
            if (child != null) {
                sb.append(dir).append(pathSep).append(child).append("\n");
            }
        }
            // remove the last new line
        if (sb.length() > 2)
            sb.deleteCharAt(sb.length()-1);            
        
        String newPath = sb.toString();
        return newPath;
    }
}
