package COM.ralvarex.networker.devices;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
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
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction
    implements GtActionListener {
    private GwtWizard wizard;

    /**
     * These two flags guard against each other. Selection handlers set selectingInTable while they
     * fill the fields, and field handlers ignore events while it is set. Field handlers set
     * updatingField while they refresh a table, and selection handlers ignore events while it is
     * set.
     */
    private boolean selectingInTable = false;
    private boolean updatingField = false;
    private boolean loadedCloudBoostTree = false;
    private boolean noLablingNeeded = false;
    /**
     * Selects the mount point root, either /mnt/magfs or /mnt/magfs/base. It also decides whether
     * "base/" is put in front of manual paths.
     */
    private boolean isOldCBBehavior  = true;
    /**
     * While this is null, no check is made for a duplicate appliance.
     */
    private TreeSet<String> existingCBResources = null;
    private CloudBoostDataModel currentCloudBoostList;
    private String	filesystem;

    /**
     * Checks only for a null path or the invalid-path marker. For null, the message is shown and
     * false is returned, but Next is not disabled and the event is not cancelled. For the marker,
     * Next is disabled and the event is cancelled, so the wizard stays on this page. The mount
     * point named in each message follows isOldCBBehavior.
     */
    private boolean isCloudBoostManualPathValid(GtActionEvent e)
    {
        boolean isInvalid = false;
        String manualPath = getCloudBoostManualDevicePath();
        if(manualPath == null) {
            isInvalid = true;
            if(isOldCBBehavior) {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151362, "The storage path cannot be empty. " +
                            "Please provide a\nvalid relative path to the " +
                            "cloudBoost appliance mount point \"/mnt/magfs\""));
            } else {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151362, "The storage path cannot be empty. " +
                            "Please provide a\nvalid relative path to the " +
                            "cloudBoost appliance mount point \"/mnt/magfs/base\""));
            }
            return false;
        }
        if (manualPath.equalsIgnoreCase("INVALID_DEVICE_PATH"))
        {
            isInvalid = true;
            if(isOldCBBehavior) {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151363, "The storage path provided is invalid. " +
                            "Please provide a\nvalid relative path to the " +
                            "mount point \"/mnt/magfs\""));
            } else {
                GwtDialog.messageDialog(getServiceProvider(),
                    I18N.JI18N(151363, "The storage path provided is invalid. " +
                            "Please provide a\nvalid relative path to the " +
                            "mount point \"/mnt/magfs/base\""));
            }
        }

        if (isInvalid)
        {
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
            e.cancelEvent();
            return false;
        }
        return true;
    }
    /**
     * Returns null when the field or its value is absent, and otherwise the text with leading and
     * trailing whitespace removed. A path starting with "/" is replaced by the marker
     * "INVALID_DEVICE_PATH", because it must be relative to the appliance mount point. For
     * example, "  data/dev1 " gives "data/dev1" and "/data" gives the marker. An empty result is
     * returned as is.
     */
    private String getCloudBoostManualDevicePath()
    {
        String manualPath = null;
        GtAttr attr =
                getPanel().getAttr("cloudboost.manual storage path cloudboost");
        if (attr == null)
            return null;

        GtValue val =
                attr.getValueList()
                        .getFirstValue()
                        .getAttrListValue()
                        .getSingleValueForAttr(
                                "manual storage path cloudboost");
        if (val == null)
            return null;
        manualPath = val.getStringValue();

        // trim pre and suffix spaces
        String temp = manualPath.replaceAll("^\\s+", "");
        manualPath = temp.replaceAll("\\s+$", "");

        String delimiter = "/";
        // parse manualPath to ensure it is in correct format:
        // it must be a path relative to the appliance mount point
        if (manualPath.length() > 0) {
            if (manualPath.startsWith(delimiter)) {
                manualPath = "INVALID_DEVICE_PATH";
            } else {
                String[] tokens = manualPath.split(delimiter);

                if ( tokens.length  < 1 ) {
                    manualPath = "INVALID_DEVICE_PATH";
                }
            }
        }
        return manualPath;
    }

    private void removeCloudBoostManualDevice()
    {
        GtAttr selection =
                getPanel().getSelection("cloudboost.manual device results cloudboost");
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
            return;
        GtAttrList al = selection.getValueList()
          .valueAt(0).getAttrListValue()
          .getSingleValueForAttr("manual device results cloudboost").getAttrListValue();

        al = currentCloudBoostList.removeDevice(al, true);

        currentCloudBoostList.refreshTable(al, 
        "cloudboost.manual device results cloudboost", 
        "manual device results cloudboost", true);

        // Resetting happens only when the user had gone further than this page and the last device
        // has been removed. The tree and connection are kept.
        if (wizard.getFurthestPage() != wizard.getCurrentPage())
        {
            // if all devices were removed from the table, reset the device pages
            if (currentCloudBoostList.size() == 0)
            {
                clearCloudBoostDevicesTable(false); // the tree is already loaded
            }
        }
    }
    /**
     * Adds a row with a placeholder name built as appliance plus ":<Device_Path>" and an empty
     * storage path. The row is filled in later as the storage path is edited.
     */
    private void addCloudBoostManualDevice()
    {
        String applianceFqdn = getSelectedCBStorageNode();

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("device_name", new GtValue(
                applianceFqdn + ":<Device_Path>")));
        al.addAttr(new GtAttr("object_type", new GtValue(
                "new folder")));
        al.addAttr(new GtAttr("storage path", 6));
        al = currentCloudBoostList.addDevice(al);
        currentCloudBoostList.refreshTable(al, "cloudboost.manual device results cloudboost",
                "manual device results cloudboost", true);
    }
    /**
     * With no row selected, the fields are blanked and Remove is disabled. Otherwise the row's
     * device name and storage path are renamed to the field names and shown in both fields.
     */
    private void selectCloudBoostManualDeviceTable()
    {
        if (updatingField)
            return;

        selectingInTable = true;
        GtAttr attr =
                getPanel().getSelection("cloudboost.manual device results cloudboost");
        if (attr == null)
        {
            getPanel().setAttr("cloudboost.manual device name cloudboost",
                    new GtAttr("manual device name cloudboost", 6));
            getPanel()
                    .setAttr("cloudboost.manual storage path cloudboost",
                                    new GtAttr("manual storage path cloudboost",
                                    6));
            wizard.disableWizardButton("cloudboost remove device");
        }
        else
        {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue()
                    .getSingleValueForAttr("manual device results cloudboost").getAttrListValue();
            GtAttr name =
                    al.getAttr("device_name").makeCopy();
            GtAttr stunit =
                    al.getAttr("storage path").makeCopy();
            name.setName("manual device name cloudboost");
            stunit.setName("manual storage path cloudboost");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);
            GtAttr base =
                    new GtAttr("cloudboost", new GtValue(al));
            getPanel().setAttr("cloudboost.manual device name cloudboost", base);
            getPanel().setAttr("cloudboost.manual storage path cloudboost", base);

            wizard.enableWizardButton("cloudboost remove device");
        }
        selectingInTable = false;
    }
    /**
     * Does the same for the browse results table, which has no Remove button.
     */
    private void handleCloudBoostDevResultsTableSelect()
    {
        if (updatingField)
            return;

        selectingInTable = true;
        GtAttr attr =
                getPanel().getSelection("cloudboost.device results cloudboost");
        if (attr == null)
        {
            getPanel().setAttr("cloudboost.device device name cloudboost",
                    new GtAttr("device device name cloudboost",
                            6));
            getPanel().setAttr("cloudboost.device storage path cloudboost",
                    new GtAttr(
                            "device storage path cloudboost",
                            6));
        }
        else
        {
            GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue()
                  .getSingleValueForAttr("device results cloudboost").getAttrListValue();
            GtAttr name =
                    al.getAttr("device_name").makeCopy();
            GtAttr stunit =
                    al.getAttr("storage path").makeCopy();
            name.setName("device device name cloudboost");
            stunit.setName("device storage path cloudboost");
            al = new GtAttrList();
            al.addAttr(name);
            al.addAttr(stunit);
            GtAttr base =
                new GtAttr("cloudboost", new GtValue(al));
            getPanel().setAttr("cloudboost.device device name cloudboost", base);
            getPanel().setAttr("cloudboost.device storage path cloudboost", base);
        }
        selectingInTable = false;
    }
    /**
     * clearAll also closes the remote connection and forces the tree to load again. Without it,
     * only the device list and tables are cleared. The furthest page is pulled back to the current
     * one, so the following pages must be visited again.
     */
    public void clearCloudBoostDevicesTable(boolean clearAll)
    {
        if(clearAll){
        closeRemoteAgentConnection();
        // force the tree to be loaded again next time
        loadedCloudBoostTree = false;
        filesystem=null;
        }


        noLablingNeeded = false;
        currentCloudBoostList.clear();

        wizard.setFurthestPage(wizard.getCurrentPage());
        setWizardPageMap();

        boolean browseCloudBoost =
                getPanel()
                        .isRadioSelectedInPanel(
                                "configuration type cloudboost",
                                NetWorkerConstants.GTV_BROWSE_CLOUDBOOST);

        // clear both tables
     if (browseCloudBoost)
     {
         currentCloudBoostList.refreshTable(null, "cloudboost.table device cloudboost",
                 "table device cloudboost", true);
         currentCloudBoostList.refreshTable(null, "cloudboost.device results cloudboost",
                 "device results cloudboost", true);
     }
     else
     {
            currentCloudBoostList.refreshTable(null, "cloudboost.table device cloudboost",
                    "table device cloudboost", true);
            currentCloudBoostList.refreshTable(null, "cloudboost.manual device results cloudboost",
                    "manual device results cloudboost", true);

       }
       if (clearAll)
       updateCBBrowseValue();

    }


    /**
     * Runs when a manual-page field changes. It returns at once while a table selection is copying
     * a row into the fields, so that copy is not written back into the list as an edit.
     * updatingField is saved and restored rather than cleared, so a nested call leaves the outer
     * caller's flag set.
     */
    private void handleCloudBoostManualDeviceChanged(GtActionEvent e)
    {
        if (selectingInTable)
            return;

        boolean prevUpdatingField = updatingField;

        updatingField = true;
        GtAttr selection = getPanel().getSelection("cloudboost.manual device results cloudboost");
        
        if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0)
            {
                updatingField = prevUpdatingField;
                return;
            }
        GtValueList vl = selection.getValueList().valueAt(0).getAttrListValue().getValueListForAttr("manual device results cloudboost");
        if (e.getName().equals(
                "cloudboost.manual storage path cloudboost"))
        {
            // The storage path is stored in the selected row first. The device name is then
            // rebuilt from the node and the path and stored as well, so the two stay in step.
            currentCloudBoostList.updateDeviceFromAttr(vl,
                    "cloudboost.manual storage path cloudboost", 
                            "storage path", true);

            String baseDeviceName = getSelectedCBStorageNode() + ":";

            GtAttrList al = new GtAttrList();
            String manualPath = getCloudBoostManualDevicePath();
            // With the newer behaviour, paths are relative to /mnt/magfs/base, so "base/" is added
            // when the user left it out. For example, node "sn1" with path "dev1" gives device
            // name "sn1:base/dev1".
            if(!isOldCBBehavior && manualPath != null && !manualPath.startsWith("base/")) {
                manualPath = "base/" + manualPath;
            }
            if((manualPath != null) && (!manualPath.equalsIgnoreCase("INVALID_DEVICE_PATH"))){
                al.addAttr(new GtAttr("manual device name cloudboost",
                         new GtValue(baseDeviceName + manualPath)));
            } else {
                al.addAttr(new GtAttr("manual device name cloudboost",
                         new GtValue(baseDeviceName + "<Device_Name>")));
            }

            GtAttr attr = new GtAttr("cloudboost",
                    new GtValue(al));
            getPanel().setAttr("cloudboost.manual device name cloudboost", attr);
            // capture the device_name and save it in our list
            currentCloudBoostList.updateDeviceFromAttr(vl,
                        "cloudboost.manual device name cloudboost",
                        "device_name", true);
        }

        currentCloudBoostList.refreshTable(null,
                                "cloudboost.manual device results cloudboost",
                                "manual device results cloudboost", true);
        updatingField = prevUpdatingField;
    }

    /**
     * In the browse table, only the device name can be edited and written back.
     */
    private void handleCloudBoostDeviceNameChanged()
    {
        if (selectingInTable)
            return;

        boolean prevUpdatingField = updatingField;
        updatingField = true;

        GtAttr selection =
                getPanel().getSelection("cloudboost.device results cloudboost");
        if ((selection == null) || (selection.getValueList() == null) ||
            (selection.getValueList().size() <= 0))
        {
            updatingField = prevUpdatingField;
            return;
        }

        GtValueList vl = selection.getValueList().valueAt(0)
                .getAttrListValue()
                .getValueListForAttr("device results cloudboost");

        currentCloudBoostList.updateDeviceFromAttr(vl,
                    "cloudboost.device device name cloudboost",
                    "device_name", true);

        currentCloudBoostList.refreshTable(null,
                                "cloudboost.device results cloudboost",
                                "device results cloudboost", true);

        updatingField = prevUpdatingField;
    }

    private void showCloudBoostManualPage()
    {
        currentCloudBoostList.refreshTable(null,
        "cloudboost.manual device results cloudboost",
        "manual device results cloudboost", true);
    }
    private void showCloudBoostBrowsePage()
    {
        currentCloudBoostList.refreshTable(null,
                               "cloudboost.device results cloudboost",
                               "device results cloudboost", true);
    }
    /**
     * The Next button's name is set before it is enabled, because another page may have renamed
     * it.
     */
    private void processCloudBoostPoolsPage()
    {
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (isCloudBoostPoolsPageInvalid())
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        else
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    /**
     * Returns true only if "configure media" is checked and some row of the pools table has no
     * pool_name. A missing or empty table counts as valid.
     */
    private boolean isCloudBoostPoolsPageInvalid()
    {
        boolean disable = false;
        GtValue val = getPanel().getValueForAttrInPanel("cloudboost.configure media cloudboost",
                      "configure media cloudboost");
        if (val != null && val.getBooleanValue())
        {
            GtValueList vl = getPanel().getValueListForAttrInPanel("cloudboost.table device cloudboost",
                         "table device cloudboost");
            if (vl != null)
            {
                for(Iterator iterator = vl.iterator(); iterator.hasNext();)
                {
                    GtValue value = (GtValue)iterator.next();
                    val = value.getAttrListValue().getSingleValueForAttr("pool_name");
                    if(val == null)
                    {
                        disable = true;
                        break;
                    }
                }
            }
        }
        return disable;
    }
    private void showCloudBoostPoolsPage()
    {
        currentCloudBoostList.refreshTable(null, "cloudboost.table device cloudboost",
                                "table device cloudboost", true);
    }
    /**
     * A null default pool name means the defaults have not been loaded yet. The hostname check
     * must pass before they are loaded. If it cancels the event, Next is left in its current
     * state.
     */
    private void processCloudBoostManualPage(GtActionEvent event)
    {
        // The device name is derived from the node and the storage path, so it is not edited
        // directly.
        updateComponentReadOnlyState(true, "cloudboost.manual device name cloudboost");

        if (currentCloudBoostList.defaultPoolName == null)
        {
            checkCloudBoostApplianceHostname(event);
            if (event.isCanceled())
                return;
            currentCloudBoostList.getDefaults();
        }
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        if (isCloudBoostManualPageInvalid())
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        else
            wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        if (getPanel().getSelection(
                "cloudboost.manual device results cloudboost") == null)
            wizard.disableWizardButton("cloudboost remove device");
        else
            wizard.enableWizardButton("cloudboost remove device");
    }
    /**
     * Cancels the event while a field update is in progress. When "new appliance" is chosen and
     * the list of existing appliances has been loaded, a host that is already defined under
     * another name causes the radio to switch to the existing appliance, with that name filled in.
     * The event is then cancelled so the page does not advance.
     */
    private void checkCloudBoostApplianceHostname(GtActionEvent event)
    {
        if (updatingField)
        {
            event.cancelEvent();
            return;
        }

        if (getPanel().isRadioSelectedInPanel("cbappliance radio",
                NetWorkerConstants.GTA_NEW_CLOUDBOOST_NAME_STR) &&
                existingCBResources != null)
        {
            // check for new only
            String appliance = getCBApplianceName();
            String existingName =  NMCConfigWizardAction.isHostInList(getServiceProvider(),
                                                   existingCBResources, appliance);
            if (existingName == null)
                return;

            Object[] arguments = new Object[]{appliance, existingName};
            String msg = GstMessageFormat.format(I18N.JI18N(151364, "The " +
                            "CloudBoost Appliance \"{0}\" is already defined " +
                                    "as \"{1}\".\nThe existing appliance will " +
                                            "be used instead.\n\nIf you wish to" +
                                                    " enter a different " +
                   "CloudBoost Appliance press Cancel."), arguments);
            GwtDialog dialog = new GwtDialog(getServiceProvider(),
                                         I18N.JI18N(151365,"Existing Appliance"), true,
                                         msg, GwtDialog.okcanButtons,
                                         GwtDialog.okcanButtons, null,
                                         GwtDialog.OK_BUTTON, null, null);
            dialog.show();
            // force them to pick the existing by updating meta data
            GtAttrList ual = new GtAttrList();
            ual.addAttr(new GtAttr("select",
                       new GtValue(NetWorkerConstants.GTA_EXISTING_CLOUDBOOST_NAME_STR)));
            getPanel().updateMeta(new GtAttr(
              "cbappliance radio", new GtValue(ual)));

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("exisiting cloudboost name", new GtValue(existingName)));
            GtAttr attr = new GtAttr("cloudboost", new GtValue(al));
            getPanel().setAttr("cloudboost.exisiting cloudboost name", attr);

            event.cancelEvent();
            return;
        }
    }
  /**
   * A "dataChanged" command means the name is being typed. In that case only the reset below runs,
   * and the fields are neither cleared nor filled by a query. Any other command, such as a
   * selection, also reconfigures the host field and loads the saved appliance.
   */
  private void handleCBApplianceNameChanged(GtActionEvent e) throws Exception
    {
        // If the user had already gone past this page, the device pages were built for the old
        // appliance. They are fully reset, which also closes the remote connection.
        if (wizard.getFurthestPage() != wizard.getCurrentPage())
            clearCloudBoostDevicesTable(true);

        currentCloudBoostList.getDefaults();
        String applianceName = getCBApplianceName();

        boolean newApplianceSelected = getPanel().isRadioSelectedInPanel(
                "cbappliance radio",
                NetWorkerConstants.GTA_NEW_CLOUDBOOST_NAME_STR);
        if(newApplianceSelected && !e.getCommand().equals("dataChanged")) {
            updateComponentReadOnlyState(false, "cloudboost.cloudboost host fqdn");
            clearCloudBoostApplianceConfigAttributes();
        } else if (applianceName != null && applianceName.trim().length() > 0) {

            String hostFqdn = getCBApplianceFQDN();
            if(hostFqdn != null && hostFqdn.length() > 0 && !e.getCommand().equals("dataChanged")) {
                updateComponentReadOnlyState(true, "cloudboost.cloudboost host fqdn");
                clearCloudBoostApplianceConfigAttributes();
            }            

            if (!e.getCommand().equals("dataChanged")) {
                boolean isFailedToRetrieveAttr = false;
                NetWorkerResourceNode node =
                        (NetWorkerResourceNode) getSelection();
                GtObjectList res = null;
                                //Query for CloudBoost
                                GtAttrList query = new GtAttrList();
                                query.addAttr(new GtAttr(("type"), new GtValue(("NSR CloudBoost"))));
                                query.addAttr(new GtAttr(("name"), new GtValue((applianceName))));
                                GtAttrList showList = new GtAttrList();

                                // The first result is used only if its name matches the chosen
                                // appliance, ignoring case. A stored host locks the FQDN field,
                                // and a missing one leaves it editable.
                                res = node.performRapQuery("NSR CloudBoost", query,"networker/query_resources", showList);

                                if (res != null && res.size() > 0) {
                                GtAttrList infoAl = res.objectAt(0).getAttrList();
                                    if  (infoAl != null) {
                                        GtValue name = infoAl.getSingleValueForAttr("name");
                                        if(name != null && name.getStringValue().equalsIgnoreCase(applianceName)) {
                                            GtValue hostname = infoAl.getSingleValueForAttr("hosts");
                                            GtValue username = infoAl.getSingleValueForAttr("username");
                                            GtAttrList al = new GtAttrList();
                                            if (username != null) {
                                                al.addAttr(new GtAttr(
                                                                    "cloudboost username",username));
                                            }
                                            if (hostname != null) {
                                                al.addAttr(new GtAttr(
                                                    "cloudboost host fqdn",
                                                    hostname));
                                                updateComponentReadOnlyState(true, "cloudboost.cloudboost host fqdn");
                                            } else {
                                                updateComponentReadOnlyState(false, "cloudboost.cloudboost host fqdn");
                                            }
                                            GtAttr attr = new GtAttr("cloudboost",
                                                        new GtValue(al));

                                            // The same list is applied to the username, password
                                            // and FQDN fields, and the new-name field is then
                                            // blanked.
                                            getPanel().setAttr(
                                            "cloudboost.cloudboost username", attr);

                                            getPanel().setAttr(
                                            "cloudboost.cloudboost password", attr);
                                            getPanel().setAttr(
                                            "cloudboost.cloudboost host fqdn", attr);
                                            al = new GtAttrList();
                                            al.addAttr(new GtAttr(
                                                "new cloudboost name",new GtValue("")));
                                            attr = new GtAttr("cloudboost",new GtValue(al));
                                            getPanel().setAttr(
                                            "cloudboost.new cloudboost name", attr);
                                        } else {
                                            isFailedToRetrieveAttr = true;
                                        }

                                    }
                                } else {
                                    isFailedToRetrieveAttr = true;
                                }

                // The failure message is shown only when the event came from a selection change.
                if (isFailedToRetrieveAttr)
                {
                    if (e.getCommand().equals("selectionChanged")) {
                        GwtDialog.messageDialog(getServiceProvider(),
                            I18N.JI18N(151367,"Could not retrieve one or more " +
                                          "attributes value for the selected " +
                                                             "CloudBoost Appliance."));
                   }
               }
            }
        }
    }
    private void clearCloudBoostApplianceConfigAttributes()
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr(
                   "cloudboost host fqdn", new GtValue("")));
        al.addAttr(new GtAttr(
                "cloudboost username", new GtValue("")));
        al.addAttr(new GtAttr(
                "cloudboost password", new GtValue("")));
        GtAttr attr = new GtAttr("cloudboost",
                    new GtValue(al));
        getPanel().setAttr("cloudboost.cloudboost host fqdn", attr);
        getPanel().setAttr("cloudboost.cloudboost username", attr);
        getPanel().setAttr("cloudboost.cloudboost password", attr);

        al = new GtAttrList();
        al.addAttr(new GtAttr(
            "new cloudboost name",new GtValue("")));
        attr = new GtAttr("cloudboost",new GtValue(al));
        getPanel().setAttr("cloudboost.new cloudboost name", attr);
    }

    /**
     * Blank input gives null. A name may cause a DNS lookup, and any lookup failure also gives
     * null.
     */
    private String getIp(String fqdnOrIp) {
        if (fqdnOrIp == null || ((fqdnOrIp = fqdnOrIp.trim()).isEmpty())) {
            return null;
        }

        try{
            InetAddress address = InetAddress.getByName(fqdnOrIp);
            if (address == null)
                return null;
            return address.getHostAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Like getIp, but returns the host name. A literal IP address may trigger a reverse lookup.
     */
    private String getFqdn(String fqdnOrIp) {
        if (fqdnOrIp == null || ((fqdnOrIp = fqdnOrIp.trim()).isEmpty())) {
            return null;
        }
        try {
            InetAddress address = InetAddress.getByName(fqdnOrIp);
            if (address == null)
                return null;
            return address.getHostName();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The list is filled only when an external storage node is chosen and the list is still empty,
     * so a list already shown is not queried again. If the query fails, the list keeps whatever
     * was read before the failure.
     */
    private void populateSNsComboInCBConfPage(){

        // fill the external storage node list when nothing is there yet,
        // leaving out the existing CloudBoost appliances
        GtValueList valList = getPanel().getValueListForAttrInPanel("cloudboost.cloudboost external storage node",
                "cloudboost external storage node");

        boolean defaultSelected = getPanel().isRadioSelectedInPanel("cbappliance storage node", NetWorkerConstants.GTA_CLOUDBOOST_EMBEDDED_STORAGE_STR);

        if(!defaultSelected && (valList == null || valList.isEmpty())) {

            GtAttrList showList = new GtAttrList(); {
                showList.addAttr(new GtAttr("name", new GtValue("string")));
            }

            NetWorkerResourceNode node =
                        (NetWorkerResourceNode) getSelection();

            GtValueList sns = new GtValueList();
            try {
                GtObjectList res = node.performRapQuery("NSR Storage Node", null, "networker/query_resources", showList);

                for(GtObject o : res) {
                    sns.add(o.getAttrList().getSingleValueForAttr("name"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Set<String> cbApps = retrieveExistingCBAppliances();
            cbApps = (cbApps != null) ? cbApps : (Set) Collections.emptySet();
            // A storage node whose name matches an existing appliance's IP address or resolved
            // name, ignoring case, is dropped. Appliances that resolve to neither are skipped.
            for(String cbApp:cbApps) {
                String ip = getIp(cbApp);
                String fqdn = getFqdn(cbApp);
                if((ip == null || ip.trim().isEmpty()) && (fqdn == null || fqdn.trim().isEmpty())) {
                    //skip
                    continue;
                }

                Iterator itr = sns.iterator();
                while(itr.hasNext()) {
                    GtValue gtVal = (GtValue) itr.next();
                    String snName = (gtVal != null) ? gtVal.getStringValue() : null;
                    if(snName != null) {
                        if(snName.equalsIgnoreCase(ip)) {
                            itr.remove();
                        } else if(snName.equalsIgnoreCase(fqdn)) {
                            itr.remove();
                        }
                    }
                }
            }
            setExistingSNodeDomain(sns, "cloudboost.cloudboost external storage node");
        }
    }
}
