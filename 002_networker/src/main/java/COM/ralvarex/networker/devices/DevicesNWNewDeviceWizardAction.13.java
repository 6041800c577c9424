package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DevicesNWNewDeviceWizardAction
	extends BasicAction
	implements GtActionListener {

    private GwtWizard wizard;

    private boolean isNW81 = false;

    private boolean selectingInTable;
    private boolean updatingField;
    private boolean loadedSNDomain;

    // FC hostname
    private String fcHostName;

    private boolean disableFC = false;

    /**
     * A list of available storage nodes.
     */
    private GtValueList storageNodes;

    /**
     * The device list maintained by this class; used as the data domain
     * device model.
     */
    private DeviceDataModel currentDeviceList;

    /**
     * Based on the table selection, this method updates the pool
     * configuration fields that are aligned with the pool table.
     * @param dataDomain is the (datadomain) device pool table being addressed?
     */
    public void selectPoolTable(boolean dataDomain) {
	// pool table selection
	if (updatingField) return;
	if (dataDomain && ! getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools").getBooleanValue()) return;
	// Raised while the pool fields are filled from the row, so handlePoolDataChanged ignores the
	// events these setAttr calls raise.
	selectingInTable = true;
	GtAttr tableAttr =
	    getPanel().getSelection(dataDomain ? "ddomain.device pools" : "aftd.aftd pools table");
	boolean useExisting = false;
	boolean isBackup = true;
	boolean label = false;
	GtValue poolName = null;
	if (tableAttr != null && tableAttr.getValueList() != null) {
	    // Only the first selected row is read.
	    GtAttrList poolValues = tableAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(dataDomain ? "device pools" : "aftd pools table").getAttrListValue();
	    GtValue val = poolValues.getSingleValueForAttr("pool_type");
	    if (val != null && val.getStringValue().equals("Backup Clone"))
		isBackup = false;
	    val = poolValues.getSingleValueForAttr("new pool");
	    if (val != null && ! val.getBooleanValue())
		useExisting = true;
	    val = poolValues.getSingleValueForAttr("pools label");
	    if (val != null && val.getBooleanValue())
		label = true;
	    poolName = poolValues.getSingleValueForAttr("pool_name");
	}
	GtAttrList al = new GtAttrList();
	al.addAttr(new GtAttr("backup or clone", new GtValue(isBackup ? "Backup" : "Backup Clone")));
	al.addAttr(new GtAttr("pools label", new GtValue(label)));
	// With no pool name in the row, an empty attribute is set, so the field does not keep the
	// previous row's name.
	if (useExisting) {
	    if (poolName == null)
		al.addAttr(new GtAttr("use existing pool", 6));
	    else al.addAttr(new GtAttr("use existing pool", poolName));
	}
	else {
	    if (poolName == null)
		al.addAttr(new GtAttr("use new pool", 6));
	    else al.addAttr(new GtAttr("use new pool", poolName));
	}

	/*
	 * Set the radio button for the selected pool
	 */

	GtAttr attr = new GtAttr(dataDomain ? "ddomain" : "aftd", new GtValue(al));
	getPanel().setAttr(dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone", attr);
	getPanel().setAttr(dataDomain ? "ddomain.pools label" : "aftd.pools label", attr);

	if (dataDomain) {
	    GtAttrList ual = new GtAttrList();
	    ual.addAttr(new GtAttr("select", new GtValue(useExisting ? NetWorkerConstants.GTA_USE_EXISTING_POOL_STR : NetWorkerConstants.GTA_USE_NEW_POOL_STR)));
	    getPanel().updateMeta(new GtAttr("pools radio", new GtValue(ual)));
	    getPanel().setAttr(useExisting ? "ddomain.use existing pool" : "ddomain.use new pool", attr);
	}
	else getPanel().setAttr("aftd.use existing pool", attr);
	// Cleared before setExistingPoolDomain, so that call runs with normal event handling.
	selectingInTable = false;

	setExistingPoolDomain(dataDomain);

    }

    /**
     * True only when pools are in use and some row has no pool_name. An absent or empty table
     * counts as valid.
     */
    public boolean isPoolsPageInvalid() {
	/* Do not allow the user to proceed to the next page unless the */
	/* pool names in the table have all been filled in. */

	boolean disable = false;

	GtValue val = getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools");
        if (val != null && val.getBooleanValue()) {
	    GtValueList vl = getPanel().getValueListForAttrInPanel("ddomain.device pools", "device pools");
	    if (vl != null) {
		Iterator iterator = vl.iterator();
		while (iterator.hasNext()) {
		    GtValue value = (GtValue)iterator.next();
		    val = value.getAttrListValue().getSingleValueForAttr("pool_name");
		    if (val == null) {
			disable = true;
			break;
		    }
		}
	    }
	}
	return disable;
    }

    public void processPoolsPage() {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	GtAttr tableAttr = getPanel().getSelection("ddomain.device pools");

	/*
	  If the selected pool contains volume headers, the checkbox that
	  enables labeling is made read-only.
	*/
	if (NetWorkerUtil.isNW194(this.getServiceProvider()) && tableAttr != null) {
	    // Reads object_type from the first value of the selected row's first attribute.
	    if ("volhdr".equals(((GtValue)((GtAttr)((GtValue)tableAttr.getValueList().get(0)).getAttrListValue().get(0)).getValueList().get(0)).getAttrListValue().getSingleValueForAttr("object_type").getStringValue())) {
		updateComponentReadOnlyState(true, "ddomain.pools label");
	    } else {
		updateComponentReadOnlyState(false, "ddomain.pools label");
	    }
	}

	if (isPoolsPageInvalid())
	    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	else wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    public void handlePoolDataChanged(DeviceDataModel model, String changedAttribute) {

        // Data domain is decided by identity with currentDeviceList; any other model is treated as
        // the AFTD pools table.
        boolean dataDomain = (model == currentDeviceList);

        // Guard against re-entry: panel updates made by this class fire change events back into
        // this handler, and rows must not be rewritten while a selection or another update is
        // being applied.
        if (updatingField || selectingInTable)
            return;
        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection =
            getPanel().getSelection(dataDomain ? "ddomain.device pools" : "aftd.aftd pools table");

        if (selection == null
                || selection.getValueList() == null
                || selection.getValueList().size() == 0)
            {
                // Restore the saved flag on this early exit too, or every later change event would
                // be ignored.
                updatingField = prevUpdatingField;
                return;
            }

        // A pool type change recomputes the default new pool name and the existing pool domain.
        // selectingInTable stays raised so those panel updates do not recurse into this handler.
        if (changedAttribute.equals("backup or clone")) {
            selectingInTable = true;
            setNewDefaultPoolName(selection, dataDomain);
            setExistingPoolDomain(dataDomain);
            selectingInTable = false;
        }

        // Stays true unless an AFTD "pools label" change leaves the checkbox unchecked or without
        // a value.
        boolean aftdWillLabel = true;
        if (!dataDomain && changedAttribute.equals("pools label")) {
            GtValue val = getPanel().getValueForAttrInPanel("aftd.pools label", "pools label");
            if (val == null || !val.getBooleanValue())
                aftdWillLabel = false;
        }

        boolean useExisting = true;
        // AFTD has no pools radio, so it always reads its existing pool field.
        if (dataDomain) useExisting = getPanel().isRadioSelectedInPanel("pools radio", NetWorkerConstants.GTA_USE_EXISTING_POOL_STR);
        String pStr =
            getPanel().getStringValueForAttrInPanel(useExisting ? (dataDomain ? "ddomain.use existing pool" : "aftd.use existing pool") : "ddomain.use new pool", useExisting ? "use existing pool" : "use new pool");
        // Left without a value when the field is empty, so matched rows get their pool name
        // cleared.
        GtAttr pName = new GtAttr("pool_name", 6);
        if (pStr != null) pName.addValue(new GtValue(pStr));

        // Each selected row is matched to model rows by hidden_id or, for data domain, by equal
        // storage unit, so one edit reaches every device on that storage unit. Example: two
        // devices on storage unit "su1" both get the new pool name.
        GtValueList vlSelection = (selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr(dataDomain ? "device pools" : "aftd pools table"));
        for (int i = 0; i < vlSelection.size(); i++) {
            GtAttrList al = vlSelection.valueAt(i).getAttrListValue();
            int id = al.getSingleValueForAttr("hidden_id").getIntValue();
            String storageUnit = null;
            if (dataDomain)
                storageUnit = al.getSingleValueForAttr("storage unit").getStringValue();
            for (int j = 0; j < model.size(); j++) {
                al = model.valueAt(j).getAttrListValue();
                if (id == al.getSingleValueForAttr("hidden_id").getIntValue() ||
                    ((storageUnit != null) && storageUnit.equals(al.getSingleValueForAttr("storage unit").getStringValue()))) {
                    if (changedAttribute.equals("pools radio") ||
			changedAttribute.equals("use new pool") ||
			changedAttribute.equals("use existing pool")) {
                        al.addAttr(pName);
                        if (changedAttribute.equals("pools radio"))
                            al.addAttr(new GtAttr("new pool", new GtValue(!useExisting)));
                    }
                    else if (changedAttribute.equals("backup or clone")) {
                        updateRowData(al, dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone", "pool_type");
                        // For an existing pool the name always follows the field. For a new pool
                        // it is copied only when it equals the backup or the clone default name,
                        // so other typed names stay on the rows.
                        if (useExisting)
                            al.addAttr(pName);
                        else if (pStr != null && (pStr.equals(getDefaultPoolName(((GtValue)vlSelection.get(0)).getAttrListValue(), false)) || pStr.equals(getDefaultPoolName(((GtValue)vlSelection.get(0)).getAttrListValue(), true))))
                            al.addAttr(pName);
                    }
                    else if (changedAttribute.equals("pools label")) {
                        updateRowData(al, dataDomain ? "ddomain.pools label" : "aftd.pools label", "pools label");
                        if (!dataDomain) {
                            // AFTD rows that will not be labelled lose their pool name and type.
                            // Rows that will be labelled get "Default" and "Backup".
                            if (!aftdWillLabel) {
                                al.addAttr(new GtAttr("pool_name", 6));
                                al.addAttr(new GtAttr("pool_type", 6));
                            }
                            else {
                                al.addAttr(new GtAttr("pool_name", new GtValue("Default")));
                                al.addAttr(new GtAttr("pool_type", new GtValue("Backup")));
                            }
                        }
                    }
		}
	    }
	}
        // The table is redrawn while updatingField is still set, so its events are ignored. The
        // Next button is then checked again against the new row data.
        if (dataDomain)
	    model.refreshTable(null, "ddomain.device pools", "device pools", true);
	else showAFTDPoolsPage();
        updatingField = prevUpdatingField;
        if (dataDomain)
            processPoolsPage();
        else processAFTDPoolsPage();
    }

    public void enableDisablePools(boolean dataDomain) {
        boolean prevUpdatingField = updatingField;
        updatingField = true;
	// Data domain pools follow "use pools". AFTD pools follow its "pools label" checkbox.
	GtValue val = getPanel().getValueForAttrInPanel(dataDomain ? "ddomain.use pools" : "aftd.pools label", dataDomain ? "use pools" : "pools label");
        boolean disable = true;
        if (val != null && val.getBooleanValue())
            disable = false;
        if (dataDomain) {
	    updateComponentReadOnlyState(disable, "ddomain.device pools");
	    updateComponentReadOnlyState(disable, "ddomain.pools label");
	    updateComponentReadOnlyState(disable, "ddomain.backup or clone");
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr(disable ? "disabled" : "enabled", 6);
            attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_EXISTING_POOL_STR));
            attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_NEW_POOL_STR));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("pools radio", new GtValue(al)));

	    // storage nodes table columns and their widths
	    GtAttr columns = new GtAttr("columns", 6);
	    GtAttr widths = new GtAttr("widths", 1);
	    columns.addValue(new GtValue("device_name"));
	    widths.addValue(new GtValue(120));
	    columns.addValue(new GtValue("storage unit"));
	    widths.addValue(new GtValue(120));
	    if (!disable) {
		columns.addValue(new GtValue("pool_name"));
		widths.addValue(new GtValue(120));
	    }
	    columns.addValue(new GtValue("storage_node"));
	    widths.addValue(new GtValue(120));
	    columns.addValue(new GtValue("dedicated snode"));
	    widths.addValue(new GtValue(120));

	    if (isNW81) {
		columns.addValue(new GtValue("enable fibre channel"));
		widths.addValue(new GtValue(120));
	    }

            al = new GtAttrList();
            al.addAttr(columns);
            al.addAttr(widths);


	    attr = new GtAttr("ddomain.device storage nodes", new GtValue(al));
	    getPanel().updateMeta(attr);
	}
	else {
	    updateComponentReadOnlyState(disable, "aftd.use existing pool");
	    updateComponentReadOnlyState(disable, "aftd.backup or clone");
        }
        updatingField = prevUpdatingField;
        // Pages are shown after the flag is restored, so their updates are handled normally.
        if (!disable) {
	    if (dataDomain)
		showPoolsPage();
	    else {
		showAFTDPoolsPage();
	    }
	}
    }

    /* Does the data contain all things necessary for us to proceed? */
    /* In this case we check to see if all devices have had their */
    /* storage node fields filled in. */
    public boolean isStorageNodesPageInvalid() {
	boolean disable = false;

        GtValueList vl =
	    getPanel().getValueListForAttrInPanel("ddomain.device storage nodes", "device storage nodes"); 
	if (vl != null) {
	    for (int i = 0; i < vl.size(); i++) {
		GtValue val = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("storage_node");
		if (val == null) {
		    disable = true;
		    break;
		}
	    }
	}

	// Checked only once every storage node is filled in. With DD Boost, any device with fibre
	// channel enabled requires a non-empty FC hostname.
	if (isNW81 && isDDBoost() && !disable &&
	    (fcHostName == null || fcHostName.isEmpty()) ) {
	    for (int i = 0; i<currentDeviceList.size(); i++) {
		  GtValue cVal = currentDeviceList.valueAt(i);
		  GtAttrList al = cVal.getAttrListValue();
		  GtValue bVal = al.getSingleValueForAttr("enable fibre channel");
		  if ( bVal != null && bVal.getBooleanValue() ) {
		      disable = true;
		      break;
		  }
	    }
	}
	return disable;
    }

    public void processStoragNodesPage() {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	if (isStorageNodesPageInvalid())
	    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	else wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }

    /* Checks that a new pool name is not used with different pool types. */
    private void validateNewPoolNames() throws Exception {
	// The first pool_type seen for a name is kept, and any later row with that name and another
	// type throws. Example: "P1"/Backup then "P1"/Backup Clone fails, naming P1, Backup Clone and
	// Backup.
	boolean useDeviceTable =
	    (getPanel().getValueForAttrInPanel("ddomain.use pools", "use pools").getBooleanValue());
	if (!useDeviceTable)
	    return;
        if (currentDeviceList != null) {
	    Map<String, String> poolsToPoolTypeMap = new HashMap<String, String>();
	    for (int i = 0; i < currentDeviceList.size(); i++) {
		GtAttrList row = currentDeviceList.valueAt(i).getAttrListValue();
		String name = row.getSingleValueForAttr("pool_name").getStringValue();
		String type = row.getSingleValueForAttr("pool_type").getStringValue();
		if (!poolsToPoolTypeMap.containsKey(name))
		    poolsToPoolTypeMap.put(name, type);
		/*
		 * The same new pool name must have the same pool_type.
		 * Otherwise throw an exception.
		 */
		else if (!type.equals(poolsToPoolTypeMap.get(name))) {
		    Object[] arguments = { name, type, poolsToPoolTypeMap.get(name) };
		    String msg = I18N.JI18N(90899, "New pool \"{0}\" cannot be associated with both \"{1}\" & \"{2}\" pool types.");
                    Exception exp = new Exception(GstMessageFormat.format(msg, arguments));
		    throw exp;
                }
	    }
	}
    }

    /* This wizard page configures the storage nodes table */
    public void showStorageNodesPage() {
        // The storage node choices are loaded into the domain only once for this action.
        if (!loadedSNDomain) {
            loadedSNDomain = true;
	    setExistingSNodeDomain("ddomain.snode pick");
	}

	if (isNW81) {
	     updateComponentReadOnlyState(disableFC, "ddomain.enable fibre channel");
	}

        currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes", false);
    }

    private void setExistingSNodeDomain(GtValueList storageNodes, String attrName) {
        GtAttr domain = new GtAttr("domain", 6);
	// An empty list leaves the domain without values. Sorting happens only when there is something
	// to sort.
	if (storageNodes.size() > 0) {
	    storageNodes.sort(1);
	    domain.addValueList(storageNodes);
	}
	GtAttrList al = new GtAttrList();
	al.addAttr(domain);
	GtAttr attr = new GtAttr(attrName, new GtValue(al));
	getPanel().updateMeta(attr);
    }

    public void setExistingSNodeDomain(String attrName) {
	setExistingSNodeDomain(storageNodes, attrName);
    }

    private void updateComponentReadOnlyState(boolean readonly, String attrName) {
	wizard.getPanel().setReadOnlyState(readonly, attrName);
    }

    /* This method handles storage node (table) selection change */
    public void handleStorageNodeTableSelect() {
        // Ignored while fields are being updated programmatically. selectingInTable marks the
        // updates below as selection-driven.
        if (updatingField)
            return;
        selectingInTable = true;
	/* storage node table selection */
	GtAttr tableAttr = getPanel().getSelection("ddomain.device storage nodes");
	boolean useExisting = false;
	boolean dedicated = false;
	boolean fibreChannel = false;
	GtValue snName = null;
	if (tableAttr != null && tableAttr.getValueList() != null) {
	    // Only the first selected row is used. A missing fibre channel value is treated as off.
	    GtAttrList snValues = tableAttr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("device storage nodes").getAttrListValue();
	    if (! snValues.getSingleValueForAttr("new stnode").getBooleanValue())
		useExisting = true;
	    if (snValues.getSingleValueForAttr("dedicated snode").getBooleanValue())
		dedicated = true;
	    snName = snValues.getSingleValueForAttr("storage_node");
	    if ( (snValues.getSingleValueForAttr("enable fibre channel") != null) &&
		   snValues.getSingleValueForAttr("enable fibre channel").getBooleanValue())
		fibreChannel = true;
	}
	GtAttrList al = new GtAttrList();
	if (useExisting) {
	    al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_USE_EXISTING_SN_STR)));
	} else {
	    al.addAttr(new GtAttr("select", new GtValue(NetWorkerConstants.GTA_CREATE_NEW_SN_STR)));
	}
	getPanel().updateMeta(new GtAttr("sn_radio_pane", new GtValue(al)));
	al = new GtAttrList();
	if (useExisting) {
	    if (snName == null)
		al.addAttr(new GtAttr("snode pick", 6));
	    else al.addAttr(new GtAttr("snode pick", snName));
	}
	else {
	    if (snName == null)
		al.addAttr(new GtAttr("snode new", 6));
	    else al.addAttr(new GtAttr("snode new", snName));
	}
	GtAttr attr = new GtAttr("ddomain", new GtValue(al));
	getPanel().setAttr(useExisting ? "ddomain.snode pick" : "ddomain.snode new", attr);

	attr = new GtAttr("dedicated snode", new GtValue(dedicated));
	al = new GtAttrList();
	al.addAttr(attr);
	GtAttr base = new GtAttr("ddomain", new GtValue(al));
	getPanel().setAttr("ddomain.dedicated snode", base);
	// Read-only when an existing node is used and either no default storage node is set or the
	// chosen node is the default.
	updateComponentReadOnlyState(useExisting && (currentDeviceList.defaultStorageNodeName == null || (snName != null && currentDeviceList.defaultStorageNodeName.equals(snName.getStringValue()))), "ddomain.dedicated snode");

	if (isNW81) {
	    attr = new GtAttr("enable fibre channel", new GtValue(fibreChannel));
	    al = new GtAttrList();
	    al.addAttr(attr);
	    base = new GtAttr("ddomain", new GtValue(al));
	    getPanel().setAttr("ddomain.enable fibre channel", base);

	    // A null host is shown as an empty string.
	    if ( fcHostName != null ) {
		attr = new GtAttr("fc hostname", new GtValue(fcHostName));
	    } else {
		attr = new GtAttr("fc hostname", new GtValue(""));
	    }
	    al = new GtAttrList();
	    al.addAttr(attr);
	    base = new GtAttr("ddomain", new GtValue(al));
	    getPanel().setAttr("ddomain.fc hostname", base);

	    // The FC hostname is editable only while fibre channel is enabled for the selected row.
	    if ( fibreChannel )
                updateComponentReadOnlyState(false, "ddomain.fc hostname");
	    else updateComponentReadOnlyState(true, "ddomain.fc hostname");

	}

        selectingInTable = false;
    }
}
