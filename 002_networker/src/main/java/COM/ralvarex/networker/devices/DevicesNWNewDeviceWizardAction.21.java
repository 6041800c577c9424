package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
    private GwtWizard wizard;

    private boolean isNW80 = false;
    private boolean isNW82 = false;

    private boolean loadedAFTDTree;
    private boolean isNFS = false;
    private TreeSet<String> dedicatedStorageNodes;

    private AFTDDataModel currentAFTDList;

    private RemoteAgentWizard.WizardActionFactory actionFactory;
    private RemoteCommunicationApiImpl remoteCommApi;

    // "Configure" label for the wizard's next button on the review page.
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    private Set<String> poolsToBeEnabled = new HashSet<String>();

    public class EnablePoolAction extends WizardResourceAction {

        public EnablePoolAction(String poolName) {
            super("NSR pool", I18N.JI18N(16479, "Pool"), 300, false, true);
            resourceName = poolName;
            // setupAction runs from the constructor, so the pool is read when the action is
            // created, not when it is invoked.
            setupAction(null);
        }

        @Override
        public void setupAction(GtAttrList al) {

            // The pool must already exist, since getPool's result is used without a null check.
            // Only name, resource identifier and the new enabled value are put in the resource, so
            // no other pool attribute is included.
            GtAttrList existPool = DevicesNWNewDeviceWizardAction.this.getPool(resourceName);
            resourceAttrs = new GtAttrList();

            resourceAttrs.addAttr(existPool.getAttr("name"));
            resourceAttrs.addAttr(existPool.getAttr("resource identifier"));
            resourceAttrs.addAttr(new GtAttr("enabled", new GtValue("Yes")));
        }

        @Override
        public String getName() {
            return "Enable " + resourceType + " " + resourceName;
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(75701, "Enable"), "true");
        }

    }

    ////////////////////////////////////////////////////////////////////////////////
    //////////////////// Allow users to browse AFTD devices. ///////////////////////
    ////////////////////////////////////////////////////////////////////////////////

    public void processAFTDReviewPage() {

        // Actions are rebuilt from scratch each time the review page is processed, so revisiting
        // it does not queue duplicates.
        actionFactory.clearWizardActions();

        // If "Browse" is selected, then create new folders from the tree.
        if (getPanel()
                .isRadioSelectedInPanel("browse or manual",
                                        isNW80 ? NetWorkerConstants.GTV_BROWSE_AFTD : NetWorkerConstants.GTV_BROWSE_AFTD_PRE_80)) {

            TreeSet<String> newPaths = new TreeSet<String>();
            GtAttrList row;
            int i;

            // Put all the affected new paths into a TreeSet, so we can iterate thru them in
            // ascending order
            // of path name. Because we are creating Actions as we go thru this loop, the order
            // of Action execution follows the tree path name.
            for (i = 0; i < currentAFTDList.size(); i++) {
                row = currentAFTDList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("new folder")) {
                    newPaths.add(row.getSingleValueForAttr("device path").getStringValue());
                }
            }

            Iterator<String> it = newPaths.iterator();
            int count = 0;

            while (it.hasNext()) {
                String np = (String) it.next();
                // Priorities count down from the number of new paths. For "/a", "/a/b" and
                // "/a/b/c" they are 3, 2 and 1, so getPriority gives 703, 702 and 701 in ascending
                // path order. A parent path always sorts before its children, because a prefix
                // sorts first.
                MakeAFTDDeviceDirectoriesAction action = new MakeAFTDDeviceDirectoriesAction(np, newPaths.size() - count++);
                actionFactory.addWizardAction(action);
            }
        }

        // First create the action to add devices to the config.
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();

            WizardResourceAction action = new AddAFTDAction();
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        createAFTDModifyStorageNodeActionIfNecessary();

        // Enable each pool that is marked to be enabled
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
            // pool_name is optional here; a row without it enables no pool.
            if (row.getSingleValueForAttr("pool_name") != null) {
                String poolName = row.getSingleValueForAttr("pool_name").getStringValue();
                createEnablePoolAction(poolName);
            }
        }

        // Next check to see if we need to label new devices with pools.
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();

            RemoteAgentWizardInteractionApi.WizardAction action = null;
            String deviceName = row.getSingleValueForAttr("device_name").getStringValue();

            // Use the full device name.
            deviceName = currentAFTDList.getFullDeviceName(deviceName);

            String type = row.getSingleValueForAttr("object_type").getStringValue();

            // Every row must carry "pools label".
            if (row.getSingleValueForAttr("pools label").getBooleanValue()) {
                if (type.equals("device")) {
                    action = new MountDevicesAction(row);
                } else {
                    // A labeled row that is not of type "device" must carry pool_name.
                    String poolName = row.getSingleValueForAttr("pool_name").getStringValue();
                    action = new LabelDevicesAction(deviceName, poolName);
                }

            } else {
                // Verify devices whose type is neither "device" nor "device unlabeled".
                if (!type.equals("device") && !type.equals("device unlabeled")) {
                    action = new VerifyDeviceAction(deviceName);
                }
            }

            if (action != null) {
                actionFactory.addWizardAction(action);
            }
        }

        wizard.setNextButtonName(CONFIGURE_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

        // Replace the review contents according to the new filesystem layout.

        String results = actionFactory.buildReviewContents();

        GtAttr attr = new GtAttr("review_contents", new GtValue(results));
        getPanel().setAttr("review_contents", attr);
    }

    private void createEnablePoolAction(String poolName) {
        // This works as a plain contains check. An empty poolsToBeEnabled, or a pool not in it,
        // adds no action. It is called once per row, so a pool named by several rows reaches here
        // more than once.
        if (!(poolsToBeEnabled.isEmpty() || !(poolsToBeEnabled.contains(poolName)))) {
            actionFactory.addWizardAction(new EnablePoolAction(poolName));
        }
    }

    public class MakeAFTDDeviceDirectoriesAction extends RemoteAgentWizardInteractionApi.WizardAction {

        String path;
        int priority;

        public MakeAFTDDeviceDirectoriesAction(String path, int priority) {
            this.path = path;
            this.priority = priority;
        }

        @Override
        public String getName() {
            return "mkdir:" + path;
        }

        @Override
        public String getActionTitle() {
            String hostname = DevicesNWNewDeviceWizardAction.this.getPanel()
                    .getStringValueForAttrInPanel("aftd.storage_node", "storage_node");
            Object[] arguments = { hostname };
            return GstMessageFormat.format(I18N.JI18N(79281,
                                                      "Adding new directory on Storage Node {0}"), arguments);
        }

        @Override
        public int getPriority() {
            return 700 + priority; // Keeps directory creation in sorted path order.
        }

        @Override
        public String getReviewContents() {
            StringBuilder results = new StringBuilder("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(42245, "New Directory"), path);

            results.append("</table>");
            return results.toString();
        }

        @Override
        public String invokeAction() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("make dir")));

            String tmpPath = path;
            if (DevicesNWNewDeviceWizardAction.this.isNFS) {
                // Strip away the part up to and including ':'
                int index = path.indexOf(':');
                // Only a colon after the first character, with text following it, is stripped.
                // "nfshost:/export/aftd" becomes "/export/aftd", while ":/x" or "nfshost:" are
                // sent unchanged.
                if (index > 0) {
                    if (path.length() > index + 1) {
                        tmpPath = path.substring(index + 1);
                    }
                }
                query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            }
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));
            DevicesNWNewDeviceWizardAction.this.remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = { tmpPath };
            return GstMessageFormat.format(I18N.JI18N(78451,
                                                      "Successfully added directory \"{0}\""), arguments);
        }

        @Override
        public String undo() throws Exception {
            // Undo sends "delete dir" for the same stripped path that invokeAction created.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("delete dir")));

            String tmpPath = path;
            if (DevicesNWNewDeviceWizardAction.this.isNFS) {
                // Strip away the part up to and including ':'
                int index = path.indexOf(':');
                if (index > 0) {
                    if (path.length() > index + 1) {
                        tmpPath = path.substring(index + 1);
                    }
                }
                query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            }
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));
            DevicesNWNewDeviceWizardAction.this.remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = { tmpPath };
            return GstMessageFormat.format(I18N.JI18N(78452,
                                                      "Successfully rolled back \"{0}\""), arguments)
                   + "<BR>";
        }
    }

    public class AddAFTDAction extends WizardResourceAction {

        public AddAFTDAction() {
            super("NSR device", I18N.JI18N(78410, "AFTD"), 500, true, false);
        }

        @Override
        public void setupAction(GtAttrList device) {
            resourceAttrs = new GtAttrList();

            String username = DevicesNWNewDeviceWizardAction.this.getPanel()
                    .getStringValueForAttrInPanel("aftd.remote user", "remote user");
            String password = DevicesNWNewDeviceWizardAction.this.getPanel()
                    .getStringValueForAttrInPanel("aftd.password", "password");

            // The later loops in processAFTDReviewPage read device_name from this same row, so the
            // rename is done on the makeCopy result.
            GtAttr attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");

            GtValue val = attr.getValueList().valueAt(0);
            resourceName = DevicesNWNewDeviceWizardAction.this.currentAFTDList.getFullDeviceName(val.getStringValue());

            // Store the full device name in the resource.
            attr.getValueList().set(0, new GtValue(resourceName));
            resourceAttrs.addAttr(attr);

            resourceAttrs.addAttr(device.getAttr("comment"));

            if (DevicesNWNewDeviceWizardAction.this.isNW80) {
                // Grab a copy of the attribute, but don't change 'device path'!
                GtAttr path = device.getAttr("device path").makeCopy();
                // Values from "client direct", when present, are appended to the device access
                // information list.
                GtAttr client = (GtAttr) device.getAttr("client direct");
                if (client != null && client.getValueList() != null) {
                    path.getValueList().merge(client.getValueList());
                }

                path.setName("device access information");
                resourceAttrs.addAttr(path);
            }

            if (username != null) {
                resourceAttrs.addAttr(new GtAttr("remote user", new GtValue(username)));
            }

            if (password != null) {
                resourceAttrs.addAttr(new GtAttr("password", new GtValue(password)));
            }

            // Both names are marked for encryption even when only one credential was given.
            if (username != null || password != null) {
                // Mark the credentials for client-side encryption.
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("remote user", 9));
                al.addAttr(new GtAttr("password", 9));
                GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
                resourceMetaAttrs = new GtAttrList();
                resourceMetaAttrs.addAttr(encrMetaAttr);
            }

            // Both session counts must be present in the row. They are read as ints and stored as
            // strings.
            int sess = device.getSingleValueForAttr("target sessions").getIntValue();
            resourceAttrs.addAttr(new GtAttr("target sessions", new GtValue(String.valueOf(sess))));
            sess = device.getSingleValueForAttr("max sessions").getIntValue();
            resourceAttrs.addAttr(new GtAttr("max sessions", new GtValue(String.valueOf(sess))));
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue("adv_file")));

            // The dedicated storage node attribute is written only when NetWorkerUtil.isNW82 is
            // false. addAttrsReviewContents checks the same condition.
            if (!NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                resourceAttrs.addAttr(new GtAttr(
                    "dedicated storage node",
                    new GtValue(device.getSingleValueForAttr("dedicated snode").getBooleanValue() ? "Yes" : "No")));
            }

        }

        @Override
        public void addAttrsReviewContents(StringBuffer results) {

            addReviewItem(results, I18N.JI18N(79279, "AFTD Name"), resourceName);

            GtValue val = (GtValue) resourceAttrs.getSingleValueForAttr("comment");
            if (val != null) {
                addReviewItem(results, I18N.JI18N(16491, "Comment"),
                              val.getStringValue());
            }

            if (DevicesNWNewDeviceWizardAction.this.isNW80) {
                addReviewItem(results, I18N.JI18N(78455,
                                                  "Device Access Information"),
                              resourceAttrs.getValueListForAttr("device access information").valueListToString());
            }

            addReviewItem(results, I18N.JI18N(79274, "Target Sessions"),
                          (resourceAttrs.getSingleValueForAttr("target sessions").getStringValue()));

            addReviewItem(results, I18N.JI18N(79275, "Max Sessions"),
                          resourceAttrs.getSingleValueForAttr("max sessions").getStringValue());

            if (!NetWorkerUtil.isNW82(DevicesNWNewDeviceWizardAction.this.getServiceProvider())) {
                boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node")
                                      .getStringValue()
                                      .equals("Yes");
                boolean wasDedicated = false;

                // For a name such as "rd=sn1:/data/aftd", the storage node is "sn1", taken between
                // "rd=" and the first colon. Names without the prefix count as not dedicated
                // before.
                if (resourceName.startsWith("rd=")) {
                    int index = resourceName.indexOf(":");
                    if (index > 0) {
                        String name = resourceName.substring(3, index);
                        if (DevicesNWNewDeviceWizardAction.this.dedicatedStorageNodes.contains(name)) {
                            wasDedicated = true;
                        }
                    }
                }
                // The setting is listed only when it differs from the storage node's current
                // dedicated state.
                if (isDedicated != wasDedicated) {
                    addReviewItem(results, I18N.JI18N(81369,
                                                      "Dedicated Storage Node"), (isDedicated ? "Yes" : "No"));
                }
            }

            val = (GtValue) resourceAttrs.getSingleValueForAttr("remote user");
            if (val != null) {
                addReviewItem(results, I18N.JI18N(83279, "Remote User"),
                              val.getStringValue());
            }

            val = (GtValue) resourceAttrs.getSingleValueForAttr("password");
            if (val != null) {
                // The password value is never shown, only a fixed mask.
                addReviewItem(results, I18N.JI18N(16506, "Password"), "********");
            }
        }
    }

    // Check if we can use the remote agent action to talk to an SN.
    protected boolean isRemoteAgentInstalled(String storageNodeName) {
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            GtObjectList res = RemoteAgentWizard.getExecutableList(node, storageNodeName, "List Directory 2");
            // A storage node with no "List Directory 2" executable cannot be browsed.
            if (res == null || res.size() == 0) {
                return false;
            }

            // Look for a remote agent that supports Filesystem backups. With
            // that, we can browse the contents of its filesystem.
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

        } catch (Exception ex) {
            // Any failure while querying is treated as no usable remote agent.
            Debug.println(ex);
        }

        return false;
    }

    public void loadAFTDTree(GtActionEvent event) {
        // The tree is loaded once. loadedAFTDTree is set only after the tree is built, so an early
        // return or a failure lets the next event try again.
        if (!loadedAFTDTree) {
            try {
                String hostname = getPanel().getStringValueForAttrInPanel("aftd.storage_node", "storage_node");
                String username = getPanel().getStringValueForAttrInPanel("aftd.remote user", "remote user");
                String password = getPanel().getStringValueForAttrInPanel("aftd.password", "password");
                boolean authenticateRemotely = useNetworkPath();
                String shareName = getShareName();
                // Reset for each attempt, because MakeAFTDDeviceDirectoriesAction reads isNFS
                // later to decide whether to strip the host prefix.
                isNFS = false;

                // With a network path, only load the tree if a share name is supplied.
                if (authenticateRemotely) {
                    // Without a share name nothing is loaded and no connection is made.
                    if (shareName == null) {
                        return;
                    }
                }

                if (isRemoteAgentInstalled(hostname)) {
                    if (authenticateRemotely) {
                        isNFS = isNFSPath(shareName);
                        // A non-NFS share name containing '/' is not opened as a remote share.
                        if (!isNFS) {
                            // Such a share is browsed as a plain path, so the credentials go to
                            // RemoteCommunicationApiImpl instead of opening a share.
                            if (shareName.indexOf('/') >= 0) {
                                authenticateRemotely = false;
                            }
                        }
                    }
                } else {
                    throw new Exception(I18N.JI18N(79280,
                                                   "This storage node does not support remote browsing"));
                }

                wizard.disableWizardButton("new aftd folder");
                wizard.disableWizardButton("remove aftd folder");

                NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                // Credentials are passed here only when no share will be opened; otherwise
                // openRemoteShare sends them.
                remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(),
                                                               hostname,
                                                               "nsrfsra",
                                                               authenticateRemotely ? null : username,
                                                               authenticateRemotely ? null : password);

                // Set the session authentication server for the remote agent.
                remoteCommApi.setAuthServerName(RemoteAgentUtil.getAuthServerName(node.getServiceProvider(),
                                                                                  node.getServer(),
                                                                                  hostname));

                if (authenticateRemotely) {
                    // Open a share corresponding to the user & password, so that we can
                    // now treat the path like a normal Unix/NT path name.
                    openRemoteShare();
                    // In network-path mode the tree root is named "host:share", built after the
                    // share is open.
                    hostname += (":" + shareName);
                }

                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(hostname)));
                al.addAttr(new GtAttr("object_type", new GtValue("st node")));
                GtValueList vl = listAFTDDirectory(null);
                if (vl != null) {
                    GtAttr children = new GtAttr("children", 9);
                    children.addValueList(vl);
                    al.addAttr(children);
                }
                GtAttr attr = new GtAttr("browse path", new GtValue(al));

                al = new GtAttrList();
                al.addAttr(attr);
                GtAttr base = new GtAttr("aftd", new GtValue(al));
                loadedAFTDTree = true;
                getPanel().setAttr("aftd.browse path", base);

            } catch (Exception e) {
                // Make sure the remote agent connection gets closed.
                closeRemoteAgentConnection();
                // After the connection is closed, the error is shown and the wizard returns to the
                // storage node page. The event is then cancelled so the wizard does not move on.
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                processAFTDStNodePage(false, false);
                event.cancelEvent();
            }
        }
    }

    // Opens the network share on the storage node with the credentials from the panel.
    public void openRemoteShare() throws Exception {

        String path = getShareName();

        // An NFS share given as just "host:" (its first colon is the last character) is sent as
        // "host:/".
        if (isNFS && path.indexOf(":") == path.length() - 1) {
            path = new String(getShareName()) + "/";
        }

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("open remote share")));

        String user = getPanel().getStringValueForAttrInPanel("aftd.remote user", "remote user");
        String password = getPanel().getStringValueForAttrInPanel("aftd.password", "password");

        if (isNFS) {
            query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            // An absent NFS password is sent as an empty string. The user is not defaulted and
            // must be non-null for the isEmpty check below.
            if (password == null) {
                password = "";
            }
        }

        query.addAttr(new GtAttr("remote user", new GtValue(user)));
        query.addAttr(new GtAttr("password", new GtValue(password)));
        query.addAttr(new GtAttr("dir", new GtValue(path)));

        // Encrypt attributes before sending out.
        GtAttrList encrAttr = new GtAttrList();
        // Only non-empty credentials are listed for encryption. With both empty, no encryption
        // meta attributes are added.
        if (!user.isEmpty()) {
            encrAttr.addAttr(new GtAttr("remote user", 6));
        }
        if (!password.isEmpty()) {
            encrAttr.addAttr(new GtAttr("password", 6));
        }

        if (!encrAttr.isEmpty()) {
            GtAttr clientEncrMetaAttr = new GtAttr("client_encr", new GtValue(encrAttr));
            // The same list marks the attributes for both client and server encryption.
            GtAttr serverEncrMetaAttr = new GtAttr("server_encr", new GtValue(encrAttr));

            query.addMetaAttr(clientEncrMetaAttr);
            query.addMetaAttr(serverEncrMetaAttr);
        }

        remoteCommApi.sendRemoteAgentMessage(query);
    }

}
