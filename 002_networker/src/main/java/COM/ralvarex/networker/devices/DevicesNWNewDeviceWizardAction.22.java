package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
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
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction
	extends BasicAction
	implements GtActionListener
{	
    
    private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");
    private static final String DEFAULT_DEVICE_NAME = I18N.JI18N(91653, "<Enter a device name>");

	private GwtWizard wizard;
	
	/**
	 * Selects the NetWorker 8.0 device behaviour.
	 */
	private boolean isNW80 = false;
	
	// Next value for the hidden_id of a new table row.
	private int currentID;

	/**
	 * Each entry needs a "name" and may carry a "path id". Both are used to match listed entries.
	 */
	private GtValueList existingAFTDDevices;

	/**
	 * Storage nodes already dedicated, used to detect a change of the dedicated flag.
	 */
	private TreeSet<String> dedicatedStorageNodes;

	private AFTDDataModel currentAFTDList;

	private RemoteAgentWizard.WizardActionFactory actionFactory;

	private RemoteCommunicationApiImpl remoteCommApi;

	// "unix" or "windows", once known
	private String filesystem;
	
	 /**
     *  Get an list of all the directories given the path
     *
     *  if no path list them all the drives on the system
     */
    public GtValueList listAFTDDirectory(List<Object> pathComponents)
            throws Exception {
        // remote op
        GtObject query = new GtObject();
        GtValueList filesAtRoot = null;

        query.addAttr(new GtAttr("message type", new GtValue("list files")));

        // NW 8.0 asks the agent for device serials, so entries may come back as "device".
        // Otherwise it asks for volume headers ("volhdr").
        if (isNW80 == true) {
            query.addAttr(new GtAttr("check dev serial", new GtValue(true)));
        } else {
            query.addAttr(new GtAttr("check volhdr", new GtValue(true)));
        }

       // With no components the path stays "", so listed entries are matched as separator plus
       // name, for example "/aftd1".
       String path = "";
       StringBuilder sPath = new StringBuilder("");

       boolean isFSTab = false;

        // When a network path is used, the path starts with the share name
        if (useNetworkPath() == true) {
            String np = getShareName();

            // The filesystem is decided once. A share containing a backslash means windows,
            // anything else unix, and a later agent reply cannot change it.
            if (filesystem == null) {
                // if the slash is a \ file sep is windows;
                filesystem = (np.indexOf('\\') >= 0) ? "windows" : "unix";
            }

            // if the path is null, create a path, as if we are at the top of a windows tree
            if (pathComponents == null) {
                pathComponents = new GtArrayList();
            }

            GtAttrList al = new GtAttrList();

            al.addAttr(new GtAttr("name", new GtValue(np)));

            // This inserts into the caller's list, so a non-null list passed in comes back with
            // the share as its first component.
            pathComponents.add(0, new GtValue(al));
        }

        // If pathComponents is null, suppress '/' & list fstab.
        if (pathComponents != null) {
            // concatenate the parts of the path
            for (int i = 0; i < pathComponents.size(); i++) {
                GtValue val = (GtValue) pathComponents.get(i);
                String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();

                // A separator goes before every component but the first. The first gets one only
                // on unix, not NFS, and when it does not already start with one. So "usr","local"
                // gives "/usr/local", "/" alone gives "/" rather than "//", and "C:","data" on
                // windows gives "C:\data".
                if ((i != 0) || (filesystem.equals("unix") && !isNFS && !name.startsWith(getPathSep()))) {
                    sPath.append(getPathSep());
                }

                sPath.append(name);
            }

            path = sPath.toString();
            String tmpPath = path;
            
            // use special path cleaning for NFS share, before sending to agent
            if (isNFS) {
                int index = path.indexOf(":");

                // Drops the "host:" prefix of an NFS path, so "server:/export/x" is sent as
                // "/export/x". A leading colon, or nothing after the colon, leaves the path
                // unchanged.
                if ((index > 0) && (path.length() > (index + 1))) {
                    tmpPath = path.substring(index + 1);
                }
                
                query.addAttr(new GtAttr("is_nfs", new GtValue(true)));
            }
            
            query.addAttr(new GtAttr("dir", new GtValue(tmpPath)));
        } else {
            // No path and no known filesystem yet: ask for the mounted filesystems
            if (filesystem == null) {
                query.addAttr(new GtAttr("list fstab", 6));
                isFSTab = true;
            }
        }

        GtObjectList res = null;

        try {
            // add valid object types that can how up in this listing.
            GtArrayList<String> types = new GtArrayList();

            types.addElement("disk");
            types.addElement("system volume");
            types.addElement("dir");
            types.addElement("file");
            types.addElement("volhdr");
            types.addElement("device"); // used if check dev serial is set

            // Only these object types are asked for in the agent reply.
            res = remoteCommApi.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            throw e;
        }

        // Determine if the remote file system uses a unix-like file system or
        // a windows file system.
        if (filesystem == null) {
            // Only the first result's "filesystem type" is read, and only while the filesystem is
            // still unknown.
            if ((res != null) && (res.size() > 0)) {
                filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
            }
        }

        // if this is a unix filesystem and no source was specified, then we also need
        // the listing of the root directory
        if ((isFSTab == true) && (filesystem.equals("unix"))) {
            GtArrayList v = new GtArrayList();
            GtAttrList al = new GtAttrList();

            al.addAttr(new GtAttr("name", new GtValue(getPathSep())));
            v.add(new GtValue(al));

            // The recursive call passes a non-null list, so isFSTab is false there and the
            // recursion stops after one level.
            filesAtRoot = listAFTDDirectory(v);
        }

        // process results from Remote agent into a value list
        GtValueList vl = RemoteFilesystemUtil.postProcessDirectoryListing(res, (filesystem.equals("unix")), isFSTab,
                                                                          true, getPathSep(), filesAtRoot);

       	//now tag the devices as being aftd devices or not and possibly used.
        if (vl != null) {
        	
			final String snvalue = "aftd.storage_node";
			final String storageNode = "storage_node";
			String hostname = getPanel().getStringValueForAttrInPanel(snvalue, storageNode);
			for(int i=0; i < vl.size(); i++) {
				GtAttrList al = vl.valueAt(i).getAttrListValue();
				String type = al.getSingleValueForAttr("object_type").getStringValue();
				if(type.equals("dir") || type.equals("volhdr")) {
					String fullPath = path + getPathSep() + al.getSingleValueForAttr("name").getStringValue();

		        	// Check the full device name in case the user has
		            // changed the storage node.
		            // If the hostname is different then the path of the aftd device may
		            // include the actual storage node in the path.
		            if ((currentAFTDList.defaultStorageNodeName == null) ||
	        			(!hostname.equals(currentAFTDList.defaultStorageNodeName)) )
		            {
		            	// For non-default storage nodes, the full aftd device name must start with rd=<snodename>:<device_path>
		            	// for the correct check below. So insert it.
		            	fullPath = "rd=" + hostname + ":" + fullPath;
		            }
					
					//does the directory exists in the list of all aftd devices?
					for(int j=0; j < existingAFTDDevices.size(); j++) {
						GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
						if(eal.getSingleValueForAttr("name").getStringValue().equals(fullPath)) {
							//well, this is an aftd device, so mark this one
							al.addAttr(new GtAttr("object_type", new GtValue("device")));
							break;
						}
					}
				} else if(type.equals("device")) {
					// Devices are matched on "path id", not name. A match stays "device" if
					// labeled, or becomes "device unlabeled". Otherwise it is "aftd ours" when its
					// datazone id equals this server's, else "aftd other dz". A device without a
					// path id is left as listed.
					GtValue val = al.getSingleValueForAttr("path id");
					if(val != null) {
						String pathId = val.getStringValue();
						//does this device exists in our list of all devices?
						boolean gotone = false;
						for(int j=0; j < existingAFTDDevices.size(); j++) {
							GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
							val = eal.getSingleValueForAttr("path id");
							if(val != null && pathId.equals(val.getStringValue())) {
								gotone = true;
								// A labeled device stays "device", otherwise it is marked unlabeled.
								GtAttr attr = al.getAttr("label");
								al.addAttr(new GtAttr("object_type", new GtValue(attr != null ? "device" : "device unlabeled")));
								break;
							}
						}
						if(!gotone) {
							//well, this device isn't ours aftd, so mark this one
							//is it in our DZ?
							boolean ours = false;
							val = al.getSingleValueForAttr("datazone id");
							if(val != null) {
								String id = getDatazoneID();
								if(id != null && val.getStringValue().equals(id)) {
									ours = true;
								}
							}
							al.addAttr(new GtAttr("object_type", new GtValue(ours ? "aftd ours" : "aftd other dz")));
						}
					}
				}
			}
        }

        return vl;
    }
	
	/**
	 * Unix and an unknown filesystem both use "/".
	 */
	private String getPathSep() {
        if ((filesystem == null) || (filesystem.equals("unix") == true)) {
            return "/";
        } else {
            return "\\";
        }
    }
	
	/**
     *  Used to indicate that the listed path is an NFS share.
     */
    private boolean isNFS = false;

	// Cleared when a supported CloudBoost appliance is found and the server is NW 9.1.1.
	private boolean isOldCBBehavior = true;

	
    /**************************************************************
     * Class --- AFTDDataModel
     *
     * This class is used as data model for the table in the
     * add aftd wizard
     **************************************************************/
    public class AFTDDataModel
        extends DeviceDataModel
    {
       public AFTDDataModel() {
            super();

            basename = "aftd";
            getDefaults();
        }

        public void getDefaults() {
            defaultStorageNodeName = getDefaultStorageNodeName();
            // New rows default to the "Default" pool of type "Backup" on the default storage node.
            defaultPoolName = "Default";
	        defaultPoolType = "Backup";
	    }

        /**
         * Get the full device name with storage node prepend
         */
        public String getFullDeviceName(String name) {
        	// The snvalue represents the value of text field
        	final String snvalue = "aftd.storage_node";// "storage node" attribute beloning to the panel "aftd"
        	final String storageNode = "storage_node";// attribute name of the storage node
        	String hostname = getPanel().getStringValueForAttrInPanel(snvalue, storageNode);
        	// wrap an IPv6 address in braces
        	hostname = addBracesIfIPV6Address(hostname);

            // this is a default storage name,
            //	name only has the path to the device
            if ((currentAFTDList.defaultStorageNodeName != null) &&
                (hostname.equals(currentAFTDList.defaultStorageNodeName) == true))
            {
                return name;
            }
            // not default storage node, name has path and storage node name,
            //strip the storage node name and : from beginning of the name then
            //	prepend the user specified storage node name.
            if (name.startsWith("rd=") == true) {
                int i = name.indexOf(":");

                // "rd=" has no colon, so a found colon is always past index 2. "rd=old:/d1" with
                // hostname "new" becomes "rd=new:/d1". A name without a colon is kept whole after
                // the prefix.
                if ((i > "rd=".length() - 1) && (i < name.length())) {
                    name = name.substring((i + 1));
                }
            }

            return "rd=" + hostname + ":" + name;
        }

        /**
         * Finds the first row matching the original device path,
         * and updates its device path and device name.
         */
        public void updateDevicePath(String oldPath, String newPath) {
            GtAttrList row;
            GtValue val;
            String curPath, tail, fullName, share;

            for (int i = 0; i < size(); i++) {
                row = valueAt(i).getAttrListValue();
                val = row.getSingleValueForAttr("device path");
                curPath = val.getStringValue();
                
                if (useNetworkPath()) {
                    share = getShareName();
                    if (curPath.startsWith(share)) {
                        curPath = curPath.substring(share.length());
                    }
                }
                
                // The match must end on a path boundary. With oldPath "/data", rows "/data" and
                // "/data/x" match but "/data2" is skipped. A longer row keeps its tail, so newPath
                // "/backup" becomes "/backup/x".
                if (curPath.startsWith(oldPath)) {
                    if (!curPath.equals(oldPath)) {
                        // Safe only because equal paths were handled above, so curPath is at least
                        // one character longer than oldPath.
                        if (!(curPath.substring(oldPath.length(), oldPath.length() + 1).equals(getPathSep()))) {
                            continue;
                        }
                        tail = curPath.substring(oldPath.length());
                        newPath = newPath + tail;
                    }
                    // The device name is built before the share is put back, so it never contains
                    // the share name. Only the first matching row is updated.
                    fullName = getFullDeviceName(newPath);
                    if (useNetworkPath()) {
                        share = getShareName();
                        newPath = share + newPath;
                    }
                    val.setStringValue(newPath);
                    if (!isNW80) {
                    	val = row.getSingleValueForAttr("device_name");
                    	val.setStringValue(fullName);
                    }
                    break;
                }
            }
        }

        /** Add an already created device entry to the list.
         */
        public GtAttrList addDevice(GtAttrList al) {
        	// Rows added this way are marked "new folder" whatever object type they had before.
        	al.addAttr(new GtAttr("object_type", new GtValue("new folder")));
        	populateAttrList(al);
        	return al;
        }
        
        public GtAttrList addNewDeviceFromTree(String path, String type) {
        	
            GtAttrList deviceToAdd = new GtAttrList();
            if(isNW80 && useNetworkPath()) {
            	String share = getShareName();
            	path = share + path;
            }
            
            // Add back trailing slash if selected device path is a disk
            if ("disk".equals(type) && path.endsWith(":")) {
            	path += "\\";
            }
            deviceToAdd.addAttr(new GtAttr("device path", new GtValue(path)));
            String deviceName = null;
            // On NW 8.0 the user must type a name. The placeholder stands in until then, and
            // updateDevicePath leaves it alone.
            if(isNW80) {
            	deviceName = DEFAULT_DEVICE_NAME;
            } else {
            	deviceName = getFullDeviceName(path);
            }
            deviceToAdd.addAttr(new GtAttr("device_name", new GtValue(deviceName)));
        	deviceToAdd.addAttr(new GtAttr("object_type", new GtValue(type)));
        	populateAttrList(deviceToAdd);
        	return deviceToAdd;
        }
        
        private void populateAttrList(GtAttrList attrList) {
            if(isNW80) {
            	// NW 8.0 rows default to 4 target sessions, other rows to 1. Max sessions is 32
            	// for both.
            	attrList.addAttr(new GtAttr("client direct", 6));
            	attrList.addAttr(new GtAttr("target sessions", new GtValue(4)));
            } else {
            	attrList.addAttr(new GtAttr("target sessions", new GtValue(1)));
            }
            attrList.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
            attrList.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
            attrList.addAttr(new GtAttr("comment", 6));
            attrList.addAttr(new GtAttr("max sessions", new GtValue(32)));
            attrList.addAttr(new GtAttr("pools label", new GtValue(true)));
            attrList.addAttr(new GtAttr("new pool", new GtValue(false)));
            // Each row gets the next hidden_id, so ids stay unique for the life of this action.
            attrList.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            boolean dedicated = false;
            // Dedicated Storage Node state is saved per device
            // get the value and pass it to the GTAList
            final String attrPath = "aftd.aftd dedicated snode"; // path of the field
            final String attrName = "aftd dedicated snode"; // name of the field
            // The dedicated flag is copied from the panel when the row is created. Later panel
            // changes do not alter existing rows.
            GtValue val = getPanel().getValueForAttrInPanel(attrPath, attrName);
        	if(val != null) {
        		if(val.getBooleanValue() == true) {
                	dedicated = true;
                }
        	}
            attrList.addAttr(new GtAttr("dedicated snode", new GtValue(dedicated)));
            
            // Every call adds a row to this model, including calls from addDevice and
            // addNewDeviceFromTree.
            addValue(new GtValue(attrList));
        }
    }
    
    private void addNewPools(HashMap<String, GtAttrList> newPools, HashMap<String, TreeSet<String>> poolToDevList) {
    	//each new pool gets an add pool action and, if it has none, a label template action
    	Iterator<String> newPoolIterator = newPools.keySet().iterator();
    	while(newPoolIterator.hasNext()) {
    		String name = newPoolIterator.next();
    		// Removing the entry here keeps modifyExistingPools from also building a modify action
    		// for a pool that is being created, so this must run before modifyExistingPools on the
    		// same map.
    		TreeSet<String> devList = poolToDevList.remove(name); //we wont need it later.
    		WizardResourceAction action = new AddPoolAction(devList);
    		action.setupAction(newPools.get(name));
    		actionFactory.addWizardAction(action);
    		
    		// A label template action is queued only for new pools that have no label template
    		// yet.
    		if(!hasLabelTemplate(name)) {
    			action = new AddLabelTemplateAction();
    			action.setupAction(newPools.get(name));
    			actionFactory.addWizardAction(action);
    		}
    	}
    }
    
    private void modifyExistingPools(HashMap<String, TreeSet<String>> poolToDevList) {
    	/**
    	  enable each pool, and then modify pool for device membership
    	 */
    	Iterator<String> poolsIterator = poolToDevList.keySet().iterator();
    	
    	while(poolsIterator.hasNext()) {
    		String name = poolsIterator.next();
    		// Pool "Default" gets neither an enable nor a modify action.
    		if(name.equals("Default")) {
    			continue; //the Default pool is left alone
    		}
    		// The enable action is queued before the membership change for the same pool.
    		createEnablePoolAction(name);
    		
    		TreeSet<String> devList = poolToDevList.get(name);
    		WizardResourceAction action = new ModifyPoolAction(devList);
    		GtAttrList al = new GtAttrList();
    		al.addAttr(new GtAttr("name", new GtValue(name)));
    		action.setupAction(al);
    		actionFactory.addWizardAction(action);
    	}
    }
    
    private void createAFTDModifyStorageNodeActionIfNecessary() {
    	if(!NetWorkerUtil.isNW82(getServiceProvider())) {
    		return;
    	}
    	boolean pickExistingNode = getPanel().isRadioSelectedInPanel("sn_radio_pane",
    			NetWorkerConstants.GTA_USE_EXISTING_SN_STR);
    	if(pickExistingNode) {
	    	String sNodeName = getPanel().getStringValueForAttrInPanel("aftd.storage_node", "storage_node");
	    	if(sNodeName == null) {
	    		return;
	    	}
	    	boolean wasDedicated = dedicatedStorageNodes.contains(sNodeName);
	    	boolean newValueForIsDedicated = false;
	    	GtValue bVal = getPanel().getValueForAttrInPanel("aftd.aftd dedicated snode", "aftd dedicated snode");
	    	if(bVal != null) {
	    		if(bVal.getBooleanValue() == true){
	    			newValueForIsDedicated = true;
	    		}
	    	}
	    	//was it previously dedicated? and if so, has it changed? if so, create a modify action
	    	if(wasDedicated != newValueForIsDedicated) {
	    		ModifyStorageNodeAction action = new ModifyStorageNodeAction(sNodeName, newValueForIsDedicated);
	    		actionFactory.addWizardAction(action);
	    	}
	    }
    }

    /**
     * Check for Storage Node "Enabled State" 
     * for AFTD and Non-AFTD(Adv Backup and BoostFs) devices.
     * return true if the Storage Node is Enabled
     * @param e
     * @param hostname
     */
    private boolean isStorageNodeEnabled(GtActionEvent e, String hostname) {
        GtObjectList res = null;
        try {
        	//Create RapResourceNode and invoke Query
        	NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
            GtAttrList query = new GtAttrList();
            query.addAttr(new GtAttr("name",new GtValue(hostname)));
            GtAttrList showList= new GtAttrList();
            showList.addAttr(new GtAttr("name",new GtValue("string")));
            showList.addAttr(new GtAttr("enabled",new GtValue("string")));
            // Send Query for Storage Node
            res = node.performRapQuery("NSR Storage Node", query, "networker/query_resources", showList);                         
        } catch (Exception exp) {
        	// A failed query cancels the event and is treated as disabled, so the caller does not
        	// proceed.
        	e.cancelEvent();
        	GwtDialog.exceptionDialog(getServiceProvider(), exp);
        	return false;
        }  
        if ( null != res) {
        	for (int i=0; i<res.size(); ++i) {
        		GtObject obj = res.objectAt(i);
        		if (obj == null) {
        			continue;
        		}
        		GtValue isEnabled = obj.getAttrList().getSingleValueForAttr("enabled");
        		// only "No" counts as disabled
        		if (isEnabled.getStringValue().equals("No")) {
        			return false;
        		}      			
        	}//end for objCnt
        } // end if res != null
        return true;
    }

    /**
     * Show Error dialog to inform user 
     * Storage Node need to be enabled.
     */
    private void showStorageNodeStatusErrorDialog(GtActionEvent e) {
    	//Show alert box and disable 'Next' button to control change page
    	e.cancelEvent();
        // Pinning the furthest page to the current one stops the sidebar from jumping ahead past
        // this check.
        wizard.setFurthestPage(wizard.getCurrentPage());
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        wizard.disableWizardButton(CONFIGURE_BUTTON);
        GwtDialog dialog = new GwtDialog(getServiceProvider(),
                                         I18N.JI18N(146606,"Configuration Error!"),
                                         true,
                                         I18N.JI18N(146607,"Enable the Storage Node to proceed with device configuration."),
                                         GwtDialog.messageDialogButtons,
                                         GwtDialog.messageDialogButtons,
                                         null,
                                         GwtDialog.OK_BUTTON,
                                         null,
                                         null);
        dialog.show();  
    }
    
    /**
     * This function takes an array of strings and validates them
     * to display a warning if 
     * 1. max session is less than target session
     * 2. Session fields are out of range
     * @param attributeNames
     * @param displayErrorDialog
     */
    private void validateTargetAndMaxSessions(String[] attributeNames, boolean 
    		displayErrorDialog){
    	boolean isAttributeValueValid = true;
    	boolean validSessionAttributes = true;
		// Every pass reads the same two panel values, and attributeNames[i] only picks which
		// message is shown. The flags are never reset, so once a value fails, every later pass
		// also disables Next. Next is never re-enabled here.
		for (int i = 0; i < attributeNames.length; i++) {
			GtValue maxSession = null;
			GtValue targetSession = null;
			try {
				maxSession = getPanel().getValueForAttrInPanel(
						"aftd.max sessions",
						"max sessions");
				targetSession = getPanel().getValueForAttrInPanel(
						"aftd.target sessions",
						"target sessions");				
			} catch (NumberFormatException e) {
				isAttributeValueValid = false;
			}
			if (maxSession != null && targetSession != null) {
				if (targetSession.getIntValue() > maxSession.getIntValue()) {
					validSessionAttributes = false;
				}
			}
			if (!isAttributeValueValid || !validSessionAttributes) {
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
				if (displayErrorDialog) {
					if (!validSessionAttributes) {
						GwtDialog.exceptionDialog(
								(getServiceProvider()),
								new Exception(
										I18N.JI18N(159698,
												"Max Sessions cannot have value lesser than Target Sessions. Please modify the input value.")));
					} else if (attributeNames[i]
							.equalsIgnoreCase("aftd.target sessions")) {
						GwtDialog.exceptionDialog(
								(this.getServiceProvider()),
								new Exception(
										I18N.JI18N(164608,
												"Target Sessions is out of the valid range [1 to 1024]. Please modify the input value.")));
					} else if (attributeNames[i]
							.equalsIgnoreCase("aftd.max sessions")) {
						GwtDialog.exceptionDialog(
								this.getServiceProvider(),
								new Exception(
										I18N.JI18N(164609,
												"Max Sessions is out of the valid range [1 to 1024]. Please modify the input value.")));
					}
				}
			}
		}    	
    }
    
    /**
     * Check if Storage Node is enabled
     * @param e
     * @return true or false
     * @throws Exception
     */
    private boolean processStNodeEnabledStateForAFTD(GtActionEvent e) throws Exception {
    	final String srcNode = "aftd.storage_node";// "storage node" attribute beloning to the panel "aftd"
    	final String storageNode = "storage_node";// attribute name of the storage node
    	//Get Storage Node Information from Panel
    	String hostname = getPanel().getStringValueForAttrInPanel(srcNode, storageNode);
    	boolean isEnabled = isStorageNodeEnabled(e,hostname);
    	if (isEnabled) {
    		return true;
    	}
    	//Storage Node Not Enabled Show Error Dialog
    	showStorageNodeStatusErrorDialog(e);
    	return false;
    }
    
    /**
     * Check if Storage Node is enabled
     * @param e
     * @return true or false
     * @throws Exception
     */
    private boolean processStNodeEnabledStateForNonAFTD(GtActionEvent e) throws Exception {
    	// get table selection
    	GtAttr tableAttr = getPanel().getSelection("ddomain.device storage nodes");
    	if (tableAttr == null || tableAttr.getValueList() == null )	{
    		// Nothing selected
    		// return true
    		return true;
    	}
    	
    	// Only the first selected row is checked.
    	GtAttrList snValues = tableAttr.getValueList().valueAt(0).getAttrListValue().
    	getSingleValueForAttr("device storage nodes").getAttrListValue();
    	GtValue snName = snValues.getSingleValueForAttr("storage_node");
    	if (null != snName) {
    		boolean isEnabled = isStorageNodeEnabled(e,snName.getStringValue());
    		if (isEnabled) {
        		return true;
        	}
        	//Storage Node Not Enabled Show Error Dialog
        	showStorageNodeStatusErrorDialog(e);
        	return false;
    	} 
    	return true;
    }

    /**
     * Queries the selected NW Server for the NetWorker client version of the provided
     * CloudBoost Appliance.
     * Returns false and cancels the event when the name is invalid, the version
     * can't be read or the version is unsupported.
     */
    public boolean getCloudBoostApplianceNWClientVersion(GtActionEvent e) {
        String clientName = getCBApplianceFQDN();
        // A null or empty appliance name is reported as invalid and cancels the event.
        if (clientName != null && !(clientName.equalsIgnoreCase(""))) {
        	String ver = NetWorkerUtil.getClientNWVersion((RapResourceNode) getSelection(), clientName);
 
        	//no version found: report it and stop
        	if(ver == null || ver.length() == 0){
        		Debug.println(1, NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_VERSION_CHECK_MESSAGE);
        		GwtDialog.exceptionDialog(getServiceProvider(), new Exception(NetWorkerConstants.GTA_DEVWIZ_PAGE_CLOUDBOOST_VERSION_CHECK_MESSAGE));
        		e.cancelEvent();
        		return false;
        	}
        	else{
        		// Development builds skip the version check. They also never clear
        		// isOldCBBehavior.
        		if(!ver.contains("fb_cb")&& !ver.contains("nw_9_0_dev") && !ver.startsWith("dev")){
        			//ver has the x.y.z_nnnn format, so only take the first 3 tokens
        			String delimiter = "\\.";
        			//trim, in case there are whitespaces to ensure split is not breaking
        			String[] tokens = ver.trim().split(delimiter);

        			if (tokens.length > 0) {
        				// Major versions 18 and above pass without further checks. Below that, for
        				// example "9.0.1" and "9.1.0" pass while "9.0.0" and "8.2.1" are rejected.
        				if(Integer.parseInt(tokens[0]) < 18) {
        					if ((Integer.parseInt(tokens[0]) >= 9) && (Integer.parseInt(tokens[1]) >= 0 && Integer.parseInt(tokens[2]) >= 1 ) || (Integer.parseInt(tokens[0]) >= 9) && (Integer.parseInt(tokens[1]) >= 1)) {
        						//ok do nothing, we are good
        					} else {
        						wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        						wizard.clearSidebar();
        						Debug.println(1, "The selected CloudBoost Appliance is unsupported for device type \"CloudBoost\".\nPlease create device as type Advanced File Type Device (AFTD) instead.");
        						GwtDialog.exceptionDialog(getServiceProvider(),
        								new Exception(
        										I18N.JI18N(151937,
        										"The selected CloudBoost Appliance is unsupported for device type \"CloudBoost\".\nPlease create device as type Advanced File Type Device (AFTD) instead.")));
        						e.cancelEvent();
        						return false;
        					}
        				}
    
    					Debug.println(1, "CloudBoost Appliance is installed with NW Client version=" + ver);
    
    					// On an NW 9.1.1 server the new CloudBoost behavior is used
    					if(NetWorkerUtil.isNW911(getServiceProvider()))
    						isOldCBBehavior = false;
    				}
    			}
            }
        } else {
            Debug.println(1, "Cannot retrieve the version of the selected CloudBoost Appliance\nsince the CloudBoost Appliance name provided is invalid!");
            GwtDialog.exceptionDialog(getServiceProvider(),
                          new Exception(I18N.JI18N(152745, "Cannot retrieve the version of the selected CloudBoost Appliance\nsince the CloudBoost Appliance name provided is invalid!")));
            e.cancelEvent();
            return false;
        }

        return true;
    }
}
