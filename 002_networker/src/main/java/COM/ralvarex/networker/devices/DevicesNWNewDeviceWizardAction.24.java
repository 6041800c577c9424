package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.enterprise.HostSupport;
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
  private boolean isNW80 = false;
  private int deviceID;
  private boolean loadedCloudTierSNDomain;
  private boolean loadedCloudTierTree;
  private boolean noLablingNeeded;
  private GtValueList storageNodes;
  private GtValueList existingDDDevices;
  private GtValueList existingCBDevices;
  private GtValueList existingCTDevices;
  private GtValueList existingAFTDDevices;
  private GtValueList existingOtherDevices;
  private CloudTierDataModel currentCloudTierDeviceList;
  private String cloudtierStorageUnitName;

  private static final String CONFIGURE_MANUALLY_BUTTON =
      I18N.JI18N(78756, "Configure Manually");

  private void processCloudTierManualPage(GtActionEvent e) {
    // Defaults and the device number are computed only while defaultPoolName is null.
    // loadCloudTierTree sets it back to null after a failed browse, so the next visit recomputes
    // them. A canceled event returns here before the Next and remove buttons are updated.
    if (currentCloudTierDeviceList.defaultPoolName == null) {
      if (e.isCanceled()) {
        return;
      }
      currentCloudTierDeviceList.getDefaults();

      String devName = getDDSystemNameForCloudTier();
      deviceID = 1;
      // The next free device number is one past the highest numeric suffix among existing
      // cloud-tier devices named after this system plus "_". For example, with system "dd1" and
      // existing "dd1_3" and "dd1_7", deviceID becomes 8. A name such as "dd1_a" fails the parse
      // and is skipped, and "dd1" alone never matches.
      for (int i = 0; i < existingCTDevices.size(); i++) {
        GtAttrList al =
            ((GtValue)existingCTDevices.valueAt(i)).getAttrListValue();
        String hostname = al.getSingleValueForAttr("name").getStringValue();
        if (hostname.startsWith(devName)
            && hostname.length() > devName.length()) {
          if (hostname.charAt(devName.length()) == '_') {
            String num = hostname.substring(devName.length() + 1);
            try {
              int x = Integer.valueOf(num).intValue();
              if (x >= deviceID) {
                deviceID = x + 1;
              }
            } catch (Exception e1) {
            }
          }
        }
      }
    }

    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    // Next is enabled only while the manual page is valid. "Remove device" is enabled only while a
    // row is selected.
    if (isCloudTierManualPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    if (getPanel().getSelection(
          "cloudtier.cloudtier manual device results") == null) {
      wizard.disableWizardButton("cloudtier remove device");
    } else {
      wizard.enableWizardButton("cloudtier remove device");
    }
  }

  private void showCloudTierStorageNodesPage() {
    if (!loadedCloudTierSNDomain) {
      loadedCloudTierSNDomain = true;

      setExistingCloudTierSNodeDomain("cloudtier.cloudtier snode pick");
    }

    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier device storage nodes",
        "cloudtier device storage nodes", false);
  }

  private void showCloudTierPoolsPage() {
    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier device pools", "cloudtier device pools",
        true);
  }

  private void processCloudTierStoragNodesPage() {
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    // Next follows the storage node page's validity each time the page is processed.
    if (isCloudTierStorageNodesPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
  }

  private void validateNewPoolNamesForCloudTier()
      throws Exception {
    GtValue useCloudTierPool =
          getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools",
          "cloudtier use pools");

    if(!useCloudTierPool.getBooleanValue()) {
      return;
    }

    if(currentCloudTierDeviceList != null) {
      String key = "";
      String value = "";
      Map<String, String> poolsToPoolTypeMap = new HashMap<String, String>();
      for(int i=0; i<currentCloudTierDeviceList.size(); i++)
      {
        GtValue row = currentCloudTierDeviceList.valueAt(i);
        GtAttrList rowAttrList = row.getAttrListValue();
        key = rowAttrList.getSingleValueForAttr
        ("pool_name").getStringValue();
        value = rowAttrList.getSingleValueForAttr
        ("pool_type").getStringValue();
        // One pool name may be used on several rows only with the same pool type. For example,
        // "P1" as type X and later as type Y throws with the arguments "P1", "Y", "X". Nothing is
        // checked when "use pools" is off.
        if(!poolsToPoolTypeMap.containsKey(key)) {
          poolsToPoolTypeMap.put(key, value);
        } else {
          //the pool name already exists, lets check if the types match
          if(!value.equals(poolsToPoolTypeMap.get(key))) {
            Object[] arguments =
                { key, value, poolsToPoolTypeMap.get(key)};

                String msg = I18N.JI18N(90899,
                  "New pool \"{0}\" cannot be associated with both " +
                  "\"{1}\" & \"{2}\" pool types.");

                Exception exp = new Exception(GstMessageFormat.format
                    (msg, arguments));
                throw exp;
          }
        }
      }
    }
  }

  private boolean ensureCloudTierPoolsAreEnabledForLabeling() {
    GtValue val = getPanel().getValueForAttrInPanel(
        "cloudtier.cloudtier use pools", "cloudtier use pools");

    boolean ret = true;
    if (val != null && val.getBooleanValue()) {
      GtValueList vl = getPanel().getValueListForAttrInPanel(
          "cloudtier.cloudtier device pools", "cloudtier device pools");
      if (vl != null) {
        Iterator iterator = vl.iterator();
        while (iterator.hasNext()) {
          GtValue v = (GtValue)iterator.next();
          val =
                v.getAttrListValue().getSingleValueForAttr("pool_name");
          String poolName = val.getStringValue();
          val =
                v.getAttrListValue().getSingleValueForAttr("pools label");
          GtValue shouldPoolBeLabeled = val;

          // Stops at the first pool that isPoolEnabled rejects. The result is true when pools are
          // not used or the table is empty.
          if (!isPoolEnabled(poolName, shouldPoolBeLabeled)) {
            ret = false;

            break;
          }
        }
      }
    }

    return ret;
  }

  private boolean processStNodeEnabledStateForCloudTier(GtActionEvent e)
      throws Exception {

    GtAttr tableAttr =
          getPanel().getSelection("cloudtier.cloudtier device storage nodes");
    // Only the first selected row is checked. With no selection or no storage node name, the page
    // is allowed to proceed. A disabled node shows an error dialog and returns false.
    if (tableAttr != null && tableAttr.getValueList() != null) {
      GtAttrList snValues =
          tableAttr.getValueList().valueAt(0).getAttrListValue();
      snValues =
        snValues.getSingleValueForAttr(
          "cloudtier device storage nodes").getAttrListValue();

      GtValue snName = snValues.getSingleValueForAttr("storage_node");
      if (null != snName) {
        boolean isEnabled = isStorageNodeEnabled(e, snName.getStringValue());
        if(isEnabled) {
          return true;
        } else {
          showStorageNodeStatusErrorDialog(e);
          return false;
        }
      }
    }

    return true;
  }

  private void areThereDuplicateCloudTierDevices()
      throws Exception {
    // check new against new and existing
    TreeSet<String> devices = new TreeSet<String>();
    TreeSet<String> paths =   new TreeSet<String>();

    String dupDevMsg = I18N.JI18N(80488, "Device \"{0}\" is already defined");
    String dupDevPerSUMsg = I18N.JI18N(
        87782, "Duplicate device name \"{0}\" for \"{1}\"");
    String dupDevPerNullSUMsg = I18N.JI18N(
        87783, "Duplicate device name \"{0}\"");

    String dupPathMsg = I18N.JI18N(80489,
        "Storage path \"{0}\" is already defined");

    String host = HostSupport.getHostNameByAddress(getServiceProvider(),
        getDDSystemNameForCloudTier());
    String suPath = getPathSep() + cloudtierStorageUnitName;

    // A device name may occur only once among the new rows, and must not match any existing device
    // of any type. A new storage path may occur only once, except when isNW80 is set. Each check
    // throws on the first clash, with the offending name in the message.
    for (int i = 0; i < currentCloudTierDeviceList.size(); i++) {
        GtAttrList row =
            currentCloudTierDeviceList.valueAt(i).getAttrListValue();
        String devName = row.getValueListForAttr("device_name").
            getFirstValue().getStringValue();
        GtValueList storageUnitValue = row.getValueListForAttr("storage unit");
        String storageUnit = null;
        if((null != storageUnitValue) && !storageUnitValue.isEmpty())
        {
            storageUnit = storageUnitValue.getFirstValue().getStringValue();
        }
        if (devices.contains(devName)) {
            if (null != storageUnit)
            {
                Object[] arguments = { devName, storageUnit };
                throw new Exception(GstMessageFormat.format(dupDevPerSUMsg,
                    arguments));
            } else {
                Object[] arguments = { devName };
                throw new Exception(GstMessageFormat.format(dupDevPerNullSUMsg,
                    arguments));
            }
        }
        devices.add(devName);
        if (null != storageUnit)
        {
            String fullPath = suPath + storageUnit;
            if (paths.contains(fullPath)) {
                if (!isNW80) {
                    Object[] arguments = { storageUnit };

                    throw new Exception(GstMessageFormat.format(dupPathMsg,
                            arguments));
                }
            } else {
                paths.add(fullPath);
            }
            // Existing cloud-tier devices are compared only for rows that have a storage unit. The
            // name check covers every new name collected so far. The path check counts as a clash
            // only when the host resolves to this system and the path is equal.
            for (int j = 0; j < existingCTDevices.size(); j++) {
              GtAttrList eal =
                  ((GtValue)existingCTDevices.valueAt(j)).getAttrListValue();
              if (devices.contains(
                eal.getSingleValueForAttr("name").getStringValue())) {
                Object[] arguments =
                    { eal.getSingleValueForAttr("name").getStringValue() };
                throw new Exception(GstMessageFormat.format(dupDevMsg,
                        arguments));
              }
              if (!isNW80) {
                  if (HostSupport.hostNameCompare(HostSupport.getHostNameByAddress(getServiceProvider(),
                        eal.getSingleValueForAttr("hostname").getStringValue()),
                        host) &&
                      eal.getSingleValueForAttr("path").getStringValue().
                        equals(fullPath)) {
                    Object[] arguments = { storageUnit };
                    throw new Exception(GstMessageFormat.format(
                        dupPathMsg, arguments));
                  }
              }
            }
        }
    }
    // Device names must be unique across Data Domain, AFTD, CB and other devices too, not only
    // cloud-tier ones.
    for (int j = 0; j < existingDDDevices.size(); j++) {
      GtAttrList eal = ((GtValue)existingDDDevices.valueAt(j)).getAttrListValue();
      if (devices.contains(
        eal.getSingleValueForAttr("name").getStringValue())) {
      Object[] arguments =
        { eal.getSingleValueForAttr("name").getStringValue() };
      throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
    for (int j = 0; j < existingAFTDDevices.size(); j++) {
      GtAttrList eal = ((GtValue)existingAFTDDevices.valueAt(j)).getAttrListValue();
      if (devices.contains(
        eal.getSingleValueForAttr("name").getStringValue())) {
      Object[] arguments =
        { eal.getSingleValueForAttr("name").getStringValue() };
      throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
    for (int j = 0; j < existingCBDevices.size(); j++) {
      GtAttrList eal = ((GtValue)existingCBDevices.valueAt(j)).getAttrListValue();
      if (devices.contains(
          eal.getSingleValueForAttr("name").getStringValue())) {
        Object[] arguments =
            { eal.getSingleValueForAttr("name").getStringValue() };
        throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
    for (int j = 0; j < existingOtherDevices.size(); j++) {
      GtAttrList eal =
          ((GtValue)existingOtherDevices.valueAt(j)).getAttrListValue();
      if (devices.contains(
          eal.getSingleValueForAttr("name").getStringValue())) {
        Object[] arguments =
            { eal.getSingleValueForAttr("name").getStringValue() };
        throw new Exception(GstMessageFormat.format(dupDevMsg, arguments));
      }
    }
  }

  private void showCloudTierManualPage() {
    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier manual device results",
        "cloudtier manual device results", true);
  }

  private void showCloudTierBrowsePage() {
    currentCloudTierDeviceList.refreshTable(
        null, "cloudtier.cloudtier device results",
        "cloudtier device results", true);
  }

  private void loadCloudTierTree(GtActionEvent e)
      throws Exception {
    boolean is_smt_supported = false;

    // The tree is loaded once. The flag is set only after a successful, uncanceled load, so a
    // failed or canceled attempt is retried on the next visit.
    if (!loadedCloudTierTree) {
      try {
        // The SMT probe runs first so the error handling below can choose its message. If the
        // probe itself throws, is_smt_supported stays false.
        GtObjectList res =
            callDDCLFunction(null , null, "ddsm/is_smt_supported");
        if (res != null) {
            GtValue val =
                ((GtObject)res.get(0))
                    .getAttrList().getSingleValueForAttr("dd_smt_supported");
            if (val != null && val.getBooleanValue()) {
                is_smt_supported = true;
            }
        }

        wizard.disableWizardButton("cloudtier new folder");
        wizard.disableWizardButton("cloudtier remove folder");

        if (!e.isCanceled()) {
          GtAttrList al = new GtAttrList();
          String devName = getDDSystemNameForCloudTier();
          al.addAttr(new GtAttr("name", new GtValue(devName)));
          al.addAttr(new GtAttr("object_type", new GtValue("ddr")));
          GtValueList vl = listDDCLDirectory();
          GtAttr children = new GtAttr("children", 9);
          if (vl != null) {
            children.addValueList(vl);
          }
          GtAttr attr = new GtAttr("cloudtier device tree", new GtValue(al));
          al = new GtAttrList();
          al.addAttr(attr);

          GtAttr base = new GtAttr("cloudtier", new GtValue(al));

          loadedCloudTierTree = true;
          getPanel().setAttr("cloudtier.cloudtier device tree", base);
        }
      } catch (Exception exp) {
        // Only GtException is turned into a dialog. Any other exception is rethrown unchanged.
        if (exp instanceof GtException) {
          GwtDialog.exceptionDialog(getServiceProvider(), exp);

          GtException ex = (GtException)exp;
          String[] questionDialogButtons = null;
          String msg = null;
          if ((ex.getSeverity() == GtException.GT_WARNING) &&
              (ex.getReason() == GtException.GT_RC_UNSUPPORTED)) {
            questionDialogButtons = new String[1];
            questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
            msg =
                I18N.JI18N(80863,
                    "Browsing a Data Domain system is not supported on this NetWorker Management Console\nserver platform. You must configure manually");
          } else if ((isDDBoost() || isCloudTier()) && is_smt_supported) {
            questionDialogButtons = new String[1];
            questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
            Object[] arguments = { ex.getMessage() };
            msg =
                GstMessageFormat.format(
                    I18N.JI18N(
                        157264, "{0}\nProvide the intended DDBoost user name or use Secure Multi-Tenancy to specify the storage unit"),
                        arguments);
          } else if (isProtectPoint()) {
            questionDialogButtons = new String[1];
            questionDialogButtons[0] = GwtWizard.CANCEL_BUTTON;
            Object[] arguments = { ex.getMessage() };
            msg =
                GstMessageFormat.format(
                    I18N.JI18N(
                        124492, "Unable to contact Data Domain system.\n\n{0}"),
                        arguments);
          } else {
            questionDialogButtons = new String[2];
            questionDialogButtons[0] = CONFIGURE_MANUALLY_BUTTON;
            questionDialogButtons[1] = GwtWizard.CANCEL_BUTTON;

            Object[] arguments = { ex.getMessage() };
            msg =
                GstMessageFormat
                    .format(
                        I18N
                            .JI18N(
                                114547,
                                "Unable to contact Data Domain system. Host could be unreachable, or\n\"{0}\"\nDo you wish to configure devices manually?"),
                        arguments);
          }

          // The title is "Question" only when the user has two buttons to choose from. Otherwise
          // it is "Error".
          GwtDialog dialog =
              new GwtDialog(getServiceProvider(),
                  (questionDialogButtons != null && questionDialogButtons.length > 1) ? I18N
                      .JI18N(17170, "Question") : I18N.JI18N(2902, "Error"),
                  true, msg, questionDialogButtons, questionDialogButtons, null,
                  CONFIGURE_MANUALLY_BUTTON, null,
                  (GtObject)GwtWizard.messageDialogMeta.clone(), null);
          dialog.show();
          // Choosing manual setup switches the configuration type to manual and goes straight to
          // the manual page. Any other answer resets the defaults, re-runs the configuration page
          // and cancels the event, so the wizard does not advance.
          if (dialog.getResult().equals(CONFIGURE_MANUALLY_BUTTON)) {
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("select",
                new GtValue(NetWorkerConstants.GTV_CTWIZ_DDOMAIN_MANUAL)));

            getPanel().updateMeta(
                new GtAttr("cloudtier configuration type", new GtValue(al)));
            clearCloudTierDevicesTable(true);
            processCloudTierManualPage(e);
            return;
          }

          currentCloudTierDeviceList.defaultPoolName = null;
          processCloudTierConfigurationPage(e);
          e.cancelEvent();
          return;
        }

        throw exp;
      }
    }
  }

  private void handleCloudTierTreeExpanded(GtActionEvent e, String whichTree)
    throws Exception {
  // The event data is rewritten in place to carry the reply. The first element is dropped, and the
  // last remaining one is the expanded node. Afterwards the list holds only the children to show,
  // or nothing.
  List<Object> vec = (List)e.getData();
  if (vec.size() < 1) {
    return;
  }
  vec.remove(0);
  GtValueList vl = null;
  boolean newFolder = false;
  if (vec.size() > 0) {
    GtAttrList al =
        ((GtValue)vec.get(vec.size() - 1)).getAttrListValue();
    // A folder created in the wizard has no directory on the system yet, so it returns the
    // children it already holds instead of a fresh listing.
    if (al.getSingleValueForAttr("object_type").getStringValue().
          equals("new folder")) {
      vl = al.getValueListForAttr("children");
      newFolder = true;
    }
  }
  if (!newFolder && whichTree.equals("cloudtier device tree")) {
    vl = listDDCLDirectory();
  }
  vec.clear();
  if (vl != null) {
    vec.add(vl);
  }
}

  private void handleCloudTierTreePathChecked(
      CloudTierDataModel model, String treeBaseName, String treeName,
      String tableBaseName, String tableName) {
    HashMap<String, GtAttrList> contents =
        getBrowserContents(treeBaseName, treeName, null);
    GtAttrList selection = null;
    if (contents.isEmpty()) {
      model.clear();
    } else {
      // The flags mark which existing rows still match a checked tree path. Rows left false are
      // dropped below. An empty model needs no flags, and each checked path with no matching row
      // adds a new row instead.
      boolean[] tableRows = model.size() == 0 ? null : new boolean[model.size()];

      for (Map.Entry<String, GtAttrList> treePath : contents.entrySet()) {
        int foundDevices = 0;

        for (int j = 0; j < model.size(); j++) {
          GtAttrList al =
              ((GtValue)model.valueAt(j)).getAttrListValue();
          GtValue val =
              al
                  .getSingleValueForAttr(model == currentCloudTierDeviceList ?
                      "storage unit" :
                      "device path");
          if (val != null) {
            String unitName = val.getStringValue();
            String key = treePath.getKey();
            if (key.equals(unitName)) {
              foundDevices++;
              if (tableRows != null) {
                tableRows[j] = true;
              }
            }
          }
        }

        if (foundDevices == 0) {
            String type =
                treePath.getValue().getSingleValueForAttr("object_type")
                    .getStringValue();
            selection = model.addNewDeviceFromTree(treePath.getKey(), type);
        }
      }

      if (tableRows != null) {
        // Rows are removed from the end backwards, so each remove(i) leaves the indexes of rows
        // not yet visited unchanged.
        for (int i = tableRows.length - 1; i >= 0; i--) {
          if (!tableRows[i]) {
            model.remove(i);
          }
        }
      }
    }

    // Only the cloud-tier model redraws its table here. Other models are matched on "device path"
    // rather than "storage unit".
    if (model == currentCloudTierDeviceList) {
      model.refreshTable(selection, tableBaseName, tableName, true);
    }

    // This runs after the rows are added and removed above. When rows exist but none has
    // object_type "device", labeling is skipped and "use pools" is forced off. The else branch
    // reverses that only if the flag was set by an earlier call.
    GtValueList vl =
        model.getFilteredModel(false, "object_type", new GtValue("device"));
    if (model.size() > 0 && (vl == null || vl.size() == 0)) {
      noLablingNeeded = true;
      setWizardPageMap();
      if (model == currentCloudTierDeviceList) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("cloudtier use pools", new GtValue(false)));
        GtAttr attr = new GtAttr("cloudtier", new GtValue(al));

        getPanel().setAttr("cloudtier.cloudtier use pools", attr);
      }
    } else if (noLablingNeeded) {
      noLablingNeeded = false;
      setWizardPageMap();
      if (model == currentCloudTierDeviceList) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("cloudtier use pools", new GtValue(true)));
        GtAttr attr = new GtAttr("cloudtier", new GtValue(al));

        getPanel().setAttr("cloudtier.cloudtier use pools", attr);
      }
    }
  }

  private void processCloudTierPoolsPage() {
    wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
    // Next follows the pools page's validity each time the page is processed.
    if (isCloudTierPoolsPageInvalid()) {
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    } else {
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
  }

  private boolean isCloudTierPoolsPageInvalid() {
    GtValue val = getPanel().getValueForAttrInPanel("cloudtier.cloudtier use pools", "cloudtier use pools");

    boolean disable = false;
    if (val != null && val.getBooleanValue()) {
      GtValueList vl = getPanel().getValueListForAttrInPanel("cloudtier.cloudtier device pools", "cloudtier device pools");
      if (vl != null) {
        Iterator iterator = vl.iterator();
        while (iterator.hasNext()) {
          GtValue v = (GtValue)iterator.next();
          val = v.getAttrListValue().getSingleValueForAttr("pool_name");
          // The pools page is invalid only when pools are in use and some row has no pool name. An
          // absent table counts as valid.
          if (val == null) {
            disable = true;

            break;
          }
        }
      }
    }
    return disable;
  }

  private void setExistingCloudTierSNodeDomain(String attrName) {
    GtAttr domain = new GtAttr("domain", 6);
    // This sorts the shared storageNodes list in place, so later readers see it sorted. An empty
    // list gives an empty domain. The caller sets loadedCloudTierSNDomain, so this runs only once
    // per wizard.
    if (storageNodes.size() > 0) {
      // sort the storage nodes
      storageNodes.sort(1);
      domain.addValueList(storageNodes);
    }

    GtAttrList al = new GtAttrList();
    al.addAttr(domain);
    GtAttr attr = new GtAttr(attrName, new GtValue(al));
    getPanel().updateMeta(attr);
  }

  private void unCheckConfiguringCloudTierSMT() {
    // Resets SMT: the checkbox is cleared, the existing storage unit choices are emptied, the new
    // storage unit is blanked and the radio pane is disabled.
    GtAttr smtAttr = new GtAttr("cloudtier SMT configured", 5);
    smtAttr.addValue(new GtValue(false));
    GtAttrList al = new GtAttrList();
    al.addAttr(smtAttr);
    getPanel().setAttr("cloudtier.cloudtier SMT configured", smtAttr);

    GtAttr domain = new GtAttr("domain", 6);

    al = new GtAttrList();
    al.add(domain);

    getPanel().updateMeta(new GtAttr("cloudtier.cloudtier SMT existing su", new GtValue(al)));

    getPanel().setAttr("cloudtier.cloudtier SMT new su", new GtAttr("cloudtier SMT new su", new GtValue("")));

    al = new GtAttrList();
    al.addAttr(new GtAttr("flags", new GtValue("disabled")));
    getPanel().updateMeta(new GtAttr("SMT radio pane", new GtValue(al)));
  }

  private String getCloudTierSMTConfiguredStorageUnit() {
    // The storage unit comes from whichever SMT radio button is selected, either existing or new.
    if (isUsingExistingCloudTierStorageUnit()) {
      return getPanel().getStringValueForAttrInPanel("cloudtier.cloudtier SMT existing su", "cloudtier SMT existing su");
    }

    return getPanel().getStringValueForAttrInPanel("cloudtier.cloudtier SMT new su", "cloudtier SMT new su");
  }

  private boolean isUsingExistingCloudTierStorageUnit() {
    return getPanel().isRadioSelectedInPanel("SMT radio pane",
        NetWorkerConstants.GTV_CT_USE_EXISTING_SU_BTN);
  }

}
