/*
 * Drives the wizard page where each selected virtual machine's recovery target is configured,
 * keeping one attribute list per VM in savedVmConf and copying it to and from the shared panel as
 * the user switches VMs. preProcessPage builds defaults for every selected VM on the first visit,
 * while init reloads stored configurations when an existing recovery is modified. processPage
 * writes panel changes back into the entry of the VM shown in the VM list. Datastore choices are
 * narrowed to those attached to hosts found under the chosen tree path, using the datastores and
 * datastoreEsxMap maps refilled from the vCenter data. getPageAttrs turns every entry into a
 * command option string and stores savedVmConf in the wizard data in the shape init reads back.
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
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reuses currentVCenter, defaultVCenter, selectedIndex, the folder maps and the tree browser of
 * ConfigureInstantRecoveryPage. The constructor only accepts a RecoverWizard91, which the many
 * casts of recoverWizard rely on.
 */
public class ConfigureVMRecoveryPage extends ConfigureInstantRecoveryPage {

    /**
     * Maps a datastore moref to its display name. getValidDatastores and getValidDatastoreMorefs
     * empty and refill it. It is read to turn a chosen moref into the name shown in the datastore
     * combo box, the disk table and the review text.
     */
    protected LinkedHashMap<String, String> datastores = new LinkedHashMap<String, String>();
    /**
     * Maps a datastore moref to the host string from the same vCenter entry, which may hold
     * several host ids joined by "/". getDatastoresInVcenter writes it and this class does not
     * clear it, so an entry is replaced only when the same moref is loaded again.
     */
    protected LinkedHashMap<String, String> datastoreEsxMap = new LinkedHashMap<String, String>();
    /**
     * Holds one configuration per VM, keyed by VM name, with attributes such as destination radio,
     * vcenter, path, restore vm name, vm files ds, power on, network, proxy, cluster, drs, vm
     * folder moref and recover disks. A value is null when init finds an empty stored
     * configuration. It is always a LinkedHashMap, so iteration follows insertion order, which
     * getPageAttrs and getPreviewDialogInstance use.
     */
    protected Map<String, GtAttrList> savedVmConf = new LinkedHashMap<String, GtAttrList>();
    /**
     * Names the attribute under which each VM's proxy choice is saved in its entry and read back
     * for the proxy combo box, the review text and the -p option.
     */
    private final String RECOVERY_PROXY = "recovery_proxy";
    /**
     * When true, clearSideBar does nothing and the datastore and folder handlers skip their
     * updates. It is set around prev/next navigation and VM switching, which change the panel for
     * the page's own purposes.
     */
    boolean keepSidebar = false;
    /**
     * While true, processPage returns at once without handling the event. As a result, panel
     * values the page sets while loading a saved configuration are not written back into
     * savedVmConf.
     */
    boolean isInsideModifyInit = false;

    public ConfigureVMRecoveryPage(RecoverWizard91 wizardObj) {
        super(wizardObj);
    }

