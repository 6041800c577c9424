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
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
	
	private GwtWizard wizard;
	private GtObject meta;
	private boolean selectingInTable;				// true while selection changes are triggered by table selection change events
	private boolean updatingField;					// true while updating fields within the wizard
	private boolean noLablingNeeded;				// true if no labeling is needed on wizard page
	private GtObjectList pools;						// full list of pools (for later domain calculations)
	private GtAttr cloudBoostPoolChoiceMeta;		// meta of the existing pool choice for cloud boost devices
	private TreeSet<String> existingDDRapResources; // list of DD resources defined by the rap service
	private CloudBoostDataModel currentCloudBoostList;      // current list of cloudboost storages to configure
	private String filesystem;						// type of filesystem that this host uses
	
	/**
	 * Validates the Data Domain Devices list that will be added in this device creation.
	 */
	private boolean validateDDDevicesList() {
		GtValueList devicesList = null;
		String propertyName = "ddomain.device device name";
		GtAttr attr = getPanel().getAttr(propertyName);
		if (attr != null && attr.getValueList() != null) {
			// Only the first value of the attribute is checked for device names.
			devicesList = attr.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("device device name");
			if (devicesList != null) {
				Iterator<GtValue> i = devicesList.iterator();
				while (i.hasNext()) {
					GtValue eachDevice = (GtValue) i.next();
					// Empty names also fail here, since trimming leaves them with length zero.
					// Checking stops at the first bad name, so only one dialog is shown.
					if (eachDevice.getStringValue().trim().length() == 0) { // if entire device name is space characters.
						GwtDialog.exceptionDialog(getServiceProvider(), new Exception(I18N.JI18N(199710, "Device name must not consist exclusively of space characters.")));
						return false;
					}
				}
			}
		}
		// A missing attribute or list counts as valid.
		return true;
	}
	

	private void verifyExistenceOfDDRapResources(GtActionEvent e) {
		retrieveExistingDDRapResources();
		// With no Data Domain resource the event is cancelled, so the wizard does not proceed.
		if ((existingDDRapResources == null || existingDDRapResources.size() == 0)) {
			e.cancelEvent();
			GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(164938, "Cannot create a device of this type because\na Data Domain resource does not exist."));
		} else {
			 if (existingDDRapResources != null && existingDDRapResources.size() > 0) {
                 GtAttr domain = new GtAttr("domain", 6); //$NON-NLS-1$
                 // The resources come from a TreeSet, so the choices appear in sorted order.
                 Iterator<String> it = existingDDRapResources.iterator();
                 while(it.hasNext()) {
                     domain.addValue(new GtValue((String)it.next()));
                 }
                 GtAttrList al = new GtAttrList();
                 
                        al.addAttr(domain);
                        GtAttr attr = new GtAttr("cloudtier.select existing dd device", new GtValue(al)); //$NON-NLS-1$
                        getPanel().updateMeta(attr);
                    } else {
                        GtAttr attr = meta.getAttrList().findAttr("attribute_display"); //$NON-NLS-1$
                        attr = attr.getValueList().valueAt(0).getAttrListValue().findAttr("ddsysname radio"); //$NON-NLS-1$
                        attr.getValueList().valueAt(0).getAttrListValue().addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_NEW_DD_NAME_STR))); //$NON-NLS-1$
                    }
		}
	}
	
	
	/**
	 * Each device name gets the "rd=" prefix exactly once. For example, "dev1" becomes "rd=dev1",
	 * and "rd=dev1" stays unchanged, so repeated calls are harmless.
	 */
	private void processCloudBoostDeviceNames() {
	    for (int i = 0; i < currentCloudBoostList.size(); i++) {
	        GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
	        GtAttr attr = row.getAttr("device_name"); //$NON-NLS-1$
	        GtValue val = attr.getValueList().valueAt(0);
	        String name = val.getStringValue();
	        if (! name.startsWith("rd=")) { //$NON-NLS-1$
	            val.setStringValue("rd=" + name); //$NON-NLS-1$
	        } else {
	            val.setStringValue(name);
	        }
	    }
	}

    /**
     * Handle a user attempt to change cloud boost tree path folder name.
     *
     * @param e - event containing selected path
     * @param model - cloud boost model.
     */
    private void handleCloudBoostTreeNodeChanging (GtActionEvent e, CloudBoostDataModel model) {
        GtAttr attr = (GtAttr) e.getData();
        if (attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
            return;
        GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
        GtValue children = al.getSingleValueForAttr("children"); //$NON-NLS-1$

        String path = null;
        // Walks down the single chain of "children" to the renamed node, joining the names with
        // the path separator. The separator is skipped when the path already ends with it. For
        // example, names "a" and "b" with separator "/" give "a/b".
        for (; children != null; children = al.getSingleValueForAttr("children")) { //$NON-NLS-1$
            al = children.getAttrListValue();
            if (path == null)
                path = al.getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
            else {
                path = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) + al.getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
            }
        }
        // The deepest node holds the proposed name in "new name".
        String name = al.getSingleValueForAttr("new name").getStringValue(); //$NON-NLS-1$

        if (! validateStoragePath(name)) {
            e.cancelEvent();
            return;
        }

        // With no child levels, path stays null and the rename is not applied to the model.
        if (path != null) {   //Ignore renaming at top level.
            int index = path.lastIndexOf(getPathSep());
            String newPath = path;
            StringBuilder sbNewPath = new StringBuilder("base/"); //$NON-NLS-1$
            StringBuilder sbOldPath = new StringBuilder("base/"); //$NON-NLS-1$
            sbOldPath.append(path);
            // Only the last path component is replaced. Renaming "a/b" to "c" maps "base/a/b" to
            // "base/a/c". A single component such as "b" maps to "base/c".
            if (index > 0) {
                newPath = path.substring(0, index);
                sbNewPath.append(newPath).append(getPathSep()).append(name);
            }
            else {
                sbNewPath.append(name);
            }
            model.updateDevicePath(sbOldPath.toString(), sbNewPath.toString());
            // The table and browse fields are refreshed only for the current cloudboost list.
            if (model == currentCloudBoostList) {
                model.refreshTable (null, "cloudboost.device results cloudboost", "device results cloudboost", true); //$NON-NLS-1$ //$NON-NLS-2$
                updateCBBrowseValue ();
            }
        }
    }

    /**
     * Handle cloud boost tree node expansion event.
     *
     * @param e - event containing node to expand
     * @throws Exception
     */
    private void handleCloudBoostTreeExpanded (GtActionEvent e, String whichTree) throws Exception {
        // The event list carries the clicked path in and the result back out. The first element is
        // removed, and the list is then replaced by the children list, or left empty when there is
        // none.
        List<Object> vec = (List<Object>) e.getData(); // list of clicked item
        if (vec.size() < 1)
            return;
        vec.remove(0);
        GtValueList vl = null;
        boolean newFolder = false;
        if (vec.size() > 0) {
            GtAttrList al = ((GtValue) vec.get(vec.size()-1)).getAttrListValue();
            // A folder created in the wizard does not exist on storage yet, so its children come
            // from the tree itself rather than from a directory listing.
            if (al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) { //$NON-NLS-1$ //$NON-NLS-2$
                vl = al.getValueListForAttr("children"); //$NON-NLS-1$
                newFolder = true;
            }
        }

        if (! newFolder && whichTree.equals("device tree cloudboost")) { //$NON-NLS-1$
            // An empty path after removing the first element lists the top level, passed as null.
            vl = listCloudBoostDirectory(vec.size()==0 ? null : vec);
        }
        vec.clear();
        if (vl != null)
            vec.add(vl);
    }

    /**
     * Handle a user cloud boost tree checkbox event.
     *
     * @param model - cloud boost data model.
     * @param treeBaseName - cloud boost tree panel variable name (ie: cloudboost)
     * @param treeName - cloud boost tree name (ie: device tree cloudboost)
     * @param tableBaseName - cloud boost table panel variable name (ie: cloudboost)
     * @param tableName - cloud boost table name (ie: table device cloudboost)
     */
    public void handleCloudBoostTreePathChecked (CloudBoostDataModel model, String treeBaseName,
        String treeName, String tableBaseName, String tableName) {
        HashMap<String, GtAttrList> contents = getCloudBoostBrowserContents(treeBaseName, treeName, null);
        GtAttrList selection = null;

        if (contents.isEmpty()) {
            model.clear();
        } else {
            // Rows that existed before this call are marked when their storage path is still
            // checked in the tree; unmarked rows are dropped below. With an empty model there is
            // nothing to mark, so nothing is removed.
            boolean [] tableRows = model.size() == 0 ? null : new boolean[model.size()];
            Iterator<Map.Entry<String,GtAttrList>> it = contents.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, GtAttrList> treePath = it.next();
                int foundDevices=0;
                for (int j=0; j<model.size (); j++) {
                    GtAttrList al = model.valueAt(j).getAttrListValue();
                    GtValue val = al.getSingleValueForAttr("storage path"); //$NON-NLS-1$
                    if (val != null) {
                        String unitName = val.getStringValue();
                        String key = treePath.getKey();
                        if (key.equals (unitName)) {
                            foundDevices++;
                            if (tableRows != null)
                                tableRows[j] = true;
                        }
                    }
                }
                // Only checked paths with no matching row get a new device row. The table
                // selection ends up on the last row added.
                if (foundDevices == 0) {
                    String type = treePath.getValue().getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$
                    selection = model.addNewDeviceFromTree(treePath.getKey(), type);
                }
            }
            if (tableRows != null) {
                // Rows are removed from the end backwards so that removing one does not shift the
                // indexes of rows still to be checked.
                for (int i=tableRows.length-1; i>=0; i--) {
                    if (! tableRows[i])
                        model.remove(i);
                }
            }
        }

        updateCBBrowseValue ();
        model.refreshTable(selection, tableBaseName, tableName, true);
        GtValueList vl = model.getFilteredModel(false, "object_type", new GtValue("device")); //$NON-NLS-1$ //$NON-NLS-2$
        // The filtered list holds rows still of type "device". If none remain in a non-empty
        // model, the labelling page is dropped and the configure-media checkbox is cleared. The
        // flag is only reset when it was set before, so the page map is rebuilt only on a change.
        if (model.size() > 0 && (vl == null || vl.size() == 0)) {	// all have labels
            noLablingNeeded = true;
            setWizardPageMap();
            if (model == currentCloudBoostList) {
                GtAttrList al = new GtAttrList ();
                al.addAttr(new GtAttr("configure media cloudboost", new GtValue (false))); //$NON-NLS-1$
                GtAttr attr = new GtAttr("cloudboost", new GtValue (al)); //$NON-NLS-1$
                getPanel().setAttr("cloudboost.configure media cloudboost", attr); //$NON-NLS-1$
            }
        } else if (noLablingNeeded) {
            noLablingNeeded = false;
            setWizardPageMap();
            if (model == currentCloudBoostList) {
                GtAttrList al = new GtAttrList ();
                al.addAttr(new GtAttr("configure media cloudboost", new GtValue (true))); //$NON-NLS-1$
                GtAttr attr = new GtAttr("cloudboost", new GtValue (al)); //$NON-NLS-1$
                getPanel().setAttr("cloudboost.configure media cloudboost", attr); //$NON-NLS-1$
            }
        }
    }

    private HashMap<String, GtAttrList> getCloudBoostBrowserContents(String baseAttrName, String attrName, TreeSet<String> newFolders) {
        HashMap<String, GtAttrList> contents = new HashMap<String, GtAttrList> ();
        GtValueList vl = new GtValueList ();
        GtValue val = getPanel().getValueForAttrInPanel(baseAttrName, attrName);

        if (val != null) {
            GtAttrList al = val.getAttrListValue();
            GtValueList base = al.getValueListForAttr("children"); //$NON-NLS-1$
            // A tree with no children gives an empty map, which makes the caller clear the model.
            if (base == null)
                return contents;

            // The flag is true only when the base name is "cloudboost.device tree cloudboost".
            traverseChildren(baseAttrName.equals("cloudboost.device tree cloudboost"), contents, base, null); //$NON-NLS-1$
        }
        return contents;
    }

    private void updateCBBrowseValue () {
        // One attribute list holds a name/path pair per row in model order. The same list is set
        // on both fields so they stay aligned.
        GtAttrList al = new GtAttrList ();
        for (int i = 0; i < currentCloudBoostList.size(); i++) {
            GtAttrList row = currentCloudBoostList.valueAt(i).getAttrListValue();
            al.addAttr(new GtAttr("device device name cloudboost", row.getSingleValueForAttr("device_name"))); //$NON-NLS-1$ //$NON-NLS-2$
            al.addAttr(new GtAttr("device storage path cloudboost", row.getSingleValueForAttr("storage path"))); //$NON-NLS-1$ //$NON-NLS-2$
        }
        GtAttr base = new GtAttr("cloudboost", new GtValue (al)); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.device storage path cloudboost", base); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.device device name cloudboost", base); //$NON-NLS-1$
    }

	/**
	 * Called when a node in the tree is selected, to enable/disable the "new folder" and
	 * "remove folder" buttons and show a warning for the selected node where needed.
	 * 
	 * @param attr - the selected tree path, may be a selection within a folder or on a folder
	 * @param CB - true for the cloud boost tree
	 */
	public void handleCloudBoostTreeSelected(GtAttr attr, boolean CB) {
        GtAttr children;
        // Follows "children" to the deepest node of the selected path, so the checks below apply
        // to the node actually selected.
        while (attr != null) {
            children = attr.getValueList().valueAt(0).getAttrListValue().getAttr("children"); //$NON-NLS-1$
            if (children == null)
                break;
            attr = children;
        }

        String warning = null;
        String iconName = null;
        // By default, adding a folder is allowed only in the cloud boost tree.
        boolean addButtonState = CB;
        boolean removeButtonState = false;
        boolean readOnly = false;

        if (attr != null) {
            GtValue isDisabled = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled"); //$NON-NLS-1$
            if (isDisabled != null) {
                readOnly = isDisabled.getBooleanValue();
                }
            String type = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue(); //$NON-NLS-1$

            if (type.equals("st node")) { //$NON-NLS-1$
                // On a storage node, adding a folder is allowed only when the host filesystem is
                // "unix".
                addButtonState = filesystem.equals("unix"); //$NON-NLS-1$
            } else if (type.equals("device")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("device unlabeled")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("cloudboost ours")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_CB_OURS_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("cloudboost other dz")) { //$NON-NLS-1$
                Object [] arguments = {attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("datazone id").getStringValue()}; //$NON-NLS-1$
                warning = GstMessageFormat.format (NetWorkerConstants.GTA_CB_OTHER_DZ_WARNING, arguments);
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("volhdr")) { //$NON-NLS-1$
                warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
                iconName = "i_tool_volhdr_18"; //$NON-NLS-1$
                addButtonState = false;
            } else if (type.equals("new folder")) { //$NON-NLS-1$
                removeButtonState = true;
            } else if (type.equals("cloudboost")) { //$NON-NLS-1$
                addButtonState = true;
            } else if (readOnly) {
                String username = getPanel().getStringValueForAttrInPanel("cloudboost.cloudboost username", "cloudboost username");//$NON-NLS-1$ $NON-NLS-2$
                Object[] arguments = { username};
                warning = GstMessageFormat.format(I18N.JI18N(80871, "[{0}] has read only permission for this folder."), arguments);
                iconName = "i_table_notify_16";
                addButtonState = false;
            }
        }

        // The text is always set, so an empty string clears an earlier warning.
        attr = new GtAttr ("text", new GtValue (warning != null ? warning : "")); //$NON-NLS-1$ //$NON-NLS-2$
        GtAttrList al = new GtAttrList ();
        al.addAttr(attr);

        if (iconName != null)
            al.addAttr(new GtAttr ("icon_name", new GtValue (iconName))); //$NON-NLS-1$
        getPanel().updateMeta(new GtAttr (CB ? "cloudboost device exists comment" : "device exists comment", new GtValue (al))); //$NON-NLS-1$ //$NON-NLS-2$

        if (removeButtonState)
            wizard.enableWizardButton("cloudboost remove folder"); //$NON-NLS-1$
        else
            wizard.disableWizardButton("cloudboost remove folder"); //$NON-NLS-1$

        if (addButtonState)
            wizard.enableWizardButton("cloudboost new folder"); //$NON-NLS-1$
        else
            wizard.disableWizardButton("cloudboost new folder"); //$NON-NLS-1$
    }



    /**
     * Enable or disable the storage label and pool groups in the cloud devices page.  The state
     * of these controls depends on the "configure media cloudboost" checkbox.
     */
    public void enableDisableCloudBoostPools () {
        // The previous value is saved and restored, not cleared, so an enclosing update keeps its
        // guard.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtValue val = getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost"); //$NON-NLS-1$ //$NON-NLS-2$
        boolean disable = true;
        if (val != null && val.getBooleanValue() == true)
            disable = false;

        updateComponentReadOnlyState(disable, "cloudboost.table device cloudboost"); //$NON-NLS-1$
        updateComponentReadOnlyState(disable, "cloudboost.mount label cloudboost"); //$NON-NLS-1$
        updateComponentReadOnlyState(disable, "cloudboost.select type cloudboost"); //$NON-NLS-1$

        GtAttrList al = new GtAttrList ();
        GtAttr attr = new GtAttr (disable ? "disabled" : "enabled", 6); //$NON-NLS-1$ //$NON-NLS-2$
        attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_EXISTING_POOL_CLOUDBOOST));
        attr.addValue(new GtValue(NetWorkerConstants.GTA_NEW_POOL_CLOUDBOOST));
        al.addAttr(attr);
        getPanel().updateMeta(new GtAttr ("radio pane cloudboost", new GtValue (al))); //$NON-NLS-1$

        // The flag is restored before the pools page is shown, so that page's own events are
        // handled.
        updatingField = prevUpdatingField;

        if (! disable)
            showCloudBoostPoolsPage();
    }

    /**
     * Called to respond to selections in the pools table in the cloud boost storage labelling and pools pane.
     */
    public void selectCloudBoostPoolTable () {
        if (updatingField)
            return;

        // Only process changes if the checkbox for configuring cloud boost storage is selected.
        if (getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost", "configure media cloudboost").getBooleanValue() == false) //$NON-NLS-1$ //$NON-NLS-2$
            return;

        // Setting the pane fields below fires data-changed events. This flag makes
        // handleCloudBoostPoolDataChanged ignore them.
        selectingInTable = true;

        GtAttr tableAttr = getPanel().getSelection("cloudboost.table device cloudboost"); //$NON-NLS-1$
        // With no table selection the pane shows Backup, a new pool, no labelling and an empty
        // pool name.
        boolean useExisting = false;
        boolean isBackup = true;
        boolean label = false;
        GtValue poolName = null;

        if (tableAttr != null && tableAttr.getValueList() != null) {
            GtAttrList poolValues = tableAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("table device cloudboost").getAttrListValue(); //$NON-NLS-1$
            GtValue val = poolValues.getSingleValueForAttr("pool_type"); //$NON-NLS-1$
            if (val != null && val.getStringValue().equals("Backup Clone")) //$NON-NLS-1$
                isBackup = false;
            val = poolValues.getSingleValueForAttr("new pool"); //$NON-NLS-1$
            if (val != null && val.getBooleanValue() == false)
                useExisting = true;
            val = poolValues.getSingleValueForAttr("pools label"); //$NON-NLS-1$
            if (val != null && val.getBooleanValue() == true)
                label = true;
            poolName = poolValues.getSingleValueForAttr("pool_name"); //$NON-NLS-1$
        }

        GtAttrList al = new GtAttrList ();
        al.addAttr(new GtAttr ("select type cloudboost", new GtValue (isBackup ? "Backup" : "Backup Clone"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        al.addAttr(new GtAttr ("pools label", new GtValue (label))); //$NON-NLS-1$
        al.addAttr(new GtAttr ("mount label cloudboost", new GtValue (label))); //$NON-NLS-1$
        if (useExisting) {
            if (poolName == null)
                al.addAttr(new GtAttr ("pick pool cloudboost", 6)); //$NON-NLS-1$
            else
                al.addAttr(new GtAttr ("pick pool cloudboost", poolName)); //$NON-NLS-1$
        } else {
            if (poolName == null)
                al.addAttr(new GtAttr ("create new pool cloudboost", 6)); //$NON-NLS-1$
            else
                al.addAttr(new GtAttr ("create new pool cloudboost", poolName)); //$NON-NLS-1$
        }
        GtAttr attr = new GtAttr ("cloudboost", new GtValue (al)); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.select type cloudboost", attr); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.mount label cloudboost", attr); //$NON-NLS-1$
        getPanel().setAttr("cloudboost.create new pool cloudboost", attr); //$NON-NLS-1$

        GtAttrList ual = new GtAttrList ();
        ual.addAttr(new GtAttr ("select", new GtValue (useExisting ? NetWorkerConstants.GTA_USE_EXISTING_POOL_CLOUDBOOST : NetWorkerConstants.GTA_NEW_POOL_CLOUDBOOST))); //$NON-NLS-1$
        getPanel().updateMeta(new GtAttr ("radio pane cloudboost", new GtValue (ual))); //$NON-NLS-1$
        // The chosen pool field is set again after the radio button changes, so the field shown
        // gets the row's pool name.
        getPanel().setAttr(useExisting ? "cloudboost.pick pool cloudboost" : "cloudboost.create new pool cloudboost", attr); //$NON-NLS-1$ //$NON-NLS-2$

        // The flag is cleared before the domain is rebuilt, which does not depend on it.
        selectingInTable = false;

        setExistingCloudBoostPoolDomain(true);
    }

    /**
     * Called by pools table in cloud labels and pools wizard panel.
     *
     * This method manages the updating of pool names in the various pool selection
     * fields in the pane.
     *
     * @param model - the data model for the pools table
     * @param changedAttribute - the name of the attribute that changed
     */
    public void handleCloudBoostPoolDataChanged(DeviceDataModel model, String changedAttribute) {
        // Setting fields below fires this handler again, so nested calls return here while either
        // flag is set.
        if (updatingField || selectingInTable)
            return;

        // Don't allow these changes to trigger events while changes are being made.
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection = getPanel().getSelection("cloudboost.table device cloudboost"); //$NON-NLS-1$
        // If there is no selection, then this is an unexpected event, ignore it and return.
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
            // The flag must be restored on this early return too, or every later event would be
            // ignored.
            updatingField = prevUpdatingField;
            return;
        }

        if (changedAttribute.equals("select type cloudboost")) { //$NON-NLS-1$
            // selectingInTable keeps the default name and domain updates from being applied to the
            // rows as user edits.
            selectingInTable = true;
            setNewDefaultCloudBoostPoolName(selection);
            setExistingCloudBoostPoolDomain(true);
            selectingInTable = false;
        }

        boolean useExisting = getPanel().isRadioSelectedInPanel("radio pane cloudboost", NetWorkerConstants.GTA_USE_EXISTING_POOL_CLOUDBOOST); //$NON-NLS-1$
        String pStr = getPanel().getStringValueForAttrInPanel(useExisting ? "cloudboost.pick pool cloudboost" : "cloudboost.create new pool cloudboost", //$NON-NLS-1$ //$NON-NLS-2$
            useExisting ? "pick pool cloudboost" : "create new pool cloudboost"); //$NON-NLS-1$ //$NON-NLS-2$
        // When the pool field is empty, pName carries no value, so the matched rows get an empty
        // pool name.
        GtAttr pName = new GtAttr ("pool_name", 6); //$NON-NLS-1$
        if (pStr != null)
            pName.addValue (new GtValue(pStr));

        GtValueList vlSelection = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("table device cloudboost"); //$NON-NLS-1$
        for (int i=0; i<vlSelection.size(); i++) {
            GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
            int id = al.getSingleValueForAttr("hidden_id").getIntValue(); //$NON-NLS-1$
            String storageUnit = al.getSingleValueForAttr("storage path").getStringValue(); //$NON-NLS-1$

            for (int j=0; j<model.size (); j++) {
                al = model.valueAt(j).getAttrListValue();
                // A table row matches a selected row by hidden_id, or by storage path when the ids
                // differ.
                if (id == al.getSingleValueForAttr("hidden_id").getIntValue() || (storageUnit != null && storageUnit.equals(al.getSingleValueForAttr("storage path").getStringValue()))) { //$NON-NLS-1$
                    if (changedAttribute.equals("radio pane cloudboost") || changedAttribute.equals("create new pool cloudboost") || changedAttribute.equals("pick pool cloudboost")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        al.addAttr(pName);
                        if (changedAttribute.equals("radio pane cloudboost")) //$NON-NLS-1$
                            al.addAttr(new GtAttr ("new pool", new GtValue (! useExisting))); //$NON-NLS-1$
                    }
                    else if (changedAttribute.equals("select type cloudboost")) { //$NON-NLS-1$
                        updateRowData(al, "cloudboost.select type cloudboost", "pool_type"); //$NON-NLS-1$ //$NON-NLS-2$
                        if (useExisting)
                            al.addAttr(pName);
                        else {
                            // With a new pool, the pool name is copied to the row only while the
                            // field still holds one of the two default names for the first
                            // selected row. A name the user typed is left alone when the type
                            // changes.
                            if (pStr != null && (pStr.equals(getDefaultPoolName(((GtValue) vlSelection.get(0)).getAttrListValue(), false) ) || pStr.equals(getDefaultPoolName(((GtValue) vlSelection.get(0)).getAttrListValue(), true) ) ))
                                al.addAttr(pName);
                        }
                    }
                    else if (changedAttribute.equals("pools label")) { //$NON-NLS-1$
                        updateRowData(al, "cloudboost.mount label cloudboost", "pools label"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
        }
        model.refreshTable(null, "cloudboost.table device cloudboost", "table device cloudboost", true); //$NON-NLS-1$ //$NON-NLS-2$
        // The flag is restored before processing the page so that it reacts to the new row data.
        updatingField = prevUpdatingField;
        processCloudBoostPoolsPage();
    }

    /**
     * Add compatible pools to list of existing pools for assigning to cloud devices.
     * A pool is compatible if:
     *      it is of the same type (Backup or Backup Clone)
     *      it is marked as being Cloud Boost or has no required media type (when configuring cloud boost)
     *      it is not Default or Default Clone (if for cloud boost devices)
     */
    public void setExistingCloudBoostPoolDomain(boolean cloudBoost) {
        // The boolean parameter only controls dropping Default and Default Clone. The media-type
        // filter depends on isCloudBoost().
        boolean isBackup = getPanel().getStringValueForAttrInPanel("cloudboost.select type cloudboost", "select type cloudboost").equals("Backup"); //$NON-NLS-1$ //$NON-NLS-2$
        GtAttr domain = new GtAttr ("domain", 6); //$NON-NLS-1$
        for (int i=0; i<pools.size(); i++) {
            GtObject obj = pools.objectAt(i);
            boolean backupPool = obj.getAttrList().getSingleValueForAttr("pool type").getStringValue().equals("Backup"); //$NON-NLS-1$ //$NON-NLS-2$
            GtValue val = obj.getAttrList().getSingleValueForAttr("media type required"); //$NON-NLS-1$
            if (! isCloudBoost() || val == null || val.getStringValue().equals("Cloud Boost")) { //$NON-NLS-1$
                String name = obj.getAttrList().getSingleValueForAttr("name").getStringValue(); //$NON-NLS-1$
                // Backup pools are offered for Backup, and all other pool types for Backup Clone.
                if (((isBackup && backupPool) || (!isBackup && !backupPool)) && (!cloudBoost || (!name.equals("Default") && !name.equals("Default Clone")))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    domain.addValue(new GtValue (name));
            }
        }
        // The domain is attached to the stored pool choice meta, which is then pushed to the
        // panel.
        cloudBoostPoolChoiceMeta.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
        getPanel().updateMeta(cloudBoostPoolChoiceMeta);
    }
}
