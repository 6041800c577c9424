package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtArrayList;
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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction
		implements GtActionListener {
	private GwtWizard wizard;
	private boolean isNW80 = false;	//NetWorker 8.0 or later
	private boolean updatingField;

	private boolean storageUnitExists;
	private boolean cloudtierStorageUnitExists;
	private boolean noLablingNeeded;
	private GtValueList existingDDDevices;
	private TreeSet<String> existingDDManagedHosts;
	// models
	private DeviceDataModel currentDeviceList;
	private AFTDDataModel currentAFTDList;

	// our state data
	private String filesystem;
	private String storageUnitName;
	private String cloudtierStorageUnitName;

	private void traverseChildren(boolean treeSupportsSlash, HashMap<String, GtAttrList> results,
			GtValueList nodes, String path) {

		for (int i = 0; i < nodes.size(); i++) {
			GtAttrList al = nodes.valueAt(i).getAttrListValue();
			GtValueList children = al.getValueListForAttr("children");
			String newPath = null;
			if (path == null) {
				newPath = al.getSingleValueForAttr("name").getStringValue();
				//add prefix "/" if necessary
				if ((!treeSupportsSlash || (treeSupportsSlash &&
						!newPath.startsWith(getPathSep()) &&
						(filesystem.equals("unix") || useNetworkPath()))) &&
						!isCloudBoost()) {
					newPath = getPathSep() + newPath;
				}
			} else
				newPath = path +
					(path.endsWith(getPathSep())?"":getPathSep()) +
					al.getSingleValueForAttr("name").getStringValue();

			// Only leaves become result keys. If two leaves build the same path, the first one
			// seen is kept.
			if (children != null && children.size() > 0)
				traverseChildren(treeSupportsSlash, results, children, newPath);
			else if (!results.containsKey(newPath))
				results.put(newPath, al);
		}
	}

	// a node of one of the trees has been selected.  Enable/disable the appropriate buttons and update
	// the comments with the issues aspects of the selection
	public void handleTreeSelected(GtAttr attr, boolean AFTD) {
		// walk down to the deepest node of the selection
		while (attr != null) {
			// Each level holds one attribute list; stop at the first node without children.
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtAttr children = al.getAttr("children");
			if (children == null)
				break;
			attr = children;
		}
		String warning = null;
		String iconName = null;
		// Adding starts enabled for the AFTD tree and disabled for the device tree. The node type
		// below can change that.
		boolean addButtonState = AFTD;
		boolean removeButtonState = false;

		boolean readOnly = false;

		if (attr != null) {
			GtValue isDisabled =
				attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled");
			if (isDisabled != null)
				readOnly = isDisabled.getBooleanValue();
			String type = attr.getValueList().valueAt(0).getAttrListValue().
				getSingleValueForAttr("object_type").getStringValue();

			if (type.equals("st node")) {
				addButtonState = filesystem.equals("unix") || useNetworkPath();
			} else if (type.equals("device")) {
				warning = isNW80?NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80:
					NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80?"i_tool_device_18":"i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("device unlabeled")) {
				warning = isNW80?NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80:
					NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80?"i_tool_device_18":"i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("aftd ours")) {
				warning = NetWorkerConstants.GTA_AFTD_OURS_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("aftd other dz")) {
				String dzId =
					attr.getValueList().valueAt(0).getAttrListValue().
						getSingleValueForAttr("datazone id").getStringValue();
				Object[] arguments = {dzId};
				warning = GstMessageFormat.format(NetWorkerConstants.GTA_AFTD_OTHER_DZ_WARNING, arguments);
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			} else if (type.equals("volhdr")) {
				warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
				// On NetWorker 19.4 or later, selecting an existing volume header clears the
				// pool-label flag on every volhdr row.
				if (NetWorkerUtil.isNW194(getServiceProvider())) {
					/*disable pool labels */
					updatePoolLabelCheckbox(false);
				}
			} else if (type.equals("new folder")) {
				removeButtonState = true;
			} else if (type.equals("ddr")) {
				addButtonState = true;
			} else if (readOnly) {
				String username =
					getPanel().getStringValueForAttrInPanel("aftd.remote user", "remote user");
				Object[] arguments = {username};
				warning = GstMessageFormat.format(I18N.JI18N(80871,
					"[{0}] has read only permission for this folder."), arguments);
				iconName = "i_table_notify_16";
				addButtonState = false;
			}

		}

		// An empty text clears any earlier warning when the new selection has none.
		attr = new GtAttr("text", new GtValue(warning != null ? warning : ""));
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		if (iconName != null)
			al.addAttr(new GtAttr("icon_name", new GtValue(iconName)));

		getPanel().updateMeta(new GtAttr(AFTD?"existing aftd":"device exists comment",
					new GtValue(al)));

		if (removeButtonState)
			wizard.enableWizardButton(AFTD?"remove aftd folder":"remove folder");
		else
			wizard.disableWizardButton(AFTD?"remove aftd folder":"remove folder");

		if (addButtonState)
			wizard.enableWizardButton(AFTD?"new aftd folder":"new folder");
		else
			wizard.disableWizardButton(AFTD?"new aftd folder":"new folder");

	}

	// a check state applied to and element of one of the trees, update the table it corresponds to once we
	// have changed the set of devices.
	public void handleTreePathChecked(DeviceDataModel model, String treeBaseName, String treeName,
			String tableBaseName, String tableName) {

		HashMap<String, GtAttrList> contents = getBrowserContents(treeBaseName, treeName, null);

		GtAttrList selection = null;

		if (contents.isEmpty())
			model.clear();
		else {
			// One flag per table row that existed before this call, set when some checked tree
			// path matches that row. Null when the model starts empty, so nothing is removed
			// afterwards.
			boolean tableRows[] = model.size() == 0?null:new boolean[model.size()];

			Iterator<Map.Entry<String, GtAttrList>> it1 = contents.entrySet().iterator();
			while (it1.hasNext()) {
				Map.Entry<String, GtAttrList> treePath = it1.next();

				int foundDevices = 0;
				for (int j = 0; j < model.size(); j++) {
					GtAttrList al = model.valueAt(j).getAttrListValue();
			                //for AFTD, compare device path, for device, compare storage unit
			                GtValue val = al.getSingleValueForAttr(model==currentDeviceList?
                                                "storage unit":"device path");
			                //there may be entries in the device
			                // model that have no path or storage unit
			                if (val != null) {
				                String unitName = val.getStringValue();
				                String key = treePath.getKey();
								// AFTD rows hold the share-qualified path when a network path is
								// used, so the tree key gets a leading separator and the share
								// prepended before comparing.
								if (model == currentAFTDList && useNetworkPath()) {
									String share = getShareName();
									if (!key.startsWith(getPathSep()))
										key = getPathSep() + key;
									key = share + key;
								}
				                if (key.equals(unitName)) {
					                foundDevices++;
					                if (tableRows != null)
						                tableRows[j] = true;
							}
                        	}
				}

				// A checked path with no matching row becomes a new device. Only the last one
				// added ends up as the table selection.
				if (foundDevices == 0) {
					String type = treePath.getValue().getSingleValueForAttr("object_type").getStringValue();
					selection =  model.addNewDeviceFromTree(treePath.getKey(), type);
				}
			}

			// Walk backwards so that removing a row does not shift the indices of rows still to be
			// checked. Rows not matched by any checked tree path are dropped; rows appended above
			// by addNewDeviceFromTree lie beyond the array and are kept.
			if (tableRows != null) {
				for (int i = tableRows.length-1; i >= 0; i--)
					if (!tableRows[i])
						model.remove(i);
			}
		}

		//refresh table
		if (model == currentDeviceList)
			model.refreshTable(selection, tableBaseName, tableName, true);
		else
			updateAFTDBrowseValue();

		// disable pool labeling if there are only existing devices, enable it again otherwise
		GtValueList vl = model.getFilteredModel(false, "object_type", new GtValue("device"));
		// Pool labeling is turned off when the model has rows but the filtered list is empty, and
		// back on only if it had been turned off here. Both branches rebuild the page map first.
		if (model.size() > 0 && (vl == null || vl.size() == 0)) {
			noLablingNeeded = true;
			setWizardPageMap();
			if (model == currentDeviceList) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("use pools", new GtValue(false)));
				GtAttr attr = new GtAttr("ddomain", new GtValue(al));
				getPanel().setAttr("ddomain.use pools", attr);
			}
		} else if (noLablingNeeded) {
			noLablingNeeded = false;
			setWizardPageMap();
			if (model == currentDeviceList) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("use pools", new GtValue(true)));
				GtAttr attr = new GtAttr("ddomain", new GtValue(al));
				getPanel().setAttr("ddomain.use pools", attr);
			}
		}
	}

	private void updatePoolLabelCheckbox(boolean isChecked) {
		for (GtValue gv: currentDeviceList) {
			if ("volhdr".equals(gv.getAttrListValue().getSingleValueForAttr("object_type").getStringValue())) {
				gv.getAttrListValue().getAttr("pools label").getValueList().getFirstValue().setBooleanValue(isChecked);
			}
		}
	}

	// a tree has been expanded.  The path info is in the data
	public void handleTreeExpanded(GtActionEvent e, String whichTree) throws Exception {
		@SuppressWarnings("unchecked")
		List<Object> vec = (List<Object>)e.getData();
		if (vec.size() < 1)
			return;
		// drop the first element, leaving the path elements
		vec.remove(0);
		GtValueList vl = null;
		boolean newFolder = false;
		if (vec.size() > 0) {
			// if the last one is a "new folder" just use its children, we won't go back
			// to the server
			GtAttrList al = ((GtValue)vec.get(vec.size()-1)).getAttrListValue();
			// A "new folder" exists only on the client, so its own children are used instead of
			// querying the server.
			if (al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) {
				vl = al.getValueListForAttr("children");
				newFolder = true;
			}
		}

		if (!newFolder) {
			// The device tree always lists from the storage unit root; the AFTD tree passes the
			// path, or null at the top.
			if (whichTree.equals("device tree"))
				vl = listDDCLDirectory();
			else
				vl = listAFTDDirectory(vec.size()==0?null:vec);
		}
		// The event data is replaced with the directory list. A null list leaves it empty.
		vec.clear();
		// the list may be null
		if (vl != null)
			vec.add(vl);
	}

	private boolean validateStoragePath(String path) {
		if (path.length() > 512) {
			GwtDialog.exceptionDialog(getServiceProvider(),
				new Exception(I18N.JI18N(83882, "Storage Path cannot exceed 512 characters")));
			return false;
		}else if(NetWorkerUtil.isNW191(getServiceProvider()) && isDDBoost() && path.trim().length()==0){
			GwtDialog.exceptionDialog(getServiceProvider(),
				new Exception(I18N.JI18N(199711, "Storage path must not consist exclusively of space characters.")));
			return false;
		}
		return true;
	}

	// the user has edited the name of a node in one of the trees, so update both the
	// model and the appropriate table
	public void handleTreeNodeChanging(GtActionEvent e, DeviceDataModel model, boolean aftd) {
		GtAttr attr = (GtAttr)e.getData();
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
			return;

		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		GtValue children = al.getSingleValueForAttr("children");
		String path = null;
		// Follow the single chain of children from the root to the edited node, joining names with
		// the separator. Top-level names get the same leading-separator rule as traverseChildren.
		while (children != null) {
			al = children.getAttrListValue();
			if (path == null) {
				path = al.getSingleValueForAttr("name").getStringValue();
				if (!aftd || (filesystem.equals("unix") || (useNetworkPath() &&
										!path.startsWith(getPathSep()))))
					path = getPathSep() + path;
			}
			else
				path = path + (path.endsWith(getPathSep())?"":getPathSep()) +
					al.getSingleValueForAttr("name").getStringValue();
			children = al.getSingleValueForAttr("children");
		}

		// we are at the selected node now and can update the path name and the table
		String name = al.getSingleValueForAttr("new name").getStringValue();

		if (!aftd) {
			//validate name for device's storage path
			if (!validateStoragePath(name)) {
				e.cancelEvent();
				return;
			}
		}

		// Replace only the last path component. For example "/su/old" renamed to "x" becomes
		// "/su/x".
		String newPath = path.substring(0, path.lastIndexOf(getPathSep()));

		model.updateDevicePath(path, newPath + getPathSep() + name);

		//update table
		if (model == currentDeviceList) {
			model.refreshTable(null, "ddomain.device results", "device results", true);
		}
		else {
			updateAFTDBrowseValue();
		}
	}

	public String getDDSystemName() {
		if (getPanel().isRadioSelectedInPanel("ddsysname radio",
				NetWorkerConstants.GTA_EXISTING_DD_NAME_STR))
			return getPanel().getStringValueForAttrInPanel("ddomain.exisiting ddomain name",
					"exisiting ddomain name");
		else
			return getPanel().getStringValueForAttrInPanel("ddomain.new ddomain name",
					"new ddomain name");
	}

	public String getSMTConfiguredStorageUnit() {
		if (isUsingExistingStorageUnit())
			return getPanel().getStringValueForAttrInPanel("ddomain.SMT existing su",
					"SMT existing su");
		else
			return getPanel().getStringValueForAttrInPanel("ddomain.SMT new su",
					"SMT new su");

	}

	public Boolean isUsingExistingStorageUnit() {
		return getPanel().isRadioSelectedInPanel("SMT su pane",
				NetWorkerConstants.GTV_USE_EXISTING_SU_BTN);
	}

	public GtObjectList callDDCLFunction(String pathAttrName, String path, String message)
			throws Exception{

		NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();

		GtObject query = new GtObject();

		// server_name
		if (node.getServer() != null)
			query.addAttr(new GtAttr("server_name",
					new GtValue(node.getServer())));

		// username, password
		String uname = null;
		String passwd = null;
		if (isCloudTier()) {
			uname = getPanel().getStringValueForAttrInPanel("cloudtier.dd username", "dd username");
			passwd = getPanel().getStringValueForAttrInPanel("cloudtier.dd password", "dd password");
		} else {
			uname = getPanel().getStringValueForAttrInPanel("ddomain.ost username", "ost username");
			passwd = getPanel().getStringValueForAttrInPanel("ddomain.ost password", "ost password");
		}
		query.addAttr(new GtAttr("username", new GtValue(uname)));
		query.addAttr(new GtAttr("password", new GtValue(passwd)));

		// hostname
		String host = null;
		if (isCloudTier()) {
			host = getDDSystemNameForCloudTier();
		} else
			host = getDDSystemName();
		query.addAttr(new GtAttr("hostname", new GtValue(host)));

		// The path is sent only when it is non-empty; the version query passes none.
		if (path != null && !path.equals(""))
			query.addAttr(new GtAttr(pathAttrName,
					new GtValue(path)));

		// The reply may carry dir, file and volhdr objects as well as the message type itself.
		GtArrayList<String> types = new GtArrayList<String>();
		types.add("dir");
		types.add("file");
		types.add("volhdr");
		types.add(message);

		// client enc
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("username", 9));
		al.addAttr(new GtAttr("password", 9));
		GtAttr encrMetaAttr = new GtAttr("client_encr", new GtValue(al));

		query.addMetaAttr(encrMetaAttr);

		GtObjectList res = node.getServiceProvider().
			sendMessage(message, query, types);

		return res;

	}

	// true when the Data Domain system reports version 5.3 or later
	private boolean isDDSystemV53(String host) {
		try {
			GtObjectList res = callDDCLFunction(null, null,
				    "ddsm/get_version");
			if (res == null || res.size() <= 0)
				return false;

			String version = res.objectAt(0).getAttrList().getSingleValueForAttr(
                        "dd_sys_ver").getStringValue();

			String[] versionComponents = version.split("\\.", 5);
			if (versionComponents == null)
				return false;
			// major
			int v = 0;
			if (versionComponents.length > 1)
				v = Integer.valueOf(versionComponents[0]);
			if (v > 5)
				return true;
			if (v < 5)
				return false;
			// minor
			v = 0;
			if (versionComponents.length > 2)
				v = Integer.valueOf(versionComponents[1]);

			if (v < 3)
				return false;
			else
				return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public GtValueList listDDCLDirectory()
			throws Exception {

		GtValueList vl = null;
		String path = getPathSep() + storageUnitName;
		if (isCloudTier()) {
			path = getPathSep() + cloudtierStorageUnitName;
		}

		GtObjectList res = null;
		try {
			if (isCloudTier()) {
				res = callDDCLFunction("path", path, "ddsm/listdir");
				vl = buildDDCLCloudTierTreeList(res);
			} else {
				res = callDDCLFunction("path", path,
				    isDDBoost()?"ddsm/listdir":"ddvd/listdir");
				vl = isDDBoost()?
			        buildDDCLTreeList(res):buildDDVDiskTreeList(res);
			}
		} catch (Exception e) {
			if (isDDBoost() || isCloudTier()) {
				Debug.println(1, "GTM_DDSM_LISTDIR returns: "+e.getMessage());
				// A GtException whose message contains "5004" returns null instead of throwing,
				// and the exists flag is left unset.
				if (e instanceof GtException && ((GtException)e).getMessage().indexOf("5004") >= 0)
					return null;
			}
			else
				Debug.println(1, "GTM_DDVD_LISTDIR returns: "+e.getMessage());
			throw e;
		}

		// Reached only when listing succeeded, so the flag records that the storage unit could be
		// listed.
		if (isCloudTier()) {
			cloudtierStorageUnitExists = true;
		} else {
			storageUnitExists = true;
		}
		return vl;
	}

	protected GtValueList buildDDCLTreeList(GtObjectList res) {
		GtValueList vl = null;
		String path = getPathSep()+storageUnitName; //the storage unit root

		if (res != null) {
			String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
			vl = new GtValueList();
			for (int i = 0; i < res.size(); i++) {
				GtAttrList al = res.objectAt(i).getAttrList();

				String objType =
					al.getSingleValueForAttr("object_type").getStringValue();
				// Directories and volume headers that match an existing Data Domain device on the
				// same host and path are retagged, so handleTreeSelected shows the existing-device
				// warning and disables adding.
				if (objType.equals("dir") || objType.equals("volhdr")) {
					//look for an existing devices entry for this volhdr
					String fullPath = path + "/" + al.getSingleValueForAttr("name").getStringValue();
					for (int j = 0; j < existingDDDevices.size(); j++) {
						GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
						if (eal.getSingleValueForAttr("media type").getStringValue()
								.equals(NetWorkerConstants.GTV_TYPE_DDOMAIN)
								    && HostSupport.hostNameCompare(
									    HostSupport.getHostNameByAddress(getServiceProvider(),
										    eal.getSingleValueForAttr("hostname").getStringValue()), ddSystem)
									    && eal.getSingleValueForAttr("path").getStringValue().equals(fullPath)) {
							al.addAttr(new GtAttr("object_type",
										new GtValue(objType.equals("dir")?"device unlabeled":"device")));
							break;
						}
					}
				}

				// skip ".snapshot" directory
				if (!al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")) {
					al.addAttr(new GtAttr("children", 9));
					vl.addValue(new GtValue(al));
				}
			}
		}
		return vl;
	}

	protected GtValueList buildDDVDiskTreeList(GtObjectList res) {
		GtValueList vl = null;
		if (res != null) {
			String ddSystem = HostSupport.getHostNameByAddress(getServiceProvider(), getDDSystemName());
			vl = new GtValueList();
			for (int i = 0; i < res.size(); i++) {
				boolean devOnVDisk = false;
				GtAttrList al = res.objectAt(i).getAttrList();

				String objType =
					al.getSingleValueForAttr("object_type").getStringValue();
				// we only show volhdr
				if (objType.equals("volhdr")) {
					String fullPath = "/"+al.getSingleValueForAttr("name").getStringValue();
					//look for an existing devices entry for this volhdr
					for (int j = 0; j < existingDDDevices.size() && !devOnVDisk; j++) {
						GtAttrList eal = existingDDDevices.valueAt(j).getAttrListValue();
						if (eal.getSingleValueForAttr("media type").getStringValue().equals("protectpoint")) {
							GtValue val = eal.getSingleValueForAttr("hostname");
							if (val != null && HostSupport.hostNameCompare(
									HostSupport.getHostNameByAddress(getServiceProvider(), val.getStringValue()), ddSystem) &&
							    	eal.getSingleValueForAttr("path").getStringValue().equals(fullPath)) {
								devOnVDisk = true;
								break;
							}
						}
					}
					// skip ".snapshot" directory
					if (!al.getSingleValueForAttr("name").getStringValue().equals(".snapshot")
							&& !devOnVDisk) {
						al.getSingleValueForAttr("object_type").setStringValue("new folder");
						vl.addValue(new GtValue(al));
					}
				}
			}
		}
		return vl;
	}

	public void checkDataDomainHostname(GtActionEvent event) {
		// While the field is being updated, this change is cancelled without any check.
		if (updatingField) {
			event.cancelEvent();
			return;
		}

		if (getPanel().isRadioSelectedInPanel("ddsysname radio",
				NetWorkerConstants.GTA_NEW_DD_NAME_STR)) {

			// No managed-host list has been loaded, so there is nothing to compare against.
			if (existingDDManagedHosts == null)
				return;

			// new data domain is selected, check if the name the user entered exists
			String system = getDDSystemName();

			String existingName = NMCConfigWizardAction.isHostInList(getServiceProvider(), existingDDManagedHosts,
					system);
			if (existingName == null)
				return;

			// dialog to tell the user what name to use and get the ok
			Object[] arguments = {system, existingName};
			String msg = GstMessageFormat.format(I18N.JI18N(80760,
					"The Data Domain System \"{0}\" is already defined as \"{1}\".\nData Domain System \"{1}\" will be used instead.\n\nIf you wish to enter a different Data Domain System press Cancel."),
					arguments);
			GwtDialog dialog = new GwtDialog (getServiceProvider(), I18N.JI18N(80761, "Existing System"),
					true, msg, GwtDialog.okcanButtons,
					GwtDialog.okcanButtons, null, GwtDialog.OK_BUTTON,
					null, null);

			dialog.show();
			// Cancel rejects the edit so the user can enter another system. OK switches the radio
			// to the existing system and fills in its name.
			if (dialog.getResult().equals(GwtDialog.CANCEL_BUTTON)) {
				event.cancelEvent();
				return;
			}

			// use existing radio and set the name in the text box
			GtAttrList ual = new GtAttrList();
			ual.addAttr(new GtAttr("select",
					new GtValue(NetWorkerConstants.GTA_EXISTING_DD_NAME_STR)));
			getPanel().updateMeta(new GtAttr("ddsysname radio", new GtValue(ual)));
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("exisiting ddomain name", new GtValue(existingName)));
			GtAttr attr = new GtAttr("ddomain", new GtValue (al));
			getPanel().setAttr("ddomain.exisiting ddomain name", attr);
		}
	}

}
