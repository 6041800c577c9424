/*
 * Runs a device-creation wizard with two paths. On one, a remote agent connection to a storage
 * node lets the user browse its filesystem, the chosen folders go into a device table model, and
 * that table becomes queued actions (make directories, create device resources, label into pools)
 * whose HTML review is shown before configuring. On the other, processAvamarReviewPage queues a
 * node resource plus, when the host has none, a managed application. loadAFTDTree must open
 * remoteCommApi and learn the filesystem type before listAFTDDirectory or a directory action can
 * run. clearAFTDDevices(true) closes that connection and resets the shared tree and filesystem
 * state.
 */
package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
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
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    private GwtWizard wizard;
    /**
     * Counter for the "hidden_id" given to each device row added by addDevice or
     * addNewDeviceFromTree; it is post-incremented, so ids grow by one per row.
     */
    private int currentID;
    /**
     * Set once the browse tree has been built, so loadAFTDTree does nothing on later calls until
     * clearAFTDDevices(true) resets it.
     */
    private boolean loadedAFTDTree;
    /**
     * Rows holding a "name" attribute, matched against full browse paths in listAFTDDirectory to
     * mark folders that already back a device.
     */
    private GtValueList existingAFTDDevices;
    /**
     * Storage node names read in addAttrsReviewContents to decide whether the dedicated setting
     * differs from what the node already has.
     */
    private TreeSet<String> dedicatedStorageNodes;

    private AFTDDataModel currentAFTDList;

    /**
     * Holds the queued wizard actions; each review method clears it first, so the review always
     * reflects only the current selections.
     */
    private RemoteAgentWizard.WizardActionFactory actionFactory;

    /**
     * Opened in loadAFTDTree and used for directory listing and by the make/delete directory
     * actions; null when no connection is open.
     */
    private RemoteCommunicationApiImpl remoteCommApi;
    /**
     * Filesystem type reported by the remote agent ("unix" or "windows" as compared below); null
     * until the first listing returns results, and it selects the path separator.
     */
    private String filesystem;

    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");

    /**
     * Closes the remote agent connection
     */
    public void closeRemoteAgentConnection() {
        // The null check makes repeated calls harmless, and nulling the field lets loadAFTDTree
        // open a fresh connection later.
        if (remoteCommApi != null) {
            remoteCommApi.closeConnection();
            remoteCommApi = null;
        }
    }

    /**
     * Clears the current AFTD devices list of all contents, resets buttons as necessary
     * @param clearAll whether or not to clear the entire model or just the device selections
     */
    public void clearAFTDDevices(boolean clearAll) {
        // A full clear also drops the connection and the learned filesystem type, so the next tree
        // load has to rediscover the filesystem through an fstab listing.
        if (clearAll) {
            closeRemoteAgentConnection();
            loadedAFTDTree = false;
            filesystem = null;
        }
        // Row selections are always cleared, and the wizard's furthest page is reset to the page
        // now showing.
        currentAFTDList.clear();
        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();
        // Both tables are refreshed with null so they redraw from the now-empty model.
        currentAFTDList.refreshTable(null, "aftd.aftd pools table", "aftd pools table");
        currentAFTDList.refreshTable(null, "aftd.aftd config table", "aftd config table");
        // The browse value is only refreshed on a full clear, since that is when the tree state
        // was discarded.
        if (clearAll) {
            updateAFTDBrowseValue();
        }
    }

    /**
     * Loads up necessary actions related to the AFTD folders (creating unique
     * folders and AFTDs), as well as actions relating to selections that
     * should be pool-labeled, and generates the review contents appropriately.
     */
    public void processAFTDReviewPage() {
        NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
        // Clearing first keeps actions from an earlier visit to the review page from being queued
        // twice.
        actionFactory.clearWizardActions();

        // Directory creation is only queued when the user browsed; manual entry queues device and
        // label actions only.
        if (getBooleanFromWizard("browse or manual", NetWorkerConstants.GTV_BROWSE_AFTD)) {
            TreeSet<String> newPaths = new TreeSet<>();
            getBrowserContents("aftd.browse path", "browse path", newPaths);
            Iterator<String> it = newPaths.iterator();

            int count = 0;
            while (it.hasNext()) {
                // The TreeSet sorts paths, so a parent such as "/a" precedes "/a/b". With paths
                // "/a", "/a/b" and "/c", priorities are 3, 2, 1, giving 703, 702, 701 from
                // getPriority, so a parent always gets a larger value than its subfolders.
                MakeAFTDDeviceDirectoriesAction action = new MakeAFTDDeviceDirectoriesAction(it.next(), (newPaths.size()-count++));
                actionFactory.addWizardAction(action);
            }

        }

        // One device-creation action is queued for every table row, whatever its label setting.
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
            WizardResourceAction action = new AddAFTDAction();
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        // A second pass queues label actions only for rows whose "pools label" flag is true, using
        // that row's pool and device names.
        for (int i = 0; i < currentAFTDList.size(); i++) {
            GtAttrList row = currentAFTDList.valueAt(i).getAttrListValue();
            if (row.getSingleValueForAttr("pools label").getBooleanValue()) {
                String poolName = row.getSingleValueForAttr("pool_name").getStringValue();
                String deviceName = row.getSingleValueForAttr("device_name").getStringValue();
                LabelDevicesAction action = new LabelDevicesAction(deviceName, poolName);
                actionFactory.addWizardAction(action);
            }
        }

        // The Next button is renamed and enabled so the next step runs the queued actions.
        wizard.setNextButtonName(CONFIGURE_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        // The review HTML comes from all queued actions and is stored on the panel under
        // "review_contents".
        String results = actionFactory.buildReviewContents();
        GtAttr attr = new GtAttr("review_contents", new GtValue(results));
        wizard.getPanel().setAttr("review_contents", attr);
    }

    /**
     * Loads up the action that adds the Avamar deduplication node, plus a
     * managed application action if the host has none yet, and generates the
     * review contents appropriately.
     */
    public void processAvamarReviewPage() {
        String avamarNodeName = null;

        // Clearing first means revisiting this page rebuilds the action list instead of appending
        // to it.
        actionFactory.clearWizardActions();

        WizardResourceAction action = new AddAvamarAction();
        GtAttrList al;
        al = new GtAttrList();

        // Name, remote user and password are added only when present. The node name is also kept
        // for the managed-application check below.
        GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "avamar.name", "name");
        if (val != null && val.getStringValue() != null) {
            al.addAttr(new GtAttr("name", val));
            avamarNodeName = val.getStringValue();
        }

        val = RemoteAgentWizard.getValueForAttr(wizard, "avamar.comment", "comment");
        if (val != null && val.getStringValue() != null) {
            al.addAttr(new GtAttr("comment", val));
        } else {
            // With no comment entered, the attribute is still added, built from a type code rather
            // than a value.
            al.addAttr(new GtAttr("comment", 6));
        }

        val = RemoteAgentWizard.getValueForAttr(wizard, "avamar.remote user", "remote user");
        if (val != null && val.getStringValue() != null) {
            al.addAttr(new GtAttr("remote user", val));
        }

        val = RemoteAgentWizard.getValueForAttr(wizard, "avamar.password", "password");
        if (val != null && val.getStringValue() != null) {
            al.addAttr(new GtAttr("password", val));
        }

        action.setupAction(al);
        actionFactory.addWizardAction(action);

        // check if there is already a managed app
        GtObjectList managedApps = NMCConfigWizardAction.getManagedAppsForHost(getServiceProvider(), avamarNodeName);
        // A managed application action is queued only when the lookup returns null or an empty
        // list for the host; avamarNodeName is null here if no name was entered.
        if (managedApps == null || managedApps.size() == 0) {
            AddAvamarManagedAppAction avamarAction = new AddAvamarManagedAppAction(avamarNodeName);
            actionFactory.addWizardAction(avamarAction);
        }

        wizard.setNextButtonName(CONFIGURE_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        String results = actionFactory.buildReviewContents();
        GtAttr attr = new GtAttr("review_contents", new GtValue(results));
        wizard.getPanel().setAttr("review_contents", attr);
    }


    /**
     * Queued action that creates one browsed folder on the storage node through the remote agent,
     * and deletes it again on undo.
     */
    public class MakeAFTDDeviceDirectoriesAction extends RemoteAgentWizardInteractionApi.WizardAction {
        String path;
        int priority;

        public MakeAFTDDeviceDirectoriesAction(String path, int priority) {
            this.path = path;
            this.priority = priority;
        }

        /**
         * The name is "mkdir:" plus the path, so it differs per folder.
         */
        @Override
        public String getName() { return "mkdir:" + path; }

        @Override
        public String getActionTitle() {
            String hostname = getValueFromWizard("aftd.storage_node", "storage_node");

            Object[] arguments = {hostname};
            return GstMessageFormat.format(I18N.JI18N(79281, "Adding new directory on Storage Node {0}"), arguments);
        }

        @Override
        public int getPriority() {
            // Directory actions get priorities above 700, above the 500 passed to the superclass
            // by device-creation actions; within the group the value comes from the constructor
            // ordering.
            return 700 + priority;
        }

        @Override
        public String getReviewContents() {
            // The review fragment is a one-row HTML table naming the new folder.
            StringBuffer results = new StringBuffer("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addReviewItem(results, I18N.JI18N(42245, "New Directory"), path);
            results.append("</table>");

            return results.toString();
        }

        @Override
        public String invokeAction() throws Exception {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("make dir")));
            query.addAttr(new GtAttr("dir", new GtValue(path)));

            // Needs the connection opened by loadAFTDTree; an exception from the send propagates
            // to the caller instead of producing the success message.
            remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = {path};
            return GstMessageFormat.format(I18N.JI18N(78451, "Successfully added directory \"{0}\""), arguments);
        }

        @Override
        public String undo ( ) throws java.lang.Exception {
            // Undo sends the matching "delete dir" message for the same path; its message ends
            // with "<BR>", unlike the invoke message.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("delete dir")));
            query.addAttr(new GtAttr("dir", new GtValue(path)));

            remoteCommApi.sendRemoteAgentMessage(query);

            Object[] arguments = {path};
            return GstMessageFormat.format(I18N.JI18N(78452, "Successfully rolled back \"{0}\""), arguments) + "<BR>";
        }
    }

    /**
     * Queued action that builds the attributes of one device resource from a table row; the type
     * name and priority 500 go to the superclass constructor.
     */
    public class AddAFTDAction extends DevicesNWNewDeviceWizardAction.WizardResourceAction {
        public AddAFTDAction() { super("NSR device", I18N.JI18N(78410, "AFTD"), 500, true, false); }

        @Override
        public void setupAction(GtAttrList device) {

            resourceAttrs = new GtAttrList();
            DevicesNWNewDeviceWizardAction wiz = DevicesNWNewDeviceWizardAction.this;
            wiz.getValueFromWizard("aftd.storage_node", "storage_node");

            // The row's "device_name" attribute becomes the resource "name", and its first value
            // becomes resourceName for the review.
            GtAttr attr = device.getAttr("device_name").makeCopy();
            attr.setName("name");
            GtValue val = attr.getValueList().valueAt(0);

            resourceName = val.getStringValue();

            resourceAttrs.addAttr(attr);
            resourceAttrs.addAttr(device.getAttr("comment"));
            // Session counts are read as ints from the row and stored back as strings; the
            // dedicated flag is stored as "Yes" or "No", which addAttrsReviewContents compares
            // against.
            int sess = device.getSingleValueForAttr("target sessions").getIntValue();
            resourceAttrs.addAttr(new GtAttr("target sessions", new GtValue(String.valueOf(sess))));
            sess = device.getSingleValueForAttr("max sessions").getIntValue();
            resourceAttrs.addAttr(new GtAttr("max sessions", new GtValue(String.valueOf(sess))));
            resourceAttrs.addAttr(new GtAttr("media type", new GtValue("adv_file")));
            resourceAttrs.addAttr(new GtAttr("dedicated storage node",
                new GtValue((device.getSingleValueForAttr("dedicated snode").getBooleanValue() ? "Yes" : "No" ))));
        }

        /**
         * Adds name, optional comment and session counts to the review table, and the dedicated
         * setting only when it changes the node's current state.
         */
        @Override
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(79279, "AFTD Name"), resourceName);
            GtValue val = resourceAttrs.getSingleValueForAttr("comment");
            if (val != null) {
                addReviewItem(results, I18N.JI18N(16491, "Comment"), val.getStringValue());
            }
            addReviewItem(results, I18N.JI18N(79274, "Target Sessions"), resourceAttrs.getSingleValueForAttr("target sessions").getStringValue());
            addReviewItem(results, I18N.JI18N(79275, "Max Sessions"), resourceAttrs.getSingleValueForAttr("max sessions").getStringValue());

            boolean isDedicated = resourceAttrs.getSingleValueForAttr("dedicated storage node").getStringValue().equals("Yes");

            // only display if changed
            boolean wasDedicated = false;
            // The node is parsed from an "rd=host:path" name. For "rd=sn2:/data/d1", the first ':'
            // is at index 5, giving "sn2". A name without the prefix counts as not dedicated.
            if (resourceName.startsWith("rd=")) {
                int index = resourceName.indexOf(':');
                if (index > 0) {
                    String name = resourceName.substring(3, index);
                    if (dedicatedStorageNodes.contains(name)) {
                        wasDedicated = true;
                    }
                }
            }
            // For example, "sn2" already dedicated and the row set to dedicated gives no line.
            // Unchecking it shows "No".
            if (isDedicated != wasDedicated) {
                addReviewItem(results, I18N.JI18N(81369, "Dedicated Storage Node"), isDedicated ? "Yes" : "No" );
            }
        }
    }

    /**
     * Returns true only if the executable list for "List Directory 2" on the node has an entry
     * whose "backup type" is "Filesystem". A null or empty list, or any exception (logged), gives
     * false.
     */
    protected boolean isRemoteAgentInstalled(String storageNodeName) {
        try {
            NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();

            GtObjectList res = RemoteAgentWizard.getExecutableList(node, storageNodeName, "List Directory 2");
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

    /**
     * Loads the tree in the AFTD browser
     * @param event indicates whether or not the event should be cancelled or proceed
     */
    public void loadAFTDTree(GtActionEvent event) {
        // Builds the tree once per connection; the flag is reset only by clearAFTDDevices(true).
        if (!loadedAFTDTree) {
            try {
                String hostname = getValueFromWizard("aftd.storage_node", "storage_node");

                String username = getValueFromWizard("aftd.remote user", "remote user");
                String password = getValueFromWizard("aftd.password", "password");

                // The agent is checked before buttons are touched or a connection opened, so an
                // unsupported node fails through the catch block below.
                if (!isRemoteAgentInstalled(hostname)) {
                    throw new Exception(I18N.JI18N(79280, "This storage node does not support remote browsing"));
                }
                // Folder create/remove buttons are disabled as the tree is loaded.
                wizard.disableWizardButton("new aftd folder");
                wizard.disableWizardButton("remove aftd folder");

                NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();

                // The connection is stored in the field, because later listings and directory
                // actions reuse it.
                remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(), hostname, "nsrfsra", username, password);
                remoteCommApi.setAuthServerName(RemoteAgentUtil.getAuthServerName(node.getServiceProvider(), node.getServer(), hostname));

                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(hostname)));
                al.addAttr(new GtAttr("object_type", new GtValue("st node")));

                // The first call passes null, so with filesystem still null it runs an fstab
                // listing and learns the filesystem type. Root children are attached only for a
                // windows filesystem.
                GtValueList vl = listAFTDDirectory(null);
                if (vl != null && filesystem != null && filesystem.equals("windows")) {
                    GtAttr children = new GtAttr("children", 9);
                    children.addValueList(vl);
                    al.addAttr(children);
                }

                GtAttr attr = new GtAttr("browse path", new GtValue(al));

                al = new GtAttrList();
                al.addAttr(attr);
                GtAttr base = new GtAttr("aftd", new GtValue(al));
                // The flag is set before the panel update, so a failure inside setAttr would still
                // leave the tree marked as loaded.
                loadedAFTDTree = true;

                wizard.getPanel().setAttr("aftd.browse path", base);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                processAFTDStNodePage(false, false);
                event.cancelEvent();
            }
        }
    }

    /**
     * Lists one directory through the agent and returns its entries as tree rows. Null
     * pathComponents means the root; otherwise each component's "name" is joined with the
     * separator. Unix gets a leading separator, so "data","aftd" gives "/data/aftd"; windows does
     * not, so "C:","bk" gives "C:\bk".
     */
    public GtValueList listAFTDDirectory(Vector<Object> pathComponents) throws Exception {
        // send list dir command - filesystem
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("list files")));
        query.addAttr(new GtAttr("check volhdr", new GtValue(true)));
        String path = "";
        boolean fsTabListing = false;
        if (pathComponents != null) {
            for (int i = 0; i < pathComponents.size(); i++) {
                if (i != 0 || filesystem.equals("unix")) {
                    path += getPathSep();
                }
                GtValue val = (GtValue)pathComponents.elementAt(i);
                path += val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
            }
            query.addAttr(new GtAttr("dir", new GtValue(path)));
        } else {
            // A root request before the filesystem is known asks for the fstab listing; the flag
            // later drops system volumes from that listing.
            if (filesystem == null) {
                query.addAttr(new GtAttr("list fstab", 6));
                fsTabListing = true;
            }
        }

        GtObjectList res = null;
        try {
            Vector<String> types = new Vector<>();
            types.addElement("disk");
            types.addElement("system volume");
            types.addElement("dir");
            types.addElement("file");
            types.addElement("volhdr");

            res = remoteCommApi.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            throw e;
        }

        // The filesystem type is taken from the first returned object only, and only while still
        // unknown, so later listings never change it.
        if (filesystem == null && res != null && res.size() > 0) {
            filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
        }

        GtValueList vl = null;
        if (res != null) {
            String hostname = getValueFromWizard("aftd.storage_node", "storage_node");
            vl = new GtValueList();
            for (int i = 0; i < res.size(); i++) {
                GtAttrList al = res.objectAt(i).getAttrList();

                // check is the folder is existing - if so, label it as an existing
                // device so it won't be selected
                String type = al.getSingleValueForAttr("object_type").getStringValue();
                if (type.equals("dir") || type.equals("volhdr")) {
                    // At the root, path is empty, so a folder "data" becomes "/data" or "\data".
                    // With a default node "sn1" and browsing "sn2", "/data" becomes "rd=sn2:/data"
                    // before it is matched.
                    String fullPath = path + getPathSep() + al.getSingleValueForAttr("name").getStringValue();
                    // add the device prefix if the storage node name isn't the same
                    // (i.e. an rd)
                    if (currentAFTDList.defaultStorageNodeName != null
                            && !hostname.equals(currentAFTDList.defaultStorageNodeName)) {
                        fullPath = "rd=" + hostname + ":" + fullPath;
                    }

                    // check if existing
                    for (int j = 0; j < existingAFTDDevices.size(); j++) {
                        GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
                        if (eal.getSingleValueForAttr("name").getStringValue().equals(fullPath)) {
                            // A folder matching an existing device name has its object_type
                            // changed to "device"; the loop stops at the first match.
                            al.addAttr(new GtAttr("object_type", new GtValue("device")));
                            break;
                        }
                    }
                }

                // Every entry is kept except system volumes during an fstab listing.
                if (!fsTabListing || !type.equals("system volume")) {
                    // Matching is case-sensitive unless the filesystem is windows (any case),
                    // including while the type is still null.
                    GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystem));
                    al.add(new GtAttr("match_case", matchCase));
                    GtValue readOnly = al.getSingleValueForAttr("read_only");
                    // Entries flagged read-only get an "is_disabled" attribute carrying that same
                    // true value.
                    if (readOnly != null && readOnly.getBooleanValue()) {
                        al.add(new GtAttr("is_disabled", readOnly));
                    }
                    vl.addValue(new GtValue(al));
                }
            }
        }

        return vl;
    }

    /**
     * Backslash for any known filesystem other than "unix"; a forward slash for "unix" and while
     * the type is still unknown.
     */
    private String getPathSep() {
        if (filesystem != null && !filesystem.equals("unix")) {
                return "\\";
        } else {
                return "/";
        }
    }

    /**
     * Table model for the device rows, with basename "aftd"; new rows get default pool "Default"
     * of type "Backup", 1 target session, 32 max sessions and pool labelling on.
     */
    public class AFTDDataModel extends DevicesNWNewDeviceWizardAction.DeviceDataModel {

        public AFTDDataModel() {
            basename = "aftd";
            getDefaults();
        }

        @Override
        public void getDefaults() {
            // The default storage node comes from getDefaultStorageNodeName; getFullDeviceName
            // compares the wizard's storage node against it.
            defaultStorageNodeName = getDefaultStorageNodeName();
            defaultPoolName = "Default";
            defaultPoolType = "Backup";
        }

        /**
         * Prefixes "rd=host:" only when the outer list has a default node that differs from the
         * chosen one. With default "sn1" and chosen "sn2", "/d1" becomes "rd=sn2:/d1"; with "sn1"
         * it stays "/d1".
         */
        public String getFullDeviceName(String name) {
            String hostname = getValueFromWizard("aftd.storage_node", "storage_node");
            if (currentAFTDList.defaultStorageNodeName != null
                    && !hostname.equals(currentAFTDList.defaultStorageNodeName)) {
                return "rd=" + hostname + ":" + name;
            } else {
                return name;
            }
        }

        @Override
        public void updateDevicePath(String oldName, String newName) {
            String fullOldName = getFullDeviceName(oldName);
            String fullNewName = getFullDeviceName(newName);

            for (int i = 0; i < size(); i++) {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue val = row.getSingleValueForAttr("device_name");
                if (val.getStringValue().startsWith(fullOldName)) {
                    if (val.getStringValue().equals(fullOldName)) {
                        val.setStringValue(fullNewName);
                        continue;
                    } else if (val.getStringValue().substring(fullOldName.length(), fullOldName.length()+1).equals(getPathSep())) {
                        String tail = val.getStringValue().substring(fullOldName.length());
                        val.setStringValue(fullNewName + tail);
                        continue;
                    }
                }
            }
        }

        @Override
        public GtAttrList addDevice(GtAttrList al) {
            GtValue val = al.getSingleValueForAttr("device_name");
            // The incoming name is rewritten in place to its full form, so the caller's list holds
            // the prefixed name too.
            val.setStringValue(getFullDeviceName(val.getStringValue()));

            al.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
            al.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
            al.addAttr(new GtAttr("comment", 6));
            al.addAttr(new GtAttr("target sessions", new GtValue(1)));
            al.addAttr(new GtAttr("max sessions", new GtValue(32)));
            al.addAttr(new GtAttr("pools label", new GtValue(true)));
            al.addAttr(new GtAttr("new pool", new GtValue(false)));
            // The same defaults as addNewDeviceFromTree are set here; the dedicated flag follows
            // the wizard's checkbox and is false when it is absent.
            al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            boolean dedicated = false;
            val = RemoteAgentWizard.getValueForAttr(wizard, "aftd.aftd dedicated snode", "aftd dedicated snode");
            if (val != null && val.getBooleanValue()) {
                dedicated = true;
            }
            al.addAttr(new GtAttr("dedicated snode", new GtValue(dedicated)));

            addValue(new GtValue(al));
            return al;
        }

        @Override
        public GtAttrList addNewDeviceFromTree(String path) {
            path = getFullDeviceName(path);

            GtAttrList deviceToAdd = new GtAttrList();
            deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(path)));
            deviceToAdd.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
            deviceToAdd.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
            deviceToAdd.addAttr(new GtAttr("comment", 6));
            deviceToAdd.addAttr(new GtAttr("target sessions", new GtValue(1)));
            deviceToAdd.addAttr(new GtAttr("max sessions", new GtValue(32)));
            deviceToAdd.addAttr(new GtAttr("pools label", new GtValue(true)));
            deviceToAdd.addAttr(new GtAttr("new pool", new GtValue(false)));
            deviceToAdd.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            boolean dedicated = false;
            GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "aftd.aftd dedicated snode", "aftd dedicated snode");
            if (val != null && val.getBooleanValue()) {
                dedicated = true;
            }
            deviceToAdd.addAttr(new GtAttr("dedicated snode", new GtValue(dedicated)));

            addValue(new GtValue(deviceToAdd));
            return deviceToAdd;
        }
    }
}
