package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtArrayList;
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
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    private GwtWizard wizard;
    private boolean loadedCloudBoostTree;
    private boolean isOldCBBehavior = true;
    private GtValueList existingCBDevices;
    private CloudBoostDataModel currentCloudBoostList;
    private RemoteAgentWizard.WizardActionFactory actionFactory;
    private RemoteCommunicationApiImpl remoteCommApi;
    private String filesystem;
	private static final String CONFIGURE_BUTTON = I18N.JI18N (16425, "Configure");  //$NON-NLS-1$;
	
    public class AddCloudBoostStorageNodeAction extends WizardResourceAction {
        /**
         * Constructor.
         */
        public AddCloudBoostStorageNodeAction() {
            super("NSR Storage Node", I18N.JI18N(2946, "Storage Node"), 600, true, false); //$NON-NLS-1$
        }

        @Override
        public void setupAction(GtAttrList device) {
            // The resource is named by the appliance FQDN, while its "name" attribute is copied
            // from the row's storage_node value.
            this.resourceName = DevicesNWNewDeviceWizardAction.this.getCBApplianceFQDN();

            this.resourceAttrs = new GtAttrList();
            GtAttr attr = device.getAttr("storage_node").makeCopy();
            attr.setName("name");
            resourceAttrs.addAttr(attr);
        }

        @Override
        public void addAttrsReviewContents(StringBuffer results) {
            addReviewItem(results, I18N.JI18N(16832, "Storage Node Name"), this.resourceName);
        }
    }

    /**
     * Updates the pool name only if it is still the default for the other type. Switching to
     * Backup replaces the clone default with the backup default, and the reverse for clone. A name
     * the user typed is never changed.
     */
    public void setNewDefaultCloudBoostPoolName(GtAttr selection) {
          boolean isBackup = getPanel().getStringValueForAttrInPanel("cloudboost.select type cloudboost", "select type cloudboost").equals("Backup"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          String curNewPool =  getPanel().getStringValueForAttrInPanel("cloudboost.create new pool cloudboost", "create new pool cloudboost"); //$NON-NLS-1$ //$NON-NLS-2$
          // The defaults come from the first row of the device table inside the selection's first
          // value.
          GtAttrList al = ((GtValue) selection.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("table device cloudboost").get(0)).getAttrListValue(); //$NON-NLS-1$
          String poolNameDefault = getDefaultPoolName(al,false);
          String clonePoolNameDefault = getDefaultPoolName(al,true);
          al = new GtAttrList();
          if(isBackup) {
              if(curNewPool!=null && clonePoolNameDefault!=null && curNewPool.equals(clonePoolNameDefault)) {
                  al.addAttr(new GtAttr("create new pool cloudboost",new GtValue(poolNameDefault))); //$NON-NLS-1$ 
                  GtAttr attr = new GtAttr("cloudboost", new GtValue(al)); //$NON-NLS-1$ 
                  getPanel().setAttr("cloudboost.create new pool cloudboost", attr);            //$NON-NLS-1$
              }
          }
          else {
              if(curNewPool!=null && poolNameDefault!=null && curNewPool.equals(poolNameDefault)) {
                  al.addAttr(new GtAttr("create new pool cloudboost",new GtValue(clonePoolNameDefault))); //$NON-NLS-1$ 
                  GtAttr attr = new GtAttr("cloudboost", new GtValue(al)); //$NON-NLS-1$ 
                  getPanel().setAttr("cloudboost.create new pool cloudboost", attr);            //$NON-NLS-1$
              }
          } 
      }

    private boolean isStorageNodeExisting(String name) {
        GtAttrList queryAttributes = new GtAttrList();
        GtAttr attr = new GtAttr("name", 6); //$NON-NLS-1$
        attr.addValue(new GtValue(name));

        //if the node has already been added to the NetWorker resource list with IP, shouldn't add it again
        try {
            // The name is also resolved to an address, so a node registered by its IP address
            // still counts as existing. If resolution fails, only the name is queried.
            InetAddress address = InetAddress.getByName(name);
            if (address != null) {
                String ipAddress = address.getHostAddress();
                attr.addValue(new GtValue(ipAddress));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        queryAttributes.addAttr(attr);
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string"))); //$NON-NLS-1$ //$NON-NLS-2$

        NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
        GtObjectList res = null;
        try {
            res = node.performRapQuery("NSR Storage Node", queryAttributes, "networker/query_resources", showList); //$NON-NLS-1$ //$NON-NLS-2$
            // Any match means the node exists. If the query fails, this returns false and the node
            // is treated as new.
            if(res != null && res.size() > 0) {
                return true;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void processCloudBoostReviewPage() {
        // The review page can be shown more than once, so earlier actions are dropped first to
        // avoid queuing them twice.
        actionFactory.clearWizardActions();

        HashMap<String,GtAttrList> newStorageNodes = new HashMap<String,GtAttrList>();
        HashMap<String,GtAttrList> newPools = new HashMap<String,GtAttrList>();
        HashMap<String,TreeSet<String>> poolToDevList = new HashMap<String,TreeSet<String>>();
        boolean usingPools = getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost").getBooleanValue(); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < currentCloudBoostList.size(); i++) {
            GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();

            String sNode = getSelectedCBStorageNode();
            boolean isExisting = isStorageNodeExisting(sNode);
            if(isExisting)
            {
                Debug.println (1,"Storage Node \"" + sNode + "\" for the CloudBoost Appliance already exists. NW will not create a new Storage Node." );
            }
            else
            {
                // Keyed by storage-node name, so many rows for the same node yield one add-node
                // action. A later row replaces the earlier one as the source of the node's
                // attributes.
                newStorageNodes.put(sNode, row);
            }

            String name = row.getSingleValueForAttr("pool_name").getStringValue(); //$NON-NLS-1$
            if (row.getSingleValueForAttr("new pool").getBooleanValue()) { //$NON-NLS-1$
                newPools.put(name, row);
            }

            String type = row.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
            // With pools, every row is grouped by pool. Without pools, only rows for devices that
            // already exist are grouped, so their pools can be modified.
            if(usingPools || type.equals("device")) { //$NON-NLS-1$
                TreeSet<String> devList = poolToDevList.get(name);
                if(devList == null) {
                    devList = new TreeSet<String>();
                    poolToDevList.put(name, devList);
                }
                String devName = row.getSingleValueForAttr("device_name").getStringValue();  //$NON-NLS-1$
                devList.add(devName);
            }
        }

        Iterator<GtAttrList> iterator = newStorageNodes.values().iterator();
        while(iterator.hasNext()) {
            WizardResourceAction action = new AddCloudBoostStorageNodeAction();
            action.setupAction(iterator.next());
            actionFactory.addWizardAction(action);
        }

        if (getPanel().isRadioSelectedInPanel("configuration type cloudboost", NetWorkerConstants.GTV_BROWSE_CLOUDBOOST)) { //$NON-NLS-1$
            // A TreeSet, so several rows naming the same new folder produce one directory action.
            TreeSet<String> newPaths = new TreeSet<String>();
            for (int i = 0; i < currentCloudBoostList.size(); i++) {
                GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                if (type.equals("new folder")) { //$NON-NLS-1$
                    // The storage path in a row is taken as relative and always placed under
                    // /mnt/magfs.
                    newPaths.add("/mnt/magfs/" + row.getSingleValueForAttr("storage path").getStringValue()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            Iterator<String> it = newPaths.iterator();
            int count = 0;
            while(it.hasNext()) {
                String np = it.next();
                // Paths come out of the TreeSet in sorted order with the second argument counting
                // down. For three new folders the actions get 3, 2 and 1, so the last queued
                // action always gets 1.
                MakeCloudBoostDeviceDirectoriesAction action = new MakeCloudBoostDeviceDirectoriesAction(np, newPaths.size() - count++);
                actionFactory.addWizardAction(action);
            }
        }

        for (int i = 0; i < currentCloudBoostList.size(); i++) {
            GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
            WizardResourceAction action = new AddCloudBoostDeviceAction(getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost username", "cloudboost username"),             //$NON-NLS-1$ //$NON-NLS-2$
                    getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost password", "cloudboost password")); //$NON-NLS-1$ //$NON-NLS-2$
            action.setupAction(row);
            actionFactory.addWizardAction(action);
        }

        // Order matters: new pools must be added, and their names removed from poolToDevList,
        // before the remaining pools are modified. Without pools, only existing pools that
        // received already-configured devices are modified.
        if(usingPools) {
            addNewCloudBoostPools(newPools,poolToDevList);
            modifyExistingCloudBoostPools(poolToDevList);
        } else {
            modifyExistingCloudBoostPools(poolToDevList);
        }

        //now for the labeling, only when "usingPools":
        //each time we label, save the storage path in a set. for each other CB device that matches that path,
        //add a MountDevicesAction instead of labeling again.
        if(usingPools) {
            HashSet<String> labelCBDevices = new HashSet<String>();
            HashSet<String> verifiedCBDevices = new HashSet<String>();
            for (int i = 0; i < currentCloudBoostList.size(); i++) {
                GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
                String type = row.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                if (type.equals("device")) { //$NON-NLS-1$
                    MountDevicesAction action = new MountDevicesAction(row);
                    actionFactory.addWizardAction(action);
                } else {
                    String storageUnit = row.getSingleValueForAttr("storage path").getStringValue(); //$NON-NLS-1$
                    if(row.getSingleValueForAttr("pools label").getBooleanValue()){ //$NON-NLS-1$
                        if(!labelCBDevices.contains(storageUnit)) {
                            // do the actual labeling
                            LabelDevicesAction action = new LabelDevicesAction(row);
                            actionFactory.addWizardAction(action);
                            // keep track of what we labeled
                            labelCBDevices.add(storageUnit);
                        } else {
                            // we already labeled it, so do a mount only
                            MountDevicesAction action = new MountDevicesAction(row);
                            actionFactory.addWizardAction(action);
                        }
                    } else {
                        // Unlabeled devices with labeling turned off get no action at all.
                        if (type.equals("device unlabeled")) { // do nothing //$NON-NLS-1$
                        } else {
                            String deviceName = row.getSingleValueForAttr("device_name").getStringValue(); //$NON-NLS-1$
                            // Verified once per storage path, using the device name of the first
                            // row seen for that path.
                            if(!verifiedCBDevices.contains(storageUnit)) {
                                actionFactory.addWizardAction(new VerifyDeviceAction (deviceName));
                                verifiedCBDevices.add(storageUnit);
                            }
                        }
                    }
                }
            }
        }

        // From here on the Next button reads "Configure".
        wizard.setNextButtonName(CONFIGURE_BUTTON);

        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        // Built only after every action is queued, so the review lists everything the Configure
        // step will run.
        String results = actionFactory.buildReviewContents();
        GtAttr attr = new GtAttr("review_contents", new GtValue(results)); //$NON-NLS-1$
        this.getPanel().setAttr("review_contents", attr); //$NON-NLS-1$
    }

    private void modifyExistingCloudBoostPools(HashMap<String,TreeSet<String>> poolToDevList) {
            Iterator<Map.Entry<String,TreeSet<String>>> poolsIterator = poolToDevList.entrySet().iterator();
            while(poolsIterator.hasNext()) {
                Map.Entry<String,TreeSet<String>> entry = poolsIterator.next();
                String name = entry.getKey();
                // The "Default" pool is never created, enabled or modified here.
                if(name.equals("Default")) { //$NON-NLS-1$
                    continue;
                }
                // Queued before the modify action, so the pool exists and is enabled before its
                // device list changes.
                createEnablePoolAction(name); // create it if necessary
                TreeSet<String> devList = entry.getValue();
                WizardResourceAction action = new ModifyCloudBoostPoolAction(devList);
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name",new GtValue(name))); //$NON-NLS-1$
                action.setupAction(al);
                actionFactory.addWizardAction(action);
            }
    }
    
    private void addNewCloudBoostPools(HashMap<String,GtAttrList> newPools, HashMap<String,TreeSet<String>> poolToDevList) {
        WizardResourceAction action;
            Iterator<Map.Entry<String,GtAttrList>> newPoolIterator = newPools.entrySet().iterator();
            while(newPoolIterator.hasNext()) {
                Map.Entry<String,GtAttrList> entry = newPoolIterator.next();
                String name = entry.getKey(); //new pool name
                // The pool's device set is taken out of the map, not just read, so the later
                // modifyExistingCloudBoostPools call does not also emit a modify action for a pool
                // created here. Only reached when usingPools is set, and then every row's pool is
                // in the map, so the set is never null.
                TreeSet<String> devList = poolToDevList.remove(name);
                action = new AddCloudBoostPoolAction(devList);
                action.setupAction(entry.getValue());
                actionFactory.addWizardAction(action);

                // A label template is added only for a new pool that does not already have one.
                if(!hasLabelTemplate(name)) {
                    action = new AddLabelTemplateAction();
                    action.setupAction(newPools.get(name));
                    actionFactory.addWizardAction(action);
                }
            }
    }
    
    private void processCloudBoostBrowsePage(GtActionEvent e) {
        this.updateComponentReadOnlyState(true,
                "cloudboost.device device name cloudboost"); //$NON-NLS-1$

        // Pool defaults are fetched once, the first time the browse page is shown.
        if (currentCloudBoostList.defaultPoolName == null) {
            currentCloudBoostList.getDefaults();
        }

        this.loadCloudBoostTree(e);

        // After a cancelled load the configuration page is already showing, so the Next button is
        // left alone.
        if (!e.isCanceled()) {
            wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
            if (this.isCloudBoostBrowsePageInvalid()) {
                wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        }
    }
    
    private void loadCloudBoostTree(GtActionEvent e) {
        // The tree is loaded from the remote agent only once. Later visits keep the existing tree.
        if (!loadedCloudBoostTree) {
            try {
                //get hostname and validate that it supports nsrfsra
                String hostname = getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost host fqdn", "cloudboost host fqdn"); //$NON-NLS-1$ //$NON-NLS-2$
                if (!isRemoteAgentInstalled(hostname)) {
                    throw new Exception(I18N.JI18N (79280, "This storage node does not support remote browsing")); //$NON-NLS-1$
                }

                wizard.disableWizardButton("cloudboost new folder"); //$NON-NLS-1$
                wizard.disableWizardButton("cloudboost remove folder"); //$NON-NLS-1$

                NetWorkerResourceNode node = (NetWorkerResourceNode)this.getSelection();

                //setup remote agent conn
                remoteCommApi = new RemoteCommunicationApiImpl(node.getServiceProvider(), 
                        hostname, 
                        "nsrfsra", //$NON-NLS-1$
                        null,
                        null);
                remoteCommApi.setAuthServerName (RemoteAgentUtil.getAuthServerName (node.getServiceProvider(), node.getServer(), hostname));

                String shareName = null;
                if ( isOldCBBehavior ) {
                    shareName = "/mnt/magfs"; //$NON-NLS-1$
                } else {
                    shareName = "/mnt/magfs/base"; //$NON-NLS-1$
                }
                // The tree root is named "host:share", for example "host:/mnt/magfs" with the old
                // behavior.
                hostname = hostname +":" + shareName;  //$NON-NLS-1$
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(hostname))); //$NON-NLS-1$
                al.addAttr(new GtAttr("object_type", new GtValue("st node"))); //$NON-NLS-1$ //$NON-NLS-2$
                // A null path lists the mount root.
                GtValueList vl = listCloudBoostDirectory(null);
                if (vl != null) {
                    GtAttr children = new GtAttr("children", 9); //$NON-NLS-1$
                    children.addValueList(vl);
                    al.addAttr(children);
                }

                GtAttr attr = new GtAttr("device tree cloudboost", new GtValue(al)); //$NON-NLS-1$
                al = new GtAttrList();
                al.addAttr(attr);
                GtAttr base = new GtAttr("cloudboost", new GtValue(al)); //$NON-NLS-1$
                // Set only after the remote listing succeeded. After a failure the next visit
                // tries again.
                loadedCloudBoostTree = true;
                getPanel().setAttr("cloudboost.device tree cloudboost", base); //$NON-NLS-1$

            } catch (Exception ex) {
                closeRemoteAgentConnection();

                GwtDialog.exceptionDialog(getServiceProvider(), ex);
                processCloudBoostConfigurationPage(e, false);
                e.cancelEvent();
            }
        }
    }
    
    private GtValueList listCloudBoostDirectory(List<Object> pathComponents) throws Exception {   
        GtObject query = new GtObject();
        GtValueList filesAtRoot = null;
        query.addAttr(new GtAttr("message type", new GtValue("list files"))); //$NON-NLS-1$ //$NON-NLS-2$
        query.addAttr(new GtAttr("check dev serial", new GtValue(true))); //$NON-NLS-1$

        String path = ""; //$NON-NLS-1$
        boolean callRecursively = false;
        String pathToQuery = null;
        String cbMountPath = null;
        
        if (isOldCBBehavior) {
        	cbMountPath = "/mnt/magfs"; //$NON-NLS-1$
        } else {
        	cbMountPath = "/mnt/magfs/base"; //$NON-NLS-1$
        }
        //process path components
        if (pathComponents != null) {
            for (int i = 0; i < pathComponents.size(); i++) {
                GtValue val = (GtValue)pathComponents.get(i);
                String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$

                //ignore first component of path on non-UNIX filesystems
                if (!(i == 0 && !filesystem.equals("unix"))) { //$NON-NLS-1$
                	
                	// Components not yet under the mount path are joined beneath it. For example,
                	// the components "data" and "x" give "/mnt/magfs/data/x". A component that
                	// already starts with the mount path is used as is.
                	if( !name.startsWith( cbMountPath ) ) {
                		//if just filesystem root, prefix the mount path
                        if (path.equalsIgnoreCase("")) { //$NON-NLS-1$
                            path = cbMountPath + "/" + name; //$NON-NLS-1$
                        } else {
                            path += "/" + name; //$NON-NLS-1$
                        }  
                	} else {
                		//if just filesystem root, set path to name
                        if (path.equalsIgnoreCase("")) { //$NON-NLS-1$
                            path = name; 
                        } else {
                            path += ":" + name; //$NON-NLS-1$
                        }                		
                	}

                    pathToQuery = path;
                }
            }
            query.addAttr(new GtAttr("dir", new GtValue(path))); //$NON-NLS-1$
        }

        // The filesystem type is not known on the first call. Query the mount path, read the type
        // from the reply, and for UNIX call again with the mount path as a single component to get
        // the complete root listing.
        if (filesystem == null) {
            filesystem = "unix"; //$NON-NLS-1$
            pathToQuery = cbMountPath;

            query.addAttr(new GtAttr("dir", new GtValue(cbMountPath))); //$NON-NLS-1$

            //break and recall, so we know what type of filesystem to send next query as
            callRecursively = true;
        }

        GtAttr queryPath = query.getAttrList().findAttr("dir"); //$NON-NLS-1$

        // With no path components and a known filesystem, the mount path itself is listed.
        if (queryPath == null) {
            pathToQuery = cbMountPath;

            query.addAttr(new GtAttr("dir", new GtValue(cbMountPath))); //$NON-NLS-1$
        }

        //send query and get response
        GtObjectList res = null;

        try {
            GtArrayList<String> types = new GtArrayList<String>();
            types.addElement("disk"); //$NON-NLS-1$
            types.addElement("system volume"); //$NON-NLS-1$
            types.addElement("dir"); //$NON-NLS-1$
            types.addElement("file"); //$NON-NLS-1$
            types.addElement("volhdr");  //$NON-NLS-1$
            types.addElement("device"); //$NON-NLS-1$
            res = remoteCommApi.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            //reset filesystem
            filesystem = null;
            throw e;
        }

        //if we have not set fs, set it from the response
        if (filesystem == null && 
            res != null && res.size() > 0) {
            filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue(); //$NON-NLS-1$
        }

        //if we just sent query for fs type, recall method with the mount path so we have complete root listing
        if (callRecursively && filesystem.equals("unix")) { //$NON-NLS-1$
            GtArrayList<Object> v = new GtArrayList<Object>();
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("name", new GtValue(pathToQuery))); //$NON-NLS-1$
            v.add(new GtValue(al));
            filesAtRoot = listCloudBoostDirectory(v);
        }

        GtValueList vl = RemoteFilesystemUtil.postProcessDirectoryListing(res, filesystem.equals("unix"), false, false, getPathSep(), filesAtRoot); //$NON-NLS-1$

        if (vl != null) {
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                String type = al.getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                // A directory whose full path equals the name of an existing CloudBoost device is
                // shown as a device.
                if (type.equals("dir") || type.equals("volhdr")) { //$NON-NLS-1$ //$NON-NLS-2$
                    String fullPath = path + getPathSep() + al.getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
                    for (int j = 0; j < this.existingCBDevices.size(); j++) {
                        GtAttrList eal = existingCBDevices.valueAt(j).getAttrListValue();
                        if (eal.getSingleValueForAttr("name").getStringValue().equals(fullPath)) { //$NON-NLS-1$
                            al.addAttr(new GtAttr("object_type", new GtValue("device"))); //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        }
                    }
                } else if( type.equals("device") ) { //$NON-NLS-1$
                	//for devices, mark whether they are one of our CloudBoost devices,
                	//belong to this datazone, or belong to another datazone
                	GtValue val = al.getSingleValueForAttr("path id"); //$NON-NLS-1$
                	if( val != null ) {
                		String pathId = val.getStringValue();

            		 	boolean gotone = false;
            		 	// is it one of our cb devs?
            		 	// look through the list of current cb devices 
	                	for(int j=0;j<existingCBDevices.size();j++) {
		                    GtAttrList eal = existingCBDevices.valueAt(j).getAttrListValue();
		                    val = eal.getSingleValueForAttr("path id"); //$NON-NLS-1$
		                    if( val==null) {
		                    	continue;
		                    }
		                    // A match on path id means the device is already one of the existing
		                    // CloudBoost devices. It is shown as "device" if it has a label
		                    // attribute, otherwise as "device unlabeled".
		                    if(pathId.equals(val.getStringValue())) {
		                    	//its one of ours
		                    	GtAttr attr = al.getAttr("label"); //$NON-NLS-1$
		    	            	al.addAttr(new GtAttr("object_type", //$NON-NLS-1$
		    	                                      new GtValue( attr!=null? "device" : "device unlabeled"))); //$NON-NLS-1$ //$NON-NLS-2$
		                    	gotone = true;
		                    	break;
		                    } 
		            	} // list for our cb devices
		                
		            	if( !gotone ) {
		                    // so its not one of our devices; check whether its datazone id is ours
                            boolean ours = false;
		    	            // Otherwise the datazone id decides the type. A missing id on either
		    	            // side counts as another datazone.
		    	            val = al.getSingleValueForAttr("datazone id"); //$NON-NLS-1$
		                    if( val != null ) {
		                    	String id = getDatazoneID();
		                        if( id != null && val.getStringValue().equals(id) ) {
		                            ours = true;
		                        }
		                    }
		                    al.addAttr(new GtAttr("object_type", //$NON-NLS-1$
		                                          new GtValue(ours?"cloudboost ours" : "cloudboost other dz")));     //$NON-NLS-1$ //$NON-NLS-2$
		
		            	}
                	}
                }
            }
        }
        return vl;
    }

    /**
     * Returns true when configuring media is off or the table is empty. Stops at the first pool
     * that is not enabled and returns false.
     */
    private boolean ensureCloudBoostPoolsAreEnabledForLabeling () {
        GtValue val;
        boolean allGood = true;

        // note that we only do this when configure media is turned on
        val = getPanel().getValueForAttrInPanel (
            "cloudboost.configure media cloudboost", "configure media cloudboost");
        if ( val != null && val.getBooleanValue() == true ) {
            GtValueList vl = getPanel().getValueListForAttrInPanel ("cloudboost.table device cloudboost", "table device cloudboost");
            if ( vl != null ) {
                Iterator iterator = vl.iterator();
                String poolName;
                GtValue shouldPoolBeLabeled;
                while ( iterator.hasNext() ) {
                    GtValue value = (GtValue)iterator.next();
                    val = value.getAttrListValue().getSingleValueForAttr ( "pool_name" );
                    poolName = val.getStringValue();

                    shouldPoolBeLabeled = value.getAttrListValue().getSingleValueForAttr("pools label");
                    if ( !isPoolEnabled(poolName, shouldPoolBeLabeled) ) {
                        allGood = false;
                        break;
                    }
                }
            }
        }

        return allGood;
    }
    
    /**
     * Throws when one pool name appears with two different pool types. Every row is checked, and
     * the first type seen for a name is the one reported as conflicting. Does nothing unless
     * configuring media is on.
     */
    private void validateCloudBoostNewPoolNames()
    throws Exception
    {
        // only perform this function if configure media is enabled.  no point
        // otherwise.
        if (getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost").getBooleanValue() != true)
            return;

        // make sure the same pool is not given two different pool types
        if (currentCloudBoostList != null)
        {
            String name, type;
            GtAttrList row;
            Map<String, String> poolsToPoolTypeMap = new HashMap<String, String>();

            for (int ii = 0; ii < currentCloudBoostList.size(); ii++)
            {
                row = currentCloudBoostList.valueAt(ii).getAttrListValue();

                name = row.getSingleValueForAttr("pool_name").getStringValue();
                type = row.getSingleValueForAttr("pool_type").getStringValue();

                if (poolsToPoolTypeMap.containsKey(name) == false)
                    poolsToPoolTypeMap.put(name, type);
                else if (type.equals(poolsToPoolTypeMap.get(name)) == false) //new pool cannot be used with two pool types
                {
                    Object[] arguments = {name, type, poolsToPoolTypeMap.get(name)};
                    String msg = I18N.JI18N (90899, "New pool \"{0}\" cannot be associated with both \"{1}\" & \"{2}\" pool types."); //$NON-NLS-1$
                    Exception exp = new Exception (GstMessageFormat.format (msg, arguments));
                    throw exp;
                }
            }
        }
    }
}
