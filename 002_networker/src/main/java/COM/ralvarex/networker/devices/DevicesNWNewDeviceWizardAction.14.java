package COM.ralvarex.networker.devices;

import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener {
  private GwtWizard wizard;
  private boolean isNW81 = false;
  private int trapdPort;
  private boolean selectingInTable;
  private boolean updatingField;
  private boolean loadedSNMPPage;
  private String fcHostName;
  private GtValue communityString = null;
  private DeviceDataModel currentDeviceList;
  private GtObject existingManagedApp;

  public void handleSNDataChanged(String changedAttribute) {
    // Ignores change events raised while this handler writes the dedicated checkbox itself, so
    // that write cannot recurse back into this method.
    if (selectingInTable) return;
    // The previous flag is saved and restored, not cleared, so a nested call leaves an outer
    // update still marked as in progress.
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtAttr selection = getPanel().getSelection("ddomain.device storage nodes");
    if (selection == null ||
        selection.getValueList() == null ||
        selection.getValueList().size() == 0) {
      // The flag is restored on this early exit too, otherwise it would stay set after an empty
      // selection.
      updatingField = wasUpdating;
      return;
    }

    boolean pickExistingNode =
      getPanel().isRadioSelectedInPanel(
        "sn_radio_pane",
        NetWorkerConstants.GTA_USE_EXISTING_SN_STR);

    // Only the first selected table row is used; its "device storage nodes" list is what all later
    // updates act on.
    GtValueList vl =
      selection.getValueList().valueAt(0).
      getAttrListValue().getValueListForAttr(
        "device storage nodes");
    String sNodeName =
      getPanel().getStringValueForAttrInPanel(
        pickExistingNode?"ddomain.snode pick":"ddomain.snode new",
        pickExistingNode?"snode pick":"snode new");
    boolean dedicated = false;
    boolean changeCB = false;
    if (changedAttribute.equals("snode pick") ||
        changedAttribute.equals("sn_radio_pane")) {
      if (sNodeName != null &&
          currentDeviceList.isDedicatedStorageNode(sNodeName)) {
        dedicated = true;
      }
      changeCB = true;
    } else if (changedAttribute.equals("ddomain.dedicated snode")) {
      GtValue val =
        getPanel().getValueForAttrInPanel(
          "ddomain.dedicated snode",
          "dedicated snode");
      if (val != null && val.getBooleanValue()) {
        dedicated = true;
      }
    } else if (changedAttribute.equals("ddomain.enable fibre channel")) {
      GtValue val =
        getPanel().getValueForAttrInPanel(
          "ddomain.enable fibre channel",
          "enable fibre channel");
      if (val != null) {
        currentDeviceList.updateDevice(
          vl,
          "enable fibre channel",
          new GtValue(val.getBooleanValue()));
      }
    } else if (changedAttribute.equals("ddomain.fc hostname")) {
      fcHostName =
        getPanel().getStringValueForAttrInPanel(
          "ddomain.fc hostname",
          "fc hostname");
    }
    currentDeviceList.updateDeviceFromAttr(
      vl,
      pickExistingNode?"ddomain.snode pick":"ddomain.snode new",
      "storage_node",
      false);
    currentDeviceList.updateDevice(
      vl,
      "new stnode",
      new GtValue(!pickExistingNode));
    // Only a storage node change resets the dedicated checkbox, to that node's known dedicated
    // status.
    if (changeCB) {
      // Set around setAttr so any resulting change event returns at the top of this method.
      selectingInTable = true;
      GtAttr attr =
        new GtAttr("dedicated snode", new GtValue(dedicated));
      GtAttrList al = new GtAttrList();
      al.addAttr(attr);
      GtAttr base =
        new GtAttr(
          "ddomain",
          new GtValue(al));
      getPanel().setAttr("ddomain.dedicated snode", base);
      // The checkbox is read-only when there is no default storage node or the chosen node is the
      // default; && binds tighter than ||.
      updateComponentReadOnlyState(
        currentDeviceList.defaultStorageNodeName == null ||
        sNodeName != null &&
        currentDeviceList.defaultStorageNodeName.equals(sNodeName),
        "ddomain.dedicated snode");
      selectingInTable = false;
    }
    if (changedAttribute.equals("ddomain.dedicated snode") &&
        sNodeName != null) {
      // if the dedicated node is changed, refresh other devices that use this
      // storage node to reflect the dedicated status
      GtValueList totalVl = new GtValueList();
      // Collects every device already on this storage node, so they all get the same dedicated
      // flag.
      for (int i = 0; i < currentDeviceList.size(); i++) {
        GtValue cVal = currentDeviceList.valueAt(i);
        GtAttrList al = cVal.getAttrListValue();
        GtValue sVal = al.getSingleValueForAttr("storage_node");
        if (sVal != null && sVal.getStringValue().equals(sNodeName)) {
          totalVl.addValue(cVal);
        }
      }

      if (totalVl.size() > 0)
        currentDeviceList.updateDeviceFromAttr(
          totalVl,
          "ddomain.dedicated snode",
          "dedicated snode", false);
    }
    currentDeviceList.updateDeviceFromAttr(
      vl,
      "ddomain.dedicated snode",
      "dedicated snode",
      false);

    // update the device name. If the storage node is not the default storage
    // node, then the device name should contain the storage node's hostname
    for (int i = 0; i < vl.size(); i++) {
      GtAttrList al = vl.valueAt(i).getAttrListValue();
      String devName =
        al.getSingleValueForAttr(
          "device_name").getStringValue();
      // Strips an existing remote prefix before rebuilding it, e.g. "rd=[fe80::1]:dd_f" or
      // "rd=sn2:dd_f" both become "dd_f". Without a ']:' or ':' after the prefix, the name is kept
      // as is.
      if (devName.startsWith("rd=[")) {
        int index = devName.indexOf("]:");
        if (index > 0) {
          devName = devName.substring(index + 2);
        }
      } else if (devName.startsWith("rd=")) {
        int index = devName.indexOf(":");
        if (index > 0) {
          devName = devName.substring(index +1);
        }
      }
      // A node other than the default gets the prefix back, e.g. node "sn2" and "dd1_f" give
      // "rd=sn2:dd1_f". The default node, or no node, gives just "dd1_f".
      if (sNodeName != null &&
          (currentDeviceList.defaultStorageNodeName == null ||
           !sNodeName.equals(
             currentDeviceList.defaultStorageNodeName))) {
        // This also rewrites sNodeName for the rest of the loop and for nothing after it.
        sNodeName = addBracesIfIPV6Address(sNodeName);
        devName = addBracesIfIPV6DeviceName(devName);
        devName = "rd=" + sNodeName + ":" + devName;
      } else {
        devName = addBracesIfIPV6DeviceName(devName);
      }
      GtValueList devVal = new GtValueList();
      devVal.addValue(new GtValue(al));
      currentDeviceList.updateDevice(
        devVal,
        "device_name",
        new GtValue(devName));
    }
    currentDeviceList.refreshTable(
      null,
      "ddomain.device storage nodes",
      "device storage nodes",
      false);
    // Restored before the page check so that check sees the caller's state.
    updatingField = wasUpdating;
    processStoragNodesPage();
  }

  /**
   * Splits at the first underscore and brackets the part before it when it holds a colon and is
   * not already bracketed, e.g. "fe80::1_f" becomes "[fe80::1]_f". Names without '_' are returned
   * unchanged.
   */
  private String addBracesIfIPV6DeviceName(String devName) {
    if (devName.contains("_")) {
      String ddname = devName.substring(0, devName.indexOf("_"));
      String folderName = devName.substring(devName.indexOf("_"));
      if (ddname.contains(":")
          && !ddname.trim().matches("^\\[(.+)\\]$")) {
        devName = "[" + ddname.trim() + "]" + folderName;
      }
    }
    return devName;
  }

  public void resetTrapTable() {
    GtAttr traps = DDomainManagedAppHandler.buildTrapTableInstance(null);
    traps.setName("traps");
    GtAttrList al = new GtAttrList();
    al.addAttr(traps);
    GtAttr attr = new GtAttr("ddomain", new GtValue(al));
    getPanel().setAttr("ddomain.traps", attr);
  }

  public int getCurrentTrapdPort() {
    try {
      GtObjectList res =
        getServiceProvider().sendMessage(
          "snmp/getport",
          new GtObject(),
          "snmp/getport");
      if (res == null || res.size() <= 0) {
        // 162 is the standard SNMP trap port, used when the server returns nothing.
        return 162;
      }
      return res.objectAt(0).getAttrList().getSingleValueForAttr("trapd_port").getIntValue();
    } catch (Exception e) {
      // After an error the dialog is shown and the default port is still returned.
      GwtDialog.exceptionDialog(getServiceProvider(), e);
    }
    return 162;
  }

  public void preloadSNMPPage(boolean force) {
    // Loaded once per wizard unless forced, so values the user entered are not overwritten when
    // the page is shown again.
    if (force == false && loadedSNMPPage) return;

    communityString = null;
    GtValueList existingTraps = null;
    String ddrName = getDDSystemName();
    boolean gatherUsage = true;
    boolean receiveTraps = true;
    // The community string is read from the NSR Data Domain resource only when isNW81 is set.
    // Otherwise it can come only from an existing managed app.
    if (ddrName != null && isNW81) {
      try {
        NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string")));
        showList.addAttr(new GtAttr("SNMP community string", new GtValue("string")));

        GtAttrList query = new GtAttrList();
        query.addAttr(new GtAttr("name", new GtValue(ddrName)));

        GtObjectList res = node.performRapQuery("NSR Data Domain", query, "networker/query_resources", showList);
        if (res != null && res.size() > 0) {
          GtAttr att = ((GtObject)res.firstElement()).getAttrList().findAttr("SNMP community string");
          if (att != null && att.getValueList() != null) {
            communityString = att.getValueList().getFirstValue();
          }
        }
      } catch (Exception e) {
        GwtDialog.exceptionDialog(getServiceProvider(), e);
      }
    }
    GtObjectList managedApps =
      ddrName != null ?
        NMCConfigWizardAction.getManagedAppsForHost(getServiceProvider(), ddrName) : null;
    existingManagedApp = null;
    // Only the first managed app for the host counts, and only when its name is "DataDomain".
    if (managedApps != null && managedApps.size() > 0) {
      GtObject mapp = managedApps.objectAt(0);
      if (mapp.getAttrList().getSingleValueForAttr(
          "name").getStringValue().equals("DataDomain")) {
        existingManagedApp = mapp;
        if (communityString == null) {
          communityString = GtPath.newInstance().selectFirstValue(mapp, "attributes/community_string");
        }
        // Usage gathering starts off when no non-empty community string was found.
        if (communityString == null ||
            communityString.getStringValue().length() == 0) {
          gatherUsage = false;
        }
        existingTraps = GtPath.newInstance().selectValues(mapp, "attributes/enabled traps");
        if (existingTraps == null) {
          existingTraps = new GtValueList();
        }
        GtValue val = mapp.getAttrList().getSingleValueForAttr("app_feature");
        // Traps start enabled only when the app's feature is "managed_event".
        if (val == null || !val.getStringValue().equals("managed_event")) {
          receiveTraps = false;
        }
      }
    }
    // With no matching managed app existingTraps is null, which gives the same table as
    // resetTrapTable.
    GtAttr traps = DDomainManagedAppHandler.buildTrapTableInstance(existingTraps);
    traps.setName("traps");
    GtAttrList al = new GtAttrList();
    al.addAttr(traps);
    GtAttr attr = new GtAttr("community string", 6);
    if (communityString != null) {
      attr.addValue(communityString);
    }
    al.addAttr(attr);
    al.addAttr(new GtAttr("trapd_port", new GtValue(trapdPort)));
    al.addAttr(new GtAttr("gather usage", new GtValue(gatherUsage)));
    al.addAttr(new GtAttr("snmp traps", new GtValue(receiveTraps)));
    attr = new GtAttr("ddomain", new GtValue(al));
    // One composite attribute holds all five fields, and each panel field picks its own entry from
    // it.
    getPanel().setAttr("ddomain.traps", attr);
    getPanel().setAttr("ddomain.community string", attr);
    getPanel().setAttr("ddomain.trapd_port", attr);
    getPanel().setAttr("ddomain.gather usage", attr);
    getPanel().setAttr("ddomain.snmp traps", attr);

    attr = new GtAttr("text", new GtValue(
      existingManagedApp != null ?
        NetWorkerConstants.GTA_EXISTING_MAP_WARNING : ""));
    al = new GtAttrList();
    al.addAttr(attr);
    getPanel().updateMeta(new GtAttr("managed app exists comment", new GtValue(al)));

    loadedSNMPPage = true;
  }

  // don't let the user go past this page without a community string
  // while usage gathering is enabled
  public void processSNMPPage() {
    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.gather usage",
        "gather usage");
    boolean disable = false;
    if (val != null && val.getBooleanValue()) {
      String cStr =
        getPanel().getStringValueForAttrInPanel(
          "ddomain.community string",
          "community string");
      // A null or empty string blocks Next. With usage gathering off, Next is always enabled.
      disable = cStr == null || cStr.equals("");
    }
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    if (disable) wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    else wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
  }

  public void enableDisableFibreChannel() {
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.enable fibre channel",
        "enable fibre channel");
    boolean disable = true;
    // The field is read-only unless the box is checked; an absent value counts as unchecked.
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }
    updateComponentReadOnlyState(
      disable,
      "ddomain.fc hostname");
    updatingField = wasUpdating;
  }

  public void enableDisableGatherUsage() {
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.gather usage",
        "gather usage");
    boolean disable = true;
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }
    updateComponentReadOnlyState(
      disable,
      "ddomain.community string");
    updatingField = wasUpdating;
  }

  public void enableDisableSNMPTraps() {
    boolean wasUpdating = updatingField;
    updatingField = true;

    GtValue val =
      getPanel().getValueForAttrInPanel(
        "ddomain.snmp traps",
        "snmp traps");
    boolean disable = true;
    if (val != null && val.getBooleanValue()) {
      disable = false;
    }
    // All trap-related controls follow the single "snmp traps" checkbox.
    updateComponentReadOnlyState(disable, "port comment");
    updateComponentReadOnlyState(disable, "ddomain.trapd_port");
    updateComponentReadOnlyState(disable, "ddomain.traps");
    updateComponentReadOnlyState(disable, "reset to default");
    updatingField = wasUpdating;
  }

  public GtAttr getTraps() {
    GtValueList vl =
      getPanel().getValueListForAttrInPanel(
        "ddomain.traps",
        "traps");
    GtAttr traps = new GtAttr("enabled traps", 6);
    if (vl != null) {
      for (int i = 0; i < vl.size(); i++) {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        // Every row must carry "enable trap". Only enabled rows are returned, as copies of their
        // trap names.
        if (al.getSingleValueForAttr("enable trap").getBooleanValue()) {
          traps.addValue(
            al.getSingleValueForAttr("trap name").makeCopy());
        }
      }
    }
    return traps;
  }
  /**
   * True when at least one NSR label resource has exactly this name. On error a dialog is shown
   * and false is returned.
   */
  public boolean hasLabelTemplate(String name) {
    GtObjectList res = null;
    try {
      NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("name", new GtValue("string")));

      GtAttrList query = new GtAttrList();
      query.addAttr(new GtAttr("name", new GtValue(name)));

      res = node.performRapQuery("NSR label", query, "networker/query_resources", showList);
      if (res == null || res.size() <= 0) {
        return false;
      }
      return true;
    } catch (Exception e) {
      GwtDialog.exceptionDialog(getServiceProvider(), e);
    }
    return false;
  }
}
