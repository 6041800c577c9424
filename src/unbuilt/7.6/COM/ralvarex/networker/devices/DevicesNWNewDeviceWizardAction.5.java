/*
 * Keeps a device wizard's pool and storage node form fields in step with the rows of a device
 * table, for a Data Domain variant and an AFTD variant. Selecting a row copies its values into the
 * fields (selectPoolTable, handleStorageNodeTableSelect). Editing a field writes the value back
 * into the matching rows of a DeviceDataModel (handlePoolDataChanged, handleSNDataChanged),
 * refreshes the table and decides whether Next is enabled. The two flags selectingInTable and
 * updatingField stop each direction from re-entering the other while it pushes values into the
 * panel. Pool widget enablement, the storage node choice list, the trap table and the SNMP trap
 * port lookup round out the class.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import java.util.Hashtable;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {

  /**
   * Wizard whose panel holds every field read and written here; each method dereferences it, so it
   * must be set before any handler runs.
   */
  private GwtWizard wizard;

  /**
   * Table whose column model enableDisablePools rebuilds when Data Domain pools are switched on or
   * off.
   */
  private TableGtAttrDisplay storageNodeTable;
  /**
   * True while a table selection is being copied into fields; handlePoolDataChanged and
   * handleSNDataChanged return at once while it is set.
   */
  private boolean selectingInTable = false;
  /**
   * True while field edits are being written into rows; selectPoolTable,
   * handleStorageNodeTableSelect and handlePoolDataChanged return early while it is set, and
   * writers save and restore it.
   */
  private boolean updatingField = false;
  /**
   * Ensures the storage node choice list is pushed to the panel only once, on the first
   * showStorageNodesPage.
   */
  private boolean loadedSNDomain = false;
  /**
   * Storage node names offered as choices; setExistingSNodeDomain sorts this list in place each
   * time it runs.
   */
  private GtValueList storageNodes;
  /**
   * Data Domain device model; handlePoolDataChanged compares a model to it by identity to tell
   * Data Domain from AFTD.
   */
  private DeviceDataModel currentDeviceList;

  /**
   * Copies the first selected pool row into the pool fields. It does nothing while updatingField
   * is set, or for Data Domain when "use pools" is present and false; a missing "use pools" value
   * still proceeds.
   */
  public void selectPoolTable(boolean dataDomain) {
    if (updatingField) {
      return;
    }
    GtValue usePools = dataDomain ? RemoteAgentWizard.getValueForAttr(wizard, "ddomain.use pools", "use pools") : null;
    if (usePools != null && !usePools.getBooleanValue()) {
      return;
    }

    selectingInTable = true;
    GtAttr tableAttr;
    if (dataDomain) {
      tableAttr = wizard.getPanel().getSelection("ddomain.device pools");
    } else {
      tableAttr = wizard.getPanel().getSelection("aftd.aftd pools table");
    }
    // Defaults used when nothing is selected: a new pool, Backup type, no labelling and no pool
    // name.
    boolean useExisting = false;
    boolean isBackup = true;
    boolean label = false;
    GtValue poolName = null;


    if (tableAttr != null && tableAttr.getValueList() != null) {
      // Only the first selected row is read; its own attribute list sits nested under an attribute
      // named after the table.
      GtAttrList poolValues = (tableAttr.getValueList().valueAt(0)).getAttrListValue().getSingleValueForAttr(dataDomain ? "device pools" : "aftd pools table").getAttrListValue();

      GtValue val = poolValues.getSingleValueForAttr("pool_type");

      // Any pool_type other than "Backup Clone", including a missing one, counts as Backup.
      if (val != null && val.getStringValue().equals("Backup Clone")) {
        isBackup = false;
      }

      
      val = (poolValues.getSingleValueForAttr("new pool"));

      // A row is treated as an existing pool only when "new pool" is present and false; a missing
      // flag means a new pool.
      if (val != null && (val.getBooleanValue() == false)) {
        useExisting = true;
      }

      val = poolValues.getSingleValueForAttr("pools label");

      if (val != null && val.getBooleanValue()) {
        label = true;
      }

      poolName = poolValues.getSingleValueForAttr("pool_name");
    }

    // One attribute list carries every field value, and the same wrapper attr is passed to each
    // setAttr call below under a different field path.
    GtAttrList al = new GtAttrList();
    al.addAttr(new GtAttr("backup or clone", new GtValue(isBackup ? "Backup" : "Backup Clone")));
    al.addAttr(new GtAttr("pools label", new GtValue(label)));
    if (useExisting) {
      // With no pool_name in the row, the field attribute is built with the numeric form and given
      // no value.
      if (poolName == null) {
        al.addAttr(new GtAttr("use existing pool",
                              6));
      }
      else {
        al.addAttr(new GtAttr("use existing pool", poolName));
      }
    }
    else {
      if (poolName == null) {
        al.addAttr(new GtAttr("use new pool", 6));
      }
      else {
        al.addAttr(new GtAttr("use new pool", poolName));
      }
    }

    GtAttr attr = new GtAttr((dataDomain ? "ddomain" : "aftd"), new GtValue(al));
    wizard.getPanel().setAttr((dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone"), attr);
    wizard.getPanel().setAttr((dataDomain ? "ddomain.pools label" : "aftd.pools label"), attr);

    // Data Domain has a radio choosing between existing and new pool, so it is set to match the
    // row before the matching name field is written; AFTD only has the existing-pool field.
    if (dataDomain) {
      // now set the radio
      GtAttrList ual = new GtAttrList();
      ual.addAttr(new GtAttr("select",
                         new GtValue(
              (useExisting ? NetWorkerConstants.GTA_USE_EXISTING_POOL_STR : NetWorkerConstants.GTA_USE_NEW_POOL_STR))));
      wizard.getPanel().updateMeta(new GtAttr("pools radio", 
                                    new GtValue(ual)));
      setExistingPoolDomain(dataDomain);
      wizard.getPanel().setAttr(useExisting ? "ddomain.use existing pool" : "ddomain.use new pool", attr);
    }
    else {
      setExistingPoolDomain(false);
      wizard.getPanel().setAttr( "aftd.use existing pool", attr);
    }

    selectingInTable = false;
  }

  /**
   * Returns true only when "use pools" is on and some row of "device pools" lacks pool_name; a
   * missing list or pools switched off counts as valid. Example: three rows with the second
   * unnamed gives true.
   */
  public boolean isPoolsPageInvalid() {
    boolean disable = false;
    GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.use pools", "use pools");
    if (val != null && val.getBooleanValue()) {
      GtValueList vl = RemoteAgentWizard.getValueListForAttr(wizard, "ddomain.device pools", "device pools");
      if (vl != null) {
        // verify all rows have pool names
        for (int i = 0; i < vl.size(); i++) {
          val = (vl.valueAt(i)).getAttrListValue().getSingleValueForAttr("pool_name");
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
    // Resets the Next button label before toggling its state, for pages that may have renamed it.
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    if (isPoolsPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
  }

  /**
   * Writes a changed pool field into every selected row, locating each row in model by hidden_id.
   * Data Domain applies when model is currentDeviceList; any other model is handled as AFTD.
   */
  public void handlePoolDataChanged(DeviceDataModel model, String changedAttribute) {
    boolean dataDomain = (model == currentDeviceList);
    if (updatingField || selectingInTable) {
      return;
    }
    // Always false here, since the method returned if it were set, but restoring the saved value
    // keeps every exit symmetric.
    boolean prevUpdatingField = updatingField;
    updatingField = true;

    GtAttr selection = wizard.getPanel().getSelection(dataDomain ? "ddomain.device pools" : "aftd.aftd pools table");
    // With no selection it returns without refreshing the table or updating Next.
    if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
      updatingField = prevUpdatingField;
      return;
    }

    if (changedAttribute.equals("backup or clone")) {
      // The pool choice refresh runs under selectingInTable so that if it fires this handler
      // again, that call returns at once.
      selectingInTable = true;
      setExistingPoolDomain(dataDomain);
      selectingInTable = false;
    }
    // Stays true except for AFTD when the label checkbox change leaves labelling off or its value
    // missing.
    boolean aftdWillLabel = true;
    if (!dataDomain && changedAttribute.equals("pools label")) {
      GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "aftd.pools label", "pools label");
      if (val == null || (val.getBooleanValue() == false)) {
        aftdWillLabel = false;
      }
    }

  
    // default to pick old pool for aftd
    boolean useExisting = true;
    if (dataDomain) {
      // AFTD has no radio, so useExisting stays true and the AFTD existing-pool field is read.
      // Example: Data Domain with the radio on new reads "ddomain.use new pool".
      useExisting = getBooleanFromWizard("pools radio", NetWorkerConstants.GTA_USE_EXISTING_POOL_STR);
    }

    String pStr = getValueFromWizard(useExisting ? (dataDomain ? "ddomain.use existing pool" : "aftd.use existing pool") :
      "ddomain.use new pool", useExisting ? "use existing pool" : "use new pool");
    // One attribute instance, with no value unless pStr was read, is added to every matched row.
    GtAttr pName = new GtAttr("pool_name", 6);
    if (pStr != null) {
      pName.addValue(new GtValue(pStr));
    }

    // get selection in table
    GtValueList vlSelection = (selection.getValueList().valueAt(0)).getAttrListValue().getValueListForAttr(dataDomain ? "device pools" : "aftd pools table");
    for (int i = 0; i < vlSelection.size(); i++) {
      GtAttrList al = (vlSelection.valueAt(i)).getAttrListValue();
      // Every selected and model row must carry hidden_id; the model row, not the selection copy,
      // is the one edited.
      int id = al.getSingleValueForAttr("hidden_id").getIntValue();
      for (int j = 0; j < model.size(); j++) {
        al = (model.valueAt(j)).getAttrListValue();
        int id1 = al.getSingleValueForAttr("hidden_id").getIntValue();
        if (id == id1) {
          // Changing the radio also stores the new-pool flag as the inverse of useExisting;
          // editing either name field only sets pool_name.
          if (changedAttribute.equals("pools radio") || changedAttribute.equals("use new pool") ||
              changedAttribute.equals("use existing pool")) {
            al.addAttr(pName);
            if (changedAttribute.equals("pools radio")) {
              al.addAttr(new GtAttr("new pool", new GtValue(!useExisting)));
            }
          }
          else if (changedAttribute.equals("backup or clone")) {
            // A type change copies the field into pool_type and keeps the pool name only for an
            // existing pool.
            updateRowData(al, dataDomain ? "ddomain.backup or clone" : "aftd.backup or clone", "pool_type");
            if (useExisting) {
              al.addAttr(pName);
            }
          }
          else if (changedAttribute.equals("pools label")) {
            updateRowData(al, dataDomain ? "ddomain.pools label" : "aftd.pools label", "pools label");
            // For AFTD, turning labelling off clears name and type; turning it on sets them to
            // "Default" and "Backup".
            if (!dataDomain) {
              if (aftdWillLabel == false) {
                al.addAttr(new GtAttr("pool_name", 6));
                al.addAttr(new GtAttr("pool_type", 6));
              }
              else {
                al.addAttr(new GtAttr("pool_name", new GtValue("Default")));
                al.addAttr(new GtAttr("pool_type", new GtValue("Backup")));
              }
            }
          }
          // Stops at the first model row with the same id, so ids are taken as unique.
          break;
        }
      }
    }
    // The table is refreshed before the flag is restored, then the page's Next state is
    // recomputed.
    model.refreshTable(null, (dataDomain ? "ddomain.device pools" : "aftd.aftd pools table"),
                       (dataDomain ? "device pools" : "aftd pools table"));
    updatingField = prevUpdatingField;
    if (dataDomain) {
      processPoolsPage();
    }
    else {
      processAFTDPoolsPage();
    }
  }

  /**
   * Switches pool widgets read-only or editable: Data Domain follows "use pools", AFTD follows
   * "pools label", and anything other than a present true value disables them.
   */
  public void enableDisablePools(boolean dataDomain) {
    boolean prevUpdatingField = updatingField;
    updatingField = true;
    boolean disable = true;
    GtValue val = RemoteAgentWizard.getValueForAttr(wizard, dataDomain ? "ddomain.use pools" : "aftd.pools label",
            dataDomain ? "use pools" : "pools label");
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }

    if (dataDomain) {
      updateComponentReadOnlyState(disable, "ddomain.device pools");
      updateComponentReadOnlyState(disable, "ddomain.pools label");
      updateComponentReadOnlyState(disable, "ddomain.backup or clone");

      // enable/disable the pool radio options as well
      GtAttrList al = new GtAttrList();
      // One attribute named "disabled" or "enabled" lists both radio options, so both switch
      // together.
      GtAttr attr = new GtAttr(disable ? "disabled" : "enabled", 6);
      attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_EXISTING_POOL_STR));
      attr.addValue(new GtValue(NetWorkerConstants.GTA_USE_NEW_POOL_STR));
      al.addAttr(attr);
      wizard.getPanel().updateMeta(new GtAttr("pools radio",
                                    new GtValue(al)));

      // and update the headers
      GtValueList columns = new GtValueList();
      columns.addValue(new GtValue("device_name"));
      columns.addValue(new GtValue("storage unit"));
      if (!disable) columns.addValue(new GtValue("pool_name"));
      columns.addValue(new GtValue("storage_node"));
      columns.addValue(new GtValue("dedicated snode"));
      Hashtable<String, GtValue> widths = new Hashtable<>();
      widths.put("device_name", new GtValue(120));
      widths.put("storage unit", new GtValue(120));
      if (!disable) widths.put("pool_name", new GtValue(120));
      widths.put("storage_node", new GtValue(120));
      storageNodeTable.updateTableColumnModel(columns, widths, false);
    }
    else {
      updateComponentReadOnlyState(disable, "aftd.use existing pool");
      updateComponentReadOnlyState(disable, "aftd.backup or clone");
    }

    updatingField = prevUpdatingField;
    // The pools page is shown only after the flag is restored, and only when enabling.
    if (!disable) {
      if (dataDomain) {
        showPoolsPage();
      }
      else {
        showAFTDPoolsPage();
      }
    }
  }

  /**
   * Returns true when any row of "device storage nodes" lacks storage_node; a missing list counts
   * as valid.
   */
  public boolean isStorageNodesPageInvalid() {
    boolean disable = false;
    GtValueList vl = RemoteAgentWizard.getValueListForAttr(wizard, "ddomain.device storage nodes", "device storage nodes");
    if (vl != null) {
      // verify all rows have storage node names.
      for (int i = 0; i < vl.size(); i++) {
        GtValue val = (vl.valueAt(i)).getAttrListValue().getSingleValueForAttr("storage_node");
        if (val == null) {
          disable = true;
          break;
        }
      }
    }
    return disable;
  }

  /**
   * Same Next button handling as processPoolsPage, for the storage node page.
   */
  public void processStoragNodesPage() {
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    if (isStorageNodesPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
  }

  /**
   * The choice list is pushed only on the first show; the table is refreshed on every show.
   */
  public void showStorageNodesPage() {
    if (!loadedSNDomain) {
      loadedSNDomain = true;
      setExistingSNodeDomain("ddomain.snode pick");
    }
    currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes");
  }

  /**
   * Sends the panel a "domain" meta attribute holding the sorted storage node names; an empty list
   * sends the attribute with no values.
   */
  public void setExistingSNodeDomain(String attrName) {

    GtAttr domain = new GtAttr("domain", 6);
    if (storageNodes.size() > 0) {
      storageNodes.sort(1);
      domain.addValueList(storageNodes);
    }
    GtAttrList al = new GtAttrList();
    al.addAttr(domain);
    GtAttr attr = new GtAttr(attrName, new GtValue(al));
    wizard.getPanel().updateMeta(attr);
  }


  /**
   * Sends "flags" containing "ro" when read-only, or empty flags otherwise, so passing false
   * clears a read-only state.
   */
  public void updateComponentReadOnlyState(boolean readonly, String attrName) {
    GtAttr flags = new GtAttr("flags", 6);
    if (readonly) {
      flags.addValue(new GtValue("ro"));
    }
    GtAttrList al = new GtAttrList();
    al.addAttr(flags);
    wizard.getPanel().updateMeta(new GtAttr(attrName, new GtValue(al)));
  }

  /**
   * Copies the first selected storage node row into the radio, name field and dedicated checkbox.
   * Unlike the pool version it reads "new stnode" and "dedicated snode" without null checks, so
   * selected rows must carry both.
   */
  public void handleStorageNodeTableSelect() {
    if (updatingField) {
      return;
    }
    selectingInTable = true;
    GtAttr tableAttr = wizard.getPanel().getSelection("ddomain.device storage nodes");
    boolean useExisting = false;
    boolean dedicated = false;
    GtValue snName = null;


    if (tableAttr != null && tableAttr.getValueList() != null) {
      GtAttrList snValues = (tableAttr.getValueList().valueAt(0)).getAttrListValue().getSingleValueForAttr("device storage nodes").getAttrListValue();
      if (!snValues.getSingleValueForAttr("new stnode").getBooleanValue()) {
        useExisting = true;
      }

      if (snValues.getSingleValueForAttr("dedicated snode").getBooleanValue()) {
        dedicated = true;
      }

      snName = snValues.getSingleValueForAttr("storage_node");
    }

    GtAttrList al = new GtAttrList();
    if (useExisting) {
      al.addAttr(new GtAttr("select",
                         new GtValue(NetWorkerConstants.GTA_USE_EXISTING_SN_STR)));
    }
    else {
      al.addAttr(new GtAttr("select",
                         new GtValue(NetWorkerConstants.GTA_CREATE_NEW_SN_STR)));
    }
    // The radio is set first so the following name field write lands on the field matching the
    // row.
    wizard.getPanel().updateMeta(new GtAttr("sn_radio_pane", 
                                    new GtValue(al)));


    al = new GtAttrList();
    if (useExisting) {
      if (snName == null) {
        al.addAttr(new GtAttr("snode pick", 6));
      }
      else {
        al.addAttr(new GtAttr("snode pick", snName));
      }
    }
    else {
      if (snName == null) {
        al.addAttr(new GtAttr("snode new", 6));
      }
      else {
        al.addAttr(new GtAttr("snode new", snName));
      }
    }
    GtAttr attr = new GtAttr("ddomain", new GtValue(al));
    wizard.getPanel().setAttr(useExisting ? "ddomain.snode pick" : "ddomain.snode new", attr);

    attr = new GtAttr("dedicated snode", new GtValue(dedicated));
    al = new GtAttrList();
    al.addAttr(attr);
    GtAttr base = new GtAttr("ddomain", new GtValue(al));
    wizard.getPanel().setAttr("ddomain.dedicated snode", base);
    // The checkbox becomes read-only only when an existing node is chosen and it equals the
    // model's default storage node. Example: default "sn1" with a row on "sn1" is locked; a row on
    // "sn2" stays editable.
    updateComponentReadOnlyState((useExisting && 
              (currentDeviceList.defaultStorageNodeName != null && 
               snName != null &&
               currentDeviceList.defaultStorageNodeName.equals(snName.getStringValue()))),
			    "ddomain.dedicated snode");
    selectingInTable = false;
  }

  /**
   * Writes storage node field edits into the selected rows of currentDeviceList. It returns only
   * on selectingInTable, not on updatingField.
   */
  public void handleSNDataChanged(String changedAttribute) {
    if (selectingInTable) {
      return;
    }
    boolean prevUpdatingField = updatingField;
    updatingField = true;

    GtAttr selection = wizard.getPanel().getSelection("ddomain.device storage nodes");
    if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
      updatingField = prevUpdatingField;
      return;
    }

    // The radio decides which of the two name fields supplies sNodeName.
    boolean pickExistingNode = getBooleanFromWizard("sn_radio_pane", NetWorkerConstants.GTA_USE_EXISTING_SN_STR);

    // get selection in table
    GtValueList vl = (selection.getValueList().valueAt(0)).getAttrListValue().getValueListForAttr("device storage nodes");

    //update the various attributes, the right one should be set.
    String sNodeName = getValueFromWizard(pickExistingNode ? "ddomain.snode pick" : "ddomain.snode new",
              				  	  pickExistingNode ? "snode pick" : "snode new");
    boolean dedicated = false;
    boolean changeCB = false;

    // Picking a node or switching the radio recomputes dedicated from the model's record of that
    // node and marks the checkbox for rewriting.
    if (changedAttribute.equals("snode pick") || changedAttribute.equals("sn_radio_pane")) {
      if (sNodeName != null) {
        if ((currentDeviceList.isDedicatedStorageNode(sNodeName))) {
          dedicated = true;
        }
      }
      changeCB = true;
    }
    else if (changedAttribute.equals("ddomain.dedicated snode")) {
      GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "ddomain.dedicated snode", "dedicated snode");
      if (val != null && val.getBooleanValue()) {
        dedicated = true;
      }
    }

    // storage_node and the new-node flag are written to all selected rows through the model.
    currentDeviceList.updateDeviceFromAttr(vl, (pickExistingNode ? "ddomain.snode pick" : "ddomain.snode new"), "storage_node");
    currentDeviceList.updateDevice(vl, "new stnode", new GtValue(!pickExistingNode));

    if (changeCB) {
      // The checkbox rewrite runs under selectingInTable so a handler call it fires returns at
      // once.
      selectingInTable = true;
      GtAttr attr = new GtAttr("dedicated snode", new GtValue(dedicated));
      GtAttrList al = new GtAttrList();
      al.addAttr(attr);
      GtAttr base = new GtAttr("ddomain", new GtValue(al));
      wizard.getPanel().setAttr("ddomain.dedicated snode", base);
      updateComponentReadOnlyState((currentDeviceList.defaultStorageNodeName != null && sNodeName != null &&
                                 (currentDeviceList.defaultStorageNodeName.equals(sNodeName))) ,
                                    "ddomain.dedicated snode");
      selectingInTable = false;
    }

    // A checkbox change applies to every device on the same node, not just the selected ones.
    // Example: devices A and B on "sn2", only A selected, ticking updates both.
    if (changedAttribute.equals("ddomain.dedicated snode")) {
      if (sNodeName != null) {
        GtValueList totalVl = new GtValueList();
        for (int i = 0; i < currentDeviceList.size(); i++) {
          GtValue cVal = currentDeviceList.valueAt(i);
          GtAttrList al = cVal.getAttrListValue();
          GtValue sVal = al.getSingleValueForAttr("storage_node");
          if ((sVal != null && sVal.getStringValue().equals(sNodeName))) {
            totalVl.addValue(cVal);
          }
        }
        if (totalVl.size() > 0) {
          currentDeviceList.updateDeviceFromAttr(totalVl, "ddomain.dedicated snode", "dedicated snode");
        }
      }
    }


    // always update entry
    currentDeviceList.updateDeviceFromAttr(vl, "ddomain.dedicated snode", "dedicated snode");
    // Device names are rewritten only when the model has a default storage node; a non-default
    // node gets an "rd=<node>:" prefix. Example: "dev1" moved to "sn2" with default "sn1" becomes
    // "rd=sn2:dev1", and moving back strips it to "dev1".
    if (currentDeviceList.defaultStorageNodeName != null) {
      for (int i = 0; i < vl.size(); i++) {
        GtAttrList al = (vl.valueAt(i)).getAttrListValue();
        String devName = al.getSingleValueForAttr("device_name").getStringValue();
        if (devName.startsWith("rd=")) {
          // strip the "rd=snode:" prefix
          int index = devName.indexOf(':');
          // With no colon, or a colon at position zero, the name is kept whole.
          if (index > 0) {
            devName = devName.substring(index + 1);
          }
        }
        if (sNodeName != null && 
            !sNodeName.equals(currentDeviceList.defaultStorageNodeName)) {
          devName = "rd=" + sNodeName + ":" + devName;
        }
        // Each row is updated on its own, since each gets its own name.
        GtValueList devVal = new GtValueList();
        devVal.addValue(new GtValue(al));
        currentDeviceList.updateDevice(devVal, "device_name", new GtValue(devName));
      }
    }

    // Refresh, then flag restore, then Next state, in the same order as the pool handler.
    currentDeviceList.refreshTable(null, "ddomain.device storage nodes", "device storage nodes");
    updatingField = prevUpdatingField;
    processStoragNodesPage();
  }

  /**
   * Replaces the "ddomain.traps" field with a fresh table from buildTrapTableInstance(null),
   * renamed to "traps" and wrapped under "ddomain".
   */
  public void resetTrapTable() {
    GtAttr traps = DDomainManagedAppHandler.buildTrapTableInstance(null);
    traps.setName("traps");
    GtAttrList al = new GtAttrList();
    al.addAttr(traps);
    GtAttr attr = new GtAttr("ddomain", new GtValue(al));
    wizard.getPanel().setAttr("ddomain.traps", attr);
  }

  /**
   * Asks the service provider for the SNMP trap daemon port and reads trapd_port from the first
   * reply object. It keeps 162, the standard SNMP trap port, when the reply is null or empty.
   */
  public int getCurrentTrapdPort() {
    int trapdPort = 162;
    try {

      GtObjectList res = getServiceProvider().sendMessage("snmp/getport", 
                            new GtObject(), "snmp/getport");
      if (res != null && res.size() > 0) {
        GtObject go = res.objectAt(0);
        GtValue val = go.getAttrList().getSingleValueForAttr("trapd_port");
        trapdPort = val.getIntValue();
      }
    }
    catch (Exception e) {
      // Any exception shows an error dialog and the method still returns the current trapdPort.
      GwtDialog.exceptionDialog(getServiceProvider(), e);
    }
    return trapdPort;
  }
}
