/*
 * Handles the device wizard's tree and table events for DD storage-unit devices and AFTD folders,
 * turning node selection, checking, expansion and renaming into changes to wizard meta, buttons
 * and the two device table models. Directory listings and version queries are sent as ddcl
 * messages built from wizard fields through the selected resource node's service provider. The
 * fields are shared state: filesystem and storageUnitName shape every built path, the
 * existing-device lists feed tree marking and duplicate checks, and loadedDataDomainTree makes the
 * tree load happen once. storageUnitName and the existing-device lists must be set before
 * listDDCLDirectory or areThereDuplicateDevices runs.
 */
package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
    private GwtWizard wizard;
    /**
     * While true, checkDataDomainHostname cancels its event without checking anything; nothing
     * shown here sets it.
     */
    private boolean	updatingField;
    /**
     * Set only after the tree has been put on the panel, so a failed load leaves it false and the
     * next call tries again.
     */
    private boolean	loadedDataDomainTree;
    /**
     * Set to true by every listDDCLDirectory call whose ddcl request did not throw.
     */
    private boolean	storageUnitExists;
    /**
     * Entries are attr lists read for "name", "hostname" and "path"; the AFTD and other lists are
     * read only for "name".
     */
    private GtValueList	existingDDDevices;
    private GtValueList	existingAFTDDevices;
    private GtValueList	existingOtherDevices;
    private TreeSet<String> existingDDManagedHosts;
    /**
     * handleTreePathChecked and handleTreeNodeChanging compare a model to this field by identity
     * to tell the DD table from the AFTD one.
     */
    private DeviceDataModel	currentDeviceList;
    private AFTDDataModel currentAFTDList;
    /**
     * Only the value "unix" gives AFTD root paths a leading separator; DD paths get one whatever
     * its value.
     */
    private String 	filesystem;
    /**
     * First component of every DD path built here, e.g. "su1" gives paths beginning with separator
     * + "su1".
     */
    private String storageUnitName;
    /**
     * matches() must cover the whole string, so one or more letters, digits, '_' or '-' and
     * nothing else; the empty string fails.
     */
    private static Pattern nameMatch = Pattern.compile("[a-zA-Z_\\-0-9]+");
    
    /**
     * Flattens a tree depth first into leaf paths: a node with children only recurses, a childless
     * node adds its path unless already present. Any "new folder" node, leaf or not, also goes
     * into newFolders when that set is non-null. Example with separator "/": root "su1" with one
     * childless child "a" gives "/su1/a".
     */
    private void traverseChildren(boolean aftd, GtValueList results, TreeSet<String> newFolders, GtValueList nodes, String path) {
    	for(int i=0; i<nodes.size(); i++){
			GtAttrList al = nodes.valueAt(i).getAttrListValue();
			GtValueList children = al.getValueListForAttr("children");
			
			String newPath = null;
			if(path == null) {
				newPath = al.getSingleValueForAttr("name").getStringValue();
				if(!aftd || filesystem.equals("unix"))
				newPath = getPathSep() + newPath;
			} else
				newPath = path + (path.endsWith(getPathSep())? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
			
			if(newFolders != null && al.getSingleValueForAttr("object_type").getStringValue().equals("new folder"))
				newFolders.add(newPath);
			
			if(children != null && children.size() > 0)
				traverseChildren(aftd, results, newFolders, children, newPath);
			else if (!results.contains(new GtValue(newPath)))
				results.addValue(new GtValue(newPath));
		}
    }
    
    /**
     * The selection arrives as a chain from the top node, each node's first value holding the next
     * in "children"; this loop stops on the deepest node.
     */
    public void handleTreeSelected(GtAttr attr, boolean AFTD) {
    	while(attr != null) {
			GtAttr children = attr.getValueList().valueAt(0).getAttrListValue().getAttr("children");
			if(children == null)
				break;
			else
				attr = children;
		}
    	
    	String warning = null;
		String iconName = null;
		// AFTD trees start with the new-folder button enabled; the DD tree enables it only on the
		// "ddr" root node.
		boolean addButtonState = AFTD;
		boolean removeButtonState = false;
		
		boolean readOnly = false;
		if(attr != null) {
			GtValue isDisabled = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled");
			if(isDisabled != null)
				readOnly = isDisabled.getBooleanValue();
			
			String type = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
			if(type.equals("device")) {
				warning = NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = "i_tool_devicewarn_18";
				addButtonState = false;
			} else if (type.equals("volhdr")) {
				warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("new folder"))
				removeButtonState = true;
			else if (type.equals("ddr"))
				addButtonState = true; // DD Mode
			else if (readOnly) {
				String username = getValueFromWizard("aftd.remote user", "remote user");
				Object[] arguments = {username};
				warning = GstMessageFormat.format(I18N.JI18N(80871, 
					"[{0}] has read only permission for this folder."), arguments);
				iconName = "i_table_notify_16";
				addButtonState = false;
			}
		}
		
		// The text is set even when there is no warning, so an empty string replaces any earlier
		// warning.
		attr = new GtAttr("text", new GtValue(warning != null ? warning : ""));
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		if(iconName != null) {
			attr = new GtAttr("icon_name", new GtValue(iconName));
			al.addAttr(attr);
		}
		
		attr = new GtAttr(AFTD? "existing aftd": "device exists comment", new GtValue(al));
		wizard.getPanel().updateMeta(attr);
		if(removeButtonState)
			wizard.enableWizardButton(AFTD? "remove aftd folder" : "remove folder");
		else
			wizard.disableWizardButton(AFTD? "remove aftd folder" :"remove folder");
		if(addButtonState)
			wizard.enableWizardButton(AFTD? "new aftd folder" : "new folder");
		else
			wizard.disableWizardButton(AFTD? "new aftd folder" : "new folder");
    }
    
    /**
     * Syncs the table with the checked tree paths: rows matching a checked path are kept, at most
     * one new row is added for an unmatched path, and rows matching no checked path are removed.
     */
    public void handleTreePathChecked(DeviceDataModel model, String treeBaseName, String treeName, String tableBaseName, String tableName) {
    	GtValueList vl = getBrowserContents(treeBaseName, treeName, null);
    	if(vl != null) {
			// Sized before any row is added, so it covers only the rows present on entry.
			boolean[] tableRows = model.size() == 0? null : new boolean[model.size()];
			GtAttrList selection = null;
			boolean added = false;
			boolean newFolder = false;
			
			for(int i=0; i<vl.size(); i++) {
				boolean found = false;
				
				//Determining if the checked Item exists in the table
				for (int j=0; j<model.size(); j++) {
					GtAttrList al = model.valueAt(j).getAttrListValue();
					String unitName = al.getSingleValueForAttr(model == currentDeviceList? 
						"storage unit":"device_name").getStringValue();
					// AFTD device names carry a prefix up to the first ':', which is stripped
					// before comparing, e.g. "srv:/data/x" becomes "/data/x"; a colon at index 0
					// is left alone.
					if(model == currentAFTDList) {
						int index = unitName.indexOf(':');
						if(index > 0)
							unitName = unitName.substring(index+1);
					}
					
					if(vl.valueAt(i).getStringValue().equals(unitName)) {
						found = true;
						// A row added earlier in this call lies past the array and is never
						// marked, so the removal loop below cannot drop it.
						if(tableRows != null && j < tableRows.length)
							tableRows[j] = true;
						break;
					}
				}
				
				// The item does not exist in the table. Add it to the table
				if(!found && !added) {
					selection = model.addNewDeviceFromTree(vl.valueAt(i).getStringValue());
					// Only the first checked path with no row is added, so at most one row is
					// added per call.
					added = true;
				}
			}
			
			// Remove the rows from the table that are not contained in the current
			// tree selection set
			if(tableRows != null) {
				// Removes from the end so lower indices still point at the rows they marked.
				for(int i=tableRows.length-1;i>=0;i--)
					if (!tableRows[i])
						model.remove(i);
			}
			
			// An emptied table is cleared further only when the wizard's furthest page differs
			// from its current page.
			if(model.size() == 0 && wizard.getFurthestPage() != wizard.getCurrentPage()) {
				if(model == currentDeviceList)
					clearDevicesTable(false);
				else
					clearAFTDDevices(false);
			}
			
			// Refresh the table
			if (model == currentDeviceList)
				model.refreshTable(selection, tableBaseName, tableName);
			else
				updateAFTDBrowseValue();
    	} else
    		model.clear();
    }
    
    /**
     * The event data is the path of nodes from the top; it is replaced in place by a single
     * element holding the children list, or left empty when there are none.
     */
    public void handleTreeExpanded(GtActionEvent e, String whichTree) throws Exception {
    	@SuppressWarnings("unchecked")
		Vector<Object> vec = (Vector<Object>)e.getData();
		if(vec.size() < 1)
			return;
		vec.removeElementAt(0); // remove Top of tree
		
		GtValueList vl = null;
		boolean newFolder = false;
		if(vec.size() > 0) {
			GtAttrList al = ((GtValue)vec.elementAt(vec.size()-1)).getAttrListValue();
			// A "new folder" node has no counterpart on the host, so its children are taken from
			// the node itself instead of a directory listing.
			if(al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) {
				vl = al.getValueListForAttr("children");
				newFolder = true;
			}
		}
		
		if(!newFolder) {
			// If we are expanding a real node, query the host to expand it out
			if(whichTree.equals("device tree"))
				vl = listDDCLDirectory(vec);
			else
				vl = listAFTDDirectory(vec.size() == 0? null : vec);
		}
		
		vec.removeAllElements();
		if(vl != null)
			vec.addElement(vl);
    }
    
    /**
     * Shows an error dialog and returns false on the first failed rule; the length rule is checked
     * first.
     */
    public boolean validateStoragePath(String path, boolean isManual) {
    	if (path.length() > 512) {
    		GwtDialog.exceptionDialog(getServiceProvider(), 
    			new Exception(I18N.JI18N(83882, "Storage Path cannot exceed 512 characters")));
    		return false;
    	}
    	
    	//Path separators are accepted in manually entered paths
    	if(isManual)
    		path = path.replace(getPathSep().charAt(0), 'a');

		Matcher matcher = nameMatch.matcher(path);
    	if(!matcher.matches()) {
    		GwtDialog.exceptionDialog(getServiceProvider(), 
    			new Exception(I18N.JI18N(83883, 
    			"Storage Path must contain only alphanumeric, '-' and '_' characters")));
    		return false;
    	}
    	return true;
    }
    
    public void handleTreeNodeChanging(GtActionEvent e, DeviceDataModel model, boolean aftd) {
    	GtAttr attr = (GtAttr)e.getData();
    	// Returns without cancelling when the event carries no node, so the rename goes ahead
    	// unchecked.
    	if(attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
    		return;
		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		
		// Figure out the original path of the selected node
		GtValue children = al.getSingleValueForAttr("children");
		String path = null;
		
		// Walks the node chain building the node's current path the same way traverseChildren
		// does, ending on the renamed node.
		while (children != null) {
			al = children.getAttrListValue();
			if(path == null) {
				path = al.getSingleValueForAttr("name").getStringValue();
				if(!aftd || filesystem.equals("unix"))
					path = getPathSep() + path;
			} else
				path = path + (path.endsWith(getPathSep())? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
			children = al.getSingleValueForAttr("children");
		}
		String name = al.getSingleValueForAttr("new name").getStringValue();
		
		// Determine if the operation needs to be canceled
		if(!aftd && !validateStoragePath(name, false)) {
			e.cancelEvent();
			return;
		}
		
		// Update the device table with the new data
		String newPath = path.substring(0, path.lastIndexOf(getPathSep()));
		model.updateDevicePath(path, newPath + getPathSep() + name);
		if(model == currentDeviceList)
			model.refreshTable(null, "ddomain.device results", "device results");
		else
			updateAFTDBrowseValue();
    }
    
    public String getDDSystemName() {
    	// The radio decides whether the existing-name field or the new-name field supplies the
    	// host.
    	if(getBooleanFromWizard("ddsysname radio", NetWorkerConstants.GTA_EXISTING_DD_NAME_STR))
    		return getValueFromWizard("ddomain.exisiting ddomain name", "exisiting ddomain name");
    	return getValueFromWizard("ddomain.new ddomain name", "new ddomain name");
    }
    
    /**
     * Builds a query from the wizard's username, password and DD host, adding the path under
     * pathAttrName only when it is non-empty, and sends message with a type list of "dir", "file",
     * "volhdr" and the message itself. The selection must be a NetWorkerResourceNode or the cast
     * throws ClassCastException.
     */
    public GtObjectList callDDCLFunction(String pathAttrName, String path, String message) throws Exception {
    	GtObject query = new GtObject();
		 
		String uname = getValueFromWizard("ddomain.ost username", "ost username"); 
		query.addAttr(new GtAttr("username", new GtValue(uname))); 
		String passwd =  getValueFromWizard("ddomain.ost password", "ost password");
		query.addAttr(new GtAttr("password", new GtValue(passwd)));
		String host = getDDSystemName();
		query.addAttr(new GtAttr("hostname", new GtValue(host)));
    	if(path != null && !path.equals(""))
    		query.addAttr(new GtAttr(pathAttrName, new GtValue(path)));
    	
    	NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
    	Vector<String> types = new Vector<String>();
    	types.add("dir");
    	types.add("file");
    	types.add("volhdr");
    	types.add(message);
    	// Meta attribute "client_encr" names the username and password attrs of the query.
    	GtAttrList al = new GtAttrList();
    	al.addAttr(new GtAttr("username", 9));
    	al.addAttr(new GtAttr("password", 9));
    	GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));
    	query.addMetaAttr(encrMetaAttr);
    	GtObjectList res = node.getServiceProvider().sendMessage(message, query, types);
    	return res;
    }
    
    /**
     * True only when the first character of "dd_sys_ver" parses as a digit of 5 or more, e.g.
     * "6.1" gives true and "4.9" false; no result or any exception, including a non-digit, gives
     * false.
     */
    private boolean isDDSystemV5(String host) {
	try {
	    GtObjectList res = callDDCLFunction(null, null, "ddsm/ddcl_get_version");
	    if (res != null && res.size() > 0) {
		String version = res.objectAt(0).getAttrList().getSingleValueForAttr("dd_sys_ver").getStringValue();
		int v  = Integer.valueOf(version.substring(0,1));
		if (v < 5)
		    return false;
		else
		    return true;
				
	    } else 
		    return false;
	} catch (Exception e) {
	    e.printStackTrace();
			return false;
	}
	
    }
    
    /**
     * Lists the storage unit directory named by pathComponents (the tree nodes below the top), or
     * the storage unit root when it is null or empty. Returns null when the host reports error
     * 5004, and rethrows other failures.
     */
    public GtValueList listDDCLDirectory(Vector<Object> pathComponents) throws Exception {
    	// With separator "/", storageUnitName "su1" and nodes "a", "b" this builds "/su1/a/b".
    	String path = getPathSep() + storageUnitName;
    	if(pathComponents != null)
    		for(int i=0; i<pathComponents.size(); i++)
    			path += getPathSep() + ((GtValue)pathComponents.elementAt(i)).getAttrListValue().getSingleValueForAttr("name").getStringValue();
    	GtObjectList res = null;
    	try {
    		res = callDDCLFunction("path", path, "ddsm/ddcl_listdir");
    	} catch (Exception e) {
    		// A GtException whose message contains "5004" is treated as nothing to list; callers
    		// then get null and show no children.
    		if(e instanceof GtException && ((GtException)e).getMessage().indexOf("5004") >= 0)
    			return null;
    		else
    			throw e;
    	}
    	GtValueList vl = null;
    	
    	storageUnitExists = true;
    	if(res != null) {
    		// Preprocessing
    		String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
    		vl = new GtValueList();
    		for(int i=0; i<res.size(); i++) {
    			GtAttrList al = res.objectAt(i).getAttrList();
    			String objType = al.getSingleValueForAttr("object_type").getStringValue();
    			// A directory or volume header whose path matches an existing device on the same
    			// host is marked "device", which handleTreeSelected turns into the existing-device
    			// warning.
    			if(objType.equals("dir") || objType.equals("volhdr")) {
    				String fullPath = path + "/" + al.getSingleValueForAttr("name").getStringValue();
    				for(int j=0; j<existingDDDevices.size(); j++) {
    					GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
    					if(!HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(
    						getServiceProvider(), eal.getSingleValueForAttr("hostname").getStringValue()), ddSystem))
    						continue;
    					if(eal.getSingleValueForAttr("path").getStringValue().equals(fullPath)) {
    						al.addAttr(new GtAttr("object_type", new GtValue("device")));
    						break;
    					}
    				}
    			}
    			// ".snapshot" entries are dropped; every other entry gets an empty "children" attr
    			// so the tree offers to expand it.
    			if(!al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")) { //Remove the .snapshot items
    				al.addAttr(new GtAttr("children", 9));
    				vl.addValue(new GtValue(al));
    			}
    		}
    	}
    	
		return vl;
    }
    
    /**
     * Cancels the event when the user declines; on OK the radio is switched to the existing-name
     * choice and that field is filled with the name already in use.
     */
    public void checkDataDomainHostname(GtActionEvent event) { 
    	if(updatingField) {
    		event.cancelEvent();
    		return;
    	}
    	// Checked only when a new host name is being entered and the managed-host list has been
    	// loaded.
    	if(getBooleanFromWizard("ddsysname radio", NetWorkerConstants.GTA_NEW_DD_NAME_STR)
    		&& existingDDManagedHosts != null) {
    		
    		String system = getDDSystemName();
    		String existingName = NMCConfigWizardAction.isHostInList(getServiceProvider(), existingDDManagedHosts, system);
    		// No match means the entered name is not already managed, so nothing changes.
    		if(existingName == null)
    			return;

			Object[] arguments = {system, existingName};
			
	    	String msg = GstMessageFormat.format(I18N.JI18N(80760, 
	    		"The Data Domain System \"{0}\" is already defined as \"{1}\".\n" +
	    		"Data Domain System \"{1}\" will be used instead.\n\n" +
	    		"If you wish to enter a different Data Domain System press Cancel."), arguments);
	    		
		    GwtDialog dialog = new GwtDialog (getServiceProvider(),
		       		I18N.JI18N(80761,  "Existing System"), true,
		       		msg, GwtDialog.okcanButtons,  GwtDialog.okcanButtons,
		       		null, GwtDialog.OK_BUTTON, null, null);
		       		
		       	dialog.show();
			if(dialog.getResult().equals(GwtDialog.CANCEL_BUTTON)) {
				event.cancelEvent();
				return;
			}
			
			GtAttrList ual = new GtAttrList();
			ual.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_EXISTING_DD_NAME_STR)));
			wizard.getPanel().updateMeta(new GtAttr("ddsysname radio", new GtValue(ual)));
			
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("exisiting ddomain name", new GtValue(existingName)));
			GtAttr attr = new GtAttr("ddomain", new GtValue(al));
			wizard.getPanel().setAttr("ddomain.exisiting ddomain name", attr);
		}
    }
    
    /**
     * Throws on the first duplicate found, so only one problem is reported per call.
     */
    public void areThereDuplicateDevices() throws Exception {
    	 TreeSet<String> devices = new TreeSet<String>();
    	 TreeSet<String> paths = new TreeSet<String>();
    	 
    	 String dupDevMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined"); 
    	 String dupPathMsg = I18N.JI18N(80489, "Storage path \"{0}\" is already defined");
    	 
    	 String host = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
    	 String suPath = getPathSep() + storageUnitName;
    	 for(int i=0; i<currentDeviceList.size(); i++) {

    		 GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
    		 GtValue val = row.getSingleValueForAttr("device_name");
    		 // Rows missing a device name or storage path are skipped and not checked at all.
    		 if(val == null)
    			 continue;
    		 String devName = val.getStringValue();
    		 val = row.getSingleValueForAttr("storage unit");
    		 if(val == null)
    			 continue;
    		 String path = val.getStringValue();
    		 // The table holds paths below the storage unit, e.g. unit "su1" and row "/a" give
    		 // "/su1/a" with a "/" separator.
    		 String fullPath = suPath + path;

    		 if(devices.contains(devName)) {
    			 Object[] arguments = {devName};
    			 throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
    		 }
    		 
    		 devices.add(devName);

    		 if(paths.contains(fullPath)) {
    			 Object[] arguments = {path};
    			 throw new Exception(GstMessageFormat.format(dupPathMsg, arguments));
    		 }
    		 
    		 paths.add(fullPath);

    		 // Existing DD devices clash by name on any host, but by path only when on the same
    		 // host.
    		 for(int j=0; j<existingDDDevices.size(); j++) {
    			 GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
    			 if(eal.getSingleValueForAttr("name").getStringValue().equals(devName)) {
    				 Object[] arguments = {devName};
    				 throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
    			 }
    			 if(!HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(),
    					 eal.getSingleValueForAttr("hostname").getStringValue()), host))
    				 continue;
    			 if(eal.getSingleValueForAttr("path").getStringValue().equals(fullPath)) {
    				 Object[] arguments = {path};
    				 throw new Exception(GstMessageFormat.format(dupPathMsg, arguments));
    			 }
    		 }
    		 
    		 // AFTD and other existing devices are checked by name only.
    		 for(int j=0; j<existingAFTDDevices.size(); j++) {
    			 GtAttrList eal = existingAFTDDevices.valueAt(j).getAttrListValue();
    			 if(eal.getSingleValueForAttr("name").getStringValue().equals(devName)) {
    				 Object[] arguments = {devName};
    				 throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
    			 }
    		 }
    		 
    		 for(int j=0; j<existingOtherDevices.size(); j++) {
    			 GtAttrList eal = existingOtherDevices.valueAt(j).getAttrListValue();
    			 if(eal.getSingleValueForAttr("name").getStringValue().equals(devName)) {
    				 Object[] arguments = {devName};
    				 throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
    			 }
    		 }
    	 }
    }
    
    /**
     * Used both as a dialog button label and as the default result compared after the dialog
     * closes.
     */
    private static final String CONFIGURE_MANUALLY_BUTTON = I18N.JI18N(78756, "Configure Manually");
    public void loadDataDomainTree(GtActionEvent event) throws Exception {
    	// Returns at once after one successful load.
    	if(loadedDataDomainTree)
    		return;

    	try {
	    	wizard.disableWizardButton("new folder");
	    	wizard.disableWizardButton("remove folder");
	    	checkDataDomainHostname(event);
	    	// A declined host-name check leaves the tree unloaded.
	    	if(!event.isCanceled()) {
	    	
	 	        GtAttrList al = new GtAttrList();
		    	String devName = getDDSystemName();
		    	
			al.addAttr(new GtAttr("name", new GtValue(devName)));
			al.addAttr(new GtAttr("object_type", new GtValue("ddr")));
	
			GtValueList vl = listDDCLDirectory(null);
	        // The root "ddr" node gets an empty children attr when the listing returned null.
	        GtAttr children = new GtAttr("children", 9); 
	        if(vl != null)
	        	children.addValueList(vl);
	        al.addAttr(children);
			GtAttr attr = new GtAttr("device tree", new GtValue(al));
			al = new GtAttrList();
			al.addAttr(attr);
			
			GtAttr base = new GtAttr("ddomain", new GtValue(al));
			loadedDataDomainTree = true;
			wizard.getPanel().setAttr("ddomain.device tree", base);
	    	}
    	} catch (Exception e) {
    		// Only GtException failures get the manual-configuration dialog; others propagate.
    		if(!(e instanceof GtException))
    			throw e;
    		else {
    			GtException ex = (GtException)e;
    			String []questionDialogButtons = null;
    			
    			String msg = null;
    			// An unsupported-operation warning offers only manual configuration; any other
    			// GtException also offers Cancel.
    			if(ex.getSeverity() == GtException.GT_WARNING &&
    				ex.getReason() == GtException.GT_RC_UNSUPPORTED) {
    				questionDialogButtons = new String[1];
    				questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
    				msg = I18N.JI18N(80863, "Browsing a Data Domain system is not supported on this NetWorker Management Console\n" +
    					"server platform. You must configure manually");
    			} else {
    				questionDialogButtons = new String[2];
    				questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
    				questionDialogButtons[1] = GwtWizard.CANCEL_BUTTON;
    				msg = I18N.JI18N(79277, "Failed to contact Data Domain System. Host could be unreachable, or\n" + 
    					"username/password could be incorrect. Do you wish to configure manually?");
    			}
    			
		    	GwtDialog dialog = new GwtDialog (getServiceProvider(),
		       		I18N.JI18N(17170, "Question"), true,
		       		msg, questionDialogButtons,  questionDialogButtons,
		       		null, CONFIGURE_MANUALLY_BUTTON, null, (GtObject) GwtWizard.messageDialogMeta.clone(), null);
				dialog.show();
				// Choosing manual configuration switches the wizard's configuration type, clears
				// the device table and moves on to the manual page.
				if(dialog.getResult().equals(CONFIGURE_MANUALLY_BUTTON)) {
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTV_DDOMAIN_MANUAL)));
					wizard.getPanel().updateMeta(new GtAttr("configuration type", new GtValue(al)));
					clearDevicesTable(true);
					
					processManualPage(event);
				} else {
					// Cancel the wizard
					currentDeviceList.defaultPoolName = null;
	    			processHostPage();
					event.cancelEvent();
				}
    		}
    	}
	}
    
    public void addFolder(TreeGtAttrDisplay tree) {
		// Uses the "new folder" type that the selection, expansion and traversal code check for.
		tree.addNewFolderAtSelection("New_Folder", "new folder", true);
	}
}
