/*
 * Drives the per-VM options page of a multi-VM recover wizard, keeping a separate GtAttrList
 * configuration for each selected VM in savedVmConf, keyed by VM name. On first entry,
 * preProcessPage resets the panel and builds every VM's entry from panel defaults through
 * fetchSavesetAttributes. On modify, init rebuilds the map from the wizard data that getPageAttrs
 * wrote earlier. processPage writes each panel change into the entry of the VM shown in the vm
 * list combobox, and switching VMs pushes that VM's entry back into the panel through
 * loadVmRecoverConfiguration. getPageAttrs turns every entry into an option string and also
 * returns the map itself so a later modify can restore it.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ComboBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The state shared by the handlers is savedVmConf, the datastores name-to-moref map, selectedIndex
 * and currentVCenter. The datastores map is rebuilt by each datastore lookup, so after any lookup
 * it holds only the vCenter that was last queried.
 */
public class ConfigureVMRecoveryPage extends ConfigureInstantRecoveryPage {
    // Map of datastore name and datastore moref. valid datastores for the selected host
    protected LinkedHashMap<String, String> datastores = new LinkedHashMap<String, String>();

    // Map of moref and host list. validEsx for datastores for reference.
    protected LinkedHashMap<String, String> datastoreEsxMap = new LinkedHashMap<String, String>();

    // Map of VM display name and VM config properties
    protected Map<String, GtAttrList> savedVmConf = new LinkedHashMap<String, GtAttrList>();

    /**
     * Held true while the page itself changes the VM combobox, through the vm list handler or the
     * prev and next buttons. While it is true, clearSideBar does nothing and the datastore
     * combobox handler ignores its events, so programmatic panel changes neither clear later pages
     * nor overwrite stored values.
     */
    boolean keepSidebar = false;
    /**
     * While true, processPage returns at once. Events fired while init or a VM switch loads stored
     * values into the panel are therefore not written back into savedVmConf, which is the copy
     * being read at that moment.
     */
    boolean isInsideModifyInit = false;

    /**
     * The many casts of recoverWizard to RecoverWizard91 below depend on this page being built
     * with that wizard type.
     */
    public ConfigureVMRecoveryPage(RecoverWizard91 wizardObj) {
        super(wizardObj);
    }