    @Override
    public boolean init(GtObject obj) {

        // The reload runs only when modifying an existing recovery and only while the wizard is
        // not on page_check_results. In create mode, preProcessPage builds the entries instead.
        if (!recoverWizard.isCreate()
                && !(getWizard().isCurrentPageName("page_check_results"))) {
            // processPage ignores events from here until the flag is reset after the reload.
            isInsideModifyInit = true;
            int furthest = getWizard().getFurthestPage();
            String recoveryMethod = getPanel().getRadioSelectedInPanel("recovery method radio");
            // Only a VM recovery that has already reached the VM options page has stored
            // configurations to restore.
            if ((recoveryMethod.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_VM))
                        && (furthest >= getWizard().getPageIndex("page_vm_vm_options"))) {
                // Each value of recoveryVm is an attribute list holding vmrecoveryvmname and
                // vmrecoveryval, as written by getPageAttrs. recoveryselectedvm is the VM that was
                // shown when the data was saved.
                GtValueList recoveryVm = recoverWizard.getWizardDataValueList("vm recovery");
                GtValue selectedVm = recoverWizard.getWizardDataValue("recoveryselectedvm");
                if ((recoveryVm != null) && (!recoveryVm.isEmpty())) {
                    for (int i = 0; i < recoveryVm.size(); i++) {
                        GtAttrList vmAttrs = recoveryVm.get(i).getAttrListValue();
                        GtValue recoveryVmName = vmAttrs.getSingleValueForAttr("vmrecoveryvmname");
                        //Add values only for selected VMs
                        if (((RecoverWizard91)recoverWizard).getSelectedVMs().contains(recoveryVmName.getStringValue())) {
                        GtValue recoveryVal = vmAttrs.getSingleValueForAttr("vmrecoveryval");
                        GtAttrList recoveryValAttrs = recoveryVal.getAttrListValue();
                        // Restores the position of the previously shown VM. For example, with
                        // selected VMs [a, b, c] and saved selection b, selectedIndex becomes 1,
                        // which the prev and next buttons start from.
                        if (recoveryVmName.getStringValue().equals(selectedVm.getStringValue())) {
                            selectedIndex = ((RecoverWizard91)recoverWizard).getSelectedVMs()
                                    .indexOf(selectedVm.getStringValue());
                        }
                        // An empty stored list is kept as a null entry. getPageAttrs later writes
                        // such an entry back as an empty attribute list.
                        if ((recoveryValAttrs != null) && (!recoveryValAttrs.isEmpty())) {
                            savedVmConf.put(recoveryVmName.getStringValue(), recoveryValAttrs);
                        } else {
                            savedVmConf.put(recoveryVmName.getStringValue(), null);
                            }
                        }
                    }
                }
                // When selectedIndex is 0, the first selected VM is shown in place of the stored
                // selection, so the combo box and the index agree.
                if (selectedIndex == 0) {
                    selectedVm = new GtValue(((RecoverWizard91)recoverWizard).getSelectedVMs()
                            .get(0));
                }
                // defaultVCenter must be set before loading because disableAndSelectOptions uses
                // it to decide whether the original location can be offered.
                String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                        "recovery type vcenter");
                defaultVCenter = ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterDefault);
                GtAttrList attrList = savedVmConf.get(selectedVm.getStringValue());
                loadVmRecoverConfiguration(attrList, selectedVm.getStringValue());
                setWarnMessage();
                handleMultiVMRecoverPanel();
                // If the restored entries fail isPageValid, the wizard's current page is set to
                // the VM options page, found by its title.
                if (!isPageValid()) {
                    recoverWizard.getWizard()
                            .setCurrentPage(recoverWizard.page
                                    .getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_VM_OPTIONS_TITLE));
                }
            }
            isInsideModifyInit = false;
        }
        // In create mode, the connect-network checkbox starts checked and read-only, matching
        // resetPage's power-off default. The power status handler unlocks it once power on is
        // chosen.
        if (recoverWizard.isCreate()) {
            getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));//preselect
            getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
        }
        // The VM folder field is shown only when NetWorkerUtil.isNW921 holds for the service
        // provider. Folder data is loaded and saved only under the same check elsewhere on the
        // page.
        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            getPanel().setFlagForAttrInPanel("wizard_base.vm options vm folder", "invisible",
                       false);
        } else {
            getPanel().setFlagForAttrInPanel("wizard_base.vm options vm folder", "invisible",
                       true);
        }
        // Runs on both the create and modify paths, so the configuration warning reflects
        // isPageValid when the page is entered.
        setConfigWarnMessage();
        return true;
    }

    /**
     * Copies one VM's saved entry into the panel and repairs the entry in place: the datastore
     * moref, the disk table and, under isNW921, the folder moref are rewritten when the stored
     * value is no longer valid. It expects a non-null attrList holding at least the destination
     * radio, vcenter, power on, network and recover disks attributes, as built by
     * fetchSavesetAttributes. The proxy list is refreshed first so the saved proxy can be
     * selected.
     */
    @SuppressWarnings("unchecked")
    private void loadVmRecoverConfiguration(GtAttrList attrList, String selectedVm) {
        // These values are read before the panel changes below. Several are later edited in place,
        // which updates the entry stored in savedVmConf itself.
        GtValue selRadio = attrList.getSingleValueForAttr("vm options destination radio");
        GtValue selectedVCenter = attrList.getSingleValueForAttr("vcenter");
        GtValue selVcenterInfo = ((RecoverWizard91)recoverWizard).getVCenterInfo(selectedVCenter.getStringValue());
        GtValue treePath = attrList.getSingleValueForAttr("path");
        GtValue power = attrList.getSingleValueForAttr("power on");
        GtValue dsMorefValue = attrList.getSingleValueForAttr("vm files ds");
        GtValue vmName = attrList.getSingleValueForAttr("restore vm name");
        GtValue connection = attrList.getSingleValueForAttr("network");
        /* Populate VProxy list */
        updateProxyList(selectedVCenter.getStringValue());
        GtValue proxy = attrList.getSingleValueForAttr(RECOVERY_PROXY);
        getPanel().setValueForAttrInPanel("wizard_base.vm options vproxy selection", proxy);
        // create attribute for radio button
        GtAttrList al = new GtAttrList();
        // The original-location radio option is relabelled with the path returned by
        // getOriginalPath.
        al.addAttr(new GtAttr("text", new GtValue(getOriginalPath())));
        GtAttr attr = new GtAttr("vm options original destination", new GtValue(al));
        // update meta without saving
        getPanel().updateMeta(attr);

        // The VM combo box gets the labels of the VMs chosen on the selection page before its
        // value is set to this VM.
        GtAttrList domainList = ((RecoverWizard91)recoverWizard).getVMToRecoverPage().getSelectedVMDomainList();
        getPanel().updateMeta(new GtAttr("wizard_base.vm options vm list", new GtValue(domainList)));
        getPanel().setValueForAttrInPanel("wizard_base.vm options vm list", new GtValue(selectedVm));
        getPanel().setValueForAttrInPanel("wizard_base.vm options vm name", vmName);
        getPanel().selectRadioInPanel("vm options destination radio", selRadio.getStringValue());
        getPanel().setValueForAttrInPanel("wizard_base.vm options destination vcenter", selectedVCenter);
        getPanel().setValueForAttrInPanel("wizard_base.vm options power status", power);
        // With power off, the network checkbox is forced checked and locked, and the saved network
        // value is set to true so the entry matches the panel. getPageAttrs emits the network
        // option only together with power on.
        if (!power.getBooleanValue()) { // set read only when power off
            getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
            getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));
            connection.setBooleanValue(true);//set selected value explicitly
        } else {
            getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", connection);
        }

        // A tree browser is built only when the wizard knows the saved vcenter. A saved path lets
        // the browser reselect that node; without one, no node is preselected.
        if (selVcenterInfo != null) {// create tree path browser
            if ((treePath == null) || (treePath.getStringValue() == null)) {// no path yet
                currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm options tree browse",
                        "vm options tree browse", selVcenterInfo.getAttrListValue(), null, null);
            } else {// attempt to reselect previously selected path
                currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm options tree browse",
                        "vm options tree browse", selVcenterInfo.getAttrListValue(), treePath.getStringValue(), null);
            }
        } else {// no tree data
            getPanel().setValueForAttrInPanel("wizard_base.vm options tree browse", null);
        }

        // Rebuilds the disk table from the backup's disks, keeping each disk's saved recover flag
        // and datastore when they are still valid.
        GtValueList recoverDisks = attrList.getValueListForAttr("recover disks");
        buildRecoverDiskTable(selectedVCenter.getStringValue(), recoverDisks, "vm options data table",
                "wizard_base.vm options data table", selectedVm);

        // Replaces the table held in the VM's entry with the rows just placed in the panel, so the
        // entry holds the rebuilt rows with their repaired datastores.
        recoverDisks.getFirstValue().getAttrListValue().removeAttr("vm options data table");
        GtAttr tableAttr = new GtAttr("vm options data table");
        tableAttr.addValueList(getPanel().getValueListForAttrInPanel("wizard_base.vm options data table",
                "vm options data table"));
        recoverDisks.getFirstValue().getAttrListValue().addAttr(tableAttr);

        // enable or disable the original location option
        disableAndSelectOptions(selRadio);
        selRadio.setStringValue(getPanel().getRadioSelectedInPanel("vm options destination radio"));
        ArrayList<String> dsMorefs = new ArrayList<String>();
        // Without a tree browser there are no valid datastores, so the branches below store an
        // empty VM files datastore.
        if (currentVCenter != null) {
            GtValueList datastoresList = getValidDatastores(currentVCenter.getVcenterName());
            loadVmFileDS(datastoresList);
            dsMorefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
        }
        // Keeps the saved datastore moref if it is still attached to a valid host, otherwise takes
        // the first valid one. For example, valid [ds-a, ds-b] and saved ds-c give ds-a. The
        // chosen moref is written back into the entry. An empty one is written when the moref has
        // no known name or no datastore is valid.
        if (!dsMorefs.isEmpty()) {
            String dsMoref = null;
            if ((dsMorefValue != null) && dsMorefs.contains(dsMorefValue.getStringValue())) {
                dsMoref = dsMorefValue.getStringValue();
            } else {
                dsMoref = dsMorefs.get(0);
            }
            if (dsMoref != null) {
                String dsName = datastores.get(dsMoref);
                if (dsName != null) {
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
            getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
            if (dsMorefValue != null) {
                dsMorefValue.setStringValue("");
            } else {
                attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
            }
        }
        // Loads folder data for the saved vcenter before choosing the folder that matches the
        // saved path's datacenter.
        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            loadVmFolderInfoFromVcenter(selectedVCenter.getStringValue());
            updateVmFolders(selectedVCenter.getStringValue(), (treePath != null) ? treePath.getStringValue() : null, attrList);
        }
    }

    /**
     * Enables the original-location option only when the VM's original path is valid in
     * defaultVCenter and validResourcePath accepts it. Otherwise that option is disabled and the
     * different-location option is selected. When enabled, the given radio value is reselected, or
     * the original location is selected when radio is null, as on the first visit from
     * preProcessPage.
     */
    private void disableAndSelectOptions(GtValue radio) {
        // create destination radio button attribute
        GtAttr disableAttrList = new GtAttr("disabled");
        GtAttr enableAttrList = new GtAttr("enabled");
        String stp = getSelectedVMPath(true);
        boolean validPath = false;
        // With no defaultVCenter the path cannot be checked, so the original location stays
        // disabled.
        if (defaultVCenter != null) {
            validPath = validPath(stp, defaultVCenter.getAttrListValue());
        }
        boolean validResource = validResourcePath(stp);
        if ((validPath) && (validResource)) {
            enableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION));
            GtAttrList list = new GtAttrList();
            list.addAttr(enableAttrList);
            // update meta without saving
            getPanel().updateMeta(new GtAttr("vm options destination radio", new GtValue(list)));
        } else {
            disableAttrList.addValue(new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION));
            GtAttrList list = new GtAttrList();
            list.addAttr(disableAttrList);
            // update meta without saving
            getPanel().updateMeta(new GtAttr("vm options destination radio", new GtValue(list)));
        }
        if ((validPath) && (validResource)) {
            if (radio != null) {// attempt to reselect attribute if there
                getPanel().selectRadioInPanel("vm options destination radio", radio.getStringValue());
            } else {// default to original location
                getPanel().selectRadioInPanel("vm options destination radio",
                        NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
            }
        } else {// default to different location
            getPanel().selectRadioInPanel("vm options destination radio",
                    NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
        }
    }

    /**
     * Sets the visible flag of the VM configure panel from isMultiVMRecover, so the panel shows
     * only when that returns true.
     */
    private void handleMultiVMRecoverPanel() {
        GtAttr attr = new GtAttr("visible", new GtValue(((RecoverWizard91)recoverWizard).isMultiVMRecover()));
        GtAttrList al = new GtAttrList();
        al.addAttr(attr);
        attr = new GtAttr("vm options vm configure panel", new GtValue(al));
        getPanel().updateMeta(attr);
    }

    /**
     * Returns the page to its first-visit state: selectedIndex back to 0, new empty datastore,
     * folder and savedVmConf maps, original location selected, empty tree and disk table, power
     * off, and network checked and read-only. It is called only from preProcessPage, just before
     * defaults are rebuilt for every selected VM.
     */
    private void resetPage() {
        selectedIndex = 0;
        datastores = new LinkedHashMap<String, String>();
        vmFolderMorefPathMap = new LinkedHashMap<String, String>();
        vmFolderMorefDatacenterMap = new LinkedHashMap<String, String>();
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
     * Fills the folder combo box with the folders of the path's datacenter and picks one. It keeps
     * the saved folder moref if that moref is known and belongs to the same datacenter; otherwise
     * it takes the first listed folder, whose moref is looked up from its path. The vm folder
     * moref attribute is always replaced, and becomes an empty string when path is null or the
     * datacenter has no folders.
     */
    private void updateVmFolders(String vCenterName, String path, GtAttrList attrList) {
        GtValue vmFolderMorefValue = attrList.getSingleValueForAttr("vm folder moref");
        String vmFolderMorefVal = null;
        if (vmFolderMorefValue != null) {
            vmFolderMorefVal = vmFolderMorefValue.getStringValue();
        }
        GtValueList vmFolderList = new GtValueList();
        String datacenterPath = null;
        if (path != null) {
            datacenterPath = getDatacenterPath(path);
            vmFolderList = getValidVmFolders(vCenterName, datacenterPath);
        }
        loadVmFolders(vmFolderList);
        String newFolderMorefVal = "";
        GtValue vmFolder = new GtValue(newFolderMorefVal);
        if (!vmFolderList.isEmpty()) {
            // For example, a saved moref f-1 recorded for datacenter A, with the path still in A,
            // keeps f-1. If the path now lies in datacenter B, the first folder listed for B is
            // used with its own moref.
            if ((vmFolderMorefVal != null) && !vmFolderMorefVal.equals("") && vmFolderMorefPathMap.containsKey(vmFolderMorefVal)
                    && vmFolderMorefDatacenterMap.get(vmFolderMorefVal).equals(datacenterPath)) {
                vmFolder = new GtValue(vmFolderMorefPathMap.get(vmFolderMorefVal));
                newFolderMorefVal = vmFolderMorefVal;
            } else {
                vmFolder = vmFolderList.get(0);
                newFolderMorefVal = getVmFolderMorefFromPath(vmFolder.getStringValue(), datacenterPath);
            }
        }
        getPanel().setValueForAttrInPanel("wizard_base.vm options vm folder", vmFolder);
        attrList.removeAttr("vm folder moref");
        attrList.addAttr(new GtAttr("vm folder moref", new GtValue(newFolderMorefVal)));
    }

    /**
     * Enables or disables Next from isPageValid. Then, only on the first arrival at this page, it
     * builds a default configuration for every selected VM from the panel state and shows the
     * first one. Later visits leave the saved configurations untouched.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean preProcessPage(GtActionEvent e) {
        if (isPageValid()) {
            this.recoverWizard.getWizard()
                    .enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            this.recoverWizard.getWizard()
                    .disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        int furthest = getWizard().getFurthestPage();
        // A furthest page before this page's index means the page has not been reached yet, so any
        // earlier page state is discarded first.
        if (furthest < getWizard().getPageIndex("page_vm_vm_options")) {
            resetPage();
            SelectTheVMToRecoverPage page = ((RecoverWizard91)this.recoverWizard).getVMToRecoverPage();
            GtAttrList domainList = page.getSelectedVMDomainList();
            // this allows the combo box to have labels
            getPanel().updateMeta(new GtAttr("wizard_base.vm options vm list", new GtValue(domainList)));

            // The destination vCenter defaults to the one chosen on the recovery type page, and
            // defaultVCenter keeps its tree for the original-location checks.
            String vCenterDefault = getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                    "recovery type vcenter");
            getPanel().setValueForAttrInPanel("wizard_base.vm options destination vcenter", new GtValue(vCenterDefault));

            defaultVCenter = ((RecoverWizard91)this.recoverWizard).getVCenterInfo(vCenterDefault);
            // stp is the VM's original path. The browser preselects it so the defaults captured
            // below use the original location.
            String stp = getSelectedVMPath(true);
            if (defaultVCenter != null) {// only attempt to browse vCenter if one was selected
                currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm options tree browse",
                        "vm options tree browse", defaultVCenter.getAttrListValue(), stp, null);
            }
            // create attribute for radio button
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("text", new GtValue(getOriginalPath())));
            GtAttr attr = new GtAttr("vm options original destination", new GtValue(al));
            // update meta without saving
            getPanel().updateMeta(attr);

            // The default restore name is the VM's own name, made unique within defaultVCenter
            // when that vCenter was found.
            GtValue vmName = this.getVmInfo().getSingleValueForAttr("name");
            String uniqueName = vmName.getStringValue();
            if (defaultVCenter != null) {// only attempt to find unique name if vcenter was found
                uniqueName = getUniqueVmName(vmName.getStringValue(),
                        defaultVCenter.getAttrListValue());
            }
            getPanel().setValueForAttrInPanel("wizard_base.vm options vm name", new GtValue(uniqueName));
            setWarnMessage();
            // Passing null makes the original location the selection whenever it is allowed.
            disableAndSelectOptions(null);

            GtValueList datastoresList = getValidDatastores(vCenterDefault);
            loadVmFileDS(datastoresList);
            if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                loadVmFolderInfoFromVcenter(vCenterDefault);
            }
            // selectedIndex is moved to each VM while its defaults are captured, then reset to 0.
            // Each entry copies the shared panel state, so all VMs start with the same
            // destination, vcenter, power and network settings.
            List<String> vms = page.getSelectedVMs();
            for (int i = 0; i < vms.size(); i++) { // generate defaults
                selectedIndex = i;
                this.savedVmConf.put(vms.get(i), fetchSavesetAttributes(i, vms.get(i)));
            }
            selectedIndex = 0;
            // fetchSavesetAttributes moves the tree selection for each VM, so the original path is
            // selected again here.
            if (currentVCenter != null) {// if path was previously selected, reselect it
                currentVCenter.setSelection(stp);
            }
            // The disk table shown is the one saved for the VM named by getVmInfo, placed under a
            // fresh empty table description.
            GtAttrList attrList = this.savedVmConf.get(vmName.getStringValue());
            GtAttr tableAttr = new GtAttr("wizard_base");
            tableAttr.addValueList(attrList.getValueListForAttr("recover disks"));
            getPanel().updateMeta(new GtAttr("wizard_base.vm options data table", new GtValue(new GtAttrList())));
            getPanel().setAttr("wizard_base.vm options data table", tableAttr);
            GtValue dsMorefValue = attrList.getSingleValueForAttr("vm files ds");
            ArrayList<String> dsMorefs = new ArrayList<String>();
            if (currentVCenter != null) {
                dsMorefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
            }
            // Uses the same datastore choice as loadVmRecoverConfiguration: the saved moref if
            // still valid, else the first valid one, else empty. Unlike there, a missing vm files
            // ds attribute is not added.
            if (!dsMorefs.isEmpty()) {
                String dsMoref = null;
                if ((dsMorefValue != null) && dsMorefs.contains(dsMorefValue.getStringValue())) {
                    dsMoref = dsMorefValue.getStringValue();
                } else {
                    dsMoref = dsMorefs.get(0);
                }
                String dsName = datastores.get(dsMoref);
                if (dsName != null) {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(dsName));
                    if (dsMorefValue != null) {
                        dsMorefValue.setStringValue(dsMoref);
                    }
                } else {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
                    if (dsMorefValue != null) {
                        dsMorefValue.setStringValue("");
                    }
                }
            } else {
                getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
                if (dsMorefValue != null) {
                    dsMorefValue.setStringValue("");
                }
            }
            if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                updateVmFolders(vCenterDefault, stp, attrList);
            }
            // Loads the proxy list for the default vCenter, with the combo box starting on an
            // empty selection.
            updateProxyList(vCenterDefault);
            getPanel().setValueForAttrInPanel("wizard_base.vm options vproxy selection", new GtValue(""));
            setConfigWarnMessage();
        }
        return true;
    }

    /**
     * Builds one VM's default entry from the current panel state, the VM's info at VMIndex from
     * the VM selection page, and its saved backup from the target backup page. Each attribute is
     * added under the name that processPage later edits and getPageAttrs reads.
     */
    @SuppressWarnings("unchecked")
    private GtAttrList fetchSavesetAttributes(int VMIndex,
            String vmName) {
        GtAttrList wal;
        wal = new GtAttrList();

        // get radio selection
        if (getPanel().isRadioSelectedInPanel("vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
            GtValue radio = new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
            GtAttr radioGtrr = new GtAttr("vm options destination radio", radio);
            wal.addAttr(radioGtrr);
        } else {
            GtValue radio = new GtValue(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
            GtAttr radioGtrr = new GtAttr("vm options destination radio", radio);
            wal.addAttr(radioGtrr);
        }
        // get vcenter
        String vCenterName = getPanel().getStringValueForAttrInPanel(
                "wizard_base.recovery type vcenter", "recovery type vcenter");
        GtValue vcenter = new GtValue(vCenterName);
        GtAttr vcenterAttr = new GtAttr("vcenter", vcenter);
        wal.addAttr(vcenterAttr);
        // get vCenter path
        GtAttrList vmInfo = ((RecoverWizard91)this.recoverWizard).getVMToRecoverPage().getSelectedVMInfo(VMIndex);
        // A path value is stored only when both a path and a tree browser exist. Otherwise the
        // attribute is created with the string type and no given path.
        GtAttr pathAttr = new GtAttr("path");
        // make sure tree is there
        String path = null;
        path = getSelectedVMPath(true);
        if ((path != null) && (currentVCenter != null)) {
            pathAttr.addValue(new GtValue(path));
        } else {
            pathAttr = new GtAttr("path", GtValue.GT_STRING);
        }
        wal.addElement(pathAttr);
        // get vm moref id
        GtAttr vmMorefAttr = new GtAttr("moref-id");
        GtValue vmMoref = vmInfo.getSingleValueForAttr("moref-id");
        vmMorefAttr.addValue(vmMoref);
        wal.addAttr(vmMorefAttr);
        // get vm virtual machine name
        String recoverName = vmName;
        // The restore name is made unique within the browsed vCenter. Without a browser, the VM's
        // own name is kept.
        if ((recoverName != null) && (currentVCenter != null)) {
            recoverName = getUniqueVmName(vmName, currentVCenter.getvCenterInfo());
        }
        GtAttr vmAttr = new GtAttr("restore vm name");
        vmAttr.addValue(new GtValue(recoverName));
        wal.addAttr(vmAttr);
        // get datastore
        GtAttr vmFilesDs = new GtAttr("vm files ds");
        // The VM files datastore defaults to the one recorded for the VM. It is checked against
        // valid datastores only later, when the entry is loaded or updated.
        String vmconfigFileDs = vmInfo.getSingleValueForAttr("datastore-moref").getStringValue();
        vmFilesDs.addValue(new GtValue(vmconfigFileDs));
        wal.addAttr(vmFilesDs);
        // get power on
        GtAttr powerOn = new GtAttr("power on");
        powerOn.addValue(new GtValue(isPowerOn()));
        wal.addAttr(powerOn);
        // get VM Proxy selection
        GtAttr proxyAttr = new GtAttr(RECOVERY_PROXY);
        GtValue proxy = getVproxy();
        if (proxy != null) {
            proxyAttr.addValue(proxy);
        } else {
            proxyAttr.addValue(new GtValue(""));
        }
        wal.addAttr(proxyAttr);
        // get network connected
        GtAttr network = new GtAttr("network");
        network.addValue(new GtValue(isNetwork()));
        wal.addAttr(network);
        // get cluster
        GtAttr cluster = new GtAttr("cluster");
        // Selecting the path in the tree lets isSelectedLeafCluster answer for this VM, and leaves
        // that path selected in the browser.
        if ((path != null) && (currentVCenter != null)) {
            currentVCenter.setSelection(path);
            cluster.addValue(new GtValue(currentVCenter.isSelectedLeafCluster()));
        } else {
            cluster.addValue(new GtValue(false));
        }
        wal.addAttr(cluster);
        // get drs
        GtAttr drs = new GtAttr("drs");
        boolean isDRSCluster = false;
        if (currentVCenter != null) {
            isDRSCluster = currentVCenter.isDRSCluster();
        }
        drs.addValue(new GtValue(isDRSCluster));
        wal.addAttr(drs);
        // The first moref in vmFolderMorefPathMap serves as the default folder. It is empty when
        // no folder data is loaded.
        if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
            GtAttr vmFolder = new GtAttr("vm folder moref");
            if (!vmFolderMorefPathMap.isEmpty()) {
                vmFolder.addValue(new GtValue(vmFolderMorefPathMap.keySet().iterator().next()));
            } else {
                vmFolder.addValue(new GtValue(""));
            }
            wal.addAttr(vmFolder);
        }
        // The disk table starts with every kept disk of the saved backup marked for recovery. It
        // is wrapped in a recover disks attribute whose single value holds the vm options data
        // table attribute.
        GtAttrList attrList = ((RecoverWizard91)this.recoverWizard).getTargetBackupPage().getSavedBackup(vmName);
        GtValueList savedDisks = attrList.getValueListForAttr("Backup Disks");
        GtAttr tableData = buildRecoverDiskTable(vcenter.getStringValue(), savedDisks);
        GtAttr backup = new GtAttr("recover disks");
        backup.addValue(new GtValue(tableData));
        wal.add(backup);
        return wal;
    }

    /**
     * Returns the morefs of the datastores attached to at least one host found along the path from
     * getSelectedVMPath(false). datastores is emptied and refilled from the given vCenter first,
     * so it holds only that vCenter's datastores. For example, hosts [h1] with host strings {d1:
     * "h1", d2: "h2/h3", d3: "h3/h1"} give [d1, d3].
     */
    @SuppressWarnings("unchecked")
    protected ArrayList<String> getValidDatastoreMorefs(String vCenter) {
        ArrayList<String> dsMorefs = new ArrayList<String>();
        if (!datastores.isEmpty()) // cleanup
        {
            datastores = new LinkedHashMap();
        }
        getDatastoresInVcenter(vCenter);
        ArrayList<String> validServers = new ArrayList<String>();
        updateValidEsx(validServers);
        if (!validServers.isEmpty() && !datastores.isEmpty()) {
            // Datastores are visited in insertion order, so the first valid moref, used as the
            // default elsewhere, is the first one loaded. A null or empty host string is skipped.
            for (String dsMorId : datastores.keySet()) { // loop through datastores
                String validEsxHosts = datastoreEsxMap.get(dsMorId);
                if ((validEsxHosts == null) || (validEsxHosts.isEmpty())) {
                    continue;
                }
                // A host string without "/" names one host and must match exactly. A string with
                // "/" is split, and a single matching host is enough.
                if (!validEsxHosts.contains("/")) {
                    if (validServers.contains(validEsxHosts)) {
                        dsMorefs.add(dsMorId);
                    }
                    continue;
                }
                String[] validHosts = validEsxHosts.split("/");
                for (int i = 0; i < validHosts.length; i++) {
                    if (validServers.contains(validHosts[i])) {
                        dsMorefs.add(dsMorId);
                        break; // move to next datastore
                    }
                }
            }
        }
        return dsMorefs;
    }

    /**
     * Get datastore names which are supported by selected vCenter
     */
    protected GtValueList getValidDatastores(String vCenter) {
        // Applies the same filter as getValidDatastoreMorefs but returns display names, for the
        // datastore combo box domain and the edit-window response.
        GtValueList datastoresList = new GtValueList();
        if (!datastores.isEmpty()) // cleanup
        {
            datastores = new LinkedHashMap();
        }
        getDatastoresInVcenter(vCenter);
        ArrayList<String> validServers = new ArrayList<String>();
        updateValidEsx(validServers);

        // Returns an empty list when no host is found on the path or no datastore was loaded.
        if (!validServers.isEmpty() && !datastores.isEmpty()) {
            for (String dsMorId : datastores.keySet()) {
                // loop through datastores
                String validEsxHosts = datastoreEsxMap.get(dsMorId);
                if ((validEsxHosts == null) || (validEsxHosts.isEmpty())) {
                    continue;
                }
                if (!validEsxHosts.contains("/")) {
                    if (validServers.contains(validEsxHosts)) {
                        GtValue datastore = new GtValue(datastores.get(dsMorId));
                        datastoresList.add(datastore);
                    }
                } else {
                    String[] validHosts = validEsxHosts.split("/");
                    for (int i = 0; i < validHosts.length; i++) {
                        if (validServers.contains(validHosts[i])) {
                            GtValue datastore = new GtValue(datastores.get(dsMorId));
                            datastoresList.add(datastore);
                            break; // move to next datastore
                        }
                    }
                }
            }
        }
        return datastoresList;
    }

    /**
     * Sets the datastore combo box's domain to the given datastore names.
     */
    private void loadVmFileDS(GtValueList datastoresList) {
        GtAttrList domainList = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(datastoresList);
        domainList.addAttr(domainAttr);
        getPanel().updateMeta(new GtAttr("wizard_base.vm options datastore", new GtValue(domainList)));
    }

    /**
     * Collects the folder path of every folder moref whose datacenter equals datacenterPath. The
     * order follows vmFolderMorefDatacenterMap, so the first match becomes the default in
     * updateVmFolders.
     */
    @SuppressWarnings("unchecked")
    private GtValueList getValidVmFolders(String vCenter, String datacenterPath) {
        GtValueList vmFolderList = new GtValueList();
        if ((vmFolderMorefDatacenterMap != null) && (vmFolderMorefPathMap != null)) {
            for (String key : vmFolderMorefDatacenterMap.keySet()) {
                if (vmFolderMorefDatacenterMap.get(key).equals(datacenterPath)
                        && (vmFolderMorefPathMap.get(key) != null)) {
                    vmFolderList.add(new GtValue(vmFolderMorefPathMap.get(key)));
                }
            }
        }
        return vmFolderList;
    }

    /**
     * Sets the folder combo box's domain to the given folder paths.
     */
    private void loadVmFolders(GtValueList folderList) {
        GtAttrList domainList = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(folderList);
        domainList.addAttr(domainAttr);
        getPanel().updateMeta(new GtAttr("wizard_base.vm options vm folder", new GtValue(domainList)));
    }

    /**
     * Collects into validServers the host ids found along the path from getSelectedVMPath(false).
     */
    private void updateValidEsx(ArrayList<String> validServers) {
        String path = getSelectedVMPath(false);
        updateValidEsxForPath(validServers, path);
    }

    /**
     * Walks currentVCenter's tree one path segment at a time and adds host ids to validServers
     * where the walk meets a host-bearing node. A ComputeResource adds its host-moref-id, a
     * HostSystem adds its moref-id, and a DRS cluster adds every member that hostMorefMap maps to
     * a host. Any other matching node is descended into. A null path, no browser or a root without
     * children adds nothing.
     */
    @SuppressWarnings("unchecked")
    protected void updateValidEsxForPath(ArrayList<String> validServers, String path) {
        if (path != null) {
            // For example, path DC1/hosts/ClusterA matches DC1 among the root children, then hosts
            // inside DC1, then ClusterA; if ClusterA is a DRS cluster, its hosts are added. The
            // tokenizer skips empty segments, so a leading or doubled "/" makes no difference.
            StringTokenizer st = new StringTokenizer(path, "/", false);
            GtValueList current = null;
            if (currentVCenter != null) {
                current = currentVCenter.vCenterInfo
                        .getValueListForAttr("children");
            }
            if (current == null) {
                return;
            }
            // get selected host
            while (st.hasMoreElements()) { // keep traversing tree
                String name = st.nextToken();
                for (int i = 0; i < current.size(); i++) { // find node by name
                    GtAttrList al = current.valueAt(i)
                            .getAttrListValue();
                    if (al.getSingleValueForAttr("name")
                            .getStringValue()
                            .equals(name)) {// found node
                        if (al.getSingleValueForAttr("type")
                                .getStringValue()
                                .equals("ComputeResource")) {
                            validServers.add((al.getSingleValueForAttr("host-moref-id")).getStringValue());
                            // break only ends the scan of this level. Any remaining segments are
                            // still compared against the same level.
                            break;
                        }
                        if (al.getSingleValueForAttr("type")
                                .getStringValue()
                                .equals("HostSystem")) {
                            validServers.add((al.getSingleValueForAttr("moref-id")).getStringValue());
                            break;
                        }
                        // A cluster that isDRSCluster rejects is descended into like any other
                        // node.
                        if (al.getSingleValueForAttr("type")
                                .getStringValue()
                                .equals("ClusterComputeResource") && (currentVCenter.isDRSCluster(al))) {
                            GtValueList vals = currentVCenter.clusterDSMap.get(name);
                            for (GtValue val : vals) {
                                String hostMoref = currentVCenter.hostMorefMap.get(val.getStringValue());
                                if (hostMoref != null) {
                                    validServers.add(hostMoref);
                                }
                            }
                            break;
                        }
                        GtValueList child = al.getValueListForAttr("children");
                        if (child == null) {// no children
                            break;
                        }
                        current = child;
                    }
                }
            }
        }
    }

    /**
     * Adds each datastore from the wizard's datastore info for the vCenter to datastores and
     * datastoreEsxMap, without clearing either. Each datastore attribute's value list is read by
     * position (0 the moref, 1 the display name, 2 the host string), so it must hold at least
     * three values. Nothing is added when the wizard has no datastore info for that vCenter.
     */
    protected void getDatastoresInVcenter(String vCenter) {

        GtValue dsVal = ((RecoverWizard91)recoverWizard).getVCenterDSInfo(vCenter);
        if (dsVal != null) {
            GtAttr dsAttr = dsVal.getAttrListValue()
                    .getAttr("datastores");
            GtValueList vals = dsAttr.getValueList();
            if (vals != null) {
                for (GtValue v : vals) { // look for hosts
                    GtAttrList al = v.getAttrListValue();
                    if (al != null) {
                        for (GtAttr attribute : al) {
                            if ((attribute.getName()
                                    .equals("datastore"))) {
                                datastores.put(
                                                attribute.getValueList().get(0)
                                                        .getStringValue(),
                                                attribute.getValueList().get(1).getStringValue());
                                        datastoreEsxMap.put(
                                                attribute.getValueList().get(0)
                                                        .getStringValue(),
                                                attribute.getValueList().get(2).getStringValue());
                                    }
                                }
                            }
                        }
                    }
        }
    }


    /**
     * Rebuilds the panel's disk table for vmName from that VM's saved backup disks. It keeps the
     * recover flag and datastore of any row in existingTableData with the same disk name. Each row
     * holds disk name, disk key, recover, data store and data store moref. The datastore is the
     * saved one if still valid, else the first valid one, else empty. Nothing happens when the
     * backup has no Backup Disks list.
     */
    protected void buildRecoverDiskTable(String vCenter, GtValueList existingTableData, String tableName, String
                                              tableFullName, String vmName) {

        GtAttrList attrList = ((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(vmName);
        GtValueList selectedBackupDisks = attrList.getValueListForAttr("Backup Disks");
        if (selectedBackupDisks != null)
        {
            GtAttr diskEntries = new GtAttr(tableName, GtValue.GT_ATTRLIST);
            ArrayList<String> dsList = getValidDatastoreMorefs(vCenter);

            for (Iterator<GtValue> i = selectedBackupDisks.iterator(); i.hasNext();)
            {
                GtValue val = i.next();
                // When isNW194 holds, disks reported by isIndependentPersistent are left out of
                // the table.
                if (NetWorkerUtil.isNW194(recoverWizard.getServiceProvider())) {
                    if (NetWorkerUtil.isIndependentPersistent(val)) {
                        continue;
                    }
                }
                GtAttrList diskEntry = new GtAttrList();
                GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
                      GtAttr attr = new GtAttr("disk name", diskName);
                      diskEntry.add(attr);
                      GtValue diskKey = val.getAttrListValue().getSingleValueForAttr("disk-key");
                      attr = new GtAttr("disk key", diskKey);
                      diskEntry.add(attr);
                      GtValue value;
                      // A disk without a matching saved row defaults to being recovered. The
                      // datastore comes from the saved table, or from the backup when there is no
                      // saved table. With a saved table but no matching row, the first valid
                      // datastore is used.
                      if (existingTableData != null) {
                          value = findValueInTable(diskName.getStringValue(), "recover", existingTableData);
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
                          String dsName = datastores.get(dsMoref.getStringValue());
                           if (dsName != null) {
                                attr = new GtAttr("data store"
                               , new GtValue(dsName));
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
            // The table description is reset to an empty list before the new rows are set.
            getPanel().updateMeta(new GtAttr(tableFullName, new GtValue(new GtAttrList())));
            getPanel().setValueListForAttrInPanel(tableFullName, diskEntries.getValueList());
        }
     }

    /**
     * Builds default disk rows for fetchSavesetAttributes without touching the panel. Every kept
     * disk is marked for recovery and placed on its backup datastore if still valid, else on the
     * first valid one, else left empty. The returned attribute is named vm options data table, the
     * name that findValueInTable and getPageAttrs look up.
     */
    protected GtAttr buildRecoverDiskTable(String vCenter, GtValueList selectedBackupDisks) {
        GtAttr diskEntries = new GtAttr("vm options data table", GtValue.GT_ATTRLIST);
        if (selectedBackupDisks != null) {
            ArrayList<String> dsList = getValidDatastoreMorefs(vCenter);
            for (Iterator<GtValue> i = selectedBackupDisks.iterator();
                    i.hasNext();) {
                GtValue val = i.next();
                if (NetWorkerUtil.isNW194(recoverWizard.getServiceProvider())) {
                    if (NetWorkerUtil.isIndependentPersistent(val)) {
                        continue;
                    }
                }
                GtAttrList diskEntry = new GtAttrList();
                GtValue diskName = val.getAttrListValue().getSingleValueForAttr("display-name");
                GtAttr attr = new GtAttr("disk name", diskName);
                diskEntry.add(attr);
                GtValue diskKey = val.getAttrListValue().getSingleValueForAttr("disk-key");
                attr = new GtAttr("disk key", diskKey);
                diskEntry.add(attr);
                attr = new GtAttr("recover", new GtValue(true));
                diskEntry.add(attr);
                GtValue datastoreMoref = val.getAttrListValue().getSingleValueForAttr("datastore-moref");
                if (!dsList.isEmpty()) {
                    GtValue dsMoref = null;
                    if ((datastoreMoref != null) && dsList.contains(datastoreMoref.getStringValue())) {
                        dsMoref = new GtValue(datastoreMoref.getStringValue());
                    } else {
                        dsMoref = new GtValue(dsList.get(0));
                    }
                    String dsName = datastores.get(dsMoref.getStringValue());
                    if (dsName != null) {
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
     * Finds a saved row by disk name in the table held by the first value of existingTableData. It
     * returns that row's recover value, or its data store moref when asked for datastore-moref. It
     * returns null when there is no table, no row with that name, or any other attrName. The first
     * matching row wins.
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
                            return val;
                         } else if (attrName.equals("datastore-moref")) {
                                    val = tableval.getAttrListValue().getSingleValueForAttr("data store moref");
                                    return val;
                               }
                     }
                  }
           }
        }
          return val;
    }

    /**
     * Re-validates one VM's entry against the datastores of the browsed vCenter and the current
     * path. The VM files datastore and each disk row keep their datastore if still valid,
     * otherwise take the first valid one, or become empty when none is valid. The panel's disk
     * table is then replaced with the entry's rows. Nothing happens without a tree browser.
     */
    @SuppressWarnings("unchecked")
    private void updateDatastores(GtAttrList attrList) {
        if (currentVCenter == null) {// no datastores without selecting a vCenter
            return;
        }
        GtValue dsMorefValue = attrList.getSingleValueForAttr("vm files ds");
        String dsMorefStoredVal = null;
        if ((dsMorefValue != null) && (dsMorefValue.getStringValue() != null)) {
            dsMorefStoredVal = dsMorefValue.getStringValue();
        }
        GtValueList datastoresList = getValidDatastores(currentVCenter.getVcenterName());
        loadVmFileDS(datastoresList);
        ArrayList<String> dsMorefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
        if (!dsMorefs.isEmpty()) {
            String dsMoref = null;
            if ((dsMorefStoredVal != null) && dsMorefs.contains(dsMorefStoredVal)) {
                dsMoref = dsMorefStoredVal;
              } else {
                    dsMoref = dsMorefs.get(0);
                }
            String dsName = datastores.get(dsMoref);
            if (dsName != null) {
                getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(dsName));
                   dsMorefValue.setStringValue(dsMoref);
            } else {
                getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
              }
           } else {
                   getPanel().setValueForAttrInPanel("wizard_base.vm options datastore", new GtValue(""));
                  attrList.removeAttr("vm files ds");
                  attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
               }
        GtValueList recoverDisks = attrList.getValueListForAttr("recover disks");
        GtValueList tableValueList =
        recoverDisks.getFirstValue().getAttrListValue().getValueListForAttr("vm options data table");
        // For example, with valid [ds-a, ds-b], a row on ds-b keeps it, and a row on ds-x moves to
        // ds-a with ds-a's name. With no valid datastore, the row gets an empty name and moref.
        // Both datastore attributes are removed and added again rather than edited.
        if (tableValueList!= null) {
            ArrayList<String> dsVals = getValidDatastoreMorefs(currentVCenter.getVcenterName());
            for (Iterator iterator = tableValueList.iterator(); iterator.hasNext();) {
                GtValue value = (GtValue)iterator.next();
                GtValue dsMoref = value.getAttrListValue().getSingleValueForAttr("data store moref");
                String defaultDs = null;
                if (dsVals.contains(dsMoref.getStringValue())) {
                    defaultDs = dsMoref.getStringValue();
                     }
                else if (!dsVals.isEmpty()) {
                                defaultDs = dsVals.get(0);
                           }
                if (defaultDs == null) {
                    value.getAttrListValue().removeAttr("data store moref");
                    value.getAttrListValue().removeAttr("data store");
                    value.getAttrListValue().add(new GtAttr("data store moref", new GtValue("")));
                    value.getAttrListValue().add(new GtAttr("data store", new GtValue("")));
                     }
                    else {
                        value.getAttrListValue().removeAttr("data store moref");
                        value.getAttrListValue().removeAttr("data store");
                        String dsName = datastores.get(defaultDs);
                        if (dsName != null) {
                            value.getAttrListValue().add(new GtAttr("data store moref", new GtValue(defaultDs)));
                            value.getAttrListValue().add(new GtAttr("data store", new GtValue(dsName)));
                            }
                        else {
                                value.getAttrListValue().add(new GtAttr("data store moref", new GtValue("")));
                                value.getAttrListValue().add(new GtAttr("data store", new GtValue("")));
                               }
                    }
               }
           }
        getPanel().updateMeta(new GtAttr("wizard_base.vm options data table", new GtValue(new GtAttrList())));
        getPanel().setValueListForAttrInPanel("wizard_base.vm options data table", tableValueList);
    }

    /**
     * Handles the page's panel events and writes each change into the savedVmConf entry of the VM
     * shown in the VM list. selectionChanged covers the combo boxes, radios and checkboxes,
     * dataChanged covers the name field and disk table, and treePathChecked covers the tree. It
     * also handles inquiry_allow_edit for the disk table's datastore editor and the prev, next and
     * preview buttons. Every path returns true.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean processPage(GtActionEvent e) {
        if (isInsideModifyInit) { // return immediately when inside init
            return true;
        } else if (e.isCommand("selectionChanged")) {
            // Changing the destination vCenter builds a new tree browser with no selection. It
            // then reapplies the VM's saved path and refreshes datastores, folders and the proxy
            // list for the new vCenter.
            if (e.isName("wizard_base.vm options destination vcenter")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.vm options destination vcenter",
                        "vm options destination vcenter");
                GtValue val = ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterName);
                if (val != null) {
                    currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter("wizard_base.vm options tree browse",
                            "vm options tree browse", val.getAttrListValue(), null, null);
                } else {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options tree browse", null);
                }

                // The entry is looked up by the VM list's value, so these handlers need that value
                // to be a key of savedVmConf.
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr("vcenter");
                value.setStringValue(vCenterName);

                value = attrList.getSingleValueForAttr("path");
                if ((value != null && currentVCenter != null)) {
                    currentVCenter.setSelection(value.getStringValue());
                }

                updateDatastores(attrList);
                if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                    loadVmFolderInfoFromVcenter(vCenterName);
                    updateVmFolders(vCenterName, (value != null) ? value.getStringValue() : null, attrList);
                }
                updateProxyList(vCenterName);
                GtValue proxy = attrList.getSingleValueForAttr(RECOVERY_PROXY);
                getPanel().setValueForAttrInPanel("wizard_base.vm options vproxy selection", proxy);
                setWarnMessage();
                setConfigWarnMessage();
            } else if (e.isName("wizard_base.vm options power status")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());

                // Power on unlocks the network checkbox; power off checks and locks it, as
                // loadVmRecoverConfiguration does.
                GtValue value = attrList.getSingleValueForAttr("power on");
                value.setBooleanValue(isPowerOn());
                if (isPowerOn()) {
                    getPanel().setReadOnlyState(false, "wizard_base.vm options connect status"); //enable network checkbox on UI
                } else {
                    getPanel().setValueForAttrInPanel("wizard_base.vm options connect status", new GtValue(true));//preselect
                    getPanel().setReadOnlyState(true, "wizard_base.vm options connect status");
                }
            } else if (e.isName("wizard_base.vm options vproxy selection")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr(RECOVERY_PROXY);
                GtValue proxy = getVproxy();

                // Stores the chosen proxy, or an empty string when nothing is chosen.
                if (proxy != null && value != null) {
                    value.setStringValue(proxy.getStringValue());
                } else {
                    value.setStringValue("");
                }
            } else if (e.isName("vm options destination radio")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                GtValue value = attrList.getSingleValueForAttr("vm options destination radio");
                // e.getData carries the chosen radio value. Anything other than the
                // different-location value is saved as the original location.
                if (((String)e.getData()).equals(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION)) {
                    value.setStringValue(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION);
                } else {
                    value.setStringValue(NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
                }
                // Choosing the original location resets the vcenter to the recovery type page's
                // vCenter and the path to the VM's original path, and rebuilds the browser on
                // defaultVCenter.
                if (getPanel().isRadioSelectedInPanel("vm options destination radio",
                        NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
                    String vCenterDefault = getPanel().getStringValueForAttrInPanel(
                            "wizard_base.recovery type vcenter",
                            "recovery type vcenter");
                    GtValue vCenterVal = attrList.getSingleValueForAttr("vcenter");
                    if (vCenterVal != null) {
                        vCenterVal.setStringValue(vCenterDefault);
                    }

                    getPanel().setValueForAttrInPanel("wizard_base.vm options destination vcenter",
                            new GtValue(vCenterDefault));
                    String stp = getSelectedVMPath(true);
                    if (defaultVCenter != null) {
                        currentVCenter = new ConfigureInstantRecoveryPage.BrowseVCenter(
                                "wizard_base.vm options tree browse", "vm options tree browse", 
                                    defaultVCenter.getAttrListValue(), stp, null);
                    }
                    GtValue path = attrList.getSingleValueForAttr("path");
                    // An existing path value is edited in place. A missing or value-less path
                    // attribute is replaced by a new one.
                    if (path != null && (path.getStringValue() != null)) {
                        path.setStringValue(stp);
                    } else {
                        attrList.removeAttr("path");
                        attrList.add(new GtAttr("path", new GtValue(stp)));
                    }
                }
                if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                    GtValue vCenterVal = attrList.getSingleValueForAttr("vcenter");
                    if (vCenterVal != null) {
                    loadVmFolderInfoFromVcenter(vCenterVal.getStringValue());
                    GtValue path = attrList.getSingleValueForAttr("path");
                    updateVmFolders(vCenterVal.getStringValue(), (path != null) ? path.getStringValue() : null, attrList);
                    }
                }
                // Re-validates datastores after the path may have changed, then refreshes both
                // warnings.
                updateDatastores(attrList);

                setWarnMessage();
                setConfigWarnMessage();
            } else if (e.getName()
                    .equals("wizard_base.vm options vm list")) {

                // Switching VMs loads the chosen VM's entry into the panel. Both flags stay set
                // during the load, so events arriving meanwhile are ignored and the sidebar is
                // kept.
                keepSidebar = true;
                this.isInsideModifyInit = true;
                // selectedIndex follows the combo box, so the prev and next buttons move on from
                // the VM now shown.
                selectedIndex = ((ComboBoxGtAttrDisplay)e.getSource()).getSelectedIndex();
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                loadVmRecoverConfiguration(attrList, vmValue.getStringValue());
                setWarnMessage();
                this.isInsideModifyInit = false;
                keepSidebar = false;
            } else if (e.getName()
                    .equals("wizard_base.vm options datastore")) {
                // Maps the chosen datastore name back to a moref that is valid for the current
                // path; the first matching entry in datastores wins. An unknown name stores an
                // empty moref. While keepSidebar is set, the whole update is skipped.
                if (!keepSidebar) {
                    clearSideBar();
                    GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                            "vm options vm list");
                    GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                    GtValue value = attrList.getSingleValueForAttr("vm files ds");
                    String vmconfigFileDs = getPanel().getStringValueForAttrInPanel("wizard_base.vm options datastore",
                            "vm options datastore");
                    ArrayList<String> morefs = new ArrayList<String>();
                    if (currentVCenter != null) {
                        morefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
                    }
                    String dsMorefValue = null;
                    for (Map.Entry<String, String> ds : this.datastores.entrySet()) {
                        String key = ds.getKey();
                        String val = ds.getValue();
                        if (val.equals(vmconfigFileDs) && (morefs.contains(key))) {
                            dsMorefValue = key;
                            break;// should be unique
                        }
                    }
                    if (dsMorefValue != null) {
                        value.setStringValue(dsMorefValue);
                    } else {
                        attrList.removeAttr("vm files ds");
                        attrList.addAttr(new GtAttr("vm files ds", new GtValue("")));
                    }
                }
            } else if (e.getName().equals("wizard_base.vm options vm folder")) {
                    // Stores the moref of the chosen folder within the datacenter of the saved
                    // path. The old moref is removed first, so it stays absent when there is no
                    // path or no moref is found.
                    if (!keepSidebar) {
                        clearSideBar();
                        GtValue vmValue = getPanel().getValueForAttrInPanel(
                        "wizard_base.vm options vm list", "vm options vm list");
                        GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                        String vmFolder = getPanel().getStringValueForAttrInPanel(
                               "wizard_base.vm options vm folder", "vm options vm folder");
                        attrList.removeAttr("vm folder moref");
                        GtValue path = attrList.getSingleValueForAttr("path");
                        if (path != null) {
                            String datacenterPath = getDatacenterPath(path.getStringValue());
                            String vmFolderMoref = getVmFolderMorefFromPath(vmFolder, datacenterPath);
                            if (vmFolderMoref != null) {
                            attrList.addAttr(new GtAttr("vm folder moref", new GtValue(vmFolderMoref)));
                            }
                         }
                       }
            } else if (e.getName()
                    .equals("wizard_base.vm options connect status")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                // Saves the checkbox state as shown. getPageAttrs emits the network option only
                // when power on is also saved.
                GtValue value = attrList.getSingleValueForAttr("network");
                value.setBooleanValue(isNetwork());
            }
        } else if (e.isCommand("dataChanged")) {
            if (e.isName("wizard_base.vm options vm name")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                        "vm options vm list");
                String vmName = getPanel().getStringValueForAttrInPanel("wizard_base.vm options vm name",
                        "vm options vm name");
                GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                // The restore vm name attribute is added on first entry, removed when the field is
                // cleared, and edited in place otherwise. pageValid rejects an entry without it.
                GtAttr attr = attrList.getAttr("restore vm name");

                if (attr == null) {//first time
                    if (vmName != null) {
                        attrList.add(new GtAttr("restore vm name", new GtValue(vmName)));
                    }
                } else if (vmName == null) {//clear set
                          attrList.removeAttr("restore vm name");
                    } else {//update current
                                GtValue value = attr.getValueList().getFirstValue();
                                value.setStringValue(vmName);
                            }
                setWarnMessage();
                setConfigWarnMessage();
            } else if (e.isName("wizard_base.vm options data table")) {
                if (!keepSidebar) {
                    clearSideBar();
                }
                // Only edits described by a TableDataChange are saved. The type of the new value
                // tells which column changed: a string is a datastore name, and a boolean is the
                // recover flag. An edit with no new value is ignored.
                if (e.getData() instanceof TableGtAttrDisplay.TableDataChange) {
                    GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                                    "vm options vm list");
                    GtValueList selectedTableData = getPanel().getSelectedValueListForAttrInPanel(
                            "wizard_base.vm options data table", "vm options data table");
                    GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
                    if (currentVCenter != null) {
                        getDatastoresInVcenter(currentVCenter.getVcenterName());
                     }
                     TableGtAttrDisplay.TableDataChange disp = (TableGtAttrDisplay.TableDataChange)e.getData();
                       if ((disp.getNewValue().getValueList() == null)
                                            || (disp.getNewValue().getValueList().getFirstValue() == null)) 
                                    {}
                            else if (disp.getNewValue().getValueList().getFirstValue().getType() == GtValue.GT_STRING) {
                                // Maps the datastore name to a moref valid for the current path,
                                // as the datastore combo box handler does. dsMoref stays null when
                                // no valid datastore has that name.
                                String selectedDsName = disp.getNewValue().getValueList().getFirstValue().getStringValue();
                                ArrayList<String> morefs = new ArrayList<String>();
                                if (currentVCenter != null) {
                                    morefs = getValidDatastoreMorefs(currentVCenter.getVcenterName());
                                }
                                String dsMoref = null;
                                for (Map.Entry<String, String> ds : this.datastores.entrySet()) {
                                    String key = ds.getKey();
                                    String val = ds.getValue();
                                    if (val.equals(selectedDsName) && (morefs.contains(key))) {
                                        dsMoref = key;
                                        break;// should be unique
                                     }
                                }
                                GtValueList tableData = attrList.getValueListForAttr("recover disks");
                                GtAttrList tableAttr = tableData.getFirstValue().getAttrListValue();
                                if (tableAttr != null) {
                                    GtAttr attr = tableAttr.getAttr("vm options data table");
                                    if ((attr != null) && (attr.getValueList() != null)) {
                                        for (GtValue value : attr.getValueList()) {
                                            GtAttrList dataAttrs = value.getAttrListValue();
                                            // The edited row is matched to the saved row by disk
                                            // name, taken from the first selected row of the
                                            // table.
                                            if ((dataAttrs != null) &&
                                                (selectedTableData != null) &&
                                                (selectedTableData.getFirstValue().getAttrListValue()
                                                        .getSingleValueForAttr("disk name")
                                                        .equals(dataAttrs.getSingleValueForAttr("disk name")))) {
                                                dataAttrs.getSingleValueForAttr("data store")
                                                        .setStringValue(selectedDsName);
                                                dataAttrs.getSingleValueForAttr("data store moref")
                                                        .setStringValue(dsMoref);
                                            }
                                        }
                                    }
                                }
                            } else if (disp.getNewValue().getValueList().getFirstValue().getType() == GtValue.GT_BOOLEAN) {
                                     // Sets the recover flag of the saved row with the same disk
                                     // name. getPageAttrs emits -d options only for rows with that
                                     // flag set.
                                     GtValueList tableData = attrList.getValueListForAttr("recover disks");
                                     GtAttrList tableAttr = tableData.getFirstValue().getAttrListValue();
                                     if (tableAttr != null) {
                                         GtAttr attr = tableAttr.getAttr("vm options data table");
                                         if ((attr != null) && (attr.getValueList() != null)) {
                                             for (GtValue value : attr.getValueList()) {
                                                 GtAttrList dataAttrs = value.getAttrListValue();
                                                 if ((dataAttrs != null) &&
                                                     (selectedTableData != null) &&
                                                     (selectedTableData.getFirstValue().getAttrListValue()
                                                             .getSingleValueForAttr("disk name")
                                                             .equals(dataAttrs.getSingleValueForAttr("disk name")))) {
                                                     dataAttrs.getSingleValueForAttr("recover")
                                                             .setBooleanValue(disp.getNewValue()
                                                                     .getValueList()
                                                                     .getFirstValue()
                                                                     .getBooleanValue());
                                                 }
                                             }
                                         }
                                     }
                            }
                            }
                          }
        } else if (e.isCommand("treePathChecked")) {
            if (!keepSidebar) {
                clearSideBar();
            }
            // A checked tree node becomes the VM's path. With nothing checked, the path attribute
            // is created with the string type only.
            String path = getSelectedVMPath(false);
            GtValue vmValue = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                    "vm options vm list");
            GtAttrList attrList = this.savedVmConf.get(vmValue.getStringValue());
            attrList.removeAttr("path");
            if (path == null) {
                attrList.addAttr(new GtAttr("path", GtValue.GT_STRING));
            } else {
                attrList.addAttr(new GtAttr("path", new GtValue(path)));
            }

            // cluster and drs are refreshed from the browser's selection because pageValid rejects
            // a different-location target on a cluster without DRS.
            GtValue cluster = attrList.getSingleValueForAttr("cluster");
            if (currentVCenter != null) {
                cluster.setBooleanValue(currentVCenter.isSelectedLeafCluster());
            } else {
                cluster.setBooleanValue(false);
            }
            GtValue drs = attrList.getSingleValueForAttr("drs");
            if (currentVCenter != null) {
                drs.setBooleanValue(currentVCenter.isDRSCluster());
            } else {
                drs.setBooleanValue(false);
            }
            setConfigWarnMessage();
            updateDatastores(attrList);
            if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
                GtValue vCenterVal = attrList.getSingleValueForAttr("vcenter");
                if (vCenterVal != null) {
                    loadVmFolderInfoFromVcenter(vCenterVal.getStringValue());
                    updateVmFolders(vCenterVal.getStringValue(), (path != null) ? path : null, attrList);
                }
            }

        } else if (e.isCommand("inquiry_allow_edit") && e.getData() != null && e.getData() instanceof Integer[]) {
            // Fetch the available datastores when the edit window opens, because they depend on the
            // vCenter currently selected on this page.
            String vCenterDefault = getSelectedVCenter();
            ((RecoverWizard91)recoverWizard).getVCenterInfo(vCenterDefault);
            // Refills datastores for the vCenter from getSelectedVCenter and filters them by the
            // current path. The names are then returned through e.respond as an array in datastore
            // order.
            GtValueList dataStoreValues = getValidDatastores(vCenterDefault);
            if(dataStoreValues.isEmpty()) {
                // fill with dummy value it is required to return not empty response
                dataStoreValues.add(new GtValue(""));
            }
            e.respond(dataStoreValues.toArray(new GtValue[dataStoreValues.size()]));
        } else if (e.getName().equals("vm options prev button")) {
            // prev and next move only between 0 and the last selected VM, so a click at either end
            // does nothing. Otherwise the VM list value is set to the VM at the new index.
            keepSidebar = true;
            if (selectedIndex - 1 >= 0) {
                selectedIndex--;
                String prevVM = ((RecoverWizard91)recoverWizard).getSelectedVMs()
                        .get(selectedIndex);
                getPanel().setValueForAttrInPanel("wizard_base.vm options vm list", new GtValue(prevVM));
            }
            keepSidebar = false;
        } else if (e.getName().equals("vm options next button")) {
            keepSidebar = true;
            if (selectedIndex + 1 < ((RecoverWizard91)recoverWizard).getSelectedVMs()
                    .size()) {
                selectedIndex++;
                String nextVM = ((RecoverWizard91)recoverWizard).getSelectedVMs()
                        .get(selectedIndex);
                getPanel().setValueForAttrInPanel("wizard_base.vm options vm list", new GtValue(nextVM));
            }
            keepSidebar = false;
        } else if (e.getName().equals("vm options preview button")) {
            // The preview dialog is built from the recover_preview_vm_meta description and filled
            // by getPreviewDialogInstance before it is shown.
            GtObject previewDialogMeta = Util.getGuiMetaObject(ConfigureVMRecoveryPage.class,
                    "/oily/nwadmin/meta", "recover_preview_vm_meta");
            GwtDialog previewDialog = new GwtDialog(this.recoverWizard.getServiceProvider(),
                    I18N.JI18N(153443, "Preview of all Virtual Machines"),
                    true, null, new String[] { GwtDialog.OK_BUTTON }, new String[] { GwtDialog.OK_BUTTON },
                    null, GwtDialog.OK_BUTTON, null, previewDialogMeta, null, null, null, false, null, null);
            previewDialog.setSize(new Dimension(600, 250));
            this.recoverWizard.getWizard()
                    .addDialogHelp(previewDialogMeta, "recover_preview_vm_meta");
            getPreviewDialogInstance(previewDialog);
            previewDialog.show();
        }
        return true;
    }

    /**
     * Clears the wizard sidebar only when a page after this one has been reached and keepSidebar
     * is false.
     */
    private void clearSideBar() {
        int furthest = getWizard().getFurthestPage();
        if ((furthest > getWizard().getPageIndex("page_vm_vm_options")) && (!this.keepSidebar)) {
            getWizard().clearSidebar();
        }
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    /**
     * Valid only with a tree browser and, once any configuration is saved, with every selected VM
     * passing pageValid; a selected VM without an entry fails. With no configurations saved yet,
     * it returns true as soon as a browser exists.
     */
    @Override
    public boolean isPageValid() {
        List<String> vmNames = ((RecoverWizard91)this.recoverWizard).getSelectedVMs();
        boolean pageValid = true;
        if (this.currentVCenter == null) {
            return false;
        }
        if ((this.savedVmConf != null) && (!this.savedVmConf.keySet().isEmpty())) {
            for (String vm : vmNames) {
                if (!pageValid(vm)) {
                    pageValid = false;
                }
             }
        }
        return pageValid;
    }

    // checks that the required fields of the VM configuration are filled in
    @SuppressWarnings("unchecked")
    private boolean pageValid(String vm) {
        // Requires an entry with a restore name, a vcenter and a non-empty path, plus a
        // destination radio value. A different-location target fails when cluster is true and drs
        // is false; for example, different location, cluster true and drs false give false. The
        // original location is not rejected on these grounds.
        GtAttrList attrList = this.savedVmConf.get(vm);
        if (attrList == null) {
            return false;
        }
        GtValue val = attrList.getSingleValueForAttr("restore vm name");
        if (val == null) {
            return false;
        }

        GtValue vCenter = attrList.getSingleValueForAttr("vcenter");
        GtValue path = attrList.getSingleValueForAttr("path");
        if ((vCenter == null) || (path == null) || (path.getStringValue() == null) || (path.getStringValue().isEmpty())) {
            return false;
        }
        GtValue value = attrList.getSingleValueForAttr("vm options destination radio");
        if ((value.getStringValue()
                .equals(NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION))
                && (attrList.getSingleValueForAttr("cluster") != null)
                && (attrList.getSingleValueForAttr("cluster").getBooleanValue())
                && (attrList.getSingleValueForAttr("drs") != null)
                && (!attrList.getSingleValueForAttr("drs").getBooleanValue())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean getUserConfirmation() {
        return true;
    }

    /**
     * Reads the power checkbox from the panel, so it reflects the VM currently shown rather than a
     * saved entry.
     */
    @Override
    public boolean isPowerOn() {
        return (getPanel().getValueForAttrInPanel("wizard_base.vm options power status", "vm options power status").getBooleanValue());
    }

    /**
     * Returns the proxy combo box value from the panel, which may be null when nothing is chosen.
     */
    public GtValue getVproxy() {
        return getPanel().getValueForAttrInPanel("wizard_base.vm options vproxy selection", "vm options vproxy selection");
    }

    /**
     * True only when both the power and network checkboxes are checked, the same rule getPageAttrs
     * applies to saved entries.
     */
    @Override
    public boolean isConnectNetwork() {
        return (isPowerOn() && getPanel().getValueForAttrInPanel("wizard_base.vm options connect status", "vm options connect status").getBooleanValue());
    }

    /**
     * Reads the network checkbox regardless of power. fetchSavesetAttributes and the connect
     * status handler save this raw value.
     */
    public boolean isNetwork() {
        return (getPanel().getValueForAttrInPanel("wizard_base.vm options connect status", "vm options connect status").getBooleanValue());
    }

    /**
     * Builds review text for the VM at vmIndex from its saved entry, adding only the items that
     * are present. The datastore item appears only if the saved moref is in datastores as last
     * refilled, which depends on the vCenter and path used most recently. A VM without an entry
     * yields an empty string.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String getReviewContents(int vmIndex) {
        String selectedVm = ((RecoverWizard91)this.recoverWizard).getSelectedVMs()
                .get(vmIndex);
        GtAttrList attrList = this.savedVmConf.get(selectedVm);
        StringBuilder results = new StringBuilder();
        if (attrList != null) {
            GtValue vCenter = attrList.getSingleValueForAttr("vcenter");
            if (vCenter != null) {
                addReviewItem(results, I18N.JI18N(158887, "Target vCenter Name"), vCenter.getStringValue());
            }

            GtValue path = attrList.getSingleValueForAttr("path");
            if ((path != null) && (path.getStringValue() != null)) {
                addReviewItem(results, I18N.JI18N(151593, "vCenter Path"), path.getStringValue());
            }

            GtValue vmName = attrList.getSingleValueForAttr("restore vm name");
            if (vmName != null) {
                addReviewItem(results, I18N.JI18N(158888, "Target Virtual Machine Name"), vmName.getStringValue());
            }

            GtValue power = attrList.getSingleValueForAttr("power on");
            if (power != null) {
                addReviewItem(results, I18N.JI18N(151726, "Power On"), power.getBooleanValue() ? I18N.JI18N(102596, "true")
                        : I18N.JI18N(-1, "false"));
            }
            GtValue proxy = attrList.getSingleValueForAttr(RECOVERY_PROXY);
            if (proxy != null) {
                addReviewItem(results, I18N.JI18N(181587, "Selected vProxy"), proxy.getStringValue());
            }

            GtValue network = attrList.getSingleValueForAttr("network");
            if (network != null) {
                addReviewItem(results, I18N.JI18N(151727, "Connect Network"), network.getBooleanValue() ? I18N.JI18N(102596, "true")
                        : I18N.JI18N(-1, "false"));
            }

            GtValue vmconfigFileDs = attrList.getSingleValueForAttr("vm files ds");
            if ((vmconfigFileDs != null) && (vmconfigFileDs.getStringValue() != null) &&
                    (!vmconfigFileDs.getStringValue().isEmpty())) {
                String dsName = datastores.get(vmconfigFileDs.getStringValue());

                if (dsName != null) {
                    addReviewItem(results, I18N.JI18N(152961, "Virtual Machine Files"), dsName);
                }
            }
        }
        return results.toString();
    }

    /**
     * Returns a recover options attribute with one option string per selected VM, in
     * getSelectedVMs order. It also returns wizard data holding every savedVmConf entry as
     * vmrecoveryvmname/vmrecoveryval pairs plus the shown VM, which init reads back when the
     * recovery is modified. The moref list and VM list are paired by index, and every selected VM
     * needs an entry.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GtAttrList getPageAttrs() {

        GtAttr options = new GtAttr("recover options", GtValue.GT_STRING);

        List<String> morefs = ((RecoverWizard91)this.recoverWizard).getSelectedVMMorefs();
        List<String> vms = ((RecoverWizard91)this.recoverWizard).getSelectedVMs();

        for (int i = 0; i < vms.size(); i++) {
            String vm = vms.get(i);
            StringBuilder sb = new StringBuilder();
            GtAttrList attrList = this.savedVmConf.get(vm);
            GtValue vCenter = attrList.getSingleValueForAttr("vcenter");
            if (vCenter != null) {
                // For example, vcenter vc1, moref vm-42 and name web give " -c vc1 -M vm-42 -V
                // 'web'".
                sb.append(" -c ");
                sb.append(vCenter.getStringValue());
            }
            sb.append(" -M ");
            sb.append(morefs.get(i));
            GtValue vmName = attrList.getSingleValueForAttr("restore vm name");
            if (vmName != null) {
                sb.append(" -V ");
                sb.append("'");
                sb.append(vmName.getStringValue());
                sb.append("'");
            }

            GtValue path = attrList.getSingleValueForAttr("path");
            // Location arguments come from the tree of the vCenter this VM saved: the browsed tree
            // when it shows that vCenter, else that vCenter's fetched tree (none without one).
            if ((path != null) && (path.getStringValue() != null) && (currentVCenter != null)) {
                GtValueList vpath = currentVCenter.getPath(path.getStringValue());
                if (!currentVCenter.getVcenterName().equals(vCenter.getStringValue())) {
                    GtValue vcInfo = ((RecoverWizard91)this.recoverWizard).getVCenterInfo(vCenter.getStringValue());
                    vpath = (vcInfo != null) ? currentVCenter.getPath(path.getStringValue(), vcInfo.getAttrListValue()) : null;
                }
                String pargs = currentVCenter.getVProxyCommandArgs(vpath);
                if (pargs != null) {
                    sb.append(pargs);
                }
            }
            // Adds the folder option only under isNW921 and only for a non-empty saved moref.
            if (NetWorkerUtil.isNW921(recoverWizard.getServiceProvider())) {
               GtValue folderMoref = attrList.getSingleValueForAttr("vm folder moref");
               if (folderMoref != null) {
                   String folderMorefVal = folderMoref.getStringValue();
                   if (folderMorefVal != null && !folderMorefVal.isEmpty()) {
                       sb.append(" -F ");
                       sb.append("'");
                       sb.append(folderMorefVal);
                       sb.append("'");
                   }
               }
            }
            GtValue power = attrList.getSingleValueForAttr("power on");
            if ((power != null) && (power.getBooleanValue())) {
                sb.append(" -o P");
            }

            GtValue network = attrList.getSingleValueForAttr("network");
            // " -o N" needs both saved network and power on. For example, power on with network
            // off gives only " -o P".
            if ((network != null) && (power != null) && (power.getBooleanValue()) && network.getBooleanValue()) {
                sb.append(" -o N");
            }
            // Each row marked for recovery adds " -d 'name/key/moref'", with the moref part left
            // empty when the row has none, as in " -d 'disk1/2000/'". Each row must carry a
            // recover flag.
            GtValueList tableData = attrList.getValueListForAttr("recover disks");
            if (tableData != null) {
                GtAttrList tableAttr = tableData.getFirstValue().getAttrListValue();
                if (tableAttr != null) {
                    GtAttr attr = tableAttr.getAttr("vm options data table");
                    for (GtValue data : attr.getValueList()) {
                        GtAttrList dataAttrs = data.getAttrListValue();
                        if ((dataAttrs != null)
                                && dataAttrs.getSingleValueForAttr("recover").getBooleanValue()) {
                            String diskName = dataAttrs.getSingleValueForAttr("disk name").getStringValue();
                            sb.append(" -d ");
                            sb.append("'");
                            sb.append(diskName);
                            sb.append("/");

                            int diskKey = dataAttrs.getSingleValueForAttr("disk key").getIntValue();
                            sb.append(diskKey);
                            sb.append("/");

                            GtValue ds = dataAttrs.getSingleValueForAttr("data store moref");
                            if ((ds != null) && (ds.getStringValue() != null)
                                    && (!ds.getStringValue().isEmpty())) {
                                sb.append(ds.getStringValue());
                            }
                            sb.append("'");
                        }
                    }
                }
            }

           // The VM files datastore moref follows as -E and a non-empty proxy as -p, so a full
           // string can end like " -E ds-a -p proxy1".
           GtValue vmconfigFileDs = attrList.getSingleValueForAttr("vm files ds");
           if ((vmconfigFileDs != null) && (vmconfigFileDs.getStringValue() != null) &&
                    (!vmconfigFileDs.getStringValue().isEmpty())) {
                String datastoreId = vmconfigFileDs.getStringValue();
                sb.append(" -E ");
                sb.append(datastoreId);
            }
            GtValue vProxy = attrList.getSingleValueForAttr(RECOVERY_PROXY);
            if ((vProxy != null) && (vProxy.getStringValue() != null) && (!vProxy.getStringValue().isEmpty())) {
                sb.append(" -p ");
                sb.append(vProxy.getStringValue());
            }
            options.addValue(new GtValue(sb.toString()));
        }

        // Saves every savedVmConf entry under vm recovery in insertion order, with a null
        // configuration stored as an empty list. init rebuilds savedVmConf from these pairs.
        GtAttr vmConfAttr = new GtAttr("vm recovery");
        GtValueList vals = new GtValueList();
        for (Iterator<String> it = this.savedVmConf.keySet().iterator(); it.hasNext(); ) {
            GtValue val = null;
            String vmName = it.next();
            GtAttrList gtAttrList = this.savedVmConf.get(vmName);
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

        GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm options vm list",
                "vm options vm list");
        attrList.add(new GtAttr("recoveryselectedvm", val));
        GtAttrList al = new GtAttrList();
        // The pairs and the shown VM are nested under wizard_base inside wizard data, next to the
        // recover options attribute.
        GtAttr attr = new GtAttr("wizard_base", new GtValue(attrList));
        GtAttrList wal = new GtAttrList();
        wal.addAttr(attr);
        attr = new GtAttr("wizard data", new GtValue(wal));
        al.addAttr(options);
        al.addAttr(attr);
        return al;
    }

    /**
     * Sets the proxy combo box domain to the proxies the wizard lists for that vCenter. Callers
     * set the selection afterwards.
     */
    private void updateProxyList(String vCenter) {
        GtValueList proxyList = ((RecoverWizard91)this.recoverWizard).getVproxyList(vCenter);
        GtAttrList vproxyDomain = new GtAttrList();
        GtAttr domainAttr = new GtAttr("domain");
        domainAttr.addValueList(proxyList);
        vproxyDomain.addAttr(domainAttr);
        getPanel().updateMeta(new GtAttr("wizard_base.vm options vproxy selection", new GtValue(vproxyDomain)));
    }

    /**
     * The original location always uses the recovery type page's vCenter; a different location
     * uses the destination vCenter combo box.
     */
    @Override
    public String getSelectedVCenter() {
        if (getPanel().isRadioSelectedInPanel("vm options destination radio",
                NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
            return getPanel().getStringValueForAttrInPanel("wizard_base.recovery type vcenter",
                    "recovery type vcenter");
       } else {
                return getPanel().getStringValueForAttrInPanel("wizard_base.vm options destination vcenter"
                       , "vm options destination vcenter");
            }
    }

    /**
     * Delegates to the base class with this page's radio name and original-location value.
     */
    @Override
    protected String getSelectedVMPath(boolean original_loc) {
        return getSelectedVMPath(original_loc, "vm options destination radio", NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION);
    }

    /**
     * Shows the vm options message when the restore name already exists. For the original
     * location, isVMInVCenter does the check; for a different location, the browsed vCenter does,
     * and the flag is left unchanged without a browser. An empty name field hides the message.
     */
    private void setWarnMessage() {
        GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vm options vm name", "vm options vm name");
        if (val != null) {
            if (getPanel().isRadioSelectedInPanel("vm options destination radio",
                    NetWorkerConstants.GTA_VM_OPTIONS_ORIGINAL_LOCATION)) {
                getPanel().setFlagForAttrInPanel("vm options message", "invisible",
                        !isVMInVCenter(val.getStringValue()));
            } else if (getPanel().isRadioSelectedInPanel("vm options destination radio",
                    NetWorkerConstants.GTA_VM_OPTIONS_DIFF_LOCATION)) {
                if (currentVCenter != null) {
                    getPanel().setFlagForAttrInPanel("vm options message", "invisible",
                            !currentVCenter.isVMInVCenter(val.getStringValue()));
                }
            }
        } else {
            getPanel().setFlagForAttrInPanel("vm options message", "invisible", true);
        }
    }

    /**
     * Fills the preview table with one row per savedVmConf entry, pairing the i-th key with the
     * i-th VM of the selection page, which relies on insertion order matching that page's order. A
     * row holds the VM name, the host name when known, whether pageValid accepts the entry, and
     * the backup date. A null entry or a missing backup shows time 0; a null entry is also marked
     * invalid.
     */
    private void getPreviewDialogInstance(GwtDialog previewDialog) {
        if (savedVmConf.keySet().size() > 0) {
            GtValueList previewEntries = new GtValueList();
            int i = 0;
            for (Iterator<String> it = savedVmConf.keySet().iterator(); it.hasNext();) {
                GtAttrList previewEntry = new GtAttrList();
                String vmName = it.next();
                SelectTheVMToRecoverPage page = ((RecoverWizard91)recoverWizard).getVMToRecoverPage();
                GtAttrList al = page.getSelectedVMInfo(i);
                GtValue val = al.getSingleValueForAttr("name");
                GtAttr attr = new GtAttr("preview vm vmname", val);
                previewEntry.add(attr);
                val = al.getSingleValueForAttr("host-name");
                if (val != null) {
                    attr = new GtAttr("preview vm hostname", val);
                    previewEntry.add(attr);
                }
                GtAttrList savedVmHD = savedVmConf.get(vmName);

                if (savedVmHD == null) {
                    attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
                    attr.addValue(GtValue.createGtValueTime(0L));
                    previewEntry.add(attr);
                    attr = new GtAttr("preview vm config valid", new GtValue(false));
                    previewEntry.add(attr);
                } else {
                    if (pageValid(vmName)) {
                        attr = new GtAttr("preview vm config valid", new GtValue(true));
                        previewEntry.add(attr);
                    } else {
                        attr = new GtAttr("preview vm config valid", new GtValue(false));
                        previewEntry.add(attr);
                    }
                    GtAttrList savedBackup = ((RecoverWizard91)recoverWizard).getTargetBackupPage().getSavedBackup(vmName);
                    if (savedBackup == null) {
                        attr = new GtAttr("preview vm backup date", GtValue.GT_TIME);
                        attr.addValue(GtValue.createGtValueTime(0L));
                        previewEntry.add(attr);
                    } else {
                        attr = new GtAttr("preview vm backup date", savedBackup.getSingleValueForAttr("backup date"));
                        previewEntry.add(attr);
                    }
                }
                previewEntries.addValue(new GtValue(previewEntry));
                i++;
            }
            previewDialog.getPanel().setValueListForAttrInPanel("preview vm table", previewEntries);
        }
    }

    /**
     * Hides the warning exactly when isPageValid holds, so the warning also shows before any tree
     * browser exists.
     */
    private void setConfigWarnMessage() { // set Warning message of incorrect configuration
        getPanel().setFlagForAttrInPanel("vm options warn msg", "invisible", isPageValid());
    }
}
