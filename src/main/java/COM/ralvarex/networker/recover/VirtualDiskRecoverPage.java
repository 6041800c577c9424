package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class represents the virtual disk recovery page of the wizard. It is a ConfigureVMRecoveryPage plus
 * a destination vCenter, a vProxy selection and a table of disks with their data stores.
 * 
 */
public class VirtualDiskRecoverPage extends ConfigureVMRecoveryPage {
    /**
     * While this is true, processPage returns at once, so the selection events fired by init's own
     * panel updates do not rebuild the tree, data stores or proxy list.
     */
    boolean isInsideModifyInit = false;

    public VirtualDiskRecoverPage(RecoverWizard91 wizardObj) {
        super(wizardObj);
    }

    /**
     * Called when the wizard pops a new page.
     **/
    @Override
    public boolean init(GtObject obj) {
        // Restoring saved state applies only when modifying; create mode and the check results
        // page keep the panel as it is.
        if (recoverWizard.isCreate() || getWizard().isCurrentPageName("page_check_results")) {
            return true;
        }
        // Must be cleared again before init returns; until then processPage ignores every event.
        isInsideModifyInit = true;

        int furthest = getWizard().getFurthestPage();

        String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");

        // The user has already been past this page; restore the saved state.
        if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VMDISK)
                && furthest >= getWizard().getPageIndex("page_vm_virtual_disk_options")) {
            GtValue radio = recoverWizard.getWizardDataValue("vm virtual disk destination radio");

            // Get what's in the recovery bootstrap page. If needed
            String vCenterDefault = getPanel().getStringValueForAttrInPanel(
                    "wizard_base.recovery type vcenter", "recovery type vcenter");

            defaultVCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);

            GtValue selectedVCenter = recoverWizard.getWizardDataValue("vm virtual disk destination vcenter");
            GtValue selVcenterInfo = ((RecoverWizard91) recoverWizard).getVCenterInfo(selectedVCenter.getStringValue());
            // Set it so that the update of data store table works.
            getPanel().setValueForAttrInPanel("wizard_base.vm virtual disk destination vcenter", selectedVCenter);
            // updateProxyList blanks the vProxy selection, so it has to run before the saved proxy
            // is put back further down, or the restored choice would be wiped.
            updateProxyList(selectedVCenter.getStringValue());

            GtValue treePath = recoverWizard.getWizardDataValue("vm virtual disk tree browse");
            String path = null;
            if (treePath != null) {
                path = treePath.getStringValue();
            }
            if (selVcenterInfo != null) {
                currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter(
                        "wizard_base.vm virtual disk tree browse", "vm virtual disk tree browse",
                        selVcenterInfo.getAttrListValue(), path, null);
            }

            // Set the source vm name, which is the same as target vm name by default.
            GtValue vmName = getVmInfo().getSingleValueForAttr("name");
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("text", vmName));
            GtAttr attr = new GtAttr("vm virtual disk original destination", new GtValue(al));
            getPanel().updateMeta(attr);

            // Power of VM
            GtValue power = recoverWizard.getWizardDataValue("vm virtual disk vm power");
            if (power != null) {
                getPanel().setValueForAttrInPanel("wizard_base.vm virtual disk vm power", power);
            }

            // vProxy selection
            GtValue proxy = recoverWizard.getWizardDataValue("vm virtual vproxy selection");
            // Runs after updateProxyList so the saved proxy is not blanked again.
            getPanel().setValueForAttrInPanel("wizard_base.vm virtual vproxy selection", proxy);

            // Restores the saved destination radio only when the original VM path is valid in the
            // bootstrap vCenter; otherwise the different location option is forced.
            disableAndSelectOptions(radio);
            // the disk table.
            GtValueList tableValues = recoverWizard.getWizardDataValueList("vm virtual disk data table");
            buildRecoverDiskTable(selectedVCenter.getStringValue(), tableValues, "vm virtual disk data table",
                    "wizard_base.vm virtual disk data table", vmName.getStringValue());
            // Go back to this page if it is not valid
            if (!isPageValid()) {
                // Restored data that fails isPageValid sends the wizard back to this page instead
                // of letting the user continue with it.
                recoverWizard.getWizard().setCurrentPage(
                        recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VIRTUAL_DISK_OPTIONS_TITLE));
            }
        }
        isInsideModifyInit = false;
        return true;
    }

    /*
     * Enable or disable the original location option, depending on whether the original VM path is valid, and select
     * a destination radio
     */
    private void disableAndSelectOptions(GtValue radio) {
        // Only one of these two attributes is ever sent, depending on whether the path is valid.
        GtAttr disableAttrList = new GtAttr("disabled");
        GtAttr enableAttrList = new GtAttr("enabled");
        String stp = getSelectedVMPathForTree(true);

        boolean validPath = false;
        // With no bootstrap vCenter the path counts as invalid, so the original location is
        // disabled.
        if (defaultVCenter != null) {
            validPath = validPath(stp, defaultVCenter.getAttrListValue());
        }

        if (!validPath) {
            disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION));

            GtAttrList list = new GtAttrList();
            list.addAttr(disableAttrList);
            getPanel().updateMeta(new GtAttr("vm virtual disk destination radio", new GtValue(list)));
            getPanel().selectRadioInPanel("vm virtual disk destination radio",
                    NetWorkerConstants.GTA_VM_VIRTUAL_DISK_DIFF_LOCATION);

        } else {
            enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION));
            GtAttrList list = new GtAttrList();
            list.addAttr(enableAttrList);
            getPanel().updateMeta(new GtAttr("vm virtual disk destination radio", new GtValue(list)));
            // Select it
            if (radio != null) {
                getPanel().selectRadioInPanel("vm virtual disk destination radio", radio.getStringValue());
            } else {
                getPanel().selectRadioInPanel("vm virtual disk destination radio",
                        NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION);
            }
        }
    }

    /*
     * Reset the page. This will invariably remove state and values set if user browsed, etc.
     */
    private void resetPage() {
        // The map and index are reset so no data store from an earlier visit can be reused for a
        // row.
        datastores = new LinkedHashMap<String, String>();
        selectedIndex = 0;

        // Reset the radio
        getPanel().selectRadioInPanel("vm virtual disk destination radio",
                NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION);

        getPanel().setValueForAttrInPanel("wizard_base.vm virtual disk tree browse", null);
        getPanel().updateMeta(
                new GtAttr("wizard_base.vm virtual disk data table", new GtValue(new GtAttrList())));
    }

    /**
     * Called before the user navigates to your page using 'Next' or 'Back' button. This is called after verification
     * has been done on the previous page. This can be used to initialize fields/data needed for the page.
     * 
     * @param e
     *            GtActionEvent caused when user hits the 'Next' or 'Back' button.
     * @return if "true" is returned, wizard will proceed to the next page, otherwise wizard will stay on this page
     *         (this page will not be visited)
     **/
    @Override
    public boolean preProcessPage(GtActionEvent e) {
        // Next is enabled or disabled from the page state before any rebuilding, and is only
        // rechecked later through isPageValid.
        if (isPageValid()) {
            recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        int furthest = getWizard().getFurthestPage();

        // Only a first visit resets and rebuilds the page from the bootstrap vCenter. Once the
        // user has reached this page, the panel already holds their choices and is left alone.
        if (furthest < getWizard().getPageIndex("page_vm_virtual_disk_options")) {
            resetPage();
        } else { // If you are navigating back the wizard, the state is already retained
            return true;
        }

        // Get what's in the recovery bootstrap page. If needed
        String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                "recovery type vcenter");

        // The destination vCenter is set to the bootstrap one before the tree, table and proxy
        // list are built for it.
        getPanel().setValueForAttrInPanel("wizard_base.vm virtual disk destination vcenter", new GtValue(vCenterDefault));

        defaultVCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
        String stp = getSelectedVMPathForTree(true);

        if (defaultVCenter != null) {
            currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter(
                    "wizard_base.vm virtual disk tree browse", "vm virtual disk tree browse",
                    defaultVCenter.getAttrListValue(), stp, null);
        }
        // Set the source vm name, which is the same as target vm name by default.
        GtAttrList al = new GtAttrList();
        GtValue vmName = getVmInfo().getSingleValueForAttr("name");
        al.addAttr(new GtAttr("text", vmName));
        GtAttr attr = new GtAttr("vm virtual disk original destination", new GtValue(al));
        getPanel().updateMeta(attr);

        buildRecoverDiskTable(vCenterDefault, null, "vm virtual disk data table",
                "wizard_base.vm virtual disk data table", vmName.getStringValue());
        updateProxyList(vCenterDefault);
        // Runs last, so the original location is selected when the VM's path is valid and
        // different location otherwise.
        disableAndSelectOptions(null);
        return true;
    }

    // Update the data store moref when vcenter selection changes. Some defaulting may be required
    private void updateDatastores() {
        if (currentVCenter == null) {
            return;
        }

        GtValueList tableValueList = getPanel().getValueListForAttrInPanel(
                "wizard_base.vm virtual disk data table", "vm virtual disk data table");

        if (tableValueList != null) {
            ArrayList<String> dsVals = getValidDatastoreMorefs(currentVCenter.getVcenterName());
            for (GtValue gtValue : tableValueList) {
                GtValue dsMoref = gtValue.getAttrListValue().getSingleValueForAttr("data store moref");

                String defaultDs = null;
                // Keep the old data store if it's present in the new vcenter selected's list
                if (dsVals.contains(dsMoref.getStringValue())) {
                    defaultDs = dsMoref.getStringValue();
                } else {
                    if (!dsVals.isEmpty()) {
                        defaultDs = dsVals.get(0);
                    }
                }

                if (defaultDs == null) {
                    // Both attributes are removed and re-added so each row keeps exactly one moref
                    // and one name.
                    gtValue.getAttrListValue().removeAttr("data store moref");
                    gtValue.getAttrListValue().removeAttr("data store");
                    gtValue.getAttrListValue().add(new GtAttr("data store moref", new GtValue("")));
                    gtValue.getAttrListValue().add(new GtAttr("data store", new GtValue("")));
                } else {
                    gtValue.getAttrListValue().removeAttr("data store moref");
                    gtValue.getAttrListValue().removeAttr("data store");
                    // Look up the data store name for the moref.
                    String dsName = datastores.get(defaultDs);
                    if (dsName != null) {
                        gtValue.getAttrListValue().add(new GtAttr("data store moref", new GtValue(defaultDs)));
                        gtValue.getAttrListValue().add(new GtAttr("data store", new GtValue(dsName)));
                    } else {
                        gtValue.getAttrListValue().add(new GtAttr("data store moref", new GtValue("")));
                        gtValue.getAttrListValue().add(new GtAttr("data store", new GtValue("")));
                    }
                }
            }
        }

        // The table meta is reset to an empty list before the updated rows are set back.
        getPanel()
                .updateMeta(new GtAttr("wizard_base.vm virtual disk data table", new GtValue(new GtAttrList())));
        getPanel().setValueListForAttrInPanel("wizard_base.vm virtual disk data table", tableValueList);
    }

    /**
     * Called when an GtActionEvent event occurs on this page. If "true" is returned, the UPI framework will proceed
     * with its default event handling behavior. The default event handler will aggregate relevant data in the panel,
     * compare/ verify against meta data and call postMethod in some cases, etc. If "false" is returned, the UPI
     * framework will stop processing the event immediately (within this method)
     * 
     * @param e
     * @return boolean value which determines if UPI framework should proceed with default processing after this method
     *         returns.
     * 
     **/
    @Override
    public boolean processPage(GtActionEvent e) {
        // Ignore events fired while init restores the page state
        if (isInsideModifyInit) {
            return true;
        }
        if (e.isCommand("selectionChanged")) {
            if (e.isName("wizard_base.vm virtual disk destination vcenter")) {
                String vcenter = getPanel().getStringValueForAttrInPanel(
                        "wizard_base.vm virtual disk destination vcenter", "vm virtual disk destination vcenter");
                GtValue val = ((RecoverWizard91) recoverWizard).getVCenterInfo(vcenter);

                if (val != null) {
                    // A new vCenter starts with nothing selected in the tree.
                    currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter(
                            "wizard_base.vm virtual disk tree browse", "vm virtual disk tree browse",
                            val.getAttrListValue(), null, null);
                } else {
                    // An unknown vCenter clears the tree browse value but leaves currentVCenter as
                    // it was.
                    getPanel().setValueForAttrInPanel("wizard_base.vm virtual disk tree browse", null);
                }
                updateDatastores();
                updateProxyList(vcenter);
            } else if (e.isName("vm virtual disk destination radio")) {
                // Original location selected: switch back to the default vcenter
                if (getPanel().isRadioSelectedInPanel("vm virtual disk destination radio",
                        NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION)) {
                    // Get what's in the recovery bootstrap page. If needed
                    String vCenterDefault = getPanel().getStringValueForAttrInPanel(
                            "wizard_base.recovery type vcenter", "recovery type vcenter");

                    // Choosing the original location puts the bootstrap vCenter back and
                    // preselects the VM's own path in the tree.
                    getPanel().setValueForAttrInPanel("wizard_base.vm virtual disk destination vcenter",
                            new GtValue(vCenterDefault));

                    String stp = getSelectedVMPathForTree(true);

                    if (defaultVCenter != null) {
                        currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter(
                                "wizard_base.vm virtual disk tree browse", "vm virtual disk tree browse",
                                defaultVCenter.getAttrListValue(), stp, null);
                    }
                }
                updateDatastores();
            }
            // Clear the sidebar if the user had already gone past this page
            int furthest = getWizard().getFurthestPage();
            // Any selection change after the user has gone past this page clears the sidebar,
            // because the later pages no longer match.
            if (furthest > getWizard().getPageIndex("page_vm_virtual_disk_options")) {
                getWizard().clearSidebar();
            }
        } else if (e.isCommand("dataChanged")) {
            if (e.isName("wizard_base.vm virtual disk data table")
                    && e.getData() instanceof TableGtAttrDisplay.TableDataChange) {
                TableGtAttrDisplay.TableDataChange disp = (TableGtAttrDisplay.TableDataChange) e.getData();
                GtValueList selectedTableData = getPanel().getSelectedValueListForAttrInPanel(
                        "wizard_base.vm virtual disk data table", "vm virtual disk data table");

                // Fills datastores for the current vCenter before the name to moref lookup below.
                if (currentVCenter != null) {
                    getDatastoresInVcenter(currentVCenter.getVcenterName());
                }

                // Check if the data store name has changed, and bring in the corresponding moref name
                if (disp.getNewValue().getValueList() != null
                        && disp.getNewValue().getValueList().getFirstValue() != null
                        && disp.getNewValue().getValueList().getFirstValue().getType() == GtValue.GT_STRING) {
                    // The chosen moref is the first datastores entry, in insertion order, whose
                    // name matches and whose moref is valid for the current vCenter. If none
                    // matches, null is stored in the row.
                    String selectedDsName = disp.getNewValue().getValueList().getFirstValue().getStringValue();

                    // The same dsname may be found under more than one host/cluster, causing a problem just to do a
                    // reverse lookup.
                    ArrayList<String> morefs = new ArrayList<String>();
                    if (currentVCenter != null) {
                        morefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
                    }
                    String dsMoref = null;
                    // Getting the moref name
                    for (Map.Entry<String, String> ds : datastores.entrySet()) {
                        String key = ds.getKey();
                        String val = ds.getValue();

                        if (val.equals(selectedDsName) && morefs.contains(key)) {
                            dsMoref = key;
                            break;
                        }
                    }

                    // Now update the table
                    GtValueList tableData = getPanel().getValueListForAttrInPanel(
                            "wizard_base.vm virtual disk data table", "vm virtual disk data table");
                    if (tableData != null) {
                        for (GtValue data : tableData) {
                            GtAttrList dataAttrs = data.getAttrListValue();

                            if (dataAttrs != null) {
                                // The edited row is found by matching its disk name with the first
                                // selected row.
                                if (selectedTableData.getFirstValue().getAttrListValue()
                                        .getSingleValueForAttr("disk name").equals(dataAttrs
                                                .getSingleValueForAttr("disk name"))) {
                                    GtValue val = dataAttrs.getSingleValueForAttr("data store moref");
                                    val.setStringValue(dsMoref);
                                    break;
                                }
                            }
                        }
                    }
                    getPanel().setValueListForAttrInPanel("wizard_base.vm virtual disk data table", tableData);
                    return true;
                }
            }
        } else if (e.isCommand("inquiry_allow_edit")) {

            // Only requests whose data is an Integer array get the data store list.
            if (e.getData() != null && e.getData() instanceof Integer[]) {
                // Bringing up the drop down list
                String vCenterDefault = getSelectedVCenter();

                ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);

                // only supply valid results.
                GtValueList dataStoreValues = getValidDatastores(vCenterDefault);
                // An empty list becomes one blank entry, so the drop down always has a choice.
                if (dataStoreValues.isEmpty()) {
                    dataStoreValues.add(new GtValue(""));
                }
                e.respond(dataStoreValues.toArray(new GtValue[dataStoreValues.size()]));
            }
        } else if (e.isCommand("treePathChecked")) { // A new tree selection may change the valid data stores
            // A new tree selection may change which data stores are valid, so the rows are
            // re-defaulted.
            updateDatastores();
            int furthest = getWizard().getFurthestPage();
            if (furthest > getWizard().getPageIndex("page_vm_virtual_disk_options")) {
                getWizard().clearSidebar();
            }
        }
        return true;
    }

    /**
     * Called before the user navigates to another page using 'Next' or 'Back' button. This is before any data
     * formatting or verification has been done on the page. You can use this to store any information that's needed
     * when processing Next/Back clicks, etc.
     * 
     * @param e
     *            GtActionEvent caused when user hits the 'Next' or 'Back' button.
     * @return if "true" is returned, wizard will proceed the user navigation to the next page, otherwise wizard will
     *         stay on this page (this page will not be visited)
     **/
    @Override
    public boolean postProcessPage(GtActionEvent e) {
        // The message depends on the power checkbox now on the panel. Answering No keeps the user
        // on this page.
        GtValue power = recoverWizard.getWizardDataValue("vm virtual disk vm power");
        String button = null;
        if (!isPowerOn()) {
            button = GwtDialog.questionDialog(recoverWizard.getServiceProvider(),
                    I18N.JI18N(166947, "Virtual Machine(s) may be powered OFF during recovery. Do you wish to continue?"));
        } else {
            button = GwtDialog.questionDialog(recoverWizard.getServiceProvider(),
                    I18N.JI18N(185158,
                            "Virtual Machine(s) may be powered OFF during recovery and powered ON once the recovery is done. Do you wish to continue?"));
        }
        if (button.equals(GwtDialog.NO_BUTTON)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the recover flag or the data store moref of the first row whose disk name equals
     * diskName. Any other attrName, or no match, gives null.
     */
    @Override
    protected GtValue findValueInTable(String diskName, String attrName, GtValueList existingTableData) {
        GtValue val = null;
        if (existingTableData != null) {

            for (GtValue data : existingTableData) {
                GtAttrList dataAttrs = data.getAttrListValue();

                if (dataAttrs != null) {
                    String existingDiskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
                    if (existingDiskName.equals(diskName)) {
                        if (attrName.equals("recover")) {
                            val = dataAttrs.getSingleValueForAttr("recover");
                            break;
                        } else if (attrName.equals("datastore-moref")) {
                            val = dataAttrs.getSingleValueForAttr("data store moref");
                            break;
                        }
                    }
                }
            }
        }
        return val;
    }

    /**
     * This method is called prior to moving into the next defined page or possibly clicking on the finish button.
     * Overwrite this method to perform any special processing. This method is called automatically after verification
     * succeeds. This can be used to do general check for whether or not the Next button should be enabled.
     *
     * @return false if the next page should not enabled or going forward beyond this page. Return true otherwise.
     */
    @Override
    public boolean isPageValid() {
        // Valid only with a browse vCenter, a VM path (the original VM's path or the tree leaf)
        // and at least one row marked for recovery.
        if ((currentVCenter != null) && (getSelectedVMPathForTree(false) != null)) {
            // check if one disk is selected for recovery.
            boolean diskSelected = false;
            GtValueList tableData = getPanel().getValueListForAttrInPanel(
                    "wizard_base.vm virtual disk data table", "vm virtual disk data table");
            if (tableData != null) {
                for (GtValue data : tableData) {
                    GtAttrList dataAttrs = data.getAttrListValue();

                    if (dataAttrs != null) {
                        if (dataAttrs.getSingleValueForAttr("recover").getBooleanValue()) {
                            diskSelected = true;
                            break;
                        }
                    }
                }
            }
            if (!diskSelected) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Gives the original VM's path when originalLoc is true or the original location radio is on,
     * else the selected tree leaf's path. Gives null when nothing has been browsed.
     */
    protected String getSelectedVMPathForTree(boolean originalLoc) {
        // No one has browsed; so just return null.
        String path = null;
        GtValue val = null;

        if (originalLoc
                || getPanel().isRadioSelectedInPanel("vm virtual disk destination radio",
                        NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION)) {

            GtAttrList vminfo = getVmInfo();
            val = vminfo.getSingleValueForAttr("path");
            if (val != null) {
                path = val.getStringValue();
            }
        } else {
            GtAttrList al = null;
            if (currentVCenter != null) {
                al = currentVCenter.getSelectedLeaf();
            }
            if (al != null) {
                val = al.getSingleValueForAttr("path");
                if (val != null) {
                    path = val.getStringValue();
                }
            }
        }
        return path;
    }

    /**
     * For a non DRS cluster the ESXi host name is put between the cluster path and the VM name,
     * e.g. "/dc/cl1/vm1" with host "esx1" gives "/dc/cl1/esx1/vm1". Without a host name the path
     * is returned unchanged.
     */
    @Override
    protected String getSelectedVMPath(boolean originalLoc) {
        // No one has browsed; so just return null.
        String path = null;
        GtValue val = null;
        GtAttrList vminfo = null;
        if (originalLoc
                || getPanel().isRadioSelectedInPanel("vm virtual disk destination radio",
                        NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION)) {

            vminfo = getVmInfo();
            val = vminfo.getSingleValueForAttr("path");
        } else {
            GtAttrList al = null;
            if (currentVCenter != null) {
                al = currentVCenter.getSelectedLeaf();
            }
            if (al != null) {
                val = al.getSingleValueForAttr("path");
            }
        }

        if (val != null) {
            String treePath = val.getStringValue();
            path = treePath;
            int index = treePath.lastIndexOf("/");
            // A path whose only slash is at index 0 has no parent and is left as is.
            if (index > 0) {
                String pathWithoutName = treePath.substring(0, index);
                String name = treePath.substring(index + 1, treePath.length());
                if (isNonDrsCluster(pathWithoutName)) {
                    String esxiName = null;
                    // For the original location the host comes from the VM info; otherwise the
                    // tree is walked to find it.
                    if (vminfo != null) {
                        GtValue esxiNameVal = vminfo.getSingleValueForAttr("esxi-name");
                        if (esxiNameVal != null) {
                            esxiName = esxiNameVal.getStringValue();
                        }
                    } else {
                        esxiName = getVMEsxName(treePath);
                    }
                    if (esxiName != null) {
                        path = pathWithoutName + "/" + esxiName + "/" + name;
                    }
                }
            }
        }
        return path;
    }

    /**
     * Walks the "/" separated names down the "children" lists of currentVCenter, or of
     * defaultVCenter when no browse vCenter exists. StringTokenizer skips empty tokens, so a
     * leading slash is harmless. Gives the ESXi name only if the last name is a VirtualMachine
     * node that has one; otherwise null.
     */
    private String getVMEsxName(String path) {
        String esxiName = null;
        if (path != null) {
            // This is the separator used for the paths
            StringTokenizer st = new StringTokenizer(path, "/", false);
            GtValueList current = null;
            if (currentVCenter != null) {
                current = currentVCenter.getvCenterInfo().getValueListForAttr("children");
            } else if (defaultVCenter != null) {
                current = defaultVCenter.getAttrListValue().getValueListForAttr("children");
            }

            while (st.hasMoreElements()) {
                String name = st.nextToken();
                if (current != null) {
                    for (GtValue val : current) {
                        GtAttrList al = val.getAttrListValue();
                        if (al != null) {
                            GtValue entityName = al.getSingleValueForAttr("name");
                            if ((entityName != null) && (entityName.getStringValue().equals(name))) {
                                if (st.hasMoreElements()) {
                                    current = al.getValueListForAttr("children");
                                    break;
                                } else {
                                    // This is the leaf. Is this a VM?
                                    GtValue typeVal = al.getSingleValueForAttr("type");
                                    if ((typeVal != null) && (typeVal.getStringValue().equals("VirtualMachine"))) {
                                        GtValue esxVal = al.getSingleValueForAttr("esxi-name");
                                        if (esxVal != null) {
                                            esxiName = esxVal.getStringValue();
                                        }
                                    }
                                    // If it is not a VM, just return null, and it will fail at the server using the full
                                    // path
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return esxiName;
    }

    /**
     * Text after the last "/", e.g. "/dc/host/vm1" gives "vm1"; a path without a slash is the name
     * itself.
     */
    private String getSelectedVmName() {
        String vmPath = getSelectedVMPathForTree(false);
        String vmName = null;
        if (vmPath != null) {
            if (vmPath.contains("/")) { /* The leaf is after the last '/' */
                vmName = vmPath.substring(vmPath.lastIndexOf("/") + 1, vmPath.length());
            } else {
                vmName = vmPath;
            }
        }
        return vmName;
    }

    @Override
    public boolean isPowerOn() {
        return getPanel().getValueForAttrInPanel("wizard_base.vm virtual disk vm power",
                "vm virtual disk vm power").getBooleanValue();
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.ralvarex.networker.recover.RecoveryPage#getReviewContents(int)
     */
    @SuppressWarnings("nls")
    @Override
    public String getReviewContents(int vmIndex) {
        StringBuilder results = new StringBuilder();
        addReviewItem(results, I18N.JI18N(158887, "Target vCenter Name"), getSelectedVCenter());
        addReviewItem(results, I18N.JI18N(151593, "vCenter Path"), getSelectedVMPathForTree(false));
        addReviewItem(results, I18N.JI18N(158888, "Target Virtual Machine Name"), getSelectedVmName());
        addReviewItem(results, I18N.JI18N(151726, "Power On"), isPowerOn() ? I18N.JI18N(102596, "true") : I18N.JI18N(102597, "false"));
        String vProxy = getPanel().getStringValueForAttrInPanel("wizard_base.vm virtual vproxy selection",
                "vm virtual vproxy selection");
        addReviewItem(results, I18N.JI18N(181587, "Selected vProxy"), vProxy);

        // Now display the table data.
        String displayText = "";
        GtValueList tableData = getPanel().getValueListForAttrInPanel(
                "wizard_base.vm virtual disk data table", "vm virtual disk data table");
        if (tableData != null) {
            for (GtValue data : tableData) {
                GtAttrList dataAttrs = data.getAttrListValue();

                if (dataAttrs != null) {
                    if (dataAttrs.getSingleValueForAttr("recover").getBooleanValue()) {
                        String diskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
                        displayText = displayText + ", " + diskName;
                    }
                }
            }
        }
        // Each disk is prefixed with ", ", so removing the first comma turns ", d1, d2" into " d1,
        // d2".
        displayText = displayText.replaceFirst(",", "");
        addReviewItem(results, I18N.JI18N(151532, "Disks"), displayText);

        return results.toString();
    }

    @Override
    public String getSelectedVCenter() {
        // The original location always uses the bootstrap vCenter; otherwise the destination drop
        // down is used.
        if (getPanel().isRadioSelectedInPanel("vm virtual disk destination radio",
                NetWorkerConstants.GTA_VM_VIRTUAL_DISK_ORIGINAL_LOCATION)) {
            return getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                    "recovery type vcenter");
        } else {
            return getPanel().getStringValueForAttrInPanel("wizard_base.vm virtual disk destination vcenter",
                    "vm virtual disk destination vcenter");
        }
    }

    /**
     * Builds the recover options string, e.g. " -c vc1 -M vm-7 -V 'vm1' -o P -d 'disk1/2000/ds-3'
     * -p px1", and saves under "wizard data" the page values that init reads back by the same
     * names.
     */
    @SuppressWarnings("nls")
    @Override
    public GtAttrList getPageAttrs() {
        GtAttrList pAttrs = new GtAttrList();

        GtAttrList wal = new GtAttrList();
        StringBuilder options = new StringBuilder();
        String vCenter = getSelectedVCenter();
        // The radio and vCenter are saved only when a vCenter is known.
        if (vCenter != null) {
            options.append(" -c ");
            options.append(vCenter);

            String radio = getPanel().getRadioSelectedInPanel("vm virtual disk destination radio");
            // Add in the radio condition so that it can be stored in the line server.
            wal.addAttr(new GtAttr("vm virtual disk destination radio", new GtValue(radio)));
            wal.addAttr(new GtAttr("vm virtual disk destination vcenter", new GtValue(vCenter)));
        }

        // Relies on currentVCenter being set, which isPageValid requires.
        GtAttrList attrs = currentVCenter.getSelectedLeaf();

        if ((attrs != null) && (!attrs.isEmpty())) {
            GtValue val = attrs.getSingleValueForAttr("moref-id");

            if ((val != null) && (val.getStringValue() != null)) {
                options.append(" -M ");
                options.append(val.getStringValue());
            }
        }

        options.append(" -V ");
        options.append("'");
        options.append(getSelectedVmName());
        options.append("'");

        // Get the paths
        String path = getSelectedVMPathForTree(false);
        if (path != null) {
            GtValueList vpath = currentVCenter.getPath(path);
            String pargs = currentVCenter.getVProxyCommandArgs(vpath);
            if (pargs != null) {
                options.append(pargs);
            }
            wal.addAttr(new GtAttr("vm virtual disk tree browse", new GtValue(path)));
        }

        if (isPowerOn()) {
            options.append(" -o P");
        }

        // Power is always saved, unlike the other values, so postProcessPage and init can read it.
        wal.addAttr(new GtAttr("vm virtual disk vm power", new GtValue(isPowerOn())));

        // Send in selected disks
        GtValueList tableData = getPanel().getValueListForAttrInPanel(
                "wizard_base.vm virtual disk data table", "vm virtual disk data table");
        if (tableData != null) {
            for (GtValue data : tableData) {
                GtAttrList dataAttrs = data.getAttrListValue();

                if (dataAttrs != null) {
                    if (dataAttrs.getSingleValueForAttr("recover").getBooleanValue()) {

                        String diskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
                        options.append(" -d ");
                        options.append("'");
                        options.append(diskName);
                        options.append("/");

                        int diskKey = dataAttrs.getSingleValueForAttr("disk key").getIntValue();
                        options.append(diskKey);
                        options.append("/");

                        // A blank moref still leaves the trailing slash, e.g. 'disk1/2000/'.
                        GtValue ds = dataAttrs.getSingleValueForAttr("data store moref");
                        if ((ds != null) && (ds.getStringValue() != null) && !ds.getStringValue().isEmpty()) {
                            options.append(ds.getStringValue());
                        }
                        options.append("'");
                    }
                }
            }
        }

        // Send the vproxy name
        String vProxy = getPanel().getStringValueForAttrInPanel("wizard_base.vm virtual vproxy selection",
                "vm virtual vproxy selection");

        // An empty proxy sends no -p option and saves no proxy value.
        if (vProxy != null && !vProxy.isEmpty()) {
            options.append(" -p ");
            options.append(vProxy);
            wal.addAttr(new GtAttr("vm virtual vproxy selection", new GtValue(vProxy)));
        }

        // Backup the table
        GtAttr tableDataAttr = new GtAttr("vm virtual disk data table", GtValue.GT_ATTRLIST);
        tableDataAttr.addValueList(tableData);
        wal.addAttr(tableDataAttr);

        pAttrs.addAttr(new GtAttr("recover options", new GtValue(options.toString())));

        GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
        wal = new GtAttrList();
        wal.addAttr(attr);
        attr = new GtAttr("wizard data", new GtValue(wal));
        pAttrs.addAttr(attr);
        return pAttrs;
    }

    /**
     * Replaces the vProxy choices with those of the given vCenter and always resets the selection
     * to blank, so any restored proxy must be set after this call.
     */
    private void updateProxyList(String vCenter) {
        GtValueList proxyList = ((RecoverWizard91) recoverWizard).getVproxyList(vCenter);
        GtAttrList vproxyDomain = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(proxyList);
        vproxyDomain.addAttr(domainAttr);

        getPanel().updateMeta(new GtAttr("wizard_base.vm virtual vproxy selection", new GtValue(vproxyDomain)));

        // Reset the value to blank
        getPanel().setValueForAttrInPanel("wizard_base.vm virtual vproxy selection", new GtValue(""));
    }

}