    /**
     * Always returns true. For create it only locks the connect checkbox; for modify it may
     * restore state and redirect the wizard, as described on the steps below.
     */
    @Override
    public boolean init(GtObject obj) {
        // Modify path: the stored per-VM configuration is restored only when VM recovery is chosen
        // and the wizard had already reached this page, because only then did getPageAttrs write
        // "vm recovery" data.
        if (!recoverWizard.isCreate()) {
            isInsideModifyInit = true;
            int furthest = getWizard().getFurthestPage();
            String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");
            if (recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM)
                    && furthest >= getWizard().getPageIndex("page_vm_vm_options")) {
                // fetch GtAttrList for all selected VM's and store it
                GtValueList recoveryVm = recoverWizard.getWizardDataValueList("vm recovery");
                GtValue selectedVm = recoverWizard.getWizardDataValue("recoveryselectedvm");
                // Each entry has the shape written by getPageAttrs: "vmrecoveryvmname" holding the
                // VM name and "vmrecoveryval" holding its configuration. Entries for VMs that are
                // no longer selected are dropped.
                if (recoveryVm != null && !recoveryVm.isEmpty()) {
                    for (int i = 0; i < recoveryVm.size(); i++) {
                        GtAttrList vmAttrs = recoveryVm.get(i).getAttrListValue();
                        GtValue recoveryVmName = vmAttrs.getSingleValueForAttr("vmrecoveryvmname");
                        if ((((RecoverWizard91) recoverWizard).getSelectedVMs()).contains(recoveryVmName.getStringValue())) {
                            GtValue recoveryVal = vmAttrs.getSingleValueForAttr("vmrecoveryval");
                            GtAttrList recoveryValAttrs = recoveryVal.getAttrListValue();
                            // selectedIndex becomes the position of the VM that was on screen when
                            // the data was saved, counted within the current VM selection.
                            if (recoveryVmName.getStringValue().equals(selectedVm.getStringValue())) {
                                selectedIndex = (((RecoverWizard91) recoverWizard).getSelectedVMs()).indexOf(selectedVm.getStringValue());
                            }
                            // An empty stored configuration becomes null again; getPageAttrs
                            // writes null entries as empty lists, so this restores the original
                            // form, and pageValid rejects a null entry.
                            if (recoveryValAttrs != null && !recoveryValAttrs.isEmpty()) {
                                savedVmConf.put(recoveryVmName.getStringValue(), recoveryValAttrs);
                            } else {
                                savedVmConf.put(recoveryVmName.getStringValue(), null);
                            }
                        }
                    }
                }
                // When the index is still 0, either because the saved VM was first or because it
                // was not found, the first selected VM is shown.
                if (selectedIndex == 0) {
                    selectedVm = new GtValue((((RecoverWizard91) recoverWizard).getSelectedVMs()).get(0));
                }
                // defaultVCenter must be set before loading, because loadVmRecoverConfiguration
                // may call disableAndSelectOptions, which checks the original path against it.
                String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
                defaultVCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
                GtAttrList attrList = savedVmConf.get(selectedVm.getStringValue());
                loadVmRecoverConfiguration(attrList, selectedVm.getStringValue());
                setWarnMessage();
                handleMultiVMRecoverPanel();
            }
            // Runs on every modify, even when no state was restored. When any VM's configuration
            // is invalid, the wizard is sent back to the VM options page.
            if (!isPageValid()) {
                recoverWizard.getWizard().setCurrentPage(recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE));
            }
            // Cleared only after all panel updates above, so their change events were ignored.
            isInsideModifyInit = false;
        }
        // On create, the connect checkbox starts checked and read-only. This matches the power-off
        // default that resetPage sets, because connect is editable only while the VM will be
        // powered on.
        if (recoverWizard.isCreate()) {
            getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));
            getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
        }
        // The configuration warning is shown exactly when some selected VM has an invalid
        // configuration.
        setConfigWarnMessage();
        return true;
    }

    /**
     * Pushes one VM's stored configuration into the panel and normalizes the stored values in
     * place. The VM combobox, name, radio, vCenter and power are set first. Then the tree browse
     * is rebuilt on the stored vCenter, the disk table is rebuilt, the original-location
     * availability is rechecked and the VM files datastore is chosen. Callers set
     * isInsideModifyInit so the resulting panel events are not written back. The stored entry is
     * changed in place: network when power is off, the disk rows, possibly the radio, and "vm
     * files ds".
     */
    private void loadVmRecoverConfiguration(GtAttrList attrList, String selectedVm) {
        GtValue selRadio = attrList.getSingleValueForAttr("vm options destination radio");
        GtValue selectedVCenter = attrList.getSingleValueForAttr("vcenter");
        // Browse info comes from the VM's stored vCenter, which may differ from the default
        // vCenter when a different location was chosen.
        GtValue selVcenterInfo = ((RecoverWizard91) recoverWizard).getVCenterInfo(selectedVCenter.getStringValue());
        GtValue treePath = attrList.getSingleValueForAttr("path");
        GtValue power = attrList.getSingleValueForAttr("power on");
        GtValue dsMorefValue = attrList.getSingleValueForAttr("vm files ds");
        GtValue vmName = attrList.getSingleValueForAttr("restore vm name");
        GtValue connection = attrList.getSingleValueForAttr("network");
        GtAttrList al = new GtAttrList();
        // The read-only original destination label is refreshed with getOriginalPath.
        al.addAttr(new GtAttr("text", new GtValue(getOriginalPath())));
        GtAttr attr = new GtAttr("vm options original destination", new GtValue(al));
        getPanel().updateMeta(attr);
        // Update the VM list combobox.
        GtAttrList domainList = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getSelectedVMDomainList();
        getPanel().updateMeta(new GtAttr("wizard_base.vm options vm list", new GtValue(domainList)));
        getPanel().setValueForAttrInPanel("wizard_base.vm options vm list", new GtValue(selectedVm));

        getPanel().setValueForAttrInPanel("wizard_base.vm options vm name", vmName);
        getPanel().selectRadioInPanel("vm options destination radio", selRadio.getStringValue());
        getPanel().setValueForAttrInPanel("wizard_base.vm options destination vcenter", selectedVCenter);
        getPanel().setValueForAttrInPanel("wizard_base.vm options power status", power);
        // Set the connect status and read-only state
        if (!power.getBooleanValue()) {
            getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
            getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));
            connection.setBooleanValue(true);
        } else {
            getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", connection);
        }

        // Rebuilding currentVCenter points all later datastore and path lookups at the stored
        // vCenter. The stored tree path is preselected when one exists.
        if ((treePath != null) && (treePath.getStringValue() != null)) {
            currentVCenter = new BrowseVCenter("wizard_base.vm options tree browse", "vm options tree browse", selVcenterInfo.getAttrListValue(),
                    treePath.getStringValue(), null);
        } else {
            currentVCenter = new BrowseVCenter("wizard_base.vm options tree browse", "vm options tree browse", selVcenterInfo.getAttrListValue(),
                    null, null);
        }

        // Set the recover disk table list
        GtValueList recoverDisks = attrList.getValueListForAttr("recover disks");
        // Rebuilds the panel disk table from the disks selected in the backups table. Recover
        // flags and datastore morefs are taken over from the stored rows, matched by disk name.
        buildRecoverDiskTable(selectedVCenter.getStringValue(), recoverDisks, "vm options data table", "wizard_base.vm options data table");
        // The stored rows are replaced by the rows the panel now shows. Datastores that are no
        // longer valid were already replaced by the rebuild, so the stored copy agrees with the
        // table on screen.
        recoverDisks.getFirstValue().getAttrListValue().removeAttr("vm options data table");
        GtAttr tableAttr = new GtAttr("vm options data table");
        tableAttr.addValueList(getPanel().getValueListForAttrInPanel("wizard_base.vm options data table", "vm options data table"));
        recoverDisks.getFirstValue().getAttrListValue().addAttr(tableAttr);

        // A stored original-location choice is rechecked. disableAndSelectOptions may switch the
        // panel to a different location when the original path is no longer usable, and the stored
        // radio then follows the panel.
        if (selRadio.getStringValue().equals(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
            disableAndSelectOptions(selRadio);
            selRadio.setStringValue(getPanel().getRadioSelectedInPanel("vm options destination radio"));
        }

        // The combobox domain lists only datastores reachable from a host on the selected path;
        // the moref list that follows applies the same filter, in the same order.
        GtValueList datastoresList = getValidDatastores(currentVCenter.getVcenterName());
        loadVmFileDS(datastoresList);
        ArrayList<String> dsMorefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
        if (!dsMorefs.isEmpty()) {
            String dsMoref = null;
            // The stored moref is kept only while it is still valid. Otherwise the first valid one
            // is used. Example: stored "ds-7" with valid morefs [ds-3, ds-5] gives ds-3.
            if ((dsMorefValue != null) && dsMorefs.contains(dsMorefValue.getStringValue())) {
                dsMoref = dsMorefValue.getStringValue();
            } else {
                dsMoref = dsMorefs.get(0);
            }

            if (dsMoref != null) {
                String dsName = null;
                // Reverse lookup of the datastore name for the chosen moref; if no name matches,
                // the first name in the map is used. Example: {A: ds-3, B: ds-5} with ds-5 gives
                // B, and with ds-9 gives A.
                for (String dsNameKey : datastores.keySet()) {
                    if (dsName == null) {
                        dsName = dsNameKey;
                    }
                    if (datastores.get(dsNameKey).equals(dsMoref)) {
                        dsName = dsNameKey;
                        break;
                    }
                }
                // The chosen datastore is shown in the combobox and written back to the stored "vm
                // files ds", adding that attribute if the entry lacked it.
                if ((dsName != null) && (dsMoref != null)) {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(dsName));
                    if (dsMorefValue != null) {
                        dsMorefValue.setStringValue(dsMoref);
                    } else {
                        attrList.addAttr(new GtAttr("vm files ds", new GtValue(dsMoref)));
                    }
                } else {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
                    if (dsMorefValue != null) {
                        dsMorefValue.setStringValue("");
                    } else {
                        attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
                    }
                }
            } else {
                getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
                if (dsMorefValue != null) {
                    dsMorefValue.setStringValue("");
                } else {
                    attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
                }
            }
        } else {
            // No valid datastore for the selected path: the combobox and the stored value are both
            // set to the empty string.
            getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
            if (dsMorefValue != null) {
                dsMorefValue.setStringValue("");
            } else {
                attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
            }
        }

    }

    /**
     * Enables the original-location radio option only when the original VM path is valid in the
     * default vCenter and its resource path is valid; otherwise that option is disabled. A
     * non-null radio selects the matching option; null leaves the selection alone. The final check
     * runs last, so an unusable original location always ends with the different-location option
     * selected. Example: radio says original but the path is invalid, so the original option is
     * selected briefly and then replaced by different location.
     */
    private void disableAndSelectOptions(GtValue radio) {
        GtAttr disableAttrList = new GtAttr("disabled");
        GtAttr enableAttrList = new GtAttr("enabled");
        String stp = getSelectedVMPath(true);
        boolean validPath = validPath(stp, defaultVCenter.getAttrListValue());
        boolean validResource = validResourcePath(stp);
        if (validPath && validResource) {
            enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION));
            GtAttrList list = new GtAttrList();
            list.addAttr(enableAttrList);
            getPanel().updateMeta(new GtAttr("vm options destination radio", new GtValue(list)));

        } else {
            disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION));
            GtAttrList list = new GtAttrList();
            list.addAttr(disableAttrList);
            getPanel().updateMeta(new GtAttr("vm options destination radio", new GtValue(list)));
        }
        if (radio != null) {
            if (radio.getStringValue().equals(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
                getPanel().selectRadioInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
            } else {
                getPanel().selectRadioInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
            }
        }
        if (!validPath || !validResource) {
            getPanel().selectRadioInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
        }
    }

    /**
     * The per-VM configure panel, with VM list and prev and next buttons, is visible only for a
     * multi-VM recover.
     */
    private void handleMultiVMRecoverPanel() {
        GtAttr attr = new GtAttr("visible", new GtValue((((RecoverWizard91) recoverWizard).isMultiVMRecover())));
        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("vm options vm configure panel", new GtValue(al));
        getPanel().updateMeta(attr);
    }

    /**
     * Returns the page to first-entry defaults. New maps replace the per-VM state, and the panel
     * shows original location, no name or tree selection, power off with connect forced on and
     * locked, a hidden name warning and an empty disk table.
     */
    private void resetPage() {
        selectedIndex = 0;
        datastores = new LinkedHashMap<String, String>();
        savedVmConf = new LinkedHashMap<String, GtAttrList>();

        getPanel().setValueForAttrInPanel("wizard_base.vm options vm name", null);
        getPanel().selectRadioInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);

        getPanel().setValueForAttrInPanel("wizard_base.vm options tree browse", null);
        getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));
        getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
        getPanel().setFlagForAttrInPanel("vm options message", "invisible", true);

        getPanel().setValueForAttrInPanel("wizard_base.vm options power status", new GtValue(false));

        getPanel().updateMeta(new GtAttr("wizard_base.vm options data table", new GtValue(new GtAttrList())));
        handleMultiVMRecoverPanel();
    }

    /**
     * Runs before the page is shown. The Next button follows isPageValid, which is true while
     * savedVmConf is still empty. The full setup below runs only while the wizard has never gone
     * past this page, so later visits keep the per-VM edits.
     */
    @Override
    public boolean preProcessPage(GtActionEvent e) {
        if (isPageValid()) {
            recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        int furthest = getWizard().getFurthestPage();
        if (furthest < getWizard().getPageIndex("page_vm_vm_options")) {
            resetPage();
            // Get the selected domainList from SelectTheVMToRecoverPage
            SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
            GtAttrList domainList = page.getSelectedVMDomainList();
            // Update the VM list combobox.
            getPanel().updateMeta(new GtAttr("wizard_base.vm options vm list", new GtValue(domainList)));
            // Update the vCenter combobox with the default vCenter value
            String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
            getPanel().setValueForAttrInPanel("wizard_base.vm options destination vcenter", new GtValue(vCenterDefault));
            defaultVCenter = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
            // The tree browse starts on the default vCenter with the original VM path selected.
            String stp = getSelectedVMPath(true);
            currentVCenter = new BrowseVCenter("wizard_base.vm options tree browse", "vm options tree browse",
                    defaultVCenter.getAttrListValue(), stp, null);

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("text", new GtValue(getOriginalPath())));
            GtAttr attr = new GtAttr("vm options original destination", new GtValue(al));
            getPanel().updateMeta(attr);
            // Default VM name, unique in the vCenter
            GtValue vmName = getVmInfo().getSingleValueForAttr("name");
            String uniqueName = getUniqueVmName(vmName.getStringValue(), defaultVCenter.getAttrListValue());
            getPanel().setValueForAttrInPanel("wizard_base.vm options vm name", new GtValue(uniqueName));
            setWarnMessage();
            // disable and select the options
            disableAndSelectOptions(null);
            // populate only with valid datastores(HOSTs in the VM retrieved datastores)
            GtValueList datastoresList = getValidDatastores(vCenterDefault);
            // add to VM config file DS combobox
            loadVmFileDS(datastoresList);

            // Fetch & save the each VM config data from SelectTheVMToRecoverPage
            List<String> vms = page.getSelectedVMs();
            // selectedIndex is moved to each VM while its entry is built and reset to 0
            // afterwards, so the first VM is the current one. Every entry takes the same panel
            // defaults (radio, vCenter, path, power, network) plus its own moref, datastore,
            // unique name and disks.
            for (int i = 0; i < vms.size(); i++) {
                selectedIndex = i;
                savedVmConf.put(vms.get(i), fetchSavesetAttributes(i, vms.get(i)));
            }

            selectedIndex = 0;
            // fetchSavesetAttributes moves the tree selection for each VM, so the original path is
            // selected again here.
            currentVCenter.setSelection(stp);

            // The disk table shown is taken from the entry keyed by the VM name read from
            // getVmInfo above.
            GtAttrList attrList = savedVmConf.get(vmName.getStringValue());
            GtAttr tableAttr = new GtAttr("wizard_base");
            tableAttr.addValueList(attrList.getValueListForAttr("recover disks"));
            getPanel().updateMeta(new GtAttr("wizard_base.vm options data table", new GtValue(new GtAttrList())));
            getPanel().setAttr("wizard_base.vm options data table", tableAttr);

            // Same datastore choice as in loadVmRecoverConfiguration: the entry's own datastore
            // when it is valid, otherwise the first valid one, and the name falls back to the
            // first map key. Unlike that method, nothing is written back to the stored entry here.
            GtValue dsMorefValue = attrList.getSingleValueForAttr("vm files ds");
            ArrayList<String> dsMorefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
            if (!dsMorefs.isEmpty()) {
                String dsMoref = null;
                if ((dsMorefValue != null) && dsMorefs.contains(dsMorefValue.getStringValue())) {
                    dsMoref = dsMorefValue.getStringValue();
                } else {
                    dsMoref = dsMorefs.get(0);
                }

                String dsName = null;
                for (String dsNameKey : datastores.keySet()) {
                    if (dsName == null) {
                        dsName = dsNameKey;
                    }
                    if (datastores.get(dsNameKey).equals(dsMoref)) {
                        dsName = dsNameKey;
                        break;
                    }
                }
                getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(dsName));
            } else {
                getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
            }

            setConfigWarnMessage();
        }
        return true;
    }

    /**
     * Builds a fresh configuration for one VM from the current panel and currentVCenter state.
     * Only the moref, the VM files datastore, the recover name and the disk rows differ per VM.
     * The keys set here are the ones read by pageValid, getPageAttrs and the processPage handlers.
     */
    private GtAttrList fetchSavesetAttributes(int vmIndex, String vmName) {
        GtAttrList wal = new GtAttrList();
        // Alternate location or Original

        if (getPanel().isRadioSelectedInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
            GtValue radio = new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
            GtAttr radioGtrr = new GtAttr("vm options destination radio", radio);
            wal.addAttr(radioGtrr);
        } else {
            GtValue radio = new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
            GtAttr radioGtrr = new GtAttr("vm options destination radio", radio);
            wal.addAttr(radioGtrr);
        }

        // vCenter
        GtValue vcenter = new GtValue(currentVCenter.getVcenterName());
        GtAttr vcenterAttr = new GtAttr("vcenter", vcenter);
        wal.addAttr(vcenterAttr);

        // get the selected VM info from SelectTheVMToRecoverPage
        GtAttrList vmInfo = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getSelectedVMInfo(vmIndex);
        // Path
        GtAttr pathAttr = new GtAttr("path");
        // The path is the original VM path. When there is none, the "path" attribute is created
        // from the two-argument constructor and no value is added to it.
        String path = null;
        path = getSelectedVMPath(true);
        if (path == null) {
            pathAttr = new GtAttr("path", 6);
        } else {
            pathAttr.addValue(new GtValue(path));
        }
        wal.addElement(pathAttr);

        //MoRef ID
        GtAttr vmMorefAttr = new GtAttr("moref-id");
        GtValue vmMoref = vmInfo.getSingleValueForAttr("moref-id");
        vmMorefAttr.addValue(vmMoref);
        wal.addAttr(vmMorefAttr);

        // recover VM name
        String recoverName = getPanel().getStringValueForAttrInPanel("wizard_base.vm options vm name", "vm options vm name");
        // A non-null name field is not copied. The stored name is this VM's own name made unique
        // in the current vCenter, so each VM gets its own name. When the field is null, the stored
        // value holds null.
        if (recoverName != null) {
            recoverName = getUniqueVmName(vmName, currentVCenter.getvCenterInfo());
        }
        GtAttr vmAttr = new GtAttr("restore vm name");
        vmAttr.addValue(new GtValue(recoverName));
        wal.addAttr(vmAttr);

        // Datastore MoRef ID for Vm config files
        GtAttr vmFilesDs = new GtAttr("vm files ds");
        // The VM files datastore starts as the datastore the VM info reports for this VM.
        String vmconfigFileDs = vmInfo.getSingleValueForAttr("datastore-moref").getStringValue();
        vmFilesDs.addValue(new GtValue(vmconfigFileDs));
        wal.addAttr(vmFilesDs);

        // Power
        GtAttr powerOn = new GtAttr("power on");
        // Power and network come from the panel, so every VM built in the same loop gets the same
        // flags.
        powerOn.addValue(new GtValue(isPowerOn()));
        wal.addAttr(powerOn);

        // Network
        GtAttr network = new GtAttr("network");
        network.addValue(new GtValue(isNetwork()));
        wal.addAttr(network);

        // Cluster
        GtAttr cluster = new GtAttr("cluster");
        // setSelection moves the tree to this path to ask whether the leaf is a cluster. This is
        // why preProcessPage reselects the path after the loop.
        if (path != null) {
            currentVCenter.setSelection(path);
            cluster.addValue(new GtValue(currentVCenter.isSelectedLeafCluster()));
        } else {
            cluster = new GtAttr("cluster", 6);
        }
        wal.addAttr(cluster);

        // DRS
        GtAttr drs = new GtAttr("drs");
        // The DRS flag is read from the current tree selection; for a null path no selection was
        // made here.
        drs.addValue(new GtValue(currentVCenter.isDRSCluster()));
        wal.addAttr(drs);

        // Disks
        GtAttrList attrList = ((RecoverWizard91) recoverWizard).getTargetBackupPage().getSavedBackup(vmName);
        GtValueList savedDisks = attrList.getValueListForAttr("Backup Disks");
        GtAttr tableData = buildRecoverDiskTable(vcenter.getStringValue(), savedDisks, null);

        // Readers reach the rows through the first value of "recover disks" and the "vm options
        // data table" attribute, which is the name the three-argument buildRecoverDiskTable gives
        // tableData.
        GtAttr backup = new GtAttr("recover disks");
        backup.addValue(new GtValue(tableData));
        wal.add(backup);

        return wal;
    }

    /**
     * Returns the morefs of datastores that a host on the selected path can reach, in the map's
     * insertion order. The datastores map is rebuilt for the given vCenter, while datastoreEsxMap
     * is only ever added to. A datastore's host list is a single host moref or several joined by
     * "/". Example: "host-1/host-4" with host-4 on the path is kept, and it is added only once
     * because of the break.
     */
    protected ArrayList<String> getValidDatastoreMorefs(String vCenter) {
        ArrayList<String> dsMorefs = new ArrayList<String>();
        // Entries from a previously queried vCenter are dropped, since getDatastoresInVcenter only
        // adds to the map.
        if (!datastores.isEmpty()) {
            datastores = new LinkedHashMap<String, String>();
        }
        getDatastoresInVcenter(vCenter);
        // Get the HOSTs list which are associated with the selected VM/vAPP
        ArrayList<String> validServers = new ArrayList<String>();
        updateValidEsx(validServers);
        if (!validServers.isEmpty() && !datastores.isEmpty()) {
            for (String dsMorId : datastores.values()) {
                String validEsxHosts = datastoreEsxMap.get(dsMorId);
                // A datastore with no host list is never offered.
                if (validEsxHosts == null || validEsxHosts.isEmpty()) {
                } else {
                    if (!validEsxHosts.contains("/")) {
                        if (validServers.contains(validEsxHosts)) {
                            dsMorefs.add(dsMorId);
                        }
                    } else {
                        String[] validHosts = validEsxHosts.split("/");
                        for (int i = 0; i < validHosts.length; i++) {
                            if (validServers.contains(validHosts[i])) {
                                dsMorefs.add(dsMorId);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return dsMorefs;
    }

    /**
     * Same filter as getValidDatastoreMorefs, but it returns datastore names as values for a
     * combobox domain. It also rebuilds the datastores map, so calling both methods reads the
     * vCenter datastore info twice.
     */
    protected GtValueList getValidDatastores(String vCenter) {
        GtValueList datastoresList = new GtValueList();
        if (!datastores.isEmpty()) {
            datastores = new LinkedHashMap<String, String>();
        }
        getDatastoresInVcenter(vCenter);

        // Get the HOSTs list associated with the selected VM/vAPP
        ArrayList<String> validServers = new ArrayList<String>();
        updateValidEsx(validServers);
        if (!validServers.isEmpty() && !datastores.isEmpty()) {
            for (String ds : datastores.keySet()) {
                String dsMorId = datastores.get(ds);
                String validEsxHosts = datastoreEsxMap.get(dsMorId);
                if (validEsxHosts == null || validEsxHosts.isEmpty()) {
                } else {
                    if (!validEsxHosts.contains("/")) {
                        if (validServers.contains(validEsxHosts)) {
                            GtValue datastore = new GtValue(ds);
                            datastoresList.add(datastore);
                        }
                    } else {
                        String[] validHosts = validEsxHosts.split("/");
                        for (int i = 0; i < validHosts.length; i++) {
                            if (validServers.contains(validHosts[i])) {
                                GtValue datastore = new GtValue(ds);
                                datastoresList.add(datastore);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return datastoresList;
    }

    // Update the VM config file datastore combobox
    private void loadVmFileDS(GtValueList datastoresList) {
        GtAttrList domainList = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(datastoresList);
        domainList.addAttr(domainAttr);
        getPanel().updateMeta(new GtAttr("wizard_base.vm options datastore", new GtValue(domainList)));
    }

    // Collect the host morefs along the selected path
    private void updateValidEsx(ArrayList<String> validServers) {
        String path = getSelectedVMPath(false);
        if (path != null) {
            StringTokenizer st = new StringTokenizer(path, "/", false);
            // Without a children list at the root, no hosts are collected and no datastore counts
            // as valid.
            GtValueList current = currentVCenter.vCenterInfo.getValueListForAttr("children");
            if (current == null) {
                return;
            }
            while (st.hasMoreElements()) {
                String name = st.nextToken();
                for (int i = 0; i < current.size(); i++) {
                    GtAttrList al = current.valueAt(i).getAttrListValue();
                    if (al.getSingleValueForAttr("name").getStringValue().equals(name)) {
                        if (al.getSingleValueForAttr("type").getStringValue().equals("ComputeResource")) {
                            validServers.add(al.getSingleValueForAttr("host-moref-id").getStringValue());
                            break;
                        } else if (al.getSingleValueForAttr("type").getStringValue().equals("HostSystem")) {
                            validServers.add(al.getSingleValueForAttr("moref-id").getStringValue());
                            break;
                        } else if (al.getSingleValueForAttr("type").getStringValue().equals("ClusterComputeResource")
                                && currentVCenter.isDRSCluster(al)) {
                            // The cluster's entries are mapped to host morefs through
                            // hostMorefMap; names with no mapping are skipped.
                            GtValueList vals = currentVCenter.clusterDSMap.get(name);
                            for (GtValue val : vals) {
                                String hostMoref = currentVCenter.hostMorefMap.get(val.getStringValue());
                                if (hostMoref != null) {
                                    validServers.add(hostMoref);
                                }
                            }
                            break;
                        }
                        current = al.getValueListForAttr("children");
                        if (current == null) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills datastores with name to moref and datastoreEsxMap with moref to host list from the
     * vCenter's datastore info. Each "datastore" attribute holds the moref, name and host list at
     * positions 0, 1 and 2. Nothing changes when the vCenter has no datastore info. A repeated
     * name keeps its first position in the LinkedHashMap but takes the later moref.
     */
    protected void getDatastoresInVcenter(String vCenter) {
        GtValue dsVal = ((RecoverWizard91) recoverWizard).getVCenterDSInfo(vCenter);
        if (dsVal != null) {
            GtAttr dsAttr = dsVal.getAttrListValue().getAttr("datastores");
            GtValueList vals = dsAttr.getValueList();
            if (vals != null) {
                for (GtValue v : vals) {
                    GtAttrList al = v.getAttrListValue();
                    if (al != null) {
                        for (GtAttr a : al) {
                            if (a.getName().equals("datastore")) {
                                datastores.put(a.getValueList().get(1).getStringValue(), a.getValueList().get(0).getStringValue());
                                datastoreEsxMap.put(a.getValueList().get(0).getStringValue(), a.getValueList().get(2).getStringValue());
                            }
                        }
                    }
                }
            }
        }
    }

    // Build the table to display the disk
    protected void buildRecoverDiskTable(String vCenter, GtValueList existingTableData, String tableName, String tableFullName) {
        GtValueList selectedBackupDisks = getPanel().getSelectedTableValueListForAttrInPanel("wizard_base.available backups table", "available backups table", "Backup Disks");
        if (selectedBackupDisks != null) {
            GtAttr diskEntries = new GtAttr(tableName, 9);
            // Also rebuilds the datastores map for this vCenter, which the name lookup below
            // reads.
            ArrayList<String> dsList = getValidDatastoreMorefs(vCenter);
            for (GtValue val : selectedBackupDisks) {
                GtAttrList diskEntry = new GtAttrList();
                GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
                GtAttr attr = new GtAttr("disk name", diskName);
                diskEntry.add(attr);
                GtValue diskKey = val.getAttrListValue().getSingleValueForAttr("disk-key");
                attr = new GtAttr("disk key", diskKey);

                diskEntry.add(attr);
                // Recover
                if (existingTableData != null) {
                    GtValue value = findValueInTable(diskName.getStringValue(), "recover", existingTableData);
                    if (value != null) {
                        attr = new GtAttr("recover", value);
                    } else {
                        attr = new GtAttr("recover", new GtValue(true));
                    }
                } else {
                    attr = new GtAttr("recover", new GtValue(true));
                }
                diskEntry.add(attr);

                GtValue datastoreMoref = null;
                // Datastore
                if (existingTableData != null) {
                    // When existing rows are given, only their moref is used, and a missing row
                    // gives null. The disk's own backed-up datastore is used only when there is no
                    // existing data.
                    datastoreMoref = findValueInTable(diskName.getStringValue(), "datastore-moref", existingTableData);
                } else {
                    datastoreMoref = val.getAttrListValue().getSingleValueForAttr("datastore-moref");
                }

                // A moref that is null or no longer valid falls back to the first valid datastore;
                // with none valid, the row gets empty name and moref.
                if (!dsList.isEmpty()) {
                    GtValue dsMoref = null;
                    if ((datastoreMoref != null) && dsList.contains(datastoreMoref.getStringValue())) {
                        dsMoref = new GtValue(datastoreMoref.getStringValue());
                    } else {
                        dsMoref = new GtValue(dsList.get(0));
                    }
                    String dsName = null;
                    for (String dsNameKey : datastores.keySet()) {
                        if (dsName == null) {
                            dsName = dsNameKey;
                        }
                        if (datastores.get(dsNameKey).equals(dsMoref.getStringValue())) {
                            dsName = dsNameKey;
                            break;
                        }
                    }
                    if ((dsName != null) && (dsMoref != null)) {
                        attr = new GtAttr("data store", new GtValue(dsName));
                        diskEntry.add(attr);
                        attr = new GtAttr("data store moref", dsMoref);
                        diskEntry.add(attr);
                    } else {
                        attr = new GtAttr("data store", new GtValue(""));
                        diskEntry.add(attr);
                        attr = new GtAttr("data store moref", new GtValue(""));
                        diskEntry.add(attr);
                    }
                } else {
                    attr = new GtAttr("data store", new GtValue(""));
                    diskEntry.add(attr);
                    attr = new GtAttr("data store moref", new GtValue(""));
                    diskEntry.add(attr);
                }
                diskEntries.addValue(new GtValue(diskEntry));

            }
            // The table meta is reset before the rows are set, so no rows from the previous VM
            // remain.
            getPanel().updateMeta(new GtAttr(tableFullName, new GtValue(new GtAttrList())));
            getPanel().setValueListForAttrInPanel(tableFullName, diskEntries.getValueList());
        }

    }

    // Build the table to display the disk
    protected GtAttr buildRecoverDiskTable(String vCenter, GtValueList selectedBackupDiskNames, GtValueList existingTableData) {
        GtAttr diskEntries = new GtAttr("vm options data table", 9);
        if (selectedBackupDiskNames != null) {
            ArrayList<String> dsList = getValidDatastoreMorefs(vCenter);
            for (GtValue val : selectedBackupDiskNames) {
                GtAttrList diskEntry = new GtAttrList();
                GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
                GtAttr attr = new GtAttr("disk name", diskName);
                diskEntry.add(attr);
                GtValue diskKey = val.getAttrListValue().getSingleValueForAttr("disk-key");
                attr = new GtAttr("disk key", diskKey);

                diskEntry.add(attr);
                // Recover
                if (existingTableData != null) {
                    GtValue value = findValueInTable(diskName.getStringValue(), "recover", existingTableData);
                    if (value != null) {
                        attr = new GtAttr("recover", value);
                    } else {
                        attr = new GtAttr("recover", new GtValue(true));
                    }
                } else {
                    attr = new GtAttr("recover", new GtValue(true));
                }
                diskEntry.add(attr);

                GtValue datastoreMoref = null;
                // Datastore
                if (existingTableData != null) {
                    datastoreMoref = findValueInTable(diskName.getStringValue(), "datastore-moref", existingTableData);
                } else {
                    datastoreMoref = val.getAttrListValue().getSingleValueForAttr("datastore-moref");
                }

                if (!dsList.isEmpty()) {
                    GtValue dsMoref = null;
                    if ((datastoreMoref != null) && dsList.contains(datastoreMoref.getStringValue())) {
                        dsMoref = new GtValue(datastoreMoref.getStringValue());
                    } else {
                        dsMoref = new GtValue(dsList.get(0));
                    }
                    String dsName = null;
                    for (String dsNameKey : datastores.keySet()) {
                        if (dsName == null) {
                            dsName = dsNameKey;
                        }
                        if (datastores.get(dsNameKey).equals(dsMoref.getStringValue())) {
                            dsName = dsNameKey;
                            break;
                        }
                    }
                    if ((dsName != null) && (dsMoref != null)) {
                        attr = new GtAttr("data store", new GtValue(dsName));
                        diskEntry.add(attr);
                        attr = new GtAttr("data store moref", dsMoref);
                        diskEntry.add(attr);
                    } else {
                        attr = new GtAttr("data store", new GtValue(""));
                        diskEntry.add(attr);
                        attr = new GtAttr("data store moref", new GtValue(""));
                        diskEntry.add(attr);
                    }
                } else {
                    attr = new GtAttr("data store", new GtValue(""));
                    diskEntry.add(attr);
                    attr = new GtAttr("data store moref", new GtValue(""));
                    diskEntry.add(attr);
                }
                diskEntries.addValue(new GtValue(diskEntry));
            }
        }
        return diskEntries;
    }

    /**
     * Looks for the row with the given disk name among the "vm options data table" rows held in
     * the first value of existingTableData, and returns its "recover" value or its "data store
     * moref" value. Any other attrName, a missing row or missing data returns null. The key
     * "datastore-moref" maps to the row key "data store moref".
     */
    protected GtValue findValueInTable(String diskName, String attrName, GtValueList existingTableData) {
        GtValue val = null;
        if (existingTableData != null) {
            GtAttrList dataAttrs = existingTableData.getFirstValue().getAttrListValue();
            GtValueList vals = dataAttrs.getValueListForAttr("vm options data table");
            if (vals != null) {
                for (GtValue tableval : vals) {
                    String existingDiskName = tableval.getAttrListValue().getSingleValueForAttr("disk name").getStringValue();
                    if (existingDiskName.equals(diskName)) {
                        if (attrName.equals("recover")) {
                            val = tableval.getAttrListValue().getSingleValueForAttr("recover");
                            break;
                        } else if (attrName.equals("datastore-moref")) {
                            val = tableval.getAttrListValue().getSingleValueForAttr("data store moref");
                            break;
                        }
                    }
                }
            }
        }
        return val;
    }

    /**
     * Refreshes one VM's datastores after its vCenter, radio or tree path changed. The VM files
     * combobox gets the newly valid choices, the stored "vm files ds" is kept if still valid and
     * otherwise becomes the first valid moref, and each disk row's datastore is revalidated the
     * same way. The rows are then pushed back into the panel table.
     */
    private void updateDatastores(GtAttrList attrList) {

        // Datastore MoRef ID for Vm config files
        GtValue dsMorefValue = attrList.getSingleValueForAttr("vm files ds");
        String dsMorefStoredVal = null;
        // The stored moref is remembered before the lookups below rebuild the datastores map.
        if (dsMorefValue != null && dsMorefValue.getStringValue() != null) {
            dsMorefStoredVal = dsMorefValue.getStringValue();
        }
        GtValueList datastoresList = getValidDatastores(currentVCenter.getVcenterName());
        // add to VM config file DS combobox
        loadVmFileDS(datastoresList);

        ArrayList<String> dsMorefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
        if (!dsMorefs.isEmpty()) {
            String dsMoref = null;
            if (dsMorefStoredVal != null && dsMorefs.contains(dsMorefStoredVal)) {
                dsMoref = dsMorefStoredVal;
            } else {
                dsMoref = dsMorefs.get(0);
            }

            String dsName = null;
            for (String dsNameKey : datastores.keySet()) {
                if (dsName == null) {
                    dsName = dsNameKey;
                }
                if (datastores.get(dsNameKey).equals(dsMoref)) {
                    dsName = dsNameKey;
                    break;
                }
            }
            getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(dsName));
            dsMorefValue.setStringValue(dsMoref);
        } else {
            getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
            attrList.removeAttr("vm files ds");
            attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
        }
        // Change the disk table DS combo
        GtValueList recoverDisks = attrList.getValueListForAttr("recover disks");
        GtValueList tableValueList = recoverDisks.getFirstValue().getAttrListValue().getValueListForAttr("vm options data table");
        if (tableValueList != null) {
            // get the valid disk ds list.
            ArrayList<String> dsVals = getValidDatastoreMorefs(currentVCenter.getVcenterName());
            for (GtValue gtValue : tableValueList) {
                GtValue dsMoref = gtValue.getAttrListValue().getSingleValueForAttr("data store moref");
                String defaultDs = null;
                // A row keeps its moref while that moref is valid; otherwise it gets the first
                // valid moref. With none valid, it gets empty name and moref.
                if (dsVals.contains(dsMoref.getStringValue())) {
                    defaultDs = dsMoref.getStringValue();
                } else if (!dsVals.isEmpty()) {
                    defaultDs = dsVals.get(0);
                }

                if (defaultDs == null) {
                    gtValue.getAttrListValue().removeAttr("data store moref");
                    gtValue.getAttrListValue().removeAttr("data store");
                    gtValue.getAttrListValue().add(new GtAttr("data store moref", new GtValue("")));
                    gtValue.getAttrListValue().add(new GtAttr("data store", new GtValue("")));
                } else {
                    // Both row attributes are removed and added again rather than changed, with
                    // the name found by reverse lookup and falling back to the first map key.
                    gtValue.getAttrListValue().removeAttr("data store moref");
                    gtValue.getAttrListValue().removeAttr("data store");
                    gtValue.getAttrListValue().add(new GtAttr("data store moref", new GtValue(defaultDs)));
                    String dsName = null;
                    for (String dsNameKey : datastores.keySet()) {
                        if (dsName == null) {
                            dsName = dsNameKey;
                        }
                        if (datastores.get(dsNameKey).equals(defaultDs)) {
                            dsName = dsNameKey;
                            break;
                        }
                    }
                    gtValue.getAttrListValue().add(new GtAttr("data store", new GtValue(dsName)));
                }
            }
        }
        // Resetting the table meta before setting the rows makes the panel show the revalidated
        // rows.
        getPanel().updateMeta(new GtAttr("wizard_base.vm options data table", new GtValue(new GtAttrList())));
        // Update the table type
        getPanel().setValueListForAttrInPanel("wizard_base.vm options data table", tableValueList);
    }

    /**
     * Routes panel events by command and name. Each handler updates the stored configuration of
     * the VM currently in the vm list combobox, so that VM must have an entry in savedVmConf.
     * Always returns true.
     */
    @Override
    public boolean processPage(GtActionEvent e) {
        if (isInsideModifyInit) {
            return true;
        }
        if (e.isCommand("selectionChanged")) {
            // Changing the destination vCenter rebuilds the tree on that vCenter and stores its
            // name. The stored path is reselected in the new tree, and the datastores are
            // revalidated against it.
            if (e.isName("wizard_base.vm options destination vcenter")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                // vcenter selection changed recheck all required selections
                GtValue val = ((RecoverWizard91) recoverWizard).getVCenterInfo(getPanel().getStringValueForAttrInPanel("wizard_base.vm options destination vcenter", "vm options destination vcenter"));
                currentVCenter = new BrowseVCenter("wizard_base.vm options tree browse", "vm options tree browse", val.getAttrListValue(), null, null);
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr("vcenter");
                value.setStringValue(currentVCenter.getVcenterName());

                value = attrList.getSingleValueForAttr("path");
                if (value != null) {
                    currentVCenter.setSelection(value.getStringValue());
                }

                updateDatastores(attrList);

                setWarnMessage();
                setConfigWarnMessage();
            } else if (e.isName("wizard_base.vm options power status")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr("power on");
                value.setBooleanValue(isPowerOn());
                // Set the isconnect read-only state and status .
                if (isPowerOn()) {
                    getPanel().setReadOnlyState(false, "wizard_base.vm options connect status");
                } else {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));
                    getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
                }
            } else if (e.isName("vm options destination radio")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr("vm options destination radio");

                if (((String) e.getData()).equals(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION)) {
                    value.setStringValue(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
                } else {
                    value.setStringValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
                }

                // original location resets the vCenter and vm path to defaults.
                if (getPanel().isRadioSelectedInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
                    String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
                    GtValue vCenterVal = attrList.getSingleValueForAttr("vcenter");
                    if (vCenterVal != null) {
                        vCenterVal.setStringValue(vCenterDefault);
                    }
                    getPanel().setValueForAttrInPanel("wizard_base.vm options destination vcenter", new GtValue(vCenterDefault));
                    String stp = getSelectedVMPath(true);
                    currentVCenter = new BrowseVCenter("wizard_base.vm options tree browse", "vm options tree browse", defaultVCenter.getAttrListValue(), stp, null);
                    GtValue path = attrList.getSingleValueForAttr("path");
                    if (path != null && path.getStringValue() != null) {
                        path.setStringValue(stp);
                    } else {
                        attrList.removeAttr("path");
                        attrList.add(new GtAttr("path", new GtValue(stp)));
                    }
                }

                updateDatastores(attrList);
                setWarnMessage();
                setConfigWarnMessage();
            } else if (e.getName().equals("wizard_base.vm options vm list")) {
                keepSidebar = true;
                isInsideModifyInit = true;
                selectedIndex = ((ComboBoxGtAttrDisplay) e.getSource()).getSelectedIndex();
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                loadVmRecoverConfiguration(attrList, vmValue.getStringValue());
                setWarnMessage();
                isInsideModifyInit = false;
                keepSidebar = false;
            } else if (e.getName().equals("wizard_base.vm options datastore")) { // VM force change datastore combo
                // vmconfigFileDs
                if (!keepSidebar) {
                    clearSideBar();
                    GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                    GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                    GtValue value = attrList.getSingleValueForAttr("vm files ds");
                    String vmconfigFileDs = getPanel().getStringValueForAttrInPanel("wizard_base.vm options datastore", "vm options datastore");
                    String dsMorefValue = datastores.get(vmconfigFileDs);
                    if (dsMorefValue != null) {
                        value.setStringValue(dsMorefValue);
                    } else {
                        attrList.removeAttr("vm files ds");
                        attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
                    }
                }
            } else if (e.getName().equals("wizard_base.vm options connect status")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr("network");
                value.setBooleanValue(isNetwork());
            }
        } else if (e.isCommand("dataChanged")) {
            // Mirrors the name field into "restore vm name". A cleared field removes the
            // attribute, which makes pageValid fail for this VM and shows the configuration
            // warning.
            if (e.isName("wizard_base.vm options vm name")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                String vmName = getPanel().getStringValueForAttrInPanel("wizard_base.vm options vm name", "vm options vm name");
                GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                GtAttr attr = attrList.getAttr("restore vm name");
                if (attr == null) {
                    if (vmName != null) {
                        attrList.add(new GtAttr("restore vm name", new GtValue(vmName)));
                    }
                } else {
                    if (vmName == null) {
                        attrList.removeAttr("restore vm name");
                    } else {
                        GtValue value = attr.getValueList().getFirstValue();
                        value.setStringValue(vmName);
                    }
                }
                setWarnMessage();
                setConfigWarnMessage();
            } else if (e.isName("wizard_base.vm options data table")) { // processing of the vm recover disk data data table.
                if (!keepSidebar) {
                    clearSideBar();
                }
                // Only table cell edits are handled. The datastores map is rebuilt for the current
                // vCenter first, so the edited datastore name can be turned into its moref.
                if (e.getData() instanceof TableGtAttrDisplay.TableDataChange) {
                    GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
                    GtValueList selectedTableData = getPanel().getSelectedValueListForAttrInPanel("wizard_base.vm options data table", "vm options data table");
                    GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
                    getDatastoresInVcenter(currentVCenter.getVcenterName());
                    TableGtAttrDisplay.TableDataChange disp = (TableGtAttrDisplay.TableDataChange) e.getData();
                    if (disp.getNewValue().getValueList() != null && disp.getNewValue().getValueList().getFirstValue() != null) {
                        // type 6: datastore name changed, type 5: recover flag changed
                        if (disp.getNewValue().getValueList().getFirstValue().getType() == 6) {
                            String selectedDsName = disp.getNewValue().getValueList().getFirstValue().getStringValue();
                            String dsMoref = datastores.get(selectedDsName);
                            GtValueList tableData = attrList.getValueListForAttr("recover disks");
                            GtAttrList tableAttr = tableData.getFirstValue().getAttrListValue();
                            if (tableAttr != null) {
                                GtAttr attr = tableAttr.getAttr("vm options data table");
                                if (attr != null && attr.getValueList() != null) {
                                    for (GtValue value : attr.getValueList()) {
                                        GtAttrList dataAttrs = value.getAttrListValue();
                                        // Stored rows are matched to the panel's selected row by
                                        // disk name, and only the matching stored row is updated.
                                        if (dataAttrs != null && selectedTableData != null && selectedTableData.getFirstValue().getAttrListValue().getSingleValueForAttr("disk name").equals(dataAttrs.getSingleValueForAttr("disk name"))) {
                                            dataAttrs.getSingleValueForAttr("data store").setStringValue(selectedDsName);
                                            dataAttrs.getSingleValueForAttr("data store moref").setStringValue(dsMoref);
                                        }
                                    }
                                }
                            }
                        } else if (disp.getNewValue().getValueList().getFirstValue().getType() == 5) {
                            GtValueList tableData = attrList.getValueListForAttr("recover disks");
                            GtAttrList tableAttr = tableData.getFirstValue().getAttrListValue();
                            if (tableAttr != null) {
                                GtAttr attr = tableAttr.getAttr("vm options data table");
                                if (attr != null && attr.getValueList() != null) {
                                    for (GtValue value : attr.getValueList()) {
                                        GtAttrList dataAttrs = value.getAttrListValue();
                                        if (dataAttrs != null && selectedTableData != null && selectedTableData.getFirstValue().getAttrListValue().getSingleValueForAttr("disk name").equals(dataAttrs.getSingleValueForAttr("disk name"))) {
                                            dataAttrs.getSingleValueForAttr("recover").setBooleanValue(disp.getNewValue().getValueList().getFirstValue().getBooleanValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (e.isCommand("treePathChecked")) {
            // The tree selection, not the original path, becomes the stored path. Cluster and DRS
            // flags are taken from the new selection, the warning is rechecked, and then the
            // datastores are revalidated for the new hosts.
            if (!keepSidebar) {
                clearSideBar();
            }
            String path = getSelectedVMPath(false);
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
            GtAttrList attrList = savedVmConf.get(vmValue.getStringValue());
            attrList.removeAttr("path");
            if (path == null) {
                attrList.addAttr(new GtAttr("path", 6));
            } else {
                attrList.addAttr(new GtAttr("path", new GtValue(path)));
            }
            GtValue cluster = attrList.getSingleValueForAttr("cluster");
            if (cluster == null) {
                attrList.removeAttr("cluster");
                attrList.addAttr(new GtAttr("cluster", new GtValue(currentVCenter.isSelectedLeafCluster())));
            } else {
                cluster.setBooleanValue(currentVCenter.isSelectedLeafCluster());
            }
            GtValue drs = attrList.getSingleValueForAttr("drs");
            drs.setBooleanValue(currentVCenter.isDRSCluster());
            setConfigWarnMessage();
            // get the datastores, update the combobox and table combo itmes
            updateDatastores(attrList);
        } else if (e.isCommand("inquiry_allow_edit") && e.getData() != null && e.getData() instanceof Integer[]) {
            // respond with the valid datastores of the selected vCenter
            String vCenterDefault = getSelectedVCenter();
            ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenterDefault);
            // Answers the table's edit inquiry with the valid datastore names for the selected
            // vCenter, as the datastore cell's choices. An empty list is answered with a single
            // empty string.
            GtValueList dataStoreValues = getValidDatastores(vCenterDefault);
            if (dataStoreValues.isEmpty()) {
                dataStoreValues.add(new GtValue(""));
            }
            e.respond((GtValue[]) dataStoreValues.toArray(new GtValue[dataStoreValues.size()]));
        } else if (e.getName().equals("vm options prev button")) {
            // Moves to the previous VM only when one exists. keepSidebar is held true while the
            // combobox value is set, so a handler reached meanwhile keeps the sidebar.
            keepSidebar = true;
            if (selectedIndex - 1 >= 0) {
                selectedIndex--;
                String prevVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
                getPanel().setValueForAttrInPanel("wizard_base.vm options vm list", new GtValue(prevVM));
            }
            keepSidebar = false;
        } else if (e.getName().equals("vm options next button")) {
            // Example: with 3 selected VMs and selectedIndex 2, the bound check fails and nothing
            // changes.
            keepSidebar = true;
            if (selectedIndex + 1 < ((RecoverWizard91) recoverWizard).getSelectedVMs().size()) {
                selectedIndex++;
                String nextVM = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(selectedIndex);
                getPanel().setValueForAttrInPanel("wizard_base.vm options vm list", new GtValue(nextVM));
            }
            keepSidebar = false;
        } else if (e.getName().equals("vm options preview button")) {
            // The preview dialog is built from its meta object, sized 600 by 250, given help,
            // filled with one row per selected VM, then shown.
            GtObject previewDialogMeta = Util.getGuiMetaObject(ConfigureVMRecoveryPage.class, "/oily/nwadmin/meta", "recover_preview_vm_meta");
            GwtDialog previewDialog = new GwtDialog(recoverWizard.getServiceProvider(), I18N.JI18N(153443, "Preview of all Virtual Machines"), true, null, new String[]{GwtDialog.OK_BUTTON}, new String[]{GwtDialog.OK_BUTTON}, null, GwtDialog.OK_BUTTON, null, previewDialogMeta, null, null, null, false, null, null);
            previewDialog.setSize(new Dimension(600, 250));
            recoverWizard.getWizard().addDialogHelp(previewDialogMeta, "recover_preview_vm_meta");
            getPreviewDialogInstance(previewDialog);
            previewDialog.show();
        }

        return true;
    }

    // clear all selections after element so force recheck.
    private void clearSideBar() {
        int furthest = getWizard().getFurthestPage();
        if ((furthest > getWizard().getPageIndex("page_vm_vm_options")) && !keepSidebar) {
            getWizard().clearSidebar();
        }
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    /**
     * True while savedVmConf has no entries, which is the state before the first setup. Otherwise
     * every selected VM must pass pageValid; the loop checks all of them, and a selected VM
     * without an entry fails.
     */
    @Override
    public boolean isPageValid() {
        List<String> vmNames = ((RecoverWizard91) recoverWizard).getSelectedVMs();
        boolean pageValid = true;
        if ((savedVmConf != null) && !savedVmConf.values().isEmpty()) {
            for (String vm : vmNames) {
                if (!pageValid(vm)) {
                    pageValid = false;
                }
            }
        }
        return pageValid;
    }

    /**
     * A VM's configuration is valid when it exists, has a recover name, a vCenter and a non-empty
     * path, and the path is valid in that vCenter. The path check is skipped when the vCenter info
     * is not found. For a different location, a cluster target also needs DRS. Example: different
     * location, cluster true and drs false is invalid.
     */
    private boolean pageValid(String vm) {
        // Must have a valid location and name
        GtAttrList attrList = savedVmConf.get(vm);
        if (attrList == null) {
            return false;
        }
        GtValue val = attrList.getSingleValueForAttr("restore vm name");
        if (val == null) {
            return false;
        }
        GtValue vCenter = attrList.getSingleValueForAttr("vcenter");
        GtValue path = attrList.getSingleValueForAttr("path");
        if (vCenter == null || path == null || path.getStringValue() == null || path.getStringValue().isEmpty()) {
            return false;
        }
        GtValue vcenterValue = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenter.getStringValue());
        if (vcenterValue != null) {
            if (!validPath(path.getStringValue(), vcenterValue.getAttrListValue())) {
                return false;
            }
        }

        // check For cluster selection requires DRS.
        GtValue value = attrList.getSingleValueForAttr("vm options destination radio");
        if (value.getStringValue().equals(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION) && attrList.getSingleValueForAttr("cluster").getBooleanValue() && (!attrList.getSingleValueForAttr("drs").getBooleanValue())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean getUserConfirmation() {
        return true;
    }

    @Override
    public boolean isPowerOn() {
        // Reads the panel checkbox for the VM on screen, not the stored configuration.
        return getPanel().getValueForAttrInPanel("wizard_base.vm options power status", "vm options power status").getBooleanValue();
    }

    @Override
    public boolean isConnectNetwork() {
        // The network counts as connected only when the VM will also be powered on.
        return isPowerOn() && getPanel().getValueForAttrInPanel("wizard_base.vm options connect status", "vm options connect status").getBooleanValue();
    }

    /**
     * The raw connect checkbox, ignoring power; fetchSavesetAttributes and the connect handler
     * store this value.
     */
    public boolean isNetwork() {
        return getPanel().getValueForAttrInPanel("wizard_base.vm options connect status", "vm options connect status").getBooleanValue();
    }

    /**
     * Builds the review text for the VM at vmIndex from its stored configuration, skipping items
     * that are absent. A VM without a configuration gives an empty string.
     */
    @Override
    public String getReviewContents(int vmIndex) {
        String selectedVm = ((RecoverWizard91) recoverWizard).getSelectedVMs().get(vmIndex);
        GtAttrList attrList = savedVmConf.get(selectedVm);
        StringBuffer results = new StringBuffer();
        if (attrList != null) {
            GtValue vCenter = attrList.getSingleValueForAttr("vcenter");
            if (vCenter != null) {
                addReviewItem(results, I18N.JI18N(158887, "Target vCenter Name"), vCenter.getStringValue());
            }
            GtValue path = attrList.getSingleValueForAttr("path");
            if (path != null && path.getStringValue() != null) {
                addReviewItem(results, I18N.JI18N(151593, "vCenter Path"), path.getStringValue());
            }
            GtValue vmName = attrList.getSingleValueForAttr("restore vm name");
            if (vmName != null) {
                addReviewItem(results, I18N.JI18N(158888, "Target Virtual Machine Name"), vmName.getStringValue());
            }
            GtValue power = attrList.getSingleValueForAttr("power on");
            if (power != null) {
                addReviewItem(results, I18N.JI18N(151726, "Power On"), (power.getBooleanValue()) ? I18N.JI18N(102596, "true") : I18N.JI18N(-1, "false"));
            }
            GtValue network = attrList.getSingleValueForAttr("network");
            if (network != null) {
                addReviewItem(results, I18N.JI18N(151727, "Connect Network"), (network.getBooleanValue()) ? I18N.JI18N(102596, "true") : I18N.JI18N(-1, "false"));
            }

            GtValue vmconfigFileDs = attrList.getSingleValueForAttr("vm files ds");
            if (vmconfigFileDs != null && vmconfigFileDs.getStringValue() != null && !vmconfigFileDs.getStringValue().isEmpty()) {
                // The datastore name comes from a reverse lookup in the datastores map, which
                // holds the vCenter last queried. An unmatched moref shows the first name in the
                // map.
                String dsName = null;
                for (String dsNameKey : datastores.keySet()) {
                    if (dsName == null) {
                        dsName = dsNameKey;
                    }
                    if (datastores.get(dsNameKey).equals(vmconfigFileDs.getStringValue())) {
                        dsName = dsNameKey;
                        break;
                    }
                }
                if (dsName != null) {
                    addReviewItem(results, I18N.JI18N(152961, "Virtual Machine Files"), dsName);
                }
            }
        }
        return results.toString();
    }

    // Recover options per selected VM, plus the saved VM configurations as wizard data
    @Override
    public GtAttrList getPageAttrs() {
        GtAttr options = new GtAttr("recover options", 6);
        // Get the selected VMMorefs list from SelectTheVMToRecoverPage
        List<String> morefs = ((RecoverWizard91) recoverWizard).getSelectedVMMorefs();
        List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
        for (int i = 0; i < vms.size(); i++) {
            String vm = vms.get(i);
            StringBuilder sb = new StringBuilder();
            GtAttrList attrList = savedVmConf.get(vm);
            GtValue vCenter = attrList.getSingleValueForAttr("vcenter");
            if (vCenter != null) {
                sb.append(" -c ");
                sb.append(vCenter.getStringValue());
            }
            sb.append(" -M ");
            sb.append(morefs.get(i));

            // VMDisplayName
            GtValue vmName = attrList.getSingleValueForAttr("restore vm name");
            if (vmName != null) {
                sb.append(" -V ");
                sb.append("\'");
                sb.append(vmName.getStringValue());
                sb.append("\'");
            }

            // Path
            GtValue path = attrList.getSingleValueForAttr("path");
            if (path != null && path.getStringValue() != null) {
                // The path is resolved in currentVCenter's tree. When this VM's vCenter differs,
                // it is resolved against that vCenter's info instead, or null when that vCenter is
                // unknown.
                GtValueList vpath = currentVCenter.getPath(path.getStringValue());
                if (!currentVCenter.getVcenterName().equals(vCenter.getStringValue())) {
                    GtValue vcInfo = ((RecoverWizard91) recoverWizard).getVCenterInfo(vCenter.getStringValue());
                    vpath = (vcInfo != null) ? currentVCenter.getPath(path.getStringValue(), vcInfo.getAttrListValue()) : null;
                }
                String pargs = currentVCenter.getVProxyCommandArgs(vpath);
                if (pargs != null) {
                    sb.append(pargs);
                }
            }
            // power on
            GtValue power = attrList.getSingleValueForAttr("power on");
            if (power != null && power.getBooleanValue()) {
                sb.append(" -o P");
            }
            // Network
            GtValue network = attrList.getSingleValueForAttr("network");
            if (network != null) {
                // " -o N" is added only for a VM that is both powered on and connected.
                if (power != null && power.getBooleanValue()) { // power is on
                    if (network.getBooleanValue()) {           // network is connected
                        sb.append(" -o N");   // connect network
                    }
                }
            }

            // Disks command list
            GtValueList tableData = attrList.getValueListForAttr("recover disks");
            if (tableData != null) {
                GtAttrList tableAttr = tableData.getFirstValue().getAttrListValue();
                if (tableAttr != null) {
                    GtAttr attr = tableAttr.getAttr("vm options data table");
                    // Each disk marked to recover adds " -d 'name/key/id'". The id is looked up by
                    // the row's datastore name in the datastores map and is omitted when the name
                    // is empty. Example: disk d with key 2000 on datastore A mapped to ds-3 gives
                    // " -d 'd/2000/ds-3'".
                    for (GtValue data : attr.getValueList()) {
                        GtAttrList dataAttrs = data.getAttrListValue();
                        if (dataAttrs != null && dataAttrs.getSingleValueForAttr("recover").getBooleanValue()) {
                            String diskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
                            sb.append(" -d ");
                            sb.append("\'");
                            sb.append(diskName);
                            sb.append("/");
                            int diskKey = dataAttrs.getSingleValueForAttr("disk key").getIntValue();
                            sb.append(diskKey);
                            sb.append("/");
                            GtValue ds = dataAttrs.getSingleValueForAttr("data store");
                            if (ds != null && ds.getStringValue() != null && !ds.getStringValue().isEmpty()) {
                                String datastoreName = ds.getStringValue();
                                String datastoreId = datastores.get(datastoreName);
                                sb.append(datastoreId);
                            }
                            sb.append("\'");
                        }
                    }
                }
            }
            // VM files Datastore Moref
            GtValue vmconfigFileDs = attrList.getSingleValueForAttr("vm files ds");
            // " -E" carries the VM files datastore moref, and only when one is stored.
            if (vmconfigFileDs != null && vmconfigFileDs.getStringValue() != null && !vmconfigFileDs.getStringValue().isEmpty()) {
                String datastoreId = vmconfigFileDs.getStringValue();
                sb.append(" -E ");
                sb.append(datastoreId);
            }
            options.addValue(new GtValue(sb.toString()));
        }

        //Place holder for VM recover configurations.
        GtAttr vmConfAttr = new GtAttr("vm recovery");
        GtValueList vals = new GtValueList();
        Iterator<String> it = savedVmConf.keySet().iterator();
        while (it.hasNext()) {
            GtValue val = null;
            String vmName = it.next();
            GtAttrList gtAttrList = savedVmConf.get(vmName);
            if (gtAttrList != null) {
                val = new GtValue(gtAttrList);
            } else {
                val = new GtValue(new GtAttrList());
            }
            GtAttr vmIndexAttr = new GtAttr("vmrecoveryvmname", new GtValue(vmName));
            GtAttr rollbackValAttr = new GtAttr("vmrecoveryval", val);
            GtAttrList attrs = new GtAttrList();
            attrs.add(vmIndexAttr);
            attrs.add(rollbackValAttr);
            vals.add(new GtValue(attrs));
        }
        vmConfAttr.addValueList(vals);
        GtAttrList attrList = new GtAttrList();
        attrList.add(vmConfAttr);
        // The VM on screen is saved as "recoveryselectedvm" so a later modify reopens on the same
        // VM.
        GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list", "vm options vm list");
        attrList.add(new GtAttr("recoveryselectedvm", val));
        GtAttrList al = new GtAttrList();
        // The nesting under "wizard data" and "wizard_base" is where init reads "vm recovery" and
        // "recoveryselectedvm" back from.
        GtAttr attr = new GtAttr("wizard_base", new GtValue(attrList));
        GtAttrList wal = new GtAttrList();
        wal.addAttr(attr);
        attr = new GtAttr("wizard data", new GtValue(wal));
        al.addAttr(options);
        al.addAttr(attr);
        return al;
    }

    @Override
    public String getSelectedVCenter() {
        // Original location always targets the recovery type vCenter, whatever the destination
        // combobox shows.
        if (getPanel().isRadioSelectedInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
            return getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter", "recovery type vcenter");
        }
        return getPanel().getStringValueForAttrInPanel("wizard_base.vm options destination vcenter", "vm options destination vcenter");
    }

    @Override
    protected String getSelectedVMPath(boolean originalLoc) {
        // Passes this page's radio name and original-location value to the shared path lookup.
        return getSelectedVMPath(originalLoc, "vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
    }

    /**
     * Shows the name warning when the entered name already exists, checked against the original
     * vCenter for original location and against currentVCenter for a different location. With a
     * different location and no currentVCenter, the flag is left as it was. An empty name field
     * hides the warning.
     */
    private void setWarnMessage() {
        GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm options vm name", "vm options vm name");
        if (val != null) {
            // Check for valid VM display Name - Across vCenter uniqueness
            if (getPanel().isRadioSelectedInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
                getPanel().setFlagForAttrInPanel("vm options message", "invisible", !isVMInVCenter(val.getStringValue()));
            } else if (getPanel().isRadioSelectedInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION) && currentVCenter != null) {
                getPanel().setFlagForAttrInPanel("vm options message", "invisible", !currentVCenter.isVMInVCenter(val.getStringValue()));
            }
        } else {
            getPanel().setFlagForAttrInPanel("vm options message", "invisible", true);
        }
    }

    /**
     * Entry i is the i-th selected VM, paired with getSelectedVMInfo(i), and its configuration is
     * looked up by name. A VM without a configuration or saved backup shows time 0, and a VM
     * without a configuration is also marked invalid.
     */
    private void getPreviewDialogInstance(GwtDialog previewDialog) {
        // Nothing is filled while no VM configuration exists.
        if (savedVmConf.keySet().size() > 0) {
            GtValueList previewEntries = new GtValueList();
            int i = 0;
            List<String> selectedVms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
            for (; i < selectedVms.size(); i++) {
                GtAttrList previewEntry = new GtAttrList();
                String vmName = selectedVms.get(i);
                // VM Display Name
                SelectTheVMToRecoverPage page = ((RecoverWizard91) recoverWizard).getVMToRecoverPage();
                // The VM info is paired with the selected VM by index, while the configuration is
                // looked up by name.
                GtAttrList al = page.getSelectedVMInfo(i);
                GtValue val = al.getSingleValueForAttr("name");
                GtAttr attr = new GtAttr("preview vm vmname", val);
                previewEntry.add(attr);

                // hostname
                val = al.getSingleValueForAttr("host-name");
                if (val != null) {
                    attr = new GtAttr("preview vm hostname", val);
                    previewEntry.add(attr);
                }

                // Backup date
                GtAttrList savedVmHD = savedVmConf.get(vmName);
                if (savedVmHD == null) {
                    attr = new GtAttr("preview vm backup date", 10);
                    attr.addValue(GtValue.createGtValueTime(0L));
                    previewEntry.add(attr);

                    attr = new GtAttr("preview vm config valid", new GtValue(false));
                    previewEntry.add(attr);

                } else {
                    // The valid flag uses the same per-VM check as isPageValid, so the preview
                    // marks exactly the VMs that block the page.
                    if (pageValid(vmName)) {
                        attr = new GtAttr("preview vm config valid", new GtValue(true));
                        previewEntry.add(attr);
                    } else {
                        attr = new GtAttr("preview vm config valid", new GtValue(false));
                        previewEntry.add(attr);
                    }

                    GtAttrList savedBackup = ((RecoverWizard91) recoverWizard).getTargetBackupPage().getSavedBackup(vmName);
                    if (savedBackup == null) {
                        attr = new GtAttr("preview vm backup date", 10);
                        attr.addValue(GtValue.createGtValueTime(0L));
                        previewEntry.add(attr);
                    } else {
                        // The date comes from the "backup date" of the backup saved for this VM on
                        // the target backup page.
                        attr = new GtAttr("preview vm backup date", savedBackup.getSingleValueForAttr("backup date"));
                        previewEntry.add(attr);
                    }

                }
                previewEntries.addValue(new GtValue(previewEntry));
            }
            previewDialog.getPanel().setValueListForAttrInPanel("preview vm table", previewEntries);
        }
    }

    private void setConfigWarnMessage() {
        // The warning is hidden exactly when isPageValid is true, so it tracks every selected VM,
        // not only the one on screen.
        getPanel().setFlagForAttrInPanel("vm options warn msg", "invisible", isPageValid());
    }

}
