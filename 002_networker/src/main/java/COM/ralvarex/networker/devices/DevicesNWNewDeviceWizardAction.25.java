package COM.ralvarex.networker.devices;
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
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

/**
 * Wizard action for the cloud tier device pages. The updatingField and selectingInTable flags keep
 * table-selection and field-edit handlers from triggering each other.
 */
public class DevicesNWNewDeviceWizardAction extends BasicAction
implements GtActionListener
{
    private GwtWizard wizard;
    private boolean isNW80 = false;

	private int deviceID;
	private boolean selectingInTable;
	private boolean updatingField;
	private CloudTierDataModel currentCloudTierDeviceList;

    private String filesystem;

    private boolean isConfiguringCloudTierSMT()
	{
		// A missing attribute or value counts as not configured.
		GtAttr attr = (GtAttr)getPanel().getAttr("cloudtier.cloudtier SMT configured");
		if (attr == null) return false;
		GtValue val = attr.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("cloudtier SMT configured");
		return val != null ? val.getBooleanValue() : false;
	}

	// -------------------------------------------------
	// Cloud Tier Actions Methods
	// -------------------------------------------------

	private void handleCloudTierDeviceNameChanged()
	{
		if (selectingInTable) return;

		// The previous flag value is saved and restored rather than reset to false, so a nested
		// call does not clear the guard set by an outer one. Early returns restore it too.
		boolean prevUpdatingField = updatingField;
	    updatingField = true;

	    GtAttr selection = getPanel().getSelection("cloudtier.cloudtier device results");
		if (selection != null && selection.getValueList() != null && selection.getValueList().size() > 0)
		{
			currentCloudTierDeviceList.updateDeviceFromAttr(selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier device results"), getBrowseCloudTierDevicePropertyName(), "device_name", true);

			currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device results",
					"cloudtier device results", true);
		}

	    updatingField = prevUpdatingField;
	}

    private String getBrowseCloudTierDevicePropertyName()
	{
		return "cloudtier.cloudtier device type pane";
	}

	private void handleCTSystemNameChanged(GtActionEvent e)
	{
		// Any command other than "dataChanged" clears both credentials. One wrapper holding both
		// fields is set into each field.
		if (!e.getCommand().equals("dataChanged"))
		{
			GtAttrList al = new GtAttrList();
		    al.addAttr(new GtAttr("dd username", new GtValue("")));
		    al.addAttr(new GtAttr("dd password", new GtValue("")));
		    GtAttr attr = new GtAttr("cloudboost", new GtValue(al));
		    getPanel().setAttr("cloudtier.dd username", attr);
		    getPanel().setAttr("cloudtier.dd password", attr);
		}

	    // The device table is reset only when the user has already been past this page, since
	    // later pages depend on the system chosen here.
	    if (wizard.getFurthestPage() != wizard.getCurrentPage())
		{
			clearCloudTierDevicesTable(true);
		}
	}

	private void handleCloudTierPoolDataChanged(CloudTierDataModel model, String changedAttribute, boolean loadDefaultPools)
	{
		// Only the current cloud tier list reads the pools radio. Any other model always uses the
		// existing-pool field.
		boolean cloudtier = model == currentCloudTierDeviceList;

		if (updatingField || selectingInTable) return;

		boolean prevUpdatingField = updatingField;
	    updatingField = true;

		GtAttr selection = getPanel().getSelection("cloudtier.cloudtier device pools");

	    if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
	    {
	    	updatingField = prevUpdatingField;
			return;
		}
		if (loadDefaultPools)
		{
			setNewDefaultCloudTierPoolName(selection, cloudtier);
			setExistingPoolDomain(cloudtier);
			selectingInTable = false;
			return;
		}
		boolean aftdWillLabel = false;
		boolean useExisting = true;
   		if (cloudtier)
			useExisting = getPanel().isRadioSelectedInPanel("cloudtier pools radio", NetWorkerConstants.GTA_CT_USE_EXISTING_POOL_STR);

		String pStr = getPanel().getStringValueForAttrInPanel(
				useExisting ?
				"cloudtier.cloudtier use existing pool" :
				"cloudtier.cloudtier use new pool",
				useExisting ?
						"cloudtier use existing pool" :
						"cloudtier use new pool");

			// This single pName object is added to every matching row below, so all of them share
			// the same value.
			GtAttr pName = new GtAttr("pool_name", 6);
			if (pStr != null)
			{
				pName.addValue(new GtValue(pStr));
			}

			GtValueList vlSelection = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier device pools");

			for (int i = 0; i < vlSelection.size(); i++)
			{
				GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
				int id = al.getSingleValueForAttr("hidden_id").getIntValue();
				String storageUnit = null;
				storageUnit = al.getSingleValueForAttr("storage unit").getStringValue();

			// now go through the device name devices
			for (int j = 0; j < model.size(); j++)
			{
				al = model.valueAt(j).getAttrListValue();
				// A pool row matches a device by hidden_id, or by an equal non-null storage unit.
				if (id == al.getSingleValueForAttr("hidden_id").getIntValue() ||
								(storageUnit != null &&  storageUnit.equals(al.getSingleValueForAttr("storage unit").getStringValue())))
				{
					// The pool name is written only for pool-choice edits, and the "new pool" flag
					// only when the radio itself changed.
					if (changedAttribute.equals("cloudtier pools radio") ||
							changedAttribute.equals("cloudtier use new pool") ||
							changedAttribute.equals("cloudtier use existing pool"))
					{
						al.addAttr(pName);
						if (changedAttribute.equals("cloudtier pools radio"))
						{
							al.addAttr(new GtAttr("new pool", new GtValue(!useExisting)));
						}
					}
					else if (changedAttribute.equals("pools label"))
					{
						updateRowData(al, "cloudtier.cloudtier mount label", "pools label");
					}
				}
			}
		}

		model.refreshTable(null, "cloudtier.cloudtier device pools", "cloudtier device pools", true);

		updatingField = prevUpdatingField;

		processCloudTierPoolsPage();
	}

	private void setNewDefaultCloudTierPoolName(GtAttr selection, boolean cloudtier)
	{
		if (!cloudtier) return;

		String curNewPool = getPanel().getStringValueForAttrInPanel("cloudtier.cloudtier use new pool", "cloudtier use new pool");
		GtAttrList al = ((GtValue)selection.getValueList().getFirstValue().getAttrListValue().getValueListForAttr("cloudtier device pools").get(0)).getAttrListValue();
		String clonePoolNameDefault = getDefaultPoolName(al, true);
		al = new GtAttrList();
		// The new-pool field is touched only while it still holds the default name derived from
		// the first selected pool row, so a name typed by the user is kept.
		if (curNewPool == null || clonePoolNameDefault == null || !curNewPool.equals(clonePoolNameDefault)) return;
		al.addAttr(new GtAttr("cloudtier use new pool", new GtValue(clonePoolNameDefault)));
		GtAttr attr = new GtAttr("cloudtier", new GtValue(al));
		getPanel().setAttr("cloudtier.cloudtier use new pool", attr);
	}

	private void handleCloudTierManualDeviceChanged(GtActionEvent e)
		throws Exception
	{
		if (selectingInTable) return;

		boolean prevUpdatingField = updatingField;
	    updatingField = true;

	    GtAttr selection = getPanel().getSelection("cloudtier.cloudtier manual device results");

		if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
		{
			updatingField = prevUpdatingField;
			return;
		}

		GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier manual device results");
		if (e.getName().equals("cloudtier.cloudtier manual device name"))
		{
			currentCloudTierDeviceList.updateDeviceFromAttr(vl, "cloudtier.cloudtier manual device name", "device_name", true);
		}
		if (e.getName().equals("cloudtier.cloudtier manual storage unit"))
		{
			currentCloudTierDeviceList.updateDeviceFromAttr(vl, "cloudtier.cloudtier manual storage unit", "storage unit", true);
		}

			currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier manual device results",
					"cloudtier manual device results", true);

		updatingField = prevUpdatingField;
	}

	private void removeCloudTierManualDevice()
	{
		GtAttr selection = getPanel().getSelection("cloudtier.cloudtier manual device results");
		if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
		{
			return;
		}
		GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("cloudtier manual device results").getAttrListValue();
		al = currentCloudTierDeviceList.removeDevice(al, true);
		currentCloudTierDeviceList.refreshTable(al, "cloudtier.cloudtier manual device results",
				"cloudtier manual device results", true);
		if (wizard.getFurthestPage() != wizard.getCurrentPage())
		{
			// The shared device table is cleared only after the last manual device is removed, and
			// only when later pages were already visited.
			if (currentCloudTierDeviceList.size() == 0)
			{
				clearCloudTierDevicesTable(false);
			}
		}
	}

	private void addCloudTierManualDevice()
	{
		String devName = getDDSystemNameForCloudTier();
		GtAttrList al = new GtAttrList();
		// The post-increment makes each manual device name unique within this wizard. For example,
		// system "dd1" yields "dd1_0", then "dd1_1".
		al.addAttr(new GtAttr("device_name", new GtValue(devName + "_" + deviceID++)));
		al.addAttr(new GtAttr("object_type", new GtValue("new folder")));
		al.addAttr(new GtAttr("storage unit", 6));

			al = currentCloudTierDeviceList.addDevice(al);
		currentCloudTierDeviceList.refreshTable(al, "cloudtier.cloudtier manual device results",
				"cloudtier manual device results", true);
	}

	private void handleCloudTierTreeNodeChanging(GtActionEvent e, CloudTierDataModel model, boolean ct)
	{
		GtAttr attr = (GtAttr)e.getData();
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() <= 0)
		{
			return;
		}
		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
		GtValue children = al.getSingleValueForAttr("children");
		String path = null;
		// walk down to the renamed node, building its full path
		while (children != null)
		{
			al = children.getAttrListValue();
			if (path == null)
			{
				path = al.getSingleValueForAttr("name").getStringValue();
				// && binds tighter than ||. The first segment gets a leading separator for
				// non-cloudtier trees, for unix, or for a network path that lacks one.
				if (!ct || filesystem.equals("unix") || useNetworkPath() && !path.startsWith(getPathSep()))
				{
					path = getPathSep() + path;
				}
			}
			else
			{
				// The separator is skipped when the path already ends with one, so no doubled
				// separators appear.
				path = path.concat(path.endsWith(getPathSep()) ? "" : getPathSep()).concat(al.getSingleValueForAttr("name").getStringValue());
			}
			children = al.getSingleValueForAttr("children");
		}
		String name = al.getSingleValueForAttr("new name").getStringValue();
		// Only non-cloudtier trees validate the new name. Cancelling the event rejects the rename
		// in the tree.
		if (!ct && !validateStoragePath(name))
		{
			e.cancelEvent();
			return;
		}
		if (path != null)
		{
			// The last path segment is replaced by the new name. For example, "/a/b/old" renamed
			// to "new" becomes "/a/b/new".
			String newPath = path.substring(0, path.lastIndexOf(getPathSep()));
			if (newPath != null)
			{
				model.updateDevicePath(path, newPath + getPathSep() + name);
				if (model == currentCloudTierDeviceList)
					model.refreshTable(null, "cloudtier.cloudtier device results",
							"cloudtier device results", true);
			}
		}

	}

	private void handleCloudTierSNDataChanged(String changedAttribute)
	{
		if (selectingInTable) return;

		boolean prevUpdatingField = updatingField;
	    updatingField = true;

	    GtAttr selection = getPanel().getSelection("cloudtier.cloudtier device storage nodes");

		if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
	    {
	    	updatingField = prevUpdatingField;
			return;
		}
		boolean pickExistingNode = getPanel().isRadioSelectedInPanel("cloudtier_sn_radio_pane", NetWorkerConstants.GTA_CT_USE_EXISTING_SN_STR);
		GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("cloudtier device storage nodes");
		String sNodeName = getPanel().getStringValueForAttrInPanel(
				pickExistingNode ? "cloudtier.cloudtier snode pick" : "cloudtier.cloudtier snode new",
				pickExistingNode ? "cloudtier snode pick" : "cloudtier snode new");
		boolean dedicated = false;

		boolean changeCT = false;
		if (changedAttribute.equals("cloudtier snode pick") ||
				changedAttribute.equals("cloudtier.cloudtier snode new") ||
				changedAttribute.equals("cloudtier_sn_radio_pane"))
		{
			// On a node or radio change, the dedicated flag is taken from the node's existing
			// state rather than from the checkbox.
			if (sNodeName != null && currentCloudTierDeviceList.isDedicatedStorageNode(sNodeName))
				dedicated = true;
   			changeCT = true;
		}
		else if (changedAttribute.equals("cloudtier dedicated snode"))
		{
			GtValue val = (GtValue)getPanel().getValueForAttrInPanel(
					"cloudtier.cloudtier dedicated snode", "cloudtier dedicated snode");
			if (val != null && val.getBooleanValue())
			{
				dedicated = true;
			}
		}

		currentCloudTierDeviceList.updateDeviceFromAttr(vl,
				pickExistingNode ? "cloudtier.cloudtier snode pick" : "cloudtier.cloudtier snode new",
				"storage_node",
				false);

		currentCloudTierDeviceList.updateDevice(vl, "new stnode", new GtValue(!pickExistingNode));
		if (changeCT)
		{
			// selectingInTable stays true while the dedicated checkbox is written back, so the
			// change event that setAttr raises is ignored by the handlers that check the flag,
			// instead of re-entering this method.
			selectingInTable = true;
			GtAttr attr = new GtAttr("dedicated snode", new GtValue(dedicated));
			GtAttrList al = new GtAttrList();
			al.addAttr(attr);
			GtAttr base = new GtAttr("cloudtier", new GtValue(al));
			getPanel().setAttr("cloudtier.cloudtier dedicated snode", base);
			// The checkbox becomes read-only when no default storage node is known or when the
			// chosen node is the default one.
			updateComponentReadOnlyState(currentCloudTierDeviceList.defaultStorageNodeName == null || (sNodeName != null && currentCloudTierDeviceList.defaultStorageNodeName.equals(sNodeName)),
					"cloudtier.cloudtier dedicated snode");
			selectingInTable = false;
		}
		// A dedicated flag changed by the user is copied to every device on the same storage node,
		// not only the selected rows, so all devices on one node agree.
		if (changedAttribute.equals("cloudtier dedicated snode") && sNodeName != null)
		{
			GtValueList totalVl = new GtValueList();
			for (int i = 0; i < currentCloudTierDeviceList.size(); i++)
			{
				GtValue cVal = currentCloudTierDeviceList.valueAt(i);
				GtAttrList al = cVal.getAttrListValue();
				GtValue sVal = al.getSingleValueForAttr("storage_node");
				if (sVal != null && sVal.getStringValue().equals(sNodeName))
				{
					totalVl.addValue(cVal);
				}
			}
			if (totalVl.size() > 0)
			{
				currentCloudTierDeviceList.updateDeviceFromAttr(totalVl,
						"cloudtier.cloudtier dedicated snode", "dedicated snode", false);
			}
		}

		currentCloudTierDeviceList.updateDeviceFromAttr(vl,
				"cloudtier.cloudtier dedicated snode", "dedicated snode", false);

		for (int i = 0; i < vl.size(); i++)
		{
			GtAttrList al = vl.valueAt(i).getAttrListValue();
			String devName = al.getSingleValueForAttr("device_name").getStringValue();
			// Any existing "rd=<node>:" prefix is stripped before the name is rebuilt, so prefixes
			// never pile up. For example, "rd=sn1:dev1" becomes "rd=sn2:dev1" when sn2 is picked,
			// and plain "dev1" when the default storage node is picked.
			if (devName.startsWith("rd="))
			{
				int index = devName.indexOf(":");
				// index > 0 keeps the name unchanged when the colon is missing. It also excludes
				// position 0, though after "rd=" the colon can never be there.
				if (index > 0)
				{
					devName = devName.substring(index + 1);
				}
			}

			// Only a node other than the default storage node gets the prefix. When no default is
			// known, every named node gets it.
			if (sNodeName != null && (currentCloudTierDeviceList.defaultStorageNodeName == null ||
					!sNodeName.equals(currentCloudTierDeviceList.defaultStorageNodeName)))
			{
				devName = "rd=" + sNodeName + ":" + devName;
			}
			GtValueList devVal = new GtValueList();
			devVal.addValue(new GtValue(al));
			currentCloudTierDeviceList.updateDevice(devVal, "device_name", new GtValue(devName));
		}

		currentCloudTierDeviceList.refreshTable(null, "cloudtier.cloudtier device storage nodes", "cloudtier device storage nodes", false);

		updatingField = prevUpdatingField;

		processCloudTierStoragNodesPage();
	}

	private boolean enableCloudTierSMTStorageUnitPane(boolean configuredSMT)
	{
		boolean enable = false;
		boolean smt_supported = false;
		boolean gotexp = false;
		boolean gotnone = false;

		if (configuredSMT)
		{
			// check ddsm_is_smt_supported
			try
			{
				GtObjectList res = callDDCLFunction(null, null, "ddsm/is_smt_supported");
				if (res != null)
				{
					GtValue val = ((GtObject) res.get(0)).getAttrList().getSingleValueForAttr("dd_smt_supported");
					if (val != null && val.getBooleanValue())
					{
						smt_supported = true;
						res = callDDCLFunction(null, null, "ddsm/get_stunits");
						GtAttr domain = new GtAttr("domain", 6);
						if (res != null && res.size() > 0)
						{
							GtValueList vl = res.objectAt(0).getAttrList().getValueListForAttr("dd_storage_units");
							if (vl != null && vl.size() > 0)
							{
								domain.addValueList(vl);
							}
							else
							{
								gotnone = true;
							}
						}
						GtAttrList al = new GtAttrList();
						al.add(domain);
						getPanel().updateMeta(new GtAttr("cloudtier.cloudtier SMT existing su", new GtValue(al)));
					}
				}
			}
			catch (Exception ex)
			{
				// An error whose message contains "5004" is treated as an empty storage-unit list,
				// not as a failure. If it comes from the support check itself, smt_supported is
				// still false, so the "not supported" dialog below is shown.
				if (ex instanceof GtException && ((GtException)ex).getMessage().indexOf("5004") >= 0)
				{
					Debug.println(1, "GTM_DDSM_GET_STUNITS returns: " + ((GtException)ex).getMessage());
					gotnone = true;
					gotexp = false;
					configuredSMT = true;
				}
				else
				{
					GwtDialog.exceptionDialog(getServiceProvider(), ex);
					gotexp = true;
					if (!smt_supported)
					{
						// got exception and not supported, uncheck check box
						unCheckConfiguringCloudTierSMT();
						configuredSMT = false;
					}
				}
			}
		}

		// This dialog appears only when no other exception dialog was already shown for this
		// attempt.
		if (configuredSMT && !smt_supported && !gotexp)
		{
			GwtDialog.messageDialog(getServiceProvider(),
					I18N.JI18N(112894, "SMT is not supported, cannot create SMT device on a system below DDOS 5.5"));
			unCheckConfiguringCloudTierSMT();
			configuredSMT = false;
		}

		enable = configuredSMT && smt_supported;
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("flags", new GtValue(enable ? "enabled" : "disabled")));
		getPanel().updateMeta(new GtAttr("SMT radio pane", new GtValue(al)));

		// With no storage units, the existing-unit list is emptied and the pane is forced onto the
		// create-new button.
		if (gotnone)
		{
			GtAttr domain = new GtAttr("domain", 6);
			al = new GtAttrList();
			al.add(domain);
			getPanel().updateMeta(new GtAttr("cloudtier.cloudtier SMT existing su", new GtValue(al)));
		}

		GtAttr rbAttr = getPanel().getSelection("SMT su pane");
		al = new GtAttrList();
		al.addAttr(new GtAttr("select", new GtValue(gotnone ?
				NetWorkerConstants.GTV_CT_CREATE_NEW_SU_BTN
				: ((GtValue)rbAttr.getValueList().get(0)).getStringValue())));
		getPanel().updateMeta(new GtAttr("SMT su pane", new GtValue(al)));

		return enable;
	}

	private void handleCloudTierTreeSelected(GtAttr attr)
	{
		// scan for leaf
		while (attr != null)
		{
			GtAttr children = attr.getValueList().valueAt(0).getAttrListValue().getAttr("children");
			if (children == null) break;
			attr = children;
		}
		String warning = null;
		String iconName = null;
		boolean addButtonState = false;
		boolean removeButtonState = false;
		boolean readOnly = false;
		if (attr != null)
		{
			GtValue isDisabled = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("is_disabled");
			if (isDisabled != null)
			{
				readOnly = isDisabled.getBooleanValue();
			}
			String type = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
			if (type.equals("st node"))
			{
				// New folders can be added under a storage node only on unix or when a network
				// path is used.
				addButtonState = filesystem.equals("unix") ||
						useNetworkPath();
			}
			else if (type.equals("device"))
			{
				warning = isNW80 ? NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80 : NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80 ? "i_tool_device_18" : "i_tool_volhdr_18";
				addButtonState = false;
			}
			else if (type.equals("device unlabeled"))
			{
				warning = isNW80 ? NetWorkerConstants.GTA_EXISTING_DEV_WARNING_80 : NetWorkerConstants.GTA_EXISTING_DEV_WARNING;
				iconName = isNW80 ? "i_tool_device_18" : "i_tool_volhdr_18";
				addButtonState = false;
			}
			else if (type.equals("volhdr"))
			{
				warning = NetWorkerConstants.GTA_EXISTING_VOLHDR_WARNING;
				iconName = "i_tool_volhdr_18";
				addButtonState = false;
			}
			else if (type.equals("new folder"))
			{
				removeButtonState = true;
			}
			else if (type.equals("cloudtier"))
			{
	            addButtonState = true;
			}
			else if (type.equals("ddr"))
			{
	            addButtonState = true;
			}
			else if (readOnly)
			{
	            String username = getPanel().getStringValueForAttrInPanel("cloudtier.dd username", "dd username");
	            Object[] arguments = { username };
	            warning = GstMessageFormat.format(I18N.JI18N(80871, "[{0}] has read only permission for this folder."), arguments);
				iconName = "i_table_notify_16";
				addButtonState = false;
			}
		}
	    attr = new GtAttr("text", new GtValue(warning != null ? warning : ""));
		GtAttrList al = new GtAttrList();
		al.addAttr(attr);
		if (iconName != null)
		{
			al.addAttr(new GtAttr("icon_name", new GtValue(iconName)));
		}
		getPanel().updateMeta(new GtAttr("cloudtier device exists comment", new GtValue(al)));

		if (removeButtonState)
		{
			wizard.enableWizardButton("cloudtier remove folder");
		}
		else
		{
			wizard.disableWizardButton("cloudtier remove folder");
		}

		if (addButtonState)
		{
			wizard.enableWizardButton("cloudtier new folder");
		}
		else
		{
			wizard.disableWizardButton("cloudtier new folder");
		}
	}

	private void handleCloudTierDevResultsTableSelect()
	{
		// Selection changes caused by writing fields in code are ignored. selectingInTable marks
		// these panel writes so the field-changed handlers skip them.
		if (updatingField) return;

		selectingInTable = true;
		GtAttr attr = getPanel().getSelection("cloudtier.cloudtier device results");
		if (attr == null)
		{
			// With no row selected, both edit fields are cleared.
			getPanel().setAttr("cloudtier.cloudtier device type pane", new GtAttr("cloudtier device type pane", 6));
			getPanel().setAttr("cloudtier.cloudtier device storage unit", new GtAttr("cloudtier device storage unit", 6));
		}
		else
		{
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("cloudtier device results").getAttrListValue();
			// setName is applied to the objects returned by makeCopy, not to the row's own
			// attributes.
			GtAttr name = (GtAttr)al.getAttr("device_name").makeCopy();
			GtAttr stunit = (GtAttr)al.getAttr("storage unit").makeCopy();
			name.setName("cloudtier device type pane");
			stunit.setName("cloudtier device storage unit");
			al = new GtAttrList();
			al.addAttr(name);
			al.addAttr(stunit);
			GtAttr base = new GtAttr("cloudtier", new GtValue(al));
			getPanel().setAttr("cloudtier.cloudtier device type pane", base);
			getPanel().setAttr("cloudtier.cloudtier device storage unit", base);
		}
		selectingInTable = false;
	}

}
